<%@ page contentType="text/html; charset=UTF-8" %>
<%-- Requests of a workstation (WsRequestHistoryAction): "ws_requests". --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request); %>
<html><head><title><%= request.getAttribute("tabName") %></title></head><body>
<h2><%= bnd.getString("sdp.asset.requesthistory") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<jsp:include page="Model.jsp"><jsp:param name="attr" value="ws_requests"/></jsp:include>
<p><a href="ViewWSDetails.do?wsId=<%= request.getParameter("wsId") %>"><%= bnd.getString("sdp.header.workstation") %></a></p>
</body></html>
