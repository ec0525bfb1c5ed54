<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.adventnet.servicedesk.helpdesk.CommonListForm,com.adventnet.servicedesk.notification.form.NotifyTypeForm" %>
<jsp:include page="/Common.do"/>
<%-- One notification definition (NotifyTypeAction): its description, whether it is on, and which content
     fields it shows in which order (colList: the field ids, comma-separated); posted with edit. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	NotifyTypeForm f = (NotifyTypeForm) request.getAttribute("NotifyTypeForm");
	List all = (List) request.getAttribute("columnNames1");
	List shown = (List) request.getAttribute("columnNames2");
	StringBuffer colList = new StringBuffer();
	for (int i = 0; shown != null && i < shown.size(); i++) { colList.append(i == 0 ? "" : ",").append(((CommonListForm) shown.get(i)).getId()); } %>
<html><head><title><%= bnd.getString("sdp.notifytype.title") %></title></head><body>
<h2><%= bnd.getString("sdp.notifytype.title") %>: <%= f.getNotifyTypeName() == null ? "" : f.getNotifyTypeName() %></h2>
<p><a href="NotifyTypeView.do"><%= bnd.getString("sdp.notifytype.list") %></a></p>
<jsp:include page="/jsp/Messages.jsp"/>
<form action="NotifyType.do" method="post">
<input type="hidden" name="edit" value="true">
<input type="hidden" name="notifyID" value="<%= f.getNotifyID() %>">
<table>
<tr><td><%= bnd.getString("sdp.common.description") %></td><td><textarea name="comments"><%= f.getComments() == null ? "" : f.getComments() %></textarea></td></tr>
<tr><td><%= bnd.getString("sdp.accounts.views.enabled") %></td><td><input type="checkbox" name="enable"<%= "true".equals(f.getEnable()) ? " checked" : "" %>></td></tr>
<tr><td><%= bnd.getString("sdp.common.columns") %></td><td>
<% for (int i = 0; all != null && i < all.size(); i++) { CommonListForm c = (CommonListForm) all.get(i); %><%= c.getId() %> = <%= c.getName() %><br>
<% } %>
<input type="text" name="colList" value="<%= colList %>"> (<%= bnd.getString("sdp.notifytype.colorder") %>)</td></tr>
</table>
<input type="submit" value="<%= bnd.getString("sdp.common.save") %>">
</form>
</body></html>
