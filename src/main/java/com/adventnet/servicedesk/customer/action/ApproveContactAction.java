/*
 * Handles a Struts submission over a list of selected requester IDs by deleting them, approving
 * them, or approving them and then calling UserUtil.setAccountInfo for each. The branch is chosen
 * by whichever button field of ApproveContactForm is non-null. Approval goes through
 * UpdateToApprove, which sets SDUser.STATUS to ACTIVE for one ID. After the operation runs or
 * fails, the action loads the "upapprovedrequester" custom view into the request and forwards to
 * "success".
 */
package com.adventnet.servicedesk.customer.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.servicedesk.admin.util.AdminUtil;
import com.adventnet.servicedesk.customer.form.ApproveContactForm;
import com.adventnet.servicedesk.customer.util.UserUtil;
import com.adventnet.servicedesk.utils.DBUtilities;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ApproveContactAction extends Action {

    private static Logger logger = Logger.getLogger(ApproveContactAction.class.getName());

    @Override
    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {

        ApproveContactForm f = (ApproveContactForm) form;

        String deleteCon = f.getDelete();

        logger.log(Level.INFO, "deleteCon >>>>>>>>{0}", deleteCon);

        String approve = f.getApprove();

        logger.log(Level.INFO, "approve >>>>>>>>{0}", approve);

        String approveWithLogin = f.getApproveWithLogin();

        logger.log(Level.INFO, " approveWithLogin>>>>>>>>{0}", approveWithLogin);

        // temp is the empty array written back to the form after an approval, clearing the
        // selection; the initial value of approveList is replaced on the next line.
        String[] approveList = new String[0];
        String[] temp        = new String[0];

        approveList = f.getApproveId();

        logger.log(Level.INFO, " approveList>>>>>>>>{0}", approveList);

        try {

			// The three flags are checked in this order and only the first non-null one acts, so a
			// request carrying both delete and approve only deletes. Any exception from a branch,
			// including NumberFormatException from a non-numeric ID, is caught below and skips the
			// remaining IDs, while IDs already processed stay changed.
			if (deleteCon != null) {

                logger.log(Level.INFO, " Inside delete operation>>>>>>>>");

                UserUtil.getInstance().deleteUsers(approveList, request);
                
                f.setDelete(null);
                
            } else if (approve != null) {

                logger.log(Level.INFO, "Inside approve operation >>>>>>>>");

                for (int i = 0; i < approveList.length; i++) {

                    // Each ID string is parsed to a Long; the boolean result is ignored here,
                    // unlike in the approve-with-login branch.
                    UpdateToApprove(new Long(approveList[i]));
                }

                f.setApproveId(temp);
                f.setApprove(null);
                // Reload is set only by the two approve branches, not by delete.
                request.setAttribute("Reload","Reload");

            } else if (approveWithLogin != null) {

                logger.log(Level.INFO, " Inside Approve and giv login permission >>>>>>>>{0}");

                for (int i = 0; i < approveList.length; i++) {

                    boolean IsApproveOperationSuccessful = UpdateToApprove(new Long(approveList[i]));
                    logger.log(Level.INFO, " result is >>>>>>>>{0}", IsApproveOperationSuccessful);
                   
                    // Account info is set only for IDs whose status update reported success, so a
                    // failed approval gets no login setup.
                    if (IsApproveOperationSuccessful == true) {
                        logger.log(Level.INFO, " result is now inside >>>>>>>>{0}", IsApproveOperationSuccessful);
                        UserUtil.getInstance().setAccountInfo(new Long(approveList[i]));
                    }
                }

                f.setApproveId(temp);
                f.setApproveWithLogin(null);
                request.setAttribute("Reload","Reload");
            }

        } catch (Exception e) {
            logger.log(Level.INFO, "Exception occured while approve contact", e);
        }

        // Runs in its own try after the operation block, so the view data is loaded even when the
        // operation failed.
        try {
            AdminUtil.getInstance().setCVToRequest("upapprovedrequester", request);

        } catch (Exception ex) {
            logger.log(Level.INFO, "Exception occured while fetch data >>>>>>{0}", ex);
        }

        return mapping.findForward("success");
    }

    /**
     * Returns whatever updateColumnStatus reports for setting STATUS to ACTIVE on SDUser rows
     * matched by USERID, and false when that throws, since the exception is logged and swallowed
     * here.
     */
    public boolean UpdateToApprove(Long userId) {
    	
        try {
            Criteria crit = new Criteria(new Column("SDUser", "USERID"), userId, 0);
            boolean result = DBUtilities.getInstance().updateColumnStatus("SDUser", "STATUS", "ACTIVE", crit);
            return result;

        } catch (Exception e) {
            logger.log(Level.INFO, "Exception occured while upgrade to approved:::{0}", e);
        }
        return false;
    }
}
