/*
 * Builds the data for the inventory home page: two grouped counts drawn as charts (workstations by
 * domain, assets by product type) and two table models of counts, all stored as request attributes
 * before forwarding to "showWsHome". execute runs the four steps in separate try blocks, so a
 * failure in one only adds a failure message and the rest still run. Both chart methods build a
 * joined base query and pass it to getX_Y with an x column and a counted y column. getX_Y groups,
 * counts, runs the query on its own connection and folds the rows into a small map. The domain
 * chart's attributes have no suffix and the asset chart's end in "_1", so the page can read both
 * sets side by side.
 */
package com.adventnet.servicedesk.asset.action;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.DataSet;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.model.table.CVTableModel;
import com.adventnet.servicedesk.asset.util.AssetSelectQueryUtil;
import com.adventnet.servicedesk.common.CompareImpl;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.io.IOException;
import java.sql.Connection;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class WSHomeAction extends Action{

	Logger logger 	= Logger.getLogger(WSHomeAction.class.getName());
	
	public ActionForward execute(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response)throws IOException,ServletException,Exception
	{
        
		request.setAttribute("tabName", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.inventory"));
		logger.log(Level.INFO,"Form passed is : {0} ",form);
		try {
			addWorkstationDomainInfoGraph(request);				
		} catch (Exception e) {
			String message = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.homeAction.wsFetchExceptionMsg");
			logger.log(Level.SEVERE,message, e);
			ServiceDeskUtil.addFailureMessage(request, message, true);
		}
		
		try {
			addWorkstationDomainInfo(request);
		} catch (Exception e) {
			String message = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.homeAction.wsFetchExceptionMsg");
			logger.log(Level.SEVERE,message, e);
			ServiceDeskUtil.addFailureMessage(request, message, true);
		}
		
		try {
			addAssetInfoGraph(request);
		} catch (Exception e) {
			String message = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.homeAction.assetGraphExceptionMsg");
			logger.log(Level.SEVERE,message, e);
			ServiceDeskUtil.addFailureMessage(request, message, true);
		}		
		
		try {
			addAssetInfo(request);
		} catch (Exception e) {
			String message = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.homeAction.assetCountException");
			logger.log(Level.SEVERE,message, e);
			ServiceDeskUtil.addFailureMessage(request, message, true);
		}
		
		return mapping.findForward("showWsHome");
	}
	public void addAssetInfo(HttpServletRequest request) throws Exception 
	{
		
		// OBTAIN THE MODEL
		CVTableModel model = AssetSelectQueryUtil.getInstance().get_CV_Model_For_Asset_Count_ProductType();

		// ADD THE MODEL (CVTableModel) AS A REQUEST ATTRIBUTE
		request.setAttribute("asset_count", model);
	}
	public void addWorkstationDomainInfo(HttpServletRequest request) throws Exception 
	{
		
		// OBTAIN THE MODEL
		CVTableModel model = AssetSelectQueryUtil.getInstance().get_CV_Model_For_WS_Count_Domain();

		// ADD THE MODEL (CVTableModel) AS A REQUEST ATTRIBUTE
		request.setAttribute("domain_count", model);
	}
	/**
	 * Counts AssetDetails rows per ComponentType name through the joins from getModelForAssets.
	 * Unlike the domain chart, no sort column is added to the base query, so the rows arrive
	 * ordered only by the count sort that getX_Y appends.
	 */
	public void addAssetInfoGraph(HttpServletRequest request) throws Exception 
	{
		// OBTAIN THE SELECT QUERY MODEL
		SelectQueryImpl sql = this.getModelForAssets();

		logger.log(Level.FINE,"Basic query : ",sql);

		// GROUPING COLUMN
		String columnAlias = "ProductType";
		Column col_comp1        = new Column("ComponentType","COMPONENTTYPENAME",columnAlias);
		final String groupColumn = columnAlias;

		Column col_comp2        = new Column("ComponentDefinition","COMPONENTNAME");

		logger.log(Level.FINE,"After adding sort column : ",sql);

		// OBTAIN THE X AND Y COLUMNS FOR THE GRAPH
		Column xC  = col_comp1;
		// ASSETID is the counted column, so each value is the number of asset rows for that
		// product type. The x column's alias, ProductType, is also passed to the page as the
		// grouping name.
		Column yC  = new Column("AssetDetails","ASSETID");

		// OBTAIN THE RESULTMAP THROUGH THE FUNCTION getX_Y (SELECTQUERYIMPL, COLUMN, COLUMN));
		final TreeMap resultMap = this.getX_Y(sql, xC, yC, request);

		logger.log(Level.FINE,"ResultMap : ",resultMap);

		// SET THE TITLES / NAMES OF X AND Y AXIS AND REPORT TITLE

		final String xLabel = columnAlias;
		final String yLabel = "Count of Assets";
		final String chartType = "2";
		final String reportTitle = "Assets By Product Type";

		request.setAttribute("RESULT_MAP_ASSET", resultMap);
		request.setAttribute("xLabel_1", xLabel);
		request.setAttribute("yLabel_1", yLabel);
		request.setAttribute("title_1", reportTitle);
		request.setAttribute("chartType_1", chartType);
		request.setAttribute("ENABLE_GROUPING_1", groupColumn);
	}
	
	/**
	 * Counts SystemInfo rows per DomainInfo.DOMAINNAME through the joins added by
	 * addJoinForWorkstations. The domain-name sort column is added here, before getX_Y appends its
	 * count sort, and the resulting row order decides which domains getX_Y keeps as named entries.
	 */
	public void addWorkstationDomainInfoGraph(HttpServletRequest request) throws Exception {
		
		// OBTAIN THE SELECT QUERY MODEL
		final SelectQueryImpl sql = new SelectQueryImpl(new Table("SystemInfo"));
		this.addJoinForWorkstations(sql);

		logger.log(Level.FINE,"Basic query : {0}",sql);

		// ADD SORT COLUMNS
		final String columnAlias = "DomainName";
		final Column col_manuf        = new Column("DomainInfo","DOMAINNAME",columnAlias);
		final SortColumn scol_manuf    = new SortColumn(col_manuf,true);
		final String groupColumn = columnAlias;
		sql.addSortColumn(scol_manuf);
		logger.log(Level.FINE,"After adding sort column : {0}",sql);

		// OBTAIN THE X AND Y COLUMNS FOR THE GRAPH
		final Column xC  = col_manuf;
		final Column yC  = new Column("SystemInfo","WORKSTATIONID");

		// OBTAIN THE RESULTMAP THROUGH THE FUNCTION getX_Y (SELECTQUERYIMPL, COLUMN, COLUMN));
		final TreeMap resultMap = this.getX_Y(sql, xC, yC, request);

		logger.log(Level.INFO,"ResultMap : {0}",resultMap);

		// SET THE TITLES / NAMES OF X AND Y AXIS AND REPORT TITLE
		final String xLabel = columnAlias;
		final String yLabel = "Count of workstations";
		final String chartType = "2";
		final String reportTitle = "Workstations By Domain";

		request.setAttribute("RESULT_MAP_DOMAIN", resultMap);
		request.setAttribute("xLabel", xLabel);
		request.setAttribute("yLabel", yLabel);
		request.setAttribute("title", reportTitle);
		request.setAttribute("chartType", chartType);
		request.setAttribute("ENABLE_GROUPING", groupColumn);

	}
	/**
	 * Works on a clone of sqImpl1. It adds xColumn and COUNT(yColumn) as the two select columns,
	 * groups by xColumn and appends a sort on the count (flag false). Each row is read as a String
	 * from column 1 and an Integer from column 2. Returns the map, or null if the query, reading
	 * or closing fails.
	 */
	public TreeMap getX_Y(SelectQueryImpl sqImpl1, Column xColumn, Column yColumn,HttpServletRequest request) throws Exception 
	{                   
		// ADD THE xColumn TO THE GROUP BY AND SELECT COLUMNS OF A COPY OF THE INPUT SELECTQUERY
		logger.log(Level.INFO,"Inside getX_Y");
		final SelectQueryImpl sqImpl = (SelectQueryImpl)(sqImpl1.clone());

		// COUNT THE yColumn
		final Column count_col = yColumn.count();
		// ADD THE yColumn WITH COUNT TO THE ORDER BY
		final SortColumn sortCount_Col = new SortColumn(count_col,false);
		sqImpl.addSelectColumn(xColumn);
		sqImpl.addSelectColumn(count_col);
		sqImpl.addGroupByColumn(xColumn);
		sqImpl.addSortColumn(sortCount_Col);


		final RelationalAPI relapi = RelationalAPI.getInstance();
		Connection conn = null;
		DataSet ds = null;

		// Keys are ordered by CompareImpl rather than by count, so iterating the map need not
		// follow the query's row order.
		final TreeMap resMap  = new TreeMap(new CompareImpl());
		try
		{		
			logger.log(Level.FINE,"conn : ",conn);
			logger.log(Level.FINE,"relapi : ",relapi);
			conn = relapi.getConnection();
			ds = relapi.executeQuery(sqImpl, conn);
			logger.log(Level.INFO,"before the while loop");
			int not_assigned_category = 0;
			int others_category = 0;
			boolean has_not_assigned_category = false;
			boolean has_others_category = false;
			while (ds.next())
			{
				logger.log(Level.FINE,"not assigned category count : ",not_assigned_category + "");
				logger.log(Level.FINE,"others category count : ",others_category + "");
				logger.log(Level.FINE,"resMap size : ",resMap.size()+"");
				final String val1 =  (String)(ds.getValue(1));
				final Integer val2 =  (Integer)(ds.getValue(2));
				logger.log(Level.FINE,"val1 : ",val1);
				logger.log(Level.FINE,"val2 : ",val2);
				logger.log(Level.FINE,"before val1 is null check");
				// Rows whose group value is null are summed into a single entry under the
				// localized "sdp.inventory.notindomain" label, which is added after the loop. This
				// happens for the asset chart too.
				if(val1 == null){
					logger.log(Level.INFO,"inside val1 is null check");
					not_assigned_category = not_assigned_category + val2.intValue();
					has_not_assigned_category = true;
				}
				else if (resMap.size() > 5){
					// only the first entries are listed; the rest are summed up as "Others"
					others_category = others_category + val2.intValue();
					has_others_category = true;
				}else{
					logger.log(Level.INFO,"val1 : ",val1);
					logger.log(Level.INFO,"val2 : ",val2);
					resMap.put(val1,val2);
				}
			}
			// These two entries are added after the loop, so they never count toward the six-entry
			// limit and the final map can hold up to eight keys.
			if (has_not_assigned_category)
				resMap.put(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.notindomain"),new Integer(not_assigned_category));
			if (has_others_category)
				resMap.put("Others",new Integer(others_category));
			logger.log(Level.INFO,"Outside the while loop... ");
			ds.close();
		}
		catch(Exception eetp)
		{
			// On any failure the partial map is dropped. The dataset and the connection are closed
			// in separate try blocks, so if one close fails the other is still attempted. Null is
			// then returned, and the callers pass that null on to setAttribute.
			logger.log(Level.SEVERE,"Error when accessing relapi/dataset methods...",eetp);
			try
			{
				if (ds != null) ds.close();
			}
			catch(Exception eds)
			{
				logger.log(Level.SEVERE,"Error when closing dataset.",eds);
			}
			try
			{
				if (conn != null) conn.close();
			}
			catch(Exception econ)
			{
				logger.log(Level.SEVERE,"Error when closing connection.",econ);
			}
			return null;
		}
		// On the success path the connection is closed only here; if that close fails, the
		// computed map is also discarded.
		try
		{
			conn.close();
			return resMap;
		}
		catch(Exception eett)
		{
			logger.log(Level.SEVERE,"Error when closing connection.",eett);
			return null;
		}
	}
	
	private void addJoinForWorkstations(SelectQueryImpl sql)
            throws Exception
	{
		// SystemInfo is joined with OsInfo, SystemInfoDomain and (through SystemInfoDomain) DomainInfo
		final String[] baseTableColumns1 = {"WORKSTATIONID"};
		final String[] referencedTableColumns1 = {"WORKSTATIONID"};
		final Join join_sysinf1_osinf1 = new Join("SystemInfo", "OsInfo", baseTableColumns1, referencedTableColumns1,1);
		sql.addJoin(join_sysinf1_osinf1);
		
		final Join join_sysinf1_sysdomaininf1 = new Join("SystemInfo", "SystemInfoDomain", baseTableColumns1 , referencedTableColumns1,1);
		sql.addJoin(join_sysinf1_sysdomaininf1);
		
		// This join starts from SystemInfoDomain, so it must come after that table is joined.
		// DomainInfo.DOMAINNAME, the domain chart's x column, is reachable only through it.
		final Join join_sysinf1_dominf = new Join("SystemInfoDomain", "DomainInfo", new String[]{"DOMAINID"} , new String[]{"DOMAINID"},1);
		sql.addJoin(join_sysinf1_dominf);
        

	}
	
	/**
	 * Returns a query with no select columns: AssetDetails joined to ComponentDefinition on
	 * COMPONENTID, and that joined to ComponentType on COMPONENTTYPEID. getX_Y supplies the
	 * select, group and sort columns.
	 */
	public SelectQueryImpl getModelForAssets() throws Exception 
	{

		
		// Base - AssetDetails

		final Table tb = new Table("AssetDetails");

		SelectQueryImpl assetSqImpl = new SelectQueryImpl(tb);

		logger.log(Level.FINE,"AssetSqImpl0 : "+assetSqImpl);
		// Join - <AssetDetails(COMPONENTID) ---> ComponentDefinition = ComponentDefinition(COMPONENTID) >

		final String[] baseTableColumns1 = {"COMPONENTID"};
		final String[] referencedTableColumns1 = {"COMPONENTID"};
		final Join join_ad1_c1 = new Join("AssetDetails","ComponentDefinition",baseTableColumns1, referencedTableColumns1,1);
		assetSqImpl.addJoin(join_ad1_c1);

		logger.log(Level.FINE,"assetSqImpl1 : "+assetSqImpl);
		// <Table - ComponentType (COMPONENTTYPEID) <--- ComponentDefinition(ComponentTypeId) >

		final String[] baseTableColumns2 = {"COMPONENTTYPEID"};
		final String[] referencedTableColumns2 = {"COMPONENTTYPEID"};

		final Join join_cd2_ct2 = new Join("ComponentDefinition","ComponentType",baseTableColumns2, referencedTableColumns2,1);
		assetSqImpl.addJoin(join_cd2_ct2);
		logger.log(Level.FINE,"assetSqImpl2 : "+assetSqImpl);
		return assetSqImpl;
	}
	
}
