<%@ page contentType="text/html; charset=UTF-8" import="java.util.*" %>
<jsp:include page="/Common.do"/>
<%-- One announcement (AnnouncementViewAction, ?id=..): set (title, message, name of the maker,
     datefrom, dateto, announceid), the ways to the previous / next one (hasprevious, hasnext), to
     edit and delete it. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	Hashtable h = (Hashtable) request.getAttribute("set");
	Object select = request.getAttribute("select"); %>
<html>
<head><title><%= h == null ? "" : h.get("title") %></title></head>
<body>
<p><a href="HomePage.do"><%= bnd.getString("sdp.header.home") %></a> | <a href="AnnouncementShow.do"><%= bnd.getString("sdp.home.announcement.announceShowAction.select1") %></a></p>
<jsp:include page="/jsp/Messages.jsp"/>
<% if (h != null) { Object id = h.get("announceid"); %>
<h3><%= h.get("title") %></h3>
<p><%= bnd.getString("sdp.common.by") %> <%= h.get("name") %>, <%= h.get("datefrom") %> - <%= h.get("dateto") == null ? "" : h.get("dateto") %></p>
<div><%= h.get("message") == null ? "" : h.get("message") %></div>
<p>
<% if (request.getAttribute("hasprevious") != null) { %><a href="AnnouncementView.do?id=<%= id %>&previous=true&select=<%= select %>">&lt;</a> <% } %>
<% if (request.getAttribute("hasnext") != null) { %><a href="AnnouncementView.do?id=<%= id %>&next=true&select=<%= select %>">&gt;</a> <% } %>
<% if ("Technician".equals(session.getAttribute("userType"))) { %>
<a href="Announcement.do?mode=edit&id=<%= id %>"><%= bnd.getString("sdp.common.edit") %></a> |
<a href="Announcement.do?mode=delete&id=<%= id %>"><%= bnd.getString("sdp.common.delete") %></a>
<% } %></p>
<% } else if ("delete".equals(request.getAttribute("process"))) { %>
<p><%= bnd.getString("sdp.home.announcement.announceShowAction.OpDeleteS") %></p>
<% } %>
</body>
</html>
