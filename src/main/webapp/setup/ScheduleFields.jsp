<%@ page contentType="text/html; charset=UTF-8" import="org.apache.commons.beanutils.PropertyUtils" %>
<%-- Shared by the scheduled request and scheduled scan pages: the schedule of ScheduleRequestForm (bean
     "form"): scheduleType Once / Daily (date as the label named by "dateLabel" says, else dd-mm-yyyy; hours, minutes), Weekly (selectedDays 1 = Sunday
     .. 7), Monthly (selectedMonths 0 = January .. 11; weekOrDay WeekDay with dayOfWeek, or Day with
     dayOfMonth); "periodic" adds the type Periodic (scheduleInterval days). As table rows. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	Object f = request.getAttribute(request.getParameter("form"));
	Object type = PropertyUtils.getProperty(f, "scheduleType");
	String[] types = request.getParameter("periodic") != null ? new String[] {"Periodic", "Once", "Daily", "Weekly", "Monthly"} : new String[] {"Once", "Daily", "Weekly", "Monthly"};
	String[] days = {"sun", "mon", "tue", "wed", "thu", "fri", "sat"};
	String[] months = {"jan", "feb", "mar", "apr", "may", "jun", "jul", "aug", "sep", "oct", "nov", "dec"};
	java.util.List selDays = PropertyUtils.getProperty(f, "selectedDays") == null ? new java.util.ArrayList() : java.util.Arrays.asList((String[]) PropertyUtils.getProperty(f, "selectedDays"));
	java.util.List selMonths = PropertyUtils.getProperty(f, "selectedMonths") == null ? new java.util.ArrayList() : java.util.Arrays.asList((String[]) PropertyUtils.getProperty(f, "selectedMonths")); %>
<%! static String v(Object o) { return o == null ? "" : o.toString(); } %>
<tr><td><%= bnd.getString("sdp.setup.view.schedule.type") %></td><td>
<% for (int i = 0; i < types.length; i++) { %><input type="radio" name="scheduleType" value="<%= types[i] %>"<%= types[i].equals(type) || type == null && i == 0 ? " checked" : "" %>><%= bnd.getString("sdp.setup.view.schedule." + types[i]) %> <% } %></td></tr>
<% if (request.getParameter("periodic") != null) { %>
<tr><td><%= bnd.getString("sdp.setup.view.schedule.Periodic") %></td><td><input type="text" name="scheduleInterval" size="3" value="<%= v(PropertyUtils.getProperty(f, "scheduleInterval")) %>"> <%= bnd.getString("sdp.setup.view.days") %></td></tr><% } %>
<% String[] timed = {"once", "daily"};
	for (int t = 0; t < timed.length; t++) { %>
<tr><td><%= bnd.getString("sdp.setup.view.schedule." + timed[t]) %></td><td><%= bnd.getString(request.getParameter("dateLabel") != null ? request.getParameter("dateLabel") : "sdp.setup.view.schedule.date") %> <input type="text" name="<%= timed[t] %>Date" size="10" value="<%= v(PropertyUtils.getProperty(f, timed[t] + "Date")) %>">
<input type="text" name="<%= timed[t] %>Hours" size="2" value="<%= v(PropertyUtils.getProperty(f, timed[t] + "Hours")) %>"> : <input type="text" name="<%= timed[t] %>Minutes" size="2" value="<%= v(PropertyUtils.getProperty(f, timed[t] + "Minutes")) %>"></td></tr>
<% } %>
<tr><td><%= bnd.getString("sdp.setup.view.schedule.Weekly") %></td><td>
<% for (int i = 0; i < days.length; i++) { %><input type="checkbox" name="selectedDays" value="<%= i + 1 %>"<%= selDays.contains(String.valueOf(i + 1)) ? " checked" : "" %>><%= bnd.getString("sdp.days." + days[i]) %> <% } %>
<input type="text" name="weeklyHours" size="2" value="<%= v(PropertyUtils.getProperty(f, "weeklyHours")) %>"> : <input type="text" name="weeklyMinutes" size="2" value="<%= v(PropertyUtils.getProperty(f, "weeklyMinutes")) %>"></td></tr>
<tr><td><%= bnd.getString("sdp.setup.view.schedule.Monthly") %></td><td>
<% for (int i = 0; i < months.length; i++) { %><input type="checkbox" name="selectedMonths" value="<%= i %>"<%= selMonths.contains(String.valueOf(i)) ? " checked" : "" %>><%= bnd.getString("sdp.month." + months[i]) %> <% } %><br>
<input type="radio" name="weekOrDay" value="Day"<%= "WeekDay".equals(PropertyUtils.getProperty(f, "weekOrDay")) ? "" : " checked" %>> <%= bnd.getString("sdp.setup.view.schedule.dayofmonth") %> <input type="text" name="dayOfMonth" size="2" value="<%= v(PropertyUtils.getProperty(f, "dayOfMonth")) %>">
<input type="radio" name="weekOrDay" value="WeekDay"<%= "WeekDay".equals(PropertyUtils.getProperty(f, "weekOrDay")) ? " checked" : "" %>> <%= bnd.getString("sdp.setup.view.schedule.dayofweek") %> <input type="text" name="dayOfWeek" size="2" value="<%= v(PropertyUtils.getProperty(f, "dayOfWeek")) %>">
<input type="text" name="monthlyHours" size="2" value="<%= v(PropertyUtils.getProperty(f, "monthlyHours")) %>"> : <input type="text" name="monthlyMinutes" size="2" value="<%= v(PropertyUtils.getProperty(f, "monthlyMinutes")) %>"></td></tr>
