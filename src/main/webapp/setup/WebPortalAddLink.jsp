<%@ page contentType="text/html; charset=UTF-8" import="com.adventnet.servicedesk.setup.form.WebPortalSettingsForm" %>
<%-- WebPortalSettingsAction: a portal link to add (addLink) or to change (mode=edit: "linkId",
     buttontype update, posted as buttonType=update); name, url, description, an icon; after the save
     "operationName" / "operationRes". --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	WebPortalSettingsForm f = (WebPortalSettingsForm) request.getAttribute("WebPortalSettingsForm");
	boolean update = "update".equals(request.getAttribute("buttontype")); %>
<%! static String v(Object o) { return o == null ? "" : o.toString(); } %>
<html><head><title><%= bnd.getString("sdp.setup.view.portal.links") %></title></head><body>
<h2><%= bnd.getString("sdp.setup.view.portal.links") %></h2>
<p><a href="WebPortalSettings.do"><%= bnd.getString("sdp.admin.leftpanel.general.webportal") %></a></p>
<% if (request.getAttribute("operationRes") != null) { %><p><%= request.getAttribute("operationName") %>: <%= request.getAttribute("operationRes") %></p><% } %>
<form action="WebPortalSettings.do" method="post" enctype="multipart/form-data">
<% if (update) { %><input type="hidden" name="buttonType" value="update"><input type="hidden" name="linkId" value="<%= v(f.getLinkId()) %>"><% } %>
<table>
<tr><td><%= bnd.getString("sdp.admin.common.name") %></td><td><input type="text" name="linkName" value="<%= v(f.getLinkName()) %>"></td></tr>
<tr><td><%= bnd.getString("sdp.setup.view.vendor.url") %></td><td><input type="text" name="url" value="<%= v(f.getUrl()) %>"></td></tr>
<tr><td><%= bnd.getString("sdp.admin.common.description") %></td><td><textarea name="description"><%= v(f.getDescription()) %></textarea></td></tr>
<tr><td><%= bnd.getString("sdp.setup.view.portal.icon") %></td><td><input type="file" name="iconBrowse"></td></tr>
</table>
<input type="submit" name="<%= update ? "save_link" : "addLink" %>" value="<%= bnd.getString("sdp.common.save") %>">
</form>
</body></html>
