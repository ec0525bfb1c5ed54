package com.adventnet.servicedesk.setup.action;

import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import com.adventnet.servicedesk.utils.ResourcesUtil;

/**
 * The admin configuration wizard (SetUpWizard.do). "forwardTo" names the module to open: the
 * mapping's forward of that name leads to the module's page. "showWizard" starts or ends the
 * wizard in the session; "previousButton" and "nextButton" step from the module kept in the
 * session ("setUpModule") to its neighbour in the wizard's order; "exitButton" leaves the wizard
 * for the admin home. With no module the wizard's own page is shown.
 */
public class SetUpWizardAction extends Action
{
	private static Logger logger = Logger.getLogger(SetUpWizardAction.class.getName());

	/** The modules in the order the wizard's left panel lists them. */
	private static final List MODULES = Arrays.asList(new String[]{"category", "status", "level", "mode", "priority",
		"reqDefconfig", "reqUDF", "reqFormCustom", "reqPreview", "closerequestfilter", "email", "notDefconfig", "rule",
		"requestChargeType", "timeEntryUDF", "queues", "RequestTemplate", "scheduleReq", "gpemail", "gpreply",
		"industry", "productType", "product", "productUDF", "customerUDF", "salesUDF", "csvType", "webPortal",
		"supportPlan", "contractService", "sla", "ophours", "holidays", "role", "requesterUDF", "technician",
		"techUDF", "accountManager", "activeDirectory", "domain", "surveyconfig", "surveyques", "surveyPreview",
		"surveyListView", "orgdetails", "settings"});

	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception
	{
		HttpSession session = request.getSession();
		// The tab title is the admin header text from the resource bundle of the request.
		request.setAttribute("tabName", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.admin"));
		String showWizard = request.getParameter("showWizard");
		if(showWizard != null)
		{
			session.setAttribute("showWizard", showWizard);
		}
		// Exit is checked before forwardTo and the step buttons, so a request carrying both leaves
		// the wizard.
		if(request.getParameter("exitButton") != null)
		{
			session.setAttribute("showWizard", "false");
			session.setAttribute("wizardName", null);
			session.removeAttribute("setUpModule");
			return mapping.findForward("home");
		}
		String module = request.getParameter("forwardTo");
		String current = (String) session.getAttribute("setUpModule");
		// nextButton wins when both step buttons are posted.
		int step = request.getParameter("nextButton") != null ? 1 : (request.getParameter("previousButton") != null ? -1 : 0);
		// With no module in the session, the step buttons are ignored and forwardTo is used.
		if(step != 0 && current != null)
		{
			// Modules that have no page in this version (no forward) are stepped over.
			int index = MODULES.indexOf(current) + step;
			module = null;
			// Stepping past either end leaves module null, which shows the wizard page.
			while(index >= 0 && index < MODULES.size() && module == null)
			{
				if(mapping.findForward((String) MODULES.get(index)) != null)
				{
					module = (String) MODULES.get(index);
				}
				index += step;
			}
		}
		logger.log(Level.INFO, "Wizard module : {0}", module);
		// A forwardTo without a forward of that name also shows the wizard page and leaves
		// setUpModule unchanged.
		ActionForward af = module != null ? mapping.findForward(module) : null;
		if(af == null)
		{
			return mapping.findForward("wizardPage");
		}
		// Only a module that has a forward is remembered, so the next step starts from it.
		session.setAttribute("setUpModule", module);
		return af;
	}
}
