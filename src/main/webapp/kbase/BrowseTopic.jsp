<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.adventnet.servicedesk.helpdesk.CommonListForm" %>
<%-- Browse the topics (SolutionHomeAction with a mode parameter): the whole topic tree
     (topicHierarchy), each topic a link to its solutions. --%>
<% if (request.getRemoteUser() != null) { %><jsp:include page="/Common.do"/><% } %>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	ArrayList th = (ArrayList) request.getAttribute("topicHierarchy");
	String mark = java.net.URLEncoder.encode("&#8226;&nbsp;", "UTF-8");
	String ext = session.getAttribute("userType") == null ? "sd" : "do"; %>
<html><head><title><%= bnd.getString("sdp.solutions.views.topics") %></title></head><body>
<h2><%= bnd.getString("sdp.solutions.views.topics") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<% for (int i = 0; th != null && i < th.size(); i++) {
	CommonListForm t = (CommonListForm) th.get(i);
	String name = t.getName();
	int k = name.indexOf(mark) + mark.length(); %>
<%= java.net.URLDecoder.decode(name.substring(0, k), "UTF-8") %><a href="showTopicDetails.<%= ext %>?id=<%= t.getId() %>"><%= name.substring(k) %></a><br>
<% }
	if (th == null) { %><p><%= bnd.getString("sdp.solutions.views.notopics") %></p><% } %>
</body></html>
