/*
 * Builds the select query for a shared list view from the "forwardTo" request parameter. The
 * values stage, service and impact each pick a definition table. The id column is aliased to
 * COMMONID, and NAME and DESCRIPTION keep their own names, so one view layout can render any of
 * the three tables. getTitle supplies the product name as the view title.
 */
package com.adventnet.servicedesk.setup.task;

import com.adventnet.client.components.table.web.TableRetrieverAction;
import com.adventnet.client.view.web.ViewContext;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.servicedesk.server.utils.SDDataManager;

import java.util.logging.Logger;

public class CommonListController extends TableRetrieverAction {

	private static Logger logger = Logger.getLogger(CommonListController.class.getName());

	@Override
	public SelectQueryImpl fetchAndCacheSelectQuery(ViewContext viewCtx) throws Exception {
		viewCtx.getRequest();
		String viewName = null;
	    // A missing parameter leaves viewName null, so none of the branches below match.
	    if(viewCtx.getRequest().getParameter("forwardTo") != null)
	    {
	    	viewName = viewCtx.getRequest().getParameter("forwardTo");
	    }
	    String tableName = null;
	    // These default-constructed columns are used only when no branch matches. In that case
	    // tableName also stays null when the query is built.
	    Column colId = new Column();
	    Column colName = new Column();
	    Column colDesc = new Column();
	    if("stage".equals(viewName))
	    {
	    	tableName = "StageDefinition";
	    	// The alias COMMONID lets the view read the id the same way whether it comes from
	    	// STAGEID, SERVICEID or IMPACTID.
	    	colId = new Column(tableName,"STAGEID","COMMONID");
			colName = new Column(tableName,"NAME","NAME");
			colDesc = new Column(tableName,"DESCRIPTION","DESCRIPTION");
	    }
	    else if("service".equals(viewName))
	    {
	    	tableName = "ServiceDefinition";
	    	colId = new Column(tableName,"SERVICEID","COMMONID");
			colName = new Column(tableName,"NAME","NAME");
			colDesc = new Column(tableName,"DESCRIPTION","DESCRIPTION");
	    }
	    else if("impact".equals(viewName))
	    {
	    	tableName = "ImpactDefinition";
	    	colId = new Column(tableName,"IMPACTID","COMMONID");
			colName = new Column(tableName,"NAME","NAME");
			colDesc = new Column(tableName,"DESCRIPTION","DESCRIPTION");
	    }
		SelectQueryImpl sqImpl = new SelectQueryImpl(new Table(tableName));
		sqImpl.addSelectColumn(colId);
		sqImpl.addSelectColumn(colName);
		sqImpl.addSelectColumn(colDesc);

		return sqImpl;
	}
	
	/**
	 * Shows the product name from SDDataManager as the title, whichever table is listed.
	 */
	public String getTitle(ViewContext vc)
	{
		SDDataManager obj = SDDataManager.getInstance();
	    return obj.getProductName();
	}
}
