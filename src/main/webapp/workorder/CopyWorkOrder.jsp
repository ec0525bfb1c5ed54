<%@ page contentType="text/html; charset=UTF-8" %>
<jsp:include page="/Common.do"/>
<%-- Copy of a request (CopyWorkOrderAction, opened as CopyWorkOrder.do?woID=..): posts workOrderID,
     noOfCopies and submitCopy; afterwards the result (operationRes). --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	String res = (String) request.getAttribute("operationRes");
	String woID = request.getParameter("workOrderID") != null ? request.getParameter("workOrderID") : request.getParameter("woID"); %>
<html>
<head><title><%= bnd.getString("sdp.requests.viewrequest.copyrequest") %></title></head>
<body>
<% if (res != null) { %>
<p><%= "Success".equals(res) ? bnd.getString("sdp.common.processcomp") : bnd.getString("sdp.requests.viewrequest.defaulterrormsg") %></p>
<p><a href="WOListView.do"><%= bnd.getString("sdp.header.requests") %></a> | <a href="WorkOrder.do?woMode=viewWO&woID=<%= woID %>"><%= bnd.getString("sdp.common.back") %></a></p>
<% } else { %>
<h3><%= bnd.getString("sdp.requests.viewrequest.copyrequest") %> : <%= woID %></h3>
<form action="CopyWorkOrder.do" method="post">
<input type="hidden" name="workOrderID" value="<%= woID %>">
<%= bnd.getString("sdp.views.workorder.noofcopies") %> <input type="text" name="noOfCopies" value="1" size="3">
<input type="submit" name="submitCopy" value="<%= bnd.getString("sdp.requests.viewrequest.copyrequest") %>">
</form>
<% } %>
</body>
</html>
