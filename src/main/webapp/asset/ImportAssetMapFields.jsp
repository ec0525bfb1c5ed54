<%@ page contentType="text/html; charset=UTF-8" %>
<%-- Step 2 of the asset import (ImportAssetAction "MapFields"): each asset field is matched to a
     column of the file ("headers"), posted as its number (-1 for none) with the file to ConfirmAssetImport.do. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request); %>
<% java.util.List h = new java.util.ArrayList();
	Object hd = request.getAttribute("headers");
	if (hd instanceof java.util.Collection) { h.addAll((java.util.Collection) hd); } else if (hd instanceof Object[]) { h.addAll(java.util.Arrays.asList((Object[]) hd)); }
	java.util.Map columns = new java.util.LinkedHashMap();
	columns.put("-1", "");
	for (int i = 0; i < h.size(); i++) { columns.put(String.valueOf(i), h.get(i)); }
	request.setAttribute("csvHeaders", columns); %>
<html><head><title><%= bnd.getString("sdp.inventory.assetImport.stepOne.mainTitle") %></title></head><body>
<h2><%= bnd.getString("sdp.inventory.assetImport.stepOne.mainTitle") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<form action="ConfirmAssetImport.do" method="post">
<input type="hidden" name="fileName" value="<%= request.getAttribute("fileName") %>"><input type="hidden" name="filePath" value="<%= request.getAttribute("filePath") %>">
<table><jsp:include page="Fields.jsp"><jsp:param name="form" value="ImportAssetForm"/><jsp:param name="fields" value="assetName:csvHeaders,productName:csvHeaders,productType:csvHeaders,assetTag:csvHeaders,assetSerialNo:csvHeaders,barCode:csvHeaders,vendorName:csvHeaders,assetCost:csvHeaders,acquisitionDate:csvHeaders,expiryDate:csvHeaders,warrantyDate:csvHeaders,ownerName:csvHeaders,dateFormat,!overrideEntry"/></jsp:include></table>
<input type="submit" name="importData" value="<%= bnd.getString("sdp.asset.button.import") %>">
</form>
</body></html>
