<%@ page contentType="text/html; charset=UTF-8" import="com.adventnet.servicedesk.setup.form.OperHoursForm" %>
<%-- OperHoursDefAction: the operational hours (round the clock, or start and end time in 24-hour
     hours and minutes) and the working days; saved with addButton. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request);
	OperHoursForm f = (OperHoursForm) request.getAttribute("OperHoursForm");
	String[] days = {"sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday"};
	String[] state = {f.getSunday(), f.getMonday(), f.getTuesday(), f.getWednesday(), f.getThursday(), f.getFriday(), f.getSaturday()}; %>
<html><head><title><%= bnd.getString("sdp.admin.leftpanel.helpdesk.operatinghours") %></title></head><body>
<h2><%= bnd.getString("sdp.admin.leftpanel.helpdesk.operatinghours") %></h2>
<p><a href="AdminHome.do"><%= bnd.getString("sdp.admin.header.home") %></a></p>
<jsp:include page="/jsp/Messages.jsp"/>
<jsp:include page="/setup/WizardButtons.jsp"/>
<form action="OperHoursDef.do" method="post">
<p><input type="checkbox" name="is24X7" value="on"<%= "on".equals(request.getAttribute("is24X7")) ? " checked" : "" %>> <%= bnd.getString("sdp.setup.view.roundtheclock") %></p>
<p><%= bnd.getString("sdp.setup.view.starttime") %>
<input type="text" name="startHours" size="2" value="<%= f.getStartHours() == null ? "9" : f.getStartHours() %>"> :
<input type="text" name="startMinutes" size="2" value="<%= f.getStartMinutes() == null ? "0" : f.getStartMinutes() %>">
<%= bnd.getString("sdp.setup.view.endtime") %>
<input type="text" name="endHours" size="2" value="<%= f.getEndHours() == null ? "18" : f.getEndHours() %>"> :
<input type="text" name="endMinutes" size="2" value="<%= f.getEndMinutes() == null ? "0" : f.getEndMinutes() %>"></p>
<p><% for (int i = 0; i < days.length; i++) { %><input type="checkbox" name="<%= days[i] %>" value="on"<%= ("on".equals(state[i]) || "true".equals(state[i])) ? " checked" : "" %>> <%= bnd.getString("sdp.setup.view." + days[i]) %> <% } %></p>
<input type="submit" name="addButton" value="<%= bnd.getString("sdp.common.save") %>">
</form>
</body></html>
