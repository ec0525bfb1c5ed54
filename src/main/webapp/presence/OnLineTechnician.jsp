<%@ page contentType="text/html; charset=UTF-8" import="java.util.*" %>
<jsp:include page="/Common.do"/>
<%-- Availability of the technicians (OnLineTechnicianAction): each one's details and status (ViewHash<id>),
     marked in or out with changeId / changeTo; a photo set in ImportUserImage.do. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	Object ids = request.getAttribute("ArrayListID");
	String[] keys = {"Name", "JobTitle", "Email", "Phone", "Mobile", "Status"};
	String[] heads = {"sdp.common.name", "sdp.setup.view.jobtitle", "sdp.common.email", "sdp.setup.view.phone", "sdp.setup.view.mobile", "sdp.home.status.onlinestatus"}; %>
<html><head><title><%= bnd.getString("sdp.presence.title") %></title></head><body>
<h2><%= bnd.getString("sdp.presence.title") %></h2>
<p><a href="OnLineTechnician.do"><%= bnd.getString("sdp.bulknotify.refresh") %></a></p>
<jsp:include page="/jsp/Messages.jsp"/>
<% if (ids instanceof List) { %>
<table border="1">
<tr><th></th><% for (int k = 0; k < heads.length; k++) { %><th><%= bnd.getString(heads[k]) %></th><% } %><th></th></tr>
<% for (int i = 0; i < ((List) ids).size(); i++) { Object id = ((List) ids).get(i); Object h = request.getAttribute("ViewHash" + id);
	Hashtable ht = h instanceof Hashtable ? (Hashtable) h : new Hashtable();
	boolean in = "ACTIVE".equals(ht.get("Status")); %>
<tr><td><a href="ImportUserImage.do?id=<%= id %>&Operation=New"><img src="custom/users/<%= id %>.gif" alt="<%= bnd.getString("sdp.presence.photo") %>" height="32"></a></td>
<% for (int k = 0; k < keys.length; k++) { %><td><%= ht.get(keys[k]) == null ? "" : ht.get(keys[k]) %></td><% } %>
<td><a href="OnLineTechnician.do?changeId=<%= id %>&changeTo=<%= in ? "out" : "in" %>"><%= bnd.getString(in ? "sdp.presence.markout" : "sdp.presence.markin") %></a></td></tr>
<% } %>
</table>
<% } else if (ids != null) { %><p><%= bnd.getString("sdp.admin.common.listtechnicians.failure") %></p><% } %>
</body></html>
