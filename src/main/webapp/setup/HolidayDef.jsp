<%@ page contentType="text/html; charset=UTF-8" %>
<%-- HolidayDefAction: the holidays (date and description; the date is the name field and the id). --%>
<jsp:include page="/setup/SetUpCommon.jsp"><jsp:param name="title" value="sdp.admin.leftpanel.helpdesk.holidays"/><jsp:param name="action" value="HolidayDef.do"/><jsp:param name="model" value="holidaysModel"/><jsp:param name="nameLabel" value="sdp.setup.view.holidaydate"/><jsp:param name="editAttr" value="date"/></jsp:include>
