<%@ page contentType="text/html; charset=UTF-8" import="java.util.*" %>
<jsp:include page="/Common.do"/>
<%-- Receiving the items of a purchase order (PurchaseOrderAction, ReceiveItems): each item still due (ITEMS) with its
     quantity (QuanOf<item>) and a tick (CheckOf<item>); posts mode=receivedItems. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	Map items = (Map) request.getAttribute("ITEMS");
	String poID = request.getParameter("poID"); %>
<html><head><title><%= bnd.getString("sdp.purchase.view.receive") %></title></head><body>
<h2><%= bnd.getString("sdp.purchase.view.receive") %>: <%= Objects.toString(request.getAttribute("poCustomId"), "") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<form action="PurchaseOrder.do?mode=receivedItems&poID=<%= poID %>" method="post">
<table border="1">
<tr><th></th><th><%= bnd.getString("sdp.common.item") %></th><th><%= bnd.getString("sdp.purchase.view.quantity") %></th></tr>
<% for (Iterator it = items == null ? null : items.values().iterator(); it != null && it.hasNext();) { Map p = (Map) it.next(); %>
<tr><td><input type="checkbox" name="CheckOf<%= p.get("ItemName") %>" checked></td><td><%= p.get("ItemName") %></td>
<td><input type="text" size="4" name="QuanOf<%= p.get("ItemName") %>" value="<%= p.get("quantity") %>"></td></tr>
<% } %>
</table>
<input type="submit" value="<%= bnd.getString("sdp.purchase.view.receive") %>">
<a href="PurchaseOrder.do?mode=view&poID=<%= poID %>"><%= bnd.getString("sdp.common.cancel") %></a>
</form>
</body></html>
