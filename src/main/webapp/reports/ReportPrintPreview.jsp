<%@ page contentType="text/html; charset=UTF-8" %>
<jsp:include page="/Common.do"/>
<%-- Print preview of a report (print_preview of the report handlers): the exported page alone. --%>
<html><head><title>Report</title></head><body onload="window.print()">
<% if (request.getAttribute("report_failure") != null) { %><p><%= request.getAttribute("report_failure") %></p><% } %>
<% if (request.getAttribute("report_file") != null) { %><iframe src="<%= request.getContextPath() %>/<%= request.getAttribute("report_file") %>" width="100%" height="100%" frameborder="0"></iframe><% } %>
</body></html>
