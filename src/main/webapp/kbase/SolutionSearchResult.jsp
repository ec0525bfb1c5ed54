<%@ page contentType="text/html; charset=UTF-8" %>
<%-- Solutions of a topic with its sub-topics, or of a search (TopicDetailsAction "showSearchDetails"):
     the path of the topic (Hierarchy) or the searched text, then the solutions list view, which
     reads TopicId / SearchString / SearchCriteria from the request; a self-service visitor gets the
     searched solutions (listSolution). --%>
<% if (request.getRemoteUser() != null) { %><jsp:include page="/Common.do"/><% } %>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	boolean signedIn = session.getAttribute("userType") != null;
	Object h = request.getAttribute("Hierarchy");
	Object tid = request.getAttribute("TopicId"); %>
<html><head><title><%= bnd.getString("sdp.header.solutions") %></title></head><body>
<h2><a href="SolutionsHome.<%= signedIn ? "do" : "sd" %>"><%= bnd.getString("sdp.header.solutions") %></a><%= h == null ? "" : h %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<form action="showTopicDetails.<%= signedIn ? "do" : "sd" %>" method="get"><input type="text" name="forwardedFrom" value="<%= request.getAttribute("SearchText") == null ? "" : request.getAttribute("SearchText") %>">
<input type="submit" value="<%= bnd.getString("sdp.solutions.header.search") %>"></form>
<% if (request.getAttribute("noSearchResults") != null) { %><p><%= bnd.getString("sdp.solutions.home.nosolutions") %></p><% } %>
<% if (!signedIn) { %><jsp:include page="/kbase/SolutionList.jsp"/><% } else { %>
<% if ("Technician".equals(session.getAttribute("userType"))) { %><p><a href="AddSolution.do<%= tid == null ? "" : "?tID=" + tid %>"><%= bnd.getString("sdp.header.newsolution") %></a></p><% } %>
<form action="showTopicDetails.do" method="post">
<input type="hidden" name="deleteSolution" value="true"><input type="hidden" name="ListView" value="true">
<jsp:include page="/AllSolutions.cc"/>
<% if ("Technician".equals(session.getAttribute("userType"))) { %><input type="submit" value="<%= bnd.getString("sdp.common.delete") %>"><% } %>
</form>
<% } %>
</body></html>
