<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.adventnet.servicedesk.setup.form.SaveFilterForm,com.adventnet.servicedesk.helpdesk.CommonListForm" %>
<%-- WorkOrderAction (isFormCustom=false; "techview" / "reqview") and SaveFilterAction (savePreviewButton):
     the new request form as a requester sees it after the customization: the fields shown
     (mandatory ones marked), with the lists the actions set (statusArrayList, priorityArrayList, ...).
     A preview: it posts nowhere. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	SaveFilterForm f = (SaveFilterForm) request.getAttribute("SaveFilterForm");
	if (f == null) { f = new SaveFilterForm(); f.reset(null, request); }
	Map lists = new HashMap();
	lists.put("status", "statusArrayList"); lists.put("priority", "priorityArrayList"); lists.put("level", "levelArrayList");
	lists.put("mode", "modeArrayList"); lists.put("category", "categoryArrayList"); %>
<html><head><title><%= bnd.getString("sdp.admin.leftpanel.helpdesk.requestpreview") %></title></head><body>
<h2><%= bnd.getString("sdp.admin.leftpanel.helpdesk.requestpreview") %></h2>
<p><a href="AdminHome.do"><%= bnd.getString("sdp.admin.header.home") %></a> | <a href="WorkOrder.do?isFormCustom=true"><%= bnd.getString("sdp.admin.requestformcustomizer.header") %></a>
| <a href="WorkOrder.do?isFormCustom=false&amp;user=technician"><%= bnd.getString("sdp.admin.leftpanel.users.technician") %></a>
| <a href="WorkOrder.do?isFormCustom=false&amp;user=requester"><%= bnd.getString("sdp.admin.leftpanel.users.requester") %></a></p>
<jsp:include page="/jsp/Messages.jsp"/>
<jsp:include page="/setup/WizardButtons.jsp"/>
<table>
<% for (Iterator it = f.getFilterForm().getFilters().iterator(); it.hasNext(); ) { com.adventnet.servicedesk.setup.form.Filter fl = (com.adventnet.servicedesk.setup.form.Filter) it.next();
	if (request.getAttribute("techview") == null && !Boolean.TRUE.equals(fl.getView())) { continue; }
	Object l = lists.get(fl.getFieldName()) == null ? null : request.getAttribute((String) lists.get(fl.getFieldName())); %>
<tr><td><%= fl.getFieldName() %><%= Boolean.TRUE.equals(fl.getMandatory()) ? " *" : "" %></td><td>
<% if (l instanceof List) { %><select><% for (int k = 0; k < ((List) l).size(); k++) { CommonListForm o = (CommonListForm) ((List) l).get(k); %><option><%= o.getName() %></option><% } %></select>
<% } else { %><input type="text"<%= Boolean.FALSE.equals(fl.getEdit()) && request.getAttribute("techview") == null ? " disabled" : "" %>><% } %></td></tr>
<% } %>
</table>
</body></html>
