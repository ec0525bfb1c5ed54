<%@ page contentType="text/html; charset=UTF-8" %>
<%-- Workstation list (WSListViewAction, WSListViewFilterAction; also after a scan by WSAction, and
     the scan link of WSInvokeScanAction):
     the filter of WSListViewFilter.do, the WorkstationView list with its check boxes, and the
     buttons that WSListViewAction reads. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request); %>
<html><head><title><%= request.getAttribute("tabName") %></title>
<script>function NewWindow(u) { window.open(u); }</script></head><body>
<h2><%= bnd.getString("sdp.inventory.workstations.views.all") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<% if (request.getAttribute("wsIdStr") != null) { %><p><a href="WS.do?wsId=<%= request.getAttribute("wsIdStr") %>"><%= bnd.getString("sdp.asset.button.scan") %>: <%= request.getAttribute("wsName") %></a></p><% } %>
<% if (request.getAttribute("Sw_Added") != null) { %><h4><%= bnd.getString("sdp.asset.swadded") %></h4>
<jsp:include page="Model.jsp"><jsp:param name="attr" value="Sw_Added"/></jsp:include>
<% } if (request.getAttribute("Sw_Deleted") != null) { %><h4><%= bnd.getString("sdp.asset.swdeleted") %></h4>
<jsp:include page="Model.jsp"><jsp:param name="attr" value="Sw_Deleted"/></jsp:include>
<% } %>
<form action="WSListViewFilter.do" method="post"><table>
<% if (request.getAttribute("WsType") != null) { %>
<jsp:include page="Fields.jsp"><jsp:param name="form" value="WSListViewFilterForm"/><jsp:param name="fields" value="wsType:WsType,domainType:DomainType,column:FilterColumns,operator:FilterOperations,searchWS"/></jsp:include>
<% } %>
</table><input type="submit" name="search" value="<%= bnd.getString("sdp.common.filter") %>"></form>
<form action="WSListView.do" method="post">
<jsp:include page="/WorkstationView.cc"/>
<input type="submit" name="add" value="<%= bnd.getString("sdp.asset.button.addws") %>">
<input type="submit" name="discover" value="<%= bnd.getString("sdp.asset.button.discover") %>">
<input type="submit" name="scan" value="<%= bnd.getString("sdp.asset.button.configurediscovery") %>">
<input type="submit" name="delete" value="<%= bnd.getString("sdp.common.delete") %>">
</form>
<p><a href="WSHome.do"><%= bnd.getString("sdp.header.inventory") %></a></p>
</body></html>
