<%@ page contentType="text/html; charset=UTF-8" import="java.util.*" %>
<jsp:include page="/Common.do"/>
<%-- Results of the bulk sending (BulkNotifyAction showCurrentlyInitiatesResult / result): per queue and status
     the counts and each mail's state; a run still going can be stopped (stop); earlier runs of the queue. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	List queues = (List) request.getAttribute("BULK_MAIL_RESULT");
	Hashtable running = (Hashtable) request.getAttribute("IS_IN_PROGRESS");
	String[] cols = {"WORKORDERID", "CONTACT_NAME", "TO_ADDRESS", "SUBJECT", "MAIL_STATUS", "MAIL_SENT_TIME"};
	String[] heads = {"sdp.requests.common.requestid", "sdp.common.name", "sdp.common.mail.to", "sdp.common.subject", "sdp.requests.common.status", "sdp.bulknotify.senttime"}; %>
<html><head><title><%= bnd.getString("sdp.bulknotify.result") %></title></head><body>
<h2><%= bnd.getString("sdp.bulknotify.result") %></h2>
<p><a href="bulkNotify.do?action=init"><%= bnd.getString("sdp.bulknotify.title") %></a> | <a href="bulkNotify.do?action=result"><%= bnd.getString("sdp.bulknotify.allresults") %></a></p>
<jsp:include page="/jsp/Messages.jsp"/>
<% for (int q = 0; queues != null && q < queues.size(); q++) {
	Hashtable qh = (Hashtable) queues.get(q);
	Hashtable qRun = running == null ? null : (Hashtable) running.get(qh.get("QUEUEID"));
	List statuses = (List) qh.get("STATUS_LIST"); %>
<h3><%= bnd.getString("sdp.requests.common.queue") %>: <%= qh.get("QUEUE_NAME") %></h3>
<% for (int s = 0; statuses != null && s < statuses.size(); s++) {
	Hashtable sh = (Hashtable) statuses.get(s);
	String sid = String.valueOf(sh.get("STATUSID"));
	String link = "bulkNotify.do?action=showCurrentlyInitiatesResult&QUEUE_ID=" + qh.get("QUEUEID") + "&STATUS_ID=" + sid; %>
<h4><%= bnd.getString("sdp.requests.common.status") %>: <%= sh.get("STATUS_NAME") %> &rarr; <%= sh.get("NEXT_STATUS_NAME") %></h4>
<p><%= bnd.getString("sdp.bulknotify.nextfollowup") %>: <%= sh.get("NEXT_FOLLOW_UP_DATE") == null ? "" : sh.get("NEXT_FOLLOW_UP_DATE") %>,
<%= bnd.getString("sdp.admin.rule.addrule.criteria.cc") %>: <%= sh.get("CC_ADDRESS") == null ? "" : sh.get("CC_ADDRESS") %><br>
<%= bnd.getString("sdp.reports.default.totalmsg") %>: <%= sh.get("TOTAL_COUNT") %>, <%= bnd.getString("sdp.events.complete") %>: <%= sh.get("COMPLETED_COUNT") %>,
<%= bnd.getString("sdp.bulknotify.success") %>: <%= sh.get("SUCCESS_COUNT") %>, <%= bnd.getString("sdp.bulknotify.failed") %>: <%= sh.get("FAILED_COUNT") %>
<% if (qRun != null && Boolean.FALSE.equals(qRun.get(sid))) { %> | <a href="bulkNotify.do?action=stop&QUEUE_ID=<%= qh.get("QUEUEID") %>&STATUS_ID=<%= sid %>"><%= bnd.getString("sdp.bulknotify.stop") %></a><% } %>
| <a href="<%= link %>"><%= bnd.getString("sdp.bulknotify.refresh") %></a></p>
<table border="1">
<tr><% for (int c = 0; c < heads.length; c++) { %><th><%= bnd.getString(heads[c]) %></th><% } %></tr>
<% List mails = (List) sh.get("MAIL_LIST");
	for (int m = 0; mails != null && m < mails.size(); m++) { Hashtable row = (Hashtable) mails.get(m); %>
<tr><% for (int c = 0; c < cols.length; c++) { %><td><%= row.get(cols[c]) == null ? "" : row.get(cols[c]) %></td><% } %></tr>
<% } %>
</table>
<% }
	Hashtable earlier = (Hashtable) qh.get("STATUS_HASH");
	if (earlier != null && earlier.size() > 0) { %>
<p><%= bnd.getString("sdp.bulknotify.earlier") %>:
<% for (Iterator it = earlier.entrySet().iterator(); it.hasNext();) { Map.Entry e = (Map.Entry) it.next(); %>
<a href="bulkNotify.do?action=showCurrentlyInitiatesResult&QUEUE_ID=<%= qh.get("QUEUEID") %>&STATUS_ID=<%= e.getKey() %>"><%= e.getValue() %></a>
<% } %></p>
<% } } %>
</body></html>
