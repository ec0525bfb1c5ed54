<%@ page contentType="text/html; charset=UTF-8" %>
<%-- Owner of a workstation (AssignOwnerAction, at /asset/AssignOwner.do): the type "AssociationType" and owner "UserArrayList"; Refresh reloads the owners of the type; Assign or Remove Owner. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request); %>
<html><head><title><%= request.getAttribute("tabName") %></title></head><body>
<h2><%= bnd.getString("sdp.asset.assignowner") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<jsp:include page="Model.jsp"><jsp:param name="attr" value="WorkstationName"/></jsp:include>
<form action="<%= request.getContextPath() %>/asset/AssignOwner.do" method="post">
<table><jsp:include page="Fields.jsp"><jsp:param name="form" value="AssignOwnerForm"/><jsp:param name="fields" value="#workstationId,#name,type:AssociationType,owner:UserArrayList"/></jsp:include></table>
<input type="submit" name="refresh" value="<%= bnd.getString("sdp.asset.button.refreshowners") %>">
<input type="submit" name="setOwner" value="<%= bnd.getString("sdp.asset.assignowner") %>">
<input type="submit" name="disassociateOwner" value="<%= bnd.getString("sdp.asset.button.removeowner") %>">
</form>
<p><a href="<%= request.getContextPath() %>/ViewWSDetails.do?wsId=<%= request.getParameter("wsId") != null ? request.getParameter("wsId") : request.getParameter("workstationId") %>"><%= bnd.getString("sdp.header.workstation") %></a></p>
</body></html>
