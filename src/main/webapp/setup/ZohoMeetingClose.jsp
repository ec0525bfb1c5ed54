<%@ page contentType="text/html; charset=UTF-8" %>
<%-- ZohoMeetingAction with closeWindow=true: closes the meeting window. --%>
<% com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request); %>
<html><head><script>window.close();</script></head><body><a href="javascript:window.close()"><%= bnd.getString("sdp.common.close") %></a></body></html>
