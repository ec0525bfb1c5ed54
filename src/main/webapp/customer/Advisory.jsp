<%@ page contentType="text/html; charset=UTF-8" %>
<%-- A new or edited advisory of an account (AdvisoryAction "AddPage"; AccountID, AdvisoryID when
     edited): its text and whether enabled, posted back with save or update. --%>
<jsp:include page="/Common.do"/>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	com.adventnet.servicedesk.customer.form.AdvisoryForm f = (com.adventnet.servicedesk.customer.form.AdvisoryForm) request.getAttribute("AdvisoryForm");
	String adv = f == null ? null : f.getAdvisoryID(), text = f == null || f.getAdvisory() == null ? "" : f.getAdvisory(); %>
<html><head><title><%= bnd.getString("sdp.accounts.views.advisories") %></title></head><body>
<h2><%= bnd.getString(adv == null ? "sdp.accounts.views.newadvisory" : "sdp.common.edit") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<form action="Advisory.do" method="post"><input type="hidden" name="accountID" value="<%= request.getAttribute("AccountID") %>">
<% if (adv != null) { %><input type="hidden" name="advisoryID" value="<%= adv %>"><% } %>
<textarea name="advisory" rows="4" cols="60"><%= text.replace("<", "&lt;") %></textarea><br>
<input type="checkbox" name="isEnabled" value="true"<%= f == null || "true".equals(f.getIsEnabled()) ? " checked" : "" %>> <%= bnd.getString("sdp.accounts.views.enabled") %>
<input type="submit" name="<%= adv == null ? "save" : "update" %>" value="<%= bnd.getString("sdp.common.save") %>">
<a href="CustomerDef.do?mode=view&id=<%= request.getAttribute("AccountID") %>"><%= bnd.getString("sdp.common.cancel") %></a></form>
</body></html>
