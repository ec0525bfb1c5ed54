/*
 * Shows the complete audit history of one workstation. When the wsId request parameter is present,
 * it is parsed and the history from AssetUtil is stored as the "Audit_History" request attribute,
 * then the "show_audit_history" view is forwarded to. Without wsId, the view is reached with no
 * history attribute. A parse or lookup failure is logged and reported as a failure message, and
 * the forward still happens.
 */
package com.adventnet.servicedesk.asset.action;

import com.adventnet.persistence.DataObject;
import com.adventnet.servicedesk.asset.form.ViewWSAuditDetailsForm;
import com.adventnet.servicedesk.asset.util.AssetUtil;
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

public class ViewWSAuditDetailsAction extends Action {
    private static Logger         logger         = Logger.getLogger(ViewWSAuditDetailsAction.class.getName());

    public ActionForward execute(ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
    throws Exception {
        request.setAttribute("tabName",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.inventory"));
        ActionForward af = null;
        logger.log(Level.INFO, "Form passed is : {0} " , form);
        ViewWSAuditDetailsForm userForm = (ViewWSAuditDetailsForm) form;

        String wsIdStr = request.getParameter("wsId");

        if(wsIdStr!=null){
            try{
                // Parsing is inside the try, so a non-numeric wsId ends in the failure message
                // rather than an exception out of execute.
                Long wsId = new Long(wsIdStr);
                DataObject dObject = AssetUtil.getInstance().getCompleteAuditHistory(wsId);
                logger.log(Level.INFO, "Audit history : {0}", dObject);
                request.setAttribute("Audit_History", dObject);
            }
            catch(Exception e){
            	// The raw wsId text is appended directly after the localized message.
            	String message = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.wsAction.auditHistroy.exceptionMsg") + wsIdStr;
                logger.log(Level.SEVERE,  message, e);
                ServiceDeskUtil.addFailureMessage(request, message, true);
            }
        }
        return mapping.findForward("show_audit_history");
    }
}
