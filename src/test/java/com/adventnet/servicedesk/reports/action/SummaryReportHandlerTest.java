package com.adventnet.servicedesk.reports.action;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Db;
import host.RunningServer;

/** A summary report (start_page, its page's step to the sub reports, show_criteria_page, show_report_page) shows the request the test made and its notes. */
public class SummaryReportHandlerTest
{
	@Test
	public void summaryReportShowsTheRequest() throws Exception
	{
		// Every step below runs in this signed-in session; the export at the end takes no criteria
		// of its own yet must still hold the title.
		RunningServer client = RunningServer.signedIn("administrator", "administrator");
		// Sets up the session's user details before any report page is asked for.
		client.get("/Common.do");
		String word = Db.unique("tapir");
		Db.request(Db.userId("administrator"), word + " summary", 1);
		client.get("/SummaryReportHandler.do?module=start_page");
		// the page's Generate Report (step1) posts its form with module=show_filter_page
		String subReports = client.post("/SummaryReportHandler.do", "module", "show_filter_page", "moduleID", "1", "reportName", "Tapirs");
		assertTrue(subReports, subReports.contains("name=\"displaySubReportList\""));
		client.post("/SummaryReportHandler.do?module=show_criteria_page", "displaySubReportList", "1");
		// The criterion value is the test's word, so the report holds the request made above.
		String page = client.post("/SummaryReportHandler.do?module=show_report_page", "0_filterColumn_0", "2", "selectCriteria_0", "3", "criteriaValue_0", word,
				"dateFilterColumn", "-1");
		// The report page only names a file; the file itself is fetched and must hold the title.
		assertTrue(page, client.get(ReportHandlerTest.reportFile(page)).contains(word + " summary"));
		assertTrue(client.get("/SummaryReportHandler.do?module=export&file_type=CSV").contains(word + " summary"));
	}

	/** A request's note that is not public shows as false under Public Notes in the Notes sub report. */
	@Test
	public void privateNoteShowsAsNotPublic() throws Exception
	{
		RunningServer client = RunningServer.signedIn("administrator", "administrator");
		client.get("/Common.do");
		String word = Db.unique("okapi");
		Long request = Db.request(Db.userId("administrator"), word + " summary", 1);
		// ISPUBLIC false is the case under test; the note hangs on the request through
		// WORKORDERID.
		Db.update("insert into Notes (WORKORDERID, USERID, NOTESDATE, NOTESTEXT, ISPUBLIC) values (?, ?, ?, ?, false)",
				request, Db.userId("administrator"), Long.valueOf(System.currentTimeMillis()), word + " note");
		client.get("/SummaryReportHandler.do?module=start_page");
		client.post("/SummaryReportHandler.do", "module", "show_filter_page", "moduleID", "1", "reportName", "Okapis");
		client.post("/SummaryReportHandler.do?module=show_criteria_page", "displaySubReportList", "1");
		client.post("/SummaryReportHandler.do?module=show_report_page", "0_filterColumn_0", "2", "selectCriteria_0", "3", "criteriaValue_0", word,
				"dateFilterColumn", "-1");
		String csv = client.get("/SummaryReportHandler.do?module=export&file_type=CSV");
		// The note's text and its public flag must be adjacent fields of one CSV row.
		assertTrue(csv, csv.contains(word + " note,false"));
	}
}
