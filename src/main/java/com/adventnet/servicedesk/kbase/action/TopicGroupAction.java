/*
 * Handles the topic group admin page, where a topic group is a named set of knowledge-base topics
 * stored in TopicGroupDefinition, with its members in TopicGroup_Topics. execute picks one action
 * per request: an id plus mode query parameter (edit or delete) wins first, then the update, add
 * and cancel buttons of the shared TopicGroupForm, in that order. Add and update run between a
 * user transaction begin and commit, and every catch calls ServiceDeskUtil.rollback. Errors are
 * mapped to localized messages by error code. Whatever the action, the list of top-level topics is
 * then loaded and the request goes to the TopicGroupPage forward.
 */
package com.adventnet.servicedesk.kbase.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.kbase.form.TopicGroupForm;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class TopicGroupAction extends Action {
    private static Logger logger = Logger.getLogger(TopicGroupAction.class.getName());

    /**
     * The form's divToShow decides whether the page opens on the list ("listView") or on the
     * detail form ("detView"). It becomes detView after a successful edit load and after any
     * failed add or update, so the user stays on the form that produced the error. Success paths
     * add a message to the request, and add and update also clear the form fields.
     */
    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        logger.log(Level.INFO, "Inside TopicGroupAction ......... ");

        request.setAttribute("tabName", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.solutions"));

        HttpSession session = request.getSession();
        String isFirstLogin = (String) session.getAttribute("isFirstLogin");
        TopicGroupForm f = (TopicGroupForm) form;
        String topicgroupID = f.getItemID();

        logger.log(Level.INFO, "topicgroupID : {0}", topicgroupID);

        String updateButton = f.getUpdateButton();
        logger.log(Level.INFO, "updateButton : {0}", updateButton);

        String cancel = f.getCancel();
        logger.log(Level.INFO, "cancel : {0}", cancel);

        String addButton = f.getAddButton();
        logger.log(Level.INFO, "addButton : {0}", addButton);

        String[] topicID = f.getTopicID();
        logger.log(Level.INFO, "tipocID : {0}", topicID);

        String divToShow = "listView";

        // These query parameters are checked before any button. A request with id and mode but a
        // mode other than edit or delete performs no action and just shows the list.
        String topGID = request.getParameter("id");
        String mode = request.getParameter("mode");
        if (topGID != null && mode != null) {
            if (mode.equals("edit")) {
                try {
                    // new Long throws NumberFormatException for a non-numeric id, which lands in
                    // the last catch with the default message.
                    setTopicGroupInfoInForm(new Long(topGID), form, request);
                    request.setAttribute("topicgroupID", topGID);
                    divToShow = "detView";
                } catch (ServiceDeskException sde) {
                    // The table maps error codes to localized messages and also holds a
                    // Default_Message entry. AdminUtil.handleException receives it together with
                    // the code of the caught exception, and the other catch blocks repeat this
                    // pattern with codes that fit each action.
                    java.util.Hashtable ht = new java.util.Hashtable();
                    ht.put("ER_NO_DATA_EXISTS", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.topicgroup.edittopicgroup.failure.nodata"));
                    ht.put("Default_Message", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.topicgroup.edittopicgroup.failure.defaulterror"));
                    com.adventnet.servicedesk.admin.util.AdminUtil.handleException(sde.getErrorCode(), request, ht);
                    logger.log(Level.SEVERE, "Exception while fetching the support plan details ", sde);
                } catch (com.adventnet.persistence.DataAccessException dae) {
                    java.util.Hashtable ht = new java.util.Hashtable();
                    ht.put("Default_Message", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.topicgroup.edittopicgroup.failure.defaulterror"));
                    com.adventnet.servicedesk.admin.util.AdminUtil.handleException(dae.getErrorCode(), request, ht);
                    logger.log(Level.SEVERE, "Exception while fetching the support plan details ", dae);
                } catch (Exception e) {
                    ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.topicgroup.edittopicgroup.failure.defaulterror"), true);
                    logger.log(Level.SEVERE, " Exception while trying to get the support plan details : ", e);
                }
            } else if (mode.equals("delete")) {
                try {
                    // Removes the group definition row first. A DataAccessException here, such as
                    // one carrying ER_ROW_IS_REFERENCED, skips the config clean-up and the success
                    // message below.
                    ResourcesUtil.getInstance().getPersistenceRemote().delete(new com.adventnet.ds.query.Criteria(new Column("TopicGroupDefinition", "TOPICGROUPID"), new Long(topGID), 0));
                    com.adventnet.ds.query.Criteria c1 = new com.adventnet.ds.query.Criteria(new com.adventnet.ds.query.Column("GlobalConfig", "CATEGORY"), "SolutionsView", 0);
                    com.adventnet.ds.query.Criteria c2 = new com.adventnet.ds.query.Criteria(new com.adventnet.ds.query.Column("GlobalConfig", "PARAMETER"), "UserWithoutAccount", 0);
                    com.adventnet.ds.query.Criteria c3 = new com.adventnet.ds.query.Criteria(new com.adventnet.ds.query.Column("GlobalConfig", "PARAMETER"), "NonLoggedinUser", 0);
                    // Reads the topic group id configured as the solutions view for each of two
                    // user kinds. Each value is compared below with the raw id parameter as an
                    // exact string.
                    String woacctemplate = ServiceDeskUtil.getInstance().getSolutionViewDetails("UserWithoutAccount");
                    String nonlogtemplate = ServiceDeskUtil.getInstance().getSolutionViewDetails("NonLoggedinUser");
                    // Drop the solutions view settings that still point to the deleted topic group
                    if(woacctemplate != null && woacctemplate.equals(topGID)) {
                        // For example, with UserWithoutAccount configured as "5" and id=5, the
                        // GlobalConfig row with CATEGORY SolutionsView and PARAMETER
                        // UserWithoutAccount is deleted. An id sent as "05" would leave that row
                        // in place.
                        ResourcesUtil.getInstance().getPersistenceRemote().delete(c1.and(c2));
                    }
                    if(nonlogtemplate != null && nonlogtemplate.equals(topGID)) {
                        ResourcesUtil.getInstance().getPersistenceRemote().delete(c1.and(c3));
                    }

                    ServiceDeskUtil.addSuccessMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.topicgroup.deletetopicgroup.success"));
                } catch (com.adventnet.persistence.DataAccessException dae) {
                    logger.log(Level.SEVERE, "Exception occurred while deleting industry.", dae);
                    java.util.Hashtable ht = new java.util.Hashtable();
                    ht.put("ER_NO_DATA_EXISTS", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.topicgroup.edittopicgroup.failure.nodata"));
                    // This code gets its own message only on the delete path; the other two
                    // entries reuse the edit messages.
                    ht.put("ER_ROW_IS_REFERENCED", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.topicgroup.deletetopicgroup.failure.referenced"));
                    ht.put("Default_Message", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.topicgroup.edittopicgroup.failure.defaulterror"));
                    com.adventnet.servicedesk.admin.util.AdminUtil.handleException(dae.getErrorCode(), request, ht);
                } catch (Exception e) {
                    logger.log(Level.SEVERE, "Exception occurred while deleting industry.", e);
                    ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.topicgroup.edittopicgroup.failure.defaulterror"), true);
                }
            }
        } else if (updateButton != null) {
            try {
                // The begin and commit enclose both the definition update and the replacement of
                // topic mappings in saveTopicGroupInfo. Each catch below calls
                // ServiceDeskUtil.rollback before reporting the error.
                ResourcesUtil.getInstance().getUserTransaction().begin();
                // itemID comes from the form, not the query string. A null or non-numeric value
                // makes new Integer throw before anything is written, and the generic catch
                // reports it.
                saveTopicGroupInfo(new Integer(topicgroupID), form, request);
                ResourcesUtil.getInstance().getUserTransaction().commit();
                ServiceDeskUtil.addSuccessMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.topicgroup.savetopicgroup.success"));
                // Clearing the fields after commit means the next page shows an empty form. On
                // failure the fields are kept, so the entered values stay in the form.
                setFormValuesNull(f);
            } catch (ServiceDeskException sde) {
                ServiceDeskUtil.rollback("Exception while rolling back transaction, update of Topic Group: " + topicgroupID);
                java.util.Hashtable ht = new java.util.Hashtable();
                ht.put("ER_NO_DATA_EXISTS", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.topicgroup.savetopicgroup.failure.nodata"));
                ht.put("Default_Message", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.topicgroup.savetopicgroup.failure.defaulterror"));
                com.adventnet.servicedesk.admin.util.AdminUtil.handleException(sde.getErrorCode(), request, ht);
                logger.log(Level.SEVERE, "Exception while saving the Topic Group.", sde);
                divToShow = "detView";
            } catch (com.adventnet.persistence.DataAccessException dae) {
                ServiceDeskUtil.rollback("Exception while rolling back transaction, update of Topic Group : " + topicgroupID);
                java.util.Hashtable ht = new java.util.Hashtable();
                ht.put("ER_DUP_ENTRY", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.topicgroup.savetopicgroup.failure.duplicate"));
                ht.put("ER_NO_REFERENCED_ROW", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.topicgroup.savetopicgroup.failure.noreference"));
                ht.put("ER_BAD_NULL_ERROR", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.topicgroup.savetopicgroup.failure.nullvalue"));
                ht.put("Default_Message", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.topicgroup.savetopicgroup.failure.defaulterror"));
                com.adventnet.servicedesk.admin.util.AdminUtil.handleException(dae.getErrorCode(), request, ht);
                logger.log(Level.SEVERE, "Exception while saving the Topic Group details ", dae);
                request.setAttribute("topicgroupID", topicgroupID);
                divToShow = "detView";
            } catch (Exception e) {
                ServiceDeskUtil.rollback("Exception while rolling back transaction, update of Topic Group : " + topicgroupID);
                ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.topicgroup.savetopicgroup.failure.defaulterror"), true);
                logger.log(Level.SEVERE, " Exception while saving the Topic Group details : ", e);
                request.setAttribute("topicgroupID", topicgroupID);
                divToShow = "detView";
            }
            // Reset on both the success and failure paths, like addButton below.
            f.setUpdateButton(null);
        } else if (addButton != null) {
            DataObject addedMod = null;

            try {
                ResourcesUtil.getInstance().getUserTransaction().begin();
                // addTopicGroupInfo inserts the definition and then its topic mappings, and both
                // inserts run between the same begin and commit.
                addTopicGroupInfo(form);
                ResourcesUtil.getInstance().getUserTransaction().commit();
                ServiceDeskUtil.addSuccessMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.topicgroup.addtopicgroup.success"));
                setFormValuesNull(f);
            } catch (com.adventnet.persistence.DataAccessException dae) {
                // There is no ServiceDeskException catch here, unlike update, so anything other
                // than DataAccessException goes to the generic catch with the add default message.
                ServiceDeskUtil.rollback("Exception while rolling back transaction, add new Topic Group.");
                java.util.Hashtable ht = new java.util.Hashtable();
                ht.put("ER_DUP_ENTRY", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.topicgroup.addtopicgroup.failure.duplicate"));
                ht.put("ER_NO_REFERENCED_ROW", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.topicgroup.addtopicgroup.failure.noreference"));
                ht.put("ER_BAD_NULL_ERROR", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.topicgroup.addtopicgroup.failure.nullvalue"));
                ht.put("Default_Message", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.topicgroup.addtopicgroup.failure.defaulterror"));
                com.adventnet.servicedesk.admin.util.AdminUtil.handleException(dae.getErrorCode(), request, ht);
                logger.log(Level.SEVERE, "Exception while adding the Topic Group details ", dae);
                divToShow = "detView";
            } catch (Exception e) {
                ServiceDeskUtil.rollback("Exception while rolling back transaction, add new Topic Group.");
                ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.topicgroup.addtopicgroup.failure.defaulterror"), true);
                logger.log(Level.SEVERE, " Exception while adding the Topic Group details : ", e);
                divToShow = "detView";
            }
            f.setAddButton(null);
        } else if (cancel != null) {
            // Cancel only resets the form; divToShow stays listView.
            f.setCancel(null);
            setFormValuesNull(f);
        }
        // Set on every path, including when neither a mode nor a button was given.
        f.setDivToShow(divToShow);

        try {
            // Runs after every branch, so the list data is present even after a failed action. A
            // failure here only adds a message, and the forward below still happens.
            com.adventnet.servicedesk.admin.util.AdminUtil.getInstance().setCVToRequest("topicgroup", request);
            java.util.LinkedHashMap topics = getKBTopics();
            request.setAttribute("topics", topics);
        } catch (Exception e) {
            ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.topicgroup.listview.failure"), true);
            logger.log(Level.SEVERE, " Exception while trying to get the Topic Group List.", e);
        }
        return mapping.findForward("TopicGroupPage");
    }

    /**
     * Returns the top-level topics as TOPICID to TOPICNAME in ascending name order, and the
     * LinkedHashMap keeps the order the sort produced. Example: topics 1 "Network", 2 "Email" and
     * 3 "Apps", with 2 listed in TopicHierarchy, give {3=Apps, 1=Network}.
     */
    public java.util.LinkedHashMap getKBTopics() throws Exception {
        SelectQueryImpl sqImpl = new SelectQueryImpl(new Table("KB_Topics"));
        // Only topics without a TopicHierarchy entry, i.e. the top-level topics
        Criteria criteria = new com.adventnet.ds.query.Criteria(new com.adventnet.ds.query.Column("TopicHierarchy", "TOPICID"), null, 0);
        sqImpl.setCriteria(criteria);
        Join join = new Join("KB_Topics", "TopicHierarchy", new String[]{"TOPICID"}, new String[]{"TOPICID"}, 1);
        sqImpl.addJoin(join);
        com.adventnet.ds.query.SortColumn sortCol = new com.adventnet.ds.query.SortColumn(new Column("KB_Topics", "TOPICNAME"), true);
        sqImpl.addSortColumn(sortCol);
        sqImpl.addSelectColumn(new com.adventnet.ds.query.Column("KB_Topics", "TOPICID"));
        sqImpl.addSelectColumn(new com.adventnet.ds.query.Column("KB_Topics", "TOPICNAME"));
        java.util.LinkedHashMap hash = new java.util.LinkedHashMap();
        DataObject topicDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sqImpl);
        // Null rows are skipped. A repeated TOPICID would overwrite its earlier value but keep its
        // first position, since LinkedHashMap keeps insertion order on re-put.
        java.util.Iterator it = topicDO.getRows("KB_Topics");
        while (it.hasNext()) {
            Row row = (Row) it.next();
            if (row != null) {
                hash.put(row.get("TOPICID"), row.get("TOPICNAME"));
            }
        }
        return hash;
    }

    /**
     * Inserts the definition row, reads back its generated id by name, then adds one
     * TopicGroup_Topics row per selected topic. The form's topic array must be non-null, or the
     * loop throws NullPointerException after the definition row was already added. An empty array
     * adds a DataObject with no rows.
     */
    private void addTopicGroupInfo(ActionForm form) throws Exception {
        logger.entering("TopicGroupAction", "addTopicGroupInfo", new Object[]{form});

        TopicGroupForm f = (TopicGroupForm) form;

        String name = f.getName();
        logger.log(Level.INFO, "name : {0}", name);

        String description = f.getDescription();
        logger.log(Level.INFO, "description : {0}", description);

        String[] topicID = f.getTopicID();

        DataObject dobj1 = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
        Row r_topicgroup = new Row("TopicGroupDefinition");
        r_topicgroup.set("TOPICGROUPNAME", name);
        r_topicgroup.set("DESCRIPTION", description);
        dobj1.addRow(r_topicgroup);
        ResourcesUtil.getInstance().getPersistenceRemote().add(dobj1);

        // Look up the generated id of the new group by its name
        SelectQueryImpl sqImpl = new SelectQueryImpl(new Table("TopicGroupDefinition"));
        // The lookup matches on name only. If other groups share the name, getFirstValue returns
        // whichever matching row comes first.
        com.adventnet.ds.query.Criteria criteria = new com.adventnet.ds.query.Criteria(new com.adventnet.ds.query.Column("TopicGroupDefinition", "TOPICGROUPNAME"), name, 0);
        sqImpl.setCriteria(criteria);
        sqImpl.addSelectColumn(new com.adventnet.ds.query.Column("TopicGroupDefinition", "TOPICGROUPID"));
        DataObject topicGDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sqImpl);

        DataObject dobj2 = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
        for (int i = 0; i < topicID.length; i++) {
            Row r_topicgroup1;
            r_topicgroup1 = new Row("TopicGroup_Topics");
            // Example: new group id 12 and topicID {"3","7"} give the rows (12,3) and (12,7). The
            // id is turned into a long through its string form.
            r_topicgroup1.set("TOPICGROUPID", Long.parseLong(topicGDO.getFirstValue("TopicGroupDefinition", "TOPICGROUPID").toString()));
            r_topicgroup1.set("TOPICID", Long.parseLong(topicID[i]));
            dobj2.addRow(r_topicgroup1);
        }
        ResourcesUtil.getInstance().getPersistenceRemote().add(dobj2);
    }

    /**
     * Fills the form for editing: name, description and itemID come from the definition, and the
     * member topic ids are set both as an array and as a comma list. If no definition row exists,
     * the text fields are left unchanged. The topic array is still sized from the mappings, but
     * its entries stay null.
     */
    private void setTopicGroupInfoInForm(Long topicgroupID, ActionForm form, HttpServletRequest request) throws Exception {
        TopicGroupForm f = (TopicGroupForm) form;
        com.adventnet.ds.query.Criteria criteria = new com.adventnet.ds.query.Criteria(new com.adventnet.ds.query.Column("TopicGroupDefinition", "TOPICGROUPID"), topicgroupID, 0);
        DataObject topGDO = ResourcesUtil.getInstance().getPersistenceRemote().get("TopicGroupDefinition", criteria);
        if (topGDO.containsTable("TopicGroupDefinition")) {
            f.setItemID(topicgroupID.toString());
            f.setName((String) topGDO.getFirstValue("TopicGroupDefinition", "TOPICGROUPNAME"));
            f.setDescription((String) topGDO.getFirstValue("TopicGroupDefinition", "DESCRIPTION"));
            request.setAttribute("topicgroupName", (String) topGDO.getFirstValue("TopicGroupDefinition", "TOPICGROUPNAME"));
        }

        com.adventnet.ds.query.Criteria crit = new com.adventnet.ds.query.Criteria(new com.adventnet.ds.query.Column("TopicGroup_Topics", "TOPICGROUPID"), topicgroupID, 0);
        DataObject topGDO1 = ResourcesUtil.getInstance().getPersistenceRemote().get("TopicGroup_Topics", crit);
        int size = topGDO1.size("TopicGroup_Topics");
        String[] topicIDs = new String[size];
        if (topGDO.containsTable("TopicGroupDefinition")) {
            java.util.Iterator it = topGDO1.getRows("TopicGroup_Topics");
            int i = 0;
            while (it.hasNext()) {
                Row row = (Row) it.next();
                topicIDs[i] = row.get("TOPICID").toString();
                i++;
            }
        }
        // Joins the ids with commas and no trailing comma: {"3","7"} becomes "3,7", and a group
        // with no mappings gives "".
        String idList = "";
        for(int i = 0; i < topicIDs.length; i++) {
            if(i != 0) {
                idList = idList + ",";
            }
            idList = idList + topicIDs[i];
        }
        f.setIdList(idList);
        f.setTopicID(topicIDs);
    }

    /**
     * Writes the submitted name and description onto the stored definition, then swaps the group's
     * mappings. All existing TopicGroup_Topics rows for the id are deleted, and one row per
     * submitted topic is added. topicID must be non-null, as in addTopicGroupInfo.
     */
    private void saveTopicGroupInfo(Integer topicgroupID, ActionForm form, HttpServletRequest request) throws Exception {

        logger.entering("TopicGroupAction", "saveTopicGroupInfo", new Object[]{topicgroupID, form});

        TopicGroupForm f = (TopicGroupForm) form;
        String name = f.getName();
        logger.log(Level.INFO, "name : {0}", name);
        String description = f.getDescription();
        logger.log(Level.INFO, "description : {0}", description);

        String[] topicID = f.getTopicID();
        logger.log(Level.INFO, "topicID : {0}", topicID);

        com.adventnet.ds.query.Criteria criteria = new com.adventnet.ds.query.Criteria(new com.adventnet.ds.query.Column("TopicGroupDefinition", "TOPICGROUPID"), topicgroupID, 0);
        DataObject topGDO = ResourcesUtil.getInstance().getPersistenceRemote().get("TopicGroupDefinition", criteria);

        // Name, description and the topicgroupName request attribute are set only when the
        // definition exists.
        if (topGDO != null && topGDO.containsTable("TopicGroupDefinition")) {
            topGDO.set("TopicGroupDefinition", "TOPICGROUPNAME", name);
            request.setAttribute("topicgroupName", name);
            topGDO.set("TopicGroupDefinition", "DESCRIPTION", description);
        }
        ResourcesUtil.getInstance().getPersistenceRemote().update(topGDO);

        // Replace the group's topic mappings with the submitted ones
        com.adventnet.ds.query.Criteria crit = new com.adventnet.ds.query.Criteria(new com.adventnet.ds.query.Column("TopicGroup_Topics", "TOPICGROUPID"), topicgroupID, 0);
        ResourcesUtil.getInstance().getPersistenceRemote().get("TopicGroup_Topics", crit);
        // Deleting before adding means topics dropped from the selection disappear and topics that
        // were kept are not duplicated. For example, stored {3,7} with submitted {"7","9"} ends as
        // {7,9}.
        ResourcesUtil.getInstance().getPersistenceRemote().delete(crit);

        DataObject dobj2 = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
        for (int i = 0; i < topicID.length; i++) {
            Row r_topicgroup1;
            r_topicgroup1 = new Row("TopicGroup_Topics");
            r_topicgroup1.set("TOPICGROUPID", topicgroupID);
            r_topicgroup1.set("TOPICID", Long.parseLong(topicID[i]));
            dobj2.addRow(r_topicgroup1);
        }
        ResourcesUtil.getInstance().getPersistenceRemote().add(dobj2);
    }

    /**
     * Clears the entered values; idList and divToShow are left as they are.
     */
    private void setFormValuesNull(TopicGroupForm f) {
        f.setName(null);
        f.setItemID(null);
        f.setDescription(null);
        f.setTopicID(null);
        f.setTopicID(null);
    }
}
