/*
 * Renders an HTML fragment that lists support services from a request attribute, each as a hidden
 * checkbox carrying the service id next to its escaped name. Before the list it writes stylesheet
 * and script tags, each versioned with the build number, and picks the scripts by whether the
 * session has a user type. After the list it calls a client-side replaceChecks() and stores the
 * request's checked service in a hidden input.
 */
package org.apache.jsp.setup;

import com.adventnet.servicedesk.common.StringUtil;
import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDAuthorizationUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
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

public final class ServiceList_jsp
  extends HttpJspBase
  implements JspSourceDependent
{
  
  /**
   * Holds the one included fragment path, which Jasper checks for changes to decide whether this
   * page is out of date.
   */
  private static Vector _jspx_dependants;
  
  static
  {
    _jspx_dependants = new Vector(1);
    _jspx_dependants.add("/jsp/SDPIncludes.jspf");
  }
  
  /**
   * Returns the shared static vector itself, so callers see the same single entry.
   */
  public List getDependants()
  {
    return _jspx_dependants;
  }
  
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException
  {
    JspFactory _jspxFactory = null;
    
    PageContext _jspx_page_context = null;
    
    HttpSession session = null;
    
    ServletContext application = null;
    
    ServletConfig config = null;
    
    JspWriter out = null;
    
    Object page = this;
    
    JspWriter _jspx_out = null;
    try
    {
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html; charset=UTF-8");
      // No error page, a session is required, and output goes through an 8192-byte buffer that
      // flushes itself when full.
      PageContext pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;
      out.write(10);
      out.write("\n\n\n\n\n\n\n\n\n\n");
      // The new bundle instance is not kept in any variable.
      new SDResourceBundle(request);
      out.write("\n");
      

      // The build number goes on stylesheet and script URLs as a query string, so a new build
      // yields new URLs.
      String buildNum = SDDataManager.getInstance().getBuildNumber();
      
      out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"/style/style.css?");
      out.print(buildNum);
      out.write("\"/>\n<link rel=\"SHORTCUT ICON\" href=\"/images/favicon.ico\"/>\n");
      
      Locale loc = ResourcesUtil.getInstance().getLocale(request);
      String cssLink = "/style/style.css";
      // Only the language part counts, so locale zh_CN gives "zh" and the link becomes
      // /style/style_zh.css?<build>, while any other or null locale keeps /style/style.css.
      if ((loc != null) && (loc.getLanguage().trim().equalsIgnoreCase("zh"))) {
        cssLink = "/style/style_zh.css";
      }
      // Marks for the rest of this request that the stylesheet links have already been written.
      request.setAttribute("CSS_SET", "true");
      out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"");
      out.print(cssLink);
      // Character 63 is '?', which separates the stylesheet path from the build number.
      out.write(63);
      out.print(buildNum);
      out.write("\"/>\n");
      // The instance returned here is not used.
      SDAuthorizationUtil.getInstance();
      // With a user type in the session, the page loads IncludeSDPScripts.js and calls
      // includeSDPScripts with the context path, true, the build number and the locale; otherwise
      // it loads only common.js and validation.js.
      if (request.getSession().getAttribute("userType") != null) {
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
      out.write(10);
      
      String sdUserType = (String)session.getAttribute("userType");
      
      out.write("\n\n\n\n\n\n<div style=\"height:115px; overflow: auto;\" id=\"autoService\">\n <div style=\"height:10px;\">&nbsp;</div>\n\n");
      

      // Written unchanged into the hidden input at the end, and JspWriter.print writes the text
      // "null" when the attribute is absent.
      String checkedService = (String)request.getAttribute("checkedService");
      Long serviceId = null;
      String serviceName = "";
      
      // Keys are Long service ids mapped to String names, and Hashtable enumeration follows its
      // hash layout, so rows are neither sorted nor in insertion order.
      Hashtable services = (Hashtable)request.getAttribute("supportServices");
      for (Enumeration keys = services.keys(); keys.hasMoreElements();) {
        serviceId = (Long)keys.nextElement();
        serviceName = (String)services.get(serviceId);
        
        out.write("\n\n                                                        <div style=\"width:180px;\" id=\"serviceItems\" class=\"serviceListItems\">\n                                                          <table border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n                                                            <tr align=\"left\" valign=\"middle\">\n                                                              <td width=\"1%\" align=\"center\" valign=\"top\">                                                          \n                                                              <input type=\"checkbox\" style=\"display: none;\" name=\" 2\" value=\"");
        out.print(serviceId);
        out.write("\" class=\"formcheckbox\"  id=\"replacechecks\" /></td>\n                                                              <td width=\"95%\" align=\"left\">");
        // The name is HTML-escaped, while the id above is a Long and prints as plain digits.
        out.print(StringUtil.escapeHtml(serviceName));
        out.write("</td>\n                                                            </tr>\n                                                          </table>\n                                                        </div>\n                                                      \n\n");
      }
      
      // The replaceChecks() call comes after every service row, so the checkboxes it targets
      // already exist in the page.
      out.write("\n\n</div>  \n\n<script language=\"JavaScript\" type=\"text/JavaScript\">\n\n\nreplaceChecks();\n\n\n\n\n</script>\n<input type=\"hidden\"  value=\"");
      out.print(checkedService);
      out.write("\"  id=\"checkedService\" />\n\n\n                                                   \n\n\n\n\n\n");
    }
    catch (Throwable t)
    {
      // SkipPageException ends the page quietly; any other error discards the buffered output
      // before being handed to the page context's error handling.
      if (!(t instanceof SkipPageException)) {
        out = _jspx_out;
        if ((out != null) && (out.getBufferSize() != 0))
          out.clearBuffer();
        if (_jspx_page_context != null) { _jspx_page_context.handlePageException(t);
        }
      }
    } finally {
      // The page context is released whether the page succeeded or failed, as long as a factory
      // was obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
