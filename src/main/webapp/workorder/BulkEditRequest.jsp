<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.adventnet.servicedesk.helpdesk.form.BulkEditRequestForm" %>
<jsp:include page="/Common.do"/>
<%@ include file="/workorder/Options.jspf" %>
<%-- Bulk edit of requests (BulkEditRequestAction, BulkEditRequest.do?reqIDs=1,2,..): the requests
     (requestIDs) and the fields to set on all of them from the lists statusArrayList,
     modeArrayList, levelArrayList, priorityArrayList, categoryArrayList, groupArrayList,
     technicianArrayList ("-1", or "0" for the status, leaves a field as it is); posts bulkUpdate. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	BulkEditRequestForm f = (BulkEditRequestForm) request.getAttribute("BulkEditRequestForm");
	String[] ids = f.getRequestIDs();
	String[][] fields = {{"status", "sdp.requests.common.status", "statusArrayList", "0"}, {"modeID", "sdp.requests.common.mode", "modeArrayList", "-1"},
		{"level", "sdp.requests.common.level", "levelArrayList", "-1"}, {"priority", "sdp.requests.common.priority", "priorityArrayList", "-1"},
		{"category", "sdp.requests.common.category", "categoryArrayList", "-1"}, {"group", "sdp.requests.common.queue", "groupArrayList", "-1"},
		{"technician", "sdp.requests.common.technician", "technicianArrayList", "-1"}}; %>
<html>
<head><title><%= bnd.getString("sdp.requests.viewrequest.editrequest") %></title></head>
<body>
<p><a href="WOListView.do"><%= bnd.getString("sdp.header.requests") %></a></p>
<jsp:include page="/jsp/Messages.jsp"/>
<form action="BulkEditRequest.do" method="post">
<input type="hidden" name="bulkUpdate" value="true">
<p><%= bnd.getString("sdp.requests.common.requestid") %> :
<% for (int i = 0; ids != null && i < ids.length; i++) { %><input type="hidden" name="requestIDs" value="<%= ids[i] %>"><%= ids[i] %> <% } %></p>
<table>
<% for (int i = 0; i < fields.length; i++) { %>
<tr><td><%= bnd.getString(fields[i][1]) %></td><td><select name="<%= fields[i][0] %>"><option value="<%= fields[i][3] %>">--</option><%= options((List) request.getAttribute(fields[i][2]), null) %></select></td></tr>
<% } %>
</table>
<input type="submit" value="<%= bnd.getString("sdp.common.save") %>">
</form>
</body>
</html>
