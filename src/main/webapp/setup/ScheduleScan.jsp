<%@ page contentType="text/html; charset=UTF-8" import="com.adventnet.servicedesk.setup.form.ScheduleScanForm" %>
<%-- ScheduleScanAction (action=getDetails shows, any other action saves): the workstation scan schedule
     (enableSchedule "on" and the schedule), the rediscovery and the audit record cleanup (enable "on",
     interval in days); the action's "success" / "failure" texts. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	ScheduleScanForm f = (ScheduleScanForm) request.getAttribute("ScheduleScanForm"); %>
<%! static String v(Object o) { return o == null ? "" : o.toString(); } %>
<html><head><title><%= bnd.getString("sdp.setup.view.scheduledscan") %></title></head><body>
<h2><%= bnd.getString("sdp.setup.view.scheduledscan") %></h2>
<p><a href="AdminHome.do"><%= bnd.getString("sdp.admin.header.home") %></a></p>
<jsp:include page="/jsp/Messages.jsp"/>
<p><%= v(request.getAttribute("success")) %> <%= v(request.getAttribute("failure")) %></p>
<form action="ScheduleScan.do" method="post">
<input type="hidden" name="action" value="save">
<table>
<tr><td><%= bnd.getString("sdp.setup.view.schedule.enable") %></td><td><input type="checkbox" name="enableSchedule" value="on"<%= "on".equalsIgnoreCase(f.getEnableSchedule()) ? " checked" : "" %>></td></tr>
<jsp:include page="/setup/ScheduleFields.jsp"><jsp:param name="form" value="ScheduleScanForm"/><jsp:param name="periodic" value="true"/></jsp:include>
<tr><td><%= bnd.getString("sdp.setup.view.schedule.rediscovery") %></td><td><input type="checkbox" name="enableRediscovery" value="on"<%= "on".equalsIgnoreCase(f.getEnableRediscovery()) ? " checked" : "" %>>
<input type="text" name="rediscoveryInterval" size="3" value="<%= v(f.getRediscoveryInterval()) %>"> <%= bnd.getString("sdp.setup.view.days") %></td></tr>
<tr><td><%= bnd.getString("sdp.setup.view.schedule.auditcleanup") %></td><td><input type="checkbox" name="enableAuditCleanup" value="on"<%= "on".equalsIgnoreCase(f.getEnableAuditCleanup()) ? " checked" : "" %>>
<input type="text" name="auditCleanupInterval" size="3" value="<%= v(f.getAuditCleanupInterval()) %>"> <%= bnd.getString("sdp.setup.view.days") %></td></tr>
</table>
<input type="submit" value="<%= bnd.getString("sdp.common.save") %>">
</form>
</body></html>
