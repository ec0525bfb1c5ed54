<%@ page contentType="text/html; charset=UTF-8" %>
<%-- LocationDefAction: the list and the add / edit form (SetUpCommonForm). --%>
<jsp:include page="/setup/SetUpCommon.jsp"><jsp:param name="title" value="sdp.setup.view.location"/><jsp:param name="action" value="LocationDef.do"/><jsp:param name="model" value="locationModel"/></jsp:include>
