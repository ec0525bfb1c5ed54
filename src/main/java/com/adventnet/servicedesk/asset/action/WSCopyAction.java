/*
 * Copies an existing workstation a requested number of times when the copy form is submitted with
 * its copy field set, then always shows the copy form again. The count is parsed first, and a bad
 * count ends the request early with a message. Otherwise AssetUtil.handleCopyWorkstation does the
 * copying, and its exceptions are mapped to failure messages, with a separate message for a
 * license count violation. A cancel submission does nothing, and every path except the bad-count
 * return resets the form's wsId from the request parameter.
 */
package com.adventnet.servicedesk.asset.action;

import com.adventnet.persistence.DataAccessException;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.asset.form.WSCopyForm;
import com.adventnet.servicedesk.asset.util.AssetUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.io.IOException;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class WSCopyAction extends Action{

	private static Logger logger = Logger.getLogger(WSCopyAction.class.getName());
	public ActionForward execute(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException, Exception
	{
		request.setAttribute("tabName",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.inventory"));
		logger.log(Level.INFO, "Form passed is : {0}" , form);
		WSCopyForm userForm = (WSCopyForm)form;
		
		// copy is checked before cancel, so a submission carrying both is treated as a copy.
		if(userForm.getCopy() != null){
			String wsIdStr = userForm.getWsId();
			if(wsIdStr != null) {
				String countStr = userForm.getCopyCount();
				int count = 0;
				try{
					// A null or non-numeric count throws NumberFormatException; zero or negative
					// values are not checked here and pass on to handleCopyWorkstation.
					count = new Integer(countStr).intValue();
				}
				catch(NumberFormatException nume){
					String message = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.copyWSAction.countMsg");
					logger.log(Level.SEVERE,message,nume);
					ServiceDeskUtil.addFailureMessage(request, message, false);
					// This early return skips the wsId reset further down, so the form is shown
					// again with the wsId it was submitted with.
					return mapping.findForward("showCopyForm");
				}
				logger.log(Level.INFO,"Going to scan WS.");
				try{
					// A non-numeric wsIdStr makes new Long throw inside the try, so it ends in the
					// generic catch with problemMsg.
					AssetUtil.getInstance().handleCopyWorkstation(request,new Long(wsIdStr),count);
					AssetUtil.addSuccessMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.workstation.copy.success"));
				}
				catch(ServiceDeskException se)
				{
					logger.log(Level.SEVERE, "Exception occurred.", se);
					Hashtable ht = new Hashtable();
					// The license violation key gets its own localized message, and every other
					// ServiceDeskException code gets the default copy failure text.
					ht.put("ER_LICENSE_WSCOUNT_VIOLATION",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.nodeDisAction.licViolation"));
					ht.put("Default_Message",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.workstation.copy.failure.defaulterror"));
					AssetUtil.handleException(se.getErrorCode(), request, ht);
				}
				catch(DataAccessException dae)
				{
					logger.log(Level.SEVERE, "Exception occurred.", dae);
					Hashtable ht = new Hashtable();
					ht.put("Default_Message",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.workstation.copy.failure.defaulterror"));
					AssetUtil.handleException(dae.getErrorCode(), request, ht);
				}
				catch(Exception e)
				{
					String message = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.copyWSAction.problemMsg");
					logger.log(Level.SEVERE,message,e);
					ServiceDeskUtil.addFailureMessage(request, message, true);
				}
			}			
		}
		else if(userForm.getCancel() != null){
			
		}
		// The form's wsId is overwritten with the request parameter, so the form shown again
		// carries the id from the request rather than the submitted field.
		String wsId = request.getParameter("wsId");
		userForm.setWsId(wsId);

		return mapping.findForward("showCopyForm");
	}	
}
