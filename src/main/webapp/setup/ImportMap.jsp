<%@ page contentType="text/html; charset=UTF-8" import="java.util.*" %>
<%-- Shared by the CSV import field-mapping pages: for each field of the import form ("props",
     comma-separated property names) the column of the uploaded file ("headers") it is read from
     (its index; -1 for none), or, for the fields in "patterns", the date format of that column's values,
     with the file ("fileName", "filePath", "fileEncoding"), posted to "action" (the confirmation). --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	Vector headers = (Vector) request.getAttribute("headers");
	String[] props = request.getParameter("props").split(",");
	List patterns = Arrays.asList(String.valueOf(request.getParameter("patterns")).split(","));
	String[] file = {"fileName", "filePath", "fileEncoding"}; %>
<html><head><title><%= bnd.getString("sdp.setup.view.import.map") %></title></head><body>
<h2><%= bnd.getString("sdp.setup.view.import.map") %>: <%= request.getAttribute("fileName") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<form action="<%= request.getParameter("action") %>" method="post">
<% for (int i = 0; i < file.length; i++) { Object v = request.getAttribute(file[i]); %><input type="hidden" name="<%= file[i] %>" value="<%= v == null ? "" : v %>"><% } %>
<table>
<% for (int i = 0; i < props.length; i++) { if (patterns.contains(props[i])) { %>
<tr><td><%= props[i] %> (<%= bnd.getString("sdp.asset.field.dateFormat") %>)</td><td><input type="text" name="<%= props[i] %>" value="dd/MM/yyyy"></td></tr>
<% continue; } %>
<tr><td><%= props[i] %></td><td><select name="<%= props[i] %>"><option value="-1"><%= bnd.getString("sdp.common.none") %></option>
<% for (int k = 0; headers != null && k < headers.size(); k++) { %><option value="<%= k %>"<%= String.valueOf(headers.get(k)).equalsIgnoreCase(props[i]) ? " selected" : "" %>><%= headers.get(k) %></option><% } %></select></td></tr>
<% } %>
</table>
<input type="submit" value="<%= bnd.getString("sdp.admin.home.wizard.next") %>">
</form>
</body></html>
