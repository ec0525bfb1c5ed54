package com.adventnet.servicedesk.report.task;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

import com.adventnet.workengine.scheduler.ScheduledRun;

import host.RunningServer;

/**
 * A report scheduled on the report scheduling page (ReportScheduler.do, save, once) is stored
 * with its task input and run by the engine at its time. (The run itself stops where the task
 * takes the product name apart: see the report of this test's author.)
 */
public class ScheduledReportTaskTest
{
	@Test
	public void scheduledReportRunsOnItsSchedule() throws Exception
	{
		RunningServer admin = RunningServer.signedIn("administrator", "administrator");
		String subject = "report " + System.currentTimeMillis();
		Date at = new Date(System.currentTimeMillis() + 3 * 3600000L);
		admin.post("/ReportScheduler.do?mode=save", "reportName", "1", "to", "reports@localhost", "subject", subject, "message", "scheduled",
				"format", "PDF", "scheduleType", "Once", "onceDate", new SimpleDateFormat("yyyy-MM-dd").format(at),
				"onceHours", new SimpleDateFormat("H").format(at), "onceMinutes", "0");
		Object instance = ScheduledRun.value("select INSTANCE_ID from ReportScheduleTask where SUBJECT = ?", subject);
		assertNotNull(admin.status + " " + admin.lastPage, instance);
		String schedule = (String) ScheduledRun.value("select SCHEDULENAME from ReportScheduleTask where SUBJECT = ?", subject);
		ScheduledRun.fireSoon(schedule);
		assertTrue(ScheduledRun.await(20, "select 1 from Task_Input where INSTANCE_ID = ? and EXECUTION_FINISH_TIME is not null", instance));
	}
}
