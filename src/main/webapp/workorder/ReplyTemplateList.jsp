<%@ page contentType="text/html; charset=UTF-8" import="com.adventnet.model.table.CVTableModelImpl" %>
<jsp:include page="/Common.do"/>
<%-- Reply templates (ReplyTemplateAction showtemplates): replytemplateModel (TEMPLATEID, TEMPLATENAME,
     DESCRIPTION, FIRST_NAME of the maker), each with edit and delete; the way to a new template. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	CVTableModelImpl m = (CVTableModelImpl) request.getAttribute("replytemplateModel"); %>
<html>
<head><title><%= bnd.getString("sdp.requests.viewrequest.replytemplate") %></title></head>
<body>
<p><a href="WOListView.do"><%= bnd.getString("sdp.header.requests") %></a> | <a href="ReplyTemplateView.do?mode=newtemplate"><%= bnd.getString("sdp.header.newcannedreply") %></a></p>
<jsp:include page="/jsp/Messages.jsp"/>
<table border="1">
<tr><th><%= bnd.getString("sdp.common.name") %></th><th><%= bnd.getString("sdp.common.description") %></th><th><%= bnd.getString("sdp.common.by") %></th><th></th></tr>
<%
	if (m != null) {
		int id = m.getColumnIndex("TEMPLATEID"), name = m.getColumnIndex("TEMPLATENAME"), desc = m.getColumnIndex("DESCRIPTION"), by = m.getColumnIndex("FIRST_NAME");
		for (int i = 0; i < m.getRowCount(); i++) {
			Object d = m.getValueAt(i, desc);
%><tr><td><a href="ReplyTemplateView.do?mode=edit&id=<%= m.getValueAt(i, id) %>"><%= m.getValueAt(i, name) %></a></td><td><%= d == null ? "" : d %></td><td><%= m.getValueAt(i, by) %></td><td><a href="ReplyTemplateView.do?mode=delete&id=<%= m.getValueAt(i, id) %>"><%= bnd.getString("sdp.common.delete") %></a></td></tr>
<%
		}
	}
%>
</table>
</body>
</html>
