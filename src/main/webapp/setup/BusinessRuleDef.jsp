<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.adventnet.servicedesk.setup.form.BusinessRuleDefForm,org.apache.commons.beanutils.PropertyUtils" %>
<%-- BusinessRuleDefAction: the business rules (ruleModel; their order: editOrder=true) and the add /
     edit form: name, description, all / any, the criteria rows (rowValN = criterion number, then ids or
     the text; rowCondValN the comparison, which every row needs; rowNameN their names; the values can be
     picked with RulePopUp.do) and the action rows (rowActionValN = field number, then the id). --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	BusinessRuleDefForm f = (BusinessRuleDefForm) request.getAttribute("BusinessRuleDefForm");
	boolean edit = f.getRuleID() != null && f.getRuleID().length() > 0 && !"delete".equals(request.getParameter("mode")); %>
<%! static String v(Object o) { return o == null ? "" : o.toString(); } %>
<html><head><title><%= bnd.getString("sdp.admin.leftpanel.helpdesk.rule") %></title></head><body>
<h2><%= bnd.getString("sdp.admin.leftpanel.helpdesk.rule") %><%= request.getAttribute("ruleName") != null ? ": " + request.getAttribute("ruleName") : "" %></h2>
<p><a href="AdminHome.do"><%= bnd.getString("sdp.admin.header.home") %></a> | <a href="BusinessRuleDef.do"><%= bnd.getString("sdp.admin.leftpanel.helpdesk.rule") %></a> | <a href="BusinessRuleDef.do?editOrder=true"><%= bnd.getString("sdp.setup.view.rule.order") %></a></p>
<jsp:include page="/jsp/Messages.jsp"/>
<jsp:include page="/setup/WizardButtons.jsp"/>
<form action="BusinessRuleDef.do" method="post">
<input type="hidden" name="ruleID" value="<%= edit ? f.getRuleID() : "" %>">
<table>
<tr><td><%= bnd.getString("sdp.admin.common.name") %> *</td><td><input type="text" name="ruleName" value="<%= v(f.getRuleName()) %>"></td></tr>
<tr><td><%= bnd.getString("sdp.admin.common.description") %></td><td><textarea name="description"><%= v(f.getDescription()) %></textarea></td></tr>
<tr><td><%= bnd.getString("sdp.setup.view.criteria") %></td><td>
<input type="radio" name="andor" value="and"<%= "on".equals(request.getAttribute("andor")) ? " checked" : "" %>> <%= bnd.getString("sdp.setup.view.matchall") %>
<input type="radio" name="andor" value="or"<%= "on".equals(request.getAttribute("andor")) ? "" : " checked" %>> <%= bnd.getString("sdp.setup.view.matchany") %><br>
<%= bnd.getString("sdp.setup.view.rule.criteriahelp") %><br>
<% for (int i = 1; i <= 6; i++) { %><input type="text" name="rowVal<%= i %>" value="<%= v(PropertyUtils.getProperty(f, "rowVal" + i)) %>">
<input type="text" name="rowCondVal<%= i %>" size="2" value="<%= v(PropertyUtils.getProperty(f, "rowCondVal" + i)) %>">
<input type="hidden" name="rowName<%= i %>" value="<%= v(PropertyUtils.getProperty(f, "rowName" + i)).replace("\"", "&quot;") %>"> <%= v(PropertyUtils.getProperty(f, "rowName" + i)) %><br><% } %>
</td></tr>
<tr><td><%= bnd.getString("sdp.setup.view.rule.actions") %></td><td><%= bnd.getString("sdp.setup.view.rule.actionhelp") %><br>
<% for (int i = 1; i <= 6; i++) { %><input type="text" name="rowActionVal<%= i %>" value="<%= v(PropertyUtils.getProperty(f, "rowActionVal" + i)) %>"> <%= v(PropertyUtils.getProperty(f, "rowActionName" + i)) %><br><% } %>
</td></tr>
</table>
<% if (edit) { %>
<input type="submit" name="updateButton" value="<%= bnd.getString("sdp.common.save") %>">
<input type="submit" name="updateAndAddNew" value="<%= bnd.getString("sdp.setup.view.saveandaddnew") %>">
<input type="submit" name="cancel" value="<%= bnd.getString("sdp.common.cancel") %>">
<% } else { %>
<input type="submit" name="addButton" value="<%= bnd.getString("sdp.setup.view.add") %>">
<input type="submit" name="addAndAddNew" value="<%= bnd.getString("sdp.setup.view.addandaddnew") %>">
<% } %>
</form>
<jsp:include page="/setup/ModelList.jsp"><jsp:param name="model" value="ruleModel"/><jsp:param name="action" value="BusinessRuleDef.do"/></jsp:include>
</body></html>
