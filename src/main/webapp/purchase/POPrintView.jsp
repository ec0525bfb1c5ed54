<%@ page contentType="text/html; charset=UTF-8" import="java.util.*" %>
<%-- One purchase order (PurchaseOrderAction, POPrintView; also shown inside POView.jsp): poDetails and itemsVec
     from the request, or from the session while a new order is being made. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	Hashtable po = (Hashtable) request.getAttribute("poDetails");
	if (po == null) po = (Hashtable) session.getAttribute("poDetails");
	Vector items = (Vector) request.getAttribute("itemsVec");
	if (items == null) items = (Vector) session.getAttribute("itemsVec");
	if (po != null) {
	String[][] rows = {{"poCustomId", "sdp.purchase.listViewI.po"}, {"poName", "sdp.common.name"}, {"POStatus", "sdp.contract.status"}, {"Owner", "sdp.purchase.view.owner"},
		{"CreatedDate", "sdp.purchase.view.ordered"}, {"RequiredDate", "sdp.purchase.view.required"}, {"ReceivedDate", "sdp.purchase.view.received"},
		{"OrgName", "sdp.purchase.view.from"}, {"OrgAddress", "sdp.purchase.view.from"}, {"VendorName", "sdp.admin.leftpanel.assetmgmt.vendor"}, {"VendorAddress", "sdp.admin.leftpanel.assetmgmt.vendor"},
		{"VendorPhone", "sdp.purchase.view.phone"}, {"VendorFax", "sdp.purchase.view.fax"}, {"VendorContact", "sdp.purchase.view.contact"},
		{"ShipTo", "sdp.purchase.view.shipto"}, {"BillTo", "sdp.purchase.view.billto"}, {"Comments", "sdp.contract.comments"}, {"terms", "sdp.purchase.view.terms"}, {"signingAuthority", "sdp.purchase.view.signing"}}; %>
<table border="1">
<% for (int i = 0; i < rows.length; i++) { if (po.get(rows[i][0]) == null) continue; %>
<tr><td><%= bnd.getString(rows[i][1]) %></td><td><%= po.get(rows[i][0]) %></td></tr>
<% } %>
</table>
<table border="1">
<tr><th><%= bnd.getString("sdp.common.item") %></th><th><%= bnd.getString("sdp.purchase.listViewI.price") %></th><th><%= bnd.getString("sdp.purchase.view.quantity") %></th><th><%= bnd.getString("sdp.purchase.view.received") %></th><th><%= bnd.getString("sdp.reports.default.totalmsg") %></th></tr>
<% for (int i = 0; items != null && i < items.size(); i++) { Hashtable it = (Hashtable) items.get(i); %>
<tr><td><%= it.get("ItemName") %></td><td><%= it.get("Price") %></td><td><%= it.get("Quantity") %></td><td><%= Objects.toString(it.get("QuantityReceived"), "") %></td><td><%= Objects.toString(it.get("Extended"), "") %></td></tr>
<% } %>
<tr><td colspan="4"><%= bnd.getString("sdp.purchase.view.subtotal") %></td><td><%= Objects.toString(po.get("SubTotal"), "") %></td></tr>
<tr><td colspan="4"><%= bnd.getString("sdp.purchase.view.shipping") %></td><td><%= Objects.toString(po.get("Shipping"), "") %></td></tr>
<tr><td colspan="4"><%= bnd.getString("sdp.purchase.view.salestax") %></td><td><%= Objects.toString(po.get("SalesTax"), "") %></td></tr>
<tr><td colspan="4"><%= bnd.getString("sdp.purchase.view.adjustment") %></td><td><%= Objects.toString(po.get("PriceAduj"), "") %></td></tr>
<tr><td colspan="4"><%= bnd.getString("sdp.reports.default.totalmsg") %> (<%= Objects.toString(request.getAttribute("currency"), "") %>)</td><td><%= Objects.toString(po.get("Total"), "") %></td></tr>
</table>
<% } %>
