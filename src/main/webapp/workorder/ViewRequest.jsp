<%@ page contentType="text/html; charset=UTF-8" %>
<jsp:include page="/Common.do"/>
<%-- A request's details after WorkOrderAction (viewReq: view, add, update): the compiled
     /jsp/UpdateRequestDetails.jsp for the request the action left in "woID", as it reads the id. --%>
<jsp:include page="/jsp/Messages.jsp"/>
<%-- A field edit (common/WoUpdateField.jsp) and a quick edit (workorder/EditWODetails.jsp) redraw, from their hidden frame,
     the page's ReqRightPanel (the right panel, which the details page draws as new_ReqRightPanel), ProDetails, status_PH,
     priority_PH, spanDate_PH, OWNERID and the contract's CONTRACTNAME_PH, supportPlanName_PH and supportPlanTypeName_PH. --%>
<% out = pageContext.pushBody(); %><jsp:include page="/jsp/UpdateRequestDetails.jsp"><jsp:param name="woID" value='<%= String.valueOf(request.getAttribute("woID")) %>'/></jsp:include>
<% String details = ((javax.servlet.jsp.tagext.BodyContent) out).getString();
	out = pageContext.popBody();
	out.print(details.replace("<div id='new_ReqRightPanel'>", "<div id='ReqRightPanel'>"));
	java.util.Hashtable wo = (java.util.Hashtable) request.getAttribute("WOProp");
	if (wo != null) { com.adventnet.servicedesk.utils.SDResourceBundle b = new com.adventnet.servicedesk.utils.SDResourceBundle(request); %>
<input type="hidden" id="OWNERID" value="<%= wo.get("OWNERID") == null ? "" : wo.get("OWNERID") %>">
<p><%= b.getString("sdp.requests.common.dueby") %> : <span id="spanDate_PH"><%= wo.get("DUEBYTIME") == null ? "-" : wo.get("DUEBYTIME") %></span>
| <%= b.getString("sdp.servicecontract.viewcon.conName") %> : <span id="CONTRACTNAME_PH"><%= wo.get("CONTRACTNAME") == null ? "-" : wo.get("CONTRACTNAME") %></span>
| <%= b.getString("sdp.servicecontract.viewcon.supplan") %> : <span id="supportPlanName_PH"><%= wo.get("supportPlanName") == null ? "-" : wo.get("supportPlanName") %></span>
| <%= b.getString("sdp.setup.view.supportplantype") %> : <span id="supportPlanTypeName_PH"><%= wo.get("supportPlanTypeName") == null ? "-" : wo.get("supportPlanTypeName") %></span></p>
<%-- The requester's panel. Its Edit loads the requester's quick edit (RequesterDef.do?module=quickEdit, the compiled
     /workorder/EditWOReqDetails.jsp) into the ReqQuickEdit frame, which puts its form in ReqDetails; its Update redraws
     ReqDetails, requesterhref, the account (maindivshowaccount, subaccounthref) and the contract's labelcostperhour and costperhour. --%>
<% Object reqID = wo.get("REQUESTERID"); java.util.List roles = (java.util.List) session.getAttribute("roleName"); %>
<p><b><span id="requesterhref"><%= wo.get("REQUESTERNAME") == null ? "-" : wo.get("REQUESTERNAME") %></span></b>
<span id="maindivshowaccount" class="<%= wo.get("CUSTOMERID") == null ? "hide" : "show" %>"><span id="showaccountnameonly">(&nbsp;<%= wo.get("CUSTOMERNAME") %></span>)</span>
<span id="subaccounthref" class="<%= wo.get("SUBCUSTOMERID") == null ? "hide" : "show" %>"><span id="changesubaccounthref"><%= wo.get("SUBCUSTOMERNAME") %></span></span>
<span id="labelcostperhour"></span> <span id="costperhour"></span>
<% if (reqID != null && roles != null && roles.contains("ModifyRequests")) { %><a href="javascript:void(0)" onClick="reqQuickEdit(<%= request.getAttribute("woID") %>, <%= reqID %>)"><%= b.getString("sdp.common.edit") %></a><% } %></p>
<div id="ReqDetails_ph" style="display:none"></div>
<div id="ReqDetails"><table>
<% java.util.ArrayList reqFields = com.adventnet.servicedesk.utils.WorkOrderUtil.getInstance().getRequesterFieldDetails(new java.util.HashMap(wo),
		reqID == null ? null : com.adventnet.servicedesk.utils.WorkOrderUtil.getInstance().getUserUDFValues(new Long(reqID.toString())), request);
	for (int i = 0; i < reqFields.size(); i++) { com.adventnet.servicedesk.common.FieldDetail f = (com.adventnet.servicedesk.common.FieldDetail) reqFields.get(i); %>
<tr><td><b><%= f.getDisplayName() %></b></td><td><%= f.getDisplayValue() == null || f.getDisplayValue().trim().length() == 0 ? "-" : f.getDisplayValue() %></td></tr>
<% } %></table></div>
<% } %>
<%-- The request's attachments (AttachmentUtil: id to name, size, path), each with its download link. --%>
<% java.util.Hashtable att = request.getAttribute("woID") == null ? null : com.adventnet.servicedesk.kbase.util.AttachmentUtil.getInstance().getAttachments("Request", new Long(String.valueOf(request.getAttribute("woID"))));
	if (att != null && !att.isEmpty()) { %>
<p><b><%= new com.adventnet.servicedesk.utils.SDResourceBundle(request).getString("sdp.common.attach.attachedList") %></b>
<% for (java.util.Iterator it = att.keySet().iterator(); it.hasNext();) { Object id = it.next(); java.util.List a = (java.util.List) att.get(id); %>
<br><a href="workorder/FileDownload.jsp?FILENAME=<%= java.net.URLEncoder.encode(String.valueOf(a.get(0)), "UTF-8") %>&module=Request&ID=<%= id %>&path=<%= java.net.URLEncoder.encode(String.valueOf(a.get(2)), "UTF-8") %>&delete=false"><%= com.adventnet.servicedesk.common.StringUtil.escapeHtml(String.valueOf(a.get(0))) %></a> (<%= a.get(1) %>)
<% } %></p>
<% } %>
<%-- Solutions chosen for the resolution (CopySolutionToReqAction's selectedSolutions): the resolution form, filled with them. --%>
<% if (request.getAttribute("selectedSolutions") != null) { com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request); %>
<form action="RequestResolution.do" method="post">
<input type="hidden" name="requestID" value="<%= request.getAttribute("woID") %>">
<textarea name="resolution" rows="8" cols="70"><%= request.getAttribute("selectedSolutions") %></textarea><br>
<input type="submit" name="addResolutionButton" value="<%= bnd.getString("sdp.common.save") %>">
</form>
<% } %>
