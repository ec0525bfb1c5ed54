<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.adventnet.model.table.CVTableModelImpl" %>
<jsp:include page="/Common.do"/>
<%-- Service contracts (ServiceContractViewAction): the chosen view in the ServiceContractView list, or the
     action's search / starts-with result; new and delete post back to the action. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	TreeMap views = (TreeMap) request.getAttribute("statusHash");
	String viewName = request.getParameter("viewName");
	CVTableModelImpl model = (CVTableModelImpl) request.getAttribute("serviceContractModel");
	if (model == null) model = (CVTableModelImpl) request.getAttribute("servicecontractModel"); %>
<html><head><title><%= bnd.getString("sdp.header.contracts") %></title></head><body>
<h2><%= bnd.getString("sdp.header.contracts") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<form action="ServiceContractView.do" method="get">
<select name="viewName">
<% for (Iterator it = views == null ? null : views.entrySet().iterator(); it != null && it.hasNext();) { Map.Entry e = (Map.Entry) it.next(); %>
<option value="<%= e.getKey() %>"<%= e.getKey().equals(viewName) ? " selected" : "" %>><%= e.getValue() %></option>
<% } %>
</select> <input type="submit" value="<%= bnd.getString("sdp.common.show") %>">
</form>
<form action="ServiceContractView.do" method="get">
<input type="text" name="forwardedFrom" value="<%= Objects.toString(request.getParameter("forwardedFrom"), "") %>">
<input type="submit" value="<%= bnd.getString("sdp.leftpanel.search.title") %>">
</form>
<form action="ServiceContractView.do" method="post">
<input type="submit" name="newContract" value="<%= bnd.getString("sdp.header.newcontract") %>">
<input type="submit" name="deleteContract" value="<%= bnd.getString("sdp.common.delete") %>">
<% if (model == null) { %>
<jsp:include page="/ServiceContractView.cc"/>
<% } else { %>
<table border="1">
<tr><th></th><th><%= bnd.getString("sdp.contract.contractname") %></th><th><%= bnd.getString("sdp.contract.account") %></th><th><%= bnd.getString("sdp.contract.status") %></th></tr>
<% for (int r = 0; r < model.getRowCount(); r++) { Object id = model.getValueAt(r, model.getColumnIndex("ContractId")); %>
<tr><td><input type="checkbox" name="checkbox" value="<%= id %>"></td>
<td><a href="ServiceContractDef.do?contractID=<%= id %>"><%= model.getValueAt(r, model.getColumnIndex("ContractName")) %></a></td>
<td><%= Objects.toString(model.getValueAt(r, model.getColumnIndex("AccountName")), "") %></td>
<td><%= Objects.toString(model.getValueAt(r, model.getColumnIndex("Status")), "") %></td></tr>
<% }
	if (model.getRowCount() == 0) { %><tr><td colspan="4"><%= bnd.getString("sdp.contract.nocontracts") %></td></tr><% } %>
</table>
<% } %>
</form>
</body></html>
