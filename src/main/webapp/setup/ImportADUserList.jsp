<%@ page contentType="text/html; charset=UTF-8" %>
<%-- ImportADUserAction for a domain chosen (ShowActiveDirectoryDetails): the same form, filled with the
     domain's stored details. --%>
<jsp:include page="/setup/ImportADUsers.jsp"/>
