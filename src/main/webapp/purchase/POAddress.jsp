<%@ page contentType="text/html; charset=UTF-8" import="java.util.*" %>
<jsp:include page="/Common.do"/>
<%-- Purchase order, step 3 (PurchaseOrderAction, POAddress): ship-to and bill-to; addPOA shows the order for saving. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	com.adventnet.servicedesk.purchase.form.PurchaseOrderForm f = (com.adventnet.servicedesk.purchase.form.PurchaseOrderForm) session.getAttribute("PurchaseOrderForm"); %>
<html><head><title><%= bnd.getString("sdp.purchase.addNew.view.topHead") %></title></head><body>
<h2><%= bnd.getString("sdp.purchase.addNew.view.topHead") %> <%= Objects.toString(f.getPurchaseOrderCustomId(), "") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<form action="PurchaseOrder.do" method="post">
<input type="hidden" name="page" value="POAddress">
<table>
<tr><td><%= bnd.getString("sdp.purchase.view.shipto") %></td><td><textarea name="shipTo" rows="4" cols="50"><%= Objects.toString(f.getShipTo(), "") %></textarea></td></tr>
<tr><td><%= bnd.getString("sdp.purchase.view.billto") %></td><td><textarea name="billTo" rows="4" cols="50"><%= Objects.toString(f.getBillTo(), "") %></textarea></td></tr>
</table>
<input type="submit" name="addPOA" value="<%= bnd.getString("sdp.purchase.view.next") %>">
<input type="submit" name="cancel" value="<%= bnd.getString("sdp.common.cancel") %>">
</form>
</body></html>
