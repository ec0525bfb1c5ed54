/*
 * Handles the notification-definition edit screen in one of two modes, chosen by whether the
 * form's edit property is set. With edit set, it loads one NotifyDefinition row and its
 * NotifyContentDef rows in a single joined query, writes the new description and status, and
 * renumbers each content row's COLUMNORDER from the comma-separated column list. It then saves
 * everything inside a user transaction and forwards to the list view with the definition's module
 * name. Without edit, it reads notifyID from the request and fills two request lists from
 * getFields: every content field, and the subset kept by an extra COLUMNORDER condition. It also
 * copies description, status and type name into the form and forwards to success.
 */
package com.adventnet.servicedesk.notification.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.common.CompareImpl;
import com.adventnet.servicedesk.common.StringUtil;
import com.adventnet.servicedesk.notification.form.NotifyTypeForm;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public final class NotifyTypeAction extends Action {

    // --------------------------------------------------------- Instance
    // Variables
    private static Logger logger = Logger
            .getLogger(NotifyTypeAction.class.getName());

    private ServiceDeskUtil sdUtil = null;

    /**
     * Used only to split the form's column list into a Vector.
     */
    private StringUtil strUtil = new StringUtil();

    // --------------------------------------------------------- Methods
    public NotifyTypeAction() throws Exception {
        sdUtil = ServiceDeskUtil.getInstance();
    }

    /**
     * Process the specified HTTP request and return an
     * <code>ActionForward</code> instance describing where control should be
     * forwarded.
     * 
     * @param mapping
     *            The ActionMapping used to select this instance
     * @param form
     *            The optional ActionForm bean for this request (if any)
     * @param request
     *            The HTTP request we are processing
     * @param response
     *            The HTTP response we are creating
     * 
     * @exception Exception
     *                if the request cannot be processed
     */
    public ActionForward execute(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        // Set before the branch, so both the list view and the edit view receive the admin tab
        // label.
        request.setAttribute("tabName", ResourcesUtil.getInstance()
                .getResourceBundle(request).getString("sdp.header.admin"));

        NotifyTypeForm f = (NotifyTypeForm) form;

        if (f.getEdit() != null) {

            String colList = f.getColList();
            // colList is split on commas, and the loop below casts each element to String and
            // compares it with FIELDID text, so the tokens are expected to be field IDs.
            Vector colVector = strUtil.makeVector(colList, ",");

            String dbFields[] = f.getDbFields();

            // The form's comments property carries the edited text that is written to DESCRIPTION.
            String notifyDescUpdated = f.getComments();

            String enable = f.getEnable();

            Integer notifyID = new Integer(f.getNotifyID());

            // Stays null unless a NotifyDefinition row is found, and is still passed to the list
            // view in that case.
            String moduleName = null;

            logger
                    .log(Level.FINE,
                            " ************************************************ ");
            logger.log(Level.FINE, " dbFields {0}", dbFields);

            logger.log(Level.FINE, " colList {0}", colList);

            logger.log(Level.FINE, " notifyDescUpdated {0}",
                    notifyDescUpdated);

            logger.log(Level.FINE, " notifyID1 {0}", notifyID);
            logger
                    .log(Level.FINE,
                            " ************************************************ ");

            try {
                SelectQueryImpl sqi = new SelectQueryImpl(new Table(
                        "NotifyDefinition"));
                Criteria criteria = new Criteria(new Column(
                        "NotifyDefinition", "NOTIFYID"), notifyID,
                        0);

                String joinCol1[] = { "NOTIFYID" };

                String joinCol2[] = { "NOTIFYID" };

                // The same NOTIFYID column on both sides links the definition row to its content
                // rows, so one query brings back both tables into noDO.
                Join join = new Join("NotifyDefinition", "NotifyContentDef",
                        joinCol1, joinCol2, 2);

                sqi.addJoin(join);
                sqi.addSelectColumn(new Column("NotifyDefinition", "*"));
                sqi.addSelectColumn(new Column("NotifyContentDef", "*"));
                sqi.setCriteria(criteria);

                DataObject noDO = ResourcesUtil.getInstance()
                        .getPersistenceRemote().get(sqi);
                // When no definition row matches, nothing is written and neither a success nor a
                // failure message is added.
                if (noDO.containsTable("NotifyDefinition")) {

                    Row noRow = noDO.getFirstRow("NotifyDefinition");
                    moduleName = (String) noRow.get("MODULE");
                    noRow.set("DESCRIPTION", notifyDescUpdated);

                    // STATUS becomes true only for the exact value "on"; a missing parameter
                    // (null) or any other text gives false.
                    if (enable != null && enable.equals("on")) {
                        noRow.set("STATUS", new Boolean(true));
                    } else {
                        noRow.set("STATUS", new Boolean(false));
                    }
                    // Changes are collected in noDO and reach the database through the update call
                    // inside the transaction below.
                    noDO.updateRow(noRow);

                    /*
                     * 1. Reset the column order of every NotifyContentDef row
                     *    to zero.
                     * 
                     * 2. For each field ID in colVector (entries of "0" are
                     *    dropped), set the matching row's column order to its
                     *    position in the vector.
                     */

                    
                    // 1
                    Iterator it = noDO.getRows("NotifyContentDef");
                    // Every content row is zeroed first, so any field left out of colList ends
                    // with COLUMNORDER 0.
                    while (it.hasNext()) {
                    	Row row = (Row) it.next();
                    	row.set("COLUMNORDER", new Integer(0));
                    	logger.log(Level.FINE, " NOTIFYID {0} ", row.get("NOTIFYID"));
                    	noDO.updateRow(row);
                    }
                    
                    // 2
                    for (int i = 0; i < colVector.size(); i++) {
                        // A "0" token is removed and i is stepped back, so the element that shifts
                        // into slot i is not skipped and the orders stay contiguous. For
                        // "12,0,15": "12" gets order 1, "0" is dropped, "15" moves to index 1 and
                        // gets order 2.
                        if (((String) colVector.get(i)).equals("0")) {
                            colVector.remove(i);
                            i--;
                            continue;
                        }
                        // Every content row is scanned again for each token; a field ID listed
                        // twice keeps the order of its last position.
                        Iterator it1 = noDO.getRows("NotifyContentDef");

                        while (it1.hasNext()) {
                            Row row = (Row) it1.next();

                            String fieldID = ((Integer) row.get("FIELDID"))
                                    .toString();
                            if (fieldID.equals((String) colVector.get(i))) {
                                // Orders start at 1 because 0 is the value given to fields not in
                                // the list.
                                row.set("COLUMNORDER", new Integer(i + 1));
                                	
                            }
                            noDO.updateRow(row);
                        }
                    }

                    // Only the write is wrapped in the transaction; the read above ran outside it.
                    ResourcesUtil.getInstance().getUserTransaction().begin();
                    ResourcesUtil.getInstance().getPersistenceRemote().update(
                            noDO);
                    ResourcesUtil.getInstance().getUserTransaction().commit();

                    ServiceDeskUtil.addSuccessMessage(request, 
                    		"Notify Definition updated successful");
                }
            } //try block ended
            catch (Exception e) {
                // Rolls back whatever transaction was started, then logs the error and adds a
                // request failure message.
                ServiceDeskUtil
                        .rollback("Exception while rolling back transaction, update Notify Definition.");
                String message = "Excpetion while trying to update Notify Definition.";
                logger.log(Level.SEVERE, message, e);
                ServiceDeskUtil.addFailureMessage(request, message, false);
            }
            // Set even after a failure or a missing row, in which case it is null.
            request.setAttribute("moduleName", moduleName);
            return mapping.findForward("listViewNotifyType");
        }

        // A missing or non-numeric notifyID parameter throws NumberFormatException here, outside
        // the try, so it propagates out of execute.
        Integer notifyID = new Integer(request.getParameter("notifyID"));

        logger.log(Level.FINE, " notifyID {0}", notifyID);

        try {

            // columnNames1 gets every content field of the definition; columnNames2 gets only
            // those kept by the extra COLUMNORDER condition in getFields.
            ServiceDeskUtil.getAsArrayListTM(getFields("DB", notifyID),
                    request, "columnNames1");
            ServiceDeskUtil.getAsArrayListTM(getFields("SHOW", notifyID),
                    request, "columnNames2");

            Criteria c1 = new Criteria(new Column("NotifyDefinition",
                    "NOTIFYID"), notifyID, 0);

            Row row = DBUtilities.getInstance().getTheFirstRow(
                    "NotifyDefinition", c1);
            Integer notifyTypeID = (Integer) row.get("NOTIFYTYPEID");
            String notifyDesc = (String) row.get("DESCRIPTION");
            Boolean enable = (Boolean) row.get("STATUS");

            // Holds the notify type ID only briefly; the call after the try replaces it with the
            // definition ID.
            f.setNotifyID(notifyTypeID.toString());
            f.setComments(notifyDesc);
            // Stored as the text "true" or "false"; a null STATUS throws NullPointerException
            // here, which the catch turns into a failure message.
            f.setEnable(enable.toString());

            Criteria c2 = new Criteria(new Column("NotifyTypeDef",
                    "NOTIFYTYPEID"), notifyTypeID, 0);

            String notifyTypeName = (String) DBUtilities.getInstance()
                    .getResultObject("NotifyTypeDef", c2, "NOTIFYTYPENAME");

            f.setNotifyTypeName(notifyTypeName);

        } catch (Exception e) {
            String message = "Exception while trying to retrieve data for Notify Definition.";
            logger.log(Level.SEVERE, message, e);
            ServiceDeskUtil.addFailureMessage(request, message, true);
        }

        logger.log(Level.FINE, " notifyID {0}", notifyID);

        // Runs whether or not the try succeeded, so the form always carries the definition ID that
        // was requested.
        f.setNotifyID(notifyID.toString());

        return mapping.findForward("success");
    }

    /**
     * Returns a map from FIELDID to COLUMNALIAS for one definition; type "SHOW" narrows the rows,
     * and any other value returns all of them.
     */
    private TreeMap getFields(String type, Integer notifyID) throws Exception {
        // Key order comes from CompareImpl, not from the query's COLUMNORDER sort, and a repeated
        // FIELDID keeps the alias of the last row read.
        TreeMap hash = new TreeMap(new CompareImpl());
        Criteria criteria = new Criteria(new Column("NotifyContentDef",
                "NOTIFYID"), notifyID, 0);
        SelectQuery sqi = new SelectQueryImpl(new Table("NotifyContentDef"));
        SortColumn sc = new SortColumn(new Column("NotifyContentDef",
                "COLUMNORDER"), true);
        sqi.addSortColumn(sc);

        // For "SHOW", a COLUMNORDER condition against 0 with comparator code 1 is combined with
        // the NOTIFYID condition using and.
        if (type.equals("SHOW")) {
            Criteria show = new Criteria(new Column("NotifyContentDef",
                    "COLUMNORDER"), new Integer(0), 1);

            criteria = criteria.and(show);
        }

        sqi.addSelectColumn(new Column("NotifyContentDef", "FIELDID"));
        sqi.addSelectColumn(new Column("NotifyContentDef", "NOTIFYID"));
        sqi.addSelectColumn(new Column("NotifyContentDef", "TABLENAME"));
        sqi.addSelectColumn(new Column("NotifyContentDef", "COLUMNNAME"));
        sqi.addSelectColumn(new Column("NotifyContentDef", "COLUMNALIAS"));
        sqi.addSelectColumn(new Column("NotifyContentDef", "COLUMNORDER"));

        sqi.setCriteria(criteria);

        DataObject notifyContentDefDO = ResourcesUtil.getInstance()
                .getPersistenceRemote().get(sqi);

        Iterator it = notifyContentDefDO.getRows("NotifyContentDef");

        logger
                .log(Level.FINE,
                        "---------------------------------------------------------------");
        logger.log(Level.FINE, " sqi {0}", sqi);
        logger.log(Level.FINE, " criteria {0}", criteria);
        logger.log(Level.FINE, " notifyContentDefDO {0}", notifyContentDefDO);
        logger.log(Level.FINE, " it {0}", it);
        logger
                .log(Level.FINE,
                        "---------------------------------------------------------------");

        while (it.hasNext()) {
            Row row = (Row) it.next();
            // Keys are the FIELDID objects as read from the row, and values are cast to String.
            hash.put(row.get("FIELDID"), ((String) row.get("COLUMNALIAS")));

            logger
                    .log(Level.FINE, " COLUMNORDER {0} FIELDID {1}  COLUMNALIAS {2}",
                            new Object[] { row.get("COLUMNORDER"),
                                    row.get("FIELDID"),
                                    ((String) row.get("COLUMNALIAS")) });
        }
        logger.log(Level.FINE, " hash {0}", hash);
        return hash;
    }
}
