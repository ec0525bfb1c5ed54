<%@ page contentType="text/html; charset=UTF-8" %>
<jsp:include page="/Common.do"/>
<%-- Result of adding, changing or deleting a reminder (ReminderAction operationresult: operationRes)
     and the way back to the reminders. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	String res = (String) request.getAttribute("operationRes"); %>
<html>
<head><title><%= bnd.getString("sdp.home.reminders.reminder") %></title></head>
<body>
<p><%= "success".equalsIgnoreCase(res) ? bnd.getString("sdp.common.processcomp") : bnd.getString("sdp.requests.viewrequest.defaulterrormsg") %></p>
<p><a href="HomePage.do"><%= bnd.getString("sdp.header.home") %></a> | <a href="AllReminders.do"><%= bnd.getString("sdp.home.reminder.showall") %></a></p>
</body>
</html>
