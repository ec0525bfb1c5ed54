package com.adventnet.servicedesk.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import com.adventnet.workengine.scheduler.ScheduledRun;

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
			// "password=" passes an empty password. serverdir points the tool at the scratch home,
			// so only the scratch data-source file is rewritten.
			scratch.run(60, null, "com.adventnet.servicedesk.tools.ChangeDBServer", "server=mysql", "host=127.0.0.1", "port=33366", "user=root", "password=",
					"serverdir=" + scratch.home.getAbsolutePath());
			// Exit code 0 is expected although the database exists; the server's answer is only
			// printed.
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

	/** The database that ChangeDBServer creates on a new server has no tables: bin/startdb.sh loads the schema and the reference rows into it. */
	@Test
	public void startdbLoadsADatabaseWithoutTables() throws Exception
	{
		host.RunningServer.start();
		// The time suffix keeps each run's database apart.
		String db = "scratch_startdb" + System.currentTimeMillis();
		// Created empty, the state ChangeDBServer leaves a new server's database in.
		ScheduledRun.sql("create database " + db);
		ScratchHome scratch = new ScratchHome(db);
		try
		{
			// The settings and the schema and data files are copied to the same relative places
			// under the scratch home, which startdb.sh runs from.
			Files.copy(new File("dbsettings.sh").toPath(), scratch.file("bin/dbsettings.sh").toPath());
			scratch.file("src/main/resources/db").mkdirs();
			for (String sql : new String[] {"schema.sql", "data.sql"})
			{
				Files.copy(new File("../src/main/resources/db/" + sql).toPath(), scratch.file("src/main/resources/db/" + sql).toPath());
			}
			scratch.script(300, "startdb.sh");
			assertEquals(scratch.output, 0, scratch.exitCode);
			assertTrue(ScheduledRun.exists("select 1 from " + db + ".AaaUser where FIRST_NAME = 'administrator'"));
		}
		finally
		{
			// Dropped even when the script fails; "if exists" lets cleanup run whatever state the
			// database was left in.
			ScheduledRun.sql("drop database if exists " + db);
			scratch.delete();
		}
	}
}
