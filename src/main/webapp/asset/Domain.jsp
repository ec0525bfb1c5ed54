<%@ page contentType="text/html; charset=UTF-8" %>
<%-- Windows domains (DomainAction, administrators): the list "domainModel" (edit by link, scan, delete by mode), and the form of a new or the edited domain (domainID set when editing). --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request); %>
<html><head><title><%= request.getAttribute("tabName") %></title></head><body>
<h2><%= bnd.getString("sdp.asset.domains") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<jsp:include page="/setup/WizardButtons.jsp"/>
<jsp:include page="Model.jsp"><jsp:param name="attr" value="domainModel"/><jsp:param name="link" value="Domain.do?mode=edit&id="/><jsp:param name="linkcol" value="DOMAINID"/><jsp:param name="check" value="DOMAINID"/><jsp:param name="checkname" value="selectedList"/></jsp:include>
<form action="Domain.do" method="post">
<table><jsp:include page="Fields.jsp"><jsp:param name="form" value="DomainForm"/><jsp:param name="fields" value="#id,name,description,domainController,loginName,*password,!isPublicDomain"/></jsp:include></table>
<input type="submit" name="addButton" value="<%= bnd.getString("sdp.common.save") %>">
<input type="submit" name="addAndAddNew" value="<%= bnd.getString("sdp.asset.button.saveandscan") %>">
<input type="submit" name="updateButton" value="<%= bnd.getString("sdp.asset.button.update") %>">
<input type="submit" name="updateAndAddNew" value="<%= bnd.getString("sdp.asset.button.updateandscan") %>">
<input type="submit" name="cancel" value="<%= bnd.getString("sdp.common.cancel") %>">
</form>
<p><a href="<%= request.getAttribute("ScanNow") != null ? "DomainScan.do?scanType=domain&domain=" + request.getAttribute("ID") + "&name=" + request.getAttribute("name") : "DomainScan.do?scanType=domain&domain=" + request.getAttribute("domainID") + "&name=" + request.getAttribute("domainName") %>"><%= bnd.getString("sdp.asset.domainscan") %></a> |
<a href="Domain.do?mode=delete&id=<%= request.getAttribute("domainID") %>"><%= bnd.getString("sdp.common.delete") %></a> |
<a href="Network.do"><%= bnd.getString("sdp.asset.networks") %></a> |
<a href="NodeDiscovery.do"><%= bnd.getString("sdp.asset.button.discover") %></a></p>
</body></html>
