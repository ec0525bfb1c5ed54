<%@ page contentType="text/html; charset=UTF-8" %>
<jsp:include page="/Common.do"/>
<%-- Personalize page (PreferencesAction): the ways to the language and signature settings and to the password change. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request); %>
<html>
<head><title><%= bnd.getString("sdp.header.personalize") %></title></head>
<body>
<p><a href="HomePage.do"><%= bnd.getString("sdp.header.home") %></a></p>
<h3><%= bnd.getString("sdp.header.personalize") %></h3>
<ul>
<li><a href="Language.do"><%= bnd.getString("sdp.views.workorder.language") %></a></li>
<li><a href="ChangePassword.do?accountID=<%= session.getAttribute("accountID") %>"><%= bnd.getString("sdp.views.workorder.changepwd") %></a></li>
</ul>
</body>
</html>
