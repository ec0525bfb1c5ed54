<%@ page contentType="text/html; charset=UTF-8" %>
<%-- The result of the asset import (ConfirmAssetImportAction "Success"). --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request); %>
<html><head><title><%= bnd.getString("sdp.inventory.assetImport.result.dataImported") %></title></head><body>
<h2><%= bnd.getString("sdp.inventory.assetImport.result.dataImported") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<p><a href="AssetListView.do"><%= bnd.getString("sdp.header.asset") %></a></p>
</body></html>
