/*
 * Renders a request-submission page that does not require a login. It builds a head whose style
 * sheet is chosen by locale and whose script set depends on the session, then a banner of status
 * messages, then a Struts form that posts name, email, subject and description to /Request.
 * _jspInit fills the tag-handler pools that _jspService borrows from and returns to, and
 * _jspDestroy releases them, so init must run before any request is served. _jspService writes the
 * whole page top to bottom through one JspWriter, reading the session, request attributes, a
 * resource bundle and database lookups along the way. Four private helpers each render one form
 * field and report whether the rest of the page must be skipped.
 */
package org.apache.jsp.workorder;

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
 * One servlet instance serves every request for this page. The container calls _jspInit once,
 * _jspService once per request and _jspDestroy once at the end, as HttpJspBase defines. The pool
 * fields are set in _jspInit and then only read, so every request shares the same five pools.
 */
public final class NonLoginRequest_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Lists the page fragments this page pulls in. getDependants hands the list to the JSP runtime
   * so that changes to those fragments can be tracked against this page.
   */
  private static java.util.Vector _jspx_dependants;

  static {
    // The capacity of 2 matches the two fragment paths added below. Adding a fragment only grows
    // the vector, so the number is not a limit.
    _jspx_dependants = new java.util.Vector(2);
    _jspx_dependants.add("/jsp/SDPIncludes.jspf");
    _jspx_dependants.add("/workorder/../admin/OperationStatus.jspf");
  }

  /**
   * Each pool holds handlers for one tag with one fixed set of attributes, which is why the field
   * names spell out the attribute list. This logic:present pool serves all eight status-message
   * blocks in turn, because every block takes a handler and gives it back before the next block
   * starts.
   */
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_logic_present_scope_name;
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_html_form_action;
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_html_text_styleClass_style_property;
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_html_textarea_styleClass_style_rows_property;
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_html_submit_value_styleClass_property_onclick_title_nobody;

  /**
   * Returns the shared static vector itself and not a copy, so callers see the same two entries on
   * every call.
   */
  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Creates every pool from this servlet's config before any request arrives. _jspService calls
   * get and reuse on these fields without null checks, so a pool missing here would fail on the
   * first request that reaches its tag.
   */
  public void _jspInit() {
    _jspx_tagPool_logic_present_scope_name = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_form_action = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_text_styleClass_style_property = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_textarea_styleClass_style_rows_property = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_submit_value_styleClass_property_onclick_title_nobody = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
  }

  /**
   * Releases all five pools, one per pool created in _jspInit. After this point no request may use
   * the pools again.
   */
  public void _jspDestroy() {
    _jspx_tagPool_logic_present_scope_name.release();
    _jspx_tagPool_html_form_action.release();
    _jspx_tagPool_html_text_styleClass_style_property.release();
    _jspx_tagPool_html_textarea_styleClass_style_rows_property.release();
    _jspx_tagPool_html_submit_value_styleClass_property_onclick_title_nobody.release();
  }

  /**
   * Writes the whole page for one request. The order of writes is the page order, because nothing
   * is assembled out of sequence. Every exit path passes through the finally block, which returns
   * the page context to the factory. That includes the early returns when a tag asks to skip the
   * page.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    // Holds the page's top-level writer so that the catch block can go back to it and clear its
    // buffer, whatever out refers to by then.
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      // The content type and UTF-8 charset are set before the page context is created. The writer
      // obtained through it must be built after the charset is known, or the response would be
      // encoded with a default charset.
      response.setContentType("text/html; charset=UTF-8");
      // The arguments ask for no error-page URL, a session (so session below is not null), an
      // 8192-character output buffer and auto-flush when that buffer fills.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n\n\n\n\n\n\n\n\n\n");

// A single per-request resource bundle built from the request. Every localized text on the page,
// including the JavaScript alert messages and button labels, is read from it with bnd.getString.
com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);

      out.write('\n');

	// The build number is added as a query string to the style and script URLs. For example,
	// "/style/style.css?" followed by the build number gives a different URL for each build, so
	// browsers fetch the new file instead of reusing a cached one.
	String buildNum = com.adventnet.servicedesk.server.utils.SDDataManager.getInstance().getBuildNumber();

      out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"/style/style.css?");
      out.print(buildNum);
      out.write("\"/>\n<link rel=\"SHORTCUT ICON\" href=\"/images/favicon.ico\"/>\n");

// Picks the second style sheet from the request locale. A locale whose language is "zh" gets
// /style/style_zh.css; any other locale, or a null locale, keeps /style/style.css. The null check
// must come first, because getLanguage is called on loc.
java.util.Locale loc = com.adventnet.servicedesk.utils.ResourcesUtil.getInstance().getLocale(request);
String cssLink = "/style/style.css";
// trim and equalsIgnoreCase let a language code such as " ZH" still select the Chinese style
// sheet.
if(loc!=null && loc.getLanguage().trim().equalsIgnoreCase("zh"))
{
	cssLink = "/style/style_zh.css";
}

// Marks in request scope that the style sheets have already been written for this request. The
// value is the string "true", not a Boolean.
request.setAttribute("CSS_SET", "true");

      out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"");
      out.print(cssLink);
      out.write('?');
      out.print(buildNum);
      out.write("\"/>\n");

com.adventnet.servicedesk.utils.SDAuthorizationUtil.getInstance();

// Chooses the script set by whether the session holds a userType attribute. With one, the page
// loads the full script loader. Without one, which is the case for anonymous visitors, it loads
// only common.js and validation.js.
if(request.getSession().getAttribute("userType") != null)
{

      out.write("\n<script type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      out.write("/scripts/IncludeSDPScripts.js?");
      out.print(buildNum);
      // Calls includeSDPScripts in the browser with the context path, the literal true, the build
      // number and the locale string. Each value is written inside single quotes in the emitted
      // JavaScript.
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
else
{

      // Fallback script set for sessions without userType. It uses the same context path and
      // build-number query string as the other branch.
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

String sdUserType = (String) session.getAttribute("userType");

      out.write('\n');
      out.write('\n');
      out.write("\n\n\n\n\n\n\n\n\n\n\n<html><head>\n<link type=\"text/css\" rel=\"stylesheet\" href=\"../style/Finalstyle.css\" />\n<script src=\"../Colorpicker/201a.js\" type=\"text/javascript\"></script>\n<link rel=\"SHORTCUT ICON\" href=\"..../images/favicon.ico\"/>\n\n<script type=\"text/javascript\" src=\"../scripts/IncludeSDPScripts.js?5501\"></script>\n<script>includeSDPScripts('', true, '5501');</script>\n<script language=\"javascript\" type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      // Emits the Verify function that the submit button's onclick returns. It rejects an empty
      // emailID, then an empty title, each with its own alert. It then calls emailCheck on the
      // email field, and returns true only when all three checks pass, so the form posts only on
      // true.
      out.write("/scripts/ValidateUserDetails.js\"></script>\n\n<SCRIPT language=JavaScript type=text/javascript>\nfunction Verify()\n{\n\tvar email = document.NonLoginRequestForm.emailID.value;\n\tvar title =document.NonLoginRequestForm.title.value;\n\tif(email==\"\" || email == null)\n\t{\n\t\talert(\"");
      // The alert texts come from the bundle on the server and are placed inside a double-quoted
      // JavaScript string, so the message for key sdp.emailcheck.mailjserror is what the user
      // sees.
      out.print(bnd.getString("sdp.emailcheck.mailjserror"));
      out.write("\");\n\t\treturn false\n\t}\n\tif(title==\"\" || title == null)\n\t{\n\t\talert(\"");
      out.print(bnd.getString("sdp.common.mail.jsSubErr"));
      out.write("\");\n\t\treturn false\n\t}\n\tif(!emailCheck(document.NonLoginRequestForm.emailID))\n\t{\n\n\t\treturn false\n\t}\n\treturn true;\n}\n</SCRIPT>\n<!-- End Script of Drag and Drop -->\n\n<style type=\"text/css\">\n<!--\n#PageLink {\n\tposition:absolute;\n\tleft:258px;\n\ttop:170px;\n\twidth:68%;\n\tz-index:53; background:#ffffff; visibility:hidden;\n}\n\n/*\n#AddLink {\n\tposition:absolute;\n\tleft:258px;\n\ttop:170px;\n\twidth:68%;\n\tz-index:54; background:#ffffff; visibility:hidden;\t\n}\n*/\n#opacity\n{\n\tposition:absolute;  \n\tleft:0px;\n\ttop:225px;\n\twidth:100%;\n\tdisplay:block;\n\theight:100%;\t\t\n\tFilter: Alpha(Opacity=80);\n\tz-index:52; background:white; visibility:hidden;\n}\n\n.opacitymouseover\n{\n\tdisplay:block;\n\tFilter: Alpha(Opacity=20);\n\tz-index:52; background:white; visibility:visible;\n}\n\n.opacitymouseoverdiv\n{\n\tposition:absolute;\n\twidth:100%;\n\theight:65px;\n\tmargin:0px 0px 150px 0px;\n\tfloat:left;\n\tclear:both;\n\tz-index:52;\n\tdisplay:block;\t\n\tFilter: Alpha(Opacity=10);\n\tbackground:red; visibility:hidden;\n}\n\n.opacitynormal\n{\n\tdisplay:block;\t\n}\n\n.swatch{\n\tdisplay:block; text-align:left; margin:3px 0px 8px 0px;\n");
      out.write("}\n\n.swatch b{\n\tpadding:1px 5px; background:#333; border:1px solid #999;\n}\n\n-->\n</style>\n\n\n<title>Example Help Desk</title>\n<script language=\"JavaScript\" type=\"text/JavaScript\">\nfunction hideshow()\n{\ndocument.getElementById('show1').style.display='none'\ndocument.getElementById('show').style.display='none'\ndocument.getElementById('Border').className=\"tabborder1\";\ndocument.getElementById('opacity1').className=\"opacitynormal\";\ndocument.getElementById('opacity3').className=\"opacitynormal\";\n}\n\n/*function showhide()\n{\ndocument.getElementById('show1').style.display='block'\ndocument.getElementById('show').style.display='block'\ndocument.getElementById('Border').className=\"tabborder\";\ndocument.getElementById('opacity1').className=\"opacitymouseover\";\ndocument.getElementById('opacity3').className=\"opacitymouseoverdiv\";\n}*/\n\nfunction hideshowborder(source)\n{\ndocument.getElementById('editdelete').style.visibility=\"hidden\";\ndocument.getElementById('chborder').className=\"chborder1\";\n}\nfunction showhideborder(source)\n");
      // The client-side category tree is built in the browser from a fixed list of addCategory
      // calls written into the page. Changing categories here does not read anything from the
      // server.
      out.write("{\ndocument.getElementById('chborder').className=\"chborder\";\ndocument.getElementById('editdelete').style.visibility=\"visible\";\n}\n</script>\n</head>\n\n<body leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" >\n<div id=\"colorpicker201\" class=\"colorpicker201\"></div>\n\n\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n  <tr> \n    <td align=\"left\" valign=\"top\">\n\t<!-- Header Start -->\n\t  \n\n\n<script language=JavaScript src=\"../scripts/common.js\"></SCRIPT>\n\n<script type=\"text/javascript\" src=\"../scripts/CategoryDefinition.js\"></script>\n<script>\n\ninitCategoryDetails();addCategory(3,'Defective Item Issue','ROOT');addCategory(1,'General','ROOT');addCategory(5,'Quality Issue','ROOT');addCategory(6,'Replacement Query','ROOT');addCategory(4,'Transportation Problem','ROOT');addCategory(2,'Warranty Problem','ROOT');createCategoryTree('ROOT');\n\n</script>\n\t\n\n<!--LINK REL=\"SHORTCUT ICON\" HREF=\"..../images/favicon.ico\"/>\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" background=\"..../images/topheader.gif\" style=\"background-repeat: no-repeat; background-position: right top;\">\n");
      out.write("<input type='hidden' name=\"loggedUserID\" value=\"3\"/>\n<input type='hidden' name=\"tabName\" value=\"Admin\"/>\n  <tr>\n    <td align=\"left\" valign=\"top\"><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n        <tr> \n          <td background=\"..../images/header_bg.gif\" style=\"border-bottom:6px solid #2C49A2\">\n\t  <table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n              <tr> \n                <td width=\"14%\" align=\"center\" valign=\"middle\">\n\n\t\t\n\t\t\n<img src=\"..../images/sclogo.gif\" width=\"190\" height=\"27\" hspace=\"5\" vspace=\"5\" border=\"0\" />\n\n\t\t\n\t\t</td>\n                <td width=\"97%\" align=\"left\" valign=\"bottom\">\n\t\t\t\t\t\t\t<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n\t\t\t\t\t\t\t\t<tr> \n\t\t\t\t\t\t\t\t\t<td align=\"right\" colspan=\"2\"-->\n\t\t\t\t\t\t\t\t\t\t\n                        </td>\n                    </tr>\n                    <tr> \n                <td colspan=\"2\"><img src=\"..../images/spacer.gif\" width=\"1\" height=\"8\" /></td>\n              </tr>\n              <tr> \n                <td align=\"left\" valign=\"bottom\">\n");
      out.write("\t\t      <table border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n                         \n\n\t\t\t  \n                    </tr>\n                  </table></td>\n              </tr>\n            </table></td>\n        </tr>\n        <tr>\n\t\t \n\t\t ");

// Request attribute that decides whether the session-scoped messages below survive this render.
// When it is null, each session message is removed right after it is shown, so the message appears
// once. When it is set, the messages stay in the session for a later page.
String addOperation = (String)request.getAttribute("ADDOPERATION");

      out.write("\n<!-- For success message - start -->\n");
      out.write('\n');
      //  logic:present
      org.apache.struts.taglib.logic.PresentTag _jspx_th_logic_present_0 = (org.apache.struts.taglib.logic.PresentTag) _jspx_tagPool_logic_present_scope_name.get(org.apache.struts.taglib.logic.PresentTag.class);
      // Each tag use follows the same fixed order: take a handler from the pool, give it the page
      // context, set its parent (null here, because it is not nested), set its attributes, then
      // run doStartTag, the body loop and doEndTag, and finally return the handler to the pool.
      _jspx_th_logic_present_0.setPageContext(_jspx_page_context);
      _jspx_th_logic_present_0.setParent(null);
      // Session scope is checked first, then request scope, for each of the four message kinds. If
      // the same message exists in both scopes, it is shown twice, once in each block.
      _jspx_th_logic_present_0.setScope("session");
      _jspx_th_logic_present_0.setName("operation_success");
      // PresentTag returns SKIP_BODY when no attribute named operation_success exists in session
      // scope, and in that case none of the message markup is written.
      int _jspx_eval_logic_present_0 = _jspx_th_logic_present_0.doStartTag();
      if (_jspx_eval_logic_present_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        // The loop repeats the body only while doAfterBody returns EVAL_BODY_AGAIN. For a presence
        // check the body is written once and the loop exits on the first pass.
        do {
          out.write("\n\t\t<tr>\n\t\t <td>\n\t\t  <div id=\"success_message_session\"> \n                    <table border=\"0\" align=\"center\" cellpadding=\"5\" cellspacing=\"0\">\n                      <tr> \n                        <td align=\"left\" valign=\"top\"> <table border=\"0\" align=\"center\" cellpadding=\"2\" cellspacing=\"0\" class=\"whitebgBorder\">\n                            <tr class =\" rowOdd\"> \n                              <td align=\"left\" valign=\"top\"><img src=\"/images/processing_done.gif\" width=\"18\" height=\"19\" hspace=\"4\" vspace=\"0\"></td>\n                              <td align=\"left\" valign=\"top\" class=\"fontBlack\">");
          // The message is printed as it is stored in the session, with no escaping, into the
          // table cell.
          out.print(request.getSession().getAttribute("operation_success"));
          out.write(" </td>\n                            </tr>\n                          </table></td>\n                        <td width=\"0\" align=\"right\" valign=\"top\" class=\"fontBlack\"><a href=\"javascript:ShowHide('success_message_session');\" class=\"fontBlack\" title='");
          out.print(bnd.getString("sdp.home.hide"));
          out.write("'>X</a></td>\n                      </tr>\n                    </table>\n                  </div>\n   \t         </td>\n        </tr>\n        ");
// Removes the session message only when ADDOPERATION is absent. The page has already printed it on
// the line above, so removing it here makes the next page load come up without it.
if(addOperation == null){System.out.println("in opearional status session. removing operation_success");request.getSession().removeAttribute("operation_success");}
          out.write('\n');
          int evalDoAfterBody = _jspx_th_logic_present_0.doAfterBody();
          if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      }
      // SKIP_PAGE ends the request at once. The handler is then not returned to the pool, but the
      // finally block still releases the page context.
      if (_jspx_th_logic_present_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }
      // The handler goes back to the pool only after doEndTag, so the next logic:present block may
      // receive this same object with new attributes.
      _jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_0);
      out.write('\n');
      out.write('\n');
      //  logic:present
      org.apache.struts.taglib.logic.PresentTag _jspx_th_logic_present_1 = (org.apache.struts.taglib.logic.PresentTag) _jspx_tagPool_logic_present_scope_name.get(org.apache.struts.taglib.logic.PresentTag.class);
      _jspx_th_logic_present_1.setPageContext(_jspx_page_context);
      _jspx_th_logic_present_1.setParent(null);
      // The request-scoped copy of the success message needs no removal, because request
      // attributes end with the request.
      _jspx_th_logic_present_1.setScope("request");
      _jspx_th_logic_present_1.setName("operation_success");
      int _jspx_eval_logic_present_1 = _jspx_th_logic_present_1.doStartTag();
      if (_jspx_eval_logic_present_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        do {
          out.write('\n');
          out.write('\t');
          out.write('\t');
if(request.getAttribute("REFRESH_ENABLED") != null) {
          out.write("\n\t\t\t<script> window.location.href=\"/WOListView.do\"; </script>\n\t\t");
}
          out.write("\n\t\t<tr>\n\t\t <td>\n\t\t  <div id=\"success_message\"> \n                    <table border=\"0\" align=\"center\" cellpadding=\"5\" cellspacing=\"0\">\n                      <tr> \n                        <td align=\"left\" valign=\"top\"> <table border=\"0\" align=\"center\" cellpadding=\"2\" cellspacing=\"0\" class=\"whitebgBorder\">\n                            <tr class =\" rowOdd\"> \n                              <td align=\"left\" valign=\"top\"><img src=\"/images/processing_done.gif\" width=\"18\" height=\"19\" hspace=\"4\" vspace=\"0\"></td>\n                              <td align=\"left\" valign=\"top\" class=\"fontBlack\">");
          out.print(request.getAttribute("operation_success"));
          out.write(" </td>\n                            </tr>\n                          </table></td>\n                        <td width=\"0\" align=\"right\" valign=\"top\" class=\"fontBlack\"><a href=\"javascript:ShowHide('success_message');\" class=\"fontBlack\" title='");
          out.print(bnd.getString("sdp.home.hide"));
          out.write("'>X</a></td>\n                      </tr>\n                    </table>\n                  </div>\n   \t         </td>\n  \t        </tr>\n");
          int evalDoAfterBody = _jspx_th_logic_present_1.doAfterBody();
          if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      }
      if (_jspx_th_logic_present_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }
      _jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_1);
      out.write("\n<!-- For success message - end -->\t\t\n\n<!-- For error message - start -->\n");
      out.write('\n');
      //  logic:present
      org.apache.struts.taglib.logic.PresentTag _jspx_th_logic_present_2 = (org.apache.struts.taglib.logic.PresentTag) _jspx_tagPool_logic_present_scope_name.get(org.apache.struts.taglib.logic.PresentTag.class);
      _jspx_th_logic_present_2.setPageContext(_jspx_page_context);
      _jspx_th_logic_present_2.setParent(null);
      // Error messages use the same pair of blocks as success messages: session scope first, then
      // request scope. They differ only in element ids and icon.
      _jspx_th_logic_present_2.setScope("session");
      _jspx_th_logic_present_2.setName("operation_failed");
      int _jspx_eval_logic_present_2 = _jspx_th_logic_present_2.doStartTag();
      if (_jspx_eval_logic_present_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        do {
          out.write("\n\t\t<tr>\n\t\t <td>\n\t\t  <div id=\"error_message_session\"> \n                    <table border=\"0\" align=\"center\" cellpadding=\"5\" cellspacing=\"0\">\n                      <tr> \n                        <td align=\"left\" valign=\"top\"> <table border=\"0\" align=\"center\" cellpadding=\"2\" cellspacing=\"0\" class=\"whitebgBorder\">\n                            <tr class =\" rowOdd\"> \n                              <td align=\"left\" valign=\"top\"><img src=\"/images/invalidoperationicon.gif\" width=\"18\" height=\"19\" hspace=\"4\" vspace=\"0\"></td>\n                              <td align=\"left\" valign=\"top\" class=\"fontBlack\">");
          out.print(request.getSession().getAttribute("operation_failed"));
          out.write(" </td>\n                            </tr>\n                          </table></td>\n                        <td width=\"0\" align=\"right\" valign=\"top\" class=\"fontBlack\"><a href=\"javascript:ShowHide('error_message_session');\" class=\"fontBlack\" title='");
          out.print(bnd.getString("sdp.home.hide"));
          out.write("'>X</a></td>\n                      </tr>\n                    </table>\n                  </div>\n   \t         </td>\n        </tr>\n        ");
// Same one-shot rule as the success message: the session error is removed unless ADDOPERATION is
// set.
if(addOperation == null){request.getSession().removeAttribute("operation_failed");}
          out.write('\n');
          int evalDoAfterBody = _jspx_th_logic_present_2.doAfterBody();
          if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      }
      if (_jspx_th_logic_present_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }
      _jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_2);
      out.write('\n');
      out.write('\n');
      //  logic:present
      org.apache.struts.taglib.logic.PresentTag _jspx_th_logic_present_3 = (org.apache.struts.taglib.logic.PresentTag) _jspx_tagPool_logic_present_scope_name.get(org.apache.struts.taglib.logic.PresentTag.class);
      _jspx_th_logic_present_3.setPageContext(_jspx_page_context);
      _jspx_th_logic_present_3.setParent(null);
      _jspx_th_logic_present_3.setScope("request");
      // Request-scoped error message. It is shown for this request only, and nothing is removed.
      _jspx_th_logic_present_3.setName("operation_failed");
      int _jspx_eval_logic_present_3 = _jspx_th_logic_present_3.doStartTag();
      if (_jspx_eval_logic_present_3 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        do {
          out.write("\n\t\t<tr>\n\t\t <td>\n\t\t  <div id=\"error_message\"> \n                    <table border=\"0\" align=\"center\" cellpadding=\"5\" cellspacing=\"0\">\n                      <tr> \n                        <td align=\"left\" valign=\"top\"> <table border=\"0\" align=\"center\" cellpadding=\"2\" cellspacing=\"0\" class=\"whitebgBorder\">\n                            <tr class =\" rowOdd\"> \n                              <td align=\"left\" valign=\"top\"><img src=\"/images/invalidoperationicon.gif\" width=\"18\" height=\"19\" hspace=\"4\" vspace=\"0\"></td>\n                              <td align=\"left\" valign=\"top\" class=\"fontBlack\">");
          out.print(request.getAttribute("operation_failed"));
          out.write(" </td>\n                            </tr>\n                          </table></td>\n                        <td width=\"0\" align=\"right\" valign=\"top\" class=\"fontBlack\"><a href=\"javascript:ShowHide('error_message');\" class=\"fontBlack\" title='");
          out.print(bnd.getString("sdp.home.hide"));
          out.write("'>X</a></td>\n                      </tr>\n                    </table>\n                  </div>\n   \t         </td>\n  \t        </tr>\n");
          int evalDoAfterBody = _jspx_th_logic_present_3.doAfterBody();
          if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      }
      if (_jspx_th_logic_present_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }
      _jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_3);
      out.write("\n<!-- For error message - end -->\n\n\n<!-- For info message - start -->\n");
      out.write('\n');
      //  logic:present
      org.apache.struts.taglib.logic.PresentTag _jspx_th_logic_present_4 = (org.apache.struts.taglib.logic.PresentTag) _jspx_tagPool_logic_present_scope_name.get(org.apache.struts.taglib.logic.PresentTag.class);
      _jspx_th_logic_present_4.setPageContext(_jspx_page_context);
      _jspx_th_logic_present_4.setParent(null);
      // Info messages follow the same session-then-request pattern, with their own element ids so
      // that ShowHide can hide each block on its own.
      _jspx_th_logic_present_4.setScope("session");
      _jspx_th_logic_present_4.setName("operation_info");
      int _jspx_eval_logic_present_4 = _jspx_th_logic_present_4.doStartTag();
      if (_jspx_eval_logic_present_4 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        do {
          out.write("\n\t\t<tr>\n\t\t <td>\n\t\t  <div id=\"info_message_session\"> \n                    <table border=\"0\" align=\"center\" cellpadding=\"5\" cellspacing=\"0\">\n                      <tr> \n                        <td align=\"left\" valign=\"top\"> <table border=\"0\" align=\"center\" cellpadding=\"2\" cellspacing=\"0\" class=\"whitebgBorder\">\n                            <tr class =\" rowOdd\"> \n                              <td align=\"left\" valign=\"top\"><img src=\"/images/infoicon.gif\" width=\"18\" height=\"19\" hspace=\"4\" vspace=\"0\"></td>\n                              <td align=\"left\" valign=\"top\" class=\"fontBlack\">");
          out.print(request.getSession().getAttribute("operation_info"));
          out.write(" </td>\n                            </tr>\n                          </table></td>\n                        <td width=\"0\" align=\"right\" valign=\"top\" class=\"fontBlack\"><a href=\"javascript:ShowHide('info_message_session');\" class=\"fontBlack\" title='");
          out.print(bnd.getString("sdp.home.hide"));
          out.write("'>X</a></td>\n                      </tr>\n                    </table>\n                  </div>\n   \t         </td>\n        </tr>\n        ");
// The session info message is cleared under the same ADDOPERATION rule as the other session
// messages.
if(addOperation == null){request.getSession().removeAttribute("operation_info");}
          out.write('\n');
          int evalDoAfterBody = _jspx_th_logic_present_4.doAfterBody();
          if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      }
      if (_jspx_th_logic_present_4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }
      _jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_4);
      out.write('\n');
      out.write('\n');
      //  logic:present
      org.apache.struts.taglib.logic.PresentTag _jspx_th_logic_present_5 = (org.apache.struts.taglib.logic.PresentTag) _jspx_tagPool_logic_present_scope_name.get(org.apache.struts.taglib.logic.PresentTag.class);
      _jspx_th_logic_present_5.setPageContext(_jspx_page_context);
      _jspx_th_logic_present_5.setParent(null);
      _jspx_th_logic_present_5.setScope("request");
      _jspx_th_logic_present_5.setName("operation_info");
      int _jspx_eval_logic_present_5 = _jspx_th_logic_present_5.doStartTag();
      if (_jspx_eval_logic_present_5 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        do {
          out.write("\n\t\t<tr>\n\t\t <td>\n\t\t  <div id=\"info_message\"> \n                    <table border=\"0\" align=\"center\" cellpadding=\"5\" cellspacing=\"0\">\n                      <tr> \n                        <td align=\"left\" valign=\"top\"> <table border=\"0\" align=\"center\" cellpadding=\"2\" cellspacing=\"0\" class=\"whitebgBorder\">\n                            <tr class =\" rowOdd\"> \n                              <td align=\"left\" valign=\"top\"><img src=\"/images/infoicon.gif\" width=\"18\" height=\"19\" hspace=\"4\" vspace=\"0\"></td>\n                              <td align=\"left\" valign=\"top\" class=\"fontBlack\">");
          out.print(request.getAttribute("operation_info"));
          out.write(" </td>\n                            </tr>\n                          </table></td>\n                        <td width=\"0\" align=\"right\" valign=\"top\" class=\"fontBlack\"><a href=\"javascript:ShowHide('info_message');\" class=\"fontBlack\" title='");
          out.print(bnd.getString("sdp.home.hide"));
          out.write("'>X</a></td>\n                      </tr>\n                    </table>\n                  </div>\n   \t         </td>\n  \t        </tr>\n");
          int evalDoAfterBody = _jspx_th_logic_present_5.doAfterBody();
          if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      }
      if (_jspx_th_logic_present_5.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }
      _jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_5);
      out.write("\n<!-- For info message - end -->\n\n\n<!-- For warning message - start -->\n");
      out.write('\n');
      //  logic:present
      org.apache.struts.taglib.logic.PresentTag _jspx_th_logic_present_6 = (org.apache.struts.taglib.logic.PresentTag) _jspx_tagPool_logic_present_scope_name.get(org.apache.struts.taglib.logic.PresentTag.class);
      _jspx_th_logic_present_6.setPageContext(_jspx_page_context);
      _jspx_th_logic_present_6.setParent(null);
      // Warning messages are the fourth and last pair. The session block uses the id
      // warning_message_session and the request block uses warning_message.
      _jspx_th_logic_present_6.setScope("session");
      _jspx_th_logic_present_6.setName("operation_warning");
      int _jspx_eval_logic_present_6 = _jspx_th_logic_present_6.doStartTag();
      if (_jspx_eval_logic_present_6 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        do {
          out.write("\n    <tr>\n        <td>\n            <div id=\"warning_message_session\"> \n                <table border=\"0\" align=\"center\" cellpadding=\"5\" cellspacing=\"0\">\n                    <tr> \n                    <td align=\"left\" valign=\"top\"> <table border=\"0\" align=\"center\" cellpadding=\"2\" cellspacing=\"0\" class=\"whitebgBorder\">\n                        <tr class =\" rowOdd\"> \n                            <td align=\"left\" valign=\"top\"><img src=\"/images/warningicon.gif\" width=\"18\" height=\"19\" hspace=\"4\" vspace=\"0\"></td>\n                            <td align=\"left\" valign=\"top\" class=\"fontBlack\">");
          out.print(request.getSession().getAttribute("operation_warning"));
          out.write(" </td>\n                        </tr>\n                    </table></td>\n                    <td width=\"0\" align=\"right\" valign=\"top\" class=\"fontBlack\"><a href=\"javascript:ShowHide('warning_message_session');\" class=\"fontBlack\" title='");
          out.print(bnd.getString("sdp.home.hide"));
          out.write("'>X</a></td>\n                    </tr>\n                </table>\n            </div>\n        </td>\n    </tr>\n    ");
// The session warning is removed under the same ADDOPERATION rule as the other three kinds.
if(addOperation == null){request.getSession().removeAttribute("operation_warning");}
          out.write('\n');
          int evalDoAfterBody = _jspx_th_logic_present_6.doAfterBody();
          if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      }
      if (_jspx_th_logic_present_6.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }
      _jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_6);
      out.write('\n');
      out.write('\n');
      //  logic:present
      org.apache.struts.taglib.logic.PresentTag _jspx_th_logic_present_7 = (org.apache.struts.taglib.logic.PresentTag) _jspx_tagPool_logic_present_scope_name.get(org.apache.struts.taglib.logic.PresentTag.class);
      _jspx_th_logic_present_7.setPageContext(_jspx_page_context);
      _jspx_th_logic_present_7.setParent(null);
      // Request-scoped warning. It has no removal step, like the other request-scoped blocks.
      _jspx_th_logic_present_7.setScope("request");
      _jspx_th_logic_present_7.setName("operation_warning");
      int _jspx_eval_logic_present_7 = _jspx_th_logic_present_7.doStartTag();
      if (_jspx_eval_logic_present_7 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        do {
          out.write("\n\t\t<tr>\n\t\t <td>\n\t\t  <div id=\"warning_message\"> \n                    <table border=\"0\" align=\"center\" cellpadding=\"5\" cellspacing=\"0\">\n                      <tr> \n                        <td align=\"left\" valign=\"top\"> <table border=\"0\" align=\"center\" cellpadding=\"2\" cellspacing=\"0\" class=\"whitebgBorder\">\n                            <tr class =\" rowOdd\"> \n                              <td align=\"left\" valign=\"top\"><img src=\"/images/warningicon.gif\" width=\"18\" height=\"19\" hspace=\"4\" vspace=\"0\"></td>\n                              <td align=\"left\" valign=\"top\" class=\"fontBlack\">");
          out.print(request.getAttribute("operation_warning"));
          out.write(" </td>\n                            </tr>\n                          </table></td>\n                        <td width=\"0\" align=\"right\" valign=\"top\" class=\"fontBlack\"><a href=\"javascript:ShowHide('warning_message');\" class=\"fontBlack\" title='");
          out.print(bnd.getString("sdp.home.hide"));
          out.write("'>X</a></td>\n                      </tr>\n                    </table>\n                  </div>\n   \t         </td>\n  \t        </tr>\n");
          int evalDoAfterBody = _jspx_th_logic_present_7.doAfterBody();
          if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      }
      if (_jspx_th_logic_present_7.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }
      _jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_7);
      out.write("\n<!-- For warning message - end -->\n\n\n");
      // Closes the header tables opened before the message blocks. The form that follows is
      // written after the whole header has been written.
      out.write("\n\t\t </tr>\n\n        <tr> \n          <td height=\"20\" align=\"left\" class=\"botborder\" style=\"background: url(..../images/newstriptapers.gif) no-repeat right bottom; background-color:#ECECEC \"> \n            <table border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n              <tr align=\"center\"> \n                \n        </tr><tr class=\"rowEven\"> \n          <td height=\"20\" align=\"left\" class=\"botborder\"> <table border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n\n              \n\t\t\n              \n            </table>\n\t\t\t</td></tr>\n\t\t\t</table>\n\n\t\t  </td></tr></table>\n\t\t\t\n\t\t\t\n\t\t\t<!-- Start Support Center Customiser -->\n\t\t\t\n\t\t\t");
      //  html:form
      org.apache.struts.taglib.html.FormTag _jspx_th_html_form_0 = (org.apache.struts.taglib.html.FormTag) _jspx_tagPool_html_form_action.get(org.apache.struts.taglib.html.FormTag.class);
      _jspx_th_html_form_0.setPageContext(_jspx_page_context);
      _jspx_th_html_form_0.setParent(null);
      // The form posts to /Request. Its fields are rendered by the html:text, html:textarea and
      // html:submit tags nested inside it.
      _jspx_th_html_form_0.setAction("/Request");
      // Everything up to the end of the page body sits inside this form's body loop, so the
      // database lookups below run only when the form tag evaluates its body.
      int _jspx_eval_html_form_0 = _jspx_th_html_form_0.doStartTag();
      if (_jspx_eval_html_form_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        do {
          out.write('\n');
          out.write('\t');
          out.write('\n');

// Portal colours, portal name and header logo
com.adventnet.ds.query.Criteria crit1 = new com.adventnet.ds.query.Criteria(new com.adventnet.ds.query.Column("PortalColourConfiguration", "PANELNAME"), "TopBand", 0);
// Reads the COLOUR of the panel named TopBand from PortalColourConfiguration. That one value is
// used for the header band, the curve edges and the background of the button bar.
String topColour = (String) com.adventnet.servicedesk.utils.DBUtilities.getInstance().getResultObject("PortalColourConfiguration", crit1, "COLOUR");
com.adventnet.ds.query.Criteria crit2 = new com.adventnet.ds.query.Criteria(new com.adventnet.ds.query.Column("PortalColourConfiguration", "PANELNAME"), "SectionBand", 0);
// Same lookup for the panel named SectionBand. It colours only the strip holding the
// submit-request heading.
String secColour = (String) com.adventnet.servicedesk.utils.DBUtilities.getInstance().getResultObject("PortalColourConfiguration", crit2, "COLOUR");
// Reads SECTIONNAME for section id 1 from PortalSectionConfiguration and shows it as the portal
// name in the header.
com.adventnet.ds.query.Criteria crit = new com.adventnet.ds.query.Criteria(new com.adventnet.ds.query.Column("PortalSectionConfiguration", "SECTIONID"), Integer.valueOf(1), 0);
String portalName = (String) com.adventnet.servicedesk.utils.DBUtilities.getInstance().getResultObject("PortalSectionConfiguration", crit, "SECTIONNAME");
// Returns a marker string for the header logo. Only the exact value "UserDefined" switches to the
// custom image below.
String logo = com.adventnet.servicedesk.utils.ServiceDeskUtil.getInstance().showLogo("SetHeadLogo","HeadLogo");

          out.write("\t\t\t\n\t\n\t\t\t\n\t\t\t\n\t\t\t\n\t\t<table width=\"80%\" align=\"center\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n\t\t<tr>\n\t\t <td align=\"right\" height=\"26\" style=\"padding-right:10px;\"><a href=\"/sd/SolutionsHome.sd?\"><img src=\"../images/homeicon.gif\" hspace=\"5\" border=\"0\"></a><a href=\"/sd/SolutionsHome.sd?\">");
          out.print(bnd.getString("sdp.header.home"));
          out.write("</a></td>\n\t\t </tr>\n  <tr>\n    <td><div class=\"header_curve_cnt\">\n\t\t<div class=\"header_curve\" style=\"position: relative; z-index: 50; margin:0px;\">\n\t\t<b class=\"hBox\">\n\t\t<b class=\"hb1\"> </b>\n\t\t<b class=\"hb2 color\" style=\"background:");
          // topColour is printed into several style attributes in a row. They must all use the
          // same value for the header edges and band to match.
          out.print(topColour);
          out.write(";\"> </b>\n\t\t<b class=\"hb3 color\" style=\"background:");
          out.print(topColour);
          out.write(";\"> </b>\n\n\t\t<b class=\"hb4 color\" style=\"background:");
          out.print(topColour);
          out.write(";\"> </b>\n\t\t</b>\n\t\t \n\t\t\t \n\t \n\t\t <table width=\"100%\" style=\"border-left:1px #9BB4D9 solid; border-right:1px #9BB4D9 solid; border-bottom:1px #9BB4D9 solid;\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n\t\t \n  <tr>\n    <td height=\"40\" style=\"background:");
          out.print(topColour);
          out.write(";\" bgcolor=\"");
          out.print(topColour);
          out.write(";\"><div style=\"width:100%; float:left;\"><span class=\"fnt1\" style=\"font-family:Verdana, Arial, Helvetica, sans-serif; line-height:40px;font-size:14px; padding-left:3px;\">\n <div style=\"width:190px; height:27px; padding-left:5px; float:left\">\n\t\t\t\t\t \n");

// The null check comes before equals so that a missing logo setting falls through to the default
// /images/sclogo.gif.
if(null != logo && logo.equals("UserDefined"))
{

      out.write("\n<img src=\"/custom/customimages/Custom_HeadLogo.gif\" border=\"0\">\n\n");

}
else
{

      out.write("\n <img src=\"/images/sclogo.gif\" border=\"0\">\n\n");

}

      out.write("\n\t\t\t\t\t \n</div>\n\n\n");

// A null or empty portal name writes a non-breaking space instead, so the header cell is never
// empty.
if(null != portalName && !(portalName.equals("")))
{

      out.write("\n\t\t\t\t\t \n\t\t\t\t\t ");
      out.print(portalName);
      out.write("\n\t\t\t\t\t \n");

}
else
{

      out.write("\t\n&nbsp;\n");

}

      out.write("\n\n    \n    \n    \n    \n    \n    \n    </span></div></td>\n  </tr>\n  <tr>\n  <td height=\"24\" bgcolor=\"");
      // The section strip takes its background from secColour through the bgcolor attribute.
      out.print(secColour);
      out.write("\" style=\"border-top:1px #9BB4D9 solid; border-bottom:1px #9BB4D9 solid; \"><span class=\"fnt1\" style=\"font-family:Verdana, Arial, Helvetica, sans-serif; font-size:12px\">");
      out.print(bnd.getString("sdp.solutions.request.submit"));
      out.write("</span></td>\n  </tr>\n  <tr bgcolor=\"#ffffff\">\n    <td style=\"border-bottom:1px #9BB4D9 solid; padding:5px 0px 0px 0px; \">\n\n\t\n\t<table id=\"formSubmitTicket\" align=\"center\" width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"6\">\n  <tr>\n    <td align=\"right\" width=\"10%\"><strong>");
      out.print(bnd.getString("sdp.common.name"));
      out.write("</strong></td>\n    <td width=\"40%\">");
      // Each field helper returns true only when its tag asks to skip the rest of the page. The
      // service method then returns at once, which leaves the form and the page unfinished.
      if (_jspx_meth_html_text_0(_jspx_th_html_form_0, _jspx_page_context))
        return;
      out.write(" </td>\n    \n    <td align=\"left\"><strong>");
      out.print(bnd.getString("sdp.common.email"));
      out.write("<span class=\"mandatory\">*</span></strong></td>\n\t<td  align=\"left\">");
      // The emailID property is the field that Verify reads as
      // document.NonLoginRequestForm.emailID, so renaming it here breaks the client-side check.
      if (_jspx_meth_html_text_1(_jspx_th_html_form_0, _jspx_page_context))
        return;
      out.write("</td>\n  </tr>\n  <tr>\n\n    <td align=\"right\"><strong>");
      out.print(bnd.getString("sdp.common.subject"));
      out.write("<span class=\"mandatory\">*</span></strong></td>\n    <td>");
      // The title property is the subject field that Verify requires to be non-empty.
      if (_jspx_meth_html_text_2(_jspx_th_html_form_0, _jspx_page_context))
        return;
      out.write("</td>\n    <!--td align=\"right\"><strong>");
      out.print(bnd.getString("sdp.reports.surveyDetails.createOn"));
      out.write("</strong></td>\n\t<td align=\"right\"><input type=\"text\" name=\"textfield\" class=\"formStyle1\" style=\"width:300px;\"></td-->\n  </tr>\n  <tr>\n    <td align=\"right\" valign=\"top\"><strong>");
      out.print(bnd.getString("sdp.common.desc"));
      out.write("</strong></td>\n\n    <td colspan=\"3\" valign=\"top\"><div class=\"htmlarea\" style=\"background:#deeefc; border:1px #c7d6e3 solid; padding:2px;\"><div style=\"width: 100%;\" class=\"toolbar\"><table border=\"0\" cellpadding=\"2\" cellspacing=\"0\"><tbody><tr><td><!--div title=\"Arial\" class=\"fontname\"></div></td><td><div title=\"Normal\" class=\"fontsize\"></div></td><td><div class=\"separator\"></div></td><td><div class=\"button\" title=\"Bold\"><img src=\"..../images/bold-active.gif\"></div></td><td><div class=\"button\" title=\"Italic\"><img src=\"..../images/italics-active.gif\"></div></td><td><div class=\"button\" title=\"Underline\"><img src=\"..../images/underline-active.gif\"></div></td><td><div class=\"separator\"></div></td><td><div class=\"button\" title=\"Justify Left\"><img src=\"..../images/justifyleft-selected.gif\"></div></td><td><div class=\"button\" title=\"Justify Center\"><img src=\"..../images/justifycenter-active.gif\"></div></td><td><div class=\"button\" title=\"Justify Right\"><img src=\"..../images/justifyright-active.gif\"></div></td><td><div class=\"button\" title=\"Justify Full\"><img src=\"..../images/justifyfull-active.gif\"></div></td><td><div class=\"separator\"></div></td><td><div class=\"button\" title=\"Ordered List\"><img src=\"..../images/insertordlist-active.gif\"></div></td><td><div class=\"button\" title=\"Bulleted List\"><img src=\"..../images/insertunordlist-active.gif\"></div></td><td><div class=\"separator\"></div></td><td><div class=\"button\" title=\"Font Color\"><img src=\"..../images/textcolor-active.gif\"></div></td><td><div class=\"button\" title=\"Background Color\"><img src=\"..../images/bgcolor-active.gif\"></div></td><td><div class=\"separator\"></div></td><td><div class=\"button\" title=\"Undoes your last action\"><img src=\"..../images/undo-active.gif\"></div></td><td><div class=\"button\" title=\"Redoes your last action\"><img src=\"..../images/redo-active.gif\"></div></td><td><div class=\"separator\"></div></td><td><div class=\"button\" title=\"Horizontal Rule\"><img src=\"..../images/inserthorrule-active.gif\"></div></td><td><div class=\"button\" title=\"Insert Web Link\"><img src=\"..../images/link-active.gif\"></div></td><td><div class=\"separator\">\n");
      out.write("    </div-->\n    \n    </td></tr>\n    </tbody>\n    </table>\n\t</div>\n      <div align=\"center\">");
      // The description text area is the only field inside the editor-styled box; the toolbar
      // markup around it is inside HTML comments.
      if (_jspx_meth_html_textarea_0(_jspx_th_html_form_0, _jspx_page_context))
        return;
      out.write("</div>\n          \n     \n        <div style=\"display: none;\" class=\"statusBar\"><span class=\"statusBarTree\">");
      out.print(bnd.getString("sdp.htmlarea.Path"));
      out.write(": </span></div></div></td>\n    </tr>\n</table>\n\n\t\n\t<div style=\" padding-top:10px; padding-bottom:10px; background:");
      out.print(topColour);
      out.write("; font-weight:bold;\" align=\"center\">\n\t");
      //  html:submit
      org.apache.struts.taglib.html.SubmitTag _jspx_th_html_submit_0 = (org.apache.struts.taglib.html.SubmitTag) _jspx_tagPool_html_submit_value_styleClass_property_onclick_title_nobody.get(org.apache.struts.taglib.html.SubmitTag.class);
      // The submit handler's parent is the form tag, not null, because it is nested inside
      // html:form.
      _jspx_th_html_submit_0.setPageContext(_jspx_page_context);
      _jspx_th_html_submit_0.setParent(_jspx_th_html_form_0);
      _jspx_th_html_submit_0.setProperty("save");
      _jspx_th_html_submit_0.setValue(bnd.getString("sdp.common.save"));
      // onclick returns Verify's result, so a false return from Verify stops the browser from
      // submitting the form.
      _jspx_th_html_submit_0.setOnclick("javascript:return Verify()");
      _jspx_th_html_submit_0.setStyleClass("formStyleButton");
      _jspx_th_html_submit_0.setTitle(bnd.getString("sdp.common.save"));
      // This tag takes no body, so the value returned by doStartTag is not checked and only
      // doEndTag decides whether the page continues.
      _jspx_th_html_submit_0.doStartTag();
      if (_jspx_th_html_submit_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }
      _jspx_tagPool_html_submit_value_styleClass_property_onclick_title_nobody.reuse(_jspx_th_html_submit_0);
      // Writes the missing-email and invalid-email messages into hidden inputs with the ids
      // enteremail and invalidemail, so scripts in the page can read them by id.
      out.write("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;\n\t\n<input type=\"hidden\" value=\"");
      out.print(bnd.getString("sdp.emailcheck.mailjserror"));
      out.write("\" id=\"enteremail\">\n<input type=\"hidden\" value=\"");
      out.print(bnd.getString("sdp.emailcheck.invalidmailjserror"));
      // Cancel is a plain button, not a submit. It goes back one entry in the browser history and
      // sends nothing to the server.
      out.write("\" id=\"invalidemail\">\n\n\t\n\t<input name=\"reset22\" type=\"button\" class=\"formStyleButton\" id=\"reset22\" style=\"width:70\" title='");
      out.print(bnd.getString("sdp.common.cancel"));
      out.write("' value='");
      out.print(bnd.getString("sdp.common.cancel"));
      out.write("'   onClick=\"javascript:history.go(-1)\">\n\t\n\t<!--input name=\"reset\" type=\"button\" class=\"formStyleButton\" id=\"reset22\" style=\"width:70\" title=\"Cancel\" value=\"Cancel\" onClick:\"return Terminal();\"-->\n\t\n\t<!--input type=\"reset\" name=\"Cancel\" value=\"Cancel\" class=\"formStyleButton\" title=\"Cancel\"-->\n\t  </div>\n\t  \n\t  \n\t</div>\n\t</td>\n  </tr>\n</table>\n\n\t\t \n\n \n \n</div></td>\n  </tr>\n</table>\n\n</div>\n\n");
      // Ends the form's body loop. The form body is written once unless doAfterBody asks for it
      // again.
      int evalDoAfterBody = _jspx_th_html_form_0.doAfterBody();
      if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
        break;
    } while (true);
  }
  // As with the other tags, SKIP_PAGE returns before the form handler is put back into its pool.
  if (_jspx_th_html_form_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
    return;
  }
  _jspx_tagPool_html_form_action.reuse(_jspx_th_html_form_0);
  // Closes the layout tables, the body and the html element opened in the header markup.
  out.write("\n \n\t\t  \n\n</td></tr></table></td></tr></table></body>\n</html>\n");
} catch (Throwable t) {
// SkipPageException only signals an intentional stop and is passed over. Any other failure goes to
// the page context's error handling.
if (!(t instanceof SkipPageException)){
out = _jspx_out;
// Discards any output still in the buffer, so that error handling does not start after half a
// page. With a zero-size buffer there is nothing to clear.
if (out != null && out.getBufferSize() != 0)
out.clearBuffer();
// If the page context was never created, for example because getPageContext failed, the error is
// left unhandled here.
if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
}
} finally {
// Always returns the page context to the factory, on success, on an early SKIP_PAGE return and
// after an exception.
if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
}
}

  /**
   * Renders the userName text field at 300 pixels wide. It returns true only when the tag asks to
   * skip the rest of the page, and the caller then stops writing.
   */
  private boolean _jspx_meth_html_text_0(javax.servlet.jsp.tagext.JspTag _jspx_th_html_form_0, PageContext _jspx_page_context)
          throws Throwable {
    javax.servlet.jsp.PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    //  html:text
    org.apache.struts.taglib.html.TextTag _jspx_th_html_text_0 = (org.apache.struts.taglib.html.TextTag) _jspx_tagPool_html_text_styleClass_style_property.get(org.apache.struts.taglib.html.TextTag.class);
    _jspx_th_html_text_0.setPageContext(_jspx_page_context);
    _jspx_th_html_text_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_html_form_0);
    _jspx_th_html_text_0.setProperty("userName");
    _jspx_th_html_text_0.setStyle("width:300px;");
    _jspx_th_html_text_0.setStyleClass("formStyle1");
    _jspx_th_html_text_0.doStartTag();
    // Returning true on SKIP_PAGE lets the caller stop. In that case the handler is not given back
    // to the pool.
    if (_jspx_th_html_text_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return true;
    }
    // Puts the handler back in the text-field pool, which the next helper draws from.
    _jspx_tagPool_html_text_styleClass_style_property.reuse(_jspx_th_html_text_0);
    return false;
  }

  /**
   * Renders the emailID field with the same pool, style and return rule as the userName field.
   */
  private boolean _jspx_meth_html_text_1(javax.servlet.jsp.tagext.JspTag _jspx_th_html_form_0, PageContext _jspx_page_context)
          throws Throwable {
    javax.servlet.jsp.PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    //  html:text
    org.apache.struts.taglib.html.TextTag _jspx_th_html_text_1 = (org.apache.struts.taglib.html.TextTag) _jspx_tagPool_html_text_styleClass_style_property.get(org.apache.struts.taglib.html.TextTag.class);
    _jspx_th_html_text_1.setPageContext(_jspx_page_context);
    _jspx_th_html_text_1.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_html_form_0);
    _jspx_th_html_text_1.setProperty("emailID");
    _jspx_th_html_text_1.setStyle("width:300px;");
    _jspx_th_html_text_1.setStyleClass("formStyle1");
    _jspx_th_html_text_1.doStartTag();
    if (_jspx_th_html_text_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return true;
    }
    _jspx_tagPool_html_text_styleClass_style_property.reuse(_jspx_th_html_text_1);
    return false;
  }

  /**
   * Renders the title field that Verify checks, with the same pool and return rule as the other
   * text fields.
   */
  private boolean _jspx_meth_html_text_2(javax.servlet.jsp.tagext.JspTag _jspx_th_html_form_0, PageContext _jspx_page_context)
          throws Throwable {
    javax.servlet.jsp.PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    //  html:text
    org.apache.struts.taglib.html.TextTag _jspx_th_html_text_2 = (org.apache.struts.taglib.html.TextTag) _jspx_tagPool_html_text_styleClass_style_property.get(org.apache.struts.taglib.html.TextTag.class);
    _jspx_th_html_text_2.setPageContext(_jspx_page_context);
    _jspx_th_html_text_2.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_html_form_0);
    _jspx_th_html_text_2.setProperty("title");
    _jspx_th_html_text_2.setStyle("width:300px;");
    _jspx_th_html_text_2.setStyleClass("formStyle1");
    _jspx_th_html_text_2.doStartTag();
    if (_jspx_th_html_text_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return true;
    }
    _jspx_tagPool_html_text_styleClass_style_property.reuse(_jspx_th_html_text_2);
    return false;
  }

  /**
   * Renders the description text area from its own pool, because its attribute set includes rows.
   */
  private boolean _jspx_meth_html_textarea_0(javax.servlet.jsp.tagext.JspTag _jspx_th_html_form_0, PageContext _jspx_page_context)
          throws Throwable {
    javax.servlet.jsp.PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    //  html:textarea
    org.apache.struts.taglib.html.TextareaTag _jspx_th_html_textarea_0 = (org.apache.struts.taglib.html.TextareaTag) _jspx_tagPool_html_textarea_styleClass_style_rows_property.get(org.apache.struts.taglib.html.TextareaTag.class);
    _jspx_th_html_textarea_0.setPageContext(_jspx_page_context);
    _jspx_th_html_textarea_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_html_form_0);
    _jspx_th_html_textarea_0.setProperty("description");
    // rows gives the area 15 lines, while the style sets a fixed 210-pixel height and 99 percent
    // width.
    _jspx_th_html_textarea_0.setRows("15");
    _jspx_th_html_textarea_0.setStyle("width:99%; height:210px;");
    _jspx_th_html_textarea_0.setStyleClass("formStyle1");
    _jspx_th_html_textarea_0.doStartTag();
    if (_jspx_th_html_textarea_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return true;
    }
    _jspx_tagPool_html_textarea_styleClass_style_rows_property.reuse(_jspx_th_html_textarea_0);
    return false;
  }
}
