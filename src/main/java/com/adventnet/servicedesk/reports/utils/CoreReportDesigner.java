/*
 * Keeps a report designer's settings for one user in ReportUtil's per-user report properties,
 * under keys made of the user id and a suffix such as _reportTitle, so the getters and setters
 * share state with every instance built for the same user. A few values live on the instance
 * instead: the page-summary and summary-only flags, the date-format switch, the hyperlink ids, the
 * page counts and the last query text. The fetch and edit methods copy a saved report's rows into
 * the shared properties, and addNew turns them back into rows. getQuery and getSummaryMainQuery
 * build report and chart SQL from those properties, and the generate methods compile, fill and
 * export JasperReports output with JFreeChart images. The user id must be set before any setting
 * is read or stored, since every key starts with it, and interactive generate calls store the
 * output file, parameter map and filled print that getPage, export and the previews reuse.
 */
package com.adventnet.servicedesk.reports.utils;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.reports.form.SummaryReportHandlerForm;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.logging.Logger;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SortColumn;
import java.util.Vector;
import javax.servlet.http.HttpServletRequest;
import com.adventnet.db.api.RelationalAPI;
import java.io.File;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;
import javax.servlet.http.HttpServletResponse;
import java.util.Calendar;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.data.time.TimeSeriesCollection;
import java.util.List;
import java.util.Map;
import net.sf.jasperreports.engine.JRExporter;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JROrigin;
import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.export.JExcelApiExporter;
import net.sf.jasperreports.engine.export.JExcelApiExporterParameter;
import net.sf.jasperreports.engine.export.JRCsvExporter;
import net.sf.jasperreports.engine.export.JRHtmlExporter;
import net.sf.jasperreports.engine.export.JRHtmlExporterParameter;
import net.sf.jasperreports.engine.export.JROriginExporterFilter;
import net.sf.jasperreports.engine.export.JRPdfExporter;
import net.sf.jasperreports.engine.fill.JRFileVirtualizer;
import org.jfree.data.time.Day;
import org.jfree.data.time.Month;
import org.jfree.data.time.Quarter;
import org.jfree.data.time.RegularTimePeriod;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.Week;
import org.jfree.data.time.Year;
import com.adventnet.servicedesk.server.utils.SDClientUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import java.io.IOException;
import net.sf.jasperreports.engine.JRParameter;
import net.sf.jasperreports.engine.export.JRRtfExporter;
import net.sf.jasperreports.engine.export.JRTextExporter;
import net.sf.jasperreports.engine.export.JRXmlExporter;
import java.sql.ResultSetMetaData;

/**
 * Loads report definitions and fills in the designer state for tabular, matrix,
 * summary and chart reports, including the date filter and the per-chart
 * property settings.
 */
public class CoreReportDesigner
{
    private static Logger logger = Logger.getLogger(CoreReportDesigner.class.getName());
	/**
	 * Start of every per-user property key, as in userId + "_reportName"; the no-argument
	 * constructor leaves it null, and every key would then begin with null.
	 */
	private Long userId = null;
    /**
     * Hyperlink column ids that getQuery finds for the selected columns; each getQuery call
     * replaces this list, and generateReport hands it to the page setup when links are enabled.
     */
    private ArrayList hrefids = new ArrayList();
    /**
     * Held on the instance rather than in the shared properties, so only this object sees it;
     * setReportSummaryDetails turns it on and addNew writes it into the summary row.
     */
    private boolean pageSummary = false;
    /**
     * Instance flag set through showSummaryDetails; when true, generateReport adds no detail rows
     * and shows only summaries.
     */
    private boolean summaryOnly = false;
    /**
     * When true, getQuery wraps each selected date column of the report query text in
     * longtodate(...).
     */
    private boolean retainDateFormat = false;
    /**
     * Report query text from the last getQuery call on this instance, with custom criteria
     * appended; getReportQuery returns it.
     */
    private String rquery = null;
    /**
     * Page count of the last filled report, set by generateJasperReport, generateSummaryReport,
     * generateReport and getPage.
     */
    private int noOfPages = 0;
    /**
     * Page count of the last query report filled by generateSQLReport; the same count is also
     * stored under the _noOfPagesForQ property.
     */
    private int noOfPagesForQ = 0;

    /**
     * Leaves userId null, so setUserID has to be called before any setting is read or stored.
     */
    public CoreReportDesigner()
    {
    }

    public CoreReportDesigner(Long userId)
	{
        this.userId = userId;
	}

    /**
     * Changing the id switches which user's stored settings every later getter and setter reads
     * and writes.
     */
    public void setUserID(Long userId)
    {
        this.userId = userId;
    }

    /**
     * Zero until a generate or getPage call on this instance has set it.
     */
    public int getNumberOfPages()
    {
        return this.noOfPages;
    }

    /**
     * Read from the shared properties, so it reports the count stored by generateSQLReport on any
     * instance for the same user; 0 when nothing is stored.
     */
    public long getQNumberOfPages()
    {
        long pages = 0;
        Long pageSize = (Long)ReportUtil.getInstance().getUserReportProperties(userId+"_noOfPagesForQ");
        if(pageSize!=null)
        {
            pages = pageSize.longValue();                
        }
        return pages;
    }

    /**
     * Loads what is needed to run a saved summary report without editing it: module, localized
     * title and name, the sub-report ids stored as display columns, and the date filter. Criteria
     * and the separate sub-report id list are not loaded here, unlike fetchAllSummaryData.
     */
    public void fetchSummaryNarrowData(Long reportId, Locale loc) throws Exception
    {
        HashMap hash = ReportUtil.getInstance().getReportInformation(reportId);
        setModuleID((Long)hash.get("MODULE_ID"));

        String rn = (String) hash.get("REPORT_NAME");
        String rt = (String) hash.get("REPORT_TITLE");

        SDResourceBundle bnd = new SDResourceBundle(loc);
        // The stored title and name are first tried as resource keys; when the lookup throws, as
        // for plain text with no matching key, the stored text is kept as it is.
        try { rt = bnd.getString(rt); }catch(Exception ex){}
        try { rn = bnd.getString(rn); }catch(Exception ex){}

        setReportTitle(rt);
        setReportName(rn);

        setReportType("Summary Reports");
        // Sub-report ids come back in DISPLAY_ORDER; with none, the display column list from an
        // earlier report stays as it was.
        ArrayList dc = getSubReportIDs(reportId);
        int len = dc.size();
        if(len>0)
        {
            Long [] tmp = new Long[len];
            for(int i=0; i<len; i++)
            {
                tmp[i] = (Long)dc.get(i);
            }
            setDisplayColumnList(tmp);
        }

        // The cast selects the two-argument overload; that overload does not read the form
        // argument.
        setDateFilterData(reportId, (SummaryReportHandlerForm)null);
    }

    /**
     * Loads just enough of a saved report to run it: module, names, type, display columns, chart
     * settings and date filter. Criteria, grouping, sorting and totals are not touched, so values
     * already in the user's properties stay in effect.
     */
    public void fetchNarrowData(Long reportId,Locale loc) throws Exception
    {
        HashMap hash = ReportUtil.getInstance().getReportInformation(reportId);
        // Chart id 0 stands for no chart and matches none of the chart branches below.
        long chartId = 0;
        if(hash.get("CHART_ID") != null)
        {
            chartId = Long.parseLong(hash.get("CHART_ID").toString());
        }

        setModuleID((Long)hash.get("MODULE_ID"));

        String rn = (String) hash.get("REPORT_NAME");
        String rt = (String) hash.get("REPORT_TITLE");

        SDResourceBundle bnd = new SDResourceBundle(loc);
        try { rt = bnd.getString(rt); }catch(Exception ex){}
        try { rn = bnd.getString(rn); }catch(Exception ex){}

        setReportTitle(rt);
        setReportName(rn);

        // REPORTTYPE_ID must be present, since toString on a missing value throws.
        String reportTypeId = hash.get("REPORTTYPE_ID").toString();

        // Type ids 1 to 5 map to the designer's report type names; query and matrix types return
        // early, and any other id keeps the previously stored type.
        if("1".equals(reportTypeId))
            setReportType("Tabular Reports");
        else if("2".equals(reportTypeId))
        {
            // Query reports only need their stored SQL, so nothing further is loaded for them.
            setReportType("QTabular Reports");
            return;
        }
        else if("3".equals(reportTypeId))
        {
            setReportType("Matrix Reports");
            // Matrix reports set their subtype and date filter, then return before display columns
            // are read; their matrix column settings are not loaded in this method.
            setMatrixReportType("simple");
            setDateFilterData(reportId);
            return;
        }
        else if("4".equals(reportTypeId))
        {
            setMatrixReportType("advanced");
            setReportType("Matrix Reports");
            setDateFilterData(reportId);
            return;
        }
        else if("5".equals(reportTypeId))
        {
            setReportType("Summary Reports");
        }


        // Reached for types 1 and 5 and for unknown ids; the chart settings below load for type 1
        // only.
        setDisplayColumnList(ReportUtil.getInstance().getDisplayColumnsFrom(reportId));

        if("1".equals(reportTypeId))
        {
            // Chart ids 1 to 3 and 14 are the pie family, 4 to 9 bar charts, 10 line, 11 time
            // series, 12 area and 13 step; each loader reads its own properties table into the
            // chart map.
            if(chartId<=3 && chartId >=1 || chartId==14)
            {
                setPieChartProperties(reportId, chartId);
            }
            else if(chartId>=4 && chartId<=9)
            {
                setBarChartProperties(reportId, chartId);
            }
            else if(chartId==10)
            {
                setLineChartProperties(reportId, chartId);
            }
            else if(chartId==11)
            {
                setTimeChartProperties(reportId, chartId);
            }
            else if(chartId==12)
            {
                setAreaChartProperties(reportId, chartId);
            }
            else if(chartId==13)
            {
                setStepChartProperties(reportId, chartId);
            }
        }
        // The date filter is loaded last, for every type that did not return early.
        setDateFilterData(reportId);
   }


    /**
     * Loads a saved summary report fully for running: names, criteria, the sub-report ids stored
     * both as sub-report ids and as display columns, and the date filter.
     * generateCompiledSummaryReport calls it before deciding whether to recompile.
     */
    public void fetchAllSummaryData(Long reportId, Locale loc) throws Exception
    {
        HashMap hash = ReportUtil.getInstance().getReportInformation(reportId);
        setModuleID((Long)hash.get("MODULE_ID"));

        String rn = (String) hash.get("REPORT_NAME");
        String rt = (String) hash.get("REPORT_TITLE");

        SDResourceBundle bnd = new SDResourceBundle(loc);
        try { rt = bnd.getString(rt); }catch(Exception ex){}
        try { rn = bnd.getString(rn); }catch(Exception ex){}

        setReportTitle(rt);
        setReportName(rn);

        // ReportUtil builds the criteria list for this user, report and locale.
        setCriteriaDetails(ReportUtil.getInstance().getCriteriaFrom(userId,reportId,loc));

        setReportType("Summary Reports");

        ArrayList dc = getSubReportIDs(reportId);
        int len = dc.size();
        if(len>0)
        {
            Long [] tmp = new Long[len];
            for(int i=0; i<len; i++)
            {
                // Goes through toString, so whatever numeric type the row holds becomes a Long; a
                // non-numeric value throws NumberFormatException.
                tmp[i] = new Long(dc.get(i).toString());
            }
            setSubReportIds(tmp);
            setDisplayColumnList(tmp);
        }
        setDateFilterData(reportId, (SummaryReportHandlerForm)null);
    }


    /**
     * Loads the whole saved definition of a report into the user's properties: criteria, display
     * columns, grouping, sorting, totals, summary flags, chart settings and date filter. Unlike
     * editReport it does not clear earlier properties first, so a value the report lacks, such as
     * an absent group column, keeps whatever was stored before.
     */
    public void fetchAllData(Long reportId,Locale loc) throws Exception
    {
        HashMap hash = ReportUtil.getInstance().getReportInformation(reportId);
        long chartId = 0;

        if(hash.get("CHART_ID") != null)
        {
            chartId = Long.parseLong(hash.get("CHART_ID").toString());
        }

        setModuleID((Long)hash.get("MODULE_ID"));

        String rn = (String) hash.get("REPORT_NAME");
        String rt = (String) hash.get("REPORT_TITLE");

        SDResourceBundle bnd = new SDResourceBundle(loc);
        try { rt = bnd.getString(rt); }catch(Exception ex){}
        try { rn = bnd.getString(rn); }catch(Exception ex){}

        setReportTitle(rt);
        setReportName(rn);

        String reportTypeId = hash.get("REPORTTYPE_ID").toString();

        // Criteria are loaded before the type switch, so even query reports, which return next,
        // receive them.
        setCriteriaDetails(ReportUtil.getInstance().getCriteriaFrom(userId,reportId,loc));
        if("1".equals(reportTypeId))
        {
            setReportType("Tabular Reports");
        }
        else if("2".equals(reportTypeId))
        {
            setReportType("QTabular Reports");
            return;
        }
        else if("3".equals(reportTypeId))
        {
            // Matrix reports copy their matrix detail row and date filter and return; display
            // columns, sorting and totals do not apply to them.
            updateMatrixReportForm(reportId);
            setReportType("Matrix Reports");
            setDateFilterData(reportId);
            return;
        }
        else if("4".equals(reportTypeId))
        {
            updateAdvancedMatrixReportForm(reportId);
            setReportType("Matrix Reports");
            setDateFilterData(reportId);
            return;
        }

        // Type 5 and unknown ids fall through to here together with type 1, but totals, summary
        // flags and charts below load for type 1 only.
        setDisplayColumnList(ReportUtil.getInstance().getDisplayColumnsFrom(reportId));

        Long groupColumnId = ReportUtil.getInstance().getGroupColumnFrom(reportId);

        // Only a non-null group column is stored; otherwise the stored value is left as it was.
        if (groupColumnId != null)
        {
            setTabularGroupColumn(groupColumnId);
        }

        // Sort columns come back as three slots, with -1 in the empty ones.
        setReportSortingInformation(reportId);

        if("1".equals(reportTypeId))
        {
            setReportColsToTotal(reportId);
            setReportSummaryDetails(reportId);
            if(chartId<=3 && chartId >=1 || chartId==14)
            {
                setPieChartProperties(reportId, chartId);
            }
            else if(chartId>=4 && chartId<=9)
            {
                setBarChartProperties(reportId, chartId);
            }
            else if(chartId==10)
            {
                setLineChartProperties(reportId, chartId);
            }
            else if(chartId==11)
            {
                setTimeChartProperties(reportId, chartId);
            }
            else if(chartId==12)
            {
                setAreaChartProperties(reportId, chartId);
            }
            else if(chartId==13)
            {
                setStepChartProperties(reportId, chartId);
            }
        }
        setDateFilterData(reportId);
    }

    /**
     * Prepares a query report for editing: the saved SQL goes under _qreport_query, where addNew
     * and generateSQLReport look for it, and name, title, description, folder and visibility are
     * loaded.
     */
    public void editQReport(Long reportId, Locale loc) throws Exception
    {
        HashMap hash = ReportUtil.getInstance().getReportInformation(reportId);
        ReportUtil.getInstance().setUserReportProperties(userId+"_qreport_query", ReportUtil.getInstance().getReportQuery(reportId));

        setModuleID((Long)hash.get("MODULE_ID"));

        String rn = (String) hash.get("REPORT_NAME");
        String rt = (String) hash.get("REPORT_TITLE");

        SDResourceBundle bnd = new SDResourceBundle(loc);
        try { rt = bnd.getString(rt); }catch(Exception ex){}
        try { rn = bnd.getString(rn); }catch(Exception ex){}

        setReportTitle(rt);
        setReportName(rn);
        setReportDesc((String)hash.get("REPORT_DESC"));
        setFolderId((Long)hash.get("FOLDER_ID"));

        // IS_PUBLIC is compared as text, so a Boolean true and the string "true" both give public
        // and anything else private; a missing value throws on toString.
        if("true".equals(hash.get("IS_PUBLIC").toString()))
        {
            setReportVisibility("public");
        }
        else{
            setReportVisibility("private");
        }
    }

    /**
     * Clears this user's stored properties before loading, so nothing from a report edited earlier
     * carries into this one, then loads the summary report's fields, criteria, sub-report ids and
     * date filter.
     */
    public void editSummaryReport(Long reportId, Locale loc) throws Exception
    {
        ReportUtil.getInstance().clearUserProperties(userId);
        HashMap hash = ReportUtil.getInstance().getReportInformation(reportId);

        hash.get("REPORTTYPE_ID").toString();
        setModuleID((Long)hash.get("MODULE_ID"));

        String rn = (String) hash.get("REPORT_NAME");
        String rt = (String) hash.get("REPORT_TITLE");

        SDResourceBundle bnd = new SDResourceBundle(loc);
        try { rt = bnd.getString(rt); }catch(Exception ex){}
        try { rn = bnd.getString(rn); }catch(Exception ex){}

        setReportName(rn);
        setReportTitle(rt);
        setReportDesc((String)hash.get("REPORT_DESC"));
        setFolderId((Long)hash.get("FOLDER_ID"));

        if("true".equals(hash.get("IS_PUBLIC").toString()))
        {
            setReportVisibility("public");
        }
        else{
            setReportVisibility("private");
        }
        setCriteriaDetails(ReportUtil.getInstance().getCriteriaFrom(userId,reportId,loc));

        setReportType("Summary Reports");

        ArrayList dc = getSubReportIDs(reportId);
        int len = dc.size();
        if(len>0)
        {
            Long [] tmp = new Long[len];
            for(int i=0; i<len; i++)
            {
                tmp[i] = (Long)dc.get(i);
            }
            // Only the sub-report id list is set here, not the display column list that
            // fetchAllSummaryData also fills.
            setSubReportIds(tmp);
        }
        setDateFilterData(reportId);
    }

    /**
     * Clears this user's properties and loads a tabular or matrix report for editing, including
     * description, folder, visibility, criteria, grouping, sorting, totals, summary flags and
     * chart settings. addNew later turns these properties back into rows.
     */
    public void editReport(Long reportId, Locale loc) throws Exception
    {
        ReportUtil.getInstance().clearUserProperties(userId);
        HashMap hash = ReportUtil.getInstance().getReportInformation(reportId);

        String reportTypeId = (String) hash.get("REPORTTYPE_ID");
        long chartId=0;
        if(hash.get("CHART_ID")!=null)
        {
            // CHART_ID stays 0 when absent, which loads no chart settings further down.
            chartId = ((Long)hash.get("CHART_ID")).longValue();
        }
        setModuleID((Long)hash.get("MODULE_ID"));

        String rn = (String) hash.get("REPORT_NAME");
        String rt = (String) hash.get("REPORT_TITLE");

        SDResourceBundle bnd = new SDResourceBundle(loc);
        try { rt = bnd.getString(rt); }catch(Exception ex){}
        try { rn = bnd.getString(rn); }catch(Exception ex){}

        setReportName(rn);
        setReportTitle(rt);
        setReportDesc((String)hash.get("REPORT_DESC"));
        setFolderId((Long)hash.get("FOLDER_ID"));
        if("true".equals(hash.get("IS_PUBLIC").toString()))
        {
            setReportVisibility("public");
        }
        else
        {
            setReportVisibility("private");
        }

        setCriteriaDetails(ReportUtil.getInstance().getCriteriaFrom(userId,reportId,loc));

        // Ids other than 1, 3 and 4 do not set a report type and continue with the tabular loading
        // below.
        if("1".equals(reportTypeId))
        {
            setReportType("Tabular Reports");
        }
        else if("3".equals(reportTypeId))
        {
            setReportType("Matrix Reports");
            // The matrix detail row is copied, then the date filter, and the method returns.
            updateMatrixReportForm(reportId);
            setDateFilterData(reportId);
            return;
        }
        else if("4".equals(reportTypeId))
        {
            setReportType("Matrix Reports");
            updateAdvancedMatrixReportForm(reportId);
            setDateFilterData(reportId);
            return;
        }

        // Display columns may contain -1 for empty positions; addNew skips those when saving.
        setDisplayColumnList(ReportUtil.getInstance().getDisplayColumnsFrom(reportId));

        Long groupColumnId = ReportUtil.getInstance().getGroupColumnFrom(reportId);

        if (groupColumnId != null)
        {
            setTabularGroupColumn(groupColumnId);
        }
        setReportSortingInformation(reportId);

        // Totals and summary flags are loaded for every report that reaches this point.
        setReportColsToTotal(reportId);
        setReportSummaryDetails(reportId);
        if(chartId<=3 && chartId >=1 || chartId==14)
        {
            setPieChartProperties(reportId, chartId);
        }
        else if(chartId>=4 && chartId<=9)
        {
            setBarChartProperties(reportId, chartId);
        }
        else if(chartId==10)
        {
            setLineChartProperties(reportId, chartId);
        }
        else if(chartId==11)
        {
            setTimeChartProperties(reportId, chartId);
        }
        else if(chartId==12)
        {
            setAreaChartProperties(reportId, chartId);
        }
        else if(chartId==13)
        {
            setStepChartProperties(reportId, chartId);
        }
        setDateFilterData(reportId);
    }


    /**
     * Copies the first CustomReport_DateFilter row returned for the report id into the user's date
     * filter settings. A "predefined" row stores TIME_CHOICE as the filter type; any other stored
     * type is treated as customized and stores FROM_DATE and TO_DATE as text, which addNew and
     * getQuery later convert with getDateLongValue. With no row nothing is changed, so an earlier
     * filter stays in effect.
     */
    private void setDateFilterData(Long reportId, SummaryReportHandlerForm crfh)throws Exception {
        SelectQueryImpl sql = new SelectQueryImpl(new Table("CustomReport_DateFilter"));
        Column column1 = new Column("CustomReport_DateFilter", "REPORTID");
        Criteria cri = new Criteria(column1, reportId, 0);
        sql.setCriteria(cri);

        sql.addSelectColumn(new Column("CustomReport_DateFilter", "*"));

        DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
        Row userRow = null;
        if(dObject.containsTable("CustomReport_DateFilter"))
        {
            Iterator it = dObject.getRows("CustomReport_DateFilter");
            if(it.hasNext())
            {
                userRow = (Row) it.next();
                setDateFilterColumn((Long)userRow.get("COLUMN_ID"));
                // DATEFILTERTYPE, and then either TIME_CHOICE or FROM_DATE and TO_DATE, are read
                // with toString, so the columns needed by the chosen branch must not be null.
                if("predefined".equals(userRow.get("DATEFILTERTYPE").toString()))
                {
                    setDateFilterType(userRow.get("TIME_CHOICE").toString());
                    setPreDateFilterType(userRow.get("DATEFILTERTYPE").toString());
                }
                else
                {
                    setPreDateFilterType("customized");
                    setPreFromDate(userRow.get("FROM_DATE").toString());
                    setPreToDate(userRow.get("TO_DATE").toString());
                }
            }
        }
    }

    /**
     * Runs the same query and the same copying as the overload that takes a form.
     */
    private void setDateFilterData(Long reportId) throws Exception {
        SelectQueryImpl sql = new SelectQueryImpl(new Table("CustomReport_DateFilter"));
        Column column1 = new Column("CustomReport_DateFilter", "REPORTID");
        Criteria cri = new Criteria(column1, reportId, 0);
        sql.setCriteria(cri);

        sql.addSelectColumn(new Column("CustomReport_DateFilter", "*"));

        DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);

        Row userRow = null;
        if(dObject.containsTable("CustomReport_DateFilter"))
        {
            Iterator it = dObject.getRows("CustomReport_DateFilter");
            if(it.hasNext())
            {
                userRow = (Row) it.next();
                setDateFilterColumn((Long)userRow.get("COLUMN_ID"));
                if("predefined".equals(userRow.get("DATEFILTERTYPE").toString()))
                {
                    setDateFilterType(userRow.get("TIME_CHOICE").toString());
                    setPreDateFilterType(userRow.get("DATEFILTERTYPE").toString());
                }
                else
                {
                    setPreDateFilterType("customized");
                    setPreFromDate(userRow.get("FROM_DATE").toString());
                    setPreToDate(userRow.get("TO_DATE").toString());
                }
            }
        }
    }

    /**
     * Copies the first AdvMatrixReportDetails row returned for the report id into the three row
     * groups, the column group, the summary column, the column grouping and the summary type, and
     * marks the matrix as advanced. addNew writes the same fields back into this table.
     */
    private void updateAdvancedMatrixReportForm(Long reportId) throws Exception {
        SelectQueryImpl sql = new SelectQueryImpl(new Table("AdvMatrixReportDetails"));
        Column column1 = new Column("AdvMatrixReportDetails", "REPORTID");
        Criteria cri = new Criteria(column1, reportId, 0);
        sql.setCriteria(cri);

        sql.addSelectColumn(new Column("AdvMatrixReportDetails", "*"));

        DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);

        Row userRow = null;
        if(dObject.containsTable("AdvMatrixReportDetails"))
        {
            Iterator it = dObject.getRows("AdvMatrixReportDetails");
            if(it.hasNext())
            {
                userRow = (Row) it.next();
                setMatrixGroup1((Long) userRow.get("ROW_GROUP1"));
                setMatrixGroup2((Long) userRow.get("ROW_GROUP2"));
                setMatrixGroup3((Long) userRow.get("ROW_GROUP3"));
                // COLUMN_GROUP is kept as the matrix date column; getQuery sorts by it and
                // generateMatrixReport passes it on as date_column.
                setMatrixDateColumn((Long) userRow.get("COLUMN_GROUP"));
                setMatrixCountColumn((Long) userRow.get("SUMMARY_COLUMN"));
                // When COLUMN_GROUP_BY or SUMMARY_TYPE is null here, their getters return Year and
                // Count instead.
                setMatrixColumnGroupBy((String) userRow.get("COLUMN_GROUP_BY"));
                setMatrixSummaryType((String) userRow.get("SUMMARY_TYPE"));
                setMatrixReportType("advanced");
            }
        }
    }

    /**
     * Copies the first MatrixReportDetails row returned for the report id into the simple matrix's
     * left, top and summary columns and its summary type, and marks the matrix as simple.
     */
    private void updateMatrixReportForm(Long reportId) throws Exception {
        SelectQueryImpl sql = new SelectQueryImpl(new Table("MatrixReportDetails"));
        Column column1 = new Column("MatrixReportDetails", "REPORTID");
        Criteria cri = new Criteria(column1, reportId, 0);
        sql.setCriteria(cri);

        sql.addSelectColumn(new Column("MatrixReportDetails", "*"));

        DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);

        Row userRow = null;
        if(dObject.containsTable("MatrixReportDetails"))
        {
            Iterator it = dObject.getRows("MatrixReportDetails");
            if(it.hasNext())
            {
                userRow = (Row) it.next();
                setSimpleLeftColumn((Long)userRow.get("GROUP_LEFT_COLUMN"));
                setSimpleTopColumn((Long)userRow.get("GROUP_TOP_COLUMN"));
                setSimpleMatrixCountColumn((Long)userRow.get("SUMMARY_COLUMN"));
                setSimpleMatrixSummaryType((String)userRow.get("SUMMARY_TYPE"));
                setMatrixReportType("simple");
            }
        }
    }

    /**
     * Builds the bar chart settings map from the first BarChartProperties row and stores it as the
     * user's chart settings; getQuery and generateChart read these keys and addNew writes them
     * back. With no row the previous chart settings remain.
     */
    private void setBarChartProperties(Long reportId, long chartId) throws Exception {
        SelectQueryImpl sql = new SelectQueryImpl(new Table("BarChartProperties"));
        Column column1 = new Column("BarChartProperties", "REPORTID");
        Criteria cri = new Criteria(column1, reportId, 0);
        sql.setCriteria(cri);

        sql.addSelectColumn(new Column("BarChartProperties", "*"));

        DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);

        Row userRow = null;
        if(dObject.containsTable("BarChartProperties"))
        {
            Iterator it = dObject.getRows("BarChartProperties");
            if(it.hasNext())
            {
                // LinkedHashMap keeps insertion order; chartType goes in first and carries the
                // chart id that getQuery, generateChart and addNew dispatch on.
                HashMap hash = new LinkedHashMap(5);

                userRow = (Row) it.next();

                hash.put("chartType", new Long(chartId));
                hash.put("barXGroup1",userRow.get("BARXGROUP1"));
                hash.put("barXGroup2", userRow.get("BARXGROUP2"));
                hash.put("barYCountColumn",userRow.get("BARYCOUNTCOULMN"));
                // BARCHARTBY is stored as text, so it must not be null.
                hash.put("barChartBy", userRow.get("BARCHARTBY").toString());

                setChartProperties(hash);
            }
        }
    }

    /**
     * Builds the line chart settings map from the first LineChartProperties row. The stored y
     * column is loaded too, but generateChart and getQuery count rows per group and use lineXGroup
     * in that role.
     */
    private void setLineChartProperties(Long reportId, long chartId) throws Exception {
        SelectQueryImpl sql = new SelectQueryImpl(new Table("LineChartProperties"));
        Column column1 = new Column("LineChartProperties", "REPORTID");
        Criteria cri = new Criteria(column1, reportId, 0);
        sql.setCriteria(cri);

        sql.addSelectColumn(new Column("LineChartProperties", "*"));

        DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
        Row userRow = null;
        if(dObject.containsTable("LineChartProperties"))
        {
            Iterator it = dObject.getRows("LineChartProperties");
            if(it.hasNext())
            {
                HashMap hash = new LinkedHashMap(5);

                userRow = (Row) it.next();
                hash.put("chartType", new Long(chartId));
                hash.put("lineXDate",userRow.get("LINEXDATE"));
                hash.put("lineXGroup",userRow.get("LINEXGROUP"));
                hash.put("lineYCountColumn", userRow.get("LINEYCOUNTCOULMN"));
                // DATEFORMAT here is a SimpleDateFormat pattern that generateChart applies to each
                // row's date to form the x-axis categories.
                hash.put("lineDateFormat", userRow.get("DATEFORMAT").toString());


                setChartProperties(hash);
            }
        }
    }

    /**
     * Builds the time series chart settings map from the first TimeChartProperties row.
     */
    private void setTimeChartProperties(Long reportId, long chartId) throws Exception {
        SelectQueryImpl sql = new SelectQueryImpl(new Table("TimeChartProperties"));
        Column column1 = new Column("TimeChartProperties", "REPORTID");
        Criteria cri = new Criteria(column1, reportId, 0);
        sql.setCriteria(cri);

        sql.addSelectColumn(new Column("TimeChartProperties", "*"));

        DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);

        Row userRow = null;
        if(dObject.containsTable("TimeChartProperties"))
        {
            Iterator it = dObject.getRows("TimeChartProperties");
            if(it.hasNext())
            {
                HashMap hash = new LinkedHashMap(5);

                userRow = (Row) it.next();
                hash.put("chartType", new Long(chartId));
                hash.put("timeXDate",userRow.get("TIMEXDATE"));
                hash.put("timeXGroup",userRow.get("TIMEXGROUP"));
                hash.put("timeYCountColumn",userRow.get("TIMEYCOUNTCOULMN"));
                // For time charts DATEFORMAT names a period, one of Year, Month, Day, Week or
                // Quarter, which getTimeSeriesData maps to a JFreeChart period class rather than
                // using it as a pattern.
                hash.put("timeDateFormat", userRow.get("DATEFORMAT").toString());

                setChartProperties(hash);
            }
        }
    }
    
    
	
   
    /**
     * Builds the area chart settings map from the first AreaChartProperties row; its keys parallel
     * the line chart's, and DATEFORMAT is again a date pattern.
     */
    private void setAreaChartProperties(Long reportId, long chartId) throws Exception
    {
        SelectQueryImpl sql = new SelectQueryImpl(new Table("AreaChartProperties"));
        Column column1 = new Column("AreaChartProperties", "REPORTID");
        Criteria cri = new Criteria(column1, reportId,0);
        sql.setCriteria(cri);
        sql.addSelectColumn(new Column("AreaChartProperties", "*"));
        DataObject dObject= ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
        if(dObject.containsTable("AreaChartProperties")){
            Iterator it = dObject.getRows("AreaChartProperties");
            if(it.hasNext()){
                HashMap hash = new LinkedHashMap(5);
                Row userRow = (Row)it.next();
                hash.put("chartType", new Long(chartId));
                hash.put("areaXDate", userRow.get("AREAXDATE"));
                hash.put("areaXGroup", userRow.get("AREAXGROUP"));
                hash.put("areaYCountColumn", userRow.get("AREAYCOUNTCOULMN"));
                hash.put("areaDateFormat", userRow.get("DATEFORMAT").toString());
                setChartProperties(hash);
            }
        }
    }

    /**
     * Builds the step chart settings map from the first StepChartProperties row; step charts carry
     * no date format, so the map holds four entries.
     */
    private void setStepChartProperties(Long reportId, long chartId) throws Exception
    {
        SelectQueryImpl sql = new SelectQueryImpl(new Table("StepChartProperties"));
        Column column1 = new Column("StepChartProperties", "REPORTID");
        Criteria cri = new Criteria(column1, reportId,0);
        sql.setCriteria(cri);
        sql.addSelectColumn(new Column("StepChartProperties", "*"));
        DataObject dObject= ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
        if(dObject.containsTable("StepChartProperties")){
            Iterator it=dObject.getRows("StepChartProperties");
            if(it.hasNext()){
                HashMap hash = new LinkedHashMap(4);
                Row userRow = (Row)it.next();
                hash.put("chartType", new Long(chartId));
                hash.put("stepXGroup1", userRow.get("STEPXGROUP1"));
                hash.put("stepXGroup2", userRow.get("STEPXGROUP2"));
                hash.put("stepYCountColumn", userRow.get("STEPYCOUNTCOULMN"));
                setChartProperties(hash);
            }
        }
    }

    /**
     * Builds the pie chart settings map from the first PieChartProperties row: group column, data
     * column, display format id and the summary type that getQuery uses to choose between count
     * and sum.
     */
    private void setPieChartProperties(Long reportId, long chartId) throws Exception
    {
        SelectQueryImpl sql = new SelectQueryImpl(new Table("PieChartProperties"));
        Column column1 = new Column("PieChartProperties", "REPORTID");
        Criteria cri = new Criteria(column1, reportId,0);
        sql.setCriteria(cri);
        sql.addSelectColumn(new Column("PieChartProperties", "*"));
        DataObject dObject= ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
        if(dObject.containsTable("PieChartProperties")){
            Iterator it=dObject.getRows("PieChartProperties");
            if(it.hasNext()){
                HashMap hash = new LinkedHashMap(5);
                Row userRow = (Row)it.next();
                hash.put("chartType", new Long(chartId));
                hash.put("group_column", userRow.get("FIRST_GROUP_COLUMNID"));
                hash.put("data_column", userRow.get("SECOND_GROUP_COLUMNID"));
                hash.put("display_format", userRow.get("FORMAT_ID"));
                hash.put("summary_by", userRow.get("SUMMARY_TYPE"));
                setChartProperties(hash);
            }
        }
    }

    /**
     * Turns on the group, page, report and summary-only flags that the first CustomReport_Summary
     * row marks true. Flags are only set to true here, never back to false, so a flag left on by
     * an earlier load survives a row that says false. The group and report flags go to the shared
     * properties; the page and summary-only flags go to this object's fields.
     */
    private void setReportSummaryDetails(Long reportId) throws Exception
    {
        Row userRow=null;
        SelectQueryImpl sql = new SelectQueryImpl(new Table("CustomReport_Summary"));
        Column column1 = new Column("CustomReport_Summary", "REPORTID");
        Criteria cri = new Criteria(column1, reportId,0);
        sql.setCriteria(cri);
        sql.addSelectColumn(new Column("CustomReport_Summary", "*"));
        DataObject dObject= ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
        if(dObject.containsTable("CustomReport_Summary"))
        {
            Iterator it=dObject.getRows("CustomReport_Summary");
            if(it.hasNext())
            {
                userRow = (Row)it.next();
                // Each flag is compared as text, so both a Boolean true and the string "true"
                // count; a null value throws on toString.
                if ("true".equals(userRow.get("GROUP_SUMMARY").toString()))
                    this.setGroupSummary(true);
                if ("true".equals(userRow.get("PAGE_SUMMARY").toString()))
                    this.setPageSummary(true);
                if ("true".equals(userRow.get("REPORT_SUMMARY").toString()))
                    this.setReportSummary(true);
              if ("true".equals(userRow.get("SUMMARY_ONLY").toString()))
                 this.showSummaryDetails(true);

            }
        }
    }

    /**
     * Reads the report's sort columns ordered by SORT_ORDER into a list of three slots, with -1
     * marking an empty one. SORT_ORDER is 1-based: rows (column 12, order 1) and (column 40, order
     * 3) give [12, -1, 40]. A row with no SORT_ORDER writes slot 0, and an order above 3 makes set
     * throw IndexOutOfBoundsException.
     */
    private void  setReportSortingInformation(Long reportId) throws Exception
    {
             Row userRow=null;
             SelectQueryImpl sql = new SelectQueryImpl(new Table("CustomReport_Sorting"));
             Column column1 = new Column("CustomReport_Sorting", "REPORTID");
             Criteria cri = new Criteria(column1, reportId,0);
             sql.setCriteria(cri);
             sql.addSelectColumn(new Column("CustomReport_Sorting", "*"));
             sql.addSortColumn(new SortColumn("CustomReport_Sorting","SORT_ORDER",true));
             DataObject dObject= ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
             // The list is stored only when the table comes back in the result; otherwise the
             // stored order is left as it was.
             if(dObject.containsTable("CustomReport_Sorting"))
             {
                 int size = dObject.size("CustomReport_Sorting");
                 ArrayList sortCols = new ArrayList(3);
                 sortCols.add(0,new Long(-1));
                 sortCols.add(1,new Long(-1));
                 sortCols.add(2,new Long(-1));
                 if(size > 0)
                 {
                 Iterator it=dObject.getRows("CustomReport_Sorting");
                 int sort_order=0; Long col_id=null;
                 while(it.hasNext())
                 {
                      userRow = (Row)it.next();
                      if(userRow.get("SORT_ORDER")!= null){
                       sort_order = (new Integer(userRow.get("SORT_ORDER").toString())).intValue();
                      sort_order = sort_order-1;
                      }
                      else{
                      sort_order=0;
                      }
                      sortCols.set(sort_order,(Long)userRow.get("COLUMN_ID"));
                  }
                 }
                  setTabularOrder(sortCols);
              }
    }

    /**
     * Sorts each CustomReport_ColsToTotal row's column id into count, sum, average, maximum and
     * minimum lists by its IS_* flags, so one column can appear in several lists. All five arrays
     * are stored even when empty, replacing the totals from an earlier load.
     */
    private void setReportColsToTotal(Long reportId) throws Exception
    {
        Row userRow = null;
        Vector cnt = new Vector(), sum = new Vector(), avg = new Vector(), min = new Vector(), max = new Vector();
        SelectQueryImpl sql = new SelectQueryImpl(new Table("CustomReport_ColsToTotal"));
        Column column1 = new Column("CustomReport_ColsToTotal", "REPORTID");
        Criteria cri = new Criteria(column1, reportId,0);
        sql.setCriteria(cri);
        sql.addSelectColumn(new Column("CustomReport_ColsToTotal", "*"));
        DataObject dObject= ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
        if(dObject.containsTable("CustomReport_ColsToTotal")){
            Iterator it=dObject.getRows("CustomReport_ColsToTotal");
            String col_id = null;
            while(it.hasNext())
            {
                userRow = (Row)it.next();
                // Ids are gathered as strings; ReportUtil.toLongArray turns each list into a Long
                // array at the end.
                col_id = (userRow.get("COLUMN_ID")).toString();
                if("true".equals(userRow.get("IS_COUNT").toString()))
                    cnt.add(col_id);
                if("true".equals(userRow.get("IS_SUM").toString()))
                    sum.add(col_id);
                if("true".equals(userRow.get("IS_AVG").toString()))
                    avg.add(col_id);
                // IS_LARGE feeds the maximum list and IS_SMALL the minimum list, the same pairing
                // addNew uses when writing these rows.
                if("true".equals(userRow.get("IS_LARGE").toString()))
                    max.add(col_id);
                if("true".equals(userRow.get("IS_SMALL").toString()))
                    min.add(col_id);
            }
        }
        setCountColumns(ReportUtil.getInstance().toLongArray(cnt));
        setSumColumns(ReportUtil.getInstance().toLongArray(sum));
        setAvgColumns(ReportUtil.getInstance().toLongArray(avg));
        setMaxColumns(ReportUtil.getInstance().toLongArray(max));
        setMinColumns(ReportUtil.getInstance().toLongArray(min));
    }

    /**
     * Returns the report's sub-report ids sorted by DISPLAY_ORDER ascending; an empty list when
     * there are none.
     */
    private ArrayList getSubReportIDs(Long reportId) throws Exception
    {
        ArrayList v = new ArrayList();
        SelectQueryImpl sql = new SelectQueryImpl(new Table("SubReportDisplayItems"));
        Column column1 = new Column("SubReportDisplayItems", "REPORTID");
        Criteria cri = new Criteria(column1, reportId,0);
        sql.setCriteria(cri);
        sql.addSelectColumn(new Column("SubReportDisplayItems", "*"));
        sql.addSortColumn(new SortColumn("SubReportDisplayItems", "DISPLAY_ORDER", true));
        DataObject dObject= ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
        if(dObject.containsTable("SubReportDisplayItems")){
            Iterator it=dObject.getRows("SubReportDisplayItems");
            while(it.hasNext())
            {
                Row userRow = (Row)it.next();
                v.add((Long)userRow.get("SUBREPORT_ID"));
            }
        }
        return v;
    }

    /**
     * Returns the CRITERIA_TYPE name joined to a criteria id, which getCriteria branches on. Only
     * the first type row is read, and the method throws when the result holds no type row.
     */
    public String getCriteriaType(String crid)throws Exception {
        Criteria c = null;
        String ct = null;
        SelectQueryImpl sql = new SelectQueryImpl(new Table("ReportCriteria"));
          String []bs={"CRITERIA_TYPEID"};
          String []rf={"CRITERIA_TYPEID"};
          Join join1=new Join("ReportCriteria","ReportCriteriaType",bs,rf,Join.INNER_JOIN);
          sql.addJoin(join1);
        sql.addSelectColumn(new Column("ReportCriteriaType","CRITERIA_TYPEID"));
        sql.addSelectColumn(new Column("ReportCriteriaType","CRITERIA_TYPE"));
        Column column1 = new Column("ReportCriteria", "CRITERIA_ID");
        c = new Criteria(column1,crid,0);
        sql.setCriteria(c);
        DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
        String dt = null;
        if(dObject.containsTable("ReportCriteriaType")){
            Row row = dObject.getFirstRow("ReportCriteriaType");
            ct = row.get("CRITERIA_TYPE").toString();
            return ct;
        }

        else{
        throw new Exception("Column type not found!!!");
        }
    }

    /**
     * returns the column details (ColumnData keyed by column id) of the given
     * module, or of its parent module if it has one
     * @return HashMap
     */
    public HashMap getColumnDetails(Long moduleId,Locale locale) throws Exception
    {
        // The map keeps the order in which the column rows come back.
        HashMap hash = new LinkedHashMap();
        SelectQueryImpl sql = new SelectQueryImpl(new Table("Report_Modules"));
        sql.addSelectColumn(new Column("Report_Modules", "*"));        
        Column column = new Column("Report_Modules", "MODULE_ID");
        Criteria cri = new Criteria(column, moduleId,0);
        sql.setCriteria(cri);
        DataObject dObject= ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
        Long parent_id=null;
        Object[] smid = null;

        // A module whose first row has a PARENT_ID is replaced by its parent, so child modules
        // list the parent's columns.
        if(dObject.containsTable("Report_Modules")){
            Iterator it = dObject.getRows("Report_Modules");
            if(it.hasNext()){
                Row userRow = (Row)it.next();
                parent_id =(Long)userRow.get("PARENT_ID");
                if(parent_id !=null)
                {
                 moduleId = parent_id;
                }

            }
        }
          // Second query: every column of the module's submodules with its data type definition
          // and, through a left join, any hyperlink configuration, so columns without a link still
          // appear.
          sql=new SelectQueryImpl(new Table("ReportSubModules"));
          String []bs1={"SUBMODULE_ID"};
          String []rf1={"SUBMODULE_ID"};
          Join join1=new Join("ReportSubModules","ReportColumnDetails",bs1,rf1,Join.INNER_JOIN);
          sql.addJoin(join1);
          String []bs2={"DATA_TYPE"};
          String []rf2={"TYPE_ID"};
          Join join2=new Join("ReportColumnDetails","RDTDefinition",bs2,rf2,Join.INNER_JOIN);
          sql.addJoin(join2);
          String []bs3={"HREFID"};
          String []rf3={"HREFID"};
          Join join3=new Join("ReportColumnDetails","HyperlinkConfiguration",bs3,rf3,Join.LEFT_JOIN);
          sql.addJoin(join3);
          sql.addSelectColumn(new Column("ReportColumnDetails","*"));
          sql.addSelectColumn(new Column("RDTDefinition","*"));
       sql.addSelectColumn(new Column("HyperlinkConfiguration","*"));

          Column column1 = new Column("ReportSubModules", "MODULE_ID");
          cri = new Criteria(column1, moduleId,0);
          Column column11 = new Column("ReportSubModules","ONE2MANYRELATION");
          // The criteria also tests each submodule's ONE2MANYRELATION against false.
          cri = cri.and(column11, new Boolean(false),0);
          sql.setCriteria(cri);
          dObject=ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
          if(dObject.containsTable("ReportColumnDetails")){
              Iterator it=dObject.getRows("ReportColumnDetails");
              ColumnData cd = null;
              Column col = null;
              Iterator it1 = null,it2=null;
              String dt = null;
              Criteria c = null;
              // One bundle serves the display name lookup for every column in the loop.
              SDResourceBundle bnd = new SDResourceBundle(locale);
              while(it.hasNext())
              {
                  Row userRow = (Row)it.next();
                  cd = new ColumnData();
                  cd.COLUMN_ID = userRow.get("COLUMN_ID").toString();
                  cd.SMID = userRow.get("SUBMODULE_ID").toString();
                  cd.COLUMN_NAME = userRow.get("COLUMN_NAME").toString();
                  cd.DISPLAY_NAME = userRow.get("DISPLAY_NAME").toString();
                 
                  // DISPLAY_NAME is tried as a resource key; when the lookup throws, double quotes
                  // and dollar signs are stripped from the raw text, so a stored name wrapped in
                  // quotes with a leading $ reads as plain text.
                  try{
                      cd.DISPLAY_NAME = bnd.getString(cd.DISPLAY_NAME);
                  }
                  catch(Exception e)
                  {                      
                      cd.DISPLAY_NAME = cd.DISPLAY_NAME.replaceAll("\"","");                     
                      cd.DISPLAY_NAME = cd.DISPLAY_NAME.replaceAll("\\$","");                      
                  }

                  cd.DISPLAY_STATUS = userRow.get("DISPLAY_STATUS").toString();
                  cd.MAP2SUBMODULE = userRow.get("MAP2SUBMODULE").toString();
                  dt = userRow.get("DATA_TYPE").toString();
                  // The type name is found by filtering the RDTDefinition rows already in the
                  // result on this column's DATA_TYPE; with no match DATA_TYPE is left unset in
                  // the ColumnData.
                  col = new Column("ReportColumnDetails","DATA_TYPE");
                  c = new Criteria(col,dt,0);
                  it1 = dObject.getRows("RDTDefinition",c);
                  if(it1.hasNext()){
                      Row userRow1 = (Row)it1.next();
                      cd.DATA_TYPE = userRow1.get("TYPE_NAME").toString();
                  }
                  // The same in-memory filter runs on the hyperlink rows by HREFID; URL stays
                  // unset for columns with no link.
                  col = new Column("HyperlinkConfiguration","HREFID");
                  c = new Criteria(col,userRow.get("HREFID"),0);
                  it2 = dObject.getRows("HyperlinkConfiguration",c);
                  if(it2.hasNext()){
                      Row userRow2 = (Row)it2.next();
                      cd.URL = userRow2.get("URL").toString();
                  }
                  // Keyed by a Long column id, which is how generateChart, generateMatrixReport
                  // and getGroupColumn look columns up.
                  hash.put(new Long(cd.COLUMN_ID),cd);
              }
          }
        return hash;
    }

  /**
   * This method gets the param and header column id (and icon file)
   * for the current module or its parent module.
   * These column id are used for displaying param and header column
   * from different modules.
   * @return HashMap
   */
  private HashMap getParamHeaderColumnID()throws Exception
  {
  // Holds at most PARAM_COLUMN, HEADER_COLUMN and ICON_FILE, all as strings.
  HashMap hash = new LinkedHashMap(2);
  SelectQueryImpl sql = new SelectQueryImpl(new Table("Report_Modules"));
  sql.addSelectColumn(new Column("Report_Modules", "*"));
  Column column = new Column("Report_Modules", "MODULE_ID");
  Criteria cri = new Criteria(column, getModuleID(), 0);
  sql.setCriteria(cri);
  DataObject dObject= ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
  String parent_id=null;
  // Only the first module row is read; its parent id is kept as text for the OR criteria below.
  if(dObject.containsTable("Report_Modules")){
      Iterator it = dObject.getRows("Report_Modules");
      if(it.hasNext())
      {
        Row userRow = (Row)it.next();
        Long tmp_id =(Long)userRow.get("PARENT_ID");
        if(tmp_id !=null)
        {
          parent_id = tmp_id.toString();
        }
      }
  }

  sql = new SelectQueryImpl(new Table("SummaryMainReportDetails"));
  sql.addSelectColumn(new Column("SummaryMainReportDetails", "*"));
  Column column1 = new Column("SummaryMainReportDetails", "MODULE_ID");
  cri = new Criteria(column1, getModuleID(), 0);
  // Matches a SummaryMainReportDetails row for the module or for its parent; only the first row
  // returned is used.
  if(parent_id !=null)
  {
    cri = cri.or(new Criteria(column1, parent_id, 0));
  }

  sql.setCriteria(cri);
  dObject= ResourcesUtil.getInstance().getPersistenceRemote().get(sql);

  if(dObject.containsTable("SummaryMainReportDetails"))
  {
    Iterator it = dObject.getRows("SummaryMainReportDetails");
    if(it.hasNext())
    {
      Row userRow = (Row)it.next();
      // With no row the map stays empty and callers get null for each key; a null value in the row
      // throws on toString.
      hash.put("PARAM_COLUMN", userRow.get("PARAM_COLUMN").toString());
      hash.put("HEADER_COLUMN", userRow.get("HEADER_COLUMN").toString());
      hash.put("ICON_FILE", userRow.get("ICON_FILE").toString());
    }
  }
    return hash;
  }

    /**
     * adds new summary column details into CustomReport_ColsToTotal table
     * @param columnName column name to be added
     * @param columnsId column id of an coulmn to be stored
     * @param dObj dataobject which contains summary column information
     * @param reportId report id for which the summary columns are added
     */
    private void addSummaryColumnDetails(String columnName,Long columnsId, DataObject dObj, Object reportId)throws Exception
    {
        // Each call adds one row with one flag set, so a column that has both a sum and a count
        // gets two rows; setReportColsToTotal folds them back into its lists when the report is
        // loaded again.
        Row row = new Row("CustomReport_ColsToTotal");
        row.set("REPORTID", reportId);
        row.set("COLUMN_ID",columnsId);
        row.set(columnName, new Boolean(true));
        dObj.addRow(row);
    }

    /**
     * Saves the current designer state through addNew and returns the data object it added.
     */
    public DataObject saveReport(HttpServletRequest req)throws Exception{
         return addNew(req);
}

    /**
     * Saves the designer state as a new report, first deleting the report this user is editing, if
     * any, then adding rows built from the current properties. The report type chooses the rows:
     * query reports store their SQL, matrix and summary reports their detail rows, and tabular
     * reports their display columns, totals, grouping, sorting, summary flags and chart settings.
     * Each branch adds all its rows in one call and then runs renameJasper for the user.
     */
    private DataObject addNew(HttpServletRequest req) throws Exception{
		String reportType = getReportType();
		System.out.println(" reportType = "+reportType);
		// Maps the type name back to its id: Tabular 1, Summary 5, QTabular 2; any other name is
		// treated as a matrix, 3 when the matrix subtype is simple and 4 otherwise.
		int reportTypeId = -1;
		if("Tabular Reports".equals(reportType)){
			reportTypeId = 1;
		}else if("Summary Reports".equals(reportType)){
			reportTypeId = 5;
		}else if("QTabular Reports".equals(reportType)){
			reportTypeId = 2;
		}else if("simple".equals(getMatrixReportType())){
			reportTypeId = 3;
		}else{
			reportTypeId = 4;
		}
		// _reportId holds the id of the report being edited; when it is set, the old report is
		// deleted and a new one built from the current state.
		Long reportId = (Long)ReportUtil.getInstance().getUserReportProperties(userId+"_reportId");
		System.out.println("Getting report ID = "+reportId);
		Row schedule = null;
		Long reportOwnerId = userId;
		// The schedule row is fetched before deletion and attached to the new report below.
		if(reportId != null){
			schedule = ReportUtil.getInstance().getScheduleRow(reportId, userId);
			// When canDeleteReport answers "-1", the new report's owner becomes -1 instead of this
			// user.
			if("-1".equals(ReportUtil.getInstance().canDeleteReport(reportId, userId))){
				reportOwnerId = new Long(-1);
			}
			ReportUtil.getInstance().deleteReport(userId, reportId, false);
		}

		// Every row goes into this one data object, which is added by a single call to the
		// persistence layer.
		DataObject DO = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
		Row row1 = new Row("CustomReport_Details");
		row1.set("REPORT_NAME", getReportName());
		row1.set("REPORT_DESC", getReportDesc());
		row1.set("MODULE_ID",getModuleID());
		row1.set("FOLDER_ID", getFolderId());
		row1.set("REPORT_TITLE",getReportTitle());
		row1.set("REPORTTYPE_ID",reportTypeId);
		if("public".equals(getReportVisibility())){
			row1.set("IS_PUBLIC", new Boolean(true));
		}else{
			row1.set("IS_PUBLIC", new Boolean(false));
		}
		// OWNERID is the user, or -1 per the check above.
		row1.set("OWNERID", reportOwnerId);
		if(schedule != null){
			// Child rows copy row1's REPORTID value, which ties them to the new report within the
			// same add.
			schedule.set("REPORTID", row1.get("REPORTID"));
			DO.addRow(schedule);
		}

		// query report
		if(reportTypeId == 2){
			// Query reports store only the details row and the SQL kept under _qreport_query, then
			// return.
			DO.addRow(row1);
			Row row2 = null;
			row2 = new Row("CustomReportQuery");
			row2.set("REPORTID", row1.get("REPORTID"));
			row2.set("REPORT_QUERY", ReportUtil.getInstance().getUserReportProperties(userId+"_qreport_query"));
			DO.addRow(row2);
			// renameJasper receives the added rows and the user id after the add.
			DataObject dObj = ResourcesUtil.getInstance().getPersistenceRemote().add(DO);
			ReportUtil.getInstance().renameJasper(dObj,userId);
			return dObj;
		}

		ArrayList criteriaDetails = getCriteriaDetails();
		Long dateFilterColumn = getDateFilterColumn();
		// Criteria rows are written for every report type except query reports, which returned
		// above.
		if(criteriaDetails != null && criteriaDetails.size() > 0){
			CriteriaDetails cd = null;
			Row row5 = null;
			for(int i=0; i < criteriaDetails.size(); i++){
				cd = (CriteriaDetails)criteriaDetails.get(i);
				if(cd !=null){
					// Entries with column -1 and entries on the date filter column are skipped;
					// the date filter is stored as its own row below.
					if(cd.columnID.longValue() != -1 && !cd.columnID.equals(dateFilterColumn)){
						row5 = new Row("CustomReportFilterColumns");
						row5.set("REPORTID",row1.get("REPORTID"));
						row5.set("COLUMN_ID",cd.columnID);
						row5.set("CRITERIA_ID",cd.criteriaID);
						row5.set("MATCH_TYPE",cd.matchType);
							// The column's type decides whether the value is converted before it
							// is stored.
							String colType = ReportUtil.getInstance().getColumnType(cd.columnID.toString());
							if("java.util.Date".equals(colType)){
								try{
									cd.value = ReportUtil.getInstance().getDateLongValue(cd.value);
								}catch(Exception e){
									cd.value = cd.value;
								}
							}else if("java.sql.Time".equals(colType)){
								try{
									cd.value = ReportUtil.getInstance().convertToMS(cd.value).toString();
								}catch(Exception e){
									cd.value = cd.value;
								}
							}
						// date and time criteria values are converted before storing; unparsable ones are kept as given
						row5.set("VALUE",cd.value);						
						DO.addRow(row5);
					}
				}
			}
		}
		// The date filter row is written even when the criteria list is null or empty.
		if(dateFilterColumn != null){
				// A predefined filter stores its TIME_CHOICE; a customized one stores from and to
				// as long values, with the to date converted using the DayEnd option.
				String preDateFilterType = getPreDateFilterType();
				Row row5a = new Row("CustomReport_DateFilter");
				row5a.set("REPORTID",row1.get("REPORTID"));
				row5a.set("COLUMN_ID",dateFilterColumn);
				row5a.set("DATEFILTERTYPE",preDateFilterType);
				if("predefined".equals(preDateFilterType)){
					row5a.set("TIME_CHOICE",getDateFilterType());
				}else{
					row5a.set("FROM_DATE",ReportUtil.getInstance().getDateLongValue(getPreFromDate()));
					row5a.set("TO_DATE",ReportUtil.getInstance().getDateLongValue(getPreToDate(), "DayEnd"));
				}
				DO.addRow(row5a);
		}
		// simple Matrix report
		if(reportTypeId == 3){
			// Simple matrix reports store the details row plus a MatrixReportDetails row and
			// return; display columns, totals and charts are not written for them.
			DO.addRow(row1);
			Row row2 = new Row("MatrixReportDetails");
			row2.set("REPORTID",row1.get("REPORTID"));
			row2.set("GROUP_LEFT_COLUMN",getSimpleLeftColumn());
			row2.set("GROUP_TOP_COLUMN",getSimpleTopColumn());
			row2.set("SUMMARY_COLUMN",getSimpleMatrixCountColumn());
			row2.set("SUMMARY_TYPE",getSimpleMatrixSummaryType());
			DO.addRow(row2);
			DataObject dObj = ResourcesUtil.getInstance().getPersistenceRemote().add(DO);
			ReportUtil.getInstance().renameJasper(dObj,userId);
			return dObj;
		}

		// advanced Matrix report
		if(reportTypeId == 4){
			// Advanced matrix reports store the details row plus an AdvMatrixReportDetails row and
			// return.
			DO.addRow(row1);
			Row row2 = new Row("AdvMatrixReportDetails");
			row2.set("REPORTID",row1.get("REPORTID"));
			row2.set("ROW_GROUP1",getMatrixGroup1());
			row2.set("ROW_GROUP2",getMatrixGroup2());
			row2.set("ROW_GROUP3",getMatrixGroup3());
			row2.set("COLUMN_GROUP",getMatrixDateColumn());
			row2.set("COLUMN_GROUP_BY",getMatrixColumnGroupBy());
			row2.set("SUMMARY_COLUMN",getMatrixCountColumn());
			row2.set("SUMMARY_TYPE",getMatrixSummaryType());
			DO.addRow(row2);
			DataObject dObj = ResourcesUtil.getInstance().getPersistenceRemote().add(DO);
			ReportUtil.getInstance().renameJasper(dObj,userId);
			return dObj;
		}
		// summary report
		if(reportTypeId == 5){
			// Summary reports store one SubReportDisplayItems row per chosen sub-report and
			// return.
			DO.addRow(row1);
			Long[] display_cols = getSubReportIds();
			Row row2 = null;
			int len = (display_cols==null)?0:(display_cols.length);
			for(int i=0 ; i<len; i++){
				// Slots holding -1 are skipped while DISPLAY_ORDER keeps the slot position, so [7,
				// -1, 9] stores orders 1 and 3.
				if(display_cols[i].longValue() != -1){
					row2 = new Row("SubReportDisplayItems");
					row2.set("REPORTID", row1.get("REPORTID"));
					row2.set("SUBREPORT_ID",display_cols[i]);
					row2.set("DISPLAY_ORDER",String.valueOf(i+1));
					DO.addRow(row2);
				}
			}
			DataObject dObj = ResourcesUtil.getInstance().getPersistenceRemote().add(DO);
			ReportUtil.getInstance().renameJasper(dObj,userId);
			return dObj;
		}
		// CHART_ID is set on the details row only when the chart map has a chartType; otherwise
		// chartId stays 0 and no chart row is written.
		long chartId = 0;
		HashMap chartProperties = getChartProperties();
		if(chartProperties != null && chartProperties.get("chartType") != null){
			chartId = Long.parseLong(chartProperties.get("chartType").toString());
			row1.set("CHART_ID", new Long(chartId));
		}
		// The tabular details row is added only now, after CHART_ID could be set on it.
		DO.addRow(row1);

		HashMap summary = null;

		Long[] display_cols = getDisplayColumnList();
		if(display_cols != null){
			int len = display_cols.length;
			Row row2 = null;
			for(int i=0; i<len; i++){
				// As with sub-reports, -1 slots are skipped and COLUMN_ORDER is the 1-based slot
				// position.
				if(display_cols[i].longValue() != -1){
					row2 = new Row("CustomReport_DisplayCols");
					row2.set("REPORTID",row1.get("REPORTID"));
					row2.set("COLUMN_ID",display_cols[i]);
					row2.set("COLUMN_ORDER",String.valueOf(i+1));
					DO.addRow(row2);
				}
			}
			String[] data_type = {"java.lang.Integer","java.lang.Double","java.lang.Long","java.sql.Time"};

			ResourcesUtil.getInstance().getLocale(req);
		}
		// Totals are written only when there are display columns; each total kind gives one row
		// per column with its own IS_* flag.
		if(display_cols != null && display_cols.length > 0){

			Long[] count = getCountColumns();
			Long[] sum = getSumColumns();
			Long[] avg = getAvgColumns();
			Long[] min = getMinColumns();
			Long[] max = getMaxColumns();
			int length = count==null?0:count.length;
			for(int i=0; i<length;i++){
				addSummaryColumnDetails("IS_COUNT", count[i], DO, row1.get("REPORTID"));
			}
			length = sum==null?0:sum.length;
			for(int i=0; i<length;i++){
				addSummaryColumnDetails("IS_SUM", sum[i], DO, row1.get("REPORTID"));
			}
			length = avg==null?0:avg.length;
			for(int i=0; i<length;i++){
				addSummaryColumnDetails("IS_AVG", avg[i], DO, row1.get("REPORTID"));
			}
			length = min==null?0:min.length;
			for(int i=0; i<length;i++){
				addSummaryColumnDetails("IS_SMALL", min[i], DO, row1.get("REPORTID"));
			}
			length = max==null?0:max.length;
			for(int i=0; i<length;i++){
				addSummaryColumnDetails("IS_LARGE", max[i], DO, row1.get("REPORTID"));
			}
		}

		Long tabular_group_column = getTabularGroupColumn();
		// A grouping row is written only for a real group column, -1 meaning none.
		if(tabular_group_column != null && tabular_group_column.longValue() != -1){
			Row row4 = new Row("CustomReport_Grouping");
			row4.set("REPORTID",row1.get("REPORTID"));
			row4.set("COLUMN_ID",tabular_group_column);
			DO.addRow(row4);
		}

		Row row9 = null;
		ArrayList sortCols = getTabularOrder();
		int size = 0;
		if(sortCols != null){
			size = sortCols.size();
		}
		if(size > 0){
			for(int i=0;i < size ; i++){
				// SORT_ORDER is the 1-based slot number, so the three-slot layout read back by
				// setReportSortingInformation is kept; -1 slots are skipped.
				if(!sortCols.get(i).equals(new Long(-1))){
					row9 = new Row("CustomReport_Sorting");
					row9.set("REPORTID",row1.get("REPORTID"));
					row9.set("COLUMN_ID",sortCols.get(i));
					row9.set("SORT_ORDER",new Long(i+1));
					DO.addRow(row9);
				}
			}
		}

		boolean group_summary = getGroupSummary();
		boolean report_summary = getReportSummary();
		// A summary row is written when any of the four flags is on, and it then records all four.
		if(group_summary || pageSummary || report_summary || summaryOnly){
			Row row6 = new Row("CustomReport_Summary");
			row6.set("REPORTID",row1.get("REPORTID"));
			if(group_summary){
				row6.set("GROUP_SUMMARY", new Boolean(true));
			}else{
				row6.set("GROUP_SUMMARY", new Boolean(false));
			}
			if(pageSummary){
				row6.set("PAGE_SUMMARY", new Boolean(true));
			}else{
				row6.set("PAGE_SUMMARY", new Boolean(false));
			}
			if(report_summary){
				row6.set("REPORT_SUMMARY", new Boolean(true));
			}else{
				row6.set("REPORT_SUMMARY", new Boolean(false));
			}
			if(summaryOnly){
				row6.set("SUMMARY_ONLY", new Boolean(true));
			}else{
				row6.set("SUMMARY_ONLY", new Boolean(false));
			}
			DO.addRow(row6);
		}

		// Writes one chart properties row in the table matching the chart id, using the same id
		// ranges as the loaders.
		if(chartId > 0){

			Row row7 = null;

			//pie chart
			if(chartId <= 3 && chartId >= 1 || chartId == 14){
				row7 = new Row("PieChartProperties");
				row7.set("REPORTID",row1.get("REPORTID"));
				row7.set("FIRST_GROUP_COLUMNID",chartProperties.get("group_column"));
				row7.set("SECOND_GROUP_COLUMNID",chartProperties.get("data_column"));
				row7.set("FORMAT_ID",chartProperties.get("display_format"));
				row7.set("SUMMARY_TYPE",chartProperties.get("summary_by"));
			//bar chart
			}else if(chartId >= 4 && chartId <= 9){
				row7 = new Row("BarChartProperties");
				row7.set("REPORTID",row1.get("REPORTID"));
				row7.set("BARXGROUP1",chartProperties.get("barXGroup1"));
				row7.set("BARXGROUP2",chartProperties.get("barXGroup2"));
				row7.set("BARYCOUNTCOULMN",chartProperties.get("barYCountColumn"));
				row7.set("BARYTARGETFROM",chartProperties.get("barYtargetFrom"));
				row7.set("BARYTARGETTO",chartProperties.get("barYtargetTo"));
				row7.set("BARCHARTBY",chartProperties.get("barChartBy"));
			//line chart
			}else if(chartId == 10){
				row7 = new Row("LineChartProperties");
				row7.set("REPORTID",row1.get("REPORTID"));
				row7.set("LINEXDATE",chartProperties.get("lineXDate"));
				row7.set("LINEXGROUP",chartProperties.get("lineXGroup"));
				row7.set("LINEYCOUNTCOULMN",chartProperties.get("lineXGroup"));
				row7.set("DATEFORMAT",chartProperties.get("lineDateFormat"));
			//time chart
			}else if(chartId == 11){
				row7 = new Row("TimeChartProperties");
				row7.set("REPORTID",row1.get("REPORTID"));
				row7.set("TIMEXDATE",chartProperties.get("timeXDate"));
				row7.set("TIMEXGROUP",chartProperties.get("timeXGroup"));
				row7.set("TIMEYCOUNTCOULMN",chartProperties.get("timeYCountColumn"));
				row7.set("DATEFORMAT",chartProperties.get("timeDateFormat"));
			//area chart
			}else if(chartId == 12){
				row7 = new Row("AreaChartProperties");
				row7.set("REPORTID",row1.get("REPORTID"));
				row7.set("AREAXDATE",chartProperties.get("areaXDate"));
				row7.set("AREAXGROUP",chartProperties.get("areaXGroup"));
				row7.set("AREAYCOUNTCOULMN",chartProperties.get("areaXGroup"));
				row7.set("DATEFORMAT",chartProperties.get("areaDateFormat"));
			//step chart
			}else if(chartId == 13){
				row7 = new Row("StepChartProperties");
				row7.set("REPORTID",row1.get("REPORTID"));
				row7.set("STEPXGROUP1",chartProperties.get("stepXGroup1"));
				row7.set("STEPXGROUP2",chartProperties.get("stepXGroup2"));
				row7.set("STEPYCOUNTCOULMN",chartProperties.get("stepYCountColumn"));
			}

			// Ids outside the known ranges leave row7 null, and no chart row is added.
			if(row7 != null){
				DO.addRow(row7);
			}

		}
		// A chart query stored under _chart_query by generateReport or generateJasperReport is
		// saved with the report, where getChartQuery reads it back.
		String chart_query = (String)ReportUtil.getInstance().getUserReportProperties(userId+"_chart_query");
		if(chart_query != null){
			Row row8 = null;
			row8 = new Row("CustomReportQuery");
			row8.set("REPORTID",row1.get("REPORTID"));
			row8.set("CHART_QUERY",chart_query);
			DO.addRow(row8);
		}
		// Tabular reports end here with one add for all their rows.
		DataObject dObj = ResourcesUtil.getInstance().getPersistenceRemote().add(DO);
		ReportUtil.getInstance().renameJasper(dObj,userId);
		return dObj;
	}
    /**
     * Returns CHART_NAME for a chart id; throws when the table comes back with no row and returns
     * null when the table is missing from the result.
     */
    private String getChartTypeName(String chartId) throws Exception{
		String cname = null;
		SelectQueryImpl sql = new SelectQueryImpl(new Table("ReportChartTypes"));
		sql.addSelectColumn(new Column("ReportChartTypes","CHART_ID"));
		sql.addSelectColumn(new Column("ReportChartTypes","CHART_NAME"));
		Column column1 = new Column("ReportChartTypes","CHART_ID");
		Criteria cri = new Criteria(column1,chartId,0);
		sql.setCriteria(cri);
		DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
		if(dObject.containsTable("ReportChartTypes")){
			Iterator it = dObject.getRows("ReportChartTypes");
			if(!it.hasNext()){
				throw new Exception("Selected Chart not found !!!");
			}else{
				Row userRow = (Row)it.next();
				cname = (String)userRow.get("CHART_NAME");
			}
		}
		return cname;
	}

	/**
	 * Returns FORMAT_NAME for a display format id, with the same no-row and missing-table behavior
	 * as getChartTypeName.
	 */
	private String getFormatName(String formatId) throws Exception{
		String fname = null;
		SelectQueryImpl sql = new SelectQueryImpl(new Table("ReportDisplayFormat"));
		sql.addSelectColumn(new Column("ReportDisplayFormat","FORMAT_ID"));
		sql.addSelectColumn(new Column("ReportDisplayFormat","FORMAT_NAME"));
		Column column1 = new Column("ReportDisplayFormat","FORMAT_ID");
		Criteria cri = new Criteria(column1,formatId,0);
		sql.setCriteria(cri);
		DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
		if(dObject.containsTable("ReportDisplayFormat")){
			Iterator it = dObject.getRows("ReportDisplayFormat");
			if(!it.hasNext()){
				throw new Exception("Selected Display format in chart not found !!!");
			}else{
				Row userRow = (Row)it.next();
				fname = (String)userRow.get("FORMAT_NAME");
			}
		}
		return fname;
	}

	/**
	 * The type names used across the class are Tabular Reports, QTabular Reports, Matrix Reports
	 * and Summary Reports.
	 */
	public void setReportType(String reportType) throws Exception{
		ReportUtil.getInstance().setUserReportProperties(userId+"_reportType",reportType);
	}

	/**
	 * Defaults to Tabular Reports when unset, which addNew maps to type 1.
	 */
	public String getReportType(){
		String reportType = (String)ReportUtil.getInstance().getUserReportProperties(userId+"_reportType");
		if(reportType == null){
			reportType = "Tabular Reports";
		}
		return reportType;
	}
	/**
	 * The module id decides which columns getColumnDetails lists and which tables the query
	 * builders join; those builders throw when it is null.
	 */
	public void setModuleID(Long mid) throws Exception{
		ReportUtil.getInstance().setUserReportProperties(userId+"_moduleID", mid);
	}
	public Long getModuleID(){
		return (Long)ReportUtil.getInstance().getUserReportProperties(userId+"_moduleID");
	}

	/**
	 * Slots may hold -1 for an empty position; addNew skips those when it writes display column
	 * rows.
	 */
	public void setDisplayColumnList(Long[] displayCols) throws Exception{
		ReportUtil.getInstance().setUserReportProperties(userId+"_displayColumn",displayCols);
	}

	public Long[] getDisplayColumnList(){
		return (Long[])ReportUtil.getInstance().getUserReportProperties(userId+"_displayColumn");
	}

	/**
	 * A list of CriteriaDetails; getQuery can replace it with a list that starts with the two date
	 * filter entries.
	 */
	public void setCriteriaDetails(ArrayList criteriaDetails) throws Exception{
		ReportUtil.getInstance().setUserReportProperties(userId+"_criteriaDetails",criteriaDetails);
	}

	public ArrayList getCriteriaDetails(){
		return (ArrayList) ReportUtil.getInstance().getUserReportProperties(userId+"_criteriaDetails");
	}

	/**
	 * Both null and -1 mean no grouping to the readers of this value.
	 */
	public void setTabularGroupColumn(Long tabularGroupColumn) throws Exception{
		ReportUtil.getInstance().setUserReportProperties(userId+"_tabular_group_column",tabularGroupColumn);
	}

	public Long getTabularGroupColumn(){
		return (Long) ReportUtil.getInstance().getUserReportProperties(userId+"_tabular_group_column");
	}

	/**
	 * Summary reports use this array for their sub-report queries and their SubReportDisplayItems
	 * rows.
	 */
	public void setSubReportIds(Long[] subreportIds) throws Exception{
		ReportUtil.getInstance().setUserReportProperties(userId+"_subreportIds",subreportIds);
	}

	public Long[] getSubReportIds(){
		return (Long[]) ReportUtil.getInstance().getUserReportProperties(userId+"_subreportIds");
	}

	/**
	 * Slots hold column ids or -1, and slot order is sort priority.
	 */
	public void setTabularOrder(ArrayList orderBy) throws Exception{
		ReportUtil.getInstance().setUserReportProperties(userId+"_orderBy",orderBy);
	}

	public ArrayList getTabularOrder(){
		// A stored [12] is returned as [12, -1, -1]; a list of three or more entries is returned
		// unchanged.
		ArrayList order = (ArrayList) ReportUtil.getInstance().getUserReportProperties(userId+"_orderBy");
		int size = order == null?0:order.size();
		// pad to three sort slots, unused ones marked with -1
		if(order == null || size < 3){
			if(order == null){
				// When nothing is stored an empty list is created and the loop adds three -1
				// slots; this new list is not stored.
				order = new ArrayList(size);
			}
			for(int i = size + 1; i <= 3;i++){
				order.add(new Long(-1));
			}
		}
		return order;
	}

	public void setReportTitle(String reportTitle) throws Exception{
		ReportUtil.getInstance().setUserReportProperties(userId+"_reportTitle",reportTitle);
	}

	public String getReportTitle(){
		// Defaults to Untitled when unset.
		String title = (String)ReportUtil.getInstance().getUserReportProperties(userId+"_reportTitle");
		if(title == null){
			title = "Untitled";
		}
		return title;
	}

	public void setGroupSummary(boolean groupSummary) throws Exception{
		// Stored as a Boolean; getGroupSummary reads an unset value as false.
		ReportUtil.getInstance().setUserReportProperties(userId+"_group_summary",new Boolean(groupSummary));
	}

	public boolean getGroupSummary(){
		Boolean group_summary = (Boolean) ReportUtil.getInstance().getUserReportProperties(userId+"_group_summary");
		if(group_summary != null){
			return group_summary.booleanValue();
		}else{
			return false;
		}
	}

	/**
	 * Sets this object's field only, so another instance for the same user does not see the value.
	 */
	public void setPageSummary(boolean pageSummary){
		this.pageSummary = pageSummary;
	}

	public void setReportSummary(boolean reportSummary) throws Exception{
		// Stored as a Boolean; getReportSummary reads an unset value as false.
		ReportUtil.getInstance().setUserReportProperties(userId+"_report_summary",new Boolean(reportSummary));
	}

	public boolean getReportSummary(){
		Boolean report_summary = (Boolean) ReportUtil.getInstance().getUserReportProperties(userId+"_report_summary");
		if(report_summary != null){
			return report_summary.booleanValue();
		}else{
			return false;
		}
	}

	/**
	 * The count, sum, average, maximum and minimum arrays feed addNew's total rows and
	 * generateReport's group and footer totals.
	 */
	public void setCountColumns(Long[] cntCols) throws Exception{
		ReportUtil.getInstance().setUserReportProperties(userId+"_countCols",cntCols);
	}

	public Long[] getCountColumns(){
		return (Long[])ReportUtil.getInstance().getUserReportProperties(userId+"_countCols");
	}

	public void setSumColumns(Long[] sumCols) throws Exception{
		ReportUtil.getInstance().setUserReportProperties(userId+"_sumCols",sumCols);
	}

	public Long[] getSumColumns(){
		return (Long[])ReportUtil.getInstance().getUserReportProperties(userId+"_sumCols");
	}

	public void setAvgColumns(Long[] avgCols) throws Exception{
		ReportUtil.getInstance().setUserReportProperties(userId+"_avgCols",avgCols);
	}

	public Long[] getAvgColumns(){
		return (Long[])ReportUtil.getInstance().getUserReportProperties(userId+"_avgCols");
	}

	public void setMaxColumns(Long[] maxCols) throws Exception{
		ReportUtil.getInstance().setUserReportProperties(userId+"_maxCols",maxCols);
	}

	public Long[] getMaxColumns(){
		return (Long[])ReportUtil.getInstance().getUserReportProperties(userId+"_maxCols");
	}

    public void setMinColumns(Long minCols[]) throws Exception {
        ReportUtil.getInstance().setUserReportProperties(userId+"_minCols", minCols);        
    }
    
    public Long[] getMinColumns() {
        return (Long[])ReportUtil.getInstance().getUserReportProperties(userId+"_minCols");
    }

    /**
     * True when a chart settings map is stored and is not empty.
     */
    public boolean isChartAvailable() {
        HashMap chartProperties = getChartProperties();
        if(chartProperties!=null && chartProperties.size()!=0) {
            return true;
        }
        return false;
    }
    
    /**
     * Map keys depend on the chart family, and chartType is common to all. generateChart puts the
     * graph path, title, dataset and axis names into the map it gets from getChartProperties.
     */
    public void setChartProperties(HashMap chartProperties) throws Exception {
        ReportUtil.getInstance().setUserReportProperties(userId+"_chartDetails", chartProperties);
    }
    
    public HashMap getChartProperties() {
        return (HashMap)ReportUtil.getInstance().getUserReportProperties(userId+"_chartDetails");
    }
    
    public void setReportVisibility(String visibility) throws Exception {
        ReportUtil.getInstance().setUserReportProperties(userId+"_reportVisibility", visibility);
    }
    
    public String getReportVisibility() {
        // Defaults to public when unset.
        String visibility = (String)ReportUtil.getInstance().getUserReportProperties(userId+"_reportVisibility");
        if(visibility==null){
            visibility = "public";
        }
        return visibility;
    }
    
    public void setFolderId(Long folderId) throws Exception {
        ReportUtil.getInstance().setUserReportProperties(userId+"_folderId", folderId);
    }
    
    public Long getFolderId() {
        return (Long)ReportUtil.getInstance().getUserReportProperties(userId+"_folderId");
    }
    
    public void setReportDesc(String reportDesc) throws Exception {
        // Null is stored as an empty string, and getReportDesc also returns an empty string when
        // nothing is stored.
        reportDesc = reportDesc==null?"":reportDesc;
        ReportUtil.getInstance().setUserReportProperties(userId+"_reportDesc", reportDesc);
    }
    
    public String getReportDesc() {
        String desc = (String)ReportUtil.getInstance().getUserReportProperties(userId+"_reportDesc");
        if(desc==null){
            desc = "";
        }
        return desc;
    }
    
    public void setReportName(String reportName) throws Exception {
        ReportUtil.getInstance().setUserReportProperties(userId+"_reportName", reportName);
    }
    
    public String getReportName() {
        // Defaults to Untitled when unset.
        String reportName = (String)ReportUtil.getInstance().getUserReportProperties(userId+"_reportName");
        if(reportName==null){
            reportName = "Untitled";
        }
        return reportName;
    }
    
    public void setMatrixDateColumn(Long matrixDateColumn) throws Exception {
        ReportUtil.getInstance().setUserReportProperties(userId+"_matrixDateColumn", matrixDateColumn);
    }
    
    public Long getMatrixDateColumn() {
        return (Long)ReportUtil.getInstance().getUserReportProperties(userId+"_matrixDateColumn");
    }
    
    public void setMatrixGroup1(Long matrixGroup1) throws Exception {
        ReportUtil.getInstance().setUserReportProperties(userId+"_matrixGroup1", matrixGroup1);
    }
    
    public Long getMatrixGroup1() {
        return (Long)ReportUtil.getInstance().getUserReportProperties(userId+"_matrixGroup1");
    }
    
    public void setMatrixGroup2(Long matrixGroup2) throws Exception {
        ReportUtil.getInstance().setUserReportProperties(userId+"_matrixGroup2", matrixGroup2);
    }
    
    public Long getMatrixGroup2() {
        return (Long)ReportUtil.getInstance().getUserReportProperties(userId+"_matrixGroup2");
    }
    
    public void setMatrixGroup3(Long matrixGroup3) throws Exception {
        ReportUtil.getInstance().setUserReportProperties(userId+"_matrixGroup3", matrixGroup3);
    }
    
    public Long getMatrixGroup3() {
        return (Long)ReportUtil.getInstance().getUserReportProperties(userId+"_matrixGroup3");
    }
    
    public void setMatrixCountColumn(Long matrixCountColumn) throws Exception {
        ReportUtil.getInstance().setUserReportProperties(userId+"_matrixCountColumn", matrixCountColumn);
    }
    
    public Long getMatrixCountColumn() {
        return (Long)ReportUtil.getInstance().getUserReportProperties(userId+"_matrixCountColumn");
    }

    /**
     * When true, generateReport adds no detail rows, leaving only group and report summaries.
     */
    public void showSummaryDetails(boolean summaryOnly) {
        this.summaryOnly = summaryOnly;
    }

    public void setMatrixReportType(String matrixReportType) throws Exception {
        ReportUtil.getInstance().setUserReportProperties(userId+"_matrixReportType", matrixReportType);
    }
    
    public String getMatrixReportType() {
        // Defaults to simple, which addNew saves as type 3.
        String matrixReportType = (String)ReportUtil.getInstance().getUserReportProperties(userId+"_matrixReportType");
        if(matrixReportType==null){
            matrixReportType = "simple";
        }
        return matrixReportType;
    }
    
    public void setSimpleTopColumn(Long simpleTopColumn) throws Exception {
        ReportUtil.getInstance().setUserReportProperties(userId+"_simpleTopColumn", simpleTopColumn);
    }
    
    public Long getSimpleTopColumn() {
        return (Long)ReportUtil.getInstance().getUserReportProperties(userId+"_simpleTopColumn");
    }
    
    public void setSimpleLeftColumn(Long simpleLeftColumn) throws Exception {
        ReportUtil.getInstance().setUserReportProperties(userId+"_simpleLeftColumn", simpleLeftColumn);
    }
    
    public Long getSimpleLeftColumn() {
        return (Long)ReportUtil.getInstance().getUserReportProperties(userId+"_simpleLeftColumn");
    }
    
    public void setSimpleMatrixCountColumn(Long simpleMatrixCountColumn) throws Exception {
        ReportUtil.getInstance().setUserReportProperties(userId+"_simpleMatrixCountColumn", simpleMatrixCountColumn);
    }
    
    public Long getSimpleMatrixCountColumn() {
        return (Long)ReportUtil.getInstance().getUserReportProperties(userId+"_simpleMatrixCountColumn");
    }
    
    public void setSimpleMatrixSummaryType(String simpleMatrixSummaryType) throws Exception {
        ReportUtil.getInstance().setUserReportProperties(userId+"_simpleMatrixSummaryType", simpleMatrixSummaryType);
    }
    
    public String getSimpleMatrixSummaryType() {
        // Defaults to Count when unset.
        String simpleMatrixSummaryType = (String)ReportUtil.getInstance().getUserReportProperties(userId+"_simpleMatrixSummaryType");
        if(simpleMatrixSummaryType==null){
            simpleMatrixSummaryType = "Count";
        }
        return simpleMatrixSummaryType;
    }
    
    public void setDateFilterColumn(Long dateFilterColumn) throws Exception {
        // A non-null column turns on date filtering in getQuery, addNew and the generate methods.
        ReportUtil.getInstance().setUserReportProperties(userId+"_dateFilterColumn", dateFilterColumn);
    }
    
    public Long getDateFilterColumn() {
        return (Long)ReportUtil.getInstance().getUserReportProperties(userId+"_dateFilterColumn");
    }
    
    public void setDateFilterType(String dateFilterType) throws Exception {
        // Holds the predefined choice that ReportUtil.getDateFilterTypeName turns into a name for
        // getFromToDate.
        ReportUtil.getInstance().setUserReportProperties(userId+"_dateFilterType", dateFilterType);
    }
    
    public String getDateFilterType() {
        return (String)ReportUtil.getInstance().getUserReportProperties(userId+"_dateFilterType");
    }

    public void setPreDateFilterType(String preDateFilterType) throws Exception {
        // Only the value "predefined" is tested anywhere; every other value takes the customized
        // path.
        ReportUtil.getInstance().setUserReportProperties(userId+"_preDateFilterType", preDateFilterType);
    }
    
    public String getPreDateFilterType() {
        return (String)ReportUtil.getInstance().getUserReportProperties(userId+"_preDateFilterType");
    }
    
    public void setPreFromDate(String preFromDate) throws Exception {
        // Date text for customized filters, converted with getDateLongValue when the report is
        // saved or a query is built.
        ReportUtil.getInstance().setUserReportProperties(userId+"_preFromDate", preFromDate);
    }
    
    public String getPreFromDate() {
        return (String)ReportUtil.getInstance().getUserReportProperties(userId+"_preFromDate");
    }
    
    public void setPreToDate(String preToDate) throws Exception {
        ReportUtil.getInstance().setUserReportProperties(userId+"_preToDate", preToDate);
    }
    
    public String getPreToDate() {
        return (String)ReportUtil.getInstance().getUserReportProperties(userId+"_preToDate");
    }
    
    public void setMatrixSummaryType(String matrixSummaryType) throws Exception {
        ReportUtil.getInstance().setUserReportProperties(userId+"_matrixSummaryType", matrixSummaryType);
    }
    
    public String getMatrixSummaryType() {
        // Defaults to Count when unset.
        String matrixSummaryType = (String)ReportUtil.getInstance().getUserReportProperties(userId+"_matrixSummaryType");
        if(matrixSummaryType==null){
            matrixSummaryType = "Count";
        }
        return matrixSummaryType;
    }
    
    public void setMatrixColumnGroupBy(String matrixColumnGroupBy) throws Exception {
        ReportUtil.getInstance().setUserReportProperties(userId+"_matrixColumnGroupBy", matrixColumnGroupBy);
    }
    
    public String getMatrixColumnGroupBy() {
        // Defaults to Year when unset.
        String matrixColumnGroupBy = (String)ReportUtil.getInstance().getUserReportProperties(userId+"_matrixColumnGroupBy");
        if(matrixColumnGroupBy==null){
            matrixColumnGroupBy = "Year";
        }
        return matrixColumnGroupBy;
    }
    
    /**
     * Escapes the five characters that are special in HTML text, so a report title cannot break
     * the TITLE element. For example, Tom's <A&B> becomes Tom&#39;s &lt;A&amp;B&gt;. Every
     * ampersand is escaped, so text that is already escaped gets escaped twice: "&lt;" becomes
     * "&amp;lt;". Null input returns null, and concatenating that prints "null".
     */
    private static String encodeTitleText(String text) {
        if (text == null) {
            return null;
        }
        // Starts at the input length; each escape makes the result longer.
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
    
    /**
     * Draws the current chart into a PNG under the web application's temp folder and passes the
     * image and tooltip to the page as request attributes, returning true. With no chart query, or
     * when generateChart returns null, it writes a small HTML page saying the graph cannot be
     * generated and returns false.
     */
    public boolean getChart(HttpServletRequest req, HttpServletResponse res) throws Exception {
        String chart_query = (String)ReportUtil.getInstance().getUserReportProperties(userId+"_chart_query");
        
        // A reportId request parameter switches to the chart query saved with that report.
        if (req.getParameter("reportId") != null) {
            chart_query = getChartQuery(new Long(req.getParameter("reportId")));
        }
            
        Long dateFilterColumn = getDateFilterColumn();
        String preDateFilterType = getPreDateFilterType();
        // This query runs straight through JDBC with no report parameters, so a predefined date
        // filter is resolved into concrete from and to values and written into the query text by
        // replaceDate.
        if (dateFilterColumn!=null && "predefined".equals(preDateFilterType)) {
            
            String filter_type = ReportUtil.getInstance().getDateFilterTypeName(getDateFilterType());
            // The filter name is lower-cased and its spaces become underscores to form
            // getFromToDate's key, so a name "This Week" becomes this_week.
            filter_type = filter_type.toLowerCase().replaceAll(" ","_");
            ArrayList ht = ReportUtil.getInstance().getFromToDate(filter_type);
            if(chart_query!=null){
                chart_query = replaceDate(chart_query,ht);
            }
        }
        
        Connection conn=null;
        Statement stmt = null;
        try {
            
            if(chart_query==null) {
                PrintWriter writer = res.getWriter();
                writer.println("<HTML>");
                // The title goes through encodeTitleText, so characters such as < and & in it show
                // as text.
                writer.println("<HEAD><TITLE>"+encodeTitleText(this.getReportTitle())+"</TITLE></HEAD>");
                writer.println("<BODY><TABLE width=\"100%\" height=\"100%\"><TR><TD align=\"center\">");
                writer.println("Unable to generate graph view");
                writer.println("</TD></TR></TABLE></BODY>");
                writer.println("</HTML>");
                writer.close();
                return false;
            }

            RelationalAPI relapi = RelationalAPI.getInstance();
            conn = relapi.getConnection();
            stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(chart_query);

            // The module_id request parameter must be present and numeric; parseInt throws
            // otherwise.
            int tmp_mid = Integer.parseInt(req.getParameter("module_id"));
            Locale locale = ResourcesUtil.getInstance().getLocale(req);
            HashMap colDetails = getColumnDetails(new Long(tmp_mid), locale);

            Properties prop = new Properties();
            prop.setProperty("user_id", this.userId.toString());
            
            // The temp folder under the web application's root is created on first use.
            if (!new File(req.getRealPath("")+File.separator+"temp").isDirectory()){
                new File(req.getRealPath("")+File.separator+"temp").mkdirs();
            }
            // The image file name is an underscore, the user id, another underscore and the
            // current time formatted as yyyy_MM_dd_HH_mm_ss, with a png extension.
            prop.setProperty("graph_path", req.getRealPath("")+File.separator+"temp"+File.separator+"_"+this.userId+"_"+new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date())+".png");
            // Tooltips are turned on here, while the report generators pass false.
            Hashtable graph_dt =  generateChart(rs, colDetails, prop, true, locale);
            
            if(graph_dt!=null){
                // The image and htmlToolTip entries of the chart result become the request
                // attributes report_image and tooltip.
                req.setAttribute("report_image", (String)graph_dt.get("image"));
                req.setAttribute("tooltip", (String)graph_dt.get("htmlToolTip"));
                rs.close();
                return true;
            }else{
                PrintWriter writer = res.getWriter();
                writer.println("<HTML>");
                writer.println("<HEAD><TITLE>"+encodeTitleText(this.getReportTitle())+"</TITLE></HEAD>");
                writer.println("<BODY><TABLE width=\"100%\" height=\"100%\"><TR><TD align=\"center\">");
                writer.println("Unable to generate graph view");
                writer.println("</TD></TR></TABLE></BODY>");
                writer.println("</HTML>");
                writer.close();
                return false;
            }
        }
        catch (Exception e) {
            throw e;
        } finally {
            // The statement and connection are closed only when the connection was opened and is
            // still open.
            if (conn != null && !conn.isClosed()) {
                stmt.close();
                conn.close();
            }
       }
    }

	/**
	 * Generates the chart
	 * @param rs The result set
	 * @param colDetails The table columns
	 * @param prop The properties required - graph path
	 * @param tooltip whether the chart gets tooltips
	 * @param locale The locale used for labels and date formats
	 * @return The generated chart details, or null if no chart type is set
	 * @throws java.lang.Exception If the chart was not generated
	 */
	private Hashtable generateChart(ResultSet rs,HashMap colDetails,Properties prop,boolean tooltip, Locale locale) throws Exception {
		// Stays null unless a chart type is set and the chosen ChartGenerator call returns a
		// result.
		Hashtable graph_dt = null;		
		SDResourceBundle bnd = new SDResourceBundle(locale);
		String graph = prop.getProperty("graph_path");
		HashMap chartProperties = this.getChartProperties();
		// A map without chartType draws nothing and the method returns null, which callers read as
		// no chart.
		if(chartProperties != null && chartProperties.get("chartType") != null) {
			// The output path travels to ChartGenerator inside the chart map.
			chartProperties.put("graph", graph);
			long chartType = Long.parseLong(chartProperties.get("chartType").toString());
			// Pie family: the chart query's first column holds the measure and its second column
			// the group label.
			if((chartType >= 1L) && (chartType <= 3L) || (chartType == 14L)) {		
				// Columns are looked up in colDetails by the Long ids stored in the chart map.
				ColumnData grp = (ColumnData)colDetails.get((Long)chartProperties.get("group_column"));
				ColumnData cnt = (ColumnData)colDetails.get((Long)chartProperties.get("data_column"));

				String data_type = null;
				DefaultPieDataset dataset = new DefaultPieDataset();
				// Date groups are formatted to day precision, so several timestamps on one day
				// fold into one slice holding their sum: rows (3, morning) and (4, afternoon) of
				// the same day give a slice of 7. For a day not yet in the dataset the lookup or
				// the addition fails, and the catch starts the slice with this row's value.
				if("java.util.Date".equals(grp.DATA_TYPE)) {	// group column is a date
					String date = null;
					Long data_set = null;
					Long l = null;
					while(rs.next())
					{
						date = new SimpleDateFormat("dd MMM yyyy").format(TimeFormat.getYearMonthDay(rs.getLong(2)));
						try {
							l = rs.getLong(1);
							data_set = (Long)dataset.getValue(date);
							dataset.setValue(date, new Long(l.longValue()+data_set.longValue()));
						}catch(Exception e){
							dataset.setValue(date, l);
						}
					}
					// Date groups are summed as longs whatever the data column's type.
					data_type = "java.lang.Long";
				}
				else if("java.lang.Long".equals(cnt.DATA_TYPE)) {
					while(rs.next()) {
						dataset.setValue(rs.getString(2), rs.getLong(1));
					}
					data_type = "java.lang.Long";
				}
				else if("java.lang.Double".equals(cnt.DATA_TYPE)) {
					while(rs.next()) {
						dataset.setValue(rs.getString(2), rs.getDouble(1));
					}
					data_type = "java.lang.Double";
				}
				else if("java.lang.Integer".equals(cnt.DATA_TYPE)) {
					while(rs.next()) {
						dataset.setValue(rs.getString(2), rs.getLong(1));
					}
					data_type = "java.lang.Integer";
				}
				else if("java.lang.String".equals(cnt.DATA_TYPE)) {
					while(rs.next()) {
						dataset.setValue(rs.getString(2), rs.getLong(1));
					}
					// String data columns are read as longs and reported as java.lang.Long.
					data_type = "java.lang.Long";
				}
				else if("java.lang.Boolean".equals(cnt.DATA_TYPE)) {
					// Boolean data labels each slice with the data column's name plus (false) for
					// "0" and (true) for any other value.
					String bool = null;
					while(rs.next()) {
						bool = rs.getString(2);
						if("0".equals(bool)) {
							bool = cnt.COLUMN_NAME+" (false)";
						}
						else {
							bool = cnt.COLUMN_NAME+" (true)";
						}
						dataset.setValue(bool, rs.getLong(1));
					}
					data_type = "java.lang.Long";
				}
				String graph_title = grp.DISPLAY_NAME;
				// summary_by "count" titles the chart with the group name followed by Vs Count;
				// any other value gives Vs Sum.
				if("count".equals(chartProperties.get("summary_by").toString())) {
					graph_title = graph_title + " Vs Count";
				}else {
					graph_title = graph_title + " Vs Sum";
				}
				chartProperties.put("title", graph_title);
				chartProperties.put("dataset", dataset);
				chartProperties.put("data_type", data_type);
				// Chart id 1 draws a 2D pie, 14 a ring, and 2 or 3 a 3D pie.
				if(chartType == 1L) {
					graph_dt = ChartGenerator.generate2DPieChart(chartProperties, tooltip);
				}
				else if(chartType == 14L) {
					graph_dt = ChartGenerator.generateRingChart(chartProperties, tooltip);
				}
				else {
					graph_dt = ChartGenerator.generate3DPieChart(chartProperties, tooltip);
				}
			}
			else if((chartType >= 4L) && (chartType <= 9L)) {
		
				// Bar family: column 1 holds the measure, column 2 the first group and column 3
				// the second group.
				ColumnData xbarg1 = (ColumnData)colDetails.get((Long)chartProperties.get("barXGroup1"));
				ColumnData xbarg2 = (ColumnData)colDetails.get((Long)chartProperties.get("barXGroup2"));
				ColumnData ybar = (ColumnData)colDetails.get((Long)chartProperties.get("barYCountColumn"));
				String data_type = null;
				DefaultCategoryDataset dataset = new DefaultCategoryDataset();
				// With two groups the second group names the series and the first group, or its
				// day-formatted date, is the category.
				if(xbarg1 != null && xbarg2 != null && ybar != null) {
					// The measure column's type decides how column 1 is read and which data_type
					// is passed to ChartGenerator.
					if("java.lang.Long".equals(ybar.DATA_TYPE)) {
						data_type = ybar.DATA_TYPE;
						// A date first group sums values per day and series, with the catch
						// starting a new cell; two rows for the same day and series holding 2 and
						// 5 give 7.
						if("java.util.Date".equals(xbarg1.DATA_TYPE)) {
							String grp2 = null;
							String date = null;
							Number n = null; 
							while(rs.next()) {
								grp2 = rs.getString(3);
								date = new SimpleDateFormat("dd MMM yyyy").format(TimeFormat.getYearMonthDay(rs.getLong(2)));
								try {
									n = dataset.getValue(grp2, date);
									dataset.setValue(new Long(rs.getLong(1)+n.longValue()), grp2, date);
								}catch(Exception e){
									dataset.setValue(rs.getLong(1), grp2, date);
								}
							}
						}
						else if("java.util.Date".equals(xbarg2.DATA_TYPE)) {
							// When the second group is the date, the day string names the series
							// and column 2 is the category.
							String grp2 = null;
							String date = null;
							Number n = null; 
							while(rs.next()) {
								grp2 = new SimpleDateFormat("dd MMM yyyy").format(TimeFormat.getYearMonthDay(rs.getLong(3)));
								date = rs.getString(2);
								try {
									n = dataset.getValue(grp2, date);
									dataset.setValue(new Long(rs.getLong(1)+n.longValue()), grp2, date);
								}catch(Exception e){
									dataset.setValue(rs.getLong(1), grp2, date);
								}
							}
						}
						else {
							// Neither group is a date: setValue replaces, so a repeated category
							// and series pair keeps the last row's value.
							while(rs.next()) {
								dataset.setValue(rs.getLong(1), rs.getString(3), rs.getString(2));
							}
						}
					}
					else if("java.lang.Double".equals(ybar.DATA_TYPE)) {
						data_type = ybar.DATA_TYPE;
						if("java.util.Date".equals(xbarg1.DATA_TYPE)) {
							String grp2 = null;
							String date = null;
							Number n = null; 
							while(rs.next()) {
								grp2 = rs.getString(3);
								date = new SimpleDateFormat("dd MMM yyyy").format(TimeFormat.getYearMonthDay(rs.getLong(2)));
								try {
									n = dataset.getValue(grp2, date);
									dataset.setValue(new Double(rs.getDouble(1)+n.doubleValue()), grp2, date);
								}catch(Exception e){
									dataset.setValue(rs.getDouble(1), grp2, date);
								}
							}
						}
						else if("java.util.Date".equals(xbarg2.DATA_TYPE)) {
							String grp2 = null;
							String date = null;
							Number n = null; 
							while(rs.next()) {
								grp2 = new SimpleDateFormat("dd MMM yyyy").format(TimeFormat.getYearMonthDay(rs.getLong(3)));
								date = rs.getString(2);
								try {
									n = dataset.getValue(grp2, date);
									dataset.setValue(new Double(rs.getDouble(1)+n.doubleValue()), grp2, date);
								}catch(Exception e){
									dataset.setValue(rs.getDouble(1), grp2, date);
								}
							}
						}
						else {
							while(rs.next()) {
								dataset.setValue(rs.getDouble(1), rs.getString(3), rs.getString(2));
							}
						}
					}
					else if("java.lang.Integer".equals(ybar.DATA_TYPE)) {
						data_type = ybar.DATA_TYPE;
						if("java.util.Date".equals(xbarg1.DATA_TYPE)) {
							String grp2 = null;
							String date = null;
							Number n = null; 
							while(rs.next()) {
								grp2 = rs.getString(3);
								date = new SimpleDateFormat("dd MMM yyyy").format(TimeFormat.getYearMonthDay(rs.getLong(2)));
								try {
									n = dataset.getValue(grp2, date);
									dataset.setValue(new Integer(rs.getInt(1)+n.intValue()), grp2, date);
								}catch(Exception e){
									dataset.setValue(rs.getInt(1), grp2, date);
								}
							}
						}
						else if("java.util.Date".equals(xbarg2.DATA_TYPE)) {
							String grp2 = null;
							String date = null;
							Number n = null; 
							while(rs.next()) {
								grp2 = new SimpleDateFormat("dd MMM yyyy").format(TimeFormat.getYearMonthDay(rs.getLong(3)));
								date = rs.getString(2);
								try {
									n = dataset.getValue(grp2, date);
									dataset.setValue(new Integer(rs.getInt(1)+n.intValue()), grp2, date);
								}catch(Exception e){
									dataset.setValue(rs.getInt(1), grp2, date);
								}
							}
						}
						else {
							while(rs.next()) {
								dataset.setValue(rs.getInt(1), rs.getString(3), rs.getString(2));
							}
						}
					}
					else if("java.lang.String".equals(ybar.DATA_TYPE)) {
						// String measures are read as longs and reported as java.lang.Long.
						data_type = "java.lang.Long";
						if("java.util.Date".equals(xbarg1.DATA_TYPE)) {
							String grp2 = null;
							String date = null;
							Number n = null; 
							while(rs.next()) {
								grp2 = rs.getString(3);
								date = new SimpleDateFormat("dd MMM yyyy").format(TimeFormat.getYearMonthDay(rs.getLong(2)));
								try {
									n = dataset.getValue(grp2, date);
									dataset.setValue(new Long(rs.getLong(1)+n.longValue()), grp2, date);
								}catch(Exception e){
									dataset.setValue(rs.getLong(1), grp2, date);
								}
							}
						}
						else if("java.util.Date".equals(xbarg2.DATA_TYPE)) {
							String grp2 = null;
							String date = null;
							Number n = null; 
							while(rs.next()) {
								grp2 = new SimpleDateFormat("dd MMM yyyy").format(TimeFormat.getYearMonthDay(rs.getLong(3)));
								date = rs.getString(2);
								try {
									n = dataset.getValue(grp2, date);
									dataset.setValue(new Long(rs.getLong(1)+n.longValue()), grp2, date);
								}catch(Exception e){
									dataset.setValue(rs.getLong(1), grp2, date);
								}
							}
						}
						else {
							while(rs.next()) {
								dataset.setValue(rs.getLong(1), rs.getString(3), rs.getString(2));
							}
						}
					}
					else if("java.lang.Boolean".equals(ybar.DATA_TYPE)) {
						// Boolean measures are read as longs; the series name comes from column 3
						// read as a boolean, true or false.
						data_type = "java.lang.Long";
						if("java.util.Date".equals(xbarg1.DATA_TYPE)) {
							String grp2 = null;
							String date = null;
							Number n = null; 
							while(rs.next()) {
								grp2 = new Boolean(rs.getBoolean(3)).toString();
								date = new SimpleDateFormat("dd MMM yyyy").format(TimeFormat.getYearMonthDay(rs.getLong(2)));
								try {
									n = dataset.getValue(grp2, date);
									dataset.setValue(new Long(rs.getLong(1)+n.longValue()), grp2, date);
								}catch(Exception e){
									dataset.setValue(rs.getLong(1), grp2, date);
								}
							}
						}
						else if("java.util.Date".equals(xbarg2.DATA_TYPE)) {
							String grp2 = null;
							String date = null;
							Number n = null; 
							while(rs.next()) {
								grp2 = new SimpleDateFormat("dd MMM yyyy").format(TimeFormat.getYearMonthDay(rs.getLong(3)));
								date = rs.getString(2);
								try {
									n = dataset.getValue(grp2, date);
									dataset.setValue(new Long(rs.getLong(1)+n.longValue()), grp2, date);
								}catch(Exception e){
									dataset.setValue(rs.getLong(1), grp2, date);
								}
							}
						}
						else {
							while(rs.next()) {
								dataset.setValue(rs.getLong(1), new Boolean(rs.getBoolean(3)).toString(), rs.getString(2));
							}
						}
					}
				}
				else if(xbarg1 != null && ybar != null) {
					// With one group each label becomes its own series under a single category
					// named after the group column's display name.
					if("java.lang.Long".equals(ybar.DATA_TYPE)) {
						data_type = "java.lang.Long";
						if("java.util.Date".equals(xbarg1.DATA_TYPE)) {
							String date = null;
							Number n = null; 
							while(rs.next()) {
								date = new SimpleDateFormat("dd MMM yyyy").format(TimeFormat.getYearMonthDay(rs.getLong(2)));
								try {
									n = dataset.getValue(date, xbarg1.DISPLAY_NAME);
									dataset.setValue(new Long(rs.getLong(1)+n.longValue()),date,xbarg1.DISPLAY_NAME);
								}catch(Exception e){
									dataset.setValue(rs.getLong(1), date, xbarg1.DISPLAY_NAME);
								}
							}
						}
						else {
							while(rs.next()) {
								dataset.setValue(rs.getLong(1), rs.getString(2), xbarg1.DISPLAY_NAME);
							}
						}
					}
					else if("java.util.Date".equals(ybar.DATA_TYPE)) {
						// A Date measure is summed as longs while the data type is passed on as
						// java.util.Date.
						data_type = "java.util.Date";
						if("java.util.Date".equals(xbarg1.DATA_TYPE)) {
							String date = null;
							Number n = null; 
							while(rs.next()) {
								date = new SimpleDateFormat("dd MMM yyyy").format(TimeFormat.getYearMonthDay(rs.getLong(2)));
								try {
									n = dataset.getValue(date, xbarg1.DISPLAY_NAME);
									dataset.setValue(new Long(rs.getLong(1)+n.longValue()),date,xbarg1.DISPLAY_NAME);
								}catch(Exception e){
									dataset.setValue(rs.getLong(1), date, xbarg1.DISPLAY_NAME);
								}
							}
						}
						else {
							while(rs.next()) {
								dataset.setValue(rs.getLong(1), rs.getString(2), xbarg1.DISPLAY_NAME);
							}
						}
					}
					else if("java.lang.Double".equals(ybar.DATA_TYPE)) {
						data_type = "java.lang.Double";
						if("java.util.Date".equals(xbarg1.DATA_TYPE)) {
							String date = null;
							Number n = null; 
							while(rs.next()) {
								date = new SimpleDateFormat("dd MMM yyyy").format(TimeFormat.getYearMonthDay(rs.getLong(2)));
								try {
									n = dataset.getValue(date, xbarg1.DISPLAY_NAME);
									dataset.setValue(new Double(rs.getDouble(1)+n.doubleValue()),date,xbarg1.DISPLAY_NAME);
								}catch(Exception e){
									dataset.setValue(rs.getDouble(1), date, xbarg1.DISPLAY_NAME);
								}
							}
						}
						else {
							while(rs.next()) {
								dataset.setValue(rs.getDouble(1), rs.getString(2), xbarg1.DISPLAY_NAME);
							}
						}
					}
					else if("java.lang.Integer".equals(ybar.DATA_TYPE)) {
						data_type = "java.lang.Integer";
						if("java.util.Date".equals(xbarg1.DATA_TYPE)) {
							String date = null;
							Number n = null; 
							while(rs.next()) {
								date = new SimpleDateFormat("dd MMM yyyy").format(TimeFormat.getYearMonthDay(rs.getLong(2)));
								try {
									n = dataset.getValue(date, xbarg1.DISPLAY_NAME);
									dataset.setValue(new Integer(rs.getInt(1)+n.intValue()),date,xbarg1.DISPLAY_NAME);
								}catch(Exception e){
									dataset.setValue(rs.getInt(1), date, xbarg1.DISPLAY_NAME);
								}
							}
						}
						else {
							while(rs.next()) {
								dataset.setValue(rs.getInt(1), rs.getString(2), xbarg1.DISPLAY_NAME);
							}
						}
					}
					else if("java.lang.String".equals(ybar.DATA_TYPE)) {
						data_type = "java.lang.Long";
						if("java.util.Date".equals(xbarg1.DATA_TYPE)) {
							String date = null;
							Number n = null; 
							while(rs.next()) {
								date = new SimpleDateFormat("dd MMM yyyy").format(TimeFormat.getYearMonthDay(rs.getLong(2)));
								try {
									n = dataset.getValue(date, xbarg1.DISPLAY_NAME);
									dataset.setValue(new Long(rs.getLong(1)+n.longValue()),date,xbarg1.DISPLAY_NAME);
								}catch(Exception e){
									dataset.setValue(rs.getLong(1), date, xbarg1.DISPLAY_NAME);
								}
							}
						}
						else {
							while(rs.next()) {
								dataset.setValue(rs.getLong(1), rs.getString(2), xbarg1.DISPLAY_NAME);
							}
						}
					}
					else if("java.lang.Boolean".equals(ybar.DATA_TYPE)) {
						data_type = "java.lang.Long";
						if("java.util.Date".equals(xbarg1.DATA_TYPE)) {
							String date = null;
							Number n = null; 
							while(rs.next()) {
								date = new SimpleDateFormat("dd MMM yyyy").format(TimeFormat.getYearMonthDay(rs.getLong(2)));
								try {
									n = dataset.getValue(date, xbarg1.DISPLAY_NAME);
									dataset.setValue(new Long(rs.getLong(1)+n.longValue()),date,xbarg1.DISPLAY_NAME);
								}catch(Exception e){
									dataset.setValue(rs.getLong(1), date, xbarg1.DISPLAY_NAME);
								}
							}
						}
						else {
							while(rs.next()) {
								// Here the row key is a Boolean object made from column 2.
								dataset.setValue(rs.getLong(1), new Boolean(rs.getBoolean(2)), xbarg1.DISPLAY_NAME);
							}
						}
					}
				}
				// The dataset and data type are put into the map even when no branch ran and the
				// dataset is empty.
				chartProperties.put("dataset", dataset);
				chartProperties.put("data_type", data_type);
				chartProperties.put("title", getReportTitle());
				// The x axis takes the first group's display name and the y axis a localized count
				// label.
				chartProperties.put("x-axis-name", xbarg1.DISPLAY_NAME);
				chartProperties.put("y-axis-name", bnd.getString("sdp.reports.customReport.reportcount"));
				// Chart id 4 draws a plain bar chart, 5 a 3D one, 6 stacked, 7 stacked 3D, 8
				// layered and 9 overlaid.
				if(chartType == 4L) {
					graph_dt = ChartGenerator.generateBarChart(chartProperties, tooltip);
				}
				else if(chartType == 6L) {
					graph_dt = ChartGenerator.generateBarChartStacked(chartProperties, tooltip);
				}
				else if(chartType == 5L) {
					graph_dt = ChartGenerator.generateBarChart3D(chartProperties, tooltip);
				}
				else if(chartType == 7L) {
					graph_dt = ChartGenerator.generateBarChartStacked3D(chartProperties, tooltip);
				}
				else if(chartType == 8L) {
					graph_dt = ChartGenerator.generateLayeredBarChart(chartProperties, tooltip);
				}
				else if(chartType == 9L) {
					graph_dt = ChartGenerator.generateOverLaidBarChart(chartProperties, tooltip);
				}
			}
			else if(chartType == 10L) {
				// Line chart: rows are counted rather than a measure summed. Column 2 is the date,
				// formatted with the stored pattern into the category, and column 3 the group that
				// names the series; with pattern MMM yyyy, three rows of one group in the same
				// month give 3 in that cell.
				ColumnData ldate = (ColumnData)colDetails.get((Long)chartProperties.get("lineXDate"));
				ColumnData lgroup = (ColumnData)colDetails.get((Long)chartProperties.get("lineXGroup"));
				ColumnData lcount = lgroup;
				// The stored pattern is trimmed and applied with the given locale, so month and
				// day names follow that locale.
				String dformat = chartProperties.get("lineDateFormat").toString().trim();
				SimpleDateFormat sdf = new SimpleDateFormat(dformat, locale);
				DefaultCategoryDataset dataset = new DefaultCategoryDataset();
				chartProperties.put("title", getReportTitle());
				chartProperties.put("data_type", "java.lang.Long");
				if(ldate != null && lgroup != null && lcount != null) {
					// The calendar only carries each row's millisecond time to the formatter.
					Calendar cal = Calendar.getInstance(locale);
					Number tmpl = null;
					String row = null;
					String col = null;
					long val = 0;
					if("java.util.Date".equals(lgroup.DATA_TYPE)) {
						while(rs.next()) {
							cal.setTimeInMillis(rs.getLong(2));
							row = new SimpleDateFormat("dd MMM yyyy").format(TimeFormat.getYearMonthDay(rs.getLong(3)));
							col = sdf.format(cal.getTime());
							try {
								tmpl = dataset.getValue(row, col);
								// A cell not yet present makes the lookup or the increment fail,
								// and the catch starts it at 1.
								dataset.setValue(tmpl.longValue()+1,row, col);
							}catch(Exception e){
								dataset.setValue(1.0d,row, col);
							}
						}
					}
					else if("java.lang.Boolean".equals(lgroup.DATA_TYPE)) {
						while(rs.next()) {
							cal.setTimeInMillis(rs.getLong(2));
							row = rs.getString(3);
							// Boolean groups read "1" as yes and every other value as no.
							if("1".equals(row)) {
								row = "yes";
							}
							else {
								row = "no";
							}
							col = sdf.format(cal.getTime());
							try {
								tmpl = dataset.getValue(row, col);
								dataset.setValue(tmpl.longValue()+1,row, col);
							}catch(Exception e){
								dataset.setValue(1.0d,row, col);
							}
						}
					}
					else {
						while(rs.next()) {
							cal.setTimeInMillis(rs.getLong(2));
							row = rs.getString(3);
							col = sdf.format(cal.getTime());
							try {
								tmpl = dataset.getValue(row, col);
								dataset.setValue(tmpl.longValue()+1,row, col);
							}catch(Exception e){
								dataset.setValue(1.0d,row, col);
							}
						}
					}
					chartProperties.put("x-axis-name", lgroup.DISPLAY_NAME);
					chartProperties.put("dataset", dataset);
					chartProperties.put("y-axis-name", bnd.getString("sdp.reports.customReport.reportcount"));
					// A chart is made only when both the date and group columns resolve; otherwise
					// graph_dt stays null.
					graph_dt = ChartGenerator.generateLineChart(chartProperties, tooltip);
				}
			}
			else if(chartType == 11L) {
				// Time series chart: getTimeSeriesData groups the rows by column 3 and counts rows
				// per period of column 2.
				ColumnData tdate = (ColumnData)colDetails.get((Long)chartProperties.get("timeXDate"));
				ColumnData tgroup = (ColumnData)colDetails.get((Long)chartProperties.get("timeXGroup"));
				ColumnData tcount = (ColumnData)colDetails.get((Long)chartProperties.get("timeYCountColumn"));
				// Here the stored value names a period rather than giving a date pattern.
				String dformat = chartProperties.get("timeDateFormat").toString().trim();
				TimeSeriesCollection tsd = getTimeSeriesData(dformat, rs, tgroup);
				chartProperties.put("title", getReportTitle());
				chartProperties.put("x-axis-name", tgroup.DISPLAY_NAME);
				chartProperties.put("dataset", tsd);
				chartProperties.put("y-axis-name", bnd.getString("sdp.reports.customReport.reportcount"));
				graph_dt = ChartGenerator.generateTimeSeriesChart(chartProperties, tooltip);
			}
			else if(chartType == 12L) {
				// Area chart: the same row counting as the line chart, drawn with the area
				// generator.
				ColumnData ldate = (ColumnData)colDetails.get((Long)chartProperties.get("areaXDate"));
				ColumnData lgroup = (ColumnData)colDetails.get((Long)chartProperties.get("areaXGroup"));
				ColumnData lcount = lgroup;
				String dformat = chartProperties.get("areaDateFormat").toString().trim();
				SimpleDateFormat sdf = new SimpleDateFormat(dformat, locale);
				DefaultCategoryDataset dataset = new DefaultCategoryDataset();
				chartProperties.put("title", getReportTitle());
				chartProperties.put("data_type", "java.lang.Long");
				if(ldate != null && lgroup != null && lcount != null) {
					Calendar cal = Calendar.getInstance(locale);
					Number tmpl = null;
					String row = null;
					String col = null;
					long val = 0;
					if("java.util.Date".equals(lgroup.DATA_TYPE)) {
						while(rs.next()) {
							cal.setTimeInMillis(rs.getLong(2));
							row = new SimpleDateFormat("dd MMM yyyy").format(TimeFormat.getYearMonthDay(rs.getLong(3)));
							col = sdf.format(cal.getTime());
							try {
								tmpl = dataset.getValue(row, col);
								dataset.setValue(tmpl.longValue()+1,row, col);
							}catch(Exception e){
								dataset.setValue(1.0d,row, col);
							}
						}
					}
					else if("java.lang.Boolean".equals(lgroup.DATA_TYPE)) {
						while(rs.next()) {
							cal.setTimeInMillis(rs.getLong(2));
							row = rs.getString(3);
							if("1".equals(row)) {
								row = "yes";
							}
							else {
								row = "no";
							}
							col = sdf.format(cal.getTime());
							try {
								tmpl = dataset.getValue(row, col);
								dataset.setValue(tmpl.longValue()+1,row, col);
							}catch(Exception e){
								dataset.setValue(1.0d,row, col);
							}
						}
					}
					else {
						while(rs.next()) {
							cal.setTimeInMillis(rs.getLong(2));
							row = rs.getString(3);
							col = sdf.format(cal.getTime());
							try {
								tmpl = dataset.getValue(row, col);
								dataset.setValue(tmpl.longValue()+1,row, col);
							}catch(Exception e){ 
								dataset.setValue(1.0d,row, col);
							}
						}
					}
					chartProperties.put("x-axis-name", lgroup.DISPLAY_NAME);
					chartProperties.put("dataset", dataset);
					chartProperties.put("y-axis-name", bnd.getString("sdp.reports.customReport.reportcount"));
					graph_dt = ChartGenerator.generateAreaChart(chartProperties, tooltip);
				}
			}
			else if(chartType == 13L) {
				// Step chart: the same column layout as the bar chart, with column 1 the measure,
				// column 2 the first group and column 3 the second group.
				ColumnData xstepg1 = (ColumnData)colDetails.get((Long)chartProperties.get("stepXGroup1"));
				ColumnData xstepg2 = (ColumnData)colDetails.get((Long)chartProperties.get("stepXGroup2"));
				ColumnData ystep = (ColumnData)colDetails.get((Long)chartProperties.get("stepYCountColumn"));
				DefaultCategoryDataset dataset = new DefaultCategoryDataset();
				if(xstepg1 != null && xstepg2 != null && ystep != null) {
					if("java.lang.Long".equals(ystep.DATA_TYPE)) {
						if("java.util.Date".equals(xstepg1.DATA_TYPE)) {
							String grp2 = null;
							String date = null;
							Number n = null; 
							while(rs.next()) {
								grp2 = rs.getString(3);
								date = new SimpleDateFormat("dd MMM yyyy").format(TimeFormat.getYearMonthDay(rs.getLong(2)));
								try {
									n = dataset.getValue(grp2, date);
									dataset.setValue(new Long(rs.getLong(1)+n.longValue()), grp2, date);
								}catch(Exception e){
									dataset.setValue(rs.getLong(1), grp2, date);
								}
							}
						}
						else if("java.util.Date".equals(xstepg2.DATA_TYPE)) {
							String grp2 = null;
							String date = null;
							Number n = null; 
							while(rs.next()) {
								grp2 = new SimpleDateFormat("dd MMM yyyy").format(TimeFormat.getYearMonthDay(rs.getLong(3)));
								date = rs.getString(2);
								try {
									n = dataset.getValue(grp2, date);
									dataset.setValue(new Long(rs.getLong(1)+n.longValue()), grp2, date);
								}catch(Exception e){
									dataset.setValue(rs.getLong(1), grp2, date);
								}
							}
						}
						else {
							while(rs.next()) {
								dataset.setValue(rs.getLong(1), rs.getString(3), rs.getString(2));
							}
						}
					}
					else if("java.lang.Double".equals(ystep.DATA_TYPE)) {
						if("java.util.Date".equals(xstepg1.DATA_TYPE)) {
							String grp2 = null;
							String date = null;
							Number n = null; 
							while(rs.next()) {
								grp2 = rs.getString(3);
								date = new SimpleDateFormat("dd MMM yyyy").format(TimeFormat.getYearMonthDay(rs.getLong(2)));
								try {
									n = dataset.getValue(grp2, date);
									dataset.setValue(new Double(rs.getDouble(1)+n.doubleValue()), grp2, date);
								}catch(Exception e){
									dataset.setValue(rs.getDouble(1), grp2, date);
								}
							}
						}
						else if("java.util.Date".equals(xstepg2.DATA_TYPE)) {
							String grp2 = null;
							String date = null;
							Number n = null; 
							while(rs.next()) {
								grp2 = new SimpleDateFormat("dd MMM yyyy").format(TimeFormat.getYearMonthDay(rs.getLong(3)));
								date = rs.getString(2);
								try {
									n = dataset.getValue(grp2, date);
									dataset.setValue(new Double(rs.getDouble(1)+n.doubleValue()), grp2, date);
								}catch(Exception e){
									dataset.setValue(rs.getDouble(1), grp2, date);
								}
							}
						}
						else {
							while(rs.next()) {
								dataset.setValue(rs.getDouble(1), rs.getString(3), rs.getString(2));
							}
						}
					}
					else if("java.lang.Integer".equals(ystep.DATA_TYPE)) {
						if("java.util.Date".equals(xstepg1.DATA_TYPE)) {
							String grp2 = null;
							String date = null;
							Number n = null; 
							while(rs.next()) {
								grp2 = rs.getString(3);
								date = new SimpleDateFormat("dd MMM yyyy").format(TimeFormat.getYearMonthDay(rs.getLong(2)));
								try {
									n = dataset.getValue(grp2, date);
									dataset.setValue(new Integer(rs.getInt(1)+n.intValue()), grp2, date);
								}catch(Exception e){
									dataset.setValue(rs.getInt(1), grp2, date);
								}
							}
						}
						else if("java.util.Date".equals(xstepg2.DATA_TYPE)) {
							String grp2 = null;
							String date = null;
							Number n = null; 
							while(rs.next()) {
								grp2 = new SimpleDateFormat("dd MMM yyyy").format(TimeFormat.getYearMonthDay(rs.getLong(3)));
								date = rs.getString(2);
								try {
									n = dataset.getValue(grp2, date);
									dataset.setValue(new Integer(rs.getInt(1)+n.intValue()), grp2, date);
								}catch(Exception e){
									dataset.setValue(rs.getInt(1), grp2, date);
								}
							}
						}
						else {
							while(rs.next()) {
								dataset.setValue(rs.getInt(1), rs.getString(3), rs.getString(2));
							}
						}
					}
					else if("java.lang.String".equals(ystep.DATA_TYPE)) {
						if("java.util.Date".equals(xstepg1.DATA_TYPE)) {
							String grp2 = null;
							String date = null;
							Number n = null; 
							while(rs.next()) {
								grp2 = rs.getString(3);
								date = new SimpleDateFormat("dd MMM yyyy").format(TimeFormat.getYearMonthDay(rs.getLong(2)));
								try {
									n = dataset.getValue(grp2, date);
									dataset.setValue(new Long(rs.getLong(1)+n.longValue()), grp2, date);
								}catch(Exception e){
									dataset.setValue(rs.getLong(1), grp2, date);
								}
							}
						}
						else if("java.util.Date".equals(xstepg2.DATA_TYPE)) {
							String grp2 = null;
							String date = null;
							Number n = null; 
							while(rs.next()) {
								grp2 = new SimpleDateFormat("dd MMM yyyy").format(TimeFormat.getYearMonthDay(rs.getLong(3)));
								date = rs.getString(2);
								try {
									n = dataset.getValue(grp2, date);
									dataset.setValue(new Long(rs.getLong(1)+n.longValue()), grp2, date);
								}catch(Exception e){
									dataset.setValue(rs.getLong(1), grp2, date);
								}
							}
						}
						else {
							while(rs.next()) {
								dataset.setValue(rs.getLong(1), rs.getString(3), rs.getString(2));
							}
						}
					}
				}
				else if(xstepg1 != null && ystep != null) {
					// With one group every value goes into one shared series keyed by the same
					// constant, and the category is the label or the day string.
					if("java.lang.Long".equals(ystep.DATA_TYPE)) {
						if("java.util.Date".equals(xstepg1.DATA_TYPE)) {
							String date = null;
							Number n = null; 
							while(rs.next()) {
								date = new SimpleDateFormat("dd MMM yyyy").format(TimeFormat.getYearMonthDay(rs.getLong(2)));
								try {
									n = dataset.getValue("", date);
									dataset.setValue(new Long(rs.getLong(1)+n.longValue()), "", date);
								}catch(Exception e){
									dataset.setValue(rs.getLong(1), "", date);
								}
							}
						}
						else {
							while(rs.next()) {
								dataset.setValue(rs.getLong(1), "", rs.getString(2));
							}
						}
					}
					else if("java.lang.Double".equals(ystep.DATA_TYPE)) {
						if("java.util.Date".equals(xstepg1.DATA_TYPE)) {
							String date = null;
							Number n = null; 
							while(rs.next()) {
								date = new SimpleDateFormat("dd MMM yyyy").format(TimeFormat.getYearMonthDay(rs.getLong(2)));
								try {
									n = dataset.getValue("", date);
									dataset.setValue(new Double(rs.getDouble(1)+n.doubleValue()), "", date);
								}catch(Exception e){
									dataset.setValue(rs.getDouble(1), "", date);
								}
							}
						}
						else {
							while(rs.next()) {
								dataset.setValue(rs.getDouble(1), "", rs.getString(2));
							}
						}
					}
					else if("java.lang.Integer".equals(ystep.DATA_TYPE)) {
						if("java.util.Date".equals(xstepg1.DATA_TYPE)) {
							String date = null;
							Number n = null; 
							while(rs.next()) {
								date = new SimpleDateFormat("dd MMM yyyy").format(TimeFormat.getYearMonthDay(rs.getLong(2)));
								try {
									n = dataset.getValue("", date);
									dataset.setValue(new Integer(rs.getInt(1)+n.intValue()), "", date);
								}catch(Exception e){
									dataset.setValue(rs.getInt(1), "", date);
								}
							}
						}
						else {
							while(rs.next()) {
								dataset.setValue(rs.getInt(1), "", rs.getString(2));
							}
						}
					}
					else if("java.lang.String".equals(ystep.DATA_TYPE)) {
						if("java.util.Date".equals(xstepg1.DATA_TYPE)) {
							String date = null;
							Number n = null; 
							while(rs.next()) {
								date = new SimpleDateFormat("dd MMM yyyy").format(TimeFormat.getYearMonthDay(rs.getLong(2)));
								try {
									n = dataset.getValue("", date);
									dataset.setValue(new Long(rs.getLong(1)+n.longValue()), "", date);
								}catch(Exception e){
									dataset.setValue(rs.getLong(1), "", date);
								}
							}
						}
						else {
							while(rs.next()) {
								dataset.setValue(rs.getLong(1), "", rs.getString(2));
							}
						}
					}
				}
				chartProperties.put("dataset", dataset);
				chartProperties.put("title", getReportTitle());
				// The x axis uses the first group's display name.
				chartProperties.put("x-axis-name", xstepg1.DISPLAY_NAME);
				chartProperties.put("y-axis-name", bnd.getString("sdp.reports.customReport.reportcount"));
				graph_dt = ChartGenerator.generateStepChart(chartProperties, tooltip);				
			}
		}
		else {
			// Without a chart type the result set is left unread.
			return null;
		}		
		return graph_dt;
	}

	/**
	 * Builds one TimeSeries per distinct value of column 3, in first-seen order, where each row
	 * adds 1 to the period containing its column 2 time. The dformat text picks the period class;
	 * with Month, two rows of group A in the same month give A a single point of 2 for that month.
	 */
	private TimeSeriesCollection getTimeSeriesData(String dformat, ResultSet rs, ColumnData tgroup) throws Exception {
		TimeSeriesCollection dataset = new TimeSeriesCollection();
		// Create Hashmap to group the TimeSeriesData
		HashMap map = new LinkedHashMap();
		// Now time to create Regular Time Period object for x-axis
		Class c = null;
		// Year, Month, Day, Week and Quarter are the recognized names; any other value leaves c
		// null.
		if ("Year".equals(dformat)) {
			c = Year.class;
		} else if ("Month".equals(dformat)) {
			c = Month.class;
		} else if ("Day".equals(dformat)) {
			c = Day.class;
		} else if ("Week".equals(dformat)) {
			c = Week.class;
		} else if ("Quarter".equals(dformat)) {
			c = Quarter.class;
		}

		String grp_col = null; // Hold the grouping column
		Vector v = null;
		// The calendar's locale comes from ReportUtil.getLocale called with null.
		Locale locale = ReportUtil.getInstance().getLocale(null);
		Calendar cal = Calendar.getInstance(locale);
		TimeSeriesData tsd = null;
		// Group labels are the day-formatted date for date groups, true or false for Boolean
		// groups and the plain text otherwise.
		if ("java.util.Date".equals(tgroup.DATA_TYPE)) {
			while (rs.next()) {
				grp_col = new SimpleDateFormat("dd MMM yyyy").format(TimeFormat.getYearMonthDay(rs.getLong(3)));
				cal.setTimeInMillis(rs.getLong(2));
				if (map.get(grp_col) != null) {
					v = (Vector) map.get(grp_col);
					tsd = new TimeSeriesData(cal.getTime(), rs.getLong(1));
					v.add(tsd);
				} else {
					v = new Vector();
					tsd = new TimeSeriesData(cal.getTime(), rs.getLong(1));
					v.add(tsd);
				}
				// For an existing group this puts the same vector back under its key.
				map.put(grp_col, v);
			}
		} else if ("java.lang.Boolean".equals(tgroup.DATA_TYPE)) {
			while (rs.next()) {
				grp_col = new Boolean(rs.getBoolean(3)).toString();
				cal.setTimeInMillis(rs.getLong(2));
				if (map.get(grp_col) != null) {
					v = (Vector) map.get(grp_col);
					tsd = new TimeSeriesData(cal.getTime(), rs.getLong(1));
					v.add(tsd);
				} else {
					v = new Vector();
					tsd = new TimeSeriesData(cal.getTime(), rs.getLong(1));
					v.add(tsd);
				}
				map.put(grp_col, v);
			}
		} else {
			while (rs.next()) {
				grp_col = rs.getString(3);
				cal.setTimeInMillis(rs.getLong(2));
				if (map.get(grp_col) != null) {
					v = (Vector) map.get(grp_col);
					tsd = new TimeSeriesData(cal.getTime(), rs.getLong(1));
					v.add(tsd);
				} else {
					v = new Vector();
					tsd = new TimeSeriesData(cal.getTime(), rs.getLong(1));
					v.add(tsd);
				}
				map.put(grp_col, v);
			}
		}
		if (map != null && map.size() > 0) {
			String group_data = null;
			TimeSeries ts = null;
			for (Iterator it = map.keySet().iterator(); it.hasNext();) {
				group_data = (String) it.next();
				// Each series is named after its group label and uses the chosen period class.
				ts = new TimeSeries(group_data, c);
				v = (Vector) map.get(group_data);
				int size = v.size();
				for (int i = 0; i < size; i++) {
					tsd = (TimeSeriesData) (v.get(i));
					try {
						// add throws for a period already in the series; the catch then updates
						// that period to its value plus one, which is how repeated periods become
						// counts.
						ts.add(RegularTimePeriod.createInstance(c, tsd.date, RegularTimePeriod.DEFAULT_TIME_ZONE),
								1.0d);
					} catch (Exception e) {
						Number l = ts.getValue(RegularTimePeriod.createInstance(c, tsd.date,
								RegularTimePeriod.DEFAULT_TIME_ZONE));
						ts.update(RegularTimePeriod.createInstance(c, tsd.date, RegularTimePeriod.DEFAULT_TIME_ZONE),
								l.longValue() + 1);
					}
				}
				dataset.addSeries(ts);
			}
			dataset.setDomainIsPointsInTime(true);
		}
		return dataset;
	}

	/**
	 * Refills a matrix report with the parameter map saved by the last interactive generate call
	 * and exports it to report_file without pagination. It uses the report's own jasper file when
	 * one exists and otherwise the user's temp.jasper, and throws "Unable to generate preview"
	 * when neither exists or no map was saved.
	 */
	public String generateMatrixReportPreview(Properties prop) throws Exception {
		String jasper_file = System.getProperty("user.dir") + File.separator + ".." + File.separator + "reports";
		String reportId = prop.getProperty("reportId");
		if (!(new File(jasper_file + File.separator + this.userId).isDirectory())) {
			new File(jasper_file + File.separator + this.userId).mkdirs();
		}
		// getUserJasperFile throws for a report id that would resolve outside the user's folder.
		jasper_file = getUserJasperFile(jasper_file + File.separator + this.userId, reportId);
		boolean jasper_avail = new File(jasper_file).exists();
	   	 if(!jasper_avail) {
       	 	jasper_file = System.getProperty("user.dir") + File.separator + ".." + File.separator + "reports";
       		 jasper_file = jasper_file + File.separator + this.userId + File.separator + "temp.jasper";
           	 jasper_avail = new File(jasper_file).exists();
            	if(!jasper_avail) {	
	       			throw new Exception("Unable to generate preview");
	   			}
		}
		// The map saved under _previewmap is reused, so its date parameters are the ones from that
		// earlier run.
		HashMap map = (HashMap)ReportUtil.getInstance().getUserReportProperties(this.userId+"_previewmap");
		if(map==null) {	
	       		throw new Exception("Unable to generate preview");
		}
		// Pagination is switched off in the reused map itself.
		map.put("IS_IGNORE_PAGINATION", new Boolean(true));
		
		// Keeps at most 50 filled pages in memory and moves the rest to files in the reports
		// folder; it becomes read-only once filling ends.
		JRFileVirtualizer virtualizer = new JRFileVirtualizer(50,System.getProperty("user.dir") + File.separator + ".." + File.separator + "reports");
        map.put("REPORT_VIRTUALIZER",virtualizer);
        
		RelationalAPI relapi = RelationalAPI.getInstance();
		Connection conn = null;
		String out_file = prop.getProperty("report_file");
		try {
			conn = relapi.getConnection();
			JasperPrint print = JasperFillManager.fillReport(jasper_file, map, conn);
			virtualizer.setReadOnly(true);
			// Marker widths (100000-100004) are resized to fit the rightmost element
			List list1 = print.getPages();
			// Widths are fitted using the first page only.
			JRPrintPage jpp = (JRPrintPage)list1.get(0);
			List list2 = jpp.getElements();
			JRPrintElement jpe = null;
			// The first pass finds the largest element x on that page, say 700.
			int max = 0;
			int index = 0;
			for(int j=0;j<list2.size();j++) {
				jpe = (JRPrintElement)list2.get(j);
				if(jpe.getX()>max) {
					max = jpe.getX();
				}
			}
			for(int j=0;j<list2.size();j++) {
				jpe = (JRPrintElement)list2.get(j);
				// Marker widths then become real sizes: with max 700, 100000 and 100001 span 800;
				// 100002 becomes 265 wide at x 535, ending at 800; 100003 takes 350 at x 5; and
				// 100004 takes 440 at x 360.
				if(jpe.getWidth() == 100000) {
					jpe.setWidth(max+100);
					list2.set(j, jpe);
				} else if(jpe.getWidth() == 100001) {
					jpe.setWidth(max+100);
					list2.set(j, jpe);
				} else if(jpe.getWidth() == 100002) {
					jpe.setWidth(265);
					jpe.setX(max-165);				
					list2.set(j, jpe);
				} else if(jpe.getWidth() == 100003) {
					jpe.setWidth(max/2);
					jpe.setX(5);				
					list2.set(j, jpe);
				} else if(jpe.getWidth() == 100004) {
					jpe.setWidth((max/2)+90);
					jpe.setX((max/2)+10);				
					list2.set(j, jpe);
				}
			}
			// Page width is set to max plus 100, matching the widest markers.
			print.setPageWidth(max+100);
			
			if (print == null) {
				throw new Exception("Unable to generate html file!!!");
			}
			String report_type = prop.getProperty("report_type");
			JRExporter exporter = null;
			// PDF, XLS and CSV choose their exporters; any other report type exports HTML without
			// spacer images and with word wrapping.
			if ("PDF".equals(report_type)) {
				exporter = new JRPdfExporter();
			} else if ("XLS".equals(report_type)) {
				exporter = new JExcelApiExporter();
				// Excel output drops the empty space between rows.
				exporter.setParameter(JExcelApiExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_ROWS, new Boolean(true));
			} else if ("CSV".equals(report_type)) {
				exporter = new JRCsvExporter();
				// CSV output is written as UTF-8.
				exporter.setParameter(JRExporterParameter.CHARACTER_ENCODING, "utf8");
			} else {
				exporter = new JRHtmlExporter();
				exporter.setParameter(JRHtmlExporterParameter.IS_USING_IMAGES_TO_ALIGN, new Boolean(false));
				exporter.setParameter(JRHtmlExporterParameter.IS_WRAP_BREAK_WORD, new Boolean(true));
			}
			// The title band is left out only when the removeTitle setting is "true" and no module
			// property is passed.
			if(ReportUtil.getInstance().getReportSettingVariables().get("removeTitle").toString().equals("true") && prop.getProperty("module") == null)
			{
				// Filter out the title band
				JROriginExporterFilter ex = new JROriginExporterFilter();
				ex.addOrigin(new JROrigin((byte) 2));
				exporter.setParameter(JRExporterParameter.FILTER, ex);
			}
			// The exporter writes to the report_file path, which is also what the method returns.
			exporter.setParameter(JRExporterParameter.OUTPUT_FILE_NAME, out_file);
			exporter.setParameter(JRExporterParameter.JASPER_PRINT, print);
			exporter.exportReport();
		} catch (Exception e) {
			throw e;
		} finally {
			if (conn != null) {
				if (!conn.isClosed()) {
					conn.close();
				}
			}
		}
		return out_file;
	}

	/**
	 * Builds and runs a simple or advanced matrix report from the current user state. The report
	 * query comes from getQuery, the page is laid out by SetupMatrixReportPage or
	 * SetupAdvancedMatrixReportPage, compiled to the report's jasper file or to temp.jasper when
	 * no reportId is given, filled, fitted to its marker widths and exported. With a request it
	 * also keeps the output file, parameter map and print for getPage, export and the matrix
	 * preview.
	 */
	public String generateMatrixReport(HttpServletRequest req, Properties prop) throws Exception {
		String jasper_file = System.getProperty("user.dir") + File.separator + ".." + File.separator + "reports";
		if (!(new File(jasper_file + File.separator + this.userId).isDirectory())) {
			(new File(jasper_file + File.separator + this.userId)).mkdirs();
		}
		String reportId = prop.getProperty("reportId");
		// A reportId goes through getUserJasperFile so the compiled file stays inside the user's
		// folder.
		if (reportId != null) {
			jasper_file = getUserJasperFile(jasper_file + File.separator + this.userId, reportId);
		} else {
			jasper_file = jasper_file + File.separator + this.userId + File.separator + "temp.jasper";
		}
		// getModuleID must not be null here, since its value is unboxed into a long.
		long module_id = getModuleID();
		Locale locale = null;
		if (req != null) {
			locale = ResourcesUtil.getInstance().getLocale(req);
		} else {
			locale = ResourcesUtil.getInstance().getLocale(userId.longValue());
		}
		SDResourceBundle bnd = new SDResourceBundle(locale);
		// The report query comes from getQuery without aliases; getQuery reads the matrix settings
		// when there are no display columns.
		String report_query = (String)getQuery(locale,false).get("report_query");
		
		// The query text is kept under _query.
		ReportUtil.getInstance().setUserReportProperties(this.userId+"_query", report_query);
		Map map = new LinkedHashMap();
		map.put("IS_IGNORE_PAGINATION", new Boolean(true));
		map.put("title", getReportTitle());
		Long dateFilterColumn = getDateFilterColumn();
		String preDateFilterType = getPreDateFilterType();
		//To add the date filter parameters for matrix report.
		if (dateFilterColumn != null) {
			// Only predefined filters need parameters here, named fromdate1 and todate1; getQuery
			// already writes customized ranges into the query as long values.
			if ("predefined".equals(preDateFilterType)) {
				String filter_type = ReportUtil.getInstance().getDateFilterTypeName(getDateFilterType());
				filter_type = filter_type.toLowerCase();
				filter_type = filter_type.replaceAll(" ", "_");
				ArrayList ht = ReportUtil.getInstance().getFromToDate(filter_type);
				map.put("fromdate1", ht.get(0));
				map.put("todate1", ht.get(1));
			}
		}
		HashMap colDetails = getColumnDetails(new Long(module_id), locale);
		if ("simple".equals(getMatrixReportType())) {
			SetupMatrixReportPage smrp = new SetupMatrixReportPage();
			Hashtable fld = ReportUtil.getInstance().getReportSettingVariables();
			String dformat = fld.get("date_format").toString();
			// Cell size and date formats come from the report settings; if a setting is missing or
			// not a number, the rest of this block is skipped and the stack trace printed.
			try {
				int width = Integer.parseInt(fld.get("cell_width").toString());
				int height = Integer.parseInt(fld.get("cell_height").toString());
				String created_on_msg = "Created on";
				String total_msg = "Total";
				// The labels keep their English defaults when a resource key is missing.
				try{
					created_on_msg = bnd.getString("sdp.reports.default.createdonmsg");
					total_msg = bnd.getString("sdp.reports.default.totalmsg");
				} catch(Exception ee) {
				}
				smrp.setCreatedOni18nMessage(created_on_msg);
				smrp.setTotali18nMessage(total_msg);
				String replace_null_as = fld.get("replace_null_as").toString();
				// The null placeholder setting may itself be a resource key; when the lookup fails
				// the raw value is used.
				try{
					replace_null_as = bnd.getString(replace_null_as);
				} catch(Exception ee) {
				} 
				smrp.replaceNullValueAs(replace_null_as);
				smrp.setCellWidth(width);
				smrp.setCellHeight(height);
				smrp.setDateFormat(dformat);
				smrp.setGroupDateFormat(fld.get("group_date_format").toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			smrp.setLogo(prop.getProperty("logo"));
			// The date filter column is passed as ColumnData, null when unset.
			smrp.setDateFilterColumn((ColumnData)colDetails.get(dateFilterColumn));
			// Footer text is the localized generated-by label followed by this user's name.
			String address = bnd.getString("sdp.reports.customreport.generatedby") + " ";
			address = address + ReportUtil.getInstance().getUserName(this.userId);
			smrp.addOrganization(ReportUtil.getInstance().getOrganizationAddress(), address);
			ColumnData top = (ColumnData)colDetails.get(getSimpleTopColumn());
			ColumnData left = (ColumnData)colDetails.get(getSimpleLeftColumn());
			ColumnData summary_col = (ColumnData)colDetails.get(getSimpleMatrixCountColumn());
			// Without a summary column the left column is summarized.
			if (summary_col == null) {
				summary_col = left;
			}
			JasperDesign jd = smrp.getJasperDesign(top, left, summary_col, getSimpleMatrixSummaryType(), report_query,
					locale.getLanguage());
			// The design is compiled over any existing file at that path.
			JasperCompileManager.compileReportToFile(jd, jasper_file);
		} else // advanced matrix report
		{
			SetupAdvancedMatrixReportPage smrp = new SetupAdvancedMatrixReportPage();
			Hashtable fld = ReportUtil.getInstance().getReportSettingVariables();
			String dformat = fld.get("date_format").toString();
			try {
				int width = Integer.parseInt(fld.get("cell_width").toString());
				int height = Integer.parseInt(fld.get("cell_height").toString());
				String created_on_msg = "Created on";
				String total_msg = "Total";
				try{
					created_on_msg = bnd.getString("sdp.reports.default.createdonmsg");
					total_msg = bnd.getString("sdp.reports.default.totalmsg");
				} catch(Exception ee) {
				}
				smrp.setCreatedOni18nMessage(created_on_msg);
				smrp.setTotali18nMessage(total_msg);
				String replace_null_as = fld.get("replace_null_as").toString();
				try{
					replace_null_as = bnd.getString(replace_null_as);
				} catch(Exception ee) {
				}
				smrp.replaceNullValueAs(replace_null_as);
				smrp.setCellWidth(width);
				smrp.setCellHeight(height);
				smrp.setDateFormat(dformat);
				smrp.setGroupDateFormat(fld.get("group_date_format").toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			smrp.setLogo(prop.getProperty("logo"));
			smrp.setDateFilterColumn((ColumnData)colDetails.get(dateFilterColumn));
			String address_org = bnd.getString("sdp.reports.customreport.generatedby") + " ";
			address_org = address_org + ReportUtil.getInstance().getUserName(this.userId);
			smrp.addOrganization(ReportUtil.getInstance().getOrganizationAddress(), address_org);
			// prepare a Hashtable to pass required columns
			Hashtable hash = new Hashtable();
			// group-1 is always put; the second and third groups, and the count column below, only
			// when their ids resolve in colDetails.
			hash.put("group-1", colDetails.get(getMatrixGroup1()));
			if (colDetails.get(getMatrixGroup2()) != null) {
				hash.put("group-2", colDetails.get(getMatrixGroup2()));
			}
			if (colDetails.get(getMatrixGroup3()) != null) {
				hash.put("group-3", colDetails.get(getMatrixGroup3()));
			}
			// The count column falls back to the last group that resolves: group 3, then group 2,
			// then group 1.
			if (colDetails.get(getMatrixCountColumn()) != null) {
				hash.put("count_column", colDetails.get(getMatrixCountColumn()));
			} else {
				if (colDetails.get(getMatrixGroup3()) != null) {
					hash.put("count_column", colDetails.get(getMatrixGroup3()));
				} else {
					if (colDetails.get(getMatrixGroup2()) != null) {
						hash.put("count_column", colDetails.get(getMatrixGroup2()));
					} else {
						hash.put("count_column", colDetails.get(getMatrixGroup1()));
					}
				}
			}
			hash.put("date_column", colDetails.get(getMatrixDateColumn()));
			hash.put("summary_type", getMatrixSummaryType());
			hash.put("column_groupby", getMatrixColumnGroupBy());
			JasperDesign jd = smrp.getJasperDesign(hash, report_query, locale.getLanguage());
			JasperCompileManager.compileReportToFile(jd, jasper_file);
		}
		// An empty Details map and the query text are passed as report parameters.
		LinkedHashMap map1 = new LinkedHashMap();
		map.put("Details", map1);
		map.put("query", report_query);
		RelationalAPI relapi = RelationalAPI.getInstance();
		Connection conn = null;
		String out_file = prop.getProperty("report_file");
		try {
			conn = relapi.getConnection();
			// Filling is virtualized as in the preview, with at most 50 pages kept in memory.
			JRFileVirtualizer virtualizer = new JRFileVirtualizer(50,System.getProperty("user.dir") + File.separator + ".." + File.separator + "reports");
            map.put("REPORT_VIRTUALIZER",virtualizer);
			JasperPrint print = JasperFillManager.fillReport(jasper_file, map, conn);
			virtualizer.setReadOnly(true);
			if (print == null) {
				throw new Exception("Unable to generate html file!!!");
			}
			// Marker widths (100000-100004) are resized to fit the rightmost element
			List list1 = print.getPages();
			JRPrintPage jpp = (JRPrintPage)list1.get(0);
			List list2 = jpp.getElements();
			JRPrintElement jpe = null;
			int max = 0;
			int index = 0;
			// The same width fitting as in generateMatrixReportPreview follows.
			for(int j=0;j<list2.size();j++) {
				jpe = (JRPrintElement)list2.get(j);
				if(jpe.getX()>max) {
					max = jpe.getX();
				}
			}
			for(int j=0;j<list2.size();j++) {
				jpe = (JRPrintElement)list2.get(j);
				if(jpe.getWidth() == 100000) {
					jpe.setWidth(max+100);
					list2.set(j, jpe);
				} else if(jpe.getWidth() == 100001) {
					jpe.setWidth(max+100);
					list2.set(j, jpe);
				} else if(jpe.getWidth() == 100002) {
					jpe.setWidth(265);
					jpe.setX(max-165);				
					list2.set(j, jpe);
				} else if(jpe.getWidth() == 100003) {
					jpe.setWidth(max/2);
					jpe.setX(5);				
					list2.set(j, jpe);
				} else if(jpe.getWidth() == 100004) {
					jpe.setWidth((max/2)+90);
					jpe.setX((max/2)+10);				
					list2.set(j, jpe);
				}
			}
			print.setPageWidth(max+100);
			
			String report_type = prop.getProperty("report_type");
			JRExporter exporter = null;
			if ("PDF".equals(report_type)) {
				exporter = new JRPdfExporter();
			} else if ("XLS".equals(report_type)) {
				exporter = new JExcelApiExporter();
				exporter.setParameter(JExcelApiExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_ROWS, new Boolean(true));
			} else if ("CSV".equals(report_type)) {
				exporter = new JRCsvExporter();
				exporter.setParameter(JRExporterParameter.CHARACTER_ENCODING, "utf8");
			} else {
				exporter = new JRHtmlExporter();
				exporter.setParameter(JRHtmlExporterParameter.IS_USING_IMAGES_TO_ALIGN, new Boolean(false));
				exporter.setParameter(JRHtmlExporterParameter.IS_WRAP_BREAK_WORD, new Boolean(true));
			}
			exporter.setParameter(JRExporterParameter.OUTPUT_FILE_NAME, out_file);
			exporter.setParameter(JRExporterParameter.JASPER_PRINT, print);
			exporter.exportReport();
			// Only interactive runs store the output file, parameter map and print; a run without
			// a request leaves the stored ones in place.
			if(req != null) {
				ReportUtil.getInstance().setUserReportProperties(this.userId+"_out_file", out_file);
				ReportUtil.getInstance().setUserReportProperties(this.userId+"_previewmap", map);
				ReportUtil.getInstance().writeJasperPrintIntoFile(print,this.userId);	
			}
		} catch (Exception e) {
			throw e;
		} finally {
			if (conn != null) {
				if (!conn.isClosed()) {
					conn.close();
				}
			}
		}
		return out_file;
	}

	/**
	 * Null when no group column is set or its id is not in colDetails.
	 */
	private ColumnData getGroupColumn(HashMap colDetails) throws Exception {
		ColumnData cd = (ColumnData) colDetails.get(getTabularGroupColumn());
		return cd;
	}

	/**
	 * Builds userDir/reportId.jasper after checking with canonical paths that the file lies inside
	 * userDir; a report id such as ../7 resolves outside and throws "Invalid report id".
	 */
	private String getUserJasperFile(String userDir, String reportId) throws Exception {
		File dir = new File(userDir);
		File file = new File(dir, reportId + ".jasper");
		if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
			throw new Exception("Invalid report id");
		}
		return userDir + File.separator + reportId + ".jasper";
	}



    /**
     * Runs a saved matrix report: it first loads the full saved definition with fetchAllData, then
     * fills the compiled jasper file when it exists, or compiles through generateMatrixReport when
     * it does not. The fill path fits marker widths and exports as generateMatrixReport does.
     */
    public String generateMatrixReportCompiledJasper(HttpServletRequest req, Properties prop) throws Exception
    {
    	String jasper_file = System.getProperty("user.dir")+File.separator+".."+File.separator+"reports";

    	Locale locale = null;

		if(req != null){

			locale = ResourcesUtil.getInstance().getLocale(req);

		}else{

			locale = ResourcesUtil.getInstance().getLocale(Long.valueOf(userId));

		}
        // reportId is parsed as a Long, so the file name below is built from a number.
        Long reportId = new Long(prop.getProperty("reportId"));

        if(!new File(jasper_file+File.separator+userId).isDirectory()){

        	new File(jasper_file+File.separator+userId).mkdirs();
        }

		jasper_file = jasper_file+File.separator+userId+File.separator+reportId+".jasper";

		boolean jasper_avail = new File(jasper_file).exists();

		System.out.println(" jasper_avail = " + jasper_avail);

        // Loading happens before the file check is acted on, so generateMatrixReport also sees the
        // saved settings.
        fetchAllData(reportId,locale);

        if(!jasper_avail){

			System.out.println(" Going = " + jasper_avail);

			return generateMatrixReport(req,prop);
		}

		System.out.println(" Not Going = " + jasper_avail);


        Hashtable graph_dt = null;

		Map map = new LinkedHashMap();

		map.put("IS_IGNORE_PAGINATION",new Boolean(true));

		map.put("title",getReportTitle());




		Long dateFilterColumn = getDateFilterColumn();
		String preDateFilterType = getPreDateFilterType();


		// A predefined date filter is passed as fromdate1 and todate1; customized ranges are
		// already part of the compiled query.
		if (dateFilterColumn != null && ("predefined".equals(preDateFilterType))) {

			ReportUtil repUtil = ReportUtil.getInstance();
			String filter_type = ReportUtil.getDateFilterTypeName(getDateFilterType());

			filter_type = filter_type.toLowerCase().replaceAll(" ","_");

			ArrayList ht = ReportUtil.getInstance().getFromToDate(filter_type);

			map.put("fromdate1",ht.get(0));
			map.put("todate1",ht.get(1));
		}


		RelationalAPI relapi = RelationalAPI.getInstance();
        Connection conn = null;
        String out_file = prop.getProperty("report_file");

        try
        {
            conn = relapi.getConnection();


			// At most 50 filled pages are kept in memory; the rest go to files in the reports
			// folder.
			JRFileVirtualizer virtualizer = new JRFileVirtualizer(50,System.getProperty("user.dir")+File.separator+".."+File.separator+"reports");



			map.put("REPORT_VIRTUALIZER",virtualizer);

			JasperPrint print = JasperFillManager.fillReport(jasper_file,map,conn);

			virtualizer.setReadOnly(true);

			List list1 = print.getPages();

			JRPrintPage jpp = (JRPrintPage)list1.get(0);

			List list2 = jpp.getElements();

			JRPrintElement jpe = null;

			int max = 0;

			int index = 0;

            for(int j=0;j<list2.size();j++)
            {

            	jpe = (JRPrintElement)list2.get(j);

            	if(jpe.getX() > max){

					max = jpe.getX();
				}
            }

			// elements designed with marker widths are resized to fit the rightmost element
			for(int j=0;j<list2.size();j++)//NO I18N
            {

            	jpe = (JRPrintElement)list2.get(j);

            	if(jpe.getWidth() == 100000){

					jpe.setWidth(max + 100);

					list2.set(j,jpe);

				}

				else if(jpe.getWidth() == 100001){

					jpe.setWidth(max + 100);

					list2.set(j,jpe);


				}

				else if(jpe.getWidth() == 100002){

					jpe.setWidth(265);

					jpe.setX(max - 165);

					list2.set(j,jpe);


				}

				else if(jpe.getWidth() == 100003){

					jpe.setWidth(max/2);

					jpe.setX(5);

					list2.set(j,jpe);


				}
				else if(jpe.getWidth() == 100004){

					jpe.setWidth((max/2)+90);
					jpe.setX((max/2)+10);
					list2.set(j,jpe);


				}
            }

            // Same widths as in generateMatrixReport: the page width is max plus 100.
            print.setPageWidth(max + 100);



            if(print==null)
                throw new Exception("Unable to generate html file!!!");//NO I18N

            String report_type = prop.getProperty("report_type");

            JRExporter exporter = null;

            if("PDF".equals(report_type)){//NO I18N

                exporter = new JRPdfExporter();
            }

			else if("XLS".equals(report_type)){//NO I18N

				exporter = new JExcelApiExporter();

				exporter.setParameter(JExcelApiExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_ROWS, new Boolean(true));
			}

			else if("CSV".equals(report_type)){ //NO I18N

				    exporter = new JRCsvExporter();

                    exporter.setParameter(JRExporterParameter.CHARACTER_ENCODING, "utf8");

            }

			else if(req == null && ("INLINEHTML".equals(report_type) || "HTML".equals(report_type))){

            	// Without a request, HTML writes its images into custom/<output file name> under
            	// the working directory's parent and links them by an absolute URL built from the
            	// server scheme and web URL.
            	exporter = new JRHtmlExporter();
				exporter.setParameter(JRHtmlExporterParameter.IS_USING_IMAGES_TO_ALIGN, new Boolean(false));

				exporter.setParameter(JRHtmlExporterParameter.IS_WRAP_BREAK_WORD, new Boolean(true));

				String path = System.getProperty("user.dir")+File.separator+".."+File.separator+"custom"; //NO I18N
				path = path+File.separator+new File(out_file).getName();

				new File(path).mkdirs();

				exporter.setParameter(JRHtmlExporterParameter.IMAGES_DIR,new File(path));

				exporter.setParameter(JRHtmlExporterParameter.IMAGES_URI,ServiceDeskUtil.getInstance().getScheme()+"://"+ServiceDeskUtil.getInstance().getSDWebUrl()+"/custom/"+new File(out_file).getName()+"/"); //NO I18N
			}

			else{

				exporter = new JRHtmlExporter();
        		exporter.setParameter(JRHtmlExporterParameter.IS_USING_IMAGES_TO_ALIGN, new Boolean(false));

				exporter.setParameter(JRHtmlExporterParameter.IS_WRAP_BREAK_WORD, new Boolean(true));
			}

            exporter.setParameter(JRExporterParameter.OUTPUT_FILE_NAME,out_file);
            exporter.setParameter(JRExporterParameter.JASPER_PRINT, print);




            exporter.exportReport();

			// Interactive runs keep the output file, map and print for paging and export.
			if(req != null){

				ReportUtil.getInstance().setUserReportProperties(userId+"_out_file", out_file);

				ReportUtil.getInstance().setUserReportProperties(userId+"_previewmap", map);

				ReportUtil.getInstance().writeJasperPrintIntoFile(print,userId);

			}


        }
        catch (Exception e)
        {
            throw e;
        }
        finally{
            if(conn!=null && (!conn.isClosed()))
                conn.close();
        }
        return out_file;
    }

    
     /**
      * Runs a saved summary report: loads it with fetchAllSummaryData, then fills the compiled
      * jasper file through generateJasperReport when it exists, or designs and compiles it first
      * through generateSummaryReport.
      */
     public String generateCompiledSummaryReport(HttpServletRequest req, Properties prop) throws Exception
    {
    	String jasper_file = System.getProperty("user.dir")+File.separator+".."+File.separator+"reports";

    	Locale locale = null;

		if(req != null){

			locale = ResourcesUtil.getInstance().getLocale(req);

		}else{

			locale = ResourcesUtil.getInstance().getLocale(Long.valueOf(userId));

		}
        Long reportId = new Long(prop.getProperty("reportId"));

        if(!new File(jasper_file+File.separator+userId).isDirectory()){

        	new File(jasper_file+File.separator+userId).mkdirs();
        }

		// The compiled file is named after the numeric report id inside the user's folder.
		jasper_file = jasper_file+File.separator+userId+File.separator+reportId+".jasper";

		boolean jasper_avail = new File(jasper_file).exists();

        fetchAllSummaryData(reportId,locale);


        if(!jasper_avail){

			return generateSummaryReport(req,prop);
		}

		return generateJasperReport(req,prop,locale,jasper_file);
	}


     /**
      * Runs a saved tabular report: loads it with fetchAllData, then, for an interactive request
      * with a compiled file on disk, fills that file through generateJasperReport. Every other
      * case, including any run without a request, redesigns and recompiles through generateReport.
      */
     public String generateReportCompiledJasper(HttpServletRequest req, Properties prop) throws Exception
    {
        
        String jasper_file = System.getProperty("user.dir")+File.separator+".."+File.separator+"reports"; //NO i18N

		Locale locale = null;

		if(req != null){

			locale = ResourcesUtil.getInstance().getLocale(req);

		}else{

			locale = ResourcesUtil.getInstance().getLocale(Long.valueOf(userId));

		}
		Long reportId = new Long(prop.getProperty("reportId"));

		if(!new File(jasper_file+File.separator+userId).isDirectory()){

			new File(jasper_file+File.separator+userId).mkdirs();
		}

		jasper_file = jasper_file+File.separator+userId+File.separator+reportId+".jasper";

		boolean jasper_avail = new File(jasper_file).exists();

		fetchAllData(reportId,locale);


		if(jasper_avail && req != null){

			return generateJasperReport(req,prop,locale,jasper_file);
		}

		return generateReport(req,prop);
    }


    /**
     * Fills an already compiled tabular or summary report. It reloads the saved chart query, turns
     * a predefined date filter into fromdate and todate parameters and into literal values in the
     * chart query, draws the chart into the graph parameter when chart settings exist, then
     * exports. A fill with no pages creates an empty output file instead of exporting.
     */
    private String generateJasperReport(HttpServletRequest req, Properties prop, Locale locale,String jasperFile) throws Exception
	{



        Long reportId = new Long(prop.getProperty("reportId"));

		// getChartQuery returns null when its table is missing from the result and throws when the
		// table has no row.
		String chart_query = getChartQuery(reportId);

		if(chart_query != null){

			// Stored under _chart_query so that a later save through addNew keeps it.
			ReportUtil.getInstance().setUserReportProperties(userId+"_chart_query",chart_query);
		}

		Hashtable graph_dt = null;

		Map map = new LinkedHashMap();

		map.put("title",getReportTitle());

		Long dateFilterColumn = getDateFilterColumn();

		String preDateFilterType = getPreDateFilterType();

		if(dateFilterColumn != null && ("predefined".equals(preDateFilterType))){

			ReportUtil repUtil = ReportUtil.getInstance();

                        String filter_type = ReportUtil.getDateFilterTypeName(getDateFilterType());

			filter_type = filter_type.toLowerCase().replaceAll(" ","_");

			ArrayList ht = ReportUtil.getInstance().getFromToDate(filter_type);

			map.put("fromdate",ht.get(0));
			map.put("todate",ht.get(1));
			// The chart query runs straight through JDBC, so its parameter markers are replaced
			// with the actual values.
			if (chart_query != null) { chart_query = replaceDate(chart_query,ht); }

		}


		RelationalAPI relapi = RelationalAPI.getInstance();
        Connection conn = null;
		String out_file = prop.getProperty("report_file");

		try
        {
            conn = relapi.getConnection();

            // The chart is drawn only when chart settings are stored; the chart query then has to
            // be present for the statement to run.
            HashMap chartProperties=getChartProperties();
            if(chartProperties!=null && chartProperties.size() > 0)
            {
			long module_id = getModuleID();

                HashMap colDetails = getColumnDetails(new Long(module_id), locale);

				Statement stmt = conn.createStatement();

                try{
					System.out.println(" chart_query = " + chart_query);

					ResultSet rs = stmt.executeQuery(chart_query);

                    // false turns off HTML tooltips for the embedded image.
                    graph_dt = generateChart(rs,colDetails,prop,false, locale);

                    if(graph_dt!=null){

						// The image entry of the chart result becomes the graph report parameter.
						map.put("graph",graph_dt.get("image"));
					}

					rs.close();

                }
                catch(Exception e){

					throw e;
				}
                finally{

					stmt.close();
				}
            }


			JRFileVirtualizer virtualizer = new JRFileVirtualizer(50,System.getProperty("user.dir")+File.separator+".."+File.separator+"reports");

			map.put("REPORT_VIRTUALIZER",virtualizer);

			JasperPrint print = JasperFillManager.fillReport(jasperFile,map,conn);

			// A fill with no pages skips export and only creates an empty output file.
			if(print != null && print.getPages().size() > 0){

				virtualizer.setReadOnly(true);

				// The page count is kept for getNumberOfPages and getPage.
				noOfPages = print.getPages().size();

            if(print==null)
					throw new Exception("Unable to generate html file!!!"); //NO I18N

				String report_type = prop.getProperty("report_type");

            JRExporter exporter = null;

            // PDF, CSV and XLS choose their exporters; HTML without a request writes images under
            // custom with absolute links.
            if("PDF".equals(report_type)){ //NO I18N

                exporter = new JRPdfExporter();
			}

                        else if("CSV".equals(report_type)){ //NO I18N

				exporter = new JRCsvExporter();

                            exporter.setParameter(JRExporterParameter.CHARACTER_ENCODING, "utf8");

			}

			else if("XLS".equals(report_type)){//NO I18N

				exporter = new JExcelApiExporter();

				exporter.setParameter(JExcelApiExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_ROWS, new Boolean(true));
			}

				else if(req == null && ("INLINEHTML".equals(report_type) || "HTML".equals(report_type))){

            		exporter = new JRHtmlExporter();
				exporter.setParameter(JRHtmlExporterParameter.IS_USING_IMAGES_TO_ALIGN, new Boolean(false));

				exporter.setParameter(JRHtmlExporterParameter.IS_WRAP_BREAK_WORD, new Boolean(true));

				String path = System.getProperty("user.dir")+File.separator+".."+File.separator+"custom"; //NO I18N
				path = path+File.separator+new File(out_file).getName();

				new File(path).mkdirs();

				exporter.setParameter(JRHtmlExporterParameter.IMAGES_DIR,new File(path));

				exporter.setParameter(JRHtmlExporterParameter.IMAGES_URI,ServiceDeskUtil.getInstance().getScheme()+"://"+ServiceDeskUtil.getInstance().getSDWebUrl()+"/custom/"+new File(out_file).getName()+"/"); //NO I18N

			}

			else{

				exporter = new JRHtmlExporter();

        		exporter.setParameter(JRHtmlExporterParameter.IS_USING_IMAGES_TO_ALIGN, new Boolean(false));

				exporter.setParameter(JRHtmlExporterParameter.IS_WRAP_BREAK_WORD, new Boolean(true));
				
				// For other report types without a request, images go to the same custom folder
				// but are linked through SDClientUtil's server URL.
				if(req==null){
					String path = System.getProperty("user.dir")+File.separator+".."+File.separator+"custom";
					path = path+File.separator+new File(out_file).getName();
					
					new File(path).mkdirs();
					
					exporter.setParameter(JRHtmlExporterParameter.IMAGES_DIR,new File(path));
					exporter.setParameter(JRHtmlExporterParameter.IMAGES_URI,new SDClientUtil().getServerURL()+"/custom/"+new File(out_file).getName()+"/");
				}
			}

			exporter.setParameter(JRExporterParameter.OUTPUT_FILE_NAME,out_file);

			exporter.setParameter(JRExporterParameter.JASPER_PRINT,print);

			// Interactive runs export only the first page; getPage serves the rest from the saved
			// print.
			if(req != null && noOfPages > 0){

				exporter.setParameter(JRExporterParameter.PAGE_INDEX ,new Integer(0));
			}

            exporter.exportReport();

		}else{

			new File(out_file).createNewFile();
		}

			// With a request the output file, map and print are stored even when the fill produced
			// no pages.
			if(req != null){

				ReportUtil.getInstance().setUserReportProperties(userId+"_out_file", out_file);

				ReportUtil.getInstance().setUserReportProperties(userId+"_previewmap", map);

				ReportUtil.getInstance().writeJasperPrintIntoFile(print,userId);

			}


        }
        catch (Exception e)
        {
                throw e;
        }
        finally{
        	if(conn!=null && (!conn.isClosed()))
        	    conn.close();
        }
        return out_file;
  	}


  	/**
  	 * Designs, compiles, fills and exports a summary report from the current user state. The main
  	 * query covers the module's main columns and the criteria columns, each selected sub-report
  	 * gets its own query, and SummaryReport lays them out around the module's param and header
  	 * columns. Export follows the other generators: only the first page for interactive runs, and
  	 * an empty output file when the fill has no pages.
  	 */
  	public String generateSummaryReport(HttpServletRequest req, Properties prop) throws Exception
	{

		Locale locale = null;

		if(req != null){

			locale = ResourcesUtil.getInstance().getLocale(req);

		}else{

			locale = ResourcesUtil.getInstance().getLocale(Long.valueOf(userId));

		}

		String jasper_file = System.getProperty("user.dir")+File.separator+".."+File.separator+"reports";

		String reportId = prop.getProperty("reportId");

		if(!new File(jasper_file+File.separator+userId).isDirectory()){

        	new File(jasper_file+File.separator+userId).mkdirs();
        }

		// With a report id the compiled file goes in the user's folder under that id after
		// checkReportFile confirms the path stays inside it; without one, temp.jasper is used.
		if(reportId != null){

			String report_dir = jasper_file+File.separator+userId;
			jasper_file = report_dir+File.separator+reportId+".jasper";
			checkReportFile(report_dir, jasper_file);

		}else{

			jasper_file = jasper_file+File.separator+userId+File.separator+"temp.jasper";

		}


		SDResourceBundle bnd = new SDResourceBundle(locale);

		// Sub-report queries are keyed by sub-report id; the builder throws when no sub-reports
		// are selected.
		Hashtable qry = getSummarySubQuery(locale,false);

		String query = getSummaryMainQuery(locale,false);

		// Column ids of the selected sub-reports and of the module's main report are merged so all
		// column details come from one call.
		ArrayList columnIds1 = ReportUtil.getInstance().getSubReportColumnIds(getSubReportIds());

		ArrayList columnIds2 = ReportUtil.getInstance().getMainReportColumnIds(getModuleID(),false);

		HashMap hpid = getParamHeaderColumnID();

		String param_id = (String)hpid.get("PARAM_COLUMN");

		String header_id = (String)hpid.get("HEADER_COLUMN");


		// append adds the main columns onto the sub-report list itself.
		ArrayList columnIds = append(columnIds1,columnIds2);

		HashMap colDetails = ReportUtil.getInstance().getSummaryColumnDetails(getModuleID(),columnIds,locale);

		SummaryReport sr = new SummaryReport(locale,colDetails,userId);

		String created_on_msg = "Created on"; //NO I18N

		try{

			created_on_msg = bnd.getString("sdp.reports.default.createdonmsg");
		}
		catch(Exception e){}

		Hashtable fld = ReportUtil.getInstance().getReportSettingVariables();

		String dformat = fld.get("date_format").toString();

		sr.setDateFormat(dformat);

		sr.setCreatedOni18nMessage(created_on_msg);

		sr.setLogo(prop.getProperty("logo"));

		String address = bnd.getString("sdp.reports.customreport.generatedby")+" ";

		address+=ReportUtil.getInstance().getUserName(userId);

		sr.addOrganization(ReportUtil.getInstance().getOrganizationAddress(),address);

		sr.addMainQuery(query);

		sr.addFields(columnIds2);

		sr.addTitle(getReportTitle());

		// The header icon is read by its ICON_FILE name from custom/customimages under the working
		// directory's parent.
		String icon = System.getProperty("user.dir")+File.separator+".."+File.separator+"custom"+File.separator+"customimages"+File.separator+hpid.get("ICON_FILE"); //NO I18N

		sr.setSummaryHeaderIcon(icon);

		// The param column is taken out of the main columns after addFields and before addDetails,
		// so the detail section leaves it out.
		columnIds2.remove(new Long(param_id));

		sr.addSubReportQuery(qry);

		sr.setParamColumn(param_id);

		sr.setSubReportIds(getSubReportIds());

		sr.addDetails(columnIds2,header_id);

		JasperDesign jd = sr.getDesign();

		JasperCompileManager.compileReportToFile(jd,jasper_file);

		HashMap map = new LinkedHashMap();

		map.put("title",getReportTitle());

		JRFileVirtualizer virtualizer = new JRFileVirtualizer(50,System.getProperty("user.dir")+File.separator+".."+File.separator+"reports");

		map.put("REPORT_VIRTUALIZER",virtualizer);

		// A predefined date filter supplies the fromdate and todate parameters that
		// getSummaryMainQuery wrote into the query.
		Long dateFilterColumn = getDateFilterColumn();
		String preDateFilterType = getPreDateFilterType();

		if(dateFilterColumn != null && ("predefined".equals(preDateFilterType))){

			ReportUtil repUtil = ReportUtil.getInstance();

                        String filter_type = ReportUtil.getDateFilterTypeName(getDateFilterType());

			filter_type = filter_type.toLowerCase().replaceAll(" ","_");

			ArrayList ht = ReportUtil.getInstance().getFromToDate(filter_type);

			map.put("fromdate",ht.get(0));
			map.put("todate",ht.get(1));

		}

		RelationalAPI relapi = RelationalAPI.getInstance();
		Connection conn = null;
		String out_file = prop.getProperty("report_file");

		try
		{
		    conn = relapi.getConnection();

		    JasperPrint print = JasperFillManager.fillReport(jasper_file,map,conn);

			// The same empty-fill and first-page rules as in generateJasperReport apply.
			if(print != null && print.getPages().size() > 0){

				virtualizer.setReadOnly(true);

				if(print==null)
					throw new Exception("Unable to generate html file!!!");//NO I18N

				noOfPages = print.getPages().size();

				String report_type = prop.getProperty("report_type");//NO I18N

				JRExporter exporter = null;

				if("PDF".equals(report_type)){//NO i18N

					exporter= new JRPdfExporter();
				}
				else if("XLS".equals(report_type)){//NO i18N

					exporter = new JExcelApiExporter();

					exporter.setParameter(JExcelApiExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_ROWS, new Boolean(true));
				}

                                else if("CSV".equals(report_type)){ //NO I18N

                                    exporter = new JRCsvExporter();

                                    exporter.setParameter(JRExporterParameter.CHARACTER_ENCODING, "utf8");
                                
                                }

				else{

					exporter = new JRHtmlExporter();

					exporter.setParameter(JRHtmlExporterParameter.IS_WRAP_BREAK_WORD, new Boolean(true));

					exporter.setParameter(JRHtmlExporterParameter.IS_USING_IMAGES_TO_ALIGN, new Boolean(false));

				}


				exporter.setParameter(JRExporterParameter.OUTPUT_FILE_NAME,out_file);
				exporter.setParameter(JRExporterParameter.JASPER_PRINT,print);

				if(req != null && noOfPages > 0){

					exporter.setParameter(JRExporterParameter.PAGE_INDEX ,new Integer(0));
				}

				exporter.exportReport();
			}
			else{

				 new File(out_file).createNewFile();
			}

			if(req != null){

				ReportUtil.getInstance().setUserReportProperties(userId+"_out_file", out_file);

				ReportUtil.getInstance().setUserReportProperties(userId+"_previewmap", map);

				ReportUtil.getInstance().writeJasperPrintIntoFile(print,userId);

			}

		}
		catch (Exception e)
		{
			throw e;
		}
		finally{
		if(conn!=null&&(!conn.isClosed()))
		    conn.close();
		}
		return out_file;
	}
	/**
	 * Designs, compiles, fills and exports a tabular report from the current user state. getQuery
	 * supplies the report and chart queries; the chart image, if any, is drawn first and passed as
	 * the graph parameter; SetupReportPage lays out fields, grouping, page header, totals and
	 * details; the design is compiled to the report's jasper file or temp.jasper and filled.
	 * Interactive runs export the first page and keep the print for paging.
	 */
	public String generateReport(HttpServletRequest req, Properties prop)
		throws Exception {
            Locale locale=null;
            if(req!=null){
                locale = ResourcesUtil.getInstance().getLocale(req);
            }else{
                locale = ResourcesUtil.getInstance().getLocale(Long.valueOf(this.userId.longValue()));
            }
		String report_query = null;
		String chart_query = null;
		String jasper_file = System.getProperty("user.dir")+File.separator+".."+File.separator+"reports"; //No i18n
		String reportId = prop.getProperty("reportId");//No i18n
		if (!(new File(jasper_file+File.separator+this.userId)).isDirectory())
			{
				(new File(jasper_file+File.separator+this.userId)).mkdirs();
			}
		// A report id is checked by checkReportFile so that the compiled path stays inside the
		// user's folder.
		if (reportId != null) {
			String report_dir = jasper_file+File.separator+this.userId;
			jasper_file = report_dir+File.separator+reportId+".jasper"; //No i18n
			checkReportFile(report_dir, jasper_file);
		} else {
			jasper_file = jasper_file+File.separator+this.userId+File.separator+"temp.jasper"; //No i18n
		}

		// getModuleID must not be null, since its value is unboxed here.
		long module_id = getModuleID();

		Hashtable qry = getQuery(locale, false);
		report_query = (String) qry.get("report_query"); //No i18n
		ReportUtil.getInstance().setUserReportProperties(this.userId+"_query", report_query); //No i18n
		chart_query = (String) qry.get("chart_query");//No i18n
		// The chart query is kept under _chart_query for addNew and later runs.
		if (chart_query != null)
			{
				ReportUtil.getInstance().setUserReportProperties(this.userId+"_chart_query", chart_query); //No i18n
			}

		HashMap colDetails = getColumnDetails(new Long(module_id), locale);
	
		  Hashtable graph_dt = null;
		  Map map = new LinkedHashMap();
		  map.put("title", getReportTitle()); //No i18n
		  // Without a request the page footer is removed and pagination ignored, giving one
		  // continuous document.
		  if(req==null){
              map.put("REMOVE_PAGE_FOOTER","true");
              map.put("IS_IGNORE_PAGINATION", new Boolean(true));
		  }
		  
		  Long dateFilterColumn = getDateFilterColumn();
		  String preDateFilterType = getPreDateFilterType();
		  // Predefined filters become fromdate and todate parameters for the report query, whose
		  // criteria hold $P{fromdate} and $P{todate}, and literal values in the chart query.
		  if(dateFilterColumn !=null && "predefined".equals(preDateFilterType)){ //No i18n
			  String filter_type = ReportUtil.getInstance().getDateFilterTypeName(getDateFilterType());
				filter_type = filter_type.toLowerCase().replaceAll(" ", "_"); //No i18n
				ArrayList ht = ReportUtil.getInstance().getFromToDate(filter_type);
				map.put("fromdate", ht.get(0)); //No i18n
				map.put("todate", ht.get(1)); //No i18n
				if(chart_query!=null){
					chart_query = replaceDate(chart_query, ht);
				}
		  }
		  RelationalAPI relapi = RelationalAPI.getInstance();
		  Connection conn = null;
		  String out_file = prop.getProperty("report_file");

		  try {
			 	conn = relapi.getConnection();
		 	  /* Generating Chart Information*/
			 
				HashMap chartProperties = getChartProperties();
		 	
					// With chart settings stored, the chart query runs now and its image is
					// embedded.
					if (chartProperties!=null && chartProperties.size()>0)
						{
				    	Statement stmt = conn.createStatement();
						try {
							ResultSet rs = stmt.executeQuery(chart_query);
							graph_dt = 	generateChart(rs, colDetails, prop, false, locale);
							if (graph_dt!=null)
								{
									map.put("graph", graph_dt.get("image")); //No i18n
								}										
							
							rs.close();
							}
						 catch (Exception e) {
							 throw e;
						}
						finally
							{
								stmt.close();
							}	
									
						}
			 		
			 
			    // The page setup receives the module's column details and the server URL used for
			    // hyperlinks.
			    SetupReportPage srp = new SetupReportPage(colDetails);
                srp.setServerURL(ServiceDeskUtil.getInstance().getScheme()+"://"+ServiceDeskUtil.getInstance().getSDWebUrl());
			 
				Hashtable fld = ReportUtil.getInstance().getReportSettingVariables();
				SDResourceBundle bnd = new SDResourceBundle(locale);
				// Field sizes, date formats, the null placeholder and localized summary labels
				// come from the report settings; a missing or non-numeric size skips the rest of
				// this block and prints the stack trace.
				try
				{
					int stext = Integer.parseInt(fld.get("stext_field_size").toString());
					int text = Integer.parseInt( fld.get("text_field_size").toString());
					int date = Integer.parseInt(fld.get("date_field_size").toString());
					int time = Integer.parseInt(fld.get("time_field_size").toString());
					int number = Integer.parseInt(fld.get("number_field_size").toString());
					String dformat = fld.get("date_format").toString();
					String replace_null_as = fld.get("replace_null_as").toString();
                                        
                                        String created_on_msg = "Created on";
                                        String count = "Count";
                                        String sum = "Sum";
                                        String avg = "Avg";
                                        String min = "Min";
                                        String max = "Max";
                                        String report_summary = "Report Summary";
                                        // If one label key is missing, it and the labels after it
                                        // keep their English defaults.
                                        try
                                        {
                                        created_on_msg = bnd.getString("sdp.reports.default.createdonmsg");
                                        count = bnd.getString("sdp.reports.default.summary_count"); 
                                        sum = bnd.getString("sdp.reports.default.summary_sum");
                                        avg = bnd.getString("sdp.reports.default.summary_avg");
                                        min = bnd.getString("sdp.reports.default.summary_min");
                                        max = bnd.getString("sdp.reports.default.summary_max");
                                        report_summary = bnd.getString("sdp.reports.default.summary_rs");
                                        
                                        }catch(Exception e){}
			    					 srp.setCreatedOni18nMessage(created_on_msg);
                                                                 srp.setCounti18nMessage(count);
                                                                 srp.setAvgi18nMessage(avg);
                                                                 srp.setSumi18nMessage(sum);
                                                                 srp.setMini18nMessage(min);
                                                                 srp.setMaxi18nMessage(max);
                                                                 srp.setReportSummaryi18nMessage(report_summary);
					try {
                                        replace_null_as = bnd.getString(replace_null_as);
                                        } catch (Exception e) {}
					 srp.replaceNullValueAs(replace_null_as);
				
                                         String total_rec = "Total records";
                                    try
                                        {
      
					 total_rec = bnd.getString("sdp.reports.default.totalrecordsmsg");
                                    }catch(Exception t){
                                             }
					 srp.setTotalRecordsi18nMessage(total_rec);
					 srp.setFieldSize(stext,text,date,time,number);
					 srp.setDateFormat(dformat);

					srp.setGroupDateFormat(fld.get("group_date_format").toString());
					 
				}catch(Exception e)
				{
					e.printStackTrace();
				}
			 srp.setLogo(prop.getProperty("logo"));//No i18n
			 // The group column is added to the field list so addFields defines it, and it is
			 // removed again after addFields so it is not shown as an ordinary column.
			 ArrayList dcl = convert2Array(getDisplayColumnList());
			 Long tabular_group_column = getTabularGroupColumn();
			 if ((tabular_group_column!=null) && (tabular_group_column.longValue()!=-1))
				 {
					if (!dcl.contains(tabular_group_column))
						{
							dcl.add(tabular_group_column);	
						}
								
				 }
			 ArrayList cnt = convert2Array(getCountColumns());
			 ArrayList sum = convert2Array(getSumColumns());
			 ArrayList avg = convert2Array(getAvgColumns());
			 ArrayList min = convert2Array(getMinColumns());
			 ArrayList max = convert2Array(getMaxColumns());
			 // When any total is chosen, empty columns are kept.
			 if ((cnt.size() > 0 ) || (sum.size() > 0) || (avg.size() > 0) || (min.size() > 0) || (max.size() > 0))
			 	{
					srp.removeEmptyColumn(false);
			 	}
			 srp.addQuery(report_query);
			 // A disableLink setting of "true" calls displayHyperLink(true); otherwise the
			 // hyperlink column ids found by getQuery are handed over.
			 if(fld.get("disableLink").toString().equals("true")){
			    srp.displayHyperLink(true);
		         }else{
			    srp.setHREFColumns(hrefids);
	                 }
			 srp.addFields(dcl, tabular_group_column,locale.getLanguage());
			 srp.setDateFilterColumn(dateFilterColumn);
			 dcl.remove(tabular_group_column);
			 String address_org = bnd.getString("sdp.reports.customreport.generatedby") + " ";
			 address_org += ReportUtil.getInstance().getUserName(this.userId); 
			 // The organization header is told whether a chart image is present.
			 if (graph_dt != null)
			 	{
			 		  srp.addOrganization(ReportUtil.getInstance().getOrganizationAddress(),address_org,true);
			 	}
			 else
			 	{
			 		  srp.addOrganization(ReportUtil.getInstance().getOrganizationAddress(),address_org,false);
			 	}
			 // Grouped reports get group sections with group totals and call addPageHeader with
			 // false; ungrouped reports call it with true.
			 if ((tabular_group_column != null) && (!(new Long(-1)).equals(tabular_group_column)))
			 	{
					ColumnData gc = getGroupColumn(colDetails);
					srp.addGroupDetails(gc, dcl, cnt, sum, avg,min,max,getGroupSummary());
					srp.addPageHeader(dcl, false);
			 	}
			 else
			 	{
			 		srp.addPageHeader(dcl, true);
			 	}
			 // The report footer with totals is added only when the report summary flag is on.
			 if (getReportSummary())
                {
			 		srp.addReportFooter(dcl, cnt, sum, avg, min, max);
                }

            // A localized message for a report with no data, with an English fallback.
            String noDataMessage = null;
            
            try
            {
                noDataMessage = bnd.getString("sdp.report.nodatamessage");
            }
             catch (Exception e)
            {
                noDataMessage = "No data available to generate the report..." ;//No i18n
            }
			 srp.addNoDataMessage(noDataMessage);
             		 
			 // Detail rows are left out when the summary-only flag is set.
			 if (!this.summaryOnly)
                {
			 		srp.addDetails(dcl);
                }
			 JRFileVirtualizer virtualizer = new JRFileVirtualizer(50, System.getProperty("user.dir")+File.separator+".."+File.separator+"reports"); //No i18n
			 map.put(JRParameter.REPORT_VIRTUALIZER, virtualizer); //No i18n
		
			JasperDesign jd = srp.getDesign();

	        // The design is compiled over any existing file at the path, then filled with the same
	        // connection.
	        JasperCompileManager.compileReportToFile(jd, jasper_file); //No i18n

			JasperPrint print = JasperFillManager.fillReport(jasper_file, map, conn);

			if ((print != null) && (print.getPages().size()>0))
				{
					virtualizer.setReadOnly(true);
					long init_time = System.currentTimeMillis();
					noOfPages = print.getPages().size();
					long finish_time = System.currentTimeMillis();
					
					String report_type = prop.getProperty("report_type"); //No i18n
					JRExporter exporter=null;
					if ("PDF".equals(report_type)) //No i18n
						{
							//Convert into PDF
							exporter = new JRPdfExporter();
						}
					else if ("XLS".equals(report_type)) //No i18n
						{
							//Convert into Excel
							exporter = new JExcelApiExporter();
							exporter.setParameter(JExcelApiExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_ROWS,new Boolean(true));
						}
					else if ("CSV".equals(report_type)) //No i18n
						{
							//Convert into CSV
							exporter = new JRCsvExporter();
                            exporter.setParameter(JRExporterParameter.CHARACTER_ENCODING, "utf8");
						}
					else if ("INLINEHTML".equals(report_type) && req == null || "HTML".equals(report_type) && req == null)
					{

							// HTML without a request writes images to custom/<output file name>
							// and links them by absolute URL.
							exporter = new JRHtmlExporter();
							exporter.setParameter(JRHtmlExporterParameter.IS_USING_IMAGES_TO_ALIGN, new Boolean(false));
							exporter.setParameter(JRHtmlExporterParameter.IS_WRAP_BREAK_WORD, new Boolean(true));
							String path =System.getProperty("user.dir")+File.separator+".."+File.separator+"custom"; //No i18n
							path += File.separator+new File(out_file).getName();
							new File(path).mkdirs();
							exporter.setParameter(JRHtmlExporterParameter.IMAGES_DIR, new File(path));
							exporter.setParameter(JRHtmlExporterParameter.IMAGES_URI, ServiceDeskUtil.getInstance().getScheme()+"://"+ServiceDeskUtil.getInstance().getSDWebUrl()+"/custom/"+new File(out_file).getName()+"/");
						 }
					else
						{
							// Interactive HTML uses the HtmlExporter class from this package, with
							// UTF-8 encoding.
							exporter = new HtmlExporter();
							exporter.setParameter(JRHtmlExporterParameter.IS_USING_IMAGES_TO_ALIGN, new Boolean(false));
							exporter.setParameter(JRHtmlExporterParameter.IS_WRAP_BREAK_WORD, new Boolean(true));
						    exporter.setParameter(JRExporterParameter.CHARACTER_ENCODING, "utf8");
						}
					exporter.setParameter(JRExporterParameter.OUTPUT_FILE_NAME, out_file);
					exporter.setParameter(JRExporterParameter.JASPER_PRINT, print);

					// Interactive runs export the first page only.
					if (req != null && noOfPages > 0) {
						exporter.setParameter(JRExporterParameter.PAGE_INDEX, new Integer(0));
					}

					exporter.exportReport();

				}
			else
				{
					// A fill with no pages creates an empty output file.
					new File(out_file).createNewFile();
				}
			//Save print object to the file
			if (req!=null)
			{
				ReportUtil.getInstance().setUserReportProperties(this.userId+"_out_file", out_file); //No i18n
				ReportUtil.getInstance().setUserReportProperties(this.userId+"_previewmap", map); //No i18n
				ReportUtil.getInstance().writeJasperPrintIntoFile(print, this.userId);
			}
		  } catch (Exception e)  {
          throw e;
		 }
		finally {
		 	if ((conn!=null) && (!conn.isClosed()))
		 		conn.close();
		}
		return 	out_file;

	}
	
	/**
	 * Generates the tabular report preview from the stored preview parameters.
	 */
public String generateTabularReportPreview(Properties prop) throws Exception {
		// Refills a tabular report with the map saved by the last interactive generate call, as
		// one page with no footer, and exports it to report_file; throws "Unable to generate
		// preview" when no map was saved.
		String jasper_file = System.getProperty("user.dir")+File.separator+".."+File.separator+"reports"; //No i18n
		String reportId = prop.getProperty("reportId");//No i18n
		if (!(new File(jasper_file+File.separator+this.userId)).isDirectory()) {
			(new File(jasper_file+File.separator+this.userId)).mkdirs();
		}
		// The text "null" counts as no report id and falls back to temp.jasper.
		if ((reportId != null) && (!"null".equals(reportId))) {
			String report_dir = jasper_file+File.separator+this.userId;
			jasper_file = report_dir+File.separator+reportId+".jasper"; //No i18n
			checkReportFile(report_dir, jasper_file);
		} else {
			jasper_file = jasper_file+File.separator+this.userId+File.separator+"temp.jasper"; //No i18n
		}

		HashMap map = (HashMap)ReportUtil.getInstance().getUserReportProperties(this.userId+"_previewmap");
		if (map == null) {
			throw new Exception("Unable to generate preview");
		}
		// These entries are added to the saved map itself.
		map.put("REMOVE_PAGE_FOOTER","true"); //No i18n
		map.put("IS_IGNORE_PAGINATION", new Boolean(true)); //No i18n

		RelationalAPI relapi = RelationalAPI.getInstance();
		Connection conn = null;
		String out_file = prop.getProperty("report_file");
		try {
			conn = relapi.getConnection();

			JRFileVirtualizer virtualizer = new JRFileVirtualizer(50, System.getProperty("user.dir")+File.separator+".."+File.separator+"reports"); //No i18n
			map.put(JRParameter.REPORT_VIRTUALIZER, virtualizer); //No i18n

			JasperPrint print = JasperFillManager.fillReport(jasper_file, map, conn);

			if ((print != null) && (print.getPages().size()>0))
			{
				virtualizer.setReadOnly(true);

				String report_type = prop.getProperty("report_type"); //No i18n
				JRExporter exporter=null;
				if ("PDF".equals(report_type)) //No i18n
				{
					//Convert into PDF
					exporter = new JRPdfExporter();
				}
				else if ("XLS".equals(report_type)) //No i18n
				{
					//Convert into Excel
					exporter = new JExcelApiExporter();
					exporter.setParameter(JExcelApiExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_ROWS,new Boolean(true));
				}
				else if ("CSV".equals(report_type)) //No i18n
				{
					//Convert into CSV
					exporter = new JRCsvExporter();
					 exporter.setParameter(JRExporterParameter.CHARACTER_ENCODING, "utf8");
				}
                else if ("HTML".equals(report_type) || "INLINEHTML".equals(report_type))
                {
                    exporter = new JRHtmlExporter();
                    exporter.setParameter(JRHtmlExporterParameter.IS_USING_IMAGES_TO_ALIGN, new Boolean(false));
                    exporter.setParameter(JRHtmlExporterParameter.IS_WRAP_BREAK_WORD, new Boolean(true));
                    String path =System.getProperty("user.dir")+File.separator+".."+File.separator+"custom"; //No i18n
                    path += File.separator+new File(out_file).getName();
                    new File(path).mkdirs();
                    exporter.setParameter(JRHtmlExporterParameter.IMAGES_DIR, new File(path));
                    exporter.setParameter(JRHtmlExporterParameter.IMAGES_URI, ServiceDeskUtil.getInstance().getScheme()+"://"+ServiceDeskUtil.getInstance().getSDWebUrl()+"/custom/"+new File(out_file).getName()+"/");
                }
				else
				{
					exporter = new JRHtmlExporter();
					exporter.setParameter(JRHtmlExporterParameter.IS_USING_IMAGES_TO_ALIGN, new Boolean(false));
					exporter.setParameter(JRHtmlExporterParameter.IS_WRAP_BREAK_WORD, new Boolean(true));
				}
				exporter.setParameter(JRExporterParameter.OUTPUT_FILE_NAME, out_file);
				exporter.setParameter(JRExporterParameter.JASPER_PRINT, print);
				
				// The title band is left out only when removeTitle is "true" and no module
				// property is passed.
				if(ReportUtil.getInstance().getReportSettingVariables().get("removeTitle").toString().equals("true")&& prop.getProperty("module")==null){
				    JROriginExporterFilter ex=new JROriginExporterFilter();
		            // leave out the title band
		            ex.addOrigin(new JROrigin((byte) 2));
		            exporter.setParameter(JRExporterParameter.FILTER,ex);
				}

				exporter.exportReport();

			}
			else
			{
				new File(out_file).createNewFile();
			}
		} catch (Exception e)  {
			throw e;
		}
		finally {
			if ((conn!=null) && (!conn.isClosed()))
				conn.close();
		}
		return 	out_file;

}
     /**
      * Throws IOException "Invalid report id" when the file's canonical path does not start with
      * the folder's canonical path plus a separator; folder reports/5 and file
      * reports/5/../6/1.jasper resolve to reports/6/1.jasper and fail.
      */
     private static void checkReportFile(String folder, String file) throws IOException {
			String base = new File(folder).getCanonicalPath() + File.separator;
			if (!new File(file).getCanonicalPath().startsWith(base)) {
				throw new IOException("Invalid report id"); //No i18n
			}
	}
     /**
      * Turns report parameter syntax into literal values for a query run directly: every {, } and
      * $ becomes _, so $P{fromdate} reads _P_fromdate_, which is then replaced by the first value
      * in ht, and _P_todate_ by the second. Braces and dollar signs elsewhere in the query are
      * changed as well.
      */
     private String replaceDate(String chartQuery,ArrayList ht){
			chartQuery = chartQuery.replace('{', '_');
			chartQuery = chartQuery.replace('}', '_');
			chartQuery = chartQuery.replace('$', '_');
			chartQuery = chartQuery.replaceAll("_P_fromdate_", ht.get(0).toString());
			chartQuery = chartQuery.replaceAll("_P_todate_", ht.get(1).toString());
		return chartQuery;
	}
	/**
	 * Exports pages of the print saved by the last interactive run into report_file as HTML.
	 * Without EXPORT_ALL_PAGES a single page is exported, PAGE_INDEX or 1 when absent, handed
	 * straight to the exporter's page index; with it every page goes out.
	 */
	public String getPage(HttpServletRequest req, Properties prop) throws Exception {
		  String out_file = prop.getProperty("report_file");
		  JasperPrint print = ReportUtil.getInstance().restoreJasperPrintObjectFromFile(this.userId);
		  // The page count is refreshed from the restored print.
		  noOfPages = print.getPages().size();
		  if (print == null) {
				throw new Exception("Unable to generate html file!!!"); //No i18n
			}
		  JRExporter exporter = new JRHtmlExporter();
		  int page_index = 1;
		  if (prop.getProperty("EXPORT_ALL_PAGES") == null) { //No i18n
			   if (prop.getProperty("PAGE_INDEX") != null) { //No i18n
					page_index = Integer.parseInt(prop.getProperty("PAGE_INDEX")); //No i18n
				}
				if (noOfPages > 0)
					exporter.setParameter(JRExporterParameter.PAGE_INDEX, new Integer(page_index));
		  }
		  		exporter.setParameter(JRHtmlExporterParameter.IS_USING_IMAGES_TO_ALIGN, new Boolean(false));
		 		exporter.setParameter(JRHtmlExporterParameter.IS_WRAP_BREAK_WORD, new Boolean(true));
		 		exporter.setParameter(JRExporterParameter.OUTPUT_FILE_NAME, out_file);
		 		exporter.setParameter(JRExporterParameter.JASPER_PRINT, print);
		 		exporter.exportReport();


		 return out_file;
	 }
	 
    /**
     * Re-exports the saved print in another format beside the last output file. The last four
     * characters of the stored file name are replaced by the new extension, so report_5.html
     * becomes report_5.pdf; HTML keeps the name and writes its images under custom.
     */
    public String export(String exportFileType) throws Exception {
		// The print comes from the file written by writeJasperPrintIntoFile during the last
		// interactive generate call.
		JasperPrint print = ReportUtil.getInstance().restoreJasperPrintObjectFromFile(this.userId);
		String out_file = (String) ReportUtil.getInstance().getUserReportProperties(this.userId+"_out_file"); //No i18n
		if (print == null) {
			throw new Exception("Unable to generate html file!!!"); //No i18n
		}
		JRExporter  exporter = null;

		if ("PDF".equals(exportFileType)) //No i18n
		{
			out_file = out_file.substring(0,out_file.length()-4)+"pdf";
			exporter = new JRPdfExporter();
		}
		else if ("XLS".equals(exportFileType)) //No i18n
		{
			out_file = out_file.substring(0,out_file.length()-4)+"xls"; //No i18n
			exporter = new JExcelApiExporter();
			exporter.setParameter(JExcelApiExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_ROWS,new Boolean(true));
		}
		else if ("CSV".equals(exportFileType)) //No i18n
		{
			out_file = out_file.substring(0,out_file.length()-4)+"csv"; //No i18n
			exporter = new JRCsvExporter();
            exporter.setParameter(JRExporterParameter.CHARACTER_ENCODING, "utf8");
		}else if ("RTF".equals(exportFileType)) //No i18n
		{
			out_file = out_file.substring(0,out_file.length()-4)+"rtf"; //No i18n
			exporter = new JRRtfExporter();
		}
		else if ("TEXT".equals(exportFileType)) //No i18n
		{
			out_file = out_file.substring(0,out_file.length()-4)+"txt";
			exporter = new JRTextExporter();
		}
		else if ("XML".equals(exportFileType)) //No i18n
		{
			out_file = out_file.substring(0,out_file.length()-4)+"xml";
			exporter = new JRXmlExporter();
		}
		else if ("HTML".equals(exportFileType) || "INLINEHTML".equals(exportFileType))
		{
				exporter = new JRHtmlExporter();
				exporter.setParameter(JRHtmlExporterParameter.IS_USING_IMAGES_TO_ALIGN, new Boolean(false));
				exporter.setParameter(JRHtmlExporterParameter.IS_WRAP_BREAK_WORD, new Boolean(true));
				String path =System.getProperty("user.dir")+File.separator+".."+File.separator+"custom"; //No i18n
				path += File.separator+new File(out_file).getName();
				new File(path).mkdirs();
				exporter.setParameter(JRHtmlExporterParameter.IMAGES_DIR, new File(path));
				exporter.setParameter(JRHtmlExporterParameter.IMAGES_URI, ServiceDeskUtil.getInstance().getScheme()+"://"+ServiceDeskUtil.getInstance().getSDWebUrl()+"/custom/"+new File(out_file).getName()+"/");
                                
			}
		// Here the title band filter depends only on the removeTitle setting.
		if (ReportUtil.getInstance().getReportSettingVariables().get("removeTitle").toString().equals("true")){
            JROriginExporterFilter ex=new JROriginExporterFilter();
            // leave out the title band
            ex.addOrigin(new JROrigin((byte) 2));
            exporter.setParameter(JRExporterParameter.FILTER,ex);
		}
		exporter.setParameter(JRExporterParameter.OUTPUT_FILE_NAME, out_file);
		exporter.setParameter(JRExporterParameter.JASPER_PRINT, print);
		
		exporter.exportReport();
		return out_file;
	}

    /**
     * Returns the report's stored CHART_QUERY, which may be null; returns null when the table is
     * missing from the result and throws when it is present with no row.
     */
    private String getChartQuery(Long reportId) throws Exception {
        String query = null;
        SelectQueryImpl sql = new SelectQueryImpl(new Table("CustomReportQuery"));
        sql.addSelectColumn(new Column("CustomReportQuery", "REPORTID"));
        sql.addSelectColumn(new Column("CustomReportQuery", "CHART_QUERY"));
        Column column1 = new Column("CustomReportQuery", "REPORTID");
        Criteria cri = new Criteria(column1, reportId, 0);
        sql.setCriteria(cri);

        DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
        if (dObject.containsTable("CustomReportQuery")) {
        Iterator it = dObject.getRows("CustomReportQuery");
        if (!it.hasNext()) {
            throw new Exception("Query not found !!!");
        }
        Row userRow = (Row) it.next();
        query = (String) userRow.get("CHART_QUERY");
        }
        return query;
    }
    
    /**
     * Summary report sql builder.
     * 
     * @param Locale locale
     * @param boolean useAlias
     * 
     * @return String
     * @throws Exception
     */
    private String getSummaryMainQuery(Locale locale, boolean useAlias)
            throws Exception {
        // Builds the summary report's main query text over the module's main columns plus the
        // criteria and date filter columns.
        String query = null;
        Long module_id = getModuleID();

        if (module_id == null) {
            throw new Exception("No module selected !!!");
        }

        ArrayList criteriaDetails = getCriteriaDetails();
        Long dateFilterColumn = getDateFilterColumn();
        String preDateFilterType = getPreDateFilterType();
        // Criteria columns are added to the main columns so their tables are joined.
        ArrayList columnIds = ReportUtil.getInstance().getMainReportColumnIds(
                module_id, false);
        ArrayList cri_ids = getCriteriaColumnIds();
        columnIds = append(columnIds, cri_ids);

        // The date filter becomes two more criteria on the filter column, ids 25 (greater or
        // equal) and 24 (less or equal). Predefined filters use $P{fromdate} and $P{todate},
        // filled as report parameters at run time; customized filters use long values, the to date
        // at day end.
        if (dateFilterColumn != null) {
            if ("predefined".equals(preDateFilterType)) {
            	CriteriaDetails cds1 = new CriteriaDetails();
                cds1.columnID = dateFilterColumn;
                cds1.criteriaID = "25";
                cds1.criteriaName = "greater or equal";
                cds1.value = "$P{fromdate}";
                cds1.matchType = "and";
                criteriaDetails.add(cds1);
                CriteriaDetails cds2 = new CriteriaDetails();
                cds2.columnID = dateFilterColumn;
                cds2.criteriaID = "24";
                cds2.criteriaName = "less or equal";
                cds2.value = "$P{todate}";
                cds2.matchType = "and";
                criteriaDetails.add(cds2);
               
            } else {
                CriteriaDetails cds1 = new CriteriaDetails();
                cds1.columnID = dateFilterColumn;
                cds1.criteriaID = "25";
                cds1.criteriaName = "greater or equal";
                cds1.value = ReportUtil.getInstance().getDateLongValue(getPreFromDate());
                cds1.matchType = "and";
                criteriaDetails.add(cds1);
                CriteriaDetails cds2 = new CriteriaDetails();
                cds2.columnID = dateFilterColumn;
                cds2.criteriaID = "24";
                cds2.criteriaName = "less or equal";
                cds2.value = ReportUtil.getInstance().getDateLongValue(getPreToDate(), "DayEnd");
                cds2.matchType = "and";
                criteriaDetails.add(cds2);
               
            }
        }
        
        // The date filter column is joined even when nothing else selects it.
        if(dateFilterColumn!=null && !columnIds.contains(dateFilterColumn)){
        	columnIds.add(dateFilterColumn);
        }
        
        // CustomReportDBParser returns the join tables with the base table first.
        Vector joinTables = new CustomReportDBParser().getJoinTables(module_id,columnIds);

        TableData td = (TableData) joinTables.get(0);
        Table base_table = new Table(td.TABLENAME, td.ALIAS);
        SelectQueryImpl sql = new SelectQueryImpl(base_table);

        // Setting join statement
        int len = joinTables.size();
        Join join = null;
        // Joins start at index 1 because index 0 is the base table.
        for (int j = 1; j < len; j++) {
            join = getJoin(joinTables, j);
            sql.addJoin(join);
        }
        // Setting criteria
        if (criteriaDetails != null && criteriaDetails.size() > 0) {
            // Criteria are built from the criteria column ids only; setCriteria skips any criteria
            // whose column has no details.
            Criteria cri = null;
            if (cri_ids.size() > 0) {
                cri = setCriteria(locale, cri_ids);
            }
            if (cri != null) {
                sql.setCriteria(cri);
            }
        }
        // Setting select columns.
        HashMap ct = ReportUtil.getInstance().getColumnTableDetails(columnIds,
                locale);
        TableColumn tc = null;
        len = columnIds.size();
        HashMap hpid = getParamHeaderColumnID();
        String param_id = (String) hpid.get("PARAM_COLUMN");

        // Select columns take display names as aliases, or column aliases when useAlias is true;
        // ids without details are skipped.
        for (int j = 0; j < len; j++) {
        	 tc = (TableColumn) ct.get(new Long(columnIds.get(j).toString()));
            if (tc != null) {
                if (useAlias) {
                    sql.addSelectColumn(new Column(tc.tableAlias,
                            tc.columnName, tc.columnAlias));
                } else {
                	Column cc = new Column(tc.tableAlias,
                        tc.columnName, tc.displayName);
                    
                	cc.setColumnName(tc.columnName);
					cc.setColumnAlias(tc.displayName);
                    sql.addSelectColumn(cc);
                }
            }
        }
        // The hook runs on the query object before it is turned into text.
        alterCustomReportSQL(sql);
        query = RelationalAPI.getInstance().getSelectSQL(sql);

        // Setting custom criteria
        String customCriteria = null;
        len = joinTables.size();
        // Custom criteria from every join table are concatenated in order and appended through
        // appendQuery.
        for (int i = 0; i < len; i++) {
            td = (TableData) joinTables.get(i);
            if (td.CUSTOM_CRITERIA != null) {
                if (customCriteria == null) {
                    customCriteria = td.CUSTOM_CRITERIA;
                } else {
                    customCriteria = customCriteria + td.CUSTOM_CRITERIA;
                }
            }
        }

        if (customCriteria != null) {
            query = appendQuery(query, customCriteria);
        }

        // Every "BINARY " token is removed from the text.
        query = query.replaceAll("BINARY ", "");
        return query;
    }

    /**
     * Summary subreport sql.
     * 
     * @param Locale locale
     * @param boolean useAlias
     * @return Hashtable
     * @throws Exception
     */
    private Hashtable getSummarySubQuery(Locale locale, boolean useAlias)
            throws Exception {
        // Maps each sub-report id to its query text.
        Hashtable qry = new Hashtable();
        Long module_id = getModuleID();
        if (module_id == null) {
            throw new Exception("No module selected !!!");
        }
        Long[] subreportIds = getSubReportIds();
        // Each sub-report with columns gets its own joined query; a sub-report with no columns
        // gets no entry.
        if (subreportIds != null) {
            int size = subreportIds.length;
            ArrayList columnIds = null;
            Join join = null;
            for (int i = 0; i < size; i++) {
                columnIds = ReportUtil.getInstance().getSubReportColumnIds(
                        subreportIds[i]);
                if (columnIds != null && columnIds.size() != 0) {
                	Vector joinTables = new CustomReportDBParser().getJoinTables(module_id,columnIds);

                    TableData td = (TableData) joinTables.get(0);
                    Table base_table = new Table(td.TABLENAME, td.ALIAS);
                    SelectQueryImpl sql = new SelectQueryImpl(base_table);

                    // Setting join statement
                    int len = joinTables.size();
                    for (int j = 1; j < len; j++) {
                        join = getJoin(joinTables, j);
                        sql.addJoin(join);
                    }

                    // Setting criteria
                    ArrayList criteriaDetails = getCriteriaDetails();
                    if (criteriaDetails != null && criteriaDetails.size() > 0) {
                        // Only criteria whose column belongs to this sub-report are applied.
                        ArrayList crid = getCriteriaIds(columnIds);
                        if (crid.size() > 0) {
                            sql.setCriteria(setCriteria(locale, crid));
                        }
                    }

                    // Setting select columns.
                    HashMap ct = ReportUtil.getInstance()
                            .getColumnTableDetails(columnIds, locale);
                    TableColumn tc = null;
                    len = columnIds.size();
                    for (int j = 0; j < len; j++) {
                        tc = (TableColumn) ct.get(new Long(columnIds.get(j)
                                .toString()));
                        if (tc != null) {
                            if (useAlias)
                                sql.addSelectColumn(new Column(tc.tableAlias,
                                        tc.columnName, tc.columnAlias));
                            else
                                sql.addSelectColumn(new Column(tc.tableAlias,
                                        tc.columnName, tc.displayName));
                        }
                    }

                    // Sub-report queries get no custom criteria and no BINARY removal.
                    qry.put(subreportIds[i], RelationalAPI.getInstance()
                            .getSelectSQL(sql));
                }
            }
        } else {
            throw new Exception("No sub module selected !!!");
        }

        return qry;
    }
    
    /**
     * Sets whether the date format of date columns is retained.
     * @param retainDateFormat
     */
    public void setRetainDateFormat(boolean retainDateFormat){
    	this.retainDateFormat = retainDateFormat;
    }


/**
 * Returns, in criteria order, the column id of each stored criteria whose column is in columnIds;
 * a column with two criteria appears twice.
 */
private ArrayList getCriteriaIds(ArrayList columnIds) throws Exception {
    ArrayList v = new ArrayList();
    ArrayList criteriaDetails = getCriteriaDetails();
    int size = criteriaDetails.size();
    CriteriaDetails crid = null;
    for (int i = 0; i < size; i++) {
        crid = (CriteriaDetails) criteriaDetails.get(i);
        if (crid != null && columnIds.contains(crid.columnID)) {
            v.add(crid.columnID);
        }
    }

    return v;
}

    /**
     * Builds the report query and, when chart settings are present, the chart query
     * from the selected columns, date filters, chart settings and sort order.
     */
    public Hashtable getQuery(Locale locale, boolean useAlias) throws Exception {

        long s = System.currentTimeMillis();
        Hashtable qry = new Hashtable(2);

        // A module must be selected, since every join is worked out from it.
        Long module_id = getModuleID();
        if (module_id == null) {
            throw new Exception("No module selected !!!");
        }
        Long[] display_cols = getDisplayColumnList();
        Long matrixGroup1 = getMatrixGroup1();
        Long matrixGroup2 = getMatrixGroup2();
        Long matrixGroup3 = getMatrixGroup3();
        Long matrixCountColumn = getMatrixCountColumn();
        Long matrixDateColumn = getMatrixDateColumn();
        // Matrix reports keep no display columns, so the matrix settings become the column list.
        if (display_cols == null) {
            if (matrixGroup1 != null && "advanced".equals(getMatrixReportType())) {
                // Advanced matrix with neither count nor date column: the second and third groups
                // take those roles. Groups 10, 20, 30 give count 20, date 30 and -1 for groups 2
                // and 3, so the list is [10, -1, -1, 20, 30].
                if (matrixCountColumn == null && matrixDateColumn == null) {
                    matrixCountColumn = matrixGroup2;
                    matrixDateColumn = matrixGroup3;
                    matrixGroup2 = new Long(-1L);
                    matrixGroup3 = new Long(-1L);
                } else
                if (matrixDateColumn == null) {
                    matrixDateColumn = matrixCountColumn;
                    matrixCountColumn = matrixGroup3;
                    matrixGroup3 = matrixGroup2;
                    matrixGroup2 = new Long(-1L);
                }
                display_cols = new Long[5];
                display_cols[0] = matrixGroup1;
                display_cols[1] = matrixGroup2;
                display_cols[2] = matrixGroup3;
                display_cols[3] = matrixCountColumn;
                display_cols[4] = matrixDateColumn;
            } else {
                // Otherwise a simple matrix: top, left and count columns.
                display_cols = new Long[3];
                display_cols[0] = getSimpleTopColumn();
                display_cols[1] = getSimpleLeftColumn();
                display_cols[2] = getSimpleMatrixCountColumn();
            }
        }
        Join join1 = null;
        ArrayList disp_cols = convert2Array(display_cols);

        Long tabular_group_column = this.getTabularGroupColumn();
        // The group column is added so its table is joined; -1 means none.
        if (tabular_group_column != null && !new Long(-1L).equals(tabular_group_column) && !disp_cols.contains(tabular_group_column)) {
            disp_cols.add(tabular_group_column);
        }

        Long dateFilterColumn = getDateFilterColumn();
        String preDateFilterType = this.getPreDateFilterType();
        ArrayList dateCriteriaList = null;
        // A date filter becomes two criteria, ids 25 (greater or equal) and 24 (less or equal).
        // Predefined filters use $P{fromdate} and $P{todate}, filled as report parameters;
        // customized filters use long values, the to date at day end.
        if (dateFilterColumn != null) {
            dateCriteriaList = new ArrayList();
            if ("predefined".equals(preDateFilterType)) {
                CriteriaDetails cds1 = new CriteriaDetails();
                cds1.columnID = dateFilterColumn;
                cds1.criteriaID = "25";
                cds1.criteriaName = "greater or equal";
                cds1.value = "$P{fromdate}";
                cds1.matchType = "and";
                dateCriteriaList.add(cds1);

                CriteriaDetails cds2 = new CriteriaDetails();
                cds2.columnID = dateFilterColumn;
                cds2.criteriaID = "24";
                cds2.criteriaName = "less or equal";
                cds2.value = "$P{todate}";
                cds2.matchType = "and";
                dateCriteriaList.add(cds2);
            } else {
                CriteriaDetails cds1 = new CriteriaDetails();
                cds1.columnID = dateFilterColumn;
                cds1.criteriaID = "25";
                cds1.criteriaName = "greater or equal";
                cds1.value = ReportUtil.getInstance().getDateLongValue(this.getPreFromDate());
                cds1.matchType = "and";
                dateCriteriaList.add(cds1);

                CriteriaDetails cds2 = new CriteriaDetails();
                cds2.columnID = dateFilterColumn;
                cds2.criteriaID = "24";
                cds2.criteriaName = "less or equal";
                cds2.value = ReportUtil.getInstance().getDateLongValue(this.getPreToDate(), "DayEnd");
                cds2.matchType = "and";
                dateCriteriaList.add(cds2);
            }
        }

        ArrayList criteriaDetails = this.getCriteriaDetails();
        // With a date filter the two date criteria come first, followed by each stored criteria
        // with its value turned into a long date where getDateLongValue accepts it; the merged
        // list is stored back as the criteria.
        if (dateCriteriaList != null) {
            int size = criteriaDetails.size();
            for (int i = 0; i < size; i++) {
                CriteriaDetails crDetails = (CriteriaDetails) criteriaDetails.get(i);
                try {
                    crDetails.value = ReportUtil.getInstance().getDateLongValue(crDetails.value);
                } catch (Exception e) {
                    System.out.println("Already Long/Not a date filter");
                }
                dateCriteriaList.add(crDetails);
            }
            criteriaDetails = dateCriteriaList;
            this.setCriteriaDetails(criteriaDetails);
        }
        // Criteria columns are added so their tables are joined.
        if (criteriaDetails != null && criteriaDetails.size() > 0) {
            disp_cols = append(disp_cols, getCriteriaColumnIds());
        }

        if (dateFilterColumn != null && !disp_cols.contains(dateFilterColumn)) {
            disp_cols.add(dateFilterColumn);
        }
        HashMap chartProperties = this.getChartProperties();
        // Chart columns are added too, so one set of joins serves both the report and the chart
        // query.
        if (chartProperties != null && chartProperties.size() > 0) {
            long chartType = Long.parseLong((chartProperties.get("chartType")).toString());
            if ((chartType >= 1 && chartType <= 3) || chartType==14) {
                Long column = (Long) chartProperties.get("group_column");
                if (!disp_cols.contains(column)) {
                    disp_cols.add(column);
                }
                column = (Long) chartProperties.get("data_column");
                if (!disp_cols.contains(column)) {
                    disp_cols.add(column);
                }
            } else if (chartType >= 4 && chartType <= 9) {
                Long column = (Long) chartProperties.get("barXGroup1");
                if (!disp_cols.contains(column)) {
                    disp_cols.add(column);
                }
                column = (Long) chartProperties.get("barXGroup2");
                if (!disp_cols.contains(column)) {
                    disp_cols.add(column);
                }
                column = (Long) chartProperties.get("barYCountColumn");
                if (!disp_cols.contains(column)) {
                    disp_cols.add(column);
                }
            } else if (chartType == 10) {
                Long column = (Long) chartProperties.get("lineXDate");
                if (!disp_cols.contains(column)) {
                    disp_cols.add(column);
                }
                column = (Long) chartProperties.get("lineXGroup");
                if (!disp_cols.contains(column)) {
                    disp_cols.add(column);
                }
            } else if (chartType == 11) {
                Long column = (Long) chartProperties.get("timeXDate");
                if (!disp_cols.contains(column)) {
                    disp_cols.add(column);
                }
                column = (Long) chartProperties.get("timeXGroup");
                if (!disp_cols.contains(column)) {
                    disp_cols.add(column);
                }
                column = (Long) chartProperties.get("timeYCountColumn");
                if (!disp_cols.contains(column)) {
                    disp_cols.add(column);
                }
            } else if (chartType == 12) {
                Long column = (Long) chartProperties.get("areaXDate");
                if (!disp_cols.contains(column)) {
                    disp_cols.add(column);
                }
                column = (Long) chartProperties.get("areaXGroup");
                if (!disp_cols.contains(column)) {
                    disp_cols.add(column);
                }
            } else if (chartType == 13) {
                Long column = (Long) chartProperties.get("stepXGroup1");
                if (!disp_cols.contains(column)) {
                    disp_cols.add(column);
                }
                column = (Long) chartProperties.get("stepXGroup2");
                if (!disp_cols.contains(column)) {
                    disp_cols.add(column);
                }
                column = (Long) chartProperties.get("stepYCountColumn");
                if (!disp_cols.contains(column)) {
                    disp_cols.add(column);
                }
            }
        }

        // Hyperlink columns of the selected columns are joined as well; hrefids is kept for
        // generateReport.
        hrefids = ReportUtil.getInstance().getHrefColumnIDs(disp_cols);
        if (hrefids.size() > 0) {
            disp_cols = append(disp_cols, hrefids);
        }
        // Sort slots are added to the join list, -1 slots included.
        ArrayList sortCols = getTabularOrder();
        int size = (sortCols != null) ? sortCols.size() : 0;
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                if (!disp_cols.contains(sortCols.get(i))) {
                    disp_cols.add(sortCols.get(i));
                }
            }
        }
        // CustomReportDBParser returns the join tables with the base table first.
        Vector joinTables = new CustomReportDBParser().getJoinTables(module_id, disp_cols);
        TableData td = (TableData) joinTables.get(0);
        Table base_table = new Table(td.TABLENAME, td.ALIAS);

        SelectQueryImpl sql = new SelectQueryImpl(base_table);
        int len = joinTables.size();
        // Joins start at index 1, index 0 being the base table.
        for (int i = 1; i < len; i++) {
            join1 = getJoin(joinTables, i);
            sql.addJoin(join1);
        }
        // The criteria cover every criteria column, chained in list order.
        if (criteriaDetails != null && criteriaDetails.size() > 0) {
            Criteria cri = setCriteria(locale);
            sql.setCriteria(cri);
        }

        alterCustomReportSQL(sql);
        
        // The chart query starts from a copy taken before any sort or select column is added, so
        // it shares the joins and criteria and nothing else.
        SelectQueryImpl sql_chart = (SelectQueryImpl) sql.clone();
        HashMap gc = null;
        // Column details are fetched for the group column followed by the three sort slots.
        if ((tabular_group_column != null && !new Long(-1L).equals(tabular_group_column)) ||
            ((sortCols != null) && (sortCols.size() > 0))) {
            size = (sortCols != null) ? sortCols.size() : 0;
            if (tabular_group_column != null && !new Long(-1L).equals(tabular_group_column)) {
                size++;
            }
            Long[] cols = new Long[size];
            int startIndex = 0;
            if (tabular_group_column != null && !new Long(-1L).equals(tabular_group_column)) {
                cols[startIndex++] = tabular_group_column;
            }
            if (sortCols != null && sortCols.size() > 0) {
                for (int i = 0; i < sortCols.size(); i++) {
                    cols[startIndex++] = (Long) sortCols.get(i);
                }
            }
            if (size > 0) {
                gc = ReportUtil.getInstance().getColumnTableDetails(cols, locale);
            }
        }
        if (tabular_group_column != null && !new Long(-1L).equals(tabular_group_column) && gc != null && gc.size() > 0) {
            TableColumn gcol = (TableColumn) gc.get(tabular_group_column);
            // The group column sorts first and is selected ahead of the other columns.
            sql.addSortColumn(new SortColumn(gcol.tableAlias, gcol.columnName, true));
            if (useAlias) {
            	sql.addSelectColumn(new Column(gcol.tableAlias, gcol.columnName, gcol.columnAlias));
            	} else {
           		sql.addSelectColumn(new Column(gcol.tableAlias, gcol.columnName, gcol.displayName));
            	}

        }

        size = (sortCols != null) ? sortCols.size() : 0;
        if (size > 0) {
            TableColumn scol = null;
            for (int i = 0; i < size; i++) {
                // Sort slots without column details are skipped.
                scol = (TableColumn) gc.get((Long) sortCols.get(i));
                if (scol != null) {
                    sql.addSortColumn(new SortColumn(new Column(scol.tableAlias, scol.columnName), true));
                }
            }
        }
        // When a matrix group is set, rows are also sorted by the matrix date column.
        if (matrixGroup1 != null) {
            HashMap mdate = ReportUtil.getInstance().getColumnTableDetails(new Long[]{getMatrixDateColumn()}, locale);
            if (mdate.size() > 0) {
                TableColumn sortcol = (TableColumn) mdate.get(getMatrixDateColumn());
                if (sortcol != null) {
                    sql.addSortColumn(new SortColumn(sortcol.tableAlias, sortcol.columnName, true));
                }
            }
        }

        // Select list: hyperlink columns first, then the display or matrix columns, as concat
        // orders them.
        Long[] tmp_cols = concat(display_cols, hrefids);
        HashMap ct = ReportUtil.getInstance().getColumnTableDetails(tmp_cols, locale);
        disp_cols = convert2Array(tmp_cols);
        TableColumn tc = null;
        len = disp_cols.size();
        ArrayList dateCols = null;
        // dateCols collects alias.column names of date columns only when retainDateFormat is on.
        if (retainDateFormat) {
            dateCols = new ArrayList();
        }
        for (int i = 0; i < len; i++) {
            tc = (TableColumn) ct.get(disp_cols.get(i));
            if (tc != null) {
                if (useAlias) {
                	sql.addSelectColumn(new Column(tc.tableAlias, tc.columnName, tc.columnAlias));
                	} else {
                		 if("java.lang.Boolean".equals(tc.dataType)){
                        	 sql.addSelectColumn(new Column(tc.tableAlias, tc.columnName, tc.displayName));
	                    	}else{
                                                
                        	sql.addSelectColumn(new Column(tc.tableAlias, tc.columnName, tc.displayName));
	                    	}
                   
                    }
                if (retainDateFormat && "java.util.Date".equals(tc.dataType)) {
                    dateCols.add(tc.tableAlias + "." + tc.columnName);
                }
            }
        }

        // A chart query is built when chart settings exist, starting from the copy made before
        // sorting.
        if (chartProperties != null && chartProperties.size() > 0) {
            long chartType = Long.parseLong((chartProperties.get("chartType")).toString());

            Hashtable fld = ReportUtil.getInstance().getReportSettingVariables();
            // The null placeholder comes from replace_null_as, NA when unset, and may be a
            // resource key.
            String def_value = (String) fld.get("replace_null_as");
            if (def_value == null) {
                def_value = "NA";
            }
            try {
                SDResourceBundle bnd = new SDResourceBundle(locale);
                def_value = bnd.getString(def_value);
            } catch (Exception e) {
            }
            
            // Pie query: column 1 is the count or sum of the data column and column 2 the group
            // column, grouped by the group column and ordered by column 1 descending. Numeric,
            // date and Boolean columns are cast to NCHAR(30) and trimmed so COALESCE can fall back
            // to a text placeholder, which becomes "0" for them.
            if ((chartType >= 1 && chartType <= 3) || chartType==14) { //Chart types 1, 2, 3 and 14
                Long group_column = (Long) chartProperties.get("group_column");
                Long data_column = (Long) chartProperties.get("data_column");
                String summary_by = (String) chartProperties.get("summary_by");

                // With no data column, null or -1, the group column itself is counted.
                if (data_column == null || data_column.longValue() == -1L) {
                    data_column = group_column;
                }
                Long[] tmp = {group_column, data_column};
                ct = ReportUtil.getInstance().getColumnTableDetails(tmp, locale);

                tc = (TableColumn) ct.get(data_column);
                boolean isNumericColumn = false;
                if ("java.util.Date".equals(tc.dataType) || "java.lang.Boolean".equals(tc.dataType) || "java.lang.Integer".equals(tc.dataType) || "java.lang.Long".equals(tc.dataType)|| "java.lang.Double".equals(tc.dataType)) {
                    def_value = "0";
                    isNumericColumn = true;
                }
                String rep = null;
                if ("count".equals(summary_by)) {
                    if (isNumericColumn) {
                        rep = "count(COALESCE(RTRIM(CAST(" + tc.tableAlias + "." + tc.columnName + " AS NCHAR(30))),'" + def_value + "')) \"" + tc.displayName + "\"";
                    } else {
                        rep = "count(COALESCE(" + tc.tableAlias + "." + tc.columnName + ",'" + def_value + "')) \"" + tc.displayName + "\"";
                    }
                } else {
                    if (isNumericColumn) {
                        rep = "sum(COALESCE(RTRIM(CAST(" + tc.tableAlias + "." + tc.columnName + " AS NCHAR(30))),'" + def_value + "')) \"" + tc.displayName + "\"";
                    } else {
                        rep = "sum(COALESCE(" + tc.tableAlias + "." + tc.columnName + ",'" + def_value + "')) \"" + tc.displayName + "\"";
                    }
                }
                String order_by = " order by 1 desc";
                isNumericColumn = false;
                tc = (TableColumn) ct.get(group_column);
                if ("java.util.Date".equals(tc.dataType) || "java.lang.Boolean".equals(tc.dataType) || "java.lang.Integer".equals(tc.dataType) || "java.lang.Long".equals(tc.dataType)|| "java.lang.Double".equals(tc.dataType)) {
                    def_value = "0";
                    isNumericColumn = true;
                }
                // A column named with a trailing _ is selected as a marker; once the SQL text is
                // generated the marker is swapped for the COALESCE expressions. For a text group
                // column t1.NAME counted by itself, marker t1.NAME_ becomes
                // count(COALESCE(t1.NAME,'NA')) "Name",COALESCE(t1.NAME,'NA') "Name".
                sql_chart.addSelectColumn(new Column(tc.tableAlias, tc.columnName + "_"));
                sql_chart.addGroupByColumn(new Column(tc.tableAlias, tc.columnName, tc.displayName));

                String tmpQry = RelationalAPI.getInstance().getSelectSQL(sql_chart);
                tmpQry = tmpQry.replaceAll("BINARY ", "");

                if (isNumericColumn) {
                    rep += (",COALESCE(RTRIM(CAST(" + tc.tableAlias + "." + tc.columnName + " AS NCHAR(30))),'" + def_value + "') \"" + tc.displayName + "\" ");
                } else {
                    rep += (",COALESCE(" + tc.tableAlias + "." + tc.columnName + ",'" + def_value + "') \"" + tc.displayName + "\" ");
                }

                // String.replace swaps the marker text literally, not as a pattern.
                tmpQry = tmpQry.replace(tc.tableAlias + "." + tc.columnName + "_", rep);
                tmpQry += order_by;

                qry.put("chart_query", tmpQry);
            } else if (chartType >= 4 && chartType <= 9) {
                // Bar query: the count of the measure column is column 1, then the first and
                // second group columns, grouped in that order and ordered by column 1. The count
                // is placed in front of the generated text, so the first marker is replaced
                // together with its SELECT keyword.
                Long barXGroup1 = (Long) chartProperties.get("barXGroup1");
                Long barXGroup2 = (Long) chartProperties.get("barXGroup2");
                Long barYCountColumn = (Long) chartProperties.get("barYCountColumn");

                String order_by = " order by 1 desc";
                // With no second group the first group is used for both.
                if (barXGroup2 == null) {
                    barXGroup2 = barXGroup1;
                }
                Long[] tmp = {barXGroup1, barXGroup2, barYCountColumn};
                ct = ReportUtil.getInstance().getColumnTableDetails(tmp, locale);
                String rep = null;
                tc = (TableColumn) ct.get(barYCountColumn);
                boolean isNumericColumn = false;
                if ("java.util.Date".equals(tc.dataType) || "java.lang.Boolean".equals(tc.dataType) || "java.lang.Integer".equals(tc.dataType) || "java.lang.Long".equals(tc.dataType)|| "java.lang.Double".equals(tc.dataType)) {
                    def_value = "0";
                    isNumericColumn = true;
                }
                if (isNumericColumn) {
                    rep = "Select count(COALESCE(RTRIM(CAST(" + tc.tableAlias + "." + tc.columnName + " AS NCHAR(30))),'" + def_value + "')) \"" + tc.displayName + "\"";
                } else {
                    rep = "Select count(COALESCE(" + tc.tableAlias + "." + tc.columnName + ",'" + def_value + "')) \"" + tc.displayName + "\"";
                }

                boolean isNumericColumn1 = false;
                TableColumn tc1 = (TableColumn) ct.get(barXGroup1);
                // A date or Boolean first group switches to ascending order and the 0 placeholder.
                if ("java.util.Date".equals(tc1.dataType) || "java.lang.Boolean".equals(tc1.dataType)) {
                    isNumericColumn1 = true;
                    def_value = "0";
                    order_by = " order by 1 asc";
                }
                sql_chart.addSelectColumn(new Column(tc1.tableAlias, tc1.columnName + "_"));
                sql_chart.addGroupByColumn(new Column(tc1.tableAlias, tc1.columnName, tc1.displayName), 0);

                boolean isNumericColumn2 = false;

                TableColumn tc2 = (TableColumn) ct.get(barXGroup2);
                if (tc2 != null) {
                    if ("java.util.Date".equals(tc2.dataType) || "java.lang.Boolean".equals(tc2.dataType) || "java.lang.Integer".equals(tc2.dataType)|| "java.lang.Long".equals(tc2.dataType)|| "java.lang.Double".equals(tc2.dataType)) {
                        isNumericColumn2 = true;
                        def_value = "0";
                    }
                    sql_chart.addSelectColumn(new Column(tc2.tableAlias, tc2.columnName + "_"));
                    sql_chart.addGroupByColumn(new Column(tc2.tableAlias, tc2.columnName, tc2.displayName), 1);

                }
                String tmpQry = RelationalAPI.getInstance().getSelectSQL(sql_chart);
                tmpQry = tmpQry.replaceAll("BINARY ", "");

                String rep1 = "COALESCE(" + tc1.tableAlias + "." + tc1.columnName + ",'" + def_value + "') \"" + tc1.displayName + "\" ";
                if (isNumericColumn1) {
                    rep1 = "COALESCE(RTRIM(CAST(" + tc1.tableAlias + "." + tc1.columnName + " AS NCHAR(30))),'" + def_value + "') \"" + tc1.displayName + "\" ";
                }
                tmpQry = tmpQry.replace("SELECT " + tc1.tableAlias + "." + tc1.columnName + "_", rep1);

                // The result reads Select count(...) "Measure", then the COALESCE of the first and
                // second groups, then the generated FROM and GROUP BY text.
                tmpQry = rep + ", " + tmpQry;

                if (tc2 != null) {
                    String rep2 = " COALESCE(" + tc2.tableAlias + "." + tc2.columnName + ",'" + def_value + "') \"" + tc2.displayName + "\" ";
                    if (isNumericColumn2) {
                        rep2 = " COALESCE(RTRIM(CAST(" + tc2.tableAlias + "." + tc2.columnName + " AS NCHAR(30))),'" + def_value + "') \"" + tc2.displayName + "\" ";
                    }
                    tmpQry = tmpQry.replace(tc2.tableAlias + "." + tc2.columnName + "_", rep2);
                }
                tmpQry += order_by;
                qry.put("chart_query", tmpQry);
            } else if (chartType == 10) {
                // Line query: column 1 is the group column selected as is, column 2 the date
                // marker and column 3 the group marker, sorted by date; generateChart counts rows
                // using columns 2 and 3.
                Long lineXDate = (Long) chartProperties.get("lineXDate");
                Long lineXGroup = (Long) chartProperties.get("lineXGroup");
                Long lineYCountColumn = lineXGroup;

                Long[] tmp = {lineXDate, lineXGroup, lineYCountColumn};
                ct = ReportUtil.getInstance().getColumnTableDetails(tmp, locale);

                tc = (TableColumn) ct.get(lineYCountColumn);

                sql_chart.addSelectColumn(new Column(tc.tableAlias, tc.columnName));

                TableColumn tc1 = (TableColumn) ct.get(lineXDate);

                sql_chart.addSelectColumn(new Column(tc1.tableAlias, tc1.columnName + "_"));
                sql_chart.addSortColumn(new SortColumn(tc1.tableAlias, tc1.columnName, true));
                boolean isNumericColumn;
                isNumericColumn = false;
                if  ("java.util.Date".equals(tc1.dataType) || "java.lang.Boolean".equals(tc1.dataType) || "java.lang.Integer".equals(tc1.dataType) || "java.lang.Long".equals(tc1.dataType)|| "java.lang.Double".equals(tc1.dataType)) {
                    isNumericColumn = true;
                }
                

                TableColumn tc2 = (TableColumn) ct.get(lineXGroup);

                boolean isNumericColumn2 = false;
                if ("java.util.Date".equals(tc2.dataType) || "java.lang.Boolean".equals(tc2.dataType) || "java.lang.Integer".equals(tc2.dataType) || "java.lang.Long".equals(tc2.dataType)|| "java.lang.Double".equals(tc2.dataType)) {
                    def_value = "0";
                    isNumericColumn2 = true;
                }
                sql_chart.addSelectColumn(new Column(tc2.tableAlias, tc2.columnName + "_"));

                String tmpQry = RelationalAPI.getInstance().getSelectSQL(sql_chart);
                tmpQry = tmpQry.replaceAll("BINARY ", "");

                // Date markers fall back to an unquoted 0.
                String rep1 = "COALESCE(" + tc1.tableAlias + "." + tc1.columnName + ",0) \"" + tc1.displayName + "\" ";
                if (isNumericColumn) {
                    rep1 = "COALESCE(RTRIM(CAST(" + tc1.tableAlias + "." + tc1.columnName + " AS NCHAR(30))),0) \"" + tc1.displayName + "\" ";
                }
                tmpQry = tmpQry.replace(tc1.tableAlias + "." + tc1.columnName + "_", rep1);

                String rep2 = " COALESCE(" + tc2.tableAlias + "." + tc2.columnName + ",'" + def_value + "') \"" + tc2.displayName + "\" ";
                if (isNumericColumn2) {
                    rep2 = " COALESCE(RTRIM(CAST(" + tc2.tableAlias + "." + tc2.columnName + " AS NCHAR(30))),'" + def_value + "') \"" + tc2.displayName + "\" ";
                }
                tmpQry = tmpQry.replace(tc2.tableAlias + "." + tc2.columnName + "_", rep2);

                qry.put("chart_query", tmpQry);
            } else if (chartType == 11) {
                // Time series query: column 1 is the y column, column 2 the date and column 3 the
                // group, sorted by date.
                Long timeXDate = (Long) chartProperties.get("timeXDate");
                Long timeXGroup = (Long) chartProperties.get("timeXGroup");
                Long timeYCountColumn = (Long) chartProperties.get("timeYCountColumn");

                Long[] tmp = {timeXDate, timeXGroup, timeYCountColumn};
                ct = ReportUtil.getInstance().getColumnTableDetails(tmp, locale);

                tc = (TableColumn) ct.get(timeYCountColumn);
                sql_chart.addSelectColumn(new Column(tc.tableAlias, tc.columnName));

                TableColumn tc1 = (TableColumn) ct.get(timeXDate);
                boolean isNumericColumn = false;
                 if ("java.util.Date".equals(tc1.dataType) || "java.lang.Boolean".equals(tc1.dataType) || "java.lang.Integer".equals(tc1.dataType)|| "java.lang.Long".equals(tc1.dataType)|| "java.lang.Double".equals(tc1.dataType)) {
                    isNumericColumn = true;
                 }
                 sql_chart.addSelectColumn(new Column(tc1.tableAlias, tc1.columnName + "_"));
                sql_chart.addSortColumn(new SortColumn(tc1.tableAlias, tc1.columnName, true));
                
                TableColumn tc2 = (TableColumn) ct.get(timeXGroup);
                boolean isNumericColumn2 = false;
                if ("java.util.Date".equals(tc2.dataType) || "java.lang.Boolean".equals(tc2.dataType) || "java.lang.Integer".equals(tc2.dataType) || "java.lang.Long".equals(tc2.dataType)|| "java.lang.Double".equals(tc2.dataType)) {
                    def_value = "0";
                    isNumericColumn2 = true;
                }
                sql_chart.addSelectColumn(new Column(tc2.tableAlias, tc2.columnName + "_"));

                String tmpQry = RelationalAPI.getInstance().getSelectSQL(sql_chart);
                tmpQry = tmpQry.replaceAll("BINARY ", "");

                String rep1 = "COALESCE(" + tc1.tableAlias + "." + tc1.columnName + ",0) \"" + tc1.displayName + "\" ";
                if (isNumericColumn) {
                    rep1 = "COALESCE(RTRIM(CAST(" + tc1.tableAlias + "." + tc1.columnName + " AS NCHAR(30))),0) \"" + tc1.displayName + "\" ";
                }
                tmpQry = tmpQry.replace(tc1.tableAlias + "." + tc1.columnName + "_", rep1);

                String rep2 = " COALESCE(" + tc2.tableAlias + "." + tc2.columnName + ",'" + def_value + "') \"" + tc2.displayName + "\" ";
                if (isNumericColumn2) {
                    rep2 = " COALESCE(RTRIM(CAST(" + tc2.tableAlias + "." + tc2.columnName + " AS NCHAR(30))),'" + def_value + "') \"" + tc2.displayName + "\" ";
                }
                tmpQry = tmpQry.replace(tc2.tableAlias + "." + tc2.columnName + "_", rep2);

                qry.put("chart_query", tmpQry);
            } else if (chartType == 12) {
                // The area query mirrors the line query, except that a numeric date column is
                // selected as is, without a cast.
                Long lineXDate = (Long) chartProperties.get("areaXDate");
                Long lineXGroup = (Long) chartProperties.get("areaXGroup");
                Long lineYCountColumn = lineXGroup;

                Long[] tmp = {lineXDate, lineXGroup, lineYCountColumn};
                ct = ReportUtil.getInstance().getColumnTableDetails(tmp, locale);

                tc = (TableColumn) ct.get(lineYCountColumn);

                sql_chart.addSelectColumn(new Column(tc.tableAlias, tc.columnName));

                TableColumn tc1 = (TableColumn) ct.get(lineXDate);

                boolean isNumericColumn = false;
                if ("java.util.Date".equals(tc1.dataType) || "java.lang.Boolean".equals(tc1.dataType) || "java.lang.Integer".equals(tc1.dataType) || "java.lang.Long".equals(tc1.dataType)|| "java.lang.Double".equals(tc1.dataType)) {
                    isNumericColumn = true;
                }
                sql_chart.addSelectColumn(new Column(tc1.tableAlias, tc1.columnName + "_"));
                sql_chart.addSortColumn(new SortColumn(tc1.tableAlias, tc1.columnName, true));

                TableColumn tc2 = (TableColumn) ct.get(lineXGroup);

                boolean isNumericColumn2 = false;
                if ("java.util.Date".equals(tc2.dataType) || "java.lang.Boolean".equals(tc2.dataType) || "java.lang.Integer".equals(tc2.dataType) || "java.lang.Long".equals(tc2.dataType)|| "java.lang.Double".equals(tc2.dataType)) {
                    def_value = "0";
                    isNumericColumn2 = true;
                }

                sql_chart.addSelectColumn(new Column(tc2.tableAlias, tc2.columnName + "_"));

                String tmpQry = RelationalAPI.getInstance().getSelectSQL(sql_chart);
                tmpQry = tmpQry.replaceAll("BINARY ", "");

                String rep1 = "COALESCE(" + tc1.tableAlias + "." + tc1.columnName + ",0) \"" + tc1.displayName + "\" ";
                if (isNumericColumn) {
                    rep1 = tc1.tableAlias + "." + tc1.columnName + " \"" + tc1.displayName + "\" ";
                }
                tmpQry = tmpQry.replace(tc1.tableAlias + "." + tc1.columnName + "_", rep1);

                String rep2 = " COALESCE(" + tc2.tableAlias + "." + tc2.columnName + ",'" + def_value + "') \"" + tc2.displayName + "\" ";
                if (isNumericColumn2) {
                    rep2 = " COALESCE(RTRIM(CAST(" + tc2.tableAlias + "." + tc2.columnName + " AS NCHAR(30))),'" + def_value + "') \"" + tc2.displayName + "\" ";
                }
                tmpQry = tmpQry.replace(tc2.tableAlias + "." + tc2.columnName + "_", rep2);

                qry.put("chart_query", tmpQry);
            } else if (chartType == 13) {
                // Step query: built like the bar query, with the count of the y column first and
                // the two groups after it, but with no order by.
                Long stepXGroup1 = (Long) chartProperties.get("stepXGroup1");
                Long stepXGroup2 = (Long) chartProperties.get("stepXGroup2");
                Long stepYCountColumn = (Long) chartProperties.get("stepYCountColumn");

                if (stepXGroup2 == null) {
                    stepXGroup2 = stepXGroup1;
                }
                Long[] tmp = {stepXGroup1, stepXGroup2, stepYCountColumn};
                ct = ReportUtil.getInstance().getColumnTableDetails(tmp, locale);

                String rep = null;
                tc = (TableColumn) ct.get(stepYCountColumn);
                boolean isNumericColumn1 = false;
                if ("java.util.Date".equals(tc.dataType) || "java.lang.Boolean".equals(tc.dataType) || "java.lang.Integer".equals(tc.dataType) || "java.lang.Long".equals(tc.dataType)|| "java.lang.Double".equals(tc.dataType)) {
                    def_value = "0";
                    isNumericColumn1 = true;
                }

                rep = "Select count(COALESCE(" + tc.tableAlias + "." + tc.columnName + ",'" + def_value + "')) \"" + tc.displayName + "\"";
                if (isNumericColumn1) {
                    rep = "Select count(COALESCE(RTRIM(CAST(" + tc.tableAlias + "." + tc.columnName + " AS NCHAR(30))),'" + def_value + "')) \"" + tc.displayName + "\"";
                }

                TableColumn tc1 = (TableColumn) ct.get(stepXGroup1);
                boolean isNumericColumn2 = false;
                if ("java.util.Date".equals(tc1.dataType) || "java.lang.Boolean".equals(tc1.dataType) || "java.lang.Integer".equals(tc1.dataType) || "java.lang.Long".equals(tc1.dataType)|| "java.lang.Double".equals(tc1.dataType)) {
                    def_value = "0";
                    isNumericColumn2 = true;
                }
                sql_chart.addSelectColumn(new Column(tc1.tableAlias, tc1.columnName + "_"));
                sql_chart.addGroupByColumn(new Column(tc1.tableAlias, tc1.columnName, tc1.displayName), 0);

                TableColumn tc2 = (TableColumn) ct.get(stepXGroup2);
                boolean isNumericColumn3 = false;
                if (tc2 != null) {
                    if ("java.util.Date".equals(tc2.dataType) || "java.lang.Boolean".equals(tc2.dataType) || "java.lang.Integer".equals(tc2.dataType) || "java.lang.Long".equals(tc2.dataType)|| "java.lang.Double".equals(tc2.dataType)) {
                        def_value = "0";
                        isNumericColumn3 = true;
                    }
                    sql_chart.addSelectColumn(new Column(tc2.tableAlias, tc2.columnName + "_"));
                    sql_chart.addGroupByColumn(new Column(tc2.tableAlias, tc2.columnName, tc2.displayName), 1);
                }
                String tmpQry = RelationalAPI.getInstance().getSelectSQL(sql_chart);
                tmpQry = tmpQry.replaceAll("BINARY ", "");

                String rep1 = "COALESCE(" + tc1.tableAlias + "." + tc1.columnName + ",'" + def_value + "') \"" + tc1.displayName + "\" ";
                if (isNumericColumn2) {
                    rep1 = "COALESCE(RTRIM(CAST(" + tc1.tableAlias + "." + tc1.columnName + " AS NCHAR(30))),'" + def_value + "') \"" + tc1.displayName + "\" ";
                }

                tmpQry = tmpQry.replace("SELECT " + tc1.tableAlias + "." + tc1.columnName + "_", rep1);
                tmpQry = rep + ", " + tmpQry;
                if (tc2 != null) {
                    String rep2 = " COALESCE(" + tc2.tableAlias + "." + tc2.columnName + ",'" + def_value + "') \"" + tc2.displayName + "\" ";
                    if (isNumericColumn3) {
                        rep2 = " COALESCE(RTRIM(CAST(" + tc2.tableAlias + "." + tc2.columnName + " AS NCHAR(30))),'" + def_value + "') \"" + tc2.displayName + "\" ";
                    }

                    tmpQry = tmpQry.replace(tc2.tableAlias + "." + tc2.columnName + "_", rep2);
                }
                qry.put("chart_query", tmpQry);
            }
        }
        // The select query object is returned to callers as well.
        qry.put("select_query_object", sql);
        // Report query text with every BINARY removed.
        rquery = RelationalAPI.getInstance().getSelectSQL(sql).replaceAll("BINARY", "");
        String customCriteria = null;
        len = joinTables.size();
        for (int i = 0; i < len; i++) {
            td = (TableData) joinTables.get(i);
            if (td.CUSTOM_CRITERIA != null) {
                if (customCriteria == null) {
                    customCriteria = td.CUSTOM_CRITERIA;
                } else {
                    customCriteria += td.CUSTOM_CRITERIA;
                }
            }
        }
        // Custom criteria from the join tables are appended to both the chart query and the report
        // query.
        if (customCriteria != null) {
            String chart_query = (String) qry.get("chart_query");
            if (chart_query != null) {
                qry.put("chart_query", appendQuery(chart_query, customCriteria));
            }
            rquery = appendQuery(rquery, customCriteria);
        }
        // Each date column name is wrapped as longtodate(alias.column) wherever it appears; the
        // name is used as a regular expression, so its dot matches any character.
        if (retainDateFormat && dateCols.size() > 0) {
            String columnName = null;
            int date_cols_size = dateCols.size();
            for (int j = 0; j < date_cols_size; j++) {
                columnName = (String) dateCols.get(j);
                rquery = rquery.replaceAll(columnName, "longtodate(" + columnName + ")");
            }
        }
        // Leftover alias.column_ markers in the report query become CAST(alias.column AS CHAR(1))
        // unless aliases are used.
        len = disp_cols.size();
        for (int i = 0; i < len; i++) {
            tc = (TableColumn) ct.get(disp_cols.get(i));
            if (tc != null && !useAlias) {
                rquery = rquery.replaceAll(tc.tableAlias + "." + tc.columnName + "_", "CAST(" + tc.tableAlias + "." + tc.columnName + " AS CHAR(1))");
            }
        }
        System.out.println("RQ = " + rquery);
        System.out.println("CQ = " + qry.get("chart_query"));

        // The result holds report_query, select_query_object and, when a chart is set,
        // chart_query.
        qry.put("report_query", rquery);
        long e = System.currentTimeMillis();
        long seconds = e - s;
        System.out.println("Total Time taken... = " + seconds);
        return qry;
    }

    /***
     * Hook to alter the custom report query; returns it unchanged here.
     * @param sql - select query object
     */
    
    public SelectQueryImpl alterCustomReportSQL(SelectQueryImpl sql) throws Exception{
      // Callers ignore the returned object and keep using the one they passed in, so an override
      // must change sql itself rather than return a new query.
      return sql;
    }
    /**
     * This method will take the query and append the custom criteria to it,
     * keeping any group by / order by clause at the end.
     */
    private String appendQuery(String query, String customCriteria) {
        // A null query comes back as null.
        if (query != null) {
            String groupAndOrderby = null;
            // A group clause is split off first, and only when there is none an order clause; the
            // match runs on lower-cased text with a space on each side of the keyword, and the
            // split-off tail is put back after the criteria.
            if(query.toLowerCase().indexOf(" group ") > 0){
            	groupAndOrderby = query.substring(query.toLowerCase().indexOf(" group "), query.length());
            	query= query.substring(0, query.toLowerCase().indexOf(" group "));
            }
            else if(query.toLowerCase().indexOf(" order ") > 0){
            	groupAndOrderby = query.substring(query.toLowerCase().indexOf(" order "), query.length());
            	query= query.substring(0, query.toLowerCase().indexOf(" order "));
            }
            // The text where found anywhere after the first character counts as an existing WHERE
            // clause.
            if (query.toLowerCase().indexOf("where") > 0) {                
                // Criteria beginning with and or or are appended as they are; otherwise AND is put
                // in between, so ... WHERE a=1 with b=2 gives ... WHERE a=1 AND b=2.
                if(customCriteria.toLowerCase().trim().indexOf("and") == 0 || customCriteria.toLowerCase().trim().indexOf("or") == 0 )
                    query += customCriteria;
                else
                    query += " AND "+customCriteria;
            } else {                
                // With no WHERE, a leading and or or is cut off and WHERE put in its place, so the
                // criteria and x=1 yields WHERE followed by x=1; other criteria are wrapped as
                // WHERE (criteria).
                if(customCriteria.toLowerCase().trim().indexOf("and") == 0)
                {
                    query += " WHERE "+customCriteria.substring(customCriteria.toLowerCase().indexOf("and")+3, customCriteria.length());
                }
                else if(customCriteria.toLowerCase().trim().indexOf("or") == 0)
                {
                    query += " WHERE "+customCriteria.substring(customCriteria.toLowerCase().indexOf("or")+2, customCriteria.length());
                }
                else{                
                    query += " WHERE ("+customCriteria+")";
                }
            }
            if(groupAndOrderby != null){
            	query+=" "+groupAndOrderby;
            	}
        }
        return query;
    }
    /**
     * Null until getQuery has run on this instance.
     */
    public String getReportQuery() {        
        return rquery;
    }

    /**
     * Returns cols followed by ids, after removing from cols any id already in ids: ids [3, 4]
     * with cols [4, 9] give [9, 3, 4]. cols is changed in place, and in getQuery that list is
     * hrefids. With null ids, null cols or an empty cols, ids is returned as it is.
     */
    private Long[] concat(Long[] ids, ArrayList cols) throws Exception {
        Long[] tmp = ids;
        if (ids != null && cols != null && cols.size() > 0) {
            for (int i = 0; i < ids.length; i++) {
                if (cols.contains(ids[i])) {
                    cols.remove(ids[i]);
                }
            }
            int size = cols.size();
            tmp = new Long[ids.length + size];
            int count = 0;
            for (int i = 0; i < size; i++) {
                tmp[count++] = new Long(cols.get(i).toString());
            }
            for (int i = 0; i < ids.length; i++) {
                tmp[count++] = ids[i];
            }
        }

        return tmp;
    }

    /**
     * Chains the stored criteria left to right into one Criteria. Each entry's matchType decides
     * how the next entry is joined, "and" giving and and anything else or; A (and), B (or), C
     * joins B with and and C with or. Entries whose column is not among columnIds are skipped
     * without updating matchType.
     */
    private Criteria setCriteria(Locale locale, ArrayList columnIds) throws Exception {
        HashMap cds = ReportUtil.getInstance().getColumnTableDetails(columnIds.toArray(), locale);

        CriteriaDetails cd = null;
        TableColumn tc = null;
        Criteria cri = null;
        Column col = null;
        String matchType = null;

        ArrayList criteriaDetails = getCriteriaDetails();
        for (int i = 0; i < criteriaDetails.size(); i++) {
            cd = (CriteriaDetails)criteriaDetails.get(i);
            tc = (TableColumn)cds.get(cd.columnID);
            if (tc == null) {
                // Columns that no longer exist are skipped
                continue;
            }
            col = new Column(tc.tableAlias, tc.columnName);

            if (cri != null) {
                if ("and".equals(matchType)) {
                    cri = cri.and(getCriteria(cd, col));
                } else {
                    cri = cri.or(getCriteria(cd, col));
                }
            } else {
                cri = getCriteria(cd, col);
            }
            // A null matchType keeps the previous one.
            if(cd.matchType !=null){
            matchType = cd.matchType.trim();
            }
        }
        return cri;
    }

    /**
     * Same chaining as the overload above, over all criteria columns.
     */
    private Criteria setCriteria(Locale locale) throws Exception {
        ArrayList columnIds = getCriteriaColumnIds();
        HashMap cds = ReportUtil.getInstance().getColumnTableDetails(columnIds.toArray(), locale);

        CriteriaDetails cd = null;
        TableColumn tc = null;
        Criteria cri = null;
        Column col = null;
        String matchType = null;

        ArrayList criteriaDetails = getCriteriaDetails();
        for (int i = 0; i < criteriaDetails.size(); i++) {
            cd = (CriteriaDetails)criteriaDetails.get(i);
            // The lookup key is rebuilt as a new Long from columnID.
            tc = (TableColumn)cds.get(new Long(cd.columnID.longValue()));
            if (tc == null) {
                // Columns that no longer exist are skipped
                continue;
            }
            col = new Column(tc.tableAlias, tc.columnName);

            if (cri != null) {
                if ("and".equals(matchType)) {
                    cri = cri.and(getCriteria(cd, col));
                } else {
                    cri = cri.or(getCriteria(cd, col));
                }
            } else {
                cri = getCriteria(cd, col);
            }
            if(cd.matchType !=null){
            matchType = cd.matchType.trim();
            }
        }
        return cri;
    }

    /**
     * Splits a criteria value into its items.
     */
    private ArrayList parseString(String data) throws Exception {
        ArrayList v = new ArrayList();
        // Quoted data like "asas","dsds" is split on the commas between the quoted values

        if (data.startsWith("\"") && data.endsWith("\"")) {
            // Quoted text: the outer quotes are removed and an item ends at a quote followed,
            // after any spaces or tabs, by a comma; the text "a", "b" written with its quotes
            // gives [a, b].
            data = data.substring(1, data.length() - 1);
            StringBuffer buffer = new StringBuffer(data);
            int len = buffer.length();
            int start = 0;
            for (int i = 0; i < len; i++) {
                char c = buffer.charAt(i);
                if (c == '"') {
                    int j = i;
                    j++;
                    c = buffer.charAt(j);
                    while (c == ' ' || c == '\t') {
                        c = buffer.charAt(++j);
                    }
                    // Got the comma character
                    c = buffer.charAt(j);
                    if (c == ',') {
                        // get substring (start, i) and add to the list
                        v.add(data.substring(start, i));
                        j++; // Next character is post comma ...
                        c = buffer.charAt(j);
                        while (c == ' ' || c == '\t') {
                            c = buffer.charAt(++j);
                        }
                        // Here starts ...
                        start = j + 1;
                    }
                    i = j;
                }
            }
            // Whatever follows the last separator becomes the final item.
            v.add(data.substring(start, len));
        } else {
            // Unquoted text with a comma after the first character is split on commas and trimmed,
            // so a, b gives [a, b]; otherwise the whole text is one item.
            if (data.indexOf(",") > 0) {
                String tmp[] = data.split(",");
                int len = tmp.length;
                for (int i = 0; i < len; i++) {
                    v.add(tmp[i].trim());
                }
                return v;
            }
            v.add(data);
        }

        return v;
    }

    /**
     * Builds the Criteria for one criteria entry on one column. getCriteriaType's name picks the
     * String, Number, Date or Boolean branch and the criteria id picks the comparison within it;
     * any other type name throws. Several values from parseString are combined with or, except
     * String ids 2 and 4, which combine with and and then or in a null match when none was given.
     * Some branches write the converted value back into cd.value.
     */
    private Criteria getCriteria(CriteriaDetails cd, Column col) throws Exception {
        String type = getCriteriaType(cd.criteriaID);
        String cri_name = cd.criteriaID;
        cri_name = cri_name.trim();
        Criteria cri = null;
        ArrayList tmp = null;
        if ("String".equals(type)) {
            if ("1".equals(cri_name)) {
                tmp = parseString(cd.value);
                int len = tmp.size();
                if (len == 1) {
                    // A single value of none, quoted or not, compares with null instead of text.
                    if (!"\"none\"".equals(cd.value.trim().toLowerCase()) && !"none".equals(cd.value.trim().toLowerCase())) {
                        cri = new Criteria(col, tmp.get(0), 0);
                    } else {
                        cri = new Criteria(col, null, 0);
                    }
                } else {
                    for (int i = 0; i < len; i++) {
                        if (tmp.get(i).equals("\"none\"") || tmp.get(i).equals("none")) {
                            if (cri == null) {
                                cri = new Criteria(col, null, 0);
                            } else {
                                cri = cri.or(new Criteria(col, null, 0));
                            }
                        } else {
                            if (cri == null) {
                                cri = new Criteria(col, tmp.get(i), 0);
                            } else {
                                cri = cri.or(new Criteria(col, tmp.get(i), 0));
                            }
                        }
                    }
                }
            } else if ("2".equals(cri_name)) {
                tmp = parseString(cd.value);
                int len = tmp.size();
                if (len == 1) {
                    if (!"\"none\"".equals(cd.value.trim().toLowerCase()) && !"none".equals(cd.value.trim().toLowerCase())) {
                        cri = new Criteria(col, tmp.get(0), 1);
                        cri = cri.or(new Criteria(col, null, 0));
                    } else {
                        cri = new Criteria(col, null, 1);
                    }
                } else {
                    boolean noneAdded = false;
                    for (int i = 0; i < len; i++) {
                        if (tmp.get(i).equals("\"none\"") || tmp.get(i).equals("none")) {
                            noneAdded = true;
                            if (cri == null) {
                                cri = new Criteria(col, null, 1);
                            } else {
                                cri = cri.and(new Criteria(col, null, 1));
                            }
                        } else {
                            if (cri == null) {
                                cri = new Criteria(col, tmp.get(i), 1);
                            } else {
                                cri = cri.and(new Criteria(col, tmp.get(i), 1));
                            }
                        }
                    }
                    if (!noneAdded) {
                        cri = cri.or(new Criteria(col, null, 0));
                    }
                }
            } else if ("3".equals(cri_name)) {
                tmp = parseString(cd.value);
                if (tmp != null && tmp.size() == 1) {
                    if (!"\"none\"".equals(cd.value.trim().toLowerCase()) && !"none".equals(cd.value.trim().toLowerCase())) {
                        // Id 3 wraps the value in asterisks on both sides, id 5 appends one and id
                        // 6 prepends one, all three with the same comparator.
                        cri = new Criteria(col, "*" + tmp.get(0) + "*", 2);
                    } else {
                        cri = new Criteria(col, null, 2);
                    }
                } else if (tmp != null) {
                    int len = tmp.size();
                    for (int i = 0; i < len; i++) {
                        if (tmp.get(i).equals("\"none\"") || tmp.get(i).equals("none")) {
                            if (cri == null) {
                                cri = new Criteria(col, null, 2);
                            } else {
                                cri = cri.or(new Criteria(col, null, 2));
                            }
                        } else {
                            if (cri == null) {
                                cri = new Criteria(col, "*" + tmp.get(i) + "*", 2);
                            } else {
                                cri = cri.or(new Criteria(col, "*" + tmp.get(i) + "*", 2));
                            }
                        }
                    }
                }
            } else if ("4".equals(cri_name)) {
                tmp = parseString(cd.value);
                if (tmp != null && tmp.size() == 1) {
                    if (!"\"none\"".equals(cd.value.trim().toLowerCase()) && !"none".equals(cd.value.trim().toLowerCase())) {
                        // Id 4 wraps the value in asterisks with its own comparator and ors in a
                        // null match.
                        cri = new Criteria(col, "*" + tmp.get(0) + "*", 3);
                        cri = cri.or(new Criteria(col, null, 0));
                    } else {
                        cri = new Criteria(col, null, 3);
                    }
                } else if (tmp != null) {
                    int len = tmp.size();
                    boolean noneAdded = false;
                    for (int i = 0; i < len; i++) {
                        if (tmp.get(i).equals("\"none\"") || tmp.get(i).equals("none")) {
                            noneAdded = true;
                            if (cri == null) {
                                cri = new Criteria(col, null, 3);
                            } else {
                                cri = cri.and(new Criteria(col, null, 3));
                            }
                        } else {
                            if (cri == null) {
                                cri = new Criteria(col, "*" + tmp.get(i) + "*", 3);
                            } else {
                                cri = cri.and(new Criteria(col, "*" + tmp.get(i) + "*", 3));
                            }
                        }
                    }
                    if (!noneAdded) {
                        cri = cri.or(new Criteria(col, null, 0));
                    }
                }
            } else if ("5".equals(cri_name)) {
                tmp = parseString(cd.value);
                if (tmp != null && tmp.size() == 1) {
                    if (!"\"none\"".equals(cd.value.trim().toLowerCase()) && !"none".equals(cd.value.trim().toLowerCase())) {
                        cri = new Criteria(col, tmp.get(0) + "*", 2);
                    } else {
                        cri = new Criteria(col, null, 2);
                    }
                } else if (tmp != null) {
                    int len = tmp.size();
                    for (int i = 0; i < len; i++) {
                        if (tmp.get(i).equals("\"none\"") || tmp.get(i).equals("none")) {
                            if (cri == null) {
                                cri = new Criteria(col, null, 2);
                            } else {
                                cri = cri.or(new Criteria(col, null, 2));
                            }
                        } else {
                            if (cri == null) {
                                cri = new Criteria(col, tmp.get(i) + "*", 2);
                            } else {
                                cri = cri.or(new Criteria(col, tmp.get(i) + "*", 2));
                            }
                        }
                    }
                }
            } else if ("6".equals(cri_name)) {
                tmp = parseString(cd.value);
                if (tmp != null && tmp.size() == 1) {
                    if (!"\"none\"".equals(cd.value.trim().toLowerCase()) && !"none".equals(cd.value.trim().toLowerCase())) {
                        cri = new Criteria(col, "*" + tmp.get(0), 2);
                    } else {
                        cri = new Criteria(col, null, 2);
                    }
                } else if (tmp != null) {
                    int len = tmp.size();
                    for (int i = 0; i < len; i++) {
                        if (tmp.get(i).equals("\"none\"") || tmp.get(i).equals("none")) {
                            if (cri == null) {
                                cri = new Criteria(col, null, 2);
                            } else {
                                cri = cri.or(new Criteria(col, null, 2));
                            }
                        } else {
                            if (cri == null) {
                                cri = new Criteria(col, "*" + tmp.get(i), 2);
                            } else {
                                cri = cri.or(new Criteria(col, "*" + tmp.get(i), 2));
                            }
                        }
                    }
                }
            }
        } else if ("Number".equals(type)) {
            if ("7".equals(cri_name)) {
                tmp = parseString(cd.value);
                if (tmp != null && tmp.size() == 1) {
                    // Values with a colon are converted by convertToMS and values containing MB by
                    // convertMBToBytes before the comparison, and the converted text replaces
                    // cd.value.
                    if (cd.value.indexOf(":") >= 0) {
                        cd.value = ReportUtil.getInstance().convertToMS(cd.value).toString();
                    } else if (cd.value.indexOf("MB") >= 0) {
                        cd.value = ReportUtil.getInstance().convertMBToBytes(cd.value).toString();
                    }
                    if ("none".equals(cd.value.trim().toLowerCase()) || "none".equals(cd.value.trim().toLowerCase())) {
                        cri = new Criteria(col, null, 0);
                    } else {
                        cri = new Criteria(col, cd.value, 0);
                    }
                } else if (tmp != null) {
                    int len = tmp.size();
                    // Several numbers are or-ed together without conversion.
                    for (int i = 0; i < len; i++) {
                        if (cri == null) {
                            cri = new Criteria(col, tmp.get(i), 0);
                        } else {
                            cri = cri.or(new Criteria(col, tmp.get(i), 0));
                        }
                    }
                }
            } else if ("8".equals(cri_name)) {
                tmp = parseString(cd.value);
                if (tmp != null && tmp.size() == 1) {
                    if (cd.value.indexOf(":") >= 0) {
                        cd.value = ReportUtil.getInstance().convertToMS(cd.value).toString();
                    } else if (cd.value.indexOf("MB") >= 0) {
                        cd.value = ReportUtil.getInstance().convertMBToBytes(cd.value).toString();
                    }
                    if ("none".equals(cd.value.trim().toLowerCase()) && "none".equals(cd.value.trim().toLowerCase())) {
                        cri = new Criteria(col, null, 1);
                    } else {
                        cri = new Criteria(col, cd.value, 1);
                    }
                } else if (tmp != null) {
                    int len = tmp.size();
                    for (int i = 0; i < len; i++) {
                        if (cri == null) {
                            cri = new Criteria(col, tmp.get(i), 1);
                        } else {
                            cri = cri.or(new Criteria(col, tmp.get(i), 1));
                        }
                    }
                }
                // Id 8 ors in a null match after its values.
                cri = cri.or(new Criteria(col, null, 0));
            } else if ("contains".equals(cri_name)) {
                // The named text comparisons split the value and or together one criteria per
                // item.
                tmp = parseString(cd.value);
                cri = new Criteria(col, "*" + tmp.get(0) + "*", 2);
                for (int i = 1; i < tmp.size(); i++) {
                    cri = cri.or(col, "*" + tmp.get(i) + "*", 2);
                }
            } else if ("not contains".equals(cri_name)) {
                tmp = parseString(cd.value);
                cri = new Criteria(col, "*" + tmp.get(0) + "*", 3);
                for (int i = 1; i < tmp.size(); i++) {
                    cri = cri.or(col, "*" + tmp.get(i) + "*", 3);
                }
            } else if ("start with".equals(cri_name)) {
                tmp = parseString(cd.value);
                // start with and end with put single quotes around the pattern as well as the
                // asterisk.
                cri = new Criteria(col, "'" + tmp.get(0) + "*'", 2);
                for (int i = 1; i < tmp.size(); i++) {
                    cri = cri.or(col, "'" + tmp.get(i) + "*'", 2);
                }
            } else if ("end with".equals(cri_name)) {
                tmp = parseString(cd.value);
                cri = new Criteria(col, "'*" + tmp.get(0) + "'", 2);
                for (int i = 1; i < tmp.size(); i++) {
                    cri = cri.or(col, "'*" + tmp.get(i) + "'", 2);
                }
            } else if ("9".equals(cri_name)) {
                // Ids 9, 10, 12 and 13 compare one converted value, each with a different
                // comparator.
                if (cd.value.indexOf(":") >= 0) {
                    cd.value = ReportUtil.getInstance().convertToMS(cd.value).toString();
                } else if (cd.value.indexOf("MB") >= 0) {
                    cd.value = ReportUtil.getInstance().convertMBToBytes(cd.value).toString();
                }
                cri = new Criteria(col, cd.value, 7);
            } else if ("10".equals(cri_name)) {
                if (cd.value.indexOf(":") >= 0) {
                    cd.value = ReportUtil.getInstance().convertToMS(cd.value).toString();
                } else if (cd.value.indexOf("MB") >= 0) {
                    cd.value = ReportUtil.getInstance().convertMBToBytes(cd.value).toString();
                }
                cri = new Criteria(col, cd.value, 6);
            } else if ("12".equals(cri_name)) {
                if (cd.value.indexOf(":") >= 0) {
                    cd.value = ReportUtil.getInstance().convertToMS(cd.value).toString();
                } else if (cd.value.indexOf("MB") >= 0) {
                    cd.value = ReportUtil.getInstance().convertMBToBytes(cd.value).toString();
                }
                cri = new Criteria(col, cd.value, 5);
            } else if ("13".equals(cri_name)) {
                if (cd.value.indexOf(":") >= 0) {
                    cd.value = ReportUtil.getInstance().convertToMS(cd.value).toString();
                } else if (cd.value.indexOf("MB") >= 0) {
                    cd.value = ReportUtil.getInstance().convertMBToBytes(cd.value).toString();
                }
                cri = new Criteria(col, cd.value, 4);
            }
        } else if ("Date".equals(type)) {
            if ("20".equals(cri_name))
            {
                if ("none".equals(cd.value.trim().toLowerCase()) && "none".equals(cd.value.trim().toLowerCase())) {
                    cri = new Criteria(col, null, 0);
                } else {
                    // Id 20 compares against both the start and the end of the value's day from
                    // parseDate, and replaces the value with the start.
                    Long temp[] = parseDate(cd.value);
                    cri = new Criteria(col, temp[0], 4);
                    cri = cri.and(col, temp[1], 6);
                    Criteria scri = new Criteria(col, new Long(0), 1);
                    scri = scri.and(col, null, 1);
                    cri = cri.and(scri);
                    cd.value = temp[0].toString();
                }
            } else if ("21".equals(cri_name))
            {
                if ("none".equals(cd.value.trim().toLowerCase()) && "none".equals(cd.value.trim().toLowerCase())) {
                    cri = new Criteria(col, null, 1);
                } else {
                    // Id 21 uses the day's start and end with other comparators, or-ed together
                    // and with a null match.
                    Long temp[] = parseDate(cd.value);
                    cri = new Criteria(col, temp[0], 7);
                    cri = cri.or(col, temp[1], 5);
                    Criteria scri = new Criteria(col, null, 0);
                    cri = cri.or(scri);
                    cd.value = temp[0].toString();
                }
            } else if ("22".equals(cri_name))
            {
                if (cd.value == null || cd.value.trim().equals("")) {
                    // An empty value adds no criteria
                } else {
                    // Values carrying fromdate or todate, and every value when the filter is
                    // customized, are used as they are; others become the day's start here, as for
                    // id 25, while ids 23 and 24 use the day's end.
                    if (cd.value.indexOf("fromdate") == -1 && cd.value.indexOf("todate") == -1 && !"customized".equals(getPreDateFilterType())) {
                        cd.value = parseDate(cd.value)[0].toString();
                    }
                    cri = new Criteria(col, cd.value, 7);
                    Criteria scri = new Criteria(col, new Long(0), 1);
                    scri = scri.and(col, null, 1);
                    scri = scri.and(col, new Long(-1L), 1);
                    cri = cri.and(scri);
                }
            } else if ("24".equals(cri_name))
            {
                if (cd.value == null || cd.value.trim().equals("")) {
                    // An empty value adds no criteria
                } else {
                    if (cd.value.indexOf("fromdate") == -1 && cd.value.indexOf("todate") == -1 && !"customized".equals(getPreDateFilterType())) {
                        cd.value = parseDate(cd.value)[1].toString();
                    }
                    cri = new Criteria(col, cd.value, 6);
                    Criteria scri = new Criteria(col, new Long(0), 1);
                    scri = scri.and(col, null, 1);
                    scri = scri.and(col, new Long(-1L), 1);
                    cri = cri.and(scri);
                }
            } else if ("23".equals(cri_name))
            {
                if (cd.value == null || cd.value.trim().equals("")) {
                    // An empty value adds no criteria
                } else {
                    if (cd.value.indexOf("fromdate") == -1 && cd.value.indexOf("todate") == -1 && !"customized".equals(getPreDateFilterType())) {
                        cd.value = parseDate(cd.value)[1].toString();
                    }
                    cri = new Criteria(col, cd.value, 5);
                    Criteria scri = new Criteria(col, new Long(0), 1);
                    scri = scri.and(col, null, 1);
                    cri = cri.and(scri);
                }
            } else if ("25".equals(cri_name))
            {
                if (cd.value == null || cd.value.trim().equals("")) {
                    // An empty value adds no criteria
                } else {
                    if (cd.value.indexOf("fromdate") == -1 && cd.value.indexOf("todate") == -1 && !"customized".equals(getPreDateFilterType())) {
                        cd.value = parseDate(cd.value)[0].toString();
                    }
                    // Id 25, paired with greater or equal in getQuery, compares against the value
                    // and adds a further condition on the same column.
                    cri = new Criteria(col, cd.value, 4);
                    Criteria scri = new Criteria(col, new Long(0), 1);
                    scri = scri.and(col, null, 1);
                    cri = cri.and(scri);
                }
            } else if ("between".equals(cri_name)) {
                // between splits the value on the word to with a space on each side and uses the
                // two parts as given.
                String temp[] = cd.value.split(" to ");
                cri = new Criteria(col, temp[0], 4);
                cri = cri.and(col, temp[1], 6);
            }
        } else if ("Boolean".equals(type)) {
            // Prints the criteria id and value to standard output.
            System.out.println("Criteria Name = " + cri_name + ", value = " + cd.value);
            if (cd.value == null || cd.value.trim().equals("")) {
                // An empty value adds no criteria
            } else {
                // Id 18 maps yes, no and none, quoted or not, to TRUE, FALSE and null; other
                // values add no criteria.
                if ("18".equals(cri_name))
                {
                    if ("yes".equals(cd.value) || "\"yes\"".equals(cd.value)) {
                        cri = new Criteria(col, Boolean.TRUE, 0);
                    } else if ("no".equals(cd.value) || "\"no\"".equals(cd.value)) {
                        cri = new Criteria(col, Boolean.FALSE, 0);
                    } else if ("none".equals(cd.value) || "\"none\"".equals(cd.value)) {
                        cri = new Criteria(col, null, 0);
                    }

                } else if ("19".equals(cri_name))
                {
                    // Id 19 uses another comparator with the same mapping, then ors in a null
                    // match.
                    if ("yes".equals(cd.value) || "\"yes\"".equals(cd.value)) {
                        cri = new Criteria(col, Boolean.TRUE, 1);
                        cri = cri.or(new Criteria(col, null, 0));
                    } else if ("no".equals(cd.value) || "\"no\"".equals(cd.value)) {
                        cri = new Criteria(col, Boolean.FALSE, 1);
                        cri = cri.or(new Criteria(col, null, 0));
                    } else if ("none".equals(cd.value) || "\"none\"".equals(cd.value)) {
                        cri = new Criteria(col, null, 1);
                    }
                    Criteria addcri = new Criteria(col, null, 1);
                    cri = cri.or(addcri);
                }
            }
        } else {
            throw new Exception("Unknown type !!!");
        }

        return cri;
    }

	private String getLongValue(String dateString) throws Exception
	{
		String longValue = "-1";
		try
		{
			if(dateString ==null || dateString.trim().equals(""))
			{
				return longValue;
			}
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");		
			java.util.Date dt = format.parse(dateString);
			longValue = new Long(dt.getTime()).toString();
		}
		catch(Exception e)
		{
			longValue = dateString;
			System.out.println("Error : "+e.getMessage());
		}
		return longValue;
	}
	
	private Long[] parseDate(String baseDate) throws Exception
	{
		baseDate = getLongValue(baseDate);
		
		long millis = Long.parseLong(baseDate);
		
		Calendar base = Calendar.getInstance(Locale.US);
		base.setTimeInMillis(millis);
		
		Calendar from = Calendar.getInstance(Locale.US);
		from.clear();
		from.set(Calendar.YEAR, base.get(Calendar.YEAR));
		from.set(Calendar.MONTH, base.get(Calendar.MONTH));
		from.set(Calendar.DATE, base.get(Calendar.DATE));
		
		Calendar to = Calendar.getInstance(Locale.US);
		to.clear();
		to.set(Calendar.YEAR, base.get(Calendar.YEAR));
		to.set(Calendar.MONTH, base.get(Calendar.MONTH));
		to.set(Calendar.DATE, base.get(Calendar.DATE));
		to.set(Calendar.HOUR, 23);
		to.set(Calendar.MINUTE, 59);
		to.set(Calendar.SECOND, 59);
		
		Long l[] = new Long[2];
		l[0] = new Long(from.getTime().getTime());
		l[1] = new Long(to.getTime().getTime());
		
		return l;
	}
	
	private Join getJoin(Vector joinTables, int index) throws Exception
	{
		TableData td = (TableData)joinTables.get(index);

		String tmp_cri[] = td.CRITERIA.split("=");		
		Table ref = new Table(td.TABLENAME, td.ALIAS);
		String refcols[] = {tmp_cri[1].substring(tmp_cri[1].indexOf('.')+1)};
		String joinType = td.JOIN_TYPE;
		
		//find the table whose alias is on the left side of the criteria
		String base_alias = tmp_cri[0].substring(0, tmp_cri[0].indexOf('.')).trim();
		for(int i=0,len=joinTables.size();i < len; i++)
		{
			td = (TableData)joinTables.get(i);
			if(td.ALIAS.trim().equals(base_alias))
			{
				break;
			}
		}
		
		Table base = new Table(td.TABLENAME, td.ALIAS);
		String basecols[] = {tmp_cri[0].substring(tmp_cri[0].indexOf('.')+1)};
		
		return new Join(base, ref, basecols, refcols, getJoinType(joinType));
	}
	
	private ArrayList getSummaryColumn(HttpServletRequest req, String summaryName, ResultSetMetaData rsm) throws Exception
	{
		ArrayList cols = null;
		String col = req.getParameter(summaryName);
		if(col != null && !col.equals("-1"))
		{
			int column_index = Integer.parseInt(col);
			cols = new ArrayList(1);
			
			ColumnData cd = new ColumnData();
			cd.COLUMN_INDEX   = column_index;
			cd.COLUMN_NAME    = rsm.getColumnName(column_index);	
			cd.DISPLAY_NAME   = rsm.getColumnLabel(column_index);
			cd.DATA_TYPE      = rsm.getColumnClassName(column_index);
			cols.add(cd);
		}
		return cols;
	}

	public String generateSQLReport(HttpServletRequest req, String reportTitle, boolean recreate, Properties prop) throws Exception
	{
		setReportName(reportTitle);
		setReportTitle(reportTitle);
		
		Long reportId = null;
		if(prop.getProperty("reportId") != null)
		{
			reportId = new Long(prop.getProperty("reportId"));
		}
		
		String out_file = prop.getProperty("report_file");
		String renamejasper = "";
		if(prop.getProperty("EXPORT_ALL_PAGES") != null)
		{
			renamejasper = "query_";
		}
		String jasper_file = System.getProperty("user.dir")+File.separator+".."+File.separator+"reports";
		if(!new File(jasper_file + File.separator + userId).isDirectory())
		{
			new File(jasper_file + File.separator + userId).mkdirs();
		}
		
		if( (req != null && "print_preview".equals(req.getParameter("module"))) )
		{
			jasper_file += File.separator + userId + File.separator + renamejasper + "temp.jasper";			
		}
		else
		{
			if( (recreate && !(new File(jasper_file + File.separator + userId + File.separator +reportId + renamejasper + ".jasper")).exists()) || reportId == null )
			{
				jasper_file += File.separator + userId + File.separator + renamejasper + "temp.jasper";
			}
			else if(reportId == null)
			{
				jasper_file += File.separator + userId + File.separator + renamejasper + "temp.jasper";
			}
			else			
			{
				jasper_file += File.separator + userId + File.separator + reportId + renamejasper + ".jasper";
			}				
		}	
		
		Connection conn = null;
		Statement stmt = null;
		String query = null;
		try
		{
			if(req != null)
			{
				query = req.getParameter("query");
				if(query == null)
				{
					query = (String)ReportUtil.getInstance().getUserReportProperties(userId+"_qreport_query");
				}
				if(query == null)
				{
					query = ReportUtil.getInstance().getReportQuery(reportId);
				}
			}
			else
			{
				query = ReportUtil.getInstance().getReportQuery(reportId);
			}
			query = query.trim();
			if(query.endsWith(";"))
			{
				query = query.substring(0, query.length() - 1);
			}
			
			if( (query == null || query.trim().equals("")) && reportId == null)
			{
				if(req != null)
					req.setAttribute("error", "Invalid query");
				return null;
			}
			String query_test = query.toLowerCase();
			if( (!query_test.startsWith("select ")) || (query_test.indexOf("insert ") >= 0) || (query_test.indexOf("update ") >= 0) || (query_test.indexOf("delete ") >= 0))
			{
				throw new Exception("Only select queries can be executed - '"+query+"'");
			}
			ReportUtil.getInstance().setUserReportProperties(userId+"_qreport_query", query);
			
			RelationalAPI relapi = RelationalAPI.getInstance();
			conn = relapi.getConnection();

			/////////////////////////////
			//Handle the date columns
			/////////////////////////////
			query = ReportUtil.parseDateCriteriaColumns(query, null);
			Properties sprop = ReportUtil.parseDateColumns(query);
			query = (String)sprop.get("SQL");
			///////////////////////////////////////////////////////////////////////////
			
			stmt = conn.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
			conn.setAutoCommit(false);
			stmt.execute("SET TRANSACTION READ ONLY");
			ResultSet rs = stmt.executeQuery(ReportUtil.getInstance().fillDate(query));

			if (rs.next())
			{
			    rs.beforeFirst();
			}

			HashMap map = new LinkedHashMap();
			map.put("title", reportTitle);
			String report_type = prop.getProperty("report_type");
			if(prop.getProperty("EXPORT_ALL_PAGES") != null && !"PDF".equals(report_type))
			{
				map.put("IS_IGNORE_PAGINATION",new Boolean(true));
			}
			
			//if report file doesnt exists or recreation is asked then build it again
 			if(!(new File(jasper_file).exists()) || recreate)
			{
				SetupReportPage srp = new SetupReportPage();
				srp.setServerURL(ServiceDeskUtil.getInstance().getScheme()+"://"+(ServiceDeskUtil.getInstance().getSDWebUrl()));			
				Locale loc = null;
				if(req != null)
				{
					loc = ResourcesUtil.getInstance().getLocale(req);
				}
				else
				{
					loc = ResourcesUtil.getInstance().getLocale(userId);
				}
				SDResourceBundle bnd = new SDResourceBundle(loc);
				//sets the size of the text fields across the document
				Hashtable fld = ReportUtil.getInstance().getReportSettingVariables();
				try
				{			
					int stext = Integer.parseInt(fld.get("stext_field_size").toString()),
					text = Integer.parseInt(fld.get("text_field_size").toString()),
					date = Integer.parseInt(fld.get("date_field_size").toString()),
					time = Integer.parseInt(fld.get("time_field_size").toString()),
					number = Integer.parseInt(fld.get("number_field_size").toString());
					String dformat = fld.get("date_format").toString();
					String replace_null_as = fld.get("replace_null_as").toString();
					
					String created_on_msg = "Created on";
					String count = "Count";
					String sum = "Sum";
					String avg = "Avg";
					String min = "Min";
					String max = "Max";
					String report_summary = "Report Summary";
					try{
						created_on_msg = bnd.getString("sdp.reports.default.createdonmsg");
						count = bnd.getString("sdp.reports.default.summary_count");
						sum = bnd.getString("sdp.reports.default.summary_sum");
						avg = bnd.getString("sdp.reports.default.summary_avg");
						min = bnd.getString("sdp.reports.default.summary_min");
						max = bnd.getString("sdp.reports.default.summary_max");
						report_summary = bnd.getString("sdp.reports.default.summary_rs");
					}catch(Exception e){}
					srp.setCreatedOni18nMessage(created_on_msg);
					srp.setCounti18nMessage(count);	
					srp.setAvgi18nMessage(avg);
					srp.setSumi18nMessage(sum);
					srp.setMini18nMessage(min);
					srp.setMaxi18nMessage(max);
					try{
						replace_null_as = bnd.getString(replace_null_as);
					}catch(Exception e){     }
					srp.replaceNullValueAs(replace_null_as);					
					

					String total_rec = "Total records";
					try{
						total_rec = bnd.getString("sdp.reports.default.totalrecordsmsg");
					}catch(Exception e){}
					srp.setTotalRecordsi18nMessage(total_rec);
					
					srp.setFieldSize(stext, text, date, time, number);//set field size as per configuration
					srp.setDateFormat(dformat);
					srp.setGroupDateFormat(fld.get("group_date_format").toString());
				}
				catch(Exception e){ e.printStackTrace();}
				///////////////////////////////////
				
				srp.setLogo(prop.getProperty("logo"));

				ResultSetMetaData rsm = rs.getMetaData();	

				/////////////////////////////
				//Handle the date columns
				/////////////////////////////
				Locale locale = null;
				if(req == null)
				{
					locale = ReportUtil.getInstance().getLocale(userId);
				}
				else
				{
					locale = ResourcesUtil.getInstance().getLocale(req);
				}
				srp.setDateColumnIndexes((Vector)sprop.get("DATE_FUNCTION_CI"));
				Hashtable date_formats = (Hashtable)sprop.get("DATE_FORMAT");
				if(date_formats != null)
				{
					srp.setDateColumnFormat(date_formats);

				}
				ColumnData group_column = null;				
				ArrayList cnt = null, sum=null, avg=null, min=null, max=null;
				if(req != null)
				{					
					//---------------------------
					//Handle the group by columns
					//---------------------------					
					group_column = ReportUtil.getGroupColumn(req.getParameter("QGroupBy"), rsm);
					//single column
					cnt = getSummaryColumn(req, "qcount", rsm);
					sum = getSummaryColumn(req, "qsum", rsm);
					avg = getSummaryColumn(req, "qavg", rsm);
					min = getSummaryColumn(req, "qmin", rsm);
					max = getSummaryColumn(req, "qmax", rsm);
				}
				
				//with a summary function the empty columns are kept
				if(cnt != null || sum != null || avg != null || min != null || max != null)
				{
					srp.removeEmptyColumn(false);
				}
				
				//add the columns to the report
				srp.addFields(rsm, group_column, locale.getLanguage());
 
				String address = bnd.getString("sdp.reports.customreport.generatedby")+" ";
				address += ReportUtil.getInstance().getUserName(userId);				
				srp.addOrganization(ReportUtil.getInstance().getOrganizationAddress(), address, false);
				
				if(group_column != null)
				{
					//add the group columns
					srp.addGroupColumn(group_column, ReportUtil.getInstance().getSQLColumnDetails(rsm, group_column), cnt, sum, avg, min, max);
					srp.addPageHeader(rsm, group_column, false);//add page header					
				}
				else
				{
					srp.addPageHeader(rsm, null, true);//add page header
				}

				srp.addDetails(rsm, group_column);

				JasperDesign jd = srp.getDesign();				
				JasperCompileManager.compileReportToFile(jd, jasper_file);
			}

			JRFileVirtualizer virtualizer = new JRFileVirtualizer(50, System.getProperty("user.dir")+File.separator+".."+File.separator+"reports");
			map.put("REPORT_VIRTUALIZER", virtualizer);

 			JasperPrint print = JasperFillManager.fillReport(jasper_file, map, new CustomDataSource(rs));
			virtualizer.setReadOnly(true);
			noOfPagesForQ = print.getPages().size();
 			ReportUtil.getInstance().setUserReportProperties(userId+"_noOfPagesForQ", new Long(noOfPagesForQ));
			if(print == null)
			{
				throw new Exception("Unable to generate html file!!!");
			}

			JRExporter exporter = null;
			Object exporterObject;
			if ("PDF".equals(report_type))
			{
				exporterObject = new JRPdfExporter();
			} else if ("CSV".equals(report_type))
			{
				exporterObject = new JRCsvExporter();
				((JRExporter)exporterObject).setParameter(JRExporterParameter.CHARACTER_ENCODING, "utf8");
			} else if ("XLS".equals(report_type))
			{
				exporterObject = new JExcelApiExporter();
                ((JRExporter)exporterObject).setParameter(JExcelApiExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_ROWS, new Boolean(true));
			} else 
			{
				if(req == null && ("INLINEHTML".equals(report_type) || "HTML".equals(report_type))){
					exporterObject = new JRHtmlExporter();
					((JRExporter)exporterObject).setParameter(JRHtmlExporterParameter.IS_USING_IMAGES_TO_ALIGN, new Boolean(false));
					((JRExporter)exporterObject).setParameter(JRHtmlExporterParameter.IS_WRAP_BREAK_WORD, new Boolean(true));
					String path = System.getProperty("user.dir")+File.separator+".."+File.separator+"custom";
					path +=  File.separator + new File(out_file).getName();
					new File(path).mkdirs();
					((JRExporter)exporterObject).setParameter(JRHtmlExporterParameter.IMAGES_DIR, new File(path));
					((JRExporter)exporterObject).setParameter(JRHtmlExporterParameter.IMAGES_URI, ServiceDeskUtil.getInstance().getScheme()+"://"+(ServiceDeskUtil.getInstance().getSDWebUrl()) + "/custom/"+new File(out_file).getName()+"/");
				}else{
					exporterObject = new JRHtmlExporter();
					((JRExporter)exporterObject).setParameter(JRHtmlExporterParameter.IS_USING_IMAGES_TO_ALIGN, new Boolean(false));
					((JRExporter)exporterObject).setParameter(JRHtmlExporterParameter.IS_WRAP_BREAK_WORD, new Boolean(true));
				}
			}
			((JRExporter)exporterObject).setParameter(JRExporterParameter.OUTPUT_FILE_NAME, out_file);
			((JRExporter)exporterObject).setParameter(JRExporterParameter.JASPER_PRINT, print);
			if(prop.getProperty("EXPORT_ALL_PAGES") == null && req != null && noOfPagesForQ > 0)
			{
	 			((JRExporter)exporterObject).setParameter(JRExporterParameter.PAGE_INDEX, new Integer(0));
			}
			((JRExporter)exporterObject).exportReport();

			if(req != null)
			{
				if(prop.getProperty("EXPORT_ALL_PAGES") == null && !"print_preview".equals(req.getParameter("module")))
				{
					ReportUtil.getInstance().setUserReportProperties(userId+"_out_file", out_file);
					ReportUtil.getInstance().setUserReportProperties(userId+"_previewmap", map);
					ReportUtil.getInstance().writeJasperPrintIntoFile(print, userId);
				}
			}

			rs.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			if(req != null)
				req.setAttribute("error", e.getMessage());
			throw e;
		}
		finally {
			if (conn != null) {
				try {
					if (stmt != null) {
						stmt.close();
					}
					conn.close();
				} catch (Exception e1) {
				}
			}
		}	
		return out_file;
	}

	private int getJoinType(String joinType) throws Exception
	{
		int type = 2;
		if(joinType != null && "LEFT".equals(joinType.trim()))
		{
			type = 1;
		}
		else if(joinType != null && "INNER".equals(joinType.trim()))
		{
			type = 2;
		}
		else
		{
			throw new Exception("Specified join not applicable !!!");
		}
		return type;
	}

	private ArrayList convert2Array(Long[] values)
	{
		ArrayList v = new ArrayList();
		if(values != null)
		{
			int len = values.length;
			v = new ArrayList(len);
			for(int i=0;i<len;i++)
			{
				v.add(values[i]);
			}
		}
		return v;
	}

	private ArrayList getCriteriaColumnIds()
	{
		ArrayList v = new ArrayList();
		CriteriaDetails cd = null;
		ArrayList criteriaDetails = getCriteriaDetails();
		for(int i=0;i<criteriaDetails.size();i++)
		{
			cd = (CriteriaDetails)criteriaDetails.get(i);
			v.add(cd.columnID);
		}
		return v;
	}

	private ArrayList append(ArrayList v, ArrayList it)
	{
		for(int i=0; i<it.size(); i++)
		{
			v.add(it.get(i));
		}
		return v;
	}

	private String[] convert2String(HashMap hm)
	{
		String tmp [] = new String[hm.size()];
		Iterator it = hm.keySet().iterator();
		int i=0;
		while(it.hasNext())
		{
			tmp[i++] = it.next().toString();
		}
		return tmp;
	}
}
