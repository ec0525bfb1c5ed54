<%@ page contentType="text/html; charset=UTF-8" import="java.util.*" %>
<%-- A solution (SolutionAction "viewSolutionDetails", request attribute solutionDetails): a technician
     gets its details with edit and delete; anyone else the compiled self-service page. --%>
<% if (request.getRemoteUser() != null) { %><jsp:include page="/Common.do"/><% } %>
<% if (!"Technician".equals(session.getAttribute("userType"))) { %><jsp:forward page="/kbase/NLViewSolution.jsp"/><% }
	com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	Hashtable p = (Hashtable) request.getAttribute("solutionDetails");
	com.adventnet.servicedesk.kbase.form.SolutionForm f = (com.adventnet.servicedesk.kbase.form.SolutionForm) request.getAttribute("SolutionForm"); %>
<html><head><title><%= bnd.getString("sdp.header.solutions") %></title></head><body>
<jsp:include page="/jsp/Messages.jsp"/>
<p><a href="SolutionsHome.do"><%= bnd.getString("sdp.header.solutions") %></a></p>
<% if (p != null) {
	Object id = p.get("SOLUTIONID");
	Object topic = f == null || f.getTopicID() == null ? null : f.getTopicID(); %>
<h2><%= Objects.toString(p.get("TITLE"), "") %></h2>
<p><a href="AddSolution.do?solID=<%= id %>&showEditForm=true"><%= bnd.getString("sdp.common.edit") %></a>
 | <a href="showTopicDetails.do?deleteSolution=true&solID=<%= id %>"><%= bnd.getString("sdp.common.delete") %></a></p>
<table>
<tr><td><%= bnd.getString("sdp.solutions.newsolution.topic") %></td><td><% if (topic != null) { %><a href="showTopicDetails.do?id=<%= topic %>"><%= com.adventnet.servicedesk.kbase.util.SolutionUtil.getInstance().getTopicName((Long) topic) %></a><% } %></td></tr>
<tr><td><%= bnd.getString("sdp.solution.notificationfeilds.solutionstatus") %></td><td><%= Objects.toString(p.get("status"), "") %></td></tr>
<tr><td><%= bnd.getString("sdp.solution.notificationfeilds.public/private") %></td><td><%= Objects.toString(p.get("ISPUBLIC"), "") %></td></tr>
<tr><td><%= bnd.getString("sdp.solutions.views.keywords") %></td><td><%= Objects.toString(p.get("KEYWORDS"), "") %></td></tr>
<tr><td><%= bnd.getString("sdp.solutions.newsolution.createdon") %></td><td><%= p.get("CREATEDTIME") == null ? "" : new Date(((Long) p.get("CREATEDTIME")).longValue()) %> <%= bnd.getString("sdp.common.by") %> <%= Objects.toString(p.get("OWNER"), "") %></td></tr>
<tr><td><%= bnd.getString("sdp.solutions.newsolution.updatedon") %></td><td><%= p.get("UPDATEDTIME") == null ? "" : new Date(((Long) p.get("UPDATEDTIME")).longValue()) %> <%= bnd.getString("sdp.common.by") %> <%= Objects.toString(p.get("UPDATEDBY"), "") %></td></tr>
<tr><td><%= bnd.getString("sdp.solutions.common.hits") %></td><td><%= Objects.toString(p.get("VIEWS"), "0") %></td></tr>
</table>
<h3><%= bnd.getString("sdp.solutions.views.resolution") %></h3>
<div><%= Objects.toString(p.get("RESOLUTION"), "") %></div>
<% } %>
</body></html>
