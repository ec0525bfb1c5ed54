<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.adventnet.servicedesk.helpdesk.CommonListForm" %>
<jsp:include page="/Common.do"/>
<%-- Maintenance contract (ContractDefAction): the contract's details after view / add / update (COProp),
     else the new / edit / renew form, which posts addContract or updateContract. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	com.adventnet.servicedesk.contract.form.ContractDefForm f = (com.adventnet.servicedesk.contract.form.ContractDefForm) request.getAttribute("ContractDefForm");
	Hashtable co = (Hashtable) request.getAttribute("COProp");
	boolean renew = request.getAttribute("renewCO") != null;
	Object cID = request.getAttribute("cID"); %>
<html><head><title><%= bnd.getString("sdp.header.contracts") %></title></head><body>
<h2><%= bnd.getString("sdp.header.contracts") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<p><a href="ContractView.do"><%= bnd.getString("sdp.contract.conViewAct.sel0") %></a></p>
<% if (co != null) { %>
<p><a href="ContractDef.do?coMode=editCO&cID=<%= co.get("CONTRACTID") %>"><%= bnd.getString("sdp.common.edit") %></a>
 | <a href="ContractDef.do?coMode=renewCO&cID=<%= co.get("CONTRACTID") %>"><%= bnd.getString("sdp.servicecontract.viewcon.renew") %></a>
 | <a href="ContractDef.do?coMode=printCO&contractID=<%= co.get("CONTRACTID") %>"><%= bnd.getString("sdp.servicecontract.viewcon.print") %></a></p>
<jsp:include page="/contract/ContractPrint.jsp"/>
<% } else if (f != null) { %>
<script>
function joinSel(form) {
	var pairs = [["userList", "selected"], ["assetList", "selectedAsset"]];
	for (var p = 0; p < pairs.length; p++) {
		var sel = form.elements[pairs[p][0]], ids = [];
		for (var i = 0; i < sel.options.length; i++) { if (sel.options[i].selected) ids.push(sel.options[i].value); }
		form.elements[pairs[p][1]].value = ids.join(",");
	}
	return true;
}
// called back by the upload page (/workorder/Attachment.jsp, opened below) with the files it took in
function assignVal1(formName, names, paths, sizes, module, shown) {
	var form = document.forms[formName];
	form.elements["attachments"].value = names;
	form.elements["attSize"].value = sizes;
	document.getElementById("attNames").textContent = shown;
}
</script>
<form name="ContractDefForm" action="ContractDef.do" method="post" onsubmit="return joinSel(this)">
<input type="hidden" name="contractID" value="<%= renew ? f.getContractID() : (cID == null ? "" : cID) %>">
<input type="hidden" name="contractMode" value="<%= renew ? "renewCO" : "" %>">
<input type="hidden" name="selected" value=""><input type="hidden" name="selectedAsset" value="">
<input type="hidden" name="attachments" value=""><input type="hidden" name="attSize" value="">
<table>
<tr><td><%= bnd.getString("sdp.contract.contractname") %> *</td><td><input type="text" name="contractName" value="<%= Objects.toString(f.getContractName(), "") %>"></td></tr>
<tr><td><%= bnd.getString("sdp.admin.leftpanel.assetmgmt.vendor") %> *</td><td><select name="vendorID">
<% ArrayList l = (ArrayList) request.getAttribute("vendorList");
	for (int i = 0; l != null && i < l.size(); i++) { CommonListForm o = (CommonListForm) l.get(i); %>
<option value="<%= o.getId() %>"<%= o.getId().equals(f.getVendorID()) ? " selected" : "" %>><%= o.getName() %></option>
<% } %>
</select></td></tr>
<tr><td><%= bnd.getString("sdp.contract.fromdate") %> (yyyy-MM-dd) *</td><td><input type="text" name="fromDate" value="<%= Objects.toString(f.getFromDate(), f.getCurrentDate()) %>"></td></tr>
<tr><td><%= bnd.getString("sdp.contract.todate") %> (yyyy-MM-dd) *</td><td><input type="text" name="toDate" value="<%= Objects.toString(f.getToDate(), "") %>"></td></tr>
<tr><td><%= bnd.getString("sdp.contract.cost") %> (<%= Objects.toString(request.getAttribute("currency"), "") %>)</td><td><input type="text" name="totalPrice" value="<%= Objects.toString(f.getTotalPrice(), "0") %>"></td></tr>
<tr><td><%= bnd.getString("sdp.contract.support") %></td><td><textarea name="supportDetails" rows="3" cols="50"><%= Objects.toString(f.getSupportDetails(), "") %></textarea></td></tr>
<tr><td><%= bnd.getString("sdp.contract.comments") %></td><td><textarea name="comments" rows="3" cols="50"><%= Objects.toString(f.getComments(), "") %></textarea></td></tr>
<tr><td><%= bnd.getString("sdp.contract.notifybefore") %></td><td><input type="text" name="beforeDays" value="<%= Objects.toString(f.getBeforeDays(), "0") %>"></td></tr>
<% String[][] lists = {{"sdp.contract.notifyusers", "userList", "columnNames1", "columnNames2"}, {"sdp.header.asset", "assetList", "assetArrayList", "selAssetArrayList"}};
	for (int k = 0; k < lists.length; k++) {
		ArrayList all = (ArrayList) request.getAttribute(lists[k][2]);
		ArrayList chosen = (ArrayList) request.getAttribute(lists[k][3]);
		Set ids = new HashSet();
		for (int i = 0; chosen != null && i < chosen.size(); i++) { ids.add(((CommonListForm) chosen.get(i)).getId()); } %>
<tr><td><%= bnd.getString(lists[k][0]) %></td><td><select name="<%= lists[k][1] %>" multiple size="5">
<% for (int i = 0; all != null && i < all.size(); i++) { CommonListForm o = (CommonListForm) all.get(i); %>
<option value="<%= o.getId() %>"<%= ids.contains(o.getId()) ? " selected" : "" %>><%= o.getName() %></option>
<% } %>
</select></td></tr>
<% }
	Vector udf = (Vector) request.getAttribute("UDFProp");
	for (int i = 0; udf != null && i < ((Vector) udf.get(4)).size(); i++) {
		String prop = (String) ((Vector) udf.get(4)).get(i); %>
<tr><td><%= ((Vector) udf.get(1)).get(i) %></td><td><input type="text" name="<%= prop %>" value="<%= Objects.toString(org.apache.commons.beanutils.PropertyUtils.getProperty(f, prop), "") %>"></td></tr>
<% }
	if (renew) { %>
<tr><td><%= bnd.getString("sdp.contract.disableesc") %></td><td><input type="checkbox" name="disableEsc"></td></tr>
<tr><td><%= bnd.getString("sdp.contract.notifyrenewal") %></td><td><input type="checkbox" name="notifyRenewal"></td></tr>
<% } %>
</table>
<p><a href="#" onclick="window.open('workorder/Attachment.jsp?formName=ContractDefForm&firstTime=yes&component=Contract', 'attach', 'width=600,height=400'); return false;"><%= bnd.getString("sdp.common.attach.addAttach") %></a> <span id="attNames"></span></p>
<input type="submit" name="<%= cID != null && !renew ? "updateContract" : "addContract" %>" value="<%= bnd.getString("sdp.common.save") %>">
</form>
<% } %>
</body></html>
