<%@ page contentType="text/html; charset=UTF-8" %>
<%-- A request's tasks (ViewTasks.do?WORKORDERID=N): the compiled /tasks/TaskListModuleView.jsp, inside the
     taskDetails element that its closing script copies its list into. The request's View Reminders
     (ViewTasks.do?woId=N&from=Request): its reminders, the ShowRemindersList view, whose controller reads woId. --%>
<% if (request.getParameter("woId") != null) { %><script src="/scripts/common.js"></script>
<jsp:include page="/ShowRemindersList.cc"/>
<% } else { %><div id="taskDetails"><jsp:include page="/tasks/TaskListModuleView.jsp"/></div><% } %>
