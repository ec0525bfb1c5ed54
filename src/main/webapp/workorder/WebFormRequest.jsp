<%@ page contentType="text/html; charset=UTF-8" import="com.adventnet.servicedesk.helpdesk.WebFormRequestForm" %>
<jsp:include page="/Common.do"/>
<%-- Reply to a request as a new thread of it (WebFormRequestAction, WebFormRequest.do?id=<mail>&orgReqIDStr=<request>):
     posts orgReqIDStr, notifyId, desc and submit; afterwards (woID set) the way back to the request. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	WebFormRequestForm f = (WebFormRequestForm) request.getAttribute("WebFormRequestForm"); %>
<html>
<head><title><%= bnd.getString("sdp.requests.viewrequest.reply") %></title></head>
<body>
<% if (request.getAttribute("woID") != null) { %>
<p><%= bnd.getString("sdp.common.processcomp") %></p>
<p><a href="WorkOrder.do?woMode=viewWO&woID=<%= request.getAttribute("woID") %>"><%= bnd.getString("sdp.common.back") %></a></p>
<% } else { %>
<form action="WebFormRequest.do" method="post">
<input type="hidden" name="orgReqIDStr" value="<%= f.getOrgReqIDStr() %>">
<input type="hidden" name="notifyId" value="<%= f.getNotifyId() %>">
<%= bnd.getString("sdp.requests.common.requestid") %> <%= f.getOrgReqIDStr() %><br>
<textarea name="desc" rows="8" cols="60"></textarea><br>
<input type="submit" name="submit" value="<%= bnd.getString("sdp.common.send") %>">
</form>
<% } %>
</body>
</html>
