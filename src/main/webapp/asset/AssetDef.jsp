<%@ page contentType="text/html; charset=UTF-8" %>
<%-- New or edited asset (AssetDefAction): the AssetDefForm fields with the product, vendor,
     allocate-to and owner lists, the user-defined fields and the asset's contract; Add / Add
     and New (new) or Update (edit); "Refresh owners" posts with no button to reload the owners
     of the chosen allocate-to. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	Object assetID = request.getAttribute("assetID"); %>
<html><head><title><%= request.getAttribute("tabName") %></title></head><body>
<h2><%= bnd.getString(assetID != null ? "sdp.asset.editasset" : "sdp.asset.button.newasset") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<form action="AssetDef.do" method="post">
<input type="hidden" name="assetID" value="<%= assetID == null ? "" : assetID %>">
<% if (assetID != null) { %><input type="hidden" name="localsubmit" value="true"><% } %>
<table>
<jsp:include page="Fields.jsp"><jsp:param name="form" value="AssetDefForm"/><jsp:param name="udf" value="true"/>
<jsp:param name="fields" value="assetName,componentID:componentArrayList,assetTag,assetSerialNo,assetBarCode,vendorID:vendorList,assetPrice,acqDate,expDate,warrantyEnd,!isLease,leaseStart,leaseEnd,allocatedTo:allocateArrayList,ownerID:ownerArrayList"/></jsp:include>
</table>
<input type="submit" name="refresh" value="<%= bnd.getString("sdp.asset.button.refreshowners") %>">
<% if (assetID != null) { %><input type="submit" name="updateAsset" value="<%= bnd.getString("sdp.common.save") %>">
<% } else { %><input type="submit" name="addAsset" value="<%= bnd.getString("sdp.common.save") %>">
<input type="submit" name="addBulkAsset" value="<%= bnd.getString("sdp.common.saveandadd") %>">
<% } %></form>
<% if (request.getAttribute("contractName") != null) { %>
<h3><%= bnd.getString("sdp.header.contracts") %></h3>
<p><%= request.getAttribute("contractName") %> (<%= request.getAttribute("contractVendor") %>,
<%= request.getAttribute("contractExpiry") %>, <%= request.getAttribute("contractStatus") %>)</p>
<% } %>
<% if (assetID != null) { %><p><a href="CopyAsset.do?assetID=<%= assetID %>"><%= bnd.getString("sdp.asset.copyasset") %></a></p><% } %>
<p><a href="AssetListView.do"><%= bnd.getString("sdp.header.asset") %></a></p>
</body></html>
