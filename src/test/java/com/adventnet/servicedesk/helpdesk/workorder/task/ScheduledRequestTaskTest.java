package com.adventnet.servicedesk.helpdesk.workorder.task;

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
		// The timestamp keeps the title unique, so the lookups by TITLE below find only this run's
		// rows.
		String title = "scheduled " + System.currentTimeMillis();
		Calendar at = Calendar.getInstance();
		// Two hours ahead so the schedule lies in the future when saved; the date and hour both
		// come from this Calendar, so they agree even when the hour rolls past midnight.
		at.add(Calendar.HOUR_OF_DAY, 2);
		String page = admin.get("/ScheduleRequest.do?mode=add");
		// the date as the page's label asks for it
		assertTrue(page, page.contains("date (yyyy-mm-dd)"));
		page = Setup.submitForm(admin, page, "ScheduleRequest.do", "save", "title", title, "description", "made by the schedule", "status", "1",
				"scheduleType", "Once", "onceDate", new SimpleDateFormat("yyyy-MM-dd").format(at.getTime()),
				"onceHours", String.valueOf(at.get(Calendar.HOUR_OF_DAY)), "onceMinutes", "0");
		Object sReq = ScheduledRun.value("select WORKORDERID from SWorkOrder where TITLE = ?", title);
		assertNotNull(admin.status + " " + page, sReq);
		// The job is named "ScheduledRequest" plus the id, e.g. "ScheduledRequest42"; it is fired
		// now instead of waiting two hours.
		ScheduledRun.fireSoon("ScheduledRequest" + sReq);
		// Polls, up to the limit of 20, until the run has created a WorkOrder with this title.
		assertTrue(ScheduledRun.await(20, "select 1 from WorkOrder where TITLE = ?", title));
	}
}
