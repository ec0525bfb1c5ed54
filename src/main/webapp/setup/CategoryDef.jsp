<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.adventnet.model.table.CVTableModelImpl,com.adventnet.servicedesk.helpdesk.CommonListForm,com.adventnet.servicedesk.setup.form.CategoryDefForm" %>
<%-- CategoryDefAction: categories, their sub-categories and items (categoryLevel root / subcategory /
     subcategoryitem): the list of the level shown ("datasource"), the add / edit form, delete. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	CategoryDefForm f = (CategoryDefForm) request.getAttribute("CategoryDefForm");
	String level = f.getCategoryLevel();
	boolean edit = request.getAttribute("update_category") != null;
	String ds = (String) request.getAttribute("datasource");
	CVTableModelImpl model = ds == null ? null : (CVTableModelImpl) request.getAttribute(ds);
	String parent = f.getParentCategory() != null ? f.getParentCategory() : f.getCatId(); %>
<html><head><title><%= bnd.getString("sdp.admin.leftpanel.helpdesk.category") %></title></head><body>
<h2><%= bnd.getString("sdp.admin.leftpanel.helpdesk.category") %></h2>
<p><a href="AdminHome.do"><%= bnd.getString("sdp.admin.header.home") %></a> | <a href="CategoryDef.do"><%= bnd.getString("sdp.admin.leftpanel.helpdesk.category") %></a>
<% if ("subcategory".equals(level)) { %> &gt; <%= session.getAttribute("subcategoryname") %><% } %>
<% if ("subcategoryitem".equals(level)) { %> &gt; <a href="CategoryDef.do?mode=show_sub_category&amp;categoryLevel=subcategory&amp;catId=<%= session.getAttribute("subcategoryid") %>"><%= session.getAttribute("subcategoryname") %></a> &gt; <%= session.getAttribute("subcategoryitemname") %><% } %></p>
<jsp:include page="/jsp/Messages.jsp"/>
<jsp:include page="/setup/WizardButtons.jsp"/>
<form action="CategoryDef.do" method="post">
<input type="hidden" name="categoryLevel" value="<%= level %>">
<input type="hidden" name="catId" value="<%= f.getCatId() == null ? "" : f.getCatId() %>">
<input type="hidden" name="parentCategory" value="<%= parent == null ? "" : parent %>">
<table>
<tr><td><%= bnd.getString("sdp.admin.common.name") %> *</td><td><input type="text" name="categoryName" value="<%= f.getCategoryName() == null ? "" : f.getCategoryName() %>"></td></tr>
<tr><td><%= bnd.getString("sdp.admin.common.description") %></td><td><textarea name="description"><%= f.getDescription() == null ? "" : f.getDescription() %></textarea></td></tr>
<% if ("root".equals(level)) { ArrayList techs = (ArrayList) request.getAttribute("techArrayList"); %>
<tr><td><%= bnd.getString("sdp.admin.leftpanel.users.technician") %></td><td><select name="technician"><option value="none"><%= bnd.getString("sdp.common.none") %></option>
<% for (int i = 0; techs != null && i < techs.size(); i++) { CommonListForm t = (CommonListForm) techs.get(i); %><option value="<%= t.getId() %>"<%= t.getId().equals(f.getTechnician()) ? " selected" : "" %>><%= t.getName() %></option><% } %>
</select></td></tr>
<% } %>
<% if (edit) { %><tr><td><%= bnd.getString("sdp.setup.view.deleted") %></td><td><input type="checkbox" name="isDeleted" value="true"<%= "true".equals(f.getIsDeleted()) ? " checked" : "" %>></td></tr><% } %>
</table>
<button type="submit" name="mode" value="<%= edit ? "update_category" : "add_category" %>"><%= bnd.getString(edit ? "sdp.common.save" : "sdp.setup.view.add") %></button>
<% if (!edit && !"subcategoryitem".equals(level)) { %><button type="submit" name="mode" value="save_add_category"><%= bnd.getString("sdp.setup.view.addandaddnew") %></button><% } %>
</form>
<form action="CategoryDef.do" method="post">
<input type="hidden" name="categoryLevel" value="<%= level %>">
<input type="hidden" name="mode" value="delete_all_category">
<input type="hidden" name="parentCategory" value="<%= parent == null ? "" : parent %>">
<table border="1">
<tr><th></th><th><%= bnd.getString("sdp.admin.common.name") %></th><th><%= bnd.getString("sdp.admin.common.description") %></th><% if ("root".equals(level)) { %><th><%= bnd.getString("sdp.admin.leftpanel.users.technician") %></th><% } %><th></th></tr>
<% int n = model == null ? 0 : model.getRowCount();
	String next = "root".equals(level) ? "subcategory" : "subcategoryitem";
	for (int r = 0; r < n; r++) {
		Object id = model.getValueAt(r, model.getColumnIndex("CATEGORYID"));
		int sp = model.getColumnIndex("Specialist");
		Object desc = model.getValueAt(r, model.getColumnIndex("Description")); %>
<tr><td><input type="checkbox" name="delete_cat" value="<%= id %>"></td>
<td><% if (!"subcategoryitem".equals(level)) { %><a href="CategoryDef.do?mode=show_sub_category&amp;categoryLevel=<%= next %>&amp;catId=<%= id %>"><%= model.getValueAt(r, model.getColumnIndex("CategoryName")) %></a><% } else { %><%= model.getValueAt(r, model.getColumnIndex("CategoryName")) %><% } %>
<%= Boolean.TRUE.equals(model.getValueAt(r, model.getColumnIndex("ISDELETED"))) ? "(" + bnd.getString("sdp.setup.view.deleted") + ")" : "" %></td>
<td><%= desc == null ? "" : desc %></td>
<% if (sp >= 0) { Object s = model.getValueAt(r, sp); %><td><%= s == null ? "" : s %></td><% } %>
<td><a href="CategoryDef.do?mode=edit_category&amp;categoryLevel=<%= level %>&amp;catId=<%= id %>&amp;parentCategory=<%= parent == null ? "" : parent %>"><%= bnd.getString("sdp.common.edit") %></a></td></tr>
<% }
	if (n == 0) { %><tr><td colspan="4"><%= bnd.getString("sdp.admin.common.nodefinitions") %></td></tr><% } %>
</table>
<input type="submit" value="<%= bnd.getString("sdp.common.delete") %>">
</form>
</body></html>
