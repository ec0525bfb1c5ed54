package org.apache.jsp.jsp;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.adventnet.servicedesk.helpdesk.Requests;

import host.Db;
import host.RunningServer;

/** The compiled page of all the user's reminders, opened from the home page's link (AllReminders.do). */
public class AllRemindersTest
{
	@Test
	public void showsTheUsersReminder() throws Exception
	{
		RunningServer client = Requests.admin();
		String text = Db.unique("Renew domain ");
		Db.update("insert into TaskTable (TASKDATE, TASKTEXT, USERID, TASKSTATUS, MODULE) values (?, ?, ?, 'Open', 'General')",
			Long.valueOf(System.currentTimeMillis()), text, Db.userId("administrator"));
		String page = client.get("/AllReminders.do");
		assertTrue(client.status + page, client.status == 200 && page.contains(text));
	}
}
