<%@ page contentType="text/html; charset=UTF-8" %>
<%-- An advisory of an account (AdvisoryAction "ViewPage", request attribute AdvisoryHashtable):
     its text, state, account, author and date; links to edit and delete it. --%>
<jsp:include page="/Common.do"/>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	java.util.Hashtable h = (java.util.Hashtable) request.getAttribute("AdvisoryHashtable");
	if (h == null) { h = new java.util.Hashtable(); }
	String q = "Advisory.do?AdvID=" + h.get("ADVISORYID") + "&AccountID=" + h.get("ACCOUNTID") + "&AccountId=" + h.get("ACCOUNTID") + "&mode="; %>
<html><head><title><%= bnd.getString("sdp.accounts.views.advisories") %></title></head><body>
<h2><%= bnd.getString("sdp.accounts.views.advisories") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<p><a href="CustomerDef.do?mode=view&id=<%= h.get("ACCOUNTID") %>"><%= h.get("ACCOUNTNAME") %></a> | <a href="<%= q %>edit"><%= bnd.getString("sdp.common.edit") %></a> | <a href="<%= q %>delete"><%= bnd.getString("sdp.common.delete") %></a></p>
<p><%= h.get("ADVISORY") %></p>
<p><%= bnd.getString("sdp.accounts.views.enabled") %>: <%= h.get("ISENABLED") %>; <%= bnd.getString("sdp.common.by") %> <%= h.get("OWNERNAME") %>
<%= bnd.getString("sdp.common.on") %> <%= h.get("CREATEDDATE") == null ? "" : new java.util.Date(((Long) h.get("CREATEDDATE")).longValue()) %></p>
</body></html>
