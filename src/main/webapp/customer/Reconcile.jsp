<%@ page contentType="text/html; charset=UTF-8" import="java.util.*" %>
<%-- Duplicate contacts made one (ReconcileAction "ReconcilePage"): the contacts of clist (master:
     id to details) with the one to keep chosen (radioSel) and posted with relist; the others' requests,
     notes and notifications move to it and they are deleted; the kept one shown after (rad). --%>
<jsp:include page="/Common.do"/>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	Object master = request.getAttribute("master"), rad = request.getAttribute("rad");
	String[][] cols = {{"name", "sdp.common.name"}, {"login", "sdp.setup.view.loginname"}, {"email", "sdp.common.email"}, {"phone", "sdp.setup.view.phone"}, {"account", "sdp.admin.requester.account"}}; %>
<html><head><title><%= bnd.getString("sdp.accounts.views.reconcile") %></title></head><body>
<h2><%= bnd.getString("sdp.accounts.views.reconcile") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<p><a href="ContactListView.do?StartsWith="><%= bnd.getString("sdp.header.contacts") %></a></p>
<% if (rad instanceof Map) { %><p><%= bnd.getString("sdp.accounts.views.reconciled") %></p><table border="1"><% for (int c = 0; c < cols.length; c++) { %><tr><td><%= bnd.getString(cols[c][1]) %></td><td><%= ((Map) rad).get(cols[c][0]) == null ? "" : ((Map) rad).get(cols[c][0]) %></td></tr><% } %></table>
<% } else if (master instanceof Map) { %>
<form action="Reconcile.do" method="post"><input type="hidden" name="relist" value="<%= request.getAttribute("relist") %>">
<table border="1"><tr><th><%= bnd.getString("sdp.accounts.views.keep") %></th><% for (int c = 0; c < cols.length; c++) { %><th><%= bnd.getString(cols[c][1]) %></th><% } %></tr>
<% for (Iterator it = ((Map) master).values().iterator(); it.hasNext(); ) { Map u = (Map) it.next(); %>
<tr><td><input type="radio" name="radioSel" value="<%= u.get("userid") %>"></td><% for (int c = 0; c < cols.length; c++) { %><td><%= u.get(cols[c][0]) == null ? "" : u.get(cols[c][0]) %></td><% } %></tr><% } %>
</table><input type="submit" name="reconcile" value="<%= bnd.getString("sdp.accounts.views.reconcile") %>"></form>
<% } else { %>
<form action="Reconcile.do" method="get"><%= bnd.getString("sdp.accounts.views.contactids") %> <input type="text" name="clist">
<input type="submit" value="<%= bnd.getString("sdp.common.show") %>"></form>
<% } %>
</body></html>
