<%@ page contentType="text/html; charset=UTF-8" %>
<%-- RulePopUpAction, criterion matched on text (or a number: propType=long): enter the value; OK writes
     it into the opener's field "element1" and "<selVal>,<value>" into its field "element2". --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request); %>
<html><head><title><%= request.getParameter("criteria") %></title>
<script>
function pick(f) {
	var d = window.opener.document;
	d.getElementsByName(f.element1.value)[0].value = f.value.value;
	d.getElementsByName(f.element2.value)[0].value = f.selVal.value + ',' + f.value.value;
	window.close();
}
</script></head><body>
<h3><%= request.getParameter("criteria") == null ? "" : request.getParameter("criteria") %></h3>
<form onsubmit="pick(this); return false;">
<input type="hidden" name="selVal" value="<%= request.getParameter("selVal") %>">
<input type="hidden" name="element1" value="<%= request.getParameter("element1") %>">
<input type="hidden" name="element2" value="<%= request.getParameter("element2") %>">
<input type="text" name="value"> <input type="submit" value="<%= bnd.getString("sdp.setup.view.ok") %>">
</form>
</body></html>
