<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.adventnet.persistence.*,com.adventnet.ds.query.*,com.adventnet.servicedesk.utils.*" %>
<%-- NotificationDefAction's default page: the notifications whose text can be customized, each linking
     to NotificationDef.do?notModule=<module>&mode=<type> (its content page), and the link to the
     notification rules (which events send mail: DefaultConfig.do?defModule=notDefconfig), and the mail
     templates (NotificationContent), each linking to NotificationContent.do?notifType=<its type> (with
     isSMS=true for an SMS one, whose text the page keeps plain). --%>
<% SDResourceBundle bnd = new SDResourceBundle(request);
	DataObject defs = ResourcesUtil.getInstance().getPersistenceRemote().get("NotifyDefinition", (Criteria) null); %>
<html><head><title><%= bnd.getString("sdp.admin.leftpanel.helpdesk.notificationrules") %></title></head><body>
<h2><%= bnd.getString("sdp.admin.leftpanel.helpdesk.notificationrules") %></h2>
<p><a href="AdminHome.do"><%= bnd.getString("sdp.admin.header.home") %></a> | <a href="DefaultConfig.do?defModule=notDefconfig"><%= bnd.getString("sdp.admin.leftpanel.helpdesk.notificationrules") %></a></p>
<jsp:include page="/jsp/Messages.jsp"/>
<table border="1">
<tr><th><%= bnd.getString("sdp.setup.view.notify.module") %></th><th><%= bnd.getString("sdp.setup.view.notify.type") %></th><th><%= bnd.getString("sdp.admin.common.description") %></th><th></th></tr>
<% for (Iterator it = defs.getRows("NotifyDefinition"); it.hasNext(); ) { Row r = (Row) it.next();
	String type = (String) DBUtilities.getInstance().getResultObject("NotifyTypeDef", new Criteria(new Column("NotifyTypeDef", "NOTIFYTYPEID"), r.get("NOTIFYTYPEID"), 0), "NOTIFYTYPENAME"); %>
<tr><td><%= r.get("MODULE") %></td><td><%= type %></td><td><%= r.get("DESCRIPTION") == null ? "" : r.get("DESCRIPTION") %></td>
<td><a href="NotificationDef.do?notModule=<%= java.net.URLEncoder.encode(String.valueOf(r.get("MODULE")), "UTF-8") %>&amp;mode=<%= java.net.URLEncoder.encode(String.valueOf(type), "UTF-8") %>"><%= bnd.getString("sdp.common.edit") %></a></td></tr>
<% } %>
</table>
<h3><%= bnd.getString("sdp.setup.view.notify.templates") %></h3>
<table border="1">
<% for (Iterator it = ResourcesUtil.getInstance().getPersistenceRemote().get("NotificationContent", (Criteria) null).getRows("NotificationContent"); it.hasNext(); ) { Row r = (Row) it.next(); %>
<tr><td><%= r.get("MODULE") %></td><td><a href="NotificationContent.do?notifType=<%= java.net.URLEncoder.encode(String.valueOf(r.get("NOTIFICATIONTYPE")), "UTF-8") %><%= String.valueOf(r.get("NOTIFICATIONTYPE")).endsWith("_SMS") ? "&amp;isSMS=true" : "" %>"><%= r.get("DISPLAYNAME") %></a></td></tr>
<% } %>
</table>
</body></html>
