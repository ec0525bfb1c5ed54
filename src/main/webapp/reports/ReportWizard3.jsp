<%@ page contentType="text/html; charset=UTF-8" import="java.util.*" %>
<%-- Grouping step of a tabular report (ReportHandler show_grouping_page), a part of the wizard's form like
     the compiled steps: the group column (groupTabularColumn) and up to three sort columns (orderBy1..3). --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	Map cols = (Map) request.getAttribute("group_columns");
	List sorted = (List) request.getAttribute("selectedSortColumns");
	String[] names = {"groupTabularColumn", "orderBy1", "orderBy2", "orderBy3"};
	Object[] chosen = {request.getAttribute("selectedGroupColumn"), null, null, null};
	for (int i = 0; sorted != null && i < sorted.size() && i < 3; i++) { chosen[i + 1] = sorted.get(i); } %>
<input type="hidden" name="groupEnabled" value="true">
<table>
<% for (int n = 0; n < names.length; n++) { %>
<tr><td><%= n == 0 ? bnd.getString("sdp.reports.view.groupby") : n == 1 ? bnd.getString("sdp.reports.view.sortby") : "" %></td>
<td><select name="<%= names[n] %>"><option value="-1"><%= bnd.getString("sdp.reports.customReport.selectcolumn") %></option>
<% for (Iterator it = cols == null ? null : cols.entrySet().iterator(); it != null && it.hasNext();) { Map.Entry e = (Map.Entry) it.next(); %><option value="<%= e.getKey() %>"<%= String.valueOf(e.getKey()).equals(String.valueOf(chosen[n])) ? " selected" : "" %>><%= e.getValue() %></option><% } %>
</select></td></tr>
<% } %>
</table>
