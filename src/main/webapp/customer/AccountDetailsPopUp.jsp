<%@ page contentType="text/html; charset=UTF-8" import="java.util.*" %>
<%-- The details of an account (CustomersAction "popAccountDetails", request attribute ViewHash);
     also the details part of the account page (param embedded). --%>
<jsp:include page="/Common.do"/>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	Hashtable h = (Hashtable) request.getAttribute("ViewHash");
	boolean embedded = request.getParameter("embedded") != null;
	if (!embedded) { %><html><head><title><%= bnd.getString("sdp.accounts.viewaccount.accounts") %></title></head><body>
<jsp:include page="/jsp/Messages.jsp"/><% } %>
<table border="1">
<% if (h != null) { for (Iterator it = new TreeMap(h).entrySet().iterator(); it.hasNext(); ) { Map.Entry e = (Map.Entry) it.next(); %>
<tr><td><%= e.getKey() %></td><td><%= e.getValue() %></td></tr>
<% } } %>
</table>
<% if (!embedded) { %></body></html><% } %>
