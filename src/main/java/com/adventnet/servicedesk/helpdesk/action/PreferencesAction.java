/*
 * Forwards every request straight to showPage without reading the form or the request.
 */
package com.adventnet.servicedesk.helpdesk.action;

import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class PreferencesAction extends Action {

	private static Logger logger = Logger.getLogger(PreferencesAction.class.getName());

	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {

		// Struts returns null from findForward when showPage is not configured for this mapping.
		return mapping.findForward("showPage");

	}
}
