<%@ page contentType="text/html; charset=UTF-8" import="java.util.*" %>
<%-- The topics of a topic group (ViewAccTopicsAction "success"; param TopicGroupId): its name
     (tname) and topics (accTopics, id to name). --%>
<jsp:include page="/Common.do"/>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	Map topics = (Map) request.getAttribute("accTopics"); %>
<html><head><title><%= bnd.getString("sdp.solutions.views.topics") %></title></head><body>
<h2><%= request.getAttribute("tname") == null ? "" : request.getAttribute("tname") %></h2>
<ul>
<% for (Iterator it = topics == null ? Collections.EMPTY_LIST.iterator() : topics.values().iterator(); it.hasNext(); ) { %><li><%= it.next() %></li>
<% } %></ul>
</body></html>
