/*
 * Struts action that puts a request on hold or takes it off hold. It acts only when the form's
 * addDesc is set. It loads the WorkOrder DataObject by ID and lets requestHoldOperation apply the
 * mode to it. Only when that call returns true does it save the object, notify the requester, and
 * add a history record whose description comes from the form. The outcome is reported through the
 * operationRes request attribute, and the call always returns the "success" forward.
 */
package com.adventnet.servicedesk.helpdesk.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.common.StringUtil;
import com.adventnet.servicedesk.helpdesk.form.HoldRequestForm;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.adventnet.servicedesk.utils.WorkOrderUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public final class HoldRequestAction extends Action {

    private StringUtil strUtil = new StringUtil();
    private static Logger logger = Logger.getLogger(HoldRequestAction.class.getName());

    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
        System.out.println(" Inside HoldRequestAction ........... ");
        HoldRequestForm f = (HoldRequestForm) form;
        // addDesc marks a submitted form and is cleared at once, before any step below can fail.
        if (f.getAddDesc() != null) {
            f.setAddDesc(null);
            Long woID = null;
            try {
                // A non-numeric work order ID throws here, and the outer catch reports it as
                // Failure.
                woID = new Long(f.getWorkOrderID());
                String mode = f.getMode();
                String desc = f.getDesc();

                Criteria c = new Criteria(new Column("WorkOrder", "WORKORDERID"), woID, 0);
                DataObject woDO = ResourcesUtil.getInstance().getPersistenceRemote().getForPersonality("WorkOrder", c);
                logger.log(Level.INFO, "Existing DO : {0}", woDO);

                // Saving, notification and history all depend on this call returning true; a false
                // result still sets operationRes to Success.
                if (WorkOrderUtil.getInstance().requestHoldOperation(woDO, mode, request, "Status")) {
                    ResourcesUtil.getInstance().getPersistenceRemote().update(woDO);

                    // The notification goes to the REQUESTERID stored on the work order, with the
                    // "RequesterUpdate" type.
                    WorkOrderUtil.getInstance().notifyOnRequest(woID, (Long) woDO.getFirstValue("WorkOrder", "REQUESTERID"), "RequesterUpdate");  //No i18n

                    // Record the hold/unhold operation in the request history
                    DataObject historyDO = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
                    try {
                        Row historyRow = new Row("WorkOrderHistory");
                        historyRow.set("WORKORDERID", woID);
                        Long userID = ServiceDeskUtil.getInstance().getLoggedInUserID(request);
                        historyRow.set("OPERATIONOWNERID", userID);
                        historyRow.set("DESCRIPTION", desc);
                        historyRow.set("OPERATIONTIME", new Long(System.currentTimeMillis()));
                        // Any mode other than "hold" or "unhold" leaves OPERATION unset on the
                        // history row.
                        if (mode.equals("hold")) {
                            historyRow.set("OPERATION", "REQHOLD");
                        } else if (mode.equals("unhold")) {
                            historyRow.set("OPERATION", "REQUNHOLD");
                        }
                        historyDO.addRow(historyRow);
                        WorkOrderUtil.getInstance().getUpdatedData(woDO, historyDO);
                        // Copies the new row's HISTORYID into the WorkOrderHistory and
                        // WorkOrderHistoryDiff rows of historyDO, so both carry the same ID when
                        // it is added.
                        historyDO.set("WorkOrderHistory", "HISTORYID", historyRow.get("HISTORYID"));
                        historyDO.set("WorkOrderHistoryDiff", "HISTORYID", historyRow.get("HISTORYID"));
                        ResourcesUtil.getInstance().getPersistenceRemote().add(historyDO);
                        logger.log(Level.INFO, "History of Request is going to be logged : {0}", historyDO);
                    } catch (Exception ee) {
                        logger.log(Level.INFO, "Exception while creating workorder history.", ee);
                    }
                }
                request.setAttribute("operationRes", "Success");
            } catch (Exception e) {
                request.setAttribute("operationRes", "Failure");
                e.printStackTrace();
                System.out.println(" Exception while trying to hold/unhold WorkOrder " + woID);
            }
        }

        // The forward is the same for every outcome, so the page must read operationRes to learn
        // whether the operation worked.
        return mapping.findForward("success");
    }
}
