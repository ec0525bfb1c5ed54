/*
 * Serves the custom report screens: it reads and updates report folders, report definitions,
 * column metadata, saved filters and schedules through DataAccess and PersistenceRemote, and runs
 * ad hoc SQL over raw JDBC connections from RelationalAPI. One lazily built instance, which can be
 * a subclass named in the CustomReportSettings row, is shared together with a static per-user
 * property map whose keys look like "7_canview". setUserRole, replaceDate and clearUserProperties
 * read and write that map. Several lookups are kept in CacheManager under the table names they
 * come from, among them report settings, the logo flag, handler class names and each module's
 * column list. String helpers rewrite report SQL by stripping LONGTODATE and datetolong markers,
 * filling date-range tokens from getFromToDate and turning concat and coalesce into MSSQL syntax.
 * Compiled .jasper files and serialized JasperPrint output live per user under the reports
 * directory next to the working directory.
 */
package com.adventnet.servicedesk.reports.utils;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.ejb.PersistenceRemote;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;
import java.util.logging.Logger;
import com.adventnet.ds.query.Join;
import com.adventnet.persistence.cache.CacheManager;
import java.util.Hashtable;
import java.util.List;
import com.adventnet.customview.CustomViewManager;
import com.adventnet.customview.CustomViewRequest;
import com.adventnet.customview.ViewData;
import com.adventnet.ds.query.GroupByClause;
import com.adventnet.ds.query.Range;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.model.table.CVTableModel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;
import javax.servlet.http.HttpServletRequest;
import java.sql.ResultSetMetaData;
import java.text.ParseException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.ResourceBundle;
import java.util.Arrays;
import java.util.Enumeration;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;
import net.sf.jasperreports.engine.JasperPrint;
import com.adventnet.ds.query.QueryConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Callers get an instance through getInstance rather than the constructor, so a subclass
 * configured in settings can stand in for this class and inherit every method below.
 */
public class ReportUtil
{
    /**
     * Holds the shared instance and stays null until the first getInstance call. After that call
     * it is never reset, so a later change to the configured class name is not picked up.
     */
    private static ReportUtil repUtil=null;
    private static Logger logger = Logger.getLogger(ReportUtil.class.getName());
    /**
     * Static map from keys of the form userId + "_" + name to values. It is created by getInstance
     * before the instance itself. A LinkedHashMap keeps insertion order, which is the order
     * showUserReportProperties prints in.
     */
    private static HashMap userReportProp = null;
    /**
     * Static flag, so every instance and caller sees the same value. Its only writer is
     * setScheduleReportRunningStatus and its only reader is getScheduleReportRunningStatus.
     */
    private static boolean isSceduleReportRunning = false;

    /**
     * The constructor is protected so that subclasses loaded by reflection in getInstance can call
     * it. Class.newInstance on such a subclass needs an accessible no-argument constructor.
     */
    protected ReportUtil()
    {

    }

    /**
     * On the first call this builds the property map and then asks getReportUtilClass for an
     * override class name. When a name is set, it loads that class and casts the new object to
     * ReportUtil. Any failure on the way, such as an unknown class, a class that is not a subtype
     * or a failing constructor, is printed and the plain ReportUtil is used. Later calls return
     * the stored instance at once.
     */
    public static ReportUtil getInstance()
    {
        if(repUtil == null)
        {
            // The map is created first because setUserRole on the new instance may store
            // properties before control returns to the caller.
            userReportProp = new LinkedHashMap();
            try{
               // A null name means no override is configured. The lookup may be served from the
               // cache filled by getReportUtilClass.
               String reportUtilClass = ReportUtil.getReportUtilClass();
               if(reportUtilClass != null){
                    Class cobj = Class.forName(reportUtilClass);
                    repUtil = (ReportUtil)cobj.newInstance();
               }
               else
                    repUtil=new ReportUtil();
            }catch (Exception e){
                e.printStackTrace();
                // This fallback keeps getInstance from ever returning null, even when the
                // configured class cannot be loaded.
                repUtil=new ReportUtil();
            }
        }

        return repUtil;
    }

    /**
     * Prints each key = value pair to standard output, framed by separator lines. It is
     * synchronized with the other map accessors, so on the shared instance no put or remove can
     * run while the keys are being iterated.
     */
    public synchronized void showUserReportProperties()
    {
        System.out.println("============================================================");
        Iterator it = userReportProp.keySet().iterator();
        Object key;

        while(it.hasNext())
        {
            key = it.next();
            System.out.println(key+" = "+userReportProp.get(key));
        }
        System.out.println("============================================================");
    }

    /**
     * Overwrites any earlier value under the same key. A null value is accepted because
     * LinkedHashMap allows nulls, and setUserRole relies on that when it passes null Booleans.
     */
    public synchronized void setUserReportProperties(String key,Object obj)throws Exception
    {
        userReportProp.put(key,obj);
    }

    /**
     * Returns null both for a missing key and when getInstance has not yet created the map.
     * Callers cannot tell those two cases apart.
     */
    public synchronized Object getUserReportProperties(String key)
    {
        if(userReportProp!=null)
            return userReportProp.get(key);
        else
            return null;
    }

    public synchronized void removeUserProperty(String key)
    {
        if(userReportProp!=null)
            userReportProp.remove(key);
    }

    /**
     * Removes every entry whose key, as a string, starts with the user id followed by an
     * underscore. For user 4 that removes "4_canview" but keeps "42_canview", because the prefix
     * tested is "4_" and not "4". A null userId gives the prefix "null_".
     */
    public synchronized void clearUserProperties(Long userId)
    {
        if(userReportProp!=null)
        {
            Object userKey = null;
            Iterator it;               
            String compareKey=userId+"_";
            // Matching keys are gathered into a separate list first, because removing entries
            // while iterating the key set would throw ConcurrentModificationException.
            ArrayList keys = new ArrayList();
            it = userReportProp.keySet().iterator();
            while(it.hasNext())
	    {
                userKey = it.next();
                // An indexOf result of 0 means the key starts with the prefix. A match further
                // inside the key does not count.
                if(userKey.toString().indexOf(compareKey)==0)
                    keys.add(userKey);                
            }

            int size=keys.size();
            if(size>0)
            {
                for(int i=0;i<size;i++)
                    userReportProp.remove(keys.get(i));
            }

        }
    }    

    /**
     * Copies the settings form into the CustomReportSettings row (the first row is used) and
     * writes it back through PersistenceRemote. Returns false on any exception, for example a
     * numeric property that is missing or not a whole number, since new Long(null) and new
     * Long("abc") both throw NumberFormatException. Returns true without writing anything when the
     * table has no row.
     */
    public boolean updateCustomSettings(Properties prop)
    {
         try{
            SelectQueryImpl sql=new SelectQueryImpl(new Table("CustomReportSettings"));
            sql.addSelectColumn(new Column("CustomReportSettings","*"));
            DataObject dObject=DataAccess.get(sql);
            if (dObject.containsTable("CustomReportSettings")){
                Row row=dObject.getFirstRow("CustomReportSettings");
                // Each size property must be a decimal long such as "12". The seven numeric
                // columns are set before the flags, so a bad value stops the method before
                // anything is saved.
                row.set("FSTEXTSIZE",new Long(prop.getProperty("SMALL_TEXT")));
                row.set("FTEXTSIZE",new Long(prop.getProperty("LARGE_TEXT")));
                row.set("FDATESIZE",new Long(prop.getProperty("DATE")));
                row.set("FTIMESIZE",new Long(prop.getProperty("TIME")));
                row.set("FNUMBERSIZE",new Long(prop.getProperty("NUMBER")));
                row.set("CELLWIDTH",new Long(prop.getProperty("CELLWIDTH")));
                row.set("CELLHEIGHT",new Long(prop.getProperty("CELLHEIGHT")));
                // The three flags are checkbox style: any value, even an empty string, sets true,
                // and only an absent key sets false.
                if(prop.getProperty("DISABLELINK")!=null)
                    row.set("DISABLELINK",new Boolean(true));
                else
                    row.set("DISABLELINK",new Boolean(false));
                if(prop.getProperty("REMOVETITLE")!=null)
                    row.set("REMOVETITLE",new Boolean(true));
                else
                    row.set("REMOVETITLE",new Boolean(false));
                if(prop.getProperty("GROUPPERPAGE")!=null)
                    row.set("GROUPPERPAGE",new Boolean(true));
                else
                    row.set("GROUPPERPAGE",new Boolean(false));
		// REPLACENULLAS keeps its stored value when the property is absent. DATEFORMAT below is
		// set unconditionally, so an absent DATEFORMAT writes null.
		if(prop.getProperty("REPLACENULLAS")!=null)
		    row.set("REPLACENULLAS",prop.getProperty("REPLACENULLAS"));
                row.set("DATEFORMAT",prop.getProperty("DATEFORMAT"));
                // updateRow marks the changed row in the DataObject, and update then sends that
                // DataObject to the persistence layer. Without the first call the row may not be
                // seen as modified.
                dObject.updateRow(row);
                ResourcesUtil.getInstance().getPersistenceRemote().update(dObject);
            }
            return true;
        }catch (Exception e){
                e.printStackTrace();
                return false;
        }
    }


    /**
     * Returns a two-element list holding the folder name and the folder description. Both default
     * to "NA" when no folder has that id. The stored name is treated as a resource key and
     * translated for the locale, and the raw name is kept when the bundle throws. A null
     * description becomes "".
     */
    public ArrayList getFolderDetails(Long folderId, Locale locale) throws Exception
    {
        ArrayList list = new ArrayList(2);
        list.add(0, "NA");
        list.add(1, "NA");

        SelectQueryImpl sql=new SelectQueryImpl(new Table("CustomReport_Folder"));
        sql.addSelectColumn(new Column("CustomReport_Folder","FOLDER_ID"));
        sql.addSelectColumn(new Column("CustomReport_Folder","FOLDER_NAME"));
        sql.addSelectColumn(new Column("CustomReport_Folder","FOLDER_DESC"));

        Column column = new Column("CustomReport_Folder","FOLDER_ID");
        Criteria cri = new Criteria(column,folderId,0);
        sql.setCriteria(cri);

        DataObject dObject=DataAccess.get(sql);
        if (dObject.containsTable("CustomReport_Folder")){
            Iterator it=dObject.getRows("CustomReport_Folder");
            // The bundle is built only when the folder table came back, so a missing folder costs
            // no resource loading.
            SDResourceBundle bnd = new SDResourceBundle(locale);
            String i18n = null;
            if (it.hasNext()){
                Row userRow=(Row)it.next();
                i18n = userRow.get("FOLDER_NAME").toString();
                // A name that is not a resource key, such as one a user typed, makes getString
                // throw. The raw name is then left in i18n.
                try{
                    i18n = bnd.getString(i18n);
                }
                catch(Exception ex){
                    //NO Need to handle
                 }
                list.set(0, i18n);
                list.set(1, userRow.get("FOLDER_DESC")==null?"":userRow.get("FOLDER_DESC").toString());
            }
        }
        return list;
    }

    /**
     * Renames a folder and updates its description. The owner is replaced only when the stored
     * OWNERID is non-null and not -1, so folders owned by -1 keep that owner. An unknown folder id
     * changes nothing and throws nothing.
     */
    public void updateFolder(Long folderId, String folderName, String folderDesc, Long ownerid) throws Exception
    {
        SelectQueryImpl sqi=new SelectQueryImpl(new Table("CustomReport_Folder"));
        Column column1 = new Column("CustomReport_Folder","FOLDER_ID");
        Criteria cri = new Criteria(column1,folderId,0);
        sqi.setCriteria(cri);
        sqi.addSelectColumn(new Column("CustomReport_Folder","*"));
        RelationalAPI.getInstance().getSelectSQL(sqi);
        DataObject dObject=DataAccess.get(sqi);
        long total_report=0;
        if (dObject.containsTable("CustomReport_Folder"))
        {

            Iterator it=dObject.getRows("CustomReport_Folder");
            Row userRow=null;
            if (it.hasNext()){
                userRow=(Row)it.next();
                userRow.set("FOLDER_NAME", folderName);
                userRow.set("FOLDER_DESC",folderDesc);
                Long userId = (Long)userRow.get("OWNERID");
                // The -1 owner marks folders that are not tied to a user account. This guard stops
                // an edit by a user from claiming such a folder.
                if(userId!=null && userId.longValue()!=-1L )
                {
                    userRow.set("OWNERID", ownerid);
                }
                dObject.updateRow(userRow);
                ResourcesUtil.getInstance().getPersistenceRemote().update(dObject);
            }
        }

    }

    /*
       This method will delete report from folder,
       if present -> delete the reports,
       delete the folder,
     */

    public void deleteReportFolder(Long folderId, Long ownerid) throws Exception
    {
        // Deletes a folder together with the reports it contains. A null folder id does nothing.
        // When ownerid is given, the folder must also carry that OWNERID, both in the existence
        // check and in the final delete, so one user cannot remove another user's folder. A
        // missing or foreign folder ends in an exception carrying a message for the user.
        if( folderId!=null)
        {
            SelectQueryImpl sqi=new SelectQueryImpl(new Table("CustomReport_Folder"));
            Column column1 = new Column("CustomReport_Folder","FOLDER_ID");
            Criteria cri = new Criteria(column1,folderId,0);

            // Without an owner id only the folder id is matched, which allows a folder owned by
            // anyone to be deleted.
            if(ownerid!=null)
            {
                Column column2 = new Column("CustomReport_Folder","OWNERID");
                cri = cri.and(column2,ownerid,0);
            }

            sqi.setCriteria(cri);
            sqi.addSelectColumn(new Column("CustomReport_Folder","*"));
            RelationalAPI.getInstance().getSelectSQL(sqi);
            DataObject dObject=DataAccess.get(sqi);
            long total_report=0;
            if (!dObject.containsTable("CustomReport_Folder"))
            {
                throw new Exception("You can't delete this folder");
            }

            Iterator it=dObject.getRows("CustomReport_Folder");
            Row userRow=null;
            if(!it.hasNext())
                throw new Exception("You can't delete this folder, may be created by some other user...");

            // Reports are removed before the folder. If the folder delete then fails, the reports
            // are already gone.
            if(hasReports(folderId))
            {
                column1 = new Column("CustomReport_Details","FOLDER_ID");
                cri = new Criteria(column1,folderId,0);
                ResourcesUtil.getInstance().getPersistenceRemote().delete(cri);
            }

            // The criterion is rebuilt because cri was reassigned to the CustomReport_Details
            // criterion for the report delete.
            column1 = new Column("CustomReport_Folder","FOLDER_ID");
            cri = new Criteria(column1,folderId,0);
            if(ownerid!=null)
            {
                Column column2 = new Column("CustomReport_Folder","OWNERID");
                cri = cri.and(column2,ownerid,0);
            }
            try
            {
                // Any failure is rethrown as a plain Exception that carries only the original
                // message.
                ResourcesUtil.getInstance().getPersistenceRemote().delete(cri);
            }
            catch(Exception e)
            {
                throw new Exception(e.getMessage());
            }
        }

    }

    /**
     * Returns true when at least one CustomReport_Details row has this FOLDER_ID. It uses the
     * table-plus-criteria form of DataAccess.get.
     */
    private boolean hasReports(Long folderId) throws Exception
    {
        Column column = new Column("CustomReport_Details","FOLDER_ID");
        Criteria cri = new Criteria(column,folderId,0);
        DataObject dObject = DataAccess.get("CustomReport_Details", cri);
        if(dObject.containsTable("CustomReport_Details"))
        {
             Iterator it=dObject.getRows("CustomReport_Details");
             if(it.hasNext())
                 return true;
        }
        return false;
    }


    /**
     * Runs the query from getReportItemsQuery over JDBC and groups one ReportHomeView per row into
     * a Vector per folder name. The map keeps the order in which folder names first appear, and
     * that follows the query's sort on folder id and then report id. The column labels read here,
     * such as "Report ID" and "Public report", are the aliases set in getReportItemsQuery, so the
     * two methods must be changed together.
     */
    public HashMap getReportFolderDetails(String viewName, Long folderId,Long userId) throws Exception
    {
        SelectQueryImpl sql = this.getReportItemsQuery(viewName, folderId,userId);
        Connection conn = null;
        Statement stmt = null;
        HashMap hash = new LinkedHashMap();
        Vector v = null;
        ReportHomeView rhv = null;
        try {
             RelationalAPI relapi = RelationalAPI.getInstance();
             conn = relapi.getConnection();
             stmt =conn.createStatement();
             // getSelectSQL renders the SelectQueryImpl into a SQL string for the connected
             // database before it is run as a plain statement.
             ResultSet dst = stmt.executeQuery(RelationalAPI.getInstance().getSelectSQL(sql));
             while(dst.next()) {
                 rhv = new ReportHomeView();
                 rhv.report_id = new Long(dst.getLong("Report ID"));
                 rhv.report_type_id = new Integer(dst.getInt("ReportType ID"));
                 rhv.report_name = dst.getString("Name");
                 rhv.report_desc = dst.getString("Description");
                 rhv.report_folder = dst.getString("Folder");
                 rhv.report_priviledge = new Boolean(dst.getBoolean("Public report"));
                 // When the SDUser/AaaUser join gives no first name, the owner becomes a resource
                 // key for the system user, which the page is expected to translate.
                 rhv.owner = dst.getString("Owner")==null?"sdp.reports.customReport.systemuser":dst.getString("Owner");
                 // A null OwnerID means the report has no matching SDUser row, which is the case
                 // for the -1 system owner, so such a report is marked not deletable.
                 rhv.candelete = dst.getString("OwnerID")==null?false:true;

                 // A folder seen before reuses its Vector. Putting the same Vector again does not
                 // move the key, because LinkedHashMap keeps the first insertion position when a
                 // key is re-put.
                 if(hash.get(rhv.report_folder)!=null) {
                   v =  (Vector) hash.get(rhv.report_folder);
                   v.add(rhv);
                 }
                 else {
                        v = new Vector();
                        v.add(rhv);
                 }
                 hash.put(rhv.report_folder,v);
             }
         }
         catch(Exception e){
            throw e;
         }
        finally{
            // The statement and connection are closed only while the connection is still open. The
            // ResultSet is released together with its Statement, as JDBC specifies.
            if (conn!=null)
            {
                if (!conn.isClosed()){
                    stmt.close();
                    conn.close();
                }
            }
         }
        return hash;
    }

    /*
      Returns the names of the folders holding reports
      owned by the given user or by the system.
     */
    public HashMap getFolderNames(Long ownerId) throws Exception
    {
        // Collects FOLDER_ID from every report that is owned by -1 or by ownerId, joins the ids
        // into a comma-separated string and splits it into an array for the String[] overload. For
        // rows in folders 3, 3 and 5 the array is ["3","3","5"].
        SelectQueryImpl sql = new SelectQueryImpl(new Table("CustomReport_Details"));
        Column cc = new Column("CustomReport_Details", "FOLDER_ID").distinct();
        cc.setColumnName("FOLDER_ID");
        cc.setColumnAlias("FOLDER_ID");
        cc.setTableAlias("CustomReport_Details");
        sql.addSelectColumn(cc);
        sql.addSelectColumn(new Column("CustomReport_Details","REPORTID"));

        Column column = new Column("CustomReport_Details","OWNERID");
        // OWNERID is compared against the string "-1", the owner value used for system reports,
        // and that criterion is joined by or with the caller's own id.
        Criteria cri = new Criteria(column,"-1",0);

        column = new Column("CustomReport_Details","OWNERID");
        cri = cri.or(new Criteria(column,ownerId,0));

        sql.setCriteria(cri);

        DataObject dObject = DataAccess.get(sql);
        String folderIds = null;
        if (dObject.containsTable("CustomReport_Details"))
        {
             Iterator it=dObject.getRows("CustomReport_Details");
             Row userRow=null;
             while (it.hasNext())
             {
                  userRow = (Row)it.next();
                  if( folderIds == null )
                     folderIds=userRow.get("FOLDER_ID").toString();
                  else
                     folderIds+=","+userRow.get("FOLDER_ID").toString();
             }
        }

        String[] tmp_ids=null;
        // When no report matched, tmp_ids stays null. The overload then applies no criterion and
        // returns every folder, not an empty map.
        if(folderIds!=null)
            tmp_ids=folderIds.split(",");

        return getFolderNames(tmp_ids);
    }


    /*
      Returns folder id to folder name pairs, limited to
      the given ids when they are present.
     */

    public HashMap getFolderNames(String[] folderId) throws Exception
    {
        // Maps each folder id string to its folder name. With a null array every folder is
        // returned. Otherwise the ids are passed as one array criterion with comparator 8. The
        // SortColumn on FOLDER_ID has its ascending flag set to false, and the LinkedHashMap keeps
        // that row order.
        HashMap hash = new LinkedHashMap();
        SelectQueryImpl sql=new SelectQueryImpl(new Table("CustomReport_Folder"));
        Column col = new Column("CustomReport_Folder","FOLDER_ID");
        SortColumn sc = new SortColumn(col,false);
        sql.addSortColumn(sc);
        sql.addSelectColumn(new Column("CustomReport_Folder","FOLDER_ID"));
        sql.addSelectColumn(new Column("CustomReport_Folder","FOLDER_NAME"));
        if(folderId!=null)
        {
             Column column = new Column("CustomReport_Folder","FOLDER_ID");
             Criteria cri = new Criteria(column,folderId, 8);
             sql.setCriteria(cri);
        }

        DataObject dObject=DataAccess.get(sql);
        if (dObject.containsTable("CustomReport_Folder"))
        {
             Iterator it=dObject.getRows("CustomReport_Folder");
             Row userRow=null;
             while (it.hasNext())
             {
                  userRow=(Row)it.next();
                  // A null FOLDER_NAME would make toString throw, so every folder row is expected
                  // to carry a name.
                  hash.put(userRow.get("FOLDER_ID").toString(),userRow.get("FOLDER_NAME").toString());
             }
        }
        return hash;
    }

    /**
     * Returns the description of one folder. It gives "NA" when the folder does not exist and ""
     * when the folder exists but its description is null, so callers can tell the two apart.
     */
    public String getFolderDescription(String folderId) throws Exception
    {
        String folderDesc = "NA";
        SelectQueryImpl sql=new SelectQueryImpl(new Table("CustomReport_Folder"));
        sql.addSelectColumn(new Column("CustomReport_Folder","FOLDER_ID"));
        sql.addSelectColumn(new Column("CustomReport_Folder","FOLDER_DESC"));

        Column column = new Column("CustomReport_Folder","FOLDER_ID");
        Criteria cri = new Criteria(column,folderId,0);
        sql.setCriteria(cri);

        DataObject dObject=DataAccess.get(sql);
        if (dObject.containsTable("CustomReport_Folder")){
               Iterator it=dObject.getRows("CustomReport_Folder");
               if (it.hasNext()){
                   Row userRow=(Row)it.next();
                   folderDesc = userRow.get("FOLDER_DESC")==null?"":userRow.get("FOLDER_DESC").toString();
               }
        }

        return folderDesc;
    }

    /**
     * Returns FIRST_NAME of the AaaUser row with this USER_ID, or "" when there is no such user. A
     * user row whose first name is null yields null.
     */
    public String getUserName(Long userId) throws Exception
    {
        SelectQueryImpl sql=new SelectQueryImpl(new Table("AaaUser"));
        sql.addSelectColumn(new Column("AaaUser","*"));
        Column column = new Column("AaaUser","USER_ID");
        Criteria cri = new Criteria(column,userId,0);
        sql.setCriteria(cri);
        DataObject dObject=DataAccess.get(sql);
        if (dObject.containsTable("AaaUser"))
        {
           Iterator it=dObject.getRows("AaaUser");
           if (it.hasNext())
           {
                       Row userRow=(Row)it.next();
                       return (String)userRow.get("FIRST_NAME");
           }
        }
        return "";
    }

    /**
     * Returns a fixed string. A subclass loaded by getInstance can override it.
     */
    public String getOrganizationAddress() throws Exception
    {
      return "ACME";
    }

    /**
     * Checks whether a report can be deleted by ownerId. It returns the report id as a string when
     * a row matches, and "-1" when none does. The row must have this REPORTID and then either be
     * owned by ownerId, or have OWNERID compared to -1 under comparator 1 together with IS_PUBLIC
     * true.
     */
    public String canDeleteReport(Long reportId, Long ownerId) throws Exception
    {
        SelectQueryImpl sql=new SelectQueryImpl(new Table("CustomReport_Details"));
        Column column1 = new Column("CustomReport_Details","REPORTID");
        Criteria crit1 = new Criteria(column1,reportId,0);
        Column column2    = new Column("CustomReport_Details","OWNERID");
        Criteria crit2 = new Criteria(column2,ownerId,0);

        Column column3 = new Column("CustomReport_Details","OWNERID");
        Criteria crit3 = new Criteria(column3,new Long(-1),1);
        Column column4 = new Column("CustomReport_Details","IS_PUBLIC");
        crit3 = crit3.and(column4,new Boolean(true),0);

        // Nesting matters here: the ownership alternatives are joined by or first, and that whole
        // group is then joined by and with the report id. The id test therefore applies to both
        // alternatives.
        Criteria crit4 = crit2.or(crit3);
        Criteria crit5 = crit1.and(crit4);

        sql.setCriteria(crit5);
        sql.addSelectColumn(new Column("CustomReport_Details","*"));
        DataObject dObject=DataAccess.get(sql);

        if (dObject.containsTable("CustomReport_Details"))
        {
           Iterator it=dObject.getRows("CustomReport_Details");
           if (it.hasNext())
           {
                       Row userRow=(Row)it.next();
                       return userRow.get("REPORTID")+"";
           }
        }
        return "-1";
    }

    /**
     * Returns false for a null id and true otherwise, unless an exception escapes. With deleteAll
     * set, it first removes the schedules behind the report's scheduled instance and the compiled
     * .jasper file, and only then the CustomReport_Details row. The schedule lookup reads
     * ReportScheduleTask by report id, which is why it comes first.
     */
    public boolean deleteReport(Long userId, Long reportId,boolean deleteAll) throws Exception
    {
        if( reportId == null)
            return false;

        if( deleteAll)
        {
            // getInstanceIds returns at most one instance id. Each id is turned into its
            // Task_Input SCHEDULE_ID, and that id can be null when no Task_Input row exists.
            Vector instanceIds = getInstanceIds(reportId);
            for(int i=0, size = instanceIds.size();i<size;i++)
            {
                deleteExistingCalendarSchedules(getScheduleID((Long)instanceIds.get(i)));
            }
        }

        Column column1 = new Column("CustomReport_Details","REPORTID");
        Criteria cri = new Criteria(column1,reportId,0);

        if(deleteAll)
        {
           // The path is built relative to the working directory. With working directory /app/bin,
           // user 5 and report 12 it is /app/bin/../reports/5/12.jasper. The boolean result of
           // File.delete is ignored, so a missing file is not an error.
           String jasper_file = System.getProperty("user.dir")+File.separator+"..";
           jasper_file+=File.separator+"reports"+File.separator+userId;
           jasper_file+=File.separator+reportId+".jasper";
           new File(jasper_file).delete();
        }
        // Deletes every CustomReport_Details row with this REPORTID, using a delete by criteria
        // rather than a loaded row.
        ResourcesUtil.getInstance().getPersistenceRemote().delete(cri);

        return true;
    }


    /**
     * Returns SCHEDULE_ID from the first Task_Input row with this INSTANCE_ID, or null when there
     * is none. The lookup goes through the table-plus-criteria form of DataAccess.get.
     */
    private Long getScheduleID(Long instanceId) throws Exception
    {
        Long scheduleId = null;
        SelectQueryImpl sql = new SelectQueryImpl(new Table("Task_Input"));
        Column column = new Column("Task_Input","INSTANCE_ID");
        Criteria cri = new Criteria(column,instanceId,0);
        sql.setCriteria(cri);
        sql.addSelectColumn(new Column("Task_Input","INSTANCE_ID"));
        sql.addSelectColumn(new Column("Task_Input","SCHEDULE_ID"));
        DataObject dObject = DataAccess.get("Task_Input", cri);
        if (dObject.containsTable("Task_Input"))
        {
           Iterator it=dObject.getRows("Task_Input");
           if (it.hasNext()){
                       Row userRow=(Row)it.next();
                       scheduleId=(Long)userRow.get("SCHEDULE_ID");
           }
        }
        return scheduleId;
    }


    /**
     * Returns a new array holding SUB_SCHEDULE_ID1 and SUB_SCHEDULE_ID2 of the Composite row for
     * this schedule. It returns null when the schedule has no Composite row, and that null is what
     * ends the walk in deleteExistingCalendarSchedules.
     */
    private Long[] getScheduleIDs(Long scheduleId) throws Exception
    {
        Long[] l = new Long[2];
        SelectQueryImpl sql = new SelectQueryImpl(new Table("Composite"));
        Column column = new Column("Composite","SCHEDULE_ID");
        Criteria cri = new Criteria(column,scheduleId,0);
        sql.setCriteria(cri);
        sql.addSelectColumn(new Column("Composite","*"));
        DataObject dObject = DataAccess.get(sql);
        if (dObject.containsTable("Composite"))
        {
                       Iterator it=dObject.getRows("Composite");
           if (it.hasNext()){
                       Row userRow=(Row)it.next();
                       l[0]=(Long)userRow.get("SUB_SCHEDULE_ID1");
                       l[1]=(Long)userRow.get("SUB_SCHEDULE_ID2");
                       return l;
           }
        }
        return null;
    }


    // Follows the chain of composite sub schedules and deletes every schedule found
    private  void deleteExistingCalendarSchedules(Long scheduleId) throws Exception
    {
        // Worked example: schedule 10 is composite of 11 and 12, 11 is composite of 13 and 14, and
        // 13 has no Composite row. Then v becomes [10, 11, 12, 13, 14] and all five are deleted
        // together. Only the first sub-schedule of each level is followed further.
        Vector v = new Vector();
        v.add(scheduleId);
        Long[] tmp=null;

        while( (tmp=getScheduleIDs(scheduleId)) != null)
        {
            v.add(tmp[0]);
            v.add(tmp[1]);
            scheduleId = tmp[0];
        }

        PersistenceRemote persistenceAPI = ResourcesUtil.getInstance().getPersistenceRemote();
        // All collected ids go into one array criterion with comparator 8, so the whole chain is
        // deleted by a single call to PersistenceRemote.delete.
        Criteria c = new Criteria(new Column("Schedule", "SCHEDULE_ID"), v.toArray(), 8);
        persistenceAPI.delete(c);
    }

    /**
     * Returns a Vector with the INSTANCE_ID of the first ReportScheduleTask row for this report,
     * or an empty Vector when the report is not scheduled. Only that first row is read, even when
     * several match.
     */
    private Vector getInstanceIds(Long reportId) throws Exception
    {
        Vector v = new Vector();
        SelectQueryImpl sql = new SelectQueryImpl(new Table("ReportScheduleTask"));
        Column column1 = new Column("ReportScheduleTask","REPORTID");//No I18N
        Criteria cri = new Criteria(column1, reportId, 0);
        sql.setCriteria(cri);
        sql.addSelectColumn(new Column("ReportScheduleTask", "*"));//No I18N
        DataObject dObject = DataAccess.get(sql);
        if (dObject.containsTable("ReportScheduleTask")) {//No I18N
            Iterator it = dObject.getRows("ReportScheduleTask");//No I18N
            if (it.hasNext()) {
                Row userRow = (Row) it.next();
                v.add((Long)userRow.get("INSTANCE_ID"));//No I18N
            }
        }
        return v;
    }

    /**
     * Returns the report's columns in a LinkedHashMap. Most values are strings, but MODULE_ID,
     * FOLDER_ID and CHART_ID are stored as the raw row objects. REPORT_DESC, OWNERID and CHART_ID
     * are left out when null, so callers must test with containsKey. An unknown report id gives an
     * empty map.
     */
    public HashMap getReportInformation(Long reportId)throws Exception
    {
    	HashMap hash = new LinkedHashMap();
    	SelectQueryImpl sql = new SelectQueryImpl(new Table("CustomReport_Details"));
        Column column1 = new Column("CustomReport_Details","REPORTID");//No I18N
        Criteria cri = new Criteria(column1, reportId, 0);
        sql.setCriteria(cri);
        sql.addSelectColumn(new Column("CustomReport_Details", "*"));//No I18N
        DataObject dObject = DataAccess.get(sql);
        if (dObject.containsTable("CustomReport_Details")) {//No I18N
            Row row = dObject.getFirstRow("CustomReport_Details");//No I18N
            hash.put("REPORTID", row.get("REPORTID").toString());//No I18N
            hash.put("REPORT_NAME", row.get("REPORT_NAME").toString());//No I18N
            if(row.get("REPORT_DESC") !=null){
        	hash.put("REPORT_DESC", row.get("REPORT_DESC").toString());//No I18N
            }
            hash.put("MODULE_ID", row.get("MODULE_ID"));//No I18N
            hash.put("FOLDER_ID", row.get("FOLDER_ID"));//No I18N
            hash.put("REPORTTYPE_ID", row.get("REPORTTYPE_ID").toString());//No I18N
            hash.put("IS_PUBLIC", row.get("IS_PUBLIC").toString());//No I18N
            if(row.get("OWNERID")!=null){
        	hash.put("OWNERID", row.get("OWNERID").toString());//No I18N
            }
            hash.put("REPORT_TITLE", row.get("REPORT_TITLE").toString());//No I18N
            if(row.get("CHART_ID")!=null){
        	hash.put("CHART_ID", row.get("CHART_ID"));//No I18N
            }
        }
        return hash;
    }
    
   /**
    * Returns the report display settings as a Hashtable of strings keyed in lower case, such as
    * text_field_size for FTEXTSIZE and removeTitle for REMOVETITLE. The Hashtable is cached under
    * "reportsettings" against the CustomReportSettings table. On a cache miss it is built from the
    * first settings row.
    */
   public Hashtable getReportSettingVariables() throws Exception{
       List tableName = new ArrayList(1);
       tableName.add("CustomReportSettings");
       Hashtable hash =(Hashtable) CacheManager.getCacheRepository().getFromCache( "reportsettings", tableName, true);//No I18N
       // Only the miss path queries the database. A Hashtable rejects null values, so each of the
       // thirteen columns read below must be non-null, or put throws.
       if(hash==null){
            hash = new Hashtable(5);	
            SelectQueryImpl sql = new SelectQueryImpl(new Table("CustomReportSettings"));
            sql.addSelectColumn(new Column("CustomReportSettings", "*"));//No I18N
            DataObject dObject = DataAccess.get(sql);
            if (dObject.containsTable("CustomReportSettings")) {//No I18N
                            Iterator it = dObject.getRows("CustomReportSettings");//No I18N
                            Row userRow = null;
                            if (it.hasNext()) {
                                    userRow = (Row) it.next();
                                    hash.put("stext_field_size", userRow.get("FSTEXTSIZE").toString());//No I18N
                                    hash.put("text_field_size", userRow.get("FTEXTSIZE").toString());//No I18N
                                    hash.put("date_field_size", userRow.get("FDATESIZE").toString());//No I18N
                                    hash.put("time_field_size", userRow.get("FTIMESIZE").toString());//No I18N
                                    hash.put("number_field_size", userRow.get("FNUMBERSIZE").toString());//No I18N
                                    hash.put("cell_width", userRow.get("CELLWIDTH").toString());//No I18N
                                    hash.put("cell_height", userRow.get("CELLHEIGHT").toString());//No I18N
                                    hash.put("replace_null_as", userRow.get("REPLACENULLAS").toString());//No I18N
                                    hash.put("date_format", userRow.get("DATEFORMAT").toString());//No I18N
                                    hash.put("group_date_format", userRow.get("GROUPDATEFORMAT").toString());//No I18N
                                    hash.put("removeTitle", userRow.get("REMOVETITLE").toString());//No I18N
                                    hash.put("disableLink", userRow.get("DISABLELINK").toString());//No I18N
                                    hash.put("groupPerPage", userRow.get("GROUPPERPAGE").toString());//No I18N
                            }
                           // The Hashtable is cached only when the settings table came back. With
                           // no settings row, an empty Hashtable is returned and the next call
                           // queries again.
                           CacheManager.getCacheRepository().addToCache( "reportsettings",hash, tableName);//No I18N
            }
       }
       return hash;
   }
   
    /**
     * Maps SUBREPORT_ID to SubReportMapping.REPORT_TITLE for every sub-report linked to a summary
     * main report of this module, or of its parent module when it has one. A later row with the
     * same SUBREPORT_ID overwrites the earlier title. Exceptions are printed and rethrown.
     */
    public HashMap getSummarySubReports(Long moduleId) throws Exception {
       HashMap hash = new LinkedHashMap();
        try {
        SelectQueryImpl sql = new SelectQueryImpl(new Table("Report_Modules"));
        sql.addSelectColumn(new Column("Report_Modules", "*"));//No I18N
        Column column = new Column("Report_Modules", "MODULE_ID");//No I18N
        Criteria cri = new Criteria(column, moduleId, 0);
        sql.setCriteria(cri);
        DataObject dObject = DataAccess.get(sql);
        // The parent id is kept as a string so it can be used in an or criterion next to the Long
        // module id.
        String parentId = null;
        if(dObject.containsTable("Report_Modules")){//No I18N
        		Iterator it = dObject.getRows("Report_Modules");//No I18N
        		if(it.hasNext()) {
        			Row userRow = (Row) it.next();
        			Long tmp_id = (Long)userRow.get("PARENT_ID");
        			if(tmp_id != null) {
        				 parentId =tmp_id.toString();
        			}
        		}
        	}
        // The join links SummaryMainReportDetails.REPORTID to SubReportMapping.REPORT_ID. Both
        // tables have a REPORT_TITLE column, and the map takes the one from SubReportMapping.
        sql = new SelectQueryImpl(new Table("SummaryMainReportDetails"));
        String[] bs1 = {"REPORTID"};//No I18N
        String[] rf1 = {"REPORT_ID"};//No I18N
        Join join1 = new Join("SummaryMainReportDetails", "SubReportMapping", bs1, rf1, 2);//No I18N
        sql.addJoin(join1);    
        sql.addSelectColumn(new Column("SummaryMainReportDetails", "REPORTID"));//No I18N
        sql.addSelectColumn(new Column("SummaryMainReportDetails", "REPORT_TITLE"));//No I18N
        sql.addSelectColumn(new Column("SubReportMapping", "REPORT_ID"));//No I18N
        sql.addSelectColumn(new Column("SubReportMapping", "SUBREPORT_ID"));//No I18N
        sql.addSelectColumn(new Column("SubReportMapping", "REPORT_TITLE"));//No I18N
        cri = new Criteria(new Column("SummaryMainReportDetails", "MODULE_ID"), moduleId, 0);//No I18N
        if(parentId != null) {
        	cri = cri.or(new Column("SummaryMainReportDetails","MODULE_ID"), parentId, 0);//No I18N
        }
        sql.setCriteria(cri);
        dObject = DataAccess.get(sql);
        if (dObject.containsTable("SubReportMapping")) {//No I18N
            Iterator it = dObject.getRows("SubReportMapping");//No I18N
            Row userRow = null;
            while(it.hasNext()){
                userRow = (Row) it.next();
                hash.put(userRow.get("SUBREPORT_ID").toString(),userRow.get("REPORT_TITLE").toString());//No I18N
            }
        }	
       return hash;
        }
        catch(Exception e) {
        	e.printStackTrace();
        	throw e;
        }
    }
    
    /**
     * A null user id falls back to the JVM default locale. Otherwise the user's locale comes from
     * ResourcesUtil.
     */
    public Locale getLocale(Long userId)throws Exception{
	Locale locale =null;
	if(userId!=null){
	    locale = ResourcesUtil.getInstance().getLocale(userId);	
	}
	else{
	    locale = Locale.getDefault();
	}
	return locale;     
    }
    
    /**
	 * Method to escape the back slash for a string.
	 * Input : Original String
	 * Output : Escaped String
	 * @param str
	 * @return String
	 * @throws Exception
	 */
	public static String escapeBackslash(String str) throws Exception{
		// Doubles every backslash. "a\b" becomes "a\\b" and "\a\b" becomes "\\a\\b". A null
		// argument throws NullPointerException from the StringBuffer constructor.
		StringBuffer s = new StringBuffer(str);
	    int index = 0;
	    for (int i=0; i < s.length(); i++) {
            char c = s.charAt(i);
	        if (c == '\\' ) {
	            // The insert position comes from index, not from i. index always points just past
	            // the last pair written, so when the loop later meets the inserted backslash it
	            // searches onward instead of doubling that one again.
	            index = s.indexOf("\\", index);
	            if (index < 0) {
	                break;
	            }
	            s.insert(index, '\\');
	            // Skipping two characters jumps over the new pair. When no backslash remains past
	            // that point, indexOf returns -1 and the loop ends.
	            index += 2;  
	        }
	    }
	    return s.toString();
	}
	
	/**
	 * Returns whether the logo is shown, read from PurchaseConfigValue.DISPLAYLOGOINPO and cached
	 * under "LOGOENABLED" against that table. An empty table caches nothing and returns false.
	 */
	public boolean isOrgLogoEnabled() throws Exception{
		List tableName = new ArrayList(1);
		tableName.add("PurchaseConfigValue");
		Boolean logoEnabled = (Boolean)CacheManager.getCacheRepository().getFromCache("LOGOENABLED", tableName, true);//No I18N
		if(logoEnabled==null)
		{
			SelectQueryImpl sql = new SelectQueryImpl(new Table("PurchaseConfigValue"));
			sql.addSelectColumn(new Column("PurchaseConfigValue", "*"));//No I18N
			DataObject dObject = DataAccess.get(sql);
			if (dObject.containsTable("PurchaseConfigValue")) {//No I18N
		            Iterator it = dObject.getRows("PurchaseConfigValue");//No I18N
		            if (it.hasNext()) {
			                Row userRow = (Row) it.next();
			                // The column is compared through its string form, so a Boolean true
			                // and the string "true" both count as enabled.
			                if ("true".equals(userRow.get("DISPLAYLOGOINPO").toString())) {//No I18N
			                	logoEnabled = Boolean.TRUE;
			                	CacheManager.getCacheRepository().addToCache( "LOGOENABLED",Boolean.TRUE, tableName);
			                }else{
			                	logoEnabled = Boolean.FALSE;
			                	CacheManager.getCacheRepository().addToCache( "LOGOENABLED",Boolean.FALSE, tableName);
			                }
		            }
			}   
		}
		// The Boolean is unboxed by the conditional expression. Null becomes false.
		return (logoEnabled==null?false:logoEnabled);
	}
	
	/**
	 * Changes REPORT_TITLE on the first report row with this id and saves it. An unknown id is
	 * silently ignored.
	 */
	public static void updateTitle(String reportId, String reportTitle) throws Exception {
		SelectQueryImpl sql = new SelectQueryImpl(new Table("CustomReport_Details"));
        sql.addSelectColumn(new Column("CustomReport_Details", "*"));//No I18N
        Column column1 = new Column("CustomReport_Details","REPORTID");//No I18N
        Criteria cri = new Criteria(column1, reportId, 0);
        sql.setCriteria(cri);
        DataObject dObject = DataAccess.get(sql);
        if (dObject.containsTable("CustomReport_Details")) {//No I18N
            Iterator it = dObject.getRows("CustomReport_Details");//No I18N
            if (it.hasNext()) {
                Row userRow = (Row) it.next();
                userRow.set("REPORT_TITLE", reportTitle);
                dObject.updateRow(userRow);
                ResourcesUtil.getInstance().getPersistenceRemote().update(dObject);
            }
    }
	}
	
	/**
	 * Returns MODULE_ID strings from ReportModuleMapping rows whose TYPE_ID matches the given
	 * report type id, in the order the DataObject returns them.
	 */
	public Vector getAvailableModules(String reportTypeId) throws Exception {
		Vector v = new Vector();
		SelectQueryImpl sql = new SelectQueryImpl(new Table("ReportModuleMapping"));
        sql.addSelectColumn(new Column("ReportModuleMapping", "*"));//No I18N
        Column column1 = new Column("ReportModuleMapping", "TYPE_ID");//No I18N
        Criteria cri = new Criteria(column1,reportTypeId, 0);
        sql.setCriteria(cri);
        DataObject dObject = DataAccess.get(sql);
        if (dObject.containsTable("ReportModuleMapping")) {//No I18N
            Iterator it = dObject.getRows("ReportModuleMapping");//No I18N
            while(it.hasNext()) {
                Row userRow = (Row) it.next();
                v.add(userRow.get("MODULE_ID").toString());
            }
    }
		return v;
	}
	
	/**
	 * Returns the report's FOLDER_ID as a string, or null when the report does not exist.
	 */
	public String getFolderID(String reportId) throws Exception {
		SelectQueryImpl sql = new SelectQueryImpl(new Table("CustomReport_Details"));
        sql.addSelectColumn(new Column("CustomReport_Details", "REPORTID"));//No I18N
        sql.addSelectColumn(new Column("CustomReport_Details", "FOLDER_ID"));//No I18N
        Column column1 = new Column("CustomReport_Details","REPORTID");//No I18N
        Criteria cri = new Criteria(column1, reportId, 0);
        sql.setCriteria(cri);
        DataObject dObject = DataAccess.get(sql);
        if (dObject.containsTable("CustomReport_Details")) {//No I18N
        		Iterator it = dObject.getRows("CustomReport_Details");//No I18N
        		if (it.hasNext()) {                 
                        Row userRow = (Row) it.next();
                        return userRow.get("FOLDER_ID").toString();//No I18N
                }
        }
		return null;
	}
	
	/**
	 * Collects COLUMN_ID from SubReportColumns for all given sub-report ids with one array
	 * criterion. A column that belongs to two sub-reports appears twice.
	 */
	public ArrayList getSubReportColumnIds(Long[] subreportIds) throws Exception{
        ArrayList v=new ArrayList();	
        SelectQueryImpl sql = new SelectQueryImpl(new Table("SubReportColumns"));
        sql.addSelectColumn(new Column("SubReportColumns", "*"));//No I18N
        Column column1 = new Column("SubReportColumns","SUBREPORT_ID");//No I18N
        Criteria cri = new Criteria(column1, subreportIds, 8);
        sql.setCriteria(cri);
        DataObject dObject = DataAccess.get(sql);
        if (dObject.containsTable("SubReportColumns")) {//No I18N
                        Iterator it = dObject.getRows("SubReportColumns");//No I18N
                        while(it.hasNext()) {
                                Row userRow = (Row) it.next();
                                v.add((Long)userRow.get("COLUMN_ID"));
                        }
        }
        return v;
}
	
	/**
	 * Returns the column ids of the summary main reports for this module, or for its parent module
	 * when one exists. The ids come from SummaryMainReportColumns, joined from
	 * SummaryMainReportDetails on REPORTID. With filterDisplayCols, only columns whose
	 * ReportColumnDetails DISPLAY_STATUS is true are kept.
	 */
	public ArrayList getMainReportColumnIds(Long moduleId, boolean filterDisplayCols) throws Exception {
        ArrayList v=new ArrayList();	
        SelectQueryImpl sql = new SelectQueryImpl(new Table("Report_Modules"));
        sql.addSelectColumn(new Column("Report_Modules", "*"));//No I18N
        Column column = new Column("Report_Modules", "MODULE_ID");//No I18N
        Criteria cri = new Criteria(column, moduleId, 0);
        sql.setCriteria(cri);
        DataObject dObject = DataAccess.get(sql);
        String parentId = null;
        if(dObject.containsTable("Report_Modules")){//No I18N
    		Iterator it = dObject.getRows("Report_Modules");//No I18N
    		if(it.hasNext()) {
    			Row userRow = (Row) it.next();
    			Long tmp_id = (Long)userRow.get("PARENT_ID");
    			if(tmp_id != null) {
    				 parentId =tmp_id.toString();
    			}
    		}
    	}	
        // The select column is taken from SummaryMainReportColumns, so that is the table read from
        // the DataObject below, while the module criterion applies to the base table.
        sql = new SelectQueryImpl(new Table("SummaryMainReportDetails"));
        sql.addSelectColumn(new Column("SummaryMainReportColumns","*"));//No I18N
        String[] bs = {"REPORTID"};
        String[] rf = {"REPORTID"};
        Join join1 = new Join("SummaryMainReportDetails", "SummaryMainReportColumns", bs, rf, 2);//No I18N
        sql.addJoin(join1);
        Column column1 = new Column("SummaryMainReportDetails", "MODULE_ID");//No I18N
        cri = new Criteria(column1, moduleId, 0);
        if(parentId != null) {
        	cri = cri.or(column1, parentId, 0);
        }
        // The ReportColumnDetails join is added only when filtering. Without the filter, columns
        // whose details row is missing are not dropped by the join.
        if(filterDisplayCols){
        		String[] bs1 = {"COLUMN_ID"};//No I18N
        		String[] rf1 = {"COLUMN_ID"};//No I18N
        		Join join2 = new Join("SummaryMainReportColumns", "ReportColumnDetails", bs1, rf1, 2);//No I18N
        		sql.addJoin(join2);      
        		Column column2 = new Column("ReportColumnDetails", "DISPLAY_STATUS");//No I18N
        		cri = cri.and(column2, new Boolean(true), 0);
        }
        sql.setCriteria(cri);
        RelationalAPI.getInstance().getSelectSQL(sql);
        dObject = DataAccess.get(sql);
        if (dObject.containsTable("SummaryMainReportColumns")) {//No I18N
                       Iterator it = dObject.getRows("SummaryMainReportColumns");//No I18N
                        while(it.hasNext()) {
                                Row userRow = (Row) it.next();
                                v.add((Long)userRow.get("COLUMN_ID"));
                        }
        }
        return v;
}
	
	/**
	 * Returns REPORT_TITLE, ICON_FILE and MAP2 from the first SubReportMapping row for one
	 * sub-report id. The map is empty when there is none. A null ICON_FILE or MAP2 would make
	 * toString throw.
	 */
	public HashMap getSubReportMappingDetails(Long subreportIds) throws Exception{
        HashMap hash=new LinkedHashMap(2);	
	SelectQueryImpl sql = new SelectQueryImpl(new Table("SubReportMapping"));
        sql.addSelectColumn(new Column("SubReportMapping", "*"));
        Column column1 = new Column("SubReportMapping","SUBREPORT_ID");
        Criteria cri = new Criteria(column1, subreportIds, 0);
        sql.setCriteria(cri);
        DataObject dObject = DataAccess.get(sql);
        if (dObject.containsTable("SubReportMapping")) {
                        Iterator it = dObject.getRows("SubReportMapping");
                        if (it.hasNext()) {
                                Row userRow = (Row) it.next();
                                hash.put("REPORT_TITLE",userRow.get("REPORT_TITLE").toString());
                                hash.put("ICON_FILE",userRow.get("ICON_FILE").toString());
                                hash.put("MAP2",userRow.get("MAP2").toString());
                        }
        }
        return hash;
}
	
	/**
	 * Wraps the single id in an array so the array-criterion overload can do the query.
	 */
	public ArrayList getSubReportColumnIds(Long subreportIds) throws Exception{
        return getSubReportColumnIds(new Long[] {subreportIds});
}
	
	/**
	 * Converts the elements' string forms to Longs in the same positions. Blank entries stay null,
	 * so ["3", " ", "7"] becomes [3, null, 7] and indexes line up with the input. An empty Vector
	 * returns null rather than an empty array. Non-numeric text throws NumberFormatException.
	 */
	public Long[] toLongArray(Vector v) {
    		Long[] tmp = null;
    		int len = v.size();
    		if(len > 0) {
    			tmp = new Long[len];
    			String tmp_str = null;
    			for(int i=0 ;i<len; i++) {
    				tmp_str = v.get(i).toString();
    				// The blank check trims, but the parse below uses the untrimmed text.
    				if(!"".equals(tmp_str.trim())) {//No I18N
    					tmp[i] = new Long(v.get(i).toString());
    				}
    			}
    		}
    		return tmp;
    	}
	
	/**
	 * Same conversion for an ArrayList. Overload resolution uses the static argument type, so
	 * Vector and ArrayList callers each reach their own version.
	 */
	public Long[] toLongArray(ArrayList v) {
		Long[] tmp = null;
		int len = v.size();
		if(len > 0) {
			tmp = new Long[len];
			String tmp_str = null;
			for(int i=0 ;i<len; i++) {
				tmp_str = v.get(i).toString();
				if(!"".equals(tmp_str.trim())) {//No I18N
					tmp[i] = new Long(v.get(i).toString());					
				}
			}
		}
		return tmp;
	}
	
	/**
	 * Turns the list into an Object[] so the same array criterion serves both overloads.
	 */
	public HashMap getColumnTableDetails(ArrayList colIds, Locale locale) throws Exception{
		return getColumnTableDetails(colIds.toArray(), locale);
	}
	
	/**
	 * For the given column ids, finds those that carry a hyperlink configuration and returns every
	 * column id that their URLs reference as $F{n}. Duplicates are left out and the order of first
	 * appearance is kept. A URL such as "/view?id=$F{12}&p=$F{7}" adds 12 and then 7. Any
	 * exception is printed and the ids gathered so far are returned.
	 */
	public ArrayList getHrefColumnIDs(ArrayList scolids) throws Exception {
		ArrayList colids = new ArrayList();
		try{
			SelectQueryImpl sql = new SelectQueryImpl(new Table("ReportColumnDetails"));
			String[] bs1 = {"HREFID"};
			String[] rf1 = {"HREFID"};
			Join join1 = new Join("ReportColumnDetails", "HyperlinkConfiguration", bs1, rf1, 2);
			sql.addJoin(join1);    
			sql.addSelectColumn(new Column("ReportColumnDetails", "*"));
		    sql.addSelectColumn(new Column("HyperlinkConfiguration", "*"));
		    Column column = new Column("ReportColumnDetails", "COLUMN_ID");
		    Criteria cri = new Criteria(column, scolids.toArray(), 8);
		    column = new Column("HyperlinkConfiguration", "HREFID");
		    // HREFID is compared to null with comparator 1, which together with the join selects
		    // the columns that have hyperlink rows.
		    cri = cri.and(new Criteria(column, null, 1));
		    sql.setCriteria(cri);
		    DataObject dObject = null;
		    dObject = DataAccess.get(sql);
		    if (dObject.containsTable("HyperlinkConfiguration")) {//No I18N
		        Iterator it = dObject.getRows("HyperlinkConfiguration");
		        while(it.hasNext()) {
		                        Row userRow = (Row) it.next();
		                        String url = (String)userRow.get("URL");
		                        addColumn(url, colids);
		        }        
		}
		}catch(Exception e){
			// The error is swallowed, so a malformed URL stops the collection partway through and
			// the caller gets a partial list without being told.
			e.printStackTrace();
		}
		return colids;
	}
	// Collects the column ids referenced as $F{id} in the URL.
	private void addColumn(String url, ArrayList colids) throws Exception
	{
		// indexs + 3 skips the three characters "$F{", and the id is whatever lies before the next
		// "}", trimmed, so "$F{ 12 }" yields 12.
		int indexs = url.indexOf("$F{");
		int indexe = -1;
		while(indexs >=0){
			// When the closing brace is missing, indexe is -1 and substring throws. A non-numeric
			// id throws NumberFormatException. Both end up in getHrefColumnIDs' catch.
			indexe = url.indexOf("}", indexs);
			String colId = url.substring(indexs+3, indexe);
			Long id = new Long(colId.trim());
			if(!colids.contains(id)){
				colids.add(id);
			}
			// The next search starts at the closing brace just found, so each reference is read
			// once and the loop ends when indexOf returns -1.
			indexs = url.indexOf("$F{", indexe);
		}
	}

    /**
     * One query joins ReportSubModules to ReportColumnDetails to RDTDefinition for the given
     * column ids. The rows are then regrouped in memory into a TableColumn per column, which holds
     * the submodule's table name and alias, the column name and alias, the translated display name
     * and the type name. The map is keyed by the Long COLUMN_ID in submodule-then-column order,
     * not in the order of colIds.
     */
    public HashMap getColumnTableDetails(Object[] colIds, Locale locale) throws Exception {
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
        Criteria cri = new Criteria(column, colIds, 8);
        sql.setCriteria(cri);
        DataObject dObject = DataAccess.get(sql);
        // Walking the submodule rows first lets each of them supply the table name and alias
        // shared by all of its columns.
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
                // The column rows are filtered from the DataObject already in memory with a
                // SUBMODULE_ID criterion, so no further query is run.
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
                        // When no alias is stored, the column name doubles as the alias, so
                        // columnAlias is never null.
                        tc.columnAlias = tc.columnName;
                    }
                    try {
                        tc.displayName = bnd.getString(tc.displayName);
                    } catch (Exception e) {
                        // A display name that is not a resource key is cleaned of double quotes
                        // and dollar signs instead. "$Cost" becomes Cost. The second replaceAll
                        // escapes $ because it is a regex anchor.
                        tc.displayName = tc.displayName.replaceAll("\"", "");
                        tc.displayName = tc.displayName.replaceAll("\\$", "");

                    }
                    col = new Column("RDTDefinition", "TYPE_ID");
                    c = new Criteria(col, userRow1.get("DATA_TYPE"), 0);

                    // The type row is matched by TYPE_ID equal to the column's DATA_TYPE. When
                    // none is found, dataType keeps whatever default TableColumn gives it.
                    Iterator it2 = dObject.getRows("RDTDefinition", c);
                    if (it2.hasNext()) {
                        Row userRow2 = (Row) it2.next();
                        tc.dataType = userRow2.get("TYPE_NAME").toString();
                    }

                    v.put(colId, tc);
                }
            }
        }

        return v;
    }

    /**
     * Returns DISPLAY_NAME and the RDTDefinition TYPE_NAME for one column. The Hashtable is empty
     * when either table is missing. Hashtable rejects nulls, so a null value from getFirstValue
     * would make put throw.
     */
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
        if (dObject.containsTable("ReportColumnDetails") && dObject.containsTable("RDTDefinition")) {
            hash.put("DISPLAY_NAME", dObject.getFirstValue("ReportColumnDetails", "DISPLAY_NAME"));
            hash.put("DATA_TYPE", dObject.getFirstValue("RDTDefinition", "TYPE_NAME"));
        }

        return hash;

    }

    /**
     * Rebuilds a saved report's filter list as CriteriaDetails, one per CustomReportFilterColumns
     * row. It uses one joined query and then in-memory lookups for the column and criteria rows.
     * Values are turned into display form, and column and criteria names are translated, falling
     * back to the stored text when the resource key is missing.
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
                // For criteria ids 20 to 25 the stored millisecond value is formatted as
                // yyyy-MM-dd in the JVM default time zone. criId is unboxed for the range test.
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
                        // The Long DATA_TYPE is unboxed for these int comparisons. Type 7 values
                        // are treated as durations and type 9 values as byte counts.
                        if (dataType == 7) {
                            // A stored "5400000" becomes "1 : 30", that is 90 minutes.
                            cd.value = convertToTimeFormat(cd.value);
                        } else if (dataType == 9) {
                            // A stored "10485760" becomes "10 MB". Integer division drops any
                            // remainder.
                            cd.value = convertBytesToMB(cd.value);
                        }
                    }
                }
                cd.columnID = (Long) userRow.get("COLUMN_ID");
                cd.criteriaID = userRow.get("CRITERIA_ID").toString();

                // The same ReportColumnDetails row is looked up again here, because the lookup
                // above runs only in the non-date branch.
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
     * Maps null to the "-1" sentinel used for missing ids elsewhere in this class, and any other
     * object to its toString.
     */
    public static String replaceNullValue (Object str) {
        if (str == null) {
            return "-1";
        }

        return str.toString();
    }

    /**
     * Formats a byte count with binary units, using integer division below a gigabyte: 1536 gives
     * "1 KB" and 3145728 gives "3 MB". Zero or negative input returns "0 b". The largest literal,
     * 1024 * 1024 * 1024 = 1073741824, still fits in an int, so these constants do not overflow.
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
                // Only the gigabyte branch keeps a fraction. The quotient is computed in double
                // and passed to DoubleFormat.format with 2 and 2.
                cdata = DoubleFormat.format(new Double((double) data / (1024 * 1024 * 1024)), 2, 2) + " GB";
            }
        }
        return cdata;
    }

    /**
     * Returns the whole CustomReportSettings DataObject straight from the database, bypassing the
     * cache that getReportSettingVariables uses.
     */
    public DataObject getSettingsColumnSize () throws Exception {
        SelectQueryImpl sql = new SelectQueryImpl(new Table("CustomReportSettings"));
        sql.addSelectColumn(new Column("CustomReportSettings", "*"));
        return DataAccess.get(sql);
    }

    /**
     * Calls DataAccess.get with a null criteria on OutgoingMailServer and reports true when the
     * returned DataObject is not empty.
     */
    public static boolean isOutgoingMailConfigured() throws Exception{
        DataObject outgoingMailDO = null;
        Criteria crit = null;
        outgoingMailDO = DataAccess.get("OutgoingMailServer",crit);
        if (outgoingMailDO.isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * Prefixes the message with the localized success text and stores it as the request attribute
     * "operation_success". When the bundle lookup fails, the unprefixed message is stored instead.
     */
    public static void addSuccessMessage(HttpServletRequest request, String message) {
        try {
            message = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.success")+message;
        }
        catch( Exception e ){ e.printStackTrace(); }
        request.setAttribute("operation_success", message);
    }

    /**
     * Writes one settings column directly with a JDBC update that has no WHERE clause, so every
     * CustomReportSettings row gets the value. For column FTEXTSIZE and size "20" the statement is
     * "update CustomReportSettings SET FTEXTSIZE = 20". The input size is returned on every path,
     * including rejection and failure, so the return value does not show whether the update ran.
     */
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
            stmt.executeUpdate( "update CustomReportSettings SET "+column+" = "+size );
        } catch ( Exception e ) {
            e.printStackTrace();
            return size;
        } finally {
            // Cleanup runs only for an open connection. The statement null check covers the case
            // where createStatement itself threw.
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
     * Deletes a file, or a directory tree depth first. It stops at the first entry that cannot be
     * deleted and returns false, leaving the rest in place. A plain file skips the loop and is
     * deleted directly.
     */
    public boolean clearReportCache(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = clearReportCache(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
         return dir.delete();
    }

    /**
     * Runs the query through the CustomViewManager from ResourcesUtil and casts the view's model
     * to CVTableModel for the list screens.
     */
    public CVTableModel getTableModel(SelectQuery sqImpl) throws Exception {
        CVTableModel model = null;
        CustomViewManager cvMgr = ResourcesUtil.getInstance().getCustomViewManager();
        ViewData viewData = cvMgr.getData( new CustomViewRequest(sqImpl) );
        model = (CVTableModel) viewData.getModel();
        return model;
    }

    /**
     * Builds the report list query that getReportFolderDetails runs. It selects report fields with
     * display aliases, the folder name, and the owner's SDUser id and AaaUser first name through
     * three joins of type 1. Rows are sorted on FOLDER_ID with the ascending flag false and then
     * on REPORTID with it true.
     */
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
            SortColumn sc = new SortColumn(new Column("CustomReport_Folder", "FOLDER_ID"), false);
            sqi.addSortColumn(sc);
            sc = new SortColumn(new Column("CustomReport_Details", "REPORTID","Report ID"), true);
            sqi.addSortColumn(sc);
            String[] baseTblCol1 = { "FOLDER_ID" };
            String[] refTblCol1 = { "FOLDER_ID" };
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
            // A null folder id or -1 means no folder restriction.
            if (folderID!= null && !new Long(-1).equals(folderID)) {
                col2 = new Column("CustomReport_Details", "FOLDER_ID");
                criteria1 = new Criteria(col2, folderID, 0);
            }
            // The user filter has three alternatives joined by or: owned by the user, public, or
            // owned by the "-1" system owner. For folder 3, user 7 and type "1" the result is
            // folder 3 and (owner 7 or public or owner "-1") and type "1".
            if (userId != null)
            {
                col3 = new Column("CustomReport_Details", "OWNERID");
                criteria3 = new Criteria(col3, userId, 0);
                col4 = new Column("CustomReport_Details", "IS_PUBLIC");
                criteria4 = new Criteria(col4, new Boolean(true), 0);
                col5 = new Column("CustomReport_Details", "OWNERID");
                criteria5 = new Criteria(col5, "-1", 0);

                // With a folder filter, the or chain is built first and then joined by and as one
                // criterion, so the folder restriction applies to every alternative.
                if(criteria1 !=null){
                    criteria3 = criteria3.or(criteria4);
                    criteria3 = criteria3.or(criteria5);
                    criteria1 = criteria1.and(criteria3);
                } else {
                    criteria3 = criteria3.or(criteria5);
                    criteria1 = criteria3.or(criteria4);
                }
            }
            // reportType is matched as given. When it is the only filter it becomes the whole
            // criterion, and with no filters at all criteria1 stays null and is set as is.
            if (reportType != null)
            {
                col5 = new Column("CustomReport_Details", "REPORTTYPE_ID");
                criteria6 = new Criteria(col5, reportType, 0);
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

    /**
     * Lists folders for the folder view: one row per FOLDER_NAME with the largest owner first
     * name, the count of reports and the largest folder id. Rows are sorted on that folder id with
     * the ascending flag false. Folders are joined to their reports and to SDUser/AaaUser for the
     * owner.
     */
    public CVTableModel getFolderCVDetails(Long userId) throws Exception {
        CVTableModel model = null;
        try {
            Table tbl = new Table("CustomReport_Folder");
            SelectQueryImpl sqi = new SelectQueryImpl(tbl);
            Range range = new Range(1, 0);
            sqi.setRange(range);
            List list = new ArrayList(1);
            list.add(new Column("CustomReport_Folder", "FOLDER_NAME"));
            // Grouping is by name, so two folders with the same name collapse into one row that
            // carries the higher id and their combined report count.
            GroupByClause gbc = new GroupByClause(list);
            sqi.setGroupByClause(gbc);
            sqi.addSelectColumn(new Column("CustomReport_Folder", "FOLDER_NAME","Name"));
            Column cc = new Column("AaaUser", "FIRST_NAME").maximum();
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
            SortColumn sc = new SortColumn(cc, false);
            sqi.addSortColumn(sc);
            String baseTable1 = "CustomReport_Folder";
            String[] baseTblCol1 = { "FOLDER_ID" };
            String referredTable1 = "CustomReport_Details";
            String[] refTblCol1 = { "FOLDER_ID" };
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
   //Load Custom Report Schedule.
   public CVTableModel getScheduleCVModel(Long ownerId ) throws Exception
	{
        // Lists the schedules owned by ownerId, sorted on TASKID with the ascending flag true.
        // Each row adds the report name and type, the owner's first name and the Task_Input timing
        // columns. The aliases such as "Start Time" and "Instance ID" are the column labels the
        // table model exposes.
        CVTableModel model = null;
        try
        {
             Table tbl = new Table("ReportScheduleTask");
             SelectQueryImpl sqi =  new SelectQueryImpl(tbl);
             Criteria cri = new Criteria(new Column("ReportScheduleTask","OWNERID"),ownerId,0);
             sqi.setCriteria(cri);
             Column col = new Column("ReportScheduleTask","TASKID");
             SortColumn sc = new SortColumn(col,true);
             sqi.addSortColumn(sc);
             Range range = new Range(1,0);
             sqi.setRange(range);
             
             String[] baseTblCol1 = {"REPORTID"};
             String[] refTblCol1 = {"REPORTID"};
             Join join1 = new Join("ReportScheduleTask","CustomReport_Details",baseTblCol1, refTblCol1, 1);
             String[] baseTblCol2 = {"OWNERID"};
             String[] refTblCol2 = {"USERID"};
             Join join2 = new Join("ReportScheduleTask","SDUser",baseTblCol2, refTblCol2, 1);
             String[] baseTblCol3 = {"USERID"};
             String[] refTblCol3 = {"USER_ID"};
             Join join3 = new Join("SDUser","AaaUser",baseTblCol3, refTblCol3, 1);
             String[] tblCol4 = {"INSTANCE_ID"};
             Join join4 = new Join("ReportScheduleTask","Task_Input",tblCol4, tblCol4, 1);
             sqi.addJoin(join1);
             sqi.addJoin(join2);
             sqi.addJoin(join3);
             sqi.addJoin(join4);
             sqi.addSelectColumn(new Column("ReportScheduleTask","SCHEDULENAME","Name"));
             sqi.addSelectColumn(new Column("CustomReport_Details","REPORT_NAME","Report Name"));
             sqi.addSelectColumn(new Column("CustomReport_Details","REPORTTYPE_ID","Report Type ID"));
             sqi.addSelectColumn(new Column("AaaUser","FIRST_NAME","Owner"));
			 sqi.addSelectColumn(new Column("ReportScheduleTask","REPORT_TYPE","Report Type"));
             sqi.addSelectColumn(new Column("ReportScheduleTask","REPORTID"));
             sqi.addSelectColumn(new Column("Task_Input", "INSTANCE_ID","Ins ID"));
             sqi.addSelectColumn(new Column("Task_Input","SCHEDULE_TIME","Start Time"));
             sqi.addSelectColumn(new Column("Task_Input","EXECUTION_FINISH_TIME","End Time"));
			 sqi.addSelectColumn(new Column("ReportScheduleTask","MAILID","Send To"));
             sqi.addSelectColumn(new Column("ReportScheduleTask","INSTANCE_ID","Instance ID"));
             sqi.addSelectColumn(new Column("ReportScheduleTask","TASKID","Task ID"));
             
             model =  getTableModel(sqi);
             
        }
        catch(Exception e)
        {   
             e.printStackTrace();
             throw e;
        }
        return model;
	}
   
   /**
    * Rewrites each datetolong('...') call after the first "where" into the epoch milliseconds of
    * its date, trying the formats "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH" and
    * "yyyy-MM-dd" in turn. The text before "where" is copied unchanged, and a query without
    * "where" is returned as is. Dates parse in the JVM default time zone, and dates before the
    * epoch are rejected.
    */
   public static String parseDateCriteriaColumns(String sqlQuery, String dbVendor) throws Exception {
    	
    	//looks for the where clause
    	int index = sqlQuery.toLowerCase().indexOf("where");
    	if (index < 0) { return sqlQuery; }
    	String beforeWhile = sqlQuery.substring(0,index);//queries select, from, join, etc
    	String afterWhile = sqlQuery.substring(index,sqlQuery.length());//queries after where clause
    	StringBuffer sql = new StringBuffer(afterWhile);
    	
    	//check for datetolong
    	String to_date_pattern = "datetolong";
    	// The function name is found case-insensitively by lower-casing the buffer on every
    	// search, but replacements are applied to the original buffer.
    	index = sql.toString().toLowerCase().indexOf(to_date_pattern.toLowerCase());

    	// index > 0 is enough, since the buffer starts with "where" and a call cannot sit at
    	// position 0.
    	while(index > 0){
    		//parentheses of the function found at index
    		int sindex = sql.indexOf("(", index);
    		int eindex = sql.indexOf(")", index);
    		
    		// With neither parenthesis after the name, the loop stops and leaves the text as it
    		// is. When only one of them is found, the syntax test below fails and throws.
    		if(sindex >= 0 || eindex >= 0) {
    			//Verify function syntax
    			if((sindex > index) && (index < eindex)) {
    				StringBuffer dateString = new StringBuffer(sql.substring(sindex, eindex + 1));
    				
    				String date = null;
    				try{
    					//skip first quotes and get string which occurs before last quotes
    					date = dateString.substring(dateString.indexOf("'")+1, dateString.lastIndexOf("'")).trim();
    				}catch(Exception e){
    					throw new Exception("Syntax error : near "+dateString);
    				}
    				if(date != null){
    					//check for different date formats
    					String[] formats = new String[]{"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd HH:mm","yyyy-MM-dd HH","yyyy-MM-dd"};
    					// Each pass either replaces the call and breaks, or throws, unless a
    					// ParseException on one of the first three formats moves on to the next
    					// format.
    					for(int i=0;i<4;i++){
	    					try {
		    					SimpleDateFormat dObj = new SimpleDateFormat(formats[i]);
		    			    	long longDate = dObj.parse(date).getTime();
		    			    	// A negative value means a date before the epoch, which is
		    			    	// reported as a format error rather than written into the SQL.
		    			    	if(longDate < 0){
		    			    		throw new Exception("Invalid Date Format : date criteria format should be 'yyyy-MM-dd HH:mm:ss'");
		    			    	}	
		    			    	// The replaced range runs from the function name through the first
		    			    	// ')' after it, so "datetolong('x')" as a whole becomes a bare
		    			    	// number.
		    			    	sql.replace(index, eindex+1, new Long(longDate).toString());
		    			    	break;
		    			    } catch (ParseException pe) {
		    			    	if(i==3){
		    			    		throw new Exception(pe.getMessage() + " and date criteria format should be \n"
		    			    					    		+"'yyyy-MM-dd HH:mm:ss'"+" [OR] \n"
		    			    					    		+"'yyyy-MM-dd HH:mm'"+" [OR] \n" 
		    			    					    		+"'yyyy-MM-dd HH'"+" [OR] \n"
		    			    					    		+"'yyyy-MM-dd'");
		    			    	}
		    			    } catch (Exception e) {
		    			        throw new Exception("Date format error : " + e.getMessage() + " and date criteria format should be 'yyyy-MM-dd HH:mm:ss'");
		    			    }
    					}
    		    	}
    				
    			}
    			else {
    				throw new Exception("Syntax error : function LONGTODATE not closed properly!");	
    			}
    		}
    		else {
    			break;
    		}
    		// The search restarts from the beginning. Every earlier call has been turned into
    		// digits by now, so the next match is always a call not yet converted and the loop
    		// makes progress.
    		index = sql.toString().toLowerCase().indexOf(to_date_pattern.toLowerCase());
    	}
		return beforeWhile + sql.toString();
    }
   
   /**
	 * Merging the column names split by , when function LONGTODATE(x,y ,z) is there as the 
	 * columns were parsed before the function was removed.
	 * @param columns
	 * @return String[]
	 */
	private static String[] mergeDateColumns(String[] columns) throws Exception {

		// Rejoins select-list pieces that the split on "," broke inside a LONGTODATE call. For
		// "LONGTODATE(t.c, 'yyyy-MM-dd')" the pieces "LONGTODATE(t.c" and " 'yyyy-MM-dd')" become
		// one entry again. Only one following piece is merged. An unclosed call in the last piece
		// is dropped, because ++i then reaches size.
		Vector cols = new Vector();
		int size = columns.length;
		for (int i = 0; i < size; i++) {
			// The test is case-sensitive and checks for the upper-case name. A piece that already
			// contains ')' is treated as complete.
			if (columns[i].trim().indexOf("LONGTODATE") < 0 || columns[i].trim().lastIndexOf(")") != -1) {
				cols.add(columns[i]);
			} else if (++i < size) {
				// If the date function is not closed in this column, merges the next
				// column
				cols.add(columns[i - 1] + "," + columns[i]);
			}
		}
		size = cols.size();
		String[] tmpCols = new String[size];
		for (int i = 0; i < size; i++) {
			tmpCols[i] = (String) cols.get(i);
		}
		return (tmpCols);
	}
   
	/**
	 * <p>checks for date_function LONGTODATE(,)</p>
	 * @param sql - the actual sql of the report query
	 * @return Properties - <p>Properties.SQL - removes date function from sql
	 * Properties.DATE_FUNCTION_CI - Vector of column indexes of date functions </p>
	 * */
	public static Properties parseDateColumns (String sql) throws Exception {
		
		// The select list is the text between the first "select " and the first " from ", found
		// case-insensitively, so the SQL must contain both or substring throws.
		String tmp_sql = sql.substring(0, sql.toLowerCase().indexOf(" from "));
		// getting the select portion of the sql
		tmp_sql = sql.substring(sql.toLowerCase().indexOf("select ") + 7, tmp_sql.length());

		// Worked example: "select a, LONGTODATE(t.c,'yyyy-MM-dd') from t" splits into " a", "
		// LONGTODATE(t.c" and "'yyyy-MM-dd')". After merging, column 2 is the date column with
		// format yyyy-MM-dd, and the returned SQL is "select a, (t.c) from t".
		String[] columns = tmp_sql.split(",");

		// In cases, where LONGTODATE function is split due to the columns split by ','
		columns = mergeDateColumns(columns);

		Vector date_columns = new Vector();

		Hashtable date_formats = null;

		if (columns != null) {//inner if-1
			int size = columns.length;
			int date_column_index = -1;
			for (int i = 0; i < size; i++) {//for-1
				date_column_index = columns[i].trim().toLowerCase().indexOf("longtodate");
				if (date_column_index >= 0) {//if-1
					//verify function syntax
					if((columns[i].indexOf("(", 0) > 0) && (columns[i].lastIndexOf(")") > 0)) {//if-2
						// column_name is everything between the first '(' and the last ')' of the
						// piece, for example "t.c,'yyyy-MM-dd'". Positions recorded from here on
						// are 1-based, so they match JDBC metadata column numbers.
						String column_name = columns[i].substring(columns[i].indexOf("(", 0) + 1, columns[i].lastIndexOf(")"));
						//checking for Date Format
						if (column_name.indexOf(",") > 0) {//if-3
							//checking the date format is given within single quotes or not
							String pattern = column_name.split(",")[1].trim();
							String format = null;
							// The format argument must be wrapped in matching single or double
							// quotes. Quotes of the other kind, or none at all, throw a syntax
							// error naming the column.
							if (column_name.indexOf("'") > 0) {//if-4
								if(pattern.startsWith("'") && pattern.endsWith("'")) {
									format = pattern.replaceAll("'", "");
								} else {
									throw new Exception ("Syntax error near "+columns[i]);
								}
							} else if (column_name.indexOf("\"") > 0) {//if-4
								if(pattern.startsWith("\"") && pattern.endsWith("\"")) {
									format = pattern.replaceAll("\"", "");
								} else {
									throw new Exception ("Syntax error near "+columns[i]);
								}
							} else {//if-4
								throw new Exception ("Syntax error near "+columns[i]);
							}//if-4 else
						
							if (format != null) {//if-4
								if (date_formats == null) {
									date_formats = new Hashtable();
								}
								//+1 as the column id's are just integers
								date_formats.put(new Integer((i + 1)), format);
							}//if-4
					
							// rep runs from the argument text to the first ')', and replaceAll
							// treats it as a regular expression. It is replaced by the bare
							// column, which drops the format argument from the SQL.
							String rep = columns[i].substring(columns[i].indexOf(column_name), columns[i].indexOf(")"));
							sql = sql.replaceAll(rep, column_name.split(",")[0]);
				
						}//if-3
					}//if-2
					else {//if-2
						throw new Exception ("Syntax error : function LONGTODATE not closed properly!");
					}//if-2 else
					
					//replacing date_function with empty string
					String rep = columns[i].trim().substring(date_column_index, date_column_index + 10);
					date_columns.add(new Integer(i + 1));
					// rep now holds the ten characters of the function name in their original
					// case. Removing them anywhere in the SQL leaves only the parentheses around
					// the column.
					sql = sql.replaceAll(rep, "");
					}//if-1
				}//for-1
		}//inner if-1

		//setting values in properties
		Properties prop = new Properties();
		prop.put("SQL",sql);
		prop.put("DATE_FUNCTION_CI",date_columns);

		if( date_formats != null ) {
			prop.put("DATE_FORMAT",date_formats);
		}
		
		return(prop);
	}//parse
   
   /**
    * Finds a column in result-set metadata, either by a 1-based number such as "2" or by name. The
    * name is compared case-insensitively against the column name, the label, table.name and
    * table.label, and the first hit wins. Returns null for a null name, for no match, or when a
    * metadata call throws, for example on an index out of range.
    */
   public static ColumnData getGroupColumn( String columnName , ResultSetMetaData rsm ) throws Exception
   {
	   ColumnData cd = null;
	   if( columnName == null)  return null;
	   try
	   {
	    	int group_column = -1;
	        try
		    {
		    	// A numeric string is taken as a column index and skips all name matching. Only
		    	// parse failures fall through to the search.
		    	group_column = Integer.parseInt(columnName.trim());
		    }
	        catch(Exception e)
		    {
	        	columnName = columnName.toLowerCase();
	        	
	        	int cnt = rsm.getColumnCount();
	        	for( int i = 1; i <= cnt; i++)
	        	{
	        		if(	rsm.getColumnName(i).toLowerCase().equals(columnName) ||// returns column name without table name
	        			rsm.getColumnLabel(i).toLowerCase().equals(columnName) ||// returns user entered column name
	        			(rsm.getTableName(i)+"."+rsm.getColumnName(i)).toLowerCase().equals(columnName) || 
	        			(rsm.getTableName(i)+"."+rsm.getColumnLabel(i)).toLowerCase().equals(columnName)
	        		)
	        		{
	        			group_column = i;
	        			break;
	        		}
	        	}
	        }
	        
	        if( group_column != -1)
	        {
	        	cd = new ColumnData();
		        cd.COLUMN_INDEX = group_column;
		        cd.COLUMN_NAME = rsm.getColumnName(group_column);
		        cd.DISPLAY_NAME = rsm.getColumnLabel(group_column);
		        cd.DATA_TYPE = rsm.getColumnClassName(group_column);
	        }
	    }
	    catch(Exception e)
	    {
	    	// Every failure ends here, including a bad index. Nothing is rethrown and cd stays
	    	// null.
	    	System.out.println("NO Group Column Found");
	    }
	    
	    return cd;
   }
   
   /**
    * Describes every result column except the one at ignoreColumn's index. COLUMN_ID is the
    * 1-based index as a string. A null ignoreColumn makes the first loop pass throw inside the
    * try, so an empty list is returned.
    */
   public ArrayList getSQLColumnDetails(ResultSetMetaData rsm, ColumnData ignoreColumn) throws Exception
   {
	   
	   ArrayList cols = null;
	   
	   ColumnData cd = null;
	   try
	    {
    	    int cnt = rsm.getColumnCount();
    	    
    	    cols = new ArrayList(cnt);
    	    
	        for( int i = 1; i <= cnt; i++)
	        {
	        	// Comparing indexes rather than names keeps the group column out even when another
	        	// column has the same name.
	        	if( ignoreColumn.COLUMN_INDEX != i)
		        {
	        		cd = new ColumnData();
		        	cd.COLUMN_INDEX = i;
			        cd.COLUMN_ID = new Integer(i).toString();
			        cd.COLUMN_NAME = rsm.getColumnName(i);
			        cd.DISPLAY_NAME = rsm.getColumnLabel(i);
			        cd.DATA_TYPE = rsm.getColumnClassName(i);
			        cols.add(cd);
		        }
	        }
	   }
	   catch(Exception e)
	   {
	   	System.out.println("NO Group Column Found");
	   }
	    
	   return cols;
   }
   /**
	 * <p>removes the unwanted spaces in sql query</p>
	 * @param <p>SQL query String to format spaces</p>
	 * @return <p>formated sql query.</p>
	 * */
	private static String removeUnwantedEmptySpaces(String query){
		// Splits on single spaces, drops empty pieces and joins with one space each, so "select  a
		// from t" becomes " select a from t" with a leading space. Tabs and line breaks are not
		// treated as separators.
		String splitby = " ";
		String[] sqlWords = query.split(splitby);
		StringBuffer trimmedSQLQuery = new StringBuffer();
		int size = sqlWords.length;
		for(int i=0;i<size;i++){
			if(!sqlWords[i].trim().equals("")){
				trimmedSQLQuery.append(splitby+sqlWords[i].trim());
			}
		}
		return trimmedSQLQuery.toString();
	}
	
   public static ArrayList getSQLColumns( String query ) throws Exception
	{
		// Date function parsing is on by default.
		return getSQLColumns(query,true);
	}
	
   /**
    * Finds the result columns of arbitrary report SQL by running it with an always-false condition
    * added, so the database returns metadata and no rows. Columns that were wrapped in LONGTODATE
    * are reported as java.util.Date whatever their SQL type. COLUMN_ID is the metadata table name
    * and column name joined by a dot.
    */
   public static ArrayList getSQLColumns( String query ,boolean parseDateFunction) throws Exception
   {
		//removing unwanted spaces
		query = removeUnwantedEmptySpaces(query);
	    Vector date_columns = null;
	
	    //parsing the date functions out of the query
	    if( parseDateFunction ) {
	    	// The SQL returned without the date function is what gets run, and DATE_FUNCTION_CI
	    	// gives the 1-based positions to relabel later.
	    	Properties sprop = parseDateColumns(query);
			query = (String)sprop.get("SQL");
			date_columns = (Vector)sprop.get("DATE_FUNCTION_CI");
	    }
       ArrayList sqlCols =  null;
       //checks for where clause in query
       int whereLastIndex = query.toLowerCase().lastIndexOf("where");
       //checks for order by clause in query
       int orderByIndex = query.toLowerCase().lastIndexOf("order by");
       //checks for group by clause in query
       int groupByIndex = query.toLowerCase().lastIndexOf("group by");
       // With no WHERE but an ORDER BY or GROUP BY, " where (1=0) " goes in before the GROUP BY
       // when there is one, otherwise before the ORDER BY, because a WHERE after those clauses
       // would be invalid.
       if(whereLastIndex == -1 && (orderByIndex > 0 || groupByIndex > 0)) {
    	   orderByIndex = (groupByIndex == -1)?orderByIndex:groupByIndex;
           StringBuffer buff = new StringBuffer(query);
    	   buff.insert(orderByIndex, ' ');
    	   buff.insert(orderByIndex+1, "where (1=0) ");
    	   query = buff.toString();
       } else if(whereLastIndex == -1 && query.toLowerCase().indexOf("from") > 0){
    	   query += " where 1 = 0";
       }
       // An existing WHERE condition is wrapped in parentheses and and-ed with 1 = 0, so an or
       // inside it cannot let rows through. For " select a from t where x=1 order by a" the result
       // is " select a from t where  (x=1 ) and (1 = 0) order by a". The ORDER BY index gets + 2
       // because two characters were inserted before it.
       if(whereLastIndex > 0){
    	   StringBuffer buff = new StringBuffer(query);
    	   buff.insert(whereLastIndex+6, ' ');
    	   buff.insert(whereLastIndex+7, '(');
    	   orderByIndex = (groupByIndex == -1)?orderByIndex:groupByIndex;
    	   if(orderByIndex == -1){
    		   buff.append(") and (1 = 0) ");
    	   } else {
    		   buff.insert(orderByIndex+2, ") and (1 = 0) ");
    	   }
    	   query = buff.toString();
       }
       Connection conn =  null;
       Statement stmt = null;
       try
       {
           RelationalAPI relapi = RelationalAPI.getInstance();
           conn = relapi.getConnection();
           stmt = conn.createStatement();
           ResultSet dst = stmt.executeQuery(query);
           ResultSetMetaData rsm = dst.getMetaData();
           int numberOfColumns = rsm.getColumnCount();
           sqlCols = new ArrayList(numberOfColumns);
           ColumnData cd = null;
           for (int i = 1; i <= numberOfColumns; i++)
    	   {//for
           	   cd = new ColumnData();
               // Index i and the date_columns entries are both 1-based, so the membership test
               // below lines up with parseDateColumns' positions.
               cd.COLUMN_ID = rsm.getTableName(i)+"."+rsm.getColumnName(i);
               cd.COLUMN_INDEX = i;
               cd.COLUMN_NAME = rsm.getColumnName(i);
               cd.DISPLAY_NAME = rsm.getColumnLabel(i);
               
               // The metadata type is replaced because the stripped function leaves the raw long
               // column in the SQL, while the report should treat it as a date.
               if(date_columns != null && date_columns.contains(new Integer(i)) ) {
            	   cd.DATA_TYPE = "java.util.Date";
               }else {
            	   cd.DATA_TYPE = rsm.getColumnClassName(i);
               }
               sqlCols.add(cd);
    	   }
       }
       catch(Exception e)
       {
    		   throw e;
       }
       finally{
    	   if( conn != null && !conn.isClosed())
    	   {
    		   stmt.close();
    		   conn.close();
    	   }
       }
       return sqlCols;
   }
   
   

   /***
    * <p> Returns the DataObject of the chart types available in the DB,
    * filtered by the given chart ids when they are given.
    */
   public static DataObject getChartTypes(Long removeChartIds[]) throws Exception {
		    	// Returns ReportChartTypes rows. With a null array all rows are returned.
		    	// Otherwise the ids are applied to CHART_ID with comparator 9.
		    	SelectQueryImpl sql = new SelectQueryImpl(new Table("ReportChartTypes"));
		    	sql.addSelectColumn(new Column("ReportChartTypes","*"));
		    	if(removeChartIds!=null){
		    		
		    		sql.setCriteria(new Criteria(new Column("ReportChartTypes","CHART_ID"),removeChartIds,9));
		    	}
		    	
		    	
				return DataAccess.get(sql);		
			}

   /**
    * Maps FORMAT_ID to FORMAT_NAME as the raw row objects, in the order the DataObject returns
    * them.
    */
   public static HashMap getDisplayFormats() throws Exception{
   
    	HashMap hash = new LinkedHashMap();			     	

    	  SelectQueryImpl sql = new SelectQueryImpl(
    	     new Table("ReportDisplayFormat"));
    	  sql.addSelectColumn(new Column("ReportDisplayFormat","*"));

    	  DataObject dObject = DataAccess.get(sql);
    	String  table  = "ReportDisplayFormat";
    	if(dObject.containsTable(table))
    	{
	    	Iterator it =  dObject.getRows(table);
		    while(it.hasNext())
		    {
		    	Row userRow =  (Row)it.next();
		    	hash.put(userRow.get("FORMAT_ID"),(userRow.get("FORMAT_NAME")));

		    }
    	}
    	return hash;
     }   
	/**
	 * Maps MODULE_ID strings to module names, ordered by MODULE_ID.
	 */
	public HashMap getModuleNames()
	throws Exception
	{
		HashMap hash = new LinkedHashMap();
		
		SelectQueryImpl sql = new SelectQueryImpl(
	     	new Table("Report_Modules"));
	     	sql.addSelectColumn(new Column("Report_Modules","MODULE_ID"));
	     	sql.addSelectColumn(new Column("Report_Modules","MODULE_NAME"));
	     	sql.addSortColumn(new SortColumn("Report_Modules", "MODULE_ID", true));

	     	DataObject dObject = DataAccess.get(sql);
    	String  table  = "Report_Modules";
    	if(dObject.containsTable(table))
    	{
	    	Iterator it =  dObject.getRows(table);
		    Row userRow =null;
		    while(it.hasNext())
		    {
		    	userRow =  (Row)it.next();
		    	hash.put(userRow.get("MODULE_ID").toString(),userRow.get("MODULE_NAME").toString());
		    }
    	}
		return hash;
	}

	/**
	 * Returns [start, end] epoch milliseconds for a named period in the JVM default time zone,
	 * from 00:00:00 of the first day to 23:59:59 of the last day. A null period returns null. An
	 * unknown name returns [0, 0]. Accepted names are today, yesterday, this_week, last_week,
	 * next_week, this_month, current_month, last_month, next_month, current_quater and
	 * last_quater, and fillDate must pass these exact spellings.
	 */
	public ArrayList getFromToDate(String period) throws Exception {
		if (period == null) {
			return null;
		}

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd",
				Locale.US);
		SimpleDateFormat formatter1 = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss", Locale.US);

		ArrayList htab = new ArrayList(2);
		long date1_inLong = 0, date2_inLong = 0;
		if (period.equals("today")) {
			Calendar cal = new GregorianCalendar(Locale.US);
			Calendar cal1 = new GregorianCalendar(Locale.US);
			cal1.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal
					.get(Calendar.DATE), 0, 0, 0);
			date1_inLong = cal1.getTime().getTime();
			cal1.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal
					.get(Calendar.DATE), 23, 59, 59);
			date2_inLong = cal1.getTime().getTime();
		} else if (period.equals("yesterday")) {
			Calendar cal1 = Calendar.getInstance(Locale.US);
			int month = cal1.get(Calendar.MONTH);
			int year = cal1.get(Calendar.YEAR);
			// On the first of a month the day becomes 0, and the lenient Calendar resolves it to
			// the last day of the previous month, which is the intended yesterday.
			int date = cal1.get(Calendar.DATE) - 1;
			Calendar cal2 = Calendar.getInstance(Locale.US);
			cal2.set(year, month, date, 0, 0, 0);
			date1_inLong = cal2.getTime().getTime();
			cal2.set(cal2.get(Calendar.YEAR), cal2.get(Calendar.MONTH), cal2
					.get(Calendar.DATE), 23, 59, 59);
			date2_inLong = cal2.getTime().getTime();
		} else if (period.equals("this_week")) {
			Calendar cal = new GregorianCalendar(Locale.US);

			cal.setFirstDayOfWeek(Calendar.MONDAY);
			// With Monday as the first day of the week, setting DAY_OF_WEEK to Monday moves to
			// this week's Monday. On a Sunday that is six days back.
			cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);

			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			date1_inLong = cal.getTimeInMillis();

			// Six days after Monday is Sunday, the last day of a Monday-based week.
			cal.add(Calendar.DAY_OF_WEEK, 6); // last day of the week
			cal.set(Calendar.HOUR_OF_DAY, 23);
			cal.set(Calendar.MINUTE, 59);
			cal.set(Calendar.SECOND, 59);
			date2_inLong = cal.getTimeInMillis();

		} else if (period.equals("last_week")) {
			Calendar cal = new GregorianCalendar(Locale.US);

			cal.setFirstDayOfWeek(Calendar.MONDAY);
			cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			// Adding -1 week keeps Monday 00:00:00 but moves it seven days back.
			cal.add(Calendar.WEEK_OF_MONTH, -1);

			date1_inLong = cal.getTimeInMillis();

			cal.add(Calendar.DAY_OF_WEEK, 6); // last day of the week
			cal.set(Calendar.HOUR_OF_DAY, 23);
			cal.set(Calendar.MINUTE, 59);
			cal.set(Calendar.SECOND, 59);
			date2_inLong = cal.getTimeInMillis();

		} else if (period.equals("next_week")) {
			Calendar cal = new GregorianCalendar(Locale.US);
			cal.setFirstDayOfWeek(Calendar.MONDAY);

			int thisDay = cal.get(Calendar.DAY_OF_WEEK);
			// With Monday as first day (2) and today Sunday (1), diffDay would be +1; it is moved
			// back a week so the result steps to this week's Monday before the extra 7 days are added.
			int diffDay = cal.getFirstDayOfWeek() - thisDay;
			if (diffDay > 0) {
				diffDay -= 7;
			}

			// Example: on a Wednesday (day 4) diffDay is 2 - 4 = -2, which gives this Monday.
			// Adding 7 gives next Monday, and the six days added below give next Sunday.
			cal.add(Calendar.DAY_OF_WEEK, diffDay);
			cal.add(Calendar.DAY_OF_WEEK, 7); // NEXT week
			// Formatting to yyyy-MM-dd and parsing back with a fixed time sets the exact midnight
			// or end-of-day time, with no leftover fields.
			date1_inLong = formatter1
					.parse(formatter.format(cal.getTime()) + " " + "00:00:00")
					.getTime(); // initial starting time
			cal.add(Calendar.DAY_OF_WEEK, 6); // last day of the week
			date2_inLong = formatter1
					.parse(formatter.format(cal.getTime()) + " " + "23:59:59")
					.getTime(); // last ending time

		} else if (period.equals("this_month") || period.equals("current_month")) {
			Calendar cal = Calendar.getInstance(Locale.US);
			int month = cal.get(Calendar.MONTH);
			int year = cal.get(Calendar.YEAR);

			Calendar cal_firstDay = Calendar.getInstance(Locale.US);
			cal_firstDay.set(year, month, 1, 0, 0, 0);
			date1_inLong = cal_firstDay.getTime().getTime();
			// getActualMaximum(DATE) gives the length of the month, for example 28 or 29 for
			// February, so the end is the month's real last day.
			cal_firstDay.set(cal_firstDay.get(Calendar.YEAR), cal_firstDay
					.get(Calendar.MONTH), cal_firstDay
					.getActualMaximum(Calendar.DATE), 23, 59, 59);
			date2_inLong = cal_firstDay.getTime().getTime();

		} else if (period.equals("last_month")) {
			Calendar cal = Calendar.getInstance(Locale.US);
			int month = cal.get(Calendar.MONTH);
			int year = cal.get(Calendar.YEAR);

			Calendar cal_firstDay = Calendar.getInstance(Locale.US);
			cal_firstDay.set(year, month, 1, 0, 0, 0);
			// The month is stepped back from the 1st, so the Calendar rolls the year back
			// correctly when the current month is January.
			cal_firstDay.add(Calendar.MONTH, -1); // previous month

			date1_inLong = cal_firstDay.getTime().getTime();
			cal_firstDay.set(cal_firstDay.get(Calendar.YEAR), cal_firstDay
					.get(Calendar.MONTH), cal_firstDay
					.getActualMaximum(Calendar.DATE), 23, 59, 59);
			date2_inLong = cal_firstDay.getTime().getTime();

		} else if (period.equals("next_month")) {
			Calendar cal = Calendar.getInstance(Locale.US);
			int month = cal.get(Calendar.MONTH);
			int year = cal.get(Calendar.YEAR);

			Calendar cal_firstDay = Calendar.getInstance(Locale.US);
			cal_firstDay.set(year, month, 1, 0, 0, 0);
			cal_firstDay.add(Calendar.MONTH, 1); // NEXT month

			date1_inLong = cal_firstDay.getTime().getTime();
			cal_firstDay.set(cal_firstDay.get(Calendar.YEAR), cal_firstDay
					.get(Calendar.MONTH), cal_firstDay
					.getActualMaximum(Calendar.DATE), 23, 59, 59);
			date2_inLong = cal_firstDay.getTime().getTime();

		} else if (period.equals("current_quater")) {
			Calendar cal = Calendar.getInstance(Locale.US);
			int month = cal.get(Calendar.MONTH);
			int year = cal.get(Calendar.YEAR);

			// Example: month index 7 gives quarter 2, so the quarter starts at month 6 and ends at
			// month 8, using that month's last day.
			int quater = month / 3; // this quater. If 0 , Quater1 If 1 :
									// Quater2...
			int start_month = quater * 3; // 0,3,6,9

			Calendar cal_firstDay = Calendar.getInstance(Locale.US);
			cal_firstDay.set(year, start_month, 1, 0, 0, 0);
			date1_inLong = cal_firstDay.getTime().getTime();
			cal_firstDay.set(year, start_month + 2, 1, 0, 0, 0);
			cal_firstDay.set(cal_firstDay.get(Calendar.YEAR), cal_firstDay
					.get(Calendar.MONTH), cal_firstDay
					.getActualMaximum(Calendar.DATE), 23, 59, 59);
			date2_inLong = cal_firstDay.getTime().getTime();

		} else if (period.equals("last_quater")) {

			Calendar cal = Calendar.getInstance(Locale.US);
			int month = cal.get(Calendar.MONTH);
			int year = cal.get(Calendar.YEAR);

			int quater = 0;

			quater = month / 3; // this quater. If 0 , Quater1 If 1 : Quater2...

			// In the first quarter, months 0 to 2, the previous quarter is months 9 to 11 of last
			// year.
			if (quater == 0) { // LAST is 4th Qtr of last year
				year = year - 1;
				quater = 3;
			} else {
				quater = quater - 1; // 0,1,2
			}
			int start_month = quater * 3; // 0,3,6,9

			Calendar cal_firstDay = Calendar.getInstance(Locale.US);
			cal_firstDay.set(year, start_month, 1, 0, 0, 0);
			date1_inLong = cal_firstDay.getTime().getTime();
			cal_firstDay.set(year, start_month + 2, 1, 0, 0, 0);
			cal_firstDay.set(cal_firstDay.get(Calendar.YEAR), cal_firstDay
					.get(Calendar.MONTH), cal_firstDay
					.getActualMaximum(Calendar.DATE), 23, 59, 59);
			date2_inLong = cal_firstDay.getTime().getTime();

		}

		// Index 0 is always the start and index 1 the end, which is how fillDate reads them.
		htab.add(0, new Long(date1_inLong));
		htab.add(1, new Long(date2_inLong));

		return htab;

	}

	

	/**
	 * Returns the ReportCriteria rows joined to their type, optionally narrowed to the column's
	 * type category. The category is String for "java.lang.String" and "javax.lang.Text", Boolean,
	 * Date, and Number for anything else. CRITERIA_NAME is translated in the returned DataObject.
	 * A name with no resource key keeps its raw value, because the exception is swallowed.
	 */
	public DataObject getCriterias(ResourceBundle bnd, String columnId)
			throws Exception {
		String dt = null;

		if (columnId != null) {
			dt = getColumnType(columnId);
			// The column's TYPE_NAME decides the category. getColumnType throws for an unknown
			// column, so a bad columnId fails here.
			if ("java.lang.String".equals(dt) || "javax.lang.Text".equals(dt)) {
				dt = "String";
			} else if ("java.lang.Boolean".equals(dt)) {
				dt = "Boolean";
			} else if ("java.util.Date".equals(dt)) {
				dt = "Date";
			} else {
				dt = "Number";
			}
		}

		SelectQueryImpl sql = new SelectQueryImpl(new Table("ReportCriteria"));

		String[] bs = { "CRITERIA_TYPEID" };
		String[] rf = { "CRITERIA_TYPEID" };
		Join join1 = new Join("ReportCriteria", "ReportCriteriaType", bs, rf,
				2);
		sql.addJoin(join1);

		sql.addSelectColumn(new Column("ReportCriteria", "CRITERIA_ID"));
		sql.addSelectColumn(new Column("ReportCriteriaType", "CRITERIA_TYPEID"));
		sql.addSelectColumn(new Column("ReportCriteriaType", "CRITERIA_TYPE"));
		sql.addSelectColumn(new Column("ReportCriteria", "CRITERIA_NAME"));

		Criteria cri;

		if (dt != null) {
			Column column1 = new Column("ReportCriteriaType", "CRITERIA_TYPE");
			// The category string is applied to CRITERIA_TYPE with comparator 2. With a null
			// columnId no criterion is set.
			cri = new Criteria(column1, dt, 2);
			sql.setCriteria(cri);
		}

		DataObject dObj = DataAccess.get(sql);

		if (dObj.containsTable("ReportCriteria")) {
			Iterator it = dObj.getRows("ReportCriteria");
			Row row = null;
			while (it.hasNext()) {
				row = (Row) it.next();
				// The translated name is set on the row and updateRow is called on the in-memory
				// DataObject only. Nothing is persisted.
				try {
					row.set("CRITERIA_NAME", bnd.getString(row.get(
							"CRITERIA_NAME").toString()));
					dObj.updateRow(row);
				} catch (Exception e) {
				}
			}
		}

		return dObj;
	}

	/**
	 * Returns the RDTDefinition TYPE_NAME for a column, for example a Java class name such as
	 * "java.lang.String" as getCriterias expects. Throws when the column or its type row is
	 * missing.
	 */
	public String getColumnType(String columnId) throws Exception {
		SelectQueryImpl sql = new SelectQueryImpl(new Table(
				"ReportColumnDetails"));

		String[] bs = { "DATA_TYPE" };
		String[] rf = { "TYPE_ID" };
		Join join1 = new Join("ReportColumnDetails", "RDTDefinition", bs, rf,
				2);
		sql.addJoin(join1);

		sql.addSelectColumn(new Column("RDTDefinition", "TYPE_ID"));
		sql.addSelectColumn(new Column("RDTDefinition", "TYPE_NAME"));

		Column column1 = new Column("ReportColumnDetails", "COLUMN_ID");
		Criteria cri = new Criteria(column1, columnId, 0);
		sql.setCriteria(cri);

		DataObject dObject = DataAccess.get(sql);
		String dt = null;
		if (dObject.containsTable("RDTDefinition")) {
			Row row = dObject.getFirstRow("RDTDefinition");
			dt = row.get("TYPE_NAME").toString();
			return dt;
		} else {
			throw new Exception("Column type not found!!!");
		}
	}
	/**
	 * Creates a new Report folder
	 * 
	 * @param folderName
	 *            folder to be created
	 * @param folderDesc
	 *            folder description
	 * @param ownerId
	 *            owner id, may be null
	 * @return id of the new folder, or "NA" on failure
	 */
	public static String createNewFolder(String folderName, String folderDesc,
			Long ownerId) {

		// Creates a folder row and returns its FOLDER_ID as a string, or "NA" when anything fails.
		// The name is trimmed, and a null name is passed on as null. OWNERID is set only when an
		// owner is given.
		if (folderName != null) {
			folderName = folderName.trim();
		}
		
		try {

			PersistenceRemote pr = ResourcesUtil.getInstance()
					.getPersistenceRemote();
			DataObject DO = pr.constructDataObject();
			Row row = new Row("CustomReport_Folder");
			row.set("FOLDER_NAME", folderName);
			row.set("FOLDER_DESC", folderDesc);
			if (ownerId != null) {
				row.set("OWNERID", ownerId);
			}

			DO.addRow(row);
			ResourcesUtil.getInstance().getPersistenceRemote().add(DO);
			// The id is read back from the same Row object after add. If it is still unset,
			// toString throws and the catch turns that into "NA".
			return row.get("FOLDER_ID").toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "NA";
	}

	/**
	 * Returns PICKSTATUS of the column as a string. Throws when the column is unknown, and the
	 * error text is the same one getColumnType uses.
	 */
	public String getPickStatus(String columnId) throws Exception {
		SelectQueryImpl sql = new SelectQueryImpl(new Table(
				"ReportColumnDetails"));
		sql.addSelectColumn(new Column("ReportColumnDetails", "*"));

		Column column1 = new Column("ReportColumnDetails", "COLUMN_ID");
		Criteria cri = new Criteria(column1, columnId, 0);
		sql.setCriteria(cri);

		DataObject dObject = DataAccess.get(sql);
		String dt = null;
		if (dObject.containsTable("ReportColumnDetails")) {
			Row row = dObject.getFirstRow("ReportColumnDetails");
			dt = row.get("PICKSTATUS").toString();
			return dt;
		} else {
			throw new Exception("Column type not found!!!");
		}
	}

	// get the distinct non-null values of a column for filling the column
	// data
	

	public ArrayList getColumnData(String colId) throws Exception {
		// Two steps. First it finds the column's physical table, from ReportSubModules, and its
		// column name. Then it runs a distinct select of that column from that table over JDBC,
		// sorted on the column with the ascending flag true. Null values are skipped and the
		// others are returned as strings. The table and column come from metadata, never from the
		// caller.
		ArrayList col_data = new ArrayList();
		SelectQueryImpl sql = new SelectQueryImpl(new Table(
				"ReportColumnDetails"));

		String[] bs1 = { "SUBMODULE_ID" };
		String[] rf1 = { "SUBMODULE_ID" };
		Join join1 = new Join("ReportColumnDetails", "ReportSubModules", bs1,
				rf1, 2);
		sql.addJoin(join1);

		sql.addSelectColumn(new Column("ReportColumnDetails", "COLUMN_ID"));
		sql.addSelectColumn(new Column("ReportColumnDetails", "COLUMN_NAME"));
		sql.addSelectColumn(new Column("ReportSubModules", "TABLE_NAME"));
		sql.addSelectColumn(new Column("ReportSubModules", "SUBMODULE_ID"));

		Column column1 = new Column("ReportColumnDetails", "COLUMN_ID");
		Criteria cri = new Criteria(column1, colId, 0);
		sql.setCriteria(cri);

		DataObject dObject = DataAccess.get(sql);
		String table = null;
		String column_name = null;
		if (dObject.containsTable("ReportSubModules")) {
			Iterator it = dObject.getRows("ReportSubModules");
			Row userRow = null;
			if (it.hasNext()) {
				userRow = (Row) it.next();
				table = userRow.get("TABLE_NAME").toString();
			}
		}

		if (dObject.containsTable("ReportColumnDetails")) {
			Iterator it = dObject.getRows("ReportColumnDetails");
			Row userRow = null;
			if (it.hasNext()) {
				userRow = (Row) it.next();
				column_name = userRow.get("COLUMN_NAME").toString();
			}
		}

		// If either name could not be found, the empty list is returned without querying.
		if (table != null && column_name != null) {

			Connection conn = null;
			Statement stmt = null;

			try {
				sql = new SelectQueryImpl(new Table(table));
				sql.addSelectColumn(new Column(table, column_name, column_name)
						.distinct());
				sql.addSortColumn(new SortColumn(table, column_name, true));

				String query = com.adventnet.db.api.RelationalAPI.getInstance()
						.getSelectSQL(sql);

				RelationalAPI relapi = RelationalAPI.getInstance();
				conn = relapi.getConnection();
				stmt = conn.createStatement();
				ResultSet rs = stmt.executeQuery(query);
				String tmp = null;
				while (rs.next()) {
					tmp = rs.getString(1);
					if (tmp != null) {
						col_data.add(tmp);
					}
				}
				rs.close();

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Errors in the data query are printed, not thrown, so the caller gets whatever
				// was read before the failure.
				if (stmt != null) {
					stmt.close();
				}
				if (conn != null) {
					conn.close();
				}
			}
		}

		return col_data;
	}

	/**
	 * Constructs and returns the DataObject which contains the details about
	 * columns under a module. Returns the DataObject containing columns of the
	 * specified modID.
	 * 
	 * 
	 * @param mid
	 *            Module ID
	 * @param filters
	 *            data type names to filter on, eg : NUMBER,SINGLE/MULTI LINE, DATE etc.
	 * @return dObject DataObject which contains the column details
	 * @exception Exception
	 */

	public DataObject getColumnDetails(Long mid, String[] filters,
			Locale locale) throws Exception {
		// Lists the displayable columns a module offers. For a module with a parent, the parent's
		// submodules are used, and the base submodules of its sibling modules are applied to
		// SUBMODULE_ID with comparator 9. Only rows with ONE2MANYRELATION false, DISPLAY_STATUS
		// true and MAP2SUBMODULE "-1" are kept, optionally narrowed to the given type names,
		// sorted by ORDERID. DISPLAY_NAME is translated in the returned DataObject and nothing is
		// written back.
		SelectQueryImpl sql = new SelectQueryImpl(new Table("Report_Modules"));

		sql.addSelectColumn(new Column("Report_Modules", "MODULE_ID"));
		sql.addSelectColumn(new Column("Report_Modules", "PARENT_ID"));

		Column column = new Column("Report_Modules", "MODULE_ID");
		Criteria cri = new Criteria(column, mid, 0);
		sql.setCriteria(cri);

		DataObject dObject = DataAccess.get(sql);
		Object[] smid = null;
		Long parentId = null;
		if (dObject.containsTable("Report_Modules")) {
			Iterator it = dObject.getRows("Report_Modules");
			if (it.hasNext()) {
				Row userRow = (Row) it.next();
				parentId = (Long) userRow.get("PARENT_ID");
				if (parentId != null) {
					// The sibling list is fetched while mid still holds the child module's id,
					// because getExcludeListSubModuleID compares against it.
					smid = getExcludeListSubModuleID(parentId, mid);
					// From here on mid means the parent module, so the submodule criterion below
					// selects the parent's submodules.
					mid = parentId;
				}
			}
		}

		sql = new SelectQueryImpl(new Table("ReportSubModules"));

		String[] bs1 = { "SUBMODULE_ID" };
		String[] rf1 = { "SUBMODULE_ID" };
		Join join1 = new Join("ReportSubModules", "ReportColumnDetails", bs1,
				rf1, 2);
		sql.addJoin(join1);

		sql.addSelectColumn(new Column("ReportColumnDetails", "COLUMN_ID"));
		sql.addSelectColumn(new Column("ReportColumnDetails", "DISPLAY_NAME"));
		sql.addSelectColumn(new Column("ReportColumnDetails", "ORDERID"));
		sql.addSelectColumn(new Column("ReportColumnDetails", "DATA_TYPE"));
		sql.addSortColumn(new SortColumn("ReportColumnDetails", "ORDERID", true));

		Column column1 = new Column("ReportSubModules", "MODULE_ID");
		cri = new Criteria(column1, mid, 0);
		Column column11 = new Column("ReportSubModules", "ONE2MANYRELATION");
		cri = cri.and(column11, new Boolean(false), 0);
		if (smid != null) {
			Column column2 = new Column("ReportColumnDetails", "SUBMODULE_ID");
			cri = cri.and(new Criteria(column2, smid, 9));
		}
		if (filters != null) {
			String[] bs2 = { "DATA_TYPE" };
			String[] rf2 = { "TYPE_ID" };
			Join join2 = new Join("ReportColumnDetails", "RDTDefinition", bs2,
					rf2, 2);
			sql.addJoin(join2);

			Column column2 = new Column("RDTDefinition", "TYPE_NAME");
			cri = cri.and(column2, filters, 8);
		}
		Column column3 = new Column("ReportColumnDetails", "DISPLAY_STATUS");
		cri = cri.and(column3, new Boolean(true), 0);

		Column column4 = new Column("ReportColumnDetails", "MAP2SUBMODULE");
		// MAP2SUBMODULE is compared with the string "-1", the same value addORUpdate stores for
		// new columns.
		cri = cri.and(column4, "-1", 0);

		sql.setCriteria(cri);

		dObject = DataAccess.get(sql);
		if (dObject.containsTable("ReportColumnDetails")) {
			Iterator it = dObject.getRows("ReportColumnDetails");
			Row userRow = null;
			String colId = null;
			String disp_name = null;

			SDResourceBundle bnd = new SDResourceBundle(locale);
			while (it.hasNext()) {
				userRow = (Row) it.next();
				colId = userRow.get("COLUMN_ID").toString();
				disp_name = userRow.get("DISPLAY_NAME").toString();
				
				try{
				disp_name = bnd.getString(disp_name);
				}catch(Exception e)
				{
					//If resource key is not found.
				}
				// The translated name is stored in the DataObject that
				// getAvailableModuleDisplayColumns caches, so cached copies carry the translation.
				userRow.set("DISPLAY_NAME",disp_name);
				
			}
		}

		return dObject;
	}

	/**
	 * Collects BASE_SMID of modules under the same parent, with MODULE_ID compared to mid under
	 * comparator 1. Returns null when no such row comes back, otherwise an Object[] that may
	 * contain null entries.
	 */
	private static Object[] getExcludeListSubModuleID(Long parentId, Long mid)
			throws Exception {
		ArrayList list = null;
		SelectQueryImpl sql = new SelectQueryImpl(new Table("Report_Modules"));
		sql.addSelectColumn(new Column("Report_Modules", "*"));

		Column column = new Column("Report_Modules", "PARENT_ID");
		Criteria cri = new Criteria(column, parentId, 0);

		Column column2 = new Column("Report_Modules", "MODULE_ID");
		cri = cri.and(new Criteria(column2, mid, 1));

		sql.setCriteria(cri);

		DataObject dObject = DataAccess.get(sql);
		if (dObject.containsTable("Report_Modules")) {
			list = new ArrayList();
			Iterator it = dObject.getRows("Report_Modules");
			while (it.hasNext()) {
				Row userRow = (Row) it.next();
				list.add(userRow.get("BASE_SMID"));
			}
		}
		return list == null ? null : list.toArray();
	}
	
	/**
	 * Returns the TIME_CHOICE text for a time choice id. Throws with the same message whether the
	 * table is missing or empty.
	 */
	public static String getDateFilterTypeName(String dateFilterTypeID)throws Exception
	{
		String timeChoice = null;
		SelectQueryImpl sql = new SelectQueryImpl(new Table(
		        "CustomReportTimeChoice"));
		sql.addSelectColumn(new Column("CustomReportTimeChoice", "*"));

		
		Column column1 = new Column("CustomReportTimeChoice", "TIME_CHOICEID");
		Criteria cri = new Criteria(column1, dateFilterTypeID, 0);
		sql.setCriteria(cri);

		DataObject dObject = DataAccess.get(sql);
		if (dObject.containsTable("CustomReportTimeChoice")) {
		    Iterator it = dObject.getRows("CustomReportTimeChoice");
		    String timecid = null;
		    String timechoice = null;
		    if (it.hasNext()) {
		        Row userRow = (Row) it.next();
		        timeChoice = userRow.get("TIME_CHOICE").toString();
		        return timeChoice;
		    } else {
		        throw new Exception("Time period type not found !!!");
		    }
		} 
		else 
		{
		    throw new Exception("Time period type not found !!!");
		}
	}

	/**
	 * Maps QueryFilterColumn COLUMN_ID to ALIAS. It can narrow to date columns, where the joined
	 * RDTDefinition TYPE_NAME is "java.util.Date", and to the given id list. When both are
	 * requested they are joined by and. With neither, every filter column is returned.
	 */
	public HashMap getFilterColumns(boolean filterDateColumn, String[] colids) throws Exception
	{
		HashMap hash = new LinkedHashMap();
		SelectQueryImpl sql = new SelectQueryImpl(new Table("QueryFilterColumn"));
		Join joinType=new Join("QueryFilterColumn","RDTDefinition",new String[]{"TYPE_ID"},new String[]{"TYPE_ID"},1);
		sql.addJoin(joinType);
		Criteria cri = null;
		if( filterDateColumn )
		{
			Column column = new Column("RDTDefinition","TYPE_NAME");
			cri = new Criteria(column, "java.util.Date" , 0);
		}
		if( colids != null )
		{
			Column column = new Column("QueryFilterColumn","COLUMN_ID");
			if( cri == null )
			{
				cri = new Criteria(column, colids , 8);
			}
			else
			{
				cri = cri.and(column, colids , 8);
			}
		}
		if(cri!=null)
		{
			sql.setCriteria(cri);
		}
		sql.addSelectColumn(new Column("QueryFilterColumn","COLUMN_ID"));
		sql.addSelectColumn(new Column("QueryFilterColumn","ALIAS"));
		RelationalAPI.getInstance().getSelectSQL(sql);
		DataObject dObject = DataAccess.get(sql);
		if (dObject.containsTable("QueryFilterColumn")) {
			Iterator it = dObject.getRows("QueryFilterColumn");
			Row userRow;
			while (it.hasNext()) {
				userRow = (Row) it.next();
				hash.put(userRow.get("COLUMN_ID"), userRow.get("ALIAS"));
			}
		}
		return hash;
	}
	/**
	 * Maps QUERYID to TITLE for every QueryReport row.
	 */
	public HashMap getQuerySummaryReports() throws Exception
	{
		HashMap hash = new LinkedHashMap();
		SelectQueryImpl sql = new SelectQueryImpl(new Table("QueryReport"));
		sql.addSelectColumn(new Column("QueryReport","QUERYID"));
		sql.addSelectColumn(new Column("QueryReport","TITLE"));
		DataObject dObject = DataAccess.get(sql);
		if (dObject.containsTable("QueryReport")) {
			Iterator it = dObject.getRows("QueryReport");
			Row userRow;
			while (it.hasNext()) {
				userRow = (Row) it.next();
				hash.put(userRow.get("QUERYID"), userRow.get("TITLE"));
			}
		}
		return hash;
	}
	/**
	 * Rebuilds the filter rows posted by the report form. Parameters named
	 * "<index>_filterColumn_<key>" give the order and a key, and the key picks
	 * "selectCriteria_<key>", "criteriaValue_<key>" and "matchType_<key>". Rows are returned
	 * sorted by numeric index. A missing column parameter becomes -1.
	 */
	public ArrayList getCriteriaColumns(HttpServletRequest req) throws Exception
	{
		String param = null;
		CriteriaDetails cds = null;
		HashMap criIds = new LinkedHashMap(); // to maintain Insertion order
		ArrayList criterias = new ArrayList();
		ArrayList indexs = new ArrayList();
		ArrayList tmp = new ArrayList();
		for(Enumeration e = req.getParameterNames();e.hasMoreElements();)
		{
			param = (String)e.nextElement();
			if( param != null && param.indexOf("filterColumn_") >=0 )
			{
				// Splitting "2_filterColumn_b" on "_" gives ["2", "filterColumn", "b"], so index 2
				// maps to key b. A name with extra underscores would shift the parts.
				String[] tmpparams = param.split("_");
				criIds.put(tmpparams[0],tmpparams[2]); // mapping indecies
				tmp.add(tmpparams[0]);
			}
		}
		int colSize = criIds.size();
		if( colSize > 0 )
		{
			Long[] indexs1 = new Long[colSize];
			for( int i = 0 ; i<colSize ; i++) //sort indecies
			{
				indexs1[i] = new Long((String)tmp.get(i));
			}
			// Sorting as Longs puts index 10 after index 9, which sorting the strings would not.
			Arrays.sort(indexs1);
			for( int i = 0 ; i<colSize ; i++) // get filters from request object
			{
				String theStr=indexs1[i] + "_filterColumn_"+criIds.get(indexs1[i].toString());
				String filterColumn = req.getParameter(theStr);
				cds = new CriteriaDetails();
				cds.columnID = new Long( (filterColumn==null?new Long(-1):new Long(filterColumn)).longValue() );
				cds.criteriaID = req.getParameter("selectCriteria_"+criIds.get(indexs1[i].toString()));
				cds.value = req.getParameter("criteriaValue_"+criIds.get(indexs1[i].toString()));
				// Each filter except the last takes its posted match type. The last one is set to
				// "and" because no condition follows it.
				if( i !=  colSize-1)
				{
						cds.matchType = req.getParameter("matchType_"+criIds.get(indexs1[i].toString()));
				}
				else
				{
					cds.matchType = "and";
				}
				criterias.add(cds);
			}
		}
		return criterias;
	}

	/**
	 * Prepares a query for scheduling. It first turns '{', '}' and '$' into '_', so a parameter
	 * written as $P{fromdate} becomes _P_fromdate_. For a user whose preDateFilterType is
	 * "predefined", filter ids 1 to 8 put fillDate tokens in place of the from and to markers.
	 * Otherwise the epoch values of the user's custom dates are turned back into datetolong calls.
	 * A null query returns "".
	 */
	public String replaceDate(String query,ReportUtil rutil,Long userId) throws Exception
	{
		if( query == null )
		{
			return "";
		}
		// These replacements change the whole query text, not only the date markers.
		query =query.replace('{','_');
		query =query.replace('}','_');
		query =query.replace('$','_');
		String preDateFilterType =(String)rutil.getUserReportProperties(userId+"_preDateFilterType");
		if(preDateFilterType != null)
		{
			if("predefined".equals(preDateFilterType))
			{
				// The id mapping is 1 today, 2 this week, 3 last week, 4 this month, 5 last month,
				// 6 this quarter, 7 last quarter and 8 yesterday. Any other id leaves the markers
				// untouched.
				String filterId =(String)rutil.getUserReportProperties(userId+"_dateFilterType");
				if("1".equals(filterId))
				{
					query=query.replaceAll("_P_fromdate_", "<from_today>");
					query=query.replaceAll("_P_todate_", "<to_today>");
				}
				else if("2".equals(filterId))
				{
					query=query.replaceAll("_P_fromdate_", "<from_thisweek>");
					query=query.replaceAll("_P_todate_", "<to_thisweek>");
				}
				else if("3".equals(filterId))
				{
					query=query.replaceAll("_P_fromdate_", "<from_lastweek>");
					query=query.replaceAll("_P_todate_", "<to_lastweek>");
				}
				else if("4".equals(filterId))
				{
					query=query.replaceAll("_P_fromdate_", "<from_thismonth>");
					query=query.replaceAll("_P_todate_", "<to_thismonth>");
				}
				else if("5".equals(filterId))
				{
					query=query.replaceAll("_P_fromdate_", "<from_lastmonth>");
					query=query.replaceAll("_P_todate_", "<to_lastmonth>");
				}
				else if("6".equals(filterId))
				{
					query=query.replaceAll("_P_fromdate_", "<from_thisquarter>");
					query=query.replaceAll("_P_todate_", "<to_thisquarter>");
				}
				else if("7".equals(filterId))
				{
					query=query.replaceAll("_P_fromdate_", "<from_lastquarter>");
					query=query.replaceAll("_P_todate_", "<to_lastquarter>");
				}
				else if("8".equals(filterId))
				{
					query=query.replaceAll("_P_fromdate_", "<from_yesterday>");
					query=query.replaceAll("_P_todate_", "<to_yesterday>");
				}
			}
			else
			{
				// getDateLongValue gives the day-start millis of the stored date. Each occurrence
				// preceded by a space is rewritten to " datetolong('<date>'", the form
				// parseDateCriteriaColumns parses later. The same start-of-day conversion is
				// applied to the to-date.
				query=query.replaceAll(" "+getDateLongValue(rutil.getUserReportProperties(userId+"_preFromDate").toString()), " datetolong('"+rutil.getUserReportProperties(userId+"_preFromDate")+"'");
				query=query.replaceAll(" "+getDateLongValue(rutil.getUserReportProperties(userId+"_preToDate").toString()), " datetolong('"+rutil.getUserReportProperties(userId+"_preToDate")+"'");
			}
		}
		return query;
	}
	/**
	 * Defaults to the start of the day.
	 */
	public String getDateLongValue(String textDate) throws Exception
	{
		return getDateLongValue(textDate,"DayStart");
	}
	/**
	 * Parses a yyyy-MM-dd string and returns its millis as a string, with the time fields set for
	 * "DayEnd" or, for any other type, for the day start. Input that does not parse is returned
	 * unchanged, because the exception is swallowed.
	 */
	public String getDateLongValue(String textDate,String type) throws Exception
	{
		String longValue=textDate;
		try
		{
		  SimpleDateFormat dObj=new SimpleDateFormat("yyyy-MM-dd");
		  GregorianCalendar cal = new GregorianCalendar();
		  cal.setTime(dObj.parse(textDate));
		  if(type.equals("DayEnd"))
		  {
			  cal.set(GregorianCalendar.HOUR, 23); 
		      cal.set(GregorianCalendar.MINUTE,59);
			  cal.set(GregorianCalendar.SECOND,59);
		  }
		  else
		  {
			  cal.set(GregorianCalendar.HOUR, 0); 
		      cal.set(GregorianCalendar.MINUTE,0);
			  cal.set(GregorianCalendar.SECOND,0); 
		  }
		  longValue=(new Long(cal.getTime().getTime())).toString();
		}
		catch(Exception e){}
		return longValue;
	}
	/**
	 * Returns the report's display column ids ordered by COLUMN_ORDER, or null when the report has
	 * none. The array is sized from the DataObject row count, so it is filled exactly.
	 */
	public Long[] getDisplayColumnsFrom(Long reportId) throws Exception
	{
		Long[] dispColumns = null;
		SelectQueryImpl sql = new SelectQueryImpl(new Table("CustomReport_DisplayCols"));
		Column column = new Column("CustomReport_DisplayCols","REPORTID");
		Criteria cri = new Criteria(column, reportId , 0);
		sql.setCriteria(cri);
		sql.addSelectColumn(new Column("CustomReport_DisplayCols","*"));
		sql.addSortColumn(new SortColumn("CustomReport_DisplayCols","COLUMN_ORDER",true));
		DataObject dObject = DataAccess.get(sql);
		if (dObject.containsTable("CustomReport_DisplayCols")) {
			dispColumns = new Long[dObject.size("CustomReport_DisplayCols")];
			int i=0;
			Iterator it = dObject.getRows("CustomReport_DisplayCols");
			Row userRow;
			while (it.hasNext()) {
				userRow = (Row) it.next();
				dispColumns[i++] = (Long)userRow.get("COLUMN_ID");
			}
		}
		return dispColumns;
	}
	/**
	 * Returns the grouping column id of the report, or null when the report is not grouped. Only
	 * the first row is read.
	 */
	public Long getGroupColumnFrom(Long reportId) throws Exception
	{
		Long columnId = null;
		SelectQueryImpl sql = new SelectQueryImpl(new Table("CustomReport_Grouping"));
		Column column = new Column("CustomReport_Grouping","REPORTID");
		Criteria cri = new Criteria(column, reportId , 0);
		sql.setCriteria(cri);
		sql.addSelectColumn(new Column("CustomReport_Grouping","*"));
		DataObject dObject = DataAccess.get(sql);
		if (dObject.containsTable("CustomReport_Grouping")) {
			Iterator it = dObject.getRows("CustomReport_Grouping");
			Row userRow;
			if(it.hasNext()) {
				userRow = (Row) it.next();
				columnId = (Long)userRow.get("COLUMN_ID");
			}
		}
		return columnId;
	}

	/**
	 * Returns the module's column DataObject, cached under "REPORT_COLUMNS_<moduleId>" against
	 * ReportColumnDetails and ColumnAliases. The cache key carries no locale, so the display names
	 * are in whatever locale filled the cache first.
	 */
	public DataObject getAvailableModuleDisplayColumns(Long moduleId, Locale locale) throws Exception
	{
		DataObject dObj = null;
		List tableName = new ArrayList(2);
		tableName.add("ReportColumnDetails");
		tableName.add("ColumnAliases");
		dObj = (DataObject)CacheManager.getCacheRepository().getFromCache("REPORT_COLUMNS_"+moduleId, tableName, true);
		if( dObj == null ) {
			// The sync with ColumnAliases must run before the read, so that newly added fields
			// appear and removed ones are gone from the data that gets cached.
			updateAdditionalFields();
			dObj = getColumnDetails(moduleId, null, locale);
			CacheManager.getCacheRepository().addToCache("REPORT_COLUMNS_"+moduleId, dObj, tableName);
		}
		return dObj;
	}

	/**
	 * Brings ReportColumnDetails in line with ColumnAliases. Each alias row is added or renamed
	 * first, and then report columns of the aliased tables that no longer have an alias row are
	 * deleted.
	 */
	private void updateAdditionalFields() throws Exception
	{
		SelectQueryImpl sql = new SelectQueryImpl(new Table("ColumnAliases"));
		sql.addSelectColumn(new Column("ColumnAliases", "*"));
		DataObject dObject = DataAccess.get(sql);
		if (dObject.containsTable("ColumnAliases")) {
			Iterator it = dObject.getRows("ColumnAliases");
			Row userRow=null;
			while (it.hasNext()) {
				userRow = (Row) it.next();
				// The argument order matters: ALIASNAME becomes the display name, ADMINLABEL is
				// the type text that addORUpdate maps to a DATA_TYPE, and FIELD_TYPE drives
				// PICKSTATUS.
				addORUpdate((String)userRow.get("TABLENAME"),(String)userRow.get("COLUMNNAME"),(String)userRow.get("ALIASNAME"),(String)userRow.get("ADMINLABEL"),(String)userRow.get("FIELD_TYPE"));
			}
		}
		updateRemovedAdditionalFields();
	}
	private void updateRemovedAdditionalFields() throws Exception
	{
// Delete columns from ReportColumnDetails which are deleted in ColumnAliases
		SelectQueryImpl sql = new SelectQueryImpl(new Table("ColumnAliases"));
		sql.addSelectColumn(new Column("ColumnAliases", "COLUMNALIASESID"));
		sql.addSelectColumn(new Column("ColumnAliases", "TABLENAME"));
		sql.addSelectColumn(new Column("ColumnAliases", "COLUMNNAME"));
		DataObject dObject = DataAccess.get(sql);
		ArrayList tables = new ArrayList();
		String tableName;
		if (dObject.containsTable("ColumnAliases")) {
			Iterator it = dObject.getRows("ColumnAliases");
			Row userRow=null;
			while (it.hasNext()) {
				userRow = (Row) it.next();
				tableName = userRow.get("TABLENAME").toString();
				if(!tables.contains(tableName)) {
					tables.add(tableName);	
				}
			}
		}
		int size = tables.size();
		if(size > 0)
		{
			for(int i=0; i<size;i++)
			{
				tableName = (String)tables.get(i);
				// For each distinct aliased table, every ReportColumnDetails row of submodules on
				// that table is checked, and each one with no matching ColumnAliases row is
				// deleted. That includes columns that were not created from aliases.
				sql = new SelectQueryImpl(new Table("ReportColumnDetails"));
				sql.addSelectColumn(new Column("ReportColumnDetails", "COLUMN_ID"));
				sql.addSelectColumn(new Column("ReportColumnDetails", "COLUMN_NAME"));
				Join join1 = new Join("ReportColumnDetails","ReportSubModules",new String[]{"SUBMODULE_ID"},new String[]{"SUBMODULE_ID"},2);
				sql.addJoin(join1);
				Criteria cri = new Criteria( new Column("ReportSubModules", "TABLE_NAME") , tableName , 0);
				sql.setCriteria(cri);
				dObject = DataAccess.get(sql);
				if (dObject.containsTable("ReportColumnDetails")) {
					Iterator it = dObject.getRows("ReportColumnDetails");
					Row userRow=null;
					while (it.hasNext()) {
						userRow = (Row) it.next();
						// Each removed row is deleted on its own, through PersistenceRemote.delete
						// with the Row.
						if(isColumnRemoved(tableName,(String)userRow.get("COLUMN_NAME"))) {
							com.adventnet.servicedesk.utils.ResourcesUtil.getInstance().getPersistenceRemote().delete(userRow);
						}
					}
				}
			}
		}
	}
	/**
	 * Returns true when no ColumnAliases row has this table name and column name.
	 */
	private boolean isColumnRemoved(String tableName,String columnName) throws Exception
	{
		Criteria cri = new Criteria( new Column("ColumnAliases", "TABLENAME") , tableName , 0);
		cri = cri.and(new Column("ColumnAliases","COLUMNNAME") , columnName, 0);
		DataObject dObj = DataAccess.get("ColumnAliases", cri);
		if( dObj.size("ColumnAliases") > 0 )
		{
			return false;
		}
		return true;
	}
	/**
	 * For each submodule on the table, it renames the existing column with this name or inserts a
	 * new visible column. A new column gets MAP2SUBMODULE -1 and a DATA_TYPE taken from substrings
	 * of dType, which are checked in this order: "Text Field" gives 4, "Numeric Field" gives 3,
	 * "Date" gives 6, "Cost Field" gives 3. Any other text leaves DATA_TYPE unset. 6 is the value
	 * getDateColumns filters on, and 4 is among getGroupingColumns' types.
	 */
	private void addORUpdate(String tableName,String columnName,String displayName, String dType, String fieldType) throws Exception
	{
		SelectQuery sql = new SelectQueryImpl(new Table("ReportSubModules"));
		sql.addSelectColumn(new Column("ReportSubModules", "SUBMODULE_ID"));
		sql.addSelectColumn(new Column("ReportSubModules", "TABLE_NAME"));
		Criteria cri = new Criteria( new Column("ReportSubModules", "TABLE_NAME") , tableName , 0);
		sql.setCriteria(cri);
		DataObject dObject = DataAccess.get(sql);
		if (dObject.containsTable("ReportSubModules")) {
			Iterator it = dObject.getRows("ReportSubModules");
			Row row=null;
			while (it.hasNext()) {
				row = (Row) it.next();
				Criteria criteria = new Criteria( new Column("ReportColumnDetails", "SUBMODULE_ID") , row.get("SUBMODULE_ID") , 0);
				criteria = criteria.and(new Column("ReportColumnDetails","COLUMN_NAME") , columnName, 0);
				DataObject dObj=DataAccess.get("ReportColumnDetails", criteria);
				// Only DISPLAY_NAME changes for an existing column. Its type and visibility stay
				// as stored.
				if((dObj.containsTable("ReportColumnDetails"))&&(dObj.size("ReportColumnDetails") > 0))
				{
					Row row1 = dObj.getFirstRow("ReportColumnDetails");
					row1.set("DISPLAY_NAME", displayName);
					dObj.updateRow(row1);
					ResourcesUtil.getInstance().getPersistenceRemote().update(dObj);
				} 
				else 
				{
					DataObject DO = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
					Row row1 = new Row("ReportColumnDetails");
					row1.set("SUBMODULE_ID", row.get("SUBMODULE_ID"));
					row1.set("COLUMN_NAME",columnName);
					row1.set("DISPLAY_NAME",displayName);
					row1.set("DISPLAY_STATUS",new Boolean(true));
					row1.set("MAP2SUBMODULE",new Long(-1));
					// A "Single Line" or "Pick List" text field is also marked PICKSTATUS true,
					// which getPickStatus reports.
					if(dType.indexOf("Text Field")>=0) {
						row1.set("DATA_TYPE",new Long(4));
						if ((fieldType.indexOf("Single Line")>=0) || (fieldType.indexOf("Pick List")>=0)) {
							row1.set("PICKSTATUS",new Boolean(true));
						}
					} else if(dType.indexOf("Numeric Field")>=0) {
						row1.set("DATA_TYPE",new Long(3));
					} else if(dType.indexOf("Date")>=0) {
						row1.set("DATA_TYPE",new Long(6));
					} else if(dType.indexOf("Cost Field")>=0) {
						row1.set("DATA_TYPE",new Long(3));
					}
					DO.addRow(row1);
					ResourcesUtil.getInstance().getPersistenceRemote().add(DO);
				}
			}
		}
	}
	/**
	 * Picks the DATA_TYPE 2 columns from the cached module DataObject and maps COLUMN_ID to the
	 * translated name. The filter runs in memory, so a cache hit needs no query.
	 */
	public HashMap getLongColumns(Long moduleId, Locale locale) throws Exception
	{
		DataObject dObj = getAvailableModuleDisplayColumns(moduleId, locale);
		HashMap cols = new LinkedHashMap(dObj.size("ReportColumnDetails"));
		Criteria cri = new Criteria(new Column("ReportColumnDetails", "DATA_TYPE"), new Long(2), 0);
		Iterator it = dObj.getRows("ReportColumnDetails", cri);
		Row row=null;
		while(it.hasNext()) {
			row=(Row)it.next();
			cols.put(row.get("COLUMN_ID"), row.get("DISPLAY_NAME"));
		}
		return cols;
	}

	/**
	 * Same as getLongColumns, but for DATA_TYPE 6.
	 */
	public HashMap getDateColumns(Long moduleId, Locale locale) throws Exception
	{
		DataObject dObj = getAvailableModuleDisplayColumns(moduleId, locale);
		HashMap cols = new LinkedHashMap(dObj.size("ReportColumnDetails"));
		Criteria cri = new Criteria(new Column("ReportColumnDetails", "DATA_TYPE"), new Long(6), 0);
		Iterator it = dObj.getRows("ReportColumnDetails", cri);
		Row row=null;
		while(it.hasNext()) {
			row=(Row)it.next();
			cols.put(row.get("COLUMN_ID"), row.get("DISPLAY_NAME"));
		}
		return cols;
	}

	/**
	 * Same in-memory filter, for DATA_TYPE 4, 5, 6 or 10 joined by or.
	 */
	public HashMap getGroupingColumns(Long moduleId, Locale locale) throws Exception
	{
		DataObject dObj = getAvailableModuleDisplayColumns(moduleId, locale);
		HashMap cols = new LinkedHashMap(dObj.size("ReportColumnDetails"));
		Criteria cri = new Criteria(new Column("ReportColumnDetails", "DATA_TYPE"),new Long(4), 0);
		cri = cri.or(new Column("ReportColumnDetails", "DATA_TYPE") , new Long(5), 0);
		cri = cri.or(new Column("ReportColumnDetails", "DATA_TYPE") , new Long(6), 0);
		cri = cri.or(new Column("ReportColumnDetails", "DATA_TYPE") , new Long(10), 0);
		Iterator it = dObj.getRows("ReportColumnDetails", cri);
		Row row=null;
		while(it.hasNext()) {
			row=(Row)it.next();
			cols.put(row.get("COLUMN_ID"), row.get("DISPLAY_NAME"));
		}
		return cols;
	}

	/**
	 * Returns an iterator over the cached module columns whose DATA_TYPE is 1, 2, 3, 7 or 9,
	 * narrowed to the dispCols ids when given. An empty dispCols array throws at dispCols[0], and
	 * non-numeric ids throw NumberFormatException.
	 */
	public Iterator getSummaryColumns(String[] dispCols, Long moduleId, Locale locale) throws Exception
	{
		DataObject dObj = getAvailableModuleDisplayColumns(moduleId, locale);
		Criteria cri1 = null;
		if( dispCols != null )
		{
			cri1 = new Criteria(new Column("ReportColumnDetails", "COLUMN_ID"),new Long(dispCols[0]), 0);
			if( dispCols != null )
			{
				int size = dispCols.length;
				for( int i = 1; i<size; i++)
				{
					cri1 = cri1.or(new Column("ReportColumnDetails", "COLUMN_ID") , new Long(dispCols[i]), 0);
				}
			}
		}
		Criteria cri = new Criteria(new Column("ReportColumnDetails", "DATA_TYPE"),new Long(1), 0);
		cri = cri.or(new Column("ReportColumnDetails", "DATA_TYPE") , new Long(2), 0);
		cri = cri.or(new Column("ReportColumnDetails", "DATA_TYPE") , new Long(3), 0);
		cri = cri.or(new Column("ReportColumnDetails", "DATA_TYPE") , new Long(7), 0);
		cri = cri.or(new Column("ReportColumnDetails", "DATA_TYPE") , new Long(9), 0);
		// The id list and the type list are each an or chain, joined here by and, so a row must be
		// in both.
		if(cri1 != null )
		{
			cri1 = cri1.and(cri);
		}
		else 
		{
			cri1 = cri;
		}
		return dObj.getRows("ReportColumnDetails", cri1);
	}

    /**
     * Returns true when any of the given column ids exists among the module's cached display
     * columns. No data-type test is applied. A null array returns false.
     */
    public boolean isDateColumnPresent(String[] dispCols, Long moduleId, Locale locale) throws Exception {
        if (dispCols != null) {
            Criteria cri = null;
            int size = dispCols.length;
            for (int i = 0; i < size; i++) {
                if (cri == null) {
                    cri = new Criteria(new Column("ReportColumnDetails", "COLUMN_ID"), new Long(dispCols[i]), 0);
                } else {
                    cri = cri.or(new Column("ReportColumnDetails", "COLUMN_ID"), new Long(dispCols[i]), 0);
                }
            }
            // The criterion is built before the cache lookup, so the ids are parsed even when the
            // module turns out to have no columns.
            DataObject dObj = getAvailableModuleDisplayColumns(moduleId, locale);
            Iterator it = dObj.getRows("ReportColumnDetails", cri);
            if (it.hasNext()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null when no QueryReport row is found. PARAMCOLUMN and ICON_FILE stay unset when
     * null. QUERY, HEADERCOLUMN and TITLE are expected to be present.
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
     * Returns one SubQueryReport per row in DataObject order. MAP2, GROUPBY and ORDERBY stay unset
     * when null.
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
        // Returns NAME of the filter column, or null. The second criterion compares QUERYID for
        // main-report columns, or SUBQUERYID otherwise, to null with comparator 1.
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
        // Reads the cookie "uselectedView_<userId>". When several cookies match, the last one
        // wins. The value is also stored as the request attribute "filterView". Returns null when
        // the cookie is absent.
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
     * Writes the static flag, so the value is shared by every caller in the JVM.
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
        // Maps SUBREPORT_ID to REPORT_TITLE for the given sub-report ids. The titles are returned
        // as stored, without translation.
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
     * Like the module version, but for an explicit id list. When type names are given, an
     * RDTDefinition join narrows the result by TYPE_NAME. DISPLAY_NAME is translated in place in
     * the returned DataObject and never written back.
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
        // Builds ColumnData for the columns of the module or its parent, narrowed to columnIds
        // when given. Each entry carries the submodule, names, status, mapping and type name, and
        // the map is keyed by the Long column id. A column whose RDTDefinition row is not found in
        // the fetched data is left out of the map.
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
        // The parent id is a string joined by or to the Long module id, the same pattern
        // getSummarySubReports uses.
        if (parent_id != null) {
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
                rdtRows = dObject.getRows("RDTDefinition", typeCriteria);
                if (rdtRows.hasNext()) {
                    rdtRow = (Row) rdtRows.next();
                    cd.DATA_TYPE = rdtRow.get("TYPE_NAME").toString(); //No I18N
                    // The entry is added only after a type row matched, so every value in the map
                    // has DATA_TYPE set.
                    hash.put(new Long(cd.COLUMN_ID), cd);
                }
            }
        }
        return hash;
    }

    /**
     * Builds the output settings for an HTML report run: the logged-in user id, the report id, the
     * HTML file path, the .png graph path next to it, and the logo path when enabled. Files are
     * named "_<userId>_<timestamp>" in the web application root, for example "_7_<timestamp>.html"
     * for user 7.
     */
    public Properties getProperties(HttpServletRequest req, boolean dontdelete) throws Exception {
        Properties prop = new Properties();
        String userId = ServiceDeskUtil.getInstance().getLoggedInUserID(req).toString();
        prop.setProperty("user_id", userId);
        // The literal text "null" is treated like a missing report id, so no reportId property is
        // set.
        if (req.getParameter("report_id") != null && !"null".equals(req.getParameter("report_id"))) {
            prop.setProperty("reportId", req.getParameter("report_id"));
        }
        // Unless dontdelete is set, the user's earlier output is removed first, so only the newest
        // run's files remain.
        if (!dontdelete) {
            deleteTempFiles(new File(req.getRealPath("")), userId);
        }
        // The timestamp has one-second resolution, so two runs by the same user in one second get
        // the same file names.
        String dyna_file = (req.getRealPath("")) + File.separator + "_" + userId + "_" + (new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date())); //No I18N
        String reportFile = dyna_file + ".html"; //No I18N
        logger.log(Level.FINE, "reportFile = " + reportFile); //No I18N
        prop.setProperty("report_file", reportFile);
        prop.setProperty("report_type", "HTML");
        prop.setProperty("graph_path", dyna_file + ".png");

        // getInstance is used here rather than this, so a configured subclass decides whether the
        // logo is on.
        if (getInstance().isOrgLogoEnabled()) {
            prop.setProperty("logo", (System.getProperty("user.dir")) + File.separator + ".." + File.separator + "custom" + File.separator + "customimages" + File.separator + "CompanyLogo.gif"); //No I18N
        }
        return prop;
    }

    /**
     * Deletes every entry in the directory whose name starts with "_", the user id and "_". The
     * trailing separator keeps user 4 from matching "_42_..." files of user 42.
     */
    private void deleteTempFiles(File file, String userId) {
        File tmp[] = file.listFiles();
        if (tmp != null) {
            int len = tmp.length;
            for (int i = 0; i < len; i++) {
                if (tmp[i].getName().startsWith("_" + userId + "_")) {
                    if (tmp[i].isFile()) {
                        tmp[i].delete();
                    } else { // directory deletion
                        // Directories are emptied one level deep. File.delete does not remove a
                        // non-empty directory, so a nested subdirectory makes the outer delete
                        // fail silently.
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
     * Maps the report kind to its type id: "Tabular Reports" 1, "QTabular Reports" 2, "Summary
     * Reports" 5. For any other kind, matrixReportType "simple" gives 3 and everything else,
     * including null, gives 4, so -1 is never returned.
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
     * Writes the exception's stack trace to the response, either as plain text or, with
     * showErrorWindow, inside an HTML page. The status is set to 201. The writer is closed
     * afterwards, which ends the response.
     */
    public void showErrorMessage(HttpServletResponse res, Exception e, boolean showErrorWindow) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        PrintStream print = new PrintStream(bytes);
        e.printStackTrace(print);
        String msg = bytes.toString();
        // The trace is escaped before it goes into the HTML, so characters such as '<' in
        // exception messages show as text instead of being read as markup.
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
        pout.close();
    }

    /**
     * Defaults to the HTML page.
     */
    public void showErrorMessage(HttpServletResponse res, Exception e) throws Exception {
        showErrorMessage(res, e, true);
    }

    /**
     * Replaces the five characters &, <, > and the two quote marks with entities. "a<b" becomes
     * "a&lt;b". & is handled in the same single pass, so entities produced here are not escaped
     * again.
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
        // Serializes the JasperPrint to ../reports/<userId>/<userId>.jrprint under the working
        // directory. That is one file per user, overwritten by each run, and
        // restoreJasperPrintObjectFromFile reads it back. The user directory must already exist.
        // Write errors are printed, not thrown.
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
            if (jprint_file != null) {
                jprint_file.close();
            }
            if (jprint_os != null) {
                jprint_os.close();
            }
        }
    }

    /**
     * Reads the file written by writeJasperPrintIntoFile. Returns null when the file does not
     * exist or cannot be read as a JasperPrint.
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
     * After a report is saved, renames the user's temp.jasper to <reportId>.jasper, taking
     * REPORTID from the first CustomReport_Details row of dObj. Nothing happens when the temp file
     * is absent or the table is missing.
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
                // After a successful rename the old path no longer exists, so this delete only
                // removes temp.jasper when the rename did not happen.
                new File(jasper_file_old).delete();
            }
        }
    }

    /**
     * Returns the stored SQL of the report. Throws when the table came back without a row, and
     * returns null when the table is missing altogether.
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
     * Returns the first ReportScheduleTask row for this report and owner, or null when none exists
     * or reportId is null.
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
     * Maps child module ids to names for one parent, leaving out modules whose BASE_SMID is -1,
     * ordered by MODULE_ID.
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

    /**
     * Adapts a query to MSSQL. The date helper functions are called with the dbo. prefix after
     * making sure they exist. Each concat(a, b) becomes (a+b), and each coalesce call is renamed
     * through a temporary name. The replaceAll calls are case-sensitive substring replacements, so
     * "HOUR" also changes inside longer identifiers that contain it.
     */
    public String changeMSSQLCompatibleSQLQuery(String query) throws Exception {
        try {
            // isSQLFunctionsAlreadyCreated returns TRUE on each path shown, creating the functions
            // first when GlobalConfig has no record of them.
            if (isSQLFunctionsAlreadyCreated()) {
                query = query.replaceAll("FROM_UNIXTIME", "dbo.FROM_UNIXTIME");
                query = query.replaceAll("HOUR", "dbo.HOUR");
                query = query.replaceAll("MINUTE", "dbo.MINUTE");
                query = query.replaceAll("DATE_FORMAT", "dbo.DATE_FORMAT");
            }
            // Each call converts one occurrence. The loop keeps going while the keyword still
            // appears anywhere in the text, in any letter case.
            query = convertToMSSQLConcat(query,"concat");
            while(query.toLowerCase().indexOf("concat") >= 0) {
                query = convertToMSSQLConcat(query,"concat");
            }
            query = convertToMSSQLConcat(query,"coalesce");
            while(query.toLowerCase().indexOf("coalesce") >= 0) {
                query = convertToMSSQLConcat(query,"coalesce");
            }
            // Converted coalesce calls are renamed ISNULL_TMP, so the loop above stops finding
            // them. Only after all are done is the name set back to COALESCE.
            query = query.replaceAll("ISNULL_TMP", "COALESCE");
        }
        catch(Exception e){
            e.printStackTrace();
            throw e;
        }
        return query;
    }

    /**
     * Converts the first call of the keyword, matched case-insensitively, by scanning from just
     * after the keyword for the matching close parenthesis. 6 and 8 are the lengths of "concat"
     * and "coalesce". Worked example: "select concat(a, b) from t" becomes "select (a+ b) from t".
     * The text is returned unchanged when the keyword is absent.
     */
    private String convertToMSSQLConcat(String sql, String replaceStr)throws Exception {
        int concatStartIndex = sql.toLowerCase().indexOf(replaceStr);
        if(concatStartIndex < 0) {
            return sql;
        }
        // open counts the nesting depth. Spaces between the keyword and '(' are skipped, so
        // "concat (a)" is also matched.
        int open=0, startIndex = 6;
        String tmp = sql.substring(concatStartIndex,sql.length());
        if("coalesce".equals(replaceStr)) {
            startIndex = 8;
        }
        int size =tmp.length();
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
                concatStr = concatStr.replace('(','`');
                concatStr = concatStr.replace(')','~');
                concatStr = concatStr.replace('*','!');
                concatStr = concatStr.replace('+','#');
                String modifiedStr = concatStr.replace('(','`');
                modifiedStr = modifiedStr.replace(')','~');
                modifiedStr = modifiedStr.replace('*','!');
                modifiedStr = modifiedStr.replace('+','#');
                if("concat".equals(replaceStr)) {
                    // The keyword is removed here in any letter case. Commas become '+', the MSSQL
                    // string concatenation operator.
                    modifiedStr = concatStr.replaceAll("(?i)" + replaceStr,"");
                    modifiedStr = modifiedStr.replaceAll(",", "+");
                }
                else {
                    modifiedStr = concatStr.replaceAll("(?i)" + replaceStr,"ISNULL_TMP");
                    modifiedStr = modifiedStr.replace('#', ',');
                } 
                // replaceAll reads concatStr as a regular expression, so '(', ')', '*' and '+' are
                // first swapped for '`', '~', '!' and '#' in both the pattern and the whole SQL,
                // and swapped back afterwards. This stops them acting as regex syntax.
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
     * Whether the MSSQL helper functions exist is cached under "MSFUNCTIONCREATED" and backed by a
     * GlobalConfig row with CATEGORY MSSQLDB and PARAMETER FUNCTIONS. When the row is missing, the
     * functions are created and the row is added. That branch does not cache the flag, so the next
     * call reads the new row and caches it.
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
    
    private void createMSSQLFunctions() throws Exception {
        String fromUnixTime = "CREATE FUNCTION from_unixtime (@dateValue bigint) "
                + "RETURNS DATETIME AS "
                + "BEGIN "
                + "RETURN dateadd(s,datediff(s,GETUTCDATE() ,getdate()) + (@dateValue),'1970-01-01 00:00:00') "
                + "END";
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
            // Each DROP is guarded by an existence check on sysobjects, so a first run on a fresh
            // database and a rerun both succeed. Each CREATE goes right after its DROP.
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
            if(conn != null && !conn.isClosed()){
            stmt.close();
            conn.close();
            }
        }
    }

    /**
     * Caches the adapter name from getActiveDBName under "ACTIVEDBSERVER" with no table list, so
     * the file is parsed once per cache lifetime.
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
     * Reads ../server/default/conf/datasource-configuration.xml under the working directory and
     * returns the name attribute of its first adapter element.
     */
    public String getActiveDBName() throws Exception{
        String separator = File.separator;
        String conf_path = System.getProperty("user.dir")+separator+".."+separator+"server"+separator;
        conf_path += "default"+separator+"conf"+separator+"datasource-configuration.xml";
        DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
        // Resolve every external entity to an empty local file
        docBuilder.setEntityResolver(new EntityResolver() {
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
        // The entity resolver set above answers every external entity with the local file
        // "localhost.dtd", creating it empty if needed, so DTD references do not trigger any
        // network fetch.
        Document doc = docBuilder.parse(new java.io.FileInputStream(conf_path));
        NodeList adapter = doc.getElementsByTagName("adapter");
        // A file without an adapter element makes item(0) return null and the next line throw
        // NullPointerException.
        Element ele = (Element)adapter.item(0);
        return ele.getAttribute("name");
    }

    /**
     * Returns REQUESTHANDLERCLASS from the settings row, cached under "REQUESTHANDLER" against
     * CustomReportSettings. The value is stored in the cache even when it is null.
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

    /**
     * Same pattern for REPORTUTILCLASS, under "REPORTUTIL". It is static because getInstance needs
     * it before any instance exists.
     */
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
     * Replaces the first date-token pair found, checked in the order shown, with the millis from
     * getFromToDate. For example <from_today> and <to_today> become today's start and end. Only
     * one period kind is handled per call, and a token at position 0 is missed because the tests
     * are indexOf(...) > 0. The token names match those replaceDate produces.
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

    /**
     * Returns true when the report is missing, has a null owner or is owned by -1, and false only
     * when a real owner id is stored.
     */
    public boolean isDefaultReport(Long reportId) throws Exception {
    	Long ownerId = new Long(-1L);
    	Criteria cri = new Criteria(new Column("CustomReport_Details","REPORTID"),reportId,QueryConstants.EQUAL);
    	DataObject dObj = DataAccess.get("CustomReport_Details",cri);
    	if(dObj.containsTable("CustomReport_Details")){
    		Row row = dObj.getFirstRow("CustomReport_Details");
    		ownerId = (Long)row.get("OWNERID");
    	}
    	if((ownerId != null) && (ownerId.longValue() != -1)){
    		return false;
    	}
    	return true;  
    }
    
    /**
     * Same cached lookup as getRequestHandlerClass, for REPORTSCHEDULERCLASS under
     * "REPORTSCHEDULER". It reads through PersistenceRemote.get instead of DataAccess.
     */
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
    
    /**
     * The query-report and folder-management flags default to TRUE.
     */
    public void setUserRole(Long userId, Boolean canView, Boolean canCreate, Boolean canModify, Boolean canDelete, Boolean showCustomSettings) throws Exception{
        setUserRole(userId, canView, canCreate, canModify, canDelete, showCustomSettings, Boolean.TRUE, Boolean.TRUE);
    }
    
    /**
     * Stores the seven permission flags under keys such as "7_canview" for user 7.
     * clearUserProperties(7) removes them again.
     */
    public void setUserRole(Long userId, Boolean canView, Boolean canCreate, Boolean canModify, Boolean canDelete, Boolean showCustomSettings, Boolean showQueryReport, Boolean showManageFolder) throws Exception{
        getInstance().setUserReportProperties(userId+"_canview", canView);
        getInstance().setUserReportProperties(userId+"_cancreate", canCreate);
        getInstance().setUserReportProperties(userId+"_canmodify", canModify);
        getInstance().setUserReportProperties(userId+"_candelete", canDelete);
        getInstance().setUserReportProperties(userId+"_showcustomsettings", showCustomSettings);
        getInstance().setUserReportProperties(userId+"_showqueryreport", showQueryReport);
        getInstance().setUserReportProperties(userId+"_showmanagefolder", showManageFolder);
    }

    /**
     * Turns milliseconds into "hours : minutes" without zero padding, dropping seconds. 3900000 ms
     * is 65 minutes, which gives "1 : 5".
     */
    public String convertToTimeFormat(String longValue) throws Exception {
        long millies = new Long(longValue);
        long minutes = (millies / (1000*60));
        long hour = (minutes / 60);
        minutes = minutes % 60;
        return hour + " : " + minutes;
    }

    /**
     * Uses integer division, so 1572864 bytes, which is 1.5 MB, gives "1 MB".
     */
    public String convertBytesToMB(String byteValues) throws Exception {
        Long bytes = new Long(byteValues);
        return (bytes / (1024 * 1024)) + " MB";
    }

    /**
     * Reverses convertBytesToMB. "10 MB" or "10" gives 10485760. Fractions such as "1.5" throw
     * NumberFormatException.
     */
    public Long convertMBToBytes(String memoryValue) throws Exception {
        String tmp = memoryValue.replaceAll("MB","").trim();
        Long mb = new Long(tmp);
        long megabyte = mb;
        return new Long(megabyte * 1024 * 1024);
    }

    /**
     * Reverses convertToTimeFormat. "1 : 30" gives 90 minutes, which is 5400000 ms. Text without
     * ':' throws ArrayIndexOutOfBoundsException.
     */
    public Long convertToMS(String hourminutes) throws Exception {
        String[] hhmm = hourminutes.split(":");
        long hours = new Long(hhmm[0].trim());
        long minutes = new Long(hhmm[1].trim());
        minutes += hours * 60;
        return new Long(minutes * 60 * 1000);
    }
}
