<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.adventnet.servicedesk.helpdesk.form.LanguageForm" %>
<jsp:include page="/Common.do"/>
<%@ include file="/workorder/Options.jspf" %>
<%-- Language and signature of the signed-in user (LanguageAction): LanguageForm with the choices in
     languageArrayList; posts chooseLanguage, signature and save to Language.do. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	LanguageForm f = (LanguageForm) request.getAttribute("LanguageForm"); %>
<html>
<head><title><%= bnd.getString("sdp.header.personalize") %></title></head>
<body>
<p><a href="Preferences.do"><%= bnd.getString("sdp.header.personalize") %></a></p>
<jsp:include page="/jsp/Messages.jsp"/>
<form action="Language.do" method="post">
<table>
<tr><td><%= bnd.getString("sdp.views.workorder.language") %></td><td><select name="chooseLanguage"><option value="default">--</option><%= options((List) request.getAttribute("languageArrayList"), f.getChooseLanguage()) %></select></td></tr>
<tr><td><%= bnd.getString("sdp.views.workorder.signature") %></td><td><textarea name="signature" rows="4" cols="50"><%= f.getSignature() == null ? "" : f.getSignature() %></textarea></td></tr>
</table>
<input type="submit" name="save" value="<%= bnd.getString("sdp.common.save") %>">
</form>
</body>
</html>
