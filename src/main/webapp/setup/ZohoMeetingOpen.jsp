<%@ page contentType="text/html; charset=UTF-8" %>
<%-- ZohoMeetingAction with openZoho=true: the meeting with a contact: the contact's address
     ("contactEmail"), the help desk's sender address ("fromEmailId"), the stored meeting account
     ("userName") and this server's address ("urlString"). --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	String[][] rows = {{"contactEmail", "sdp.common.email"}, {"fromEmailId", "sdp.setup.view.mail.fromemail"}, {"userName", "sdp.setup.view.loginname"}, {"urlString", "sdp.setup.view.settings.dnsName"}}; %>
<html><head><title><%= bnd.getString("sdp.setup.view.meeting") %></title></head><body>
<h2><%= bnd.getString("sdp.setup.view.meeting") %></h2>
<table>
<% for (int i = 0; i < rows.length; i++) { Object v = request.getAttribute(rows[i][0]); %><tr><td><%= bnd.getString(rows[i][1]) %></td><td><%= v == null ? "" : v %></td></tr><% } %>
</table>
<p><a href="ZohoMeeting.do?closeWindow=true"><%= bnd.getString("sdp.common.close") %></a></p>
</body></html>
