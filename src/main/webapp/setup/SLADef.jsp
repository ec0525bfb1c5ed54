<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.adventnet.servicedesk.setup.form.SLADefForm,com.adventnet.servicedesk.helpdesk.CommonListForm,org.apache.commons.beanutils.PropertyUtils" %>
<%-- SLADefAction: the SLAs (list, order) and the add / edit form: name, description, support plan,
     the criteria rows (rowValN = criterion number, then ids, comma-separated; rowNameN their names),
     all / any, due-by time, operational hours override, and the four escalation levels; the button
     that turns escalation on or off (SLAEnable.do). --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	SLADefForm f = (SLADefForm) request.getAttribute("SLADefForm");
	boolean edit = f.getSlaID() != null && f.getSlaID().length() > 0 && !"delete".equals(request.getParameter("mode")); %>
<%! static String v(Object o) { return o == null ? "" : o.toString(); } %>
<html><head><title><%= bnd.getString("sdp.admin.leftpanel.helpdesk.sla") %></title></head><body>
<h2><%= bnd.getString("sdp.admin.leftpanel.helpdesk.sla") %><%= request.getAttribute("slaName") != null ? ": " + request.getAttribute("slaName") : "" %></h2>
<p><a href="AdminHome.do"><%= bnd.getString("sdp.admin.header.home") %></a> | <a href="SLADef.do?editOrder=true"><%= bnd.getString("sdp.admin.slaorder.title") %></a></p>
<jsp:include page="/jsp/Messages.jsp"/>
<jsp:include page="/setup/WizardButtons.jsp"/>
<form action="SLADef.do" method="post">
<input type="hidden" name="slaID" value="<%= edit ? v(f.getSlaID()) : "" %>">
<table>
<tr><td><%= bnd.getString("sdp.admin.common.name") %> *</td><td><input type="text" name="slaName" value="<%= v(f.getSlaName()) %>"></td></tr>
<tr><td><%= bnd.getString("sdp.admin.common.description") %></td><td><textarea name="comments"><%= v(f.getComments()) %></textarea></td></tr>
<tr><td><%= bnd.getString("sdp.admin.leftpanel.general.supportplan") %> *</td><td><select name="supportPlanID">
<% ArrayList plans = (ArrayList) request.getAttribute("supportPlanArrayList");
	for (int i = 0; plans != null && i < plans.size(); i++) { CommonListForm p = (CommonListForm) plans.get(i); %>
<option value="<%= p.getId() %>"<%= p.getId().equals(f.getSupportPlanID()) ? " selected" : "" %>><%= p.getName() %></option><% } %></select></td></tr>
<tr><td><%= bnd.getString("sdp.setup.view.criteria") %></td><td>
<input type="radio" name="andor" value="and"<%= "on".equals(request.getAttribute("andor")) ? " checked" : "" %>> <%= bnd.getString("sdp.setup.view.matchall") %>
<input type="radio" name="andor" value="or"<%= "on".equals(request.getAttribute("andor")) ? "" : " checked" %>> <%= bnd.getString("sdp.setup.view.matchany") %><br>
<%= bnd.getString("sdp.setup.view.slacriteriahelp") %><br>
<% for (int i = 1; i <= 6; i++) { %><input type="text" name="rowVal<%= i %>" value="<%= v(PropertyUtils.getProperty(f, "rowVal" + i)) %>"> <%= v(PropertyUtils.getProperty(f, "rowName" + i)) %><br><% } %>
</td></tr>
<tr><td><%= bnd.getString("sdp.setup.view.dueby") %></td><td>
<input type="text" name="dueByDays" size="3" value="<%= f.getDueByDays() == null ? "0" : f.getDueByDays() %>"> <%= bnd.getString("sdp.setup.view.days") %>
<input type="text" name="dueByHours" size="3" value="<%= f.getDueByHours() == null ? "0" : f.getDueByHours() %>"> <%= bnd.getString("sdp.setup.view.hours") %>
<input type="text" name="dueByMinutes" size="3" value="<%= f.getDueByMinutes() == null ? "0" : f.getDueByMinutes() %>"> <%= bnd.getString("sdp.setup.view.minutes") %></td></tr>
<tr><td><%= bnd.getString("sdp.setup.view.overrideoh") %></td><td><input type="checkbox" name="overrideOperatingHours" value="on"<%= "on".equals(f.getOverrideOperatingHours()) || "true".equals(f.getOverrideOperatingHours()) ? " checked" : "" %>></td></tr>
<% for (int i = 1; i <= 4; i++) { %>
<tr><td><%= bnd.getString("sdp.setup.view.escalation") %> <%= i %></td><td>
<input type="checkbox" name="checkbox<%= i %>" value="on"<%= "on".equals(PropertyUtils.getProperty(f, "checkbox" + i)) || "on".equals(request.getAttribute("checkbox" + i)) ? " checked" : "" %>>
<input type="text" name="escalateAfterDays<%= i %>" size="3" value="<%= PropertyUtils.getProperty(f, "escalateAfterDays" + i) == null ? "0" : PropertyUtils.getProperty(f, "escalateAfterDays" + i) %>"> <%= bnd.getString("sdp.setup.view.days") %>
<input type="text" name="escalateAfterHours<%= i %>" size="3" value="<%= PropertyUtils.getProperty(f, "escalateAfterHours" + i) == null ? "0" : PropertyUtils.getProperty(f, "escalateAfterHours" + i) %>"> <%= bnd.getString("sdp.setup.view.hours") %>
<input type="text" name="escalateAfterMinutes<%= i %>" size="3" value="<%= PropertyUtils.getProperty(f, "escalateAfterMinutes" + i) == null ? "0" : PropertyUtils.getProperty(f, "escalateAfterMinutes" + i) %>"> <%= bnd.getString("sdp.setup.view.minutes") %>
<% if (i <= 2) { %><input type="checkbox" name="escalateBefore<%= i %>" value="escbefore"<%= "escbefore".equals(PropertyUtils.getProperty(f, "escalateBefore" + i)) ? " checked" : "" %>> <%= bnd.getString("sdp.setup.view.escbefore") %><% } %><br>
<%= bnd.getString("sdp.setup.view.escalateto") %> <input type="text" name="selected<%= i %>" value="<%= v(PropertyUtils.getProperty(f, "selected" + i)) %>">
<input type="text" name="notifyList<%= i %>" value="<%= v(PropertyUtils.getProperty(f, "notifyList" + i)) %>"></td></tr>
<% } %>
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
<form action="SLAEnable.do" method="post"><%-- SLAEnableAction: escalation of all SLAs on or off ("slaEsc" ENABLED / DISABLED) --%>
<input type="submit" name="slaEsc" value="<%= bnd.getString("ENABLED".equals(request.getAttribute("slaEsc")) ? "sdp.admin.sla.escalation.disable" : "sdp.admin.sla.escalation.enable") %>">
</form>
<jsp:include page="/setup/ModelList.jsp"><jsp:param name="model" value="slaModel"/><jsp:param name="action" value="SLADef.do"/></jsp:include>
</body></html>
