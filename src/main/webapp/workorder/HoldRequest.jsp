<%@ page contentType="text/html; charset=UTF-8" %>
<jsp:include page="/Common.do"/>
<%-- Hold / unhold dialog (HoldRequestAction), opened as HoldRequest.do?woMode=hold|unhold&workorderID=..:
     posts workOrderID, mode, desc and addDesc; after it, the result (operationRes) and the way back. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	String res = (String) request.getAttribute("operationRes");
	String woID = request.getParameter("workOrderID") != null ? request.getParameter("workOrderID") : request.getParameter("workorderID");
	String mode = request.getParameter("mode") != null ? request.getParameter("mode") : request.getParameter("woMode");
	boolean hold = !"unhold".equals(mode); %>
<html>
<head><title><%= bnd.getString(hold ? "sdp.views.workorder.hold" : "sdp.views.workorder.unhold") %></title></head>
<body>
<% if (res != null) { %>
<p><%= "Success".equals(res) ? bnd.getString(hold ? "sdp.admin.StatusAction.edit.stopTimer" : "sdp.admin.StatusAction.edit.startTimer") : bnd.getString("sdp.requests.viewrequest.defaulterrormsg") %></p>
<p><a href="WorkOrder.do?woMode=viewWO&woID=<%= woID %>"><%= bnd.getString("sdp.common.back") %></a></p>
<% } else { %>
<h3><%= bnd.getString(hold ? "sdp.views.workorder.hold" : "sdp.views.workorder.unhold") %></h3>
<form action="HoldRequest.do" method="post">
<input type="hidden" name="workOrderID" value="<%= woID %>">
<input type="hidden" name="mode" value="<%= hold ? "hold" : "unhold" %>">
<%= bnd.getString("sdp.views.workorder.comments") %><br>
<textarea name="desc" rows="4" cols="50"></textarea><br>
<input type="submit" name="addDesc" value="<%= bnd.getString("sdp.common.save") %>">
<a href="WorkOrder.do?woMode=viewWO&woID=<%= woID %>"><%= bnd.getString("sdp.common.cancel") %></a>
</form>
<% } %>
</body>
</html>
