/*
 * Builds query objects for the service desk's lists and reports (assets, inventory, notifications,
 * contracts, vendors, purchase orders, requests, solutions, error logs, report folders, products
 * and account advisories) and, for most of them, runs the query through the custom-view manager to
 * get a table model. The usual path is: assemble a SelectQueryImpl with a base table, joins,
 * select columns, sort, range and criteria, then hand it to getTableModel. Other methods return
 * the query unexecuted so callers can add columns or criteria first. Request views go through
 * getSelectQuery, which turns a view name plus a map of values into criteria, using status ids
 * that getStatusByType reads from StatusDefinition and caches. The single instance is created
 * lazily by getInstance and keeps the resource helper and persistence handle it fetched at
 * construction; addNewUser is the only method that adds database rows.
 */
package com.adventnet.servicedesk.query.util;

import com.adventnet.authentication.Credential;
import com.adventnet.authentication.util.AuthenticationUtil;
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
import com.adventnet.ds.query.util.QueryUtil;
import com.adventnet.model.table.CVTableModel;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.cache.CacheManager;
import com.adventnet.persistence.ejb.PersistenceRemote;
import com.adventnet.servicedesk.notification.util.NotificationStringParser;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Used through one lazily created instance. Each query builder creates new Table, Join, Column and
 * query objects on every call, so the only state that carries between calls is the two fields set
 * in the constructor and the status maps kept in the cache repository.
 */
public class SelectQueryUtil
{

	/**
	 * The shared instance; null until the first getInstance call constructs it.
	 */
	private static SelectQueryUtil selectQueryUtil = null;

	/**
	 * Resource helper fetched once in the constructor; getTableModel asks it for the custom-view
	 * manager on each call rather than keeping the manager.
	 */
	private ResourcesUtil rUtil = null;

	/**
	 * Persistence handle taken from rUtil at construction. addNewUser uses it to build the
	 * DataObject, while the fetching methods obtain a handle again through
	 * ResourcesUtil.getInstance() each time.
	 */
	private PersistenceRemote persistRemote = null;
	private static Logger logger = Logger.getLogger(SelectQueryUtil.class.getName());

	/**
	 * Private, so instances come only from getInstance. If ResourcesUtil or its persistence handle
	 * cannot be obtained the exception propagates and nothing is stored in selectQueryUtil.
	 */
	private SelectQueryUtil() throws Exception {
		rUtil = ResourcesUtil.getInstance();
		persistRemote = rUtil.getPersistenceRemote();

	}

	
	/**
	 * Creates the instance on the first call and returns the same one afterwards. When
	 * construction throws, the field stays null, so the next call tries again instead of returning
	 * a half-built object.
	 */
	public static SelectQueryUtil getInstance() throws Exception
	{
		if (selectQueryUtil == null)
		{
			selectQueryUtil = new SelectQueryUtil();
		}
		return selectQueryUtil;
	}

	/*******************************************************************************/
	/*
	* 	Builds the select query for assets with the necessary joins and columns
	*******************************************************************************/

	private SelectQuery getAssetSelectQuery() throws Exception {
		// The asset list starts at AssetDetails. ComponentDefinition, Asset_Fields and
		// ContractDetails hang off it directly; the workstation, requester and department tables
		// are reached only through the AssetOwner row, so an asset's workstation, holder and
		// department all come from its owner record.
		Table tb = new Table("AssetDetails");
		SelectQueryImpl sqImpl = new SelectQueryImpl(tb);

		// Add Sort Columns to Select Query
		SortColumn sc = new SortColumn(new Column("AssetDetails", "ASSETNAME"), true);
		// Sorted on ASSETNAME with flag true; getAssetSelectQuery(Criteria) and both
		// getAssetCVModel variants keep this sort and only set criteria.
		sqImpl.addSortColumn(sc);

		// Range (1, 100) is the default page of the asset list; no caller in this class changes it
		// after the query is built.
		Range range = new Range(1, 100);
		sqImpl.setRange(range);

		String[] baseTableColumns0 = new String[] { "ASSETID" };
		String[] referencedTableColumns0 = new String[] { "ASSETID" };

		// Links each asset to its owner row on ASSETID. AssetWorkstation, AssetRequester and
		// AssetDepartment are all joined from AssetOwner, so this join has to come first as their
		// base.
		Join join_sla1_pri0 = new Join("AssetDetails", "AssetOwner", baseTableColumns0, referencedTableColumns0, 1);
		sqImpl.addJoin(join_sla1_pri0);

		String[] baseTableColumns1 = new String[] { "COMPONENTID" };
		String[] referencedTableColumns1 = new String[] { "COMPONENTID" };

		// ComponentDefinition supplies the ProductName column, matched on the asset's COMPONENTID.
		Join join_sla1_pri1 = new Join("AssetDetails", "ComponentDefinition", baseTableColumns1,
				referencedTableColumns1, 1);
		sqImpl.addJoin(join_sla1_pri1);

		String[] baseTableColumns2 = new String[] { "ASSETOWNERID" };
		String[] referencedTableColumns2 = new String[] { "ASSETOWNERID" };

		// Owner to workstation on ASSETOWNERID; SystemInfo is joined from this table further down,
		// so the Workstation columns depend on this link.
		Join join_sla2_cat2 = new Join("AssetOwner", "AssetWorkstation", baseTableColumns2, referencedTableColumns2,
				1);
		sqImpl.addJoin(join_sla2_cat2);
		
		//Requester info
		String[] baseTableColumns11 = new String[] { "ASSETOWNERID" };
		String[] referencedTableColumns11 = new String[] { "ASSETOWNERID" };

		// The local join_sla2_cat2 is reassigned to a new Join; the previous Join object was
		// already passed to addJoin, so reassigning the variable does not take it off the query.
		join_sla2_cat2 = new Join("AssetOwner", "AssetRequester", baseTableColumns11, referencedTableColumns11,
				1);
		sqImpl.addJoin(join_sla2_cat2);

		String[] baseTableColumns111 = new String[] { "ASSETOWNERID" };
		String[] referencedTableColumns111 = new String[] { "ASSETOWNERID" };

		// Owner to department on ASSETOWNERID; DepartmentDefinition is joined from AssetDepartment
		// below to give DepartmentName.
		join_sla2_cat2 = new Join("AssetOwner", "AssetDepartment", baseTableColumns111, referencedTableColumns111,
				1);
		sqImpl.addJoin(join_sla2_cat2);

		String[] baseTableColumns2b = new String[] { "WORKSTATIONID" };
		String[] referencedTableColumns2b = new String[] { "WORKSTATIONID" };

		// SystemInfo is matched on WORKSTATIONID and gives both the WORKSTATIONID and the
		// Workstation name columns selected below.
		Join join_sla2_cat2b = new Join("AssetWorkstation", "SystemInfo", baseTableColumns2b, referencedTableColumns2b,
				1);
		sqImpl.addJoin(join_sla2_cat2b);
		
		//Requester
		
		String[] baseTableColumns3 = new String[] { "USERID" };
		String[] referencedTableColumns3 = new String[] { "USERID" };

		// The requester chain is AssetRequester.USERID to SDUser.USERID, then SDUser.USERID to
		// AaaUser.USER_ID; the AllocatedTo and Owner columns are read from AaaUser at the end of
		// this chain.
		Join join_sla3_aaauser3 = new Join("AssetRequester", "SDUser", baseTableColumns3, referencedTableColumns3,
				1);
		sqImpl.addJoin(join_sla3_aaauser3);

		String[] baseTableColumns4 = new String[] { "USERID" };
		String[] referencedTableColumns4 = new String[] { "USER_ID" };

		// SDUser and AaaUser name the same id differently (USERID versus USER_ID), which is why
		// the base and referenced column arrays differ here.
		Join join_sla4_aaauser4 = new Join("SDUser", "AaaUser", baseTableColumns4, referencedTableColumns4,
				1);
		sqImpl.addJoin(join_sla4_aaauser4);
		
		String[] baseTableColumns5 = new String[] { "DEPTID" };
		String[] referencedTableColumns5 = new String[] { "DEPTID" };

		// DepartmentDefinition is reached through AssetDepartment on DEPTID and supplies DEPTID
		// and the DepartmentName column.
		Join join_sla2_cat5 = new Join("AssetDepartment", "DepartmentDefinition", baseTableColumns5,
				referencedTableColumns5, 1);
		sqImpl.addJoin(join_sla2_cat5);

		String[] baseTableColumns7 = new String[] { "ASSETID" };
		String[] referencedTableColumns7 = new String[] { "ASSETID" };
		
		// Asset_Fields shares ASSETID with AssetDetails; the wildcard select further down pulls
		// every column of this table into the model.
		Join join_as_udf = new Join("AssetDetails", "Asset_Fields", baseTableColumns7, referencedTableColumns7,
			1);
		sqImpl.addJoin(join_as_udf);

		// the contracts of the asset, for the "not in any contract" filter
		Join join_as_contract = new Join("AssetDetails", "ContractDetails", baseTableColumns7, referencedTableColumns7, 1);
		// Reuses the ASSETID arrays built for the Asset_Fields join, since ContractDetails also
		// matches on ASSETID; no ContractDetails column is selected, so the join serves only
		// criteria that callers pass in.
		sqImpl.addJoin(join_as_contract);

		// Add Select Columns to Select Query
		Column cc = new Column("AssetDetails", "ASSETID").distinct();
		cc.setColumnName("ASSET_ID");
		sqImpl.addSelectColumn(cc);
		sqImpl.addSelectColumn(new Column("AssetDetails","ASSETID","ASSET_ID"));
		sqImpl.addSelectColumn(new Column("AssetDetails", "ASSETNAME", "AssetName"));
		sqImpl.addSelectColumn(new Column("AssetDetails", "ASSETTAG", "AssetTag"));
		sqImpl.addSelectColumn(new Column("AssetDetails", "SERIALNO", "AssetSerialNo"));
		sqImpl.addSelectColumn(new Column("AssetDetails", "BARCODE", "BarCode"));
		sqImpl.addSelectColumn(new Column("AssetDetails", "PRICE", "AssetCost"));
		sqImpl.addSelectColumn(new Column("AssetDetails", "ACQUISITIONDATE", "AcquisitionDate"));
		sqImpl.addSelectColumn(new Column("AssetDetails", "EXPIRYDATE", "ExpiryDate"));
		sqImpl.addSelectColumn(new Column("AssetDetails", "WARRANTYEXPIRY", "WarrantyExpiry"));
		sqImpl.addSelectColumn(new Column("AssetDetails", "ISLEASED", "IsLeased"));
		sqImpl.addSelectColumn(new Column("AssetDetails", "LEASESTART", "LeaseStart"));
		sqImpl.addSelectColumn(new Column("AssetDetails", "LEASEEND", "LeaseEnd"));
		// Product name comes from the ComponentDefinition join, aliased ProductName as in the
		// other asset queries here.
		sqImpl.addSelectColumn(new Column("ComponentDefinition", "COMPONENTNAME", "ProductName"));
		sqImpl.addSelectColumn(new Column("SystemInfo", "WORKSTATIONID"));
		sqImpl.addSelectColumn(new Column("SystemInfo", "WORKSTATIONNAME", "Workstation"));
		//Requester
		sqImpl.addSelectColumn(new Column("DepartmentDefinition","DEPTID"));
		sqImpl.addSelectColumn(new Column("DepartmentDefinition","DEPTNAME","DepartmentName"));
		sqImpl.addSelectColumn(new Column("AaaUser","USER_ID","AllocatedTo"));
		sqImpl.addSelectColumn(new Column("AaaUser", "FIRST_NAME","Owner"));
		// Asset_Fields.* selects the whole table, so the number of model columns follows the
		// Asset_Fields schema rather than this list.
		sqImpl.addSelectColumn(new Column("Asset_Fields", "*"));
		// The query returned is the one RelationalAPI.getModifiedQuery produces from sqImpl, not
		// sqImpl itself; the string from getSelectSQL on the next line is not kept.
		SelectQuery qry = (SelectQuery) RelationalAPI.getInstance().getModifiedQuery(sqImpl);
		RelationalAPI.getInstance().getSelectSQL(qry);
		return qry;
	}



	/**
	 * Wraps the private builder and sets c as the criteria. The base asset query carries no
	 * criteria of its own, so c is the whole filter.
	 */
	public SelectQuery getAssetSelectQuery(Criteria c) throws Exception {

		SelectQuery sq = getAssetSelectQuery();
		sq.setCriteria(c);
		return sq;

	}

	/**
	 * Fetches the asset model with no criteria, so the first page of every asset is returned in
	 * ASSETNAME order within the (1, 100) range.
	 */
	public CVTableModel getAssetCVModel() throws Exception
	{
		logger.entering("SelectQueryUtil", "getAssetCVModel");
		SelectQuery sqImpl = getAssetSelectQuery();
		CVTableModel model = getTableModel(sqImpl);
		logger.exiting("SelectQueryUtil", "getAssetCVModel",model);
		return model;
	}

	/**
	 * Sets c1 as the only filter on the asset query before getTableModel runs it; the query is
	 * logged at FINE only after the model has been fetched.
	 */
	public CVTableModel getAssetCVModel(Criteria c1) throws Exception
	{

		logger.entering("SelectQueryUtil", "getAssetCVModel");
		SelectQuery sqImpl = getAssetSelectQuery();
		sqImpl.setCriteria(c1);
		CVTableModel model = getTableModel(sqImpl);
		logger.log(Level.FINE, "SelectQuery for asset : {0}", sqImpl);
		logger.exiting("SelectQueryUtil", "getAssetCVModel",model);
		return model;
	}


	/**
	 * Inventory list: each AssetInventory row with its product name and the LTHRESHOLD,
	 * HTHRESHOLD, NOOFCOMPS and UNUSEDSIZE counts, sorted on product name with flag false and
	 * range (1, 25). No criteria is set, so every inventory row is eligible.
	 */
	public CVTableModel getAssetInvCVModel() throws Exception
	{
		logger.entering("SelectQueryUtil", "getAssetInvCVModel");

		Table tb = new Table("AssetInventory");
		SelectQueryImpl sqImpl = new SelectQueryImpl(tb);

		// Add Sort Columns to Select Query
		SortColumn sc = new SortColumn(new Column("ComponentDefinition", "COMPONENTNAME"), false);
		sqImpl.addSortColumn(sc);

		Range range = new Range(1, 25);
		sqImpl.setRange(range);

		String[] baseTableColumns1 = new String[] { "COMPONENTID" };
		String[] referencedTableColumns1 = new String[] { "COMPONENTID" };

		// ComponentDefinition is joined on COMPONENTID and is also the table the sort column
		// refers to, so the sort needs this join.
		Join join_sla1_pri1 = new Join("AssetInventory", "ComponentDefinition", baseTableColumns1,
				referencedTableColumns1, 1);
		sqImpl.addJoin(join_sla1_pri1);

		// Add Select Columns to Select Query
		sqImpl.addSelectColumn(new Column("AssetInventory", "ASSETINVID"));
		sqImpl.addSelectColumn(new Column("ComponentDefinition", "COMPONENTNAME", "ProductName"));
		sqImpl.addSelectColumn(new Column("AssetInventory", "LTHRESHOLD", "LowerLimit"));
		sqImpl.addSelectColumn(new Column("AssetInventory", "HTHRESHOLD", "UpperLimit"));
		sqImpl.addSelectColumn(new Column("AssetInventory", "NOOFCOMPS", "Total"));
		sqImpl.addSelectColumn(new Column("AssetInventory", "UNUSEDSIZE", "AvailableForUse"));

		CVTableModel model = getTableModel(sqImpl);
		logger.exiting("SelectQueryUtil", "getAssetInvCVModel",model);
		return model;
	}

	/**
	 * Notification list for one module: NotifyDefinition rows whose MODULE is compared with
	 * moduleName using comparator code 0, each with its type name from NotifyTypeDef, sorted on
	 * NOTIFYTYPENAME with flag true and range (1, 25).
	 */
	public CVTableModel getNotifyTypeCVModel(String moduleName) throws Exception
	{
		logger.entering("SelectQueryUtil", "getNotifyTypeCVModel",moduleName);

		Table tb = new Table("NotifyDefinition");
		SelectQueryImpl sqImpl = new SelectQueryImpl(tb);

		// Add Sort Columns to Select Query
		SortColumn sc = new SortColumn(new Column("NotifyTypeDef", "NOTIFYTYPENAME"), true);
		sqImpl.addSortColumn(sc);

		Range range = new Range(1, 25);
		sqImpl.setRange(range);

		String[] baseTableColumns1 = new String[] { "NOTIFYTYPEID" };
		String[] referencedTableColumns1 = new String[] { "NOTIFYTYPEID" };

		// NotifyTypeDef is matched on NOTIFYTYPEID and supplies both the sort column and the
		// NotificationName column.
		Join join_sla1_pri1 = new Join("NotifyDefinition", "NotifyTypeDef", baseTableColumns1,
				referencedTableColumns1, 1);
		sqImpl.addJoin(join_sla1_pri1);

		// The module name goes straight into the criteria; this query has no other filter.
		Criteria criteria = new Criteria(new Column("NotifyDefinition", "MODULE"), moduleName, 0);

		sqImpl.setCriteria(criteria);

		// Add Select Columns to Select Query
		sqImpl.addSelectColumn(new Column("NotifyTypeDef", "NOTIFYTYPEID"));
		sqImpl.addSelectColumn(new Column("NotifyTypeDef", "NOTIFYTYPENAME", "NotificationName"));
		sqImpl.addSelectColumn(new Column("NotifyDefinition", "DESCRIPTION", "Description"));
		sqImpl.addSelectColumn(new Column("NotifyDefinition", "STATUS", "Status"));
		sqImpl.addSelectColumn(new Column("NotifyDefinition", "NOTIFYID"));

		CVTableModel model = getTableModel(sqImpl);
		logger.exiting("SelectQueryUtil", "getNotifyTypeCVModel",model);
		return model;
	}

	/**
	 * Maintenance contract list: vendor organization, status and creator are joined, the caller's
	 * criteria is set as the only filter, and rows are sorted on TODATE with flag true within
	 * range (1, 25). ContractDetails and AssetDetails are joined but none of their columns is
	 * selected, so they are available only to the criteria passed in, for example one on an asset.
	 */
	public CVTableModel getContractCVModel(Criteria criteria) throws Exception
	{
		logger.entering("SelectQueryUtil", "getContractCVModel",criteria);

		Table tb = new Table("MaintenanceContract");
		SelectQueryImpl sqImpl = new SelectQueryImpl(tb);

		Range range = new Range(1, 25);
		sqImpl.setRange(range);

		// MAINTENANCEVENDOR holds an organization id, matched to AaaOrganization.ORG_ID to give
		// the MaintenanceVendor name.
		String[] baseTableColumns1 = new String[] { "MAINTENANCEVENDOR" };
		String[] referencedTableColumns1 = new String[] { "ORG_ID" };

		Join join_sla1_pri1 = new Join("MaintenanceContract", "AaaOrganization", baseTableColumns1,
				referencedTableColumns1, 1);
		sqImpl.addJoin(join_sla1_pri1);
		// To fetch contract status from ContractStatus table.
		String[] baseTableColumns2 = new String[] { "STATUSID" };
		String[] referencedTableColumns2 = new String[] { "STATUSID" };

		Join join_sla1_pri2 = new Join("MaintenanceContract", "ContractStatus", baseTableColumns2,
				referencedTableColumns2, 1);
		sqImpl.addJoin(join_sla1_pri2);

		// To fetch contracted assets and its name from ContractDetailsTable

		String[] baseTableColumns3 = new String[] { "CONTRACTID" };
		String[] referencedTableColumns3 = new String[] { "CONTRACTID" };

		// A contract with several ContractDetails rows produces several joined rows; the
		// CONTRACTID select column further down is the one marked distinct.
		Join join_sla1_pri3 = new Join("MaintenanceContract", "ContractDetails", baseTableColumns3,
				referencedTableColumns3, 1);
		sqImpl.addJoin(join_sla1_pri3);

		String[] baseTableColumns4 = new String[] { "ASSETID" };
		String[] referencedTableColumns4 = new String[] { "ASSETID" };

		Join join_sla1_pri4 = new Join("ContractDetails", "AssetDetails", baseTableColumns4, referencedTableColumns4,
				1);
		sqImpl.addJoin(join_sla1_pri4);

		// To fetch contract created by user name from AaaUser table.
		String[] baseTableColumns5 = new String[] { "CREATEDBY" };
		// CREATEDBY is matched to AaaUser.USER_ID, though no AaaUser column is selected in this
		// list.
		String[] referencedTableColumns5 = new String[] { "USER_ID" };

		Join join_sla1_pri5 = new Join("MaintenanceContract", "AaaUser", baseTableColumns5, referencedTableColumns5,
				1);
		sqImpl.addJoin(join_sla1_pri5);

		sqImpl.setCriteria(criteria);

		// Add Select Columns to Select Query
		Column cc = new Column("MaintenanceContract", "CONTRACTID").distinct();
		cc.setColumnName("CONTRACTID");
		sqImpl.addSelectColumn(cc);
		sqImpl.addSelectColumn(new Column("MaintenanceContract", "CONTRACTNAME", "ContractName"));
		sqImpl.addSelectColumn(new Column("MaintenanceContract", "FROMDATE", "FromDate"));
		sqImpl.addSelectColumn(new Column("MaintenanceContract", "TODATE", "ToDate"));
		sqImpl.addSelectColumn(new Column("ContractStatus", "STATUSID"));
		sqImpl.addSelectColumn(new Column("ContractStatus", "STATUSNAME", "Status"));
		sqImpl.addSelectColumn(new Column("AaaOrganization", "ORG_ID"));
		sqImpl.addSelectColumn(new Column("AaaOrganization", "NAME", "MaintenanceVendor"));

		// The sort uses a new Column with the same table, name and alias as the ToDate select
		// column added above.
		Column col = new Column("MaintenanceContract", "TODATE", "ToDate");

		SortColumn sortCol = new SortColumn(col, true);
		sqImpl.addSortColumn(sortCol);


		CVTableModel model = getTableModel(sqImpl);
		logger.exiting("SelectQueryUtil", "getContractCVModel",model);
		return model;

	}

	/**
	 * Vendor and product price list. When compID is given the list shows the vendors of that
	 * product sorted by vendor name; otherwise orgID lists the products of that vendor sorted by
	 * product name. The same if/else order picks the criteria below, so the sort and the filter
	 * always come from the same argument.
	 */
	public CVTableModel getComponentVendorCVModel(Integer compID, Long orgID) throws Exception
	{

		logger.entering("SelectQueryUtil", "getComponentVendorCVModel");
		Table tb = new Table("ComponentVendor");
		SelectQueryImpl sqImpl = new SelectQueryImpl(tb);

		// Add Sort Columns to Select Query

		SortColumn sc = null;

		// Example: compID 7 and orgID 12 both set gives the AaaOrganization.NAME sort and the
		// COMPONENTID criteria on 7; orgID is not used at all.
		if (compID != null)
		{

			sc = new SortColumn(new Column("AaaOrganization", "NAME"), true);
		}
		else if (orgID != null)
		{

			sc = new SortColumn(new Column("ComponentDefinition", "COMPONENTNAME"), true);
		}

		sqImpl.addSortColumn(sc);

		// Range (1, 50) here, where most other lists in this class use 25 or 100.
		Range range = new Range(1, 50);
		sqImpl.setRange(range);

		String[] baseTableColumns = new String[] { "COMPONENTID" };
		String[] referencedTableColumns = new String[] { "COMPONENTID" };

		Join join_sla1_pri = new Join("ComponentVendor", "ComponentDefinition", baseTableColumns, referencedTableColumns,
				1);
		sqImpl.addJoin(join_sla1_pri);

		String[] baseTableColumns1 = new String[] { "VENDORID" };
		String[] referencedTableColumns1 = new String[] { "VENDORID" };

		// VendorDefinition sits between ComponentVendor and the organization; its VENDORID is
		// matched first to ComponentVendor and then to AaaOrganization.ORG_ID.
		Join join_sla1_pri1 = new Join("ComponentVendor", "VendorDefinition", baseTableColumns1,
				referencedTableColumns1, 1);
		sqImpl.addJoin(join_sla1_pri1);

		String[] baseTableColumns4 = new String[] { "VENDORID" };
		String[] referencedTableColumns4 = new String[] { "ORG_ID" };

		// VendorDefinition.VENDORID is itself an organization id, which is how the vendor's name
		// (the Vendors column) is found in AaaOrganization.
		Join join_sla1_pri4 = new Join("VendorDefinition", "AaaOrganization", baseTableColumns4,
				referencedTableColumns4, 1);
		sqImpl.addJoin(join_sla1_pri4);

		Criteria criteria = null;

		if (compID != null)
		{

			// compID is compared with ComponentDefinition.COMPONENTID using comparator code 0.
			criteria = new Criteria(new Column("ComponentDefinition", "COMPONENTID"), compID, 0);
		}
		else if (orgID != null)
		{
			// orgID is compared with VendorDefinition.VENDORID, the id the join above equates with
			// AaaOrganization.ORG_ID.
			criteria = new Criteria(new Column("VendorDefinition", "VENDORID"), orgID, 0);
		}
		// With both arguments null, criteria stays null and no filter is set.
		sqImpl.setCriteria(criteria);
		
		// Add Select Columns to Select Query
		sqImpl.addSelectColumn(new Column("ComponentVendor", "COMPONENTVENDORID"));
		sqImpl.addSelectColumn(new Column("VendorDefinition", "VENDORID"));
		sqImpl.addSelectColumn(new Column("ComponentDefinition", "COMPONENTID"));
		sqImpl.addSelectColumn(new Column("AaaOrganization", "ORG_ID"));
		sqImpl.addSelectColumn(new Column("AaaOrganization", "NAME", "Vendors"));
		sqImpl.addSelectColumn(new Column("ComponentDefinition", "COMPONENTNAME", "Products"));
		sqImpl.addSelectColumn(new Column("ComponentVendor", "COMPONENTPRICE", "Price"));
		sqImpl.addSelectColumn(new Column("ComponentVendor", "WARRANTYPERIODYRS", "WarrantyPeriod"));
		sqImpl.addSelectColumn(new Column("ComponentVendor", "WARRANTYPERIODMTHS"));
		sqImpl.addSelectColumn(new Column("ComponentVendor", "COMMENTS", "Comments"));
		sqImpl.addSelectColumn(new Column("ComponentVendor", "MAINTVENDORID"));
		
		CVTableModel model = getTableModel(sqImpl);
		logger.exiting("SelectQueryUtil", "getComponentVendorCVModel",model);
		return model;

	}

	/**
	 * Purchase order list: the base joins come from getPurchaseSelectQuery and the columns from
	 * addPurchaseSelectColumn; this method then adds the DATEORDERED sort, the caller's criteria
	 * and three joins that reach ComponentVendor through PurchaseOrderExt and ComponentDefinition.
	 */
	public CVTableModel getPOListCVModel(Criteria criteria) throws Exception
	{
		logger.entering("SelectQueryUtil", "getPOListCVModel",criteria);

		SelectQuery sqImpl = getPurchaseSelectQuery();
		// Columns are added after the base query exists because addPurchaseSelectColumn selects
		// from AaaUser, AaaOrganization and POStatus, which only that base query joins.
		this.addPurchaseSelectColumn(sqImpl);

		SortColumn sc = new SortColumn(new Column("PurchaseOrder", "DATEORDERED"), true);
		sqImpl.addSortColumn(sc);
		sqImpl.setCriteria(criteria);

		// No column of PurchaseOrderExt, ComponentDefinition or ComponentVendor is selected; the
		// joins let the caller's criteria refer to those tables.
		String[] baseTableColumns4 = new String[] { "PURCHASEORDERID" };
		String[] referencedTableColumns4 = new String[] { "PURCHASEORDERID" };
		Join join_sla1_pri4 = new Join("PurchaseOrder", "PurchaseOrderExt", baseTableColumns4,
				referencedTableColumns4, 1);
		sqImpl.addJoin(join_sla1_pri4);

		String[] baseTableColumns5 = new String[] { "COMPONENTID" };
		String[] referencedTableColumns5 = new String[] { "COMPONENTID" };
		Join join_sla1_pri5 = new Join("PurchaseOrderExt", "ComponentDefinition", baseTableColumns5,
				referencedTableColumns5, 1);
		sqImpl.addJoin(join_sla1_pri5);
		
		String[] baseTableColumns6 = new String[] { "COMPONENTID" };
		String[] referencedTableColumns6 = new String[] { "COMPONENTID" };
		Join join_sla1_pri6 = new Join("ComponentDefinition", "ComponentVendor", baseTableColumns6,
				referencedTableColumns6, 1);
		sqImpl.addJoin(join_sla1_pri6);


		CVTableModel model = getTableModel(sqImpl);
		logger.exiting("SelectQueryUtil", "getPOListCVModel",model);
		return model;
		
	}

	/**
	 * Returns the purchase order base query: requester, vendor, status and category joins and a
	 * (1, 25) range, with no select columns, sort or criteria. Callers add those, as
	 * getPOListCVModel does.
	 */
	public SelectQuery getPurchaseSelectQuery() throws Exception
	{
		// Create a table instance
		Table tb = new Table("PurchaseOrder");

		// Create a select query instance
		SelectQueryImpl sqImpl = new SelectQueryImpl(tb);

		Range range = new Range(1, 25);
		sqImpl.setRange(range);

		String[] baseTableColumns1 = new String[] { "REQUESTERID" };
		String[] referencedTableColumns1 = new String[] { "USERID" };

		// PurchaseOrder.REQUESTERID is an SDUser id; the next join continues from SDUser.USERID to
		// AaaUser.USER_ID for the requester's name.
		Join join_sla1_aaauser1 = new Join("PurchaseOrder", "SDUser", baseTableColumns1, referencedTableColumns1,
				1);
		sqImpl.addJoin(join_sla1_aaauser1);

		String[] baseTableColumns2 = new String[] { "USERID" };
		String[] referencedTableColumns2 = new String[] { "USER_ID" };

		Join join_sla2_aaauser2 = new Join("SDUser", "AaaUser", baseTableColumns2, referencedTableColumns2,
				1);
		sqImpl.addJoin(join_sla2_aaauser2);


		String[] baseTableColumns3 = new String[] { "VENDORID" };
		String[] referencedTableColumns3 = new String[] { "ORG_ID" };

		// VENDORID on the order is an organization id and is matched to AaaOrganization.ORG_ID for
		// the VendorName column.
		Join join_sla1_pri3 = new Join("PurchaseOrder", "AaaOrganization", baseTableColumns3, referencedTableColumns3,
				1);
		sqImpl.addJoin(join_sla1_pri3);

		String[] baseTableColumns7 = new String[] { "STATUSID" };
		String[] referencedTableColumns7 = new String[] { "STATUSID" };

		Join join_sla1_aaauser7 = new Join("PurchaseOrder", "POStatus", baseTableColumns7, referencedTableColumns7,
				1);
		sqImpl.addJoin(join_sla1_aaauser7);

		String[] baseTableColumns8 = new String[] { "CATEGORYID" };
		String[] referencedTableColumns8 = new String[] { "CATEGORYID" };

		// PurchaseCategory is joined on CATEGORYID, though addPurchaseSelectColumn selects nothing
		// from it; callers' criteria may use it.
		Join join_sla1_aaauser8 = new Join("PurchaseOrder", "PurchaseCategory", baseTableColumns8,
				referencedTableColumns8, 1);
		sqImpl.addJoin(join_sla1_aaauser8);


		return sqImpl;
	}

	/**
	 * Appends the purchase order list columns to sqImpl. It expects a query built by
	 * getPurchaseSelectQuery, because it names AaaUser, AaaOrganization and POStatus, which that
	 * query joins.
	 */
	public void addPurchaseSelectColumn(SelectQuery sqImpl) throws Exception
	{
		// Add Select Columns to Select Query
		Column cc = new Column("PurchaseOrder", "PURCHASEORDERID").distinct();
		cc.setColumnName("PurchaseOrderID");
		sqImpl.addSelectColumn(cc);
		sqImpl.addSelectColumn(new Column("PurchaseOrder", "POCUSTOMID", "POCustomId"));
		sqImpl.addSelectColumn(new Column("AaaUser", "USER_ID"));
		sqImpl.addSelectColumn(new Column("AaaUser", "FIRST_NAME", "RequesterName"));
		sqImpl.addSelectColumn(new Column("PurchaseOrder", "DATEORDERED", "DateOrdered"));
		sqImpl.addSelectColumn(new Column("PurchaseOrder", "DATEREQUIRED", "DateRequired"));
		sqImpl.addSelectColumn(new Column("PurchaseOrder", "DATERECEIVED", "DateReceived"));
		sqImpl.addSelectColumn(new Column("PurchaseOrder", "PONAME", "POName"));
		sqImpl.addSelectColumn(new Column("AaaOrganization", "ORG_ID"));
		sqImpl.addSelectColumn(new Column("AaaOrganization", "NAME", "VendorName"));
		 sqImpl.addSelectColumn(new Column("PurchaseOrder", "TOTALPRICE", "TotalPrice"));
		 sqImpl.addSelectColumn(new Column("POStatus", "STATUSID"));

	}

	/**
	 * Creates a user for an email address with one write. Every user gets AaaUser, SDUser,
	 * AaaContactInfo and AaaUserContactInfo rows. For userAccount "RestrictUserAddition" or
	 * "RestrictLogin" only an AaaUserStatus row is added and the object is stored directly; for
	 * any other value, null included, login, password, account and two role rows are added and
	 * AuthenticationUtil.createUserAccount stores it. Returns the stored DataObject and may mail
	 * the login details.
	 */
	public DataObject addNewUser(String email, String fullName,String userAccount) throws Exception
	{
		// The email is lower-cased before anything else, so the login name, contact row and mail
		// all use the lower-case form; a null email throws NullPointerException here.
		email = email.toLowerCase();
		logger.entering("SelectQueryUtil", "addNewUser", new Object[]{email, fullName});
		DataObject userAdded = null;
		// All rows go into this one DataObject and are written together at the end; later rows
		// copy USER_ID, CONTACTINFO_ID, LOGIN_ID, ACCOUNT_ID and PASSWORD_ID from rows built
		// earlier in the same object, before any of them is stored.
		DataObject addUserDO = persistRemote.constructDataObject();

		// One timestamp is used for both CREATEDTIME and the status row's UPDATEDTIME, so the two
		// agree.
		long now = System.currentTimeMillis();
		// BigInteger(80, SecureRandom) draws a value from 0 to 2^80 - 1; in base 32 each digit
		// carries 5 bits, so the password has at most 80 / 5 = 16 characters, fewer when the
		// leading digits are zero.
		String userPwd = new BigInteger(80, new SecureRandom()).toString(32);	// the initial password is random; the mail below tells it
		Row r_aaUser = new Row("AaaUser");
		// Without a full name the email becomes the display name; the mail block below makes the
		// same choice for fullName.
		if(fullName == null)
		{
			r_aaUser.set("FIRST_NAME", email);
		}
		else
		{
			r_aaUser.set("FIRST_NAME", fullName);
		}

        r_aaUser.set("CREATEDTIME", new Long(now));
        addUserDO.addRow(r_aaUser);

        Row r_sdUser = new Row("SDUser");
        // USER_ID is read from the AaaUser row built just above, tying SDUser to the new user
        // inside this DataObject.
        r_sdUser.set("USERID", r_aaUser.get("USER_ID"));
		            // Only "RestrictUserAddition" marks the SDUser row UNAPPROVE; "RestrictLogin",
		            // null and any other value give ACTIVE.
		            if(userAccount !=null && userAccount.equals("RestrictUserAddition")){
        	r_sdUser.set("STATUS", "UNAPPROVE");
        }else{
        	r_sdUser.set("STATUS","ACTIVE");
        }
        addUserDO.addRow(r_sdUser);
        Row r_contact = new Row("AaaContactInfo");
        r_contact.set("EMAILID", email);
        addUserDO.addRow(r_contact);

        Row r_user_contact = new Row("AaaUserContactInfo");
        r_user_contact.set("USER_ID", r_aaUser.get("USER_ID"));
        // CONTACTINFO_ID is copied from the contact row just built, pairing the new user with that
        // email.
        r_user_contact.set("CONTACTINFO_ID",r_contact.get("CONTACTINFO_ID"));
        addUserDO.addRow(r_user_contact);
        
        // Both restrict modes skip the login, password, account and role rows, so these users get
        // no login; the mail block below, which needs AaaLogin in the result, does not mail them.
        if(userAccount != null && userAccount!= null && (userAccount.equals("RestrictUserAddition") || userAccount.equals("RestrictLogin"))){
        	Row userStatusRow = new Row("AaaUserStatus");
        	userStatusRow.set("USER_ID",r_aaUser.get("USER_ID"));
        	// The AaaUserStatus row is ACTIVE in both restrict modes, even when SDUser was marked
        	// UNAPPROVE.
        	userStatusRow.set("STATUS","ACTIVE");
        	userStatusRow.set("UPDATEDTIME", new Long(now));
        	addUserDO.addRow(userStatusRow);
        	// Stored with a persistence handle fetched again from ResourcesUtil; no account is
        	// created on this path.
        	userAdded = ResourcesUtil.getInstance().getPersistenceRemote().add(addUserDO);
        }
        else{
        	// The login name is the lower-cased email, so that is what the user signs in with.
        	Row r_login = new Row("AaaLogin");
        	r_login.set("USER_ID", r_aaUser.get("USER_ID"));
        	r_login.set("NAME", email);
        	addUserDO.addRow(r_login);

        	Row r_pwd = new Row("AaaPassword");
        	r_pwd.set("PASSWORD", userPwd);
        	// Password and account both use the profile named "Profile 2"; the password value is
        	// the random string generated at the start.
        	r_pwd.set("PASSWDPROFILE_ID", AuthenticationUtil.getPasswordProfileId("Profile 2"));
        	addUserDO.addRow(r_pwd);

        	Row accRow = new Row("AaaAccount");
        	// The account refers to the login by LOGIN_ID and to the service named "System".
        	accRow.set("LOGIN_ID", r_login.get("LOGIN_ID"));
        	accRow.set("SERVICE_ID", AuthenticationUtil.getServiceId("System"));
        	accRow.set("ACCOUNTPROFILE_ID", AuthenticationUtil.getAccountProfileId("Profile 2"));
        	addUserDO.addRow(accRow);

        	// AaaAccPassword ties the new account to the password row through their ids.
        	Row r_user_acc = new Row("AaaAccPassword");
        	r_user_acc.set("ACCOUNT_ID", accRow.get("ACCOUNT_ID"));
        	r_user_acc.set("PASSWORD_ID", r_pwd.get("PASSWORD_ID"));
        	addUserDO.addRow(r_user_acc);

        	// Two AaaAuthorizedRole rows on the same account grant the SDGuest and ReadAllTables
        	// roles.
        	Row r_auth_role = new Row("AaaAuthorizedRole");
        	r_auth_role.set("ACCOUNT_ID", accRow.get("ACCOUNT_ID"));
        	r_auth_role.set("ROLE_ID", AuthenticationUtil.getRoleId("SDGuest"));
        	addUserDO.addRow(r_auth_role);
        	
            Row r_auth_role1 = new Row("AaaAuthorizedRole");
            r_auth_role1.set("ACCOUNT_ID", accRow.get("ACCOUNT_ID"));
            r_auth_role1.set("ROLE_ID", AuthenticationUtil.getRoleId("ReadAllTables"));
            addUserDO.addRow(r_auth_role1);
        	

        	// Account creation goes through AuthenticationUtil with the whole DataObject; its
        	// return value is what the mail check below inspects and what this method returns.
        	userAdded = AuthenticationUtil.createUserAccount(addUserDO);        	
        }
        logger.exiting("SelectQueryUtil", "addNewUser", userAdded);
		//Mail the requester about his login ID and password.
		if(NotificationStringParser.getInstance().isNotificationEnabled("EMail_Requester_On_Login_Info")) {
			// The mail is sent only when the "EMail_Requester_On_Login_Info" notification is
			// enabled and the stored object contains both AaaUser and AaaLogin, which only the
			// full-account path adds.
			if(userAdded.containsTable("AaaUser") && userAdded.containsTable("AaaLogin")) {
				logger.log(Level.INFO,"Going to notify user on self service login details : {0}", email);
				// USER_ID is read from the returned DataObject rather than from the row built
				// earlier.
				Long userId = (Long)userAdded.getFirstRow("AaaUser").get("USER_ID");
				// The map carries userID, fullName, email, userName and userPwd; userName is the
				// lower-cased email, as used for the login.
				HashMap ht = new HashMap();
				ht.put("userID", userId);
				if(fullName == null)
					ht.put("fullName", email);
				else
					ht.put("fullName", fullName);

				ht.put("email", email);
				ht.put("userName", email);
				// The password handed to the notifier is the value generated at the start of the
				// method, not one read back from the stored rows.
				ht.put("userPwd", userPwd);
				NotificationStringParser.getInstance().mailRequesterOnLoginInfo(ht);
			}
		}
		return userAdded;
    }

	/**
	 * Assets on one workstation: asset, owner, product, workstation and SystemInfo joins, sorted
	 * on ASSETNAME with flag false and range (1, 25), with AssetWorkstation.WORKSTATIONID compared
	 * with wsId as the only criteria.
	 */
	public CVTableModel getAssetForWSCVModel(Long wsId) throws Exception
	{
		logger.entering("SelectQueryUtil", "getAssetForWSCVModel",wsId);

		Table tb = new Table("AssetDetails");
		SelectQueryImpl sqImpl = new SelectQueryImpl(tb);

		SortColumn sc = new SortColumn(new Column("AssetDetails", "ASSETNAME"), false);
		sqImpl.addSortColumn(sc);

		Range range = new Range(1, 25);
		sqImpl.setRange(range);

		String[] baseTableColumns0 = new String[] { "ASSETID" };
		String[] referencedTableColumns0 = new String[] { "ASSETID" };

		Join join_sla1_pri0 = new Join("AssetDetails", "AssetOwner", baseTableColumns0, referencedTableColumns0,
				1);
		sqImpl.addJoin(join_sla1_pri0);

		String[] baseTableColumns1 = new String[] { "COMPONENTID" };
		String[] referencedTableColumns1 = new String[] { "COMPONENTID" };

		Join join_sla1_pri1 = new Join("AssetDetails", "ComponentDefinition", baseTableColumns1,
				referencedTableColumns1, 1);
		sqImpl.addJoin(join_sla1_pri1);

		// btc and dtc are the owner-to-workstation column pair, both ASSETOWNERID.
		String[] btc = new String[] { "ASSETOWNERID" };
		String[] dtc = new String[] { "ASSETOWNERID" };
		Join j = new Join("AssetOwner", "AssetWorkstation", btc, dtc, 1);
		sqImpl.addJoin(j);

		String[] baseTableColumns2 = new String[] { "WORKSTATIONID" };
		String[] referencedTableColumns2 = new String[] { "WORKSTATIONID" };

		Join join_sla2_cat2 = new Join("AssetWorkstation", "SystemInfo", baseTableColumns2, referencedTableColumns2,
				1);
		sqImpl.addJoin(join_sla2_cat2);

		// Add Select Columns to Select Query
		Column cc = new Column("AssetDetails", "ASSETID").distinct();
		cc.setColumnName("ASSETID");
		sqImpl.addSelectColumn(cc);
		sqImpl.addSelectColumn(new Column("AssetDetails", "ASSETNAME", "AssetName"));
		sqImpl.addSelectColumn(new Column("AssetDetails", "ASSETTAG", "AssetTag"));
		sqImpl.addSelectColumn(new Column("AssetDetails", "SERIALNO", "SerialNumber"));
		sqImpl.addSelectColumn(new Column("ComponentDefinition", "COMPONENTNAME", "ProductName"));
		sqImpl.addSelectColumn(new Column("ComponentDefinition", "COMPONENTID"));
		sqImpl.addSelectColumn(new Column("SystemInfo", "WORKSTATIONID"));
		sqImpl.addSelectColumn(new Column("SystemInfo", "WORKSTATIONNAME", "Workstation"));

		// The filter sits on AssetWorkstation, the table joined from AssetOwner, so an asset
		// appears only through an owner row that links it to this workstation.
		Criteria cri = new Criteria(new Column("AssetWorkstation", "WORKSTATIONID"), wsId, 0);
		sqImpl.setCriteria(cri);


		CVTableModel model = getTableModel(sqImpl);
		logger.exiting("SelectQueryUtil", "getAssetForWSCVModel",model);
		return model;
	}
	

	/**
	 * Request base query with aliases (WO1, WOS1, CD2, AU3, AU4, STAT, DEP1, PD, SLA,
	 * WorkOrder_Threaded, WOF1) and no select columns, criteria or sort; callers add those using
	 * the same aliases. AaaUser appears twice, as AU3 for the requester and AU4 for the owner, so
	 * column references must use the alias to pick one.
	 */
	public SelectQueryImpl getModelForRequests() throws Exception
	{
		Table tb = new Table("WorkOrder", "WO1");
		SelectQueryImpl woSqImpl = new SelectQueryImpl(tb);

		String[] baseTableColumns1 = new String[] { "WORKORDERID" };
		String[] referencedTableColumns1 = new String[] { "WORKORDERID" };

		// WorkOrderStates and WorkOrder_Threaded are joined with type 2; every other join in this
		// query uses type 1.
		Join join_wo1_wos1 = new Join("WorkOrder", "WorkOrderStates", baseTableColumns1, referencedTableColumns1,
				"WO1", "WOS1", 2);
		woSqImpl.addJoin(join_wo1_wos1);

		String[] baseTableColumns2 = new String[] { "CATEGORYID" };
		String[] referencedTableColumns2 = new String[] { "CATEGORYID" };

		Join join_wos2_cat2 = new Join("WorkOrderStates", "CategoryDefinition", baseTableColumns2,
				referencedTableColumns2, "WOS1", "CD2", 1);
		woSqImpl.addJoin(join_wos2_cat2);

		String[] baseTableColumns3 = new String[] { "REQUESTERID" };
		String[] referencedTableColumns3 = new String[] { "USER_ID" };

		// AU3 is the requester, matched from WorkOrder.REQUESTERID.
		Join join_wo3_aaauser3 = new Join("WorkOrder", "AaaUser", baseTableColumns3, referencedTableColumns3, "WO1",
				"AU3", 1);
		woSqImpl.addJoin(join_wo3_aaauser3);

		String[] baseTableColumns4 = new String[] { "OWNERID" };
		String[] referencedTableColumns4 = new String[] { "USER_ID" };

		// AU4 is the owner, matched from WorkOrderStates.OWNERID.
		Join join_wos4_aaauser4 = new Join("WorkOrderStates", "AaaUser", baseTableColumns4, referencedTableColumns4,
				"WOS1", "AU4", 1);
		woSqImpl.addJoin(join_wos4_aaauser4);

		String[] baseTableColumns5 = new String[] { "STATUSID" };
		String[] referencedTableColumns5 = new String[] { "STATUSID" };

		// StatusDefinition is aliased STAT and joined from the state row, as is PriorityDefinition
		// (PD) below.
		Join join_wos5_stat5 = new Join("WorkOrderStates", "StatusDefinition", baseTableColumns5,
				referencedTableColumns5, "WOS1", "STAT", 1);
		woSqImpl.addJoin(join_wos5_stat5);

		String[] baseTableColumns6 = new String[] { "DEPTID" };
		String[] referencedTableColumns6 = new String[] { "DEPTID" };

		Join join_wo6_dept6 = new Join("WorkOrder", "DepartmentDefinition", baseTableColumns6,
				referencedTableColumns6, "WO1", "DEP1", 1);
		woSqImpl.addJoin(join_wo6_dept6);


		String[] baseTableColumns7 = new String[] { "PRIORITYID" };
		String[] referencedTableColumns7 = new String[] { "PRIORITYID" };

		Join join_wos5_stat7 = new Join("WorkOrderStates", "PriorityDefinition", baseTableColumns7,
				referencedTableColumns7, "WOS1", "PD", 1);
		woSqImpl.addJoin(join_wos5_stat7);
		
		String[] baseTableColumns8 = new String[] { "SLAID" };
		String[] referencedTableColumns8 = new String[] { "SLAID" };

		Join join_wos5_stat8 = new Join("WorkOrder", "SLADefinition", baseTableColumns8, referencedTableColumns8,
				"WO1", "SLA", 1);
		woSqImpl.addJoin(join_wos5_stat8);
		
		
		
		String[] baseTableColumns9 = new String[] { "WORKORDERID" };
		String[] referencedTableColumns9 = new String[] { "WORKORDERID" };

		// The threaded table keeps its own name as alias, so references to it use
		// WorkOrder_Threaded.
		Join join_wo1_wot1 = new Join("WorkOrder", "WorkOrder_Threaded", baseTableColumns9, referencedTableColumns9,
				"WO1", "WorkOrder_Threaded", 2);
		woSqImpl.addJoin(join_wo1_wot1);
		
		
		// For UDF
		
		
		String[] baseTableColumns11 = new String[] { "WORKORDERID" };
		String[] referencedTableColumns11 = new String[] { "WORKORDERID" };

		// WorkOrder_Fields (WOF1) is joined on WORKORDERID for the additional request fields.
		Join join_wo1_wof1 = new Join("WorkOrder", "WorkOrder_Fields", baseTableColumns11, referencedTableColumns11,
				"WO1", "WOF1", 1);
		woSqImpl.addJoin(join_wo1_wof1);
		
		
		logger.log(Level.FINE,"woSqImpl is ::: "+woSqImpl);
		
		return woSqImpl;
		
		
		
	}
	/**
	 * Request charges base query: RequestCharges joined to the technician ids, work order, states,
	 * department and category, two AaaUser copies (AU1 for the technician, AU2 for the requester)
	 * and the requester's customer organization. No select columns, sort or criteria are set.
	 */
	public SelectQueryImpl getModelForCostRequests() throws Exception{

		Table tb = new Table("RequestCharges");
		SelectQueryImpl sqi = new SelectQueryImpl(tb);

		String[] baseRctCol1 = new String[]{"REQUESTCHARGEID"};
		String[] refRcgCol1 = new String[]{"REQUESTCHARGEID"};
		// RCTechnicianIDs links each charge to its technicians on REQUESTCHARGEID.
		Join join_rct_rcg1 = new Join("RequestCharges","RCTechnicianIDs",baseRctCol1,refRcgCol1,1);
		sqi.addJoin(join_rct_rcg1);

		String[] baseWoCol2 = new String[]{"WORKORDERID"};
		String[] refRcgCol2 = new String[]{"WORKORDERID"};
		Join join_wo_rcg2 = new Join("RequestCharges","WorkOrder",baseWoCol2,refRcgCol2,1);
		sqi.addJoin(join_wo_rcg2);
		
		String[] baseWosCol3 = new String[]{"WORKORDERID"};
		String[] refWoCol3 = new String[]{"WORKORDERID"};
		Join join_wos_wo3 = new Join("WorkOrder","WorkOrderStates",baseWosCol3,refWoCol3,1);
		sqi.addJoin(join_wos_wo3);

		String[] baseWosCol31 = new String[]{"DEPTID"};
		String[] refWoCol31 = new String[]{"DEPTID"};
		Join join_wos_wo31 = new Join("WorkOrder","DepartmentDefinition",baseWosCol31,refWoCol31,1);
		sqi.addJoin(join_wos_wo31);

		String[] baseUsrCol4 = new String[]{"TECHNICIANID"};
		String[] refRctCol4 = new String[]{"USER_ID"};
		// AaaUser is aliased AU1 here and AU2 below; the distinct aliases let both AaaUser joins
		// sit in the same query.
		Join join_aau_rct4 = new Join("RCTechnicianIDs","AaaUser",baseUsrCol4,refRctCol4,"RCTechnicianIDs","AU1",1);
		sqi.addJoin(join_aau_rct4);
		
		String[] baseUsrCol5 = new String[]{"REQUESTERID"};
		String[] refWoCol5 = new String[]{"USER_ID"};
		Join join_aau_rct5 = new Join("WorkOrder","AaaUser",baseUsrCol5,refWoCol5,"WorkOrder","AU2",1);
		sqi.addJoin(join_aau_rct5);
		
		String[] baseCatCol6 = new String[]{"CATEGORYID"};
		String[] refWosCol6 = new String[]{"CATEGORYID"};
		Join join_cat_wos6 = new Join("WorkOrderStates","CategoryDefinition",baseCatCol6,refWosCol6,1);
		sqi.addJoin(join_cat_wos6);
		
		String[] baseUsrCol7 = new String[]{"REQUESTERID"};
		String[] refWoCol7 = new String[]{"REQUESTER_ID"};
		// Customer_Requester maps the requester to a customer, and the next join takes that
		// CUSTOMER_ID to AaaOrganization.ORG_ID.
		Join join_aau_rct7 = new Join("WorkOrder","Customer_Requester",baseUsrCol7,refWoCol7,1);
		sqi.addJoin(join_aau_rct7);
		

		String[] baseUsrCol8 = new String[]{"CUSTOMER_ID"};
		String[] refWoCol8 = new String[]{"ORG_ID"};
		Join join_aau_rct8 = new Join("Customer_Requester","AaaOrganization",baseUsrCol8,refWoCol8,1);
		sqi.addJoin(join_aau_rct8);
		
		return sqi;
	}
	
	
	
	/**
	 * Asset base query aliased ASSETDET, with the product joined as COMPDEF and the product type
	 * as COMPTYPE; callers add columns and criteria. The query is logged at FINE after each step.
	 */
	public SelectQueryImpl getModelForAssets() throws Exception{
		
		Table tb = new Table("AssetDetails","ASSETDET");
		
		SelectQueryImpl assetSqImpl = new SelectQueryImpl(tb);
		
		logger.log( Level.FINE,"assetSqImpl0 : "+ assetSqImpl);
		
		String[] baseTableColumns1 = new String[]{"COMPONENTID"};
		String[] referencedTableColumns1 = new String[]{"COMPONENTID"};
	
		
		Join join_ad1_c1 = new Join ("AssetDetails", "ComponentDefinition", baseTableColumns1,referencedTableColumns1,"ASSETDET","COMPDEF",1);
	
		assetSqImpl.addJoin(join_ad1_c1);
		
		logger.log(Level.FINE,"assetSqImpl1 : "+ assetSqImpl);
	
		String[] baseTableColumns2 = new String[]{"COMPONENTTYPEID"};
		String[] referencedTableColumns2 = new String[]{"COMPONENTTYPEID"};
	
	
		// The type join starts from the COMPDEF alias, so it depends on the product join above.
		Join join_cd2_ct2 = new Join ("ComponentDefinition" ,"ComponentType",baseTableColumns2,referencedTableColumns2,"COMPDEF","COMPTYPE",1);
	
		assetSqImpl.addJoin(join_cd2_ct2);
		
		logger.log(Level.FINE,"assetSqImpl2 : "+ assetSqImpl);
		
		return assetSqImpl;
	}
	
	/**
	 * Bare SystemInfo query aliased SYSINF, with no joins, columns or criteria.
	 */
	public SelectQueryImpl  getModelForWorkstations() throws Exception{
		
		Table tb = new Table ("SystemInfo","SYSINF");
		SelectQueryImpl workstationSqImpl = new SelectQueryImpl(tb);
		
		return workstationSqImpl;
		
		
	}
	
	
	/**
	 * Wraps the query in a CustomViewRequest, asks the custom-view manager for its data and
	 * returns the model cast to CVTableModel. Most ...CVModel methods here end by calling it, so
	 * the query's range, sort and criteria are what decide the model's contents.
	 */
	public CVTableModel getTableModel(SelectQuery sqImpl) throws Exception
	{

		logger.entering("SelectQueryUtil", "getTableModel",new Object[]{sqImpl});
		CVTableModel model = null;
		final CustomViewManager cvMgr = rUtil.getCustomViewManager();
		ViewData viewData = cvMgr.getData(new CustomViewRequest(sqImpl));
		logger.log(Level.FINEST, "View Data : {0}", viewData);
		model = (CVTableModel) viewData.getModel();
		logger.exiting("SelectQueryUtil", "getTableModel",model);
		return model;
	}
	
	//Solution Select Query
	 public CVTableModel getSolutionCVModel(Criteria solutionCrit, String userType)
	            throws Exception
	    {
			// userType picks the topic scope. "ACCOUNT&&<id>" with an id other than empty or "0"
			// scopes solutions to that account's topic group; "ACCOUNT&&" with no usable id uses
			// the "UserWithoutAccount" setting; a null userType uses the "NonLoggedinUser"
			// setting. A setting of "alltopics" leaves topics open, "notopics" or no setting
			// returns null, and any other value is taken as a topic group id. Those cases continue
			// as "Requester".
			logger.entering("SelectQueryUtil","getSolutionCVModel",solutionCrit);
	        Table tb = new Table("Solution");
	        SelectQueryImpl sqImpl = new SelectQueryImpl(tb);
	        // isAccountBased decides below whether the Topic_Root and TopicGroup_Topics joins are
	        // added; critAcc keeps the topic group condition so it can be put on the final query
	        // again.
	        boolean isAccountBased = false;
	        String acctemplate = null;
	        Criteria critAcc = null;
	        if(userType != null && userType.contains("ACCOUNT")){            		
        		// Example: "ACCOUNT&&42" gives IDvalue "42"; "ACCOUNT&&0" goes to the
        		// UserWithoutAccount branch. A userType containing ACCOUNT but no "&&" skips this
        		// block and keeps its value, so neither the null branch nor the Requester filters
        		// below apply to it.
        		int identify = userType.indexOf("&&");
        		if(identify != -1){
        			String IDvalue = userType.substring(identify+2);
        			if(IDvalue!=null && !IDvalue.equals("") && !IDvalue.equals("0")){
            		// GetAccountTopicCheck returns "Restrict" when the account has no topic group,
            		// which makes this method return null; otherwise the string is parsed as the
            		// group id.
            		String solnTypeStr =  GetAccountTopicCheck(new Long(IDvalue));
            		if(solnTypeStr != null && solnTypeStr.equals("Restrict")){
            			return null;
            		}            		
            		// Restricts solutions to topics in that group through TopicGroup_Topics, a
            		// table joined only when isAccountBased is true, which the next lines set.
            		critAcc = new Criteria(new Column("TopicGroup_Topics","TOPICGROUPID"), (new Long(solnTypeStr)),0);
            		if(solutionCrit != null){
            			solutionCrit=solutionCrit.and(critAcc);
            		}
            		else{
            			solutionCrit=critAcc;
            		}
            		isAccountBased = true;
            		}else{
            			// Accounts without a usable id fall back to the site-wide
            			// "UserWithoutAccount" solution view setting.
            			acctemplate = ServiceDeskUtil.getInstance().getSolutionViewDetails("UserWithoutAccount");
            			if(acctemplate !=null && acctemplate.equals("alltopics")){
							isAccountBased = false;
						}else if(acctemplate == null || acctemplate.equals("notopics")){
	                		return null;
	                	}else{
	            		critAcc = new Criteria(new Column("TopicGroup_Topics","TOPICGROUPID"), (new Long(acctemplate)),0);
	            		if(solutionCrit != null){
	            			solutionCrit=solutionCrit.and(critAcc);
	            		}
	            		else{
	            			solutionCrit=critAcc;
	            		}
	            		isAccountBased = true;
            		}
        		}
        		// Account-based callers are treated as requesters from here on, so the public and
        		// approved filters below apply to them.
        		userType = "Requester";        		
	        }
        }
         // A null userType means a user who is not logged in; the "NonLoggedinUser" setting is
         // read and applied the same way as the account fallback above.
         if(userType == null){
        	acctemplate = ServiceDeskUtil.getInstance().getSolutionViewDetails("NonLoggedinUser");
			if(acctemplate !=null && acctemplate.equals("alltopics")){
				isAccountBased = false;
			}else if(acctemplate == null || acctemplate.equals("notopics")){
        		return null;
        	}else{
        		critAcc = new Criteria(new Column("TopicGroup_Topics","TOPICGROUPID"), (new Long(acctemplate)),0);
        		if(solutionCrit != null){
        			solutionCrit=solutionCrit.and(critAcc);
        		}
        		else{
        			solutionCrit=critAcc;
        		}
        		isAccountBased = true;
    		}
        	userType = "Requester";
        }
	        String[] baseTableColumns1 = new String[] { "SOLUTIONID" };
	        String[] referencedTableColumns1 = new String[] { "SOLUTIONID" };
	        
	        // SolutionInfo is joined with type 2, the other solution tables with type 1; the
	        // ISPUBLIC requester filter below is read from SolutionInfo.
	        Join join1 = new Join("Solution", "SolutionInfo", baseTableColumns1,referencedTableColumns1, 2);
	        sqImpl.addJoin(join1);
	        
	        String[] baseTableColumns2 = new String[] { "SOLUTIONID" };
	        String[] referencedTableColumns2 = new String[] { "SOLUTIONID" };
	        
	        Join join2 = new Join("Solution", "SolutionCreationInfo", baseTableColumns2,referencedTableColumns2, 1);
	        sqImpl.addJoin(join2);
	        
	        String[] baseTableColumns3 = new String[] { "SOLUTIONID" };
	        String[] referencedTableColumns3 = new String[] { "SOLUTIONID" };
	        
	        Join join3 = new Join("Solution", "SolutionUpdationInfo", baseTableColumns3,referencedTableColumns3, 1);
	        sqImpl.addJoin(join3);
	        
	       
	        // AaaUser appears twice: aliased Updater for the last updater, and unaliased for the
	        // creator. The AaaUser columns selected later name the table without the Updater
	        // alias.
	        Join join6 = new Join("SolutionUpdationInfo","AaaUser",new String[] { "LASTUPDATEDBY" },new String[] { "USER_ID" },"SolutionUpdationInfo","Updater", 1);
	        sqImpl.addJoin( join6);
	        
	        Join join7 = new Join("SolutionCreationInfo","AaaUser",new String[] { "CREATEDBY" },new String[] { "USER_ID" }, 1);
	        sqImpl.addJoin( join7);
	        
	        // KB_Topics supplies TOPICID and TOPICNAME, and is the start of the topic group chain
	        // added next.
	        Join join8 = new Join("Solution", "KB_Topics",new String[] { "TOPICID" },new String[] { "TOPICID" }, 1);
	        sqImpl.addJoin(join8);
	        
	        // Topic_Root maps each topic to its ROOT, and TopicGroup_Topics matches that root, so
	        // a solution is in scope when its topic's root belongs to the group in critAcc.
	        if(isAccountBased){
	        	Join joinAcc = new Join("KB_Topics","Topic_Root",new String[] { "TOPICID" },new String[] { "TOPICID" }, 2);
	        	Join joinb = new Join("Topic_Root","TopicGroup_Topics",new String[] { "ROOT" },new String[] { "TOPICID" }, 2);
		        sqImpl.addJoin(joinAcc);
		        sqImpl.addJoin(joinb);
	        }
	        // tmp is cloned before the requester conditions and the Solution_Keywords join are
	        // added. sqImpl then serves only to collect matching SOLUTIONID values, and tmp,
	        // filtered by those ids, builds the returned model.
	        SelectQueryImpl tmp = (SelectQueryImpl)sqImpl.clone();
	        
	        // For requesters, only solutions with ISPUBLIC true and Solution.STATUSID 2 are kept.
	        // Both go into solutionCrit for the id lookup and onto tmp, whose criteria is set
	        // again further down.
	        if(userType.equals("Requester")) {
	            Criteria criteria = new Criteria(new Column("SolutionInfo", "ISPUBLIC"), new Boolean(true), 0);
	            solutionCrit = solutionCrit.and( criteria);
	            Long approveStatus =  new Long("2");
	            Criteria criteria1 = new Criteria(new Column("Solution", "STATUSID"), approveStatus , 0);
	            solutionCrit = solutionCrit.and( criteria1);
	            criteria = criteria.and( criteria1);
	            tmp.setCriteria( criteria);
	        }
	        sqImpl.setCriteria( solutionCrit);
	   		String[] baseTableColumns4 = new String[] { "SOLUTIONID" };
	        String[] referencedTableColumns4 = new String[] { "SOLUTIONID" };
	        
	        Join join4 = new Join("Solution", "Solution_Keywords",baseTableColumns4,referencedTableColumns4, 1);
	        // Solution_Keywords is joined only on sqImpl, the id lookup query, so criteria passed
	        // in can refer to keywords while the returned query carries no keyword join.
	        sqImpl.addJoin(join4);
	        Column cc = new Column("Solution", "SOLUTIONID");
	        sqImpl.addSelectColumn(cc);
	   		// Fetch the matching SolutionID values to link with the Solution_Keywords table
	   		String[] solution_ids = getSolutionId(sqImpl);
	   		// When no ids come back, the one-element array {"-1"} is used so the id criteria below
	   		// is built on a non-empty array.
	   		if(solution_ids==null)
	   		{
	   			solution_ids = new String[] { "-1" };
	   		}
	   		// The id list is compared with Solution.SOLUTIONID using comparator code 8. The
	   		// caller's criteria reaches tmp only through these ids; critAcc is added again because
	   		// TopicGroup_Topics is also joined on tmp.
	   		Criteria criteria =  new Criteria(new Column("Solution", "SOLUTIONID"), solution_ids, 8);
	   		solutionCrit = criteria.and(critAcc);
	   		tmp.setCriteria(solutionCrit);
	   		// Only the columns added to tmp here appear in the model; the SOLUTIONID column added
	   		// to sqImpl served the id lookup alone.
	   		tmp.addSelectColumn(new Column("Solution", "SOLUTIONID"));
	   		tmp.addSelectColumn(new Column("Solution", "TITLE"));
	   		tmp.addSelectColumn(new Column("Solution", "DESCRIPTION"));
	   		tmp.addSelectColumn(new Column("KB_Topics","TOPICID"));
	   		tmp.addSelectColumn(new Column("KB_Topics","TOPICNAME"));
			tmp.addSelectColumn(new Column("SolutionInfo", "SOLUTIONID"));
			tmp.addSelectColumn(new Column("SolutionInfo", "NOOFHITS"));
			tmp.addSelectColumn(new Column("SolutionInfo", "CREATEDTIME"));
			tmp.addSelectColumn(new Column("SolutionInfo", "LASTUPDATEDTIME"));
			tmp.addSelectColumn(new Column("SolutionInfo", "ISPUBLIC"));
			tmp.addSelectColumn(new Column("AaaUser", "USER_ID"));
			tmp.addSelectColumn(new Column("AaaUser", "FIRST_NAME"));

			// tmp is fetched once here as a DataObject, separately from the getTableModel call
			// below that builds the returned model.
			DataObject sampleDO = ResourcesUtil.getInstance().getPersistenceRemote().get(tmp);
	        if (sampleDO != null) {
	            Iterator it = sampleDO.getRows("Solution");
	            if (it.hasNext()) {
	                Row r = (Row) it.next();
	               	System.out.println(r.get(1));
	               	  System.out.println(r.get(2));  
	            }
	        }
	        // The model is built from tmp, so its rows are limited to the ids gathered above and
	        // its columns are those listed on tmp.
	        CVTableModel model = getTableModel(tmp);
			logger.exiting("SelectQueryUtil","getSolutionCVModel",model);
	        return model;
	    }
	
	/**
	 * Runs sql and collects the SOLUTIONID of each Solution row as a string. It returns null, not
	 * an empty array, when no row is found, and also when the fetch throws, since the exception is
	 * only printed.
	 */
	private String[] getSolutionId(SelectQueryImpl sql) {
		String[] solution_ids = null;
		java.util.Vector v=new java.util.Vector();
		try {
			DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
			if (dObject.containsTable("Solution")) {
				Iterator it = dObject.getRows("Solution");
				while (it.hasNext()) {

					Row userRow = (Row) it.next();

					v.add(userRow.get("SOLUTIONID"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Example: rows with SOLUTIONID 5 and 9 give the array {"5", "9"}, in the order the rows
		// came back.
		int len = v.size();
		if (len > 0) {
			solution_ids = new String[len];
			for (int i = 0; i < len; i++) {
				solution_ids[i] = v.get(i).toString();
			}
		}
		return solution_ids;
	}
	
	/**
	 * Error log list: each ErrorLog row with its operation owner from ErrorLogOwner and that
	 * owner's name from AaaUser, sorted on ERRORLOGID with flag false, range (1, 10), filtered by
	 * the given criteria.
	 */
	private SelectQuery getErrorLogSelectQuery(Criteria criteria) throws Exception
	{
		String tableName = "ErrorLog";
		Table tb = new Table(tableName);
		
		SelectQueryImpl sqImpl = new SelectQueryImpl(tb);
		
		String[] baseColumns = new String[]{"ERRORLOGID"};
		
		// baseColumns is passed as both the base and referenced columns because both tables use
		// ERRORLOGID; it is then reassigned for the next join.
		Join join1 = new Join(tableName, "ErrorLogOwner", baseColumns, baseColumns, 1);
		
		sqImpl.addJoin(join1);
		
		baseColumns = new String[]{"OPERATIONOWNERID"};
		
		String[] derivedColumns = new String[]{"USER_ID"};
		
		// OPERATIONOWNERID is matched to AaaUser.USER_ID, giving the Performed_By column.
		Join join2 = new Join("ErrorLogOwner", "AaaUser", baseColumns, derivedColumns, 1);
		
		sqImpl.addJoin(join2);
		
		sqImpl.addSortColumn(new SortColumn(new Column(tableName, "ERRORLOGID"), false));
		
		Range range = new Range(1, 10);
		
		sqImpl.setRange(range);
	
		sqImpl.addSelectColumn(new Column(tableName, "ERRORLOGID"));
		sqImpl.addSelectColumn(new Column(tableName, "MESSAGE", "Error_Message"));
		sqImpl.addSelectColumn(new Column(tableName, "ERRORMODULE", "Error_Module"));
		sqImpl.addSelectColumn(new Column(tableName, "OCCURREDTIME", "Occurred_At"));
		sqImpl.addSelectColumn(new Column(tableName, "PROBABLECAUSE", "Probable_Cause"));
		sqImpl.addSelectColumn(new Column("ErrorLogOwner", "OPERATIONOWNERID"));
		sqImpl.addSelectColumn(new Column("AaaUser", "USER_ID"));
		sqImpl.addSelectColumn(new Column("AaaUser", "FIRST_NAME", "Performed_By"));
		
		sqImpl.setCriteria(criteria);
		logger.log(Level.FINEST, "Error log select query : {0}", sqImpl);
		return sqImpl;
	}
	
	public CVTableModel getErrorLogCVModel(Criteria errorLogCrit) throws Exception{
				
		logger.entering("SelectQueryUtil", "getErrorLogCVModel",errorLogCrit);
		// The cast holds because getErrorLogSelectQuery always builds a SelectQueryImpl.
		SelectQueryImpl sqImpl = (SelectQueryImpl) this.getErrorLogSelectQuery(errorLogCrit);
		CVTableModel model = getTableModel(sqImpl);
		logger.log(Level.FINEST, "SelectQueryUtil : getErrorLogCVModel: {0}", model);
		logger.exiting("SelectQueryUtil", "getErrorLogCVModel",model);
		return model;
	
	}

	/**
	 * Turns a request view name into a WorkOrder query. The name picks the filter: fixed names
	 * such as "All_Pending" or "Open_System", or the suffixes _User, _Requester, _SCPSalesRep,
	 * _Department, _QUEUE, _ACCOUNT, _SUBACCOUNT and _MyView, which read ids from values (USER_ID,
	 * DEPT_ID, QUEUEID, CUSTOMERID, CURRENTTIME, ENDTIME, SearchStr). A name no branch matches
	 * leaves the view filter null. Criteria and joins share short aliases (wo, wos, aau, ti, cd,
	 * std and others), so the two must agree.
	 */
	public SelectQuery getSelectQuery(String viewName, HashMap values) throws Exception {
		logger.log(Level.INFO, "view Name is : {0}", viewName);

		// theCrit collects the view filter; joins stays an empty list unless a _MyView name
		// replaces it with a saved query's joins.
		Criteria theCrit = null;
		List joins = new ArrayList();
		
		if (viewName.equals("All_Requests"))
		{
			theCrit = null;
		}
		else if (viewName.equals("All_Completed"))
		{
			// getStatusCriteria("closed") ORs wos.STATUSID over every status with ISPENDING false,
			// read through the cached status maps.
			theCrit = getStatusCriteria("closed"); 
		}
		else if(viewName.equals("All_Pending"))
		{
			theCrit = getStatusCriteria("pending");
		}
		else if(viewName.equals("Overdue_System_Today"))
		{
			Criteria crit_open = getStatusCriteria("pending");
			// Pending requests whose wo.DUEBYTIME is compared with values CURRENTTIME (code 5) and
			// ENDTIME (code 7), the two time conditions joined with and.
			Criteria crit_end_time = new Criteria(new Column( "wo", "DUEBYTIME"), (values.get("ENDTIME")), 7);
			Criteria crit_curr_time = new Criteria(new Column("wo", "DUEBYTIME"), (values.get("CURRENTTIME")), 5);
			Criteria crr_timefactor = crit_curr_time.and(crit_end_time);
			Criteria crit_due_today_system = crit_open.and(crr_timefactor);
			theCrit = crit_due_today_system;
		}
		else if (viewName.equals("Overdue_System"))
		{
			Criteria crit_open = getStatusCriteria("pending");
	    	// wos.ISOVERDUE true combined with any pending status.
	    	Criteria crit_overdue = new Criteria(new Column("wos", "ISOVERDUE"), new Boolean(true),0);
	    	Criteria crit_overdue_open = crit_overdue.and(crit_open);
	    	theCrit = crit_overdue_open;
		}
		else if (viewName.equals("Open_System"))
		{
			// getStatusID finds the id whose name matches "Open"; when no status has that name it
			// returns null and the criteria is built on null.
			Integer opid = getStatusID("Open");
			Criteria open_c = new Criteria(new Column("wos", "STATUSID"), opid, 0);
			theCrit = open_c;
		}
		else if (viewName.equals("Onhold_System"))
		{
			Integer opid = getStatusID("Onhold");
			Criteria onhold_c = new Criteria(new Column("wos", "STATUSID"), opid, 0);
			theCrit = onhold_c;
		}
		else if (viewName.equals("Closed_System"))
		 {
		Integer clid = getStatusID("Closed");
			 Criteria cl_c = new Criteria(new Column("wos", "STATUSID"), clid, 0);
			theCrit = cl_c;
		 }
		else if (viewName.equals("Unassigned_System"))
		{
			Criteria crit_open =getStatusCriteria("pending");
			// Unassigned means ti.USER_ID compared with null, ti being the AaaUser alias joined
			// from wos.OWNERID.
			Criteria crit_unassigned = new Criteria(new Column("ti","USER_ID"), null, 0);
			Criteria crit_unassigned_system = crit_open.and(crit_unassigned);
			theCrit = crit_unassigned_system;
		} 
		else if (viewName.equals("MyOpen_Or_Unassigned"))
		 {
			// MyOpen_Or_Unassigned: requests owned by values USER_ID in Open status, or unassigned
			// requests in any pending status.
			Criteria crit_owner = new Criteria(new Column("ti", "USER_ID"),
					values.get("USER_ID"), 0);

			Integer opid = getStatusID("Open");
			Criteria crit_open = new Criteria(new Column("wos", "STATUSID"), opid, 0);

			crit_owner = crit_owner.and(crit_open);

			Criteria crit_unassigned = new Criteria(new Column("ti","USER_ID"), null, 0);
			Criteria crit_allPending =getStatusCriteria("pending");
			Criteria crit_unassign_allPending = crit_unassigned
					.and(crit_allPending);
			Criteria my_open_unassigned = crit_owner
					.or(crit_unassign_allPending);

			theCrit = my_open_unassigned;
		} else if (viewName.endsWith("_User")) {
			Criteria crit_owner = new Criteria(new Column("ti", "USER_ID"),
					values.get("USER_ID"), 0);

			if (viewName.equals("All_Completed_User")) {
				Criteria crit_closed = getStatusCriteria("closed");
				Criteria crit_All_com_user = crit_closed.and(crit_owner);
				theCrit = crit_All_com_user;
			}

			else if (viewName.equals("Due_Today_User")) {
				Criteria crit_open =  getStatusCriteria("pending");
				// Due_Today_User uses the same CURRENTTIME and ENDTIME pair as
				// Overdue_System_Today, narrowed to the owner.
				Criteria crit_curr_time = new Criteria(new Column("wo",
						"DUEBYTIME"), (values.get("CURRENTTIME")),
						5);

				Criteria crit_end_time = new Criteria(new Column("wo",
						"DUEBYTIME"), (values.get("ENDTIME")),
						7);

				Criteria crr_timefactor = crit_curr_time.and(crit_end_time);
				Criteria crr_timefactor_owner = crr_timefactor
						.and(crit_owner);
				Criteria crit_due_today_user = crit_open
						.and(crr_timefactor_owner);
				theCrit = crit_due_today_user;
			} 
			else if (viewName.equals("All_Pending_User")) {
				Criteria crit_open = getStatusCriteria("pending");
				Criteria crit_All_pe_user = crit_open.and(crit_owner);
				theCrit = crit_All_pe_user;
			} 
			else if (viewName.equals("Overdue_User")) {
				Criteria crit_open = getStatusCriteria("pending");
				Criteria crit_overdue = new Criteria(new Column("wos",
						"ISOVERDUE"), new Boolean(true), 0);
				Criteria crit_overdue_open = crit_overdue.and(crit_open);
				Criteria crit_overdue_open_user = crit_overdue_open
						.and(crit_owner);
				theCrit = crit_overdue_open_user;
			}

			else if (viewName.equals("Onhold_User")) {
				Integer ohid =  getStatusID("Onhold");
				Criteria onhold_c = new Criteria(new Column("wos",
						"STATUSID"), ohid, 0);
				Criteria crit_onhold_user = onhold_c
						.and(crit_owner);
				theCrit = crit_onhold_user;
			}

			else if (viewName.equals("Closed_User")) {
				Integer clid =  getStatusID("Closed");

				Criteria cl_c = new Criteria(new Column("wos", "STATUSID"),
						clid, 0);

				Criteria crit_cl_user = cl_c.and(crit_owner);

				theCrit = crit_cl_user;
			} else if (viewName.equals("Open_User")) {
				Integer opid = getStatusID("Open");
				
				Criteria open_c = new Criteria(new Column("wos", "STATUSID"),
						opid, 0);

				Criteria crit_open_user = open_c.and(crit_owner);

				theCrit = crit_open_user;
			}
		} 
		else if (viewName.endsWith("_Requester")) {
			// _Requester views filter on aau.USER_ID, the requester joined from wo.REQUESTERID;
			// these names are compared ignoring case, unlike the _User names.
			Criteria crit_requester = new Criteria(new Column("aau", "USER_ID"),
					values.get("USER_ID"), 0);
			if (viewName.equalsIgnoreCase("Open_Requester"))
			{
				Integer opid = getStatusID("Open");
				Criteria open_c = new Criteria(new Column("wos", "STATUSID"),
						opid, 0);
				Criteria crit_open_req = open_c.and(crit_requester);
				theCrit = crit_open_req;
			} 
			else if (viewName.equalsIgnoreCase("Onhold_Requester"))
			{
				Integer ohid =  getStatusID("Onhold");
				Criteria onhold_c = new Criteria(new Column("wos","STATUSID"), ohid,0);
				Criteria crit_onhold_req = onhold_c.and(crit_requester);
				theCrit = crit_onhold_req;
			} 
			else if(viewName.equalsIgnoreCase("All_Pending_Requester")) 
			{
				Criteria crit_open =  getStatusCriteria("pending");
				Criteria crit_All_pe_requester = crit_open.and(crit_requester);
				theCrit = crit_All_pe_requester;
			}
			else if (viewName.equalsIgnoreCase("All_Completed_Requester")) 
			{	 
				Criteria crit_closed = getStatusCriteria("closed");
				Criteria crit_All_com_requester = crit_closed.and(crit_requester);
				theCrit = crit_All_com_requester;
			}
			else if (viewName.equalsIgnoreCase("Closed_Requester")) 
			{
				Integer clid =  getStatusID("Closed");
				Criteria close_c = new Criteria(new Column("wos","STATUSID"), clid,0);
				Criteria crit_closed_req = close_c.and(crit_requester);
				theCrit = crit_closed_req;
			}
			else if (viewName.equalsIgnoreCase("All_Requester")) 
			{
				theCrit = crit_requester;
			}
		}
		else if (viewName.endsWith("_SCPSalesRep")) {
			// custsales is the Customer_Salesrep alias, joined only for _SCPSalesRep names further
			// down, so this criteria has its table only on that path.
			Criteria crit_scpsalesrep = new Criteria(new Column("custsales", "SALESREP_ID"),
					values.get("USER_ID"), 0);
			if (viewName.equalsIgnoreCase("Open_SCPSalesRep"))
			{
				Integer opid = getStatusID("Open");
				Criteria open_c = new Criteria(new Column("wos", "STATUSID"),
						opid, 0);
				Criteria crit_open_salesrep = open_c.and(crit_scpsalesrep);
				theCrit = crit_open_salesrep;
			} 
			else if (viewName.equalsIgnoreCase("Onhold_SCPSalesRep"))
			{
				Integer ohid =  getStatusID("Onhold");
				Criteria onhold_c = new Criteria(new Column("wos","STATUSID"), ohid,0);
				Criteria crit_onhold_salesrep = onhold_c.and(crit_scpsalesrep);
				theCrit = crit_onhold_salesrep;
			} 
			else if(viewName.equalsIgnoreCase("All_Pending_SCPSalesRep")) 
			{
				Criteria crit_open =  getStatusCriteria("pending");
				Criteria crit_All_pe_salesrep = crit_open.and(crit_scpsalesrep);
				theCrit = crit_All_pe_salesrep;
			}
			else if (viewName.equalsIgnoreCase("All_Completed_SCPSalesRep")) 
			{	 
				Criteria crit_closed = getStatusCriteria("closed");
				Criteria crit_All_com_salesrep = crit_closed.and(crit_scpsalesrep);
				theCrit = crit_All_com_salesrep;
			}
			else if (viewName.equalsIgnoreCase("Closed_SCPSalesRep")) 
			{
				Integer clid =  getStatusID("Closed");
				Criteria close_c = new Criteria(new Column("wos","STATUSID"),clid,0);
				Criteria crit_closed_salesrep = close_c.and(crit_scpsalesrep);
				theCrit = crit_closed_salesrep;
			}
			else if (viewName.equalsIgnoreCase("All_SCPSalesRep")) 
			{
				theCrit = crit_scpsalesrep;
			}
		}
		else if (viewName.endsWith("_Department"))
		{
			// DEPT_ID must be an Integer in values, or the cast throws ClassCastException.
			Integer deptID = (Integer)values.get("DEPT_ID");
			Criteria deptCr = new Criteria(new Column("wo","DEPTID"),deptID,0);
			Criteria statusCr = null;
			if (viewName.equals("Open_Department"))
			{
				Integer opid = getStatusID("Open");
				statusCr = new Criteria(new Column("wos","STATUSID"),opid,0);
				theCrit = statusCr.and(deptCr);
			}
			else if (viewName.equals("Onhold_Department"))
			{
				Integer ohid =  getStatusID("Onhold");
				statusCr = new Criteria(new Column("wos","STATUSID"),ohid,0);
				theCrit = statusCr.and(deptCr);
			}
			else if (viewName.equals("Closed_Department"))
			{
				Integer clid =  getStatusID("Closed");
				statusCr = new Criteria(new Column("wos","STATUSID"),clid,0);
				theCrit = statusCr.and(deptCr);
			}
			else if (viewName.equals("Pending_Department"))
			{
				statusCr =  getStatusCriteria("pending");
				theCrit = statusCr.and(deptCr);
			}
			else if (viewName.equals("Completed_Department"))
			{
				statusCr = getStatusCriteria("closed");
				theCrit = statusCr.and(deptCr);
			}
			else if (viewName.equals("All_Department"))
			{
				theCrit = deptCr;
			}
		}

		else if (viewName.endsWith("_QUEUE")) {
			// A named queue view filters on values QUEUEID; ALL_QUEUE instead ORs one
			// wo_queue.QUEUEID condition per queue in which values USER_ID is a technician.
			// Example: queues 3 and 8 give two conditions joined by or. Either way only pending
			// requests are kept.
			Criteria crit_q = null;
			if (!viewName.equals("ALL_QUEUE")) {
				crit_q = new Criteria(new Column("wo_queue", "QUEUEID"), values
						.get("QUEUEID"), 0);
			} else {
				Criteria criteria = new Criteria(new Column(
						"Queue_Technician", "TECHNICIANID"), values
						.get("USER_ID"), 0);	
				
				// Queue ids come back as a Vector of Long values; the cast inside the loop relies
				// on that.
				Vector qtechs = DBUtilities.getInstance().getResultVector("Queue_Technician", criteria, "QUEUEID");
				for(int i=0; i<qtechs.size(); i++)
				{
					Criteria cqtech = new Criteria(new Column("wo_queue", "QUEUEID"), (Long)qtechs.get(i), 0);
					if(crit_q != null)
					{
						crit_q = crit_q.or(cqtech);
					}
					else
					{
						crit_q = cqtech;
					}
				}
			}

			Criteria crit_open = getStatusCriteria("pending");
			crit_q = crit_open.and(crit_q);
			theCrit = crit_q;

		}
		else if (viewName.endsWith("_ACCOUNT"))
		{
			// If CUSTOMERID is itself a sub account, it is matched as account or sub account.
			// Otherwise its sub accounts are fetched: customer 10 with sub accounts 11 and 12
			// gives four conditions joined by or, woacc.ACCOUNTID against the array {11, 12} and
			// against 10, and the same two on SUBACCOUNTID.
			Long CustID = (Long) values.get("CUSTOMERID");
			Criteria crit_account = null;
			if (CustID != null) {
				Criteria suba = new Criteria(new Column("SubAccount", "SUBACCOUNTID"), CustID, 0);
		        // A SubAccount row whose SUBACCOUNTID equals the customer id marks the customer as
		        // a sub account.
		        Long issubacc = (Long) DBUtilities.getInstance().getResultObject("SubAccount", suba, "SUBACCOUNTID");
		        if (issubacc != null) {
		        	Criteria crit_account1 = new Criteria(new Column("woacc", "SUBACCOUNTID"), CustID, 0);
		        	Criteria crit_account2 = new Criteria(new Column("woacc", "ACCOUNTID"), CustID, 0);
		        	crit_account = crit_account1.or(crit_account2);
		        	} else {
		        		Vector vtrID = new Vector();
		        		vtrID = getSubAccountID(CustID);
		        			        		
		        		int size = vtrID.size();
			        	// getSubAccountID returns Long values, so toArray can fill a Long array of
			        	// the same size.
			        	Long subaccId[] = new Long[size];
			        	vtrID.toArray(subaccId);
		        		

		                logger.log(Level.INFO, "Sub CustomerID length :::::" + size);
		        		
		        		if(size>0) {
		        			Criteria crit_account1 = new Criteria(new Column("woacc", "ACCOUNTID"), subaccId, 8);
		        			Criteria crit_account2 = new Criteria(new Column("woacc", "ACCOUNTID"), CustID, 0);
		        			Criteria crit_account3 = new Criteria(new Column("woacc", "SUBACCOUNTID"), subaccId, 8);
		        			Criteria crit_account4 = new Criteria(new Column("woacc", "SUBACCOUNTID"), CustID, 0);        			
		        			Criteria crit_account5 = crit_account1.or(crit_account2);
		        			Criteria crit_account6 = crit_account5.or(crit_account3);
		        			crit_account = crit_account6.or(crit_account4);
		        		} else {
		        			Criteria crit_account1 = new Criteria(new Column("woacc", "SUBACCOUNTID"), CustID, 0);
		        			Criteria crit_account2 = new Criteria(new Column("woacc", "ACCOUNTID"), CustID, 0);
		        			
		        			crit_account = crit_account1.or(crit_account2);
		        		}		        				        				
		        	}
		        
		    	}			

			// With no CUSTOMERID crit_account stays null: ALL_ACCOUNT then has no view filter and
			// the other names use their status filter alone.
			if (viewName.equals("ALL_ACCOUNT"))
			{		
				
				theCrit = crit_account;
			}			 
			else if (viewName.equals("Open_ACCOUNT"))
			{
				Integer opid =  getStatusID("Open");
				Criteria open_c = new Criteria(new Column("wos", "STATUSID"),
						opid, 0);
				if (crit_account != null)
					theCrit = open_c.and(crit_account);
				else
					theCrit = open_c;
			} 
			else if (viewName.equals("Close_ACCOUNT"))
			{
				Integer cloid =  getStatusID("Closed");
				Criteria close_c = new Criteria(new Column("wos", "STATUSID"),
						cloid, 0);
				if (crit_account != null)
					theCrit = close_c.and(crit_account);
				else
					theCrit = close_c;
			}
			else if (viewName.equals("Onhold_ACCOUNT"))
			{
				Integer onholdid =  getStatusID("Onhold");
				Criteria onhold_c = new Criteria(new Column("wos", "STATUSID"),
						onholdid, 0);
				if (crit_account != null)
					theCrit = onhold_c.and(crit_account);
				else
					theCrit = onhold_c;
			}
			else if (viewName.equals("Pending_ACCOUNT"))
			{
				Criteria crit_open =  getStatusCriteria("pending");
				if (crit_account != null)
					theCrit = crit_open.and(crit_account);
				else
					theCrit = crit_open;
			}
			else if (viewName.equals("Completed_ACCOUNT"))
			{
				Criteria crit_comp =  getStatusCriteria("closed");
				if (crit_account != null)
					theCrit = crit_comp.and(crit_account);
				else
					theCrit = crit_comp;
			}
			else if (viewName.equals("Overdue_ACCOUNT"))
			{
				Criteria crit_open =  getStatusCriteria("pending");
				Criteria crit_overdue = new Criteria(new Column("wos",
						"ISOVERDUE"), new Boolean(true), 0);
				Criteria crit_OD = crit_open.and(crit_overdue);
				if (crit_account != null)
					theCrit = crit_OD.and(crit_account);
				else
					theCrit = crit_OD;
			}
		}
		else if (viewName.endsWith("_SUBACCOUNT"))
		{
			// _SUBACCOUNT views match CUSTOMERID only as the account or sub account itself,
			// without looking up any children.
			Long CustID = (Long) values.get("CUSTOMERID");
			Criteria crit_subaccount = null;
			if (CustID != null) {
				Criteria crit_subaccount1 = new Criteria(new Column("woacc", "SUBACCOUNTID"), CustID, 0);
				Criteria crit_subaccount2 = new Criteria(new Column("woacc", "ACCOUNTID"), CustID, 0);
				crit_subaccount = crit_subaccount1.or(crit_subaccount2);
			}
			
			if (viewName.equals("ALL_SUBACCOUNT"))
			{					
				theCrit = crit_subaccount;
			}			 
			else if (viewName.equals("Open_SUBACCOUNT"))
			{
				Integer opid =  getStatusID("Open");
				Criteria open_c = new Criteria(new Column("wos", "STATUSID"),
						opid, 0);
				if (crit_subaccount != null)
					theCrit = open_c.and(crit_subaccount);
				else
					theCrit = open_c;
			} 
			else if (viewName.equals("Close_SUBACCOUNT"))
			{
				Integer cloid =  getStatusID("Closed");
				Criteria close_c = new Criteria(new Column("wos", "STATUSID"),
						cloid, 0);
				if (crit_subaccount != null)
					theCrit = close_c.and(crit_subaccount);
				else
					theCrit = close_c;
			}
			else if (viewName.equals("Onhold_SUBACCOUNT"))
			{
				Integer onholdid =  getStatusID("Onhold");
				Criteria onhold_c = new Criteria(new Column("wos", "STATUSID"),
						onholdid, 0);
				if (crit_subaccount != null)
					theCrit = onhold_c.and(crit_subaccount);
				else
					theCrit = onhold_c;
			}
			else if (viewName.equals("Pending_SUBACCOUNT"))
			{
				Criteria crit_open =  getStatusCriteria("pending");
				if (crit_subaccount != null)
					theCrit = crit_open.and(crit_subaccount);
				else
					theCrit = crit_open;
			}
			else if (viewName.equals("Completed_SUBACCOUNT"))
			{
				Criteria crit_comp =  getStatusCriteria("closed");
				if (crit_subaccount != null)
					theCrit = crit_comp.and(crit_subaccount);
				else
					theCrit = crit_comp;
			}
			else if (viewName.equals("Overdue_SUBACCOUNT"))
			{
				Criteria crit_open =  getStatusCriteria("pending");
				Criteria crit_overdue = new Criteria(new Column("wos",
						"ISOVERDUE"), new Boolean(true), 0);
				Criteria crit_OD = crit_open.and(crit_overdue);
				if (crit_subaccount != null)
					theCrit = crit_OD.and(crit_subaccount);
				else
					theCrit = crit_OD;
			}
		}
		else if(viewName.equals("SearchNWorkOrder"))
		 {
			 // The search string is turned into one OR over many columns by getSearchCriteria;
			 // those columns live on the aliases joined below.
			 Criteria search_criteria = getSearchCriteria((String)values.get("SearchStr"));
			 theCrit = search_criteria;
		 }
		
		else if(viewName.endsWith("_MyView"))
		{
			// The prefix before "_MyView" is a saved query id: "123_MyView" loads query 123 and
			// takes its criteria and joins in place of the built-in ones. A non-numeric prefix
			// throws NumberFormatException.
			Long queryID = Long.parseLong(viewName.substring(0,viewName.indexOf("_MyView")));
			SelectQuery sql = QueryUtil.getSelectQuery(queryID);				
			System.out.println("sql >>>>>>> " + sql);	
			System.out.println("sql criteria >>>>>>> " + sql.getCriteria());	
			System.out.println("sql joins >>>>>>> " + sql.getJoins());
			theCrit = sql.getCriteria();
			joins = sql.getJoins();
		}

		// WorkOrder is aliased wo; every criteria above and the joins below refer to this alias.
		Table tb = new Table("WorkOrder", "wo");
		SelectQueryImpl woSqImpl = new SelectQueryImpl(tb);

		//Select columns details: WorkOrder
		String[] baseTableColumns10 = new String[] { "WORKORDERID" };
		String[] referencedTableColumns10 = new String[] { "WORKORDERID" };
		
		String[] base3 = new String[]{"WORKORDERID"};
		String[] derived3 = new String[]{"WORKORDERID"};
		// WorkOrder_Fields (wof) is joined for every view, _MyView included; the search criteria
		// reads wof.UDF_CHAR columns.
		Join j3 = new Join("WorkOrder", "WorkOrder_Fields", base3, derived3, "wo", "wof", 1);
		woSqImpl.addJoin(j3);
		
		// The select columns name aliases (wos, aau, cd, scd, ti, queue, std, pd, lvd, mdd, cri,
		// org, sorg, woacc, rcontact) that the joins below define; for _MyView, apart from crd and
		// cri, they exist only if the saved query's joins define them.
		woSqImpl.addSelectColumn(new Column("wos", "NOTIFICATIONSTATUS"));
        woSqImpl.addSelectColumn(new Column("wos", "SHOWNOTESTOTECH"));
        woSqImpl.addSelectColumn(new Column("wos", "OWNERID"));
        woSqImpl.addSelectColumn(new Column("wos", "ISREAD"));
        woSqImpl.addSelectColumn(new Column("wo", "DESCRIPTION"));
        woSqImpl.addSelectColumn(new Column("aau", "USER_ID"));
        woSqImpl.addSelectColumn(new Column("wo", "WORKORDERID", "RequestID"));
        woSqImpl.addSelectColumn(new Column("wo", "TITLE", "Title"));
        woSqImpl.addSelectColumn(new Column("aau", "FIRST_NAME", "Requester"));
        woSqImpl.addSelectColumn(new Column("cd", "CATEGORYID"));
        woSqImpl.addSelectColumn(new Column("cd", "CATEGORYNAME", "Category"));
        woSqImpl.addSelectColumn(new Column("scd", "NAME", "SubCategory"));
        woSqImpl.addSelectColumn(new Column("ti", "FIRST_NAME", "Owner"));
        woSqImpl.addSelectColumn(new Column("wo", "DUEBYTIME", "DueBy"));
        woSqImpl.addSelectColumn(new Column("wo", "COMPLETEDTIME", "CompletedTime"));
        woSqImpl.addSelectColumn(new Column("queue", "QUEUENAME", "Group"));

        woSqImpl.addSelectColumn(new Column("std", "STATUSNAME", "Status"));

        woSqImpl.addSelectColumn(new Column("wo", "CREATEDTIME", "CreatedDate"));
        woSqImpl.addSelectColumn(new Column("wo", "LASTUPDATED", "LastUpdated"));
        woSqImpl.addSelectColumn(new Column("wos", "PRIORITYID"));
        woSqImpl.addSelectColumn(new Column("pd", "PRIORITYID"));
        woSqImpl.addSelectColumn(new Column("pd", "PRIORITYNAME", "Priority"));
        woSqImpl.addSelectColumn(new Column("wos", "LEVELID"));
        woSqImpl.addSelectColumn(new Column("lvd", "LEVELID"));
        woSqImpl.addSelectColumn(new Column("lvd", "LEVELNAME", "Level"));
        woSqImpl.addSelectColumn(new Column("wo", "MODEID"));
        woSqImpl.addSelectColumn(new Column("mdd", "MODEID"));
        woSqImpl.addSelectColumn(new Column("mdd", "MODENAME", "Mode"));
        woSqImpl.addSelectColumn(new Column("cri", "FIRST_NAME", "Created By"));
        
        woSqImpl.addSelectColumn(new Column("org", "NAME", "CustomerName"));
        woSqImpl.addSelectColumn(new Column("sorg", "NAME", "SubCustomerName"));
        woSqImpl.addSelectColumn(new Column("woacc", "ACCOUNTID", "CustomerID"));
        
        woSqImpl.addSelectColumn(new Column("rcontact", "CONTACTINFO_ID"));
        woSqImpl.addSelectColumn(new Column("rcontact", "CONTACTINFO_ID"));
        woSqImpl.addSelectColumn(new Column("rcontact", "EMAILID", "Email"));
        
        
        
		
        // The built-in joins apply to every name except _MyView, which gets only the creator joins
        // plus the saved joins in the branch further down.
        if(!viewName.endsWith("_MyView"))
		{
		
			
		
		//Joins (WorkOrder --> WorkOrderStates)
		String[] baseTableColumns1 = new String[] { "WORKORDERID" };
		String[] referencedTableColumns1 = new String[] { "WORKORDERID" };

		// WorkOrderStates (wos) carries status, owner, category, priority, level and overdue flag;
		// it is joined with type 2.
		Join join_wo1_wos1 = new Join("WorkOrder", "WorkOrderStates", baseTableColumns1, referencedTableColumns1,
				"wo", "wos", 2);
		woSqImpl.addJoin(join_wo1_wos1);

		//Joins (WorkOrderStates --> CategoryDefinition) [For category]
		String[] baseTableColumns2 = new String[] { "CATEGORYID" };
		String[] referencedTableColumns2 = new String[] { "CATEGORYID" };

		Join join_wos2_cat2 = new Join("WorkOrderStates", "CategoryDefinition", baseTableColumns2,
				referencedTableColumns2, "wos", "cd", 1);
		woSqImpl.addJoin(join_wos2_cat2);
		
		//Joins (WorkOrderStates --> SubCategoryDefinition) [For sub category]
		String[] baseTableColumns2a = new String[] { "SUBCATEGORYID" };
		String[] referencedTableColumns2a = new String[] { "SUBCATEGORYID" };

		// SubCategoryDefinition (scd) gives the SubCategory column from the state's SUBCATEGORYID.
		Join join_cat2a_scat2a = new Join("WorkOrderStates", "SubCategoryDefinition", baseTableColumns2a,
				referencedTableColumns2a, "wos", "scd", 1);
		woSqImpl.addJoin(join_cat2a_scat2a);
		
		//Joins (WorkOrder --> AaaUser) [For requester]
		String[] baseTableColumns3 = new String[] { "REQUESTERID" };
		String[] referencedTableColumns3 = new String[] { "USER_ID" };

		// aau is the requester, used by the _Requester criteria and the Requester column.
		Join join_wo3_aaauser3 = new Join("WorkOrder", "AaaUser", baseTableColumns3, referencedTableColumns3, "wo",
				"aau", 1);
		woSqImpl.addJoin(join_wo3_aaauser3);

		//Joins (WorkOrderStates --> AaaUser) [For technician]
		String[] baseTableColumns4 = new String[] { "OWNERID" };
		String[] referencedTableColumns4 = new String[] { "USER_ID" };

		// ti is the technician, used by the _User and unassigned criteria and the Owner column.
		Join join_wos4_aaauser4 = new Join("WorkOrderStates", "AaaUser", baseTableColumns4, referencedTableColumns4,
				"wos", "ti", 1);
		woSqImpl.addJoin(join_wos4_aaauser4);

		//Joins (WorkOrderStates --> StatusDefinition) [For Status]
		String[] baseTableColumns5 = new String[] { "STATUSID" };
		String[] referencedTableColumns5 = new String[] { "STATUSID" };

		Join join_wos5_cat5 = new Join("WorkOrderStates", "StatusDefinition", baseTableColumns5,
				referencedTableColumns5, "wos", "std", 1);
		woSqImpl.addJoin(join_wos5_cat5);

		//Joins (WorkOrder --> DepartmentDefinition) [For getting the department of the request]
		String[] baseTableColumns9 = new String[] { "DEPTID" };
		String[] referencedTableColumns9 = new String[] { "DEPTID" };

		Join join_wo4_dept1 = new Join("WorkOrder", "DepartmentDefinition", baseTableColumns9,
				referencedTableColumns9, "wo", "dpt", 1);
		woSqImpl.addJoin(join_wo4_dept1);
		
		//Joins (WorkOrder --> Account Name)
		String[] baseTableColumns9a = new String[] { "WORKORDERID" };
		String[] referencedTableColumns9a = new String[] { "WORKORDERID" };

		// woacc carries ACCOUNTID and SUBACCOUNTID for the _ACCOUNT and _SUBACCOUNT criteria and
		// the CustomerID column.
		Join join7 = new Join("WorkOrder", "WorkOrder_Account", baseTableColumns9a, referencedTableColumns9a,
				"wo", "woacc", 1);
		woSqImpl.addJoin(join7);
		
		//Contact Details of Requester
		String[] baseTableColumns2nd = new String[] { "USER_ID" };
        String[] referencedTableColumns2nd = new String[] { "CONTACTINFO_ID" };
        // The requester's contact chain (user_contact, rcontact) supplies the Email column.
        Join join8 = new Join("AaaUser","AaaUserContactInfo",baseTableColumns2nd,baseTableColumns2nd,"aau","user_contact",1 );
        woSqImpl.addJoin(join8);
			 
        String[] baseTableColumns3rd = new String[] { "CONTACTINFO_ID" };
        String[] referencedTableColumns3rd = new String[] { "CONTACTINFO_ID" };
        Join join9 = new Join("AaaUserContactInfo","AaaContactInfo",baseTableColumns3rd,referencedTableColumns3rd,"user_contact","rcontact",1 );
        woSqImpl.addJoin(join9);
        
		String[] base1 = new String[]{"LEVELID"};
		String[] derived1 = new String[]{"LEVELID"};
		// LevelDefinition (lvd) and PriorityDefinition (pd) are matched on columns of the wos
		// alias, since the state row holds LEVELID and PRIORITYID.
		Join j1 = new Join("WorkOrder", "LevelDefinition", base1, derived1, "wos", "lvd", 1);
		woSqImpl.addJoin(j1);

		String[] base2 = new String[]{"PRIORITYID"};
		String[] derived2 = new String[]{"PRIORITYID"};
		Join j2 = new Join("WorkOrder", "PriorityDefinition", base2, derived2, "wos", "pd", 1);
		woSqImpl.addJoin(j2);

		String[] base4 = new String[]{"MODEID"};
		String[] derived4 = new String[]{"MODEID"};
		Join j4 = new Join("WorkOrder", "ModeDefinition", base4, derived4, "wo", "mdd", 1);
		woSqImpl.addJoin(j4);
		
		
		String[] base5 = new String[]{"USER_ID"};
        String[] derived5 = new String[] { "USER_ID" };
        // A second contact chain from the requester, AUCI1 and ACI1; getSearchCriteria matches
        // ACI1.EMAILID.
        Join j5 = new Join("AaaUser","AaaUserContactInfo",base5,derived5,"aau","AUCI1",1 );
        woSqImpl.addJoin(j5);

        String[] base6 = new String[]{"CONTACTINFO_ID"};
        String[] derived6 = new String[] { "CONTACTINFO_ID" };
        Join j6 = new Join("AaaUserContactInfo","AaaContactInfo",base6,derived6,"AUCI1","ACI1",1 );
        woSqImpl.addJoin(j6);
		
		// _QUEUE views join WorkOrder_Queue and QueueDefinition with type 2, every other view with
		// type 1; the queue criteria built above reads wo_queue.QUEUEID.
		if (viewName.endsWith("_QUEUE")) {
			String[] baseTableColumns12 = new String[] { "WORKORDERID" };
			String[] referencedTableColumns12 = new String[] { "WORKORDERID" };

			Join join12 = new Join("WorkOrder", "WorkOrder_Queue", baseTableColumns12, referencedTableColumns12,
					"wo", "wo_queue",2);
			woSqImpl.addJoin(join12);

			String[] baseTableColumns13 = new String[] { "QUEUEID" };
			String[] referencedTableColumns13 = new String[] { "QUEUEID" };
            
			Join join13 = new Join("WorkOrder_Queue", "QueueDefinition", baseTableColumns13,
					referencedTableColumns13, "wo_queue", "queue",2);
			woSqImpl.addJoin(join13);
		} else {
			String[] baseTableColumns12 = new String[] { "WORKORDERID" };
			String[] referencedTableColumns12 = new String[] { "WORKORDERID" };

			Join join12 = new Join("WorkOrder", "WorkOrder_Queue", baseTableColumns12, referencedTableColumns12,
					"wo", "wo_queue",1);
			woSqImpl.addJoin(join12);

			String[] baseTableColumns13 = new String[] { "QUEUEID" };
			String[] referencedTableColumns13 = new String[] { "QUEUEID" };

			Join join13 = new Join("WorkOrder_Queue", "QueueDefinition", baseTableColumns13,
					referencedTableColumns13, "wo_queue", "queue",1);
			woSqImpl.addJoin(join13);
		}

		String[] baseTableColumns14 = new String[] { "CREATEDBYID" };
		String[] referencedTableColumns14 = new String[] { "USERID" };
		// crd and cri give the creator's name for the "Created By" column; the _MyView branch adds
		// the same two joins.
		Join join_wo4_sduser4 = new Join("WorkOrder", "SDUser", baseTableColumns14, referencedTableColumns14, "wo",
				"crd", 1);
		woSqImpl.addJoin(join_wo4_sduser4);
		
		String[] baseTableColumns15 = new String[] { "USERID" };
		String[] referencedTableColumns15 = new String[] { "USER_ID" };
		Join join_sd4_aaauser4 = new Join("SDUser", "AaaUser", baseTableColumns15, referencedTableColumns15, "crd",
				"cri", 1);
		woSqImpl.addJoin(join_sd4_aaauser4);
		
		String[] baseTableColumns16 = new String[] { "ACCOUNTID" };
		String[] referencedTableColumns16 = new String[] { "ORG_ID" };
		// AaaOrganization is joined twice from woacc: as org on ACCOUNTID for CustomerName, and as
		// sorg on SUBACCOUNTID for SubCustomerName.
		Join join17 = new Join("WorkOrder_Account", "AaaOrganization", baseTableColumns16, referencedTableColumns16,
				"woacc", "org", 1);
		woSqImpl.addJoin(join17);
		
		String[] baseTableColumns16a = new String[] { "SUBACCOUNTID" };
		String[] referencedTableColumns16a = new String[] { "ORG_ID" };	
		
		Join join17a = new Join("WorkOrder_Account", "AaaOrganization", baseTableColumns16a, referencedTableColumns16a,
				"woacc", "sorg", 1);
		woSqImpl.addJoin(join17a);
		
		//Sales rep views need the Customer_Salesrep join
		if(viewName.endsWith("_SCPSalesRep"))
		{
			String[] baseTableColumnssalesrep = new String[] { "ORG_ID" };
			String[] referencedTableColumnssalesrep = new String[] { "CUSTOMER_ID" };
			Join joinsalesrep = new Join("AaaOrganization", "Customer_Salesrep", baseTableColumnssalesrep, referencedTableColumnssalesrep,
					"org", "custsales", 1);
			woSqImpl.addJoin(joinsalesrep);
		}
		}
		
		//For entering criteria defined for MyView
		else if (viewName.endsWith("_MyView"))
		{
			System.out.println("Inside the _MyView...");
			
			String[] baseTableColumns14 = new String[] { "CREATEDBYID" };
		    String[] referencedTableColumns14 = new String[] { "USERID" };
		    Join join_wo4_sduser4 = new Join("WorkOrder", "SDUser", baseTableColumns14, referencedTableColumns14, "wo",
		    "crd", 1);
		    woSqImpl.addJoin(join_wo4_sduser4);
		
		    String[] baseTableColumns15 = new String[] { "USERID" };
		    String[] referencedTableColumns15 = new String[] { "USER_ID" };
		    Join join_sd4_aaauser4 = new Join("SDUser", "AaaUser", baseTableColumns15, referencedTableColumns15, "crd",
		    "cri", 1);
		    woSqImpl.addJoin(join_sd4_aaauser4);
		    
		    
		    if(!joins.isEmpty())
		    {
		    	List woSqlJoins = woSqImpl.getJoins();
		    	for(int i=0;i<joins.size();i++)
		    	{
		    		Join j = (Join)joins.get(i);
		    		// A saved join equal to this WorkOrder_Threaded-to-WorkOrder join (aliases wot
		    		// and wo, type 2) is skipped, as is any join already on the query, so crd and
		    		// cri are not added twice.
		    		Join ignoreThisJoin = new Join("WorkOrder_Threaded", "WorkOrder", referencedTableColumns10, baseTableColumns10,"wot", "wo", 2);
		    		if(!j.equals(ignoreThisJoin) && !woSqlJoins.contains(j) )
		    		{
		    			System.out.println("added to join list");
		    			woSqImpl.addJoin(j);
		    		}
		    	}
		    }

		}	
		
			
		//Additional joins for ITIL if installed
		if(ServiceDeskUtil.getInstance().isITILEnabled()){ 
			// With ITIL enabled, getCriteria4ITIL replaces theCrit for the _SITE names and
			// getSelectQuery4ITIL adds the site joins; this happens before the parent and role
			// filters, so those are still added afterwards.
			theCrit = getCriteria4ITIL(theCrit, values, viewName);
			woSqImpl = getSelectQuery4ITIL(woSqImpl);
		}	
		
		// Every view keeps only rows with wo.ISPARENT true.
		Criteria crit = new Criteria (new Column("wo", "ISPARENT"), new Boolean(true), 0);
		Credential cred = AuthenticationUtil.getUserCredential();
		cred.getRoles();

		// ViewQueueReq users see requests they own or that sit in any of their queues;
		// ViewScopedReq users see those they own or requested; other users get no role filter.
		// ViewQueueReq is checked first, so a user with both roles gets the queue rule.
		if(cred.containsRole("ViewQueueReq"))
		{
			Criteria qTechCrit = null;
			Vector v = getQueueForTech(cred.getUserId());
			qTechCrit = getQueueTechCriteria(v);
			Criteria ownerCrit = new Criteria(new Column("wos", "OWNERID"), Long.valueOf(cred.getUserId()), 0);

			// A technician in no queue gets null from getQueueTechCriteria, so only the owner
			// condition is used.
			if(qTechCrit != null)
			{
				ownerCrit = qTechCrit.or(ownerCrit);
			}
			crit = crit.and(ownerCrit);
		}
		else if(cred.containsRole("ViewScopedReq"))
		{
			Criteria ownerCrit = new Criteria(new Column("wos", "OWNERID"), Long.valueOf(cred.getUserId()), 0);
			Criteria requesterCrit = new Criteria(new Column("wo", "REQUESTERID"), Long.valueOf(cred.getUserId()), 0);
			ownerCrit = ownerCrit.or(requesterCrit);
			crit = crit.and(ownerCrit);
		}
		
		// Results are sorted on wo.LASTUPDATED with flag false within range (1, 25); WORKORDERID
		// is selected once more as WOID.
		Range range = new Range(1, 25);
		Column woIdColumn = new Column("wo", "WORKORDERID","WOID");
		Column lastUpdColumn = new Column("wo", "LASTUPDATED","LastUpdatedTime");
		
		SortColumn sc = new SortColumn(lastUpdColumn, false);
		
		woSqImpl.addSelectColumn(woIdColumn);
		
		// The view filter and the parent and role filter are combined with and; when no view
		// filter was built, the latter is used alone.
		if(theCrit !=null)
		{
			theCrit = theCrit.and(crit);
		}
		else
		{
			theCrit = crit;
		}

		woSqImpl.setCriteria(theCrit);
		woSqImpl.addSortColumn(sc);
		woSqImpl.setRange(range);
		logger.log(Level.FINE, "Select query for Request : {0}", woSqImpl);
        return woSqImpl;
    }
	
	
	 /**
	  * Builds one OR over a free-text search: the string wrapped in * is matched with comparator
	  * code 2 against status, title, description, category, technician and requester names, level,
	  * priority, queue, the twelve UDF_CHAR fields, department and requester email. When the whole
	  * string parses as a Long, the request id is matched too. Example: "1042" adds wo.WORKORDERID
	  * against 1042; "printer" adds only the text conditions.
	  */
	 private Criteria getSearchCriteria(String searchStr) throws Exception
     {
		 Criteria c0 = null;
		 try {
			// A failed parse is logged at INFO and c0 stays null, so no id condition is added.
			java.lang.Long requestId = new java.lang.Long(searchStr);
			c0 = new Criteria(new Column("wo", "WORKORDERID"), requestId, 0);
		} catch (Exception nume) {
		logger.log(Level.INFO,"Search is not numeric. {0}", searchStr);
		}

		 // Wildcards go on both ends: "vpn" becomes "*vpn*".
		 searchStr = "*" + searchStr + "*";
		
		 // Each text condition passes false as a fourth argument, except the description one,
		 // which uses the three-argument form.
		 Criteria c1 = new Criteria(new Column("std", "STATUSNAME"),searchStr,2,false);
		 Criteria c2 = new Criteria(new Column("wo", "TITLE"),searchStr,2,false);
		 Criteria c3 = new Criteria(new Column("wo", "DESCRIPTION"),searchStr,2);
		 Criteria c4 = new Criteria(new Column("cd", "CATEGORYNAME"),searchStr,2,false);
		 Criteria c5 = new Criteria(new Column("ti", "FIRST_NAME"),searchStr,2,false);
		 Criteria c6 = new Criteria(new Column("aau", "FIRST_NAME"),searchStr,2,false);
		 Criteria c7 = new Criteria(new Column("lvd", "LEVELNAME"),searchStr,2,false);
		 Criteria c8 = new Criteria(new Column("pd", "PRIORITYNAME"),searchStr,2,false);
		 Criteria c9 = new Criteria(new Column("queue", "QUEUENAME"),searchStr,2,false);

		 Criteria c10 = new Criteria(new Column("wof", "UDF_CHAR1"),searchStr,2,false);
		 Criteria c11 = new Criteria(new Column("wof", "UDF_CHAR2"),searchStr,2,false);
		 Criteria c12 = new Criteria(new Column("wof", "UDF_CHAR3"),searchStr,2,false);
		 Criteria c13 = new Criteria(new Column("wof", "UDF_CHAR4"),searchStr,2,false);
		 Criteria c14 = new Criteria(new Column("wof", "UDF_CHAR5"),searchStr,2,false);
		 Criteria c15 = new Criteria(new Column("wof", "UDF_CHAR6"),searchStr,2,false);
		 Criteria c16 = new Criteria(new Column("wof", "UDF_CHAR7"),searchStr,2,false);
		 Criteria c17 = new Criteria(new Column("wof", "UDF_CHAR8"),searchStr,2,false);
		 Criteria c18 = new Criteria(new Column("wof", "UDF_CHAR9"),searchStr,2,false);
		 Criteria c19 = new Criteria(new Column("wof", "UDF_CHAR10"),searchStr,2,false);
		 Criteria c20 = new Criteria(new Column("wof", "UDF_CHAR11"),searchStr,2,false);
		 Criteria c21 = new Criteria(new Column("wof", "UDF_CHAR12"),searchStr,2,false);
		 
		 Criteria c22 = new Criteria(new Column("dpt", "DEPTNAME"),searchStr,2,false);
		 
		 Criteria c23 = new Criteria(new Column("ACI1", "EMAILID"),searchStr,2,false); 
		
		Criteria theCrit = c1;
		
		theCrit = theCrit.or(c2);
		theCrit = theCrit.or(c3);
		theCrit = theCrit.or(c4);
		theCrit = theCrit.or(c5);
		theCrit = theCrit.or(c6);
		theCrit = theCrit.or(c7);
		theCrit = theCrit.or(c8);
		theCrit = theCrit.or(c9);
		theCrit = theCrit.or(c10);
		theCrit = theCrit.or(c11);
		theCrit = theCrit.or(c12);
		theCrit = theCrit.or(c13);
		theCrit = theCrit.or(c14);
		theCrit = theCrit.or(c15);
		theCrit = theCrit.or(c16);
		theCrit = theCrit.or(c17);
		theCrit = theCrit.or(c18);
		theCrit = theCrit.or(c19);
		theCrit = theCrit.or(c20);
		theCrit = theCrit.or(c21);
		// The id condition, when present, is ORed in before the department and email conditions;
		// the order of ORs does not change which rows match.
		if(c0 != null)
		{
			theCrit = theCrit.or(c0);
		}
		theCrit = theCrit.or(c22);
		theCrit = theCrit.or(c23);
		return theCrit;		
    }
	
	/**
	 * ORs tableName.colName against every STATUSID whose ISPENDING is true, read straight from
	 * StatusDefinition without the cache; returns null when no such status exists. Example:
	 * pending ids 1 and 4 give two conditions joined by or.
	 */
	public Criteria getOpenRequestCriteria(String tableName , String colName) throws Exception
	{
		Criteria c = new Criteria(new Column("StatusDefinition","ISPENDING"),new Boolean("true"),0);
		DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get("StatusDefinition" , c);
		if(dObject.isEmpty())
		{
			return null;
		}
		Iterator sdRows = dObject.getRows("StatusDefinition");
		Criteria openCriteria = null;
		while(sdRows.hasNext())
		{
			Row row = (Row)sdRows.next();
			Integer statusId = (Integer)row.get("STATUSID");
			Criteria c1 = new Criteria(new Column(tableName,colName), statusId, 0);
			if(openCriteria == null)
			{
				openCriteria = c1;
			}
			else
			{
				openCriteria = openCriteria.or(c1);
			}
			
		}
		return openCriteria;
	}
	
	/**
	 * Same as getOpenRequestCriteria but over statuses with ISPENDING false.
	 */
	public Criteria getClosedRequestCriteria(String tableName , String colName) throws Exception
	{
		Criteria c = new Criteria(new Column("StatusDefinition","ISPENDING"),new Boolean("false"),0);
		DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get("StatusDefinition" , c);
		if(dObject.isEmpty())
		{
			return null;
		}
		Iterator sdRows = dObject.getRows("StatusDefinition");
		Criteria openCriteria = null;
		while(sdRows.hasNext())
		{
			Row row = (Row)sdRows.next();
			Integer statusId = (Integer)row.get("STATUSID");
			Criteria c1 = new Criteria(new Column(tableName,colName), statusId, 0);
			if(openCriteria == null)
			{
				openCriteria = c1;
			}
			else
			{
				openCriteria = openCriteria.or(c1);
			}
			
		}
		return openCriteria;
	}
	
	/**
	 * Charges for one request: RequestCharges with each charge's technician through
	 * RCTechnicianIDs and AaaUser, sorted on REQUESTCHARGEID with flag true, filtered on
	 * WORKORDERID against the woID string. Any exception is printed and rethrown, so callers still
	 * see it.
	 */
	public CVTableModel getRequestCostCVModel(String woID) throws Exception {
		CVTableModel model = null;
		try{	
			logger.log(Level.INFO,"CREATING TABLE INSTANCE : {0}", woID);
		
		Table tbl = new Table("RequestCharges");
		SelectQueryImpl sqi = new SelectQueryImpl(tbl);
		
		Column col =  new Column("RequestCharges","REQUESTCHARGEID");
		SortColumn sc = new SortColumn(col, true);
		sqi.addSortColumn(sc);
		
		Range range = new Range(1,0);
		sqi.setRange(range);
		
		sqi.addSelectColumn(new Column("RequestCharges","WORKORDERID","Woid"));
		sqi.addSelectColumn(new Column("RequestCharges","REQUESTCHARGEID","Rcid"));
		sqi.addSelectColumn(new Column("AaaUser","USER_ID","TechnicianID"));
		sqi.addSelectColumn(new Column("AaaUser", "FIRST_NAME",
		"TechnicianName"));
		sqi.addSelectColumn(new Column("RequestCharges","REQUESTCHARGETYPEID","ReqTypeId"));
		sqi.addSelectColumn(new Column("RequestCharges","DESCRIPTION","Desc"));
		sqi.addSelectColumn(new Column("RequestCharges", "EXECUTEDTIME",
         "ExecutedTime"));
		sqi.addSelectColumn(new Column("RequestCharges","ADDCOST","AddCost"));
		sqi.addSelectColumn(new Column("RequestCharges", "MM2COMPLETEREQUEST",
		                       "HHMM"));
		sqi.addSelectColumn(new Column("RequestCharges","AMOUNT","AMT"));
		sqi.addSelectColumn(new Column("RequestCharges","OWNERID","RequesterID"));
		sqi.addSelectColumn(new Column("RequestCharges","DATETIME","DateTime"));

		String[] baseTblCol2 = new String[]{"REQUESTCHARGEID"};
		String[] refTblCol2 = new String[]{"REQUESTCHARGEID"};
		Join join2 = new Join("RequestCharges","RCTechnicianIDs",baseTblCol2,refTblCol2,1);
		sqi.addJoin(join2);
		
		String[] baseTblCol1 = new String[]{"TECHNICIANID"};
		String[] refTblCol1 = new String[]{"USER_ID"};
		Join join1 = new Join("RCTechnicianIDs","AaaUser",baseTblCol1,refTblCol1,1);
		sqi.addJoin(join1);
		
		col =  new Column("RequestCharges","WORKORDERID");
		// woID is used as given, as a String, in the WORKORDERID criteria.
		Criteria criteria = new Criteria(col,woID,0);
		sqi.setCriteria(criteria);	
		
		model = getTableModel(sqi);	
		}
	    catch(Exception e) {
	    	e.printStackTrace();
	    	throw e;
	    }
	    return model;
			
	}



	/**
	 * Scheduled report tasks of one owner: each ReportScheduleTask with its report name and type
	 * from CustomReport_Details and owner name through SDUser and AaaUser, sorted on TASKID.
	 * Exceptions are printed and rethrown.
	 */
	public CVTableModel getScheduleCVModel(String owner_id) throws Exception{
		
		CVTableModel model = null;
		
		try{
		
		Table tbl = new Table("ReportScheduleTask");
		SelectQueryImpl  sqi = new SelectQueryImpl(tbl);
		
		Criteria cri = new Criteria(
		                   new Column("ReportScheduleTask", "OWNERID"), owner_id, 0);
		                   
		sqi.setCriteria(cri);
		Column col = new Column("ReportScheduleTask","TASKID");
		SortColumn sc = new SortColumn(col, true);
		sqi.addSortColumn(sc);
		
		Range range =  new Range(1,0);
		sqi.setRange(range);
		
		String[] baseTblCol1 = new String[]{"REPORTID"};
		String[] refTblCol1 = new String[]{"REPORTID"};
		Join join1 = new Join("ReportScheduleTask","CustomReport_Details",baseTblCol1,refTblCol1,1);
		
		String[] baseTblCol2 = new String[]{"OWNERID"};
		String[] refTblCol2 = new String[]{"USERID"};
		Join join2 = new Join("ReportScheduleTask","SDUser",baseTblCol2,refTblCol2,1);
		
		String[] baseTblCol3 = new String[]{"USERID"};
		String[] refTblCol3 = new String[]{"USER_ID"};
		Join join3 = new Join("SDUser","AaaUser",baseTblCol3,refTblCol3,1);
		
	    // The joins are created first and added together here; CustomReport_Details and AaaUser
	    // must be joined for the Report Name and Owner columns.
	    sqi.addJoin(join1);
		sqi.addJoin(join2);
		sqi.addJoin(join3);
		
		sqi.addSelectColumn(new Column("ReportScheduleTask","TASKID","Task ID"));
		sqi.addSelectColumn(new Column("ReportScheduleTask","INSTANCE_ID","Instance ID"));
		sqi.addSelectColumn(new Column("ReportScheduleTask","SCHEDULENAME","Name"));
		sqi.addSelectColumn(new Column("CustomReport_Details","REPORT_NAME","Report Name"));
		sqi.addSelectColumn(new Column("CustomReport_Details", "REPORTTYPE_ID","Report Type ID"));
		sqi.addSelectColumn(new Column("AaaUser","FIRST_NAME","Owner"));
		sqi.addSelectColumn(new Column("ReportScheduleTask","MAILID","Send To"));
		sqi.addSelectColumn(new Column("ReportScheduleTask","REPORT_TYPE","Report Type"));
		sqi.addSelectColumn(new Column("ReportScheduleTask","REPORTID"));
		
		
		model = getTableModel(sqi);
		}
		catch(Exception e) {
		  e.printStackTrace();
		  throw e;
		}
		
		return model;
	}
	

	/**
	 * Report folders, one row per FOLDER_NAME: grouped on the name, with the maximum owner first
	 * name, a count of report ids and the maximum folder id, sorted on that maximum folder id.
	 * Exceptions are printed and rethrown.
	 */
	public CVTableModel getFolderCVDetails (String userId) throws Exception{
	
		
		CVTableModel model = null;
		try{
		Table tbl = new Table("CustomReport_Folder");
		SelectQueryImpl sqi = new SelectQueryImpl(tbl);
		
		
		Range range = new Range (1,0);
		sqi.setRange(range);
		

		List list = new ArrayList(1);
		Column column = null;

		column = new Column("CustomReport_Folder", "FOLDER_NAME");
		list.add(column);
		GroupByClause gbc = new GroupByClause(list);

		sqi.setGroupByClause(gbc);
		
		
		sqi.addSelectColumn(new Column("CustomReport_Folder","FOLDER_NAME","Name"));

    	// Non-grouped columns are wrapped in maximum(), renamed to their source column and given
    	// display aliases, so they can appear next to the grouped folder name.
    	Column cc = new Column("AaaUser", "FIRST_NAME").maximum();
    	cc.setColumnName("FIRST_NAME");
    	cc.setColumnAlias("Owner");
    	sqi.addSelectColumn(cc);
    	// count() over CustomReport_Details.REPORTID gives the number of reports joined to each
    	// folder name.
    	Column cnt = new Column("CustomReport_Details", "REPORTID").count();
    	cnt.setColumnAlias("Report Count");
    	sqi.addSelectColumn(cnt);

    	cc = new Column("CustomReport_Folder", "FOLDER_ID").maximum();
    	cc.setColumnName("FOLDER_ID");
    	cc.setColumnAlias("Folder ID");
    	sqi.addSelectColumn(cc);
    	// The sort uses the aliased maximum FOLDER_ID column built just above.
    	SortColumn sc = new SortColumn(cc, true);
    	sqi.addSortColumn(sc);
  

		String[] baseTblCol1 = new String[]{"FOLDER_ID"};
		String[] refTblCol1 = new String[]{"FOLDER_ID"};
		Join join1 = new Join("CustomReport_Folder","CustomReport_Details",baseTblCol1,refTblCol1, 1);
		sqi.addJoin(join1);
		
		String[] baseTblCol2 = new String[]{"OWNERID"};
		String[] refTblCol2 = new String[]{"USERID"};
		Join join2 = new Join("CustomReport_Folder","SDUser",baseTblCol2,refTblCol2, 1);
		sqi.addJoin(join2);
		
		String[] baseTblCol3 = new String[]{"USERID"};
		String[] refTblCol3 = new String[]{"USER_ID"};
		Join join3 = new Join("SDUser","AaaUser",baseTblCol3,refTblCol3, 1);
		sqi.addJoin(join3);
		
		model = getTableModel(sqi);
	}
	catch(Exception e) {
	  e.printStackTrace();
	  throw e;
	}
	
		return model;
	}
	
	
	/**
	 * Report list query. Filters combine as: folder (skipped when folderID is null, blank or
	 * "-1"), and owner user_id or public or owner "-1", and reportType. Example: folderID "5",
	 * user_id "7", reportType null gives FOLDER_ID 5 and (OWNERID 7 or IS_PUBLIC true or OWNERID
	 * -1). Exceptions are printed and rethrown.
	 */
	public SelectQueryImpl getReportItemsQuery(String reportType , String folderID , String user_id) throws Exception {
	
	   SelectQueryImpl sqi = null;
		try{
			logger.log(Level.INFO,"CREATING TABLE INSTANCE :{0}", folderID);
			Table tbl = new Table("CustomReport_Details");
			sqi = new SelectQueryImpl (tbl);

			sqi.addSelectColumn(new Column("CustomReport_Details","REPORTID","Report ID"));
			sqi.addSelectColumn(new Column("CustomReport_Details","REPORTTYPE_ID","ReportType ID"));
			sqi.addSelectColumn(new Column("CustomReport_Details","REPORT_NAME","Name"));
			sqi.addSelectColumn(new Column("CustomReport_Details","REPORT_DESC","Description"));
			sqi.addSelectColumn((new Column("CustomReport_Folder","FOLDER_NAME","Folder")));

			sqi.addSelectColumn(new Column("CustomReport_Details","IS_PUBLIC","Public report"));
			// ReportScheduleTask is joined on REPORTID for the ScheduleIns ID column.
			sqi.addSelectColumn(new Column("ReportScheduleTask","INSTANCE_ID", "ScheduleIns ID"));
			sqi.addSelectColumn(new Column("SDUser","USERID","OwnerID"));
			sqi.addSelectColumn(new Column("AaaUser","FIRST_NAME","Owner"));


		SortColumn sc = new SortColumn(new Column("CustomReport_Details","REPORTID","Report ID"),true);

		sqi.addSortColumn(sc);

		  sc = new SortColumn(new Column("CustomReport_Folder","FOLDER_NAME","Folder"),true);
		  sqi.addSortColumn(sc);

			//join
			String[] baseTblCol1 = new String[]{"FOLDER_ID"};
			String[] refTblCol1 = new String[]{"FOLDER_ID"};
			Join join1 = new Join("CustomReport_Details","CustomReport_Folder",baseTblCol1,refTblCol1,1);
			sqi.addJoin(join1);

			String[] baseTblCol3 = new String[]{"REPORTID"};
			String[] refTblCol3 = new String[]{"REPORTID"};
			Join join3 = new Join("CustomReport_Details","ReportScheduleTask",baseTblCol3,refTblCol3,1);
			sqi.addJoin(join3);

			String[] baseTblCol4 = new String[]{"OWNERID"};
			String[] refTblCol4 = new String[]{"USERID"};
			Join join4 = new Join("CustomReport_Details","SDUser",baseTblCol4,refTblCol4,1);
			sqi.addJoin(join4);

			String[] baseTblCol5 = new String[]{"USERID"};
			String[] refTblCol5 = new String[]{"USER_ID"};
			Join join5 = new Join("SDUser","AaaUser",baseTblCol5,refTblCol5,1);
			sqi.addJoin(join5);

		Criteria criteria1 = null;

		// The folder id is trimmed before the check, so " -1 " also means all folders.
		if((folderID !=null) && (!"".equals(folderID.trim())) && !"-1".equals(folderID.trim())) {   // If folder ID = -1 reports are taken from all the folders.
		
			
			Column col2 = new Column("CustomReport_Details","FOLDER_ID");
			criteria1 = new Criteria(col2 ,folderID,0);
		}

		if(user_id!=null){
			Column col3 = new Column("CustomReport_Details","OWNERID");
			Criteria criteria3 = new Criteria(col3, user_id , 0);

			Column col4 = new Column("CustomReport_Details","IS_PUBLIC");
			Criteria criteria4 = new Criteria(col4, new Boolean(true), 0);

			Column col5 = new Column("CustomReport_Details","OWNERID");
			Criteria criteria5 = new Criteria(col5, "-1", 0);

			// Both branches produce the same three owner alternatives; only the order of the ORs
			// differs, which does not change the rows matched.
			if(criteria1!=null){
				criteria3 = criteria3.or(criteria4);

				criteria3 = criteria3.or(criteria5);

				criteria1= criteria1.and(criteria3);
			}

			else {
				criteria3 = criteria3. or(criteria5);

				criteria1= criteria3.or(criteria4); 
			}
		}


		// reportType is anded onto whatever filter exists, or becomes the whole filter when none
		// was built.
		if(reportType!=null){
			Column col6 = new Column ("CustomReport_Details","REPORTTYPE_ID");
			Criteria criteria6 = new Criteria(col6, reportType, 0);

			if(criteria1 != null){
				criteria1 = criteria1.and(criteria6);
			}
			else {
				criteria1 = criteria6;
			}
		}

		sqi.setCriteria(criteria1);
		}

		catch(Exception e) {
		  e.printStackTrace();
		  throw e;
	}
		return sqi;
}

	/**
	 * Counts parent requests whose requester login matches loginName with comparator code 2.
	 * OPEN_REQUEST adds ISPENDING true, CLOSED_REQUEST adds false, TOTAL_REQUEST adds nothing, and
	 * any other type logs a warning and returns null. The count is read from the model's first
	 * row.
	 */
	public Object getRequestCount(String type, String loginName)
			throws Exception {

		Object returnValue = null;
		Criteria c = new Criteria(new Column("AaaLogin", "NAME"), loginName,
				2);
		if ("OPEN_REQUEST".equals(type)) {
			Criteria c1 = new Criteria(new Column("StatusDefinition",
					"ISPENDING"), new Boolean("true"), 0);
			c = c.and(c1);
		} else if ("CLOSED_REQUEST".equals(type)) {
			Criteria c1 = new Criteria(new Column("StatusDefinition",
					"ISPENDING"), new Boolean("false"), 0);
			c = c.and(c1);
		} else if (!"TOTAL_REQUEST".equals(type)) {
			logger
					.log(Level.SEVERE,"WARNING : Trying to get count of unknown type of requests. Hence returning null.");
			return returnValue;
		}

		SelectQuery sq = getRequestCountSelectQuery();
		// getRequestCountSelectQuery already sets the threaded criteria, so the login and status
		// conditions are anded onto it instead of replacing it.
		Criteria prevC = sq.getCriteria();
		if (prevC == null) {
			prevC = c;
		} else {
			prevC = prevC.and(c);
		}
		sq.setCriteria(prevC);
		CVTableModel model = getTableModel(sq);
		if (model != null) {
			Object object = model.getRow(0L);
			// The first row is a map; its values are iterated and the last one kept, which with a
			// single count column is that count. A row that is not a HashMap leaves null.
			if (object instanceof HashMap) {
				HashMap hashmap = (HashMap) object;
				if (hashmap != null) {
					Collection collection = hashmap.values();
					Iterator iterator = collection.iterator();
					while (iterator.hasNext()) {
						returnValue = iterator.next();
					}
				}
			}
		}
		return returnValue;
	}

	/**
	 * Counts WorkOrder.WORKORDERID, renamed WORKORDERID, over requests joined to states, category,
	 * requester, login, status and threading; the criteria compares two columns of
	 * WorkOrder_Threaded, THD_WOID with WORKORDERID.
	 */
	private SelectQuery getRequestCountSelectQuery() throws Exception {
		Table tb = new Table("WorkOrder");
		SelectQueryImpl

		woSqImpl = new SelectQueryImpl(tb);

		String[] baseTableColumns1 = new String[] { "WORKORDERID" };
		String[] referencedTableColumns1 = new String[] { "WORKORDERID" };

		Join join_wo1_wos1 = new Join("WorkOrder", "WorkOrderStates",
				baseTableColumns1, referencedTableColumns1, 2);
		woSqImpl.addJoin(join_wo1_wos1);

		String[] baseTableColumns2 = new String[] { "CATEGORYID" };
		String[] referencedTableColumns2 = new String[] { "CATEGORYID" };

		Join join_wos2_cat2 = new Join("WorkOrderStates",
				"CategoryDefinition", baseTableColumns2,
				referencedTableColumns2, 1);
		woSqImpl.addJoin(join_wos2_cat2);

		String[] baseTableColumns3 = new String[] { "REQUESTERID" };
		String[] referencedTableColumns3 = new String[] { "USER_ID" };

		Join join_wo3_aaauser3 = new Join("WorkOrder", "AaaUser",
				baseTableColumns3, referencedTableColumns3, 1);
		woSqImpl.addJoin(join_wo3_aaauser3);

		String[] base4 = new String[] { "USER_ID" };
		String[] derived4 = new String[] { "USER_ID" };

		// AaaLogin is joined on the requester's USER_ID so getRequestCount can filter on
		// AaaLogin.NAME.
		Join join_user_login4 = new Join("AaaUser", "AaaLogin", base4, derived4,
				2);
		woSqImpl.addJoin(join_user_login4);

		String[] baseTableColumns5 = new String[] { "STATUSID" };
		String[] referencedTableColumns5 = new String[] { "STATUSID" };

		Join join_wos5_cat5 = new Join("WorkOrderStates",
				"StatusDefinition", baseTableColumns5,
				referencedTableColumns5, 1);
		woSqImpl.addJoin(join_wos5_cat5);

		// For getting only the parent requests.
		String[] baseTableColumns10 = new String[] { "WORKORDERID" };
		String[] referencedTableColumns10 = new String[] { "WORKORDERID" };

		Join join10 = new Join("WorkOrder", "WorkOrder_Threaded",
				baseTableColumns10, referencedTableColumns10, 2);
		woSqImpl.addJoin(join10);

		Criteria crit = new Criteria(new Column("WorkOrder_Threaded", "THD_WOID"),
                new Column("WorkOrder_Threaded", "WORKORDERID"), 0);

		woSqImpl.setCriteria(crit);
		
		Column cc1 = new Column("WorkOrder", "WORKORDERID");
        // count() returns a new column, which is why the result is assigned back to cc1 before
        // renaming.
        cc1 = cc1.count();
        cc1.setColumnName("WORKORDERID");
        woSqImpl.addSelectColumn(cc1);

		return woSqImpl;
	}
	
	/**
	 * Returns a raw SQL string for the request summary grouped by technician, category, level,
	 * priority, mode or organization, chosen by type; any other type returns an empty string. Each
	 * variant counts, per group, state rows with STATUSID 1, statuses named Onhold, and overdue
	 * pending ones, keeps rows whose THD_WOID equals their WORKORDERID, excludes STATUSID 3 and
	 * orders by the second column.
	 */
	public String getSQLStringForReportType(String type){
		String query = "";		
		if ("AaaUser".equals(type))
		{
			query="Select " +
			"AaaUser.FIRST_NAME , count(CASE when WorkOrderStates.STATUSID=1 THEN 1 ELSE NULL END) 'OpenReq', " +
			"count(CASE when StatusDefinition.STATUSNAME='Onhold' THEN 1 ELSE NULL END) as OnHold, " +
			"count(CASE when WorkOrderStates.ISOVERDUE = 1 AND StatusDefinition.ISPENDING = 1 THEN 1 ELSE NULL END) as OVERDUE, " +
			"WorkOrderStates.OWNERID " +
			"from WorkOrderStates " +
			"INNER JOIN StatusDefinition on WorkOrderStates.STATUSID = StatusDefinition.STATUSID " +
			"LEFT JOIN WorkOrder_Threaded ON WorkOrderStates.WORKORDERID = WorkOrder_Threaded.WORKORDERID " +
			"LEFT JOIN AaaUser on WorkOrderStates.OWNERID = AaaUser.USER_ID " +
			"where WorkOrder_Threaded.THD_WOID = WorkOrder_Threaded.WORKORDERID and WorkOrderStates.STATUSID != 3 " +
			"group by AaaUser.FIRST_NAME,WorkOrderStates.OWNERID " +
			"order by 2 DESC";
		}
		else if ("CategoryDefinition".equals(type))
		{
			query="Select " +
			"CategoryDefinition.CATEGORYNAME , count(CASE when WorkOrderStates.STATUSID=1 THEN 1 ELSE NULL END) 'OpenReq', " +
			"count(CASE when StatusDefinition.STATUSNAME='Onhold' THEN 1 ELSE NULL END) as OnHold, " +
			"count(CASE when WorkOrderStates.ISOVERDUE = 1 AND StatusDefinition.ISPENDING = 1 THEN 1 ELSE NULL END) as OVERDUE, " +
			"WorkOrderStates.CATEGORYID " +
			"from WorkOrderStates " +
			"INNER JOIN StatusDefinition on WorkOrderStates.STATUSID = StatusDefinition.STATUSID " +
			"LEFT JOIN WorkOrder_Threaded ON WorkOrderStates.WORKORDERID = WorkOrder_Threaded.WORKORDERID " +
			"LEFT JOIN CategoryDefinition on WorkOrderStates.CATEGORYID = CategoryDefinition.CATEGORYID " +
			"where WorkOrder_Threaded.THD_WOID = WorkOrder_Threaded.WORKORDERID and WorkOrderStates.STATUSID != 3 " +
			"group by CategoryDefinition.CATEGORYNAME,WorkOrderStates.CATEGORYID " + 
			"order by 2 DESC";	
		}
		else if ("LevelDefinition".equals(type))
		{
			query="Select " + 
			"LevelDefinition.LEVELNAME , count(CASE when WorkOrderStates.STATUSID=1 THEN 1 ELSE NULL END) 'OpenReq', " + 
			"count(CASE when StatusDefinition.STATUSNAME='Onhold' THEN 1 ELSE NULL END) as OnHold, " + 
			"count(CASE when WorkOrderStates.ISOVERDUE = 1 AND StatusDefinition.ISPENDING = 1 THEN 1 ELSE NULL END) as OVERDUE," + 
			"WorkOrderStates.LEVELID " +
			"from WorkOrderStates " + 
			"INNER JOIN StatusDefinition on WorkOrderStates.STATUSID = StatusDefinition.STATUSID " + 
			"LEFT JOIN WorkOrder_Threaded ON WorkOrderStates.WORKORDERID = WorkOrder_Threaded.WORKORDERID " + 
			"LEFT JOIN LevelDefinition on WorkOrderStates.LEVELID = LevelDefinition.LEVELID " + 
			"where WorkOrder_Threaded.THD_WOID = WorkOrder_Threaded.WORKORDERID and WorkOrderStates.STATUSID != 3 " + 
			"group by LevelDefinition.LEVELNAME,WorkOrderStates.LEVELID " + 
			"order by 2 DESC";	
		}
		else if ("PriorityDefinition".equals(type))
		{
			query="Select " +
			"PriorityDefinition.PRIORITYNAME , count(CASE when WorkOrderStates.STATUSID=1 THEN 1 ELSE NULL END) 'OpenReq', " +
			"count(CASE when StatusDefinition.STATUSNAME='Onhold' THEN 1 ELSE NULL END) as OnHold, " +
			"count(CASE when WorkOrderStates.ISOVERDUE = 1 AND StatusDefinition.ISPENDING = 1 THEN 1 ELSE NULL END) as OVERDUE, " +
			"WorkOrderStates.PRIORITYID " +
			"from WorkOrderStates " +
			"INNER JOIN StatusDefinition on WorkOrderStates.STATUSID = StatusDefinition.STATUSID " +
			"LEFT JOIN WorkOrder_Threaded ON WorkOrderStates.WORKORDERID = WorkOrder_Threaded.WORKORDERID " +
			"LEFT JOIN PriorityDefinition on WorkOrderStates.PRIORITYID = PriorityDefinition.PRIORITYID " +
			"where WorkOrder_Threaded.THD_WOID = WorkOrder_Threaded.WORKORDERID and WorkOrderStates.STATUSID != 3 " +
			"group by PriorityDefinition.PRIORITYNAME,WorkOrderStates.PRIORITYID " +
			"order by 2 DESC";	
		}
		else if ("ModeDefinition".equals(type))
		{
			// The mode variant also joins WorkOrder, because MODEID is on the request rather than
			// on its state row.
			query="select ModeDefinition.MODENAME, " +
			"count(CASE when WorkOrderStates.STATUSID=1 THEN 1 ELSE NULL END) 'OpenReq', " + 
			"count(CASE when StatusDefinition.STATUSNAME='Onhold' THEN 1 ELSE NULL END) as OnHold, " +
			"count(CASE when WorkOrderStates.ISOVERDUE = 1 AND StatusDefinition.ISPENDING = 1 THEN 1 ELSE NULL END) as OVERDUE, " + 
			"WorkOrder.MODEID " +
			"from WorkOrderStates " +
			"INNER JOIN StatusDefinition on WorkOrderStates.STATUSID = StatusDefinition.STATUSID " + 
			"LEFT JOIN WorkOrder on WorkOrder.WORKORDERID = WorkOrderStates.WORKORDERID " +
			"LEFT JOIN WorkOrder_Threaded ON WorkOrderStates.WORKORDERID = WorkOrder_Threaded.WORKORDERID " + 
			"LEFT JOIN ModeDefinition on ModeDefinition.MODEID = WorkOrder.MODEID " +
			"where WorkOrder_Threaded.THD_WOID = WorkOrder_Threaded.WORKORDERID and WorkOrderStates.STATUSID != 3 " + 
			"group by ModeDefinition.MODENAME,WorkOrder.MODEID " + 
			"order by 2 DESC";			
		}
		else if ("AaaOrganization".equals(type))
		{
			// The organization variant reaches AaaOrganization through the requester's
			// Customer_Requester row and groups by name and CUSTOMER_ID, so ORG_ID is taken with
			// max().
			query="select AaaOrganization.NAME, " +
			"count(CASE when WorkOrderStates.STATUSID=1 THEN 1 ELSE NULL END) 'OpenReq', " + 
			"count(CASE when StatusDefinition.STATUSNAME='Onhold' THEN 1 ELSE NULL END) as OnHold, " +
			"count(CASE when WorkOrderStates.ISOVERDUE = 1 AND StatusDefinition.ISPENDING = 1 THEN 1 ELSE NULL END) as OVERDUE, " + 
			"max(AaaOrganization.ORG_ID) "+
			"from WorkOrderStates " +
			"INNER JOIN StatusDefinition on WorkOrderStates.STATUSID = StatusDefinition.STATUSID " +
			"LEFT JOIN WorkOrder on WorkOrder.WORKORDERID = WorkOrderStates.WORKORDERID " + 
			"LEFT JOIN WorkOrder_Threaded ON WorkOrderStates.WORKORDERID = WorkOrder_Threaded.WORKORDERID " + 
			"LEFT JOIN ModeDefinition on ModeDefinition.MODEID = WorkOrder.MODEID " + 
			"LEFT JOIN Customer_Requester on WorkOrder.REQUESTERID = Customer_Requester.REQUESTER_ID " +
			"LEFT JOIN AaaOrganization on Customer_Requester.CUSTOMER_ID = AaaOrganization.ORG_ID " +
			"where WorkOrder_Threaded.THD_WOID = WorkOrder_Threaded.WORKORDERID and WorkOrderStates.STATUSID != 3 " +
			"group by AaaOrganization.NAME,Customer_Requester.CUSTOMER_ID "+ 
			"order by 2 DESC";					
		}
		return query;
	}
	
	/**
	 * Returns the QUEUEID of every Queue_Technician row whose TECHNICIANID matches techId, as
	 * DBUtilities returns them.
	 */
	private Vector getQueueForTech(Long techId) throws Exception 
	{
		Criteria criteria = new Criteria(new Column("Queue_Technician","TECHNICIANID"), techId, 0);
		Vector qtechs = DBUtilities.getInstance().getResultVector("Queue_Technician", criteria, "QUEUEID");
		return qtechs;
		
	}
	
	/**
	 * ORs one wo_queue.QUEUEID condition per queue id; null or empty input gives null. Elements
	 * must be Long, or the cast throws.
	 */
	private Criteria getQueueTechCriteria(Vector queue)
	{
		Criteria crit_q = null;
		if(queue==null || queue.size() == 0)
		{
			return crit_q;
		}
		else
		{
			for(int i=0; i<queue.size(); i++)
			{
				Criteria cqtech = new Criteria(new Column("wo_queue", "QUEUEID"), (Long)queue.get(i), 0);
				if(crit_q != null)
				{
					crit_q = crit_q.or(cqtech);
				}
				else
				{
					crit_q = cqtech;
				}
			}
		}
		return crit_q;
		
	}
	
	/**
	 * Returns a map of STATUSID to STATUSNAME for "pending" (ISPENDING true), "closed" (ISPENDING
	 * false), "onhold" (STATUSSTOPCLOCK true) or, for null, all statuses. Each kind is cached
	 * under its own key with StatusDefinition listed as its table; a cache miss queries the table
	 * and stores the result.
	 */
	public static HashMap getStatusByType(String statusType) throws Exception {
		List tableNames = new ArrayList();
		tableNames.add("StatusDefinition");

		HashMap statusMap = null;
		String status = null;
		// The type is trimmed and compared ignoring case, so " Pending " counts as pending. Any
		// other non-null type reads no cache, runs the query with no criteria and is stored under
		// ALL_STATUS_NAMES.
		if (statusType != null) {
			status = statusType.trim();
			if (status != null && (status.equalsIgnoreCase("pending"))) {
				statusMap = (HashMap) CacheManager.getCacheRepository()
						.getFromCache("PENDING_STATUS_NAMES", tableNames, true);
				System.out.println("pending status names " + statusMap);
			} else if ((status.equalsIgnoreCase("closed"))) {
				statusMap = (HashMap) CacheManager.getCacheRepository()
						.getFromCache("CLOSED_STATUS_NAMES", tableNames, true);
				System.out.println("closed status names " + statusMap);
			} else if ((status.equalsIgnoreCase("onhold"))) {
				statusMap = (HashMap) CacheManager.getCacheRepository()
						.getFromCache("ONHOLD_STATUS_NAMES", tableNames, true);
				System.out.println("onhold status names " + statusMap);
			}
		} else {
			statusMap = (HashMap) CacheManager.getCacheRepository()
					.getFromCache("ALL_STATUS_NAMES", tableNames, true);
		}
		if (statusMap == null) {
			SelectQueryImpl sql = new SelectQueryImpl(new Table(
					"StatusDefinition"));
			sql.addSelectColumn(new Column("StatusDefinition", "STATUSNAME"));
			sql.addSelectColumn(new Column("StatusDefinition", "STATUSID"));
			Criteria criteria = null;
			if ((status != null) && (status.equalsIgnoreCase("pending"))) {
				criteria = new Criteria(new Column("StatusDefinition",
						"ISPENDING"), Boolean.valueOf(true), 0);
			} else if ((status != null) && (status.equalsIgnoreCase("closed"))) {
				criteria = new Criteria(new Column("StatusDefinition",
						"ISPENDING"), Boolean.valueOf(false), 0);
			} else if ((status != null) && (status.equalsIgnoreCase("onhold"))) {
				criteria = new Criteria(new Column("StatusDefinition",
						"STATUSSTOPCLOCK"), Boolean.valueOf(true),
						0);
			} else {
				criteria = null;
			}
			System.out.println("status criteria " + criteria);
			sql.setCriteria(criteria);
			DataObject dataObject = ResourcesUtil.getInstance()
					.getPersistenceRemote().get(sql);
			Iterator iter = dataObject.getRows("StatusDefinition");
			statusMap = new HashMap();
			while (iter.hasNext()) {
				Row row = (Row) iter.next();
				// Keys are taken straight from the rows; getStatusCriteria and getStatusID later
				// cast them to Integer.
				statusMap.put(row.get("STATUSID"), row.get("STATUSNAME"));
			}
			if (status != null && status.equalsIgnoreCase("pending")) {
				CacheManager.getCacheRepository().addToCache(
						"PENDING_STATUS_NAMES", statusMap, tableNames);
			} else if (status != null && status.equalsIgnoreCase("closed")) {
				CacheManager.getCacheRepository().addToCache(
						"CLOSED_STATUS_NAMES", statusMap, tableNames);
			} else if (status != null && status.equalsIgnoreCase("onhold")) {
				CacheManager.getCacheRepository().addToCache(
						"ONHOLD_STATUS_NAMES", statusMap, tableNames);
			} else {
				CacheManager.getCacheRepository().addToCache(
						"ALL_STATUS_NAMES", statusMap, tableNames);
			}
		}
		return statusMap;
	}

	/**
	 * Copies the status map's keys into a Vector in the map's iteration order.
	 */
	private Vector getStatusIdVec(String statusType) throws Exception {

		Vector statusVec = new Vector();
		HashMap status = getStatusByType(statusType);
		Set statusSet = status.keySet();
		Iterator statusIt = statusSet.iterator();
		while (statusIt.hasNext()) {
			statusVec.add(statusIt.next());
		}
		System.out.println("getStatusIdVec " + statusVec);
		return statusVec;
	}

	/**
	 * ORs wos.STATUSID against each id of the given type. Example: pending ids 1, 2 and 4 give
	 * three conditions joined by or. An empty status map gives null.
	 */
	public Criteria getStatusCriteria(String statusType) throws Exception {
		Vector statusVec = getStatusIdVec(statusType);
		Criteria criteria = null;
		for (int i = 0; i < statusVec.size(); i++) {
			Criteria cc = new Criteria(
					new Column("wos", "STATUSID"), (Integer) statusVec
							.get(i), 0);
			if (criteria != null) {
				criteria = criteria.or(cc);
			} else {
				criteria = cc;
			}
		}
		return criteria;
	}

	/**
	 * Returns the id of the status named statusName from the cached map of all statuses, or null
	 * when no status has that name.
	 */
	public Integer getStatusID(String statusName) throws Exception {
		HashMap statusMap = getStatusByType(null);
		if (statusMap.containsValue(statusName)) {
			Vector statusVec = getStatusIdVec(null);
			for (int i = 0; i < statusVec.size(); i++) {
				String status = (String) statusMap.get(statusVec.get(i));
				if (status.equalsIgnoreCase(statusName)) {
					System.out.println("statusName "+statusName+" status "+status);
					return (Integer) statusVec.get(i);
				}
			}
		}
		return null;
	}
	
	/**
	 * For the six _SITE names, replaces theCrit with a status filter anded with
	 * SiteDefinition.SITEID against values SITEID; any other view name returns theCrit unchanged.
	 */
	private Criteria getCriteria4ITIL(Criteria theCrit,HashMap values,String viewName) throws Exception 
	{
		// SITEID must be a Long in values, or the cast throws.
		Long siteID = (Long)values.get("SITEID");
		Criteria crit_account =  new Criteria(new Column("SiteDefinition","SITEID"), siteID, 0);
		
		if(viewName.equals("Open_SITE"))
		{
			Integer opid = getStatusID("Open");
			Criteria open_c = new Criteria(new Column("wos", "STATUSID"), opid, 0);
			if(crit_account != null)
				theCrit = open_c.and(crit_account);
			else
				theCrit = open_c;
		}
		else if (viewName.equals("Close_SITE"))
		{
			Integer cloid = getStatusID("Closed");
			Criteria close_c = new Criteria(new Column("wos", "STATUSID"), cloid, 0);
			if(crit_account != null)
				theCrit = close_c.and(crit_account);
			else
				theCrit = close_c;
		}
		else if (viewName.equals("Onhold_SITE"))
		{
			Integer onholdid = getStatusID("Onhold");
			Criteria onhold_c = new Criteria(new Column("wos", "STATUSID"), onholdid, 0);
			if(crit_account != null)
				theCrit = onhold_c.and(crit_account);
			else
				theCrit = onhold_c;

		}
		else if (viewName.equals("Pending_SITE"))
		{
			Criteria crit_open = getStatusCriteria("pending");
			if(crit_account != null)
				theCrit = crit_open.and(crit_account);
			else
				theCrit = crit_open;
		}
		else if (viewName.equals("Completed_SITE"))
		{
			Criteria crit_comp = getStatusCriteria("closed");
			if(crit_account != null)
				theCrit = crit_comp.and(crit_account);
			else
				theCrit = crit_comp;
		}
		else if (viewName.equals("Overdue_SITE"))
		{
			Criteria crit_open = getStatusCriteria("pending");
			Criteria crit_overdue = new Criteria(new Column("wos","ISOVERDUE"),new Boolean(true), 0);
			Criteria crit_OD = crit_open.and(crit_overdue);
			if(crit_account != null)
				theCrit = crit_OD.and(crit_account);
			else
				theCrit = crit_OD;	
		}	
		
		return theCrit;
	}
	
	/**
	 * Adds the request's site (SiteDefinition, aliased by its own name) and the site's
	 * organization, selected as Site, then returns the same query object it was given.
	 */
	private SelectQueryImpl getSelectQuery4ITIL(SelectQueryImpl woSqImpl) 
	{
		String[] baseTableColumns15 = new String[] { "SITEID" };
	    String[] referencedTableColumns15 = new String[] { "SITEID" };
	    
	    Join j1 = new Join ("WorkOrder","SiteDefinition",baseTableColumns15,referencedTableColumns15,"wo","SiteDefinition",1);
	    woSqImpl.addJoin(j1);
	    
		String[] baseTableColumns16 = new String[] { "SITEID" };
		String[] referencedTableColumns16 = new String[] { "ORG_ID" };
		
		// SiteDefinition.SITEID is an organization id, matched to AaaOrganization.ORG_ID for the
		// site name.
		Join j2 = new Join("SiteDefinition", "AaaOrganization", baseTableColumns16, referencedTableColumns16,
				1);
		woSqImpl.addJoin(j2);
		
		woSqImpl.addSelectColumn(new Column("SiteDefinition", "SITEID"));
        woSqImpl.addSelectColumn(new Column("AaaOrganization", "NAME", "Site"));
        
		return woSqImpl;
		
	}

	/**
	 * Products reachable from a requester's customer: Customer_Requester to Customer_Product to
	 * Customer to AaaOrganization, plus product and product type joins with type 2. No columns,
	 * sort or criteria are set.
	 */
	public SelectQueryImpl getBasicProductSelectQuery() throws Exception {
		// Create a table instance
		Table tb = new Table("Customer_Requester");

		// Create a select query instance
		SelectQueryImpl sqImpl = new SelectQueryImpl(tb);

		String[] baseTableColumns0 = new String[] { "CUSTOMER_ID" };
		String[] referencedTableColumns0 = new String[] { "CUSTOMER_ID" };
		Join join0 = new Join("Customer_Requester", "Customer_Product", baseTableColumns0, referencedTableColumns0,
				1);
		sqImpl.addJoin(join0);

		String[] baseTableColumns2 = new String[] { "CUSTOMER_ID" };
		String[] referencedTableColumns2 = new String[] { "CUSTOMER_ID" };
		Join join2 = new Join("Customer_Product", "Customer", baseTableColumns2,
				referencedTableColumns2, 1);
		sqImpl.addJoin(join2);

		String[] baseTableColumns3 = new String[] { "CUSTOMER_ID" };
		String[] referencedTableColumns3 = new String[] { "ORG_ID" };
		Join join3 = new Join("Customer", "AaaOrganization",
				baseTableColumns3, referencedTableColumns3, 1);
		sqImpl.addJoin(join3);

		String[] baseTableColumns4 = new String[] { "PRODUCT_ID" };
		String[] referencedTableColumns4 = new String[] { "COMPONENTID" };
		Join join4 = new Join("Customer_Product", "ComponentDefinition",
				baseTableColumns4, referencedTableColumns4, 2);
		sqImpl.addJoin(join4);

		String[] baseTableColumns5 = new String[] { "COMPONENTTYPEID" };
		String[] referencedTableColumns5 = new String[] { "COMPONENTTYPEID" };
		Join join5 = new Join("ComponentDefinition", "ComponentType",
				baseTableColumns5, referencedTableColumns5, 2);
		sqImpl.addJoin(join5);

		return sqImpl;
	}

	/**
	 * Starts at Customer_Product and joins AaaOrganization directly on CUSTOMER_ID, then the
	 * product and type tables with type 2.
	 */
	public SelectQueryImpl getBasicNewProductSelectQuery() throws Exception {
		// Create a table instance
		Table tb = new Table("Customer_Product");

		// Create a select query instance
		SelectQueryImpl sqImpl = new SelectQueryImpl(tb);

		String[] baseTableColumns3 = new String[] { "CUSTOMER_ID" };
		String[] referencedTableColumns3 = new String[] { "ORG_ID" };
		Join join3 = new Join("Customer_Product", "AaaOrganization",
				baseTableColumns3, referencedTableColumns3, 1);
		sqImpl.addJoin(join3);

		String[] baseTableColumns4 = new String[] { "PRODUCT_ID" };
		String[] referencedTableColumns4 = new String[] { "COMPONENTID" };
		Join join4 = new Join("Customer_Product", "ComponentDefinition",
				baseTableColumns4, referencedTableColumns4, 2);
		sqImpl.addJoin(join4);

		String[] baseTableColumns5 = new String[] { "COMPONENTTYPEID" };
		String[] referencedTableColumns5 = new String[] { "COMPONENTTYPEID" };
		Join join5 = new Join("ComponentDefinition", "ComponentType",
				baseTableColumns5, referencedTableColumns5, 2);
		sqImpl.addJoin(join5);

		return sqImpl;
	}

	/**
	 * Products for a contact's account, sorted on name within range (1, 100). The account comes
	 * from Customer_Requester; if it is a sub account, the parent's products are listed. A contact
	 * with no account gets a criteria on -1, and a null contactId leaves the query unfiltered.
	 */
	public SelectQueryImpl getProductQueryForContact(Long contactId)
			throws Exception {
		
		SelectQueryImpl sqImpl = getBasicNewProductSelectQuery();
		SortColumn sc = null;

		sc = new SortColumn(new Column("ComponentDefinition", "COMPONENTNAME"), true);
		sqImpl.addSortColumn(sc);

		Range range = new Range(1, 100);
		sqImpl.setRange(range);

		if (contactId != null) {

			Criteria ct1 = null;
			

			Criteria crit = new Criteria(new Column("Customer_Requester",
					"REQUESTER_ID"), contactId, 0);
			Long accountID = (Long) DBUtilities.getInstance().getResultObject(
					"Customer_Requester", crit, "CUSTOMER_ID");
			logger.log(Level.INFO," accountID {0} ",accountID);
			if (accountID != null) {

				// A SubAccount row whose SUBACCOUNTID is the account marks it as a sub account,
				// and the same criteria then reads its PARENTACCOUNTID.
				Criteria suba = new Criteria(new Column("SubAccount",
						"SUBACCOUNTID"), accountID, 0);
				Long issubacc = (Long) DBUtilities.getInstance().getResultObject(
						"SubAccount", suba, "SUBACCOUNTID");
				if (issubacc != null) {
				Long parentacc = (Long) DBUtilities.getInstance().getResultObject(
						"SubAccount", suba, "PARENTACCOUNTID");
				ct1 = new Criteria(new Column("Customer_Product",
						"CUSTOMER_ID"), parentacc, 0);
				} else {
					ct1 = new Criteria(new Column("Customer_Product",
					"CUSTOMER_ID"), accountID, 0);
				}
			}
			else{
				ct1 = new Criteria(new Column("Customer_Product",
				"CUSTOMER_ID"), new Long(-1L), 0);
			}
			logger.log(Level.INFO," criteria {0} ",ct1);
			sqImpl.setCriteria(ct1);

		}
		return sqImpl;
	}

	/**
	 * Uses getBasicProductSelectQuery1 and filters on Customer.CUSTOMER_ID only when accountId is
	 * given.
	 */
	public SelectQueryImpl getProductQueryForAccount(Long accountId)
			throws Exception {
		SelectQueryImpl sqImpl = getBasicProductSelectQuery1();
		SortColumn sc = null;

		sc = new SortColumn(new Column("ComponentDefinition", "COMPONENTNAME"), true);
		sqImpl.addSortColumn(sc);

		Range range = new Range(1, 100);
		sqImpl.setRange(range);

		if (accountId != null) {
			Column cl1 = new Column("Customer", "CUSTOMER_ID");
			Criteria ct1 = new Criteria(cl1, accountId, 0);
			sqImpl.setCriteria(ct1);

		}
		return sqImpl;
	}

	/**
	 * Products sold to one customer: product name, warranty, sale date and net price, sorted on
	 * product name within range (1, 100); a null custId leaves the list unfiltered.
	 */
	public CVTableModel getCustomerProductCVModel(Long custId) throws Exception{

		System.out.println("Inside getCustomerProductCVModel... ");
		logger.entering("SelectQueryUtil", "getCustomerProductCVModel");

		Table tb = new Table("Customer_Product");
		SelectQueryImpl sqImpl = new SelectQueryImpl(tb);

		// Add Sort Columns to Select Query

		SortColumn sc = null;

		sc = new SortColumn(new Column("ComponentDefinition", "COMPONENTNAME"), true);
		sqImpl.addSortColumn(sc);

		Range range = new Range(1, 100);
		sqImpl.setRange(range);

		String[] baseTableColumns = new String[] { "PRODUCT_ID" };
		String[] referencedTableColumns = new String[] { "COMPONENTID" };

		Join join_sla1_pri = new Join("Customer_Product", "ComponentDefinition", baseTableColumns, referencedTableColumns,
				1);
		sqImpl.addJoin(join_sla1_pri);

		String[] baseTableColumns1 = new String[] { "CUSTOMER_ID" };
		String[] referencedTableColumns1 = new String[] { "CUSTOMER_ID" };

		Join join_sla1_pri1 = new Join("Customer_Product", "Customer", baseTableColumns1,
				referencedTableColumns1, 1);
		sqImpl.addJoin(join_sla1_pri1);

		String[] baseTableColumns4 = new String[] { "CUSTOMER_ID" };
		String[] referencedTableColumns4 = new String[] { "ORG_ID" };

		Join join_sla1_pri4 = new Join("Customer", "AaaOrganization", baseTableColumns4,
				referencedTableColumns4, 1);
		sqImpl.addJoin(join_sla1_pri4);

		// CUSTOMER_PRODUCT_ID is selected twice, under the aliases CustProdID1 and CustProdID.
		sqImpl.addSelectColumn(new Column("Customer_Product","CUSTOMER_PRODUCT_ID","CustProdID1"));
		sqImpl.addSelectColumn(new Column("Customer_Product","CUSTOMER_PRODUCT_ID","CustProdID"));
		sqImpl.addSelectColumn(new Column("ComponentDefinition", "COMPONENTNAME", "Product Name"));
		sqImpl.addSelectColumn(new Column("Customer_Product", "WARRANTY_PERIOD", "Warranty Period"));
		sqImpl.addSelectColumn(new Column("Customer_Product", "SOLD_DATE", "Date_of_sale"));
		sqImpl.addSelectColumn(new Column("Customer_Product", "NET_SP", "Net Price"));
		
		Criteria criteria = null;
		System.out.println("Is custid null ??");
		if (custId != null) {
			System.out.println("In selectQueryUtil custid : "+custId);

			criteria = new Criteria(new Column("Customer", "CUSTOMER_ID"), custId, 0);
			
			sqImpl.setCriteria(criteria);
			
		}    
				
		CVTableModel model = getTableModel(sqImpl);

		logger.exiting("SelectQueryUtil", "getCustomerProductCVModel",model);
		return model;
	}

	/**
	 * Product catalog query: ComponentDefinition joined to ComponentType with type 2 and sorted on
	 * COMPONENTNAME; no columns or criteria are set.
	 */
	public SelectQueryImpl getProductModel() throws Exception {
		// Create a table instance
		Table tb = new Table("ComponentDefinition");

		// Create a select query instance
		SelectQueryImpl sqImpl = new SelectQueryImpl(tb);

		String[] baseTableColumns0 = new String[] { "COMPONENTTYPEID" };
		String[] referencedTableColumns0 = new String[] { "COMPONENTTYPEID" };
		Join join_compDef_compType = new Join("ComponentDefinition", "ComponentType",
				baseTableColumns0, referencedTableColumns0, 2);
		sqImpl.addJoin(join_compDef_compType);

		SortColumn sc1 = new SortColumn(new Column("ComponentDefinition",
				"COMPONENTNAME"), true);
		sqImpl.addSortColumn(sc1);
		return sqImpl;
	}

	/**
	 * Returns the account's TOPICGROUPID as a decimal string, "Restrict" when no
	 * Account_TopicGroup row has it, and "false" when the lookup throws.
	 */
	public String GetAccountTopicCheck(Long accId){
		try
		{
			// accId.longValue() needs a non-null accId; a null one throws inside the try and the
			// method returns "false".
			Criteria crit = new Criteria(new Column("Account_TopicGroup", "ACCOUNTID"), new Long(accId.longValue()), 0);
			logger.log(Level.INFO, "Criteria is...............>"+crit);
			Long topicgpID = (Long) DBUtilities.getInstance().getResultObject("Account_TopicGroup", crit, "TOPICGROUPID");
						
			if (topicgpID == null) {
				return "Restrict";
			}

			String topicgpIDstr =  topicgpID.toString(); 
			return topicgpIDstr;

		}
		catch(Exception e)
		{
			logger.log(Level.INFO, "Exception occured while get topic permission {0}", e);
			return "false";
		}
	}
	
	/**
	 * Service contracts of one account, built by getSelectQueryForAccountContract and run through
	 * getTableModel.
	 */
	public CVTableModel getAccountContractModel(Long accID) throws Exception
	{

		System.out.println("Inside getAccountContractModel... ");
		logger.entering("SelectQueryUtil", "getAccountContractModel");

		SelectQueryImpl sqImpl = getSelectQueryForAccountContract(accID);
		
		CVTableModel model = getTableModel(sqImpl);

		logger.exiting("SelectQueryUtil", "getAccountContractModel",model);
		return model;
		}
	

	/**
	 * Every advisory of the account, enabled or not, since no extra criteria is passed.
	 */
	public CVTableModel getAccountAdvisoryModel(Long accID) throws Exception
	{

		System.out.println("Inside getAccountAdvisoryModel... ");
		logger.entering("SelectQueryUtil", "getAccountAdvisoryModel");

		SelectQueryImpl sqImpl = getSelectQueryForAccountAdvisory(accID, null);
		
		CVTableModel model = getTableModel(sqImpl);

		logger.exiting("SelectQueryUtil", "getAccountAdvisoryModel",model);
		return model;
		}
	

	/**
	 * Enabled advisories of the account, fetched as a DataObject and turned into a Vector of
	 * Hashtables by getResultAsVector.
	 */
	public Vector getAdvisoryForRequest(Long accID) throws Exception
	{

		System.out.println("Inside getAdvisoryForRequest... ");
		logger.entering("SelectQueryUtil", "getAdvisoryForRequest");
		
		Criteria crit = new Criteria(new Column("AccountAdvisory","ISENABLED"), Boolean.valueOf(true), 0);

		SelectQueryImpl sqImpl = getSelectQueryForAccountAdvisory(accID, crit);
		
		DataObject dob = ResourcesUtil.getInstance().getPersistenceRemote().get(sqImpl);
		
		Vector vector = getResultAsVector(dob);

		logger.exiting("SelectQueryUtil", "getAdvisoryForRequest",vector);
		return vector;
		}
	/**
	 * Advisories with account name and owner name, sorted on CREATEDDATE with flag true, range (1,
	 * 100). The account filter, when accID is set, is anded with crit; either may be null, and
	 * both null leaves the query unfiltered.
	 */
	public SelectQueryImpl getSelectQueryForAccountAdvisory(Long accID, Criteria crit) throws Exception
	{
		Table tb = new Table("AccountAdvisory");
		SelectQueryImpl sqImpl = new SelectQueryImpl(tb);
		
		// Add Sort Columns to Select Query
		
		SortColumn sc = null;
		
			sc = new SortColumn(new Column("AccountAdvisory", "CREATEDDATE"), true);
		
		sqImpl.addSortColumn(sc);
		
		Range range = new Range(1, 100);
		sqImpl.setRange(range);
		
		// ACCOUNTID is an organization id, giving AccountName; USERID gives the owner's name from
		// AaaUser.
		Join join1 = new Join("AccountAdvisory","AaaOrganization",new String[] { "ACCOUNTID" },new String[] { "ORG_ID" }, 1);
		sqImpl.addJoin(join1);
		
		Join join2 = new Join("AccountAdvisory","AaaUser",new String[] { "USERID" }, new String[] { "USER_ID" }, 1);
		sqImpl.addJoin(join2);

		// Add Select Columns to Select Query
		
		sqImpl.addSelectColumn(new Column("AccountAdvisory", "ACCADVISEID","id"));
		sqImpl.addSelectColumn(new Column("AccountAdvisory", "ADVISORY", "Advisory"));
		sqImpl.addSelectColumn(new Column("AccountAdvisory", "ISENABLED", "IsEnabled"));
		sqImpl.addSelectColumn(new Column("AccountAdvisory", "CREATEDDATE", "Created Date"));
		sqImpl.addSelectColumn(new Column("AccountAdvisory", "ACCOUNTID"));
		sqImpl.addSelectColumn(new Column("AccountAdvisory", "USERID"));
		sqImpl.addSelectColumn(new Column("AaaOrganization", "ORG_ID", "AccountID"));
		sqImpl.addSelectColumn(new Column("AaaOrganization", "NAME", "AccountName"));
		sqImpl.addSelectColumn(new Column("AaaUser", "USER_ID", "AdvOwnerID"));
		sqImpl.addSelectColumn(new Column("AaaUser", "FIRST_NAME", "Owner Name"));
		Criteria criteria = null;
		
		if (accID != null) 
		{
			logger.log(Level.INFO,"In selectQueryUtil custid : "+accID);
			criteria = new Criteria(new Column("AccountAdvisory", "ACCOUNTID"),
                    accID, 0);
		}
		
		if(crit != null)
		{
			if(criteria != null)
			{
				criteria = criteria.and(crit);
			}
			else
			{
				criteria = crit;
			}
		}
			
		sqImpl.setCriteria(criteria);
	
		logger.log(Level.FINE, "Select Query for Account Advisory is:::::"+sqImpl);
		return sqImpl;

		}
	/**
	 * Service contracts with status and support plan names, sorted on TO_DATE with flag true,
	 * range (1, 25); the CUSTOMER_ID filter is set only when accID is given.
	 */
	public SelectQueryImpl getSelectQueryForAccountContract(Long accID) throws Exception
	{
		Table tb = new Table("ServiceContract");
		SelectQueryImpl sqImpl = new SelectQueryImpl(tb);
		
		Range range = new Range(1, 25);
		sqImpl.setRange(range);
		
		
		String[] baseTableColumns2 = new String[] { "STATUSID" };
		String[] referencedTableColumns2 = new String[] { "STATUSID" };

		Join join_sla1_pri2 = new Join("ServiceContract", "ServiceContractStatus", baseTableColumns2,
				referencedTableColumns2, 1);
		sqImpl.addJoin(join_sla1_pri2);

		
		String[] baseTableColumns7 = new String[] { "SUPPORTPLAN_ID" };
		String[] referencedTableColumns7 = new String[] { "SUPPORTPLAN_ID" };

		Join join_sla1_pri7 = new Join("ServiceContract", "SupportPlanDefinition", baseTableColumns7,
				referencedTableColumns7, 1);
		sqImpl.addJoin(join_sla1_pri7);

		
		sqImpl.addSelectColumn(new Column("ServiceContract", "CONTRACTID", "ContractId"));
		sqImpl.addSelectColumn(new Column("ServiceContract", "CONTRACTNAME", "ContractName"));
		sqImpl.addSelectColumn(new Column("ServiceContract", "SUPPORTPLAN_ID"));
		sqImpl.addSelectColumn(new Column("SupportPlanDefinition", "SUPPORTPLAN_ID"));
		sqImpl.addSelectColumn(new Column("SupportPlanDefinition", "SUPPORTPLANNAME", "SupportPlan"));
		sqImpl.addSelectColumn(new Column("ServiceContractStatus", "STATUSID"));
		sqImpl.addSelectColumn(new Column("ServiceContractStatus", "STATUSNAME", "Status"));
		
		sqImpl.addSelectColumn(new Column("ServiceContract", "FROM_DATE", "FromDate"));
		sqImpl.addSelectColumn(new Column("ServiceContract", "TO_DATE", "ToDate"));

		Column col = new Column("ServiceContract", "TO_DATE", "ToDate");

		SortColumn sortCol = new SortColumn(col, true);
		sqImpl.addSortColumn(sortCol);
		
		Criteria criteria = null;
		
		if (accID != null) 
		{
			logger.log(Level.INFO,"In selectQueryUtil custid : "+accID);
			criteria = new Criteria(new Column("ServiceContract", "CUSTOMER_ID"),
                    accID, 0);
		}
			
		sqImpl.setCriteria(criteria);
		
	
		logger.log(Level.FINE, "Select Query for Account Contract is:::::"+sqImpl);
		return sqImpl;

		}
	/**
	 * Turns each AccountAdvisory row into a Hashtable with ADVISORYID, ADVISORY, ISENABLED,
	 * ACCOUNTID, ACCOUNTNAME, OWNERNAME, CREATEDDATE and ADVOWNERID. Names are looked up in the
	 * same DataObject's AaaOrganization and AaaUser rows. Ids and the flag are stored as strings,
	 * CREATEDDATE stays a Long. An empty DataObject gives an empty Vector.
	 */
	public Vector getResultAsVector(DataObject dob) throws Exception
	{
		Vector vect = new Vector();
		if(!dob.isEmpty() && dob.containsTable("AccountAdvisory"))
		{
			Iterator iter = dob.getRows("AccountAdvisory");
			while(iter.hasNext())
			{
				Row row = (Row)iter.next();
				Hashtable ht = new Hashtable();
				Long advisoryID = (Long)row.get("ACCADVISEID");
				String advisory = (String)row.get("ADVISORY");
				Boolean isEnabled = (Boolean)row.get("ISENABLED");
				Long accID = (Long)row.get("ACCOUNTID");
				Long userID = (Long)row.get("USERID");
				Long date = (Long)row.get("CREATEDDATE");
				// The names come from the joined rows already in dob; no further query is made.
				String accName = (String) dob.getValue("AaaOrganization", "NAME", new Criteria(new Column("AaaOrganization", "ORG_ID"), accID, 0));
				String ownerName = (String) dob.getValue("AaaUser", "FIRST_NAME", new Criteria(new Column("AaaUser", "USER_ID"), userID, 0));
				
				// Hashtable does not accept null values, so each field and each name lookup must
				// yield a value for the row to be added.
				ht.put("ADVISORYID", advisoryID.toString());
				ht.put("ADVISORY", advisory);
				ht.put("ISENABLED", isEnabled.toString());
				ht.put("ACCOUNTID", accID.toString());
				ht.put("ACCOUNTNAME", accName);
				ht.put("OWNERNAME", ownerName);
				ht.put("CREATEDDATE", date);
				ht.put("ADVOWNERID", userID.toString());
				vect.addElement(ht);
			}
		}
		return vect;
		
	}
	
	/**
	 * Same joins as getBasicProductSelectQuery but starting at Customer_Product, without the
	 * Customer_Requester step.
	 */
	public SelectQueryImpl getBasicProductSelectQuery1() throws Exception {
		// Create a table instance
		Table tb = new Table("Customer_Product");

		// Create a select query instance
		SelectQueryImpl sqImpl = new SelectQueryImpl(tb);
		
		String[] baseTableColumns2 = new String[] { "CUSTOMER_ID" };
		String[] referencedTableColumns2 = new String[] { "CUSTOMER_ID" };
		Join join2 = new Join("Customer_Product", "Customer", baseTableColumns2,
				referencedTableColumns2, 1);
		sqImpl.addJoin(join2);

		String[] baseTableColumns3 = new String[] { "CUSTOMER_ID" };
		String[] referencedTableColumns3 = new String[] { "ORG_ID" };
		Join join3 = new Join("Customer", "AaaOrganization",
				baseTableColumns3, referencedTableColumns3, 1);
		sqImpl.addJoin(join3);

		String[] baseTableColumns4 = new String[] { "PRODUCT_ID" };
		String[] referencedTableColumns4 = new String[] { "COMPONENTID" };
		Join join4 = new Join("Customer_Product", "ComponentDefinition",
				baseTableColumns4, referencedTableColumns4, 2);
		sqImpl.addJoin(join4);

		String[] baseTableColumns5 = new String[] { "COMPONENTTYPEID" };
		String[] referencedTableColumns5 = new String[] { "COMPONENTTYPEID" };
		Join join5 = new Join("ComponentDefinition", "ComponentType",
				baseTableColumns5, referencedTableColumns5, 2);
		sqImpl.addJoin(join5);

		return sqImpl;
	}
	
	// Returns the organization ids of the sub accounts whose parent is the given customer
    public Vector getSubAccountID(Long customerID) throws Exception {
        // AaaOrganization is joined to Customer and to SubAccount with type 2, and
        // SubAccount.PARENTACCOUNTID must match customerID. Example: sub accounts 11 and 12 under
        // customer 10 give the vector [11, 12]; a customer with none gives an empty vector, which
        // getSelectQuery treats as having no sub accounts.
        Table tb = new Table("AaaOrganization");
        SelectQueryImpl sqImpl = new SelectQueryImpl(tb);

        String[] baseTableColumns1 = new String[] { "ORG_ID" };
		String[] referencedTableColumns1 = new String[] { "CUSTOMER_ID" };

		Join join1 = new Join("AaaOrganization", "Customer", baseTableColumns1,
				referencedTableColumns1, 2);
		sqImpl.addJoin(join1);
		
		String[] referencedTableColumns2 = new String[] { "SUBACCOUNTID" };
		Join join2 = new Join("AaaOrganization", "SubAccount", baseTableColumns1,
				referencedTableColumns2, 2);
		sqImpl.addJoin(join2);
		
		Column col= new Column("AaaOrganization", "ORG_ID");
		sqImpl.addSelectColumn(col);

		Criteria crit1 = new Criteria( new Column("SubAccount", "PARENTACCOUNTID"), customerID, 0);
		sqImpl.setCriteria(crit1);
		
      	DataObject custDO = ResourcesUtil.getInstance()
					.getPersistenceRemote().get(sqImpl);

      	// Each returned AaaOrganization row adds its ORG_ID; the values must be Long for the cast.
      	Iterator custID= custDO.getRows("AaaOrganization");
      	
      	Vector vtrID = new Vector();
        Long id = null;
        
		while(custID.hasNext())
		{
		Row row = (Row)custID.next();
		id=(Long)row.get("ORG_ID");
		vtrID.addElement(id);
		}
		return vtrID;
		
      	
	}
}
