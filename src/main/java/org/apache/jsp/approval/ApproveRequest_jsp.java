/*
 * Renders the result page of an approval action on a request. A header writes stylesheet links
 * tagged with the build number, using the zh stylesheet for a zh locale, and picks its scripts by
 * whether the session holds a userType. The body lets ApprovalUtil record the approval from the
 * request. On success with an APPROVALID, it reads back the work order's approval status and
 * writes a script that updates the parent window. Without APPROVALID it shows a thank-you panel,
 * and on failure a failure message. Any other error clears buffered output and goes to the page's
 * error handling.
 */
package org.apache.jsp.approval;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataObject;
import com.adventnet.servicedesk.helpdesk.util.ApprovalUtil;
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

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;

public final class ApproveRequest_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * Fragments this page depends on, filled once in the static block and returned by getDependants.
   */
  private static Vector _jspx_dependants;

  static {
    _jspx_dependants = new Vector(1);
    _jspx_dependants.add("/jsp/SDPIncludes.jspf");
  }

  public List getDependants() {
    return _jspx_dependants;
  }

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
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html; charset=UTF-8");
      // The page context is created with a session and an 8192-byte auto-flushing buffer; session,
      // out and the other page objects are all taken from it, so it must exist before any output.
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
      out.write("\n\n\n\n\n\n\n\n\n\n");
      SDResourceBundle bnd = new SDResourceBundle(request);
      out.write('\n');
 // The build number is appended as a query string to each stylesheet and script URL, so a new
 // build gives new URLs.
 String buildNum = SDDataManager.getInstance().getBuildNumber();
out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"/style/style.css?");
out.print(buildNum);
out.write("\"/>\n<link rel=\"SHORTCUT ICON\" href=\"/images/favicon.ico\"/>\n");
Locale loc= ResourcesUtil.getInstance().getLocale(request);
String cssLink = "/style/style.css";

// Only the trimmed language part is compared, ignoring case, so zh_CN and zh_TW both get
// style_zh.css; a null locale keeps the default.
if(loc != null && (loc.getLanguage().trim().equalsIgnoreCase("zh")) ){
cssLink = "/style/style_zh.css";
}
// Marks on the request that the stylesheets have already been written.
request.setAttribute("CSS_SET","true");
out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"");
out.print(cssLink);
out.write('?');
out.print(buildNum);
out.write("\"/>\n");
 SDAuthorizationUtil.getInstance();
 // A session with userType gets the full script loader, passed the context path, build number and
 // locale string; otherwise only common.js and validation.js are included.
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
} else {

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

      out.write('\n');
      out.write('\n');
      out.write('\n');


	String itemId	  = request.getParameter("ITEMID");			//Param of the req
	// The update reads its own parameters from the request and reports success; the result and
	// APPROVALID together choose one of three outputs below.
	boolean approved = ApprovalUtil.getInstance().updateApprovalDetails(request,"Request");

	String approvalId = request.getParameter("APPROVALID");			//ApprovalId of approver
	if(approved)												//If successfully approved
	{
		// With APPROVALID the reply is a script acting on the parent window; this branch needs
		// ITEMID to parse as a long, since new Long throws NumberFormatException otherwise.
		if(approvalId != null)
		{
			// Fetches WorkOrderStates rows matching ITEMID on WORKORDERID under comparison code 0.
			Criteria crit = new Criteria(new Column("WorkOrderStates","WORKORDERID"),new Long(itemId),0);
			DataObject daob = ResourcesUtil.getInstance().getPersistenceRemote().get("WorkOrderStates",crit);

      out.write("\n\t\t<script>\n\t\tparent.closeDialog();\n\t\tparent.changeRequestTab('approvalDetails');\n\t\tparent.document.getElementById(\"APPR_STATUS\").innerHTML = ': ' + '");
      // The status id of the first fetched row becomes a display name, with N/A as the fallback
      // passed in, written inside a single-quoted script string.
      out.print(ApprovalUtil.getApprStatusName((Integer)daob.getFirstValue("WorkOrderStates","APPR_STATUSID"),"N/A"));
      out.write("';\n\t\tparent.highlight('td.APPR_STATUS');\n\t\t</script>\n\t\t");

		}
		else
		{

      out.write("\t\n\t\t");
      // Without APPROVALID a standalone panel shows the localized success text and a link that
      // closes the window.
      out.write("\n        \n        <div>\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"85px\">\n              <tr><td>&nbsp;</td></tr>  \n              <tr>\n                <td class=\"leftsideimage\">&nbsp;</td>\n                <td class=\"centersideimage\" align=\"center\"><span class=\"thankyou\">");
      out.print(bnd.getString("sdp.request.approve.sucess"));
      out.write("</span> <a href=\"javascript:window.close()\"  class=\"close\">[ ");
      out.print(bnd.getString("sdp.inventory.newDomain.closeButton"));
      out.write(" ]</a></td>\n                <td class=\"rightsideimage\">&nbsp;</td>\n              </tr>\n            </table>\n        </div>\n\t\t");

		}
	}
	else									//If the approval failed
	{

      out.write('\n');
      out.write('\t');
      // Failure writes only the localized failure text, with no script for the parent.
      out.print(bnd.getString("sdp.request.approve.failure"));
      out.write('\n');
      out.write('\t');

	}


      out.write('\n');
      out.write('\n');
    } catch (Throwable t) {
      // SkipPageException is dropped silently; any other error first discards unflushed output so
      // the error page is not mixed with partial content.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // The page context is released in every case, including after an error.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
