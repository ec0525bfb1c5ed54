<%@ page contentType="text/html; charset=UTF-8" %>
<%-- Discover one workstation (NodeDiscoveryAction): its name, its domain from "DomainsList" (or 0 for a workstation outside any domain with the login given), the rescan interval; Start Scan or Cancel. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request); %>
<html><head><title><%= request.getAttribute("tabName") %></title></head><body>
<h2><%= bnd.getString("sdp.asset.button.discover") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<form action="NodeDiscovery.do" method="post">
<table><jsp:include page="Fields.jsp"><jsp:param name="form" value="NodeDiscoveryForm"/><jsp:param name="fields" value="name,domain_network:DomainsList,domain,scanInterval,unit"/></jsp:include></table>
<input type="submit" name="startScanButton" value="<%= bnd.getString("sdp.asset.button.scan") %>">
<input type="submit" name="cancelButton" value="<%= bnd.getString("sdp.common.cancel") %>">
</form>
<p><a href="WSListView.do"><%= bnd.getString("sdp.inventory.workstations.views.all") %></a></p>
</body></html>
