<%@ page contentType="text/html; charset=UTF-8" %>
<%-- Workstation details (ViewWSDetailsAction, which puts only the tab name): the stored rows of the
     workstation ?wsId= and its owner, with the links to the workstation's actions. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	String wsId = request.getParameter("wsId");
	if (wsId != null) {
		com.adventnet.servicedesk.asset.util.AssetUtil au = com.adventnet.servicedesk.asset.util.AssetUtil.getInstance();
		request.setAttribute("wsInfo", au.getWorkstationInfo(new Long(wsId)));
		request.setAttribute("wsOwner", au.getUserInfoForWS(new Long(wsId)));
	} %>
<html><head><title><%= request.getAttribute("tabName") %></title></head><body>
<h2><%= bnd.getString("sdp.header.workstation") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<p><a href="AddWorkstation.do?wsId=<%= wsId %>"><%= bnd.getString("sdp.common.edit") %></a> |
<a href="WS.do?wsId=<%= wsId %>"><%= bnd.getString("sdp.asset.button.scan") %></a> |
<a href="ViewHWDetails.do?wsId=<%= wsId %>"><%= bnd.getString("sdp.asset.hardware") %></a> |
<a href="ViewSWDetails.do?wsId=<%= wsId %>"><%= bnd.getString("sdp.header.software") %></a> |
<a href="WSSWMeter.do?wsId=<%= wsId %>"><%= bnd.getString("sdp.asset.swmeter") %></a> |
<a href="AssetListViewForWS.do?wsId=<%= wsId %>"><%= bnd.getString("sdp.header.asset") %></a> |
<a href="AssociateAssetToWs.do?displayType=0&wsId=<%= wsId %>"><%= bnd.getString("sdp.asset.associateassets") %></a> |
<a href="AssociateSWToWS.do?wsId=<%= wsId %>"><%= bnd.getString("sdp.asset.associatesw") %></a> |
<a href="<%= request.getContextPath() %>/asset/AssignOwner.do?wsId=<%= wsId %>"><%= bnd.getString("sdp.asset.assignowner") %></a> |
<a href="WSCopy.do?wsId=<%= wsId %>"><%= bnd.getString("sdp.asset.copyws") %></a> |
<a href="ViewWSAuditDetails.do?wsId=<%= wsId %>"><%= bnd.getString("sdp.asset.audithistory") %></a> |
<a href="WsRequestHistory.do?wsId=<%= wsId %>"><%= bnd.getString("sdp.asset.requesthistory") %></a></p>
<jsp:include page="Model.jsp"><jsp:param name="attr" value="wsInfo"/></jsp:include>
<h3><%= bnd.getString("sdp.inventory.wsRtPanel.userDetails") %></h3>
<jsp:include page="Model.jsp"><jsp:param name="attr" value="wsOwner"/></jsp:include>
<p><a href="WSListView.do"><%= bnd.getString("sdp.inventory.workstations.views.all") %></a></p>
</body></html>
