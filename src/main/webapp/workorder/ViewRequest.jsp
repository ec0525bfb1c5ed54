<%@ page contentType="text/html; charset=UTF-8" %>
<jsp:include page="/Common.do"/>
<%-- A request's details after WorkOrderAction (viewReq: view, add, update): the compiled
     /jsp/UpdateRequestDetails.jsp for the request the action left in "woID", as it reads the id. --%>
<jsp:include page="/jsp/Messages.jsp"/>
<jsp:include page="/jsp/UpdateRequestDetails.jsp"><jsp:param name="woID" value='<%= String.valueOf(request.getAttribute("woID")) %>'/></jsp:include>
<%-- Solutions chosen for the resolution (CopySolutionToReqAction's selectedSolutions): the resolution form, filled with them. --%>
<% if (request.getAttribute("selectedSolutions") != null) { com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request); %>
<form action="RequestResolution.do" method="post">
<input type="hidden" name="requestID" value="<%= request.getAttribute("woID") %>">
<textarea name="resolution" rows="8" cols="70"><%= request.getAttribute("selectedSolutions") %></textarea><br>
<input type="submit" name="addResolutionButton" value="<%= bnd.getString("sdp.common.save") %>">
</form>
<% } %>
