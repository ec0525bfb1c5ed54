<%@ page contentType="text/html; charset=UTF-8" %>
<%-- RequesterDefAction / TechnicianDefAction from a request form (frm=woReq): the user added or chosen
     ("userID", "userName", "contactno", "location", "loginID"), to be taken into the request. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	String[][] rows = {{"userName", "sdp.setup.view.fullname"}, {"contactno", "sdp.setup.view.phone"}, {"location", "sdp.setup.view.department"}, {"loginID", "sdp.setup.view.loginname"}}; %>
<html><head><title><%= bnd.getString("sdp.admin.leftpanel.users.requester") %></title></head><body>
<jsp:include page="/jsp/Messages.jsp"/>
<table>
<% for (int i = 0; i < rows.length; i++) { Object v = request.getAttribute(rows[i][0]); %>
<tr><td><%= bnd.getString(rows[i][1]) %></td><td id="<%= rows[i][0] %>"><%= v == null ? "" : v %></td></tr>
<% } %>
</table>
<input type="hidden" id="userID" value="<%= request.getAttribute("userID") == null ? "" : request.getAttribute("userID") %>">
<p><a href="javascript:window.close()"><%= bnd.getString("sdp.common.close") %></a></p>
</body></html>
