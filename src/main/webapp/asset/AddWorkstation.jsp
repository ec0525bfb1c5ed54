<%@ page contentType="text/html; charset=UTF-8" %>
<%-- New or edited workstation (AddWorkstationAction): the AddWorkstationForm fields, the domain
     list and the user-defined fields; Save (edit) or Add / Add and New (new), Cancel. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	com.adventnet.servicedesk.asset.form.AddWorkstationForm f = (com.adventnet.servicedesk.asset.form.AddWorkstationForm) request.getAttribute("AddWorkstationForm");
	boolean edit = f != null && f.getWorkstationId() != null && f.getWorkstationId().length() > 0; %>
<html><head><title><%= request.getAttribute("tabName") %></title></head><body>
<h2><%= bnd.getString(edit ? "sdp.asset.editws" : "sdp.asset.button.addws") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<form action="AddWorkstation.do" method="post"><table>
<jsp:include page="Fields.jsp"><jsp:param name="form" value="AddWorkstationForm"/><jsp:param name="udf" value="true"/>
<jsp:param name="fields" value="#workstationId,wsName,wsModel,serviceTag,wsManufacturer,processorCount,processorType,processorModel,processorSpeed,processorManufacturer,memoryCapacity,virtualCapacity,osName,osServicePack,ipAddress,macAddress,nicInfo,dnsServer,gateway,dhcpEnabled,dhcpServer,netAddress,monitorType,monitorManufacturer,keyboardType,keyboardManufacturer,mouseType,mouseManufacturer,domain:domainList,location,~comments"/></jsp:include>
</table>
<% if (edit) { %><input type="submit" name="saveButton" value="<%= bnd.getString("sdp.common.save") %>">
<% } else { %><input type="submit" name="addButton" value="<%= bnd.getString("sdp.common.save") %>">
<% } %><input type="submit" name="addAnotherButton" value="<%= bnd.getString("sdp.common.saveandadd") %>">
<input type="submit" name="cancelButton" value="<%= bnd.getString("sdp.common.cancel") %>">
</form>
</body></html>
