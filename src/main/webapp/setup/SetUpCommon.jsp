<%@ page contentType="text/html; charset=UTF-8" import="com.adventnet.servicedesk.setup.form.SetUpCommonForm,org.apache.commons.beanutils.PropertyUtils" %>
<%-- Shared by the name-and-description admin pages whose action uses SetUpCommonForm (level, mode,
     industry, product type, time entry type, support plan type, location, contract service):
     parameters "title" (bundle key), "action" (X.do) and "model" (request attribute of the list);
     for a form that extends it, "form" (its bean name) and the further fields as "property:bundle key,..."
     in "text" (text fields) and "check" (check boxes sending "true"); "nameLabel" retitles the name field. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	SetUpCommonForm f = (SetUpCommonForm) request.getAttribute(request.getParameter("form") == null ? "SetUpCommonForm" : request.getParameter("form"));
	String action = request.getParameter("action");
	boolean edit = f != null && f.getItemID() != null && f.getItemID().length() > 0;
	String modelName = request.getParameter("model"); %>
<html><head><title><%= bnd.getString(request.getParameter("title")) %></title></head><body>
<h2><%= bnd.getString(request.getParameter("title")) %></h2>
<p><a href="AdminHome.do"><%= bnd.getString("sdp.admin.header.home") %></a></p>
<jsp:include page="/jsp/Messages.jsp"/>
<form action="<%= action %>" method="post">
<input type="hidden" name="itemID" value="<%= edit ? f.getItemID() : "" %>">
<table>
<tr><td><%= bnd.getString(request.getParameter("nameLabel") == null ? "sdp.admin.common.name" : request.getParameter("nameLabel")) %> *</td><td><input type="text" name="name" value="<%= f == null || f.getName() == null ? "" : f.getName() %>"></td></tr>
<tr><td><%= bnd.getString("sdp.admin.common.description") %></td><td><textarea name="description"><%= f == null || f.getDescription() == null ? "" : f.getDescription() %></textarea></td></tr>
<% for (int k = 0; k < 2; k++) {
	String list = request.getParameter(k == 0 ? "text" : "check");
	String[] fields = list == null ? new String[0] : list.split(",");
	for (int i = 0; i < fields.length; i++) {
		String prop = fields[i].split(":")[0];
		Object v = f == null ? null : PropertyUtils.getProperty(f, prop); %>
<tr><td><%= bnd.getString(fields[i].split(":")[1]) %></td><td><% if (k == 0) { %><input type="text" name="<%= prop %>" value="<%= v == null ? "" : v %>"><% } else { %><input type="checkbox" name="<%= prop %>" value="true"<%= "true".equalsIgnoreCase(String.valueOf(v)) ? " checked" : "" %>><% } %></td></tr>
<% } } %>
<% if (edit) { %><tr><td><%= bnd.getString("sdp.setup.view.deleted") %></td><td><input type="checkbox" name="isDeleted" value="true"<%= "true".equals(f.getIsDeleted()) ? " checked" : "" %>></td></tr><% } %>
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
<jsp:include page="/setup/ModelList.jsp"><jsp:param name="model" value="<%= modelName %>"/><jsp:param name="action" value="<%= action %>"/></jsp:include>
</body></html>
