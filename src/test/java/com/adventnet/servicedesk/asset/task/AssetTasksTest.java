package com.adventnet.servicedesk.asset.task;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.adventnet.servicedesk.admin.util.AdminUtil;
import com.adventnet.servicedesk.setup.util.CalendarScheduler;
import com.adventnet.workengine.scheduler.ScheduledRun;

/** The inventory tasks as the admin settings schedule them, run by the engine. */
public class AssetTasksTest
{
	@Test
	public void auditCleanupDeletesOldAuditRows() throws Exception
	{
		host.RunningServer.start();
		AdminUtil.getInstance().resumeAuditCleanupSchedule(new Long(30));
		long now = System.currentTimeMillis();
		long old = ScheduledRun.sql("insert into AuditHistory (AUDITTIME, AUDITSTATUS) values (?, 'old')", new Long(now - 86400000L * 60));
		long recent = ScheduledRun.sql("insert into AuditHistory (AUDITTIME, AUDITSTATUS) values (?, 'recent')", new Long(now));
		ScheduledRun.fireSoon("CleanupAuditSchedule");
		assertTrue(ScheduledRun.await(20, "select 1 from dual where not exists (select 1 from AuditHistory where AUDITID = ?)", new Long(old)));
		assertTrue(ScheduledRun.exists("select 1 from AuditHistory where AUDITID = ?", new Long(recent)));
	}

	@Test
	public void rediscoveryWalksTheStoredDomains() throws Exception
	{
		host.RunningServer.start();
		AdminUtil.getInstance().resumeWorkstationRediscovery(new Long(24), "Hours");
		String domain = "dom" + System.currentTimeMillis();
		long id = ScheduledRun.sql("insert into DomainInfo (DOMAINNAME, DISCOVERYSTATUS) values (?, 'DISCOVERED')", domain);
		ScheduledRun.fireSoon("WorkstationRediscovery");
		// no directory server for the domain here: its outcome is logged by name
		assertTrue(ScheduledRun.await(20, "select 1 from ErrorLog where MESSAGE like ?", "%" + domain + "%"));
		ScheduledRun.sql("delete from DomainInfo where DOMAINID = ?", new Long(id));
	}

	@Test
	public void scheduledScanScansEachWorkstation() throws Exception
	{
		host.RunningServer.start();
		CalendarScheduler.enableTaskInputForSchedule("WorkstationSchedule", "ScheduleWorkstation");
		long ws = ScheduledRun.sql("insert into SystemInfo (WORKSTATIONNAME) values ('localhost')");
		ScheduledRun.fireSoon("WorkstationSchedule");
		// nothing answers SNMP or telnet here: the scan's failure is logged for this workstation
		assertTrue(ScheduledRun.await(30, "select 1 from ErrorLog where MESSAGE like ?", "%(workstation id : " + ws + ")%"));
		ScheduledRun.sql("delete from SystemInfo where WORKSTATIONID = ?", new Long(ws));
	}
}
