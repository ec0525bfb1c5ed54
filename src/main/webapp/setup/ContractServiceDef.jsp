<%@ page contentType="text/html; charset=UTF-8" %>
<%-- ContractServiceDefAction: the list and the add / edit form (SetUpCommonForm). --%>
<jsp:include page="/setup/SetUpCommon.jsp"><jsp:param name="title" value="sdp.admin.leftpanel.helpdesk.contractservices"/><jsp:param name="action" value="ContractServiceDef.do"/><jsp:param name="model" value="contractServiceModel"/></jsp:include>
