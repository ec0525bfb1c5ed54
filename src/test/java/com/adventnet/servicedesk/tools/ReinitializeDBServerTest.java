package com.adventnet.servicedesk.tools;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.adventnet.workengine.scheduler.ScheduledRun;

import host.ScratchHome;

/**
 * ReinitializeDBServer, run from a scratch copy of the server home whose data-source file names
 * a scratch database, creates that database afresh with the schema and the reference rows.
 */
public class ReinitializeDBServerTest
{
	@Test
	public void scratchDatabaseIsCreatedWithReferenceRows() throws Exception
	{
		host.RunningServer.start();
		// The scratch home is made with this name, which its data-source file then names.
		String db = "scratch_reinit" + System.currentTimeMillis();
		ScratchHome scratch = new ScratchHome(db);
		try
		{
			scratch.run(120, null, "com.adventnet.servicedesk.tools.ReinitializeDBServer");
			assertTrue(scratch.output, scratch.output.contains("Database " + db + " re-initialized."));
			assertTrue(scratch.output, ScheduledRun.exists("select 1 from " + db + ".AaaUser where FIRST_NAME = 'administrator'"));
		}
		finally
		{
			// Dropped even when the tool fails; "if exists" covers a run that never created it.
			ScheduledRun.sql("drop database if exists " + db);
			scratch.delete();
		}
	}
}
