package com.adventnet.servicedesk.reports.utils;
import com.adventnet.db.api.RelationalAPI;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.cache.CacheManager;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import java.io.File;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Report helpers that read report settings from the database, cache some of them, and rewrite
 * report SQL for MSSQL.
 */
public class ReportUtil {

    /**
     * Returns null when the result has no CustomReportQuery table. Throws when the table is
     * present but has no row.
     */
    public String getReportQuery(Long reportId) throws Exception {
        String query = null;
        SelectQueryImpl sql = new SelectQueryImpl(new Table("CustomReportQuery"));
        sql.addSelectColumn(new Column("CustomReportQuery","REPORTID"));
        sql.addSelectColumn(new Column("CustomReportQuery","REPORT_QUERY"));
        Column column1 = new Column("CustomReportQuery", "REPORTID");
        Criteria cri = new Criteria(column1, reportId, QueryConstants.EQUAL);
        sql.setCriteria(cri);
        DataObject dObject = DataAccess.get(sql);
        if(dObject.containsTable("CustomReportQuery")){
                Iterator it = dObject.getRows("CustomReportQuery");
                if(!it.hasNext()){
                    throw new Exception("Query not found !!!");
                }
                Row userRow = (Row)it.next();
                query = userRow.get("REPORT_QUERY").toString();
        }
        return query;
    }

    /**
     * A null reportId returns null without a query. Only the first matching row is returned.
     */
    public Row getScheduleRow(Long reportId, Long ownerId) throws Exception {
        Row row = null;
        if (reportId != null) {
            SelectQueryImpl sqi = new SelectQueryImpl(new Table("ReportScheduleTask"));
            Column column1 = new Column("ReportScheduleTask","REPORTID");
            Criteria cri = new Criteria(column1, reportId, QueryConstants.EQUAL);
            cri = cri.and(new Column("ReportScheduleTask","OWNERID"),ownerId,QueryConstants.EQUAL);
            sqi.setCriteria(cri);
            sqi.addSelectColumn(new Column("ReportScheduleTask", "*"));
            DataObject dObject = DataAccess.get(sqi);
            if (dObject.containsTable("ReportScheduleTask")) {
                Iterator it = dObject.getRows("ReportScheduleTask");
                if (it.hasNext()) {
                    row = (Row) it.next();
                }
            }
        }
        return row;
    }

    /**
     * The LinkedHashMap keeps rows in ascending MODULE_ID order. Modules whose BASE_SMID is -1 are
     * excluded.
     */
    public HashMap getModuleNamesBasedOnParentId(String parentid) throws Exception {
        HashMap hash = new LinkedHashMap();
        SelectQueryImpl sql = new SelectQueryImpl(new Table("Report_Modules"));
        Criteria criteria = new Criteria(new Column("Report_Modules", "PARENT_ID"),parentid, QueryConstants.EQUAL);
        Criteria criteria1 = new Criteria(new Column("Report_Modules", "BASE_SMID"),-1, QueryConstants.NOT_EQUAL);
        Criteria crr = criteria.and(criteria1);
        sql.setCriteria(crr);
        sql.addSelectColumn(new Column("Report_Modules", "MODULE_ID"));
        sql.addSelectColumn(new Column("Report_Modules", "MODULE_NAME"));
        sql.addSortColumn(new SortColumn("Report_Modules", "MODULE_ID", true));
        DataObject dObject = DataAccess.get(sql);
        if (dObject.containsTable("Report_Modules")) {
            Iterator it = dObject.getRows("Report_Modules");
            Row userRow = null;
            while (it.hasNext()) {
                userRow = (Row) it.next();
                hash.put(userRow.get("MODULE_ID").toString(), userRow.get("MODULE_NAME").toString());
            }
        }
        return hash;
    }

    public String changeMSSQLCompatibleSQLQuery(String query) throws Exception {
        try {
            // Scalar user functions in SQL Server must be called with their schema, hence the dbo
            // prefix. The check also creates the functions the first time they are missing.
            if (isSQLFunctionsAlreadyCreated()) {
                query = query.replaceAll("FROM_UNIXTIME", "dbo.FROM_UNIXTIME");
                query = query.replaceAll("HOUR", "dbo.HOUR");
                query = query.replaceAll("MINUTE", "dbo.MINUTE");
                query = query.replaceAll("DATE_FORMAT", "dbo.DATE_FORMAT");
            }
            // Each call rewrites one occurrence only. The loop repeats until no "concat" is left
            // in any letter case.
            query = convertToMSSQLConcat(query,"concat");
            while(query.toLowerCase().indexOf("concat") >= 0) {
                query = convertToMSSQLConcat(query,"concat");
            }
            // concat is converted before coalesce, so a coalesce nested in a concat keeps its own
            // parentheses through the first pass.
            query = convertToMSSQLConcat(query,"coalesce");
            while(query.toLowerCase().indexOf("coalesce") >= 0) {
                query = convertToMSSQLConcat(query,"coalesce");
            }
            // Restores the temporary name once every coalesce has been rewritten and the loop
            // above has ended.
            query = query.replaceAll("ISNULL_TMP", "COALESCE");
        }
        catch(Exception e){
            e.printStackTrace();
            throw e;
        }
        return query;
    }

    /**
     * Rewrites the first occurrence of replaceStr, found case-insensitively, as far as its closing
     * parenthesis. CONCAT(a,b) becomes (a+b), and COALESCE(...) becomes ISNULL_TMP(...).
     */
    private String convertToMSSQLConcat(String sql, String replaceStr)throws Exception {
        int concatStartIndex = sql.toLowerCase().indexOf(replaceStr);
        if(concatStartIndex < 0) {
            return sql;
        }
        // The scan starts just past the keyword: 6 is the length of "concat" and 8 is the length
        // of "coalesce".
        int open=0, startIndex = 6;
        String tmp = sql.substring(concatStartIndex,sql.length());
        if("coalesce".equals(replaceStr)) {
            startIndex = 8;
        }
        int size =tmp.length();
        // Counts parentheses from the keyword onward and skips spaces. The first time the count is
        // back to zero, i is the end of the call.
        for(int i = startIndex; i < size ; i++){
            if(tmp.charAt(i) == ' ') {
                continue;
            }
            if(tmp.charAt(i) == '(') {
                open++;
            }
            else if(tmp.charAt(i) == ')') {
                open--;
            }
            if(open == 0) {
                String concatStr = sql.substring(concatStartIndex,concatStartIndex+i+1);
                // '(', ')', '*' and '+' are regex metacharacters, so they are masked before
                // concatStr is used as a replaceAll pattern. The same masking is applied to sql
                // further down, so the pattern still matches it literally.
                concatStr = concatStr.replace('(','`');
                concatStr = concatStr.replace(')','~');
                concatStr = concatStr.replace('*','!');
                concatStr = concatStr.replace('+','#');
                String modifiedStr = concatStr.replace('(','`');
                modifiedStr = modifiedStr.replace(')','~');
                modifiedStr = modifiedStr.replace('*','!');
                modifiedStr = modifiedStr.replace('+','#');
                if("concat".equals(replaceStr)) {
                    // Only the upper-case keyword is removed here. Commas become '+', the MSSQL
                    // string concatenation operator.
                    modifiedStr = concatStr.replaceAll(replaceStr.toUpperCase(),"");
                    modifiedStr = modifiedStr.replaceAll(",", "+");
                }
                else {
                    // The keyword is renamed to ISNULL_TMP so the result no longer contains
                    // "coalesce". Otherwise the caller's loop would find it again and never stop.
                    modifiedStr = concatStr.replaceAll(replaceStr.toUpperCase(),"ISNULL_TMP");
                    // '#' is the masked '+', so it is turned into a comma rather than back into
                    // '+'.
                    modifiedStr = modifiedStr.replace('#', ',');
                } 
                // sql is masked with the same mapping as concatStr so replaceAll can find it. The
                // mapping is then reversed in the opposite direction.
                sql = sql.replace('(','`');
                sql = sql.replace(')', '~');
                sql = sql.replace('*', '!');
                sql = sql.replace('+', '#');
                sql = sql.replaceAll(concatStr,modifiedStr);
                sql = sql.replace('`', '(');
                sql = sql.replace('~', ')');
                sql = sql.replace('!', '*');
                sql = sql.replace('#', '+');
                break;
            }
        }
        return sql;
    }
    
    /**
     * Checks the cache first, then the GlobalConfig marker row. If the row is absent, the
     * functions are created and the row is stored, so later calls skip creation. The result is
     * always TRUE.
     */
    private boolean isSQLFunctionsAlreadyCreated() throws Exception {
        Boolean isCreated = (Boolean)CacheManager.getCacheRepository().getFromCache("MSFUNCTIONCREATED", new ArrayList(), true);
        if(isCreated == null) {
            Criteria cri = new Criteria(new Column("GlobalConfig","CATEGORY"),"MSSQLDB", QueryConstants.EQUAL);
            cri = cri.and(new Column("GlobalConfig","PARAMETER"),"FUNCTIONS",QueryConstants.EQUAL);
            DataObject dObj = DataAccess.get("GlobalConfig",cri);
            if(dObj.containsTable("GlobalConfig")){
                isCreated = Boolean.TRUE;
                CacheManager.getCacheRepository().addToCache("MSFUNCTIONCREATED", isCreated, new ArrayList());   
            }
            else {
                // The functions are created before the marker row is written. If creation throws,
                // no marker is saved and the next call tries again.
                createMSSQLFunctions();
                Row row = new Row("GlobalConfig");
                row.set("CATEGORY", "MSSQLDB");
                row.set("PARAMETER", "FUNCTIONS");
                row.set("PARAMVALUE", Boolean.TRUE);
                dObj.addRow(row);
                ResourcesUtil.getInstance().getPersistenceRemote().add(dObj);
                isCreated = Boolean.TRUE;
            }
        }
        return isCreated;
    }
    
    /**
     * Each function is dropped if it exists and then created again. This lets the method run
     * repeatedly without failing on an existing object.
     */
    private void createMSSQLFunctions() throws Exception {
        // Adds the server's current local-minus-UTC offset to seconds since 1970. With a +3600 s
        // offset, the value 0 becomes 1970-01-01 01:00:00.
        String fromUnixTime = "CREATE FUNCTION from_unixtime (@dateValue bigint) "
                + "RETURNS DATETIME AS "
                + "BEGIN "
                + "RETURN dateadd(s,datediff(s,GETUTCDATE() ,getdate()) + (@dateValue),'1970-01-01 00:00:00') "
                + "END";
        // The inverse of from_unixtime: it takes seconds since 1970 and subtracts the same local
        // offset.
        String unixTimeStamp = "CREATE FUNCTION unix_timestamp (@dateString varchar(25)) "
                + "RETURNS bigint AS "
                + "BEGIN "
                + "RETURN datediff(s, CAST('1970-01-01' AS DATETIME),CAST(@dateString AS DATETIME)) - datediff(s,GETUTCDATE() ,getdate()) "
                + "END";
        String hour = "CREATE FUNCTION HOUR (@dateValue datetime) "
                + "RETURNS INTEGER AS "
                + "BEGIN "
                + "RETURN datepart(hh,@dateValue) "
                + "END";
        String minute = "CREATE FUNCTION MINUTE (@dateValue datetime) "
                + "RETURNS INTEGER AS "
                + "BEGIN "
                + "RETURN datepart(mi,@dateValue) "
                + "END";
        // The @format argument is not read. The output is always CONVERT style 107 in at most 12
        // characters.
        String dateformat = "CREATE FUNCTION DATE_FORMAT (@date DATETIME, @format varchar(25)) "
                + "RETURNS VARCHAR(12) AS "
                + "BEGIN "
                + "RETURN CONVERT(VARCHAR(12),@date,107) "
                + "END";
        Connection conn = null;
        Statement stmt = null;
        try{
            RelationalAPI relapi = RelationalAPI.getInstance();
            conn = relapi.getConnection();
            stmt = conn.createStatement();
            stmt.executeUpdate("IF EXISTS(SELECT name FROM sysobjects WHERE name = 'from_unixtime') DROP FUNCTION from_unixtime");
            stmt.executeUpdate(fromUnixTime);
            stmt.executeUpdate("IF EXISTS(SELECT name FROM sysobjects WHERE name = 'unix_timestamp') DROP FUNCTION unix_timestamp");
            stmt.executeUpdate(unixTimeStamp);
            stmt.executeUpdate("IF EXISTS(SELECT name FROM sysobjects WHERE name = 'HOUR') DROP FUNCTION HOUR");
            stmt.executeUpdate(hour);
            stmt.executeUpdate("IF EXISTS(SELECT name FROM sysobjects WHERE name = 'MINUTE') DROP FUNCTION MINUTE");
            stmt.executeUpdate(minute);
            stmt.executeUpdate("IF EXISTS(SELECT name FROM sysobjects WHERE name = 'DATE_FORMAT') DROP FUNCTION DATE_FORMAT");
            stmt.executeUpdate(dateformat);
        }
        catch(Exception e){
            e.printStackTrace();
            throw e;
        }
        finally{
            // Both resources are closed only while the connection is still open.
            if(conn != null && !conn.isClosed()){
            stmt.close();
            conn.close();
            }
        }
    }

    /**
     * The first lookup reads the XML file, and later calls use the cached value.
     */
    public String getActiveDBServer() throws Exception{
        String dbserver = (String)CacheManager.getCacheRepository().getFromCache("ACTIVEDBSERVER", new ArrayList(), true);
        if(dbserver == null) {
            dbserver = getActiveDBName();
            CacheManager.getCacheRepository().addToCache("ACTIVEDBSERVER", dbserver, new ArrayList());
        }
        return dbserver;
    }
    
    /**
     * Reads datasource-configuration.xml from a path relative to the working directory. The result
     * is the name attribute of the first adapter element.
     */
    public String getActiveDBName() throws Exception{
        String separator = File.separator;
        String conf_path = System.getProperty("user.dir")+separator+".."+separator+"server"+separator;
        conf_path += "default"+separator+"conf"+separator+"datasource-configuration.xml";
        DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
        // Resolve every external entity to an empty local file
        docBuilder.setEntityResolver(new EntityResolver() {
            // Creates an empty localhost.dtd in the working directory if it is absent. Every DTD
            // reference then resolves to that empty file instead of being fetched.
            public InputSource resolveEntity(String publicId, String systemId){
                try{
                    java.io.File f = new java.io.File("localhost.dtd");
                    f.createNewFile();
                    return new InputSource(new java.io.FileInputStream("localhost.dtd"));
                }
                catch(Exception e){
                    e.printStackTrace();
                    return null;
                }
            }
        });
        Document doc = docBuilder.parse(new java.io.FileInputStream(conf_path));
        NodeList adapter = doc.getElementsByTagName("adapter");
        Element ele = (Element)adapter.item(0);
        return ele.getAttribute("name");
    }

    /**
     * The cache entry is tied to the CustomReportSettings table. Only the first settings row is
     * read.
     */
    public String getRequestHandlerClass() throws Exception{
        List tableName = new ArrayList(1);
        tableName.add("CustomReportSettings");
        String handleClass = (String)CacheManager.getCacheRepository().getFromCache("REQUESTHANDLER", tableName, true);
        if(handleClass == null) {
            SelectQueryImpl sql = new SelectQueryImpl(new Table("CustomReportSettings"));
            sql.addSelectColumn(new Column("CustomReportSettings","*"));
            DataObject dObject = DataAccess.get(sql);
            if(dObject.containsTable("CustomReportSettings")) {
                Row row = dObject.getFirstRow("CustomReportSettings");
                handleClass = (String)row.get("REQUESTHANDLERCLASS");
            }
            CacheManager.getCacheRepository().addToCache("REQUESTHANDLER", handleClass, tableName);
        }
        return handleClass;
    }

    private static String getReportUtilClass() throws Exception{
        List tableName = new ArrayList(1);
        tableName.add("CustomReportSettings");
        String handleClass = (String)CacheManager.getCacheRepository().getFromCache("REPORTUTIL",tableName, true);
        if(handleClass == null) {
            SelectQueryImpl sql = new SelectQueryImpl(new Table("CustomReportSettings"));
            sql.addSelectColumn(new Column("CustomReportSettings","*"));
            DataObject dObject = DataAccess.get(sql);
            if(dObject.containsTable("CustomReportSettings")) {
                Row row = dObject.getFirstRow("CustomReportSettings");
                handleClass = (String)row.get("REPORTUTILCLASS");
            }
            CacheManager.getCacheRepository().addToCache("REPORTUTIL",handleClass,tableName);
        }
        return handleClass;
    }

    /**
     * Only the first placeholder family found, in this order, is replaced. Any other families stay
     * in the query. Each branch fills both its from and to placeholders.
     */
    public String fillDate(String query) throws Exception {
        ArrayList ht = null;
        if (query.indexOf("<from_today>") > 0) {
            ht = getFromToDate("today");
            query = query.replaceAll("<from_today>", ht.get(0).toString());
            query = query.replaceAll("<to_today>", ht.get(1).toString());
        } else if (query.indexOf("<from_thisweek>") > 0) {
            ht = getFromToDate("this_week");
            query = query.replaceAll("<from_thisweek>", ht.get(0).toString());
            query = query.replaceAll("<to_thisweek>", ht.get(1).toString());
        } else if (query.indexOf("<from_lastweek>") > 0) {
            ht = getFromToDate("last_week");
            query = query.replaceAll("<from_lastweek>", ht.get(0).toString());
            query = query.replaceAll("<to_lastweek>", ht.get(1).toString());
        } else if (query.indexOf("<from_thismonth>") > 0) {
            ht = getFromToDate("this_month");
            query = query.replaceAll("<from_thismonth>", ht.get(0).toString());
            query = query.replaceAll("<to_thismonth>", ht.get(1).toString());
        } else if (query.indexOf("<from_lastmonth>") > 0) {
            ht = getFromToDate("last_month");
            query = query.replaceAll("<from_lastmonth>", ht.get(0).toString());
            query = query.replaceAll("<to_lastmonth>", ht.get(1).toString());
        } else if (query.indexOf("<from_thisquarter>") > 0) {
            // The period keys are passed to getFromToDate exactly as spelled here.
            ht = getFromToDate("current_quater");
            query = query.replaceAll("<from_thisquarter>", ht.get(0).toString());
            query = query.replaceAll("<to_thisquarter>", ht.get(1).toString());
        } else if (query.indexOf("<from_lastquarter>") > 0) {
            ht = getFromToDate("last_quater");
            query = query.replaceAll("<from_lastquarter>", ht.get(0).toString());
            query = query.replaceAll("<to_lastquarter>", ht.get(1).toString());
        } else if (query.indexOf("<from_yesterday>") > 0) {
            ht = getFromToDate("yesterday");
            query = query.replaceAll("<from_yesterday>", ht.get(0).toString());
            query = query.replaceAll("<to_yesterday>", ht.get(1).toString());
        }
        return query;
    }

    public boolean isDefaultReport(Long reportId) throws Exception {
    	Long ownerId = new Long(-1L);
    	Criteria cri = new Criteria(new Column("CustomReport_Details","REPORTID"),reportId,QueryConstants.EQUAL);
    	DataObject dObj = DataAccess.get("CustomReport_Details",cri);
    	if(dObj.containsTable("CustomReport_Details")){
    		Row row = dObj.getFirstRow("CustomReport_Details");
    		ownerId = (Long)row.get("OWNERID");
    	}
    	// A missing report row, a null owner or an owner of -1 all count as a default report.
    	if((ownerId != null) && (ownerId.longValue() != -1)){
    		return false;
    	}
    	return true;  
    }
    
    public String getRequestSchedulerClass() throws Exception{
        List tableName = new ArrayList(1);
        tableName.add("CustomReportSettings");
        String handleClass = (String)CacheManager.getCacheRepository().getFromCache("REPORTSCHEDULER", tableName, true);
        if(handleClass == null) {
            SelectQueryImpl sql = new SelectQueryImpl(new Table("CustomReportSettings"));
            sql.addSelectColumn(new Column("CustomReportSettings","*"));
            DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
            if(dObject.containsTable("CustomReportSettings")) {
                Row row = dObject.getFirstRow("CustomReportSettings");
                handleClass = (String)row.get("REPORTSCHEDULERCLASS");
            }
            CacheManager.getCacheRepository().addToCache("REPORTSCHEDULER", handleClass, tableName);
        }
        return handleClass;
    }
    
    public void setUserRole(Long userId, Boolean canView, Boolean canCreate, Boolean canModify, Boolean canDelete, Boolean showCustomSettings) throws Exception{
        // This overload sets showQueryReport and showManageFolder to TRUE.
        setUserRole(userId, canView, canCreate, canModify, canDelete, showCustomSettings, Boolean.TRUE, Boolean.TRUE);
    }
    
    public void setUserRole(Long userId, Boolean canView, Boolean canCreate, Boolean canModify, Boolean canDelete, Boolean showCustomSettings, Boolean showQueryReport, Boolean showManageFolder) throws Exception{
        // Each flag is stored under the key userId plus a suffix, for example "5_canview".
        getInstance().setUserReportProperties(userId+"_canview", canView);
        getInstance().setUserReportProperties(userId+"_cancreate", canCreate);
        getInstance().setUserReportProperties(userId+"_canmodify", canModify);
        getInstance().setUserReportProperties(userId+"_candelete", canDelete);
        getInstance().setUserReportProperties(userId+"_showcustomsettings", showCustomSettings);
        getInstance().setUserReportProperties(userId+"_showqueryreport", showQueryReport);
        getInstance().setUserReportProperties(userId+"_showmanagefolder", showManageFolder);
    }

    /**
     * Example: "5400000" is 90 minutes and gives "1 : 30". Seconds are truncated and minutes are
     * not zero-padded, so 3900000 gives "1 : 5".
     */
    public String convertToTimeFormat(String longValue) throws Exception {
        long millies = new Long(longValue);
        long minutes = (millies / (1000*60));
        long hour = (minutes / 60);
        minutes = minutes % 60;
        return hour + " : " + minutes;
    }

    /**
     * Integer division: "1572864" gives "1 MB", and any part below 1 MB is dropped.
     */
    public String convertBytesToMB(String byteValues) throws Exception {
        Long bytes = new Long(byteValues);
        return (bytes / (1024 * 1024)) + " MB";
    }

    /**
     * Example: "512 MB" gives 536870912. Only the upper-case "MB" suffix is removed before
     * parsing.
     */
    public Long convertMBToBytes(String memoryValue) throws Exception {
        String tmp = memoryValue.replaceAll("MB","").trim();
        Long mb = new Long(tmp);
        long megabyte = mb;
        return new Long(megabyte * 1024 * 1024);
    }

    /**
     * Example: "1:30" gives 5400000. The input must contain a colon with numbers on both sides.
     */
    public Long convertToMS(String hourminutes) throws Exception {
        String[] hhmm = hourminutes.split(":");
        long hours = new Long(hhmm[0].trim());
        long minutes = new Long(hhmm[1].trim());
        minutes += hours * 60;
        return new Long(minutes * 60 * 1000);
    }
}
