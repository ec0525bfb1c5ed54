<%@ page contentType="text/html; charset=UTF-8" %>
<jsp:include page="/Common.do"/>
<%-- A request's details after WorkOrderAction (viewReq: view, add, update): the compiled
     /jsp/UpdateRequestDetails.jsp for the request the action left in "woID", as it reads the id. --%>
<jsp:include page="/jsp/Messages.jsp"/>
<jsp:include page="/jsp/UpdateRequestDetails.jsp"><jsp:param name="woID" value='<%= String.valueOf(request.getAttribute("woID")) %>'/></jsp:include>
<%-- The request's attachments (AttachmentUtil: id to name, size, path), each with its download link. --%>
<% java.util.Hashtable att = request.getAttribute("woID") == null ? null : com.adventnet.servicedesk.kbase.util.AttachmentUtil.getInstance().getAttachments("Request", new Long(String.valueOf(request.getAttribute("woID"))));
	if (att != null && !att.isEmpty()) { %>
<p><b><%= new com.adventnet.servicedesk.utils.SDResourceBundle(request).getString("sdp.common.attach.attachedList") %></b>
<% for (java.util.Iterator it = att.keySet().iterator(); it.hasNext();) { Object id = it.next(); java.util.List a = (java.util.List) att.get(id); %>
<br><a href="workorder/FileDownload.jsp?FILENAME=<%= java.net.URLEncoder.encode(String.valueOf(a.get(0)), "UTF-8") %>&module=Request&ID=<%= id %>&path=<%= java.net.URLEncoder.encode(String.valueOf(a.get(2)), "UTF-8") %>&delete=false"><%= a.get(0) %></a> (<%= a.get(1) %>)
<% } %></p>
<% } %>
<%-- Solutions chosen for the resolution (CopySolutionToReqAction's selectedSolutions): the resolution form, filled with them. --%>
<% if (request.getAttribute("selectedSolutions") != null) { com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request); %>
<form action="RequestResolution.do" method="post">
<input type="hidden" name="requestID" value="<%= request.getAttribute("woID") %>">
<textarea name="resolution" rows="8" cols="70"><%= request.getAttribute("selectedSolutions") %></textarea><br>
<input type="submit" name="addResolutionButton" value="<%= bnd.getString("sdp.common.save") %>">
</form>
<% } %>
