<%@ page contentType="text/html; charset=UTF-8" import="java.util.*" %>
<%-- One maintenance contract as ContractDefAction leaves it in COProp (also shown inside ContractDef.jsp). --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	Hashtable co = (Hashtable) request.getAttribute("COProp");
	if (co != null) { %>
<table border="1">
<tr><td><%= bnd.getString("sdp.contract.contractname") %></td><td><%= co.get("CONTRACTNAME") %></td></tr>
<tr><td><%= bnd.getString("sdp.contract.status") %></td><td><%= co.get("STATUS") %></td></tr>
<tr><td><%= bnd.getString("sdp.admin.leftpanel.assetmgmt.vendor") %></td><td><%= Objects.toString(co.get("VENDORNAME"), "") %></td></tr>
<tr><td><%= bnd.getString("sdp.contract.fromdate") %></td><td><%= co.get("FROMDATE") %></td></tr>
<tr><td><%= bnd.getString("sdp.contract.todate") %></td><td><%= co.get("TODATE") %></td></tr>
<tr><td><%= bnd.getString("sdp.contract.cost") %> (<%= Objects.toString(request.getAttribute("currency"), "") %>)</td><td><%= co.get("TOTALPRICE") %></td></tr>
<tr><td><%= bnd.getString("sdp.contract.support") %></td><td><%= Objects.toString(co.get("SUPPORTDETAILS"), "") %></td></tr>
<tr><td><%= bnd.getString("sdp.contract.comments") %></td><td><%= Objects.toString(co.get("COMMENTS"), "") %></td></tr>
<tr><td><%= bnd.getString("sdp.contract.notifybefore") %></td><td><%= co.get("BEFOREDAYS") %></td></tr>
<tr><td><%= bnd.getString("sdp.contract.notifyusers") %></td><td><%= ((Hashtable) co.get("ESCTO")).values() %></td></tr>
<tr><td><%= bnd.getString("sdp.header.asset") %></td><td><%= ((Hashtable) co.get("ASSETSLIST")).values() %></td></tr>
<tr><td><%= bnd.getString("sdp.requests.history.created") %></td><td><%= co.get("CREATEDDATE") %></td></tr>
<% if (request.getAttribute("oldCID") != null) { %>
<tr><td><%= bnd.getString("sdp.contract.renewedfrom") %></td><td><a href="ContractDef.do?contractID=<%= request.getAttribute("oldCID") %>"><%= request.getAttribute("oldCName") %></a></td></tr>
<% }
	TreeMap udf = (TreeMap) request.getAttribute("UDFViewProp");
	for (Iterator it = udf == null ? null : udf.entrySet().iterator(); it != null && it.hasNext();) { Map.Entry e = (Map.Entry) it.next(); %>
<tr><td><%= e.getKey() %></td><td><%= Objects.toString(e.getValue(), "") %></td></tr>
<% }
	Hashtable att = (Hashtable) request.getAttribute("attDetails");
	for (Iterator it = att == null ? null : att.values().iterator(); it != null && it.hasNext();) { List a = (List) it.next(); %>
<tr><td><%= bnd.getString("sdp.common.attach.attachedList") %></td><td><%= a.get(0) %> (<%= a.get(1) %> <%= bnd.getString("sdp.common.attach.unit.byte") %>)</td></tr>
<% } %>
</table>
<% } %>
