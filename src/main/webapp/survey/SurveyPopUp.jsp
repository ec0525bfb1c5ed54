<%@ page contentType="text/html; charset=UTF-8" %>
<%-- A survey question or answer (SurveyDefAction "surveyPopupPage"; request attribute from = ques
     or ans, id when one is edited, closeWindow once saved): its text (name), posted back with add
     or update. --%>
<jsp:include page="/Common.do"/>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	com.adventnet.servicedesk.survey.form.SurveyDefForm f = (com.adventnet.servicedesk.survey.form.SurveyDefForm) request.getAttribute("SurveyDefForm");
	String from = String.valueOf(request.getAttribute("from")), id = (String) request.getAttribute("id");
	String name = f == null || f.getName() == null ? "" : f.getName(); %>
<html><head><title><%= bnd.getString("sdp.admin.leftpanel.survey.definesurvey") %></title></head><body>
<jsp:include page="/jsp/Messages.jsp"/>
<% if (request.getAttribute("closeWindow") != null) { %>
<p><%= bnd.getString("sdp.survey.views.saved") %> <a href="SurveyDef.do?from=<%= from %>"><%= bnd.getString("sdp.common.back") %></a></p>
<% } else { %>
<form action="SurveyDef.do" method="post"><input type="hidden" name="from" value="<%= from %>">
<% if (id != null) { %><input type="hidden" name="id" value="<%= id %>"><% } %>
<%= bnd.getString("ans".equals(from) ? "sdp.survey.views.answer" : "sdp.survey.views.question") %>
<input type="text" name="name" size="60" value="<%= name.replace("\"", "&quot;") %>">
<input type="submit" name="<%= id == null ? "add" : "update" %>" value="<%= bnd.getString("sdp.common.save") %>">
<a href="SurveyDef.do?from=<%= from %>"><%= bnd.getString("sdp.common.cancel") %></a></form>
<% } %>
</body></html>
