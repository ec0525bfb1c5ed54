<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.adventnet.servicedesk.tasks.TaskUtils,com.adventnet.servicedesk.utils.ServiceDeskUtil" %>
<jsp:include page="/Common.do"/>
<%-- A task, as the task lists and the request pages open it: new (MODE=New; of the request
     WORKORDERID, problem PROBLEMID or change CHANGEID with its MODULE, or on its own, FROM=List) or
     existing (MODE=Edit, TASKID). Posts TITLE, DESCRIPTION, COMMENTS, STATUSID (OPEN / CLOSED), OWNERID
     (-1 for none), SCHEDULEDSTARTTIME, SCHEDULEDENDTIME, ACTUALSTARTTIME, ACTUALENDTIME
     (dd MMM yyyy, HH:mm:ss), REMDATE (milliseconds before the scheduled start; 0 for none) and save
     back here: TaskUtils.addTask or updateTask stores it and schedules its reminder. --%>
<%! static String h(Object o) { return o == null ? "" : o.toString().replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;"); } %>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	String taskId = request.getParameter("TASKID");
	String module = request.getParameter("MODULE") == null ? "General" : request.getParameter("MODULE");
	boolean saved = false;
	if (request.getParameter("save") != null) {
		if (taskId != null && taskId.length() > 0) { TaskUtils.updateTask(request); } else { TaskUtils.addTask(request, module); }
		saved = true;
	}
	boolean edit = taskId != null && taskId.length() > 0;
	HashMap t = TaskUtils.getTaskDetails(edit ? new Long(taskId) : null, edit ? "Edit" : "New");
	String[][] times = {{"SCHEDULEDSTARTTIME", "sdp.tasks.scheduledstarttime"}, {"SCHEDULEDENDTIME", "sdp.tasks.scheduledendtime"},
		{"ACTUALSTARTTIME", "sdp.tasks.actualstarttime"}, {"ACTUALENDTIME", "sdp.tasks.actualendtime"}};
	String[] kept = {"WORKORDERID", "PROBLEMID", "CHANGEID", "FROM"};
	long[] remind = {0, 15, 30, 60, 120, 1440}; %>
<html><head><title><%= bnd.getString(edit ? "sdp.tasks.title" : "sdp.tasks.globle.NewTask") %></title></head><body>
<h3><%= edit ? h(t.get("TITLE")) : bnd.getString("sdp.tasks.globle.NewTask") %></h3>
<% if (saved) { %><p><%= bnd.getString("sdp.tasks.saved") %></p><% } %>
<% if (edit || !saved) { %>
<form action="/tasks/CUDTask.jsp" method="post">
<input type="hidden" name="MODE" value="<%= edit ? "Edit" : "New" %>">
<input type="hidden" name="MODULE" value="<%= h(module) %>">
<% if (edit) { %><input type="hidden" name="TASKID" value="<%= h(taskId) %>"><% } %>
<% for (int i = 0; !edit && i < kept.length; i++) { if (request.getParameter(kept[i]) != null) { %><input type="hidden" name="<%= kept[i] %>" value="<%= h(request.getParameter(kept[i])) %>"><% } } %>
<table>
<tr><td><%= bnd.getString("sdp.tasks.title") %> *</td><td><input type="text" name="TITLE" size="60" value="<%= h(t.get("TITLE")) %>"></td></tr>
<tr><td><%= bnd.getString("sdp.common.description") %></td><td><textarea name="DESCRIPTION" rows="4" cols="60"><%= h(t.get("DESCRIPTION")) %></textarea></td></tr>
<tr><td><%= bnd.getString("sdp.asset.owner") %></td><td><select name="OWNERID"><option value="-1"><%= bnd.getString("sdp.common.none") %></option>
<% for (Iterator it = new TreeMap(ServiceDeskUtil.getInstance().getAllTechnician()).entrySet().iterator(); it.hasNext(); ) { Map.Entry e = (Map.Entry) it.next(); %>
<option value="<%= e.getKey() %>"<%= String.valueOf(e.getKey()).equals(String.valueOf(t.get("OWNERID"))) ? " selected" : "" %>><%= h(e.getValue()) %></option><% } %>
</select></td></tr>
<tr><td><%= bnd.getString("sdp.requests.common.status") %></td><td><select name="STATUSID">
<option value="OPEN"><%= bnd.getString("sdp.home.allReminder.selectOp1") %></option>
<option value="CLOSED"<%= "CLOSED".equals(t.get("STATUSID")) ? " selected" : "" %>><%= bnd.getString("sdp.purchase.status.closed") %></option>
</select></td></tr>
<% for (int i = 0; i < times.length; i++) { %>
<tr><td><%= bnd.getString(times[i][1]) %></td><td><input type="text" name="<%= times[i][0] %>" value="<%= h(t.get(times[i][0])) %>"> (dd MMM yyyy, HH:mm:ss)</td></tr><% } %>
<tr><td><%= bnd.getString("sdp.views.workorder.remindbefore") %></td><td><select name="REMDATE">
<% for (int i = 0; i < remind.length; i++) { long ms = remind[i] * 60000; %>
<option value="<%= ms %>"<%= String.valueOf(ms).equals(String.valueOf(t.get("REMDATE"))) ? " selected" : "" %>><%= i == 0 ? bnd.getString("sdp.common.none") : String.valueOf(remind[i]) %></option><% } %>
</select></td></tr>
<tr><td><%= bnd.getString("sdp.views.workorder.comments") %></td><td><textarea name="COMMENTS" rows="3" cols="60"><%= h(t.get("COMMENTS")) %></textarea></td></tr>
</table>
<input type="submit" name="save" value="<%= bnd.getString("sdp.common.save") %>">
<input type="button" value="<%= bnd.getString("sdp.common.close") %>" onclick="window.close()">
</form>
<% } else { %><input type="button" value="<%= bnd.getString("sdp.common.close") %>" onclick="window.close()"><% } %>
</body></html>
