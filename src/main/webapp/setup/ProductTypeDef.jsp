<%@ page contentType="text/html; charset=UTF-8" %>
<%-- ProductTypeDefAction: the list and the add / edit form (SetUpCommonForm). --%>
<jsp:include page="/setup/SetUpCommon.jsp"><jsp:param name="title" value="sdp.admin.leftpanel.assetmgmt.producttype"/><jsp:param name="action" value="ProductTypeDef.do"/><jsp:param name="model" value="productTypeModel"/></jsp:include>
