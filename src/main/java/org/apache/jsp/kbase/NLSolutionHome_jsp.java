/*
 * Renders the customer portal's solutions home page as HTML, or an authorization error page when
 * the contact status is anything other than "enable". Request attributes drive the output. The
 * "preview" Hashtable supplies the header and section colours, the portal name and the show flags.
 * "Master" supplies the link panel, and "popularTopics" and "newTopics" feed Struts and
 * table-model tags that loop over solution rows. Tag handlers come from per-attribute pools that
 * are created in _jspInit and released in _jspDestroy. Each use gets a handler from its pool, sets
 * it up, runs its start, body and end calls, and returns it with reuse. Both solution lists share
 * one stripe counter, rowNumber.
 */
package org.apache.jsp.kbase;

import com.adventnet.servicedesk.common.DateTime;
import com.adventnet.servicedesk.kbase.util.SolutionUtil;
import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.adventnet.webclient.components.table.RowTag;
import com.adventnet.webclient.components.table.TableModelTag;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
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

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.struts.util.ResponseUtils;

/**
 * Implementing JspSourceDependent lets the Jasper runtime ask getDependants which included
 * fragments this page was built from, so a change to them can trigger a rebuild.
 */
public final class NLSolutionHome_jsp extends HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Static and shared by every instance; the single entry is the path of the SolutionAbstract
   * fragment whose row markup appears inline in both solution lists below.
   */
  private static java.util.Vector _jspx_dependants = new java.util.Vector(1);
  static {
    _jspx_dependants.add("/kbase/../kbase/SolutionAbstract.jspf");
  }

  /**
   * Hands back the static list itself, so a caller that changes it changes what every later call
   * sees.
   */
  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Each pool holds handlers for one tag class with one fixed attribute set, which lets a handler
   * be reused without stale attribute values from a different combination; the field name lists
   * the attributes that pool serves.
   */
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_html_form_method_action;
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_html_text_styleClass_style_property;
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_html_hidden_value_property_nobody;
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_html_submit_styleClass_property_onclick_titleKey;
  /**
   * One pool serves all six logic:present uses (nopermission twice, popularTopics, newTopics,
   * requestProps twice), so handlers taken from it must be returned with reuse for later uses to
   * draw from it.
   */
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_logic_present_scope_name;
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_table_tableModel_dataSource;
  /**
   * Serves both RowTag uses, one under each table model.
   */
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_table_rows_originalValuesRequired;
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_logic_notPresent_scope_name;

  /**
   * Must run before _jspService, because every tag block there calls get on these pools; a pool
   * left null would throw at its first use.
   */
  public void _jspInit() {
    _jspx_tagPool_html_form_method_action = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_text_styleClass_style_property = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_hidden_value_property_nobody = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_submit_styleClass_property_onclick_titleKey = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_logic_present_scope_name = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_table_tableModel_dataSource = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_table_rows_originalValuesRequired = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_logic_notPresent_scope_name = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
  }

  /**
   * Frees the pooled handlers when the servlet is taken out of service; no request may use the
   * pools after this runs.
   */
  public void _jspDestroy() {
    _jspx_tagPool_html_form_method_action.release();
    _jspx_tagPool_html_text_styleClass_style_property.release();
    _jspx_tagPool_html_hidden_value_property_nobody.release();
    _jspx_tagPool_html_submit_styleClass_property_onclick_titleKey.release();
    _jspx_tagPool_logic_present_scope_name.release();
    _jspx_tagPool_table_tableModel_dataSource.release();
    _jspx_tagPool_table_rows_originalValuesRequired.release();
    _jspx_tagPool_logic_notPresent_scope_name.release();
  }

  /**
   * Writes the whole page in one pass, first the shared head, then either the portal body or the
   * error body, depending on showContact. Any throwable reaches the catch at the end, and the page
   * context is always released in finally.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html; charset=UTF-8");
      // The arguments are no error page URL, session required, an 8192-character buffer and
      // autoflush on. The buffer size matters in the catch block, which can only discard output
      // that has not yet been flushed.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      // Keeps the top-level writer, because out is swapped for a BodyContent whenever a body tag
      // pushes one; the catch block restores out from this copy.
      _jspx_out = out;

out.write("\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n");

// Built from the request; every visible label below comes from it through getString with an sdp.*
// key, so adding text means adding a key to its resources.
SDResourceBundle bnd = new SDResourceBundle(request);

// The inline checkSearchText function blocks the search submit when searchText is empty and alerts
// with the value of the hidden input solutionsSearchError. That input and the submit button that
// calls the check are both written only inside the showSearch block further down.
out.write("\n<html>\n\n\n<link type=\"text/css\" rel=\"stylesheet\" href=\"../style/style.css?aa\">\n<link rel=\"SHORTCUT ICON\" href=\"../images/favicon.ico\"/>\n<script src=\"../scripts/colorpicker.js\" type=\"text/javascript\"></script>\n<script>\n/***********************************************\n* AnyLink Drop Down Menu- Dynamic Drive (www.dynamicdrive.com)\n* This notice MUST stay intact for legal use\n* Visit http://www.dynamicdrive.com/ for full source code\n***********************************************/\nfunction checkSearchText(thisform)\n{\n\tvar st = thisform.searchText.value;\n\tif(st == null || st== \"\")\n\t{\n\t\talert(document.getElementById(\"solutionsSearchError\").value);\n\t\tthisform.searchText.focus();\n\t\treturn false;\n\t}\n\treturn true;\n}\n</script>\n\n \n \n\n<head>\n<title>");
out.print(SDDataManager.getInstance().getProductName());
out.write("</title>\n</head>\n\n\n");

// The returned status gates the whole page. Only the exact, case-sensitive string "enable" renders
// the portal; a null status makes equals throw, which the catch at the end passes to
// handlePageException.
String contactStatus = ServiceDeskUtil.getInstance().showContact();
System.out.println("contact status is......" + contactStatus);
String stat = "enable";

if (contactStatus.equals("enable")) {



// Mostly static layout, and much of the header markup in this string sits inside HTML comments, so
// browsers do not render it.
out.write("\n\n\n<body leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" >\n<div id='colorpicker201' class='colorpicker201'></div>\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n  <tr> \n    <td align=\"left\" valign=\"top\">\n\t<!-- Header Start -->\n<!--script language=JavaScript src=\"../scripts/common.js\"></script>\n<!--script type=\"text/javascript\" src=\"../scripts/CategoryDefinition.js\"></script>\n\n<!--LINK REL=\"SHORTCUT ICON\" HREF=\"../images/favicon.ico\"/>\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=\"tableBorder\">\n<input type='hidden' name=\"loggedUserID\" value=\"3\"/>\n<!--input type='button' name=\"tabName\" value=\"Admin\" class=\"formStylebuttonAct\"/-->\n  <!--tr>\n    <td align=\"left\" valign=\"top\"><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n        <tr> \n          <td background=\"../images/header_bg.gif\" style=\"border-bottom:6px solid #2C49A2\">\n\t  <table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n              <tr> \n                <td width=\"14%\" align=\"center\" valign=\"middle\">\n");


out.write("\t\t\n\t\t\n<img src=\"../images/sclogo.gif\" width=\"190\" height=\"27\" hspace=\"5\" vspace=\"5\" border=\"0\">\n\n\t\t\n\t\t</td>\n                <td width=\"97%\" align=\"left\" valign=\"bottom\">\n                          </tr>\n                        </table></td>\n                    </tr>\n                    <tr> \n                <td colspan=\"2\"><img src=\"../images/spacer.gif\" width=\"1\" height=\"8\"></td>\n              </tr>\n              <tr> \n                <td align=\"left\" valign=\"bottom\">\n\t\t      <table border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n                         \n\t\t\n              </tr>\n            </table></td>\n        </tr>\n\t\t\n\t\t\n\t\t\n\t\t\n              </tr>\n            </table></td>\n        </tr>\n      </table></td>\n  </tr-->\n  \n  \n\n\n\t<!-- Header End -->\n\t</td>\n\t</tr>\n  <tr> \n    <td align=\"left\" valign=\"top\">\n\n<!-- Content Start -->\n\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n  <tr>\n    <td align=\"left\" valign=\"top\"> <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"15\">\n        <tr> \n          <td align=\"left\" valign=\"top\"><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n");


out.write("              <tr> \n                <td width=\"9\" align=\"left\" valign=\"top\"><img src=\"../images/wizard_lefttopcorner.gif\" width=\"9\" height=\"9\"></td>\n                <td background=\"../images/wizard_toptile.gif\"><img src=\"../images/wizard_toptile.gif\" width=\"9\" height=\"9\"></td>\n                <td width=\"9\" align=\"right\" valign=\"top\"><img src=\"../images/wizard_righttop.gif\" width=\"9\" height=\"9\"></td>\n              </tr>\n              <tr> \n                <td align=\"left\" background=\"../images/wizard_lefttile.gif\"><img src=\"../images/wizard_lefttile.gif\" width=\"9\" height=\"9\"></td>\n\n                <td align=\"left\" valign=\"top\"><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n                    <tr align=\"left\" valign=\"top\"> \n                      <td> \n                        <table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n                          <tr> \n                            <!--Start Left nav-->\n\t\t\t\t\t\t\t\n\n\n\n\n\n\n\n\n\t\t\t\t\t\t\t<!--End Left nav-->\n\t\t\t\t\t\t\t\n\t");


// The preview table is required here: if the attribute is missing, the first get below throws and
// the page goes to the catch block. Keys read later are portalName, topColour, secColour,
// showLogin, showSearch, showPopSol and showRecSol.
Hashtable preview = (Hashtable) request.getAttribute("preview");
// Stripe counter for solution rows. The popular list starts it at 0 here, and the recent list
// resets it at the start of its rows so that its striping does not depend on how many popular rows
// came before.
int rowNumber = 0;
// Only the exact value "UserDefined" switches to the custom head logo path; null or any other
// value falls back to the bundled logo image.
String logo = ServiceDeskUtil.getInstance().showLogo("SetHeadLogo", "HeadLogo");
String portalName = (String) preview.get("portalName");

out.write("\n\t\t\t\t\t\t\t\n\t\t\t\t\t\t\t\t\n\t\t\t\t\t\t\t\n\n                            <td align=\"left\" valign=\"top\" style=\"padding-left:7px;\">\n\t\t\t\t\t\t\t<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n  <tr>\n    <td><div class=\"header_curve_cnt\"> \n\t\t\t\t\t<div class=\"header_curve\" >\n\t\t\t\t<b class=\"hBox\">\n\t\t\t\t\t<b class=\"hb1\"></b><b class=\"hb2 color\" style=\"background:");
// topColour fills the three top curve strips, the header content div and the h1 background, so all
// of them change together; the footer and bottom curve strips reuse it near the end.
out.print((String) preview.get("topColour"));
out.write(";\"></b><b class=\"hb3 color\" style=\"background:");
out.print((String) preview.get("topColour"));
out.write(";\"></b><b class=\"hb4 color\" style=\"background:");
out.print((String) preview.get("topColour"));
out.write(";\"></b>\n\t\t\t\t</b>\n\t\t\t\t\n\t\t\t\t\n\t\t\t\t<div class=\"header_content color\" style=\"background:");
out.print((String) preview.get("topColour"));
out.write(";\">\n\t\t\t\t\t <h1 style=\"text-align:left; padding-left:3px;background:");
out.print((String)preview.get("topColour"));
out.write(";\">\n\t\t\t\t\t \n\t\t\t\t\t <div style=\"width:190px; height:27px; padding-left:5px; float:left\">\n\t\t\t\t\t \n");

// The null check guards equals, so a missing logo setting takes the else branch rather than
// throwing.
if (logo != null && logo.equals("UserDefined")) {

out.write("\n<img src=\"/custom/customimages/Custom_HeadLogo.gif\" border=\"0\">\n\n");

} else {

out.write("\n <img src=\"../images/sclogo.gif\" border=\"0\">\n\n");

}

out.write("\n\t\t\t\t\t \n\t\t\t\t\t \n\t\t\t\t\t \n\t\t\t\t\t \n\t\t\t\t\t \n\t\t\t\t\t\n\t\t\t\t\t \n\t\t\t\t\t \n\t\t\t\t\t \n\t\t\t\t\t </div>\n");

// A null or empty portal name prints a non-breaking space so the header line keeps its height.
// Otherwise the name goes through ResponseUtils.filter, which escapes HTML special characters
// before output.
if (portalName != null && !portalName.equals("")) {

out.write("\n\t\t\t\t\t \n\t\t\t\t\t ");
out.print(ResponseUtils.filter(portalName));
out.write("\n\t\t\t\t\t \n");

} else {

out.write("\t\n&nbsp;\n");

}

// The login form is plain HTML posting to /HomePage.do. The form element is always written, but
// its rows appear only when showLogin is set.
out.write("\t\t\t\t \n\t\t\t\t\t \n\t\t\t\t\t \n\t\t\t\t\t \n\t\t\t\t\t \n\t\t\t\t\t \n\t\t\t\t\t </h1>\n\t\t\t\t\t <div>\n\t\t\t\t\t <table width=\"100%\" bgcolor=\"#ffffff\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n  <tr>\n    <td bgcolor=\"#f4f7fc\" style=\"border-right:1px #9bb5da solid;\" width=\"200\" valign=\"top\"><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n \n\n<form action=\"/HomePage.do?fromCustomer=customerportal\" method=\"post\">\n\n  ");
// This is a presence test: any non-null String value, even "false", shows the login block. A
// non-String value would make the cast throw ClassCastException.
if((String)preview.get("showLogin") != null){
out.write("\n \n \n  <tr>\n    <td class=\"webconfigsideheader\" height=\"23\" style=\"background:");
out.print((String) preview.get("secColour"));
out.write(';');
out.write('\"');
out.write('>');
// The same sdp.login key serves the section heading, the button value and its tooltip.
out.print(bnd.getString ("sdp.login"));
out.write("</td>\n  </tr>\n  <tr>\n    <td><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\">\n  <tr>\n    <td width=\"65\">");
out.print(bnd.getString ("sdp.login.username"));
out.write("</td>\n    <td>\n    <input name=\"username\" type=\"text\" class=\"formStyle\" style=\"width:115px;\" />\n    <!--input name=\"\" type=\"text\" class=\"formStyle\" style=\"width:115px;\"--></td>\n  </tr>\n  <tr>\n    <td width=\"65\">");
out.print(bnd.getString ("sdp.login.password"));
out.write("</td>\n    <td>\n    <input name=\"password\" type=\"password\" class=\"formStyle\"  style=\"width:115px;\" />\n    <!--input name=\"\" type=\"text\" class=\"formStyle\" style=\"width:115px;\"--></td>\n  </tr>\n  <tr>\n    <td colspan=\"2\" align=\"right\">\n    <input name=\"login\" type=\"submit\"  class=\"button\" value='");
out.print(bnd.getString ("sdp.login"));
out.write("' title='");
out.print(bnd.getString ("sdp.login"));
out.write("'/>\n    <!--input name=\"\" type=\"button\" value=\"Login\"-->\n    </td>\n  </tr>\n</table></td>\n  </tr>\n  \n  \n  \n  ");
}
// The login form is closed here, before the Struts search form opens, so the two forms never nest.
out.write("\n  \n  </form>\n  <tr>\n  ");
// The Struts FormTag renders a post form to /SolutionSearch. Its parent is null because it sits at
// the top level of the page, and the hidden, submit and text tags inside name it as their parent.
org.apache.struts.taglib.html.FormTag _jspx_th_html_form_0 = (org.apache.struts.taglib.html.FormTag) _jspx_tagPool_html_form_method_action.get(org.apache.struts.taglib.html.FormTag.class);
_jspx_th_html_form_0.setPageContext(_jspx_page_context);
_jspx_th_html_form_0.setParent(null);
_jspx_th_html_form_0.setMethod("post");
_jspx_th_html_form_0.setAction("/SolutionSearch");
// The body runs unless doStartTag returns SKIP_BODY, and the do-while repeats it only while
// doAfterBody returns EVAL_BODY_AGAIN; for a single pass the loop exits after the first
// doAfterBody call.
int _jspx_eval_html_form_0 = _jspx_th_html_form_0.doStartTag();
if (_jspx_eval_html_form_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
do {
out.write('\n');
out.write(' ');
out.write(' ');

// Same presence rule as showLogin: a non-null value writes the search header cell coloured with
// secColour, and a null value leaves the table row without that cell.
if((String)preview.get("showSearch") != null){

out.write("\n    <td class=\"webconfigsideheader\" height=\"23\" style=\"background:");
out.print((String) preview.get("secColour"));
out.write(';');
out.write('\"');
out.write('>');
out.print(bnd.getString ("sdp.requests.viewrequest.searchsolution"));
out.write("</td>\n    \n     ");
}
out.write("\n \n    \n  </tr>\n  <tr>\n    <td><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\">\n  <tr>\n    <td>\n    ");

    // Checked again for the search body, so the header cell and the input controls are shown or
    // hidden together by the one flag.
    if((String)preview.get("showSearch") != null){
    
out.write("\n    \n    <br />");
out.print(bnd.getString ("sdp.common.search.entertext"));
out.write("<br />\n    ");
// The helper returns true only when the text tag's doEndTag asked to skip the page; returning here
// still runs the finally block that releases the page context.
if (_jspx_meth_html_text_0(_jspx_th_html_form_0, _jspx_page_context))
        return;
out.write("\n    ");
                          // The hidden selectName field carries the localized solutions label. It
                          // reads the bundle through ResourcesUtil rather than bnd, so both bundle
                          // sources must hold the sdp.header.solutions key.
                          org.apache.struts.taglib.html.HiddenTag _jspx_th_html_hidden_0 = (org.apache.struts.taglib.html.HiddenTag) _jspx_tagPool_html_hidden_value_property_nobody.get(org.apache.struts.taglib.html.HiddenTag.class);
    _jspx_th_html_hidden_0.setPageContext(_jspx_page_context);
    _jspx_th_html_hidden_0.setParent(_jspx_th_html_form_0);
    _jspx_th_html_hidden_0.setProperty("selectName");
    _jspx_th_html_hidden_0.setValue(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.solutions"));
    _jspx_th_html_hidden_0.doStartTag();
    // On SKIP_PAGE the method returns before reuse, so the handler is not given back to its pool
    // on that path.
    if (_jspx_th_html_hidden_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return;
    }
    _jspx_tagPool_html_hidden_value_property_nobody.reuse(_jspx_th_html_hidden_0);
    out.write("\n    <!--input name=\"\" type=\"text\" class=\"formStyle\" style=\"width:190px;\"-->\n    <br /><div style=\"padding-top:5px;\" align=\"right\">\n    ");
    // The onclick handler returns the result of checkSearchText, so an empty search box cancels
    // the submit. titleKey makes the tag look up the button tooltip by key.
    org.apache.struts.taglib.html.SubmitTag _jspx_th_html_submit_0 = (org.apache.struts.taglib.html.SubmitTag) _jspx_tagPool_html_submit_styleClass_property_onclick_titleKey.get(org.apache.struts.taglib.html.SubmitTag.class);
    _jspx_th_html_submit_0.setPageContext(_jspx_page_context);
    _jspx_th_html_submit_0.setParent(_jspx_th_html_form_0);
    _jspx_th_html_submit_0.setProperty("submitbutton");
    _jspx_th_html_submit_0.setStyleClass("button");
    _jspx_th_html_submit_0.setTitleKey("sdp.solutions.header.search");
    _jspx_th_html_submit_0.setOnclick("return checkSearchText(this.form)");
    int _jspx_eval_html_submit_0 = _jspx_th_html_submit_0.doStartTag();
    // Unless the tag asks to include its body directly, a BodyContent is pushed so the tag can
    // capture the label printed at 246 as the button text. Out then points at that buffer until
    // popBody restores the enclosing writer.
    if (_jspx_eval_html_submit_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      if (_jspx_eval_html_submit_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
        out = _jspx_page_context.pushBody();
        _jspx_th_html_submit_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
        _jspx_th_html_submit_0.doInitBody();
      }
      do {
// This printed label becomes the button caption through the captured body, so changing it changes
// the visible button text.
out.print(bnd.getString ("sdp.solutions.header.search"));
        int evalDoAfterBody = _jspx_th_html_submit_0.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
      if (_jspx_eval_html_submit_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
        out = _jspx_page_context.popBody();
    }
    if (_jspx_th_html_submit_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return;
    }
    _jspx_tagPool_html_submit_styleClass_property_onclick_titleKey.reuse(_jspx_th_html_submit_0);
    // This hidden input is what checkSearchText reads by id; it must stay in the same block as the
    // submit button, or the alert would find no element.
    out.write("\n    <!--input name=\"\" type=\"button\" value=\"Search\"-->\n    </div>\n    <input type=\"hidden\" value='");
out.print(bnd.getString("sdp.solutions.header.search.jserror"));
out.write("' id=\"solutionsSearchError\">\n    \n ");
}
out.write("\n   \n    </td> \n  </tr>\n</table></td>\n  </tr>\n  \n  ");
// Ends one pass of the form body; the form's end tag then writes the closing form markup around
// everything since doStartTag.
int evalDoAfterBody = _jspx_th_html_form_0.doAfterBody();
if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
break;
} while (true);
}
if (_jspx_th_html_form_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
return;
}
// Reached only when the end tag did not ask to skip the page; the form handler goes back to its
// pool for the next request.
_jspx_tagPool_html_form_method_action.reuse(_jspx_th_html_form_0);
// The right-hand column starts here with the links panel, whose header row uses secColour like the
// side headers.
out.write("\n</table></td>\n    <td style=\"padding:10px;\"  valign=\"top\">\n\t<div style=\"border-top:2px #9bb5da solid;border-right:1px #9bb5da solid;border-bottom:1px #9bb5da solid;border-left:1px #9bb5da solid;\">\n\t<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\">\n  <tr>\n    <td height=\"21\" class=\"webconfigheaderrow\" style=\"background:");
out.print((String) preview.get("secColour"));
out.write(";\">\n\t<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\">\n  <tr>\n    <td class=\"webconfigheader\">");
out.print(bnd.getString ("sdp.admin.webportalconfiguration.links"));
out.write("</td>\n   \n  </tr>\n</table></td>\n  </tr>\n  <tr>\n    <td><table width=\"100%\" border=\"0\" cellspacing=\"10\" cellpadding=\"9\">\n  <!--tr>\n    <td width=\"50%\" class=\"webconfiglinkscell\"><img src=\"../images/sdp_registericon.gif\" alt=\"register\" border=\"0\" hspace=\"12\" align=\"left\"><a href=\"/sd/SolutionsHome.sd?mode=Browse\" class=\"webconfiglink1\">");
out.print(bnd.getString ("sdp.admin.webportalpreview.browsesolutions"));
out.write("</a><br>");
out.print(bnd.getString ("sdp.support.forums.description"));
out.write("</td>\n    <td width=\"50%\" class=\"webconfiglinkscell\"><img src=\"../images/sdp_browseicon.gif\" alt=\"browse solution\" border=\"0\" hspace=\"12\" align=\"left\"><a href=\"/sd/Request.sd?mode=AddNew\" class=\"webconfiglink1\">");
out.print(bnd.getString ("sdp.solutions.ticket.submit"));
out.write("</a><br>");
out.print(bnd.getString ("sdp.support.forums.description"));
out.write("</td>\n    \n  </tr-->\n  \n ");

// Each entry maps a Long key to a Hashtable holding the keys icon, url, linkName and desc. A
// missing attribute skips the loop, so the links table is written with no rows.
LinkedHashMap linkView = (LinkedHashMap) request.getAttribute("Master");
if(linkView != null){
int linkIndex =0;
// The keys are copied into a Vector in the LinkedHashMap's insertion order, so links appear in the
// order the map was filled.
Vector reverse = new Vector(linkView.keySet());
for (Iterator it = reverse.iterator(); it.hasNext(); ) {
Long linkKey = (Long) it.next(); 
Hashtable linkRow = (Hashtable)linkView.get(linkKey); 
// Links are laid out two per row: an even linkIndex opens a tr and writes the left cell, and an
// odd one writes the right cell and closes the tr. With three links, 0 and 1 fill the first row
// and 2 opens a second row holding one cell, and the loop itself writes no closing tr for it.
if(linkIndex%2 == 0){

out.write("\t\n  \n  \n   <tr>\n   \n    <td width=\"50%\" class=\"webconfiglinkscell\">\n\n ");
// The icon is optional; a non-empty value names a file that is loaded as
// /custom/customimages/<icon>.gif, so the value is stored without its extension.
String Icon1 = (String)linkRow.get("icon");
if(Icon1 != null && !Icon1.equals("")){

out.write("\n    \n    <img src=\"/custom/customimages/");
out.print(ResponseUtils.filter((String)linkRow.get("icon")));
out.write(".gif\" alt=\"register\" border=\"0\" hspace=\"12\" align=\"left\">\n   ");
}
out.write("  \n\n\n\n\n    \n    <a href=\"");
// url, linkName and desc are all escaped with filter before they go into the href attribute and
// the cell text.
out.print(ResponseUtils.filter((String)linkRow.get("url")));
out.write("\" class=\"webconfiglink1\">");
out.print(ResponseUtils.filter((String)linkRow.get("linkName")));
out.write("</a><br>");
out.print(ResponseUtils.filter((String)linkRow.get("desc")));
out.write("<br></td>\n  ");

}
else{

// Right-hand cell of a pair; apart from closing the row, its markup matches the left cell.
out.write("    \n    \n    \n    <td width=\"50%\" class=\"webconfiglinkscell\">\n\n");
String Icon2 = (String)linkRow.get("icon");
if(Icon2 != null && !Icon2.equals("")){

out.write("\n  \n  <img src=\"/custom/customimages/");
out.print(ResponseUtils.filter((String)linkRow.get("icon")));
out.write(".gif\"  alt=\"register\" border=\"0\" hspace=\"12\" align=\"left\">\n  ");
}
out.write("\n\n\n    \n    <a href=\"");
out.print(ResponseUtils.filter((String)linkRow.get("url")));
out.write("\" class=\"webconfiglink1\">");
out.print(ResponseUtils.filter((String)linkRow.get("linkName")));
out.write("</a><br>");
out.print(ResponseUtils.filter((String)linkRow.get("desc")));
out.write("<br></td>\n    \n  </tr>\n  \n  \t");
}
// Advanced after both branches, so the even or odd choice alternates strictly with the position in
// the key order.
linkIndex=linkIndex+1;
}
}

out.write("\n  \n  \n</table></td>\n  </tr>\n</table>\n\t</div>\n\t<br>\n\t\n");

// The popular-solutions box is written only when showPopSol is present. Inside it, the
// nopermission and popularTopics checks choose what fills the box.
if((String)preview.get("showPopSol") != null){

out.write("\n\t\n\t<div style=\"border-top:2px #9bb5da solid;border-right:1px #9bb5da solid;border-bottom:1px #9bb5da solid;border-left:1px #9bb5da solid;\">\n\t<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n  <tr>\n    <td height=\"21\" class=\"webconfigheaderrow\" style=\"background:");
out.print((String)preview.get("secColour"));
out.write(";\">\n\t    ");
// When a request attribute named nopermission exists, the body writes the section header followed
// by a single no-solutions message row.
org.apache.struts.taglib.logic.PresentTag _jspx_th_logic_present_0 = (org.apache.struts.taglib.logic.PresentTag) _jspx_tagPool_logic_present_scope_name.get(org.apache.struts.taglib.logic.PresentTag.class);
_jspx_th_logic_present_0.setPageContext(_jspx_page_context);
_jspx_th_logic_present_0.setParent(null);
_jspx_th_logic_present_0.setName("nopermission");
_jspx_th_logic_present_0.setScope("request");
int _jspx_eval_logic_present_0 = _jspx_th_logic_present_0.doStartTag();
if (_jspx_eval_logic_present_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
do {
out.write("\n\t    <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n  <tr>\n    <td class=\"webconfigheader\"><img src=\"../images/popularsolutionsicon.gif\" alt=\"popular solutions\" border=\"0\" align=\"left\">&nbsp;");
out.print(bnd.getString("sdp.admin.webportalconfiguration.popularsolutions"));
out.write("</td>\n   <td width=\"15\"></td>\n  </tr>\n</table></td>\n  </tr>\n  <tr>\n    <td class=\"solutionscell\"><a href=\"#\" class=\"solutionshlink\">");
out.print(bnd.getString("sdp.solutions.home.popularsolutions.nosolutions"));
out.write("</a>   </td>\n  </tr>\n    \t    ");
int evalDoAfterBody1 = _jspx_th_logic_present_0.doAfterBody();
if (evalDoAfterBody1 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
break;
} while (true);
}
if (_jspx_th_logic_present_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
return;
}
_jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_0);
out.write("\t    \n\t");
// Rows are listed only when a request attribute named popularTopics exists. The nested table model
// reads the same name as its data source, so both checks refer to one attribute.
org.apache.struts.taglib.logic.PresentTag _jspx_th_logic_present_1 = (org.apache.struts.taglib.logic.PresentTag) _jspx_tagPool_logic_present_scope_name.get(org.apache.struts.taglib.logic.PresentTag.class);
_jspx_th_logic_present_1.setPageContext(_jspx_page_context);
_jspx_th_logic_present_1.setParent(null);
_jspx_th_logic_present_1.setName("popularTopics");
_jspx_th_logic_present_1.setScope("request");
int _jspx_eval_logic_present_1 = _jspx_th_logic_present_1.doStartTag();
if (_jspx_eval_logic_present_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
do {
out.write('\n');
out.write('\t');
                        // The table model is the data source for the RowTag nested inside it. It
                        // publishes paging and count values as page attributes, which the lines
                        // below copy into local variables.
                        TableModelTag _jspx_th_table_tableModel_0 = (TableModelTag) _jspx_tagPool_table_tableModel_dataSource.get(TableModelTag.class);
    _jspx_th_table_tableModel_0.setPageContext(_jspx_page_context);
    _jspx_th_table_tableModel_0.setParent(_jspx_th_logic_present_1);
    _jspx_th_table_tableModel_0.setDataSource("popularTopics");
    int _jspx_eval_table_tableModel_0 = _jspx_th_table_tableModel_0.doStartTag();
    if (_jspx_eval_table_tableModel_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      // Declared inside the body block so that each table model gets its own set. They are read
      // from the page context after doInitBody and read again after each doAfterBody, because the
      // tag may change them between passes.
      java.lang.Long RECORDS_COUNT = null;
      java.lang.Long START_INDEX = null;
      java.lang.Long END_INDEX = null;
      java.lang.Integer COLUMN_COUNT = null;
      java.lang.Integer ROW_COUNT = null;
      java.lang.String USER_VAR = null;
      java.lang.String ORIGINAL_VAR = null;
      if (_jspx_eval_table_tableModel_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
        out = _jspx_page_context.pushBody();
        _jspx_th_table_tableModel_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
        _jspx_th_table_tableModel_0.doInitBody();
      }
      RECORDS_COUNT = (java.lang.Long) _jspx_page_context.findAttribute("RECORDS_COUNT");
      START_INDEX = (java.lang.Long) _jspx_page_context.findAttribute("START_INDEX");
      END_INDEX = (java.lang.Long) _jspx_page_context.findAttribute("END_INDEX");
      COLUMN_COUNT = (java.lang.Integer) _jspx_page_context.findAttribute("COLUMN_COUNT");
      ROW_COUNT = (java.lang.Integer) _jspx_page_context.findAttribute("ROW_COUNT");
      USER_VAR = (java.lang.String) _jspx_page_context.findAttribute("USER_VAR");
      ORIGINAL_VAR = (java.lang.String) _jspx_page_context.findAttribute("ORIGINAL_VAR");
      do {
out.write("\n\t\n\t<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n  <tr>\n    <td class=\"webconfigheader\"><img src=\"../images/popularsolutionsicon.gif\" alt=\"popular solutions\" border=\"0\" align=\"left\">&nbsp;");
out.print(bnd.getString("sdp.admin.webportalconfiguration.popularsolutions"));
out.write("</td>\n   <td width=\"15\"></td>\n  </tr>\n</table></td>\n  </tr>\n  \n  ");

  // An empty data source, with a record count of 0, shows the no-solutions row instead of running
  // RowTag. RECORDS_COUNT must be present for this check, because equals is called on it.
  if (RECORDS_COUNT.equals(new Long(0))) {
      
out.write("\n\n<tr>\n    <td class=\"solutionscell\"><a href=\"#\" class=\"solutionshlink\">");
out.print(bnd.getString("sdp.solutions.home.popularsolutions.nosolutions"));
out.write("</a>\n    <!--br>Please verify if the following configuration has been done: 1) The outgoing mail server is...<br>\n    <span class=\"solutiontype\" style=\" text-decoration:underline;\">General</span><br><span class=\"solutiontype\">Credited On: Mar 09 2007 | Views: 13 | Author: Sam</span-->\n    </td>\n  </tr>\n\n");

  } else {
      
out.write("\n\n\t\t\t");
// RowTag runs its body once per row of the enclosing table model. Before each pass it sets the
// row's values as the page attribute DATA_PROPERTIES, which the next block reads.
RowTag _jspx_th_table_rows_0 = (RowTag) _jspx_tagPool_table_rows_originalValuesRequired.get(RowTag.class);
_jspx_th_table_rows_0.setPageContext(_jspx_page_context);
_jspx_th_table_rows_0.setParent(_jspx_th_table_tableModel_0);
_jspx_th_table_rows_0.setOriginalValuesRequired("false");
int _jspx_eval_table_rows_0 = _jspx_th_table_rows_0.doStartTag();
if (_jspx_eval_table_rows_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
java.lang.Integer ROW_INDEX = null;
if (_jspx_eval_table_rows_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
out = _jspx_page_context.pushBody();
_jspx_th_table_rows_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
_jspx_th_table_rows_0.doInitBody();
}
ROW_INDEX = (java.lang.Integer) _jspx_page_context.findAttribute("ROW_INDEX");
do {
out.write("\n                                <tr align=\"left\" valign=\"top\"class=\"SummCellBg\" onMouseOver=\"styleSwap(this, 'hover', 'SummCellBg', 'SummCellBghover');\" onMouseOut=\"styleSwap(this, 'normal', '', '');\"> \n\t\t\t\t");
out.write('\n');
out.write('\n');
out.write('\n');
out.write('\n');
out.write('\t');


	// All eight values come from the current row's DATA_PROPERTIES. Title and description are
	// shortened by getTrimmedString and then escaped. The author's first name is escaped, while
	// the IDs, timestamps and hit count stay as Long values for arithmetic and formatting.
	Long solutionID = (Long)((Properties)pageContext.getAttribute("DATA_PROPERTIES")).get("SOLUTIONID");
	String title = ResponseUtils.filter(SolutionUtil.getInstance().getTrimmedString((String)((Properties)pageContext.getAttribute("DATA_PROPERTIES")).get("TITLE")));
	String trimDesc = ResponseUtils.filter(SolutionUtil.getInstance().getTrimmedString((String)((Properties)pageContext.getAttribute("DATA_PROPERTIES")).get("DESCRIPTION")));
	Long updatedTime = (Long)((Properties)pageContext.getAttribute("DATA_PROPERTIES")).get("LASTUPDATEDTIME");
	Long createdTime = (Long)((Properties)pageContext.getAttribute("DATA_PROPERTIES")).get("CREATEDTIME");
	Long hits = (Long)((Properties)pageContext.getAttribute("DATA_PROPERTIES")).get("NOOFHITS");
	String createdBy = ResponseUtils.filter((String)((Properties)pageContext.getAttribute("DATA_PROPERTIES")).get("FIRST_NAME"));
	Long authorID = (Long) ((Properties)pageContext.getAttribute("DATA_PROPERTIES")).get("USER_ID");	

out.write("\n\t\t\t\n\t\t\t\n\t\t\t\n");

// Alternates cell classes by rowNumber: 0 and even values use solutionscell, odd values use
// solutionscell2. Three rows come out as solutionscell, solutionscell2, solutionscell.
if (rowNumber % 2 == 0) {

out.write("\t\t\n  \t<tr>\n    <td class=\"solutionscell\"><a href=\"#\" class=\"solutionshlink\">\n");

}else{

out.write("\n  <tr>\n   <td class=\"solutionscell2\"><a href=\"#\" class=\"solutionshlink\">\n");

}
// Incremented once per row, after the class is chosen, so the first row of the list always takes
// the even style.
rowNumber = rowNumber+1;

out.write(" \n \n    \n    ");
// When a request attribute named requestProps exists, the title becomes a javascript link that
// opens the solution in a NewWindow popup, passing solID and popSolutionDetails=true.
org.apache.struts.taglib.logic.PresentTag _jspx_th_logic_present_2 = (org.apache.struts.taglib.logic.PresentTag) _jspx_tagPool_logic_present_scope_name.get(org.apache.struts.taglib.logic.PresentTag.class);
_jspx_th_logic_present_2.setPageContext(_jspx_page_context);
_jspx_th_logic_present_2.setParent(_jspx_th_table_rows_0);
_jspx_th_logic_present_2.setName("requestProps");
_jspx_th_logic_present_2.setScope("request");
int _jspx_eval_logic_present_2 = _jspx_th_logic_present_2.doStartTag();
if (_jspx_eval_logic_present_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
do {
out.write("\n\t\t\t<a href=\"javascript:NewWindow('AddSolution.do?solID=");
out.print(solutionID);
out.write("&popSolutionDetails=true','solutiondetails','400','250','yes','center')\" class=\"SolutionsTopicLink\">");
out.print(title);
out.write("</a>\n\t\t");
int evalDoAfterBody1 = _jspx_th_logic_present_2.doAfterBody();
if (evalDoAfterBody1 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
break;
} while (true);
}
if (_jspx_th_logic_present_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
return;
}
_jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_2);
out.write("\n\t\t\n");
// The reverse case of the check above, on the same attribute, so exactly one of the two title
// links is written for each row.
org.apache.struts.taglib.logic.NotPresentTag _jspx_th_logic_notPresent_0 = (org.apache.struts.taglib.logic.NotPresentTag) _jspx_tagPool_logic_notPresent_scope_name.get(org.apache.struts.taglib.logic.NotPresentTag.class);
_jspx_th_logic_notPresent_0.setPageContext(_jspx_page_context);
_jspx_th_logic_notPresent_0.setParent(_jspx_th_table_rows_0);
_jspx_th_logic_notPresent_0.setName("requestProps");
_jspx_th_logic_notPresent_0.setScope("request");
int _jspx_eval_logic_notPresent_0 = _jspx_th_logic_notPresent_0.doStartTag();
if (_jspx_eval_logic_notPresent_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
do {
out.write('\n');

	// This branch tests the session's userType attribute and picks AddSolution.do or
	// AddSolution.sd, but the topic links and the author block test the request attribute of the
	// same name, so the two checks can choose differently.
	if(request.getSession().getAttribute("userType")!=null){

out.write("\n\t\t\t\t\t\t<a href=\"AddSolution.do?solID=");
out.print(solutionID);
out.write("\" class=\"SolutionsTopicLink\">");
out.print(title);
out.write("</a>\n");

	}
	else{

out.write("\n\t\t\t\t\t\t<a href=\"AddSolution.sd?solID=");
out.print(solutionID);
out.write("\" class=\"SolutionsTopicLink\">");
out.print(title);
out.write("</a>\n");

	}

out.write("\n\t\t\t\t\t");
int evalDoAfterBody2 = _jspx_th_logic_notPresent_0.doAfterBody();
if (evalDoAfterBody2 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
break;
} while (true);
}
if (_jspx_th_logic_notPresent_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
return;
}
_jspx_tagPool_logic_notPresent_scope_name.reuse(_jspx_th_logic_notPresent_0);
// Closes the outer anchor opened in the striping branch, so the title link written above sits
// inside that anchor.
out.write("\t\n\t\t\n\t</a><br>\n    \n    ");
out.print(trimDesc);
out.write("\n    \n    \n    <br>\n    \n    <span class=\"solutiontype\" style=\" text-decoration:underline;\">\n    \n    \t");
String topicStr = "showTopicDetails.do";
			        	if(request.getAttribute("userType") == null) {
			        		topicStr = "showTopicDetails.sd";
						}
			            // The hierarchy vector is walked from the last index down to 0, so the
			            // path prints in the reverse of stored order. A "&gt;" separator follows
			            // every level except index 0. For example, a size-3 vector prints entries
			            // 2 > 1 > 0. An empty vector prints nothing.
			            Vector vec = SolutionUtil.getInstance().getTopicHierarchy(solutionID);
			            for(int i = vec.size()-1;i>=0;i--)
			            {
		                LinkedHashMap topicHash = (LinkedHashMap)vec.get(i);
		                Set topicSet = topicHash.keySet();
		                Iterator topicEnum = topicSet.iterator();
		                while(topicEnum.hasNext())
		                {
		                	Long topicID = (Long)topicEnum.next();
		                	String topicName = ResponseUtils.filter((String)topicHash.get(topicID));
			            
out.write("\n\t\t\t\t      <a href=\"");
out.print(topicStr);
out.write("?id=");
out.print(topicID);
out.write("\" class=\"fontgray\">");
out.print(topicName);
out.write("</a>\n");

		            			if(i>0) {
		            				
out.write("\n&gt;\n");
  		            			}
		            		}
						}
			
out.write("\n    \n    \n    \n</span><br><span class=\"solutiontype\">\n    \n    \n    \n    ");
// A LASTUPDATEDTIME of -1 marks a solution that was never updated, so the created date is shown
// instead. Both dates are formatted with the pattern MMM dd yyyy: abbreviated month, two-digit day
// and four-digit year.
if(!updatedTime.equals(new Long(-1))) {
out.write("\n                                      ");
out.print(bnd.getString("sdp.solutions.listview.updatedon"));
out.write(' ');
out.print(DateTime.longdateToString(updatedTime.longValue(),"MMM dd yyyy"));

out.write('\n');
                                      }
                                      else {
out.write("\n                                      ");
out.print(bnd.getString("sdp.solutions.listview.createdon"));
out.write(' ');
out.print(DateTime.longdateToString(createdTime.longValue(), "MMM dd yyyy"));
out.write('\n');

                                      }
out.write("\n\n    \n    \n     |\n     \n      Views: \n      \n      \n      ");
// The hit count is printed as is; a null count prints the text null instead of throwing.
out.print(hits);
out.write(" | \n      \n      \n     ");

      										// The author line is written only when USER_ID is
      										// present. If the request has a userType attribute,
      										// the name becomes a popup link to the requester
      										// details for that ID; otherwise it is plain text.
      										if(authorID!=null) {

                                                 if(request.getAttribute("userType")!=null){
                                      
out.write("\n                                      ");
out.print(bnd.getString("sdp.solutions.listview.author"));
out.write(" <a href=\"#\" class=\"fontgray\"  title='");
out.print(bnd.getString("sdp.solutions.listview.author.tooltip"));
out.write("'  onClick=\"javascript:NewWindow('RequesterDef.do?id=");
out.print(authorID);
out.write("&popUserDetails=true&mode=edit','userdetails','400','250','yes','center')\">");

                                      out.print(createdBy);
									  
out.write("</a><br>\n");

                                      }
                                      else{
                                      
out.write("\n                                      ");
out.print(bnd.getString("sdp.solutions.listview.author"));
out.write(' ');
out.print(createdBy);
out.write("<br>\n");

                                      }
                                      
                                      }
                                      
out.write("\n</span></td>\n  </tr>\n\n\n");
out.write("\n\t\t\t\t\t</tr>\n\t");
// doAfterBody moves the tag to the next row; ROW_INDEX is read again before the loop condition, so
// it matches the row that the next pass will render.
int evalDoAfterBody = _jspx_th_table_rows_0.doAfterBody();
ROW_INDEX = (java.lang.Integer) _jspx_page_context.findAttribute("ROW_INDEX");
if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
break;
} while (true);
  // Pops the body pushed before the loop so out points at the enclosing writer again; skipping
  // this would send later output into the row tag's buffer.
  if (_jspx_eval_table_rows_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
out = _jspx_page_context.popBody();
}
if (_jspx_th_table_rows_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
return;
}
// The row handler is returned to its pool only after its end tag, which writes the rows captured
// during the passes.
_jspx_tagPool_table_rows_originalValuesRequired.reuse(_jspx_th_table_rows_0);
out.write('\n');
  }

out.write("\n  \n      \n  ");
// After each pass of the table model body, every scripting variable is refreshed from the page
// context before the repeat check, matching the reads done before the first pass.
int evalDoAfterBody = _jspx_th_table_tableModel_0.doAfterBody();
RECORDS_COUNT = (java.lang.Long) _jspx_page_context.findAttribute("RECORDS_COUNT");
START_INDEX = (java.lang.Long) _jspx_page_context.findAttribute("START_INDEX");
END_INDEX = (java.lang.Long) _jspx_page_context.findAttribute("END_INDEX");
COLUMN_COUNT = (java.lang.Integer) _jspx_page_context.findAttribute("COLUMN_COUNT");
ROW_COUNT = (java.lang.Integer) _jspx_page_context.findAttribute("ROW_COUNT");
USER_VAR = (java.lang.String) _jspx_page_context.findAttribute("USER_VAR");
ORIGINAL_VAR = (java.lang.String) _jspx_page_context.findAttribute("ORIGINAL_VAR");
if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
break;
} while (true);
  // Restores the writer that was in use before the table model pushed its body, keeping the pushes
  // and pops balanced.
  if (_jspx_eval_table_tableModel_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
out = _jspx_page_context.popBody();
}
if (_jspx_th_table_tableModel_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
return;
}
_jspx_tagPool_table_tableModel_dataSource.reuse(_jspx_th_table_tableModel_0);
out.write(" \n   ");
// Ends the popularTopics body; a single pass is the normal case unless the present tag asks for
// EVAL_BODY_AGAIN.
int evalDoAfterBody1 = _jspx_th_logic_present_1.doAfterBody();
if (evalDoAfterBody1 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
break;
} while (true);
}
if (_jspx_th_logic_present_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
return;
}
_jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_1);
out.write("\n  \n</table>\n\t</div>\n\t<br>\n\t\n\t");
}

// The recent-solutions box has the same structure as the popular box: it is gated by showRecSol
// and chooses between the nopermission and newTopics attributes, with recent-solution headings and
// icon.
if((String)preview.get("showRecSol") != null){

out.write("\n\t\n\t<div style=\"border-top:2px #9bb5da solid;border-right:1px #9bb5da solid;border-bottom:1px #9bb5da solid;border-left:1px #9bb5da solid;\">\n\t<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n  <tr>\n    <td height=\"21\" class=\"webconfigheaderrow\" style=\"background:");
out.print((String)preview.get("secColour"));
out.write(";\">\n    ");
// Same nopermission check as the popular box, drawn from the same present-tag pool; the handler
// used there was already returned by reuse, so this get may hand back the same handler.
org.apache.struts.taglib.logic.PresentTag _jspx_th_logic_present_3 = (org.apache.struts.taglib.logic.PresentTag) _jspx_tagPool_logic_present_scope_name.get(org.apache.struts.taglib.logic.PresentTag.class);
_jspx_th_logic_present_3.setPageContext(_jspx_page_context);
_jspx_th_logic_present_3.setParent(null);
_jspx_th_logic_present_3.setName("nopermission");
_jspx_th_logic_present_3.setScope("request");
int _jspx_eval_logic_present_3 = _jspx_th_logic_present_3.doStartTag();
if (_jspx_eval_logic_present_3 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
do {
out.write("\n\t    <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n  <tr>\n    <td class=\"webconfigheader\"><img src=\"../images/recentsolutionsicon.gif\" alt=\"popular solutions\" border=\"0\" align=\"left\">&nbsp;");
out.print(bnd.getString("sdp.admin.webportalconfiguration.recentsolutions"));
out.write("</td>\n   <td width=\"15\"></td>\n  </tr>\n</table></td>\n  </tr>\n  <tr>\n    <td class=\"solutionscell\"><a href=\"#\" class=\"solutionshlink\">");
out.print(bnd.getString("sdp.solutions.home.popularsolutions.nosolutions"));
out.write("</a>   </td>\n  </tr>\n  ");
int evalDoAfterBody3 = _jspx_th_logic_present_3.doAfterBody();
if (evalDoAfterBody3 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
break;
} while (true);
}
if (_jspx_th_logic_present_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
return;
}
_jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_3);
out.write(" \n    ");
// Rows are listed only when a request attribute named newTopics exists; it names the table model's
// data source below.
org.apache.struts.taglib.logic.PresentTag _jspx_th_logic_present_4 = (org.apache.struts.taglib.logic.PresentTag) _jspx_tagPool_logic_present_scope_name.get(org.apache.struts.taglib.logic.PresentTag.class);
_jspx_th_logic_present_4.setPageContext(_jspx_page_context);
_jspx_th_logic_present_4.setParent(null);
_jspx_th_logic_present_4.setName("newTopics");
_jspx_th_logic_present_4.setScope("request");
int _jspx_eval_logic_present_4 = _jspx_th_logic_present_4.doStartTag();
if (_jspx_eval_logic_present_4 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
do {
out.write('\n');
out.write('\t');
                        // A second table model on newTopics, with its own set of scripting
                        // variables declared inside the body block, so they do not collide with
                        // those of the popular list.
                        TableModelTag _jspx_th_table_tableModel_1 = (TableModelTag) _jspx_tagPool_table_tableModel_dataSource.get(TableModelTag.class);
    _jspx_th_table_tableModel_1.setPageContext(_jspx_page_context);
    _jspx_th_table_tableModel_1.setParent(_jspx_th_logic_present_4);
    _jspx_th_table_tableModel_1.setDataSource("newTopics");
    int _jspx_eval_table_tableModel_1 = _jspx_th_table_tableModel_1.doStartTag();
    if (_jspx_eval_table_tableModel_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      java.lang.Long RECORDS_COUNT = null;
      java.lang.Long START_INDEX = null;
      java.lang.Long END_INDEX = null;
      java.lang.Integer COLUMN_COUNT = null;
      java.lang.Integer ROW_COUNT = null;
      java.lang.String USER_VAR = null;
      java.lang.String ORIGINAL_VAR = null;
      if (_jspx_eval_table_tableModel_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
        out = _jspx_page_context.pushBody();
        _jspx_th_table_tableModel_1.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
        _jspx_th_table_tableModel_1.doInitBody();
      }
      RECORDS_COUNT = (java.lang.Long) _jspx_page_context.findAttribute("RECORDS_COUNT");
      START_INDEX = (java.lang.Long) _jspx_page_context.findAttribute("START_INDEX");
      END_INDEX = (java.lang.Long) _jspx_page_context.findAttribute("END_INDEX");
      COLUMN_COUNT = (java.lang.Integer) _jspx_page_context.findAttribute("COLUMN_COUNT");
      ROW_COUNT = (java.lang.Integer) _jspx_page_context.findAttribute("ROW_COUNT");
      USER_VAR = (java.lang.String) _jspx_page_context.findAttribute("USER_VAR");
      ORIGINAL_VAR = (java.lang.String) _jspx_page_context.findAttribute("ORIGINAL_VAR");
      do {
out.write("\n    \n    \n\t<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n  <tr>\n    <td class=\"webconfigheader\"><img src=\"../images/recentsolutionsicon.gif\" alt=\"recent solutions\" border=\"0\" align=\"left\">&nbsp;");
out.print(bnd.getString("sdp.admin.webportalconfiguration.recentsolutions"));
out.write("</td>\n   <td width=\"15\"></td>\n  </tr>\n</table></td>\n  </tr>\n  \n  \n  ");

  // A record count of 0 in newTopics shows the same no-solutions message key as the popular list.
  if (RECORDS_COUNT.equals(new Long(0))) {
      
out.write("\n      <tr>\n    <td class=\"solutionscell\"><a href=\"#\" class=\"solutionshlink\">");
out.print(bnd.getString("sdp.solutions.home.popularsolutions.nosolutions"));
out.write("</a>\n    <!--br>Please verify if the following configuration has been done: 1) The outgoing mail server is...<br>\n    <span class=\"solutiontype\" style=\" text-decoration:underline;\">General</span><br><span class=\"solutiontype\">Credited On: Mar 09 2007 | Views: 13 | Author: Sam</span-->\n    </td>\n  </tr>   \n                                                     \n                              \n");

  } else {
  // Resets striping so that the recent list always starts with solutionscell. After three popular
  // rows, rowNumber is 3, and without this reset the first recent row would take solutionscell2.
  rowNumber=0;

out.write("\n\t\t\t\t");
// A separate RowTag handler drawn from the shared row pool iterates newTopics; the per-row values
// come from DATA_PROPERTIES just as in the popular list.
RowTag _jspx_th_table_rows_1 = (RowTag) _jspx_tagPool_table_rows_originalValuesRequired.get(RowTag.class);
_jspx_th_table_rows_1.setPageContext(_jspx_page_context);
_jspx_th_table_rows_1.setParent(_jspx_th_table_tableModel_1);
_jspx_th_table_rows_1.setOriginalValuesRequired("false");
int _jspx_eval_table_rows_1 = _jspx_th_table_rows_1.doStartTag();
if (_jspx_eval_table_rows_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
java.lang.Integer ROW_INDEX = null;
if (_jspx_eval_table_rows_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
out = _jspx_page_context.pushBody();
_jspx_th_table_rows_1.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
_jspx_th_table_rows_1.doInitBody();
}
ROW_INDEX = (java.lang.Integer) _jspx_page_context.findAttribute("ROW_INDEX");
do {
out.write("\n                                <tr align=\"left\" valign=\"top\" class=\"SummCellBg\" onMouseOver=\"styleSwap(this, 'hover', 'SummCellBg', 'SummCellBghover');\" onMouseOut=\"styleSwap(this, 'normal', '', '');\" > \n\t\t\t\t");
out.write('\n');
out.write('\n');
out.write('\n');
out.write('\n');
out.write('\t');


	// The same per-row values as in the popular list, read again from DATA_PROPERTIES, which
	// RowTag sets for each row of the newTopics model.
	Long solutionID = (Long)((Properties)pageContext.getAttribute("DATA_PROPERTIES")).get("SOLUTIONID");
	String title = ResponseUtils.filter(SolutionUtil.getInstance().getTrimmedString((String)((Properties)pageContext.getAttribute("DATA_PROPERTIES")).get("TITLE")));
	String trimDesc =ResponseUtils.filter(SolutionUtil.getInstance().getTrimmedString((String)((Properties)pageContext.getAttribute("DATA_PROPERTIES")).get("DESCRIPTION")));
	Long updatedTime = (Long)((Properties)pageContext.getAttribute("DATA_PROPERTIES")).get("LASTUPDATEDTIME");
	Long createdTime = (Long)((Properties)pageContext.getAttribute("DATA_PROPERTIES")).get("CREATEDTIME");
	Long hits = (Long)((Properties)pageContext.getAttribute("DATA_PROPERTIES")).get("NOOFHITS");
	String createdBy = ResponseUtils.filter((String)((Properties)pageContext.getAttribute("DATA_PROPERTIES")).get("FIRST_NAME"));
	Long authorID = (Long) ((Properties)pageContext.getAttribute("DATA_PROPERTIES")).get("USER_ID");	

out.write("\n\t\t\t\n\t\t\t\n\t\t\t\n");

if (rowNumber % 2 == 0) {

out.write("\t\t\n  \t<tr>\n    <td class=\"solutionscell\"><a href=\"#\" class=\"solutionshlink\">\n");

}else{

out.write("\n  <tr>\n   <td class=\"solutionscell2\"><a href=\"#\" class=\"solutionshlink\">\n");

}
rowNumber = rowNumber+1;

out.write(" \n \n    \n    ");
// Same requestProps check as in the popular list: the title opens the details popup instead of
// navigating the window.
org.apache.struts.taglib.logic.PresentTag _jspx_th_logic_present_5 = (org.apache.struts.taglib.logic.PresentTag) _jspx_tagPool_logic_present_scope_name.get(org.apache.struts.taglib.logic.PresentTag.class);
_jspx_th_logic_present_5.setPageContext(_jspx_page_context);
_jspx_th_logic_present_5.setParent(_jspx_th_table_rows_1);
_jspx_th_logic_present_5.setName("requestProps");
_jspx_th_logic_present_5.setScope("request");
int _jspx_eval_logic_present_5 = _jspx_th_logic_present_5.doStartTag();
if (_jspx_eval_logic_present_5 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
do {
out.write("\n\t\t\t<a href=\"javascript:NewWindow('AddSolution.do?solID=");
out.print(solutionID);
out.write("&popSolutionDetails=true','solutiondetails','400','250','yes','center')\" class=\"SolutionsTopicLink\">");
out.print(title);
out.write("</a>\n\t\t");
int evalDoAfterBody3 = _jspx_th_logic_present_5.doAfterBody();
if (evalDoAfterBody3 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
break;
} while (true);
}
if (_jspx_th_logic_present_5.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
return;
}
_jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_5);
out.write("\n\t\t\n");
org.apache.struts.taglib.logic.NotPresentTag _jspx_th_logic_notPresent_1 = (org.apache.struts.taglib.logic.NotPresentTag) _jspx_tagPool_logic_notPresent_scope_name.get(org.apache.struts.taglib.logic.NotPresentTag.class);
_jspx_th_logic_notPresent_1.setPageContext(_jspx_page_context);
_jspx_th_logic_notPresent_1.setParent(_jspx_th_table_rows_1);
_jspx_th_logic_notPresent_1.setName("requestProps");
_jspx_th_logic_notPresent_1.setScope("request");
int _jspx_eval_logic_notPresent_1 = _jspx_th_logic_notPresent_1.doStartTag();
if (_jspx_eval_logic_notPresent_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
do {
out.write('\n');
// As in the popular list, this link choice tests the session's userType attribute, while the topic
// and author blocks below test the request attribute.
if(request.getSession().getAttribute("userType")!=null){

out.write("\n\t\t\t\t\t\t<a href=\"AddSolution.do?solID=");
out.print(solutionID);
out.write("\" class=\"SolutionsTopicLink\">");
out.print(title);
out.write("</a>\n");

	}
	else{

out.write("\n\t\t\t\t\t\t<a href=\"AddSolution.sd?solID=");
out.print(solutionID);
out.write("\" class=\"SolutionsTopicLink\">");
out.print(title);
out.write("</a>\n");

	}

out.write("\n\t\t\t\t\t");
int evalDoAfterBody4 = _jspx_th_logic_notPresent_1.doAfterBody();
if (evalDoAfterBody4 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
break;
} while (true);
}
if (_jspx_th_logic_notPresent_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
return;
}
_jspx_tagPool_logic_notPresent_scope_name.reuse(_jspx_th_logic_notPresent_1);
out.write("\t\n\t\t\n\t</a><br>\n    \n    ");
out.print(trimDesc);
out.write("\n    \n    \n    <br>\n    \n    <span class=\"solutiontype\" style=\" text-decoration:underline;\">\n    \n    \t");
String topicStr = "showTopicDetails.do";
			        	if(request.getAttribute("userType") == null) {
			        		topicStr = "showTopicDetails.sd";
						}
			            // Within each level, every entry of the map becomes its own link, and a
			            // separator follows every entry at any level above 0. A level holding two
			            // entries therefore writes two separators before the next level.
			            Vector vec = SolutionUtil.getInstance().getTopicHierarchy(solutionID);
			            for(int i = vec.size()-1;i>=0;i--)
			            {
		                LinkedHashMap topicHash = (LinkedHashMap)vec.get(i);
		                Set topicSet = topicHash.keySet();
		                Iterator topicEnum = topicSet.iterator();
		                while(topicEnum.hasNext())
		                {
		                	Long topicID = (Long)topicEnum.next();
		                	String topicName = ResponseUtils.filter((String)topicHash.get(topicID));
			            
out.write("\n\t\t\t\t      <a href=\"");
out.print(topicStr);
out.write("?id=");
out.print(topicID);
out.write("\" class=\"fontgray\">");
out.print(topicName);
out.write("</a>\n");

		            			if(i>0) {
		            				
out.write("\n&gt;\n");
  		            			}
		            		}
						}
			
out.write("\n    \n    \n    \n</span><br><span class=\"solutiontype\">\n    \n    \n    \n    ");
// Same -1 convention as in the popular list: a value of -1 switches the line to the created date,
// using the same MMM dd yyyy pattern.
if(!updatedTime.equals(new Long(-1))) {
out.write("\n                                      ");
out.print(bnd.getString("sdp.solutions.listview.updatedon"));
out.write(' ');
out.print(DateTime.longdateToString(updatedTime.longValue(),"MMM dd yyyy"));

out.write('\n');
                                      }
                                      else {
out.write("\n                                      ");
out.print(bnd.getString("sdp.solutions.listview.createdon"));
out.write(' ');
out.print(DateTime.longdateToString(createdTime.longValue(), "MMM dd yyyy"));
out.write('\n');

                                      }
out.write("\n\n    \n    \n     |\n     \n      Views: \n      \n      \n      ");
out.print(hits);
out.write(" | \n      \n      \n     ");

      										// As in the popular list, the author line is skipped
      										// when USER_ID is null, and the request's userType
      										// attribute decides between a popup link and plain
      										// text.
      										if(authorID!=null) {

                                                 if(request.getAttribute("userType")!=null){
                                      
out.write("\n                                      ");
out.print(bnd.getString("sdp.solutions.listview.author"));
out.write(" <a href=\"#\" class=\"fontgray\"  title='");
out.print(bnd.getString("sdp.solutions.listview.author.tooltip"));
out.write("'  onClick=\"javascript:NewWindow('RequesterDef.do?id=");
out.print(authorID);
out.write("&popUserDetails=true&mode=edit','userdetails','400','250','yes','center')\">");

                                      out.print(createdBy);
									  
out.write("</a><br>\n");

                                      }
                                      else{
                                      
out.write("\n                                      ");
out.print(bnd.getString("sdp.solutions.listview.author"));
out.write(' ');
out.print(createdBy);
out.write("<br>\n");

                                      }
                                      
                                      }
                                      
out.write("\n</span></td>\n  </tr>\n\n\n");
out.write("\n                               \n\t\t\t\t\n\n  \n  \n  \t");
// Advances to the next newTopics row and refreshes ROW_INDEX before the loop decides whether to
// repeat.
int evalDoAfterBody = _jspx_th_table_rows_1.doAfterBody();
ROW_INDEX = (java.lang.Integer) _jspx_page_context.findAttribute("ROW_INDEX");
if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
break;
} while (true);
  if (_jspx_eval_table_rows_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
out = _jspx_page_context.popBody();
}
if (_jspx_th_table_rows_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
return;
}
_jspx_tagPool_table_rows_originalValuesRequired.reuse(_jspx_th_table_rows_1);
out.write("\n  \t\n");

  }

// Closing markup written inside the table model body, after either the empty-message branch or the
// row loop.
out.write("\n\n      \n            \n      \n      \n  </span></td>\n  </tr>\n  ");
int evalDoAfterBody = _jspx_th_table_tableModel_1.doAfterBody();
RECORDS_COUNT = (java.lang.Long) _jspx_page_context.findAttribute("RECORDS_COUNT");
START_INDEX = (java.lang.Long) _jspx_page_context.findAttribute("START_INDEX");
END_INDEX = (java.lang.Long) _jspx_page_context.findAttribute("END_INDEX");
COLUMN_COUNT = (java.lang.Integer) _jspx_page_context.findAttribute("COLUMN_COUNT");
ROW_COUNT = (java.lang.Integer) _jspx_page_context.findAttribute("ROW_COUNT");
USER_VAR = (java.lang.String) _jspx_page_context.findAttribute("USER_VAR");
ORIGINAL_VAR = (java.lang.String) _jspx_page_context.findAttribute("ORIGINAL_VAR");
if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
break;
} while (true);
  if (_jspx_eval_table_tableModel_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
out = _jspx_page_context.popBody();
}
if (_jspx_th_table_tableModel_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
return;
}
// Gives the table model handler back to the shared pool that the popular list also used.
_jspx_tagPool_table_tableModel_dataSource.reuse(_jspx_th_table_tableModel_1);
out.write(" \n   ");
int evalDoAfterBody2 = _jspx_th_logic_present_4.doAfterBody();
if (evalDoAfterBody2 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
break;
} while (true);
}
if (_jspx_th_logic_present_4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
return;
}
_jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_4);
out.write("   \n    \n    \n</table>\n\t</div>\n\t\t");
}
// The footer row uses topColour again, so the header, the footer and both curve strips share one
// colour.
out.write("\n\t\n\t\t</td>\n  </tr>\n  <tr>\n\n<td colspan=\"2\" height=\"30\" nowrap  class=\"webconfigfooterrow\" valign=\"top\" style=\"background:");
out.print((String) preview.get("topColour"));
out.write(";\"><span class=\"txtbottom\"><a href=\"http://vendor.example/products/support-center/index.html\" target=\"_blank\" style=\"text-decoration:none;\" title=\"Customer Help Desk Software\" name=\"Customer Help Desk Software\">");
// The footer link text comes from the bundle key sdp.admin.webportal.scp.supportcenter; the link
// target and tooltip are fixed in the markup around it.
out.print(bnd.getString("sdp.admin.webportal.scp.supportcenter"));
out.write("</a></span></td>\n\n<td class=\"webconfigfooterrow\" style=\"background:");
out.print((String) preview.get("topColour"));
out.write(";\" style=\"padding-right:20px; line-height:20px; font-size:11px;\" valign=\"middle\" align=\"center\"></td>\n\n\n    <!--input name=\"\" type=\"button\" value=\"Back\">&nbsp;<input name=\"\" type=\"button\" style=\"width:103px;\" value=\"Apply Changes\"-->\n    \n  </tr>\n</table>\n</div>\n\n\t\t\t\t</div>\n\t\t\t\t\n\t\t\t\t<b class=\"hBox\">\n\t\t\t\t\t<b class=\"hb4 color\" style=\"background:");
// The bottom curve writes strips hb4, hb3, hb2 and then hb1, the reverse of the top curve, so the
// rounded corners mirror the header.
out.print((String) preview.get("topColour"));
out.write(";\"></b><b class=\"hb3 color\" style=\"background:");
out.print((String) preview.get("topColour"));
out.write(";\"></b><b class=\"hb2 color\" style=\"background:");
out.print((String) preview.get("topColour"));
out.write(";\"></b>\n\t\t\t\t\t<b class=\"hb1\"></b>\n\t\t\t\t</b>\n\t\t\t</div>\n\t\t\t</div></td>\n  </tr>\n</table></td>\n                    </tr>\n                  </table></td>\n              </tr>\n            </table>\n\n            \n          </td>\n\t\t  <td align=\"left\" background=\"../images/wizard_righttile.gif\"><img src=\"../images/wizard_righttile.gif\" width=\"9\" height=\"9\"></td>\n        </tr>\n\t\t<tr> \n                <td width=\"9\" align=\"left\" valign=\"top\"><img src=\"../images/wizard_leftbottomcorner.gif\" width=\"9\" height=\"9\"></td>\n                <td background=\"../images/wizard_bottomtile.gif\"><img src=\"../images/wizard_bottomtile.gif\" width=\"9\" height=\"9\"></td>\n                <td width=\"9\" align=\"right\" valign=\"top\"><img src=\"../images/wizard_rightbottomcorner.gif\" width=\"9\" height=\"9\"></td>\n              </tr>\n      </table></td>\n  </tr>\n</table>\n\n<!-- Content End -->\n\n\t</td>\n  </tr>\n\n  <!--\tFooter Start\t-->\n  \n  <tr>\n    <td align=\"center\" valign=\"top\"> \n      \n<table border=0 align=center cellpadding=0 cellspacing=0>\n\t<tr><td class=rowEven><img src=\"../images/spacer.gif\" width=1 height=1></td></tr>\n");


// Static footer; its navigation row sits inside an HTML comment, so only the footer image and the
// spacing rows render.
out.write("\t<tr> \n\t\t<td align=center valign=top>\n\t\t\t<table width=\"100%\" border=0 cellspacing=0 cellpadding=0>\n\t\t\t\t<tr align=center valign=middle> \n\t\t\t\t\t<td colspan=9><img src=\"../images/bottomfooter.gif\" width=627 height=16></td>\n\t\t\t\t</tr>\n\t\t\t\t<!--tr align=center valign=middle> \t\n\t\t\n \n\t\t<!--td width=100><a href=WOListView.do class=fontBlack>Requests</a></td>\n \n\t\t<td width=100><a href=SolutionsHome.do class=fontBlack>Solutions</a></td>\n \n\t\t<td width=100><a href=CustomerListView.do class=fontBlack>Accounts</a></td>\n \n\t\t<td width=100><a href=ContactListView.do class=fontBlack>Contacts</a></td>\n \n\t\t<td width=100><a href=AdminHome.do class=fontBlack>Admin</a></td>\n \n\t\t<td width=100><a href=ReportHome.do class=fontBlack>Reports</a></td>\n \n\t\t<td width=100><a href=Support.do class=fontBlack>Support</a></td>\n\n\t\t\t\t</tr-->\n\t\t\t</table>\n\t\t</td>\n\t</tr>\n\t<tr><td align=center valign=top>&nbsp;</td></tr>\n</table>\n<br>\n<script>\n/*loadChineseStyle(window)*/\n</script>\n\n\t</td>\n  </tr>\n  \n  <!--\tFooter End\t-->  \n\n</table>\n</body>\n");

}

else{

// Written when the contact status is not "enable": an error layout titled with the authorization
// key, one message item, and a button that opens the site root in the same window.
out.write("\n<body class=\"errorPageBg\">\n<br>\n<table width=\"90%\" align=\"center\" height=\"90%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\" class=\"errorTableBg\">\n  <tr>\n    <td align=\"center\" valign=\"middle\"><table  border=\"0\" align=\"center\" cellpadding=\"3\" cellspacing=\"0\">\n      <tr>\n        <td rowspan=\"2\" valign=\"top\" class=\"errorWarnImage\">&nbsp;</td>\n        <td nowrap class=\"errorTitle\" style=\"padding-left:0px;\">");
out.print(bnd.getString ("sdp.webportal.log.authorization"));
out.write("</td>\n      </tr>\n      <tr>\n        <td class=\"errorContent\">\n\t       \t\t <ul>\n\t\t\t \t <li>");
out.print (bnd.getString ("sdp.webportal.log.logportal") );
out.write("</li>\n        \t</ul>\n\t\t</td></tr>\n      <tr>\n        <td>&nbsp;</td>\n        <td valign=\"top\"><input type=\"button\" name=\"Submit\" value=\"Go to SCP Home\" onClick='window.open(\"/\",\"_self\");'></td>\n      </tr>\n    </table>\n   </td>\n  </tr>\n</table>\n</body>\n");

}

// Trailing newlines are written on both branches, after the closing body markup.
out.write('\n');
out.write('\n');
out.write('\n');
    } catch (Throwable t) {
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // Output already flushed by autoflush cannot be recalled; only the current unflushed
        // buffer is discarded, and an unbuffered writer is left alone.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs after normal completion, an early SKIP_PAGE return or a handled exception, so the
      // page context is always returned to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }

  /**
   * Renders the searchText input inside the search form. It returns true only when the text tag's
   * end tag asks to skip the rest of the page, and the caller then returns from the service
   * method.
   */
  private boolean _jspx_meth_html_text_0(javax.servlet.jsp.tagext.JspTag _jspx_th_html_form_0, javax.servlet.jsp.PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    // The writer returned here is not kept; the text tag writes its output through the page
    // context it is given.
    _jspx_page_context.getOut();
    //  html:text
    org.apache.struts.taglib.html.TextTag _jspx_th_html_text_0 = (org.apache.struts.taglib.html.TextTag) _jspx_tagPool_html_text_styleClass_style_property.get(org.apache.struts.taglib.html.TextTag.class);
    _jspx_th_html_text_0.setPageContext(_jspx_page_context);
    // The form handler arrives as a JspTag and is cast to Tag, so the text tag can find its
    // enclosing form and the form's bean for the searchText property.
    _jspx_th_html_text_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_html_form_0);
    _jspx_th_html_text_0.setProperty("searchText");
    _jspx_th_html_text_0.setStyleClass("formStyle");
    // The inline width of 190px is applied to the rendered input; styleClass formStyle supplies
    // the rest of its look from the stylesheet.
    _jspx_th_html_text_0.setStyle("width:190px;");
    _jspx_th_html_text_0.doStartTag();
    if (_jspx_th_html_text_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return true;
    }
    // Reached only on the normal path, so the handler returns to its pool; on the SKIP_PAGE path
    // it is not given back.
    _jspx_tagPool_html_text_styleClass_style_property.reuse(_jspx_th_html_text_0);
    return false;
  }
}
