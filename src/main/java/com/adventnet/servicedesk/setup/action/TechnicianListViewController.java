/*
 * Supplies the technician list view: it starts from the admin technician select query, adds every
 * column of Technician_Fields, passes the query through RelationalAPI.getModifiedQuery and returns
 * the result. The view title is the product name from SDDataManager.
 */
package com.adventnet.servicedesk.setup.action;

import com.adventnet.client.components.table.web.TableRetrieverAction;
import com.adventnet.client.view.web.ViewContext;
import com.adventnet.db.api.RelationalAPI;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.servicedesk.query.util.AdminSelectQueryUtil;
import com.adventnet.servicedesk.server.utils.SDDataManager;

import java.util.logging.Level;
import java.util.logging.Logger;

public class TechnicianListViewController extends TableRetrieverAction
{
	private static Logger logger = Logger.getLogger(TechnicianListViewController.class.getName());

	
   public SelectQuery fetchAndCacheSelectQuery(ViewContext viewCtx) throws Exception {
		logger.log(Level.INFO, "Fetching select query for requester called.");
		SelectQuery sql = AdminSelectQueryUtil.getInstance().getTechSelectQuery();
		// The "*" column pulls in all columns of Technician_Fields alongside the columns of the
		// base technician query.
		sql.addSelectColumn(new Column("Technician_Fields", "*"));				
		SelectQuery qry = (SelectQuery)RelationalAPI.getInstance().getModifiedQuery(sql);
		RelationalAPI.getInstance().getSelectSQL(qry);	
		logger.log(Level.FINE, "Query for retrieving Technician list is {0}", qry);
		return qry;
	} //End of fetchAndCacheSelectQuery
	
	public String getTitle(ViewContext vc)
    {
        return SDDataManager.getInstance().getProductName();
    }

}
