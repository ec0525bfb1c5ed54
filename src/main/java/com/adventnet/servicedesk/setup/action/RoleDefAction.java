/*
 * Serves the admin page that creates, edits, deletes and lists help-desk roles, where a role is an
 * AaaRole row and the permissions it grants are AaaImpliedRole rows pointing at other AaaRole
 * rows. execute first honours an id/mode pair in the URL (edit loads a role into the form, delete
 * removes a non-mandatory role), and otherwise reacts to whichever submit button field the
 * RoleDefForm carries: update, add or cancel. Update and add turn each checked group of permission
 * names into implied-role rows through addPermissionsIntoRoleDO, and edit reverses that through
 * setPermissionsInForm. Each handled path records a divToShow choice in the form, loads the role
 * list view into the request and forwards to rolePage.
 */
package com.adventnet.servicedesk.setup.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.admin.util.AdminUtil;
import com.adventnet.servicedesk.setup.form.RoleDefForm;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Holds no per-request state; everything a request needs travels through the RoleDefForm and the
 * HttpServletRequest, so one instance can serve every call.
 */
public class RoleDefAction extends Action {

    private static Logger logger = Logger.getLogger(RoleDefAction.class.getName());

    /**
     * URL parameters win over form buttons: when both id and mode are present, the button fields
     * are read and logged but ignored. Among buttons, update is checked before add and add before
     * cancel. A mode value other than edit or delete does nothing and leaves the list view
     * selected.
     */
    public ActionForward execute(
            ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response)
            throws Exception {

        logger.log(Level.INFO,"Inside RoleDefAction ......... ");
        // Set before any branch so the page header text is present even when the chosen action
        // fails.
        request.setAttribute("tabName",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.admin"));

        RoleDefForm f=(RoleDefForm)form;

        // The form's item ID is what the update path uses, while the edit and delete paths use the
        // separate id request parameter read below.
        String roleID=f.getItemID();
        logger.log(Level.FINEST,"roleID : {0}",roleID);
        String roleName=f.getName();
        logger.log(Level.FINEST,"roleName : {0}",roleName);
        String roleDesc=f.getDescription();

        String []woControl=f.getWoControl();
        String []assetControl=f.getAssetControl();
        String []wsControl=f.getWsControl();
        String []prControl=f.getPrControl();
        String []chControl=f.getChControl();
        String []purchaseControl=f.getPurchaseControl();
        String []contractControl=f.getContractControl();
        String []servicecontractsControl=f.getServicecontractsControl();
        String []solutionControl=f.getSolutionControl();
        String []reportsControl=f.getReportsControl();
        String []accountsControl=f.getAccountsControl();
        // Read with equals and no null check in the update and add paths; since those calls sit
        // inside the try blocks, a null value ends in the generic Exception handler, which rolls
        // back and shows the default failure message.
        String showAssignedRequests=f.getShowAssignedRequests();
        logger.log(Level.INFO,"showAssignedRequests : {0}",showAssignedRequests);

        String updateButton=f.getUpdateButton();
        logger.log(Level.FINEST,"updateButton : {0}",updateButton);

        String updateAndAddNew=f.getUpdateAndAddNew();
        logger.log(Level.FINEST,"updateAndAddNew : {0}",updateAndAddNew);
        String cancel=f.getCancel();
        logger.log(Level.FINEST,"cancel : {0}",cancel);
        String addButton=f.getAddButton();
        logger.log(Level.INFO,"addButton : {0}",addButton);
        String addAndAddNew=f.getAddAndAddNew();
        logger.log(Level.FINEST,"addAndAddNew : {0}",addAndAddNew);

        // listView shows the role list and detView shows the detail form. It switches to detView
        // after a successful edit load, for the two "and add new" buttons, and after any save or
        // add failure, so the user's input stays on screen.
        String divToShow="listView";

        String rolID=request.getParameter("id");
        String mode=request.getParameter("mode");

        // Both parameters are needed to enter the edit/delete branch; with only one of them the
        // request falls through to the button handling.
        if(rolID != null && mode != null) {
            if(mode.equals("edit")){
                try {

                    // A non-numeric id makes new Long throw NumberFormatException, which lands in
                    // the generic Exception handler below; a missing role arrives as a
                    // ServiceDeskException from getRoleDetails.
                    DataObject roleDO=getRoleDetails(new Long(rolID));
                    logger.log(Level.FINEST,"The Role - Permission DO  is {0}",roleDO);
                    setPermissionsInForm(request, roleDO,form);
                    // The id is copied into the form so that the following update submit carries
                    // it back as getItemID, which the update path needs to locate the role.
                    f.setItemID(rolID);
                    request.setAttribute("roleID",rolID);
                    divToShow="detView";
                }
                //Catching entity exceptions and showing error message in the response
                catch(ServiceDeskException sde){
                    // The table pairs error-code names with localized messages, plus a
                    // Default_Message entry, and is handed to AdminUtil.handleException together
                    // with the exception's own code. On any failure divToShow stays listView.
                    Hashtable ht = new Hashtable();
                    ht.put("ER_NO_DATA_EXISTS", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.nodata"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.role")));
                    ht.put("Default_Message", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.defaulterror"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.role")));
                    AdminUtil.handleException(sde.getErrorCode(), request, ht);
                    logger.log(Level.SEVERE,"Exception while fetching the role details ", sde);
                }
                catch(DataAccessException dae){
                    Hashtable ht = new Hashtable();
                    ht.put("Default_Message", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.defaulterror"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.role")));
                    AdminUtil.handleException(dae.getErrorCode(), request, ht);
                    logger.log(Level.SEVERE,"Exception while fetching the role details ", dae);
                }
                catch(Exception e) {
                    ServiceDeskUtil.addFailureMessage(request, MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.defaulterror"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.role")),true);
                    logger.log(Level.SEVERE," Exception while trying to get the role details : ",e);
                }
            }
            else if(mode.equals("delete")){
                try {
                    // The role's name is looked up first because protection is decided by name: a
                    // role whose NAME is in the mandatory list is never deleted and the user gets
                    // a failure message that includes that name.
                    Vector mandatoryPermissions = ServiceDeskUtil.getMandatoryRoles();
                    Criteria roleCrit = new Criteria(new Column("AaaRole", "ROLE_ID"), new Long(rolID), 0);
                    String roleName1 = (String) DBUtilities.getInstance().getResultObject("AaaRole", roleCrit, "NAME");
                    if(!mandatoryPermissions.contains(roleName1)) {
                        // The delete is issued directly by ROLE_ID criteria with no user
                        // transaction begun here, unlike the update and add paths.
                        ResourcesUtil.getInstance().getPersistenceRemote().delete(new Criteria(new Column("AaaRole", "ROLE_ID"), new Long(rolID), 0));
                        ServiceDeskUtil.addSuccessMessage( request, MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.delete.success"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.role")) );
                    }
                    else {
                        ServiceDeskUtil.addFailureMessage( request, MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.roles.deleterole.failure.mandatory"), roleName1), false);
                    }
                }
                //Catching entity exceptions and showing error message in the response
                catch(DataAccessException dae){
                    logger.log(Level.SEVERE,"Exception occurred while deleting role.",dae);
                    Hashtable ht = new Hashtable();
                    ht.put("ER_NO_DATA_EXISTS", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.nodata"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.role")));
                    // ER_ROW_IS_REFERENCED gets its own message for a role that other rows still
                    // point at. The view stays on the list after a delete, whether it succeeded or
                    // not.
                    ht.put("ER_ROW_IS_REFERENCED", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.delete.failure.referenced"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.role")));
                    ht.put("Default_Message", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.delete.failure.defaulterror"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.role")));
                    AdminUtil.handleException(dae.getErrorCode(), request, ht);
                }
                catch(Exception e) {
                    logger.log(Level.SEVERE,"Exception occurred while deleting role.",e);
                    ServiceDeskUtil.addFailureMessage(request, MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.delete.failure.defaulterror"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.role")),true);
                }
            }
        }
        else{
            if( updateButton != null || updateAndAddNew != null ){
                // Only the "update and add new" button keeps the detail view open; the form is
                // cleared on success, so the user lands on a blank form for the next role.
                if( updateAndAddNew != null ) {
                    divToShow="detView";
                }
                try {

                    // The transaction is opened before any read so that deleting the old
                    // implied-role rows and writing the new ones commit together; every catch
                    // below calls ServiceDeskUtil.rollback, which undoes the delete as well.
                    ResourcesUtil.getInstance().getUserTransaction().begin();

                    // This first read serves to put the current name into the roleName request
                    // attribute before it is changed, and to stop with a ServiceDeskException
                    // before anything is deleted if the role does not exist.
                    DataObject roleDO_Old = getRoleDetails(new Long(roleID));

                    if(roleDO_Old.containsTable("AaaRole")){
                        request.setAttribute("roleName",(String)roleDO_Old.getFirstValue("AaaRole","NAME"));
                    }

                    // Update uses replace-all semantics: every implied-role row of the role is
                    // removed, and the permissions are rebuilt only from the submitted checkboxes,
                    // so a group sent as null ends up with no permissions at all.
                    Criteria crit=new Criteria(new Column("AaaImpliedRole","ROLE_ID"),new Long(roleID),0);
                    ResourcesUtil.getInstance().getPersistenceRemote().delete(crit);

                    // Re-read after the delete so the DataObject sent to update starts without the
                    // old implied-role rows, and the rows added below form the complete new set.
                    DataObject roleDO = getRoleDetails(new Long(roleID));

                    if(roleDO.containsTable("AaaRole")){
                        roleDO.set("AaaRole","NAME",roleName);
                        roleDO.set("AaaRole","DESCRIPTION",roleDesc);
                    }

                    Long id=(Long)roleDO.getFirstValue("AaaRole","ROLE_ID");
                    // Each array holds the permission role names checked in one group; null means
                    // nothing arrived for that group and is skipped, while an empty array adds no
                    // rows.
                    if(woControl!=null){
                        roleDO=addPermissionsIntoRoleDO(roleDO,id,woControl);
                    }
                    if(assetControl!=null){
                        roleDO=addPermissionsIntoRoleDO(roleDO,id,assetControl);
                    }

                    if(wsControl!=null){
                        roleDO=addPermissionsIntoRoleDO(roleDO,id,wsControl);
                    }
                    if(prControl!=null){
                        roleDO=addPermissionsIntoRoleDO(roleDO,id,prControl);
                    }

                    if(chControl!=null){
                        roleDO=addPermissionsIntoRoleDO(roleDO,id,chControl);
                    }

                    if(purchaseControl!=null){
                        roleDO=addPermissionsIntoRoleDO(roleDO,id,purchaseControl);
                    }

                    if(contractControl!=null){
                        roleDO=addPermissionsIntoRoleDO(roleDO,id,contractControl);
                    }

                    if(servicecontractsControl!=null){
                        roleDO=addPermissionsIntoRoleDO(roleDO,id,servicecontractsControl);
                    }

                    if(solutionControl!=null){
                        roleDO=addPermissionsIntoRoleDO(roleDO,id,solutionControl);
                    }

                    if(reportsControl!=null){
                        roleDO=addPermissionsIntoRoleDO(roleDO,id,reportsControl);
                    }

                    // Sending any accounts array, even an empty one, also grants AccessAllTables
                    // to the role.
                    if(accountsControl!=null){
                        roleDO=addPermissionsIntoRoleDO(roleDO,id,accountsControl);
                        String [] accessTables = {"AccessAllTables"};
                        roleDO=addPermissionsIntoRoleDO(roleDO,id,accessTables);
                    }


                    // Maps the radio value to one view permission: Owned to ViewScopedReq, All to
                    // ViewUnscopedReq, Queue to ViewQueueReq. The values are mutually exclusive,
                    // so at most one is added, and any other value adds none. setPermissionsInForm
                    // performs the reverse mapping.
                    if(showAssignedRequests.equals("Owned")) {
                        String[] scoped = {"ViewScopedReq"};
                        roleDO=addPermissionsIntoRoleDO(roleDO, id, scoped);
                    }
                    else if(showAssignedRequests.equals("All")) {
                        String[] all = {"ViewUnscopedReq"};
                        roleDO=addPermissionsIntoRoleDO(roleDO, id, all);
                    }

                    if(showAssignedRequests.equals("Queue")){
                        String []Queue={"ViewQueueReq"};
                        roleDO=addPermissionsIntoRoleDO(roleDO, id, Queue);
                    }

                    // CommonRole is granted to every role saved here regardless of which boxes
                    // were checked.
                    String [] commonPermission = {"CommonRole"};
                    roleDO=addPermissionsIntoRoleDO(roleDO,id,commonPermission);

                    logger.log(Level.FINEST,"Role DO before updation is {0}",roleDO);
                    // One update call writes both the edited name and description and the new
                    // implied-role rows; the commit follows only after it returns.
                    DataObject updatedRoleDO=ResourcesUtil.getInstance().getPersistenceRemote().update(roleDO);
                    ResourcesUtil.getInstance().getUserTransaction().commit();
                    logger.log(Level.FINEST,"Role DO after updation is {0}",updatedRoleDO);

                    ServiceDeskUtil.addSuccessMessage( request, MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.success"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.role")) );

                    // Clearing also resets showAssignedRequests to All, so the next blank form
                    // starts from that choice.
                    setFormValuesNull(f);
                }

                //Catching entity exceptions and showing error message in the response
                catch(ServiceDeskException sde){
                    // Failures keep the form untouched so the user's edits are shown again in the
                    // detail view.
                    ServiceDeskUtil.rollback("Exception while rolling back transaction, updation of Role.");
                    Hashtable ht = new Hashtable();
                    ht.put("ER_NO_DATA_EXISTS", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.nodata"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.role")));
                    ht.put("Default_Message", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.defaulterror"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.role")));
                    AdminUtil.handleException(sde.getErrorCode(), request, ht);
                    logger.log(Level.SEVERE,"Exception while saving the role.", sde);
                    divToShow="detView";
                }
                catch(DataAccessException dae){
                    ServiceDeskUtil.rollback("Exception while rolling back transaction, updation of Role.");
                    Hashtable ht = new Hashtable();
                    // Each key names a persistence error code: duplicate key, missing referenced
                    // row and null in a required column get specific messages, and anything else
                    // gets Default_Message.
                    ht.put("ER_DUP_ENTRY", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.duplicate"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.role")));
                    ht.put("ER_NO_REFERENCED_ROW", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.noreference"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.role")));
                    ht.put("ER_BAD_NULL_ERROR", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.nullvalue"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.role")));
                    ht.put("Default_Message", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.defaulterror"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.role")));
                    AdminUtil.handleException(dae.getErrorCode(), request, ht);
                    logger.log(Level.SEVERE,"Exception while saving the role details ", dae);
                    // Re-publishing the id lets the detail view stay bound to the role being
                    // edited after a failed save.
                    request.setAttribute("roleID",roleID);
                    divToShow="detView";
                }
                catch(Exception e) {
                    ServiceDeskUtil.rollback("Exception while rolling back transaction, updation of Role.");
                    ServiceDeskUtil.addFailureMessage(request, MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.defaulterror"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.role")),true);
                    logger.log(Level.SEVERE," Exception while saving the role details : ",e);
                    request.setAttribute("roleID",roleID);
                    divToShow="detView";
                }

                // Cleared after success or failure alike so the button values are not carried into
                // the next rendering of the form.
                f.setUpdateButton(null);
                f.setUpdateAndAddNew(null);
            }
            else if( addButton != null || addAndAddNew != null ){

                // As with update, only the "add and add new" button keeps the detail view open
                // after a successful add.
                if( addAndAddNew!=null ) {
                    divToShow="detView";
                }
                try {

                    // A new empty DataObject receives one AaaRole row whose ROLE_ID is never set
                    // here; whatever value roleRow.get("ROLE_ID") yields is copied into every
                    // AaaImpliedRole row below, and the single add call persists the role and its
                    // rows together.
                    DataObject roleDO = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
                    Row roleRow = new Row("AaaRole");

                    roleRow.set("NAME",roleName);
                    roleRow.set("DESCRIPTION",roleDesc);
                    // Every new role is tied to the service ID that ServiceDeskUtil reports for
                    // the AAA service.
                    Long serID = ServiceDeskUtil.getInstance().getAaaServiceID();
                    roleRow.set("SERVICE_ID",serID);

                    roleDO.addRow(roleRow);

                    // Same group-by-group handling as the update path, including the null checks
                    // and the extra AccessAllTables grant when an accounts array is present.
                    if(woControl!=null){
                        roleDO=addPermissionsIntoRoleDO(roleDO,roleRow.get("ROLE_ID"),woControl);
                    }
                    if(assetControl!=null){
                        roleDO=addPermissionsIntoRoleDO(roleDO,roleRow.get("ROLE_ID"),assetControl);
                    }

                    if(wsControl!=null){
                        roleDO=addPermissionsIntoRoleDO(roleDO,roleRow.get("ROLE_ID"),wsControl);
                    }
                    if(prControl!=null){
                        roleDO=addPermissionsIntoRoleDO(roleDO,roleRow.get("ROLE_ID"),prControl);
                    }

                    if(chControl!=null){
                        roleDO=addPermissionsIntoRoleDO(roleDO,roleRow.get("ROLE_ID"),chControl);
                    }

                    if(purchaseControl!=null){
                        roleDO=addPermissionsIntoRoleDO(roleDO,roleRow.get("ROLE_ID"),purchaseControl);
                    }

                    if(contractControl!=null){
                        roleDO=addPermissionsIntoRoleDO(roleDO,roleRow.get("ROLE_ID"),contractControl);
                    }

                    if(servicecontractsControl!=null){
                        roleDO=addPermissionsIntoRoleDO(roleDO,roleRow.get("ROLE_ID"),servicecontractsControl);
                    }

                    if(solutionControl!=null){
                        roleDO=addPermissionsIntoRoleDO(roleDO,roleRow.get("ROLE_ID"),solutionControl);
                    }

                    if(reportsControl!=null){
                        roleDO=addPermissionsIntoRoleDO(roleDO,roleRow.get("ROLE_ID"),reportsControl);
                    }

                    if(accountsControl!=null){
                        roleDO=addPermissionsIntoRoleDO(roleDO,roleRow.get("ROLE_ID"),accountsControl);
                        String[] access = {"AccessAllTables"};
                        roleDO=addPermissionsIntoRoleDO(roleDO,roleRow.get("ROLE_ID"),access);
                    }

                    if(showAssignedRequests.equals("Owned")) {
                        String []scoped={"ViewScopedReq"};
                        roleDO=addPermissionsIntoRoleDO(roleDO, roleRow.get("ROLE_ID"), scoped);
                    }
                    else if(showAssignedRequests.equals("All")) {
                        String []all={"ViewUnscopedReq"};
                        roleDO=addPermissionsIntoRoleDO(roleDO, roleRow.get("ROLE_ID"), all);
                    }

                    if(showAssignedRequests.equals("Queue")){
                        String []Queue={"ViewQueueReq"};
                        roleDO=addPermissionsIntoRoleDO(roleDO, roleRow.get("ROLE_ID"), Queue);
                    }

                    //adding the common role as well
                    String []common={"CommonRole"};
                    roleDO=addPermissionsIntoRoleDO(roleDO, roleRow.get("ROLE_ID"), common);

                    logger.log(Level.FINEST,"The role DO being passed for being addition is {0}",roleDO);
                    // Here the transaction wraps only the add call; the permission name lookups
                    // above run outside it, and the catch blocks still call rollback on any
                    // failure.
                    ResourcesUtil.getInstance().getUserTransaction().begin();
                    DataObject addedRoleDO = ResourcesUtil.getInstance().getPersistenceRemote().add(roleDO);
                    ResourcesUtil.getInstance().getUserTransaction().commit();
                    logger.log(Level.FINEST,"The role DO returned after addition is {0}",addedRoleDO);

                    // The success message is a fixed resource string and, unlike the other
                    // messages, is not formatted with the role label.
                    ServiceDeskUtil.addSuccessMessage( request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.roles.addrole.msg.success") );

                    setFormValuesNull(f);
                }

                //Catching entity exceptions and showing error message in the response
                catch(DataAccessException dae){
                    // A failed add returns to the detail view with the user's input still in the
                    // form.
                    ServiceDeskUtil.rollback("Exception while rolling back transaction, add new Role.");
                    Hashtable ht = new Hashtable();
                    ht.put("ER_DUP_ENTRY", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.duplicate"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.role")));
                    ht.put("ER_NO_REFERENCED_ROW", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.add.failure.noreference"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.role")));
                    ht.put("ER_BAD_NULL_ERROR", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.add.failure.nullvalue"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.role")));
                    ht.put("Default_Message", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.add.failure.defaulterror"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.role")));
                    AdminUtil.handleException(dae.getErrorCode(), request, ht);
                    logger.log(Level.SEVERE,"Exception while adding the role details ", dae);
                    divToShow="detView";
                }
                catch(Exception e) {
                    ServiceDeskUtil.rollback("Exception while rolling back transaction, add new Role.");
                    ServiceDeskUtil.addFailureMessage(request, MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.add.failure.defaulterror"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.role")),true);
                    logger.log(Level.SEVERE," Exception while adding the role details : ",e);
                    divToShow="detView";
                }

                // Cleared whatever the outcome, like the update buttons above.
                f.setAddButton( null );
                f.setAddAndAddNew( null );
            }
            else if(cancel!=null){
                // Cancel only resets the form; divToShow stays listView, so the page goes back to
                // the list.
                f.setCancel(null);
                setFormValuesNull(f);
            }
        }

        // The form carries the view choice to the page, which shows either the list or the detail
        // section from it.
        f.setDivToShow(divToShow);
        try
        {
            // Loads the role list for the list view on every path that reaches here, including
            // after errors; a failure here only adds a message, and the forward still happens.
            AdminUtil.getInstance().setCVToRequest("role",request);
        }
        catch(Exception dae)
        {
            ServiceDeskUtil.addFailureMessage(request, MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.listview.failure"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.role")),true);
            logger.log(Level.SEVERE," Exception while trying to get the roles List.", dae);
        }
        return mapping.findForward("rolePage");
    }
    /*This function gets the role detalis.*/
    private DataObject getRoleDetails(Long id)
            throws Exception{
        // Entry and exit are logged under the source class name RoleAction rather than the
        // logger's own name.
        logger.entering("RoleAction","getRoleDetails",id);
        SelectQueryImpl sq=new SelectQueryImpl(new Table("AaaRole"));

        // Selects the AaaRole row with this ROLE_ID joined to its AaaImpliedRole rows on ROLE_ID,
        // with every column, so one DataObject holds the role and all the permissions it grants.
        Criteria crit=new Criteria(new Column("AaaRole","ROLE_ID"),id,0);
        sq.setCriteria(crit);

        String []baseTableColumns={"ROLE_ID"};
        String []referencedTableColumns={"ROLE_ID"};
        Join join=new Join("AaaRole","AaaImpliedRole",baseTableColumns,referencedTableColumns,1);
        sq.addJoin(join);
        sq.addSelectColumn(new Column(null,"*"));

        DataObject roleDO=ResourcesUtil.getInstance().getPersistenceRemote().get(sq);

        // An empty result means no role row matched; the thrown exception carries the
        // ER_NO_DATA_EXISTS code so callers can map it to the no-data message.
        if(roleDO.isEmpty()){
            ServiceDeskException sde = new ServiceDeskException("Role does not exist.");
            sde.setErrorCode(ServiceDeskUtil.getInstance().getAdventNetErrorCode("ER_NO_DATA_EXISTS"));
            throw sde;
        }

        logger.exiting("RoleAction","getRoleDetails",roleDO);
        return roleDO;
    }
    /* This function sets the form values with the role details*/
    private void setPermissionsInForm(HttpServletRequest request,DataObject roleDO, ActionForm form)
            throws Exception{
        // The mandatory list is consulted at the end to flag protected roles with the
        // mandatoryRole request attribute, which the page can use.
        logger.entering("RoleAction","setPermissionsInForm",new Object[]{roleDO,form});
        Vector mandatoryPermissions = ServiceDeskUtil.getMandatoryRoles();
        RoleDefForm f=(RoleDefForm)form;

        // Name and description are published both in the form and, for the name, as a request
        // attribute; with no AaaRole row in the DataObject nothing is set.
        if(roleDO.containsTable("AaaRole")){
            String name=(String)roleDO.getFirstValue("AaaRole","NAME");
            f.setName(name);
            request.setAttribute("roleName",name);

            String desc=(String)roleDO.getFirstValue("AaaRole","DESCRIPTION");
            f.setDescription(desc);

            // The control arrays are only replaced when the role has implied-role rows; otherwise
            // they keep whatever values the form already held.
            if (roleDO.containsTable("AaaImpliedRole")) {
                Iterator it = roleDO.getRows("AaaImpliedRole");
                ArrayList woArray = new ArrayList();
                ArrayList prArray = new ArrayList();
                ArrayList chArray=new ArrayList();
                ArrayList assetArray = new ArrayList();
                ArrayList wsArray = new ArrayList();
                ArrayList purchaseArray = new ArrayList();
                ArrayList contractArray = new ArrayList();
                ArrayList servicecontractArray = new ArrayList();

                ArrayList solutionArray = new ArrayList();
                ArrayList accountsArray = new ArrayList();
                ArrayList reportsArray = new ArrayList();

                while(it.hasNext()){
                    // Each implied row stores only the ID of the granted role, so its NAME is
                    // fetched with one extra query per row before sorting.
                    Row aceRow = (Row) it.next();
                    Long permissionID = (Long)aceRow.get("IMPLIEDROLE_ID");

                    Criteria permissionCrit = new Criteria(new Column("AaaRole","ROLE_ID"),permissionID,0);
                    String permissionName=(String)DBUtilities.getInstance().getResultObject("AaaRole",permissionCrit,"NAME");
                    logger.log(Level.FINEST,"The permission id : {0} and permission name : {1}",new Object[]{permissionID,permissionName});
                    // Grouping is by case-sensitive substring, and a name can fall into several
                    // groups: any name containing ServiceContract also contains Contract, so it is
                    // added to both the contract and the service-contract lists. Names such as
                    // ViewScopedReq, CommonRole or AccessAllTables match no group.
                    if(permissionName.indexOf("Requests")!=-1){
                        woArray.add(permissionName);
                    }
                    if(permissionName.indexOf("Problems")!=-1){
                        prArray.add(permissionName);
                    }
                    if(permissionName.indexOf("Changes")!=-1){
                        chArray.add(permissionName);
                    }
                    if(permissionName.indexOf("InventoryAssets")!=-1){
                        assetArray.add(permissionName);
                    }
                    if(permissionName.indexOf("InventoryWS")!=-1){
                        wsArray.add(permissionName);
                    }
                    if(permissionName.indexOf("Purchase")!=-1){
                        purchaseArray.add(permissionName);
                    }
                    if(permissionName.indexOf("Contract")!=-1){
                        contractArray.add(permissionName);
                    }
                    if(permissionName.indexOf("ServiceContract")!=-1){
                        servicecontractArray.add(permissionName);
                    }

                    if(permissionName.indexOf("Solutions")!=-1){
                        solutionArray.add(permissionName);
                    }

                    if(permissionName.indexOf("Accounts")!=-1){
                        accountsArray.add(permissionName);
                    }
                    if(permissionName.indexOf("Reports")!=-1){
                        reportsArray.add(permissionName);
                    }
                    // Exact names drive the request-view radio through a request attribute; if the
                    // role has more than one of these, the last row read wins, and with none the
                    // attribute is left unset.
                    if(permissionName.equals("ViewScopedReq")){
                        request.setAttribute("showAssignedRequests","Owned");
                    }
                    else if(permissionName.equals("ViewUnscopedReq")){
                        request.setAttribute("showAssignedRequests","All");
                    }
                     else if(permissionName.equals("ViewQueueReq")){
                        request.setAttribute("showAssignedRequests","Queue");
                    }


                }
                logger.log(Level.FINEST,"Request Permissions are : {0}",woArray);
                logger.log(Level.FINEST,"Problem Permissions are : {0}",prArray);
                logger.log(Level.FINEST,"Change Permissions are : {0}",chArray);
                logger.log(Level.FINEST,"Asset Permissions are : {0}",assetArray);
                logger.log(Level.FINEST,"Workstation Permissions are : {0}",wsArray);
                logger.log(Level.FINEST,"Purchase Permissions are : {0}",purchaseArray);
                logger.log(Level.FINEST,"Contract Permissions are : {0}",contractArray);
                logger.log(Level.FINEST,"Solution Permissions are : {0}",solutionArray);
                logger.log(Level.FINEST,"Reports Permissions are : {0}",reportsArray);
                logger.log(Level.FINEST,"Accounts Permissions are : {0}",accountsArray);


                // toArray with a String[0] argument produces a typed String[]; a group with no
                // matches becomes an empty array rather than null.
                f.setWoControl((String[]) woArray.toArray(new String[0]));
                f.setPrControl((String[]) prArray.toArray(new String[0]));
                f.setChControl((String[]) chArray.toArray(new String[0]));
                f.setAssetControl((String[]) assetArray.toArray(new String[0]));
                f.setWsControl((String[]) wsArray.toArray(new String[0]));
                f.setPurchaseControl((String[]) purchaseArray.toArray(new String[0]));
                f.setContractControl((String[]) contractArray.toArray(new String[0]));
                f.setServicecontractsControl((String[]) servicecontractArray.toArray(new String[0]));

                f.setSolutionControl((String[]) solutionArray.toArray(new String[0]));
                f.setReportsControl((String[]) reportsArray.toArray(new String[0]));
                f.setAccountsControl((String[]) accountsArray.toArray(new String[0]));

            }

            // Uses the name read above, so a role is flagged as mandatory by name, matching the
            // check in the delete path.
            if (mandatoryPermissions.contains(name))
            {
                request.setAttribute("mandatoryRole", "true");
            }
        }

        logger.exiting("RoleAction","setPermissionsInForm");
    }

    /* This function adds permissions to the existing DO and return the same*/
    private DataObject addPermissionsIntoRoleDO(DataObject doToBeUpdated,Object roleID,String[] permissionArray)
            throws Exception{
        // For each permission name it looks up the ROLE_ID of the AaaRole row with that NAME and
        // adds an AaaImpliedRole row linking roleID to it. It adds to and returns the same
        // DataObject it received, so the callers' reassignment keeps the same object. A name
        // repeated in the array produces repeated rows, and a null array throws, which is why
        // every caller checks for null first.
        logger.entering("RoleAction","addPermissionsIntoRoleDO",new Object[]{doToBeUpdated,roleID});

        for(int i=0; i<permissionArray.length;i++){
            logger.log(Level.FINEST,"permissionArray element {0} is {1}",new Object[]{new Integer(i),permissionArray[i]});

            // Permissions are resolved by name, so the names sent by the form checkboxes must
            // match AaaRole NAME values exactly.
            Criteria c=new Criteria(new Column("AaaRole","NAME"),permissionArray[i],0);

            Long permissionID=(Long)DBUtilities.getInstance().getResultObject("AaaRole",c,"ROLE_ID");

            Row aceRow=new Row("AaaImpliedRole");
            aceRow.set("IMPLIEDROLE_ID",permissionID);
            aceRow.set("ROLE_ID",roleID);
            doToBeUpdated.addRow(aceRow);
        }

        logger.exiting("RoleAction","addPermissionsIntoRoleDO",doToBeUpdated);
        return doToBeUpdated;
    }

    /**
     * Resets every role field and permission array to null but sets showAssignedRequests to All
     * rather than null, so the next form shows that choice. The button fields are not touched
     * here; execute clears them separately.
     */
    private void setFormValuesNull(RoleDefForm f){
        f.setName(null);
        f.setItemID(null);
        f.setDescription(null);
        f.setWoControl(null);
        f.setAssetControl(null);
        f.setWsControl(null);
        f.setPrControl(null);
        f.setChControl(null);
        f.setPurchaseControl(null);
        f.setContractControl(null);
        f.setServicecontractsControl(null);

        f.setSolutionControl(null);
        f.setReportsControl(null);
        f.setAccountsControl(null);
        f.setShowAssignedRequests("All");
    }
}
