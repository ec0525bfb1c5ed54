<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.adventnet.servicedesk.helpdesk.CommonListForm" %>
<jsp:include page="/Common.do"/>
<%-- Purchase order, step 2 (PurchaseOrderAction, POItems / POItemsAfterDelete): the items in the session (itemsVec)
     with their quantities (QuanOf<item>), adding an item of the vendor, the costs; saveItems goes on to the addresses. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	com.adventnet.servicedesk.purchase.form.PurchaseOrderForm f = (com.adventnet.servicedesk.purchase.form.PurchaseOrderForm) session.getAttribute("PurchaseOrderForm");
	Vector items = (Vector) session.getAttribute("itemsVec"); %>
<html><head><title><%= bnd.getString("sdp.purchase.addNew.view.topHead") %></title></head><body>
<h2><%= bnd.getString("sdp.purchase.addNew.view.topHead") %> <%= Objects.toString(f.getPurchaseOrderCustomId(), "") %> - <%= Objects.toString(request.getAttribute("vendorName"), Objects.toString(f.getVendorName(), "")) %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<form action="PurchaseOrder.do" method="post">
<input type="hidden" name="page" value="POItems">
<table border="1">
<tr><th><%= bnd.getString("sdp.common.item") %></th><th><%= bnd.getString("sdp.purchase.listViewI.price") %></th><th><%= bnd.getString("sdp.purchase.view.quantity") %></th><th><%= bnd.getString("sdp.reports.default.totalmsg") %></th><th></th></tr>
<% for (int i = 0; items != null && i < items.size(); i++) { Hashtable it = (Hashtable) items.get(i); %>
<tr><td><%= it.get("ItemName") %></td><td><%= it.get("Price") %></td><td><input type="text" size="4" name="QuanOf<%= it.get("ItemName") %>" value="<%= it.get("Quantity") %>"></td>
<td><%= Objects.toString(it.get("Extended"), "") %></td><td><a href="PurchaseOrder.do?mode=deleteItem&itemID=<%= it.get("ItemID") %>"><%= bnd.getString("sdp.common.delete") %></a></td></tr>
<% } %>
<tr><td><select name="item"><option value=""><%= bnd.getString("sdp.common.selectitem") %></option>
<% ArrayList l = (ArrayList) session.getAttribute("itemList");
	for (int i = 0; l != null && i < l.size(); i++) { CommonListForm o = (CommonListForm) l.get(i); %>
<option value="<%= o.getId() %>"><%= o.getName() %></option>
<% } %>
</select></td><td><input type="text" size="8" name="price" value=""></td><td><input type="text" size="4" name="quantity" value="1"></td>
<td colspan="2"><input type="submit" name="addItem" value="<%= bnd.getString("sdp.home.reminderDisplay.add") %>"></td></tr>
</table>
<table>
<tr><td><%= bnd.getString("sdp.purchase.view.subtotal") %></td><td><%= Objects.toString(f.getSubTotal(), "") %></td></tr>
<tr><td><%= bnd.getString("sdp.purchase.view.shipping") %></td><td><input type="text" name="shippingPrice" value="<%= Objects.toString(f.getShippingPrice(), "0") %>"></td></tr>
<tr><td><%= bnd.getString("sdp.purchase.view.taxrate") %> (%)</td><td><input type="text" name="taxRate" value="<%= Objects.toString(f.getTaxRate(), "0") %>"></td></tr>
<tr><td><%= bnd.getString("sdp.purchase.view.salestax") %></td><td><input type="text" name="salesTax" value="<%= Objects.toString(f.getSalesTax(), "0") %>"></td></tr>
<tr><td><%= bnd.getString("sdp.purchase.view.adjustment") %></td><td><input type="text" name="priceAdjustment" value="<%= Objects.toString(f.getPriceAdjustment(), "0") %>"></td></tr>
<tr><td><%= bnd.getString("sdp.reports.default.totalmsg") %></td><td><input type="text" name="total" value="<%= Objects.toString(f.getTotal(), "0") %>"></td></tr>
</table>
<input type="submit" name="saveItems" value="<%= bnd.getString("sdp.purchase.view.next") %>">
<input type="submit" name="cancel" value="<%= bnd.getString("sdp.common.cancel") %>">
</form>
</body></html>
