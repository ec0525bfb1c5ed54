package com.adventnet.servicedesk.reports.action;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Db;
import host.RunningServer;

/**
 * The workstation audit history report (AuditReportHandler show_report_page, all its pages in the print preview) lists an audit of this
 * quarter and leaves it out of last week's.
 */
public class AuditReportHandlerTest
{
	@Test
	public void auditReportListsTheAuditOfThePeriod() throws Exception
	{
		RunningServer client = RunningServer.signedIn("administrator", "administrator");
		client.get("/Common.do");
		// the report home's Audit Reports link opens the audit reports
		String home = client.get("/ReportHome.do");
		String audit = client.get("/" + home.replaceAll("(?s).*href=\"(AuditReportHandler.do[^\"]*)\".*", "$1"));
		assertTrue(audit, audit.contains("action=\"AuditReportHandler.do?module=show_report_page\""));
		String comment = Db.unique("audited");
		Long ws = Db.update("insert into SystemInfo (WORKSTATIONNAME) values (?)", Db.unique("ws"));
		Db.update("insert into AuditHistory (AUDITTIME, WORKSTATIONID, AUDITSTATUS, COMMENTS) values (?, ?, 'SUCCESS', ?)",
				Long.valueOf(System.currentTimeMillis()), ws, comment);
		// time choices 9 and 4: Current Quater, Last Week
		client.post("/AuditReportHandler.do?module=show_report_page", "historyReport", "1", "dateFilterColumn", "1",
				"preDateFilterType", "predefined", "dateFilterType", "9");
		String page = client.get("/AuditReportHandler.do?module=print_preview");	// all pages
		assertTrue(page, client.get(ReportHandlerTest.reportFile(page)).contains(comment));
		client.post("/AuditReportHandler.do?module=show_report_page", "historyReport", "1", "dateFilterColumn", "1",
				"preDateFilterType", "predefined", "dateFilterType", "4");
		page = client.get("/AuditReportHandler.do?module=print_preview");
		assertFalse(client.get(ReportHandlerTest.reportFile(page)).contains(comment));
	}
}
