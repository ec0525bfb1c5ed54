<%@ page contentType="text/html; charset=UTF-8" import="com.adventnet.ds.query.*,com.adventnet.servicedesk.utils.DBUtilities" %>
<%-- Sign-in page of the form login: posts j_username and j_password (and the optional domain of a
     domain sign-in) to j_security_check; with ?error it shows the login module's message. Until
     HideLogin.do sets GlobalConfig LoginInfo / Show_LoginInfo_In_LoginScreen to false, it tells the
     seeded administrator account's sign-in. --%>
<html>
<head><title>Sign in</title></head>
<body>
<%
	if (request.getParameter("error") != null) {
		String msg = (String) session.getAttribute("loginError");
		session.removeAttribute("loginError");
		if (msg == null) {
			msg = "Invalid Login Name or Password. Access denied !";
		}
%>
<p style="color:red"><%= msg.replace("&", "&amp;").replace("<", "&lt;") %></p>
<%
	}
%>
<%
	Criteria info = new Criteria(new Column("GlobalConfig", "CATEGORY"), "LoginInfo", 0)
		.and(new Criteria(new Column("GlobalConfig", "PARAMETER"), "Show_LoginInfo_In_LoginScreen", 0));
	if (!"false".equals(DBUtilities.getInstance().getResultObject("GlobalConfig", info, "PARAMVALUE"))) {
%>
<p id="loginInfo">To sign in for the first time, use the login name <b>administrator</b> and the password <b>administrator</b>.
<a href="/HideLogin.do">Do not show this again</a></p>
<%
	}
%>
<form method="post" action="j_security_check">
<table>
<tr><td>Login name</td><td><input type="text" name="j_username"></td></tr>
<tr><td>Password</td><td><input type="password" name="j_password"></td></tr>
<tr><td></td><td><input type="submit" value="Sign in"></td></tr>
</table>
</form>
</body>
</html>
