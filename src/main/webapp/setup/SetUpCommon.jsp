<%@ page contentType="text/html; charset=UTF-8" import="org.apache.commons.beanutils.PropertyUtils" %>
<%-- Shared by the admin definition pages whose form has add / update / cancel buttons (addButton,
     addAndAddNew, updateButton, updateAndAddNew, cancel): parameters "title" (bundle key), "action"
     (X.do), "model" (request attribute of the list, see ModelList.jsp), "form" (bean name, default
     SetUpCommonForm), "idField" (the form's id property, default itemID; editing when it is set, or when the request
     attribute "editAttr" is),
     "nameLabel" (retitles the name field), "noName" (no name / description fields), "udf" (request
     attribute of the additional fields, see UDFFields.jsp), "select" (property:list attribute of
     CommonListForm entries:bundle key,...), and the further
     fields as "property:bundle key,..." in "text" (text fields), "pass" (password fields), "area" (text
     areas) and "check" (check boxes sending "true"). --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	Object f = request.getAttribute(request.getParameter("form") == null ? "SetUpCommonForm" : request.getParameter("form"));
	String action = request.getParameter("action");
	String idField = request.getParameter("idField") == null ? "itemID" : request.getParameter("idField");
	Object id = f == null ? null : PropertyUtils.getProperty(f, idField);
	boolean edit = id != null && id.toString().length() > 0 || request.getParameter("editAttr") != null && request.getAttribute(request.getParameter("editAttr")) != null;
	String modelName = request.getParameter("model");
	String[] kinds = {"text", "pass", "area", "check"};
	if (request.getParameter("noName") == null) { kinds = new String[] {"name", "text", "pass", "area", "check"}; }
	java.util.List zero = java.util.Arrays.asList((request.getParameter("zero") == null ? "" : request.getParameter("zero")).split(",")); %>
<html><head><title><%= bnd.getString(request.getParameter("title")) %></title></head><body>
<h2><%= bnd.getString(request.getParameter("title")) %></h2>
<p><a href="AdminHome.do"><%= bnd.getString("sdp.admin.header.home") %></a> | <a href="<%= action %>"><%= bnd.getString(request.getParameter("title")) %></a></p>
<jsp:include page="/jsp/Messages.jsp"/>
<jsp:include page="/setup/WizardButtons.jsp"/>
<form action="<%= action %>" method="post">
<input type="hidden" name="<%= idField %>" value="<%= edit ? id : "" %>">
<% String[] hid = request.getParameter("hidden") == null ? new String[0] : request.getParameter("hidden").split(",");
	for (int i = 0; i < hid.length; i++) { Object hv = PropertyUtils.isReadable(f, hid[i]) ? PropertyUtils.getProperty(f, hid[i]) : request.getParameter(hid[i]); %>
<input type="hidden" name="<%= hid[i] %>" value="<%= hv == null ? "" : hv %>"><% } %>
<table>
<% for (int k = 0; k < kinds.length; k++) {
	String list = "name".equals(kinds[k]) ? "name:" + (request.getParameter("nameLabel") == null ? "sdp.admin.common.name" : request.getParameter("nameLabel")) + ",description:sdp.admin.common.description" : request.getParameter(kinds[k]);
	String[] fields = list == null ? new String[0] : list.split(",");
	for (int i = 0; i < fields.length; i++) {
		String prop = fields[i].split(":")[0];
		Object v = f == null ? null : PropertyUtils.getProperty(f, prop);
		String val = v == null ? "" : v.toString();
		if (val.length() == 0 && zero.contains(prop)) { val = "0"; } %>
<tr><td><%= bnd.getString(fields[i].split(":")[1]) %></td><td>
<% if ("check".equals(kinds[k])) { %><input type="checkbox" name="<%= prop %>" value="true"<%= "true".equalsIgnoreCase(val) ? " checked" : "" %>>
<% } else if ("area".equals(kinds[k]) || "description".equals(prop)) { %><textarea name="<%= prop %>"><%= val %></textarea>
<% } else { %><input type="<%= "pass".equals(kinds[k]) ? "password" : "text" %>" name="<%= prop %>" value="<%= val %>"><% } %></td></tr>
<% } }
	if (edit && f != null && PropertyUtils.isReadable(f, "isDeleted")) { %><tr><td><%= bnd.getString("sdp.setup.view.deleted") %></td><td><input type="checkbox" name="isDeleted" value="true"<%= "true".equals(PropertyUtils.getProperty(f, "isDeleted")) ? " checked" : "" %>></td></tr><% } %>
<% String[] sels = request.getParameter("select") == null ? new String[0] : request.getParameter("select").split(",");
	for (int i = 0; i < sels.length; i++) { String[] s = sels[i].split(":");
		Object v = PropertyUtils.getProperty(f, s[0]);
		java.util.List l = (java.util.List) request.getAttribute(s[1]); %>
<tr><td><%= bnd.getString(s[2]) %></td><td><select name="<%= s[0] %>"><option value=""><%= bnd.getString("sdp.common.none") %></option>
<% for (int k = 0; l != null && k < l.size(); k++) { com.adventnet.servicedesk.helpdesk.CommonListForm o = (com.adventnet.servicedesk.helpdesk.CommonListForm) l.get(k); %><option value="<%= o.getId() %>"<%= o.getId().equals(v) ? " selected" : "" %>><%= o.getName() %></option><% } %></select></td></tr>
<% }
	String udf = request.getParameter("udf");
	if (udf != null) { %><jsp:include page="/setup/UDFFields.jsp"><jsp:param name="attr" value="<%= udf %>"/></jsp:include><% } %>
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
<% if (modelName != null) { %><jsp:include page="/setup/ModelList.jsp"><jsp:param name="model" value="<%= modelName %>"/><jsp:param name="action" value="<%= action %>"/></jsp:include><% } %>
</body></html>
