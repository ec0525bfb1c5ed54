<%@ page contentType="text/html; charset=UTF-8" %>
<%-- Copy a workstation (WSCopyAction): the number of copies; Copy or Cancel. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request); %>
<html><head><title><%= request.getAttribute("tabName") %></title></head><body>
<h2><%= bnd.getString("sdp.asset.copyws") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<form action="WSCopy.do" method="post">
<table><jsp:include page="Fields.jsp"><jsp:param name="form" value="WSCopyForm"/><jsp:param name="fields" value="#wsId,copyCount"/></jsp:include></table>
<input type="submit" name="copy" value="<%= bnd.getString("sdp.asset.copyws") %>">
<input type="submit" name="cancel" value="<%= bnd.getString("sdp.common.cancel") %>">
</form>
</body></html>
