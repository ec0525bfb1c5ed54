<%@ page contentType="text/html; charset=UTF-8" %>
<%-- LevelDefAction: the list and the add / edit form (SetUpCommonForm). --%>
<jsp:include page="/setup/SetUpCommon.jsp"><jsp:param name="title" value="sdp.admin.leftpanel.helpdesk.level"/><jsp:param name="action" value="LevelDef.do"/><jsp:param name="model" value="levelModel"/></jsp:include>
