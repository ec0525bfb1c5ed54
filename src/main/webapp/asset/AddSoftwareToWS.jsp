<%@ page contentType="text/html; charset=UTF-8" %>
<%-- "Add" of a workstation's software (ViewSWDetailsAction, form ViewSWDetailsForm): the software
     is chosen on the form of AssociateSWToWS.do, which this page opens for the workstation. --%>
<% com.adventnet.servicedesk.asset.form.ViewSWDetailsForm f = (com.adventnet.servicedesk.asset.form.ViewSWDetailsForm) request.getAttribute("ViewSWDetailsForm");
	response.sendRedirect(request.getContextPath() + "/AssociateSWToWS.do?wsId=" + (f == null ? "" : f.getWsId())); %>
