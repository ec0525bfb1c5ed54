<%@ page contentType="text/html; charset=UTF-8" import="com.adventnet.persistence.*,java.util.*" %>
<%-- The survey of a request for its requester, without sign-in (SurveyDetailsAction
     "surveyDetailsPage", as /sd/SurveyDetails.sd?surveyMode=newSurvey&surveyID=&userID= from the
     survey mail): the questions (quesDO) with the answers (ansDisStr, ansVal) as radio1, radio2 ...
     and comments, posted back with save; the thanks or failure message after. Param to = the action
     posted to (AnswerSurveyQues.do when included by ViewSurvey.jsp). --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	DataObject q = (DataObject) request.getAttribute("quesDO"), wo = (DataObject) request.getAttribute("woDO");
	String to = request.getParameter("to") == null ? "SurveyDetails.sd" : request.getParameter("to");
	String[] texts = String.valueOf(request.getAttribute("ansDisStr")).split(","), ids = String.valueOf(request.getAttribute("ansVal")).split(",");
	Object thanks = request.getAttribute("thankMessage"), sender = request.getAttribute("senderName"); %>
<html><head><title><%= bnd.getString("sdp.requests.viewrequest.viewsurvey") %></title></head><body>
<jsp:include page="/jsp/Messages.jsp"/>
<% if (q != null && q.containsTable("SurveyQuestions")) { %>
<% if (wo != null) { %><p><%= bnd.getString("sdp.reports.surveyDetails.requestId") %>: <%= wo.getFirstValue("WorkOrder", "WORKORDERID") %>,
 <%= bnd.getString("sdp.reports.surveyDetails.requestTitle") %>: <%= com.adventnet.servicedesk.common.StringUtil.escapeHtml((String) wo.getFirstValue("WorkOrder", "TITLE")) %></p><% } %>
<% if (request.getAttribute("userName") != null) { %><p><%= bnd.getString("sdp.reports.surveyDetails.surveyedBy") %>: <%= request.getAttribute("userName") %></p><% } %>
<form action="<%= to %>" method="post">
<input type="hidden" name="surveyID" value="<%= request.getParameter("surveyID") %>"><input type="hidden" name="userID" value="<%= request.getParameter("userID") %>">
<table border="1"><tr><th><%= bnd.getString("sdp.survey.views.question") %></th><% for (int a = 0; a < texts.length; a++) { %><th><%= texts[a] %></th><% } %></tr>
<% int n = 1; for (Iterator it = q.getRows("SurveyQuestions"); it.hasNext(); n++) { Row r = (Row) it.next(); %>
<tr><td><%= r.get("QUESTION") %></td><% for (int a = 0; a < ids.length; a++) { %><td><input type="radio" name="radio<%= n %>" value="<%= ids[a] %>"></td><% } %></tr>
<% } %>
</table>
<p><%= bnd.getString("sdp.admin.surveyDetailsI.suggestion") %><br><textarea name="comments" rows="4" cols="60"></textarea></p>
<button type="submit" name="save" value="Save"><%= bnd.getString("sdp.common.send") %></button></form>
<% if (thanks != null) { %><p><%= thanks %></p><% } if (sender != null) { %><p><%= sender %></p><% } %>
<% } %>
</body></html>
