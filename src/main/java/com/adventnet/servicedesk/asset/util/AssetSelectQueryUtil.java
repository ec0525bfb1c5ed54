/*
 * Builds the SelectQuery objects behind the Asset module's list views and runs them through the
 * CustomViewManager to get CVTableModel results. Each public get*CVModel method picks or assembles
 * a query, optionally adds criteria or a row range, and then passes it to the private
 * getCVModel(SelectQuery), which is the single point where views are fetched. The query builders
 * chain Join objects from a root table (SystemInfo, SoftwareList, ComponentDefinition, DomainInfo
 * and others) through owner, user and contact tables. Grouped queries wrap their non-grouped
 * columns in maximum() or count() and rename them back, so the view sees plain column names.
 * getSelectQueryForSWLicense also reads the database itself before it builds its final query.
 */
package com.adventnet.servicedesk.asset.util;

import com.adventnet.authentication.Credential;
import com.adventnet.authentication.util.AuthenticationUtil;
import com.adventnet.customview.CustomViewManager;
import com.adventnet.customview.CustomViewRequest;
import com.adventnet.customview.ViewData;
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
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.query.util.SelectQueryUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This util is used for collecting the select query, which is used to
 * fetch the data from DB for creating custom views used in Asset module.
 *
 * All most all select queries are created here and customer views
 * created for quick tables are kept here. 
 *            
 */
public class AssetSelectQueryUtil{
    /**
     * Lazily created single instance returned by getInstance. No field holds per-call state, so
     * every method builds a fresh query on each call.
     */
    private static AssetSelectQueryUtil util = null;
    private Logger logger = Logger.getLogger(AssetSelectQueryUtil.class.getName());
    private AssetSelectQueryUtil(){
    }

    /**
     * Synchronized on the class, so concurrent first calls create only one instance. Every later
     * call returns that same object.
     */
    public static synchronized AssetSelectQueryUtil getInstance() throws Exception{
        if(util == null){
            util = new AssetSelectQueryUtil();
        }
        return util;
    }
    /**
     * Takes the task as the argument. 'task' should be one of:<br>
     * software, listviewws, listviewswmeter, domain<br>
     */
    public CVTableModel getCVModel(String task) throws Exception{
        // getSelectQuery(String) maps only the four task names in the Javadoc to a query. Any
        // other name yields a null query, which is still handed to getCVModel. A null task throws
        // NullPointerException at the first equals call.
        SelectQuery sqImpl = getSelectQuery(task);
        CVTableModel model = getCVModel(sqImpl);
        return model;
    }
    /**
     * Fetches the network details to display in list view.
     * @throws Exception
     */
    public CVTableModel getNetworkCVModel() throws Exception{
        // The network query already carries the default 25-row range set inside
        // getNetworkSelectQuery.
        SelectQuery sqImpl = getNetworkSelectQuery();
        CVTableModel model = getCVModel(sqImpl);
        return model;
    }

    public CVTableModel get_CV_Model_For_WS_Count_Domain()throws Exception{
        SelectQuery sq = getCVModelForWSCount();
        // getCVModelForWSCount sets no range of its own, so this caps the view at the first 50
        // grouped domain rows.
        setRange(sq, 50);
        CVTableModel model = getCVModel(sq);
        return model;
    }

    public CVTableModel get_CV_Model_For_Asset_Count_ProductType()throws Exception{
        SelectQuery sq = getCVModelForAssetCount();
        // As with the domain count, the base query has no range, and this limits the view to 50
        // component-type rows.
        setRange(sq, 50);
        CVTableModel model = getCVModel(sq);
        return model;
    }

    public SelectQuery getCVModelForAssetCount()throws Exception{
        // Counts assets per component type. The chain is ComponentType to ComponentDefinition on
        // COMPONENTTYPEID, then ComponentDefinition to AssetDetails on COMPONENTID, grouped by
        // type.
        SelectQuery sq = new SelectQueryImpl(new Table("ComponentType"));
        sq.addSelectColumn(new Column("ComponentType", "COMPONENTTYPEID"));
        sq.addSelectColumn(new Column("ComponentType", "COMPONENTTYPENAME"));
        Column c = new Column("AssetDetails", "ASSETID");
        // count() returns a new aggregate column, so the result is reassigned. setColumnName then
        // gives the count the plain name ASSETID, so the model column holding the count is named
        // ASSETID.
        c = c.count();
        c.setColumnName("ASSETID");
        sq.addSelectColumn(c);

        String[] base = {"COMPONENTTYPEID"};
        String[] derived = {"COMPONENTTYPEID"};
        //join b/w component type & component definition
        Join j1 = new Join("ComponentType", "ComponentDefinition", base, derived, 1);
        sq.addJoin(j1);

        base = new String []{"COMPONENTID"};
        derived = new String[]{"COMPONENTID"};
        //join b/w component definition & asset details
        Join j2 = new Join("ComponentDefinition", "AssetDetails", base, derived, 1);
        sq.addJoin(j2);

        logger.log(Level.FINE, "Going to add Group by column for domain workstation count");
        // Both selected ComponentType columns are listed so that every non-aggregated select
        // column is part of the grouping. For example, a type with three linked assets yields one
        // row with ASSETID 3.
        List list = new ArrayList(2);
        list.add(new Column("ComponentType", "COMPONENTTYPENAME"));
        list.add(new Column("ComponentType", "COMPONENTTYPEID"));
        GroupByClause gbc = new GroupByClause(list);
        sq.setGroupByClause(gbc);

        return sq;
    }
    public SelectQuery getCVModelForWSCount()throws Exception{
        // Counts workstations per domain. DomainInfo joins SystemInfoDomain on DOMAINID, which
        // joins SystemInfo on WORKSTATIONID, and the rows are grouped by domain ID and name.
        SelectQuery sq = new SelectQueryImpl(new Table("DomainInfo"));
        sq.addSelectColumn(new Column("DomainInfo", "DOMAINID"));
        sq.addSelectColumn(new Column("DomainInfo", "DOMAINNAME"));
        Column c = new Column("SystemInfo", "WORKSTATIONID");
        // The count of WORKSTATIONID is renamed back to WORKSTATIONID, so the view reads the
        // per-domain total under the column's original name.
        c = c.count();
        c.setColumnName("WORKSTATIONID");
        sq.addSelectColumn(c);

        String[] base = {"DOMAINID"};
        String[] derived = {"DOMAINID"};
        //join b/w domain info & system info domain
        Join j1 = new Join("DomainInfo", "SystemInfoDomain", base, derived, 1);
        sq.addJoin(j1);

        base = new String []{"WORKSTATIONID"};
        derived = new String[]{"WORKSTATIONID"};
        //join b/w system info domain & system info
        Join j2 = new Join("SystemInfoDomain", "SystemInfo", base, derived, 1);
        sq.addJoin(j2);

        logger.log(Level.FINE, "Going to add Group by column for domain workstation count");
        List list = new ArrayList(2);
        list.add(new Column("DomainInfo", "DOMAINID"));
        list.add(new Column("DomainInfo", "DOMAINNAME"));
        GroupByClause gbc = new GroupByClause(list);
        sq.setGroupByClause(gbc);

        return sq;
        
    }
    /**
     * Returns the workstation select query, restricted by the given criteria if any.
     */
    public SelectQuery getSelectQuery(Criteria c) throws Exception{
        logger.log(Level.FINE, "Select criteria for the query : {0}", c);
        SelectQuery     sqImpl = getWSSelectQuery();
        // With no criteria the plain workstation list query is returned unchanged. With criteria,
        // the criteria replaces any set before and the five hardware tables are also joined in.
        if(c != null){
            sqImpl.setCriteria(c);
            // These joins exist only when a criteria is given. A query built without criteria
            // keeps only the joins made in getWSBaseQuery.
            addWorkstationJoin(sqImpl);
        }
        logger.log(Level.FINE, "SelectQuery to fetch workstation : {0}",sqImpl);
        return  sqImpl;
    }
    /**
     * Returns the DataModel to consruct the List view for workstations.
     */
    public CVTableModel get_CV_Model_For_WS(Criteria c) throws Exception{
        SelectQuery     sqImpl = getSelectQuery(c);
        CVTableModel model = getCVModel(sqImpl);
        return model;
    }

    public CVTableModel get_CV_Model_For_WS_Requests(Long wsId)throws Exception{
        // Starts from the shared request query and adds columns read through the table aliases
        // WO1, AU3 and STAT. These bind only if that query names its tables with those aliases.
        SelectQuery sqImpl = SelectQueryUtil.getInstance().getModelForRequests();
        sqImpl.addSelectColumn(new Column("WO1","WORKORDERID"));
        sqImpl.addSelectColumn(new Column("WO1","TITLE", "Title"));
        sqImpl.addSelectColumn(new Column("WO1","CREATEDTIME", "CreatedOn"));
        sqImpl.addSelectColumn(new Column("AU3", "USER_ID"));
        sqImpl.addSelectColumn(new Column("AU3", "FIRST_NAME", "Requester"));
        sqImpl.addSelectColumn(new Column("STAT", "STATUSID"));
        sqImpl.addSelectColumn(new Column("STAT", "STATUSNAME", "Status"));

        // Base filter: requests whose WO1.WORKSTATIONID equals wsId.
        Criteria c = new Criteria(new Column("WO1", "WORKSTATIONID"), wsId, 0);
        //users with the ViewQueueReq role see only requests of their queues, owned by them or raised by them
        Credential cred = AuthenticationUtil.getUserCredential();
        cred.getRoles();
        if(cred.containsRole("ViewQueueReq")){
            Criteria qTechCrit = new Criteria(new Column("Queue_Technician", "TECHNICIANID"), Long.valueOf(cred.getUserId()), 0);
            Criteria ownerCrit = new Criteria(new Column("WOS1", "OWNERID"), Long.valueOf(cred.getUserId()), 0);
            Criteria requesterCrit = new Criteria(new Column("WO1", "REQUESTERID"), Long.valueOf(cred.getUserId()), 0);
            // Builds a single OR group: queue technician, owner or requester equals the current
            // user ID. That group is then ANDed with the workstation filter. For user 7 and
            // workstation 12 the result reads WORKSTATIONID=12 AND (TECHNICIANID=7 OR OWNERID=7 OR
            // REQUESTERID=7).
            ownerCrit = qTechCrit.or(ownerCrit);
            ownerCrit = ownerCrit.or(requesterCrit);
            c = c.and(ownerCrit);
        }
        // setCriteria is applied once with the combined criteria, so the role restriction and the
        // workstation filter always go in together.
        sqImpl.setCriteria(c);
        logger.log(Level.FINE, "SelectQuery to fetch requests generated for the workstation : {0}", sqImpl);
        CVTableModel model = getCVModel(sqImpl);
        return model;
    }

    private void addWorkstationJoin(SelectQuery sqImpl)throws Exception{
        String baseTable = "SystemInfo";
        // Each hardware table is joined to SystemInfo on WORKSTATIONID. The same one-element array
        // serves as both the base and the referenced column list.
        String[] tablesList = {"MemoryInfo", "ProcessorInfo", "KeyboardInfo", "MonitorInfo", "SoundCardInfo"};
        String[] baseTableColumns1 = {"WORKSTATIONID"};
        // Loops over all five tables in array order, adding one join per table.
        for(int i=0; i<tablesList.length; i++){
            logger.log(Level.FINE, "Going to add join for the table : {0}", tablesList[i]);
            sqImpl.addJoin(new Join(baseTable, tablesList[i], baseTableColumns1, baseTableColumns1, 1));
        }
    }
    /**
     * Returns the DataModel to consruct the List view for sw.
     **/
    public CVTableModel get_CV_Model_For_SW(Long swMatchId, boolean notToSetRange)throws Exception{
        // The license query built here carries no range. A range is set only when notToSetRange is
        // true, and then it is Range(1, 0).
        SelectQuery     sqImpl = getSelectQueryForSWLicense(swMatchId);
        if(notToSetRange) this.setRange(sqImpl, 0);
            if(sqImpl == null){
                    return null;
            }
            // The query comes from getSelectQueryForSWLicense, which returns the query it built on
            // every path it completes.
            CVTableModel model = getCVModel(sqImpl);
        return model;
    }
    
    public CVTableModel get_CV_Model_For_Unlicensed_SW(DataObject dObject, boolean notToSetRange)throws Exception{
        Criteria c = null;
        // An empty DataObject gives a criteria of WORKSTATIONID = -1, so the query is still
        // restricted rather than left without criteria.
        if(dObject.isEmpty()){
            c = new Criteria(new Column("SystemInfo", "WORKSTATIONID"), new Long(-1), 0);
        }
        else{
            // Folds every SystemInfo row into an OR chain of equality tests. For example, rows
            // with IDs 5 and 9 give WORKSTATIONID=5 OR WORKSTATIONID=9. If the DataObject is
            // non-empty but has no SystemInfo rows, c stays null.
            Iterator iterator = dObject.getRows("SystemInfo");
            while(iterator.hasNext()){
                Row row = (Row)iterator.next();
                Long wsId = (Long)row.get("WORKSTATIONID");
                Criteria c1 = new Criteria(new Column("SystemInfo", "WORKSTATIONID"), wsId, 0);
                if(c == null){
                    c = c1;
                }
                else{
                    c = c.or(c1);
                }
            }
        }

        String tableName = "SystemInfo";
        Table tb = new Table(tableName);
        SelectQueryImpl sqImpl = new SelectQueryImpl(tb);
        // A true notToSetRange sets Range(1, 0). Otherwise the view is limited to the first 50
        // rows.
        if(notToSetRange) this.setRange(sqImpl, 0);
        else this.setRange(sqImpl, 50);
        sqImpl.addSelectColumn(new Column(tableName, "WORKSTATIONID"));
        sqImpl.addSelectColumn(new Column(tableName, "WORKSTATIONNAME"));
        sqImpl.addSelectColumn(new Column("AaaUser", "USER_ID"));
        sqImpl.addSelectColumn(new Column("AaaUser", "FIRST_NAME"));
        sqImpl.addSelectColumn(new Column("AaaContactInfo", "CONTACTINFO_ID"));
        sqImpl.addSelectColumn(new Column("AaaContactInfo", "EMAILID"));


        //Joins with SystemInfoOwner
        String [] baseColumns = {"WORKSTATIONID"};
        // This chain runs SystemInfo to SystemInfoOwner to SystemInfoRequester to SDUser to
        // AaaUser to AaaUserContactInfo to AaaContactInfo. It lets each workstation row carry its
        // owner's name and email.
        Join j2 = new Join(tableName,"SystemInfoOwner", baseColumns, baseColumns, 1);
        sqImpl.addJoin(j2);
        //Joins with SystemInfoRequester
        baseColumns = new String[]{"WORKSTATIONOWNERID"};
        String [] derivedColumns = {"WORKSTATIONOWNERID"};
        Join j1 = new Join("SystemInfoOwner","SystemInfoRequester", baseColumns, derivedColumns, 1);
        sqImpl.addJoin(j1); 

        //SystemInfoRequester with SDUser
        baseColumns = new String[]{"ASSOCIATEDOWNERID"};
        derivedColumns = new String[]{"USERID"};
        Join j11 = new Join("SystemInfoRequester", "SDUser", baseColumns, derivedColumns, 1);
        sqImpl.addJoin(j11);

        //SDUser with AaaUser
        baseColumns = new String[]{"USERID"};
        derivedColumns = new String[]{"USER_ID"};
        Join j7 = new Join("SDUser", "AaaUser", baseColumns, derivedColumns, 1);
        sqImpl.addJoin(j7);

        //AaaUser with AaaUserContactInfo
        baseColumns = new String[]{"USER_ID"};
        Join j7a = new Join("AaaUser", "AaaUserContactInfo", baseColumns, baseColumns, 1);
        sqImpl.addJoin(j7a);
        //with AaaContactInfo
        baseColumns = new String[]{"CONTACTINFO_ID"};
        Join j8 = new Join("AaaUserContactInfo", "AaaContactInfo", baseColumns, baseColumns, 1);
        sqImpl.addJoin(j8);
        // The criteria built above, possibly null, is set last, after all joins are in place.
        sqImpl.setCriteria(c);
        CVTableModel model = getCVModel(sqImpl);
        return model;
    }
    /**
     * This method is used to get the list of assets in the global view.<br/>
     * You can pass a component type ID for getting the corresponding asset list.
     */
    public CVTableModel getAssetGlobalCVModel(Integer componentTypeId) throws Exception{
        // The component-type filter, if any, is applied inside the query builder. The builder also
        // sets the default 25-row range.
        SelectQuery sqImpl = getSelectQueryForGlobalAssetView(componentTypeId);
        logger.log(Level.FINE, "SelectQuery for Asset global view : {0}", sqImpl);
        logger.log(Level.FINE, "Going to fetch CV DataModel.");
        CVTableModel model = null;
        CustomViewManager cvMgr = ResourcesUtil.getInstance().getCustomViewManager();
        // Follows the same steps as the private getCVModel(SelectQuery), adding extra FINE logging
        // of the model.
        ViewData viewData = cvMgr.getData(new CustomViewRequest(sqImpl));
        logger.log(Level.FINE, "ViewData : " + viewData);
        logger.log(Level.FINE, "View Datamodel : " + viewData.getModel());
        model = (CVTableModel) viewData.getModel();
        logger.log(Level.FINE, "Model for SW : {0}", model);
        return model;
    }
    /**
     * This method is used to get list of software in global view.<br/>
     * You can pass a software type ID or search string for getting the corresponding results.
     */

    public CVTableModel getCVModel(String task, Integer swTypeId, String searchString) throws Exception{
        // The software query carries at most one extra criteria: by type ID or by name pattern, as
        // decided in getSoftwareSelectQuery.
        SelectQuery sqImpl = getSoftwareSelectQuery(task, swTypeId, searchString);
        logger.log(Level.FINE, "Going to fetch CV DataModel.");
        CustomViewManager cvMgr = ResourcesUtil.getInstance().getCustomViewManager();
        ViewData viewData = cvMgr.getData(new CustomViewRequest(sqImpl));
        logger.log(Level.FINE, "ViewData : " + viewData);
        logger.log(Level.FINE, "View Datamodel : " + viewData.getModel());
        CVTableModel model = (CVTableModel) viewData.getModel();
        logger.log(Level.FINE, "Model for SW : {0}", model);
        return model;
    }

    public SelectQuery getSoftwareSelectQuery(String task, Integer swTypeId, String searchString) throws Exception{
        SelectQuery sqImpl = getSelectQuery(task);
        Criteria toBeSetCriteria = null;
        // When both arguments are given, the search-string criteria assigned next replaces the
        // type criteria, so only the name filter is applied.
        if(swTypeId != null){
            toBeSetCriteria = new Criteria(new Column("SoftwareList", "SOFTWARETYPEID"), swTypeId, 0);
        }
        if(searchString != null){
            // The search string is wrapped in asterisks on both sides. For example, "office"
            // becomes "*office*", a pattern matching the text anywhere in SOFTWARENAME.
            toBeSetCriteria = new Criteria(new Column("SoftwareList", "SOFTWARENAME"), "*"+searchString+"*", 2, false);
        }
        // setCriteria runs only when a filter was built, so with no filters the query stays as
        // getSelectQuery returned it.
        if(toBeSetCriteria != null) sqImpl.setCriteria(toBeSetCriteria);
        return sqImpl;
    }
    


    /**
     * Takes the task as the argument. 'task' should be one of:<br>
     * software, listviewws, listviewswmeter, domain<br>
     */
    private SelectQuery getSelectQuery(String task) throws Exception{
        logger.log(Level.FINE, "Select query needed for the task : "+task);
        SelectQuery sq = null;
        // Exact, case-sensitive string matches. Each branch returns a fresh query with the default
        // 25-row range already set.
        if(task.equals("software")){
            sq = getSWSelectQuery();
        }else if(task.equals("listviewws")){
            sq=getWSSelectQuery();
        }else if(task.equals("listviewswmeter")){
            sq = getSWMeterSelectQuery();
        }
        else if(task.equals("domain")){
            sq = getDomainSelectQuery();
        }
        logger.log(Level.FINE, "SelectQuery : {0}", sq);
        return sq;
    }
    /**
     * Returns the select query to fill in the Custom View for software, grouped by software name.
     */
    public SelectQuery getSWSelectQuery() throws Exception{
        String tableName = "SoftwareList";
        Table tb = new Table(tableName);
        SelectQueryImpl sqImpl = new SelectQueryImpl(tb);
        this.setRange(sqImpl);
        // Results are grouped by SOFTWARENAME, so every other column is wrapped in maximum().
        // setColumnName then renames the aggregate back to its original name so the view can find
        // it.
        Column cc = new Column(tableName, "SOFTWAREID").maximum();
        cc.setColumnName("SOFTWAREID");
        sqImpl.addSelectColumn(cc);
        sqImpl.addSelectColumn(new Column(tableName, "SOFTWARENAME", "Software"));
        cc = new Column("SoftwareType", "SOFTWARETYPE").maximum();
        cc.setColumnName("SOFTWARETYPE");
        cc.setColumnAlias("Type");
        sqImpl.addSelectColumn(cc);
        cc = new Column("ComponentDefinition", "COMPONENTID").maximum();
        cc.setColumnName("COMPONENTID");
        sqImpl.addSelectColumn(cc);
        cc = new Column("AssetDetails", "ASSETID").maximum();
        cc.setColumnName("ASSETID");
        sqImpl.addSelectColumn(cc);

        // distinct before count matters because the query joins both the assets and the
        // installations, which multiplies the rows. For example, software with 2 assets and 3
        // installations gives 6 joined rows. The distinct counts still report Purchased 2 and
        // Installed 3.
        Column c = new Column("AssetDetails", "ASSETID");
        c = c.distinct();
        c = c.count();
        c.setColumnName("Purchased");
        sqImpl.addSelectColumn(c);

        cc = new Column("SoftwareInfo", "SOFTWAREINFOID").maximum();
        cc.setColumnName("SOFTWAREINFOID");
        sqImpl.addSelectColumn(cc);

        c = new Column("SoftwareInfo", "SOFTWAREINFOID");
        c = c.distinct();
        c = c.count();
        c.setColumnName("Installed");
        sqImpl.addSelectColumn(c);
        
        logger.log(Level.FINE, "Going to add Group by column for selecting SW");
        // A single grouping column, so each software name gives one row even when several
        // SoftwareList rows share that name.
        List list = new ArrayList(1);
        list.add(new Column("SoftwareList", "SOFTWARENAME"));
        GroupByClause gbc = new GroupByClause(list);
        sqImpl.setGroupByClause(gbc);
        String[] base = {"SOFTWARENAME"};
        String[] refer = {"COMPONENTNAME"};
        // SoftwareList is matched to ComponentDefinition by name, with SOFTWARENAME equal to
        // COMPONENTNAME, not by an ID. Renaming either side breaks the Purchased count.
        Join j0 = new Join("SoftwareList", "ComponentDefinition", base, refer, 1);
        sqImpl.addJoin(j0);
        base = new String []{"COMPONENTID"};
        Join j1 = new Join("ComponentDefinition", "AssetDetails", base, base, 1);
        sqImpl.addJoin(j1);
        String[] baseTableColumns = {"SOFTWARETYPEID"};
        Join j2 = new Join(tableName, "SoftwareType", baseTableColumns, baseTableColumns, 1);
        sqImpl.addJoin(j2);
        baseTableColumns = new String[]{"SOFTWAREID"};
        Join j3 = new Join(tableName, "SoftwareInfo", baseTableColumns, baseTableColumns, 1);
        sqImpl.addJoin(j3);
        return sqImpl;
    }

    /**
     * Get the basic select query with common conditions for workstation
     */
    public SelectQuery getWSBaseQuery()throws Exception{
        String tableName = "SystemInfo";
        Table tb = new Table(tableName);
        // Sets only joins, with no select columns, range or criteria. Callers add their own
        // columns, which may come from any of the joined tables.
        SelectQueryImpl sqImpl = new SelectQueryImpl(tb);

        //join b/w workstation and user info
        String[] baseColumns = {"WORKSTATIONID"};
        // Joins hang off SystemInfo. Owner, requester, SDUser and AaaUser form one chain, and
        // department tables branch off SystemInfoOwner.
        Join j2 = new Join(tableName, "SystemUserInfo", baseColumns, baseColumns, 1);
        sqImpl.addJoin(j2);
        //join b/w system and system info owner
        baseColumns = new String []{"WORKSTATIONID"};
        String [] derivedColumns = {"WORKSTATIONID"};
        Join j21 = new Join("SystemInfo", "SystemInfoOwner", baseColumns, derivedColumns, 1);
        sqImpl.addJoin(j21);
        //join b/w system info owner and system info requester
        baseColumns = new String[]{"WORKSTATIONOWNERID"};
        derivedColumns = new String[]{"WORKSTATIONOWNERID"};
        Join j1 = new Join("SystemInfoOwner", "SystemInfoRequester", baseColumns, derivedColumns, 1);
        sqImpl.addJoin(j1);
        //Joins with DomainInfo
        baseColumns = new String[]{"WORKSTATIONID"};
        Join j2a = new Join("SystemInfo","SystemInfoDomain", baseColumns, baseColumns, 1);
        sqImpl.addJoin(j2a);
        baseColumns = new String[]{"DOMAINID"};
        Join j3 = new Join("SystemInfoDomain", "DomainInfo", baseColumns, baseColumns, 1);
        sqImpl.addJoin(j3);

        //join b/w workstation and os info
        baseColumns = new String[]{"WORKSTATIONID"};
        Join j4 = new Join(tableName, "OsInfo", baseColumns, baseColumns, 1);
        sqImpl.addJoin(j4);
        //SystemInfoRequester with SDUser
        baseColumns = new String[]{"ASSOCIATEDOWNERID"};
        derivedColumns = new String[]{"USERID"};
        Join j5 = new Join("SystemInfoRequester", "SDUser", baseColumns, derivedColumns, 1);
        sqImpl.addJoin(j5);

        //SDUser with AaaUser
        baseColumns = new String[]{"USERID"};
        derivedColumns = new String[]{"USER_ID"};
        Join j6 = new Join("SDUser", "AaaUser", baseColumns, derivedColumns, 1);
        sqImpl.addJoin(j6);
        //SystemInfoOwner with SystemInfoDepartment
        baseColumns = new String[]{"WORKSTATIONOWNERID"};
        derivedColumns = new String[]{"WORKSTATIONOWNERID"};
        Join j7 = new Join("SystemInfoOwner", "SystemInfoDepartment", baseColumns, derivedColumns, 1);
        sqImpl.addJoin(j7);
        //SystemInfoDepartment with DepartmentDefinition
        baseColumns = new String[]{"DEPTID"};
        derivedColumns = new String[]{"DEPTID"};
        Join j8 = new Join("SystemInfoDepartment", "DepartmentDefinition", baseColumns, derivedColumns, 1);
        sqImpl.addJoin(j8);
        //SystemInfo with Workstation_Fields
        baseColumns = new String[]{"WORKSTATIONID"};
        derivedColumns = new String[]{"WORKSTATIONID"};
        Join j9 = new Join("SystemInfo", "Workstation_Fields", baseColumns, derivedColumns, 1);
        sqImpl.addJoin(j9);
        return sqImpl;
    }
    /**
     * Returns the select query to fill in the Custom View for workstations.
     *             
     */
    public SelectQuery getWSSelectQueryForCR()throws Exception{
        // Returns the base query with joins only. The caller must add select columns before it can
        // be run.
        SelectQuery sq = getWSBaseQuery();
        return sq;
    }
    /**
     * Returns the select query to fill in the Custom View for workstations.
     *             
     */
    public SelectQuery getWSSelectQuery() throws Exception{
        String tableName = "SystemInfo";
        SelectQuery sqImpl = getWSBaseQuery();
        // The cast works because getWSBaseQuery constructs a SelectQueryImpl. It selects the
        // 25-row default overload of setRange.
        this.setRange((SelectQueryImpl)sqImpl);
        logger.log(Level.FINE, "Going to add distinct column for id.");
        // Every column below that gets an alias is shown under that alias in the view. Columns
        // without an alias, such as the IDs, are still selected so the model carries keys for the
        // owner, domain and department links.
        Column column = new Column(tableName, "WORKSTATIONID");
        column.setColumnName("WORKSTATIONID");
        sqImpl.addSelectColumn(column);
        Column cc = new Column(tableName, "WORKSTATIONNAME");
        cc.setColumnAlias("Workstation");
        sqImpl.addSelectColumn(cc);

        cc = new Column(tableName, "MODEL");
        cc.setColumnAlias("Model");
        sqImpl.addSelectColumn(cc);

        cc = new Column(tableName, "MANUFACTURER");
        cc.setColumnAlias("Manufacturer");
        sqImpl.addSelectColumn(cc);

        cc = new Column("DomainInfo", "DOMAINNAME");
        cc.setColumnAlias("Domain");
        sqImpl.addSelectColumn(cc);

        cc = new Column(tableName, "SERVICETAG");
        cc.setColumnAlias("ServiceTag");
        sqImpl.addSelectColumn(cc);

        cc = new Column("DomainInfo", "DOMAINID");
        sqImpl.addSelectColumn(cc);

        cc = new Column("OsInfo", "OSNAME");
        cc.setColumnAlias("OS");
        sqImpl.addSelectColumn(cc);

        cc = new Column("SystemInfoOwner", "WORKSTATIONOWNERID");
        sqImpl.addSelectColumn(cc);

        cc = new Column("SystemInfoRequester", "WORKSTATIONOWNERID");
        sqImpl.addSelectColumn(cc);

        cc = new Column("AaaUser", "USER_ID");
        sqImpl.addSelectColumn(cc);

        cc = new Column("AaaUser", "FIRST_NAME");
        cc.setColumnAlias("Owner");
        sqImpl.addSelectColumn(cc);

        cc = new Column("SystemUserInfo", "COMMENTS");
        cc.setColumnAlias("Comments");
        sqImpl.addSelectColumn(cc);

        cc = new Column("SystemInfoDepartment", "WORKSTATIONOWNERID");
        sqImpl.addSelectColumn(cc);

        cc = new Column("SystemInfoDepartment", "DEPTID");
        sqImpl.addSelectColumn(cc);

        cc = new Column("DepartmentDefinition", "DEPTID");
        sqImpl.addSelectColumn(cc);

        cc = new Column("DepartmentDefinition", "DEPTNAME");
        sqImpl.addSelectColumn(cc);

        // Rows are sorted by workstation name, so the 25-row range takes the first names in that
        // order.
        sqImpl.addSortColumn(new SortColumn(new Column("SystemInfo", "WORKSTATIONNAME", "Workstation"), true));
        return sqImpl;
    }
    private SelectQuery getSWMeterSelectQuery() throws Exception{
        String tableName = "SWMeter";
        Table tb = new Table(tableName);
        SelectQueryImpl sqImpl = new SelectQueryImpl(tb);
        this.setRange(sqImpl);
        sqImpl.addSelectColumn(new Column(tableName, "SWMETERID"));
        sqImpl.addSelectColumn(new Column("SoftwareList", "SOFTWARENAME", "Software"));
        sqImpl.addSelectColumn(new Column("SystemInfo", "WORKSTATIONNAME", "Workstation"));

        // The SWMETER value is exposed under the alias Usage_in_millis.
        sqImpl.addSelectColumn(new Column(tableName, "SWMETER", "Usage_in_millis"));
        String[] baseTableColumns = {"SOFTWAREID"};
        // SWMeter links to both SoftwareList and SystemInfo, so each meter row carries its
        // software and workstation name.
        Join join1 = new Join(tableName, "SoftwareList", baseTableColumns, baseTableColumns, 1);
        sqImpl.addJoin(join1);

        baseTableColumns = new String[]{"WORKSTATIONID"};
        Join join2 = new Join(tableName, "SystemInfo", baseTableColumns, baseTableColumns, 1);
        sqImpl.addJoin(join2);
        return sqImpl;
    }

    private SelectQuery getDomainSelectQuery() throws Exception{
        String tableName = "DomainInfo";
        Table tb = new Table(tableName);
        SelectQueryImpl sqImpl = new SelectQueryImpl(tb);
        this.setRange(sqImpl);

        // Sorted on ISPUBLIC with the flag false. This is the only sort, so rows with equal
        // ISPUBLIC have no set order.
        SortColumn sc = new SortColumn(new Column("DomainInfo","ISPUBLIC"), false);
        sqImpl.addSortColumn(sc);

        sqImpl.addSelectColumn(new Column(tableName, "DOMAINID"));
        sqImpl.addSelectColumn(new Column(tableName, "DOMAINNAME","DomainName" ));
        sqImpl.addSelectColumn(new Column("SDActiveDirectoryInfo", "SERVER_NAME", "DomainController"));
        sqImpl.addSelectColumn(new Column(tableName, "COMMENTS", "Comments"));
        sqImpl.addSelectColumn(new Column("DomainInfo","ISPUBLIC", "Is_Public"));
        sqImpl.addSelectColumn(new Column(tableName,"DISCOVERYSTATUS","Discovery_Status"));
        sqImpl.addSelectColumn(new Column("DomainLoginInfo", "DOMAINLOGINNAME", "Login_Name"));

        String[] baseColumns = {"DOMAINID"};
        // The domain key is named DOMAINID here but DOMAIN_ID in SDActiveDirectoryInfo, so different
        // base and referenced columns are used for that one join.
        String[] referencedColumns = {"DOMAIN_ID"};
        Join join1 = new Join(tableName, "SDActiveDirectoryInfo", baseColumns, referencedColumns, 1);
        sqImpl.addJoin(join1);
        // Reuses the DOMAINID array for both sides, since DomainLoginInfo keys on the same column
        // name.
        Join join2 = new Join(tableName, "DomainLoginInfo", baseColumns, baseColumns, 1);
        sqImpl.addJoin(join2);
        return sqImpl;
    }

    private SelectQuery getNetworkSelectQuery() throws Exception{
        String tableName = "DiscoveryConfiguration";
        Table tb = new Table(tableName);
        SelectQueryImpl sqImpl = new SelectQueryImpl(tb);
        String[] baseColumns = {"NETWORKID"};
        // The join and range are set before the select columns. The order does not matter here,
        // because all of them go into the same query object before it is returned.
        Join join1 = new Join(tableName, "NetworkLoginInfo", baseColumns, baseColumns, 1);
        sqImpl.addJoin(join1);
        this.setRange(sqImpl);

        sqImpl.addSelectColumn(new Column(tableName, "NETWORKID"));
        sqImpl.addSelectColumn(new Column(tableName, "NETWORKADDRESS", "Network_Address"));
        sqImpl.addSelectColumn(new Column(tableName, "DESCRIPTION", "Comments"));
        sqImpl.addSelectColumn(new Column(tableName,"DISCOVERYSTATUS","Discovery_Status"));
        sqImpl.addSelectColumn(new Column("NetworkLoginInfo", "NETWORKLOGINNAME", "Login_Name"));
        return sqImpl;
    }
    /**
     * Returns the select query to fill in the Custom View for SW Installations(software--->details)
     */
    public SelectQuery getSelectQueryForSWLicense(Long swId) throws Exception{
            // First step: look up the ComponentDefinition whose COMPONENTNAME equals the name of
            // software swId. Unlike the other builders, this issues a database read while building
            // the query.
            SelectQuery sq = new SelectQueryImpl(new Table("ComponentDefinition"));
            sq.addSelectColumn(new Column("ComponentDefinition", "*"));
            String[] base = {"COMPONENTNAME"};
            String[] derived = {"SOFTWARENAME"};
            // Matches by name, with COMPONENTNAME equal to SOFTWARENAME, passing 2 as the join's
            // type argument rather than the 1 used by most joins here.
            Join j1 = new Join("ComponentDefinition","SoftwareList", base, derived, 2);
            sq.addJoin(j1);
            Criteria c = new Criteria(new Column("SoftwareList", "SOFTWAREID"), swId, 0);
            sq.setCriteria(c);
            logger.log(Level.FINE, "SelectQuery to fetch component name : {0}", sq);
            // Runs the lookup through the persistence handle from ResourcesUtil, which returns a
            // DataObject.
            DataObject resultDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
            logger.log(Level.FINE, "Data obtained for swid {0} : {1}", new Object[]{swId, resultDO});
            // -1 stays the component ID when nothing matches, so the final criteria then requires
            // COMPONENTID = -1.
            Integer compId = new Integer(-1);
            if(resultDO.isEmpty()){
                logger.log(Level.FINE, "Component entry matching the Softwareid {0} is not available in the system.  Hence leaving compid as -1", swId);
            }
            else{
                // If several components share the name, only the first returned row's COMPONENTID
                // is used. The value is cast to Integer.
                Row row = resultDO.getFirstRow("ComponentDefinition");
                compId = (Integer)row.get("COMPONENTID");
            }
            // Second step reuses the sq variable for a new query rooted at SoftwareList. The
            // lookup query above is not used again.
            sq = new SelectQueryImpl(new Table("SoftwareList"));
            sq.addSelectColumn(new Column("SystemInfo", "WORKSTATIONID"));
            sq.addSelectColumn(new Column("SystemInfo", "WORKSTATIONNAME"));
            sq.addSelectColumn(new Column("AssetDetails", "ASSETID"));
            sq.addSelectColumn(new Column("AssetDetails", "ASSETNAME"));
            sq.addSelectColumn(new Column("AaaUser", "USER_ID"));
            sq.addSelectColumn(new Column("AaaUser", "FIRST_NAME"));
            sq.addSelectColumn(new Column("AaaContactInfo", "CONTACTINFO_ID"));
            sq.addSelectColumn(new Column("AaaContactInfo", "EMAILID"));

            String [] baseColumns = {"SOFTWAREID"};
            derived = new String[]{"SOFTWAREID"};
            // The SoftwareList, SoftwareInfo and SystemInfo links use join type argument 2. The
            // owner, contact and asset links below use 1.
            Join j0 = new Join("SoftwareList", "SoftwareInfo", baseColumns, derived, 2);
            sq.addJoin(j0);

            baseColumns = new String[]{"WORKSTATIONID"};
            derived = new String[]{"WORKSTATIONID"};
            j1 = new Join("SoftwareInfo", "SystemInfo", baseColumns, derived, 2);
            sq.addJoin(j1);
            //Joins with SystemInfoOwner
            baseColumns = new String[]{"WORKSTATIONID"};
            derived = new String[]{"WORKSTATIONID"};
            Join j2 = new Join("SystemInfo","SystemInfoOwner", baseColumns, derived, 1);
            sq.addJoin(j2);
            //Joins with SystemInfoRequester
            baseColumns = new String[]{"WORKSTATIONOWNERID"};
            derived = new String[]{"WORKSTATIONOWNERID"};
            Join j3 = new Join("SystemInfoOwner","SystemInfoRequester", baseColumns, derived, 1);
            sq.addJoin(j3);

            //SystemInfoRequester with SDUser
            baseColumns = new String[]{"ASSOCIATEDOWNERID"};
            derived = new String[]{"USERID"};
            Join j4 = new Join("SystemInfoRequester", "SDUser", baseColumns, derived, 1);
            sq.addJoin(j4);
            //SDUser with AaaUser
            baseColumns = new String[]{"USERID"};
            derived = new String[]{"USER_ID"};
            Join j5 = new Join("SDUser", "AaaUser", baseColumns, derived, 1);
            sq.addJoin(j5);
            //AaaUser with AaaUserContactInfo
            baseColumns = new String[]{"USER_ID"};
            Join j6 = new Join("AaaUser", "AaaUserContactInfo", baseColumns, baseColumns, 1);
            sq.addJoin(j6);
            //with AaaContactInfo
            baseColumns = new String[]{"CONTACTINFO_ID"};
            Join j7 = new Join("AaaUserContactInfo", "AaaContactInfo", baseColumns, baseColumns, 1);
            sq.addJoin(j7);
            //AssetWorkstation
            baseColumns = new String[]{"WORKSTATIONID"};
            // Asset chain: SystemInfo to AssetWorkstation to AssetOwner to AssetDetails to
            // ComponentDefinition. It ties each installing workstation to its asset's component.
            Join j8 = new Join("SystemInfo", "AssetWorkstation", baseColumns, baseColumns, 1);
            sq.addJoin(j8);
            baseColumns = new String[]{"ASSETOWNERID"};
            Join j9 = new Join("AssetWorkstation", "AssetOwner", baseColumns, baseColumns, 1);
            sq.addJoin(j9);
            //AssetOwner
            baseColumns = new String[]{"ASSETID"};
            Join j10 = new Join("AssetOwner", "AssetDetails", baseColumns, baseColumns, 1);
            sq.addJoin(j10);
            //Join with ComponentDefinition
            baseColumns = new String[]{"COMPONENTID"};
            Join j11 = new Join("AssetDetails", "ComponentDefinition", baseColumns, baseColumns, 1);
            sq.addJoin(j11);
            // Keeps rows where the software is swId and the workstation's asset is the matched
            // component. For example, swId 10 named "X" with component 4 gives SOFTWAREID=10 AND
            // COMPONENTID=4.
            c = new Criteria(new Column("SoftwareList", "SOFTWAREID"), swId, 0);
            Criteria c1 = new Criteria(new Column("ComponentDefinition", "COMPONENTID"), compId, 0);
            c = c.and(c1);
            sq.setCriteria(c);
            logger.log(Level.FINE, "SelectQuery to fetch authorized sw installations : {0}", sq);
            return sq;
    }
    
    /**
     * Returns the select query to fill in the Custom View for SW Installations(software--->details)
     */
    public SelectQuery getSelectQueryForSW(Long swId) throws Exception{
        String tableName = "SystemInfo";
        Table tb = new Table(tableName);
        // Rooted at SystemInfo with a 25-row range. It lists workstations with their owner contact
        // and linked asset.
        SelectQueryImpl sqImpl = new SelectQueryImpl(tb);
        this.setRange(sqImpl);

        sqImpl.addSelectColumn(new Column(tableName, "WORKSTATIONID"));
        sqImpl.addSelectColumn(new Column(tableName, "WORKSTATIONNAME", "Workstation"));
        sqImpl.addSelectColumn(new Column("AaaUser", "USER_ID"));
        sqImpl.addSelectColumn(new Column("AaaUser", "FIRST_NAME", "Workstation_Owner"));
        sqImpl.addSelectColumn(new Column("AaaContactInfo", "CONTACTINFO_ID"));
        sqImpl.addSelectColumn(new Column("AaaContactInfo", "EMAILID", "Email"));

        //Joins with SystemInfoOwner
        String [] baseColumns = {"WORKSTATIONID"};
        Join j2 = new Join(tableName,"SystemInfoOwner", baseColumns, baseColumns, 1);
        sqImpl.addJoin(j2);
        //Joins with SystemInfoRequester
        baseColumns = new String[]{"WORKSTATIONOWNERID"};
        String [] derivedColumns = {"WORKSTATIONOWNERID"};
        Join j1 = new Join("SystemInfoOwner","SystemInfoRequester", baseColumns, derivedColumns, 1);
        sqImpl.addJoin(j1);

        //SystemInfoRequester with SDUser
        baseColumns = new String[]{"ASSOCIATEDOWNERID"};
        derivedColumns = new String[]{"USERID"};
        Join j11 = new Join("SystemInfoRequester", "SDUser", baseColumns, derivedColumns, 1);
        sqImpl.addJoin(j11);

        //Join with SoftwareInfo
        baseColumns = new String[]{"WORKSTATIONID"};
        Join j3 = new Join(tableName, "SoftwareInfo", baseColumns, baseColumns, 1);
        sqImpl.addJoin(j3);

        //Join with SoftwareList
        baseColumns = new String[]{"SOFTWAREID"};
        Join j4 = new Join("SoftwareInfo", "SoftwareList", baseColumns, baseColumns, 1);
        sqImpl.addJoin(j4);
        //AssetWorkstation
        baseColumns = new String[]{"WORKSTATIONID"};
        Join j4a = new Join(tableName, "AssetWorkstation", baseColumns, baseColumns, 1);
        sqImpl.addJoin(j4a);
        //AssetOwner
        baseColumns = new String[]{"ASSETOWNERID"};
        Join j5 = new Join("AssetWorkstation", "AssetOwner", baseColumns, baseColumns, 1);
        sqImpl.addJoin(j5);
        //AssetDetails
        baseColumns = new String[]{"ASSETID"};
        Join j6 = new Join("AssetOwner", "AssetDetails", baseColumns, baseColumns, 1);
        sqImpl.addJoin(j6);
        //SDUser with AaaUser
        baseColumns = new String[]{"USERID"};
        derivedColumns = new String[]{"USER_ID"};
        Join j7 = new Join("SDUser", "AaaUser", baseColumns, derivedColumns, 1);
        sqImpl.addJoin(j7);
        //AaaUser with AaaUserContactInfo
        baseColumns = new String[]{"USER_ID"};
        Join j7a = new Join("AaaUser", "AaaUserContactInfo", baseColumns, baseColumns, 1);
        sqImpl.addJoin(j7a);
        //with AaaContactInfo
        baseColumns = new String[]{"CONTACTINFO_ID"};
        Join j8 = new Join("AaaUserContactInfo", "AaaContactInfo", baseColumns, baseColumns, 1);
        sqImpl.addJoin(j8);

        // A null swId leaves the query without criteria, so it is not filtered to one software.
        if(swId != null){
            Criteria c = new Criteria(new Column("SoftwareList", "SOFTWAREID"), swId, 0);
            sqImpl.setCriteria(c);
        }
        return sqImpl;
    }

    public CVTableModel getSWCVModel(Long wsId,Integer swTypeId,String searchStr)throws Exception{
        String tableName = "SoftwareInfo";
        SelectQueryImpl sqImpl = new SelectQueryImpl(new Table(tableName));
        // Lists the software on one workstation, with the default 25-row range.
        this.setRange(sqImpl);

        sqImpl.addSelectColumn(new Column(tableName, "SOFTWAREINFOID"));
        sqImpl.addSelectColumn(new Column("SoftwareList", "SOFTWAREID"));
        sqImpl.addSelectColumn(new Column("SoftwareList","SOFTWARENAME","Software_Name"));
        sqImpl.addSelectColumn(new Column(tableName, "LOCATION", "Location"));

        sqImpl.addSelectColumn(new Column("SoftwareType","SOFTWARETYPEID"));
        sqImpl.addSelectColumn(new Column("SoftwareType","SOFTWARETYPE","Software_Type"));

        sqImpl.addSelectColumn(new Column("SoftwareList","CURRENTLYMETERED"));

        String[] baseTableColumns = {"SOFTWAREID"};
        Join join1 = new Join(tableName, "SoftwareList", baseTableColumns, baseTableColumns, 1);
        sqImpl.addJoin(join1);

        baseTableColumns = new String[]{"SOFTWARETYPEID"};
        Join join2 = new Join("SoftwareList", "SoftwareType", baseTableColumns, baseTableColumns, 1);
        sqImpl.addJoin(join2);

        // The workstation filter is always present, even when wsId is null.
        Criteria c = new Criteria(new Column(tableName,"WORKSTATIONID"),wsId,0);

        // The search string takes precedence: swTypeId is applied only when searchStr is null.
        // Whichever filter applies is ANDed with the workstation filter. For example, searchStr
        // "sql" gives WORKSTATIONID=wsId AND SOFTWARENAME matches "*sql*".
        if(searchStr!=null){
            Criteria c1 = new Criteria(new Column("SoftwareList","SOFTWARENAME"), "*"+searchStr+"*", 2,false);
            c=c.and(c1);
        }
        else if(swTypeId!=null){                    
            Criteria c1 = new Criteria(new Column("SoftwareList","SOFTWARETYPEID"), swTypeId, 0);
            c=c.and(c1);
        }        
        sqImpl.setCriteria(c);
        logger.log(Level.FINE, "Select query for fetching SW details : {0}", sqImpl);
        CVTableModel model = getCVModel(sqImpl);
        return model;
    }

     public CVTableModel getSWMeterCVModel(List wsList)throws Exception{
         SelectQuery sqImpl = getSWMeterSelectQuery();
         // A null wsList leaves the meter query unfiltered, apart from its 25-row range.
         Criteria c = null;
         if(wsList != null){
             int length = wsList.size();
             Column column = new Column("SWMeter", "WORKSTATIONID");
             // Builds an OR chain over the list. For example, [3, 8] gives WORKSTATIONID=3 OR
             // WORKSTATIONID=8. Elements must be Long or the cast throws ClassCastException. An
             // empty list leaves c null, and null is then passed to setCriteria.
             for(int i=0; i<length; i++){
                 Long wsId = (Long)wsList.get(i);
                 Criteria c1 = new Criteria(column, wsId, 0);
                 if(c == null){
                     c = c1;
                 }
                 else{
                     c = c.or(c1);
                 }
             }
             sqImpl.setCriteria(c);
         }
         logger.log(Level.FINE, "Select Query for fetching SW Metering details : {0}", sqImpl);
         CVTableModel model = getCVModel(sqImpl);
         return model;
     }
     /**
      * Returns the rendered DataModel for the select query to fill in the Custom View.
      */
      private  CVTableModel getCVModel(SelectQuery sqImpl) throws Exception{
        // Every CV model in this class goes through CustomViewManager.getData. The model returned
        // by ViewData is cast to CVTableModel, and a model of another type throws
        // ClassCastException.
        CVTableModel model = null;
        CustomViewManager cvMgr = ResourcesUtil.getInstance().getCustomViewManager();
        ViewData viewData = cvMgr.getData(new CustomViewRequest(sqImpl));
        logger.log(Level.FINE, "ViewData : {0} ", viewData);
        logger.log(Level.FINE, "View Datamodel : {0} ",viewData.getModel());
        model = (CVTableModel) viewData.getModel();
        return model;
    }
    public void setRange(SelectQueryImpl sqImpl){
        // Default page of 25 rows. This overload takes a SelectQueryImpl, so one-argument calls
        // need that static type.
        setRange(sqImpl, 25);
    }

    public void setRange(SelectQuery sq, int ran){
        // Range starts at row 1 and takes ran rows. For example, ran 50 gives Range(1, 50).
        Range range = new Range(1, ran);
        sq.setRange(range);
    }

    private SelectQuery getSelectQueryForGlobalAssetView(Integer componentTypeId) throws Exception{
        String tableName = "ComponentDefinition";
        Table tb = new Table(tableName);
        SelectQueryImpl sqImpl = new SelectQueryImpl(tb);
        this.setRange(sqImpl);
        // Grouped by component name and type name, so the ID columns are wrapped in maximum() and
        // renamed back to their original names.
        Column cc = new Column(tableName, "COMPONENTID").maximum();
        cc.setColumnName("COMPONENTID");
        sqImpl.addSelectColumn(cc);

        cc = new Column("ComponentType", "COMPONENTTYPEID").maximum();
        cc.setColumnName("COMPONENTTYPEID");
        sqImpl.addSelectColumn(cc);

        sqImpl.addSelectColumn(new Column("ComponentType", "COMPONENTTYPENAME", "Component_Type"));

        cc = new Column("AssetDetails", "ASSETID").maximum();
        cc.setColumnName("ASSETID");
        sqImpl.addSelectColumn(cc);

        sqImpl.addSelectColumn(new Column(tableName, "COMPONENTNAME", "Component_Name"));
        
        // Counts the AssetDetails rows per group under the name Asset_Count.
        Column c = new Column("AssetDetails", "ASSETID");
        c = c.count();
        c.setColumnName("Asset_Count");
        logger.log(Level.FINE, "Column Name : {0}", c.getColumnName());
        
        sqImpl.addSelectColumn(c);

        String[] baseColumns = {"COMPONENTID"};
        // Both joins pass 2 as the type argument, as in the name match in
        // getSelectQueryForSWLicense.
        Join j2 = new Join(tableName, "AssetDetails", baseColumns, baseColumns, 2);
        sqImpl.addJoin(j2);


        baseColumns = new String[]{"COMPONENTTYPEID"};
        Join j1 = new Join(tableName, "ComponentType", baseColumns, baseColumns, 2);
        sqImpl.addJoin(j1);

        logger.log(Level.FINE, "Going to add Group by column for selecting global asset list view");
        // COMPONENTTYPENAME is both selected and grouped, so it needs no aggregate. The same holds
        // for COMPONENTNAME.
        List list = new ArrayList(2);
        list.add(new Column(tableName, "COMPONENTNAME"));
        list.add(new Column("ComponentType", "COMPONENTTYPENAME"));

        GroupByClause gbc = new GroupByClause(list);
        sqImpl.setGroupByClause(gbc);
        // A null componentTypeId lists every component type. Otherwise the criteria filters on
        // ComponentType.COMPONENTTYPEID.
        if(componentTypeId != null){
            Criteria c1 = new Criteria(new Column("ComponentType", "COMPONENTTYPEID"), componentTypeId, 0);
            sqImpl.setCriteria(c1);
        }
        return sqImpl;
    }
    
}
