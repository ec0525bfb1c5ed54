<%@ page contentType="text/html; charset=UTF-8" %>
<%-- New topic (AddTopicAction): its name and parent topic (-1: a top-level topic), posted with
     addTopicButton; also shown at the foot of the topic list (param embedded). --%>
<% if (request.getRemoteUser() != null) { %><jsp:include page="/Common.do"/><% } %>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	boolean embedded = request.getParameter("embedded") != null;
	if (!embedded) { %>
<html><head><title><%= bnd.getString("sdp.solutions.views.newtopic") %></title></head><body>
<jsp:include page="/jsp/Messages.jsp"/>
<p><a href="TopicListView.do"><%= bnd.getString("sdp.solutions.header.managetopics") %></a></p>
<% } %>
<h3><%= bnd.getString("sdp.solutions.views.newtopic") %></h3>
<form action="AddTopic.do" method="post">
<%= bnd.getString("sdp.solutions.newtopic.name") %> <input type="text" name="topicName">
<%= bnd.getString("sdp.solutions.views.parenttopic") %> <select name="parentTopicID">
<jsp:include page="/kbase/TopicOptions.jsp"><jsp:param name="top" value="<%= bnd.getString(\"sdp.common.none\") %>"/><jsp:param name="selected" value="-1"/></jsp:include>
</select>
<input type="submit" name="addTopicButton" value="<%= bnd.getString("sdp.common.save") %>">
</form>
<% if (!embedded) { %></body></html><% } %>
