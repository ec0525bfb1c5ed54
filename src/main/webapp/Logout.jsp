<%-- Sign-out (the header's Log out link; preLogout() of the compiled pages' header comes here):
     ends the session, then sends to the home page, which asks for sign-in. --%>
<%
	session.invalidate();
	response.sendRedirect(request.getContextPath() + "/HomePage.do");
%>
