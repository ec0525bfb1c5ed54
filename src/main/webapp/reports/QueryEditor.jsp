<%@ page contentType="text/html; charset=UTF-8" %>
<jsp:include page="/Common.do"/>
<%-- Query report editor (ReportHandler show_query_editor, edit_qreport): a title and a SELECT to run as a report
     (run_query_editor_query, which shows it as a report page). --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	String query = request.getParameter("query"); %>
<html><head><title><%= bnd.getString("sdp.header.reports") %></title></head><body>
<h2><%= bnd.getString("sdp.reports.view.query") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<form action="ReportHandler.do?module=run_query_editor_query" method="post">
<%= bnd.getString("sdp.common.title") %> <input type="text" name="reportTitle" value=""><br>
<textarea name="query" rows="10" cols="100"><%= query == null ? "" : query.replace("&", "&amp;").replace("<", "&lt;") %></textarea><br>
<input type="submit" value="<%= bnd.getString("sdp.reports.view.run") %>">
</form>
</body></html>
