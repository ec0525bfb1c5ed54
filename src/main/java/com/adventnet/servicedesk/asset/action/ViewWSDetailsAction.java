/*
 * Sets the localized inventory tab title on the request and forwards to the "showdetails" view
 * without loading any data; the form is only logged.
 */
package com.adventnet.servicedesk.asset.action;

import com.adventnet.servicedesk.utils.ResourcesUtil;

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

public class ViewWSDetailsAction extends Action {
    private static Logger         logger         = Logger.getLogger(ViewWSDetailsAction.class.getName());

    public ActionForward execute(ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
    throws IOException, ServletException, Exception {
    request.setAttribute("tabName",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.inventory"));
        ActionForward af = null;
        logger.log(Level.INFO, "Form passed is : "+form);
        String attribute = "showdetails";
        // The forward name is fixed, so the page shown depends only on the mapping configured for
        // this action.
        af = mapping.findForward(attribute);

        return af;
    }
}
