<%@ page contentType="text/html; charset=UTF-8" %>
<%-- Software type of a software (ChangeSWTypeAction): "swName", the types "softwareTypeList"; Save. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request); %>
<html><head><title><%= request.getAttribute("tabName") %></title></head><body>
<h2><%= bnd.getString("sdp.asset.button.movesw") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<jsp:include page="Model.jsp"><jsp:param name="attr" value="swName"/></jsp:include>
<form action="ChangeSWType.do" method="post">
<table><jsp:include page="Fields.jsp"><jsp:param name="form" value="ChangeSWTypeForm"/><jsp:param name="fields" value="#swId,#swName,swType:softwareTypeList"/></jsp:include></table>
<input type="submit" name="save" value="<%= bnd.getString("sdp.common.save") %>">
</form>
<p><a href="SWListView.do"><%= bnd.getString("sdp.header.software") %></a></p>
</body></html>
