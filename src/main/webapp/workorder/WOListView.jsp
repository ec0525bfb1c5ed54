<%@ page contentType="text/html; charset=UTF-8" import="java.util.*" %>
<jsp:include page="/Common.do"/>
<%@ include file="/workorder/Options.jspf" %>
<%-- Request list (WorkOrderListAction): the views to choose (defaultViews: view name -> title), the
     list of the chosen view (viewName, embedded RequestsView with a checkbox per request) and the
     operations on the checked requests: assign (technician + go), pickUpRequest, closeRequest,
     mergeRequest, deleteRequest, posted to WOListView.do. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	TreeMap views = (TreeMap) request.getAttribute("defaultViews");
	Object viewName = request.getAttribute("viewName");
	Object header = request.getAttribute("viewHeader"); %>
<html>
<head><title><%= bnd.getString("sdp.header.requests") %></title></head>
<body>
<p><a href="HomePage.do"><%= bnd.getString("sdp.header.home") %></a> |
<a href="WorkOrder.do"><%= bnd.getString("sdp.header.newrequest") %></a></p>
<jsp:include page="/jsp/Messages.jsp"/>
<% if ("failed".equals(request.getAttribute("operationState"))) { %><p><%= bnd.getString("sdp.requests.viewrequest.defaulterrormsg") %></p><% } %>
<% if (views != null) { %>
<form action="WOListView.do" method="get">
<select name="viewName">
<%
	for (Iterator it = views.entrySet().iterator(); it.hasNext(); ) {
		Map.Entry e = (Map.Entry) it.next();
%><option value="<%= e.getKey() %>"<%= e.getKey().equals(viewName) ? " selected" : "" %>><%= e.getValue() %></option>
<%
	}
%></select>
<input type="hidden" name="requestViewChanged" value="true">
<input type="submit" value="<%= bnd.getString("sdp.common.show") %>">
</form>
<% } %>
<h3><%= header == null ? bnd.getString("sdp.header.requests") : header %></h3>
<form action="WOListView.do" method="post">
<input type="hidden" name="viewName" value="<%= viewName == null ? "" : viewName %>">
<jsp:include page="/RequestsView.cc" flush="true"/>
<p>
<select name="technician"><option value="0"><%= bnd.getString("sdp.requests.common.select.technician") %></option><%= options((List) request.getAttribute("technicianArrayList"), null) %></select>
<input type="submit" name="go" value="<%= bnd.getString("sdp.requests.common.assign") %>">
<input type="submit" name="pickUpRequest" value="<%= bnd.getString("sdp.requests.viewrequest.pickup") %>">
<input type="submit" name="closeRequest" value="<%= bnd.getString("sdp.requests.viewrequest.closerequest") %>">
<input type="submit" name="mergeRequest" value="<%= bnd.getString("sdp.requests.viewrequest.merge") %>">
<input type="submit" name="deleteRequest" value="<%= bnd.getString("sdp.common.delete") %>">
</p>
</form>
</body>
</html>
