/*
 * Builds the select query behind the work-order list view. A forwardedFrom value, taken from the
 * request or from saved view state, switches to the search view and becomes its search string.
 * Without one, the view name comes from the request attribute, then the request parameter, then
 * saved state, and finally falls back to a default that depends on user type. The chosen view and
 * queue are saved as state parameters so later requests reuse them, and WorkOrderUtil builds the
 * query for the credential's user id.
 */
package com.adventnet.servicedesk.helpdesk.workorder.action;

import com.adventnet.authentication.Credential;
import com.adventnet.authentication.util.AuthenticationUtil;
import com.adventnet.client.view.web.ViewContext;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.servicedesk.utils.WorkOrderUtil;

import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class WorkOrderListViewController extends com.adventnet.client.components.table.web.TableRetrieverAction{

	private static Logger logger = Logger.getLogger(WorkOrderListViewController.class.getName()); //No I18N


	public SelectQuery fetchAndCacheSelectQuery(  ViewContext viewCtx)throws Exception{

		HashMap values = new HashMap();
		
		Long userID = (Long)viewCtx.getRequest().getSession().getAttribute("userID");
		String forwardedFrom = (String)viewCtx.getRequest().getAttribute("forwardedFrom");
		if(forwardedFrom == null) {
			forwardedFrom = (String) viewCtx.getStateParameter("forwardedFrom");
		
		}
		if(forwardedFrom != null)
			viewCtx.setStateParameter("forwardedFrom",forwardedFrom);
		logger.log(Level.INFO,"forwarded from : {0}",forwardedFrom); //No I18N
        String dataFor = null;
		if(forwardedFrom == null)
		{
			dataFor = (String)viewCtx.getRequest().getAttribute("viewName");
			logger.log(Level.INFO,"DataFor as attrib : {0}",dataFor); //No I18N
			if(dataFor == null)
			{
				dataFor = viewCtx.getRequest().getParameter("viewName");
				logger.log(Level.INFO,"DataFor as param : {0}",dataFor); //No I18N
				if(dataFor == null) {
					dataFor = (String) viewCtx.getStateParameter("viewName");
				}
				logger.log(Level.INFO,"DataFor as state : {0}",dataFor); //No I18N
				// Outside a forwarded search, the search view name is discarded, so the user gets
				// the default open view instead.
				if("SearchNWorkOrder".equals(dataFor)){
					dataFor =null;
				}
				if(dataFor == null) {
					String userType = (String) viewCtx.getRequest().getSession().getAttribute("userType");
					if(userType != null && userType.equals("Requester")) {
						// Requesters default to "Open_Requester" and all other user types,
						// including a missing one, default to "Open_System".
						dataFor = "Open_Requester";
					}
					else {
						dataFor = "Open_System";
					}
				}
			}
			viewCtx.setStateParameter("viewName",dataFor);
			String viewQueueRequests = (String) viewCtx.getRequest().getAttribute("viewQueueRequests");
			if(viewQueueRequests == null) {
				viewQueueRequests = (String) viewCtx.getStateParameter("viewQueueRequests");
			}
			// A view name ending in "_QUEUE" with no queue chosen defaults to the "Unassigned"
			// queue.
			if(dataFor.endsWith("_QUEUE") && viewQueueRequests == null) {
				viewQueueRequests = "Unassigned";
			}
			if(viewQueueRequests != null) {
				viewCtx.setStateParameter("viewQueueRequests",viewQueueRequests);
				values.put("viewQueueRequests",viewQueueRequests);
			}
		}
		else
		{
			dataFor = "SearchNWorkOrder";
			values.put("SearchStr",forwardedFrom);	
		}
		Credential cred = AuthenticationUtil.getUserCredential();
		logger.log(Level.INFO,"View name : {0}, user id : {1}, hash map : {2}",new Object[] {dataFor,Long.valueOf(cred.getUserId()),values}); //No I18N
		// The user id passed to the query comes from the authentication credential, not from the
		// session attribute.
		return WorkOrderUtil.getInstance().getSelectQuery(dataFor,new Long(cred.getUserId()),values);
	}
	public String getTitle(ViewContext vc){
		// Returns the product name, whatever the view context.
		return SDDataManager.getInstance().getProductName();
	}
}
