/*
 * Renders a popup that submits a record for approval and, on first display, shows the approval
 * mail form. _jspService first writes the shared head: stylesheets tagged with the build number, a
 * locale-specific stylesheet, and script includes that depend on the session. When the SUBMIT
 * parameter is present, it hands the request to ApprovalUtil, reloads the opener on the work order
 * and returns. Otherwise it fills the subject and body from the notification templates for the
 * MODULE and ITEMID record, or shows mail-server messages when outgoing mail is not configured.
 * The three helper methods borrow Struts message tags from a pool that _jspInit creates and
 * _jspDestroy releases.
 */
package org.apache.jsp.approval;

import com.adventnet.ds.query.SelectQuery;
import com.adventnet.persistence.DataObject;
import com.adventnet.servicedesk.helpdesk.util.ApprovalUtil;
import com.adventnet.servicedesk.helpdesk.util.NotificationUtil;
import com.adventnet.servicedesk.notification.util.NotificationFactory;
import com.adventnet.servicedesk.notification.util.NotificationStringParser;
import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDAuthorizationUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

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

public final class SubmitForApproval_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Paths of the included fragments this page is built from, reported to the container through
   * getDependants.
   */
  private static java.util.Vector _jspx_dependants;

  static {
    _jspx_dependants = new java.util.Vector(2);
    _jspx_dependants.add("/jsp/SDPIncludes.jspf");
    _jspx_dependants.add("/approval/ApprovalSubmitForm.jspf");
  }

  /**
   * Pool of Struts message tag handlers that take a key attribute and no body. The three
   * _jspx_meth_bean_message helpers share it. It exists between _jspInit and _jspDestroy.
   */
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_bean_message_key_nobody;

  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  public void _jspInit() {
    // The pool needs the servlet config, so it is built once at init before any request uses the
    // helpers.
    _jspx_tagPool_bean_message_key_nobody = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
  }

  public void _jspDestroy() {
    _jspx_tagPool_bean_message_key_nobody.release();
  }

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
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html; charset=UTF-8");
      // The arguments give no error page, a session, an 8192-byte buffer and auto-flush. The catch
      // block clears that buffer when an error occurs.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

out.write("\n\n\n\n\n\n\n\n\n\n");
// Resolves every visible label on the page against the request's locale.
SDResourceBundle bnd = new SDResourceBundle(request);
out.write('\n');

	// The build number is appended as a query string to each static URL, so a new build yields new
	// URLs and browsers fetch fresh files.
	String buildNum = SDDataManager.getInstance().getBuildNumber();

out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"/style/style.css?");
out.print(buildNum);
out.write("\"/>\n<link rel=\"SHORTCUT ICON\" href=\"/images/favicon.ico\"/>\n");

	java.util.Locale loc = ResourcesUtil.getInstance().getLocale(request);
	String cssLink="/style/style.css";
	// With no locale the default stylesheet stays. A language of "zh", trimmed and matched in any
	// case, switches to the zh stylesheet.
	if(loc != null){
		if(loc.getLanguage().trim().equalsIgnoreCase("zh")){
			cssLink = "/style/style_zh.css";
		}
	}
	// Flags on the request that stylesheets have already been written for it.
	request.setAttribute("CSS_SET", "true");

out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"");
out.print(cssLink);
out.write('?');
out.print(buildNum);
out.write("\"/>\n");

	// Used only in the no-mail branch, to decide whether the user gets the configure link or the
	// contact-admin text.
	SDAuthorizationUtil adminUtil = SDAuthorizationUtil.getInstance();	
	
	// A session holding userType gets the full script bundle, which is passed the context path,
	// build number and locale. Any other session gets only the common and validation scripts.
	if(request.getSession().getAttribute("userType") != null){
	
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

	}
	else{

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

// callme sends the opener window to the outgoing mail settings and closes this popup. The admin
// link in the no-mail branch calls it.
out.write("\n\n\n\n\n\n\n<script language=\"javascript\">\nfunction callme()\n{\n    top.window.opener.location.assign('/EMailDef.do?mailType=outgoing');\n    window.close();\n}\n</script>\n");

// The same ITEMID feeds the submit branch and the form's hidden field, so the post-back carries
// the id shown on first display.
String itemId = request.getParameter("ITEMID");

	// The form always posts a hidden SUBMIT field, so its presence marks a post-back rather than
	// the first display.
	if(request.getParameter("SUBMIT")!=null)
	{
		// The module passed here is always "Request", whatever MODULE was sent.
		ApprovalUtil.getInstance().submitForApproval(request,"Request");

out.write("\n\t<script>\t\t\n\t\tvar url = \"/WorkOrder.do?woMode=viewWO&woID=");
// the raw parameter lands inside a script string, so it is URL-encoded first
out.print( itemId == null ? null : java.net.URLEncoder.encode(itemId, "UTF-8") );
out.write("&APPROVALSUBMIT=true\";\n\t\twindow.opener.location.href=url;\n\t\twindow.close();\t\t\n\t</script>\n\t");
// Returning here skips the form and the closing tags. The finally block still releases the page
// context.
return;
	}

out.write("\n<body onLoad=\"SDP_CreateHTMLArea('HTMLDesc',' insertimage ')\">\n<form name=\"NotifyForm\" method=\"post\">\n\t<table width=\"100%\" border=\"0\" cellpadding=\"3\" cellspacing=\"0\">\n\t\t<tr class=\"whitebgBorder\"> \n\t\t\t<td align=\"left\" valign=\"middle\" class=\"tableHead\" colspan=\"3\">\n\t\t\t\t");
out.print(bnd.getString("sdp.approve.approval.submitforaction"));
out.write("\n\t\t\t</td>\n\t\t</tr>\n\t\t<tr> \n\t\t\t<td height=\"20\" align=\"right\" valign=\"top\" colspan=\"3\" class=\"fontBlack\"> \n\t\t\t\t[ <a href=\"javascript:window.close()\" class=\"fontBlack\">");
out.print(bnd.getString("sdp.common.close"));
out.write("</a> ]\n\t\t\t</td>\n\t\t</tr>\n        ");

		// The form is rendered only when outgoing mail is set up. Otherwise the page shows the
		// mail-server messages.
		if(ServiceDeskUtil.getInstance().isOutgoingMailConfigured())
		{			

out.write("\n\t\t    ");

			String module = request.getParameter("MODULE");
			// The notification type is "Approval_" plus the module. For example, MODULE=Change
			// gives "Approval_Change", and a missing MODULE gives "Approval_null".
			String notType = "Approval_"+module;
			
out.write("\n<div id=\"sdp.approve.linkerror\" class='hide'>");
out.print(bnd.getString("sdp.approve.linkerror"));
out.write("</div>\n<div id=\"sdp.emailcheck.mailjserror\" class='hide'>");
out.print(bnd.getString("sdp.emailcheck.mailjserror"));
out.write("</div>\n<div id=\"sdp.emailcheck.invalidmailjserror\" class='hide'>");
out.print(bnd.getString("sdp.emailcheck.invalidmailjserror"));
out.write("</div>\n<tr class=\"fontBlack\"> \n\t<td width=\"7%\" height=\"22\" class=\"fontBlack\"><span class=\"mandatory\">*</span>&nbsp;");
out.print(bnd.getString("sdp.common.mail.to"));
out.write("</td>\n\t<td align=\"left\" width=\"90%\" class=\"fontBlack\"><input type=\"text\" name=\"TO\" style=\"width:100%\" class=\"formStyle\" value=\"\" id=\"TO_FIELD\"><div id=\"TO_ADDR\" class=\"autocomplete\"></div><script type=\"text/javascript\">new Ajax.Autocompleter('TO_FIELD', 'TO_ADDR', '/servlet/AJaxServlet?action=searchMailId', {paramName : 'to', tokens: [',',';','\\n']});</script></td>\n\t<td width=\"25px\" align='right'>\n\t");
 // The committee lookup link appears only when ITIL is enabled and the module is exactly "Change".
 if ( ServiceDeskUtil.getInstance().isITILEnabled() && "Change".equals(module) ) { 
out.write("\n\t\t<a href=\"javascript:void(0)\" onClick=\"showURLInDialog('/change/ShowCABList.jsp')\"><img src=\"/images/userslookup.gif\" width=\"20\" height=\"15\" hspace=\"0\" vspace=\"0\" border=\"0\">\n\t\t");
} 
out.write("\n\t</td>\n</tr>\n<!--tr> \n\t<td height=\"22\" class=\"fontBlack\"> cc</td>\n\t<td align=\"left\" class=\"fontBlack\" colspan=\"2\"><input type=\"text\" name=\"CC\" value=\"\" style=\"width:100%\" class=\"formStyle\" id=\"CC_FIELD\"><div id=\"CC_ADDR\" class=\"autocomplete\"></div><script type=\"text/javascript\">new Ajax.Autocompleter('CC_FIELD', 'CC_ADDR', '/servlet/AJaxServlet?action=searchMailId', {paramName : 'to', tokens: [',',';','\\n']});</script></td>\n</tr-->\n<tr> \n\t<td align=\"left\" valign=\"top\" class=\"fontBlack\" height=\"22\"><span class=\"mandatory\">*</span>&nbsp;");
out.print(bnd.getString("sdp.common.subject"));
out.write("</td>\n\t");

			// new Long(itemId) throws NumberFormatException when ITEMID is missing or not numeric.
			// That exception reaches the catch block and the page's exception handling.
			SelectQuery sqlWO = NotificationFactory.getInstance().getSelectQuery(module,new Long(itemId));
			DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sqlWO);		
			// Runs before the subject and content templates are read below, for the same
			// notification type.
			NotificationUtil.getInstance().getNotificationDetails(notType);
			
			String subject = NotificationStringParser.getInstance().getSubjectConfiguration(notType);
			String content = NotificationStringParser.getInstance().getContentConfiguration(notType);
			// For Request, the parser fills placeholders from the loaded record. For Change, the
			// change replace list is applied and then links are built from the item id. For any
			// other module, the templates are shown as configured.
			if("Request".equals(module))
			{
				subject = NotificationStringParser.getInstance().getNotificationString(dObject,subject);				
				content = NotificationStringParser.getInstance().getNotificationString(dObject,content);
			}
			else if("Change".equals(module))
			{				
				subject = NotificationUtil.getInstance().getReplacedString(subject,dObject,NotificationUtil.getInstance().getReplaceListForChange());
				subject = NotificationUtil.getInstance().replaceLink(subject, new Long(itemId), module);
				content = NotificationUtil.getInstance().getReplacedString(content,dObject,NotificationUtil.getInstance().getReplaceListForChange());
				content = NotificationUtil.getInstance().replaceLink(content, new Long(itemId), module);
			}

out.write("\n\t<td align=\"left\" valign=\"top\" colspan=\"2\"><input type=\"text\" name=\"SUBJECT\" value=\"");
// The filled subject goes into the SUBJECT input's value, and the content goes into the HTMLDesc
// textarea that the body's onLoad turns into an HTML editor.
out.print(subject);
out.write("\" style=\"width:100%\" class=\"formStyle\"></td>\n</tr>\n<tr> \n\t<td align=\"left\" valign=\"top\" class=\"fontBlack\">");
out.print(bnd.getString("sdp.common.desc"));
out.write("</td>\n\t<td valign=\"top\" width=\"100%\" colspan=\"2\"> \n\t\t<textarea id=\"HTMLDesc\" name=\"DESCRIPTION\" rows=\"17\" style=\"width:100%\" class=\"formStyleTextarea\">");
out.print(content);
out.write("</textarea>\n\t</td>\n</tr>\n<tr> \n\t<td align=\"left\" valign=\"top\" class=\"fontBlack\">&nbsp;</td>\n\t<td width=\"100%\" align=\"left\" valign=\"top\" colspan=\"2\">\n\t\t<input type=\"hidden\" name=\"TYPE\" value=\"PR_GEN\">\n\t\t<table width=\"100%\" border=\"0\" cellpadding=\"1\" cellspacing=\"0\">\n\t\t\t<tr>\n\t\t\t\t<td align=\"left\" width=\"70px\">\n\t\t\t\t\t<input type=\"hidden\" name=\"ITEMID\" value=\"");
out.print(itemId);
// The visible Send control is a plain button, so the form is posted only through
// checkApprovalForm. The hidden SUBMIT field that follows is what the post-back check looks for.
out.write("\">\t\n\t\t\t\t\t<input type=\"button\" name=\"SUBMIT\" value=\"");
out.print(bnd.getString("sdp.common.send"));
out.write("\" class=\"formStylebuttonAct\" onClick=\"return checkApprovalForm(this.form);\">\n\t\t\t\t\t<input type=\"hidden\" name=\"SUBMIT\" value=\"Send\">\n\t\t\t\t</td>\n\t\t\t\t<td align=\"left\"> \n\t\t\t\t\t<input type=\"submit\" name=\"cancel\" value=\"");
out.print(bnd.getString("sdp.common.cancel"));
out.write("\" onclick=\"javascript:window.close()\" class=\"formStylebutton\" title=\"Cancel\">\n\t\t\t\t</td>\n\t\t\t</tr>\n\t\t</table>\n\t</td>\n</tr>\n<tr>\n\t<td background=\"/images/mes_gren.gif\" class=\"fontBlack\" height=\"10\" colspan=\"3\"><img src=\"/images/spacer.gif\" width=\"1\" height=\"15\"></td>\n</tr>\n");
out.write("\n        ");
}
		else
		{

out.write("\n        <tr class=\"rowOdd\"> \n            <td colspan=\"2\" align=\"center\" valign=\"top\">\n              <br>\n                 <span class=\"fontbigbold\">");
// A true result means the tag asked to skip the rest of the page, so output stops at that point.
if (_jspx_meth_bean_message_0(_jspx_page_context))
        return;
out.write("</span><br><br>\n                 ");
 // Users permitted as SDAdmin get a link that runs callme. All others are told to contact an
 // administrator.
 if(adminUtil.isUserPermitted(request,"SDAdmin")) { 
out.write("\n                    <a href=\"javascript:void(0)\" onclick=\"javascript:callme()\"><span style=\"font-size:15px;font-weight:bold\">");
if (_jspx_meth_bean_message_1(_jspx_page_context))
        return;
out.write("</span></a>\n                 ");
 } else {  
out.write("\n                 <span class=\"fontbigbold\">");
if (_jspx_meth_bean_message_2(_jspx_page_context))
        return;
out.write("</span>\n                 ");
 } 
out.write("\n              <br>\n            </td>\n          </tr>\n        ");
}
out.write("\n\t</table>\n</form>\n</body>\n\n");
} catch (Throwable t) {
      // SkipPageException means the page was stopped on purpose and is not reported. Any other
      // throwable clears the buffered output, when there is a buffer, and goes to the page
      // context's error handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit, including the early returns, so the page context always goes back to
      // the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }

  /**
   * Writes the message for key sdp.common.mail.serverErr. It borrows a handler from the pool,
   * binds it to the page with no parent tag, and runs its start and end. It returns true when
   * doEndTag asks to skip the page, and in that case the handler is not returned to the pool.
   */
  private boolean _jspx_meth_bean_message_0(javax.servlet.jsp.PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  bean:message
    org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag) _jspx_tagPool_bean_message_key_nobody.get(org.apache.struts.taglib.bean.MessageTag.class);
    _jspx_th_bean_message_0.setPageContext(_jspx_page_context);
    _jspx_th_bean_message_0.setParent(null);
    // Message key looked up in the Struts resources for the current locale.
    _jspx_th_bean_message_0.setKey("sdp.common.mail.serverErr");
    int _jspx_eval_bean_message_0 = _jspx_th_bean_message_0.doStartTag();
    if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return true;
    // The handler goes back to the pool only after a normal end tag, so it can serve the next
    // call.
    _jspx_tagPool_bean_message_key_nobody.reuse(_jspx_th_bean_message_0);
    return false;
  }

  /**
   * Same steps as the first helper, for the configure-mail link text with key
   * sdp.common.mail.toConfigure.
   */
  private boolean _jspx_meth_bean_message_1(javax.servlet.jsp.PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  bean:message
    org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_1 = (org.apache.struts.taglib.bean.MessageTag) _jspx_tagPool_bean_message_key_nobody.get(org.apache.struts.taglib.bean.MessageTag.class);
    _jspx_th_bean_message_1.setPageContext(_jspx_page_context);
    _jspx_th_bean_message_1.setParent(null);
    _jspx_th_bean_message_1.setKey("sdp.common.mail.toConfigure");
    int _jspx_eval_bean_message_1 = _jspx_th_bean_message_1.doStartTag();
    if (_jspx_th_bean_message_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return true;
    // Reached only when the page continues, so the pooled handler is reused for later calls.
    _jspx_tagPool_bean_message_key_nobody.reuse(_jspx_th_bean_message_1);
    return false;
  }

  /**
   * Same steps as the first helper, for the contact-admin text with key
   * sdp.common.mail.contactAdmin, shown to users without SDAdmin permission.
   */
  private boolean _jspx_meth_bean_message_2(javax.servlet.jsp.PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  bean:message
    org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_2 = (org.apache.struts.taglib.bean.MessageTag) _jspx_tagPool_bean_message_key_nobody.get(org.apache.struts.taglib.bean.MessageTag.class);
    _jspx_th_bean_message_2.setPageContext(_jspx_page_context);
    _jspx_th_bean_message_2.setParent(null);
    _jspx_th_bean_message_2.setKey("sdp.common.mail.contactAdmin");
    int _jspx_eval_bean_message_2 = _jspx_th_bean_message_2.doStartTag();
    if (_jspx_th_bean_message_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return true;
    // Returning false tells _jspService to keep writing the rest of the page.
    _jspx_tagPool_bean_message_key_nobody.reuse(_jspx_th_bean_message_2);
    return false;
  }
}
