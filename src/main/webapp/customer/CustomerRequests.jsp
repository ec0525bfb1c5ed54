<%@ page contentType="text/html; charset=UTF-8" import="java.util.*" %>
<%-- The requests of an account (CustomerRequestsAction "viewPage"): the view chosen (viewType of
     ViewList, title ViewTitle) and its requests (Model), each a link to the request. --%>
<jsp:include page="/Common.do"/>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	Map views = (Map) request.getAttribute("ViewList");
	Object acc = request.getAttribute("AccId"); %>
<html><head><title><%= bnd.getString("sdp.header.requests") %></title></head><body>
<h2><a href="CustomerDef.do?mode=view&id=<%= acc %>"><%= request.getAttribute("Acc_Name") %></a> : <%= request.getAttribute("ViewTitle") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<form action="CustomerRequests.do" method="post"><input type="hidden" name="accId" value="<%= acc %>">
<select name="viewType"><% for (Iterator it = views.entrySet().iterator(); it.hasNext(); ) { Map.Entry e = (Map.Entry) it.next(); %>
<option value="<%= e.getKey() %>"<%= e.getValue().equals(request.getAttribute("ViewTitle")) ? " selected" : "" %>><%= e.getValue() %></option><% } %></select>
<input type="submit" value="<%= bnd.getString("sdp.common.show") %>"></form>
<jsp:include page="/customer/ModelTable.jsp"><jsp:param name="model" value="Model"/><jsp:param name="idcol" value="WOID"/>
<jsp:param name="link" value="WorkOrder.do?woMode=viewWO&woID="/><jsp:param name="namecol" value="Title"/></jsp:include>
</body></html>
