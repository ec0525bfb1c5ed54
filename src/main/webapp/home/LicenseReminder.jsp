<%@ page contentType="text/html; charset=UTF-8" %>
<jsp:include page="/Common.do"/>
<%-- Reminder of the licence's end (LicenseReminderAction): the end date (Date) and the choice of in
     how many days to be reminded again (selectDate), posted with submit. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request); %>
<html>
<head><title><%= bnd.getString("sdp.header.license") %></title></head>
<body>
<% if (request.getAttribute("Date") != null) { %><p><%= bnd.getString("sdp.header.license") %> : <%= request.getAttribute("Date") %></p><% } %>
<form action="LicenseReminder.do" method="post">
<select name="selectDate"><option value="1">1</option><option value="7">7</option><option value="15">15</option></select>
<input type="submit" name="submit" value="<%= bnd.getString("sdp.common.save") %>">
</form>
<p><a href="HomePage.do"><%= bnd.getString("sdp.header.home") %></a></p>
</body>
</html>
