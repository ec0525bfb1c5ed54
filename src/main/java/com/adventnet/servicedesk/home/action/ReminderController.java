/*
 * Supplies the query for the reminders table view. It takes the view's configured query and
 * narrows it either to the reminders of one request, when a "woId" parameter is present, or to
 * those of the logged-in user. The view title is the product name.
 */
package com.adventnet.servicedesk.home.action;

import com.adventnet.client.components.table.web.TableRetrieverAction;
import com.adventnet.client.view.web.ViewContext;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.persistence.DataObject;
import com.adventnet.servicedesk.server.utils.SDDataManager;

import java.util.logging.Logger;

public class ReminderController extends TableRetrieverAction {
	
	private static Logger logger = Logger.getLogger(ReminderController.class.getName());
	
	public SelectQuery fetchAndCacheSelectQuery(ViewContext viewCtx) throws Exception {
		
		DataObject tableViewDO = viewCtx.getModel().getViewConfiguration();
		
		Object customViewId  = tableViewDO.getFirstValue("ACTableViewConfig", 2);
		SelectQuery query = getSelectQuery(customViewId , viewCtx);
		
		Long userId=(Long)viewCtx.getRequest().getSession().getAttribute("userID");
		Criteria existingCrit = query.getCriteria();
		// a request's View Reminders (ViewTasks.do?woId=N) lists that request's reminders, else the user's are listed
		String woId = viewCtx.getRequest().getParameter("woId");
		// "woId" must be numeric, or new Long throws NumberFormatException out of this method.
		Criteria newCriteria = woId != null ? new Criteria(new Column("WorkOrderToTaskTable", "WORKORDERID"), new Long(woId), 0)
				: new Criteria(new Column("TaskTable", "USERID"), userId, 0);
		
		// The new condition is ANDed onto the configured criteria, so the view's own filters still
		// apply.
		if(existingCrit == null)
			existingCrit = newCriteria;
		else
			existingCrit = existingCrit.and(newCriteria);
		
		query.setCriteria(existingCrit);
		
		return query;
	}
	
	public String getTitle(ViewContext vc)
        {
                return SDDataManager.getInstance().getProductName();
        }
	
}
