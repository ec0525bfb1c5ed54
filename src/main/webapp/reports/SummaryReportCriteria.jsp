<%@ page contentType="text/html; charset=UTF-8" %>
<jsp:include page="/Common.do"/>
<%-- Summary report, its filter (SummaryReportHandler show_criteria_page): the date filter and criteria over the
     chosen sub reports' columns (the filter step, ReportFilter.jsp); posts show_report_page. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request); %>
<html><head><title><%= bnd.getString("sdp.header.reports") %></title></head><body>
<h2><%= bnd.getString("sdp.reports.view.summary") %>: <%= bnd.getString("sdp.common.filter") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<form action="SummaryReportHandler.do?module=show_report_page" method="post">
<jsp:include page="/reports/ReportFilter.jsp"/>
<input type="submit" value="<%= bnd.getString("sdp.reports.view.run") %>">
</form>
</body></html>
