<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.adventnet.servicedesk.helpdesk.CommonListForm" %>
<%-- RulePopUpAction, criterion with a list ("itemArrayList"): choose values; OK writes the names into
     the opener's field "element1" and "<selVal>,<ids>" into its field "element2". --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	ArrayList items = (ArrayList) request.getAttribute("itemArrayList"); %>
<html><head><title><%= request.getParameter("criteria") %></title>
<script>
function pick(f) {
	var ids = [], names = [];
	for (var i = 0; i < f.items.options.length; i++) { var o = f.items.options[i]; if (o.selected) { ids.push(o.value); names.push(o.text); } }
	var d = window.opener.document;
	d.getElementsByName(f.element1.value)[0].value = names.join(', ');
	d.getElementsByName(f.element2.value)[0].value = f.selVal.value + ',' + ids.join(',');
	window.close();
}
</script></head><body>
<h3><%= request.getParameter("criteria") %></h3>
<form onsubmit="pick(this); return false;">
<input type="hidden" name="selVal" value="<%= request.getParameter("selVal") %>">
<input type="hidden" name="element1" value="<%= request.getParameter("element1") %>">
<input type="hidden" name="element2" value="<%= request.getParameter("element2") %>">
<select name="items" multiple size="10">
<% for (int i = 0; items != null && i < items.size(); i++) { CommonListForm o = (CommonListForm) items.get(i); %><option value="<%= o.getId() %>"><%= o.getName() %></option><% } %>
</select><br>
<input type="submit" value="<%= bnd.getString("sdp.setup.view.ok") %>">
</form>
</body></html>
