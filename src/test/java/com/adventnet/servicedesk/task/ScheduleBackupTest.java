package com.adventnet.servicedesk.task;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

import com.adventnet.workengine.scheduler.ScheduledRun;

/** The backup schedule the program ships with (BackupSchedule), run by the engine, leaves a new file in ../backup. */
public class ScheduleBackupTest
{
	@Test
	public void scheduledBackupWritesBackupFile() throws Exception
	{
		host.RunningServer.start();
		File dir = new File("../backup");
		// A missing directory counts as no files. The check is a rise in the file count, not a
		// particular file name.
		int before = dir.isDirectory() ? dir.list().length : 0;
		ScheduledRun.fireSoon("BackupSchedule");
		// Polls every half second for up to 120000 ms, two minutes.
		long end = System.currentTimeMillis() + 120000;
		while ((dir.isDirectory() ? dir.list().length : 0) <= before && System.currentTimeMillis() < end)
		{
			Thread.sleep(500);
		}
		assertTrue((dir.isDirectory() ? dir.list().length : 0) > before);
	}
}
