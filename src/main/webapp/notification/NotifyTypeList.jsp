<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.adventnet.model.table.CVTableModelImpl,com.adventnet.servicedesk.helpdesk.CommonListForm" %>
<jsp:include page="/Common.do"/>
<%-- The notification definitions of one module (NotifyTypeViewAction): the module chosen and the list; each
     opens in NotifyType.do. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	com.adventnet.servicedesk.notification.form.NotifyTypeViewForm f = (com.adventnet.servicedesk.notification.form.NotifyTypeViewForm) request.getAttribute("NotifyTypeViewForm");
	String module = f == null ? null : f.getModule();
	CVTableModelImpl model = (CVTableModelImpl) request.getAttribute("listNotifyType");
	List modules = (List) request.getAttribute("moduleArrayList"); %>
<html><head><title><%= bnd.getString("sdp.notifytype.list") %></title></head><body>
<h2><%= bnd.getString("sdp.notifytype.list") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<form action="NotifyTypeView.do" method="post"><%= bnd.getString("sdp.home.reminders.module") %>
<select name="module">
<% for (int i = 0; modules != null && i < modules.size(); i++) { CommonListForm o = (CommonListForm) modules.get(i); %><option value="<%= o.getId() %>"<%= o.getId().equals(module) ? " selected" : "" %>><%= o.getName() %></option>
<% } %></select> <input type="submit" value="<%= bnd.getString("sdp.common.show") %>">
</form>
<table border="1">
<tr><th><%= bnd.getString("sdp.common.name") %></th><th><%= bnd.getString("sdp.common.description") %></th><th><%= bnd.getString("sdp.accounts.views.enabled") %></th></tr>
<% int n = model == null ? 0 : model.getRowCount();
	for (int r = 0; r < n; r++) { %>
<tr><td><a href="NotifyType.do?notifyID=<%= model.getValueAt(r, model.getColumnIndex("NOTIFYID")) %>"><%= model.getValueAt(r, model.getColumnIndex("NotificationName")) %></a></td>
<td><%= model.getValueAt(r, model.getColumnIndex("Description")) %></td><td><%= model.getValueAt(r, model.getColumnIndex("Status")) %></td></tr>
<% } %>
</table>
</body></html>
