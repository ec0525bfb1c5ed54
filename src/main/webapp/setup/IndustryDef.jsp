<%@ page contentType="text/html; charset=UTF-8" %>
<%-- IndustryDefAction: the list and the add / edit form (SetUpCommonForm). --%>
<jsp:include page="/setup/SetUpCommon.jsp"><jsp:param name="title" value="sdp.admin.leftpanel.general.industry"/><jsp:param name="action" value="IndustryDef.do"/><jsp:param name="model" value="industryModel"/></jsp:include>
