<%@ page contentType="text/html; charset=UTF-8" import="java.util.*" %>
<jsp:include page="/Common.do"/>
<%-- The contacts to notify (BulkNotifyAction getContacts / recalculate): what is sent to whom; Send posts the
     queue and status to notify. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	List contacts = (List) request.getAttribute("CONTACTS_LIST"); %>
<html><head><title><%= bnd.getString("sdp.bulknotify.confirm") %></title></head><body>
<h2><%= bnd.getString("sdp.bulknotify.confirm") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<table>
<tr><td><%= bnd.getString("sdp.requests.common.queue") %></td><td><%= request.getAttribute("QUEUE_NAME") %></td></tr>
<tr><td><%= bnd.getString("sdp.requests.common.status") %></td><td><%= request.getAttribute("CURRENT_STATUS_NAME") %></td></tr>
<tr><td><%= bnd.getString("sdp.bulknotify.followupdates") %></td><td><%= request.getAttribute("FOLLOW_UP_DATE") == null ? "" : request.getAttribute("FOLLOW_UP_DATE") %></td></tr>
<tr><td><%= bnd.getString("sdp.bulknotify.nextstatus") %></td><td><%= request.getAttribute("NEXT_STATUS_NAME") %></td></tr>
<tr><td><%= bnd.getString("sdp.bulknotify.nextfollowup") %></td><td><%= request.getAttribute("NEXT_FOLLOW_UP_DATE") %></td></tr>
<tr><td><%= bnd.getString("sdp.admin.rule.addrule.criteria.cc") %></td><td><%= request.getAttribute("CC_ADDRESS") %></td></tr>
<tr><td><%= bnd.getString("sdp.admin.notification.customize.message") %></td><td><%= request.getAttribute("MESSAGE") %></td></tr>
</table>
<p><%= bnd.getString("sdp.bulknotify.contacts") %>: <%= request.getAttribute("CONTACTS_LIST_SIZE") %></p>
<table border="1">
<tr><th><%= bnd.getString("sdp.requests.common.requestid") %></th><th><%= bnd.getString("sdp.common.name") %></th><th><%= bnd.getString("sdp.common.mail.to") %></th><th><%= bnd.getString("sdp.common.subject") %></th></tr>
<% for (int i = 0; contacts != null && i < contacts.size(); i++) { Hashtable c = (Hashtable) contacts.get(i); %>
<tr><td><%= c.get("WORKORDERID") %></td><td><%= c.get("CONTACT_NAME") == null ? "" : c.get("CONTACT_NAME") %></td><td><%= c.get("TO_ADDRESS") %><%= Boolean.TRUE.equals(c.get("IS_DEFAULT_EMAIL")) ? " *" : "" %></td><td><%= c.get("SUBJECT") %></td></tr>
<% } %>
</table>
<form action="bulkNotify.do" method="post">
<input type="hidden" name="action" value="notify">
<input type="hidden" name="QUEUE_ID" value="<%= request.getAttribute("queueidHidden") %>">
<input type="hidden" name="STATUS_ID" value="<%= request.getAttribute("statusidHidden") %>">
<input type="submit" value="<%= bnd.getString("sdp.common.send") %>">
<a href="bulkNotify.do?action=init"><%= bnd.getString("sdp.common.cancel") %></a>
</form>
</body></html>
