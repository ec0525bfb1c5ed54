<%@ page contentType="text/html; charset=UTF-8" import="java.util.*" %>
<jsp:include page="/Common.do"/>
<%-- The custom report wizard (ReportHandler show_input_page, show_grouping_page, show_summary_page, show_graph_page,
     show_filter_page): the step page named by "step" inside the wizard's form with what the earlier steps posted;
     Next opens the following step, Run Report the report (show_report_page). --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	String step = request.getParameter("step");
	int at = Arrays.asList(new String[] {"ReportWizard2.jsp", "ReportWizard3.jsp", "ReportWizard4.jsp", "ReportWizard5.jsp"}).indexOf(step);
	String[] next = {"show_grouping_page", "show_summary_page", "show_graph_page", "show_filter_page"}; %>
<html><head><title><%= bnd.getString("sdp.header.reports") %></title>
<script type="text/javascript" src="/scripts/common.js"></script>
<script>
function selectColumns(f) { var l = f.elements['displayColumnList']; for (var i = 0; l && l.options && i < l.options.length; i++) { l.options[i].selected = true; } }
</script></head><body>
<h2><%= bnd.getString("sdp.reports.view.newcustom") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<form action="ReportHandler.do" method="post" onsubmit="selectColumns(this)">
<% for (Enumeration names = request.getParameterNames(); names.hasMoreElements();) { String n = (String) names.nextElement();
	String[] values = n.equals("module") || n.equals("step") ? new String[0] : request.getParameterValues(n);
	for (int i = 0; i < values.length; i++) { %><input type="hidden" name="<%= n %>" value="<%= values[i].replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;") %>">
<% } } %>
<jsp:include page="<%= step %>"/>
<% if (at >= 0) { %><button type="submit" name="module" value="<%= next[at] %>"><%= bnd.getString("sdp.purchase.view.next") %></button><% } %>
<button type="submit" name="module" value="show_report_page"><%= bnd.getString("sdp.reports.view.run") %></button>
</form>
</body></html>
