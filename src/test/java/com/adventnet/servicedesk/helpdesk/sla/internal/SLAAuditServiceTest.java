/*
 * Starts the server, runs SLAAuditService and checks the workflow tables through ScheduledRun. The
 * SCHEDULED query is true when a task of the named template sits on the named schedule with
 * OPERATIONAL_STATUS 3; the second test breaks Task_Input during start.
 */
package com.adventnet.servicedesk.helpdesk.sla.internal;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.adventnet.workengine.scheduler.ScheduledRun;

/** At start the service schedules the SLA escalation and licence tasks when they are not scheduled. */
public class SLAAuditServiceTest
{
	/**
	 * Takes two parameters, the template name and the schedule name.
	 */
	static final String SCHEDULED = "select 1 from Task_Input t join Templates w on t.WORKFLOW_TEMPLATE_ID = w.TEMPLATE_ID join Schedule s on t.SCHEDULE_ID = s.SCHEDULE_ID where w.NAME = ? and s.SCHEDULE_NAME = ? and t.OPERATIONAL_STATUS = 3";

	@Test
	public void startSchedulesMissingTasks() throws Exception
	{
		host.RunningServer.start();
		// Removes the tasks of both templates, so start must schedule them again.
		ScheduledRun.sql("delete t from Task_Input t join Templates w on t.WORKFLOW_TEMPLATE_ID = w.TEMPLATE_ID where w.NAME in ('SLAEscalationTemplate', 'LicenseExpireTemplate')");
		SLAAuditService service = new SLAAuditService();
		service.create();
		service.start();
		assertTrue(ScheduledRun.exists(SCHEDULED, "SLAEscalationTemplate", "SLAEscalationSchedule"));
		assertTrue(ScheduledRun.exists(SCHEDULED, "LicenseExpireTemplate", "LicenseExpireSchedule"));
	}

	@Test
	public void startOnAFailingDatabaseKeepsTheTemplates() throws Exception
	{
		host.RunningServer.start();
		// With Task_Input renamed, start runs against a missing table; the finally block restores
		// the name even if start throws.
		ScheduledRun.sql("rename table Task_Input to Task_Input_Away");
		try
		{
			new SLAAuditService().start();
		}
		finally
		{
			ScheduledRun.sql("rename table Task_Input_Away to Task_Input");
		}
		// The template row must remain after the failed start.
		assertTrue(ScheduledRun.exists("select 1 from Templates where NAME = ?", "SLAEscalationTemplate"));
	}
}
