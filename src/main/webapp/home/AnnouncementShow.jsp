<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.adventnet.model.table.CVTableModelImpl" %>
<jsp:include page="/Common.do"/>
<%@ include file="/workorder/Options.jspf" %>
<%-- Announcements (AnnouncementShowAction): the choice of which (select: SelectArrayList), the list
     (announceModel: ANNOUNCEID, TITLE, DATE_FROM, DATE_TO) with a checkbox selectAnn each and
     deleteAnnouncement; the way to a new one. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	CVTableModelImpl m = (CVTableModelImpl) request.getAttribute("announceModel");
	Object select = request.getAttribute("select"); %>
<html>
<head><title><%= bnd.getString("sdp.home.announcement.announceShowAction.select1") %></title></head>
<body>
<p><a href="HomePage.do"><%= bnd.getString("sdp.header.home") %></a> | <a href="Announcement.do?mode=addnew"><%= bnd.getString("sdp.home.announcement.announceAction.functionA") %></a></p>
<jsp:include page="/jsp/Messages.jsp"/>
<% if (request.getAttribute("operationState") != null) { %><p><%= request.getAttribute("operationName") %> : <%= request.getAttribute("operationState") %></p><% } %>
<form action="AnnouncementShow.do" method="post">
<select name="select"><%= options((List) request.getAttribute("SelectArrayList"), select) %></select>
<input type="submit" value="<%= bnd.getString("sdp.common.show") %>">
<table border="1">
<%
	if (m != null) {
		int id = m.getColumnIndex("ANNOUNCEID"), title = m.getColumnIndex("TITLE"), from = m.getColumnIndex("DATE_FROM");
		for (int i = 0; i < m.getRowCount(); i++) {
			Object d = m.getValueAt(i, from);
%><tr><td><input type="checkbox" name="selectAnn" value="<%= m.getValueAt(i, id) %>"></td><td><a href="AnnouncementView.do?id=<%= m.getValueAt(i, id) %>&select=<%= select %>"><%= m.getValueAt(i, title) %></a></td><td><%= d == null ? "" : new Date(((Number) d).longValue()).toString() %></td></tr>
<%
		}
	}
%>
</table>
<input type="submit" name="deleteAnnouncement" value="<%= bnd.getString("sdp.common.delete") %>">
</form>
</body>
</html>
