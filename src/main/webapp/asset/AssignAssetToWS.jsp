<%@ page contentType="text/html; charset=UTF-8" %>
<%-- Workstation of an asset (AssignAssetToWSAction): "AssetName", the workstations "UserArrayList"; Assign or Remove. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request); %>
<html><head><title><%= request.getAttribute("tabName") %></title></head><body>
<h2><%= bnd.getString("sdp.asset.assignws") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<jsp:include page="Model.jsp"><jsp:param name="attr" value="AssetName"/></jsp:include>
<form action="AssignAssetToWS.do" method="post">
<table><jsp:include page="Fields.jsp"><jsp:param name="form" value="AssignAssetToWSForm"/><jsp:param name="fields" value="#assetId,#swId,owner:UserArrayList"/></jsp:include></table>
<input type="submit" name="setOwner" value="<%= bnd.getString("sdp.asset.assignws") %>">
<input type="submit" name="disassociateOwner" value="<%= bnd.getString("sdp.asset.button.removeowner") %>">
</form>
<p><a href="AssetListView.do"><%= bnd.getString("sdp.header.asset") %></a></p>
</body></html>
