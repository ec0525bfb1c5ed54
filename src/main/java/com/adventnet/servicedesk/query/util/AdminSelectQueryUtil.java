/*
 * Builds the SelectQuery objects behind admin and customer list views and runs them through the
 * custom view manager to get CVTableModel results. A lazily created singleton holds the
 * ResourcesUtil handle. getCVModel(String) sends a task keyword through a dispatcher to one
 * builder, while the other getCVModel* entry points first turn their argument into a Criteria for
 * a builder that takes one. Each builder starts from a base Table and adds a paging Range, sort
 * columns, joins, select columns and criteria, aliasing any table joined twice. Public builders
 * and search helpers pair up: a helper's criteria name tables or aliases that only its matching
 * builder joins.
 */
package com.adventnet.servicedesk.query.util;

import com.adventnet.customview.CustomViewManager;
import com.adventnet.customview.CustomViewRequest;
import com.adventnet.customview.ViewData;
import com.adventnet.db.api.RelationalAPI;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.Range;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.model.table.CVTableModel;
import com.adventnet.persistence.ejb.PersistenceRemote;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Instances are created only through getInstance. Apart from the logger, the only instance state
 * any method reads is rUtil, and only the private getCVModel(SelectQuery) reads it; the query
 * builders themselves depend on nothing set by init.
 */
public class AdminSelectQueryUtil {
	
    /**
     * Filled by init from the same ResourcesUtil that supplies rUtil.
     */
    private PersistenceRemote persistenceRemote;
    /**
     * Set once by init. The private getCVModel(SelectQuery) reads it to reach the
     * CustomViewManager, so it must be non-null before any model is requested, which getInstance
     * ensures by calling init before publishing the instance.
     */
    private ResourcesUtil rUtil;
    /**
     * Shared instance; it is read and written only inside the synchronized getInstance and is
     * assigned only after init has finished without throwing.
     */
    private static AdminSelectQueryUtil util = null;
    /**
     * Most builders log their query at INFO or FINE and the models at FINEST, so raising this
     * logger's level is the way to see generated queries.
     */
    private Logger logger =Logger.getLogger(AdminSelectQueryUtil.class.getName());
    	/**
    	 * Private so that every instance comes from getInstance and therefore has gone through
    	 * init.
    	 */
    	private AdminSelectQueryUtil() {
    }

    /**
     * Any exception from ResourcesUtil propagates out of getInstance, which then leaves util
     * unassigned.
     */
    private void init() throws Exception {
        rUtil = ResourcesUtil.getInstance();
        persistenceRemote = rUtil.getPersistenceRemote();
    }

    /**
     * Synchronized on the class, so concurrent first calls create at most one instance. The new
     * object goes into a local variable and is stored in util only after init returns; if init
     * throws, util stays null and the next call starts over instead of handing out an object whose
     * rUtil is null.
     */
    public static synchronized AdminSelectQueryUtil getInstance() throws Exception {
        if (util == null) {
            AdminSelectQueryUtil instance = new AdminSelectQueryUtil();
            instance.init();
            util = instance;
        }
        return util;
    }

    /**
     * Resolves the task keyword to a query through the dispatcher, then runs it through the shared
     * private runner. An unrecognised keyword makes the dispatcher return null, and that null goes
     * on to the view request unchanged.
     */
    public CVTableModel getCVModel(String task) throws Exception {
        logger.log(Level.FINEST,"ViewTASK : {0}" ,task);
        SelectQuery sqImpl = getSelectQuery(task);
        CVTableModel model = getCVModel(sqImpl);
        logger.log(Level.FINEST,"ViewMODEL : {0}" ,model);
        return model;
    }
    /**
     * Turns a search string into user criteria and runs the full user query with it. For example
     * "CustomerPreview&&42" yields a criterion on Customer_Requester.CUSTOMER_ID equal to 42,
     * which getUserSelectQuery detects by name and uses to switch both customer joins to type 2;
     * any other string becomes a keyword search.
     */
    public CVTableModel getCVModelCustomerRequester(String forward) throws Exception {
      logger.log(Level.INFO,"ViewTASK for customer : {0}",forward);
	// getUserSearchCriteria returns either the bare CUSTOMER_ID criterion or a keyword criterion
	// already combined with the account-manager and technician null checks.
	Criteria crit = getUserSearchCriteria(forward);
    	// The criteria is ANDed onto the builder's own status and null checks, so a keyword search
    	// can only narrow the ACTIVE user list.
    	SelectQuery sqImpl = getUserSelectQuery(crit);
        CVTableModel model = getCVModel(sqImpl);
        logger.log(Level.FINEST,"ViewMODEL : {0}",model);
        return model;
    }
    /**
     * Lists the sub-accounts whose parent account is CustID, with the full customer column set
     * that getSubCustomerSelectQuery produces.
     */
    public CVTableModel getCVModelSubAccount(Long CustID) throws Exception {
        logger.log(Level.INFO,"ViewTASK for subaccount : {0}",CustID);
    	// SubAccount is the alias getSubCustomerSelectQuery gives its SubAccount join, so this
    	// criterion only resolves inside that query; the builder then ANDs its own SUBACCOUNTID
    	// check onto it. A null CustID is passed straight into the criterion.
    	Criteria crit=new Criteria(new Column("SubAccount","PARENTACCOUNTID"),CustID,0);
        SelectQuery sqImpl = getSubCustomerSelectQuery(crit);
        CVTableModel model = getCVModel(sqImpl);
        logger.log(Level.FINEST,"ViewMODEL subaccount : {0}",model);
        return model;
    }
    
    /**
     * Lists the SLAs linked to one support plan through the SLADef_SupportPlan link table.
     */
    public CVTableModel getCVModelSupportPlanSla(Long supPlanId) throws Exception {
        logger.log(Level.INFO,"ViewTASK for SupportPlanSla : {0}",supPlanId);
	    // SLADef_SupportPlan is joined by getSupportPlanSlaSelectQuery, which is why the filter
	    // names that table rather than SLADefinition.
	    Criteria crit=new Criteria(new Column("SLADef_SupportPlan","SUPPORTPLAN_ID"),supPlanId,0);
            SelectQuery sqImpl = getSupportPlanSlaSelectQuery(crit);
            // Prints the query to standard output in addition to the logger output inside the
            // builder.
            System.out.println("the supportPlansla selectquery is "+sqImpl);
        CVTableModel model = getCVModel(sqImpl);
        logger.log(Level.FINEST,"ViewMODEL SupportPlanSla : {0}",model);
        return model;
    }
    /**
     * Lists notification definitions for one module; the module name is always used as criteria,
     * even when null.
     */
    public CVTableModel getNotifyCVModel(String moduleName) throws Exception {
        SelectQuery sqImpl = getNotificationSelectQuery(moduleName);
        CVTableModel model = getCVModel(sqImpl);
        return model;
    }

    /**
     * Lists component-vendor price rows; either argument may be null. With both null the query
     * carries no criteria and is bounded only by its Range of (1, 10).
     */
    public CVTableModel getCVModel(Long vendorID, Integer componentID) throws Exception {
        SelectQuery sqImpl = getCompVendorSelectQuery(vendorID,componentID);
        CVTableModel model = getCVModel(sqImpl);
        return model;
    }

    /**
     * Shared runner for every public model method: it wraps the query in a CustomViewRequest, asks
     * the CustomViewManager from rUtil for the data, and returns the table model inside it. It
     * relies on init having set rUtil.
     */
    private CVTableModel getCVModel(SelectQuery sqImpl) throws Exception {
        CustomViewManager cvMgr = rUtil.getCustomViewManager();
        ViewData viewData = cvMgr.getData(new CustomViewRequest(sqImpl));
        logger.log(Level.FINEST,"ViewData : {0}" ,viewData);
        // The cast assumes the view data holds a CVTableModel; any other model type fails here
        // with a ClassCastException.
        CVTableModel model = (CVTableModel) viewData.getModel();
        logger.log(Level.FINEST,"View Datamodel : {0}",model);
        return model;
    }
    
    /**
     * Lists the sub-categories whose CATEGORYID equals the given id string.
     */
    public CVTableModel getSubCategoryCVModel(String sub_cat_id) throws Exception {
    	SelectQuery sqImpl = getSubCategorySelectQuery(sub_cat_id);
    	return getCVModel(sqImpl);
    }

    /**
     * Lists the items whose SUBCATEGORYID equals the given id string; the one-argument builder
     * overload is chosen, not the unfiltered one.
     */
    public CVTableModel getSubCategoryItemCVModel(String sub_cat_id) throws Exception {
    	SelectQuery sqImpl = getSubCategoryItemSelectQuery(sub_cat_id);
    	return getCVModel(sqImpl);
    }
    
    /**
     * Maps a task keyword to its builder by exact, case-sensitive string comparison and returns
     * null when no keyword matches. The parameterised builders reached from here get null
     * criteria, so they list without a caller filter.
     */
    private SelectQuery getSelectQuery(String task) throws Exception {
        logger.log(Level.INFO,"Select query needed for the task : "+task);
        SelectQuery sq = null;
        // task is dereferenced here, so a null task throws NullPointerException before any branch
        // is tried.
        if (task.equals("category")) {
            sq = getCategorySelectQuery();
        }
        else if (task.equals("priority")) {
            sq = getPrioritySelectQuery();
        }
        else if (task.equals("queues")) {
            sq = getQueueSelectQuery();
        }
        else if (task.equals("level")) {
            sq = getLevelSelectQuery();
        }
        else if (task.equals("status")) {
            sq = getStatusSelectQuery();
        }
        
        else if (task.equals("mode")) {
            sq = getModeSelectQuery();
        }
        
        else if (task.equals("productType")) {
            sq = getComponentTypeSelectQuery();
        }
        
	else if (task.equals("reqChargeType")) {
            sq = getRequestChargeTypeSelectQuery();
        }
        
        else if (task.equals("product")) {
            sq = getComponentSelectQuery();
        }
        else if (task.equals("vendor")) {
            sq = getVendorSelectQuery();
        }
        else if (task.equals("holidays")) {
            sq = getHolidaysSelectQuery();
        }
        else if (task.equals("location")) {
            sq = getLocationSelectQuery();
        }
        else if (task.equals("department")) {
            sq = getDepartmentSelectQuery();
        }
        else if (task.equals("sla")) {
            sq = getSLASelectQuery();
        }
        else if (task.equals("technician")) {
            sq = getTechSelectQuery();
        }
        else if (task.equals("requester")) {
            // Null criteria makes getUserSelectQuery keep the customer joins at type 1 and apply
            // only its built-in status and null checks.
            sq = getUserSelectQuery(null);
        }
        else if (task.equals("role")) {
            sq = getRoleSelectQuery();
        }
        else if (task.equals("rule")) {
            sq = getRuleSelectQuery();
        }
        else if (task.equals("customer")) {
            // With null criteria the customer query is filtered only by its own SubAccount check.
            sq = getCustomerSelectQuery(null);
        }
        else if ("subcategoryitem".equals(task)) {
            sq = getSubCategoryItemSelectQuery();
        }
        else if (task.equals("template")) {
            sq = getRequestTemplateSelectQuery();
        }
        else if (task.equals("supportPlan")) {
            sq = getSupportPlanQuery();
        }
        else if (task.equals("supportPlanType")) {
            sq = getSupportPlanTypeQuery();
        }
        else if (task.equals("contractService")) {
            sq = getContractServiceQuery();
        }
        else if (task.equals("industry")) {
            sq = getIndustryQuery();
        }
        else if(task.equals("upapprovedrequester"))
        		{
        	sq=getUnApprovedUsersQuery();
        		}
         else if (task.equals("groupEmail")) {
            // Null criteria leaves the group email query without any filter.
            sq = getGroupEmailQuery(null);
        }
         else if (task.equals("groupReply")) {
            // Null criteria leaves the group reply query without any filter.
            sq = getGroupReplyQuery(null);
        }
         else if (task.equals("csvType")) {
            sq = getCsvTypeQuery();
        }
         else if (task.equals("accountManager")) {
            sq = getAccountManagerQuery();
        }
         else if (task.equals("sRequest")) {
            sq = getSRequestSelectQuery();
        }
		 else if (task.equals("survey")) {
            sq = getSurveySelectQuery();
        }
          else if (task.equals("technicianreply")) {
            // getNotifySelectQuery with null criteria sets no criteria and, unlike the other
            // builders, no Range either.
            sq =getNotifySelectQuery(null);
        }
         else if (task.equals("topicgroup")) {
            sq =getTopicGroupQuery();}
         else if (task.equals("replytemplate")) {
            sq =getReplyTemplatesSelectQuery();}
		 else if (task.equals("domain")) {
            // Domains are the one dispatcher case whose builder takes its Range from the setRange
            // helper.
            sq = getDomainSelectQuery();
        }
        // sq is still null here when no keyword matched, and that is what gets logged and
        // returned.
        logger.log(Level.FINE,"SelectQuery : {0}",sq);
        return sq;
    }

	
    /**
     * Lists CSV history rows, one column set from a single table with no joins.
     */
    private SelectQuery getCsvTypeQuery() throws Exception
    {


    	String tableName="CSVHistory";
    	Table tb1 = new Table(tableName);
    	SelectQueryImpl sqImpl1 = new SelectQueryImpl(tb1);
    	Range range1 = new Range(1,100);
        sqImpl1.setRange(range1);
        // The sort flag is false here, as in the status query; every other sorted builder in this
        // class passes true.
        SortColumn sc1 = new SortColumn( new Column("CSVHistory","LASTUPDATEDON"), false);
        logger.log(Level.INFO,"sc1"+sc1);
        sqImpl1.addSortColumn(sc1);
        sqImpl1.addSelectColumn(new Column(tableName, "HISTORYID"));
        sqImpl1.addSelectColumn(new Column(tableName, "FILENAME"));
        sqImpl1.addSelectColumn(new Column(tableName, "LASTUPDATEDON"));
        sqImpl1.addSelectColumn(new Column(tableName, "RESULTSSUMMARYON"));

    	return sqImpl1;
    }

   	/**
   	 * Public and not reachable through the dispatcher; callers get a plain Periodic listing with a
   	 * Range of (1, 100) and no sort or criteria.
   	 */
   	public SelectQuery getScheduleSelectQuery() throws Exception
    {

    	String tableName="Periodic";
    	Table tb = new Table(tableName);
    	SelectQueryImpl sqImpl =new SelectQueryImpl(tb);
        Range range = new Range(1,100);
        sqImpl.setRange(range);

        sqImpl.addSelectColumn(new Column(tableName,"SCHEDULE_ID"));
        sqImpl.addSelectColumn(new Column(tableName,"START_DATE"));
        sqImpl.addSelectColumn(new Column(tableName,"TIME_PERIOD"));
        sqImpl.addSelectColumn(new Column(tableName,"UNIT_OF_TIME"));
    	
    	return sqImpl;
    }

    /**
     * Lists request templates with their creator's first name and a linked RoboTaskList id.
     */
    private SelectQuery getRequestTemplateSelectQuery() throws Exception
    {


    	String tableName1="RequestTemplate_List";
    	Table tb = new Table(tableName1);

    	SelectQueryImpl sqImpl =new SelectQueryImpl(tb);
    	Range range = new Range(1,25);
    	sqImpl.setRange(range);
		SortColumn sc=new SortColumn(new Column(tableName1,"TEMPLATENAME"),true);
		sqImpl.addSortColumn(sc);
    	// Both joins start from the template table: CREATEDBY links to the creator in AaaUser and
    	// TEMPLATEID links to RoboTaskList.ROBOTASKID.
    	Join join2 = new Join(tableName1, "AaaUser", new String[]{"CREATEDBY"}, new String[]{"USER_ID"}, 1);
        Join roboJoin=new Join(tableName1,"RoboTaskList",new String[]{"TEMPLATEID"},new String[]{"ROBOTASKID"},1);
        sqImpl.addJoin(join2);
        sqImpl.addJoin(roboJoin);

        sqImpl.addSelectColumn(new Column(tableName1,"TEMPLATEID"));
        sqImpl.addSelectColumn(new Column(tableName1,"CREATEDBY"));
         sqImpl.addSelectColumn(new Column(tableName1,"TEMPLATENAME"));
         sqImpl.addSelectColumn(new Column(tableName1,"COMMENTS"));
         sqImpl.addSelectColumn(new Column("AaaUser","FIRST_NAME"));
         sqImpl.addSelectColumn(new Column(tableName1,"CREATEDTIME"));
         sqImpl.addSelectColumn(new Column(tableName1,"SHOWTOREQUESTER"));
         sqImpl.addSelectColumn(new Column("RoboTaskList","ROBOTASKID"));
    
    	return sqImpl;
    }

    /**
     * Lists categories with the technicians assigned through Category_Technician.
     */
    private SelectQuery getCategorySelectQuery() throws Exception
    {

    	String tableName="CategoryDefinition";
    	Table tb = new Table(tableName);
    	SelectQueryImpl sqImpl =new SelectQueryImpl(tb);
    	// Two-step chain: CategoryDefinition to Category_Technician on CATEGORYID, then
    	// Category_Technician to AaaUser on TECHNICIANID. A category with several technicians can
    	// therefore appear in several rows.
    	Join join1 = new Join(tableName, "Category_Technician", new String[]{"CATEGORYID"}, new String[]{"CATEGORYID"}, 1);
        Join join2 = new Join( "Category_Technician", "AaaUser", new String[]{"TECHNICIANID"}, new String[]{"USER_ID"}, 1);
    	sqImpl.addJoin(join1);
        sqImpl.addJoin(join2);
        Range range = new Range(1,100);
        sqImpl.setRange(range);
		SortColumn sc = new SortColumn(new Column("CategoryDefinition","CATEGORYNAME"),true);
        sqImpl.addSortColumn(sc);

    	sqImpl.addSelectColumn(new Column(tableName,"CATEGORYID"));
    	// CATEGORYID is selected a second time under the alias TMPCATID. The sub-category and item
    	// builders select their own ids under the same two aliases, so all three result sets share
    	// column names.
    	sqImpl.addSelectColumn(new Column(tableName,"CATEGORYID","TMPCATID"));
		sqImpl.addSelectColumn(new Column("AaaUser","USER_ID"));
		sqImpl.addSelectColumn(new Column(tableName,"ISDELETED"));
		// The aliases CategoryName and Description are shared with the sub-category and item
		// builders, which map their NAME and DESCRIPTION columns to the same names.
		sqImpl.addSelectColumn(new Column(tableName,"CATEGORYNAME","CategoryName"));
        sqImpl.addSelectColumn(new Column(tableName,"CATEGORYDESCRIPTION","Description"));
        sqImpl.addSelectColumn(new Column("AaaUser","FIRST_NAME","Specialist"));
    	return sqImpl;
    }

    /**
     * Item listing filtered to one sub-category. The parameter is compared against SUBCATEGORYID,
     * not CATEGORYID, and it is passed as the String it arrives as.
     */
    private SelectQuery getSubCategoryItemSelectQuery(String cat_id) throws Exception
    {

    	String tableName="ItemDefinition";
    	Table tb = new Table(tableName);
    	SelectQueryImpl sqImpl =new SelectQueryImpl(tb);

    	Range range = new Range(1,100);
        sqImpl.setRange(range);
		SortColumn sc = new SortColumn(new Column("ItemDefinition","NAME"),true);
        sqImpl.addSortColumn(sc);
    	// ITEMID is exposed as CATEGORYID and TMPCATID so that the item result set has the same
    	// column names as the category and sub-category lists.
    	sqImpl.addSelectColumn(new Column(tableName,"ITEMID","CATEGORYID"));
    	sqImpl.addSelectColumn(new Column(tableName,"ITEMID","TMPCATID"));
		sqImpl.addSelectColumn(new Column(tableName,"ISDELETED"));
		sqImpl.addSelectColumn(new Column(tableName,"NAME","CategoryName"));
        sqImpl.addSelectColumn(new Column(tableName,"DESCRIPTION","Description"));

        Criteria cri=new Criteria(new Column(tableName,"SUBCATEGORYID"),cat_id, 0);
        sqImpl.setCriteria(cri);

       return sqImpl;
    }

    /**
     * Sub-category listing filtered to one parent category, with the same aliased column layout as
     * the category query.
     */
    private SelectQuery getSubCategorySelectQuery(String cat_id) throws Exception
    {

    	String tableName="SubCategoryDefinition";
    	Table tb = new Table(tableName);
    	SelectQueryImpl sqImpl =new SelectQueryImpl(tb);

    	Range range = new Range(1,100);
        sqImpl.setRange(range);
		SortColumn sc = new SortColumn(new Column("SubCategoryDefinition","NAME"),true);
        sqImpl.addSortColumn(sc);
    	// SUBCATEGORYID is exposed under the aliases CATEGORYID and TMPCATID, matching the
    	// category and item builders.
    	sqImpl.addSelectColumn(new Column(tableName,"SUBCATEGORYID","CATEGORYID"));
    	sqImpl.addSelectColumn(new Column(tableName,"SUBCATEGORYID","TMPCATID"));
		sqImpl.addSelectColumn(new Column(tableName,"ISDELETED"));
		sqImpl.addSelectColumn(new Column(tableName,"NAME","CategoryName"));
        sqImpl.addSelectColumn(new Column(tableName,"DESCRIPTION","Description"));

        // Here the filter compares the CATEGORYID column itself with the given id string.
        Criteria cri=new Criteria(new Column(tableName,"CATEGORYID"),cat_id, 0);
        sqImpl.setCriteria(cri);

       return sqImpl;
    }

    /**
     * Unfiltered twin of the one-argument item builder: same table, Range, sort and aliases, but
     * no criteria.
     */
    private SelectQuery getSubCategoryItemSelectQuery() throws Exception
    {

    	String tableName="ItemDefinition";
    	Table tb = new Table(tableName);
    	SelectQueryImpl sqImpl =new SelectQueryImpl(tb);

    	Range range = new Range(1,100);
        sqImpl.setRange(range);
		SortColumn sc = new SortColumn(new Column("ItemDefinition","NAME"),true);
        sqImpl.addSortColumn(sc);
    	sqImpl.addSelectColumn(new Column(tableName,"ITEMID","CATEGORYID"));
    	sqImpl.addSelectColumn(new Column(tableName,"ITEMID","TMPCATID"));
		sqImpl.addSelectColumn(new Column(tableName,"ISDELETED"));
		sqImpl.addSelectColumn(new Column(tableName,"NAME","CategoryName"));
        sqImpl.addSelectColumn(new Column(tableName,"DESCRIPTION","Description"));
  
       return sqImpl;
    }

    /**
     * Lists priority definitions sorted by name; PRIORITYORDER is selected but plays no part in
     * the ordering.
     */
    private SelectQuery getPrioritySelectQuery() throws Exception {

    	String tableName="PriorityDefinition";
    	Table tb = new Table(tableName);
    	SelectQueryImpl sqImpl =new SelectQueryImpl(tb);
        
    	Range range = new Range(1,50);
        sqImpl.setRange(range);
		 SortColumn sc = new SortColumn(new Column("PriorityDefinition","PRIORITYNAME"),true);
        sqImpl.addSortColumn(sc);
        sqImpl.addSelectColumn(new Column(tableName,"PRIORITYID"));
		sqImpl.addSelectColumn(new Column(tableName,"PRIORITYNAME"));
        sqImpl.addSelectColumn(new Column(tableName,"PRIORITYORDER"));
        sqImpl.addSelectColumn(new Column(tableName,"PRIORITYDESCRIPTION"));
		sqImpl.addSelectColumn(new Column(tableName,"ISDELETED"));
    	return sqImpl;
    }
    /**
     * Lists level definitions, sorted by name, with a Range of (1, 50).
     */
    private SelectQuery getLevelSelectQuery() throws Exception {

    	String tableName="LevelDefinition";
    	Table tb = new Table(tableName);
    	SelectQueryImpl sqImpl =new SelectQueryImpl(tb);
    	Range range = new Range(1,50);
    	sqImpl.setRange(range);
    	SortColumn sc = new SortColumn(new Column("LevelDefinition","LEVELNAME"),true);
        sqImpl.addSortColumn(sc);
		sqImpl.addSelectColumn(new Column(tableName,"LEVELID"));
		sqImpl.addSelectColumn(new Column(tableName,"LEVELNAME"));
		sqImpl.addSelectColumn(new Column(tableName,"LEVELDESCRIPTION"));
		sqImpl.addSelectColumn(new Column(tableName,"ISDELETED"));
    	return sqImpl;
    }

    /**
     * Lists status definitions with a Range of (1, 50).
     */
    private SelectQuery getStatusSelectQuery() throws Exception {
    	String tableName="StatusDefinition";
    	Table tb = new Table(tableName);
    	SelectQueryImpl sqImpl =new SelectQueryImpl(tb);

    	Range range = new Range(1,50);
    	sqImpl.setRange(range);
		// Sorted by ISPENDING with the flag false, the only ordering applied, so rows with the
		// same ISPENDING value come in no order set by this query.
		SortColumn sc = new SortColumn(new Column("StatusDefinition","ISPENDING"),false);
   	  sqImpl.addSortColumn(sc);
	sqImpl.addSelectColumn(new Column(tableName,"STATUSID"));
	sqImpl.addSelectColumn(new Column(tableName,"STATUSNAME"));
	sqImpl.addSelectColumn(new Column(tableName,"STATUSDESCRIPTION"));
	sqImpl.addSelectColumn(new Column(tableName,"ISPENDING"));
	sqImpl.addSelectColumn(new Column(tableName,"STATUSSTOPCLOCK"));
	sqImpl.addSelectColumn(new Column(tableName,"ISDELETED"));

    	return sqImpl;
    }
    /**
     * Lists mode definitions sorted by name.
     */
    private SelectQuery getModeSelectQuery() throws Exception {

    	String tableName="ModeDefinition";
    	Table tb = new Table(tableName);
    	SelectQueryImpl sqImpl =new SelectQueryImpl(tb);

    	Range range = new Range(1,50);
    	sqImpl.setRange(range);
    	SortColumn sc = new SortColumn(new Column("ModeDefinition","MODENAME"),true);
        sqImpl.addSortColumn(sc);
        sqImpl.addSelectColumn(new Column(tableName,"MODEID"));
        sqImpl.addSelectColumn(new Column(tableName,"MODENAME"));
        sqImpl.addSelectColumn(new Column(tableName,"MODEDESCRIPTION"));
	    sqImpl.addSelectColumn(new Column(tableName,"ISDELETED"));

    	return sqImpl;
    }

    /**
     * Lists component types sorted by name; reached through the productType key.
     */
    private SelectQuery getComponentTypeSelectQuery() throws Exception {

    	String tableName="ComponentType";
    	Table tb = new Table(tableName);
    	SelectQueryImpl sqImpl =new SelectQueryImpl(tb);


    	Range range = new Range(1,100);
    	sqImpl.setRange(range);
    	SortColumn sc = new SortColumn(new Column("ComponentType","COMPONENTTYPENAME"),true);
        sqImpl.addSortColumn(sc);

        sqImpl.addSelectColumn(new Column(tableName,"COMPONENTTYPEID"));
        sqImpl.addSelectColumn(new Column(tableName,"COMPONENTTYPENAME"));
        sqImpl.addSelectColumn(new Column(tableName,"DESCRIPTION"));
    	return sqImpl;
    }

    /**
     * Lists request charge types sorted by name.
     */
    private SelectQuery getRequestChargeTypeSelectQuery() throws Exception {

    	String tableName="RequestChargeType";
    	Table tb = new Table(tableName);
    	SelectQueryImpl sqImpl =new SelectQueryImpl(tb);


    	Range range = new Range(1,100);
    	sqImpl.setRange(range);
    	SortColumn sc = new SortColumn(new Column("RequestChargeType","REQUESTCHARGETYPENAME"),true);
        sqImpl.addSortColumn(sc);

        sqImpl.addSelectColumn(new Column(tableName,"REQUESTCHARGETYPEID"));
        sqImpl.addSelectColumn(new Column(tableName,"REQUESTCHARGETYPENAME"));
        sqImpl.addSelectColumn(new Column(tableName,"DESCRIPTION"));
    	return sqImpl;
    }

    /**
     * Lists support plans together with their plan type name.
     */
    private SelectQuery getSupportPlanQuery() throws Exception {

    	String tableName="SupportPlanDefinition";
    	Table tb = new Table(tableName);
    	SelectQueryImpl sqImpl =new SelectQueryImpl(tb);

    	Range range = new Range(1,100);
    	sqImpl.setRange(range);
		SortColumn sc = new SortColumn(new Column("SupportPlanDefinition","SUPPORTPLANNAME"),true);
        sqImpl.addSortColumn(sc);

    	sqImpl.addSelectColumn(new Column(tableName,"SUPPORTPLAN_ID"));
        sqImpl.addSelectColumn(new Column(tableName,"SUPPORTPLANNAME","SupportPlanName"));
        sqImpl.addSelectColumn(new Column(tableName,"SUPPORTPLANDESC"));
        // This column comes from SupportPlanTypeDefinition, which is only joined a few lines
        // further down; the query is only run after the join is added, so the order of these calls
        // does not matter.
        sqImpl.addSelectColumn(new Column("SupportPlanTypeDefinition","SUPPORTPLANTYPENAME","SupportPlanType"));
        String[] baseTableColumns = new String[]{"SUPPORTPLANTYPEID"};
        String[] referencedTableColumns = new String[]{"SUPPORTPLANTYPEID"};
        Join join1 =new Join (tableName,"SupportPlanTypeDefinition",baseTableColumns,referencedTableColumns,1);
         sqImpl.addJoin(join1);
         // Every column of both tables is also selected, on top of the aliased columns above.
         sqImpl.addSelectColumn(new Column("SupportPlanTypeDefinition","*"));
	    sqImpl.addSelectColumn(new Column("SupportPlanDefinition","*"));

    	return sqImpl;
    }

    /**
     * Lists support plan types, with a Range of (1, 10).
     */
    private SelectQuery getSupportPlanTypeQuery() throws Exception {

    	String tableName="SupportPlanTypeDefinition";
    	Table tb = new Table(tableName);
    	SelectQueryImpl sqImpl =new SelectQueryImpl(tb);

    	Range range = new Range(1,10);
    	sqImpl.setRange(range);
		SortColumn sc = new SortColumn(new Column("SupportPlanTypeDefinition","SUPPORTPLANTYPENAME"),true);
        sqImpl.addSortColumn(sc);

    	sqImpl.addSelectColumn(new Column(tableName,"SUPPORTPLANTYPEID"));
        sqImpl.addSelectColumn(new Column(tableName,"SUPPORTPLANTYPENAME"));
        sqImpl.addSelectColumn(new Column(tableName,"SUPPORTPLANTYPEDESC"));

    	return sqImpl;
    }
    /**
     * Lists service definitions sorted by name; reached through the contractService key.
     */
    private SelectQuery getContractServiceQuery() throws Exception {

    	String tableName="ServiceDefinition";
    	Table tb = new Table(tableName);
    	SelectQueryImpl sqImpl =new SelectQueryImpl(tb);


    	Range range = new Range(1,100);
    	sqImpl.setRange(range);
    	SortColumn sc = new SortColumn(new Column("ServiceDefinition","SERVICENAME"),true);
        sqImpl.addSortColumn(sc);

        sqImpl.addSelectColumn(new Column(tableName,"SERVICEID"));
        sqImpl.addSelectColumn(new Column(tableName,"SERVICENAME"));
        sqImpl.addSelectColumn(new Column(tableName,"DESCRIPTION"));
    	return sqImpl;
    }
    /**
     * Builds the keyword search used with the contract list. It names ServiceContract and
     * AaaOrganization, which getContractSelectQuery joins, so the criteria belongs with that
     * query.
     */
    public Criteria getContractSearchCriteria(String searchStr) throws Exception {
    	  Criteria criteria=null;
          // The search string is wrapped in asterisks, so "gold" becomes "*gold*"; a null string
          // produces the literal text null between them.
          String keyword="*" +searchStr+"*";

        Criteria c1=new Criteria(new Column("ServiceContract","CONTRACTNAME"),keyword,2, false);
        Criteria c2=new Criteria(new Column("ServiceContract","CONTRACTNUMBER"),keyword,2, false);
        Criteria c3=new Criteria(new Column("ServiceContract","DESCRIPTION"),keyword,2, false);
        Criteria c4=new Criteria(new Column("AaaOrganization","NAME"),keyword,2, false);
            // The four column matches are chained with or, so a row matches when any one of
            // contract name, number, description or organisation name matches.
            criteria=c1;
            criteria=criteria.or(c2);
            criteria=criteria.or(c3);
            criteria=criteria.or(c4);


        return criteria;

     }

    /**
     * Lists industry definitions, with a Range of (1, 10).
     */
    private SelectQuery getIndustryQuery() throws Exception
    {

    	String tableName="Industry_Definition";
    	Table tb = new Table(tableName);
    	SelectQueryImpl sqImpl =new SelectQueryImpl(tb);


    	Range range = new Range(1,10);
    	sqImpl.setRange(range);
    	SortColumn sc = new SortColumn(new Column("Industry_Definition","INDUSTRY_NAME"),true);
        sqImpl.addSortColumn(sc);

        sqImpl.addSelectColumn(new Column(tableName,"INDUSTRY_ID"));
        sqImpl.addSelectColumn(new Column(tableName,"INDUSTRY_NAME"));
        sqImpl.addSelectColumn(new Column(tableName,"INDUSTRY_DESC"));
    	return sqImpl;
    }

    /**
     * Public builder, also reached through the product key, listing components with their type
     * name and the Product_Fields row joined on COMPONENTID.
     */
    public SelectQuery getComponentSelectQuery() throws Exception {

    	String tableName="ComponentDefinition";
    	Table tb = new Table(tableName);
    	SelectQueryImpl sqImpl =new SelectQueryImpl(tb);

    	Range range = new Range(1,100);
    	sqImpl.setRange(range);
    	SortColumn sc = new SortColumn(new Column("ComponentDefinition","COMPONENTNAME"),true);
        sqImpl.addSortColumn(sc);

        sqImpl.addSelectColumn(new Column(tableName,"COMPONENTID"));
        sqImpl.addSelectColumn(new Column(tableName,"COMPONENTNAME","ProductName"));
        sqImpl.addSelectColumn(new Column("ComponentType","COMPONENTTYPENAME","ProductType"));
        sqImpl.addSelectColumn(new Column(tableName,"WARRANTY_PERIOD","WarrantyPeriod"));
        sqImpl.addSelectColumn(new Column(tableName,"UNIT_PRICE","UnitPrice"));

        String[] baseTableColumns = new String[]{"COMPONENTTYPEID"};
        // baseTableColumns is passed as both the base and the referenced columns, so this joins on
        // COMPONENTTYPEID on both sides; the array is reassigned right after for the next join.
        Join join1 =new Join (tableName,"ComponentType",baseTableColumns,baseTableColumns,1);
        sqImpl.addJoin(join1);
        baseTableColumns = new String[]{"COMPONENTID"};
        String[] referencedTableColumns = new String[]{"PRODUCTID"};
         // Product_Fields is linked by its PRODUCTID column to COMPONENTID, and all of its columns
         // are selected below.
         Join join2 =new Join ("ComponentDefinition","Product_Fields",baseTableColumns,referencedTableColumns,1);
        sqImpl.addJoin(join2);
sqImpl.addSelectColumn(new Column("Product_Fields","*"));
   sqImpl.addSelectColumn(new Column("ComponentDefinition","*"));
        return sqImpl;
    }

    /**
     * Lists vendors as organisations, with contact details, postal address, vendor record and
     * contact person, with a Range of (1, 10).
     */
    private SelectQuery getVendorSelectQuery() throws Exception {
    	Table tb = new Table("AaaOrganization");
    	SelectQueryImpl sqImpl =new SelectQueryImpl(tb);


    	Range range = new Range(1,10);
    	sqImpl.setRange(range);
    	SortColumn sc = new SortColumn(new Column("AaaOrganization","NAME"),true);
        sqImpl.addSortColumn(sc);

        // ORG_ID serves as both join columns for the organisation link tables; the other arrays
        // name the columns of the second hop.
        String[] baseTableColumns = new String[]{"ORG_ID"};
        String[] referencedTableColumns = new String[]{"CONTACTINFO_ID"};
        String[] referencedTableColumns1 = new String[]{"POSTALADDR_ID"};
        String[] referencedTableColumns2 = new String[]{"VENDORID"};
        String[] referencedTableColumns3 = new String[]{"USER_ID"};

         // Organisation to AaaOrgContactInfo, then AaaOrgContactInfo to AaaContactInfo on
         // CONTACTINFO_ID; the postal address follows the same two-hop pattern.
         Join join1 =new Join ("AaaOrganization","AaaOrgContactInfo",baseTableColumns,baseTableColumns,1);
        sqImpl.addJoin(join1);
        Join join2 =new Join ("AaaOrganization","AaaOrgPostalAddr",baseTableColumns,baseTableColumns,1);
        sqImpl.addJoin(join2);
        Join join3 =new Join ("AaaOrgContactInfo","AaaContactInfo",referencedTableColumns,referencedTableColumns,1);
        sqImpl.addJoin(join3);
        Join join4 =new Join ("AaaOrgPostalAddr","AaaPostalAddress",referencedTableColumns1,referencedTableColumns1,1);
        sqImpl.addJoin(join4);
        // VendorDefinition is the one join here with type 2 rather than 1, linking ORG_ID to
        // VENDORID.
        Join join5 =new Join ("AaaOrganization","VendorDefinition",baseTableColumns,referencedTableColumns2,2);
        sqImpl.addJoin(join5);
        // Contact person: organisation to AaaOrgContactUser on ORG_ID, then on to AaaUser on
        // USER_ID.
        Join join6 =new Join ("AaaOrganization","AaaOrgContactUser",baseTableColumns,baseTableColumns,1);
        sqImpl.addJoin(join6);
        Join join7 =new Join ("AaaOrgContactUser","AaaUser",referencedTableColumns3,referencedTableColumns3,1);
        sqImpl.addJoin(join7);

        sqImpl.addSelectColumn(new Column("AaaOrganization","ORG_ID"));
        sqImpl.addSelectColumn(new Column("AaaOrganization","NAME","VendorName"));
        sqImpl.addSelectColumn(new Column("VendorDefinition","VENDORID"));
        sqImpl.addSelectColumn(new Column("AaaUser","FIRST_NAME","ContactPerson"));
        sqImpl.addSelectColumn(new Column("AaaContactInfo","EMAILID","Email"));
        sqImpl.addSelectColumn(new Column("AaaContactInfo","LANDLINE","Phone"));
        sqImpl.addSelectColumn(new Column("AaaContactInfo","WEB_URL","WebSite"));
     return sqImpl;
    }

    /**
     * Lists component-vendor rows with component name, vendor organisation name and price and
     * warranty columns, filtered by whichever ids are non-null.
     */
    private SelectQuery getCompVendorSelectQuery(Long vendorID, Integer componentID) throws Exception
    {
        String tableName="ComponentVendor";
        Table tb = new Table(tableName);
        SelectQueryImpl sqImpl =new SelectQueryImpl(tb);
        
        Range range = new Range(1,10);
        sqImpl.setRange(range);
        
        sqImpl.addSelectColumn(new Column(tableName,"COMPONENTVENDORID"));
        sqImpl.addSelectColumn(new Column("ComponentDefinition","COMPONENTNAME","ComponentName"));
        sqImpl.addSelectColumn(new Column("AaaOrganization","NAME","Vendor"));
        sqImpl.addSelectColumn(new Column(tableName,"COMPONENTPRICE","Price"));
        sqImpl.addSelectColumn(new Column(tableName,"WARRANTYPERIODYRS","WarrantyPeriod"));
        sqImpl.addSelectColumn(new Column(tableName,"WARRANTYPERIODMTHS"));
        sqImpl.addSelectColumn(new Column(tableName,"SUPPORT","SupportMode"));

        String[] baseTableColumns = new String[]{"COMPONENTID"};
        // ComponentDefinition is joined on COMPONENTID, with the same array for both sides.
        Join join1 =new Join (tableName,"ComponentDefinition",baseTableColumns,baseTableColumns,1);
        sqImpl.addJoin(join1);

        baseTableColumns = new String[]{"VENDORID"};
        Join join2 =new Join (tableName,"VendorDefinition",baseTableColumns,baseTableColumns,1);
        sqImpl.addJoin(join2);

        String[] baseTableColumns31 = new String[]{"VENDORID"};
        String[] baseTableColumns32 = new String[]{"ORG_ID"};
        // VendorDefinition's VENDORID is matched to AaaOrganization's ORG_ID to reach the vendor's
        // name.
        Join join3 =new Join ("VendorDefinition","AaaOrganization",baseTableColumns31,baseTableColumns32,1);        
        sqImpl.addJoin(join3);
        
        // Both criteria are built even when their value is null, but only those with a non-null
        // value are used below.
        Criteria c1=new Criteria(new Column(tableName,"VENDORID"),vendorID,0);
        Criteria c2=new Criteria(new Column(tableName,"COMPONENTID"),componentID,0);

        Criteria criteria = null;
        // Example: vendorID 7 with componentID null skips the first branch and sets criteria to c1
        // alone; 7 with 3 gives c1 and c2; null with null leaves criteria null.
        if((null!=vendorID) && (null!=componentID))
        {
            criteria = c1.and(c2);
        }
        else if(null!=vendorID)
        {
            criteria = c1;
        }
        else if(null!=componentID)
        {
            criteria = c2;
        }
        // May set null criteria, which leaves the query unfiltered apart from its Range of (1,
        // 10).
        sqImpl.setCriteria(criteria);

        return sqImpl;
    }

    /**
     * Lists holidays by date with a Range of (1, 100).
     */
    private SelectQueryImpl getHolidaysSelectQuery() throws Exception {
        logger.entering("AdminSelectQueryUtil", "getHolidaysCVModel");
        Table tb = new Table("HolidayDefinition");
        SelectQueryImpl sqImpl = new SelectQueryImpl(tb);
        Range range = new Range(1,100);
        sqImpl.setRange(range);
    	SortColumn sc = new SortColumn(new Column("HolidayDefinition","HDDATE"),true);
        sqImpl.addSortColumn(sc);

        sqImpl.addSelectColumn(new Column("HolidayDefinition", "HDDATE", "Date"));
        sqImpl.addSelectColumn(new Column("HolidayDefinition", "DESCRIPTION", "Description"));
        return sqImpl;
    }

    /**
     * Lists departments with the head's first name and the location name, with a Range of (1, 10).
     */
    private SelectQuery getDepartmentSelectQuery() throws Exception {
        logger.entering("AdminSelectQueryUtil", "getDepartmentCVModel");
        Table tb = new Table("DepartmentDefinition");
        SelectQueryImpl sqImpl = new SelectQueryImpl(tb);
        Range range = new Range(1,10);
        sqImpl.setRange(range);
        
        SortColumn sc = new SortColumn(new Column("DepartmentDefinition","DEPTNAME"),true);
        sqImpl.addSortColumn(sc);

        String[] baseTableColumns1 = new String[]{"DEPTHEADID"};
        String[] referencedTableColumns1 = new String[]{"USER_ID"};
        // DEPTHEADID links to AaaUser.USER_ID, so DepartmentHead carries the first name of that
        // user.
        Join join2=new Join("DepartmentDefinition","AaaUser", baseTableColumns1, referencedTableColumns1, 1);

        String[] baseTableColumns2 = new String[]{"LOCATIONID"};
        String[] referencedTableColumns2 = new String[]{"LOCATIONID"};
        Join join3=new Join("DepartmentDefinition","LocationDefinition", baseTableColumns2, referencedTableColumns2, 1);

        sqImpl.addJoin(join2);
        sqImpl.addJoin(join3);
        
        sqImpl.addSelectColumn(new Column("DepartmentDefinition", "DEPTID"));
        sqImpl.addSelectColumn(new Column("DepartmentDefinition", "DEPTHEADID"));
        sqImpl.addSelectColumn(new Column("DepartmentDefinition", "LOCATIONID"));
	sqImpl.addSelectColumn(new Column("DepartmentDefinition", "DEPTNAME","DepartmentName"));
        sqImpl.addSelectColumn(new Column("AaaUser", "FIRST_NAME","DepartmentHead"));
        sqImpl.addSelectColumn(new Column("LocationDefinition", "LOCATIONNAME","Location"));

    	return sqImpl;
    }

	/**
	 * Lists locations, sorted by name, with a Range of (1, 10).
	 */
	private SelectQuery getLocationSelectQuery() throws Exception {
        logger.entering("AdminSelectQueryUtil", "getLocationCVModel");
        Table tb = new Table("LocationDefinition");
        SelectQueryImpl sqImpl = new SelectQueryImpl(tb);
        Range range = new Range(1,10);
        sqImpl.setRange(range);
        
        SortColumn sc = new SortColumn(new Column("LocationDefinition","LOCATIONNAME"),true);
        sqImpl.addSortColumn(sc);
        
        sqImpl.addSelectColumn(new Column("LocationDefinition", "LOCATIONID"));
        sqImpl.addSelectColumn(new Column("LocationDefinition", "LOCATIONNAME","LocationName"));
        sqImpl.addSelectColumn(new Column("LocationDefinition", "LOCATIONDESC","Description"));

    	return sqImpl;
    }

    /**
     * Lists SLAs together with every support plan they are linked to through SLADef_SupportPlan.
     */
    private SelectQuery getSLASelectQuery() throws Exception
    {    	
        logger.entering("AdminSelectQueryUtil", "getSLACVModel");
        Table tb = new Table("SLADefinition");
        SelectQueryImpl sqImpl = new SelectQueryImpl(tb);
        SortColumn sc1 = new SortColumn(new Column("SLADefinition", "ORDERID"), true);
        SortColumn sc2 = new SortColumn(new Column("SupportPlanDefinition", "SUPPORTPLANNAME"), true);
        // The support plan name sort is added before ORDERID, so rows are grouped by plan name and
        // ordered by ORDERID within each plan.
        sqImpl.addSortColumn(sc2);
        sqImpl.addSortColumn(sc1);
        Range range = new Range(1,100);
        sqImpl.setRange(range);        
            
        String[] baseTableColumns11 = new String[]{"SLAID"};
        String[] referencedTableColumns11 = new String[]{"SLAID"};
        // SLADefinition to the link table on SLAID, then the link table to SupportPlanDefinition
        // on SUPPORTPLAN_ID. An SLA linked to two plans appears in two rows.
        Join join11 =new Join ("SLADefinition","SLADef_SupportPlan",baseTableColumns11,referencedTableColumns11,1);
        sqImpl.addJoin(join11);
        
        String[] baseTableColumns12 = new String[]{"SUPPORTPLAN_ID"};
        String[] referencedTableColumns12 = new String[]{"SUPPORTPLAN_ID"};
        Join join12 =new Join ("SLADef_SupportPlan","SupportPlanDefinition",baseTableColumns12,referencedTableColumns12,1);
        sqImpl.addJoin(join12);
       
        sqImpl.addSelectColumn(new Column("SLADefinition", "SLAID"));
        sqImpl.addSelectColumn(new Column("SLADefinition", "ORDERID"));
        sqImpl.addSelectColumn(new Column("SLADefinition", "SLANAME","SLAName"));
        // DUEBYDAYS carries the DueByTime alias; hours and minutes are selected under their own
        // names.
        sqImpl.addSelectColumn(new Column("SLADefinition", "DUEBYDAYS","DueByTime"));
        sqImpl.addSelectColumn(new Column("SLADefinition", "DUEBYHOURS"));
        sqImpl.addSelectColumn(new Column("SLADefinition", "DUEBYMINUTES"));
        sqImpl.addSelectColumn(new Column("SLADefinition", "EXPIRYSTATUS","Status"));
        sqImpl.addSelectColumn(new Column("SLADefinition", "ISDELETED"));
        sqImpl.addSelectColumn(new Column("SupportPlanDefinition", "SUPPORTPLANNAME","SupportPlanName"));
        // Prints the whole query to standard output each time the SLA list is built.
        System.out.println("sqImpl.addSelectColumn in SLA:"+sqImpl);
    	return sqImpl;
    }         
    
      /**
       * SLA listing limited by the caller's criteria, joining only the SLADef_SupportPlan link
       * table that getCVModelSupportPlanSla filters on.
       */
      private SelectQuery getSupportPlanSlaSelectQuery(Criteria crite) throws Exception
    {
        
        logger.entering("AdminSelectQueryUtil", "getSupportPlanSLASelectQuery");
        Table tb = new Table("SLADefinition");
        SelectQueryImpl sqImpl = new SelectQueryImpl(tb);
        Range range = new Range(1,100);
        sqImpl.setRange(range);        
        
        String[] baseTableColumns1 = new String[]{"SLAID"};
        String[] referencedTableColumns1 = new String[]{"SLAID"};
        Join join1 =new Join ("SLADefinition","SLADef_SupportPlan",baseTableColumns1,referencedTableColumns1,1);
        sqImpl.addJoin(join1);   
        // With null criteria no filter is set, so every SLA row with its plan links is listed.
        if(crite!=null)
        {
    	sqImpl.setCriteria(crite);
        }
        sqImpl.addSelectColumn(new Column("SLADefinition", "SLAID"));
        sqImpl.addSelectColumn(new Column("SLADefinition", "SLANAME","SLAName"));
        sqImpl.addSelectColumn(new Column("SLADefinition", "DUEBYDAYS","DueByTime"));
        sqImpl.addSelectColumn(new Column("SLADefinition", "DUEBYHOURS"));
        sqImpl.addSelectColumn(new Column("SLADefinition", "DUEBYMINUTES"));
        sqImpl.addSelectColumn(new Column("SLADefinition", "EXPIRYSTATUS","Status"));
        sqImpl.addSelectColumn(new Column("SLADefinition", "ISDELETED"));
        
        logger.log(Level.INFO,"Inside Gettint selectQuery for sla supportPlan"+sqImpl);
    	return sqImpl;
    } 
    
    /**
     * Lists rules ordered by RULEID with a Range of (1, 100).
     */
    private SelectQuery getRuleSelectQuery() throws Exception
    {
    	logger.entering("AdminSelectQueryUtil", "getRuleSelectQuery");
        
        Table tb = new Table("RuleDefinition");
        SelectQueryImpl sqImpl = new SelectQueryImpl(tb);
        
        SortColumn sc = new SortColumn(new Column("RuleDefinition", "RULEID"), true);
        sqImpl.addSortColumn(sc);
        
        Range range = new Range(1,100);
        sqImpl.setRange(range);
        
        sqImpl.addSelectColumn(new Column("RuleDefinition", "RULEID", "RuleID"));
        sqImpl.addSelectColumn(new Column("RuleDefinition", "RULENAME", "RuleName"));
        sqImpl.addSelectColumn(new Column("RuleDefinition", "COMMENTS", "RuleDesc"));
        
    	return sqImpl;
    }

    /**
     * Lists SWorkOrder rows with their state, requester, owner, status, queue and product.
     */
    private SelectQuery getSRequestSelectQuery() throws Exception
    {
    	logger.entering("AdminSelectQueryUtil", "getSRequestSelectQuery");
        
		Table tb = new Table("SWorkOrder");
		SelectQueryImpl sqImpl = new SelectQueryImpl(tb);
        
        String[] baseTableColumns1 = new String[]{"WORKORDERID"};
        String[] referencedTableColumns1 = new String[]{"WORKORDERID"};
        // SWorkOrderStates is joined with type 2 while the lookups that hang off it (owner,
        // status, queue) use type 1.
        Join join1 =new Join ("SWorkOrder","SWorkOrderStates",baseTableColumns1,referencedTableColumns1, 2);
        sqImpl.addJoin(join1);

         String[] baseTableColumns2= new String[]{"WORKORDERID"};
        String[] referencedTableColumns2 = new String[]{"WORKORDERID"};
        Join join2 =new Join ("SWorkOrder","SWorkOrder_Fields",baseTableColumns2,referencedTableColumns2, 1);
        sqImpl.addJoin(join2);

           String[] baseTableColumns3= new String[]{"REQUESTERID"};
        String[] referencedTableColumns3 = new String[]{"USER_ID"};
        // AaaUser is reached twice, so each join aliases it: SWR for the requester here and SWO
        // for the owner below. The select columns use these aliases to tell the two users apart.
        Join join3 =new Join ("SWorkOrder","AaaUser",baseTableColumns3,referencedTableColumns3,"SWorkOrder","SWR" ,2);
        sqImpl.addJoin(join3);

        String[] baseTableColumns4= new String[]{"OWNERID"};
        String[] referencedTableColumns4 = new String[]{"USER_ID"};
        Join join4 =new Join ("SWorkOrderStates","AaaUser",baseTableColumns4,referencedTableColumns4,"SWorkOrderStates","SWO" ,1);
        sqImpl.addJoin(join4);

String[] baseTableColumns5= new String[]{"STATUSID"};
        String[] referencedTableColumns5 = new String[]{"STATUSID"};
        Join join5 =new Join ("SWorkOrderStates","StatusDefinition",baseTableColumns5,referencedTableColumns5, 1);
        sqImpl.addJoin(join5);

String[] baseTableColumns6= new String[]{"QUEUEID"};
        String[] referencedTableColumns6 = new String[]{"QUEUEID"};
        Join join6 =new Join ("SWorkOrderStates","QueueDefinition",baseTableColumns6,referencedTableColumns6, 1);
        sqImpl.addJoin(join6);

String[] baseTableColumns7= new String[]{"WORKORDERID"};
        String[] referencedTableColumns7 = new String[]{"WORKORDERID"};
        // SWorkOrder_Product links the request to ComponentDefinition through PRODUCT_ID and
        // COMPONENTID, so a request with several products gives several rows.
        Join join7 =new Join ("SWorkOrder","SWorkOrder_Product",baseTableColumns7,referencedTableColumns7, 1);
        sqImpl.addJoin(join7);

String[] baseTableColumns8= new String[]{"PRODUCT_ID"};
        String[] referencedTableColumns8 = new String[]{"COMPONENTID"};
        Join join8 =new Join ("SWorkOrder_Product","ComponentDefinition",baseTableColumns8,referencedTableColumns8, 1);
        sqImpl.addJoin(join8);

        
        Range range = new Range(1,100);
        sqImpl.setRange(range);
        
        // WORKORDERID is selected from the base table and from three joined tables, each under its
        // own table name, alongside the aliased columns.
        sqImpl.addSelectColumn(new Column("SWorkOrder", "WORKORDERID", "SRequestID"));
        sqImpl.addSelectColumn(new Column("SWorkOrder", "TITLE", "Title"));
        sqImpl.addSelectColumn(new Column("SWorkOrderStates", "WORKORDERID"));
        sqImpl.addSelectColumn(new Column("SWorkOrder_Fields", "WORKORDERID"));
        sqImpl.addSelectColumn(new Column("SWR", "USER_ID"));
        sqImpl.addSelectColumn(new Column("SWR", "FIRST_NAME", "Requester"));
        sqImpl.addSelectColumn(new Column("SWO", "USER_ID"));
        sqImpl.addSelectColumn(new Column("SWO", "FIRST_NAME", "Technician"));
        sqImpl.addSelectColumn(new Column("SWorkOrder", "CREATEDTIME", "CreatedTime"));
        sqImpl.addSelectColumn(new Column("QueueDefinition", "QUEUEID"));
        sqImpl.addSelectColumn(new Column("QueueDefinition", "QUEUENAME","Queue"));
        sqImpl.addSelectColumn(new Column("StatusDefinition", "STATUSID"));
        sqImpl.addSelectColumn(new Column("StatusDefinition", "STATUSNAME", "Status"));
        sqImpl.addSelectColumn(new Column("ComponentDefinition", "COMPONENTNAME","Product"));
        sqImpl.addSelectColumn(new Column("SWorkOrder_Product", "WORKORDERID"));
        
    	return sqImpl;
    }
    
	//Survey table select query 
	private SelectQuery getSurveySelectQuery() throws Exception
    {
    	logger.entering("AdminSelectQueryUtil", "getSurveySelectQuery");
        
		Table tb = new Table("WorkOrder");
		SelectQueryImpl sqImpl = new SelectQueryImpl(tb);
        
        String[] baseTableColumns1 = new String[]{"WORKORDERID"};
        String[] referencedTableColumns1 = new String[]{"WORKORDERID"};
        Join join1 =new Join ("WorkOrder","WorkOrderStates",baseTableColumns1,referencedTableColumns1, 1);

        String[] baseTableColumns11 = new String[]{"WORKORDERID"};
        String[] referencedTableColumns11 = new String[]{"WORKORDERID"};
        // This join reuses the arrays of the first join; both sets hold WORKORDERID, so it links
        // SurveyPerRequest on WORKORDERID.
        Join join11 =new Join ("WorkOrder","SurveyPerRequest",baseTableColumns1,referencedTableColumns1, 2);
        
        String[] baseTableColumns2= new String[]{"SURVEYID"};
        String[] referencedTableColumns2 = new String[]{"SURVEYID"};
        // SurveyPerRequest and SurveyPerRequestExt are both joined with type 2, which sets which
        // work orders enter the survey list.
        Join join2 =new Join ("SurveyPerRequest","SurveyPerRequestExt",baseTableColumns2,referencedTableColumns2, 2);

           String[] baseTableColumns3= new String[]{"REQUESTERID"};
        String[] referencedTableColumns3 = new String[]{"USER_ID"};
        // AaaUser is joined twice under the aliases WR (requester) and WO (owner of the state
        // row), and the select columns refer to those aliases.
        Join join3 =new Join ("WorkOrder","AaaUser",baseTableColumns3,referencedTableColumns3,"WorkOrder","WR" ,2);

        String[] baseTableColumns4= new String[]{"OWNERID"};
        String[] referencedTableColumns4 = new String[]{"USER_ID"};
        Join join4 =new Join ("WorkOrderStates","AaaUser",baseTableColumns4,referencedTableColumns4,"WorkOrderStates","WO" ,1);

      
        sqImpl.addJoin(join1);
		sqImpl.addJoin(join11);
        sqImpl.addJoin(join2);
        sqImpl.addJoin(join3);
        sqImpl.addJoin(join4);
        
        Range range = new Range(1,100);
        sqImpl.setRange(range);
        
		sqImpl.addSelectColumn(new Column("WorkOrder", "WORKORDERID", "RequestID"));
        sqImpl.addSelectColumn(new Column("WorkOrder", "TITLE", "Title"));		
	    sqImpl.addSelectColumn(new Column("WR", "USER_ID"));
        sqImpl.addSelectColumn(new Column("WR", "FIRST_NAME", "Requester"));
		sqImpl.addSelectColumn(new Column("WorkOrder", "CREATEDTIME", "CreatedTime"));
		sqImpl.addSelectColumn(new Column("WO", "USER_ID"));
        sqImpl.addSelectColumn(new Column("WO", "FIRST_NAME", "Technician"));
		sqImpl.addSelectColumn(new Column("WorkOrder", "COMPLETEDTIME", "CompletedTime"));		
		sqImpl.addSelectColumn(new Column("SurveyPerRequest", "SURVEYID"));
		sqImpl.addSelectColumn(new Column("SurveyPerRequestExt", "SURVEYID", "SurveyID"));
		sqImpl.addSelectColumn(new Column("SurveyPerRequestExt", "OVERALLRATING", "Rating"));
		sqImpl.addSelectColumn(new Column("SurveyPerRequestExt", "COMMENTS", "Comments"));
        
    	return sqImpl;
    }

	// Technician List query
    public SelectQuery getTechSelectQuery() throws Exception {

    	Table tb = new Table("AaaUser");
    	SelectQueryImpl sqImpl =new SelectQueryImpl(tb);
	
    	Range range = new Range(1,100);
    	sqImpl.setRange(range);
    	SortColumn sc = new SortColumn(new Column("AaaUser","FIRST_NAME"),true);
        sqImpl.addSortColumn(sc);
	
		String[] baseTableColumns1 = new String[]{"USER_ID"};
        String[] referencedTableColumns1 = new String[]{"USERID"};
        Join join1 = new Join("AaaUser","UserDepartment", baseTableColumns1, referencedTableColumns1, 1);

        String[] baseTableColumns2 = new String[]{"USER_ID"};
        String[] referencedTableColumns2 = new String[]{"CONTACTINFO_ID"};
        // baseTableColumns2 is used as both the base and the referenced columns, so
        // AaaUserContactInfo is joined on USER_ID on both sides.
        Join join2 = new Join("AaaUser","AaaUserContactInfo", baseTableColumns2, baseTableColumns2, 1);

		String[] baseTableColumns3 = new String[]{"CONTACTINFO_ID"};
        String[] referencedTableColumns3 = new String[]{"CONTACTINFO_ID"};
        Join join3 = new Join("AaaUserContactInfo","AaaContactInfo", baseTableColumns3, referencedTableColumns3, 1);

		String[] baseTableColumns4 = new String[]{"DEPTID"};
        String[] referencedTableColumns4 = new String[]{"DEPTID"};
        Join join4 = new Join("UserDepartment","DepartmentDefinition", baseTableColumns4, referencedTableColumns4, 1);

       	String baseEntityName = "AaaUser";
		String referencedEntityName = "SDUser";
		String baseTableColumn = "USER_ID";
    	String referencedTableColumn = "USERID";
		// The SDUser and HelpDeskCrew joins take type 2 here, while getUserSelectQuery joins
		// HelpDeskCrew with type 1 and requires its TECHNICIANID to be null.
		Join join5 = new Join(baseEntityName, referencedEntityName, new String[] {baseTableColumn},
                          						new String[] {referencedTableColumn},2);	

		String baseTableColumn1 = "USERID";
    	String referencedTableColumn1 = "TECHNICIANID";
		Join join6 = new Join("SDUser","HelpDeskCrew", new String[] {baseTableColumn1},
                          						new String[] {referencedTableColumn1},2);	

		String baseTableColumn2 = "USER_ID";
    	String referencedTableColumn2 = "USER_ID";
		Join join7 = new Join("AaaUser","AaaLogin", new String[] {baseTableColumn2},
                          						new String[] {referencedTableColumn2},1);	
		
		String baseTableColumn3 = "USERID";
    	String referencedTableColumn3 = "TECHNICIANID";
		// Technician_Fields is joined but none of its columns are selected in this builder.
		Join join8 = new Join("SDUser","Technician_Fields", new String[] {baseTableColumn3},
                          						new String[] {referencedTableColumn3},1);	                          						

        sqImpl.addJoin(join1);
		sqImpl.addJoin(join2);
        sqImpl.addJoin(join3);
		sqImpl.addJoin(join4);
		sqImpl.addJoin(join5);
		sqImpl.addJoin(join6);
		sqImpl.addJoin(join7);
		sqImpl.addJoin(join8);
		
    	sqImpl.addSelectColumn(new Column("AaaUser","USER_ID", "USER_ID"));
	    sqImpl.addSelectColumn(new Column("AaaUser","FIRST_NAME","FullName"));
    	sqImpl.addSelectColumn(new Column("AaaLogin", "NAME", "LoginName"));
        sqImpl.addSelectColumn(new Column("AaaContactInfo","EMAILID","Email"));
		sqImpl.addSelectColumn(new Column("DepartmentDefinition","DEPTNAME","Department"));
        sqImpl.addSelectColumn(new Column("AaaContactInfo","LANDLINE","Phone"));
		
        // The only filter is SDUser.STATUS paired with ACTIVE; the caller cannot add criteria
        // through this builder.
        Criteria crit2 = new Criteria(new Column("SDUser", "STATUS"), "ACTIVE",0);	
        sqImpl.setCriteria(crit2);
    	return sqImpl;
    }

    /**
     * Lists ACTIVE users who are neither account managers nor technicians, with contact,
     * department, login and customer details, optionally narrowed by searchCriteria. The join
     * types of the customer tables depend on what the search criteria mentions.
     */
    public SelectQuery getUserSelectQuery(Criteria searchCriteria) throws Exception {

    	Table tb = new Table("AaaUser");
    	SelectQueryImpl sqImpl =new SelectQueryImpl(tb);
	
    	// Range (1, 500), the widest user window in this class.
    	Range range = new Range(1,500);
    	sqImpl.setRange(range);
    	SortColumn sc = new SortColumn(new Column("AaaUser","FIRST_NAME"),true);
        sqImpl.addSortColumn(sc);
	
		String[] baseTableColumns1 = new String[]{"USER_ID"};
        String[] referencedTableColumns1 = new String[]{"USERID"};
        Join join1 = new Join("AaaUser","UserDepartment", baseTableColumns1, referencedTableColumns1, 1);

        String[] baseTableColumns2 = new String[]{"USER_ID"};
        String[] referencedTableColumns2 = new String[]{"CONTACTINFO_ID"};
        // Same pattern as the technician query: AaaUserContactInfo is joined on USER_ID on both
        // sides.
        Join join2 = new Join("AaaUser","AaaUserContactInfo", baseTableColumns2, baseTableColumns2, 1);

		String[] baseTableColumns3 = new String[]{"CONTACTINFO_ID"};
        String[] referencedTableColumns3 = new String[]{"CONTACTINFO_ID"};
        Join join4 = new Join("AaaUserContactInfo","AaaContactInfo", baseTableColumns3, referencedTableColumns3, 1);

		String[] baseTableColumns4 = new String[]{"DEPTID"};
        String[] referencedTableColumns4 = new String[]{"DEPTID"};
        Join join5 = new Join("UserDepartment","DepartmentDefinition", baseTableColumns4, referencedTableColumns4, 1);

       	String baseEntityName = "AaaUser";
		String referencedEntityName = "SDUser";
		String baseTableColumn = "USER_ID";
    	String referencedTableColumn = "USERID";
		Join join6 = new Join(baseEntityName, referencedEntityName, new String[] {baseTableColumn},
                          						new String[] {referencedTableColumn},2);	

		String baseTableColumn1 = "USERID";
    	String referencedTableColumn1 = "TECHNICIANID";
		// HelpDeskCrew is joined with type 1 so that its TECHNICIANID can be tested against null
		// in the criteria below.
		Join join7 = new Join("SDUser","HelpDeskCrew", new String[] {baseTableColumn1},
                          						new String[] {referencedTableColumn1},1);	

		String baseTableColumn2 = "USERID";
    	String referencedTableColumn2 = "USERID";
		// Requester_Fields is joined so that the UDF_CHAR columns named in getUserSearchCriteria
		// resolve in this query.
		Join join8 = new Join("SDUser","Requester_Fields", new String[] {baseTableColumn2},
                          						new String[] {referencedTableColumn2},1);
		
		String baseTableColumn3 = "USER_ID";
    	String referencedTableColumn3 = "USER_ID";
		Join join9 = new Join("AaaUser","AaaLogin", new String[] {baseTableColumn3},
                          						new String[] {referencedTableColumn3},1);	
                          						
        sqImpl.addJoin(join1);
		sqImpl.addJoin(join2);
		sqImpl.addJoin(join4);
		sqImpl.addJoin(join5);
        sqImpl.addJoin(join6);
		sqImpl.addJoin(join7);
		sqImpl.addJoin(join8);
		sqImpl.addJoin(join9);
		// Customer
		String baseTableColumn4 = "USERID";
		String referencedTableColumn4 = "REQUESTER_ID";
		Join join10 = null;
		// Stays false for null criteria; set true only when the criteria's string form contains
		// the table name Customer_Requester.
		boolean toJoin = false;
		
		System.out.println("The criteria come into qurey"+searchCriteria);
		// The join type of the customer tables depends on whether the search refers to Customer_Requester
		if(searchCriteria!=null)
		{
		// The check is textual: any criteria whose toString mentions Customer_Requester switches
		// both customer joins, as produced by the CustomerPreview branch of getUserSearchCriteria.
		String testCrit = searchCriteria.toString();
		System.out.println("the criteriaString is"+testCrit);

		if(testCrit.contains("Customer_Requester"))
		toJoin=true;
		}

		// Example: "CustomerPreview&&42" criteria gives toJoin true, so both Customer_Requester
		// and Customer are joined with type 2; a keyword search leaves both at type 1.
		if(toJoin)
		{
			join10 = new Join("SDUser","Customer_Requester", new String[] {baseTableColumn4},
                          						new String[] {referencedTableColumn4}, 2);
		}
		else
		{
			join10 = new Join("SDUser","Customer_Requester", new String[] {baseTableColumn4},
                          						new String[] {referencedTableColumn4}, 1);
		}
		
		sqImpl.addJoin(join10);
		String baseTableColumn5 = "CUSTOMER_ID";
		String referencedTableColumn5 = "CUSTOMER_ID";
		Join join11 = null;
		// The second customer hop follows the same toJoin decision, so the pair of customer joins
		// always shares one join type.
		if(toJoin)
		{
			join11 = new Join("Customer_Requester","Customer", new String[] {baseTableColumn5},
                          						new String[] {referencedTableColumn5}, 2);
		}
		else
		{
			join11 = new Join("Customer_Requester","Customer", new String[] {baseTableColumn5},
                          						new String[] {referencedTableColumn5}, 1);
		}
		sqImpl.addJoin(join11);

		String baseTableColumn6 = "CUSTOMER_ID";
		String referencedTableColumn6 = "ORG_ID";
		// Customer's CUSTOMER_ID is matched with AaaOrganization's ORG_ID, which supplies the
		// CustomerName column.
		Join join12 = new Join("Customer","AaaOrganization", new String[] {baseTableColumn6},
                          						new String[] {referencedTableColumn6}, 1);
		sqImpl.addJoin(join12);

		String baseTableColumn7 = "USERID";
		String referencedTableColumn7 = "ACCMANAGERID";
		// Account_Manager is joined with type 1 so that its ACCMANAGERID can be tested against
		// null below.
		Join join13 = new Join("SDUser","Account_Manager", new String[] {baseTableColumn7},
                          						new String[] {referencedTableColumn7},1);
		sqImpl.addJoin(join13);
		
    	sqImpl.addSelectColumn(new Column("AaaUser","USER_ID", "USER_ID"));
		sqImpl.addSelectColumn(new Column("SDUser","USERID"));
	    sqImpl.addSelectColumn(new Column("AaaUser","FIRST_NAME","FullName"));
    	sqImpl.addSelectColumn(new Column("AaaLogin", "NAME", "LoginName"));
        sqImpl.addSelectColumn(new Column("AaaContactInfo","EMAILID","Email"));
        sqImpl.addSelectColumn(new Column("AaaContactInfo","LANDLINE","Phone"));
        sqImpl.addSelectColumn(new Column("AaaContactInfo","MOBILE","Mobile"));
		sqImpl.addSelectColumn(new Column("SDUser","JOBTITLE","JobTitle"));
		sqImpl.addSelectColumn(new Column("AaaOrganization","NAME","CustomerName"));
        
		// Three fixed conditions are ANDed: Account_Manager.ACCMANAGERID against null,
		// HelpDeskCrew.TECHNICIANID against null, and SDUser.STATUS against ACTIVE.
		Criteria crit1 = new Criteria(new Column("Account_Manager", "ACCMANAGERID"), null,0);
		Criteria crit2 = new Criteria(new Column("HelpDeskCrew", "TECHNICIANID"), null,0);
		Criteria crit3 = new Criteria(new Column("SDUser", "STATUS"), "ACTIVE",0);	
        Criteria crit4 = crit1.and(crit2);
		Criteria criteria = crit4.and(crit3);
		// A caller's criteria is ANDed on, never ORed, so the built-in conditions always apply.
		if(searchCriteria!=null)
		{
	        criteria = criteria.and(searchCriteria);
		}
        
        sqImpl.setCriteria(criteria);
        
    	return sqImpl;
    }

	/**
	 * Lists users whose SDUser.STATUS is UNAPPROVE, with name and email, with a Range of (1, 200).
	 */
	private SelectQuery getUnApprovedUsersQuery() throws Exception{
		Table tb = new Table("AaaUser");
    	SelectQueryImpl sqImpl =new SelectQueryImpl(tb);

    	Range range = new Range(1,200);
    	sqImpl.setRange(range);
    	SortColumn sc = new SortColumn(new Column("AaaUser","FIRST_NAME"),true);
        sqImpl.addSortColumn(sc);
		
        String[] baseTableColumns2 = new String[]{"USER_ID"};
        String[] referencedTableColumns2 = new String[]{"CONTACTINFO_ID"};
        // AaaUserContactInfo is joined on USER_ID on both sides, as in the other user builders.
        Join join2 = new Join("AaaUser","AaaUserContactInfo", baseTableColumns2, baseTableColumns2, 1);

		String[] baseTableColumns3 = new String[]{"CONTACTINFO_ID"};
        String[] referencedTableColumns3 = new String[]{"CONTACTINFO_ID"};
        Join join4 = new Join("AaaUserContactInfo","AaaContactInfo", baseTableColumns3, referencedTableColumns3, 1);

		      
       	String baseEntityName = "AaaUser";
		String referencedEntityName = "SDUser";
		String baseTableColumn = "USER_ID";
    	String referencedTableColumn = "USERID";
		Join join5 = new Join(baseEntityName, referencedEntityName, new String[] {baseTableColumn},
                          						new String[] {referencedTableColumn},2);
				                          						
		sqImpl.addJoin(join2);
        sqImpl.addJoin(join4);
        sqImpl.addJoin(join5);
      

    	sqImpl.addSelectColumn(new Column("AaaUser","USER_ID", "USER_ID"));
		sqImpl.addSelectColumn(new Column("SDUser","USERID"));
	    sqImpl.addSelectColumn(new Column("AaaUser","FIRST_NAME","FullName"));
    	sqImpl.addSelectColumn(new Column("AaaContactInfo","EMAILID", "Email"));
               
		Criteria criteria = new Criteria(new Column("SDUser", "STATUS"), "UNAPPROVE",0);	
		
        sqImpl.setCriteria(criteria);
        
    	return sqImpl;
    }
    /**
     * Lists roles of one service that have no AaaRoleToCategory entry, sorted by name.
     */
    private SelectQuery getRoleSelectQuery() throws Exception
    {
    	Table tb = new Table("AaaRole");
    	SelectQueryImpl sqImpl =new SelectQueryImpl(tb);

    	Range range = new Range(1,50);
    	sqImpl.setRange(range);
		
		String[] baseTableColumns1 = new String[]{"ROLE_ID"};
		String[] referencedTableColumns1 = new String[]{"ROLE_ID"};
		Join join1 = new Join("AaaRole","AaaRoleToCategory", baseTableColumns1, referencedTableColumns1, 1);
		sqImpl.addJoin(join1);

    	SortColumn sc = new SortColumn(new Column("AaaRole","NAME"),true);
        sqImpl.addSortColumn(sc);    

		sqImpl.addSelectColumn(new Column("AaaRole","ROLE_ID"));
		sqImpl.addSelectColumn(new Column("AaaRole","NAME", "Name"));
		sqImpl.addSelectColumn(new Column("AaaRole","DESCRIPTION", "Description"));

		// Building this query makes a database lookup: DBUtilities fetches the SERVICE_ID of the
		// AaaService row whose NAME matches this literal, and the result is cast to Long.
		Criteria crit1 = new Criteria(new Column("AaaService", "NAME"), "AdventNetSupportCenter",0);	
        Long serviceID =(Long) DBUtilities.getInstance().getResultObject("AaaService",crit1, "SERVICE_ID");

		// If the lookup finds nothing, serviceID is null and is still used as the comparison
		// value.
		Criteria crit2 = new Criteria(new Column("AaaRole", "SERVICE_ID"), serviceID,0);	
		// AaaRoleToCategory is joined with type 1 so that its ROLE_ID can be compared against null
		// here.
		Criteria crit3 = new Criteria(new Column("AaaRoleToCategory", "ROLE_ID"), null,0);	
        crit2 = crit2.and(crit3);
        sqImpl.setCriteria(crit2);
    	return sqImpl;
    }      
   	/**
   	 * Lists notification definitions of one module with their type names, sorted by type name.
   	 */
   	private SelectQuery getNotificationSelectQuery(String moduleName) throws Exception
   	{

        Table tb = new Table("NotifyDefinition");

        SelectQueryImpl sqImpl = new SelectQueryImpl(tb);        
        
		SortColumn sc = new SortColumn(new Column("NotifyTypeDef","NOTIFYTYPENAME"),true);
        sqImpl.addSortColumn(sc);

        Range range = new Range(1,100);
        sqImpl.setRange(range);


        String[] baseTableColumns1 = new String[]{"NOTIFYTYPEID"};
        String[] referencedTableColumns1 = new String[]{"NOTIFYTYPEID"};
        // NotifyDefinition to NotifyTypeDef on NOTIFYTYPEID, which supplies the NotificationName
        // column and the sort key.
        Join join_sla1_pri1 = new Join ("NotifyDefinition","NotifyTypeDef",baseTableColumns1,referencedTableColumns1,1);       
        
        sqImpl.addJoin (join_sla1_pri1);        
		// The module criteria is set unconditionally; a null moduleName becomes a comparison
		// against null.
		Criteria criteria = new Criteria(new Column("NotifyDefinition","MODULE"), moduleName, 0);
        sqImpl.setCriteria(criteria);

        sqImpl.addSelectColumn(new Column("NotifyTypeDef","NOTIFYTYPEID"));
        sqImpl.addSelectColumn(new Column("NotifyDefinition","NOTIFYID"));
        sqImpl.addSelectColumn(new Column("NotifyTypeDef","NOTIFYTYPENAME","NotificationName"));
        sqImpl.addSelectColumn(new Column("NotifyDefinition","DESCRIPTION","Description"));
        sqImpl.addSelectColumn(new Column("NotifyDefinition","STATUS","Status"));
        
        return sqImpl;
    }
   	/**
	* Helper method to set the range for a <code>SelectQuery</code>
	*/
	private void setRange(SelectQuery sqImpl) {
		// The only caller is getDomainSelectQuery; every other builder constructs its own Range
		// inline.
		Range range=new Range(1,25);
		sqImpl.setRange(range);
	}
	/**
	 * Variant of getUserSelectQuery with a Range of (1, 25): the customer joins are always type 1
	 * and the SDUser.USERID and JobTitle columns are not selected. The built-in status and null
	 * checks are the same.
	 */
	public SelectQuery getAllUserSelectQuery(Criteria searchCriteria) throws Exception {

		Table tb = new Table("AaaUser");
		SelectQueryImpl sqImpl =new SelectQueryImpl(tb);

		Range range = new Range(1,25);
		sqImpl.setRange(range);
		SortColumn sc = new SortColumn(new Column("AaaUser","FIRST_NAME"),true);
		sqImpl.addSortColumn(sc);
	
		String[] baseTableColumns1 = new String[]{"USER_ID"};
		String[] referencedTableColumns1 = new String[]{"USERID"};
		Join join1 = new Join("AaaUser","UserDepartment", baseTableColumns1, referencedTableColumns1, 1);

		String[] baseTableColumns2 = new String[]{"USER_ID"};
		String[] referencedTableColumns2 = new String[]{"USER_ID"};
		// baseTableColumns2 holds USER_ID and serves both sides of this join.
		Join join2 = new Join("AaaUser","AaaUserContactInfo", baseTableColumns2, baseTableColumns2, 1);

		String[] baseTableColumns3 = new String[]{"CONTACTINFO_ID"};
		String[] referencedTableColumns3 = new String[]{"CONTACTINFO_ID"};
		Join join4 = new Join("AaaUserContactInfo","AaaContactInfo", baseTableColumns3, referencedTableColumns3, 1);

		String[] baseTableColumns4 = new String[]{"DEPTID"};
		String[] referencedTableColumns4 = new String[]{"DEPTID"};
		Join join5 = new Join("UserDepartment","DepartmentDefinition", baseTableColumns4, referencedTableColumns4, 1);

       	String baseEntityName = "AaaUser";
		String referencedEntityName = "SDUser";
		String baseTableColumn = "USER_ID";
    	String referencedTableColumn = "USERID";
		Join join6 = new Join(baseEntityName, referencedEntityName, new String[] {baseTableColumn},
                          						new String[] {referencedTableColumn},2);	

		String baseTableColumn1 = "USERID";
    	String referencedTableColumn1 = "TECHNICIANID";
		Join join7 = new Join("SDUser","HelpDeskCrew", new String[] {baseTableColumn1},
                          						new String[] {referencedTableColumn1},1);	

		String baseTableColumn2 = "USERID";
    	String referencedTableColumn2 = "USERID";
		Join join8 = new Join("SDUser","Requester_Fields", new String[] {baseTableColumn2},
                          						new String[] {referencedTableColumn2},1);
		
		String baseTableColumn3 = "USER_ID";
    	String referencedTableColumn3 = "USER_ID";
		Join join9 = new Join("AaaUser","AaaLogin", new String[] {baseTableColumn3},
                          						new String[] {referencedTableColumn3},1);	
                          						
        sqImpl.addJoin(join1);
		sqImpl.addJoin(join2);
		sqImpl.addJoin(join4);
		sqImpl.addJoin(join5);
        sqImpl.addJoin(join6);
		sqImpl.addJoin(join7);
		sqImpl.addJoin(join8);
		sqImpl.addJoin(join9);
		// Customer
		String baseTableColumn4 = "USERID";
		String referencedTableColumn4 = "REQUESTER_ID";
		Join join10 = null;
		// Unlike getUserSelectQuery there is no toJoin check here, so criteria on
		// Customer_Requester does not change the join type.
		join10 = new Join("SDUser","Customer_Requester", new String[] {baseTableColumn4},
					  new String[] {referencedTableColumn4}, 1);
		
		sqImpl.addJoin(join10);
		String baseTableColumn5 = "CUSTOMER_ID";
		String referencedTableColumn5 = "CUSTOMER_ID";
		Join join11 = null;
		join11 = new Join("Customer_Requester","Customer", new String[] {baseTableColumn5},
					  new String[] {referencedTableColumn5}, 1);
		sqImpl.addJoin(join11);

		String baseTableColumn6 = "CUSTOMER_ID";
		String referencedTableColumn6 = "ORG_ID";
		Join join12 = new Join("Customer","AaaOrganization", new String[] {baseTableColumn6},
					  new String[] {referencedTableColumn6}, 1);
		sqImpl.addJoin(join12);

		String baseTableColumn7 = "USERID";
		String referencedTableColumn7 = "ACCMANAGERID";
		Join join13 = new Join("SDUser","Account_Manager", new String[] {baseTableColumn7},
						new String[] {referencedTableColumn7},1);
		sqImpl.addJoin(join13);
		
		sqImpl.addSelectColumn(new Column("AaaUser","USER_ID", "USER_ID"));
		sqImpl.addSelectColumn(new Column("AaaUser","FIRST_NAME","FullName"));
		sqImpl.addSelectColumn(new Column("AaaLogin", "NAME", "LoginName"));
		sqImpl.addSelectColumn(new Column("AaaContactInfo","EMAILID","Email"));
		sqImpl.addSelectColumn(new Column("AaaContactInfo","LANDLINE","Phone"));
		sqImpl.addSelectColumn(new Column("AaaContactInfo","MOBILE","Mobile"));
		sqImpl.addSelectColumn(new Column("AaaOrganization","NAME","CustomerName"));
		
		// Same three built-in conditions as getUserSelectQuery; a caller's criteria is ANDed on.
		Criteria crit1 = new Criteria(new Column("Account_Manager", "ACCMANAGERID"), null,0);
		Criteria crit2 = new Criteria(new Column("HelpDeskCrew", "TECHNICIANID"), null,0);
		Criteria crit3 = new Criteria(new Column("SDUser", "STATUS"), "ACTIVE",0);	
		Criteria crit4 = crit1.and(crit2);
		Criteria criteria = crit4.and(crit3);
		if(searchCriteria!=null)
		{
		    criteria = criteria.and(searchCriteria);
		}
		
		sqImpl.setCriteria(criteria);
		
		return sqImpl;
	}
   
    /**
     * Lists queue definitions sorted by name with a Range of (1, 50).
     */
    private SelectQuery getQueueSelectQuery() throws Exception
    {

    	String tableName="QueueDefinition";
    	Table tb = new Table(tableName);
    	SelectQueryImpl sqImpl =new SelectQueryImpl(tb);


    	Range range = new Range(1,50);
    	sqImpl.setRange(range);
		SortColumn sc = new SortColumn(new Column("QueueDefinition","QUEUENAME"),true);
        sqImpl.addSortColumn(sc);
        sqImpl.addSelectColumn(new Column(tableName,"QUEUEID"));
        sqImpl.addSelectColumn(new Column(tableName,"QUEUENAME"));
        sqImpl.addSelectColumn(new Column(tableName,"QUEUEDESCRIPTION"));
        
    	return sqImpl;
    }
    
    /**
     * Builds user search criteria for getUserSelectQuery. A string containing CustomerPreview
     * followed by && and an id returns only a CUSTOMER_ID criterion; anything else becomes a
     * keyword match across user, contact, department, requester and organisation columns.
     */
    public Criteria getUserSearchCriteria(String searchStr) throws Exception {
    	  Criteria criteria=null;
		  if(searchStr != null)
		  {
		  if(searchStr.contains("CustomerPreview"))
		  {
		  // Example: for "CustomerPreview&&42", indexOf finds && at 15 and the substring from 17
		  // is "42".
		  int identify = searchStr.indexOf("&&");
		  if(identify != -1)
		  {
			String IDvalue = searchStr.substring(identify+2);
			// An empty id, as in "CustomerPreview&&", skips this branch and falls through to a
			// keyword search on the whole string.
			if(IDvalue != null && !IDvalue.equals(""))
			{
			// new Long throws NumberFormatException when the text after && is not a number, for
			// example "42x".
			criteria=new Criteria(new Column("Customer_Requester","CUSTOMER_ID"),new Long(IDvalue) ,0);
			// This early return skips the account-manager and technician null checks;
			// getUserSelectQuery applies the same checks anyway.
			return criteria;
			} 
			}
		  }
		  }
		  // Each column is matched against the search string wrapped in asterisks, so "smith"
		  // becomes "*smith*".
		  String keyword="*" +searchStr+"*";
		  
          Criteria c1=new Criteria(new Column("AaaUser","FIRST_NAME"),keyword,2, false);
        Criteria c2=new Criteria(new Column("DepartmentDefinition","DEPTNAME"),keyword,2, false);
        Criteria c3=new Criteria(new Column("AaaContactInfo","EMAILID"),keyword,2, false);
	Criteria c4=new Criteria(new Column("AaaContactInfo","LANDLINE"),keyword,2, false);
	Criteria c5=new Criteria(new Column("AaaContactInfo","MOBILE"),keyword,2, false);
	Criteria c6=new Criteria(new Column("SDUser","JOBTITLE"),keyword,2, false);
	Criteria c7=new Criteria(new Column("SDUser","EMPLOYEEID"),keyword,2, false);
	// The twelve Requester_Fields columns use the three-argument Criteria constructor, while the
	// other columns pass an extra false flag.
	Criteria c8=new Criteria(new Column("Requester_Fields","UDF_CHAR1"),keyword,2);
	Criteria c9=new Criteria(new Column("Requester_Fields","UDF_CHAR2"),keyword,2);
	Criteria c10=new Criteria(new Column("Requester_Fields","UDF_CHAR3"),keyword,2);
	Criteria c11=new Criteria(new Column("Requester_Fields","UDF_CHAR4"),keyword,2);
	Criteria c12=new Criteria(new Column("Requester_Fields","UDF_CHAR5"),keyword,2);
	Criteria c13=new Criteria(new Column("Requester_Fields","UDF_CHAR6"),keyword,2);
	Criteria c14=new Criteria(new Column("Requester_Fields","UDF_CHAR7"),keyword,2);
	Criteria c15=new Criteria(new Column("Requester_Fields","UDF_CHAR8"),keyword,2);
	Criteria c16=new Criteria(new Column("Requester_Fields","UDF_CHAR9"),keyword,2);
	Criteria c17=new Criteria(new Column("Requester_Fields","UDF_CHAR10"),keyword,2);
	Criteria c18=new Criteria(new Column("Requester_Fields","UDF_CHAR11"),keyword,2);
	Criteria c19=new Criteria(new Column("Requester_Fields","UDF_CHAR12"),keyword,2);
	Criteria c20=new Criteria(new Column("AaaUser","DESCRIPTION"),keyword,2, false);
	Criteria c21=new Criteria(new Column("AaaOrganization","NAME"),keyword,2, false);
       // All 21 column matches are ORed, so a user matches when any one of these columns matches
       // the keyword.
       criteria=c1;
       criteria=criteria.or(c2);
       criteria=criteria.or(c3);
       criteria=criteria.or(c4);
		criteria=criteria.or(c5);
		criteria=criteria.or(c6);
		criteria=criteria.or(c7);
		criteria=criteria.or(c8);
		criteria=criteria.or(c9);
		criteria=criteria.or(c10);
		criteria=criteria.or(c11);
		criteria=criteria.or(c12);
		criteria=criteria.or(c13);
		criteria=criteria.or(c14);
		criteria=criteria.or(c15);
		criteria=criteria.or(c16);
		criteria=criteria.or(c17);
		criteria=criteria.or(c18);
		criteria=criteria.or(c19);
		criteria=criteria.or(c20);
		criteria=criteria.or(c21);

		// The whole OR group is ANDed with the Account_Manager and HelpDeskCrew null checks, which
		// name tables joined by getUserSelectQuery.
		Criteria crit1=new Criteria(new Column("Account_Manager","ACCMANAGERID"),null, 0);
		Criteria crit2=new Criteria(new Column("HelpDeskCrew","TECHNICIANID"),null, 0);
		Criteria crit3 = crit1.and(crit2);			

        criteria=criteria.and(crit3);

        return criteria;

     }

         /**
          * Lists top-level customer accounts with address, contact, sales rep, industry, time
          * zone, custom fields and topic groups. Every table is aliased, and
          * getCustomerSearchCriteria uses these aliases.
          */
         public SelectQuery getCustomerSelectQuery(Criteria crit) throws Exception
    {
    	// The base table is aliased org, so columns and joins that refer to the organisation use
    	// org.
    	Table tb = new Table("AaaOrganization","org");
    	SelectQueryImpl sqImpl =new SelectQueryImpl(tb);
    	Range range = new Range(1,25);
    	sqImpl.setRange(range);
		
		SortColumn sc = new SortColumn(new Column("org","NAME"),true);
        sqImpl.addSortColumn(sc);
        
        // Org_table to Cust_table
		String[] baseTableColumns = new String[]{"ORG_ID"};
        String[] referencedTableColumns1 = new String[]{"CUSTOMER_ID"};
        String[] referencedTableColumns2 = new String[]{"ORG_ID"};
        String[] referencedTableColumns3 = new String[]{"ORG_ID"};
        String[] referencedTableColumns4 = new String[]{"CONTACTINFO_ID"};
        String[] referencedTableColumns5 = new String[]{"POSTALADDR_ID"};
        String[] referencedTableColumns6 = new String[]{"CUSTOMERTYPE_ID"};
        String[] referencedTableColumns7 = new String[]{"CUSTOMERTYPE_ID"};
        String[] referencedTableColumns8 = new String[]{"INDUSTRY_ID"};
        String[] referencedTableColumns9 = new String[]{"INDUSTRY_ID"};
        String[] referencedTableColumns10 = new String[]{"OWNERSHIP_ID"};
        String[] referencedTableColumns11 = new String[]{"OWNERSHIP_ID"};
	String[] referencedTableColumns12 = new String[]{"CONTACTINFO_ID"};
        String[] referencedTableColumns13 = new String[]{"POSTALADDR_ID"};
	String[] referencedTableColumns14 = new String[]{"CUSTOMER_ID"};
	String[] referencedTableColumns15 = new String[]{"TIMEZONE_ID"};
	String[] referencedTableColumns16 = new String[]{"TIMEZONE_ID"};
	String[] referencedTableColumns17 = new String[]{"CUSTOMER_ID"};
	String[] referencedTableColumns18 = new String[]{"SALESREP_ID"};
	String[] referencedTableColumns19 = new String[]{"USER_ID"};
	String[] referencedTableColumns20 = new String[]{"SUBACCOUNTID"};
		
	String[] referencedTableColumns21 = new String[]{"ACCOUNTID"};
	 String[] referencedTableColumns22 = new String[]{"TOPICGROUPID"};

        // Customer is aliased cust and is the only join with type 2; every other join in this
        // query is type 1.
        Join join1 =new Join ("AaaOrganization","Customer",baseTableColumns,referencedTableColumns1,"org","cust",2);
        sqImpl.addJoin(join1);
       	Join join2 =new Join ("AaaOrganization","AaaOrgContactInfo",baseTableColumns,referencedTableColumns3,"org","org_contact",1);
        sqImpl.addJoin(join2);
        Join join3 =new Join ("AaaOrganization","AaaOrgPostalAddr",baseTableColumns,referencedTableColumns2,"org","org_post",1);
        sqImpl.addJoin(join3);
        Join join4 =new Join ("AaaOrgContactInfo","AaaContactInfo",referencedTableColumns12,referencedTableColumns4,"org_contact","cinfo",1);
        sqImpl.addJoin(join4);
        Join join5 =new Join ("AaaOrgPostalAddr","AaaPostalAddress",referencedTableColumns13,referencedTableColumns5,"org_post","post",1);
        sqImpl.addJoin(join5);
        // CustomerType_Definition gets the alias supPlan; none of its columns are selected.
        Join join6 =new Join ("Customer","CustomerType_Definition",referencedTableColumns6,referencedTableColumns7,"cust","supPlan",1);
        sqImpl.addJoin(join6);
        Join join7 =new Join ("Customer","Industry_Definition",referencedTableColumns8,referencedTableColumns9,"cust","ind",1);
        sqImpl.addJoin(join7);
        Join join9 =new Join ("Customer","Ownership_Definition",referencedTableColumns10,referencedTableColumns11,"cust","Ownership_Definition",1);
        sqImpl.addJoin(join9);
        
        Join join10 =new Join ("Customer","Customer_Fields",referencedTableColumns1,referencedTableColumns14,"cust","cust_fields",1);
        sqImpl.addJoin(join10);
        Join join11 =new Join ("Customer","TimeZone_Definition",referencedTableColumns15,referencedTableColumns16,"cust","tzone",1);
        sqImpl.addJoin(join11);
	// The sales rep chain runs org to Customer_Salesrep on CUSTOMER_ID, then Customer_Salesrep to
	// AaaUser (alias aaauser) on SALESREP_ID.
	Join join12 =new Join ("AaaOrganization","Customer_Salesrep",baseTableColumns,referencedTableColumns17,"org","cust_srep",1);
        sqImpl.addJoin(join12);
	Join join13 =new Join ("Customer_Salesrep","AaaUser",referencedTableColumns18,referencedTableColumns19,"cust_srep","aaauser",1);
        sqImpl.addJoin(join13);

	// SubAccount is joined with alias SubAccount so that its SUBACCOUNTID can be tested in the
	// criteria at the end.
	Join join14 =new Join ("AaaOrganization","SubAccount",baseTableColumns,referencedTableColumns20,"org","SubAccount",1);
        sqImpl.addJoin(join14);
// Topic groups: Customer to Account_TopicGroup (alias Acc_tg) on ACCOUNTID, then to
// TopicGroupDefinition (alias tgdef); an account with several topic groups appears in several
// rows.
Join join15 =new Join ("Customer","Account_TopicGroup",referencedTableColumns1,referencedTableColumns21,"cust","Acc_tg",1);
        sqImpl.addJoin(join15);
	Join join16 =new Join ("Account_TopicGroup","TopicGroupDefinition",referencedTableColumns22,referencedTableColumns22,"Acc_tg","tgdef",1);
        sqImpl.addJoin(join16);

	//Org_table Columns
	sqImpl.addSelectColumn(new Column("org","ORG_ID","Org_id"));
	sqImpl.addSelectColumn(new Column("org","CREATEDTIME","Acc_Created_Time"));
	
	//Cust_Table Columns
	sqImpl.addSelectColumn(new Column("cust","CUSTOMER_ID","CUSTOMER_ID"));
	sqImpl.addSelectColumn(new Column("org","NAME","CompanyName"));
	sqImpl.addSelectColumn(new Column("org","DESCRIPTION","Description"));
	sqImpl.addSelectColumn(new Column("cust","INDUSTRY_ID","CIndustryID"));
	sqImpl.addSelectColumn(new Column("cust","TIMEZONE_ID","CTimeZoneID"));
	
	//Cust_postal_address
	sqImpl.addSelectColumn(new Column("post","POSTALADDR_ID","Postaladdr_id"));
	sqImpl.addSelectColumn(new Column("post","DOOR_NO","DoorNo"));
	sqImpl.addSelectColumn(new Column("post","STREET","Street"));
	sqImpl.addSelectColumn(new Column("post","CITY","City"));
	sqImpl.addSelectColumn(new Column("post","LANDMARK","Landmark"));
	sqImpl.addSelectColumn(new Column("post","POSTALCODE","PostalCode"));
	sqImpl.addSelectColumn(new Column("post","STATE","State"));
	sqImpl.addSelectColumn(new Column("post","COUNTRY","Country"));
	
	//Cust_contactinfo
	sqImpl.addSelectColumn(new Column("cinfo","CONTACTINFO_ID","Contactinfo_id"));
	sqImpl.addSelectColumn(new Column("cinfo","LANDLINE","Phone"));
	sqImpl.addSelectColumn(new Column("cinfo","EMAILID","Email"));
	sqImpl.addSelectColumn(new Column("cinfo","FAX","Fax"));
	sqImpl.addSelectColumn(new Column("cinfo","WEB_URL","Url"));
	
	//Cust_SalesRep
	sqImpl.addSelectColumn(new Column("cust_srep","CUSTOMER_SALESREP_ID"));
	sqImpl.addSelectColumn(new Column("cust_srep","CUSTOMER_ID","SalesRep_account_id"));
	sqImpl.addSelectColumn(new Column("cust_srep","SALESREP_ID","SalesRep_id"));
	
	//Sales Name
	sqImpl.addSelectColumn(new Column("aaauser","USER_ID"));
	sqImpl.addSelectColumn(new Column("aaauser","FIRST_NAME","SalesRepName"));
	
	//IndustyID
	sqImpl.addSelectColumn(new Column("ind","INDUSTRY_ID","Industry_id"));
	sqImpl.addSelectColumn(new Column("ind","INDUSTRY_NAME","Industry"));
	sqImpl.addSelectColumn(new Column("cust","ANNUALREVENUE","AnnualRevenue"));
	
	//Cust_UDF_Table
		sqImpl.addSelectColumn(new Column("cust_fields","CUSTOMER_ID","CUSTOMERUDF_ID"));
	sqImpl.addSelectColumn(new Column("cust_fields","UDF_LONG1","UDF_LONG1"));
	sqImpl.addSelectColumn(new Column("cust_fields","UDF_LONG2","UDF_LONG2"));
	sqImpl.addSelectColumn(new Column("cust_fields","UDF_LONG3","UDF_LONG3"));
	sqImpl.addSelectColumn(new Column("cust_fields","UDF_LONG4","UDF_LONG4"));
	sqImpl.addSelectColumn(new Column("cust_fields","UDF_CHAR1","UDF_CHAR1"));
	sqImpl.addSelectColumn(new Column("cust_fields","UDF_CHAR2","UDF_CHAR2"));
	sqImpl.addSelectColumn(new Column("cust_fields","UDF_CHAR3","UDF_CHAR3"));
	sqImpl.addSelectColumn(new Column("cust_fields","UDF_CHAR4","UDF_CHAR4"));
	sqImpl.addSelectColumn(new Column("cust_fields","UDF_CHAR5","UDF_CHAR5"));
	sqImpl.addSelectColumn(new Column("cust_fields","UDF_CHAR6","UDF_CHAR6"));
	sqImpl.addSelectColumn(new Column("cust_fields","UDF_CHAR7","UDF_CHAR7"));
	sqImpl.addSelectColumn(new Column("cust_fields","UDF_CHAR8","UDF_CHAR8"));
	sqImpl.addSelectColumn(new Column("cust_fields","UDF_CHAR9","UDF_CHAR9"));
	sqImpl.addSelectColumn(new Column("cust_fields","UDF_CHAR10","UDF_CHAR10"));
	sqImpl.addSelectColumn(new Column("cust_fields","UDF_CHAR11","UDF_CHAR11"));
	sqImpl.addSelectColumn(new Column("cust_fields","UDF_CHAR12","UDF_CHAR12"));
	sqImpl.addSelectColumn(new Column("cust_fields","UDF_DATE1","UDF_DATE1"));
	sqImpl.addSelectColumn(new Column("cust_fields","UDF_DATE2","UDF_DATE2"));
	sqImpl.addSelectColumn(new Column("cust_fields","UDF_DATE3","UDF_DATE3"));
	sqImpl.addSelectColumn(new Column("cust_fields","UDF_DATE4","UDF_DATE4"));
	//TimeZone_ID
	sqImpl.addSelectColumn(new Column("tzone","TIMEZONE_ID","Timezone_id"));
	sqImpl.addSelectColumn(new Column("tzone","TIMEZONE_NAME","Timezone"));

	//TopicGroup_id
	sqImpl.addSelectColumn(new Column("tgdef","TOPICGROUPID","TGid"));
	sqImpl.addSelectColumn(new Column("tgdef","TOPICGROUPNAME","TGname"));
	sqImpl.addSelectColumn(new Column("Acc_tg","TOPICGROUPID","TGrpid"));
	sqImpl.addSelectColumn(new Column("Acc_tg","ACCOUNTID","Accid"));
		
	// SubAccount.SUBACCOUNTID is compared against null with comparator 0, while
	// getSubCustomerSelectQuery uses 1 on the same column.
	Criteria crit1 = new Criteria(new Column("SubAccount","SUBACCOUNTID"),null,0);
	// The caller's criteria is ANDed with the SubAccount check, so the SubAccount condition
	// applies with or without search criteria.
	if(crit!=null)
	{
		crit = crit.and(crit1);
		sqImpl.setCriteria(crit);
	}
	else
        sqImpl.setCriteria(crit1);

	return sqImpl;
    }
    /**
     * Sub-account list: the same aliases, joins and column layout as getCustomerSelectQuery
     * without the topic group joins, with a Range of (1, 500).
     */
    public SelectQuery getSubCustomerSelectQuery(Criteria crit) throws Exception
    {
    	Table tb = new Table("AaaOrganization","org");

    	SelectQueryImpl sqImpl =new SelectQueryImpl(tb);
    	Range range = new Range(1,500);
    	sqImpl.setRange(range);
        
	SortColumn sc = new SortColumn(new Column("org","NAME"),true);
        sqImpl.addSortColumn(sc);

	//Org_table to Cust_table & others
	String[] baseTableColumns = new String[]{"ORG_ID"};
        String[] referencedTableColumns1 = new String[]{"CUSTOMER_ID"};
        String[] referencedTableColumns2 = new String[]{"ORG_ID"};
        String[] referencedTableColumns3 = new String[]{"ORG_ID"};
        String[] referencedTableColumns4 = new String[]{"CONTACTINFO_ID"};
        String[] referencedTableColumns5 = new String[]{"POSTALADDR_ID"};
        String[] referencedTableColumns6 = new String[]{"CUSTOMERTYPE_ID"};
        String[] referencedTableColumns7 = new String[]{"CUSTOMERTYPE_ID"};
        String[] referencedTableColumns8 = new String[]{"INDUSTRY_ID"};
        String[] referencedTableColumns9 = new String[]{"INDUSTRY_ID"};
        String[] referencedTableColumns10 = new String[]{"OWNERSHIP_ID"};
        String[] referencedTableColumns11 = new String[]{"OWNERSHIP_ID"};
	String[] referencedTableColumns12 = new String[]{"CONTACTINFO_ID"};
        String[] referencedTableColumns13 = new String[]{"POSTALADDR_ID"};
	String[] referencedTableColumns14 = new String[]{"CUSTOMER_ID"};
	String[] referencedTableColumns15 = new String[]{"TIMEZONE_ID"};
	String[] referencedTableColumns16 = new String[]{"TIMEZONE_ID"};
	String[] referencedTableColumns17 = new String[]{"CUSTOMER_ID"};
	String[] referencedTableColumns18 = new String[]{"SALESREP_ID"};
	String[] referencedTableColumns19 = new String[]{"USER_ID"};
	String[] referencedTableColumns20 = new String[]{"SUBACCOUNTID"};

        Join join1 =new Join ("AaaOrganization","Customer",baseTableColumns,referencedTableColumns1,"org","cust",2);
        sqImpl.addJoin(join1);
       	Join join2 =new Join ("AaaOrganization","AaaOrgContactInfo",baseTableColumns,referencedTableColumns3,"org","org_contact",1);
        sqImpl.addJoin(join2);
        Join join3 =new Join ("AaaOrganization","AaaOrgPostalAddr",baseTableColumns,referencedTableColumns2,"org","org_post",1);
        sqImpl.addJoin(join3);
        Join join4 =new Join ("AaaOrgContactInfo","AaaContactInfo",referencedTableColumns12,referencedTableColumns4,"org_contact","cinfo",1);
        sqImpl.addJoin(join4);
        Join join5 =new Join ("AaaOrgPostalAddr","AaaPostalAddress",referencedTableColumns13,referencedTableColumns5,"org_post","post",1);
        sqImpl.addJoin(join5);
	Join join6 =new Join ("Customer","CustomerType_Definition",referencedTableColumns6,referencedTableColumns7,"cust","supPlan",1);
        sqImpl.addJoin(join6);
        Join join7 =new Join ("Customer","Industry_Definition",referencedTableColumns8,referencedTableColumns9,"cust","ind",1);
        sqImpl.addJoin(join7);
        Join join9 =new Join ("Customer","Ownership_Definition",referencedTableColumns10,referencedTableColumns11,"cust","Ownership_Definition",1);
        sqImpl.addJoin(join9);
        Join join10 =new Join ("Customer","Customer_Fields",referencedTableColumns1,referencedTableColumns14,"cust","cust_fields",1);
        sqImpl.addJoin(join10);
        Join join11 =new Join ("Customer","TimeZone_Definition",referencedTableColumns15,referencedTableColumns16,"cust","tzone",1);
        sqImpl.addJoin(join11);
        Join join12 =new Join ("AaaOrganization","Customer_Salesrep",baseTableColumns,referencedTableColumns17,"org","cust_srep",1);
        sqImpl.addJoin(join12);
        Join join13 =new Join ("Customer_Salesrep","AaaUser",referencedTableColumns18,referencedTableColumns19,"cust_srep","aaauser",1);
        sqImpl.addJoin(join13);

		Join join14 =new Join ("AaaOrganization","SubAccount",baseTableColumns,referencedTableColumns20,"org","SubAccount",1);
        sqImpl.addJoin(join14);
	
	//Org_table Columns
	sqImpl.addSelectColumn(new Column("org","ORG_ID","Org_id"));
	sqImpl.addSelectColumn(new Column("org","CREATEDTIME","Acc_Created_Time"));
	
	//Cust_Table Columns
	sqImpl.addSelectColumn(new Column("cust","CUSTOMER_ID","CUSTOMER_ID"));
	sqImpl.addSelectColumn(new Column("org","NAME","CompanyName"));
	sqImpl.addSelectColumn(new Column("org","DESCRIPTION","Description"));
	sqImpl.addSelectColumn(new Column("cust","INDUSTRY_ID","CIndustryID"));
	sqImpl.addSelectColumn(new Column("cust","TIMEZONE_ID","CTimeZoneID"));
	
	//Cust_postal_address
	sqImpl.addSelectColumn(new Column("post","POSTALADDR_ID","Postaladdr_id"));
	sqImpl.addSelectColumn(new Column("post","DOOR_NO","DoorNo"));
	sqImpl.addSelectColumn(new Column("post","STREET","Street"));
	sqImpl.addSelectColumn(new Column("post","CITY","City"));
	sqImpl.addSelectColumn(new Column("post","LANDMARK","Landmark"));
	sqImpl.addSelectColumn(new Column("post","POSTALCODE","PostalCode"));
	sqImpl.addSelectColumn(new Column("post","STATE","State"));
	sqImpl.addSelectColumn(new Column("post","COUNTRY","Country"));
	
	//Cust_contactinfo
	sqImpl.addSelectColumn(new Column("cinfo","CONTACTINFO_ID","Contactinfo_id"));
	sqImpl.addSelectColumn(new Column("cinfo","LANDLINE","Phone"));
	sqImpl.addSelectColumn(new Column("cinfo","EMAILID","Email"));
	sqImpl.addSelectColumn(new Column("cinfo","FAX","Fax"));
	sqImpl.addSelectColumn(new Column("cinfo","WEB_URL","Url"));
	
	//Cust_SalesRep
	sqImpl.addSelectColumn(new Column("cust_srep","CUSTOMER_SALESREP_ID"));
	sqImpl.addSelectColumn(new Column("cust_srep","CUSTOMER_ID","SalesRep_account_id"));
	sqImpl.addSelectColumn(new Column("cust_srep","SALESREP_ID","SalesRep_id"));
	
	//Sales Name
	sqImpl.addSelectColumn(new Column("aaauser","USER_ID"));
	sqImpl.addSelectColumn(new Column("aaauser","FIRST_NAME","SalesRepName"));
	
	//IndustyID
	sqImpl.addSelectColumn(new Column("ind","INDUSTRY_ID","Industry_id"));
	sqImpl.addSelectColumn(new Column("ind","INDUSTRY_NAME","Industry"));
	sqImpl.addSelectColumn(new Column("cust","ANNUALREVENUE","AnnualRevenue"));
	
		//Cust_UDF_Table
	sqImpl.addSelectColumn(new Column("cust_fields","CUSTOMER_ID","CUSTOMERUDF_ID"));
	sqImpl.addSelectColumn(new Column("cust_fields","UDF_LONG1","UDF_LONG1"));
	sqImpl.addSelectColumn(new Column("cust_fields","UDF_LONG2","UDF_LONG2"));
	sqImpl.addSelectColumn(new Column("cust_fields","UDF_LONG3","UDF_LONG3"));
	sqImpl.addSelectColumn(new Column("cust_fields","UDF_LONG4","UDF_LONG4"));
	sqImpl.addSelectColumn(new Column("cust_fields","UDF_CHAR1","UDF_CHAR1"));
	sqImpl.addSelectColumn(new Column("cust_fields","UDF_CHAR2","UDF_CHAR2"));
	sqImpl.addSelectColumn(new Column("cust_fields","UDF_CHAR3","UDF_CHAR3"));
	sqImpl.addSelectColumn(new Column("cust_fields","UDF_CHAR4","UDF_CHAR4"));
	sqImpl.addSelectColumn(new Column("cust_fields","UDF_CHAR5","UDF_CHAR5"));
	sqImpl.addSelectColumn(new Column("cust_fields","UDF_CHAR6","UDF_CHAR6"));
	sqImpl.addSelectColumn(new Column("cust_fields","UDF_CHAR7","UDF_CHAR7"));
	sqImpl.addSelectColumn(new Column("cust_fields","UDF_CHAR8","UDF_CHAR8"));
	sqImpl.addSelectColumn(new Column("cust_fields","UDF_CHAR9","UDF_CHAR9"));
	sqImpl.addSelectColumn(new Column("cust_fields","UDF_CHAR10","UDF_CHAR10"));
	sqImpl.addSelectColumn(new Column("cust_fields","UDF_CHAR11","UDF_CHAR11"));
	sqImpl.addSelectColumn(new Column("cust_fields","UDF_CHAR12","UDF_CHAR12"));
	sqImpl.addSelectColumn(new Column("cust_fields","UDF_DATE1","UDF_DATE1"));
	sqImpl.addSelectColumn(new Column("cust_fields","UDF_DATE2","UDF_DATE2"));
	sqImpl.addSelectColumn(new Column("cust_fields","UDF_DATE3","UDF_DATE3"));
	sqImpl.addSelectColumn(new Column("cust_fields","UDF_DATE4","UDF_DATE4"));
	//TimeZone_ID
	sqImpl.addSelectColumn(new Column("tzone","TIMEZONE_ID","Timezone_id"));
	sqImpl.addSelectColumn(new Column("tzone","TIMEZONE_NAME","Timezone"));
		
	// Same column as the top-level customer query but with comparator 1 in place of 0; a caller's
	// criteria such as SubAccount.PARENTACCOUNTID is ANDed with it.
	Criteria crit1 = new Criteria(new Column("SubAccount","SUBACCOUNTID"),null,1);
	if(crit!=null)
	{
		crit = crit.and(crit1);
		sqImpl.setCriteria(crit);
	}
	else
        sqImpl.setCriteria(crit1);
	return sqImpl;
    }


        /**
         * Lists Customer_Product rows and, only when Sales_Fields has user-defined fields, joins
         * Sales_Fields and selects its columns.
         */
        public SelectQuery getCustomerProductSelectQuery(Criteria crit) throws Exception
   	{
    	String tableName="Customer_Product";
    	Table tb = new Table(tableName);
    	SelectQueryImpl sqImpl =new SelectQueryImpl(tb);		
        Range range = new Range(1,10);
    	sqImpl.setRange(range);
        Criteria c1=null;
        sqImpl.addSelectColumn(new Column(tableName,"CUSTOMER_PRODUCT_ID"));
        sqImpl.addSelectColumn(new Column("Customer_Product","*"));

	// The set of user-defined fields decides the query's shape, so the same call can build
	// different joins once fields are added or removed.
	Vector udfVector = ServiceDeskUtil.getInstance().getUserDefinedFields ("Sales_Fields");

	// With an empty field list neither the Sales_Fields join nor its column comparison is added.
	if(udfVector.size()>0)
		{
        sqImpl.addSelectColumn(new Column("Sales_Fields","SALESID"));
	String[] baseTableColumns1 = new String[]{"CUSTOMER_PRODUCT_ID"};
        String[] referencedTableColumns1 = new String[]{"SALESID"};
        Join join2 =new Join ("Customer_Product","Sales_Fields",baseTableColumns1,referencedTableColumns1,1);
        sqImpl.addJoin(join2);

		sqImpl.addSelectColumn(new Column("Sales_Fields","*"));
		 // Compares SALESID with the Customer_Product.CUSTOMER_PRODUCT_ID column.
		 c1=new Criteria(new Column("Sales_Fields","SALESID"),new Column("Customer_Product","CUSTOMER_PRODUCT_ID"),0);
		}
        
        // criteria becomes the column comparison ANDed with the caller's crit, or crit alone when
        // no fields exist; a null crit in that case leaves the query without criteria.
        Criteria criteria=null;
        
	if(c1!=null)
	{
	criteria = c1.and(crit);
	}
	else
	criteria = crit;
                
	sqImpl.setCriteria(criteria);
	return sqImpl;
    }

    	/**
    	 * Lists Notification rows with their work order title and the sender's and recipient's
    	 * name, email and phones. It sets no Range and sets criteria only when one is given.
    	 */
    	public SelectQuery getNotifySelectQuery(Criteria criteria)throws Exception
    	{
    	SelectQueryImpl sqImpl = new SelectQueryImpl(new Table("Notification"));
		// AaaUser is joined twice, under the aliases Sender (on SENDERID) and Recipient (on
		// RECIPIENTID), so the two users' columns stay apart.
		Join j1 = new Join("Notification","AaaUser",new String[]{"SENDERID"},new String[]{"USER_ID"},"Notification","Sender",1);
		Join j2 = new Join("Notification","Notify_WorkOrder",new String[]{"NOTIFICATIONID"},new String[]{"NOTIFICATIONID"},1);
		Join j3 = new Join("Notify_WorkOrder","WorkOrder",new String[]{"WORKORDERID"},new String[]{"WORKORDERID"},1);
		// The base table is given as AaaUser but the base alias is Sender, so the contact-info
		// chain hangs off the sender join; the recipient's chain below does the same from
		// Recipient.
		Join j4 = new Join("AaaUser","AaaUserContactInfo", new String[] {"USER_ID"},
                          						new String[] {"USER_ID"},"Sender","Sender_info",1);
		Join j5 = new Join("AaaUserContactInfo","AaaContactInfo", new String[] {"CONTACTINFO_ID"},
                          						new String[] {"CONTACTINFO_ID"},"Sender_info","Sender_Add",1);
		Join j6 = new Join("Notification","AaaUser",new String[]{"RECIPIENTID"},new String[]{"USER_ID"},"Notification","Recipient",1);
		Join j7 = new Join("AaaUser","AaaUserContactInfo", new String[] {"USER_ID"},
                          						new String[] {"USER_ID"},"Recipient","Recipient_info",1);
		Join j8 = new Join("AaaUserContactInfo","AaaContactInfo", new String[] {"CONTACTINFO_ID"},
                          						new String[] {"CONTACTINFO_ID"},"Recipient_info","Recipient_Add",1);


		sqImpl.addJoin(j1);
		sqImpl.addJoin(j2);
		sqImpl.addJoin(j3);
		sqImpl.addJoin(j4);
		sqImpl.addJoin(j5);
		sqImpl.addJoin(j6);
		sqImpl.addJoin(j7);
		sqImpl.addJoin(j8);

		sqImpl.addSelectColumn(new Column("Notification","*"));
		sqImpl.addSelectColumn(new Column("Notify_WorkOrder","*"));
		sqImpl.addSelectColumn(new Column("WorkOrder","TITLE","WOTITLE"));
		sqImpl.addSelectColumn(new Column("Sender","USER_ID","SenderId"));
		sqImpl.addSelectColumn(new Column("Sender","FIRST_NAME","Sender_Name"));
		sqImpl.addSelectColumn(new Column("Sender_Add","EMAILID","Sender_Email"));
		sqImpl.addSelectColumn(new Column("Sender_Add","LANDLINE","Sender_Phone"));
		sqImpl.addSelectColumn(new Column("Sender_Add","MOBILE","Sender_Mobile"));
		sqImpl.addSelectColumn(new Column("Recipient","USER_ID","RecipientId"));
		sqImpl.addSelectColumn(new Column("Recipient","FIRST_NAME","Recipient_Name"));
		sqImpl.addSelectColumn(new Column("Recipient_Add","EMAILID","Recipient_Email"));
		sqImpl.addSelectColumn(new Column("Recipient_Add","LANDLINE","Recipient_Phone"));
		sqImpl.addSelectColumn(new Column("Recipient_Add","MOBILE","Recipient_Mobile"));

		// Without criteria every notification is listed, since this query has no Range.
		if(criteria!=null)
		{
		sqImpl.setCriteria(criteria);
		}

    	return sqImpl;}
	
        /**
         * Lists RequestCharges rows, joining TimeEntry_Fields only when that table has
         * user-defined fields, in the same pattern as getCustomerProductSelectQuery.
         */
        public SelectQuery getRequestChargesSelectQuery(Criteria crit) throws Exception {

    	String tableName="RequestCharges";
    	Table tb = new Table(tableName);
    	SelectQueryImpl sqImpl =new SelectQueryImpl(tb);

    	Range range = new Range(1,10);
    	sqImpl.setRange(range);

	sqImpl.addSelectColumn(new Column(tableName,"REQUESTCHARGEID"));
    	sqImpl.addSelectColumn(new Column("RequestCharges","*"));
    	
    	Criteria c1=null;
	
	// The set of user-defined fields for TimeEntry_Fields is read on every call and printed to
	// standard output.
	Vector udfVector = ServiceDeskUtil.getInstance().getUserDefinedFields ("TimeEntry_Fields");
	System.out.println("udf Vector Inside AdminSelect Query is "+udfVector);	
	// With fields present, TimeEntry_Fields is joined on REQUESTCHARGEID to TIMEENTRYID and its
	// columns are selected.
	if(udfVector.size()>0)
		{
        sqImpl.addSelectColumn(new Column("TimeEntry_Fields","TIMEENTRYID"));
	String[] baseTableColumns1 = new String[]{"REQUESTCHARGEID"};
        String[] referencedTableColumns1 = new String[]{"TIMEENTRYID"};
        Join join2 =new Join ("RequestCharges","TimeEntry_Fields",baseTableColumns1,referencedTableColumns1,1);
        sqImpl.addJoin(join2);

		sqImpl.addSelectColumn(new Column("TimeEntry_Fields","*"));
		 // Compares TIMEENTRYID with the RequestCharges.REQUESTCHARGEID column.
		 c1=new Criteria(new Column("TimeEntry_Fields","TIMEENTRYID"),new Column("RequestCharges","REQUESTCHARGEID"),0);


		}

	// Same combination rule as the customer product query: the column comparison ANDed with crit,
	// or crit alone.
	Criteria criteria=null;

	if(c1!=null)
	{
	criteria = c1.and(crit);
	}
	else
	criteria = crit;

	sqImpl.setCriteria(criteria);
    	return sqImpl;
    }
	
 /**
  * Keyword search for the customer list. It names the aliases org, cinfo and cust_fields, so it
  * only resolves in getCustomerSelectQuery or getSubCustomerSelectQuery.
  */
 public Criteria getCustomerSearchCriteria(String searchStr) throws Exception {
    	  Criteria criteria=null;
          // The string is wrapped in asterisks, so "acme" becomes "*acme*".
          String keyword="*" +searchStr+"*";

       Criteria c1=new Criteria(new Column("org","NAME"),keyword,2, false);
        Criteria c2=new Criteria(new Column("cinfo","EMAILID"),keyword,2, false);
        Criteria c3=new Criteria(new Column("cinfo","LANDLINE"),keyword,2, false);
        Criteria c4=new Criteria(new Column("cinfo","MOBILE"),keyword,2, false);
        Criteria c5=new Criteria(new Column("cust_fields","UDF_CHAR1"),keyword,2, false);
        Criteria c6=new Criteria(new Column("cust_fields","UDF_CHAR2"),keyword,2, false);
        Criteria c7=new Criteria(new Column("cust_fields","UDF_CHAR3"),keyword,2, false);
        Criteria c8=new Criteria(new Column("cust_fields","UDF_CHAR4"),keyword,2, false);
        Criteria c9=new Criteria(new Column("cust_fields","UDF_CHAR5"),keyword,2, false);
        Criteria c10=new Criteria(new Column("cust_fields","UDF_CHAR6"),keyword,2, false);
        Criteria c11=new Criteria(new Column("cust_fields","UDF_CHAR7"),keyword,2, false);
        Criteria c12=new Criteria(new Column("cust_fields","UDF_CHAR8"),keyword,2, false);
        Criteria c13=new Criteria(new Column("cust_fields","UDF_CHAR9"),keyword,2, false);
        Criteria c14=new Criteria(new Column("cust_fields","UDF_CHAR10"),keyword,2, false);
        Criteria c15=new Criteria(new Column("cust_fields","UDF_CHAR11"),keyword,2, false);
        Criteria c16=new Criteria(new Column("cust_fields","UDF_CHAR12"),keyword,2, false);
	Criteria c17=new Criteria(new Column("org","DESCRIPTION"),keyword,2, false);

       // The 17 column matches are ORed; unlike getUserSearchCriteria, no further conditions are
       // ANDed on.
       criteria=c1;
       criteria=criteria.or(c2);
       criteria=criteria.or(c3);
	criteria=criteria.or(c4);
	criteria=criteria.or(c5);
	criteria=criteria.or(c6);
	criteria=criteria.or(c7);
	criteria=criteria.or(c8);
	criteria=criteria.or(c9);
	criteria=criteria.or(c10);
	criteria=criteria.or(c11);
	criteria=criteria.or(c12);
	criteria=criteria.or(c13);
	criteria=criteria.or(c14);
	criteria=criteria.or(c15);
	criteria=criteria.or(c16);
	criteria=criteria.or(c17);

        return criteria;

     }
    /**
     * Lists queue email addresses with their queue name, with a Range of (1, 25); any criteria
     * must refer to Queue_Email or QueueDefinition.
     */
    public SelectQuery getGroupEmailQuery(Criteria crit) throws Exception
   	{


    	Table tb = new Table("Queue_Email");
    	SelectQueryImpl sqImpl =new SelectQueryImpl(tb);
    	Range range = new Range(1,25);
    	sqImpl.setRange(range);

	String[] baseTableColumns = new String[]{"QUEUEID"};
    String[] referencedTableColumns1 = new String[]{"QUEUEID"};
    Join join1 =new Join ("Queue_Email","QueueDefinition",baseTableColumns,referencedTableColumns1,1);
    sqImpl.addJoin(join1);
	
	sqImpl.addSelectColumn(new Column("QueueDefinition","QUEUENAME","QueueName"));
	sqImpl.addSelectColumn(new Column("Queue_Email","EMAIL"));
	sqImpl.addSelectColumn(new Column("QueueDefinition","QUEUEID"));
	sqImpl.addSelectColumn(new Column("Queue_Email","QUEUEEMAILID"));

	// With null criteria every queue email row within the Range is listed.
	if(crit!=null)
	{
	    sqImpl.setCriteria(crit);
    	}
	

	return sqImpl;
	}

    	/**
    	 * Lists queue reply addresses and sender names with their queue name, with a Range of (1,
    	 * 25).
    	 */
    	public SelectQuery getGroupReplyQuery(Criteria crit) throws Exception
   	{


    	Table tb = new Table("Queue_ReplyAddress");
    	SelectQueryImpl sqImpl =new SelectQueryImpl(tb);
    	Range range = new Range(1,25);
    	sqImpl.setRange(range);

	String[] baseTableColumns = new String[]{"QUEUEID"};
    String[] referencedTableColumns1 = new String[]{"QUEUEID"};
    Join join1 =new Join ("Queue_ReplyAddress","QueueDefinition",baseTableColumns,referencedTableColumns1,1);
    sqImpl.addJoin(join1);
	
	sqImpl.addSelectColumn(new Column("QueueDefinition","QUEUENAME","QueueName"));
	sqImpl.addSelectColumn(new Column("Queue_ReplyAddress","SENDER_NAME","SenderName"));
	sqImpl.addSelectColumn(new Column("Queue_ReplyAddress","REPLY_ADDRESS","ReplyAddress"));
	sqImpl.addSelectColumn(new Column("Queue_ReplyAddress","QUEUEREPLYADD_ID","QueueReplyID"));
	sqImpl.addSelectColumn(new Column("QueueDefinition","QUEUEID"));
	
	// With null criteria every reply address row within the Range is listed.
	if(crit!=null)
	{
	    sqImpl.setCriteria(crit);
    	}
	

	return sqImpl;
	}
     /**
      * Lists ACTIVE users who have an Account_Manager row, with login and contact details.
      */
     public SelectQuery getAccountManagerQuery() throws Exception {

    	Table tb = new Table("AaaUser");
    	SelectQueryImpl sqImpl =new SelectQueryImpl(tb);
	
    	Range range = new Range(1,100);
    	sqImpl.setRange(range);
    	SortColumn sc = new SortColumn(new Column("AaaUser","FIRST_NAME"),true);
        sqImpl.addSortColumn(sc);
	
		String[] baseTableColumns1 = new String[]{"USER_ID"};
        String[] referencedTableColumns1 = new String[]{"USERID"};
        Join join1 = new Join("AaaUser","UserDepartment", baseTableColumns1, referencedTableColumns1, 1);

        String[] baseTableColumns2 = new String[]{"USER_ID"};
        String[] referencedTableColumns2 = new String[]{"CONTACTINFO_ID"};
        // AaaUserContactInfo is joined on USER_ID on both sides, as in the other user builders.
        Join join2 = new Join("AaaUser","AaaUserContactInfo", baseTableColumns2, baseTableColumns2, 1);

		String[] baseTableColumns3 = new String[]{"CONTACTINFO_ID"};
        String[] referencedTableColumns3 = new String[]{"CONTACTINFO_ID"};
        Join join4 = new Join("AaaUserContactInfo","AaaContactInfo", baseTableColumns3, referencedTableColumns3, 1);

       	String baseEntityName = "AaaUser";
		String referencedEntityName = "SDUser";
		String baseTableColumn = "USER_ID";
    	String referencedTableColumn = "USERID";
		Join join6 = new Join(baseEntityName, referencedEntityName, new String[] {baseTableColumn},
                          						new String[] {referencedTableColumn},2);	

		String baseTableColumn2 = "USER_ID";
    	String referencedTableColumn2 = "USER_ID";
		Join join7 = new Join("AaaUser","AaaLogin", new String[] {baseTableColumn2},
                          						new String[] {referencedTableColumn2},1);
				
		String baseTableColumn3 = "USERID";
    	String referencedTableColumn3 = "ACCMANAGERID";
		// Account_Manager is joined with type 2 on ACCMANAGERID, where the user query joins it
		// with type 1 and requires null.
		Join join8 = new Join("SDUser","Account_Manager", new String[] {baseTableColumn3},
                          						new String[] {referencedTableColumn3},2);

                          						
        sqImpl.addJoin(join1);
		sqImpl.addJoin(join2);
        sqImpl.addJoin(join4);
        sqImpl.addJoin(join6);
		sqImpl.addJoin(join7);
		sqImpl.addJoin(join8);
		
    	sqImpl.addSelectColumn(new Column("AaaUser","USER_ID", "USER_ID"));
	    sqImpl.addSelectColumn(new Column("AaaUser","FIRST_NAME","FullName"));
    	sqImpl.addSelectColumn(new Column("AaaLogin", "NAME", "LoginName"));
        sqImpl.addSelectColumn(new Column("AaaContactInfo","EMAILID","Email"));
	sqImpl.addSelectColumn(new Column("AaaContactInfo","LANDLINE","Phone"));
		
        // The only filter is SDUser.STATUS paired with ACTIVE.
        Criteria crit2 = new Criteria(new Column("SDUser", "STATUS"), "ACTIVE",0);	
        sqImpl.setCriteria(crit2);
		
    	return sqImpl;
    }

        /**
         * Returns one support plan by id with every column of the plan, its services and its plan
         * type.
         */
        public SelectQuery getSupportPlanSelectQuery(Long supPlanId) throws Exception
    {
        
        
        Table tb = new Table("SupportPlanDefinition");
        SelectQueryImpl sqImpl = new SelectQueryImpl(tb);
        
        SortColumn sc = new SortColumn(new Column("SupportPlanDefinition", "SUPPORTPLANNAME"), true);
        sqImpl.addSortColumn(sc);
        
        Range range = new Range(1,100);
        sqImpl.setRange(range);
        
        String[] baseTableColumns1 = new String[]{"SUPPORTPLAN_ID"};
        String[] referencedTableColumns1 = new String[]{"SUPPORTPLAN_ID"};
        // SupportPlan_Services is joined on SUPPORTPLAN_ID, so a plan with several services yields
        // several rows.
        Join join1 =new Join ("SupportPlanDefinition","SupportPlan_Services",baseTableColumns1,referencedTableColumns1,1);
        sqImpl.addJoin(join1);   
        
        String[] baseTableColumns2 = new String[]{"SUPPORTPLANTYPEID"};
        String[] referencedTableColumns2 = new String[]{"SUPPORTPLANTYPEID"};
        Join join2 =new Join ("SupportPlanDefinition","SupportPlanTypeDefinition",baseTableColumns2,referencedTableColumns2,1);
        sqImpl.addJoin(join2);   
        
        // The id criteria is always set; a null supPlanId becomes a comparison against null.
        Criteria criteria = new Criteria(new Column("SupportPlanDefinition", "SUPPORTPLAN_ID"),supPlanId, 0);
        sqImpl.setCriteria(criteria);
      
        sqImpl.addSelectColumn(new Column("SupportPlanDefinition", "*"));
        sqImpl.addSelectColumn(new Column("SupportPlan_Services", "*"));
        sqImpl.addSelectColumn(new Column("SupportPlanTypeDefinition","*"));
        
    	return sqImpl;
    }
    
    /**
     * Lists service contracts with status, account, creator, support plan, plan type, product and
     * custom fields, sorted by the ToDate column. The finished query is passed through
     * RelationalAPI before being returned.
     */
    private SelectQuery getContractSelectQuery() throws Exception
    {
    	Table tb = new Table("ServiceContract");
    	SelectQueryImpl sqImpl =new SelectQueryImpl(tb);
    	
    	Range range = new Range(1,25);
    	sqImpl.setRange(range);
        
        String[] baseTableColumns1 = new String[]{"CUSTOMER_ID"};
        String[] referencedTableColumns1 = new String[]{"ORG_ID"};
        // CUSTOMER_ID on the contract is matched with ORG_ID, so AccountName comes from
        // AaaOrganization.
        Join join_sla1_pri1 = new Join ("ServiceContract", "AaaOrganization", baseTableColumns1,  referencedTableColumns1, 1);
        sqImpl.addJoin (join_sla1_pri1);
               
         String[] baseTableColumns2 = new String[]{"STATUSID"};
        String[] referencedTableColumns2 = new String[]{"STATUSID"};
        Join join_sla1_pri2 = new Join ("ServiceContract", "ServiceContractStatus", baseTableColumns2,  referencedTableColumns2, 1);
        sqImpl.addJoin (join_sla1_pri2);
        
        
        String[] baseTableColumns5 = new String[]{"CREATEDBY"};
        String[] referencedTableColumns5 = new String[]{"USER_ID"};
        Join join_sla1_pri5 = new Join ("ServiceContract", "AaaUser", baseTableColumns5,  referencedTableColumns5, 1);
        sqImpl.addJoin (join_sla1_pri5);
        

         String[] baseTableColumns6 = new String[]{"CONTRACTID"};
        String[] referencedTableColumns6 = new String[]{"CONTRACTID"};
        // ServiceContract_Fields is joined on CONTRACTID and all its columns are selected.
        Join join_as_udf = new Join ("ServiceContract", "ServiceContract_Fields", baseTableColumns6,  referencedTableColumns6, 1);
        sqImpl.addJoin (join_as_udf);
              
        String[] baseTableColumns7 = new String[]{"SUPPORTPLAN_ID"};
        String[] referencedTableColumns7 = new String[]{"SUPPORTPLAN_ID"};
        Join join_sla1_pri7 = new Join ("ServiceContract", "SupportPlanDefinition", baseTableColumns7, referencedTableColumns7, 1);
        sqImpl.addJoin (join_sla1_pri7);

        String[] baseTableColumns8 = new String[]{"SUPPORTPLANTYPEID"};
        String[] referencedTableColumns8 = new String[]{"SUPPORTPLANTYPEID"};
        // The plan type is reached through SupportPlanDefinition, not directly from the contract.
        Join join_sla1_pri8 = new Join ("SupportPlanDefinition", "SupportPlanTypeDefinition", baseTableColumns8, referencedTableColumns8, 1);
        sqImpl.addJoin (join_sla1_pri8);

        String[] baseTableColumns9 = new String[]{"COMPONENTID"};
        String[] referencedTableColumns9 = new String[]{"COMPONENTID"};
        Join join_sla1_pri9 = new Join ("ServiceContract", "ComponentDefinition", baseTableColumns9,  referencedTableColumns9, 1);
        sqImpl.addJoin (join_sla1_pri9);
        
    	 sqImpl.addSelectColumn(new Column("ServiceContract","CONTRACTID","ContractId"));
         sqImpl.addSelectColumn(new Column("ServiceContract","CONTRACTNAME", "ContractName"));       
         sqImpl.addSelectColumn(new Column("ServiceContract","CONTRACTNUMBER", "ContractNumber"));
         sqImpl.addSelectColumn(new Column("ServiceContract","FROM_DATE", "FromDate"));
         sqImpl.addSelectColumn(new Column("ServiceContract","TO_DATE", "ToDate"));
    	 sqImpl.addSelectColumn(new Column("ServiceContractStatus","STATUSID"));
         sqImpl.addSelectColumn(new Column("ServiceContractStatus","STATUSNAME","Status"));
	 sqImpl.addSelectColumn(new Column("AaaOrganization","ORG_ID"));
	 sqImpl.addSelectColumn(new Column("AaaUser","USER_ID"));
         sqImpl.addSelectColumn(new Column("AaaOrganization","NAME", "AccountName"));
         sqImpl.addSelectColumn(new Column("ServiceContract","CREATEDBY"));
         sqImpl.addSelectColumn(new Column("AaaUser","FIRST_NAME", "CreatedBy"));
         sqImpl.addSelectColumn(new Column("ServiceContract","CREATEDDATE", "CreatedOn"));
         sqImpl.addSelectColumn(new Column("ServiceContract","SUPPORTPLAN_ID"));
    	 sqImpl.addSelectColumn(new Column("SupportPlanDefinition","SUPPORTPLAN_ID"));
         sqImpl.addSelectColumn(new Column("SupportPlanDefinition","SUPPORTPLANNAME","SupportPlan"));
         sqImpl.addSelectColumn(new Column("SupportPlanDefinition","SUPPORTPLANTYPEID"));
    	 sqImpl.addSelectColumn(new Column("SupportPlanTypeDefinition","SUPPORTPLANTYPEID"));
         sqImpl.addSelectColumn(new Column("SupportPlanTypeDefinition","SUPPORTPLANTYPENAME","SupportPlanType"));
         sqImpl.addSelectColumn(new Column("ServiceContract","COMPONENTID"));
    	 sqImpl.addSelectColumn(new Column("ComponentDefinition","COMPONENTID"));
         sqImpl.addSelectColumn(new Column("ComponentDefinition","COMPONENTNAME","Product"));

         sqImpl.addSelectColumn(new Column("ServiceContract_Fields","*"));	


		 // The sort column is built with the same table, column and alias as the ToDate select
		 // column.
		 Column col = new Column("ServiceContract","TO_DATE","ToDate");

		 SortColumn sortCol = new SortColumn(col, true);
		 sqImpl.addSortColumn(sortCol);	

    	 // The returned object is the query that RelationalAPI's getModifiedQuery produces from
    	 // sqImpl, cast back to SelectQuery.
    	 SelectQuery qry = (SelectQuery)RelationalAPI.getInstance().getModifiedQuery(sqImpl);
    	 RelationalAPI.getInstance().getSelectSQL(qry);
    	 System.out.println("Query Inside the AdminSelect Query Util::"+qry);

    	 return qry;
    }
    /**
     * Public entry for the contract list; getContractSearchCriteria produces criteria that fit it.
     */
    public SelectQuery getContractSelectQuery(Criteria c) throws Exception
    {
    	SelectQuery sq = getContractSelectQuery();
    	// Any criteria on the built query is replaced by c, and a null c is set as given.
    	sq.setCriteria(c);
    	return sq;
    }

    	/**
    	 * Lists topic groups sorted by name with a Range of (1, 500).
    	 */
    	private SelectQuery getTopicGroupQuery() throws Exception
    	{
    	String tableName="TopicGroupDefinition";
    	Table tb = new Table(tableName);

    	SelectQueryImpl sqImpl =new SelectQueryImpl(tb);
    	Range range = new Range(1,500);
    	sqImpl.setRange(range);
	SortColumn sc = new SortColumn(new Column(tableName,"TOPICGROUPNAME"),true);
        sqImpl.addSortColumn(sc);

    	sqImpl.addSelectColumn(new Column(tableName,"TOPICGROUPID"));
    	sqImpl.addSelectColumn(new Column(tableName,"TOPICGROUPNAME"));
    	sqImpl.addSelectColumn(new Column(tableName,"DESCRIPTION"));

      return sqImpl;
      
    	}

    /**
     * Lists reply templates with their creator's first name, with a Range of (1, 25).
     */
    public SelectQuery getReplyTemplatesSelectQuery() throws Exception
    {
    	String tableName="ReplyTemplate";
    	Table tb = new Table(tableName);
    	SelectQueryImpl sqImpl = new SelectQueryImpl(tb);
    	
    	Range range = new Range(1,25);
    	sqImpl.setRange(range);

    	SortColumn sc = new SortColumn(new Column(tableName,"TEMPLATENAME"),true);
    	sqImpl.addSortColumn(sc);

   		// CREATEDBY is matched with AaaUser.USER_ID, which supplies the FIRST_NAME column.
   		Join join1 = new Join(tableName, "AaaUser", new String[] {"CREATEDBY"}, new String[] {"USER_ID"},1);
        sqImpl.addJoin(join1);

    	sqImpl.addSelectColumn(new Column(tableName,"TEMPLATEID"));
    	sqImpl.addSelectColumn(new Column(tableName,"TEMPLATENAME"));
    	sqImpl.addSelectColumn(new Column(tableName,"ISPUBLIC"));
    	sqImpl.addSelectColumn(new Column("AaaUser","FIRST_NAME"));
        sqImpl.addSelectColumn(new Column(tableName,"CREATEDBY"));
    	sqImpl.addSelectColumn(new Column(tableName,"DESCRIPTION"));
		sqImpl.addSelectColumn(new Column(tableName,"SUBJECT"));
		sqImpl.addSelectColumn(new Column(tableName,"CONTENT"));

      return sqImpl;
    }

	/**
	 * Lists domains with their domain controller and login name, using the shared setRange helper
	 * for a Range of (1, 25).
	 */
	private SelectQuery getDomainSelectQuery() throws Exception
    {

    	String tableName="DomainInfo";
    	Table tb = new Table(tableName);
    	SelectQueryImpl sqImpl =new SelectQueryImpl(tb);
    	setRange(sqImpl);
    	SortColumn sc = new SortColumn(new Column("DomainInfo","DOMAINNAME"),true);
		SortColumn sc1 = new SortColumn(new Column("DomainInfo","ISPUBLIC"),true);
		// ISPUBLIC is added before DOMAINNAME, so domains are grouped by ISPUBLIC and ordered by
		// name within each group.
		sqImpl.addSortColumn(sc1);
        sqImpl.addSortColumn(sc);
    	sqImpl.addSelectColumn(new Column(tableName,"DOMAINID"));
		sqImpl.addSelectColumn(new Column(tableName,"DOMAINNAME","DomainName"));
		// These columns come from tables joined only after the select list is built; the query is
		// only run once the joins are added.
		sqImpl.addSelectColumn(new Column("SDActiveDirectoryInfo","SERVER_NAME","DomainController"));
    	sqImpl.addSelectColumn(new Column(tableName,"COMMENTS","Comments"));
		sqImpl.addSelectColumn(new Column("DomainInfo","ISPUBLIC","Is_Public"));
       	sqImpl.addSelectColumn(new Column(tableName,"DISCOVERYSTATUS","Discovery_Status"));
		sqImpl.addSelectColumn(new Column("DomainLoginInfo","DOMAINLOGINNAME","Login_Name"));

		String[] baseColumns = new String[]{"DOMAINID"};
		String[] referencedColumns = new String[]{"DOMAIN_ID"};
		// DomainInfo.DOMAINID links to SDActiveDirectoryInfo.DOMAIN_ID, giving the
		// DomainController column.
		Join join1 = new Join(tableName,"SDActiveDirectoryInfo",baseColumns,referencedColumns,1);
		sqImpl.addJoin(join1);

		// baseColumns serves both sides here, so DomainLoginInfo is joined on DOMAINID.
		Join join2 = new Join(tableName,"DomainLoginInfo",baseColumns,baseColumns,1);
		sqImpl.addJoin(join2);
    	
    return sqImpl;
    }
}
