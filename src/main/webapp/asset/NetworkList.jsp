<%@ page contentType="text/html; charset=UTF-8" %>
<%-- Networks after a failed fetch of one (NetworkAction "showListView"): the message and the list. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request); %>
<html><head><title><%= request.getAttribute("tabName") %></title></head><body>
<h2><%= bnd.getString("sdp.asset.networks") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<jsp:include page="Model.jsp"><jsp:param name="attr" value="networkModel"/></jsp:include>
<p><a href="Network.do"><%= bnd.getString("sdp.asset.networks") %></a></p>
</body></html>
