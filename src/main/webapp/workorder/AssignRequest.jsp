<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.adventnet.servicedesk.helpdesk.CommonListForm,com.adventnet.servicedesk.helpdesk.form.AssignRequestForm" %>
<jsp:include page="/Common.do"/>
<%-- Assign dialog (AssignRequestAction): the technicians (technicianArrayList) to choose from; posts
     woID, group, technician and setOwner or cancel back to AssignOwner.do. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	AssignRequestForm f = (AssignRequestForm) request.getAttribute("AssignRequestForm");
	ArrayList techs = (ArrayList) request.getAttribute("technicianArrayList"); %>
<html>
<head><title><%= bnd.getString("sdp.requests.common.assign") %></title></head>
<body>
<jsp:include page="/jsp/Messages.jsp"/>
<form action="AssignOwner.do" method="post">
<input type="hidden" name="woID" value="<%= f.getWoID() %>">
<input type="hidden" name="group" value="<%= f.getGroup() == null ? "" : f.getGroup() %>">
<%= bnd.getString("sdp.common.technician") %>
<select name="technician">
<option value="0"><%= bnd.getString("sdp.common.none") %></option>
<%
	for (int i = 0; techs != null && i < techs.size(); i++) {
		CommonListForm t = (CommonListForm) techs.get(i);
%><option value="<%= t.getId() %>"<%= t.getId().equals(f.getTechnician()) ? " selected" : "" %>><%= t.getName() %></option>
<%
	}
%></select>
<input type="submit" name="setOwner" value="<%= bnd.getString("sdp.requests.common.assign") %>">
<input type="submit" name="cancel" value="<%= bnd.getString("sdp.common.cancel") %>">
</form>
</body>
</html>
