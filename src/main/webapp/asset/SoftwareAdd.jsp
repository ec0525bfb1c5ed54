<%@ page contentType="text/html; charset=UTF-8" %>
<%-- New software (SoftwareAddAction): name, version, type from "software_type", description;
     Save (swAdd) or Cancel. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request); %>
<html><head><title><%= request.getAttribute("tabName") %></title></head><body>
<h2><%= bnd.getString("sdp.asset.button.newsw") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<form action="SoftwareAdd.do" method="post"><table>
<jsp:include page="Fields.jsp"><jsp:param name="form" value="SoftwareAddForm"/><jsp:param name="fields" value="softwareName,version,type:software_type,~desc"/></jsp:include>
</table>
<input type="submit" name="swAdd" value="<%= bnd.getString("sdp.common.save") %>">
<input type="submit" name="cancel" value="<%= bnd.getString("sdp.common.cancel") %>">
</form>
</body></html>
