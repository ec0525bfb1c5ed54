/*
 * Struts action behind the bulk-edit page for several requests, with two steps chosen by the
 * form's bulkUpdate value. When that value is null or empty, it resets the form to default values,
 * loads the comma-separated reqIDs parameter into it and marks the request so the page shows the
 * edit form. Otherwise it applies the form to each stored request ID through
 * WorkOrderUtil.updateRequest, sorts failures into close failures and update failures, and posts
 * one session message for each group. Both steps call setProperties, which fills the request
 * attributes the page reads for its dropdowns. That method relies on the woUtil field, which
 * execute assigns first.
 */
package com.adventnet.servicedesk.helpdesk.action;

import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.helpdesk.form.BulkEditRequestForm;
import com.adventnet.servicedesk.util.QueueUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.adventnet.servicedesk.utils.WorkOrderUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Hashtable;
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

public class BulkEditRequestAction extends Action {

    private Logger logger = Logger.getLogger(BulkEditRequestAction.class.getName());
    /**
     * Holds the user-defined WorkOrder field definitions fetched by the latest setProperties call;
     * they are also exposed to the page as UDFProp.
     */
    private Vector udfVector = null;
    /**
     * Assigned at the start of every execute call and read by setProperties, so setProperties must
     * only run after that assignment.
     */
    private WorkOrderUtil woUtil = null;

    @Override
    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        try {
            BulkEditRequestForm beForm = (BulkEditRequestForm) form;
            String[] reqIDs = null;

            String bulkUpdate = beForm.getBulkUpdate();

            logger.log(Level.INFO, "BulkUpdate : " + bulkUpdate);
            woUtil = WorkOrderUtil.getInstance();
            // A null or empty bulkUpdate opens the edit page for a new selection; any other value
            // applies the submitted edit to the stored request IDs.
            if (bulkUpdate != null && !bulkUpdate.equalsIgnoreCase("")) {
                // Runs before the updates, so the dropdown lists are present when the edit page is
                // shown again afterwards.
                setProperties(request);

                logger.log(Level.INFO, "beForm.getRequestIDs() is {0}", beForm.getRequestIDs());
                reqIDs = beForm.getRequestIDs();
                for (int i = 0; i < reqIDs.length; i++) {
                    logger.log(Level.INFO, "reqIDs : " + reqIDs[i]);
                }


                ArrayList failedUpdate = new ArrayList();
                ArrayList failedClose = new ArrayList();
                if (reqIDs != null && (reqIDs.length > 0)) {
                    for (int i = 0; i < reqIDs.length; i++) {
                        String rid = reqIDs[i];
                        logger.log(Level.INFO, "rID : " + rid);
                        // Starts false so that either catch below leaves this ID counted as
                        // failed.
                        Boolean updateStatus = false;
                        try {
                            updateStatus = woUtil.updateRequest(rid, beForm, request, true);
                            logger.log(Level.FINE, "update status for workorder: "+ rid   +" is "+updateStatus);
                        } catch (ServiceDeskException updateExp) {
                            updateStatus = false;
                            logger.log(Level.SEVERE, "update of workorder "+ rid   +  "failed. " + updateExp.getMessage());
                            int errCode = updateExp.getErrorCode();
                            // Only an error code of 20210 sends the ID to failedClose; the check
                            // at the next step keeps such an ID out of failedUpdate. For example,
                            // ID "5" failing with 20210 lands only in failedClose, and ID "6"
                            // returning false lands only in failedUpdate.
                            if( (long) 20210 == (long)errCode ){
                                failedClose.add(rid);
                            }
                        } catch (Exception ue) {
                            updateStatus = false;
                            logger.log(Level.SEVERE, "unknown Exception while updating workorder " + rid , ue);
                        }
                        if (!updateStatus) {
                            if(!failedClose.contains(rid))
                            failedUpdate.add(rid);
                        }
                    }
                }
                logger.log(Level.FINE, "failedClose = {0}  failedUpdate = {1}", new Object[]{failedClose, failedUpdate});
                if (failedClose.size() > 0) {
                    // Joins the IDs with ", " and skips the separator after the last one, so
                    // ["5","9"] becomes "5, 9".
                    String wolist = "";
                    Object[] t = failedClose.toArray();
                    for (int j = 0; j < t.length; j++) {
                        wolist = wolist + t[j].toString();
                        if (j < (t.length) - 1) {
                            wolist = wolist + ", ";
                        }
                    }

                    // The text is failuremsg1 + " " + list + ". " + failuremsg2, and it is posted
                    // as a warning rather than a failure.
                    String msg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.request.close.failuremsg1");
                    msg = msg + " " + wolist + ". ";
                    msg = msg + ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.request.close.failuremsg2");


                    ServiceDeskUtil.getInstance();
                    ServiceDeskUtil.addWarningMessageToSession(request, msg);
                }
                if (failedUpdate.size() > 0) {
                    String wolist = "";
                    Object[] t = failedUpdate.toArray();
                    for (int j = 0; j < t.length; j++) {
                        wolist = wolist + t[j].toString();
                        if (j < (t.length) - 1) {
                            wolist = wolist + ", ";
                        }
                    }

                    // Uses the same opening text as the close warning but ends with the bulk-edit
                    // update text, and is posted as a failure message.
                    String msg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.request.close.failuremsg1");
                    msg = msg + " " + wolist + ". ";
                    msg = msg + ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.bulkedit.updatefailmsg");


                    ServiceDeskUtil.getInstance();
                    ServiceDeskUtil.addFailureMessageToSession(request, msg, false);
                }




                // Clearing bulkUpdate on the form and on the request stops the page from being
                // marked for another update, while bulkEdit stays "true" so the edit page is still
                // shown.
                request.removeAttribute("bulkUpdate");
                beForm.setBulkUpdate("");                
                request.setAttribute("bulkEdit", "true");
                request.setAttribute("BulkEditRequestForm", beForm);
                return mapping.findForward("bulkEdit");


            } else {
                // The status is set to "0" and each selection to "-1", so nothing chosen for an
                // earlier edit shows up for the new set of requests.
                beForm.setStatus("0");
                beForm.setModeID("-1");
                beForm.setLevel("-1");
                beForm.setGroup("-1");
                beForm.setTechnician("-1");
                beForm.setCategory("-1");
                beForm.setPriority("-1");
                beForm.setProdId("-1");
                beForm.setMemo("");


                // Uses reflection to call setUdfName1 through setUdfName20 with "". If any of
                // these setters is missing, getMethod throws, the outer catch takes over, and the
                // rest of this step is skipped.
                for (int i = 1; i <= 20; i++) {
                    String udfname = "setUdfName";
                    udfname += i;
                    Method setUdf = beForm.getClass().getMethod(udfname, new String().getClass());
                    setUdf.invoke(beForm, "");
                }
                String reqList = request.getParameter("reqIDs");
                logger.log(Level.INFO, "reqList is : " + reqList);
                // Splits on commas without trimming, so "12,15,20" gives ["12","15","20"] and "12,
                // 15" gives ["12"," 15"]. An absent parameter throws here, and the outer catch
                // handles it.
                reqIDs = reqList.split(",");
                logger.log(Level.INFO, "reqIDs : {0}", reqIDs);
                beForm.setRequestIDs(reqIDs);
                logger.log(Level.INFO, "calling SetProperties");
                setProperties(request);
                request.setAttribute("bulkEdit", "true");
                // Marks the page for the update step; the forward happens after the try block.
                request.setAttribute("bulkUpdate", "true");
                request.setAttribute("BulkEditRequestForm", beForm);
            }

        } catch (Exception e) {
            // Every exception is logged at INFO and swallowed, so the caller always gets the
            // bulkEdit forward.
            logger.log(Level.INFO, "Exception in execute()", e);
        }
        logger.log(Level.INFO, "Forwarding to BulkEditRequest.jsp");
        return mapping.findForward("bulkEdit");
    }

    /**
     * Puts every list the bulk-edit page needs into request attributes. It also stores the
     * user-defined fields in udfVector. Each getAsArrayList call writes under the attribute name
     * it is given.
     */
    private void setProperties(HttpServletRequest request) {
        try {
            logger.log( Level.INFO, "In setProperties");
            woUtil.setFields(request);
            ServiceDeskUtil.getAsArrayList(woUtil.levelDefinition(), request, "levelArrayList");
            ServiceDeskUtil.getAsArrayList(woUtil.statusDefinition(), request, "statusArrayList");
            ServiceDeskUtil.getAsArrayList(woUtil.modeDefinition(), request, "modeArrayList");
            request.setAttribute("categoryArrayList", woUtil.getCategoryAsList());
            ServiceDeskUtil.getAsArrayList(woUtil.priorityDefinition(), request, "priorityArrayList");
            // The technician list is built for the logged-in user's ID.
            TreeMap techHash = ServiceDeskUtil.getInstance().getAllTechnicianAsTree(ServiceDeskUtil.getInstance().getLoggedInUserID(request));
            ServiceDeskUtil.getAsArrayListTM(techHash, request, "technicianArrayList");

            TreeMap qHash = QueueUtil.getInstance().getAllQueuesAsTree();
            // groupArrayList is set only when at least one queue exists; with no queues the
            // attribute stays absent.
            if(!qHash.isEmpty()){
                ServiceDeskUtil.getAsArrayListTM(qHash, request, "groupArrayList");
            }
            
            udfVector = ServiceDeskUtil.getInstance().getUserDefinedFields("WorkOrder_Fields");
            logger.log(Level.FINE, "UDFVector is " + udfVector);
            if (udfVector != null && udfVector.size() > 0) {
                request.setAttribute("UDFProp", udfVector);
            }

//Get the workstations
            Hashtable wsHash = new Hashtable();
            // Workstations are fetched only when the session's userType is exactly "Technician";
            // every other user gets the empty table.
            if (request.getSession().getAttribute("userType").equals("Technician")) {
                wsHash = ServiceDeskUtil.getInstance().getAllWorkstation();
            }

            // An empty table gets the noWS flag and a single entry under key 0 holding the
            // localized "no workstation" text, so wsArrayList always has at least one entry.
            if (wsHash.size() <= 0) {
                request.setAttribute("noWS", "true");
                wsHash.put(new Integer(0), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.noworkstation"));
            }
            ServiceDeskUtil.getAsArrayList(wsHash, request, "wsArrayList");

        } catch (Exception e) {
            // Attributes set before the failing step stay on the request, and those after it are
            // missing.
            logger.log(Level.SEVERE, "Exception occured while setting the properties for bulk edit", e);
        }
        logger.log(Level.INFO, "setProperties execute successfully");
    }
}
