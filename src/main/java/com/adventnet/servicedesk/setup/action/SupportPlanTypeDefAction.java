/*
 * Runs the admin screen for support plan types: one execute call reads the request parameters id
 * and mode, or else the button field set on the form, and then reads, updates, inserts or deletes
 * rows of the SupportPlanTypeDefinition table. Updates and inserts run inside a user transaction,
 * and each catch block rolls it back. Every failure is turned into a localized message on the
 * request. getSupportPlanTypeDetails is the shared lookup behind edit and update, and it throws a
 * ServiceDeskException carrying the ER_NO_DATA_EXISTS code when no row matches. Every path ends by
 * storing the view to show in the form, loading the support plan type list and forwarding to
 * supportPlanTypePage.
 */
package com.adventnet.servicedesk.setup.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.admin.util.AdminUtil;
import com.adventnet.servicedesk.setup.form.SetUpCommonForm;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SupportPlanTypeDefAction extends Action {
	
		/**
		 * Static logger shared by every request handled by this action; the action itself keeps no
		 * per-request fields.
		 */
		private static Logger logger = Logger.getLogger(SupportPlanTypeDefAction.class.getName());

		/**
		 * Dispatch order matters: when both id and mode are present, only the edit/delete branch
		 * is considered and any pressed button is ignored. For example id=5&mode=view matches
		 * neither edit nor delete, so nothing is changed and the list view is shown. Only when id
		 * or mode is missing are the buttons checked, in the order update, add, cancel.
		 */
		public ActionForward execute(
			ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response)
				throws Exception {
				
			logger.log(Level.INFO, "Inside SupportPlanDefTypeAction ......... ");
			
			SetUpCommonForm f = (SetUpCommonForm)form;
			// The form's item ID, not the id request parameter, identifies the row in the update
			// branch.
			String supportPlanTypeID = f.getItemID();
			logger.log(Level.FINEST, "supportPlanTypeID : {0}",supportPlanTypeID);
			String updateButton = f.getUpdateButton();
			logger.log(Level.FINEST, "updateButton : {0}",updateButton);
			String updateAndAddNew = f.getUpdateAndAddNew();
			logger.log(Level.FINEST, "updateAndAddNew : {0}",updateAndAddNew);
			String cancel = f.getCancel();
			logger.log(Level.FINEST, "cancel : {0}",cancel);
			String addButton = f.getAddButton();
			logger.log(Level.FINEST, "addButton : {0}",addButton);
			String addAndAddNew = f.getAddAndAddNew();
			logger.log(Level.FINEST, "addAndAddNew : {0}",addAndAddNew);
						
			// The list view is the default; branches switch to the detail view on edit, on the
			// "and add new" buttons, and on save failures so the user can correct the input.
			String divToShow = "listView";
			
			String supPlanTypeID = request.getParameter("id");
			String mode = request.getParameter("mode");
			
			if( (supPlanTypeID != null) && (mode != null) ){
				
				//Edit supportplan definition
				if(mode.equals("edit")) {
					try{
						// A non-numeric id makes new Long throw NumberFormatException, which falls
						// through to the generic Exception handler below.
						setSupportPlanTypeInfoInForm(new Long(supPlanTypeID), form, request);
						request.setAttribute("supportPlanTypeID", supPlanTypeID);
						divToShow = "detView";
					}
					catch (ServiceDeskException sde) {
						
						// The table pairs error-code names with localized messages plus a
						// Default_Message entry, and AdminUtil.handleException is given the
						// exception's error code together with this table; ER_NO_DATA_EXISTS is
						// the code getSupportPlanTypeDetails sets when the row is missing.
						Hashtable ht = new Hashtable();
						ht.put("ER_NO_DATA_EXISTS", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.supportplantype.editsupportplantype.failure.nodata"));
	    			ht.put("Default_Message",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.supportplantype.editsupportplantype.failure.defaulterror"));			
						AdminUtil.handleException(sde.getErrorCode(), request, ht);
						logger.log(Level.SEVERE, "Exception while fetching the support plan Type details ", sde);
					}
					catch (DataAccessException dae) {
						
						Hashtable ht = new Hashtable();
	    			ht.put("Default_Message",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.supportplantype.editsupportplantype.failure.defaulterror"));			
						AdminUtil.handleException(dae.getErrorCode(), request, ht);
						logger.log(Level.SEVERE, "Exception while fetching the support plan Type details ", dae);
					}
					catch (Exception e) {
						ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.supportplantype.editsupportplantype.failure.defaulterror"), true);
						logger.log(Level.SEVERE, " Exception while trying to get the support plan Type details : ", e);
					}
				}
				//Delete supportplan Type definition
				else if(mode.equals("delete")) {
					try {
				// Deletes every row whose SUPPORTPLANTYPEID equals the id, without reading the row
				// first, so a missing row surfaces only as a DataAccessException from the
				// persistence layer.
				ResourcesUtil.getInstance().getPersistenceRemote().delete(new Criteria(new Column("SupportPlanTypeDefinition", "SUPPORTPLANTYPEID"), new Long(supPlanTypeID),0)); 
						ServiceDeskUtil.addSuccessMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.supportplantype.deletesupportplantype.success"));			
					}
					catch (DataAccessException dae) {
				logger.log(Level.SEVERE, "Exception occurred while deleting support plan Type.", dae);
						Hashtable ht = new Hashtable();
			   		ht.put("ER_NO_DATA_EXISTS", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.supportplantype.deletesupportplantype.failure.nodata"));
						// Deletion also has a message for ER_ROW_IS_REFERENCED, covering a type
						// that other data still points to.
						ht.put("ER_ROW_IS_REFERENCED", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.supportplantype.deletesupportplantype.failure.referenced"));
	    			ht.put("Default_Message",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.supportplantype.deletesupportplantype.failure.defaulterror"));			
						AdminUtil.handleException(dae.getErrorCode(), request, ht);
					}
					catch (Exception e) {
						logger.log(Level.SEVERE, "Exception occurred while deleting support plan Type.", e);
						ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.supportplantype.deletesupportplantype.failure.defaulterror"), true);
					}
				}
			}
			
			else if(updateButton != null || updateAndAddNew != null) {
				// Plain update returns to the list view on success, while update-and-add-new keeps
				// the detail view open.
				if (updateAndAddNew != null) {
					divToShow = "detView";
				}
				try {
					// The transaction starts before the lookup so that the read, the name
					// attribute and the update belong to one unit that is rolled back together.
					ResourcesUtil.getInstance().getUserTransaction().begin();
					
					// A null or non-numeric item ID throws here, after begin, so the generic
					// handler's rollback still runs; a missing row throws ServiceDeskException
					// instead.
					DataObject supPlanDO = getSupportPlanTypeDetails(new Long(supportPlanTypeID));
					if(supPlanDO.containsTable("SupportPlanTypeDefinition")) {
						// The name stored on the request is the value before the update, read
						// before saveSupportPlanTypeInfo changes it.
						request.setAttribute("supportPlanTypeName", (String)supPlanDO.getFirstValue("SupportPlanTypeDefinition", "SUPPORTPLANTYPENAME"));
					}
					saveSupportPlanTypeInfo(new Long(supportPlanTypeID), form);
					
					ResourcesUtil.getInstance().getUserTransaction().commit();
					
					ServiceDeskUtil.addSuccessMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.supportplan.savesupportplan.success"));
					// The form is cleared only after commit succeeds, so on any failure the typed
					// name and description stay in the form for correction.
					setFormValuesNull(f);
				}
				catch (ServiceDeskException sde) {
					ServiceDeskUtil.rollback("Exception while rolling back transaction, update of Support Plan Type: " + supportPlanTypeID);
					Hashtable ht = new Hashtable();
					ht.put("ER_NO_DATA_EXISTS", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.supportplantype.savesupportplantype.failure.nodata"));
		   		ht.put("Default_Message",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.supportplantype.savesupportplantype.failure.defaulterror"));
		  	 	AdminUtil.handleException(sde.getErrorCode(), request, ht);
		  	 	logger.log(Level.SEVERE, "Exception while saving the support plan Type.", sde);
		  	 	divToShow = "detView";
				}
				catch (DataAccessException dae) {
					ServiceDeskUtil.rollback("Exception while rolling back transaction, update of SupportPlan Type : " + supportPlanTypeID);
					Hashtable ht = new Hashtable();
					ht.put("ER_DUP_ENTRY", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.supportplantype.savesupportplantype.failure.duplicate"));
					ht.put("ER_NO_REFERENCED_ROW", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.supportplantype.savesupportplantype.failure.noreference"));
					ht.put("ER_BAD_NULL_ERROR", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.supportplantype.savesupportplantype.failure.nullvalue"));
					ht.put("Default_Message",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.supportplantype.savesupportplantype.failure.defaulterror"));
					AdminUtil.handleException(dae.getErrorCode(), request, ht);
					logger.log(Level.SEVERE, "Exception while saving the support plan Type details ", dae);
					// The DataAccessException and generic handlers put the ID back on the request
					// for the detail view; the ServiceDeskException handler does not.
					request.setAttribute("supportPlanTypeID", supportPlanTypeID);
					divToShow = "detView";
				}
				catch (Exception e) {
					ServiceDeskUtil.rollback("Exception while rolling back transaction, update of Support Plan Type: " + supportPlanTypeID);
		  	 	ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.supportplantype.savesupportplantype.failure.defaulterror"), true);
		  	 	logger.log(Level.SEVERE, " Exception while saving the support plan details : ", e);
		  	 	request.setAttribute("supportPlanTypeID", supportPlanTypeID);
					divToShow = "detView";
				}
				
				// Both update buttons are cleared whatever the outcome, so the form no longer
				// carries the pressed button.
				f.setUpdateButton(null);
				f.setUpdateAndAddNew(null);
			}
						
			else if(addButton != null || addAndAddNew != null) {
				if (addAndAddNew != null) {
					divToShow = "detView";
				}
				
				// addedMod stays null when the insert throws, and that null is what later
				// suppresses the success message and the form reset.
				DataObject addedMod = null;
				try {
					ResourcesUtil.getInstance().getUserTransaction().begin();
					// No existence check or lookup is needed for an insert; duplicates, missing
					// references and null values come back as DataAccessException codes mapped
					// below.
					addedMod = addSupportPlanTypeInfo(form);
					ResourcesUtil.getInstance().getUserTransaction().commit();
				}
				catch (DataAccessException dae) {
					ServiceDeskUtil.rollback("Exception while rolling back transaction, add new Support Plan Type.");
					Hashtable ht = new Hashtable();
					ht.put("ER_DUP_ENTRY", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.supportplantype.addsupportplantype.failure.duplicate"));
					ht.put("ER_NO_REFERENCED_ROW", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.supportplantype.addsupportplantype.failure.noreference"));
					ht.put("ER_BAD_NULL_ERROR", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.supportplantype.addsupportplantype.failure.nullvalue"));
					ht.put("Default_Message",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.supportplantype.addsupportplantype.failure.defaulterror"));
		  	 	AdminUtil.handleException(dae.getErrorCode(), request, ht);
		  	 	logger.log(Level.SEVERE, "Exception while adding the support plan Type details ", dae);
		  	 	divToShow = "detView";
		  	 }
		  	 catch (Exception e) {
		  	 	ServiceDeskUtil.rollback("Exception while rolling back transaction, add new Support Plan Type.");
		  	 	ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.supportplantype.addsupportplantype.failure.defaulterror"), true);
		  	 	logger.log(Level.SEVERE, " Exception while adding the support plan Type details : ", e);
		  	 	divToShow = "detView";
		  	 }
				// Reached after both success and handled failure; only a completed insert leaves
				// addedMod set.
				if(addedMod!=null) {
					ServiceDeskUtil.addSuccessMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.supportplantype.addsupportplantype.success"));
					
					setFormValuesNull(f);
				}
				f.setAddButton(null);
				f.setAddAndAddNew(null);
			}
			
			else if(cancel != null) {
			
				// Cancel clears the button and the field values and leaves the view at the list
				// default.
				f.setCancel(null);
				setFormValuesNull(f);
			}
			
			f.setDivToShow(divToShow);
			
			try{
				// The list is loaded on every path, including after failures, and a failure here
				// only adds a message so the page still renders.
				AdminUtil.getInstance().setCVToRequest("supportPlanType",request);
			}
			catch(Exception dae){
					ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.supportplantype.listview.failure"), true);
					logger.log(Level.SEVERE, " Exception while trying to get the support plan Type List.", dae);
			}
			
			return mapping.findForward("supportPlanTypePage");
		
		}//end of execute
		
		/**
		 * Builds one SupportPlanTypeDefinition row holding only the name and description from the
		 * form and hands it to the persistence add call; the result it returns is what execute
		 * uses as its success signal.
		 */
		private DataObject addSupportPlanTypeInfo(ActionForm form) throws Exception {
		
			logger.entering("SupportPlaTypenDefAction", "addSupportPlanTypeInfo", new Object[]{form});
			SetUpCommonForm f = (SetUpCommonForm)form;
			String name = f.getName();
			logger.log(Level.FINEST, "name : {0}",name);
			
			String description = f.getDescription();
			logger.log(Level.FINEST, "description : {0}",description);
			
			DataObject addModDO = null;
			
			DataObject dobj1 = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
	        Row r_supportPlanType = new Row("SupportPlanTypeDefinition");
	        r_supportPlanType.set("SUPPORTPLANTYPENAME", name);
	        r_supportPlanType.set("SUPPORTPLANTYPEDESC", description);
	        
	        dobj1.addRow(r_supportPlanType);
	        addModDO = ResourcesUtil.getInstance().getPersistenceRemote().add(dobj1);
	           
			logger.exiting("SupportPlanTypeDefAction", "addSupportPlanTypeInfo", addModDO);
			
			return addModDO;
		}

		
		/**
		 * Fills the form's item ID, name and description from the stored row and also puts the
		 * name on the request; a missing row never reaches the copy because the lookup throws
		 * first.
		 */
		private void setSupportPlanTypeInfoInForm(Long supportPlanTypeID, ActionForm form, HttpServletRequest request) throws Exception {
			
			logger.entering("SupportPlanTypeDefAction", "setSupportPlanTypeInfoInForm", new Object[]{supportPlanTypeID, form, request});
			
			SetUpCommonForm f = (SetUpCommonForm)form;
			DataObject supPlanDO = getSupportPlanTypeDetails(supportPlanTypeID);
			logger.log(Level.FINEST, "The support plan Type details : {0}",supPlanDO);
			if(supPlanDO.containsTable("SupportPlanTypeDefinition")) {
				f.setItemID(supportPlanTypeID.toString());
		   	f.setName((String)supPlanDO.getFirstValue("SupportPlanTypeDefinition", "SUPPORTPLANTYPENAME"));
		    	f.setDescription((String)supPlanDO.getFirstValue("SupportPlanTypeDefinition", "SUPPORTPLANTYPEDESC"));
		    	request.setAttribute("supportPlanTypeName", (String)supPlanDO.getFirstValue("SupportPlanTypeDefinition", "SUPPORTPLANTYPENAME"));
					
			}
			logger.exiting("SupportPlanTypeDefAction", "setSupportPlanTypeInfoInForm");
			
		}
		
		/**
		 * Read-modify-write: fetches the current row, overwrites name and description with the
		 * form values and sends the whole DataObject to update. execute ignores the returned
		 * object and relies on exceptions to detect failure.
		 */
		private DataObject saveSupportPlanTypeInfo(Long supportPlanTypeID, ActionForm form) throws Exception {
		
			logger.entering("SupportPlanTypeDefAction", "saveSupportPlanTypeInfo", new Object[]{supportPlanTypeID, form});
			SetUpCommonForm f = (SetUpCommonForm)form;
			String name = f.getName();
			logger.log(Level.FINEST, "name : {0}",name);
			String description = f.getDescription();
			logger.log(Level.FINEST, "description : {0}",description);
			
			DataObject supPlanDO_before = getSupportPlanTypeDetails(supportPlanTypeID);
			logger.log(Level.FINEST, "The support plan details before update is {0}", supPlanDO_before);
			
			if(supPlanDO_before.containsTable("SupportPlanTypeDefinition")) {
				supPlanDO_before.set("SupportPlanTypeDefinition", "SUPPORTPLANTYPENAME", name);
				supPlanDO_before.set("SupportPlanTypeDefinition", "SUPPORTPLANTYPEDESC", description);
		    }
		        
	   	 	DataObject supPlanDO_after=ResourcesUtil.getInstance().getPersistenceRemote().update(supPlanDO_before);
	   	 	
	   	 	logger.exiting("SupportPlanTypeDefAction", "saveSupportPlanTypeInfo", supPlanDO_after);
	   	 	return supPlanDO_after;
	   	 	
		}
	 
	 	/**
	 	 * Shared lookup for the edit and update paths; callers may assume a non-empty result
	 	 * because an empty one is turned into an exception.
	 	 */
	 	private DataObject getSupportPlanTypeDetails(Long supportPlanTypeID) throws Exception {
		
			logger.entering("SupportPlanTypeDefAction", "getSupportPlanTypeDetails", supportPlanTypeID);
			
			Criteria criteria = new Criteria(new Column("SupportPlanTypeDefinition", "SUPPORTPLANTYPEID"), supportPlanTypeID,0);
			DataObject supPlanDO = ResourcesUtil.getInstance().getPersistenceRemote().get("SupportPlanTypeDefinition", criteria);
		    if(supPlanDO.isEmpty()) {
		      
		      
		      // The error code set here is ER_NO_DATA_EXISTS, which matches the key the callers'
		      // message tables use for a missing row.
		      ServiceDeskException sde = new ServiceDeskException("SupportPlanType does not exist.");
	        sde.setErrorCode(ServiceDeskUtil.getInstance().getAdventNetErrorCode("ER_NO_DATA_EXISTS"));
	     		throw sde;
	     	}

	     	logger.exiting("SupportPlanTypeDefAction", "getSupportPlanTypeDetails", supPlanDO);
	     	
	     	return supPlanDO;

		}
		
		/**
		 * Clears only the data fields; the button fields are reset separately by each branch in
		 * execute.
		 */
		private void setFormValuesNull(SetUpCommonForm f) {
			
			f.setName(null);
			f.setItemID(null);
			f.setDescription(null);
			
		}
}
