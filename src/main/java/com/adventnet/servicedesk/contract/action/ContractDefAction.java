/*
 * Serves the maintenance contract screens from a single Struts execute call. The call picks one
 * branch from the submitted form and request parameters: save an edited contract, add a new or
 * renewed one, load a contract into the form for editing or renewal, show a read-only view, or
 * prepare a blank form. Saves collect the MaintenanceContract row, its escalation users, asset
 * links, renewal reference and user-defined fields in one DataObject, then write it together with
 * the attachments inside one user transaction. getMCSelectQuery supplies the joined read of a
 * contract and its related rows, and setContractFormValues turns that read into request attributes
 * for the view page. Failure paths refill the form's dropdown lists so the page can be shown again
 * with the user's choices.
 */
package com.adventnet.servicedesk.contract.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.ejb.PersistenceRemote;
import com.adventnet.servicedesk.asset.util.AssetUtil;
import com.adventnet.servicedesk.common.CompareImpl;
import com.adventnet.servicedesk.common.DateTime;
import com.adventnet.servicedesk.common.StringUtil;
import com.adventnet.servicedesk.contract.form.ContractDefForm;
import com.adventnet.servicedesk.kbase.util.AttachmentUtil;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public final class ContractDefAction
    extends Action
{
	
	private static Logger logger = Logger.getLogger(ContractDefAction.class.getName());

	/**
	 * Remote persistence handle used for every get, add and update in this class; set once in the
	 * constructor.
	 */
	private PersistenceRemote persistenceRemote = null;
	private DBUtilities dbUtil = null;
	private AssetUtil assetUtil = null;
	private ServiceDeskUtil sdUtil = null;
	/**
	 * Used to split the comma-separated selections from the form into vectors and to replace text
	 * for display.
	 */
	private StringUtil strUtil = new StringUtil();
	/**
	 * Overwritten on each execute call with the logged-in user's organization ID.
	 */
	private Long orgID = null;

    /**
     * Fetches the shared helper singletons once per action instance; if any of them cannot be
     * reached, the exception propagates out of construction.
     */
    public ContractDefAction() throws Exception
	{
		persistenceRemote = ResourcesUtil.getInstance().getPersistenceRemote();
		dbUtil = DBUtilities.getInstance();
		sdUtil = ServiceDeskUtil.getInstance();
		assetUtil = AssetUtil.getInstance();
    }
    
    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception
    {
    	// Set before the try so the header tab name and search module are on the request for every
    	// outcome, including the outer failure forward.
    	request.setAttribute("tabName", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.contracts"));
    	request.setAttribute("searchModule", "Contract");
        try
        {
        	logger.log(Level.INFO, " contractID "+request.getParameter("contractID"));
        	
        	// Definitions of the user-defined contract fields. Every UDF step below is guarded by
        	// udfVector.size() > 0, so an empty vector switches off all UDF reading and writing.
        	Vector udfVector = sdUtil.getUserDefinedFields("Contract_Fields");
			if(udfVector.size() > 0) {
				request.setAttribute("UDFProp", udfVector);
			}
			
			request.setAttribute("currency", sdUtil.getDefaultCurrency());
        	
	    	ContractDefForm f = (ContractDefForm) form;
	    	// The logged-in user's ID becomes CREATEDBY for new contracts and is recorded in the
	    	// recent-items list on view.
	    	Long userID = sdUtil.getLoggedInUserID(request);
	    	// Today's date string is stored on the form and compared with toDate further down to
	    	// choose between the Expired and Active status.
	    	String curTimeStr = DateTime.dateString();
	    	logger.log(Level.FINE, " curTimeStr "+curTimeStr);
	        
	        f.setCurrentDate(curTimeStr);
	        orgID = sdUtil.getUserOrgID(userID);
	    	
	        // coMode selects the edit or renew preparation branch, and printCO within the view
	        // branch.
	        String mode = request.getParameter("coMode");
	        logger.log(Level.FINE, " mode "+mode);
	        
	        // Branches are tried in order and the first match wins: an update submit, then an add
	        // submit, then coMode editCO or renewCO, then a non-empty contractID parameter, and
	        // otherwise a blank new-contract form.
	        if (f.getUpdateContract() != null)
	        {
	        	/**************************************************************
	        	 ************************ Update Contract **********************
	        	 **************************************************************/
	        	
        		logger.log(Level.INFO, " Update Contract ");
	        	
	        	// The parsing from here to the inner try runs outside it. A non-numeric contract
	        	// ID, price, day count or vendor ID (an empty totalPrice, for example) throws
	        	// NumberFormatException straight to the outer catch, which reports opFailure and
	        	// forwards to contractListView instead of redisplaying the form.
	        	Long contractID = new Long(f.getContractID());
	        	String contractName = f.getContractName();
	        	String comments = f.getComments();
	        	String fromDate = f.getFromDate();
	        	String toDate = f.getToDate(); 	
	        	String poID = f.getPurchaseOrderID();
	        	String plID = f.getPurchaseLotID();
	        	String supportDetails = f.getSupportDetails();
	        	String selected = f.getSelected();
	        	// User IDs chosen for escalation notification arrive as one comma-separated string
	        	// and are split with strUtil.makeVector.
	        	Vector userVector = strUtil.makeVector(selected, ",");
	        	Double totalPrice = new Double(f.getTotalPrice()); //NO I18N
	        	
	        	// Both dates are parsed with the yyyy-MM-dd pattern into long values for FROMDATE
	        	// and TODATE; the read paths format them back with the same pattern.
	        	Long fromLong = new Long(DateTime.dateInLong(fromDate, "yyyy-MM-dd")); //No I18N
	    		Long toLong = new Long(DateTime.dateInLong(toDate, "yyyy-MM-dd")); //No I18N
	        	
	        			        	
	        	String attachments = f.getAttachments();
	        	String attSize = f.getAttSize();
	        	
	        	String selectedAsset = f.getSelectedAsset();
	        	// Asset IDs linked to the contract, split from a comma-separated string in the
	        	// same way as the user IDs.
	        	Vector assetVector = strUtil.makeVector(selectedAsset, ",");
	        	
	    		Long purchaseOrderID = null, purchaseLotID = null, refContractID = null;
	    		// An empty or missing purchase order or lot ID leaves the matching Long null
	    		// rather than failing to parse.
	    		if(poID!=null && !poID.equals(""))
	    		{
	    			purchaseOrderID = new Long(poID);
	    		}
	    		if(plID!=null && !plID.equals(""))
	    		{
	    			purchaseLotID = new Long(plID);
	    		}
	        	
	        	Long days = new Long(f.getBeforeDays());
	    		// Escalation lead time is stored in seconds. For example, 7 days gives 7 * 24 * 60
	    		// * 60 = 604800, and the read paths divide by 86400 to get the 7 days back.
	    		Long escalateBefore = new Long(days.longValue() * 24 * 60 * 60);	
	    		
	    		
	    		if(f.getRefContractID() != null && !f.getRefContractID().equals(""))
	    		{
	    			refContractID = new Long(f.getRefContractID());
	    		}
	    		Long vendorID = new Long(f.getVendorID());
		    	
		    	try
				{
		    		// The contract is read with getMCSelectQuery, so the DataObject also holds its
		    		// current EscalateToN and ContractDetails rows. The deleteRows calls below
		    		// remove those rows from the DataObject before the replacement rows are added.
		    		Criteria criteria = new Criteria(new Column("MaintenanceContract", "CONTRACTID"), contractID, 0); //NO I18N
		    		SelectQueryImpl sqi = getMCSelectQuery(criteria);
		    		DataObject contractDO = persistenceRemote.get(sqi);
		    		logger.log(Level.FINE, " contractDO for update "+contractDO);
		    		
		    		// If no contract row comes back, a failure message is recorded, nothing is
		    		// written, and the flow still forwards to success.
		    		if(contractDO.containsTable("MaintenanceContract"))
					{
						Row  contractRow =  contractDO.getFirstRow("MaintenanceContract");
						// The existing escalation group ID is kept and only its member rows are
						// replaced, so the mediator row and the contract's link to it stay the
						// same.
						Long escalateToID = (Long)contractRow.get("ESCALATETOID");
						
						
						//To update EscalateToN table ************
						 
						 contractDO.deleteRows("EscalateToN", new Criteria(new Column("EscalateToN","ESCALATETOID"), escalateToID, 0));//NO I18N
				      	 logger.log(Level.FINE," contractDO ---> After delete EscalateToN "+contractDO); //NO I18N
	
						 logger.log(Level.FINE, " userVector " + userVector);
						 // One EscalateToN row is added per selected user. Each ID string is
						 // parsed with new Long, so a non-numeric entry throws and reaches the
						 // generic catch below. An empty selection leaves the group with no
						 // members.
						 for(int i=0; i < userVector.size() ; i++)
					     {
					     	logger.log(Level.FINE, " USER_ID "+(String)userVector.get(i)); //NO I18N
		        	
						 	Row escalateToNRow = new Row("EscalateToN");
						 	escalateToNRow.set("ESCALATETOID", escalateToID);
						 	escalateToNRow.set("USERID", new Long((String)userVector.get(i)));
						 	contractDO.addRow(escalateToNRow);
				        }
					    logger.log(Level.FINE," escalateToNDO ---> contractDO "+contractDO); //NO I18N
					    
						 //To update MaintenanceContract table ********
				        contractRow.set("CONTRACTNAME",contractName);
				        contractRow.set("COMMENTS", comments);
				        contractRow.set("SUPPORT", supportDetails);
				        contractRow.set("MAINTENANCEVENDOR", vendorID);
				        contractRow.set("ESCALATEBEFORE", escalateBefore);
				        contractRow.set("ESCALATETOID", escalateToID);
				        contractRow.set("FROMDATE", fromLong);
				        contractRow.set("TODATE", toLong);
				        // The price is passed through ServiceDeskUtil.getDouble2Dec before it is
				        // stored; the read paths format it back with getDouble2DecStr.
				        contractRow.set("TOTALPRICE", ServiceDeskUtil.getDouble2Dec(totalPrice));
				       				        
				        
				        Integer status = null;
				        // The date strings are compared lexicographically, which matches date
				        // order only while both use the same zero-padded year-month-day layout. A
				        // toDate equal to today's string gives 0, so the contract stays Active
				        // through its last day.
				        if(curTimeStr.compareTo(toDate) > 0)
				        {
				        	// The status ID is looked up by its name in ContractStatus on every
				        	// save rather than being fixed in code.
				        	status = getStatusID("Expired"); //No I18N
				    	}
				        else
				        {
				        	status = getStatusID("Active"); //No I18N
				        }
				        logger.log(Level.FINE, " curTimeStr " + curTimeStr); //NO I18N
				        logger.log(Level.FINE, " fromDate "+fromDate); //NO I18N
				        logger.log(Level.FINE, " toDate "+toDate); //NO I18N		        
				        logger.log(Level.FINE, " status "+status); //NO I18N
				        contractRow.set("STATUSID", status);
					    // updateRow marks the edited row in the DataObject. Nothing reaches the
					    // database until persistenceRemote.update runs inside the transaction.
					    contractDO.updateRow(contractRow);
					    logger.log(Level.FINE," contractRow ---> contractDO "+contractDO); //NO I18N
					       
					    
					  //To update ContractDetails table ********
				        contractDO.deleteRows("ContractDetails",new Criteria(new Column("ContractDetails","CONTRACTID"), contractID, 0));//NO I18N
				      	logger.log(Level.FINE," contractDO ---> After delete ContractDetails "+contractDO); //NO I18N
					    
				        logger.log(Level.FINE, " assetVector " + assetVector);
				        for(int j=0; j < assetVector.size(); j++)
					    {
				        	logger.log(Level.FINE, " ASSETID "+(String)assetVector.get(j)); //NO I18N
		        	
					 	 	Row contractDetailsRow = new Row("ContractDetails");
					 	 	contractDetailsRow.set("CONTRACTID", contractID);
					 	 	contractDetailsRow.set("ASSETID", new Long((String)assetVector.get(j)));
					 	 	contractDO.addRow(contractDetailsRow);
					    }
				        
					     // insertUDFProps returns the DataObject to use from here on, so its
					     // result replaces contractDO. The update branch passes false here, where
					     // the add branch passes true.
					     if(udfVector.size() > 0) {
								contractDO = sdUtil.insertUDFProps(f, contractDO, contractRow.get("CONTRACTID"), udfVector, "Contract_Fields", false);
						 }
					     logger.log(Level.FINE," contractDO final ---> contractDO "+contractDO); //NO I18N
					     
					      // The contract update and the attachment rows share one user
					      // transaction; if either throws, the catch blocks call
					      // ServiceDeskUtil.rollback. Attachments are stamped with the session's
					      // userID attribute and the current time.
					      ResourcesUtil.getInstance().getUserTransaction().begin();
						  persistenceRemote.update(contractDO);
						 
						  AttachmentUtil.getInstance().addAttachments(attachments, attSize, "Contract", //NO I18N
								  (Long)request.getSession().getAttribute("userID"), contractID, new Long(System.currentTimeMillis())); 
                          ResourcesUtil.getInstance().getUserTransaction().commit();
					          
					  String Smsg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.contract.conAct.success");
					  ServiceDeskUtil.addSuccessMessage(request, Smsg);
					  // The saved contract is read back into request attributes for the view page.
					  // A false result means the contract could not be read, and the user is sent
					  // to the contract list instead.
					  if(!setContractFormValues(contractID, request, udfVector))
					  {						
							return  mapping.findForward("contractListView");
					  }					  					        
        	  }
			  else
			  {
					String msg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.contract.conAct.failure");
					logger.log(Level.SEVERE, msg);
					ServiceDeskUtil.addFailureMessage(request, msg, false);
				 }
        }
        catch (DataAccessException dae)
        {
            // Rolls back, then rebuilds every list the edit page needs from the submitted values
            // so the user's choices reappear. columnNames1 holds all technicians and columnNames2
            // the chosen notify users; the vendors, statuses, all assets and chosen assets follow.
            ServiceDeskUtil.rollback("Exception while rolling back transaction, update contract."); //NO I18N
            logger.log(Level.SEVERE, " Excpetion while trying to update contract.", dae); //NO I18N
            
            ServiceDeskUtil.getAsArrayList(sdUtil.getAllTechnician(), request, "columnNames1");
            
            // When nothing was chosen, the list gets a single placeholder entry keyed by Integer 0
            // so the page always has something to show.
            Hashtable dummyHash = getEditNotifyUsers(userVector);
            if(dummyHash.size() <= 0)
            {
            	dummyHash.put(new Integer(0), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.choosefromlist"));
            }
            ServiceDeskUtil.getAsArrayList(dummyHash, request, "columnNames2");
            
            Hashtable allVendor = assetUtil.getAllVendor();	
    		ServiceDeskUtil.getAsArrayList(allVendor, request, "vendorList");
    		
    		TreeMap allStatus = getAllContractStatus();
        	ServiceDeskUtil.getAsArrayListTM(allStatus, request, "statusArrayList");
        	
        	ServiceDeskUtil.getAsArrayList(assetUtil.getAllAsset(), request, "assetArrayList");
        	
        	// Chosen assets are looked up by name from the submitted IDs, not from the database
        	// state, because the save did not complete.
        	Hashtable assetList = getAssets(assetVector);
    		if(assetList.size() <= 0)
        	{
    		 assetList.put(new Integer(0), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.choosefromlist"));
        	}
    		ServiceDeskUtil.getAsArrayList(assetList, request, "selAssetArrayList");
    		
            // cID keeps the redisplayed page tied to the contract being edited.
            request.setAttribute("cID", contractID);
            
            // Maps database error codes to localized messages. The map is passed with
            // dae.getErrorCode() to sdUtil.handleException, and Default_Message covers other
            // codes. The update path uses the save.* message keys where the add path uses add.*.
            Hashtable ht = new Hashtable();
			
			ht.put("ER_DUP_ENTRY",MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.duplicate"),
					ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.roles.addrole.contract")));
			ht.put("ER_NO_REFERENCED_ROW",MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.noreference"),
					ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.roles.addrole.contract"))); 
			ht.put("ER_BAD_NULL_ERROR", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.nullvalue"),
					ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.roles.addrole.contract")));
			ht.put("Default_Message", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.defaulterror"),
					ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.roles.addrole.contract")));
			
			sdUtil.handleException(dae.getErrorCode(), request, ht); 
        }
        catch (Exception e)
        {
        	// Any other failure gets the generic failure1 message, logged with its stack trace,
        	// and the same list rebuilding as the database-error path.
        	ServiceDeskUtil.rollback("Exception while rolling back transaction, update contract."); //NO I18N
			String message = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.contract.conAct.failure1");
			logger.log(Level.SEVERE, message, e);
			ServiceDeskUtil.addFailureMessage(request, message, true);
			
			ServiceDeskUtil.getAsArrayList(sdUtil.getAllTechnician(), request, "columnNames1");
			
			Hashtable dummyHash = getEditNotifyUsers(userVector);
            if(dummyHash.size() <= 0)
            {
            	dummyHash.put(new Integer(0), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.choosefromlist"));
            }
            ServiceDeskUtil.getAsArrayList(dummyHash, request, "columnNames2");
            
            Hashtable allVendor = assetUtil.getAllVendor();	
    		ServiceDeskUtil.getAsArrayList(allVendor, request, "vendorList");
    		
    		TreeMap allStatus = getAllContractStatus();
        	ServiceDeskUtil.getAsArrayListTM(allStatus, request, "statusArrayList");
        	
        	ServiceDeskUtil.getAsArrayList(assetUtil.getAllAsset(), request, "assetArrayList");
        	
        	Hashtable assetList = getAssets(assetVector);
    		if(assetList.size() <= 0)
        	{
    		 assetList.put(new Integer(0), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.choosefromlist"));
        	}
    		ServiceDeskUtil.getAsArrayList(assetList, request, "selAssetArrayList");
    		
            request.setAttribute("cID", contractID);
        }
        /************************************************************
           ******************** UPDATE CONTRACT END*****************
           ********************************************************/
        
        return (mapping.findForward("success"));
    	}
    
        else if (f.getAddContract() != null)
        {
        	
	          /*******************************************************
		         ********************* Add Contract *******************
		         ******************************************************/
		          
		         logger.log(Level.INFO, " Add Contract ");
		         
		         // As in the update branch, the number parsing from here to the try below sits
		         // outside it, so bad numeric input goes to the outer catch and the contract list.
		         String contractName = f.getContractName();
	        	 String comments = f.getComments();
	        	 String fromDate = f.getFromDate();
	        	 String toDate = f.getToDate();
	        	 String poID = f.getPurchaseOrderID();
	     	     String plID = f.getPurchaseLotID();
	        	 String supportDetails = f.getSupportDetails();
	        	 String selected = f.getSelected();
	        	 Vector userVector = strUtil.makeVector(selected, ",");
	        	 Double totalPrice = new Double(f.getTotalPrice()); 
	        	 
	        	 Long fromLong = new Long(DateTime.dateInLong(fromDate, "yyyy-MM-dd")); //No I18N
	    		 Long toLong = new Long(DateTime.dateInLong(toDate, "yyyy-MM-dd")); //No I18N
	    		
	        	      	
	        	
	        	 String attachments = f.getAttachments();
	        	 String component = f.getComponent();
	        	 String attSize = f.getAttSize();
	        	 
	        	 
	        	 String selectedAsset = f.getSelectedAsset();
		         Vector assetVector = strUtil.makeVector(selectedAsset, ",");
		   
		         
		         // Seconds again: for example, 3 days gives 3 * 86400 = 259200.
		         Long days = new Long(f.getBeforeDays());
		   	    
		   	     Long escalateBefore = new Long(days.longValue() * 24 * 60 * 60);
		   		 
		   		 Long refContractID = null;
		   		 
		   		 if(f.getRefContractID() != null && !f.getRefContractID().equals(""))
				 {        		
					refContractID = new Long(f.getRefContractID());
				 }
		   	     Long vendorID = new Long(f.getVendorID());
		   	     
		   	     
		    	 try
		 		 {
		    		 // Starts from an empty DataObject. Every row below is added to it and written
		    		 // by one persistenceRemote.add inside the transaction.
		    		 DataObject contractDO = persistenceRemote.constructDataObject();
		    		 
		    		 //Inserting into EscalateToMediator table
		    		 Row escMediatorRow = new Row("EscalateToMediator");
		    		 // The mediator row is added with no values set, and its ESCALATETOID is read
		    		 // from the row after this addRow. That same value is set on the contract row
		    		 // and on every EscalateToN row, tying the new escalation group to this
		    		 // contract.
		    		 contractDO.addRow(escMediatorRow);
		    		 
		    		 logger.log(Level.FINE," escMediatorRow ---> contractDO "+contractDO); //NO I18N
			 		  
		    		 // One timestamp serves as both CREATEDDATE and the attachment time, so the
		    		 // two match.
		    		 Long createdTime = new Long((System.currentTimeMillis()));
		    		 
		    		 //Inserting into MaintenanceContract table	
		 	         Row contractRow = new Row("MaintenanceContract");
		 	         contractRow.set("CONTRACTNAME",contractName);
		 	         contractRow.set("COMMENTS", comments);
		 	         contractRow.set("SUPPORT", supportDetails);
		 	         contractRow.set("MAINTENANCEVENDOR", vendorID);
		 	         contractRow.set("ESCALATEBEFORE", escalateBefore);
		 	         contractRow.set("ESCALATETOID", escMediatorRow.get("ESCALATETOID"));
		 	         contractRow.set("CREATEDBY", userID);
		 	         contractRow.set("CREATEDDATE", createdTime);
		 	         contractRow.set("FROMDATE", fromLong);
		 	         contractRow.set("TODATE", toLong);
			       	 contractRow.set("TOTALPRICE", ServiceDeskUtil.getDouble2Dec(totalPrice));
			         
			         Integer status = null;
			         if(curTimeStr.compareTo(toDate) > 0)
			         {
			         	status = getStatusID("Expired"); //No I18N
			         }
			         else
			         {
			         	status = getStatusID("Active"); //No I18N
			         }
			         logger.log(Level.FINE, " curTimeStr " + curTimeStr); //NO I18N
			         logger.log(Level.FINE, " fromDate "+fromDate); //NO I18N
			         logger.log(Level.FINE, " toDate "+toDate); //NO I18N
			         logger.log(Level.FINE, " status "+status); //NO I18N
			         contractRow.set("STATUSID", status);
			         // After this addRow, contractRow.get("CONTRACTID") supplies the new
			         // contract's ID to ContractRef, ContractDetails, the UDF rows, the
			         // attachments and the final reload.
			         contractDO.addRow(contractRow);
		 	         logger.log(Level.FINE," contractRow ---> contractDO "+contractDO);	//NO I18N   
		 	         
		 	        // contractMode is set to renewCO by the edit branch when it prepares a renewal
		 	        // form. It is read into cMode here and cleared on the form; cMode later
		 	        // chooses the success message.
		 	        String cMode = f.getContractMode();
		 	        logger.log(Level.FINE, " cMode " + cMode);
		 	         
		 	        if(cMode != null && cMode.equals("renewCO"))
		 	        {
		 	        	f.setContractMode(null);
		 	        	
		 	        	// The form still holds the old contract's ID, written there by the edit
		 	        	// branch's setContractID, so that ID becomes REFCONTRACTID for the new
		 	        	// contract.
		 	        	Long oldContID = new Long(f.getContractID());
		 	        	Row contRefRow = new Row("ContractRef");
		 	        	contRefRow.set("CONTRACTID", contractRow.get("CONTRACTID"));
		 	        	contRefRow.set("REFCONTRACTID", oldContID);
		 	        	contractDO.addRow(contRefRow);
		 	        	
		 	        	 //To disable Escalation
						 String disableEsc = f.getDisableEsc();
						 logger.log(Level.FINE, " disableEsc " + disableEsc);
						 // When disableEsc is on, the old contract is loaded and its ISESCALATED
						 // flag set to true. This write goes through its own
						 // persistenceRemote.update before the transaction below begins.
						 if(disableEsc != null && disableEsc.equals("on"))
						 {
							Criteria c = new Criteria(new Column("MaintenanceContract", "CONTRACTID"), oldContID, 0);
							SelectQueryImpl sqi = getMCSelectQuery(c);
							DataObject oldContractDO = persistenceRemote.get(sqi);
							Row oldContractRow = oldContractDO.getFirstRow("MaintenanceContract");
							oldContractRow.set("ISESCALATED", new Boolean(true));
							oldContractDO.updateRow(oldContractRow);
							persistenceRemote.update(oldContractDO);
							
							f.setDisableEsc(null);
						 }
						 
						 String notifyRenewal = f.getNotifyRenewal();
						 logger.log(Level.FINE, " notifyRenewal " + notifyRenewal);
						 // notifyUsers on the form becomes the old contract's ID string when
						 // notifyRenewal is on, and null otherwise. The notifyRenewal flag is
						 // cleared after it is used.
						 if(notifyRenewal != null && notifyRenewal.equals("on"))
						 {
							 f.setNotifyUsers(oldContID.toString());
							 f.setNotifyRenewal(null);
						 }
						 else
						 {
							 f.setNotifyUsers(null);
						 }
		 	        }
		 	         
					 //Inserting into EscalateToN table
		 	         logger.log(Level.FINE, " userVector " + userVector);
					 // Each selected user joins the new escalation group through the mediator's
					 // ESCALATETOID; non-numeric IDs throw and reach the generic catch.
					 for(int i=0; i < userVector.size() ; i++)
				     {
					 	logger.log(Level.FINE, " USER_ID "+(String)userVector.get(i)); //NO I18N
					 	
					 	Row escalateToNRow = new Row("EscalateToN");
					 	escalateToNRow.set("ESCALATETOID", escMediatorRow.get("ESCALATETOID"));
					 	escalateToNRow.set("USERID", new Long((String)userVector.get(i)));
					 	contractDO.addRow(escalateToNRow);
			        }
		 	        logger.log(Level.FINE," escalateToNRow ---> contractDO "+contractDO); //NO I18N
				         
					 //Inserting into ContractDetails table
					 logger.log(Level.FINE, " assetVector " + assetVector);
					 // One ContractDetails row per selected asset links it to the new contract ID.
					 for(int j=0; j < assetVector.size(); j++)
				     {
					 	logger.log(Level.FINE, " ASSETID "+(String)assetVector.get(j)); //NO I18N
					 	
					 	Row contractDetailsRow = new Row("ContractDetails");
					 	contractDetailsRow.set("CONTRACTID", contractRow.get("CONTRACTID"));
					 	contractDetailsRow.set("ASSETID", new Long((String)assetVector.get(j)));
					 	logger.log(Level.FINE, " contractDetailsRow "+contractDetailsRow); //NO I18N
					 	
					 	contractDO.addRow(contractDetailsRow);
				     }
					 logger.log(Level.FINE," contractDetailsRow ---> contractDO "+contractDO); //NO I18N
				  	 
					 if(udfVector.size() > 0) {
							// Passes true where the update branch passes false, and replaces
							// contractDO with the returned DataObject.
							contractDO = sdUtil.insertUDFProps(f, contractDO, contractRow.get("CONTRACTID"), udfVector, "Contract_Fields", true);
					 }
					 logger.log(Level.FINE," contractDO "+contractDO); //NO I18N
					 // The add and the attachment rows commit together, and a failure in either is
					 // rolled back in the catch blocks.
					 ResourcesUtil.getInstance().getUserTransaction().begin();
	 			 	//Fire the persistence add
	 			 	
					 persistenceRemote.add(contractDO);
					 
					 AttachmentUtil.getInstance().addAttachments(attachments, attSize, "Contract", //NO I18N
							  (Long)request.getSession().getAttribute("userID"), ((Long)contractRow.get("CONTRACTID")), createdTime);
			 	 	 ResourcesUtil.getInstance().getUserTransaction().commit();
					
					 // cMode was captured before the form field was cleared, so it still tells a
					 // renewal apart from a plain add here.
					 if(cMode != null && cMode.equals("renewCO"))
					 {
						 String renSuc = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.contract.conAct.renSuccess");
						 ServiceDeskUtil.addSuccessMessage(request, renSuc);
					 }
					 else
					 {
						 String addSuc = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.contract.conAct.addSuccess");
						 ServiceDeskUtil.addSuccessMessage(request, addSuc);						
					 }		
					 Long contractID = (Long)contractRow.get("CONTRACTID");
					 // The new contract is shown from the database. If it cannot be read back, the
					 // user is sent to the contract list.
					 if(!setContractFormValues(contractID, request, udfVector))
					 {						
							return  mapping.findForward("contractListView");
					 }
	 		 	     
	 		}
		    catch (DataAccessException dae)
 	        {
	 				 // Same recovery as the update path: roll back, then refill every list from
	 				 // the submitted selections.
	 				 ServiceDeskUtil.rollback("Exception while rolling back transaction, add contract."); //NO I18N
	 				logger.log(Level.SEVERE, " Excpetion while trying to add contract.", dae); //NO I18N
	 				
	 				ServiceDeskUtil.getAsArrayList(sdUtil.getAllTechnician(), request, "columnNames1");
	 				
	 				Hashtable dummyHash = getEditNotifyUsers(userVector);
		            if(dummyHash.size() <= 0)
		            {
		            	dummyHash.put(new Integer(0), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.choosefromlist"));
		            }
		            ServiceDeskUtil.getAsArrayList(dummyHash, request, "columnNames2");
		            
		            
		            Hashtable allVendor = assetUtil.getAllVendor();	
		    		ServiceDeskUtil.getAsArrayList(allVendor, request, "vendorList");
		    		
		    		TreeMap allStatus = getAllContractStatus();
		        	ServiceDeskUtil.getAsArrayListTM(allStatus, request, "statusArrayList");
		        	
		        	ServiceDeskUtil.getAsArrayList(assetUtil.getAllAsset(), request, "assetArrayList");
		        	
		        	Hashtable assetList = getAssets(assetVector);
		    		if(assetList.size() <= 0)
		        	{
		    		 assetList.put(new Integer(0), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.choosefromlist"));
		        	}
		    		ServiceDeskUtil.getAsArrayList(assetList, request, "selAssetArrayList");
	 				
		    		// Uses the add.* message keys for the error codes, where the update path uses
		    		// save.* for the same codes.
		    		Hashtable ht = new Hashtable();
		    		ht.put("ER_DUP_ENTRY", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.duplicate"),
		    				ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.roles.addrole.contract")));			
					ht.put("ER_NO_REFERENCED_ROW", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.add.failure.noreference"),
							ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.roles.addrole.contract"))); 
					ht.put("ER_BAD_NULL_ERROR", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.add.failure.nullvalue"),
							ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.roles.addrole.contract")));
					ht.put("Default_Message", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.add.failure.defaulterror"),
							ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.roles.addrole.contract"))); 			
					
					sdUtil.handleException(dae.getErrorCode(), request, ht); 
 	        }
	 		catch (Exception e)	    		 	
	 	    {
	 			// Any other failure records the addFailure message and rebuilds the same lists.
	 			ServiceDeskUtil.rollback("Exception while rolling back transaction, add contract."); //NO I18N
	 			String message = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.contract.conAct.addFailure");
         		logger.log(Level.SEVERE, message, e);
         		ServiceDeskUtil.addFailureMessage(request, message, true);
         		
	 			ServiceDeskUtil.getAsArrayList(sdUtil.getAllTechnician(), request, "columnNames1");
	 			
	 			Hashtable dummyHash = getEditNotifyUsers(userVector);
	            if(dummyHash.size() <= 0)
	            {
	            	dummyHash.put(new Integer(0), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.choosefromlist"));
	            }
	            ServiceDeskUtil.getAsArrayList(dummyHash, request, "columnNames2");
	            
	            Hashtable allVendor = assetUtil.getAllVendor();	
	    		ServiceDeskUtil.getAsArrayList(allVendor, request, "vendorList");
	    		
	    		TreeMap allStatus = getAllContractStatus();
	        	ServiceDeskUtil.getAsArrayListTM(allStatus, request, "statusArrayList");
	        	
	        	ServiceDeskUtil.getAsArrayList(assetUtil.getAllAsset(), request, "assetArrayList");
	        	
	        	Hashtable assetList = getAssets(assetVector);
	    		if(assetList.size() <= 0)
	        	{
	    		 assetList.put(new Integer(0), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.choosefromlist"));
	        	}
	    		ServiceDeskUtil.getAsArrayList(assetList, request, "selAssetArrayList");
	 			
	 	     }
       		 // Reached after a success with a readable contract, and after either catch, so the
       		 // form page is shown in both cases.
       		 return (mapping.findForward("success"));

   	    }
        else if(mode != null && (mode.equals("editCO") || mode.equals("renewCO")) ) //NO I18N
        {
	       /*************************************************************************
		         ******************************** Edit Contract **********************
		         ********************************************************************/
		         
			    logger.log(Level.INFO, " Edit Contract ");
		         
				// cID must be a numeric contract ID. A missing or non-numeric value throws before
				// the inner try and reaches the outer catch.
				Long contractID = new Long(request.getParameter("cID")); //NO I18N
		        
				// The lookup lists are loaded before the contract is read, so they are on the
				// request even if the read below fails.
				ServiceDeskUtil.getAsArrayList(sdUtil.getAllTechnician(), request, "columnNames1");
				
				ServiceDeskUtil.getAsArrayList(assetUtil.getAllVendor(), request, "vendorList");
				
		    	ServiceDeskUtil.getAsArrayListTM(getAllContractStatus(), request, "statusArrayList");
		    	
		    	ServiceDeskUtil.getAsArrayList(assetUtil.getAllAsset(), request, "assetArrayList");
		        
		    	try
				{
		    		Criteria c = new Criteria(new Column("MaintenanceContract", "CONTRACTID"), contractID, 0); //NO I18N
		    		SelectQueryImpl sqi = getMCSelectQuery(c);
		    		// The joined query brings in asset links, escalation users, the renewal
		    		// reference and UDF rows in one read.
		    		DataObject editContractDO = persistenceRemote.get(sqi);
		    		
					Row editContractRow = editContractDO.getFirstRow("MaintenanceContract");
						
					// The current notify users fill columnNames2. When there are none, a
					// placeholder is shown and the checkbox is off; otherwise the checkbox
					// attribute is set and the form's checkbox is on.
					Hashtable dummyHash = getNotifyUsers((Long)editContractRow.get("ESCALATETOID"));
					if(dummyHash.size() <= 0)
					{
						dummyHash.put(new Integer(0), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.choosefromlist"));
						f.setCheckbox(null);
					}
					else
					{
						request.setAttribute("checkbox", "checkbox");
						f.setCheckbox("on");
					}
					ServiceDeskUtil.getAsArrayList(dummyHash, request, "columnNames2");		
				
					String contractName = (String)editContractRow.get("CONTRACTNAME"); 
					String supportDetails = (String)editContractRow.get("SUPPORT"); 
					String comments = (String)editContractRow.get("COMMENTS"); 
					Integer status = (Integer)editContractRow.get("STATUSID");
					Long escalateBefore = (Long)editContractRow.get("ESCALATEBEFORE");
					Long vendorID = (Long)editContractRow.get("MAINTENANCEVENDOR");
					Long creID = (Long)editContractRow.get("CREATEDBY"); 
					Long createdTime = (Long)editContractRow.get("CREATEDDATE"); 
					Long fromLong = (Long)editContractRow.get("FROMDATE");
    				Long toLong = (Long)editContractRow.get("TODATE");
		    		Double totalPrice = (Double)editContractRow.get("TOTALPRICE");
						
		    		// A ContractRef row means this contract was created as a renewal. The older
		    		// contract's ID and name are put on the request for display.
		    		if(editContractDO.containsTable("ContractRef")) //NO I18N
		    		{
		    			Long oldCID = (Long)editContractDO.getFirstValue("ContractRef", "REFCONTRACTID"); //NO I18N
		    			String oldCName = (String)dbUtil.getResultObject("MaintenanceContract", new Criteria(new Column("MaintenanceContract", "CONTRACTID"), oldCID, 0), "CONTRACTNAME");
		    			request.setAttribute("oldCID", oldCID.toString());
		    			request.setAttribute("oldCName", oldCName);
		    		}
		    		
		    		 // Keyed by the Long asset ID, with the asset's name as the value. The
		    		 // placeholder entry under Integer 0 is added only when the contract has no
		    		 // assets.
		    		 Hashtable assetList = new Hashtable();
		        	 if(editContractDO.containsTable("ContractDetails"))
		        	 {
		        		Iterator it = editContractDO.getRows("ContractDetails"); //NO I18N
		            	while (it.hasNext())
		            	{
		            		Row cdRow = (Row)it.next();
		            		Long assetID = (Long)cdRow.get("ASSETID");
		            		
		            		assetList.put(assetID, assetUtil.getAssetName(assetID));
		            	}
		        	 }
		        	 if(assetList.size() <= 0)
		        	 {
		        		 assetList.put(new Integer(0), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.choosefromlist"));
		        	 }
		        	 ServiceDeskUtil.getAsArrayList(assetList, request, "selAssetArrayList");
		        	 
		        	 Hashtable attDetails = AttachmentUtil.getInstance().getAttachments("Contract", contractID); //NO I18N
		        	 request.setAttribute("attDetails", attDetails);
		        	 
		        	 // Seconds back to days by integer division, so any part of a day is dropped:
		        	 // 90000 seconds gives 1.
		        	 escalateBefore = new Long(escalateBefore.longValue()/(60*60*24));
		        	 
		        	 // This form contractID is what the add branch reads as the old contract's ID
		        	 // when a renewal is submitted.
		        	 f.setContractID(contractID.toString());
		        	 f.setContractName(contractName);
		        	 f.setSupportDetails(supportDetails);
		        	 f.setStatus(status.toString());
		        	 f.setComments(comments);
		        	 f.setBeforeDays(escalateBefore.toString());
		        	 f.setVendorID(vendorID.toString());
		        	 f.setCreatedBy(creID.toString());
		        	 f.setTotalPrice(ServiceDeskUtil.getDouble2DecStr(totalPrice));
		        	 
		        	 f.setCreatedTime(DateTime.longdateToString(createdTime, "yyyy-MM-dd")); //NO I18N
		        	 
		        	 // A renewal starts from the old contract's data with a new name built from
		        	 // the sdp.contract.renew.name pattern, and blank dates for the new period.
		        	 // contractMode renewCO tells the next add submit to record the ContractRef
		        	 // link.
		        	 if(mode.equals("renewCO"))
		        	 {
		        		 f.setContractName(MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.contract.renew.name"), contractName));
		        		 f.setFromDate(null);
		        		 f.setToDate(null);
		        		 f.setContractMode("renewCO");
		        		 request.setAttribute("renewCO", "renewCO");
		        	 }
		        	 else
		        	 {
		        		 // A plain edit keeps the stored dates and sets cID so the page submits as
		        		 // an update of this contract.
		        		 request.setAttribute("cID", contractID);
						 f.setFromDate(DateTime.longdateToString(fromLong, "yyyy-MM-dd")); //NO I18N
						 f.setToDate(DateTime.longdateToString(toLong, "yyyy-MM-dd")); //NO I18N
		        	 }
		        	 
		        	// Copies the stored UDF values for this contract onto the form.
		        	if(udfVector.size() > 0) {
			         	sdUtil.setUDFColumValues("Contract_Fields", udfVector, contractID, f); //NO I18N
				    }
			         	 
				}
				catch (Exception e)
				{
				      // The contract ID is appended to the retrieval failure message. The flow
				      // still forwards to success, with whatever lists were already set.
				      String message = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.contract.conAct.retriveFailure"); //NO I18N
				      message += contractID;
				      logger.log(Level.SEVERE, message, e);
				      ServiceDeskUtil.addFailureMessage(request, message, true);
				}
		        
				return (mapping.findForward("success"));
		        
				/****************************************************************************
			        ********************************** View Contract ****************************
			        *************************************************************************/
			        
        }
        else if (request.getParameter("contractID") != null && !request.getParameter("contractID").equals("")) //NO I18N
        {
	         logger.log(Level.INFO, " View Contract ");
	         
		     
	         // A non-numeric contractID throws NumberFormatException to the outer catch.
	         Long contractID = new Long(request.getParameter("contractID")); //NO I18N
	         // Records the view in the user's recent-items list before the contract is loaded.
	         sdUtil.updateRecentItemsList(contractID, "Contract", userID);
		     
	         // If the contract cannot be loaded, the flow returns to the contract list instead of
	         // showing an empty view.
	         if(!setContractFormValues(contractID, request, udfVector))
			 {						
						return  mapping.findForward("contractListView");
			 }	 
			
			// viewMode tells the page to render read-only rather than as a form.
			request.setAttribute("viewMode", "viewMode");
	         
	         // printCO uses the same loaded attributes but forwards to the print layout.
	         if(mode != null && mode.equals("printCO")) //NO I18N
	         {
	        	 return mapping.findForward("contractPrintView");
	         }		        
	         return (mapping.findForward("success"));
	    }
        else
        {
        	/*************************************************************************
     	       ********************************* Add New Contract ********************
     	       **********************************************************************/
     	       
     	       logger.log(Level.INFO, " New Contract ");
     	       
     	       // A new contract has no notify users yet, so columnNames2 holds only the
     	       // placeholder.
     	       Hashtable dummyHash = new Hashtable();
     	       dummyHash.put(new Integer(0), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.choosefromlist"));
     	       ServiceDeskUtil.getAsArrayList(sdUtil.getAllTechnician(), request, "columnNames1");
     	       ServiceDeskUtil.getAsArrayList(dummyHash, request, "columnNames2");
     	       	
     	       Hashtable allVendor = assetUtil.getAllVendor();	
     		   ServiceDeskUtil.getAsArrayList(allVendor, request, "vendorList");
     		   
     		   // Vendor "0" is set as the default selection on the blank form.
     		   f.setVendorID("0");
     		   
     		   ServiceDeskUtil.getAsArrayListTM(getAllContractStatus(), request, "statusArrayList");
     		   
     		   ServiceDeskUtil.getAsArrayList(assetUtil.getAllAsset(), request, "assetArrayList");
     		   
     		   // Starts empty, so it always receives the placeholder entry.
     		   Hashtable assetList = new Hashtable();
     		   if(assetList.size() <= 0)
     		   {
     			   assetList.put(new Integer(0), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.choosefromlist"));
     		   }
     		   ServiceDeskUtil.getAsArrayList(assetList, request, "selAssetArrayList");
     	     
	         return (mapping.findForward("success"));
        }
      }
      catch (Exception e)
      {
      		// Catches anything thrown outside the branch-level handlers, such as number parsing,
      		// and sends the user back to the contract list.
      		String message = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.contract.conAct.opFailure");
			logger.log(Level.SEVERE, message, e);
			
			ServiceDeskUtil.addFailureMessage(request, message, true);
			return  mapping.findForward("contractListView");
      }
		        
    }
    
    /******************************************************************
	 ********************** CONTRACT FORM VALUES***********************
	  *****************************************************************/
    
    private boolean setContractFormValues(Long contractID, HttpServletRequest request, Vector udfVector) throws Exception
    {
    	
    	// Builds COProp for the view page from the contract read through getMCSelectQuery. Returns
    	// true only when the contract row is found and every step succeeds. A missing row or any
    	// exception records a failure message and returns false, which every caller turns into a
    	// forward to contractListView.
    	Hashtable coHash = new Hashtable();	
    	try
    	{
	    	Criteria c = new Criteria(new Column("MaintenanceContract", "CONTRACTID"), contractID, 0); //NO I18N
	    	SelectQueryImpl sqi = getMCSelectQuery(c);
	    	DataObject editContractDO = persistenceRemote.get(sqi);
	    	
	    	logger.log(Level.FINE, " contractID "+contractID);
	    	logger.log(Level.FINE, " Criteria "+c);
	    	logger.log(Level.FINE, " editContractDO "+editContractDO);
	    	
			if(editContractDO.containsTable("MaintenanceContract"))
			{
				Row  editContractRow =  editContractDO.getFirstRow("MaintenanceContract");
				
				Hashtable notifyUsers = getNotifyUsers((Long)editContractRow.get("ESCALATETOID"));	
							
				// Reads each display field straight from the contract row; dates, price and
				// escalation time are converted for display below.
				String contractName = (String)editContractRow.get("CONTRACTNAME"); //NO I18N
				String supportDetails = (String)editContractRow.get("SUPPORT"); //NO I18N
				String comments = (String)editContractRow.get("COMMENTS"); //NO I18N
				Integer status = (Integer)editContractRow.get("STATUSID");
				Long escalateBefore = (Long)editContractRow.get("ESCALATEBEFORE");
				Long vendorID = (Long)editContractRow.get("MAINTENANCEVENDOR");
				Long creID = (Long)editContractRow.get("CREATEDBY"); //NO I18N
				Long createdTime = (Long)editContractRow.get("CREATEDDATE"); //NO I18N
				Long fromLong = (Long)editContractRow.get("FROMDATE");
				Long toLong = (Long)editContractRow.get("TODATE");
				Double totalPrice = (Double)editContractRow.get("TOTALPRICE");
					
				
				 // Map of Long asset ID to asset name for each linked asset. Unlike the edit
				 // branch, no placeholder is added, so a contract without assets gives an empty
				 // ASSETSLIST.
				 Hashtable assetList = new Hashtable();
	        	 if(editContractDO.containsTable("ContractDetails")) //No I18N
	        	 {
	        		Iterator it = editContractDO.getRows("ContractDetails"); //NO I18N
	            	while (it.hasNext())
	            	{
	            		Row cdRow = (Row)it.next();
	            		Long assetID = (Long)cdRow.get("ASSETID");
	            		
	            		assetList.put(assetID, assetUtil.getAssetName(assetID));
	            	}
	        	 }
	        	 logger.log(Level.FINE, " assetList "+assetList);
	        	 coHash.put("ASSETSLIST", assetList);
	        	
	        	 // The escalation group's members, as a map of Long user ID to first name, stored
	        	 // under ESCTO.
	        	 Hashtable escHash = getNotifyUsers((Long)editContractRow.get("ESCALATETOID"));
	        	 logger.log(Level.FINE, " escHash "+escHash);
	        	 coHash.put("ESCTO", escHash);
	        	 			        	 
	        	 Hashtable attDetails = AttachmentUtil.getInstance().getAttachments("Contract", contractID); //NO I18N
	        	 request.setAttribute("attDetails", attDetails);
	        	 
	        	 // Stored seconds become whole days, as in the edit branch.
	        	 escalateBefore = new Long(escalateBefore.longValue()/(60*60*24));
	        	 
	        	 coHash.put("CONTRACTID", contractID.toString());
	        	 coHash.put("CONTRACTNAME", contractName);
	        	 // Escaping comes before the newline replacement so the inserted <br> tags are not
	        	 // escaped. For example, "a<b" followed by a newline and "c" becomes
	        	 // "a&lt;b<br>c".
	        	 coHash.put("SUPPORTDETAILS", strUtil.replaceSomeString(escapeHtml(supportDetails), "\n", "<br>"));
	        	 // The view shows the status name, not its numeric ID.
	        	 coHash.put("STATUS", getStatusName(status));
	        	 coHash.put("COMMENTS", strUtil.replaceSomeString(escapeHtml(comments), "\n", "<br>"));
	        	 coHash.put("BEFOREDAYS", escalateBefore.toString());
	        	 coHash.put("VENDORID", vendorID.toString());
	        	 // The vendor's display name comes from sdUtil.getOrganizationName for the stored
	        	 // vendor ID.
	        	 coHash.put("VENDORNAME", sdUtil.getOrganizationName(vendorID));
	        	 coHash.put("CREATEDBY", creID.toString());
	        	 coHash.put("TOTALPRICE", ServiceDeskUtil.getDouble2DecStr(totalPrice));
	        	 coHash.put("CREATEDDATE", DateTime.longdateToString(createdTime, "yyyy-MM-dd")); //NO I18N
				 coHash.put("FROMDATE", DateTime.longdateToString(fromLong, "yyyy-MM-dd")); //NO I18N
				 coHash.put("TODATE", DateTime.longdateToString(toLong, "yyyy-MM-dd")); //NO I18N
	        	 
				 // COProp is set before the optional renewal and UDF attributes, so it is present
				 // even if a later step throws. The method then returns false.
				 request.setAttribute("COProp", coHash);
				 
				 // Shows the contract this one renewed, looked up by REFCONTRACTID.
				 if(editContractDO.containsTable("ContractRef")) //NO I18N
				 {
					 Long oldCID = (Long)editContractDO.getFirstValue("ContractRef", "REFCONTRACTID"); //NO I18N
					 String oldCName = (String)dbUtil.getResultObject("MaintenanceContract", new Criteria(new Column("MaintenanceContract", "CONTRACTID"), oldCID, 0), "CONTRACTNAME");
					 request.setAttribute("oldCID", oldCID.toString());
					 request.setAttribute("oldCName", oldCName);
				 }
				 
				 // The UDF values for the view come from sdUtil.getUDFColumValues and are
				 // published as UDFViewProp.
				 if(udfVector.size() > 0) {
						TreeMap udfTreeMap = new TreeMap(new CompareImpl()); 
						udfTreeMap = sdUtil.getUDFColumValues("Contract_Fields", udfVector, contractID); //NO I18N
						logger.log(Level.FINE,	" UDF TreeMap ------> " + udfTreeMap);
		    			
						request.setAttribute("UDFViewProp", udfTreeMap);
				 }	
				 
				 // cID lets the view page link back to this contract, for example for editing.
				 request.setAttribute("cID", contractID);
			     return true;
	                 
    		}
			else
			{
		          // Reached when the query returns no MaintenanceContract row for this ID.
		          String msg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.contract.conAct.notFindFailure");
		          logger.log(Level.SEVERE, msg);
		          ServiceDeskUtil.addFailureMessage(request, msg, false);
		    }	        
        }
    	catch (Exception e)
		{
			// The contract ID is appended to the message so the log and the page show which
			// contract failed.
			String message = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.contract.conAct.failure23"); //NO I18N
			message += contractID;
			logger.log(Level.SEVERE, message, e);
			ServiceDeskUtil.addFailureMessage(request, message, true);
		}
    	return false;
    }
    
    
    /******************************************************************
	 ********************** GET NOTIFY USERS***************************
	  *****************************************************************/
    
    private Hashtable getNotifyUsers(Long escalateToID) throws Exception
    {
    	// Returns a map of Long user ID to first name for every member of one escalation group.
    	// AaaUser.USER_ID is joined to EscalateToN.USERID and filtered on
    	// EscalateToN.ESCALATETOID, so a group with no members gives an empty map.
    	Hashtable hash = new Hashtable();
    	SelectQueryImpl sqi = new SelectQueryImpl(new Table("AaaUser")); //NO I18N
    	Criteria criteria = new Criteria(new Column("EscalateToN","ESCALATETOID"), escalateToID, 0); //NO I18N		 
		String[] joinCol1 = {"USER_ID"}; //NO I18N
		String[] joinCol2 = {"USERID"}; //NO I18N
		Join join = new Join("AaaUser", "EscalateToN", joinCol1, joinCol2, 2); //NO I18N
		sqi.addJoin(join);
		sqi.addSelectColumn(new Column("AaaUser", "FIRST_NAME")); //NO I18N
		sqi.addSelectColumn(new Column("AaaUser", "USER_ID")); //NO I18N
		sqi.setCriteria(criteria);
		DataObject escalateToNDO = persistenceRemote.get(sqi);
		Iterator it = escalateToNDO.getRows("AaaUser"); //NO I18N
		while (it.hasNext())
		{
			Row row = (Row)it.next();
			
			// Hashtable rejects null values, so a user with a null FIRST_NAME would end in a
			// NullPointerException here.
			hash.put((Long)row.get("USER_ID"), (String)row.get("FIRST_NAME")); //NO I18N
			
		}
		logger.log(Level.FINE, " hash "+hash);
		
		return hash;
    }
    
    private Hashtable getEditNotifyUsers(Vector userVector) throws Exception
    {
    	// Returns first names for user IDs taken from the form. Unlike getNotifyUsers, the keys
    	// are the raw ID strings, not Longs, and each ID costs one database lookup.
    	Hashtable hash = new Hashtable();
    	int size = userVector.size();
    	for(int i=0; i<size; i++)
		{
			// Each ID is parsed with new Long, so a non-numeric entry throws NumberFormatException
			// to the caller.
			String name = (String)dbUtil.getResultObject("AaaUser", new Criteria(new Column("AaaUser", "USER_ID"), new Long((String)userVector.get(i)), 0), "FIRST_NAME"); //NO I18N
			hash.put(userVector.get(i), name);
		}
		return hash;
    }
    
    private Hashtable getAssets(Vector assetVector) throws Exception
    {
    	// Maps each submitted asset ID string to its ASSETNAME with one lookup per ID. An empty
    	// vector gives an empty map, which callers replace with the placeholder.
    	Hashtable hash = new Hashtable();
    	int size = assetVector.size();
    	for(int i=0; i<size; i++)
		{
			String name = (String)dbUtil.getResultObject("AssetDetails", new Criteria(new Column("AssetDetails", "ASSETID"), new Long((String)assetVector.get(i)), 0), "ASSETNAME"); //NO I18N
			hash.put(assetVector.get(i), name);
		}
		return hash;
    }
    
   private TreeMap getAllContractStatus() throws Exception
   {
	   // Every contract status, keyed by STATUSID. The TreeMap orders entries with CompareImpl;
	   // the query's ascending STATUSID sort only sets the order in which they are inserted.
	   TreeMap hash = new TreeMap(new CompareImpl());
	   Criteria criteria = null;
	   SelectQuery sqi = new SelectQueryImpl(new Table("ContractStatus")); //NO I18N
	   SortColumn sc = new SortColumn(new Column("ContractStatus", "STATUSID"), true); //NO I18N
	   sqi.addSortColumn(sc);
	   sqi.addSelectColumn(new Column("ContractStatus", "STATUSID")); //NO I18N
	   sqi.addSelectColumn(new Column("ContractStatus", "STATUSNAME")); //NO I18N
	   // A null criteria puts no filter on the query, so all ContractStatus rows are returned.
	   sqi.setCriteria(criteria);
	   DataObject ctDO = persistenceRemote.get(sqi);
	   Iterator it = ctDO.getRows("ContractStatus"); //NO I18N
	   while (it.hasNext())
	   {
		   Row row = (Row)it.next();
		
		   hash.put( row.get("STATUSID"), (String)row.get("STATUSNAME"));
	   }
	   logger.log(Level.FINE, " getAllContractStatus "+hash); 
	   
	   return hash;
   }
   
   private String escapeHtml(String text)
   {
	   // Null in gives null out, so absent comments or support text do not fail here.
	   if(text == null)
	   {
		   return null;
	   }
	   // The buffer starts at the input length and grows as entities lengthen the text.
	   StringBuffer sb = new StringBuffer(text.length());
	   for(int i = 0; i < text.length(); i++)
	   {
		   char ch = text.charAt(i);
		   // Only these five characters are replaced and everything else is copied as is; for
		   // example, a&b becomes a&amp;b.
		   switch(ch)
		   {
			   case '&': sb.append("&amp;"); break; //NO I18N
			   case '<': sb.append("&lt;"); break; //NO I18N
			   case '>': sb.append("&gt;"); break; //NO I18N
			   case '"': sb.append("&quot;"); break; //NO I18N
			   case '\'': sb.append("&#39;"); break; //NO I18N
			   default: sb.append(ch);
		   }
	   }
	   return sb.toString();
   }
   
   private String getStatusName(Integer statusID) throws Exception
   {
	   String statusName = null;
	   // Looks up the single STATUSNAME whose STATUSID matches, through dbUtil.getResultObject.
	   statusName = (String)dbUtil.getResultObject("ContractStatus", new Criteria(new Column("ContractStatus", "STATUSID"), statusID, 0), "STATUSNAME"); //NO I18N
	   logger.log(Level.FINE, " getStatusName "+statusName); 
	   return statusName;
   }
   
   private Integer getStatusID(String statusName) throws Exception
   {
	   Integer statusID = null;
	   // The reverse of getStatusName: it finds the STATUSID for an exact status name such as
	   // Active or Expired.
	   statusID = (Integer)dbUtil.getResultObject("ContractStatus", new Criteria(new Column("ContractStatus", "STATUSNAME"), statusName, 0), "STATUSID"); //NO I18N
	   logger.log(Level.FINE, " getStatusID "+statusID); 
	   return statusID;
   }
   
   private SelectQueryImpl getMCSelectQuery(Criteria criteria)
	  {
		 
		  // The same query serves the update, edit, renewal and view paths. It reads a contract
		  // together with its asset links, escalation group and members, UDF row and renewal
		  // reference.
		  SelectQueryImpl sqi = new SelectQueryImpl(new Table("MaintenanceContract")); //NO I18N
		  
		  String[] joinCol11 = {"CONTRACTID"}; //NO I18N
		  String[] joinCol12 = {"CONTRACTID"}; //NO I18N
		  Join join1 = new Join("MaintenanceContract", "ContractDetails", joinCol11, joinCol12, 1); //NO I18N
		  sqi.addJoin(join1);
		  
		  String[] joinCol21 = {"ESCALATETOID"}; //NO I18N
		  String[] joinCol22 = {"ESCALATETOID"}; //NO I18N
		  Join join2 = new Join("MaintenanceContract", "EscalateToMediator", joinCol21, joinCol22, 2); //NO I18N
		  sqi.addJoin(join2);
		  
		  String[] joinCol32 = {"ESCALATETOID"}; //NO I18N
		  // Chains from the mediator to its member rows, reusing joinCol22, the mediator's
		  // ESCALATETOID, as the source column.
		  Join join3 = new Join("EscalateToMediator", "EscalateToN", joinCol22, joinCol32, 1); //NO I18N
			  sqi.addJoin(join3);
			  
		  String[] joinCol4 = {"CONTRACTID"}; //NO I18N
		  Join join4 = new Join("MaintenanceContract", "Contract_Fields",	joinCol11, joinCol4, 1); //NO I18N				 
		  sqi.addJoin(join4);
		  
		 String[] joinCol5 = {"CONTRACTID"}; //NO I18N
		  Join join5 = new Join("MaintenanceContract", "ContractRef", joinCol11, joinCol5, 1); //NO I18N
		  sqi.addJoin(join5);
		  
		  // Every column of all six tables is selected, so the returned DataObject holds complete
		  // rows. The update branch relies on this when it deletes and re-adds EscalateToN and
		  // ContractDetails rows in that DataObject.
		  sqi.addSelectColumn(new Column("MaintenanceContract", "*")); //NO I18N
		  sqi.addSelectColumn(new Column("ContractDetails", "*")); //NO I18N
		  sqi.addSelectColumn(new Column("Contract_Fields", "*")); //NO I18N
		  sqi.addSelectColumn(new Column("ContractRef", "*")); //NO I18N
		  sqi.addSelectColumn(new Column("EscalateToN", "*")); //NO I18N
		  sqi.addSelectColumn(new Column("EscalateToMediator", "*")); //NO I18N
		  // The caller's criteria, in this file always a match on MaintenanceContract.CONTRACTID,
		  // limits the read to one contract.
		  sqi.setCriteria(criteria);
	  	  
		  return sqi;
	  }
       
}
