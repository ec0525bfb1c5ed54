/*
 * Struts action for the main reports screen that sets the reports tab name and then delegates all
 * handling to a ReportRequestHandler. The handler is an instance of the class named by
 * ReportUtil.getRequestHandlerClass when one is configured, otherwise the default class. The
 * handler returns the name of the forward to use; null means it already wrote the response.
 */
package com.adventnet.servicedesk.reports.action;

import com.adventnet.servicedesk.action.CommonAction;
import com.adventnet.servicedesk.reports.form.CustomReportHandlerForm;
import com.adventnet.servicedesk.reports.utils.ReportUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ReportHandler extends CommonAction {

	private static Logger logger = Logger.getLogger(ReportHandler.class.getName());

	public ActionForward execute(ActionMapping map, ActionForm form, HttpServletRequest req, HttpServletResponse res) throws Exception {

		String module = req.getParameter("module");
		System.out.println(" module = "+module);
		
		ResourceBundle bnd = ResourcesUtil.getInstance().getResourceBundle(req);
		req.setAttribute("tabName", bnd.getString("sdp.header.reports"));
		
		CustomReportHandlerForm crf = (CustomReportHandlerForm) form;
		Long userId = ServiceDeskUtil.getInstance().getLoggedInUserID(req);
		
		ReportRequestHandler rrq = null;
		
		// The configured class is loaded by name and built with its no-argument constructor; it
		// must be a ReportRequestHandler or a subclass, or the cast fails.
		if (ReportUtil.getInstance().getRequestHandlerClass() != null) {
			Class cobj = Class.forName(ReportUtil.getInstance().getRequestHandlerClass());
			rrq = (ReportRequestHandler) cobj.newInstance();
		}else {
			rrq = new ReportRequestHandler();
		}
		
		// Passes the JVM default locale, not the request's locale, along with the resource bundle
		// already resolved for the request.
		module = rrq.handleRequest(module, Locale.getDefault(), userId, req, res, crf, bnd);
		if (module == null) {
			return null;
		}
		return map.findForward(module);
	}
}
