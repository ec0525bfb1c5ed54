<%@ page contentType="text/html; charset=UTF-8" import="java.util.*" %>
<%-- RequesterDefAction's view of one requester (mode=view: "ViewHashtable"; popUserDetails /
     showUserDetails: "userDetails"), its additional fields ("UDFViewProp"), edit and delete links. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	Object o = request.getAttribute("ViewHashtable");
	if (o == null) { o = request.getAttribute("userDetails"); }
	Map ht = o instanceof Map ? (Map) o : null;
	Object id = ht == null ? request.getParameter("id") : ht.get("USERID"); %>
<html><head><title><%= bnd.getString("sdp.admin.leftpanel.users.requester") %></title></head><body>
<h2><%= bnd.getString("sdp.admin.leftpanel.users.requester") %><%= ht != null && ht.get("FIRST_NAME") != null ? ": " + ht.get("FIRST_NAME") : "" %></h2>
<p><a href="RequesterDef.do"><%= bnd.getString("sdp.admin.leftpanel.users.requester") %></a>
| <a href="RequesterDef.do?mode=edit&amp;id=<%= id %>"><%= bnd.getString("sdp.common.edit") %></a>
| <a href="RequesterDef.do?mode=delete&amp;id=<%= id %>"><%= bnd.getString("sdp.common.delete") %></a></p>
<jsp:include page="/jsp/Messages.jsp"/>
<table border="1">
<% if (ht != null) { for (Iterator it = new TreeMap(ht).entrySet().iterator(); it.hasNext(); ) { Map.Entry e = (Map.Entry) it.next(); %>
<tr><th><%= e.getKey() %></th><td><%= e.getValue() %></td></tr>
<% } }
	Map udf = (Map) request.getAttribute("UDFViewProp");
	if (udf != null) { for (Iterator it = udf.entrySet().iterator(); it.hasNext(); ) { Map.Entry e = (Map.Entry) it.next(); %>
<tr><th><%= e.getKey() %></th><td><%= e.getValue() == null ? "" : e.getValue() %></td></tr>
<% } } %>
</table>
</body></html>
