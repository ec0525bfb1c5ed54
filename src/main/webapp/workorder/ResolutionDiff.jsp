<%@ page contentType="text/html; charset=UTF-8" import="java.util.*" %>
<jsp:include page="/Common.do"/>
<%-- A resolution change of the request history (ResolutionDiffAction, ?diffID=..): who changed it
     when, and the resolution before (unless it was added: isAdded) and after (resolutionDiffDetails). --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	Hashtable h = (Hashtable) request.getAttribute("resolutionDiffDetails"); %>
<html>
<head><title><%= bnd.getString("sdp.requests.viewrequest.resolution") %></title></head>
<body>
<% if (h != null) { %>
<p><%= bnd.getString("sdp.common.by") %> <%= h.get("OPERATIONOWNER") %> <%= bnd.getString("sdp.common.on") %> <%= h.get("OPERATIONTIME") == null ? "" : new Date(((Long) h.get("OPERATIONTIME")).longValue()).toString() %></p>
<% if (h.get("PREV_VALUE") != null) { %>
<h4><%= bnd.getString("sdp.views.workorder.before") %></h4>
<div><%= h.get("PREV_VALUE") %></div>
<% } %>
<h4><%= bnd.getString("sdp.views.workorder.after") %></h4>
<div><%= h.get("CURRENT_VALUE") == null ? "" : h.get("CURRENT_VALUE") %></div>
<% } %>
</body>
</html>
