/*
 * Chooses the asset list criteria, trying first the search source, then a purchase order id, then
 * the asset and product types. Values found as request attributes are saved as view state
 * parameters. A later request for the view that lacks them reuses the saved values. Picking a type
 * clears the saved state, so an old search or purchase order filter stops applying.
 */
package com.adventnet.servicedesk.asset.action;

import com.adventnet.client.components.table.web.TableRetrieverAction;
import com.adventnet.client.view.web.ViewContext;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.servicedesk.asset.util.AssetUtil;
import com.adventnet.servicedesk.query.util.SelectQueryUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Overrides the TableRetrieverAction's select query so that the asset list
 * is built with a criteria taken from the request or view state.
 */
public class AssetListViewController extends TableRetrieverAction {
    
    private static Logger logger = Logger.getLogger(AssetListViewController.class.getName());
    
    /**
     * Builds the criteria from the search source, the purchase order id or the
     * selected asset and product types, and returns the asset select query for it.
     */
    public SelectQuery fetchAndCacheSelectQuery(ViewContext viewCtx) throws Exception{
        
        logger.log(Level.INFO, "Fetching select query called.");
        Criteria c = null;
        String forwardedFrom = (String) viewCtx.getRequest().getAttribute("forwardedFrom");
        String poId = (String) viewCtx.getRequest().getAttribute("POID");
        boolean search = false;
        // The filter form posts assetType even when "all" is picked, for which no attribute is set.
        boolean typePicked = viewCtx.getRequest().getAttribute("SelectedAssetType") != null
                || viewCtx.getRequest().getAttribute("SelectedProductType") != null
                || viewCtx.getRequest().getParameter("assetType") != null;
        if(typePicked)
        {
            // The four state values are cleared before they are read. Request attributes read
            // above still apply on this request.
            viewCtx.setStateParameter("forwardedFrom", null);
            viewCtx.setStateParameter("POID", null);
            viewCtx.setStateParameter("SelectedAssetType", null);
            viewCtx.setStateParameter("SelectedProductType", null);
        }
        if(forwardedFrom == null && !typePicked)
        {
            // Uses the saved search source only when the request neither names one nor picks a
            // type.
            forwardedFrom = (String)viewCtx.getStateParameter("forwardedFrom");
        }
        
        if(forwardedFrom != null)
        {
            viewCtx.setStateParameter("forwardedFrom", forwardedFrom);
            // A search source takes precedence: search becomes true, and the purchase order and
            // type filters are skipped.
            c = AssetUtil.getSearchCriteriaForAsset(forwardedFrom);
            search = true;
        }
        logger.log(Level.INFO,"forwarded from : {0}", forwardedFrom);
        
        if(poId == null && !typePicked)
        {
            poId = (String)viewCtx.getStateParameter("POID");
        }
        
        if(poId != null)
        {
            // The purchase order id is saved even when a search source wins. It is then restored
            // on later requests.
            viewCtx.setStateParameter("POID", poId);
        }
        
        if(!search)
        {
            if(poId != null )
            {
                // A non-numeric POID throws here, and the exception leaves this method.
                c = AssetUtil.getCriteriaForPO(new Long(poId));
            }
            else
            {
                String assetType = (String) viewCtx.getRequest().getAttribute("SelectedAssetType");
                String prodType = (String) viewCtx.getRequest().getAttribute("SelectedProductType");
                
                // Request attributes override the saved types. Either type may stay null and is
                // passed to getCriteriaForAssetType as null. For example, a request with
                // SelectedAssetType set stores it, and the next request without it reads it back
                // from state.
                if(assetType == null)
                {
                    assetType = (String)viewCtx.getStateParameter("SelectedAssetType");	
                }
                if(prodType == null)
                {
                    prodType = (String)viewCtx.getStateParameter("SelectedProductType");	
                }
                
                if(assetType != null)
                {
                    viewCtx.setStateParameter("SelectedAssetType", assetType);
                }
                if(prodType != null)
                {
                    viewCtx.setStateParameter("SelectedProductType", prodType);
                }
            
                c = AssetUtil.getCriteriaForAssetType(assetType, prodType);
            }
            logger.log(Level.INFO, "select query criteria : {0}", c);
        }
        
        return (getSelectQuery(c));
    }
    
    
    /**
     * Passes the chosen criteria unchanged to SelectQueryUtil to build the asset query.
     */
    private SelectQuery getSelectQuery(Criteria c) throws Exception{
        logger.log(Level.INFO, "Before getting SelectQuery");
        return SelectQueryUtil.getInstance().getAssetSelectQuery(c);
    }        
}
