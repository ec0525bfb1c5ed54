<%@ page contentType="text/html; charset=UTF-8" import="com.adventnet.servicedesk.workorder.form.ReminderForm" %>
<jsp:include page="/Common.do"/>
<%-- New or existing reminder (ReminderAction, ReminderDisplay.do[?remId=..|?woId=..]): ReminderForm;
     posts date1 (yyyy-MM-dd), time1 (hh:mm AM), date2 (milliseconds to remind before), remText,
     taskState and submit (the Add or Update text), with remId / woId, to ReminderDisplay.do. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	ReminderForm f = (ReminderForm) request.getAttribute("ReminderForm");
	String remId = request.getParameter("remId");
	String woId = request.getParameter("woId") != null ? request.getParameter("woId") : (request.getAttribute("WORKORDERID") == null ? null : request.getAttribute("WORKORDERID").toString()); %>
<html>
<head><title><%= bnd.getString("sdp.home.reminders.reminder") %></title></head>
<body>
<form action="ReminderDisplay.do" method="post">
<% if (remId != null) { %><input type="hidden" name="remId" value="<%= remId %>"><% } %>
<% if (woId != null) { %><input type="hidden" name="woId" value="<%= woId %>"><% } %>
<table>
<tr><td><%= bnd.getString("sdp.home.reminders.reminder") %></td><td><textarea name="remText" rows="5" cols="50"><%= f.getRemText() == null ? "" : f.getRemText() %></textarea></td></tr>
<tr><td><%= bnd.getString("sdp.home.reminders.date") %></td><td><input type="text" name="date1" value="<%= f.getDate1() %>" size="10"> <input type="text" name="time1" value="<%= f.getTime1() %>" size="8"></td></tr>
<tr><td><%= bnd.getString("sdp.views.workorder.remindbefore") %></td><td><select name="date2">
<%
	long[] before = {0, 5 * 60000L, 15 * 60000L, 30 * 60000L, 60 * 60000L, 24 * 60 * 60000L};
	for (int i = 0; i < before.length; i++) {
%><option value="<%= before[i] %>"<%= String.valueOf(before[i]).equals(f.getDate2()) ? " selected" : "" %>><%= before[i] / 60000L %></option>
<%
	}
%></select></td></tr>
<% if (remId != null) { %>
<tr><td><%= bnd.getString("sdp.home.status.onlinestatus") %></td><td><select name="taskState">
<option value="Open"<%= "Open".equals(f.getTaskState()) ? " selected" : "" %>><%= bnd.getString("sdp.home.allReminder.selectOp1") %></option>
<option value="Completed"<%= "Completed".equals(f.getTaskState()) ? " selected" : "" %>><%= bnd.getString("sdp.home.allReminder.selectOp2") %></option>
</select></td></tr>
<% } %>
</table>
<input type="submit" name="submit" value="<%= bnd.getString(remId != null ? "sdp.home.reminderDisplay.update" : "sdp.home.reminderDisplay.add") %>">
<% if (remId != null) { %><a href="ReminderDisplay.do?remId=<%= remId %>&delRem=true"><%= bnd.getString("sdp.common.delete") %></a><% } %>
</form>
</body>
</html>
