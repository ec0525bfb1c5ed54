/*
 * Renders, as UTF-8 HTML, a pop-up page that lists the requests tied to one record, named by the
 * request attributes ReqId and Req_name. The page has a view filter that posts back to
 * /ListRequests.do, a pagination bar that posts to a NavigateByAdminRecords action, and a table
 * with Title, DueBy, Owner, Status and CreatedDate columns drawn from the request-scoped "Model".
 * Everything past the page head sits inside a logic:present check on Model, so without Model only
 * the head and the empty layout are sent. Tag handlers come from per-servlet pools that _jspInit
 * creates and _jspDestroy releases. _jspService takes each handler through its start, body and end
 * calls and then returns it to its pool, while the small _jspx_meth helpers render bodiless tags
 * and return true when the rest of the page must be abandoned.
 */
package org.apache.jsp.workorder;

import com.adventnet.servicedesk.common.CompareImpl;
import com.adventnet.servicedesk.common.DateTime;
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
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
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
import org.apache.struts.taglib.logic.PresentTag;
import org.apache.taglibs.standard.tag.common.core.ChooseTag;
import org.apache.taglibs.standard.tag.common.core.OtherwiseTag;
import org.apache.taglibs.standard.tag.el.core.ForEachTag;
import org.apache.taglibs.standard.tag.el.core.IfTag;
import org.apache.taglibs.standard.tag.el.core.OutTag;
import org.apache.taglibs.standard.tag.el.core.WhenTag;

/**
 * Page servlet driven by the JSP runtime through HttpJspBase: the container calls _jspInit once,
 * _jspService for each request, and _jspDestroy on unload, so the pool fields set in _jspInit are
 * shared by all concurrent requests.
 */
public final class ListRequests_jsp extends HttpJspBase
    implements JspSourceDependent {

  public ListRequests_jsp() {}

  /**
   * Paths of the included fragments whose markup is inlined into _jspService; the static block
   * fills it once per class load and it is never changed afterwards.
   */
  private static Vector _jspx_dependants;

  static {
    // Capacity 2 matches the two fragments added below; the head section and the recordIncrements
    // navigation form in _jspService come from these two includes.
    _jspx_dependants = new Vector(2);
    _jspx_dependants.add("/jsp/SDPIncludes.jspf");
    _jspx_dependants.add("/workorder/../admin/NavigateByAdminRecords.jspf");
  }

  /**
   * JspSourceDependent contract: hands the container the shared static list itself, so the
   * container can track the included fragments this page depends on.
   */
  public List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Escapes the five HTML-special characters so a value can sit inside element text or a quoted
   * attribute. String.valueOf turns null into the text "null" rather than failing; for example,
   * a<b & "c" becomes a&lt;b &amp; &quot;c&quot;. Every other character, including non-ASCII, is
   * copied unchanged, and the buffer is sized to the input length as a starting capacity only.
   */
  private static String htmlEncode(Object value) {
    String s = String.valueOf(value);
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      // Each special character maps to exactly one entity; the ampersand case matters most,
      // because an unescaped & would start a false entity in the browser.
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

  /**
   * One pool per distinct combination of tag type and attribute set, so handlers configured alike
   * are shared; the long names list the attributes each pool's handlers are set with. Handlers
   * taken with get are handed back with reuse once doEndTag has returned normally.
   */
  private TagHandlerPool _jspx_tagPool_logic_present_scope_name;
  private TagHandlerPool _jspx_tagPool_bean_message_key_nobody;
  private TagHandlerPool _jspx_tagPool_html_form_action;
  private TagHandlerPool _jspx_tagPool_html_hidden_value_property_nobody;
  private TagHandlerPool _jspx_tagPool_html_select_styleClass_style_property_onchange;
  private TagHandlerPool _jspx_tagPool_html_option_value;
  private TagHandlerPool _jspx_tagPool_table_table_dataSource;
  private TagHandlerPool _jspx_tagPool_component_Record_totalRecords_toIndex_optionsList_fromIndex_forwardTo;
  private TagHandlerPool _jspx_tagPool_c_choose;
  private TagHandlerPool _jspx_tagPool_c_when_test;
  private TagHandlerPool _jspx_tagPool_c_otherwise;
  private TagHandlerPool _jspx_tagPool_c_forEach_var_items;
  private TagHandlerPool _jspx_tagPool_c_if_test;
  private TagHandlerPool _jspx_tagPool_c_out_value_nobody;
  private TagHandlerPool _jspx_tagPool_table_columns;
  private TagHandlerPool _jspx_tagPool_table_header_headerName;
  private TagHandlerPool _jspx_tagPool_table_rows_originalValuesRequired;
  private TagHandlerPool _jspx_tagPool_table_cell_columnName;

  /**
   * Creates every pool before the first request; _jspService relies on all eighteen being
   * non-null, so a pool added to the fields must also be created here and released in _jspDestroy.
   */
  public void _jspInit() {
    _jspx_tagPool_logic_present_scope_name = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_bean_message_key_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_form_action = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_hidden_value_property_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_select_styleClass_style_property_onchange = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_option_value = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_table_table_dataSource = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_component_Record_totalRecords_toIndex_optionsList_fromIndex_forwardTo = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_choose = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_when_test = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_otherwise = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_forEach_var_items = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_if_test = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_out_value_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_table_columns = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_table_header_headerName = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_table_rows_originalValuesRequired = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_table_cell_columnName = TagHandlerPool.getTagHandlerPool(getServletConfig());
  }

  /**
   * Releases each pool created in _jspInit, letting the pooled handlers free their resources when
   * the servlet is taken out of service.
   */
  public void _jspDestroy() {
    _jspx_tagPool_logic_present_scope_name.release();
    _jspx_tagPool_bean_message_key_nobody.release();
    _jspx_tagPool_html_form_action.release();
    _jspx_tagPool_html_hidden_value_property_nobody.release();
    _jspx_tagPool_html_select_styleClass_style_property_onchange.release();
    _jspx_tagPool_html_option_value.release();
    _jspx_tagPool_table_table_dataSource.release();
    _jspx_tagPool_component_Record_totalRecords_toIndex_optionsList_fromIndex_forwardTo.release();
    _jspx_tagPool_c_choose.release();
    _jspx_tagPool_c_when_test.release();
    _jspx_tagPool_c_otherwise.release();
    _jspx_tagPool_c_forEach_var_items.release();
    _jspx_tagPool_c_if_test.release();
    _jspx_tagPool_c_out_value_nobody.release();
    _jspx_tagPool_table_columns.release();
    _jspx_tagPool_table_header_headerName.release();
    _jspx_tagPool_table_rows_originalValuesRequired.release();
    _jspx_tagPool_table_cell_columnName.release();
  }

  /**
   * Writes the whole page in one pass: the head and script includes, then, only if Model is
   * present in request scope, the filter bar, the pagination bar, the header row and one table row
   * per record. Any throwable other than SkipPageException is routed to the page's error handling,
   * and the page context is always released in the finally block.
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
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;


    try {
      // The default factory supplies the PageContext that holds the session, application, config
      // and output writer used for the rest of the request.
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html; charset=UTF-8");
      // Arguments ask for a session (true), an 8192-character output buffer and auto-flush (true),
      // so output reaches the client in chunks once the buffer fills, and the catch block below
      // can only discard what is still buffered.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("<!--");
      out.write("$Id");
      out.write(':');
      out.write(" ListRequests.jsp,v 1.17 2006/05/19 14:25:20 devuser Exp $-->\n");
      out.write("\n\n\n\n\n\n\n\n\n\n");

// Resource bundle bound to this request, used later for the navigation labels such as showing, of,
// show and per page.
SDResourceBundle bnd = new  SDResourceBundle(request);

      out.write('\n');

	// The build number is appended as a query string to each stylesheet and script URL, so the
	// URLs change whenever the build number changes.
	String buildNum = SDDataManager.getInstance().getBuildNumber();

      out.write("\n");
      // The default stylesheet is always linked first; a second link below adds either the same
      // sheet again or the Chinese variant after it.
      out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"/style/style.css?");
      out.print(buildNum);
      out.write("\"/>\n");
      out.write("<link rel=\"SHORTCUT ICON\" href=\"/images/favicon.ico\"/>\n");
	// Locale for this request as resolved by ResourcesUtil; it picks the stylesheet and, in the
	// logged-in branch, is passed to the script loader as a string.
	Locale loc = ResourcesUtil.getInstance().getLocale(request);
				String cssLink="/style/style.css";
				// Only a language code of "zh" (case-insensitive, after trimming) switches to
				// style_zh.css; a null locale keeps the default sheet.
				if(loc!=null && loc.getLanguage().trim().equalsIgnoreCase("zh"))
				{
                                        cssLink="/style/style_zh.css";
				}

	// Marks in request scope that the stylesheets have already been written for this request.
	request.setAttribute("CSS_SET", "true");

      out.write("\n");
      out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"");
      out.print(cssLink);
      out.write('?');
      out.print(buildNum);
      out.write("\"/>\n");

SDAuthorizationUtil.getInstance();
	// A session attribute userType chooses between the full script loader and the two basic
	// scripts; the check reads the session, unlike the navigation form further down, which reads a
	// request attribute of the same name.
	if(request.getSession().getAttribute("userType") != null)
	{

      out.write("\n");
      out.write("<script type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      out.write("/scripts/IncludeSDPScripts.js?");
      out.print(buildNum);
      out.write("\"></script>\n");
      // Calls the loader from IncludeSDPScripts.js with the context path, true, the build number
      // and the locale string, all written straight into single-quoted JavaScript literals.
      out.write("<script>includeSDPScripts('");
      out.print(request.getContextPath());
      out.write("', true, '");
      out.print(buildNum);
      out.write("',");
      out.write("'");
      out.print(loc.toString());
      out.write("');</script>");
      out.write("\n");
      out.write("<script>\n");
      out.write("/***********************************************\n");
      out.write("* AnyLink Drop Down Menu- \ufffd Dynamic Drive (www.dynamicdrive.com)\n");
      out.write("* This notice MUST stay intact for legal use\n");
      out.write("* Visit http://www.dynamicdrive.com/ for full source code\n");
      out.write("***********************************************/\n");
      out.write("</script>\n");

	}
	else
	{

      // Without a userType in the session only common.js and validation.js are loaded, each with
      // the build number as cache key.
      out.write("\n");
      out.write("<script language=\"javascript\" type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      out.write("/scripts/common.js?");
      out.print(buildNum);
      out.write("\"></script>\n");
      out.write("<script language=\"javascript\" type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      out.write("/scripts/validation.js?");
      out.print(buildNum);
      out.write("\"></script>");

	}

String sdUserType= (String)session.getAttribute("userType");

      out.write('\n');
      out.write('\n');

     // This page is used for listing all the requests.
     // It holds the layout and the navigation bar.

      out.write("\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n<html><head><title>");
      // Page title from the data manager; everything after this point is the body layout the
      // pop-up shows.
      out.print(SDDataManager.getInstance().getProductName(request));
      out.write("</title>\n\n\n</head>\n<body leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" onLoad=\"loadTip();\">\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n\t\n\t\n\t\n\t<tr>\n\t\t<td>\n\t\t<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n\t\t\t\t<tr> \n                \t<td height=\"30\" align=\"left\" valign=\"middle\" >\n\t\t");
      //  logic:present
      PresentTag _jspx_th_logic_present_0 = (PresentTag) _jspx_tagPool_logic_present_scope_name.get(PresentTag.class);
      _jspx_th_logic_present_0.setPageContext(_jspx_page_context);
      _jspx_th_logic_present_0.setParent(null);
      // Name "Model" in scope "request" is the gate for all content: when that attribute is
      // absent, doStartTag returns SKIP_BODY and the filter, pagination and table are all skipped.
      _jspx_th_logic_present_0.setName("Model");
      _jspx_th_logic_present_0.setScope("request");
      // The same handler cycle repeats for every tag below: doStartTag decides whether the body
      // runs, doAfterBody returns EVAL_BODY_AGAIN to repeat it, and doEndTag returning SKIP_PAGE
      // makes the method return at once, leaving the rest of the page unwritten.
      int _jspx_eval_logic_present_0 = _jspx_th_logic_present_0.doStartTag();
      if (_jspx_eval_logic_present_0 != Tag.SKIP_BODY) {
        do {
          out.write("\n\t\t\n\t\t\t<table width=\"100%\" border=\"0\" cellspacing=\"0\" class=\"whitebgBorder\" cellpadding=\"0\">\n\t\t\t\t<tr>\n\t\t\t\t\t<td align=\"left\" valign=\"middle\" class=\"tableHead\">");
          // The view title is printed as it stands in request scope, while Req_name below goes
          // through htmlEncode.
          out.print( request.getAttribute("ViewTitle") );
          out.write(' ');
          // Each _jspx_meth helper renders one tag and returns true only when that tag asked to
          // skip the rest of the page, which is why every call site returns on true.
          if (_jspx_meth_bean_message_0(_jspx_th_logic_present_0, _jspx_page_context))
            return;
          out.write(' ');
          // htmlEncode turns a missing Req_name into the text "null" rather than an empty cell.
          out.print( htmlEncode(request.getAttribute("Req_name")) );
          out.write("</td>\n\t\t\t\t</tr>\n\t\t\t\t<tr> \n\t\t\t\t\t<td height=\"30\" align=\"left\" valign=\"middle\">\n\t\t\t\t\t\t<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n\t\t\t\t\t\t\t<tr> \n\t\t\t\t\t\t\t    <td align=\"right\" style=\"padding-right:15px\">\n\t\t\t\t\t\t\t    \t[ <a href=\"javascript:window.close()\" class=\"fontBlack\">");
          if (_jspx_meth_bean_message_1(_jspx_th_logic_present_0, _jspx_page_context))
            return;
          out.write("</a> ]\n\t\t\t\t\t\t\t    </td>\n\t\t\t\t\n\t\t\t\t\t\t\t</tr>\n\t\t\t\t\t\t\t<tr>\n\t\t\t\t\t\t\t<td>&nbsp;</td>\n\t\t\t\t\t\t\t</tr>\n\t\t\t\t\t\t\t<tr>\n\t\t\t                \t<td height=\"30\" align=\"left\" valign=\"middle\" class=\"filter\">\n\t\t\t\t\t\t\t  \t<!--Start Filter and Pagination bar-->\n\t\t\t\t\t\t\t\t\t<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n\t\t\t\t\t                \t<tr align=\"left\" valign=\"middle\"> \n\t\t\t\t\t                      \t<td>\n\t\t\t\t\t\t\t\t\t\t  <!--Start Filter-->\n\t\t\t\t\t\t\t\t\t\t\t  \t<table border=\"0\" cellpadding=\"2\" cellspacing=\"0\">\n\t\t\t\t\t\t\t                        <tr> \n\t\t\t\t\t\t\t                         \t<td width=\"10\" align=\"left\" valign=\"middle\" class=\"fontBlack\">\n\t\t\t\t\t\t\t\t\t\t\t\t\t    <img src=\"/images/filterstart.gif\" width=\"5\" height=\"14\" hspace=\"3\" vspace=\"0\"> \n\t\t\t\t\t\t\t                          \t</td>\n\t\t\t\t\t\t\t                          \t<td align=\"left\" nowrap class=\"fontBlackBold\"> ");
          if (_jspx_meth_bean_message_2(_jspx_th_logic_present_0, _jspx_page_context))
            return;
          out.write(" </td>\n\t\t\t\t\t\t\t                          \t<td align=\"right\" valign=\"middle\" nowrap class=\"fontBlack\"> ");
          if (_jspx_meth_bean_message_3(_jspx_th_logic_present_0, _jspx_page_context))
            return;
          out.write(" </td>\n\t\t\t\t\t\t\t                          \t");
          //  html:form
          FormTag _jspx_th_html_form_0 = (FormTag) _jspx_tagPool_html_form_action.get(FormTag.class);
          _jspx_th_html_form_0.setPageContext(_jspx_page_context);
          _jspx_th_html_form_0.setParent(_jspx_th_logic_present_0);
          // Struts form that posts the view filter back to /ListRequests.do; the hidden reqId and
          // the viewType select are its children, so their values travel together.
          _jspx_th_html_form_0.setAction("/ListRequests.do");
          int _jspx_eval_html_form_0 = _jspx_th_html_form_0.doStartTag();
          if (_jspx_eval_html_form_0 != Tag.SKIP_BODY) {
            do {
              out.write("\n\t\t\t\t\t\t\t            \t\t\t\t<td align=\"left\" valign=\"middle\" nowrap class=\"fontBlack\">\n\t\t\t\t\t\t\t            \t\t\t\t");

							// The same ReqId request attribute is read again inside the Model
							// table section to build the pagination forward URL.
							String ReqId = (String)request.getAttribute("ReqId");

              out.write(" \n\t\t\t\t\t\t\t                    \t\t\t\n\t\t\t\t\t\t\t                    \t\t\t\t");
              //  html:hidden
              HiddenTag _jspx_th_html_hidden_0 = (HiddenTag) _jspx_tagPool_html_hidden_value_property_nobody.get(HiddenTag.class);
              _jspx_th_html_hidden_0.setPageContext(_jspx_page_context);
              _jspx_th_html_hidden_0.setParent(_jspx_th_html_form_0);
              _jspx_th_html_hidden_0.setProperty("reqId");
              // Hidden form field reqId carries the current record id, so a change of view keeps
              // listing requests for the same record.
              _jspx_th_html_hidden_0.setValue(ReqId);
              int _jspx_eval_html_hidden_0 = _jspx_th_html_hidden_0.doStartTag();
              // Bodiless tag: the doStartTag result is not checked, and only doEndTag can stop the
              // page.
              if (_jspx_th_html_hidden_0.doEndTag() == Tag.SKIP_PAGE)
                return;
              // Returning the handler to its pool happens only after a normal end; the early
              // return above leaves it out of the pool.
              _jspx_tagPool_html_hidden_value_property_nobody.reuse(_jspx_th_html_hidden_0);
              out.write("\n\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");
              //  html:select
              SelectTag _jspx_th_html_select_0 = (SelectTag) _jspx_tagPool_html_select_styleClass_style_property_onchange.get(SelectTag.class);
              _jspx_th_html_select_0.setPageContext(_jspx_page_context);
              _jspx_th_html_select_0.setParent(_jspx_th_html_form_0);
              // The select binds to the form bean property viewType, so Struts marks the option
              // matching the bean's current value as selected.
              _jspx_th_html_select_0.setProperty("viewType");
              _jspx_th_html_select_0.setStyleClass("formStyle");
              _jspx_th_html_select_0.setStyle("width:auto");
              // Changing the selection submits the enclosing form at once; there is no separate
              // apply button.
              _jspx_th_html_select_0.setOnchange("this.form.submit();");
              int _jspx_eval_html_select_0 = _jspx_th_html_select_0.doStartTag();
              if (_jspx_eval_html_select_0 != Tag.SKIP_BODY) {
                // When doStartTag asks for a buffered body, out is replaced by a BodyContent and
                // every write until popBody, including the option tags, goes into the select's
                // buffer instead of the page.
                if (_jspx_eval_html_select_0 != Tag.EVAL_BODY_INCLUDE) {
                  out = _jspx_page_context.pushBody();
                  _jspx_th_html_select_0.setBodyContent((BodyContent) out);
                  _jspx_th_html_select_0.doInitBody();
                }
                do {
                  out.write("\n\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\n\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");

								// The map keys are the view names sent as option values and the
								// values are localized labels; because it is a TreeMap, options
								// come out in the order set by CompareImpl, not the order of the
								// put calls, and keys that compare equal keep only the last label.
								TreeMap viewList=new TreeMap(new CompareImpl());
								   	// Each label is looked up from the request's resource bundle
								   	// on every request; a missing key makes getString throw, which
								   	// sends the page to the catch block.
								   	viewList.put("Open_Requester",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.openrequests"));
								   	viewList.put("Onhold_Requester",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.requestsonhold"));
							   		viewList.put("All_Pending_Requester",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.allpendingrequests"));
							   		viewList.put("Closed_Requester",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.closedrequests"));
							   		viewList.put("All_Requester",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.allrequests"));
							   		viewList.put("All_Completed_Requester",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.allcompletedrequests"));
							   		Set optionsSet=viewList.entrySet();
								   		String viewN  =	null;
								   		String viewDisp = null;
								   		
								   	// One html:option is rendered per map entry; viewN and
								   	// viewDisp are reassigned on each pass and read only by that
								   	// pass's option tag.
								   	for(Iterator iterator= optionsSet.iterator();iterator.hasNext();)
								   		{
								   				Map.Entry entry=(Map.Entry)iterator.next();
								   				viewN=(String)entry.getKey();
								   				viewDisp=(String)entry.getValue();

                    out.write("\n\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");
                    //  html:option
                    OptionTag _jspx_th_html_option_0 = (OptionTag) _jspx_tagPool_html_option_value.get(OptionTag.class);
                    _jspx_th_html_option_0.setPageContext(_jspx_page_context);
                    _jspx_th_html_option_0.setParent(_jspx_th_html_select_0);
                    // The option value is the internal view name, for example Closed_Requester,
                    // which the form submits as viewType.
                    _jspx_th_html_option_0.setValue(viewN);
                    int _jspx_eval_html_option_0 = _jspx_th_html_option_0.doStartTag();
                    if (_jspx_eval_html_option_0 != Tag.SKIP_BODY) {
                      if (_jspx_eval_html_option_0 != Tag.EVAL_BODY_INCLUDE) {
                        out = _jspx_page_context.pushBody();
                        _jspx_th_html_option_0.setBodyContent((BodyContent) out);
                        _jspx_th_html_option_0.doInitBody();
                      }
                      do {
                        // The localized label becomes the option body and is printed as it stands,
                        // without htmlEncode.
                        out.print( viewDisp );
                        int evalDoAfterBody = _jspx_th_html_option_0.doAfterBody();
                        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                          break;
                      } while (true);
                      // Restores the outer writer; push and pop must stay paired or later output
                      // would land in a tag buffer and be lost.
                      if (_jspx_eval_html_option_0 != Tag.EVAL_BODY_INCLUDE)
                        out = _jspx_page_context.popBody();
                    }
                    if (_jspx_th_html_option_0.doEndTag() == Tag.SKIP_PAGE)
                      return;
                    _jspx_tagPool_html_option_value.reuse(_jspx_th_html_option_0);
                    out.write(" \n\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");
								   		}
                  out.write("\n\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\n\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\n\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");
                  int evalDoAfterBody = _jspx_th_html_select_0.doAfterBody();
                  if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
                } while (true);
                if (_jspx_eval_html_select_0 != Tag.EVAL_BODY_INCLUDE)
                  out = _jspx_page_context.popBody();
              }
              // The select's end tag writes the buffered options into the page, so the whole
              // select element appears only here.
              if (_jspx_th_html_select_0.doEndTag() == Tag.SKIP_PAGE)
                return;
              _jspx_tagPool_html_select_styleClass_style_property_onchange.reuse(_jspx_th_html_select_0);
              out.write("\n\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\n\t\t\t\t\t\t\t\t\t\t\t\t\t\t</td>\n\t\t\t\t\t\t\t\t\t\t\t\t\t\t");
              int evalDoAfterBody = _jspx_th_html_form_0.doAfterBody();
              if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                break;
            } while (true);
          }
          // End of the filter form; the form handler is pooled again only when the page goes on.
          if (_jspx_th_html_form_0.doEndTag() == Tag.SKIP_PAGE)
            return;
          _jspx_tagPool_html_form_action.reuse(_jspx_th_html_form_0);
          out.write("\n\t\t\t\t\t\t\t\t\t\t\t\t\t\t<td width=\"5\" align=\"center\" valign=\"middle\" class=\"fontBlack\"><!--|--></td>\n\t\t\t\t\t\t\t                          \t<td nowrap><!--a href=\"#\" class=\"fontBlack\"title=\"Create New View\">Create New View</a--></td>\n\t\t\t\t\t\t\t                        </tr>\n\t\t\t\t\t\t                      \t</table><!--End Filter-->\n\t\t\t\t\t\t\t\t\t\t  \t</td>\n\t\t\t\t\t                      \t<td width=\"1%\"><img src=\"/images/separator.gif\" width=\"8\" height=\"20\"></td>\n\t\t\t\t\t                      \t<td align=\"right\">\n\t\t\t\t\t\t\t\t\t\t\t");
          //  table:table
          TableModelTag _jspx_th_table_table_0 = (TableModelTag) _jspx_tagPool_table_table_dataSource.get(TableModelTag.class);
          _jspx_th_table_table_0.setPageContext(_jspx_page_context);
          _jspx_th_table_table_0.setParent(_jspx_th_logic_present_0);
          // The table model tag reads its data from the attribute named "Model", the same one
          // logic:present checked; the column, row and cell tags below all nest inside it.
          _jspx_th_table_table_0.setDataSource("Model");
          int _jspx_eval_table_table_0 = _jspx_th_table_table_0.doStartTag();
          if (_jspx_eval_table_table_0 != Tag.SKIP_BODY) {
            // Scripting variables published by the table tag; they are declared inside this branch
            // so they exist only while the table body runs.
            Long RECORDS_COUNT = null;
            Long START_INDEX = null;
            Long END_INDEX = null;
            Integer COLUMN_COUNT = null;
            Integer ROW_COUNT = null;
            String USER_VAR = null;
            String ORIGINAL_VAR = null;
            if (_jspx_eval_table_table_0 != Tag.EVAL_BODY_INCLUDE) {
              out = _jspx_page_context.pushBody();
              _jspx_th_table_table_0.setBodyContent((BodyContent) out);
              _jspx_th_table_table_0.doInitBody();
            }
            // findAttribute searches page, request, session and application scope in turn, so
            // these pick up whatever the table tag stored after doStartTag and doInitBody.
            RECORDS_COUNT = (Long) _jspx_page_context.findAttribute("RECORDS_COUNT");
            START_INDEX = (Long) _jspx_page_context.findAttribute("START_INDEX");
            END_INDEX = (Long) _jspx_page_context.findAttribute("END_INDEX");
            COLUMN_COUNT = (Integer) _jspx_page_context.findAttribute("COLUMN_COUNT");
            ROW_COUNT = (Integer) _jspx_page_context.findAttribute("ROW_COUNT");
            USER_VAR = (String) _jspx_page_context.findAttribute("USER_VAR");
            ORIGINAL_VAR = (String) _jspx_page_context.findAttribute("ORIGINAL_VAR");
            do {
              out.write("\n\t\t\t\t\t\t\t\t\t\t\t");

				// Copies the record count from page scope into request scope as rec_count;
				// getAttribute here reads page scope only, unlike findAttribute above.
				request.setAttribute("rec_count", (Long) pageContext.getAttribute("RECORDS_COUNT"));
				String Rid = (String)request.getAttribute("ReqId");
				// Forward URL the navigator returns to, built from the record id; for example
				// ReqId 42 gives /ListRequests.do?id=42.
				String forwardToStr = "/ListRequests.do?id=" + Rid;

              out.write("\n\t\t\t\t\t\t\t\t\t\t\t");
              //  component:Record
              RecordsNavigationTag _jspx_th_component_Record_0 = (RecordsNavigationTag) _jspx_tagPool_component_Record_totalRecords_toIndex_optionsList_fromIndex_forwardTo.get(RecordsNavigationTag.class);
              _jspx_th_component_Record_0.setPageContext(_jspx_page_context);
              _jspx_th_component_Record_0.setParent(_jspx_th_table_table_0);
              // Total, start and end come from the table tag's variables, so the navigation bar
              // shows the same page window as the rows below.
              _jspx_th_component_Record_0.setTotalRecords(RECORDS_COUNT);
              _jspx_th_component_Record_0.setFromIndex(START_INDEX);
              _jspx_th_component_Record_0.setToIndex(END_INDEX);
              // The options list is passed by name; the page-size choices later come from
              // requestScope.OPTIONS_LIST.
              _jspx_th_component_Record_0.setOptionsList("optionsList");
              _jspx_th_component_Record_0.setForwardTo(forwardToStr);
              int _jspx_eval_component_Record_0 = _jspx_th_component_Record_0.doStartTag();
              if (_jspx_eval_component_Record_0 != Tag.SKIP_BODY) {
                String TOTAL_RECORDS = null;
                String FROM_INDEX = null;
                String TO_INDEX = null;
                List OPTIONS_LIST = null;
                Boolean IS_FIRST = null;
                Boolean IS_LAST = null;
                String FORWARD_TO = null;
                // Variables published by the navigation tag, held as strings and booleans; they
                // are read once before the body and again after each doAfterBody.
                TOTAL_RECORDS = (String) _jspx_page_context.findAttribute("TOTAL_RECORDS");
                FROM_INDEX = (String) _jspx_page_context.findAttribute("FROM_INDEX");
                TO_INDEX = (String) _jspx_page_context.findAttribute("TO_INDEX");
                OPTIONS_LIST = (List) _jspx_page_context.findAttribute("OPTIONS_LIST");
                IS_FIRST = (Boolean) _jspx_page_context.findAttribute("IS_FIRST");
                IS_LAST = (Boolean) _jspx_page_context.findAttribute("IS_LAST");
                FORWARD_TO = (String) _jspx_page_context.findAttribute("FORWARD_TO");
                do {
                  out.write("\n\t\t\t\t\t                                ");
                  // submitForm sets the hidden OnSelect field to "true" before submitting, so the
                  // navigator can tell a page-size change from a click on a first, previous, next
                  // or last button, which leaves it "false".
                  out.write("<script>\nfunction submitForm(form)\n{\n\tform.OnSelect.value = \"true\";\n\tform.submit();\n}\n</script>\n<script language='javascript' src='scripts/navigationEntryValidator.js'></script>\n<script language='javascript' src='scripts/validation.js'></script>\n\n<table border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\n    <tr align=\"center\"> \n");

                                           		String navigatorString="NavigateByAdminRecords.do";
                                           		// A missing userType request attribute chooses the
                                           		// .sd action path; when it is present the .do path
                                           		// is used.
                                           		if ( request.getAttribute("userType")== null )
                                           			navigatorString="NavigateByAdminRecords.sd";

                  out.write("\n<form name='recordIncrements' action='");
                  out.print(navigatorString);
                  out.write("' method='get'>\n        <td align=\"left\" valign=\"middle\" nowrap class=\"fontBlack\"> ");
                  // Shows a range such as "Showing 11-20 of 57", built from the label resource and
                  // the navigation tag's FROM_INDEX, TO_INDEX and TOTAL_RECORDS strings.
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
                  // TOTAL_RECORDS must hold a decimal integer, because new Integer parses it and
                  // throws NumberFormatException otherwise; with "0" the first and previous
                  // controls are drawn as plain disabled images and the IS_FIRST test is skipped.
                  if (new Integer(TOTAL_RECORDS).intValue() == 0) {
                    out.write("\n      \t\t\t\t<td align=\"left\" valign=\"middle\">\n\t\t\t\t<img name='first' align='middle' src=\"/images/pagenav_first_off.gif\" title='");
                    out.print(bnd.getString("sdp.reports.customReport.firstpage"));
                    out.write("' width=\"24\" height=\"18\" border=\"0\"></td>\n\t\t\t\t<td><img name='previous' src=\"/images/pagenav_previous_off.gif\" title='");
                    out.print(bnd.getString("sdp.reports.customReport.previouspage"));
                    out.write("' width=\"24\" height=\"18\" border=\"0\" align='middle'></td>\n\t\t\t\t");
                  } else {
                    out.write("\n\t\t\t");
                    //  c:choose
                    ChooseTag _jspx_th_c_choose_0 = (ChooseTag) _jspx_tagPool_c_choose.get(ChooseTag.class);
                    _jspx_th_c_choose_0.setPageContext(_jspx_page_context);
                    _jspx_th_c_choose_0.setParent(_jspx_th_component_Record_0);
                    int _jspx_eval_c_choose_0 = _jspx_th_c_choose_0.doStartTag();
                    // c:choose with one when and one otherwise: the otherwise body runs only when
                    // IS_FIRST is not true.
                    if (_jspx_eval_c_choose_0 != Tag.SKIP_BODY) {
                      do {
                        out.write("\n        \t\t");
                        //  c:when
                        WhenTag _jspx_th_c_when_0 = (WhenTag) _jspx_tagPool_c_when_test.get(WhenTag.class);
                        _jspx_th_c_when_0.setPageContext(_jspx_page_context);
                        _jspx_th_c_when_0.setParent(_jspx_th_c_choose_0);
                        // IS_FIRST is looked up by the expression language across the scopes, so
                        // it reads the attribute the navigation tag set, not the local Java
                        // variable.
                        _jspx_th_c_when_0.setTest("${IS_FIRST}");
                        int _jspx_eval_c_when_0 = _jspx_th_c_when_0.doStartTag();
                        if (_jspx_eval_c_when_0 != Tag.SKIP_BODY) {
                          do {
                            out.write("\n      \t\t\t\t<td align=\"left\" valign=\"middle\">\n\t\t\t\t<img name='first' align='middle' src=\"/images/pagenav_first_off.gif\" title='");
                            out.print(bnd.getString("sdp.reports.customReport.firstpage"));
                            out.write("' width=\"24\" height=\"18\" border=\"0\"></td>\n\t\t\t\t<td><img name='previous' src=\"/images/pagenav_previous_off.gif\" title='");
                            out.print(bnd.getString("sdp.reports.customReport.previouspage"));
                            out.write("' width=\"24\" height=\"18\" border=\"0\" align='middle'></td>\n                            ");
                            int evalDoAfterBody = _jspx_th_c_when_0.doAfterBody();
                            if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                              break;
                          } while (true);
                        }
                        if (_jspx_th_c_when_0.doEndTag() == Tag.SKIP_PAGE)
                          return;
                        _jspx_tagPool_c_when_test.reuse(_jspx_th_c_when_0);
                        out.write("\n                            ");
                        //  c:otherwise
                        OtherwiseTag _jspx_th_c_otherwise_0 = (OtherwiseTag) _jspx_tagPool_c_otherwise.get(OtherwiseTag.class);
                        // When the page is not the first, the controls become image inputs named
                        // first and previous, so a click submits recordIncrements and sends the
                        // click as that field name.
                        _jspx_th_c_otherwise_0.setPageContext(_jspx_page_context);
                        _jspx_th_c_otherwise_0.setParent(_jspx_th_c_choose_0);
                        int _jspx_eval_c_otherwise_0 = _jspx_th_c_otherwise_0.doStartTag();
                        if (_jspx_eval_c_otherwise_0 != Tag.SKIP_BODY) {
                          do {
                            // Image inputs submit the form with coordinate parameters named after
                            // the input, for example first.x and first.y, which is how the
                            // navigator learns which button was used.
                            out.write("\n\t\t\t\t<td align=\"left\" valign=\"middle\"><input type='image' title='");
                            out.print(bnd.getString("sdp.reports.customReport.firstpage"));
                            out.write("' name='first' src='images/pagenav_first.gif' align='middle'></td>\n\t\t\t\t<td><input type='image' title='");
                            out.print(bnd.getString("sdp.reports.customReport.previouspage"));
                            out.write("' name='previous' src='images/pagenav_previous.gif' align='middle'></td>\n                                ");
                            int evalDoAfterBody = _jspx_th_c_otherwise_0.doAfterBody();
                            if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                              break;
                          } while (true);
                        }
                        if (_jspx_th_c_otherwise_0.doEndTag() == Tag.SKIP_PAGE)
                          return;
                        _jspx_tagPool_c_otherwise.reuse(_jspx_th_c_otherwise_0);
                        out.write("\n                        ");
                        int evalDoAfterBody = _jspx_th_c_choose_0.doAfterBody();
                        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                          break;
                      } while (true);
                    }
                    // Ends the first-and-previous choice; the next-and-last choice below runs
                    // whether or not the record count was zero.
                    if (_jspx_th_c_choose_0.doEndTag() == Tag.SKIP_PAGE)
                      return;
                    _jspx_tagPool_c_choose.reuse(_jspx_th_c_choose_0);
                    out.write(" \n\t\t\t");
                  }
                  out.write("\n\t\t\t");
                  //  c:choose
                  ChooseTag _jspx_th_c_choose_1 = (ChooseTag) _jspx_tagPool_c_choose.get(ChooseTag.class);
                  _jspx_th_c_choose_1.setPageContext(_jspx_page_context);
                  _jspx_th_c_choose_1.setParent(_jspx_th_component_Record_0);
                  int _jspx_eval_c_choose_1 = _jspx_th_c_choose_1.doStartTag();
                  if (_jspx_eval_c_choose_1 != Tag.SKIP_BODY) {
                    do {
                      out.write("\n                            ");
                      //  c:when
                      WhenTag _jspx_th_c_when_1 = (WhenTag) _jspx_tagPool_c_when_test.get(WhenTag.class);
                      _jspx_th_c_when_1.setPageContext(_jspx_page_context);
                      _jspx_th_c_when_1.setParent(_jspx_th_c_choose_1);
                      // On the last page next and last are disabled images; otherwise they are
                      // image inputs that submit the form.
                      _jspx_th_c_when_1.setTest("${IS_LAST}");
                      int _jspx_eval_c_when_1 = _jspx_th_c_when_1.doStartTag();
                      if (_jspx_eval_c_when_1 != Tag.SKIP_BODY) {
                        do {
                          out.write("\n\t\t\t\t<td><img name='next' src=\"/images/pagenav_next_off.gif\" title='");
                          out.print(bnd.getString("sdp.reports.customReport.nextpage"));
                          out.write("' width=\"24\" height=\"18\" border=\"0\" align='middle'></td>\n\t\t\t        <td align=\"right\" valign=\"middle\"><img name='last' src=\"/images/pagenav_lastpage_off.gif\" title='");
                          out.print(bnd.getString("sdp.reports.customReport.lastpage"));
                          out.write("' width=\"24\" height=\"18\" border=\"0\" align='middle'></td>\n                            ");
                          int evalDoAfterBody = _jspx_th_c_when_1.doAfterBody();
                          if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                            break;
                        } while (true);
                      }
                      if (_jspx_th_c_when_1.doEndTag() == Tag.SKIP_PAGE)
                        return;
                      _jspx_tagPool_c_when_test.reuse(_jspx_th_c_when_1);
                      out.write("\n                            ");
                      //  c:otherwise
                      OtherwiseTag _jspx_th_c_otherwise_1 = (OtherwiseTag) _jspx_tagPool_c_otherwise.get(OtherwiseTag.class);
                      _jspx_th_c_otherwise_1.setPageContext(_jspx_page_context);
                      _jspx_th_c_otherwise_1.setParent(_jspx_th_c_choose_1);
                      int _jspx_eval_c_otherwise_1 = _jspx_th_c_otherwise_1.doStartTag();
                      if (_jspx_eval_c_otherwise_1 != Tag.SKIP_BODY) {
                        do {
                          // Next and last mirror the first and previous pair, with the same title
                          // resources and submit behaviour.
                          out.write("\n\t\t\t\t<td><input type='image' title='");
                          out.print(bnd.getString("sdp.reports.customReport.nextpage"));
                          out.write("' name='next' src='images/pagenav_next.gif' align='middle'></td>\n\t\t\t\t<td align=\"right\" valign=\"middle\"><input type='image' title='");
                          out.print(bnd.getString("sdp.reports.customReport.lastpage"));
                          out.write("' name='last' src='images/pagenav_lastpage.gif' align='middle'></td>\n                           ");
                          int evalDoAfterBody = _jspx_th_c_otherwise_1.doAfterBody();
                          if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                            break;
                        } while (true);
                      }
                      if (_jspx_th_c_otherwise_1.doEndTag() == Tag.SKIP_PAGE)
                        return;
                      _jspx_tagPool_c_otherwise.reuse(_jspx_th_c_otherwise_1);
                      // Writes a newline and two tab characters as character codes, keeping the
                      // markup layout between the choice and the separator cell.
                      out.write(10);
                      out.write(9);
                      out.write(9);
                      int evalDoAfterBody = _jspx_th_c_choose_1.doAfterBody();
                      if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                        break;
                    } while (true);
                  }
                  if (_jspx_th_c_choose_1.doEndTag() == Tag.SKIP_PAGE)
                    return;
                  _jspx_tagPool_c_choose.reuse(_jspx_th_c_choose_1);
                  // A separator cell, then the label before the page-size select.
                  out.write("\t\n\t\t<td align=\"left\" valign=\"middle\" nowrap class=\"fontBlack\">|</td>\n\t        <td align=\"left\" valign=\"middle\" nowrap class=\"fontBlack\">");
                  out.print(bnd.getString("sdp.common.navigation.show"));
                  // OnSelect starts as "false" on every render; only submitForm sets it to "true".
                  out.write(" </td>\n\t\t<td align=\"right\" valign=\"middle\" nowrap class=\"fontBlack\"> \n\t\t<div align=\"left\"><input type='hidden' name='OnSelect' value='false'/>\n\t\t<select class=\"formStyle\" style=\"width:50\" name=\"currentOption\" onchange='return submitForm(this.form)'>\n\t\t");
                  // Fills the select with one option per page-size choice, marking the current one
                  // as selected.
                  if (_jspx_meth_c_forEach_0(_jspx_th_component_Record_0, _jspx_page_context))
                    return;
                  out.write("\t\t\n\t\t</select></div></td>\n        <td align=\"left\" valign=\"middle\" nowrap class=\"fontBlack\">");
                  out.print(bnd.getString("sdp.common.navigation.perpage"));
                  // Hidden fields hand the navigator the paging state: the total, the forward URL
                  // as fileName, and the current from and to indexes.
                  out.write("</td>\n\t<input type=\"hidden\" name=\"totalRecords\" value=\"");
                  out.print(TOTAL_RECORDS);
                  out.write("\">\n\t<input type=\"hidden\" name=\"fileName\" value='");
                  out.print(FORWARD_TO);
                  out.write("'>\n\t<input name=\"fromIndex\" type=\"hidden\" value=\"");
                  out.print(FROM_INDEX);
                  out.write("\">\n        <input name=\"toIndex\" type=\"hidden\" value=\"");
                  out.print(TO_INDEX);
                  out.write("\">\n</form> \n       </tr>\n    </table>\n\n");
                  out.write("\n\t\t\t\t\t                        ");
                  // doAfterBody runs before the variables are read again so that any values the
                  // tag changed are visible if the body repeats.
                  int evalDoAfterBody = _jspx_th_component_Record_0.doAfterBody();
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
              // When the navigation tag ends normally the page goes on to the column headers
              // inside the same table tag.
              if (_jspx_th_component_Record_0.doEndTag() == Tag.SKIP_PAGE)
                return;
              _jspx_tagPool_component_Record_totalRecords_toIndex_optionsList_fromIndex_forwardTo.reuse(_jspx_th_component_Record_0);
              out.write("\n\t\t\t\t\t                                \n\t\t\t\t\t\t\t\t\t\t\t\t\t");
              out.write("\n\t\t\t\t\t\t\n\t\t\t\t\t\t\t\t\t\t\t</td>\n\t\t\t\t\t\t\t\t\t\t</tr>\n\t\t\t\t\t\t\t\t\t</table><!--End Filter and Pagination bar-->\n\t\t\t\t\t\t\t\t</td>\n\t\t\t\t\t\t\t</tr>\n\t\t\t\t\t\t</table>\n\t\t\t\t\t</td>\n\t\t\t\t</tr>\n\t\t\t\t<tr>\n\t\t\t\t\t<td>\n\t\t\t\t\t\t<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"1\">\n\t\t\t\t\t\t\t<tr class=\"columnHead\">\n\t\t\t\t\t\t\t\t<!--tr class=\"actionCellheadBG\"--> \n\t\t\t\t\t\t\t\t");
              //  table:columns
              TableIteratorTag _jspx_th_table_columns_0 = (TableIteratorTag) _jspx_tagPool_table_columns.get(TableIteratorTag.class);
              _jspx_th_table_columns_0.setPageContext(_jspx_page_context);
              _jspx_th_table_columns_0.setParent(_jspx_th_table_table_0);
              // First column pass renders the header row; the header tags inside are keyed by
              // header name rather than by their position.
              int _jspx_eval_table_columns_0 = _jspx_th_table_columns_0.doStartTag();
              if (_jspx_eval_table_columns_0 != Tag.SKIP_BODY) {
                Integer COLUMN_INDEX = null;
                if (_jspx_eval_table_columns_0 != Tag.EVAL_BODY_INCLUDE) {
                  out = _jspx_page_context.pushBody();
                  _jspx_th_table_columns_0.setBodyContent((BodyContent) out);
                  _jspx_th_table_columns_0.doInitBody();
                }
                COLUMN_INDEX = (Integer) _jspx_page_context.findAttribute("COLUMN_INDEX");
                do {
                  out.write("\n\t\t\t\t\t\t\t\t\t");
                  //  table:header
                  HeaderDataTag _jspx_th_table_header_0 = (HeaderDataTag) _jspx_tagPool_table_header_headerName.get(HeaderDataTag.class);
                  _jspx_th_table_header_0.setPageContext(_jspx_page_context);
                  _jspx_th_table_header_0.setParent(_jspx_th_table_columns_0);
                  // Header for the Title column; its text is the localized title label written by
                  // the helper.
                  _jspx_th_table_header_0.setHeaderName("Title");
                  int _jspx_eval_table_header_0 = _jspx_th_table_header_0.doStartTag();
                  if (_jspx_eval_table_header_0 != Tag.SKIP_BODY) {
                    Object HEADER = null;
                    if (_jspx_eval_table_header_0 != Tag.EVAL_BODY_INCLUDE) {
                      out = _jspx_page_context.pushBody();
                      _jspx_th_table_header_0.setBodyContent((BodyContent) out);
                      _jspx_th_table_header_0.doInitBody();
                    }
                    // HEADER is read from the scopes before the body and after each doAfterBody,
                    // following the header tag's variable.
                    HEADER = _jspx_page_context.findAttribute("HEADER");
                    do {
                      out.write("\n\t\t\t\t\t\t\t\t\t\t<td width=\"30%\" height=\"20\" class=\"fontBlackbold\">");
                      if (_jspx_meth_bean_message_4(_jspx_th_table_header_0, _jspx_page_context))
                        return;
                      out.write("</td>\n\t\t\t\t\t\t\t\t\t");
                      int evalDoAfterBody = _jspx_th_table_header_0.doAfterBody();
                      HEADER = _jspx_page_context.findAttribute("HEADER");
                      if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                        break;
                    } while (true);
                    if (_jspx_eval_table_header_0 != Tag.EVAL_BODY_INCLUDE)
                      out = _jspx_page_context.popBody();
                  }
                  if (_jspx_th_table_header_0.doEndTag() == Tag.SKIP_PAGE)
                    return;
                  _jspx_tagPool_table_header_headerName.reuse(_jspx_th_table_header_0);
                  out.write("\t\n\t\t\t\t\t\t\t\t\t");
                  //  table:header
                  HeaderDataTag _jspx_th_table_header_1 = (HeaderDataTag) _jspx_tagPool_table_header_headerName.get(HeaderDataTag.class);
                  _jspx_th_table_header_1.setPageContext(_jspx_page_context);
                  _jspx_th_table_header_1.setParent(_jspx_th_table_columns_0);
                  // The DueBy, Owner, Status and CreatedDate headers follow the same pattern, each
                  // with its own width and its own label key.
                  _jspx_th_table_header_1.setHeaderName("DueBy");
                  int _jspx_eval_table_header_1 = _jspx_th_table_header_1.doStartTag();
                  if (_jspx_eval_table_header_1 != Tag.SKIP_BODY) {
                    Object HEADER = null;
                    if (_jspx_eval_table_header_1 != Tag.EVAL_BODY_INCLUDE) {
                      out = _jspx_page_context.pushBody();
                      _jspx_th_table_header_1.setBodyContent((BodyContent) out);
                      _jspx_th_table_header_1.doInitBody();
                    }
                    HEADER = _jspx_page_context.findAttribute("HEADER");
                    do {
                      out.write("\n\t\t\t\t\t\t\t\t\t\t<td width=\"16%\" height=\"20\" class=\"fontBlackbold\">");
                      if (_jspx_meth_bean_message_5(_jspx_th_table_header_1, _jspx_page_context))
                        return;
                      out.write("</td>\n\t\t\t\t\t\t\t\t\t");
                      int evalDoAfterBody = _jspx_th_table_header_1.doAfterBody();
                      HEADER = _jspx_page_context.findAttribute("HEADER");
                      if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                        break;
                    } while (true);
                    if (_jspx_eval_table_header_1 != Tag.EVAL_BODY_INCLUDE)
                      out = _jspx_page_context.popBody();
                  }
                  if (_jspx_th_table_header_1.doEndTag() == Tag.SKIP_PAGE)
                    return;
                  _jspx_tagPool_table_header_headerName.reuse(_jspx_th_table_header_1);
                  out.write("\t\n\t\t\t\t\t\t\t\t\t");
                  //  table:header
                  HeaderDataTag _jspx_th_table_header_2 = (HeaderDataTag) _jspx_tagPool_table_header_headerName.get(HeaderDataTag.class);
                  _jspx_th_table_header_2.setPageContext(_jspx_page_context);
                  _jspx_th_table_header_2.setParent(_jspx_th_table_columns_0);
                  _jspx_th_table_header_2.setHeaderName("Owner");
                  int _jspx_eval_table_header_2 = _jspx_th_table_header_2.doStartTag();
                  if (_jspx_eval_table_header_2 != Tag.SKIP_BODY) {
                    Object HEADER = null;
                    if (_jspx_eval_table_header_2 != Tag.EVAL_BODY_INCLUDE) {
                      out = _jspx_page_context.pushBody();
                      _jspx_th_table_header_2.setBodyContent((BodyContent) out);
                      _jspx_th_table_header_2.doInitBody();
                    }
                    HEADER = _jspx_page_context.findAttribute("HEADER");
                    do {
                      out.write("\n\t\t\t\t\t\t\t\t\t\t<td width=\"20%\" height=\"20\" class=\"fontBlackbold\">");
                      if (_jspx_meth_bean_message_6(_jspx_th_table_header_2, _jspx_page_context))
                        return;
                      out.write("</td>\n\t\t\t\t\t\t\t\t\t");
                      int evalDoAfterBody = _jspx_th_table_header_2.doAfterBody();
                      HEADER = _jspx_page_context.findAttribute("HEADER");
                      if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                        break;
                    } while (true);
                    if (_jspx_eval_table_header_2 != Tag.EVAL_BODY_INCLUDE)
                      out = _jspx_page_context.popBody();
                  }
                  if (_jspx_th_table_header_2.doEndTag() == Tag.SKIP_PAGE)
                    return;
                  _jspx_tagPool_table_header_headerName.reuse(_jspx_th_table_header_2);
                  out.write("\n\t\t\t\t\t\t\t\t\t");
                  //  table:header
                  HeaderDataTag _jspx_th_table_header_3 = (HeaderDataTag) _jspx_tagPool_table_header_headerName.get(HeaderDataTag.class);
                  _jspx_th_table_header_3.setPageContext(_jspx_page_context);
                  _jspx_th_table_header_3.setParent(_jspx_th_table_columns_0);
                  _jspx_th_table_header_3.setHeaderName("Status");
                  int _jspx_eval_table_header_3 = _jspx_th_table_header_3.doStartTag();
                  if (_jspx_eval_table_header_3 != Tag.SKIP_BODY) {
                    Object HEADER = null;
                    if (_jspx_eval_table_header_3 != Tag.EVAL_BODY_INCLUDE) {
                      out = _jspx_page_context.pushBody();
                      _jspx_th_table_header_3.setBodyContent((BodyContent) out);
                      _jspx_th_table_header_3.doInitBody();
                    }
                    HEADER = _jspx_page_context.findAttribute("HEADER");
                    do {
                      out.write("\n\t\t\t\t\t\t\t\t\t\t<td width=\"12%\" height=\"20\" class=\"fontBlackbold\">");
                      if (_jspx_meth_bean_message_7(_jspx_th_table_header_3, _jspx_page_context))
                        return;
                      out.write("</td>\n\t\t\t\t\t\t\t\t\t");
                      int evalDoAfterBody = _jspx_th_table_header_3.doAfterBody();
                      HEADER = _jspx_page_context.findAttribute("HEADER");
                      if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                        break;
                    } while (true);
                    if (_jspx_eval_table_header_3 != Tag.EVAL_BODY_INCLUDE)
                      out = _jspx_page_context.popBody();
                  }
                  if (_jspx_th_table_header_3.doEndTag() == Tag.SKIP_PAGE)
                    return;
                  _jspx_tagPool_table_header_headerName.reuse(_jspx_th_table_header_3);
                  out.write("\t\n\t\t\t\t\t\t\t\t\t");
                  //  table:header
                  HeaderDataTag _jspx_th_table_header_4 = (HeaderDataTag) _jspx_tagPool_table_header_headerName.get(HeaderDataTag.class);
                  _jspx_th_table_header_4.setPageContext(_jspx_page_context);
                  _jspx_th_table_header_4.setParent(_jspx_th_table_columns_0);
                  _jspx_th_table_header_4.setHeaderName("CreatedDate");
                  int _jspx_eval_table_header_4 = _jspx_th_table_header_4.doStartTag();
                  if (_jspx_eval_table_header_4 != Tag.SKIP_BODY) {
                    Object HEADER = null;
                    if (_jspx_eval_table_header_4 != Tag.EVAL_BODY_INCLUDE) {
                      out = _jspx_page_context.pushBody();
                      _jspx_th_table_header_4.setBodyContent((BodyContent) out);
                      _jspx_th_table_header_4.doInitBody();
                    }
                    HEADER = _jspx_page_context.findAttribute("HEADER");
                    do {
                      out.write("\n\t\t\t\t\t\t\t\t\t\t<td width=\"20%\" height=\"20\" class=\"fontBlackbold\">");
                      if (_jspx_meth_bean_message_8(_jspx_th_table_header_4, _jspx_page_context))
                        return;
                      out.write("</td>\n\t\t\t\t\t\t\t\t\t");
                      int evalDoAfterBody = _jspx_th_table_header_4.doAfterBody();
                      HEADER = _jspx_page_context.findAttribute("HEADER");
                      if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                        break;
                    } while (true);
                    if (_jspx_eval_table_header_4 != Tag.EVAL_BODY_INCLUDE)
                      out = _jspx_page_context.popBody();
                  }
                  if (_jspx_th_table_header_4.doEndTag() == Tag.SKIP_PAGE)
                    return;
                  _jspx_tagPool_table_header_headerName.reuse(_jspx_th_table_header_4);
                  out.write("\t\n\t\t\t\t\t\t\t\t");
                  // COLUMN_INDEX is read again after each pass so it follows the iterator's
                  // current column.
                  int evalDoAfterBody = _jspx_th_table_columns_0.doAfterBody();
                  COLUMN_INDEX = (Integer) _jspx_page_context.findAttribute("COLUMN_INDEX");
                  if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
                } while (true);
                if (_jspx_eval_table_columns_0 != Tag.EVAL_BODY_INCLUDE)
                  out = _jspx_page_context.popBody();
              }
              if (_jspx_th_table_columns_0.doEndTag() == Tag.SKIP_PAGE)
                return;
              _jspx_tagPool_table_columns.reuse(_jspx_th_table_columns_0);
              out.write("\n\t\t\t\t\t\t\t</tr>\n\t\t\t\t\t\t\t");
              // With a total of exactly 0 a single "no requests" message is shown instead of rows;
              // RECORDS_COUNT must be present here, as equals is called on it.
              if (RECORDS_COUNT.equals(new Long(0))) {
                out.write("\n\t\t\t\t\t\t\t\t\t\t\t  <table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"1\">\n\t\t\t\t\t\t\t\t\t\t\t    <tr> \n\t\t                                          <td height=\"0\" colspan=\"6\" align=\"center\" nowrap class=\"fontBlack\"><br>");
                // The message is a bodiless bean:message keyed
                // sdp.requests.listview.norequestmessage.
                if (_jspx_meth_bean_message_9(_jspx_th_table_table_0, _jspx_page_context))
                  return;
                out.write(" \n\t\t                                          </td>\n\t\t                                        </tr>\n\t\t                                      </table>\n\t\t\t\t\t\t\t\t\t\t  ");
              } else {
                out.write("\n\t\t\t\t\t\t\t");
                //  table:rows
                RowTag _jspx_th_table_rows_0 = (RowTag) _jspx_tagPool_table_rows_originalValuesRequired.get(RowTag.class);
                _jspx_th_table_rows_0.setPageContext(_jspx_page_context);
                _jspx_th_table_rows_0.setParent(_jspx_th_table_table_0);
                // Passes "false" for originalValuesRequired to the row tag.
                _jspx_th_table_rows_0.setOriginalValuesRequired("false");
                int _jspx_eval_table_rows_0 = _jspx_th_table_rows_0.doStartTag();
                if (_jspx_eval_table_rows_0 != Tag.SKIP_BODY) {
                  Integer ROW_INDEX = null;
                  if (_jspx_eval_table_rows_0 != Tag.EVAL_BODY_INCLUDE) {
                    out = _jspx_page_context.pushBody();
                    _jspx_th_table_rows_0.setBodyContent((BodyContent) out);
                    _jspx_th_table_rows_0.doInitBody();
                  }
                  // The row tag publishes ROW_INDEX and DATA_PROPERTIES for the current record;
                  // the scriptlet below reads them from page scope.
                  ROW_INDEX = (Integer) _jspx_page_context.findAttribute("ROW_INDEX");
                  do {
                    out.write("\n\t\t\t\t\t\t\t\t");

									// ROW_INDEX must be present as an Integer, because intValue is
									// called on it directly.
									Integer ri = (Integer)pageContext.getAttribute("ROW_INDEX");
									int rowIndex=ri.intValue();
									// Even and odd rows alternate styles; for example row 3 gives
									// r = 1 and the class row1n.
									int r=rowIndex % 2;
									String className="row"+(r)+"n";
									String loginName = (String)session.getAttribute("loginName");
									// Every row's properties must carry ISREAD as a Boolean, as it
									// is cast and unboxed without a check.
									boolean isRead =((Boolean)((Properties)pageContext.getAttribute("DATA_PROPERTIES")).get("ISREAD")).booleanValue();
									
									// Owner is read from the row properties as a String and drives
									// both the highlight and the Owner cell.
									String owner=(String)((Properties)pageContext.getAttribute("DATA_PROPERTIES")).get("Owner");
									
									String sty="rowHiliten";

									// Rows with no owner, and rows owned by the logged-in user
									// that are unread, are drawn bold: for row 3 that means row1b
									// with the rowHiliteb hover style instead of row1n and
									// rowHiliten.
									if((owner == null) || 
										(  (owner != null) && owner.equals(loginName) && !isRead)                                     
										)     
                                    {                                    	
									className="row"+r+"b";
									sty="rowHiliteb";
                                    }
									
									// The WOID property becomes the request id shown in the
									// tooltip and in the link to WorkOrder.do.
									Long tempValue = ((Long)((Properties)pageContext.getAttribute("DATA_PROPERTIES")).get("WOID"));
									
									
         Integer notesCount = (Integer)((Properties)pageContext.getAttribute("DATA_PROPERTIES")).get("NOTESCOUNT");
				Integer notifyCount = (Integer)((Properties)pageContext.getAttribute("DATA_PROPERTIES")).get("NOTIFYCOUNT");
				Long userID = ((Long)((Properties)pageContext.getAttribute("DATA_PROPERTIES")).get("USER_ID"));
				Long recipientID = ((Long)((Properties)pageContext.getAttribute("DATA_PROPERTIES")).get("RECIPIENTID"));

                    // The row carries its base class and hover class, and styleSwap from the
                    // included scripts switches between them on mouse over and out.
                    out.write("\n\t\t\t\t\t\t\t<tr class=\"");
                    out.print(className);
                    out.write("\" onMouseOver=\"styleSwap(this, 'hover', '");
                    out.print(className);
                    out.write("', '");
                    out.print(sty);
                    out.write("');\" onMouseOut=\"styleSwap(this, 'normal', '");
                    out.print(className);
                    out.write("', '");
                    out.print(sty);
                    out.write("');\" >\n\t\t\t\t\t\t\n\t\t\t\t\t\t\t");

									String requestId = null;

                    out.write("\n\t\t\t\t\t\t\t\t");
                    //  table:columns
                    TableIteratorTag _jspx_th_table_columns_1 = (TableIteratorTag) _jspx_tagPool_table_columns.get(TableIteratorTag.class);
                    _jspx_th_table_columns_1.setPageContext(_jspx_page_context);
                    _jspx_th_table_columns_1.setParent(_jspx_th_table_rows_0);
                    // Second column pass, nested in the row tag, so the cell tags below run once
                    // per row.
                    int _jspx_eval_table_columns_1 = _jspx_th_table_columns_1.doStartTag();
                    if (_jspx_eval_table_columns_1 != Tag.SKIP_BODY) {
                      Integer COLUMN_INDEX = null;
                      if (_jspx_eval_table_columns_1 != Tag.EVAL_BODY_INCLUDE) {
                        out = _jspx_page_context.pushBody();
                        _jspx_th_table_columns_1.setBodyContent((BodyContent) out);
                        _jspx_th_table_columns_1.doInitBody();
                      }
                      COLUMN_INDEX = (Integer) _jspx_page_context.findAttribute("COLUMN_INDEX");
                      do {
                        out.write("\n\t\t\t\t\t\t\t\t\t");
                        //  table:cell
                        CellDataTag _jspx_th_table_cell_0 = (CellDataTag) _jspx_tagPool_table_cell_columnName.get(CellDataTag.class);
                        _jspx_th_table_cell_0.setPageContext(_jspx_page_context);
                        _jspx_th_table_cell_0.setParent(_jspx_th_table_columns_1);
                        // The Title cell builds a multi-line tooltip and a shortened link text for
                        // each row.
                        _jspx_th_table_cell_0.setColumnName("Title");
                        int _jspx_eval_table_cell_0 = _jspx_th_table_cell_0.doStartTag();
                        if (_jspx_eval_table_cell_0 != Tag.SKIP_BODY) {
                          Object VALUE = null;
                          if (_jspx_eval_table_cell_0 != Tag.EVAL_BODY_INCLUDE) {
                            out = _jspx_page_context.pushBody();
                            _jspx_th_table_cell_0.setBodyContent((BodyContent) out);
                            _jspx_th_table_cell_0.doInitBody();
                          }
                          VALUE = _jspx_page_context.findAttribute("VALUE");
                          do {
                            out.write("\n\t\t\t\t\t\t\t\t\t\t");

									// A missing description becomes empty and a missing category
									// becomes "-", so the tooltip never holds the text "null" for
									// them.
									String desc=(String)((Properties)pageContext.getAttribute("DATA_PROPERTIES")).get("DESCRIPTION");
				                                 if(desc == null)desc="";
										// Category is read under the key "Category", with the same
										// capitalization used in the row properties for Owner and
										// Title.
										String cat=(String)((Properties)pageContext.getAttribute("DATA_PROPERTIES")).get("Category");
									    if(cat == null)cat="-";
									    System.out.println("The desc is : " +desc);
									String origTitle=(String)((Properties)pageContext.getAttribute("DATA_PROPERTIES")).get("Title");
									if(origTitle == null)origTitle="";
									// The bold and break markers are written already escaped as
									// &lt; and &gt;, so the later replaceAll calls for quote and
									// angle brackets leave them as they are.
									String reqIdColon = "&lt;b&gt;"+ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.requestid")+" :&lt;/b&gt; ";
		                                String catColon = "&lt;b&gt;"+ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.category")+" :&lt;/b&gt; ";
				                        String titleColon = "&lt;b&gt;"+ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.title")+" :&lt;/b&gt; ";
				                        String alertBr = "&lt;br&gt;";
										String descColon = "&lt;b&gt;"+ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.desc")+" :&lt;/b&gt; ";
									
									String title=null;
		
                                String dispTitle = reqIdColon;
								
								// Appends the labelled lines in a fixed order: request id,
								// category, full title, description, each followed by a space and
								// the escaped break marker.
								dispTitle +=tempValue+" "+alertBr;
								dispTitle += catColon+ cat+" "+alertBr;
								dispTitle += titleColon;
								// The link text is the title passed through getUnHTMLTrimmedString
								// with 30 as its second argument, while the tooltip keeps the full
								// title.
								title = StringUtil.getInstance().getUnHTMLTrimmedString(origTitle,30);
								dispTitle += origTitle+" "+alertBr;
								
								dispTitle += descColon+desc+" "+alertBr;
								
								// The assembled tooltip goes through the same helper with 500 as
								// its second argument before escaping.
								dispTitle =  StringUtil.getInstance().getUnHTMLTrimmedString(dispTitle,500);
								// Quotes are escaped first so the value cannot close the title
								// attribute; then the angle brackets, so a literal <b> in user
								// text is shown as text rather than being taken as a marker.
								dispTitle = dispTitle.replaceAll("\"","&quot;");
								dispTitle = dispTitle.replaceAll("<","&lt;");
								dispTitle = dispTitle.replaceAll(">","&gt;");
								
								System.out.println("dispTitle is : " +dispTitle);

                            out.write("\n\t\t\t\t\t\t\t\t<td nowrap height=\"18\" class=\"");
                            out.print(className);
                            // Links to the work order print view for this row's id, with
                            // From=ListRequest in the query.
                            out.write("\"><a href=\"WorkOrder.do?woMode=printWO&From=ListRequest&woID=");
                            out.print(tempValue);
                            out.write("\" id=\"tooltip\" title=\"");
                            out.print(dispTitle);
                            out.write('"');
                            out.write('>');
                            // The shortened title is encoded again with htmlEncode before it
                            // becomes the link text.
                            out.print(htmlEncode(title));
                            out.write("</a></td>\n\t\t\t\t\t\t\t\t\t");
                            int evalDoAfterBody = _jspx_th_table_cell_0.doAfterBody();
                            VALUE = _jspx_page_context.findAttribute("VALUE");
                            if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                              break;
                          } while (true);
                          if (_jspx_eval_table_cell_0 != Tag.EVAL_BODY_INCLUDE)
                            out = _jspx_page_context.popBody();
                        }
                        if (_jspx_th_table_cell_0.doEndTag() == Tag.SKIP_PAGE)
                          return;
                        _jspx_tagPool_table_cell_columnName.reuse(_jspx_th_table_cell_0);
                        out.write("\t\n\t\t\t\t\t\t\t\t\t");
                        //  table:cell
                        CellDataTag _jspx_th_table_cell_1 = (CellDataTag) _jspx_tagPool_table_cell_columnName.get(CellDataTag.class);
                        _jspx_th_table_cell_1.setPageContext(_jspx_page_context);
                        _jspx_th_table_cell_1.setParent(_jspx_th_table_columns_1);
                        _jspx_th_table_cell_1.setColumnName("CreatedDate");
                        int _jspx_eval_table_cell_1 = _jspx_th_table_cell_1.doStartTag();
                        if (_jspx_eval_table_cell_1 != Tag.SKIP_BODY) {
                          Object VALUE = null;
                          if (_jspx_eval_table_cell_1 != Tag.EVAL_BODY_INCLUDE) {
                            out = _jspx_page_context.pushBody();
                            _jspx_th_table_cell_1.setBodyContent((BodyContent) out);
                            _jspx_th_table_cell_1.doInitBody();
                          }
                          VALUE = _jspx_page_context.findAttribute("VALUE");
                          do {
                            out.write("\n\t\t\t\t\t\t\t\t\t");

									// CreatedDate must be present as a Long, and it is formatted
									// with the pattern MMM d, yyyy hh:mm a.
									Long crDate=(Long)((Properties)pageContext.getAttribute("DATA_PROPERTIES")).get("CreatedDate");

									// This cell is always written, with no placeholder, unlike the
									// DueBy cell.
									String dateValue=DateTime.longdateToString(crDate,"MMM d, yyyy hh:mm a");

                            out.write("\n\t\t\t\t\t\t\t\t<td nowrap height=\"18\" class=\"");
                            out.print(className);
                            out.write('"');
                            out.write('>');
                            out.print(dateValue);
                            out.write("</td>\n\t\t\t\t\t\t\t\t\t");
                            int evalDoAfterBody = _jspx_th_table_cell_1.doAfterBody();
                            VALUE = _jspx_page_context.findAttribute("VALUE");
                            if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                              break;
                          } while (true);
                          if (_jspx_eval_table_cell_1 != Tag.EVAL_BODY_INCLUDE)
                            out = _jspx_page_context.popBody();
                        }
                        if (_jspx_th_table_cell_1.doEndTag() == Tag.SKIP_PAGE)
                          return;
                        _jspx_tagPool_table_cell_columnName.reuse(_jspx_th_table_cell_1);
                        out.write("\t\n\t\t\t\t\t\t\t\t\t");
                        //  table:cell
                        CellDataTag _jspx_th_table_cell_2 = (CellDataTag) _jspx_tagPool_table_cell_columnName.get(CellDataTag.class);
                        _jspx_th_table_cell_2.setPageContext(_jspx_page_context);
                        _jspx_th_table_cell_2.setParent(_jspx_th_table_columns_1);
                        _jspx_th_table_cell_2.setColumnName("DueBy");
                        int _jspx_eval_table_cell_2 = _jspx_th_table_cell_2.doStartTag();
                        if (_jspx_eval_table_cell_2 != Tag.SKIP_BODY) {
                          Object VALUE = null;
                          if (_jspx_eval_table_cell_2 != Tag.EVAL_BODY_INCLUDE) {
                            out = _jspx_page_context.pushBody();
                            _jspx_th_table_cell_2.setBodyContent((BodyContent) out);
                            _jspx_th_table_cell_2.doInitBody();
                          }
                          VALUE = _jspx_page_context.findAttribute("VALUE");
                          do {
                            out.write("\t\n\t\t\t\t\t\t\t\t\t");

										// DueBy must be present as a Long, since it is unboxed for
										// the comparison below.
										Long dueDate=(Long)((Properties)pageContext.getAttribute("DATA_PROPERTIES")).get("DueBy");

										String dueValue="-";

										// Only positive dates are formatted; 0 or a negative value
										// leaves the placeholder "-".
										if(dueDate > 0 )
										{

												dueValue=DateTime.longdateToString(dueDate,"MMM d, yyyy hh:mm a");

										}

                            out.write("\n\t\t\t\t\t\t\t\t\t\t\t<td nowrap height=\"18\" class=\"");
                            out.print(className);
                            out.write('"');
                            out.write('>');
                            out.print(dueValue);
                            out.write("</td>\n\t\t\t\n\t\t\t\t\t\t\t\t\t");
                            int evalDoAfterBody = _jspx_th_table_cell_2.doAfterBody();
                            VALUE = _jspx_page_context.findAttribute("VALUE");
                            if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                              break;
                          } while (true);
                          if (_jspx_eval_table_cell_2 != Tag.EVAL_BODY_INCLUDE)
                            out = _jspx_page_context.popBody();
                        }
                        if (_jspx_th_table_cell_2.doEndTag() == Tag.SKIP_PAGE)
                          return;
                        _jspx_tagPool_table_cell_columnName.reuse(_jspx_th_table_cell_2);
                        out.write("\n\t\t\t\t\t\t\t\t\t");
                        //  table:cell
                        CellDataTag _jspx_th_table_cell_3 = (CellDataTag) _jspx_tagPool_table_cell_columnName.get(CellDataTag.class);
                        _jspx_th_table_cell_3.setPageContext(_jspx_page_context);
                        _jspx_th_table_cell_3.setParent(_jspx_th_table_columns_1);
                        _jspx_th_table_cell_3.setColumnName("Owner");
                        int _jspx_eval_table_cell_3 = _jspx_th_table_cell_3.doStartTag();
                        if (_jspx_eval_table_cell_3 != Tag.SKIP_BODY) {
                          Object VALUE = null;
                          if (_jspx_eval_table_cell_3 != Tag.EVAL_BODY_INCLUDE) {
                            out = _jspx_page_context.pushBody();
                            _jspx_th_table_cell_3.setBodyContent((BodyContent) out);
                            _jspx_th_table_cell_3.doInitBody();
                          }
                          VALUE = _jspx_page_context.findAttribute("VALUE");
                          do {
                            out.write("\t\n\t\t\t\t\t\t\t\t\t");
                            // An owner that is null, or the literal string "null", shows the
                            // localized unassigned label instead of the cell value.
                            if((owner != null) && !owner.equals("null")) {
                              out.write("\n\t\t\t\t\t\t\t\t\t\t<td nowrap height=\"18\" class=\"");
                              out.print(className);
                              out.write('"');
                              out.write('>');
                              // The owner name comes from the cell tag's VALUE through c:out,
                              // which escapes XML characters by default.
                              if (_jspx_meth_c_out_1(_jspx_th_table_cell_3, _jspx_page_context))
                                return;
                              out.write("</td>\n\t\t\t\t\t\t\t\t\t");
                            } else { 
                              out.write("\n\t\t\t\t\t\t\t\t\t\t<td nowrap height=\"18\" class=\"");
                              out.print(className);
                              out.write('"');
                              out.write('>');
                              // Unassigned label keyed sdp.requests.common.unAssign.
                              if (_jspx_meth_bean_message_10(_jspx_th_table_cell_3, _jspx_page_context))
                                return;
                              out.write("</td>\n\t\t\t\t\t\t\t\t\t\t");
                            } 
                            out.write("\n\t\t\t\t\t\t\t\t\t");
                            int evalDoAfterBody = _jspx_th_table_cell_3.doAfterBody();
                            VALUE = _jspx_page_context.findAttribute("VALUE");
                            if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                              break;
                          } while (true);
                          if (_jspx_eval_table_cell_3 != Tag.EVAL_BODY_INCLUDE)
                            out = _jspx_page_context.popBody();
                        }
                        if (_jspx_th_table_cell_3.doEndTag() == Tag.SKIP_PAGE)
                          return;
                        _jspx_tagPool_table_cell_columnName.reuse(_jspx_th_table_cell_3);
                        out.write("\n\t\t\t\t\t\t\t\t\t");
                        //  table:cell
                        CellDataTag _jspx_th_table_cell_4 = (CellDataTag) _jspx_tagPool_table_cell_columnName.get(CellDataTag.class);
                        _jspx_th_table_cell_4.setPageContext(_jspx_page_context);
                        _jspx_th_table_cell_4.setParent(_jspx_th_table_columns_1);
                        _jspx_th_table_cell_4.setColumnName("Status");
                        int _jspx_eval_table_cell_4 = _jspx_th_table_cell_4.doStartTag();
                        if (_jspx_eval_table_cell_4 != Tag.SKIP_BODY) {
                          Object VALUE = null;
                          if (_jspx_eval_table_cell_4 != Tag.EVAL_BODY_INCLUDE) {
                            out = _jspx_page_context.pushBody();
                            _jspx_th_table_cell_4.setBodyContent((BodyContent) out);
                            _jspx_th_table_cell_4.doInitBody();
                          }
                          VALUE = _jspx_page_context.findAttribute("VALUE");
                          do {
                            out.write("\t\n\t\t\t\t\t\t\t\t<td nowrap height=\"18\" class=\"");
                            out.print(className);
                            out.write('"');
                            out.write('>');
                            // Status is printed from the cell value through c:out with its default
                            // escaping.
                            if (_jspx_meth_c_out_2(_jspx_th_table_cell_4, _jspx_page_context))
                              return;
                            out.write("</td>\n\t\t\t\t\t\t\t\t\t");
                            int evalDoAfterBody = _jspx_th_table_cell_4.doAfterBody();
                            VALUE = _jspx_page_context.findAttribute("VALUE");
                            if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                              break;
                          } while (true);
                          if (_jspx_eval_table_cell_4 != Tag.EVAL_BODY_INCLUDE)
                            out = _jspx_page_context.popBody();
                        }
                        if (_jspx_th_table_cell_4.doEndTag() == Tag.SKIP_PAGE)
                          return;
                        _jspx_tagPool_table_cell_columnName.reuse(_jspx_th_table_cell_4);
                        out.write("\n\t\t\t\t\t\t\t\t\t\n\t\t\t\t\t\t\t\t");
                        // After the last cell, doAfterBody decides whether the column iterator
                        // runs again; COLUMN_INDEX is refreshed for that pass.
                        int evalDoAfterBody = _jspx_th_table_columns_1.doAfterBody();
                        COLUMN_INDEX = (Integer) _jspx_page_context.findAttribute("COLUMN_INDEX");
                        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                          break;
                      } while (true);
                      if (_jspx_eval_table_columns_1 != Tag.EVAL_BODY_INCLUDE)
                        out = _jspx_page_context.popBody();
                    }
                    if (_jspx_th_table_columns_1.doEndTag() == Tag.SKIP_PAGE)
                      return;
                    _jspx_tagPool_table_columns.reuse(_jspx_th_table_columns_1);
                    out.write("\n\t\t\t\t\t\t\t</tr>\n\t\t\t\t\t\t\t");
                    // Each row ends its tr and asks the row tag for the next record; ROW_INDEX is
                    // refreshed before the scriptlet reads it again.
                    int evalDoAfterBody = _jspx_th_table_rows_0.doAfterBody();
                    ROW_INDEX = (Integer) _jspx_page_context.findAttribute("ROW_INDEX");
                    if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                      break;
                  } while (true);
                  if (_jspx_eval_table_rows_0 != Tag.EVAL_BODY_INCLUDE)
                    out = _jspx_page_context.popBody();
                }
                if (_jspx_th_table_rows_0.doEndTag() == Tag.SKIP_PAGE)
                  return;
                _jspx_tagPool_table_rows_originalValuesRequired.reuse(_jspx_th_table_rows_0);
                out.write("\n\t\t\t\t\t\t\t");
              }
              out.write("\n\t\t\t\t\t\t</table>\n\t\t\t\t\t\t");
              // All seven table variables are read again after doAfterBody, in the same order as
              // before the body.
              int evalDoAfterBody = _jspx_th_table_table_0.doAfterBody();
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
            if (_jspx_eval_table_table_0 != Tag.EVAL_BODY_INCLUDE)
              out = _jspx_page_context.popBody();
          }
          if (_jspx_th_table_table_0.doEndTag() == Tag.SKIP_PAGE)
            return;
          _jspx_tagPool_table_table_dataSource.reuse(_jspx_th_table_table_0);
          out.write("\n\t\t\t\t\t\t");
          // logic:present normally runs its body once; a repeat would render the whole listing
          // again.
          int evalDoAfterBody = _jspx_th_logic_present_0.doAfterBody();
          if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      }
      // When the gate tag ends normally, the closing layout markup follows whether or not Model
      // existed.
      if (_jspx_th_logic_present_0.doEndTag() == Tag.SKIP_PAGE)
        return;
      _jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_0);
      // Closes the outer layout tables, the body and the html element in one write.
      out.write("\n\t\t\t\t\t</td>\n\t\t\t\t</tr>\n\t\t\t</table>\n\t\t</td>\n\t</tr>\n</table>\n</td>\n\t</tr>\n</table>\n</body>\n</html>\n");
    } catch (Throwable t) {
      // SkipPageException means a tag already chose to stop the page, so it is swallowed without
      // the error path.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // Drops whatever is still in the 8 KB buffer so the error page does not start after
        // half-written markup; content already flushed has gone to the client.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early returns on SKIP_PAGE, so the page context goes
      // back to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }

  /**
   * Writes the localized "by" label between the view title and the record name; it returns true
   * only when the message tag's doEndTag returns SKIP_PAGE, and the caller then abandons the page.
   */
  private boolean _jspx_meth_bean_message_0(JspTag _jspx_th_logic_present_0, PageContext _jspx_page_context)
            throws Throwable {
    // Locals named as in _jspService; getOut returns the writer that is current at the call,
    // including a pushed BodyContent.
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  bean:message
    MessageTag _jspx_th_bean_message_0 = (MessageTag) _jspx_tagPool_bean_message_key_nobody.get(MessageTag.class);
    _jspx_th_bean_message_0.setPageContext(_jspx_page_context);
    _jspx_th_bean_message_0.setParent((Tag) _jspx_th_logic_present_0);
    _jspx_th_bean_message_0.setKey("sdp.common.by");
    int _jspx_eval_bean_message_0 = _jspx_th_bean_message_0.doStartTag();
    // A bodiless message tag writes its text in doStartTag or doEndTag, so the start result needs
    // no check.
    if (_jspx_th_bean_message_0.doEndTag() == Tag.SKIP_PAGE)
      return true;
    _jspx_tagPool_bean_message_key_nobody.reuse(_jspx_th_bean_message_0);
    return false;
  }

  /**
   * Writes the localized close label inside the link that runs window.close(); same return rule as
   * the other message helpers.
   */
  private boolean _jspx_meth_bean_message_1(JspTag _jspx_th_logic_present_0, PageContext _jspx_page_context)
            throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  bean:message
    MessageTag _jspx_th_bean_message_1 = (MessageTag) _jspx_tagPool_bean_message_key_nobody.get(MessageTag.class);
    _jspx_th_bean_message_1.setPageContext(_jspx_page_context);
    _jspx_th_bean_message_1.setParent((Tag) _jspx_th_logic_present_0);
    _jspx_th_bean_message_1.setKey("sdp.common.close");
    int _jspx_eval_bean_message_1 = _jspx_th_bean_message_1.doStartTag();
    if (_jspx_th_bean_message_1.doEndTag() == Tag.SKIP_PAGE)
      return true;
    _jspx_tagPool_bean_message_key_nobody.reuse(_jspx_th_bean_message_1);
    return false;
  }

  /**
   * Writes the localized filter label at the start of the filter bar.
   */
  private boolean _jspx_meth_bean_message_2(JspTag _jspx_th_logic_present_0, PageContext _jspx_page_context)
            throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  bean:message
    MessageTag _jspx_th_bean_message_2 = (MessageTag) _jspx_tagPool_bean_message_key_nobody.get(MessageTag.class);
    _jspx_th_bean_message_2.setPageContext(_jspx_page_context);
    _jspx_th_bean_message_2.setParent((Tag) _jspx_th_logic_present_0);
    _jspx_th_bean_message_2.setKey("sdp.common.filter");
    int _jspx_eval_bean_message_2 = _jspx_th_bean_message_2.doStartTag();
    if (_jspx_th_bean_message_2.doEndTag() == Tag.SKIP_PAGE)
      return true;
    _jspx_tagPool_bean_message_key_nobody.reuse(_jspx_th_bean_message_2);
    return false;
  }

  /**
   * Writes the label keyed sdp.showing in front of the view select.
   */
  private boolean _jspx_meth_bean_message_3(JspTag _jspx_th_logic_present_0, PageContext _jspx_page_context)
            throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  bean:message
    MessageTag _jspx_th_bean_message_3 = (MessageTag) _jspx_tagPool_bean_message_key_nobody.get(MessageTag.class);
    _jspx_th_bean_message_3.setPageContext(_jspx_page_context);
    _jspx_th_bean_message_3.setParent((Tag) _jspx_th_logic_present_0);
    _jspx_th_bean_message_3.setKey("sdp.showing");
    int _jspx_eval_bean_message_3 = _jspx_th_bean_message_3.doStartTag();
    if (_jspx_th_bean_message_3.doEndTag() == Tag.SKIP_PAGE)
      return true;
    _jspx_tagPool_bean_message_key_nobody.reuse(_jspx_th_bean_message_3);
    return false;
  }

  /**
   * Emits one option element for each entry of requestScope.OPTIONS_LIST, returning true only when
   * the page must stop. Unlike the other helpers it wraps the tag in try, catch and finally,
   * because the forEach handler has doCatch and doFinally that must run around its body.
   */
  private boolean _jspx_meth_c_forEach_0(JspTag _jspx_th_component_Record_0, PageContext _jspx_page_context)
            throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:forEach
    ForEachTag _jspx_th_c_forEach_0 = (ForEachTag) _jspx_tagPool_c_forEach_var_items.get(ForEachTag.class);
    _jspx_th_c_forEach_0.setPageContext(_jspx_page_context);
    _jspx_th_c_forEach_0.setParent((Tag) _jspx_th_component_Record_0);
    _jspx_th_c_forEach_0.setVar("value");
    // The items expression names request scope directly; the OPTIONS_LIST scripting variable in
    // _jspService is not used for this.
    _jspx_th_c_forEach_0.setItems("${requestScope.OPTIONS_LIST}");
    // Counter in an array so nested helpers could record how many bodies they pushed; the catch
    // block pops that many to restore out before doCatch.
    int[] _jspx_push_body_count_c_forEach_0 = new int[] { 0 };
    try {
      int _jspx_eval_c_forEach_0 = _jspx_th_c_forEach_0.doStartTag();
      if (_jspx_eval_c_forEach_0 != Tag.SKIP_BODY) {
        do {
          out.write("\n\t\t\t<option ");
          if (_jspx_meth_c_if_0(_jspx_th_c_forEach_0, _jspx_page_context, _jspx_push_body_count_c_forEach_0))
            return true;
          out.write(">\n\t\t\t\t");
          if (_jspx_meth_c_out_0(_jspx_th_c_forEach_0, _jspx_page_context, _jspx_push_body_count_c_forEach_0))
            return true;
          out.write("\n\t\t\t</option>\n\t\t");
          int evalDoAfterBody = _jspx_th_c_forEach_0.doAfterBody();
          if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      }
      if (_jspx_th_c_forEach_0.doEndTag() == Tag.SKIP_PAGE)
        return true;
    } catch (Throwable _jspx_exception) {
      // Pops any bodies still pushed, so the outer writer is restored before the tag handles the
      // exception.
      while (_jspx_push_body_count_c_forEach_0[0]-- > 0)
        out = _jspx_page_context.popBody();
      _jspx_th_c_forEach_0.doCatch(_jspx_exception);
    } finally {
      // doFinally and the return to the pool run on every path, including the return inside the
      // try and any exception.
      _jspx_th_c_forEach_0.doFinally();
      _jspx_tagPool_c_forEach_var_items.reuse(_jspx_th_c_forEach_0);
    }
    return false;
  }

  /**
   * Writes the word selected inside the option start tag when the loop value equals
   * requestScope.RANGE_VALUE, so the browser shows the current page size; returns true only on
   * SKIP_PAGE.
   */
  private boolean _jspx_meth_c_if_0(JspTag _jspx_th_c_forEach_0, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_forEach_0)
            throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_0 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_0.setPageContext(_jspx_page_context);
    _jspx_th_c_if_0.setParent((Tag) _jspx_th_c_forEach_0);
    // For example, with OPTIONS_LIST holding 10, 25 and 50 and RANGE_VALUE 25, only the second
    // option gets selected.
    _jspx_th_c_if_0.setTest("${value == requestScope.RANGE_VALUE}");
    int _jspx_eval_c_if_0 = _jspx_th_c_if_0.doStartTag();
    if (_jspx_eval_c_if_0 != Tag.SKIP_BODY) {
      do {
        out.write("selected");
        int evalDoAfterBody = _jspx_th_c_if_0.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_0.doEndTag() == Tag.SKIP_PAGE)
      return true;
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_0);
    return false;
  }

  /**
   * Writes the current loop value as the option text; with no value attribute on the option
   * element, the same text is also what the select submits as currentOption.
   */
  private boolean _jspx_meth_c_out_0(JspTag _jspx_th_c_forEach_0, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_forEach_0)
            throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:out
    OutTag _jspx_th_c_out_0 = (OutTag) _jspx_tagPool_c_out_value_nobody.get(OutTag.class);
    _jspx_th_c_out_0.setPageContext(_jspx_page_context);
    _jspx_th_c_out_0.setParent((Tag) _jspx_th_c_forEach_0);
    _jspx_th_c_out_0.setValue("${value}");
    int _jspx_eval_c_out_0 = _jspx_th_c_out_0.doStartTag();
    if (_jspx_th_c_out_0.doEndTag() == Tag.SKIP_PAGE)
      return true;
    _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_0);
    return false;
  }

  /**
   * Header label for the Title column, keyed sdp.requests.common.title.
   */
  private boolean _jspx_meth_bean_message_4(JspTag _jspx_th_table_header_0, PageContext _jspx_page_context)
            throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  bean:message
    MessageTag _jspx_th_bean_message_4 = (MessageTag) _jspx_tagPool_bean_message_key_nobody.get(MessageTag.class);
    _jspx_th_bean_message_4.setPageContext(_jspx_page_context);
    _jspx_th_bean_message_4.setParent((Tag) _jspx_th_table_header_0);
    _jspx_th_bean_message_4.setKey("sdp.requests.common.title");
    int _jspx_eval_bean_message_4 = _jspx_th_bean_message_4.doStartTag();
    if (_jspx_th_bean_message_4.doEndTag() == Tag.SKIP_PAGE)
      return true;
    _jspx_tagPool_bean_message_key_nobody.reuse(_jspx_th_bean_message_4);
    return false;
  }

  /**
   * Header label for the DueBy column, keyed sdp.requests.common.dueby.
   */
  private boolean _jspx_meth_bean_message_5(JspTag _jspx_th_table_header_1, PageContext _jspx_page_context)
            throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  bean:message
    MessageTag _jspx_th_bean_message_5 = (MessageTag) _jspx_tagPool_bean_message_key_nobody.get(MessageTag.class);
    _jspx_th_bean_message_5.setPageContext(_jspx_page_context);
    _jspx_th_bean_message_5.setParent((Tag) _jspx_th_table_header_1);
    _jspx_th_bean_message_5.setKey("sdp.requests.common.dueby");
    int _jspx_eval_bean_message_5 = _jspx_th_bean_message_5.doStartTag();
    if (_jspx_th_bean_message_5.doEndTag() == Tag.SKIP_PAGE)
      return true;
    _jspx_tagPool_bean_message_key_nobody.reuse(_jspx_th_bean_message_5);
    return false;
  }

  /**
   * Header label for the Owner column, taken from the assigned-to key.
   */
  private boolean _jspx_meth_bean_message_6(JspTag _jspx_th_table_header_2, PageContext _jspx_page_context)
            throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  bean:message
    MessageTag _jspx_th_bean_message_6 = (MessageTag) _jspx_tagPool_bean_message_key_nobody.get(MessageTag.class);
    _jspx_th_bean_message_6.setPageContext(_jspx_page_context);
    _jspx_th_bean_message_6.setParent((Tag) _jspx_th_table_header_2);
    _jspx_th_bean_message_6.setKey("sdp.requests.viewrequest.listview.assignedto");
    int _jspx_eval_bean_message_6 = _jspx_th_bean_message_6.doStartTag();
    if (_jspx_th_bean_message_6.doEndTag() == Tag.SKIP_PAGE)
      return true;
    _jspx_tagPool_bean_message_key_nobody.reuse(_jspx_th_bean_message_6);
    return false;
  }

  /**
   * Header label for the Status column, keyed sdp.requests.common.status.
   */
  private boolean _jspx_meth_bean_message_7(JspTag _jspx_th_table_header_3, PageContext _jspx_page_context)
            throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  bean:message
    MessageTag _jspx_th_bean_message_7 = (MessageTag) _jspx_tagPool_bean_message_key_nobody.get(MessageTag.class);
    _jspx_th_bean_message_7.setPageContext(_jspx_page_context);
    _jspx_th_bean_message_7.setParent((Tag) _jspx_th_table_header_3);
    _jspx_th_bean_message_7.setKey("sdp.requests.common.status");
    int _jspx_eval_bean_message_7 = _jspx_th_bean_message_7.doStartTag();
    if (_jspx_th_bean_message_7.doEndTag() == Tag.SKIP_PAGE)
      return true;
    _jspx_tagPool_bean_message_key_nobody.reuse(_jspx_th_bean_message_7);
    return false;
  }

  /**
   * Header label for the CreatedDate column, taken from the list view date key.
   */
  private boolean _jspx_meth_bean_message_8(JspTag _jspx_th_table_header_4, PageContext _jspx_page_context)
            throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  bean:message
    MessageTag _jspx_th_bean_message_8 = (MessageTag) _jspx_tagPool_bean_message_key_nobody.get(MessageTag.class);
    _jspx_th_bean_message_8.setPageContext(_jspx_page_context);
    _jspx_th_bean_message_8.setParent((Tag) _jspx_th_table_header_4);
    _jspx_th_bean_message_8.setKey("sdp.requests.viewrequest.listview.date");
    int _jspx_eval_bean_message_8 = _jspx_th_bean_message_8.doStartTag();
    if (_jspx_th_bean_message_8.doEndTag() == Tag.SKIP_PAGE)
      return true;
    _jspx_tagPool_bean_message_key_nobody.reuse(_jspx_th_bean_message_8);
    return false;
  }

  /**
   * Message shown in place of the rows when the record count is zero, parented to the table tag.
   */
  private boolean _jspx_meth_bean_message_9(JspTag _jspx_th_table_table_0, PageContext _jspx_page_context)
            throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  bean:message
    MessageTag _jspx_th_bean_message_9 = (MessageTag) _jspx_tagPool_bean_message_key_nobody.get(MessageTag.class);
    _jspx_th_bean_message_9.setPageContext(_jspx_page_context);
    _jspx_th_bean_message_9.setParent((Tag) _jspx_th_table_table_0);
    _jspx_th_bean_message_9.setKey("sdp.requests.listview.norequestmessage");
    int _jspx_eval_bean_message_9 = _jspx_th_bean_message_9.doStartTag();
    if (_jspx_th_bean_message_9.doEndTag() == Tag.SKIP_PAGE)
      return true;
    _jspx_tagPool_bean_message_key_nobody.reuse(_jspx_th_bean_message_9);
    return false;
  }

  /**
   * Label used in the Owner cell when the row has no usable owner.
   */
  private boolean _jspx_meth_bean_message_10(JspTag _jspx_th_table_cell_3, PageContext _jspx_page_context)
            throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  bean:message
    MessageTag _jspx_th_bean_message_10 = (MessageTag) _jspx_tagPool_bean_message_key_nobody.get(MessageTag.class);
    _jspx_th_bean_message_10.setPageContext(_jspx_page_context);
    _jspx_th_bean_message_10.setParent((Tag) _jspx_th_table_cell_3);
    _jspx_th_bean_message_10.setKey("sdp.requests.common.unAssign");
    int _jspx_eval_bean_message_10 = _jspx_th_bean_message_10.doStartTag();
    if (_jspx_th_bean_message_10.doEndTag() == Tag.SKIP_PAGE)
      return true;
    _jspx_tagPool_bean_message_key_nobody.reuse(_jspx_th_bean_message_10);
    return false;
  }

  /**
   * Writes the Owner cell's VALUE through c:out, parented to that cell tag so the expression sees
   * the value it publishes.
   */
  private boolean _jspx_meth_c_out_1(JspTag _jspx_th_table_cell_3, PageContext _jspx_page_context)
            throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:out
    OutTag _jspx_th_c_out_1 = (OutTag) _jspx_tagPool_c_out_value_nobody.get(OutTag.class);
    _jspx_th_c_out_1.setPageContext(_jspx_page_context);
    _jspx_th_c_out_1.setParent((Tag) _jspx_th_table_cell_3);
    _jspx_th_c_out_1.setValue("${VALUE}");
    int _jspx_eval_c_out_1 = _jspx_th_c_out_1.doStartTag();
    if (_jspx_th_c_out_1.doEndTag() == Tag.SKIP_PAGE)
      return true;
    _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_1);
    return false;
  }

  /**
   * Writes the Status cell's VALUE the same way, parented to the status cell tag.
   */
  private boolean _jspx_meth_c_out_2(JspTag _jspx_th_table_cell_4, PageContext _jspx_page_context)
            throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:out
    OutTag _jspx_th_c_out_2 = (OutTag) _jspx_tagPool_c_out_value_nobody.get(OutTag.class);
    _jspx_th_c_out_2.setPageContext(_jspx_page_context);
    _jspx_th_c_out_2.setParent((Tag) _jspx_th_table_cell_4);
    _jspx_th_c_out_2.setValue("${VALUE}");
    int _jspx_eval_c_out_2 = _jspx_th_c_out_2.doStartTag();
    if (_jspx_th_c_out_2.doEndTag() == Tag.SKIP_PAGE)
      return true;
    _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_2);
    return false;
  }
}
