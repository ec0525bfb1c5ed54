/*
 * Renders the notes of one work order as HTML, so that a parent page can copy them into its own
 * placeholders. It first writes stylesheet and script links chosen by locale and by whether the
 * session has a user type. It then reads the woID parameter, loads the notes through WorkOrderUtil
 * and writes a count link and a table with one row group per note. Technicians also see public or
 * private labels and, unless the From request attribute says otherwise, edit and delete links.
 * Closing scripts copy the NotesCount and NotesData divs into the parent document's NotesCountPH
 * and NotesPH elements, or hide those elements when there are no notes.
 */
package org.apache.jsp.workorder;

import com.adventnet.servicedesk.common.StringUtil;
import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDAuthorizationUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.WorkOrderUtil;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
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

public final class ViewWorkOrderNotes_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * Holds the single included fragment path this page depends on; it is filled once in the static
   * block and handed out by getDependants.
   */
  private static Vector _jspx_dependants;

  static {
    _jspx_dependants = new Vector(1);
    _jspx_dependants.add("/jsp/SDPIncludes.jspf");
  }

  /**
   * Returns the shared static vector itself, so callers see the same one-element list.
   */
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
      // The content type is set before the page context is created so the writer it supplies
      // encodes UTF-8.
      response.setContentType("text/html; charset=UTF-8");
      // Requests a session, an 8192-character buffer and auto-flush; the buffer is what the catch
      // block can clear before error handling.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;


      out.write("\n\n\n\n\n\n\n\n\n\n");

        SDResourceBundle resourcebundle = new SDResourceBundle(request);
      
      out.write('\n');
      String sdpbuildNum = SDDataManager.getInstance().getBuildNumber();
      // The build number is appended as a query string, so each build gives the stylesheet a new
      // URL.
      out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"/style/style.css?");
      out.print(sdpbuildNum);
      out.write("\"/>\n<link rel=\"SHORTCUT ICON\" href=\"/images/favicon.ico\"/>\n");
      Locale localeob = ResourcesUtil.getInstance().getLocale(request);
      				 String cssPathVal = "/style/style.css";
      				 // Any locale whose language is "zh", in any case, switches to the alternate
      				 // stylesheet; a null locale keeps the default.
      				 if(localeob != null && localeob.getLanguage().trim().equalsIgnoreCase("zh")){
      					 cssPathVal = "/style/style_zh.css";
      				 }
      				 // Marks in the request that the stylesheets were written.
      				 request.setAttribute("CSS_SET","true");
      			 
      out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"");
      out.print(cssPathVal);
      out.write('?');
      out.print(sdpbuildNum);
      out.write("\"/>\n");

	 			SDAuthorizationUtil.getInstance();
 			 
 // A session with a user type gets the full script bundle loaded through includeSDPScripts;
 // without one, only common.js and validation.js are linked.
 if(request.getSession().getAttribute("userType") != null) { 
      out.write("\n<script type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      out.write("/scripts/IncludeSDPScripts.js?");
      out.print(sdpbuildNum);
      out.write("\"></script>\n<script>includeSDPScripts('");
      out.print(request.getContextPath());
      out.write("', true, '");
      out.print(sdpbuildNum);
      out.write("','");
      out.print(localeob.toString());
      out.write("');</script>\n<script>\n/***********************************************\n* AnyLink Drop Down Menu- \ufffd Dynamic Drive (www.dynamicdrive.com)\n* This notice MUST stay intact for legal use\n* Visit http://www.dynamicdrive.com/ for full source code\n***********************************************/\n</script>\n");
 }else { 
      out.write("\n<script language=\"javascript\" type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      out.write("/scripts/common.js?");
      out.print(sdpbuildNum);
      out.write("\"></script>\n<script language=\"javascript\" type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      out.write("/scripts/validation.js?");
      out.print(sdpbuildNum);
      out.write("\"></script>");
} 

String usertype = (String) session.getAttribute("userType");
		
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');

	boolean isTechnician = false;
	TreeMap treemap  = null;
	WorkOrderUtil wo = WorkOrderUtil.getInstance();
	// Technician status is computed once here and decides which notes getWONotes returns; later
	// checks read the session attribute again.
	if(request.getSession().getAttribute("userType").equals("Technician"))isTechnician = true;
	Properties proper  = null;
	String woid = request.getParameter("woID");
	
	// A missing woID, or the literal text "null", skips all note output and both parent-updating
	// scripts.
	if( woid !=null && !woid.equals("null"))
	{
		// A woID that is not a whole number makes the Long constructor throw
		// NumberFormatException, which ends in the catch block below.
		treemap = wo.getWONotes(new Long(woid),isTechnician);
		int notesCount = treemap.size();
	
	// The count link is written only when there is at least one note; its div is later copied into
	// the parent page.
	if(notesCount > 0)
	{
      out.write("\n<div id=\"NotesCount\">\n<table width=\"100%\" border=\"0\" cellpadding=\"4\" cellspacing=\"0\">\n<tr>\n\t<td nowrap style=\"padding-right:10px\">\n\t\t<a href=\"javascript:void(0)\" onClick=\"javascript:new Effect.ScrollTo('notes')\" class=\"linkborder\" style=\"font-weight:normal\"  title=\"");
      out.print(resourcebundle.getString("sdp.requests.viewrequest.notesTitle"));
      out.write("\">");
      out.print(resourcebundle.getString("sdp.requests.viewrequest.notes"));
      out.write('(');
      out.print(notesCount);
      out.write(")</a>\n    </td>\n\t\t\t\t\t\t\t\t\t    \n</tr>\n</table>\n</div>\n\n<!--\tView Annotation\tStart\t-->\n\t\t  ");
  
		  if(notesCount > 0)		{
		 	
      out.write("\n\t\t  <div id=\"NotesData\">\n\t\t\t<table width=\"100%\" border=\"0\" cellpadding=\"4\" cellspacing=\"0\">\n          <tr valign=\"top\"> \n            <td nowrap class=\"fontBlack\"> <table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n                <tr> \n                  <td align=\"left\" valign=\"top\" nowrap class=\"fontBlack\"> \n    <div id=\"notes\"  class=\"gotoTopdiv\" align=\"right\"><a href=\"javascript:void(0)\" onClick=\"javascript:new Effect.ScrollTo('top')\" class=\"gotoTop\" ></a></div>\n                    <table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n                      <tr> \n                        <td align=\"left\" valign=\"top\" colspan=\"4\" class=\"fontHead\"><br> \n                          <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n                            <tr> \n                              <td class=\"fontBlackBold\" class=\"fontHead\"><a name=\"Notes\"></a>");
      out.print(resourcebundle.getString("sdp.requests.viewrequest.requestnotes"));
      out.write("</td>\n                              <td align=\"right\" class=\"fontBlackBold\">[");
      out.print(notesCount);
      out.write(" \n                                ");
      out.print(resourcebundle.getString("sdp.requests.viewrequest.note"));
      out.write("]</td>\n                            </tr>\n                          </table></td>\n                      </tr>\n                      <tr> \n                        <td align=\"left\" valign=\"top\"> <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n\t\t\t\t\t\t");
  
							// Entries come out in the TreeMap's key order; each key is the note id
							// and each value holds USERNAME, ISPUBLIC, NOTESDATE and NOTESTEXT.
							Set set = treemap.entrySet();
							Iterator i = set.iterator();
							
							 while(i.hasNext()) { 
								Map.Entry me = (Map.Entry)i.next();

								Long tID = (Long)me.getKey();
								proper =(Properties)me.getValue();
								 
							  
      out.write("\n                            <tr bgcolor=\"#ECF3F8\" class=\"fontBlack\"> \n                              <td height=\"18\" width=\"160\" nowrap class=\"fontBlackBold\"><span class=\"fontBlack\">");
      out.print(resourcebundle.getString("sdp.requests.viewrequest.notesaddedby"));
      out.write(": </span>");
      // The author name is HTML-escaped before output.
      out.print(StringUtil.escapeHtml((String)proper.get("USERNAME")));
      out.write("<br></td>\n\n");
 
								// Only technicians get the visibility cell, so their header rows
								// have one more cell than other users' rows.
								if(session.getAttribute("userType").equals("Technician")) {
								
									// A note counts as public only when ISPUBLIC is present and
									// equals "true" ignoring case; anything else, including a
									// missing value, shows as private.
									if(proper.get("ISPUBLIC")!=null&&((String)proper.get("ISPUBLIC")).equalsIgnoreCase("true")) { 
      out.write("\n                              <td height=\"18\" nowrap class=\"fontBlackBold\"><span class=\"fontBlackBold\">");
      out.print(resourcebundle.getString("sdp.requests.viewrequest.notespublic"));
      out.write("</span><br></td>\n");
 } else  { 
      out.write("\n                              <td height=\"18\" nowrap class=\"fontBlackBold\"><span class=\"fontBlackBold\">");
      out.print(resourcebundle.getString("sdp.requests.viewrequest.notesprivate"));
      out.write("</span><br></td>\n");
 } }	
      out.write("\n                              <td align=\"right\" nowrap>");
      out.print((String)proper.get("NOTESDATE"));
      out.write("</td>\n                            </tr>\n                            <tr> \n");
  
							// The From request attribute names the calling view: ListRequest and
							// MergeRequest drop the edit and delete links, and PrintView drops
							// them too.
							String FromL = (String)request.getAttribute("From");
														boolean ShowLink = true;
														boolean showDetail = true;
														boolean showmail = true;
														if(FromL!=null)
														{
														if(FromL.equals("ListRequest")||FromL.equals("MergeRequest"))
														ShowLink = false;
														}
														if(FromL!=null && FromL.equals("PrintView"))
														{
														ShowLink = false;
														showDetail = false;
														}
														if(ShowLink)
														{
																// Even with links allowed, only technicians get the
																// edit and delete icons.
																if((session.getAttribute("userType")).equals("Technician"))
																 {
                                           											// For woID=42 and note key 7 this gives
                                           											// "AddNotes.do?workorderID=42&NOTESID=7&type=DELETE",
                                           											// and the edit URL differs only in type=EDIT.
                                           											String description = "AddNotes.do?workorderID="+request.getParameter("woID")+"&NOTESID="+tID+"&type=DELETE";
                                           										String editurl = "AddNotes.do?workorderID="+request.getParameter("woID")+"&NOTESID="+tID+"&type=EDIT";
	                                           										
	                                           										
      // The edit URL opens in a dialog, while the delete URL is passed to delete_request_notes.
      out.write("\n\n<td nowrap valign=\"middle\" height=\"18\" >\n<a href=\"javascript:void(0)\" onClick=\"showURLInDialog('");
      out.print(editurl);
      out.write("','title=");
      out.print(resourcebundle.getString("sdp.requests.action.help.addnote"));
      out.write(", position=relative, top=-50, left=50')\" title='Edit notes'><img src=\"/images/editicon.gif\" width=\"20\" height=\"14\" hspace=\"4\" vspace=\"0\" border=\"0\" /></a>\n<a href=\"javascript:void(0)\" onclick=\"delete_request_notes('");
      out.print(description);
      out.write("');\" title='");
      out.print(resourcebundle.getString("sdp.requests.viewrequest.notesdeletetitle"));
      out.write("'><img src=\"/images/deleteicon.gif\" width=\"20\" height=\"14\" hspace=\"4\" vspace=\"0\" border=\"0\" /></a>\n</td>\n");
  
																 }
															
														}
													
      out.write("\n                              <td colspan=\"2\" class=\"fontBlack\">");
      // The note text is HTML-escaped, and it spans two columns beneath its header row.
      out.print(StringUtil.escapeHtml((String)proper.get("NOTESTEXT")));
      out.write("</td>\n                            </tr>\n                            <tr> \n                              <td colspan=\"3\" class=\"fontBlack\">&nbsp;</td>\n                            </tr>\n\t\t\t\t\t\t");
 } 
      out.write("\n                          </table></td>\n                      </tr>\n                    </table>\n                    <!--End Discussion History-->\n                  </td>\n                </tr>\n              </table></td>\n          </tr>\n\t\t  ");
 } 
      out.write("\n\t\t  <!--\tView Annotation\tEnd\t-->\n</table>\t\t\t\t\t\n</div>\n");
 }
      out.write("\n<script>\n\t");
 // Runs for every valid woID, so with zero notes the else branch hides the parent's count
 // placeholder.
 if(notesCount > 0) {
      // The copy reads the NotesCount div written above, which exists only when the count is
      // positive.
      out.write("\n\t\tparent.document.getElementById(\"NotesCountPH\").innerHTML = document.getElementById(\"NotesCount\").innerHTML;\n\t\tparent.document.getElementById(\"NotesCountPH\").className = \"show\";\n\t");
 }else {
      out.write("\n\t\tparent.document.getElementById(\"NotesCountPH\").className = \"hide\";\n\t");
 }
      out.write("\n</script>\n<script>\n\t");
 if(notesCount > 0) {
      // Copies the whole notes table into the parent's NotesPH element and shows it; with zero
      // notes the element is only hidden.
      out.write("\n\tparent.document.getElementById(\"NotesPH\").innerHTML = document.getElementById(\"NotesData\").innerHTML;\t\n\tparent.document.getElementById(\"NotesPH\").className = \"show\";\n\t");
 }else {
      out.write("\n\t\tparent.document.getElementById(\"NotesPH\").className = \"hide\";\n\t");
 }
   
	}
	
      // The closing script tag is written whether or not a woID was given.
      out.write("\n</script>\n\n");
    } catch (Throwable t) {
      // SkipPageException is let through without output; any other failure clears buffered output,
      // if a buffer exists, and is passed to the page context's error handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // The page context is released on every path, including after an exception.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
