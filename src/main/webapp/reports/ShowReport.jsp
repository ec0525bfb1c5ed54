<%@ page contentType="text/html; charset=UTF-8" import="java.util.*" %>
<%-- A generated report (ReportHandler / SummaryReportHandler / AuditReportHandler: show_report_page,
     generate_matrix_report): the exported page (written into the web root), its paging, print preview and save. --%>
<jsp:include page="/Common.do"/>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	String handler = String.valueOf(request.getAttribute("javax.servlet.forward.servlet_path")).substring(1);
	Object file = request.getAttribute("report_file");
	int pages = 0, index = 0;
	try { pages = Integer.parseInt(String.valueOf(request.getAttribute("TOTAL_PAGES"))); index = Integer.parseInt(String.valueOf(request.getAttribute("PAGE_INDEX"))); } catch (NumberFormatException e) { } %>
<html><head><title><%= bnd.getString("sdp.header.reports") %></title></head><body>
<jsp:include page="/jsp/Messages.jsp"/>
<p><a href="ReportHome.do?module=reportlistview&viewName=all_reports"><%= bnd.getString("sdp.header.reports") %></a>
 | <a href="<%= handler %>?module=print_preview" target="_blank"><%= bnd.getString("sdp.servicecontract.viewcon.print") %></a>
 | <a href="<%= handler %>?module=save_report"><%= bnd.getString("sdp.common.save") %></a>
<% for (String type : request.getAttribute("fromAuditReport") != null ? new String[0] : new String[] {"HTML", "PDF", "CSV", "XLS"}) { %> | <a href="<%= handler %>?module=export&file_type=<%= type %>"><%= type %></a><% } %>
<% if (Boolean.TRUE.equals(request.getAttribute("graph_view_status"))) { %> | <a href="ReportHandler.do?module=graph_view&module_id=<%= request.getParameter("moduleID") != null ? request.getParameter("moduleID") : request.getAttribute("module_id") != null ? request.getAttribute("module_id")
	: com.adventnet.servicedesk.reports.utils.DesignerObject.getDesignerObject(com.adventnet.servicedesk.utils.ServiceDeskUtil.getInstance().getLoggedInUserID(request)).getModuleID() %>"><%= bnd.getString("sdp.reports.view.graph") %></a><% } %></p>
<% if (request.getAttribute("report_failure") != null) { %><p><%= request.getAttribute("report_failure") %></p><% }
	if (file != null) { %>
<% if (pages > 1) { %><p>
<% if (index > 0) { %><a href="<%= handler %>?module=generate_next_report_page&TOTAL_PAGES=<%= pages %>&PAGE_INDEX=<%= index - 1 %>"><%= bnd.getString("sdp.reports.customReport.previouspage") %></a><% } %>
 <%= index + 1 %> <%= bnd.getString("sdp.common.navigation.of") %> <%= pages %>
<% if (index + 1 < pages) { %><a href="<%= handler %>?module=generate_next_report_page&TOTAL_PAGES=<%= pages %>&PAGE_INDEX=<%= index + 1 %>"><%= bnd.getString("sdp.reports.customReport.nextpage") %></a><% } %></p><% } %>
<iframe src="<%= request.getContextPath() %>/<%= file %>" width="100%" height="600"></iframe>
<% } %>
</body></html>
