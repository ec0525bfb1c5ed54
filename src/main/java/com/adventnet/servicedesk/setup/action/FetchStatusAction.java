/*
 * Handles the admin email settings form: it can test the incoming mail folder connection and then
 * starts or stops periodic mail fetching. A connection test reports its outcome in the request
 * attribute tryConnection, and the start or stop step runs after it in the same request. Starting
 * rebuilds the MailFetchingSchedule schedule from the stored fetch interval and enables the
 * MailFetchingTemplate task for it. Stopping disables the schedule's task input, and both paths
 * return the ConfigureEmail forward.
 */
package com.adventnet.servicedesk.setup.action;

import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.common.MailUtilities;
import com.adventnet.servicedesk.setup.form.FetchStatusForm;
import com.adventnet.servicedesk.setup.util.CalendarScheduler;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class FetchStatusAction extends Action {

    Logger logger = Logger.getLogger(FetchStatusAction.class.getName());

    public FetchStatusAction() {
    }

    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        logger.log(Level.INFO, "FSA Into the Fetchstatus action...");
        FetchStatusForm fsf = (FetchStatusForm) form;
        logger.log(Level.INFO, "Inside submit value");
        String submitValue = fsf.getSubmit();

        String connect = fsf.getConnect();
        logger.log(Level.INFO, "connect value : " + connect);
        // Defaults to stopping: only a non-null submit value that differs from the localized
        // stop-fetch label switches to starting, so a request with no submit value runs the stop
        // branch.
        boolean isStop = true;
        String userName = (String) request.getSession().getAttribute("loginName");
        // Holds the audit text for the admin error log; each request appends one line, either for
        // start or for stop.
        StringBuffer delBuf = new StringBuffer();
        // The test runs only when the connect field equals the literal button text "Try
        // Connection", compared case-sensitively.
        if (connect != null && connect.equals("Try Connection")) {
            int conRes = MailUtilities.getInstance().tryFolderConnection();
            // A result of 1 means success. Each listed negative code maps to its own message, and
            // any other value sets no tryConnection attribute, so the page shows no test result.
            if (conRes != 1) {
                if (conRes == -10) {
                    request.setAttribute("tryConnection", "Error getting configuration values from database");
                }
                else if (conRes == -20) {
                    request.setAttribute("tryConnection", "Error getting store instance using protocol");
                }
                else if (conRes == -30) {
                    request.setAttribute("tryConnection", "Error connecting to store using the given details");
                }
                else if (conRes == -31) {
                    request.setAttribute("tryConnection", "Authentication Failed using the given username and password");
                }
                else if (conRes == -32) {
                    request.setAttribute("tryConnection", "Host unknown or not reachable. Try IP if needed");
                }
                else if (conRes == -40) {
                    request.setAttribute("tryConnection",
                            "Error getting the mailbox on the store.  Check the following : \n \ta) The mailbox can be opened in READ/WRITE mode");

                }
            }
            else {
                request.setAttribute("tryConnection", "Connection Successful.");
            }

        }

        if (submitValue != null && !submitValue.equals(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.email.stopfetch"))) {
            isStop = false;
        }

        try {
            if (!isStop) {
                delBuf.append("User:" + userName + " trying to start mail fetching\n");
                ServiceDeskUtil.getInstance().populateErrorLog("Admin", delBuf.toString(), "");
                logger.log(Level.INFO, "Trying to start mail fetching by " + userName + ":::: " + delBuf.toString());
                // The fetch interval is read from the MAILFETCHINTERVAL column of
                // IncomingMailServer and cast to Long; it becomes the TIME_PERIOD of the new
                // schedule below.
                Long schedule = (Long) DBUtilities.getInstance().getResultObject("IncomingMailServer", null, "MAILFETCHINTERVAL");
                
                //Delete The Previous Schedule
                CalendarScheduler.deleteSchedule("MailFetchingSchedule");

                logger.log(Level.INFO, "Going to add preodic schedule task : ");
                // The Schedule and Periodic rows are gathered in one DataObject so the single add
                // call below writes both together.
                DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote()
                        .constructDataObject();
                Row sRow = new Row("Schedule");
                sRow.set("SCHEDULE_NAME", "MailFetchingSchedule");
                sRow.set("ADMIN_STATUS", "Enabled");
                dObject.addRow(sRow);
                Row periodicRow = new Row("Periodic");
                // The Periodic row takes the SCHEDULE_ID of the Schedule row built just above,
                // which ties the period to that schedule within the same add.
                periodicRow.set("SCHEDULE_ID", sRow.get("SCHEDULE_ID"));
                periodicRow.set("TIME_PERIOD", schedule);
                dObject.addRow(periodicRow);
                logger.log(Level.FINE, "Going to add schedule period : {0} ", dObject);
                ResourcesUtil.getInstance().getPersistenceRemote().add(dObject);
                // Runs after the add so the named schedule already exists when the template's task
                // input is enabled for it.
                CalendarScheduler.enableTaskInputForSchedule("MailFetchingSchedule", "MailFetchingTemplate");

            }
            else {
                delBuf.append("User:" + userName + " trying to stop mail fetching\n");
                ServiceDeskUtil.getInstance().populateErrorLog("Admin", delBuf.toString(), "");
                logger.log(Level.INFO, "Trying to stop mail fetching by " + userName + ":::: " + delBuf.toString());
                // Stopping leaves the schedule rows in place and only disables their task input; a
                // later start deletes the schedule and creates it again.
                CalendarScheduler.disableTaskInputForSchedule("MailFetchingSchedule");

            }
        }
        catch (Exception e) {
            // A failure in either branch is logged and shown as a localized failure message, and
            // the request still goes to the same forward.
            logger.log(Level.SEVERE, "Exception occurred while updating MailFetching ", e);
            ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request)
                    .getString("sdp.admin.email.fetchstatus.failure"), true);
        }
        return mapping.findForward("ConfigureEmail");
    }
}
