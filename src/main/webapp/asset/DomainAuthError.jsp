<%@ page contentType="text/html; charset=UTF-8" %>
<%-- Domain settings asked for by a user who is not an administrator (DomainAction). --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request); %>
<% request.setAttribute("operation_failed", new com.adventnet.servicedesk.utils.SDResourceBundle(request).getString("sdp.webportal.log.authorization")); %>
<html><head><title><%= request.getAttribute("tabName") %></title></head><body>
<h2><%= bnd.getString("sdp.common.error") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<p><a href="WSHome.do"><%= bnd.getString("sdp.header.inventory") %></a></p>
</body></html>
