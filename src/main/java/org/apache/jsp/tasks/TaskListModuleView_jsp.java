/*
 * Renders the task list panel for a change, problem or request, then copies its markup into the
 * enclosing page. After the shared stylesheet and script header, it emits a toolbar with three
 * parts: a New Task button that opens the task editor for whichever owner id came in, a Delete
 * button, and hidden localized messages. It then includes the task list view inside a form. A
 * closing script moves the rendered TaskDiv and the navigation markup into the parent's
 * taskDetails and ShowTaskDetails_NAV elements, so the page is meant to load inside a frame.
 * escapeForScriptAttribute protects the request ids that are spliced into the button's inline
 * onClick script.
 */
package org.apache.jsp.tasks;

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
import org.apache.jasper.runtime.JspRuntimeLibrary;
import org.apache.jasper.runtime.JspSourceDependent;

public final class TaskListModuleView_jsp
extends HttpJspBase
implements JspSourceDependent {

	/**
	 * Included fragment paths, returned by getDependants for the container's dependency checks.
	 */
	private static Vector _jspx_includes;


	static {
		_jspx_includes = new Vector(1);
		_jspx_includes.add("/jsp/SDPIncludes.jspf");
	}

	public List getDependants() {
		return _jspx_includes;
	}

	// Escapes a value placed in a single-quoted JS string inside an HTML attribute
	private static String escapeForScriptAttribute(String value) {
		// A null passes through as null, which the string concatenation at the call sites prints
		// as the text "null".
		if (value == null) return null;
		// The capacity is the input length; escapes only lengthen the output, so the builder may
		// grow past it.
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
				// The backslash is doubled so that an input backslash cannot pair with the next
				// character into a new escape; for example a\' becomes a\\\x27.
				case '\\': sb.append("\\\\"); break;
				// Quotes, angle brackets and ampersands become \xNN script escapes rather than
				// HTML entities. The browser decodes entities in the attribute before the script
				// runs, while hex escapes pass through HTML parsing and are decoded only by the
				// script engine. For example, 5'<7 becomes 5\x27\x3c7.
				case '\'': sb.append("\\x27"); break;
				case '"': sb.append("\\x22"); break;
				case '<': sb.append("\\x3c"); break;
				case '>': sb.append("\\x3e"); break;
				case '&': sb.append("\\x26"); break;
				// Every other character, including non-ASCII ones, is copied unchanged.
				default: sb.append(c);
			}
		}
		return sb.toString();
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
	// A Chinese-language locale selects the zh stylesheet; a null locale keeps the default one.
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
			// The filter label and the task-type select are inside HTML comments, so they reach
			// the browser but are not displayed.
			out.write("\n\n\n\n\n\n\t\n\n\n\n\n\n\n\t\n<html>\n<head>\n<title>\t\n</title>\n</head>\n<div id=\"TaskDiv\">\n<body leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\t\n<iframe id=\"ProblemFrame\" name=\"TaskFrame\" src=\"framework/html/blank.html\" class=\"hide\"></iframe>\t\t\t\n<table width=\"100%\" class=\"subtabcontents\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n\t<tr>\n\t\t<td width=\"100%\">\n\t\t<br>\n<table width=\"98%\" class=\"filter\" align='center' border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\n\t<tr>\n\t\t<td width=\"2%\" align=\"left\" valign=\"middle\" class=\"fontBlack\"> <img src=\"/images/filterstart.gif\" width=\"5\" height=\"14\" hspace=\"3\" vspace=\"0\"> </td>\n \t\t<!--td width=\"3%\" align=\"left\" nowrap class=\"fontBlackBold\"> ");
			out.print(bnd.getString("sdp.tasks.globle.Filter"));
			out.write("</td-->\n \t\t<!--td align=\"left\" valign=\"middle\" nowrap class=\"fontBlack\" width=\"15%\">\n\t\t\t<form name=\"TaskActions\">              \t\t\t\t             \t\t\t\t\n            \t<select name=\"TYPE\" onChange=\" return updateTaskDetailsView(this)\" class=\"mlselect\" style=\"width:auto;\">\n\t\t\t\t\t<option value=\"ALL\"> All Tasks</option>\n\t\t\t\t\t<option value=\"MYOPEN\"> MY Open Tasks</option>\t\t\t\t\t\t\t\n\t\t\t\t\t<option value=\"OPEN\"> Open Tasks</option>\n\t\t\t\t</select>\n\t\t\t</form>\n\t\t</td-->\n\t\t");
                		// The branches are checked in order, so when several ids are present
                		// CHANGEID wins over PROBLEMID, which wins over WORKORDERID. With none of
                		// them the New Task cell is left out and the toolbar starts at Delete.
                		if(request.getParameter("CHANGEID") != null){ //Change Module
					// The id lands inside a single-quoted script string within a double-quoted
					// onClick attribute, which is why it goes through escapeForScriptAttribute.
					// MODULE tells the editor which kind of owner the id names.
					out.print("\n\t\t\t<td class=\"fontBlack\" align=\"left\" valign=\"middle\" width=\"10%\"><input name=\"Button222\" type=\"button\" class=\"formStylebutton\" title=\""+bnd.getString("sdp.home.reminder.add.tooltip")+"\" onClick=\"NewWindow('/tasks/CUDTask.jsp?CHANGEID="+escapeForScriptAttribute(request.getParameter("CHANGEID"))+"&MODE=New&MODULE=Change','TaskDetails_Reminder','750','400','yes','center')\" value=\""+bnd.getString("sdp.tasks.globle.NewTask")+"\"></td>\n\t\t\n\t\t");
				}
				else if(request.getParameter("PROBLEMID") != null){ //Problem Module
					// Same layout as the change branch, but with PROBLEMID and MODULE=Problem.
					out.print("\n\t\t\t<td class=\"fontBlack\" align=\"left\" valign=\"middle\" width=\"10%\"><input name=\"Button222\" type=\"button\" class=\"formStylebutton\" title=\""+bnd.getString("sdp.home.reminder.add.tooltip")+"\" onClick=\"NewWindow('/tasks/CUDTask.jsp?PROBLEMID="+escapeForScriptAttribute(request.getParameter("PROBLEMID"))+"&MODE=New&MODULE=Problem','TaskDetails_Reminder','750','400','yes','center')\" value=\""+bnd.getString("sdp.tasks.globle.NewTask")+"\"></td>\t\n\t\t");
				}
				else if(request.getParameter("WORKORDERID") != null){ //Request Module
					// Same layout again, with WORKORDERID and MODULE=Request.
					out.print("\n\t\t\t<td class=\"fontBlack\" align=\"left\" valign=\"middle\" width=\"10%\"><input name=\"Button222\" type=\"button\" class=\"formStylebutton\" title=\""+bnd.getString("sdp.home.reminder.add.tooltip")+"\" onClick=\"NewWindow('/tasks/CUDTask.jsp?WORKORDERID="+escapeForScriptAttribute(request.getParameter("WORKORDERID"))+"&MODE=New&MODULE=Request','TaskDetails_Reminder','750','400','yes','center')\" value=\""+bnd.getString("sdp.tasks.globle.NewTask")+"\"></td>\t\n\t\t");
				}	
			
			// The Delete button calls taskDetailsOperation on the parent, so it works only when
			// the enclosing page defines that function.
			out.write("\n\t\t<td class=\"fontBlack\" align=\"left\" valign=\"middle\" width=\"80\"><button class=\"formStylebutton\" onClick=\"parent.taskDetailsOperation('DELETE')\" id=\"DELETE\">");
			out.print(bnd.getString("sdp.tasks.globle.Delete"));
			// These hidden inputs carry localized close, delete, confirm and wait messages under
			// fixed ids, so scripts can read them by id instead of by name.
			out.write("</button>&nbsp;</td>\n<input type=\"hidden\"  value=\"");
			out.print(bnd.getString("sdp.homepage.tasks.showall.close"));
			out.write("\" id=\"showallclose\">\n\n<input type=\"hidden\"  value=\"");
			out.print(bnd.getString("sdp.homepage.tasks.showall.delete"));
			out.write("\" id=\"showalldelete\">\n<input type=\"hidden\"  value=\"");
			out.print(bnd.getString("sdp.homepage.tasks.showall.delete.confirm"));
			out.write("\" id=\"showallconfirm\">\n<input type=\"hidden\"  value=\"");
			out.print(bnd.getString("sdp.support.supportfile.creating.msg2"));
			out.write("\" id=\"pleasewait\">\n\t\t<td width=\"1%\"><img src=\"/images/separator.gif\" width=\"8\" height=\"20\"></td>\n\t\t<td align=\"right\" id=\"ShowTaskDetails_NAV\" width=\"50%\"></td>\n     </tr>\n </table>           \n <table width=\"98%\" align='center' border=\"0\" cellspacing=\"0\" cellpadding=\"0\"> \n\t<tr>\n    \t\t<td align=\"left\" valign=\"top\"> \n        \t\t \n        \t\t<form name=\"TaskDetailsForm\" onsubmit=\"return updateFormValues('ShowTaskDetails', this)\">\n        \t\t");
			// The task list is rendered in place inside TaskDetailsForm; passing false means the
			// buffer is not flushed before the include.
			JspRuntimeLibrary.include(request, response, "/ShowTaskDetails.cc", out, false);
			out.write("\n        \t\t</form>\t\t\n\t\t\t\t</td></tr>\t\n\t\t\t\t<script>\n\t\t\t\t\t\t\t\t\t\t//selectTaskView(document.TaskActions.TYPE, '");
			// TASK_VIEW is read after the include, so any value set during the include is the one
			// printed, into a commented-out script line.
			out.print(request.getAttribute("TASK_VIEW"));
			// The final script replaces the parent's taskDetails content with this page's TaskDiv.
			// It also copies the ShowTaskDetails_Navig markup, which this page does not write
			// itself and expects from the included view, into the parent's navigation cell.
			out.write("');\n\t\t\t\t</script>\n</table>\t\n<br>\n\t\t</td>\n\t</tr>\n</table>\t\n</body>\n</div>\n</html>\n<script>\n\tparent.document.getElementById(\"taskDetails\").innerHTML = document.getElementById(\"TaskDiv\").innerHTML;\n\tparent.document.getElementById('ShowTaskDetails_NAV').innerHTML = document.getElementById('ShowTaskDetails_Navig').innerHTML;\n</script>\n");
		} catch (Throwable t) {
			// A SkipPageException ends the page quietly. Other errors discard buffered output,
			// when there is a buffer, before the page context handles them.
			if (!(t instanceof SkipPageException)){
				out = _jspx_out;
				if (out != null && out.getBufferSize() != 0)
					out.clearBuffer();
				if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
			}
		} finally {
			// Runs on every path, so the page context is released even after an exception.
			if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
		}
	}
}
