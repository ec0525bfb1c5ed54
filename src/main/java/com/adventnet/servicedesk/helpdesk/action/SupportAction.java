/*
 * Shows the support page: it sets the tabName request attribute to the localized
 * sdp.header.support text from the request's resource bundle and forwards to showSupportPage, with
 * no form or database work.
 */
package com.adventnet.servicedesk.helpdesk.action;

import com.adventnet.servicedesk.utils.ResourcesUtil;

import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SupportAction extends Action {
	
	private Logger logger = Logger.getLogger(SupportAction.class.getName());

	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {

		request.setAttribute("tabName", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.support"));		
		
		return mapping.findForward("showSupportPage");

	}
}
