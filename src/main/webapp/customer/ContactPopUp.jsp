<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.adventnet.servicedesk.helpdesk.CommonListForm" %>
<%-- A contact (ContactPopUpAction "success"; param id, WOid when opened from a request): the
     details (userDetails) and the form (ContactPopUpForm) to change them and the account
     (customerID of customerArrayList), posted back with userID and updateButton. --%>
<jsp:include page="/Common.do"/>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	com.adventnet.servicedesk.customer.form.ContactPopUpForm f = (com.adventnet.servicedesk.customer.form.ContactPopUpForm) request.getAttribute("ContactPopUpForm");
	Hashtable h = (Hashtable) request.getAttribute("userDetails");
	ArrayList accounts = (ArrayList) request.getAttribute("customerArrayList");
	String[][] fields = {{"fullName", "sdp.setup.view.fullname", f.getFullName()}, {"email", "sdp.common.email", f.getEmail()},
		{"phone", "sdp.setup.view.phone", f.getPhone()}, {"mobile", "sdp.setup.view.mobile", f.getMobile()}, {"jobTitle", "sdp.setup.view.jobtitle", f.getJobTitle()},
		{"employeeID", "sdp.setup.view.employeeid", f.getEmployeeID()}, {"description", "sdp.common.description", f.getDescription()}}; %>
<html><head><title><%= bnd.getString("sdp.header.contacts") %></title></head><body>
<h2><%= h == null || h.get("FIRST_NAME") == null ? "" : h.get("FIRST_NAME") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<table border="1">
<% for (Iterator it = h == null ? Collections.EMPTY_SET.iterator() : new TreeMap(h).entrySet().iterator(); it.hasNext(); ) { Map.Entry e = (Map.Entry) it.next(); %>
<tr><td><%= e.getKey() %></td><td><%= e.getValue() %></td></tr><% } %>
</table>
<form action="ContactPopUp.do" method="post"><input type="hidden" name="userID" value="<%= request.getAttribute("userID") %>">
<input type="hidden" name="workOrderID" value="<%= f.getWorkOrderID() == null ? "" : f.getWorkOrderID() %>">
<input type="hidden" name="isAdminContact" value="<%= f.getIsAdminContact() == null ? "" : f.getIsAdminContact() %>">
<table>
<% for (int i = 0; i < fields.length; i++) { %><tr><td><%= bnd.getString(fields[i][1]) %></td><td><input type="text" name="<%= fields[i][0] %>" value="<%= fields[i][2] == null ? "" : fields[i][2].replace("\"", "&quot;") %>"></td></tr>
<% } %>
<tr><td><%= bnd.getString("sdp.admin.requester.account") %></td><td><select name="customerID"><option value="0">-</option>
<% for (int i = 0; accounts != null && i < accounts.size(); i++) { CommonListForm a = (CommonListForm) accounts.get(i); %>
<option value="<%= a.getId() %>"<%= a.getId().equals(f.getCustomerID()) ? " selected" : "" %>><%= a.getName() %></option><% } %>
</select></td></tr></table>
<input type="submit" name="updateButton" value="<%= bnd.getString("sdp.common.save") %>"></form>
</body></html>
