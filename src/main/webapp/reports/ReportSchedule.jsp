<%@ page contentType="text/html; charset=UTF-8" import="javax.swing.table.AbstractTableModel" %>
<jsp:include page="/Common.do"/>
<%-- Scheduled reports of the user (ReportScheduler schedule_home, failure: scheduleCVModel; error when no
     outgoing mail server is set): each with edit and delete (mode=edit / delete, instance_id), and a new one. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	AbstractTableModel m = (AbstractTableModel) request.getAttribute("scheduleCVModel");
	String[] shown = {"Name", "Report Name", "Report Type", "Send To", "Start Time", "End Time"}; %>
<html><head><title><%= bnd.getString("sdp.reports.view.schedule") %></title></head><body>
<h2><%= bnd.getString("sdp.reports.view.schedule") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<% if (request.getAttribute("error") != null) { %><p><%= bnd.getString("sdp.common.mail.serverErr") %></p><% } %>
<p><a href="ReportHandler.do"><%= bnd.getString("sdp.header.reports") %></a> | <a href="ReportScheduler.do?mode=new"><%= bnd.getString("sdp.reports.view.schedulenew") %></a></p>
<table border="1">
<tr><% for (int c = 0; c < shown.length; c++) { %><th><%= shown[c] %></th><% } %><th></th></tr>
<% for (int r = 0; m != null && r < m.getRowCount(); r++) { Object ins = m.getValueAt(r, m.findColumn("Instance ID")); %>
<tr><% for (int c = 0; c < shown.length; c++) { Object v = m.getValueAt(r, m.findColumn(shown[c])); %><td><%= v instanceof Long && shown[c].endsWith("Time") ? (Object) new java.util.Date(((Long) v).longValue()) : v == null ? "" : v %></td><% } %>
<td><a href="ReportScheduler.do?mode=edit&instance_id=<%= ins %>"><%= bnd.getString("sdp.common.edit") %></a>
 <a href="ReportScheduler.do?mode=delete&instance_id=<%= ins %>"><%= bnd.getString("sdp.common.delete") %></a></td></tr>
<% } %>
</table>
</body></html>
