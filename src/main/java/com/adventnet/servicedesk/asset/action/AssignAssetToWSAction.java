/*
 * Shows and processes the form that assigns an asset to a workstation. When both the setOwner and
 * disassociateOwner form values are null, execute runs in display mode. It loads the asset,
 * preselects its current workstation and publishes the list of workstations, with a "0"
 * placeholder first. Otherwise handleAssociateOwner deletes the asset's owner row and, when
 * assigning, adds new AssetOwner and AssetWorkstation rows in one user transaction. execute then
 * reports success, or a message chosen by exception type, and every path forwards to
 * "showAssignForm".
 */
package com.adventnet.servicedesk.asset.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.asset.form.AssignAssetToWSForm;
import com.adventnet.servicedesk.asset.util.AssetUtil;
import com.adventnet.servicedesk.helpdesk.CommonListForm;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class AssignAssetToWSAction extends Action
{
    private Logger logger = Logger.getLogger(AssignAssetToWSAction.class.getName());

    public ActionForward execute( ActionMapping mapping,ActionForm form,
             HttpServletRequest request, HttpServletResponse response )
        throws Exception
    {
        request.setAttribute("tabName", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.inventory"));

        logger.log( Level.INFO, "Form passed is {0}" , form );
        AssignAssetToWSForm assignForm = (AssignAssetToWSForm) form;
        // Neither submit value is set, so the form is being opened rather than submitted.
        if( assignForm.getSetOwner() == null && assignForm.getDisassociateOwner() == null )
        {
            String assetIdArg = request.getParameter( "assetId" );          // No I18N
            String swId = request.getParameter( "swId" );          // No I18N
            assignForm.setSwId( swId );
            logger.log( Level.INFO , "Parameter in request assetId : {0}", assetIdArg );// No I18N
            // The asset id is parsed before the try block, so a missing or non-numeric "assetId"
            // propagates out of execute instead of becoming a failure message.
            Long assetId =  new Long(assetIdArg);
            Long wsId = null;
            try
            {
                Criteria c = new Criteria( new Column("AssetDetails","ASSETID") , assetId , QueryConstants.EQUAL );
                DataObject editAssetDO = ResourcesUtil.getInstance().getPersistenceRemote().getForPersonality("AssetDetails", c );
                logger.log( Level.INFO, "Current details of asset : {0}" , editAssetDO );//No I18N
                // An unknown asset yields a failure message, and the form is shown without the
                // workstation list.
                if(editAssetDO.isEmpty()){
                    String errorStr = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.assignAssetAction.noSwMsg");
                    logger.log( Level.SEVERE, errorStr );
                    ServiceDeskUtil.addFailureMessage( request , errorStr , false );
                    return mapping.findForward( "showAssignForm" );
                }
                String assetName = (String)editAssetDO.getFirstRow("AssetDetails").get("ASSETNAME"); // No I18N
                logger.log( Level.INFO, "Asset name : {0}", assetName );
                
                // An AssetWorkstation table in the fetched data means the asset is assigned.
                // Otherwise the owner is set to "0", the placeholder option added below.
                if( editAssetDO.containsTable("AssetWorkstation") ) //No I18N
                {
                    wsId = (Long)editAssetDO.getFirstRow( "AssetWorkstation" ).get("WORKSTATIONID");    // No I18N
                    logger.log( Level.INFO, "Asset is assigned to : {0}" , wsId );//No I18N
                }
                else
                {
                    assignForm.setOwner( "0" );
                    logger.log( Level.INFO, "Asset is not assigned.");//No I18N
                }

                logger.log( Level.INFO, "Asset id : {0}", assetIdArg );
                if( assetIdArg != null )
                {
                    assignForm.setAssetId( assetIdArg );

                    String wsName = null;
                    logger.log( Level.INFO, "Ws Id : {0}", wsId );
                    if( wsId != null )
                    {
                        wsName = AssetUtil.getInstance().getWorkstationName( wsId );
                        logger.log( Level.INFO, "Workstation name for workstation : {0}" , wsName );
                        // The asset points at a workstation with no known name, so the owner falls
                        // back to "0" rather than an id that has no matching option.
                        if(wsName == null){
                            String message = "The details of workstation with id : "+wsId+" is not available.  Could be deleted.";//No I18N
                            logger.log( Level.SEVERE, message  );
                            assignForm.setOwner("0");
                        }else {
                            assignForm.setOwner( wsId.toString() );
                        }
                    }

                    // The placeholder has id "0", the same value handleAssociateOwner treats as no
                    // owner.
                    Hashtable hash = AssetUtil.getInstance().getAllWorkstation();
                    ArrayList arrayList = this.getAsArrayList(hash);
                    CommonListForm clf = new CommonListForm();
                    clf.setName("-- Choose Allocate To --");
                    clf.setId("0");
                    arrayList.add(0, clf);
                    request.setAttribute( "UserArrayList" , arrayList );
                    request.setAttribute("AssetName", assetName);

                    return mapping.findForward( "showAssignForm" );
                }
            }
            catch( Exception e )
            {
                logger.log( Level.SEVERE, "Problem while fetching data." , e );
                String msg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.assignAssetAction.fetchProblemMsg");
                ServiceDeskUtil.addFailureMessage( request , msg,true );
            }
            // Reached after an exception in display mode, with the failure message already added.
            return mapping.findForward( "showAssignForm" );
        }

        try
        {
            // Submit mode: the owner rows are written first, and the message below is chosen only
            // when that succeeds.
            handleAssociateOwner( assignForm );
            request.removeAttribute( "UserArrayList" );

            // Only setOwner separates an assignment from a removal, so a submitted setOwner with
            // owner "0" reports a reassignment although only the old owner row is deleted.
            if( assignForm.getSetOwner() != null )
            {
                String msg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.assignAssetAction.licReassignedMsg");
                AssetUtil.addSuccessMessage( request , msg );
            }
            else
            {
                String msg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.assignAssetAction.licRemovedMsg");
                AssetUtil.addSuccessMessage( request , msg );
            }

            return mapping.findForward( "showAssignForm" );
        }
        catch( ServiceDeskException sde )
        {
        	logger.log(Level.SEVERE, "Exception : ", sde);
            // Raised by handleAssociateOwner when the asset does not exist. The map pairs the
            // error name ER_NO_DATA_EXISTS with its localized text and adds a Default_Message
            // entry, and it is passed to AssetUtil.handleException with the exception's error
            // code.
            Hashtable ht = new Hashtable();
            String msg_1 = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.assignAssetAction.noAssetMsg");
            ht.put( "ER_NO_DATA_EXISTS" , msg_1);
            String msg_2 = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.assignAssetAction.assignException");
            ht.put( "Default_Message" , msg_2);
            AssetUtil.handleException( sde.getErrorCode() , request , ht );

            return mapping.findForward( "showAssignForm" );
        }
        catch( DataAccessException dae )
        {
        	logger.log(Level.SEVERE, "Exception occurred.", dae);
            // Database failures get a map in which ER_NO_REFERENCED_ROW carries the no-workstation
            // message, alongside a default database error message.
            Hashtable ht = new Hashtable();
        	String msg_1 = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.assignAssetAction.noWsMsg");
            ht.put( "ER_NO_REFERENCED_ROW" , msg_1);
        	String msg_2 = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.assignAssetAction.dbException");
            ht.put( "Default_Message" , msg_2 );
            
            AssetUtil.handleException( dae.getErrorCode() , request , ht );
            return mapping.findForward( "showAssignForm" );
        }
        catch( Exception e )
        {
            logger.log(Level.SEVERE, "Exception while assigning owner. ",  e );

            // Any other failure is reported according to the mode, as a failed assignment or a
            // failed removal.
            if( assignForm.getSetOwner() != null )
            {
                String msg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.assignAssetAction.licSettingFailMsg");
                AssetUtil.addFailureMessage( request , msg );
            }
            else 
            {
            	String msg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.assignAssetAction.licRemoveFailMsg");
                AssetUtil.addFailureMessage( request , msg );
            }
            return mapping.findForward( "showAssignForm" );
        }

    }

    /**
     * Reloads the asset's data and throws a ServiceDeskException carrying the ER_NO_DATA_EXISTS
     * error code when nothing is found. The first AssetOwner row is deleted before new rows are
     * added, so a removal leaves the asset without that row and an assignment replaces it. All
     * changes are written with a single update inside a user transaction.
     */
    private void handleAssociateOwner( AssignAssetToWSForm form
              ) throws Exception
    {
        logger.log( Level.FINE, "Handle Associate Owner called :" );
        String assetIdStr = form.getAssetId();
        Long assetId = new Long( assetIdStr );
        Criteria c = new Criteria( new Column("AssetDetails","ASSETID") , assetId , QueryConstants.EQUAL );
        DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().getForPersonality("AssetDetails", c );
        if( dObject.isEmpty() )
        {
            ServiceDeskException sde =  new ServiceDeskException( "Data does not exist." );
            sde.setErrorCode(  ServiceDeskUtil.getInstance().getAdventNetErrorCode( "ER_NO_DATA_EXISTS" ) );
            throw sde;
        }

        logger.log( Level.FINE, "Object obtained : {0}" , dObject );
        if( dObject.containsTable("AssetOwner") ) //No I18N
        {
            Row ownerRow = dObject.getFirstRow( "AssetOwner" ); //No I18N
            dObject.deleteRow( ownerRow );
        }

        // When disassociating, or when the placeholder "0" is chosen, only the deletion above is
        // written.
        if( form.getSetOwner() != null && !form.getOwner().equals("0") )
        {
            Row assetOwnerRow = new Row("AssetOwner");      //No I18N
            assetOwnerRow.set("ASSETID", assetId);

            Row assetWorkstationRow = new Row("AssetWorkstation");//No I18N
            // The workstation row is linked through the ASSETOWNERID value copied from the new
            // owner row, before either row is added to the data object.
            assetWorkstationRow.set("ASSETOWNERID" , assetOwnerRow.get("ASSETOWNERID") );
            assetWorkstationRow.set("WORKSTATIONID" , new Long( form.getOwner() ) );

            dObject.addRow( assetOwnerRow );
            dObject.addRow( assetWorkstationRow );
        }
        try
        {
            // The update runs between begin and commit. On any failure the transaction is rolled
            // back and the exception is rethrown, so execute can choose a message by its type.
            ResourcesUtil.getInstance().getUserTransaction().begin();
            logger.log( Level.FINE, "Object to be updated : {0}" , dObject);
            ResourcesUtil.getInstance().getPersistenceRemote().update( dObject );
            ResourcesUtil.getInstance().getUserTransaction().commit();
        }
        catch( Exception e )
        {
            ResourcesUtil.getInstance().getUserTransaction().rollback();
            throw e;
        }
    }

    /**
     * Turns an id-to-name table into a list of id/name options. The order follows Hashtable key
     * enumeration, which is unspecified, so the list is not sorted.
     */
    private ArrayList getAsArrayList(Hashtable hash){
		Enumeration keys = hash.keys();
		ArrayList arrayList = new ArrayList();
		while(keys.hasMoreElements()){
			Object temp = keys.nextElement();
			String name = (String)hash.get(temp);
            CommonListForm listForm = new CommonListForm();
            listForm.setName(name);
            listForm.setId(temp.toString());
            arrayList.add(listForm);
		}
		return arrayList;
	}
}
