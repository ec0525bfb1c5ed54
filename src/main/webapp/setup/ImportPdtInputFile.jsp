<%@ page contentType="text/html; charset=UTF-8" %>
<%-- ImportPdtAction, first step: the CSV file of products to upload (theFile, fileEncoding, step). --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request); %>
<html><head><title><%= bnd.getString("sdp.setup.view.import.file") %></title></head><body>
<h2><%= bnd.getString("sdp.setup.view.import.file") %></h2>
<p><a href="ProductDef.do"><%= bnd.getString("sdp.admin.leftpanel.assetmgmt.product") %></a></p>
<jsp:include page="/jsp/Messages.jsp"/>
<form action="ImportPdt.do" method="post" enctype="multipart/form-data">
<input type="hidden" name="step" value="1">
<p><input type="file" name="theFile"> <%= bnd.getString("sdp.setup.view.import.encoding") %> <input type="text" name="fileEncoding" value="UTF-8" size="8"></p>
<input type="submit" value="<%= bnd.getString("sdp.admin.home.wizard.next") %>">
</form>
</body></html>
