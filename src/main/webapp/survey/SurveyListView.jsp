<%@ page contentType="text/html; charset=UTF-8" %>
<%-- Survey results (SurveyListViewAction "surveyListViewPage"): the answered surveys (request
     attribute surveyModel), each a link to its details (mode=view), the checked one deleted
     (mode=delete); with id and mode=view, the survey's details (ViewSurvey.jsp). --%>
<jsp:include page="/Common.do"/>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request); %>
<html><head><title><%= bnd.getString("sdp.admin.leftpanel.helpdesk.surveyresults") %></title></head><body>
<h2><%= bnd.getString("sdp.admin.leftpanel.helpdesk.surveyresults") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<jsp:include page="/setup/WizardButtons.jsp"/>
<p><a href="SurveyListView.do"><%= bnd.getString("sdp.admin.leftpanel.helpdesk.surveyresults") %></a> | <a href="SurveyDef.do"><%= bnd.getString("sdp.admin.leftpanel.survey.definesurvey") %></a></p>
<% if (request.getAttribute("surDO") != null) { %>
<jsp:include page="/survey/ViewSurvey.jsp"><jsp:param name="embedded" value="true"/></jsp:include>
<% } %>
<form action="SurveyListView.do" method="post">
<jsp:include page="/customer/ModelTable.jsp"><jsp:param name="model" value="surveyModel"/><jsp:param name="idcol" value="SURVEYID"/>
<jsp:param name="link" value="SurveyListView.do?mode=view&id="/><jsp:param name="namecol" value="Title"/><jsp:param name="check" value="id"/></jsp:include>
<button type="submit" name="mode" value="delete"><%= bnd.getString("sdp.common.delete") %></button></form>
</body></html>
