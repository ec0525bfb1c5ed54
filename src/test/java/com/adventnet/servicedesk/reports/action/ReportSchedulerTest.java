/*
 * Checks the report designer's save and ReportScheduler.do as a signed-in administrator.
 * tabularReport walks the designer pages in their order (folder, start, input, report page, save
 * as), and the save replies success_ followed by the new report id, which the tests cut out with
 * substring(8). One test fires the schedule through ScheduledRun and polls ../temp for the CSV the
 * run writes; the others check the report and schedule rows in the database and what the schedule
 * list shows.
 */
package com.adventnet.servicedesk.reports.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

import com.adventnet.workengine.scheduler.ScheduledRun;

import host.Db;
import host.RunningServer;

/**
 * A saved report scheduled on the scheduling page (ReportScheduler.do, save, once, CSV) is run by
 * the engine at its time (ScheduledReportTask), which writes the report file under ../temp with
 * the request the test made.
 */
public class ReportSchedulerTest
{
	/** A tabular report of the requests whose title holds the word, designed and saved in a new folder; answers the save's reply. */
	private static String tabularReport(RunningServer client, String word) throws Exception
	{
		// A new folder on each call, looked up by its unique name for the save below.
		String folder = Db.unique("folder");
		client.post("/ReportHandler.do?module=update_folder", "folderName", folder, "folderDesc", "scheduled reports");
		client.get("/ReportHandler.do?module=start_page");
		client.post("/ReportHandler.do?module=show_input_page", "moduleID", "1", "reportType", "Tabular Reports", "reportTitle", word);
		// The report shows columns 1 and 2 and filters column 2 by criteria 3 against the word.
		client.post("/ReportHandler.do?module=show_report_page", "moduleID", "1", "displayColumnList", "1", "displayColumnList", "2",
				"0_filterColumn_0", "2", "selectCriteria_0", "3", "criteriaValue_0", word, "dateFilterColumn", "-1");
		return client.post("/ReportHandler.do?module=save_report_as", "reportName", word, "desc", "", "ispublic", "public",
				"folderId", String.valueOf(Db.one("select FOLDER_ID from CustomReport_Folder where FOLDER_NAME = ?", folder)));
	}

	@Test
	public void reportSavedAgainKeepsOnlyItsNewColumns() throws Exception
	{
		RunningServer client = RunningServer.signedIn("administrator", "administrator");
		client.get("/Common.do");
		String word = Db.unique("gnu");
		// substring(8) drops the eight characters of success_, leaving the report id.
		String first = tabularReport(client, word).substring(8);
		// saved again in the same design session: the report is stored anew in place of the first
		String again = client.post("/ReportHandler.do?module=save_report_as", "reportName", word, "desc", "", "ispublic", "public",
				"folderId", String.valueOf(Db.one("select FOLDER_ID from CustomReport_Details where REPORTID = ?", first)));
		assertTrue(again, again.startsWith("success_") && !again.equals("success_" + first));
		// The old id has no display columns left and the new id has exactly the two chosen in
		// tabularReport, so saving again neither keeps the old columns nor adds to them.
		assertEquals(0L, Db.one("select count(*) from CustomReport_DisplayCols where REPORTID = ?", first));
		assertEquals(2L, Db.one("select count(*) from CustomReport_DisplayCols where REPORTID = ?", again.substring(8)));
	}

	@Test
	public void scheduledReportIsWrittenWithTheRequest() throws Exception
	{
		RunningServer client = RunningServer.signedIn("administrator", "administrator");
		client.get("/Common.do");
		String word = Db.unique("zebu");
		// A request whose title holds the word, so the report's filter finds it.
		Db.request(Db.userId("administrator"), word + " scheduled", 1);
		String saved = tabularReport(client, word);
		assertTrue(saved, saved.startsWith("success_"));
		// Three hours ahead, so the once schedule lies in the future when it is saved.
		Date at = new Date(System.currentTimeMillis() + 3 * 3600000L);
		// The form takes the time as a date, an hour of 0 to 23 (pattern H) and minutes, here 0.
		client.post("/ReportScheduler.do?mode=save", "reportName", saved.substring(8), "to", "reports@localhost", "subject", word, "message", "",
				"format", "CSV", "scheduleType", "Once", "onceDate", new SimpleDateFormat("yyyy-MM-dd").format(at),
				"onceHours", new SimpleDateFormat("H").format(at), "onceMinutes", "0");
		Object schedule = Db.one("select SCHEDULENAME from ReportScheduleTask where SUBJECT = ?", word);
		assertNotNull(client.lastPage, schedule);
		// the list shows when it runs
		Calendar runs = Calendar.getInstance();
		runs.setTime(at);
		runs.set(Calendar.MINUTE, 0);
		runs.set(Calendar.SECOND, 0);
		runs.set(Calendar.MILLISECOND, 0);
		String list = client.get("/ReportScheduler.do");
		// The two replaces cut the page down to the text after the schedule's name cell, up to the
		// end of its row, so the time is checked in that row only.
		assertTrue(list, list.replaceAll("(?s).*<td>" + schedule + "</td>", "").replaceAll("(?s)</tr>.*", "").contains(runs.getTime().toString()));
		ScheduledRun.fireSoon((String) schedule);
		File written = null;
		// Polls every 250 ms for up to 80 tries, about 20 seconds, for a CSV whose name starts
		// with the word.
		for (int i = 0; i < 80 && written == null; i++, Thread.sleep(250))
		{
			// listFiles answers null if ../temp does not exist or cannot be read, hence the null
			// check.
			File[] files = new File("../temp").listFiles((dir, name) -> name.startsWith(word + "_") && name.endsWith(".csv"));
			written = files != null && files.length > 0 ? files[0] : null;
		}
		assertNotNull(written);
		// A short wait after the file appears, to let its writing finish before it is read.
		Thread.sleep(500);
		assertTrue(new String(Files.readAllBytes(written.toPath()), "UTF-8").contains(word + " scheduled"));
	}

	@Test
	public void deletedScheduleIsNoLongerListed() throws Exception
	{
		RunningServer client = RunningServer.signedIn("administrator", "administrator");
		client.get("/Common.do");
		String word = Db.unique("yak");
		// Folder and report are inserted directly, without the designer; the schedule then uses a
		// fixed date ahead of the test.
		Long folder = Db.update("insert into CustomReport_Folder (FOLDER_NAME, OWNERID) values (?, ?)", word, Db.userId("administrator"));
		Long report = Db.update("insert into CustomReport_Details (REPORT_NAME, MODULE_ID, FOLDER_ID, OWNERID, IS_PUBLIC) values (?, 1, ?, ?, true)", word, folder, Db.userId("administrator"));
		client.post("/ReportScheduler.do?mode=save", "reportName", report.toString(), "to", "reports@localhost", "subject", word, "message", "",
				"format", "CSV", "scheduleType", "Once", "onceDate", "2031-05-04", "onceHours", "3", "onceMinutes", "0");
		Object instance = Db.one("select INSTANCE_ID from ReportScheduleTask where SUBJECT = ?", word);
		// The list's delete link for this schedule, built from its INSTANCE_ID.
		String link = "ReportScheduler.do?mode=delete&instance_id=" + instance;
		assertTrue(client.get("/ReportScheduler.do").contains(link));
		client.get("/" + link);
		// Deleting removes the ReportScheduleTask row, after which the list no longer holds the
		// link.
		assertEquals(0L, Db.one("select count(*) from ReportScheduleTask where SUBJECT = ?", word));
		assertFalse(client.get("/ReportScheduler.do").contains(link));
	}
}
