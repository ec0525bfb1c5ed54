package com.adventnet.servicedesk.mailutils;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.adventnet.workengine.scheduler.ScheduledRun;

import host.ScratchHome;

/**
 * EmailThread's main starts the fetching loop, which goes on until the process is ended: each
 * pass reads the fetching state of the settings (GlobalConfig MailFetching THREAD_STATE) first.
 */
public class EmailThreadTest
{
	@Test
	public void loopReadsTheFetchingState() throws Exception
	{
		host.RunningServer.start();
		// Read first, so the expected log line carries the state the loop reads.
		Object state = ScheduledRun.value("select PARAMVALUE from GlobalConfig where CATEGORY = 'MailFetching' and PARAMETER = 'THREAD_STATE'");
		ScratchHome scratch = new ScratchHome("supportcenter");
		try
		{
			// Runs EmailThread in a scratch home for the limit of 20, then collects its output.
			scratch.run(20, null, "com.adventnet.servicedesk.mailutils.EmailThread");
			assertTrue(scratch.output, scratch.output.contains("Inside continueThread...Thread State is : " + state));
		}
		finally
		{
			// The scratch home is removed even when the assertion fails.
			scratch.delete();
		}
	}
}
