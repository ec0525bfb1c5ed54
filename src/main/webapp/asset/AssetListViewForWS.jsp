<%@ page contentType="text/html; charset=UTF-8" %>
<%-- Assets of a workstation (AssetListViewForWSAction): "listAssetForWS". --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request); %>
<html><head><title><%= request.getAttribute("tabName") %></title></head><body>
<h2><%= bnd.getString("sdp.header.asset") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<jsp:include page="Model.jsp"><jsp:param name="attr" value="listAssetForWS"/><jsp:param name="link" value="AssetDef.do?assetID="/><jsp:param name="linkcol" value="ASSETID"/></jsp:include>
<p><a href="AssociateAssetToWs.do?displayType=0&wsId=<%= request.getParameter("wsId") %>"><%= bnd.getString("sdp.asset.associateassets") %></a> |
<a href="ViewWSDetails.do?wsId=<%= request.getParameter("wsId") %>"><%= bnd.getString("sdp.header.workstation") %></a></p>
</body></html>
