/*
 * Moves a knowledge-base topic under a new parent, or to the top level, in three request modes. An
 * "id" parameter loads the topic's current parent into the form, using -1 when it has none, and
 * shows the change-parent form. The change button rejects the topic itself or any of its sub
 * topics as the new parent, then rewrites the TopicHierarchy row and the topic's root and saves
 * the DataObject in a transaction. The cancel button clears itself and returns. Whenever the form
 * is shown again, getTopicHierarchy puts the full topic tree on the request as "topicHierarchy"
 * for the parent selector.
 */
package com.adventnet.servicedesk.kbase.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.kbase.form.ChangeParentTopicForm;
import com.adventnet.servicedesk.kbase.util.SolutionUtil;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.LinkedHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ChangeParentTopicAction extends Action {

    private static Logger logger = Logger.getLogger(ChangeParentTopicAction.class.getName());
    public ChangeParentTopicAction() {
        super();
    }

    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        request.setAttribute("tabName", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.solutions"));
        ChangeParentTopicForm changeParentTopicForm = (ChangeParentTopicForm)form;

        String changeParentTopicButton = changeParentTopicForm.getChangeParentTopicButton();
        logger.log(Level.FINEST,"changeParentTopicButton : {0}",changeParentTopicButton);

        String cancelButton = changeParentTopicForm.getCancelButton();
        logger.log(Level.FINEST,"cancelButton : {0}",cancelButton);

        String id = request.getParameter("id");
        logger.log(Level.FINEST,"request.getParameter id : {0}",id);
        // The id parameter is checked before either button, so a request carrying it always just
        // shows the form. The id is parsed outside the try, so a non-numeric value throws
        // NumberFormatException out of execute.
        if(id != null) {
            changeParentTopicForm.setTopicID(new Long(id));
            getTopicHierarchy(request);
            Row topicRow = new Row("KB_Topics");
            topicRow.set("TOPICID",new Long(id));
            try {
                DataObject topicDO = ResourcesUtil.getInstance().getPersistenceRemote().getForPersonality("TopicInfo", topicRow);
                if(topicDO.isEmpty()) {//No I18N
                    ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.changeparent.viewdetails.failure.nodata"),false);
                    return mapping.findForward("success");
                }
                // A topic with no TopicHierarchy row is top-level. The form holds this as -1, the
                // same value that means "no parent" when saving.
                if(topicDO.containsTable("TopicHierarchy")) {//No I18N
                    Long parentTopicID = (Long)topicDO.getFirstValue("TopicHierarchy", "PARENTID");
                    changeParentTopicForm.setParentTopicID(parentTopicID);
                } else {
                    changeParentTopicForm.setParentTopicID(new Long(-1L));  // No I18N
                }
            }
            catch(Exception e) {
                ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.changeparent.viewdetails.failure.defaulterror"),true);
                logger.log(Level.SEVERE, "Exception while fetching the topic details : ", e);
            }
            request.setAttribute("id",new Long(id));
            return mapping.findForward("showChangeParentTopicForm");
        }

        if(changeParentTopicButton != null) {
            Long topicID = changeParentTopicForm.getTopicID();
            logger.log(Level.FINEST,"topicID : {0}",topicID);
            Long parentTopicID = changeParentTopicForm.getParentTopicID();
            logger.log(Level.FINEST,"parentTopicID : {0}",parentTopicID);

            // if parentTopicID is same as the topicID then new parent can't be selected
            if(parentTopicID.equals(topicID)) {
                ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.changeparent.save.failure.sametopic"),false);
                getTopicHierarchy(request);
                request.setAttribute("id",topicID);
                return mapping.findForward("showChangeParentTopicForm");
            }

            // the new parent must not be one of the topic's own sub topics
            try {
                // The map is keyed by the IDs of all topics below topicID. Choosing one of them as
                // the parent would form a cycle: for A > B > C, moving A under C is rejected.
                LinkedHashMap subTopics = SolutionUtil.getInstance().getSubTopicsWithHierarchy(topicID);
                if(subTopics.size() > 0 && subTopics.containsKey(parentTopicID)) {
                    ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.changeparent.save.failure.subtopic"),false);
                    getTopicHierarchy(request);
                    request.setAttribute("id",topicID);
                    return mapping.findForward("showChangeParentTopicForm");
                }
            }
            catch(Exception e) {
                ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.changeparent.save.failure.topichierarchy"),true);
                logger.log(Level.SEVERE,"Error while fetching topic hierarchy : ",e);
            }

            // if everything is ok then change the parent topic
            Row topicRow = new Row("KB_Topics");
            topicRow.set("TOPICID",topicID);
            try {
                DataObject topicDO = ResourcesUtil.getInstance().getPersistenceRemote().getForPersonality("TopicInfo", topicRow);
                logger.log(Level.FINEST,"DO returned from the TopicInfo personality is {0}", topicDO);
                if(topicDO.isEmpty()) {//No I18N
                    ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.changeparent.viewdetails.failure.nodata"),false);
                    return mapping.findForward("success");
                }

                // There are four cases. An existing link with -1 is deleted, which makes the topic
                // top-level. An existing link with a real parent gets its PARENTID changed. A
                // missing link with a real parent gets a new row. A missing link with -1 needs no
                // change.
                if(topicDO.containsTable("TopicHierarchy")) {//No I18N
                    if(parentTopicID.equals(new Long(-1L))) {
                        // topicRow carries only TOPICID, so it selects this topic's hierarchy row
                        // for deletion.
                        topicDO.deleteRows("TopicHierarchy",topicRow);
                    } else {
                        topicDO.set("TopicHierarchy", "PARENTID", parentTopicID);//No I18N
                    }
                } else {
                    if(!parentTopicID.equals(new Long(-1L))) {
                        Row topicHierRow = new Row("TopicHierarchy");
                        topicHierRow.set("TOPICID", topicID);
                        topicHierRow.set("PARENTID", parentTopicID);
                        topicDO.addRow(topicHierRow);
                    }
                }

                // changing the root topic
                Long changeRoot = 0L;
                if(parentTopicID.equals(new Long(-1L))) {
                    changeRoot = topicID;
                } else {
                    changeRoot = (Long)DBUtilities.getInstance().getResultObject("Topic_Root", new Criteria(new Column("Topic_Root","TOPICID"),parentTopicID,0),"ROOT");
                }
                // This is called before the transaction below begins, and its writes are made
                // through SolutionUtil rather than through topicDO.
                SolutionUtil.getInstance().updateTopicRoot(topicID,changeRoot);

                ResourcesUtil.getInstance().getUserTransaction().begin();
                // update saves whatever was deleted, changed or added in topicDO's TopicHierarchy
                // table.
                ResourcesUtil.getInstance().getPersistenceRemote().update(topicDO);
                ResourcesUtil.getInstance().getUserTransaction().commit();

                ServiceDeskUtil.addSuccessMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.changeparent.save.success"));
            }
            catch(Exception e) {
                // The tree and id attributes are set again for the page, but the forward below
                // still goes to "success".
                ServiceDeskUtil.rollback("Exception while transaction rollback : change parent topic");

                ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.changeparent.save.failure.defaulterror"),true);
                logger.log(Level.SEVERE,"Exception while changing the parent topic : ",e);

                getTopicHierarchy(request);
                request.setAttribute("id",topicID);
            }
            return mapping.findForward("success");
        }

        // Clearing the button keeps a stale cancel value on the form from affecting a later
        // request.
        if(cancelButton != null) {
            changeParentTopicForm.setCancelButton(null);
            return mapping.findForward("success");
        }

        // With no id and neither button, the form is shown without reloading the topic tree.
        return mapping.findForward("showChangeParentTopicForm");
    }

    /**
     * Loads all topics visible for the request, arranges them by hierarchy and stores them as the
     * "topicHierarchy" request attribute. Failures are caught and reported as a message, so
     * callers keep going and still show the form.
     */
    private void getTopicHierarchy(HttpServletRequest request)throws Exception {
        try {
            LinkedHashMap topics = SolutionUtil.getInstance().getKBTopics(request);
            LinkedHashMap treemap = SolutionUtil.getInstance().getAllTopicsWithHierarchy(topics);
            SolutionUtil.getInstance().getAsArrayList(treemap,request, "topicHierarchy");  //No I18N
        }
        catch(Exception e) {
            ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.failure.showalltopics"),true);
            logger.log(Level.SEVERE, "Exception while fetching the hierarchy of the topics : ",e);
        }
    }
}
