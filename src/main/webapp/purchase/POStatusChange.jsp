<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.adventnet.servicedesk.helpdesk.CommonListForm" %>
<jsp:include page="/Common.do"/>
<%-- Status of a purchase order (PurchaseOrderAction): the reason of the last approval or rejection (reasonForStatusChange),
     or the change of status (ModifyStatus), which posts mode=StatusModified with the new status, the reason and the mail. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	com.adventnet.servicedesk.purchase.form.PurchaseOrderForm f = (com.adventnet.servicedesk.purchase.form.PurchaseOrderForm) session.getAttribute("PurchaseOrderForm");
	String poID = Objects.toString(request.getAttribute("poID"), request.getParameter("poID"));
	Object title = request.getAttribute("title"); %>
<html><head><title><%= Objects.toString(title, bnd.getString("sdp.purchase.view.changestatus")) %></title></head><body>
<h2><%= Objects.toString(request.getAttribute("heading"), bnd.getString("sdp.purchase.view.changestatus")) %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<% if (request.getAttribute("statusName") == null && request.getAttribute("poCustomId") == null) { %>
<p><%= Objects.toString(request.getAttribute("details"), "") %></p>
<% if (request.getAttribute("noReason") == null) { %><p><%= Objects.toString(f.getReasonForStatusChange(), "").replace("\n", "<br>") %></p><% } %>
<% } else { %>
<p><%= bnd.getString("sdp.purchase.listViewI.po") %> <%= Objects.toString(request.getAttribute("poCustomId"), "") %>: <%= Objects.toString(request.getAttribute("statusName"), "") %></p>
<form action="PurchaseOrder.do?mode=StatusModified&poID=<%= poID %>" method="post">
<table>
<tr><td><%= bnd.getString("sdp.contract.status") %></td><td>
<% ArrayList sl = (ArrayList) request.getAttribute("poStatus");
	if (sl == null) { %><input type="hidden" name="purchaseOrderStatus" value="<%= request.getAttribute("modifiedStatus") %>"><%= request.getAttribute("modifiedStatus") %>
<% } else { %><select name="purchaseOrderStatus">
<% for (int i = 0; i < sl.size(); i++) { CommonListForm o = (CommonListForm) sl.get(i); %>
<option value="<%= o.getId() %>"><%= o.getName() %></option>
<% } %></select><% } %></td></tr>
<tr><td><%= bnd.getString("sdp.purchase.view.reason") %></td><td><textarea name="reasonForStatusChange" rows="4" cols="50"></textarea></td></tr>
<% if (request.getAttribute("MailConfigured") != null) { %>
<tr><td><input type="checkbox" name="enableMailNotify" value="true"> <%= bnd.getString("sdp.common.mail.to") %></td><td><input type="text" name="mailToAddress" value="<%= Objects.toString(f.getMailToAddress(), "") %>"></td></tr>
<tr><td><%= bnd.getString("sdp.common.subject") %></td><td><input type="text" name="mailSubject" value="<%= Objects.toString(f.getMailSubject(), "") %>"></td></tr>
<% } %>
</table>
<input type="submit" value="<%= bnd.getString("sdp.common.save") %>">
<a href="PurchaseOrder.do?mode=view&poID=<%= poID %>"><%= bnd.getString("sdp.common.cancel") %></a>
</form>
<% } %>
</body></html>
