package com.adventnet.servicedesk.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.ScratchHome;

/**
 * ChangeDBServer's command-line form (six key=value arguments), on a scratch copy of the server
 * home: it tries to create the database (here it exists already, and the server's answer is
 * printed) and rewrites the scratch data-source file with the server given.
 */
public class ChangeDBServerTest
{
	@Test
	public void dataSourceFileIsRewritten() throws Exception
	{
		ScratchHome scratch = new ScratchHome("scratch_changedb");
		try
		{
			scratch.run(60, null, "com.adventnet.servicedesk.tools.ChangeDBServer", "server=mysql", "host=127.0.0.1", "port=33366", "user=root", "password=",
					"serverdir=" + scratch.home.getAbsolutePath());
			assertEquals(scratch.output, 0, scratch.exitCode);
			assertTrue(scratch.output, scratch.output.contains("database exists"));
			String ds = scratch.read("server/default/deploy/mysql-ds.xml");
			assertTrue(ds, ds.contains("jdbc:mysql://127.0.0.1:33366/supportcenter"));
		}
		finally
		{
			scratch.delete();
		}
	}
}
