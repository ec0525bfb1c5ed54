<%@ page contentType="text/html; charset=UTF-8" %>
<%-- Add software to a workstation (AssociateSWToWSAction): the software list "swArrayList" to
     choose from (selectedList), Add or Cancel. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request); %>
<% com.adventnet.servicedesk.asset.form.AssociateSWToWSForm f = (com.adventnet.servicedesk.asset.form.AssociateSWToWSForm) request.getAttribute("AssociateSWToWSForm");
	java.util.List list = (java.util.List) request.getAttribute("swArrayList"); %>
<html><head><title><%= request.getAttribute("tabName") %></title></head><body>
<h2><%= bnd.getString("sdp.asset.associatesw") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<form action="AssociateSWToWS.do" method="post"><input type="hidden" name="wsId" value="<%= f.getWsId() %>">
<select name="selectedList" multiple size="10">
<% for (int i = 0; list != null && i < list.size(); i++) { com.adventnet.servicedesk.asset.form.CommonSWForm s = (com.adventnet.servicedesk.asset.form.CommonSWForm) list.get(i); %><option value="<%= s.getSwId() %>"><%= s.getSoftwareName() %></option>
<% } %></select><br>
<input type="submit" name="add" value="<%= bnd.getString("sdp.asset.associatesw") %>">
</form>
<p><a href="ViewSWDetails.do?wsId=<%= f.getWsId() %>"><%= bnd.getString("sdp.header.software") %></a></p>
</body></html>
