/*
 * Renders an attachment popup page that uploads one file per post, tracks the files attached so
 * far, deletes entries, and hands the final list back to the window that opened it. The attachment
 * names and their relative paths are kept in two parallel lists, joined with "##scp##". They
 * travel between requests through URL-encoded hidden form fields and delete-link query strings. An
 * upload is written under Attachments/<component>/<userID>/ and appended to both lists; a delete
 * removes one index from both. A total-size cap is then applied before the HTML is written. The
 * two tag pools are created in _jspInit, borrowed from and returned to during each request, and
 * released in _jspDestroy.
 */
package org.apache.jsp.workorder;

import com.adventnet.servicedesk.common.FileGenerator;
import com.adventnet.servicedesk.common.StringUtil;
import com.adventnet.servicedesk.kbase.util.AttachmentUtil;
import com.adventnet.servicedesk.mailutil.FormDataSource;
import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDAuthorizationUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.net.URLEncoder;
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
import org.apache.jasper.runtime.TagHandlerPool;
import org.apache.struts.taglib.bean.MessageTag;

/**
 * Servlet for the attachment page; reports its included fragment through JspSourceDependent so the
 * container can track it.
 */
public final class Attachment_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * Paths of included fragments that this page depends on, returned by getDependants; it holds one
   * entry.
   */
  private static Vector jspxDependants = new Vector(1);

	static {
		jspxDependants.add("/jsp/SDPIncludes.jspf");
	}

	
  /**
   * Pool for message tags configured with a key only; the messageKey helper methods borrow and
   * return tags here.
   */
  private TagHandlerPool messageKeyTagPool;
  /**
   * Separate pool for message tags that also get an arg0 value, so a tag taken from either pool
   * was always set up with the same attributes.
   */
  private TagHandlerPool messageKeyArg0TagPool;

  public List getDependants() {
    return jspxDependants;
  }

  /**
   * Compares canonical paths, which resolves "." and "..", so a relative target that climbs out of
   * base fails. The separator is appended so that a sibling such as "Attachments2" does not match
   * base "Attachments", and base itself is not counted as inside itself. Example: with working
   * directory /srv, "Attachments/a/../../etc" canonicalizes to /srv/etc, which does not start with
   * "/srv/Attachments/", so the result is false. Relative paths resolve against the process
   * working directory.
   */
  private static boolean isWithin(File base, File target) throws IOException {
    String basePath = base.getCanonicalPath() + File.separator;
    return target.getCanonicalPath().startsWith(basePath);
  }

  /**
   * Both pools must exist before _jspService runs, because every message tag is borrowed from one
   * of them.
   */
  public void _jspInit() {
    messageKeyTagPool = TagHandlerPool.getTagHandlerPool(getServletConfig());
    messageKeyArg0TagPool = TagHandlerPool.getTagHandlerPool(getServletConfig());
  }

  /**
   * Releases the pooled tag handlers when the container retires this servlet.
   */
  public void _jspDestroy() {
    messageKeyTagPool.release();
    messageKeyArg0TagPool.release();
  }

  /**
   * Handles one request in fixed order: head assets, decode the carried lists, optionally parse an
   * upload, clear the directory, apply a delete, enforce the size cap, then render the list and
   * the Finish form. Any exception falls through to the outer catch.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory jspFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;


    try {
      jspFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html; charset=UTF-8");
      // The page context joins the session (true), buffers 8192 characters and autoflushes. The
      // session attributes read below depend on that session.
      pageContext = jspFactory.getPageContext(this, request, response,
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
  SDResourceBundle sdResourceBundle = new SDResourceBundle(request);
      out.write('\n');

// The build number is appended as a query string to each asset URL, so the URLs change with each
// build and browsers fetch fresh copies.
String buildNum = com.adventnet.servicedesk.server.utils.SDDataManager.getInstance().getBuildNumber();

      out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"/style/style.css?");
      out.print(buildNum);
      out.write("\"/>\n<link rel=\"SHORTCUT ICON\" href=\"/images/favicon.ico\"/>\n");

Locale loc = ResourcesUtil.getInstance().getLocale(request);
String cssLink ="/style/style.css";
// Only a locale whose language is "zh" switches to the alternate stylesheet; a null locale keeps
// the default.
if (loc != null && loc.getLanguage().trim().equalsIgnoreCase("zh")) {
	cssLink ="/style/style_zh.css";
}
// Marks on the request that the stylesheet links have already been written.
request.setAttribute("CSS_SET", "true");

      out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"");
      out.print(cssLink);
      out.write('?');
      out.print(buildNum);
      out.write("\"/>\n");

	SDAuthorizationUtil authUtil = SDAuthorizationUtil.getInstance();
	// A session carrying userType gets the full script bundle through includeSDPScripts; any other
	// session gets only common.js and validation.js.
	if(request.getSession().getAttribute("userType")!=null){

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
} else{
	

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
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write("\n<html>\n<head>\n<title>");
      out.print(SDDataManager.getInstance().getProductName(request));
      out.write(' ');
      out.write('-');
      out.write(' ');
      // Each message helper returns true when its tag asks to skip the rest of the page; rendering
      // then stops at once.
      if (_jspx_meth_message_messageKey0(_jspx_page_context))
        return;
      // The inline script defines closeAttachment, which passes the values to the opener's
      // assignVal1 and URL-unescapes the path list first, and validateAttach. validateAttach
      // rejects an empty path or one ending in "/", and otherwise copies the chosen path into the
      // hidden filename field.
      out.write("</title>\n<script language=\"JavaScript\" type=\"text/JavaScript\">\n<!--\n\nfunction MM_reloadPage(init) {  //reloads the window if Nav4 resized\n  if (init==true) with (navigator) {if ((appName==\"Netscape\")&&(parseInt(appVersion)==4)) {\n    document.MM_pgW=innerWidth; document.MM_pgH=innerHeight; onresize=MM_reloadPage; }}\n  else if (innerWidth!=document.MM_pgW || innerHeight!=document.MM_pgH) location.reload();\n}\nMM_reloadPage(true);\n//-->\nfunction closeAttachment(formVal,val,vv,size,module,val1)\n{\n\ttop.window.opener.assignVal1(formVal,val,unescape(vv),size,module,val1);\n\twindow.close();\n}\n\nfunction validateAttach()\n{\n\tvar str=document.form1.filePath.value;\n\tif((str==\"\")||(str.charAt(str.length-1)==\"/\"))\n\t{\n\t\treturn false;\n\t}\n\telse\n\t{\n\t\tdocument.form1.filename.value=str;\n\t}\n\treturn true;\n}\n\n</script>\n</head>\n\n<body leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\n\n");
          request.setCharacterEncoding("UTF-8");
          // userID must be a Long in the session; if it is absent, toString throws a
          // NullPointerException, which the outer catch handles.
          String userID =  ((Long)request.getSession().getAttribute("userID")).toString();
    	  String formName = request.getParameter("formName");
    	  String firstTime = request.getParameter("firstTime");
    	  
	 System.out.println("firstTime "+firstTime);
    	  String ffile = request.getParameter("ffile");
    	  String module = request.getParameter("component");
    	  String theSubmit = request.getParameter("theSubmit");
    	  String path = request.getParameter("path");
    	  java.util.Vector files = new java.util.Vector();
    	  java.util.Vector filePaths = new java.util.Vector();
    	  StringUtil strUtil = new StringUtil();
	  int BUF_LEN = 1024;
	  
	// A missing firstTime marks a post-back and becomes "no", which later enables multipart
	// parsing. When it is present together with a non-empty ffile, ffile and path are re-read from
	// the 5th and 6th raw query pairs. Example: "a=1&b=2&c=3&d=4&ffile=x%2By&path=p" gives pair
	// [4] "ffile=x%2By", which decodes to "x+y" and then becomes "x y".
	if (firstTime == null)
	{
		firstTime = "no";
	}
	else if (ffile != null && !"".equals(ffile.trim()))
	{
		// ffile and path are taken by position from the raw query string
		ffile = URLDecoder.decode(request.getQueryString().split("&")[4].split("=")[1],"UTF-8");
		// URLDecoder has already turned literal '+' into spaces; this also turns a '+' that came
		// from %2B into a space.
		ffile = ffile.replace('+', ' ');
		
		path = URLDecoder.decode(request.getQueryString().split("&")[5].split("=")[1],"UTF-8");
		path = path.replace('+', ' ');
	}
	  // The delete link built further down puts ffile and path third and fourth (after theSubmit
	  // and fileNo), so they are read from pairs [2] and [3]. Taking [1] after splitting on "="
	  // keeps only the text up to the next '='.
	  if("Delete".equals(theSubmit)){
	  	ffile =URLDecoder.decode(request.getQueryString().split("&")[2].split("=")[1],"UTF-8");   
   
		path = URLDecoder.decode(request.getQueryString().split("&")[3].split("=")[1],"UTF-8");
		}
    	  // Splits the carried strings into per-file lists whose indexes line up: files[i] is
    	  // shown to the user, and filePaths[i] is where that file sits on disk.
    	  if(ffile != null)files = strUtil.makeVectorUsingSplit(ffile, "##scp##");
	  System.out.println("ffile : "+ffile);
	  System.out.println("files : "+files);
    	  if(path != null)filePaths = strUtil.makeVectorUsingSplit(path, "##scp##");
    	  String filSep = System.getProperty("file.separator");
 	  String fileName = null;
	  String filestring = null;
	  // Default target directory, relative to the working directory; a null component yields the
	  // literal segment "null".
	  String filepath = "Attachments"+filSep+module+filSep+userID+filSep; 
	  String attFlag = request.getParameter("attFlag");
	  // The default cap is 10 * 1024 * 1024 = 10485760 bytes. A configured value is in megabytes,
	  // so "5" gives 5242880. The int multiply overflows for settings of 2048 or more.
	  int maxSize = 10 * 1024 * 1024;
	  String maxMbSize = ServiceDeskUtil.getInstance().getOutgoingFileAttachmentSize();
	  if(maxMbSize != null){
		  maxSize = Integer.parseInt(maxMbSize);
		  maxSize = maxSize * 1024 * 1024;
	   }
	  if(attFlag == null)
		  attFlag = "no";  	  
	  if(theSubmit == null)
		  theSubmit = "AttachFile";
	  
	  // Upload branch: the whole request body is parsed as MIME multipart, and fields are taken by
	  // position in the order of the visible form's inputs. Those are 0 file content, 1 filename,
	  // 2 vecPath, 3 vec, 4 theSubmit, 5 formName, 6 component. Reordering inputs in the form
	  // breaks these indexes.
	  if(theSubmit.equals("AttachFile")&& firstTime.equals("no"))
		{

		  String contentType = request.getContentType();
		  String charEncoding = request.getCharacterEncoding();
		  request.setCharacterEncoding("UTF-8");
		  FormDataSource fds = new FormDataSource(request.getInputStream(),contentType);
		  javax.mail.internet.MimeMultipart multipart = new javax.mail.internet.MimeMultipart(fds);

		  javax.mail.internet.MimeBodyPart stringPart = (javax.mail.internet.MimeBodyPart) multipart.getBodyPart(1);
		  javax.activation.DataHandler stringHandler = stringPart.getDataHandler();
		  java.io.InputStream stringStream = stringHandler.getInputStream();
		  // Reads part 1 (the filename copied by validateAttach) one character at a time as UTF-8.
		  BufferedReader br = new BufferedReader(new InputStreamReader(stringStream,"UTF-8"));
		  StringBuffer strbuf = new StringBuffer();
		  int c=0;
		  while((c=br.read()) != -1)
			{      
		  	strbuf.append((char)c);
			}
		  stringStream.close();
		  br.close();
		  filestring = strbuf.toString();

		  javax.mail.internet.MimeBodyPart pathsPart = (javax.mail.internet.MimeBodyPart) multipart.getBodyPart(2);
		  javax.activation.DataHandler pathsHandler = pathsPart.getDataHandler();
		  // vecPath was URL-encoded before being put into the hidden field, so it is decoded here
		  // back to the "##scp##"-joined path list; vec gets the same treatment below.
		  String vecPath = URLDecoder.decode(pathsHandler.getContent().toString(),"UTF-8");
		  System.out.println("<<<< vecPath >>>>>"+vecPath);
		  filePaths = strUtil.makeVectorUsingSplit(vecPath, "##scp##");



		  javax.mail.internet.MimeBodyPart filesPart = (javax.mail.internet.MimeBodyPart) multipart.getBodyPart(3);
		  javax.activation.DataHandler filesHandler = filesPart.getDataHandler();
		  String vec = URLDecoder.decode(filesHandler.getContent().toString(),"UTF-8");
		  System.out.println("<<<< vec >>>>>"+vec);
		  files = strUtil.makeVectorUsingSplit(vec, "##scp##");
		  
	
		  javax.mail.internet.MimeBodyPart formNamePart = (javax.mail.internet.MimeBodyPart) multipart.getBodyPart(5);
		  javax.activation.DataHandler formNameHandler = formNamePart.getDataHandler();
		  formName = formNameHandler.getContent().toString();
        	  

		  javax.mail.internet.MimeBodyPart modulePart = (javax.mail.internet.MimeBodyPart) multipart.getBodyPart(6);
		  javax.activation.DataHandler moduleHandler = modulePart.getDataHandler();
		  module = moduleHandler.getContent().toString();
		 
	

		  // The file is written only when the browser sent a non-empty name; an empty name leaves
		  // fileName null, so nothing is appended later.
		  if(filestring != null && !filestring.equals(""))
			{			 
				javax.mail.internet.MimeBodyPart contentPart = (javax.mail.internet.MimeBodyPart) multipart.getBodyPart(0);
				FileGenerator fg = new FileGenerator();
				fileName = fg.seperateFileName(filestring);

				// The directory is rebuilt with the component value from the multipart body,
				// because the query-string component is not sent on this post.
				filepath = "Attachments"+filSep+module+filSep+userID+filSep; 
				File userDir = new File(filepath);
				// Two containment checks: the user directory must stay inside Attachments, so
				// component and userID cannot climb out. The file must stay inside the user
				// directory, so a name holding "../" is refused. Example: component "../x" gives
				// Attachments/../x/<id>, which fails the first check and drops the file.
				if (fileName != null && isWithin(new File("Attachments"), userDir) && isWithin(userDir, new File(userDir, fileName)))
				{
				// filepath now holds the value returned by createDirectoryOrFile, which is opened
				// for writing and later recorded in filePaths.
				filepath = fg.createDirectoryOrFile(filepath, fileName);
				FileOutputStream contentFile = new FileOutputStream(filepath);
	          		
		  		javax.activation.DataHandler contentHandler = contentPart.getDataHandler();
		  		contentHandler.writeTo(contentFile);
				contentFile.flush();
				contentFile.close();
				}
				else
				{
					// A name that fails either check is discarded, so the list gets no entry for
					// it.
					fileName = null;
				}
			}
		}
		System.out.println("files : "+files);
		System.out.println("file size "+files.size());
		System.out.println("filePaths "+filePaths);
		System.out.println("filepath "+filepath);
		// When no attachments were carried over, each entry directly inside filepath is deleted,
		// so a new list starts from an empty directory. After an upload, filepath names the new
		// file; listFiles returns null for a file, so the file just written is kept.
		if(files.size() == 0 && filePaths.size() == 0){
			if(filepath != null && isWithin(new File("Attachments"), new File(filepath))){
				File ff = new File(filepath);
				File[] f = ff.listFiles();
				if(f != null && f.length > 0){				
					for(int i = 0;i < f.length;i++){
						File ft = f[i];
						ft.delete();
					}
				}
			}
		}

	// Appends the new upload to both lists together, which keeps index i pointing at the same
	// attachment in each. attFlag other than "no" suppresses the append.
	if(theSubmit.equals("AttachFile") && attFlag.equals("no"))
	  {
		if (fileName != null && !fileName.equals(""))
		{
				files.addElement(fileName);
				filePaths.addElement(filepath);				
	      	}
	   }
	if(theSubmit.equals("Delete"))
	  {
		  // fileNo indexes both lists. A non-numeric value, or one out of range, throws and
		  // reaches the outer catch.
		  int fileNo = Integer.parseInt(request.getParameter("fileNo"));
		  String fileToDelete = (String)files.elementAt(fileNo);
		  String filePathToDelete = (String)filePaths.elementAt(fileNo);
		  File ff = new File(filePathToDelete);
		  File userDir = new File("Attachments"+filSep+module+filSep+userID);
		  // The disk file is removed only when it lies inside the user's own directory. The list
		  // entries at fileNo are removed either way, so the display drops the item.
		  if (isWithin(new File("Attachments"), userDir) && isWithin(userDir, ff))
			ff.delete();
		files.removeElementAt(fileNo);
		filePaths.removeElementAt(fileNo);
	  }

          int size=files.size();
	  int totSize=0;
	  java.util.Vector attSize = new java.util.Vector();


	if(size > 0){
	   	for(int i=0;i < size;i++)
          	{
				
			// Sizes are read relative to user.dir. attSize keeps one length string per file in
			// list order; a missing file counts as 0.
			File fl = new File(System.getProperty("user.dir")+File.separator+filePaths.get(i).toString());	
			totSize = (int)(totSize+fl.length());
            attSize.add(String.valueOf(fl.length()));
			if (fl.length() == 0)
			{
			}
          	}	
	// If the running total reaches the cap, the last entry (the most recent upload) is deleted and
	// removed. Example: 8 MiB carried plus a 3 MiB upload gives 11534336, which is at least
	// 10485760, so the upload is dropped. Forms named addSolutionForm skip the cap.
	if(!formName.equals("addSolutionForm") &&  totSize >= maxSize){
		String filePathToDelete = (String)filePaths.elementAt(size-1);
  		File ff = new File(filePathToDelete);
		File userDir = new File("Attachments"+filSep+module+filSep+userID);
		if (isWithin(new File("Attachments"), userDir) && isWithin(userDir, ff))
			ff.delete();
		files.removeElementAt(size-1);
		filePaths.removeElementAt(size-1);
	  }
	}
  	// size is refreshed because the delete or cap steps may have shortened the lists.
  	size=files.size();	
	String attach = strUtil.makeSeparatedString(files, "##scp##");
	String temp = strUtil.makeSeparatedString(filePaths, "##scp##");
	String attSizeStr = strUtil.makeSeparatedString(attSize, "##scp##");
	// Comma-joined names for the opener, in addition to the "##scp##" forms used for round trips.
	String attWithCommas = strUtil.makeSeparatedString(files, ",");
	System.out.println("attach : "+attach);
	System.out.println("temp : "+temp);
	System.out.println("attSizeStr : "+attSizeStr);
	System.out.println("attWithCommas : "+attWithCommas);


      out.write("\n\n\n<table width=\"100%\" height=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n  <tr> \n    <td align=\"left\" valign=\"top\" class=\"dbborder\"> <table width=\"100%\" height=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n        <tr class=\"whitebgBorder\"> \n          <td align=\"left\" valign=\"middle\" class=\"tableHead\">");
      if (_jspx_meth_message_messageKey1(_jspx_page_context))
        return;
      out.write(" </td>\n        </tr>\n        <tr> \n          <td height=\"0\" align=\"left\" valign=\"top\"> <table width=\"100%\" height=\"100%\" border=\"0\" cellpadding=\"2\" cellspacing=\"0\">\n              <tr> \n                <td colspan=\"2\" align=\"right\" class=\"fontBlack\">[ <a href=\"javascript:window.close()\" class=\"fontBlack\">");
      if (_jspx_meth_message_messageKey2(_jspx_page_context))
        return;
      out.write("</a> \n                  ]</td>\n              </tr>\n");
// The limit notice and the over-limit error appear only for forms under the cap. totSize still
// includes any dropped file, so the error shows on the request that removed it.
if(!formName.equals("addSolutionForm"))
	{
      out.write("\n              <tr> \n                <td height=\"10\" colspan=\"2\" class=\"fontBlack\"> &nbsp;&nbsp;&nbsp;");
      //  bean:message
      MessageTag _jspx_th_sdp_message_0 = (MessageTag) messageKeyArg0TagPool.get(MessageTag.class);
      _jspx_th_sdp_message_0.setPageContext(_jspx_page_context);
      _jspx_th_sdp_message_0.setParent(null);
      _jspx_th_sdp_message_0.setKey("sdp.common.attach.des");
      _jspx_th_sdp_message_0.setArg0(maxMbSize);
      int _jspx_eval_sdp_message_0 = _jspx_th_sdp_message_0.doStartTag();
      if (_jspx_th_sdp_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }
      messageKeyArg0TagPool.reuse(_jspx_th_sdp_message_0);
      out.write("\n\t\t</td>\n              </tr>\n\t\t\t  ");
if(totSize >= maxSize)
	{
      out.write("\n              <tr> \n                <td height=\"10\" colspan=\"2\" class=\"fontBlack\">\n        \t  <span><b>&nbsp;&nbsp;&nbsp;");
      //  bean:message
      MessageTag _jspx_th_sdp_message_1 = (MessageTag) messageKeyArg0TagPool.get(MessageTag.class);
      _jspx_th_sdp_message_1.setPageContext(_jspx_page_context);
      _jspx_th_sdp_message_1.setParent(null);
      _jspx_th_sdp_message_1.setKey("sdp.common.attach.limitErr");
      _jspx_th_sdp_message_1.setArg0(maxMbSize);
      int _jspx_eval_sdp_message_1 = _jspx_th_sdp_message_1.doStartTag();
      if (_jspx_th_sdp_message_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }
      messageKeyArg0TagPool.reuse(_jspx_th_sdp_message_1);
      out.write("</b></span>\n\t\t\t\t</td>\n              </tr>\n\t\t\t  ");
	}
	}
      // The multipart form posts back to this page. The first set of hidden inputs sits inside an
      // HTML comment, so the browser submits only the set written after the file input.
      out.write("\n\t\t\t  <form name=\"form1\" ENCTYPE=\"multipart/form-data\" action=\"Attachment.jsp\" method=post onSubmit=\"return validateAttach()\">\n              <!--tr> \n                <td width=\"10%\" nowrap class=\"fontBlackBold\">&nbsp;&nbsp;&nbsp;File :</td>\n                <td width=\"0\"> <input name=\"filePath\" type=\"file\" class=\"formStyle\" size=\"60\" style=\"width:auto\"></td>\n\t\t\t\t<input type=\"hidden\" name=\"filename\">\n      \t\t\t<input type=\"hidden\" name=\"vecPath\" value=\"");
      out.print(temp);
      out.write("\">\n      \t\t\t<input type=\"hidden\" name=\"vec\" value=\"");
      out.print(attach);
      out.write("\">\n      \t\t\t<input type=\"hidden\" name=\"theSubmit\" value=\"AttachFile\">\n\t\t\t\t<input type=\"hidden\" name=\"formName\" value=\"");
      out.print(StringUtil.escapeHtml(formName));
      out.write("\">\n              </tr>\n              <tr> \n                <td height=\"10\" nowrap class=\"fontBlackBold\">&nbsp;</td>\n                <td height=\"10\"> <input name=\"ATTACH\" type=\"submit\" class=\"formStylebutton\" value=\"Attach File\" style=\"width:80\" title=\"Attach File\"></td>\n              </tr-->\n                                        <tr> \n                                          <td align=\"left\" style=\"padding:0px;\"> \n                                              <table border=\"0\" cellpadding=\"3\" cellspacing=\"0\" class=\"nopadding\" >\n                                                <tr> \n                                                  <td nowrap>");
      if (_jspx_meth_message_messageKey5(_jspx_page_context))
        return;
      out.write(":</td>\n                                                  <td width=\"0\"> <input name=\"filePath\" type=\"file\" class=\"formStyle\" size=\"50\" style=\"width:auto\">\n\t\t\t<input type=\"hidden\" name=\"filename\">\n\t\t\t");

			// URL-encoding lets the lists sit in attribute values and query strings. Example:
			// "a##scp##b" becomes "a%23%23scp%23%23b", so '#', '&' and '=' cannot split the delete
			// link or cut the URL.
			temp = URLEncoder.encode(temp,"UTF-8");
			attach = URLEncoder.encode(attach,"UTF-8");
			System.out.println("<<< TEMP >>>"+temp);
			System.out.println("<<< ATTACH >>>"+attach);
		

      // These hidden inputs are parts 2 to 6 of the multipart body read by index on the next post.
      out.write("\n      \t\t\t<input type=\"hidden\" name=\"vecPath\" value=\"");
      out.print(temp);
      out.write("\">\n      \t\t\t<input type=\"hidden\" name=\"vec\" value=\"");
      out.print(attach);
      out.write("\">\n      \t\t\t<input type=\"hidden\" name=\"theSubmit\" value=\"AttachFile\">\n\t\t\t<input type=\"hidden\" name=\"formName\" value=\"");
      out.print(StringUtil.escapeHtml(formName));
      out.write("\">\n\t\t\t<input type=\"hidden\" name=\"component\" value=\"");
      out.print(StringUtil.escapeHtml(module));
      out.write("\">\n\t\t\t\t\t\t</td>\n                                                </tr>\n                                                <tr> \n                                                  <td align=\"left\" valign=\"top\" nowrap >&nbsp;</td>\n                                                  <td align=\"left\" valign=\"top\" nowrap ><input name=\"ATTACH\" type=\"submit\" class=\"formStylebutton\" value=\"");
      if (_jspx_meth_message_messageKey6(_jspx_page_context))
        return;
      out.write("\"  title=\"");
      if (_jspx_meth_message_messageKey7(_jspx_page_context))
        return;
      out.write("\"></td>\n                                                </tr>\n                                              </table>\n                                            </td>\n                                        </tr>\n\t\t\t  </form>\n              <tr class=\"fontBlack\"> \n                <td height=\"150\" colspan=\"2\" align=\"center\" class=\"botborder\"> \n                  <table border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\n                    <tr class=\"fontBlack\"> \n                      <td colspan=\"3\" nowrap class=\"fontBlackBold\">");
      if (_jspx_meth_message_messageKey8(_jspx_page_context))
        return;
      out.write("\n                      </td>\n                    </tr>\n\t\t\t\t\t");
// Writes one row per attachment with its escaped name, its formatted size and a delete link.
if(size > 0)
	{
		int rs=0;
		for(int i=0;i < size;i++)
         	{
			File fl = new File(filePaths.elementAt(i).toString());
			System.out.println("attach b4 empty replace : "+attach);
			System.out.println("attach after empty replace : "+attach);
			// Field order here (theSubmit, fileNo, ffile, path) must match the positional reads in
			// the Delete branch. attach and temp are already URL-encoded, so their contents cannot
			// add extra '&' or '=' pairs.
			String link = "Attachment.jsp?theSubmit=Delete&fileNo="+i+"&ffile="+attach+"&path="+temp+"&formName="+formName+"&component="+module;
			if(fl.length()>= 0)
			{
				// The returned table supplies the "size" and "units" values printed in the row.
				Hashtable has = AttachmentUtil.getInstance().getFormattedAttachmentSize(request,fl.length());
				
			    
      out.write("\n\t\t\t\t\t\t\t\t\t<tr class=\"fontBlack\"> \n\t\t\t\t\t\t\t\t\t<td nowrap class=\"fontBlackBold\">");
      out.print(StringUtil.escapeHtml(String.valueOf(files.elementAt(i))));
      out.write("</td>\n\t\t\t\t\t\t\t\t\t<td width=\"20%\">");
      out.print(has.get("size"));
      out.write("&nbsp;&nbsp;");
      out.print(has.get("units"));
      out.write("</td>\n\t\t\t\t\t\t\t\t\t<td width=\"10%\"><a href=\"");
      out.print(StringUtil.escapeHtml(link));
      out.write("\"><img src=\"/images/deleteMail.gif\" width=\"16\" height=\"16\" border=0 title=\"");
      if (_jspx_meth_message_messageKey9(_jspx_page_context))
        return;
      out.write("\"></a></td>\n\t\t\t\t\t\t\t\t\t</tr>\n\t\t\t\t\t\t\t\t\t");

			}
			else rs = rs + 1;
		}
		size = size-rs;
		
}
else if(size == 0)
	{
		

      // Shown only when the list is empty.
      out.write("\n                    <tr class=\"fontBlack\"> \n                      <td nowrap class=\"fontBlack\">");
      if (_jspx_meth_message_messageKey10(_jspx_page_context))
        return;
      out.write("</td>\n                      <td width=\"20%\">&nbsp;</td>\n                      <td width=\"10%\">&nbsp;</td>\n                    </tr>\n\t\t\t\t\t");

}

      out.write("\n                  </table>\n                </td>\n              </tr>\n\t\t\t  <form name=\"done\" action=\"AttachmentBase.html\" method=post>\n\t\t\t");
String att1 = "";
String att2 = "";
boolean isProper = true;
try{
	System.out.println("attach bb4 : "+attach);
	String attachValue = attach;
	String a1 = URLDecoder.decode(attachValue,"UTF-8");
	System.out.println("a1 : "+a1);
	att1 = a1.replace("\\", "\\\\");
	att1 = att1.replaceAll("'","\\\\'");
	att1 = att1.replaceAll("%","\\\\%");
	System.out.println("att1 : "+att1);
	System.out.println("attWithCommas bb4 : "+attWithCommas);
	String attWithCommasValue = attWithCommas;
	String a2 = attWithCommasValue;
	System.out.println("a2 : "+a2);
	att2 = a2.replace("\\", "\\\\");
	att2 = att2.replaceAll("'","\\\\'");
	att2 = att2.replaceAll("%","\\\\%");
	System.out.println("att2 : "+att2);
}catch(Exception etn){
	System.out.println("Some special chars not allowed in attachments.");
	etn.printStackTrace();
	isProper = false;
}
// Without valid escaped values, the Finish button is left out, so nothing is passed back to the
// opener.
if(isProper){

      out.write("\n\n              <tr> \n                <td colspan=\"2\" align=\"center\">\n                  <table border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n\t\t\t\t    <tr height=\"8\"> \n                      <td><input name=\"DONE\" type=\"button\" class=\"formStylebutton\" value=\"");
      if (_jspx_meth_message_messageKey11(_jspx_page_context))
        return;
      out.write("\"  title=\"");
      if (_jspx_meth_message_messageKey12(_jspx_page_context))
        return;
      // Argument order must match closeAttachment(formVal, val, vv, size, module, val1). temp is
      // passed still URL-encoded because the script unescapes vv before handing it on.
      out.write("\" onclick=\"closeAttachment('");
      out.print(StringUtil.escapeHtml(StringUtil.escapeJs(formName)));
      out.write("','");
      out.print(StringUtil.escapeHtml(att1));
      out.write("','");
      out.print(temp);
      out.write("','");
      out.print(attSizeStr);
      out.write("','");
      out.print( StringUtil.escapeHtml(StringUtil.escapeJs(module)) );
      out.write("','");
      out.print(StringUtil.escapeHtml(att2));
      out.write("')\"></td>\n                    </tr>\n                  </table>\n                </td>\n              </tr>\n\t\t");
}
      out.write("\n\t\t\t  </form>\n            </table></td>\n        </tr>\n      </table></td>\n  </tr>\n</table>\n</body>\n</html>\n");
    } catch (Throwable t) {
      // Except for SkipPageException, buffered output is discarded and the error is passed to the
      // page context's error handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Returns the page context to the factory whether or not rendering succeeded.
      if (jspFactory != null) jspFactory.releasePageContext(_jspx_page_context);
    }
  }

  /**
   * Each messageKey helper borrows a MessageTag from messageKeyTagPool, sets one resource key and
   * runs start and end. It returns true on SKIP_PAGE, leaving the tag out of the pool; otherwise
   * it returns the tag for reuse and returns false. This one writes the text after the product
   * name in the title.
   */
  private boolean _jspx_meth_message_messageKey0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  bean:message
    MessageTag _jspx_th_message_messageKey0 = (MessageTag) messageKeyTagPool.get(MessageTag.class);
    _jspx_th_message_messageKey0.setPageContext(_jspx_page_context);
    _jspx_th_message_messageKey0.setParent(null);
    _jspx_th_message_messageKey0.setKey("sdp.common.attach.title");
    int _jspx_eval_message_messageKey0 = _jspx_th_message_messageKey0.doStartTag();
    if (_jspx_th_message_messageKey0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return true;
    }
    messageKeyTagPool.reuse(_jspx_th_message_messageKey0);
    return false;
  }

  /**
   * Heading text at the top of the popup table.
   */
  private boolean _jspx_meth_message_messageKey1(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  bean:message
    MessageTag _jspx_th_message_messageKey1 = (MessageTag) messageKeyTagPool.get(MessageTag.class);
    _jspx_th_message_messageKey1.setPageContext(_jspx_page_context);
    _jspx_th_message_messageKey1.setParent(null);
    _jspx_th_message_messageKey1.setKey("sdp.common.attach.tableHead");
    int _jspx_eval_message_messageKey1 = _jspx_th_message_messageKey1.doStartTag();
    if (_jspx_th_message_messageKey1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return true;
    }
    messageKeyTagPool.reuse(_jspx_th_message_messageKey1);
    return false;
  }

  /**
   * Label of the link that closes the window.
   */
  private boolean _jspx_meth_message_messageKey2(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  bean:message
    MessageTag _jspx_th_message_messageKey2 = (MessageTag) messageKeyTagPool.get(MessageTag.class);
    _jspx_th_message_messageKey2.setPageContext(_jspx_page_context);
    _jspx_th_message_messageKey2.setParent(null);
    _jspx_th_message_messageKey2.setKey("sdp.common.close");
    int _jspx_eval_message_messageKey2 = _jspx_th_message_messageKey2.doStartTag();
    if (_jspx_th_message_messageKey2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return true;
    }
    messageKeyTagPool.reuse(_jspx_th_message_messageKey2);
    return false;
  }

  /**
   * Label placed before the file chooser, followed by a colon.
   */
  private boolean _jspx_meth_message_messageKey5(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  bean:message
    MessageTag _jspx_th_message_messageKey5 = (MessageTag) messageKeyTagPool.get(MessageTag.class);
    _jspx_th_message_messageKey5.setPageContext(_jspx_page_context);
    _jspx_th_message_messageKey5.setParent(null);
    _jspx_th_message_messageKey5.setKey("sdp.common.attach.choose");
    int _jspx_eval_message_messageKey5 = _jspx_th_message_messageKey5.doStartTag();
    if (_jspx_th_message_messageKey5.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return true;
    }
    messageKeyTagPool.reuse(_jspx_th_message_messageKey5);
    return false;
  }

  /**
   * Value, and so the visible text, of the submit button that uploads the chosen file.
   */
  private boolean _jspx_meth_message_messageKey6(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  bean:message
    MessageTag _jspx_th_message_messageKey6 = (MessageTag) messageKeyTagPool.get(MessageTag.class);
    _jspx_th_message_messageKey6.setPageContext(_jspx_page_context);
    _jspx_th_message_messageKey6.setParent(null);
    _jspx_th_message_messageKey6.setKey("sdp.common.attach.addAttach");
    int _jspx_eval_message_messageKey6 = _jspx_th_message_messageKey6.doStartTag();
    if (_jspx_th_message_messageKey6.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return true;
    }
    messageKeyTagPool.reuse(_jspx_th_message_messageKey6);
    return false;
  }

  /**
   * Tooltip for the same upload button.
   */
  private boolean _jspx_meth_message_messageKey7(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  bean:message
    MessageTag _jspx_th_message_messageKey7 = (MessageTag) messageKeyTagPool.get(MessageTag.class);
    _jspx_th_message_messageKey7.setPageContext(_jspx_page_context);
    _jspx_th_message_messageKey7.setParent(null);
    _jspx_th_message_messageKey7.setKey("sdp.common.attach.addAttachTitle");
    int _jspx_eval_message_messageKey7 = _jspx_th_message_messageKey7.doStartTag();
    if (_jspx_th_message_messageKey7.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return true;
    }
    messageKeyTagPool.reuse(_jspx_th_message_messageKey7);
    return false;
  }

  /**
   * Heading above the list of attached files.
   */
  private boolean _jspx_meth_message_messageKey8(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  bean:message
    MessageTag _jspx_th_message_messageKey8 = (MessageTag) messageKeyTagPool.get(MessageTag.class);
    _jspx_th_message_messageKey8.setPageContext(_jspx_page_context);
    _jspx_th_message_messageKey8.setParent(null);
    _jspx_th_message_messageKey8.setKey("sdp.common.attach.attachedList");
    int _jspx_eval_message_messageKey8 = _jspx_th_message_messageKey8.doStartTag();
    if (_jspx_th_message_messageKey8.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return true;
    }
    messageKeyTagPool.reuse(_jspx_th_message_messageKey8);
    return false;
  }

  /**
   * Tooltip on each row's delete icon.
   */
  private boolean _jspx_meth_message_messageKey9(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  bean:message
    MessageTag _jspx_th_message_messageKey9 = (MessageTag) messageKeyTagPool.get(MessageTag.class);
    _jspx_th_message_messageKey9.setPageContext(_jspx_page_context);
    _jspx_th_message_messageKey9.setParent(null);
    _jspx_th_message_messageKey9.setKey("sdp.common.attach.delete");
    int _jspx_eval_message_messageKey9 = _jspx_th_message_messageKey9.doStartTag();
    if (_jspx_th_message_messageKey9.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return true;
    }
    messageKeyTagPool.reuse(_jspx_th_message_messageKey9);
    return false;
  }

  /**
   * Text of the single row shown when no files are attached.
   */
  private boolean _jspx_meth_message_messageKey10(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  bean:message
    MessageTag _jspx_th_message_messageKey10 = (MessageTag) messageKeyTagPool.get(MessageTag.class);
    _jspx_th_message_messageKey10.setPageContext(_jspx_page_context);
    _jspx_th_message_messageKey10.setParent(null);
    _jspx_th_message_messageKey10.setKey("sdp.common.attach.noData");
    int _jspx_eval_message_messageKey10 = _jspx_th_message_messageKey10.doStartTag();
    if (_jspx_th_message_messageKey10.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return true;
    }
    messageKeyTagPool.reuse(_jspx_th_message_messageKey10);
    return false;
  }

  /**
   * Visible text of the Finish button that calls closeAttachment.
   */
  private boolean _jspx_meth_message_messageKey11(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  bean:message
    MessageTag _jspx_th_message_messageKey11 = (MessageTag) messageKeyTagPool.get(MessageTag.class);
    _jspx_th_message_messageKey11.setPageContext(_jspx_page_context);
    _jspx_th_message_messageKey11.setParent(null);
    _jspx_th_message_messageKey11.setKey("sdp.common.attach.finish");
    int _jspx_eval_message_messageKey11 = _jspx_th_message_messageKey11.doStartTag();
    if (_jspx_th_message_messageKey11.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return true;
    }
    messageKeyTagPool.reuse(_jspx_th_message_messageKey11);
    return false;
  }

  /**
   * Tooltip for the Finish button.
   */
  private boolean _jspx_meth_message_messageKey12(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  bean:message
    MessageTag _jspx_th_message_messageKey12 = (MessageTag) messageKeyTagPool.get(MessageTag.class);
    _jspx_th_message_messageKey12.setPageContext(_jspx_page_context);
    _jspx_th_message_messageKey12.setParent(null);
    _jspx_th_message_messageKey12.setKey("sdp.common.attach.finishTitle");
    int _jspx_eval_message_messageKey12 = _jspx_th_message_messageKey12.doStartTag();
    if (_jspx_th_message_messageKey12.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return true;
    }
    messageKeyTagPool.reuse(_jspx_th_message_messageKey12);
    return false;
  }
}
