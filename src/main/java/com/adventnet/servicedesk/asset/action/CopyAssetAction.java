/*
 * Duplicates an existing asset a requested number of times in response to a copy submission. The
 * source asset is loaded as one AssetDetails personality data object. For each copy the code
 * obtains a freshly generated ASSETID, copies chosen detail columns and custom fields, and
 * recreates the ownership rows that tie the asset to a workstation, requester or department. All
 * copies are gathered in a single data object and added in one persistence call. The outcome is
 * reported through the operationName and operationRes request attributes before forwarding to
 * success.
 */
package com.adventnet.servicedesk.asset.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.asset.form.CopyAssetForm;
import com.adventnet.servicedesk.utils.ResourcesUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * This Class is used for Copying the ASSETS
 */
public final class CopyAssetAction extends Action{
	
	private Logger logger = Logger.getLogger(AssetDefAction.class.getName());
	
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		
		CopyAssetForm f = (CopyAssetForm) form;
		String assetID = f.getAssetID();

		// Without the submitCopy parameter nothing is copied and the request just forwards to
		// success.
		if (request.getParameter("submitCopy") != null) {
			String noOfCopies = f.getNoOfCopies();
			Integer noc = new Integer(noOfCopies);
			try{
			Criteria c = new Criteria(new Column("AssetDetails","ASSETID"),new Long(assetID),0);
			// The personality fetch returns the asset's detail row along with related tables; the
			// containsTable checks below copy only the tables that are present.
			DataObject assetDO = ResourcesUtil.getInstance().getPersistenceRemote().getForPersonality("AssetDetails", c);
			logger.log(Level.FINE,"Asset Details : {0}",assetDO);
			// Collects the rows for every copy so they are written together by the one add call
			// after the loop.
			DataObject assetDONew = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
			if (assetDO.containsTable("AssetDetails")){
				Row assetRow = assetDO.getFirstRow("AssetDetails");
				// One pass per copy. For example, a count of 3 adds three AssetDetails rows, each
				// with its own ASSETID. A count of 0 adds nothing, yet still reaches the add call
				// and reports Success.
				for(int i=0;i<noc.intValue();i++){
					Row assetRowNew = new Row("AssetDetails");
					
					DataObject tempDO = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
					logger.log(Level.FINE,"DO before fetching generated values : {0}",tempDO);
					tempDO.addRow(assetRowNew);
					// The new row is placed in a throwaway data object only so fillGeneratedValues
					// can assign its ASSETID now. The id is needed before saving, for the name
					// suffix and for the child rows' ASSETID.
					tempDO = DataAccess.fillGeneratedValues(tempDO);
					logger.log(Level.FINE,"DO after fetching generated values : {0}",tempDO);
					assetRowNew = tempDO.getFirstRow("AssetDetails");
					
					Long newAssetId = (Long) assetRowNew.get("ASSETID");
					// Copies keep the source name with the new id appended. For example, source
					// Laptop with generated id 305 gives Laptop-305.
					assetRowNew.set("ASSETNAME",(String)assetRow.get("ASSETNAME")+"-"+newAssetId);
					assetRowNew.set("ASSETTAG",assetRow.get("ASSETTAG"));
					assetRowNew.set("SERIALNO",assetRow.get("SERIALNO"));
					assetRowNew.set("PRICE",assetRow.get("PRICE"));
					assetRowNew.set("BARCODE",assetRow.get("BARCODE"));
					assetRowNew.set("ACQUISITIONDATE",assetRow.get("ACQUISITIONDATE"));
					assetRowNew.set("EXPIRYDATE",assetRow.get("EXPIRYDATE"));
					assetRowNew.set("VENDORID",assetRow.get("VENDORID"));
					assetRowNew.set("COMPONENTID",assetRow.get("COMPONENTID"));
					assetDONew.addRow(assetRowNew);
					
					// Custom field values are copied one column at a time and only when non-null,
					// so columns empty in the source are left unset in the copy.
					if(assetDO.containsTable("Asset_Fields")){
						Row assetfRow = assetDO.getFirstRow("Asset_Fields");
						Row assetfRowNew = new Row("Asset_Fields");
						assetfRowNew.set("ASSETID", newAssetId);
						
						Object tempObj = assetfRow.get("UDF_LONG1"); 
						if (tempObj != null){
							assetfRowNew.set("UDF_LONG1",tempObj);
						}
						tempObj = assetfRow.get("UDF_LONG2"); 
						if (tempObj != null){
							assetfRowNew.set("UDF_LONG2",tempObj);
						}
						tempObj = assetfRow.get("UDF_CHAR1");
						if (tempObj != null){
							assetfRowNew.set("UDF_CHAR1",tempObj);
						}
						tempObj = assetfRow.get("UDF_CHAR2"); 
						if (tempObj != null){
							assetfRowNew.set("UDF_CHAR2",tempObj);
						}
						tempObj = assetfRow.get("UDF_CHAR3"); 
						if (tempObj != null){
							assetfRowNew.set("UDF_CHAR3",tempObj);
						}
						tempObj = assetfRow.get("UDF_CHAR4"); 
						if (tempObj != null){
							assetfRowNew.set("UDF_CHAR4",tempObj);
						}
						tempObj = assetfRow.get("UDF_CHAR5"); 
						if (tempObj != null){
							assetfRowNew.set("UDF_CHAR5",tempObj);
						}
						tempObj = assetfRow.get("UDF_CHAR6"); 
						if (tempObj != null){
							assetfRowNew.set("UDF_CHAR6",tempObj);
						}
						tempObj = assetfRow.get("UDF_DATE1"); 
						if (tempObj != null){
							assetfRowNew.set("UDF_DATE1",tempObj);
						}
						tempObj = assetfRow.get("UDF_DATE2");
						if (tempObj != null){
							assetfRowNew.set("UDF_DATE2",tempObj);
						}

						assetDONew.addRow(assetfRowNew);
					}
					if(assetDO.containsTable("AssetOwner")){
						assetDO.getFirstRow("AssetOwner");
						// The copy gets a new AssetOwner row carrying only its ASSETID. The
						// workstation, requester and department links below are keyed on this new
						// row's ASSETOWNERID, not on the source owner's.
						Row assetORowNew = new Row("AssetOwner");
						assetORowNew.set("ASSETID",newAssetId);
						assetDONew.addRow(assetORowNew);
						
						// These link rows are copied only when an AssetOwner row exists, since
						// each one takes the new owner row's ASSETOWNERID.
						if(assetDO.containsTable("AssetWorkstation")){
							Row assetWRow = assetDO.getFirstRow("AssetWorkstation");
							Row assetWRowNew = new Row("AssetWorkstation");
							assetWRowNew.set("ASSETOWNERID",assetORowNew.get("ASSETOWNERID"));
							assetWRowNew.set("WORKSTATIONID",assetWRow.get("WORKSTATIONID"));
							assetDONew.addRow(assetWRowNew);
						}
						if(assetDO.containsTable("AssetRequester")){
							Row assetRRow = assetDO.getFirstRow("AssetRequester");
							Row assetRRowNew = new Row("AssetRequester");
							assetRRowNew.set("ASSETOWNERID",assetORowNew.get("ASSETOWNERID"));
							assetRRowNew.set("USERID",assetRRow.get("USERID"));
							assetDONew.addRow(assetRRowNew);
						}
						if(assetDO.containsTable("AssetDepartment")){
							Row assetDRow = assetDO.getFirstRow("AssetDepartment");
							Row assetDRowNew = new Row("AssetDepartment");
							assetDRowNew.set("ASSETOWNERID",assetORowNew.get("ASSETOWNERID"));
							assetDRowNew.set("DEPTID",assetDRow.get("DEPTID"));
							assetDONew.addRow(assetDRowNew);
						}
					}
					
				}
				logger.log(Level.FINE,"Copied data object : {0}",assetDONew);
				// A single add writes every copy at once. Success is set only after it returns,
				// and only when the source had an AssetDetails row.
				assetDONew = ResourcesUtil.getInstance().getPersistenceRemote().add(assetDONew);
				request.setAttribute("operationName","CopyWO");
				request.setAttribute("operationRes","Success");
			}

			}
			catch(Exception e){
				// Any exception in the copy, including one from the add, sets Failed and leaves
				// operationName unset.
				request.setAttribute("operationRes","Failed");
				e.printStackTrace();
				logger.log(Level.SEVERE," Exception while trying to copy Asset "+assetID);
			}
			
		}
		// Every path forwards to success, whether the copy succeeded, failed or was never
		// submitted.
		return mapping.findForward("success");
	}

}
