<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.adventnet.model.table.CVTableModelImpl" %>
<jsp:include page="/Common.do"/>
<%-- Home page (HomePageAction): the current announcements (announcehomeModel, each opened in the list of
     those currently showing: AnnouncementView.do's select 2), the signed-in user's
     reminders (remVec, TaskTable rows) and, with viewType TechSupport, the technicians' availability. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request); %>
<html>
<head><title><%= request.getAttribute("tabName") %></title></head>
<body>
<%-- the tabs are the header's (jsp/Header.jspf) --%>
<p><a href="WorkOrder.do"><%= bnd.getString("sdp.header.newrequest") %></a> |
<a href="HomePage.do?viewType=TechSupport"><%= bnd.getString("sdp.home.status.onlinestatus") %></a></p>
<jsp:include page="/jsp/Messages.jsp"/>

<h3><%= bnd.getString("sdp.home.announcement.announceShowAction.select2") %></h3>
<%
	CVTableModelImpl ann = (CVTableModelImpl) request.getAttribute("announcehomeModel");
	if (ann != null) {
		int id = ann.getColumnIndex("ANNOUNCEID"), title = ann.getColumnIndex("TITLE");
		for (int i = 0; i < ann.getRowCount(); i++) {
%><a href="AnnouncementView.do?id=<%= ann.getValueAt(i, id) %>&select=2"><%= ann.getValueAt(i, title) %></a><br>
<%
		}
	}
%>
<p><a href="AnnouncementShow.do"><%= bnd.getString("sdp.home.announcement.announceShowAction.select1") %></a></p>

<h3><%= bnd.getString("sdp.home.allReminder.reminders") %></h3>
<table border="1">
<tr><th><%= bnd.getString("sdp.home.reminders.reminder") %></th><th><%= bnd.getString("sdp.home.reminders.date") %></th><th><%= bnd.getString("sdp.home.status.onlinestatus") %></th></tr>
<%
	Vector remVec = (Vector) request.getAttribute("remVec");
	if (remVec == null || remVec.isEmpty()) {
%><tr><td colspan="3"><%= bnd.getString("sdp.home.reminders.noreminders") %></td></tr>
<%
	} else {
		for (int i = 0; i < remVec.size(); i++) {
			Hashtable rem = (Hashtable) remVec.get(i);
			Object date = rem.get("TASKDATE");
%><tr><td><%= rem.get("TASKTEXT") %></td><td><%= date == null ? "" : new Date(((Number) date).longValue()).toString() %></td><td><%= rem.get("TASKSTATUS") %></td></tr>
<%
		}
	}
%>
</table>
<p><a href="ReminderDisplay.do"><%= bnd.getString("sdp.events.newevent") %></a> |
<a href="AllReminders.do"><%= bnd.getString("sdp.home.reminder.showall") %></a></p>
<%
	ArrayList techs = (ArrayList) request.getAttribute("ArrayListID");
	if (techs != null) {
%>
<h3><%= bnd.getString("sdp.home.status.onlinestatus") %></h3>
<table border="1">
<%
		for (int i = 0; i < techs.size(); i++) {
			Hashtable ht = (Hashtable) request.getAttribute("ViewHash" + techs.get(i));
			boolean in = "ACTIVE".equals(ht.get("Status"));
%><tr><td><%= ht.get("Name") %></td><td><%= ht.containsKey("JobTitle") ? ht.get("JobTitle") : "" %></td><td><%= ht.containsKey("Email") ? ht.get("Email") : "" %></td><td><%= ht.containsKey("Phone") ? ht.get("Phone") : "" %></td><td><%= bnd.getString(in ? "sdp.home.status.statusin.in" : "sdp.home.status.statusout.out") %></td></tr>
<%
		}
%>
</table>
<%
	}
%>
</body>
</html>
