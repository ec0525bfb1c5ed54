/*
 * Lists the assets attached to one workstation for a paged table view. When no "forwardedFrom"
 * attribute is present, it parses the "wsId" parameter, fetches a table model for that workstation
 * and stores it as "listAssetForWS". It then sets the visible range from the FROM_INDEX and
 * TO_INDEX request attributes, or re-applies the model's own range when those are absent. Failures
 * are logged and reported as a localized failure message. "optionsList" is set and the request is
 * forwarded to "assetListViewForWS" on every path.
 */
package com.adventnet.servicedesk.asset.action;

import com.adventnet.model.table.CVTableModelImpl;
import com.adventnet.servicedesk.asset.form.AssetListViewForWSForm;
import com.adventnet.servicedesk.query.util.SelectQueryUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * This class will fetch list of assets for the specified workstation.
 *
 */
public final class AssetListViewForWSAction extends Action
{
    private static Logger logger = Logger.getLogger(AssetListViewForWSAction.class.getName());
    
    /**
     * Action for Forwarding the AssetListViewForWSAction
     */
    @Override
	public ActionForward execute( ActionMapping mapping, ActionForm form,
                        HttpServletRequest request, HttpServletResponse response )
        throws Exception
    {
        request.setAttribute( "tabName", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.inventory"));
        AssetListViewForWSForm wsForm = (AssetListViewForWSForm) form;
        request.setAttribute( "searchModule", "Asset");                 //No I18N
        String forwardedFrom = (String)request.getAttribute( "forwardedFrom" );// No I18N
        logger.log(Level.INFO, "forwardedFrom attribute in AssetListViewForWSAction : {0}", forwardedFrom );
        // A "forwardedFrom" attribute skips the whole fetch, so only the options list is added on
        // that path.
        if( forwardedFrom == null )
        {
            logger.log( Level.FINE, "IS_FIRST in AssetListViewForWSAction ------- {0}" , request.getAttribute("IS_FIRST") );                    //No I18N
            logger.log( Level.FINE, "FROM_INDEX in AssetListViewForWSAction ------- {0}" , request.getAttribute("FROM_INDEX") );                    //No I18N
            logger.log( Level.FINE, "TO_INDEX in AssetListViewForWSAction ------- {0}" , request.getAttribute("TO_INDEX") );                    //No I18N

            try
            {
            	SelectQueryUtil cv =  SelectQueryUtil.getInstance();
                // The workstation id is required; a missing or non-numeric value throws here and
                // is reported by the catch block.
                Long wsId =  new Long( request.getParameter("wsId") );              //No I18N
                CVTableModelImpl model = (CVTableModelImpl) cv.getAssetForWSCVModel( wsId );
                logger.log( Level.FINE, "modeeeeel : {0}", model );     // No I18N
                if( model != null )
                {
                    // The same model object is stored before its range is set, so the showRange
                    // calls below change what the view renders.
                    request.setAttribute( "listAssetForWS" , model );
                }
                String startIndex = (String) request.getAttribute( "FROM_INDEX" );
                String endIndex = (String) request.getAttribute( "TO_INDEX" );
                // Only the start index is tested, but the end index is parsed as well, so a start
                // without an end fails into the catch block.
                if( startIndex != null )
                {
                    logger.log( Level.FINE, "Setting range {0} <-> {1}" , new Object[]{startIndex, endIndex});         //No I18N
                    model.showRange( new Long(startIndex) , new Long(endIndex) );
                }
                else
                {
                    logger.log( Level.FINE, "startIndex - {0}", "" + model.getStartIndex());  // No I18N
                    logger.log( Level.FINE, "endIndex - {0}" , "" + model.getEndIndex()); // No I18N
                    // With no paging attributes, the model's current start and end are applied
                    // again.
                    model.showRange( model.getStartIndex() , model.getEndIndex() );
                }
            }
            catch( Exception e )
            {
                logger.log( Level.SEVERE, "Problem while fetching asset list for workstation." , e );
                String errMsg =  ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.assetListViewAction.problemMsg");
                ServiceDeskUtil.addFailureMessage( request , errMsg , true );
            }
        }
        // The view options are added even after a failure or a forwarded request.
        request.setAttribute("optionsList", ServiceDeskUtil.getArrayListForView());
        return mapping.findForward( "assetListViewForWS" );
    }
}
