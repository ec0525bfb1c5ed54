<%@ page contentType="text/html; charset=UTF-8" import="com.adventnet.servicedesk.setup.form.FilterDefForm,org.apache.commons.beanutils.PropertyUtils" %>
<%-- FilterDefAction: a named filter ("filterName": MailFilter - the mails that do not become requests -,
     NotifyFilter, ...), edited with mode=edit: all / any and the criteria rows (rowValN = criterion
     number, then the text; rowCondValN the comparison, as in the business rules), saved with "save". --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	FilterDefForm f = (FilterDefForm) request.getAttribute("FilterDefForm"); %>
<%! static String v(Object o) { return o == null ? "" : o.toString(); } %>
<html><head><title><%= bnd.getString("sdp.admin.filter.rule") %></title></head><body>
<h2><%= bnd.getString("sdp.admin.filter.rule") %>: <%= v(f.getFilterName()) %></h2>
<p><a href="EMailDef.do"><%= bnd.getString("sdp.admin.leftpanel.helpdesk.mailsettings") %></a></p>
<jsp:include page="/jsp/Messages.jsp"/>
<form action="FilterDef.do" method="post">
<input type="hidden" name="filterName" value="<%= v(f.getFilterName()) %>">
<input type="radio" name="andor" value="and"<%= "on".equals(request.getAttribute("andor")) ? " checked" : "" %>> <%= bnd.getString("sdp.setup.view.matchall") %>
<input type="radio" name="andor" value="or"<%= "on".equals(request.getAttribute("andor")) ? "" : " checked" %>> <%= bnd.getString("sdp.setup.view.matchany") %><br>
<%= bnd.getString("sdp.setup.view.rule.criteriahelp") %><br>
<% for (int i = 1; i <= 5; i++) { %><input type="text" name="rowVal<%= i %>" value="<%= v(PropertyUtils.getProperty(f, "rowVal" + i)) %>">
<input type="text" name="rowCondVal<%= i %>" size="2" value="<%= v(PropertyUtils.getProperty(f, "rowCondVal" + i)) %>"> <%= v(PropertyUtils.getProperty(f, "rowName" + i)) %><br><% } %>
<input type="submit" name="save" value="<%= bnd.getString("sdp.common.save") %>">
<input type="submit" name="cancel" value="<%= bnd.getString("sdp.common.cancel") %>">
</form>
</body></html>
