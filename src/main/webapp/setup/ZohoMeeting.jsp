<%@ page contentType="text/html; charset=UTF-8" import="com.adventnet.servicedesk.setup.form.ZohoMeetingForm" %>
<%-- ZohoMeetingAction: the online meeting account ("zohouser" when one is stored: showDetails; the
     form to enter it: success / mode=edit), posted as userName, password and services ("Zoho Meeting") with "submit". --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	ZohoMeetingForm f = (ZohoMeetingForm) request.getAttribute("ZohoMeetingForm");
	Object user = request.getAttribute("zohouser");
	boolean form = user == null || request.getParameter("mode") != null; %>
<html><head><title><%= bnd.getString("sdp.setup.view.meeting") %></title></head><body>
<h2><%= bnd.getString("sdp.setup.view.meeting") %></h2>
<p><a href="AdminHome.do"><%= bnd.getString("sdp.admin.header.home") %></a></p>
<jsp:include page="/jsp/Messages.jsp"/>
<% if (!form) { %>
<p><%= bnd.getString("sdp.setup.view.loginname") %>: <%= user %> <a href="ZohoMeeting.do?mode=edit"><%= bnd.getString("sdp.common.edit") %></a></p>
<% } else { %>
<form action="ZohoMeeting.do" method="post">
<table>
<tr><td><%= bnd.getString("sdp.setup.view.loginname") %></td><td><input type="text" name="userName" value="<%= user == null ? "" : user %>"></td></tr>
<tr><td><%= bnd.getString("sdp.setup.view.password") %></td><td><input type="password" name="password"></td></tr>
</table>
<input type="hidden" name="services" value="Zoho Meeting">
<input type="submit" name="submit" value="<%= bnd.getString("sdp.common.save") %>">
</form>
<% } %>
</body></html>
