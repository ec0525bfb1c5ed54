<%@ page contentType="text/html; charset=UTF-8" %>
<%-- The knowledge base topics an account's contacts see (AccountsTopicsAction "success"; param
     CustomerId): the topic tree the action builds (TreeNode, a nested list whose top topics carry
     a checkbox topicId, checked when assigned), posted back with save; ISCLOSE once saved. --%>
<jsp:include page="/Common.do"/>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	Object acc = request.getAttribute("CUSTOMERID");
	String tree = (String) request.getAttribute("TreeNode"); %>
<html><head><title><%= bnd.getString("sdp.solutions.views.topics") %></title></head><body>
<h2><%= bnd.getString("sdp.solutions.views.topics") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<% if (request.getAttribute("ISCLOSE") != null) { %><p><%= bnd.getString("sdp.accounts.views.topicssaved") %></p><% } %>
<p><a href="CustomerDef.do?mode=view&id=<%= acc %>"><%= bnd.getString("sdp.accounts.viewaccount.accounts") %></a>
 | <a href="AccountsTopics.do?CustomerId=<%= acc %>&mode=edit"><%= bnd.getString("sdp.common.edit") %></a></p>
<form action="AccountsTopics.do" method="post"><input type="hidden" name="CustomerId" value="<%= acc %>">
<%= tree == null ? "" : tree.replace("[\"", "<ul><li>").replace("\",null,null,", "").replace("],", "</li></ul>") %>
<input type="submit" name="save" value="<%= bnd.getString("sdp.common.save") %>"></form>
</body></html>
