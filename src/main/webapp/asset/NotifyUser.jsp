<%@ page contentType="text/html; charset=UTF-8" %>
<%-- Mail to the users of a software (NotifySWUserAction) or to a workstation owner (NotifyWSOwnerAction): to, subject, text; Send posts submit to the action the page came from. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request); %>
<html><head><title><%= request.getAttribute("tabName") %></title></head><body>
<h2><%= bnd.getString("sdp.asset.notifyusers") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<jsp:include page="Model.jsp"><jsp:param name="attr" value="swName"/></jsp:include>
<form action="<%= request.getAttribute("NotifySWUserForm") != null ? "NotifySWUser.do" : "NotifyWSOwner.do" %>" method="post">
<input type="hidden" name="swId" value="<%= request.getParameter("swId") == null ? "" : request.getParameter("swId") %>">
<table><jsp:include page="Fields.jsp"><jsp:param name="form" value="<%= request.getAttribute("NotifySWUserForm") != null ? "NotifySWUserForm" : "NotifyWSOwnerForm" %>"/><jsp:param name="fields" value="to,subject,~desc"/></jsp:include></table>
<input type="submit" name="submit" value="<%= bnd.getString("sdp.asset.button.send") %>">
</form>
</body></html>
