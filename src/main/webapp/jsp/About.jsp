<%@ page contentType="text/html; charset=UTF-8" import="com.adventnet.servicedesk.server.utils.SDDataManager" %>
<%-- The header's About window (jsp/About.jsp): the product's name, release and build as SDDataManager reads them. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	SDDataManager data = SDDataManager.getInstance(); %>
<html>
<head><title><%= bnd.getString("sdp.header.about") %></title></head>
<body>
<h2><%= data.getProductName() %></h2>
<table>
<tr><td><%= bnd.getString("sdp.header.about.release") %></td><td><%= data.getReleaseNumber() %></td></tr>
<tr><td><%= bnd.getString("sdp.header.about.build") %></td><td><%= data.getBuildNumber() %></td></tr>
</table>
<p><a href="javascript:window.close()"><%= bnd.getString("sdp.common.close") %></a></p>
</body>
</html>
