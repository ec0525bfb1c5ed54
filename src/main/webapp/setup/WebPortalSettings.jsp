<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.adventnet.servicedesk.setup.form.WebPortalSettingsForm" %>
<%-- WebPortalSettingsAction: the self-service portal's settings (WebPortalSettingsForm: title, which
     parts show, colours), saved with "save"; its links ("master": link id, name, url, description;
     add: mode=addLink, edit / delete: mode=edit|delete&linkId), the preview of the saved settings (mode=preview with name, login, search, links, popular, recent
     "true", top and section colours, read from the query string: WebPortalPreview.jsp). --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	WebPortalSettingsForm f = (WebPortalSettingsForm) request.getAttribute("WebPortalSettingsForm");
	String[][] checks = {{"showLogin", "showLogin", "sdp.setup.view.portal.login"}, {"showSearch", "showSearch", "sdp.setup.view.portal.search"},
		{"showLink", "showLink", "sdp.setup.view.portal.links"}, {"showPopSol", "showPopSol", "sdp.setup.view.portal.popular"}, {"showRecSol", "showRecSol", "sdp.setup.view.portal.recent"}};
	Object master = request.getAttribute("master"); %>
<%! static String v(Object o) { return o == null ? "" : o.toString(); } %>
<html><head><title><%= bnd.getString("sdp.admin.leftpanel.general.webportal") %></title></head><body>
<h2><%= bnd.getString("sdp.admin.leftpanel.general.webportal") %></h2>
<p><a href="AdminHome.do"><%= bnd.getString("sdp.admin.header.home") %></a></p>
<jsp:include page="/jsp/Messages.jsp"/>
<jsp:include page="/setup/WizardButtons.jsp"/>
<% if (request.getAttribute("webConf_saved") != null || request.getAttribute("preview_show") != null) { %><p><%= bnd.getString("sdp.setup.view.portal.saved") %></p><% } %>
<form action="WebPortalSettings.do" method="post">
<table>
<tr><td><%= bnd.getString("sdp.tasks.title") %></td><td><input type="text" name="name" value="<%= v(f.getName()) %>"></td></tr>
<% for (int i = 0; i < checks.length; i++) { Object val = org.apache.commons.beanutils.PropertyUtils.getProperty(f, checks[i][0]); %>
<tr><td><%= bnd.getString(checks[i][2]) %></td><td><input type="checkbox" name="<%= checks[i][0] %>" value="<%= checks[i][1] %>"<%= val != null ? " checked" : "" %>></td></tr><% } %>
<tr><td><%= bnd.getString("sdp.setup.view.portal.topcolour") %></td><td><input type="text" name="topColour" value="<%= v(f.getTopColour()) %>"></td></tr>
<tr><td><%= bnd.getString("sdp.setup.view.portal.sectioncolour") %></td><td><input type="text" name="sectionColour" value="<%= v(f.getSectionColour()) %>"></td></tr>
</table>
<input type="submit" name="save" value="<%= bnd.getString("sdp.common.save") %>">
</form>
<form action="WebPortalSettings.do" method="get">
<input type="hidden" name="mode" value="preview"><input type="hidden" name="name" value="<%= v(f.getName()) %>">
<% String[] shown = {"login", "search", "links", "popular", "recent"};
	for (int i = 0; i < checks.length; i++) { if (org.apache.commons.beanutils.PropertyUtils.getProperty(f, checks[i][0]) != null) { %><input type="hidden" name="<%= shown[i] %>" value="true"><% } } %>
<input type="hidden" name="top" value="<%= v(f.getTopColour()).replace("#", "") %>"><input type="hidden" name="section" value="<%= v(f.getSectionColour()).replace("#", "") %>">
<input type="submit" value="<%= bnd.getString("sdp.setup.view.portal.preview") %>">
</form>
<h3><%= bnd.getString("sdp.setup.view.portal.links") %></h3>
<p><a href="WebPortalSettings.do?mode=addLink"><%= bnd.getString("sdp.setup.view.add") %></a></p>
<table border="1">
<% if (master instanceof Map) { for (Iterator it = ((Map) master).values().iterator(); it.hasNext(); ) { Map l = (Map) it.next(); %>
<tr><td><a href="<%= v(l.get("url")) %>"><%= v(l.get("linkName")) %></a></td><td><%= v(l.get("desc")) %></td>
<td><a href="WebPortalSettings.do?mode=edit&amp;linkId=<%= l.get("linkId") %>"><%= bnd.getString("sdp.common.edit") %></a>
<a href="WebPortalSettings.do?mode=delete&amp;linkId=<%= l.get("linkId") %>"><%= bnd.getString("sdp.common.delete") %></a></td></tr>
<% } } %>
</table>
</body></html>
