<%@ page contentType="text/html; charset=UTF-8" %>
<%-- Delete a topic (DeleteTopicAction): optionally move its solutions (changeSolutionParent,
     solutionParentID) and its sub-topics (moveSubTopics, subTopicParentID) first; posts topicID with
     deleteButton or cancelButton. --%>
<% if (request.getRemoteUser() != null) { %><jsp:include page="/Common.do"/><% } %>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	Object id = request.getAttribute("topicID"); %>
<html><head><title><%= bnd.getString("sdp.common.delete") %></title></head><body>
<h2><%= bnd.getString("sdp.common.delete") %>: <%= id == null ? "" : com.adventnet.servicedesk.kbase.util.SolutionUtil.getInstance().getTopicName(new Long(id.toString())) %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<form action="DeleteTopic.do" method="post">
<input type="hidden" name="topicID" value="<%= id == null ? "" : id %>">
<input type="checkbox" name="changeSolutionParent"> <%= bnd.getString("sdp.solutions.views.movesolutions") %>
<select name="solutionParentID"><jsp:include page="/kbase/TopicOptions.jsp"/></select><br>
<input type="checkbox" name="moveSubTopics"> <%= bnd.getString("sdp.solutions.views.movesubtopics") %>
<select name="subTopicParentID"><jsp:include page="/kbase/TopicOptions.jsp"><jsp:param name="top" value="<%= bnd.getString(\"sdp.common.none\") %>"/></jsp:include></select><br>
<input type="submit" name="deleteButton" value="<%= bnd.getString("sdp.common.delete") %>">
<input type="submit" name="cancelButton" value="<%= bnd.getString("sdp.common.cancel") %>">
</form>
</body></html>
