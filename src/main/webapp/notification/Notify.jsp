<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.adventnet.servicedesk.notification.form.NotifyForm" %>
<jsp:include page="/Common.do"/>
<%-- The mail / SMS window (NotifyAction): the message to compose (toNotify; a loaded draft in draftProps,
     the attachments of what is forwarded in attDetails) posted with submit; a draft saved (draft); the
     result of a sending (status) or of a test mail (reviewMailStatus). A mail is recorded (Notification, and
     Notify_WorkOrder for a request) when notifyType is posted: the one given, else the notification's notifyTo. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	NotifyForm f = (NotifyForm) request.getAttribute("NotifyForm");
	Hashtable draft = (Hashtable) request.getAttribute("draftProps");
	Hashtable att = (Hashtable) request.getAttribute("attDetails");
	Object review = request.getAttribute("reviewMailStatus");
	Object status = request.getAttribute("status"); %>
<html><head><title><%= bnd.getString("sdp.requests.viewrequest.notify") %></title></head><body>
<jsp:include page="/jsp/Messages.jsp"/>
<% if (review != null) { %>
<p><%= bnd.getString("success".equals(review) ? "sdp.notify.sent" : "sdp.notify.notsent") %></p>
<% } else if (status != null) { Object woID = request.getAttribute("woID") != null ? request.getAttribute("woID") : f.getId(); %>
<p><%= bnd.getString("success".equals(status) ? "sdp.notify.sent" : "sdp.notify.notsent") %></p>
<% if ("Request".equals(request.getAttribute("module")) && woID != null) { %><p><a href="WorkOrder.do?woMode=viewWO&woID=<%= woID %>"><%= bnd.getString("sdp.common.back") %></a></p><% } %>
<% } else if (request.getAttribute("toNotify") == null) { %>
<p><%= bnd.getString(request.getParameter("draft") != null ? "sdp.notify.draftsaved" : "sdp.common.processcomp") %></p>
<% } else {
	String[][] fields = {{"to", "sdp.common.mail.to", "TOADDRESS", f.getTo()}, {"ccAddress", "sdp.admin.rule.addrule.criteria.cc", "CC", f.getCcAddress()},
		{"bccAddress", "sdp.notify.bcc", "BCC", f.getBccAddress()}, {"subject", "sdp.common.subject", "SUBJECT", f.getSubject()}};
	String[] hidden = {"id", f.getId(), "orgReqIDStr", f.getOrgReqIDStr(), "userID", f.getUserID(), "module", f.getModule(), "notifyTo", f.getNotifyTo(),
		"queueId", f.getQueueId(), "inReplyTo", f.getInReplyTo(), "draftID", f.getDraftID(), "contentType", "text/html",
		"notifyType", request.getParameter("notifyType") != null ? request.getParameter("notifyType") : f.getNotifyTo(), "solutionID", (String) request.getAttribute("solutionID"), "invalidNotification", (String) request.getAttribute("invalidNotification")}; %>
<h3><%= bnd.getString("sdp.requests.viewrequest.notify") %></h3>
<% if (request.getAttribute("sender_Name_Email") != null) { %><p><%= request.getAttribute("sender_Name_Email") %></p><% } %>
<form name="notify" action="Notify.do" method="post">
<% for (int i = 0; i < hidden.length; i += 2) { if (hidden[i + 1] != null) { %><input type="hidden" name="<%= hidden[i] %>" value="<%= hidden[i + 1] %>">
<% } } %>
<table>
<% for (int i = 0; i < fields.length; i++) { Object v = draft != null && draft.get(fields[i][2]) != null ? draft.get(fields[i][2]) : fields[i][3]; %>
<tr><td><%= bnd.getString(fields[i][1]) %></td><td><input type="text" name="<%= fields[i][0] %>" size="60" value="<%= v == null ? "" : v.toString().replaceAll("\"", "&quot;") %>"></td></tr>
<% } %>
<tr><td><%= bnd.getString("sdp.common.description") %></td><td><textarea name="desc" rows="12" cols="70"><%= f.getDesc() == null ? "" : f.getDesc().replaceAll("&", "&amp;").replaceAll("<", "&lt;") %></textarea></td></tr>
<% for (Iterator it = att == null ? Collections.EMPTY_SET.iterator() : att.values().iterator(); it.hasNext();) { List a = (List) it.next(); %>
<tr><td></td><td><label><input type="checkbox" name="existingFilePaths" value="<%= a.get(2) %>" checked><%= a.get(0) %></label></td></tr>
<% } %>
</table>
<input type="submit" name="submit" value="<%= bnd.getString("sdp.common.send") %>">
<% if ("Request".equals(f.getModule())) { %><input type="button" value="<%= bnd.getString("sdp.notify.savedraft") %>" onclick="var d = document.draft, n = document.notify; d.to.value = n.to.value; d.cc.value = n.ccAddress.value; d.bcc.value = n.bccAddress.value; d.sub.value = n.subject.value; d.desc.value = n.desc.value; d.submit();"><% } %>
</form>
<% if ("Request".equals(f.getModule())) { %>
<form name="draft" action="Notify.do" method="post">
<input type="hidden" name="draft" value="true"><input type="hidden" name="woID" value="<%= f.getId() %>"><input type="hidden" name="userID" value="<%= session.getAttribute("userID") %>">
<input type="hidden" name="to"><input type="hidden" name="cc"><input type="hidden" name="bcc"><input type="hidden" name="sub"><input type="hidden" name="desc">
</form>
<% } } %>
</body></html>
