<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.adventnet.servicedesk.helpdesk.WorkOrderForm" %>
<jsp:include page="/Common.do"/>
<%@ include file="/workorder/Options.jspf" %>
<%-- New request form and, with EditRequest set, the edit form of a request (WorkOrderAction): the
     form WorkOrderForm with the lists statusArrayList, priorityArrayList, levelArrayList,
     modeArrayList, categoryArrayList, groupArrayList, technicianArrayList, templateArrayList;
     posts addWO or updateWO (with workOrderID) back to WorkOrder.do. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	WorkOrderForm f = (WorkOrderForm) request.getAttribute("WorkOrderForm");
	boolean edit = request.getAttribute("EditRequest") != null;
	String userType = (String) session.getAttribute("userType"); %>
<html>
<head><title><%= bnd.getString(edit ? "sdp.requests.viewrequest.editrequest" : "sdp.header.newrequest") %></title>
<script type="text/javascript" src="/scripts/common.js"></script></head>
<body>
<p><a href="HomePage.do"><%= bnd.getString("sdp.header.home") %></a> | <a href="WOListView.do"><%= bnd.getString("sdp.header.requests") %></a></p>
<jsp:include page="/jsp/Messages.jsp"/>
<h3><%= bnd.getString(edit ? "sdp.requests.viewrequest.editrequest" : "sdp.header.newrequest") %></h3>
<% if (!edit && request.getAttribute("templateArrayList") != null) { %>
<form action="WorkOrder.do" method="get">
<select name="reqTemplate"><%= options((List) request.getAttribute("templateArrayList"), f.getReqTemplate()) %></select>
<input type="submit" value="<%= bnd.getString("sdp.common.select") %>">
</form>
<% } %>
<script>
// called back by the upload page (/workorder/Attachment.jsp, opened below) with the files it took in
function assignVal1(formName, names, paths, sizes, module, shown) {
	var form = document.forms[formName];
	form.elements["attach"].value = names;
	form.elements["attSize"].value = sizes;
	document.getElementById("attNames").textContent = shown;
}
</script>
<form name="WorkOrderForm" action="WorkOrder.do" method="post">
<input type="hidden" name="attach" value=""><input type="hidden" name="attSize" value="">
<input type="hidden" name="reqID" value="<%= f.getReqID() == null ? "0" : f.getReqID() %>">
<input type="hidden" name="usertypename" value="<%= userType %>">
<input type="hidden" name="editAccountName" value="false">
<input type="hidden" name="workstationID" value="<%= f.getWorkstationID() == null ? "0" : f.getWorkstationID() %>">
<% if (f.getReqTemplate() != null) { %><input type="hidden" name="reqTemplate" value="<%= f.getReqTemplate() %>"><% } %>
<% if (edit) { %><input type="hidden" name="workOrderID" value="<%= f.getWorkOrderID() %>">
<input type="hidden" name="prodId" value="<%= f.getProdId() == null ? "0" : f.getProdId() %>"><% } %>
<table>
<tr><td><%= bnd.getString("sdp.requests.common.reqname") %></td><td><input type="text" name="reqName" value="<%= f.getReqName() == null ? "" : f.getReqName() %>"></td></tr>
<tr><td><%= bnd.getString("sdp.common.email") %></td><td><input type="text" name="email" value="<%= f.getEmail() == null ? "" : f.getEmail() %>"></td></tr>
<tr><td><%= bnd.getString("sdp.admin.notificationrules.customize.notify.template.phone") %></td><td><input type="text" name="contactNumber" value="<%= f.getContactNumber() == null ? "" : f.getContactNumber() %>"></td></tr>
<tr><td><%= bnd.getString("sdp.admin.notificationrules.customize.notify.template.mobile") %></td><td><input type="text" name="mobile" value="<%= f.getMobile() == null ? "" : f.getMobile() %>"></td></tr>
<% if (!"Requester".equals(userType)) { %>
<tr><td><%= bnd.getString("sdp.requests.common.status") %></td><td><select name="status"><%= options((List) request.getAttribute("statusArrayList"), f.getStatus()) %></select></td></tr>
<tr><td><%= bnd.getString("sdp.requests.common.mode") %></td><td><select name="modeID"><option value="0">--</option><%= options((List) request.getAttribute("modeArrayList"), f.getModeID()) %></select></td></tr>
<tr><td><%= bnd.getString("sdp.requests.common.level") %></td><td><select name="level"><option value="0">--</option><%= options((List) request.getAttribute("levelArrayList"), f.getLevel()) %></select></td></tr>
<tr><td><%= bnd.getString("sdp.requests.common.queue") %></td><td><select name="group"><option value="0">--</option><%= options((List) request.getAttribute("groupArrayList"), f.getGroup()) %></select></td></tr>
<tr><td><%= bnd.getString("sdp.requests.common.technician") %></td><td><select name="technician"><option value="0">--</option><%= options((List) request.getAttribute("technicianArrayList"), f.getTechnician()) %></select></td></tr>
<% } %>
<tr><td><%= bnd.getString("sdp.requests.common.priority") %></td><td><select name="priority"><option value="0">--</option><%= options((List) request.getAttribute("priorityArrayList"), f.getPriority()) %></select></td></tr>
<tr><td><%= bnd.getString("sdp.requests.common.category") %></td><td><select name="category" onchange="populateSubCategory(this, this.form.subCategory, this.form.item)"><option value="0">--</option><%= options((List) request.getAttribute("categoryArrayList"), f.getCategory()) %></select></td></tr>
<tr><td><%= bnd.getString("sdp.common.subcategory") %></td><td><select name="subCategory" onchange="populateItem(this.form.category, this, this.form.item)"><option value="0">--</option></select></td></tr>
<tr><td><%= bnd.getString("sdp.common.item") %></td><td><select name="item"><option value="0">--</option></select></td></tr>
<tr><td><%= bnd.getString("sdp.requests.common.title") %></td><td><input type="text" name="title" size="60" value="<%= f.getTitle() == null ? "" : f.getTitle() %>"></td></tr>
<tr><td><%= bnd.getString("sdp.requests.common.desc") %></td><td><textarea name="description" rows="6" cols="60"><%= f.getDescription() == null ? "" : f.getDescription() %></textarea></td></tr>
<% if (!edit && !"Requester".equals(userType)) { %>
<tr><td><%= bnd.getString("sdp.requests.viewrequest.resolution") %></td><td><textarea name="resolution" rows="3" cols="60"></textarea></td></tr>
<% } %>
<jsp:include page="/setup/UDFFields.jsp"><jsp:param name="attr" value="UDFProp"/></jsp:include>
</table>
<% if (!edit) { %>
<p><a href="#" onclick="window.open('workorder/Attachment.jsp?formName=WorkOrderForm&firstTime=yes&component=Request', 'attach', 'width=600,height=400'); return false;"><%= bnd.getString("sdp.common.attach.addAttach") %></a> <span id="attNames"></span></p>
<% } %>
<% if (edit) { %>
<input type="submit" name="updateWO" value="<%= bnd.getString("sdp.common.save") %>">
<a href="WorkOrder.do?woMode=viewWO&woID=<%= f.getWorkOrderID() %>"><%= bnd.getString("sdp.common.cancel") %></a>
<% } else { %>
<input type="submit" name="addWO" value="<%= bnd.getString("sdp.common.save") %>">
<% } %>
</form>
<%-- the sub-categories of the chosen category and the items of the chosen sub-category (scripts/common.js) --%>
<script>var form = document.WorkOrderForm;
populateSubCategory(form.category, form.subCategory, form.item, '<%= f.getSubCategory() %>');
populateItem(form.category, form.subCategory, form.item, '<%= f.getItem() %>');</script>
</body>
</html>
