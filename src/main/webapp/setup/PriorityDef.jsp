<%@ page contentType="text/html; charset=UTF-8" %>
<%-- PriorityDefAction: the list and the add / edit form (PriorityDefForm: name, description, order). --%>
<jsp:include page="/setup/SetUpCommon.jsp"><jsp:param name="title" value="sdp.admin.leftpanel.helpdesk.priority"/><jsp:param name="action" value="PriorityDef.do"/><jsp:param name="model" value="priorityModel"/><jsp:param name="form" value="PriorityDefForm"/><jsp:param name="text" value="priorOrder:sdp.setup.view.priorityorder"/></jsp:include>
