package com.adventnet.servicedesk.helpdesk.workorder.task;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;

import com.adventnet.servicedesk.setup.action.Setup;
import com.adventnet.workengine.scheduler.ScheduledRun;

import host.RunningServer;

/** A request scheduled on the admin page (ScheduleRequest.do, once, its form as the page has it) is created when the engine runs its schedule. */
public class ScheduledRequestTaskTest
{
	@Test
	public void scheduledRequestBecomesRequest() throws Exception
	{
		RunningServer admin = RunningServer.signedIn("administrator", "administrator");
		admin.get("/setup/SetUpWizard.jsp"); // the admin home page, which keeps the user in the session
		String title = "scheduled " + System.currentTimeMillis();
		Calendar at = Calendar.getInstance();
		at.add(Calendar.HOUR_OF_DAY, 2);
		String page = admin.get("/ScheduleRequest.do?mode=add");
		// the date as the page's label asks for it
		assertTrue(page, page.contains("date (yyyy-mm-dd)"));
		page = Setup.submitForm(admin, page, "ScheduleRequest.do", "save", "title", title, "description", "made by the schedule", "status", "1",
				"scheduleType", "Once", "onceDate", new SimpleDateFormat("yyyy-MM-dd").format(at.getTime()),
				"onceHours", String.valueOf(at.get(Calendar.HOUR_OF_DAY)), "onceMinutes", "0");
		Object sReq = ScheduledRun.value("select WORKORDERID from SWorkOrder where TITLE = ?", title);
		assertNotNull(admin.status + " " + page, sReq);
		ScheduledRun.fireSoon("ScheduledRequest" + sReq);
		assertTrue(ScheduledRun.await(20, "select 1 from WorkOrder where TITLE = ?", title));
	}

	/** Editing a weekly scheduled request shows its own day, not also that of the one whose id is its id and a 0 (ScheduledRequest<id>0). */
	@Test
	public void editShowsOnlyTheRequestsOwnSchedule() throws Exception
	{
		RunningServer admin = RunningServer.signedIn("administrator", "administrator");
		admin.get("/setup/SetUpWizard.jsp");
		String title = "weekly " + System.currentTimeMillis();
		String page = admin.get("/ScheduleRequest.do?mode=add");
		Setup.submitForm(admin, page, "ScheduleRequest.do", "save", "title", title, "description", "made by the schedule", "status", "1",
				"scheduleType", "Weekly", "selectedDays", "2", "weeklyHours", "9", "weeklyMinutes", "0");
		Object sReq = ScheduledRun.value("select WORKORDERID from SWorkOrder where TITLE = ?", title);
		assertNotNull(sReq);
		// a Friday schedule as the scheduled request of the id with a 0 after this one's has it
		long other = ScheduledRun.sql("insert into Schedule (SCHEDULE_NAME, ADMIN_STATUS) values (?, 'Enabled')", "ScheduledRequest" + sReq + "0");
		try
		{
			ScheduledRun.sql("insert into Calendar (SCHEDULE_ID, REPEAT_FREQUENCY, TIME_OF_DAY, UNIT_OF_TIME, DATE_OF_MONTH, MONTH_OF_YEAR, DAY_OF_WEEK, WEEK_OF_MONTH)"
					+ " values (?, 'Weekly', 61200, 'seconds', -1, -1, 6, -1)", Long.valueOf(other));
			page = admin.get("/ScheduleRequest.do?mode=edit&id=" + sReq);
			assertTrue(page, page.contains("name=\"selectedDays\" value=\"2\" checked"));
			assertFalse(page, page.contains("name=\"selectedDays\" value=\"6\" checked"));
		}
		finally
		{
			ScheduledRun.sql("delete from Schedule where SCHEDULE_ID = ?", Long.valueOf(other));
		}
	}
}
