<%@ page contentType="text/html; charset=UTF-8" %>
<%-- Software of a workstation (ViewSWDetailsAction, ViewSWDetailsFilterAction): the list
     "wsswdetails" that ViewSWDetailsFilter.do computes (this page passes through it first), its
     type filter, and Delete / Add of ViewSWDetails.do. --%>
<% if (request.getAttribute("wsswdetails") == null && request.getAttribute("asset.filtered") == null) { request.setAttribute("asset.filtered", "true"); %><jsp:forward page="/ViewSWDetailsFilter.do"/><% } %>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request); %>
<% Object wsId = request.getAttribute("wsId") != null ? request.getAttribute("wsId") : request.getParameter("wsId"); %>
<html><head><title><%= request.getAttribute("tabName") %></title></head><body>
<h2><%= bnd.getString("sdp.header.software") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<form action="ViewSWDetailsFilter.do" method="post"><input type="hidden" name="wsId" value="<%= wsId %>"><table>
<jsp:include page="Fields.jsp"><jsp:param name="form" value="ViewSWDetailsFilterForm"/><jsp:param name="fields" value="swType:SoftwareType,searchText"/></jsp:include>
</table><input type="submit" name="search" value="<%= bnd.getString("sdp.common.filter") %>"></form>
<form action="ViewSWDetails.do" method="post"><input type="hidden" name="wsId" value="<%= wsId %>">
<jsp:include page="Model.jsp"><jsp:param name="attr" value="wsswdetails"/><jsp:param name="check" value="SOFTWAREID"/><jsp:param name="checkname" value="selectedList"/></jsp:include>
<input type="submit" name="add" value="<%= bnd.getString("sdp.asset.associatesw") %>">
<input type="submit" name="delete" value="<%= bnd.getString("sdp.common.delete") %>">
</form>
<p><a href="ViewWSDetails.do?wsId=<%= wsId %>"><%= bnd.getString("sdp.header.workstation") %></a></p>
</body></html>
