<%@ page contentType="text/html; charset=UTF-8" %>
<%-- ModeDefAction: the list and the add / edit form (SetUpCommonForm). --%>
<jsp:include page="/setup/SetUpCommon.jsp"><jsp:param name="title" value="sdp.admin.leftpanel.helpdesk.mode"/><jsp:param name="action" value="ModeDef.do"/><jsp:param name="model" value="modeModel"/></jsp:include>
