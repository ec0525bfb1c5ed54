/*
 * Opens the admin home page by clearing the session's wizard state, setting the header tab label
 * from the request's resource bundle and forwarding to viewhome.
 */
package com.adventnet.servicedesk.setup.action;

import com.adventnet.servicedesk.utils.ResourcesUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class AdminHomeAction extends Action
{
	  Logger logger =Logger.getLogger(AdminHomeAction.class.getName());

	    public ActionForward execute(ActionMapping mapping,
	            ActionForm form,
	            HttpServletRequest request,
	            HttpServletResponse response)
	     throws  Exception{
	        logger.log(Level.INFO,"AdminHome page invoked.");
	        logger.log(Level.INFO,"Setting the tab value");
	        HttpSession session=request.getSession();
	        // showWizard is stored as the string "false", not a Boolean. Setting wizardName to
	        // null removes that session attribute.
	        session.setAttribute("showWizard", "false");
	        session.setAttribute("wizardName", null);
		request.setAttribute("tabName", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.admin"));
		return mapping.findForward("viewhome");
	    }
}
