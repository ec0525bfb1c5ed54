<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.adventnet.servicedesk.workorder.form.ReplyTemplateForm" %>
<jsp:include page="/Common.do"/>
<%-- New or edited reply template (ReplyTemplateAction success; temID when edited): ReplyTemplateForm;
     the variables that may be used (columnNames1 for the subject, columnNames2 for the content);
     posts templateName, description, subject, content, checkbox (public) and save or update (with
     templateID) or cancel to ReplyTemplateView.do. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	ReplyTemplateForm f = (ReplyTemplateForm) request.getAttribute("ReplyTemplateForm");
	Object temID = request.getAttribute("temID"); %>
<html>
<head><title><%= bnd.getString("sdp.requests.viewrequest.replytemplate") %></title></head>
<body>
<p><a href="ReplyTemplateView.do"><%= bnd.getString("sdp.requests.viewrequest.replytemplate") %></a></p>
<jsp:include page="/jsp/Messages.jsp"/>
<form action="ReplyTemplateView.do" method="post">
<% if (temID != null) { %><input type="hidden" name="templateID" value="<%= temID %>"><% } %>
<table>
<tr><td><%= bnd.getString("sdp.common.name") %></td><td><input type="text" name="templateName" value="<%= f.getTemplateName() == null ? "" : f.getTemplateName() %>"></td></tr>
<tr><td><%= bnd.getString("sdp.common.description") %></td><td><input type="text" name="description" size="60" value="<%= f.getDescription() == null ? "" : f.getDescription() %>"></td></tr>
<tr><td><%= bnd.getString("sdp.common.subject") %></td><td><input type="text" name="subject" size="60" value="<%= f.getSubject() == null ? "" : f.getSubject() %>"></td></tr>
<tr><td><%= bnd.getString("sdp.common.desc") %></td><td><textarea name="content" rows="8" cols="60"><%= f.getContent() == null ? "" : f.getContent() %></textarea></td></tr>
<tr><td></td><td><input type="checkbox" name="checkbox" value="true"<%= f.getCheckbox() != null && !f.getCheckbox().equals("") && !f.getCheckbox().equals("false") ? " checked" : "" %>> <%= bnd.getString("sdp.requests.viewrequest.notespublic") %></td></tr>
</table>
<p>
<%
	List vars = (List) request.getAttribute("columnNames2");
	for (int i = 0; vars != null && i < vars.size(); i++) {
		com.adventnet.servicedesk.helpdesk.CommonListForm v = (com.adventnet.servicedesk.helpdesk.CommonListForm) vars.get(i);
%><%= v.getId() %> (<%= v.getName() %>) <%
	}
%></p>
<input type="submit" name="<%= temID != null ? "update" : "save" %>" value="<%= bnd.getString("sdp.common.save") %>">
<input type="submit" name="cancel" value="<%= bnd.getString("sdp.common.cancel") %>">
</form>
</body>
</html>
