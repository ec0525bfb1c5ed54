/*
 * Runs an admin page that lists, opens, deletes, saves and adds rows of the LevelDefinition table,
 * with one Struts request doing at most one of these. execute picks the action first from the "id"
 * and "mode" URL parameters, then from whichever button field of the form is non-null. It reports
 * the outcome as request messages and a divToShow value, "listView" or "detView". The private
 * helpers read, add and update rows through the persistence service. getLevelDetails throws a
 * ServiceDeskException when no row matches, which callers turn into a "no data" message. Save and
 * add run inside a user transaction that is rolled back when any step throws.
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
import com.adventnet.servicedesk.setup.form.SetUpCommonForm;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class LevelDefAction extends Action{
	
	private static Logger logger = Logger.getLogger(LevelDefAction.class.getName());
	
	/**
	 * Actions are tried in a fixed order: an "id" plus "mode" pair beats the update buttons, which
	 * beat the add buttons, which beat cancel. When none is present, only the list is loaded and
	 * the list view is shown.
	 */
	public ActionForward execute ( ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response ) throws Exception
	{
		logger.log(Level.INFO,"Inside LevelDefAction ......... ");
		// Set before any branch runs, so the tab label is present on success and error pages
		// alike.
		request.setAttribute("tabName",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.admin"));
 	    SetUpCommonForm f = (SetUpCommonForm)form;
		// The form's item id drives the update branch, while the "id" URL parameter read below
		// drives edit and delete; the two are never mixed.
		String levelID= f.getItemID();
		logger.log(Level.FINEST,"levelID : {0}",levelID);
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
 	        // Starts as the list view; branches switch to "detView" when the detail form must stay
 	        // open: after edit, for an "add new" button, or after a failed save or add.
 	        String divToShow="listView";	
		String levID=request.getParameter("id");
		String mode = request.getParameter("mode");
		// Both parameters must be non-null. A mode other than "edit" or "delete" does nothing
		// here, but it still blocks the button branches below.
		if(levID != null && mode != null)
		{
			if(mode.equals("edit"))
			{
				try 
				{
					// A non-numeric id makes new Integer throw NumberFormatException, which falls
					// to the generic catch and shows the default error message. On success the
					// form holds the level's values for the detail view.
					setLevelInfoInForm(new Integer(levID),form,request);
	 				request.setAttribute("levelID",levID);
					divToShow="detView";
				}
				catch(ServiceDeskException sde)
				{
					// Pairs error names with messages for AdminUtil.handleException.
					// ER_NO_DATA_EXISTS is the code getLevelDetails sets when the id matches no
					// row.
					Hashtable ht=new Hashtable();
		 			ht.put("ER_NO_DATA_EXISTS",MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.nodata"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.level")));
					ht.put("Default_Message",MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.level")));
					AdminUtil.handleException(sde.getErrorCode(),request,ht);
					logger.log(Level.SEVERE,"Exception while fetching the level details ",sde);
			 	}
				catch ( DataAccessException dae )
				{
					Hashtable ht=new Hashtable();
					ht.put("Default_Message",MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.level")));
					AdminUtil.handleException(dae.getErrorCode(),request,ht);
					logger.log(Level.SEVERE,"Exception while fetching the level details ",dae);
			 	}
				catch (Exception e)
				{
					ServiceDeskUtil.addFailureMessage(request,MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.level")),true);
					logger.log(Level.SEVERE," Exception while trying to get the level details : ",e);
			 	}
			}
			else if(mode.equals("delete"))
			{
				try 
				{
					// Deletes the LevelDefinition rows that match the id criterion, the same
					// criterion getLevelDetails uses to read them.
					ResourcesUtil.getInstance().getPersistenceRemote().delete(new Criteria(new Column("LevelDefinition","LEVELID"),new Integer(levID),0));
					java.util.ArrayList tableNames = new java.util.ArrayList();
					tableNames.add("LevelDefinition");
					// Drops cached LevelDefinition data after the hard delete, so later cached
					// reads of the table are not served the removed row.
					CacheManager.getCacheRepository().removeCachedData(tableNames);
					ServiceDeskUtil.addSuccessMessage(request,MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.delete.success"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.level")));
				}
				catch ( DataAccessException dae )
				{
					// Looks up the error row for the database code. When the level is still
					// referenced by other rows, the row is kept and marked deleted instead of
					// being removed.
					Row errorRow = ServiceDeskUtil.getInstance().getErrorRow(dae.getErrorCode());
        	                        if(errorRow != null && ((String)errorRow.get("ERRORSTRING")).equals("ER_ROW_IS_REFERENCED"))
					{	
						try 
						{
		        	                	// Re-reads the level. If it has gone in the meantime,
		        	                	// getLevelDetails throws and the inner catch reports a
		        	                	// delete failure instead of the warning.
		        	                	DataObject levDO = getLevelDetails(new Integer(levID));
						      	logger.log(Level.FINEST,"The level details : {0}",levDO);
						      	if( levDO.containsTable("LevelDefinition"))
						      	{
	     							Row row = levDO.getFirstRow("LevelDefinition");
								// Soft delete: ISDELETED is set to true on the first row, and the
								// whole DataObject is written back with update.
								row.set("ISDELETED",new Boolean(true));
								levDO.updateRow(row);
	    						ResourcesUtil.getInstance().getPersistenceRemote().update(levDO);
		                        	}
		                        	// The warning tells the user the level was only marked as
		                        	// deleted, because other data still points to it.
		                        	ServiceDeskUtil.addWarningMessage(request,MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.delete.warning"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.level")));
						}
						catch (Exception e)
						{
							logger.log(Level.INFO,"Exception occurred while deleting level.",e);
					 		ServiceDeskUtil.addFailureMessage(request,MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.delete.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.level")),true);
						}	
					}
					else
					{
						// Any other database error code is mapped through the message table, and a
						// missing row gets the no-data text.
						logger.log(Level.SEVERE,"Exception occurred while deleting level.",dae);
						Hashtable ht=new Hashtable();
						ht.put("ER_NO_DATA_EXISTS",MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.nodata"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.level")));
					 	ht.put("Default_Message",MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.delete.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.level")));
					 	AdminUtil.handleException(dae.getErrorCode(),request,ht);
					}
			 	}
				catch (Exception e)
				{
					logger.log(Level.SEVERE,"Exception occurred while deleting level.",e);
					ServiceDeskUtil.addFailureMessage(request,MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.delete.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.level")),true);
			 	}
			}
		}
		else if(updateButton!=null || updateAndAddNew!=null)
 		{
			// "Update and add new" keeps the detail view open. Because the form is cleared after a
			// successful save, the detail view then shows an empty form for the next entry.
			if(updateAndAddNew!=null)
				divToShow="detView";
						
			try 
			{
				// The read and the save share one transaction, so a failure in either is rolled
				// back together in the catch blocks below.
				ResourcesUtil.getInstance().getUserTransaction().begin();
				// Read first so the old level name can be exposed as "levelName", and so a missing
				// level fails with ER_NO_DATA_EXISTS before any write. saveLevelInfo reads the row
				// again itself.
				DataObject levDO = getLevelDetails(new Integer(levelID));
	  			if(levDO.containsTable("LevelDefinition"))
					request.setAttribute("levelName",(String)levDO.getFirstValue("LevelDefinition","LEVELNAME"));
		   		saveLevelInfo(new Integer(levelID),form);
	   			ResourcesUtil.getInstance().getUserTransaction().commit();
	   			ServiceDeskUtil.addSuccessMessage(request,MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.success"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.level")));
	   			// Runs only after commit. A failed save keeps the typed values in the form for
	   			// correction.
	   			setFormValuesNull(f);
			}
			catch ( ServiceDeskException sde )
		  	{
				// Rolls back first, then builds the messages, so nothing from the failed update is
				// committed.
				ServiceDeskUtil.rollback("Exception while rolling back transaction, updation of Level : "+levelID);
				Hashtable ht=new Hashtable();
				ht.put("ER_NO_DATA_EXISTS",MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.nodata"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.level")));
				ht.put("Default_Message",MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.level")));
		 		AdminUtil.handleException(sde.getErrorCode(),request,ht);
		 		logger.log(Level.SEVERE,"Exception while saving the level.",sde);
				divToShow="detView";
			}	
		 	catch(DataAccessException dae)
		 	{
				ServiceDeskUtil.rollback("Exception while rolling back transaction, updation of Level : "+levelID);
				Hashtable ht=new Hashtable();
				ht.put("ER_DUP_ENTRY",MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.duplicate"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.level")));
				ht.put("ER_NO_REFERENCED_ROW",MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.noreference"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.level")));
				ht.put("ER_BAD_NULL_ERROR",MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.nullvalue"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.level")));
				ht.put("Default_Message",MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.level")));
			 	AdminUtil.handleException(dae.getErrorCode(),request,ht);
			 	logger.log(Level.SEVERE,"Exception while saving the level details ",dae);
				// Keeps the detail view tied to the level being edited after a failed save.
				request.setAttribute("levelID",levelID);
				divToShow="detView";
		 	}
			catch ( Exception e )
			{
				ServiceDeskUtil.rollback("Exception while rolling back transaction, updation of Level : "+levelID);		
				ServiceDeskUtil.addFailureMessage(request,MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.level")),true);
				logger.log(Level.SEVERE," Exception while saving the level details : ",e);
			 	request.setAttribute("levelID",levelID);
				divToShow="detView";
		  	}
		 	// Cleared whatever the outcome, so the form no longer reports the update buttons once
		 	// this request is handled.
		 	f.setUpdateButton(null);
		 	f.setUpdateAndAddNew(null);
		}
		else if(addButton!=null || addAndAddNew!=null)
		{
			if(addAndAddNew!=null)
		  		divToShow="detView";
			
			// Remains null when addLevelInfo throws, so the success message and form reset below
			// are skipped in that case.
			DataObject addedLev=null;
	 		try
		 	{
				ResourcesUtil.getInstance().getUserTransaction().begin();
				addedLev=addLevelInfo(form);
				ResourcesUtil.getInstance().getUserTransaction().commit();
	    		}
	 		catch(DataAccessException dae)
		 	{
				// A duplicate name, a missing reference or a null column each map to their own
				// add-failure text; other codes fall back to Default_Message.
				ServiceDeskUtil.rollback("Exception while rolling back transaction, add new Level.");
				Hashtable ht=new Hashtable();
				ht.put("ER_DUP_ENTRY",MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.duplicate"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.level")));
				ht.put("ER_NO_REFERENCED_ROW",MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.add.failure.noreference"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.level")));
				ht.put("ER_BAD_NULL_ERROR",MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.add.failure.nullvalue"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.level")));
				ht.put("Default_Message",MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.add.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.level")));
				AdminUtil.handleException(dae.getErrorCode(),request,ht);
				logger.log(Level.SEVERE,"Exception while adding the level details ",dae);
				divToShow="detView";
		 	}
			catch ( Exception e )
			{
				ServiceDeskUtil.rollback("Exception while rolling back transaction, add new Level.");
				ServiceDeskUtil.addFailureMessage(request,MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.add.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.level")),true);
			 	logger.log(Level.SEVERE," Exception while adding the level details : ",e);
				divToShow="detView";
			}
		 	// Success is judged from the returned DataObject and not from inside the try, so the
		 	// message and reset happen after the transaction block.
		 	if(addedLev!=null)
			{
				ServiceDeskUtil.addSuccessMessage(request,MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.add.success"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.level")));
				setFormValuesNull(f);
			}
			f.setAddButton(null);
			f.setAddAndAddNew(null);
		}
		else if(cancel!=null)
		{
		 	// Cancel discards the edited values. divToShow keeps its "listView" default, so the
		 	// list is shown again.
		 	f.setCancel(null);
			setFormValuesNull(f);
		}
		// The view reads this field to decide whether the list or the detail panel is visible.
		f.setDivToShow(divToShow);
		try
		{
		 	// Loads the level list for the page on every request that gets this far. A failure
		 	// here only adds a message, and the forward below still happens.
		 	AdminUtil.getInstance().setCVToRequest("level",request);
	 	}
		catch ( Exception dae )
		{
		 	ServiceDeskUtil.addFailureMessage(request,MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.listview.failure"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.level")),true);
			logger.log(Level.SEVERE," Exception while trying to get the levels List.",dae);
	  	}
		return mapping.findForward("levelPage");
	} 
	/**
	 * Builds one new LevelDefinition row from the form's name and description and stores it with
	 * add. LEVELID and ISDELETED are not set here. The returned DataObject is what persistence
	 * gives back, and the caller uses it only as a success marker.
	 */
	private DataObject addLevelInfo(ActionForm form) throws Exception
	{
		logger.entering("LevelDefAction","addLevelInfo",new Object[]{form});	
		SetUpCommonForm f = (SetUpCommonForm)form;
		String name = f.getName();
		logger.log(Level.FINEST,"name : {0}",name);
		String description = f.getDescription();
		logger.log(Level.FINEST,"description : {0}",description);
		DataObject addLevDO = null;
		DataObject dobj1 = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
		Row r_level=new Row("LevelDefinition");
		r_level.set("LEVELNAME",name);
		r_level.set("LEVELDESCRIPTION",description);
		dobj1.addRow(r_level);
		addLevDO= ResourcesUtil.getInstance().getPersistenceRemote().add(dobj1);
		logger.exiting("LevelDefAction","addLevelInfo",addLevDO);
		return addLevDO;
	}
	/**
	 * Copies the stored name, description and deleted flag of one level into the form, and exposes
	 * "levelName" for the page. If the id matches no row, the ServiceDeskException from
	 * getLevelDetails propagates to execute.
	 */
	private void setLevelInfoInForm(Integer levelID,ActionForm form,HttpServletRequest request) throws Exception
	{
		logger.entering("LevelDefAction","setLevelInfoInForm",new Object[]{levelID,form,request});	
 		SetUpCommonForm f = (SetUpCommonForm)form;
	 	DataObject levDO = getLevelDetails(levelID);
		logger.log(Level.FINEST,"The level details : {0}",levDO);
		if(levDO.containsTable("LevelDefinition"))
		{
			f.setItemID(levelID.toString());
		 	f.setName((String)levDO.getFirstValue("LevelDefinition","LEVELNAME"));
			f.setDescription((String)levDO.getFirstValue("LevelDefinition","LEVELDESCRIPTION"));
			Boolean isDeleted = (Boolean)levDO.getFirstValue("LevelDefinition","ISDELETED");
			// The flag is stored in the form as the text "true" or "false", the same form that
			// saveLevelInfo later reads back.
			f.setIsDeleted(isDeleted.toString());
			// Auto-unboxes the Boolean. The "isDeleted" attribute is set only for a soft-deleted
			// level and is absent otherwise.
			if(isDeleted)
		 		request.setAttribute("isDeleted","true");
			request.setAttribute("levelName",(String)levDO.getFirstValue("LevelDefinition","LEVELNAME"));
		}
		logger.exiting("LevelDefAction","setLevelInfoInForm");	
	}
	/**
	 * Overwrites name, description and ISDELETED of an existing level with the form values and
	 * returns the DataObject from update. The caller must handle the transaction; this method
	 * neither begins nor commits one.
	 */
	private DataObject saveLevelInfo(Integer levelID,ActionForm form) throws Exception
	{
		logger.entering("LevelDefAction","saveLevelInfo",new Object[]{levelID,form});	
	 	SetUpCommonForm f = (SetUpCommonForm)form;
		String name = f.getName();
		logger.log(Level.FINEST,"name : {0}",name);
	 	String description = f.getDescription();
		logger.log(Level.FINEST,"description : {0}",description);
		String checkIsDeleted = f.getIsDeleted();
		logger.log(Level.FINEST,"checkIsDeleted : {0}",checkIsDeleted);
		Boolean isDeleted = new Boolean(false);
		// Only the exact text "true" gives a deleted flag. For example, "true" gives true, while
		// "True", "on" or null all give false, so an unchecked box restores a soft-deleted level.
		if(checkIsDeleted != null && checkIsDeleted.equals("true"))
		 	isDeleted = new Boolean(checkIsDeleted);
		// The current row is fetched and changed in place, so update writes only this level. A
		// missing id throws before anything is written.
		DataObject levDO_before = getLevelDetails(levelID);
		logger.log(Level.FINEST,"The level details before updation is {0}",levDO_before);
	  	if(levDO_before.containsTable("LevelDefinition"))
		{
	  		levDO_before.set("LevelDefinition","LEVELNAME",name);
	  		levDO_before.set("LevelDefinition","LEVELDESCRIPTION",description);
	  		levDO_before.set("LevelDefinition","ISDELETED",isDeleted);
		}
		DataObject levDO_after = ResourcesUtil.getInstance().getPersistenceRemote().update(levDO_before);
		logger.exiting("LevelDefAction","saveLevelInfo",levDO_after);	
		return levDO_after;
	}
	/**
	 * Reads the LevelDefinition rows that match the id. It never returns an empty DataObject: an
	 * empty result becomes a ServiceDeskException with the code for ER_NO_DATA_EXISTS, the key
	 * that execute's message tables use for the no-data text.
	 */
	private DataObject getLevelDetails(Integer levelID) throws Exception
	{
		logger.entering("LevelDefAction","getLevelDetails",levelID);
		Criteria criteria = new Criteria(new Column("LevelDefinition","LEVELID"),levelID,0);
		DataObject levDO = ResourcesUtil.getInstance().getPersistenceRemote().get("LevelDefinition",criteria);
		if(levDO.isEmpty())
		{
			ServiceDeskException sde = new ServiceDeskException("Level does not exist.");
			sde.setErrorCode(ServiceDeskUtil.getInstance().getAdventNetErrorCode("ER_NO_DATA_EXISTS"));
			throw sde;
		}
		logger.exiting("LevelDefAction","getLevelDetails",levDO);
		return levDO;
	}
	/**
	 * Clears the name, item id and description after a successful save or add, or after a cancel,
	 * so the next detail form starts blank. The deleted flag is not cleared here.
	 */
	private void setFormValuesNull(SetUpCommonForm f)
	{
  		f.setName(null);
  		f.setItemID(null);
  		f.setDescription(null);
	}	
}
