<%@ page contentType="text/html; charset=UTF-8" import="java.util.*" %>
<%-- Solutions of a topic (TopicDetailsAction "success" / "showSolutionsList"): for a requester or
     self-service visitor the topic's sub-topics and solutions (topicList, listSolution); for a
     signed-in user the solutions list view (viewName), whose checked rows can be deleted. --%>
<% if (request.getRemoteUser() != null) { %><jsp:include page="/Common.do"/><% } %>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	boolean tech = "Technician".equals(session.getAttribute("userType"));
	Map views = (Map) request.getAttribute("defaultViews");
	Map subs = (Map) request.getAttribute("topicList");
	Object id = request.getAttribute("id");
	String ext = session.getAttribute("userType") == null ? "sd" : "do"; %>
<html><head><title><%= bnd.getString("sdp.header.solutions") %></title></head><body>
<h2><%= bnd.getString("sdp.header.solutions") %><%= id == null ? "" : " > " + com.adventnet.servicedesk.kbase.util.SolutionUtil.getInstance().getTopicName((Long) id) %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<p><a href="SolutionsHome.<%= ext %>"><%= bnd.getString("sdp.header.home") %></a><% if (tech) { %> | <a href="AddSolution.do<%= id == null ? "" : "?tID=" + id %>"><%= bnd.getString("sdp.header.newsolution") %></a><% } %></p>
<form action="showTopicDetails.<%= ext %>" method="get"><input type="text" name="forwardedFrom">
<input type="submit" value="<%= bnd.getString("sdp.solutions.header.search") %>"></form>
<% if (request.getAttribute("listSolution") != null || session.getAttribute("userType") == null) {
	for (Iterator it = subs == null || id == null ? null : subs.entrySet().iterator(); it != null && it.hasNext(); ) { Map.Entry e = (Map.Entry) it.next(); %>
<a href="showTopicDetails.<%= ext %>?id=<%= e.getKey() %>"><%= e.getValue() %></a><br>
<% } %>
<jsp:include page="/kbase/SolutionList.jsp"/>
<% } else { %>
<p><% for (Iterator it = views == null ? null : views.entrySet().iterator(); it != null && it.hasNext(); ) { Map.Entry e = (Map.Entry) it.next(); %>
<a href="showTopicDetails.do?viewName=<%= e.getKey() %>"><%= e.getValue() %></a>&nbsp;
<% } %></p>
<form action="showTopicDetails.do" method="post">
<input type="hidden" name="deleteSolution" value="true"><input type="hidden" name="ListView" value="true">
<jsp:include page="/AllSolutions.cc"/>
<% if (tech) { %><input type="submit" value="<%= bnd.getString("sdp.common.delete") %>"><% } %>
</form>
<% } %>
</body></html>
