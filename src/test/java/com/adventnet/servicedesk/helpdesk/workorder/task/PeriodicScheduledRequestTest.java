package com.adventnet.servicedesk.helpdesk.workorder.task;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.adventnet.workengine.scheduler.ScheduledRun;

import host.RunningServer;

/** A request scheduled on the admin page every few days (ScheduleRequest.do, Periodic) is created when the engine runs its schedule. */
public class PeriodicScheduledRequestTest
{
	@Test
	public void periodicScheduledRequestBecomesRequest() throws Exception
	{
		RunningServer admin = RunningServer.signedIn("administrator", "administrator");
		admin.get("/setup/SetUpWizard.jsp"); // the admin home page, which keeps the user in the session
		// The time makes the title differ from every earlier run.
		String title = "periodic " + System.currentTimeMillis();
		// Periodic with interval 2 is the every-few-days schedule; the request is saved with
		// status 1 and the schedule switched on.
		String page = admin.post("/ScheduleRequest.do", "save", "Save", "title", title, "description", "made by the schedule", "status", "1",
				"scheduleType", "Periodic", "scheduleInterval", "2", "enableSchedule", "on");
		Object sReq = ScheduledRun.value("select WORKORDERID from SWorkOrder where TITLE = ?", title);
		assertNotNull(admin.status + " " + page, sReq);
		// the schedule is recorded as the scheduled request's
		assertTrue(ScheduledRun.exists("select 1 from SReqTask_Input s join Task_Input t on s.INSTANCE_ID = t.INSTANCE_ID join Schedule c on t.SCHEDULE_ID = c.SCHEDULE_ID where s.WORKORDERID = ? and c.SCHEDULE_NAME = ?",
				sReq, "ScheduledRequest" + sReq));
		// Firing now saves waiting for the interval to pass.
		ScheduledRun.fireSoon("ScheduledRequest" + sReq);
		// The engine runs the schedule apart from the test, so the request is awaited for up to 20
		// seconds.
		assertTrue(ScheduledRun.await(20, "select 1 from WorkOrder where TITLE = ?", title));
	}
}
