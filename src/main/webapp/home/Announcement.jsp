<%@ page contentType="text/html; charset=UTF-8" import="com.adventnet.servicedesk.home.form.AnnouncementForm" %>
<jsp:include page="/Common.do"/>
<%-- New or edited announcement (AnnouncementAction newaddpage; name is the heading, announceID when
     edited): AnnouncementForm; posts title, message, date_from, date_to (dd MMM yyyy HH:mm:ss),
     isPublic ("on": technicians only) and addButton, or updateButton with itemId, to Announcement.do. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	AnnouncementForm f = (AnnouncementForm) request.getAttribute("AnnouncementForm");
	Object id = request.getAttribute("announceID"); %>
<html>
<head><title><%= request.getAttribute("name") %></title></head>
<body>
<p><a href="AnnouncementShow.do"><%= bnd.getString("sdp.home.announcement.announceShowAction.select1") %></a></p>
<jsp:include page="/jsp/Messages.jsp"/>
<h3><%= request.getAttribute("name") %></h3>
<form action="Announcement.do" method="post">
<input type="hidden" name="userId" value="<%= session.getAttribute("userID") %>">
<% if (id != null) { %><input type="hidden" name="itemId" value="<%= id %>"><% } %>
<table>
<tr><td><%= bnd.getString("sdp.common.title") %></td><td><input type="text" name="title" size="60" value="<%= f.getTitle() == null ? "" : f.getTitle() %>"></td></tr>
<tr><td><%= bnd.getString("sdp.common.description") %></td><td><textarea name="message" rows="6" cols="60"><%= f.getMessage() == null ? "" : f.getMessage() %></textarea></td></tr>
<tr><td><%= bnd.getString("sdp.views.home.from") %></td><td><input type="text" name="date_from" value="<%= f.getDate_from() == null ? "" : f.getDate_from() %>"></td></tr>
<tr><td><%= bnd.getString("sdp.views.home.to") %></td><td><input type="text" name="date_to" value="<%= f.getDate_to() == null ? "" : f.getDate_to() %>"></td></tr>
<tr><td></td><td><input type="checkbox" name="isPublic" value="on"<%= "on".equals(f.getIsPublic()) ? " checked" : "" %>> <%= bnd.getString("sdp.home.announcement.techniciansOnly") %></td></tr>
</table>
<input type="submit" name="<%= id != null ? "updateButton" : "addButton" %>" value="<%= bnd.getString("sdp.common.save") %>">
</form>
</body>
</html>
