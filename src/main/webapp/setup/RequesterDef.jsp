<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.adventnet.servicedesk.setup.form.RequesterDefForm,com.adventnet.servicedesk.helpdesk.CommonListForm" %>
<%-- RequesterDefAction: the requesters (RequesterView list, search) and the add / edit form: the
     user's fields, additional fields, account. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	RequesterDefForm f = (RequesterDefForm) request.getAttribute("RequesterDefForm");
	Object userID = request.getAttribute("userID");
	boolean edit = userID != null && request.getAttribute("userAdded") == null; %>
<html><head><title><%= bnd.getString("sdp.admin.leftpanel.users.requester") %></title></head><body>
<h2><%= bnd.getString("sdp.admin.leftpanel.users.requester") %></h2>
<p><a href="AdminHome.do"><%= bnd.getString("sdp.admin.header.home") %></a> | <a href="RequesterDef.do"><%= bnd.getString("sdp.admin.leftpanel.users.requester") %></a>
<% if (edit) { %> | <a href="RequesterDef.do?mode=view&amp;id=<%= userID %>"><%= bnd.getString("sdp.setup.view.viewdetails") %></a><% } %></p>
<jsp:include page="/jsp/Messages.jsp"/>
<form action="RequesterDef.do" method="post">
<input type="hidden" name="userID" value="<%= edit ? String.valueOf(userID) : "" %>">
<% if (request.getAttribute("frm") != null) { %><input type="hidden" name="frm" value="<%= request.getAttribute("frm") %>"><% } %>
<% if (request.getAttribute("Account_ID") != null) { %><input type="hidden" name="fromAccID" value="<%= request.getAttribute("Account_ID") %>"><% } %>
<table>
<jsp:include page="/setup/UserFields.jsp"><jsp:param name="form" value="RequesterDefForm"/></jsp:include>
<jsp:include page="/setup/UDFFields.jsp"><jsp:param name="attr" value="userUDFProps"/></jsp:include>
<tr><td><%= bnd.getString("sdp.admin.common.account") %></td><td><select name="customerID"><option value="0"><%= bnd.getString("sdp.common.none") %></option>
<% ArrayList cust = (ArrayList) request.getAttribute("customerArrayList");
	for (int i = 0; cust != null && i < cust.size(); i++) { CommonListForm c = (CommonListForm) cust.get(i); %>
<option value="<%= c.getId() %>"<%= f != null && c.getId().equals(f.getCustomerID()) ? " selected" : "" %>><%= c.getName() %></option><% } %>
</select></td></tr>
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
<jsp:include page="/setup/RequesterList.jsp"><jsp:param name="embedded" value="true"/></jsp:include>
</body></html>
