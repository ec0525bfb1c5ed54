<%@ page contentType="text/html; charset=UTF-8" %>
<%-- A domain added from a pop-up (DomainAction, popup=true): the form with addNew=true; after the add, "closeWindow" is set. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request); %>
<html><head><title><%= request.getAttribute("tabName") %></title></head><body>
<h2><%= bnd.getString("sdp.asset.domains") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<jsp:include page="Model.jsp"><jsp:param name="attr" value="closeWindow"/></jsp:include>
<form action="Domain.do" method="post">
<input type="hidden" name="addNew" value="<%= "true" %>">
<table><jsp:include page="Fields.jsp"><jsp:param name="form" value="DomainForm"/><jsp:param name="fields" value="#id,name,description,domainController,loginName,*password,!isPublicDomain"/></jsp:include></table>
<input type="submit" name="addButton" value="<%= bnd.getString("sdp.common.save") %>">
<input type="submit" name="cancel" value="<%= bnd.getString("sdp.common.cancel") %>">
</form>
</body></html>
