<%@ page contentType="text/html; charset=UTF-8" %>
<%-- Software list (SWListViewAction, SWListViewFilterAction): the list "software" that
     SWListViewFilter.do computes (this page passes through it first), its type filter, and the
     buttons of SWListView.do on the checked software. --%>
<% if (request.getAttribute("software") == null && request.getAttribute("asset.filtered") == null) { request.setAttribute("asset.filtered", "true"); %><jsp:forward page="/SWListViewFilter.do"/><% } %>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request); %>
<html><head><title><%= request.getAttribute("tabName") %></title></head><body>
<h2><%= bnd.getString("sdp.header.software") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<form action="SWListViewFilter.do" method="post"><table>
<jsp:include page="Fields.jsp"><jsp:param name="form" value="SWListViewFilterForm"/><jsp:param name="fields" value="swType:SoftwareType"/></jsp:include>
</table><input type="submit" value="<%= bnd.getString("sdp.common.filter") %>"></form>
<form action="SWListView.do" method="post">
<jsp:include page="Model.jsp"><jsp:param name="attr" value="software"/><jsp:param name="check" value="SOFTWAREID"/><jsp:param name="checkname" value="checkbox"/><jsp:param name="link" value="SWWorkstation.do?criteria="/><jsp:param name="linkcol" value="SOFTWAREID"/></jsp:include>
<input type="submit" name="add" value="<%= bnd.getString("sdp.asset.button.newsw") %>">
<input type="submit" name="delete" value="<%= bnd.getString("sdp.common.delete") %>">
<input type="submit" name="listws" value="<%= bnd.getString("sdp.asset.button.listws") %>">
<input type="submit" name="metersw" value="<%= bnd.getString("sdp.asset.button.metersw") %>">
<input type="submit" name="listswmeter" value="<%= bnd.getString("sdp.asset.swmeter") %>">
<table><jsp:include page="Fields.jsp"><jsp:param name="form" value="SWListViewForm"/><jsp:param name="fields" value="moveSwType:OtherSoftwareType"/></jsp:include></table>
<input type="submit" name="moveSwTypeButton" value="<%= bnd.getString("sdp.asset.button.movesw") %>">
</form>
<p><a href="WSHome.do"><%= bnd.getString("sdp.header.inventory") %></a></p>
</body></html>
