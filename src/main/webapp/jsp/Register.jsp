<%@ page contentType="text/html; charset=UTF-8" import="com.adventnet.tools.prevalent.Vendee" %>
<%-- The header's License window (jsp/Register.jsp): the licence in force as the licence reminder reads it (its
     expiry date from Vendee); without one, that none is in force. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	java.util.Date expiry = Vendee.getInstance().getEvaluationExpiryDate(); %>
<html>
<head><title><%= bnd.getString("sdp.header.license") %></title></head>
<body>
<h2><%= bnd.getString("sdp.header.license") %></h2>
<p><%= expiry == null ? bnd.getString("sdp.header.license.none") : bnd.getString("sdp.header.license") + " : " + expiry %></p>
<p><a href="javascript:window.close()"><%= bnd.getString("sdp.common.close") %></a></p>
</body>
</html>
