<%@ page contentType="text/html; charset=UTF-8" import="java.util.*" %>
<jsp:include page="/Common.do"/>
<%-- Audit reports (AuditReportHandler auditmainpage, InventoryHomeauditpage): the history report to run
     (summary_reports, query id -> title) and its date filter (date_filters, column id -> name; a period or
     from - to); posts show_report_page. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	Map reports = (Map) request.getAttribute("summary_reports");
	Map dates = (Map) request.getAttribute("date_filters"); %>
<html><head><title><%= bnd.getString("sdp.header.reports") %></title></head><body>
<h2><%= bnd.getString("sdp.reports.view.audit") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<form action="AuditReportHandler.do?module=show_report_page" method="post">
<table>
<tr><td><%= bnd.getString("sdp.reports.view.report") %></td><td><select name="historyReport">
<% for (Iterator it = reports == null ? null : reports.entrySet().iterator(); it != null && it.hasNext();) { Map.Entry e = (Map.Entry) it.next(); %><option value="<%= e.getKey() %>"><%= e.getValue() %></option><% } %>
</select></td></tr>
<tr><td><%= bnd.getString("sdp.reports.view.datefilter") %></td><td><select name="dateFilterColumn">
<% for (Iterator it = dates == null ? null : dates.entrySet().iterator(); it != null && it.hasNext();) { Map.Entry e = (Map.Entry) it.next(); %><option value="<%= e.getKey() %>"><%= e.getValue() %></option><% } %>
</select>
<input type="radio" name="preDateFilterType" value="predefined" checked><%= bnd.getString("sdp.reports.view.period") %> <select name="dateFilterType">
<% for (int i = 1; i <= 10; i++) { %><option value="<%= i %>"><%= com.adventnet.servicedesk.reports.utils.ReportUtil.getDateFilterTypeName(String.valueOf(i)) %></option><% } %></select>
<input type="radio" name="preDateFilterType" value="custom"><%= bnd.getString("sdp.reports.view.fromto") %>
<input type="text" name="preFromDate" size="10"> <input type="text" name="preToDate" size="10"></td></tr>
</table>
<input type="submit" value="<%= bnd.getString("sdp.reports.view.run") %>">
</form>
</body></html>
