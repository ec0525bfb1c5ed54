<%@ page contentType="text/html; charset=UTF-8" %>
<%-- Copy an asset (CopyAssetAction): the number of copies; the result "operationRes". --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request); %>
<html><head><title><%= request.getAttribute("tabName") %></title></head><body>
<h2><%= bnd.getString("sdp.asset.copyasset") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<jsp:include page="Model.jsp"><jsp:param name="attr" value="operationRes"/></jsp:include>
<form action="CopyAsset.do" method="post">
<table><jsp:include page="Fields.jsp"><jsp:param name="form" value="CopyAssetForm"/><jsp:param name="fields" value="#assetID,noOfCopies"/></jsp:include></table>
<input type="submit" name="submitCopy" value="<%= bnd.getString("sdp.asset.copyasset") %>">
</form>
<p><a href="AssetListView.do"><%= bnd.getString("sdp.header.asset") %></a></p>
</body></html>
