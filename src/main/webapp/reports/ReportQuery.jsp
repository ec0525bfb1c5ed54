<%@ page contentType="text/html; charset=UTF-8" %>
<jsp:include page="/Common.do"/>
<%-- The SQL of a report (ReportHandler show_query, report_query), to edit and run in the query editor. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request); %>
<html><head><title><%= bnd.getString("sdp.header.reports") %></title></head><body>
<h2><%= bnd.getString("sdp.reports.view.query") %></h2>
<form action="ReportHandler.do?module=show_query_editor" method="post">
<textarea name="query" rows="10" cols="100"><%= String.valueOf(request.getAttribute("report_query")).replace("&", "&amp;").replace("<", "&lt;") %></textarea><br>
<input type="submit" value="<%= bnd.getString("sdp.common.edit") %>">
</form>
</body></html>
