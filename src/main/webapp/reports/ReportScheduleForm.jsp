<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.adventnet.persistence.Row,com.adventnet.servicedesk.reports.utils.ReportHomeView,com.adventnet.servicedesk.reports.form.ReportSchedulerForm" %>
<jsp:include page="/Common.do"/>
<%-- A report schedule, new or to edit (ReportScheduler schedule_page: the reports by folder, report_home_view;
     when editing instance_id, schedule_general_info and the form's times): the report, mail address, subject,
     message, format and when (once, daily, weekly, monthly); posts mode=save, or mode=update with instance_id. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	Map folders = (Map) request.getAttribute("report_home_view");
	Row info = (Row) request.getAttribute("schedule_general_info");
	ReportSchedulerForm f = (ReportSchedulerForm) request.getAttribute("ReportSchedulerForm");
	Object ins = request.getAttribute("instance_id");
	String report = info != null ? String.valueOf(info.get("REPORTID")) : String.valueOf(request.getAttribute("selectedreport_id"));
	String type = f == null || f.getScheduleType() == null ? "Once" : f.getScheduleType();
	List days = f == null || f.getSelectedDays() == null ? new ArrayList() : Arrays.asList(f.getSelectedDays());
	List months = f == null || f.getSelectedMonths() == null ? new ArrayList() : Arrays.asList(f.getSelectedMonths()); %>
<html><head><title><%= bnd.getString("sdp.reports.view.schedule") %></title></head><body>
<h2><%= bnd.getString("sdp.reports.view.schedulenew") %></h2>
<% if (request.getAttribute("error") != null) { %><p><%= request.getAttribute("error") %></p><% } %>
<form action="ReportScheduler.do?mode=<%= ins == null ? "save" : "update&instance_id=" + ins %>" method="post">
<table>
<tr><td><%= bnd.getString("sdp.reports.view.report") %></td><td><select name="reportName">
<% for (Iterator it = folders == null ? null : folders.values().iterator(); it != null && it.hasNext();) { for (Iterator r = ((Vector) it.next()).iterator(); r.hasNext();) { ReportHomeView v = (ReportHomeView) r.next(); %>
<option value="<%= v.report_id %>"<%= String.valueOf(v.report_id).equals(report) ? " selected" : "" %>><%= v.report_name %></option><% } } %>
</select></td></tr>
<tr><td><%= bnd.getString("sdp.reports.view.mailto") %></td><td><input type="text" name="to" value="<%= info == null ? "" : info.get("MAILID") %>"></td></tr>
<tr><td><%= bnd.getString("sdp.common.subject") %></td><td><input type="text" name="subject" value="<%= info == null ? "" : info.get("SUBJECT") %>"></td></tr>
<tr><td><%= bnd.getString("sdp.reports.view.message") %></td><td><textarea name="message"><%= info == null ? "" : info.get("MESSAGE") %></textarea></td></tr>
<tr><td><%= bnd.getString("sdp.reports.view.format") %></td><td><select name="format"><% for (String t : new String[] {"PDF", "HTML", "INLINEHTML", "CSV", "XLS"}) { %><option<%= info != null && t.equals(info.get("REPORT_TYPE")) ? " selected" : "" %>><%= t %></option><% } %></select></td></tr>
<tr><td><%= bnd.getString("sdp.reports.view.when") %></td><td><% for (String t : new String[] {"Once", "Daily", "Weekly", "Monthly"}) { %><input type="radio" name="scheduleType" value="<%= t %>"<%= t.equals(type) ? " checked" : "" %>><%= t %> <% } %></td></tr>
<tr><td>Once / Daily: <%= bnd.getString("sdp.reports.view.date") %>, <%= bnd.getString("sdp.reports.view.time") %></td><td>
<input type="text" size="10" name="onceDate" value="<%= f == null || f.getOnceDate() == null ? "" : f.getOnceDate() %>"> <input type="text" size="2" name="onceHours" value="<%= f == null || f.getOnceHours() == null ? "0" : f.getOnceHours() %>"> <input type="text" size="2" name="onceMinutes" value="<%= f == null || f.getOnceMinutes() == null ? "0" : f.getOnceMinutes() %>"> /
<input type="text" size="10" name="dailyDate" value="<%= f == null || f.getDailyDate() == null ? "" : f.getDailyDate() %>"> <input type="text" size="2" name="dailyHours" value="<%= f == null || f.getDailyHours() == null ? "0" : f.getDailyHours() %>"> <input type="text" size="2" name="dailyMinutes" value="<%= f == null || f.getDailyMinutes() == null ? "0" : f.getDailyMinutes() %>"></td></tr>
<tr><td>Weekly: <%= bnd.getString("sdp.reports.view.days") %>, <%= bnd.getString("sdp.reports.view.time") %></td><td>
<% String[] dayNames = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"}; for (int d = 0; d < 7; d++) { %><input type="checkbox" name="selectedDays" value="<%= d + 1 %>"<%= days.contains(String.valueOf(d + 1)) ? " checked" : "" %>><%= dayNames[d] %> <% } %>
<input type="text" size="2" name="weeklyHours" value="<%= f == null || f.getWeeklyHours() == null ? "0" : f.getWeeklyHours() %>"> <input type="text" size="2" name="weeklyMinutes" value="<%= f == null || f.getWeeklyMinutes() == null ? "0" : f.getWeeklyMinutes() %>"></td></tr>
<tr><td>Monthly: <%= bnd.getString("sdp.reports.view.months") %>, <%= bnd.getString("sdp.reports.view.monthday") %>, <%= bnd.getString("sdp.reports.view.time") %></td><td>
<% for (int m = 0; m < 12; m++) { %><input type="checkbox" name="selectedMonths" value="<%= m %>"<%= months.contains(String.valueOf(m)) ? " checked" : "" %>><%= m + 1 %> <% } %>
<input type="hidden" name="weekOrDay" value="Day"><input type="text" size="2" name="dayOfMonth" value="<%= f == null || f.getDayOfMonth() == null ? "1" : f.getDayOfMonth() %>">
<input type="text" size="2" name="monthlyHours" value="<%= f == null || f.getMonthlyHours() == null ? "0" : f.getMonthlyHours() %>"> <input type="text" size="2" name="monthlyMinutes" value="<%= f == null || f.getMonthlyMinutes() == null ? "0" : f.getMonthlyMinutes() %>"></td></tr>
</table>
<input type="submit" value="<%= bnd.getString("sdp.common.save") %>">
</form>
</body></html>
