package com.adventnet.servicedesk.reports.action;

import static org.junit.Assert.assertTrue;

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
		String page = client.post("/ReportHandler.do?module=show_report_page", "moduleID", "1", "displayColumnList", "1", "displayColumnList", "2",
				"0_filterColumn_0", "2", "selectCriteria_0", "3", "criteriaValue_0", word, "dateFilterColumn", "3", "preDateFilterType", "predefined", "dateFilterType", "1");
		assertTrue(page, client.get(reportFile(page)).contains(word + " report"));
		assertTrue(client.get("/ReportHandler.do?module=export&file_type=CSV").contains(word + " report"));
		client.get("/ReportHandler.do?module=start_page");
		client.post("/ReportHandler.do?module=show_matrix_page", "moduleID", "1", "reportType", "Matrix Reports", "reportTitle", "Okapi matrix");
		page = client.post("/ReportHandler.do?module=generate_matrix_report", "matrixReportType", "simple", "simpleTopColumn", "19", "simpleLeftColumn", "2",
				"simpleMatrixCountColumn", "-1", "simpleMatrixSummaryType", "Count", "0_filterColumn_0", "2", "selectCriteria_0", "3", "criteriaValue_0", word, "dateFilterColumn", "-1");
		assertTrue(page, client.get(reportFile(page)).contains(word + " report"));
	}

	/** The path of the report file the page shows. */
	static String reportFile(String page)
	{
		return page.replaceAll("(?s).*<iframe src=\"([^\"]*)\".*", "$1");
	}
}
