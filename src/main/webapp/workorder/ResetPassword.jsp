<%@ page contentType="text/html; charset=UTF-8" import="com.adventnet.servicedesk.helpdesk.form.ChangePasswordForm" %>
<jsp:include page="/Common.do"/>
<%-- Reset of a user's password by the administrator (ResetPasswordAction, ?loginID=..): posts
     loginID, loginName, newPwd, sendPwdMail and resetPwdButton to ResetPassword.do. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	ChangePasswordForm f = (ChangePasswordForm) request.getAttribute("ChangePasswordForm"); %>
<html>
<head><title><%= bnd.getString("sdp.views.workorder.resetpwd") %></title></head>
<body>
<jsp:include page="/jsp/Messages.jsp"/>
<form action="ResetPassword.do" method="post">
<input type="hidden" name="loginID" value="<%= request.getParameter("loginID") %>">
<input type="hidden" name="loginName" value="<%= f.getLoginName() == null ? "" : f.getLoginName() %>">
<table>
<tr><td><%= bnd.getString("sdp.changepassword.loginname") %></td><td><%= f.getLoginName() == null ? "" : f.getLoginName() %></td></tr>
<tr><td><%= bnd.getString("sdp.views.workorder.newpwd") %></td><td><input type="password" name="newPwd"></td></tr>
<tr><td></td><td><input type="checkbox" name="sendPwdMail" value="true"> <%= bnd.getString("sdp.views.workorder.sendpwdmail") %></td></tr>
</table>
<input type="submit" name="resetPwdButton" value="<%= bnd.getString("sdp.views.workorder.resetpwd") %>">
</form>
</body>
</html>
