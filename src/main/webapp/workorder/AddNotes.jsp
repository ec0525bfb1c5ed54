<%@ page contentType="text/html; charset=UTF-8" %>
<jsp:include page="/Common.do"/>
<%-- Note form (AddNotesAction, forward addNotes: request attributes workorderID, NOTESID, notesText,
     isPublic when a note is edited) posting workorderID, NOTESID, notesText, isPublic and save; and
     the result (forward success, operationRes) with the way back to the request. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	String res = (String) request.getAttribute("operationRes");
	Object woID = request.getAttribute("workorderID");
	Object notesID = request.getAttribute("NOTESID");
	Object text = request.getAttribute("notesText"); %>
<html>
<head><title><%= bnd.getString("sdp.requests.viewrequest.addnotes") %></title></head>
<body>
<% if (res != null) { %>
<p><%= "Success".equals(res) ? bnd.getString("sdp.common.processcomp") : bnd.getString("sdp.requests.viewrequest.defaulterrormsg") %></p>
<p><a href="WorkOrder.do?woMode=viewWO&woID=<%= woID %>"><%= bnd.getString("sdp.common.back") %></a></p>
<% } else { %>
<h3><%= bnd.getString("sdp.requests.viewrequest.addnotes") %></h3>
<form action="AddNotes.do" method="post">
<input type="hidden" name="workorderID" value="<%= woID %>">
<% if (notesID != null) { %><input type="hidden" name="NOTESID" value="<%= notesID %>"><% } %>
<textarea name="notesText" rows="6" cols="60"><%= text == null ? "" : text %></textarea><br>
<input type="checkbox" name="isPublic" value="true"<%= "true".equals(request.getAttribute("isPublic")) ? " checked" : "" %>> <%= bnd.getString("sdp.requests.viewrequest.notespublic") %><br>
<input type="submit" name="save" value="<%= bnd.getString("sdp.common.save") %>">
<a href="WorkOrder.do?woMode=viewWO&woID=<%= woID %>"><%= bnd.getString("sdp.common.cancel") %></a>
</form>
<% } %>
</body>
</html>
