<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.adventnet.servicedesk.helpdesk.CommonListForm" %>
<%-- Manage topics (TopicListViewAction; also where add, rename, change parent and delete return):
     the topic tree with rename / move / delete per topic, and the new-topic form of AddTopic.do. --%>
<% if (request.getRemoteUser() != null) { %><jsp:include page="/Common.do"/><% } %>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	ArrayList th = (ArrayList) request.getAttribute("topicHierarchy");
	String mark = java.net.URLEncoder.encode("&#8226;&nbsp;", "UTF-8"); %>
<html><head><title><%= bnd.getString("sdp.solutions.header.managetopics") %></title></head><body>
<h2><%= bnd.getString("sdp.solutions.header.managetopics") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<p><a href="SolutionsHome.do"><%= bnd.getString("sdp.header.solutions") %></a></p>
<table border="1">
<% for (int i = 0; th != null && i < th.size(); i++) {
	CommonListForm t = (CommonListForm) th.get(i);
	String name = t.getName();
	int k = name.indexOf(mark) + mark.length(); %>
<tr><td><a href="showTopicDetails.do?id=<%= t.getId() %>"><%= java.net.URLDecoder.decode(name.substring(0, k), "UTF-8") + name.substring(k) %></a></td>
<td><a href="RenameTopic.do?id=<%= t.getId() %>"><%= bnd.getString("sdp.solutions.header.managetopics.renametopic") %></a></td>
<td><a href="ChangeParentTopic.do?id=<%= t.getId() %>"><%= bnd.getString("sdp.solutions.views.changeparent") %></a></td>
<td><a href="DeleteTopic.do?id=<%= t.getId() %>"><%= bnd.getString("sdp.common.delete") %></a></td></tr>
<% }
	if (th == null) { %><tr><td><%= bnd.getString("sdp.solutions.views.notopics") %></td></tr><% } %>
</table>
<jsp:include page="/kbase/AddTopic.jsp"><jsp:param name="embedded" value="true"/></jsp:include>
</body></html>
