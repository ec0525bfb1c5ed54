<%@ page contentType="text/html; charset=UTF-8" %>
<%-- SupportPlanTypeDefAction: the list and the add / edit form (SetUpCommonForm). --%>
<jsp:include page="/setup/SetUpCommon.jsp"><jsp:param name="title" value="sdp.setup.view.supportplantype"/><jsp:param name="action" value="SupportPlanTypeDef.do"/><jsp:param name="model" value="supportPlanTypeModel"/></jsp:include>
