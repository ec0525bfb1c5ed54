<%@ page contentType="text/html; charset=UTF-8" import="java.util.*" %>
<%-- New or edit solution (SolutionAction "success"): title, resolution, keywords, topic, public,
     comments and approval; a new one posts addKBButton (with requestID when made from a request),
     an edit posts solutionID with editKBButton; cancelButton goes back to the solution. --%>
<% if (request.getRemoteUser() != null) { %><jsp:include page="/Common.do"/><% } %>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	com.adventnet.servicedesk.kbase.form.SolutionForm f = (com.adventnet.servicedesk.kbase.form.SolutionForm) request.getAttribute("SolutionForm");
	Object solID = request.getAttribute("solutionID");
	Object reqID = request.getAttribute("requestID"); %>
<html><head><title><%= bnd.getString(solID == null ? "sdp.header.newsolution" : "sdp.solutions.views.editsolution") %></title></head><body>
<h2><%= bnd.getString(solID == null ? "sdp.header.newsolution" : "sdp.solutions.views.editsolution") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<p><a href="SolutionsHome.do"><%= bnd.getString("sdp.header.solutions") %></a></p>
<form action="AddSolution.do" method="post">
<% if (solID != null) { %><input type="hidden" name="solutionID" value="<%= solID %>"><% } %>
<input type="hidden" name="ownerID" value="<%= f != null && f.getOwnerID() != null ? f.getOwnerID() : session.getAttribute("userID") %>">
<input type="hidden" name="lastModifiedBy" value="<%= session.getAttribute("userID") %>">
<% if (reqID != null) { %><input type="hidden" name="requestID" value="<%= reqID %>"><% } %>
<table>
<tr><td><%= bnd.getString("sdp.solutions.common.title") %> *</td><td><input type="text" name="title" size="60" value="<%= f == null ? "" : Objects.toString(f.getTitle(), "") %>"></td></tr>
<tr><td><%= bnd.getString("sdp.solutions.newsolution.topic") %> *</td><td><select name="topicID">
<jsp:include page="/kbase/TopicOptions.jsp"><jsp:param name="selected" value="<%= f == null ? \"\" : String.valueOf(f.getTopicID()) %>"/></jsp:include>
</select></td></tr>
<tr><td><%= bnd.getString("sdp.solutions.views.resolution") %> *</td><td><textarea name="resolution" rows="10" cols="60"><%= f == null ? "" : Objects.toString(f.getResolution(), "") %></textarea></td></tr>
<tr><td><%= bnd.getString("sdp.solutions.views.keywords") %></td><td><input type="text" name="keywords" size="60" value="<%= f == null ? "" : Objects.toString(f.getKeywords(), "") %>"></td></tr>
<tr><td><%= bnd.getString("sdp.solutions.views.public") %></td><td><input type="checkbox" name="isPublic"<%= f != null && f.getIsPublic() != null ? " checked" : "" %>></td></tr>
<tr><td><%= bnd.getString("sdp.solutions.views.comments") %></td><td><textarea name="comments" rows="3" cols="60"></textarea></td></tr>
<tr><td><%= bnd.getString("sdp.purchase.status.approved") %></td><td><input type="checkbox" name="status" value="Approve"></td></tr>
</table>
<% if (solID == null) { %><input type="submit" name="addKBButton" value="<%= bnd.getString("sdp.common.save") %>">
<% } else { %><input type="submit" name="editKBButton" value="<%= bnd.getString("sdp.common.save") %>">
<input type="submit" name="cancelButton" value="<%= bnd.getString("sdp.common.cancel") %>"><% } %>
</form>
</body></html>
