/*
 * Renders the first step of a wizard that uploads a CSV file of customer records: one HTML page
 * whose multipart form posts to ImportCustomers.do. _jspService writes the head, picks the
 * stylesheet from the request locale and the script set from whether the session holds a userType,
 * then builds the form body with pooled Struts tag handlers. Those handlers produce a hidden arrow
 * field, a select of eight file encodings, and localized button labels through the
 * _jspx_meth_bean_message_N helpers. Success, failure, info and warning messages are shown from
 * both session and request scope, and each session copy is removed once shown unless the request
 * carries ADDOPERATION. _jspInit fills the six handler pools that every request draws from, and
 * _jspDestroy releases them.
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
import org.apache.struts.taglib.bean.MessageTag;
import org.apache.struts.taglib.html.FormTag;
import org.apache.struts.taglib.html.HiddenTag;
import org.apache.struts.taglib.html.OptionTag;
import org.apache.struts.taglib.html.SelectTag;
import org.apache.struts.taglib.logic.PresentTag;

/**
 * HttpJspBase sends each service call to _jspService. JspSourceDependent lets the container ask
 * getDependants which included fragments this page was built from.
 */
public final class GetCustomerInputFile_jsp extends HttpJspBase
    implements JspSourceDependent {

    /**
     * Paths of the two fragments included into this page. The static block fills it once, and
     * every instance shares it; getDependants hands out this same Vector, so callers see it
     * directly.
     */
    private static Vector _jspx_dependants;

    /**
     * Form handler pool. Each pool hands out a handler with get, and the page hands it back with
     * reuse once its doEndTag has finished, so one handler object serves many tag uses across
     * requests.
     */
    private TagHandlerPool formTagPool;
    /**
     * Pool for bean:message handlers, used only by the six _jspx_meth_bean_message_N helpers to
     * write button labels.
     */
    private TagHandlerPool messageTagPool;
    /**
     * Pool for the single html:hidden handler that writes the arrow field.
     */
    private TagHandlerPool hiddenTagPool;
    /**
     * Pool for the eight logic:present handlers, one for each message kind and scope pair; each is
     * taken and handed back before the next one is taken.
     */
    private TagHandlerPool presentTagPool;
    /**
     * Pool for the file-encoding html:select handler, which encloses every html:option below.
     */
    private TagHandlerPool selectTagPool;
    /**
     * Pool for the eight html:option handlers. Each option is handed back before the next is
     * taken, so at most one option handler is out at a time.
     */
    private TagHandlerPool optionTagPool;

    static {
        // The capacity of 2 matches the two paths added on the next lines.
        _jspx_dependants = new java.util.Vector(2);
        _jspx_dependants.add("/jsp/SDPIncludes.jspf");
        _jspx_dependants.add("/setup/../admin/OperationStatus.jspf");
    }

    /**
     * Returns the shared static list itself. The container compares these fragment paths with the
     * page, so a change to either fragment counts as a change to this page.
     */
    public List getDependants() {
        return _jspx_dependants;
    }

    /**
     * Runs once when the servlet is initialized, before any request reaches _jspService. Every
     * pool is built from the same ServletConfig. _jspService calls get on these fields without
     * checking for null, so none of them may be left unset.
     */
    public void _jspInit() {
        formTagPool = TagHandlerPool.getTagHandlerPool(getServletConfig());
        messageTagPool = TagHandlerPool.getTagHandlerPool(getServletConfig());
        hiddenTagPool = TagHandlerPool.getTagHandlerPool(getServletConfig());
        presentTagPool = TagHandlerPool.getTagHandlerPool(getServletConfig());
        selectTagPool = TagHandlerPool.getTagHandlerPool(getServletConfig());
        optionTagPool = TagHandlerPool.getTagHandlerPool(getServletConfig());
    }

    /**
     * Releases each pool when the servlet is taken out of service. After this the pools must not
     * be used, so no request may still be rendering.
     */
    public void _jspDestroy() {
        formTagPool.release();
        messageTagPool.release();
        hiddenTagPool.release();
        presentTagPool.release();
        selectTagPool.release();
        optionTagPool.release();
    }

    /**
     * Writes the whole page into the page writer in document order. It calls the message helpers
     * and tag handlers inline and returns early whenever a tag's doEndTag asks to skip the rest of
     * the page. Any other Throwable is passed to the page context's error handling, and the page
     * context is always released in the finally block.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {
        // All locals start as null so the catch and finally blocks can tell how far setup got
        // before a failure.
        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        // _jspx_out keeps the page's own writer. out is swapped for a body buffer while the select
        // and option tags run, so the error path restores the original writer from here rather
        // than trusting out.
        Object page = this;
        JspWriter _jspx_out = null;
        PageContext _jspx_page_context = null;


        try {
            // The default JspFactory supplies and later reclaims the PageContext, which is why the
            // finally block hands it back to the same factory.
            _jspxFactory = JspFactory.getDefaultFactory();
            // The content type and charset are set before the page context creates its writer, so
            // the UTF-8 charset applies to all output that follows.
            response.setContentType("text/html; charset=UTF-8");
            // The arguments give no error page URL, a session that is required (so session below
            // is never null here), an 8192-character output buffer, and auto-flush. The buffer
            // size is what lets the catch block clear a partly written page.
            pageContext = _jspxFactory.getPageContext(this, request, response,
                        null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

            // Literal template newlines. They add only whitespace ahead of the markup.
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
            out.write('\n');

// Every bnd.getString lookup below uses this request-based bundle, so each visible label follows
// the request's locale.
SDResourceBundle bnd = new SDResourceBundle(request);

            out.write('\n');

// The build number is appended as a query string to stylesheet and script URLs. Each URL therefore
// changes whenever the build number changes, and a copy cached under another build is not reused.
String buildNum = SDDataManager.getInstance().getBuildNumber();

            out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"/style/style.css?");
            out.print(buildNum);
            out.write("\"/>\n<link rel=\"SHORTCUT ICON\" href=\"/images/favicon.ico\"/>\n");

	// Picks the second stylesheet. With loc of "zh_CN", getLanguage gives "zh", so style_zh.css is
	// linked; with null or any other language the default style.css stays. The trim and the
	// case-insensitive compare accept a language code written with spaces or in capitals.
	Locale loc = ResourcesUtil.getInstance().getLocale(request);
	String cssLink = "/style/style.css";
	// Chinese locales get their own stylesheet
	if(loc!=null && loc.getLanguage().trim().equalsIgnoreCase("zh")){
		cssLink = "/style/style_zh.css";
	}
	// Marks this request with CSS_SET = "true" once the stylesheet links have been written.
	request.setAttribute("CSS_SET", "true");

            out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"");
            out.print( cssLink );
            out.write('?');
            out.print( buildNum );
            out.write("\"/>\n");

	SDAuthorizationUtil sdUtil = SDAuthorizationUtil.getInstance();
	// The session's userType decides the script set. When it is present, the single include script
	// loads the rest using the context path, build number and locale; when it is absent, only
	// common.js and validation.js are linked directly.
	Object sdUserObj = request.getSession().getAttribute("userType");
	if(sdUserObj != null ) {

            // Writes a call of the form includeSDPScripts('/ctx', true, 'build','locale'). The
            // quote, comma and quote written around the build number keep the four arguments
            // separate inside the emitted script.
            out.write("\n<script type=\"text/javascript\" src=\"");
            out.print( request.getContextPath() );
            out.write("/scripts/IncludeSDPScripts.js?");
            out.print( buildNum);
            out.write("\"></script>\n<script>includeSDPScripts('");
            out.print( request.getContextPath() );
            out.write("', true, '");
            out.print( buildNum );
            out.write('\'');
            out.write(',');
            out.write('\'');
            out.print( loc.toString() );
            // Closes the include call and writes a script element that holds only a comment block,
            // so it runs no code.
            out.write("');</script>\n<script>\n/***********************************************\n* AnyLink Drop Down Menu- \ufffd Dynamic Drive (www.dynamicdrive.com)\n* This notice MUST stay intact for legal use\n* Visit http://www.dynamicdrive.com/ for full source code\n***********************************************/\n</script>\n");

	} else {

            // Branch for sessions without a userType: both scripts are linked under the context
            // path with the same build-number query.
            out.write("\n<script language=\"javascript\" type=\"text/javascript\" src=\"");
            out.print( request.getContextPath() );
            out.write("/scripts/common.js?");
            out.print( buildNum );
            out.write("\"></script>\n<script language=\"javascript\" type=\"text/javascript\" src=\"");
            out.print( request.getContextPath() );
            out.write("/scripts/validation.js?");
            out.print( buildNum );
            out.write("\"></script>");

	}

String sdUserType = (String)session.getAttribute("userType"); //No I18N

            out.write('\n');
            out.write('\n');
            // The page title is the product name followed by " - Chooser".
            out.write("\n<html>\n<head>\n<title>");
            out.print(SDDataManager.getInstance().getProductName() );
            // The emitted checkFileNameEmpty receives the chosen file path from the form's
            // onsubmit. For an empty path it shows the text stored in the hidden element with id
            // filename and returns false, which cancels the submit. For any other path it returns
            // true and the upload goes ahead. MM_reloadPage reloads the page on a window resize
            // for one browser family and does nothing in other browsers.
            out.write(" - Chooser</title>\n<script language=\"JavaScript\" type=\"text/JavaScript\">\n<!--\n\nfunction MM_reloadPage(init) {  //reloads the window if Nav4 resized\n  if (init==true) with (navigator) {if ((appName==\"Netscape\")&&(parseInt(appVersion)==4)) {\n    document.MM_pgW=innerWidth; document.MM_pgH=innerHeight; onresize=MM_reloadPage; }}\n  else if (innerWidth!=document.MM_pgW || innerHeight!=document.MM_pgH) location.reload();\n}\nMM_reloadPage(true);\n//-->\n\nfunction checkFileNameEmpty(adformVal)\n{\n\t//alert(adformVal);\n\t//alert(\"testing...\");\n\t//alert(\"file name : \"+adformVal);\n\t\n\tif(adformVal == \"\")\n\t{\n\t\talert(document.getElementById(\"filename\").value);\t\t\n\t\treturn false;\n\t}\n\t\n\treturn true;\n}\n\n</script>\n</head>\n\n<body leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\n");
            //  html:form
            FormTag _jspx_th_html_form_0 = (FormTag) formTagPool.get(FormTag.class);
            // The form is top-level: it has a null parent, and every later tag in this method
            // names it as parent. It posts to ImportCustomers.do as multipart/form-data so the
            // file input's content is sent. Its onsubmit hands this.theFile.value to
            // checkFileNameEmpty, so the input must keep the name theFile.
            _jspx_th_html_form_0.setPageContext(_jspx_page_context);
            _jspx_th_html_form_0.setParent(null);
            _jspx_th_html_form_0.setAction("ImportCustomers.do");
            _jspx_th_html_form_0.setEnctype("multipart/form-data");
            _jspx_th_html_form_0.setOnsubmit("return checkFileNameEmpty(this.theFile.value);");
            // The body is written only when doStartTag does not return SKIP_BODY. Everything up to
            // the matching doAfterBody below is the form's body.
            int _jspx_eval_html_form_0 = _jspx_th_html_form_0.doStartTag();
            if (_jspx_eval_html_form_0 != Tag.SKIP_BODY) {
                // The body normally runs once; it repeats only if doAfterBody returns
                // EVAL_BODY_AGAIN.
                do {
                    out.write("\n<table width=\"100%\" height=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n  <tr>\n    <td align=\"left\" valign=\"top\" class=\"dbborder\"> <table width=\"100%\" height=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n        <tr class=\"whitebgBorder\">\n          <td align=\"left\" valign=\"middle\" class=\"tableHead\">");
                    // Header row: wizard title and a close link that shuts the browser window.
                    out.print(bnd.getString("sdp.contacts.wizard.uploadcsv.title"));
                    out.write(" </td>\n        </tr>\n        <tr>\n          <td height=\"0\" align=\"left\" valign=\"top\"> <table width=\"100%\" height=\"100%\" border=\"0\" cellpadding=\"2\" cellspacing=\"0\">\n              <tr class=\"fontBlack\">\n                <td height=\"10\" align=\"right\" class=\"botborder\">[ <a href=\"javascript:window.close()\" class=\"fontBlack\">");
                    out.print(bnd.getString("sdp.common.close"));
                    out.write("</a>]</td>\n              </tr>\n              <tr class=\"fontBlack\">\n                <td height=\"400\" align=\"left\" valign=\"top\" style=\"padding:10px\"> \n                  <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n                    <tr> \n                      <td align=\"left\" valign=\"middle\" class=\"filter\"><span class=\"fontBlackBold\"> \n                        </span> <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\n                          <tr> \n                            <td><span class=\"fontBigBold\">");
                    // Step caption, written as the localized step word, a colon and a space, then
                    // the step's main title.
                    out.print(bnd.getString("sdp.admin.requesterImportWiz.impWizard"));
                    out.write(" </span><br> \n                              <span class=\"fontBlackBold\">");
                    out.print(bnd.getString("sdp.inventory.assetImport.stepOne.step"));
                    out.write(':');
                    out.write(' ');
                    out.print(bnd.getString("sdp.inventory.assetImport.stepOne.mainTitle"));
                    // Upper wizard controls. The first button carries the localized previous label
                    // and is written disabled, since this page is the wizard's first step.
                    out.write("</span></td>\n                            <td align=\"right\"> \n                              <!--Start wizard controls -->\n                              <table border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\n                                <tr> \n                                  <td><input name=\"addnew223232\" type=\"button\" class=\"formStylebutton\" id=\"addnew223232\" style=\"width:80;height:20\" title=\"");
                    out.print(bnd.getString("sdp.reports.CRWizardCtrls.exitTitle"));
                    out.write("\" value=\"");
                    // Each helper writes its label straight into the page. A true result means its
                    // tag asked to skip the page, so rendering stops at once with no further
                    // output and without the form's end tag.
                    if (_jspx_meth_bean_message_0(_jspx_th_html_form_0, _jspx_page_context))
                        return;
                    // Submitting button named step. Its label comes from the next-label helper,
                    // and pressing it fires the form's onsubmit check.
                    out.write("\" disabled></td>\n                                  <td>\n\t\t\t\t\t\t\t\t  \t<input name=\"step\" type=\"submit\" class=\"formStylebuttonact\" id=\"addnew2232222\" style=\"width:60;height:20\" title=\"");
                    out.print(bnd.getString("sdp.contacts.csv.nextstep"));
                    out.write("\" value=\"");
                    if (_jspx_meth_bean_message_1(_jspx_th_html_form_0, _jspx_page_context))
                        return;
                    // Hidden element with id filename, holding the localized choose-file prompt
                    // that checkFileNameEmpty shows when no file is picked.
                    out.write("\">\n\t<input type=\"hidden\" value=\"");
                    out.print(bnd.getString("sdp.admin.requester.csvimport.choosefile"));
                    // Exit button: its onClick closes the window without submitting the form.
                    out.write("\" id=\"filename\">\n\n\n\t\t\t\t\t\t\t\t  </td>\n                                  <td width=\"80\" align=\"right\">\n\t\t\t\t\t\t\t\t  \n\t\t\t\t\t\t\t\t  <input name=\"addnew2232223\" type=\"button\" class=\"formStylebutton\" id=\"addnew2232223\" style=\"width:60;height:20\" title=\"");
                    out.print(bnd.getString("sdp.contacts.csv.exitwizard"));
                    out.write("\" onClick=\"javascript:window.close()\" value=\"");
                    if (_jspx_meth_bean_message_2(_jspx_th_html_form_0, _jspx_page_context))
                        return;
                    out.write("\">\n\t\t\t\t\t\t\t\t  \n\t\t\t\t\t\t\t\t  </td>\n                                </tr>\n                              </table></td>\n                          </tr>\n                        </table>\n                        <!--End Filter and pagination bar-->\n                      </td>\n                    </tr>\n                    <tr> \n                      <td height=\"30\" align=\"left\" valign=\"top\" class=\"fontBlack\" style=\"padding:10px\">\n\t\t\t\t\t  \t");
                    // Note text followed directly by the product name, with no separator written
                    // between them.
                    out.print(bnd.getString("sdp.contacts.csv.note"));
                    out.print(SDDataManager.getInstance().getProductName());
                    out.write("\n\t\t\t\t\t  \t");

					// The request attribute importe chooses the explanatory text and seeds the
					// hidden arrow value. When present, the sales-details import text is shown and
					// arrow carries the attribute's own value. When absent, the accounts-contacts
					// import text is shown and arrow carries "0".
					String importe = (String) request.getAttribute("importe");
					if ( importe != null ) {

                    out.write("\n \t\t\t\t\t\t");
                    out.print( bnd.getString("sdp.contacts.salesdetails.importcsv") );
                    out.write("\n\t\t\t\t\t  \t");

					} else {
						// The autoboxed Integer of 0 turns into the string "0", which is what the
						// hidden arrow field receives when importe is missing.
						Integer zero = 0;
						importe = zero.toString();

                    out.write("\n\t\t\t\t\t  \t ");
                    out.print( bnd.getString("sdp.contacts.accountscontacts.importcsv") );
                    out.write("\n\t\t\t\t\t  \t ");

					}

                    out.write(" \n\t\t\t\t\t  \t \n\t\t\t\t\t  \t ");
                    //  html:hidden
                    HiddenTag _jspx_th_html_hidden_0 = (HiddenTag) hiddenTagPool.get(HiddenTag.class);
                    // html:hidden bound to the form property arrow. The explicit value replaces
                    // whatever the form bean holds, so the submitted arrow is always the importe
                    // string worked out above.
                    _jspx_th_html_hidden_0.setPageContext(_jspx_page_context);
                    _jspx_th_html_hidden_0.setParent(_jspx_th_html_form_0);
                    _jspx_th_html_hidden_0.setProperty("arrow");
                    _jspx_th_html_hidden_0.setValue(importe);
                    // The hidden tag has no body, so the doStartTag result is not used. Only
                    // doEndTag's answer decides whether rendering goes on.
                    int _jspx_eval_html_hidden_0 = _jspx_th_html_hidden_0.doStartTag();
                    if (_jspx_th_html_hidden_0.doEndTag() == Tag.SKIP_PAGE)
                        return;
                    // Handed back only after doEndTag has run, so the pool never gives out a
                    // handler still in use on this page.
                    hiddenTagPool.reuse(_jspx_th_html_hidden_0);
                    out.write("\n                        <!--Start list action-->\n                        <!--End List Actions-->\n                      </td>\n                    </tr>\n\t\t\t");
 
	// When ADDOPERATION is set on the request, the session message blocks below leave their
	// session attributes in place instead of removing them after display.
	String addOperation = (String) request.getAttribute("ADDOPERATION");

                    out.write("\n<!-- For success message - start -->\n");
                    out.write('\n');
                    //  logic:present
                    PresentTag _jspx_th_logic_present_0 = (PresentTag) presentTagPool.get(PresentTag.class);
                    _jspx_th_logic_present_0.setPageContext(_jspx_page_context);
                    _jspx_th_logic_present_0.setParent(_jspx_th_html_form_0);
                    _jspx_th_logic_present_0.setScope("session");
                    _jspx_th_logic_present_0.setName("operation_success");
                    int _jspx_eval_logic_present_0 = _jspx_th_logic_present_0.doStartTag();
                    if (_jspx_eval_logic_present_0 != Tag.SKIP_BODY) {
                        do {
                            // The div id carries a _session suffix so the hide link's ShowHide
                            // call targets this box apart from the request-scope box with the same
                            // message kind.
                            out.write("\n\t\t<tr>\n\t\t <td>\n\t\t  <div id=\"success_message_session\"> \n                    <table border=\"0\" align=\"center\" cellpadding=\"5\" cellspacing=\"0\">\n                      <tr> \n                        <td align=\"left\" valign=\"top\"> <table border=\"0\" align=\"center\" cellpadding=\"2\" cellspacing=\"0\" class=\"whitebgBorder\">\n                            <tr class =\" rowOdd\"> \n                              <td align=\"left\" valign=\"top\"><img src=\"/images/processing_done.gif\" width=\"18\" height=\"19\" hspace=\"4\" vspace=\"0\"></td>\n                              <td align=\"left\" valign=\"top\" class=\"fontBlack\">");
                            // Prints the session attribute through out.print(Object), which writes
                            // its string form as it stands, without escaping.
                            out.print(request.getSession().getAttribute("operation_success"));

                            out.write(" </td>\n                            </tr>\n                          </table></td>\n                        <td width=\"0\" align=\"right\" valign=\"top\" class=\"fontBlack\"><a href=\"javascript:ShowHide('success_message_session');\" class=\"fontBlack\" title='");
                            out.print(bnd.getString("sdp.home.hide"));
                            out.write("'>X</a></td>\n                      </tr>\n                    </table>\n                  </div>\n   \t         </td>\n        </tr>\n        ");

					// Removing the attribute after it has been written makes a session message
					// appear on one page only. With ADDOPERATION present it survives for a later
					// page.
					if( addOperation == null ) {
						// Prints a trace line to standard output each time a session success
						// message is removed.
						System.out.println ("in opearional status session. removing operation_success");
						request.getSession().removeAttribute("operation_success");
					}
        
                            out.write('\n');
                            // The present tag's body runs once unless doAfterBody asks for another
                            // pass.
                            int evalDoAfterBody = _jspx_th_logic_present_0.doAfterBody();
                            if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                                break;
                        } while (true);
                    }
                    // A SKIP_PAGE answer ends rendering here; otherwise the handler goes back to
                    // the pool before the next message kind takes one.
                    if (_jspx_th_logic_present_0.doEndTag() == Tag.SKIP_PAGE)
                        return;
                    presentTagPool.reuse(_jspx_th_logic_present_0);
                    out.write('\n');
                    out.write('\n');
                    //  logic:present
                    PresentTag _jspx_th_logic_present_1 = (PresentTag) presentTagPool.get(PresentTag.class);
                    // Request-scope copy of the success check. Request attributes end with the
                    // request, so nothing is removed afterwards.
                    _jspx_th_logic_present_1.setPageContext(_jspx_page_context);
                    _jspx_th_logic_present_1.setParent(_jspx_th_html_form_0);
                    _jspx_th_logic_present_1.setScope("request");
                    _jspx_th_logic_present_1.setName("operation_success");
                    int _jspx_eval_logic_present_1 = _jspx_th_logic_present_1.doStartTag();
                    if (_jspx_eval_logic_present_1 != Tag.SKIP_BODY) {
                        do {
                            out.write('\n');
                            out.write('\t');
                            out.write('\t');

						// When REFRESH_ENABLED is also set on the request, a script is written
						// that sends the browser to /WOListView.do. The success box is still
						// written after it.
						if( request.getAttribute("REFRESH_ENABLED") != null ) {

                            out.write("\n\t\t\t<script> window.location.href=\"/WOListView.do\"; </script>\n\t\t");

						}
					
                            // The div id has no suffix, which keeps it apart from the
                            // session-scope success box for ShowHide.
                            out.write("\n\t\t<tr>\n\t\t <td>\n\t\t  <div id=\"success_message\"> \n                    <table border=\"0\" align=\"center\" cellpadding=\"5\" cellspacing=\"0\">\n                      <tr> \n                        <td align=\"left\" valign=\"top\"> <table border=\"0\" align=\"center\" cellpadding=\"2\" cellspacing=\"0\" class=\"whitebgBorder\">\n                            <tr class =\" rowOdd\"> \n                              <td align=\"left\" valign=\"top\"><img src=\"/images/processing_done.gif\" width=\"18\" height=\"19\" hspace=\"4\" vspace=\"0\"></td>\n                              <td align=\"left\" valign=\"top\" class=\"fontBlack\">");
                            out.print(request.getAttribute("operation_success"));
                            out.write(" </td>\n                            </tr>\n                          </table></td>\n                        <td width=\"0\" align=\"right\" valign=\"top\" class=\"fontBlack\"><a href=\"javascript:ShowHide('success_message');\" class=\"fontBlack\" title='");
                            out.print(bnd.getString("sdp.home.hide"));
                            out.write("'>X</a></td>\n                      </tr>\n                    </table>\n                  </div>\n   \t         </td>\n  \t        </tr>\n");
                            int evalDoAfterBody = _jspx_th_logic_present_1.doAfterBody();
                            if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                                break;
                        } while (true);
                    }
                    if (_jspx_th_logic_present_1.doEndTag() == Tag.SKIP_PAGE)
                        return;
                    presentTagPool.reuse(_jspx_th_logic_present_1);
                    // Error messages follow the same pattern: session scope first, with removal,
                    // then request scope.
                    out.write("\n<!-- For success message - end -->\t\t\n\n<!-- For error message - start -->\n");
                    out.write('\n');
                    //  logic:present
                    PresentTag _jspx_th_logic_present_2 = (PresentTag) presentTagPool.get(PresentTag.class);
                    // Failure message from session scope, shown only when operation_failed is in
                    // the session, using the invalid-operation icon.
                    _jspx_th_logic_present_2.setPageContext(_jspx_page_context);
                    _jspx_th_logic_present_2.setParent(_jspx_th_html_form_0);
                    _jspx_th_logic_present_2.setScope("session");
                    _jspx_th_logic_present_2.setName("operation_failed");
                    int _jspx_eval_logic_present_2 = _jspx_th_logic_present_2.doStartTag();
                    if (_jspx_eval_logic_present_2 != Tag.SKIP_BODY) {
                        do {
                            out.write("\n\t\t<tr>\n\t\t <td>\n\t\t  <div id=\"error_message_session\"> \n                    <table border=\"0\" align=\"center\" cellpadding=\"5\" cellspacing=\"0\">\n                      <tr> \n                        <td align=\"left\" valign=\"top\"> <table border=\"0\" align=\"center\" cellpadding=\"2\" cellspacing=\"0\" class=\"whitebgBorder\">\n                            <tr class =\" rowOdd\"> \n                              <td align=\"left\" valign=\"top\"><img src=\"/images/invalidoperationicon.gif\" width=\"18\" height=\"19\" hspace=\"4\" vspace=\"0\"></td>\n                              <td align=\"left\" valign=\"top\" class=\"fontBlack\">");
                            // Writes the session's operation_failed value into the message cell as
                            // it is.
                            out.print(request.getSession().getAttribute("operation_failed"));

                            out.write(" </td>\n                            </tr>\n                          </table></td>\n                        <td width=\"0\" align=\"right\" valign=\"top\" class=\"fontBlack\"><a href=\"javascript:ShowHide('error_message_session');\" class=\"fontBlack\" title='");
                            out.print(bnd.getString("sdp.home.hide"));
                            out.write("'>X</a></td>\n                      </tr>\n                    </table>\n                  </div>\n   \t         </td>\n        </tr>\n        ");
 // As with success, the session failure message is dropped after display unless ADDOPERATION was
 // set.
 if(addOperation == null){ request.getSession().removeAttribute("operation_failed"); }
        
                            out.write('\n');
                            int evalDoAfterBody = _jspx_th_logic_present_2.doAfterBody();
                            if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                                break;
                        } while (true);
                    }
                    if (_jspx_th_logic_present_2.doEndTag() == Tag.SKIP_PAGE)
                        return;
                    presentTagPool.reuse(_jspx_th_logic_present_2);
                    out.write('\n');
                    out.write('\n');
                    //  logic:present
                    PresentTag _jspx_th_logic_present_3 = (PresentTag) presentTagPool.get(PresentTag.class);
                    // Request-scope failure message, shown only when operation_failed is a request
                    // attribute.
                    _jspx_th_logic_present_3.setPageContext(_jspx_page_context);
                    _jspx_th_logic_present_3.setParent(_jspx_th_html_form_0);
                    _jspx_th_logic_present_3.setScope("request");
                    _jspx_th_logic_present_3.setName("operation_failed");
                    int _jspx_eval_logic_present_3 = _jspx_th_logic_present_3.doStartTag();
                    if (_jspx_eval_logic_present_3 != Tag.SKIP_BODY) {
                        do {
                            out.write("\n\t\t<tr>\n\t\t <td>\n\t\t  <div id=\"error_message\"> \n                    <table border=\"0\" align=\"center\" cellpadding=\"5\" cellspacing=\"0\">\n                      <tr> \n                        <td align=\"left\" valign=\"top\"> <table border=\"0\" align=\"center\" cellpadding=\"2\" cellspacing=\"0\" class=\"whitebgBorder\">\n                            <tr class =\" rowOdd\"> \n                              <td align=\"left\" valign=\"top\"><img src=\"/images/invalidoperationicon.gif\" width=\"18\" height=\"19\" hspace=\"4\" vspace=\"0\"></td>\n                              <td align=\"left\" valign=\"top\" class=\"fontBlack\">");
                            // Writes the request attribute's value, which lasts only for this
                            // request.
                            out.print(request.getAttribute("operation_failed"));
                            out.write(" </td>\n                            </tr>\n                          </table></td>\n                        <td width=\"0\" align=\"right\" valign=\"top\" class=\"fontBlack\"><a href=\"javascript:ShowHide('error_message');\" class=\"fontBlack\" title='");
                            out.print(bnd.getString("sdp.home.hide"));
                            out.write("'>X</a></td>\n                      </tr>\n                    </table>\n                  </div>\n   \t         </td>\n  \t        </tr>\n");
                            int evalDoAfterBody = _jspx_th_logic_present_3.doAfterBody();
                            if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                                break;
                        } while (true);
                    }
                    if (_jspx_th_logic_present_3.doEndTag() == Tag.SKIP_PAGE)
                        return;
                    presentTagPool.reuse(_jspx_th_logic_present_3);
                    // Info messages follow, with the same session-then-request order.
                    out.write("\n<!-- For error message - end -->\n\n\n<!-- For info message - start -->\n");
                    out.write('\n');
                    //  logic:present
                    PresentTag _jspx_th_logic_present_4 = (PresentTag) presentTagPool.get(PresentTag.class);
                    // Info message from session scope, shown only when operation_info is present,
                    // using the info icon.
                    _jspx_th_logic_present_4.setPageContext(_jspx_page_context);
                    _jspx_th_logic_present_4.setParent(_jspx_th_html_form_0);
                    _jspx_th_logic_present_4.setScope("session");
                    _jspx_th_logic_present_4.setName("operation_info");
                    int _jspx_eval_logic_present_4 = _jspx_th_logic_present_4.doStartTag();
                    if (_jspx_eval_logic_present_4 != Tag.SKIP_BODY) {
                        do {
                            out.write("\n\t\t<tr>\n\t\t <td>\n\t\t  <div id=\"info_message_session\"> \n                    <table border=\"0\" align=\"center\" cellpadding=\"5\" cellspacing=\"0\">\n                      <tr> \n                        <td align=\"left\" valign=\"top\"> <table border=\"0\" align=\"center\" cellpadding=\"2\" cellspacing=\"0\" class=\"whitebgBorder\">\n                            <tr class =\" rowOdd\"> \n                              <td align=\"left\" valign=\"top\"><img src=\"/images/infoicon.gif\" width=\"18\" height=\"19\" hspace=\"4\" vspace=\"0\"></td>\n                              <td align=\"left\" valign=\"top\" class=\"fontBlack\">");
                            out.print(request.getSession().getAttribute("operation_info"));

                            out.write(" </td>\n                            </tr>\n                          </table></td>\n                        <td width=\"0\" align=\"right\" valign=\"top\" class=\"fontBlack\"><a href=\"javascript:ShowHide('info_message_session');\" class=\"fontBlack\" title='");
                            out.print(bnd.getString("sdp.home.hide"));
                            out.write("'>X</a></td>\n                      </tr>\n                    </table>\n                  </div>\n   \t         </td>\n        </tr>\n        ");

				// Drops the session info message after display unless ADDOPERATION is present.
				if(addOperation == null){
				request.getSession().removeAttribute("operation_info");
			}
        
                            out.write('\n');
                            int evalDoAfterBody = _jspx_th_logic_present_4.doAfterBody();
                            if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                                break;
                        } while (true);
                    }
                    if (_jspx_th_logic_present_4.doEndTag() == Tag.SKIP_PAGE)
                        return;
                    presentTagPool.reuse(_jspx_th_logic_present_4);
                    out.write('\n');
                    out.write('\n');
                    //  logic:present
                    PresentTag _jspx_th_logic_present_5 = (PresentTag) presentTagPool.get(PresentTag.class);
                    // Request-scope info message, kept apart from the session box by the
                    // unsuffixed div id info_message.
                    _jspx_th_logic_present_5.setPageContext(_jspx_page_context);
                    _jspx_th_logic_present_5.setParent(_jspx_th_html_form_0);
                    _jspx_th_logic_present_5.setScope("request");
                    _jspx_th_logic_present_5.setName("operation_info");
                    int _jspx_eval_logic_present_5 = _jspx_th_logic_present_5.doStartTag();
                    if (_jspx_eval_logic_present_5 != Tag.SKIP_BODY) {
                        do {
                            out.write("\n\t\t<tr>\n\t\t <td>\n\t\t  <div id=\"info_message\"> \n                    <table border=\"0\" align=\"center\" cellpadding=\"5\" cellspacing=\"0\">\n                      <tr> \n                        <td align=\"left\" valign=\"top\"> <table border=\"0\" align=\"center\" cellpadding=\"2\" cellspacing=\"0\" class=\"whitebgBorder\">\n                            <tr class =\" rowOdd\"> \n                              <td align=\"left\" valign=\"top\"><img src=\"/images/infoicon.gif\" width=\"18\" height=\"19\" hspace=\"4\" vspace=\"0\"></td>\n                              <td align=\"left\" valign=\"top\" class=\"fontBlack\">");
                            out.print(request.getAttribute("operation_info"));
                            out.write(" </td>\n                            </tr>\n                          </table></td>\n                        <td width=\"0\" align=\"right\" valign=\"top\" class=\"fontBlack\"><a href=\"javascript:ShowHide('info_message');\" class=\"fontBlack\" title='");
                            out.print(bnd.getString("sdp.home.hide"));
                            out.write("'>X</a></td>\n                      </tr>\n                    </table>\n                  </div>\n   \t         </td>\n  \t        </tr>\n");
                            int evalDoAfterBody = _jspx_th_logic_present_5.doAfterBody();
                            if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                                break;
                        } while (true);
                    }
                    if (_jspx_th_logic_present_5.doEndTag() == Tag.SKIP_PAGE)
                        return;
                    presentTagPool.reuse(_jspx_th_logic_present_5);
                    // Warning messages come last of the four kinds.
                    out.write("\n<!-- For info message - end -->\n\n\n<!-- For warning message - start -->\n");
                    out.write('\n');
                    //  logic:present
                    PresentTag _jspx_th_logic_present_6 = (PresentTag) presentTagPool.get(PresentTag.class);
                    // Warning message from session scope, shown only when operation_warning is
                    // present, using the warning icon.
                    _jspx_th_logic_present_6.setPageContext(_jspx_page_context);
                    _jspx_th_logic_present_6.setParent(_jspx_th_html_form_0);
                    _jspx_th_logic_present_6.setScope("session");
                    _jspx_th_logic_present_6.setName("operation_warning");
                    int _jspx_eval_logic_present_6 = _jspx_th_logic_present_6.doStartTag();
                    if (_jspx_eval_logic_present_6 != Tag.SKIP_BODY) {
                        do {
                            out.write("\n    <tr>\n        <td>\n            <div id=\"warning_message_session\"> \n                <table border=\"0\" align=\"center\" cellpadding=\"5\" cellspacing=\"0\">\n                    <tr> \n                    <td align=\"left\" valign=\"top\"> <table border=\"0\" align=\"center\" cellpadding=\"2\" cellspacing=\"0\" class=\"whitebgBorder\">\n                        <tr class =\" rowOdd\"> \n                            <td align=\"left\" valign=\"top\"><img src=\"/images/warningicon.gif\" width=\"18\" height=\"19\" hspace=\"4\" vspace=\"0\"></td>\n                            <td align=\"left\" valign=\"top\" class=\"fontBlack\">");
                            out.print(request.getSession().getAttribute("operation_warning"));

                            out.write(" </td>\n                        </tr>\n                    </table></td>\n                    <td width=\"0\" align=\"right\" valign=\"top\" class=\"fontBlack\"><a href=\"javascript:ShowHide('warning_message_session');\" class=\"fontBlack\" title='");
                            out.print(bnd.getString("sdp.home.hide"));
                            out.write("'>X</a></td>\n                    </tr>\n                </table>\n            </div>\n        </td>\n    </tr>\n    ");
 // Drops the session warning after display unless ADDOPERATION is present, the same rule as the
 // other three kinds.
 if(addOperation == null){ request.getSession().removeAttribute("operation_warning"); }
        
                            out.write('\n');
                            int evalDoAfterBody = _jspx_th_logic_present_6.doAfterBody();
                            if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                                break;
                        } while (true);
                    }
                    if (_jspx_th_logic_present_6.doEndTag() == Tag.SKIP_PAGE)
                        return;
                    presentTagPool.reuse(_jspx_th_logic_present_6);
                    out.write('\n');
                    out.write('\n');
                    //  logic:present
                    PresentTag _jspx_th_logic_present_7 = (PresentTag) presentTagPool.get(PresentTag.class);
                    // Request-scope warning message. Like the other request-scope blocks, it
                    // removes nothing.
                    _jspx_th_logic_present_7.setPageContext(_jspx_page_context);
                    _jspx_th_logic_present_7.setParent(_jspx_th_html_form_0);
                    _jspx_th_logic_present_7.setScope("request");
                    _jspx_th_logic_present_7.setName("operation_warning");
                    int _jspx_eval_logic_present_7 = _jspx_th_logic_present_7.doStartTag();
                    if (_jspx_eval_logic_present_7 != Tag.SKIP_BODY) {
                        do {
                            out.write("\n\t\t<tr>\n\t\t <td>\n\t\t  <div id=\"warning_message\"> \n                    <table border=\"0\" align=\"center\" cellpadding=\"5\" cellspacing=\"0\">\n                      <tr> \n                        <td align=\"left\" valign=\"top\"> <table border=\"0\" align=\"center\" cellpadding=\"2\" cellspacing=\"0\" class=\"whitebgBorder\">\n                            <tr class =\" rowOdd\"> \n                              <td align=\"left\" valign=\"top\"><img src=\"/images/warningicon.gif\" width=\"18\" height=\"19\" hspace=\"4\" vspace=\"0\"></td>\n                              <td align=\"left\" valign=\"top\" class=\"fontBlack\">");
                            out.print(request.getAttribute("operation_warning"));
                            out.write(" </td>\n                            </tr>\n                          </table></td>\n                        <td width=\"0\" align=\"right\" valign=\"top\" class=\"fontBlack\"><a href=\"javascript:ShowHide('warning_message');\" class=\"fontBlack\" title='");
                            out.print(bnd.getString("sdp.home.hide"));
                            out.write("'>X</a></td>\n                      </tr>\n                    </table>\n                  </div>\n   \t         </td>\n  \t        </tr>\n");
                            int evalDoAfterBody = _jspx_th_logic_present_7.doAfterBody();
                            if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                                break;
                        } while (true);
                    }
                    if (_jspx_th_logic_present_7.doEndTag() == Tag.SKIP_PAGE)
                        return;
                    presentTagPool.reuse(_jspx_th_logic_present_7);
                    out.write("\n<!-- For warning message - end -->\n\n\n");
                    // File-picking row. The file input is named theFile, the name the form's
                    // onsubmit reads, and its content is sent as part of the multipart post.
                    out.write("\n                    <tr> \n                      <td height=\"200\" align=\"center\" valign=\"middle\"> \n                        <table border=\"0\" cellspacing=\"1\" cellpadding=\"8\" class=\"whitebgBorder\">\n                          <tr> \n                            <td nowrap bgcolor=\"#EBEBEB\" class=\"fontBlackBold\">");
                    out.print(bnd.getString("sdp.inventory.assetImport.stepOne.locateFile"));
                    out.write("<br>\n                              <img src=\"../images/spacer.gif\" width=\"1\" height=\"8\"><br> \n\t\t\t\t\t\t\t  <input name=\"theFile\" type=\"file\" class=\"formStyle\" style=\"width:460\" size=\"65\"> \n                            </td>\n                          </tr>\n\t\t\t   <tr>\n\t\t\t\t<td nowrap bgcolor=\"#EBEBEB\" class=\"fontBlackBold\">");
                    // Label for the encoding select, followed by a colon padded with non-breaking
                    // spaces.
                    out.print(bnd.getString("sdp.contacts.fileencoding"));
                    out.write(" &nbsp; : &nbsp;\n\t\t\t\t");
                    //  html:select
                    SelectTag _jspx_th_html_select_0 = (SelectTag) selectTagPool.get(SelectTag.class);
                    // html:select bound to the form property fileEncoding, so the chosen option's
                    // value is submitted under that name. Struts marks as selected the option
                    // whose value matches the property's current value.
                    _jspx_th_html_select_0.setPageContext(_jspx_page_context);
                    _jspx_th_html_select_0.setParent(_jspx_th_html_form_0);
                    _jspx_th_html_select_0.setProperty("fileEncoding");
                    _jspx_th_html_select_0.setStyle("WIDTH: 300px");
                    _jspx_th_html_select_0.setStyleClass("formStyle");
                    int _jspx_eval_html_select_0 = _jspx_th_html_select_0.doStartTag();
                    // A return value that is neither SKIP_BODY nor EVAL_BODY_INCLUDE asks for a
                    // buffered body. The page writer is then swapped for a BodyContent, handed to
                    // the tag, and prepared with doInitBody before the options are written into
                    // it.
                    if (_jspx_eval_html_select_0 != Tag.SKIP_BODY) {
                        if (_jspx_eval_html_select_0 != BodyTag.EVAL_BODY_INCLUDE) {
                            out = _jspx_page_context.pushBody();
                            _jspx_th_html_select_0.setBodyContent((BodyContent) out);
                            _jspx_th_html_select_0.doInitBody();
                        }
                        // The options loop runs once unless the select's doAfterBody asks for
                        // another pass. Any output inside it goes to whichever writer out holds
                        // now.
                        do {
                            out.write("\n\t\t\t\t\t");
                            //  html:option
                            OptionTag _jspx_th_html_option_0 = (OptionTag) optionTagPool.get(OptionTag.class);
                            // Each option names the select as its parent. Its value is the
                            // encoding name submitted as fileEncoding, here ISO-8859-1 for the
                            // European Latin label.
                            _jspx_th_html_option_0.setPageContext(_jspx_page_context);
                            _jspx_th_html_option_0.setParent(_jspx_th_html_select_0);
                            _jspx_th_html_option_0.setValue("ISO-8859-1");
                            int _jspx_eval_html_option_0 = _jspx_th_html_option_0.doStartTag();
                            // The same buffering rule as for the select: for a buffered body, out
                            // is switched to a new BodyContent and the option collects its label
                            // there.
                            if (_jspx_eval_html_option_0 != Tag.SKIP_BODY) {
                                if (_jspx_eval_html_option_0 != BodyTag.EVAL_BODY_INCLUDE) {
                                    out = _jspx_page_context.pushBody();
                                    _jspx_th_html_option_0.setBodyContent((BodyContent) out);
                                    _jspx_th_html_option_0.doInitBody();
                                }
                                do {
                                    // The option's body is just the localized label. Struts uses
                                    // the collected body text as the visible option label.
                                    out.print(bnd.getString("sdp.contacts.fileencoding.useuropeanlatin"));
                                    int evalDoAfterBody = _jspx_th_html_option_0.doAfterBody();
                                    if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                                        break;
                                } while (true);
                                // popBody must match the pushBody above only when a body was
                                // pushed. It gives back the select's writer, so the next option is
                                // written into the select's body, not into the option's buffer.
                                if (_jspx_eval_html_option_0 != BodyTag.EVAL_BODY_INCLUDE)
                                    out = _jspx_page_context.popBody();
                            }
                            // A SKIP_PAGE answer ends the page inside the select; otherwise the
                            // option handler goes back to its pool before the next option takes
                            // one.
                            if (_jspx_th_html_option_0.doEndTag() == Tag.SKIP_PAGE)
                                return;
                            optionTagPool.reuse(_jspx_th_html_option_0);
                            out.write("\n\t\t\t\t\t");
                            //  html:option
                            OptionTag _jspx_th_html_option_1 = (OptionTag) optionTagPool.get(OptionTag.class);
                            _jspx_th_html_option_1.setPageContext(_jspx_page_context);
                            _jspx_th_html_option_1.setParent(_jspx_th_html_select_0);
                            // Second option: the MS932 encoding name, shown with the Windows
                            // Japanese label.
                            _jspx_th_html_option_1.setValue("MS932");
                            int _jspx_eval_html_option_1 = _jspx_th_html_option_1.doStartTag();
                            if (_jspx_eval_html_option_1 != Tag.SKIP_BODY) {
                                if (_jspx_eval_html_option_1 != BodyTag.EVAL_BODY_INCLUDE) {
                                    out = _jspx_page_context.pushBody();
                                    _jspx_th_html_option_1.setBodyContent((BodyContent) out);
                                    _jspx_th_html_option_1.doInitBody();
                                }
                                do {
                                    // Writes the Windows Japanese label into whichever writer out
                                    // holds, either the option's own buffer or the select's body.
                                    out.print(bnd.getString("sdp.contacts.fileencoding.windowsjapanese"));
                                    int evalDoAfterBody = _jspx_th_html_option_1.doAfterBody();
                                    if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                                        break;
                                } while (true);
                                if (_jspx_eval_html_option_1 != BodyTag.EVAL_BODY_INCLUDE)
                                    out = _jspx_page_context.popBody();
                            }
                            if (_jspx_th_html_option_1.doEndTag() == Tag.SKIP_PAGE)
                                return;
                            optionTagPool.reuse(_jspx_th_html_option_1);
                            out.write("\n\t\t\t\t\t");
                            //  html:option
                            OptionTag _jspx_th_html_option_2 = (OptionTag) optionTagPool.get(OptionTag.class);
                            _jspx_th_html_option_2.setPageContext(_jspx_page_context);
                            _jspx_th_html_option_2.setParent(_jspx_th_html_select_0);
                            // Third option: Big5, shown with the Chinese label.
                            _jspx_th_html_option_2.setValue("Big5");
                            int _jspx_eval_html_option_2 = _jspx_th_html_option_2.doStartTag();
                            if (_jspx_eval_html_option_2 != Tag.SKIP_BODY) {
                                if (_jspx_eval_html_option_2 != BodyTag.EVAL_BODY_INCLUDE) {
                                    out = _jspx_page_context.pushBody();
                                    _jspx_th_html_option_2.setBodyContent((BodyContent) out);
                                    _jspx_th_html_option_2.doInitBody();
                                }
                                do {
                                    out.print(bnd.getString("sdp.contacts.fileencoding.chinese"));
                                    int evalDoAfterBody = _jspx_th_html_option_2.doAfterBody();
                                    if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                                        break;
                                } while (true);
                                if (_jspx_eval_html_option_2 != BodyTag.EVAL_BODY_INCLUDE)
                                    out = _jspx_page_context.popBody();
                            }
                            if (_jspx_th_html_option_2.doEndTag() == Tag.SKIP_PAGE)
                                return;
                            optionTagPool.reuse(_jspx_th_html_option_2);
                            out.write("\n\t\t\t\t\t");
                            //  html:option
                            OptionTag _jspx_th_html_option_3 = (OptionTag) optionTagPool.get(OptionTag.class);
                            _jspx_th_html_option_3.setPageContext(_jspx_page_context);
                            _jspx_th_html_option_3.setParent(_jspx_th_html_select_0);
                            // Fourth option: JISAutoDetect, shown with the automatic Japanese
                            // label.
                            _jspx_th_html_option_3.setValue("JISAutoDetect");
                            int _jspx_eval_html_option_3 = _jspx_th_html_option_3.doStartTag();
                            if (_jspx_eval_html_option_3 != Tag.SKIP_BODY) {
                                if (_jspx_eval_html_option_3 != BodyTag.EVAL_BODY_INCLUDE) {
                                    out = _jspx_page_context.pushBody();
                                    _jspx_th_html_option_3.setBodyContent((BodyContent) out);
                                    _jspx_th_html_option_3.doInitBody();
                                }
                                do {
                                    out.print(bnd.getString("sdp.contacts.fileencoding.autojapanese"));
                                    int evalDoAfterBody = _jspx_th_html_option_3.doAfterBody();
                                    if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                                        break;
                                } while (true);
                                if (_jspx_eval_html_option_3 != BodyTag.EVAL_BODY_INCLUDE)
                                    out = _jspx_page_context.popBody();
                            }
                            if (_jspx_th_html_option_3.doEndTag() == Tag.SKIP_PAGE)
                                return;
                            optionTagPool.reuse(_jspx_th_html_option_3);
                            out.write("\n\t\t\t\t\t");
                            //  html:option
                            OptionTag _jspx_th_html_option_4 = (OptionTag) optionTagPool.get(OptionTag.class);
                            _jspx_th_html_option_4.setPageContext(_jspx_page_context);
                            _jspx_th_html_option_4.setParent(_jspx_th_html_select_0);
                            // Fifth option: UTF-8.
                            _jspx_th_html_option_4.setValue("UTF-8");
                            int _jspx_eval_html_option_4 = _jspx_th_html_option_4.doStartTag();
                            if (_jspx_eval_html_option_4 != Tag.SKIP_BODY) {
                                if (_jspx_eval_html_option_4 != BodyTag.EVAL_BODY_INCLUDE) {
                                    out = _jspx_page_context.pushBody();
                                    _jspx_th_html_option_4.setBodyContent((BodyContent) out);
                                    _jspx_th_html_option_4.doInitBody();
                                }
                                do {
                                    out.print(bnd.getString("sdp.contacts.fileencoding.utfeight"));
                                    int evalDoAfterBody = _jspx_th_html_option_4.doAfterBody();
                                    if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                                        break;
                                } while (true);
                                if (_jspx_eval_html_option_4 != BodyTag.EVAL_BODY_INCLUDE)
                                    out = _jspx_page_context.popBody();
                            }
                            if (_jspx_th_html_option_4.doEndTag() == Tag.SKIP_PAGE)
                                return;
                            optionTagPool.reuse(_jspx_th_html_option_4);
                            out.write("\n\t\t\t\t\t");
                            //  html:option
                            OptionTag _jspx_th_html_option_5 = (OptionTag) optionTagPool.get(OptionTag.class);
                            _jspx_th_html_option_5.setPageContext(_jspx_page_context);
                            _jspx_th_html_option_5.setParent(_jspx_th_html_select_0);
                            // Sixth option: UTF-16.
                            _jspx_th_html_option_5.setValue("UTF-16");
                            int _jspx_eval_html_option_5 = _jspx_th_html_option_5.doStartTag();
                            if (_jspx_eval_html_option_5 != Tag.SKIP_BODY) {
                                if (_jspx_eval_html_option_5 != BodyTag.EVAL_BODY_INCLUDE) {
                                    out = _jspx_page_context.pushBody();
                                    _jspx_th_html_option_5.setBodyContent((BodyContent) out);
                                    _jspx_th_html_option_5.doInitBody();
                                }
                                do {
                                    out.print(bnd.getString("sdp.contacts.fileencoding.utfsixteen"));
                                    int evalDoAfterBody = _jspx_th_html_option_5.doAfterBody();
                                    if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                                        break;
                                } while (true);
                                if (_jspx_eval_html_option_5 != BodyTag.EVAL_BODY_INCLUDE)
                                    out = _jspx_page_context.popBody();
                            }
                            if (_jspx_th_html_option_5.doEndTag() == Tag.SKIP_PAGE)
                                return;
                            optionTagPool.reuse(_jspx_th_html_option_5);
                            out.write("\n\t\t\t\t\t");
                            //  html:option
                            OptionTag _jspx_th_html_option_6 = (OptionTag) optionTagPool.get(OptionTag.class);
                            _jspx_th_html_option_6.setPageContext(_jspx_page_context);
                            _jspx_th_html_option_6.setParent(_jspx_th_html_select_0);
                            // Seventh option: EUC-KR, shown with the Korean label.
                            _jspx_th_html_option_6.setValue("EUC-KR");
                            int _jspx_eval_html_option_6 = _jspx_th_html_option_6.doStartTag();
                            if (_jspx_eval_html_option_6 != Tag.SKIP_BODY) {
                                if (_jspx_eval_html_option_6 != BodyTag.EVAL_BODY_INCLUDE) {
                                    out = _jspx_page_context.pushBody();
                                    _jspx_th_html_option_6.setBodyContent((BodyContent) out);
                                    _jspx_th_html_option_6.doInitBody();
                                }
                                do {
                                    out.print(bnd.getString("sdp.contacts.fileencoding.korean"));
                                    int evalDoAfterBody = _jspx_th_html_option_6.doAfterBody();
                                    if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                                        break;
                                } while (true);
                                if (_jspx_eval_html_option_6 != BodyTag.EVAL_BODY_INCLUDE)
                                    out = _jspx_page_context.popBody();
                            }
                            if (_jspx_th_html_option_6.doEndTag() == Tag.SKIP_PAGE)
                                return;
                            optionTagPool.reuse(_jspx_th_html_option_6);
                            out.write("\n\t\t\t\t\t");
                            //  html:option
                            OptionTag _jspx_th_html_option_7 = (OptionTag) optionTagPool.get(OptionTag.class);
                            _jspx_th_html_option_7.setPageContext(_jspx_page_context);
                            _jspx_th_html_option_7.setParent(_jspx_th_html_select_0);
                            // Eighth and last option: GB2312, shown with the simplified Chinese
                            // label under the key sdp.contacts.fileencoding.simplifiedchiese.
                            _jspx_th_html_option_7.setValue("GB2312");
                            int _jspx_eval_html_option_7 = _jspx_th_html_option_7.doStartTag();
                            if (_jspx_eval_html_option_7 != Tag.SKIP_BODY) {
                                if (_jspx_eval_html_option_7 != BodyTag.EVAL_BODY_INCLUDE) {
                                    out = _jspx_page_context.pushBody();
                                    _jspx_th_html_option_7.setBodyContent((BodyContent) out);
                                    _jspx_th_html_option_7.doInitBody();
                                }
                                do {
                                    out.print(bnd.getString("sdp.contacts.fileencoding.simplifiedchiese"));
                                    int evalDoAfterBody = _jspx_th_html_option_7.doAfterBody();
                                    if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                                        break;
                                } while (true);
                                if (_jspx_eval_html_option_7 != BodyTag.EVAL_BODY_INCLUDE)
                                    out = _jspx_page_context.popBody();
                            }
                            if (_jspx_th_html_option_7.doEndTag() == Tag.SKIP_PAGE)
                                return;
                            optionTagPool.reuse(_jspx_th_html_option_7);
                            out.write("\n\t\t\t\t");
                            // Ends the select's body pass. The trailing newline and tabs were
                            // written into the same writer as the options.
                            int evalDoAfterBody = _jspx_th_html_select_0.doAfterBody();
                            if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                                break;
                        } while (true);
                        // Restores the page writer only if the select had pushed a buffer. Later
                        // writes, including the select's own end tag output, then go to the page
                        // rather than into the body buffer.
                        if (_jspx_eval_html_select_0 != BodyTag.EVAL_BODY_INCLUDE)
                            out = _jspx_page_context.popBody();
                    }
                    // The select's doEndTag writes the finished select element. A SKIP_PAGE answer
                    // stops rendering before the handler is handed back.
                    if (_jspx_th_html_select_0.doEndTag() == Tag.SKIP_PAGE)
                        return;
                    selectTagPool.reuse(_jspx_th_html_select_0);
                    // Lower wizard controls repeat the upper ones: a disabled previous button, a
                    // next submit button named step, and an exit button that closes the window.
                    out.write(" \n\t\t\t\t</td>\n\t\t           </tr>\t\n                        </table>\n                        <br>\n                        <br>\n                        <br>\n                        <!--Start List View-->\n                        <!--End List View-->\n                      </td>\n                    </tr>\n                    <tr>\n                      <td align=\"left\" valign=\"top\" class=\"filter\"><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n                          <tr> \n                            <td>&nbsp;</td>\n                            <td align=\"right\"> \n                              <!--Start wizard controls -->\n                              <table border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\n                                <tr> \n                                  <td><input name=\"addnew22323\" type=\"button\" class=\"formStylebutton\" id=\"addnew22323\" style=\"width:80;height:20\" title=\"");
                    out.print(bnd.getString("sdp.reports.CRWizardCtrls.exitTitle"));
                    out.write("\" value=\"");
                    // Same previous label as the upper button, written by its own helper with its
                    // own handler from the pool.
                    if (_jspx_meth_bean_message_3(_jspx_th_html_form_0, _jspx_page_context))
                        return;
                    out.write("\" disabled></td>\n\n                                  <td>\n\t\t\t\t\t\t\t\t  <input name=\"step\" type=\"submit\" class=\"formStylebuttonact\" id=\"addnew223222\" style=\"width:60;height:20\" title=\"");
                    out.print(bnd.getString("sdp.contacts.csv.nextstep"));
                    out.write("\" value=\"");
                    if (_jspx_meth_bean_message_4(_jspx_th_html_form_0, _jspx_page_context))
                        return;
                    // A second hidden element with id filename, holding the same prompt.
                    // getElementById returns the first match in the document, which is the upper
                    // one.
                    out.write("\">\n\n\t<input type=\"hidden\" value=\"");
                    out.print(bnd.getString("sdp.admin.requester.csvimport.choosefile"));
                    out.write("\" id=\"filename\">\t\t\t\t  </td>\n                                  <td width=\"80\" align=\"right\"> <input name=\"addnew2232224\" type=\"button\" class=\"formStylebutton\" id=\"addnew2232224\" style=\"width:60;height:20\" title=\"");
                    out.print(bnd.getString("sdp.contacts.csv.exitwizard"));
                    out.write("\" onClick=\"javascript:window.close()\" value=\"");
                    // Exit label for the lower exit button. As above, a true result stops
                    // rendering.
                    if (_jspx_meth_bean_message_5(_jspx_th_html_form_0, _jspx_page_context))
                        return;
                    out.write("\">\n</td>\n                                </tr>\n                              </table></td>\n                          </tr>\n                        </table></td>\n                    </tr>\n                  </table></td>\n              </tr>\n              <tr>\n                <td height=\"10\" background=\"../images/mes_gren.gif\" class=\"fontBlack\"><img src=\"../images/spacer.gif\" width=\"1\" height=\"10\"></td>\n              </tr>\n            </table></td>\n        </tr>\n      </table></td>\n  </tr>\n</table>\n");
                    // End of the form's body pass; it repeats only on EVAL_BODY_AGAIN.
                    int evalDoAfterBody = _jspx_th_html_form_0.doAfterBody();
                    if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                        break;
                } while (true);
            }
            // The form's doEndTag closes the form element. A SKIP_PAGE answer returns before the
            // closing body and html tags are written.
            if (_jspx_th_html_form_0.doEndTag() == Tag.SKIP_PAGE)
                return;
            formTagPool.reuse(_jspx_th_html_form_0);
            // Closes the document once the form tag has finished normally.
            out.write("\n</body>\n</html>\n");
          } catch (Throwable t) {
            // SkipPageException is not treated as an error, so output already written stands. Any
            // other Throwable, including those thrown by the message helpers, is handled below.
            if (!(t instanceof SkipPageException)){
              // Goes back to the page's own writer in case the failure happened while out pointed
              // at a select or option body buffer.
              out = _jspx_out;
              // Clears the output still in the buffer so the error handling does not append to a
              // half-written page. A writer with a buffer size of 0 has nothing to clear and is
              // left alone.
              if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
              // handlePageException either forwards to the configured error handling or rethrows.
              // It is called only if the page context was obtained; a failure before that is
              // dropped here.
              if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
          } finally {
            // Runs on every exit, including the early returns on SKIP_PAGE, so the page context
            // goes back to the factory that made it. A null factory means setup failed before any
            // context existed.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
          }
        }

        /**
         * Writes the localized wizard previous label into the page through a pooled bean:message
         * handler whose parent is the form. It returns true only when the tag's doEndTag asks to
         * skip the rest of the page, and the caller then stops rendering. Throwable propagates to
         * _jspService's catch.
         */
        private boolean _jspx_meth_bean_message_0(JspTag parentForm, PageContext jspPageContext)
                throws Throwable {
            PageContext pageContext = jspPageContext;
            JspWriter out = jspPageContext.getOut();
            //  bean:message
            MessageTag _jspx_th_bean_message_0 = (MessageTag) messageTagPool.get(MessageTag.class);
            // The message tag writes into jspPageContext's current writer, which is the page
            // writer here, since no body buffer is open while the form body runs.
            _jspx_th_bean_message_0.setPageContext(jspPageContext);
            _jspx_th_bean_message_0.setParent((Tag) parentForm);
            // Resource key for the previous label.
            _jspx_th_bean_message_0.setKey("sdp.admin.home.wizard.previous");
            // The message text is written during doStartTag; its return value is not needed
            // because this tag has no body.
            _jspx_th_bean_message_0.doStartTag();
            // The handler goes back to the pool only on a normal end; a SKIP_PAGE answer returns
            // before reuse.
            if (_jspx_th_bean_message_0.doEndTag() == Tag.SKIP_PAGE)
                return true;
            messageTagPool.reuse(_jspx_th_bean_message_0);
            return false;
        }

        /**
         * Writes the wizard next label into the page for the upper submit button, with the same
         * SKIP_PAGE rule as the previous-label helper.
         */
        private boolean _jspx_meth_bean_message_1(JspTag parentForm, PageContext jspPageContext)
                throws Throwable {
            PageContext pageContext = jspPageContext;
            JspWriter out = jspPageContext.getOut();
            //  bean:message
            MessageTag _jspx_th_bean_message_1 = (MessageTag) messageTagPool.get(MessageTag.class);
            _jspx_th_bean_message_1.setPageContext(jspPageContext);
            _jspx_th_bean_message_1.setParent((Tag) parentForm);
            // Resource key for the next label; the lower submit button looks up the same key
            // through _jspx_meth_bean_message_4.
            _jspx_th_bean_message_1.setKey("sdp.admin.home.wizard.next");
            _jspx_th_bean_message_1.doStartTag();
            if (_jspx_th_bean_message_1.doEndTag() == Tag.SKIP_PAGE)
                return true;
            messageTagPool.reuse(_jspx_th_bean_message_1);
            return false;
        }

        /**
         * Writes the exit label into the page for the upper exit button. It returns true only when
         * the tag asks to skip the page.
         */
        private boolean _jspx_meth_bean_message_2(JspTag parentForm, PageContext jspPageContext)
                throws Throwable {
            PageContext pageContext = jspPageContext;
            JspWriter out = jspPageContext.getOut();
            //  bean:message
            MessageTag _jspx_th_bean_message_2 = (MessageTag) messageTagPool.get(MessageTag.class);
            _jspx_th_bean_message_2.setPageContext(jspPageContext);
            _jspx_th_bean_message_2.setParent((Tag) parentForm);
            // Resource key for the exit label, shared with _jspx_meth_bean_message_5.
            _jspx_th_bean_message_2.setKey("sdp.reports.CRWizardCtrls.exit");
            _jspx_th_bean_message_2.doStartTag();
            if (_jspx_th_bean_message_2.doEndTag() == Tag.SKIP_PAGE)
                return true;
            messageTagPool.reuse(_jspx_th_bean_message_2);
            return false;
        }

        /**
         * Writes the previous label for the lower disabled button. It matches
         * _jspx_meth_bean_message_0 except that it is a separate call with its own pooled handler.
         */
        private boolean _jspx_meth_bean_message_3(JspTag parentForm, PageContext jspPageContext)
                throws Throwable {
            PageContext pageContext = jspPageContext;
            JspWriter out = jspPageContext.getOut();
            //  bean:message
            MessageTag _jspx_th_bean_message_3 = (MessageTag) messageTagPool.get(MessageTag.class);
            _jspx_th_bean_message_3.setPageContext(jspPageContext);
            _jspx_th_bean_message_3.setParent((Tag) parentForm);
            // Same key as the upper previous button, so both disabled buttons show the same label.
            _jspx_th_bean_message_3.setKey("sdp.admin.home.wizard.previous");
            _jspx_th_bean_message_3.doStartTag();
            if (_jspx_th_bean_message_3.doEndTag() == Tag.SKIP_PAGE)
                return true;
            messageTagPool.reuse(_jspx_th_bean_message_3);
            return false;
        }

        /**
         * Writes the next label for the lower submit button. A true result makes _jspService
         * return before the form is closed.
         */
        private boolean _jspx_meth_bean_message_4(JspTag parentForm, PageContext jspPageContext)
                throws Throwable {
            PageContext pageContext = jspPageContext;
            JspWriter out = jspPageContext.getOut();
            //  bean:message
            MessageTag _jspx_th_bean_message_4 = (MessageTag) messageTagPool.get(MessageTag.class);
            _jspx_th_bean_message_4.setPageContext(jspPageContext);
            _jspx_th_bean_message_4.setParent((Tag) parentForm);
            // Same next key as the upper submit button.
            _jspx_th_bean_message_4.setKey("sdp.admin.home.wizard.next");
            _jspx_th_bean_message_4.doStartTag();
            if (_jspx_th_bean_message_4.doEndTag() == Tag.SKIP_PAGE)
                return true;
            messageTagPool.reuse(_jspx_th_bean_message_4);
            return false;
        }

        /**
         * Writes the exit label for the lower exit button, the last tag helper the page calls
         * before the form ends.
         */
        private boolean _jspx_meth_bean_message_5(JspTag parentForm, PageContext jspPageContext)
                throws Throwable {
            PageContext pageContext = jspPageContext;
            JspWriter out = jspPageContext.getOut();
            //  bean:message
            MessageTag _jspx_th_bean_message_5 = (MessageTag) messageTagPool.get(MessageTag.class);
            _jspx_th_bean_message_5.setPageContext(jspPageContext);
            _jspx_th_bean_message_5.setParent((Tag) parentForm);
            // Same exit key as the upper exit button.
            _jspx_th_bean_message_5.setKey("sdp.reports.CRWizardCtrls.exit");
            _jspx_th_bean_message_5.doStartTag();
            if (_jspx_th_bean_message_5.doEndTag() == Tag.SKIP_PAGE)
                return true;
            messageTagPool.reuse(_jspx_th_bean_message_5);
            return false;
        }
    }
