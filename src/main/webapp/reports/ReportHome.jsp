<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.adventnet.servicedesk.reports.utils.ReportHomeView" %>
<jsp:include page="/Common.do"/>
<%-- Reports home (ReportHandler: reportlistview, show_folder_details, failure): the reports by folder
     (report_home_view), each run through show_report_page; the report kinds to start from. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	Map folders = (Map) request.getAttribute("report_home_view"); %>
<html><head><title><%= bnd.getString("sdp.header.reports") %></title></head><body>
<h2><%= bnd.getString("sdp.header.reports") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<% if (request.getAttribute("report_failure") != null) { %><p><%= request.getAttribute("report_failure") %></p><% } %>
<p><a href="ReportHandler.do?module=start_page"><%= bnd.getString("sdp.reports.view.newcustom") %></a>
 | <a href="SummaryReportHandler.do?module=start_page"><%= bnd.getString("sdp.reports.view.summary") %></a>
 | <a href="AuditReportHandler.do?module=auditmainpage"><%= bnd.getString("sdp.reports.view.audit") %></a>
 | <a href="ReportScheduler.do"><%= bnd.getString("sdp.reports.view.schedule") %></a>
 | <a href="ReportHome.do?module=reportlistview&viewName=all_reports"><%= bnd.getString("sdp.common.showall") %></a>
 | <a href="ReportHandler.do?module=show_folder_details"><%= bnd.getString("sdp.reports.view.folder") %></a>
 | <a href="ReportHandler.do?module=show_query_editor"><%= bnd.getString("sdp.reports.view.query") %></a>
 | <a href="ReportHandler.do?module=custom_settings"><%= bnd.getString("sdp.reports.view.settings") %></a></p>
<% javax.swing.table.AbstractTableModel fm = (javax.swing.table.AbstractTableModel) request.getAttribute("foldercvdetails");
	if (fm != null) { %><p><a href="ReportHandler.do?module=edit_folder"><%= bnd.getString("sdp.reports.view.newfolder") %></a></p><table border="1">
<% for (int r = 0; r < fm.getRowCount(); r++) { Object id = fm.getValueAt(r, fm.findColumn("Folder ID")); %>
<tr><td><%= fm.getValueAt(r, fm.findColumn("Name")) %></td><td><%= fm.getValueAt(r, fm.findColumn("Report Count")) %></td><td><a href="ReportHandler.do?module=edit_folder&folderId=<%= id %>"><%= bnd.getString("sdp.common.edit") %></a>
 <a href="ReportHandler.do?module=delete_folder&folder_id=<%= id %>"><%= bnd.getString("sdp.common.delete") %></a></td></tr><% } %></table><% } %>
<% for (Iterator it = folders == null ? null : folders.entrySet().iterator(); it != null && it.hasNext();) { Map.Entry e = (Map.Entry) it.next(); %>
<h3><%= e.getKey() %></h3>
<table border="1">
<% for (Iterator r = ((Vector) e.getValue()).iterator(); r.hasNext();) { ReportHomeView v = (ReportHomeView) r.next(); %>
<tr><td><a href="<%= Integer.valueOf(5).equals(v.report_type_id) ? "SummaryReportHandler" : Integer.valueOf(6).equals(v.report_type_id) ? "AuditReportHandler" : "ReportHandler" %>.do?module=<%= Integer.valueOf(2).equals(v.report_type_id) ? "run_query_editor_query" : "generate_report" %>&report_id=<%= v.report_id %>&reportType=<%= Integer.valueOf(1).equals(v.report_type_id) ? "Tabular+Reports" : "Matrix+Reports" %>"><%= v.report_name %></a></td>
<td><%= Objects.toString(v.report_desc, "") %></td><td><%= v.owner.startsWith("sdp.") ? bnd.getString(v.owner) : v.owner %></td>
<td><% if (v.candelete) { %><a href="ReportHandler.do?module=delete_report&report_id=<%= v.report_id %>"><%= bnd.getString("sdp.common.delete") %></a><% } %></td></tr>
<% } %>
</table>
<% } %>
</body></html>
