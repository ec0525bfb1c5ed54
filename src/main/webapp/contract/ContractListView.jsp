<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.adventnet.model.table.CVTableModelImpl,com.adventnet.servicedesk.helpdesk.CommonListForm,com.adventnet.servicedesk.common.DateTime" %>
<jsp:include page="/Common.do"/>
<%-- Maintenance contracts (ContractViewAction): the status view chosen, the search term, the list, new / delete. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	com.adventnet.servicedesk.contract.form.ContractViewForm f = (com.adventnet.servicedesk.contract.form.ContractViewForm) request.getAttribute("ContractViewForm");
	String status = f == null ? null : f.getStatus();
	CVTableModelImpl model = (CVTableModelImpl) request.getAttribute("listContract"); %>
<html><head><title><%= bnd.getString("sdp.header.contracts") %></title></head><body>
<h2><%= bnd.getString("sdp.header.contracts") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<form action="ContractView.do" method="post">
<select name="status">
<% ArrayList sl = (ArrayList) request.getAttribute("statusArrayList");
	for (int i = 0; sl != null && i < sl.size(); i++) { CommonListForm o = (CommonListForm) sl.get(i); %>
<option value="<%= o.getId() %>"<%= o.getId().equals(status) ? " selected" : "" %>><%= o.getName() %></option>
<% } %>
</select> <input type="submit" value="<%= bnd.getString("sdp.common.show") %>">
<input type="text" name="forwardedFrom" value="<%= request.getAttribute("forwardedFrom") == null ? "" : request.getAttribute("forwardedFrom") %>">
<input type="submit" value="<%= bnd.getString("sdp.leftpanel.search.title") %>">
</form>
<form action="ContractView.do" method="post">
<input type="hidden" name="status" value="<%= status == null ? "" : status %>">
<input type="submit" name="newContract" value="<%= bnd.getString("sdp.header.newcontract") %>">
<input type="submit" name="deleteContract" value="<%= bnd.getString("sdp.common.delete") %>">
<table border="1">
<tr><th></th><th><%= bnd.getString("sdp.contract.contractname") %></th><th><%= bnd.getString("sdp.contract.fromdate") %></th><th><%= bnd.getString("sdp.contract.todate") %></th><th><%= bnd.getString("sdp.contract.status") %></th><th><%= bnd.getString("sdp.admin.leftpanel.assetmgmt.vendor") %></th></tr>
<% int n = model == null ? 0 : model.getRowCount();
	for (int r = 0; r < n; r++) {
		Object id = model.getValueAt(r, model.getColumnIndex("CONTRACTID"));
		Object from = model.getValueAt(r, model.getColumnIndex("FromDate"));
		Object to = model.getValueAt(r, model.getColumnIndex("ToDate")); %>
<tr><td><input type="checkbox" name="checkbox" value="<%= id %>"></td>
<td><a href="ContractDef.do?contractID=<%= id %>"><%= model.getValueAt(r, model.getColumnIndex("ContractName")) %></a></td>
<td><%= from == null ? "" : DateTime.longdateToString(((Number) from).longValue(), "yyyy-MM-dd") %></td>
<td><%= to == null ? "" : DateTime.longdateToString(((Number) to).longValue(), "yyyy-MM-dd") %></td>
<td><%= model.getValueAt(r, model.getColumnIndex("Status")) %></td>
<td><%= model.getValueAt(r, model.getColumnIndex("MaintenanceVendor")) %></td></tr>
<% }
	if (n == 0) { %><tr><td colspan="6"><%= bnd.getString("sdp.contract.nocontracts") %></td></tr><% } %>
</table>
</form>
</body></html>
