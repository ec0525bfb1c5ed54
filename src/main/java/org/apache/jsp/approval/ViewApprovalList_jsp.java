/*
 * Renders the approval details panel for one request or change, named by the MODULE and woID
 * parameters, inside an element with id ApprDiv. A single query joins approval stages, their
 * per-approver detail rows and each approval's history, filtered by the item's id. The query
 * result is walked stage by stage: each stage becomes a collapsible table whose header gets a
 * status count after its approver rows are written. Approver rows may carry an action link based
 * on the session user's email or a ForceApproval permission. A closing script copies the rendered
 * markup into the parent document's approvalDetails element.
 */
package org.apache.jsp.approval;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.common.DateTime;
import com.adventnet.servicedesk.helpdesk.util.ApprovalUtil;
import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDAuthorizationUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.io.IOException;
import java.util.Iterator;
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

public final class ViewApprovalList_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * Holds the paths of the fragments included into this page; it is returned by getDependants so
   * the JSP container can check those fragments for changes.
   */
  private static java.util.Vector _jspx_dependants;

  static {
    _jspx_dependants = new java.util.Vector(3);
    _jspx_dependants.add("/jsp/SDPIncludes.jspf");
    _jspx_dependants.add("/approval/IncludeApproval_Request.jspf");
    _jspx_dependants.add("/approval/ViewApprovalListInclude.jspf");
  }

  public List getDependants() {
    return _jspx_dependants;
  }

  // Escapes a request value for use inside a single-quoted JavaScript string in a double-quoted HTML attribute.
  private static String escapeForJsAttr(String value) {
    if (value == null) {
      return null;
    }
    return value.replace("\\", "\\\\").replace("'", "\\'").replace("&", "&amp;")
        .replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
  }

  // Escapes a stored value for output as text inside HTML content.
  private static String escapeHtml(Object value) {
    if (value == null) {
      return null;
    }
    return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
        .replace("\"", "&quot;").replace("'", "&#39;");
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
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
      // Arguments ask for no error page, a session, an 8192-character buffer and autoflush, so
      // session below is available to the page.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n\n\n\n\n\n\n\n\n\n");

	SDResourceBundle bnd = new SDResourceBundle(request);

      out.write('\n');

	// The build number is appended as a query string to the stylesheet and script URLs that
	// follow.
	String buildNum = SDDataManager.getInstance().getBuildNumber();
	
      out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"");
      out.print("/style/style.css?");
      out.print(buildNum);
      out.write("\"/>\n<link rel=\"SHORTCUT ICON\" href=\"/images/favicon.ico\"/>\n");
 Locale loc = ResourcesUtil.getInstance().getLocale(request); 
	String cssLink = "/style/style.css";	
	// For a locale whose language is zh the alternate stylesheet is linked; a null locale keeps
	// the default.
	if(loc!=null && loc.getLanguage().trim().equalsIgnoreCase("zh"))
	{
		cssLink = "/style/style_zh.css";
	}
	request.setAttribute("CSS_SET", "true"); 		
      out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"");
      out.print(cssLink );
      out.print("?");
      out.print(buildNum);
      out.write("\"/>\n");

	SDAuthorizationUtil sdpAuthUtil = SDAuthorizationUtil.getInstance();
	// With a userType in the session the full script bundle is loaded through includeSDPScripts;
	// otherwise only common.js and validation.js are linked.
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
      out.print(loc.toString() );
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
 String  sdUserType = (String) session.getAttribute("userType"); 


      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');

	// MODULE selects which mapping table ties stages to the item, and woID is its numeric id; both
	// are echoed into link URLs only through escapeForJsAttr.
	String module  = request.getParameter("MODULE");
	String itemId  = request.getParameter("woID");
	

      out.write("\n\n<div id=\"ApprDiv\">\n<table width=\"100%\" border=0 cellspacing=5 cellpadding=0 class=subtabcontents>\n\t<tr>\n\t\t<td align=left valign=top class=padding4>\n\t\t\t<table width=\"100%\" cellspacing=0 cellpadding=0 border=0>\n\t\t\t\t<tr>\n\t\t\t\t\t<td align=left valign=top nowrap class=fontHead>");
      out.print(bnd.getString("sdp.approve.approvaldetails"));
      out.write(" &nbsp;&nbsp;<a href='#' onClick=\"NewWindow('/approval/SubmitForApproval.jsp?ITEMID=");
      out.print(escapeForJsAttr(itemId));
      out.write("&MODULE=");
      out.print(escapeForJsAttr(module));
      out.write("','Request_Approval','750','600','yes','center')\" title=\"");
      out.print(bnd.getString("sdp.approve.sendforapproval"));
      out.write("\" class='linkborder'>");
      out.print(bnd.getString("sdp.approve.sendforapproval"));
      out.write("</a></td>\t\n\t\t\t\t\t<td align=right class=fontHead>\n\t\t\t\t\t\t<a href=\"javascript:void(0)\" onClick=\"javascript:showAll('HIST','table')\">");
      out.print(bnd.getString("sdp.common.showall"));
      out.write("</a>&nbsp;&nbsp;|&nbsp; <a href=\"javascript:void(0)\" onClick=\"javascript:hideAll('HIST','table')\">");
      out.print(bnd.getString("sdp.common.hideall"));
      out.write("</a>\n\t\t\t\t\t</td>\n\t\t\t\t</tr>\n\t\t\t\t<tr>\n\t\t\t\t\t<td align=left valign=top colspan=\"2\">\n\n\t\t\t\t\t\t");

	
		// The logged-in user's email is compared at each approver row to decide whether that user
		// gets a take-action link.
		String userEMail = ServiceDeskUtil.getInstance().getUserEMailID((Long)session.getAttribute("userID"));
		

		SelectQueryImpl sql = new SelectQueryImpl(new Table("ApprovalDetails"));
			
		sql.addSelectColumn(new Column("ApprovalDetails","*"));
		sql.addSelectColumn(new Column("ApprovalStage","*"));
		sql.addSelectColumn(new Column("ApprovalHistory","*"));

		// Both joins hang off ApprovalDetails so one result set carries stages, approvers and
		// histories, letting later code read each table from daob without another query.
		Join stageJoin = new Join("ApprovalDetails","ApprovalStage",new String[] { "APPROVAL_STAGEID" },new String[] { "APPROVAL_STAGEID" },1);

		Join histJoin = new Join("ApprovalDetails","ApprovalHistory",new String[]  {"APPROVALID"},new String[] {"APPROVALID"},1);

	
		sql.addJoin(stageJoin);
		sql.addJoin(histJoin);

		sql.addSortColumn(new SortColumn(new Column("ApprovalStage","SENT_DATE"),false));

		// For Request the stages are matched through ApprovalStageMapping on WORKORDERID, for
		// Change through ApprStageToChange on CHANGEID; with any other or missing MODULE no
		// criteria is set. A non-numeric woID makes new Long throw, which the catch block hands to
		// handlePageException.
		if(module!=null && module.equals("Request")){
			Join mapJoin = new Join("ApprovalStage","ApprovalStageMapping",new String[] { "APPROVAL_STAGEID" },new String[] { "APPROVAL_STAGEID" },2);
			sql.addJoin(mapJoin);
			sql.addSelectColumn(new Column("ApprovalStageMapping","*"));
			Criteria crit  = new Criteria(new Column("ApprovalStageMapping","WORKORDERID"),new Long(itemId),0);
			sql.setCriteria(crit);
		}

		else if(module!=null && module.equals("Change")){
	
			Join changeStageJoin = new Join("ApprovalStage","ApprStageToChange",new String[] { "APPROVAL_STAGEID" },new String[] { "APPROVAL_STAGEID"},1);
			sql.addJoin(changeStageJoin);

			sql.addSelectColumn(new Column("ApprStageToChange","*"));
			Criteria crit  = new Criteria(new Column("ApprStageToChange","CHANGEID"),new Long(itemId),0);
			sql.setCriteria(crit);
		}
		// All rows used below come from this one DataObject; per-stage and per-approval rows are
		// picked out with getRows and a criteria rather than new queries.
		DataObject daob = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
		       		
		Iterator stageIter = daob.getRows("ApprovalStage");
		String tdClass = "";
		// Only the first stage row read starts expanded: its body class is empty and the Collapse
		// label is shown, while every later stage gets class hide and shows Expand.
		boolean isFirst = true;
		String expandClass="",collapseClass="";
			while(stageIter.hasNext()){
				Row curRow = (Row) stageIter.next();	
				Long stageId = (Long)curRow.get("APPROVAL_STAGEID");
				Long sentDate = (Long)curRow.get("SENT_DATE");
				tdClass = "hide";
				expandClass="show";
				collapseClass="hide";
				if(isFirst){
					tdClass="";
					expandClass="hide";
					collapseClass="show";
					isFirst=false;
				}

      // Clicking the header calls historyShowhide in the parent window with the stage id, which
      // matches the HTC_, HTE_ and HIST_ element ids written below.
      out.write("\n\t<br>\n\t<table width=\"100%\" border=0 cellspacing=0 cellpadding=0 class=Historyitems>\n\t\t<tr>\n\t\t\t<td id=\"date\">\n\t\t\t\t<table width='100%' border=0 cellpadding=4 cellspacing=0 onClick=\"javascript:parent.historyShowhide('");
      out.print(stageId);
      out.write("');\">\n\t\t\t\t\t<tr>\n");
      out.write("\n\t\t\t\t\t\t");
      out.write("\t\t\t\t\t\t<td nowrap width=\"30%\"><b>");
      out.print(bnd.getString("sdp.approve.approval.senton"));
      out.write(" </b> : ");
      out.print(DateTime.longdateToString(sentDate.longValue(),"dd MMM yyyy, HH:mm:ss"));
      out.write("</td>\n\t\t\t\t\t\t<td nowrap width=\"30%\" valign=\"top\"><b>");
      out.print(bnd.getString("sdp.requests.common.status"));
      out.write(" </b> : <img src=\"/images/APPR_");
      out.print( curRow.get("STATUSID") );
      out.write(".gif\" hspace='2' align='absmiddle'>&nbsp;&nbsp;");
      out.print( ApprovalUtil.getApprStatusName((Integer)curRow.get("STATUSID"),"N/A"));
      // This span is left empty here and filled by the script after the approver loop, because the
      // counts are known only once all approver rows are read.
      out.write("<span id=\"APPR_CNT_");
      out.print( curRow.get("APPROVAL_STAGEID") );
      out.write("\"></span></td>\n\t\t\t\t\t\t<td align=right><div id=\"HTC_");
      out.print(stageId );
      out.write("\" class='");
      out.print( collapseClass );
      out.write("'>");
      out.print(bnd.getString("sdp.common.collapse"));
      out.write("</div><div id=\"HTE_");
      out.print(stageId );
      out.write("\" class='");
      out.print( expandClass );
      out.write("'>");
      out.print(bnd.getString("sdp.common.expand"));
      out.write("</div></td>\n\t\t\t\t\t</tr>\n\t\t\t\t</table>\n\t\t\t</td>\n\t\t</tr>\n\t\t<tr>\n\t\t\t<td>\n\t\t\t\t<table width=\"100%\" border=\"0\" cellpadding=\"4\" cellspacing=\"0\" id='HIST_");
      out.print(stageId );
      out.write("' class='");
      out.print( tdClass );
      out.write("'>\t\n\t\t\t\t");

				// Selects the approver rows belonging to this stage; each row's status is kept in
				// statusVals for the count after the loop.
				Criteria stageCrit = new Criteria(new Column("ApprovalDetails","APPROVAL_STAGEID"),stageId,0);
				Iterator apprDet = daob.getRows("ApprovalDetails",stageCrit);
		
				Vector statusVals = new Vector();
				while(apprDet.hasNext()){
					Row detRow = (Row)apprDet.next();
					statusVals.add(detRow.get("STATUSID"));
				
      out.write("\n\t\t\t\t\t<tr>\n\t\t\t\t\t\t<td id=\"time\"><b> ");
      out.print(bnd.getString("sdp.approve.approval.sentto"));
      out.write(" : </b> ");
      out.print(escapeHtml(detRow.get("EMAIL")) );
      out.write("</td>\n\t\t\t\t\t\t<td id=\"time\"><b> ");
      out.print(bnd.getString("sdp.requests.common.status"));
      out.write(" : </b> ");
      out.print(ApprovalUtil.getApprStatusName((Integer)detRow.get("STATUSID"),"None"));
      out.write("</td>\n\t\t\t\t\t\t<td id=\"time\" align='right'>&nbsp;\n\t\t\t\t\t\t");
// An exact, case-sensitive email match gives the approver's own take-action link; failing that, a
// user with ForceApproval permission gets the same link plus BY set to their user id; otherwise
// the cell holds only a space.
if(userEMail!=null && userEMail.equals((String)detRow.get("EMAIL"))){
      out.write("\n\t\t\t\t\t\t\t<a href=\"#\" onClick=\"showURLInDialog('/approval/Approve.jsp?ITEMID=");
      out.print(escapeForJsAttr(itemId) );
      out.write("&APPROVALID=");
      out.print( detRow.get("APPROVALID"));
      out.write("&MODULE=");
      out.print(escapeForJsAttr(module));
      out.write("','title=Approve Change,width=400')\" class='linkborder'>");
      out.print(bnd.getString("sdp.approve.approval.takeAction"));
      out.write("</a>\n\t\t\t\t\t\t\t");
}else if(sdpAuthUtil.isUserPermitted(request,"ForceApproval")){
      out.write("\n\t\t\t\t\t\t\t<a href=\"#\" onClick=\"showURLInDialog('/approval/Approve.jsp?ITEMID=");
      out.print(escapeForJsAttr(itemId) );
      out.write("&APPROVALID=");
      out.print( detRow.get("APPROVALID"));
      out.write("&MODULE=");
      out.print(escapeForJsAttr(module));
      out.write("&BY=");
      out.print(session.getAttribute("userID"));
      out.write("','title=Approve Change,width=400')\" class='linkborder'>");
      out.print(bnd.getString("sdp.approve.approval.takeAction"));
      out.write("</a>\n\t\t\t\t\t\t\t");

			}
			
      out.write("\n\t\t\t\t\t\t</td>\n\t\t\t\t\t</tr>\n\t\t\t\t\t<tr>\n\t\t\t\t\t\t<td id=\"history\" colspan=\"3\">\n\t\t\t\t\t\t\t<ul>\n\t\t\t\t\t\t\t\t");
	
						// Shows every history entry for this approval; when there is none, the
						// else branch falls back to the detail row's own status, ACTION_DATE and
						// comments.
						Criteria histCrit = new Criteria(new Column("ApprovalHistory","APPROVALID"),detRow.get("APPROVALID"),0);
						Iterator histDet = daob.getRows("ApprovalHistory",histCrit);
						if(histDet.hasNext()){
							while(histDet.hasNext()){
								Row histRow = (Row)histDet.next();							
	

								
      out.write("\n\t\t\t\t\t\t\t\t\t\t\t<li><b>");
      out.print(ApprovalUtil.getApprStatusName((Integer)histRow.get("STATUSID"),"None"));
      out.write("</b> ");
      out.print(bnd.getString("sdp.common.on"));
      out.write(' ');
      out.print(DateTime.longdateToString(((Long)histRow.get("ACTION_DATE")).longValue(),"dd MMM yyyy, HH:mm:ss"));
      out.write(' ');
      out.write('\n');
 // The acting user's name is added only when the history row records APPROVEDBY.
 if(histRow.get("APPROVEDBY")!=null){
      out.write(" [ Done by <b>");
      out.print(ServiceDeskUtil.getInstance().getUserName((Long)histRow.get("APPROVEDBY")));
      out.write("</b> ] ");
} 
      out.write("\n\t\t\t\t\t\t\t\t\t\t\t<br>\n\t\t\t\t\t\t\t\t\t\t\t");
// Comments are checked for null first so escapeHtml never returns null here.
if(histRow.get("COMMENTS")!=null){ 
      out.print(escapeHtml(histRow.get("COMMENTS")));
}
      out.write("\n\t\t\t\t\t\t\t\t\t\t\t</li>\t\n\t\t\t\t\t\t\t\t\t\t\t");

							}
						}
						else
						{
      out.write("\n\t\t\t\t\t\t\t\t\t\t<li><b>");
      out.print(ApprovalUtil.getApprStatusName((Integer)detRow.get("STATUSID"),"None"));
      out.write("</b> ");
      out.print(bnd.getString("sdp.common.on"));
      out.write(' ');
      out.print(DateTime.longdateToString(((Long)detRow.get("ACTION_DATE")).longValue(),"dd MMM yyyy, HH:mm:ss"));
      out.write("<br>\n\t\t\t\t\t\t\t\t\t\t");
if(detRow.get("COMMENTS")!=null){ 
      out.print(escapeHtml(detRow.get("COMMENTS")));
}
      out.write("\n\t\t\t\t\t\t\t\t</li>\n\n\t\t\t\t\t\t\t\t\t");
}
      out.write("\n\t\t\t\t\t\t\t</ul>\n\t\t\t\t\t\t</td>\n\t\t\t\t\t</tr>\t\t\n\t\t\t\t\t");
}//Details while Block Ends.. for details History
				
			// Status codes 1, 2 and 3 go to the pending, approved and rejected counters; any other
			// code is counted in none of them but still adds to the total.
			int approved=0,pending=0,rejected=0;
			for(int k=0;k<statusVals.size();k++){
				Integer val = (Integer)statusVals.get(k);
				if(val.intValue() == 1){
					pending = pending + 1;
				}else if(val.intValue() == 2){
					approved = approved + 1;
				}else if(val.intValue() == 3){
					rejected = rejected + 1;
				}
			}
			// The stage's own status picks which counter is shown; e.g. a stage with status 2
			// whose approvers have statuses 2, 1, 2 shows ( 2/3 ), and a stage status outside 1 to
			// 3 shows 0 over the total.
			Integer apprStatus = (Integer)curRow.get("STATUSID");
			int displayCount = 0;
			if(apprStatus.intValue() == 1){
				displayCount = pending;
			}else if(apprStatus.intValue() == 2){
				displayCount = approved;
			}else if(apprStatus.intValue() == 3){
				displayCount = rejected;
			}

      // Written after the approver rows so the count can be placed into the APPR_CNT_ span in the
      // stage header, which the browser has already parsed by then.
      out.write("\n\t\t\t\t<script>document.getElementById(\"APPR_CNT_");
      out.print( curRow.get("APPROVAL_STAGEID") );
      out.write("\").innerHTML = \" ( ");
      out.print( displayCount );
      out.print( "/" );
      out.print( statusVals.size() );
      out.write(" )\";</script>\n\t\t\t\t</table>\n\t\t\t</td>\n\t\t</tr>\n\t</table>\n\t");
 isFirst=false; } // Stage while bracket 
			
      // The markup built in ApprDiv is copied into the parent document's approvalDetails element,
      // so the result appears in the page that loaded this one.
      out.write("\n\t\t\t\t\t</td>\n\t\t\t\t</tr>\n\t\t\t</table>\n\t\t</td>\n\t</tr>\n</table>\t\n</div>\n<script>\nparent.document.getElementById(\"approvalDetails\").innerHTML = document.getElementById(\"ApprDiv\").innerHTML;\n</script>\n\n");
 
      out.write('\n');
    } catch (Throwable t) {
      // A SkipPageException only ends the page early; any other throwable discards buffered output
      // and goes to handlePageException.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on success and failure so the page context obtained at the start is always released
      // back to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
