<%@ page contentType="text/html; charset=UTF-8" %>
<%-- A request's tasks (ViewTasks.do?WORKORDERID=N): the compiled /tasks/TaskListModuleView.jsp, inside the
     taskDetails element that its closing script copies its list into. --%>
<div id="taskDetails"><jsp:include page="/tasks/TaskListModuleView.jsp"/></div>
