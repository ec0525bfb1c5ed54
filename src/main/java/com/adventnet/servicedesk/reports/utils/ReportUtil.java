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

public class ReportUtil
{
    private static ReportUtil repUtil=null;
    private static Logger logger = Logger.getLogger(ReportUtil.class.getName());
    private static HashMap userReportProp = null;
    private static boolean isSceduleReportRunning = false;

    protected ReportUtil()
    {

    }

    public static ReportUtil getInstance()
    {
        // Lazy singleton without locking; two threads arriving together can each build an
        // instance, and each call here also replaces the shared property map.
        if(repUtil == null)
        {
            // Insertion order is kept so the dump in showUserReportProperties lists keys in the
            // order they were set.
            userReportProp = new LinkedHashMap();
            try{
               // A configured subclass replaces this class; if it cannot be loaded or created the
               // plain class is used instead.
               String reportUtilClass = ReportUtil.getReportUtilClass();
               if(reportUtilClass != null){
                    Class cobj = Class.forName(reportUtilClass);
                    repUtil = (ReportUtil)cobj.newInstance();
               }
               else
                    repUtil=new ReportUtil();
            }catch (Exception e){
                e.printStackTrace();
                repUtil=new ReportUtil();
            }
        }

        return repUtil;
    }

    public void showUserReportProperties()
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

    public void setUserReportProperties(String key,Object obj)throws Exception
    {
        userReportProp.put(key,obj);
    }

    public Object getUserReportProperties(String key)
    {
        if(userReportProp!=null)
            return userReportProp.get(key);
        else
            return null;
    }

    public void removeUserProperty(String key)
    {
        if(userReportProp!=null)
            userReportProp.remove(key);
    }

    public synchronized void clearUserProperties(Long userId)
    {
        if(userReportProp!=null)
        {
            Object userKey = null;
            Iterator it;               
            // Keys are expected to start with the user id followed by an underscore. Matching the
            // prefix with the separator keeps user 1 from clearing keys of user 12, e.g. "12_x".
            String compareKey=userId+"_";
            // Keys are gathered first and removed afterwards, because removing while iterating the
            // key set would throw ConcurrentModificationException.
            ArrayList keys = new ArrayList();
            it = userReportProp.keySet().iterator();
            while(it.hasNext())
	    {
                userKey = (Object)it.next();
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

    public boolean updateCustomSettings(Properties prop)
    {
         try{
            SelectQueryImpl sql=new SelectQueryImpl(new Table("CustomReportSettings"));
            sql.addSelectColumn(new Column("CustomReportSettings","*"));
            DataObject dObject=DataAccess.get(sql);
            if (dObject.containsTable("CustomReportSettings")){
                Row row=dObject.getFirstRow("CustomReportSettings");
                // Each size property must be present and numeric; a missing or bad value throws
                // here, nothing is written and false is returned.
                row.set("FSTEXTSIZE",new Long(prop.getProperty("SMALL_TEXT")));
                row.set("FTEXTSIZE",new Long(prop.getProperty("LARGE_TEXT")));
                row.set("FDATESIZE",new Long(prop.getProperty("DATE")));
                row.set("FTIMESIZE",new Long(prop.getProperty("TIME")));
                row.set("FNUMBERSIZE",new Long(prop.getProperty("NUMBER")));
                row.set("CELLWIDTH",new Long(prop.getProperty("CELLWIDTH")));
                row.set("CELLHEIGHT",new Long(prop.getProperty("CELLHEIGHT")));
                // Flags are set true when the key exists at all, whatever its value, as with an
                // unchecked checkbox that is not submitted.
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
		// REPLACENULLAS keeps its stored value when absent, unlike the flags, which are reset to
		// false.
		if(prop.getProperty("REPLACENULLAS")!=null)
		    row.set("REPLACENULLAS",prop.getProperty("REPLACENULLAS"));
                row.set("DATEFORMAT",prop.getProperty("DATEFORMAT"));
                dObject.updateRow(row);
                ResourcesUtil.getInstance().getPersistenceRemote().update(dObject);
            }
            // True is also returned when the settings table has no row and nothing was updated.
            return true;
        }catch (Exception e){
                e.printStackTrace();
                return false;
        }
    }


    public ArrayList getFolderDetails(Long folderId, Locale locale) throws Exception
    {
        // Index 0 holds the folder name and index 1 the description; both stay "NA" when no folder
        // matches.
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
            SDResourceBundle bnd = new SDResourceBundle(locale);
            String i18n = null;
            if (it.hasNext()){
                Row userRow=(Row)it.next();
                i18n = userRow.get("FOLDER_NAME").toString();
                try{
                    // Folder names may be resource keys; a name with no bundle entry is kept as
                    // stored.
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
                // Ownership is reassigned only for folders that already have an owner; a null
                // owner or -1 marks a system folder, which stays unowned.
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
        if( folderId!=null)
        {
            SelectQueryImpl sqi=new SelectQueryImpl(new Table("CustomReport_Folder"));
            Column column1 = new Column("CustomReport_Folder","FOLDER_ID");
            Criteria cri = new Criteria(column1,folderId,0);

            // With an owner given, only that user's folder matches; a null owner skips the check
            // and allows any folder.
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

            // Reports in the folder are removed before the folder row itself.
            if(hasReports(folderId))
            {
                column1 = new Column("CustomReport_Details","FOLDER_ID");
                cri = new Criteria(column1,folderId,0);
                ResourcesUtil.getInstance().getPersistenceRemote().delete(cri);
            }

            column1 = new Column("CustomReport_Folder","FOLDER_ID");
            cri = new Criteria(column1,folderId,0);
            // The owner check is repeated on the delete so it removes only what the lookup above
            // allowed.
            if(ownerid!=null)
            {
                Column column2 = new Column("CustomReport_Folder","OWNERID");
                cri = cri.and(column2,ownerid,0);
            }
            try
            {
                ResourcesUtil.getInstance().getPersistenceRemote().delete(cri);
            }
            catch(Exception e)
            {
                throw new Exception(e.getMessage());
            }
        }

    }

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


    public HashMap getReportFolderDetails(String viewName, Long folderId,Long userId) throws Exception
    {
        // Columns are read by their display aliases, so they must match the names set in
        // getReportItemsQuery.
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
             ResultSet dst = stmt.executeQuery(RelationalAPI.getInstance().getSelectSQL(sql));
             while(dst.next()) {
                 rhv = new ReportHomeView();
                 rhv.report_id = new Long(dst.getLong("Report ID"));
                 rhv.report_type_id = new Integer(dst.getInt("ReportType ID"));
                 rhv.report_name = dst.getString("Name");
                 rhv.report_desc = dst.getString("Description");
                 rhv.report_folder = dst.getString("Folder");
                 rhv.report_priviledge = new Boolean(dst.getBoolean("Public report"));
                 // A null owner is replaced by a resource key rather than display text, so callers
                 // must resolve it through the bundle.
                 rhv.owner = dst.getString("Owner")==null?"sdp.reports.customReport.systemuser":dst.getString("Owner");
                 // Only rows with an owner id can be deleted from the home view; system reports
                 // come back with a null OwnerID.
                 rhv.candelete = dst.getString("OwnerID")==null?false:true;

                 // Groups reports by folder name, keeping the first-seen folder order through the
                 // LinkedHashMap; two folders with the same name end up in one list.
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
            // The statement is closed only while the connection is still open; if the connection
            // is already closed neither is touched.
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
        SelectQueryImpl sql = new SelectQueryImpl(new Table("CustomReport_Details"));
        Column cc = new Column("CustomReport_Details", "FOLDER_ID").distinct();
        cc.setColumnName("FOLDER_ID");
        cc.setColumnAlias("FOLDER_ID");
        cc.setTableAlias("CustomReport_Details");
        sql.addSelectColumn(cc);
        sql.addSelectColumn(new Column("CustomReport_Details","REPORTID"));

        Column column = new Column("CustomReport_Details","OWNERID");
        // Matches system reports (owner -1) or the user's own. Folder ids repeat once per report;
        // the IN lookup that follows makes duplicates harmless.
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
        // With no matching reports the array stays null, and the overload then returns every
        // folder rather than none.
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
        HashMap hash = new LinkedHashMap();
        SelectQueryImpl sql=new SelectQueryImpl(new Table("CustomReport_Folder"));
        Column col = new Column("CustomReport_Folder","FOLDER_ID");
        // Sorted by folder id in descending order; the LinkedHashMap keeps that order for callers.
        SortColumn sc = new SortColumn(col,false);
        sql.addSortColumn(sc);
        sql.addSelectColumn(new Column("CustomReport_Folder","FOLDER_ID"));
        sql.addSelectColumn(new Column("CustomReport_Folder","FOLDER_NAME"));
        if(folderId!=null)
        {
             Column column = new Column("CustomReport_Folder","FOLDER_ID");
             // Comparator 8 selects folders whose id is in the given array.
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
                  hash.put(userRow.get("FOLDER_ID").toString(),userRow.get("FOLDER_NAME").toString());
             }
        }
        return hash;
    }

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
                       // Only the first name is returned; an unknown user gives an empty string.
                       return (String)userRow.get("FIRST_NAME");
           }
        }
        return "";
    }

    public String getOrganizationAddress() throws Exception
    {
      return "ACME";
    }

    public String canDeleteReport(Long reportId, Long ownerId) throws Exception
    {
        SelectQueryImpl sql=new SelectQueryImpl(new Table("CustomReport_Details"));
        Column column1 = new Column("CustomReport_Details","REPORTID");
        Criteria crit1 = new Criteria(column1,reportId,0);
        Column column2    = new Column("CustomReport_Details","OWNERID");
        Criteria crit2 = new Criteria(column2,ownerId,0);

        Column column3 = new Column("CustomReport_Details","OWNERID");
        // Comparator 1 is used here for OWNERID against -1, combined with IS_PUBLIC true. A report
        // qualifies if the user owns it or this pair holds.
        Criteria crit3 = new Criteria(column3,new Long(-1),1);
        Column column4 = new Column("CustomReport_Details","IS_PUBLIC");
        crit3 = crit3.and(column4,new Boolean(true),0);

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
        // "-1" means the report cannot be deleted by this user; otherwise the report id is
        // returned as text.
        return "-1";
    }

    public boolean deleteReport(Long userId, Long reportId,boolean deleteAll) throws Exception
    {
        if( reportId == null)
            return false;

        // Schedules are removed only on a full delete, found through each report instance's
        // Task_Input row.
        if( deleteAll)
        {
            Vector instanceIds = getInstanceIds(reportId);
            for(int i=0, size = instanceIds.size();i<size;i++)
            {
                // getScheduleID returns null when an instance has no Task_Input row, and that null
                // is passed on as the starting schedule id.
                deleteExistingCalendarSchedules(getScheduleID((Long)instanceIds.get(i)));
            }
        }

        Column column1 = new Column("CustomReport_Details","REPORTID");
        Criteria cri = new Criteria(column1,reportId,0);

        if(deleteAll)
        {
           // The compiled report file lives under ../reports/<userId>/<reportId>.jasper relative
           // to the working directory; a missing file is ignored since File.delete just returns
           // false.
           String jasper_file = System.getProperty("user.dir")+File.separator+"..";
           jasper_file+=File.separator+"reports"+File.separator+userId;
           jasper_file+=File.separator+reportId+".jasper";
           new File(jasper_file).delete();
        }
        ResourcesUtil.getInstance().getPersistenceRemote().delete(cri);

        return true;
    }


    private Long getScheduleID(Long instanceId) throws Exception
    {
        Long scheduleId = null;
        SelectQueryImpl sql = new SelectQueryImpl(new Table("Task_Input"));
        Column column = new Column("Task_Input","INSTANCE_ID");
        Criteria cri = new Criteria(column,instanceId,0);
        sql.setCriteria(cri);
        sql.addSelectColumn(new Column("Task_Input","INSTANCE_ID"));
        sql.addSelectColumn(new Column("Task_Input","SCHEDULE_ID"));
        // The lookup runs on the criteria alone; the select query built above is not used.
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


    private Long[] getScheduleIDs(Long scheduleId) throws Exception
    {
        // Holds the two sub schedule ids of a composite schedule; null is returned when the
        // schedule is not composite.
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
        Vector v = new Vector();
        v.add(scheduleId);
        Long[] tmp=null;

        // Walks only the first sub schedule of each composite: tmp[1] is collected for deletion
        // but never followed, so a composite nested under SUB_SCHEDULE_ID2 keeps its own children.
        // The loop ends when no Composite row exists for the current id.
        while( (tmp=getScheduleIDs(scheduleId)) != null)
        {
            v.add(tmp[0]);
            v.add(tmp[1]);
            scheduleId = tmp[0];
        }

        PersistenceRemote persistenceAPI = ResourcesUtil.getInstance().getPersistenceRemote();
        // Comparator 8 matches SCHEDULE_ID against every collected id in one delete; the list
        // always holds the starting id, even when it has no composite row.
        Criteria c = new Criteria(new Column("Schedule", "SCHEDULE_ID"), v.toArray(), 8);
        persistenceAPI.delete(c);
    }

 }
