<%@ page contentType="text/html; charset=UTF-8" %>
<%-- The PDF report of SWWorkstationAction: where it was written ("filePath", "fileName"). --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request); %>
<html><head><title><%= request.getAttribute("tabName") %></title></head><body>
<h2><%= bnd.getString("sdp.asset.pdf") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<jsp:include page="Model.jsp"><jsp:param name="attr" value="fileName"/></jsp:include>
<jsp:include page="Model.jsp"><jsp:param name="attr" value="filePath"/></jsp:include>
<p><a href="SWListView.do"><%= bnd.getString("sdp.header.software") %></a></p>
</body></html>
