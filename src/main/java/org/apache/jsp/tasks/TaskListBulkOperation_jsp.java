/*
 * Runs a bulk delete or close over the task ids posted in TASKID, with TYPE choosing the action,
 * and answers with a small script that updates status widgets on the enclosing page. It first
 * writes the shared stylesheet and script header used by the task pages. It then reads the user id
 * from the session, loops over the ids, and reports finish or error. Closing a task also records
 * history against the session user; deleting does not. An exception inside the loop switches the
 * reply to the error script, while failures outside it go to the container's page error handling.
 */
package org.apache.jsp.tasks;

import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.servicedesk.tasks.TaskUtils;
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

public final class TaskListBulkOperation_jsp
extends HttpJspBase
implements JspSourceDependent {

	/**
	 * Paths of included fragments, returned by getDependants so the container can track them as
	 * dependencies of this page.
	 */
	private static Vector _jspx_includes;


	static {
		_jspx_includes = new Vector(1);
		_jspx_includes.add("/jsp/SDPIncludes.jspf");
	}

	public List getDependants() {
		return _jspx_includes;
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
			// Arguments: no error page, a session is required, an 8192-character buffer, and
			// auto-flush on.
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
			out.write('\n');
	
		SDResourceBundle bnd= new SDResourceBundle(request);

			out.write('\n');
	
    String buildNum = SDDataManager.getInstance().getBuildNumber();

			// The build number is appended as a query string, so each build yields a different
			// stylesheet URL.
			out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"/style/style.css?");
			out.print(buildNum);
			out.write("\"/>\n<link rel=\"SHORTCUT ICON\" href=\"/images/favicon.ico\"/>\n");

    Locale loc = ResourcesUtil.getInstance().getLocale(request);
    String cssLink = "/style/style.css";
	// A Chinese-language locale swaps in the zh stylesheet; a null locale keeps the default one.
	if ( loc != null && loc.getLanguage().trim().equalsIgnoreCase("zh") ) { 
		cssLink = "/style/style_zh.css";
	}
    request.setAttribute("CSS_SET", "true");

			out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"");
			out.print(cssLink);
			out.write('?');
			out.print(buildNum);
			out.write("\"/>\n");

	SDAuthorizationUtil.getInstance(); 
	if(request.getSession().getAttribute("userType")!=null){ //Sessions with a userType get the full script set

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

			out.write('\n');
			out.write('\n');
			out.write("\n\n\n\n\n\n");

	String[] tasks = request.getParameterValues("TASKID");
	String type = request.getParameter("TYPE");
	// This is read before the inner try, so a missing userID attribute throws here and reaches the
	// outer handler rather than the error script.
	Long createrId = new Long(session.getAttribute("userID").toString());
	// Ids handled before a failing one stay deleted or closed; the catch only changes the reply,
	// so a failure midway leaves a partial result.
	try
	{	
		// With no TASKID parameter, tasks is null and this throws, which the catch turns into the
		// error script.
		for(int i=0;i<tasks.length;i++)
		{
			// A TYPE other than DELETE or CLOSE does nothing for each id, yet still reaches the
			// finish script below.
			if("DELETE".equals(type))
			{
				// Delete parses ids as Integer and close as Long; a non-numeric id throws
				// NumberFormatException and lands in the catch.
				TaskUtils.bulkDeleteTasks(new Integer(tasks[i]));
			}
			else if("CLOSE".equals(type))
			{
				TaskUtils.bulkCloseTasks(new Long(tasks[i]),request);
				// History is written only after the close of the same id succeeds, with the
				// session user as the actor.
				TaskUtils.updateHistory(new Long(tasks[i]),createrId);
			}
		}

			// The reply acts on the enclosing page through parent. It sets the status text and
			// image, refreshes the ShowTaskDetails view, and closes the dialog after 1000 ms.
			out.write("\n\t\n\t\n\t<script>\n\t\tparent.document.getElementById('OperationStatus').innerHTML = \"");
			out.print(bnd.getString("sdp.common.attach.finish"));
			out.write("\";\n\t\tparent.document.getElementById('OperationStatus').className = \"tooltip_done\";\n\t\tparent.document.getElementById('ProImage').src = \"../images/processing_done.gif\";\n\t\tparent.refreshSubView('ShowTaskDetails');\n\t//\tparent.document.getElementById('TechList').options[0].selected = true;\n\t\tsetTimeout(\"parent.closeDialog();\",1000);\n\t</script>\n\t");

	}
	catch(Exception ex)
	{

			// Unlike the success reply, the error reply leaves the dialog open so the message
			// stays visible.
			out.write("\n\t<script>\n\t\tparent.document.getElementById('OperationStatus').innerHTML = \"");
			out.print(bnd.getString("sdp.common.error"));
			out.write("\";\n\t\tparent.document.getElementById('OperationStatus').className = \"tooltip_done\";\n\t\tparent.document.getElementById('ProImage').src = \"../images/processing_done.gif\";\n\t\tparent.refreshSubView('ShowTaskDetails');\n\t//\tparent.document.getElementById('TechList').options[0].selected = true;\n\t</script>\n");

	}

			out.write('\n');
		} catch (Throwable t) {
			// A SkipPageException ends the page without error handling. Anything else first
			// discards buffered output, when there is a buffer, and then the page context handles
			// it.
			if (!(t instanceof SkipPageException)){
				out = _jspx_out;
				if (out != null && out.getBufferSize() != 0)
					out.clearBuffer();
				if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
			}
		} finally {
			// Runs on every path, so the page context is returned to the factory even after an
			// exception.
			if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
		}
	}
}
