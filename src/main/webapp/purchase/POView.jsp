<%@ page contentType="text/html; charset=UTF-8" import="java.util.*" %>
<jsp:include page="/Common.do"/>
<%-- Purchase order (PurchaseOrderAction, POView / UpdatePO): a saved order (poID) with the actions its status allows,
     or a new / edited order before saving, which posts addPurchaseOrder. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	Object poID = request.getAttribute("poID");
	if (poID == null) poID = request.getParameter("poID"); %>
<html><head><title><%= bnd.getString("sdp.purchase.addNew.view.topHead") %></title></head><body>
<h2><%= bnd.getString("sdp.purchase.addNew.view.topHead") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<p><a href="PurchaseOrderList.do"><%= bnd.getString("sdp.header.purchase") %></a></p>
<% if (poID != null && request.getAttribute("poDetails") != null) { String q = "PurchaseOrder.do?poID=" + poID + "&mode="; %>
<p><a href="<%= q %>print"><%= bnd.getString("sdp.servicecontract.viewcon.print") %></a>
<% if (request.getAttribute("displayEdit") != null) { %> | <a href="<%= q %>newPO"><%= bnd.getString("sdp.common.edit") %></a><% } %>
<% if (request.getAttribute("displayApproveOrDeny") != null) { %> | <a href="<%= q %>modifyStatus&status=Approved"><%= bnd.getString("sdp.approve.approve") %></a>
 | <a href="<%= q %>modifyStatus&status=Rejected"><%= bnd.getString("sdp.purchase.status.rejected") %></a><% } %>
<% if (request.getAttribute("displayApproval") != null) { %> | <a href="<%= q %>modifyStatus&status=Pending Approval"><%= bnd.getString("sdp.puchase.POStatusChange.title14") %></a><% } %>
 | <a href="<%= q %>modifyStatus"><%= bnd.getString("sdp.purchase.view.changestatus") %></a>
<% if (request.getAttribute("displayReceive") != null) { %> | <a href="<%= q %>receiveAll"><%= bnd.getString("sdp.purchase.view.receive") %></a><% } %>
 | <a href="<%= q %>reasonForStatusChange"><%= bnd.getString("sdp.puchase.POStatusChange.title1") %></a>
<% if (request.getAttribute("displayDelete") != null) { %> | <a href="<%= q %>deletePO"><%= bnd.getString("sdp.common.delete") %></a><% } %></p>
<jsp:include page="/purchase/POPrintView.jsp"/>
<% } else { %>
<jsp:include page="/purchase/POPrintView.jsp"/>
<form action="PurchaseOrder.do" method="post">
<input type="checkbox" name="enableMailNotify" value="true"> <%= bnd.getString("sdp.purchase.view.mailapproval") %>
<input type="text" name="mailToAddress" value="">
<br><input type="submit" name="addPurchaseOrder" value="<%= bnd.getString("sdp.common.save") %>">
<input type="submit" name="cancel" value="<%= bnd.getString("sdp.common.cancel") %>">
</form>
<% } %>
</body></html>
