<%@ page contentType="text/html; charset=UTF-8" %>
<jsp:include page="/Common.do"/>
<%-- The chart of a tabular report (ReportHandler graph_view): the image written under the web root
     (report_image) and its tool tip map (tooltip, URL-encoded, map "chart"). --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	Object tooltip = request.getAttribute("tooltip"); %>
<html><head><title><%= bnd.getString("sdp.reports.view.graph") %></title></head><body>
<%= tooltip == null ? "" : java.net.URLDecoder.decode(String.valueOf(tooltip), "UTF-8") %>
<img src="<%= request.getContextPath() %><%= request.getAttribute("report_image") %>"<%= tooltip == null ? "" : " usemap=\"#chart\"" %>>
</body></html>
