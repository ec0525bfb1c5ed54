<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.adventnet.persistence.Row" %>
<jsp:include page="/Common.do"/>
<%-- Settings of the custom reports (ReportHandler custom_settings: the CustomReportSettings row); posts
     update_custom_settings, which answers true or false. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	Iterator rows = (Iterator) request.getAttribute("settings");
	Row s = rows != null && rows.hasNext() ? (Row) rows.next() : new Row("CustomReportSettings");
	String[][] sizes = {{"smallText", "FSTEXTSIZE"}, {"largeText", "FTEXTSIZE"}, {"number", "FNUMBERSIZE"}, {"date", "FDATESIZE"}, {"time", "FTIMESIZE"}}; %>
<html><head><title><%= bnd.getString("sdp.reports.view.settings") %></title></head><body>
<h2><%= bnd.getString("sdp.reports.view.settings") %></h2>
<form action="ReportHandler.do?module=update_custom_settings" method="post">
<table>
<tr><td><%= bnd.getString("sdp.reports.view.textsizes") %></td><td><% for (int i = 0; i < sizes.length; i++) { %><input type="text" size="4" name="<%= sizes[i][0] %>" value="<%= Objects.toString(s.get(sizes[i][1]), "") %>"> <% } %></td></tr>
<tr><td><%= bnd.getString("sdp.reports.view.width") %></td><td><input type="text" size="4" name="cellWidth" value="<%= Objects.toString(s.get("CELLWIDTH"), "") %>"> <input type="text" size="4" name="cellHeight" value="<%= Objects.toString(s.get("CELLHEIGHT"), "") %>"></td></tr>
<tr><td><%= bnd.getString("sdp.reports.view.dateformat") %></td><td><input type="text" name="dateFormat" value="<%= Objects.toString(s.get("DATEFORMAT"), "") %>"></td></tr>
<tr><td><%= bnd.getString("sdp.reports.view.nullas") %></td><td><input type="text" name="replaceNullValue" value="<%= Objects.toString(s.get("REPLACENULLAS"), "") %>"></td></tr>
<tr><td><%= bnd.getString("sdp.reports.view.options") %></td><td><% for (String o : new String[] {"removetitle", "disablelink", "groupperpage"}) { %><input type="checkbox" name="<%= o %>"<%= Boolean.TRUE.equals(s.get(o.toUpperCase())) ? " checked" : "" %>> <% } %></td></tr>
</table>
<input type="submit" value="<%= bnd.getString("sdp.common.save") %>">
</form>
</body></html>
