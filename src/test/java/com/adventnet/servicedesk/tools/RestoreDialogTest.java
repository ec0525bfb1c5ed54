package com.adventnet.servicedesk.tools;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

import com.adventnet.workengine.scheduler.ScheduledRun;

import host.ScratchHome;

/**
 * RestoreDialog's console form (bin/restoreData.sh -c backup file), from a scratch copy of the server home whose
 * data-source file names a scratch database: the dump in the backup is loaded into that
 * database and the other files are put back under the home.
 */
public class RestoreDialogTest
{
	@Test
	public void backupIsRestored() throws Exception
	{
		host.RunningServer.start();
		String db = "scratch_restore" + System.currentTimeMillis();
		ScheduledRun.sql("create database " + db);
		ScratchHome scratch = new ScratchHome(db);
		// The backup is kept inside the scratch home, so deleting the home removes it too.
		File backup = new File(scratch.home, "backup.data");
		try
		{
			ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(backup));
			zip.putNextEntry(new ZipEntry("dump.sql"));
			// A one-table dump; the check below looks for row 7 in the scratch database.
			zip.write("CREATE TABLE restored (ID INT);\nINSERT INTO restored VALUES (7);\n".getBytes("UTF-8"));
			zip.putNextEntry(new ZipEntry("custom/restored.txt"));
			zip.write("restored".getBytes("UTF-8"));
			// Closed before the script runs, so the archive is complete on disk.
			zip.close();
			scratch.script(120, "restoreData.sh", "-c", backup.getAbsolutePath());
			assertTrue(scratch.output, scratch.output.contains("Data restored successfully"));
			assertTrue(scratch.output, ScheduledRun.exists("select 1 from " + db + ".restored where ID = 7"));
			// A non-dump entry must be put back under the home at its relative path.
			assertTrue(scratch.output, scratch.file("custom/restored.txt").isFile());
		}
		finally
		{
			ScheduledRun.sql("drop database if exists " + db);
			scratch.delete();
		}
	}
}
