/*
 * Serves a stored attachment file to the browser, or deletes an attachment, based on the request's
 * query string. The service method first writes an HTML head with stylesheets and scripts into the
 * page buffer. It then reads FILENAME and path from the raw query string and joins them into one
 * file path. With delete=true it checks the module's role and link table, deletes the attachment
 * and ends the page without sending a file. Otherwise, if the file exists under the
 * fileAttachments directory, it clears the buffer and streams the bytes with download headers. If
 * the file is missing or lies outside that directory, it renders an error page whose two messages
 * come from pooled message tags.
 */
package org.apache.jsp.workorder;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.servicedesk.kbase.util.AttachmentUtil;
import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDAuthorizationUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;
import org.apache.jasper.runtime.TagHandlerPool;
import org.apache.struts.taglib.bean.MessageTag;

public final class FileDownload_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * Paths of fragments this page includes, returned by getDependants; it holds a single entry.
   */
  private static Vector _jspx_dependants;

  static {
    _jspx_dependants = new Vector(1);
    _jspx_dependants.add("/jsp/SDPIncludes.jspf");
  }

  public List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Pool of body-less message tags with a key. It is created in _jspInit and released in
   * _jspDestroy, and both message methods take tags from it and hand them back.
   */
  private TagHandlerPool _jspx_tagPool_bean_message_key_nobody;

  public void _jspInit() {
    _jspx_tagPool_bean_message_key_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
  }

  public void _jspDestroy() {
    _jspx_tagPool_bean_message_key_nobody.release();
  }

  /**
   * Resolves "../fileAttachments" against the working directory and adds a trailing separator,
   * then tests the canonical form of the requested path against it. With base
   * /opt/app/fileAttachments/, the path /opt/app/fileAttachments/7/a.txt passes. The path
   * /opt/app/fileAttachments/../conf/x resolves to /opt/app/conf/x and fails. The trailing
   * separator keeps a sibling such as fileAttachmentsOld from matching.
   */
  private static boolean isSafeDownload(String filePath) throws IOException {
    String base = new File(".." + File.separator + "fileAttachments").getCanonicalPath() + File.separator;
    return new File(filePath).getCanonicalPath().startsWith(base);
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
      // The page buffer is 8192 bytes with autoflush. The HTML written before the download step
      // stays in it until it is cleared there.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;


      out.write("<!--$Id: FileDownload.jsp,v 1.6 2008/11/22 07:20:42 jdoe Exp $-->\n\n\n\n\n\n\n\n\n\n");
      new SDResourceBundle(request);

      out.write('\n');

	// The build number is added as a query string to each stylesheet and script URL, e.g.
	// style.css?<build>.
	String buildNum=SDDataManager.getInstance().getBuildNumber();

      out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"/style/style.css?");
      out.print(buildNum);
      out.write("\"/>\n<link rel=\"SHORTCUT ICON\" href=\"/images/favicon.ico\"/>\n");

	//Start - styleOverriding Based on language
	Locale loc=ResourcesUtil.getInstance().getLocale(request);
	String str="/style/style.css";

	// Only a locale whose language is zh switches the second stylesheet to style_zh.css. Any other
	// locale, or a null one, keeps style.css.
	if(loc!=null && loc.getLanguage().trim().equalsIgnoreCase("zh"))
	{
		str="/style/style_zh.css";
	}
	((HttpServletRequest)pageContext.getRequest()).setAttribute("CSS_SET", "true");

      out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"");
      out.print(str);
      out.write('?');
      out.print(buildNum);
      out.write("\"/>\n");

	//End -end of styleOverriding Based on language

	SDAuthorizationUtil.getInstance();
	// When the session holds a userType, the full script bundle is included with the context path,
	// build number and locale. Otherwise only the common and validation scripts are linked.
	if(request.getSession().getAttribute("userType") != null)
	{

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
	else
	{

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
      out.write("\n\n\n\n\n\n\n");

ServiceDeskUtil.getInstance();

      out.write("\n<html>\n<head>\n<title>");
      out.print(SDDataManager.getInstance().getProductName(request));
      out.write("</title>\n</head>\n<body bgcolor=\"#FFFFFF\" topmargin=0 leftmargin=0 marginwidth=0 marginheight=0>\n");

 
	final int BUF_LEN = 4096;
	byte[] buffer = new byte[BUF_LEN];
	int c = 0;
	String fileSep = File.separator;
	String filePath = null;
    String fileName = null;

	// The raw query string is split on & and each pair on =, and the value is URL-decoded as
	// UTF-8. A later pair with the same prefix overwrites an earlier one. For
	// "path=%2Fa%2Fold.txt&FILENAME=new.txt" this gives filePath "/a/old.txt" and fileName
	// "new.txt".
	String[] params = request.getQueryString().split("&");
	for(int i=0; i<params.length; i++)
	{
		if(params[i].startsWith("FILENAME"))
		{
			fileName = URLDecoder.decode(params[i].split("=")[1], "UTF-8");
		}
		else if(params[i].startsWith("path"))
		{
			filePath = URLDecoder.decode(params[i].split("=")[1], "UTF-8");
		}
	 }
	System.out.println("<<<fileName>>> = "+fileName);
	boolean deleteOperation =false;
	String module = request.getParameter("module");
	String id=request.getParameter("ID");
	String delete =request.getParameter("delete");
	if("true".equalsIgnoreCase(delete)){
		// Deleting an attachment edits the request, solution or service contract that holds it: the
		// module's link table must hold the attachment, and the user must have the module's modify role.
		String[] owner = "Request".equals(module) ? new String[]{"WorkOrderAttachment", "ModifyRequests"} : "Solution".equals(module) ? new String[]{"SolutionsAttachment", "ModifySolutions"}
			: "ServiceContract".equals(module) ? new String[]{"ServiceContractAttachment", "ModifyServiceContract"} : null;
		// An unknown module, a missing role or no link row with that ATTACHMENTID each print the
		// refusal and return before anything is deleted. The finally block still releases the page
		// context.
		if(owner == null || !request.isUserInRole(owner[1]) || !DBUtilities.getInstance().getRows(owner[0], new Criteria(new Column(owner[0], "ATTACHMENTID"), new Long(id), 0)).containsTable(owner[0])){
			out.println("<h1> You are not authorized to view this page<h1><br><br><a href=javascript:history.go(-1)>Go Back</a> ");
			return;
		}
		AttachmentUtil.getInstance().deleteAttachments(new Long(id));
		// Skips the streaming step below, so the page ends after the HTML head.
		deleteOperation= true;
	}

	// The file is looked up in the directory of the given path, under the given file name.
	filePath = filePath.substring(0,filePath.lastIndexOf(File.separator)) + File.separator + fileName;
	System.out.println(" << filePath >>" + new File(filePath).isFile());
	if(!deleteOperation)
	{
		File f = new File(filePath);
		// The joined file must exist and also lie under the attachments base. If either test
		// fails, the error page below is shown.
		if(f.exists() && isSafeDownload(filePath))
		{
			// To get the file extension. 
			String fileExtn="";
			// Takes the text after the last dot: "report.tar.gz" gives "gz". A name with no dot
			// leaves the extension empty, which falls through to octet-stream.
			int lastIndex = fileName.lastIndexOf(".");
			if(lastIndex!=-1)
			{
				fileExtn = fileName.substring(lastIndex+1,fileName.length());
			}
			System.out.println("<<<<FILE EXT>>>>"+fileExtn);
			request.getContentType();
				
			int fileLength = (int)f.length();
			BufferedInputStream bis = new BufferedInputStream(new FileInputStream(f),BUF_LEN);
		
			response.setDateHeader("Expires",0);
			response.setHeader("Pragma", "noCache");
			if (request.getProtocol().equals("HTTP/1.1")) {
				response.setHeader("Cache-Control", "no-cache");
			}
			
			// Discards the buffered HTML head so that only file bytes reach the client. This must
			// happen before getOutputStream is used.
			out.clearBuffer();
			// Quotes and line breaks would break out of the header value.
			response.setHeader("Content-Disposition","attachment;fileName=\""+fileName.replaceAll("[\"\\r\\n]", "")+"\"");
			response.setHeader("Pragma", "public");
			response.setHeader("Cache-Control","max-age=0");

			//Setting the content types for the different types of file.
			if(fileExtn!=null && fileExtn.equalsIgnoreCase("txt"))
				{
					response.setContentType("text/plain");	
				}
				else if(fileExtn!=null && fileExtn.equalsIgnoreCase("rtf"))
				{
					response.setContentType("text/plain");	
				}
				else if(fileExtn!=null && fileExtn.equalsIgnoreCase("html"))
				{
					response.setContentType("text/html");	
				}
				else if(fileExtn!=null && fileExtn.equalsIgnoreCase("java"))
				{
					response.setContentType("text/plain");	
				}
				else if(fileExtn!=null && fileExtn.equalsIgnoreCase("vcf"))
				{
					response.setContentType("text/plain");	
				}
				else if(fileExtn!=null && (fileExtn.equalsIgnoreCase("jpg") || fileExtn.equalsIgnoreCase("jpeg")))
				{
					response.setContentType("image/jpeg");	
				}
				else if(fileExtn!=null && fileExtn.equalsIgnoreCase("gif"))
				{
					response.setContentType("image/gif");	
				}

				else if(fileExtn!=null && fileExtn.equalsIgnoreCase("png"))
				{
					response.setContentType("image/png");	
				}
				else
				{
					response.setHeader("Content-Type", "application/octet-stream");
				}
			// The length is the file size read before the copy starts.
			response.setContentLength(fileLength);	
			ServletOutputStream outs = response.getOutputStream();	
			// Each read returns up to 4096 bytes and only the c bytes actually read are written. A
			// result of -1 ends the loop at end of file.
			while((c=bis.read(buffer,0,BUF_LEN)) != -1)
			{
				outs.write(buffer,0,c);
			}
			outs.flush();
			outs.close();
			bis.close();
			}
		else
		{

      // Error page for a missing or out-of-base file: a header, a message and a close button. Each
      // tag method can end the page early by returning true.
      out.write("\n\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n  <tr background=\"/images/topbg.gif\" valign=\"top\"> \n    <td background=\"/images/topbg.gif\" class=\"fwhtB\" height=\"26\" width=\"76%\">&nbsp;");
        if (_jspx_meth_bean_message_0(_jspx_page_context)) {
          return;
        }
        out.write("</td>\n  </tr>\n</table>\n<table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"5\">\n  <tr>\n    <td align=\"center\"><i class=\"fredB\">");
        if (_jspx_meth_bean_message_1(_jspx_page_context)) {
          return;
        }
        out.write("<br></i></td>\n  </tr>\n</table>\n<table border=\"0\" cellspacing=\"0\" cellpadding=\"0\" width=\"7%\" align=\"center\">\n  <tr> \n    <td valign=\"top\" background=\"/images/tablebg.gif\" width=\"0%\"><img src=\"/images/blackdot.gif\" width=\"1\"></td>\n    <td background=\"/images/tablebg.gif\" class=\"f\" align=\"center\" colspan=\"2\"><a href=\"javascript:window.close();\"><img src=\"/images/close.gif\" width=\"50\" height=\"20\" border=\"0\"></a></td>\n    <td width=\"0%\" background=\"/images/tablebg.gif\" align=\"right\"><img src=\"/images/blackdot.gif\" width=\"1\"></td>\n  </tr>\n</table>\n");

		}
	}		
System.out.println(" @ FILDW : End");
System.out.println(" @ FILDW : SUCCESS");

      out.write("\n</body>\n</html>\n");
    } catch (Throwable t) {
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }

  /**
   * Writes the localized text for the header key through a pooled MessageTag. Returns true when
   * the tag asks to skip the rest of the page; in that case the tag is not handed back to the pool
   * and the caller returns.
   */
  private boolean _jspx_meth_bean_message_0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    MessageTag _jspx_th_bean_message_0 = (MessageTag) _jspx_tagPool_bean_message_key_nobody.get(MessageTag.class);
    _jspx_th_bean_message_0.setPageContext(_jspx_page_context);
    _jspx_th_bean_message_0.setParent(null);
    _jspx_th_bean_message_0.setKey("sdp.requests.filedownload.header");
    _jspx_th_bean_message_0.doStartTag();
    if (_jspx_th_bean_message_0.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    _jspx_tagPool_bean_message_key_nobody.reuse(_jspx_th_bean_message_0);
    return false;
  }

  /**
   * Does the same for the message key. A false result returns the tag to the pool and lets the
   * page continue.
   */
  private boolean _jspx_meth_bean_message_1(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    MessageTag _jspx_th_bean_message_1 = (MessageTag) _jspx_tagPool_bean_message_key_nobody.get(MessageTag.class);
    _jspx_th_bean_message_1.setPageContext(_jspx_page_context);
    _jspx_th_bean_message_1.setParent(null);
    _jspx_th_bean_message_1.setKey("sdp.requests.filedownload.message");
    _jspx_th_bean_message_1.doStartTag();
    if (_jspx_th_bean_message_1.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    _jspx_tagPool_bean_message_key_nobody.reuse(_jspx_th_bean_message_1);
    return false;
  }
}
