<%@ page contentType="text/html; charset=UTF-8" import="java.util.*" %>
<jsp:include page="/Common.do"/>
<%-- New custom report (ReportHandler, start_page): the module, the report kind and title; posts show_input_page,
     which opens the wizard (ReportWizard.jsp) at the column choice (compiled ReportWizard2.jsp). --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	Map modules = (Map) request.getAttribute("module_names");
	String moduleID = String.valueOf(request.getAttribute("moduleID")); %>
<html><head><title><%= bnd.getString("sdp.header.reports") %></title></head><body>
<h2><%= bnd.getString("sdp.reports.view.newcustom") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<form action="ReportHandler.do?module=show_input_page" method="post">
<table>
<tr><td><%= bnd.getString("sdp.tasks.title") %></td><td><input type="text" name="reportTitle" value=""></td></tr>
<tr><td><%= bnd.getString("sdp.tasks.module") %></td><td><select name="moduleID">
<% for (Iterator it = modules == null ? null : modules.entrySet().iterator(); it != null && it.hasNext();) { Map.Entry e = (Map.Entry) it.next(); %>
<option value="<%= e.getKey() %>"<%= String.valueOf(e.getKey()).equals(moduleID) ? " selected" : "" %>><%= e.getValue() %></option>
<% } %>
</select></td></tr>
<tr><td><%= bnd.getString("sdp.reports.view.kind") %></td><td><select name="reportType">
<option value="Tabular Reports"><%= bnd.getString("sdp.reports.view.tabular") %></option>
<option value="Matrix Reports"><%= bnd.getString("sdp.reports.view.matrix") %></option>
</select></td></tr>
</table>
<input type="submit" value="<%= bnd.getString("sdp.purchase.view.next") %>">
</form>
</body></html>
