<%@ page contentType="text/html; charset=UTF-8" import="com.adventnet.client.components.mailer.Mailer" %>
<%-- The header's Feedback window (jsp/Feedback.jsp): the error page's feedback form (FROMADDRESS, SUBJECT, COMMENTS
     and its hidden fields), checked by its validateForm and posted with Send to Feedback.do, where the error page
     mails it through the outgoing mail server (Mailer.submitFeedback) and thanks the user. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	String from = (String) session.getAttribute("FROMADDRESS");
	if (from == null)
	{
		from = Mailer.getFromAddress(request, ((Long) session.getAttribute("userID")).longValue());
	}
	from = from == null ? "" : from; %>
<html>
<head><title><%= bnd.getString("sdp.header.feedback") %></title>
<script type="text/javascript" src="/components/javascript/error.js"></script></head>
<body>
<h2><%= bnd.getString("sdp.header.feedback") %></h2>
<form name="feedBackFrm" action="/Feedback.do" method="post">
<table>
<tr><td><%= bnd.getString("sdp.header.feedback.from") %></td><td><input name="FROMADDRESS" size="30" value="<%= from %>" validatemethod="isEmailId" errormsg="<%= bnd.getString("sdp.emailcheck.invalidmailjserror") %>"><input type="hidden" name="DEFAULTFROMADDRESS" value="<%= from %>"></td></tr>
<tr><td><%= bnd.getString("sdp.common.subject") %></td><td><input name="SUBJECT" size="45" validatemethod="isNotEmpty" errormsg="<%= bnd.getString("sdp.common.mail.jsSubErr") %>"></td></tr>
<tr><td><%= bnd.getString("sdp.header.feedback.comments") %></td><td><textarea name="COMMENTS" rows="7" cols="40" validatemethod="isNotEmpty" errormsg="<%= bnd.getString("sdp.header.feedback.nocomments") %>"></textarea></td></tr>
</table>
<input type="hidden" name="TOADDRESS" value="<%= Mailer.getToAddress(request) %>">
<input type="hidden" name="USERNAME" value="<%= session.getAttribute("loginName") %>">
<input type="hidden" name="FeedBackType" value="feedBack">
<input type="submit" name="Send" value="<%= bnd.getString("sdp.common.send") %>" onClick="return validateForm(this.form)">
<input type="button" value="<%= bnd.getString("sdp.common.close") %>" onClick="window.close()">
</form>
</body>
</html>
