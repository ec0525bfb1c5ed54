package com.adventnet.servicedesk.reports.utils;

import com.adventnet.customview.CustomViewManager;
import com.adventnet.customview.CustomViewRequest;
import com.adventnet.customview.ViewData;
import com.adventnet.db.api.RelationalAPI;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.GroupByClause;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.Range;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.model.table.CVTableModel;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import java.io.File;
import java.sql.Connection;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.servlet.http.HttpServletRequest;

public class ReportUtil {

    private static Logger logger = Logger.getLogger(ReportUtil.class.getName());

    public HashMap getColumnTableDetails(Object[] colIds, Locale locale) throws Exception {
        // LinkedHashMap keeps entries in the order the rows are visited: sub-module by sub-module,
        // then column by column, not in the order of colIds.
        HashMap v = new LinkedHashMap();
        SelectQueryImpl sql = new SelectQueryImpl(new Table("ReportSubModules"));
        String[] bs2 = {"SUBMODULE_ID"};
        String[] rf2 = {"SUBMODULE_ID"};
        Join join2 = new Join("ReportSubModules", "ReportColumnDetails", bs2, rf2, 2);
        sql.addJoin(join2);

        String[] bs3 = {"DATA_TYPE"};
        String[] rf3 = {"TYPE_ID"};
        Join join3 = new Join("ReportColumnDetails", "RDTDefinition", bs3, rf3, 2);
        sql.addJoin(join3);

        sql.addSelectColumn(new Column("ReportColumnDetails", "*"));
        sql.addSelectColumn(new Column("ReportSubModules", "*"));
        sql.addSelectColumn(new Column("RDTDefinition", "*"));

        Column column = new Column("ReportColumnDetails", "COLUMN_ID");
        // Builds a single query that matches every requested column id, so the per-row lookups
        // below read the fetched DataObject in memory rather than querying again.
        Criteria cri = new Criteria(column, colIds, 8);
        sql.setCriteria(cri);
        DataObject dObject = DataAccess.get(sql);
        // When nothing matches, the DataObject lacks this table and an empty map is returned.
        if (dObject.containsTable("ReportSubModules")) {
            Iterator it = dObject.getRows("ReportSubModules");
            String smid = null;
            String tbl_name = null;
            String tbl_alias = null;
            Criteria c = null;
            Column col = null;
            TableColumn tc = null;
            Long colId = null;
            SDResourceBundle bnd = new SDResourceBundle(locale);
            while (it.hasNext()) {
                Row userRow = (Row) it.next();
                smid = userRow.get("SUBMODULE_ID").toString();
                tbl_name = userRow.get("TABLE_NAME").toString();
                tbl_alias = userRow.get("TABLE_ALIAS").toString();
                col = new Column("ReportColumnDetails", "SUBMODULE_ID");
                c = new Criteria(col, smid, 0);
                // Filters the already-fetched column rows down to those of the current sub-module.
                Iterator it1 = dObject.getRows("ReportColumnDetails", c);
                while (it1.hasNext()) {
                    Row userRow1 = (Row) it1.next();
                    tc = new TableColumn();
                    colId = (Long) userRow1.get("COLUMN_ID");
                    tc.tableName = tbl_name;
                    tc.tableAlias = tbl_alias;
                    tc.columnName = userRow1.get("COLUMN_NAME").toString();
                    tc.displayName = userRow1.get("DISPLAY_NAME").toString();
                    if (userRow1.get( "COLUMN_ALIAS" ) != null) {
                        tc.columnAlias = userRow1.get("COLUMN_ALIAS").toString();
                    }else{
                        tc.columnAlias = tc.columnName;
                    }
                    // A display name with no bundle entry is kept, with double quotes and dollar
                    // signs stripped.
                    try {
                        tc.displayName = bnd.getString(tc.displayName);
                    } catch (Exception e) {
                        tc.displayName = tc.displayName.replaceAll("\"", "");
                        tc.displayName = tc.displayName.replaceAll("\\$", "");

                    }
                    col = new Column("RDTDefinition", "TYPE_ID");
                    c = new Criteria(col, userRow1.get("DATA_TYPE"), 0);

                    Iterator it2 = dObject.getRows("RDTDefinition", c);
                    // If no RDTDefinition row matches, dataType stays at whatever TableColumn sets
                    // by default.
                    if (it2.hasNext()) {
                        Row userRow2 = (Row) it2.next();
                        tc.dataType = userRow2.get("TYPE_NAME").toString();
                    }

                    // Column ids are unique keys, so each id yields one entry.
                    v.put(colId, tc);
                }
            }
        }

        return v;
    }

    public Hashtable getColumnDetails(Long columnId) throws Exception {
        Hashtable hash = new Hashtable(2);
        SelectQueryImpl sql = new SelectQueryImpl(new Table("ReportColumnDetails"));
        sql.addSelectColumn(new Column("ReportColumnDetails", "*"));
        sql.addSelectColumn(new Column("RDTDefinition", "*"));
        String[] bs = {"DATA_TYPE"};
        String[] rf = {"TYPE_ID"};

        Join join1 = new Join("ReportColumnDetails", "RDTDefinition", bs, rf, 2);
        sql.addJoin(join1);
        Criteria cri = new Criteria(new Column("ReportColumnDetails", "COLUMN_ID"), columnId, 0);
        sql.setCriteria(cri);
        DataObject dObject = DataAccess.get(sql);
        // Both tables must be present; otherwise the returned table is empty rather than partly
        // filled.
        if (dObject.containsTable("ReportColumnDetails") && dObject.containsTable("RDTDefinition")) {
            hash.put("DISPLAY_NAME", dObject.getFirstValue("ReportColumnDetails", "DISPLAY_NAME"));
            hash.put("DATA_TYPE", dObject.getFirstValue("RDTDefinition", "TYPE_NAME"));
        }

        return hash;

    }

    /**
     * ownerId is not used; filters are selected only by reportId.
     */
    public ArrayList getCriteriaFrom(Long ownerId, Long reportId, Locale loc) throws Exception {
        ArrayList v = new ArrayList();

        SelectQueryImpl sql = new SelectQueryImpl(new Table("CustomReportFilterColumns"));
        String[] bs = {"CRITERIA_ID"};
        String[] rf = {"CRITERIA_ID"};
        Join join1 = new Join("CustomReportFilterColumns", "ReportCriteria", bs, rf, 2);
        sql.addJoin(join1);

        String[] bs1 = {"COLUMN_ID"};
        String[] rf1 = {"COLUMN_ID"};
        Join join2 = new Join("CustomReportFilterColumns", "ReportColumnDetails", bs1, rf1, 2);
        sql.addJoin(join2);

        Column column1 = new Column("CustomReportFilterColumns", "REPORTID");
        Criteria cri = new Criteria(column1, reportId, 0);
        sql.setCriteria(cri);

        sql.addSelectColumn(new Column("CustomReportFilterColumns", "FILTERID"));
        sql.addSelectColumn(new Column("CustomReportFilterColumns", "REPORTID"));
        sql.addSelectColumn(new Column("CustomReportFilterColumns", "MATCH_TYPE"));
        sql.addSelectColumn(new Column("CustomReportFilterColumns", "VALUE"));
        sql.addSelectColumn(new Column("CustomReportFilterColumns", "COLUMN_ID"));
        sql.addSelectColumn(new Column("CustomReportFilterColumns", "CRITERIA_ID"));
        sql.addSelectColumn(new Column("ReportColumnDetails", "COLUMN_ID"));
        sql.addSelectColumn(new Column("ReportColumnDetails", "DISPLAY_NAME"));
        sql.addSelectColumn(new Column("ReportColumnDetails", "DATA_TYPE"));
        sql.addSelectColumn(new Column("ReportCriteria", "CRITERIA_ID"));
        sql.addSelectColumn(new Column("ReportCriteria", "CRITERIA_NAME"));

        DataObject dObject = DataAccess.get(sql);
        if (dObject.containsTable("CustomReportFilterColumns")) {
            SDResourceBundle bnd = new SDResourceBundle(loc);
            Iterator it = dObject.getRows("CustomReportFilterColumns");
            CriteriaDetails cd = null;
            String colId = null;
            Long criId = null;
            Column col = null;
            Criteria c = null;
            String columnName = null;
            String criteriaName = null;
            while (it.hasNext()) {
                Row userRow = (Row) it.next();
                cd = new CriteriaDetails();
                colId = userRow.get("COLUMN_ID").toString();
                criId = (Long) userRow.get("CRITERIA_ID");
                cd.matchType = userRow.get("MATCH_TYPE").toString();
                // Criteria ids 20 through 25 hold dates stored as epoch milliseconds, shown as
                // yyyy-MM-dd in the JVM default time zone, e.g. 0 gives 1970-01-01 in UTC. A VALUE
                // that is not a long throws NumberFormatException out of this method.
                if((criId >= 20) && (criId <= 25)){ // Date fields value is stored as long values
                    cd.value = new SimpleDateFormat("yyyy-MM-dd").format(new Date(new Long(userRow.get("VALUE").toString())));
                } else {
                    cd.value = userRow.get("VALUE").toString();
                    col = new Column("ReportColumnDetails", "COLUMN_ID");
                    c = new Criteria(col, colId, 0);
                    Iterator it1 = dObject.getRows("ReportColumnDetails", c);
                    if (it1.hasNext()) {
                        Row userRow1 = (Row) it1.next();
                        Long dataType = (Long) userRow1.get("DATA_TYPE");
                        // Auto-unboxing here throws NullPointerException if DATA_TYPE is null.
                        if (dataType == 7) {
                            cd.value = convertToTimeFormat(cd.value);
                        } else if (dataType == 9) {
                            cd.value = convertBytesToMB(cd.value);
                        }
                    }
                }
                cd.columnID = (Long) userRow.get("COLUMN_ID");
                cd.criteriaID = userRow.get("CRITERIA_ID").toString();

                // The same ReportColumnDetails row is looked up again, whether or not the value
                // branch above already read it.
                col = new Column("ReportColumnDetails", "COLUMN_ID");
                c = new Criteria(col, colId, 0);
                Iterator it1 = dObject.getRows("ReportColumnDetails", c);
                if (it1.hasNext()) {
                    Row userRow1 = (Row) it1.next();
                    columnName = userRow1.get("DISPLAY_NAME").toString();
                    try {
                        cd.columnName = bnd.getString(columnName);
                    } catch (Exception e) {
                        cd.columnName = columnName;
                    }
                }
                col = new Column("ReportCriteria", "CRITERIA_ID");
                c = new Criteria(col, criId, 0);
                Iterator it2 = dObject.getRows("ReportCriteria", c);
                if (it2.hasNext()) {
                    Row userRow1 = (Row) it2.next();
                    criteriaName = userRow1.get("CRITERIA_NAME").toString();
                    try {
                        cd.criteriaName = bnd.getString(criteriaName);
                    } catch (Exception e) {
                        cd.criteriaName = criteriaName;
                    }
                }
                v.add(cd);
            }
        }

        return v;
    }

    /**
     * Null maps to the string "-1", a marker value distinct from any id passed through toString.
     */
    public static String replaceNullValue (Object str) {
        if (str == null) {
            return "-1";
        }

        return str.toString();
    }

    /**
     * Picks the largest unit below which the value stays whole; below GB the division truncates,
     * e.g. 1536 gives "1 KB" and 5,000,000 gives "4 MB". Zero and negative values give "0 b".
     */
    public static String convert(long data) {
        String cdata = "0 b";
        if (data > 0) {
            if (data < 1024) {
                cdata = data + " b";
            } else if (data >= 1024 && data < 1024 * 1024) {
                cdata = data / 1024 + " KB";
            } else if (data >= 1024 * 1024 && data < 1024 * 1024 * 1024) {
                cdata = data / (1024 * 1024) + " MB";
            } else {
                // From 1 GB upward the value is shown with two decimals, e.g. 1610612736 gives
                // 1.50 GB.
                cdata = DoubleFormat.format(new Double((double) data / (1024 * 1024 * 1024)), 2, 2) + " GB";
            }
        }
        return cdata;
    }

    public DataObject getSettingsColumnSize () throws Exception {
        SelectQueryImpl sql = new SelectQueryImpl(new Table("CustomReportSettings"));
        sql.addSelectColumn(new Column("CustomReportSettings", "*"));
        return DataAccess.get(sql);
    }

    public static boolean isOutgoingMailConfigured() throws Exception{
        DataObject outgoingMailDO = null;
        Criteria crit = null;
        // A null criteria fetches every OutgoingMailServer row, so any row at all counts as
        // configured.
        outgoingMailDO = DataAccess.get("OutgoingMailServer",crit);
        if (outgoingMailDO.isEmpty()) {
            return false;
        }
        return true;
    }

    public static void addSuccessMessage(HttpServletRequest request, String message) {
        try {
            // If the bundle lookup fails, the message is stored without the prefix.
            message = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.success")+message;
        }
        catch( Exception e ){ e.printStackTrace(); }
        request.setAttribute("operation_success", message);
    }

    public static String updateColumnSize(String size, String column) throws Exception {
        Connection conn = null;
        Statement stmt = null;
        try {
            // Both values are concatenated into the statement, so only a plain column name and a number are accepted
            if (column == null || !column.matches("[A-Za-z_][A-Za-z0-9_]*")
                    || size == null || !size.trim().matches("-?\\d+(\\.\\d+)?")) {
                return size;
            }
            RelationalAPI relapi = RelationalAPI.getInstance();
            conn = relapi.getConnection();
            stmt = conn.createStatement();
            // Both values are concatenated into the SQL text, which is why the pattern checks
            // above must stay; the statement has no WHERE clause, so every CustomReportSettings
            // row receives the new value.
            stmt.executeUpdate( "update CustomReportSettings SET "+column+" = "+size );
        } catch ( Exception e ) {
            e.printStackTrace();
            // Any failure is swallowed after printing the stack trace and the input size is
            // returned, exactly as on success.
            return size;
        } finally {
            // The statement is only closed while the connection is still open; if the connection
            // was already closed, neither is touched.
            if ( conn != null && !conn.isClosed() ) {
                if ( stmt != null ) {
                    stmt.close();
                }
                conn.close();
            }
        }
        return size;
    }

    /**
     * Deletes depth first, because a directory can only be removed once it is empty. The walk
     * stops at the first child that cannot be deleted, leaving what is left in place.
     */
    public boolean clearReportCache(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            // dir.list() can return null, for example on an I/O error, and the loop would then
            // throw NullPointerException.
            for (int i = 0; i < children.length; i++) {
                boolean success = clearReportCache(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
         // Also used for plain files, and for the top directory itself, which is removed as well.
         return dir.delete();
    }

    public CVTableModel getTableModel(SelectQuery sqImpl) throws Exception {
        CVTableModel model = null;
        CustomViewManager cvMgr = ResourcesUtil.getInstance().getCustomViewManager();
        ViewData viewData = cvMgr.getData( new CustomViewRequest(sqImpl) );
        model = (CVTableModel) viewData.getModel();
        return model;
    }

    public SelectQueryImpl getReportItemsQuery(String reportType, Long folderID, Long userId) throws Exception {
        SelectQueryImpl sqi = null;
        try {
            Table tbl = new Table("CustomReport_Details");
            sqi = new SelectQueryImpl(tbl);
            sqi.addSelectColumn( new Column("CustomReport_Details", "REPORTID","Report ID") );
            sqi.addSelectColumn( new Column("CustomReport_Details", "REPORTTYPE_ID","ReportType ID") );
            sqi.addSelectColumn( new Column("CustomReport_Details", "REPORT_NAME","Name") );
            sqi.addSelectColumn( new Column("CustomReport_Details", "REPORT_DESC","Description") );
            sqi.addSelectColumn( new Column("CustomReport_Folder", "FOLDER_NAME","Folder") );
            sqi.addSelectColumn( new Column("CustomReport_Details","IS_PUBLIC","Public report")  );
            sqi.addSelectColumn( new Column("SDUser","USERID","OwnerID")  );
            sqi.addSelectColumn( new Column("AaaUser","FIRST_NAME","Owner")  );
            // Folders are sorted by descending id, then reports by ascending id inside each
            // folder.
            SortColumn sc = new SortColumn(new Column("CustomReport_Folder", "FOLDER_ID"), false);
            sqi.addSortColumn(sc);
            sc = new SortColumn(new Column("CustomReport_Details", "REPORTID","Report ID"), true);
            sqi.addSortColumn(sc);
            String[] baseTblCol1 = { "FOLDER_ID" };
            String[] refTblCol1 = { "FOLDER_ID" };
            // Outer joins keep reports that have no folder, no owner, or no matching user name.
            Join join1 = new Join("CustomReport_Details", "CustomReport_Folder", baseTblCol1, refTblCol1, 1);
            sqi.addJoin(join1);

            String[] baseTblCol4 = { "OWNERID" };
            String[] refTblCol4 = { "USERID" };
            Join join4 = new Join("CustomReport_Details", "SDUser", baseTblCol4, refTblCol4, 1);
            sqi.addJoin(join4);
            String[] baseTblCol5 = { "USERID" };
            String[] refTblCol5 = { "USER_ID" };

            Join join5 = new Join("SDUser", "AaaUser", baseTblCol5, refTblCol5, 1);
            sqi.addJoin(join5);
            Column col2;
            Column col3 ;
            Column col4 ;
            Column col5;
            Criteria criteria1 = null;
            Criteria criteria3 ;
            Criteria criteria4 ;
            Criteria criteria5 ;
            Criteria criteria6 ;
            // A folder id of -1 means every folder, so no folder filter is applied.
            if (folderID!= null && !new Long(-1).equals(folderID)) {
                col2 = new Column("CustomReport_Details", "FOLDER_ID");
                criteria1 = new Criteria(col2, folderID, 0);
            }
            if (userId != null)
            {
                col3 = new Column("CustomReport_Details", "OWNERID");
                criteria3 = new Criteria(col3, userId, 0);
                col4 = new Column("CustomReport_Details", "IS_PUBLIC");
                criteria4 = new Criteria(col4, new Boolean(true), 0);
                col5 = new Column("CustomReport_Details", "OWNERID");
                criteria5 = new Criteria(col5, "-1", 0);

                // The visibility rule is the same in both branches: the caller's own reports,
                // public reports, and reports whose OWNERID is -1.
                if(criteria1 !=null){
                    criteria3 = criteria3.or(criteria4);
                    criteria3 = criteria3.or(criteria5);
                    criteria1 = criteria1.and(criteria3);
                } else {
                    criteria3 = criteria3.or(criteria5);
                    criteria1 = criteria3.or(criteria4);
                }
            }
            if (reportType != null)
            {
                col5 = new Column("CustomReport_Details", "REPORTTYPE_ID");
                criteria6 = new Criteria(col5, reportType, 0);
                // The report type is ANDed in, or becomes the only criterion when nothing else was
                // set; with every argument null, no criteria are applied.
                criteria1 = (criteria1 == null) ? criteria6 : criteria1.and(criteria6);
            }

            logger.log(Level.FINE, "Criteria to be excluded for modules : {0}", criteria1);
            sqi.setCriteria(criteria1);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        return sqi;
    }

    public CVTableModel getFolderCVDetails(Long userId) throws Exception {
        CVTableModel model = null;
        try {
            Table tbl = new Table("CustomReport_Folder");
            SelectQueryImpl sqi = new SelectQueryImpl(tbl);
            // A Range of (1, 0) is passed as-is to the query; its effect depends on the Range
            // implementation.
            Range range = new Range(1, 0);
            sqi.setRange(range);
            List list = new ArrayList(1);
            list.add(new Column("CustomReport_Folder", "FOLDER_NAME"));
            // Rows are grouped by folder name, so the owner and id columns have to be aggregated;
            // MAX picks one value per group.
            GroupByClause gbc = new GroupByClause(list);
            sqi.setGroupByClause(gbc);
            sqi.addSelectColumn(new Column("CustomReport_Folder", "FOLDER_NAME","Name"));
            Column cc = new Column("AaaUser", "FIRST_NAME").maximum();
            // The column name is set back after maximum() so that result columns keep the plain
            // name.
            cc.setColumnName("FIRST_NAME");
            cc.setColumnAlias("Owner");
            sqi.addSelectColumn(cc);
            Column cnt = new Column("CustomReport_Details", "REPORTID").count();
            cnt.setColumnAlias("Report Count");
            sqi.addSelectColumn(cnt);
            cc = new Column("CustomReport_Folder", "FOLDER_ID").maximum();
            cc.setColumnName("FOLDER_ID");
            cc.setColumnAlias("Folder ID");
            sqi.addSelectColumn( cc );
            // Sorts on the aggregated folder id, so the newest folder ids come first.
            SortColumn sc = new SortColumn(cc, false);
            sqi.addSortColumn(sc);
            String baseTable1 = "CustomReport_Folder";
            String[] baseTblCol1 = { "FOLDER_ID" };
            String referredTable1 = "CustomReport_Details";
            String[] refTblCol1 = { "FOLDER_ID" };
            // Left joins keep empty folders, which are counted with a report count of 0.
            Join join1 = new Join(baseTable1, referredTable1, baseTblCol1, refTblCol1, 1);
            sqi.addJoin(join1);
            String baseTable2 = "CustomReport_Folder";
            String[] baseTblCol2 = { "OWNERID" };
            String referredTable2 = "SDUser";
            String[] refTblCol2 = { "USERID" };
            Join join2 = new Join(baseTable2, referredTable2, baseTblCol2, refTblCol2, 1);
            sqi.addJoin(join2);
            String baseTable3 = "SDUser";
            String[] baseTblCol3 = { "USERID" };
            String referredTable3 = "AaaUser";
            String[] refTblCol3 = { "USER_ID" };
            Join join3 = new Join(baseTable3, referredTable3, baseTblCol3, refTblCol3, 1);
            sqi.addJoin(join3);

            model = getTableModel(sqi);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        return model;
    }


}
