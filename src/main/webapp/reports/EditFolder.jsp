<%@ page contentType="text/html; charset=UTF-8" import="java.util.*" %>
<jsp:include page="/Common.do"/>
<%-- A report folder, new or to edit (ReportHandler edit_folder: folderId, folderName, folderDesc); posts
     update_folder, which shows the folders. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	Object id = request.getAttribute("folderId"); %>
<html><head><title><%= bnd.getString("sdp.reports.view.folder") %></title></head><body>
<h2><%= bnd.getString(id == null ? "sdp.reports.view.newfolder" : "sdp.reports.view.folder") %></h2>
<form action="ReportHandler.do?module=update_folder" method="post">
<% if (id != null) { %><input type="hidden" name="folderId" value="<%= id %>"><% } %>
<table>
<tr><td><%= bnd.getString("sdp.common.name") %></td><td><input type="text" name="folderName" value="<%= Objects.toString(request.getAttribute("folderName"), "") %>"></td></tr>
<tr><td><%= bnd.getString("sdp.common.description") %></td><td><textarea name="folderDesc"><%= Objects.toString(request.getAttribute("folderDesc"), "") %></textarea></td></tr>
</table>
<input type="submit" value="<%= bnd.getString("sdp.common.save") %>">
</form>
</body></html>
