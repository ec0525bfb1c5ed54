package org.apache.jsp.tasks;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.adventnet.servicedesk.helpdesk.Requests;

import host.Db;
import host.RunningServer;

/** The compiled task pages of /tasks/, opened as the request pages open them. */
public class TaskListPagesTest
{
	@Test
	public void moduleViewListsTheRequestsTasks() throws Exception
	{
		RunningServer client = Requests.admin();
		Long wo = Requests.add(client, Db.unique("Task page "));
		String title = Db.unique("Swap the drum ");
		Long now = Long.valueOf(System.currentTimeMillis());
		Long task = Db.update("insert into TaskDetails (CREATEDBY, OWNERID, CREATEDDATE, SCHEDULEDSTARTTIME, TITLE, MODULE, STATUSID) values (?, ?, ?, ?, ?, 'Request', 1)",
			Db.userId("administrator"), Db.userId("administrator"), now, now, title);
		Db.update("insert into WorkOrderToTaskDetails (WORKORDERID, TASKID) values (?, ?)", wo, task);
		String page = client.get("/ViewTasks.do?WORKORDERID=" + wo + "&from=request");
		assertTrue(client.status + page, client.status == 200 && page.contains(title) && page.contains("CUDTask.jsp?WORKORDERID=" + wo));
	}
}
