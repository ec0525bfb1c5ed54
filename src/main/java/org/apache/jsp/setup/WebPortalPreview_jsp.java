/*
 * Renders a live preview of the self-service web portal from settings the caller puts on the
 * request, and wraps it in a Struts form that posts those settings to the "/WebPortalSettings"
 * action. `_jspService` writes the page top to bottom: style and script includes, then the header,
 * which is coloured from the "preview" Hashtable. After that come the optional login and search
 * panels, a two-column grid of links from the "Master" attribute, and the optional solution
 * blocks. Hidden fields echo every preview value, plus an isFromPreview flag, so that "Apply
 * Changes" can save what is shown. Three tag handler pools are created in `_jspInit`, drawn from
 * and returned to during rendering, and released in `_jspDestroy`.
 */
package org.apache.jsp.setup;

import com.adventnet.servicedesk.common.StringUtil;
import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDAuthorizationUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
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

/**
 * Final page servlet on the Jasper runtime base. It also reports the fragment it depends on, so
 * the container can tell when that fragment has changed.
 */
public final class WebPortalPreview_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Holds the one fragment path this page includes. It is filled once in the static block and then
   * only read.
   */
  private static java.util.Vector _jspx_dependants;

  static {
    _jspx_dependants = new java.util.Vector(1);
    _jspx_dependants.add("/jsp/SDPIncludes.jspf");
  }

  /**
   * Returns the shared Vector itself, not a copy, so callers see the same list that the static
   * block built.
   */
  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Pool of form tag handlers. Handlers taken from it must be handed back with reuse only after
   * their end tag finishes normally.
   */
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_html_form_action;
  /**
   * Pool shared by the seven hidden fields rendered inline and the isFromPreview field in the
   * helper method, since all of them set only property and value.
   */
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_html_hidden_value_property;
  /**
   * Pool for the single submit button, which sets property, value, title and styleClass.
   */
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_html_submit_value_title_styleClass_property;

  /**
   * Creates the three pools from this servlet's config once, before any request. `_jspService`
   * assumes they are non-null.
   */
  public void _jspInit() {
    _jspx_tagPool_html_form_action = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_hidden_value_property = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_submit_value_title_styleClass_property = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
  }

  /**
   * Releases every pooled handler when the servlet is taken out of service. After this the pools
   * must not be used again.
   */
  public void _jspDestroy() {
    _jspx_tagPool_html_form_action.release();
    _jspx_tagPool_html_hidden_value_property.release();
    _jspx_tagPool_html_submit_value_title_styleClass_property.release();
  }

  /**
   * Builds the whole preview response in one pass. The request must carry a "preview" Hashtable
   * attribute, and may carry a "Master" LinkedHashMap of links. Any Throwable is routed to the
   * page context's error handling, and the page context is always released in the finally block.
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
    javax.servlet.jsp.PageContext _jspx_page_context = null;


    try {
      // The factory is kept in a local variable so that the finally block can release the page
      // context only if the factory was actually obtained.
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html; charset=UTF-8");
      // Asks for a session-enabled page context with an 8192-byte buffer and autoflush on. Because
      // output is buffered, the error path can still clear text that has not yet been sent.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

out.write("\n\n\n\n\n\n\n\n\n\n");
// Bundle of localized strings for this request, used for every label and button text below.
SDResourceBundle bnd = new SDResourceBundle(request);
out.write('\n');

	// The build number is appended as a query string to style and script URLs, so that browsers
	// fetch fresh copies after each build.
	String buildNum=SDDataManager.getInstance().getBuildNumber();

out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"/style/style.css?");
out.print(buildNum);
out.write("\"/>\n<link rel=\"SHORTCUT ICON\" href=\"/images/favicon.ico\"/>\n");

	// Picks the locale stylesheet: a locale whose trimmed language equals "zh" in any case gets
	// "/style/style_zh.css". Anything else, including a null locale, keeps "/style/style.css". For
	// example, language "ZH" gives "/style/style_zh.css?" followed by the build number.
	Locale loc = ResourcesUtil.getInstance().getLocale(request);
	String cssLink = "/style/style.css";
	if(loc!=null && loc.getLanguage().trim().equalsIgnoreCase("zh")){
		cssLink = "/style/style_zh.css" ;
	}
	// Marks on the request that the stylesheet has been written. The flag lasts only for this
	// request.
	request.setAttribute("CSS_SET","true");

out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"");
out.print(cssLink);
out.write('?');
out.print(buildNum);
out.write("\"/>\n");

		// The returned instance is not kept; the call is made only for whatever its getInstance
		// does.
		SDAuthorizationUtil.getInstance();
		// A session that holds a "userType" attribute gets the combined script loader. Without
		// one, only common.js and validation.js are linked, each tagged with the build number.
		if(request.getSession().getAttribute("userType")!=null){

out.write("\n<script type=\"text/javascript\" src=\"");
out.print(request.getContextPath());
out.write("/scripts/IncludeSDPScripts.js?");
out.print(buildNum);
out.write("\"></script>\n<script>includeSDPScripts('");
out.print(request.getContextPath());
out.write("', true, '");
out.print(buildNum);
out.write("','");
// Passes the locale as text, such as "en_US", to the script loader. This branch calls a method on
// loc directly, unlike the null-checked stylesheet choice above.
out.print(loc.toString());
out.write("');</script>\n<script>\n/***********************************************\n* AnyLink Drop Down Menu- \ufffd Dynamic Drive (www.dynamicdrive.com)\n* This notice MUST stay intact for legal use\n* Visit http://www.dynamicdrive.com/ for full source code\n***********************************************/\n</script>\n");

		}else{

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
		String sdUserType = (String)session.getAttribute("userType");

out.write("\n\n\n\n\n\n\n\n\n\n\n\n\n<!--link type=\"text/css\" rel=\"stylesheet\" href=\"../style/style.css\"-->\n<link rel=\"SHORTCUT ICON\" href=\"../images/favicon.ico\"/>\n<script src=\"../scripts/colorpicker.js\" type=\"text/javascript\"></script>\n<script type=\"text/javascript\" src=\"../scripts/IncludeSDPScripts.js\"></script>\n<script>includeSDPScripts('', true, '5501');</script>\n<script>\n/***********************************************\n* AnyLink Drop Down Menu- \u00ef\u00bf\u00bd\u00ef\u00bf\u00bd\u00ef\u00bf\u00bd Dynamic Drive (www.dynamicdrive.com)\n* This notice MUST stay intact for legal use\n* Visit http://www.dynamicdrive.com/ for full source code\n***********************************************/\n\n</script>\n\n \n \n\n<html>\n<head>\n<title>");
// The page title comes from the product name looked up for this request.
out.print(SDDataManager.getInstance().getProductName(request));
out.write("</title>\n<script language=\"JavaScript\" type=\"text/JavaScript\">\nfunction callMe()\n{\n\t/*var divToShow = document.SurveyListViewForm.divToShow.value;\n\tif(divToShow!=null && divToShow!=\"\" && divToShow==\"detView\")\n\t{\n\t\tswapLayer('sform','listview');\n\t}\n\telse\n\t{\n\t\tswapLayer('listview','sform');\n\t}*/\n\t//loadmeadmin();\n}\n\nfunction swapLayerAndSetFocus()\n{\n\tonClickSwapLayer('sform','listview');\n\tdocument.SurveyListViewForm.name.focus();\n}\n\n</script>\n</head>\n\n<body leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" onload=\"callMe()\">\n<div id='colorpicker201' class='colorpicker201'></div>\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n  <tr> \n    <td align=\"left\" valign=\"top\">\n\n\t<!-- Header Start -->\n\t  \n\n\n\n\n\n\n\n\n\n\n\n\n<script language=JavaScript src=\"../scripts/common.js\"></SCRIPT>\n<script language=JavaScript type=\"text/javascript\">\nfunction SetStateChange(state,id)\n{\n\turl = \"/servlet/ClientUtilServlet?ChangeStateTo=\"+state+\"&ch_Id=\"+id;\n\t\n\t\n\t\n\tif (window.XMLHttpRequest)\n\t{ // Non-IE browsers\n\t\treq = new XMLHttpRequest();\n");
out.write("\t\tif(req)\n\t\t{\n\t\t\ttry\n\t\t\t{\n\t\t\t\n\t\t\t\treq.onreadystatechange = processStateChange;\n\t\t\t\t\n\t\t\t\treq.open(\"GET\", url, true);\n\t\t\t\t\n\t\t\t} catch (e) {\n\t\t\t\talert(e);\n\t\t\t}\n\t\t\treq.send(null);\n\t\t}\n\t} else if (window.ActiveXObject)  // IE\n\t{\n\t\n\t\ttry\n\t\t{\n\t\t\n\t\t\treq = new ActiveXObject(\"Msxml2.XMLHTTP\");\n\t\t}catch(e)\n\t\t{\n\t\t\talert(\"ee \"+e);\n\t\t\treq = new ActiveXObject(\"Microsoft.XMLHTTP\");\n\t\t}\n\n\t\tif (req) {\n\t\t\n\t\t\treq.onreadystatechange = processStateChange;\n\t\t\t\n\t\t\ttry\n\t\t\t{\n\t\t\t\treq.open(\"GET\", url, true);\n\n\t\t\t}catch(e)\n\t\t\t{\n\t\t\t\talert(e);\n\t\t\t}\n\t\t\treq.send(null);\n\t\t}\n\t}\n}\n\n\nfunction swapLayerInOut(showDiv,HideDiv)\n{\n\t/*alert(\" showDiv \"+showDiv);\n\talert(\" HideDiv \"+HideDiv);\n\t//var showdiv = document.getElementById(showDiv);\n\t//var hidediv = document.getElementById(HideDiv);\n\talert(\" showdiv \"+showDiv);\n\talert(\" hidediv \"+HideDiv);\n\teval(\"showDiv.style.display = 'block';\");\n\teval(\"HideDiv.style.display = 'none';\");*/\n\tswapLayer(showDiv,HideDiv);\n\tvar type = document.getElementById(\"PageType\").value;\n\t\n\tif(type != null && type == \"HOME\")\n");
out.write("\t{\n\t\tlocation.href=\"/HomePage.do?viewType=TechSupport\";\n\t\t//location.reload();\n\t}\n\t\n}\n\nfunction processStateChange()\n{\n\n\tif (req.readyState == 4)\n\t{ // Complete\n\t\n\t\tif (req.status == 200)\n\t\t{ // OK response\n\t\t\n\t\t\tvar value = req.responseText;\n\t\t\t\n\t\t\tif (value == \"in\")\n\t\t\t{\n\t\t\t\t//alert(\"Already a Purchase Order with same PO # exists. Kindly enter a different value\");\n\t\t\t\t//document.PurchaseOrderForm.purchaseOrderCustomId.focus();\n\t\t\t\tswapLayerInOut('States_Off','States_On');\n\t\t\t}\n\t\t\telse\n\t\t\t{\n\t\t\t\n\t\t\t\t//document.PurchaseOrderForm.purchaseOrderName.focus();\n\t\t\t\tswapLayerInOut('States_On','States_Off');\n\t\t\t}\n\t\t\t\n\t\t} else {\n\t\t\talert(\"");
// The localized problem message is inserted into the script's alert text at render time. It is
// followed by the request's status text when a state-change call returns a non-200 status.
out.print(bnd.getString("sdp.admin.webportalpreview.problem"));
out.write(" \" + req.statusText);\n\t\t}\n\t}\n}\n</script>\n<script type=\"text/javascript\" src=\"../scripts/CategoryDefinition.js\"></script>\n<script>\n\ninitCategoryDetails();addCategory(3,'Defective Item Issue','ROOT');addCategory(1,'General','ROOT');addCategory(5,'Quality Issue','ROOT');addCategory(6,'Replacement Query','ROOT');addCategory(4,'Transportation Problem','ROOT');addCategory(2,'Warranty Problem','ROOT');createCategoryTree('ROOT');\n</script>\n\t\t\n\t\n\t<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n  <!--tr> \n    <td align=\"left\" valign=\"top\">\n\t<!-- Header Start -->\n\t  <!--%@ include file=\"../jsp/Header.jspf\"%-->\n\t<!-- Header End -->\n\n \n\t<!--/td>\n\t</tr-->\n  <tr> \n    <td align=\"left\" valign=\"top\">\n\n\n<!-- Content Start -->\n\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n\n  <tr>\n    <td align=\"left\" valign=\"top\"> <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"15\">\n        <tr> \n          <td align=\"left\" valign=\"top\"><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n");
out.write("              <tr> \n                <td width=\"9\" align=\"left\" valign=\"top\"><img src=\"../images/wizard_lefttopcorner.gif\" width=\"9\" height=\"9\"></td>\n                <td background=\"../images/wizard_toptile.gif\"><img src=\"../images/wizard_toptile.gif\" width=\"9\" height=\"9\"></td>\n                <td width=\"9\" align=\"right\" valign=\"top\"><img src=\"../images/wizard_righttop.gif\" width=\"9\" height=\"9\"></td>\n              </tr>\n\n              <tr> \n                <td align=\"left\" background=\"../images/wizard_lefttile.gif\"><img src=\"../images/wizard_lefttile.gif\" width=\"9\" height=\"9\"></td>\n\n                <td align=\"left\" valign=\"top\"><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n                    <tr align=\"left\" valign=\"top\"> \n                      <td> \n                        <table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n                          <tr> \n                            \n\t\t\t\t\t\t\t<!--Start Left nav-->\n\t\t\t\t\t\t\t<!--%@ include file=\"../setup/LeftNav.jspf\"%-->\n\t\t\t\t\t\t\t<!--End Left nav-->\t\n");
out.write("\n\n\n\n\n\n\n\n\t\t\t\t\t\t\t\n\t\t\t\t\t\t\t<!--End Left nav-->\n\n\t\t\t\t\t\t\t\n\t\t\t\t\t\t\t\n");

// Settings to preview, keyed by strings such as "portalName", "topColour", "secColour",
// "showLogin", "showSearch", "showLinks", "showPopSol" and "showRecSol". Each value is cast to
// String where it is used.
Hashtable preview = (Hashtable)request.getAttribute("preview");
// The value returned here decides which header logo is shown: only "UserDefined" selects the
// custom image.
String logo=ServiceDeskUtil.getInstance().showLogo("SetHeadLogo", "HeadLogo");
String portalName = (String)preview.get("portalName");

out.write("\n\n                            <td align=\"left\" valign=\"top\" style=\"padding-left:7px;\" >\n\t\t\t\t\t\t\t<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n\t\t\t\t\t\t\t<!--tr >\n\t\t\t\t\t\t\t\n  \t\t\t\t\t\t\t\t\t<!--Start Header -->\n\t\t\t\t\t\t\t\t\t  <!--%@ include file=\"../setup/WizardHeader.jspf\"%-->\n\t\t\t\t\t\t\t\t\t  <!--End Header -->\n  \t\t\t\t\t\t\t</tr-->\n  \t");
  // Takes a form handler from the pool and points it at "/WebPortalSettings". Every field written
  // inside its body, hidden ones included, is posted there when the user submits.
  org.apache.struts.taglib.html.FormTag _jspx_th_html_form_0 = (org.apache.struts.taglib.html.FormTag) _jspx_tagPool_html_form_action.get(org.apache.struts.taglib.html.FormTag.class);
  _jspx_th_html_form_0.setPageContext(_jspx_page_context);
  _jspx_th_html_form_0.setParent(null);
  _jspx_th_html_form_0.setAction("/WebPortalSettings");
  // The form body below is written only when doStartTag does not return SKIP_BODY. It is repeated
  // while doAfterBody returns EVAL_BODY_AGAIN.
  int _jspx_eval_html_form_0 = _jspx_th_html_form_0.doStartTag();
  if (_jspx_eval_html_form_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
    do {
      out.write("\n  <tr>\n    <td><div class=\"header_curve_cnt\"> \n\t\t\t\t\t<div class=\"header_curve\" >\n\t\t\t\t<b class=\"hBox\">\n\t\t\t\t\t<b class=\"hb1\" ></b><b class=\"hb2 color\" style=\"background:");
      // The header colour is HTML-escaped each time it is written into a style attribute. The same
      // top colour is used for the rounded corner pieces, the header block and the h1.
      out.print(StringUtil.escapeHtml((String)preview.get("topColour")));
      out.write(";\"></b><b class=\"hb3 color\" style=\"background:");
      out.print(StringUtil.escapeHtml((String)preview.get("topColour")));
      out.write(";\"></b><b class=\"hb4 color\" style=\"background:");
      out.print(StringUtil.escapeHtml((String)preview.get("topColour")));
      out.write(";\"></b></b>\n\t\t\t\t<div class=\"header_content color\" style=\"background:");
      out.print(StringUtil.escapeHtml((String)preview.get("topColour")));
      out.write(";\">\n\t\t\t\t\t <h1  style=\"background:");
      out.print(StringUtil.escapeHtml((String)preview.get("topColour")));
      out.write("; text-align:left; padding-left:3px;\">\n\t\t\t\t\t \n\t\t\t\t\t <div style=\"width:190px; height:27px; padding-left:5px; float:left\">\n\t\t\t\t\t \n");
// Only a logo value equal to "UserDefined" selects the custom header image. Null or any other
// value falls back to the default logo.
if(logo != null && logo.equals("UserDefined")) {
      out.write("\n<img src=\"/custom/customimages/Custom_HeadLogo.gif\" border=\"0\">\n\n");
} else {
      out.write("\n <img src=\"/images/sclogo.gif\" border=\"0\">\n\n");
}
      out.write("\n\t\t\t\t\t \n\t\t\t\t\t \n\t\t\t\t\t \n\t\t\t\t\t \n\t\t\t\t\t </div>\n");
 // A null or empty portal name is replaced with a non-breaking space, so the header line keeps its
 // height. A real name is HTML-escaped.
 if(portalName != null && !portalName.equals("")) {
      out.write("\n\t\t\t\t\t \n\t\t\t\t\t ");
      out.print(StringUtil.escapeHtml(portalName));
      out.write("\n\t\t\t\t\t \n");
 } else { 
      out.write("\t\n&nbsp;\n");
 } 
      out.write("\t\t\t\t \n\t\t\t\t\t </h1>\n\t\t\t\t\n\t\t\n\t\t\t\t <div>\n\t\n    <table width=\"100%\" bgcolor=\"#ffffff\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n\t <tr>\n  \t<td bgcolor=\"#f4f7fc\" style=\"border-right:1px #9bb5da solid;\" width=\"1\" valign=\"top\">\t\t\n\t\n  \n  \n \n   \n   \t");
// Whether login or search is enabled, this block writes only whitespace, so it has no visible
// effect on the layout.
if((String)preview.get("showLogin") != null || (String)preview.get("showSearch") != null){ 
      out.write(' ');
      out.write('\n');
      out.write('\n');
}
      out.write("\t\n   <table width=\"200\" border=\"0\"  cellspacing=\"0\" cellpadding=\"0\">\t\n   \n    ");
      // Each hidden field sends a preview value back under a form property name. Most names match
      // their preview keys, but a few differ, as noted below.
      org.apache.struts.taglib.html.HiddenTag _jspx_th_html_hidden_0 = (org.apache.struts.taglib.html.HiddenTag) _jspx_tagPool_html_hidden_value_property.get(org.apache.struts.taglib.html.HiddenTag.class);
      _jspx_th_html_hidden_0.setPageContext(_jspx_page_context);
      _jspx_th_html_hidden_0.setParent(_jspx_th_html_form_0);
      _jspx_th_html_hidden_0.setProperty("name");
      _jspx_th_html_hidden_0.setValue((String)preview.get("portalName"));
      _jspx_th_html_hidden_0.doStartTag();
      // When a tag's end returns SKIP_PAGE, the method returns at once and the handler is not
      // given back to the pool. The finally block still releases the page context.
      if (_jspx_th_html_hidden_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }
      // The handler goes back to the pool only after its end tag has finished without asking to
      // skip the page.
      _jspx_tagPool_html_hidden_value_property.reuse(_jspx_th_html_hidden_0);
      out.write("\n    ");
      org.apache.struts.taglib.html.HiddenTag _jspx_th_html_hidden_1 = (org.apache.struts.taglib.html.HiddenTag) _jspx_tagPool_html_hidden_value_property.get(org.apache.struts.taglib.html.HiddenTag.class);
      _jspx_th_html_hidden_1.setPageContext(_jspx_page_context);
      _jspx_th_html_hidden_1.setParent(_jspx_th_html_form_0);
      _jspx_th_html_hidden_1.setProperty("showLogin");
      _jspx_th_html_hidden_1.setValue((String)preview.get("showLogin"));
      _jspx_th_html_hidden_1.doStartTag();
      if (_jspx_th_html_hidden_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }
      _jspx_tagPool_html_hidden_value_property.reuse(_jspx_th_html_hidden_1);
      out.write("\n    ");
      org.apache.struts.taglib.html.HiddenTag _jspx_th_html_hidden_2 = (org.apache.struts.taglib.html.HiddenTag) _jspx_tagPool_html_hidden_value_property.get(org.apache.struts.taglib.html.HiddenTag.class);
      _jspx_th_html_hidden_2.setPageContext(_jspx_page_context);
      _jspx_th_html_hidden_2.setParent(_jspx_th_html_form_0);
      _jspx_th_html_hidden_2.setProperty("showSearch");
      _jspx_th_html_hidden_2.setValue((String)preview.get("showSearch"));
      _jspx_th_html_hidden_2.doStartTag();
      if (_jspx_th_html_hidden_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }
      _jspx_tagPool_html_hidden_value_property.reuse(_jspx_th_html_hidden_2);
      out.write("\n    ");
      org.apache.struts.taglib.html.HiddenTag _jspx_th_html_hidden_3 = (org.apache.struts.taglib.html.HiddenTag) _jspx_tagPool_html_hidden_value_property.get(org.apache.struts.taglib.html.HiddenTag.class);
      _jspx_th_html_hidden_3.setPageContext(_jspx_page_context);
      _jspx_th_html_hidden_3.setParent(_jspx_th_html_form_0);
      _jspx_th_html_hidden_3.setProperty("showLink");
      // The form property "showLink" is filled from the preview key "showLinks"; the two names
      // differ by one letter.
      _jspx_th_html_hidden_3.setValue((String)preview.get("showLinks"));
      _jspx_th_html_hidden_3.doStartTag();
      if (_jspx_th_html_hidden_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }
      _jspx_tagPool_html_hidden_value_property.reuse(_jspx_th_html_hidden_3);
      out.write("\n    ");
      org.apache.struts.taglib.html.HiddenTag _jspx_th_html_hidden_4 = (org.apache.struts.taglib.html.HiddenTag) _jspx_tagPool_html_hidden_value_property.get(org.apache.struts.taglib.html.HiddenTag.class);
      _jspx_th_html_hidden_4.setPageContext(_jspx_page_context);
      _jspx_th_html_hidden_4.setParent(_jspx_th_html_form_0);
      _jspx_th_html_hidden_4.setProperty("showPopSol");
      _jspx_th_html_hidden_4.setValue((String)preview.get("showPopSol"));
      _jspx_th_html_hidden_4.doStartTag();
      if (_jspx_th_html_hidden_4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }
      _jspx_tagPool_html_hidden_value_property.reuse(_jspx_th_html_hidden_4);
      out.write("\n    ");
      org.apache.struts.taglib.html.HiddenTag _jspx_th_html_hidden_5 = (org.apache.struts.taglib.html.HiddenTag) _jspx_tagPool_html_hidden_value_property.get(org.apache.struts.taglib.html.HiddenTag.class);
      _jspx_th_html_hidden_5.setPageContext(_jspx_page_context);
      _jspx_th_html_hidden_5.setParent(_jspx_th_html_form_0);
      _jspx_th_html_hidden_5.setProperty("showRecSol");
      _jspx_th_html_hidden_5.setValue((String)preview.get("showRecSol"));
      _jspx_th_html_hidden_5.doStartTag();
      if (_jspx_th_html_hidden_5.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }
      _jspx_tagPool_html_hidden_value_property.reuse(_jspx_th_html_hidden_5);
      out.write("\n    ");
      org.apache.struts.taglib.html.HiddenTag _jspx_th_html_hidden_6 = (org.apache.struts.taglib.html.HiddenTag) _jspx_tagPool_html_hidden_value_property.get(org.apache.struts.taglib.html.HiddenTag.class);
      _jspx_th_html_hidden_6.setPageContext(_jspx_page_context);
      _jspx_th_html_hidden_6.setParent(_jspx_th_html_form_0);
      _jspx_th_html_hidden_6.setProperty("topColour");
      _jspx_th_html_hidden_6.setValue((String)preview.get("topColour"));
      _jspx_th_html_hidden_6.doStartTag();
      if (_jspx_th_html_hidden_6.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }
      _jspx_tagPool_html_hidden_value_property.reuse(_jspx_th_html_hidden_6);
      out.write("\n    ");
      org.apache.struts.taglib.html.HiddenTag _jspx_th_html_hidden_7 = (org.apache.struts.taglib.html.HiddenTag) _jspx_tagPool_html_hidden_value_property.get(org.apache.struts.taglib.html.HiddenTag.class);
      _jspx_th_html_hidden_7.setPageContext(_jspx_page_context);
      _jspx_th_html_hidden_7.setParent(_jspx_th_html_form_0);
      _jspx_th_html_hidden_7.setProperty("sectionColour");
      // The form property "sectionColour" is filled from the preview key "secColour".
      _jspx_th_html_hidden_7.setValue((String)preview.get("secColour"));
      _jspx_th_html_hidden_7.doStartTag();
      if (_jspx_th_html_hidden_7.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }
      _jspx_tagPool_html_hidden_value_property.reuse(_jspx_th_html_hidden_7);
      out.write("\n    \n     ");
// Only the presence of the key matters. Any non-null string, even "false", shows the login panel,
// and it is coloured with the escaped section colour.
if((String)preview.get("showLogin") != null){
      out.write("\n  <tr>\n\n    <td class=\"webconfigsideheader\" height=\"23\" style=\"background:");
      out.print(StringUtil.escapeHtml((String)preview.get("secColour")));
      out.write(";\">");
      out.print(bnd.getString("sdp.login"));
      out.write("</td>\n  </tr>\n  <tr>\n    <td><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\">\n  <tr>\n    <td width=\"65\">");
      out.print(bnd.getString("sdp.login.username"));
      // These inputs and the button have empty names and no handlers. The login box only shows
      // what the portal would look like and adds nothing useful to the submitted form.
      out.write("</td>\n    <td><input name=\"\" type=\"text\" class=\"formStyle\" style=\"width:115px;\"></td>\n  </tr>\n\n  <tr>\n    <td width=\"65\">");
      out.print(bnd.getString("sdp.login.password"));
      out.write("</td>\n    <td><input name=\"\" type=\"text\" class=\"formStyle\" style=\"width:115px;\"></td>\n  </tr>\n  <tr>\n    <td colspan=\"2\" align=\"right\"><input name=\"\" type=\"button\" value=\"");
      out.print(bnd.getString("sdp.login"));
      out.write("\"></td>\n  </tr>\n</table></td>\n  </tr>\n ");
}
      out.write("\n \n  <tr>\n");
// The search heading and the search box further down are both gated on the same "showSearch" key.
// The surrounding row and table are written either way, so they are just empty when search is off.
if((String)preview.get("showSearch") != null){
      out.write("\n\n    <td class=\"webconfigsideheader\" height=\"23\" style=\"background:");
      out.print(StringUtil.escapeHtml((String)preview.get("secColour")));
      out.write(";\">");
      out.print(bnd.getString("sdp.requests.viewrequest.searchsolution"));
      out.write("</td>\n    \n    ");
}
      out.write("\n \n    \n  </tr>\n  <tr>\n    <td><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\">\n  <tr>\n    <td>\n    ");
if((String)preview.get("showSearch") != null){
      out.write("\n    <br />");
      out.print(bnd.getString("sdp.admin.webportalpreview.search"));
      out.write("<br /><input name=\"\" type=\"text\" class=\"formStyle\" style=\"width:190px;\"><br /><div style=\"padding-top:5px;\" align=\"right\"><input name=\"\" type=\"button\" value=\"");
      out.print(bnd.getString("sdp.leftpanel.search.title"));
      out.write("\"></div>\n     \n    ");
}
      out.write("\n    \n    </td>\n \n  \n  </tr>\n\n\n\n</table></td>\n  </tr>\n</table></td>\n    <td style=\"padding:10px;\" valign=\"top\">\n\t<div style=\"border-top:2px #9bb5da solid;border-right:1px #9bb5da solid;border-bottom:1px #9bb5da solid;border-left:1px #9bb5da solid;\">\n\t<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n  <tr>\n    <td height=\"21\" class=\"webconfigheaderrow\" style=\"background:");
      out.print(StringUtil.escapeHtml((String)preview.get("secColour")));
      out.write(";\">\n\t<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n  <tr>\n\n    <td class=\"webconfigheader\">");
      out.print(bnd.getString("sdp.admin.webportalconfiguration.links"));
      out.write("</td>\n   \n  </tr>\n</table></td>\n  </tr>\n  <tr>\n    <td><table width=\"100%\" border=\"0\" cellspacing=\"10\" cellpadding=\"9\">\n  \n  \n  ");

  // Link entries, keyed by Long ids, with each value a Hashtable of "icon", "url", "linkName" and
  // "desc". When the attribute is absent, the links section is just an empty table under its
  // heading.
  LinkedHashMap linkView = (LinkedHashMap)request.getAttribute("Master");
  if(linkView != null){
  Hashtable r; 
  Long m ;
  int i=0;
  // Copies the keys into a Vector before iterating, then looks up each entry in the map's own
  // insertion order.
  Vector linkKeys =new Vector(linkView.keySet());
  
		Iterator it = linkKeys.iterator();
		while(it.hasNext())
		{
			m = (Long)it.next();
  	r = (Hashtable)linkView.get(m);
  	// Even positions open a row and fill its left cell; odd positions fill the right cell and
  	// close the row. With three links, entries 0 and 1 share the first row and entry 2 starts a
  	// second row alone.
  	if(i%2 == 0){
  
      	

      out.write("\t\t\n\t\n  \n  <tr>\n  \n  \n    <td width=\"50%\" class=\"webconfiglinkscell\">\n    ");

					// The icon is optional. A non-empty name becomes "/custom/customimages/"
					// followed by the escaped name and ".gif". Null or empty writes no image.
					String Icon1 = (String)r.get("icon");
					if(Icon1 != null && !Icon1.equals(""))
					{
					
      out.write("\n    \n    <img src=\"/custom/customimages/");
      out.print(StringUtil.escapeHtml((String)r.get("icon")));
      out.write(".gif\" alt=\"register\" border=\"0\" hspace=\"12\" align=\"left\">\n   ");

  					}
   
      out.write("  \n    \n    <a href=\"");
      // The URL, link name and description are each HTML-escaped before they are written into the
      // cell.
      out.print(StringUtil.escapeHtml((String)r.get("url")));
      out.write("\" class=\"webconfiglink1\">");
      out.print(StringUtil.escapeHtml((String)r.get("linkName")));
      out.write("</a><br>");
      out.print(StringUtil.escapeHtml((String)r.get("desc")));
      out.write("<br></td>\n");
 }else{ 
      // This cell is inside an HTML comment, so the browser ignores it. It is still written out,
      // and it still fetches the localized browse-solutions text.
      out.write("\n    <!--td width=\"50%\" class=\"webconfiglinkscell\">< alt=\"browse solution\" border=\"0\" hspace=\"12\" align=\"left\"><a href=\"#\" class=\"webconfiglink1\">");
      out.print(bnd.getString("sdp.admin.webportalpreview.browsesolutions"));
      out.write("</a><br>Discuss with other<br>support center users.</td-->\n  <td width=\"50%\" class=\"webconfiglinkscell\">\n  ");

					// The right-hand cell follows the same optional-icon rule as the left-hand
					// one.
					String Icon2 = (String)r.get("icon");
					if(Icon2 != null && !Icon2.equals(""))
					{
  
      out.write("\n  \n  <img src=\"/custom/customimages/");
      out.print(StringUtil.escapeHtml((String)r.get("icon")));
      out.write(".gif\"  alt=\"register\" border=\"0\" hspace=\"12\" align=\"left\">\n  ");
 } 
      out.write("\n  \n  <a href=\"");
      out.print(StringUtil.escapeHtml((String)r.get("url")));
      out.write("\" class=\"webconfiglink1\">");
      out.print(StringUtil.escapeHtml((String)r.get("linkName")));
      out.write("</a><br>");
      out.print(StringUtil.escapeHtml((String)r.get("desc")));
      out.write("<br></td>\n </tr>\n \t");
}
// The counter goes up once per entry, so the even/odd test alternates between left and right
// cells.
i++;}}
      out.write("\n \n \n  \n</table></td>\n  </tr>\n</table>\n\t</div>\n\t<br>\n\t\n\t");
// If "showPopSol" is present, a popular-solutions block is shown with a heading in the section
// colour and fixed sample content. The sample does not come from the request.
if((String)preview.get("showPopSol") != null){
      out.write("\n\t\n\t\n\t<div  class=\"solutionsblock\">\n\n\t<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n  <tr>\n    <td height=\"21\" class=\"webconfigheaderrow\" style=\"background:");
      out.print(StringUtil.escapeHtml((String)preview.get("secColour")));
      out.write(";\">\n\t<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n  <tr>\n    <td class=\"webconfigheader\"><img src=\"../images/popularsolutionsicon.gif\" alt=\"popular solutions\" border=\"0\" align=\"left\">&nbsp;");
      out.print(bnd.getString("sdp.admin.webportalconfiguration.popularsolutions"));
      out.write("</td>\n   <td width=\"15\"></td>\n  </tr>\n\n</table></td>\n  </tr>\n  <tr>\n    <td class=\"solutionscell\"><a href=\"#\" class=\"solutionshlink\">Notifications not generated when request added in queue</a><br>Please verify if the following configuration has been done: 1) The outgoing mail server is...<br><span class=\"solutiontype\" style=\" text-decoration:underline;\">General</span><br><span class=\"solutiontype\">Credited On: Mar 09 2007 | Views: 13 | Author: Sam</span></td>\n  </tr>\n</table>\n\t</div>\n\t<br>\n\t\n\t\n\t");
}
// If "showRecSol" is present, a recent-solutions block is shown with the same fixed sample, under
// its own heading and icon.
if((String)preview.get("showRecSol") != null){
      out.write("\n\n\t<div  class=\"solutionsblock\">\n\t<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n  <tr>\n    <td height=\"21\" class=\"webconfigheaderrow\" style=\"background:");
      out.print(StringUtil.escapeHtml((String)preview.get("secColour")));
      out.write(";\">\n\t<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n  <tr>\n    <td class=\"webconfigheader\"><img src=\"../images/recentsolutionsicon.gif\" alt=\"recent solutions\" border=\"0\" align=\"left\">&nbsp;");
      out.print(bnd.getString("sdp.admin.webportalconfiguration.recentsolutions"));
      out.write("</td>\n   <td width=\"15\"></td>\n\n  </tr>\n</table></td>\n  </tr>\n  <tr>\n    <td class=\"solutionscell\"><a href=\"#\" class=\"solutionshlink\">Notifications not generated when request added in queue</a><br>Please verify if the following configuration has been done: 1) The outgoing mail server is...<br><span class=\"solutiontype\" style=\" text-decoration:underline;\">General</span><br><span class=\"solutiontype\">Credited On: Mar 09 2007 | Views: 13 | Author: Sam</span></td>\n  </tr>\n</table>\n\t</div>\t\n\t");
}
      // Both footer cells are coloured with the escaped top colour, so they match the header.
      out.write("\t\n\t\n\t</td>\n\n  </tr>\n  <tr>\n    <td height=\"30\" class=\"webconfigfooterrow\" valign=\"top\" style=\"background:");
      out.print(StringUtil.escapeHtml((String)preview.get("topColour")));
      out.write(";\" ><span class=\"txtbottom\"><a href=\"http://www.vendor.example/products/support-center/index.html\" target=\"_blank\" title=\"Customer HelpDesk Software\">");
      out.print(bnd.getString("sdp.admin.webportal.scp.supportcenter"));
      out.write("</a></span></td>\n\n    <td class=\"webconfigfooterrow\" style=\"background:");
      out.print(StringUtil.escapeHtml((String)preview.get("topColour")));
      // Cancel only closes the browser window and posts nothing.
      out.write(";\" style=\"padding-right:20px; line-height:20px; font-size:11px;\" valign=\"middle\" align=\"center\">\n<input name=\"cancel\" id=\"cancel\" style=\"width:70\" title=\"");
      out.print(bnd.getString("sdp.common.cancel"));
      out.write("\" value=\"");
      out.print(bnd.getString("sdp.common.cancel"));
      out.write("\" onClick=\"javascript:window.close()\" type=\"button\">\n    <!--input name=\"reset22\" type=\"button\"  id=\"reset22\" style=\"width:70\" title=\"Cancel\" value=\"Back\"   onClick=\"javascript:history.go(-1)\"-->\n    <!--input name=\"\" type=\"button\" value=\"Back\"-->&nbsp;\n    ");
      // The submit button is named "save", with a localized "Apply Changes" label and tooltip. It
      // is a child of the form handler, so it submits to "/WebPortalSettings".
      org.apache.struts.taglib.html.SubmitTag _jspx_th_html_submit_0 = (org.apache.struts.taglib.html.SubmitTag) _jspx_tagPool_html_submit_value_title_styleClass_property.get(org.apache.struts.taglib.html.SubmitTag.class);
      _jspx_th_html_submit_0.setPageContext(_jspx_page_context);
      _jspx_th_html_submit_0.setParent(_jspx_th_html_form_0);
      _jspx_th_html_submit_0.setProperty("save");
      _jspx_th_html_submit_0.setValue(bnd.getString("sdp.admin.webportalconfiguration.applychanges"));
      _jspx_th_html_submit_0.setStyleClass("width:103px;");
      _jspx_th_html_submit_0.setTitle(bnd.getString("sdp.admin.request.formcustom.save"));
      _jspx_th_html_submit_0.doStartTag();
      if (_jspx_th_html_submit_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }
      _jspx_tagPool_html_submit_value_title_styleClass_property.reuse(_jspx_th_html_submit_0);
      out.write("\n    <!--input name=\"\" type=\"button\" style=\"width:103px;\" value=\"Apply Changes\"-->\n    ");
      // The helper writes the isFromPreview hidden field. If it returns true, the page was asked
      // to skip, so rendering stops here.
      if (_jspx_meth_writeIsFromPreviewHidden(_jspx_th_html_form_0, _jspx_page_context))
        return;
      out.write("\n    </td>\n  </tr>\n</table>\n</div>\n\n\t\t\t\t</div>\n\t\t\t\t\n\t\t\t\t<b class=\"hBox\">\n\n\t\t\t\t\t<b class=\"hb4 color\" style=\"background:");
      out.print(StringUtil.escapeHtml((String)preview.get("topColour")));
      out.write(";\"></b><b class=\"hb3 color\" style=\"background:");
      out.print(StringUtil.escapeHtml((String)preview.get("topColour")));
      out.write(";\"></b><b class=\"hb2 color\" style=\"background:");
      out.print(StringUtil.escapeHtml((String)preview.get("topColour")));
      out.write(";\"></b>\n\t\t\t\t\t<b class=\"hb1\"></b>\n\t\t\t\t</b>\n\t\t\t</div>\n\t\t\t</div></td>\n  </tr>\n</table></td>\n                    </tr>\n                  </table></td>\n\n              </tr>\n            </table>\n\n            \n          </td>\n\t\t  <td align=\"left\" background=\"../images/wizard_righttile.gif\"><img src=\"../images/wizard_righttile.gif\" width=\"9\" height=\"9\"></td>\n        </tr>\n\t\t<tr> \n                <td width=\"9\" align=\"left\" valign=\"top\"><img src=\"../images/wizard_leftbottomcorner.gif\" width=\"9\" height=\"9\"></td>\n                <td background=\"../images/wizard_bottomtile.gif\"><img src=\"../images/wizard_bottomtile.gif\" width=\"9\" height=\"9\"></td>\n                <td width=\"9\" align=\"right\" valign=\"top\"><img src=\"../images/wizard_rightbottomcorner.gif\" width=\"9\" height=\"9\"></td>\n\n              </tr>\n      </table></td>\n  </tr>\n</table>\n\n");
      // The form body is rendered again only if doAfterBody asks for EVAL_BODY_AGAIN. Otherwise
      // the loop ends after one pass.
      int evalDoAfterBody = _jspx_th_html_form_0.doAfterBody();
      if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
        break;
    } while (true);
  }
  // The form's end tag closes the form element. SKIP_PAGE here ends the method before the closing
  // body markup and without returning the handler to the pool.
  if (_jspx_th_html_form_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
    return;
  }
  _jspx_tagPool_html_form_action.reuse(_jspx_th_html_form_0);
  out.write("\n\n<!-- Content End -->\n\n\t</td>\n  </tr>\n\n  \n  \n  \n \n\n</table>\n\n</body>\n");
    } catch (Throwable t) {
      // SkipPageException is ignored on purpose. Any other Throwable clears unsent buffered output
      // and is passed to the page context, which forwards to the error page or rethrows.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit path, including the early returns on SKIP_PAGE, so the page context is
      // always given back to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }

  /**
   * Writes a hidden "isFromPreview" field set to "true" inside the given form, so the action can
   * tell a submission came from this preview. It returns true only when the field's end tag asks
   * to skip the rest of the page. The caller then stops rendering.
   */
  private boolean _jspx_meth_writeIsFromPreviewHidden(javax.servlet.jsp.tagext.JspTag _jspx_th_html_form_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    //  html:hidden
    org.apache.struts.taglib.html.HiddenTag _jspx_th_html_hidden_8 = (org.apache.struts.taglib.html.HiddenTag) _jspx_tagPool_html_hidden_value_property.get(org.apache.struts.taglib.html.HiddenTag.class);
    _jspx_th_html_hidden_8.setPageContext(_jspx_page_context);
    // The parent is passed in as a generic JspTag, so it is cast to Tag before it is set as the
    // hidden field's enclosing form.
    _jspx_th_html_hidden_8.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_html_form_0);
    _jspx_th_html_hidden_8.setProperty("isFromPreview");
    _jspx_th_html_hidden_8.setValue("true");
    _jspx_th_html_hidden_8.doStartTag();
    if (_jspx_th_html_hidden_8.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return true;
    // On a normal end, the handler goes back to the shared hidden-field pool, and false tells the
    // caller to keep rendering.
    _jspx_tagPool_html_hidden_value_property.reuse(_jspx_th_html_hidden_8);
    return false;
  }
}
