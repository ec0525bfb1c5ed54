<%@ page contentType="text/html; charset=UTF-8" %>
<%-- The asset import that could not run (ConfirmAssetImportAction "ImportConfirmation"): its
     message, and the way back to step 1. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request); %>
<html><head><title><%= bnd.getString("sdp.inventory.assetImport.stepOne.mainTitle") %></title></head><body>
<h2><%= bnd.getString("sdp.inventory.assetImport.stepOne.mainTitle") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<p><a href="ImportAsset.do"><%= bnd.getString("sdp.inventory.assetImport.previousButtonTitle") %></a></p>
</body></html>
