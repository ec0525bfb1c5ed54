/*
 * Routes report-module requests by operation name. handleRequest checks the operation and the
 * caller's permission flags, then calls one helper. The helper either fills request attributes for
 * a page, returning a forward name, or writes its answer to the response, returning null. Helpers
 * share per-user state in two places: ReportUtil user properties, keyed by userId plus a suffix
 * such as "_reportId", "_freshReport", "_moduleID" or "_qreport_query", and the CoreReportDesigner
 * that DesignerObject returns for the user. A typical flow clears the properties, copies form
 * values into the designer, generates a report file and publishes its bare name as "report_file".
 */
package com.adventnet.servicedesk.reports.action;

import com.adventnet.model.table.CVTableModel;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.xml.Do2XmlConverter;
import com.adventnet.servicedesk.notification.util.NotificationFactory;
import com.adventnet.servicedesk.reports.form.CustomReportHandlerForm;
import com.adventnet.servicedesk.reports.utils.ColumnData;
import com.adventnet.servicedesk.reports.utils.CoreReportDesigner;
import com.adventnet.servicedesk.reports.utils.DesignerObject;
import com.adventnet.servicedesk.reports.utils.ReportUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Declares no fields. Every method reaches shared per-user state only through
 * ReportUtil.getInstance() and DesignerObject.getDesignerObject(userId), so the order in which a
 * user's requests arrive decides what each method sees.
 */
public class ReportRequestHandler
{
	/**
	 * Prepares the report home page: the active module, the module map and the user's folders. It
	 * then clears the user's stored report properties, so any report left half-built in an earlier
	 * request is discarded.
	 */
	public void showReportMainPage(HttpServletRequest request, CustomReportHandlerForm customReportForm,Long userId) throws Exception
	{
		ReportUtil util=ReportUtil.getInstance();
		HashMap modules=util.getModuleNames();
		// Set the active module.
		if(customReportForm.getModuleID()==null && modules.size()>0){
			// With no module on the form, the first key in the module map's iteration order
			// becomes the active module; the map that ReportUtil returns decides which key that
			// is.
			request.setAttribute("moduleID", ((modules.keySet()).iterator()).next().toString());
		}
		else
			request.setAttribute("moduleID", customReportForm.getModuleID()+"");
		request.setAttribute("module_names",modules);
		// The properties are cleared only after the folder names are read, so getFolderNames still
		// sees whatever the user had stored.
		request.setAttribute("folder_names", util.getFolderNames(userId));
		// Clear the temporary data stored
		util.clearUserProperties(userId);
	}

	// Writes the localized string for the requested key, or the key itself if it is not found.
	public void seti18nString(ResourceBundle bnd,HttpServletRequest request,HttpServletResponse response) throws Exception{
		String key=request.getParameter("key");
		try{
			// A missing key, or a null "key" parameter, makes getString throw. The empty catch
			// then keeps the raw key, so the client gets the key itself, and a null key is printed
			// as the text "null".
			key=bnd.getString(key);
		}catch(Exception ex){}
		// The content type and UTF-8 charset are set before getWriter, which the servlet API needs
		// for the charset to take effect on the writer.
		response.setContentType("text/plain");
		response.setCharacterEncoding("UTF-8");
		PrintWriter pout=response.getWriter();
		pout.print(key);
		pout.close();
	}
	/**
	 * Publishes the user's folder table model as "foldercvdetails" for the folder list page.
	 */
	public void setReportFolderDetails(Long userId,HttpServletRequest request) throws Exception
	{
		CVTableModel fcvd = ReportUtil.getInstance().getFolderCVDetails(userId);
		request.setAttribute("foldercvdetails", fcvd);
	}
	/**
	 * Runs the tabular report the user is building. When a "_reportId" property is stored, the
	 * saved-report path is taken, which applies only the tabs flagged as enabled. Otherwise the
	 * fresh path applies every form value. Exceptions are not rethrown; they become the
	 * "report_failure" attribute, so the page always renders.
	 */
	public void showReportPage(Long userId,HttpServletRequest request,CustomReportHandlerForm customReportForm)
	{
		try{
			// The stored id, and not any request parameter, picks the path: editReport,
			// generateReport and runSQLQueryReport store "_reportId", and the clearing done by the
			// list and home pages removes it.
			Long reportId=(Long)(ReportUtil.getInstance()).getUserReportProperties(userId+"_reportId");
			if(reportId==null){
				runFreshTabularReport(userId,request,customReportForm);
			}
			else{
				runSavedTabularReport(userId,request,customReportForm);
			}
		}catch(Exception ex){
			ex.printStackTrace();
			// An exception with no message leaves message null. Servlet setAttribute with a null
			// value removes the attribute, so no "report_failure" is set in that case.
			String message=null;
			if(ex.getMessage()!=null)
			{
				// The message is trimmed before the comparison, so text differing only by
				// surrounding spaces still picks the logo help text.
				if("Image failed to load.".equals(ex.getMessage().trim()))
				{
					message=" Unable to load company logo";
					message+="<br><b>Trouble Shooting Tips :</b>";
					message+="<br>1) Please uncheck the Company Logo from Admin -> Organization Details";
					message+="<br>2) Please provide the valid company logo [JPG/GIF/PNG]";
				}
				else
					message=ex.getMessage();
			}
			// Only the exception message is shown; the stack trace goes to standard error through
			// printStackTrace.
			request.setAttribute("report_failure",message);
		}
	}
	/**
	 * Renders one more page of the report already loaded in the user's designer. TOTAL_PAGES and
	 * PAGE_INDEX are echoed back as attributes, so the page can keep paging.
	 */
	public void generateNextPage(Long userId,HttpServletRequest request) throws Exception
	{
		CoreReportDesigner coreReportDesigner = DesignerObject.getDesignerObject(userId);
		// The properties come from ReportUtil built on this request; the paging values are then
		// added on top before getPage reads them.
		Properties properties = ReportUtil.getInstance().getProperties(request,true);
		// Properties.setProperty rejects null values with a NullPointerException, so both
		// TOTAL_PAGES and PAGE_INDEX must be present in the request.
		properties.setProperty("TOTAL_PAGES", request.getParameter("TOTAL_PAGES"));
		properties.setProperty("PAGE_INDEX", request.getParameter("PAGE_INDEX"));
		request.setAttribute("TOTAL_PAGES", request.getParameter("TOTAL_PAGES"));
		request.setAttribute("PAGE_INDEX", request.getParameter("PAGE_INDEX"));
		String exportedFile = coreReportDesigner.getPage(request, properties);
		request.setAttribute("report_file", new File(exportedFile).getName());
		// A null matrix type is passed because paging here follows the tabular flow;
		// generateReport passes the designer's matrix type instead.
		request.setAttribute("reportTypeId",ReportUtil.getInstance().getReportTypeId(coreReportDesigner.getReportType(), null));
	}
	public void setReportSettings(HttpServletRequest request) throws Exception
	{
		request.setAttribute("settings", ReportUtil.getInstance().getSettingsColumnSize().getRows("CustomReportSettings"));
	}
	/**
	 * Saves the custom report settings posted by the settings page, prints "true" or "false" as
	 * the whole response, then clears the report cache. The eight sizing and format parameters are
	 * required, because a null value makes setProperty throw before anything is printed.
	 */
	public void updateCustomSettings(HttpServletRequest request,HttpServletResponse response) throws Exception
	{
		PrintWriter pout = response.getWriter();
		Properties properties=new Properties();
		// Each required parameter is copied under an upper-case key; the values are passed on as
		// sent, without range or format checks here.
		properties.setProperty("SMALL_TEXT",request.getParameter("smallText"));
		properties.setProperty("LARGE_TEXT",request.getParameter("largeText"));
		properties.setProperty("NUMBER",request.getParameter("number"));
		properties.setProperty("DATE",request.getParameter("date"));
		properties.setProperty("TIME",request.getParameter("time"));
		properties.setProperty("CELLWIDTH",request.getParameter("cellWidth"));
		properties.setProperty("CELLHEIGHT",request.getParameter("cellHeight"));
		properties.setProperty("DATEFORMAT",request.getParameter("dateFormat"));

		// The four optional flags are set only when their parameter is present. An unchecked box
		// leaves its key out of the Properties instead of storing "false".
		if((request.getParameter("disablelink"))!=null)
			properties.setProperty("DISABLELINK","true");
		if((request.getParameter("removetitle"))!=null)
			properties.setProperty("REMOVETITLE","true");
		if((request.getParameter("groupperpage"))!=null)
			properties.setProperty("GROUPPERPAGE","true");
		if((request.getParameter("replaceNullValue"))!=null)
			properties.setProperty("REPLACENULLAS",request.getParameter("replaceNullValue"));
		// The reply is the literal text true or false, for a script to read.
		if((ReportUtil.getInstance()).updateCustomSettings(properties))
			pout.print("true");
		else
			pout.print("false");
		// The cache folder is built relative to the working directory: with user.dir
		// "/opt/app/bin" the path is "/opt/app/bin/../reports". The cache is cleared after the
		// reply is closed, so the client has its answer even if clearing throws.
		pout.close();
		(ReportUtil.getInstance()).clearReportCache(new File(System.getProperty("user.dir")+File.separator+".."+File.separator+"reports"));
	}

	/**
	 * Loads a saved SQL-query report into the designer for the query editor. It first clears the
	 * user's properties, so the "_freshReport" flag set next is the only state carried into the
	 * editor.
	 */
	private void editSQLQueryReport(HttpServletRequest request,Long userId,Locale locale) throws Exception
	{
		(ReportUtil.getInstance()).clearUserProperties(userId);
		CoreReportDesigner coreReportDesigner = DesignerObject.getDesignerObject(userId);
		(ReportUtil.getInstance()).setUserReportProperties((userId+"_freshReport"),new Boolean(true));
		// With no report_id, -1 is passed to editQReport; that value is never stored, because
		// "_reportId" is set only when the parameter was given.
		Long reportId=new Long(-1);
		if(request.getParameter("report_id")!=null){
			reportId=new Long(request.getParameter("report_id"));
		}
		coreReportDesigner.editQReport(reportId,locale);
		request.setAttribute("module_names",(ReportUtil.getInstance()).getModuleNames());
		// Storing the id marks later saves as updates of this report; a new query report leaves
		// "_reportId" unset.
		if(request.getParameter("report_id")!=null)
			(ReportUtil.getInstance()).setUserReportProperties(userId+"_reportId",reportId);
	}
	/**
	 * Loads a saved report into the designer and picks the edit page by report type. A tabular
	 * report forwards to show_input_page with all columns and the selected ones. A matrix report
	 * forwards to show_matrix_page with date, summary and grouping columns. Any other type returns
	 * the incoming operation unchanged. report_id is required: new Long(null) throws
	 * NumberFormatException.
	 */
	private String editReport(String operation,HttpServletRequest request,Long userId,Locale locale) throws Exception
	{
		ReportUtil util=ReportUtil.getInstance();
		util.clearUserProperties(userId);
		CoreReportDesigner coreReportDesigner = DesignerObject.getDesignerObject(userId);
		// Properties are cleared before the load, so the designer values from this report replace
		// any earlier state for the user.
		coreReportDesigner.editReport(new Long(request.getParameter("report_id")),locale);
		String report_type=coreReportDesigner.getReportType();
		// The type string comes from the loaded designer, not from the request; it must match
		// "Tabular Reports" exactly.
		if("Tabular Reports".equals(report_type))
		{
			// get all columns for the module
			DataObject dObj=util.getAvailableModuleDisplayColumns(coreReportDesigner.getModuleID(),locale);
			request.setAttribute("display_columns",dObj.getRows("ReportColumnDetails"));
			// Get visible columns and create hash.
			ArrayList dispColumns=convertToArrayList(coreReportDesigner.getDisplayColumnList());
			// Insertion order follows the module's ReportColumnDetails rows, not the saved display
			// order. A saved list of [30, 10] over rows with ids 10, 20 and 30 yields {10=name,
			// 30=name}.
			HashMap hash=new LinkedHashMap(dispColumns.size());
			if(dObj.containsTable("ReportColumnDetails")){
				Iterator it=dObj.getRows("ReportColumnDetails");
				Row row=null;Long columnId=null;
	            while(it.hasNext()){
	                row=(Row)it.next();
	                columnId=(Long)row.get("COLUMN_ID");
	                // Long.equals compares values, so ids match even when the row and the list
	                // hold different Long objects.
	                if(dispColumns.contains(columnId)){
	                    hash.put(columnId,row.get("DISPLAY_NAME"));
	                }
	            }
			}
			request.setAttribute("selected_columns",hash);
			// The returned forward is changed to the input page, so the edit continues on the
			// tabular column chooser.
			operation="show_input_page";
		}
		else if("Matrix Reports".equals(report_type))
		{
			operation="show_matrix_page";
			request.setAttribute("date_columns",util.getDateColumns(coreReportDesigner.getModuleID(),locale));
			request.setAttribute("summary_columns",util.getSummaryColumns(null,coreReportDesigner.getModuleID(),locale));
			request.setAttribute("group_columns",util.getGroupingColumns(coreReportDesigner.getModuleID(),locale));
		}
		// "_reportId" is stored after the clear above, so showReportPage will take the
		// saved-report path for this user.
		util.setUserReportProperties(userId+"_reportId",new Long(request.getParameter("report_id")));
		return operation;
	}
	/**
	 * Prepares the save dialog. When a report is being edited, its folder id is stored under
	 * "_folderId" before the folder list is published for the user.
	 */
	private void showReportSavePage(HttpServletRequest request,Long userId) throws Exception
	{
		// Get already saved folder.
		if((ReportUtil.getInstance()).getUserReportProperties(userId+"_reportId")!=null)
			(ReportUtil.getInstance()).setUserReportProperties(userId+"_folderId",(new Long((ReportUtil.getInstance()).getFolderID((ReportUtil.getInstance()).getUserReportProperties(userId+"_reportId").toString()))));
		// The folder list is scoped by userId here, while the duplicate page passes null ids.
		request.setAttribute("all_folder_names",(ReportUtil.getInstance()).getFolderNames(userId));
	}
	/**
	 * Prepares the save dialog for a copy of the loaded report. The suggested name is "Copy of ",
	 * the report name, "_" and a rounded random number from 0 to 100, for example "Copy of Open
	 * Calls_42".
	 */
	private void showDuplicateReportPage(HttpServletRequest request,Long userId) throws Exception
	{
		CoreReportDesigner coreReportDesigner = DesignerObject.getDesignerObject(userId);
		// The cast on null selects the String[] overload of getFolderNames; without it the call
		// would be ambiguous against the Long overload.
		request.setAttribute("all_folder_names",(ReportUtil.getInstance()).getFolderNames((String[])null));
		// Math.random() times 100, rounded, gives a whole number from 0 to 100 inclusive; repeat
		// calls may give the same suffix.
		request.setAttribute("duplicateReportName",("Copy of "+coreReportDesigner.getReportName()+"_"+(Math.round(Math.random()*100))));
		request.setAttribute("createduplicate",new Boolean(true));
	}
	/**
	 * Saves the designer's current report as a new report. The old id is read first, then
	 * "_reportId" and "_freshReport" are removed before the save. The reply is status, "_", then
	 * id: "success_1205" after a new save, or the exception message with the old id when the save
	 * fails.
	 */
	private void createDuplicateReport(HttpServletRequest request,HttpServletResponse response,Long userId) throws Exception
	{
		ReportUtil util=ReportUtil.getInstance();
		CoreReportDesigner coreReportDesigner = DesignerObject.getDesignerObject(userId);
		// The old id is kept only for the reply: if the save fails, the response still names the
		// report the user started from.
		Long reportId=null;
		if(util.getUserReportProperties(userId+"_reportId")!=null){
			reportId=new Long((util.getUserReportProperties(userId+"_reportId")).toString());
		}
		// Removing "_reportId" before the save is what makes the designer write a copy instead of
		// updating the original.
		util.removeUserProperty(userId+"_reportId");
		util.removeUserProperty(userId+"_freshReport");
		coreReportDesigner.setReportName(request.getParameter("reportName"));
		coreReportDesigner.setReportDesc(request.getParameter("desc"));
		// folderId is parsed before the try, so a missing or non-numeric value escapes to
		// handleRequest's error handler and no status text is written.
		coreReportDesigner.setFolderId(new Long(request.getParameter("folderId")));
		coreReportDesigner.setReportVisibility(request.getParameter("ispublic"));
		String status="success";
		try
		{
			util.showUserReportProperties();
			DataObject dObj=coreReportDesigner.saveReport(request);
			// The new id is known only if the returned DataObject has a CustomReport_Details
			// table; otherwise the reply carries the previous value, for example "success_null".
			if(dObj.containsTable("CustomReport_Details")){
				reportId=(Long)dObj.getFirstRow("CustomReport_Details").get("REPORTID");
				util.setUserReportProperties(userId+"_reportId",reportId);
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			status=ex.getMessage();
		}
		PrintWriter pout=response.getWriter();
		// The reply is plain text, "status_id", for a script to split on the last underscore.
		pout.print((status+"_"+reportId));
		pout.close();
		util.showUserReportProperties();
	}
	/**
	 * Saves the designer's report under the posted name, description, folder and visibility, and
	 * prints "status_id". It removes "_freshReport" only after the reply has been written.
	 */
	public void saveReport(Long userId,HttpServletRequest request,HttpServletResponse response) throws Exception
	{
		CoreReportDesigner coreReportDesigner = DesignerObject.getDesignerObject(userId);
		coreReportDesigner.setReportName(request.getParameter("reportName"));
		coreReportDesigner.setReportDesc(request.getParameter("desc"));
		coreReportDesigner.setFolderId(new Long(request.getParameter("folderId")));
		coreReportDesigner.setReportVisibility(request.getParameter("ispublic"));
		// A designer with no module gets the first module in the map's iteration order, so the
		// save always has a module id when any module exists.
		if(coreReportDesigner.getModuleID()==null){
			HashMap moduleNames=(ReportUtil.getInstance()).getModuleNames();
			if(moduleNames.size()>0)
				coreReportDesigner.setModuleID(new Long(moduleNames.keySet().iterator().next().toString()));
		}
		String status="success";
		Long reportId=null;
		try
		{
			// Whether the save inserts or updates is left to the designer; on success the returned
			// id is stored as "_reportId", so later edits point at the saved report.
			DataObject dObj=coreReportDesigner.saveReport(request);
			if(dObj.containsTable("CustomReport_Details"))
			{
				reportId=(Long)dObj.getFirstRow("CustomReport_Details").get("REPORTID");
				(ReportUtil.getInstance()).setUserReportProperties(userId+"_reportId",reportId);
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			status=ex.getMessage();
		}
		// The reply is written even on failure, then carrying the exception message, for example
		// "<message>_null" when no id was known.
		PrintWriter pout=response.getWriter();
		pout.print((status+"_"+reportId));
		pout.close();
		(ReportUtil.getInstance()).removeUserProperty(userId+"_freshReport");
	}
	/**
	 * Starts a fresh tabular report: the form's module, type and title are written into the
	 * designer, and the module's columns and the user's folders are published. The form title
	 * becomes both the report title and the report name.
	 */
	private void showDisplayColumns(Long userId,HttpServletRequest request,Locale locale,CustomReportHandlerForm customReportForm) throws Exception
	{
		Long moduleId=customReportForm.getModuleID();
		request.setAttribute("folder_names",(ReportUtil.getInstance()).getFolderNames(userId));
		CoreReportDesigner coreReportDesigner = DesignerObject.getDesignerObject(userId);
		// getModuleID().longValue() needs a module on the form; a null module throws here, and
		// handleRequest reports it.
		coreReportDesigner.setModuleID(new Long(customReportForm.getModuleID().longValue()));
		coreReportDesigner.setReportType(customReportForm.getReportType());
		coreReportDesigner.setReportTitle(customReportForm.getReportTitle());
		coreReportDesigner.setReportName(customReportForm.getReportTitle());

		request.setAttribute("display_columns",
		(ReportUtil.getInstance()).getAvailableModuleDisplayColumns(moduleId,locale).getRows("ReportColumnDetails"));
	}
	/**
	 * Renders the current report for printing by the stored "_reportType". Tabular and matrix
	 * reports use their preview generators with module "print_preview". Query reports export all
	 * pages under the title stored in "_reportTitle". A type matching none of the three leaves
	 * exportedFile null, and new File(null) then throws NullPointerException, which handleRequest
	 * reports.
	 */
	public void showPrintPreviewPage(Long userId,HttpServletRequest request,CustomReportHandlerForm customReportForm) throws Exception
	{
		Properties prop=(ReportUtil.getInstance()).getProperties(request,true);
		String exportedFile=null;
		// The type is read from the user properties, whereas export reads it from the designer.
		String report_type=(String)(ReportUtil.getInstance()).getUserReportProperties(userId+"_reportType");
		// String equals on a literal is used, so a null type simply matches no branch.
		if("Tabular Reports".equals(report_type))
		{
			prop.setProperty("module","print_preview");
			exportedFile=DesignerObject.getDesignerObject(userId).generateTabularReportPreview(prop);
		}
		else if("Matrix Reports".equals(report_type))
		{
			prop.setProperty("module","print_preview");
			exportedFile=DesignerObject.getDesignerObject(userId).generateMatrixReportPreview(prop);
		}
		else if("QTabular Reports".equals(report_type))
		{
			// For query reports, EXPORT_ALL_PAGES is set instead of the module key, so the preview
			// holds every page, not just the current one.
			prop.setProperty("EXPORT_ALL_PAGES","true");
			// Retrieve the report Title if it is a fresh Query report.
			exportedFile=DesignerObject.getDesignerObject(userId).generateSQLReport(request, (String)(ReportUtil.getInstance()).getUserReportProperties(userId+"_reportTitle"),true,prop);
		}
		// Only the file name is exposed to the page, not the full server path.
		request.setAttribute("report_file", new File(exportedFile).getName());
	}
	/**
	 * Draws the chart for the report in the designer. When report_id is given, that report's data
	 * is first loaded with fetchNarrowData. The method returns "graph_view" only when getChart
	 * reports success, otherwise null.
	 */
	private String showGraphView(Long userId,HttpServletRequest request,HttpServletResponse response,Locale locale) throws Exception
	{
		CoreReportDesigner coreReportDesigner = DesignerObject.getDesignerObject(userId);
		// Without report_id, the chart uses whatever report is already loaded in the user's
		// designer.
		if(request.getParameter("report_id")!=null){
			coreReportDesigner.fetchNarrowData(new Long(request.getParameter("report_id")),locale);
		}
		if(!coreReportDesigner.getChart(request,response))
			return  null;
		else
			return "graph_view";
	}
	/**
	 * Produces a file of the requested type and returns its path. XLS and CSV are checked first
	 * and rendered through the preview generators. Next, any other type for a query report goes to
	 * the designer's export. HTML and INLINEHTML use the tabular preview. Any remaining type goes
	 * to the designer's export.
	 */
	private String export(Long userId,HttpServletRequest request,CustomReportHandlerForm customReportForm) throws Exception
	{
		String file_type=request.getParameter("file_type");
		String exportedFile=null;
		String report_type=(DesignerObject.getDesignerObject(userId)).getReportType();
		// For XLS and CSV, the report type only picks the generator; an unknown report type falls
		// back to the tabular preview.
		if("XLS".equals(file_type) || "CSV".equals(file_type))
		{
			Properties properties = ReportUtil.getInstance().getProperties(request,true);
			if("XLS".equals(file_type)){
				String report_file=properties.getProperty("report_file");
				// replaceAll takes a regular expression, so the dot matches any character:
				// "r1.html" becomes "r1.xls". The "report_file" property must be present, or the
				// call throws.
				report_file=report_file.replaceAll(".html",".xls");
				properties.setProperty("report_file",report_file);
				properties.setProperty("report_type","XLS");
			}
			else{
				String report_file=properties.getProperty("report_file");
				report_file=report_file.replaceAll(".html",".csv");
				properties.setProperty("report_file",report_file);
				properties.setProperty("report_type","CSV");
			}
			String report_id=properties.getProperty("report_id");
			// The type string comes from the designer, so it reflects the last report loaded or
			// run for this user.
			if("Tabular Reports".equals(report_type))
			{
				exportedFile=DesignerObject.getDesignerObject(userId).generateTabularReportPreview(properties);
			}
			else if("Matrix Reports".equals(report_type))
			{
				exportedFile=DesignerObject.getDesignerObject(userId).generateMatrixReportPreview(properties);
			}
			else if("QTabular Reports".equals(report_type))
			{
				String reportTitle=DesignerObject.getDesignerObject(userId).getReportTitle();

				System.out.println("*********** reportTitle = "+reportTitle);

				// A report_id in the properties overrides the designer title with the saved
				// REPORT_TITLE, so an exported saved query keeps its stored title.
				if(report_id!=null){
					HashMap rpt_dt=(ReportUtil.getInstance()).getReportInformation(new Long(report_id));
					reportTitle=(String)rpt_dt.get("REPORT_TITLE");
				}
				properties.setProperty("EXPORT_ALL_PAGES","true");
				exportedFile=DesignerObject.getDesignerObject(userId).generateSQLReport(request, reportTitle,true,properties);
			}
			else
			{
				exportedFile=DesignerObject.getDesignerObject(userId).generateTabularReportPreview(properties);
			}
		}
		else if("QTabular Reports".equals(report_type)){
			// Query reports in any type other than XLS and CSV, including HTML, go to the
			// designer's export, ahead of the HTML branch.
			exportedFile=DesignerObject.getDesignerObject(userId).export(request.getParameter("file_type"));
		}
		else if("HTML".equals(file_type) || "INLINEHTML".equals(file_type))
		{
			// The properties are rebuilt from the request so that the HTML preview uses this
			// request's settings.
			Properties properties = ReportUtil.getInstance().getProperties(request,true);
			exportedFile=DesignerObject.getDesignerObject(userId).generateTabularReportPreview(properties);
		}
		else
		{
			// PDF and any other type fall through to the designer's export with the raw file_type
			// string.
			exportedFile=DesignerObject.getDesignerObject(userId).export(request.getParameter("file_type"));
		}
		return exportedFile;
	}
	/**
	 * Emails an exported report and prints "success" or the exception's message as the whole
	 * reply. INLINEHTML puts the file's text into the mail body after the message. Every other
	 * type sends the file as an attachment. A blank recipient is rejected before any mail work
	 * starts.
	 */
	public void sendMail(String exportedFile,HttpServletRequest request,HttpServletResponse response) throws Exception
	{
		String status="success";
		try
		{
			NotificationFactory nf=NotificationFactory.getInstance();
	        String to = request.getParameter("to");
	        String sub = request.getParameter("emailsubject");
	        String message = request.getParameter("Message");
	        String file_type=request.getParameter("file_type");
	        // The recipient is only checked for being blank; the address format is left to the
	        // notification layer.
	        if(to==null || to.trim().equals(""))
	        	throw new Exception("Invalid mail id");
	        sub = (sub == null)? "" :sub ;
	        message = (message == null)?"":message ;
			// For INLINEHTML, the file is read line by line and joined without line breaks, then
			// appended to the message after a "<br>", all sent as text/html.
			if("INLINEHTML".equals(file_type)) // send the mail as message
			{
				StringWriter sw= new StringWriter();
				// FileReader uses the platform default charset, so the HTML is decoded with that
				// charset.
				BufferedReader br=new BufferedReader(new FileReader(exportedFile));
				String line=br.readLine();
				while(line!=null)
				{
					sw.write(line);
					line=br.readLine();
				}
				// The null argument stands for the same position as in the attachment call below,
				// which adds the file list.
				nf.sendMailNotification(to,sub,message+"<br>"+sw.toString(),null,"text/html");
				sw.flush();
			}
			else  // send the exportedFile as attachment
			{
				// The attachment is sent from the exported path on disk.
				nf.sendMailNotification(to, sub, message, null,"text/html",new String[]{exportedFile});
			}
		}
		catch(Exception ex){
			ex.printStackTrace();
	     	status=ex.getMessage();
		}
		// The status is written whether or not the mail went out; a script reads it to show the
		// result.
		PrintWriter pout=response.getWriter();
		pout.print(status);
		pout.close();
	}
	/**
	 * Streams an exported file to the browser as a download. The name is the current time in
	 * milliseconds plus an extension for PDF, XLS, CSV or HTML. Any other type, such as
	 * INLINEHTML, gets no extension and no content type from this method.
	 */
	public void sendAttachement(String exportedFile,HttpServletRequest request,HttpServletResponse response) throws Exception
	{
		// A millisecond timestamp as the name means two downloads in the same millisecond get the
		// same name.
		String file_name=System.currentTimeMillis()+"";
		String file_type=request.getParameter("file_type");
		if("PDF".equals(file_type))
		{
			response.setContentType("application/pdf");
			file_name += ".pdf";
		}
		else if("XLS".equals(file_type))
		{
			response.setContentType("application/excel");
			file_name += ".xls";
		}
		else if("CSV".equals(file_type))
		{
			response.setContentType("text/csv");
			file_name += ".csv";
		}
		else if("HTML".equals(file_type))
		{
			response.setContentType("text/html");
			file_name += ".html";
		}
		// The whole file is read into one array before anything is written, so the content length
		// can be set exactly.
		byte[] bytes=null;
		File file=new File(exportedFile);
		InputStream is=new FileInputStream(file);
		long length=file.length();
		// A file longer than Integer.MAX_VALUE bytes cannot fit in one array. Only a console line
		// is printed and the response gets no body.
		if(length>Integer.MAX_VALUE)
		{
			System.out.println("File is too large to process");
		}
		else
		{
			bytes=new byte[(int)length];
			int offset=0;
			int numRead=0;
			// read may return fewer bytes than asked, so the loop keeps reading until the array is
			// full or read returns -1. A 1,000-byte file read as 600 then 400 ends with offset
			// 1000.
			while(offset<bytes.length && (numRead=is.read(bytes,offset,bytes.length-offset))>=0)
			{
				offset+=numRead;
			}
			// An early end of file leaves the array short; again only a console line is printed
			// and nothing is sent.
			if(offset < bytes.length)
			{
				System.out.println("File is too large to process");
			}
			else{
				is.close();
				response.setContentLength(bytes.length);
				// The disposition header asks the browser to save the file; the timestamp name is
				// not quoted, which is fine since it has no spaces.
				response.setHeader("Content-disposition","attachment; filename="+file_name);
				response.setHeader("Pragma","public");
				response.setHeader("Cache-Control","max-age=0");
				OutputStream outi = response.getOutputStream();
				outi.write(bytes);
				outi.close();
			}
		}
	}
	/**
	 * Prepares the filter tab from the designer's saved criteria and date filter. Date columns
	 * come from the module in the "_moduleID" property, while display columns come from the
	 * designer's module id.
	 */
	public void showCustomFilterPage(Long userId,Locale locale,HttpServletRequest request) throws Exception
	{
		// A null "_moduleID" is passed straight to getDateColumns; what it returns then depends on
		// ReportUtil.
		Long moduleId=(Long)((ReportUtil.getInstance()).getUserReportProperties(userId+"_moduleID"));
		request.setAttribute("date_columns",(ReportUtil.getInstance()).getDateColumns(moduleId,locale));

		CoreReportDesigner coreReportDesigner = DesignerObject.getDesignerObject(userId);
		request.setAttribute("criteria_details",coreReportDesigner.getCriteriaDetails());
		// for criteria display column.
		DataObject dObj=(ReportUtil.getInstance()).getAvailableModuleDisplayColumns(coreReportDesigner.getModuleID(),locale);
		request.setAttribute("display_columns",dObj.getRows("ReportColumnDetails"));

		// The date filter attributes are set only when the designer has a date column. A
		// "predefined" type publishes the named range; any other type publishes the from and to
		// dates.
		Long dateFilterColumn=coreReportDesigner.getDateFilterColumn();
		String filterType=coreReportDesigner.getPreDateFilterType();
		if(dateFilterColumn!=null){
			request.setAttribute("dateFilterColumn",new Long(coreReportDesigner.getDateFilterColumn().longValue()));
			if("predefined".equals(filterType))
				request.setAttribute("dateFilterType",coreReportDesigner.getDateFilterType());
			else
			{
				request.setAttribute("preFromDate",coreReportDesigner.getPreFromDate());
				request.setAttribute("preToDate",coreReportDesigner.getPreToDate());
			}
		}
		// The default applies only after the branch above. So a null type with a date column set
		// publishes preFromDate and preToDate, while preDateFilterType still reads "predefined".
		if(filterType==null)
			filterType="predefined";
		request.setAttribute("preDateFilterType",filterType);
	}
	/**
	 * Runs the matrix report the user is building, saved or fresh depending on "_reportId", and
	 * returns the incoming operation. Unlike showReportPage, a failure is written to the response
	 * through showErrorMessage and null is returned.
	 */
	public String generateMatrixReport(String operation,Long userId,HttpServletRequest request,HttpServletResponse response, CustomReportHandlerForm customReportForm)throws Exception
	{
		try
		{
			// The stored id chooses the path: the saved path applies the filter only when the
			// filter tab was sent, while the fresh path always applies it.
			Long reportId=(Long)((ReportUtil.getInstance()).getUserReportProperties(userId+"_reportId"));
			if(reportId == null){
				runFreshMatrixReport(userId,request,customReportForm);
			}
			else{
				runSavedMatrixReport(userId,request,customReportForm);
			}
			return operation;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			// The error is written to the response directly, so null tells the caller there is no
			// page to forward to.
			ReportUtil.getInstance().showErrorMessage(response,ex);
			return null;
		}
	}
	/**
	 * Fills the simple and advanced matrix setup pages with grouping, date and summary columns for
	 * the designer's module.
	 */
	private void showMatrixReportPage(Long userId,HttpServletRequest request,Locale locale) throws Exception
	{
		// Get category columns
		CoreReportDesigner coreReportDesigner = DesignerObject.getDesignerObject(userId);
		// The designer must already hold a module id; a null id throws here.
		Long moduleId=new Long(coreReportDesigner.getModuleID().longValue());

		request.setAttribute("group_columns",(ReportUtil.getInstance()).getGroupingColumns(moduleId,locale));
		//	Get Date Columns
		request.setAttribute("date_columns",(ReportUtil.getInstance()).getDateColumns(moduleId,locale));
		//	Get Summary Columns
		request.setAttribute("summary_columns",(ReportUtil.getInstance()).getSummaryColumns(null,moduleId,locale));
	}
	/**
	 * Fills the matrix setup page. A module on the form also sets the designer's module, name,
	 * title and type, as for a new report. Without one, the designer's existing module is kept.
	 */
	private void showGeneratedMatrixReportPage(Long userId,HttpServletRequest request,Locale locale,CustomReportHandlerForm customReportForm) throws Exception
	{
		CoreReportDesigner coreReportDesigner = DesignerObject.getDesignerObject(userId);
		Long moduleId=null;
		// A null form module means an edit in progress, so the designer keeps what editReport
		// loaded.
		if(customReportForm.getModuleID()!=null){
			moduleId=new Long(customReportForm.getModuleID().longValue());
			coreReportDesigner.setModuleID(moduleId);
			coreReportDesigner.setReportName(customReportForm.getReportTitle());
			coreReportDesigner.setReportTitle(customReportForm.getReportTitle());
			coreReportDesigner.setReportType(customReportForm.getReportType());
			request.setAttribute("reportName",customReportForm.getReportName());
		}
		else{
			moduleId=new Long(coreReportDesigner.getModuleID().longValue());
		}
		request.setAttribute("group_columns",(ReportUtil.getInstance()).getGroupingColumns(moduleId,locale));
		request.setAttribute("summary_columns",(ReportUtil.getInstance()).getSummaryColumns(null,moduleId,locale));
		request.setAttribute("date_columns",(ReportUtil.getInstance()).getDateColumns(moduleId,locale));
	}
	/**
	 * Opens a saved report for viewing. It clears the user's properties, stores report_id as
	 * "_reportId", and compiles the report by the "reportType" request parameter. A tabular report
	 * also publishes its page count, page 0 and the chart flag; a matrix report publishes only the
	 * file. Any other type publishes no report file.
	 */
	public void generateReport(Long userId,HttpServletRequest request)throws Exception
	{
		(ReportUtil.getInstance()).clearUserProperties(userId);
		String report_id=request.getParameter("report_id");
		CoreReportDesigner coreReportDesigner = DesignerObject.getDesignerObject(userId);
		(ReportUtil.getInstance()).setUserReportProperties(userId+"_reportId",new Long(request.getParameter("report_id")));
		// The properties are read after "_reportId" is stored, so anything getProperties takes
		// from the user properties already sees the new id.
		Properties properties = (ReportUtil.getInstance()).getProperties(request,false);
		// check the report type(tabular/matrix)
		String reportType=request.getParameter("reportType");
		// The type comes from the request here, not from the designer, so the caller must send the
		// matching "reportType".
		if("Tabular Reports".equals(reportType))
		{
			request.setAttribute("report_file", new File(coreReportDesigner.generateReportCompiledJasper(request, properties)).getName());
			request.setAttribute("TOTAL_PAGES",coreReportDesigner.getNumberOfPages());
			request.setAttribute("PAGE_INDEX", "0");
			request.setAttribute("graph_view_status", coreReportDesigner.isChartAvailable());
		}
		else if("Matrix Reports".equals(reportType))
		{
			request.setAttribute("report_file", new File(coreReportDesigner.generateMatrixReportCompiledJasper(request, properties)).getName());
		}
		(ReportUtil.getInstance()).showUserReportProperties();
		request.setAttribute("reportTypeId",(ReportUtil.getInstance()).getReportTypeId(coreReportDesigner.getReportType(), coreReportDesigner.getMatrixReportType()));
			// The folder is looked up from the raw report_id string. The one-element array selects
			// the String[] overload of getFolderNames to fetch just that folder.
			String folderid=(ReportUtil.getInstance()).getFolderID(report_id);
			String[] folderids={""};
			folderids[0]=folderid;
			request.setAttribute("folderDetails",(ReportUtil.getInstance()).getFolderNames(folderids));

	}
	/**
	 * Prepares the grouping tab: grouping columns for the module stored in "_moduleID", plus the
	 * designer's current group and sort columns.
	 */
	public void showTabularGroupColumnPage(Long userId,Locale locale,HttpServletRequest request)throws Exception
	{
		Long moduleId=(Long)((ReportUtil.getInstance()).getUserReportProperties(userId+"_moduleID"));
		request.setAttribute("group_columns",(ReportUtil.getInstance()).getGroupingColumns(moduleId,locale));
		//retrieve grouping and ordering column
		CoreReportDesigner coreReportDesigner = DesignerObject.getDesignerObject(userId);
		request.setAttribute("selectedGroupColumn",coreReportDesigner.getTabularGroupColumn());
		request.setAttribute("selectedSortColumns",coreReportDesigner.getTabularOrder());
	}
	/**
	 * Prepares the summary tab. The five checkbox lists (count, sum, min, max, average) come from
	 * the submitted form, or from the designer when "loadSummaryColumn" is present. The summary
	 * column list is narrowed by the posted "displayColumnList".
	 */
	public void showSummaryColumnsPage(Locale locale,Long userId,HttpServletRequest request,CustomReportHandlerForm customReportForm)throws Exception
	{
		Long moduleId=(Long)(ReportUtil.getInstance().getUserReportProperties(userId+"_moduleID"));
		String[] dispCols = request.getParameterValues("displayColumnList");
		// Without loadSummaryColumn, the page is redrawn from what the user just posted; with it,
		// the page shows what the designer holds for the loaded report.
		if(request.getParameter("loadSummaryColumn")==null)
		{
			request.setAttribute("cnt",convertToArrayList(customReportForm.getCount()));
			request.setAttribute("sum",convertToArrayList(customReportForm.getSum()));
			request.setAttribute("min",convertToArrayList(customReportForm.getMin()));
			request.setAttribute("max",convertToArrayList(customReportForm.getMax()));
			request.setAttribute("avg",convertToArrayList(customReportForm.getAverage()));
		}
		else
		{
			// Each array is copied through convertToArrayList, so a null selection yields a null
			// attribute, which the servlet API treats as removing it.
			CoreReportDesigner coreReportDesigner = DesignerObject.getDesignerObject(userId);
			request.setAttribute("cnt",convertToArrayList(coreReportDesigner.getCountColumns()));
			request.setAttribute("sum",convertToArrayList(coreReportDesigner.getSumColumns()));
			request.setAttribute("min",convertToArrayList(coreReportDesigner.getMinColumns()));
			request.setAttribute("max",convertToArrayList(coreReportDesigner.getMaxColumns()));
			request.setAttribute("avg",convertToArrayList(coreReportDesigner.getAvgColumns()));
		}
		//get Summary columns
		request.setAttribute("summary_columns",(ReportUtil.getInstance()).getSummaryColumns(dispCols,moduleId,locale));
	}
	/**
	 * Prepares the chart tab. The offered chart types depend on the posted display columns, and
	 * grouping, date and numeric columns come from the module stored in "_moduleID". With
	 * "loadGraphDetails" present, the designer's saved chart settings are published too.
	 */
	public void showTabularGraphPage(Long userId,HttpServletRequest request,Locale locale)throws Exception
	{
		ReportUtil util=ReportUtil.getInstance();
		Long moduleId=(Long)(util.getUserReportProperties(userId+"_moduleID"));
		String[] displayCols = request.getParameterValues("displayColumnList");
		Long[] removeCharts=null;
		// When any display column is a date column, ids 10, 11 and 12 are removed from the
		// choices.
		if(util.isDateColumnPresent(displayCols,moduleId,locale))
			removeCharts=new Long[]{new Long(10),new Long(11),new Long(12)};// remove line,time and area chart
		else if(displayCols!=null)
		{
		        // Without a date column, the list is searched for the ids "1" or "301"; if neither
		        // is present, only chart 11 is removed. For example, ["5","301"] removes nothing
		        // and ["5","7"] removes 11.
		        boolean isRequestId=false;
			int len=displayCols.length;
	                for(int i=0;i<len;i++)
			{
	        	        // String.equals is used, so the ids must match exactly as posted, with no
	        	        // spaces.
	        	        if(displayCols[i].equals("1") || displayCols[i].equals("301"))
                        	{
                                        isRequestId=true;
                                        break;
	                        }
                	}
                	// A null display list skips this check, leaving removeCharts null, and no
                	// chart type is removed by this method.
                	if(isRequestId==false)
			        removeCharts=new Long[]{new Long(11)};// remove time chart
	        }
		// getChartTypes is static, and its result is read as the ReportChartTypes rows.
		request.setAttribute("chartTypes",ReportUtil.getChartTypes(removeCharts).getRows("ReportChartTypes"));
		request.setAttribute("columns",util.getGroupingColumns(moduleId,locale));
		request.setAttribute("date_columns",util.getDateColumns(moduleId,locale));
		request.setAttribute("long_columns", util.getLongColumns(moduleId,locale));
		// The saved settings are loaded only on request, so a fresh report starts the chart tab
		// empty.
		if(request.getParameter("loadGraphDetails")!=null)
		{
			CoreReportDesigner coreReportDesigner = DesignerObject.getDesignerObject(userId);
			request.setAttribute("chartProperties",coreReportDesigner.getChartProperties());
		}
	}
	/**
	 * Publishes the SQL text of the current report as "report_query". With "queryreport", it shows
	 * the query stored by the query editor. Without "freshreport", it rebuilds the query from the
	 * saved report in the designer. With "freshreport", it shows the "_query" property. Any
	 * failure becomes a readable message in the same attribute.
	 */
	public void  showReportSQLQueryPage(Long userId,HttpServletRequest request,Locale locale,CustomReportHandlerForm customReportForm)throws Exception
	{
        try{
			ReportUtil util= ReportUtil.getInstance();
			// "_qreport_query" is set by showSQLQueryEditorPage, so this branch shows the text the
			// user typed.
			if(request.getParameter("queryreport")!=null)
			{
				 request.setAttribute("report_query", util.getUserReportProperties(userId+"_qreport_query"));
			}
			else if(request.getParameter("freshreport")==null)
			{
			   	// The designer keeps its date format during this rebuild, and all data for the
			   	// stored report id is loaded. With no "_reportId", null is passed.
			   	CoreReportDesigner coreReportDesigner = DesignerObject.getDesignerObject(userId);
			   	coreReportDesigner.setRetainDateFormat(true);
	            Long  reportId=null;
	            if(util.getUserReportProperties(userId+"_reportId")!=null)
	                reportId=new Long(util.getUserReportProperties(userId+"_reportId").toString());
	            coreReportDesigner.fetchAllData(reportId,locale);
                 String query=coreReportDesigner.getQuery(locale,false).get("report_query").toString();
                 // Predefined date ranges are replaced with concrete dates only when the form's
                 // filter type is "predefined"; other queries are shown as built.
                 if("predefined".equals(customReportForm.getPreDateFilterType()))
                    query=util.replaceDate(query,util,userId);
                 request.setAttribute("report_query",query);
			}
			else
			{
                // A fresh report always has its dates replaced. A null "_query" goes straight into
                // replaceDate, and any exception falls to the catch below.
                request.setAttribute("report_query", util.replaceDate((String)util.getUserReportProperties(userId+"_query"),util,userId));
			}
		}
		catch(Exception ex){
			// The message is shown where the query would be, so the page renders either way.
			request.setAttribute("report_query","Unable to show the SQL query"+" : "+ex.getMessage());
		}
	}
	/**
	 * Prints the modules available for the posted report type as the whole reply, for a script to
	 * read.
	 */
	public void setAvailableReportModules(HttpServletResponse response,HttpServletRequest request)throws Exception
	{
		PrintWriter pout=response.getWriter();
		pout.print((ReportUtil.getInstance()).getAvailableModules(request.getParameter("report_type")));
		pout.close();
	}

	/**
	 * Switches the report list view. The view name maps to the filter ReportUtil expects:
	 * "all_query_reports" maps to "2" and "all_reports" maps to null. Any other name is passed on
	 * as given, and the forward stays "failure". The schedule view returns before any state is
	 * touched.
	 */
	private String changeReportListView(Long userId,HttpServletRequest request)throws Exception
	{
		String viewName=request.getParameter("filterView");
		String forward="failure";
		request.setAttribute("filterView",viewName);
		// The original view name is published before it is rewritten, so the page sees the name
		// the user picked, not the "2" or null filter.
		if("all_query_reports".equals(viewName)){
			forward="reportlistview";
			viewName="2";
		}
		else if("all_schedule_reports".equals(viewName))
		{
			// This early return skips the clear below, so the user's stored report state survives
			// a switch to the schedule page.
			return "schedulepage";
		}
			else if("all_reports".equals(viewName))
		{
						// A null view name asks ReportUtil for all reports, the same filter
						// handleRequest uses for its home view.
						forward="reportlistview";
						viewName=null;
		}
		(ReportUtil.getInstance()).clearUserProperties(userId);
		Long folderId=null;
		// A folder id narrows the list, and the folder's own details are published; a non-numeric
		// value throws NumberFormatException.
		if(request.getParameter("folder_id")!=null){
			folderId=new Long(request.getParameter("folder_id"));
			String[] folderids={""};
			folderids[0]=folderId.toString();
			request.setAttribute("selectedfolder",(ReportUtil.getInstance()).getFolderNames(folderids));
		}
		// The list is built after the clear, so it does not depend on any report the user had
		// open.
		request.setAttribute("report_home_view",
		(ReportUtil.getInstance()).getReportFolderDetails(viewName,folderId,userId));
		return forward;
	}
	/**
	 * Prints the absolute range of a named date filter as "yyyy-MM-dd#yyyy-MM-dd". The type name
	 * is lower-cased with spaces turned into underscores before the lookup, so "A B" becomes
	 * "a_b".
	 */
	public void setAbsoluteDate(String filterId,PrintWriter pout)throws Exception
	{
		String filter_type=(ReportUtil.getInstance()).getDateFilterTypeName(filterId);
		// The list must hold at least two entries, start then end, each a millisecond count as
		// text.
		ArrayList ht=(ReportUtil.getInstance()).getFromToDate(filter_type.toLowerCase().replaceAll(" ", "_"));
		SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd");
		// SimpleDateFormat uses the JVM's default time zone, so the printed day can shift with the
		// server's zone.
		pout.print(df.format(new Date(Long.parseLong(ht.get(0).toString()))));
		pout.print("#"+df.format(new Date(Long.parseLong(ht.get(1).toString()))));
		pout.close();
	}
	/**
	 * Prints the data type of a column for the filter input, for a script to read.
	 */
	public void setInputType(String colId,PrintWriter pout) throws Exception
	{
		String type=(ReportUtil.getInstance()).getColumnType(colId);
		// Columns typed "javax.lang.Text" are reported as plain strings, so the client builds a
		// text input for them.
		if("javax.lang.Text".equals(type))
			type="java.lang.String";
		pout.print(type);
		pout.close();
	}
	/**
	 * Prepares the value picker used by the filter tab. Choosable values are published only when
	 * the column's pick status is the string "true"; the column's type, display name and the
	 * caller's text field index are always published.
	 */
	public void setDataPickerFilter(HttpServletRequest request)throws Exception
	{
		String column_id=request.getParameter("column_id");
		// The comparison is against the string "true", so a Boolean status or a null lookup counts
		// as no pick list.
		if("true".equals((ReportUtil.getInstance()).getPickStatus(column_id)))
		{
			request.setAttribute("col_data",(ReportUtil.getInstance()).getColumnData(column_id));
		}
		// column_id must be numeric: Long.parseLong throws on null or text, and handleRequest then
		// reports the error.
		Hashtable hash=(ReportUtil.getInstance()).getColumnDetails(new Long(Long.parseLong(column_id)));
		request.setAttribute("column_type",hash.get("DATA_TYPE"));
		request.setAttribute("display_name",hash.get("DISPLAY_NAME"));
		request.setAttribute("text_field_index",request.getParameter("text_field_index"));
	}

	// Populate the criterias for the selected column
	private void getCriteriaOperatorForColumn(ResourceBundle bnd,String columnId, HttpServletResponse response)throws Exception
	{
		// The criteria for the column are written straight to the response as XML. Content type
		// and charset are set first, and the method returns nothing, so handleRequest returns
		// null.
		DataObject dObj=(ReportUtil.getInstance()).getCriterias(bnd,columnId);
		response.setContentType("text/xml");
		response.setCharacterEncoding("UTF-8");
		Do2XmlConverter.transform(dObj,response.getOutputStream(),"data",true);
	}

	/**
	 * Prepares the pick list page like setDataPickerFilter, but maps "javax.lang.Text" to
	 * "java.lang.String" and passes "row_index" instead of "text_field_index". The column details
	 * must include DATA_TYPE, since toString is called on it.
	 */
	public void showPickListPage(HttpServletRequest request)throws Exception
	{
		String column_id=request.getParameter("column_id");
		if("true".equals((ReportUtil.getInstance()).getPickStatus(column_id)))
		{
			request.setAttribute("col_data",(ReportUtil.getInstance()).getColumnData(column_id));
		}
		Hashtable hash=(ReportUtil.getInstance()).getColumnDetails(new Long(Long.parseLong(column_id)));

		// Text columns are presented as plain strings.
		if("javax.lang.Text".equals(hash.get("DATA_TYPE").toString())){
			// The Text type is mapped so that the picker treats such columns like any string
			// column.
			request.setAttribute("column_type","java.lang.String");
		}
		else
			request.setAttribute("column_type",hash.get("DATA_TYPE"));
		request.setAttribute("display_name",hash.get("DISPLAY_NAME"));
		request.setAttribute("row_index",request.getParameter("row_index"));
	}
	/**
	 * Saves the folder dialog. When the caller may modify and a folderId is posted, that folder is
	 * updated. In every other case a new folder is created, even when a folderId is sent without
	 * modify rights. Errors go to the "error" attribute, and the folder table is republished
	 * either way.
	 */
	private void updateReportFolder(HttpServletRequest request,Long userId,Boolean canModify)throws Exception
	{
		try
		{
			// canModify is a Boolean, unboxed here; the null check on folderId comes first, so a
			// missing id goes to the create branch without unboxing.
			if(request.getParameter("folderId")!=null && canModify){
				Long folderId=new Long(request.getParameter("folderId"));
				String folderName=request.getParameter("folderName");
				String folderDesc=request.getParameter("folderDesc");
				(ReportUtil.getInstance()).updateFolder(folderId,folderName,folderDesc,userId);
			}
			else{
					// The create branch reads the same name and description parameters as the
					// update branch.
					String folderName=request.getParameter("folderName");
					String folderDesc=request.getParameter("folderDesc");
					(ReportUtil.getInstance()).createNewFolder(folderName,folderDesc,userId);
			}
		}
		catch(Exception ex)
		{
			// The exception is kept on the request, so the folder page can show it next to the
			// refreshed list.
			ex.printStackTrace();
			request.setAttribute("error",ex.getMessage());
		}
		// The table is reloaded after the change, so the page lists the folder as it now stands.
		CVTableModel fcvd = (ReportUtil.getInstance()).getFolderCVDetails(userId);
                request.setAttribute("foldercvdetails", fcvd);
	}
	/**
	 * Creates a folder from the folder_name and folder_desc parameters and prints
	 * createNewFolder's result as the whole reply.
	 */
	private void createReportFolder(HttpServletRequest request,HttpServletResponse response,Long userId)throws Exception
	{
		String folder_name=request.getParameter("folder_name");
		String folder_desc=request.getParameter("folder_desc");
		PrintWriter pout=response.getWriter();
		// Whatever createNewFolder returns is printed through its string form.
		pout.print((ReportUtil.getInstance()).createNewFolder(folder_name,folder_desc,userId));
		pout.close();
	}
	/**
	 * Prints the description of the given folder as the whole reply.
	 */
	private void setReportFolderDescription(PrintWriter pout,String folderId)throws Exception
	{
		pout.print((ReportUtil.getInstance()).getFolderDescription(folderId));
		pout.close();
	}
	/**
	 * Opens the SQL query editor. It clears the user's properties, keeps a posted query under
	 * "_qreport_query" for the "show_query" page, and lists modules with no parent filter.
	 */
	private void showSQLQueryEditorPage(Long userId,HttpServletRequest request)throws Exception
	{
		String query=request.getParameter("query");
		(ReportUtil.getInstance()).clearUserProperties(userId);
		// With no query posted, nothing is stored, so the editor starts empty.
		if(query!=null)
		{
			(ReportUtil.getInstance()).setUserReportProperties(userId+"_qreport_query",query);
		}
		// The null parent id passed here sets which modules the editor offers; the other pages use
		// getModuleNames instead.
		request.setAttribute("module_names",(ReportUtil.getInstance()).getModuleNamesBasedOnParentId(null));
	}
	/**
	 * Answers the query editor with the columns of a posted SQL query as XML. A successful call
	 * gives a status of success followed by one columns element per column, each with its index,
	 * name and type. If getSQLColumns throws, the XML carries only an error status holding the
	 * exception message.
	 */
	private void setSQLSelectColumns(HttpServletRequest request,HttpServletResponse response) throws Exception
	{
		StringBuffer buff=new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		try
		{
			buff.append("<data>");
			// getSQLColumns runs before the success status is appended, so a failing query yields
			// only the error status.
			ArrayList sql_columns=ReportUtil.getSQLColumns(request.getParameter("query"));
			buff.append("<status>success</status>");
			// Each element is built by string concatenation. Column 1 named Subject of type
			// java.lang.String becomes <columns index="1" name="Subject"
			// type="java.lang.String"/>.
			String chartStartTag="<charts index=\"",startTag="<columns index=\"";
			String attribute1="\" name=\"",attribute2="\" type=\"",endTag="\"/>";
			int size=sql_columns.size();
			ColumnData cd=null;
			boolean isDateColumnPresent=false;
			for(int i=0;i<size;i++)
			{
				cd=(ColumnData)sql_columns.get(i);
				// Names and types are inserted as returned, so characters such as quotes or
				// ampersands pass into the XML unchanged.
				buff.append(startTag+cd.COLUMN_INDEX+attribute1+cd.DISPLAY_NAME+attribute2+cd.DATA_TYPE+endTag);
				// DATA_TYPE must be non-null; a null type throws inside the loop, and the catch
				// then appends an error status after the success one.
				if(cd.DATA_TYPE.equals("java.util.Date") || cd.DATA_TYPE.equals("java.sql.Timestamp"))
					isDateColumnPresent=true;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// A null exception message is printed as "null" inside the status element.
			buff.append("<status>"+e.getMessage()+"</status>");
		}
		// The closing tag is appended after the try, so the reply is always one complete data
		// element.
		buff.append("</data>");
		response.setContentType("text/xml");
		response.setCharacterEncoding("UTF-8");
		PrintWriter pout=response.getWriter();
		pout.print(buff.toString());
		pout.close();
	}

	/**
	 * Prepares the edit-folder dialog. Only with modify rights and a posted folderId is the
	 * folder's name and description loaded; otherwise the dialog opens empty, as for a new folder.
	 */
	private void showReportFolderPage(HttpServletRequest request,Locale locale,Boolean canModify)throws Exception
	{
		if(request.getParameter("folderId")!=null && canModify){
			Long folderId=new Long(request.getParameter("folderId"));
			// The details list is read by position: index 0 is the folder name and index 1 its
			// description.
			ArrayList folderDetails=(ReportUtil.getInstance()).getFolderDetails(folderId,locale);
			request.setAttribute("folderId",folderId);
			request.setAttribute("folderName",folderDetails.get(0));
			request.setAttribute("folderDesc",folderDetails.get(1));
		}
	}
	/**
	 * Deletes a folder, keeping any error as the "error" attribute, and always republishes the
	 * user's folder table.
	 */
	private void deleteReportFolder(HttpServletRequest request,Long userId)throws Exception
	{
		try
		{
			(ReportUtil.getInstance()).deleteReportFolder(new Long(request.getParameter("folder_id")),userId);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			request.setAttribute("error",ex.getMessage());
		}
		// The table is loaded after the delete attempt, so it shows the result whether or not the
		// delete worked.
		CVTableModel fcvd = (ReportUtil.getInstance()).getFolderCVDetails(userId);
                request.setAttribute("foldercvdetails", fcvd);
	}
	/**
	 * Prints whether the user may delete the report, as the whole reply.
	 */
	private void checkDeletePermission(PrintWriter pout,Long reportId,Long userId)throws Exception
	{
		pout.print((ReportUtil.getInstance()).canDeleteReport(reportId,userId));
		pout.close();
	}
	/**
	 * Deletes a report and prints its id on success, or "false" when ReportUtil reports failure.
	 */
	public void deleteReport(PrintWriter pout,Long reportId,Long userId)throws Exception
	{
		// The boolean result alone picks the reply; an exception escapes to handleRequest's error
		// handler.
		if((ReportUtil.getInstance()).deleteReport(userId,reportId,true))
		{
			pout.print(reportId);
		}
		else
		{
			// The Boolean prints as the text "false", which the client can tell apart from a
			// numeric id.
			pout.print(new Boolean(false));
		}
		pout.close();
	}

	/**
	 * Runs a query report and prepares the report page. Without a "query" parameter, it clears
	 * state, loads the saved query report (or -1) and renders it under its own title. With one, it
	 * renders the posted query under the form title, storing that title as "_reportTitle" for
	 * print preview and setting "_freshReport". Either way the designer ends up typed "QTabular
	 * Reports" with report type id 2.
	 */
	public void runSQLQueryReport(HttpServletRequest request,Long userId,CustomReportHandlerForm customReportForm,Locale locale) throws Exception{
		ReportUtil util=ReportUtil.getInstance();
		CoreReportDesigner coreReportDesigner = DesignerObject.getDesignerObject(userId);
		String report_file=null;
		Properties properties= util.getProperties(request,false);
		// The presence of the "query" parameter, not of report_id, decides between rerunning a
		// saved query and running new text.
		if(request.getParameter("query")==null)
		{
			// Only the saved-report path clears the user's properties; the fresh path keeps
			// earlier state, such as the stored query text.
			util.clearUserProperties(userId);
			Long reportId=new Long(-1);
			if(request.getParameter("report_id")!=null){
				reportId=new Long(request.getParameter("report_id"));
			}
			// With no report_id, -1 is passed to editQReport; that value is never stored as
			// "_reportId".
			coreReportDesigner.editQReport(reportId,locale);
			// The title comes from the report just loaded, and true is passed as it is for every
			// generateSQLReport call shown here.
			report_file=coreReportDesigner.generateSQLReport(request,coreReportDesigner.getReportTitle(),true,properties);
			request.setAttribute("report_file", new File(report_file).getName());
			request.setAttribute("TOTAL_PAGES", coreReportDesigner.getQNumberOfPages());
			request.setAttribute("PAGE_INDEX", "0");
			// "_reportId" is stored only for a real saved report, so later saves of a new query
			// create a new report.
			if(request.getParameter("report_id")!=null)
				util.setUserReportProperties(userId+"_reportId",reportId);
			request.setAttribute("module_id", customReportForm.getModuleID());
		}
		else
		{
			(ReportUtil.getInstance()).setUserReportProperties(userId+"_reportTitle",customReportForm.getReportTitle());
			// The title is stored first, so print preview can find it in "_reportTitle" without
			// the form.
			report_file=coreReportDesigner.generateSQLReport(request,customReportForm.getReportTitle(),true,properties);
			request.setAttribute("report_file", new File(report_file).getName());
			request.setAttribute("TOTAL_PAGES", coreReportDesigner.getQNumberOfPages());
			request.setAttribute("PAGE_INDEX", "0");
			(ReportUtil.getInstance()).setUserReportProperties(userId+"_freshReport",new Boolean(true));
		}
		// The type is set after generation, so export and paging route this report down the
		// query-report branches.
		coreReportDesigner.setReportType("QTabular Reports");
		request.setAttribute("module_names",util.getModuleNames());
		// The report type id is fixed at 2 here instead of being looked up as generateReport does.
		request.setAttribute("reportTypeId",new Integer(2));
		String report_id=request.getParameter("report_id");
		// report_id may be null on the fresh path; that value is passed to getFolderID unchanged.
		String folderid=util.getFolderID(report_id);
		String[] folderids={""};
		folderids[0]=folderid;
		request.setAttribute("folderDetails",util.getFolderNames(folderids));
	}

	/**
	 * Grants every permission and shows every optional section: each flag is passed as true.
	 */
	public String handleRequest(String operation,Locale locale,Long userId,HttpServletRequest request,HttpServletResponse response,CustomReportHandlerForm customReportForm,ResourceBundle bnd)throws Exception
	{
		return handleRequest(operation,  locale,  userId,  request,  response,  customReportForm, bnd, Boolean.TRUE,Boolean.TRUE,Boolean.TRUE,Boolean.TRUE, Boolean.TRUE,Boolean.TRUE,Boolean.TRUE);
	}

	/**
	 * Keeps the caller's four permission flags and custom-settings flag, and turns on the
	 * query-report and folder-management sections.
	 */
	public String handleRequest(String operation,Locale locale,Long userId,HttpServletRequest request,HttpServletResponse response,CustomReportHandlerForm customReportForm,ResourceBundle bnd, Boolean canView,Boolean canCreate,Boolean canModify,Boolean canDelete, boolean showCustomSettings)throws Exception
	{
		return handleRequest(operation,  locale,  userId,  request,  response,  customReportForm, bnd, canView,canCreate,canModify,canDelete, showCustomSettings,Boolean.TRUE,Boolean.TRUE);
	}

	/**
	 * Dispatches one operation. The first branch whose name matches and whose permission holds
	 * wins. Branches return a forward name, or null when they answered through the response or
	 * failed. Operations such as geti18nkey, get_abs_date, get_criteria_operator, get_input_type
	 * and datapickerFilter run without a permission check. A missing or denied operation clears
	 * the user's state, loads the report home view and returns "failure". The finally block stores
	 * the user's role flags on every exit, including early returns.
	 */
	public String handleRequest(String operation,Locale locale,Long userId,HttpServletRequest request,HttpServletResponse response,CustomReportHandlerForm customReportForm,ResourceBundle bnd, Boolean canView,Boolean canCreate,Boolean canModify,Boolean canDelete, boolean showCustomSettings,boolean showQueryReport, boolean showManageFolder)throws Exception
	{
		ReportUtil util=ReportUtil.getInstance();
		// Each operation name is printed to standard output before dispatch.
		System.out.println(" operation = "+operation);
		try
		{
			// The Boolean flags unbox inside the try; a null flag throws there and is reported
			// through showErrorMessage like any other failure.
			if("start_page".equals(operation) && canCreate){
				(this).showReportMainPage(request,customReportForm,userId);
				return operation;
			}
			else if("geti18nkey".equals(operation)){
				(this).seti18nString(bnd,request,response);
				return null;
			}
			else if("show_folder_details".equals(operation) && canView){
				(this).setReportFolderDetails(userId,request);
				return operation;
			}
			else if("show_report_page".equals(operation) && canView){
				(this).showReportPage(userId,request,customReportForm);
				return operation;
			}
			else if("generate_next_report_page".equals(operation) && canView)
			{
				(this).generateNextPage(userId,request);
				operation="show_report_page";
				return operation;
			}
			else if("custom_settings".equals(operation) && canView)
			{
				(this).setReportSettings(request);
				return operation;
			}
			else if("update_custom_settings".equals(operation) && canView)
			{
				(this).updateCustomSettings(request,response);
				return null;
			}
			else if("edit_qreport".equals(operation) && canModify)
			{
				(this).editSQLQueryReport(request,userId,locale);
				operation="show_query_editor";
				return operation;
			}
			else if("edit_report".equals(operation) && canModify){
				// editReport may return "show_input_page", "show_matrix_page" or "edit_report",
				// depending on the loaded report's type.
				return (this).editReport(operation,request,userId,locale);
			}
			else if("save_report".equals(operation) && (canCreate || canModify)){
				(this).showReportSavePage(request,userId);
				return operation;
			}
			else if("duplicate_report".equals(operation) && canCreate){
				(this).showDuplicateReportPage(request,userId);
				// The duplicate dialog reuses the save page; the attributes set by
				// showDuplicateReportPage mark it as a copy.
				return "save_report";
			}
			else if("create_duplicate_report".equals(operation) && canCreate){
				(this).createDuplicateReport(request,response,userId);
				return null;
			}
			else if("save_report_as".equals(operation) && (canCreate || canModify)){
				(this).saveReport(userId,request,response);
				return null;
			}
			else if("show_input_page".equals(operation) && canView){
				(this).showDisplayColumns(userId,request,locale,customReportForm);
				return operation;
			}
			else if("print_preview".equals(operation) && canView){
				(this).showPrintPreviewPage(userId,request,customReportForm);
				return operation;
			}
			else if("graph_view".equals(operation) && canView){
				// A null from showGraphView passes through, so a chart that could not be drawn
				// yields no forward.
				return (this).showGraphView(userId,request,response,locale);

			}
			else if("export".equals(operation) && canView){
				// Export and the download share one request: the file is generated first, then
				// streamed back as an attachment.
				String exportedFile=(this).export(userId,request,customReportForm);
				(this).sendAttachement(exportedFile,request,response);
				return null;
			}
			else if("emailthisreport".equals(operation) && canView){
				// Email reuses the same export step, so an emailed report has the same content as
				// a downloaded one.
				String exportedFile=(this).export(userId,request,customReportForm);
				(this).sendMail(exportedFile,request,response);
				return null;
			}
			else if("show_filter_page".equals(operation) && canView){
				(this).showCustomFilterPage(userId,locale,request);
				return operation;
			}
			else if("generate_matrix_report".equals(operation) && canView){
				return (this).generateMatrixReport(operation,userId,request,response,customReportForm);
			}
			else if(("show_advmatrix_page".equals(operation) || "show_simplematrix_page".equals(operation)) && canView){
				(this).showMatrixReportPage(userId,request,locale);
				return operation;
			}
			else if("show_matrix_page".equals(operation) && canView){
				(this).showGeneratedMatrixReportPage(userId,request,locale,customReportForm);
				return operation;
			}
			else if("generate_report".equals(operation) && canView){
				(this).generateReport(userId,request);
				operation="show_report_page";
				return operation;
			}
			else if("show_grouping_page".equals(operation) && canView){
				(this).showTabularGroupColumnPage(userId,locale,request);
				return operation;
			}
			else if("show_summary_page".equals(operation) && canView){
				(this).showSummaryColumnsPage(locale,userId,request,customReportForm);
				return operation;
			}
			else if("show_graph_page".equals(operation) && canView)
			{
				(this).showTabularGraphPage(userId,request,locale);
				return operation;
			}
			else if("show_query".equals(operation) && canView){
				(this).showReportSQLQueryPage(userId,request,locale,customReportForm);
				return operation;
			}
			else if("get_available_module".equals(operation) && canView){
				(this).setAvailableReportModules(response,request);
				return null;
			}
			else if("change_view".equals(operation) && canView){
				return (this).changeReportListView(userId,request);
			}

			else if("get_abs_date".equals(operation)){
				(this).setAbsoluteDate(request.getParameter("filter_id"),response.getWriter());
				// The writer is obtained here and closed inside setAbsoluteDate, so nothing else
				// can be written to this response.
				return null;
			}
			else if("get_criteria_operator".equals(operation)){
				(this).getCriteriaOperatorForColumn(bnd,request.getParameter("column_id"),response);
				return null;
			}

			else if("datapicker".equals(operation) && canView){
				(this).showPickListPage(request);
				return operation;
			}
			else if("update_folder".equals(operation) && (canCreate || canModify))
			{
				(this).updateReportFolder(request,userId,canModify);
				// After a folder save, the folder list page is shown; its table was already
				// reloaded by updateReportFolder.
				return "show_folder_details";
			}
			else if("create_new_folder".equals(operation) && canCreate)
			{
				(this).createReportFolder(request,response,userId);
				return null;
			}
			else if("get_folder_desc".equals(operation) && canView)
			{
				(this).setReportFolderDescription(response.getWriter(),request.getParameter("folder_id"));
				return null;
			}
			else if("show_query_editor".equals(operation) && canCreate)
			{
				(this).showSQLQueryEditorPage(userId,request);
				return operation;
			}
			else if("get_sql_columns".equals(operation) && (canModify || canCreate)){
				(this).setSQLSelectColumns(request,response);
				return null;
			}
			else if("edit_folder".equals(operation) && (canModify || canCreate)){
				(this).showReportFolderPage(request,locale,canModify);
				return operation;
			}
			else if("delete_folder".equals(operation) && canDelete){
				(this).deleteReportFolder(request,userId);
				return "show_folder_details";
			}
			else if("can_delete".equals(operation) && canDelete)
			{
				(this).checkDeletePermission(response.getWriter(),new Long(request.getParameter("report_id")),userId);
				return null;
			}
			else if("delete_report".equals(operation) && canDelete)
			{
				(this).deleteReport(response.getWriter(),new Long(request.getParameter("report_id")),userId);
				return null;
			}
			else if("run_query_editor_query".equals(operation) && canView)
			{
				// Query-run errors are caught here, not by the outer catch. The error goes to
				// showErrorMessage with false, and the report page is still returned.
				try{
					(this).runSQLQueryReport(request,userId,customReportForm,locale);
					return "show_report_page";
				}
				catch(Exception msg){
					// Unlike the outer handler, this path keeps a forward, so the report page
					// renders around the message.
					util.showErrorMessage(response,msg,false);
					return "show_report_page";
				}
			}
			else if("get_input_type".equals(operation)){
				(this).setInputType(request.getParameter("column_id"),response.getWriter());
				return null;
			}
			else if("datapickerFilter".equals(operation)){
				(this).setDataPickerFilter(request);
				return operation;
			}
			 else // Unknown or unpermitted operation
			 {
			 	// Clears state for an unknown or denied operation; control then reaches the
			 	// home-view code below.
			 	util.clearUserProperties(userId);
			 	request.setAttribute("folder_names",util.getFolderNames(userId));
			 }
			 }
			 catch(Exception ex){
			 	// Any failure in a branch ends here: the trace goes to standard error, the error
			 	// is written to the response, and null stops the forward.
			 	ex.printStackTrace();
			 	util.showErrorMessage(response,ex);
			 	return null;
			 }
			 finally
			 {
				// The finally block runs before every return above, so the user's role is recorded
				// whatever branch ran.
				util.setUserRole(userId,canView,canCreate,canModify,canDelete,showCustomSettings,showQueryReport, showManageFolder);
			 }
			 // Only the unknown or denied path reaches this point; it clears again and rebuilds
			 // the home view.
			 util.clearUserProperties(userId);
			 Long folderId=null;
			if(request.getParameter("folder_id")!=null){
				folderId=new Long(request.getParameter("folder_id"));
				}

			// A null view asks for all reports, optionally narrowed to the posted folder_id.
			request.setAttribute("report_home_view",
			(ReportUtil.getInstance()).getReportFolderDetails(null,folderId,userId));

			// The role is stored a second time because this path runs after the finally block has
			// already finished.
			util.setUserRole(userId,canView,canCreate,canModify,canDelete,showCustomSettings,showQueryReport, showManageFolder);
			// "failure" is the forward used for the home view after an unknown or denied
			// operation.
			return "failure";
	}


	/**
	 * Builds the chart settings map from the form by chart type number. Types 1 to 3 and 14 share
	 * one layout, 4 to 9 are bar charts, and 10, 11, 12 and 13 each have their own keys. A blank,
	 * non-numeric or -1 type returns null. Any other number, such as 0 or 15, returns an empty
	 * map.
	 */
	private HashMap getChartProperties(CustomReportHandlerForm customReportForm)throws Exception
	{
		HashMap hash=null;
		// A null or blank type skips everything and returns the initial null.
		if(customReportForm.getChartType()!=null && !customReportForm.getChartType().trim().equals("")){

			int chart_type=-1;
			// A non-numeric type leaves chart_type at -1, so text such as "abc" is treated like
			// "no chart".
			try{chart_type=Integer.parseInt(customReportForm.getChartType());}catch(Exception ex){}

			if(chart_type==-1)// No Chart is selected
				return null;

			hash=new LinkedHashMap();	// keeps the insertion order of the chart properties
			// Types 1 to 3 and 14 group by one column and summarise a data column.
			if((chart_type>=1 && chart_type<=3) || chart_type==14)
			{
				hash.put("chartType",customReportForm.getChartType());
				hash.put("group_column",customReportForm.getPieChartGroupColumn());
				// A missing or -1 data column falls back to the group column. Group 5 with data -1
				// stores data_column 5, so the chart counts the group column itself.
				if(customReportForm.getPieChartDataColumn()!=null && !(new Long(-1).equals(customReportForm.getPieChartDataColumn())))
		  	            hash.put("data_column",customReportForm.getPieChartDataColumn());
		  	        else
			    	    hash.put("data_column",customReportForm.getPieChartGroupColumn());
				// With no summary chosen, "count" is stored, so these charts always have a summary
				// key.
				if(customReportForm.getPieChartDataColumnSummary()==null)
					hash.put("summary_by","count");
				else
					hash.put("summary_by",customReportForm.getPieChartDataColumnSummary());
				hash.put("display_format",customReportForm.getPieChartDisplayFormat());
			}
			else if(chart_type>=4 && chart_type<=9) // Bar Chart
			{
					// The raw chart type string is stored, not the parsed int, so "04" stays "04".
					hash.put("chartType",customReportForm.getChartType());
					hash.put("barXGroup1",customReportForm.getBarXGroup1());
					hash.put("barXGroup2",customReportForm.getBarXGroup2());
					hash.put("barChartBy",customReportForm.getBarChartBy());
					// The Y column falls back in order: the chosen count column, then group 2,
					// then group 1. With Y -1, group 2 -1 and group 1 17, barYCountColumn is 17.
					if(customReportForm.getBarYCountColumn()!=null && !(new Long(-1).equals(customReportForm.getBarYCountColumn())))
						hash.put("barYCountColumn",customReportForm.getBarYCountColumn());
					else if(customReportForm.getBarXGroup2()!=null && !(new Long(-1).equals(customReportForm.getBarXGroup2())))
						hash.put("barYCountColumn",customReportForm.getBarXGroup2());
					else
						hash.put("barYCountColumn",customReportForm.getBarXGroup1());
			}
			else if(chart_type==10)
			{
					// Type 10 stores the date axis, group, count column and date format exactly as
					// posted, with no fallbacks.
					hash.put("chartType",customReportForm.getChartType());
					hash.put("lineXDate",customReportForm.getLineXDate());
					hash.put("lineXGroup",customReportForm.getLineXGroup());
					hash.put("lineYCountColumn", customReportForm.getLineYCountColumn());
					hash.put("lineDateFormat",customReportForm.getLineXDateFormat());
			}
			else if(chart_type==11)
			{
					// Type 11 stores its time keys exactly as posted; no value is defaulted here.
					hash.put("chartType",customReportForm.getChartType());
					hash.put("timeXDate",customReportForm.getTimeXDate());
					hash.put("timeXGroup",customReportForm.getTimeXGroup());
					hash.put("timeYCountColumn", customReportForm.getTimeYCountColumn());
					hash.put("timeDateFormat",customReportForm.getTimeXDateFormat());
			}
			else if(chart_type==12)
			{
					// Type 12 stores its area keys exactly as posted.
					hash.put("chartType",customReportForm.getChartType());
					hash.put("areaXDate",customReportForm.getAreaXDate());
					hash.put("areaXGroup",customReportForm.getAreaXGroup());
					hash.put("areaYCountColumn", customReportForm.getAreaYCountColumn());
					hash.put("areaDateFormat",customReportForm.getAreaXDateFormat());
			}
			else if(chart_type==13)
			{
					// Type 13 stores two group columns and a count column with no fallback, unlike
					// the bar types.
					hash.put("chartType",customReportForm.getChartType());
					hash.put("stepXGroup1",customReportForm.getStepXGroup1());
					hash.put("stepXGroup2",customReportForm.getStepXGroup2());
					hash.put("stepYCountColumn", customReportForm.getStepYCountColumn());
			}

		}
		// The map keeps insertion order, so chartType is always its first key whenever it is
		// present.
		return hash;
	}
	/**
	 * Copies an array of column ids into an ArrayList of new Long objects, one per element in the
	 * same order. A null array returns null, and a null element throws.
	 */
	private ArrayList convertToArrayList(Long[] colIds)throws Exception
	{
		if(colIds!=null)
		{
 			int size=colIds.length;
 			ArrayList list=new ArrayList(size);
 			for(int i=0;i<size;i++)
 			{
 				// Each element is rebuilt from its long value, so a null entry fails here instead
 				// of being copied.
 				list.add(new Long(colIds[i].longValue()));
 			}
 			return list;
 		}
 		return null;
	}
	/**
	 * Reruns a saved tabular report with the tabs the user changed. The filter, group, summary and
	 * chart values are applied only when their "...Enabled" parameter is present, so unopened tabs
	 * keep the settings loaded with the report. The display columns are always replaced. The
	 * report is then generated at page 0 and "_freshReport" is set.
	 */
	public void runSavedTabularReport(Long userId,HttpServletRequest request,CustomReportHandlerForm customReportForm)throws Exception
	{
		CoreReportDesigner coreReportDesigner = DesignerObject.getDesignerObject(userId);
		// If filter tab is opened.
		if(request.getParameter("filterEnabled")!=null)
		{
			// The criteria rows are rebuilt from the request's posted filter fields.
			coreReportDesigner.setCriteriaDetails((ReportUtil.getInstance()).getCriteriaColumns(request));
			// Date Column
			Long dateFilterColumn=customReportForm.getDateFilterColumn();
			// A null or -1 date column means "no date filter": the five per-user date properties
			// are removed instead of set.
			if(dateFilterColumn!=null && dateFilterColumn.longValue()!=-1){
				coreReportDesigner.setDateFilterColumn(customReportForm.getDateFilterColumn());
				coreReportDesigner.setDateFilterType(customReportForm.getDateFilterType());
				coreReportDesigner.setPreDateFilterType(customReportForm.getPreDateFilterType());
				coreReportDesigner.setPreFromDate(customReportForm.getPreFromDate());
				coreReportDesigner.setPreToDate(customReportForm.getPreToDate());
			}
			else{
				(ReportUtil.getInstance()).removeUserProperty(userId+"_dateFilterColumn");
				(ReportUtil.getInstance()).removeUserProperty(userId+"_dateFilterType");
				(ReportUtil.getInstance()).removeUserProperty(userId+"_preDateFilterType");
				(ReportUtil.getInstance()).removeUserProperty(userId+"_preFromDate");
				(ReportUtil.getInstance()).removeUserProperty(userId+"_preToDate");
			}
		}
		// The display list is set even when its tab was not sent, so the form must always post the
		// current columns.
		coreReportDesigner.setDisplayColumnList(customReportForm.getDisplayColumnList());
		// With the group tab sent, a -1 group column removes "_tabular_group_column" instead of
		// storing -1.
		if(request.getParameter("groupEnabled")!=null)
		{
			// Group Column
			if(customReportForm.getGroupTabularColumn()!=null && !(new Long(-1).equals(customReportForm.getGroupTabularColumn()))){
				// Only a real column id reaches the designer here; null or -1 goes to the removal
				// branch.
				coreReportDesigner.setTabularGroupColumn(customReportForm.getGroupTabularColumn());
			}
			else{
				(ReportUtil.getInstance()).removeUserProperty(userId+"_tabular_group_column");
			}
			// Up to three sort columns are kept in order, skipping null and -1. Picks of 7, -1 and
			// 9 give the order [7, 9].
			ArrayList order=new ArrayList(3);					// Order By
			if(customReportForm.getOrderBy1()!=null && !(new Long(-1).equals(customReportForm.getOrderBy1())))
				order.add(customReportForm.getOrderBy1());
			if(customReportForm.getOrderBy2()!=null && !(new Long(-1).equals(customReportForm.getOrderBy2())))
				order.add(customReportForm.getOrderBy2());
			if(customReportForm.getOrderBy3()!=null && !(new Long(-1).equals(customReportForm.getOrderBy3())))
				order.add(customReportForm.getOrderBy3());
			// An empty order removes "_orderBy" instead of setting an empty list.
			if(order.size()>0){
				coreReportDesigner.setTabularOrder(order);
			}
			else{
				(ReportUtil.getInstance()).removeUserProperty(userId+"_orderBy");
			}
		}
		// Null arrays are passed as they are, clearing that summary kind in the designer.
		if(request.getParameter("summaryEnabled")!=null)
		{
			coreReportDesigner.setCountColumns(customReportForm.getCount());			// Summary
			coreReportDesigner.setMaxColumns(customReportForm.getMax());
			coreReportDesigner.setMinColumns(customReportForm.getMin());
			coreReportDesigner.setSumColumns(customReportForm.getSum());
			coreReportDesigner.setAvgColumns(customReportForm.getAverage());
			// A group summary needs a group column that is not -1 and at least one summary kind. A
			// null group column counts as "not -1", so it still enables group summaries.
			if(!(new Long(-1).equals(customReportForm.getGroupTabularColumn())) && (customReportForm.getCount()!=null || customReportForm.getMin()!=null || customReportForm.getSum()!=null || customReportForm.getAverage()!=null || customReportForm.getMax()!=null)){
				coreReportDesigner.setGroupSummary(true);
			}
			else{
				coreReportDesigner.setGroupSummary(false);
			}
			// The report-wide summary is on whenever any of the five arrays is non-null.
			if(customReportForm.getCount()==null && customReportForm.getMin()==null && customReportForm.getSum()==null && customReportForm.getAverage()==null && customReportForm.getMax()==null)
				coreReportDesigner.setReportSummary(false);
			else
				coreReportDesigner.setReportSummary(true);
		}
		// A null map from getChartProperties removes "_chartDetails"; an empty map is stored as it
		// is.
		if(request.getParameter("chartEnabled")!=null)
		{																											// Graph View
			// The chart map is built from the current form values, not from the designer's saved
			// chart.
			HashMap chartDetails=this.getChartProperties(customReportForm);
			if(chartDetails!=null){
				coreReportDesigner.setChartProperties(chartDetails);
			}
			else{
				(ReportUtil.getInstance()).removeUserProperty(userId+"_chartDetails");
			}
		}
		// The properties are built after all setters run, then generateReport renders the designer
		// as it now stands.
		Properties properties=(ReportUtil.getInstance()).getProperties(request,false);
		request.setAttribute("report_file", new File(coreReportDesigner.generateReport(request,properties)).getName());
		request.setAttribute("TOTAL_PAGES",coreReportDesigner.getNumberOfPages());
		request.setAttribute("PAGE_INDEX", "0");
		request.setAttribute("graph_view_status", coreReportDesigner.isChartAvailable());
		(ReportUtil.getInstance()).setUserReportProperties(userId+"_freshReport",new Boolean(true));
	}
	/**
	 * Reruns a saved matrix report. The filter is applied only when "filterEnabled" is present,
	 * while the matrix settings are always taken from the form. An advanced matrix gets a date
	 * column, up to three groups and a count column. A simple matrix gets a top, a left and a
	 * count column. Either way it ends with "graph_view_status" set to the string "false" and
	 * "_freshReport" set.
	 */
	public void runSavedMatrixReport(Long userId,HttpServletRequest request,CustomReportHandlerForm customReportForm)throws Exception
	{
		CoreReportDesigner coreReportDesigner = DesignerObject.getDesignerObject(userId);
		// An unopened filter tab keeps the criteria and date filter loaded with the saved report.
		if(request.getParameter("filterEnabled")!=null)
		{
			coreReportDesigner.setCriteriaDetails((ReportUtil.getInstance()).getCriteriaColumns(request));
			// Date Column
			Long dateFilterColumn=customReportForm.getDateFilterColumn();
			if(dateFilterColumn!=null && dateFilterColumn.longValue()!=-1){
				coreReportDesigner.setDateFilterColumn(customReportForm.getDateFilterColumn());
				coreReportDesigner.setDateFilterType(customReportForm.getDateFilterType());
				coreReportDesigner.setPreDateFilterType(customReportForm.getPreDateFilterType());
				coreReportDesigner.setPreFromDate(customReportForm.getPreFromDate());
				coreReportDesigner.setPreToDate(customReportForm.getPreToDate());
			}
			else{
			 (ReportUtil.getInstance()).removeUserProperty(userId+"_dateFilterColumn");
			 (ReportUtil.getInstance()).removeUserProperty(userId+"_dateFilterType");
			 (ReportUtil.getInstance()).removeUserProperty(userId+"_preDateFilterType");
			 (ReportUtil.getInstance()).removeUserProperty(userId+"_preFromDate");
			 (ReportUtil.getInstance()).removeUserProperty(userId+"_preToDate");
			}
		}
		// The matrix type string decides the layout: only "advanced" matches, and any other value,
		// null included, is treated as simple.
		coreReportDesigner.setMatrixReportType(customReportForm.getMatrixReportType());
		if("advanced".equals(customReportForm.getMatrixReportType()))
		{
			// Date Column & Group Column
			coreReportDesigner.setMatrixDateColumn(customReportForm.getMatrixDateColumn());
			coreReportDesigner.setMatrixGroup1(customReportForm.getMatrixGroup1());
			coreReportDesigner.setMatrixGroup2(customReportForm.getMatrixGroup2());
			coreReportDesigner.setMatrixGroup3(customReportForm.getMatrixGroup3());
			// Count Column. If null then assign only the last group column object as count.
			if(customReportForm.getMatrixCountColumn()!=null && !(new Long(-1).equals(customReportForm.getMatrixCountColumn()))){
				// An explicit count column wins; null or -1 goes to the fallback below.
				coreReportDesigner.setMatrixCountColumn(customReportForm.getMatrixCountColumn());
			}
			else{
				// The fallback picks the deepest group set: group 3, then group 2, then group 1.
				// With group 3 -1 and group 2 12, the count column is 12.
				if(customReportForm.getMatrixGroup3()!=null && !(new Long(-1).equals(customReportForm.getMatrixGroup3())))
					coreReportDesigner.setMatrixCountColumn(customReportForm.getMatrixGroup3());
				else if(customReportForm.getMatrixGroup2()!=null && !(new Long(-1).equals(customReportForm.getMatrixGroup2())))
					coreReportDesigner.setMatrixCountColumn(customReportForm.getMatrixGroup2());
				else
					coreReportDesigner.setMatrixCountColumn(customReportForm.getMatrixGroup1());
				// The form's summary type is forced to "Count" before being copied, since the
				// fallback counts a grouping column.
				customReportForm.setMatrixSummaryType("Count");
			}
			// The summary type is read from the form after any forcing above, so the designer sees
			// "Count" in the fallback case.
			coreReportDesigner.setMatrixSummaryType(customReportForm.getMatrixSummaryType());				// Summary Type
			coreReportDesigner.setMatrixColumnGroupBy(customReportForm.getMatrixColumnGroupBy());	//Type of date group
		}
		else
		{
			// The simple layout uses a top and a left column; -1 as the count column means "count
			// the left column".
			coreReportDesigner.setSimpleTopColumn(customReportForm.getSimpleTopColumn());
			coreReportDesigner.setSimpleLeftColumn(customReportForm.getSimpleLeftColumn());
			// The form itself is updated, so the chosen column also holds for later reads of this
			// form.
			if(new Long(-1).equals(customReportForm.getSimpleMatrixCountColumn()))
				customReportForm.setSimpleMatrixCountColumn(customReportForm.getSimpleLeftColumn());
			coreReportDesigner.setSimpleMatrixCountColumn(customReportForm.getSimpleMatrixCountColumn());
			coreReportDesigner.setSimpleMatrixSummaryType(customReportForm.getSimpleMatrixSummaryType());
		}

		// Generation runs after every setter, so the file reflects this request's values.
		Properties properties=(ReportUtil.getInstance()).getProperties(request,false);
 		request.setAttribute("report_file", new File(coreReportDesigner.generateMatrixReport(request,properties)).getName());
		// Matrix reports never offer the graph view; the string "false" is published, not a
		// Boolean.
		request.setAttribute("graph_view_status", "false");
		(ReportUtil.getInstance()).setUserReportProperties(userId+"_freshReport",new Boolean(true));
	}
	/**
	 * Runs a matrix report built from scratch. It is the same as runSavedMatrixReport, except that
	 * the criteria and date filter are always taken from the form.
	 */
	public void  runFreshMatrixReport(Long userId,HttpServletRequest request,CustomReportHandlerForm customReportForm)throws Exception
	{
		CoreReportDesigner coreReportDesigner = DesignerObject.getDesignerObject(userId);
		// Criteria are always rebuilt here, because a fresh report has no loaded filter to keep.
		coreReportDesigner.setCriteriaDetails((ReportUtil.getInstance()).getCriteriaColumns(request));
		// Date Column
		if(customReportForm.getDateFilterColumn()!=null && customReportForm.getDateFilterColumn().longValue()!=-1){
			coreReportDesigner.setDateFilterColumn(customReportForm.getDateFilterColumn());
			coreReportDesigner.setDateFilterType(customReportForm.getDateFilterType());
			coreReportDesigner.setPreDateFilterType(customReportForm.getPreDateFilterType());
			coreReportDesigner.setPreFromDate(customReportForm.getPreFromDate());
			coreReportDesigner.setPreToDate(customReportForm.getPreToDate());
		}
		else{
			 (ReportUtil.getInstance()).removeUserProperty(userId+"_dateFilterColumn");
			 (ReportUtil.getInstance()).removeUserProperty(userId+"_dateFilterType");
			 (ReportUtil.getInstance()).removeUserProperty(userId+"_preDateFilterType");
			 (ReportUtil.getInstance()).removeUserProperty(userId+"_preFromDate");
			 (ReportUtil.getInstance()).removeUserProperty(userId+"_preToDate");
		}
		// The advanced and simple branches below match runSavedMatrixReport, including the
		// count-column fallback and the forced "Count" summary.
		coreReportDesigner.setMatrixReportType(customReportForm.getMatrixReportType());
		if("advanced".equals(customReportForm.getMatrixReportType()))
		{
			// Date Column & Group Column
			coreReportDesigner.setMatrixDateColumn(customReportForm.getMatrixDateColumn());
			coreReportDesigner.setMatrixGroup1(customReportForm.getMatrixGroup1());
			coreReportDesigner.setMatrixGroup2(customReportForm.getMatrixGroup2());
			coreReportDesigner.setMatrixGroup3(customReportForm.getMatrixGroup3());
			// Count Column. If null then assign only the last group column object as count.
			if(customReportForm.getMatrixCountColumn()!=null && !(new Long(-1).equals(customReportForm.getMatrixCountColumn()))){
				coreReportDesigner.setMatrixCountColumn(customReportForm.getMatrixCountColumn());
			}
			else{
				// The same deepest-group fallback: group 3, then group 2, then group 1.
				if(customReportForm.getMatrixGroup3()!=null && !(new Long(-1).equals(customReportForm.getMatrixGroup3())))
					coreReportDesigner.setMatrixCountColumn(customReportForm.getMatrixGroup3());
				else if(customReportForm.getMatrixGroup2()!=null && !(new Long(-1).equals(customReportForm.getMatrixGroup2())))
					coreReportDesigner.setMatrixCountColumn(customReportForm.getMatrixGroup2());
				else
					coreReportDesigner.setMatrixCountColumn(customReportForm.getMatrixGroup1());
				// The form's summary type is forced to "Count" whenever the fallback picks the
				// column.
				customReportForm.setMatrixSummaryType("Count");
			}
			coreReportDesigner.setMatrixSummaryType(customReportForm.getMatrixSummaryType());				// Summary Type
			coreReportDesigner.setMatrixColumnGroupBy(customReportForm.getMatrixColumnGroupBy());	//Type of date group
		}
		else
		{
			coreReportDesigner.setSimpleTopColumn(customReportForm.getSimpleTopColumn());
			coreReportDesigner.setSimpleLeftColumn(customReportForm.getSimpleLeftColumn());
			if(new Long(-1).equals(customReportForm.getSimpleMatrixCountColumn()))
				customReportForm.setSimpleMatrixCountColumn(customReportForm.getSimpleLeftColumn());
			coreReportDesigner.setSimpleMatrixCountColumn(customReportForm.getSimpleMatrixCountColumn());
			coreReportDesigner.setSimpleMatrixSummaryType(customReportForm.getSimpleMatrixSummaryType());
		}

		Properties properties=(ReportUtil.getInstance()).getProperties(request,false);
 		request.setAttribute("report_file", new File(coreReportDesigner.generateMatrixReport(request,properties)).getName());
		request.setAttribute("graph_view_status", "false");
		(ReportUtil.getInstance()).setUserReportProperties(userId+"_freshReport",new Boolean(true));
	}
	/**
	 * Runs a tabular report built from scratch. Every tab's values are applied as posted:
	 * criteria, display columns, date filter, group column, sort order, summaries and chart. The
	 * report is then generated at page 0, the chart flag is published, and "_freshReport" is set.
	 */
	public void runFreshTabularReport(Long userId,HttpServletRequest request,CustomReportHandlerForm customReportForm)throws Exception
	{
		CoreReportDesigner coreReportDesigner = DesignerObject.getDesignerObject(userId);
		// Every designer value is set on this path, so nothing from an earlier report survives in
		// these settings.
		coreReportDesigner.setCriteriaDetails((ReportUtil.getInstance()).getCriteriaColumns(request));
		coreReportDesigner.setDisplayColumnList(customReportForm.getDisplayColumnList());
		// Date Column
		Long dateFilterColumn=customReportForm.getDateFilterColumn();
		// The date filter is set or removed exactly as in the saved path.
		if(dateFilterColumn!=null && dateFilterColumn.longValue()!=-1){

			coreReportDesigner.setDateFilterColumn(customReportForm.getDateFilterColumn());
			coreReportDesigner.setDateFilterType(customReportForm.getDateFilterType());
			coreReportDesigner.setPreDateFilterType(customReportForm.getPreDateFilterType());
			coreReportDesigner.setPreFromDate(customReportForm.getPreFromDate());
			coreReportDesigner.setPreToDate(customReportForm.getPreToDate());
		}
		else{
			(ReportUtil.getInstance()).removeUserProperty(userId+"_dateFilterColumn");
			(ReportUtil.getInstance()).removeUserProperty(userId+"_dateFilterType");
			(ReportUtil.getInstance()).removeUserProperty(userId+"_preDateFilterType");
			(ReportUtil.getInstance()).removeUserProperty(userId+"_preFromDate");
			(ReportUtil.getInstance()).removeUserProperty(userId+"_preToDate");
		}
		// The group column is passed as posted, including -1 or null, with no removal branch as on
		// the saved path.
		coreReportDesigner.setTabularGroupColumn(customReportForm.getGroupTabularColumn());	// Group Column
		// The sort order skips null and -1 picks, keeping order, as on the saved path.
		ArrayList order=new ArrayList(3);					// Order By
			if(customReportForm.getOrderBy1()!=null && !(new Long(-1).equals(customReportForm.getOrderBy1())))
		order.add(customReportForm.getOrderBy1());
		if(customReportForm.getOrderBy2()!=null && !(new Long(-1).equals(customReportForm.getOrderBy2())))
			order.add(customReportForm.getOrderBy2());
		if(customReportForm.getOrderBy3()!=null && !(new Long(-1).equals(customReportForm.getOrderBy3())))
			order.add(customReportForm.getOrderBy3());
		// The list is stored even when empty, unlike the saved path, which removes "_orderBy"
		// instead.
		coreReportDesigner.setTabularOrder(order);
		coreReportDesigner.setCountColumns(customReportForm.getCount());			// Summary
		coreReportDesigner.setMaxColumns(customReportForm.getMax());
		coreReportDesigner.setMinColumns(customReportForm.getMin());
		coreReportDesigner.setSumColumns(customReportForm.getSum());
		coreReportDesigner.setAvgColumns(customReportForm.getAverage());
		// The group-summary rule matches the saved path: a group column that is not -1, and any
		// summary kind chosen.
		if(!(new Long(-1).equals(customReportForm.getGroupTabularColumn())) && (customReportForm.getCount()!=null || customReportForm.getMin()!=null || customReportForm.getSum()!=null || customReportForm.getAverage()!=null || customReportForm.getMax()!=null)){
			coreReportDesigner.setGroupSummary(true);
		}
		else{
			coreReportDesigner.setGroupSummary(false);
		}
		if(customReportForm.getCount()==null && customReportForm.getMin()==null && customReportForm.getSum()==null && customReportForm.getAverage()==null && customReportForm.getMax()==null)
			coreReportDesigner.setReportSummary(false);
		else
			coreReportDesigner.setReportSummary(true);
		// Graph
		HashMap chartDetails=this.getChartProperties(customReportForm);
		// The chart map is stored even when null, so a fresh report without a chart clears the
		// designer's chart settings.
		coreReportDesigner.setChartProperties(chartDetails);

 		// The properties are read after the designer is fully set, then the first page is rendered
 		// and page index 0 is published.
 		Properties properties=(ReportUtil.getInstance()).getProperties(request,false);
 		request.setAttribute("report_file", new File(coreReportDesigner.generateReport(request,properties)).getName());
		request.setAttribute("TOTAL_PAGES",coreReportDesigner.getNumberOfPages());
		request.setAttribute("PAGE_INDEX", "0");
		request.setAttribute("graph_view_status", coreReportDesigner.isChartAvailable());
		(ReportUtil.getInstance()).setUserReportProperties(userId+"_freshReport",new Boolean(true));
	}
}
