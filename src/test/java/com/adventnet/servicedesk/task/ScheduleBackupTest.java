package com.adventnet.servicedesk.task;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Hashtable;

import org.junit.Test;

import com.adventnet.servicedesk.setup.util.CalendarScheduler;
import com.adventnet.workengine.scheduler.ScheduledRun;
import com.adventnet.workengine.scheduler.Scheduler;

/** A backup scheduled through CalendarScheduler, run by the engine, leaves a new file in ../backup. */
public class ScheduleBackupTest
{
	@Test
	public void scheduledBackupWritesBackupFile() throws Exception
	{
		host.RunningServer.start();
		File dir = new File("../backup");
		int before = dir.isDirectory() ? dir.list().length : 0;
		String name = "BackupSchedule" + System.currentTimeMillis();
		Hashtable hash = new Hashtable();
		hash.put("schedule_name", name);
		hash.put("START_DATE", "2030-01-01 00:00:00");
		hash.put("schedule_interval", "24");
		CalendarScheduler.HandleBackupScheduling(hash);
		try
		{
			ScheduledRun.fireSoon(name);
			long end = System.currentTimeMillis() + 120000;
			while ((dir.isDirectory() ? dir.list().length : 0) <= before && System.currentTimeMillis() < end)
			{
				Thread.sleep(500);
			}
			assertTrue((dir.isDirectory() ? dir.list().length : 0) > before);
		}
		finally
		{
			Scheduler.getInstance().removeSchedule(new Long(((Number) ScheduledRun.value("select SCHEDULE_ID from Schedule where SCHEDULE_NAME = ?", name)).longValue()));
		}
	}
}
