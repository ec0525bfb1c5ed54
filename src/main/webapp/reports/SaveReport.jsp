<%@ page contentType="text/html; charset=UTF-8" import="java.util.*" %>
<jsp:include page="/Common.do"/>
<%-- Saving a report (save_report, save_report_as, show_save_page of the report handlers; duplicate_report):
     name, description, folder (all_folder_names, id -> name), visibility. An audit report is saved by
     AuditReportHandler, a copy by create_duplicate_report, others by ReportHandler save_report_as, which
     answers "success_<report id>" or the failure. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	Map folders = (Map) request.getAttribute("all_folder_names");
	String handler = String.valueOf(request.getAttribute("javax.servlet.forward.servlet_path"));
	String target = request.getAttribute("createduplicate") != null ? "ReportHandler.do?module=create_duplicate_report"
		: handler.startsWith("/AuditReportHandler") ? "AuditReportHandler.do?module=save_report_as" : "ReportHandler.do?module=save_report_as";
	Object name = request.getAttribute("duplicateReportName"); %>
<html><head><title><%= bnd.getString("sdp.header.reports") %></title></head><body>
<h2><%= bnd.getString("sdp.common.save") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<form action="<%= target %>" method="post">
<table>
<tr><td><%= bnd.getString("sdp.common.name") %></td><td><input type="text" name="reportName" value="<%= name == null ? "" : name %>"></td></tr>
<tr><td><%= bnd.getString("sdp.common.description") %></td><td><textarea name="desc"></textarea></td></tr>
<tr><td><%= bnd.getString("sdp.reports.view.folder") %></td><td><select name="folderId">
<% for (Iterator it = folders == null ? null : folders.entrySet().iterator(); it != null && it.hasNext();) { Map.Entry e = (Map.Entry) it.next(); %><option value="<%= e.getKey() %>"><%= e.getValue() %></option><% } %>
</select> <a href="ReportHandler.do?module=edit_folder"><%= bnd.getString("sdp.reports.view.newfolder") %></a></td></tr>
<tr><td></td><td><input type="radio" name="ispublic" value="public" checked><%= bnd.getString("sdp.reports.view.public") %> <input type="radio" name="ispublic" value="private"><%= bnd.getString("sdp.reports.view.private") %></td></tr>
</table>
<input type="submit" value="<%= bnd.getString("sdp.common.save") %>">
</form>
</body></html>
