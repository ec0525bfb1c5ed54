<%@ page contentType="text/html; charset=UTF-8" %>
<%-- RequestChargeTypeAction: the list and the add / edit form (SetUpCommonForm). --%>
<jsp:include page="/setup/SetUpCommon.jsp"><jsp:param name="title" value="sdp.admin.leftpanel.general.reqChargeType"/><jsp:param name="action" value="RequestChargeType.do"/><jsp:param name="model" value="reqChargeTypeModel"/></jsp:include>
