<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.adventnet.servicedesk.helpdesk.CommonListForm" %>
<%-- BusinessRuleDefAction (editOrder=true, saveOrder): the rules in the order they are applied
     ("ruleArrayList"); the new order is posted as colList, the rule ids comma-separated. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	ArrayList rules = (ArrayList) request.getAttribute("ruleArrayList");
	StringBuffer ids = new StringBuffer(); %>
<html><head><title><%= bnd.getString("sdp.setup.view.rule.order") %></title></head><body>
<h2><%= bnd.getString("sdp.setup.view.rule.order") %></h2>
<p><a href="BusinessRuleDef.do"><%= bnd.getString("sdp.admin.leftpanel.helpdesk.rule") %></a></p>
<jsp:include page="/jsp/Messages.jsp"/>
<jsp:include page="/setup/WizardButtons.jsp"/>
<table border="1">
<% for (int i = 0; rules != null && i < rules.size(); i++) { CommonListForm r = (CommonListForm) rules.get(i); ids.append(i > 0 ? "," : "").append(r.getId()); %>
<tr><td><%= r.getId() %></td><td><%= r.getName() %></td></tr><% } %>
</table>
<form action="BusinessRuleDef.do" method="post">
<%= bnd.getString("sdp.setup.view.rule.orderhelp") %> <input type="text" name="colList" value="<%= ids %>">
<input type="submit" name="saveOrder" value="<%= bnd.getString("sdp.common.save") %>">
</form>
</body></html>
