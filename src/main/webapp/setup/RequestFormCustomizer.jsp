<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.adventnet.servicedesk.setup.form.SaveFilterForm" %>
<%-- SaveFilterAction / WorkOrderAction (isFormCustom=true): the request form's fields (the filters of
     SaveFilterForm: mandatory, editable by the requester, shown to the requester), posted to
     SaveFilter.do as filterForm.filters[i].mandatory|edit|view with saveButton or savePreviewButton. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	SaveFilterForm f = (SaveFilterForm) request.getAttribute("SaveFilterForm");
	if (f == null) { f = new SaveFilterForm(); f.reset(null, request); }
	List filters = new ArrayList(f.getFilterForm().getFilters());
	String[] flags = {"mandatory", "edit", "view"}; %>
<html><head><title><%= bnd.getString("sdp.admin.requestformcustomizer.header") %></title></head><body>
<h2><%= bnd.getString("sdp.admin.requestformcustomizer.header") %></h2>
<p><a href="AdminHome.do"><%= bnd.getString("sdp.admin.header.home") %></a> | <a href="WorkOrder.do?isFormCustom=false"><%= bnd.getString("sdp.admin.leftpanel.helpdesk.requestpreview") %></a></p>
<jsp:include page="/jsp/Messages.jsp"/>
<jsp:include page="/setup/WizardButtons.jsp"/>
<% if (request.getAttribute("success") != null) { %><p><%= bnd.getString("sdp.setup.view.formcustom.saved") %></p><% } %>
<form action="SaveFilter.do" method="post">
<table border="1">
<tr><th></th><% for (int k = 0; k < flags.length; k++) { %><th><%= bnd.getString("sdp.setup.view.formcustom." + flags[k]) %></th><% } %></tr>
<% for (int i = 0; i < filters.size(); i++) { com.adventnet.servicedesk.setup.form.Filter fl = (com.adventnet.servicedesk.setup.form.Filter) filters.get(i);
	Boolean[] vals = {fl.getMandatory(), fl.getEdit(), fl.getView()}; %>
<tr><td><%= fl.getFieldName() %></td>
<% for (int k = 0; k < flags.length; k++) { %><td><select name="filterForm.filters[<%= i %>].<%= flags[k] %>"><option value="true"<%= Boolean.TRUE.equals(vals[k]) ? " selected" : "" %>><%= bnd.getString("sdp.admin.settings.yes") %></option><option value="false"<%= Boolean.TRUE.equals(vals[k]) ? "" : " selected" %>><%= bnd.getString("sdp.admin.settings.no") %></option></select></td><% } %></tr>
<% } %>
</table>
<input type="submit" name="saveButton" value="<%= bnd.getString("sdp.common.save") %>">
<input type="submit" name="savePreviewButton" value="<%= bnd.getString("sdp.setup.view.formcustom.savepreview") %>">
</form>
</body></html>
