<%@ page contentType="text/html; charset=UTF-8" %>
<%-- Assets of a workstation (AssociateAssetToWsAction): the attached assets "ws_asset_list"
     (selected) and the others "complete_asset_list" of the chosen type/product, posted as
     associatedAssetList; Save, Remove All, or Show to list another type. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request); %>
<% com.adventnet.servicedesk.asset.form.AssociateAssetToWsForm f = (com.adventnet.servicedesk.asset.form.AssociateAssetToWsForm) request.getAttribute("AssociateAssetToWsForm");
	String[] lists = {"ws_asset_list", "complete_asset_list"}; %>
<html><head><title><%= request.getAttribute("tabName") %></title></head><body>
<h2><%= bnd.getString("sdp.asset.associateassets") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<form action="AssociateAssetToWs.do" method="post"><input type="hidden" name="wsId" value="<%= f.getWsId() %>">
<table><jsp:include page="Fields.jsp"><jsp:param name="form" value="AssociateAssetToWsForm"/><jsp:param name="fields" value="displayType:asset_type,productType:component_list"/></jsp:include></table>
<input type="submit" name="show" value="<%= bnd.getString("sdp.common.filter") %>"><br>
<select name="associatedAssetList" multiple size="10">
<% for (int l = 0; l < 2; l++) { java.util.List list = (java.util.List) request.getAttribute(lists[l]);
	for (int i = 0; list != null && i < list.size(); i++) { com.adventnet.servicedesk.helpdesk.CommonListForm c = (com.adventnet.servicedesk.helpdesk.CommonListForm) list.get(i); %><option value="<%= c.getId() %>"<%= l == 0 ? " selected" : "" %>><%= c.getName() %></option>
<% } } %></select><br>
<input type="submit" name="save" value="<%= bnd.getString("sdp.common.save") %>">
<input type="submit" name="disassociateAll" value="<%= bnd.getString("sdp.asset.button.removeall") %>">
</form>
<p><a href="ViewWSDetails.do?wsId=<%= f.getWsId() %>"><%= bnd.getString("sdp.header.workstation") %></a></p>
</body></html>
