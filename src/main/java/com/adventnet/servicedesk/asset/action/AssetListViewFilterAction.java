/*
 * Prepares the asset list view and fills its filter dropdowns. It first works out where the
 * request came from. A "forwardedFrom" request attribute wins over a request parameter of that
 * name, and if both are absent, a "poID" parameter alone selects the "PO" source. One of three
 * branches then publishes the asset-type and component-type option lists from addAssetTypes and
 * addComponentTypes, plus any selection or source marker the view needs. Failures are logged and
 * shown as a localized failure message, and the request is always forwarded to "assetListView".
 */
package com.adventnet.servicedesk.asset.action;

import com.adventnet.ds.query.Criteria;
import com.adventnet.servicedesk.asset.form.AssetListViewFilterForm;
import com.adventnet.servicedesk.asset.util.AssetUtil;
import com.adventnet.servicedesk.helpdesk.CommonListForm;
import com.adventnet.servicedesk.query.util.SelectQueryUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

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
 * This class will called when loading asset list view.
 *
 */
public final class AssetListViewFilterAction extends Action
{
    private Logger logger = Logger.getLogger(AssetListViewFilterAction.class.getName());
    
    /**
     * Action to be performed on the form.
     */
    @Override
	public ActionForward execute( ActionMapping mapping, ActionForm form,
                        			   HttpServletRequest request, HttpServletResponse response )
        throws Exception
    {
        request.setAttribute("tabName", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.inventory"));
        AssetListViewFilterForm filterForm = (AssetListViewFilterForm) form;
        logger.log(Level.INFO, "Form passed is : {0}", filterForm);
        request.setAttribute("searchModule", "Asset");
        // The attribute is checked before the parameter, so a value set by a forwarding action
        // takes precedence over one sent by the client.
        String forwardedFrom = (String)request.getAttribute( "forwardedFrom" );
		if( forwardedFrom == null ) {
			forwardedFrom = request.getParameter("forwardedFrom");
		}
		//for PO.. forwardedFrom = null
		if ( forwardedFrom== null ){
			String poId = request.getParameter("poID");
            if(poId!=null){
        	
            forwardedFrom = "PO";
            
            }
		}
        logger.log(Level.INFO, " forwardedFrom {0}", forwardedFrom );
        try
        {
            Criteria criteria = null;
            SelectQueryUtil assetResources =  SelectQueryUtil.getInstance();

            // Plain list view: the filter selection comes from the form, except that a
            // "componentId" request parameter replaces the form's component type.
            if(forwardedFrom == null )
            {
                String assetType = filterForm.getAssetType();
                String componentType = request.getParameter("componentId");
                if(componentType == null) {
                    componentType = filterForm.getComponentType();
                }
                Integer componentId = null;
                // Empty and "0" both mean all components, the "0" option that addComponentTypes
                // puts first, so only other values are parsed; a non-numeric value throws and ends
                // in the catch block below. Writing the value back to the form keeps the dropdown
                // selection when it came from the request parameter.
                if(componentType != null && !componentType.equals("") && !componentType.equals("0")) {
                    componentId = new Integer(componentType);
                    filterForm.setComponentType(componentType);
                }
                // "0" is the id of the all-assets option, so only a real choice is exposed as
                // SelectedAssetType.
                if(assetType != null && !assetType.equals("0")){
                    request.setAttribute("SelectedAssetType", assetType);

                }
                // Unlike the parse above, this excludes only "0", so an empty component type is
                // still published as SelectedProductType.
                if(componentType != null && !componentType.equals("0")){
                    request.setAttribute("SelectedProductType", componentType);
                }

                addAssetTypes( request, false );
                addComponentTypes( request );
            }
            else if(forwardedFrom != null && forwardedFrom.equals("PO")){
            	// The PO branch re-reads the parameter and passes it to the view as "POID", and it
            	// offers the extra searched-assets option.
            	String poId = request.getParameter("poID");
                request.setAttribute("POID", poId);
            	
                addAssetTypes( request, true );
                addComponentTypes( request );
            }
            else
            {
                // Other sources preselect "-1", the searched-assets option, which exists only
                // because addAssetTypes is called with true on this path. The source is stored
                // again as an attribute so the view also sees a value that came from the request
                // parameter.
                filterForm.setAssetType( "-1" );          // No I18N
                addAssetTypes( request, true );
                addComponentTypes( request );
                request.setAttribute( "forwardedFrom", forwardedFrom );
            }
            
           
            logger.log( Level.FINE, "Criteria to fetch assets : {0}", criteria );
        }
        catch( Exception e )
        {
            // Any failure above, including number parsing, becomes this message, and the forward
            // below still runs with whatever attributes were already set.
            String message = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.assetListViewAction.problemMsg");
            logger.log( Level.SEVERE, message ,  e );
            AssetUtil.addFailureMessage( request , message  );
        }
        return mapping.findForward( "assetListView" ); //No I18N
    }

    /**
     * Publishes "AssetType" as an ordered list with ids "0" all, "1" unassigned, "2" not in
     * contract and "3" leased, plus "-1" searched assets when addSearch is true. These ids are the
     * values held in the form's asset type, so they must stay in line with the "0" test and the
     * "-1" default in execute.
     */
    private void  addAssetTypes( HttpServletRequest request, boolean addSearch) throws Exception {
        ArrayList list = new ArrayList(3);
        //Adding options to display the asset value.
        CommonListForm clf = new CommonListForm();
        clf.setId("0");                                                                                 //No I18N
        String allAssets = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.assetListViewAction.allAssetsFilter");
        clf.setName( allAssets ); 
        list.add( clf );

        //Option to display unassigned assets.
        clf = new CommonListForm();
        clf.setId("1");                                                                                 //No I18N
        String unAssigned = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.assetListViewAction.unAssignedFilter");
        clf.setName( unAssigned );                     
        list.add( clf );

        //Option to display assets without any contract.
        clf = new CommonListForm();
        clf.setId("2"); //No I18N
        String notInContract = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.assetListViewAction.notInContractFilter");
        clf.setName( notInContract );  
        list.add( clf );

        //Option to display assets under lease.
        clf = new CommonListForm();
        clf.setId("3"); //No I18N
        String leasedAssets = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.assetListViewAction.leasedAssetsFilter");
        clf.setName( leasedAssets );
        list.add( clf );
		if(addSearch){
	        clf = new CommonListForm();
	        clf.setId("-1"); //No I18N
	        String searchedAssets = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.assetListViewAction.searchedAssetsFilter");
	        clf.setName( searchedAssets );  
	        list.add( clf );
		}

        request.setAttribute("AssetType", list);
    }

    /**
     * Converts the id-to-name table of all components into a list and inserts the "0"
     * all-components entry at index 0, so it is always the first option under "ComponentType".
     */
    private void  addComponentTypes( HttpServletRequest request ) throws Exception {
        Hashtable ht = AssetUtil.getInstance().getAllComponent();
        logger.log(Level.FINE, "Enumerating Component type : ");// No I18N
        ArrayList list = ServiceDeskUtil.getInstance().getAsArrayList(ht);
        CommonListForm clf = new CommonListForm();
        clf.setName( ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.assets.allcomponents") );
        clf.setId("0");      //No I18N
        list.add(0, clf);
        request.setAttribute("ComponentType", list);
    }
}
