<%@ page contentType="text/html; charset=UTF-8" %>
<%-- Scan of a domain, its units or a network (DomainScanAction): the DomainScanner writes
     updateCount calls as workstations are reached; Stop sends the scan's KEY with stopScan. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request); %>
<html><head><title><%= request.getAttribute("tabName") %></title>
<script>
function updateCount(kind, count, ws, msg) { document.getElementById('log').innerHTML += kind + ' ' + count + ' ' + (ws == null ? '' : ws) + ' ' + (msg == null ? '' : msg) + '<br>'; }
// the scan has ended, done or stopped: nothing is left for Stop to stop
function taskDone() { document.getElementById('stop').style.visibility = 'hidden'; }
var taskStopped = taskDone;
</script></head><body>
<h2><%= bnd.getString("sdp.asset.domainscan") %> <%= request.getAttribute("discovering") == null ? "" : request.getAttribute("discovering") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<p><a id="stop" href="DomainScan.do?stopScan=true&KEY=<%= request.getAttribute("KEY") %>"><%= bnd.getString("sdp.asset.button.stopscan") %></a> |
<a href="WSListView.do"><%= bnd.getString("sdp.inventory.workstations.views.all") %></a></p>
<div id="log"></div>
<% out.flush();
	com.adventnet.servicedesk.asset.discovery.DomainScanner sc = (com.adventnet.servicedesk.asset.discovery.DomainScanner) request.getAttribute("scanner");
	// the scan writes to this page only while it lasts: its threads may go on after the page ends
	java.io.PrintWriter scanOut = new java.io.PrintWriter(new java.io.FilterWriter(out) { public void close() {} });
	if (sc != null) { try { sc.startScan(scanOut, request); } finally { scanOut.close(); } } %>
<p><%= bnd.getString("sdp.common.processcomp") %></p>
</body></html>
