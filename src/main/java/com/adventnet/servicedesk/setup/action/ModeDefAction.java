/*
 * Handles the admin screen for help desk request modes, stored as rows of the ModeDefinition
 * table, in a single Struts action. execute first checks the id and mode request parameters (edit
 * or delete), then the update, add and cancel buttons on the form, and calls private helpers that
 * read, add and update rows through the persistence remote. Updates and adds run inside a user
 * transaction that is committed on success and rolled back in every catch. getModeDetails is the
 * shared lookup, and it turns a missing row into a ServiceDeskException carrying the
 * ER_NO_DATA_EXISTS code that the handlers map to messages. Every path ends by loading the mode
 * list and forwarding to "modePage" with the chosen view.
 */
package com.adventnet.servicedesk.setup.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.cache.CacheManager;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.admin.util.AdminUtil;
import com.adventnet.servicedesk.setup.form.SetUpCommonForm;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.text.MessageFormat;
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
 * The class keeps no per-request fields; all working state lives in the SetUpCommonForm and in
 * request attributes, and the logger is its only field.
 */
public class ModeDefAction extends Action
{
    private static Logger logger = Logger.getLogger(ModeDefAction.class.getName());
    public ModeDefAction()
    {
    }
    
    /**
     * Branches are tried in a fixed order: the id and mode parameters first, then update or
     * update-and-add-new, then add or add-and-add-new, then cancel. Only the first match runs.
     */
    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
        throws Exception
    {
        logger.log(Level.INFO,"Inside ModeDefAction ......... ");
        // tabName is set on every request, whichever branch runs afterwards.
        request.setAttribute("tabName", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.admin"));
        SetUpCommonForm f = (SetUpCommonForm)form;
        // The form's item id is used only by the update branch; edit and delete read the separate
        // "id" request parameter below.
        String modeID = f.getItemID();
        logger.log(Level.FINEST, "modeID : {0}", modeID);
        String updateButton = f.getUpdateButton();
        logger.log(Level.FINEST, "updateButton : {0}", updateButton);
        String updateAndAddNew = f.getUpdateAndAddNew();
        logger.log(Level.FINEST, "updateAndAddNew : {0}", updateAndAddNew);
        String cancel = f.getCancel();
        logger.log(Level.FINEST, "cancel : {0}", cancel);
        String addButton = f.getAddButton();
        logger.log(Level.FINEST, "addButton : {0}", addButton);
        String addAndAddNew = f.getAddAndAddNew();
        logger.log(Level.FINEST, "addAndAddNew : {0}", addAndAddNew);
        // "listView" shows the mode list and "detView" shows the detail form. Branches switch to
        // the detail form when the user is editing, wants to add another entry, or must correct a
        // failed save.
        String divToShow = "listView";
        String modID = request.getParameter("id");
        String mode = request.getParameter("mode");
        // Both parameters must be present. A mode value other than "edit" or "delete" does
        // nothing, and the list view is shown.
        if(modID != null && mode != null)
        {
            if(mode.equals("edit"))
            {
                try
                {
                    // A non-numeric id makes new Integer throw NumberFormatException, which the
                    // generic catch below reports. divToShow changes to the detail view only if
                    // loading succeeds.
                    setModeInfoInForm(new Integer(modID), form, request);
                    request.setAttribute("modeID", modID);
                    divToShow = "detView";
                }
                catch(ServiceDeskException sde)
                {
                    // The table maps error names to localized messages, plus a Default_Message
                    // entry. It is passed with the exception's error code to
                    // AdminUtil.handleException. ER_NO_DATA_EXISTS is the code getModeDetails sets
                    // when the row is missing.
                    Hashtable ht = new Hashtable();
                    ht.put("ER_NO_DATA_EXISTS", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.nodata"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.helpdesk.mode")));
                    ht.put("Default_Message", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.helpdesk.mode")));
                    AdminUtil.handleException(sde.getErrorCode(), request, ht);
                    logger.log(Level.SEVERE,"Exception while fetching the mode details ",sde);
                } 
                catch(DataAccessException dae)
                {
                    Hashtable ht = new Hashtable();
                    ht.put("Default_Message", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.helpdesk.mode")));
                    AdminUtil.handleException(dae.getErrorCode(), request, ht);
                    logger.log(Level.SEVERE,"Exception while fetching the mode details ",dae);
                }catch(Exception e)
                {
                    ServiceDeskUtil.addFailureMessage(request, MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.helpdesk.mode")), true);
                    logger.log(Level.SEVERE," Exception while trying to get the mode details : ",e);
                }
            }
            else if(mode.equals("delete"))
            {
                try
                {
                    // Finds the MODEID of the mode named "Web Form". The delete proceeds only when
                    // the requested id is a different mode; otherwise the mandatory-mode failure
                    // message is shown.
                    Integer temp = (Integer)DBUtilities.getInstance().getResultObject("ModeDefinition",new Criteria(new Column("ModeDefinition","MODENAME"),"Web Form",0),"MODEID");
                    if(!temp.equals(new Integer(modID)))
                    {
                        ResourcesUtil.getInstance().getPersistenceRemote().delete(new Criteria(new Column("ModeDefinition","MODEID"),new Integer(modID),0));
                        ArrayList tableNames=new ArrayList();
                        tableNames.add("ModeDefinition");
                        // The cached ModeDefinition data is cleared after the delete so that later
                        // reads, such as the list loaded at the end of execute, do not show the
                        // removed mode.
                        CacheManager.getCacheRepository().removeCachedData(tableNames);
                        ServiceDeskUtil.addSuccessMessage(request, MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.delete.success"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.helpdesk.mode")));
                    }
                    else
                        ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.mode.deletemode.failure.mandatory"), false);
                } catch(DataAccessException dae){
                    // A row still referenced elsewhere (ER_ROW_IS_REFERENCED) cannot be removed.
                    // In that case the mode is kept and marked ISDELETED = true instead, and a
                    // warning is shown rather than a success message.
                    Row errorRow = ServiceDeskUtil.getInstance().getErrorRow(dae.getErrorCode());
                    if(errorRow!=null && ((String)errorRow.get("ERRORSTRING")).equals("ER_ROW_IS_REFERENCED")){
                        try{
                            DataObject modeDO = this.getModeDetails(new Integer (modID));
                            logger.log(Level.FINEST,"The mode details : {0}",modeDO);
                            // getModeDetails throws when no row matches, so that case reaches the
                            // inner catch and shows a failure message instead of the warning.
                            if(modeDO.containsTable("ModeDefinition"))
                            {
                                Row row = modeDO.getFirstRow("ModeDefinition");
                                row.set("ISDELETED", new Boolean(true));
                                modeDO.updateRow(row);
                                ResourcesUtil.getInstance().getPersistenceRemote().update(modeDO);
                            }
                            ServiceDeskUtil.addWarningMessage(request, MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.delete.warning"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.mode")));
                        }
                        catch(Exception e){
                            logger.log(Level.INFO, "Exception occurred while deleting mode.", e);
                            ServiceDeskUtil.addFailureMessage(request, MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.delete.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.mode")), true);
                        }
                    }
                    else{
                        // Any other data-access error is mapped through the message table below,
                        // with the delete-specific default message.
                        logger.log(Level.SEVERE, "Exception occurred while deleting mode.", dae);
                        Hashtable ht = new Hashtable();
                        ht.put("ER_NO_DATA_EXISTS", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.nodata"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.helpdesk.mode")));
                        ht.put("Default_Message", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.delete.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.helpdesk.mode")));
                        AdminUtil.handleException(dae.getErrorCode(), request, ht); 
                    }
                }
                catch(Exception e)
                {
                    logger.log(Level.SEVERE, "Exception occurred while deleting mode.", e);
                    ServiceDeskUtil.addFailureMessage(request, MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.delete.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.helpdesk.mode")), true);
                }
            }
        }
        else if(updateButton != null || updateAndAddNew != null)
        {
            // With update-and-add-new, the detail view stays open after a successful save so
            // another mode can be entered. A plain update returns to the list.
            if(updateAndAddNew != null)
                divToShow = "detView";
            try
            {
                // Reading the current row and saving the change share one transaction. The commit
                // happens only after both succeed, and each catch below rolls back.
                ResourcesUtil.getInstance().getUserTransaction().begin();
                DataObject modDO = this.getModeDetails(new Integer(modeID));
                if(modDO.containsTable("ModeDefinition"))
                    request.setAttribute("modeName", (String)modDO.getFirstValue("ModeDefinition", "MODENAME"));
                this.saveModeInfo(new Integer(modeID), form);
                ResourcesUtil.getInstance().getUserTransaction().commit();
                ServiceDeskUtil.addSuccessMessage(request, MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.success"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.helpdesk.mode")));
                // The form is cleared only after a successful commit, so a detail view reopened
                // for update-and-add-new starts empty.
                setFormValuesNull(f);
            }
            catch(ServiceDeskException sde)
            {
                // A ServiceDeskException here comes from getModeDetails when the id no longer
                // matches a row.
                ServiceDeskUtil.rollback("Exception while rolling back transaction, updation of Mode : "+modeID);
                Hashtable ht = new Hashtable();
                ht.put("ER_NO_DATA_EXISTS", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.nodata"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.helpdesk.mode")));
                ht.put("Default_Message", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.helpdesk.mode")));
                AdminUtil.handleException(sde.getErrorCode(), request, ht);
                logger.log(Level.SEVERE,"Exception while saving the mode.",sde);
                // Failures always show the detail view, so the values the user entered stay on the
                // form for correction.
                divToShow = "detView";
            } 
            catch(DataAccessException dae)
            {
                ServiceDeskUtil.rollback("Exception while rolling back transaction, updation of Mode : "+modeID);
                Hashtable ht = new Hashtable();
                ht.put("ER_DUP_ENTRY", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.duplicate"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.helpdesk.mode")));
                ht.put("ER_NO_REFERENCED_ROW", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.noreference"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.helpdesk.mode")));
                ht.put("ER_BAD_NULL_ERROR", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.nullvalue"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.helpdesk.mode")));
                ht.put("Default_Message", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.helpdesk.mode")));
                AdminUtil.handleException(dae.getErrorCode(), request, ht);
                logger.log(Level.SEVERE,"Exception while saving the mode details ",dae);
                // Data-access and generic failures put the id back on the request for the detail
                // view; the ServiceDeskException branch above does not.
                request.setAttribute("modeID", modeID);
                divToShow = "detView";
            }catch(Exception e)
            {
                ServiceDeskUtil.rollback("Exception while rolling back transaction, updation of Mode : "+modeID);
                ServiceDeskUtil.addFailureMessage(request, MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.helpdesk.mode")), true);
                logger.log(Level.SEVERE," Exception while saving the mode details : ",e);
                request.setAttribute("modeID", modeID);
                divToShow = "detView";
            }
            // The button values are cleared after handling, whatever the outcome, so they do not
            // stay set on the form.
            f.setUpdateButton(null);
            f.setUpdateAndAddNew(null);
        }
        else
        {
            if(addButton != null || addAndAddNew != null)
            {
                if(addAndAddNew != null)
                    divToShow = "detView";
                // addedMod stays null if addModeInfo throws, which keeps the success message and
                // the form reset below from running after a failed add.
                DataObject addedMod = null;
                try{
                    ResourcesUtil.getInstance().getUserTransaction().begin();
                    addedMod = this.addModeInfo(form);
                    ResourcesUtil.getInstance().getUserTransaction().commit();
                }
                catch(DataAccessException dae)
                {
                    // The keys mirror the update branch, but the messages use the add-specific
                    // resource strings.
                    ServiceDeskUtil.rollback("Exception while rolling back transaction, add new Level.");
                    Hashtable ht = new Hashtable();
                    ht.put("ER_DUP_ENTRY", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.duplicate"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.helpdesk.mode")));
                    ht.put("ER_NO_REFERENCED_ROW", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.add.failure.noreference"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.helpdesk.mode")));
                    ht.put("ER_BAD_NULL_ERROR", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.add.failure.nullvalue"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.helpdesk.mode")));
                    ht.put("Default_Message", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.add.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.helpdesk.mode")));
                    AdminUtil.handleException(dae.getErrorCode(), request, ht);
                    logger.log(Level.SEVERE,"Exception while adding the mode details ",dae);
                    divToShow = "detView";
                }
                catch(Exception e)
                {
                    ServiceDeskUtil.rollback("Exception while rolling back transaction, add new Level.");
                    ServiceDeskUtil.addFailureMessage(request, MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.add.failure.defaulterror"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.helpdesk.mode")), true);
                    logger.log(Level.SEVERE," Exception while adding the mode details : ",e);
                    divToShow = "detView";
                }
                // Success is decided by the returned DataObject, not by a flag set in the try
                // block.
                if(addedMod != null)
                {
                    ServiceDeskUtil.addSuccessMessage(request, MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.add.success"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.helpdesk.mode")));
                    setFormValuesNull(f);
                }
                f.setAddButton(null);
                f.setAddAndAddNew(null);
            }
            else
            {
                // Cancel only clears the form; divToShow stays "listView", so the list is shown.
                if(cancel != null)
                {
                    f.setCancel(null);
                    setFormValuesNull(f);
                }
            }
        }
        // The view choice is stored on the form, where the page reads which panel to show.
        f.setDivToShow(divToShow);	
        try{
            // The mode list is loaded on every request after the branch has run. A failure adds a
            // message but does not stop the forward.
            AdminUtil.getInstance().setCVToRequest("mode",request);
        }catch(Exception dae)
        {
            ServiceDeskUtil.addFailureMessage(request, MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.listview.failure"),ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.helpdesk.mode")), true);
            logger.log(Level.SEVERE," Exception while trying to get the modes List." ,dae);
        }
        // Every outcome, including errors, goes to the same "modePage" forward.
        return  mapping.findForward("modePage");		
    }
    
    /**
     * Builds one new ModeDefinition row from the form's name and description and adds it. MODEID
     * and ISDELETED are not set here. It must run inside the transaction execute begins, so a
     * failure can be rolled back there.
     */
    private DataObject addModeInfo(ActionForm form) throws Exception
    {
        logger.entering("ModeDefAction", "addModeInfo", new Object[] {
            form
        });
        SetUpCommonForm f = (SetUpCommonForm)form;
        String name = f.getName();
        logger.log(Level.FINEST, "name : {0}", name);
        String description = f.getDescription();
        logger.log(Level.FINEST, "description : {0}", description);
        DataObject addModDO = null;
        DataObject dobj1 = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
        Row r_mode = new Row("ModeDefinition");
        r_mode.set("MODENAME", name);
        r_mode.set("MODEDESCRIPTION", description);
        dobj1.addRow(r_mode);
        // The DataObject returned by add is handed back to execute, where a non-null value means
        // the add succeeded.
        addModDO = ResourcesUtil.getInstance().getPersistenceRemote().add(dobj1);
        logger.exiting("ModeDefAction", "addModeInfo", addModDO);
        return addModDO;
    }
    
    /**
     * Copies a stored mode into the form and sets request flags for the page. For example, a row
     * named "Web Form" with ISDELETED true sets mandatoryMode and isDeleted to "true" and the
     * form's isDeleted to "true". A missing row throws from getModeDetails before any value is
     * copied.
     */
    private void setModeInfoInForm(Integer modeID, ActionForm form, HttpServletRequest request) throws Exception
    {
        logger.entering("ModeDefAction", "setModeInfoInForm", new Object[] {
            modeID, form, request
        });
        SetUpCommonForm f = (SetUpCommonForm)form;
        DataObject modDO = this.getModeDetails(modeID);
        logger.log(Level.FINEST, "The mode details : {0}", modDO);
        if(modDO.containsTable("ModeDefinition"))
        {
            f.setItemID(modeID.toString());
            String name = (String)modDO.getFirstValue("ModeDefinition", "MODENAME");
            f.setName(name);
            // modeName is also put on the request so the page can show the stored name without
            // reading the form.
            request.setAttribute("modeName", name);
            f.setDescription((String)modDO.getFirstValue("ModeDefinition", "MODEDESCRIPTION"));
            if(name.equals("Web Form"))
                request.setAttribute("mandatoryMode", "true");
            Boolean isDeleted=(Boolean)modDO.getFirstValue("ModeDefinition","ISDELETED");
            // The flag goes into the form as the string "true" or "false". saveModeInfo reads it
            // back as a string when the form is submitted.
            f.setIsDeleted(isDeleted.toString());
            if(isDeleted)
                request.setAttribute("isDeleted","true");
        }
        logger.exiting("ModeDefAction", "setModeInfoInForm");
    }
    
    /**
     * Overwrites the name, description and deleted flag of an existing mode with the form's values
     * and writes the row back. All three columns are replaced, so an empty description on the form
     * clears the stored one. It is called inside execute's update transaction.
     */
    private DataObject saveModeInfo(Integer modeID, ActionForm form) throws Exception
    {
        logger.entering("ModeDefAction", "saveModeInfo", new Object[] {
            modeID, form
        });
        SetUpCommonForm f   = (SetUpCommonForm)form;
        String name         = f.getName();
        logger.log(Level.FINEST, "name : {0}", name);
        String description  = f.getDescription();
        logger.log(Level.FINEST, "description : {0}", description);
        String checkIsDeleted=f.getIsDeleted();
        logger.log(Level.FINEST, "checkIsDeleted : {0}", checkIsDeleted);
        Boolean isDeleted   = new Boolean(false);
        // Only the exact string "true" marks the mode deleted. For example, "true" gives true,
        // while null, "false" or "TRUE" all leave false, so a submit without the field restores a
        // soft-deleted mode.
        if(checkIsDeleted != null && checkIsDeleted.equals("true")) 
            isDeleted       = new Boolean(checkIsDeleted);
        DataObject modDO_before = this.getModeDetails(modeID);
        logger.log(Level.FINEST, "The mode details before updation is {0}", modDO_before);
        if(modDO_before.containsTable("ModeDefinition")){
            // The values are set on the row just read, so update writes changes to that existing
            // row and does not create a new one.
            modDO_before.set("ModeDefinition", "MODENAME", name);
            modDO_before.set("ModeDefinition", "MODEDESCRIPTION", description);
            modDO_before.set("ModeDefinition","ISDELETED",isDeleted);
        }
        DataObject modDO_after = ResourcesUtil.getInstance().getPersistenceRemote().update(modDO_before);
        logger.exiting("ModeDefAction", "saveModeInfo", modDO_after);
        return modDO_after;
    }
    
    /**
     * Reads the single ModeDefinition row with the given MODEID. It is used by edit, by both steps
     * of update and by the soft-delete fallback. An empty result is turned into a
     * ServiceDeskException carrying the ER_NO_DATA_EXISTS error code, so callers can map it to the
     * "no data" message instead of failing on a missing table.
     */
    private DataObject getModeDetails(Integer modeID) throws Exception
    {
        logger.entering("ModeDefAction", "getModeDetails", modeID);
        Criteria criteria = new Criteria(new Column("ModeDefinition", "MODEID"), modeID, 0);
        DataObject modDO = ResourcesUtil.getInstance().getPersistenceRemote().get("ModeDefinition", criteria);
        if(modDO.isEmpty())
        {
            ServiceDeskException sde = new ServiceDeskException("Mode does not exist.");
            sde.setErrorCode(ServiceDeskUtil.getInstance().getAdventNetErrorCode("ER_NO_DATA_EXISTS"));
            throw sde;
        }
        logger.exiting("ModeDefAction", "getModeDetails", modDO);
        return modDO;
    }
    
    /**
     * Clears the name, item id and description after a successful add, update or cancel. The
     * isDeleted field is not reset here.
     */
    private void setFormValuesNull(SetUpCommonForm f)
    {
        f.setName(null);
        f.setItemID(null);
        f.setDescription(null);
        return;
    }
    
    
}
