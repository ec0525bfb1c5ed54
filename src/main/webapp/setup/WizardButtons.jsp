<%@ page contentType="text/html; charset=UTF-8" %>
<%-- Included by the pages that the set-up wizard shows as its steps: while the wizard runs (session
     showWizard "true"), its Previous / Next / Finish buttons (previousButton, nextButton, exitButton),
     posted to SetUpWizard.do, which steps from the module kept in the session; on the last step
     (settings) Next is disabled, as the compiled wizard pages disable it on theirs. --%>
<% if ("true".equals(session.getAttribute("showWizard"))) { com.adventnet.servicedesk.utils.SDResourceBundle bnd = new com.adventnet.servicedesk.utils.SDResourceBundle(request); %>
<form action="/SetUpWizard.do" method="post">
<input type="submit" name="previousButton" value="<%= bnd.getString("sdp.admin.home.wizard.previous") %>">
<input type="submit" name="nextButton"<%= "settings".equals(session.getAttribute("setUpModule")) ? " disabled" : "" %> value="<%= bnd.getString("sdp.admin.home.wizard.next") %>">
<input type="submit" name="exitButton" value="<%= bnd.getString("sdp.admin.home.wizard.finish") %>">
</form>
<% } %>
