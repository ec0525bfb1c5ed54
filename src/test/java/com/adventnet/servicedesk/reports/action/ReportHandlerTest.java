/*
 * The tests post to ReportHandler.do step by step as the wizard pages would, and later posts lean
 * on what earlier ones set up for the same client. For example, the export calls carry no report
 * id and read back the report just generated. Each test creates a request titled with a unique
 * word and filters the report on column 2 for that word, so only that request can appear. step
 * replays a wizard page's hidden fields together with the new values and its first submit button,
 * and reportFile pulls the generated report's path out of the iframe on the result page.
 */
package com.adventnet.servicedesk.reports.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.adventnet.servicedesk.setup.action.Setup.find;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import host.Db;
import host.RunningServer;

/**
 * A custom report through the wizard steps as the pages post them (start_page, show_input_page,
 * show_report_page; show_matrix_page, generate_matrix_report): the report page written into the web
 * root and its CSV export hold the request the test made, and a matrix report counts it.
 */
public class ReportHandlerTest
{
	@Test
	public void tabularAndMatrixReportsShowTheRequest() throws Exception
	{
		RunningServer client = RunningServer.signedIn("administrator", "administrator");
		client.get("/Common.do");
		String word = Db.unique("okapi");
		Db.request(Db.userId("administrator"), word + " report", 1);
		client.get("/ReportHandler.do?module=start_page");
		client.post("/ReportHandler.do?module=show_input_page", "moduleID", "1", "reportType", "Tabular Reports", "reportTitle", "Okapis");
		// Column 2 is the subject, as the CSV header in the link test shows, so filtering it on
		// the unique word leaves only this test's request.
		String page = client.post("/ReportHandler.do?module=show_report_page", "moduleID", "1", "displayColumnList", "1", "displayColumnList", "2",
				"0_filterColumn_0", "2", "selectCriteria_0", "3", "criteriaValue_0", word, "dateFilterColumn", "3", "preDateFilterType", "predefined", "dateFilterType", "1");
		assertTrue(page, client.get(reportFile(page)).contains(word + " report"));
		// The export names no report, so it returns the report this client generated last.
		assertTrue(client.get("/ReportHandler.do?module=export&file_type=CSV").contains(word + " report"));
		client.get("/ReportHandler.do?module=start_page");
		client.post("/ReportHandler.do?module=show_matrix_page", "moduleID", "1", "reportType", "Matrix Reports", "reportTitle", "Okapi matrix");
		// This is a simple matrix with status (19) across the top and subject (2) down the side,
		// counting rows; a dateFilterColumn of -1 turns the date filter off.
		page = client.post("/ReportHandler.do?module=generate_matrix_report", "matrixReportType", "simple", "simpleTopColumn", "19", "simpleLeftColumn", "2",
				"simpleMatrixCountColumn", "-1", "simpleMatrixSummaryType", "Count", "0_filterColumn_0", "2", "selectCriteria_0", "3", "criteriaValue_0", word, "dateFilterColumn", "-1");
		assertTrue(page, client.get(reportFile(page)).contains(word + " report"));
	}

	@Test
	public void wizardIsClickedThroughToTheReportAndItsGraph() throws Exception
	{
		RunningServer client = RunningServer.signedIn("administrator", "administrator");
		client.get("/Common.do");
		String word = Db.unique("gnu");
		Db.request(Db.userId("administrator"), word + " report", 1);
		String page = client.get("/ReportHandler.do?module=start_page");
		// find answers the first capture group, here the action of the start page's form.
		page = client.post("/" + find(page, "<form action=\"([^\"]*)\""), "reportTitle", word, "moduleID", "1", "reportType", "Tabular Reports");
		// the steps: columns (1: id, 19: status), grouping, summary, graph (1: pie by status), filter
		page = step(client, page, "displayColumnList", "1", "displayColumnList", "2", "displayColumnList", "19");
		page = step(client, page, "groupTabularColumn", "-1", "orderBy1", "-1", "orderBy2", "-1", "orderBy3", "-1");
		// The summary step's own count value is sent back unchanged.
		page = step(client, page, "count", find(page, "name='count' value='([^']*)'"));
		page = step(client, page, "chartType", "1", "pieChartGroupColumn", "19", "pieChartDisplayFormat", "1");
		// The graph step must offer exactly one button, and split yields one more piece than there
		// are "<button" tags, so one button gives 2 pieces and the count is 1.
		assertEquals(page, 1, page.split("<button").length - 1);
		page = step(client, page, "dateFilterColumn", "-1", "preDateFilterType", "predefined", "0_filterColumn_0", "2", "selectCriteria_0", "3", "criteriaValue_0", word);
		assertTrue(page, client.get(reportFile(page)).contains(word + " report"));
		// The single matching request, created with status id 1, must appear in the pie slice
		// labelled Open with a count of 1.
		assertTrue(client.get("/" + find(page, "href=\"(ReportHandler.do\\?module=graph_view[^\"]*)\"")).contains("title=\"Open = 1\""));
		// saved and run again from the report list: its graph is the report's module's
		String folder = Db.unique("folder");
		client.post("/ReportHandler.do?module=update_folder", "folderName", folder, "folderDesc", "wizard reports");
		// The report id is read from the reply starting at offset 8.
		String saved = client.post("/ReportHandler.do?module=save_report_as", "reportName", word, "desc", "", "ispublic", "public",
				"folderId", String.valueOf(Db.one("select FOLDER_ID from CustomReport_Folder where FOLDER_NAME = ?", folder)));
		// Running the saved report by its id must rebuild the same graph link.
		page = client.get("/ReportHandler.do?module=generate_report&report_id=" + saved.substring(8) + "&reportType=Tabular+Reports");
		assertTrue(client.get("/" + find(page, "href=\"(ReportHandler.do\\?module=graph_view[^\"]*)\"")).contains("title=\"Open = 1\""));
	}

	/** A saved line chart (created time by month, by status) runs from the report list and opens for edit at the chart step with its date format chosen. */
	@Test
	public void savedLineChartRunsAndOpensForEditWithItsDateFormat() throws Exception
	{
		RunningServer client = RunningServer.signedIn("administrator", "administrator");
		String word = Db.unique("ibex");
		String page = client.get("/ReportHandler.do?module=start_page");
		page = client.post("/" + find(page, "<form action=\"([^\"]*)\""), "reportTitle", word, "moduleID", "1", "reportType", "Tabular Reports");
		page = step(client, page, "displayColumnList", "1", "displayColumnList", "3", "displayColumnList", "19");
		page = step(client, page, "groupTabularColumn", "-1", "orderBy1", "-1", "orderBy2", "-1", "orderBy3", "-1");
		// The inner step(client, page) passes the summary step with only its hidden fields; chart
		// type 10 then draws created time (3) by month, with one line per status (19).
		page = step(client, step(client, page), "chartType", "10", "lineXDate", "3", "lineXDateFormat", "MMM yyyy", "lineXGroup", "19");
		// The final page is discarded, because the report set up in the session is what
		// save_report_as saves.
		step(client, page, "dateFilterColumn", "-1", "preDateFilterType", "predefined");
		client.post("/ReportHandler.do?module=update_folder", "folderName", word, "folderDesc", "line charts");
		String id = client.post("/ReportHandler.do?module=save_report_as", "reportName", word, "desc", "", "ispublic", "public",
				"folderId", String.valueOf(Db.one("select FOLDER_ID from CustomReport_Folder where FOLDER_NAME = ?", word))).substring(8);
		page = client.get("/ReportHandler.do?module=generate_report&report_id=" + id + "&reportType=Tabular+Reports");
		assertTrue(client.get("/" + find(page, "href=\"(ReportHandler.do\\?module=graph_view[^\"]*)\"")).contains("<img src="));
		// loadGraphDetails=true reloads the saved chart settings; the columns, grouping and
		// summary steps are then replayed to reach the chart step.
		page = client.get("/ReportHandler.do?module=edit_report&report_id=" + id + "&loadGraphDetails=true");
		page = step(client, page, "displayColumnList", "1", "displayColumnList", "3", "displayColumnList", "19");
		page = step(client, step(client, page, "groupTabularColumn", "-1", "orderBy1", "-1", "orderBy2", "-1", "orderBy3", "-1"));
		assertTrue(page, page.contains("<option value=\"MMM yyyy\" selected>"));
	}

	/** The chart of the week (a point a day) and of the month (a point a week) counts the requests of its time. */
	@Test
	public void requestsByTimeChartCountsTheRequestsOfTheWeekAndTheMonth() throws Exception
	{
		RunningServer client = RunningServer.signedIn("administrator", "administrator");
		Db.request(Db.userId("administrator"), Db.unique("week"), 1);
		String[] types = {"this_week", "this_month"};
		for (int i = 0; i < types.length; i++)
		{
			// Each period's bounds come from the server's own date helper as date1 and date2, so
			// the expected count uses the same window as the chart.
			java.util.Hashtable time = com.adventnet.servicedesk.common.DateTime.determine_From_To_Times(types[i]);
			// Only work orders whose WorkOrder_Threaded row has THD_WOID equal to their own id are
			// counted, over the half-open range from date1 up to, but not including, date2.
			Number requests = (Number) Db.one("select count(*) from WorkOrder w join WorkOrder_Threaded t on t.WORKORDERID = w.WORKORDERID and t.THD_WOID = w.WORKORDERID"
					+ " where w.CREATEDTIME >= ? and w.CREATEDTIME < ?", time.get("date1"), time.get("date2"));
			String page = client.get("/reports/RequestsByTimeGraph.jsp?type=" + types[i]);
			int shown = 0;
			// The tooltip counts are summed across all plotted points; for example, tooltips of
			// Count=2 and Count=1 give 3.
			for (Matcher m = Pattern.compile("overlib\\('Count=(\\d+)'").matcher(page); m.find();)
			{
				shown += Integer.parseInt(m.group(1));
			}
			assertEquals(types[i], requests.intValue(), shown);
			// The chart image source is relative to /reports/, and fetching it must answer HTTP
			// 200.
			client.get("/reports/" + find(page, "src=\"(cewolf[^\"]*)\""));
			assertEquals(200, client.status);
		}
	}

	/** A query report (the query editor's SELECT) shows the request; it runs read-only, so a locking read is refused. */
	@Test
	public void queryReportShowsTheRequestAndRunsReadOnly() throws Exception
	{
		RunningServer client = RunningServer.signedIn("administrator", "administrator");
		client.get("/Common.do");
		String word = Db.unique("kudu");
		Db.request(Db.userId("administrator"), word + " report", 1);
		String page = client.get("/ReportHandler.do?module=show_query_editor");
		String action = "/" + find(page, "<form action=\"([^\"]*)\"");
		// The word is written straight into the SQL string literal, so the query matches only this
		// test's request.
		page = client.post(action, "reportTitle", word, "query", "select TITLE from WorkOrder where TITLE = '" + word + " report'");
		assertTrue(page, client.get(reportFile(page)).contains(word + " report"));
		// The locking query must not produce a report frame.
		page = client.post(action, "reportTitle", word, "query", "select TITLE from WorkOrder for update");
		assertFalse(page, page.contains("<iframe"));
	}

	/** A query report's decimal column (a sum) shows its value, and the column after it stays under its own header. */
	@Test
	public void queryReportKeepsColumnsAfterADecimalColumn() throws Exception
	{
		RunningServer client = RunningServer.signedIn("administrator", "administrator");
		client.get("/Common.do");
		String word = Db.unique("oryx");
		Long id = Db.request(Db.userId("administrator"), word + " report", 1);
		String page = client.get("/ReportHandler.do?module=show_query_editor");
		client.post("/" + find(page, "<form action=\"([^\"]*)\""), "reportTitle", word,
				"query", "select sum(WORKORDERID), TITLE from WorkOrder where TITLE = '" + word + " report' group by TITLE");
		String csv = client.get("/ReportHandler.do?module=export&file_type=CSV");
		// Each CSV row ends with a comma, so the row is bounded by newlines on both sides.
		assertTrue(csv, csv.contains("\n" + id + "," + word + " report,\n"));
	}

	/** The report summary of a workstation report counts its memory column. */
	@Test
	public void reportSummaryCountsTheMemoryColumn() throws Exception
	{
		RunningServer client = RunningServer.signedIn("administrator", "administrator");
		String word = Db.unique("ws");
		Long ws = Db.update("insert into SystemInfo (WORKSTATIONNAME) values (?)", word);
		// TOTALMEMORY is 1073741824, which is 2^30.
		Db.update("insert into MemoryInfo (WORKSTATIONID, TOTALMEMORY) values (?, ?)", ws, Long.valueOf(1073741824L));
		String page = client.get("/ReportHandler.do?module=start_page");
		page = client.post("/" + find(page, "<form action=\"([^\"]*)\""), "reportTitle", word, "moduleID", "3", "reportType", "Tabular Reports");
		// the steps: columns (202: name, 211: total memory), grouping, summary (count of the memory), graph, filter
		page = step(client, page, "displayColumnList", "202", "displayColumnList", "211");
		page = step(client, page, "groupTabularColumn", "-1", "orderBy1", "-1", "orderBy2", "-1", "orderBy3", "-1");
		// The summary counts column 211, and a chartType of -1 skips the graph.
		page = step(client, step(client, page, "count", "211"), "chartType", "-1");
		step(client, page, "dateFilterColumn", "-1", "preDateFilterType", "predefined", "0_filterColumn_0", "202", "selectCriteria_0", "3", "criteriaValue_0", word);
		String csv = client.get("/ReportHandler.do?module=export&file_type=CSV");
		// The summary row holds a count of 1 for the one workstation whose name matches the
		// filter.
		assertTrue(csv, csv.contains("Count,,,1,"));
	}

	/** A column linked through another column's value (the subject to its request) shows alone; its link carries the request id. */
	@Test
	public void linkedColumnShowsWithoutItsLinkColumn() throws Exception
	{
		RunningServer client = RunningServer.signedIn("administrator", "administrator");
		client.get("/Common.do");
		String word = Db.unique("eland");
		Long id = Db.request(Db.userId("administrator"), word + " report", 1);
		// $F{1} in the URL is filled from column 1, the request id, even though only column 2 is
		// shown.
		Long link = Db.update("insert into HyperlinkConfiguration (URL) values (?)", "/WorkOrder.do?woID=$F{1}");
		// This changes column 2's shared configuration, and the finally block below puts it back
		// for other tests.
		Db.update("update ReportColumnDetails set HREFID = ? where COLUMN_ID = 2", link);
		try
		{
			client.get("/ReportHandler.do?module=start_page");
			client.post("/ReportHandler.do?module=show_input_page", "moduleID", "1", "reportType", "Tabular Reports", "reportTitle", word);
			String page = client.post("/ReportHandler.do?module=show_report_page", "moduleID", "1", "displayColumnList", "2",
					"0_filterColumn_0", "2", "selectCriteria_0", "3", "criteriaValue_0", word, "dateFilterColumn", "-1");
			assertTrue(page, client.get(reportFile(page)).contains("/WorkOrder.do?woID=" + id + "\""));
			String csv = client.get("/ReportHandler.do?module=export&file_type=CSV");
			// The CSV holds only the Subject column, so the link column must not leak in as a
			// column of its own.
			assertTrue(csv, csv.contains("\nSubject,\n" + word + " report,\n"));
		}
		finally
		{
			Db.update("update ReportColumnDetails set HREFID = null where COLUMN_ID = 2");
			// The hyperlink row is removed only after the column no longer refers to it.
			Db.update("delete from HyperlinkConfiguration where HREFID = ?", link);
		}
	}

	/** Posts the wizard step's form: what it carries, the values given, and its first button (Next, else Run Report). */
	private static String step(RunningServer client, String page, String... values) throws Exception
	{
		List form = new ArrayList();
		for (Matcher m = Pattern.compile("<input type=\"hidden\" name=\"([^\"]*)\" value=\"([^\"]*)\">").matcher(page); m.find();)
		{
			form.addAll(Arrays.asList(m.group(1), m.group(2).replace("&quot;", "\"").replace("&lt;", "<").replace("&amp;", "&")));
		}
		form.addAll(Arrays.asList(values));
		form.addAll(Arrays.asList("module", find(page, "<button type=\"submit\" name=\"module\" value=\"([^\"]*)\"")));
		return client.post("/" + find(page, "<form action=\"(ReportHandler.do)\""), (String[]) form.toArray(new String[form.size()]));
	}

	/** The path of the report file the page shows. */
	static String reportFile(String page)
	{
		return page.replaceAll("(?s).*<iframe src=\"([^\"]*)\".*", "$1");
	}
}
