<%@ page contentType="text/html; charset=UTF-8" import="java.util.*" %>
<jsp:include page="/Common.do"/>
<%-- Values to pick for a criteria (ReportHandler datapicker, datapickerFilter): the column's name
     (display_name) and the values it holds (col_data), when it is a pick-list column. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	List values = (List) request.getAttribute("col_data"); %>
<html><head><title><%= bnd.getString("sdp.reports.view.pick") %> <%= request.getAttribute("display_name") %></title></head><body>
<h3><%= bnd.getString("sdp.reports.view.pick") %> <%= request.getAttribute("display_name") %> (<%= request.getAttribute("column_type") %>)</h3>
<ul>
<% for (int i = 0; values != null && i < values.size(); i++) { %><li><%= values.get(i) %></li><% } %>
</ul>
</body></html>
