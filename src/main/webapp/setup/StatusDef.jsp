<%@ page contentType="text/html; charset=UTF-8" %>
<%-- StatusAction: the list and the add / edit form (StatusDefForm: name, description, pending, stop clock). --%>
<jsp:include page="/setup/SetUpCommon.jsp"><jsp:param name="title" value="sdp.admin.leftpanel.helpdesk.status"/><jsp:param name="action" value="Status.do"/><jsp:param name="model" value="statusModel"/><jsp:param name="form" value="StatusDefForm"/><jsp:param name="check" value="isPending:sdp.setup.view.ispending,checkStopClock:sdp.setup.view.stopclock"/></jsp:include>
