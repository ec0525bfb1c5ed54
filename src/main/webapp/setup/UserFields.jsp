<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.adventnet.servicedesk.setup.form.RequesterDefForm,com.adventnet.servicedesk.helpdesk.CommonListForm,org.apache.commons.beanutils.PropertyUtils" %>
<%-- Shared by the requester and support rep pages: the user's fields of RequesterDefForm (bean
     "form"), the department list ("departmentList") and the login fields, as table rows. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	RequesterDefForm f = (RequesterDefForm) request.getAttribute(request.getParameter("form"));
	String[][] fields = {{"fullName", "sdp.setup.view.fullname"}, {"employeeID", "sdp.setup.view.employeeid"}, {"email", "sdp.common.email"},
		{"secondEmail", "sdp.setup.view.secondemail"}, {"phone", "sdp.setup.view.phone"}, {"mobile", "sdp.setup.view.mobile"},
		{"jobTitle", "sdp.setup.view.jobtitle"}, {"smsID", "sdp.setup.view.smsid"}, {"cost", "sdp.setup.view.cost"},
		{"userName", "sdp.setup.view.loginname"}, {"userDomain", "sdp.setup.view.domain"}};
	for (int i = 0; i < fields.length; i++) { Object v = f == null ? null : PropertyUtils.getProperty(f, fields[i][0]); %>
<tr><td><%= bnd.getString(fields[i][1]) %></td><td><input type="text" name="<%= fields[i][0] %>" value="<%= v == null ? "" : v %>"></td></tr>
<% } %>
<tr><td><%= bnd.getString("sdp.setup.view.password") %></td><td><input type="password" name="userPwd"></td></tr>
<tr><td><%= bnd.getString("sdp.setup.view.department") %></td><td><select name="deptName"><option value=""><%= bnd.getString("sdp.common.none") %></option>
<% ArrayList depts = (ArrayList) request.getAttribute("departmentList");
	for (int i = 0; depts != null && i < depts.size(); i++) { CommonListForm d = (CommonListForm) depts.get(i); %>
<option value="<%= d.getId() %>"<%= f != null && d.getId().equals(f.getDeptName()) ? " selected" : "" %>><%= d.getName() %></option><% } %>
</select></td></tr>
<tr><td><%= bnd.getString("sdp.admin.common.description") %></td><td><textarea name="description"><%= f == null || f.getDescription() == null ? "" : f.getDescription() %></textarea></td></tr>
