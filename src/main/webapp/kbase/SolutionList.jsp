<%@ page import="com.adventnet.model.table.CVTableModel" %>
<%-- The solutions of a topic or search for a requester or self-service visitor (request attribute
     listSolution; none when the portal shows no topics), each a link to the solution. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	CVTableModel m = (CVTableModel) request.getAttribute("listSolution");
	int n = m == null ? 0 : m.getRowCount(); %>
<table border="1">
<tr><th><%= bnd.getString("sdp.solutions.common.title") %></th><th><%= bnd.getString("sdp.solutions.common.hits") %></th></tr>
<% for (int r = 0; r < n; r++) {
	int ti = -1, ii = -1, hi = -1;
	for (int c = 0; c < m.getColumnCount(); c++) {
		String name = m.getColumnName(c);
		if ("TITLE".equalsIgnoreCase(name)) { ti = c; } else if ("SOLUTIONID".equalsIgnoreCase(name) && ii < 0) { ii = c; } else if ("NOOFHITS".equalsIgnoreCase(name)) { hi = c; }
	} %>
<tr><td><a href="AddSolution.sd?solID=<%= m.getValueAt(r, ii) %>"><%= m.getValueAt(r, ti) %></a></td><td><%= hi < 0 ? "" : m.getValueAt(r, hi) %></td></tr>
<% }
	if (n == 0) { %><tr><td colspan="2"><%= bnd.getString("sdp.solutions.home.nosolutions") %></td></tr><% } %>
</table>
