/* The task list (TaskListGlobleView.jsp): the filter shows the view the list is shown with. */
function selectTaskView(select, view)
{
	select.value = view;
}
