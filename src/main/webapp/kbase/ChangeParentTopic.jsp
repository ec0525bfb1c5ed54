<%@ page contentType="text/html; charset=UTF-8" %>
<%-- Move a topic under another (ChangeParentTopicAction): the topic (id) and its current parent are
     in the form; posts topicID, parentTopicID (-1: top level) with changeParentTopicButton or cancelButton. --%>
<% if (request.getRemoteUser() != null) { %><jsp:include page="/Common.do"/><% } %>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	com.adventnet.servicedesk.kbase.form.ChangeParentTopicForm f = (com.adventnet.servicedesk.kbase.form.ChangeParentTopicForm) request.getAttribute("ChangeParentTopicForm");
	Object id = request.getAttribute("id");
	if (id == null && f != null) { id = f.getTopicID(); } %>
<html><head><title><%= bnd.getString("sdp.solutions.views.changeparent") %></title></head><body>
<h2><%= bnd.getString("sdp.solutions.views.changeparent") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<form action="ChangeParentTopic.do" method="post">
<input type="hidden" name="topicID" value="<%= id == null ? "" : id %>">
<%= bnd.getString("sdp.solutions.newsolution.topic") %>: <%= id == null ? "" : com.adventnet.servicedesk.kbase.util.SolutionUtil.getInstance().getTopicName(new Long(id.toString())) %><br>
<%= bnd.getString("sdp.solutions.views.parenttopic") %> <select name="parentTopicID">
<jsp:include page="/kbase/TopicOptions.jsp"><jsp:param name="top" value="<%= bnd.getString(\"sdp.common.none\") %>"/><jsp:param name="selected" value="<%= f == null || f.getParentTopicID() == null ? \"-1\" : f.getParentTopicID().toString() %>"/></jsp:include>
</select>
<input type="submit" name="changeParentTopicButton" value="<%= bnd.getString("sdp.common.save") %>">
<input type="submit" name="cancelButton" value="<%= bnd.getString("sdp.common.cancel") %>">
</form>
</body></html>
