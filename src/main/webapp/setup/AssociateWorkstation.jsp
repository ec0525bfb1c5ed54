<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.adventnet.servicedesk.helpdesk.CommonListForm" %>
<%-- AssociateWorkstationAction: the workstations of a user ("uID"): those shown ("wsArrayList": all,
     show=unassociatedWS the free ones, show=associatedWS the user's), chosen as assignedWS and
     associated (associateWorkstations) or dissociated (disassociateWorkstations). --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	Object uID = request.getAttribute("uID");
	ArrayList ws = (ArrayList) request.getAttribute("wsArrayList");
	ArrayList mine = (ArrayList) request.getAttribute("assoWSArrayList"); %>
<html><head><title><%= bnd.getString("sdp.setup.view.role.workstations") %></title></head><body>
<h2><%= bnd.getString("sdp.setup.view.role.workstations") %></h2>
<p><a href="AssociateWorkstation.do?uID=<%= uID %>&amp;show=associatedWS"><%= bnd.getString("sdp.setup.view.ws.associated") %></a> |
<a href="AssociateWorkstation.do?uID=<%= uID %>&amp;show=unassociatedWS"><%= bnd.getString("sdp.setup.view.ws.unassociated") %></a></p>
<jsp:include page="/jsp/Messages.jsp"/>
<% if (request.getAttribute("successfulAssociation") != null) { %><p><%= bnd.getString("sdp.setup.view.ws.done") %></p><% } %>
<form action="AssociateWorkstation.do" method="post">
<input type="hidden" name="userID" value="<%= uID == null ? "" : uID %>">
<% for (int i = 0; ws != null && i < ws.size(); i++) { CommonListForm w = (CommonListForm) ws.get(i); %>
<input type="checkbox" name="assignedWS" value="<%= w.getId() %>"> <%= w.getName() %><br><% } %>
<% if (ws == null) { %><p><%= bnd.getString("sdp.admin.common.nodefinitions") %></p><% } %>
<input type="submit" name="associateWorkstations" value="<%= bnd.getString("sdp.setup.view.ws.associate") %>">
<input type="submit" name="disassociateWorkstations" value="<%= bnd.getString("sdp.setup.view.ws.dissociate") %>">
</form>
<% if (mine != null) { %><h3><%= bnd.getString("sdp.setup.view.ws.associated") %></h3><ul>
<% for (int i = 0; i < mine.size(); i++) { %><li><%= ((CommonListForm) mine.get(i)).getName() %></li><% } %></ul><% } %>
</body></html>
