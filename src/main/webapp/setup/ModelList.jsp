<%@ page contentType="text/html; charset=UTF-8" import="com.adventnet.model.table.CVTableModelImpl" %>
<%-- Shared by the admin definition pages: the list an action left in the request (parameter "model",
     a CVTableModelImpl, as AdminUtil.setCVToRequest puts it), each row with Edit and Delete links
     to "action" (?mode=edit|delete&id=<first column, or the column named "idColumn">; "idParam"
     renames id). --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	CVTableModelImpl model = (CVTableModelImpl) request.getAttribute(request.getParameter("model"));
	String action = request.getParameter("action");
	String idParam = request.getParameter("idParam") == null ? "id" : request.getParameter("idParam");
	String sep = action.indexOf('?') < 0 ? "?" : "&";
	int n = model == null ? 0 : model.getRowCount();
	int idCol = request.getParameter("idColumn") == null || model == null ? 0 : model.getColumnIndex(request.getParameter("idColumn")); %>
<table border="1">
<% if (model != null) { %><tr><% for (int c = 0; c < model.getColumnCount(); c++) { %><th><%= model.getColumnName(c) %></th><% } %><th></th></tr><% } %>
<% for (int r = 0; r < n; r++) { Object id = model.getValueAt(r, idCol); %>
<tr><% for (int c = 0; c < model.getColumnCount(); c++) { Object v = model.getValueAt(r, c); %><td><%= v == null ? "" : v %></td><% } %>
<td><a href="<%= action + sep %>mode=edit&amp;<%= idParam %>=<%= id %>"><%= bnd.getString("sdp.common.edit") %></a>
<a href="<%= action + sep %>mode=delete&amp;<%= idParam %>=<%= id %>"><%= bnd.getString("sdp.common.delete") %></a></td></tr>
<% }
	if (n == 0) { %><tr><td><%= bnd.getString("sdp.admin.common.nodefinitions") %></td></tr><% } %>
</table>
