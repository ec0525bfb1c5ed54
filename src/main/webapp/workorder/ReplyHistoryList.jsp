<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.adventnet.model.table.CVTableModelImpl" %>
<jsp:include page="/Common.do"/>
<%-- Mails sent on requests (ReplyHistoryAction ListViewPage): ReplyModel (Notification rows with the
     request title WOTITLE and sender Sender_Name) for the period viewType; each opens ReplyHistory.do?ViewReply=true&ViewID=.. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	CVTableModelImpl m = (CVTableModelImpl) request.getAttribute("ReplyModel"); %>
<html>
<head><title><%= bnd.getString("sdp.views.workorder.replyhistory") %></title></head>
<body>
<p><a href="WOListView.do"><%= bnd.getString("sdp.header.requests") %></a></p>
<form action="ReplyHistory.do" method="post">
<select name="viewType">
<% String[] types = {"today", "thisweek", "lastweek", "thismonth", "lastmonth", "all"};
	for (int i = 0; i < types.length; i++) { %><option value="<%= types[i] %>"<%= types[i].equals(request.getParameter("viewType")) ? " selected" : "" %>><%= types[i] %></option>
<% } %></select>
<input type="submit" value="<%= bnd.getString("sdp.common.show") %>">
</form>
<table border="1">
<tr><th><%= bnd.getString("sdp.common.subject") %></th><th><%= bnd.getString("sdp.requests.common.title") %></th><th><%= bnd.getString("sdp.common.by") %></th><th><%= bnd.getString("sdp.requests.viewrequest.listview.date") %></th></tr>
<%
	if (m != null) {
		int id = m.getColumnIndex("NOTIFICATIONID"), title = m.getColumnIndex("NOTIFICATIONTITLE"), wo = m.getColumnIndex("WOTITLE"), by = m.getColumnIndex("Sender_Name"), date = m.getColumnIndex("NOTIFICATIONDATE");
		for (int i = 0; i < m.getRowCount(); i++) {
			Object d = m.getValueAt(i, date);
%><tr><td><a href="ReplyHistory.do?ViewReply=true&ViewID=<%= m.getValueAt(i, id) %>"><%= m.getValueAt(i, title) %></a></td><td><%= m.getValueAt(i, wo) %></td><td><%= m.getValueAt(i, by) %></td><td><%= d == null ? "" : new Date(((Number) d).longValue()).toString() %></td></tr>
<%
		}
	}
%>
</table>
</body>
</html>
