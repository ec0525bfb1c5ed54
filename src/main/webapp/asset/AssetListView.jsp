<%@ page contentType="text/html; charset=UTF-8" %>
<%-- Asset list (AssetListViewAction, AssetListViewFilterAction): the type filter of
     AssetListViewFilter.do, the AssetView list with its check boxes, New Asset and Delete. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request); %>
<html><head><title><%= request.getAttribute("tabName") %></title></head><body>
<h2><%= bnd.getString("sdp.header.asset") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<form action="AssetListViewFilter.do" method="post"><table>
<% if (request.getAttribute("AssetType") != null) { %>
<jsp:include page="Fields.jsp"><jsp:param name="form" value="AssetListViewFilterForm"/><jsp:param name="fields" value="assetType:AssetType,componentType:ComponentType"/></jsp:include>
<% } %>
</table><input type="submit" value="<%= bnd.getString("sdp.common.filter") %>"></form>
<form action="AssetListView.do" method="post">
<jsp:include page="/AssetView.cc"/>
<input type="submit" name="newAsset" value="<%= bnd.getString("sdp.asset.button.newasset") %>">
<input type="submit" name="delete" value="<%= bnd.getString("sdp.common.delete") %>">
</form>
<p><a href="AssetGlobalView.do"><%= bnd.getString("sdp.asset.assetsbytype") %></a> |
<a href="ImportAsset.do"><%= bnd.getString("sdp.inventory.assetImport.stepOne.mainTitle") %></a> |
<a href="WSHome.do"><%= bnd.getString("sdp.header.inventory") %></a></p>
</body></html>
