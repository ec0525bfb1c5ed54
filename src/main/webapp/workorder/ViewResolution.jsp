<%@ page contentType="text/html; charset=UTF-8" import="java.util.*" %>
<jsp:include page="/Common.do"/>
<%-- Resolution of a request (RequestResolutionAction viewResolutionPage, WorkOrderAction
     viewReqResolution): the request (WOProp), its resolution (resolution) and the form that posts
     requestID, resolution and one of addResolutionButton, saveAndAddAsSolutionButn,
     saveAndCloseReqButton, cancelButton to RequestResolution.do. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	Hashtable wo = (Hashtable) request.getAttribute("WOProp");
	Object woID = request.getAttribute("woID") != null ? request.getAttribute("woID") : request.getParameter("woID");
	Object resolution = request.getAttribute("resolution"); %>
<html>
<head><title><%= bnd.getString("sdp.requests.viewrequest.resolution") %></title></head>
<body>
<p><a href="WOListView.do"><%= bnd.getString("sdp.header.requests") %></a> |
<a href="WorkOrder.do?woMode=viewWO&woID=<%= woID %>"><%= bnd.getString("sdp.requests.viewrequest.tab1") %></a> |
<a href="RequestHistory.do?thdReqID=<%= woID %>"><%= bnd.getString("sdp.requests.viewrequest.historyheader") %></a></p>
<jsp:include page="/jsp/Messages.jsp"/>
<% if (wo != null) { %>
<h3><%= bnd.getString("sdp.requests.common.requestid") %> <%= woID %> : <%= wo.get("TITLE") %></h3>
<p><%= bnd.getString("sdp.requests.common.status") %> : <%= wo.get("STATUS") == null ? "" : wo.get("STATUS") %></p>
<% } %>
<form action="RequestResolution.do" method="post">
<input type="hidden" name="requestID" value="<%= woID %>">
<%= bnd.getString("sdp.requests.viewrequest.resolution") %><br>
<textarea name="resolution" rows="8" cols="70"><%= resolution == null ? "" : resolution %></textarea><br>
<input type="submit" name="addResolutionButton" value="<%= bnd.getString("sdp.common.save") %>">
<input type="submit" name="saveAndAddAsSolutionButn" value="<%= bnd.getString("sdp.requests.viewrequest.addtosolution") %>">
<input type="submit" name="saveAndCloseReqButton" value="<%= bnd.getString("sdp.requests.viewrequest.closerequest") %>">
<input type="submit" name="cancelButton" value="<%= bnd.getString("sdp.common.cancel") %>">
</form>
</body>
</html>
