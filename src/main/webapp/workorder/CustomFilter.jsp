<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.adventnet.persistence.Row,com.adventnet.model.table.CVTableModelImpl,com.adventnet.servicedesk.workorder.form.CustomFilterForm" %>
<jsp:include page="/Common.do"/>
<%-- Custom filters of a module (CustomFilterAction, CustomFilter.do?mid=..[&id=..&mode=edit]): the
     filters there are (CustomFilters: FILTERID, FILTER_NAME, FIRST_NAME) to edit or delete
     (filterIds + deleteButton), and the filter form: filterName, isPublic and up to five
     conditions columnIDn (filter_columns), criteriaIDn (ReportCriteria), valuesn, matchTypen,
     posted with addButton, or updateButton and filterID. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	CustomFilterForm f = (CustomFilterForm) request.getAttribute("CustomFilterForm");
	Object mid = request.getAttribute("moduleID") != null ? request.getAttribute("moduleID") : request.getParameter("mid");
	CVTableModelImpl m = (CVTableModelImpl) request.getAttribute("CustomFilters");
	List cols = new ArrayList();
	for (Iterator it = (Iterator) request.getAttribute("filter_columns"); it != null && it.hasNext(); ) {
		cols.add(it.next());
	}
	Hashtable crits = com.adventnet.servicedesk.utils.DBUtilities.getInstance().getKeyValueListAsHashtable("ReportCriteria", null, "CRITERIA_ID", "CRITERIA_NAME"); %>
<html>
<head><title><%= bnd.getString("sdp.common.filter") %></title></head>
<body>
<p><a href="WOListView.do"><%= bnd.getString("sdp.header.requests") %></a></p>
<jsp:include page="/jsp/Messages.jsp"/>
<% if (m != null) { %>
<form action="CustomFilter.do?mid=<%= mid %>" method="post">
<table border="1">
<%	int id = m.getColumnIndex("FILTERID"), name = m.getColumnIndex("FILTER_NAME"), by = m.getColumnIndex("FIRST_NAME");
	for (int i = 0; i < m.getRowCount(); i++) { %>
<tr><td><input type="checkbox" name="filterIds" value="<%= m.getValueAt(i, id) %>"></td><td><a href="CustomFilter.do?mid=<%= mid %>&mode=edit&id=<%= m.getValueAt(i, id) %>"><%= m.getValueAt(i, name) %></a></td><td><%= m.getValueAt(i, by) %></td></tr>
<% } %>
</table>
<input type="submit" name="deleteButton" value="<%= bnd.getString("sdp.common.delete") %>">
</form>
<% } %>
<form action="CustomFilter.do?mid=<%= mid %>" method="post">
<% if (f.getFilterID() != null) { %><input type="hidden" name="filterID" value="<%= f.getFilterID() %>"><% } %>
<p><%= bnd.getString("sdp.common.name") %> <input type="text" name="filterName" value="<%= f.getFilterName() == null ? "" : f.getFilterName() %>">
<select name="isPublic"><option value="public"><%= bnd.getString("sdp.requests.viewrequest.notespublic") %></option><option value="private"<%= "private".equals(f.getIsPublic()) ? " selected" : "" %>><%= bnd.getString("sdp.requests.viewrequest.notesprivate") %></option></select></p>
<table>
<%
	for (int n = 1; n <= 5; n++) {
		String col = (String) f.getClass().getMethod("getColumnID" + n).invoke(f);
		String crit = (String) f.getClass().getMethod("getCriteriaID" + n).invoke(f);
		String val = (String) f.getClass().getMethod("getValues" + n).invoke(f);
%><tr><td><select name="columnID<%= n %>"><option value="">--</option>
<%		for (int i = 0; i < cols.size(); i++) {
			Row r = (Row) cols.get(i); %><option value="<%= r.get("COLUMN_ID") %>"<%= String.valueOf(r.get("COLUMN_ID")).equals(col) ? " selected" : "" %>><%= r.get("DISPLAY_NAME") %></option>
<%		} %></select></td>
<td><select name="criteriaID<%= n %>">
<%		for (Iterator it = new TreeMap(crits).entrySet().iterator(); it.hasNext(); ) {
			Map.Entry e = (Map.Entry) it.next(); %><option value="<%= e.getKey() %>"<%= String.valueOf(e.getKey()).equals(crit) ? " selected" : "" %>><%= e.getValue() %></option>
<%		} %></select></td>
<td><input type="text" name="values<%= n %>" value="<%= val == null ? "" : val %>"><input type="hidden" name="matchType<%= n %>" value="and"></td></tr>
<%	} %>
</table>
<input type="submit" name="<%= f.getFilterID() != null ? "updateButton" : "addButton" %>" value="<%= bnd.getString("sdp.common.save") %>">
</form>
</body>
</html>
