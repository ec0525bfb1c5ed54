<%@ page contentType="text/html; charset=UTF-8" import="java.util.*" %>
<%-- An account (CustomersAction "customerViewPage", mode view / viewsubacc): its details (ViewHash),
     contacts (customerrequesterModel), sub-accounts (subaccountModel), products, contracts and
     advisories; links to edit, delete and add a sub-account; the forms that add a contact
     (saveContact) and an advisory (saveAdvisory). --%>
<jsp:include page="/Common.do"/>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	String id = request.getParameter("id");
	String[][] models = {{"customerrequesterModel", "sdp.header.contacts"}, {"subaccountModel", "sdp.accounts.views.subaccounts"},
		{"PRODUCT_MODEL", "sdp.admin.common.product"}, {"CONTRACT_MODEL", "sdp.header.contracts"}, {"ADVISORY_MODEL", "sdp.accounts.views.advisories"}}; %>
<html><head><title><%= bnd.getString("sdp.accounts.viewaccount.accounts") %></title></head><body>
<jsp:include page="/jsp/Messages.jsp"/>
<p><a href="CustomerListView.do?StartsWith="><%= bnd.getString("sdp.accounts.viewaccount.accounts") %></a>
 | <a href="CustomerDef.do?id=<%= id %>&mode=edit"><%= bnd.getString("sdp.common.edit") %></a>
 | <a href="CustomerDef.do?id=<%= id %>&mode=delete"><%= bnd.getString("sdp.common.delete") %></a>
 | <a href="CustomerDef.do?id=<%= id %>&mode=addsubacc"><%= bnd.getString("sdp.accounts.views.newsubaccount") %></a>
 | <a href="CustomerRequests.do?id=<%= id %>"><%= bnd.getString("sdp.header.requests") %></a>
 | <a href="AccountsTopics.do?CustomerId=<%= id %>&mode=edit"><%= bnd.getString("sdp.solutions.views.topics") %></a>
 | <a href="Advisory.do?AccountID=<%= id %>"><%= bnd.getString("sdp.accounts.views.newadvisory") %></a></p>
<jsp:include page="/customer/AccountDetailsPopUp.jsp"><jsp:param name="embedded" value="true"/></jsp:include>
<% for (int i = 0; i < models.length; i++) { if (request.getAttribute(models[i][0]) != null) { %>
<h3><%= bnd.getString(models[i][1]) %></h3>
<jsp:include page="/customer/ModelTable.jsp"><jsp:param name="model" value="<%= models[i][0] %>"/></jsp:include>
<% } } %>
<h3><%= bnd.getString("sdp.accounts.views.newcontact") %></h3>
<form action="CustomerDef.do" method="post"><input type="hidden" name="id" value="<%= id %>">
<%= bnd.getString("sdp.common.name") %> <input type="text" name="contactName">
<%= bnd.getString("sdp.common.email") %> <input type="text" name="contactEmail">
<%= bnd.getString("sdp.accounts.views.phone") %> <input type="text" name="contactPhone"><br>
<%= bnd.getString("sdp.accounts.views.loginname") %> <input type="text" name="contactUserName">
<%= bnd.getString("sdp.accounts.views.password") %> <input type="password" name="contactUserPwd">
<input type="checkbox" name="isAdminContact"> <%= bnd.getString("sdp.accounts.views.admincontact") %>
<input type="submit" name="saveContact" value="<%= bnd.getString("sdp.common.save") %>"></form>
<h3><%= bnd.getString("sdp.accounts.views.newadvisory") %></h3>
<form action="CustomerDef.do" method="post"><input type="hidden" name="id" value="<%= id %>">
<textarea name="advisory" rows="3" cols="60"></textarea><br>
<input type="checkbox" name="isEnabled" value="true" checked> <%= bnd.getString("sdp.accounts.views.enabled") %>
<input type="submit" name="saveAdvisory" value="<%= bnd.getString("sdp.common.save") %>"></form>
</body></html>
