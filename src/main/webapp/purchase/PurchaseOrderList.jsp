<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.adventnet.model.table.CVTableModelImpl,com.adventnet.servicedesk.helpdesk.CommonListForm,com.adventnet.servicedesk.common.DateTime" %>
<jsp:include page="/Common.do"/>
<%-- Purchase orders (PurchaseOrderListAction): the status view or search result, new and delete. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	com.adventnet.servicedesk.purchase.form.PurchaseOrderListForm f = (com.adventnet.servicedesk.purchase.form.PurchaseOrderListForm) request.getAttribute("PurchaseOrderListForm");
	String status = f == null ? null : f.getStatus();
	CVTableModelImpl model = (CVTableModelImpl) request.getAttribute("listPurchaseOrder");
	String[][] cols = {{"POCustomId", "sdp.purchase.listViewI.po"}, {"POName", "sdp.common.name"}, {"VendorName", "sdp.admin.leftpanel.assetmgmt.vendor"},
		{"RequesterName", "sdp.purchase.view.owner"}, {"DateOrdered", "sdp.purchase.view.ordered"}, {"DateRequired", "sdp.purchase.view.required"},
		{"TotalPrice", "sdp.purchase.listViewI.price"}}; %>
<html><head><title><%= bnd.getString("sdp.header.purchase") %></title></head><body>
<h2><%= bnd.getString("sdp.header.purchase") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<p><a href="PurchaseOrder.do?mode=newPO"><%= bnd.getString("sdp.purchase.view.new") %></a></p>
<form action="PurchaseOrderList.do" method="post">
<select name="status">
<% ArrayList sl = (ArrayList) request.getAttribute("statusArrayList");
	for (int i = 0; sl != null && i < sl.size(); i++) { CommonListForm o = (CommonListForm) sl.get(i); %>
<option value="<%= o.getId() %>"<%= o.getId().equals(status) ? " selected" : "" %>><%= o.getName() %></option>
<% } %>
</select> <input type="submit" value="<%= bnd.getString("sdp.common.show") %>">
<input type="text" name="forwardedFrom" value="<%= Objects.toString(request.getAttribute("forwardedFrom"), "") %>">
<input type="submit" value="<%= bnd.getString("sdp.leftpanel.search.title") %>">
</form>
<form action="PurchaseOrderList.do" method="post">
<input type="hidden" name="status" value="<%= Objects.toString(status, "") %>">
<input type="submit" name="deletePO" value="<%= bnd.getString("sdp.common.delete") %>">
<table border="1">
<tr><th></th><% for (int c = 0; c < cols.length; c++) { %><th><%= bnd.getString(cols[c][1]) %></th><% } %></tr>
<% int n = model == null ? 0 : model.getRowCount();
	for (int r = 0; r < n; r++) {
		Object id = model.getValueAt(r, model.getColumnIndex("PURCHASEORDERID")); %>
<tr><td><input type="checkbox" name="checkbox" value="<%= id %>"></td>
<% for (int c = 0; c < cols.length; c++) {
		int ci = model.getColumnIndex(cols[c][0]);
		Object v = ci < 0 ? null : model.getValueAt(r, ci);
		if (v instanceof Long && cols[c][0].startsWith("Date")) v = DateTime.longdateToString(((Long) v).longValue(), "yyyy-MM-dd"); %>
<td><%= c == 0 ? "<a href=\"PurchaseOrder.do?mode=view&poID=" + id + "\">" + Objects.toString(v, "") + "</a>" : Objects.toString(v, "") %></td>
<% } %></tr>
<% }
	if (n == 0) { %><tr><td colspan="8"><%= bnd.getString("sdp.purchase.view.nopo") %></td></tr><% } %>
</table>
</form>
</body></html>
