<%@ page contentType="text/html; charset=UTF-8" %>
<jsp:include page="/Common.do"/>
<%-- A technician's photo (ImportUserImageAction): the current one with the availability, and the upload
     (userId, browse) posted with save. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	com.adventnet.servicedesk.presence.form.ImportUserImageForm f = (com.adventnet.servicedesk.presence.form.ImportUserImageForm) request.getAttribute("ImportUserImageForm");
	Object id = request.getAttribute("TechId") != null ? request.getAttribute("TechId") : f.getUserId();
	Object available = request.getAttribute("Availability"); %>
<html><head><title><%= bnd.getString("sdp.presence.photo") %></title></head><body>
<h3><%= bnd.getString("sdp.presence.photo") %></h3>
<jsp:include page="/jsp/Messages.jsp"/>
<% if (id != null) { %><p><img src="custom/users/<%= id %>.gif" alt="<%= bnd.getString("sdp.presence.photo") %>">
<% if (available != null) { %><br><%= bnd.getString("sdp.home.status.onlinestatus") %>: <%= bnd.getString(Boolean.TRUE.equals(available) ? "sdp.presence.in" : "sdp.presence.out") %><% } %></p><% } %>
<form action="ImportUserImage.do" method="post" enctype="multipart/form-data">
<input type="hidden" name="userId" value="<%= id == null ? "" : id %>">
<input type="file" name="browse">
<input type="submit" name="save" value="<%= bnd.getString("sdp.common.save") %>">
</form>
<p><a href="OnLineTechnician.do"><%= bnd.getString("sdp.presence.title") %></a></p>
</body></html>
