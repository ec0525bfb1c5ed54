/*
 * Runs the admin screen for status definitions as a Struts action. Each request loads a status
 * into the form for editing, deletes one, saves an edit, adds a new one or cancels. It then puts
 * the status list on the request and forwards to "statusPage". The "id" and "mode" request
 * parameters are checked first; without them, the branch comes from whichever submit-button field
 * of StatusDefForm is non-null. Saves and adds run inside a user transaction that each catch block
 * rolls back, and error codes become localized request messages. Changing a status's stop-clock
 * flag also holds or unholds the work orders found in that status and writes a history row for
 * each.
 */
package com.adventnet.servicedesk.setup.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.cache.CacheManager;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.admin.util.AdminUtil;
import com.adventnet.servicedesk.setup.form.StatusDefForm;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.adventnet.servicedesk.utils.WorkOrderUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class StatusAction extends Action
{
	private static Logger logger = Logger.getLogger(StatusAction.class.getName());

	/**
	 * Chooses exactly one branch, in this order: an id with a mode, then the two update buttons,
	 * then the two add buttons, then cancel, then a plain visit. An id and mode win over any
	 * button field that is also set. Errors inside the branches and the list load are turned into
	 * request messages rather than thrown. The method returns the "statusPage" forward after all
	 * of them.
	 */
	public ActionForward execute(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws Exception
  	{
		logger.log(Level.INFO,"Inside StatusAdd ......... ");
		request.setAttribute("tabName",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.admin"));
		StatusDefForm f = ( StatusDefForm )form;
		// Two ids are read here. statusID comes from the form's item id and is used only by the
		// update branch. staID comes from the "id" request parameter and is used only by edit and
		// delete.
		String statusID = f.getItemID();
		logger.log(Level.INFO,"statusID : {0}",statusID);
		String updateButton = f.getUpdateButton();
	  	logger.log(Level.FINEST,"updateButton : {0}",updateButton);
		String updateAndAddNew = f.getUpdateAndAddNew();
	 	logger.log(Level.FINEST,"updateAndAddNew : {0}",updateAndAddNew);
	 	String cancel = f.getCancel();
	 	logger.log(Level.FINEST,"cancel : {0}",cancel);
	 	String addButton = f.getAddButton();
	 	logger.log(Level.FINEST,"addButton : {0}",addButton);
	 	String addAndAddNew = f.getAddAndAddNew();
	 	logger.log(Level.FINEST,"addAndAddNew : {0}",addAndAddNew);
	 	// The list view is the default. Branches switch to "detView" when the detail editor must
	 	// stay open, such as after a failed save or after "add and add new".
	 	String divToShow = "listView";
		String staID = request.getParameter("id");
		logger.log(Level.INFO,"getParameter : {0}",staID);
		String mode = request.getParameter("mode");
		logger.log(Level.INFO,"getParameter : {0}",mode);
		
		// Both parameters must be present. With an id but a mode other than "edit" or "delete",
		// nothing runs, no button is consulted and the list view is shown.
		if(staID!=null && mode!=null)
		{
			if(mode.equals("edit"))
			{
				try{
					// new Integer(staID) throws NumberFormatException for a non-numeric id. The
					// generic Exception handler below catches it and reports the default failure
					// message.
					setStatusInfoInForm(new Integer(staID), form,request);
					request.setAttribute("statusID", staID);
					logger.log(Level.FINEST,"With in edit try : {0}",staID);
					// The editor view is set only after the load succeeded. If any catch below
					// runs, the page falls back to the list view with an error message.
					divToShow = "detView";
				}
				catch(ServiceDeskException sde){
					// getStatusDetails tags a missing row with the error code for
					// ER_NO_DATA_EXISTS. This map supplies the text for that error name and a
					// Default_Message for any other code.
					Hashtable msgIDs = new Hashtable();
					msgIDs.put("ER_NO_DATA_EXISTS","The status does not exists in the system.  Probably it could have been deleted.");
					msgIDs.put("Default_Message","Error while fetching the Status Details.");
					AdminUtil.handleException(sde.getErrorCode(),request,msgIDs);
					logger.log(Level.INFO,"Exception while fetching the status details ",sde);
				}
				catch(DataAccessException dae){
					Hashtable msgIDs = new Hashtable();
					msgIDs.put("Default_Message","Error while fetching the Status Details");
					AdminUtil.handleException(dae.getErrorCode(),request,msgIDs);
					logger.log(Level.INFO,"Exception while fetching the status details ",dae);
				}
				catch(Exception e){
					ServiceDeskUtil.addFailureMessage(request,MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.status")),true);
					logger.log(Level.INFO," Exception while trying to get the status details : ",e);
				}
			}
			else if(mode.equals("delete")){
				try{
					// This is a hard delete of the StatusDefinition rows matching the id. If other
					// rows still refer to the status, it fails with a DataAccessException, which
					// is handled below.
					ResourcesUtil.getInstance().getPersistenceRemote().delete(new Criteria(new Column("StatusDefinition","STATUSID"),new Integer(staID),0));
					ArrayList tableNames=new ArrayList();
					tableNames.add("StatusDefinition");
					// The cached StatusDefinition data is dropped after a successful delete, so
					// later reads do not return the removed status.
					CacheManager.getCacheRepository().removeCachedData(tableNames);
					logger.log(Level.FINEST,"WITH IN DELETE TRY : {0}",staID);
					ServiceDeskUtil.addSuccessMessage(request,MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.delete.success"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.status")));
				}
				catch(DataAccessException dae){
					Row errorRow = ServiceDeskUtil.getInstance().getErrorRow(dae.getErrorCode());
					// A reference error is not reported as a failure. The status is kept and only
					// marked ISDELETED, and the user gets a warning instead of a success message.
					// A null error row or any other error name takes the else path.
					if(errorRow!=null && ((String)errorRow.get("ERRORSTRING")).equals("ER_ROW_IS_REFERENCED")) 	
					{
						try{
							// The row is re-read so the update is made from its current stored
							// values. getStatusDetails throws when the status no longer exists,
							// which lands in the catch below.
							DataObject staDO = getStatusDetails(new Integer(staID));
							logger.log(Level.FINEST,"The status details : {0}",staDO);
							if(staDO.containsTable("StatusDefinition"))
							{
								Row row = staDO.getFirstRow("StatusDefinition");
								row.set("ISDELETED",new Boolean(true));
								staDO.updateRow(row);
								ResourcesUtil.getInstance().getPersistenceRemote().update(staDO);
							}
							ServiceDeskUtil.addWarningMessage(request,MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.delete.warning"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.status")));
						}
						catch (Exception e){
							logger.log(Level.INFO,"Exception occurred while deleting status.",e);
							ServiceDeskUtil.addFailureMessage(request,MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.delete.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.status")),true);
						}
					}
					else
					{
						logger.log(Level.INFO,"Exception occurred while deleting status.",dae);
						Hashtable msgIDs = new Hashtable();
						msgIDs.put("ER_NO_DATA_EXISTS",MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.nodata"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.status")));
						msgIDs.put("Default_Message",MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.delete.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.status")));
						AdminUtil.handleException(dae.getErrorCode(),request,msgIDs);
					}
				}
				catch (Exception e){
					logger.log(Level.INFO,"Exception occurred while deleting status.",e);
					ServiceDeskUtil.addFailureMessage(request,MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.delete.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.status")),true);
				}
			}
		}
		else if(updateButton != null || updateAndAddNew != null)
		{
			if(updateAndAddNew != null){
			 	divToShow = "detView";
				logger.log(Level.FINEST,"With in Addnew if : {0}",divToShow);
			}
			try
			{
				ResourcesUtil.getInstance().getUserTransaction().begin();
				// A null or non-numeric item id makes new Integer throw after the transaction has
				// begun. The generic handler below then rolls the transaction back.
				saveStatusInfo(new Integer(statusID), form,request);
				// The commit comes after saveStatusInfo returns, so all of its persistence calls,
				// including the work-order hold updates, happen between begin and commit.
				ResourcesUtil.getInstance().getUserTransaction().commit();
				ServiceDeskUtil.addSuccessMessage(request,MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.success"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.status")));
			}
			catch(ServiceDeskException sde)
			{
				// Every catch here rolls back first and then reports. The ServiceDeskException
				// case comes from the status row having vanished between the page load and the
				// save.
				ServiceDeskUtil.rollback("Exception while rolling back transaction, updation of Status : "+statusID);
				Hashtable msgIDs = new Hashtable();
				msgIDs.put("ER_NO_DATA_EXISTS",MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.nodata"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.status")));
				msgIDs.put("Default_Message",MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.status")));
				AdminUtil.handleException(sde.getErrorCode(),request,msgIDs);
				logger.log(Level.INFO,"Exception while saving the status.",sde);
				divToShow = "detView";
			}
			catch(DataAccessException dae)
			{
				ServiceDeskUtil.rollback("Exception while rolling back transaction, updation of Status : "+statusID);
				Hashtable msgIDs = new Hashtable();
				msgIDs.put("ER_DUP_ENTRY",MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.duplicate"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.status")));
				msgIDs.put("ER_NO_REFERENCED_ROW",MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.noreference"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.status")));
				msgIDs.put("ER_BAD_NULL_ERROR",MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.nullvalue"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.status")));
				msgIDs.put("Default_Message",MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.status")));
				AdminUtil.handleException(dae.getErrorCode(),request,msgIDs);
				logger.log(Level.INFO,"Exception while saving the status details ",dae);
				// After a database or generic error, the id is put back on the request so the
				// reopened editor still refers to the same status.
				request.setAttribute("statusID", statusID);
				divToShow = "detView";
			}
			catch(Exception e)
			{
				ServiceDeskUtil.rollback("Exception while rolling back transaction, updation of Status : "+statusID);
				ServiceDeskUtil.addFailureMessage(request,MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.status")),true);
				logger.log(Level.INFO," Exception while saving the status details : ", e);
				request.setAttribute("statusID", statusID);
				divToShow = "detView";
			}
			// The button fields are cleared and the form fields reset after every save attempt,
			// whether or not it succeeded.
			f.setUpdateButton(null);
			f.setUpdateAndAddNew(null);
			setFormValuesNull(f);
		}
		else if(addButton != null || addAndAddNew != null)
		{
			if( addAndAddNew != null)
			{
				divToShow = "detView";
			}
			// addedLev stays null when addStatusInfo throws, because the assignment never
			// completes. That null skips the success message and keeps the entered values in the
			// form for correction.
			DataObject addedLev = null;
			try
			{
				ResourcesUtil.getInstance().getUserTransaction().begin();
				addedLev = addStatusInfo(form);
				ResourcesUtil.getInstance().getUserTransaction().commit();
			}
			catch(DataAccessException dae)
			{
				ServiceDeskUtil.rollback("Exception while rolling back transaction, add new Status.");
				Hashtable msgIDs = new Hashtable();
				msgIDs.put("ER_DUP_ENTRY",MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.duplicate"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.status")));
				msgIDs.put("ER_NO_REFERENCED_ROW",MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.add.failure.noreference"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.status")));
				msgIDs.put("ER_BAD_NULL_ERROR",MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.add.failure.nullvalue"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.status")));
				msgIDs.put("Default_Message",MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.add.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.status")));
				AdminUtil.handleException(dae.getErrorCode(),request,msgIDs);
				logger.log(Level.INFO,"Exception while adding the status details ",dae);
				divToShow = "detView";
			}
			catch(Exception e)
			{
				// Any non-database failure also rolls back. The detail view is reopened with the
				// generic add-failure message.
				ServiceDeskUtil.rollback("Exception while rolling back transaction, add new Status.");
				ServiceDeskUtil.addFailureMessage(request,MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.add.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.status")),true);
				logger.log(Level.INFO," Exception while adding the status details : ", e);
				divToShow = "detView";
			}
			// Only a non-null result from the add counts as success. It shows the success message
			// and clears the form for a fresh entry.
			if(addedLev!=null){
				ServiceDeskUtil.addSuccessMessage(request,MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.add.success"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.status")));
				setFormValuesNull(f);
			}
			f.setAddButton(null);
			f.setAddAndAddNew(null);
		}
		else if(cancel != null)
		{
			// Cancel saves nothing. It only clears the button field and resets the form values.
			f.setCancel(null);
			setFormValuesNull(f);
		}
		else
		{
			// A plain visit with no id and no button marks the form as pending, so a new status
			// starts out as pending.
			f.setIsPending("true");
		}
		// The view choice is stored on the form for the page to read.
		f.setDivToShow(divToShow);
		try {
			// A failure to load the status list only adds a failure message. The forward below is
			// still returned.
			AdminUtil.getInstance().setCVToRequest( "status",request );
		}
		catch(Exception dae) {
			ServiceDeskUtil.addFailureMessage(request,MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.listview.failure"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.status")),true);
			logger.log(Level.INFO," Exception while trying to get the status List.",dae);			
		}
		return mapping.findForward("statusPage");
	}

	/**
	To Add  a Status by getting values from the Add Status Template 
	@param form A ActionForm to get the Add Status data
	@return DataObject
	*/
	private DataObject addStatusInfo(ActionForm form)throws Exception
	{
		logger.entering("StatusAdd","addStatusInfo",new Object[] { form });
		StatusDefForm f = ( StatusDefForm )form;
		String name = f.getName();
		logger.log(Level.FINEST,"name : {0}",name);
		String description = f.getDescription();
		logger.log(Level.FINEST,"description : {0}",description);
		String checkStopClock = f.getCheckStopClock();
		logger.log(Level.FINEST,"checkStopClock : {0}",checkStopClock);
		// new Boolean(String) is true only for "true", ignoring case. A null or any other value,
		// for example an absent checkbox, gives false.
		Boolean stopclock = new Boolean(checkStopClock);
		String pending=f.getIsPending();
		Boolean ispending=new Boolean(pending);
		logger.log(Level.FINEST,"ispending : {0}",ispending);
		DataObject addLevDO = null;
		// The new row carries name, description and the two flags. STATUSID and ISDELETED are not
		// set here. The DataObject returned by add becomes the caller's success signal.
		DataObject dobj1 = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
		Row r_status = new Row("StatusDefinition");
		r_status.set("STATUSNAME",name);
		r_status.set("STATUSDESCRIPTION",description);
		r_status.set("ISPENDING",ispending);
		r_status.set("STATUSSTOPCLOCK",stopclock);
		dobj1.addRow(r_status);		
		// Constraint failures surface here as DataAccessException, for example a duplicate entry
		// (ER_DUP_ENTRY). execute maps them to messages and rolls back.
		addLevDO = ResourcesUtil.getInstance().getPersistenceRemote().add(dobj1);
		logger.exiting("StatusAdd","addStatusInfo",addLevDO);
		return addLevDO;
	}
	
	/**
	To set the status Details in Edit Status Template 
	@param statusID the id of the status to load
	@param form A ActionForm to get the Add Status data
	*/
	private void setStatusInfoInForm(Integer statusID,ActionForm form,HttpServletRequest request)throws Exception
	{
		logger.entering("StatusAdd","setStatusInfoInForm",new Object[] { statusID,form,request });
		StatusDefForm f = ( StatusDefForm )form;
		// A missing status throws before the form is touched, so the form keeps its previous
		// values in that case.
		DataObject staDO = getStatusDetails(statusID);
		logger.log(Level.FINEST,"The status details : {0}",staDO);
		
		if(staDO.containsTable("StatusDefinition"))
		{
			// The item id is written into the form so that a later update submit carries it back
			// as statusID.
			f.setItemID(statusID.toString());
			f.setName((String)staDO.getFirstValue("StatusDefinition","STATUSNAME"));
			f.setDescription((String)staDO.getFirstValue("StatusDefinition","STATUSDESCRIPTION"));
			// The Boolean casts and toString calls expect ISPENDING, STATUSSTOPCLOCK and ISDELETED
			// to be non-null. A null value throws NullPointerException, which execute's generic
			// handler reports.
			f.setIsPending((((Boolean)staDO.getFirstValue("StatusDefinition","ISPENDING")).toString()));
			Boolean tempBool = (Boolean)staDO.getFirstValue("StatusDefinition","STATUSSTOPCLOCK");
			f.setCheckStopClock(tempBool.toString());
			Boolean isDeleted = (Boolean)staDO.getFirstValue("StatusDefinition","ISDELETED");
			f.setIsDeleted(isDeleted.toString());
			// The isDeleted value is unboxed here. The request attribute lets the page mark a
			// status that was soft-deleted by a blocked delete.
			if(isDeleted){
				request.setAttribute("isDeleted","true");
			}
			request.setAttribute("statusName",(String)staDO.getFirstValue("StatusDefinition","STATUSNAME"));
		}
		logger.exiting("StatusAdd","setstatusInfoInForm");
	}
	
	/**
	To save the Edited Status Details
	@param statusID the id of the status to save
	@param form A ActionForm to get the Add Status data
	@return DataObject
	*/
	private DataObject saveStatusInfo(Integer statusID,ActionForm form,HttpServletRequest request)throws Exception
	{
		logger.entering("StatusAdd","saveStatusInfo",new Object[] { statusID,form });
		StatusDefForm f = ( StatusDefForm )form;
		String name = f.getName();
		logger.log(Level.FINEST,"name : {0}",name);
		String description = f.getDescription();
		logger.log(Level.FINEST,"description : {0}",description);
		String pending=f.getIsPending();
		// This parses the same way as in addStatusInfo: only "true" in any case gives true.
		Boolean ispending=new Boolean(pending);
		logger.log(Level.FINEST,"ispending : {0}",ispending);
		String checkStopClock = f.getCheckStopClock();
		logger.log(Level.FINEST,"checkStopClock : {0}",checkStopClock);
		Boolean stopclock = new Boolean(checkStopClock);
		String checkIsDeleted = f.getIsDeleted();
		logger.log(Level.FINEST,"checkIsDeleted : {0}",checkIsDeleted);
		// ISDELETED is saved as true only when the form holds exactly "true". This check is
		// case-sensitive, so null, "false" or "TRUE" all save false, and such a save clears an
		// earlier soft delete.
		Boolean isDeleted = new Boolean(false);
		if(checkIsDeleted != null && checkIsDeleted.equals("true")){
			isDeleted = new Boolean(checkIsDeleted);
		}
		
		// The current row is loaded first. A status deleted in the meantime throws
		// ServiceDeskException, which execute reports as no data.
		DataObject staDO_before = getStatusDetails(statusID);
		DataObject staDO_after = null;
		logger.log(Level.FINEST,"The status details before updation is {0}",staDO_before);
	
		if(staDO_before.containsTable("StatusDefinition"))
		{
			// The stored stop-clock value is read before the fields are overwritten, because the
			// comparison below needs the old setting.
			Boolean stopclock_Before = (Boolean)staDO_before.getFirstValue("StatusDefinition","STATUSSTOPCLOCK");
			staDO_before.set("StatusDefinition","STATUSNAME",name);
      			staDO_before.set("StatusDefinition","STATUSDESCRIPTION",description);
			// ISPENDING is written back from the form, so editing can change whether a status
			// counts as pending.
			staDO_before.set("StatusDefinition","ISPENDING",ispending);
			staDO_before.set("StatusDefinition","STATUSSTOPCLOCK",stopclock);
			staDO_before.set("StatusDefinition","ISDELETED",isDeleted);
			// The status row is updated before any work-order changes. Both happen inside the
			// caller's transaction.
			staDO_after = ResourcesUtil.getInstance().getPersistenceRemote().update(staDO_before);
			
                    logger.log(Level.INFO, "Inside Status update");
                    //if the stop-clock setting changed - to perform REQHOLD or REQUNHOLD for all the corresponding requests 
                    if (!stopclock.equals(stopclock_Before)) {
                        // This selects work orders through their WorkOrderStates status id and
                        // loads them as the WorkOrder personality. woDO is passed to each
                        // requestHoldOperation call and then saved as a whole below.
                        Criteria c = new Criteria(new Column("WorkOrderStates", "STATUSID"), statusID, 0);
                        DataObject woDO = ResourcesUtil.getInstance().getPersistenceRemote().getForPersonality("WorkOrder", c);
                        if (!woDO.isEmpty() && woDO.containsTable("WorkOrder")) {
                            logger.log(Level.INFO, "The edited status had some requests");
                            //to get the logged in userID
                            Long userID = ServiceDeskUtil.getInstance().getLoggedInUserID(request);
                            Iterator iter = woDO.get("WorkOrder", "WORKORDERID");
                            // One shared DataObject collects the history rows for all the work
                            // orders, so they are stored in a single add after the loop.
                            DataObject historyDO = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
                            Long idwo;

                            //for OnHold operation
                            if (stopclock) {
                                logger.log(Level.INFO, "It perform Onhold operation");
                                while (iter.hasNext()) {
                                    idwo = (Long) iter.next();
                                    WorkOrderUtil.getInstance().requestHoldOperation(idwo, woDO, "hold", request, statusID.toString());
                                    // The history description comes from the resource bundle, so
                                    // it is localized for the current request.
                                    SetHistory(historyDO, idwo, userID, "REQHOLD", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.StatusAction.edit.stopTimer"));
                                }
                            } else //for Unhold Operation
                            { 
                                logger.log(Level.INFO, "It perform the Unhold operation");
                                while (iter.hasNext()) {
                                    Long idwo1 = (Long) iter.next();
                                    WorkOrderUtil.getInstance().requestHoldOperation(idwo1, woDO, "unhold", request, statusID.toString());
                                    SetHistory(historyDO, idwo1, userID, "REQUNHOLD", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.StatusAction.edit.startTimer"));
                                }
                            }
                            //to insert workorder history for each request
                            ResourcesUtil.getInstance().getPersistenceRemote().add(historyDO);
                            //to update workorder data object
                            ResourcesUtil.getInstance().getPersistenceRemote().update(woDO);
                        }
                    }
                } else {
                    // If the fetched object has no StatusDefinition table, it is passed to update
                    // without the form values being applied.
                    staDO_after = ResourcesUtil.getInstance().getPersistenceRemote().update(staDO_before);
                }
                logger.exiting("StatusAdd", "saveStatusInfo", staDO_after);
                return staDO_after;
            }
	
	/**
	To get the Status Details
	@param statusID the id of the status to fetch
	@return DataObject
	*/
	private DataObject getStatusDetails(Integer statusID)throws Exception
	{
		logger.entering("StatusAdd","getStatusDetails",statusID);
		// The StatusDefinition rows are fetched by the given id. The method never returns an empty
		// DataObject, so callers can read the first row directly.
		Criteria criteria = new Criteria(new Column("StatusDefinition","STATUSID"),statusID,0);
		DataObject staDO = ResourcesUtil.getInstance().getPersistenceRemote().get("StatusDefinition",criteria);
		if(staDO.isEmpty()){
			ServiceDeskException sde = new ServiceDeskException("Status does not exist.");
			// The code attached to the exception is the one looked up for ER_NO_DATA_EXISTS. That
			// lets execute's message maps match it by that name.
			sde.setErrorCode(ServiceDeskUtil.getInstance().getAdventNetErrorCode("ER_NO_DATA_EXISTS"));
			throw sde;
		}
		logger.exiting("StatusAdd","getStatusDetails",staDO);
		return staDO;
	}

	/**
	To Reset the form value
	@param f the StatusDefForm holding the Status data
	*/
	private void setFormValuesNull(StatusDefForm f)
	{
		// Name, item id, description and stop-clock are cleared. IsDeleted is left unchanged.
		f.setName(null);
		f.setItemID(null);
		f.setDescription(null);
	   	f.setCheckStopClock(null);
	  	// Pending is reset to "true" rather than null, matching the default that a plain visit
	  	// sets.
	  	f.setIsPending("true");
	}
    /**
     * Appends one WorkOrderHistory row to historyDO without saving it; the caller stores the whole
     * batch with one add. OPERATIONTIME is the current time in epoch milliseconds, and operation
     * is the code passed in, such as "REQHOLD" or "REQUNHOLD".
     */
    private void SetHistory(DataObject historyDO,Long woID , Long userID,String operation,String desc) throws Exception {
        logger.log(Level.INFO, "Inside SetHistory");
        Row historyRow = new Row("WorkOrderHistory");
        historyRow.set("WORKORDERID", woID);
        historyRow.set("OPERATIONOWNERID", userID);
        historyRow.set("DESCRIPTION", desc);
        historyRow.set("OPERATIONTIME", new Long(System.currentTimeMillis()));
        historyRow.set("OPERATION", operation);
        historyDO.addRow(historyRow);
    }
}
