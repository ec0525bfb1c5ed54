<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.adventnet.servicedesk.setup.form.RoleDefForm,org.apache.commons.beanutils.PropertyUtils" %>
<%-- RoleDefAction: the roles (roleModel) and the add / edit form: name, description, the permissions of
     each module (woControl, solutionControl, ... : permission role names) and which requests the role
     sees (showAssignedRequests Owned / All / Queue). --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	RoleDefForm f = (RoleDefForm) request.getAttribute("RoleDefForm");
	boolean edit = f.getItemID() != null && f.getItemID().length() > 0;
	String[][] groups = {{"woControl", "sdp.header.requests", "ViewRequests", "CreateRequests", "ModifyRequests", "DeleteRequests", "CloseRequest", "ForceApproval"},
		{"prControl", "sdp.setup.view.role.problems", "ViewProblems", "UpdateProblems"}, {"chControl", "sdp.setup.view.role.changes", "ViewChanges", "UpdateChanges"},
		{"assetControl", "sdp.setup.view.role.assets", "ViewInventoryAssets", "CreateInventoryAssets", "ModifyInventoryAssets", "DeleteInventoryAssets"},
		{"wsControl", "sdp.setup.view.role.workstations", "ViewInventoryWS", "CreateInventoryWS", "ModifyInventoryWS", "DeleteInventoryWS"},
		{"purchaseControl", "sdp.setup.view.role.purchase", "ViewPurchase", "CreatePurchase", "ModifyPurchase", "DeletePurchase"},
		{"contractControl", "sdp.setup.view.role.contracts", "ViewContract", "CreateContract", "ModifyContract", "DeleteContract"},
		{"servicecontractsControl", "sdp.setup.view.role.servicecontracts", "ViewServiceContract", "CreateServiceContract", "ModifyServiceContract", "DeleteServiceContract"},
		{"solutionControl", "sdp.header.solutions", "ViewSolutions", "CreateSolutions", "ModifySolutions", "DeleteSolutions", "SolutionsApprove"},
		{"reportsControl", "sdp.setup.view.role.reports", "ViewReports", "CreateReports", "ModifyReports", "DeleteReports"},
		{"accountsControl", "sdp.setup.view.role.accounts", "ViewAccounts", "CreateAccounts", "ModifyAccounts", "DeleteAccounts"}};
	Object shown = request.getAttribute("showAssignedRequests");
	if (shown == null) { shown = f.getShowAssignedRequests() == null ? "All" : f.getShowAssignedRequests(); } %>
<html><head><title><%= bnd.getString("sdp.admin.leftpanel.users.role") %></title></head><body>
<h2><%= bnd.getString("sdp.admin.leftpanel.users.role") %><%= request.getAttribute("roleName") != null ? ": " + request.getAttribute("roleName") : "" %></h2>
<p><a href="AdminHome.do"><%= bnd.getString("sdp.admin.header.home") %></a> | <a href="RoleDef.do"><%= bnd.getString("sdp.admin.leftpanel.users.role") %></a></p>
<jsp:include page="/jsp/Messages.jsp"/>
<jsp:include page="/setup/WizardButtons.jsp"/>
<form action="RoleDef.do" method="post">
<input type="hidden" name="itemID" value="<%= edit ? f.getItemID() : "" %>">
<table>
<tr><td><%= bnd.getString("sdp.admin.common.name") %> *</td><td><input type="text" name="name" value="<%= f.getName() == null ? "" : f.getName() %>"></td></tr>
<tr><td><%= bnd.getString("sdp.admin.common.description") %></td><td><textarea name="description"><%= f.getDescription() == null ? "" : f.getDescription() %></textarea></td></tr>
<% for (int g = 0; g < groups.length; g++) {
	String[] have = (String[]) PropertyUtils.getProperty(f, groups[g][0]);
	List hl = have == null ? new ArrayList() : Arrays.asList(have); %>
<tr><td><%= bnd.getString(groups[g][1]) %></td><td>
<% for (int i = 2; i < groups[g].length; i++) { %><input type="checkbox" name="<%= groups[g][0] %>" value="<%= groups[g][i] %>"<%= hl.contains(groups[g][i]) ? " checked" : "" %>><%= groups[g][i] %> <% } %></td></tr>
<% } %>
<tr><td><%= bnd.getString("sdp.setup.view.role.requestscope") %></td><td>
<% String[] scopes = {"Owned", "All", "Queue"};
	for (int i = 0; i < scopes.length; i++) { %><input type="radio" name="showAssignedRequests" value="<%= scopes[i] %>"<%= scopes[i].equals(shown) ? " checked" : "" %>><%= bnd.getString("sdp.setup.view.role.scope." + scopes[i]) %> <% } %></td></tr>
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
<jsp:include page="/setup/ModelList.jsp"><jsp:param name="model" value="roleModel"/><jsp:param name="action" value="RoleDef.do"/></jsp:include>
</body></html>
