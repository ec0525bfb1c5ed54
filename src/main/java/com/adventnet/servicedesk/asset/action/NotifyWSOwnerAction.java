/*
 * Handles the form for emailing a workstation owner and works in one of two modes. When the form
 * carries a submit value, it sends the To, Subject and Desc fields as a mail notification and
 * records a success or failure message. Otherwise it reads a userId request parameter and
 * pre-fills the form's To field with that user's contact email, so the form opens already
 * addressed. Both modes put the localized inventory tab name on the request and forward to
 * "mail_sw_user".
 */
package com.adventnet.servicedesk.asset.action;

import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.asset.form.NotifyWSOwnerForm;
import com.adventnet.servicedesk.asset.util.AssetUtil;
import com.adventnet.servicedesk.notification.util.NotificationFactory;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class NotifyWSOwnerAction extends Action {

	private static Logger logger = Logger.getLogger(NotifyWSOwnerAction.class.getName());

	@Override
		public ActionForward execute(ActionMapping mapping , ActionForm form ,
				HttpServletRequest request, HttpServletResponse response) throws Exception {
			request.setAttribute("tabName", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.inventory"));
			logger.log(Level.INFO,"Form passed is : "+form);
			NotifyWSOwnerForm uf = (NotifyWSOwnerForm)form;
			String userId = null;
			// A non-null submit value means the form was posted back. The userId lookup below is
			// skipped entirely in that case, and the address typed into the form is used as is.
			if(uf.getSubmit() != null) {
				String toAddress = uf.getTo();
				String title = uf.getSubject();
				String content = uf.getDesc();
				String messageID = null;
				try {
					// A null message id counts as a failed send even though no exception was
					// thrown, so the user still sees the problem message.
					messageID = NotificationFactory.getInstance().sendMailNotification(toAddress, title, content);
					if(messageID != null) {
						String msg=ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.notifyWSOwnerAction.mailSentMsg");
						ServiceDeskUtil.addSuccessMessage(request, msg);
					} else {
						String msg=ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.notifyWSOwnerAction.problemMsg");
						ServiceDeskUtil.addFailureMessage(request, msg,true);
					}	
				} catch (ServiceDeskException sde) {
					logger.log(Level.SEVERE, "Exception : ", sde);
					// Maps the error codes that the mail sender can report to readable messages
					// and adds a Default_Message entry. The table and the exception's error code
					// are then handed to AssetUtil.handleException, which turns them into the
					// request message.
					Hashtable ht=new Hashtable();
					ht.put("ER_OUTGOING_MAILSERVER_NAME", "Outgoing mail server name is not configured properly. It could be null or empty.");
					ht.put("ER_GETTING_FROM_ADDRESS", "Problem occured while fetching the from address for the notification to be sent. Default system account ServiceDesk would have been corrupted.");
					ht.put("ER_WRONGLY_FORMATTED_ADDRESS", "Wrongly formatted e-mail address. Check for correct format.");
					ht.put("Default_Message","Problem while sending E-mail.");
					AssetUtil.handleException(sde.getErrorCode(), request,ht);
				} catch (Exception e) {
					logger.log(Level.SEVERE, "Exception while sending e-mail notification : {0}", e);
					String msg=ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.notifyWSOwnerAction.problemMsg");
					ServiceDeskUtil.addFailureMessage(request, msg,true);
				}
				// Returns right after sending, so a submitted form never reaches the owner lookup
				// below.
				return mapping.findForward("mail_sw_user");
			}
			userId = request.getParameter("userId");
			logger.log(Level.INFO,"Workstation owner id : {0}",userId);
			// Without a userId the form is shown unchanged. A non-numeric userId makes the Long
			// conversion throw, and the catch below reports it as a fetch problem.
			if(userId != null) {
				try {
					DataObject dObject = AssetUtil.getInstance().getUserInfo(new Long(userId));
					logger.log(Level.INFO,"Workstation owner info : {0}",dObject);
					if(dObject.isEmpty()) {
						String msg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.notifyWSOwnerAction.noDataMsg");
						ServiceDeskUtil.addFailureMessage(request, msg,false);
					} else {
						// A user found without an AaaContactInfo table is reported as having no
						// owner rather than being treated as an error.
						if(!dObject.containsTable("AaaContactInfo")){
							String msg=ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.notifyWSOwnerAction.noOwnerMsg");
							ServiceDeskUtil.addFailureMessage(request, msg,false);
						} else {
							// Only the first contact row is read. Its EMAILID becomes the default
							// recipient, which the user can still edit before submitting.
							Row row = dObject.getFirstRow("AaaContactInfo");
							String mailId = (String)row.get("EMAILID");
							uf.setTo(mailId);

						}	
					}	
				} catch (Exception e) {
					String message = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.notifyWSOwnerAction.fetchProblemMsg");
					logger.log(Level.SEVERE,message,e);
					ServiceDeskUtil.addFailureMessage(request, message,true);
				}
			}
			return mapping.findForward("mail_sw_user");
		}
}
