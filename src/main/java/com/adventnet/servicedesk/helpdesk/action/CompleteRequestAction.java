/*
 * Struts action that closes the single request named by the woID parameter. checkClosability first
 * decides whether the request can be closed and, if not, fills notFilled with the names of the
 * missing fields. A closable request goes to closeRequest, which also receives the scheme and the
 * notify flag, and a closed request leads to the list view. When only timespent and/or resolution
 * are missing, it forwards to the request view with ADDRESOLUTIONTIMEENTRY=true. Every other
 * outcome, including exceptions, forwards to the edit page.
 */
package com.adventnet.servicedesk.helpdesk.action;

import com.adventnet.servicedesk.helpdesk.form.GenericForm;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.adventnet.servicedesk.utils.WorkOrderUtil;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class CompleteRequestAction extends Action {

    private Logger logger = Logger.getLogger(CompleteRequestAction.class.getName());

    /**
     * This is the action called from the Struts framework.
     *
     * @param mapping The ActionMapping used to select this instance.
     * @param form The ActionForm containing the form elements from the form.
     * @param request The HttpServletRequest object from the request.
     * @param response The HttpServletResponse object which the action uses to
     * return data to the server.
     *
     * @return An ActionForward which helps the framework to forward to an
     * appropriate display page.
     *
     *
     */
    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        logger.log(Level.INFO, "Form passed is {0}", form);
        request.setAttribute("tabName", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.requests"));
        GenericForm f = (GenericForm) form;
        String reqId = null;
        String notification = null;
        Boolean done = null;
        // Turns true only when the missing fields are limited to timespent and resolution, which
        // selects the resolution and time-entry forward.
        Boolean restime = false;
        try {

            boolean notify = true;
            reqId = request.getParameter("woID");
            
            notification = request.getParameter("notify");
            // Only the exact, case-sensitive value "true" turns notification on; an absent
            // parameter turns it off.
            if(notification != null && notification.equals("true"))
                notify = true;
            else 
                notify = false;
            
            System.out.println("The Notifictaion Parameter is "+notify);
            ArrayList notFilled = new ArrayList();
            // notFilled is filled with the names of the required fields that are still empty, and
            // is used below when closing is refused.
            Boolean canClose = WorkOrderUtil.getInstance().checkClosability(reqId, notFilled);
            logger.log(Level.FINE , "can close : "+canClose);
            if (canClose) {
                Long loggedUserID = ServiceDeskUtil.getInstance().getLoggedInUserID(request);
                String protocol = request.getScheme();
                // The request scheme, such as "https", is passed along with the logged-in user ID
                // and the notify flag.
                done = WorkOrderUtil.getInstance().closeRequest(reqId, loggedUserID, protocol, notify);
                if (done) {
                    ServiceDeskUtil.getInstance();
                    ServiceDeskUtil.addSuccessMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.closesuccessmsg"));
                } else {
                    ServiceDeskUtil.getInstance();
                    ServiceDeskUtil.addSuccessMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.closefailuremsg"));

                }
            } else {
                // Appends the missing field names to the localized text, separated by ", ", so
                // ["resolution","timespent"] adds "resolution, timespent".
                String message = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.request.close.failuremsg");
                Object[] t = notFilled.toArray();
                for (int j = 0; j < t.length; j++) {
                    message = message + t[j].toString();
                    if (j < (t.length) - 1) {
                        message = message + ", ";
                    }
                }
                logger.log(Level.FINE , "message is : "+message);
                ServiceDeskUtil.getInstance();
                ServiceDeskUtil.addFailureMessage(request, message, false);
                done = false;
                // Worked cases: ["timespent"] or ["resolution"] sets restime,
                // ["resolution","timespent"] sets it through the second check, and
                // ["timespent","category"] does not set it.
                if (notFilled.size() == 1 && (notFilled.contains("timespent") || notFilled.contains("resolution"))) {
                    restime = true;
                }
                if (notFilled.size() == 2 && (notFilled.contains("timespent") && notFilled.contains("resolution"))) {
                    restime = true;
                }
            }
            logger.log(Level.FINE , "closeRequest status : " + done);
        } catch (Exception e) {
            logger.log(Level.SEVERE , "Request closing failed", e);
            // operationState "failed" is set only on an exception; a refused or unsuccessful close
            // leaves it unset.
            request.setAttribute("operationState", "failed");
            done = false;
        }
        // done is true only after closeRequest succeeds; a false result with restime false ends at
        // the edit page.
        if (done) {
            logger.log(Level.FINE , "forwarding to list view");
            return mapping.findForward("showlistview");
        } else if (restime) {
            logger.log(Level.FINE , "forwarding to add resolution and time entry");


            // The path is built from the raw woID parameter, and ActionForward(path) forwards
            // inside the application.
            String path = "/WorkOrder.do?woMode=viewWO&woID=" + request.getParameter("woID") + "&ADDRESOLUTIONTIMEENTRY=true"; //NO I18N
            ActionForward af = new ActionForward(path);

            return af;
        } else {
            logger.log(Level.FINE , "forwarding to edit");
            return mapping.findForward("showedit"); //NO i18N
        }
    }
}
