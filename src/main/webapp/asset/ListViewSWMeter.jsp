<%@ page contentType="text/html; charset=UTF-8" %>
<%-- Software usage of the checked software (ListViewSWMeterAction): "listviewswmeter"; Update posts the selection. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request); %>
<html><head><title><%= request.getAttribute("tabName") %></title></head><body>
<h2><%= bnd.getString("sdp.asset.swmeter") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<jsp:include page="Model.jsp"><jsp:param name="attr" value="listviewswmeter"/><jsp:param name="check" value="WORKSTATIONID"/><jsp:param name="checkname" value="selectedList"/></jsp:include>
<form action="ListViewSWMeter.do" method="post">
<input type="submit" name="update" value="<%= bnd.getString("sdp.asset.button.fetchnow") %>">
</form>
<p><a href="SWListView.do"><%= bnd.getString("sdp.header.software") %></a></p>
</body></html>
