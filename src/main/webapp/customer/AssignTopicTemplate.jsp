<%@ page contentType="text/html; charset=UTF-8" import="java.util.*" %>
<%-- A topic group for accounts (AssignTopicTemplateAction "addToGroup"): the groups (topicsgroup,
     id to name) to choose (topicTemplate) and the accounts' ids (accountIDs, from accList), posted
     with assignTT. --%>
<jsp:include page="/Common.do"/>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	Map groups = (Map) request.getAttribute("topicsgroup");
	Object accs = request.getAttribute("accList"); %>
<html><head><title><%= bnd.getString("sdp.solutions.views.topicgroups") %></title></head><body>
<h2><%= bnd.getString("sdp.solutions.views.topicgroups") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<form action="AssignTopicTemplate.do" method="post">
<%= bnd.getString("sdp.accounts.views.accountids") %> <input type="text" name="accountIDs" value="<%= accs == null ? "" : accs %>"><br>
<%= bnd.getString("sdp.accounts.views.topicgroup") %> <select name="topicTemplate">
<% for (Iterator it = groups == null ? Collections.EMPTY_MAP.entrySet().iterator() : groups.entrySet().iterator(); it.hasNext(); ) { Map.Entry e = (Map.Entry) it.next(); %>
<option value="<%= e.getKey() %>"><%= e.getValue() %></option><% } %>
</select>
<input type="submit" name="assignTT" value="<%= bnd.getString("sdp.accounts.views.assigngroup") %>"></form>
</body></html>
