<%@ page contentType="text/html; charset=UTF-8" %>
<%-- Inventory home (WSHomeAction): workstations by domain and assets by product type, as counts. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request); %>
<html><head><title><%= request.getAttribute("tabName") %></title></head><body>
<h2><%= request.getAttribute("tabName") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<p><a href="WSListView.do"><%= bnd.getString("sdp.inventory.workstations.views.all") %></a> |
<a href="AssetListView.do"><%= bnd.getString("sdp.header.asset") %></a> |
<a href="SWListView.do"><%= bnd.getString("sdp.header.software") %></a> |
<a href="Domain.do"><%= bnd.getString("sdp.asset.domains") %></a> |
<a href="Network.do"><%= bnd.getString("sdp.asset.networks") %></a></p>
<h3><%= request.getAttribute("title") %></h3>
<jsp:include page="Model.jsp"><jsp:param name="attr" value="RESULT_MAP_DOMAIN"/></jsp:include>
<jsp:include page="Model.jsp"><jsp:param name="attr" value="domain_count"/></jsp:include>
<h3><%= request.getAttribute("title_1") %></h3>
<jsp:include page="Model.jsp"><jsp:param name="attr" value="RESULT_MAP_ASSET"/></jsp:include>
<jsp:include page="Model.jsp"><jsp:param name="attr" value="asset_count"/></jsp:include>
</body></html>
