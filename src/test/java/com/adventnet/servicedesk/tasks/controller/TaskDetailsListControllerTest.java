/*
 * Adds a request, then two tasks by SQL, and links only one of them to the request through
 * WorkOrderToTaskDetails. It then opens the task list as the request's page does (WORKORDERID plus
 * from=request). The list must show the linked task and not the other.
 */
package com.adventnet.servicedesk.tasks.controller;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.adventnet.servicedesk.helpdesk.Requests;

import host.Db;
import host.RunningServer;

/** The task list view (ShowTaskDetails.cc) as a request's page opens it: that request's tasks only. */
public class TaskDetailsListControllerTest
{
	@Test
	public void requestsTaskListShowsItsOwnTasks() throws Exception
	{
		RunningServer client = Requests.admin();
		Long wo = Requests.add(client, Db.unique("Tasks of "));
		String mine = Db.unique("Replace toner ");
		String other = Db.unique("Unrelated task ");
		Long now = Long.valueOf(System.currentTimeMillis());
		Long task = Db.update("insert into TaskDetails (CREATEDBY, OWNERID, CREATEDDATE, SCHEDULEDSTARTTIME, TITLE, MODULE, STATUSID) values (?, ?, ?, ?, ?, 'Request', 1)",
			Db.userId("administrator"), Db.userId("administrator"), now, now, mine);
		Db.update("insert into WorkOrderToTaskDetails (WORKORDERID, TASKID) values (?, ?)", wo, task);
		// Same columns as the first task, but with no link row, so only the missing link keeps it
		// off the list.
		Db.update("insert into TaskDetails (CREATEDBY, OWNERID, CREATEDDATE, SCHEDULEDSTARTTIME, TITLE, MODULE, STATUSID) values (?, ?, ?, ?, ?, 'Request', 1)",
			Db.userId("administrator"), Db.userId("administrator"), now, now, other);
		String page = client.get("/ShowTaskDetails.cc?WORKORDERID=" + wo + "&from=request");
		// The status leads the message, so a failed page shows its HTTP status.
		assertTrue(client.status + page, page.contains(mine) && !page.contains(other));
	}
}
