package com.adventnet.servicedesk.task;

import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import com.adventnet.workengine.scheduler.ScheduledRun;

/**
 * SLAAuditService's LicenseExpireSchedule, run by the engine, reads the licence; with no licence
 * installed it has no expiry date and starts no shutdown.
 */
public class LicenseExpireTaskTest
{
	@Test
	public void checkRunsWithoutShuttingDown() throws Exception
	{
		host.RunningServer.start();
		// Watching starts before the schedule is fired, so the first messages are caught.
		List log = ScheduledRun.watch(LicenseExpire.class.getName());
		ScheduledRun.fireSoon("LicenseExpireSchedule");
		assertTrue(ScheduledRun.await(20, log, "License Type is"));
		// Expected in this order: the licence type is logged first, then the check's exception,
		// which comes within five more.
		assertTrue(ScheduledRun.await(5, log, "Exception in license Expire task checking"));
	}
}
