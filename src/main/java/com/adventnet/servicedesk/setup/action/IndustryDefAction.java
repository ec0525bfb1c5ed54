/*
 * Lists, adds, edits, updates and deletes Industry_Definition rows for the admin pages through one
 * Struts action. execute picks one branch in a fixed order: an id with a mode from the query
 * string first, then the update buttons, then the add buttons, then cancel. Edit and save read the
 * row through getIndustryDetails, which throws when the row is missing. Save and add each run in a
 * user transaction that every one of their catches rolls back. Every path then sets divToShow on
 * the form, loads the industry list into the request and forwards to industryPage.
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

/**
 * IndustryDefAction.java	
 * 		Action Class for Adding, Editing, Deleting and Listing Industries in the portal.
 */
public class IndustryDefAction extends Action{
	private static Logger logger = Logger.getLogger(IndustryDefAction.class.getName());

	/**
	 * methodtype : Standard Execution.
	 * @param		: Action mapping, Action Form, HttpRequest and the HttpResponse Objects.
	 * @return		: Action Forward Object. 
	 * method desc	: Standard Execution.
	 * */
	@Override
	public ActionForward execute(
			ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response)
	throws Exception {
		logger.log(Level.INFO, "Inside IndustryDefAction ......... ");
		// tabName is set before any branch runs, so every forward to industryPage carries it.
		request.setAttribute("tabName", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.admin"));
		SetUpCommonForm f = (SetUpCommonForm)form;

		String industryID = f.getItemID();//Field Hidden
		logger.log(Level.FINEST, "industryID : {0}", industryID);
		String updateButton = f.getUpdateButton();// Button
		logger.log(Level.FINEST, "updateButton : {0}", updateButton);
		String updateAndAddNew = f.getUpdateAndAddNew();//Button
		logger.log(Level.FINEST, "updateAndAddNew : {0}", updateAndAddNew);
		String cancel = f.getCancel();//Button
		logger.log(Level.FINEST, "cancel : {0}", cancel);
		String addButton = f.getAddButton();//Button
		logger.log(Level.FINEST, "addButton : {0}", addButton);
		String addAndAddNew = f.getAddAndAddNew();//Button
		logger.log(Level.FINEST, "addAndAddNew : {0}", addAndAddNew);

		// This stays listView unless a branch asks for the detail form: after a successful edit
		// load, after Save and Add New or Add and Add New, or after a failed save or add.
		String divToShow = "listView";
		// A query-string id together with a mode takes priority over any pressed button; a mode
		// other than edit or delete does nothing and leaves the list view.
		String indID = request.getParameter("id");
		String mode = request.getParameter("mode");

		// If mode is edit or delete.
		if(indID!=null && mode!=null)
		{
			if(mode.equals("edit")){
				try
				{
					// The id is parsed from the request, so a non-numeric value raises
					// NumberFormatException and ends in the generic catch with the default edit
					// error.
					setIndustryInfoInForm(new Integer(indID),form,request);
					request.setAttribute("industryID", indID);
					divToShow = "detView";
				}
				catch(ServiceDeskException sde)
				{
					// Each Hashtable pairs an error-code name with the localized text to show for
					// it, plus a Default_Message entry, and is handed with the caught code to
					// AdminUtil.handleException; the same pattern repeats in the catches below.
					Hashtable ht = new Hashtable();
					ht.put("ER_NO_DATA_EXISTS", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.industry.editindustry.failure.nodata"));
					ht.put("Default_Message", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.industry.editindustry.failure.defaulterror"));
					AdminUtil.handleException(sde.getErrorCode(), request, ht);
					logger.log(Level.SEVERE,"Exception while fetching the industry details ",sde);
				}
				catch(DataAccessException dae){

					Hashtable ht = new Hashtable();
					ht.put("Default_Message", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.industry.editindustry.failure.defaulterror"));
					AdminUtil.handleException(dae.getErrorCode(), request, ht);
					logger.log(Level.SEVERE,"Exception while fetching the industry details ",dae);
				}
				catch(Exception e){
					ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.industry.editindustry.failure.defaulterror") , true);
					logger.log(Level.SEVERE," Exception while trying to get the industry details : ",e);
				}
			}else if(mode.equals("delete")){

				try{
					// Deletes Industry_Definition rows selected by INDUSTRY_ID against the request
					// id, outside any user transaction; the list view stays selected whether or
					// not the delete succeeds.
					ResourcesUtil.getInstance().getPersistenceRemote().delete(new Criteria(new Column("Industry_Definition","INDUSTRY_ID"),new Integer(indID),0));
					ServiceDeskUtil.addSuccessMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.industry.deleteindustry.success"));
				}catch(DataAccessException dae){
					logger.log(Level.SEVERE, "Exception occurred while deleting industry.", dae);
					Hashtable ht = new Hashtable();
					ht.put("ER_NO_DATA_EXISTS", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.industry.deleteindustry.failure.nodata"));
					// ER_ROW_IS_REFERENCED gets its own message, covering an industry that other
					// rows still refer to.
					ht.put("ER_ROW_IS_REFERENCED", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.industry.deleteindustry.failure.referenced"));
					ht.put("Default_Message", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.industry.deleteindustry.failure.defaulterror"));
					AdminUtil.handleException(dae.getErrorCode(), request, ht);
				}
				catch(Exception e){
					// Any other delete failure, including a non-numeric id, shows only the default
					// delete error.
					logger.log(Level.SEVERE, "Exception occurred while deleting industry.", e);
					ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.industry.deleteindustry.failure.defaulterror"),true);
				}
			}
		}

		// Save Action
		else if(updateButton != null || updateAndAddNew != null){

			// Save and Add New keeps the detail form open; a plain Save returns to the list when
			// it succeeds.
			if(updateAndAddNew != null){
				divToShow = "detView";
			}

			try
			{	
				// The read, the update and the commit share one user transaction, and each catch
				// below rolls it back.
				ResourcesUtil.getInstance().getUserTransaction().begin();
				// This lookup throws ServiceDeskException with ER_NO_DATA_EXISTS when the hidden
				// id matches no row; otherwise it supplies industryName from the row as it was
				// before the update.
				DataObject indDO = getIndustryDetails(new Integer(industryID));

				if(indDO.containsTable("Industry_Definition"))
				{
					request.setAttribute("industryName",(String)indDO.getFirstValue("Industry_Definition", "INDUSTRY_NAME"));
				}

				saveIndustryInfo(new Integer(industryID), form);
				ResourcesUtil.getInstance().getUserTransaction().commit();
				ServiceDeskUtil.addSuccessMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.industry.saveindustry.success"));
				// Form fields are cleared only after a commit, so a failed save leaves the typed
				// values in place for the detail view.
				setFormValuesNull(f);
			}
			catch(ServiceDeskException sde)
			{
				ServiceDeskUtil.rollback("Exception while rolling back transaction, update of Industry: "+industryID);
				Hashtable ht = new Hashtable();
				ht.put("ER_NO_DATA_EXISTS", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.industry.saveindustry.failure.nodata"));
				ht.put("Default_Message", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.industry.saveindustry.failure.defaulterror"));
				AdminUtil.handleException(sde.getErrorCode(), request, ht);
				logger.log(Level.SEVERE,"Exception while saving the industry.",sde);
				divToShow = "detView";
			}
			catch(DataAccessException dae){
				ServiceDeskUtil.rollback("Exception while rolling back transaction, update of Industry : "+industryID);
				Hashtable ht = new Hashtable();
				ht.put("ER_DUP_ENTRY", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.industry.saveindustry.failure.duplicate"));
				ht.put("ER_NO_REFERENCED_ROW",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.industry.saveindustry.failure.noreference"));
				ht.put("ER_BAD_NULL_ERROR", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.industry.saveindustry.failure.nullvalue"));
				ht.put("Default_Message", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.industry.saveindustry.failure.defaulterror"));
				AdminUtil.handleException(dae.getErrorCode(), request, ht);
				logger.log(Level.SEVERE,"Exception while saving the industry details ",dae);
				// The id is put back on the request for database and generic failures, but not for
				// the ServiceDeskException case above.
				request.setAttribute("industryID", industryID);
				divToShow = "detView";
			}
			catch(Exception e){
				ServiceDeskUtil.rollback("Exception while rolling back transaction, update of Industry : "+industryID);
				ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.industry.saveindustry.failure.defaulterror") , true);
				logger.log(Level.SEVERE," Exception while saving the industry details : ",e);
				request.setAttribute("industryID", industryID);
				divToShow = "detView";
			}
			// Both update buttons are cleared whatever the outcome.
			f.setUpdateButton(null);
			f.setUpdateAndAddNew(null);
		}

		// Add Action.
		else if(addButton != null || addAndAddNew != null)
		{ 
			if(addAndAddNew != null){
				divToShow = "detView";
			}
			// addedMod stays null when addIndustryInfo throws, which is how the success check
			// below tells the outcome.
			DataObject addedMod = null;
			try
			{
				ResourcesUtil.getInstance().getUserTransaction().begin();
				addedMod = addIndustryInfo(form);

				ResourcesUtil.getInstance().getUserTransaction().commit();
			}
			catch(DataAccessException dae)
			{
				ServiceDeskUtil.rollback("Exception while rolling back transaction, add new Industry.");
				Hashtable ht = new Hashtable();
				ht.put("ER_DUP_ENTRY", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.industry.addindustry.failure.duplicate"));
				ht.put("ER_NO_REFERENCED_ROW", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.industry.addindustry.failure.noreference"));
				ht.put("ER_BAD_NULL_ERROR", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.industry.addindustry.failure.nullvalue"));
				ht.put("Default_Message",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.industry.addindustry.failure.defaulterror"));
				AdminUtil.handleException(dae.getErrorCode(),request,ht);
				logger.log(Level.SEVERE,"Exception while adding the industry details ",dae);
				divToShow = "detView";
			}
			catch(Exception e)
			{
				ServiceDeskUtil.rollback("Exception while rolling back transaction, add new Industry.");
				ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.industry.addindustry.failure.defaulterror"),true);
				logger.log(Level.SEVERE," Exception while adding the industry details : ",e);
				divToShow = "detView";
			}
			// The success message and the clearing of the form happen only when the add returned a
			// DataObject.
			if(addedMod!=null){
				ServiceDeskUtil.addSuccessMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.industry.addindustry.success"));
				setFormValuesNull(f);
			}
			f.setAddButton(null);
			f.setAddAndAddNew(null);
		}

		// cancel operation
		else{
			// This branch is reached with no edit, delete, save or add request. Cancel only clears
			// the form, and a request with no button, such as a first list load, changes nothing.
			if(cancel != null){
				f.setCancel(null);
				setFormValuesNull(f);
			}
		}

		f.setDivToShow(divToShow);
		//set component data value into request
		try{
			// The industry list is loaded into the request on every path, including after
			// failures; if loading fails, only a failure message is added and the page is still
			// forwarded.
			AdminUtil.getInstance().setCVToRequest("industry", request);
		}
		catch(Exception dae)
		{
			ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.industry.listview.failure") , true);
			logger.log(Level.SEVERE," Exception while trying to get the industry List." , dae);
		}
		
		return (mapping.findForward("industryPage"));
	}

	/**
	 * methodtype : Add
	 * @param		: Action form Object.
	 * @return		: DataObject after Addition.
	 * method desc	: Used for Addition of an Industry in the portal.
	 * */
	private DataObject addIndustryInfo(ActionForm form)throws Exception{
		logger.entering("IndustryDefAction","addIndustryInfo", new Object[]{form});
		SetUpCommonForm f=(SetUpCommonForm) form;

		String name = f.getName();
		logger.log(Level.FINEST, "name : {0}", name);
		String description = f.getDescription();
		logger.log(Level.FINEST, "description : {0}", description);
		DataObject addModDO = null;

		// A new DataObject holds one Industry_Definition row with only name and description set;
		// add persists it, and execute uses the result as its success signal.
		DataObject dobj1 = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
		Row r_industry = new Row("Industry_Definition");
		r_industry.set("INDUSTRY_NAME",name);
		r_industry.set("INDUSTRY_DESC",description);
		dobj1.addRow(r_industry);
		addModDO = ResourcesUtil.getInstance().getPersistenceRemote().add(dobj1);

		logger.exiting("IndustryDefAction", "addIndustryInfo", addModDO);
		return(addModDO);
	}

	/**
	 * methodtype : Edit
	 * @param		: Item ID, Action Form and Http Request Objects.
	 * @return		: Void.
	 * method desc	: Loads the details of an Industry into the form for editing.
	 * */
	private void setIndustryInfoInForm(Integer industryID, ActionForm form, HttpServletRequest request)throws Exception
	{
		logger.entering("IndustryDefAction", "setIndustryInfoInForm", new Object[]{industryID,form,request});
		SetUpCommonForm f = (SetUpCommonForm)form;
		// getIndustryDetails throws when the row is missing, so the containsTable check below only
		// guards the fields copied into the form.
		DataObject indDO = getIndustryDetails(industryID);
		logger.log(Level.FINEST, "The industry details : {0}", indDO);
		if(indDO.containsTable("Industry_Definition")){
			// The item id goes back on the form so that a later Save knows which row to update.
			f.setItemID(industryID.toString());
			f.setName((String)indDO.getFirstValue("Industry_Definition", "INDUSTRY_NAME"));
			f.setDescription((String)indDO.getFirstValue("Industry_Definition", "INDUSTRY_DESC"));
			request.setAttribute("industryName",(String)indDO.getFirstValue("Industry_Definition", "INDUSTRY_NAME"));
		}
		logger.exiting("IndustryDefAction", "setIndustryInfoInForm");
	}

	/**
	 * methodtype : saveIndustryDetails.
	 * @param		: Item ID and Action Form.
	 * @return		: DataObject after updation.
	 * method desc	: Saving the details of an Industry.
	 * */
	private DataObject saveIndustryInfo(Integer industryID, ActionForm form)throws Exception
	{
		logger.entering("IndustryDefAction", "saveIndustryInfo", new Object[]{industryID,form});
		SetUpCommonForm f = (SetUpCommonForm)form;
		String name = f.getName();
		logger.log(Level.FINEST, "name : {0}", name);
		String description= f.getDescription();
		logger.log(Level.FINEST, "description : {0}", description);
		// Fetching the current row both confirms that it exists and gives the DataObject whose
		// changed values update writes back.
		DataObject indDO_before = getIndustryDetails(industryID);
		logger.log(Level.FINEST, "The industry details before update is {0}", indDO_before);
		// Only name and description change; any other column keeps the value just read.
		if(indDO_before.containsTable("Industry_Definition")){
			indDO_before.set("Industry_Definition", "INDUSTRY_NAME",name);
			indDO_before.set("Industry_Definition", "INDUSTRY_DESC",description);
		}

		DataObject indDO_after = ResourcesUtil.getInstance().getPersistenceRemote().update(indDO_before);
		logger.exiting("IndustryDefAction", "saveIndustryInfo",indDO_after);
		return (indDO_after);
	}

	/**
	 * methodtype : Industry Details
	 * @param		: Item ID.
	 * @return		: DataObject.
	 * method desc	: Returns the details of an Industry.
	 * */
	private DataObject getIndustryDetails(Integer industryID) throws Exception
	{
		logger.entering("IndustryDefAction", "getIndustryDetails",industryID);
		DataObject indDO = null;
		// Selects Industry_Definition rows by INDUSTRY_ID with the same criteria shape as the
		// delete in execute.
		Criteria criteria = new Criteria(new Column("Industry_Definition", "INDUSTRY_ID"),
				industryID,0);
		indDO = ResourcesUtil.getInstance().getPersistenceRemote().get("Industry_Definition",criteria);
		// An empty result becomes a ServiceDeskException carrying the platform code for
		// ER_NO_DATA_EXISTS, which the edit and save catches map to their no-data messages.
		if(indDO.isEmpty())
		{
			ServiceDeskException sde = new ServiceDeskException("Industry does not exist.");
			sde.setErrorCode(ServiceDeskUtil.getInstance().getAdventNetErrorCode("ER_NO_DATA_EXISTS"));
			throw sde;
		}
		logger.exiting("IndustryDefAction", "getIndustryDetails",indDO);
		return (indDO);
	}

	/**
	 * methodtype : Method nulling the Form values.
	 * @param		: Action Form.
	 * @return		: Void.
	 * method desc	: Method nulling the Form values.
	 * */
	private void setFormValuesNull(SetUpCommonForm f){
		// Only name, item id and description are cleared; the button fields are reset separately
		// in execute.
		f.setName(null);
		f.setItemID(null);
		f.setDescription(null);
	}
}
