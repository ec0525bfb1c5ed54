<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.adventnet.persistence.*" %>
<%-- All survey questions at once (SurveyQuesDefAction "surveyQuesPage", request attribute quesDO):
     one field "ques" each, in order, plus an empty one when asked (addRow); saving (save=Save)
     replaces the questions with the fields. --%>
<jsp:include page="/Common.do"/>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	DataObject d = (DataObject) request.getAttribute("quesDO"); %>
<html><head><title><%= bnd.getString("sdp.survey.views.questions") %></title></head><body>
<h2><%= bnd.getString("sdp.survey.views.questions") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<p><a href="SurveyDef.do"><%= bnd.getString("sdp.admin.leftpanel.survey.definesurvey") %></a> | <a href="SurveyQuesDef.do?addRow=true"><%= bnd.getString("sdp.survey.views.addrow") %></a></p>
<form action="SurveyQuesDef.do" method="post">
<% for (Iterator it = d == null ? Collections.EMPTY_LIST.iterator() : d.getRows("SurveyQuestions"); it.hasNext(); ) { Row r = (Row) it.next(); %>
<input type="text" name="ques" size="80" value="<%= String.valueOf(r.get("QUESTION")).replace("\"", "&quot;") %>"><br>
<% } if (request.getParameter("addRow") != null || d == null) { %><input type="text" name="ques" size="80"><br><% } %>
<button type="submit" name="save" value="Save"><%= bnd.getString("sdp.common.save") %></button></form>
</body></html>
