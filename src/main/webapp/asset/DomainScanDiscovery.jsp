<%@ page contentType="text/html; charset=UTF-8" %>
<%-- Scan of a domain, its units or a network (DomainScanAction): the DomainScanner writes
     updateCount calls as workstations are reached; Stop sends the scan's KEY with stopScan. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request); %>
<html><head><title><%= request.getAttribute("tabName") %></title>
<script>
function updateCount(kind, count, ws, msg) { document.getElementById('log').innerHTML += kind + ' ' + count + ' ' + (ws == null ? '' : ws) + ' ' + (msg == null ? '' : msg) + '<br>'; }
</script></head><body>
<h2><%= bnd.getString("sdp.asset.domainscan") %> <%= request.getAttribute("discovering") == null ? "" : request.getAttribute("discovering") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<p><a href="DomainScan.do?stopScan=true&KEY=<%= request.getAttribute("KEY") %>"><%= bnd.getString("sdp.asset.button.stopscan") %></a> |
<a href="WSListView.do"><%= bnd.getString("sdp.inventory.workstations.views.all") %></a></p>
<div id="log"></div>
<% out.flush();
	com.adventnet.servicedesk.asset.discovery.DomainScanner sc = (com.adventnet.servicedesk.asset.discovery.DomainScanner) request.getAttribute("scanner");
	if (sc != null) { sc.startScan(new java.io.PrintWriter(out), request); } %>
<p><%= bnd.getString("sdp.common.processcomp") %></p>
</body></html>
