/*
 * Exercises the task pages through an administrator client that usually first adds a request.
 * Tasks are either inserted directly or saved by submitting the CUDTask.jsp form, whose link
 * taskLink pulls from a list page. Each test then reads the list again or the database to see the
 * result. Request tasks are tied to their request through WorkOrderToTaskDetails, and tasks saved
 * from the global list carry MODULE 'General'. The last test adds an owner with a mail address,
 * saves a task with a reminder and fires the reminder's schedule early to await the mail.
 */
package org.apache.jsp.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import com.adventnet.servicedesk.helpdesk.Requests;
import com.adventnet.servicedesk.setup.action.Setup;
import com.adventnet.workengine.scheduler.ScheduledRun;

import host.Db;
import host.RunningServer;
import host.SentMail;

/** The task pages of /tasks/: the compiled lists, opened as the request pages open them, and the task form (CUDTask.jsp) they link to. */
public class TaskListPagesTest
{
	@Test
	public void moduleViewListsTheRequestsTasks() throws Exception
	{
		RunningServer client = Requests.admin();
		Long wo = Requests.add(client, Db.unique("Task page "));
		String title = Db.unique("Swap the drum ");
		Long now = Long.valueOf(System.currentTimeMillis());
		// MODULE 'Request' and the WorkOrderToTaskDetails row below make this one of the request's
		// tasks, which ViewTasks.do with from=request lists.
		Long task = Db.update("insert into TaskDetails (CREATEDBY, OWNERID, CREATEDDATE, SCHEDULEDSTARTTIME, TITLE, MODULE, STATUSID) values (?, ?, ?, ?, ?, 'Request', 1)",
			Db.userId("administrator"), Db.userId("administrator"), now, now, title);
		Db.update("insert into WorkOrderToTaskDetails (WORKORDERID, TASKID) values (?, ?)", wo, task);
		String page = client.get("/ViewTasks.do?WORKORDERID=" + wo + "&from=request");
		assertTrue(client.status + page, client.status == 200 && page.contains(title) && page.contains("CUDTask.jsp?WORKORDERID=" + wo));
	}

	/** The first link of the page to CUDTask.jsp, as the page writes it. */
	private static String taskLink(String page)
	{
		// Takes everything after /tasks/CUDTask.jsp? up to the first quote, so single- and
		// double-quoted attributes both work; &amp; is turned back into & because the HTML escapes
		// the query separators.
		Matcher m = Pattern.compile("(/tasks/CUDTask\\.jsp\\?[^'\"]*)").matcher(page);
		assertTrue(page, m.find());
		return m.group(1).replace("&amp;", "&");
	}

	@Test
	public void newTaskOfTheRequestIsListedWithIt() throws Exception
	{
		RunningServer client = Requests.admin();
		Long wo = Requests.add(client, Db.unique("Task form "));
		String title = Db.unique("Order toner ");
		// The link comes from the request's own task list and carries its id, so the saved task
		// belongs to that request, as the MODULE and link-table check confirms.
		String page = Setup.submit(client, taskLink(client.get("/ViewTasks.do?WORKORDERID=" + wo + "&from=request")), "CUDTask.jsp", "save", "TITLE", title);
		assertTrue(page, page.contains("Task saved."));
		assertEquals("Request", Db.one("select t.MODULE from TaskDetails t join WorkOrderToTaskDetails w on w.TASKID = t.TASKID where w.WORKORDERID = ? and t.TITLE = ?", wo, title));
		page = client.get("/ViewTasks.do?WORKORDERID=" + wo + "&from=request");
		assertTrue(page, page.contains(title));
	}

	/** The lists' Delete and Close send the ticked tasks to TaskListBulkOperation.jsp (TASKID, TYPE); the request keeps its other task. */
	@Test
	public void tickedTasksOfTheRequestAreDeletedAndClosed() throws Exception
	{
		RunningServer client = Requests.admin();
		Long wo = Requests.add(client, Db.unique("Task bulk "));
		String[] titles = {Db.unique("Drop "), Db.unique("Keep ")};
		for (String title : titles)
		{
			// Each save reloads the list for a new form link, so both tasks go through the same
			// path.
			Setup.submit(client, taskLink(client.get("/ViewTasks.do?WORKORDERID=" + wo)), "CUDTask.jsp", "save", "TITLE", title);
		}
		// the list's closing script copies it into the page's taskDetails
		assertTrue(client.get("/ViewTasks.do?WORKORDERID=" + wo).contains("<div id=\"taskDetails\">"));
		Object drop = Db.one("select TASKID from TaskDetails where TITLE = ?", titles[0]);
		Object keep = Db.one("select TASKID from TaskDetails where TITLE = ?", titles[1]);
		// One task is deleted and the other closed, each by its single TASKID. Afterwards only the
		// kept task links to the request, with STATUSID 3, the same value the edit test gets from
		// STATUSID=CLOSED.
		client.get("/tasks/TaskListBulkOperation.jsp?TYPE=DELETE&TASKID=" + drop);
		client.get("/tasks/TaskListBulkOperation.jsp?TYPE=CLOSE&TASKID=" + keep);
		assertEquals(1L, Setup.count("select count(*) from WorkOrderToTaskDetails where WORKORDERID = ?", wo));
		assertEquals(keep, Db.one("select TASKID from WorkOrderToTaskDetails where WORKORDERID = ?", wo));
		assertEquals(3, ((Number) Db.one("select STATUSID from TaskDetails where TASKID = ?", keep)).intValue());
	}

	@Test
	public void taskOnItsOwnIsAddedAndEditedFromTheList() throws Exception
	{
		RunningServer client = Requests.admin();
		String title = Db.unique("Renew licence ");
		// The list is cut to start 30 characters before the New link so taskLink finds that link
		// and not an earlier CUDTask.jsp one; if the marker is missing or too near the start, the
		// index goes negative and substring throws.
		String list = client.get("/tasks/TaskListGlobleView.jsp");
		// with an owner and a reminder, which the edit schedules anew
		Setup.submit(client, taskLink(list.substring(list.indexOf("MODE=New&FROM=List") - 30)), "CUDTask.jsp", "save", "TITLE", title, "DESCRIPTION", "before friday",
			"OWNERID", Db.userId("administrator").toString(), "SCHEDULEDSTARTTIME", new SimpleDateFormat("dd MMM yyyy, HH:mm:ss").format(new Date(System.currentTimeMillis() + 86400000L)), "REMDATE", "900000");
		Long task = (Long) Db.one("select TASKID from TaskDetails where TITLE = ? and MODULE = 'General'", title);
		list = client.get("/tasks/TaskListGlobleView.jsp");
		// Same cut before this task's TASKID= marker; the trailing & keeps a longer id that begins
		// with the same digits from matching.
		String edit = taskLink(list.substring(list.indexOf("TASKID=" + task + "&") - 40));
		// Only TITLE and STATUSID are overridden, so the description check below expects the
		// fields not sent to survive the edit.
		String page = Setup.submit(client, edit, "CUDTask.jsp", "save", "TITLE", title + " done", "STATUSID", "CLOSED");
		assertTrue(page, page.contains("Task saved.") && page.contains("value=\"" + title + " done\""));
		assertEquals(3, ((Number) Db.one("select STATUSID from TaskDetails where TASKID = ?", task)).intValue());
		assertEquals("before friday", Db.one("select DESCRIPTION from TaskDetails where TASKID = ?", task));
		// Exactly one UPDATE history row and one reminder joined to a Task_Input: the edit is
		// recorded once, and rescheduling leaves a single reminder instance rather than one per
		// save.
		assertEquals(1L, Setup.count("select count(*) from TaskDetailsHistory where TASKID = ? and OPERATION = 'UPDATE'", task));
		assertEquals(1L, Setup.count("select count(*) from TaskDetailsReminder r join Task_Input i on i.INSTANCE_ID = r.INSTANCE_ID where r.TASKID = ?", task));
	}

	@Test
	public void ownersReminderMailComesFromTheScheduler() throws Exception
	{
		RunningServer client = Requests.admin();
		String mail = Db.unique("taskowner") + "@localhost";
		// The owner is built from raw rows: a user, its SDUser and HelpDeskCrew rows, and an
		// address linked through AaaUserContactInfo, so the reminder has somewhere to be mailed.
		Long owner = Db.update("insert into AaaUser (FIRST_NAME, CREATEDTIME) values (?, ?)", Db.unique("Owner "), Long.valueOf(System.currentTimeMillis()));
		Db.update("insert into SDUser (USERID, STATUS) values (?, 'ACTIVE')", owner);
		Db.update("insert into HelpDeskCrew (TECHNICIANID) values (?)", owner);
		Long contact = Db.update("insert into AaaContactInfo (EMAILID) values (?)", mail);
		Db.update("insert into AaaUserContactInfo (USER_ID, CONTACTINFO_ID) values (?, ?)", owner, contact);
		String title = Db.unique("Backup check ");
		// The start is 7200000 ms, two hours, ahead; the test does not wait for it but runs the
		// reminder's schedule itself.
		String start = new SimpleDateFormat("dd MMM yyyy, HH:mm:ss").format(new Date(System.currentTimeMillis() + 7200000L));
		Setup.submit(client, "/tasks/CUDTask.jsp?MODE=New&FROM=List", "CUDTask.jsp", "save", "TITLE", title, "OWNERID", owner.toString(),
			"SCHEDULEDSTARTTIME", start, "REMDATE", "900000");
		Long task = (Long) Db.one("select TASKID from TaskDetails where TITLE = ?", title);
		String schedule = (String) Db.one("select s.SCHEDULE_NAME from TaskDetailsReminder r join Task_Input i on i.INSTANCE_ID = r.INSTANCE_ID join Schedule s on s.SCHEDULE_ID = i.SCHEDULE_ID where r.TASKID = ?", task);
		// The watch starts before the schedule is fired, so a mail sent at once is not missed.
		SentMail sent = SentMail.watch();
		ScheduledRun.fireSoon(schedule);
		assertTrue(sent.toString(), sent.await(20, mail));
	}
}
