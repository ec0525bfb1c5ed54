package com.adventnet.servicedesk.reports.action;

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
	@Test
	public void scheduledReportIsWrittenWithTheRequest() throws Exception
	{
		RunningServer client = RunningServer.signedIn("administrator", "administrator");
		client.get("/Common.do");
		String word = Db.unique("zebu");
		Db.request(Db.userId("administrator"), word + " scheduled", 1);
		String folder = Db.unique("folder");
		client.post("/ReportHandler.do?module=update_folder", "folderName", folder, "folderDesc", "scheduled reports");
		client.get("/ReportHandler.do?module=start_page");
		client.post("/ReportHandler.do?module=show_input_page", "moduleID", "1", "reportType", "Tabular Reports", "reportTitle", word);
		client.post("/ReportHandler.do?module=show_report_page", "moduleID", "1", "displayColumnList", "1", "displayColumnList", "2",
				"0_filterColumn_0", "2", "selectCriteria_0", "3", "criteriaValue_0", word, "dateFilterColumn", "-1");
		String saved = client.post("/ReportHandler.do?module=save_report_as", "reportName", word, "desc", "", "ispublic", "public",
				"folderId", String.valueOf(Db.one("select FOLDER_ID from CustomReport_Folder where FOLDER_NAME = ?", folder)));
		assertTrue(saved, saved.startsWith("success_"));
		Date at = new Date(System.currentTimeMillis() + 3 * 3600000L);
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
		assertTrue(list, list.replaceAll("(?s).*<td>" + schedule + "</td>", "").replaceAll("(?s)</tr>.*", "").contains(runs.getTime().toString()));
		ScheduledRun.fireSoon((String) schedule);
		File written = null;
		for (int i = 0; i < 80 && written == null; i++, Thread.sleep(250))
		{
			File[] files = new File("../temp").listFiles((dir, name) -> name.startsWith(word + "_") && name.endsWith(".csv"));
			written = files != null && files.length > 0 ? files[0] : null;
		}
		assertNotNull(written);
		Thread.sleep(500);
		assertTrue(new String(Files.readAllBytes(written.toPath()), "UTF-8").contains(word + " scheduled"));
	}
}
