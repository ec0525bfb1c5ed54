<%@ page contentType="text/html; charset=UTF-8" %>
<%-- Organizational units of a domain (DomainScanAction, scanType=domain): the OUImporter writes
     createNode/ouImportDone/showErrorMsg calls as it reads them; the checked units (selectedOUs)
     are scanned by DomainScan.do with subScanType=ou, or the whole domain with subScanType=domain. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request); %>
<html><head><title><%= request.getAttribute("tabName") %></title>
<script>
function createNode(name, key, parent, adsPath, imported) { var f = document.getElementById('ous'); f.innerHTML += '<input type="checkbox" name="selectedOUs" value="' + adsPath + '"' + (imported ? ' checked' : '') + '>' + name + '<br>'; }
function ouImportDone() { document.getElementById('state').innerHTML = ''; }
function showErrorMsg(m) { document.getElementById('state').innerHTML = m; }
</script></head><body>
<h2><%= bnd.getString("sdp.asset.domainscan") %> <%= request.getAttribute("discovering") == null ? "" : request.getAttribute("discovering") %></h2>
<jsp:include page="/jsp/Messages.jsp"/>
<p id="state"><%= bnd.getString("sdp.asset.scanning") %></p>
<form action="DomainScan.do" method="post"><input type="hidden" name="scanType" value="domain"><input type="hidden" name="domain" value="<%= request.getAttribute("domainId") %>">
<div id="ous"></div>
<button type="submit" name="subScanType" value="ou"><%= bnd.getString("sdp.asset.button.scanous") %></button>
<button type="submit" name="subScanType" value="domain"><%= bnd.getString("sdp.asset.button.scandomain") %></button>
</form>
<% out.flush();
	com.adventnet.servicedesk.asset.OUImporter ou = (com.adventnet.servicedesk.asset.OUImporter) request.getAttribute("OUIMPORTER");
	if (ou != null) { ou.startOUImport(new java.io.PrintWriter(out), request); } %>
<p><a href="Domain.do"><%= bnd.getString("sdp.asset.domains") %></a></p>
</body></html>
