<%@ page contentType="text/html; charset=UTF-8" import="com.adventnet.servicedesk.helpdesk.form.ChangePasswordForm" %>
<jsp:include page="/Common.do"/>
<%-- Change of the signed-in user's password (ChangePasswordAction, ?accountID=..): posts oldPwd,
     newPwd and changePwdButton to ChangePassword.do; the result comes as a message. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	ChangePasswordForm f = (ChangePasswordForm) request.getAttribute("ChangePasswordForm"); %>
<html>
<head><title><%= bnd.getString("sdp.views.workorder.changepwd") %></title></head>
<body>
<p><a href="Preferences.do"><%= bnd.getString("sdp.header.personalize") %></a></p>
<jsp:include page="/jsp/Messages.jsp"/>
<form action="ChangePassword.do" method="post">
<input type="hidden" name="accountID" value="<%= request.getParameter("accountID") %>">
<table>
<tr><td><%= bnd.getString("sdp.changepassword.loginname") %></td><td><%= f.getLoginName() == null ? "" : f.getLoginName() %></td></tr>
<tr><td><%= bnd.getString("sdp.views.workorder.oldpwd") %></td><td><input type="password" name="oldPwd"></td></tr>
<tr><td><%= bnd.getString("sdp.views.workorder.newpwd") %></td><td><input type="password" name="newPwd"></td></tr>
</table>
<input type="submit" name="changePwdButton" value="<%= bnd.getString("sdp.views.workorder.changepwd") %>">
</form>
</body>
</html>
