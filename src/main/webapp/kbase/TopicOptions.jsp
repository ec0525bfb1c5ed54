<%@ page import="java.util.*,com.adventnet.servicedesk.helpdesk.CommonListForm,com.adventnet.servicedesk.kbase.util.SolutionUtil" %>
<%-- The <option>s of the topic tree (request attribute topicHierarchy, fetched here when the action
     put none), indented; param selected = the chosen topic id; param top = text of a "-1" top entry. --%>
<% ArrayList th = (ArrayList) request.getAttribute("topicHierarchy");
	if (th == null) {
		SolutionUtil.getInstance().getAsArrayList(SolutionUtil.getInstance().getAllTopicsWithHierarchy(SolutionUtil.getInstance().getKBTopics(request)), request, "topicHierarchy");
		th = (ArrayList) request.getAttribute("topicHierarchy");
	}
	String sel = request.getParameter("selected");
	if (request.getParameter("top") != null) { %><option value="-1"<%= "-1".equals(sel) ? " selected" : "" %>><%= request.getParameter("top") %></option>
<% }
	String mark = java.net.URLEncoder.encode("&#8226;&nbsp;", "UTF-8");
	for (int i = 0; th != null && i < th.size(); i++) {
		CommonListForm t = (CommonListForm) th.get(i);
		String name = t.getName();
		int k = name.indexOf(mark) + mark.length(); %>
<option value="<%= t.getId() %>"<%= t.getId().equals(sel) ? " selected" : "" %>><%= java.net.URLDecoder.decode(name.substring(0, k), "UTF-8") + name.substring(k) %></option>
<% } %>
