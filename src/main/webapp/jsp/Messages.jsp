<%-- The success, failure, warning and information messages that the actions leave in the request or session. --%>
<%
	String[] kinds = {"operation_success", "operation_failed", "operation_warning", "operation_info"};
	for (int i = 0; i < kinds.length; i++) {
		Object msg = request.getAttribute(kinds[i]);
		if (msg == null) {
			msg = session.getAttribute(kinds[i]);
			session.removeAttribute(kinds[i]);
		}
		if (msg != null) {
%><div class="<%= kinds[i] %>"><%= msg %></div>
<%
		}
	}
%>
