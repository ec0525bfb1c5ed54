/*
 * Renders a popup page where an administrator reorders SLA entries: a multi-select list filled
 * from the request-scoped "slaArrayList" collection, client-side move-up and move-down buttons,
 * and a form posted to the "SLADef" action. _jspInit creates one TagHandlerPool for each distinct
 * tag-and-attribute combination. _jspService borrows a handler from the matching pool, sets its
 * attributes, runs the start, body and end cycle, then returns it with reuse. _jspDestroy releases
 * every pool. Before the form, the page writes stylesheet and script links versioned by the build
 * number, then success, failure, info and warning banners read from session and request scope; a
 * session banner is removed after display unless the request carries "ADDOPERATION".
 */
package org.apache.jsp.setup;

import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDAuthorizationUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;

import java.io.IOException;
import java.util.List;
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
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.JspTag;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;
import org.apache.jasper.runtime.TagHandlerPool;
import org.apache.struts.taglib.bean.DefineTag;
import org.apache.struts.taglib.bean.MessageTag;
import org.apache.struts.taglib.bean.WriteTag;
import org.apache.struts.taglib.html.ButtonTag;
import org.apache.struts.taglib.html.FormTag;
import org.apache.struts.taglib.html.HiddenTag;
import org.apache.struts.taglib.html.OptionTag;
import org.apache.struts.taglib.html.SelectTag;
import org.apache.struts.taglib.html.SubmitTag;
import org.apache.struts.taglib.logic.IterateTag;
import org.apache.struts.taglib.logic.NotPresentTag;
import org.apache.struts.taglib.logic.PresentTag;

/**
 * Servlet class for the page. HttpJspBase routes servlet init, destroy and service to _jspInit,
 * _jspDestroy and _jspService, so those three methods are the whole lifecycle. JspSourceDependent
 * lets the container ask which included fragments the page relies on.
 */
public final class SLAOrder_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * Static and shared by every instance. It holds the two included fragment paths that
   * getDependants hands to the container, so the container can tell when one of them changes.
   */
  private static Vector _jspx_dependants;

  static {
    // Capacity 2 matches the two paths added next.
    _jspx_dependants = new Vector(2);
    _jspx_dependants.add("/jsp/SDPIncludes.jspf");
    // The path is relative to this page's /setup directory and climbs to /admin, so the
    // status-banner fragment lives outside this directory.
    _jspx_dependants.add("/setup/../admin/OperationStatus.jspf");
  }

  /**
   * Returns the static vector itself rather than a copy, so every caller sees the same two-element
   * list.
   */
  public List getDependants() {
    return _jspx_dependants;
  }

  /**
   * One pool per tag class and attribute set; the name suffix lists the attributes the handler is
   * given. A handler taken from a pool must only be configured with those attributes, and it goes
   * back to the same pool through reuse.
   */
  private TagHandlerPool _jspx_tagPool_bean_message_key_arg0_nobody;
  /**
   * Used only by the "aftersave" check, which sets a name but no scope. The next pool serves every
   * present check that also names a scope.
   */
  private TagHandlerPool _jspx_tagPool_logic_present_name;
  private TagHandlerPool _jspx_tagPool_logic_present_scope_name;
  private TagHandlerPool _jspx_tagPool_html_form_action;
  private TagHandlerPool _jspx_tagPool_html_hidden_property_nobody;
  /**
   * This pool and the one ending in "_disabled" both hold SelectTag handlers. They stay separate
   * because only the placeholder list sets the disabled attribute.
   */
  private TagHandlerPool _jspx_tagPool_html_select_styleClass_style_size_property_multiple;
  private TagHandlerPool _jspx_tagPool_logic_iterate_scope_name_id;
  private TagHandlerPool _jspx_tagPool_bean_define_property_name_id_nobody;
  /**
   * Shared by both option tags, the one per SLA row and the single placeholder option, since both
   * set only a value.
   */
  private TagHandlerPool _jspx_tagPool_html_option_value;
  private TagHandlerPool _jspx_tagPool_bean_write_property_name_nobody;
  private TagHandlerPool _jspx_tagPool_logic_notPresent_scope_name;
  private TagHandlerPool _jspx_tagPool_html_select_styleClass_style_size_property_multiple_disabled;
  private TagHandlerPool _jspx_tagPool_html_submit_styleClass_style_property_onclick;
  private TagHandlerPool _jspx_tagPool_html_button_styleClass_style_property_onclick;

  /**
   * Must run before _jspService, which dereferences every pool without a null check. Each pool is
   * built from the same servlet config, so pool settings come from that configuration.
   */
  public void _jspInit() {
    _jspx_tagPool_bean_message_key_arg0_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_logic_present_name = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_logic_present_scope_name = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_form_action = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_hidden_property_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_select_styleClass_style_size_property_multiple = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_logic_iterate_scope_name_id = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_bean_define_property_name_id_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_option_value = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_bean_write_property_name_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_logic_notPresent_scope_name = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_select_styleClass_style_size_property_multiple_disabled = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_submit_styleClass_style_property_onclick = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_button_styleClass_style_property_onclick = TagHandlerPool.getTagHandlerPool(getServletConfig());
  }

  /**
   * Mirrors _jspInit by releasing all fourteen pools. After this, no handler can be borrowed, so
   * no request may still be served.
   */
  public void _jspDestroy() {
    _jspx_tagPool_bean_message_key_arg0_nobody.release();
    _jspx_tagPool_logic_present_name.release();
    _jspx_tagPool_logic_present_scope_name.release();
    _jspx_tagPool_html_form_action.release();
    _jspx_tagPool_html_hidden_property_nobody.release();
    _jspx_tagPool_html_select_styleClass_style_size_property_multiple.release();
    _jspx_tagPool_logic_iterate_scope_name_id.release();
    _jspx_tagPool_bean_define_property_name_id_nobody.release();
    _jspx_tagPool_html_option_value.release();
    _jspx_tagPool_bean_write_property_name_nobody.release();
    _jspx_tagPool_logic_notPresent_scope_name.release();
    _jspx_tagPool_html_select_styleClass_style_size_property_multiple_disabled.release();
    _jspx_tagPool_html_submit_styleClass_style_property_onclick.release();
    _jspx_tagPool_html_button_styleClass_style_property_onclick.release();
  }

  /**
   * Writes the whole page in document order: head and stylesheet links, the title, embedded
   * JavaScript, the aftersave check, status banners, then the SLA form. Every tag follows the same
   * pattern of getting a handler, setting page context, parent and attributes, then doStartTag, an
   * optional body loop, doEndTag, and reuse. A SKIP_PAGE result from any doEndTag or helper
   * returns at once.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    // Each local starts as null so the catch and finally blocks can tell how far setup got if
    // getPageContext or a later step throws.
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
      _jspxFactory = JspFactory.getDefaultFactory();
      // Set before any output is written, so the UTF-8 charset applies to everything this writer
      // produces.
      response.setContentType("text/html; charset=UTF-8");
      // Arguments are no error page URL, session required, an 8192-character buffer and autoflush
      // on. The buffer lets the catch block discard partial output if it has not yet been flushed.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      // _jspx_out keeps the top-level writer because out is later reassigned to body-content
      // writers by pushBody. The catch block restores it so error handling writes to the real
      // response.
      _jspx_out = out;

      out.write('\n');
      out.write("\n\n\n\n\n\n\n\n\n\n");

    // Resolves localized labels for this request. Every visible caption below, such as headings,
    // notes and button text, comes from bnd.getString with a fixed key.
    SDResourceBundle bnd = new SDResourceBundle(request);

      out.write('\n');

	// Appended as a query string to each stylesheet and script URL below. A new build changes the
	// URLs, so browsers fetch fresh copies instead of cached ones.
	String buildNum = SDDataManager.getInstance().getBuildNumber();

      // The default stylesheet is always linked first. The locale-specific link written below
      // follows it, so its rules come later in the cascade.
      out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"/style/style.css?");
      out.print(buildNum);
      out.write("\"/>\n<link rel=\"SHORTCUT ICON\" href=\"/images/favicon.ico\"/>\n");


	// When no locale is found, cssLink keeps the default path and the zh check is skipped by the
	// null guard.
	Locale loc = ResourcesUtil.getInstance().getLocale(request);
	String cssLink = "/style/style.css";
	// Compares only the trimmed language code, case-insensitively. For example, a zh_CN or zh_TW
	// locale both give "zh" and select style_zh.css, while en_US keeps style.css, which is then
	// linked a second time.
	if(loc!=null && loc.getLanguage().trim().equalsIgnoreCase("zh")){
		cssLink = "/style/style_zh.css";
	}
	// Records in request scope, as the string "true", that stylesheet links were written for this
	// request, for any other code in the same request to test.
	request.setAttribute("CSS_SET", "true");

      out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"");
      out.print(cssLink );
      out.write('?');
      out.print(buildNum);
      out.write("\"/>\n");

	SDAuthorizationUtil.getInstance();
	// A session holding "userType" gets the full script loader; any other session gets only
	// common.js and validation.js.
	if(request.getSession().getAttribute("userType")!=null){


      // The loader script must load before the inline call to includeSDPScripts that follows,
      // since that call uses a function the loader defines.
      out.write("\n<script type=\"text/javascript\" src=\"");
      out.print(request.getContextPath() );
      out.write("/scripts/IncludeSDPScripts.js?");
      out.print(buildNum);
      // includeSDPScripts receives the context path, true, the build number and the locale string,
      // such as en_US, each quoted as a JavaScript string literal.
      out.write("\"></script>\n<script>includeSDPScripts('");
      out.print(request.getContextPath());
      out.write("', true, '");
      out.print(buildNum);
      out.write("','");
      out.print(loc.toString());
      out.write("');</script>\n<script>\n/***********************************************\n* AnyLink Drop Down Menu- \uFFFD Dynamic Drive (www.dynamicdrive.com)\n* This notice MUST stay intact for legal use\n* Visit http://www.dynamicdrive.com/ for full source code\n***********************************************/\n</script>\n");

	}
	else{

      // Fallback for sessions without "userType": two plain script tags, each also versioned by
      // the build number.
      out.write("\n<script language=\"javascript\" type=\"text/javascript\" src=\"");
      out.print(request.getContextPath() );
      out.write("/scripts/common.js?");
      out.print(buildNum);
      out.write("\"></script>\n<script language=\"javascript\" type=\"text/javascript\" src=\"");
      out.print(request.getContextPath() );
      out.write("/scripts/validation.js?");
      out.print(buildNum);
      out.write("\"></script>");

	}

String sdUserType=(String)session.getAttribute("userType");

      out.write('\n');
      out.write('\n');
      // The title and the head markup start here, after the stylesheet and script links above.
      out.write("\n\n\n\n\n<html>\n<head>\n<title>");
      //  bean:message
      MessageTag _jspx_th_bean_message_0 = (MessageTag) _jspx_tagPool_bean_message_key_arg0_nobody.get(MessageTag.class);
      _jspx_th_bean_message_0.setPageContext(_jspx_page_context);
      _jspx_th_bean_message_0.setParent(null);
      _jspx_th_bean_message_0.setKey("sdp.admin.slaorder");
      _jspx_th_bean_message_0.setArg0(SDDataManager.getInstance().getProductName(request));
      _jspx_th_bean_message_0.doStartTag();
      // On SKIP_PAGE the handler is not returned to its pool and nothing further is written, which
      // is the same for every tag end check in this method.
      if (_jspx_th_bean_message_0.doEndTag() == Tag.SKIP_PAGE)
        return;
      _jspx_tagPool_bean_message_key_arg0_nobody.reuse(_jspx_th_bean_message_0);
      // move_up swaps the text and value of option index with the one above it and moves the
      // selection with it. The index > 0 and index < length guard makes a request for the top item
      // do nothing.
      out.write("</title>\n<script language=\"JavaScript\" type=\"text/JavaScript\">\nfunction move_up(index,from)\n{\n        var box=eval('document.SLADefForm.' + from);\n\tif (( index > 0)&&(index<box.length)) \n        {\n                var tmp=box.options[index-1].text;\n                var val=box.options[index-1].value;\n                box.options[index-1].text=box.options[index].text;\n                box.options[index-1].value=box.options[index].value;\n                box.options[index].text=tmp;\n                box.options[index].value=val;\n                box.options[index].selected=false;\n\t\tbox.options[index-1].selected=true;\n        }\n        for (i = 1; i < box.length - 1; i++)\n        {\n                Cat = box.options[i].value;        \n        }\n}\n\nfunction multimove_up(from)\n{\n        var box=eval('document.SLADefForm.' + from);\n        var selected=new Array();\n        var j=0;\n        for (i=0; i<box.length; i++)\n        {\n                if (box.options[i].selected==true)\n                {\n                        if (i==0) break;\n");
      // multimove_up collects selected indexes in ascending order, but stops before collecting
      // anything further once the first option is selected, so a block touching the top is left
      // alone. Walking upward in order keeps adjacent selections together: with options 2 and 3
      // selected, 2 moves to 1 and then 3 moves to 2.
      out.write("                        if (i > 0) \n                        {\n                                selected[j]=i;\n                                j++;\n                        }\n                }\n        }\n        for (j=0 ; j<selected.length ; j++) \n        {\n                move_up(selected[j],from)\n        }\n}\n\nfunction move_down(index,from)\n{\n        var box=eval('document.SLADefForm.' + from);\n        var max=box.length\n        var min = 0;\n        if ( index < max-1 && index >= min) \n        {\n                var tmp=box.options[index+1].text;\n                var val=box.options[index+1].value;\n                box.options[index+1].text=box.options[index].text;\n                box.options[index+1].value=box.options[index].value;\n                box.options[index].text=tmp;\n                box.options[index].value=val;\n                box.options[index].selected=false;\n                box.options[index+1].selected=true;\n        }\n        for (i = 1; i < box.length; i++)\n        {\n                Cat = box.options[i].value;\n");
      // multimove_down walks selected indexes from the last to the first so a lower item moves
      // before the one above it. selectAll joins every option value in list order, selected or
      // not, with commas, and stores the result in the hidden colList field. For example, values
      // 5, 2 and 9 give "5,2,9", which is the order the server receives.
      out.write("        }\n}\n\nfunction multimove_down(from)\n{\n        var box=eval('document.SLADefForm.' + from);\n        var max=box.length\n        var min = 0;\n        var selected=new Array();\n        var j=0;\n        for (i=0; i<max; i++)\n        {\n                if (box.options[i].selected==true)\n                {\n                        selected[j]=i;\n                        j++;\n                }\n        }\n        if (selected[j-1] < max && selected[j-1] >= min)\n        {\n                for (j=selected.length; j>=0 ; j--) \n                {\n                        move_down(selected[j],from);\n                }\n        }\n}\n\nfunction selectAll()\n{\n    var finalStr = \"\";\n    var len = document.SLADefForm.showFields.length;\n    for (var i=0 ; i < len ; i++){\n        if(i == len-1)\n            finalStr += document.SLADefForm.showFields[i].value;\n        else\n            finalStr += document.SLADefForm.showFields[i].value+\",\";\n    }\n    document.SLADefForm.colList.value = finalStr ;\n}\n\n</script>\n</head>\n\n\n<body leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" >\n");
      out.write("\t\t\t\t\n");
      // The helper emits a script only when "aftersave" exists. A true result means SKIP_PAGE, so
      // rendering stops here.
      if (_jspx_meth_logic_present_0(_jspx_page_context)) {
      	return;
      }
      out.write("\n\n<table width=\"100%\" height=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n  <tr> \n    <td align=\"left\" valign=\"top\" class=\"dbborder\"> <table width=\"100%\" height=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n\n        <tr class=\"whitebgBorder\"> \n          <td align=\"left\" valign=\"middle\" class=\"tableHead\">");
      // Page heading inside the outer table; the close link on the next row only closes the popup
      // window and sends nothing to the server.
      out.print(bnd.getString("sdp.admin.slaorder.title"));
      out.write("</td>\n        </tr>\n        <tr> \n          <td height=\"0\" align=\"left\" valign=\"top\"> <table width=\"100%\" height=\"100%\" border=\"0\" cellpadding=\"2\" cellspacing=\"0\">\n              <tr class=\"fontBlack\"> \n                <td align=\"right\" class=\"botborder\">[ <a href=\"javascript:window.close()\" class=\"fontBlack\">");
      out.print(bnd.getString("sdp.common.close"));
      out.write("</a> \n                  ]</td>\n\n              </tr>\n\t\t\t  <tr>\n\t\t\t    <td align=\"left\" valign=\"top\">\n\t\t\t\t  <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"4\">\n\t\t\t\t  \t<!--\tShow Operation Status Message Start\t-->\n\t\t\t\t\t");

	// When the request carries "ADDOPERATION", the session banners below are shown but not
	// removed, so they remain in the session for the next page to show.
	String addOperation = (String)request.getAttribute("ADDOPERATION");

      out.write("\n<!-- For success message - start -->\n");
      out.write('\n');
      //  logic:present
      PresentTag _jspx_th_logic_present_1 = (PresentTag) _jspx_tagPool_logic_present_scope_name.get(PresentTag.class);
      _jspx_th_logic_present_1.setPageContext(_jspx_page_context);
      _jspx_th_logic_present_1.setParent(null);
      _jspx_th_logic_present_1.setScope("session");
      _jspx_th_logic_present_1.setName("operation_success");
      int _jspx_eval_logic_present_1 = _jspx_th_logic_present_1.doStartTag();
      // The body is repeated only while doAfterBody returns EVAL_BODY_AGAIN; a present tag that
      // returns anything else gives a single pass.
      if (_jspx_eval_logic_present_1 != Tag.SKIP_BODY) {
        do {
          out.write("\n\t\t<tr>\n\t\t <td>\n\t\t  <div id=\"success_message_session\"> \n                    <table border=\"0\" align=\"center\" cellpadding=\"5\" cellspacing=\"0\">\n                      <tr> \n                        <td align=\"left\" valign=\"top\"> <table border=\"0\" align=\"center\" cellpadding=\"2\" cellspacing=\"0\" class=\"whitebgBorder\">\n                            <tr class =\" rowOdd\"> \n                              <td align=\"left\" valign=\"top\"><img src=\"/images/processing_done.gif\" width=\"18\" height=\"19\" hspace=\"4\" vspace=\"0\"></td>\n                              <td align=\"left\" valign=\"top\" class=\"fontBlack\">");
          // out.print writes the attribute's string form, or the text "null" if it were absent;
          // the enclosing present check makes it present here.
          out.print( request.getSession().getAttribute("operation_success") );
          // The X link calls ShowHide with this div's id, so each banner needs an id distinct from
          // the other seven.
          out.write(" </td>\n                            </tr>\n                          </table></td>\n                        <td width=\"0\" align=\"right\" valign=\"top\" class=\"fontBlack\"><a href=\"javascript:ShowHide('success_message_session');\" class=\"fontBlack\" title='");
          out.print(bnd.getString("sdp.home.hide"));
          out.write("'>X</a></td>\n                      </tr>\n                    </table>\n                  </div>\n   \t         </td>\n        </tr>\n        ");

		// Removing the attribute after display makes the session banner appear once. Without this
		// line, it would reappear on every later page that includes these banners.
		if (addOperation == null){
			System.out.println("in opearional status session. removing operation_success");
			request.getSession().removeAttribute("operation_success");
		}
		
          out.write('\n');
          int evalDoAfterBody = _jspx_th_logic_present_1.doAfterBody();
          if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      }
      if (_jspx_th_logic_present_1.doEndTag() == Tag.SKIP_PAGE)
        return;
      // The same pool is reused by all eight banners because each sets exactly scope and name.
      _jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_1);
      out.write('\n');
      out.write('\n');
      //  logic:present
      PresentTag _jspx_th_logic_present_2 = (PresentTag) _jspx_tagPool_logic_present_scope_name.get(PresentTag.class);
      _jspx_th_logic_present_2.setPageContext(_jspx_page_context);
      _jspx_th_logic_present_2.setParent(null);
      _jspx_th_logic_present_2.setScope("request");
      _jspx_th_logic_present_2.setName("operation_success");
      int _jspx_eval_logic_present_2 = _jspx_th_logic_present_2.doStartTag();
      if (_jspx_eval_logic_present_2 != Tag.SKIP_BODY) {
        do {
          out.write('\n');
          out.write('\t');
          out.write('\t');
          // When the request also holds "REFRESH_ENABLED", a script sending the browser to
          // /WOListView.do is written, placed ahead of the banner markup.
          if (request.getAttribute("REFRESH_ENABLED")!=null) {
				
          out.write("\n\t\t\t<script> window.location.href=\"/WOListView.do\"; </script>\n\t\t");
} 
          // Request-scoped messages need no removal; they end with the request.
          out.write("\n\t\t<tr>\n\t\t <td>\n\t\t  <div id=\"success_message\"> \n                    <table border=\"0\" align=\"center\" cellpadding=\"5\" cellspacing=\"0\">\n                      <tr> \n                        <td align=\"left\" valign=\"top\"> <table border=\"0\" align=\"center\" cellpadding=\"2\" cellspacing=\"0\" class=\"whitebgBorder\">\n                            <tr class =\" rowOdd\"> \n                              <td align=\"left\" valign=\"top\"><img src=\"/images/processing_done.gif\" width=\"18\" height=\"19\" hspace=\"4\" vspace=\"0\"></td>\n                              <td align=\"left\" valign=\"top\" class=\"fontBlack\">");
          out.print( request.getAttribute("operation_success") );
          out.write(" </td>\n                            </tr>\n                          </table></td>\n                        <td width=\"0\" align=\"right\" valign=\"top\" class=\"fontBlack\"><a href=\"javascript:ShowHide('success_message');\" class=\"fontBlack\" title='");
          out.print(bnd.getString("sdp.home.hide"));
          out.write("'>X</a></td>\n                      </tr>\n                    </table>\n                  </div>\n   \t         </td>\n  \t        </tr>\n");
          int evalDoAfterBody = _jspx_th_logic_present_2.doAfterBody();
          if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      }
      if (_jspx_th_logic_present_2.doEndTag() == Tag.SKIP_PAGE)
        return;
      _jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_2);
      out.write("\n<!-- For success message - end -->\t\t\n\n<!-- For error message - start -->\n");
      out.write('\n');
      //  logic:present
      PresentTag _jspx_th_logic_present_3 = (PresentTag) _jspx_tagPool_logic_present_scope_name.get(PresentTag.class);
      _jspx_th_logic_present_3.setPageContext(_jspx_page_context);
      _jspx_th_logic_present_3.setParent(null);
      _jspx_th_logic_present_3.setScope("session");
      _jspx_th_logic_present_3.setName("operation_failed");
      int _jspx_eval_logic_present_3 = _jspx_th_logic_present_3.doStartTag();
      if (_jspx_eval_logic_present_3 != Tag.SKIP_BODY) {
        do {
          out.write("\n\t\t<tr>\n\t\t <td>\n\t\t  <div id=\"error_message_session\"> \n                    <table border=\"0\" align=\"center\" cellpadding=\"5\" cellspacing=\"0\">\n                      <tr> \n                        <td align=\"left\" valign=\"top\"> <table border=\"0\" align=\"center\" cellpadding=\"2\" cellspacing=\"0\" class=\"whitebgBorder\">\n                            <tr class =\" rowOdd\"> \n                              <td align=\"left\" valign=\"top\"><img src=\"/images/invalidoperationicon.gif\" width=\"18\" height=\"19\" hspace=\"4\" vspace=\"0\"></td>\n                              <td align=\"left\" valign=\"top\" class=\"fontBlack\">");
          out.print( request.getSession().getAttribute("operation_failed") );
          out.write(" </td>\n                            </tr>\n                          </table></td>\n                        <td width=\"0\" align=\"right\" valign=\"top\" class=\"fontBlack\"><a href=\"javascript:ShowHide('error_message_session');\" class=\"fontBlack\" title='");
          out.print(bnd.getString("sdp.home.hide"));
          out.write("'>X</a></td>\n                      </tr>\n                    </table>\n                  </div>\n   \t         </td>\n        </tr>\n        ");

		// The failure message is removed from the session on the same rule as the success message,
		// only when ADDOPERATION is absent.
		if (addOperation == null) {
			request.getSession().removeAttribute("operation_failed");
		}
		
          out.write('\n');
          int evalDoAfterBody = _jspx_th_logic_present_3.doAfterBody();
          if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      }
      if (_jspx_th_logic_present_3.doEndTag() == Tag.SKIP_PAGE)
        return;
      _jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_3);
      out.write('\n');
      out.write('\n');
      //  logic:present
      PresentTag _jspx_th_logic_present_4 = (PresentTag) _jspx_tagPool_logic_present_scope_name.get(PresentTag.class);
      _jspx_th_logic_present_4.setPageContext(_jspx_page_context);
      _jspx_th_logic_present_4.setParent(null);
      _jspx_th_logic_present_4.setScope("request");
      _jspx_th_logic_present_4.setName("operation_failed");
      int _jspx_eval_logic_present_4 = _jspx_th_logic_present_4.doStartTag();
      if (_jspx_eval_logic_present_4 != Tag.SKIP_BODY) {
        do {
          out.write("\n\t\t<tr>\n\t\t <td>\n\t\t  <div id=\"error_message\"> \n                    <table border=\"0\" align=\"center\" cellpadding=\"5\" cellspacing=\"0\">\n                      <tr> \n                        <td align=\"left\" valign=\"top\"> <table border=\"0\" align=\"center\" cellpadding=\"2\" cellspacing=\"0\" class=\"whitebgBorder\">\n                            <tr class =\" rowOdd\"> \n                              <td align=\"left\" valign=\"top\"><img src=\"/images/invalidoperationicon.gif\" width=\"18\" height=\"19\" hspace=\"4\" vspace=\"0\"></td>\n                              <td align=\"left\" valign=\"top\" class=\"fontBlack\">");
          out.print( request.getAttribute("operation_failed") );
          out.write(" </td>\n                            </tr>\n                          </table></td>\n                        <td width=\"0\" align=\"right\" valign=\"top\" class=\"fontBlack\"><a href=\"javascript:ShowHide('error_message');\" class=\"fontBlack\" title='");
          out.print(bnd.getString("sdp.home.hide"));
          out.write("'>X</a></td>\n                      </tr>\n                    </table>\n                  </div>\n   \t         </td>\n  \t        </tr>\n");
          int evalDoAfterBody = _jspx_th_logic_present_4.doAfterBody();
          if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      }
      if (_jspx_th_logic_present_4.doEndTag() == Tag.SKIP_PAGE)
        return;
      _jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_4);
      out.write("\n<!-- For error message - end -->\n\n\n<!-- For info message - start -->\n");
      out.write('\n');
      //  logic:present
      PresentTag _jspx_th_logic_present_5 = (PresentTag) _jspx_tagPool_logic_present_scope_name.get(PresentTag.class);
      _jspx_th_logic_present_5.setPageContext(_jspx_page_context);
      _jspx_th_logic_present_5.setParent(null);
      _jspx_th_logic_present_5.setScope("session");
      _jspx_th_logic_present_5.setName("operation_info");
      int _jspx_eval_logic_present_5 = _jspx_th_logic_present_5.doStartTag();
      if (_jspx_eval_logic_present_5 != Tag.SKIP_BODY) {
        do {
          out.write("\n\t\t<tr>\n\t\t <td>\n\t\t  <div id=\"info_message_session\"> \n                    <table border=\"0\" align=\"center\" cellpadding=\"5\" cellspacing=\"0\">\n                      <tr> \n                        <td align=\"left\" valign=\"top\"> <table border=\"0\" align=\"center\" cellpadding=\"2\" cellspacing=\"0\" class=\"whitebgBorder\">\n                            <tr class =\" rowOdd\"> \n                              <td align=\"left\" valign=\"top\"><img src=\"/images/infoicon.gif\" width=\"18\" height=\"19\" hspace=\"4\" vspace=\"0\"></td>\n                              <td align=\"left\" valign=\"top\" class=\"fontBlack\">");
          out.print( request.getSession().getAttribute("operation_info") );
          out.write(" </td>\n                            </tr>\n                          </table></td>\n                        <td width=\"0\" align=\"right\" valign=\"top\" class=\"fontBlack\"><a href=\"javascript:ShowHide('info_message_session');\" class=\"fontBlack\" title='");
          out.print(bnd.getString("sdp.home.hide"));
          out.write("'>X</a></td>\n                      </tr>\n                    </table>\n                  </div>\n   \t         </td>\n        </tr>\n        ");

		// Same one-time-display rule as the other session banners.
		if (addOperation == null) {
			request.getSession().removeAttribute("operation_info");
		}
		
          out.write('\n');
          int evalDoAfterBody = _jspx_th_logic_present_5.doAfterBody();
          if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      }
      if (_jspx_th_logic_present_5.doEndTag() == Tag.SKIP_PAGE)
        return;
      _jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_5);
      out.write('\n');
      out.write('\n');
      //  logic:present
      PresentTag _jspx_th_logic_present_6 = (PresentTag) _jspx_tagPool_logic_present_scope_name.get(PresentTag.class);
      _jspx_th_logic_present_6.setPageContext(_jspx_page_context);
      _jspx_th_logic_present_6.setParent(null);
      _jspx_th_logic_present_6.setScope("request");
      _jspx_th_logic_present_6.setName("operation_info");
      int _jspx_eval_logic_present_6 = _jspx_th_logic_present_6.doStartTag();
      if (_jspx_eval_logic_present_6 != Tag.SKIP_BODY) {
        do {
          out.write("\n\t\t<tr>\n\t\t <td>\n\t\t  <div id=\"info_message\"> \n                    <table border=\"0\" align=\"center\" cellpadding=\"5\" cellspacing=\"0\">\n                      <tr> \n                        <td align=\"left\" valign=\"top\"> <table border=\"0\" align=\"center\" cellpadding=\"2\" cellspacing=\"0\" class=\"whitebgBorder\">\n                            <tr class =\" rowOdd\"> \n                              <td align=\"left\" valign=\"top\"><img src=\"/images/infoicon.gif\" width=\"18\" height=\"19\" hspace=\"4\" vspace=\"0\"></td>\n                              <td align=\"left\" valign=\"top\" class=\"fontBlack\">");
          out.print( request.getAttribute("operation_info") );
          out.write(" </td>\n                            </tr>\n                          </table></td>\n                        <td width=\"0\" align=\"right\" valign=\"top\" class=\"fontBlack\"><a href=\"javascript:ShowHide('info_message');\" class=\"fontBlack\" title='");
          out.print(bnd.getString("sdp.home.hide"));
          out.write("'>X</a></td>\n                      </tr>\n                    </table>\n                  </div>\n   \t         </td>\n  \t        </tr>\n");
          int evalDoAfterBody = _jspx_th_logic_present_6.doAfterBody();
          if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      }
      if (_jspx_th_logic_present_6.doEndTag() == Tag.SKIP_PAGE)
        return;
      _jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_6);
      out.write("\n<!-- For info message - end -->\n\n\n<!-- For warning message - start -->\n");
      out.write('\n');
      //  logic:present
      PresentTag _jspx_th_logic_present_7 = (PresentTag) _jspx_tagPool_logic_present_scope_name.get(PresentTag.class);
      _jspx_th_logic_present_7.setPageContext(_jspx_page_context);
      _jspx_th_logic_present_7.setParent(null);
      _jspx_th_logic_present_7.setScope("session");
      _jspx_th_logic_present_7.setName("operation_warning");
      int _jspx_eval_logic_present_7 = _jspx_th_logic_present_7.doStartTag();
      if (_jspx_eval_logic_present_7 != Tag.SKIP_BODY) {
        do {
          out.write("\n    <tr>\n        <td>\n            <div id=\"warning_message_session\"> \n                <table border=\"0\" align=\"center\" cellpadding=\"5\" cellspacing=\"0\">\n                    <tr> \n                    <td align=\"left\" valign=\"top\"> <table border=\"0\" align=\"center\" cellpadding=\"2\" cellspacing=\"0\" class=\"whitebgBorder\">\n                        <tr class =\" rowOdd\"> \n                            <td align=\"left\" valign=\"top\"><img src=\"/images/warningicon.gif\" width=\"18\" height=\"19\" hspace=\"4\" vspace=\"0\"></td>\n                            <td align=\"left\" valign=\"top\" class=\"fontBlack\">");
          out.print( request.getSession().getAttribute("operation_warning") );
          out.write(" </td>\n                        </tr>\n                    </table></td>\n                    <td width=\"0\" align=\"right\" valign=\"top\" class=\"fontBlack\"><a href=\"javascript:ShowHide('warning_message_session');\" class=\"fontBlack\" title='");
          out.print(bnd.getString("sdp.home.hide"));
          out.write("'>X</a></td>\n                    </tr>\n                </table>\n            </div>\n        </td>\n    </tr>\n    ");

		// Cleared on the same ADDOPERATION rule as the other three session banners.
		if (addOperation == null) {
			request.getSession().removeAttribute("operation_warning");
		}
		
          out.write('\n');
          int evalDoAfterBody = _jspx_th_logic_present_7.doAfterBody();
          if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      }
      if (_jspx_th_logic_present_7.doEndTag() == Tag.SKIP_PAGE)
        return;
      _jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_7);
      out.write('\n');
      out.write('\n');
      //  logic:present
      PresentTag _jspx_th_logic_present_8 = (PresentTag) _jspx_tagPool_logic_present_scope_name.get(PresentTag.class);
      _jspx_th_logic_present_8.setPageContext(_jspx_page_context);
      _jspx_th_logic_present_8.setParent(null);
      _jspx_th_logic_present_8.setScope("request");
      _jspx_th_logic_present_8.setName("operation_warning");
      int _jspx_eval_logic_present_8 = _jspx_th_logic_present_8.doStartTag();
      if (_jspx_eval_logic_present_8 != Tag.SKIP_BODY) {
        do {
          out.write("\n\t\t<tr>\n\t\t <td>\n\t\t  <div id=\"warning_message\"> \n                    <table border=\"0\" align=\"center\" cellpadding=\"5\" cellspacing=\"0\">\n                      <tr> \n                        <td align=\"left\" valign=\"top\"> <table border=\"0\" align=\"center\" cellpadding=\"2\" cellspacing=\"0\" class=\"whitebgBorder\">\n                            <tr class =\" rowOdd\"> \n                              <td align=\"left\" valign=\"top\"><img src=\"/images/warningicon.gif\" width=\"18\" height=\"19\" hspace=\"4\" vspace=\"0\"></td>\n                              <td align=\"left\" valign=\"top\" class=\"fontBlack\">");
          out.print( request.getAttribute("operation_warning") );
          out.write(" </td>\n                            </tr>\n                          </table></td>\n                        <td width=\"0\" align=\"right\" valign=\"top\" class=\"fontBlack\"><a href=\"javascript:ShowHide('warning_message');\" class=\"fontBlack\" title='");
          out.print(bnd.getString("sdp.home.hide"));
          out.write("'>X</a></td>\n                      </tr>\n                    </table>\n                  </div>\n   \t         </td>\n  \t        </tr>\n");
          int evalDoAfterBody = _jspx_th_logic_present_8.doAfterBody();
          if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      }
      if (_jspx_th_logic_present_8.doEndTag() == Tag.SKIP_PAGE)
        return;
      _jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_8);
      out.write("\n<!-- For warning message - end -->\n\n\n");
      out.write("\n\t\t\t\t\t<!--\tShow Operation Status Message End\t-->\n\t\t\t\t  </table>\n\t\t\t\t</td>\n\t\t\t  </tr>\n\t\t\t  ");
      //  html:form
      FormTag _jspx_th_html_form_0 = (FormTag) _jspx_tagPool_html_form_action.get(FormTag.class);
      _jspx_th_html_form_0.setPageContext(_jspx_page_context);
      _jspx_th_html_form_0.setParent(null);
      _jspx_th_html_form_0.setAction("SLADef");
      int _jspx_eval_html_form_0 = _jspx_th_html_form_0.doStartTag();
      if (_jspx_eval_html_form_0 != Tag.SKIP_BODY) {
        do {
          out.write("\n\t\t\t  ");
          // The hidden colList field must be inside the form; selectAll fills it just before
          // submission with the ordered ids.
          if (_jspx_meth_html_hidden_0(_jspx_th_html_form_0, _jspx_page_context))
            return;
          out.write("\n              <tr class=\"fontBlack\"> \n                <td align=\"center\" valign=\"top\" style=\"padding:10px\">\n<table border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\n                    <tr class=\"fontBlack\"> \n                      <td colspan=\"2\" align=\"left\" valign=\"top\" class=\"fontBlack\"> \n                        ");
          out.print(bnd.getString("sdp.admin.slaorder.description"));
          out.write(" </td>\n                    </tr>\n                    <tr class=\"rowEven\"> \n                      <td width=\"97%\" align=\"left\" valign=\"top\" nowrap> \n\t\t\t\t\t\t");
          //  logic:present
          PresentTag _jspx_th_logic_present_9 = (PresentTag) _jspx_tagPool_logic_present_scope_name.get(PresentTag.class);
          _jspx_th_logic_present_9.setPageContext(_jspx_page_context);
          _jspx_th_logic_present_9.setParent(_jspx_th_html_form_0);
          _jspx_th_logic_present_9.setName("slaArrayList");
          _jspx_th_logic_present_9.setScope("request");
          int _jspx_eval_logic_present_9 = _jspx_th_logic_present_9.doStartTag();
          if (_jspx_eval_logic_present_9 != Tag.SKIP_BODY) {
            do {
              out.write("\n\t\t\t\t\t\t");
              //  html:select
              SelectTag _jspx_th_html_select_0 = (SelectTag) _jspx_tagPool_html_select_styleClass_style_size_property_multiple.get(SelectTag.class);
              _jspx_th_html_select_0.setPageContext(_jspx_page_context);
              _jspx_th_html_select_0.setParent(_jspx_th_logic_present_9);
              _jspx_th_html_select_0.setProperty("showFields");
              _jspx_th_html_select_0.setSize("10");
              _jspx_th_html_select_0.setMultiple("multiple");
              _jspx_th_html_select_0.setStyleClass("formStyle");
              _jspx_th_html_select_0.setStyle("width:100%; height:150px");
              int _jspx_eval_html_select_0 = _jspx_th_html_select_0.doStartTag();
              if (_jspx_eval_html_select_0 != Tag.SKIP_BODY) {
                // When the tag asks for a buffered body, out is replaced by a body-content writer.
                // The popBody after the loop must run to restore the outer writer, or later output
                // would go into the tag's buffer.
                if (_jspx_eval_html_select_0 != Tag.EVAL_BODY_INCLUDE) {
                  out = _jspx_page_context.pushBody();
                  _jspx_th_html_select_0.setBodyContent((BodyContent) out);
                  _jspx_th_html_select_0.doInitBody();
                }
                do {
                  out.write(" \n\t\t\t\t\t\t");
                  //  logic:iterate
                  IterateTag _jspx_th_logic_iterate_0 = (IterateTag) _jspx_tagPool_logic_iterate_scope_name_id.get(IterateTag.class);
                  _jspx_th_logic_iterate_0.setPageContext(_jspx_page_context);
                  _jspx_th_logic_iterate_0.setParent(_jspx_th_html_select_0);
                  _jspx_th_logic_iterate_0.setId("iterate2");
                  _jspx_th_logic_iterate_0.setName("slaArrayList");
                  _jspx_th_logic_iterate_0.setScope("request");
                  int _jspx_eval_logic_iterate_0 = _jspx_th_logic_iterate_0.doStartTag();
                  if (_jspx_eval_logic_iterate_0 != Tag.SKIP_BODY) {
                    Object iterate2 = null;
                    if (_jspx_eval_logic_iterate_0 != Tag.EVAL_BODY_INCLUDE) {
                      out = _jspx_page_context.pushBody();
                      _jspx_th_logic_iterate_0.setBodyContent((BodyContent) out);
                      _jspx_th_logic_iterate_0.doInitBody();
                    }
                    // The current element is read back from the page context after doStartTag, and
                    // again after each doAfterBody, because the iterate tag replaces the
                    // "iterate2" attribute for every element.
                    iterate2 = _jspx_page_context.findAttribute("iterate2");
                    do {
                      out.write(" \n\t\t\t\t\t\t");
                      //  bean:define
                      DefineTag _jspx_th_bean_define_0 = (DefineTag) _jspx_tagPool_bean_define_property_name_id_nobody.get(DefineTag.class);
                      _jspx_th_bean_define_0.setPageContext(_jspx_page_context);
                      _jspx_th_bean_define_0.setParent(_jspx_th_logic_iterate_0);
                      _jspx_th_bean_define_0.setId("order2");
                      _jspx_th_bean_define_0.setName("iterate2");
                      _jspx_th_bean_define_0.setProperty("id");
                      _jspx_th_bean_define_0.doStartTag();
                      if (_jspx_th_bean_define_0.doEndTag() == Tag.SKIP_PAGE)
                        return;
                      _jspx_tagPool_bean_define_property_name_id_nobody.reuse(_jspx_th_bean_define_0);
                      Object order2 = null;
                      // Re-read after the define tag so this pass gets the current element's id
                      // rather than the previous one.
                      order2 = _jspx_page_context.findAttribute("order2");
                      out.write(" \n\t\t\t\t\t\t");
                      //  html:option
                      OptionTag _jspx_th_html_option_0 = (OptionTag) _jspx_tagPool_html_option_value.get(OptionTag.class);
                      _jspx_th_html_option_0.setPageContext(_jspx_page_context);
                      _jspx_th_html_option_0.setParent(_jspx_th_logic_iterate_0);
                      // The option value is the id's string form and its label is the element's
                      // "name" written by the helper. For example, an element with id 7 and name
                      // Gold renders as an option with value 7 and text Gold.
                      _jspx_th_html_option_0.setValue(order2.toString());
                      int _jspx_eval_html_option_0 = _jspx_th_html_option_0.doStartTag();
                      if (_jspx_eval_html_option_0 != Tag.SKIP_BODY) {
                        if (_jspx_eval_html_option_0 != Tag.EVAL_BODY_INCLUDE) {
                          out = _jspx_page_context.pushBody();
                          _jspx_th_html_option_0.setBodyContent((BodyContent) out);
                          _jspx_th_html_option_0.doInitBody();
                        }
                        do {
                          // A true return means the nested write tag ended the page, so this
                          // method stops as well.
                          if (_jspx_meth_bean_write_0(_jspx_th_html_option_0, _jspx_page_context))
                            return;
                          out.write(" \n\t\t\t\t\t\t");
                          int evalDoAfterBody = _jspx_th_html_option_0.doAfterBody();
                          if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                            break;
                        } while (true);
                        // Pairs with the pushBody above; it runs only when a buffered body was
                        // pushed.
                        if (_jspx_eval_html_option_0 != Tag.EVAL_BODY_INCLUDE) {
                          out = _jspx_page_context.popBody();
                        }
                      }
                      if (_jspx_th_html_option_0.doEndTag() == Tag.SKIP_PAGE)
                        return;
                      _jspx_tagPool_html_option_value.reuse(_jspx_th_html_option_0);
                      out.write("\n\t\t\t\t\t\t");
                      int evalDoAfterBody = _jspx_th_logic_iterate_0.doAfterBody();
                      // Updated before the loop test so the next pass sees the next element.
                      iterate2 = _jspx_page_context.findAttribute("iterate2");
                      if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                        break;
                    } while (true);
                    // Restores the writer replaced by the iterate tag's pushBody, again only when
                    // one was pushed.
                    if (_jspx_eval_logic_iterate_0 != Tag.EVAL_BODY_INCLUDE) {
                      out = _jspx_page_context.popBody();
                    }
                  }
                  if (_jspx_th_logic_iterate_0.doEndTag() == Tag.SKIP_PAGE)
                    return;
                  _jspx_tagPool_logic_iterate_scope_name_id.reuse(_jspx_th_logic_iterate_0);
                  out.write(" \n\t\t\t\t\t\t");
                  // The select body ends after the iterate tag, so every option is written inside
                  // the select element.
                  int evalDoAfterBody = _jspx_th_html_select_0.doAfterBody();
                  if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
                } while (true);
                if (_jspx_eval_html_select_0 != Tag.EVAL_BODY_INCLUDE) {
                  out = _jspx_page_context.popBody();
                }
              }
              if (_jspx_th_html_select_0.doEndTag() == Tag.SKIP_PAGE)
                return;
              _jspx_tagPool_html_select_styleClass_style_size_property_multiple.reuse(_jspx_th_html_select_0);
              out.write("\n\t\t\t\t\t\t");
              int evalDoAfterBody = _jspx_th_logic_present_9.doAfterBody();
              if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                break;
            } while (true);
          }
          if (_jspx_th_logic_present_9.doEndTag() == Tag.SKIP_PAGE)
            return;
          _jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_9);
          out.write("\n\t\t\t\t\t\t");
          //  logic:notPresent
          NotPresentTag _jspx_th_logic_notPresent_0 = (NotPresentTag) _jspx_tagPool_logic_notPresent_scope_name.get(NotPresentTag.class);
          _jspx_th_logic_notPresent_0.setPageContext(_jspx_page_context);
          _jspx_th_logic_notPresent_0.setParent(_jspx_th_html_form_0);
          _jspx_th_logic_notPresent_0.setName("slaArrayList");
          _jspx_th_logic_notPresent_0.setScope("request");
          int _jspx_eval_logic_notPresent_0 = _jspx_th_logic_notPresent_0.doStartTag();
          if (_jspx_eval_logic_notPresent_0 != Tag.SKIP_BODY) {
            do {
              out.write("\n\t\t\t\t\t\t");
              //  html:select
              SelectTag _jspx_th_html_select_1 = (SelectTag) _jspx_tagPool_html_select_styleClass_style_size_property_multiple_disabled.get(SelectTag.class);
              _jspx_th_html_select_1.setPageContext(_jspx_page_context);
              _jspx_th_html_select_1.setParent(_jspx_th_logic_notPresent_0);
              // The list is disabled and holds only a placeholder, so there is nothing to reorder.
              // Browsers also leave disabled controls out of a form submission. It shows 15 rows
              // at width 250.
              _jspx_th_html_select_1.setDisabled(true);
              _jspx_th_html_select_1.setProperty("showFields");
              _jspx_th_html_select_1.setSize("15");
              _jspx_th_html_select_1.setMultiple("multiple");
              _jspx_th_html_select_1.setStyleClass("formStyle");
              _jspx_th_html_select_1.setStyle("width:250");
              int _jspx_eval_html_select_1 = _jspx_th_html_select_1.doStartTag();
              if (_jspx_eval_html_select_1 != Tag.SKIP_BODY) {
                if (_jspx_eval_html_select_1 != Tag.EVAL_BODY_INCLUDE) {
                  out = _jspx_page_context.pushBody();
                  _jspx_th_html_select_1.setBodyContent((BodyContent) out);
                  _jspx_th_html_select_1.doInitBody();
                }
                do {
                  out.write(" \n\t\t\t\t\t\t");
                  //  html:option
                  OptionTag _jspx_th_html_option_1 = (OptionTag) _jspx_tagPool_html_option_value.get(OptionTag.class);
                  _jspx_th_html_option_1.setPageContext(_jspx_page_context);
                  _jspx_th_html_option_1.setParent(_jspx_th_html_select_1);
                  // Value "0" belongs to the placeholder row only; its label comes from the
                  // "sdp.admin.slaorder.nosla" key.
                  _jspx_th_html_option_1.setValue("0");
                  int _jspx_eval_html_option_1 = _jspx_th_html_option_1.doStartTag();
                  if (_jspx_eval_html_option_1 != Tag.SKIP_BODY) {
                    if (_jspx_eval_html_option_1 != Tag.EVAL_BODY_INCLUDE) {
                      out = _jspx_page_context.pushBody();
                      _jspx_th_html_option_1.setBodyContent((BodyContent) out);
                      _jspx_th_html_option_1.doInitBody();
                    }
                    do {
                      out.print( bnd.getString("sdp.admin.slaorder.nosla") );
                      int evalDoAfterBody = _jspx_th_html_option_1.doAfterBody();
                      if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                        break;
                    } while (true);
                    if (_jspx_eval_html_option_1 != Tag.EVAL_BODY_INCLUDE) {
                      out = _jspx_page_context.popBody();
                    }
                  }
                  if (_jspx_th_html_option_1.doEndTag() == Tag.SKIP_PAGE)
                    return;
                  _jspx_tagPool_html_option_value.reuse(_jspx_th_html_option_1);
                  out.write("\n\t\t\t\t\t\t");
                  int evalDoAfterBody = _jspx_th_html_select_1.doAfterBody();
                  if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
                } while (true);
                if (_jspx_eval_html_select_1 != Tag.EVAL_BODY_INCLUDE) {
                  out = _jspx_page_context.popBody();
                }
              }
              if (_jspx_th_html_select_1.doEndTag() == Tag.SKIP_PAGE)
                return;
              _jspx_tagPool_html_select_styleClass_style_size_property_multiple_disabled.reuse(_jspx_th_html_select_1);
              out.write("\n\t\t\t\t\t\t");
              int evalDoAfterBody = _jspx_th_logic_notPresent_0.doAfterBody();
              if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                break;
            } while (true);
          }
          if (_jspx_th_logic_notPresent_0.doEndTag() == Tag.SKIP_PAGE)
            return;
          _jspx_tagPool_logic_notPresent_scope_name.reuse(_jspx_th_logic_notPresent_0);
          // Two grey notes under the list explain how to select and deselect entries, both taken
          // from the resource bundle.
          out.write("\n\t\t\t\t\t  \n\t\t\t\t\t  \t<br> <span class=fontBlack style=\"COLOR: #888888\"> ");
          out.print(bnd.getString("sdp.admin.slaorder.note.select"));
          out.write("<br>\n                        ");
          out.print(bnd.getString("sdp.admin.slaorder.note.deselect"));
          // Plain input buttons, not submit buttons, so pressing one only runs the JavaScript and
          // never posts the form.
          out.write(" </span> </td>\n                      <td width=\"3%\" align=\"center\" valign=\"top\" nowrap> \n                        <input class=formStylebutton id=assign222 title=\"");
          out.print(bnd.getString("sdp.admin.slaorder.moveup"));
          out.write("\" style=\"WIDTH: 80px; height:20px\" type=button value=\"");
          out.print(bnd.getString("sdp.admin.slaorder.moveup"));
          // Both buttons pass 'showFields', which the scripts resolve as
          // document.SLADefForm.showFields. Renaming the select property would break both buttons
          // unless the calls change too.
          out.write("\" name=assign223 onClick=\"multimove_up('showFields')\"> \n                        <br> <br> <input class=formStylebutton id=assign2232 title=\"");
          out.print(bnd.getString("sdp.admin.slaorder.movedown"));
          out.write("\" style=\"WIDTH: 80px; height:20px\" type=button value=\"");
          out.print(bnd.getString("sdp.admin.slaorder.movedown"));
          out.write("\" name=assign2232 onClick=\"multimove_down('showFields')\"> \n                        <br> </td>\n                    </tr>\n                    <tr> \n                      <td align=\"left\" valign=\"top\" nowrap class=\"fontBlackBold\"> \n\t\t\t\t\t    ");
          //  html:submit
          SubmitTag _jspx_th_html_submit_0 = (SubmitTag) _jspx_tagPool_html_submit_styleClass_style_property_onclick.get(SubmitTag.class);
          _jspx_th_html_submit_0.setPageContext(_jspx_page_context);
          _jspx_th_html_submit_0.setParent(_jspx_th_html_form_0);
          _jspx_th_html_submit_0.setProperty("saveOrder");
          _jspx_th_html_submit_0.setStyleClass("formStylebutton");
          _jspx_th_html_submit_0.setStyle("width: 80px;");
          // Without this handler, colList would be posted with whatever value the hidden tag
          // rendered, and the new order would be lost.
          _jspx_th_html_submit_0.setOnclick("javascript:selectAll()");
          int _jspx_eval_html_submit_0 = _jspx_th_html_submit_0.doStartTag();
          if (_jspx_eval_html_submit_0 != Tag.SKIP_BODY) {
            if (_jspx_eval_html_submit_0 != Tag.EVAL_BODY_INCLUDE) {
              out = _jspx_page_context.pushBody();
              _jspx_th_html_submit_0.setBodyContent((BodyContent) out);
              _jspx_th_html_submit_0.doInitBody();
            }
            do {
              out.print(bnd.getString("sdp.common.save"));
              int evalDoAfterBody = _jspx_th_html_submit_0.doAfterBody();
              if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                break;
            } while (true);
            if (_jspx_eval_html_submit_0 != Tag.EVAL_BODY_INCLUDE) {
              out = _jspx_page_context.popBody();
            }
          }
          if (_jspx_th_html_submit_0.doEndTag() == Tag.SKIP_PAGE)
            return;
          _jspx_tagPool_html_submit_styleClass_style_property_onclick.reuse(_jspx_th_html_submit_0);
          out.write("\n                        &nbsp;&nbsp;&nbsp;\n\t\t\t\t\t\t");
          //  html:button
          ButtonTag _jspx_th_html_button_0 = (ButtonTag) _jspx_tagPool_html_button_styleClass_style_property_onclick.get(ButtonTag.class);
          _jspx_th_html_button_0.setPageContext(_jspx_page_context);
          _jspx_th_html_button_0.setParent(_jspx_th_html_form_0);
          _jspx_th_html_button_0.setProperty("cancel");
          _jspx_th_html_button_0.setStyleClass("formStylebutton");
          _jspx_th_html_button_0.setStyle("width: 60px;");
          _jspx_th_html_button_0.setOnclick("window.close()");
          int _jspx_eval_html_button_0 = _jspx_th_html_button_0.doStartTag();
          if (_jspx_eval_html_button_0 != Tag.SKIP_BODY) {
            if (_jspx_eval_html_button_0 != Tag.EVAL_BODY_INCLUDE) {
              out = _jspx_page_context.pushBody();
              _jspx_th_html_button_0.setBodyContent((BodyContent) out);
              _jspx_th_html_button_0.doInitBody();
            }
            do {
              out.print(bnd.getString("sdp.common.cancel"));
              int evalDoAfterBody = _jspx_th_html_button_0.doAfterBody();
              if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                break;
            } while (true);
            if (_jspx_eval_html_button_0 != Tag.EVAL_BODY_INCLUDE) {
              out = _jspx_page_context.popBody();
            }
          }
          if (_jspx_th_html_button_0.doEndTag() == Tag.SKIP_PAGE)
            return;
          _jspx_tagPool_html_button_styleClass_style_property_onclick.reuse(_jspx_th_html_button_0);
          out.write("\n\t\t\t\t\t  </td>\n                      <td align=\"right\" valign=\"top\" nowrap class=\"fontBlackBold\">&nbsp;</td>\n                    </tr>\n                  </table> </td>\n              </tr>\n\t\t\t  ");
          // The form body normally runs once; it repeats only if the form tag returns
          // EVAL_BODY_AGAIN.
          int evalDoAfterBody = _jspx_th_html_form_0.doAfterBody();
          if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      }
      // The form's end tag closes the form element; SKIP_PAGE from it stops the page like any
      // other tag.
      if (_jspx_th_html_form_0.doEndTag() == Tag.SKIP_PAGE)
        return;
      _jspx_tagPool_html_form_action.reuse(_jspx_th_html_form_0);
      // The closing markup ends the outer tables and the html element after the form.
      out.write("\n              <tr> \n                <td background=\"/images/mes_gren.gif\" class=\"fontBlack\">&nbsp; </td>\n              </tr>\n            </table></td>\n        </tr>\n      </table></td>\n  </tr>\n</table>\n\n</body>\n</html>\n\n");
    } catch (Throwable t) {
      // SkipPageException only signals that the page stopped on purpose, so it is swallowed
      // without error handling.
      if (!(t instanceof SkipPageException)){
        // Restores the top-level writer in case the throw happened while a body-content writer was
        // active.
        out = _jspx_out;
        // Discards buffered partial output so the error page does not follow half a page; a
        // zero-size buffer has nothing to clear.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        // handlePageException is reached only if the page context was created, so an early failure
        // in getPageContext skips it.
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on success, early return and error alike, returning the page context to the factory.
      // The null check covers a failure in getDefaultFactory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }

  /**
   * Checks for an "aftersave" attribute with no scope set. When found, it writes a script that
   * reloads the opener window at /SLADef.do and closes this popup. Returns true only when the
   * tag's end reports SKIP_PAGE, which tells _jspService to stop.
   */
  private boolean _jspx_meth_logic_present_0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    // Takes the current writer from the page context; at this point no body is pushed, so it is
    // the top-level writer.
    JspWriter out = _jspx_page_context.getOut();
    //  logic:present
    PresentTag _jspx_th_logic_present_0 = (PresentTag) _jspx_tagPool_logic_present_name.get(PresentTag.class);
    _jspx_th_logic_present_0.setPageContext(_jspx_page_context);
    _jspx_th_logic_present_0.setParent(null);
    _jspx_th_logic_present_0.setName("aftersave");
    int _jspx_eval_logic_present_0 = _jspx_th_logic_present_0.doStartTag();
    if (_jspx_eval_logic_present_0 != Tag.SKIP_BODY) {
      do {
        // The opener is reloaded before window.close, so the parent page shows the saved order
        // once the popup is gone.
        out.write("\n <script>\n \t\n        top.window.opener.location.assign('/SLADef.do');\n\twindow.close(); \n</script> \n");
        int evalDoAfterBody = _jspx_th_logic_present_0.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    // On SKIP_PAGE the handler is not returned to its pool, matching the inline tag handling in
    // _jspService.
    if (_jspx_th_logic_present_0.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    _jspx_tagPool_logic_present_name.reuse(_jspx_th_logic_present_0);
    return false;
  }

  /**
   * Writes the hidden input for the colList form property, with the form tag as parent so it binds
   * to the enclosing form. Returns true only on SKIP_PAGE.
   */
  private boolean _jspx_meth_html_hidden_0(JspTag _jspx_th_html_form_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  html:hidden
    HiddenTag _jspx_th_html_hidden_0 = (HiddenTag) _jspx_tagPool_html_hidden_property_nobody.get(HiddenTag.class);
    _jspx_th_html_hidden_0.setPageContext(_jspx_page_context);
    // The parent arrives as a JspTag and is cast to Tag, since the tag API takes a Tag parent.
    _jspx_th_html_hidden_0.setParent((Tag) _jspx_th_html_form_0);
    _jspx_th_html_hidden_0.setProperty("colList");
    int _jspx_eval_html_hidden_0 = _jspx_th_html_hidden_0.doStartTag();
    if (_jspx_th_html_hidden_0.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    _jspx_tagPool_html_hidden_property_nobody.reuse(_jspx_th_html_hidden_0);
    return false;
  }

  /**
   * Writes the "name" property of the current "iterate2" element as the option label; the parent
   * is the option tag so the text lands inside that option's body. Returns true only on SKIP_PAGE.
   */
  private boolean _jspx_meth_bean_write_0(JspTag _jspx_th_html_option_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    // The writer here may be the option tag's body-content writer, since the page context's
    // current writer reflects any pushBody active at the call.
    JspWriter out = _jspx_page_context.getOut();
    //  bean:write
    WriteTag _jspx_th_bean_write_0 = (WriteTag) _jspx_tagPool_bean_write_property_name_nobody.get(WriteTag.class);
    _jspx_th_bean_write_0.setPageContext(_jspx_page_context);
    _jspx_th_bean_write_0.setParent((Tag) _jspx_th_html_option_0);
    _jspx_th_bean_write_0.setName("iterate2");
    _jspx_th_bean_write_0.setProperty("name");
    int _jspx_eval_bean_write_0 = _jspx_th_bean_write_0.doStartTag();
    if (_jspx_th_bean_write_0.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    _jspx_tagPool_bean_write_property_name_nobody.reuse(_jspx_th_bean_write_0);
    return false;
  }
}
