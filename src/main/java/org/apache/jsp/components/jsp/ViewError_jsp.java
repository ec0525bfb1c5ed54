/*
 * Renders an HTML error page for a failed request, setting status 500 when the container hands
 * over a throwable. The page carries Go Back, Send Report and Show Details buttons, then one
 * collapsible row per exception in the cause chain, with each text HTML-escaped by escapeHtml.
 * After the trace, for a logged-in user, it writes a hidden feedback section driven by the
 * FeedBackType request attribute, which this page sets to "Error". That section either shows a
 * prefilled report form or, when the request carries a Send parameter, submits it through Mailer
 * and shows a thank-you panel. An Exception while writing is printed and answered with a redirect
 * to the context root; other throwables go to the page context's exception handling, and the page
 * context is released at the end once a factory was obtained.
 */
package org.apache.jsp.components.jsp;

import com.adventnet.authentication.util.AuthenticationUtil;
import com.adventnet.client.components.mailer.Mailer;
import com.adventnet.client.themes.web.ThemesAPI;
import com.adventnet.client.util.web.ExceptionUtils;
import com.adventnet.client.view.web.StateAPI;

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
 * Prints the exception trace when an exception occurs. 
 */
public final class ViewError_jsp extends org.apache.jasper.runtime.HttpJspBase implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Replaces the five HTML-significant characters with entities, so the text can sit in element
   * content or in single- or double-quoted attributes; other characters are copied unchanged. Null
   * gives the text "null", as out.print would. Example: a<b&"c" becomes a&lt;b&amp;&quot;c&quot;.
   */
  private static String escapeHtml(Object value) {
    if (value == null) {
      return "null";
    }
    String s = value.toString();
    // Sized to the input length as a starting capacity; the buffer grows when entities make the
    // output longer.
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '&': sb.append("&amp;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }
   /**
    * Paths of the included page fragments whose markup is merged into this page's output.
    */
   private static java.util.Vector _jspx_dependants;
	static {
		_jspx_dependants = new java.util.Vector(2);
		_jspx_dependants.add("/components/jsp/InstantFeedback.jsp");
		_jspx_dependants.add("/components/jsp/instantFeedbackThanks.jspf");
	}

  /**
   * Returns the shared static vector itself, not a copy, so callers see and affect the same list.
   */
  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
		// Reads the throwable the container stored for an error page; the 500 status is set only
		// when one is found, so a direct request keeps the default status.
		Throwable exception = org.apache.jasper.runtime.JspRuntimeLibrary.getThrowable(request);
		if (exception != null) {
            response.setStatus(javax.servlet.http.HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        }
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html");
      // No error page URL, a session is required, an 8192-byte output buffer is used and it
      // flushes automatically when full.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;
		// Needed twice below: for the stylesheet link and as the argument to the sendErrorReport
		// script call.
		String themesDir = null;
		try
		{
          themesDir = ThemesAPI.getThemeDirForRequest(request);

        out.write("<html><head><link href=\"");
        out.print(themesDir);
        out.write("/styles/style.css\" rel=\"stylesheet\" type=\"text/css\"/><script src='");
        out.print(request.getContextPath());
        out.write("/framework/javascript/IncludeJS.js' type='text/javascript'></script>\n<script>includeMainScripts('");
        out.print(request.getContextPath());
        out.write("');</script><script>parent.includeJS('");
        out.print(request.getContextPath());
        out.write("/components/javascript/error.js',window);</script></head>\n<body><br>\n<br>\n<br>\n<table width=\"60%\"  border=\"0\" align=\"center\" cellpadding=\"0\" cellspacing=\"0\" class=\"errorBg\"><tr><td><table width=\"100%\"  border=\"0\" cellspacing=\"0\" cellpadding=\"4\"><tr><td rowspan=\"2\" valign=\"top\" class=\"errorImage\">&nbsp;</td> <td nowrap class=\"errorTitle\">Error Occured ! </td></tr> <tr><td height=\"60\" valign=\"top\" class=\"errorContent\">An error when processing the request... </td></tr> <tr><td valign=\"top\">&nbsp;</td> <td align=\"right\" nowrap><input type=\"button\" name=\"Submit\" value=\"&lt; Go Back\" onClick=\"window.history.back()\"> <input type=\"button\" name=\"Submit2\" value=\"Send Report...\" onClick=\"sendErrorReport('");
        out.print(themesDir);
        out.write("');\">\n&nbsp;&nbsp;&nbsp;\n<input type=\"button\" name=\"Submit3\" value=\"Show Details &gt;&gt;\" onClick=\"showDiv('errorData')\">\n&nbsp;</td></tr></table></td></tr>\n<tr id=\"errorData\" class=\"hide\"><td class=\"errorDetails\"><table width=\"100%\"  border=\"0\" cellpadding=\"2\" cellspacing=\"0\" class=\"errorTrace\"><tr><td class=\"errorTraceHdr\">Details : </td></tr> <tr><td> <div id=\"StackTrace\"><table>");
        // Falls back to the exception Struts stores under this request attribute; if both are null
        // the loop runs zero times and the details table stays empty.
        Throwable base = exception;
        if (base == null)
        {
          base = (Throwable) request.getAttribute("org.apache.struts.action.EXCEPTION");
        }
        // Numbers each block so the link's hideShowError(n), image id bulletN and hidden row id
        // exceptionN match; an exception with one cause yields blocks 0 and 1.
        int counter = 0;
        // one block per exception in the cause chain
        while(base != null){
        out.write("<tr><td> caused by </td></tr>\n<tr><td> <a href=\"javascript:hideShowError('");
        out.print(counter);
        out.write("')\"> <img id=\"bullet");
        out.print(counter);
        out.write("\" width=\"8\" height=\"8\" border=\"0\" src=\"");
        out.print(request.getContextPath());
        out.write("/themes/common/images/arrow_up.png\"%></img>\n");
        // Escaped because exception messages can contain markup or quotes.
        out.print(escapeHtml(base.toString()));
        out.write("\n</a> </td></tr>\n<tr  id=\"exception");
        out.print(counter);
        out.write("\" class=\"hide\"><td> ");
        out.print(escapeHtml(ExceptionUtils.getStackTrace(base)));
        out.write(" </td></tr>\n");
        // Steps to the next cause; the loop ends when getCause returns null.
        base = ExceptionUtils.getCause(base); counter++;
        }
        out.write("</table></div> </td></tr></table></td></tr></table>\n");
        // Set before the feedback section so the lookup of FeedBackType below finds "Error" and
        // renders the error-report variant.
        request.setAttribute("FeedBackType","Error");

String fromAddress = null;

      out.write("\n<div style=\"display:none\" id=\"feedBackForm\">");
        // The feedback section is written only when a user credential exists; otherwise the hidden
        // div stays empty.
        if(AuthenticationUtil.getUserCredential() !=null){
      
      out.write("<!-- $Id: InstantFeedback.jsp,v 1.12 2005/03/24 09:27:04 devuser Exp $ -->\n");
        String themeDir = ThemesAPI.getThemeDirForRequest(request);
      long userId = AuthenticationUtil.getUserCredential().getUserId(); 
      // Lookup order is request attribute, then request parameter, then the default "feedBack"; on
      // this page the attribute set above is found first.
      String feedBackType = (String) request.getAttribute("FeedBackType");
      if(feedBackType == null)
            feedBackType = request.getParameter("FeedBackType");
      if(feedBackType == null)
          feedBackType = "feedBack";
      String thanksTitle = " Instant FeedBack";
      if ("Error".equals(feedBackType))
          thanksTitle = " Error Report";
      
      out.write("\n<HTML>\n<HEAD>\n<TITLE>");
        out.print(thanksTitle);
        out.write("</TITLE>\n<META content=\"text/html; charset=iso-8859-1\" http-equiv=\"Content-Type\">\n<link href=\"");
        out.print(themeDir);
        out.write("/styles/style.css\" rel=\"stylesheet\" type=\"text/css\">");
        out.print("<script src='"+request.getContextPath()+"/components/javascript/FormHandling.js' type='text/javascript'></script>");
        out.write("\n</HEAD>\n");
        // A Send parameter means the form was submitted, so the mail is sent and a thank-you panel
        // shown; without it the blank form is written.
        if(request.getParameter("Send")!= null){
    
        String emailId = request.getParameter("FROMADDRESS");
          // Stores the address in the session only when the user changed it from the prefilled
          // default, so the next form rendering offers it first.
          if(!emailId.equals(request.getParameter("DEFAULTFROMADDRESS")))
            session.setAttribute("FROMADDRESS",request.getParameter("FROMADDRESS"));

    // Mailer reads the submitted fields from the request itself.
    Mailer.submitFeedback(request);
    
      out.write("\n<table width=\"100%\" cellpadding=\"0\" cellspacing=\"0\" class=\"productLogo\" height=\"30\"></table>\n<table width=\"100%\" border=\"0\" cellpadding=\"3\" cellspacing=\"0\"><tr><td width=\"15\">&nbsp;</td> <td width=\"107\" rowspan=\"6\" valign=\"bottom\" class=\"bodytext\"><img src=\"themes/common/images/thanks.gif\"></td> <td width=\"98%\" rowspan=\"6\" class=\"bodytext\" id=\"linePadding\"> ");
        // Feedback gets a general thank-you; an error report gets an acknowledgement of the
        // reported issue.
        if (!"Error".equals(feedBackType)){
      
      out.write("\n<strong>Thank you</strong> very much for your valuable feedback. <br><br> We strongly Believe that your feedback can make a great difference in the quality of the product.So, Please keep sending your feedback.<br><br><strong>&nbsp;&nbsp;&nbsp;&nbsp;- MicKey Client Team<strong>\n");
        }else{
      
      out.write("\n<strong>Thank you</strong> very much for reporting the issue. \n<br><br> We will analyse the issue and get back to you at the latest.\n<br><br><strong>&nbsp;&nbsp;&nbsp;&nbsp;- MicKey Client Team<strong>  \n");
        }
      
      out.write(" </td>\n<td width=\"5%\">&nbsp;</td></tr> <tr><td>&nbsp;</td> <td width=\"5%\">&nbsp;</td></tr> <tr><td>&nbsp;</td> <td class=\"bodytext\">&nbsp;</td> <td width=\"98%\" class=\"bodytext\">&nbsp;</td> <td>&nbsp;</td></tr></table> <table width=\"100%\" border=\"0\" align=\"center\" cellpadding=\"0\" cellspacing=\"0\"><tr><td class=\"lineBg\"><img src=\"images/trans.gif\" width=\"1\" height=\"1\"></td></tr></table> <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\"><tr><td class=\"btnPanel\"> ");
        // Only the general feedback variant offers a Send Another button back to the feedback
        // action.
        if (!"Error".equals(feedBackType)){
      
      out.write("    \n<input name=\"Button\" type=\"button\" class=\"btnStyle\" value=\"Send Another\" onClick=\"window.location.href='");
        out.print(request.getContextPath());
        out.write("/Feedback.do';\"> \n");
        }
      
      out.write("                     \n<input name=\"test\" type=\"button\" class=\"btnStyle\" onClick=\"window.close()\" value=\"Close\"> </td></tr></table>\n");
        }else{
      // Sender address precedence: the address stored in the session by an earlier submission,
      // then Mailer's lookup for this user id, then an empty string so the field does not show
      // "null".
      fromAddress = (String) session.getAttribute("FROMADDRESS");
      if(fromAddress == null)  
          fromAddress = Mailer.getFromAddress(request,userId);
        if(fromAddress == null)
        fromAddress="";

      
      out.write("\n<table width=\"100%\" cellpadding=\"0\" cellspacing=\"0\" class=\"productLogo\" height=\"30\">");
        String title = "FeedBack Form";
        if ("Error".equals(feedBackType)){
              title = "Error Report";
            }
          
      out.write("<tr><td class=\"titleText\">");
        out.print(title);
        out.write("</td></tr></table> <form name=\"feedBackFrm\" action=\"");
        out.print(request.getContextPath());
        out.write("/Feedback.do\" method=\"post\"><table width=\"100%\" border=\"0\" align=\"center\" cellpadding=\"0\" cellspacing=\"0\" class=\"oddRow\"><tr><td> <table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\" height=\"90\" class=\"oddRow\"><tr><td height=\"20\" width=\"8%\">&nbsp;</td> <td width=\"25%\" height=\"22\"><strong>&nbsp;&nbsp;From&nbsp;:</strong></td> <td width=\"72%\" height=\"30\"> <input class=\"txtbox\" name=\"FROMADDRESS\" maxlength=\"100\" size=\"30\" value = \"");
        // The same escaped value fills the visible field and the hidden DEFAULTFROMADDRESS, which
        // the submission branch compares to detect a changed address.
        out.print(escapeHtml(fromAddress));
        out.write("\" validatemethod = \"isEmailId\" errormsg=\"Please enter valid message for From Address\">\n<input type=\"hidden\" name=\"DEFAULTFROMADDRESS\" value = \"");
        out.print(escapeHtml(fromAddress));
        out.write("\"> </td></tr>\n<tr><td height=\"20\" width=\"8%\">&nbsp;</td> <td width=\"25%\" height=\"22\"><strong>&nbsp;&nbsp;Subject&nbsp;:</strong></td> <td width=\"72%\" height=\"30\"> <input class=\"txtbox\" maxlength=\"100\" name=\"SUBJECT\" size=\"45\" validatemethod=\"isNotEmpty\" errormsg=\"Please enter subject\"> </td></tr>\n<tr><td height=\"25\" width=\"8%\">&nbsp;</td> <td height=\"22\" width=\"25%\" valign=\"top\" nowrap> <strong>&nbsp;&nbsp;Comments :</strong></td>\n<td width=\"72%\"  height=\"22\" valign=\"top\"> <textarea name=\"COMMENTS\" class=\"txtbox\" wrap=\"soft\" rows=\"7\" cols=\"40\" validatemethod=\"isNotEmpty\" errormsg=\"Please enter comments.\"></textarea> \n<input type=\"hidden\" name=\"TOADDRESS\" value=\"");
        // Recipient and login name come from Mailer and the credential and are placed in hidden
        // fields so the submission carries them.
        out.print(Mailer.getToAddress(request));
        out.write("\">\n<input type=\"hidden\" name=\"USERNAME\" value=\"");
        out.print(AuthenticationUtil.getUserCredential().getLoginName());
        out.write("\">\n<input type=\"hidden\" name=\"JavaVersion\" value='");
        // Server JVM version and operating system name are attached to every report.
        out.print(System.getProperty("java.version"));
        out.write("'>\n<input type=\"hidden\" name=\"Operating System\" value='");
        out.print(System.getProperty("os.name"));
        // BrowserVersion and REQUESTEDURL start empty and are filled by the script below in the
        // browser; STACKTRACE is sent empty.
        out.write("'>\n<input type=\"hidden\" name=\"BrowserVersion\" value=\"\">\n<input type=\"hidden\" name=\"STACKTRACE\" value=\"\">\n<input type=\"hidden\" name=\"FeedBackType\" value=\"");
        out.print(escapeHtml(feedBackType));
        out.write("\">\n<input type=\"hidden\" name=\"CLIENTSTATE\" value=\"");
        // Serialized client request state travels with the form so the submission keeps the
        // context of the failing request.
        out.print(StateAPI.getClientRequestStateAsString(request));
        out.write("\">\n<input type=\"hidden\" name=\"REQUESTEDURL\" value=\"\">\n<script>document.feedBackFrm.BrowserVersion.value = navigator.userAgent;\n");
        // The error variant records this window's own URL; the feedback variant records the opener
        // window's URL, and only when the page was opened from another window.
        if ("Error".equals(feedBackType)){
      
      out.write("\ndocument.feedBackFrm.REQUESTEDURL.value = window.location.href;\n");
        }else{
      
      out.write(" \nif(window.opener != null)\n{ \ndocument.feedBackFrm.REQUESTEDURL.value = window.opener.location.href;\t\t\n}\n");
        }

      out.write("</script> </td></tr>\n");
        // Only error reports show the note that the error details go with the mail.
        if ("Error".equals(feedBackType)){
      
      out.write("<tr><td colspan=\"2\"></td><td><b>Note:&nbsp;<font color=\"red\">Error Details has already been attached with the mail</font></b></td></tr> ");
        }

      out.write("</table> </td></tr>\n<tr><td bgcolor=\"#666666\"><img src=\"images/trans.gif\" width=\"1\" height=\"1\"></td></tr></table> <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\"><tr><td class=\"btnPanel\"> <input name=\"Send\" type=\"submit\" style=\"width:80\" class=\"btnStyle\" value=\"Send\"  alt=\"Send\" onClick='return validateForm(this.form)'> \n<input name=\"Submit\" type=\"button\" style=\"width:80\" class=\"btnStyle\" onClick=\"window.close()\" value=\"Close\"> </td></tr></table></form>\n");
        } 
      
      out.write("\n</HTML>\n");
    }
      
        out.write("</div></body></html>\n");
          }catch(Exception ex){
			// Rendering failures are printed to standard error and the browser is sent to the
			// application's context root instead of a partial page.
			ex.printStackTrace();
			response.sendRedirect(request.getContextPath());
		}
      
      out.write('\n');
      } catch (Throwable t) {
        // SkipPageException is let through silently; any other throwable discards buffered output,
        // when a buffer exists, and is passed to the page context's exception handling.
        if (!(t instanceof SkipPageException)){
          out = _jspx_out;
          if (out != null && out.getBufferSize() != 0)
            out.clearBuffer();
          if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
        }
      } finally {
        // Returns the page context to the factory; skipped only when no factory was obtained.
        if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
      }
    }
  }
