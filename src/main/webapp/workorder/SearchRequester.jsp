<%@ page contentType="text/html; charset=UTF-8" import="com.adventnet.servicedesk.helpdesk.SearchUserForm" %>
<jsp:include page="/Common.do"/>
<%-- Requester search (SearchUserAction): the start of the name to search for (startsWith, which the
     action reads from the query string), the requesters found
     (RequesterView, a radio userList each) and, once one is chosen (userSelected), his details
     (userName, userEmail, userContact, userMobile, customerName) with the way to a new request, or,
     when the opener named its fields (woReqName, woReqID, reqMobile: its phone field, reqCust), into those fields. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	SearchUserForm f = (SearchUserForm) request.getAttribute("SearchUserForm");
	String fromModule = f == null || f.getFromModule() == null ? "WorkOrder" : f.getFromModule();
	String[][] openerFields = f == null ? new String[0][] : new String[][] {{"woReqName", f.getWoReqName(), "userName"},
		{"woReqID", f.getWoReqID(), "userSelected"}, {"reqMobile", f.getReqMobile(), "userContact"}, {"reqCust", f.getReqCust(), "customerName"}};
	StringBuilder opener = new StringBuilder(), chosen = new StringBuilder();
	for (String[] o : openerFields) {
		if (o[1] != null && o[1].length() > 0) {
			opener.append("<input type=\"hidden\" name=\"").append(o[0]).append("\" value=\"").append(o[1]).append("\">\n");
			Object v = request.getAttribute(o[2]);
			chosen.append("<input type=\"hidden\" name=\"").append(o[1]).append("\" value=\"").append(v == null ? "" : v).append("\">\n");
		}
	} %>
<html>
<head><title><%= bnd.getString("sdp.requests.common.requester") %></title>
<script type="text/javascript" src="/scripts/common.js"></script></head>
<body>
<jsp:include page="/jsp/Messages.jsp"/>
<% if (request.getAttribute("userSelected") != null && opener.length() > 0) { %>
<form name="SearchUserForm">
<%= chosen %></form>
<script>fillOpenerFields(document.SearchUserForm);</script>
<% } else if (request.getAttribute("userSelected") != null) { %>
<table>
<tr><td><%= bnd.getString("sdp.requests.common.reqname") %></td><td><%= request.getAttribute("userName") %></td></tr>
<tr><td><%= bnd.getString("sdp.common.email") %></td><td><%= request.getAttribute("userEmail") %></td></tr>
<tr><td><%= bnd.getString("sdp.admin.notificationrules.customize.notify.template.phone") %></td><td><%= request.getAttribute("userContact") %></td></tr>
<tr><td><%= bnd.getString("sdp.admin.notificationrules.customize.notify.template.mobile") %></td><td><%= request.getAttribute("userMobile") %></td></tr>
<tr><td><%= bnd.getString("sdp.requests.common.account") %></td><td><%= request.getAttribute("customerName") %></td></tr>
</table>
<% String[][] carry = {{"reqName", "userName"}, {"email", "userEmail"}, {"contactNumber", "userContact"}, {"mobile", "userMobile"}};
	StringBuilder link = new StringBuilder("WorkOrder.do?reqID=" + request.getAttribute("userSelected"));
	for (int i = 0; i < carry.length; i++) {
		Object v = request.getAttribute(carry[i][1]);
		link.append("&amp;").append(carry[i][0]).append('=').append(java.net.URLEncoder.encode(v == null ? "" : v.toString(), "UTF-8"));
	} %>
<p><a href="<%= link %>"><%= bnd.getString("sdp.header.newrequest") %></a></p>
<% } else { %>
<form action="SearchRequester.do" method="get">
<input type="hidden" name="fromModule" value="<%= fromModule %>">
<input type="text" name="startsWith" value="<%= f == null || f.getPartialName() == null ? "" : f.getPartialName() %>">
<%= opener %><input type="submit" value="<%= bnd.getString("sdp.common.search.entertext") %>">
</form>
<form name="SearchUserForm" action="SearchRequester.do" method="post">
<input type="hidden" name="fromModule" value="<%= fromModule %>">
<%= opener %><jsp:include page="/RequesterView.cc" flush="true"/>
</form>
<% } %>
</body>
</html>
