<%@ page contentType="text/html; charset=UTF-8" import="java.util.*" %>
<jsp:include page="/Common.do"/>
<%-- Print view of a request (WorkOrderAction woPrintView, WorkOrder.do?woMode=printWO&woID=..): the
     request's fields (WOProp), description, resolution and notes. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	Hashtable wo = (Hashtable) request.getAttribute("WOProp");
	Object woID = request.getAttribute("woID");
	String[][] rows = {{"sdp.requests.common.requester", "REQUESTERNAME"}, {"sdp.requests.common.status", "STATUS"}, {"sdp.requests.common.priority", "PRIORITY"},
		{"sdp.requests.common.level", "LEVEL"}, {"sdp.requests.common.mode", "MODE"}, {"sdp.requests.common.category", "CATEGORY"}, {"sdp.requests.common.queue", "GROUPNAME"},
		{"sdp.requests.common.technician", "OWNERNAME"}, {"sdp.requests.common.createddate", "CREATEDTIME"}, {"sdp.requests.common.dueby", "DUEBYTIME"}}; %>
<html>
<head><title><%= bnd.getString("sdp.requests.viewrequest.printpreview") %></title></head>
<body onload="window.print()">
<% if (wo != null) { %>
<h3><%= bnd.getString("sdp.requests.common.requestid") %> <%= woID %> : <%= wo.get("TITLE") %></h3>
<table border="1">
<% for (int i = 0; i < rows.length; i++) { %><tr><td><%= bnd.getString(rows[i][0]) %></td><td><%= wo.get(rows[i][1]) == null ? "" : wo.get(rows[i][1]) %></td></tr>
<% } %>
</table>
<h4><%= bnd.getString("sdp.requests.common.desc") %></h4>
<div><%= wo.get("DESCRIPTION") == null ? "" : wo.get("DESCRIPTION") %></div>
<h4><%= bnd.getString("sdp.requests.viewrequest.resolution") %></h4>
<div><%= request.getAttribute("resolution") == null ? "" : request.getAttribute("resolution") %></div>
<h4><%= bnd.getString("sdp.requests.viewrequest.notes") %></h4>
<%
	TreeMap notes = com.adventnet.servicedesk.utils.WorkOrderUtil.getInstance().getWONotes(new Long(woID.toString()), true);
	for (Iterator it = notes.values().iterator(); it.hasNext(); ) {
		Properties n = (Properties) it.next();
%><p><%= n.get("USERNAME") %>, <%= n.get("NOTESDATE") %> : <%= n.get("NOTESTEXT") %></p>
<%
	}
} %>
</body>
</html>
