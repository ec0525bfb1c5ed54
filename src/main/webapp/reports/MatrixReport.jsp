<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.adventnet.persistence.Row" %>
<jsp:include page="/Common.do"/>
<%-- Matrix report (ReportHandler show_matrix_page, show_simplematrix_page, show_advmatrix_page): the simple
     matrix (top and left columns, the summary column and kind) or the advanced one (a date column, up to
     three group columns, the summary), the filter; posts generate_matrix_report. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	Map groups = (Map) request.getAttribute("group_columns");
	Map dates = (Map) request.getAttribute("date_columns");
	Map sums = new LinkedHashMap();
	for (Iterator it = (Iterator) request.getAttribute("summary_columns"); it != null && it.hasNext();) { Row r = (Row) it.next(); sums.put(r.get("COLUMN_ID"), r.get("DISPLAY_NAME")); }
	sums.putAll(groups == null ? new HashMap() : groups);
	String[][] selects = {{"simpleTopColumn", "sdp.reports.view.top"}, {"simpleLeftColumn", "sdp.reports.view.left"}, {"simpleMatrixCountColumn", "sdp.reports.view.summaryof"},
		{"matrixDateColumn", "sdp.reports.view.datecolumn"}, {"matrixGroup1", "sdp.reports.view.groups"}, {"matrixGroup2", ""}, {"matrixGroup3", ""}, {"matrixCountColumn", "sdp.reports.view.summaryof"}};
	String[] kinds = {"Count", "Sum", "Avg", "Min", "Max"}; %>
<html><head><title><%= bnd.getString("sdp.header.reports") %></title></head><body>
<h2><%= bnd.getString("sdp.reports.view.matrix") %> <%= Objects.toString(request.getAttribute("reportName"), "") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<form action="ReportHandler.do?module=generate_matrix_report" method="post">
<p><%= bnd.getString("sdp.reports.view.matrixtype") %>: <input type="radio" name="matrixReportType" value="simple" checked><%= bnd.getString("sdp.reports.view.simple") %>
 <input type="radio" name="matrixReportType" value="advanced"><%= bnd.getString("sdp.reports.view.advanced") %></p>
<table>
<% for (int n = 0; n < selects.length; n++) { Map m = n == 3 ? dates : n == 2 || n == 7 ? sums : groups; %>
<tr><td><%= selects[n][1].length() > 0 ? bnd.getString(selects[n][1]) : "" %></td><td><select name="<%= selects[n][0] %>"><option value="-1"><%= bnd.getString("sdp.reports.customReport.selectcolumn") %></option>
<% for (Iterator it = m == null ? null : m.entrySet().iterator(); it != null && it.hasNext();) { Map.Entry e = (Map.Entry) it.next(); %><option value="<%= e.getKey() %>"><%= e.getValue() %></option><% } %></select>
<% if (n == 2 || n == 7) { %><select name="<%= n == 2 ? "simpleMatrixSummaryType" : "matrixSummaryType" %>"><% for (int k = 0; k < kinds.length; k++) { %><option><%= kinds[k] %></option><% } %></select><% } %>
<% if (n == 3) { %><select name="matrixColumnGroupBy"><option value="Year,Month"><%= bnd.getString("sdp.reports.customReport.month") %></option><option value="Year"><%= bnd.getString("sdp.reports.customReport.year") %></option><option value="Day"><%= bnd.getString("sdp.reports.customReport.day") %></option></select><% } %></td></tr>
<% } %>
</table>
<jsp:include page="/reports/ReportFilter.jsp"/>
<input type="submit" value="<%= bnd.getString("sdp.reports.view.run") %>">
</form>
</body></html>
