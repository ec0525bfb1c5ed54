<%@ page contentType="text/html; charset=UTF-8" import="java.util.*" %>
<jsp:include page="/Common.do"/>
<%-- The spell check of the editor's text (DocumentSpellCheckService): the text with the misspelt words
     marked, and the suggestions for each. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	Map sugg = (Map) request.getAttribute("spellchecked_suggestions"); %>
<html><head><title><%= bnd.getString("sdp.spellcheck.title") %></title></head><body>
<div><%= request.getAttribute("spellchecked_content") == null ? "" : request.getAttribute("spellchecked_content") %></div>
<dl>
<% for (Iterator it = sugg == null ? Collections.EMPTY_SET.iterator() : sugg.entrySet().iterator(); it.hasNext();) { Map.Entry e = (Map.Entry) it.next(); %>
<dt><%= e.getKey() %></dt><dd><%= e.getValue() %></dd>
<% } %>
</dl>
</body></html>
