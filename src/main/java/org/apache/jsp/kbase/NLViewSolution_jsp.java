/*
 * Renders a knowledge-base solution page for the support portal. It writes stylesheet and script
 * includes, then reads the portal title, band colours and logo setting, and draws a header holding
 * a Struts search form that posts to /SolutionSearch. If the request carries a "solutionDetails"
 * attribute, it also prints the solution's topic trail, title, optional author, creation date,
 * resolution body and attachment links. Tag handler pools are created in _jspInit, borrowed and
 * returned during each request, and released in _jspDestroy. Exceptions go to the page context's
 * error handling, and the page context is always released in the finally block.
 */
package org.apache.jsp.kbase;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.servicedesk.common.DateTime;
import com.adventnet.servicedesk.kbase.util.AttachmentUtil;
import com.adventnet.servicedesk.kbase.util.SolutionUtil;
import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDAuthorizationUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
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
import org.apache.jasper.runtime.JspSourceDependent;
import org.apache.struts.util.ResponseUtils;

public final class NLViewSolution_jsp extends HttpJspBase
                    implements JspSourceDependent {


  /**
   * Paths of fragments this page includes, reported through getDependants so the container can
   * reload the page when an included fragment changes.
   */
  private static java.util.Vector _jspx_dependants;

  static {
    // Capacity one matches the single included fragment added on the next line.
    _jspx_dependants = new java.util.Vector(1);
    _jspx_dependants.add("/jsp/SDPIncludes.jspf");
  }

  /**
   * Returns the shared static vector itself rather than a copy, so callers see the same list every
   * time.
   */
  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  /**
   * One pool per distinct tag-and-attribute combination used by the page. Handlers are taken from
   * a pool for each use and handed back with reuse, so one servlet instance shares them across
   * requests.
   */
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_html_form_method_action;
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_html_text_styleClass_style_property_nobody;
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_html_hidden_value_property_nobody;
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_html_submit_titleKey_styleClass_style_property_onclick;
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_logic_present_scope_name;

  /**
   * Runs once per servlet instance, before any request is served. _jspService dereferences every
   * pool without a null check, so all five must be created here.
   */
  public void _jspInit() {
    _jspx_tagPool_html_form_method_action = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_text_styleClass_style_property_nobody = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_hidden_value_property_nobody = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_submit_titleKey_styleClass_style_property_onclick = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_logic_present_scope_name = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
  }

  /**
   * Frees every pooled handler when the servlet is taken out of service; the pools must not be
   * used after this.
   */
  public void _jspDestroy() {
    _jspx_tagPool_html_form_method_action.release();
    _jspx_tagPool_html_text_styleClass_style_property_nobody.release();
    _jspx_tagPool_html_hidden_value_property_nobody.release();
    _jspx_tagPool_html_submit_titleKey_styleClass_style_property_onclick.release();
    _jspx_tagPool_logic_present_scope_name.release();
  }

  /**
   * Writes the whole page in one pass: head and scripts, then portal lookups, the search form, and
   * finally the optional solution block. An early return happens only when a tag's doEndTag asks
   * to skip the rest of the page.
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
      // The content type is set before the page context and writer exist, so the UTF-8 charset
      // applies to everything written afterwards.
      response.setContentType("text/html; charset=UTF-8");
      // Arguments request a session, an 8192-character output buffer and autoflush, so output goes
      // to the client in chunks once the buffer fills.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      // Localized label source built from the request; every bnd.getString call below reads its
      // text from it.
      SDResourceBundle bnd = new SDResourceBundle(request);
      out.write('\n');
 
// The build number is appended as a query string to static asset URLs, so each new build number
// produces new URLs for the same files.
String buildNum = SDDataManager.getInstance().getBuildNumber();

      out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"/style/style.css?");
      out.print(buildNum);
      out.write("\"/>\n<link rel=\"SHORTCUT ICON\" href=\"/images/favicon.ico\"/>\n");
// Change style when locale is Chinese
java.util.Locale loc =  ResourcesUtil.getInstance().getLocale(request); 
// Picks the stylesheet by locale language. For example, a locale of zh_CN has language "zh" and
// selects style_zh.css, while en_US keeps style.css. A null locale also keeps the default.
String cssLink = "/style/style.css";
if(loc!=null && loc.getLanguage().trim().equalsIgnoreCase("zh")) {
	cssLink = "/style/style_zh.css";	
}
// Set to "true" unconditionally, whichever stylesheet was chosen.
request.setAttribute("CSS_SET", "true");

      out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"");
      out.print(cssLink);
      out.write('?');
      out.print(buildNum);
      out.write("\"/>\n");

	SDAuthorizationUtil.getInstance();
	
 	// A session carrying a "userType" attribute gets the full script loader, which receives the
 	// context path, build number and locale string. Otherwise only the common and validation
 	// scripts are linked.
 	if(request.getSession().getAttribute("userType")!=null) {

      out.write("\n<script type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      out.write("/scripts/IncludeSDPScripts.js?");
      out.print(buildNum);
      out.write("\"></script>\n<script>includeSDPScripts('");
      out.print(request.getContextPath());
      out.write("', true, '");
      out.print(buildNum);
      out.write('\'');
      out.write(',');
      out.write('\'');
      out.print(loc.toString());
      out.write("');</script>\n<script>\n/***********************************************\n* AnyLink Drop Down Menu- \ufffd Dynamic Drive (www.dynamicdrive.com)\n* This notice MUST stay intact for legal use\n* Visit http://www.dynamicdrive.com/ for full source code\n***********************************************/\n</script>\n");

	}
	else {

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


      out.write('\n');
      out.write('\n');
 
String sdUserType = (String)session.getAttribute("userType");

      // Static head markup with fixed relative links and a fixed script loader call. The page
      // title comes from the product name lookup.
      out.write("\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n<link type=\"text/css\" rel=\"stylesheet\" href=\"../style/style.css\"/>\n<link rel=\"SHORTCUT ICON\" href=\"../images/favicon.ico\"/>\n\n\n<script type=\"text/javascript\" src=\"../scripts/IncludeSDPScripts.js\"></script>\n<script>includeSDPScripts('/sd', true, '6000','en_US');</script>\n\n\n\n\n<title>");
      out.print(SDDataManager.getInstance().getProductName(request));
      out.write("</title>\n<script language=\"JavaScript\" type=\"text/JavaScript\">\nfunction hideshow()\n{\ndocument.getElementById('show1').style.display='none'\ndocument.getElementById('show').style.display='none'\ndocument.getElementById('Border').className=\"tabborder1\";\ndocument.getElementById('opacity1').className=\"opacitynormal\";\ndocument.getElementById('opacity3').className=\"opacitynormal\";\n}\n\n/*function showhide()\n{\ndocument.getElementById('show1').style.display='block'\ndocument.getElementById('show').style.display='block'\ndocument.getElementById('Border').className=\"tabborder\";\ndocument.getElementById('opacity1').className=\"opacitymouseover\";\ndocument.getElementById('opacity3').className=\"opacitymouseoverdiv\";\n}*/\n\nfunction hideshowborder(source)\n{\ndocument.getElementById('editdelete').style.visibility=\"hidden\";\ndocument.getElementById('chborder').className=\"chborder1\";\n}\nfunction showhideborder(source)\n{\ndocument.getElementById('chborder').className=\"chborder\";\ndocument.getElementById('editdelete').style.visibility=\"visible\";\n");
      out.write("}\n</script>\n</head>\n\n");
	String viewDetails = request.getParameter("popSolutionDetails");

      out.write("\n\n\n<body leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" >\n<div id=\"colorpicker201\" class=\"colorpicker201\"></div>\n\n\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n  <tr> \n    <td align=\"left\" valign=\"top\">\n\t<!-- Header Start -->\n\t  \n\n\n\n<script language=JavaScript src=\"../scripts/common.js\"></SCRIPT>\n\n<script type=\"text/javascript\" src=\"../scripts/CategoryDefinition.js\"></script>\n<script>\n\ninitCategoryDetails();addCategory(3,'Defective Item Issue','ROOT');addCategory(1,'General','ROOT');addCategory(5,'Quality Issue','ROOT');addCategory(6,'Replacement Query','ROOT');addCategory(4,'Transportation Problem','ROOT');addCategory(2,'Warranty Problem','ROOT');createCategoryTree('ROOT');\n</script>\n\t\n\n\n\t\t\t\t\t\t\t\t\t\t\n                          </tr>\n                        </table></td>\n                    </tr>\n                    <tr> \n                <td colspan=\"2\"><img src=\"../images/spacer.gif\" width=\"1\" height=\"8\" /></td>\n\n              </tr>\n              <tr> \n                <td align=\"left\" valign=\"bottom\">\n");
      out.write(" \n\t\t\t</td></tr>\n\t\t\t</table>\n\t\t  </td></tr></table>\n\t\t\t\n\t\t\t\n\t\t\t<!-- Start Support Center Customiser -->\n\t\t\t\n\t\t\t\n\t\t\t\t\t\t\n");

//Portal Title
Criteria crit = new Criteria(new Column("PortalSectionConfiguration", "SECTIONID"), new Integer(1), 0);
String portalName = (String) DBUtilities.getInstance().getResultObject("PortalSectionConfiguration", crit, "SECTIONNAME");

//Portal Colours
Criteria crit1 = new Criteria(new Column("PortalColourConfiguration", "PANELNAME"), "TopBand", 0);
// The TopBand and SectionBand colours are printed directly into inline style attributes. TopBand
// is used for the header curve and search row, and SectionBand for the "solution details" band.
String topColour = (String) DBUtilities.getInstance().getResultObject("PortalColourConfiguration", crit1, "COLOUR");

Criteria crit2 = new Criteria(new Column("PortalColourConfiguration", "PANELNAME"), "SectionBand", 0);
String secColour = (String) DBUtilities.getInstance().getResultObject("PortalColourConfiguration", crit2, "COLOUR");
//Logo

String logo = ServiceDeskUtil.getInstance().showLogo("SetHeadLogo","HeadLogo");

      out.write("\n\t\t\t\n\t\t\t\n\t\t\t\n\t\t<table width=\"80%\" align=\"center\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n\t\t<tr>\n\n\t\t<td align=\"right\" height=\"26\" style=\"padding-right:10px;\"><a href=\"SolutionsHome.sd?\"><img src=\"../images/homeicon.gif\" hspace=\"5\" border=\"0\"></a><a href=\"SolutionsHome.sd?\">");
      out.print(bnd.getString("sdp.header.home"));
      out.write("</a></td>\n\t\t</tr>\n  <tr>\n    <td><div class=\"header_curve_cnt\">\n\t\t<div class=\"header_curve\" style=\"position: relative; z-index: 50; margin:0px;\">\n\t\t<b class=\"hBox\">\n\t\t<b class=\"hb1\"> </b>\n\t\t<b class=\"hb2 color\" style=\"background:");
      out.print(topColour);
      out.write(";\"> </b>\n\n\t\t<b class=\"hb3 color\" style=\"background:");
      out.print(topColour);
      out.write(";\"> </b>\n\t\t<b class=\"hb4 color\" style=\"background:");
      out.print(topColour);
      out.write(";\"> </b>\n\t\t</b>\n\t\t \n\t\t\t \n\t \n\t\t <table width=\"100%\" style=\"border-left:1px #9BB4D9 solid; border-right:1px #9BB4D9 solid; border-bottom:1px #9BB4D9 solid;\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n  <tr>\n  \n  ");
      //  html:form
      org.apache.struts.taglib.html.FormTag _jspx_th_html_form_0 = (org.apache.struts.taglib.html.FormTag) _jspx_tagPool_html_form_method_action.get(org.apache.struts.taglib.html.FormTag.class);
      _jspx_th_html_form_0.setPageContext(_jspx_page_context);
      _jspx_th_html_form_0.setParent(null);
      _jspx_th_html_form_0.setMethod("post");
      _jspx_th_html_form_0.setAction("/SolutionSearch");
      int _jspx_eval_html_form_0 = _jspx_th_html_form_0.doStartTag();
      if (_jspx_eval_html_form_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        do {
          out.write("\n  \n <td height=\"40\" style=\"background:");
          out.print(topColour);
          out.write("; border-bottom:1px #9BB4D9 solid;\">\n \n <table cellpadding=\"0px\" cellspacing=\"0px\" border=\"0px\" width=\"100%\">\n <tr>\n <td width=\"50%\">\n <div style=\"float:left; width:100%\"><span class=\"fnt1\" style=\"font-family:Verdana, Arial, Helvetica, sans-serif; line-height:40px; font-size:14px; padding-left:3px;\">\n \n \n  <div style=\"width:190px; height:27px; padding-left:5px; float:left\">\n\t\t\t\t\t \n");
          if(logo!=null && logo.equals("UserDefined")){
          out.write("\n<img src=\"/custom/customimages/Custom_HeadLogo.gif\" border=\"0\">\n\n");
          }
          else {
          out.write("\n <img src=\"/images/sclogo.gif\" border=\"0\">\n\n");
          }
          out.write("\n\t\t\t\t\t \n</div>\n\n");
          // A null or empty portal name prints a non-breaking space instead, so the header cell
          // still has content.
          if(portalName!=null && !portalName.equals("")){
          out.write("\n\t\t\t\t\t \n\t\t\t\t\t ");
          out.print(portalName);
          out.write("\n\t\t\t\t\t \n");
          }
          else{
          out.write("\t\n&nbsp;\n");
          }
          out.write("\n \n \n \n \n \n </span></div>\n \n </td>\n \n <td width=\"50%\">\n <div align=\"center\" style=\"float:left; padding:5px 0px 0px 0px; width:90%\">\n  <div style=\"height: 36px;float:right; padding-right:17px;\"><img src=\"../images/solutions_searchicon.gif\" hspace=\"6\" align=\"absmiddle\" border=\"0\">\n\t    ");
          // The helper writes the search text input. When it returns true, a tag asked to skip the
          // page; the method then returns at once, and the finally block still releases the page
          // context.
          if (_jspx_meth_html_text_0(_jspx_th_html_form_0, _jspx_page_context))
            return;
          out.write("&nbsp;&nbsp;\n\t    ");
          //  html:hidden
          org.apache.struts.taglib.html.HiddenTag _jspx_th_html_hidden_0 = (org.apache.struts.taglib.html.HiddenTag) _jspx_tagPool_html_hidden_value_property_nobody.get(org.apache.struts.taglib.html.HiddenTag.class);
          _jspx_th_html_hidden_0.setPageContext(_jspx_page_context);
          _jspx_th_html_hidden_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_html_form_0);
          _jspx_th_html_hidden_0.setProperty("selectName");
          _jspx_th_html_hidden_0.setValue(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.solutions"));
          int _jspx_eval_html_hidden_0 = _jspx_th_html_hidden_0.doStartTag();
          if (_jspx_th_html_hidden_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
            return;
          }
          _jspx_tagPool_html_hidden_value_property_nobody.reuse(_jspx_th_html_hidden_0);
          out.write("\n\t  ");
          //  html:submit
          org.apache.struts.taglib.html.SubmitTag _jspx_th_html_submit_0 = (org.apache.struts.taglib.html.SubmitTag) _jspx_tagPool_html_submit_titleKey_styleClass_style_property_onclick.get(org.apache.struts.taglib.html.SubmitTag.class);
          _jspx_th_html_submit_0.setPageContext(_jspx_page_context);
          _jspx_th_html_submit_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_html_form_0);
          _jspx_th_html_submit_0.setProperty("submitbutton");
          _jspx_th_html_submit_0.setStyleClass("formStyleButton");
          _jspx_th_html_submit_0.setStyle("font-weight:bold;");
          _jspx_th_html_submit_0.setTitleKey("sdp.solutions.header.search");
          _jspx_th_html_submit_0.setOnclick("return checkSearchText(this.form)");
          int _jspx_eval_html_submit_0 = _jspx_th_html_submit_0.doStartTag();
          // Unless the tag asks for EVAL_BODY_INCLUDE, its body is buffered: out is swapped for a
          // pushed body content and restored with popBody after the loop. Any later writes then go
          // to the real page writer again.
          if (_jspx_eval_html_submit_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
            if (_jspx_eval_html_submit_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = _jspx_page_context.pushBody();
              _jspx_th_html_submit_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
              _jspx_th_html_submit_0.doInitBody();
            }
            do {
              // The button's body is its localized "search" label.
              out.print(bnd.getString("sdp.solutions.header.search"));
              int evalDoAfterBody = _jspx_th_html_submit_0.doAfterBody();
              if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
                break;
            } while (true);
            if (_jspx_eval_html_submit_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = _jspx_page_context.popBody();
            }
          }
          if (_jspx_th_html_submit_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
            return;
          }
          _jspx_tagPool_html_submit_titleKey_styleClass_style_property_onclick.reuse(_jspx_th_html_submit_0);
          out.write("\n\t  </div>\n\t  </div>\n </td>\n \n </tr>\n </table>\n \n </td>\n ");
          // Standard iteration-tag protocol: the form body repeats only if the tag requests
          // another pass.
          int evalDoAfterBody = _jspx_th_html_form_0.doAfterBody();
          if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      }
      if (_jspx_th_html_form_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }
      _jspx_tagPool_html_form_method_action.reuse(_jspx_th_html_form_0);
      out.write("\n </tr>\n\n  <tr>\n  <td bgcolor=\"");
      out.print(secColour);
      out.write(";\" height=\"23\" style=\"background:");
      out.print(secColour);
      out.write(";\"><span class=\"fnt1\" style=\"font-family:Verdana, Arial, Helvetica, sans-serif; font-size:12px; padding-left:20px;\">");
      out.print(bnd.getString("sdp.nonlogin.solution.details"));
      out.write("</span></td>\n\n  </tr>\n  \n ");
      //  logic:present
      org.apache.struts.taglib.logic.PresentTag _jspx_th_logic_present_0 = (org.apache.struts.taglib.logic.PresentTag) _jspx_tagPool_logic_present_scope_name.get(org.apache.struts.taglib.logic.PresentTag.class);
      _jspx_th_logic_present_0.setPageContext(_jspx_page_context);
      _jspx_th_logic_present_0.setParent(null);
      _jspx_th_logic_present_0.setName("solutionDetails");
      _jspx_th_logic_present_0.setScope("request");
      int _jspx_eval_logic_present_0 = _jspx_th_logic_present_0.doStartTag();
      if (_jspx_eval_logic_present_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        do {
          out.write('\n');
          // The details map must hold a Long under SOLUTIONID. The code below also reads TITLE,
          // OWNER, CREATEDTIME (a Long), RESOLUTION and an optional attachmentDetails table from
          // it.
          Hashtable prop=(Hashtable)request.getAttribute("solutionDetails");Long solutionID = (Long)prop.get("SOLUTIONID");
          out.write("\n<tr style=\"background:#F4F7FC;\" bgcolor=\"#F4F7FC;\">\n    <td style=\"border-top:1px #9BB4D9 solid;border-bottom:1px #9BB4D9 solid;  padding:5px 0px 0px 20px; \">\n\t<table width=\"100%\" cellspacing=\"0\" cellpadding=\"3\" border=\"0\">\n  <tr>\n    <td width=\"3%\" align=\"center\"><img src=\"../images/solution_icon.gif\" border=\"0\"></td>\n    <td width=\"13%\" style=\"font-weight:bold; font-size:11px;\">");
          out.print(bnd.getString("sdp.common.title"));
          out.write("</td>\n    <td width=\"3%\">:</td>\n  \n  <td>\n  \n  \n\t\n");

	// Each vector element maps topic ids to names. The loop walks the vector from its last index
	// down to 0. For example, with a size of 3 the entries at indexes 2, 1 and 0 print in that
	// order. A "&gt;" separator follows the links from indexes 2 and 1 but not from index 0.
	Vector vec = SolutionUtil.getInstance().getTopicHierarchy(solutionID); 
	for(int i = vec.size()-1; i >= 0; i--)
	{
		
		LinkedHashMap topicHash = (LinkedHashMap)vec.get(i);

		Set topicSet= topicHash.keySet();
		Iterator topicEnum=topicSet.iterator();
		// Every entry of a map gets its own link, in the map's insertion order. If one map held
		// two topics, both would be followed by the same separator.
		while (topicEnum.hasNext()) { 

			Long topicID = (Long)topicEnum.next();
			String topicName = (String)topicHash.get(topicID); 
			
      out.write("\n\t\t\t\t      \n\t\t\t\t      \n\t\t\t\t    <a href=\"showTopicDetails.sd?id=");
      out.print( topicID );
      out.write("\" class=\"fontblack\">");
      // Topic names are HTML-escaped by ResponseUtils.filter, while the numeric id goes into the
      // link unchanged.
      out.print( ResponseUtils.filter(topicName) );
      out.write("</a> \n");
						
						
						if(i>0)
	{
			
      out.write("\n&gt;\n");
	
	
			
	}
						
						
						
				}
			 
			
	}
						

      out.write("\n  \n  \n  </td>\n\n    <!--td><a href=\"showTopicDetails.sd?id=9\" class=\"fontblack\">");
      out.print(bnd.getString("sdp.nonlogin.request"));
      out.write("</a>&nbsp;&gt;&nbsp;<a href=\"showTopicDetails.sd?id=3314\" class=\"fontblack\">");
      out.print(bnd.getString("sdp.nonlogin.technicians"));
      out.write("</a></td-->\n  </tr>\n  \n  \n  \n  <tr>\n    <td>&nbsp;</td>\n    <td style=\"font-weight:bold; font-size:11px;\">");
      out.print(bnd.getString("sdp.solutions.newsolution.topic"));
      out.write("</td>\n    <td>:</td>\n    <td style=\"color:#2E4BA3; font-weight:bold; font-size:11px;\">");
      // String.valueOf turns a missing title into the text "null" before escaping, rather than
      // passing null to the filter.
      out.print(ResponseUtils.filter(String.valueOf(prop.get("TITLE"))));
      out.write("</td>\n\n  </tr>\n  \n ");
 	// This checks a request attribute, unlike the session attribute tested in the head section.
 	// The author row appears only when the request itself carries "userType".
 	if(request.getAttribute("userType")!=null){ 

      out.write("\n  \n  \n  <tr>\n    <td>&nbsp;</td>\n    <td style=\"font-weight:bold; font-size:11px;\">");
      out.print(bnd.getString("sdp.nonlogin.author"));
      out.write("</td>\n    <td>:</td>\n    <td style=\"color:#2E4BA3; font-weight:bold; font-size:11px;\">");
      out.print(ResponseUtils.filter(String.valueOf(prop.get("OWNER"))));
      out.write("</td>\n  </tr>\n\n\n");
}

      out.write("\n\n  <tr>\n    <td>&nbsp;</td>\n    <td style=\"font-weight:bold; font-size:11px;\">");
      out.print(bnd.getString("sdp.reports.surveyDetails.createOn"));
      out.write("</td>\n    <td>:</td>\n    <td style=\"color:#2E4BA3; font-weight:bold; font-size:11px;\">");
      // CREATEDTIME must be a non-null Long of epoch milliseconds. The pattern gives an
      // abbreviated month, a two-digit day and a four-digit year.
      out.print(DateTime.longdateToString(((Long) prop.get("CREATEDTIME")).longValue(),"MMM dd yyyy"));
      out.write("</td>\n  </tr>\n</table>\n\n\t\n\t </td>\n  </tr>\n   \n  \n\t <tr>\n\t\t\t\n\t\t\t\t\n    \n    <td style=\"border-bottom:1px #9BB4D9 solid; padding:12px; \">");
      // The resolution is written without escaping, so any markup stored in it is rendered as
      // HTML.
      out.print(prop.get("RESOLUTION"));
      out.write("\n    \n    ");
 
			// Each attachment entry maps a Long id to a list holding the file name, an Integer
			// size in bytes and the stored path, in that order. A null or empty table takes the
			// else branch.
			Hashtable attDetails = (Hashtable) prop.get("attachmentDetails");
			if(attDetails !=null && attDetails.size() > 0)
			{
				// Hashtable enumeration order is unspecified, so attachments may appear in any
				// order. The count only numbers them as they come.
				Enumeration attachKeys = attDetails.keys();
				int count = 0;
		
				while(attachKeys.hasMoreElements())
				{
					Long id = (Long) attachKeys.nextElement();
					ArrayList list = (ArrayList) attDetails.get(id);
					String fileName = (String) list.get(0);
					Integer fileSize = (Integer)list.get(1);
					// The returned map supplies the "size" and "units" values printed after each
					// file name.
					Hashtable hash = AttachmentUtil.getInstance().getFormattedAttachmentSize(request,fileSize.longValue());
	
					String filePath =(String)list.get(2);
					count++;

  					// Element ids run element1, element2 and so on, one per attachment in
  					// enumeration order.
  					String elementId = "element"+ new Integer(count);				

      out.write("\n\t\n\t\n\t<div style=\" padding-top:10px; padding-bottom:10px; font-weight:bold;\" id=\"");
      out.print(elementId);
      out.write("\">");
      out.print(bnd.getString("sdp.common.attach.attachedList"));
      out.write("\n\t<img style=\"margin-left:5px;\" src=\"../images/attachfileicon.gif\" border=\"0\" hspace=\"2\" align=\"absmiddle\"><a href=\"workorder/FileDownload.jsp?FILENAME=");
      // The name and path are URL-encoded as UTF-8 for the download query string. The visible link
      // text is HTML-escaped instead, because it lands in page markup.
      out.print(URLEncoder.encode(fileName, "UTF-8"));
      out.write("&module=Solution&ID=");
      out.print(id);
      out.write("&path=");
      out.print(URLEncoder.encode(filePath, "UTF-8"));
      out.write("&delete=false\" target=_blank>");
      out.print( ResponseUtils.filter(fileName));
      out.write("\n\t");
      out.print( hash.get("size") );
      out.write(' ');
      out.print( hash.get("units"));
      // This repeats the same link inside an HTML comment, so browsers do not display it.
      out.write("\n\t\n\t\t\n\t\t\t\t\n\t\t\t\t<!--tr id=\"");
      out.print( elementId );
      out.write("\"> \n\t\t\t\t<td width=\"10\" nowrap><img src=\"/images/attachfileicon.gif\" width=\"12\" height=\"15\"></td>\n\t\t\t\t<td width=\"200\" nowrap><a href=\"workorder/FileDownload.jsp?FILENAME=");
      out.print(URLEncoder.encode(fileName, "UTF-8"));
      out.write("&module=Solution&ID=");
      out.print(id);
      out.write("&path=");
      out.print(URLEncoder.encode(filePath, "UTF-8"));
      out.write("&delete=false\" target=_blank>");
      out.print( ResponseUtils.filter(fileName));
      out.write("</a></td>\n\t\t\t\t<td nowrap>");
      out.print( hash.get("size") );
      out.write(' ');
      out.print( hash.get("units"));
      out.write("</td>\n\t\t\t\t</tr-->\t\n\t\t\t\t");
 	} 

      out.write("\n\t\n\t</div>\n\t");
}
	else{

      // With no attachments, only commented-out markup is written, so nothing visible is added.
      out.write("\t\n\t\n\t\n\t<!--div style=\" padding-top:10px; padding-bottom:10px; background:");
      out.print(topColour);
      out.write("; font-weight:bold;\"-->\n\t<!--img style=\"margin-left:20px;\" src=\"../images/attachfileimg.gif\" border=\"0\" hspace=\"2\" align=\"absmiddle\">\n\t</div-->\n");

	} 

      out.write("\n\t\n\t\n\n    \n    \n    \n    \n    \n\t </td>\n  </tr> \n</table>\n\n");
          // Same body-repeat protocol as the form: the details block is written again only if the
          // tag asks for another pass.
          int evalDoAfterBody = _jspx_th_logic_present_0.doAfterBody();
          if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      }
      if (_jspx_th_logic_present_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }
      _jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_0);
      out.write("\n \n\t\t  \n\n</td></tr></table></td></tr></table></body>\n</html>\n\n");
    } catch (Throwable t) {
      // A SkipPageException means a tag ended the page on purpose, so it is swallowed. For any
      // other error, out is reset to the original writer, since it may still point at a pushed
      // body buffer. Buffered output is then discarded, and the error goes to the page context's
      // handler.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit path, including the early returns, so the page context is always handed
      // back to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }

  /**
   * Writes the "searchText" input inside the given form tag, using the caller's page context and
   * current writer. It returns true only when doEndTag requests SKIP_PAGE. The handler goes back
   * to its pool only on the false path.
   */
  private boolean _jspx_meth_html_text_0(javax.servlet.jsp.tagext.JspTag _jspx_th_html_form_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  html:text
    org.apache.struts.taglib.html.TextTag _jspx_th_html_text_0 = (org.apache.struts.taglib.html.TextTag) _jspx_tagPool_html_text_styleClass_style_property_nobody.get(org.apache.struts.taglib.html.TextTag.class);
    _jspx_th_html_text_0.setPageContext(_jspx_page_context);
    _jspx_th_html_text_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_html_form_0);
    _jspx_th_html_text_0.setProperty("searchText");
    _jspx_th_html_text_0.setStyleClass("formStyle");
    _jspx_th_html_text_0.setStyle("width:250");
    int _jspx_eval_html_text_0 = _jspx_th_html_text_0.doStartTag();
    if (_jspx_th_html_text_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return true;
    }
    _jspx_tagPool_html_text_styleClass_style_property_nobody.reuse(_jspx_th_html_text_0);
    return false;
  }
}
