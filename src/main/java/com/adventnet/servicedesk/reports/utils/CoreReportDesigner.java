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

/**
 * Loads report definitions and fills in the designer state for tabular, matrix,
 * summary and chart reports, including the date filter and the per-chart
 * property settings.
 */
public class CoreReportDesigner
{
    private static Logger logger = Logger.getLogger(CoreReportDesigner.class.getName());
	private Long userId = null;
    private ArrayList hrefids = new ArrayList();
    private boolean pageSummary = false;
    private boolean summaryOnly = false;
    private boolean retainDateFormat = false;
    private String rquery = null;
    private int noOfPages = 0;
    private int noOfPagesForQ = 0;

    public CoreReportDesigner()
    {
    }

    public CoreReportDesigner(Long userId)
	{
        this.userId = userId;
	}

    public void setUserID(Long userId)
    {
        this.userId = userId;
    }

    public int getNumberOfPages()
    {
        return this.noOfPages;
    }

    public long getQNumberOfPages()
    {
        long pages = 0;
        // The page count is kept in the per-user report properties under the user id plus
        // "_noOfPagesForQ", so user 42 reads the key "42_noOfPagesForQ". The value must be a Long,
        // and a missing entry gives 0.
        Long pageSize = (Long)ReportUtil.getInstance().getUserReportProperties(userId+"_noOfPagesForQ");
        if(pageSize!=null)
        {
            pages = pageSize.longValue();                
        }
        return pages;
    }

    public void fetchSummaryNarrowData(Long reportId, Locale loc) throws Exception
    {
        HashMap hash = ReportUtil.getInstance().getReportInformation(reportId);
        setModuleID((Long)hash.get("MODULE_ID"));

        String rn = (String) hash.get("REPORT_NAME");
        String rt = (String) hash.get("REPORT_TITLE");

        SDResourceBundle bnd = new SDResourceBundle(loc);
        // If the stored title or name is not a bundle key, or the lookup throws, the raw stored
        // text is kept as the displayed value.
        try { rt = bnd.getString(rt); }catch(Exception ex){}
        try { rn = bnd.getString(rn); }catch(Exception ex){}

        setReportTitle(rt);
        setReportName(rn);

        setReportType("Summary Reports");
        ArrayList dc = getSubReportIDs(reportId);
        int len = dc.size();
        if(len>0)
        {
            // The sub report ids are copied into a Long array in list order. When the list is
            // empty, the display column list is left untouched.
            Long [] tmp = new Long[len];
            for(int i=0; i<len; i++)
            {
                tmp[i] = (Long)dc.get(i);
            }
            setDisplayColumnList(tmp);
        }

        setDateFilterData(reportId, (SummaryReportHandlerForm)null);
    }

    public void fetchNarrowData(Long reportId,Locale loc) throws Exception
    {
        HashMap hash = ReportUtil.getInstance().getReportInformation(reportId);
        long chartId = 0;
        if(hash.get("CHART_ID") != null)
        {
            // CHART_ID is parsed from its string form, so any numeric type stored in the map
            // works. When the column is absent, chartId stays 0, which matches none of the chart
            // branches below.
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

        // Type "2" returns at once, so a QTabular report gets no display columns and no date
        // filter. Types "3" and "4" load only their date filter and also return early, which skips
        // the display columns and all chart settings.
        if("1".equals(reportTypeId))
            setReportType("Tabular Reports");
        else if("2".equals(reportTypeId))
        {
            setReportType("QTabular Reports");
            return;
        }
        else if("3".equals(reportTypeId))
        {
            setReportType("Matrix Reports");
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


        setDisplayColumnList(ReportUtil.getInstance().getDisplayColumnsFrom(reportId));

        if("1".equals(reportTypeId))
        {
            // Chart ids map to property loaders as follows: 1 to 3 and 14 go to pie, 4 to 9 to
            // bar, 10 to line, 11 to time, 12 to area and 13 to step. Any other id, including the
            // default 0, loads no chart properties.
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

        setCriteriaDetails(ReportUtil.getInstance().getCriteriaFrom(userId,reportId,loc));

        setReportType("Summary Reports");

        ArrayList dc = getSubReportIDs(reportId);
        int len = dc.size();
        if(len>0)
        {
            Long [] tmp = new Long[len];
            for(int i=0; i<len; i++)
            {
                // The ids are rebuilt from their string form here, so the list may hold any
                // numeric type. The other loops cast straight to Long instead.
                tmp[i] = new Long(dc.get(i).toString());
            }
            // The same array is set both as the sub report ids and as the display columns.
            setSubReportIds(tmp);
            setDisplayColumnList(tmp);
        }
        setDateFilterData(reportId, (SummaryReportHandlerForm)null);
    }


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

        // The criteria are loaded before the type branch, so every report type gets them,
        // including the QTabular type that returns early.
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

        setDisplayColumnList(ReportUtil.getInstance().getDisplayColumnsFrom(reportId));

        Long groupColumnId = ReportUtil.getInstance().getGroupColumnFrom(reportId);

        if (groupColumnId != null)
        {
            setTabularGroupColumn(groupColumnId);
        }

        // Sorting is read after the display and group columns have been set.
        setReportSortingInformation(reportId);

        if("1".equals(reportTypeId))
        {
            // Column totals and summary details are loaded only for tabular reports. Summary
            // reports skip them.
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

    public void editQReport(Long reportId, Locale loc) throws Exception
    {
        HashMap hash = ReportUtil.getInstance().getReportInformation(reportId);
        // The report's saved query is stored in the per-user properties under the user id plus
        // "_qreport_query" before the form fields are filled.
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

        // IS_PUBLIC is compared by its string form, so both a Boolean true and the text "true"
        // mean public. Any other value means private, and a null value throws.
        if("true".equals(hash.get("IS_PUBLIC").toString()))
        {
            setReportVisibility("public");
        }
        else{
            setReportVisibility("private");
        }
    }

    public void editSummaryReport(Long reportId, Locale loc) throws Exception
    {
        // Per-user report properties are cleared first so that values left from an earlier report
        // are not carried into this edit.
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
            setSubReportIds(tmp);
        }
        setDateFilterData(reportId);
    }

    public void editReport(Long reportId, Locale loc) throws Exception
    {
        ReportUtil.getInstance().clearUserProperties(userId);
        HashMap hash = ReportUtil.getInstance().getReportInformation(reportId);

        // Here REPORTTYPE_ID must be stored as a String and CHART_ID as a Long. Other types throw
        // ClassCastException.
        String reportTypeId = (String) hash.get("REPORTTYPE_ID");
        long chartId=0;
        if(hash.get("CHART_ID")!=null)
        {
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

        // Only types "1", "3" and "4" are branched on here. Any other type id continues into the
        // tabular loading below without a report type being set.
        if("1".equals(reportTypeId))
        {
            setReportType("Tabular Reports");
        }
        else if("3".equals(reportTypeId))
        {
            setReportType("Matrix Reports");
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

        setDisplayColumnList(ReportUtil.getInstance().getDisplayColumnsFrom(reportId));

        Long groupColumnId = ReportUtil.getInstance().getGroupColumnFrom(reportId);

        if (groupColumnId != null)
        {
            setTabularGroupColumn(groupColumnId);
        }
        setReportSortingInformation(reportId);

        setReportColsToTotal(reportId);
        setReportSummaryDetails(reportId);
        // Uses the same chart id ranges as fetchAllData. An id outside them leaves the chart
        // settings unset.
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
     * Only the first date filter row for the report is used. A DATEFILTERTYPE of "predefined"
     * takes TIME_CHOICE, and any other value is treated as "customized" and needs non-null
     * FROM_DATE and TO_DATE. When no row exists, no date filter field is set.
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
     * Reads the date filter in the same way as the two-argument overload. When no row exists, the
     * date filter fields keep whatever values they already had.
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
     * Fills the advanced matrix fields from the first AdvMatrixReportDetails row only.
     * COLUMN_GROUP becomes the matrix date column. When no row exists, nothing is set, including
     * the matrix type.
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
                setMatrixDateColumn((Long) userRow.get("COLUMN_GROUP"));
                setMatrixCountColumn((Long) userRow.get("SUMMARY_COLUMN"));
                setMatrixColumnGroupBy((String) userRow.get("COLUMN_GROUP_BY"));
                setMatrixSummaryType((String) userRow.get("SUMMARY_TYPE"));
                setMatrixReportType("advanced");
            }
        }
    }

    /**
     * Fills the simple matrix fields from the first MatrixReportDetails row only. When no row
     * exists, nothing is set.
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
     * Loads bar chart settings from the first BarChartProperties row for the report. When no row
     * exists, the chart properties are not replaced.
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
                // A LinkedHashMap keeps the keys in insertion order, so chartType always comes
                // first.
                HashMap hash = new LinkedHashMap(5);

                userRow = (Row) it.next();

                hash.put("chartType", new Long(chartId));
                hash.put("barXGroup1",userRow.get("BARXGROUP1"));
                hash.put("barXGroup2", userRow.get("BARXGROUP2"));
                hash.put("barYCountColumn",userRow.get("BARYCOUNTCOULMN"));
                // BARCHARTBY is converted with toString, so a null value in the row throws.
                hash.put("barChartBy", userRow.get("BARCHARTBY").toString());

                setChartProperties(hash);
            }
        }
    }

    /**
     * Loads line chart settings from the first row only. DATEFORMAT must be non-null because it is
     * converted with toString.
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
                hash.put("lineDateFormat", userRow.get("DATEFORMAT").toString());


                setChartProperties(hash);
            }
        }
    }

    /**
     * Loads time chart settings from the first row only. DATEFORMAT must be non-null because it is
     * converted with toString.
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
                hash.put("timeDateFormat", userRow.get("DATEFORMAT").toString());

                setChartProperties(hash);
            }
        }
    }

}
