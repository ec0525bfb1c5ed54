<%@ page contentType="text/html; charset=UTF-8" import="com.adventnet.persistence.*,java.util.*" %>
<%-- An answered survey (SurveyDetailsAction "viewSurveyDetails" and SurveyListViewAction's detail:
     request attribute surDO with the request's survey rows, satisfaction_level, woDO, userName):
     each question with the answer given, comments and rating; param embedded = inside another page.
     For AnswerSurveyQuesAction "viewSurveyPage" without surDO: the questions to answer, posted to
     AnswerSurveyQues.do (SurveyDetails.jsp). --%>
<% if (request.getRemoteUser() != null) { %><jsp:include page="/Common.do"/><% }
	com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	DataObject s = (DataObject) request.getAttribute("surDO"), wo = (DataObject) request.getAttribute("woDO");
	boolean embedded = request.getParameter("embedded") != null;
	if (s == null) { %><jsp:include page="/survey/SurveyDetails.jsp"><jsp:param name="to" value="AnswerSurveyQues.do"/></jsp:include><% } else {
	if (!embedded) { %><html><head><title><%= bnd.getString("sdp.requests.viewrequest.viewsurvey") %></title></head><body>
<jsp:include page="/jsp/Messages.jsp"/><% } %>
<% if (wo != null) { %><p><%= bnd.getString("sdp.reports.surveyDetails.requestId") %>: <%= wo.getFirstValue("WorkOrder", "WORKORDERID") %>,
 <%= bnd.getString("sdp.reports.surveyDetails.requestTitle") %>: <%= com.adventnet.servicedesk.common.StringUtil.escapeHtml((String) wo.getFirstValue("WorkOrder", "TITLE")) %></p><% } %>
<table border="1"><tr><th><%= bnd.getString("sdp.survey.views.question") %></th><th><%= bnd.getString("sdp.survey.views.answer") %></th></tr>
<% for (Iterator it = s.containsTable("SurveyQuestions") ? s.getRows("SurveyQuestions") : Collections.EMPTY_LIST.iterator(); it.hasNext(); ) {
	Row qr = (Row) it.next(), k = new Row("SurveyDetails");
	k.set("SURQUESID", qr.get("SURQUESID"));
	Row d = s.getFirstRow("SurveyDetails", k), a = null;
	if (d != null && d.get("SURANSID") != null) { k = new Row("SurveyAnswers"); k.set("SURANSID", d.get("SURANSID")); a = s.getFirstRow("SurveyAnswers", k); } %>
<tr><td><%= qr.get("QUESTION") %></td><td><%= a == null ? "-" : a.get("ANSVALUES") %></td></tr>
<% } %>
</table>
<% if (s.containsTable("SurveyPerRequestExt")) { Object t = s.getFirstValue("SurveyPerRequestExt", "CREATEDTIME"); %>
<p><%= bnd.getString("sdp.admin.surveyDetailsI.suggestion") %>: <%= s.getFirstValue("SurveyPerRequestExt", "COMMENTS") %></p>
<p><%= bnd.getString("sdp.survey.views.overallrating") %>: <%= s.getFirstValue("SurveyPerRequestExt", "OVERALLRATING") %>
<% if (request.getAttribute("satisfaction_level") != null) { %>, <%= bnd.getString("sdp.survey.views.satisfaction") %>: <%= request.getAttribute("satisfaction_level") %><% } %></p>
<% if (t != null) { %><p><%= bnd.getString("sdp.reports.surveyDetails.surCreateOn") %>: <%= new Date(((Number) t).longValue()) %></p><% } } %>
<% if (!embedded) { %></body></html><% } } %>
