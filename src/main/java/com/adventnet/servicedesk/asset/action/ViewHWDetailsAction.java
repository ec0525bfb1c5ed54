/*
 * Loads the inventory details of the workstation named by the wsId request parameter into the
 * session as "wsdetails" and forwards to the "showdetails" view. A lookup failure is logged and
 * shown to the user as a failure message, but the forward still happens. In that case the view can
 * see no data, or whatever "wsdetails" an earlier request left in the session.
 */
package com.adventnet.servicedesk.asset.action;

import com.adventnet.persistence.DataObject;
import com.adventnet.servicedesk.asset.util.AssetUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ViewHWDetailsAction extends Action {
    private static Logger         logger         = Logger.getLogger(ViewHWDetailsAction.class.getName());

    public ActionForward execute(ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
    throws IOException, ServletException, Exception {
        request.setAttribute("tabName",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.inventory"));
        ActionForward af = null;
        DataObject currentHWData = null;
        logger.log(Level.INFO, "Form passed is : "+form);
        String wsIdStr = request.getParameter("wsId");
        // The id is parsed before the try block, so a missing or non-numeric wsId propagates out
        // of execute instead of producing the failure message.
        Long wsId = new Long(wsIdStr);
        try{
        	currentHWData = AssetUtil.getInstance().getWorkstationInfo(wsId);
        	// Stored in the session rather than the request, so it stays available after this
        	// request ends.
        	request.getSession().setAttribute("wsdetails", currentHWData);

        }catch(Exception e){
        	String message = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.wsAction.hwDetails.exceptionMsg");
                logger.log(Level.SEVERE, message, e);
                ServiceDeskUtil.addFailureMessage(request, message, true);
        }
        String attribute = "showdetails";
        af = mapping.findForward(attribute);

        return af;
    }
}
