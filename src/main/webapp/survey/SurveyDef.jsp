<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.adventnet.persistence.*" %>
<%-- Survey questions and answers (SurveyDefAction "surveyDefPage", request attributes quesDO and
     ansDO): each with links to edit, delete and move it (SurveyDef.do?from=ques|ans&mode=...&id=),
     links to add one and to the other survey pages. --%>
<jsp:include page="/Common.do"/>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	String[][] lists = {{"quesDO", "SurveyQuestions", "SURQUESID", "QUESTION", "ques", "sdp.survey.views.questions", "sdp.survey.views.newquestion"},
		{"ansDO", "SurveyAnswers", "SURANSID", "ANSVALUES", "ans", "sdp.survey.views.answers", "sdp.survey.views.newanswer"}}; %>
<html><head><title><%= bnd.getString("sdp.admin.leftpanel.survey.definesurvey") %></title></head><body>
<h2><%= bnd.getString("sdp.admin.leftpanel.survey.definesurvey") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<jsp:include page="/setup/WizardButtons.jsp"/>
<p><a href="SurveyQuesDef.do"><%= bnd.getString("sdp.survey.views.questions") %></a> | <a href="SurveyAnsDef.do"><%= bnd.getString("sdp.survey.views.answers") %></a>
 | <a href="SurveyDetails.do?isSetUp=true"><%= bnd.getString("sdp.admin.leftpanel.survey.preview") %></a> | <a href="SurveyListView.do"><%= bnd.getString("sdp.admin.leftpanel.helpdesk.surveyresults") %></a></p>
<% for (int l = 0; l < lists.length; l++) {
	DataObject d = (DataObject) request.getAttribute(lists[l][0]);
	String base = "SurveyDef.do?from=" + lists[l][4]; %>
<h3><%= bnd.getString(lists[l][5]) %></h3>
<table border="1">
<% for (Iterator it = d == null ? Collections.EMPTY_LIST.iterator() : d.getRows(lists[l][1]); it.hasNext(); ) { Row r = (Row) it.next(); String q = base + "&id=" + r.get(lists[l][2]) + "&mode="; %>
<tr><td><%= r.get(lists[l][3]) %></td><td><a href="<%= q %>edit"><%= bnd.getString("sdp.common.edit") %></a> <a href="<%= q %>delete"><%= bnd.getString("sdp.common.delete") %></a>
 <a href="<%= q %>moveup"><%= bnd.getString("sdp.survey.views.moveup") %></a> <a href="<%= q %>movedown"><%= bnd.getString("sdp.survey.views.movedown") %></a></td></tr>
<% } %>
</table>
<p><a href="<%= base %>&mode=new"><%= bnd.getString(lists[l][6]) %></a></p>
<% } %>
</body></html>
