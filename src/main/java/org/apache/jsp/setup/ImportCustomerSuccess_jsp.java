/*
 * Renders the HTML result page shown after a contact import, using per-category counts from a
 * Hashtable found in the IMPORT_RESULT_HASH request attribute. _jspService gets a page context and
 * writer, then writes stylesheet and script links keyed to the build number and locale. If no
 * result table is present it prints an error line and stops; otherwise it reloads the opener
 * window and writes a table of account and requester counts. Labels come from SDResourceBundle
 * keys resolved for each request. Any Throwable other than SkipPageException discards buffered
 * output and is passed to the page context's exception handling, and the finally block releases
 * the page context.
 */
package org.apache.jsp.setup;

import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDAuthorizationUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;

import java.io.IOException;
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

/**
 * Silences the unchecked warning from adding to the raw Vector in the static block.
 */
@SuppressWarnings("unchecked")
public final class ImportCustomerSuccess_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * Holds the one statically included fragment; getDependants hands back this same shared Vector,
   * not a copy.
   */
  private static Vector _jspx_includes;

  static {
    // Capacity 1 matches the single include path added next.
    _jspx_includes = new Vector(1);
    _jspx_includes.add("/jsp/SDPIncludes.jspf");
  }

  /**
   * JspSourceDependent lets the container see which fragments this page depends on, so a change to
   * the listed include can trigger recompilation.
   */
  public List getDependants() {
    return _jspx_includes;
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    // Each local starts as null so the catch and finally blocks can tell how far setup got before
    // a failure; _jspx_factory and _jspx_page_context are tested there.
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
      // The content type and UTF-8 charset are set before the page context and its writer are
      // created, so the writer encodes output as UTF-8.
      response.setContentType("text/html; charset=UTF-8");
      // The arguments are: no error page URL, a session is required (one is created if absent), an
      // 8192-byte buffer, and autoflush on; the buffer is what lets the catch block clear partial
      // output.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      // A second reference to the writer is kept so the catch block can restore out to the page's
      // own writer before clearing its buffer.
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
 
// bnd resolves every localized label below against this request.
SDResourceBundle bnd = new SDResourceBundle(request);

out.write('\n');
 
// The build number is appended as a query string to each stylesheet and script URL, so a new build
// gives new URLs and browsers fetch fresh copies.
String buildNum = SDDataManager.getInstance().getBuildNumber(); 

out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"/style/style.css?");
out.print(buildNum );
out.write("\"/>\n<link rel=\"SHORTCUT ICON\" href=\"/images/favicon.ico\"/>\n");

    // Picks the locale-specific stylesheet: a language of "zh" after trimming, in any case,
    // selects style_zh.css. For example, a zh_CN locale gives "zh" and style_zh.css, while en_US
    // keeps style.css. This link comes after the plain style.css link above, so its rules take
    // precedence where they overlap.
    Locale loc = ResourcesUtil.getInstance().getLocale(request); 
    String cssLink = "/style/style.css";
    if(loc!=null && loc.getLanguage().trim().equalsIgnoreCase("zh"))
    {
    	cssLink = "/style/style_zh.css";
    }
    // Records on the request that stylesheet links have been written; anything else handling this
    // same request can read it.
    request.setAttribute("CSS_SET", "true");
    
out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"");
out.print(cssLink);
out.write('?');
out.print(buildNum);
out.write("\"/>\n");
SDAuthorizationUtil auth = SDAuthorizationUtil.getInstance(); 
      // A userType in the session selects the full script bundle, loaded through includeSDPScripts
      // with the context path, a true flag, the build number and the locale string. Without it,
      // only common.js and validation.js are linked.
      if(request.getSession().getAttribute("userType")!=null){
      
out.write("\n<script type=\"text/javascript\" src=\"");
out.print( request.getContextPath() );
out.write("/scripts/IncludeSDPScripts.js?");
out.print(buildNum);
out.write("\"></script>\n<script>includeSDPScripts('");
out.print( request.getContextPath() );
out.write("', true, '");
out.print(buildNum);
out.write("','");
out.print(loc.toString());
out.write("');</script>\n<script>\n/***********************************************\n* AnyLink Drop Down Menu- \ufffd Dynamic Drive (www.dynamicdrive.com)\n* This notice MUST stay intact for legal use\n* Visit http://www.dynamicdrive.com/ for full source code\n***********************************************/\n</script>\n");
      }else{
      
out.write("\n<script language=\"javascript\" type=\"text/javascript\" src=\"");
out.print( request.getContextPath() );
out.write("/scripts/common.js?");
out.print(buildNum);
out.write("\"></script>\n<script language=\"javascript\" type=\"text/javascript\" src=\"");
out.print( request.getContextPath() );
out.write("/scripts/validation.js?");
out.print(buildNum);
out.write("\"></script>");
}
String sdUserType=(String)session.getAttribute("userType");

out.write('\n');
out.write('\n');
out.write("\n<html>\n<head>\n<title>");
// The window title is the product name followed by " - Chooser".
out.print(SDDataManager.getInstance().getProductName() );
out.write(" - Chooser</title>\n<script language=\"JavaScript\" type=\"text/JavaScript\">\n<!--\n\nfunction MM_reloadPage(init) {  //reloads the window if Nav4 resized\n  if (init==true) with (navigator) {if ((appName==\"Netscape\")&&(parseInt(appVersion)==4)) {\n    document.MM_pgW=innerWidth; document.MM_pgH=innerHeight; onresize=MM_reloadPage; }}\n  else if (innerWidth!=document.MM_pgW || innerHeight!=document.MM_pgH) location.reload();\n}\nMM_reloadPage(true);\n//-->\n</script>\n</head>\n\n<body leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\n");
 
	// import_type defaults to the localized CSV label. Any IMPORT_TYPE parameter, whatever its
	// value, switches it to the literal text "Active Directory", which is not taken from the
	// bundle.
	Hashtable htt = (Hashtable)request.getAttribute("IMPORT_RESULT_HASH");
	String import_type=bnd.getString("sdp.contacts.import.csv");
	if(request.getParameter("IMPORT_TYPE")!=null)
	{
   		import_type="Active Directory"; 
	}
	
    // With no result table the page prints one error line and returns. The head and body markup
    // has already been written by then. The finally block still releases the page context.
    if (htt == null) {
        out.println("Error in importing");
    	return;
    }
    
	
// Reloading the opener happens only once a result exists, so the window that launched the import
// can show the newly imported data.
out.write("\n\t\t\t<script>\n\t\t\ttop.window.opener.location.reload();\n\t\t\t</script>\n\t\t");
out.write("\n<table width=\"100%\" height=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n  <tr>\n    <td align=\"left\" valign=\"top\" class=\"dbborder\"> <table width=\"100%\" height=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n        <tr class=\"whitebgBorder\">\n          <td align=\"left\" valign=\"middle\" class=\"tableHead\"> ");
out.print(bnd.getString("sdp.admin.requesterImportWiz.impWizard"));
out.write(" :");
out.print(import_type);
out.write("</td>\n        </tr>\n        <tr>\n          <td height=\"0\" align=\"left\" valign=\"top\"> <table width=\"100%\" height=\"100%\" border=\"0\" cellpadding=\"2\" cellspacing=\"0\">\n              <tr class=\"fontBlack\">\n                <td height=\"10\" align=\"right\" class=\"botborder\">[ <a href=\"javascript:window.close()\" class=\"fontBlack\">");
out.print(bnd.getString("sdp.common.close"));
out.write("</a> \n                  ]</td>\n              </tr>\n              <tr class=\"fontBlack\">\n                <td height=\"400\" align=\"left\" valign=\"top\" style=\"padding:10px\"> \n                  <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n                    <tr> \n                      <td align=\"left\" valign=\"middle\" class=\"filter\"><span class=\"fontBlackBold\"> \n                        </span> <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\n                          <tr> \n                            <td><span class=\"fontBigBold\">");
out.print(bnd.getString("sdp.admin.requesterImportWiz.impWizard"));
out.write("</span><br>\n                              <span class=\"fontBlackBold\">");
out.print(bnd.getString("sdp.admin.requesterImportWiz.impResult"));
out.write("</span></td>\n                            <td align=\"right\">&nbsp;</td>\n                          </tr>\n                        </table>\n                        <!--End Filter and pagination bar-->\n                      </td>\n                    </tr>\n                    <tr> \n                      <td height=\"200\" align=\"center\" valign=\"middle\"><br>\n                        <table width=\"339\" border=\"0\" cellpadding=\"8\" cellspacing=\"0\" class=\"whitebgBorder\">\n                          <tr> \n                            <td colspan=\"4\" nowrap class=\"colhead\" style=\"background-color:#EFEFEF;padding:6px\">\n\t\t\t\t\t\t\t\t<span class=\"fontBigBold\">");
// The summary line is built by concatenation: import type, the "contains" text, the TOTAL count,
// "records", then the break-up text. Hashtable.get returns null for a missing key, and
// JspWriter.print(Object) writes that as the text "null". The same applies to every count below.
out.print(bnd.getString("sdp.inventory.assetImport.result.dataImported"));
out.write("</span> <br>\n    \t                         <span class=\"fontBlackBold\">");
out.print(import_type);
out.print(bnd.getString("sdp.admin.rule.addrule.condition.contains"));
out.write(' ');
out.print(htt.get("TOTAL"));
out.write("  ");
out.print(bnd.getString("sdp.inventory.assetImport.result.records"));
out.write(' ');
out.print(bnd.getString("sdp.inventory.assetImport.result.resultBreakUp"));
out.write("\n\t\t\t\t\t\t\t\t </span>\n\t\t\t\t\t\t\t</td>\n                          </tr>\n                          <tr> \n                            <td colspan=\"3\" align=\"left\" nowrap class=\"fontBlackBold\" style=\"border-bottom:#0066cc solid 1px\">");
// The total row puts the total label directly before import_type with no space, then TOTAL in the
// right-hand cell.
out.print(bnd.getString("sdp.admin.requesterCSVImp.result.total"));
out.print(import_type);
out.write("</td>\n                            <td width=\"174\" align=\"left\" nowrap class=\"fontBlackBold\" style=\"border-bottom:#0066cc solid 1px\">");
out.print(htt.get("TOTAL"));
out.write("</td>\n                          </tr>\n\t\t\t\t\t\t  <tr>\n                            <td width=\"7\" align=\"left\" nowrap class=\"fontBlack\" style=\"border-bottom:#BFBFBF solid 1px\">&nbsp;</td>\n                            <td width=\"110\" align=\"left\" nowrap class=\"fontBlack\" style=\"border-bottom:#BFBFBF solid 1px\">&nbsp;</td>\n                            <td align=\"left\" nowrap class=\"fontBlackBold\" style=\"border-bottom:#BFBFBF solid 1px\">\n\t\t\t\t\t\t\t\t");
// The two header cells name the count columns. The third column shows the plain keys (ADDED,
// UPDATED, FAILED, INSUFFICIENT) under the accounts heading. The fourth shows the C-prefixed keys
// (CADDED, CUPDATED, CFAILED, CINSUFFICIENT) under the requester heading.
out.print(bnd.getString("sdp.accounts.viewaccount.accounts"));
out.write("\n\t\t\t\t\t\t\t</td>\n                            <td align=\"left\" nowrap class=\"fontBlackBold\" style=\"border-bottom:#BFBFBF solid 1px\">\n\t\t\t\t\t\t\t");
out.print(bnd.getString("sdp.header.requester"));
out.write("\n\t\t\t\t\t\t\t</td>\n                          </tr>\n\n\n                          <tr >\n                            <td width=\"7\" align=\"left\" nowrap class=\"fontBlack\" style=\"background-color:#B4F2A2;border-bottom:#BFBFBF solid 1px\">&#8226;</td>\n                            <td width=\"110\" align=\"left\" nowrap class=\"fontBlack\" style=\"border-bottom:#BFBFBF solid 1px\">");
// Added row: its bullet cell is tinted green and it shows the ADDED and CADDED counts.
out.print(bnd.getString("sdp.inventory.assetImport.result.added"));
out.write("</td>\n                            <td align=\"left\" nowrap class=\"fontBlackBold\" style=\"border-bottom:#BFBFBF solid 1px\">\n\t\t\t\t\t\t\t\t");
out.print(htt.get("ADDED"));
out.write("\n\t\t\t\t\t\t\t</td>\n                            <td align=\"left\" nowrap class=\"fontBlackBold\" style=\"border-bottom:#BFBFBF solid 1px\">\n\t\t\t\t\t\t\t\t");
out.print(htt.get("CADDED"));
out.write("\n\t\t\t\t\t\t\t</td>\n                          </tr>\n                          <tr > \n                            <td width=\"7\" align=\"left\" nowrap class=\"fontBlack\" style=\"background-color:#FBF7BF;border-bottom:#BFBFBF solid 1px\">&#8226;</td>\n                            <td align=\"left\" nowrap class=\"fontBlack\" style=\"border-bottom:#BFBFBF solid 1px\">");
// Overwritten row: its bullet cell is tinted yellow and it shows the UPDATED and CUPDATED counts.
out.print(bnd.getString("sdp.inventory.assetImport.result.overWritten"));
out.write("</td>\n                            <td align=\"left\" nowrap class=\"fontBlackBold\" style=\"border-bottom:#BFBFBF solid 1px\">\n\t\t\t\t\t\t\t\t");
out.print(htt.get("UPDATED"));
out.write("\n\t\t\t\t\t\t\t</td>\n                            <td align=\"left\" nowrap class=\"fontBlackBold\" style=\"border-bottom:#BFBFBF solid 1px\">\n\t\t\t\t\t\t\t\t");
out.print(htt.get("CUPDATED"));
out.write("\n\t\t\t\t\t\t\t</td>\n                          </tr>\n                          <tr> \n                            <td width=\"7\" align=\"left\" nowrap class=\"fontBlack\" style=\"background-color:#FDB0B0;border-bottom:#0066cc solid 1px\">&#8226;</td>\n                            <td align=\"left\" nowrap class=\"fontBlack\" style=\"border-bottom:#0066cc solid 1px\"> ");
// Failed row: its bullet cell is tinted red and it shows the FAILED and CFAILED counts.
out.print(bnd.getString("sdp.inventory.assetImport.result.failed"));
out.write("</td>\n\n                            <td align=\"left\" nowrap class=\"fontBlackBold\" style=\"border-bottom:#0066cc solid 1px\">\n\t\t\t\t\t\t\t\t");
out.print(htt.get("FAILED"));
out.write("\n\t\t\t\t\t\t\t</td>\n                            <td align=\"left\" nowrap class=\"fontBlackBold\" style=\"border-bottom:#0066cc solid 1px\">\n\t\t\t\t\t\t\t\t");
out.print(htt.get("CFAILED"));
out.write("\n\t\t\t\t\t\t\t</td>\n                          </tr>\n\t\t\t\t\t\t  <tr>\n                            <td width=\"7\" align=\"left\" nowrap class=\"fontBlack\" style=\"background-color:#B4F2A2;border-bottom:#BFBFBF solid 1px\">&#8226;</td>\n                            <td width=\"110\" align=\"left\" nowrap class=\"fontBlack\" style=\"border-bottom:#BFBFBF solid 1px\">");
// The label is assembled from two bundle strings, as in "Failed (Mandatory)" when those keys
// resolve to those words.
out.print(bnd.getString("sdp.inventory.assetImport.result.failed") + " (" + bnd.getString("sdp.common.mandatory") + ")");
out.write(" </td>\n\n                            <td align=\"left\" nowrap class=\"fontBlackBold\" style=\"border-bottom:#BFBFBF solid 1px\">\n\t\t\t\t\t\t\t\t");
// The INSUFFICIENT counts are the rows that lacked the account or contact name, so their label
// names the mandatory fields.
out.print(htt.get("INSUFFICIENT"));
out.write("\n\t\t\t\t\t\t\t</td>\n                            <td align=\"left\" nowrap class=\"fontBlackBold\" style=\"border-bottom:#BFBFBF solid 1px\">\n\t\t\t\t\t\t\t\t");
out.print(htt.get("CINSUFFICIENT"));
out.write("\n\t\t\t\t\t\t\t</td>\n                          </tr>\n\n                          <tr> \n                            <td colspan=\"4\" align=\"left\" nowrap class=\"fontBlackBold\"> \n                              <input name=\"pre2\" type=\"button\" class=\"formStylebutton\" id=\"pre23\" style=\"width:120\" title='");
// The button's tooltip and its caption come from two different bundle keys.
out.print(bnd.getString("sdp.common.closewindow"));
out.write("' value='");
out.print(bnd.getString("sdp.inventory.assetImport.closeWindowButton"));
out.write("'  onClick=\"javascript:window.close()\"> \n                            </td>\n                          </tr>\n                        </table>\n                        <br> <br> <br> \n                        <!--Start List View-->\n                        <!--End List View-->\n                      </td>\n                    </tr>\n                    <tr> \n                      <td align=\"left\" valign=\"top\" class=\"filter\"><table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n                          <tr> \n                            <td>&nbsp;</td>\n                            <td align=\"right\">&nbsp;</td>\n                          </tr>\n                        </table></td>\n                    </tr>\n                  </table></td>\n              </tr>\n              <tr>\n                <td height=\"10\" background=\"../images/mes_gren.gif\" class=\"fontBlack\"><img src=\"../images/spacer.gif\" width=\"1\" height=\"10\"></td>\n              </tr>\n            </table></td>\n        </tr>\n      </table></td>\n  </tr>\n</table>\n");
out.write("</body>\n</html>\n");
      } catch (Throwable t) {
        // SkipPageException is passed over on purpose. For any other Throwable, buffered but
        // unsent output is cleared, so a partial page is not flushed ahead of the error handling.
        // The size check skips clearing when the writer has no buffer.
        if (!(t instanceof SkipPageException)){
          out = _jspx_out;
          if (out != null && out.getBufferSize() != 0)
            out.clearBuffer();
          if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
        }
      } finally {
        // Runs on success, on the early return and after an exception, so the page context goes
        // back to the factory. It is skipped only if getting the factory itself left it null.
        if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
      }
  }
}
