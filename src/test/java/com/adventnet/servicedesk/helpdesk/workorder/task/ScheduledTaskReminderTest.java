package com.adventnet.servicedesk.helpdesk.workorder.task;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

import com.adventnet.workengine.scheduler.ScheduledRun;

import host.RunningServer;
import host.SentMail;

/** A reminder added on the reminder page (ReminderDisplay.do) mails its owner when the engine runs its schedule. */
public class ScheduledTaskReminderTest
{
	@Test
	public void reminderMailsItsOwner() throws Exception
	{
		RunningServer admin = RunningServer.signedIn("administrator", "administrator");
		admin.get("/setup/SetUpWizard.jsp"); // the admin home page, which keeps the user in the session
		Object owner = ScheduledRun.value("select USER_ID from AaaLogin where NAME = 'administrator'");
		// the owner's address as the reference rows give it
		ScheduledRun.sql("update AaaContactInfo set EMAILID = 'administrator@localhost' where (EMAILID is null or EMAILID = '') and CONTACTINFO_ID in (select CONTACTINFO_ID from AaaUserContactInfo where USER_ID = ?)", owner);
		String address = (String) ScheduledRun.value("select c.EMAILID from AaaContactInfo c join AaaUserContactInfo u on c.CONTACTINFO_ID = u.CONTACTINFO_ID where u.USER_ID = ?", owner);
		String text = "reminder " + System.currentTimeMillis();
		// 3 * 3600000 ms is three hours ahead, so the reminder is still due later when added.
		Date at = new Date(System.currentTimeMillis() + 3 * 3600000L);
		admin.post("/ReminderDisplay.do", "submit", "Add", "date1", new SimpleDateFormat("yyyy-MM-dd").format(at),
				"time1", new SimpleDateFormat("hh:mm a", java.util.Locale.US).format(at), "remText", text, "date2", "900000");
		Object task = ScheduledRun.value("select TASKID from TaskTable where TASKTEXT = ?", text);
		assertNotNull(admin.status + " " + admin.lastPage, task);
		// Watched before firing, so the mail sent by the run cannot be missed.
		SentMail sent = SentMail.watch();
		// The job is named task id, underscore, owner id, e.g. "17_1".
		ScheduledRun.fireSoon(task + "_" + owner);
		assertTrue(sent.toString(), sent.await(20, address));
	}
}
