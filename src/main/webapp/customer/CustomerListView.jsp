<%@ page contentType="text/html; charset=UTF-8" import="java.util.*" %>
<%-- Accounts (CustomerListViewAction, and CustomersAction after cancel or a search): the accounts
     whose names start with StartsWith (customerModel), checked ones deleted (delete, delCustomerList)
     or unassigned from their topic group (unassign); links to a new account and to each account. --%>
<jsp:include page="/Common.do"/>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	Object header = request.getAttribute("viewHeader"); %>
<html><head><title><%= bnd.getString("sdp.accounts.viewaccount.accounts") %></title></head><body>
<h2><%= header == null ? bnd.getString("sdp.accounts.viewaccount.accounts") : header %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<p><a href="CustomerDef.do"><%= bnd.getString("sdp.header.newaccount") %></a> | <a href="ContactListView.do?StartsWith="><%= bnd.getString("sdp.header.contacts") %></a> | <a href="AssignTopicTemplate.do?addToGroup=true"><%= bnd.getString("sdp.solutions.views.topicgroups") %></a></p>
<p><a href="CustomerListView.do?StartsWith="><%= bnd.getString("sdp.accounts.views.all") %></a>
<% for (char c = 'A'; c <= 'Z'; c++) { %> <a href="CustomerListView.do?StartsWith=<%= c %>"><%= c %></a><% } %></p>
<form action="CustomerListView.do" method="post">
<jsp:include page="/customer/ModelTable.jsp"><jsp:param name="model" value="customerModel"/><jsp:param name="idcol" value="ORG_ID"/>
<jsp:param name="link" value="CustomerDef.do?mode=view&id="/><jsp:param name="namecol" value="CompanyName"/><jsp:param name="check" value="delCustomerList"/></jsp:include>
<input type="submit" name="delete" value="<%= bnd.getString("sdp.common.delete") %>">
<input type="submit" name="unassign" value="<%= bnd.getString("sdp.accounts.views.unassign") %>">
</form>
</body></html>
