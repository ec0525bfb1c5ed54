<%@ page contentType="text/html; charset=UTF-8" import="java.util.*" %>
<jsp:include page="/Common.do"/>
<%-- Bulk notification (BulkNotifyAction init): the queue, the status and its follow-up dates (asked of
     getNextFollowUpTime), the next status and follow-up date, CC, the reject lists and the message; posted
     to checkForDuplicates. A test mail of the message goes through Notify.do (review). --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	Vector queues = (Vector) request.getAttribute("QUEUE_VECTOR");
	Vector statuses = (Vector) request.getAttribute("STATUS_VECTOR");
	Object rejectEmail = request.getAttribute("REJECT_EMAIL");
	Object rejectDomain = request.getAttribute("REJECT_EMAIL_DOMAIN");
	StringBuffer statusOptions = new StringBuffer();
	for (int i = 0; statuses != null && i < statuses.size(); i++) {
		Hashtable s = (Hashtable) statuses.get(i);
		statusOptions.append("<option value=\"").append(s.get("STATUSID")).append("\">").append(s.get("STATUSNAME")).append("</option>");
	} %>
<html><head><title><%= bnd.getString("sdp.bulknotify.title") %></title>
<script>
function followUps(f) {
	var r = new XMLHttpRequest();
	r.open("GET", "bulkNotify.do?action=getNextFollowUpTime&QUEUE_ID=" + f.QUEUE_ID.value + "&CURRENT_STATUS_ID=" + f.CURRENT_STATUS_ID.value, false);
	r.send(null);
	var p = r.responseText.split("#"), names = p[0] ? p[0].split(";") : [], values = p.length > 1 && p[1] ? p[1].split(";") : [], h = "";
	for (var i = 0; i < values.length; i++) {
		h += '<label><input type="checkbox" name="FOLLOW_UP_DATE" value="' + values[i] + '" checked>' + names[i] + '</label><br>';
	}
	document.getElementById("followUps").innerHTML = h;
}
</script></head><body>
<h2><%= bnd.getString("sdp.bulknotify.title") %></h2>
<p><a href="bulkNotify.do?action=result"><%= bnd.getString("sdp.bulknotify.allresults") %></a></p>
<jsp:include page="/jsp/Messages.jsp"/>
<form name="bulk" action="bulkNotify.do" method="post">
<input type="hidden" name="action" value="checkForDuplicates">
<table>
<tr><td><%= bnd.getString("sdp.requests.common.queue") %></td><td><select name="QUEUE_ID" onchange="followUps(this.form)">
<% for (int i = 0; queues != null && i < queues.size(); i++) { Hashtable q = (Hashtable) queues.get(i); %><option value="<%= q.get("QUEUEID") %>"><%= q.get("QUEUENAME") %></option><% } %>
</select></td></tr>
<tr><td><%= bnd.getString("sdp.requests.common.status") %></td><td><select name="CURRENT_STATUS_ID" onchange="followUps(this.form)"><%= statusOptions %></select>
<input type="button" value="<%= bnd.getString("sdp.bulknotify.followupdates") %>" onclick="followUps(this.form)"></td></tr>
<tr><td><%= bnd.getString("sdp.bulknotify.followupdates") %></td><td id="followUps"></td></tr>
<tr><td><%= bnd.getString("sdp.bulknotify.nextstatus") %></td><td><select name="NEXT_STATUS_ID"><%= statusOptions %></select></td></tr>
<tr><td><%= bnd.getString("sdp.bulknotify.nextfollowup") %></td><td><input type="text" name="NEXT_FOLLOW_UP_DATE" value=""></td></tr>
<tr><td><%= bnd.getString("sdp.admin.rule.addrule.criteria.cc") %></td><td><input type="text" name="CC_ADDRESS" value=""></td></tr>
<tr><td><%= bnd.getString("sdp.bulknotify.rejectemail") %></td><td><textarea name="REJECT_EMAIL_ID"><%= rejectEmail == null ? "" : rejectEmail %></textarea></td></tr>
<tr><td><%= bnd.getString("sdp.bulknotify.rejectdomain") %></td><td><textarea name="REJECT_EMAIL_DOMAIN"><%= rejectDomain == null ? "" : rejectDomain %></textarea></td></tr>
<tr><td><%= bnd.getString("sdp.admin.notification.customize.message") %></td><td><textarea name="MESSAGE" rows="8" cols="60"></textarea></td></tr>
</table>
<input type="submit" value="<%= bnd.getString("sdp.admin.home.wizard.next") %>">
</form>
<form action="Notify.do" method="post" onsubmit="this.reviewDesc.value = document.bulk.MESSAGE.value">
<input type="hidden" name="review" value="true"><input type="hidden" name="reviewDesc" value="">
<%= bnd.getString("sdp.bulknotify.review") %>: <%= bnd.getString("sdp.common.mail.to") %> <input type="text" name="reviewEmail">
<%= bnd.getString("sdp.common.subject") %> <input type="text" name="reviewSubject">
<input type="submit" value="<%= bnd.getString("sdp.common.send") %>">
</form>
</body></html>
