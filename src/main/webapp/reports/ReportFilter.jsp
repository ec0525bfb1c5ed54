<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.adventnet.persistence.Row,com.adventnet.servicedesk.reports.utils.*" %>
<%-- Filter step of a report (ReportHandler show_filter_page, like the compiled wizard steps a part of the
     wizard's form; also inside SummaryReportCriteria and MatrixReport): the date filter (dateFilterColumn,
     preDateFilterType predefined/custom, dateFilterType or preFromDate/preToDate) and criteria rows posted
     as N_filterColumn_N, selectCriteria_N, criteriaValue_N, matchType_N (ReportUtil.getCriteriaColumns). --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	Map dateCols = (Map) request.getAttribute("date_columns");
	Map cols = new LinkedHashMap();
	Iterator rows = (Iterator) request.getAttribute("display_columns");
	while (rows != null && rows.hasNext()) { Row r = (Row) rows.next(); cols.put(r.get("COLUMN_ID"), r.get("DISPLAY_NAME"));
		if (dateCols == null && Long.valueOf(6).equals(r.get("DATA_TYPE"))) { dateCols = new LinkedHashMap(); } if (dateCols != null && Long.valueOf(6).equals(r.get("DATA_TYPE"))) { dateCols.put(r.get("COLUMN_ID"), r.get("DISPLAY_NAME")); } }
	String dateCol = String.valueOf(request.getAttribute("dateFilterColumn"));
	boolean custom = "custom".equals(request.getAttribute("preDateFilterType"));
	List given = (List) request.getAttribute("criteria_details");
	Iterator criterias = ReportUtil.getInstance().getCriterias(com.adventnet.servicedesk.utils.ResourcesUtil.getInstance().getResourceBundle(request), null).getRows("ReportCriteria"); List crit = new ArrayList(); while (criterias.hasNext()) { crit.add(criterias.next()); } %>
<input type="hidden" name="filterEnabled" value="true">
<table>
<tr><td><%= bnd.getString("sdp.reports.view.datefilter") %></td><td><select name="dateFilterColumn"><option value="-1"><%= bnd.getString("sdp.common.none") %></option>
<% for (Iterator it = dateCols == null ? null : dateCols.entrySet().iterator(); it != null && it.hasNext();) { Map.Entry e = (Map.Entry) it.next(); %><option value="<%= e.getKey() %>"<%= dateCol.equals(String.valueOf(e.getKey())) ? " selected" : "" %>><%= e.getValue() %></option><% } %></select>
<input type="radio" name="preDateFilterType" value="predefined"<%= custom ? "" : " checked" %>><%= bnd.getString("sdp.reports.view.period") %> <select name="dateFilterType">
<% for (int i = 1; i <= 10; i++) { %><option value="<%= i %>"<%= String.valueOf(i).equals(String.valueOf(request.getAttribute("dateFilterType"))) ? " selected" : "" %>><%= ReportUtil.getDateFilterTypeName(String.valueOf(i)) %></option><% } %></select>
<input type="radio" name="preDateFilterType" value="custom"<%= custom ? " checked" : "" %>><%= bnd.getString("sdp.reports.view.fromto") %>
<input type="text" name="preFromDate" size="10" value="<%= Objects.toString(request.getAttribute("preFromDate"), "") %>"> <input type="text" name="preToDate" size="10" value="<%= Objects.toString(request.getAttribute("preToDate"), "") %>"></td></tr>
<% for (int n = 0; n < 3; n++) { CriteriaDetails cd = given != null && n < given.size() ? (CriteriaDetails) given.get(n) : new CriteriaDetails(); %>
<tr><td><%= n == 0 ? bnd.getString("sdp.reports.view.criteria") : "" %></td><td><select name="<%= n %>_filterColumn_<%= n %>"><option value="-1"><%= bnd.getString("sdp.common.none") %></option>
<% for (Iterator it = cols.entrySet().iterator(); it.hasNext();) { Map.Entry e = (Map.Entry) it.next(); %><option value="<%= e.getKey() %>"<%= String.valueOf(e.getKey()).equals(String.valueOf(cd.columnID)) ? " selected" : "" %>><%= e.getValue() %></option><% } %></select>
<select name="selectCriteria_<%= n %>"><% for (int i = 0; i < crit.size(); i++) { Row c = (Row) crit.get(i); %><option value="<%= c.get("CRITERIA_ID") %>"<%= String.valueOf(c.get("CRITERIA_ID")).equals(cd.criteriaID) ? " selected" : "" %>><%= c.get("CRITERIA_NAME") %></option><% } %></select>
<input type="text" name="criteriaValue_<%= n %>" value="<%= Objects.toString(cd.value, "") %>">
<select name="matchType_<%= n %>"><option value="and">and</option><option value="or"<%= "or".equals(cd.matchType) ? " selected" : "" %>>or</option></select></td></tr>
<% } %>
</table>
