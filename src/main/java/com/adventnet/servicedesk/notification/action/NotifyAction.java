/*
 * Struts action behind a notification compose screen for Request, Contract, PurchaseOrder,
 * Solution and General records. It fills the notify form with default recipients, subject and
 * body, sends the mail when the form is submitted, and records the sent notification against the
 * record. It also saves, loads and deletes drafts, sends review mails and answers a plain-text
 * request for canned reply text. execute checks request parameters in a fixed order (deleteDraft,
 * draft, review, form submit, compose parameters, then setContentAndSubject), and each branch
 * returns, so only the first match runs. The private helpers each do a small lookup or update
 * through DBUtilities or the persistence service.
 */
package com.adventnet.servicedesk.notification.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.common.StringUtil;
import com.adventnet.servicedesk.kbase.util.AttachmentUtil;
import com.adventnet.servicedesk.notification.form.NotifyForm;
import com.adventnet.servicedesk.notification.util.NotificationFactory;
import com.adventnet.servicedesk.notification.util.NotificationStringParser;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * The three collaborator fields are set once in the constructor and only read afterwards. All
 * per-request data is held in locals, in the NotifyForm and in request attributes.
 */
public class NotifyAction extends Action{

	/**
	 * Factory singleton that builds default content, resolves addresses, splits attachments, sends
	 * mail and writes Notification rows.
	 */
	private NotificationFactory notificationFactory = null;
	/**
	 * Used for error-log entries, exception-to-message handling and the tables that link a
	 * notification to a work order, contract or purchase order.
	 */
	private ServiceDeskUtil sdUtil = null;
	/**
	 * Used here only to join the contract-renewal recipient list into one address string.
	 */
	private StringUtil strUtil = null;
	private static Logger logger = Logger.getLogger(NotifyAction.class.getName());
	
	/**
	 * Declares Exception because the singleton lookups it calls may throw, and so may the
	 * StringUtil constructor.
	 */
	public NotifyAction() throws Exception{
		strUtil = new StringUtil();
		sdUtil = ServiceDeskUtil.getInstance(); 
		notificationFactory = NotificationFactory.getInstance();
	}
	
	/**
	 * Returns null after deleting a draft, and after writing the canned-reply text directly to the
	 * response. Otherwise it returns the savedDraft, reviewDraft or success forward. Exceptions
	 * not caught inside a branch, such as a non-numeric id in the compose branch, propagate to
	 * Struts.
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception{
		
		
		// Only the last branch reads this, to detect the setContentAndSubject request.
		String action = request.getParameter("action");
		logger.log(Level.INFO, "Action is " + action);
		// Draft deletion is checked before everything else and does not need the form. A failure,
		// including a non-numeric ID rejected by new Long, is logged and swallowed, and returning
		// null produces no forward.
		if(request.getParameter("deleteDraft") != null){
			String draftID = request.getParameter("deleteDraft");
			try{
				deleteDraft(new Long(draftID));
			}catch(Exception e){
				String msg = "Exception while trying to delete the draft ID= "+draftID;
				logger.log(Level.SEVERE, msg);
				sdUtil.populateErrorLog("Helpdesk", msg+" "+e.getMessage(), "");
			}
			return null;
		}
		// The cast happens only after the deleteDraft branch, which is the one path that never
		// touches the form.
		NotifyForm notifyForm = (NotifyForm)form;
		
		String draftID = null;
		String draft = request.getParameter("draft");
		// A draft parameter without draftID is a save request: the draft is stored and the
		// savedDraft page is shown. With a draftID, the stored draft is loaded and processing
		// falls through to the later branches with draftID set.
		if(draft != null){
			draftID = request.getParameter("draftID");
			if( draftID == null){
				saveDrafts(request);
				return mapping.findForward("savedDraft");
			}
			Hashtable draftInfo = new Hashtable();
			// Looks up the single Drafts row by its id. Its address fields go to the draftProps
			// attribute, and its body goes straight into the form.
			Criteria crit = new Criteria(new Column("Drafts","DRAFTID"), new Long(draftID), 0);
			DataObject dataObj = DBUtilities.getInstance().getRows("Drafts", crit);
			Row row = dataObj.getRow("Drafts");
			draftInfo.put("TOADDRESS", (String)row.get("TOADDRESS"));
			draftInfo.put("CC", (String)row.get("CC"));
			draftInfo.put("BCC", (String)row.get("BCC"));
			draftInfo.put("SUBJECT", (String)row.get("SUBJECT"));
			request.setAttribute("draftProps", draftInfo);
			String descrip = (String)row.get("DESCRIPTION");
			// The compose branch leaves this body in place when draftID is set (see the check
			// before setDesc), so a loaded draft is not overwritten by generated content.
			notifyForm.setDesc(descrip);
		}
		String reviewMail = request.getParameter("review");
		ResourceBundle bundle = ResourcesUtil.getInstance().getResourceBundle(request);
		
		
		// This stays null unless a draft was loaded above, and the compose branch relies on that.
		notifyForm.setDraftID(draftID);
		
		String module = request.getParameter("notifyModule");
		String mode = request.getParameter("mode");
		String id = request.getParameter("id");
		// Becomes true only in the Request compose path, when the stored request title contains
		// the forum marker. It later forces the forum address as the only recipient.
		boolean isF = false ;
		String notifyTo = request.getParameter("notifyTo");
		String orgReqIDStr = request.getParameter("orgReqIDStr");
		logger.log(Level.INFO, "Orig req id as parameter : {0}", orgReqIDStr);
		// Review mode sends one mail built only from request parameters, with no cc, content type
		// or attachments. It reports the outcome in reviewMailStatus and always forwards to
		// reviewDraft.
		if (reviewMail != null){
			String toAdd = request.getParameter("reviewEmail");
			String subject = request.getParameter("reviewSubject");
			String description = request.getParameter("reviewDesc");
			String messageID = null;
			try{
			messageID = notificationFactory.sendMailNotification(toAdd, subject, description, null, null, null);
			}catch(ServiceDeskException e){
				String msg = "Exception while trying to send mial";
				logger.log(Level.SEVERE, msg, e);
				// Messages keyed by error code, plus a Default_Message, are handed to
				// sdUtil.handleException together with the exception's own error code so the page
				// can show a readable reason.
				Hashtable ht = new Hashtable();
				ht.put("ER_OUTGOING_MAILSERVER_NAME", "Outgoing mail server name is not configured properly. It could be null or empty.");
				ht.put("ER_GETTING_FROM_ADDRESS", "Problem occured while fetching the from address for the notification to be sent. Default system account ServiceDesk would have been corrupted.");
				ht.put("ER_WRONGLY_FORMATTED_ADDRESS", "Wrongly formatted e-mail address. Check for correct format.");
				ht.put("Default_Message", "Problem while sending E-mail.");
				sdUtil.handleException(e.getErrorCode(), request, ht);
				request.setAttribute("reviewMailStatus", "failed");
			}
			// A non-null message id is the only success signal. On any ServiceDeskException the id
			// stays null and the status is already set to failed.
			if(messageID != null){
				request.setAttribute("reviewMailStatus", "success");
			}
			return mapping.findForward("reviewDraft");	
		}
		// The send branch. The submit flag is cleared first so that the same form object cannot
		// re-enter this branch if it is used again.
		if(notifyForm.getSubmit() != null){
			
			notifyForm.setSubmit(null);
			// The form id must be numeric. A NumberFormatException here is not caught and leaves
			// execute.
			Long longID = new Long(notifyForm.getId());
			String orgReqIDStr1 = notifyForm.getOrgReqIDStr();
			String toAddress = notifyForm.getTo();
			String ccAddress = notifyForm.getCcAddress();
			String bccAddress = notifyForm.getBccAddress();
			String userID = notifyForm.getUserID();
			String title = notifyForm.getSubject();
			String content = notifyForm.getDesc();
			String module1 = notifyForm.getModule();
			String notifyTo1 = notifyForm.getNotifyTo();
			String contentType = notifyForm.getContentType();
			String fileAttachments = notifyForm.getAttach();
			String attachSize = notifyForm.getAttSize();
			String queueId = notifyForm.getQueueId();
			String inReplyTo = notifyForm.getInReplyTo();
			String[] attachFiles = null;
			try{
				// The form's attach string is split on the "##scp##" separator into uploaded file
				// paths. Any existingFilePaths parameters are appended after them. For example,
				// two uploaded files plus one existing path give a three-element array, with the
				// uploaded files first.
				attachFiles = NotificationFactory.getInstance().getAttachmentArray(request, fileAttachments,"##scp##");
				if(request.getParameter("existingFilePaths")!=null){
					ArrayList list = new ArrayList();
					for (int cnt = 0; attachFiles != null && cnt < attachFiles.length; cnt++) {
						list.add(attachFiles[cnt]);
					}
					String[] existingPaths = request.getParameterValues("existingFilePaths");
					for (int cnt = 0; cnt < existingPaths.length; cnt++) {
						list.add(existingPaths[cnt]);
					}
					attachFiles = (String[]) list.toArray(new String[0]);
				}
			}catch(Exception e){
				String msg = "Exception while trying to send notification for "+module1+" ID : "+longID;
				logger.log(Level.SEVERE, msg, e);
				Hashtable ht = new Hashtable();
				ht.put("ER_OUTGOING_MAILSERVER_NAME", "Outgoing mail server name is not configured properly. It could be null or empty.");
				ht.put("ER_GETTING_FROM_ADDRESS", "Problem occured while fetching the from address for the notification to be sent. Default system account ServiceDesk would have been corrupted.");
				ht.put("ER_WRONGLY_FORMATTED_ADDRESS", "Wrongly formatted e-mail address. Check for correct format.");
				ht.put("Default_Message", "Problem while sending E-mail.");
				request.setAttribute("status", "failed");
				// Errors for the Request module are logged under the Helpdesk category, and other
				// modules log under their own module name. The same rule is repeated in the
				// catches below.
				if(module1.equals("Request"))
					sdUtil.populateErrorLog("Helpdesk",msg+" "+e.getMessage(), "");
				else
					sdUtil.populateErrorLog(module1,msg+" "+e.getMessage(), "");
				notifyForm.setId(null);
				return mapping.findForward("success");
			}
			
			logger.log(Level.FINE, " fileAttachments --- {0}", fileAttachments);
			logger.log(Level.FINE," content {0}",content);
			String messageID = null;
			try{
			Long iQueueId = null;
			// A queue is passed to the sender only when the install is product based and the form
			// carries a non-empty queue id. The sending user is passed only when userID is
			// non-empty, and otherwise both are null. For example, queueId "12" with an empty
			// userID sends with queue 12 and no user.
			boolean isProductBased = ServiceDeskUtil.getInstance().isProductBased();
			if(isProductBased && (queueId!=null && !queueId.equals(""))){
				// A non-numeric queue id throws NumberFormatException here. It is caught by the
				// generic catch below, so the send counts as failed.
				iQueueId = Long.parseLong(queueId);
				if(userID != null && !userID.equals("")){
					messageID = notificationFactory.sendMailNotification(toAddress, title, content, ccAddress, contentType, attachFiles, new Long(userID),iQueueId,inReplyTo,bccAddress);	
				}else{
					messageID = notificationFactory.sendMailNotification(toAddress, title, content, ccAddress, contentType, attachFiles, null,iQueueId,inReplyTo,bccAddress);
				}
			}else{
				messageID = notificationFactory.sendMailNotification(toAddress, title, content, ccAddress, contentType, attachFiles, null,null,inReplyTo,bccAddress);
			}
			}catch(ServiceDeskException e){
				String msg = "Exception while trying to send notification for "+module1+" ID : "+longID;
				logger.log(Level.SEVERE, msg, e);
				Hashtable ht = new Hashtable();
				ht.put("ER_OUTGOING_MAILSERVER_NAME", "Outgoing mail server name is not configured properly. It could be null or empty.");
				ht.put("ER_GETTING_FROM_ADDRESS", "Problem occured while fetching the from address for the notification to be sent. Default system account ServiceDesk would have been corrupted.");
				ht.put("ER_WRONGLY_FORMATTED_ADDRESS", "Wrongly formatted e-mail address. Check for correct format.");
				ht.put("Default_Message", "Problem while sending E-mail.");
				sdUtil.handleException(e.getErrorCode(), request,ht);
				request.setAttribute("status", "failed");
				if(module1.equals("Request"))
					sdUtil.populateErrorLog("Helpdesk",msg+" "+e.getMessage(), "");
				else
					sdUtil.populateErrorLog(module1,msg+" "+e.getMessage(), "");
			}
			catch(Exception e){
				String msg = "Exception while trying to send notification for "+module1+" ID : "+longID;
				logger.log(Level.SEVERE, msg, e);
				Hashtable ht = new Hashtable();
				ht.put("ER_OUTGOING_MAILSERVER_NAME", "Outgoing mail server name is not configured properly. It could be null or empty.");
				ht.put("ER_GETTING_FROM_ADDRESS", "Problem occured while fetching the from address for the notification to be sent. Default system account ServiceDesk would have been corrupted.");
				ht.put("ER_WRONGLY_FORMATTED_ADDRESS", "Wrongly formatted e-mail address. Check for correct format.");
				ht.put("Default_Message", "Problem while sending E-mail ON IsProductBased ." );
				request.setAttribute("status", "failed");
				if(module1.equals("Request"))
					sdUtil.populateErrorLog("Helpdesk",msg+" "+e.getMessage(), "");
				else
					sdUtil.populateErrorLog(module1,msg+" "+e.getMessage(), "");
			}
			// From here the mail has been sent. The remaining steps record it, and their failures
			// are only logged, so the page still reports success.
			if(messageID != null){
				logger.log(Level.FINE, " module1 " + module1);
				logger.log(Level.FINE, " notifyTo1 {0}, user id {1}", new Object[] { notifyTo1,userID});
				
				Long notificationID = null ;
				String notifyType = request.getParameter("notifyType");
				// With no notifyType, or with solutionForward, no Notification row is written.
				// notificationID then stays null, so no linking, draft cleanup or display-status
				// update follows.
				if(notifyType!=null && !notifyType.equals("solutionForward")){
					try{
						// A missing sender falls back to the system user so the Notification row
						// still gets a user id. If the system user is also null, nothing is
						// recorded.
						if(userID == null || userID.equals("")){
							Long systemId = ServiceDeskUtil.getInstance().getSystemUser();
						if(systemId != null){
							userID = systemId.toString();
						}	
					}
					if(userID != null && !userID.equals("")){
						// Writes the Notification row with the sender, the logged-in user, the
						// title, body, recipients, attachments and mail message id, and returns
						// the new notification id that the linking steps below use.
						notificationID = notificationFactory.populateNotificationTable(new Long(userID), sdUtil.getLoggedInUserID(request), title, content, notifyTo1, messageID,toAddress,ccAddress,fileAttachments,attachSize,bccAddress);
					}	
						String invalidNotification = request.getParameter("invalidNotification");
						// For a solution approval request, the notification is linked to the
						// solution in Notify_Solution. The solution then moves to the Approval
						// Pending status with a comment. This is skipped when the compose step
						// flagged invalidNotification because the solution no longer existed, and
						// the parameters read here carry the attribute names set in the Solution
						// compose path.
						if(notificationID != null && "Notify_ApproveSolution".equals(notifyType) && !"true".equals(invalidNotification)){
						Long solutionId = new Long(request.getParameter("solutionID"));
						DataObject dob1=ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
						Row row=new Row("Notify_Solution");
						row.set("NOTIFICATIONID",notificationID);
						row.set("SOLUTIONID",solutionId);
						row.set("NOTIFICATIONTYPE",notifyType);
						dob1.addRow(row);
						ResourcesUtil.getInstance().getPersistenceRemote().add(dob1);
						Long statusId = ServiceDeskUtil.getInstance().getSolutionStatusId("Approval Pending");
						String comments = "Notifications sent for Approval";
						statusId = ServiceDeskUtil.getInstance().updateSolutionComments(solutionId,sdUtil.getLoggedInUserID(request),statusId,comments,bundle.getString("sdp.solution.commentoperation.submitapproval"));
						request.setAttribute("solID", solutionId);
					}
				}catch(ServiceDeskException sde){
					String msg = "Exception while trying to populate table Notification, for notification sent for "+module1+" ID : "+longID;
					sde.printStackTrace();
					logger.log(Level.SEVERE, msg);
					if(module1.equals("Request"))
						sdUtil.populateErrorLog("Helpdesk",msg, "");
					else
						sdUtil.populateErrorLog(module1,msg, "");
				}
				}
			
				logger.log(Level.INFO, " notificationID from NotifyAction *************** "+ notificationID);
				
				// Module-specific linking runs only when a Notification row was written.
				if(notificationID != null){
					
					if(module1.equals("Request")){
						try{
							// Every draft saved for this work order is removed once a reply is
							// recorded, whichever user saved it, because deleteDrafts filters only
							// on the work order id.
							deleteDrafts(longID);
						}catch(Exception e){
							String msg = "Exception while trying to delete the draft, after sending response. DraftID= "+draftID;
							logger.log(Level.SEVERE, msg);
							sdUtil.populateErrorLog("Helpdesk",msg+" "+e.getMessage(), "");
						}
						try{
							// For a reply on a thread, the notification is linked to the original
							// request id and that id is exposed as woID. Otherwise it is linked to
							// the form's own id.
							if(orgReqIDStr1 != null && !orgReqIDStr1.equals("")){
								request.setAttribute("woID", new Long(orgReqIDStr1));
								notifyForm.setOrgReqIDStr(null);
								sdUtil.populateNotifyWO(notificationID, new Long(orgReqIDStr1), notifyTo1,false);
							}
							else {
								sdUtil.populateNotifyWO(notificationID, longID, notifyTo1,false);
							}
							}
						catch(ServiceDeskException sde){
							String msg = "DataAccessException while trying to populate table Notify_WorkOrder, for notification sent for Request ID : "+longID;
							sde.printStackTrace();
							logger.log(Level.SEVERE, msg);
							sdUtil.populateErrorLog("Helpdesk",msg+" "+sde.getMessage(), "");
						}
						// A reply to the requester also activates a requester still in UNAPPROVE
						// status and stamps the request's first response time. Either failure is
						// logged without undoing the send.
						if(notifyTo1.equals("REQREPLY")){
							try{
								updateContactStatus(longID);
								updateWOResponseTime(longID);
							}catch(Exception e){
								String msg = "Exception while trying to update response time, after sending response to the Requester for the Request ID : "+longID;
								logger.log(Level.SEVERE, msg);
								sdUtil.populateErrorLog("Helpdesk",msg+" "+e.getMessage(), "");
							}
						}
					}
					else if(module1.equals("Contract")){
						logger.log(Level.FINE, " Contract ............. ");
						try{
							sdUtil.populateNotifyMC(notificationID,longID,false);
						}
						catch(ServiceDeskException sde){
							String msg = "Exception while trying to populate table Notify_Contract, for notification sent for Contract ID : "+longID;
							logger.log(Level.SEVERE, msg);
							sdUtil.populateErrorLog("Contract",msg +" "+sde.getMessage(), "");
						}
					}
					else if(module1.equals("PurchaseOrder")){
						logger.log(Level.FINE, " PurchaseOrder ............. ");
						logger.log(Level.FINE, " notificationID from NotifyAction " + notificationID);
						logger.log(Level.FINE, " PurchaseOrder ............. ");
						try{
							sdUtil.populateNotifyPO(notificationID,longID,false);
						}
						catch(ServiceDeskException sde){
							String msg = "Exception while trying to populate table Notify_PO, for notification sent for PurchaseOrder ID : "+longID;
							logger.log(Level.SEVERE, msg);
							sdUtil.populateErrorLog("PurchaseOrder",msg+" "+sde.getMessage(), "");
						}
					}
					
				}
				// Success is reported whenever a message id came back, even if recording or
				// linking failed above.
				request.setAttribute("status", "success");
				request.setAttribute("module", module1);
				ServiceDeskUtil.addSuccessMessage(request, "Sent successfully.");
			
				/*
				 * Conversation feature: the notification is marked public when the
				 * requester's e-mail address is among the recipients.
				 */
				String convFeature =  ServiceDeskUtil.getInstance().getConvFeatureDetails();
				// DISPLAYSTATUS is worked out only when the feature flag holds EnableConvFeature,
				// the module is Request and an original request id is present. The requester is
				// found from WorkOrder.REQUESTERID. The primary address comes through
				// AaaUserContactInfo to AaaContactInfo.EMAILID, and the second address from
				// SDUser.SECONDEMAILID.
				if(convFeature!=null&&"EnableConvFeature".equals(convFeature)){
				if(orgReqIDStr1!=null && module1.equals("Request")){
				boolean ispublic = false;
				int index=0;
				Criteria c1 = new Criteria(new Column("WorkOrder","WORKORDERID"),orgReqIDStr1,0);	
				Long requesterID = (Long) DBUtilities.getInstance().getResultObject("WorkOrder", c1, "REQUESTERID");
				
				
				Criteria aaacri = new Criteria(new Column("AaaUserContactInfo","USER_ID"),requesterID,0);
				Long contID = (Long) DBUtilities.getInstance().getResultObject("AaaUserContactInfo" ,aaacri,"CONTACTINFO_ID");
				
				Criteria c2 = new Criteria(new Column("AaaContactInfo","CONTACTINFO_ID"),contID,0);	
				String contEmail = (String) DBUtilities.getInstance().getResultObject("AaaContactInfo", c2, "EMAILID");
				
				Criteria c3 = new Criteria(new Column("SDUser","USERID"),requesterID,0);	
				String secondEmail = (String) DBUtilities.getInstance().getResultObject("SDUser", c3, "SECONDEMAILID");
				
				if(contEmail!=null){
					contEmail=contEmail.toLowerCase();
				}
				if(secondEmail!=null){
					secondEmail=secondEmail.toLowerCase();
				}
				String allAddress = null;
				allAddress=allAddress+","+toAddress+","+ccAddress+","+bccAddress;
					
				if(allAddress!=null){
					allAddress=allAddress.toLowerCase();
					}
				
				// The recipients are split on commas, and each piece must equal one of the
				// requester's addresses exactly. The loop stops at the first match with ispublic
				// set to true, so a single matching recipient among several is enough.
				java.util.Vector addVec=StringUtil.getInstance().makeVector(allAddress,",");
				
				for (int i = 0; i < addVec.size(); i++) {
				if(contEmail!=null && ((String)addVec.get(i)).equals(contEmail)){
					ispublic=true;
					break;
				  }else if(secondEmail!=null && ((String)addVec.get(i)).equals(secondEmail)){
					ispublic=true;
					break;
				  }else{
					  ispublic=false;
				  }
				}
				// Reloads the Notification row by id and stores the flag. A failure here adds a
				// failure message to the page, but the status already set stays success.
				try{
					SelectQueryImpl sqi = new SelectQueryImpl(new  Table("Notification"));
					Criteria cri = new Criteria(new Column("Notification","NOTIFICATIONID"),notificationID,0);
					sqi.setCriteria(cri);
					sqi.addSelectColumn(new Column("Notification","*"));
					DataObject notifDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sqi);
					Row notifRow = notifDO.getFirstRow("Notification");
					notifRow.set("DISPLAYSTATUS",ispublic);
					notifDO.updateRow(notifRow);
					ResourcesUtil.getInstance().getPersistenceRemote().update(notifDO);
				}catch(Exception e){
					logger.log(Level.SEVERE," Exception while trying to edit the display status of conversations ");
					ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.conversationedit.errormsg"),true);
				}
				}
				}
				
			}else{
				// Reached when sending failed in any of the catches above.
				request.setAttribute("status", "failed");
				ServiceDeskUtil.addFailureMessage(request, "Error occured while sending.", true);
			}
			// The form id is cleared after every send attempt so that the next compose request
			// supplies its own.
			notifyForm.setId(null);
			return mapping.findForward("success");
		}	
		
		// The compose branch needs all four parameters. It works out a default subject, body,
		// recipients, queue and in-reply-to value for the module, stores them on the form and
		// forwards to success with toNotify set.
		if(module != null && mode != null && id != null && notifyTo != null){
			Long longID = new Long(id);
			String content = null;
			Long userID = null;
			String toAddress = null;
			String ccAddress = null;
			String bccAddress = null;
			String irt_fromDb = null ;
			String i18nModule = null;
			
			// The module label is taken from the resource bundle for use in the default subject.
			// An unrecognised module leaves it null, and MessageFormat then prints "null" in its
			// place.
			if(module.equals("Request")){
				i18nModule = bundle.getString("sdp.requests.viewrequest.tab1");
			}
			else if(module.equals("General")){
				i18nModule = bundle.getString("sdp.admin.leftpanel.general");
			}
			else if(module.equals("PurchaseOrder")){
				i18nModule = bundle.getString("sdp.purchase.addNew.view.topHead");
			}
			else if(module.equals("Contract")){
				i18nModule = bundle.getString("sdp.admin.roles.addrole.contract");
			}
			else if(module.equals("Solution")){
				i18nModule = bundle.getString("sdp.admin.roles.addrole.solutions");
			}
			// The id is passed as a String so that MessageFormat does not group its digits. A Long
			// would turn 12345 into "12,345".
			String title = MessageFormat.format(bundle.getString("sdp.common.mail.subject.content"), i18nModule, longID.toString());
			Long origId = null;
			Long qId = null;
			// For a thread request, orgReqIDStr names the parent request. Otherwise the original
			// id is the same as longID.
			if(orgReqIDStr != null && !orgReqIDStr.equals("")){
				origId = new Long(orgReqIDStr);
			}
			else origId = longID;
			try{
				// Generic module content is fetched as a fallback. On failure it stays null, and
				// most branches below replace it anyway.
				content = notificationFactory.getContent(module, mode, longID);
			}catch(ServiceDeskException e){
				String msg = "Exception while trying to get notification content for "+module+" ID : "+longID;
				logger.log(Level.SEVERE, msg, e);
				if(module.equals("Request"))
					sdUtil.populateErrorLog("Helpdesk",msg+" "+e.getMessage(), "");
				else
					sdUtil.populateErrorLog(module,msg+" "+e.getMessage(), "");
			}catch(Exception e){
				String msg = "Exception while trying to get notification content for "+module+" ID : "+longID;
				logger.log(Level.SEVERE, msg, e);				
				if(module.equals("Request"))
					sdUtil.populateErrorLog("Helpdesk",msg+" "+e.getMessage(), "");
				else
					sdUtil.populateErrorLog(module,msg+" "+e.getMessage(), "");
			}
			// In the General module the id is treated as a user id. The subject is cleared and the
			// address is resolved in the requested mode.
			if(module.equals("General"))
			{
				title = null;
				try{
					toAddress = notificationFactory.getNotifyToAddress(longID, mode);
					userID = longID;
				}catch(Exception e){
					logger.log(Level.SEVERE, " Exception while trying to get userID to notify.");
				}
			}
			else if (module.equals("Request")){
				logger.log(Level.INFO, "This is a request module.. - V");
				try {
					SelectQuery sql = NotificationFactory.getInstance().getSelectQuery("Request", longID);
					DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
					logger.log(Level.INFO, "Is Forum Mail Check");
					logger.log(Level.INFO, "Forum Check Result : " + isF);
						
							DataObject parentDO = dObject;
							String tableName = "SDUserProfile";
							String signature = null;
							// The logged-in user's signature comes from SDUserProfile. Where it is
							// used, it is appended after two line breaks before placeholder
							// parsing, so it goes through the same substitution as the template.
							Long sigId = ServiceDeskUtil.getInstance().getLoggedInUserID(request);
							Criteria sigcriteria = new Criteria(new Column("SDUserProfile", "USERID"),new Long(sigId.longValue()),0);
							DataObject dobj1 = ResourcesUtil.getInstance().getPersistenceRemote().get(tableName,sigcriteria);
							if (!dobj1.isEmpty()) {
								signature = (String) dobj1.getFirstRow(tableName).get("SIGNATURE");
							}
							
							
						if(longID != origId){
							
							sql = NotificationFactory.getInstance().getSelectQuery("Request", origId);
							parentDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
							}
							// The stored request title decides whether this is forum mail.
							// WorkOrder_EmailHeaders.UNIQUEMAILID becomes the form's in-reply-to
							// value so that the reply can reference the original mail.
							title = getTheRequestTitle(longID);
							isF = isForumMail(title);
							irt_fromDb = getUniqMailID(longID); 
						
						
						if (notifyTo != null && notifyTo.equals("REQFORWARD")){

							// A forward uses the RequestForward_E-Mail templates and lists the
							// request's attachments. Its recipients are cleared later so the user
							// types them in.
							title = NotificationStringParser.getInstance().getSubjectConfiguration("RequestForward_E-Mail");
							title = NotificationStringParser.getInstance().getNotificationString(parentDO, title);
							content = NotificationStringParser.getInstance().getContentConfiguration("RequestForward_E-Mail");

							if(signature != null){
								content = content + "<br />" + "<br />" + signature ;
							}
							
							content = NotificationStringParser.getInstance().getNotificationString(dObject,content);
							Hashtable attDetails = AttachmentUtil.getInstance().getAttachments("Request", new Long(id));
							request.setAttribute("attDetails", attDetails);
							
						}
						else if(notifyTo != null && notifyTo.equals("NOTIFYFORWARD")){
							// For NOTIFYFORWARD the id is a notification id, not a request id. The
							// title, body and attachments are copied from that Notification.
							Criteria criteria = new Criteria(new Column("Notification", "NOTIFICATIONID"), new Long(id), 0 );
							DataObject notifyDO = ResourcesUtil.getInstance().getPersistenceRemote().get("Notification", criteria);
							Row nr=notifyDO.getRow("Notification");
							title=(String)nr.get("NOTIFICATIONTITLE");
							content=(String)nr.get("NOTIFICATIONDESCRIPTION");
							Hashtable attDetails = AttachmentUtil.getInstance().getAttachments("Notifications", new Long(id));
							request.setAttribute("attDetails", attDetails);
						}
						else if(notifyTo != null && notifyTo.equals("REQTECH")){ 
							// For a technician notice, SMS mode uses the Technician_SMS templates.
							// Every other mode uses ReqTechNotify_E-Mail.
							if(mode != null && ("SMS").equals(mode)){
								title = NotificationStringParser.getInstance().getSubjectConfiguration("Technician_SMS");
								title = NotificationStringParser.getInstance().getNotificationString(parentDO, title);
								content = NotificationStringParser.getInstance().getContentConfiguration("Technician_SMS");
								content = NotificationStringParser.getInstance().getNotificationString(dObject,content);
							}
							else{
							title = NotificationStringParser.getInstance().getSubjectConfiguration("ReqTechNotify_E-Mail");
							title = NotificationStringParser.getInstance().getNotificationString(parentDO, title);
							content = NotificationStringParser.getInstance().getContentConfiguration("ReqTechNotify_E-Mail");
							content = NotificationStringParser.getInstance().getNotificationString(dObject,content);
							}
						}
						else if ( isF) {
							logger.log(Level.INFO, "This is a forum mail so setting : "); 
							title = getTheRequestTitle(longID);
							logger.log(Level.INFO, "title as : "+ title);
							// Only a title that starts with the marker is trimmed. For "[FORUM :
							// x] Hello", the index of ']' plus two skips "] " and leaves "Hello".
							// The body is left empty for the forum post.
							if ( title!= null && title.startsWith("[FORUM : ")){
								logger.log(Level.INFO, "title contains [FORUM : ");
								int ind = title.indexOf("]");
								if(ind!=-1){
									title = title.substring(ind+2);
								}
								logger.log(Level.INFO, "so new title is : "+ title);
							}
							content = "";
							logger.log(Level.INFO, "content as : " + content);
						}
						else {
							logger.log(Level.INFO, "Not a forum mail");
							 title = NotificationStringParser.getInstance().getSubjectConfiguration("RequestReply_E-Mail");
							 title = NotificationStringParser.getInstance().getNotificationString(parentDO, title);
							 content = NotificationStringParser.getInstance().getContentConfiguration("RequestReply_E-Mail");
							 
							 if(signature != null){
								content = content + "<br />" + "<br />" + signature ;
							 } 
							 
							 content = NotificationStringParser.getInstance().getNotificationString(dObject, content);
						}	
							
					// The recipient is the requester for REQREPLY or Requestor, or the owner in
					// WorkOrderStates for REQTECH. Any other value leaves the user and address
					// unresolved. The cc list is the request's recorded recipients minus the
					// incoming mail alias.
					userID = getUserIDFromWO(longID, notifyTo);
					toAddress = notificationFactory.getNotifyToAddress(userID, mode);
					ccAddress = getCCAddress(longID);
					// The queue comes from the original request for a thread and from this request
					// otherwise. It is stored on the form so that the send branch can mail through
					// that queue.
					if(longID!=origId){
						logger.log(Level.INFO, "Inside thread request");
						qId = getQueueId(origId);
					}else{
						logger.log(Level.INFO, "Inside parent request");
						qId = getQueueId(longID);
					}
					logger.log(Level.INFO, "Qid{0}", qId );
					// In a product-based install, the first sender entry for the queue supplies a
					// display name and a reply address. Both are combined as "Name <address>", or
					// whichever one exists is used alone. For example, "Support" and "help@x" give
					// "Support <help@x>".
					if(ServiceDeskUtil.getInstance().isProductBased()){
					Vector vtr = ServiceDeskUtil.getInstance().getSenderDetails(qId);
					if(vtr != null){
						Hashtable ht = (Hashtable)vtr.elementAt(0);
						String sendersName = (String) ht.get("SENDER_NAME");
						String fromAddress = (String) ht.get("REPLY_ADDRESS");
						String sender_Name_Email = null;
						if(sendersName != null){
							request.setAttribute("sendersName", sendersName);
							sender_Name_Email = sendersName;
						}
						if(fromAddress != null){
							request.setAttribute("fromAddress", fromAddress);
							if (sender_Name_Email == null) {
								sender_Name_Email = fromAddress;
							}
							else {
								sender_Name_Email = sender_Name_Email + " <" + fromAddress + ">";
							}
						} 
						request.setAttribute("sender_Name_Email", sender_Name_Email);
					}
					}
					if(toAddress != null && toAddress.equals("")){
					}
				}catch(DataAccessException dae){
						logger.log(Level.SEVERE, " DataAccessException while trying to get userID to notify.");
				}catch(Exception e){
					logger.log(Level.SEVERE, " Exception while trying to get userID to notify.");
				}
			}
			else if(module.equals("Contract")){
				// Contract owner notices go to the contract's CREATEDBY user, in the requested
				// mode.
				if(notifyTo.equals("Owner")){
					try{
						userID = getFromContract(longID, notifyTo);
						toAddress = notificationFactory.getNotifyToAddress(userID, mode);
					}catch(DataAccessException dae){
						logger.log(Level.SEVERE, " DataAccessException while trying to get contract ownerID to notify.");
					}catch(Exception e){
						logger.log(Level.SEVERE, " Exception while trying to get contract ownerID to notify.");
					}
				}
				else if( notifyTo.equals("Users")){
					// A renewal notice needs the newID parameter. The body puts the new contract's
					// details first and the old contract's content from the fallback above second.
					// Recipients are the escalation users' e-mail addresses, joined into one
					// string, and toAddress is left unchanged when there are none.
					title = "Notification for Contract Renewal";
					String newid = request.getParameter("newID");
					Long newID = new Long(newid);
					String content1 = null;
					try{
						content1 = notificationFactory.getContent(module, mode, newID);
						content = "Contract ID "+id +" renewed and the new Contract ID is "+newid+"\n\n\nNew Contract Details : \n"+content1+"\n\n\nOld Contract Details : \n"+content;
					}catch(ServiceDeskException e){
						String msg = "Exception while trying to get notification content for "+module+" ID : "+longID;
						logger.log(Level.SEVERE, msg, e);
					}	
					try{
						Criteria cr = new Criteria(new Column("MaintenanceContract", "CONTRACTID"), longID, 0);
						Long escalateToID = (Long)DBUtilities.getInstance().getResultObject("MaintenanceContract", cr,"ESCALATETOID");
						Hashtable notifyUsers = notificationFactory.getUsersToNofity(escalateToID,"E-Mail");
						if(notifyUsers.size() > 0)
							toAddress = strUtil.makeString(ServiceDeskUtil.getValuesVector(notifyUsers));
					}catch(Exception e){
						String msg = "Exception while trying to get notify to user list for "+module+" ID : "+longID;
						logger.log(Level.SEVERE, msg, e);
					}
				}
				else if(notifyTo.equals("Vendor")){
					try{
						Long orgID = getFromContract(longID, notifyTo);
						toAddress = getOrganizationMailId(orgID);
					}catch(DataAccessException dae){
						logger.log(Level.SEVERE, " DataAccessException while trying to get vendor contact to notify.");
					}catch(Exception e){
						logger.log(Level.SEVERE, " Exception while trying to get vendor contact to notify.");
					}
				}
			}
			else if(module.equals("PurchaseOrder")){
				// Purchase order notices go to the order's REQUESTERID user for Owner, or to the
				// EMAILID of its VENDORID organisation for Vendor.
				if(notifyTo.equals("Owner")){
					try{
						userID = getFromPO(longID, notifyTo);	
						toAddress = notificationFactory.getNotifyToAddress(userID, mode);
					}catch(DataAccessException dae){
						logger.log(Level.SEVERE, " DataAccessException while trying to get purchase order creatorID to notify.");
					}catch(Exception e){
						logger.log(Level.SEVERE, " Exception while trying to get purchase order creatorID to notify.");
					}
				}
				else if(notifyTo.equals("Vendor")){
					try{
						Long orgID = getFromPO(longID, notifyTo);
						toAddress = getOrganizationMailId(orgID);
					}catch(DataAccessException dae){
						logger.log(Level.SEVERE, " DataAccessException while trying to get vendor contact to notify.");
					}catch(Exception e){
						logger.log(Level.SEVERE, " Exception while trying to get vendor contact to notify.");
					}
				}
			}else if(module.equals("Solution")){
				String solutionID = id;	
				// The approval notice uses templates named by notifyTo and filled from the
				// solution. If the solution no longer exists, fallback text is used and
				// invalidNotification is set. solutionID is exposed so that the send branch can
				// link the notification.
				if("Notify_ApproveSolution".equals(notifyTo)){
					title = NotificationStringParser.getInstance().getSubjectConfiguration(notifyTo);
					content = NotificationStringParser.getInstance().getContentConfiguration(notifyTo);
					DataObject dob = ServiceDeskUtil.getInstance().getSolutionDataObject(new Long(solutionID));
					if(!dob.isEmpty()){
						title = NotificationStringParser.getInstance().getSolutionNotificationString(dob, title);
						content = NotificationStringParser.getInstance().getSolutionNotificationString(dob, content);
					}else{
						title = "Solution Notification";
						content = "It seems that the solution with Solution id "+solutionID+" got deleted when it is about to send this notification.";
						request.setAttribute("invalidNotification", "true");
					}	
						request.setAttribute("solutionID", solutionID);
				}else{
					// Any other notifyTo forwards the solution itself: its attachments, its title,
					// and its description as the body. getKB throws when the solution is missing,
					// and that exception leaves execute.
					Hashtable attDetails = AttachmentUtil.getInstance().getAttachments("Solutions", new Long(solutionID));
					request.setAttribute("attDetails", attDetails);
					Hashtable solHash = getKB(new Long(solutionID));
					title = (String)solHash.get("TITLE");
					content = (String)solHash.get("RESOLUTION");	
				}
			}
			// origId is never null at this point, because it defaults to longID.
			notifyForm.setOrgReqIDStr(origId.toString());
			notifyForm.setId(longID.toString());
			// Both forward modes clear every address field so that the user enters the recipients.
			if(notifyTo != null && notifyTo.equals("REQFORWARD")){
				ccAddress = null;
				bccAddress = null;
				toAddress = null ;
				
			}

			if(notifyTo != null && notifyTo.equals("NOTIFYFORWARD")){
				ccAddress = null;
				bccAddress = null;
				toAddress = null ;
				
			}
			
			// Forum mail replaces every recipient with the configured forum address, overriding
			// anything worked out above.
			if(isF){
				toAddress = getForumEmail();
				ccAddress = null ;
				bccAddress = null ;
				
			}
			
			
			
			notifyForm.setCcAddress(ccAddress);
			notifyForm.setBccAddress(bccAddress);
			notifyForm.setTo(toAddress);
			if(userID != null)
				notifyForm.setUserID(userID.toString());
			notifyForm.setSubject(title);
			// A loaded draft keeps its own body, and only a fresh compose takes the generated
			// content.
			if(draftID == null)
				notifyForm.setDesc(content);
			notifyForm.setNotifyTo(notifyTo);
			notifyForm.setModule(module);
			// Attachment fields are reset on every compose so that files from a previous send do
			// not carry over.
			notifyForm.setAttachments(null);
			notifyForm.setAttSize(null);
			notifyForm.setAttach(null);
			notifyForm.setAttPath(null);
			notifyForm.setDraftID(request.getParameter("draftID"));
			if(qId!=null)
				notifyForm.setQueueId(qId.toString());
			else
				notifyForm.setQueueId(null);
			notifyForm.setInReplyTo(irt_fromDb);
			request.setAttribute("toNotify", "toNotify");
			request.setAttribute("module", module);
			return mapping.findForward("success");
		}
		else if ("setContentAndSubject".equals(action)) {
			String value = null;
			try{
					String tableName = "SDUserProfile";
					String signature = null;
					Long sigId = ServiceDeskUtil.getInstance().getLoggedInUserID(request);
					Criteria sigcriteria = new Criteria(new Column("SDUserProfile", "USERID"),new Long(sigId.longValue()),0);
					DataObject dobj1 = ResourcesUtil.getInstance().getPersistenceRemote().get(tableName,sigcriteria);
					if (!dobj1.isEmpty()) {
						signature = (String) dobj1.getFirstRow(tableName).get("SIGNATURE");
					}
					
					String templateId = request.getParameter("templateId");
					String reqId = request.getParameter("id");
					String orgReqIdStr = request.getParameter("orgReqIDStr");
					Long longID = new Long(reqId);
					
					
					Long origId = null;
					
					if(orgReqIdStr != null && !orgReqIdStr.equals("")){
						origId = new Long(orgReqIdStr);
					}
					else origId = longID;
					
					SelectQuery sql = NotificationFactory.getInstance().getSelectQuery("Request", longID);
					DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
					DataObject parentDO = dObject;
					
					if (longID != origId) {

						sql = NotificationFactory.getInstance().getSelectQuery("Request", origId);
						parentDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
					}
					
					
					if(templateId != null){
						logger.log(Level.INFO,"If Canned Reply");
						// Subject and content are read with two separate single-column lookups on
						// the same ReplyTemplate id.
						Criteria crit = new Criteria(new Column("ReplyTemplate","TEMPLATEID"), new Long(templateId), 0);
						String cannedsubject = (String)DBUtilities.getInstance().getResultObject("ReplyTemplate", crit, "SUBJECT");
						String cannedcontent = (String)DBUtilities.getInstance().getResultObject("ReplyTemplate", crit, "CONTENT");
						if(signature != null){
							cannedcontent = cannedcontent + "<br />" + "<br />" + signature ;
						}
						cannedsubject = NotificationStringParser.getInstance().getNotificationString(parentDO, cannedsubject);
						cannedcontent = NotificationStringParser.getInstance().getNotificationString(dObject, cannedcontent);
						// plain-text response parsed by the client: subject and content behind fixed markers
						value = "$$cannedSubject$$="+cannedsubject+"$$cannedContent$$="+cannedcontent;
					}
					else {
						value = "false";
					}
					}
			catch(Exception e){
				logger.log(Level.SEVERE, "Exception while getting the Canned Response Subject and Content : "+e);
				value = "false";
			}
			// The encoding and content type are set before getWriter, because the servlet writer
			// takes its charset when it is obtained.
			response.setCharacterEncoding("UTF-8");
		    response.setContentType("text/plain");
		    PrintWriter out = response.getWriter();
		    out.print(value);
		    out.close();
		    // The text has already been written and the writer closed, so no JSP output follows.
		    return mapping.findForward(null);
		}
		// Reached when no branch matched, and shows the success page with the form unchanged.
		return mapping.findForward("success");
	}
	/**
	 * For REQREPLY or Requestor it returns WorkOrder.REQUESTERID, and for REQTECH it returns
	 * WorkOrderStates.OWNERID. Any other notifyTo returns null without a query.
	 */
	private Long getUserIDFromWO(Long woID, String notifyTo) throws Exception{
		Long userID = null;
		if(notifyTo.equals("REQREPLY") || notifyTo.equals("Requestor"))
			userID = (Long)DBUtilities.getInstance().getResultObject("WorkOrder", new Criteria(new Column("WorkOrder", "WORKORDERID"), woID, 0), "REQUESTERID");
		else if(notifyTo.equals("REQTECH"))
			userID = (Long)DBUtilities.getInstance().getResultObject("WorkOrderStates", new Criteria(new Column("WorkOrderStates", "WORKORDERID"), woID, 0), "OWNERID");
		return userID;
	}
	
	/**
	 * Returns a user id (CREATEDBY) for Owner or an organisation id (MAINTENANCEVENDOR) for
	 * Vendor, so the caller must know which kind it asked for. Any other value returns null.
	 */
	private Long getFromContract(Long cID, String notifyTo) throws Exception{
		Long id = null;
		if(notifyTo.equals("Owner"))
			id = (Long)DBUtilities.getInstance().getResultObject("MaintenanceContract", new Criteria(new Column("MaintenanceContract", "CONTRACTID"), cID, 0), "CREATEDBY");
		else if(notifyTo.equals("Vendor"))
			id = (Long)DBUtilities.getInstance().getResultObject("MaintenanceContract", new Criteria(new Column("MaintenanceContract", "CONTRACTID"), cID, 0), "MAINTENANCEVENDOR");
		return id;
	}
	
	/**
	 * Returns the order's REQUESTERID for Owner or its VENDORID organisation for Vendor. Any other
	 * value returns null.
	 */
	private Long getFromPO(Long poID, String notifyTo) throws Exception{
		Long id = null;
		if(notifyTo.equals("Owner"))
			id = (Long)DBUtilities.getInstance().getResultObject("PurchaseOrder", new Criteria(new Column("PurchaseOrder", "PURCHASEORDERID"), poID, 0), "REQUESTERID");
		else if(notifyTo.equals("Vendor"))
			id = (Long)DBUtilities.getInstance().getResultObject("PurchaseOrder", new Criteria(new Column("PurchaseOrder", "PURCHASEORDERID"), poID, 0), "VENDORID");
		return id;
	}
	
	/**
	 * Only the first response is stamped. RESPONDEDTIME is set to the current time only when it is
	 * zero or negative, while update is called on the loaded object either way.
	 */
	private void updateWOResponseTime(Long woID) throws Exception{
		logger.log(Level.INFO, " Inside updateWOResponseTime ");
		DataObject woDO = ResourcesUtil.getInstance().getPersistenceRemote().get("WorkOrder", new Criteria(new Column("WorkOrder", "WORKORDERID"), woID, 0));
		if(woDO.containsTable("WorkOrder")){
			Row woRow = woDO.getFirstRow("WorkOrder");
			Long resTime = (Long)woRow.get("RESPONDEDTIME");
			if(resTime <= 0){
				woRow.set("RESPONDEDTIME", new Long(System.currentTimeMillis()));
				woDO.updateRow(woRow);	
			}
			logger.log(Level.INFO, " woDO " + woDO);
			ResourcesUtil.getInstance().getPersistenceRemote().update(woDO);
		}
	}
	
	/**
	 * Reads EMAILID from the organisation details map, which is null when the organisation has no
	 * address.
	 */
	private String getOrganizationMailId(Long orgID) throws Exception{
		logger.log(Level.FINE, " getOrganizationMailId ");
		String mailId = null;
		Hashtable hash = sdUtil.getOrganizationDetails(orgID);
		logger.log(Level.FINE, " hash " + hash);
		mailId = (String)hash.get("EMAILID");
		logger.log(Level.FINE, " mailId " + mailId);
		return mailId;
	}
	
	/**
	 * Reads the work order's queue from WorkOrder_Queue, which the compose branch uses to choose
	 * the sender details.
	 */
	private Long getQueueId( Long woID) throws Exception{
		Column cl1 = new Column("WorkOrder_Queue","WORKORDERID");
		Criteria ct = new Criteria(cl1,woID,0);
		return (Long) DBUtilities.getInstance().getResultObject("WorkOrder_Queue", ct, "QUEUEID");
	}
	
	/**
	 * Returns null when the request has no recorded recipients. Otherwise it joins their addresses
	 * with commas and skips the incoming mail alias, using isFirst to place the separators. For
	 * example, rows a@x, the alias and b@x give "a@x,b@x", and a request whose only recipient is
	 * the alias gives an empty string.
	 */
	private String getCCAddress(Long woID) throws Exception{
		logger.log(Level.INFO, " getCCAddress : {0}", woID);
		
		Criteria recipientCrit = new Criteria(new Column("WorkOrder_Recipients", "WORKORDERID"), woID, 0);
		String incomingMailAlias = getIncomingMailAlias();
		DataObject recipientDO = ResourcesUtil.getInstance().getPersistenceRemote().get("WorkOrder_Recipients", recipientCrit);
		logger.log(Level.FINE, "recipientDO : {0}",recipientDO);
		if(recipientDO.isEmpty()){
			logger.log(Level.FINE, "No workorder recipients, hence returning null");
			return null;
		}
		if(recipientDO.containsTable("WorkOrder_Recipients")){
			String ccAddress = "";
			Iterator it = recipientDO.getRows("WorkOrder_Recipients");
			boolean isFirst = true;
			while(it.hasNext()){
				Row woRecipientRow = (Row)it.next();
				String email = (String)(woRecipientRow.get("RECIPIENT_EMAIL"));
				logger.log(Level.FINE, " email : {0} ", email);
				if(!email.equals(incomingMailAlias)){
					if(!isFirst) ccAddress = ccAddress + ",";
					isFirst = false;
					ccAddress = ccAddress + email;
				}
			}
			logger.log(Level.FINE, " ccAddress : {0}", ccAddress);
			return ccAddress;
		}	
		return null;
	}
	private String getBCCAddress(Long woID) throws Exception{
		logger.log(Level.FINE, " getBCCAddress : {0}", woID);
		Criteria recipientCrit = new Criteria(new Column("WorkOrder_Recipients", "WORKORDERID"), woID, 0);
		 String incomingMailAlias = getIncomingMailAlias();
		 DataObject recipientDO = ResourcesUtil.getInstance().getPersistenceRemote().get("WorkOrder_Recipients", recipientCrit);
		 logger.log(Level.INFO, "recipientDO : {0}",recipientDO);
		 if(recipientDO.isEmpty()){
			 logger.log(Level.INFO, "No workorder recipients, hence returning null");
			return null;
		}
		if(recipientDO.containsTable("WorkOrder_Recipients")){
			String bccAddress = "";
			Iterator it = recipientDO.getRows("WorkOrder_Recipients");
			boolean isFirst = true;	
			while(it.hasNext()){
				Row woRecipientRow = (Row)it.next();
				String email = (String)(woRecipientRow.get("RECIPIENT_EMAIL"));
				logger.log(Level.INFO, " email : {0} ", email);
				if(!email.equals(incomingMailAlias)){
					if(!isFirst) bccAddress = bccAddress + ",";
					isFirst = false;
					bccAddress = bccAddress + email;
				}
			}
			logger.log(Level.INFO, " bccAddress : {0}", bccAddress);
			return bccAddress;
		}	
		return null;
	}
	/**
	 * Loads both incoming-mail tables with no criteria and returns the first alias EMAILID, or
	 * null when none exists. Only that one alias is excluded from the cc lists.
	 */
	private String getIncomingMailAlias() throws Exception{
		Criteria c = null;
		List incomingTables = new ArrayList();
		incomingTables.add("IncomingMailServer");
		incomingTables.add("IncomingMailAliases");
		DataObject incoming = ResourcesUtil.getInstance().getPersistenceRemote().get(incomingTables, c);
		logger.log(Level.FINE, "incoming DO : {0}", incoming);
		if(incoming.isEmpty()){
			logger.log(Level.FINE, "incoming DO is empty, hence returning null");
			return null;
		}	
		if(incoming.containsTable("IncomingMailAliases")){
			String incomingEmailID = (String)incoming.getFirstValue("IncomingMailAliases", "EMAILID");
			logger.log(Level.FINE, "incoming email id : {0}", incomingEmailID);
			return incomingEmailID;
		}
		return null;
	}
	
	
	/**
	 * Any lookup error is logged and null is returned, so the form simply gets no in-reply-to
	 * value.
	 */
	private String getUniqMailID(Long longId) throws Exception {
		String umi =null;
		try {
			umi =  (String)DBUtilities.getInstance().getResultObject(
							"WorkOrder_EmailHeaders",
							new Criteria(new Column("WorkOrder_EmailHeaders","WORKORDERID"), longId, 0),
							"UNIQUEMAILID");
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Exception while trying to get the title of the request, to be sent for the notification.");
		}
		return umi;	
	}
	
	/**
	 * Returns null on error. isForumMail treats null as not forum mail.
	 */
	private String getTheRequestTitle( Long longID){
		String title = null ;
		try{
			title = (String)DBUtilities.getInstance().getResultObject("WorkOrder", new Criteria(new Column("WorkOrder","WORKORDERID"), longID, 0), "TITLE");
		}catch(Exception e){
			logger.log(Level.SEVERE, "Exception while trying to get the title of the request, to be sent for the notification.");
		}	
		return title ;
	}
	
	/**
	 * Loads the SolutionInfo personality for the solution id. An empty result throws a
	 * ServiceDeskException carrying the ER_NO_DATA_EXISTS code, and a missing title or description
	 * is left out of the map, so the caller reads null for it.
	 */
	private Hashtable getKB( Long solutionID) throws Exception{
		logger.entering("NotifyAction", "getKB",solutionID);
		Hashtable kbContents = new Hashtable();
		
		Row row = new Row("Solution");
		row.set("SOLUTIONID", solutionID);
		DataObject kbDO = ResourcesUtil.getInstance().getPersistenceRemote().getForPersonality("SolutionInfo",row);
		logger.log(Level.FINEST,"SolutionInfo : {0}",kbDO);
		if(kbDO.isEmpty()){
			ServiceDeskException sde = new ServiceDeskException("Solution does not exist.");
			sde.setErrorCode(ServiceDeskUtil.getInstance().getAdventNetErrorCode("ER_NO_DATA_EXISTS"));
			throw sde;
		}
		if(kbDO.containsTable("Solution")){
			String title = (String)kbDO.getFirstValue("Solution", "TITLE");
			if(title != null)
				kbContents.put("TITLE",title);
			String resolution = (String)kbDO.getFirstValue("Solution", "DESCRIPTION");
			if(resolution != null)	
				kbContents.put("RESOLUTION",resolution);
		}
		return kbContents;
	}
	
	/**
	 * Keeps at most one draft per work order and user. If a Drafts_Notification row exists for
	 * that pair, its Drafts row is updated. Otherwise a new Drafts row and its link row are added
	 * together in one DataObject. Newlines are removed from the body first, and any persistence
	 * error is only printed, so the caller still shows savedDraft.
	 */
	private void saveDrafts(HttpServletRequest request) throws Exception{
		String userID = request.getParameter("userID");
		String woID = request.getParameter("woID");
		
		Criteria c1 = new Criteria(new Column("Drafts_Notification","WORKORDERID"), woID, 0);
		Criteria c2 = new Criteria(new Column("Drafts_Notification","USERID"), userID, 0);
		Criteria c3 = c1.and(c2);
		Long draftID = (Long)DBUtilities.getInstance().getResultObject("Drafts_Notification", c3, "DRAFTID");
		String toaddr = request.getParameter("to");
		String ccaddr = request.getParameter("cc");
		String bccaddr = request.getParameter("bcc");
		String subject = request.getParameter("sub");
		String descr = request.getParameter("desc");
		descr = StringUtil.getInstance().replaceSomeString(descr,"\n","");
		
		Long lastupdated = new Long(System.currentTimeMillis());
			if(draftID != null){
				try{
					Criteria c = new Criteria(new Column("Drafts", "DRAFTID"), draftID, 0);
					DataObject draftEdit = ResourcesUtil.getInstance().getPersistenceRemote().get("Drafts", c);
					if(draftEdit.containsTable("Drafts")){
						Row draftEditRow = draftEdit.getRow("Drafts");
						draftEditRow.set("TOADDRESS", toaddr);
						draftEditRow.set("CC", ccaddr);
						draftEditRow.set("BCC", bccaddr);
						draftEditRow.set("SUBJECT", subject);
						draftEditRow.set("DESCRIPTION", descr);
						draftEditRow.set("LASTUPDATEDTIME", lastupdated);
						draftEdit.updateRow(draftEditRow);
						ResourcesUtil.getInstance().getPersistenceRemote().update(draftEdit);
					}
				}catch(Exception ee){
					ee.printStackTrace();
				}
				
			}else{
				try {
				DataObject draftNew = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
				Row draftRow = new Row("Drafts");
				draftRow.set("TOADDRESS", toaddr);
				draftRow.set("CC", ccaddr);
				draftRow.set("BCC", bccaddr);
				draftRow.set("SUBJECT", subject);
				draftRow.set("DESCRIPTION", descr);
				draftRow.set("LASTUPDATEDTIME", lastupdated);
				draftNew.addRow(draftRow);
				
				Row draftNotiRow =new Row("Drafts_Notification");
				draftNotiRow.set("DRAFTID", draftRow.get("DRAFTID"));
				draftNotiRow.set("WORKORDERID", woID);
				draftNotiRow.set("USERID", userID);
				draftNew.addRow(draftNotiRow);
				ResourcesUtil.getInstance().getPersistenceRemote().add(draftNew);
			}catch(Exception exp){
				exp.printStackTrace();
			}		
		}
	}
	
	/**
	 * Joins Drafts to Drafts_Notification, keeps the drafts whose link row names this work order,
	 * and deletes each one by DRAFTID.
	 */
	private void deleteDrafts(Long woID) throws Exception{
		SelectQueryImpl sql = new SelectQueryImpl(new Table("Drafts"));
		sql.addSelectColumn(new Column(null, "*"));  
		Join join = new Join("Drafts", "Drafts_Notification", new String[] {"DRAFTID"}, new String[] { "DRAFTID" },2);
		sql.addJoin(join);
		Criteria crit = new Criteria(new Column("Drafts_Notification","WORKORDERID"),woID, 0);
		sql.setCriteria(crit);
		DataObject dataObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
		Iterator iter = dataObject.getRows("Drafts");
		if(iter!=null){
			while(iter.hasNext()){
				Row row = (Row)iter.next();
				Long draftID = (Long)row.get("DRAFTID");
				Criteria c = new Criteria(new Column("Drafts", "DRAFTID"),draftID, 0);
				DBUtilities.getInstance().deleteRecord(c);
			}
		}
	}
	
	/**
	 * Deletes through the DRAFTID criteria on Drafts_Notification.
	 */
	private void deleteDraft(Long draftID)throws Exception{
		Criteria c = new Criteria(new Column("Drafts_Notification","DRAFTID"),draftID, 0);
		DBUtilities.getInstance().deleteRecord(c);
	}
	
	private Hashtable getLatestDraft(Long woID)throws Exception{
		Hashtable h = null;
		SelectQueryImpl sql = new SelectQueryImpl(new Table("Drafts"));
		sql.addSelectColumn(new Column(null, "*"));  
		SortColumn sc = new SortColumn(new Column("Drafts","LASTUPDATEDTIME"),false);
		sql.addSortColumn(sc);
		Join join = new Join("Drafts", "Drafts_Notification", new String[] {"DRAFTID"}, new String[] { "DRAFTID" },2);
		sql.addJoin(join);
		Criteria crit = new Criteria(new Column("Drafts_Notification","WORKORDERID"),woID, 0);
		sql.setCriteria(crit);
		DataObject dataObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
		Iterator iter = dataObject.getRows("Drafts");
		if(iter!=null){
			if(iter.hasNext()){
				h = new Hashtable();
			}
			if(iter.hasNext()){
				Row row = (Row)iter.next();
				h.put("TOADDRESS", row.get("TOADDRESS").toString());
				h.put("CC", row.get("CC").toString());
				h.put("BCC", row.get("BCC").toString());
				h.put("SUBJECT", row.get("SUBJECT").toString());
				h.put("DESCRIPTION", row.get("DESCRIPTION").toString());
			}
		}
		return h;
	}
	
    /**
     * Turns a requester whose SDUser status is UNAPPROVE into ACTIVE. Other statuses, or a request
     * with no requester, are left as they are.
     */
    private void updateContactStatus(Long woID) throws Exception {
		Long contactId=null;
		if (woID != null) {
			Criteria user_crit = new Criteria(new Column("WorkOrder", "WORKORDERID"), woID,0);
			contactId = (Long) DBUtilities.getInstance().getResultObject("WorkOrder",user_crit, "REQUESTERID");
		}
		if (contactId != null) {
			Criteria stat_crit = new Criteria(new Column("SDUser", "USERID"),contactId, 0);
			String user_status = (String) DBUtilities.getInstance().getResultObject("SDUser", stat_crit, "STATUS");
			if (user_status != null && user_status.equals("UNAPPROVE")) {
				Criteria crit = new Criteria(new Column("SDUser", "USERID"),contactId, 0);
				DBUtilities.getInstance().updateColumnStatus("SDUser", "STATUS","ACTIVE", crit);
			}
		}
		
	}
    
    
    /**
     * Matches the marker anywhere in the subject and returns false for null. So "Re: [FORUM : x]
     * y" counts as forum mail, although the compose branch trims the title only when the marker
     * comes first.
     */
    public boolean isForumMail(String subject){
		
    	String forumPattern = "[FORUM : ";
		
		if(subject!=null && subject.indexOf(forumPattern) != -1)
			return true;
		
		return false;
	}
    
    /**
     * Reads PARAMVALUE from the GlobalConfig row whose CATEGORY is ForumConfiguration and whose
     * PARAMETER is Email.
     */
    public String getForumEmail() throws Exception{
		logger.log(Level.INFO, "Getting forum email address");
		Column cl1 = new Column("GlobalConfig","CATEGORY");
		Column cl2 = new Column("GlobalConfig","PARAMETER");
		Criteria ct1 = new Criteria(cl1,"ForumConfiguration",0);
		logger.log(Level.INFO,"ct1 : " + ct1);
		Criteria ct2 = new Criteria(cl2,"Email",0);
		logger.log(Level.INFO,"ct2 : " + ct2);
		ct1 = ct1.and(ct2);
		logger.log(Level.INFO,"combined ct : " + ct1);
		
		String forumEmail = (String) DBUtilities.getInstance().getResultObject("GlobalConfig",ct1,"PARAMVALUE");
		logger.log(Level.INFO,"forum email got is : " + forumEmail);
		
		return forumEmail;
		
	}

}
