<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.adventnet.servicedesk.setup.form.TechnicianDefForm,com.adventnet.servicedesk.helpdesk.CommonListForm" %>
<%-- TechnicianDefAction: the support reps (TechnicianView list) and the add / edit form: the user's
     fields, additional fields, login (provideLogin "on"), roles. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	TechnicianDefForm f = (TechnicianDefForm) request.getAttribute("TechnicianDefForm");
	boolean edit = request.getAttribute("technicianID") != null;
	ArrayList userRoles = (ArrayList) request.getAttribute("userRoleArrayList"); %>
<html><head><title><%= bnd.getString("sdp.admin.leftpanel.users.technician") %></title></head><body>
<h2><%= bnd.getString("sdp.admin.leftpanel.users.technician") %><%= edit ? ": " + request.getAttribute("technicianName") : "" %></h2>
<p><a href="AdminHome.do"><%= bnd.getString("sdp.admin.header.home") %></a> | <a href="TechnicianDef.do"><%= bnd.getString("sdp.admin.leftpanel.users.technician") %></a></p>
<jsp:include page="/jsp/Messages.jsp"/>
<jsp:include page="/setup/WizardButtons.jsp"/>
<form action="TechnicianDef.do" method="post">
<input type="hidden" name="userID" value="<%= edit ? String.valueOf(request.getAttribute("technicianID")) : "" %>">
<% if (request.getAttribute("frm") != null) { %><input type="hidden" name="frm" value="<%= request.getAttribute("frm") %>"><% } %>
<table>
<jsp:include page="/setup/UserFields.jsp"><jsp:param name="form" value="TechnicianDefForm"/></jsp:include>
<jsp:include page="/setup/UDFFields.jsp"><jsp:param name="attr" value="techUDFProps"/></jsp:include>
<tr><td><%= bnd.getString("sdp.setup.view.providelogin") %></td><td><input type="checkbox" name="provideLogin" value="on"<%= f != null && f.getProvideLogin() != null ? " checked" : "" %>></td></tr>
<tr><td><%= bnd.getString("sdp.admin.leftpanel.users.role") %></td><td><select name="assignedRoles" multiple size="5">
<% ArrayList roles = (ArrayList) request.getAttribute("roleArrayList");
	for (int i = 0; roles != null && i < roles.size(); i++) { CommonListForm r = (CommonListForm) roles.get(i);
		boolean has = false;
		for (int k = 0; userRoles != null && k < userRoles.size(); k++) { has |= r.getId().equals(((CommonListForm) userRoles.get(k)).getId()); } %>
<option value="<%= r.getId() %>"<%= has ? " selected" : "" %>><%= r.getName() %></option><% } %>
</select></td></tr>
</table>
<% if (edit) { %>
<input type="submit" name="updateButton" value="<%= bnd.getString("sdp.common.save") %>">
<input type="submit" name="updateAndAddNew" value="<%= bnd.getString("sdp.setup.view.saveandaddnew") %>">
<input type="submit" name="cancel" value="<%= bnd.getString("sdp.common.cancel") %>">
<% } else { %>
<input type="submit" name="addButton" value="<%= bnd.getString("sdp.setup.view.add") %>">
<input type="submit" name="addAndAddNew" value="<%= bnd.getString("sdp.setup.view.addandaddnew") %>">
<% } %>
</form>
<jsp:include page="/TechnicianView.cc"/>
</body></html>
