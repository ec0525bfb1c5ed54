<%@ page contentType="text/html; charset=UTF-8" import="com.adventnet.servicedesk.asset.OUImporter" %>
<%-- ImportADUserAction, second step: the organizational units of the domain ("domainName"), which the
     OUImporter ("OUIMPORTER") writes as it reads them (createNode / ouImportDone / showErrorMsg calls);
     the units chosen (selectedOUs) are imported with importUser. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request); %>
<html><head><title><%= bnd.getString("sdp.admin.leftpanel.users.activedirectory") %></title>
<script>
function createNode(name, key, parent, adsPath, imported) {
	var l = document.createElement('div');
	l.innerHTML = '<input type="checkbox" name="selectedOUs"' + (imported ? ' checked' : '') + '> ';
	l.firstChild.value = adsPath;
	l.appendChild(document.createTextNode(name));
	document.getElementById('ous').appendChild(l);
}
function ouImportDone() { document.getElementById('importUser').disabled = false; }
function showErrorMsg(msg) { document.getElementById('ous').appendChild(document.createTextNode(msg)); }
</script></head><body>
<h2><%= bnd.getString("sdp.admin.leftpanel.users.activedirectory") %>: <%= request.getAttribute("domainName") %></h2>
<form action="ImportADUsers.do" method="post">
<div id="ous"></div>
<input type="submit" id="importUser" name="importUser" disabled value="<%= bnd.getString("sdp.setup.view.import.do") %>">
</form>
<% out.flush();
	OUImporter importer = (OUImporter) request.getAttribute("OUIMPORTER");
	if (importer != null) { importer.startOUImport(new java.io.PrintWriter(out), request); } %>
</body></html>
