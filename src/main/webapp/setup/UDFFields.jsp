<%@ page contentType="text/html; charset=UTF-8" import="java.util.*" %>
<%-- Shared: the additional fields an action left in the request attribute named by "attr" (as
     ServiceDeskUtil.getUserDefinedFields / getUDFWithValues give them) as table rows of text fields. --%>
<% Vector udf = (Vector) request.getAttribute(request.getParameter("attr"));
	if (udf != null && udf.size() > 4) {
		Vector aliases = (Vector) udf.get(1), props = (Vector) udf.get(4);
		Vector vals = udf.size() > 8 && udf.get(8) instanceof Vector ? (Vector) udf.get(8) : null;
		for (int i = 0; i < props.size(); i++) { Object v = vals == null ? null : vals.get(i); %>
<tr><td><%= aliases.get(i) %></td><td><input type="text" name="<%= props.get(i) %>" value="<%= v == null ? "" : v %>"></td></tr>
<% } } %>
