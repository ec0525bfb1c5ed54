<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.adventnet.servicedesk.setup.form.ScheduleRequestForm,com.adventnet.servicedesk.helpdesk.CommonListForm,org.apache.commons.beanutils.PropertyUtils" %>
<%-- ScheduleRequestAction: the scheduled requests (sRequestModel; edit, delete, execute) and the form:
     the request's fields (title, description, requester, status, priority, level, mode, category,
     workstation) and its schedule (enableSchedule "on" to run it; dates yyyy-mm-dd); saved with "save" (sreqID set when editing). --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	ScheduleRequestForm f = (ScheduleRequestForm) request.getAttribute("ScheduleRequestForm");
	String[][] lists = {{"status", "statusArrayList", "sdp.admin.leftpanel.helpdesk.status"}, {"priority", "priorityArrayList", "sdp.admin.leftpanel.helpdesk.priority"},
		{"level", "levelArrayList", "sdp.admin.leftpanel.helpdesk.level"}, {"modeID", "modeArrayList", "sdp.admin.leftpanel.helpdesk.mode"},
		{"category", "categoryArrayList", "sdp.admin.leftpanel.helpdesk.category"}, {"workstationID", "wsArrayList", "sdp.setup.view.role.workstations"}}; %>
<%! static String v(Object o) { return o == null ? "" : o.toString(); } %>
<html><head><title><%= bnd.getString("sdp.admin.leftpanel.helpdesk.srequest") %></title></head><body>
<h2><%= bnd.getString("sdp.admin.leftpanel.helpdesk.srequest") %></h2>
<p><a href="AdminHome.do"><%= bnd.getString("sdp.admin.header.home") %></a> | <a href="ScheduleRequest.do?mode=add"><%= bnd.getString("sdp.setup.view.add") %></a></p>
<jsp:include page="/jsp/Messages.jsp"/>
<jsp:include page="/setup/WizardButtons.jsp"/>
<form action="ScheduleRequest.do" method="post">
<input type="hidden" name="sreqID" value="<%= v(f.getSreqID()) %>">
<input type="hidden" name="reqID" value="<%= v(f.getReqID()) %>">
<table>
<tr><td><%= bnd.getString("sdp.tasks.title") %> *</td><td><input type="text" name="title" value="<%= v(f.getTitle()) %>"></td></tr>
<tr><td><%= bnd.getString("sdp.admin.common.description") %></td><td><textarea name="description"><%= v(f.getDescription()) %></textarea></td></tr>
<tr><td><%= bnd.getString("sdp.admin.leftpanel.users.requester") %></td><td><input type="text" name="reqName" value="<%= v(f.getReqName()) %>"></td></tr>
<% for (int i = 0; i < lists.length; i++) { Object val = PropertyUtils.getProperty(f, lists[i][0]); List l = (List) request.getAttribute(lists[i][1]); %>
<tr><td><%= bnd.getString(lists[i][2]) %></td><td><select name="<%= lists[i][0] %>"><option value="0"><%= bnd.getString("sdp.common.none") %></option>
<% for (int k = 0; l != null && k < l.size(); k++) { CommonListForm o = (CommonListForm) l.get(k); %><option value="<%= o.getId() %>"<%= o.getId().equals(val) ? " selected" : "" %>><%= o.getName() %></option><% } %></select></td></tr>
<% } %>
<tr><td><%= bnd.getString("sdp.srequest.schedule.enable") %></td><td><input type="checkbox" name="enableSchedule" value="on"<%= f.getEnableSchedule() == null || "on".equalsIgnoreCase(f.getEnableSchedule()) ? " checked" : "" %>></td></tr>
<jsp:include page="/setup/ScheduleFields.jsp"><jsp:param name="form" value="ScheduleRequestForm"/><jsp:param name="dateLabel" value="sdp.srequest.schedule.date"/></jsp:include>
</table>
<input type="submit" name="save" value="<%= bnd.getString("sdp.common.save") %>">
<input type="submit" name="cancel" value="<%= bnd.getString("sdp.common.cancel") %>">
</form>
<jsp:include page="/setup/ModelList.jsp"><jsp:param name="model" value="sRequestModel"/><jsp:param name="action" value="ScheduleRequest.do"/></jsp:include>
</body></html>
