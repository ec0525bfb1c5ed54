/*
 * Exercises the scheduled inventory jobs on a started server. Each test first arms a schedule,
 * either through the admin helper or by posting the ScheduleScan.do form. It then either fires the
 * job soon through ScheduledRun and checks the database for the job's effect, or checks the next
 * run time that the engine stored in Task_Input. Most assertions pass a limit in seconds and a
 * query to ScheduledRun.await, so they test state that appears later rather than any return value.
 * Rows the tests insert carry the current time in their values, and some are deleted once their
 * assertion has passed.
 */
package com.adventnet.servicedesk.asset.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.adventnet.servicedesk.admin.util.AdminUtil;
import com.adventnet.servicedesk.setup.action.Setup;
import com.adventnet.servicedesk.setup.util.CalendarScheduler;
import com.adventnet.workengine.scheduler.ScheduledRun;

/** The inventory tasks as the admin settings schedule them, run by the engine. */
public class AssetTasksTest
{
	@Test
	public void auditCleanupDeletesOldAuditRows() throws Exception
	{
		// The schedule helpers below act on the engine of a running server, so it is started
		// first.
		host.RunningServer.start();
		// The old row is stamped 60 days back (86400000 ms per day times 60) and the recent one at
		// the current time, so the cleanup armed with 30 must tell them apart and remove only the
		// first.
		AdminUtil.getInstance().resumeAuditCleanupSchedule(new Long(30));
		long now = System.currentTimeMillis();
		// ScheduledRun.sql returns the id of the inserted row, and the checks below look the rows
		// up by that id.
		long old = ScheduledRun.sql("insert into AuditHistory (AUDITTIME, AUDITSTATUS) values (?, 'old')", new Long(now - 86400000L * 60));
		long recent = ScheduledRun.sql("insert into AuditHistory (AUDITTIME, AUDITSTATUS) values (?, 'recent')", new Long(now));
		ScheduledRun.fireSoon("CleanupAuditSchedule");
		// Selecting from dual where the old row does not exist yields a row only after the
		// deletion, which turns a disappearance into something await can detect.
		assertTrue(ScheduledRun.await(20, "select 1 from dual where not exists (select 1 from AuditHistory where AUDITID = ?)", new Long(old)));
		// The recent row is checked once, after the old one is gone, so it must have survived that
		// same cleanup run.
		assertTrue(ScheduledRun.exists("select 1 from AuditHistory where AUDITID = ?", new Long(recent)));
	}

	@Test
	public void rediscoveryWalksTheStoredDomains() throws Exception
	{
		host.RunningServer.start();
		AdminUtil.getInstance().resumeWorkstationRediscovery(new Long(24), "Hours");
		// The time suffix makes the domain name unique, so the ErrorLog match below can only come
		// from this run.
		String domain = "dom" + System.currentTimeMillis();
		long id = ScheduledRun.sql("insert into DomainInfo (DOMAINNAME, DISCOVERYSTATUS) values (?, 'DISCOVERED')", domain);
		ScheduledRun.fireSoon("WorkstationRediscovery");
		// no directory server for the domain here: its outcome is logged by name
		assertTrue(ScheduledRun.await(20, "select 1 from ErrorLog where MESSAGE like ?", "%" + domain + "%"));
		// The domain row is removed only when the assertion above passes.
		ScheduledRun.sql("delete from DomainInfo where DOMAINID = ?", new Long(id));
	}

	@Test
	public void scanScheduleSavedRunsOnThePeriodSaved() throws Exception
	{
		host.RunningServer admin = host.RunningServer.signedIn("administrator", "administrator");
		// The loop saves 5 days and then 7, so the second save must re-arm the schedule with a
		// different period.
		for (long days = 5; days <= 7; days += 2)
		{
			admin.post("/ScheduleScan.do", "action", "save", "enableSchedule", "on", "scheduleType", "Periodic", "scheduleInterval", String.valueOf(days),
				"enableRediscovery", "on", "rediscoveryInterval", "1");
			// the engine's next scan, as it is armed, is a period ahead (counted from when the schedule was armed, within this run)
			long ahead = System.currentTimeMillis() + days * 86400000L;
			// The armed time must fall within the hour before ahead. For example, with days = 5
			// the window is [ahead - 3600000, ahead], where ahead is the time after the save plus
			// 432000000 ms.
			assertTrue("armed " + days + " days ahead", ScheduledRun.await(20, "select 1 from Task_Input t join Schedule s on s.SCHEDULE_ID = t.SCHEDULE_ID where s.SCHEDULE_NAME = 'WorkstationSchedule' and t.SCHEDULE_TIME between ? and ?",
				new Long(ahead - 3600000L), new Long(ahead)));
		}
	}

	@Test
	public void scanScheduleSwitchedOnAgainCountsFromTheSave() throws Exception
	{
		host.RunningServer admin = host.RunningServer.signedIn("administrator", "administrator");
		// The details page is fetched once and reused as the form that each submitForm call fills
		// in.
		String page = admin.get("/ScheduleScan.do?action=getDetails");
		for (long days = 5; days <= 7; days += 2)
		{
			// Passing null for enableSchedule submits the form with the schedule switched off.
			Setup.submitForm(admin, page, "ScheduleScan.do", null, "enableSchedule", null);
			// ahead is taken between switching off and switching on, so a next run counted from
			// this save lands at or after it. The window allows 30000 ms of slack; with days = 7
			// it starts 604800000 ms after ahead's base time.
			long ahead = System.currentTimeMillis() + days * 86400000L;
			Setup.submitForm(admin, page, "ScheduleScan.do", null, "enableSchedule", "on", "scheduleType", "Periodic", "scheduleInterval", String.valueOf(days));
			// switched on again, the next scan is a period after this save, not after an earlier one
			assertTrue("armed " + days + " days from the save", ScheduledRun.await(20, "select 1 from Task_Input t join Schedule s on s.SCHEDULE_ID = t.SCHEDULE_ID where s.SCHEDULE_NAME = 'WorkstationSchedule' and t.SCHEDULE_TIME between ? and ?",
				new Long(ahead), new Long(ahead + 30000)));
		}
	}

	@Test
	public void scanScheduleSavedOnceScansEachWorkstation() throws Exception
	{
		host.RunningServer admin = host.RunningServer.signedIn("administrator", "administrator");
		// The details page must offer the interval field before the form is posted.
		assertTrue(admin.get("/ScheduleScan.do?action=getDetails").contains("name=\"scheduleInterval\""));
		Object stored = ScheduledRun.value("select p.TIME_PERIOD from Periodic p join Schedule s on s.SCHEDULE_ID = p.SCHEDULE_ID where s.SCHEDULE_NAME = 'WorkstationSchedule'");
		// The period is stored in hours (see the check below), so 72 means 3 days. The test picks
		// 5 in that case and 3 otherwise, so the save always changes the stored value.
		long days = stored != null && ((Number) stored).longValue() == 72 ? 5 : 3;
		admin.post("/ScheduleScan.do", "action", "save", "enableSchedule", "on", "scheduleType", "Periodic", "scheduleInterval", String.valueOf(days),
			"enableRediscovery", "on", "rediscoveryInterval", "1");
		// The saved period is stored as days times 24; for example, 3 days becomes 72.
		assertEquals(new Long(days * 24), ScheduledRun.value("select p.TIME_PERIOD from Periodic p join Schedule s on s.SCHEDULE_ID = p.SCHEDULE_ID where s.SCHEDULE_NAME = 'WorkstationSchedule'"));
		assertTrue(CalendarScheduler.isScheduleEnabled("WorkstationSchedule"));
		// A workstation named localhost is inserted, and its generated id is what the ErrorLog
		// message is matched against.
		long ws = ScheduledRun.sql("insert into SystemInfo (WORKSTATIONNAME) values ('localhost')");
		ScheduledRun.fireSoon("WorkstationSchedule");
		// nothing answers SNMP or telnet here: the scan's failure is logged for this workstation
		assertTrue(ScheduledRun.await(60, "select 1 from ErrorLog where MESSAGE like ?", "%(workstation id : " + ws + ")%"));
		// The workstation row is removed only when the log assertion passes.
		ScheduledRun.sql("delete from SystemInfo where WORKSTATIONID = ?", new Long(ws));
	}
}
