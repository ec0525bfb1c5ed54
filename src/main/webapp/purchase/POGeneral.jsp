<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.adventnet.servicedesk.helpdesk.CommonListForm" %>
<jsp:include page="/Common.do"/>
<%-- Purchase order, step 1 (PurchaseOrderAction, POGeneral): name, vendor, dates, terms; addPOG goes on to the items. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	com.adventnet.servicedesk.purchase.form.PurchaseOrderForm f = (com.adventnet.servicedesk.purchase.form.PurchaseOrderForm) session.getAttribute("PurchaseOrderForm"); %>
<html><head><title><%= bnd.getString("sdp.purchase.addNew.view.topHead") %></title></head><body>
<h2><%= bnd.getString("sdp.purchase.addNew.view.topHead") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<form action="PurchaseOrder.do" method="post">
<input type="hidden" name="page" value="POGeneral"><input type="hidden" name="reqID" value="<%= Objects.toString(f.getReqID(), "") %>">
<table>
<tr><td><%= bnd.getString("sdp.purchase.listViewI.po") %> #</td><td><input type="text" name="purchaseOrderCustomId" value="<%= Objects.toString(f.getPurchaseOrderCustomId(), "") %>">
<% if (request.getAttribute("prevPOCustomId") != null) { %> (<%= bnd.getString("sdp.purchase.view.previous") %>: <%= request.getAttribute("prevPOCustomId") %>)<% } %></td></tr>
<tr><td><%= bnd.getString("sdp.common.name") %></td><td><input type="text" name="purchaseOrderName" value="<%= Objects.toString(f.getPurchaseOrderName(), "") %>"></td></tr>
<tr><td><%= bnd.getString("sdp.purchase.view.owner") %></td><td><%= Objects.toString(f.getReqName(), "") %></td></tr>
<tr><td><%= bnd.getString("sdp.admin.leftpanel.assetmgmt.vendor") %> *</td><td><select name="vendor">
<option value="0"><%= bnd.getString("sdp.common.choosefromlist") %></option>
<% ArrayList l = (ArrayList) session.getAttribute("vendorArrayList");
	for (int i = 0; l != null && i < l.size(); i++) { CommonListForm o = (CommonListForm) l.get(i); %>
<option value="<%= o.getId() %>"<%= o.getId().equals(f.getVendor()) ? " selected" : "" %>><%= o.getName() %></option>
<% } %>
</select> <input type="submit" value="<%= bnd.getString("sdp.purchase.view.vendordetails") %>"></td></tr>
<tr><td></td><td><%= Objects.toString(request.getAttribute("contactAddress"), "").replace("\n", "<br>") %> <%= Objects.toString(request.getAttribute("phoneNumber"), "") %></td></tr>
<tr><td><%= bnd.getString("sdp.purchase.view.required") %> (yyyy-MM-dd)</td><td><input type="text" name="requiredDate" value="<%= Objects.toString(f.getRequiredDate(), "") %>"></td></tr>
<tr><td><%= bnd.getString("sdp.contract.comments") %></td><td><textarea name="comments" rows="3" cols="50"><%= Objects.toString(f.getComments(), "") %></textarea></td></tr>
<tr><td><%= bnd.getString("sdp.purchase.view.terms") %></td><td><textarea name="terms" rows="3" cols="50"><%= Objects.toString(f.getTerms(), "") %></textarea></td></tr>
<tr><td><%= bnd.getString("sdp.purchase.view.signing") %></td><td><textarea name="signingAuthority" rows="2" cols="50"><%= Objects.toString(f.getSigningAuthority(), "") %></textarea></td></tr>
</table>
<input type="submit" name="addPOG" value="<%= bnd.getString("sdp.purchase.view.next") %>">
<input type="submit" name="cancel" value="<%= bnd.getString("sdp.common.cancel") %>">
</form>
</body></html>
