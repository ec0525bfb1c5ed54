/*
 * Handles the admin holiday screen, where one request does one of these: adds a holiday, updates a
 * holiday's description, loads a holiday for editing, deletes one, or cancels. Which of these runs
 * depends on which submit-button fields on the SetUpCommonForm are non-null and on the "id" and
 * "mode" request parameters. Every path then sets divToShow to pick the list or detail panel. It
 * also loads the holiday list into the request and forwards to "holidaysPage". Add and update wrap
 * their persistence call in a user transaction and roll it back on any exception.
 */
package com.adventnet.servicedesk.setup.action;

import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.action.CommonAction;
import com.adventnet.servicedesk.admin.util.AdminUtil;
import com.adventnet.servicedesk.setup.form.SetUpCommonForm;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class HolidayDefAction extends CommonAction
{
	private static Logger logger = Logger.getLogger(HolidayDefAction.class.getName());
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception 
	{
		
		try {
			// Exceptions from the base action are only printed, so the holiday handling below
			// still runs.
			super.execute(mapping, form, request, response);			
		}
		catch (Exception e){
			e.printStackTrace();
		}
		logger.log(Level.INFO, "Inside HolidayDefAction ......... ");
		request.setAttribute("tabName", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.admin"));
		SetUpCommonForm f = (SetUpCommonForm)form;
		String date = f.getName();
		logger.log(Level.FINEST, "date : {0}", date);
		String description = f.getDescription();
		logger.log(Level.FINEST, "description : {0}", description);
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
		
		// Stays "listView" unless an "...AndAddNew" button, a successful edit load or a failed
		// save switches to the detail panel.
		String divToShow = "listView";
		String hDate = request.getParameter("id");
		String mode = request.getParameter("mode");
		// Order of precedence: an add button wins over an update button, which wins over id/mode,
		// which wins over cancel; a request with none of these just shows the list.
		if(addButton == null && addAndAddNew == null){
  			if(updateButton == null && updateAndAddNew == null){
  				if(hDate != null && mode != null){
  					logger.log(Level.FINEST, "request.getParameter() of date is {0}", new Object[]{hDate});
  					if(mode.equals("edit")){
  						// A row carrying only HDDATE serves as the lookup key, so the date from
  						// the "id" parameter identifies the holiday.
  						Row holidayRow = new Row("HolidayDefinition");
  	        			holidayRow.set("HDDATE", hDate);
  	        			try{
  	        				DataObject holidayDO = ResourcesUtil.getInstance().getPersistenceRemote().get("HolidayDefinition",holidayRow);
  	        				logger.log(Level.FINEST, "The holidayDO is {0}", holidayDO);
  	        				// If no holiday matches, the form keeps its submitted values, yet the
  	        				// detail view is still shown with that date.
  	        				if(holidayDO.containsTable("HolidayDefinition")){
  	        					Row hRow = holidayDO.getFirstRow("HolidayDefinition");
  	        					f.setName((String) hRow.get("HDDATE"));
  	        					f.setDescription((String) hRow.get("DESCRIPTION"));
  	        				}
  	        				request.setAttribute("date",hDate);
  	        				divToShow = "detView";
  	        			}
  	        			catch(Exception e){
  	        				logger.log(Level.SEVERE, "Exception while fetching the Holiday details :", e);
  	        				ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.holiday.editholiday.failure"), false);
  	        			}
  					}
  					else if(mode.equals("delete")){
  						Row holidayRow = new Row("HolidayDefinition");
  	        			holidayRow.set("HDDATE", hDate);
  	        			try{
  	        				ResourcesUtil.getInstance().getPersistenceRemote().delete(holidayRow);
  	        				ServiceDeskUtil.addSuccessMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.holiday.deleteholiday.success"));
  	        			}
  	        			
  	        			catch (DataAccessException dae)
  	    				{
  	        				logger.log(Level.SEVERE, "Exception occurred while deleting Holiday : ", dae);
  	        				// Messages are keyed by error-code name, with a Default_Message
  	        				// fallback, and AdminUtil picks one using the exception's error code.
  	        				Hashtable ht = new Hashtable();
  	        				ht.put("ER_NO_DATA_EXISTS", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.holiday.editholiday.failure.nodata"));
  	        				ht.put("ER_ROW_IS_REFERENCED", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.holiday.editholiday.failure.referenced"));
  	        				ht.put("Default_Message",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.holiday.editholiday.failure.defaulterror"));
  	        				AdminUtil.handleException(dae.getErrorCode(), request, ht);
  	    				}
  	        			catch(Exception e){
  	        				logger.log(Level.SEVERE, "Exception occurred while deleting Holiday : ", e);
  	        				ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.holiday.editholiday.failure.defaulterror"), true);
  	        			}
  					}		
  				}
  				else if(cancel != null){
  					// Cancel clears the button and the entered values, and the page falls back to
  					// the list view.
  					f.setCancel(null);
  					setFormValuesNull(f);
  				}
  			}
  			else{
  				// "Update and add new" keeps the detail panel open; on success the fields are
  				// cleared, so the user gets an empty entry form.
  				if(updateAndAddNew != null){
  					divToShow = "detView";			
  				}
  				// The update is keyed by the form's name field (the date), not by the "id"
  				// parameter.
  				Row editRow = new Row("HolidayDefinition");
 				editRow.set("HDDATE",date);
 				try{
 					DataObject hdDO = ResourcesUtil.getInstance().getPersistenceRemote().get("HolidayDefinition", editRow);
 					logger.log(Level.FINEST, "Holiday DO before modification : {0}", hdDO);
 					// When no stored row exists, the fetched object is passed to update unchanged.
 					if(hdDO.containsTable("HolidayDefinition")){
 						hdDO.set("HolidayDefinition", "DESCRIPTION", description);
 					}
 					// Begin and commit bracket the single update; any exception before commit goes
 					// to ServiceDeskUtil.rollback.
 					ResourcesUtil.getInstance().getUserTransaction().begin();
 					DataObject updt = ResourcesUtil.getInstance().getPersistenceRemote().update(hdDO);
 					ResourcesUtil.getInstance().getUserTransaction().commit();
 					logger.log(Level.FINEST, "Holiday DO after modification : {0}", updt);
 					ServiceDeskUtil.addSuccessMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.holiday.saveholiday.success"));
 					setFormValuesNull(f);
 				}
 				catch(Exception e){
 					ServiceDeskUtil.rollback("Exception while rolling back transaction, updation of Holiday : " + date);
 					logger.log(Level.SEVERE, "Exception while updating Holiday details :", e);
 					ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.holiday.saveholiday.failure"), false);
 					// On failure the detail panel is reopened with the date, and the typed values
 					// stay on the form because setFormValuesNull is skipped.
 					request.setAttribute("date",date);
 					divToShow = "detView";
 				}
 				// Both update buttons are cleared whether or not the update succeeded, so they do
 				// not stay set on the form after this request.
 				f.setUpdateButton(null);
 				f.setUpdateAndAddNew(null);
  			}
		}
		else{
			if(addAndAddNew != null){
				divToShow = "detView";
			}
			try{
				// A fresh data object holding one HolidayDefinition row with the submitted date
				// and description is added in its own transaction.
				DataObject hdDO = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
				Row hdRow =new Row("HolidayDefinition");
				hdRow.set("HDDATE",date);
				hdRow.set("DESCRIPTION",description);
				hdDO.addRow(hdRow);
				ResourcesUtil.getInstance().getUserTransaction().begin();
				DataObject holidayAdded =  ResourcesUtil.getInstance().getPersistenceRemote().add(hdDO);
				ResourcesUtil.getInstance().getUserTransaction().commit();
				logger.log(Level.FINEST, "Holiday DO added successfully : {0}", holidayAdded);
				ServiceDeskUtil.addSuccessMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.holiday.addholiday.success"));
				setFormValuesNull(f);
			}
			catch(Exception e){
				ServiceDeskUtil.rollback("Exception while rolling back transaction, addition of Holiday ");
				logger.log(Level.SEVERE, "Exception while adding the Holiday :", e);
				ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.holiday.addholiday.failure"), false);
				// A failed add always returns to the detail panel with the user's input kept, even
				// for a plain Add.
				divToShow = "detView";
			}
			f.setAddButton(null);
			f.setAddAndAddNew(null);
		}
		f.setDivToShow(divToShow);
		try{
  			// The holiday list is reloaded after every operation; if loading fails, only a failure
  			// message is added and the forward still happens.
  			AdminUtil.getInstance().setCVToRequest("holidays", request);
  		}
  		catch(Exception dae){
  			ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.holiday.listview.failure"), true);
  			logger.log(Level.SEVERE," Exception while trying to get the holidays List.", dae);
  		}
		return mapping.findForward("holidaysPage");	
	}

	/**
	 * Clears only the entered values (name, item ID, description); the callers clear the button
	 * fields separately.
	 */
	private void setFormValuesNull(SetUpCommonForm f){
		f.setName(null);
		f.setItemID(null);
		f.setDescription(null);
	}
}
