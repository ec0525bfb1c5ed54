<%@ page contentType="text/html; charset=UTF-8" import="java.util.*" %>
<jsp:include page="/Common.do"/>
<%-- Summary report, its sub reports (SummaryReportHandler show_available_subreports): the module's sub reports
     (sub_reports, id -> title) to tick, those chosen before (selected_sub_reports); posts show_criteria_page. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	Map subs = (Map) request.getAttribute("sub_reports");
	List chosen = (List) request.getAttribute("selected_sub_reports"); %>
<html><head><title><%= bnd.getString("sdp.header.reports") %></title></head><body>
<h2><%= bnd.getString("sdp.reports.view.summary") %>: <%= bnd.getString("sdp.reports.view.subreports") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<form action="SummaryReportHandler.do?module=show_criteria_page" method="post">
<% for (Iterator it = subs == null ? null : subs.entrySet().iterator(); it != null && it.hasNext();) { Map.Entry e = (Map.Entry) it.next(); %>
<input type="checkbox" name="displaySubReportList" value="<%= e.getKey() %>"<%= chosen != null && chosen.contains(Long.valueOf(String.valueOf(e.getKey()))) ? " checked" : "" %>> <%= e.getValue() %><br>
<% } %>
<input type="submit" value="<%= bnd.getString("sdp.purchase.view.next") %>">
</form>
</body></html>
