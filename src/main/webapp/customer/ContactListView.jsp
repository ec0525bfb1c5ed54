<%@ page contentType="text/html; charset=UTF-8" %>
<%-- Contacts (ContactListViewAction): the contacts whose names start with StartsWith or match the
     search (requesterModel); checked ones (delUserList) deleted or assigned to an account (assignToId). --%>
<jsp:include page="/Common.do"/>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request); %>
<html><head><title><%= bnd.getString("sdp.header.contacts") %></title></head><body>
<h2><%= bnd.getString("sdp.header.contacts") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<p><a href="CustomerListView.do?StartsWith="><%= bnd.getString("sdp.accounts.viewaccount.accounts") %></a> | <a href="ApproveContact.do"><%= bnd.getString("sdp.accounts.views.approvecontacts") %></a> | <a href="Reconcile.do"><%= bnd.getString("sdp.accounts.views.reconcile") %></a></p>
<form action="ContactListView.do" method="get"><input type="text" name="forwardedFrom"><input type="submit" value="<%= bnd.getString("sdp.solutions.header.search") %>"></form>
<p><a href="ContactListView.do?StartsWith="><%= bnd.getString("sdp.accounts.views.all") %></a>
<% for (char c = 'A'; c <= 'Z'; c++) { %> <a href="ContactListView.do?StartsWith=<%= c %>"><%= c %></a><% } %></p>
<form action="ContactListView.do" method="post">
<jsp:include page="/customer/ModelTable.jsp"><jsp:param name="model" value="requesterModel"/><jsp:param name="idcol" value="USER_ID"/><jsp:param name="check" value="delUserList"/></jsp:include>
<input type="submit" name="delete" value="<%= bnd.getString("sdp.common.delete") %>">
<%= bnd.getString("sdp.admin.common.account") %> ID <input type="text" name="assignToId">
<input type="submit" name="assignToAccount" value="<%= bnd.getString("sdp.accounts.views.assign") %>">
</form>
</body></html>
