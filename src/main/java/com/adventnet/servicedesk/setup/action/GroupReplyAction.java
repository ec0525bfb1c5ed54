/*
 * Manages the sender name and reply address kept for each group (queue) in the Queue_ReplyAddress
 * table from the admin group reply page. It loads all queues for the group dropdown. It then, in
 * order, may delete one reply address row by id, add a new row from the form, and clear the form
 * on cancel. The stored list is reloaded into the request under the groupReply key before the
 * GroupReply forward is returned.
 */
package com.adventnet.servicedesk.setup.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.admin.util.AdminUtil;
import com.adventnet.servicedesk.setup.form.GroupReplyForm;
import com.adventnet.servicedesk.util.QueueUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class GroupReplyAction extends Action {

    private static Logger logger = Logger.getLogger(GroupReplyAction.class.getName());

    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws Exception {

        request.setAttribute("tabName", "Admin");
        GroupReplyForm f = (GroupReplyForm) form;
        String groupID = f.getGroupID();
        logger.log(Level.INFO, "groupID : {0}", groupID);
        String groupReplyID = f.getGroupReplyID();
        logger.log(Level.INFO, "groupReplyID : {0}", groupReplyID);
        String senderName = f.getSenderName();
        logger.log(Level.INFO, "senderName : {0}", senderName);
        String replyAddr = f.getReplyAddr();
        logger.log(Level.INFO, "replyAddr : {0}", replyAddr);
        String saveButton = f.getSaveButton();
        logger.log(Level.INFO, "saveButton : {0}", saveButton);
        String cancelButton = f.getCancelButton();
        logger.log(Level.INFO, "cancelButton : {0}", cancelButton);
        String mode = f.getMode();
        logger.log(Level.INFO, "mode : {0}", mode);
        String id = f.getId();
        logger.log(Level.INFO, "id : {0}", id);

        // Sender name and reply address are trimmed before saving, so spaces around typed values
        // are not stored; null values stay null.
        if (senderName != null) {
            senderName = senderName.trim();
        }
        if (replyAddr != null) {
            replyAddr = replyAddr.trim();
        }

        //get all groups
        try {
            // Loading the queues first keeps the group dropdown filled for every outcome below; on
            // failure the request returns early without any delete or save.
            TreeMap qHash = QueueUtil.getInstance().getAllQueuesAsTree();
            if (!qHash.isEmpty()) {
                ServiceDeskUtil.getAsArrayListTM(qHash, request, "groupArrayList");
            }
        }
        catch (Exception e) {
            logger.log(Level.SEVERE, "Exception while fetching Queue :" + e);
            ServiceDeskUtil.addFailureMessage(request, "Error while fetching Queue", true);
            return mapping.findForward("GroupReply");
        }

        // delete the group reply address
        if (mode != null && mode.equals("delete")) {
            try {
                logger.log(Level.INFO, "Setting Criteria for deleting in the Database for particular group");
                // The delete targets the single Queue_ReplyAddress row whose QUEUEREPLYADD_ID
                // matches the form's id field.
                Criteria c = new Criteria(new Column("Queue_ReplyAddress", "QUEUEREPLYADD_ID"), id, 0);
                logger.log(Level.INFO, "Criteria is ,{0}", c);
                if (c != null) {
                    logger.log(Level.INFO, "Deleting Rows in Queue_ReplyAddress table in the Database");
                    DataObject delDO1 = ResourcesUtil.getInstance().getPersistenceRemote().get("Queue_ReplyAddress", c);
                    logger.log(Level.INFO, "DataObject is ,{0}", delDO1);
                    delDO1.deleteRows("Queue_ReplyAddress", c);
                    logger.log(Level.INFO, "After Delete delDO1 DataObject is ,{0}", delDO1);
                    // The update writes back the rows marked deleted on delDO1; a failure anywhere
                    // in this block is only logged, with no failure message.
                    ResourcesUtil.getInstance().getPersistenceRemote().update(delDO1);
                    
                    ServiceDeskUtil.addSuccessMessage(request, "Group & Reply Address details deleted.");
                }
            }
            catch (Exception e) {
                logger.log(Level.INFO, "Error occured while Deleting Group email details {} .. ", e);
            }
        }

     
        if (saveButton != null) {
            try {
                DataObject saveDO = null;
                logger.log(Level.INFO, "groupID" + groupID + "senderName " + senderName + "replyAddr" + replyAddr);
                logger.log(Level.INFO, "Saving to Queue_Replyaddress table in the Database");
                // Unlike the group email save, the group's existing rows are not removed here: a
                // new row is always passed to add, and a duplicate rejected by the store is
                // handled by the DataAccessException branch.
                DataObject dobj1 = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
                Row r_queue = new Row("Queue_ReplyAddress");
                r_queue.set("QUEUEID", groupID);
                r_queue.set("SENDER_NAME", senderName);
                r_queue.set("REPLY_ADDRESS", replyAddr);
                dobj1.addRow(r_queue);
                saveDO = ResourcesUtil.getInstance().getPersistenceRemote().add(dobj1);
                ServiceDeskUtil.addSuccessMessage(request, "Group & Reply Address details added.");
            }
            catch (DataAccessException dae) {
                // The duplicate message for ER_DUP_ENTRY is built from resource bundle entries and
                // passed, with the error code, to AdminUtil.handleException, which reports it on
                // the request.
                Hashtable ht = new Hashtable();
                ht.put("ER_DUP_ENTRY", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.groupemail.failure.duplicate"),
                        ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.email")));

                AdminUtil.handleException(dae.getErrorCode(), request, ht);

                logger.log(Level.INFO, "Duplicate entry ", dae);
            }
            catch (Exception e) {
                logger.log(Level.INFO, "Error occured while saving Group Reply Address details {} .. ", e);
            }
        }
        
        // Cancel runs after save and blanks every form field, including both button values.
        if (cancelButton != null) {
            logger.log(Level.INFO, "Setting null values if cancel button is pressed ");
            f.setGroupID(null);
            f.setGroupReplyID(null);
            f.setSenderName(null);
            f.setReplyAddr(null);
            f.setSaveButton(null);
            f.setCancelButton(null);
        }
        
        try {
            // Reloads the reply address list for the page after the changes above; a failure is
            // only logged, so the forward still happens.
            AdminUtil.getInstance().setCVToRequest("groupReply", request);
        }
        catch (Exception dae) {
            logger.log(Level.SEVERE, " Exception while trying to get the groupReply List.", dae);
        }
        return mapping.findForward("GroupReply");

    }

}
