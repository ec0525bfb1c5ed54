<%@ page contentType="text/html; charset=UTF-8" import="com.adventnet.servicedesk.setup.form.ImportADUserForm" %>
<%-- ImportADUserAction, first step (and ShowActiveDirectoryDetails, for a domain chosen with
     domainName): the domain controller, domain, login, and the user fields to take over (phone, email,
     mobile, department, office, job: "true"); selectOUs lists the domain's organizational units. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	ImportADUserForm f = (ImportADUserForm) request.getAttribute("ImportADUserForm");
	String[][] checks = {{"phone", "sdp.setup.view.phone"}, {"email", "sdp.common.email"}, {"mobile", "sdp.setup.view.mobile"},
		{"department", "sdp.setup.view.department"}, {"office", "sdp.setup.view.ad.office"}, {"job", "sdp.setup.view.jobtitle"}}; %>
<%! static String v(Object o) { return o == null ? "" : o.toString(); } %>
<html><head><title><%= bnd.getString("sdp.admin.leftpanel.users.activedirectory") %></title></head><body>
<h2><%= bnd.getString("sdp.admin.leftpanel.users.activedirectory") %></h2>
<p><a href="AdminHome.do"><%= bnd.getString("sdp.admin.header.home") %></a></p>
<jsp:include page="/jsp/Messages.jsp"/>
<form action="ImportADUsers.do" method="post">
<table>
<tr><td><%= bnd.getString("sdp.setup.view.ad.server") %></td><td><input type="text" name="serverName" value="<%= v(f.getServerName()) %>"></td></tr>
<tr><td><%= bnd.getString("sdp.setup.view.domain") %></td><td><input type="text" name="domainName" value="<%= v(f.getDomainName()) %>"></td></tr>
<tr><td><%= bnd.getString("sdp.setup.view.loginname") %></td><td><input type="text" name="userName" value="<%= v(f.getUserName()) %>"></td></tr>
<tr><td><%= bnd.getString("sdp.setup.view.password") %></td><td><input type="password" name="userPassword"></td></tr>
<tr><td><%= bnd.getString("sdp.setup.view.ad.fields") %></td><td>
<% for (int i = 0; i < checks.length; i++) { Object val = org.apache.commons.beanutils.PropertyUtils.getProperty(f, checks[i][0]); %>
<input type="checkbox" name="<%= checks[i][0] %>" value="true"<%= "true".equals(val) ? " checked" : "" %>><%= bnd.getString(checks[i][1]) %> <% } %></td></tr>
</table>
<input type="submit" name="selectOUs" value="<%= bnd.getString("sdp.admin.home.wizard.next") %>">
</form>
</body></html>
