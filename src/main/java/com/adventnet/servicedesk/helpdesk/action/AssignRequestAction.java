package com.adventnet.servicedesk.helpdesk.action;

import com.adventnet.servicedesk.helpdesk.form.AssignRequestForm;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.adventnet.servicedesk.utils.WorkOrderUtil;

import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * AssignOwner.do of the request pages: with pickup=true the signed-in technician picks the
 * request up; otherwise the assign dialog lists the technicians (those of the group when a group
 * is given) and, on setOwner, assigns the request to the chosen technician. Both go back to the
 * request.
 */
public final class AssignRequestAction extends Action {

	private static Logger logger = Logger.getLogger(AssignRequestAction.class.getName());

	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		AssignRequestForm f = (AssignRequestForm) form;
		String woID = f.getWoID();
		String[] woIDs = new String[] {woID};
		if ("true".equals(request.getParameter("pickup")) || f.getSetOwner() != null) {
			Long ownerID = null;
			String mode = "assignTech";
			if (f.getSetOwner() == null) {
				ownerID = ServiceDeskUtil.getInstance().getLoggedInUserID(request);
				mode = "pickUp";
			}
			else if (f.getTechnician() != null && !f.getTechnician().equals("") && !f.getTechnician().equals("0") && !f.getTechnician().equals("null")) {
				ownerID = new Long(f.getTechnician());
			}
			try {
				ResourcesUtil.getInstance().getUserTransaction().begin();
				WorkOrderUtil.getInstance().setOwnerForRequest(ownerID, woIDs, request, mode);
				ResourcesUtil.getInstance().getUserTransaction().commit();
			}
			catch (Exception e) {
				ServiceDeskUtil.rollback("Exception while rolling back transaction, assigning the request : ");
				logger.log(Level.SEVERE, "Exception while assigning the request " + woID, e);
				request.setAttribute("operationState", "failed");
			}
			return backToRequest(mapping, woID);
		}
		if (f.getCancel() != null) {
			return backToRequest(mapping, woID);
		}
		TreeMap techHash = null;
		String group = f.getGroup();
		if (group == null || group.equals("") || group.equals("0") || group.equals("null")) {
			techHash = ServiceDeskUtil.getInstance().getAllTechnicianAsTree(null);
		}
		else {
			techHash = ServiceDeskUtil.getInstance().getQueueTechniciansAsTree(group, null);
		}
		ServiceDeskUtil.getAsArrayListTM(techHash, request, "technicianArrayList");
		return mapping.findForward("showAssignForm");
	}

	private ActionForward backToRequest(ActionMapping mapping, String woID) {
		ActionForward af = mapping.findForward("success");
		ActionForward newAF = new ActionForward(af.getPath() + "?woMode=viewWO&woID=" + woID);
		newAF.setRedirect(true);
		return newAF;
	}
}
