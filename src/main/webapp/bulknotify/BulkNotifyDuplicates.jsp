<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,org.apache.struts.action.DynaActionForm" %>
<jsp:include page="/Common.do"/>
<%-- Duplicates found (BulkNotifyAction checkForDuplicates / recalculate): the customers' requests and the
     addresses with more than one request; recalculate after mending them, or go on to the contacts with
     the values posted (getContacts). --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	List customers = (List) request.getAttribute("CUSTOMER_REQUESTS");
	Hashtable dups = (Hashtable) request.getAttribute("DUPLICATE_REQUESTS");
	DynaActionForm f = (DynaActionForm) request.getAttribute("BulkNotifyForm"); %>
<html><head><title><%= bnd.getString("sdp.bulknotify.duplicates") %></title></head><body>
<h2><%= bnd.getString("sdp.bulknotify.duplicates") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<h3><%= bnd.getString("sdp.bulknotify.customers") %></h3>
<table border="1">
<tr><th><%= bnd.getString("sdp.requests.common.requestid") %></th><th><%= bnd.getString("sdp.common.title") %></th><th><%= bnd.getString("sdp.requests.common.status") %></th><th><%= bnd.getString("sdp.common.name") %></th></tr>
<% for (int i = 0; customers != null && i < customers.size(); i++) { Properties p = (Properties) customers.get(i); %>
<tr><td><a href="WorkOrder.do?woMode=viewWO&woID=<%= p.get("WORKORDERID") %>"><%= p.get("WORKORDERID") %></a></td><td><%= p.get("TITLE") %></td><td><%= p.get("STATUS") %></td><td><%= p.get("CONTACT_NAME") %></td></tr>
<% } %>
</table>
<h3><%= bnd.getString("sdp.bulknotify.duplicates") %></h3>
<table border="1">
<tr><th><%= bnd.getString("sdp.common.email") %></th><th><%= bnd.getString("sdp.requests.common.requestid") %></th><th><%= bnd.getString("sdp.common.title") %></th><th><%= bnd.getString("sdp.requests.common.status") %></th><th><%= bnd.getString("sdp.common.name") %></th></tr>
<% for (Iterator it = dups == null ? Collections.EMPTY_SET.iterator() : dups.entrySet().iterator(); it.hasNext();) {
	Map.Entry e = (Map.Entry) it.next(); List l = (List) e.getValue();
	for (int i = 0; i < l.size(); i++) { Properties p = (Properties) l.get(i); %>
<tr><td><%= i == 0 ? e.getKey() : "" %></td><td><a href="WorkOrder.do?woMode=viewWO&woID=<%= p.get("WORKORDERID") %>"><%= p.get("WORKORDERID") %></a></td><td><%= p.get("TITLE") %></td><td><%= p.get("STATUS") %></td><td><%= p.get("CONTACT_NAME") %></td></tr>
<% } } %>
</table>
<p><a href="bulkNotify.do?action=recalculate&QUEUE_ID=<%= request.getAttribute("QUEUE_ID") %>&STATUS_ID=<%= request.getAttribute("STATUS_ID") %>"><%= bnd.getString("sdp.bulknotify.recalculate") %></a>
| <a href="bulkNotify.do?action=init"><%= bnd.getString("sdp.common.back") %></a></p>
<% if (f != null && f.get("QUEUE_ID") != null) { String[] names = {"QUEUE_ID", "CURRENT_STATUS_ID", "NEXT_STATUS_ID", "NEXT_FOLLOW_UP_DATE", "CC_ADDRESS", "REJECT_EMAIL_ID", "REJECT_EMAIL_DOMAIN", "MESSAGE"}; %>
<form action="bulkNotify.do" method="post">
<input type="hidden" name="action" value="getContacts">
<% for (int i = 0; i < names.length; i++) { Object v = f.get(names[i]); %><input type="hidden" name="<%= names[i] %>" value="<%= v == null ? "" : v.toString().replaceAll("&", "&amp;").replaceAll("\"", "&quot;") %>">
<% } String[] dates = (String[]) f.get("FOLLOW_UP_DATE");
	for (int i = 0; dates != null && i < dates.length; i++) { %><input type="hidden" name="FOLLOW_UP_DATE" value="<%= dates[i] %>">
<% } %>
<input type="submit" value="<%= bnd.getString("sdp.bulknotify.continue") %>">
</form>
<% } %>
</body></html>
