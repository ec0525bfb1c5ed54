/*
 * Maintains the email addresses tied to each group (queue) in the Queue_Email table from the admin
 * group email page. Each request first loads all queues into the groupArrayList request attribute
 * and stops early if that fails. It then, in order, may delete one address row by id, replace the
 * chosen group's addresses with the submitted comma-separated list, and clear the form on cancel.
 * Finally the stored list is reloaded through AdminUtil under the groupEmail key and the
 * GroupEmail forward is returned.
 */
package com.adventnet.servicedesk.setup.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.admin.util.AdminUtil;
import com.adventnet.servicedesk.setup.form.GroupEmailForm;
import com.adventnet.servicedesk.util.QueueUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class GroupEmailAction extends Action {

    private static Logger logger = Logger.getLogger(GroupEmailAction.class.getName());

    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws Exception {

        request.setAttribute("tabName", "Admin");
        GroupEmailForm f = (GroupEmailForm) form;
        String groupID = f.getGroupID();
        logger.log(Level.INFO, "groupID : {0}", groupID);
        String groupEmailID = f.getGroupEmailID();
        logger.log(Level.INFO, "groupEmailID : {0}", groupEmailID);
        String email = f.getEmail();
        logger.log(Level.INFO, "email : {0}", email);
        String saveButton = f.getSaveButton();
        logger.log(Level.INFO, "saveButton : {0}", saveButton);
        String cancelButton = f.getCancelButton();
        logger.log(Level.INFO, "cancelButton : {0}", cancelButton);
        String mode = f.getMode();
        logger.log(Level.INFO, "mode : {0}", mode);
        String id = f.getId();
        logger.log(Level.INFO, "id : {0}", id);
        String mail[] = new String[0];
        if (email != null) {
            mail = email.split(",");
        }
        for (int i = 0; i < mail.length; i++) {
            mail[i] = mail[i].trim();
            logger.log(Level.INFO, "mail : {0}", mail[i]);
        }
        //get all groups
        try {
            // Queues are loaded before any delete or save so the group dropdown is filled whatever
            // happens later; an empty tree leaves groupArrayList unset.
            TreeMap qHash = QueueUtil.getInstance().getAllQueuesAsTree();
            if (!qHash.isEmpty()) {
                ServiceDeskUtil.getAsArrayListTM(qHash, request, "groupArrayList");
            }
        }
        catch (Exception e) {
            logger.log(Level.SEVERE, "Exception while fetching Queue :" + e);
            ServiceDeskUtil.addFailureMessage(request, "Error while fetching Queue", true);
            // Returning here skips the delete, save, cancel and list reload steps.
            return mapping.findForward("GroupEmail");
        }

        // delete the GroupEmail 
        if (mode != null && mode.equals("delete")) {
            try {
                logger.log(Level.INFO, "Setting Criteria for deleting in the Database for particular group");
                // The delete targets one Queue_Email row by its QUEUEEMAILID, taken from the
                // form's id field rather than from groupID.
                Criteria c = new Criteria(new Column("Queue_Email", "QUEUEEMAILID"), id, 0);
                logger.log(Level.INFO, "Criteria is ,{0}", c);
                if (c != null) {
                    logger.log(Level.INFO, "Deleting Rows in Queue_Email table in the Database");
                    DataObject delDO1 = ResourcesUtil.getInstance().getPersistenceRemote().get("Queue_Email", c);
                    logger.log(Level.INFO, "DataObject is ,{0}", delDO1);
                    // Matching rows are marked deleted on the fetched DataObject, and the update
                    // call below writes those deletions back.
                    delDO1.deleteRows("Queue_Email", c);
                    logger.log(Level.INFO, "After Delete Del DataObject is ,{0}", delDO1);
                    ResourcesUtil.getInstance().getPersistenceRemote().update(delDO1);
                    
                    ServiceDeskUtil.addSuccessMessage(request, "Group & Email details deleted.");
                }
            }
            catch (Exception e) {
                // A failed delete is only logged with no failure message, and the save step still
                // runs if saveButton is set.
                logger.log(Level.INFO, "Error occured while Deleting Group email details {} .. ", e);
            }
        }

      
        if (saveButton != null) {
            try {
                logger.log(Level.INFO, "Setting Criteria for deleting in the Database ");
                // Saving replaces every address of groupID, so all of the group's current rows are
                // loaded here to be removed below.
                Criteria c = new Criteria(new Column("Queue_Email", "QUEUEID"), groupID, 0);
                logger.log(Level.INFO, "Criteria is ,{0}", c);
                DataObject delDO = null;
                if (c != null) {
                    logger.log(Level.INFO, "Deleting Rows in Queue_Email table in the Database");
                    delDO = ResourcesUtil.getInstance().getPersistenceRemote().get("Queue_Email", c);
                    logger.log(Level.INFO, "DataObject is ,{0}", delDO);
                    // The loop walks the rows of a clone and deletes each one from delDO, so the
                    // deletions do not change the collection being iterated.
                    DataObject dob = (DataObject) delDO.clone();
                    Iterator it = dob.getRows("Queue_Email");
                    logger.log(Level.INFO, "Iterator is ,{0}", it);
                    while (it.hasNext()) {
                        Row r = (Row) it.next();
                        delDO.deleteRow(r);
                        logger.log(Level.INFO, "After Delete Del DataObject is ,{0}", delDO);
                    }
                    // The old addresses of the group are removed in the same update that adds the
                    // new ones, so a failed add leaves the old addresses in place.
                   
                }

                DataObject saveDO = null;
                logger.log(Level.INFO, "groupID" + groupID + "mail " + mail);
                logger.log(Level.INFO, "Saving to Queue_Email table in the Database");
                DataObject dobj1 = delDO != null ? delDO : ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
                for (int j = 0; j < mail.length; j++) {
                    Row r_queue = new Row("Queue_Email");
                    r_queue.set("QUEUEID", groupID);
                    r_queue.set("EMAIL", mail[j]);
                    dobj1.addRow(r_queue);
                }
                ResourcesUtil.getInstance().getPersistenceRemote().update(dobj1);
                
                ServiceDeskUtil.addSuccessMessage(request, "Group & Email details added.");
            }
            catch (DataAccessException dae) {
                // Only a DataAccessException gets a user message: its error code is matched
                // against the ER_DUP_ENTRY entry, whose localized text names the email field, and
                // AdminUtil.handleException reports it on the request.
                Hashtable ht = new Hashtable();
                ht.put("ER_DUP_ENTRY", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.groupemail.failure.duplicate"),
                        ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.email")));

                AdminUtil.handleException(dae.getErrorCode(), request, ht);

                logger.log(Level.INFO, "Duplicate entry ", dae);
            }
            catch (Exception e) {
                // Any other save failure is only logged, with no message shown to the user.
                logger.log(Level.INFO, "Error occured while saving Group email details {} .. ", e);
            }
        }
        
        // Cancel clears the form fields so the page shows an empty entry form; it runs after save,
        // so a request carrying both buttons saves first.
        if (cancelButton != null) {
            logger.log(Level.INFO, "Setting null values if cancel button is pressed ");
            f.setGroupID(null);
            f.setGroupEmailID(null);
            f.setEmail(null);
            f.setSaveButton(null);
            f.setCancelButton(null);
        }
        
        try {
            // Reloads the stored group email list for the page after the changes above; a failure
            // here is only logged, so the forward still happens.
            AdminUtil.getInstance().setCVToRequest("groupEmail", request);
        }
        catch (Exception dae) {
            logger.log(Level.SEVERE, " Exception while trying to get the groupEmail List.", dae);
        }
        return mapping.findForward("GroupEmail");

    }

}
