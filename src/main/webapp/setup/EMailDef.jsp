<%@ page contentType="text/html; charset=UTF-8" import="com.adventnet.servicedesk.setup.form.EMailDefForm,org.apache.commons.beanutils.PropertyUtils" %>
<%-- EMailDefAction: the incoming (mailType=incoming) or outgoing (mailType=outgoing) mail server as
     stored (EMailDefForm), saved with addEmailSetting when none is stored yet, else editEmailSetting.
     The mail type is the JavaMail protocol name (MailPortDetails.EMAILTYPE). --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	EMailDefForm f = (EMailDefForm) request.getAttribute("EMailDefForm");
	boolean outg = "outgoing".equals(f.getMailConfig());
	String serverID = outg ? f.getOutgoingServerID() : f.getIncomingServerID();
	String[][] fields = outg ? new String[][] {{"outgoingHost", "sdp.setup.view.mail.host"}, {"altOutgoingHost", "sdp.setup.view.mail.althost"}, {"outgoingPort", "sdp.setup.view.mail.port"},
			{"senderName", "sdp.setup.view.mail.sendername"}, {"fromEmail", "sdp.setup.view.mail.fromemail"}, {"smtpUserName", "sdp.setup.view.loginname"}}
		: new String[][] {{"incomingHost", "sdp.setup.view.mail.host"}, {"incomingPort", "sdp.setup.view.mail.port"}, {"userName", "sdp.setup.view.loginname"},
			{"toEmail", "sdp.setup.view.mail.toemail"}, {"fetchInterval", "sdp.setup.view.mail.fetchinterval"}};
	String[] types = outg ? new String[] {"smtp", "smtps"} : new String[] {"pop3", "imap", "pop3s", "imaps"};
	String type = outg ? f.getOutgoingEmailType() : f.getIncomingEmailType();
	Object port = request.getAttribute(outg ? "outgoingPort" : "incomingPort"); %>
<html><head><title><%= bnd.getString("sdp.admin.leftpanel.helpdesk.mailsettings") %></title></head><body>
<h2><%= bnd.getString("sdp.admin.leftpanel.helpdesk.mailsettings") %></h2>
<p><a href="AdminHome.do"><%= bnd.getString("sdp.admin.header.home") %></a> |
<a href="EMailDef.do?mailType=incoming"><%= bnd.getString("sdp.setup.view.mail.incoming") %></a> |
<a href="EMailDef.do?mailType=outgoing"><%= bnd.getString("sdp.setup.view.mail.outgoing") %></a> |
<a href="FilterDef.do?mode=edit&amp;filterName=MailFilter"><%= bnd.getString("sdp.admin.filter.rule") %></a></p>
<jsp:include page="/jsp/Messages.jsp"/>
<jsp:include page="/setup/WizardButtons.jsp"/>
<h3><%= bnd.getString(outg ? "sdp.setup.view.mail.outgoing" : "sdp.setup.view.mail.incoming") %></h3>
<form action="EMailDef.do" method="post">
<input type="hidden" name="mailConfig" value="<%= outg ? "outgoing" : "incoming" %>">
<input type="hidden" name="<%= outg ? "outgoingServerID" : "incomingServerID" %>" value="<%= serverID == null ? "" : serverID %>">
<%-- the action sets the ports of both protocols on every save: the other side's type and port go along --%>
<input type="hidden" name="<%= outg ? "incomingEmailType" : "outgoingEmailType" %>" value="<%= outg ? (f.getIncomingEmailType() == null ? "pop3" : f.getIncomingEmailType()) : (f.getOutgoingEmailType() == null ? "smtp" : f.getOutgoingEmailType()) %>">
<input type="hidden" name="<%= outg ? "incomingPort" : "outgoingPort" %>" value="<%= outg ? (f.getIncomingPort() == null ? "110" : f.getIncomingPort()) : (f.getOutgoingPort() == null ? "25" : f.getOutgoingPort()) %>">
<table>
<tr><td><%= bnd.getString("sdp.setup.view.mail.type") %></td><td><select name="<%= outg ? "outgoingEmailType" : "incomingEmailType" %>">
<% for (int i = 0; i < types.length; i++) { %><option<%= types[i].equals(type) ? " selected" : "" %>><%= types[i] %></option><% } %></select></td></tr>
<% for (int i = 0; i < fields.length; i++) { Object v = PropertyUtils.getProperty(f, fields[i][0]);
	if (v == null && fields[i][0].endsWith("Port")) { v = port; } %>
<tr><td><%= bnd.getString(fields[i][1]) %></td><td><input type="text" name="<%= fields[i][0] %>" value="<%= v == null ? "" : v %>"></td></tr>
<% } %>
<tr><td><%= bnd.getString("sdp.setup.view.password") %></td><td><input type="password" name="<%= outg ? "smtpPassword" : "userPwd" %>"></td></tr>
<% if (outg) { %><tr><td><%= bnd.getString("sdp.setup.view.mail.requireauth") %></td><td><input type="checkbox" name="requireAuthentication" value="true"<%= "true".equals(f.getRequireAuthentication()) || "on".equals(f.getRequireAuthentication()) ? " checked" : "" %>></td></tr>
<% } else { %><tr><td><%= bnd.getString("sdp.setup.view.mail.retain") %></td><td><input type="checkbox" name="retainMailOnServer" value="true"<%= "true".equals(f.getRetainMailOnServer()) ? " checked" : "" %>></td></tr><% } %>
</table>
<input type="submit" name="<%= serverID == null || serverID.length() == 0 ? "addEmailSetting" : "editEmailSetting" %>" value="<%= bnd.getString("sdp.common.save") %>">
</form>
<%-- FetchStatusAction: submit starts fetching unless it is the stop label (no submit stops it too),
     connect "Try Connection" checks the stored incoming server; the check keeps the fetching state --%>
<% if (!outg && serverID != null && serverID.length() > 0) {
	boolean fetching = com.adventnet.servicedesk.setup.util.CalendarScheduler.isScheduleEnabled("MailFetchingSchedule");
	String start = bnd.getString("sdp.admin.email.startfetch"), stop = bnd.getString("sdp.admin.email.stopfetch"); %>
<% if (request.getAttribute("tryConnection") != null) { %><p><%= request.getAttribute("tryConnection") %></p><% } %>
<form action="FetchStatus.do" method="post"><input type="submit" name="submit" value="<%= fetching ? stop : start %>"></form>
<form action="FetchStatus.do" method="post"><input type="hidden" name="submit" value="<%= fetching ? start : stop %>">
<input type="submit" name="connect" value="Try Connection"></form>
<% } %>
<%-- FilterDefAction shows the mail filter (FilterDef.do?mode=edit&filterName=MailFilter) on this page --%>
<% if (request.getAttribute("FilterDefForm") != null) { %><jsp:include page="/setup/FilterDef.jsp"/><% } %>
</body></html>
