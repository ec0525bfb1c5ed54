/*
 * Builds an HTML edit form for a configuration record selected by the forwardTo and COMMONID
 * request parameters. _jspService first writes stylesheet links and script includes, choosing the
 * scripts by whether the session holds a userType attribute. It then asks
 * AdminUtil.editAdminConfiguration for a map of the record's values and fills the heading, name
 * and description fields, passing each value through escapeHtml. The form posts to
 * /setup/CommonDef.jsp in the CONF_FRAME target, and a closing script copies the hidden CONF_FORM
 * markup into the parent document.
 */
package org.apache.jsp.setup;

import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDAuthorizationUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;

import java.util.HashMap;
import java.util.Locale;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.SkipPageException;

public final class CommonDefForm_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Holds the path of the included fragment so the container can track it as a source dependency;
   * getDependants returns this same shared Vector rather than a copy.
   */
  private static java.util.Vector dependants;
  static {
    dependants= new java.util.Vector(1);
    dependants.add("/jsp/SDPIncludes.jspf");
  }

  public java.util.List getDependants() {
    return dependants;
  }

  // Escapes characters that would break out of an HTML attribute value
  private static String escapeHtml(String value) {
    // A null value is returned unchanged, and JspWriter.print writes a null String as the text
    // "null".
    if (value == null) return null;
    // Sized to the input length and grown as needed, since entities lengthen the text: "a<b" (3
    // chars) becomes "a&lt;b" (6 chars).
    StringBuilder sb = new StringBuilder(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      // The apostrophe must be encoded too, because the NAME input below puts its value in single
      // quotes.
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
   * Writes the whole page in one pass into a buffered writer from the page context; any exception
   * is routed to the page's error handling and the context is released in finally.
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
      _jspxFactory = JspFactory.getDefaultFactory();
      // Set before the page context creates its writer, so the UTF-8 charset applies to all
      // output.
      response.setContentType("text/html; charset=UTF-8");
      // Requests a session, an 8192-byte buffer and auto-flush.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;


      out.write("\n\n\n\n\n\n\n\n\n\n");

					// Supplies the localized labels printed into the form below.
					SDResourceBundle bnd=new SDResourceBundle(request);
				

      out.write('\n');

							// Appended as a query string to each asset URL, so the URLs change
							// whenever the build number does.
							String buildNum = com.adventnet.servicedesk.server.utils.SDDataManager.getInstance().getBuildNumber();
						

      out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"/style/style.css?");
      out.print(buildNum);
      out.write("\"/>\n<link rel=\"SHORTCUT ICON\" href=\"/images/favicon.ico\"/>\n");


		        // A null locale, or any language other than "zh" (compared trimmed and
		        // case-insensitively), keeps the default stylesheet. For "zh", style_zh.css is
		        // linked here in addition to the style.css link already written above.
		        Locale loc = ResourcesUtil.getInstance().getLocale(request);
		    	String cssLink = "/style/style.css";
		    	if(loc!=null && loc.getLanguage().trim().equalsIgnoreCase("zh")){
		    		cssLink="/style/style_zh.css";
		    	}
		    	// Marks the request for later readers; nothing in this file reads the attribute.
		    	request.setAttribute("CSS_SET", "true");
		    

      out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"");
      out.print(cssLink);
      out.write('?');
      out.print(buildNum);
      out.write("\"/>\n");


		String sdUserType = null;

		SDAuthorizationUtil.getInstance();
		
		// With no userType in the session, only common.js and validation.js are linked. Otherwise
		// a loader script is linked and called with the context path, the build number and the
		// locale string, for example "en_US".
		sdUserType = (String) request.getSession().getAttribute("userType");
		if (sdUserType == null) {
		     

      out.write("\n<script language=\"javascript\" type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      out.write("/scripts/common.js?");
      out.print(buildNum);
      out.write("\"></script>\n<script language=\"javascript\" type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      out.write("/scripts/validation.js?");
      out.print(buildNum);
      out.write("\"></script>");

		} else if (sdUserType != null) {
		     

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
	

      out.write('\n');
      out.write('\n');
      out.write("\n<script type=\"text/javascript\" src=\"/components/javascript/ListUtils.js\"></script>\n\n\n");

		// When COMMONID is absent, the hidden COMMONID field below is not written, so the form
		// submits only forwardTo with the entered values.
		String commonId = request.getParameter("COMMONID");
		String tableName = null;
				
				System.out.println("================"+request.getParameter("forwardTo"));
				// The returned map is read for the keys DISPLAY, NAME and DESCRIPTION.
				HashMap map = com.adventnet.servicedesk.admin.util.AdminUtil.getInstance().editAdminConfiguration(request.getParameter("forwardTo"),request.getParameter("COMMONID"));
			
	

      out.write("\n<div id=\"CONF_FORM\" class='hide'>\n\t<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"4\">\n\t\t<tr>\n\t\t\t<td align=\"left\" valign=\"middle\" nowrap background=\"/images/filterbg.gif\" class='fontbigbold' style=\"color:#000;\"> ");
      // String.valueOf turns a missing key into the text "null", which is then shown on the page.
      out.print(escapeHtml(String.valueOf(map.get("DISPLAY"))));
      out.write("</td>\n\t\t\t<td background=\"/images/filterbg.gif\" width=\"200\" align=\"right\" nowrap class=\"fontBlackBold\">[&nbsp; <a href=\"javascript:void(0);\" onClick=\"onClickSwapLayer('CONF_LIST','CONF_FORM');\" class=\"fontBlackBold\">");
      out.print(bnd.getString("sdp.admin.queue.add.listview"));
      out.write(" </a>&nbsp;&nbsp;]</td>\n\t\t</tr>\n\t\t<tr>\n\t\t\t<td colspan=\"2\" valign=\"top\" class=\"whitebgBorder\">\n<form name=\"CONFForm\" target=\"CONF_FRAME\" action=\"/setup/CommonDef.jsp\" onSubmit=\"return validateConfForm(this);\">\n\t<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"4\">\n\t\t<tr class=\"rowOdd\"> \n\t\t\t<td colspan=\"2\" align=\"right\" valign=\"top\" class=\"fontBlack\">&nbsp;<span class=\"mandatory\">*</span>");
      out.print(bnd.getString("sdp.common.mandatory"));
      out.write("</td>\n\t\t</tr>\n\t\t<tr class=\"roweven\"> \n\t\t\t<td width=\"10%\" align=\"left\" valign=\"middle\" nowrap class=\"fontBlackBold\"><span class=\"mandatory\">*</span>&nbsp;");
      out.print(bnd.getString("sdp.setup.stage.stagename"));
      out.write("</td>\n\t\t\t<td width=\"90%\" nowrap class=\"fontBlack\">\n\t\t\t\t<input type=text name=NAME class=formStyle style=\"width:300\" value='");
      out.print(escapeHtml(String.valueOf(map.get("NAME"))));
      out.write("'/>\n\t\t\t</td>\n\t\t</tr>\n\t\t<tr class=\"rowOdd\"> \n\t\t\t<td align=\"left\" valign=\"top\" class=\"fontBlack\">");
      out.print(bnd.getString("sdp.common.desc"));
      out.write("</td>\n\t\t\t<td nowrap class=\"fontBlack\"><textarea name=\"DESCRIPTION\" rows=\"4\" class=\"formStyle\" style=\"width:300\">");
      out.print(escapeHtml(String.valueOf(map.get("DESCRIPTION"))));
      out.write("</textarea></td>\n\t\t</tr>\n\t\t<input type=\"hidden\" name=\"forwardTo\" value=\"");
      // Echoing forwardTo back into the form sends the same configuration type with the save
      // request.
      out.print(escapeHtml(request.getParameter("forwardTo")));
      out.write("\"/>\n\t\t");
 // COMMONID is tested on the variable read earlier but printed from a fresh parameter read; both
 // come from the same request value.
 if(commonId!=null) { 
      out.write("\n\t\t\t<input type=\"hidden\" name=\"COMMONID\" value=\"");
      out.print(escapeHtml(request.getParameter("COMMONID")));
      out.write("\"/>\n\t\t");
 }
      out.write("\t\n\t\t<tr class=\"rowEven\"> \n\t\t\t<td nowrap class=\"fontBlack\">&nbsp;</td>\n\t\t\t<td nowrap class=\"fontBlack\">\n\t\t\t\t\n\t\t\t\t\n\t\t\t\t<input type='submit' name=\"save\" class=\"formStylebuttonAct\" style=\"width:auto\" value='");
      out.print(bnd.getString("sdp.common.save"));
      out.write("'> \t\t\t\t\n\t\t\t\t<input type=submit name=\"saveAndAddNew\" class=\"formStylebutton\" style=\"width:auto\" value='");
      out.print(bnd.getString("sdp.common.saveandadd"));
      out.write("'> \n\t\t\t\t<input type=button name=\"cancel\" class=\"formStylebutton\" value=\"");
      out.print(bnd.getString("sdp.common.cancel"));
      // The closing script expects to run in a frame whose parent defines onClickSwapLayer and its
      // own CONF_FORM element. It swaps the parent's layers and replaces the parent's form markup
      // with this page's rendered form.
      out.write("\" onClick=\"parent.refreshSubView('StageList');onClickSwapLayer('CONF_LIST','CONF_FORM')\"> \n\t\t\t</td>\n\t\t</tr>\n\t</table>\n</form>\n\t\t\t</td>\n\t\t</tr>\n\t</table>\n</div>\n<script>\nparent.onClickSwapLayer('CONF_FORM','CONF_LIST');\nparent.document.getElementById(\"CONF_FORM\").innerHTML = document.getElementById(\"CONF_FORM\").innerHTML;\n</script>\n");
    } catch (Throwable t) {
      // SkipPageException is ignored because it only ends the page early. For other errors,
      // unflushed output is discarded so partial HTML does not precede the error handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on success and on failure, returning the page context to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
