<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.adventnet.servicedesk.setup.form.SettingsForm,com.adventnet.servicedesk.helpdesk.CommonListForm,org.apache.commons.beanutils.PropertyUtils" %>
<%-- SettingsAction: the general settings as the action loads them into SettingsForm (the server name from
     the request attribute sdDnsName), posted back with "save"; the login page and header logos are uploaded with logSubmit / headSubmit. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	SettingsForm f = (SettingsForm) request.getAttribute("SettingsForm");
	String[] props = {"dnsName", "dnsName1", "dnsName2", "currency", "incomingAttSize", "outgoingAttSize", "taskShow", "peopleShow",
		"peopleShowForTech", "loginShow", "logContact", "costShow", "reqSearch", "reqDetail", "showFreeAnswers", "productDisplayMode",
		"autoTicketConfigure", "loginAccount", "loginAuto", "convFeatureSettings", "forumEmail", "nonLogSolution", "nonLTemplate",
		"withoutAccSol", "woaccTemplate", "logCheck", "headCheck"}; %>
<html><head><title><%= bnd.getString("sdp.admin.leftpanel.general.settings") %></title></head><body>
<h2><%= bnd.getString("sdp.admin.leftpanel.general.settings") %></h2>
<p><a href="AdminHome.do"><%= bnd.getString("sdp.admin.header.home") %></a></p>
<jsp:include page="/jsp/Messages.jsp"/>
<jsp:include page="/setup/WizardButtons.jsp"/>
<form action="Settings.do" method="post">
<table>
<% for (int i = 0; i < props.length; i++) { Object v = i == 0 && request.getAttribute("sdDnsName") != null ? request.getAttribute("sdDnsName") : PropertyUtils.getProperty(f, props[i]); %>
<tr><td><%= bnd.getString("sdp.setup.view.settings." + props[i]) %></td><td><input type="text" name="<%= props[i] %>" value="<%= v == null ? "" : v %>"></td></tr>
<% } %>
<tr><td><%= bnd.getString("sdp.setup.view.settings.chooseLanguage") %></td><td><select name="chooseLanguage">
<option value="default"<%= "default".equals(f.getChooseLanguage()) ? " selected" : "" %>><%= bnd.getString("sdp.setup.view.settings.defaultLanguage") %></option>
<% ArrayList langs = (ArrayList) request.getAttribute("languageArrayList");
	for (int i = 0; langs != null && i < langs.size(); i++) { CommonListForm l = (CommonListForm) langs.get(i); %>
<option value="<%= l.getId() %>"<%= l.getId().equals(f.getChooseLanguage()) ? " selected" : "" %>><%= l.getName() %></option><% } %>
</select></td></tr>
</table>
<input type="submit" name="save" value="<%= bnd.getString("sdp.common.save") %>">
</form>
<form action="Settings.do" method="post" enctype="multipart/form-data">
<p><%= bnd.getString("sdp.setup.view.settings.logBrowse") %> <input type="file" name="logBrowse"> <input type="submit" name="logSubmit" value="<%= bnd.getString("sdp.common.save") %>"></p>
<p><%= bnd.getString("sdp.setup.view.settings.headBrowse") %> <input type="file" name="headBrowse"> <input type="submit" name="headSubmit" value="<%= bnd.getString("sdp.common.save") %>"></p>
</form>
</body></html>
