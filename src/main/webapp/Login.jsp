<%@ page contentType="text/html; charset=UTF-8" %>
<%-- Sign-in page of the form login: posts j_username and j_password (and the optional domain of a
     domain sign-in) to j_security_check; with ?error it shows the login module's message. --%>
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
<form method="post" action="j_security_check">
<table>
<tr><td>Login name</td><td><input type="text" name="j_username"></td></tr>
<tr><td>Password</td><td><input type="password" name="j_password"></td></tr>
<tr><td></td><td><input type="submit" value="Sign in"></td></tr>
</table>
</form>
</body>
</html>
