<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.adventnet.model.table.CVTableModel" %>
<%-- Topic groups (TopicGroupAction): the list (topicgroupModel) with edit / delete, and the form of
     a new or edited group (divToShow "detView" after an edit link or a failed save): name,
     description and its top-level topics (topics), posted with addButton, or itemID with updateButton. --%>
<% if (request.getRemoteUser() != null) { %><jsp:include page="/Common.do"/><% } %>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	com.adventnet.servicedesk.kbase.form.TopicGroupForm f = (com.adventnet.servicedesk.kbase.form.TopicGroupForm) request.getAttribute("TopicGroupForm");
	CVTableModel m = (CVTableModel) request.getAttribute("topicgroupModel");
	Map topics = (Map) request.getAttribute("topics");
	List chosen = f == null || f.getTopicID() == null ? new ArrayList() : Arrays.asList(f.getTopicID());
	boolean edit = f != null && f.getItemID() != null && f.getItemID().length() > 0; %>
<html><head><title><%= bnd.getString("sdp.solutions.views.topicgroups") %></title></head><body>
<h2><%= bnd.getString("sdp.solutions.views.topicgroups") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<p><a href="SolutionsHome.do"><%= bnd.getString("sdp.header.solutions") %></a></p>
<table border="1">
<tr><th><%= bnd.getString("sdp.admin.common.name") %></th><th><%= bnd.getString("sdp.admin.common.description") %></th><th></th></tr>
<% int n = m == null ? 0 : m.getRowCount();
	for (int r = 0; r < n; r++) { Object id = m.getValueAt(r, 0); %>
<tr><td><a href="TopicGroup.do?mode=edit&id=<%= id %>"><%= m.getValueAt(r, 1) %></a></td><td><%= Objects.toString(m.getValueAt(r, 2), "") %></td>
<td><a href="TopicGroup.do?mode=delete&id=<%= id %>"><%= bnd.getString("sdp.common.delete") %></a></td></tr>
<% }
	if (n == 0) { %><tr><td colspan="3"><%= bnd.getString("sdp.admin.common.nodefinitions") %></td></tr><% } %>
</table>
<h3><%= bnd.getString(edit ? "sdp.common.edit" : "sdp.solutions.views.newtopicgroup") %></h3>
<form action="TopicGroup.do" method="post">
<% if (edit) { %><input type="hidden" name="itemID" value="<%= f.getItemID() %>"><% } %>
<table>
<tr><td><%= bnd.getString("sdp.admin.common.name") %> *</td><td><input type="text" name="name" value="<%= f == null ? "" : Objects.toString(f.getName(), "") %>"></td></tr>
<tr><td><%= bnd.getString("sdp.admin.common.description") %></td><td><textarea name="description" rows="3" cols="50"><%= f == null ? "" : Objects.toString(f.getDescription(), "") %></textarea></td></tr>
<tr><td><%= bnd.getString("sdp.solutions.views.topics") %></td><td>
<% for (Iterator it = topics == null ? null : topics.entrySet().iterator(); it != null && it.hasNext(); ) { Map.Entry e = (Map.Entry) it.next(); %>
<input type="checkbox" name="topicID" value="<%= e.getKey() %>"<%= chosen.contains(String.valueOf(e.getKey())) ? " checked" : "" %>> <%= e.getValue() %><br>
<% } %></td></tr>
</table>
<input type="submit" name="<%= edit ? "updateButton" : "addButton" %>" value="<%= bnd.getString("sdp.common.save") %>">
<input type="submit" name="cancel" value="<%= bnd.getString("sdp.common.cancel") %>">
</form>
</body></html>
