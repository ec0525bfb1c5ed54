<%@ page contentType="text/html; charset=UTF-8" import="org.apache.commons.beanutils.PropertyUtils" %>
<%-- Shared by the CSV import confirmation pages: the mapping chosen (import form "form", fields "props";
     each the index of the file's column, -1 for none)
     shown and posted again to "action" with importData, which imports the file. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	Object f = request.getAttribute(request.getParameter("form"));
	String[] props = ("fileName,filePath,fileEncoding," + request.getParameter("props")).split(","); %>
<html><head><title><%= bnd.getString("sdp.setup.view.import.confirm") %></title></head><body>
<h2><%= bnd.getString("sdp.setup.view.import.confirm") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<form action="<%= request.getParameter("action") %>" method="post">
<table border="1">
<% for (int i = 0; i < props.length; i++) { Object v = PropertyUtils.getProperty(f, props[i]);
	if (v == null) { continue; } %>
<tr><td><%= props[i] %></td><td><%= v %><input type="hidden" name="<%= props[i] %>" value="<%= v %>"></td></tr>
<% } %>
</table>
<input type="submit" name="importData" value="<%= bnd.getString("sdp.setup.view.import.do") %>">
</form>
</body></html>
