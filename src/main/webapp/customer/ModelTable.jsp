<%@ page import="javax.swing.table.TableModel" %>
<%-- A table model that an action left in the request (param model = attribute name), every column;
     param idcol = the column of the row id, param link = a link prefix the id completes (on the
     column namecol, else the second), param check = name of a checkbox per row carrying the id. --%>
<% TableModel m = (TableModel) request.getAttribute(request.getParameter("model"));
	String link = request.getParameter("link"), check = request.getParameter("check");
	int n = m == null ? 0 : m.getRowCount(), cols = m == null ? 0 : m.getColumnCount(), idc = 0, lc = Math.min(1, cols - 1);
	for (int c = 0; c < cols; c++) { if (m.getColumnName(c).equalsIgnoreCase(String.valueOf(request.getParameter("idcol")))) { idc = c; } if (m.getColumnName(c).equalsIgnoreCase(String.valueOf(request.getParameter("namecol")))) { lc = c; } } %>
<table border="1">
<tr><% if (check != null) { %><th></th><% } for (int c = 0; c < cols; c++) { %><th><%= m.getColumnName(c) %></th><% } %></tr>
<% for (int r = 0; r < n; r++) { Object id = m.getValueAt(r, idc); %>
<tr><% if (check != null) { %><td><input type="checkbox" name="<%= check %>" value="<%= id %>"></td><% }
	for (int c = 0; c < cols; c++) { Object v = m.getValueAt(r, c); %><td><% if (link != null && c == lc) { %><a href="<%= link %><%= id %>"><%= v %></a><% } else { %><%= v == null ? "" : v %><% } %></td><% } %></tr>
<% } %>
</table>
