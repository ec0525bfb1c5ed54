<%@ page contentType="text/html; charset=UTF-8" %>
<%-- AdminHomeAction: the admin home, a link to each configuration page (through the configuration
     wizard's SetUpWizard.do?forwardTo=..., or the page's own action) and the wizard's start. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	String[][] links = {{"sdp.admin.leftpanel.helpdesksettings", null},
		{"sdp.admin.leftpanel.helpdesk.category", "SetUpWizard.do?forwardTo=category"}, {"sdp.admin.leftpanel.helpdesk.status", "SetUpWizard.do?forwardTo=status"},
		{"sdp.admin.leftpanel.helpdesk.level", "SetUpWizard.do?forwardTo=level"}, {"sdp.admin.leftpanel.helpdesk.mode", "SetUpWizard.do?forwardTo=mode"},
		{"sdp.admin.leftpanel.helpdesk.priority", "SetUpWizard.do?forwardTo=priority"}, {"sdp.admin.leftpanel.helpdesk.defaultvalues", "SetUpWizard.do?forwardTo=reqDefconfig"},
		{"sdp.admin.leftpanel.helpdesk.requestcustomfields", "SetUpWizard.do?forwardTo=reqUDF"}, {"sdp.admin.requestformcustomizer.header", "SetUpWizard.do?forwardTo=reqFormCustom"},
		{"sdp.admin.leftpanel.helpdesk.closerequestrule", "SetUpWizard.do?forwardTo=closerequestfilter"}, {"sdp.admin.leftpanel.helpdesk.mailsettings", "SetUpWizard.do?forwardTo=email"},
		{"sdp.admin.leftpanel.helpdesk.notificationrules", "SetUpWizard.do?forwardTo=notDefconfig"}, {"sdp.admin.leftpanel.helpdesk.rule", "SetUpWizard.do?forwardTo=rule"},
		{"sdp.admin.leftpanel.general.reqChargeType", "SetUpWizard.do?forwardTo=requestChargeType"}, {"sdp.admin.leftpanel.helpdesksettings.group", "SetUpWizard.do?forwardTo=queues"},
		{"sdp.admin.requesttemplate1", "SetUpWizard.do?forwardTo=RequestTemplate"}, {"sdp.admin.leftpanel.helpdesk.srequest", "SetUpWizard.do?forwardTo=scheduleReq"},
		{"sdp.admin.leftpanel.helpdesk.queueemail", "GroupEmail.do"}, {"sdp.admin.leftpanel.helpdesk.queuereply", "GroupReply.do"},
		{"sdp.admin.leftpanel.accountsettings", null},
		{"sdp.admin.leftpanel.general.industry", "SetUpWizard.do?forwardTo=industry"}, {"sdp.admin.leftpanel.assetmgmt.producttype", "SetUpWizard.do?forwardTo=productType"},
		{"sdp.admin.leftpanel.assetmgmt.product", "SetUpWizard.do?forwardTo=product"}, {"sdp.admin.leftpanel.assetmgmt.vendor", "VendorDef.do"},
		{"sdp.admin.leftpanel.general.webportal", "SetUpWizard.do?forwardTo=webPortal"},
		{"sdp.admin.leftpanel.contractsettings", null},
		{"sdp.admin.leftpanel.general.supportplan", "SetUpWizard.do?forwardTo=supportPlan"}, {"sdp.setup.view.supportplantype", "SupportPlanTypeDef.do"},
		{"sdp.admin.leftpanel.helpdesk.contractservices", "SetUpWizard.do?forwardTo=contractService"}, {"sdp.admin.leftpanel.helpdesk.sla", "SetUpWizard.do?forwardTo=sla"},
		{"sdp.admin.leftpanel.helpdesk.operatinghours", "SetUpWizard.do?forwardTo=ophours"}, {"sdp.admin.leftpanel.helpdesk.holidays", "SetUpWizard.do?forwardTo=holidays"},
		{"sdp.admin.leftpanel.userandrelatedsettings", null},
		{"sdp.admin.leftpanel.users.role", "SetUpWizard.do?forwardTo=role"}, {"sdp.admin.leftpanel.users.technician", "SetUpWizard.do?forwardTo=technician"},
		{"sdp.admin.leftpanel.users.requester", "RequesterDef.do"}, {"sdp.setup.view.location", "LocationDef.do"},
		{"sdp.admin.leftpanel.users.accountManager", "SetUpWizard.do?forwardTo=accountManager"}, {"sdp.admin.leftpanel.users.activedirectory", "SetUpWizard.do?forwardTo=activeDirectory"},
		{"sdp.admin.leftpanel.supportcenter.windows", "SetUpWizard.do?forwardTo=domain"},
		{"sdp.admin.leftpanel.usersurveysettings", null},
		{"sdp.admin.leftpanel.survey.settings", "SetUpWizard.do?forwardTo=surveyconfig"}, {"sdp.admin.leftpanel.survey.definesurvey", "SetUpWizard.do?forwardTo=surveyques"},
		{"sdp.admin.leftpanel.survey.preview", "SetUpWizard.do?forwardTo=surveyPreview"}, {"sdp.admin.leftpanel.helpdesk.surveyresults", "SetUpWizard.do?forwardTo=surveyListView"},
		{"sdp.admin.leftpanel.generalsettings", null},
		{"sdp.admin.leftpanel.general.settings", "SetUpWizard.do?forwardTo=settings"}, {"sdp.setup.view.errorlog", "ErrorLogListView.do"},
		{"sdp.setup.view.scheduledscan", "ScheduleScan.do?action=getDetails"}}; %>
<html><head><title><%= bnd.getString("sdp.admin.header.home") %></title></head><body>
<p><a href="HomePage.do"><%= bnd.getString("sdp.header.home") %></a></p>
<h2><%= bnd.getString("sdp.admin.header.home") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<p><a href="SetUpWizard.do?showWizard=true&amp;forwardTo=category"><%= bnd.getString("sdp.admin.home.wizard.start.label") %></a></p>
<% for (int i = 0; i < links.length; i++) {
	if (links[i][1] == null) { %><%= i > 0 ? "</ul>" : "" %><h3><%= bnd.getString(links[i][0]) %></h3><ul><% } else { %>
<li><a href="<%= links[i][1] %>"><%= bnd.getString(links[i][0]) %></a></li><% } } %></ul>
</body></html>
