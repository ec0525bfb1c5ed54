package com.adventnet.servicedesk.reports.utils;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.jasperreports.engine.JasperPrint;

public class ReportUtil {

    private static Logger logger = Logger.getLogger(ReportUtil.class.getName());
    private static boolean isSceduleReportRunning = Boolean.FALSE;

    /**
     * Returns true when at least one of the given column ids is among the module's display
     * columns. A null array returns false; an empty array leaves the criteria null, and the lookup
     * then runs with no filter.
     */
    public boolean isDateColumnPresent(String[] dispCols, Long moduleId, Locale locale) throws Exception {
        if (dispCols != null) {
            Criteria cri = null;
            int size = dispCols.length;
            for (int i = 0; i < size; i++) {
                if (cri == null) {
                    // Each id is parsed with new Long, so a non-numeric entry throws
                    // NumberFormatException before any query runs.
                    cri = new Criteria(new Column("ReportColumnDetails", "COLUMN_ID"), new Long(dispCols[i]), 0);
                } else {
                    cri = cri.or(new Column("ReportColumnDetails", "COLUMN_ID"), new Long(dispCols[i]), 0);
                }
            }
            // getAvailableModuleDisplayColumns is not defined in this class.
            DataObject dObj = getAvailableModuleDisplayColumns(moduleId, locale);
            Iterator it = dObj.getRows("ReportColumnDetails", cri);
            if (it.hasNext()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null when the table has no rows for the id, and an empty QueryReport when the table
     * is present but the iterator is empty. Only the first row is read.
     */
    public QueryReport getQueryReportDetails(Long queryId) throws Exception {
        QueryReport qr = null;

        SelectQueryImpl sql = new SelectQueryImpl(new Table("QueryReport"));
        sql.addSelectColumn(new Column("QueryReport", "*"));
        Criteria cri = new Criteria(new Column("QueryReport", "QUERYID"), queryId, 0);
        sql.setCriteria(cri);
        DataObject dObject = DataAccess.get(sql);
        if (dObject.containsTable("QueryReport")) {
            Iterator it = dObject.getRows("QueryReport");
            qr = new QueryReport();
            if (it.hasNext()) {
                Row userRow = (Row) it.next();
                // QUERYID, QUERY, HEADERCOLUMN and TITLE are dereferenced without a null check, so
                // a null value in any of them throws NullPointerException; PARAMCOLUMN and
                // ICON_FILE may be null.
                qr.QUERYID = userRow.get("QUERYID").toString();
                qr.QUERY = userRow.get("QUERY").toString();
                if (userRow.get("PARAMCOLUMN") != null) {
                    qr.PARAMCOLUMN = userRow.get("PARAMCOLUMN").toString(); // No I18N
                }
                if (userRow.get("ICON_FILE") != null) {
                    qr.ICON_FILE = userRow.get("ICON_FILE").toString(); // No I18N
                }
                qr.HEADERCOLUMN = userRow.get("HEADERCOLUMN").toString();
                qr.TITLE = userRow.get("TITLE").toString();
            }
        }
        return qr;
    }

    /**
     * Returns one SubQueryReport per matching row; the list is empty, never null, when there are
     * none. MAP2, GROUPBY and ORDERBY are optional; the other fields must be non-null.
     */
    public ArrayList getSubQueryReportDetails(Long queryId) throws Exception {
        ArrayList data = new ArrayList();
        SelectQueryImpl sql = new SelectQueryImpl(new Table("SubQueryReport"));
        sql.addSelectColumn(new Column("SubQueryReport", "*"));
        Criteria cri = new Criteria(new Column("SubQueryReport", "QUERYID"), queryId, 0);
        sql.setCriteria(cri);
        DataObject dObject = DataAccess.get(sql);
        if (dObject.containsTable("SubQueryReport")) {
            SubQueryReport qr = null;
            Iterator it = dObject.getRows("SubQueryReport");
            while (it.hasNext()) {
                qr = new SubQueryReport();
                Row userRow = (Row) it.next();
                qr.SUBQUERYID = userRow.get("SUBQUERYID").toString();
                qr.QUERYID = userRow.get("QUERYID").toString();
                qr.QUERY = userRow.get("QUERY").toString();
                if (userRow.get("MAP2") != null) {
                    qr.MAP2 = userRow.get("MAP2").toString();
                }
                qr.TITLE = userRow.get("TITLE").toString();
                if (userRow.get("GROUPBY") != null) {
                    qr.GROUPBY = userRow.get("GROUPBY").toString(); //No I18N
                }
                if (userRow.get("ORDERBY") != null) {
                    qr.ORDERBY = userRow.get("ORDERBY").toString(); //No I18N
                }
                data.add(qr);
            }
        }
        return data;
    }

    /*
     This is to get the column name.
     */
    public String getColumnName(Long columnId, boolean mainReportColumnOnly) throws Exception {
        String column_name = null;
        SelectQueryImpl sql = new SelectQueryImpl(new Table("QueryFilterColumn"));
        Column column = new Column("QueryFilterColumn", "COLUMN_ID");
        Criteria cri = new Criteria(column, columnId, 0);
        if (mainReportColumnOnly) {
            cri = cri.and(new Column("QueryFilterColumn", "QUERYID"), null, 1);
        } else {
            cri = cri.and(new Column("QueryFilterColumn", "SUBQUERYID"), null, 1);
        }
        sql.setCriteria(cri);
        sql.addSelectColumn(new Column("QueryFilterColumn", "COLUMN_ID"));
        sql.addSelectColumn(new Column("QueryFilterColumn", "NAME"));
        DataObject dObject = DataAccess.get(sql);
        if (dObject.containsTable("QueryFilterColumn")) {
            Row userRow = null;
            Iterator it = dObject.getRows("QueryFilterColumn");
            if (it.hasNext()) {
                userRow = (Row) it.next();
                column_name = (String) userRow.get("NAME");
            }
        }
        return column_name;
    }

    /*
     This is used to get the selected view.
     */
    public String getUserSelectedView(HttpServletRequest req, Long userId) throws Exception {
        String cookieValue = null; // No I18N
        Cookie[] cookie = req.getCookies();
        if (cookie != null) {
            int size = cookie.length;
            for (int i = 0; i < size; i++) {
                if (("uselectedView_" + userId).equals(cookie[i].getName())) { // No I18N
                    cookieValue = cookie[i].getValue();
                    req.setAttribute("filterView", cookieValue); // No I18N
                }
            }
        }
        return cookieValue;
    }

    /**
     * Sets a static flag, so the status is shared by every ReportUtil instance in the JVM. The
     * flag is neither volatile nor synchronized.
     */
    public void setScheduleReportRunningStatus(boolean isSceduleReportRunning) {
        ReportUtil.isSceduleReportRunning = isSceduleReportRunning;
    }

    public boolean getScheduleReportRunningStatus() {
        return ReportUtil.isSceduleReportRunning;
    }

    /**
     * Gets the available list of sub reports for linkage. Output will be a HashMap
     * of subreport id to report title.
     */
    public HashMap getSubReportDetails(Long[] subreportIds, Locale loc) throws Exception {
        HashMap hash = new LinkedHashMap();
        SelectQueryImpl sql = new SelectQueryImpl(new Table("SubReportMapping"));
        sql.addSelectColumn(new Column("SubReportMapping", "REPORT_ID"));
        sql.addSelectColumn(new Column("SubReportMapping", "SUBREPORT_ID"));
        sql.addSelectColumn(new Column("SubReportMapping", "REPORT_TITLE"));
        Column subreportIdColumn = new Column("SubReportMapping", "SUBREPORT_ID");
        Criteria cri = new Criteria(subreportIdColumn, subreportIds, 8);
        sql.setCriteria(cri);
        DataObject dObject = DataAccess.get(sql);
        if (dObject.containsTable("SubReportMapping")) {
            Row userRow = null;
            // The bundle is built but not kept, so titles are returned untranslated.
            new SDResourceBundle(loc);
            Iterator it = dObject.getRows("SubReportMapping");
            String disp_name = null;
            while (it.hasNext()) {
                userRow = (Row) it.next();
                disp_name = (String) userRow.get("REPORT_TITLE");
                hash.put(userRow.get("SUBREPORT_ID"), disp_name);
            }
        }
        return hash;
    }

    /**
     * Selects columns by id and, when filters are given, only those whose RDTDefinition TYPE_NAME
     * is one of the filters. DISPLAY_NAME is replaced in the returned DataObject by its localized
     * form where a translation exists.
     */
    public DataObject getColumnDetails(Long[] columnIds, String[] filters, Locale locale) throws Exception {
        SelectQueryImpl sql = new SelectQueryImpl(new Table("ReportColumnDetails"));
        sql.addSelectColumn(new Column("ReportColumnDetails", "COLUMN_ID"));
        sql.addSelectColumn(new Column("ReportColumnDetails", "DISPLAY_NAME"));
        Column columnIdColumn = new Column("ReportColumnDetails", "COLUMN_ID");
        Criteria cri = new Criteria(columnIdColumn, columnIds, 8);
        if (filters != null) {
            String[] dataTypeBase = {"DATA_TYPE"};
            String[] typeIdRef = {"TYPE_ID"};
            Join rdtJoin = new Join("ReportColumnDetails", "RDTDefinition", dataTypeBase, typeIdRef, 2);
            sql.addJoin(rdtJoin);

            Column typeNameColumn = new Column("RDTDefinition", "TYPE_NAME");
            cri = cri.and(typeNameColumn, filters, 8);
            sql.addSelectColumn(new Column("RDTDefinition", "*"));
        }
        sql.setCriteria(cri);
        DataObject dObject = DataAccess.get(sql);
        if (dObject.containsTable("ReportColumnDetails")) {
            Iterator it = dObject.getRows("ReportColumnDetails");
            String colId = null;
            String disp_name = null;
            Row userRow = null;
            SDResourceBundle bnd = new SDResourceBundle(locale);
            while (it.hasNext()) {
                userRow = (Row) it.next();
                colId = userRow.get("COLUMN_ID").toString();
                disp_name = userRow.get("DISPLAY_NAME").toString();
                try {
                    disp_name = bnd.getString(disp_name);
                } catch (Exception e) {
                    // keep the untranslated display name
                }
                userRow.set("DISPLAY_NAME", disp_name); // No I18N
            }
        }
        return dObject;
    }

    /*
     This method is used to get the summary column fields.
     Output will be stored in s key , value pair as HashMap
     */
    public HashMap getSummaryColumnDetails(Long moduleId, ArrayList columnIds, Locale locale) throws Exception {
        Object[] columnIdArray = columnIds == null ? null : columnIds.toArray();
        HashMap hash = new LinkedHashMap();
        SelectQueryImpl sql = new SelectQueryImpl(new Table("Report_Modules"));
        sql.addSelectColumn(new Column("Report_Modules", "*"));
        Column moduleIdColumn = new Column("Report_Modules", "MODULE_ID");
        Criteria cri = new Criteria(moduleIdColumn, moduleId, 0);
        sql.setCriteria(cri);
        DataObject dObject = DataAccess.get(sql);
        String parent_id = null;
        Row userRow = null;
        if (dObject.containsTable("Report_Modules")) {
            Iterator it = dObject.getRows("Report_Modules");
            if (it.hasNext()) {
                userRow = (Row) it.next();
                Long tmp_id = (Long) userRow.get("PARENT_ID");
                if (tmp_id != null) {
                    parent_id = tmp_id.toString();
                }
            }
        }
        sql = new SelectQueryImpl(new Table("ReportSubModules"));
        String[] submoduleBase = {"SUBMODULE_ID"};
        String[] submoduleRef = {"SUBMODULE_ID"};
        Join submoduleJoin = new Join("ReportSubModules", "ReportColumnDetails", submoduleBase, submoduleRef, 2);
        sql.addJoin(submoduleJoin);

        String[] dataTypeBase = {"DATA_TYPE"};
        String[] typeIdRef = {"TYPE_ID"};
        Join rdtJoin = new Join("ReportColumnDetails", "RDTDefinition", dataTypeBase, typeIdRef, 2);
        sql.addJoin(rdtJoin);

        sql.addSelectColumn(new Column("ReportColumnDetails", "*"));
        sql.addSelectColumn(new Column("RDTDefinition", "*"));

        Column submoduleModuleColumn = new Column("ReportSubModules", "MODULE_ID");
        cri = new Criteria(submoduleModuleColumn, moduleId, 0);
        if (parent_id != null) {
            // The OR is applied before the AND with the column filter, which groups the criteria
            // as (module OR parent) AND ids.
            cri = cri.or(new Criteria(submoduleModuleColumn, parent_id, 0));
        }
        if (columnIdArray != null) {
            Column columnIdColumn = new Column("ReportColumnDetails", "COLUMN_ID");
            cri = cri.and(columnIdColumn, columnIdArray, 8);
        }

        sql.setCriteria(cri);
        dObject = DataAccess.get(sql);
        if (dObject.containsTable("ReportColumnDetails")) {
            Iterator it = dObject.getRows("ReportColumnDetails");
            ColumnData cd = null;
            Column dataTypeColumn = null;
            String dataType = null;
            Criteria typeCriteria = null;
            SDResourceBundle bnd = new SDResourceBundle(locale);
            Iterator rdtRows = null;
            Row rdtRow = null;
            while (it.hasNext()) {
                userRow = (Row) it.next();
                cd = new ColumnData();
                cd.COLUMN_ID = userRow.get("COLUMN_ID").toString(); //No I18N
                cd.SMID = userRow.get("SUBMODULE_ID").toString(); //No I18N
                cd.COLUMN_NAME = userRow.get("COLUMN_NAME").toString(); //No I18N
                cd.DISPLAY_NAME = userRow.get("DISPLAY_NAME").toString(); //No I18N
                try {
                    cd.DISPLAY_NAME = bnd.getString(cd.DISPLAY_NAME);
                } catch (Exception e) {
                    // keep the untranslated display name
                }
                cd.DISPLAY_STATUS = userRow.get("DISPLAY_STATUS").toString(); //No I18N
                cd.MAP2SUBMODULE = userRow.get("MAP2SUBMODULE").toString(); //No I18N
                dataType = userRow.get("DATA_TYPE").toString(); //No I18N
                dataTypeColumn = new Column("ReportColumnDetails", "DATA_TYPE"); //No I18N
                typeCriteria = new Criteria(dataTypeColumn, dataType, 0);
                // The matching type row is found in the same joined DataObject; columns without an
                // RDTDefinition row are left out of the result.
                rdtRows = dObject.getRows("RDTDefinition", typeCriteria);
                if (rdtRows.hasNext()) {
                    rdtRow = (Row) rdtRows.next();
                    cd.DATA_TYPE = rdtRow.get("TYPE_NAME").toString(); //No I18N
                    hash.put(new Long(cd.COLUMN_ID), cd);
                }
            }
        }
        return hash;
    }

    /**
     * Builds the report properties for the logged-in user: user_id, reportId when report_id is
     * present and not the literal "null", plus HTML output and PNG graph paths under the web root.
     */
    public Properties getProperties(HttpServletRequest req, boolean dontdelete) throws Exception {
        Properties prop = new Properties();
        String userId = ServiceDeskUtil.getInstance().getLoggedInUserID(req).toString();
        prop.setProperty("user_id", userId);
        if (req.getParameter("report_id") != null && !"null".equals(req.getParameter("report_id"))) {
            prop.setProperty("reportId", req.getParameter("report_id"));
        }
        // Files are cleaned before the new name is built, so this user's earlier outputs are gone
        // before the next one is written; with dontdelete the old files stay.
        if (!dontdelete) {
            deleteTempFiles(new File(req.getRealPath("")), userId);
        }
        // Output names take the form "_<userId>_yyyy_MM_dd_HH_mm_ss", for example
        // "_42_2024_01_31_09_05_07", so two requests by the same user within one second produce
        // the same paths.
        String dyna_file = (req.getRealPath("")) + File.separator + "_" + userId + "_" + (new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date())); //No I18N
        String reportFile = dyna_file + ".html"; //No I18N
        logger.log(Level.FINE, "reportFile = " + reportFile); //No I18N
        prop.setProperty("report_file", reportFile);
        prop.setProperty("report_type", "HTML");
        prop.setProperty("graph_path", dyna_file + ".png");

        // getInstance and isOrgLogoEnabled are not defined in this class. The logo path is
        // resolved relative to the working directory.
        if (getInstance().isOrgLogoEnabled()) {
            prop.setProperty("logo", (System.getProperty("user.dir")) + File.separator + ".." + File.separator + "custom" + File.separator + "customimages" + File.separator + "CompanyLogo.gif"); //No I18N
        }
        return prop;
    }

    /**
     * Deletes every entry in the directory whose name contains "_" plus the user id. This is a
     * substring test, so user 4 also matches "_42_..." files of user 42.
     */
    private void deleteTempFiles(File file, String userId) {
        // listFiles returns null when the path is not a readable directory; in that case nothing
        // is deleted.
        File tmp[] = file.listFiles();
        if (tmp != null) {
            int len = tmp.length;
            for (int i = 0; i < len; i++) {
                if (tmp[i].getName().indexOf("_" + userId) >= 0) {
                    if (tmp[i].isFile()) {
                        tmp[i].delete();
                    } else { // directory deletion
                        File list[] = tmp[i].listFiles();
                        if (list != null && list.length > 0) {
                            for (int j = 0; j < list.length; j++) {
                                list[j].delete();
                            }
                        }
                        tmp[i].delete();
                    }
                }
            }
        }
    }

    /**
     * Maps a report type label to its id: Tabular 1, QTabular 2, Summary 5. Any other label counts
     * as a matrix report: 3 when matrixReportType is "simple", otherwise 4.
     */
    public Integer getReportTypeId(String reportType, String matrixReportType) {
        int reportTypeId = -1;
        if ("Tabular Reports".equals(reportType)) {
            reportTypeId = 1;
        } else if ("Summary Reports".equals(reportType)) {
            reportTypeId = 5;
        } else if ("QTabular Reports".equals(reportType)) {
            reportTypeId = 2;
        } else if ("simple".equals(matrixReportType)) {
            reportTypeId = 3;
        } else {
            reportTypeId = 4;
        }
        return new Integer(reportTypeId);
    }

    /**
     * Writes the stack trace as the response body with status 201. With showErrorWindow it is
     * wrapped in an HTML page, and the trace is escaped so markup characters in exception text are
     * not rendered as HTML.
     */
    public void showErrorMessage(HttpServletResponse res, Exception e, boolean showErrorWindow) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        PrintStream print = new PrintStream(bytes);
        e.printStackTrace(print);
        String msg = bytes.toString();
        if (showErrorWindow) {
            msg = "<html><body>"
                    + "<table style=\"border-width : 1px"
                    + "; border-spacing:2px"
                    + ";border-style:outset"
                    + ";border-color:red"
                    + ";border-collapse=collapse"
                    + ";background-color:#FAF0E6"
                    + "; padding:2px;\" "
                    + "width=\"100%\" "
                    + "border=\"1px\">"
                    + "<tr width=\"100%\">"
                    + "<td width=\"20%\">Message</td>" //No I18N
                    + "<td>"
                    + "Dear user,"
                    + "<br><ol>Unable to generate the report, So please contact servicedesk support for further assistance to resolve the issue and forward this mail and support file(s) to <font color=\"#0000FF\">"
                    + "support@vendor-support.example"
                    + "<br></font></ol>"
                    + "</td></tr>"
                    + " <tr width=\"100%\">"
                    + "<td>Error Trace</td>" //No I18N
                    + "<td>"
                    + "<ol>" + escapeHtml(bytes.toString()) + "</ol></td></tr>"
                    + " <tr width=\"100%\">"
                    + "<td>Trouble shooting tips</td>" //No I18N
                    + "<td>"
                    + "<ul>"
                    + "<li><b>Error Trace constaining 'Image Failed to load'</b></li>"
                    + "<br>Unsupported company logo image [BMP Format] present under Admin tab<br> "
                    + "<b><font color=\"#0000FF\">"
                    + "Select the Admin->Organaization Details uncheck the company logo and remove the 'reports' folder <br>"
                    + "presented under ServiceDesk Home [ eg : C:\\Acme\\ME\\ServiceDesk]<br>"
                    + "<br>[OR]<br><br>"
                    + "Please import the valid logo image [ File format should be &lt;GIF | JPEG&gt;&nbsp;]</font></b>"
                    + "<br><br>"
                    + "</ul></td></tr></table></body></html>";
        }
        res.setStatus(201);
        PrintWriter pout = res.getWriter();
        pout.print(msg);
        // Closing the writer commits the response, so nothing can be written to it afterwards.
        pout.close();
    }

    public void showErrorMessage(HttpServletResponse res, Exception e) throws Exception {
        showErrorMessage(res, e, true);
    }

    /**
     * Escapes the five HTML-significant characters; the text must not be null.
     */
    private static String escapeHtml(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Serialise JasperPrint object to a file
     */
    public void writeJasperPrintIntoFile(JasperPrint print, Long userId) throws Exception {
        String jprint_file_path = null;
        String jmap_file_path = null;
        FileOutputStream jprint_file = null;
        ObjectOutputStream jprint_os = null;
        try {
            jprint_file_path = (System.getProperty("user.dir")) + File.separator + ".." + File.separator + "reports" + File.separator + userId + File.separator + userId + ".jrprint";
            jprint_file = new FileOutputStream(jprint_file_path);
            jprint_os = new ObjectOutputStream(jprint_file);
            jprint_os.writeObject(print);
            jprint_os.close();
            System.out.println("[ SDP Report ] JPRINT Written into the file ... " + print);
        } catch (Exception e) {
            System.out.println("[ SDP Report ]  Error writing jprint into file ");
            e.printStackTrace();
        } finally {
            // Closing the file stream before the object stream means that, if the write failed,
            // buffered object data is never flushed to the file.
            if (jprint_file != null) {
                jprint_file.close();
            }
            if (jprint_os != null) {
                jprint_os.close();
            }
        }
    }

    /**
     * Returns null when the file is missing or cannot be deserialized; read errors are printed,
     * not thrown.
     */
    public JasperPrint restoreJasperPrintObjectFromFile(Long userId) throws Exception {
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        String fileName = (System.getProperty("user.dir")) + File.separator + ".." + File.separator + "reports" + File.separator + userId + File.separator + userId + ".jrprint";
        System.err.println("[ SDP Report ] gootta file " + fileName);
        JasperPrint print = null;
        if (new File(fileName).exists()) {
            try {
                fis = new FileInputStream(fileName);
                ois = new ObjectInputStream(fis);
                print = (JasperPrint) ois.readObject();
            } catch (Exception e) {
                System.out.println("Error reading file ");
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    fis.close();
                }
                if (ois != null) {
                    ois.close();
                }
            }
        }
        return print;
    }

    /**
     * Renames temp.jasper to <REPORTID>.jasper using the first CustomReport_Details row. renameTo
     * returns false on failure, for example when the target already exists, and then the following
     * delete removes the temporary file anyway.
     */
    public void renameJasper(DataObject dObj, Long userId) throws Exception {
        String jasper_home = (System.getProperty("user.dir")) + File.separator + ".." + File.separator + "reports";
        String jasper_file_old = jasper_home + File.separator + userId + File.separator + "temp.jasper";
        String jasper_file_new = jasper_home + File.separator + userId + File.separator;

        if (new File(jasper_file_old).exists() && dObj.containsTable("CustomReport_Details")) {
            Row row = null;
            Iterator it = dObj.getRows("CustomReport_Details");
            Long reportId = null;
            if (it.hasNext()) {
                row = (Row) it.next();
                reportId = (Long) row.get("REPORTID");
                new File(jasper_file_old).renameTo(new File(jasper_file_new + reportId + ".jasper"));
                new File(jasper_file_old).delete();
            }
        }
    }
}
