<%@ page contentType="text/html; charset=UTF-8" %>
<%-- RequesterDefAction's list of requesters (RequesterView), with the search it reads ("forwardedFrom")
     and the link to a new requester; also embedded in RequesterDef.jsp ("embedded"). --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	boolean embedded = request.getParameter("embedded") != null;
	Object search = request.getAttribute("forwardedFrom"); %>
<% if (!embedded) { %><html><head><title><%= bnd.getString("sdp.admin.leftpanel.users.requester") %></title></head><body>
<h2><%= bnd.getString("sdp.admin.leftpanel.users.requester") %></h2>
<p><a href="AdminHome.do"><%= bnd.getString("sdp.admin.header.home") %></a></p>
<jsp:include page="/jsp/Messages.jsp"/><% } %>
<form action="RequesterDef.do" method="get">
<input type="text" name="forwardedFrom" value="<%= search == null ? "" : search %>">
<input type="submit" value="<%= bnd.getString("sdp.solutions.header.search") %>">
<a href="RequesterDef.do?toShowView=addForm"><%= bnd.getString("sdp.setup.view.newrequester") %></a>
</form>
<jsp:include page="/RequesterView.cc"/>
<% if (!embedded) { %></body></html><% } %>
