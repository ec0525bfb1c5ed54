<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.adventnet.servicedesk.setup.form.DefaultConfigForm,com.adventnet.servicedesk.helpdesk.CommonListForm,org.apache.commons.beanutils.PropertyUtils" %>
<%-- DefaultConfigAction: the settings of the section "defModule" as loaded into DefaultConfigForm,
     posted back with "submit": reqDefconfig (request defaults: status, priority, category, level, mode,
     group), notDefconfig (which events send mail; check boxes "on"; links to the notifications' templates,
     NotificationDef.do), surveyconfig (the survey), and
     purDefconfig (purchase defaults). --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	DefaultConfigForm f = (DefaultConfigForm) request.getAttribute("DefaultConfigForm");
	String mod = f.getDefModule() == null ? "reqDefconfig" : f.getDefModule();
	// each field: property, kind (list attribute name, "check", "text" or "area"), label key
	String[][] fields;
	String title;
	if ("notDefconfig".equals(mod)) {
		title = "sdp.admin.leftpanel.helpdesk.notificationrules";
		String[] checks = {"property20", "emailReqOnUpdate", "property15", "emailReqOnLoginInfo", "emailReqOnThread", "property16", "property19",
			"emailTechNewReq", "smsTechNewReq", "emailTechOnThread", "emailOnThread", "emailTechOnUnpickedQReq", "emailTechOnQAdd", "delGroupNotification",
			"property22", "property23", "primaryContactEmailReqOnUpdate", "primaryContactEmailReqOnThread", "property24", "property25",
			"accountManagerEmailReqOnUpdate", "accountManagerEmailReqOnThread", "property26"};
		fields = new String[checks.length + 1][];
		for (int i = 0; i < checks.length; i++) { fields[i] = new String[] {checks[i], "check", "sdp.setup.view.defconfig." + checks[i]}; }
		fields[checks.length] = new String[] {"selected", "text", "sdp.setup.view.defconfig.selected"};
	} else if ("surveyconfig".equals(mod)) {
		title = "sdp.admin.leftpanel.survey.settings";
		fields = new String[][] {{"enableSurvey", "check", "sdp.setup.view.defconfig.enableSurvey"}, {"surveyMode", "text", "sdp.setup.view.defconfig.surveyMode"},
			{"surFrequency1", "text", "sdp.setup.view.defconfig.surFrequency1"}, {"surFrequency2", "text", "sdp.setup.view.defconfig.surFrequency2"},
			{"sender", "text", "sdp.setup.view.defconfig.sender"}, {"surveyDescription", "area", "sdp.admin.common.description"},
			{"message", "area", "sdp.setup.view.defconfig.message"}, {"thankMessage", "area", "sdp.setup.view.defconfig.thankMessage"},
			{"succMessage", "area", "sdp.setup.view.defconfig.succMessage"}, {"failMessage", "area", "sdp.setup.view.defconfig.failMessage"}};
	} else if ("purDefconfig".equals(mod)) {
		title = "sdp.setup.view.defconfig.purchase";
		fields = new String[][] {{"property6", "text", "sdp.setup.view.defconfig.property6"}, {"property7", "check", "sdp.setup.view.defconfig.property7"},
			{"property8", "area", "sdp.setup.view.defconfig.property8"}, {"property9", "area", "sdp.setup.view.defconfig.property9"},
			{"property10", "text", "sdp.setup.view.settings.currency"}, {"terms", "area", "sdp.setup.view.defconfig.terms"},
			{"signingAuthority", "text", "sdp.setup.view.defconfig.signingAuthority"}};
	} else {
		title = "sdp.admin.leftpanel.helpdesk.defaultvalues";
		fields = new String[][] {{"property1", "statusArrayList", "sdp.admin.leftpanel.helpdesk.status"}, {"property2", "priorityArrayList", "sdp.admin.leftpanel.helpdesk.priority"},
			{"property3", "categoryArrayList", "sdp.admin.leftpanel.helpdesk.category"}, {"property4", "levelArrayList", "sdp.admin.leftpanel.helpdesk.level"},
			{"property5", "modeArrayList", "sdp.admin.leftpanel.helpdesk.mode"}, {"groupProperty", "groupArrayList", "sdp.admin.leftpanel.helpdesk.queues"},
			{"property12", "check", "sdp.setup.view.defconfig.property12"}};
	} %>
<html><head><title><%= bnd.getString(title) %></title></head><body>
<h2><%= bnd.getString(title) %></h2>
<p><a href="AdminHome.do"><%= bnd.getString("sdp.admin.header.home") %></a><% if ("notDefconfig".equals(mod)) { %> | <a href="NotificationDef.do"><%= bnd.getString("sdp.admin.notification.customize") %></a><% } %></p>
<jsp:include page="/jsp/Messages.jsp"/>
<jsp:include page="/setup/WizardButtons.jsp"/>
<form action="DefaultConfig.do" method="post">
<input type="hidden" name="defModule" value="<%= mod %>">
<table>
<% for (int i = 0; i < fields.length; i++) { Object v = PropertyUtils.getProperty(f, fields[i][0]); String val = v == null ? "" : v.toString(); %>
<tr><td><%= bnd.getString(fields[i][2]) %></td><td>
<% if ("check".equals(fields[i][1])) { %><input type="checkbox" name="<%= fields[i][0] %>" value="on"<%= "on".equals(val) ? " checked" : "" %>>
<% } else if ("text".equals(fields[i][1])) { %><input type="text" name="<%= fields[i][0] %>" value="<%= val %>">
<% } else if ("area".equals(fields[i][1])) { %><textarea name="<%= fields[i][0] %>"><%= val %></textarea>
<% } else { ArrayList l = (ArrayList) request.getAttribute(fields[i][1]); %><select name="<%= fields[i][0] %>"><option value="0"><%= bnd.getString("sdp.common.none") %></option>
<% for (int k = 0; l != null && k < l.size(); k++) { CommonListForm o = (CommonListForm) l.get(k); %><option value="<%= o.getId() %>"<%= o.getId().equals(val) ? " selected" : "" %>><%= o.getName() %></option><% } %></select><% } %>
</td></tr>
<% } %>
</table>
<input type="submit" name="submit" value="<%= bnd.getString("sdp.common.save") %>">
</form>
</body></html>
