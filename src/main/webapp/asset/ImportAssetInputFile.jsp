<%@ page contentType="text/html; charset=UTF-8" %>
<%-- Step 1 of the asset import (ImportAssetAction): the CSV file (theFile), posted with step=1. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request); %>
<html><head><title><%= request.getAttribute("tabName") %></title></head><body>
<h2><%= bnd.getString("sdp.inventory.assetImport.stepOne.mainTitle") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<form action="ImportAsset.do" method="post" enctype="multipart/form-data">
<input type="hidden" name="step" value="<%= "1" %>">
<p><%= bnd.getString("sdp.inventory.assetImport.stepOne.locateFile") %> <input type="file" name="theFile"></p>
<input type="submit" name="next" value="<%= bnd.getString("sdp.asset.button.next") %>">
</form>
<p><a href="AssetListView.do"><%= bnd.getString("sdp.header.asset") %></a></p>
</body></html>
