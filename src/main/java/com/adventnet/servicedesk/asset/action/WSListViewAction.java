/*
 * Handles the workstation list view's buttons. execute checks the form's scan, discover, add and
 * delete values in that order and acts on the first non-null one. The first three only forward,
 * while delete removes the checked workstations and then, like a request with no button, shows the
 * list again. Deletion first reads the selected workstations' IDs and names from SystemInfo to
 * write a log entry naming the login user, then asks AssetUtil to delete them.
 */
package com.adventnet.servicedesk.asset.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.ejb.PersistenceRemote;
import com.adventnet.servicedesk.asset.form.WSListViewForm;
import com.adventnet.servicedesk.asset.util.AssetUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class WSListViewAction extends Action
{
	Logger logger = Logger.getLogger(WSListViewAction.class.getName());
	private PersistenceRemote persistenceRemote = null;
	
	public ActionForward execute(
			  ActionMapping mapping,
			  ActionForm form,
			  HttpServletRequest request,
			  HttpServletResponse response)throws IOException,ServletException,Exception
	{
		request.setAttribute("tabName", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.inventory"));
		logger.log(Level.INFO,"Form passed is : {0} ",form);
		WSListViewForm userForm=(WSListViewForm)form;
		String attribute 		= "listviewws";
		
        // Only one branch runs, so if several button values are set, the earliest one in this
        // chain wins.
        if(userForm.getScan() != null)
        {	
            logger.log(Level.FINE,"Scan button is invoked.");
            return mapping.findForward("configureDiscovery");
        }
        else if(userForm.getDiscover() != null)
        {		
			logger.log(Level.FINE,"Discover button invoked.");
			return mapping.findForward("discoverWorkstation");
		}
        else if(userForm.getAdd() !=null )
        {            
            logger.log(Level.FINE,"Add button invoked.");
            return mapping.findForward("addWorkstation");
        }
        else if(userForm.getDelete() != null)
        {
            try{
				// The session's loginName is used only in the deletion log; if it is absent, the
				// log text reads "null".
				handleDelete(userForm, (String)request.getSession().getAttribute("loginName"));
				String msg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.wsListviewAction.wsDeletedMsg");
				ServiceDeskUtil.addSuccessMessage(request, msg);
            }
           catch(DataAccessException dae)
			{
				logger.log(Level.SEVERE,"Exception occurred.",dae);
				Hashtable ht = new Hashtable();
				ht.put("Default_Message","Database exception while deleting Workstation.");
				AssetUtil.handleException(dae.getErrorCode(), request, ht);
			}
            catch(Exception e)
			{
            	String message = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.wsListviewAction.deleteProblemMsg");
				logger.log(Level.SEVERE,message,e);
				ServiceDeskUtil.addFailureMessage(request, message, true);
			}
        }
        return mapping.findForward("showListlistviewws");
	}
	
	/**
	 * Every checked value must parse as a long. A non-numeric value throws before any lookup or
	 * deletion, and execute then reports the general delete failure.
	 */
	private void handleDelete(WSListViewForm form, String userName) throws Exception {
		persistenceRemote = ResourcesUtil.getInstance().getPersistenceRemote();
		String[] selectedList = form.getCheckbox();
		int length = selectedList.length;
		form.toString();
		Long[] wsIDList = new Long[length];
				
		if((selectedList!=null) || (selectedList.length!=0))
		{
			for(int i =0;i<selectedList.length;i++)
			{
				wsIDList[i]=new Long(selectedList[i]);
			}
		}
		// log the workstations about to be deleted
		try {
			SelectQuery selectQuery = new SelectQueryImpl( new Table("SystemInfo") );
			selectQuery.addSelectColumn(new Column ("SystemInfo","WORKSTATIONID"));
			selectQuery.addSelectColumn(new Column ("SystemInfo","WORKSTATIONNAME"));
			
			Criteria c = null;
			DataObject dataObject = null;
			if(wsIDList!=null)
			{
				// The criteria compares WORKSTATIONID against the whole ID array (operator 8), so
				// one query fetches every selected workstation.
				c = new Criteria( new Column("SystemInfo","WORKSTATIONID"), wsIDList, 8 );
				selectQuery.setCriteria(c);
			}
			dataObject = persistenceRemote.get(selectQuery);
			
			Iterator iter = dataObject.getRows("SystemInfo");
			StringBuffer delBuf = new StringBuffer();
	        delBuf.append("User:"+userName+" trying to Delete the following workstation(s):\n");
			while(iter.hasNext())
			{
				Row row = (Row)iter.next();
	            delBuf.append("WSID:"+row.get("WORKSTATIONID") + "  WORKSTATIONNAME:" +row.get("WORKSTATIONNAME")+"\n");
			}
			ServiceDeskUtil.getInstance().populateErrorLog("Inventory", delBuf.toString(), "");
			logger.log(Level.INFO,"Trying to DELETE workstations by "+userName+":::: " + delBuf.toString());
		} catch (Exception e) {
			logger.log(Level.INFO,"Exception occurred while retrieving the workstation from table.",e);
		}
		
		
		// Deletion is given the original string values, not the parsed IDs. An exception here
		// propagates to execute, so no success message is added.
		AssetUtil.getInstance().deleteWorkstation(selectedList);
		
	}
	
	
}
