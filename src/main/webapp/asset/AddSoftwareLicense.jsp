<%@ page contentType="text/html; charset=UTF-8" %>
<%-- License of a software (AddSoftwareLicenseAction): the software "Software_Name", a product (componentId) of the product type from "ComponentType", the count; Save. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request); %>
<html><head><title><%= request.getAttribute("tabName") %></title></head><body>
<h2><%= bnd.getString("sdp.asset.addlicense") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<jsp:include page="Model.jsp"><jsp:param name="attr" value="Software_Name"/></jsp:include>
<jsp:include page="Model.jsp"><jsp:param name="attr" value="ComponentTypeName"/></jsp:include>
<form action="AddSoftwareLicense.do" method="post">
<table><jsp:include page="Fields.jsp"><jsp:param name="form" value="AddSoftwareLicenseForm"/><jsp:param name="fields" value="#swId,#swName,productType:ComponentType,componentId,licenseCount"/></jsp:include></table>
<input type="submit" name="save" value="<%= bnd.getString("sdp.common.save") %>">
</form>
<p><a href="SWListView.do"><%= bnd.getString("sdp.header.software") %></a></p>
</body></html>
