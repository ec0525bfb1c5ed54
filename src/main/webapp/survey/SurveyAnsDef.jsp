<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.adventnet.persistence.*" %>
<%-- All survey answers at once (SurveyAnsDefAction "surveyAnsPage", request attribute ansDO): the
     text (disString) and rating (ratingVal) of each, in order, plus an empty pair when asked
     (addRow); saving (save=Save) replaces the answers with the fields. --%>
<jsp:include page="/Common.do"/>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	DataObject d = (DataObject) request.getAttribute("ansDO"); %>
<html><head><title><%= bnd.getString("sdp.survey.views.answers") %></title></head><body>
<h2><%= bnd.getString("sdp.survey.views.answers") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<p><a href="SurveyDef.do?from=ans"><%= bnd.getString("sdp.admin.leftpanel.survey.definesurvey") %></a> | <a href="SurveyAnsDef.do?addRow=true"><%= bnd.getString("sdp.survey.views.addrow") %></a></p>
<form action="SurveyAnsDef.do" method="post">
<table border="1"><tr><th><%= bnd.getString("sdp.survey.views.answer") %></th><th><%= bnd.getString("sdp.survey.views.rating") %></th></tr>
<% for (Iterator it = d == null ? Collections.EMPTY_LIST.iterator() : d.getRows("SurveyAnswers"); it.hasNext(); ) { Row r = (Row) it.next(); %>
<tr><td><input type="text" name="disString" size="50" value="<%= String.valueOf(r.get("ANSVALUES")).replace("\"", "&quot;") %>"></td><td><input type="text" name="ratingVal" size="5" value="<%= r.get("RATING") %>"></td></tr>
<% } if (request.getParameter("addRow") != null || d == null) { %><tr><td><input type="text" name="disString" size="50"></td><td><input type="text" name="ratingVal" size="5"></td></tr><% } %>
</table>
<button type="submit" name="save" value="Save"><%= bnd.getString("sdp.common.save") %></button></form>
</body></html>
