<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.adventnet.servicedesk.setup.form.QueueDefForm,com.adventnet.servicedesk.helpdesk.CommonListForm" %>
<%-- QueueDefAction: the groups (queuesModel) and the add / edit form: name, description, the support reps
     of the group (queueTechnicians; its reps "queueTechs", all reps "allTechArrayList"), the mail to reps
     on a new request (notifyReqAdd, ids notifyAddReqToTechID) and on a request left unpicked
     (notifyUnpickedReq, after escalateAfterDays/Hours/Minutes, ids notifyUnpickedReqToTechID). --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	QueueDefForm f = (QueueDefForm) request.getAttribute("QueueDefForm");
	boolean edit = f.getItemID() != null && f.getItemID().length() > 0;
	ArrayList techs = (ArrayList) request.getAttribute("allTechArrayList");
	ArrayList mine = (ArrayList) request.getAttribute("queueTechs");
	Set in = new HashSet();
	for (int i = 0; mine != null && i < mine.size(); i++) { in.add(((CommonListForm) mine.get(i)).getId()); }
	if (f.getQueueTechnicians() != null) { in.addAll(Arrays.asList(f.getQueueTechnicians())); } %>
<%! static String v(Object o) { return o == null ? "" : o.toString(); } %>
<html><head><title><%= bnd.getString("sdp.admin.leftpanel.helpdesksettings.group") %></title></head><body>
<h2><%= bnd.getString("sdp.admin.leftpanel.helpdesksettings.group") %><%= request.getAttribute("queueName") != null ? ": " + request.getAttribute("queueName") : "" %></h2>
<p><a href="AdminHome.do"><%= bnd.getString("sdp.admin.header.home") %></a> | <a href="QueueDef.do"><%= bnd.getString("sdp.admin.leftpanel.helpdesksettings.group") %></a></p>
<jsp:include page="/jsp/Messages.jsp"/>
<jsp:include page="/setup/WizardButtons.jsp"/>
<form action="QueueDef.do" method="post">
<input type="hidden" name="itemID" value="<%= edit ? f.getItemID() : "" %>">
<table>
<tr><td><%= bnd.getString("sdp.admin.common.name") %> *</td><td><input type="text" name="name" value="<%= v(f.getName()) %>"></td></tr>
<tr><td><%= bnd.getString("sdp.admin.common.description") %></td><td><textarea name="description"><%= v(f.getDescription()) %></textarea></td></tr>
<tr><td><%= bnd.getString("sdp.admin.leftpanel.users.technician") %></td><td><select name="queueTechnicians" multiple size="5">
<% for (int i = 0; techs != null && i < techs.size(); i++) { CommonListForm t = (CommonListForm) techs.get(i); %>
<option value="<%= t.getId() %>"<%= in.contains(t.getId()) ? " selected" : "" %>><%= t.getName() %></option><% } %></select></td></tr>
<tr><td><%= bnd.getString("sdp.setup.view.queue.notifyadd") %></td><td><input type="checkbox" name="notifyReqAdd" value="on"<%= f.getNotifyReqAdd() != null ? " checked" : "" %>>
<%= bnd.getString("sdp.setup.view.queue.techids") %> <input type="text" name="notifyAddReqToTechID" value="<%= v(f.getNotifyAddReqToTechID()) %>"></td></tr>
<tr><td><%= bnd.getString("sdp.setup.view.queue.notifyunpicked") %></td><td><input type="checkbox" name="notifyUnpickedReq" value="on"<%= f.getNotifyUnpickedReq() != null ? " checked" : "" %>>
<input type="text" name="escalateAfterDays" size="3" value="<%= v(f.getEscalateAfterDays()) %>"> <%= bnd.getString("sdp.setup.view.days") %>
<input type="text" name="escalateAfterHours" size="3" value="<%= v(f.getEscalateAfterHours()) %>"> <%= bnd.getString("sdp.setup.view.hours") %>
<input type="text" name="escalateAfterMinutes" size="3" value="<%= v(f.getEscalateAfterMinutes()) %>"> <%= bnd.getString("sdp.setup.view.minutes") %>
<%= bnd.getString("sdp.setup.view.queue.techids") %> <input type="text" name="notifyUnpickedReqToTechID" value="<%= v(f.getNotifyUnpickedReqToTechID()) %>"></td></tr>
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
<jsp:include page="/setup/ModelList.jsp"><jsp:param name="model" value="queuesModel"/><jsp:param name="action" value="QueueDef.do"/></jsp:include>
</body></html>
