<%@ page contentType="text/html; charset=UTF-8" %>
<%-- Assets by product type (AssetGlobalViewAction): "AssetGlobalListView" for the type chosen from "ComponentType". --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request); %>
<html><head><title><%= request.getAttribute("tabName") %></title></head><body>
<h2><%= bnd.getString("sdp.asset.assetsbytype") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<jsp:include page="Model.jsp"><jsp:param name="attr" value="AssetGlobalListView"/><jsp:param name="link" value="AssetDef.do?assetID="/><jsp:param name="linkcol" value="ASSETID"/></jsp:include>
<form action="AssetGlobalView.do" method="post">
<table><jsp:include page="Fields.jsp"><jsp:param name="form" value="AssetGlobalViewForm"/><jsp:param name="fields" value="componentType:ComponentType"/></jsp:include></table>
<input type="submit" name="show" value="<%= bnd.getString("sdp.common.filter") %>">
</form>
<p><a href="AssetListView.do"><%= bnd.getString("sdp.header.asset") %></a></p>
</body></html>
