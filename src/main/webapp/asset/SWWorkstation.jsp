<%@ page contentType="text/html; charset=UTF-8" %>
<%-- Workstations of a software (SWWorkstationAction, form in the session): the counts "SW_PROPERTIES", the licensed installations "listviewwssw" and the unlicensed ones, each with a check box; Assign Licenses posts showWS with the checked ones. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request); %>
<html><head><title><%= request.getAttribute("tabName") %></title></head><body>
<h2><%= bnd.getString("sdp.asset.button.listws") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<jsp:include page="Model.jsp"><jsp:param name="attr" value="SW_PROPERTIES"/></jsp:include>
<jsp:include page="Model.jsp"><jsp:param name="attr" value="listviewwssw"/></jsp:include>
<form action="SWWorkstation.do" method="post">
<jsp:include page="Model.jsp"><jsp:param name="attr" value="listview_ws_unlicensed_sw"/><jsp:param name="check" value="WORKSTATIONID"/><jsp:param name="checkname" value="selectedList"/></jsp:include>
<table><jsp:include page="Fields.jsp"><jsp:param name="form" value="SWWorkstationForm"/><jsp:param name="fields" value="#criteria"/></jsp:include></table>
<input type="submit" name="showWS" value="<%= bnd.getString("sdp.asset.button.assignlicenses") %>">
</form>
<p><a href="SWWorkstation.do?PDF=true&criteria=<%= request.getAttribute("criteria") != null ? request.getAttribute("criteria") : request.getParameter("criteria") %>"><%= bnd.getString("sdp.asset.pdf") %></a> |
<a href="ChangeSWType.do?swId=<%= request.getParameter("criteria") %>"><%= bnd.getString("sdp.asset.button.movesw") %></a> |
<a href="NotifySWUser.do?swId=<%= request.getParameter("criteria") %>"><%= bnd.getString("sdp.asset.notifyusers") %></a> |
<a href="AddSoftwareLicense.do?softwareId=<%= request.getParameter("criteria") %>"><%= bnd.getString("sdp.asset.addlicense") %></a> |
<a href="SWListView.do"><%= bnd.getString("sdp.header.software") %></a></p>
</body></html>
