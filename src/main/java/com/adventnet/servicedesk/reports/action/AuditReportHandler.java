/*
 * Struts action for audit reports that dispatches on the "module" request parameter. Each branch
 * requires the ViewReports permission, and saving or editing also requires create or modify
 * rights. A branch that is not allowed falls into the final branch, which lists report folders and
 * forwards to "failure". Branches fill request attributes and forward to the mapping named by
 * module, which some branches rewrite to "show_report_page" or "auditmainpage". Per-user state
 * shared between requests is kept in ReportUtil user properties, keyed by userId plus a suffix
 * such as "_reportId" or "_freshReport". save_report_as writes its result straight to the
 * response, and any exception is rendered by showErrorMessage; both of these return no forward.
 */
package com.adventnet.servicedesk.reports.action;

import com.adventnet.persistence.DataObject;
import com.adventnet.servicedesk.reports.form.AuditReportHandlerForm;
import com.adventnet.servicedesk.reports.utils.AuditReportUtil;
import com.adventnet.servicedesk.reports.utils.DesignerObject;
import com.adventnet.servicedesk.reports.utils.ReportUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDAuthorizationUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.io.File;
import java.io.PrintWriter;
import java.util.Properties;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class AuditReportHandler extends Action {

	private static Logger logger = Logger.getLogger(AuditReportHandler.class.getName());

	public ActionForward execute(ActionMapping map, ActionForm form, HttpServletRequest req, HttpServletResponse res)
			throws Exception {

		String module = req.getParameter("module");
		Long userId = ServiceDeskUtil.getInstance().getLoggedInUserID(req);

		try {

			req.setAttribute("tabName", ResourcesUtil.getInstance().getResourceBundle(req).getString("sdp.header.reports"));
			ResourcesUtil.getInstance().getLocale(req);
			AuditReportHandlerForm crf = (AuditReportHandlerForm) form;
			System.out.println("Inside custom report..." + module);
			SDAuthorizationUtil sdAuthUtil = ServiceDeskUtil.getSDAuthorizationUtil();
			// Permissions are read once and combined with the module name below, so for example
			// "save_report_as" without CreateReports reaches the final else branch instead of
			// saving.
			Boolean canView = sdAuthUtil.isUserPermitted(req, "ViewReports");
			Boolean canCreate = sdAuthUtil.isUserPermitted(req, "CreateReports");
			Boolean canModify = sdAuthUtil.isUserPermitted(req, "ModifyReports");
			sdAuthUtil.isUserPermitted(req, "DeleteReports");

			// Main audit page: fills the summary report list and date filter columns that the page
			// offers.
			if ("auditmainpage".equals(module) && canView) {
				AuditReportUtil aru = new AuditReportUtil(userId);
				aru.setReportTitle(crf.getReportTitle());
				aru.setReportName(crf.getReportName());
				aru.setModuleID(crf.getModuleID());
				req.setAttribute("summary_reports", ReportUtil.getInstance().getQuerySummaryReports());
				req.setAttribute("date_filters", ReportUtil.getInstance().getFilterColumns(true, null));

			} else if ("generate_next_report_page".equals(module) && canView) {

				// Paging: TOTAL_PAGES and PAGE_INDEX are copied into both the designer properties
				// and the request so the page can render navigation; only the file name of the
				// produced page is exposed, not its path.
				Properties prop = ReportUtil.getInstance().getProperties(req, true);
				prop.setProperty("TOTAL_PAGES", req.getParameter("TOTAL_PAGES"));
				prop.setProperty("PAGE_INDEX", req.getParameter("PAGE_INDEX"));
				req.setAttribute("TOTAL_PAGES", req.getParameter("TOTAL_PAGES"));
				req.setAttribute("PAGE_INDEX", req.getParameter("PAGE_INDEX"));
				String export_file = DesignerObject.getDesignerObject(userId).getPage(req, prop);
				req.setAttribute("report_file", new File(export_file).getName());
				module = "show_report_page";
				req.setAttribute("fromAuditReport", Boolean.TRUE);
			} else if ("show_save_page".equals(module) && canView) {
				req.setAttribute("all_folder_names", ReportUtil.getInstance().getFolderNames((String[]) null));
			} else if ("save_report".equals(module) && canView) {
				req.setAttribute("all_folder_names", ReportUtil.getInstance().getFolderNames((String[]) null));
				// Records "Audit Reports" as this user's report type for the save that follows.
				ReportUtil.getInstance().setUserReportProperties(userId + "_reportType", "Audit Reports");
				return map.findForward(module);
			} else if ("save_report_as".equals(module) && canView && canCreate) {
				AuditReportUtil aru = new AuditReportUtil(userId);
				aru.setReportName(req.getParameter("reportName"));
				aru.setReportDesc(req.getParameter("desc"));
				// A missing or non-numeric folderId throws here and is reported through the outer
				// catch rather than the status response.
				aru.setFolderId(new Long(req.getParameter("folderId")));
				aru.setReportVisibility(req.getParameter("ispublic"));

				// The response body is "<status>_<reportId>", for example "success_1234", or
				// "<exception message>_null" when adding fails.
				String status = "success";
				Long reportId = null;
				try {
					DataObject dObj = aru.addNew(req);
					if (dObj.containsTable("CustomReport_Details")) {
						reportId = (Long) dObj.getFirstRow("CustomReport_Details").get("REPORTID");
						System.out.println("Setting report ID = " + reportId);
						ReportUtil.getInstance().setUserReportProperties(userId + "_reportId", reportId);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					status = ex.getMessage();
				}

				PrintWriter pout = res.getWriter();
				pout.print(status + "_" + reportId);
				pout.close();
				// Clears the marker set by show_report_page once the report has been saved.
				ReportUtil.getInstance().removeUserProperty(userId + "_freshReport");
				return null;
			} else if ("edit_report".equals(module) && canView && canModify) {
				req.setAttribute("summary_reports", ReportUtil.getInstance().getQuerySummaryReports());
				req.setAttribute("date_filters", ReportUtil.getInstance().getFilterColumns(true, null));
				if (req.getParameter("report_id") != null) {
					// Clears any earlier per-user report state before loading the chosen report,
					// then remembers its id and shows it on the main page for editing.
					ReportUtil.getInstance().clearUserProperties(userId);
					AuditReportUtil aru = new AuditReportUtil(userId);
					aru.editReport(req.getParameter("report_id"));
					ReportUtil.getInstance().setUserReportProperties(userId + "_reportId", new Long(req.getParameter("report_id")));

				}
				module = "auditmainpage";
			} else if ("generate_report".equals(module) && canView) {

				// Generates the compiled report, starts viewing at page 0, and takes the page
				// count from AuditReportUtil's static accessor.
				Properties prop = ReportUtil.getInstance().getProperties(req, false);
				AuditReportUtil aru = new AuditReportUtil(userId);
				String report_file = aru.generateCompiledReport(req, prop);
				req.setAttribute("report_file", new File(report_file).getName());				
				req.setAttribute("TOTAL_PAGES", AuditReportUtil.getQNumberOfPages());
				req.setAttribute("PAGE_INDEX", "0");
				module = "show_report_page";
				// report_id is required here; a missing value throws NumberFormatException after
				// generation has already run.
				ReportUtil.getInstance().setUserReportProperties(userId + "_reportId", new Long(req.getParameter("report_id")));
				req.setAttribute("fromAuditReport", Boolean.TRUE);
				
				String folderid = ReportUtil.getInstance().getFolderID(req.getParameter("report_id"));
				// getFolderNames takes an array, so the single folder id is wrapped in a
				// one-element array.
				String [] folderids = {""};
				folderids[0] = folderid;
				req.setAttribute("folderDetails", ReportUtil.getInstance().getFolderNames(folderids));
			} else if ("print_preview".equals(module) && canView) {
				Properties prop = ReportUtil.getInstance().getProperties(req, false);
				// Print preview exports every page rather than one page at a time.
				prop.setProperty("EXPORT_ALL_PAGES", "true");
				AuditReportUtil aru = new AuditReportUtil(userId);
				String report_file = aru.generateReport(req, prop);
				req.setAttribute("report_file", new File(report_file).getName());
			} else if ("show_report_page".equals(module) && canView) {

				// Builds an ad-hoc report from the form's date filter settings and the optional
				// history report id, starting at page 0.
				Long historyReportId = crf.getHistoryReport();

				Properties prop = ReportUtil.getInstance().getProperties(req, false);
				AuditReportUtil aru = new AuditReportUtil(userId);
				aru.setDateFilterColumn(crf.getDateFilterColumn());
				aru.setPreDateFilterType(crf.getPreDateFilterType());
				aru.setDateFilterType(crf.getDateFilterType());
				aru.setPreFromDate(crf.getPreFromDate());
				aru.setPreToDate(crf.getPreToDate());
				aru.setHistoryReport(historyReportId);
				aru.setFreshReport(true);
				String report_file = aru.generateReport(req, prop);
				
				req.setAttribute("report_file", new File(report_file).getName());
				req.setAttribute("TOTAL_PAGES", AuditReportUtil.getQNumberOfPages());
				req.setAttribute("PAGE_INDEX", "0");
				// Marks the report as fresh for this user; save_report_as removes the mark after
				// saving.
				ReportUtil.getInstance().setUserReportProperties(userId + "_freshReport", new Boolean(true));	
				req.setAttribute("fromAuditReport", Boolean.TRUE);

			} else if("InventoryHomeauditpage".equals(module) && canView) {
				AuditReportUtil aru = new AuditReportUtil(userId);
				aru.setReportTitle(crf.getReportTitle());
				aru.setReportName(crf.getReportName());
				aru.setModuleID(crf.getModuleID());
				req.setAttribute("folder_names", ReportUtil.getInstance().getFolderNames(userId));
				req.setAttribute("summary_reports", ReportUtil.getInstance().getQuerySummaryReports());
				req.setAttribute("date_filters", ReportUtil.getInstance().getFilterColumns(true, null));
				return map.findForward("InventoryHomeauditpage");
			} else {
				// Fallback for an unknown module or missing permission: resets per-user state and
				// shows the reports home, optionally limited to the folder_id parameter.
				ReportUtil.getInstance().clearUserProperties(userId);
				req.setAttribute("folder_names", ReportUtil.getInstance().getFolderNames(userId));
				Long folderId = null;
				if (req.getParameter("folder_id") != null) {
					folderId = new Long(req.getParameter("folder_id"));
				}
				req.setAttribute("report_home_view", ReportUtil.getInstance().getReportFolderDetails(null, folderId, userId));
				return map.findForward("failure");
			}
		} catch (Exception e) {
			// Any failure is written to the response as an error message, so no forward is
			// returned.
			e.printStackTrace();
			ReportUtil.getInstance().showErrorMessage(res, e);
			return null;
		}
		// Forwards to the mapping named by module, possibly rewritten by the branch above.
		return map.findForward(module);
	}
}
