<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.adventnet.servicedesk.helpdesk.CommonListForm" %>
<%-- GroupEmailAction: the groups' mail addresses (groupEmailModel; delete: mode=delete&id) and the form that sets
     a group's addresses (groupID from "groupArrayList", saveButton). --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request); %>
<html><head><title><%= bnd.getString("sdp.admin.leftpanel.helpdesk.queueemail") %></title></head><body>
<h2><%= bnd.getString("sdp.admin.leftpanel.helpdesk.queueemail") %></h2>
<p><a href="AdminHome.do"><%= bnd.getString("sdp.admin.header.home") %></a></p>
<jsp:include page="/jsp/Messages.jsp"/>
<jsp:include page="/setup/WizardButtons.jsp"/>
<form action="GroupEmail.do" method="post">
<table>
<tr><td><%= bnd.getString("sdp.admin.leftpanel.helpdesk.queues") %></td><td><select name="groupID">
<% ArrayList groups = (ArrayList) request.getAttribute("groupArrayList");
	for (int i = 0; groups != null && i < groups.size(); i++) { CommonListForm g = (CommonListForm) groups.get(i); %><option value="<%= g.getId() %>"><%= g.getName() %></option><% } %>
</select></td></tr>
<tr><td><%= bnd.getString("sdp.setup.view.group.emails") %></td><td><input type="text" name="email"></td></tr>
</table>
<input type="submit" name="saveButton" value="<%= bnd.getString("sdp.common.save") %>">
</form>
<jsp:include page="/setup/ModelList.jsp"><jsp:param name="model" value="groupEmailModel"/><jsp:param name="action" value="GroupEmail.do"/><jsp:param name="idColumn" value="QUEUEEMAILID"/></jsp:include>
</body></html>
