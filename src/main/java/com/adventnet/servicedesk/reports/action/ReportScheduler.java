/*
 * Struts action for report scheduling that delegates to a ReportRequestScheduler, chosen from
 * ReportUtil.getRequestSchedulerClass when configured or else the default class. It passes the
 * "mode" parameter, the optional instance id and "schedule_home" as the default forward, and
 * follows whichever forward name the scheduler returns.
 */
package com.adventnet.servicedesk.reports.action;

import com.adventnet.servicedesk.reports.form.ReportSchedulerForm;
import com.adventnet.servicedesk.reports.utils.ReportUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ReportScheduler extends Action {

	public ActionForward execute(ActionMapping map, ActionForm form, HttpServletRequest req, HttpServletResponse res) throws Exception {
		
		req.setAttribute("tabName", ResourcesUtil.getInstance().getResourceBundle(req).getString("sdp.header.reports"));
		
		String forward = "schedule_home";
		String mode = req.getParameter("mode");
		Long userId = ServiceDeskUtil.getInstance().getLoggedInUserID(req);
		Long instanceId = null;
		
		// instance_id is optional; a present but non-numeric value throws out of execute.
		if (req.getParameter("instance_id") != null) {
			instanceId = new Long(req.getParameter("instance_id"));
		}
		
		ReportSchedulerForm rhf = (ReportSchedulerForm) form;
		ReportRequestScheduler rrs = null;	
		
		if (ReportUtil.getInstance().getRequestSchedulerClass() != null) {
			Class cobj = Class.forName(ReportUtil.getInstance().getRequestSchedulerClass());
			// Built with the no-argument constructor; the class must be a ReportRequestScheduler
			// or a subclass, or the cast fails.
			rrs = (ReportRequestScheduler) cobj.newInstance();
		}else {
			rrs = new ReportRequestScheduler();
		}
		
		// A null result means the scheduler has already written the response itself.
		forward = rrs.handleSchedule(mode, forward, userId, instanceId, req, res, rhf);
		if (forward == null) {
			return  null;
		}
		return map.findForward(forward);
	}
}
