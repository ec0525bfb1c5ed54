<%@ page contentType="text/html; charset=UTF-8" %>
<%-- After a topic group is assigned to accounts (AssignTopicTemplateAction "successMSG"): the
     message and the way back to the accounts and to choose again. --%>
<jsp:include page="/Common.do"/>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request); %>
<html><head><title><%= bnd.getString("sdp.solutions.views.topicgroups") %></title></head><body>
<jsp:include page="/jsp/Messages.jsp"/>
<p><a href="CustomerListView.do?StartsWith="><%= bnd.getString("sdp.accounts.viewaccount.accounts") %></a>
 | <a href="AssignTopicTemplate.do?addToGroup=true"><%= bnd.getString("sdp.accounts.views.assigngroup") %></a></p>
</body></html>
