/*
 * Serves an HTML progress page for a requester import from Active Directory. The page links
 * stylesheets and scripts chosen by the request locale and by whether the session holds a
 * userType. It writes localized strings into hidden elements, then inline JavaScript that polls
 * /servlet/AJaxServlet with action=showADImportProgress through Prototype's
 * Ajax.PeriodicalUpdater. The responses are evaluated as scripts, and updateCount moves the
 * counters and the progress bar until checkCompleted stops polling and showCompleted swaps the
 * status image. The only server-side state touched is the session's userType, read here, and the
 * request attribute CSS_SET, which is set here.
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

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;

public final class ADImportSuccess_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * Holds the one included fragment this page depends on, returned through JspSourceDependent so
   * the container can tell which included files belong to this page.
   */
  private static Vector _jspx_dependants;

  static {
    // The capacity of 1 matches the single dependency added on the next line.
    _jspx_dependants = new Vector(1);
    _jspx_dependants.add("/jsp/SDPIncludes.jspf");
  }

  /**
   * Hands back the shared static Vector itself, so any caller that changes it changes the list
   * that every request sees.
   */
  public List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Writes the whole response in one pass: set up the page context, emit headers and markup, then
   * release the context in the finally block whether or not writing failed.
   */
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
      // The content type is set before the page context creates its writer, so the UTF-8 charset
      // applies to everything written through out.
      response.setContentType("text/html; charset=UTF-8");
      // Arguments: no error page URL, a session is required, an 8192-byte output buffer, and
      // autoflush on, so a full buffer is sent rather than raising an overflow.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      // Because a session was requested above, this is non-null, which the later
      // session.getAttribute call relies on.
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
 // Every localized label and message on the page below comes from this per-request bundle through
 // bnd.getString.
 SDResourceBundle bnd = new SDResourceBundle(request); 
      out.write('\n');

// The build number is appended as a query string to every stylesheet and script URL, so a new
// build gives each URL a different query and browsers fetch fresh copies instead of cached ones.
String buildNum = SDDataManager.getInstance().getBuildNumber();

      out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"/style/style.css?");
      out.print(buildNum);
      out.write("\"/>\n<link rel=\"SHORTCUT ICON\" href=\"/images/favicon.ico\"/>\n");

	// For a Chinese locale such as zh_CN, getLanguage gives "zh" and the page links style_zh.css.
	// A null locale or any other language keeps the default path, which means style.css is linked
	// a second time.
	Locale loc =  ResourcesUtil.getInstance().getLocale(request);
	String cssLink  = "/style/style.css";
	if ( (loc != null) && loc.getLanguage().trim().equalsIgnoreCase("zh")) {
		cssLink = "/style/style_zh.css";
	}
	// Marks the request with CSS_SET = "true"; nothing on this page reads the attribute back.
	request.setAttribute("CSS_SET","true");

      out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"");
      out.print(cssLink);
      out.write('?');
      out.print(buildNum);
      out.write("\"/>\n");

	SDAuthorizationUtil.getInstance();
	// A session with a userType gets the bundled script loader, called with the context path,
	// true, the build number and the locale string (for example "en_US"). Without a userType only
	// common.js and validation.js are linked.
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
      // The window title is the product name, a dash, and the localized import heading.
      out.write("\n\n\n\n\n\n<html>\n<head>\n<title>");
      out.print(SDDataManager.getInstance().getProductName(request));
      out.write(" - ");
      out.print(bnd.getString("sdp.admin.requesterList.importFromActiveDir"));
      // totalCounter, scanedCounter and failedCounter are page-wide JavaScript state shared by
      // initialize, updateCount and checkCompleted. initialize only resets the displayed spans to
      // zero and must run after those spans exist.
      out.write(" </title>\n<script language=\"JavaScript\" type=\"text/JavaScript\">\n<!--\n\nfunction MM_reloadPage(init) {  //reloads the window if Nav4 resized\n  if (init==true) with (navigator) {if ((appName==\"Netscape\")&&(parseInt(appVersion)==4)) {\n    document.MM_pgW=innerWidth; document.MM_pgH=innerHeight; onresize=MM_reloadPage; }}\n  else if (innerWidth!=document.MM_pgW || innerHeight!=document.MM_pgH) location.reload();\n}\nMM_reloadPage(true);\n//-->\n</script>\n<script language=\"JavaScript\" type=\"text/JavaScript\">\n\nvar totalCounter = 0;\nvar scanedCounter = 0;\nvar failedCounter = 0;\n\nvar operationFailed = 0;\n\nfunction initialize()\n{\n\t\t  document.getElementById(\"totalCount\").innerHTML= totalCounter;\n\t\t  document.getElementById(\"totalCountHead\").innerHTML= totalCounter;\n\t\t  document.getElementById(\"percentageCount\").innerHTML= 0;\n\t\t  document.getElementById(\"scanedCount\").innerHTML= scanedCounter;\n\t\t  document.getElementById(\"addedCount\").innerHTML= 0;\n\t\t  document.getElementById(\"overWrittenCount\").innerHTML= 0;\n\t\t  document.getElementById(\"failedCount\").innerHTML= 0;\n");
      // The updater requests every 4 seconds. With decay 2, Prototype doubles the interval each
      // time the response is unchanged, giving 4, 8, 16 seconds, and resets it when content
      // changes. evalScripts runs any script in each response. updateCount is not called anywhere
      // else on this page, so counters move only if those evaluated scripts call it.
      out.write("\t\t  document.getElementById(\"currentOperation\").innerHTML= document.getElementById('connectingToServerMsg').value ;\n\t\t  document.getElementById(\"errorMessage\").innerHTML= \"No Error Message\";\n}\n\nvar updater = null;\nfunction showProgress()\n{\n  try{\n    //console.debug(\"in showProgress\");\n    var url = '/servlet/AJaxServlet';\n    var params = \"action=showADImportProgress&\";\n    updater = new Ajax.PeriodicalUpdater($('updateProgressBar'), url, {\n                                         parameters: params,\n                                         asynchronous:true,\n                                         evalScripts: true,\n                                         frequency: 4,\n                                         decay:2,\n                                         onSuccess:checkCompleted,\n                                         onComplete:function(){showCompleted();}\n    });\n  }\n  catch(e)\n  {\n    alert(e.message);\n  }\n}\n\nfunction checkCompleted()\n{\n  // when called before the first set of data arrives totalCounter will be 0 and equal to scanedCounter+failedCounter\n");
      // Polling stops once every item is accounted for. With a total of 50, 48 scanned and 2
      // failed, 48+2 >= 50 stops the updater. The totalCounter > 0 test keeps an early 0 >= 0 from
      // stopping it before any data arrives. showCompleted shows the error image and message when
      // operationFailed was set by code 5, otherwise the done image and green text.
      out.write("  if(totalCounter > 0 && scanedCounter+failedCounter >= totalCounter)\n  {\n    //console.debug(\"scanedCounter\",scanedCounter,\"failedCounter\",failedCounter,\"totalCounter\",totalCounter);\n    if(updater != null) {   // stop updater\n      //alert(\"stopping updater\");\n      updater.options.onComplete = undefined;   // fix to stop Ajax.PeriodicalUpdater http://dev.rubyonrails.org/ticket/4809\n      updater.stop();\n    }\n  }\n}\n\nfunction showCompleted()\n{\n  document.getElementById(\"scanning\").style.display = 'none';\n  //alert(\"1111\");\n  if(operationFailed)\n\t{\n    //alert(\"22222\");\n\t\tdocument.getElementById(\"scanFailed\").style.display = 'block';\n\t\tdocument.getElementById(\"errorTable\").style.display = 'block';\n\t}\n  else\n\t{\n    //alert(\"333333\");\n     document.getElementById(\"scanCompleted\").style.display = 'block';\n\n\t\t var operation = document.getElementById('ImportingReqCompMsg').value ;\n     document.getElementById(\"currentOperation\").innerHTML = operation;\n     document.getElementById(\"currentOperation\").style.color = \"rgb(50, 155, 50)\";\n");
      // updateCount dispatches on a status code. 0 shows the connecting message. 1 sets the total
      // and reveals the output table. 2 and 3 count one more scanned item and show the server's
      // running added or overwritten total from counter. 4 and 5 are handled next.
      out.write("     //top.window.opener.location.reload();\n\t}\n\n  var lastImportedUser = \"\";\n  document.getElementById(\"lastImported\").innerHTML = lastImportedUser;\n}\n\nfunction updateCount(val,counter,str,errorMsg)\n{\n\tswitch(val)\n\t\t{\n\t\tcase 0 :\n\t\t  var operation = document.getElementById('connectingToServerMsg').value ;\n\t\t  document.getElementById(\"currentOperation\").innerHTML = operation;\n\t\t  break;\n\n\t\tcase 1 :\n\t\t  totalCounter = counter;\n\t\t  document.getElementById(\"totalCount\").innerHTML= totalCounter;\n\t\t  document.getElementById(\"totalCountHead\").innerHTML= totalCounter;\n\n   \t\tvar operation = document.getElementById('ImportingReqMsg').value ;\n\t\t  document.getElementById(\"currentOperation\").innerHTML = operation;\n\t\t  document.getElementById(\"outputTable\").style.display = 'block';\n\t\t  break;\n\n\t\tcase 2 :\n\t\t  scanedCounter++;\n\t\t  document.getElementById(\"scanedCount\").innerHTML= scanedCounter;\n\t\t  document.getElementById(\"addedCount\").innerHTML= counter;\n\n\t\t  var lastImportedUser = document.getElementById('ImportingMsg').value + \"<b>\" + str + \"</b>\";\n");
      // Code 4 increments failedCounter but redraws scanedCount with its unchanged value, while
      // failedCount shows the server-supplied counter. Code 5 turns the status red, shows errorMsg
      // and sets operationFailed for showCompleted.
      out.write("\t\t  document.getElementById(\"lastImported\").innerHTML = lastImportedUser;\n\t\t  break;\n\n\t\tcase 3 :\n\t\t  scanedCounter++;\n\t\t  document.getElementById(\"scanedCount\").innerHTML= scanedCounter;\n\t\t  document.getElementById(\"overWrittenCount\").innerHTML= counter;\n\n\t\t  var lastImportedUser = document.getElementById('ImportingMsg').value + \"<b>\" + str + \"</b>\";\n\t\t  document.getElementById(\"lastImported\").innerHTML = lastImportedUser;\n\t\t  break;\n\n\t\tcase 4 :\n\t\t  failedCounter++;\n\t\t  document.getElementById(\"scanedCount\").innerHTML= scanedCounter;\n\t\t  document.getElementById(\"failedCount\").innerHTML= counter;\n\n\t\t  var lastImportedUser = document.getElementById('ImportingMsg').value + \"<b>\" + str + \"</b>\";\n\t\t  document.getElementById(\"lastImported\").innerHTML = lastImportedUser;\n\t\t  break;\n\n\t\tcase 5 :\n   \t\t  var errorMessage = document.getElementById('ImportingReqFailedMsg').value ;\n\t\t  document.getElementById(\"currentOperation\").innerHTML = errorMessage;\n\t\t  document.getElementById(\"currentOperation\").style.color = \"#ff0000\"\n");
      // Percent is round((scanned+failed)/total*100). For example 37 scanned and 3 failed of 120
      // gives 40/120 = 33.3, shown as 33. The total != 0 guard avoids dividing by zero before code
      // 1 arrives, and the bar width only changes once the percent is above 0.
      out.write("\n\t\t  document.getElementById(\"errorMessage\").innerHTML = errorMsg;\n\t\t  operationFailed = 1;\n\t\t  break;\n\t\t}\n\n\tif (totalCounter!=0)\n\t{\n\tvar percent = Math.round(((scanedCounter+failedCounter)/totalCounter)*100);\n\n\tdocument.getElementById(\"percentageCount\").innerHTML= percent;\n\tif(percent>0)\n\t  {\n\t  document.getElementById(\"progressBar\").width= percent+\"%\";\n\t  }\n\t}\n}\n\n\n</script>\n\n\n</head>\n<body leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\n\n<!-- #### For i18n  ### -->\n<div id='connectingToServerMsg' class='hide'>");
      // The hidden elements below carry localized messages under fixed ids (connectingToServerMsg,
      // ImportingReqMsg and others). The script looks them up by those ids, so renaming an id here
      // means changing the script too.
      out.print(bnd.getString("sdp.admin.requesterImportWiz.connectingServer"));
      out.write("</div>\n<div id='ImportingReqMsg' class='hide'>");
      out.print(bnd.getString("sdp.admin.requesterImportWiz.importingReq"));
      out.write("</div>\n<div id='ImportingMsg' class='hide'>");
      out.print(bnd.getString("sdp.admin.requesterImportWiz.importingMsg"));
      out.write("</div>\n<div id='ImportingReqFailedMsg' class='hide'>");
      out.print(bnd.getString("sdp.admin.requesterImportWiz.failedMsg"));
      out.write("</div>\n<div id='ImportingReqCompMsg' class='hide'>");
      out.print(bnd.getString("sdp.admin.requesterImportWiz.completeMsg"));
      // The heading cell repeats the same localized import title used in the window title.
      out.write("</div>\n\n\n<table width=\"100%\" height=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n  <tr>\n    <td align=\"left\" valign=\"top\" class=\"dbborder\"> <table width=\"100%\" height=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n\n        <tr class=\"whitebgBorder\">\n          <td align=\"left\" valign=\"middle\" class=\"tableHead\">  ");
      out.print(bnd.getString("sdp.admin.requesterList.importFromActiveDir"));
      out.write(" </td>\n        </tr>\n        <tr>\n          <td height=\"0\" align=\"left\" valign=\"top\"> <table width=\"100%\" height=\"100%\" border=\"0\" cellpadding=\"2\" cellspacing=\"0\">\n              <tr class=\"fontBlack\">\n                <td height=\"10\" align=\"right\" class=\"botborder\">[ <a href=\"javascript:window.close()\" class=\"fontBlack\">");
      out.print(bnd.getString("sdp.common.close"));
      // The bracketed link closes the popup window through window.close.
      out.write("</a>\n                  ]</td>\n\n              </tr>\n              <tr class=\"fontBlack\">\n                <td height=\"400\" align=\"left\" valign=\"top\" style=\"padding:10px\">\n                  <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n                    <tr>\n                      <td align=\"left\" valign=\"middle\" class=\"filter\"><span class=\"fontBlackBold\">\n                        </span> <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\n                          <tr>\n                            <td><span class=\"fontBigBold\"> ");
      out.print(bnd.getString("sdp.admin.requesterImportWiz.impWizard"));
      out.write(" </span><br>\n                              <span class=\"fontBlackBold\"> ");
      out.print(bnd.getString("sdp.admin.requesterImportWiz.impResult"));
      // Of the three status images, only the scanning one is visible at first. showCompleted hides
      // it and shows either the done image or the error image.
      out.write(" </span></td>\n\n                            <td align=\"right\">&nbsp;</td>\n                          </tr>\n                        </table>\n                        <!--End Filter and pagination bar-->\n                      </td>\n                    </tr>\n                    <tr>\n                      <td align=\"center\" valign=\"middle\">\n                        <table width=\"100%\" border=\"0\" align=\"center\" cellpadding=\"0\" cellspacing=\"0\">\n                          <tr>\n                            <td width=\"10\" align=\"center\">\n                                <div id=\"scanCompleted\" style=\"display:none;\">\n\t\t\t                          <img src=\"/images/requesterscandone.gif\" width=\"93\" height=\"85\" hspace=\"10\" vspace=\"0\">\n\t\t\t                    </div>\n\n\t\t\t\t\t\t        <div id=\"scanning\" style=\"display:block;\">\n\t\t\t                          <img src=\"/images/requesterscanning.gif\" width=\"93\" height=\"85\" hspace=\"10\" vspace=\"0\">\n\t\t\t                    </div>\n\n              \t                <div id=\"scanFailed\" style=\"display:none;\">\n");
      out.write("\t\t\t                          <img src=\"/images/requesterscanerror.gif\" width=\"93\" height=\"85\" hspace=\"10\" vspace=\"0\">\n\t\t\t                    </div>\n                             </td>\n\n                            <td width=\"99%\" align=\"left\" valign=\"top\" nowrap class=\"fontBigBold\">\n                              <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\n                                <tr>\n                                  <td align=\"left\" valign=\"top\" class=\"fontBigBold\">\n                                    <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\n                                      <tr>\n                                        <td width=\"83%\" nowrap class=\"fontBigBold\" >\n                                             <span id=\"currentOperation\" style=\"color:#000000\"> </span>\n                                        </td>\n                                      </tr>\n\n                                      <tr>\n                                        <td nowrap class=\"fontBlack\">\n");
      // percentageCount, scanedCount and totalCountHead start blank and are filled by initialize
      // and then by updateCount.
      out.write("                                           <span id=\"lastImported\"> </span> &nbsp;\n                                        </td>\n                                      </tr>\n\n                                      <tr>\n                                       <td align=\"left\" nowrap class=\"fontBlack\">\n                                          <span id=\"percentageCount\"> </span>% ");
      out.print(bnd.getString("sdp.admin.statusDef.complete"));
      out.write("... &nbsp;  ");
      out.print(bnd.getString("sdp.admin.requesterImportWiz.importedMsg"));
      out.write(" <span class=\"fontBlackBold\"> <span id=\"scanedCount\"> </span> </span>&nbsp; of <span id=\"totalCountHead\"> </span>&nbsp;");
      out.print(bnd.getString("sdp.admin.leftpanel.users.requester"));
      // progressBar is the element whose width updateCount sets as a percentage, so the id must
      // stay unique on the page.
      out.write("\n                                       </td>\n                                      </tr>\n                                    </table></td>\n                                </tr>\n                                <tr>\n                                  <td style=\"border: 1px solid #3466a9\"><table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\" bgcolor=\"#000000\">\n                                      <tr>\n                                        <td background=\"/images/scanprogressbg.gif\" style=\"border:1px solid #3466a9\"><table width=\"55%\" height=\"18\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n\t\t\t\t\t\t\t\t\t\t    <table border=\"0\" id=\"progressBar\" cellspacing=\"0\" cellpadding=\"0\">\n                                              <tr>\n                                                <td background=\"/images/scanprogressblocks.gif\">&nbsp;</td>\n                                              </tr>\n                                            </table>\n\t\t\t\t\t\t\t\t\t\t</td>\n                                      </tr>\n                                    </table></td>\n");
      // outputTable stays hidden until updateCount receives code 1 with the total count.
      out.write("                                </tr>\n                              </table>  <br> </td>\n                          </tr>\n\n                          <tr>\n                            <td colspan=\"2\" align=\"center\" valign=\"top\" class=\"fontBlack\" style=\"padding:4px;border-top:1px solid #3466a9\">\n                              <table width=\"100%\" align=\"center\" border=\"0\" cellpadding=\"8\" cellspacing=\"0\" id=\"outputTable\" style=\"display:none;\">\n                                <tr>\n                                  <td colspan=\"2\" align=\"left\" nowrap class=\"fontBlackBold\" style=\"border-bottom:#0066cc solid 1px\">\n                                  ");
      out.print(bnd.getString("sdp.admin.requesterImportWiz.totalTech"));
      out.write("\n                                  </td>\n                                  <td align=\"left\" nowrap class=\"fontBlackBold\" style=\"border-bottom:#0066cc solid 1px\"> <span id=\"totalCount\"> </span> </td>\n                                </tr>\n                                <tr >\n                                  <td width=\"7\" align=\"left\" nowrap class=\"fontBlack\" style=\"background-color:#B4F2A2;border-bottom:#BFBFBF solid 1px\">&#8226;</td>\n                                  <td width=\"153\" align=\"left\" nowrap class=\"fontBlack\" style=\"border-bottom:#BFBFBF solid 1px\">\n                                  ");
      out.print(bnd.getString("sdp.admin.requesterImportWiz.addedReq"));
      // addedCount and, below, overWrittenCount and failedCount show the running totals passed in
      // by the server, not values the page counts itself.
      out.write("\n                                  </td>\n                                  <td align=\"left\" nowrap class=\"fontBlackBold\" style=\"border-bottom:#BFBFBF solid 1px\" width=\"95%\">  <span id=\"addedCount\"> </span> </td>\n                                </tr>\n                                <tr >\n                                  <td width=\"7\" align=\"left\" nowrap class=\"fontBlack\" style=\"background-color:#FBF7BF;border-bottom:#BFBFBF solid 1px\">&#8226;</td>\n                                  <td align=\"left\" nowrap class=\"fontBlack\" style=\"border-bottom:#BFBFBF solid 1px\">\n                                  ");
      out.print(bnd.getString("sdp.admin.requesterImportWiz.ovrWrittenReq"));
      out.write("\n                                  </td>\n                                  <td align=\"left\" nowrap class=\"fontBlackBold\" style=\"border-bottom:#BFBFBF solid 1px\">  <span id=\"overWrittenCount\"> </span> </td>\n                                </tr>\n                                <tr>\n                                  <td width=\"7\" align=\"left\" nowrap class=\"fontBlack\" style=\"background-color:#FDB0B0;border-bottom:#0066cc solid 1px\">&#8226;</td>\n\n                                  <td align=\"left\" nowrap class=\"fontBlack\" style=\"border-bottom:#0066cc solid 1px\">");
      out.print(bnd.getString("sdp.admin.requesterImportWiz.failedReq"));
      // errorTable is shown only by showCompleted after a failure, revealing the message that code
      // 5 wrote into errorMessage.
      out.write(" </td>\n                                  <td align=\"left\" nowrap class=\"fontBlackBold\" style=\"border-bottom:#0066cc solid 1px\">  <span id=\"failedCount\"> </span> </td>\n                                </tr>\n                               </table>\n\n                                     <br><br><span id=\"errorTable\"  style=\"display:none; font-weight:bold; color:#000000;\" ><span id=\"errorMessage\"> </span> </span><br><br>\n\n                              </td>\n                          </tr>\n\n                        </table>\n                      </td>\n                    </tr>\n\n\n                    <tr>\n                    <td>\n\t\t\t\t\t\t   <INPUT class=formStylebutton id=assign2222 title='");
      out.print(bnd.getString("sdp.common.close"));
      out.write("' style=\"WIDTH: 110px\" type=button value='");
      out.print(bnd.getString("sdp.common.closewindow"));
      // initialize and showProgress are called at the end of the body because both look up
      // elements by id. Run from the head, getElementById would return null and the first
      // innerHTML assignment would throw.
      out.write("' name=assign222 onClick=\"javascript:window.close()\">\n                          <br><br>\n                        </td>\n                    </tr>\n\n                    <tr>\n                      <td align=\"left\" valign=\"top\" class=\"filter\"><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n                          <tr>\n                            <td>&nbsp;</td>\n                            <td align=\"right\">&nbsp;</td>\n                          </tr>\n                        </table></td>\n                    </tr>\n\n                  </table>\n                </td>\n              </tr>\n              <tr>\n\t\t\t\t\t<td height=\"10\" background=\"/images/mes_gren.gif\" class=\"fontBlack\"><img src=\"/images/spacer.gif\" width=\"1\" height=\"10\"></td>\n\t\t\t  </tr>\n            </table>\n          </td>\n        </tr>\n      </table></td>\n  </tr>\n\n</table>\n<div id=\"updateProgressBar\"></div>\n</body>\n\n<script>\ninitialize();\nshowProgress();\n</script>\n\n\n");
      // Flushing commits the body to the client before the closing tags are written. After this
      // point the buffer clearing in the catch block can no longer take back what was already
      // sent.
      out.flush();
      out.write('\n');
      out.write("\n\n</html>\n\n");
    } catch (Throwable t) {
      // SkipPageException ends the page quietly. Any other error discards unsent buffered output
      // and goes to the page context's exception handling, which has no error page URL to use.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // The page context is released on every path, including failures. The null check covers a
      // failure before the factory was obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
