/*
 * Builds the query behind the software list view, filtered either by where the user came from or
 * by software type. Each filter value is read from the request first and then from the view's
 * saved state. It is then stored back into the state so later requests for the same view keep the
 * filter.
 */
package com.adventnet.servicedesk.asset.action;

import com.adventnet.client.components.table.web.TableRetrieverAction;
import com.adventnet.client.view.web.ViewContext;
import com.adventnet.db.api.RelationalAPI;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.servicedesk.asset.util.AssetSelectQueryUtil;
import com.adventnet.servicedesk.server.utils.SDDataManager;

import java.util.logging.Level;
import java.util.logging.Logger;

public class SoftwareListViewController extends TableRetrieverAction{
    private static Logger logger = Logger.getLogger(SoftwareListViewController.class.getName());
    /**
     * forwardedFrom takes precedence, so when it is found any SwType value is ignored. A missing
     * SwType passes a null type, and a non-numeric one makes the Integer conversion throw.
     */
    public SelectQuery fetchAndCacheSelectQuery(ViewContext viewCtx) throws Exception{
        logger.log(Level.INFO,"Fetching select query called.");
        String forwardedFrom = (String)viewCtx.getRequest().getAttribute("forwardedFrom");
        if(forwardedFrom == null){
            forwardedFrom = (String)viewCtx.getStateParameter("forwardedFrom");
        }
        SelectQuery sq = null;
        if(forwardedFrom != null){
            viewCtx.setStateParameter("forwardedFrom",forwardedFrom);
            sq = AssetSelectQueryUtil.getInstance().getSoftwareSelectQuery("software",null,forwardedFrom);
            logger.log(Level.INFO,"forwarded from : {0}",forwardedFrom);
        }
        else{
            String swType = (String)viewCtx.getRequest().getAttribute("SwType");
            Integer swTypeInt = null;
            if(swType == null){
                swType = (String)viewCtx.getStateParameter("SwType");
            }
            if(swType != null){
                viewCtx.setStateParameter("SwType",swType);
                swTypeInt = new Integer(swType);
            }
            sq = AssetSelectQueryUtil.getInstance().getSoftwareSelectQuery("software",swTypeInt,null);
            logger.log(Level.INFO,"swType : {0}",swType);
        }
        logger.log(Level.FINE,"Select Query framed to get sw : {0}",sq);
        
        // The query handed back is the one returned by RelationalAPI's modification, not the one
        // built above.
        SelectQuery qry = (SelectQuery)RelationalAPI.getInstance().getModifiedQuery(sq);
        RelationalAPI.getInstance().getSelectSQL(qry);
        return qry;
    }
    
        public String getTitle(ViewContext vc) {
                return SDDataManager.getInstance().getProductName();
        }
}
