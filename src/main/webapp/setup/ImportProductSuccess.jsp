<%@ page contentType="text/html; charset=UTF-8" import="java.util.Hashtable" %>
<%-- The result of a product or account product CSV import (ConfirmPdtImportAction,
     ConfirmProductImportAction): the counts of the request attribute IMPORT_RESULT_HASH. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	Hashtable htt = (Hashtable) request.getAttribute("IMPORT_RESULT_HASH");
	String[][] rows = {{"TOTAL", "sdp.admin.requesterCSVImp.result.total"}, {"ADDED", "sdp.inventory.assetImport.result.added"},
		{"UPDATED", "sdp.inventory.assetImport.result.overWritten"}, {"FAILED", "sdp.inventory.assetImport.result.failed"}}; %>
<html><head><title><%= bnd.getString("sdp.admin.requesterImportWiz.impResult") %></title></head><body>
<h2><%= bnd.getString("sdp.admin.requesterImportWiz.impResult") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<% if (htt == null) { %><p><%= bnd.getString("sdp.admin.requesterImportWiz.failedMsg") %></p><% } else { %>
<p><%= bnd.getString("sdp.inventory.assetImport.result.dataImported") %></p>
<table border="1">
<% for (int i = 0; i < rows.length; i++) { %><tr><td><%= bnd.getString(rows[i][1]) %></td><td><%= htt.get(rows[i][0]) == null ? "0" : htt.get(rows[i][0]) %></td></tr><% } %>
</table>
<% } %>
<p><input type="button" value="<%= bnd.getString("sdp.common.close") %>" onclick="window.close()"></p>
</body></html>
