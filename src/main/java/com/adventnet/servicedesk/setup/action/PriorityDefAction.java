/*
 * Serves the admin page for priority definitions. For each request it loads a priority for
 * editing, deletes one, saves edits, adds a new one or cancels, then loads the list view data and
 * forwards to "priorityPage". The id and mode request parameters are checked before the form's
 * button fields, and the else-if chain lets only one branch run per request. Each branch reads or
 * writes PriorityDefinition rows through the remote persistence service. Update and add run inside
 * a user transaction that is rolled back when an exception is caught, and failures become
 * localized messages on the request instead of being thrown. The form's divToShow picks the
 * details view or the list view, and private helpers fetch a row by id, copy it into the form,
 * write the form back, insert a new row and clear the form.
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
import com.adventnet.servicedesk.setup.form.PriorityDefForm;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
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
 * Holds no per-request state beyond the static logger; all request data travels through the form,
 * the request and local variables, which matters because Struts 1 reuses one action instance
 * across concurrent requests.
 */
public class PriorityDefAction extends Action
{

	private static Logger logger = Logger.getLogger(PriorityDefAction.class.getName());
    
/**
 * The main command for the page -- to show the details , the add page, 
 * the listview and even for action like edit, delete, update
 */
public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		logger.log(Level.INFO,"Inside PriorityDefAction ......... ");
		// The tab name is set before any branch, so it is present on failure paths too.
		request.setAttribute("tabName", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.admin"));

		//retrieve the attributes from the form first
		PriorityDefForm f = (PriorityDefForm) form;
		// The item ID identifies the priority saved by the update branch; setFormValuesNull clears
		// it after a successful save or add.
		String priorityID = f.getItemID();
		logger.log(Level.FINEST,"priorityID : {0}",priorityID);
		// The button fields are tested for non-null below in the order update, add, cancel, so if
		// more than one is set the first one wins.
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


		//by default show the list view
		String divToShow = "listView";

		//check id and mode from the request
		String priorID = request.getParameter("id");
		// id and mode come from the query parameters, not the form, and take precedence: when both
		// are present no button branch runs, even if a button field is set.
		String mode = request.getParameter("mode");
		if (priorID != null && mode != null)
		{
			// Any mode other than "edit" or "delete" falls through with listView and no action.
			if (mode.equals("edit"))
			{
				try
				{
					// new Integer throws NumberFormatException for a non-numeric id, which lands
					// in the generic Exception handler below.
					setPriorityInfoInForm(new Integer(priorID),form,request);
					request.setAttribute("priorityID",priorID);
					// detView is set only after the load succeeds; on any failure the list view is
					// shown with the error message.
					divToShow = "detView";
				}
				catch (ServiceDeskException sde) 
		  		{
					// getPriorityDetails throws this exception when no row matches. Its code is
					// the one registered for ER_NO_DATA_EXISTS, which is why this map has an entry
					// for that name.
					Hashtable ht = new Hashtable();
					ht.put("ER_NO_DATA_EXISTS", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.nodata"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.helpdesk.priority")));
			        ht.put("Default_Message", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.defaulterror"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.helpdesk.priority")));
			        AdminUtil.handleException(sde.getErrorCode(), request, ht);
			        logger.log(Level.SEVERE,"Exception while fetching the priority details " , sde);
                }
				catch (DataAccessException dae) {
					// Unlike the handler above, this map holds only the default message.
					Hashtable ht = new Hashtable();
			        ht.put("Default_Message", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.defaulterror"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.helpdesk.priority")));
			        AdminUtil.handleException(dae.getErrorCode(), request, ht); 
					logger.log(Level.SEVERE,"Exception while fetching the priority details " , dae);
		        }
		        catch (Exception e)
		        {
		        	ServiceDeskUtil.addFailureMessage(request, MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.defaulterror"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.helpdesk.priority")), true);
		        	logger.log(Level.SEVERE," Exception while trying to get the priority details : " , e);
		        }
			}
			else if (mode.equals("delete"))
			{
				try
				{
					// Tries a hard delete first. If other rows still reference this priority, the
					// resulting error code is matched to ER_RO_IS_REFERENCED below and the handler
					// falls back to a soft delete.
					ResourcesUtil.getInstance().getPersistenceRemote().delete(
						new Criteria (new Column("PriorityDefinition","PRIORITYID"),new Integer(priorID),0 )
					);
					// The cached PriorityDefinition data is cleared after a hard delete
					// succeeds. Readers of the cache would otherwise still list the removed
					// priority. The soft-delete path below clears it too.
					ArrayList tableNames = new ArrayList();
					tableNames.add("PriorityDefinition");
					CacheManager.getCacheRepository().removeCachedData(tableNames);
					ServiceDeskUtil.addSuccessMessage(request, MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.delete.success"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.helpdesk.priority")));
				}
				catch (DataAccessException dae)
				{
					// The numeric error code is mapped to an error row whose ERRORSTRING names the
					// error; a null row or any other name takes the generic failure path in the
					// else branch.
					Row errorRow = ServiceDeskUtil.getInstance().getErrorRow(dae.getErrorCode());
	            	if (errorRow != null && ((String)errorRow.get("ERRORSTRING")).equals("ER_ROW_IS_REFERENCED"))
	            	{
	            		try
						{
		            		// Soft delete: the row is re-read and its ISDELETED flag set to true,
		            		// so it stays in the table for the records that reference it.
		            		DataObject priDO = getPriorityDetails(new Integer(priorID));
							logger.log(Level.FINEST,"The priority details : {0}" , priDO);
							if (priDO.containsTable("PriorityDefinition"))
							{
								Row row = priDO.getFirstRow("PriorityDefinition");
								row.set("ISDELETED", new Boolean(true));
								// updateRow registers the changed row with the DataObject so that
								// the following update writes it back.
								priDO.updateRow(row);
								ResourcesUtil.getInstance().getPersistenceRemote().update(priDO);
								ArrayList tableNames = new ArrayList();
								tableNames.add("PriorityDefinition");
								CacheManager.getCacheRepository().removeCachedData(tableNames);
							}
							// A warning, not a success message, tells the user the priority was
							// marked deleted instead of removed.
							ServiceDeskUtil.addWarningMessage(request, MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.delete.warning"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.priority")));
						}
						catch (Exception e)
						{
							// Any failure during the soft delete is logged at INFO and shown as a
							// delete failure.
							logger.log(Level.INFO,"Exception occurred while deleting priority.", e);
							ServiceDeskUtil.addFailureMessage(request, MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.delete.failure.defaulterror"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.priority")), true);
						}
					}
					else
					{
						// Any other data error, such as a missing row, goes through
						// handleException with the "no data" and delete-failure messages.
						logger.log(Level.SEVERE,"Exception occurred while deleting priority." , dae);
						Hashtable ht = new Hashtable();
                		ht.put("ER_NO_DATA_EXISTS", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.nodata"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.helpdesk.priority")));
                		ht.put("Default_Message", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.delete.failure.defaulterror"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.helpdesk.priority")));
                		AdminUtil.handleException(dae.getErrorCode(), request, ht);
	            	}
				}
				catch (Exception e)
				{
					// Non-data errors, such as a NumberFormatException from a bad id, also end
					// here.
					logger.log(Level.SEVERE,"Exception occurred while deleting priority." , e);
					ServiceDeskUtil.addFailureMessage(request, MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.delete.failure.defaulterror"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.helpdesk.priority")), true);
				}
			}
		}
		//if any one of the update buttons were clicked
		else if (updateButton != null || updateAndAddNew != null)
		{
			// "Update and add new" keeps the details view open; a plain update returns to the list
			// unless the save fails.
			if (updateAndAddNew != null)
				divToShow = "detView";
			
			try
			{
				// The transaction starts before the read of the old name, so that read and the
				// save are both inside it; commit runs only after savePriorityInfo returns.
				ResourcesUtil.getInstance().getUserTransaction().begin();

				//before update take the previous priority's name
				DataObject priorDO = getPriorityDetails(new Integer(priorityID));
				if (priorDO.containsTable("PriorityDefinition"))
				{
					//set in request
					request.setAttribute("priorityName", (String)priorDO.getFirstValue("PriorityDefinition","PRIORITYNAME"));
				}
			
				//update priority's info
				savePriorityInfo(new Integer(priorityID),form);
				ResourcesUtil.getInstance().getUserTransaction().commit();
				
				//set appropriate message
				ServiceDeskUtil.addSuccessMessage(request, MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.success"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.helpdesk.priority")));
				// The form is cleared only after a successful commit; on failure the entered
				// values stay in the form for correction.
				setFormValuesNull(f);
			}
			catch (ServiceDeskException sde) 
	  		{
	  			// Each catch rolls back, sets priorityID again and switches to detView, so the
	  			// user returns to the edit form with their input.
	  			ServiceDeskUtil.rollback("Exception while rolling back transaction, updation of Priority : "+priorityID);
	  			Hashtable ht = new Hashtable();
	  			ht.put("ER_NO_DATA_EXISTS", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.nodata"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.helpdesk.priority")));
		        ht.put("Default_Message", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.defaulterror"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.helpdesk.priority")));
		        AdminUtil.handleException(sde.getErrorCode(), request, ht);
		        logger.log(Level.SEVERE,"Exception while saving the priority." , sde);
		        request.setAttribute("priorityID",priorityID);
		        divToShow = "detView";
	        }
			catch (DataAccessException dae) {
  				ServiceDeskUtil.rollback("Exception while rolling back transaction, updation of Priority : "+priorityID);
  				Hashtable ht = new Hashtable();
    			// Maps save errors by name: duplicate entry, missing referenced row, null in a
    			// required column, plus a default message.
    			ht.put("ER_DUP_ENTRY", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.duplicate"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.helpdesk.priority")));
    			ht.put("ER_NO_REFERENCED_ROW", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.noreference"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.helpdesk.priority")));
                ht.put("ER_BAD_NULL_ERROR", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.nullvalue"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.helpdesk.priority")));
                ht.put("Default_Message", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.defaulterror"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.helpdesk.priority")));
                AdminUtil.handleException(dae.getErrorCode(), request, ht);
     	        logger.log(Level.SEVERE,"Exception while saving the priority details " , dae);
     	        request.setAttribute("priorityID",priorityID);
     	        divToShow = "detView";
            }
            catch (Exception e)
            {
            	ServiceDeskUtil.rollback("Exception while rolling back transaction, updation of Priority : "+priorityID);
            	ServiceDeskUtil.addFailureMessage(request, MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.defaulterror"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.helpdesk.priority")), true);
            	logger.log(Level.SEVERE," Exception while saving the priority details : " , e);
            	request.setAttribute("priorityID",priorityID);
            	divToShow = "detView";
            }
            //reset update buttons
            f.setUpdateButton(null);
            f.setUpdateAndAddNew(null);
		}
		else if (addButton != null || addAndAddNew != null)
		{
			// As with update, "add and add new" shows the details view even on success.
			if (addAndAddNew != null)
				divToShow = "detView";
			// addedPrior stays null whenever an exception is caught, and that keeps the success
			// message and the form clearing below from running.
			DataObject addedPrior = null;
			try
			{
				ResourcesUtil.getInstance().getUserTransaction().begin();
				addedPrior  = addPriorityInfo(form);
				ResourcesUtil.getInstance().getUserTransaction().commit();
			}
	     	catch (DataAccessException dae) {
				ServiceDeskUtil.rollback("Exception while rolling back transaction, add new Level.");
	     		Hashtable ht = new Hashtable();
	     		// ER_DUP_ENTRY uses the shared duplicate message, while the other entries use
	     		// add-specific keys.
	     		ht.put("ER_DUP_ENTRY",  MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.duplicate"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.helpdesk.priority")));
	     		ht.put("ER_NO_REFERENCED_ROW", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.add.failure.noreference"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.helpdesk.priority")));
	            ht.put("ER_BAD_NULL_ERROR", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.add.failure.nullvalue"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.helpdesk.priority")));
	            ht.put("Default_Message", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.add.failure.defaulterror"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.helpdesk.priority")));
	            AdminUtil.handleException(dae.getErrorCode(), request, ht);
	     		logger.log(Level.SEVERE,"Exception while adding the priority details " , dae);
	     		divToShow = "detView";
	     	}
			catch(Exception e)
			{
				ServiceDeskUtil.rollback("Exception while rolling back transaction, add new Level.");
				ServiceDeskUtil.addFailureMessage(request, MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.add.failure.defaulterror"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.helpdesk.priority")), true);
				logger.log(Level.SEVERE," Exception while adding the priority details : " , e);
				divToShow = "detView";
			}
			//display success messages
			if (addedPrior != null)
			{
				ServiceDeskUtil.addSuccessMessage(request, MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.add.success"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.helpdesk.priority")));
				setFormValuesNull(f);
			}
			//reset add buttons
			f.setAddButton(null);
			f.setAddAndAddNew(null);
		}
		else if (cancel  != null)
		{
			//if cancel button was clicked in details page reset form i.e. submit form again so that only hidden fields need to be filled
			f.setCancel(null);
			// Cancel clears the form and keeps the default listView.
			setFormValuesNull(f);
		}

		//set on which div to show in form
		f.setDivToShow(divToShow);
		//list view	
		try
		{
			// List data is loaded after every branch so the page reflects the change just made; a
			// failure here only adds a message, so the page still renders.
			AdminUtil.getInstance().setCVToRequest("priority",request);
		}
		catch (Exception dae)
		{
			ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.priority.listview.failure"), true);
			logger.log(Level.SEVERE," Exception while trying to get the prioritys List." , dae);
		}
		// One forward serves both views; divToShow on the form selects between them.
		return mapping.findForward("priorityPage");
	}	

	/**
	 * to add a new priority -- create a new data object with the priority row and add it to the Persistence
	 */
	private DataObject addPriorityInfo(ActionForm form) throws Exception
	{
		logger.entering("PriorityDefAction","addPriorityInfo",new Object[]{form});

		// Builds one PriorityDefinition row from the form's name and description and adds it in a
		// fresh DataObject; execute owns the transaction around this call.
		PriorityDefForm f = (PriorityDefForm) form;

		String name = f.getName();
		logger.log(Level.FINEST,"name : {0}",name);
		String priorOrder = f.getPriorOrder();
		logger.log(Level.FINEST,"priorOrder : {0}",priorOrder);
		String description = f.getDescription();
		logger.log(Level.FINEST,"description : {0}",description);

		DataObject addPriorDO = null ;
		DataObject dobj1 = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
		Row r_priority=new Row("PriorityDefinition");			
		r_priority.set("PRIORITYNAME", name );
		// PRIORITYORDER takes whatever value the new row holds for PRIORITYID at this point, not
		// the form's priorOrder.
		r_priority.set("PRIORITYORDER",r_priority.get("PRIORITYID") ) ;
		r_priority.set("PRIORITYDESCRIPTION",description);
		dobj1.addRow(r_priority);

		// Exceptions from add, such as a DataAccessException for a duplicate entry, propagate to
		// execute, which rolls back and maps the error code.
		addPriorDO = ResourcesUtil.getInstance().getPersistenceRemote().add(dobj1);
		logger.exiting("PriorityDefAction","addPriorityInfo",addPriorDO);
		return addPriorDO;
	}

	/**
	 * gets priority details into the form for editing
	 */
	private void setPriorityInfoInForm(Integer priorityID, ActionForm form, HttpServletRequest request) throws Exception 
	{
		logger.entering("PriorityDefAction","setPriorityInfoInForm",new Object[]{priorityID,form,request});

		PriorityDefForm f = (PriorityDefForm) form;
		// getPriorityDetails throws when no row exists, so the form is never filled from an empty
		// result.
		DataObject priorDO = getPriorityDetails(priorityID);
		logger.log(Level.FINEST,"The priority details : {0}",priorDO);

		if (priorDO.containsTable("PriorityDefinition"))
		{
			f.setItemID(priorityID.toString());
			f.setName((String)priorDO.getFirstValue("PriorityDefinition","PRIORITYNAME"));
			f.setDescription((String)priorDO.getFirstValue("PriorityDefinition","PRIORITYDESCRIPTION"));
			// ISDELETED is copied into the form as "true" or "false", the string savePriorityInfo
			// later reads back.
			Boolean isDeleted = ((Boolean)priorDO.getFirstValue("PriorityDefinition","ISDELETED"));
			f.setIsDeleted(isDeleted.toString());
			
			if( isDeleted == true )
			{
				// This request attribute is set only for soft-deleted priorities and is left
				// absent for active ones.
				request.setAttribute("isDeleted","true" );
			}


			// Exposes the stored name on the request as well as in the form.
			request.setAttribute("priorityName",  (String)priorDO.getFirstValue("PriorityDefinition","PRIORITYNAME"));
		}
		logger.exiting("PriorityDefAction","setPriorityInfoInForm");
	}

	/**
	 * to save the priority details using the same dataobject obtained in getPriorityDetails
	 * update the fields and set back the dataobject obtained to the Persistence
	 */
	private DataObject savePriorityInfo(Integer priorityID,ActionForm form) throws Exception
	{		
		logger.entering("PriorityDefAction","savePriorityInfo",new Object[]{priorityID,form});

		//get info from the form
		PriorityDefForm f = (PriorityDefForm) form;
		String name = f.getName();
		logger.log(Level.FINEST,"name : {0}",name);
		String priorOrder = f.getPriorOrder();
		logger.log(Level.FINEST,"priorOrder : {0}",priorOrder);
		String description = f.getDescription();
		logger.log(Level.FINEST,"description : {0}",description);
		String checkIsDeleted = f.getIsDeleted();
		logger.log(Level.FINEST,"checkIsDeleted : {0}",checkIsDeleted);
		
		// Only the exact string "true" marks the row deleted. null, "false" or "TRUE" all save
		// false, so a null isDeleted un-deletes a soft-deleted priority.
		Boolean isDeleted = new Boolean(false);
		
		if( checkIsDeleted != null && checkIsDeleted.equals("true") )
		{
			isDeleted = new Boolean( checkIsDeleted );
		}

		// The row is re-read instead of built fresh, so the update changes only name, description
		// and ISDELETED and keeps other columns such as PRIORITYORDER.
		DataObject priorDO_before = getPriorityDetails(priorityID);
		logger.log(Level.FINEST,"The priority details before updation is {0}",priorDO_before);
		
		if (priorDO_before.containsTable("PriorityDefinition"))
		{
			priorDO_before.set("PriorityDefinition", "PRIORITYNAME" , name);
			priorDO_before.set("PriorityDefinition", "PRIORITYDESCRIPTION" ,description);
			priorDO_before.set("PriorityDefinition", "ISDELETED" ,isDeleted);
		}
		
		// Runs inside execute's transaction; execute ignores the returned DataObject.
		DataObject priorDO_after = ResourcesUtil.getInstance().getPersistenceRemote().update(priorDO_before);
		logger.exiting("PriorityDefAction","savePriorityInfo",priorDO_after);
		return priorDO_after;
	}

	/**
	 * To get the details of a priority - use a Criteria to query the Persistence
	 */
	private DataObject getPriorityDetails(Integer priorityID) throws Exception
	{
		logger.entering("PriorityDefAction","getPriorityDetails",priorityID);

		// Looks up PriorityDefinition rows using the PRIORITYID column and the given id.
		Criteria criteria = new Criteria ( new Column("PriorityDefinition","PRIORITYID"),priorityID,0);
		DataObject priorDO = ResourcesUtil.getInstance().getPersistenceRemote().get("PriorityDefinition",criteria);
		// An empty result becomes a ServiceDeskException carrying the code registered for
		// ER_NO_DATA_EXISTS, which execute's handlers map to the "no data" message, so callers
		// never receive an empty DataObject.
		if (priorDO.isEmpty())
		{
			ServiceDeskException sde = new ServiceDeskException("Priority does not exist.");// NO I18N
			sde.setErrorCode(ServiceDeskUtil.getInstance().getAdventNetErrorCode("ER_NO_DATA_EXISTS"));
			throw sde;
		}
		logger.exiting("PriorityDefAction","getPriorityDetails",priorDO);
		return priorDO;
	}

	/**
	 * set the form values to null, for refreshed values
	 */
	private void setFormValuesNull(PriorityDefForm f)
	{
		// Clears only the data fields; isDeleted, the button fields and divToShow are left for
		// execute to manage.
		f.setName(null);
		f.setItemID(null);
		f.setPriorOrder(null);
		f.setDescription(null);
	}
}
