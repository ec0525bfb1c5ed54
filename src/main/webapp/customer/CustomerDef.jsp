<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.adventnet.servicedesk.helpdesk.CommonListForm" %>
<%-- New, sub- or edited account (CustomersAction "customerPage"): the account's fields, the choice
     lists the action puts in the request (industry, time zone, account manager); a new one posts
     addButton / addAndAddNew (masterAccountID = the parent of a sub-account), an edit posts id with
     updateButton; cancel goes to the accounts list. --%>
<jsp:include page="/Common.do"/>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	com.adventnet.servicedesk.customer.form.CustomersForm f = (com.adventnet.servicedesk.customer.form.CustomersForm) request.getAttribute("CustomersForm");
	Object id = request.getAttribute("id");
	String master = "addsubacc".equals(request.getParameter("mode")) ? request.getParameter("id") : (f == null ? null : f.getMasterAccountID());
	String[][] fields = {{"customerName", "sdp.common.name"}, {"customerEmail", "sdp.common.email"}, {"customerPhone", "sdp.accounts.views.phone"},
		{"customerFax", "sdp.accounts.newaccount.fax"}, {"customerUrl", "sdp.accounts.newaccount.website"}, {"customerIndustry", "sdp.accounts.views.industry"},
		{"customerTimeZone", "sdp.accounts.views.timezone"}, {"salesRepID", "sdp.accounts.newaccount.accmanager"}, {"customerAnnualRevenue", "sdp.accounts.views.revenue"},
		{"doorNumber", "sdp.accounts.viewaccount.doorno"}, {"street", "sdp.accounts.viewaccount.street"}, {"landmark", "sdp.accounts.views.landmark"},
		{"city", "sdp.accounts.views.city"}, {"postalCode", "sdp.accounts.views.postalcode"}, {"state", "sdp.accounts.viewaccount.state"},
		{"country", "sdp.accounts.views.country"}, {"description", "sdp.common.description"}};
	Map lists = new HashMap();
	lists.put("customerIndustry", request.getAttribute("industryArrayList"));
	lists.put("customerTimeZone", request.getAttribute("timezoneArrayList"));
	lists.put("salesRepID", request.getAttribute("salesRepIDArrayList")); %>
<html><head><title><%= bnd.getString(id == null ? "sdp.header.newaccount" : "sdp.common.edit") %></title></head><body>
<h2><%= bnd.getString("sdp.accounts.viewaccount.accounts") %>: <%= bnd.getString(id == null ? "sdp.header.newaccount" : "sdp.common.edit") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<p><a href="CustomerListView.do?StartsWith="><%= bnd.getString("sdp.accounts.viewaccount.accounts") %></a></p>
<form action="CustomerDef.do" method="post">
<% if (id != null) { %><input type="hidden" name="id" value="<%= id %>"><% } %>
<% if (master != null) { %><input type="hidden" name="masterAccountID" value="<%= master %>"><% } %>
<table>
<% for (int i = 0; i < fields.length; i++) {
	String v = f == null ? null : org.apache.commons.beanutils.BeanUtils.getProperty(f, fields[i][0]);
	List l = (List) lists.get(fields[i][0]); %>
<tr><td><%= bnd.getString(fields[i][1]) %><%= i == 0 ? " *" : "" %></td><td>
<% if (l != null) { %><select name="<%= fields[i][0] %>"><option value=""></option>
<% for (int k = 0; k < l.size(); k++) { CommonListForm o = (CommonListForm) l.get(k); %><option value="<%= o.getId() %>"<%= o.getId().equals(v) ? " selected" : "" %>><%= o.getName() %></option>
<% } %></select>
<% } else if (fields[i][0].equals("description")) { %><textarea name="description" rows="3" cols="50"><%= v == null ? "" : v %></textarea>
<% } else { %><input type="text" name="<%= fields[i][0] %>" value="<%= v == null ? "" : v %>"><% } %></td></tr>
<% } %>
</table>
<% if (id == null) { %><input type="submit" name="addButton" value="<%= bnd.getString("sdp.common.save") %>">
<input type="submit" name="addAndAddNew" value="<%= bnd.getString("sdp.common.saveandadd") %>">
<% } else { %><input type="submit" name="updateButton" value="<%= bnd.getString("sdp.common.save") %>"><% } %>
<input type="submit" name="cancel" value="<%= bnd.getString("sdp.common.cancel") %>">
</form>
</body></html>
