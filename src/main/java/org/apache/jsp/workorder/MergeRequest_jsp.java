/*
 * Renders the merge-request popup: a search and view filter form, a paged list of candidate
 * requests from the MergeModel table data source, and a footer with a Cancel button. _jspInit
 * fills one TagHandlerPool per tag-and-attribute combination, _jspService borrows a handler from
 * those pools for each custom tag it writes and hands it back with reuse, and _jspDestroy releases
 * them, so _jspInit has to run before any request. The request supplies ToId, ViewList, ViewTitle
 * and SelectType. Each candidate row calls validateMergeForm, which sends the opener window to the
 * merge action. The private _jspx_meth helpers each render one tag and return true when the page
 * must stop.
 */
package org.apache.jsp.workorder;

import com.adventnet.servicedesk.common.StringUtil;
import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDAuthorizationUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.webclient.components.increments.RecordsNavigationTag;
import com.adventnet.webclient.components.table.CellDataTag;
import com.adventnet.webclient.components.table.HeaderDataTag;
import com.adventnet.webclient.components.table.RowTag;
import com.adventnet.webclient.components.table.TableIteratorTag;
import com.adventnet.webclient.components.table.TableModelTag;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.JspTag;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;
import org.apache.jasper.runtime.TagHandlerPool;
import org.apache.struts.taglib.bean.MessageTag;
import org.apache.struts.taglib.html.FormTag;
import org.apache.struts.taglib.html.HiddenTag;
import org.apache.struts.taglib.html.OptionTag;
import org.apache.struts.taglib.html.SelectTag;
import org.apache.struts.taglib.html.SubmitTag;
import org.apache.struts.taglib.html.TextTag;
import org.apache.taglibs.standard.tag.common.core.ChooseTag;
import org.apache.taglibs.standard.tag.common.core.OtherwiseTag;
import org.apache.taglibs.standard.tag.el.core.ForEachTag;
import org.apache.taglibs.standard.tag.el.core.IfTag;
import org.apache.taglibs.standard.tag.el.core.OutTag;
import org.apache.taglibs.standard.tag.el.core.WhenTag;

/**
 * Servlet form of the page: HttpJspBase routes each request into _jspService, and
 * JspSourceDependent exposes the list of files the page depends on through getDependants.
 */
public final class MergeRequest_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * Paths of the two fragment files this page depends on, held statically and shared by every
   * instance; the JSP runtime reads them through getDependants to track those files.
   */
  private static Vector<String> _jspx_dependants;

  static {
    // Sized for exactly the two entries added below; adding a dependency only means adding another
    // add call, since a Vector grows as needed.
    _jspx_dependants = new Vector<String>(2);
    _jspx_dependants.add("/jsp/SDPIncludes.jspf");
    _jspx_dependants.add("/workorder/../admin/NavigateByAdminRecords.jspf");
  }

  /**
   * Each pool hands out handlers for one tag with the fixed attribute set spelled out in the field
   * name; a handler comes from get and goes back through reuse. This pool serves every
   * bean:message that sets only a key, twelve usages counting those in the helper methods.
   */
  private TagHandlerPool _005fjspx_005ftagPool_005fbean_005fmessage_0026_005fkey_005fnobody;
  /**
   * Shared by the two html:form usages, the search form and the results form; the first is handed
   * back with reuse before the second is taken.
   */
  private TagHandlerPool _005fjspx_005ftagPool_005fhtml_005fform_0026_005faction;
  private TagHandlerPool _005fjspx_005ftagPool_005fhtml_005ftext_0026_005fstyleClass_005fstyle_005fproperty_005fnobody;
  /**
   * Serves both hidden mergeId fields, one in each form, each filled from the target id.
   */
  private TagHandlerPool _005fjspx_005ftagPool_005fhtml_005fhidden_0026_005fvalue_005fproperty_005fnobody;
  /**
   * Serves the single search submit button, which sets value, title, styleClass, property and
   * onclick.
   */
  private TagHandlerPool _005fjspx_005ftagPool_005fhtml_005fsubmit_0026_005fvalue_005ftitle_005fstyleClass_005fproperty_005fonclick_005fnobody;
  private TagHandlerPool _005fjspx_005ftagPool_005fhtml_005fselect_0026_005fstyleClass_005fproperty_005fonchange;
  private TagHandlerPool _005fjspx_005ftagPool_005fhtml_005foption_0026_005fvalue;
  private TagHandlerPool _005fjspx_005ftagPool_005ftable_005ftable_0026_005fdataSource;
  /**
   * Serves the paging navigation component placed inside the table tag's body.
   */
  private TagHandlerPool _005fjspx_005ftagPool_005fcomponent_005fRecord_0026_005ftotalRecords_005ftoIndex_005foptionsList_005ffromIndex_005fforwardTo;
  /**
   * The choose, when and otherwise pools each serve two usages: one choice for the first and
   * previous buttons and one for the next and last buttons.
   */
  private TagHandlerPool _005fjspx_005ftagPool_005fc_005fchoose;
  private TagHandlerPool _005fjspx_005ftagPool_005fc_005fwhen_0026_005ftest;
  private TagHandlerPool _005fjspx_005ftagPool_005fc_005fotherwise;
  /**
   * Serves only the forEach that fills the page-size menu, used from
   * _jspx_meth_c_005fforEach_005f0.
   */
  private TagHandlerPool _005fjspx_005ftagPool_005fc_005fforEach_0026_005fvar_005fitems;
  private TagHandlerPool _005fjspx_005ftagPool_005fc_005fif_0026_005ftest;
  /**
   * Serves four c:out usages: the page-size option text and the request id, owner and requester
   * cells.
   */
  private TagHandlerPool _005fjspx_005ftagPool_005fc_005fout_0026_005fvalue_005fnobody;
  /**
   * Serves two column iterators, one for the header row and one inside each data row.
   */
  private TagHandlerPool _005fjspx_005ftagPool_005ftable_005fcolumns;
  private TagHandlerPool _005fjspx_005ftagPool_005ftable_005fheader_0026_005fheaderName;
  private TagHandlerPool _005fjspx_005ftagPool_005ftable_005frows_0026_005foriginalValuesRequired;
  /**
   * Serves the five cell tags written in every data row.
   */
  private TagHandlerPool _005fjspx_005ftagPool_005ftable_005fcell_0026_005fcolumnName;

  /**
   * Returns the shared static Vector itself, so a caller that changed it would change it for every
   * instance.
   */
  public List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Replaces the five HTML-special characters with entities and copies every other char unchanged,
   * so the result can sit inside a single- or double-quoted attribute. String.valueOf turns a null
   * argument into the four letters null. Example: a'b<c becomes a&#39;b&lt;c, and x&y becomes
   * x&amp;y. The ampersand must be among the replaced characters, or an existing entity in the
   * input would be read back as markup.
   */
  private static String escapeHtml(Object value) {
    String s = String.valueOf(value);
    // Capacity starts at the input length; each entity only makes the output longer, so the
    // builder grows when any special char appears.
    StringBuilder sb = new StringBuilder(s.length());
    for (char c : s.toCharArray()) {
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  private static String escapeJsString(Object value) {
    String s = String.valueOf(value);
    StringBuilder sb = new StringBuilder(s.length());
    for (char c : s.toCharArray()) {
      // The c < 128 test makes non-ASCII letters such as accented ones take the escape branch too,
      // even though isLetterOrDigit would accept them.
      if ((c < 128 && Character.isLetterOrDigit(c)) || c == ',' || c == '-' || c == '_' || c == '.' || c == ' ') {
        sb.append(c);
      } else {
        sb.append(String.format("\\u%04x", (int) c));
      }
    }
    return sb.toString();
  }

  /**
   * Runs once when the servlet is initialised and creates every pool from the servlet config;
   * _jspService uses these fields without null checks, so a new pooled tag needs its pool created
   * here and released in _jspDestroy.
   */
  public void _jspInit() {
    _005fjspx_005ftagPool_005fbean_005fmessage_0026_005fkey_005fnobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _005fjspx_005ftagPool_005fhtml_005fform_0026_005faction = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _005fjspx_005ftagPool_005fhtml_005ftext_0026_005fstyleClass_005fstyle_005fproperty_005fnobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _005fjspx_005ftagPool_005fhtml_005fhidden_0026_005fvalue_005fproperty_005fnobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _005fjspx_005ftagPool_005fhtml_005fsubmit_0026_005fvalue_005ftitle_005fstyleClass_005fproperty_005fonclick_005fnobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _005fjspx_005ftagPool_005fhtml_005fselect_0026_005fstyleClass_005fproperty_005fonchange = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _005fjspx_005ftagPool_005fhtml_005foption_0026_005fvalue = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _005fjspx_005ftagPool_005ftable_005ftable_0026_005fdataSource = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _005fjspx_005ftagPool_005fcomponent_005fRecord_0026_005ftotalRecords_005ftoIndex_005foptionsList_005ffromIndex_005fforwardTo = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _005fjspx_005ftagPool_005fc_005fchoose = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _005fjspx_005ftagPool_005fc_005fwhen_0026_005ftest = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _005fjspx_005ftagPool_005fc_005fotherwise = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _005fjspx_005ftagPool_005fc_005fforEach_0026_005fvar_005fitems = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _005fjspx_005ftagPool_005fc_005fif_0026_005ftest = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _005fjspx_005ftagPool_005fc_005fout_0026_005fvalue_005fnobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _005fjspx_005ftagPool_005ftable_005fcolumns = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _005fjspx_005ftagPool_005ftable_005fheader_0026_005fheaderName = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _005fjspx_005ftagPool_005ftable_005frows_0026_005foriginalValuesRequired = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _005fjspx_005ftagPool_005ftable_005fcell_0026_005fcolumnName = TagHandlerPool.getTagHandlerPool(getServletConfig());
  }

  /**
   * Releases every pool when the servlet is taken out of service; no request may use the pools
   * afterwards.
   */
  public void _jspDestroy() {
    _005fjspx_005ftagPool_005fbean_005fmessage_0026_005fkey_005fnobody.release();
    _005fjspx_005ftagPool_005fhtml_005fform_0026_005faction.release();
    _005fjspx_005ftagPool_005fhtml_005ftext_0026_005fstyleClass_005fstyle_005fproperty_005fnobody.release();
    _005fjspx_005ftagPool_005fhtml_005fhidden_0026_005fvalue_005fproperty_005fnobody.release();
    _005fjspx_005ftagPool_005fhtml_005fsubmit_0026_005fvalue_005ftitle_005fstyleClass_005fproperty_005fonclick_005fnobody.release();
    _005fjspx_005ftagPool_005fhtml_005fselect_0026_005fstyleClass_005fproperty_005fonchange.release();
    _005fjspx_005ftagPool_005fhtml_005foption_0026_005fvalue.release();
    _005fjspx_005ftagPool_005ftable_005ftable_0026_005fdataSource.release();
    _005fjspx_005ftagPool_005fcomponent_005fRecord_0026_005ftotalRecords_005ftoIndex_005foptionsList_005ffromIndex_005fforwardTo.release();
    _005fjspx_005ftagPool_005fc_005fchoose.release();
    _005fjspx_005ftagPool_005fc_005fwhen_0026_005ftest.release();
    _005fjspx_005ftagPool_005fc_005fotherwise.release();
    _005fjspx_005ftagPool_005fc_005fforEach_0026_005fvar_005fitems.release();
    _005fjspx_005ftagPool_005fc_005fif_0026_005ftest.release();
    _005fjspx_005ftagPool_005fc_005fout_0026_005fvalue_005fnobody.release();
    _005fjspx_005ftagPool_005ftable_005fcolumns.release();
    _005fjspx_005ftagPool_005ftable_005fheader_0026_005fheaderName.release();
    _005fjspx_005ftagPool_005ftable_005frows_0026_005foriginalValuesRequired.release();
    _005fjspx_005ftagPool_005ftable_005fcell_0026_005fcolumnName.release();
  }

  /**
   * Writes the whole page for one request through the page context's writer. Every custom tag
   * follows the same steps: get from its pool, setPageContext, setParent, attribute setters,
   * doStartTag, an optional body loop, doEndTag, then reuse. A SKIP_PAGE from doEndTag, or a true
   * from a helper, makes the method return at once without writing the rest of the markup and
   * without handing that handler back. Any other failure is passed to the page context's error
   * handling in the catch block.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    // Keeps the top-level writer, because out is swapped for BodyContent writers while tag bodies
    // are buffered; the catch block has to clear this writer, not whichever body happened to be
    // current.
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      // Set before any output is written so the UTF-8 charset applies to the writer the page
      // context hands out.
      response.setContentType("text/html; charset=UTF-8");
      // Requests a session (true), an 8192-byte buffer and autoflush; the buffer is what lets the
      // catch block discard partial output.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("<!--$Id: MergeRequest.jsp,v 1.3 2007/10/17 17:21:35 devuser Exp $-->\n\n");
      out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\n");
      out.write("\n\n\n\n\n\n\n\n\n\n");
 // Resource bundle for this request, used by every scriptlet that writes localized text directly;
 // bean:message tags resolve their keys through the Struts message resources instead.
 SDResourceBundle bnd = new SDResourceBundle(request); 
      out.write('\n');
 // Appended as a query string to each stylesheet and script URL below, so a different build number
 // gives different URLs to the browser cache.
 String buildNum = SDDataManager.getInstance().getBuildNumber(); 
      out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"/style/style.css?");
      out.print(buildNum);
      out.write("\"/>\n<link rel=\"SHORTCUT ICON\" href=\"/images/favicon.ico\"/>\n");
 // Locales whose language is zh, compared after trim and without regard to case, get style_zh.css;
 // every other locale, and a null locale, keep style.css. Example: zh_CN with build 123 yields
 // /style/style_zh.css?123.
 Locale loc = ResourcesUtil.getInstance().getLocale(request); 
 String cssLink = "/style/style.css";
						if (loc != null && loc.getLanguage().trim().equalsIgnoreCase("zh")) {
							cssLink = "/style/style_zh.css";
							}
						// Records in request scope that the stylesheet links have been written for
						// this request.
						request.setAttribute("CSS_SET", "true");
      out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"");
      out.print(cssLink);
      out.write('?');
      out.print(buildNum);
      out.write("\"/>\n");
 SDAuthorizationUtil sdAuthorization = SDAuthorizationUtil.getInstance(); 
      // A session carrying a userType attribute loads the script bundle through includeSDPScripts,
      // passing context path, build number and locale text; any other session gets only common.js
      // and validation.js from the context path.
      if (request.getSession().getAttribute("userType")!=null) {
      out.write("\n<script type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      out.write("/scripts/IncludeSDPScripts.js?");
      out.print(buildNum);
      out.write("\"></script>\n<script>includeSDPScripts('");
      out.print(request.getContextPath());
      out.write("', true, '");
      out.print(buildNum);
      out.write("','");
      out.print(loc.toString());
      out.write("');</script>\n<script>\n/***********************************************\n* AnyLink Drop Down Menu- \ufffd Dynamic Drive (www.dynamicdrive.com)\n* This notice MUST stay intact for legal use\n* Visit http://www.dynamicdrive.com/ for full source code\n***********************************************/\n</script>\n");
      } else { 
      out.write("\n<script language=\"javascript\" type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      out.write("/scripts/common.js?");
      out.print(buildNum);
      out.write("\"></script>\n<script language=\"javascript\" type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      out.write("/scripts/validation.js?");
      out.print(buildNum);
      out.write("\"></script>");
      }
 String userType = (String)session.getAttribute("userType"); 
      out.write('\n');
      out.write('\n');
      out.write("\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n<html>\n<head>\n<title>");
      out.print(SDDataManager.getInstance().getProductName(request));
      // Client-side check for the search button: empty text, or text that is exactly one slash,
      // shows the localized error, puts focus back in the field and returns false, which cancels
      // the submit because the button's onclick returns check().
      out.write("</title>\n<script language=\"JavaScript\" type=\"text/JavaScript\" src=\"/scripts/layerfader.js\"></script>\n\n<script language=\"JavaScript\" type=\"text/JavaScript\">\nfunction check()\n{\n\tvar str = document.MergeRequestForm.searchText.value;\n\tif(str == null || str == \"\" || str ==\"/\")\n\t{\n\t\talert(\"");
      out.print(bnd.getString("sdp.requests.MergeReq.jsSearchErr"));
      // Called from the merge icon of each row with the candidate's id and the target id. After
      // the user confirms, the opener window loads WorkOrder.do in mergeAsThdReq mode with
      // orgReqID set to the chosen id and woID to the target, and the popup closes itself.
      // Example: selectId 17 and toId 42 give
      // /WorkOrder.do?woMode=mergeAsThdReq&orgReqID=17&woID=42.
      out.write("\");\n\t\tdocument.MergeRequestForm.searchText.focus();\n\t\treturn false;\n\t}\n\treturn true;\n}\n\n\n\nfunction validateMergeForm(selectId, toId)\n{\n\tif(confirmSubmit(\"");
      out.print(bnd.getString("sdp.requests.MergeReq.jsSelect"));
      out.write("  \"+selectId+\" ?\"))\n\t{\n\t\ttop.window.opener.location.assign('/WorkOrder.do?woMode=mergeAsThdReq&orgReqID='+selectId+'&woID='+toId+'');\n\t\twindow.close();\n\t}\n}\n</script>\n</head>\n<body leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" onLoad=\"loadTip()\">\n");

String operation = (String)request.getAttribute("Operation");

      out.write("\n\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=\"whitebgBorder\">\n\t\n  <tr> \n    <td align=\"left\" valign=\"middle\" class=\"tableHead\">");
      // Page heading from key sdp.requests.MergeReq.Title; a true result means the tag asked to
      // skip the page, so rendering stops here.
      if (_jspx_meth_bean_005fmessage_005f0(_jspx_page_context))
        return;
      out.write("</td>\n  </tr>\n  <tr> \n    <td align=\"left\" valign=\"top\"> <table width=\"100%\" border=\"0\" cellpadding=\"3\" cellspacing=\"0\">\n        <tr> \n          <td align=\"left\" valign=\"top\" class=\"filter\">\n          \n          <table border=\"0\" cellpadding=\"2\" cellspacing=\"0\">\n          ");
      //  html:form
      FormTag _jspx_th_html_005fform_005f0 = (FormTag) _005fjspx_005ftagPool_005fhtml_005fform_0026_005faction.get(FormTag.class);
      // Search and view form posting to /MergeRequest. It is a top-level tag, so its parent is
      // null. The text field, hidden id, submit button and view menu all take it as parent.
      _jspx_th_html_005fform_005f0.setPageContext(_jspx_page_context);
      _jspx_th_html_005fform_005f0.setParent(null);
      _jspx_th_html_005fform_005f0.setAction("/MergeRequest");
      int _jspx_eval_html_005fform_005f0 = _jspx_th_html_005fform_005f0.doStartTag();
      // The form body is written straight to the current writer; the do loop repeats only while
      // doAfterBody returns EVAL_BODY_AGAIN.
      if (_jspx_eval_html_005fform_005f0 != Tag.SKIP_BODY) {
        do {
          out.write("\n              <tr> \n                <td width=\"10\" align=\"left\" valign=\"middle\" > <img src=\"/images/filterstart.gif\" width=\"5\" height=\"14\" hspace=\"3\" vspace=\"0\"> \n                </td>\n                <td align=\"left\" nowrap > ");
          if (_jspx_meth_bean_005fmessage_005f1(_jspx_th_html_005fform_005f0, _jspx_page_context))
            return;
          out.write("</td>\n                \n                <td align=\"left\" valign=\"middle\" nowrap > \n                \n                ");
          // Adds the searchText field read by the check() script.
          if (_jspx_meth_html_005ftext_005f0(_jspx_th_html_005fform_005f0, _jspx_page_context))
            return;
          out.write("\n                ");
          //  html:hidden
          HiddenTag _jspx_th_html_005fhidden_005f0 = (HiddenTag) _005fjspx_005ftagPool_005fhtml_005fhidden_0026_005fvalue_005fproperty_005fnobody.get(HiddenTag.class);
          // Hidden mergeId filled from the ToId request attribute, so a search or a view change
          // posts the target id along with the filter.
          _jspx_th_html_005fhidden_005f0.setPageContext(_jspx_page_context);
          _jspx_th_html_005fhidden_005f0.setParent(_jspx_th_html_005fform_005f0);
          _jspx_th_html_005fhidden_005f0.setProperty("mergeId");
          _jspx_th_html_005fhidden_005f0.setValue((String)request.getAttribute("ToId"));
          int _jspx_eval_html_005fhidden_005f0 = _jspx_th_html_005fhidden_005f0.doStartTag();
          // The hidden tag has no body, so the result of doStartTag is ignored and only doEndTag
          // decides whether the page goes on; on SKIP_PAGE the handler is not returned to its
          // pool.
          if (_jspx_th_html_005fhidden_005f0.doEndTag() == Tag.SKIP_PAGE) {
            return;
          }
          _005fjspx_005ftagPool_005fhtml_005fhidden_0026_005fvalue_005fproperty_005fnobody.reuse(_jspx_th_html_005fhidden_005f0);
          out.write("\n                </td>\n                <td>\n                ");
          //  html:submit
          SubmitTag _jspx_th_html_005fsubmit_005f0 = (SubmitTag) _005fjspx_005ftagPool_005fhtml_005fsubmit_0026_005fvalue_005ftitle_005fstyleClass_005fproperty_005fonclick_005fnobody.get(SubmitTag.class);
          // Submit button named search; because onclick returns check(), the browser posts only
          // when the search text passes. Title and caption come from bnd.
          _jspx_th_html_005fsubmit_005f0.setPageContext(_jspx_page_context);
          _jspx_th_html_005fsubmit_005f0.setParent(_jspx_th_html_005fform_005f0);
          _jspx_th_html_005fsubmit_005f0.setProperty("search");
          _jspx_th_html_005fsubmit_005f0.setStyleClass("formStylebutton");
          _jspx_th_html_005fsubmit_005f0.setOnclick("return check()");
          _jspx_th_html_005fsubmit_005f0.setTitle(bnd.getString("sdp.requests.MergeReq.searchTitle"));
          _jspx_th_html_005fsubmit_005f0.setValue(bnd.getString("sdp.requests.MergeReq.search"));
          int _jspx_eval_html_005fsubmit_005f0 = _jspx_th_html_005fsubmit_005f0.doStartTag();
          if (_jspx_th_html_005fsubmit_005f0.doEndTag() == Tag.SKIP_PAGE) {
            return;
          }
          _005fjspx_005ftagPool_005fhtml_005fsubmit_0026_005fvalue_005ftitle_005fstyleClass_005fproperty_005fonclick_005fnobody.reuse(_jspx_th_html_005fsubmit_005f0);
          out.write("\n                </td>\n                <td><img src=\"/images/separator.gif\" width=\"8\" height=\"20\" hspace=\"5\"></td>\n                <td align=\"left\" nowrap class=\"fontBlackBold\">");
          if (_jspx_meth_bean_005fmessage_005f2(_jspx_th_html_005fform_005f0, _jspx_page_context))
            return;
          out.write("</td>\n                <td align=\"left\" valign=\"middle\" nowrap > \n                \n                ");
          //  html:select
          SelectTag _jspx_th_html_005fselect_005f0 = (SelectTag) _005fjspx_005ftagPool_005fhtml_005fselect_0026_005fstyleClass_005fproperty_005fonchange.get(SelectTag.class);
          // View menu bound to viewType; its onchange submits the enclosing form, so picking a
          // view reloads the list without pressing search.
          _jspx_th_html_005fselect_005f0.setPageContext(_jspx_page_context);
          _jspx_th_html_005fselect_005f0.setParent(_jspx_th_html_005fform_005f0);
          _jspx_th_html_005fselect_005f0.setProperty("viewType");
          _jspx_th_html_005fselect_005f0.setStyleClass("mlselect");
          _jspx_th_html_005fselect_005f0.setOnchange("this.form.submit();");
          int _jspx_eval_html_005fselect_005f0 = _jspx_th_html_005fselect_005f0.doStartTag();
          // If the select tag wants its body buffered, meaning any result other than
          // EVAL_BODY_INCLUDE, out is swapped for a BodyContent writer so the tag receives the
          // option markup, and popBody restores the outer writer after the loop. The same push and
          // pop pairing wraps every buffered body below and must stay balanced.
          if (_jspx_eval_html_005fselect_005f0 != Tag.SKIP_BODY) {
            if (_jspx_eval_html_005fselect_005f0 != Tag.EVAL_BODY_INCLUDE) {
              out = _jspx_page_context.pushBody();
              _jspx_th_html_005fselect_005f0.setBodyContent((BodyContent) out);
              _jspx_th_html_005fselect_005f0.doInitBody();
            }
            do {
              out.write("\n                ");

					// ViewList maps option value to display text; as a LinkedHashMap it yields
					// entries in insertion order, so the menu shows views in the order the caller
					// put them in.
					LinkedHashMap viewList = (LinkedHashMap)request.getAttribute("ViewList");
					Set optionsSet = viewList.entrySet();
					Iterator iterator = optionsSet.iterator();
					while(iterator.hasNext())
					{
						Map.Entry entry = (Map.Entry)iterator.next();
						// Keys and values must both be Strings, otherwise these casts throw
						// ClassCastException and the page fails through the outer catch.
						String viewN = (String)entry.getKey();
						String viewDisp = (String)entry.getValue();
					
              out.write("\n\t\t\t\t");
              //  html:option
              OptionTag _jspx_th_html_005foption_005f0 = (OptionTag) _005fjspx_005ftagPool_005fhtml_005foption_0026_005fvalue.get(OptionTag.class);
              // One option per view: the map key is the submitted value and the body prints the
              // display text. Struts marks an option selected when its value matches the form's
              // current viewType.
              _jspx_th_html_005foption_005f0.setPageContext(_jspx_page_context);
              _jspx_th_html_005foption_005f0.setParent(_jspx_th_html_005fselect_005f0);
              _jspx_th_html_005foption_005f0.setValue(viewN);
              int _jspx_eval_html_005foption_005f0 = _jspx_th_html_005foption_005f0.doStartTag();
              if (_jspx_eval_html_005foption_005f0 != Tag.SKIP_BODY) {
                if (_jspx_eval_html_005foption_005f0 != Tag.EVAL_BODY_INCLUDE) {
                  out = _jspx_page_context.pushBody();
                  _jspx_th_html_005foption_005f0.setBodyContent((BodyContent) out);
                  _jspx_th_html_005foption_005f0.doInitBody();
                }
                do {
                  out.print(viewDisp);
                  int evalDoAfterBody = _jspx_th_html_005foption_005f0.doAfterBody();
                  if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
                } while (true);
                // Pops only if a body was pushed for this option, keeping the writer stack level
                // with the push above.
                if (_jspx_eval_html_005foption_005f0 != Tag.EVAL_BODY_INCLUDE) {
                  out = _jspx_page_context.popBody();
                }
              }
              // An option asking to skip the page stops everything, including the rest of the
              // menu.
              if (_jspx_th_html_005foption_005f0.doEndTag() == Tag.SKIP_PAGE) {
                return;
              }
              _005fjspx_005ftagPool_005fhtml_005foption_0026_005fvalue.reuse(_jspx_th_html_005foption_005f0);
              out.write(" \n\t\t\t\t");
					}
              out.write("\n                ");
              // The select body loop ends once doAfterBody returns anything but EVAL_BODY_AGAIN;
              // the while loop over ViewList above has already written every option in one pass.
              int evalDoAfterBody = _jspx_th_html_005fselect_005f0.doAfterBody();
              if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                break;
            } while (true);
            if (_jspx_eval_html_005fselect_005f0 != Tag.EVAL_BODY_INCLUDE) {
              out = _jspx_page_context.popBody();
            }
          }
          if (_jspx_th_html_005fselect_005f0.doEndTag() == Tag.SKIP_PAGE) {
            return;
          }
          _005fjspx_005ftagPool_005fhtml_005fselect_0026_005fstyleClass_005fproperty_005fonchange.reuse(_jspx_th_html_005fselect_005f0);
          out.write("\n\t\t\t\t\n\t\t\t\t\n\t\t\t\t</td>\n              </tr>\n              ");
          int evalDoAfterBody = _jspx_th_html_005fform_005f0.doAfterBody();
          if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      }
      if (_jspx_th_html_005fform_005f0.doEndTag() == Tag.SKIP_PAGE) {
        return;
      }
      _005fjspx_005ftagPool_005fhtml_005fform_0026_005faction.reuse(_jspx_th_html_005fform_005f0);
      out.write("\n            </table>\n            \n            </td>\n        </tr>\n        <tr> \n          <td align=\"left\" valign=\"top\" style=\"border-top:2px solid #444; border-bottom:2px solid #444; \"><div style=\"width:100%; height:300px; z-index:100; overflow: auto; border:2px solid #ccc\">\n              <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n                \n                <tr> \n                  <td height=\"30\" align=\"left\" valign=\"middle\" background=\"/images/wo_view_bg.gif\"><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n                      <tr align=\"left\" valign=\"middle\"> \n                        <td width=\"45%\" class=\"fontBlackBold\" style=\"font-size:11px; padding-left:5px \">\n                        ");
      // The ViewTitle request attribute is printed as given, as the heading over the list.
      out.print( request.getAttribute("ViewTitle") );
      out.write("  \n                        </td>\n                        <td width=\"1%\"><img src=\"/images/separator.gif\" width=\"8\" height=\"20\"></td>\n                        <td width=\"54%\" align=\"right\"><table border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n                            <tr align=\"center\"> \n                              <td align=\"left\" valign=\"middle\" nowrap >\n                              ");
      //  table:table
      TableModelTag _jspx_th_table_005ftable_005f0 = (TableModelTag) _005fjspx_005ftagPool_005ftable_005ftable_0026_005fdataSource.get(TableModelTag.class);
      // Table model tag reading the data source named MergeModel. While its body runs, it exposes
      // the record count, the window of shown records and the row and column counts as attributes,
      // which are read into the locals below.
      _jspx_th_table_005ftable_005f0.setPageContext(_jspx_page_context);
      _jspx_th_table_005ftable_005f0.setParent(null);
      _jspx_th_table_005ftable_005f0.setDataSource("MergeModel");
      int _jspx_eval_table_005ftable_005f0 = _jspx_th_table_005ftable_005f0.doStartTag();
      if (_jspx_eval_table_005ftable_005f0 != Tag.SKIP_BODY) {
        // These locals exist only inside the table body; each one is re-read after every
        // doAfterBody so each pass sees current values.
        Long RECORDS_COUNT = null;
        Long START_INDEX = null;
        Long END_INDEX = null;
        Integer COLUMN_COUNT = null;
        Integer ROW_COUNT = null;
        String USER_VAR = null;
        String ORIGINAL_VAR = null;
        if (_jspx_eval_table_005ftable_005f0 != Tag.EVAL_BODY_INCLUDE) {
          out = _jspx_page_context.pushBody();
          _jspx_th_table_005ftable_005f0.setBodyContent((BodyContent) out);
          _jspx_th_table_005ftable_005f0.doInitBody();
        }
        // findAttribute searches page, request, session and then application scope, so an
        // attribute of the same name in a wider scope is found if the tag did not set one.
        RECORDS_COUNT = (Long) _jspx_page_context.findAttribute("RECORDS_COUNT");
        START_INDEX = (Long) _jspx_page_context.findAttribute("START_INDEX");
        END_INDEX = (Long) _jspx_page_context.findAttribute("END_INDEX");
        COLUMN_COUNT = (Integer) _jspx_page_context.findAttribute("COLUMN_COUNT");
        ROW_COUNT = (Integer) _jspx_page_context.findAttribute("ROW_COUNT");
        USER_VAR = (String) _jspx_page_context.findAttribute("USER_VAR");
        ORIGINAL_VAR = (String) _jspx_page_context.findAttribute("ORIGINAL_VAR");
        do {
          out.write("\n\t\t\t\t\t\t\t\t");

								// Copies the record count into request scope as rec_count. It uses
								// getAttribute, which looks in page scope only, unlike the
								// findAttribute calls above.
								request.setAttribute("rec_count",(Long) pageContext.getAttribute("RECORDS_COUNT"));
							
          out.write("\n\t\t\t\t\t\t\t\t");

				// Builds the return address handed to the navigation component from the ToId and
				// SelectType request attributes. Example: ToId 42 and SelectType all give
				// /MergeRequest.do?woID=42&select=all. A missing attribute is concatenated as the
				// text null.
				String ids = (String)request.getAttribute("ToId");
				String selType = (String)request.getAttribute("SelectType");
				String forwardToStr = "/MergeRequest.do?woID="+ids+"&select="+selType; 
			  
          out.write("\n                \n\t\t\t\t\t\t\t\t");
          //  component:Record
          RecordsNavigationTag _jspx_th_component_005fRecord_005f0 = (RecordsNavigationTag) _005fjspx_005ftagPool_005fcomponent_005fRecord_0026_005ftotalRecords_005ftoIndex_005foptionsList_005ffromIndex_005fforwardTo.get(RecordsNavigationTag.class);
          // Navigation component fed with the table's total, start and end index, the options list
          // name and the return address. Inside its body it exposes TOTAL_RECORDS, FROM_INDEX and
          // TO_INDEX as Strings, the page-size list, the IS_FIRST and IS_LAST flags and
          // FORWARD_TO. Its body is written without a pushed buffer.
          _jspx_th_component_005fRecord_005f0.setPageContext(_jspx_page_context);
          _jspx_th_component_005fRecord_005f0.setParent(_jspx_th_table_005ftable_005f0);
          _jspx_th_component_005fRecord_005f0.setTotalRecords(RECORDS_COUNT);
          _jspx_th_component_005fRecord_005f0.setFromIndex(START_INDEX);
          _jspx_th_component_005fRecord_005f0.setToIndex(END_INDEX);
          _jspx_th_component_005fRecord_005f0.setOptionsList("optionsList");
          _jspx_th_component_005fRecord_005f0.setForwardTo(forwardToStr);
          int _jspx_eval_component_005fRecord_005f0 = _jspx_th_component_005fRecord_005f0.doStartTag();
          if (_jspx_eval_component_005fRecord_005f0 != Tag.SKIP_BODY) {
            String TOTAL_RECORDS = null;
            String FROM_INDEX = null;
            String TO_INDEX = null;
            List OPTIONS_LIST = null;
            Boolean IS_FIRST = null;
            Boolean IS_LAST = null;
            String FORWARD_TO = null;
            // Same lookup through every scope as above; the locals hold the values for the first
            // pass and are refreshed after each doAfterBody.
            TOTAL_RECORDS = (String) _jspx_page_context.findAttribute("TOTAL_RECORDS");
            FROM_INDEX = (String) _jspx_page_context.findAttribute("FROM_INDEX");
            TO_INDEX = (String) _jspx_page_context.findAttribute("TO_INDEX");
            OPTIONS_LIST = (List) _jspx_page_context.findAttribute("OPTIONS_LIST");
            IS_FIRST = (Boolean) _jspx_page_context.findAttribute("IS_FIRST");
            IS_LAST = (Boolean) _jspx_page_context.findAttribute("IS_LAST");
            FORWARD_TO = (String) _jspx_page_context.findAttribute("FORWARD_TO");
            do {
              out.write("\n\t\t                                ");
              // Defines submitForm for the page-size menu: it sets the hidden OnSelect field to
              // true and then submits. The image buttons submit without calling it, so they send
              // OnSelect with its initial value false.
              out.write("<script>\nfunction submitForm(form)\n{\n\tform.OnSelect.value = \"true\";\n\tform.submit();\n}\n</script>\n<script language='javascript' src='scripts/navigationEntryValidator.js'></script>\n<script language='javascript' src='scripts/validation.js'></script>\n\n<table border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\n    <tr align=\"center\"> \n");
    // The navigation form posts to NavigateByAdminRecords.do, or to NavigateByAdminRecords.sd when
    // the request has no userType attribute. This looks at a request attribute, not the session
    // attribute tested in the head.
    String navigatorString = "NavigateByAdminRecords.do";
        if (request.getAttribute("userType") == null) {
            navigatorString = "NavigateByAdminRecords.sd";
        }
              out.write("\n<form name='recordIncrements' action='");
              out.print(navigatorString);
              // Writes the range line with localized words around the numbers, for example showing
              // 11-20 of 57, from FROM_INDEX, TO_INDEX and TOTAL_RECORDS.
              out.write("' method='get'>\n        <td align=\"left\" valign=\"middle\" nowrap class=\"fontBlack\"> ");
              out.print(bnd.getString("sdp.common.navigation.showing"));
              out.write(' ');
              out.print(FROM_INDEX);
              out.write('-');
              out.print(TO_INDEX);
              out.write(' ');
              out.print(bnd.getString("sdp.common.navigation.of"));
              out.write(' ');
              out.print(TOTAL_RECORDS);
              out.write(" </td>\n\t\t<td align=\"left\" valign=\"middle\" nowrap class=\"fontBlack\">|</td>\n\t\t\t");

		// TOTAL_RECORDS arrives as a String and is parsed with the Integer constructor, so it must
		// hold a decimal number such as 57. With zero records, first and previous are written as
		// plain images that cannot be clicked, and the IS_FIRST choice is skipped entirely.
		int totRecords = new Integer(TOTAL_RECORDS).intValue();
		if(totRecords==0)
		{
		
              out.write("\n      \t\t\t\t<td align=\"left\" valign=\"middle\">\n\t\t\t\t<img name='first' align='middle' src=\"/images/pagenav_first_off.gif\" title='");
              out.print(bnd.getString("sdp.reports.customReport.firstpage"));
              out.write("' width=\"24\" height=\"18\" border=\"0\"></td>\n\t\t\t\t<td><img name='previous' src=\"/images/pagenav_previous_off.gif\" title='");
              out.print(bnd.getString("sdp.reports.customReport.previouspage"));
              out.write("' width=\"24\" height=\"18\" border=\"0\" align='middle'></td>\n\t\t\t\t");

		}
		else{
		
              out.write("\n\t\t\t");
              //  c:choose
              ChooseTag _jspx_th_c_005fchoose_005f0 = (ChooseTag) _005fjspx_005ftagPool_005fc_005fchoose.get(ChooseTag.class);
              // Chooses the first and previous controls; its parent is the navigation component,
              // and it writes its body directly without a pushed buffer.
              _jspx_th_c_005fchoose_005f0.setPageContext(_jspx_page_context);
              _jspx_th_c_005fchoose_005f0.setParent(_jspx_th_component_005fRecord_005f0);
              int _jspx_eval_c_005fchoose_005f0 = _jspx_th_c_005fchoose_005f0.doStartTag();
              if (_jspx_eval_c_005fchoose_005f0 != Tag.SKIP_BODY) {
                do {
                  out.write("\n        \t\t");
                  //  c:when
                  WhenTag _jspx_th_c_005fwhen_005f0 = (WhenTag) _005fjspx_005ftagPool_005fc_005fwhen_0026_005ftest.get(WhenTag.class);
                  // On the first page, first and previous appear as inert images. The test is the
                  // EL expression ${IS_FIRST}, resolved from the scoped attribute the component
                  // set, not from the Java local of the same name.
                  _jspx_th_c_005fwhen_005f0.setPageContext(_jspx_page_context);
                  _jspx_th_c_005fwhen_005f0.setParent(_jspx_th_c_005fchoose_005f0);
                  _jspx_th_c_005fwhen_005f0.setTest("${IS_FIRST}");
                  int _jspx_eval_c_005fwhen_005f0 = _jspx_th_c_005fwhen_005f0.doStartTag();
                  if (_jspx_eval_c_005fwhen_005f0 != Tag.SKIP_BODY) {
                    do {
                      out.write("\n      \t\t\t\t<td align=\"left\" valign=\"middle\">\n\t\t\t\t<img name='first' align='middle' src=\"/images/pagenav_first_off.gif\" title='");
                      out.print(bnd.getString("sdp.reports.customReport.firstpage"));
                      out.write("' width=\"24\" height=\"18\" border=\"0\"></td>\n\t\t\t\t<td><img name='previous' src=\"/images/pagenav_previous_off.gif\" title='");
                      out.print(bnd.getString("sdp.reports.customReport.previouspage"));
                      out.write("' width=\"24\" height=\"18\" border=\"0\" align='middle'></td>\n                            ");
                      int evalDoAfterBody = _jspx_th_c_005fwhen_005f0.doAfterBody();
                      if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                        break;
                    } while (true);
                  }
                  if (_jspx_th_c_005fwhen_005f0.doEndTag() == Tag.SKIP_PAGE) {
                    return;
                  }
                  _005fjspx_005ftagPool_005fc_005fwhen_0026_005ftest.reuse(_jspx_th_c_005fwhen_005f0);
                  out.write("\n                            ");
                  //  c:otherwise
                  OtherwiseTag _jspx_th_c_005fotherwise_005f0 = (OtherwiseTag) _005fjspx_005ftagPool_005fc_005fotherwise.get(OtherwiseTag.class);
                  // Not on the first page: first and previous become image inputs, which submit
                  // the navigation form and send first.x and first.y, or previous.x and
                  // previous.y, so the receiver can tell which button was pressed.
                  _jspx_th_c_005fotherwise_005f0.setPageContext(_jspx_page_context);
                  _jspx_th_c_005fotherwise_005f0.setParent(_jspx_th_c_005fchoose_005f0);
                  int _jspx_eval_c_005fotherwise_005f0 = _jspx_th_c_005fotherwise_005f0.doStartTag();
                  if (_jspx_eval_c_005fotherwise_005f0 != Tag.SKIP_BODY) {
                    do {
                      out.write("\n\t\t\t\t<td align=\"left\" valign=\"middle\"><input type='image' title='");
                      out.print(bnd.getString("sdp.reports.customReport.firstpage"));
                      out.write("' name='first' src='images/pagenav_first.gif' align='middle'></td>\n\t\t\t\t<td><input type='image' title='");
                      out.print(bnd.getString("sdp.reports.customReport.previouspage"));
                      out.write("' name='previous' src='images/pagenav_previous.gif' align='middle'></td>\n                                ");
                      int evalDoAfterBody = _jspx_th_c_005fotherwise_005f0.doAfterBody();
                      if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                        break;
                    } while (true);
                  }
                  if (_jspx_th_c_005fotherwise_005f0.doEndTag() == Tag.SKIP_PAGE) {
                    return;
                  }
                  _005fjspx_005ftagPool_005fc_005fotherwise.reuse(_jspx_th_c_005fotherwise_005f0);
                  out.write("\n                        ");
                  // choose, when and otherwise each run their body at most once here; the loops
                  // end as soon as doAfterBody returns anything but EVAL_BODY_AGAIN.
                  int evalDoAfterBody = _jspx_th_c_005fchoose_005f0.doAfterBody();
                  if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
                } while (true);
              }
              if (_jspx_th_c_005fchoose_005f0.doEndTag() == Tag.SKIP_PAGE) {
                return;
              }
              _005fjspx_005ftagPool_005fc_005fchoose.reuse(_jspx_th_c_005fchoose_005f0);
              out.write(" \n\t\t\t");
  } 
              out.write("\n\t\t\t");
              //  c:choose
              ChooseTag _jspx_th_c_005fchoose_005f1 = (ChooseTag) _005fjspx_005ftagPool_005fc_005fchoose.get(ChooseTag.class);
              // The next and last pair is chosen on IS_LAST. Unlike first and previous, this
              // choice is written even when the total is zero.
              _jspx_th_c_005fchoose_005f1.setPageContext(_jspx_page_context);
              _jspx_th_c_005fchoose_005f1.setParent(_jspx_th_component_005fRecord_005f0);
              int _jspx_eval_c_005fchoose_005f1 = _jspx_th_c_005fchoose_005f1.doStartTag();
              if (_jspx_eval_c_005fchoose_005f1 != Tag.SKIP_BODY) {
                do {
                  out.write("\n                            ");
                  //  c:when
                  WhenTag _jspx_th_c_005fwhen_005f1 = (WhenTag) _005fjspx_005ftagPool_005fc_005fwhen_0026_005ftest.get(WhenTag.class);
                  // On the last page, next and last are inert images with localized titles.
                  _jspx_th_c_005fwhen_005f1.setPageContext(_jspx_page_context);
                  _jspx_th_c_005fwhen_005f1.setParent(_jspx_th_c_005fchoose_005f1);
                  _jspx_th_c_005fwhen_005f1.setTest("${IS_LAST}");
                  int _jspx_eval_c_005fwhen_005f1 = _jspx_th_c_005fwhen_005f1.doStartTag();
                  if (_jspx_eval_c_005fwhen_005f1 != Tag.SKIP_BODY) {
                    do {
                      out.write("\n\t\t\t\t<td><img name='next' src=\"/images/pagenav_next_off.gif\" title='");
                      out.print(bnd.getString("sdp.reports.customReport.nextpage"));
                      out.write("' width=\"24\" height=\"18\" border=\"0\" align='middle'></td>\n\t\t\t        <td align=\"right\" valign=\"middle\"><img name='last' src=\"/images/pagenav_lastpage_off.gif\" title='");
                      out.print(bnd.getString("sdp.reports.customReport.lastpage"));
                      out.write("' width=\"24\" height=\"18\" border=\"0\" align='middle'></td>\n                            ");
                      int evalDoAfterBody = _jspx_th_c_005fwhen_005f1.doAfterBody();
                      if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                        break;
                    } while (true);
                  }
                  if (_jspx_th_c_005fwhen_005f1.doEndTag() == Tag.SKIP_PAGE) {
                    return;
                  }
                  _005fjspx_005ftagPool_005fc_005fwhen_0026_005ftest.reuse(_jspx_th_c_005fwhen_005f1);
                  out.write("\n                            ");
                  //  c:otherwise
                  OtherwiseTag _jspx_th_c_005fotherwise_005f1 = (OtherwiseTag) _005fjspx_005ftagPool_005fc_005fotherwise.get(OtherwiseTag.class);
                  // Otherwise, next and last are image inputs named next and last that submit the
                  // navigation form.
                  _jspx_th_c_005fotherwise_005f1.setPageContext(_jspx_page_context);
                  _jspx_th_c_005fotherwise_005f1.setParent(_jspx_th_c_005fchoose_005f1);
                  int _jspx_eval_c_005fotherwise_005f1 = _jspx_th_c_005fotherwise_005f1.doStartTag();
                  if (_jspx_eval_c_005fotherwise_005f1 != Tag.SKIP_BODY) {
                    do {
                      out.write("\n\t\t\t\t<td><input type='image' title='");
                      out.print(bnd.getString("sdp.reports.customReport.nextpage"));
                      out.write("' name='next' src='images/pagenav_next.gif' align='middle'></td>\n\t\t\t\t<td align=\"right\" valign=\"middle\"><input type='image' title='");
                      out.print(bnd.getString("sdp.reports.customReport.lastpage"));
                      out.write("' name='last' src='images/pagenav_lastpage.gif' align='middle'></td>\n                           ");
                      int evalDoAfterBody = _jspx_th_c_005fotherwise_005f1.doAfterBody();
                      if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                        break;
                    } while (true);
                  }
                  if (_jspx_th_c_005fotherwise_005f1.doEndTag() == Tag.SKIP_PAGE) {
                    return;
                  }
                  _005fjspx_005ftagPool_005fc_005fotherwise.reuse(_jspx_th_c_005fotherwise_005f1);
                  out.write('\n');
                  out.write('\t');
                  out.write('\t');
                  int evalDoAfterBody = _jspx_th_c_005fchoose_005f1.doAfterBody();
                  if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
                } while (true);
              }
              if (_jspx_th_c_005fchoose_005f1.doEndTag() == Tag.SKIP_PAGE) {
                return;
              }
              _005fjspx_005ftagPool_005fc_005fchoose.reuse(_jspx_th_c_005fchoose_005f1);
              // Page-size menu named currentOption; changing it goes through submitForm. The
              // options come from the forEach helper, which marks the current size as selected.
              out.write("\t\n\t\t<td align=\"left\" valign=\"middle\" nowrap class=\"fontBlack\">|</td>\n\t        <td align=\"left\" valign=\"middle\" nowrap class=\"fontBlack\">");
              out.print(bnd.getString("sdp.common.navigation.show"));
              out.write(" </td>\n\t\t<td align=\"right\" valign=\"middle\" nowrap class=\"fontBlack\"> \n\t\t<div align=\"left\"><input type='hidden' name='OnSelect' value='false'/>\n\t\t<select class=\"formStyle\" style=\"width:50\" name=\"currentOption\" onchange='return submitForm(this.form)'>\n\t\t");
              // The helper returns true only when a nested tag asked to skip the page, and then
              // the whole service method stops.
              if (_jspx_meth_c_005fforEach_005f0(_jspx_th_component_005fRecord_005f0, _jspx_page_context))
                return;
              out.write("\t\t\n\t\t</select></div></td>\n        <td align=\"left\" valign=\"middle\" nowrap class=\"fontBlack\">");
              out.print(bnd.getString("sdp.common.navigation.perpage"));
              // Hidden fields echo the total, the shown window and the return address. FORWARD_TO
              // goes through escapeHtml because it sits in a single-quoted attribute; for example,
              // an & in it is written as &amp;.
              out.write("</td>\n\t<input type=\"hidden\" name=\"totalRecords\" value=\"");
              out.print(TOTAL_RECORDS);
              out.write("\">\n\t<input type=\"hidden\" name=\"fileName\" value='");
              out.print(escapeHtml(FORWARD_TO));
              out.write("'>\n\t<input name=\"fromIndex\" type=\"hidden\" value=\"");
              out.print(FROM_INDEX);
              out.write("\">\n        <input name=\"toIndex\" type=\"hidden\" value=\"");
              out.print(TO_INDEX);
              out.write("\">\n</form> \n       </tr>\n    </table>\n\n");
              out.write("\n\t\t                        ");
              // After doAfterBody, every exposed value is re-read before the loop test, so a
              // repeated pass would see the values for the next page of data.
              int evalDoAfterBody = _jspx_th_component_005fRecord_005f0.doAfterBody();
              TOTAL_RECORDS = (String) _jspx_page_context.findAttribute("TOTAL_RECORDS");
              FROM_INDEX = (String) _jspx_page_context.findAttribute("FROM_INDEX");
              TO_INDEX = (String) _jspx_page_context.findAttribute("TO_INDEX");
              OPTIONS_LIST = (List) _jspx_page_context.findAttribute("OPTIONS_LIST");
              IS_FIRST = (Boolean) _jspx_page_context.findAttribute("IS_FIRST");
              IS_LAST = (Boolean) _jspx_page_context.findAttribute("IS_LAST");
              FORWARD_TO = (String) _jspx_page_context.findAttribute("FORWARD_TO");
              if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                break;
            } while (true);
          }
          // A navigation component that asks to skip the page stops all rendering, leaving the
          // list below unwritten.
          if (_jspx_th_component_005fRecord_005f0.doEndTag() == Tag.SKIP_PAGE) {
            return;
          }
          _005fjspx_005ftagPool_005fcomponent_005fRecord_0026_005ftotalRecords_005ftoIndex_005foptionsList_005ffromIndex_005fforwardTo.reuse(_jspx_th_component_005fRecord_005f0);
          out.write("\n\t\t                        \n\t\t                                \n\t\t\t\t\t\t\t\t\t\t");
          out.write("\n\t\t\t\t\t\t\t\t\t\t\n\t\t\t\t\t\t\t</td>\n                            </tr>\n                          </table>\n                          \n                        </td>\n                      </tr>\n                    </table>\n                    \n                  </td>\n                </tr>\n                <tr> \n                  <td align=\"left\" valign=\"top\">\n                  <table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"1\" >\n                      <tr class=\"ColumnHead\"> \n                      ");
          //  html:form
          FormTag _jspx_th_html_005fform_005f1 = (FormTag) _005fjspx_005ftagPool_005fhtml_005fform_0026_005faction.get(FormTag.class);
          // Results form posting to /MergeRequest1 and nested in the table tag, so the header row,
          // the data rows and the trailing hidden field all belong to its body.
          _jspx_th_html_005fform_005f1.setPageContext(_jspx_page_context);
          _jspx_th_html_005fform_005f1.setParent(_jspx_th_table_005ftable_005f0);
          _jspx_th_html_005fform_005f1.setAction("/MergeRequest1");
          int _jspx_eval_html_005fform_005f1 = _jspx_th_html_005fform_005f1.doStartTag();
          if (_jspx_eval_html_005fform_005f1 != Tag.SKIP_BODY) {
            do {
              out.write("\n                      ");
              //  html:hidden
              HiddenTag _jspx_th_html_005fhidden_005f1 = (HiddenTag) _005fjspx_005ftagPool_005fhtml_005fhidden_0026_005fvalue_005fproperty_005fnobody.get(HiddenTag.class);
              // The second mergeId field uses the ids local, which was read from the same ToId
              // attribute as the first form's field, so both forms post the same target.
              _jspx_th_html_005fhidden_005f1.setPageContext(_jspx_page_context);
              _jspx_th_html_005fhidden_005f1.setParent(_jspx_th_html_005fform_005f1);
              _jspx_th_html_005fhidden_005f1.setProperty("mergeId");
              _jspx_th_html_005fhidden_005f1.setValue(ids);
              int _jspx_eval_html_005fhidden_005f1 = _jspx_th_html_005fhidden_005f1.doStartTag();
              if (_jspx_th_html_005fhidden_005f1.doEndTag() == Tag.SKIP_PAGE) {
                return;
              }
              _005fjspx_005ftagPool_005fhtml_005fhidden_0026_005fvalue_005fproperty_005fnobody.reuse(_jspx_th_html_005fhidden_005f1);
              out.write("\n                        ");
              //  table:columns
              TableIteratorTag _jspx_th_table_005fcolumns_005f0 = (TableIteratorTag) _005fjspx_005ftagPool_005ftable_005fcolumns.get(TableIteratorTag.class);
              // Column iterator for the header row. It exposes COLUMN_INDEX on each pass, and the
              // five header tags inside it each name one model column: USER_ID, RequestID, Title,
              // Owner and Requester.
              _jspx_th_table_005fcolumns_005f0.setPageContext(_jspx_page_context);
              _jspx_th_table_005fcolumns_005f0.setParent(_jspx_th_html_005fform_005f1);
              int _jspx_eval_table_005fcolumns_005f0 = _jspx_th_table_005fcolumns_005f0.doStartTag();
              if (_jspx_eval_table_005fcolumns_005f0 != Tag.SKIP_BODY) {
                Integer COLUMN_INDEX = null;
                if (_jspx_eval_table_005fcolumns_005f0 != Tag.EVAL_BODY_INCLUDE) {
                  out = _jspx_page_context.pushBody();
                  _jspx_th_table_005fcolumns_005f0.setBodyContent((BodyContent) out);
                  _jspx_th_table_005fcolumns_005f0.doInitBody();
                }
                COLUMN_INDEX = (Integer) _jspx_page_context.findAttribute("COLUMN_INDEX");
                do {
                  out.write("\n                        \t");
                  //  table:header
                  HeaderDataTag _jspx_th_table_005fheader_005f0 = (HeaderDataTag) _005fjspx_005ftagPool_005ftable_005fheader_0026_005fheaderName.get(HeaderDataTag.class);
                  // USER_ID heads the merge-icon column; it writes only a 20-pixel spacer cell at
                  // 2 percent width, with no label.
                  _jspx_th_table_005fheader_005f0.setPageContext(_jspx_page_context);
                  _jspx_th_table_005fheader_005f0.setParent(_jspx_th_table_005fcolumns_005f0);
                  _jspx_th_table_005fheader_005f0.setHeaderName("USER_ID");
                  int _jspx_eval_table_005fheader_005f0 = _jspx_th_table_005fheader_005f0.doStartTag();
                  if (_jspx_eval_table_005fheader_005f0 != Tag.SKIP_BODY) {
                    Object HEADER = null;
                    // Each header body is buffered when the tag asks for it, the same push and pop
                    // rule as the other body tags.
                    if (_jspx_eval_table_005fheader_005f0 != Tag.EVAL_BODY_INCLUDE) {
                      out = _jspx_page_context.pushBody();
                      _jspx_th_table_005fheader_005f0.setBodyContent((BodyContent) out);
                      _jspx_th_table_005fheader_005f0.doInitBody();
                    }
                    HEADER = _jspx_page_context.findAttribute("HEADER");
                    do {
                      out.write("\n\t\t\t\t\t\t\t\t<td width=\"2%\">\n\t\t\t\t\t\t\t\t\t<img width=\"20\" height=\"1\" src=\"/images/spacer.gif\">\n\t\t\t\t\t\t\t\t</td>\n\t\t\t\t\t\t\t");
                      int evalDoAfterBody = _jspx_th_table_005fheader_005f0.doAfterBody();
                      HEADER = _jspx_page_context.findAttribute("HEADER");
                      if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                        break;
                    } while (true);
                    if (_jspx_eval_table_005fheader_005f0 != Tag.EVAL_BODY_INCLUDE) {
                      out = _jspx_page_context.popBody();
                    }
                  }
                  if (_jspx_th_table_005fheader_005f0.doEndTag() == Tag.SKIP_PAGE) {
                    return;
                  }
                  _005fjspx_005ftagPool_005ftable_005fheader_0026_005fheaderName.reuse(_jspx_th_table_005fheader_005f0);
                  out.write("\n\t\t\t\t\t\t\t");
                  //  table:header
                  HeaderDataTag _jspx_th_table_005fheader_005f1 = (HeaderDataTag) _005fjspx_005ftagPool_005ftable_005fheader_0026_005fheaderName.get(HeaderDataTag.class);
                  // Request id column header, 6 percent wide, labelled from key
                  // sdp.requests.MergeReq.id.
                  _jspx_th_table_005fheader_005f1.setPageContext(_jspx_page_context);
                  _jspx_th_table_005fheader_005f1.setParent(_jspx_th_table_005fcolumns_005f0);
                  _jspx_th_table_005fheader_005f1.setHeaderName("RequestID");
                  int _jspx_eval_table_005fheader_005f1 = _jspx_th_table_005fheader_005f1.doStartTag();
                  if (_jspx_eval_table_005fheader_005f1 != Tag.SKIP_BODY) {
                    Object HEADER = null;
                    if (_jspx_eval_table_005fheader_005f1 != Tag.EVAL_BODY_INCLUDE) {
                      out = _jspx_page_context.pushBody();
                      _jspx_th_table_005fheader_005f1.setBodyContent((BodyContent) out);
                      _jspx_th_table_005fheader_005f1.doInitBody();
                    }
                    HEADER = _jspx_page_context.findAttribute("HEADER");
                    do {
                      out.write("\n\t\t\t\t\t\t\t\t<td width=\"6%\" height=\"20\" class=\"fontBlackbold\">");
                      if (_jspx_meth_bean_005fmessage_005f3(_jspx_th_table_005fheader_005f1, _jspx_page_context))
                        return;
                      out.write("</td>\n\t\t\t\t\t\t\t");
                      int evalDoAfterBody = _jspx_th_table_005fheader_005f1.doAfterBody();
                      HEADER = _jspx_page_context.findAttribute("HEADER");
                      if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                        break;
                    } while (true);
                    if (_jspx_eval_table_005fheader_005f1 != Tag.EVAL_BODY_INCLUDE) {
                      out = _jspx_page_context.popBody();
                    }
                  }
                  if (_jspx_th_table_005fheader_005f1.doEndTag() == Tag.SKIP_PAGE) {
                    return;
                  }
                  _005fjspx_005ftagPool_005ftable_005fheader_0026_005fheaderName.reuse(_jspx_th_table_005fheader_005f1);
                  out.write("\n\t\t\t\t\t\t\t");
                  //  table:header
                  HeaderDataTag _jspx_th_table_005fheader_005f2 = (HeaderDataTag) _005fjspx_005ftagPool_005ftable_005fheader_0026_005fheaderName.get(HeaderDataTag.class);
                  // Title column header, 30 percent wide, labelled from key
                  // sdp.requests.common.title.
                  _jspx_th_table_005fheader_005f2.setPageContext(_jspx_page_context);
                  _jspx_th_table_005fheader_005f2.setParent(_jspx_th_table_005fcolumns_005f0);
                  _jspx_th_table_005fheader_005f2.setHeaderName("Title");
                  int _jspx_eval_table_005fheader_005f2 = _jspx_th_table_005fheader_005f2.doStartTag();
                  if (_jspx_eval_table_005fheader_005f2 != Tag.SKIP_BODY) {
                    Object HEADER = null;
                    if (_jspx_eval_table_005fheader_005f2 != Tag.EVAL_BODY_INCLUDE) {
                      out = _jspx_page_context.pushBody();
                      _jspx_th_table_005fheader_005f2.setBodyContent((BodyContent) out);
                      _jspx_th_table_005fheader_005f2.doInitBody();
                    }
                    HEADER = _jspx_page_context.findAttribute("HEADER");
                    do {
                      out.write("\n\t\t\t\t\t\t\t\t<td width=\"30%\" height=\"20\" class=\"fontBlackbold\">");
                      if (_jspx_meth_bean_005fmessage_005f4(_jspx_th_table_005fheader_005f2, _jspx_page_context))
                        return;
                      out.write("</td>\n\t\t\t\t\t\t\t");
                      int evalDoAfterBody = _jspx_th_table_005fheader_005f2.doAfterBody();
                      HEADER = _jspx_page_context.findAttribute("HEADER");
                      if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                        break;
                    } while (true);
                    if (_jspx_eval_table_005fheader_005f2 != Tag.EVAL_BODY_INCLUDE) {
                      out = _jspx_page_context.popBody();
                    }
                  }
                  if (_jspx_th_table_005fheader_005f2.doEndTag() == Tag.SKIP_PAGE) {
                    return;
                  }
                  _005fjspx_005ftagPool_005ftable_005fheader_0026_005fheaderName.reuse(_jspx_th_table_005fheader_005f2);
                  out.write("\t\n\t\t\t\t\t\t\t\t\n\t\t\t\t\t\t\t");
                  //  table:header
                  HeaderDataTag _jspx_th_table_005fheader_005f3 = (HeaderDataTag) _005fjspx_005ftagPool_005ftable_005fheader_0026_005fheaderName.get(HeaderDataTag.class);
                  // Owner column header, 20 percent wide, labelled from key
                  // sdp.requests.MergeReq.assignTo.
                  _jspx_th_table_005fheader_005f3.setPageContext(_jspx_page_context);
                  _jspx_th_table_005fheader_005f3.setParent(_jspx_th_table_005fcolumns_005f0);
                  _jspx_th_table_005fheader_005f3.setHeaderName("Owner");
                  int _jspx_eval_table_005fheader_005f3 = _jspx_th_table_005fheader_005f3.doStartTag();
                  if (_jspx_eval_table_005fheader_005f3 != Tag.SKIP_BODY) {
                    Object HEADER = null;
                    if (_jspx_eval_table_005fheader_005f3 != Tag.EVAL_BODY_INCLUDE) {
                      out = _jspx_page_context.pushBody();
                      _jspx_th_table_005fheader_005f3.setBodyContent((BodyContent) out);
                      _jspx_th_table_005fheader_005f3.doInitBody();
                    }
                    HEADER = _jspx_page_context.findAttribute("HEADER");
                    do {
                      out.write("\n\t\t\t\t\t\t\t\t<td width=\"20%\" height=\"20\" class=\"fontBlackbold\">");
                      if (_jspx_meth_bean_005fmessage_005f5(_jspx_th_table_005fheader_005f3, _jspx_page_context))
                        return;
                      out.write("</td>\n\t\t\t\t\t\t\t");
                      int evalDoAfterBody = _jspx_th_table_005fheader_005f3.doAfterBody();
                      HEADER = _jspx_page_context.findAttribute("HEADER");
                      if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                        break;
                    } while (true);
                    if (_jspx_eval_table_005fheader_005f3 != Tag.EVAL_BODY_INCLUDE) {
                      out = _jspx_page_context.popBody();
                    }
                  }
                  if (_jspx_th_table_005fheader_005f3.doEndTag() == Tag.SKIP_PAGE) {
                    return;
                  }
                  _005fjspx_005ftagPool_005ftable_005fheader_0026_005fheaderName.reuse(_jspx_th_table_005fheader_005f3);
                  out.write("\n\t\t\t\t\t\t\t");
                  //  table:header
                  HeaderDataTag _jspx_th_table_005fheader_005f4 = (HeaderDataTag) _005fjspx_005ftagPool_005ftable_005fheader_0026_005fheaderName.get(HeaderDataTag.class);
                  // Requester column header, 12 percent wide. The five header widths add up to 70
                  // percent, and the browser spreads the rest over the columns.
                  _jspx_th_table_005fheader_005f4.setPageContext(_jspx_page_context);
                  _jspx_th_table_005fheader_005f4.setParent(_jspx_th_table_005fcolumns_005f0);
                  _jspx_th_table_005fheader_005f4.setHeaderName("Requester");
                  int _jspx_eval_table_005fheader_005f4 = _jspx_th_table_005fheader_005f4.doStartTag();
                  if (_jspx_eval_table_005fheader_005f4 != Tag.SKIP_BODY) {
                    Object HEADER = null;
                    if (_jspx_eval_table_005fheader_005f4 != Tag.EVAL_BODY_INCLUDE) {
                      out = _jspx_page_context.pushBody();
                      _jspx_th_table_005fheader_005f4.setBodyContent((BodyContent) out);
                      _jspx_th_table_005fheader_005f4.doInitBody();
                    }
                    HEADER = _jspx_page_context.findAttribute("HEADER");
                    do {
                      out.write("\n\t\t\t\t\t\t\t\t<td width=\"12%\" height=\"20\" class=\"fontBlackbold\">");
                      if (_jspx_meth_bean_005fmessage_005f6(_jspx_th_table_005fheader_005f4, _jspx_page_context))
                        return;
                      out.write("</td>\n\t\t\t\t\t\t\t");
                      int evalDoAfterBody = _jspx_th_table_005fheader_005f4.doAfterBody();
                      HEADER = _jspx_page_context.findAttribute("HEADER");
                      if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                        break;
                    } while (true);
                    if (_jspx_eval_table_005fheader_005f4 != Tag.EVAL_BODY_INCLUDE) {
                      out = _jspx_page_context.popBody();
                    }
                  }
                  if (_jspx_th_table_005fheader_005f4.doEndTag() == Tag.SKIP_PAGE) {
                    return;
                  }
                  _005fjspx_005ftagPool_005ftable_005fheader_0026_005fheaderName.reuse(_jspx_th_table_005fheader_005f4);
                  out.write("\t\n\t\t\t\t\t\t\t\t\n\t\t\t\t\t\t");
                  // COLUMN_INDEX is refreshed after each pass but not otherwise used in this
                  // header loop.
                  int evalDoAfterBody = _jspx_th_table_005fcolumns_005f0.doAfterBody();
                  COLUMN_INDEX = (Integer) _jspx_page_context.findAttribute("COLUMN_INDEX");
                  if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
                } while (true);
                if (_jspx_eval_table_005fcolumns_005f0 != Tag.EVAL_BODY_INCLUDE) {
                  out = _jspx_page_context.popBody();
                }
              }
              if (_jspx_th_table_005fcolumns_005f0.doEndTag() == Tag.SKIP_PAGE) {
                return;
              }
              _005fjspx_005ftagPool_005ftable_005fcolumns.reuse(_jspx_th_table_005fcolumns_005f0);
              out.write("\n                      </tr>\n                      \n                      ");
// Long.equals compares by value, so a count of 0L writes the no-request message in a nested table
// spanning six columns; any other count writes the rows. The count is the RECORDS_COUNT value last
// read from the table tag.
if(RECORDS_COUNT.equals(new Long("0"))){ 
              out.write("\n\t\t\t\t\t\t  <table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"1\">\n\t\t\t\t\t\t    <tr> \n                              <td height=\"0\" colspan=\"6\" align=\"center\" nowrap class=\"fontBlack\"><br>");
              if (_jspx_meth_bean_005fmessage_005f7(_jspx_th_html_005fform_005f1, _jspx_page_context))
                return;
              out.write(" \n                              </td>\n                            </tr>\n                          </table>\n\t\t\t\t\t  ");
} else { 
              out.write("\n                      \n                      ");
              //  table:rows
              RowTag _jspx_th_table_005frows_005f0 = (RowTag) _005fjspx_005ftagPool_005ftable_005frows_0026_005foriginalValuesRequired.get(RowTag.class);
              // Row tag for the result rows with originalValuesRequired set to false. Its body
              // loop runs while doAfterBody returns EVAL_BODY_AGAIN, and on each pass the
              // scriptlet below reads ROW_INDEX and the DATA_PROPERTIES map from page scope.
              _jspx_th_table_005frows_005f0.setPageContext(_jspx_page_context);
              _jspx_th_table_005frows_005f0.setParent(_jspx_th_html_005fform_005f1);
              _jspx_th_table_005frows_005f0.setOriginalValuesRequired("false");
              int _jspx_eval_table_005frows_005f0 = _jspx_th_table_005frows_005f0.doStartTag();
              if (_jspx_eval_table_005frows_005f0 != Tag.SKIP_BODY) {
                Integer ROW_INDEX = null;
                if (_jspx_eval_table_005frows_005f0 != Tag.EVAL_BODY_INCLUDE) {
                  out = _jspx_page_context.pushBody();
                  _jspx_th_table_005frows_005f0.setBodyContent((BodyContent) out);
                  _jspx_th_table_005frows_005f0.doInitBody();
                }
                ROW_INDEX = (Integer) _jspx_page_context.findAttribute("ROW_INDEX");
                do {
                  out.write("\n\t\t\t\t\t\t\t\t");

					 	// Row style alternates on index parity: index 4 gives r 0 and class row0n,
					 	// index 5 gives r 1 and row1n. ROW_INDEX is unboxed directly, so it must
					 	// be present in page scope.
					 	Integer ri=(Integer)pageContext.getAttribute("ROW_INDEX");
					 	int rowIndex=ri.intValue();
						int r=rowIndex%2;
						String className="row"+r+"n";
						String loginName=(String)session.getAttribute("loginName");
						// ISREAD must be a Boolean in DATA_PROPERTIES; it is unboxed directly.
						// Owner is the assignee name compared with the session's loginName.
						boolean isRead=((Boolean)  ((Properties)(pageContext.getAttribute("DATA_PROPERTIES"))).get("ISREAD")).booleanValue();
						String owner = (String)  ((Properties)(pageContext.getAttribute("DATA_PROPERTIES"))).get("Owner");
						String sty="rowHiliten";
						// Because && binds tighter than ||, the row turns bold (row0b or row1b)
						// when owner is null, or when owner equals loginName and the row is
						// unread. Example: at index 3 with owner equal to loginName, ISREAD false
						// gives row1b and ISREAD true leaves row1n.
						if(owner==null || (owner!=null && owner.equals(loginName)) && !isRead) {
							className="row"+r+"b";	
							sty="rowHiliteb";
						}								
						
					  	// WOID is the row's request id as a Long; it is used in the tooltip, the
					  	// merge link and the print link.
					  	Long tempValue=(Long)((Properties)(pageContext.getAttribute("DATA_PROPERTIES"))).get("WOID");		
                  out.write("\n\t\t\t\t\t\t\t\t\t\t");

						// Missing values get display defaults: an empty description, a hyphen for
						// category and an empty title, so the text built below never contains the
						// word null for these fields.
						String desc = (String)((Properties)(pageContext.getAttribute("DATA_PROPERTIES"))).get("DESCRIPTION");
						if(desc == null) {
							desc = "";
							}
						 String cat = (String)((Properties)(pageContext.getAttribute("DATA_PROPERTIES"))).get("Category"); 
						 if(cat == null) {
							cat = "-";
							}
						String origTitle = (String)((Properties)(pageContext.getAttribute("DATA_PROPERTIES"))).get("Title");
						if (origTitle == null) {
							origTitle="";
							}
						// The tooltip is built with its bold and line-break markup already written
						// as entities, with labels from ResourcesUtil's bundle rather than bnd.
						// Example: WOID 17 and no category give the text for request id, then 17,
						// then the category label followed by a hyphen.
						String dispTitle = "&lt;b&gt;"+ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.requestid")+" :&lt;/b&gt; "+tempValue+" &lt;br&gt;";
						dispTitle+="&lt;b&gt;"+ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.category")+" :&lt;/b&gt; "+ cat+ " &lt;br&gt;";
						dispTitle+="&lt;b&gt;"+ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.title")+" :&lt;/b&gt; "; 
						String title = null;
						// The link text is origTitle passed through getUnHTMLTrimmedString with
						// limit 30, after which double quotes and angle brackets become entities,
						// since this text is placed as the body of the link.
						title = StringUtil.getInstance().getUnHTMLTrimmedString(origTitle,30);
						title = title.replaceAll("\"","&quot;");
						title = title.replaceAll("<","&lt;");
						title = title.replaceAll(">","&gt;");
						// The tooltip takes the full origTitle, not the trimmed link text,
						// followed by the description section.
						dispTitle+= origTitle;
						dispTitle = dispTitle+ " &lt;br&gt;";
						dispTitle+="&lt;b&gt;"+ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.desc")+" :&lt;/b&gt; "; 
						dispTitle+= desc;
						dispTitle = dispTitle+ " &lt;br&gt;";
						// The finished tooltip goes through getUnHTMLTrimmedString with limit 500,
						// then double quotes and angle brackets become entities, because it is
						// written inside the double-quoted title attribute of the link.
						dispTitle =  StringUtil.getInstance().getUnHTMLTrimmedString(dispTitle,500);
						 dispTitle = dispTitle.replaceAll("\"","&quot;");
						dispTitle = dispTitle.replaceAll("<","&lt;");
						dispTitle = dispTitle.replaceAll(">","&gt;");
					 
					 
                  // Each row's class, row0n, row1n, row0b or row1b, is chosen by the rules above.
                  out.write("\n\n\n\t\t\t\t\t\t\t<tr class=\"");
                  out.print(className);
                  out.write("\">\n\n\t\t\t\t\t\t\t\t");
                  //  table:columns
                  TableIteratorTag _jspx_th_table_005fcolumns_005f1 = (TableIteratorTag) _005fjspx_005ftagPool_005ftable_005fcolumns.get(TableIteratorTag.class);
                  // Column iterator for this row; it holds five cell tags in the same column order
                  // as the header row.
                  _jspx_th_table_005fcolumns_005f1.setPageContext(_jspx_page_context);
                  _jspx_th_table_005fcolumns_005f1.setParent(_jspx_th_table_005frows_005f0);
                  int _jspx_eval_table_005fcolumns_005f1 = _jspx_th_table_005fcolumns_005f1.doStartTag();
                  if (_jspx_eval_table_005fcolumns_005f1 != Tag.SKIP_BODY) {
                    Integer COLUMN_INDEX = null;
                    if (_jspx_eval_table_005fcolumns_005f1 != Tag.EVAL_BODY_INCLUDE) {
                      out = _jspx_page_context.pushBody();
                      _jspx_th_table_005fcolumns_005f1.setBodyContent((BodyContent) out);
                      _jspx_th_table_005fcolumns_005f1.doInitBody();
                    }
                    COLUMN_INDEX = (Integer) _jspx_page_context.findAttribute("COLUMN_INDEX");
                    do {
                      out.write("\n\n\t\t\t\t\t\t\t\t\t");
                      //  table:cell
                      CellDataTag _jspx_th_table_005fcell_005f0 = (CellDataTag) _005fjspx_005ftagPool_005ftable_005fcell_0026_005fcolumnName.get(CellDataTag.class);
                      // USER_ID cell: the merge icon link calls validateMergeForm with the row's
                      // WOID and the target id. ids goes through escapeJsString because it lands
                      // inside a single-quoted JavaScript string within a double-quoted attribute;
                      // a plain id like 42 passes through unchanged.
                      _jspx_th_table_005fcell_005f0.setPageContext(_jspx_page_context);
                      _jspx_th_table_005fcell_005f0.setParent(_jspx_th_table_005fcolumns_005f1);
                      _jspx_th_table_005fcell_005f0.setColumnName("USER_ID");
                      int _jspx_eval_table_005fcell_005f0 = _jspx_th_table_005fcell_005f0.doStartTag();
                      if (_jspx_eval_table_005fcell_005f0 != Tag.SKIP_BODY) {
                        Object VALUE = null;
                        if (_jspx_eval_table_005fcell_005f0 != Tag.EVAL_BODY_INCLUDE) {
                          out = _jspx_page_context.pushBody();
                          _jspx_th_table_005fcell_005f0.setBodyContent((BodyContent) out);
                          _jspx_th_table_005fcell_005f0.doInitBody();
                        }
                        VALUE = _jspx_page_context.findAttribute("VALUE");
                        do {
                          out.write("\n\t\t\t\t\t\t\t\t\t<td nowrap height=\"18\" class=\"mergeicon\">  <a href=\"javascript:validateMergeForm('");
                          out.print(tempValue);
                          out.write("', '");
                          out.print(escapeJsString(ids));
                          out.write("')\"  title='");
                          out.print(bnd.getString("sdp.requests.merge.title"));
                          out.write("'></a></td>\n\t\t\t\t\t\t\t\t\t");
                          int evalDoAfterBody = _jspx_th_table_005fcell_005f0.doAfterBody();
                          VALUE = _jspx_page_context.findAttribute("VALUE");
                          if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                            break;
                        } while (true);
                        if (_jspx_eval_table_005fcell_005f0 != Tag.EVAL_BODY_INCLUDE) {
                          out = _jspx_page_context.popBody();
                        }
                      }
                      if (_jspx_th_table_005fcell_005f0.doEndTag() == Tag.SKIP_PAGE) {
                        return;
                      }
                      _005fjspx_005ftagPool_005ftable_005fcell_0026_005fcolumnName.reuse(_jspx_th_table_005fcell_005f0);
                      out.write("\n\t\t\t\t\t\t\t\t\t");
                      //  table:cell
                      CellDataTag _jspx_th_table_005fcell_005f1 = (CellDataTag) _005fjspx_005ftagPool_005ftable_005fcell_0026_005fcolumnName.get(CellDataTag.class);
                      // Request id cell; the value prints through c:out, which escapes XML
                      // characters by default.
                      _jspx_th_table_005fcell_005f1.setPageContext(_jspx_page_context);
                      _jspx_th_table_005fcell_005f1.setParent(_jspx_th_table_005fcolumns_005f1);
                      _jspx_th_table_005fcell_005f1.setColumnName("RequestID");
                      int _jspx_eval_table_005fcell_005f1 = _jspx_th_table_005fcell_005f1.doStartTag();
                      if (_jspx_eval_table_005fcell_005f1 != Tag.SKIP_BODY) {
                        Object VALUE = null;
                        if (_jspx_eval_table_005fcell_005f1 != Tag.EVAL_BODY_INCLUDE) {
                          out = _jspx_page_context.pushBody();
                          _jspx_th_table_005fcell_005f1.setBodyContent((BodyContent) out);
                          _jspx_th_table_005fcell_005f1.doInitBody();
                        }
                        VALUE = _jspx_page_context.findAttribute("VALUE");
                        do {
                          out.write("\n\t\t\t\t\t\t\t\t\t<td>");
                          if (_jspx_meth_c_005fout_005f1(_jspx_th_table_005fcell_005f1, _jspx_page_context))
                            return;
                          out.write("</td>\n\t\t\t\t\t\t\t\t\t");
                          int evalDoAfterBody = _jspx_th_table_005fcell_005f1.doAfterBody();
                          VALUE = _jspx_page_context.findAttribute("VALUE");
                          if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                            break;
                        } while (true);
                        if (_jspx_eval_table_005fcell_005f1 != Tag.EVAL_BODY_INCLUDE) {
                          out = _jspx_page_context.popBody();
                        }
                      }
                      if (_jspx_th_table_005fcell_005f1.doEndTag() == Tag.SKIP_PAGE) {
                        return;
                      }
                      _005fjspx_005ftagPool_005ftable_005fcell_0026_005fcolumnName.reuse(_jspx_th_table_005fcell_005f1);
                      out.write("\n\t\t\t\t\t\t\t\t\t");
                      //  table:cell
                      CellDataTag _jspx_th_table_005fcell_005f2 = (CellDataTag) _005fjspx_005ftagPool_005ftable_005fcell_0026_005fcolumnName.get(CellDataTag.class);
                      // Title cell: a link to WorkOrder.do in printWO mode with From=MergeRequest
                      // and the row's id. It carries the tooltip text in its title attribute and
                      // the trimmed title as its text, and it uses the row class.
                      _jspx_th_table_005fcell_005f2.setPageContext(_jspx_page_context);
                      _jspx_th_table_005fcell_005f2.setParent(_jspx_th_table_005fcolumns_005f1);
                      _jspx_th_table_005fcell_005f2.setColumnName("Title");
                      int _jspx_eval_table_005fcell_005f2 = _jspx_th_table_005fcell_005f2.doStartTag();
                      if (_jspx_eval_table_005fcell_005f2 != Tag.SKIP_BODY) {
                        Object VALUE = null;
                        if (_jspx_eval_table_005fcell_005f2 != Tag.EVAL_BODY_INCLUDE) {
                          out = _jspx_page_context.pushBody();
                          _jspx_th_table_005fcell_005f2.setBodyContent((BodyContent) out);
                          _jspx_th_table_005fcell_005f2.doInitBody();
                        }
                        VALUE = _jspx_page_context.findAttribute("VALUE");
                        do {
                          out.write("\n\t\t\t\t\t\t\t\t<td nowrap height=\"18\" class=\"");
                          out.print(className);
                          out.write("\">\n\t\t\t\t\t\t\t\t<a href=\"WorkOrder.do?woMode=printWO&From=MergeRequest&woID=");
                          out.print(tempValue);
                          out.write("\" id=\"tooltip\" title=\"");
                          out.print(dispTitle);
                          out.write('"');
                          out.write('>');
                          out.print(title);
                          out.write("</a>\n\t\t\t\t\t\t\t\t</td>\n\t\t\t\t\t\t\t\t\t");
                          int evalDoAfterBody = _jspx_th_table_005fcell_005f2.doAfterBody();
                          VALUE = _jspx_page_context.findAttribute("VALUE");
                          if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                            break;
                        } while (true);
                        if (_jspx_eval_table_005fcell_005f2 != Tag.EVAL_BODY_INCLUDE) {
                          out = _jspx_page_context.popBody();
                        }
                      }
                      if (_jspx_th_table_005fcell_005f2.doEndTag() == Tag.SKIP_PAGE) {
                        return;
                      }
                      _005fjspx_005ftagPool_005ftable_005fcell_0026_005fcolumnName.reuse(_jspx_th_table_005fcell_005f2);
                      out.write("\t\n\t\t\t\t\t\t\t\t\t\n\t\t\t\t\t\t\t\t\t");
                      //  table:cell
                      CellDataTag _jspx_th_table_005fcell_005f3 = (CellDataTag) _005fjspx_005ftagPool_005ftable_005fcell_0026_005fcolumnName.get(CellDataTag.class);
                      // Owner cell. Its body picks between the owner value and the unassigned
                      // label.
                      _jspx_th_table_005fcell_005f3.setPageContext(_jspx_page_context);
                      _jspx_th_table_005fcell_005f3.setParent(_jspx_th_table_005fcolumns_005f1);
                      _jspx_th_table_005fcell_005f3.setColumnName("Owner");
                      int _jspx_eval_table_005fcell_005f3 = _jspx_th_table_005fcell_005f3.doStartTag();
                      if (_jspx_eval_table_005fcell_005f3 != Tag.SKIP_BODY) {
                        Object VALUE = null;
                        if (_jspx_eval_table_005fcell_005f3 != Tag.EVAL_BODY_INCLUDE) {
                          out = _jspx_page_context.pushBody();
                          _jspx_th_table_005fcell_005f3.setBodyContent((BodyContent) out);
                          _jspx_th_table_005fcell_005f3.doInitBody();
                        }
                        VALUE = _jspx_page_context.findAttribute("VALUE");
                        do {
                          out.write("\t\n\t\t\t\t\t\t\t\t\t");
 // Owner counts as unassigned both when it is null and when it is the four-letter text null; in
 // either case the sdp.requests.common.unAssign label replaces the value.
 if((owner!=null) && (!owner.equals("null"))){ 
                          out.write("\n\t\t\t\t\t\t\t\t\t\t<td nowrap height=\"18\" class=\"");
                          out.print(className);
                          out.write('"');
                          out.write('>');
                          if (_jspx_meth_c_005fout_005f2(_jspx_th_table_005fcell_005f3, _jspx_page_context))
                            return;
                          out.write("</td>\n\t\t\t\t\t\t\t\t\t");
 } else { 
                          out.write("\n\t\t\t\t\t\t\t\t\t\t<td nowrap height=\"18\" class=\"");
                          out.print(className);
                          out.write('"');
                          out.write('>');
                          if (_jspx_meth_bean_005fmessage_005f8(_jspx_th_table_005fcell_005f3, _jspx_page_context))
                            return;
                          out.write("</td>\n\t\t\t\t\t\t\t\t\t\t");
 } 
                          out.write("\n\t\t\t\t\t\t\t\t\t");
                          int evalDoAfterBody = _jspx_th_table_005fcell_005f3.doAfterBody();
                          VALUE = _jspx_page_context.findAttribute("VALUE");
                          if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                            break;
                        } while (true);
                        if (_jspx_eval_table_005fcell_005f3 != Tag.EVAL_BODY_INCLUDE) {
                          out = _jspx_page_context.popBody();
                        }
                      }
                      if (_jspx_th_table_005fcell_005f3.doEndTag() == Tag.SKIP_PAGE) {
                        return;
                      }
                      _005fjspx_005ftagPool_005ftable_005fcell_0026_005fcolumnName.reuse(_jspx_th_table_005fcell_005f3);
                      out.write("\n\t\t\t\t\t\t\t\t\t");
                      //  table:cell
                      CellDataTag _jspx_th_table_005fcell_005f4 = (CellDataTag) _005fjspx_005ftagPool_005ftable_005fcell_0026_005fcolumnName.get(CellDataTag.class);
                      // Requester cell; the value prints through c:out, which escapes XML
                      // characters.
                      _jspx_th_table_005fcell_005f4.setPageContext(_jspx_page_context);
                      _jspx_th_table_005fcell_005f4.setParent(_jspx_th_table_005fcolumns_005f1);
                      _jspx_th_table_005fcell_005f4.setColumnName("Requester");
                      int _jspx_eval_table_005fcell_005f4 = _jspx_th_table_005fcell_005f4.doStartTag();
                      if (_jspx_eval_table_005fcell_005f4 != Tag.SKIP_BODY) {
                        Object VALUE = null;
                        if (_jspx_eval_table_005fcell_005f4 != Tag.EVAL_BODY_INCLUDE) {
                          out = _jspx_page_context.pushBody();
                          _jspx_th_table_005fcell_005f4.setBodyContent((BodyContent) out);
                          _jspx_th_table_005fcell_005f4.doInitBody();
                        }
                        VALUE = _jspx_page_context.findAttribute("VALUE");
                        do {
                          out.write("\t\n\t\t\t\t\t\t\t\t<td nowrap height=\"18\" class=\"");
                          out.print(className);
                          out.write('"');
                          out.write('>');
                          if (_jspx_meth_c_005fout_005f3(_jspx_th_table_005fcell_005f4, _jspx_page_context))
                            return;
                          out.write("</td>\n\t\t\t\t\t\t\t\t\t");
                          int evalDoAfterBody = _jspx_th_table_005fcell_005f4.doAfterBody();
                          VALUE = _jspx_page_context.findAttribute("VALUE");
                          if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                            break;
                        } while (true);
                        if (_jspx_eval_table_005fcell_005f4 != Tag.EVAL_BODY_INCLUDE) {
                          out = _jspx_page_context.popBody();
                        }
                      }
                      if (_jspx_th_table_005fcell_005f4.doEndTag() == Tag.SKIP_PAGE) {
                        return;
                      }
                      _005fjspx_005ftagPool_005ftable_005fcell_0026_005fcolumnName.reuse(_jspx_th_table_005fcell_005f4);
                      out.write("\n\t\t\t\t\t\t\t\t\t\n\t\t\t\t\t\t\t\t");
                      int evalDoAfterBody = _jspx_th_table_005fcolumns_005f1.doAfterBody();
                      COLUMN_INDEX = (Integer) _jspx_page_context.findAttribute("COLUMN_INDEX");
                      if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                        break;
                    } while (true);
                    if (_jspx_eval_table_005fcolumns_005f1 != Tag.EVAL_BODY_INCLUDE) {
                      out = _jspx_page_context.popBody();
                    }
                  }
                  if (_jspx_th_table_005fcolumns_005f1.doEndTag() == Tag.SKIP_PAGE) {
                    return;
                  }
                  _005fjspx_005ftagPool_005ftable_005fcolumns.reuse(_jspx_th_table_005fcolumns_005f1);
                  out.write("\n\t\t\t\t\t\t\t</tr>\n\t\t\t\t\t\t\t");
                  // ROW_INDEX is refreshed after each row and read again from page scope at the
                  // start of the next pass, which sets the alternating class.
                  int evalDoAfterBody = _jspx_th_table_005frows_005f0.doAfterBody();
                  ROW_INDEX = (Integer) _jspx_page_context.findAttribute("ROW_INDEX");
                  if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
                } while (true);
                if (_jspx_eval_table_005frows_005f0 != Tag.EVAL_BODY_INCLUDE) {
                  out = _jspx_page_context.popBody();
                }
              }
              // Ending the rows tag; a SKIP_PAGE here stops the page before the trailing hidden
              // field and the footer.
              if (_jspx_th_table_005frows_005f0.doEndTag() == Tag.SKIP_PAGE) {
                return;
              }
              _005fjspx_005ftagPool_005ftable_005frows_0026_005foriginalValuesRequired.reuse(_jspx_th_table_005frows_005f0);
              out.write("\n\t\t\t\t\t\t\t");
 } 
              // Hidden mergeButton field carries the ToId attribute through escapeHtml; a missing
              // attribute is written as the text null by String.valueOf.
              out.write("\n\t\t\t\t\t\t\t<input name=\"mergeButton\" type=\"hidden\" value=\"");
              out.print( escapeHtml(request.getAttribute("ToId")) );
              out.write("\">\n                    </table>\n                    ");
              int evalDoAfterBody = _jspx_th_html_005fform_005f1.doAfterBody();
              if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                break;
            } while (true);
          }
          if (_jspx_th_html_005fform_005f1.doEndTag() == Tag.SKIP_PAGE) {
            return;
          }
          _005fjspx_005ftagPool_005fhtml_005fform_0026_005faction.reuse(_jspx_th_html_005fform_005f1);
          out.write("\n                    ");
          // After the table body, all the table's exposed values are re-read before the loop test,
          // like the component values above.
          int evalDoAfterBody = _jspx_th_table_005ftable_005f0.doAfterBody();
          RECORDS_COUNT = (Long) _jspx_page_context.findAttribute("RECORDS_COUNT");
          START_INDEX = (Long) _jspx_page_context.findAttribute("START_INDEX");
          END_INDEX = (Long) _jspx_page_context.findAttribute("END_INDEX");
          COLUMN_COUNT = (Integer) _jspx_page_context.findAttribute("COLUMN_COUNT");
          ROW_COUNT = (Integer) _jspx_page_context.findAttribute("ROW_COUNT");
          USER_VAR = (String) _jspx_page_context.findAttribute("USER_VAR");
          ORIGINAL_VAR = (String) _jspx_page_context.findAttribute("ORIGINAL_VAR");
          if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
        if (_jspx_eval_table_005ftable_005f0 != Tag.EVAL_BODY_INCLUDE) {
          out = _jspx_page_context.popBody();
        }
      }
      // The table end tag has the last chance to stop the page before the footer is written.
      if (_jspx_th_table_005ftable_005f0.doEndTag() == Tag.SKIP_PAGE) {
        return;
      }
      _005fjspx_005ftagPool_005ftable_005ftable_0026_005fdataSource.reuse(_jspx_th_table_005ftable_005f0);
      // The footer sits outside the table tag, so it is written once even when there are no
      // records.
      out.write("\n                    \n                    <!--Start List View-->\n                    <!--End List View-->\n                  </td>\n                </tr>\n              </table>\n            </div></td>\n        </tr>\n      </table></td>\n  </tr>\n  <tr> \n    <td height=\"40\" align=\"left\" valign=\"middle\" background=\"/images/wo_view_bg.gif\" class=\"filter\" > \n      <table border=\"0\" cellpadding=\"4\" cellspacing=\"0\">\n        <tr> \n          <td align=\"left\" valign=\"middle\" nowrap style=\"background:url(/images/mergerequest_pointer.gif) 13px 5px no-repeat; padding:1px 20px 1px 30px \" > \n           ");
      // Instruction text from key sdp.requests.MergeReq.chooseDesc.
      if (_jspx_meth_bean_005fmessage_005f9(_jspx_page_context))
        return;
      out.write(" </td>\n          <td align=\"left\" valign=\"middle\"  >\n          \n          <td align=\"left\" valign=\"middle\"  ><input name=\"cancelButton\" type=\"button\" class=\"formStylebutton\" value=\"");
      // The Cancel button takes its caption and its title from the same key, sdp.common.cancel,
      // through two separate helpers, and its onClick only closes the popup.
      if (_jspx_meth_bean_005fmessage_005f10(_jspx_page_context))
        return;
      out.write("\"  title=\"");
      if (_jspx_meth_bean_005fmessage_005f11(_jspx_page_context))
        return;
      out.write("\" onClick=\"javascript:window.close()\"></td>\n        </tr>\n      </table>\n      <!--Start list action-->\n      <!--End List Actions-->\n    </td>\n  </tr>\n</table>\n</body>\n</html>\n");
    } catch (Throwable t) {
      // SkipPageException is treated as a normal stop and ignored. Any other Throwable first
      // clears whatever is still buffered in the top-level writer, so partial markup is dropped,
      // and is then passed to handlePageException; output already sent by autoflush cannot be
      // taken back.
      if (!(t instanceof SkipPageException)){
        // out may still point at a pushed BodyContent when the failure occurs, so it is reset to
        // the top-level writer before the buffer is cleared.
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // The finally block returns the page context on every path, including the early returns
      // after SKIP_PAGE.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }

  /**
   * Writes the heading for key sdp.requests.MergeReq.Title as a top-level tag. It returns true
   * only when doEndTag asks to skip the page, in which case the handler is not handed back to the
   * pool; otherwise it calls reuse and returns false. Every bean:message helper below follows this
   * pattern and differs only in key and parent.
   */
  private boolean _jspx_meth_bean_005fmessage_005f0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  bean:message
    MessageTag _jspx_th_bean_005fmessage_005f0 = (MessageTag) _005fjspx_005ftagPool_005fbean_005fmessage_0026_005fkey_005fnobody.get(MessageTag.class);
    _jspx_th_bean_005fmessage_005f0.setPageContext(_jspx_page_context);
    _jspx_th_bean_005fmessage_005f0.setParent(null);
    _jspx_th_bean_005fmessage_005f0.setKey("sdp.requests.MergeReq.Title");
    int _jspx_eval_bean_005fmessage_005f0 = _jspx_th_bean_005fmessage_005f0.doStartTag();
    if (_jspx_th_bean_005fmessage_005f0.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    _005fjspx_005ftagPool_005fbean_005fmessage_0026_005fkey_005fnobody.reuse(_jspx_th_bean_005fmessage_005f0);
    return false;
  }

  /**
   * Label before the search field, key sdp.requests.MergeReq.searchHead, with the search form as
   * parent.
   */
  private boolean _jspx_meth_bean_005fmessage_005f1(JspTag _jspx_th_html_005fform_005f0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  bean:message
    MessageTag _jspx_th_bean_005fmessage_005f1 = (MessageTag) _005fjspx_005ftagPool_005fbean_005fmessage_0026_005fkey_005fnobody.get(MessageTag.class);
    _jspx_th_bean_005fmessage_005f1.setPageContext(_jspx_page_context);
    _jspx_th_bean_005fmessage_005f1.setParent((Tag) _jspx_th_html_005fform_005f0);
    _jspx_th_bean_005fmessage_005f1.setKey("sdp.requests.MergeReq.searchHead");
    int _jspx_eval_bean_005fmessage_005f1 = _jspx_th_bean_005fmessage_005f1.doStartTag();
    if (_jspx_th_bean_005fmessage_005f1.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    _005fjspx_005ftagPool_005fbean_005fmessage_0026_005fkey_005fnobody.reuse(_jspx_th_bean_005fmessage_005f1);
    return false;
  }

  /**
   * Body-less text field for searchText with class formStyle and width 200; its value is filled by
   * Struts from the form bean of the enclosing form.
   */
  private boolean _jspx_meth_html_005ftext_005f0(JspTag _jspx_th_html_005fform_005f0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  html:text
    TextTag _jspx_th_html_005ftext_005f0 = (TextTag) _005fjspx_005ftagPool_005fhtml_005ftext_0026_005fstyleClass_005fstyle_005fproperty_005fnobody.get(TextTag.class);
    _jspx_th_html_005ftext_005f0.setPageContext(_jspx_page_context);
    _jspx_th_html_005ftext_005f0.setParent((Tag) _jspx_th_html_005fform_005f0);
    _jspx_th_html_005ftext_005f0.setProperty("searchText");
    _jspx_th_html_005ftext_005f0.setStyleClass("formStyle");
    _jspx_th_html_005ftext_005f0.setStyle("width:200");
    int _jspx_eval_html_005ftext_005f0 = _jspx_th_html_005ftext_005f0.doStartTag();
    if (_jspx_th_html_005ftext_005f0.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    _005fjspx_005ftagPool_005fhtml_005ftext_0026_005fstyleClass_005fstyle_005fproperty_005fnobody.reuse(_jspx_th_html_005ftext_005f0);
    return false;
  }

  /**
   * Label before the view menu, key sdp.common.show, with the search form as parent.
   */
  private boolean _jspx_meth_bean_005fmessage_005f2(JspTag _jspx_th_html_005fform_005f0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  bean:message
    MessageTag _jspx_th_bean_005fmessage_005f2 = (MessageTag) _005fjspx_005ftagPool_005fbean_005fmessage_0026_005fkey_005fnobody.get(MessageTag.class);
    _jspx_th_bean_005fmessage_005f2.setPageContext(_jspx_page_context);
    _jspx_th_bean_005fmessage_005f2.setParent((Tag) _jspx_th_html_005fform_005f0);
    _jspx_th_bean_005fmessage_005f2.setKey("sdp.common.show");
    int _jspx_eval_bean_005fmessage_005f2 = _jspx_th_bean_005fmessage_005f2.doStartTag();
    if (_jspx_th_bean_005fmessage_005f2.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    _005fjspx_005ftagPool_005fbean_005fmessage_0026_005fkey_005fnobody.reuse(_jspx_th_bean_005fmessage_005f2);
    return false;
  }

  /**
   * Writes one option per item of the request-scope OPTIONS_LIST into the page-size menu, with var
   * value holding the current item. Unlike the other helpers it wraps its work in try, catch and
   * finally: on a throw it pops any counted bodies and calls doCatch, and the finally block always
   * runs doFinally and returns the handler to its pool, even after a true return.
   */
  private boolean _jspx_meth_c_005fforEach_005f0(JspTag _jspx_th_component_005fRecord_005f0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:forEach
    ForEachTag _jspx_th_c_005fforEach_005f0 = (ForEachTag) _005fjspx_005ftagPool_005fc_005fforEach_0026_005fvar_005fitems.get(ForEachTag.class);
    _jspx_th_c_005fforEach_005f0.setPageContext(_jspx_page_context);
    _jspx_th_c_005fforEach_005f0.setParent((Tag) _jspx_th_component_005fRecord_005f0);
    _jspx_th_c_005fforEach_005f0.setVar("value");
    _jspx_th_c_005fforEach_005f0.setItems("${requestScope.OPTIONS_LIST}");
    // One-element array passed to the nested helpers so it can be shared by reference; it counts
    // pushed bodies that must be popped if a throw leaves the writer stack out of balance.
    int[] _jspx_push_body_count_c_005fforEach_005f0 = new int[] { 0 };
    try {
      int _jspx_eval_c_005fforEach_005f0 = _jspx_th_c_005fforEach_005f0.doStartTag();
      if (_jspx_eval_c_005fforEach_005f0 != Tag.SKIP_BODY) {
        do {
          out.write("\n\t\t\t<option ");
          if (_jspx_meth_c_005fif_005f0(_jspx_th_c_005fforEach_005f0, _jspx_page_context, _jspx_push_body_count_c_005fforEach_005f0))
            return true;
          out.write(">\n\t\t\t\t");
          if (_jspx_meth_c_005fout_005f0(_jspx_th_c_005fforEach_005f0, _jspx_page_context, _jspx_push_body_count_c_005fforEach_005f0))
            return true;
          out.write("\n\t\t\t</option>\n\t\t");
          int evalDoAfterBody = _jspx_th_c_005fforEach_005f0.doAfterBody();
          if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      }
      if (_jspx_th_c_005fforEach_005f0.doEndTag() == Tag.SKIP_PAGE) {
        return true;
      }
    } catch (Throwable _jspx_exception) {
      // Pops as many body writers as were counted, restoring out to the writer that was current
      // when the loop began.
      while (_jspx_push_body_count_c_005fforEach_005f0[0]-- > 0)
        out = _jspx_page_context.popBody();
      _jspx_th_c_005fforEach_005f0.doCatch(_jspx_exception);
    } finally {
      _jspx_th_c_005fforEach_005f0.doFinally();
      _005fjspx_005ftagPool_005fc_005fforEach_0026_005fvar_005fitems.reuse(_jspx_th_c_005fforEach_005f0);
    }
    return false;
  }

  /**
   * Writes the word selected into the open option tag when the item equals the request-scope
   * RANGE_VALUE under EL == rules, which coerce types before comparing. Example: items 10, 25 and
   * 50 with RANGE_VALUE 25 mark only the second option.
   */
  private boolean _jspx_meth_c_005fif_005f0(JspTag _jspx_th_c_005fforEach_005f0, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_005fforEach_005f0)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_005fif_005f0 = (IfTag) _005fjspx_005ftagPool_005fc_005fif_0026_005ftest.get(IfTag.class);
    _jspx_th_c_005fif_005f0.setPageContext(_jspx_page_context);
    _jspx_th_c_005fif_005f0.setParent((Tag) _jspx_th_c_005fforEach_005f0);
    _jspx_th_c_005fif_005f0.setTest("${value == requestScope.RANGE_VALUE}");
    int _jspx_eval_c_005fif_005f0 = _jspx_th_c_005fif_005f0.doStartTag();
    if (_jspx_eval_c_005fif_005f0 != Tag.SKIP_BODY) {
      do {
        out.write("selected");
        int evalDoAfterBody = _jspx_th_c_005fif_005f0.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_005fif_005f0.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    _005fjspx_005ftagPool_005fc_005fif_0026_005ftest.reuse(_jspx_th_c_005fif_005f0);
    return false;
  }

  /**
   * Writes the current item as the option text; c:out escapes XML characters by default.
   */
  private boolean _jspx_meth_c_005fout_005f0(JspTag _jspx_th_c_005fforEach_005f0, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_005fforEach_005f0)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:out
    OutTag _jspx_th_c_005fout_005f0 = (OutTag) _005fjspx_005ftagPool_005fc_005fout_0026_005fvalue_005fnobody.get(OutTag.class);
    _jspx_th_c_005fout_005f0.setPageContext(_jspx_page_context);
    _jspx_th_c_005fout_005f0.setParent((Tag) _jspx_th_c_005fforEach_005f0);
    _jspx_th_c_005fout_005f0.setValue("${value}");
    int _jspx_eval_c_005fout_005f0 = _jspx_th_c_005fout_005f0.doStartTag();
    if (_jspx_th_c_005fout_005f0.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    _005fjspx_005ftagPool_005fc_005fout_0026_005fvalue_005fnobody.reuse(_jspx_th_c_005fout_005f0);
    return false;
  }

  /**
   * Label of the request id header, key sdp.requests.MergeReq.id, with that header tag as parent.
   */
  private boolean _jspx_meth_bean_005fmessage_005f3(JspTag _jspx_th_table_005fheader_005f1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  bean:message
    MessageTag _jspx_th_bean_005fmessage_005f3 = (MessageTag) _005fjspx_005ftagPool_005fbean_005fmessage_0026_005fkey_005fnobody.get(MessageTag.class);
    _jspx_th_bean_005fmessage_005f3.setPageContext(_jspx_page_context);
    _jspx_th_bean_005fmessage_005f3.setParent((Tag) _jspx_th_table_005fheader_005f1);
    _jspx_th_bean_005fmessage_005f3.setKey("sdp.requests.MergeReq.id");
    int _jspx_eval_bean_005fmessage_005f3 = _jspx_th_bean_005fmessage_005f3.doStartTag();
    if (_jspx_th_bean_005fmessage_005f3.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    _005fjspx_005ftagPool_005fbean_005fmessage_0026_005fkey_005fnobody.reuse(_jspx_th_bean_005fmessage_005f3);
    return false;
  }

  /**
   * Label of the Title header, key sdp.requests.common.title.
   */
  private boolean _jspx_meth_bean_005fmessage_005f4(JspTag _jspx_th_table_005fheader_005f2, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  bean:message
    MessageTag _jspx_th_bean_005fmessage_005f4 = (MessageTag) _005fjspx_005ftagPool_005fbean_005fmessage_0026_005fkey_005fnobody.get(MessageTag.class);
    _jspx_th_bean_005fmessage_005f4.setPageContext(_jspx_page_context);
    _jspx_th_bean_005fmessage_005f4.setParent((Tag) _jspx_th_table_005fheader_005f2);
    _jspx_th_bean_005fmessage_005f4.setKey("sdp.requests.common.title");
    int _jspx_eval_bean_005fmessage_005f4 = _jspx_th_bean_005fmessage_005f4.doStartTag();
    if (_jspx_th_bean_005fmessage_005f4.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    _005fjspx_005ftagPool_005fbean_005fmessage_0026_005fkey_005fnobody.reuse(_jspx_th_bean_005fmessage_005f4);
    return false;
  }

  /**
   * Label of the Owner header, key sdp.requests.MergeReq.assignTo.
   */
  private boolean _jspx_meth_bean_005fmessage_005f5(JspTag _jspx_th_table_005fheader_005f3, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  bean:message
    MessageTag _jspx_th_bean_005fmessage_005f5 = (MessageTag) _005fjspx_005ftagPool_005fbean_005fmessage_0026_005fkey_005fnobody.get(MessageTag.class);
    _jspx_th_bean_005fmessage_005f5.setPageContext(_jspx_page_context);
    _jspx_th_bean_005fmessage_005f5.setParent((Tag) _jspx_th_table_005fheader_005f3);
    _jspx_th_bean_005fmessage_005f5.setKey("sdp.requests.MergeReq.assignTo");
    int _jspx_eval_bean_005fmessage_005f5 = _jspx_th_bean_005fmessage_005f5.doStartTag();
    if (_jspx_th_bean_005fmessage_005f5.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    _005fjspx_005ftagPool_005fbean_005fmessage_0026_005fkey_005fnobody.reuse(_jspx_th_bean_005fmessage_005f5);
    return false;
  }

  /**
   * Label of the Requester header, key sdp.requests.MergeReq.requester.
   */
  private boolean _jspx_meth_bean_005fmessage_005f6(JspTag _jspx_th_table_005fheader_005f4, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  bean:message
    MessageTag _jspx_th_bean_005fmessage_005f6 = (MessageTag) _005fjspx_005ftagPool_005fbean_005fmessage_0026_005fkey_005fnobody.get(MessageTag.class);
    _jspx_th_bean_005fmessage_005f6.setPageContext(_jspx_page_context);
    _jspx_th_bean_005fmessage_005f6.setParent((Tag) _jspx_th_table_005fheader_005f4);
    _jspx_th_bean_005fmessage_005f6.setKey("sdp.requests.MergeReq.requester");
    int _jspx_eval_bean_005fmessage_005f6 = _jspx_th_bean_005fmessage_005f6.doStartTag();
    if (_jspx_th_bean_005fmessage_005f6.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    _005fjspx_005ftagPool_005fbean_005fmessage_0026_005fkey_005fnobody.reuse(_jspx_th_bean_005fmessage_005f6);
    return false;
  }

  /**
   * Message shown when the record count is zero, key sdp.requests.listview.norequestmessage, with
   * the results form as parent.
   */
  private boolean _jspx_meth_bean_005fmessage_005f7(JspTag _jspx_th_html_005fform_005f1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  bean:message
    MessageTag _jspx_th_bean_005fmessage_005f7 = (MessageTag) _005fjspx_005ftagPool_005fbean_005fmessage_0026_005fkey_005fnobody.get(MessageTag.class);
    _jspx_th_bean_005fmessage_005f7.setPageContext(_jspx_page_context);
    _jspx_th_bean_005fmessage_005f7.setParent((Tag) _jspx_th_html_005fform_005f1);
    _jspx_th_bean_005fmessage_005f7.setKey("sdp.requests.listview.norequestmessage");
    int _jspx_eval_bean_005fmessage_005f7 = _jspx_th_bean_005fmessage_005f7.doStartTag();
    if (_jspx_th_bean_005fmessage_005f7.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    _005fjspx_005ftagPool_005fbean_005fmessage_0026_005fkey_005fnobody.reuse(_jspx_th_bean_005fmessage_005f7);
    return false;
  }

  /**
   * Request id cell value: c:out of the VALUE attribute that the cell tag exposes for its column.
   */
  private boolean _jspx_meth_c_005fout_005f1(JspTag _jspx_th_table_005fcell_005f1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:out
    OutTag _jspx_th_c_005fout_005f1 = (OutTag) _005fjspx_005ftagPool_005fc_005fout_0026_005fvalue_005fnobody.get(OutTag.class);
    _jspx_th_c_005fout_005f1.setPageContext(_jspx_page_context);
    _jspx_th_c_005fout_005f1.setParent((Tag) _jspx_th_table_005fcell_005f1);
    _jspx_th_c_005fout_005f1.setValue("${VALUE}");
    int _jspx_eval_c_005fout_005f1 = _jspx_th_c_005fout_005f1.doStartTag();
    if (_jspx_th_c_005fout_005f1.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    _005fjspx_005ftagPool_005fc_005fout_0026_005fvalue_005fnobody.reuse(_jspx_th_c_005fout_005f1);
    return false;
  }

  /**
   * Unassigned label, key sdp.requests.common.unAssign, written when owner is null or the text
   * null.
   */
  private boolean _jspx_meth_bean_005fmessage_005f8(JspTag _jspx_th_table_005fcell_005f3, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  bean:message
    MessageTag _jspx_th_bean_005fmessage_005f8 = (MessageTag) _005fjspx_005ftagPool_005fbean_005fmessage_0026_005fkey_005fnobody.get(MessageTag.class);
    _jspx_th_bean_005fmessage_005f8.setPageContext(_jspx_page_context);
    _jspx_th_bean_005fmessage_005f8.setParent((Tag) _jspx_th_table_005fcell_005f3);
    _jspx_th_bean_005fmessage_005f8.setKey("sdp.requests.common.unAssign");
    int _jspx_eval_bean_005fmessage_005f8 = _jspx_th_bean_005fmessage_005f8.doStartTag();
    if (_jspx_th_bean_005fmessage_005f8.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    _005fjspx_005ftagPool_005fbean_005fmessage_0026_005fkey_005fnobody.reuse(_jspx_th_bean_005fmessage_005f8);
    return false;
  }

  /**
   * Owner cell value: c:out of VALUE, written only when owner has a real name.
   */
  private boolean _jspx_meth_c_005fout_005f2(JspTag _jspx_th_table_005fcell_005f3, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:out
    OutTag _jspx_th_c_005fout_005f2 = (OutTag) _005fjspx_005ftagPool_005fc_005fout_0026_005fvalue_005fnobody.get(OutTag.class);
    _jspx_th_c_005fout_005f2.setPageContext(_jspx_page_context);
    _jspx_th_c_005fout_005f2.setParent((Tag) _jspx_th_table_005fcell_005f3);
    _jspx_th_c_005fout_005f2.setValue("${VALUE}");
    int _jspx_eval_c_005fout_005f2 = _jspx_th_c_005fout_005f2.doStartTag();
    if (_jspx_th_c_005fout_005f2.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    _005fjspx_005ftagPool_005fc_005fout_0026_005fvalue_005fnobody.reuse(_jspx_th_c_005fout_005f2);
    return false;
  }

  /**
   * Requester cell value: c:out of VALUE, escaped like the other cells.
   */
  private boolean _jspx_meth_c_005fout_005f3(JspTag _jspx_th_table_005fcell_005f4, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:out
    OutTag _jspx_th_c_005fout_005f3 = (OutTag) _005fjspx_005ftagPool_005fc_005fout_0026_005fvalue_005fnobody.get(OutTag.class);
    _jspx_th_c_005fout_005f3.setPageContext(_jspx_page_context);
    _jspx_th_c_005fout_005f3.setParent((Tag) _jspx_th_table_005fcell_005f4);
    _jspx_th_c_005fout_005f3.setValue("${VALUE}");
    int _jspx_eval_c_005fout_005f3 = _jspx_th_c_005fout_005f3.doStartTag();
    if (_jspx_th_c_005fout_005f3.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    _005fjspx_005ftagPool_005fc_005fout_0026_005fvalue_005fnobody.reuse(_jspx_th_c_005fout_005f3);
    return false;
  }

  /**
   * Footer instruction, key sdp.requests.MergeReq.chooseDesc; a top-level tag, so its parent is
   * null.
   */
  private boolean _jspx_meth_bean_005fmessage_005f9(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  bean:message
    MessageTag _jspx_th_bean_005fmessage_005f9 = (MessageTag) _005fjspx_005ftagPool_005fbean_005fmessage_0026_005fkey_005fnobody.get(MessageTag.class);
    _jspx_th_bean_005fmessage_005f9.setPageContext(_jspx_page_context);
    _jspx_th_bean_005fmessage_005f9.setParent(null);
    _jspx_th_bean_005fmessage_005f9.setKey("sdp.requests.MergeReq.chooseDesc");
    int _jspx_eval_bean_005fmessage_005f9 = _jspx_th_bean_005fmessage_005f9.doStartTag();
    if (_jspx_th_bean_005fmessage_005f9.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    _005fjspx_005ftagPool_005fbean_005fmessage_0026_005fkey_005fnobody.reuse(_jspx_th_bean_005fmessage_005f9);
    return false;
  }

  /**
   * Caption of the Cancel button, key sdp.common.cancel; a top-level tag.
   */
  private boolean _jspx_meth_bean_005fmessage_005f10(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  bean:message
    MessageTag _jspx_th_bean_005fmessage_005f10 = (MessageTag) _005fjspx_005ftagPool_005fbean_005fmessage_0026_005fkey_005fnobody.get(MessageTag.class);
    _jspx_th_bean_005fmessage_005f10.setPageContext(_jspx_page_context);
    _jspx_th_bean_005fmessage_005f10.setParent(null);
    _jspx_th_bean_005fmessage_005f10.setKey("sdp.common.cancel");
    int _jspx_eval_bean_005fmessage_005f10 = _jspx_th_bean_005fmessage_005f10.doStartTag();
    if (_jspx_th_bean_005fmessage_005f10.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    _005fjspx_005ftagPool_005fbean_005fmessage_0026_005fkey_005fnobody.reuse(_jspx_th_bean_005fmessage_005f10);
    return false;
  }

  /**
   * Title of the Cancel button, with the same key as the caption, so both show the same localized
   * text.
   */
  private boolean _jspx_meth_bean_005fmessage_005f11(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  bean:message
    MessageTag _jspx_th_bean_005fmessage_005f11 = (MessageTag) _005fjspx_005ftagPool_005fbean_005fmessage_0026_005fkey_005fnobody.get(MessageTag.class);
    _jspx_th_bean_005fmessage_005f11.setPageContext(_jspx_page_context);
    _jspx_th_bean_005fmessage_005f11.setParent(null);
    _jspx_th_bean_005fmessage_005f11.setKey("sdp.common.cancel");
    int _jspx_eval_bean_005fmessage_005f11 = _jspx_th_bean_005fmessage_005f11.doStartTag();
    if (_jspx_th_bean_005fmessage_005f11.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    _005fjspx_005ftagPool_005fbean_005fmessage_0026_005fkey_005fnobody.reuse(_jspx_th_bean_005fmessage_005f11);
    return false;
  }
}
