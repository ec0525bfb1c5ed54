<%@ page contentType="text/html; charset=UTF-8" import="com.adventnet.model.table.CVTableModelImpl" %>
<%-- AdminErrorLogAction: the error log (configurationList_errorlog; first column the id), a search
     ("forwardedFrom"), and delete of the chosen entries (selectedList, delete) or of all (deleteAll). --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	CVTableModelImpl model = (CVTableModelImpl) request.getAttribute("configurationList_errorlog");
	Object search = request.getAttribute("forwardedFrom");
	int n = model == null ? 0 : model.getRowCount(); %>
<html><head><title><%= bnd.getString("sdp.setup.view.errorlog") %></title></head><body>
<h2><%= bnd.getString("sdp.setup.view.errorlog") %></h2>
<p><a href="AdminHome.do"><%= bnd.getString("sdp.admin.header.home") %></a></p>
<jsp:include page="/jsp/Messages.jsp"/>
<form action="ErrorLogListView.do" method="get">
<input type="text" name="forwardedFrom" value="<%= search == null ? "" : search %>"> <input type="submit" value="<%= bnd.getString("sdp.solutions.header.search") %>">
</form>
<form action="ErrorLogListView.do" method="post">
<input type="submit" name="delete" value="<%= bnd.getString("sdp.common.delete") %>">
<input type="submit" name="deleteAll" value="<%= bnd.getString("sdp.setup.view.deleteall") %>">
<table border="1">
<% if (model != null) { %><tr><th></th><% for (int c = 1; c < model.getColumnCount(); c++) { %><th><%= model.getColumnName(c) %></th><% } %></tr><% } %>
<% for (int r = 0; r < n; r++) { %>
<tr><td><input type="checkbox" name="selectedList" value="<%= model.getValueAt(r, 0) %>"></td>
<% for (int c = 1; c < model.getColumnCount(); c++) { Object v = model.getValueAt(r, c); %><td><%= v == null ? "" : v %></td><% } %></tr>
<% }
	if (n == 0) { %><tr><td><%= bnd.getString("sdp.admin.common.nodefinitions") %></td></tr><% } %>
</table>
</form>
</body></html>
