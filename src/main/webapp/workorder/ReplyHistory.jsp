<%@ page contentType="text/html; charset=UTF-8" import="java.util.*" %>
<jsp:include page="/Common.do"/>
<%-- One mail sent on a request (ReplyHistoryAction ViewPage): REPLY_DETAILS (NOTIFY_TITLE, NOTIFY_DATE, NOTIFY_DESCRIPTION). --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	Hashtable h = (Hashtable) request.getAttribute("REPLY_DETAILS"); %>
<html>
<head><title><%= bnd.getString("sdp.views.workorder.replyhistory") %></title></head>
<body>
<p><a href="ReplyHistory.do"><%= bnd.getString("sdp.views.workorder.replyhistory") %></a></p>
<% if (h != null) { %>
<h3><%= h.get("NOTIFY_TITLE") == null ? "" : h.get("NOTIFY_TITLE") %></h3>
<p><%= h.get("NOTIFY_DATE") == null ? "" : new Date(Long.parseLong((String) h.get("NOTIFY_DATE"))).toString() %></p>
<div><%= h.get("NOTIFY_DESCRIPTION") == null ? "" : h.get("NOTIFY_DESCRIPTION") %></div>
<% } %>
</body>
</html>
