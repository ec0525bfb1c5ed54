package com.adventnet.servicedesk.reports.utils;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.servicedesk.utils.ResourcesUtil;

import java.io.File;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CoreReportDesigner {
    
    private Long userId = null;
    private boolean summaryOnly = false;

    /**
     * Every property is stored in ReportUtil under userId plus a suffix, so each user has one
     * designer state. If userId is null, the key starts with "null_", and all such instances share
     * the same entries.
     */
    public void setMinColumns(Long minCols[]) throws Exception {
        ReportUtil.getInstance().setUserReportProperties(userId+"_minCols", minCols);        
    }
    
    public Long[] getMinColumns() {
        return (Long[])ReportUtil.getInstance().getUserReportProperties(userId+"_minCols");
    }

    /**
     * False when no chart settings are stored or the stored map is empty.
     */
    public boolean isChartAvailable() {
        HashMap chartProperties = getChartProperties();
        if(chartProperties!=null && chartProperties.size()!=0) {
            return true;
        }
        return false;
    }
    
    public void setChartProperties(HashMap chartProperties) throws Exception {
        ReportUtil.getInstance().setUserReportProperties(userId+"_chartDetails", chartProperties);
    }
    
    public HashMap getChartProperties() {
        return (HashMap)ReportUtil.getInstance().getUserReportProperties(userId+"_chartDetails");
    }
    
    public void setReportVisibility(String visibility) throws Exception {
        ReportUtil.getInstance().setUserReportProperties(userId+"_reportVisibility", visibility);
    }
    
    /**
     * Falls back to "public" when nothing is stored. The default is returned but never written
     * back.
     */
    public String getReportVisibility() {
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
    
    /**
     * Null is stored as an empty string, so getReportDesc returns "" in both cases.
     */
    public void setReportDesc(String reportDesc) throws Exception {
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
    
    /**
     * Unnamed reports are shown as "Untitled". That default is never stored.
     */
    public String getReportName() {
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
     * Sets only the field on this instance. Unlike the other settings, it is not kept in
     * ReportUtil, so other instances for the same user do not see it.
     */
    public void showSummaryDetails(boolean summaryOnly) {
        this.summaryOnly = summaryOnly;
    }

    public void setMatrixReportType(String matrixReportType) throws Exception {
        ReportUtil.getInstance().setUserReportProperties(userId+"_matrixReportType", matrixReportType);
    }
    
    /**
     * Defaults to "simple" when no matrix type has been chosen.
     */
    public String getMatrixReportType() {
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
    
    /**
     * Defaults to "Count" when no summary type is stored.
     */
    public String getSimpleMatrixSummaryType() {
        String simpleMatrixSummaryType = (String)ReportUtil.getInstance().getUserReportProperties(userId+"_simpleMatrixSummaryType");
        if(simpleMatrixSummaryType==null){
            simpleMatrixSummaryType = "Count";
        }
        return simpleMatrixSummaryType;
    }
    
    public void setDateFilterColumn(Long dateFilterColumn) throws Exception {
        ReportUtil.getInstance().setUserReportProperties(userId+"_dateFilterColumn", dateFilterColumn);
    }
    
    public Long getDateFilterColumn() {
        return (Long)ReportUtil.getInstance().getUserReportProperties(userId+"_dateFilterColumn");
    }
    
    public void setDateFilterType(String dateFilterType) throws Exception {
        ReportUtil.getInstance().setUserReportProperties(userId+"_dateFilterType", dateFilterType);
    }
    
    /**
     * Has no default. Callers compare the result with equals on a constant, so null simply means
     * no filter.
     */
    public String getDateFilterType() {
        return (String)ReportUtil.getInstance().getUserReportProperties(userId+"_dateFilterType");
    }

    public void setPreDateFilterType(String preDateFilterType) throws Exception {
        ReportUtil.getInstance().setUserReportProperties(userId+"_preDateFilterType", preDateFilterType);
    }
    
    public String getPreDateFilterType() {
        return (String)ReportUtil.getInstance().getUserReportProperties(userId+"_preDateFilterType");
    }
    
    public void setPreFromDate(String preFromDate) throws Exception {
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
    
    /**
     * Defaults to "Count", the same as the simple matrix summary.
     */
    public String getMatrixSummaryType() {
        String matrixSummaryType = (String)ReportUtil.getInstance().getUserReportProperties(userId+"_matrixSummaryType");
        if(matrixSummaryType==null){
            matrixSummaryType = "Count";
        }
        return matrixSummaryType;
    }
    
    public void setMatrixColumnGroupBy(String matrixColumnGroupBy) throws Exception {
        ReportUtil.getInstance().setUserReportProperties(userId+"_matrixColumnGroupBy", matrixColumnGroupBy);
    }
    
    /**
     * Column grouping defaults to "Year" when nothing is stored.
     */
    public String getMatrixColumnGroupBy() {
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
     * Builds the chart image for the current report and hands it to the caller through request
     * attributes. It returns true only when an image was produced. When it returns false, it has
     * already written and closed a full HTML page on the response, so the caller must not write to
     * the response again.
     */
    public boolean getChart(HttpServletRequest req, HttpServletResponse res) throws Exception {
        String chart_query = (String)ReportUtil.getInstance().getUserReportProperties(userId+"_chart_query");
        
        // A reportId request parameter takes priority over the query stored in this user's
        // properties. The stored query is used only when that parameter is absent.
        if (req.getParameter("reportId") != null) {
            chart_query = getChartQuery(new Long(req.getParameter("reportId")));
        }
            
        Long dateFilterColumn = getDateFilterColumn();
        String preDateFilterType = getPreDateFilterType();
        // Dates in the query are rewritten only when a date filter column is set and the filter
        // kind is exactly "predefined". Custom ranges leave the query unchanged.
        if (dateFilterColumn!=null && "predefined".equals(preDateFilterType)) {
            
            String filter_type = ReportUtil.getInstance().getDateFilterTypeName(getDateFilterType());
            // The display name is turned into a key before the from/to lookup, so "Last Week"
            // becomes "last_week".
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
                // No query is available, either stored or from reportId, so a placeholder page is
                // written instead of a chart.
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

            RelationalAPI relapi = RelationalAPI.getInstance();
            conn = relapi.getConnection();
            stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(chart_query);

            // module_id must be present and numeric, or parseInt throws before any chart work is
            // done.
            int tmp_mid = Integer.parseInt(req.getParameter("module_id"));
            Locale locale = ResourcesUtil.getInstance().getLocale(req);
            HashMap colDetails = getColumnDetails(new Long(tmp_mid), locale);

            Properties prop = new Properties();
            // This needs userId to be set, because toString is called on it directly.
            prop.setProperty("user_id", this.userId.toString());
            
            // The temp folder under the web root is created on first use so that the image file
            // below has somewhere to go.
            if (!new File(req.getRealPath("")+File.separator+"temp").isDirectory()){
                new File(req.getRealPath("")+File.separator+"temp").mkdirs();
            }
            // The file name is "_<userId>_yyyy_MM_dd_HH_mm_ss.png", which only resolves to the
            // second. Two charts for the same user in the same second get the same path.
            prop.setProperty("graph_path", req.getRealPath("")+File.separator+"temp"+File.separator+"_"+this.userId+"_"+new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date())+".png");
            Hashtable graph_dt =  generateChart(rs, colDetails, prop, true, locale);
            
            // A null table from generateChart means no image was made. A non-null table supplies
            // the image name and tooltip HTML for the page that renders them.
            if(graph_dt!=null){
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
            // The exception is rethrown unchanged, and the finally block still runs first.
            throw e;
        } finally {
            // The statement and connection are closed only while the connection is still open.
            if (conn != null && !conn.isClosed()) {
                stmt.close();
                conn.close();
            }
       }
    }
}
