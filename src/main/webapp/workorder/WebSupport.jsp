<%@ page contentType="text/html; charset=UTF-8" import="com.adventnet.model.table.CVTableModelImpl" %>
<%-- Self-service home without sign-in (WebSupportAction): the most viewed (popularTopics) and the
     newest (newTopics) public solutions, the way to the solutions and to a new request. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	String[] attrs = {"popularTopics", "newTopics"};
	String[] heads = {"sdp.views.workorder.popularsolutions", "sdp.views.workorder.newsolutions"}; %>
<html>
<head><title><%= bnd.getString("sdp.header.support") %></title></head>
<body>
<p><a href="AddSolution.sd"><%= bnd.getString("sdp.header.solutions") %></a> | <a href="Request.sd"><%= bnd.getString("sdp.header.newrequest") %></a> | <a href="HomePage.do"><%= bnd.getString("sdp.views.workorder.signin") %></a></p>
<%
	for (int a = 0; a < attrs.length; a++) {
		CVTableModelImpl m = (CVTableModelImpl) request.getAttribute(attrs[a]);
%><h3><%= bnd.getString(heads[a]) %></h3>
<%
		if (m == null || m.getRowCount() == 0) {
%><p><%= bnd.getString("sdp.solutions.home.popularsolutions.nosolutions") %></p>
<%
		} else {
			int id = m.getColumnIndex("SOLUTIONID"), title = m.getColumnIndex("TITLE");
			for (int i = 0; i < m.getRowCount(); i++) {
%><a href="AddSolution.sd?solID=<%= m.getValueAt(i, id) %>"><%= m.getValueAt(i, title) %></a><br>
<%
			}
		}
	}
%>
</body>
</html>
