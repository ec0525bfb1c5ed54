<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.adventnet.servicedesk.helpdesk.CommonListForm" %>
<jsp:include page="/Common.do"/>
<%-- Service contract form (ServiceContractDefAction, forward success): new, edit (cID) or renew (renewCO);
     posts addContract or updateContract. The saved contract is shown by the compiled ViewServiceContract.jsp. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	com.adventnet.servicedesk.contract.form.ServiceContractDefForm f = (com.adventnet.servicedesk.contract.form.ServiceContractDefForm) request.getAttribute("ServiceContractDefForm");
	boolean renew = request.getAttribute("renewCO") != null;
	Object cID = request.getAttribute("cID");
	Hashtable services = (Hashtable) request.getAttribute("contractServices");
	Set checked = new HashSet(Arrays.asList(Objects.toString(f.getCheckedService(), "").split("\\s*,\\s*"))); %>
<html><head><title><%= bnd.getString("sdp.header.contracts") %></title></head><body>
<h2><%= bnd.getString("sdp.header.contracts") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<p><a href="ServiceContractView.do"><%= bnd.getString("sdp.Servicecontract.conViewAct.sel0") %></a>
<% if (cID != null) { %> | <a href="ServiceContractDef.do?contractID=<%= cID %>"><%= bnd.getString("sdp.common.back") %></a><% } %></p>
<script>
function joinSel(form) {
	var pairs = [["userList", "selected"], ["serviceList", "services"]];
	for (var p = 0; p < pairs.length; p++) {
		var sel = form.elements[pairs[p][0]], ids = [];
		for (var i = 0; sel && i < sel.options.length; i++) { if (sel.options[i].selected) ids.push(sel.options[i].value); }
		form.elements[pairs[p][1]].value = ids.join(",");
	}
	return true;
}
// called back by the upload page (/workorder/Attachment.jsp, opened below) with the files it took in
function assignVal1(formName, names, paths, sizes, module, shown) {
	var form = document.forms[formName];
	form.elements["attach"].value = names;
	form.elements["attSize"].value = sizes;
	document.getElementById("attNames").textContent = shown;
}
</script>
<form name="ServiceContractDefForm" action="ServiceContractDef.do" method="post" onsubmit="return joinSel(this)">
<input type="hidden" name="contractID" value="<%= renew ? f.getContractID() : (cID == null ? "" : cID) %>">
<input type="hidden" name="contractMode" value="<%= renew ? "renewCO" : "" %>">
<input type="hidden" name="selected" value=""><input type="hidden" name="services" value="">
<input type="hidden" name="attach" value=""><input type="hidden" name="attSize" value="">
<input type="hidden" name="totalPrice" value="0">
<table>
<tr><td><%= bnd.getString("sdp.contract.contractname") %> *</td><td><input type="text" name="contractName" value="<%= Objects.toString(f.getContractName(), "") %>"></td></tr>
<tr><td><%= bnd.getString("sdp.contract.contractnumber") %></td><td><input type="text" name="contractNumber" value="<%= Objects.toString(f.getContractNumber(), "") %>"></td></tr>
<% String[][] sels = {{"sdp.contract.account", "customerID", "customerArrayList", f.getCustomerID()}, {"sdp.contract.supportplan", "supportPlanID", "supportPlanArrayList", f.getSupportPlanID()}};
	for (int k = 0; k < sels.length; k++) {
		ArrayList l = (ArrayList) request.getAttribute(sels[k][2]); %>
<tr><td><%= bnd.getString(sels[k][0]) %> *</td><td><select name="<%= sels[k][1] %>">
<% for (int i = 0; l != null && i < l.size(); i++) { CommonListForm o = (CommonListForm) l.get(i); %>
<option value="<%= o.getId() %>"<%= o.getId().equals(sels[k][3]) ? " selected" : "" %>><%= o.getName() %></option>
<% } %>
</select></td></tr>
<% } %>
<tr><td><%= bnd.getString("sdp.contract.product") %> (ID)</td><td><input type="text" name="prodId" value="<%= Objects.toString(f.getProdId(), "") %>"></td></tr>
<tr><td><%= bnd.getString("sdp.servicecontract.viewcon.description") %></td><td><textarea name="description" rows="3" cols="50"><%= Objects.toString(f.getDescription(), "") %></textarea></td></tr>
<tr><td><%= bnd.getString("sdp.contract.fromdate") %> (yyyy-MM-dd) *</td><td><input type="text" name="fromDate" value="<%= Objects.toString(f.getFromDate(), Objects.toString(f.getCurrentDate(), "")) %>"></td></tr>
<tr><td><%= bnd.getString("sdp.contract.todate") %> (yyyy-MM-dd)</td><td><input type="text" name="toDate" value="<%= Objects.toString(f.getToDate(), "") %>"></td></tr>
<% String[][] nums = {{"sdp.contract.hourspurchased", "noofHours", f.getNoofHours(), ""}, {"sdp.contract.costperhour", "costperHour", f.getCostperHour(), ""},
		{"sdp.contract.incidentspurchased", "noofIncidents", f.getNoofIncidents(), ""}, {"sdp.contract.costperincident", "costperIncident", f.getCostperIncident(), ""},
		{"sdp.contract.cost", "totalCost", f.getTotalCost(), "0"}, {"sdp.contract.notifybefore", "beforeDays", f.getBeforeDays(), "0"}, {"sdp.contract.notifybeforeend", "beforeEnd", f.getBeforeEnd(), "0"}};
	for (int k = 0; k < nums.length; k++) { %>
<tr><td><%= bnd.getString(nums[k][0]) %></td><td><input type="text" name="<%= nums[k][1] %>" value="<%= Objects.toString(nums[k][2], nums[k][3]) %>"></td></tr>
<% } %>
<tr><td><%= bnd.getString("sdp.contract.services") %></td><td><select name="serviceList" multiple size="5">
<% for (Iterator it = services == null ? null : services.entrySet().iterator(); it != null && it.hasNext();) { Map.Entry e = (Map.Entry) it.next(); %>
<option value="<%= e.getKey() %>"<%= checked.contains(e.getKey().toString()) ? " selected" : "" %>><%= e.getValue() %></option>
<% } %>
</select></td></tr>
<tr><td><%= bnd.getString("sdp.contract.notifyusers") %></td><td><select name="userList" multiple size="3">
<% ArrayList nl = (ArrayList) request.getAttribute("columnNames2");
	for (int i = 0; nl != null && i < nl.size(); i++) { CommonListForm o = (CommonListForm) nl.get(i); %>
<option value="<%= o.getId() %>" selected><%= o.getName() %></option>
<% } %>
</select></td></tr>
<% Vector udf = (Vector) request.getAttribute("UDFProp");
	for (int i = 0; udf != null && i < ((Vector) udf.get(4)).size(); i++) {
		String prop = (String) ((Vector) udf.get(4)).get(i); %>
<tr><td><%= ((Vector) udf.get(1)).get(i) %></td><td><input type="text" name="<%= prop %>" value="<%= Objects.toString(org.apache.commons.beanutils.PropertyUtils.getProperty(f, prop), "") %>"></td></tr>
<% }
	if (renew) { %>
<tr><td><%= bnd.getString("sdp.contract.disableesc") %></td><td><input type="checkbox" name="disableEsc"></td></tr>
<% } %>
</table>
<p><a href="#" onclick="window.open('workorder/Attachment.jsp?formName=ServiceContractDefForm&firstTime=yes&component=ServiceContract', 'attach', 'width=600,height=400'); return false;"><%= bnd.getString("sdp.common.attach.addAttach") %></a> <span id="attNames"></span></p>
<input type="submit" name="<%= cID != null && !renew ? "updateContract" : "addContract" %>" value="<%= bnd.getString("sdp.common.save") %>">
</form>
</body></html>
