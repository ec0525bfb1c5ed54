/*
 * Handles the admin screen for location records stored in the LocationDefinition table: it shows,
 * edits, deletes, updates and adds one location per request, then reloads the location list. The
 * execute method picks one branch, either from the id and mode request parameters (edit or delete)
 * or from whichever form button property is non-null (update, add, cancel), and delegates reads
 * and writes to private helpers that use the remote persistence service. The getLocationDetails
 * helper is shared by the edit, update and save paths and turns an empty lookup into a
 * ServiceDeskException carrying the ER_NO_DATA_EXISTS code. Update and add run between a user
 * transaction begin and commit. Their failures request a rollback and map error-code names to
 * localized messages through a Hashtable handed to AdminUtil.handleException.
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

public class LocationDefAction extends Action {
	
	private static Logger logger = Logger.getLogger(LocationDefAction.class.getName());

	/**
	 * Branches are tried in a fixed order: request parameters id and mode first, then the update
	 * buttons, then the add buttons, then cancel, so only the first match runs. The chosen
	 * divToShow value, listView or detView, tells the page whether to show the list or the detail
	 * panel.
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)	throws Exception {

		logger.log(Level.INFO, "Inside LocationDefAction ......... ");
		request.setAttribute("tabName", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.admin"));
		
		SetUpCommonForm f = (SetUpCommonForm)form;
		
		String locationID  = f.getItemID(); 
		logger.log(Level.FINEST, "locationID : {0}", locationID);
		String updateButton = f.getUpdateButton();
		logger.log(Level.FINEST, "updateButton : {0}", updateButton);
		String updateAndAddNew = f.getUpdateAndAddNew();
		logger.log(Level.FINEST, "updateAndAddNew : {0}", updateAndAddNew);
		String cancel = f.getCancel();
		logger.log(Level.FINEST, "cancel : {0}", cancel);
		String addButton = f.getAddButton();
		logger.log(Level.FINEST, "addButton : {0}", addButton);
		String addAndAddNew = f.getAddAndAddNew();
		logger.log(Level.FINEST, "addAndAddNew : {0}", addAndAddNew);
		
		
		// The list view is the default; a branch switches to detView only to keep the detail panel
		// open, after an "and add new" action or after a failed save or add.
		String divToShow = "listView";
		String locID = request.getParameter("id");
		String mode = request.getParameter("mode");
		
		// Both parameters must be present; any mode other than edit or delete does nothing here
		// and still skips every button branch below.
		if(locID != null && mode != null )
		{
			if(mode.equals("edit"))
			{
				try
				{
					// A non-numeric id makes new Integer throw NumberFormatException, which lands
					// in the generic catch and shows the default edit failure message.
					setLocationInfoInForm(new Integer(locID), form, request);
					request.setAttribute("locationID",locID);
					// Reached only when loading succeeded, so a failed edit leaves the list view
					// showing.
					divToShow = "detView";
				}
				catch(ServiceDeskException sde)
				{
					// Keys are error-code names and values are messages; Default_Message covers
					// any code not listed, and ER_NO_DATA_EXISTS matches the code that
					// getLocationDetails sets when the id finds no row.
					Hashtable ht = new Hashtable();
					ht.put("ER_NO_DATA_EXISTS", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.location.editlocation.failure.nodata"));
					ht.put("Default_Message", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.location.editlocation.failure.defaulterror"));
					AdminUtil.handleException(sde.getErrorCode(), request, ht);
					logger.log(Level.SEVERE, "Exception while fetching the location details ", sde);
				}
				catch(DataAccessException dae)
				{
					Hashtable ht = new Hashtable();
					ht.put("Default_Message", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.location.editlocation.failure.defaulterror"));
					AdminUtil.handleException(dae.getErrorCode(), request, ht);
					logger.log(Level.SEVERE, "Exception while fetching the location details ", dae);
				}
				catch(Exception e)
				{
					ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.location.editlocation.failure.defaulterror"), true);
					logger.log(Level.SEVERE, " Exception while trying to get the location details : ", e);
				}
			}
			
			else if(mode.equals("delete"))
			{
				try
				{
					// Unlike update and add, this delete is not wrapped in a user transaction;
					// rows are matched on LOCATIONID.
					ResourcesUtil.getInstance().getPersistenceRemote().delete(new Criteria(new Column("LocationDefinition", "LOCATIONID"), new Integer(locID), 0));
					ServiceDeskUtil.addSuccessMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.location.deletelocation.success"));
				}
				catch(DataAccessException dae)
				{
					logger.log(Level.SEVERE, "Exception occurred while deleting location.", dae);
					Hashtable ht = new Hashtable();
					// Each key names a persistence error code that the delete can report, and
					// handleException picks the message matching dae's code.
					ht.put("ER_NO_DATA_EXISTS", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.location.deletelocation.failure.nodata"));
					ht.put("ER_ROW_IS_REFERENCED", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.location.deletelocation.failure.referenced"));
					ht.put("Default_Message", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.location.deletelocation.failure.defaulterror"));
					AdminUtil.handleException(dae.getErrorCode(), request, ht);
				}
				catch(Exception e)
				{
					logger.log(Level.SEVERE,  "Exception occurred while deleting location.", e);
					ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.location.deletelocation.failure.defaulterror"), true);
				}
			}
		}
		
		else if( updateButton != null || updateAndAddNew != null)
		{
			if(updateAndAddNew != null)
			{
				// The form is cleared after a successful save, so showing detView leaves an empty
				// detail panel ready for a new entry.
				divToShow = "detView";
			}
			
			try
			{
				// The lookup and the update run in the same transaction, and commit is reached
				// only if both succeed.
				ResourcesUtil.getInstance().getUserTransaction().begin();
				// Fetched here only so the current name can go into the request; a missing row
				// throws ServiceDeskException, and a null or non-numeric locationID throws
				// NumberFormatException into the generic catch.
				DataObject locDO = getLocationDetails(new Integer(locationID));
				if(locDO.containsTable("LocationDefinition"))
				{
					request.setAttribute("locationName", (String)locDO.getFirstValue("LocationDefinition", "LOCATIONNAME"));
				}
								
				saveLocationInfo(new Integer(locationID), form);
				ResourcesUtil.getInstance().getUserTransaction().commit();
				
				ServiceDeskUtil.addSuccessMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.location.savelocation.success"));
				// The form is cleared only after commit, so on failure the user's typed values
				// stay in the form for correction.
				setFormValuesNull(f);
			}
			catch(ServiceDeskException sde)
			{
				ServiceDeskUtil.rollback("Exception while rolling back transaction, updation of Location : "+locationID);
				Hashtable ht = new Hashtable();
				ht.put("ER_NO_DATA_EXISTS", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.location.savelocation.failure.nodata"));
				ht.put("Default_Message", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.location.savelocation.failure.defaulterror"));
				AdminUtil.handleException(sde.getErrorCode(), request, ht);
				logger.log(Level.SEVERE, "Exception while saving the location.", sde);
				divToShow = "detView";
			}
			catch(DataAccessException dae)
			{
				ServiceDeskUtil.rollback("Exception while rolling back transaction, updation of Location : "+locationID);
				Hashtable ht = new Hashtable();
				ht.put("ER_DUP_ENTRY", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.location.savelocation.failure.duplicate"));
				ht.put("ER_NO_REFERENCED_ROW", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.location.savelocation.failure.noreference"));
				ht.put("ER_BAD_NULL_ERROR", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.location.savelocation.failure.nullvalue"));
				ht.put("Default_Message", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.location.savelocation.failure.defaulterror"));
				AdminUtil.handleException(dae.getErrorCode(), request, ht);
				logger.log(Level.SEVERE, "Exception while saving the location details ", dae);
				// The id is put back on the request in this catch and the generic one, but not in
				// the ServiceDeskException path.
				request.setAttribute("locationID",locationID);
				divToShow = "detView";
			}
			catch(Exception e)
			{
				ServiceDeskUtil.rollback("Exception while rolling back transaction, updation of Location : "+locationID);
				ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.location.savelocation.failure.defaulterror"), true);
				logger.log(Level.SEVERE, " Exception while saving the location details : ", e);
				request.setAttribute("locationID",locationID);
				divToShow = "detView";
			}
			
			// Button properties are reset so that a later request reusing this form bean does not
			// re-enter the update branch.
			f.setUpdateButton(null);
			f.setUpdateAndAddNew(null);
			
		}
		
		else if( addButton != null || addAndAddNew != null )
		{
			
			if(addAndAddNew != null )
			{
				divToShow = "detView";
			}
			
			// addedMod stays null when any exception is thrown, which is what the success check
			// below relies on.
			DataObject addedMod = null;
			try
			{
				ResourcesUtil.getInstance().getUserTransaction().begin();	
				addedMod = addLocationInfo(form);
				ResourcesUtil.getInstance().getUserTransaction().commit();

			}
			catch(DataAccessException dae)
			{
				ServiceDeskUtil.rollback("Exception while rolling back transaction, add new Level.");
				Hashtable ht = new Hashtable();
				ht.put("ER_DUP_ENTRY", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.location.addlocation.failure.duplicate"));
				ht.put("ER_NO_REFERENCED_ROW", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.location.addlocation.failure.noreference"));
				ht.put("ER_BAD_NULL_ERROR", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.location.addlocation.failure.nullvalue"));
				ht.put("Default_Message", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.location.addlocation.failure.defaulterror"));
				AdminUtil.handleException(dae.getErrorCode(), request, ht);
				logger.log(Level.SEVERE, "Exception while adding the location details ", dae);
				divToShow = "detView";
			}
			catch(Exception e)
			{
				ServiceDeskUtil.rollback("Exception while rolling back transaction, add new Level.");
				ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.location.addlocation.failure.defaulterror"), true);
				logger.log(Level.SEVERE, " Exception while adding the location details : ", e);
				divToShow = "detView";
			}
			
			// The success message and the form clearing happen only when the add returned a
			// result, so a failed add keeps the entered name and description.
			if(addedMod != null)
			{
				ServiceDeskUtil.addSuccessMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.location.addlocation.success"));
				setFormValuesNull(f);
			}
			
			f.setAddButton(null);
			f.setAddAndAddNew(null);
			
		}
		
		else if( cancel != null )
		{
			// Cancel only clears the button and the form fields, and divToShow stays listView.
			f.setCancel(null);
			setFormValuesNull(f);
		}
		
		f.setDivToShow(divToShow);
		
		try
		{
			// Runs on every path, after any branch, so the list is always reloaded; a failure here
			// only adds a message and the forward still happens.
			AdminUtil.getInstance().setCVToRequest("location", request);
		}
		catch(Exception dae)
		{
			ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.location.listview.failure"), true);
			logger.log(Level.SEVERE, " Exception while trying to get the locations List.", dae);
		}
		
		return mapping.findForward("locationPage");
	}
	
	
	/**
	 * Method to add the Location
	 */
	private DataObject addLocationInfo(ActionForm form) throws Exception
	{
		// Builds a single LocationDefinition row from the form's name and description and adds it
		// through the persistence service. It returns the DataObject from add, which execute uses
		// to decide success.
		logger.entering("LocationDefAction", "addLocationInfo", new Object[]{form});
		
		SetUpCommonForm f = (SetUpCommonForm)form;
		String name = f.getName();
		logger.log(Level.FINEST, "name : {0}", name);
		String description = f.getDescription();
		logger.log(Level.FINEST, "description : {0}", description);

		DataObject addModDO = null;
		
		/** Add row in the LocationDefinition Table  **/
		DataObject dobj1 = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
		// Only LOCATIONNAME and LOCATIONDESC are set; this row is never given a LOCATIONID.
		Row r_location = new Row("LocationDefinition");
		r_location.set("LOCATIONNAME", name);
		r_location.set("LOCATIONDESC", description);
				
		dobj1.addRow(r_location);
		
		/** Add to persistence table */	
		addModDO = ResourcesUtil.getInstance().getPersistenceRemote().add(dobj1);
		
		logger.exiting("LocationDefAction", "addLocationInfo", addModDO);
		return addModDO;
	}
	
	/**
	 * To set the location details in the form bean
	 */
	private void setLocationInfoInForm(Integer locationID, ActionForm form, HttpServletRequest request) throws Exception 
	{
		// Loads one location and copies its id, name and description into the form, and also puts
		// the name on the request as locationName.
		logger.entering("LocationDefAction", "setLocationInfoInForm", new Object[]{locationID, form, request});
		
		SetUpCommonForm f = (SetUpCommonForm)form;
		
		DataObject locDO = getLocationDetails(locationID);
		logger.log(Level.FINEST, "The location details : {0}", locDO);
		
		if(locDO.containsTable("LocationDefinition"))
		{
			// Storing the id in itemID lets the later update request post the same id back to
			// execute.
			f.setItemID(locationID.toString());
			String name = (String)locDO.getFirstValue("LocationDefinition", "LOCATIONNAME");
			f.setName(name);
			request.setAttribute("locationName", name);
			f.setDescription((String)locDO.getFirstValue("LocationDefinition", "LOCATIONDESC"));
		}
		
		logger.exiting("LocationDefAction", "setLocationInfoInForm");
	}	
	
	/**
	 * To save the modified location details
	 */
	private DataObject saveLocationInfo(Integer locationID, ActionForm form) throws Exception {

		// Re-reads the row, overwrites name and description with the form values, and writes it
		// back with update inside the caller's transaction.
		logger.entering("LocationDefAction", "saveLocationInfo", new Object[]{locationID, form});
		
		SetUpCommonForm f = (SetUpCommonForm)form;
		
		String name = f.getName();
		logger.log(Level.FINEST, "name : {0}", name);
		String description = f.getDescription();
		logger.log(Level.FINEST, "description : {0}", description);
		
		// A row deleted since the edit screen was opened makes this throw ServiceDeskException
		// with ER_NO_DATA_EXISTS, which execute maps to the "nodata" message.
		DataObject locDO_before = getLocationDetails(locationID);
		logger.log(Level.FINEST, "The location details before updation is {0}", locDO_before);
		
		if(locDO_before.containsTable("LocationDefinition"))
		{
			// Values are copied as they are, including null; a rejected null would come back as a
			// DataAccessException that execute maps through ER_BAD_NULL_ERROR.
			locDO_before.set("LocationDefinition", "LOCATIONNAME", name);
			locDO_before.set("LocationDefinition", "LOCATIONDESC", description);
		}
		
		DataObject locDO_after = ResourcesUtil.getInstance().getPersistenceRemote().update(locDO_before);
		logger.exiting("LocationDefAction", "saveLocationInfo", locDO_after);
		
		return locDO_after;
	}	
	
	/**
	 *To get the location details 
	 */
	private DataObject getLocationDetails(Integer locationID) throws Exception {
		
		// Queries LocationDefinition by LOCATIONID and never returns an empty DataObject.
		logger.entering("LocationDefAction", "getLocationDetails", locationID);
		
		Criteria criteria = new Criteria(new Column("LocationDefinition", "LOCATIONID"), locationID, 0);
		
		DataObject locDO = ResourcesUtil.getInstance().getPersistenceRemote().get("LocationDefinition", criteria);
		
		// An empty result is turned into a ServiceDeskException whose error code is looked up for
		// ER_NO_DATA_EXISTS, the same key that execute's message maps use.
		if(locDO.isEmpty())
		{
			ServiceDeskException sde = new ServiceDeskException("Location does not exist.");
			sde.setErrorCode(ServiceDeskUtil.getInstance().getAdventNetErrorCode("ER_NO_DATA_EXISTS"));
			throw sde;
		}
		
		logger.exiting("LocationDefAction", "getLocationDetails", locDO);
		return locDO;
	}	

	/**
	 * To set the FormBean property names to null
	 */
	private void setFormValuesNull(SetUpCommonForm f){
		
			// Only the three data fields are cleared; execute resets the button properties
			// separately.
			f.setName(null);
			f.setItemID(null);
			f.setDescription(null);
			
	}
}
