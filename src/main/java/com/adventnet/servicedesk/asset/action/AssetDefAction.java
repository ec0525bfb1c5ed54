/*
 * Handles the asset form of the inventory module in a Struts action, covering showing an asset for
 * editing, saving changes to it, and adding one or several new assets. execute picks one path from
 * the form's update and add markers and the assetID request parameter, then loads the user-defined
 * field definitions and the vendor list that every path needs. Saving builds a DataObject with the
 * AssetDetails row, an owner row chosen by allocation kind, and the UDF values, and persists it
 * inside a user transaction. Failed saves and the blank form share a closing step that rebuilds
 * the product, allocation and owner dropdowns before the form page is shown again.
 */
package com.adventnet.servicedesk.asset.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.asset.form.AssetDefForm;
import com.adventnet.servicedesk.asset.util.AssetUtil;
import com.adventnet.servicedesk.common.DateTime;
import com.adventnet.servicedesk.helpdesk.CommonListForm;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Struts action mapped to the asset definition page; it keeps no per-request state in fields, so
 * everything a request needs lives in the form bean and request attributes.
 */
public final class AssetDefAction extends Action {
    
    /**
     * Shared by all requests; used both for tracing the DataObjects being saved and for logging
     * failures with their stack traces.
     */
    private Logger logger = Logger.getLogger(AssetDefAction.class.getName());
	
    /**
     * Returns "assetListView" after a successful update or single add, after a missing asset, and
     * on any error outside the inner handlers, and returns "success" to show the form page. Parse
     * errors in the update fields (asset ID, price, dates, vendor) happen before the inner try, so
     * they reach the outer catch and show the generic operation-failed message instead of the
     * update-specific one.
     */
    public ActionForward execute( ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response ) throws Exception {
        try {
            // The tab label is set before anything else so the header is correct even when a later
            // step fails and the list view is shown.
            request.setAttribute("tabName",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.inventory"));            
            AssetDefForm f = ( AssetDefForm ) form;
            Long id = ServiceDeskUtil.getInstance().getLoggedInUserID(request);
            // orgID is passed to setAllocateTo on both the edit and the blank-form paths.
            Long orgID = ServiceDeskUtil.getInstance().getUserOrgID( id );
            
            //To get the UDF values
            Vector udfVector = null;
            // With a non-blank assetID the UDF definitions come with that asset's stored values,
            // otherwise only the definitions; the same vector is later passed to insertUDFProps
            // and setUDFColumValues.
            if(request.getParameter("assetID")!=null && !request.getParameter("assetID").equals("")) {
                udfVector = ServiceDeskUtil.getInstance().getUDFWithValues("Asset_Fields", request.getParameter("assetID"));
            }
            else {
                udfVector = ServiceDeskUtil.getInstance().getUserDefinedFields("Asset_Fields");
            }
            
            // UDFProp is set only when custom fields exist, and each later UDF step is guarded by
            // the same size check.
            if(udfVector.size() > 0) {
                request.setAttribute("UDFProp",udfVector);
            }

            Hashtable allVendor =AssetUtil.getInstance().getAllVendor();
            String chooseVendorMsg=ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.assetDefAction.chooseVendorMsg");
            // Key 0 is the prompt entry of the vendor dropdown; a submitted vendor of "0" is read
            // as no vendor in both the update path and handleAddAsset.
            allVendor.put(new Long(0), chooseVendorMsg);
            getAsArrayList(allVendor, request, "vendorList");
            
            request.setAttribute("searchModule","Asset");

            // update asset
            if ( f.getUpdateAsset() != null ) {
                // get asset details from UI
                Long assetID = new Long( f.getAssetID() );
                // Stored as a string so the page can post the same asset ID again if the update
                // fails and the form is redisplayed.
                request.setAttribute("assetID",assetID.toString());
                String assetName = f.getAssetName();
                String assetTag = f.getAssetTag();
                String assetSerialNo = f.getAssetSerialNo();
                String assetBarCode = f.getAssetBarCode();
                f.getAllocatedTo();
                // A blank price is saved as 0.0; a non-numeric one throws NumberFormatException
                // here, before the inner try.
                Double assetPrice = new Double(0);
                if ( f.getAssetPrice() != null && !f.getAssetPrice().equals("") ) {
                    assetPrice = new Double( f.getAssetPrice() ); 
                }
                
                String acqDateStr=f.getAcqDate();
                Long acqDate = null;
                if(acqDateStr != null && !acqDateStr.trim().equals(""))
                {
                    // Each date field is optional; a blank value leaves the Long null, and a null
                    // date is not written to the row, so the stored date stays as it was.
                    acqDate=new Long(DateTime.dateInLong(acqDateStr, "yyyy-MM-dd"));
                }
                
                String expDateStr=f.getExpDate();
                Long expDate = null;
                if(expDateStr != null && !expDateStr.trim().equals(""))
                {
                    expDate=new Long(DateTime.dateInLong(expDateStr, "yyyy-MM-dd"));
                }
                
                String warrantyDateStr=f.getWarrantyEnd();
                Long warrantyDate = null;
                if(warrantyDateStr != null && !warrantyDateStr.trim().equals(""))
                {
                    warrantyDate=new Long(DateTime.dateInLong(warrantyDateStr, "yyyy-MM-dd"));
                }
                
                Long vendorID = null;                
                String vendorIdStr=f.getVendorID();
                // Blank and "0" both mean no vendor chosen; for example "0" from the prompt entry
                // leaves vendorID null and VENDORID untouched.
                if(vendorIdStr != null && !vendorIdStr.trim().equals("") && !vendorIdStr.trim().equals("0"))
                {
                    vendorID = new Long(vendorIdStr);
                }
                
                String isLeaseStr = f.getIsLease();
                boolean isLease = false;
                logger.log(Level.INFO,"Is Leased :  {0}",isLeaseStr);
                // An HTML checkbox posts "on" when ticked and nothing when not, so a null value
                // means not leased.
                if(isLeaseStr !=null && isLeaseStr.equalsIgnoreCase("on")) {
                    isLease = true;
                }
                
                try {
                    Criteria criteria = new Criteria(new Column("AssetDetails", "ASSETID"), assetID, 0);
                    // The loaded DataObject can carry the asset's AssetOwner rows besides
                    // AssetDetails, which the owner step below relies on.
                    DataObject assetDO = ResourcesUtil.getInstance().getPersistenceRemote().getForPersonality("AssetDetails", criteria);
                    logger.log(Level.INFO, " criteria "+criteria);
                    logger.log(Level.INFO, " assetDO "+assetDO);
                    
                    // If no AssetDetails row was loaded, nothing is saved and a failure message is
                    // added, but the method still returns the list view at the end of this block.
                    if ( assetDO.containsTable( "AssetDetails" ) ) {
                        Row assetRow = assetDO.getFirstRow("AssetDetails");
                        assetRow.set("ASSETNAME",assetName );
                        assetRow.set("ASSETTAG",assetTag );
                        assetRow.set("SERIALNO",assetSerialNo );
                        // Name, tag, serial number, price and bar code are always overwritten,
                        // even with blank values, unlike the dates and vendor below.
                        assetRow.set("PRICE",assetPrice );
                        assetRow.set("BARCODE",assetBarCode);
                        if(acqDate != null)
                        {
                            assetRow.set("ACQUISITIONDATE",acqDate);
                        }
                        if(expDate != null)
                        {
                            assetRow.set("EXPIRYDATE",expDate);
                        }
                        if(warrantyDate != null)
                        {
                            assetRow.set("WARRANTYEXPIRY",warrantyDate);
                        }
                        if(vendorID != null) {
                            assetRow.set("VENDORID",vendorID);
                        }
                        logger.log(Level.INFO,"IsLease : {0}, Lease start : {1}, Lease end : {2}, lease start in date {3}",new Object[] {f.getIsLease(),f.getLeaseStart(),f.getLeaseEnd(),f.getLeaseStart()});
                        // ISLEASED is always written; the lease dates are written only when the
                        // box is ticked and the date is non-blank, so unticking it keeps any
                        // stored dates.
                        assetRow.set("ISLEASED",new Boolean(isLease));
                        String tempStr = f.getLeaseStart();
                        if(isLease && tempStr != null && !tempStr.equals("")) {
                            assetRow.set("LEASESTART",new Long(DateTime.dateInLong(tempStr, "yyyy-MM-dd")));
                        }
                        tempStr = f.getLeaseEnd();
                        if(isLease && tempStr != null && !tempStr.equals("")) {
                            assetRow.set("LEASEEND",new Long(DateTime.dateInLong(tempStr, "yyyy-MM-dd")));
                        }
                        
                        // updateRow marks the modified row in the DataObject so the persistence
                        // update call writes it back.
                        assetDO.updateRow(assetRow);
                        
                        //To delete the old Asset Owner
                        if ( assetDO.containsTable( "AssetOwner" ) ) {
                            // Only the first AssetOwner row is deleted, and both branches then add
                            // the owner from the form; if the form has no valid allocation kind,
                            // addAssetOwnerRow adds nothing and the asset ends up with no owner.
                            Row ownerRow = assetDO.getFirstRow("AssetOwner");
                            assetDO.deleteRow(ownerRow);
                            addAssetOwnerRow( assetDO, f);
                        }// If there is no owner has been assigned
                        else {
                            addAssetOwnerRow( assetDO, f);
                        }
                        
                        //To Update the UDF
                        if(udfVector.size() > 0) {
                            // Passes false for the last flag here, where handleAddAsset passes
                            // true for a new asset.
                            ServiceDeskUtil.getInstance().insertUDFProps(f,assetDO,assetRow.get("ASSETID"),udfVector,"Asset_Fields",false);                            	
                        }
                        logger.log(Level.INFO," ********************************************* ");
                        logger.log(Level.INFO," assetDO "+assetDO);
                        logger.log(Level.INFO," --------------------------------------------- ");
                        // The persist runs between begin and commit of the user transaction; any
                        // exception after begin lands in the catches below, which call
                        // AssetUtil.rollback.
                        ResourcesUtil.getInstance().getUserTransaction().begin();
                        ResourcesUtil.getInstance().getPersistenceRemote().update(assetDO);
                        ResourcesUtil.getInstance().getUserTransaction().commit();
                        
                        //Allocate To is cleared
                        f.setAllocatedTo(null);

                        String str=ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.assetDefAction.updateSuccess");
                        ServiceDeskUtil.addSuccessMessage(request, str);
                    }
                    else {
                        String message=ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.assetDefAction.noAsset");
                        logger.log(Level.SEVERE,message+" : {0}",criteria);
                        ServiceDeskUtil.addFailureMessage( request,message, false);
                    }
                    
                    // Reached for both the saved and the not-found case; only the exception
                    // handlers fall through to the form-rebuild step at the end.
                    return mapping.findForward("assetListView");
                }
                catch(DataAccessException dae) {
                    AssetUtil.rollback();
                    logger.log(Level.SEVERE,"Exception occurred.",dae);
                    // Maps database error names to localized messages plus a Default_Message
                    // entry; AssetUtil.handleException gets this table with the exception's error
                    // code to choose what to show. Afterwards control falls through to the
                    // form-rebuild step, so the user's input is shown again.
                    Hashtable ht = new Hashtable();

                    String msg_1 =ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.assetDefAction.assetAlreadyExist");
                    ht.put("ER_DUP_ENTRY",msg_1);

                    String msg_2=ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.assetDefAction.noRefObject");
                    ht.put("ER_NO_REFERENCED_ROW",msg_2);

                    String msg_3=ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.assetDefAction.noMandatoryData");
                    ht.put("ER_BAD_NULL_ERROR",msg_3);                    

                    String msg_4=ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.assetDefAction.dbException");
                    ht.put("Default_Message",msg_4);
                    
                    AssetUtil.handleException(dae.getErrorCode(), request, ht);
                }
                catch ( Exception e ) {
                    // Any other failure also rolls back and adds the update-failed message, then
                    // falls through to the redisplay step.
                    AssetUtil.rollback();
                    String message=ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.assetDefAction.updateException");
                    logger.log(Level.SEVERE,message, e);
                    ServiceDeskUtil.addFailureMessage( request,message, true);
                }
            } else if ( f.getAddAsset() == null && f.getAddBulkAsset() == null ) {

                // show an existing asset for editing
                if ( request.getParameter("assetID") != null && !request.getParameter("assetID").equals("")) {
                    // A non-numeric assetID parameter throws here, outside the inner try, and is
                    // handled by the outer catch.
                    Long assetID = new Long( request.getParameter("assetID") );
                    // The allocation dropdown is built before the asset lookup so it is present
                    // even when the form page is reached.
                    setAllocateTo( request, "allocateArrayList", orgID  );

                    logger.log(Level.INFO," assetID "+assetID);
                    try {
                        // get asset details
                        Criteria c = new Criteria( new Column( "AssetDetails", "ASSETID" ), assetID, 0 );
                        DataObject editAssetDO = ResourcesUtil.getInstance().getPersistenceRemote().getForPersonality( "AssetDetails", c );
                        logger.log(Level.INFO,"Existing Asset details : {0}",editAssetDO);
                        
                        // if asset not present return error
                        if ( editAssetDO.isEmpty() ) {
                            String message =ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.assetDefAction.noAsset");
                            ServiceDeskUtil.addFailureMessage(request,message ,false );
                            logger.log(Level.SEVERE,message);
                            return mapping.findForward( "assetListView" );
                        }
                        
                        // Recording the view in the recent items list happens only after the asset
                        // is confirmed to exist.
                        ServiceDeskUtil.getInstance().updateRecentItemsList(assetID,"Asset",ServiceDeskUtil.getInstance().getLoggedInUserID(request));

                        Row editAssetRow = editAssetDO.getFirstRow( "AssetDetails" );
                        String assetTag = ( String ) editAssetRow.get( "ASSETTAG" );
                        String assetSerialNo = ( String ) editAssetRow.get( "SERIALNO" );
                        String assetName = ( String ) editAssetRow.get( "ASSETNAME" );
                        // Read as Integer here, matching how handleAddAsset writes COMPONENTID.
                        Integer componentID = ( Integer ) editAssetRow.get( "COMPONENTID" );
                        
                        Long vendorID = null;
                        if(editAssetRow.get( "VENDORID" ) != null)
                        {
                            vendorID = ( Long ) editAssetRow.get( "VENDORID" );
                        }

                        Double assetPrice = ( Double ) editAssetRow.get( "PRICE" );
                        String assetBarCode = ( String ) editAssetRow.get( "BARCODE" );
                        
                        Long acqDateLong = null;
                        if(editAssetRow.get("ACQUISITIONDATE") != null)
                        {
                            acqDateLong = ( Long ) editAssetRow.get( "ACQUISITIONDATE");
                        }
                        
                        Long expDateLong = null;
                        if(editAssetRow.get("EXPIRYDATE") != null)
                        {
                            expDateLong = ( Long ) editAssetRow.get( "EXPIRYDATE" );
                        }
                        
                        Long warrantyDateLong = null;
                        if(editAssetRow.get("WARRANTYEXPIRY") != null)
                        {
                            warrantyDateLong = ( Long ) editAssetRow.get( "WARRANTYEXPIRY" );    
                        }
                        
                        //Lease details fetching
                        Boolean isLease = ( Boolean ) editAssetRow.get( "ISLEASED" );
                        Long leaseStart = ( Long ) editAssetRow.get( "LEASESTART" );
                        Long leaseEnd = ( Long ) editAssetRow.get( "LEASEEND" );     
                        
                        // get the owner and its details
                        Hashtable hash = new Hashtable();
						// A non-empty allocation kind on the form means the user changed the
						// allocation dropdown and the page was posted back; its owner list is
						// loaded and ownerID reset to "0" so a new owner must be picked.
						String allocatedTo=f.getAllocatedTo();
						if ( allocatedTo != null && !allocatedTo.equals("") ) {
                            
                            if ( allocatedTo.equals("Workstation") ) {
            					hash = AssetUtil.getInstance().getAllWorkstation();
            				}else if ( allocatedTo.equals("User") ) {
            					hash = ServiceDeskUtil.getInstance().getAllUser();
            				}else if ( allocatedTo.equals("Department") ) {
            					hash = ServiceDeskUtil.getInstance().getOrgDepartments();
            				}
                            f.setOwnerID("0");
                        }
                        else{  
                            // Otherwise the kind is derived from which owner sub-table is loaded,
                            // checked in the order workstation, requester, department; the
                            // department ID is an Integer while the other two are Long.
                            if ( editAssetDO.containsTable( "AssetOwner" ) ) {
                                Row editAssetOwnerRow = null;
                                if ( editAssetDO.containsTable( "AssetWorkstation" ) ) {
                                    editAssetOwnerRow = editAssetDO.getFirstRow( "AssetWorkstation" );
                                    f.setAllocatedTo("Workstation");
                                    f.setOwnerID( ((Long)editAssetOwnerRow.get("WORKSTATIONID")).toString() );
									hash = AssetUtil.getInstance().getAllWorkstation();
                                }
                                else if ( editAssetDO.containsTable( "AssetRequester" ) ) {                                  
                                    editAssetOwnerRow = editAssetDO.getFirstRow( "AssetRequester" ); 
                                    f.setAllocatedTo("User");
                                    f.setOwnerID( ((Long)editAssetOwnerRow.get("USERID")).toString() );
									hash = ServiceDeskUtil.getInstance().getAllUser();
                                }

                                //Owner as Department
                                else if ( editAssetDO.containsTable( "AssetDepartment" ) ) {                                    
                                    editAssetOwnerRow = editAssetDO.getFirstRow( "AssetDepartment" );
                                    f.setAllocatedTo("Department");
                                    f.setOwnerID( ((Integer)editAssetOwnerRow.get("DEPTID")).toString() );
									hash = ServiceDeskUtil.getInstance().getOrgDepartments();
                                }
                            }
                            else {
                                // set it to 0 otherwise stays with the old value
                                f.setAllocatedTo("0");
                                f.setOwnerID("0");
                            }                        
                        }

                        // Runs for every branch above; when no kind matched, an empty owner list
                        // is published.
                        getAsArrayList(hash, request, "ownerArrayList");                        

                        // fill the form from the stored asset only when this is not a local submit
                        logger.log(Level.INFO,"Localsubmit param : {0}",request.getParameter("localsubmit"));                    
                        // The owner block above runs either way, while the stored field values are
                        // copied into the form only on a first load.
                        if ( request.getParameter("localsubmit") == null ) {
                            if ( isLease ) {
                                f.setIsLease( "on" );
                            }                            
                            if ( leaseStart != null ){
                                f.setLeaseStart(DateTime.longdateToString(leaseStart, "yyyy-MM-dd"));                            
                            }
                            
                            if ( leaseEnd != null ){
                                f.setLeaseEnd(DateTime.longdateToString(leaseEnd, "yyyy-MM-dd"));                            
                            }  

                            // get the product and its details
                            String componentName = (String) DBUtilities.getInstance().getResultObject("ComponentDefinition",new Criteria(new Column("ComponentDefinition","COMPONENTID"),componentID,0),"COMPONENTNAME");
                            f.setComponentID(componentName.toString());
                            f.setAssetTag( assetTag );
                            f.setAssetSerialNo( assetSerialNo );
                            f.setAssetName( assetName );
                            f.setAssetBarCode( assetBarCode );

                            // acquisition date can be null
                            if ( acqDateLong != null ){
                                f.setAcqDate(DateTime.longdateToString(acqDateLong, "yyyy-MM-dd"));
                            }
                            
                            // expire date can be null then set it to not get selected 
                            if ( expDateLong != null ){
                                f.setExpDate(DateTime.longdateToString(expDateLong, "yyyy-MM-dd"));
                            }
                            
                            // warranty date can be null then set it to not get selected
                            if ( warrantyDateLong != null ){
                                f.setWarrantyEnd(DateTime.longdateToString(warrantyDateLong, "yyyy-MM-dd"));
                            }
                            
                            if ( assetPrice != null ){
                                f.setAssetPrice( assetPrice.toString() );
                            }
                            
                            //Set the Vendor ID to 0 if null
                            if( vendorID != null ) {
                                f.setVendorID(vendorID.toString());
                            }
                            else {
                                // "0" selects the vendor prompt entry added with key 0 at the
                                // start of execute.
                                f.setVendorID("0");
                            }
                            
						}
                        
                        //To Set the UDF values
                        if(udfVector.size() > 0) {
                            // UDF values are copied into the form on every edit load, including
                            // posted-back ones.
                            ServiceDeskUtil.getInstance().setUDFColumValues("Asset_Fields",udfVector,assetID,f);                            	
                        }
                        
                        //Set the Contract's Details
                        assetContractDetails(assetID,request);
				    }                    
                    catch ( Exception e ) {
                        // Any failure while reading the asset sends the user back to the list with
                        // a fetch-problem message.
                        e.printStackTrace();
                        String logMessage = "Exception while trying to retrieve data for Asset : " + assetID;
                        logger.log(Level.SEVERE,logMessage,e);
                        String message =ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.assetDefAction.fetchProblem");
                        ServiceDeskUtil.addFailureMessage(request,message, true);
                        return mapping.findForward( "assetListView" );
                    }
                    request.setAttribute("assetID",assetID);
                    // The edit page is shown only when the whole read succeeded.
                    return mapping.findForward( "success" );
                }
            }
            else {
                // if the user clicks add asset
                try {
                    if ( f.getAddAsset() != null ) {
                        // With addBulk false, handleAddAsset only saves; the list view then shows
                        // the new asset.
                        handleAddAsset( f, request,udfVector, false );

                        f.setAllocatedTo(null);

                        //Setting a Success Message
                        String str=ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.assetDefAction.addSuccess");
                        ServiceDeskUtil.addSuccessMessage(request, str);
                        return mapping.findForward( "assetListView" );
                    }
                    else {
                        // user clicks add asset and then
                        // the user should be able to add a new asset of same product and vendor in next screen
                        handleAddAsset( f, request,udfVector, true );
                        // Allocation is cleared after saving so the next asset in bulk mode does
                        // not inherit the owner kind from this form value.
                        f.setAllocatedTo(null);

                        // set add success message
                        String str=ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.assetDefAction.addSuccess");
                        ServiceDeskUtil.addSuccessMessage(request, str);
                        // handleAddAsset has already rebuilt the dropdowns in bulk mode, so the
                        // form page can be shown again at once with the product kept.
                        return mapping.findForward( "success" );
                    }
                }
                catch(DataAccessException dae) {
                    // Same error-name table and handling as the update path; the add then falls
                    // through to the form-rebuild step.
                    AssetUtil.rollback();
                    logger.log(Level.SEVERE,"Exception occurred.",dae);
                    Hashtable ht = new Hashtable();

                    String msg_1 =ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.assetDefAction.assetAlreadyExist");
                    ht.put("ER_DUP_ENTRY",msg_1);

                    String msg_2=ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.assetDefAction.noRefObject");
                    ht.put("ER_NO_REFERENCED_ROW",msg_2);

                    String msg_3=ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.assetDefAction.noMandatoryData");
                    ht.put("ER_BAD_NULL_ERROR",msg_3);                    

                    String msg_4=ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.assetDefAction.dbException");
                    ht.put("Default_Message",msg_4);
                    
                    AssetUtil.handleException(dae.getErrorCode(), request, ht);
                }
                catch ( Exception e ) {
                    // Non-database failures, such as a non-numeric product or owner ID, roll back
                    // and add the add-failed message.
                    AssetUtil.rollback();
                    String message =ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.assetDefAction.addException");
                    logger.log(Level.SEVERE,message, e);
                    ServiceDeskUtil.addFailureMessage(request,message, true);
                }
            }


            /*
             * Reached when an empty asset form is shown, or after adding or
             * updating an asset failed.
             */
            String allocatedTo=f.getAllocatedTo();                                 
            // Key 0 is the product prompt entry, matching the "0" the form is reset to below when
            // no allocation kind is set.
            Hashtable allComponent = AssetUtil.getInstance().getAllComponent();
            String chooseProdMsg=ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.assetDefAction.chooseProdMsg");
            allComponent.put(new Long(0), chooseProdMsg);
            getAsArrayList(allComponent, request, "componentArrayList");
            // Rebuilt here because a failed add or update reaches this step without the dropdown
            // lists of the edit path.
            setAllocateTo( request, "allocateArrayList", orgID);

            Hashtable hash = new Hashtable();
            // When an allocation kind was chosen, its owner list is loaded and the "toSet" marker
            // tells the page an owner choice is pending; otherwise allocation, product and vendor
            // all go back to their "0" prompts.
            if ( allocatedTo != null && !allocatedTo.equals("") ) {
                if ( allocatedTo.equals("Workstation") ) {
                    hash = AssetUtil.getInstance().getAllWorkstation();
                }else if ( allocatedTo.equals("User") ) {
                    hash = ServiceDeskUtil.getInstance().getAllUser();
                }else if ( allocatedTo.equals("Department") ) {
                    hash = ServiceDeskUtil.getInstance().getOrgDepartments();
                }
                request.setAttribute("OwnerID","toSet");
            }
            else {
                f.setAllocatedTo("0");
                f.setComponentID("0");
                f.setVendorID("0");
            }
            // The owner selection is always reset, so after a failed save the user picks the owner
            // again.
            f.setOwnerID("0");
            getAsArrayList(hash, request, "ownerArrayList");            
            // Shows the form page for a blank form as well as after a failed add or update.
            return mapping.findForward( "success" );
        }
        catch ( Exception ee ) {
            String message =ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.assetDefAction.operationFailed");
            logger.log(Level.SEVERE,message, ee);
            ServiceDeskUtil.addFailureMessage( request,message, true);
        }
        // Reached only from the outer catch, after an error message has been added.
        return mapping.findForward( "assetListView" );
	}

    /**
     * Converts an ID-to-name table into the request attribute named arrayName for a dropdown, by
     * delegating to ServiceDeskUtil.
     */
    private void getAsArrayList( Hashtable hash, HttpServletRequest request, String arrayName ) {
        ServiceDeskUtil.getAsArrayList( hash, request, arrayName );
    }    
    
    /**
     * Builds the allocation-kind dropdown as CommonListForm entries whose id is the kind string
     * that addAssetOwnerRow and the owner lookups compare against. Department and Workstation are
     * left out when none exist, User is always kept, and a "0" prompt is put first; for example
     * with no departments the list is prompt, Workstation, User.
     */
    private void setAllocateTo( HttpServletRequest request, String arrayName, Long orgID) throws Exception {
        ArrayList arrayList = new ArrayList();
        String[] str = { "Workstation", "User" ,"Department"};
        String allocatedToName = null;
        for ( int i = 0; i < str.length; i++ ) {
            
            // allocatedToName is reused across iterations, so each kind must set it before its
            // entry is built.
            if ( str[i].equals("Department") ) {
                allocatedToName = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.wsDetailView.ownerDetails.dept");
                Hashtable hash = ServiceDeskUtil.getInstance().getOrgDepartments();
                // Fetching all departments only to test the count; an empty table skips the entry.
                if(hash.size()<=0)
                {
                    continue;
                }
            }
            
            if ( str[i].equals("Workstation") ) {
                allocatedToName =ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.workstation");
                Hashtable hash = AssetUtil.getInstance().getAllWorkstation();
                if(hash.size()<=0)
                {
                    continue;
                }
            }
            if ( str[i].equals("User") ) {
                allocatedToName = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.notesuser");
            }            
            CommonListForm f = new CommonListForm();
            f.setName( allocatedToName );
            f.setId( str[i] );
            arrayList.add(f);
        }
        
        CommonListForm f = new CommonListForm();        
        String chooseAllocateMsg=ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.assetDefAction.chooseAllocateToMsg");
        f.setName( chooseAllocateMsg );
        f.setId("0");
        // Inserted at index 0 after the loop so the prompt is the first choice whatever kinds were
        // skipped.
        arrayList.add(0, f );
        
        request.setAttribute( arrayName, arrayList );
    }
    
    /**
     * Builds a new AssetDetails row from the form, adds the owner and UDF rows, and persists them
     * in one user transaction; exceptions propagate to execute, which rolls back. With addBulk
     * true it also rebuilds the dropdowns so the same form can be used for the next asset.
     */
    private void handleAddAsset( AssetDefForm f, HttpServletRequest request, Vector udfVector, boolean addBulk ) throws Exception {
        String assetName = f.getAssetName();
        String assetTag = f.getAssetTag();
        String assetSerialNo = f.getAssetSerialNo();
        String assetBarCode = f.getAssetBarCode();
        String componentID = f.getComponentID();
        String acqDateStr = f.getAcqDate();        
        
        Long acqDate = null;
        if(acqDateStr != null && !acqDateStr.trim().equals(""))
        {
            // Blank dates stay null and their columns are not set on the new row.
            acqDate = new Long(DateTime.dateInLong(acqDateStr, "yyyy-MM-dd"));
        }
        
        String expDateStr = f.getExpDate();
        Long expDate = null;
        if(expDateStr != null && !expDateStr.trim().equals(""))
        {
            expDate = new Long(DateTime.dateInLong(expDateStr, "yyyy-MM-dd"));
        }
        
        String warrantyDateStr = f.getWarrantyEnd();
        Long warrantyDate = null;
        if(warrantyDateStr != null && !warrantyDateStr.trim().equals(""))
        {
            warrantyDate = new Long(DateTime.dateInLong(warrantyDateStr, "yyyy-MM-dd"));
        }

        // check owner details
        String allocatedTo = f.getAllocatedTo(); // Workstation, User or Department
        
        Long vendorID = null;   
        
        String vendorIdStr = f.getVendorID();
        // Blank or "0" means no vendor; any other non-numeric value throws NumberFormatException.
        if(vendorIdStr != null && !vendorIdStr.trim().equals("") && !vendorIdStr.trim().equals("0"))
        {
            vendorID = new Long(vendorIdStr);
        }
        
        Double assetPrice = new Double(0);
        if ( f.getAssetPrice() != null && !f.getAssetPrice().equals("") ) {
            assetPrice = new Double( f.getAssetPrice() ); 
        }
        
        DataObject assetDO = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
        Row assetRow = new Row("AssetDetails");
        assetRow.set("ASSETNAME", assetName);
        assetRow.set("ASSETTAG", assetTag);
        assetRow.set("SERIALNO", assetSerialNo);
        assetRow.set("BARCODE", assetBarCode);
        
        if(vendorID != null) {
            assetRow.set("VENDORID", vendorID);
        }
        
        // PRICE is always set, 0.0 when the field was blank.
        assetRow.set("PRICE", assetPrice);
        if(acqDate != null) {
            assetRow.set("ACQUISITIONDATE", acqDate);
        }
        if(expDate != null) {
            assetRow.set("EXPIRYDATE", expDate);
        }
        if(warrantyDate != null) {
            assetRow.set("WARRANTYEXPIRY", warrantyDate);
        }        
        // A blank or non-numeric product value throws NumberFormatException before anything is
        // saved.
        assetRow.set("COMPONENTID", new Integer(componentID));
        
        //Lease Details added
        String isLeaseStr = f.getIsLease();
        boolean isLease = false;
        logger.log(Level.INFO,"IsLease : {0}, Lease start : {1}, Lease end : {2}",new Object[] {f.getIsLease(),f.getLeaseStart(),f.getLeaseEnd()});
        if(isLeaseStr !=null && isLeaseStr.equalsIgnoreCase("on")) {
            isLease = true;
        }
        assetRow.set("ISLEASED",new Boolean(isLease));
        String tempStr = f.getLeaseStart();
        // Lease dates are set only when the box is ticked and the date is non-blank.
        if(isLease && tempStr != null && !tempStr.equals("")) {
            assetRow.set("LEASESTART",new Long(DateTime.dateInLong(tempStr, "yyyy-MM-dd")));
        }
        tempStr = f.getLeaseEnd();
        if(isLease && tempStr != null && !tempStr.equals("")) {
            assetRow.set("LEASEEND",new Long(DateTime.dateInLong(tempStr, "yyyy-MM-dd")));
        }
        
        // The detail row must be added first, because addAssetOwnerRow reads ASSETID from the
        // first AssetDetails row of assetDO.
        assetDO.addRow(assetRow);
        addAssetOwnerRow( assetDO, f);

        if(udfVector.size() > 0) {
            // Passes true for the last flag, where the update path passes false.
            ServiceDeskUtil.getInstance().insertUDFProps(f,assetDO,assetRow.get("ASSETID"),udfVector,"Asset_Fields",true);                            	
        }
        logger.log(Level.INFO," ********************************************* ");
        logger.log(Level.INFO," allocatedTo "+allocatedTo);
        logger.log(Level.INFO," assetDO "+assetDO);
        logger.log(Level.INFO," --------------------------------------------- ");
        // The asset, owner and UDF rows are added together, so a failure during add leaves none of
        // them once execute rolls back.
        ResourcesUtil.getInstance().getUserTransaction().begin();
        ResourcesUtil.getInstance().getPersistenceRemote().add(assetDO);
        ResourcesUtil.getInstance().getUserTransaction().commit();
        
        if ( addBulk )
        {
            // Re-read after the save; execute clears it only after this method returns.
            allocatedTo = f.getAllocatedTo();
            Hashtable allComponent = AssetUtil.getInstance().getAllComponent();
            String chooseProdMsg=ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.assetDefAction.chooseProdMsg");
            allComponent.put(new Long(0), chooseProdMsg);
            getAsArrayList(allComponent, request, "componentArrayList");
            Long id = ServiceDeskUtil.getInstance().getLoggedInUserID( request );
            Long orgID = ServiceDeskUtil.getInstance().getUserOrgID( id );
            setAllocateTo( request, "allocateArrayList", orgID );

            Hashtable hash = new Hashtable();
            // Mirrors the redisplay step in execute, except that the product is not reset, so the
            // next asset keeps the same product, and the vendor is kept when one was chosen.
            if ( allocatedTo != null && !allocatedTo.equals("") ) {
                if ( allocatedTo.equals("Workstation") ) {
                    hash = AssetUtil.getInstance().getAllWorkstation();
                }else if ( allocatedTo.equals("User") ) {
                    hash = ServiceDeskUtil.getInstance().getAllUser();
                }else if ( allocatedTo.equals("Department") ) {
                    hash = ServiceDeskUtil.getInstance().getOrgDepartments();
                }
                request.setAttribute("OwnerID","toSet");
            }
            else
            {
                f.setAllocatedTo("0");
            }
            if(vendorID == null)
            {
                f.setVendorID("0");
            }
            // The owner selection is always cleared so each bulk-added asset gets its owner picked
            // anew.
            f.setOwnerID("0");
            getAsArrayList(hash, request, "ownerArrayList");
        }
    }
    
    /**
     * Adds an AssetOwner row and the matching kind-specific row to assetDO for the form's
     * allocation kind and owner ID. Nothing is added when either value is null or the kind is not
     * Workstation, User or Department, so the "0" prompt yields an asset without owner.
     */
    private void addAssetOwnerRow( DataObject assetDO, AssetDefForm f ) throws Exception {
        String allocatedTo =f.getAllocatedTo();
        String ownerID = f.getOwnerID();
        // Expects assetDO to hold an AssetDetails row already; both the update and add paths add
        // or load it first.
        Row assetRow = assetDO.getFirstRow("AssetDetails");
        
        if ( allocatedTo != null && ownerID != null ) {
            Row assetOwnerRow = new Row("AssetOwner");
            assetOwnerRow.set("ASSETID",assetRow.get("ASSETID"));
            Row ownerRow = null;
            
            // owner is WS
            if ( allocatedTo.equals("Workstation") ) {
                ownerRow = new Row("AssetWorkstation");
                ownerRow.set("WORKSTATIONID", new Long(ownerID));
            }
            
            // owner is User
            else if ( allocatedTo.equals("User") ) {
                ownerRow = new Row("AssetRequester");
                ownerRow.set("USERID", new Long(ownerID));
            }
            
            //Owner as Department
            else if ( allocatedTo.equals("Department") ) {
                ownerRow = new Row("AssetDepartment");
                // Department IDs are Integers while workstation and user IDs are Longs; a
                // non-numeric ownerID throws NumberFormatException.
                ownerRow.set("DEPTID",new Integer(ownerID));
            }
            if(ownerRow != null)
            {
                // Links the kind-specific row to the new AssetOwner row through ASSETOWNERID, read
                // from that AssetOwner row.
                ownerRow.set("ASSETOWNERID",assetOwnerRow.get("ASSETOWNERID"));
                assetDO.addRow(assetOwnerRow);
                // AssetOwner is added before the row that refers to it.
                assetDO.addRow(ownerRow);
            }
		}
    }

    /**
     * Gets the details of the contract associated with the given asset and sets the values in the
     * request object.
     * 
     * @param assetID asset ID of the asset
     * @param request HttpServletRequest instance
     */
    private void assetContractDetails(Long assetID, HttpServletRequest request) {
        try{
            SelectQueryImpl sql = new SelectQueryImpl(new Table("AssetDetails"));
            //Select ContractDetails
            String[] baseTableColumns1 = {"ASSETID"};
            String[] referencedTableColumns1 = {"ASSETID"};
            // Links the asset to its contract records by ASSETID; the later joins reach the
            // maintenance contract, its vendor, and the organization row that holds the vendor's
            // name.
            Join join1 = new Join("AssetDetails", "ContractDetails", baseTableColumns1, referencedTableColumns1, 2);
            sql.addJoin(join1);
            //Select MaintenanceContract 
            String[] baseTableColumns2 = {"CONTRACTID"};
            String[] referencedTableColumns2 = {"CONTRACTID"};
            Join join2 = new Join("ContractDetails", "MaintenanceContract", baseTableColumns2, referencedTableColumns2, 2);
            sql.addJoin(join2);
            //Select VendorDefinition
            String[] baseTableColumns4 = {"MAINTENANCEVENDOR"};
            String[] referencedTableColumns4 = {"VENDORID"};
            Join join4 = new Join("MaintenanceContract", "VendorDefinition", baseTableColumns4, referencedTableColumns4, 2);
            sql.addJoin(join4);
            
            //Select AaaOrganization
            String[] baseTableColumns5 = {"VENDORID"};
            String[] referencedTableColumns5 = {"ORG_ID"};
            // VendorDefinition.VENDORID is matched to AaaOrganization.ORG_ID, which is where the
            // vendor name shown on the page comes from.
            Join join5 = new Join("VendorDefinition", "AaaOrganization", baseTableColumns5, referencedTableColumns5, 2);
            sql.addJoin(join5);
            
            Criteria criteria = new Criteria(new Column("AssetDetails","ASSETID"),assetID,0);
            sql.setCriteria(criteria);
            
            // Selecting the fields of Asset
            sql.addSelectColumn(new Column("AssetDetails", "*"));
            //Selecting the fields of ContractDetails
            sql.addSelectColumn(new Column("ContractDetails", "*"));
            
            //Selecting the fields of maintenance contract
            sql.addSelectColumn(new Column("MaintenanceContract", "*"));
            
            //Selecting the fields of VendorDefinition
            sql.addSelectColumn(new Column("VendorDefinition", "*"));
            
            //Selecting the fields of Organization
            sql.addSelectColumn(new Column("AaaOrganization","*"));
            
            //Getting the DataObject
            DataObject conDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
            
            // Only the first contract value of each column is read, so with several contracts the
            // attributes come from the first row returned.
            if(!conDO.isEmpty() && conDO.containsTable("MaintenanceContract"))
            {
                String contractName = (String)conDO.getFirstValue("MaintenanceContract","CONTRACTNAME");
                Long contractID = (Long)conDO.getFirstValue("MaintenanceContract","CONTRACTID");
                Long conExp = (Long)conDO.getFirstValue("MaintenanceContract","TODATE");
                Integer status = (Integer)conDO.getFirstValue("MaintenanceContract","STATUSID");
                String contractVendor = (String)conDO.getFirstValue("AaaOrganization","NAME");
                
                request.setAttribute("contractName",contractName);
                request.setAttribute("contractID",contractID);
                request.setAttribute("contractVendor",contractVendor);
                request.setAttribute("contractExpiry",DateTime.longdateToString(conExp, "yyyy-MM-dd"));
                // The status name is looked up last; if that lookup throws, the other contract
                // attributes stay set and only the status is missing.
                request.setAttribute("contractStatus",getStatusName(status));                
            }
        }
        catch(Exception e)
        {
            // Failures are logged and not rethrown, so the asset edit page can still be shown.
            String message = "Exception while trying to get details of the contract, to which the asset was associated.";
            logger.log(Level.SEVERE,message,e);    
        }        
    }
    
    /**
     * Looks up the display name for a ContractStatus ID; a missing status yields whatever
     * getResultObject returns, and exceptions reach the caller's catch.
     */
    private String getStatusName(Integer statusID) throws Exception{
        String statusName = null;
        statusName = (String) DBUtilities.getInstance().getResultObject("ContractStatus",new Criteria(new Column("ContractStatus","STATUSID"),statusID,0),"STATUSNAME");
        logger.log(Level.INFO," getStatusName "+statusName);
        return statusName;
    }
}
