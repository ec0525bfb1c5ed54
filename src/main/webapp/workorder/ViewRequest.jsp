<%@ page contentType="text/html; charset=UTF-8" %>
<jsp:include page="/Common.do"/>
<%-- A request's details after WorkOrderAction (viewReq: view, add, update): the compiled
     /jsp/UpdateRequestDetails.jsp for the request the action left in "woID", as it reads the id. --%>
<jsp:include page="/jsp/Messages.jsp"/>
<jsp:include page="/jsp/UpdateRequestDetails.jsp"><jsp:param name="woID" value='<%= String.valueOf(request.getAttribute("woID")) %>'/></jsp:include>
