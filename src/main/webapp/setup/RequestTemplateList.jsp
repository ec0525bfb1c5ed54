<%@ page contentType="text/html; charset=UTF-8" import="com.adventnet.model.table.CVTableModelImpl" %>
<%-- RequestTemplateAction: the request templates (templateModel: TEMPLATEID, TEMPLATENAME, COMMENTS,
     FIRST_NAME of the creator, ...), each to edit (mode=edit&id); new (mode=add); delete the chosen
     (checkbox, deleteRequestTemplate). --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	CVTableModelImpl model = (CVTableModelImpl) request.getAttribute("templateModel");
	int n = model == null ? 0 : model.getRowCount(); %>
<html><head><title><%= bnd.getString("sdp.admin.requesttemplate1") %></title></head><body>
<h2><%= bnd.getString("sdp.admin.requesttemplate1") %></h2>
<p><a href="AdminHome.do"><%= bnd.getString("sdp.admin.header.home") %></a> | <a href="RequestTemplate.do?mode=add"><%= bnd.getString("sdp.setup.view.add") %></a></p>
<jsp:include page="/jsp/Messages.jsp"/>
<jsp:include page="/setup/WizardButtons.jsp"/>
<form action="RequestTemplate.do" method="post">
<table border="1">
<tr><th></th><th><%= bnd.getString("sdp.admin.common.name") %></th><th><%= bnd.getString("sdp.admin.common.description") %></th><th><%= bnd.getString("sdp.common.by") %></th></tr>
<% for (int r = 0; r < n; r++) { Object id = model.getValueAt(r, model.getColumnIndex("TEMPLATEID"));
	Object c = model.getValueAt(r, model.getColumnIndex("COMMENTS")), by = model.getValueAt(r, model.getColumnIndex("FIRST_NAME")); %>
<tr><td><input type="checkbox" name="checkbox" value="<%= id %>"></td>
<td><a href="RequestTemplate.do?mode=edit&amp;id=<%= id %>"><%= model.getValueAt(r, model.getColumnIndex("TEMPLATENAME")) %></a></td><td><%= c == null ? "" : c %></td><td><%= by == null ? "" : by %></td></tr>
<% }
	if (n == 0) { %><tr><td colspan="4"><%= bnd.getString("sdp.admin.common.nodefinitions") %></td></tr><% } %>
</table>
<input type="submit" name="deleteRequestTemplate" value="<%= bnd.getString("sdp.common.delete") %>">
</form>
</body></html>
