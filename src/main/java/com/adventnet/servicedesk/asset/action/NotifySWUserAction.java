/*
 * Drives the form for e-mailing the users of one software title. On a plain request with swId it
 * looks up the software name, fills subject and body with a localized notice followed by that
 * name, and joins the e-mail ids of the software's users into the To field. On submit it sends the
 * form's To, subject and description as one mail notification and reports success or failure.
 * Every path ends at the mail_sw_user forward, and the outcome is shown through request messages.
 */
package com.adventnet.servicedesk.asset.action;

import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.asset.form.NotifySWUserForm;
import com.adventnet.servicedesk.asset.util.AssetUtil;
import com.adventnet.servicedesk.notification.util.NotificationFactory;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class NotifySWUserAction extends Action {
	
	private static Logger logger = Logger.getLogger(NotifySWUserAction.class.getName());
	
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception 
	{
		request.setAttribute("tabName", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.inventory"));
		logger.log(Level.INFO,"Form passed is : " + form );
		NotifySWUserForm uf = (NotifySWUserForm) form;
		if(uf.getSubmit() != null)
		{
			String toAddress = uf.getTo();
			String title = uf.getSubject();
			String content = uf.getDesc();
			String messageID = null;
			try{
				messageID = NotificationFactory.getInstance().sendMailNotification(toAddress,title,content);
				// A null message id from sendMailNotification counts as a failed send.
				if(messageID != null) {
					String msg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.notifySWUserAction.sentMsg");
					ServiceDeskUtil.addSuccessMessage(request, msg);	
				}
				else{
					String msg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.notifySWUserAction.problemMsg");
					ServiceDeskUtil.addFailureMessage(request, msg, true);
				}
			}
			catch(ServiceDeskException sde) {
				logger.log(Level.SEVERE,"Exception : ",sde);
				// Localized texts for a missing outgoing mail server, an unreadable from-address
				// and a badly formatted address, plus a Default_Message entry, are passed with the
				// error code to AssetUtil.handleException.
				Hashtable ht = new Hashtable();
				String errMsg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.notifySWUserAction.noConfigMsg");
				ht.put("ER_OUTGOING_MAILSERVER_NAME",errMsg);
				errMsg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.notifySWUserAction.fetchProblemMsg");
				ht.put("ER_GETTING_FROM_ADDRESS",errMsg);
				errMsg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.notifySWUserAction.eMailFormatMsg");
				ht.put("ER_WRONGLY_FORMATTED_ADDRESS",errMsg);
				errMsg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.notifySWUserAction.problemMsg");
				ht.put("Default_Message",errMsg);
				AssetUtil.handleException(sde.getErrorCode(),request,ht);
			}
			catch(Exception e) {
				logger.log(Level.SEVERE,"Exception while sending e-mail notification : {0}",e);
				String errMsg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.notifySWUserAction.problemMsg");
				ServiceDeskUtil.addFailureMessage(request, errMsg, true);
			}
		}
		else
		{
			// With no submit and no swId the form is shown as it is.
			String swId = request.getParameter("swId");
			if(swId != null) {
				try {
					// A non-numeric swId throws NumberFormatException, which the catch below
					// reports as a failure to fetch users.
					Long swIdLong = new Long(swId);
					Long[] swIdArray = new Long[]{swIdLong};
					DataObject dObject = AssetUtil.getInstance().getSWName(swIdArray);
					String swName = null;
					// An unknown software id stops here with a failure message, before the
					// subject, body or To are set.
					if(dObject.isEmpty()) {
						String errMsg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.notifySWUserAction.noSoftwareMsg");
						ServiceDeskUtil.addFailureMessage(request, errMsg, false);
						return mapping.findForward("mail_sw_user");
					}
					Row row = dObject.getFirstRow("SoftwareList");
					swName = (String) row.get("SOFTWARENAME");
					uf.setSwName(swName);
					String notification = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.notifySWUserAction.notifyMsg")+swName;
					uf.setSubject(notification);
					uf.setDesc(notification);
					dObject = AssetUtil.getInstance().getUsersOfSw(new Long(swId));
					logger.log(Level.INFO,"Software user info : {0}",dObject);
					request.setAttribute("swName",swName);
					// With no AaaContactInfo rows, the subject and body are already filled but To
					// is not set.
					if(!dObject.containsTable("AaaContactInfo")) {
						String infoMsg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.notifySWUserAction.noUserMsg");
						ServiceDeskUtil.addInfoMessage(request, infoMsg+swName);
						return mapping.findForward("mail_sw_user");
					}
					Iterator iterator = dObject.getRows("AaaContactInfo");
					String toAddress = null;
					// Addresses are joined with ", " in row order; for example, a@x and b@y give
					// "a@x, b@y", and a single user gives just that address.
					while(iterator.hasNext()) {
						Row row1 = (Row) iterator.next();
						if(toAddress == null) {
							toAddress = (String) row1.get("EMAILID");
						}
						else
							toAddress = toAddress + ", "+(String) row1.get("EMAILID");
					}
					uf.setTo(toAddress);
					logger.log(Level.INFO,"User form : {0}",uf);
				}
				catch(Exception e) {
					logger.log(Level.SEVERE,"Exception while fetching user mail info.",e);
					String errMsg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.notifySWUserAction.fetchUsersProblemMsg");
					ServiceDeskUtil.addFailureMessage(request, errMsg, true);
				}
			}
		}
		return mapping.findForward("mail_sw_user");
	}
}
