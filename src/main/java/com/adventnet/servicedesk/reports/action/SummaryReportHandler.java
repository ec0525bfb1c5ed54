/*
 * Runs the summary report workflow as a Struts action, dispatching on the "module" request
 * parameter to one step per request. Steps include choosing a module, picking sub reports, setting
 * criteria and a date filter, generating or paging the report, exporting, saving, editing and
 * duplicating. Across requests the steps share a per-user CoreReportDesigner from
 * DesignerObject.getDesignerObject(userId) and user properties keyed by userId plus a suffix, so
 * later steps read what earlier ones stored. Some branches stream a reply and return null; the
 * rest set request attributes and forward to a mapping named by module. An unknown module, or one
 * whose permission check fails, falls to the folder home view.
 */
package com.adventnet.servicedesk.reports.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.xml.Do2XmlConverter;
import com.adventnet.servicedesk.common.DateTime;
import com.adventnet.servicedesk.reports.form.SummaryReportHandlerForm;
import com.adventnet.servicedesk.reports.utils.CoreReportDesigner;
import com.adventnet.servicedesk.reports.utils.CriteriaDetails;
import com.adventnet.servicedesk.reports.utils.DesignerObject;
import com.adventnet.servicedesk.reports.utils.ReportUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDAuthorizationUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Handles the processing of Summary Reports of any module of ServiceDesk.
 *
 * The request parameter "module" selects the step to run, e.g.
 * start_page -> show_available_subreports -> show_criteria_page -> show_report_page.
 */
public class SummaryReportHandler extends org.apache.struts.action.Action {

    private static java.util.logging.Logger logger = java.util.logging.Logger.getLogger(SummaryReportHandler.class.getName());

    /**
     * Handles webrequest and forwards based on the action
     *
     */
    public ActionForward execute
            (ActionMapping map, ActionForm form, HttpServletRequest req, HttpServletResponse res)
            throws Exception {

        // Set before dispatch, so every forwarded page, including the fallback home view, gets the
        // localized tab title.
        req.setAttribute("tabName", ResourcesUtil.getInstance().getResourceBundle(req).getString("sdp.header.reports"));
        Locale locale = ResourcesUtil.getInstance().getLocale(req);
        // The form carries the posted module id, report type and title, sub report selection and
        // date filter fields used by several branches below.
        SummaryReportHandlerForm crf = (SummaryReportHandlerForm) form;
        // A null or unrecognised value matches none of the literal comparisons and ends in the
        // final else branch.
        String module = req.getParameter("module"); // No i18n
        // the report page's first step posts show_filter_page for the step that offers the sub reports
        if ("show_filter_page".equals(module)) module = "show_available_subreports"; // No i18n
        String folder_id = null;
        System.out.println("Inside custom report..." + module);

        // Each permission is evaluated once per request, and all four flags are recorded again in
        // the finally block whatever branch runs.
        final SDAuthorizationUtil sdAuthUtil = ServiceDeskUtil.getSDAuthorizationUtil();
        Boolean canView = sdAuthUtil.isUserPermitted(req, "ViewReports");
        Boolean canCreate = sdAuthUtil.isUserPermitted(req, "CreateReports");
        Boolean canModify = sdAuthUtil.isUserPermitted(req, "ModifyReports");
        Boolean canDelete = sdAuthUtil.isUserPermitted(req, "DeleteReports");
        //for displaying the filter options in crform
        boolean filterOptionRequest = "get_input_type".equals(module) || "get_criteria".equals(module); // No i18n

        
        // The user id keys both the shared designer object and user property names such as
        // userId+"_reportId".
        Long userId = ServiceDeskUtil.getInstance().getLoggedInUserID(req);
        try {
            // This step needs create permission and only prepares the module chooser.
            if ("start_page".equals(module) && canCreate) { // No i18n
                HashMap module_names = ReportUtil.getInstance().getModuleNames();
                // With no posted module id, the form defaults to the first key the HashMap
                // iterator yields, whose order is not defined by HashMap.
                if(crf.getModuleID()==null && module_names.size()>0)
                    crf.setModuleID(new Long(module_names.keySet().iterator().next().toString()));
                req.setAttribute("module_names",module_names); // No i18n
            }

            else if ("show_available_subreports".equals(module) && canModify) { // No i18n

                // A posted module id means a fresh start, so its settings are copied into the
                // designer; no module id means the user came back from a later step, so the module
                // and selected sub reports are read from the designer.
                Long   moduleId   = crf.getModuleID();
                CoreReportDesigner crd = DesignerObject.getDesignerObject(userId);
                if(moduleId!=null) {
                    crd.setModuleID(new Long(crf.getModuleID().longValue())); // No i18n
                    crd.setReportType(crf.getReportType());
                    crd.setReportTitle(crf.getReportTitle());
                    // The report name is set from the title as well, so both hold the same text
                    // until changed later.
                    crd.setReportName(crf.getReportTitle());
                }
                else {
                    moduleId = crd.getModuleID();
                    // Sub report ids stored by show_criteria_page are turned into a list so the
                    // page can mark them as already selected.
                    Long ids[] = crd.getSubReportIds();
                    if(ids!=null && ids.length > 0){
                        int length = ids.length;
                        ArrayList sub_reports = new ArrayList(length);
                        for(int i=0;i<length;i++){
                            sub_reports.add(ids[i]);
                        }
                        req.setAttribute("selected_sub_reports", sub_reports); // No i18n
                    }
                }

                // In both cases the page lists every summary sub report of the resolved module.
                req.setAttribute("sub_reports", ReportUtil.getInstance().getSummarySubReports(moduleId)); // No i18n
            }
            else if("show_criteria_page".equals(module) && canModify) { // No i18n
                // The designer must already hold a module id, set by show_available_subreports or
                // edit_report, because the column lookup below reads it.
                CoreReportDesigner crd = DesignerObject.getDesignerObject(userId);
                DataObject dObj = null;
                // dObj, the column details, is only built when a sub report list was posted, and
                // the criteria name lookup further down reads column names from it.
                if(crf.getDisplaySubReportList()!=null) {
                    // The main report columns are appended after the selected sub report columns
                    // by mergeColumn, so sub report columns come first in the displayed order.
                    ArrayList mainReportCols = ReportUtil.getInstance().getMainReportColumnIds(crd.getModuleID(), true);
                    Long selectedSubReportColIds[]=crf.getDisplaySubReportList();
                    // Storing the selection here lets a later visit to show_available_subreports
                    // or edit_report preselect these sub reports.
                    crd.setSubReportIds (selectedSubReportColIds);

                    java.util.ArrayList selectedSubReportCols = ReportUtil.getInstance().getSubReportColumnIds (selectedSubReportColIds);
                    selectedSubReportCols = mergeColumn(selectedSubReportCols, mainReportCols);
                    Long cols[]=ReportUtil.getInstance().toLongArray(selectedSubReportCols);
                    dObj =  ReportUtil.getInstance().getColumnDetails( cols, null ,locale);

                    req.setAttribute("display_columns", dObj.getRows("ReportColumnDetails")); // No i18n
                }

                /*Date filter settings for the criteria page*/
                Long dateFilterColumn   = crd.getDateFilterColumn();
                // These values were stored in the designer by an earlier show_report_page, so
                // returning to this page redisplays the last date filter.
                String filterType       = crd.getPreDateFilterType();
                // Date filter attributes are only set when a filter column was stored, so with no
                // filter the page gets only the filter type default below.
                if(dateFilterColumn!=null) {
                    req.setAttribute("dateFilterColumn",new Long(crd.getDateFilterColumn().longValue())); // No i18n

                    // A "predefined" filter shows the chosen named range; any other type shows the
                    // explicit from and to dates.
                    if("predefined".equals(filterType)) { // No i18n
                        req.setAttribute("dateFilterType",crd.getDateFilterType()); // No i18n
                    }
                    else {
                        req.setAttribute("preFromDate",crd.getPreFromDate()); // No i18n
                        req.setAttribute("preToDate" , crd.getPreToDate()); // No i18n
                    }
                }
                // When nothing was stored the page defaults to the predefined filter option.
                filterType = (filterType == null) ? "predefined" : filterType; // No i18n
                req.setAttribute("preDateFilterType",filterType); // No i18n
                
                // Criteria come from the designer, set by show_report_page; each entry with a
                // positive columnID gets its display column name and criteria name filled in for
                // the page.
                ArrayList criteriaDetails = crd.getCriteriaDetails();
                if(criteriaDetails!=null){
                    ResourceBundle bnd=ResourcesUtil.getInstance().getResourceBundle(req);
                    // A null column id is passed so the lookup returns criteria types not limited
                    // to one column.
                    DataObject criteriaTypes = ReportUtil.getInstance().getCriterias(bnd,null);
                    int length = criteriaDetails.size();
                    CriteriaDetails crid =null;
                    Row row = null;
                    for(int i=0 ; i < length; i++){
                        crid = (CriteriaDetails)criteriaDetails.get(i);
                        if(crid.columnID>0)
                        {
                            // The row is the one whose COLUMN_ID equals the criterion's columnID,
                            // and its DISPLAY_NAME becomes the label shown on the page.
                            row =  dObj.getRow("ReportColumnDetails", new Criteria(new Column("ReportColumnDetails", "COLUMN_ID"),crid.columnID,0)); // No i18n
                            crid.columnName = (String)row.get("DISPLAY_NAME"); // No i18n
                            row =  criteriaTypes.getRow("ReportCriteria", new Criteria(new Column("ReportCriteria", "CRITERIA_ID"),crid.criteriaID,0)); // No i18n
                            crid.criteriaName = (String)row.get("CRITERIA_NAME"); // No i18n
                            // Writes the same object back at its index, so the list keeps its
                            // order and length.
                            criteriaDetails.set(i, crid);
                        }
                    }
                    req.setAttribute("criteria_details", criteriaDetails); // No i18n
                }
            }// code for getting the absolute date in criteria form starts
            else if("get_abs_date".equals(module) && canView){ // No i18n
                // Answers with "from#to" as yyyy-MM-dd dates for the chosen filter id, for example
                // "2024-01-01#2024-01-07".
                PrintWriter pout = res.getWriter();
                String filter_type = ReportUtil.getInstance().getDateFilterTypeName(req.getParameter("filter_id")); // No i18n
                // The filter name is lowercased and spaces become underscores, so "Last Week"
                // becomes "last_week" before being passed to DateTime.
                filter_type = filter_type.toLowerCase().replaceAll(" ","_"); // No i18n
                // date1 and date2 hold epoch milliseconds, turned into strings and parsed back to
                // build Date objects.
                Hashtable ht = com.adventnet.servicedesk.common.DateTime.determine_From_To_Times(filter_type);
                SimpleDateFormat df = new SimpleDateFormat ("yyyy-MM-dd");
                pout.print(df.format(new Date(Long.parseLong(ht.get("date1").toString()))));
                pout.print("#" + df.format(new Date(Long.parseLong(ht.get("date2").toString())))); // No i18n
                pout.close();
                // Returning null tells Struts the response is already written and no forward is
                // needed.
                return null;
            }
            else if("create_new_folder".equals(module) && canCreate){
                String folder_name=null;
                // The folder name is taken from the raw query string rather than getParameter: the
                // text after "=" in a parameter starting with "folder_name" is URL-decoded as
                // UTF-8, so "folder_name=My%20Reports" gives "My Reports", and a later match
                // overwrites an earlier one.
                String query_str = req.getQueryString();
                String[] params = query_str.split("&"); // No i18n

                for(int i=0;i<params.length;i++){
                    if(params[i].startsWith("folder_name")){
                        folder_name = URLDecoder.decode(params[i].split("=")[1],"UTF-8"); // No i18n
                    }
                }
                String folder_desc = req.getParameter("folder_desc");
                PrintWriter pout = res.getWriter();
                // Whatever createNewFolder returns is printed as the whole response body.
                pout.print(ReportUtil.getInstance().createNewFolder(folder_name, folder_desc, userId));
                pout.close();
                return null;
            }
            else if("get_criteria".equals(module) && (canCreate || canModify || filterOptionRequest)){
                ResourceBundle bnd=ResourcesUtil.getInstance().getResourceBundle(req);
                // Criteria valid for the given column are serialized to XML under a "data" root
                // element, in UTF-8.
                DataObject dObj = ReportUtil.getInstance().getCriterias(bnd,req.getParameter("column_id"));
                res.setContentType("text/xml");
                res.setCharacterEncoding("UTF-8");
                Do2XmlConverter.transform(dObj,res.getOutputStream(),"data",true);
                return null;
            }
            else if("get_input_type".equals(module) && (canCreate || canModify || filterOptionRequest)){
                PrintWriter pout = res.getWriter();
                // The column's type is sent back as plain text so the criteria form can choose an
                // input control.
                pout.print(ReportUtil.getInstance().getColumnType(req.getParameter("column_id")));
                pout.close();
                return null;
            }
            else if( "datapicker".equals( module ) && canView )
            {
                // Shows a value picker for one column; the column_id parameter must parse as a
                // long, or the parse below throws and the catch block reports the error.
                String column_id = req.getParameter( "column_id" );
                // Distinct column values are fetched only when getPickStatus returns the string
                // "true"; otherwise the page gets just the type and display name.
                if( "true".equals( ReportUtil.getInstance().getPickStatus( column_id ) ) )
                {
                    System.out.println("Inside column data");
                    req.setAttribute( "col_data" , ReportUtil.getInstance().getColumnData( column_id ) );
                }
                Hashtable hash = ReportUtil.getInstance().getColumnDetails( new Long(Long.parseLong( column_id ) ) );
                req.setAttribute( "column_type" , hash.get("DATA_TYPE") );
                req.setAttribute( "display_name" , hash.get("DISPLAY_NAME") );
                // The text field index is passed through so the picker can write the chosen value
                // back into the right form field.
                req.setAttribute( "text_field_index" , req.getParameter("text_field_index") );
            }
            else if("show_report_page".equals(module) && canView){ // No i18n
                // Criteria read from this request replace the designer's stored criteria, which
                // show_criteria_page later redisplays.
                CoreReportDesigner crd = DesignerObject.getDesignerObject(userId);
                crd.setCriteriaDetails(ReportUtil.getInstance().getCriteriaColumns(req));
                // A date filter is kept only for a positive column id; otherwise the five stored
                // filter properties are removed so an earlier filter does not apply to this run.
                if(crf.getDateFilterColumn()!=null && crf.getDateFilterColumn().longValue() > 0){
                    crd.setDateFilterColumn(crf.getDateFilterColumn());
                    crd.setDateFilterType(crf.getDateFilterType());
                    crd.setPreDateFilterType(crf.getPreDateFilterType());
                    crd.setPreFromDate(crf.getPreFromDate());
                    crd.setPreToDate(crf.getPreToDate());
                }else{
                    ReportUtil.getInstance().removeUserProperty(userId+"_dateFilterColumn"); // No i18n
                    ReportUtil.getInstance().removeUserProperty(userId+"_dateFilterType"); // No i18n
                    ReportUtil.getInstance().removeUserProperty(userId+"_preDateFilterType"); // No i18n
                    ReportUtil.getInstance().removeUserProperty(userId+"_preFromDate"); // No i18n
                    ReportUtil.getInstance().removeUserProperty(userId+"_preToDate"); // No i18n
                }

                Properties prop = ReportUtil.getInstance().getProperties(req, false);
                // Only the file name of the generated report path is passed to the page, not the
                // full path.
                req.setAttribute("report_file", (new File(crd.generateSummaryReport(req, prop))).getName()); // No i18n
                req.setAttribute("module_id", crf.getModuleID()); // No i18n
                req.setAttribute("TOTAL_PAGES", crd.getNumberOfPages()); // No i18n
               System.out.println( " crd.getNumberOfPages = "+ crd.getNumberOfPages());
                // Paging starts at index "0"; generate_next_report_page later receives TOTAL_PAGES
                // and PAGE_INDEX back as request parameters.
                req.setAttribute("PAGE_INDEX", "0"); // No i18n
                // Marks the report for this user as freshly generated.
                ReportUtil.getInstance().setUserReportProperties(userId+"_freshReport", new Boolean(true)); // No i18n
            }else if("export".equals(module) && canView){ // No i18n
                    // XLS and CSV are regenerated as tabular output with a changed file extension;
                    // every other file type is produced by the designer's export method.
                    String file_type = req.getParameter("file_type");
                    String export_file = null;
                    if(!"XLS".equals(file_type) && !"CSV".equals(file_type))
                      export_file = DesignerObject.getDesignerObject(userId).export(req.getParameter("file_type"));
                     else{
                    Properties prop = ReportUtil.getInstance().getProperties(req, true);
                    String report_type =  crf.getReportType();
                    System.out.println( " report_type = "+ report_type);

                    String report_file = null;
                    if("XLS".equals(file_type))
                    {
                        report_file = prop.getProperty("report_file");
                        // replaceAll takes a regex in which "." matches any character, so each
                        // match of any character followed by "html" is replaced, e.g.
                        // "/tmp/r.html" becomes "/tmp/r.xls".
                        report_file= report_file.replaceAll(".html",".xls");
                        prop.setProperty("report_file", report_file);
                        prop.setProperty("report_type","XLS");
                    }
                    else
                    {
                        report_file = prop.getProperty("report_file");
                        report_file = report_file.replaceAll(".html",".csv");
                        System.out.println( " report_file = "+ report_file);

                        prop.setProperty("report_file", report_file);
                        prop.setProperty("report_type","CSV");
                    }
                   // The properties now carry the new file name and report_type, so the preview is
                   // written in the export format.
                   export_file = DesignerObject.getDesignerObject(userId).generateTabularReportPreview(prop);
                    }
                    
                    
                    // The download name is the current time in milliseconds plus an extension; a
                    // file type other than PDF, XLS, CSV or HTML gets neither an extension nor a
                    // content type.
                    String file_name =""+ System.currentTimeMillis();
                    if("PDF".equals(file_type)){
                        res.setContentType("application/pdf"); // No i18n
                        file_name+=".pdf";
                    }
                    else if("XLS".equals(file_type)){

                        res.setContentType("application/excel");
                        file_name+=".xls";
                    }
                    else if("CSV".equals(file_type)){
                        res.setContentType("text/csv");
                        file_name+=".csv";
                    }
                    else if("HTML".equals(file_type)){

                        res.setContentType("text/html");
                        file_name+=".html";
                    }
                    System.out.println(" file_name = "+file_name);
                    System.out.println(" export_file = "+export_file);
                    File file = new File(export_file);
                    // The whole export file is read into one byte array, so its size must fit in
                    // an int.
                    InputStream is = new FileInputStream(file);
                    long length = file.length();
                    // Files larger than Integer.MAX_VALUE bytes end the request with null and no
                    // body.
                    if (length > Integer.MAX_VALUE) {
                        System.out.println("File is too large to process");
                        return null;
                    }
                    byte[] bytes = new byte[(int)length];

                    // Read in the bytes
                    int offset = 0;
                    int numRead = 0;
                    // read may return fewer bytes than asked, so the loop continues until the
                    // array is full or read returns -1 at end of file.
                    while (offset < bytes.length
                           && (numRead=is.read(bytes, offset, bytes.length-offset)) >= 0) {
                        offset += numRead;
                    }

                    // Ensure all the bytes have been read in
                    if (offset < bytes.length) {
                        System.out.println("File is too large to process");
                        return null;
                    }

                    // Close the input stream
                    is.close();
                    // Content length and an attachment disposition make the browser save the bytes
                    // under file_name instead of showing them.
                    res.setContentLength(bytes.length);
                    res.setHeader("Content-disposition", "attachment; filename=" + file_name);
                    res.setHeader("Pragma", "public");
                    res.setHeader("Cache-Control", "max-age=0");
                    OutputStream outi = res.getOutputStream();
                    outi.write(bytes);
                    outi.close();
                    return null;
            }
            else if("print_preview".equals(module) && canView){ // No i18n
                System.out.println("reportid++"+req.getParameter("report_id"));
                // The true flag is passed when building properties here, as in export and paging,
                // and false in the two steps that generate a full report.
                Properties prop = ReportUtil.getInstance().getProperties(req, true);
                String export_file = DesignerObject.getDesignerObject(userId).generateTabularReportPreview(prop);
                req.setAttribute("report_file", (new File(export_file)).getName()); // No i18n
            }
            else if("generate_next_report_page".equals(module) && canView){ // No i18n
                // Later pages reuse the report already built in the designer; the paging values
                // are copied into the properties for getPage and echoed back to the page for the
                // next request.
                CoreReportDesigner crd = DesignerObject.getDesignerObject(userId);
                Properties prop = ReportUtil.getInstance().getProperties(req, true);
                prop.setProperty("TOTAL_PAGES", req.getParameter("TOTAL_PAGES")); // No i18n
                prop.setProperty("PAGE_INDEX", req.getParameter("PAGE_INDEX")); // No i18n
                req.setAttribute("TOTAL_PAGES", req.getParameter("TOTAL_PAGES")); // No i18n
                req.setAttribute("PAGE_INDEX", req.getParameter("PAGE_INDEX")); // No i18n
                String export_file = crd.getPage(req, prop);
                req.setAttribute("report_file", (new File(export_file)).getName()); // No i18n
                System.out.println( " crd.getReportType = " + crd.getReportType());
                // The report type id lets the page pick type-specific display options.
                req.setAttribute("reportTypeId",ReportUtil.getInstance().getReportTypeId(crd.getReportType(),null)); // No i18n

                module = "show_report_page"; // No i18n
                // Returns the show_report_page forward directly; the finally block still runs
                // before the method returns.
                return map.findForward(module);
            }
            else if("save_report".equals(module) && (canCreate || canModify)){ // No i18n
                // The save page lists all folder names, not only the current user's.
                req.setAttribute("all_folder_names", ReportUtil.getInstance().getFolderNames((String[])null)); // No i18n
            }
            else if("save_report_as".equals(module)){ // No i18n
            }
            else if("edit_report".equals(module) && canModify){ // No i18n
                // With a report_id the user's stored properties are cleared and the saved report
                // is loaded into the designer, whose module and sub reports then drive the page;
                // without one the form's module id is used.
                CoreReportDesigner crd = DesignerObject.getDesignerObject(userId);
                Long moduleId=null;                
                if(req.getParameter("report_id")!=null){
                    Long reportId = new Long(req.getParameter("report_id"));
                    ReportUtil.getInstance().clearUserProperties(userId);
                    crd.editSummaryReport(reportId,locale);
                    moduleId = crd.getModuleID();
                    Long[] ids = crd.getSubReportIds();
                    if(ids!=null && ids.length > 0){
                        int length = ids.length;
                        ArrayList sub_reports = new ArrayList(length);
                        for(int i=0;i<length;i++)
                            sub_reports.add(ids[i]);
                        req.setAttribute("selected_sub_reports", sub_reports); // No i18n
                    }

                    // The report id is stored so a later save can refer to the report being
                    // edited.
                    ReportUtil.getInstance().setUserReportProperties(userId+"_reportId", reportId); // No i18n
                }
                else {
                    moduleId = crf.getModuleID();
                }                
                req.setAttribute("sub_reports", ReportUtil.getInstance().getSummarySubReports(moduleId)); // No i18n
                // Reuses the sub report selection view so editing follows the same steps as
                // creating.
                module = "show_available_subreports"; // No i18n
            }
            else if("duplicate_report".equals(module) && canCreate){ // No i18n
                req.setAttribute("all_folder_names", ReportUtil.getInstance().getFolderNames((String[])null)); // No i18n
                // The report name is the value of the second query parameter, so
                // "module=duplicate_report&name=Weekly%20Calls" gives "Weekly Calls"; the
                // parameter order in the link matters.
                String querystr=req.getQueryString();
                querystr=querystr.split("&")[1].split("=")[1];
                // The flag tells the save page it is saving a copy, and the forward below reuses
                // the save_report mapping.
                req.setAttribute("duplicate_report","true"); // NO I18N
                crf.setReportName(URLDecoder.decode(querystr,"UTF-8")); // No i18n
                module = "save_report"; // No i18n
            }
            
          else if("create_duplicate_report".equals(module) && canCreate){ // No i18n
           
            }

            else if("generate_report".equals(module) && canView){ // No i18n
                // Stored properties are cleared before the new report id is recorded, so values
                // from an earlier report are not carried into this run.
                ReportUtil.getInstance().clearUserProperties(userId);
                String report_id = req.getParameter("report_id"); // No i18n
                CoreReportDesigner crd = DesignerObject.getDesignerObject(userId);
                ReportUtil.getInstance().setUserReportProperties(userId+"_reportId",new Long(req.getParameter("report_id"))); // No i18n
                Properties prop = ReportUtil.getInstance().getProperties(req, false);
                // The compiled summary report is generated from the saved report definition and
                // shown with the same page attributes as show_report_page.
                req.setAttribute("report_file", (new File(crd.generateCompiledSummaryReport(req, prop))).getName()); // No i18n
                req.setAttribute("TOTAL_PAGES", crd.getNumberOfPages()); // No i18n
                req.setAttribute("PAGE_INDEX", "0"); // No i18n
                // Tells the page whether a chart can be shown for this report.
                req.setAttribute("graph_view_status",crd.isChartAvailable()); // No i18n
                req.setAttribute("reportTypeId",ReportUtil.getInstance().getReportTypeId(crd.getReportType(),null)); // NO i18n
                module = "show_report_page"; // No i18n
            }
            else{
                // Reached for an unknown or missing module or a failed permission check; it resets
                // stored properties and shows folders, limited to folder_id when given.
                ReportUtil.getInstance().clearUserProperties(userId);
                req.setAttribute("folder_names", ReportUtil.getInstance().getFolderNames(userId)); // No i18n
                Long folderId=null;
                if(req.getParameter("folder_id")!=null)
                    folderId = new Long(req.getParameter("folder_id")); //No i18n
                req.setAttribute("report_home_view", ReportUtil.getInstance().getReportFolderDetails(null,folderId,userId)); // No i18n
                // Forwards to "failure", the mapping used for the report home view.
                return map.findForward("failure"); // No i18n
            }
        }catch (Exception e) {
            // Any exception is written to the response by showErrorMessage, and null stops Struts
            // from forwarding.
            e.printStackTrace();
            ReportUtil.getInstance().showErrorMessage(res,e);
            return null;
        }finally{
            // Runs after every branch, including early returns and errors, so the user's role
            // flags are always recorded, with the final flag always true.
            ReportUtil.getInstance().setUserRole(userId,canView,canCreate,canModify,canDelete,Boolean.valueOf(true));
        }
        // Forwards by module name, which some branches change above, e.g. edit_report forwards to
        // show_available_subreports.
        return map.findForward(module);
    }

    /**
     * Appends every element of from onto to in place and returns the same list without removing
     * duplicates, so [5,6] merged with [1,2] gives [5,6,1,2].
     */
    private ArrayList mergeColumn(ArrayList to,ArrayList from){
        int size=from.size();
        for(int i=0;i<size;i++)
            to.add(from.get(i));
        return to;

    }
}
