<%@ page contentType="text/html; charset=UTF-8" import="java.util.*" %>
<%-- Solutions home (SolutionHomeAction): a technician gets the topics with their sub-topics, the
     solution views, search and the links to add solutions and manage topics; anyone else (signed-in
     requester or self-service visitor) gets the compiled self-service home page. --%>
<% if (request.getRemoteUser() != null) { %><jsp:include page="/Common.do"/><% } %>
<% if (!"Technician".equals(session.getAttribute("userType"))) { %><jsp:forward page="/kbase/NLSolutionHome.jsp"/><% }
	com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	LinkedHashMap topics = (LinkedHashMap) request.getAttribute("topicList");
	LinkedHashMap subTopics = (LinkedHashMap) request.getAttribute("subTopics");
	Map views = (Map) request.getAttribute("defaultViews"); %>
<html><head><title><%= bnd.getString("sdp.header.solutions") %></title></head><body>
<h2><%= bnd.getString("sdp.header.solutions") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<p><a href="AddSolution.do"><%= bnd.getString("sdp.header.newsolution") %></a>
 | <a href="TopicListView.do"><%= bnd.getString("sdp.solutions.leftpanel.managetopics") %></a>
 | <a href="TopicGroup.do"><%= bnd.getString("sdp.solutions.views.topicgroups") %></a></p>
<form action="showTopicDetails.do" method="get"><input type="text" name="forwardedFrom">
<input type="submit" value="<%= bnd.getString("sdp.solutions.header.search") %>"></form>
<p><% for (Iterator it = views == null ? null : views.entrySet().iterator(); it != null && it.hasNext(); ) { Map.Entry e = (Map.Entry) it.next(); %>
<a href="showTopicDetails.do?viewName=<%= e.getKey() %>"><%= e.getValue() %></a>&nbsp;
<% } %></p>
<h3><%= bnd.getString("sdp.solutions.views.topics") %></h3>
<ul>
<% for (Iterator it = topics == null ? null : topics.entrySet().iterator(); it != null && it.hasNext(); ) {
	Map.Entry e = (Map.Entry) it.next();
	Map subs = subTopics == null ? null : (Map) subTopics.get(e.getKey()); %>
<li><a href="showTopicDetails.do?id=<%= e.getKey() %>"><%= e.getValue() %></a>
<% for (Iterator s = subs == null ? null : subs.entrySet().iterator(); s != null && s.hasNext(); ) { Map.Entry se = (Map.Entry) s.next();
	if (((Long) se.getKey()).longValue() == -1) { %> ...<% } else { %> <a href="showTopicDetails.do?id=<%= se.getKey() %>"><%= se.getValue() %></a><% } } %></li>
<% }
	if (topics == null || topics.isEmpty()) { %><li><%= bnd.getString("sdp.solutions.views.notopics") %></li><% } %>
</ul>
</body></html>
