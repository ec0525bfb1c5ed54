<%@ page contentType="text/html; charset=UTF-8" %>
<%-- Contacts waiting for approval (ApproveContactAction "success", request attribute
     upapprovedrequesterModel): the checked ones (approveId) approved, approved with a login, or deleted. --%>
<jsp:include page="/Common.do"/>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request); %>
<html><head><title><%= bnd.getString("sdp.accounts.views.approvecontacts") %></title></head><body>
<h2><%= bnd.getString("sdp.accounts.views.approvecontacts") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<p><a href="ContactListView.do?StartsWith="><%= bnd.getString("sdp.header.contacts") %></a></p>
<form action="ApproveContact.do" method="post">
<jsp:include page="/customer/ModelTable.jsp"><jsp:param name="model" value="upapprovedrequesterModel"/><jsp:param name="idcol" value="USER_ID"/><jsp:param name="check" value="approveId"/></jsp:include>
<input type="submit" name="approve" value="<%= bnd.getString("sdp.accounts.views.approve") %>">
<input type="submit" name="approveWithLogin" value="<%= bnd.getString("sdp.accounts.views.approvewithlogin") %>">
<input type="submit" name="delete" value="<%= bnd.getString("sdp.common.delete") %>">
</form>
</body></html>
