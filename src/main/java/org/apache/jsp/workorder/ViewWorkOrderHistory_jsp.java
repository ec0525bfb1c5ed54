/*
 * Renders an HTML fragment showing a work order's history, one table block per history row, and
 * then copies that fragment into the parent document. The page reads a DataObject from the request
 * attribute "requestHistory". For each WorkOrderHistory row it picks a background colour and a
 * heading from the OPERATION value. It then builds a detail string from the WorkOrderHistoryDiff
 * rows that share the row's HISTORYID. The page header links stylesheets and scripts, choosing
 * them by locale and by whether the session holds a userType. A Struts message tag pool is created
 * in _jspInit, used for the empty-history message and released in _jspDestroy.
 */
package org.apache.jsp.workorder;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.common.DateTime;
import com.adventnet.servicedesk.common.StringUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.adventnet.servicedesk.utils.WorkOrderUtil;

import java.util.Iterator;
import java.util.TreeSet;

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
import org.apache.struts.util.ResponseUtils;

public final class ViewWorkOrderHistory_jsp extends HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

    /**
     * Lists the two included fragments this page is built from; getDependants returns this same
     * vector so the container can see which files the page depends on.
     */
    private static java.util.Vector _jspx_dependants;

    static {
        _jspx_dependants = new java.util.Vector(2);
        _jspx_dependants.add("/jsp/SDPIncludes.jspf");
        _jspx_dependants.add("/workorder/../workorder/ViewRequestHistory.jspf");
    }

    public java.util.List getDependants() {
        return _jspx_dependants;
    }

    /**
     * Pool of Struts bean:message handlers that set only a key and have no body; it stays null
     * until _jspInit runs, so _jspx_meth_bean_message_0 depends on init having happened first.
     */
    private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_bean_message_key_nobody;

    public void _jspInit() {
        _jspx_tagPool_bean_message_key_nobody = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    }

    public void _jspDestroy() {
        _jspx_tagPool_bean_message_key_nobody.release();
    }

    /**
     * Writes the whole response in a single pass: header links, then one block per history row or
     * a no-history message, then the script that copies the result into the parent page.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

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
            // The arguments ask for a session, an 8192-byte buffer and auto-flush; because a
            // session is requested, the session lookup at 128 works on the same session as
            // request.getSession() at 103.
            pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

            out.write("\n\n\n\n\n\n\n\n\n\n");
 // bnd is built from the request and turns message keys into the display labels used throughout
 // the page.
 com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);  
            out.write('\n');

// The build number is appended as a query string to each stylesheet and script URL written below.
String buildNum = com.adventnet.servicedesk.server.utils.SDDataManager.getInstance().getBuildNumber(); 

            out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"/style/style.css?");
            out.print(buildNum);
            out.write("\"/>\n<link rel=\"SHORTCUT ICON\" href=\"/images/favicon.ico\"/>\n");
 // A locale whose language is "zh" swaps the second stylesheet to style_zh.css, so such users get
 // style.css from 86 plus style_zh.css; every other or null locale gets style.css twice.
 java.util.Locale loc = com.adventnet.servicedesk.utils.ResourcesUtil.getInstance().getLocale(request);
String cssLink = "/style/style.css";
if(loc != null && loc.getLanguage().trim().equalsIgnoreCase("zh")){
	cssLink = "/style/style_zh.css";
}
request.setAttribute("CSS_SET", "true");

            out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"");
            out.print(cssLink);
            out.write('?');
            out.print(buildNum);
            out.write("\"/>\n");
	
	com.adventnet.servicedesk.utils.SDAuthorizationUtil.getInstance();
// A session with userType set gets the SDP script loader, called with context path, build number
// and loc.toString(); a session without it gets only common.js and validation.js.
if(request.getSession().getAttribute("userType") != null){	

            out.write("\n<script type=\"text/javascript\" src=\"");
            out.print(request.getContextPath());
            out.write("/scripts/IncludeSDPScripts.js?");
            out.print(buildNum);
            out.write("\"></script>\n<script>includeSDPScripts('");
            out.print(request.getContextPath());
            out.write("', true, '");
            out.print(buildNum);
            out.write("\',\'");
            out.print(loc.toString());
            out.write("\');</script>\n<script>\n/***********************************************\n* AnyLink Drop Down Menu- \ufffd Dynamic Drive (www.dynamicdrive.com)\n* This notice MUST stay intact for legal use\n* Visit http://www.dynamicdrive.com/ for full source code\n***********************************************/\n</script>\n");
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
            out.write("\n\n\n\n\n\n\n\n\n\n\n\n\n\n");

		// dispOpn, bgColName and operationStr are page-wide working values that the loop below
		// resets for every history row.
		String dispOpn = "";
		String operation=null;
		// Background colours for the heading cell, chosen per operation in the first if-chain;
		// bgColorGreen is both the default and the CREATE colour.
		String bgColName = "#E6F5E2";
		String bgColorGreen = "#E6F5E2";
		String bgColorYellow= "#F9F7D5";
		String bgcolorBlue = "#BBDFE0";
		String bgcolorRed = "#FFDFE0";
		String bgcolorOrange = "#HHDFE0";
		String bgcolorRowRed = "#FFCCCC";
		String bgcolorRowOrange = "#FFFFCC";
		String bgcolorRowDarkBlue = "#AADFE0";
		// Message key for the "history" heading printed once above all rows.
		String dispText = "sdp.requests.viewrequest.historyheader";
	
		String operationStr ="-" ;
		TreeSet nonViewSet = (TreeSet)request.getAttribute("nonViewableFields");
		java.util.Hashtable woProp = (java.util.Hashtable)request.getAttribute("WOProp");

            out.write("\t\n\n<div id=\"reqHistory\" class=\"hide\">\n\t\t\t\t<table width=\"100%\" cellpadding=\"0\" cellspacing=\"0\" border=\"0\" class='subtabcontents'>\n\t\t\t\t\t<tr> \t\n\t\t\t\t\t\t<td>\n\t\t\t\t\t\t\t<table cellSpacing=0 cellPadding=5 width=\"100%\" border=0>\n\t\t\t\t\t\t\t\t<tr>\n\t\t\t\t\t\t\t\t\t<td align=\"left\" valign=\"middle\" class=fontBlackBold>");
            out.print(bnd.getString(dispText));
            out.write("</td>\n\n\t\t\t\t\t\t\t\t</tr>\n\t\t\t\t\t\t\t</table>\n\t\t\t\t\t\t</td>\n\t\t\t\t\t</tr>\n\t\t\t\t\t<tr> \n\t\t\t\t\t\t<td align=\"left\" valign=\"top\" class=fontBlack>\n\t\t\t\t\t\t\t<table cellSpacing=0 cellPadding=5 width=\"100%\" border=0>\n\t\t\t\t\t\t\t\t");
            out.write('\n');
            out.write('\n');

	// The same DataObject carries both the WorkOrderHistory rows and their WorkOrderHistoryDiff
	// detail rows, so each detail lookup below filters this object instead of running a new query.
	DataObject dObject=(DataObject)request.getAttribute("requestHistory");
	
	// An empty object skips the loop and prints the nochildhistory message through the pooled
	// bean:message tag.
	if (!dObject.isEmpty()){
		Iterator it=dObject.getRows("WorkOrderHistory");
		

		while(it.hasNext()){
			// Reset at the start of each row so a colour, heading or detail from the previous row
			// cannot carry over; an operation that no branch below matches shows green, the
			// literal "Display Opn" and "-".
			bgColName = bgColorGreen;
			dispOpn = "Display Opn";
			operationStr = "-";
			Row historyRow=(Row)it.next();
			String opDesc = null;
			// Performer name and time are computed before the null check, so a row whose OPERATION
			// is null still makes both lookups but prints nothing.
			String performedBy = ServiceDeskUtil.getInstance().getUserName((Long)historyRow.get("OPERATIONOWNERID"));
			// OPERATIONTIME is a long timestamp formatted with the pattern day-name, day,
			// month-name, year, then 24-hour time with seconds.
			String performedTime = DateTime.longdateToString((Long)historyRow.get("OPERATIONTIME"),"EEE, dd MMM yyyy HH:mm:ss");
			operation = (String)historyRow.get("OPERATION");
			if(operation == null){
				continue;
			}
			// This first chain sets only colour, heading and, for hold, split and merge rows,
			// opDesc. ASSIGN reuses the "updated" heading with red, RESOLUTION ADD/UPDATE keep the
			// green default, and DISSOCIATED uses fixed English text.
			if(operation.equals("CREATE"))
			{
				bgColName = bgColorGreen;
				dispOpn=bnd.getString("sdp.requests.history.created");
			}
			else if(operation.equals("UPDATE"))
			{
				bgColName = bgColorYellow;
				dispOpn = bnd.getString("sdp.requests.history.updated");
			}
			else if(operation.equals("CLOSE"))
			{
				bgColName = bgcolorBlue;
				dispOpn = bnd.getString("sdp.requests.history.closed");
			}
			else if(operation.equals("ASSIGN"))
			{
				bgColName = bgcolorRed;
				dispOpn = bnd.getString("sdp.requests.history.updated");
			}
			else if(operation.equals("COPY"))
			{
				bgColName = bgcolorOrange;
				dispOpn = bnd.getString("sdp.requests.history.copied");
			}
			else if(operation.equals("RESOLUTION ADD"))
			{
				dispOpn = bnd.getString("sdp.requests.history.resolutionadded");
			}
			else if(operation.equals("RESOLUTION UPDATE"))
			{
				dispOpn = bnd.getString("sdp.requests.history.resolutionupdated");
			}
			else if(operation.equals("REQHOLD"))
			{
				bgColName = bgcolorRowDarkBlue;
				dispOpn=bnd.getString("sdp.requests.common.timerstopped");
				// A missing DESCRIPTION becomes "-" so the extra description row at 513 is still
				// printed for every hold, unhold, split and merge entry.
				opDesc = (String)historyRow.get("DESCRIPTION");
				if(opDesc == null){
					opDesc = "-";
				}
			}
			else if(operation.equals("REQUNHOLD"))
			{
				bgColName = bgcolorRowDarkBlue;
				dispOpn=bnd.getString("sdp.requests.common.timerstarted");
				opDesc = (String)historyRow.get("DESCRIPTION");
				if(opDesc == null){
					opDesc = "-";
				}
			}
			else if(operation.equals("SPLIT"))
			{
				bgColName = bgcolorRowOrange;
				dispOpn=bnd.getString("sdp.requests.history.split");
				opDesc = (String)historyRow.get("DESCRIPTION");
				if(opDesc == null){
					opDesc = "-";
				}
			}
			else if(operation.equals("SPLITTEDFROM"))
			{
				bgColName = bgcolorRowOrange;
				dispOpn= bnd.getString("sdp.requests.history.split");
				opDesc = (String)historyRow.get("DESCRIPTION");
				if(opDesc == null){
					opDesc = "-";
				}
			}
			else if(operation.equals("MERGEWITH"))
			{
				bgColName = bgcolorRowOrange;
				dispOpn= bnd.getString("sdp.requests.history.merged");
				opDesc = (String)historyRow.get("DESCRIPTION");
				if(opDesc == null){
					opDesc = "-";
				}
			}
			else if(operation.equals("MERGE"))
			{
				bgColName = bgcolorRowOrange;
				dispOpn= bnd.getString("sdp.requests.history.merged");
				opDesc = (String)historyRow.get("DESCRIPTION");
				if(opDesc == null){
					opDesc = "-";
				}
			}
			else if(operation.equals("DELETE")){
				bgColName = bgcolorRowRed;
				dispOpn=bnd.getString("sdp.requests.history.notedeleted");
			}
			else if(operation.equals("DISSOCIATED"))
			{
				bgColName = bgcolorRowRed;
				dispOpn="Support Rep Deleted";
				
			}
			
			// Used only by the resolution branch to trim values to 35 characters.
			com.adventnet.servicedesk.common.StringUtil stringUtil = new StringUtil();
			
			// This second chain builds operationStr, the detail line under each heading; it
			// contains HTML markup and is printed at 511 without escaping.
			if((operation.equals("CREATE") ||operation.equals("CLOSE") || operation.equals("COPY") || operation.equals("DELETE"))){
				StringBuffer opnSB = new StringBuffer();
				opnSB.append(bnd.getString("sdp.requests.history.operation"));
				opnSB.append(" : ");
				opnSB.append(operation);
				opnSB.append(" , ");
				opnSB.append(bnd.getString("sdp.requests.history.performedby"));
				opnSB.append(" : ");			
				// The owner id is passed as a string and resolveColumnValue turns it into a
				// display value for the "performed by" part.
				opnSB.append(WorkOrderUtil.getInstance().resolveColumnValue(bnd,"OPERATIONOWNERID",historyRow.get("OPERATIONOWNERID").toString()));  				
				operationStr = opnSB.toString();	
				// For CREATE and DELETE only the first diff row for this history entry is
				// examined. If that row's column is NOTE, the note text is HTML-escaped and
				// appended after a <BR>, and a CREATE heading becomes "note created"; DELETE keeps
				// its "note deleted" heading.
				if(operation.equals("CREATE") || operation.equals("DELETE")){
					Long historyId = (Long)historyRow.get("HISTORYID");
					// Filters the WorkOrderHistoryDiff rows held in dObject by this row's
					// HISTORYID.
					Criteria c = new Criteria(new Column("WorkOrderHistoryDiff","HISTORYID"),historyId,0);
					Iterator itr = dObject.getRows("WorkOrderHistoryDiff",c);
					String columnName = null;
					String currentNote = null;
					if(itr.hasNext()){
						Row r = (Row)itr.next();
						columnName = (String)r.get("COLUMNNAME");						
						if(columnName.equals("NOTE")){
							if(operation.equals("CREATE")) {
								dispOpn = bnd.getString("sdp.requests.history.notecreated");
							}
							currentNote = (String)r.get("CURRENT_VALUE");
							currentNote = ResponseUtils.filter(WorkOrderUtil.getInstance().resolveColumnValue(bnd,columnName,currentNote));
							opnSB.append("<BR>"+columnName+"  "+currentNote);							
							operationStr = opnSB.toString();
						} 						
					}
				}
			}else if(operation.equals("ASSIGN")){ 
				// ASSIGN reads only the first matching diff row. Its previous and current values
				// are resolved for that column and become the "from" and "to" owners.
				Long historyId = (Long)historyRow.get("HISTORYID");
				Criteria c = new Criteria(new Column("WorkOrderHistoryDiff","HISTORYID"),historyId,0);
				Iterator itr = dObject.getRows("WorkOrderHistoryDiff",c);
				
				String columnName = null;
				String ownerStr = null;
				String prevOwnerStr = null;
				if(itr.hasNext()){
					Row r = (Row)itr.next();
					columnName = (String)r.get("COLUMNNAME");
					
					ownerStr=(String)r.get("CURRENT_VALUE");

					ownerStr = WorkOrderUtil.getInstance().resolveColumnValue(bnd,columnName,ownerStr);
					prevOwnerStr=(String)r.get("PREV_VALUE");
					prevOwnerStr = WorkOrderUtil.getInstance().resolveColumnValue(bnd,columnName,prevOwnerStr);

				}
				StringBuffer opnSB = new StringBuffer();
				// The "from" part is written only when a previous value resolved non-null. With
				// both present the text reads " <from label> : prev , <to label> : current ,
				// <performed by label> : owner".
				if(prevOwnerStr !=null){
					opnSB.append(" ");
					opnSB.append(bnd.getString("sdp.requests.history.requestassigned.from"));
					opnSB.append(" : ");
					opnSB.append(prevOwnerStr);
					opnSB.append(" , ");
				}
				opnSB.append(bnd.getString("sdp.requests.history.requestassigned.to"));
				opnSB.append(" : ");
				opnSB.append(ownerStr);

				opnSB.append(" , ");
				opnSB.append(bnd.getString("sdp.requests.history.performedby"));
				opnSB.append(" : ");			
				opnSB.append(WorkOrderUtil.getInstance().resolveColumnValue(bnd,"OPERATIONOWNERID",historyRow.get("OPERATIONOWNERID").toString()));  				
				operationStr = opnSB.toString();


			}else if(operation.equals("REQHOLD")){
				// Hold, unhold, split, splitted-from, merge and merge-with each write one fixed
				// label followed by the performer; split and merge omit the "operation :" prefix
				// that hold and unhold use.
				StringBuffer opnSB = new StringBuffer();
				opnSB.append(bnd.getString("sdp.requests.history.operation"));
				opnSB.append(" : ");
				opnSB.append(bnd.getString("sdp.requests.common.timerstopped"));
				opnSB.append(" , ");
				opnSB.append(bnd.getString("sdp.requests.history.performedby"));
				opnSB.append(" : ");			
				opnSB.append(WorkOrderUtil.getInstance().resolveColumnValue(bnd,"OPERATIONOWNERID",historyRow.get("OPERATIONOWNERID").toString()));  				
				operationStr = opnSB.toString();	
				
			}else if(operation.equals("REQUNHOLD")){
				StringBuffer opnSB = new StringBuffer();
				opnSB.append(bnd.getString("sdp.requests.history.operation"));
				opnSB.append(" : ");
				opnSB.append(bnd.getString("sdp.requests.common.timerstarted"));
				opnSB.append(" , ");
				opnSB.append(bnd.getString("sdp.requests.history.performedby"));
				opnSB.append(" : ");			
				opnSB.append(WorkOrderUtil.getInstance().resolveColumnValue(bnd,"OPERATIONOWNERID",historyRow.get("OPERATIONOWNERID").toString()));  				
				operationStr = opnSB.toString();	
				
			}else if(operation.equals("SPLIT")){
				StringBuffer opnSB = new StringBuffer();
				opnSB.append(bnd.getString("sdp.requests.history.requestsplit"));
				opnSB.append(" , ");
				opnSB.append(bnd.getString("sdp.requests.history.performedby"));
				opnSB.append(" : ");			
				opnSB.append(WorkOrderUtil.getInstance().resolveColumnValue(bnd,"OPERATIONOWNERID",historyRow.get("OPERATIONOWNERID").toString()));  				
				operationStr = opnSB.toString();	
				
			}else if(operation.equals("SPLITTEDFROM")){
				StringBuffer opnSB = new StringBuffer();
				opnSB.append(bnd.getString("sdp.requests.history.requestsplit"));
				opnSB.append(" , ");
				opnSB.append(bnd.getString("sdp.requests.history.performedby"));
				opnSB.append(" : ");			
				opnSB.append(WorkOrderUtil.getInstance().resolveColumnValue(bnd,"OPERATIONOWNERID",historyRow.get("OPERATIONOWNERID").toString()));  				
				operationStr = opnSB.toString();	
				
			}else if(operation.equals("MERGE")){
				StringBuffer opnSB = new StringBuffer();
				opnSB.append(bnd.getString("sdp.requests.history.requestmerged"));
				opnSB.append(" , ");
				opnSB.append(bnd.getString("sdp.requests.history.performedby"));
				opnSB.append(" : ");			
				opnSB.append(WorkOrderUtil.getInstance().resolveColumnValue(bnd,"OPERATIONOWNERID",historyRow.get("OPERATIONOWNERID").toString()));  				
				operationStr = opnSB.toString();	
				
			}else if(operation.equals("MERGEWITH")){
				StringBuffer opnSB = new StringBuffer();
				opnSB.append(bnd.getString("sdp.requests.history.requestmerged"));
				opnSB.append(" , ");
				opnSB.append(bnd.getString("sdp.requests.history.performedby"));
				opnSB.append(" : ");			
				opnSB.append(WorkOrderUtil.getInstance().resolveColumnValue(bnd,"OPERATIONOWNERID",historyRow.get("OPERATIONOWNERID").toString()));  				
				operationStr = opnSB.toString();	
				
			}else if(operation.equals("UPDATE")){
				// UPDATE walks every matching diff row and appends one "modified" line per changed
				// column, so a single history row can list several fields.
				StringBuffer opnSB = new StringBuffer();
				Long historyId = (Long)historyRow.get("HISTORYID");
				Criteria c = new Criteria(new Column("WorkOrderHistoryDiff","HISTORYID"),historyId,0);
				Iterator itr = dObject.getRows("WorkOrderHistoryDiff",c);
				
				String currentValue = null;
				String prevValue = null;
				boolean isFirst = true;
				
				while(itr.hasNext()){
					Row r = (Row)itr.next();
					String columnName = (String)r.get("COLUMNNAME");
					currentValue = (String)r.get("CURRENT_VALUE");
					// Values are resolved first and HTML-escaped afterwards, so any markup added
					// after escaping, such as the NOTE wrapping, reaches the browser as real HTML.
					currentValue = WorkOrderUtil.getInstance().resolveColumnValue(bnd,columnName,currentValue);
					prevValue = (String)r.get("PREV_VALUE");
					prevValue = WorkOrderUtil.getInstance().resolveColumnValue(bnd,columnName,prevValue);
					// A NOTE change switches the heading to "note updated". It puts the old note
					// after a break and the new note in a grey box, and it adds no "updated by"
					// line.
					if("NOTE".equals(columnName)){
						dispOpn = bnd.getString("sdp.requests.history.noteupdated");
						prevValue = "<BR>"+ResponseUtils.filter(prevValue)+"<BR><BR>&nbsp;";
						currentValue = "<BR><BR><span style='background-color:#cccccc;padding:2px;padding-left:5px;padding-right:5px;'>"+ResponseUtils.filter(currentValue)+"</span>";
					} else {
						prevValue = ResponseUtils.filter(prevValue);
						currentValue = ResponseUtils.filter(currentValue);
						// The first non-note diff adds the "updated by" line once, and also the
						// edit reason from DESCRIPTION when that is non-empty. If every diff is a
						// NOTE change, neither line appears.
						if(isFirst){
							opnSB.append(bnd.getString("sdp.requests.history.updatedby"));
							opnSB.append(" : ");
							opnSB.append(WorkOrderUtil.getInstance().resolveColumnValue(bnd,"OPERATIONOWNERID",historyRow.get("OPERATIONOWNERID").toString()));  				
							opnSB.append("<br>");
							isFirst = false;
							String reason = (String)historyRow.get("DESCRIPTION");
							if(reason != null && !reason.equals("")){
								opnSB.append(bnd.getString("sdp.request.edit.reason"));
								opnSB.append(" : ");
								opnSB.append(ResponseUtils.filter(reason));
								opnSB.append("<br>");
							}
						}
					}
					
					// The "modified" message takes three arguments: the resolved column label, the
					// previous value and the current value. Two diffs, for example, yield two such
					// lines, each ending with <br>.
					String str =bnd.getString("sdp.requests.history.modified",new Object[]{WorkOrderUtil.getInstance().resolveColumnName(bnd,columnName),prevValue,currentValue});
					opnSB.append(str);
					opnSB.append("<br>");
				}
				operationStr = opnSB.toString();								
				
			} else if(operation.equals("RESOLUTION ADD") || operation.equals("RESOLUTION UPDATE")){
				StringBuffer opnSB = new StringBuffer();
				Long historyId = (Long)historyRow.get("HISTORYID");
				Criteria c = new Criteria(new Column("WorkOrderHistoryDiff","HISTORYID"),historyId,0);
				Iterator itr = dObject.getRows("WorkOrderHistoryDiff",c);
				
				String ownerStr = null;
				String prevOwnerStr = null;
				String columnName = null;
				Long diffID = null;
				while(itr.hasNext()){
					Row r = (Row)itr.next();
					columnName = (String)r.get("COLUMNNAME");
					diffID = (Long)r.get("HISTORYDIFFID");	
					
					if(columnName.equals("RESOLUTION")){
						
						ownerStr=(String)r.get("CURRENT_VALUE");
						ownerStr = WorkOrderUtil.getInstance().resolveColumnValue(bnd,columnName,ownerStr);
						String ownerStrval=stringUtil.getTrimmedString(ownerStr,35);
						prevOwnerStr=(String)r.get("PREV_VALUE");
						prevOwnerStr = WorkOrderUtil.getInstance().resolveColumnValue(bnd,columnName,prevOwnerStr);
						// The trimmed previous value decides the link text. If it is non-null the
						// text offers to compare resolutions; otherwise, as for a first resolution
						// with no previous value, it offers to show the resolution.
						String poStrval=stringUtil.getTrimmedString(prevOwnerStr,35);
						
						if(poStrval!=null ){
							
							opnSB.append("<a href=javascript:NewWindow('ViewResolutionDiff.do?diffID="+diffID+"','resolutionDiff','700','500','yes','center')>");
							opnSB.append(bnd.getString("sdp.requests.history.clickhere"));
							opnSB.append("</a> ");
							opnSB.append(bnd.getString("sdp.requests.history.compareresol"));
						}
						else{
							
							opnSB.append("<a href=javascript:NewWindow('ViewResolutionDiff.do?diffID="+diffID+"','resolutionDiff','700','500','yes','center') align=right>");
							opnSB.append(bnd.getString("sdp.requests.history.clickhere"));
							opnSB.append("</a> ");
							opnSB.append(bnd.getString("sdp.requests.history.showresol"));												
						}					
						
					}
					
				}
				operationStr = opnSB.toString();
				
			} else if(operation.equals("DISSOCIATED")){
				// The detail is fixed English text with only the performer's name inserted.
				operationStr = "Support Rep has been deleted by "+WorkOrderUtil.getInstance().resolveColumnValue(bnd,"OPERATIONOWNERID",historyRow.get("OPERATIONOWNERID").toString())+". So request has been changed to unassigned state.";
				
			}
		
			

            // Each history row becomes a nested table. It holds a coloured heading cell reading
            // "<heading> by <performer> on <time>", then the detail cell printed as-is.
            out.write("\n                                            <tr> \n                                              <td align=\"left\" valign=\"top\" class=fontBlack><table cellSpacing=0 cellPadding=3 width=\"100%\" border=\"0\">\n                                                    <tr> \n                                                      <td align=left vAlign=middle bgcolor=\"");
            out.print(bgColName);
            out.write("\" class=fontBlack ><span class=\"fontBlackBold\">");
            out.print(dispOpn);
            out.write("</span> ");
            out.print(bnd.getString("sdp.common.by"));
            out.write(' ');
            out.print(performedBy);
            out.write(' ');
            out.print(bnd.getString("sdp.common.on"));
            out.write(' ');
            out.print(performedTime);
            out.write(" </td>\n                                                    </tr>\n                                                    <tr> \n                                                      <td align=\"left\" valign=\"top\" class=\"fontBlack\">");
            out.print(operationStr);
            out.write("\n                                                        <br> </td>\n                                                    </tr>\n\t\t\t\t\t\t\t\t\t\t\t\t\t");
 // opDesc is set only by the hold, unhold, split and merge branches and is HTML-escaped when
 // printed, unlike operationStr.
 if(opDesc != null){ 
            out.write("\n                                                    <tr> \n                                                      <td align=\"left\" valign=\"top\" class=\"fontBlack\">");
            out.print(ResponseUtils.filter(opDesc));
            out.write("\n                                                        <br> </td>\n                                                    </tr>\n\t\t\t\t\t\t\t\t\t\t\t\t\t");
}
            out.write("\n                                                </table></td>\n                                            </tr>\n\t\t\t\t\t\t\t\t\t\t\t");
} 					
	} else { 
            out.write("\n                                                    <tr> \n                                                      <td align=\"left\" valign=\"top\" class=\"fontBlack\">\n                                                         ");
            // When the tag asks to skip the page, rendering stops here and the closing markup and
            // parent-copy script are not written.
            if (_jspx_meth_bean_message_0(_jspx_page_context))
                return;
            out.write("\n                                                       </td>\n                                                    </tr>\n\n");
} 
            out.write('\n');
            out.write('\n');
            // The fragment is built inside a hidden div, and this script copies its inner HTML
            // into the parent document's "historyDetails" element. It runs only when the page is
            // loaded where parent exposes such an element.
            out.write("\n\t\t\t\t\t\t\t</table>\n\t\t\t\t\t\t</td>\n\t\t\t\t\t</tr>\n\t\t\t\t</table>\n</div>\n<script>\nparent.document.getElementById(\"historyDetails\").innerHTML = document.getElementById(\"reqHistory\").innerHTML;\n</script>\n");
        } catch (Throwable t) {
            // Any failure other than a skip request discards the buffered, not yet sent output and
            // passes the error to the page context's error handling. The finally block releases
            // the page context on every path.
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
   * Writes the localized nochildhistory message through a pooled Struts message tag and returns
   * true only when the tag's end asks to skip the rest of the page. The handler goes back to the
   * pool only on the normal return path.
   */
  private boolean _jspx_meth_bean_message_0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    //  bean:message
    org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag) _jspx_tagPool_bean_message_key_nobody.get(org.apache.struts.taglib.bean.MessageTag.class);
    _jspx_th_bean_message_0.setPageContext(_jspx_page_context);
    _jspx_th_bean_message_0.setParent(null);
    _jspx_th_bean_message_0.setKey("sdp.requests.viewrequest.nochildhistory");
    _jspx_th_bean_message_0.doStartTag();
    if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return true;
    _jspx_tagPool_bean_message_key_nobody.reuse(_jspx_th_bean_message_0);
    return false;
  }
}
