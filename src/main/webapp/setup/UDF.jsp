<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,org.apache.commons.beanutils.PropertyUtils" %>
<%-- UDFAction: the additional fields of the module ("module": requests, requester, technician, product,
     customer, sales, timeEntry, ...) as loaded into the setup UDFForm: per text field its label, its
     description, its kind (Single Line / Multi Line / Pick List), default and pick-list values
     (#$# separated); per number and date field its label and description; saved with "submit". --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	Object f = request.getAttribute("UDFForm");
	String module = (String) request.getAttribute("module");
	String[] kinds = {"Single Line", "Multi Line", "Pick List"}; %>
<%! static String v(Object o) { return o == null ? "" : o.toString(); } %>
<html><head><title><%= bnd.getString("sdp.setup.view.udf") %></title></head><body>
<h2><%= bnd.getString("sdp.setup.view.udf") %> (<%= v(module) %>)</h2>
<p><a href="AdminHome.do"><%= bnd.getString("sdp.admin.header.home") %></a></p>
<jsp:include page="/jsp/Messages.jsp"/>
<jsp:include page="/setup/WizardButtons.jsp"/>
<form action="UDF.do" method="post">
<input type="hidden" name="module" value="<%= v(module) %>">
<table border="1">
<tr><th></th><th><%= bnd.getString("sdp.admin.common.name") %></th><th><%= bnd.getString("sdp.admin.common.description") %></th><th><%= bnd.getString("sdp.setup.view.udf.kind") %></th><th><%= bnd.getString("sdp.setup.view.udf.default") %></th><th><%= bnd.getString("sdp.setup.view.udf.listvalues") %></th></tr>
<% for (int i = 1; i <= 12; i++) { String p = "udf_char" + i;
	Object type = PropertyUtils.getProperty(f, p + "_field_type");
	Vector list = (Vector) PropertyUtils.getProperty(f, p + "_list_values");
	StringBuffer ls = new StringBuffer();
	for (int k = 0; list != null && k < list.size(); k++) { ls.append(k > 0 ? "#$#" : "").append(list.get(k)); } %>
<tr><td><%= bnd.getString("sdp.setup.view.udf.text") %> <%= i %></td>
<td><input type="text" name="<%= p %>" value="<%= v(PropertyUtils.getProperty(f, p)) %>"></td>
<td><input type="text" name="<%= p %>_desc" value="<%= v(PropertyUtils.getProperty(f, p + "_desc")) %>"></td>
<td><select name="<%= p %>_field_type"><% for (int k = 0; k < kinds.length; k++) { %><option<%= kinds[k].equals(type) ? " selected" : "" %>><%= kinds[k] %></option><% } %></select></td>
<td><input type="text" name="<%= p %>_sline_default" value="<%= v(PropertyUtils.getProperty(f, p + "_sline_default")) %>">
<textarea name="<%= p %>_mline_default" rows="1"><%= v(PropertyUtils.getProperty(f, p + "_mline_default")) %></textarea>
<input type="text" name="<%= p %>_list_selected" value="<%= v(PropertyUtils.getProperty(f, p + "_list_selected")) %>"></td>
<td><input type="text" name="<%= p %>_list_values_str" value="<%= ls %>"></td></tr>
<% }
	String[][] others = {{"udf_int", "sdp.setup.view.udf.number"}, {"udf_date", "sdp.setup.view.udf.date"}};
	for (int o = 0; o < others.length; o++) for (int i = 1; i <= 4; i++) { String p = others[o][0] + i; %>
<tr><td><%= bnd.getString(others[o][1]) %> <%= i %></td>
<td><input type="text" name="<%= p %>" value="<%= v(PropertyUtils.getProperty(f, p)) %>"></td>
<td><input type="text" name="<%= p %>_desc" value="<%= v(PropertyUtils.getProperty(f, p + "_desc")) %>"></td><td></td><td></td><td></td></tr>
<% } %>
</table>
<input type="submit" name="submit" value="<%= bnd.getString("sdp.common.save") %>">
</form>
</body></html>
