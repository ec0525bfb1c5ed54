/*
 * Creates a new knowledge-base topic when the add button was submitted. It builds one DataObject
 * holding a KB_Topics row, a TopicHierarchy row when a parent was chosen, and a Topic_Root row
 * that records the top of the topic's tree. It then adds all of them in one user transaction. A
 * DataAccessException is rolled back and its error code is turned into a localized message. Any
 * other exception is rolled back with the default failure message, and every path forwards to
 * "success".
 */
package com.adventnet.servicedesk.kbase.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.admin.util.AdminUtil;
import com.adventnet.servicedesk.kbase.form.AddTopicForm;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class AddTopicAction extends Action {

    private static Logger logger = Logger.getLogger(AddTopicAction.class.getName());
    public AddTopicAction(){
        super();
    }
    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        request.setAttribute("tabName", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.solutions"));
        AddTopicForm addTopicForm = (AddTopicForm)form;

        String addTopicButton = addTopicForm.getAddTopicButton();
        logger.log(Level.FINEST,"addTopicButton : {0}",addTopicButton);

        // A null button means the form was not submitted, so nothing is written and only tabName
        // is set for the page.
        if(addTopicButton != null) {
            String topicName = addTopicForm.getTopicName();
            logger.log(Level.FINEST,"topicName : {0}",topicName);

            Long parentTopicID = addTopicForm.getParentTopicID();
            logger.log(Level.FINEST,"parentTopicID : {0}",parentTopicID);

            try {
                DataObject topicDO = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();

                Row topicRow = new Row("KB_Topics");
                topicRow.set("TOPICNAME", topicName);
                topicDO.addRow(topicRow);

                Row rootTopic = new Row("Topic_Root");
                // TOPICID is read from the unsaved KB_Topics row, so the root and hierarchy rows
                // carry the same value that the persistence layer assigns to the new topic within
                // this DataObject.
                rootTopic.set("TOPICID", topicRow.get("TOPICID"));

                Long parentID =0L;
                // A parent ID of -1 marks a top-level topic: no hierarchy row is written and the
                // topic becomes its own root. A null parentTopicID throws here and is caught by
                // the generic Exception handler.
                if(!parentTopicID.equals(new Long(-1L))) {
                    Row topicHierRow = new Row("TopicHierarchy");
                    topicHierRow.set("TOPICID", topicRow.get("TOPICID"));
                    topicHierRow.set("PARENTID", parentTopicID);
                    topicDO.addRow(topicHierRow);

                    // add topic to topic root
                    parentID = (Long)DBUtilities.getInstance().getResultObject("Topic_Root", new Criteria(new Column("Topic_Root", "TOPICID"), parentTopicID, 0), "ROOT");
                    rootTopic.set("ROOT", parentID);
                } else {
                    rootTopic.set("ROOT", topicRow.get("TOPICID"));
                }
                // ROOT has been set in both branches, so the Topic_Root row is complete when it is
                // added.
                topicDO.addRow(rootTopic);

                // All rows go in together in a single add inside the transaction. A failure leaves
                // no partial topic, because both catch blocks roll back.
                ResourcesUtil.getInstance().getUserTransaction().begin();
                ResourcesUtil.getInstance().getPersistenceRemote().add(topicDO);
                ResourcesUtil.getInstance().getUserTransaction().commit();

                ServiceDeskUtil.addSuccessMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.newtopic.add.success"));
            }
            catch(DataAccessException dae) {
                ServiceDeskUtil.rollback("Exception while rolling back transaction, add new Topic.");

                // Maps database error-code names to localized messages, so that
                // AdminUtil.handleException can report duplicate names, missing parents or null
                // values in the user's language.
                Hashtable ht = new Hashtable();
                ht.put("ER_DUP_ENTRY", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.newtopic.add.failure.duplicate"));
                ht.put("ER_NO_REFERENCED_ROW",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.newtopic.add.failure.noreference"));
                ht.put("ER_BAD_NULL_ERROR",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.newtopic.add.failure.nullvalue"));
                ht.put("Default_Message",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.newtopic.add.failure.defaulterror"));
                AdminUtil.handleException(dae.getErrorCode(), request, ht);
                logger.log(Level.SEVERE, "Exception while adding the topic ", dae);

                // The failure message is attached to the request and the user is still forwarded
                // to the normal success page.
                return mapping.findForward("success");
            }
            catch(Exception e) {
                ServiceDeskUtil.rollback("Exception while rolling back transaction, add new Topic.");

                ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.newtopic.add.failure.defaulterror"),true);
                logger.log(Level.SEVERE, " Exception while adding the topic details : ", e);

                return mapping.findForward("success");
            }
        }

        return mapping.findForward("success");
    }
}
