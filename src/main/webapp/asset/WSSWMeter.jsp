<%@ page contentType="text/html; charset=UTF-8" %>
<%-- Software usage of a workstation (WSSWMeterAction): "wsswmeterdetails"; Fetch Now posts task=update. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request); %>
<html><head><title><%= request.getAttribute("tabName") %></title></head><body>
<h2><%= bnd.getString("sdp.asset.swmeter") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<jsp:include page="Model.jsp"><jsp:param name="attr" value="wsswmeterdetails"/></jsp:include>
<form action="WSSWMeter.do" method="post">
<input type="hidden" name="wsId" value="<%= request.getParameter("wsId") %>">
<input type="hidden" name="task" value="<%= "update" %>">
<input type="submit" value="<%= bnd.getString("sdp.asset.button.fetchnow") %>">
</form>
<p><a href="ViewWSDetails.do?wsId=<%= request.getParameter("wsId") %>"><%= bnd.getString("sdp.header.workstation") %></a></p>
</body></html>
