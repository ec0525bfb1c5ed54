<%@ page contentType="text/html; charset=UTF-8" %>
<%-- Networks (NetworkAction): the list "networkModel" (edit by link, delete by mode) and the form of a new or the edited network (networkID set when editing); Scan runs DomainScan.do on the network. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request); %>
<html><head><title><%= request.getAttribute("tabName") %></title></head><body>
<h2><%= bnd.getString("sdp.asset.networks") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<jsp:include page="Model.jsp"><jsp:param name="attr" value="networkModel"/><jsp:param name="link" value="Network.do?mode=edit&id="/><jsp:param name="linkcol" value="NETWORKID"/></jsp:include>
<form action="Network.do" method="post">
<table><jsp:include page="Fields.jsp"><jsp:param name="form" value="NetworkForm"/><jsp:param name="fields" value="#id,name,description,loginName,*password"/></jsp:include></table>
<input type="submit" name="addButton" value="<%= bnd.getString("sdp.common.save") %>">
<input type="submit" name="addAndAddNew" value="<%= bnd.getString("sdp.asset.button.saveandscan") %>">
<input type="submit" name="updateButton" value="<%= bnd.getString("sdp.asset.button.update") %>">
<input type="submit" name="updateAndAddNew" value="<%= bnd.getString("sdp.asset.button.updateandscan") %>">
<input type="submit" name="cancel" value="<%= bnd.getString("sdp.common.cancel") %>">
</form>
<p><a href="DomainScan.do?scanType=network&network=<%= request.getAttribute("networkID") %>&name=<%= request.getAttribute("networkName") %>"><%= bnd.getString("sdp.asset.domainscan") %></a> |
<a href="Network.do?mode=delete&id=<%= request.getAttribute("networkID") %>"><%= bnd.getString("sdp.common.delete") %></a> |
<a href="Domain.do"><%= bnd.getString("sdp.asset.domains") %></a></p>
</body></html>
