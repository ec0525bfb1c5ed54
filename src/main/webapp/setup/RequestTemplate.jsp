<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.adventnet.servicedesk.setup.form.RequestTemplateForm,com.adventnet.servicedesk.helpdesk.CommonListForm,org.apache.commons.beanutils.PropertyUtils" %>
<%-- RequestTemplateAction: a request template to add (mode=add, tempSave) or to change (mode=edit:
     "updateTempID"; tempUpdate, or updateTemplateNgotoRobo, with tmplId): its name, comments, whether
     requesters see it (tempStr), the request's fields with the lists the action sets, its additional
     fields ("UDFProp"); "operationState" after a save. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	RequestTemplateForm f = (RequestTemplateForm) request.getAttribute("RequestTemplateForm");
	Object tmplId = request.getAttribute("updateTempID");
	if (tmplId == null) { tmplId = request.getParameter("tmplId"); }
	String[][] lists = {{"status", "statusArrayList", "sdp.admin.leftpanel.helpdesk.status"}, {"priority", "priorityArrayList", "sdp.admin.leftpanel.helpdesk.priority"},
		{"level", "levelArrayList", "sdp.admin.leftpanel.helpdesk.level"}, {"modeID", "modeArrayList", "sdp.admin.leftpanel.helpdesk.mode"},
		{"category", "categoryArrayList", "sdp.admin.leftpanel.helpdesk.category"}}; %>
<%! static String v(Object o) { return o == null ? "" : o.toString(); } %>
<html><head><title><%= bnd.getString("sdp.admin.requesttemplate1") %></title></head><body>
<h2><%= bnd.getString("sdp.admin.requesttemplate1") %></h2>
<p><a href="AdminHome.do"><%= bnd.getString("sdp.admin.header.home") %></a> | <a href="RequestTemplate.do?mode=listview"><%= bnd.getString("sdp.admin.requesttemplate1") %></a></p>
<jsp:include page="/jsp/Messages.jsp"/>
<jsp:include page="/setup/WizardButtons.jsp"/>
<% if ("success".equals(request.getAttribute("operationState"))) { %><p><%= bnd.getString("sdp.setup.view.template.saved") %></p><% } %>
<form action="RequestTemplate.do<%= tmplId != null ? "?tmplId=" + tmplId : "" %>" method="post">
<table>
<tr><td><%= bnd.getString("sdp.admin.common.name") %> *</td><td><input type="text" name="tempName" value="<%= v(f.getTempName()) %>"></td></tr>
<tr><td><%= bnd.getString("sdp.admin.common.description") %></td><td><textarea name="tempComments"><%= v(f.getTempComments()) %></textarea></td></tr>
<tr><td><%= bnd.getString("sdp.setup.view.template.showtorequester") %></td><td><input type="checkbox" name="tempStr" value="true"<%= "true".equals(f.getTempStr()) || "true".equals(request.getAttribute("str")) ? " checked" : "" %>></td></tr>
<tr><td><%= bnd.getString("sdp.tasks.title") %></td><td><input type="text" name="title" value="<%= v(f.getTitle()) %>"></td></tr>
<tr><td><%= bnd.getString("sdp.admin.common.description") %></td><td><textarea name="description"><%= v(f.getDescription()) %></textarea></td></tr>
<% for (int i = 0; i < lists.length; i++) { Object val = PropertyUtils.getProperty(f, lists[i][0]); List l = (List) request.getAttribute(lists[i][1]); %>
<tr><td><%= bnd.getString(lists[i][2]) %></td><td><select name="<%= lists[i][0] %>"><option value="0"><%= bnd.getString("sdp.common.none") %></option>
<% for (int k = 0; l != null && k < l.size(); k++) { CommonListForm o = (CommonListForm) l.get(k); %><option value="<%= o.getId() %>"<%= o.getId().equals(val) ? " selected" : "" %>><%= o.getName() %></option><% } %></select></td></tr>
<% } %>
<jsp:include page="/setup/UDFFields.jsp"><jsp:param name="attr" value="UDFProp"/></jsp:include>
</table>
<% if (tmplId != null) { %>
<input type="submit" name="tempUpdate" value="<%= bnd.getString("sdp.common.save") %>">
<% } else { %>
<input type="submit" name="tempSave" value="<%= bnd.getString("sdp.common.save") %>">
<% } %>
<input type="submit" name="tempCancel" value="<%= bnd.getString("sdp.common.cancel") %>">
</form>
</body></html>
