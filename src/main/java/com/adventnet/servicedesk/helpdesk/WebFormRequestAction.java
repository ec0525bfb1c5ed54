/*
 * Handles a web form that appends a reply to an existing request as a threaded conversation.
 * execute first runs the base action, then branches on the form's submit value. Without a submit,
 * it copies the id and orgReqIDStr parameters into the form so the page can post them back. With a
 * submit, it builds a new WorkOrder DataObject from the stored notification's title and the posted
 * description, adds recipient rows, links it to the parent request through MailProcessor, and
 * applies defaults and the SLA. It then saves it through addWorkOrderAndHistory, which persists
 * it, writes MERGEWITH and CREATE history rows and sends notifications. getCCAddress supplies the
 * cc list from the notification's recipients, leaving out the logged-in user's own email. woUtil
 * is set in execute and read by addWorkOrderAndHistory, so that method needs execute to have run
 * first on the same instance.
 */
package com.adventnet.servicedesk.helpdesk;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.action.CommonAction;
import com.adventnet.servicedesk.common.StringUtil;
import com.adventnet.servicedesk.customer.util.CustomersUtil;
import com.adventnet.servicedesk.helpdesk.util.SDUtil;
import com.adventnet.servicedesk.kbase.util.AttachmentUtil;
import com.adventnet.servicedesk.mailutils.MailProcessor;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.adventnet.servicedesk.utils.WorkOrderUtil;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public final class WebFormRequestAction extends CommonAction {

    /**
     * Shared instance state: reassigned on every execute call and used by addWorkOrderAndHistory
     * for its notifications.
     */
    private WorkOrderUtil woUtil = null;

    private static Logger logger = Logger.getLogger(WebFormRequestAction.class.getName());

    public WebFormRequestAction() {
    }

    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        // Any exception from the base action is printed and ignored, so the form is still handled
        // and the forward still returned.
        try {
        	super.execute(mapping, form, request, response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        woUtil = WorkOrderUtil.getInstance();
        logger.log(Level.INFO," Inside WebFormRequestAction ........... ");
        request.setAttribute("tabName", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.requests"));
        WebFormRequestForm f = (WebFormRequestForm) form;
        String AddWorkOrder =null;
        AddWorkOrder = f.getSubmit();
        System.out.println("AddWorkOrder" +AddWorkOrder);
        // Initial display, no submit parameter: the notification id (parameter id) and the parent
        // request id are stored in the form so they are rendered into the page and come back with
        // the submit.
        if(AddWorkOrder == null){
        	String parentId = request.getParameter("orgReqIDStr");
        	String notId = request.getParameter("id");
        	System.out.println("Id is " +notId);
        	System.out.println("orgReqIDStr is " +parentId);
        	f.setNotifyId(notId);
        	f.setOrgReqIDStr(parentId);
        	
        }    	
        else if(AddWorkOrder != null){
            try {
            	// ModeID 2 becomes the MODEID of the new request; isThreadedReq is fixed to true,
            	// so the threaded branch below and the MERGEWITH history in addWorkOrderAndHistory
            	// run on every submit.
            	Integer ModeID = 2;
                boolean isThreadedReq = true;
                ServiceDeskUtil.getInstance().isProductBased();
                Criteria crit=null;
                f.getReqID();
                f.getReqName();
                String description = f.getDesc();
                String attachments = f.getAttach();
                String attSize = f.getAttSize();
                String parentReqId = f.getOrgReqIDStr();
                String notifyId = f.getNotifyId();
                Long UserID= ServiceDeskUtil.getInstance().getLoggedInUserID(request);
                // Read with no criteria; becomes the To address of the new request's recipient
                // rows, with ccAddress from the notification's recipient list.
                String toAddress = (String) DBUtilities.getInstance().getResultObject("OutgoingMailAliases", crit,"FROMEMAILID");
                String ccAddress = null;
                String bccAddress = null;
                Criteria criteria = null;
                // The cc list and the notification criteria are only built when a notification id
                // was posted; notifyId must be a numeric string, or new Long throws and the outer
                // catch logs it.
                if(notifyId != null){
		            ccAddress = getCCAddress(new Long (notifyId), UserID);
		            criteria = new Criteria(new Column("Notification","NOTIFICATIONID"),new Long(notifyId),0);
                }
	            // The stored notification's title becomes the new request's title; the posted
	            // title field of the form is not used.
	            DataObject notifyDO = ResourcesUtil.getInstance().getPersistenceRemote().get("Notification", criteria);
	            Row nr = notifyDO.getRow("Notification");
	            String title = (String) nr.get("NOTIFICATIONTITLE");
                // The notification's message id selects the existing thread's DataObject (dataO),
                // which is later passed to setThreadedRequestEntries and then updated.
                String messageId = (String) DBUtilities.getInstance().getResultObject("Notification_MessageId", 
                		new Criteria(new Column("Notification_MessageId","NOTIFICATIONID"),notifyId,0),"MESSAGEID");
                DataObject dataO =  MailProcessor.getInstance().getWODO4ThreadedRequest(messageId);
                DataObject dataObj = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
                Row woRow = new Row("WorkOrder");
                woRow.set("TITLE", title);
                Row woDesc = new Row("WorkOrderToDescription");
                Row woState = new Row("WorkOrderStates");
                String woDescription = "";
                // The short DESCRIPTION column gets the text as returned by
                // getUnHTMLTrimmedString, while FULLDESCRIPTION keeps the posted text unchanged; a
                // null description gives an empty DESCRIPTION.
                if(description!=null) {
                	woDescription = StringUtil.getInstance().getUnHTMLTrimmedString(description,245);

                }
                woRow.set("DESCRIPTION", woDescription);
                dataObj.addRow(woRow);
                woDesc.set("FULLDESCRIPTION", description);
                // The description and states rows copy WORKORDERID from woRow inside the same
                // DataObject, so all three carry the same key when the object is added.
                woDesc.set("WORKORDERID", woRow.get("WORKORDERID"));
                dataObj.addRow(woDesc);
                woState.set("WORKORDERID", woRow.get("WORKORDERID"));
                dataObj.addRow(woState);
                MailProcessor.getInstance().addWorkOrder_RecipientsEntries(toAddress ,ccAddress,bccAddress, dataObj);
                woRow.set("REQUESTERID", UserID) ;
                // One timestamp serves as CREATEDTIME, LASTUPDATED and the attachment time, so
                // they match exactly; COMPLETEDTIME 0 stands for not completed.
                Long crTimeLong = new Long(System.currentTimeMillis());
               logger.log(Level.INFO,"FFF crTimeLongVV : "+ crTimeLong);
                woRow.set("CREATEDTIME", crTimeLong);
                woRow.set("LASTUPDATED", crTimeLong);
                woRow.set("CREATEDBYID", UserID);
                woRow.set("COMPLETEDTIME", new Long("0"));
                woRow.set("MODEID", ModeID);
                // The Customer row carries the requester's support plan and, when found, the
                // account into applyDefaultValues and getSLAID; it is deleted again before the
                // save so it is not added with the request.
                Row custRow = new Row("Customer");
                logger.log(Level.INFO,"userID : "+ UserID);
                Long  supPlanIdForRequester =  CustomersUtil.getInstance().getSupportPlanIDForContact(UserID);
                logger.log(Level.INFO,"supPlanIdForRequester : "+ supPlanIdForRequester);
                custRow.set("CUSTOMERTYPE_ID", supPlanIdForRequester);
                Hashtable accountHash =CustomersUtil.getInstance().getCustomerNameForRequester(UserID);
                logger.log(Level.INFO,"Trying to get the account for contact : "+ accountHash);
                // CUSTOMER_ID is set only when the account lookup returned a non-empty table;
                // otherwise the row carries just the support plan.
                if(accountHash!=null && accountHash.size() != 0){
                	Long accountOfRequester = (Long) accountHash.get("CustomerID");
                	logger.log(Level.INFO,"accountOfRequester : "+ accountOfRequester);
                	custRow.set("CUSTOMER_ID", accountOfRequester);
                }
                dataObj.addRow(custRow);
                //Doing the threaded request confs for request...
                if(isThreadedReq){

                	System.out.println("Trying to set the threads....");
                	// The new request is marked as a non-parent child; parentReqId must be
                	// numeric, since new Long on a null or non-numeric string throws into the
                	// outer catch before anything is saved.
                	woRow.set("ISPARENT", false);
                	dataO = MailProcessor.getInstance().setThreadedRequestEntries(dataO, dataObj, new Long(parentReqId));
                	logger.log(Level.FINEST,"FFF FFF Just before updating.  DO is : "+ dataO);
                	ResourcesUtil.getInstance().getPersistenceRemote().update(dataO);
                }
                // Order matters: defaults first, then the SLA chosen from the filled-in rows, then
                // the customer row removed.
                dataObj = MailProcessor.getInstance().applyDefaultValues(dataObj);
                dataObj = woUtil.getSLAID(dataObj);
                logger.log(Level.FINE,"dataObj after SLA : "+ dataObj);
                dataObj.deleteRow(custRow);
                
                // Attachments and image URLs need the WORKORDERID assigned by the add, so both are
                // handled after it, and the rewritten description is saved with a second update.
                DataObject add_dob = addWorkOrderAndHistory(dataObj, isThreadedReq);
                Row wo_after = add_dob.getRow("WorkOrder");
                Long woID = (Long)wo_after.get("WORKORDERID");
                AttachmentUtil.getInstance().addAttachments(attachments,attSize,"Request",(Long)request.getSession().getAttribute("userID"),(Long)wo_after.get("WORKORDERID"), crTimeLong);
                Row descRow = add_dob.getRow("WorkOrderToDescription");
                String desc = SDUtil.updateImageURLInData(request,(String)descRow.get("FULLDESCRIPTION"),woID);
                descRow.set("FULLDESCRIPTION",desc); 
                add_dob.updateRow(descRow);
                ResourcesUtil.getInstance().getPersistenceRemote().update(add_dob);
                // The parent id, not the new one, is exposed as woID for the forwarded page.
                request.setAttribute("woID", parentReqId);
            } catch (Exception e) {
                logger.log(Level.SEVERE,"Exception while processing the operation {0}", e);
            }
        }
        return mapping.findForward("WebFormRequest");
    }

    /**
     * Adds the prepared DataObject and performs the follow-up work on the result. It expects
     * WorkOrder and WorkOrderStates rows, and a WorkOrder_Threaded row whose WORKORDERID is the
     * parent request. It returns the DataObject produced by the add.
     */
    public DataObject addWorkOrderAndHistory(DataObject dataObj, boolean isThreadedReq) throws Exception{
    	Row woRow = dataObj.getRow("WorkOrder");
    	Row wosRow = dataObj.getRow("WorkOrderStates");
    	Long ownerID = (Long) wosRow.get("OWNERID");
    	Long uID=null;
    	try{
            // uID is the user whose FIRST_NAME equals getMandatoryUser(); it owns both history
            // rows and stays null if the lookup throws.
            uID =  (Long) DBUtilities.getInstance().getResultObject("AaaUser",new Criteria(new Column("AaaUser","FIRST_NAME"),ServiceDeskUtil.getMandatoryUser(),0),"USER_ID");
    	}catch(Exception eetnn){
    		logger.log(Level.INFO,"FFF Error in getting UserID");
    		eetnn.printStackTrace();
    	}
    	// When the initial status is one that stops the clock, the request is put on hold before
    	// it is added.
    	Integer status = (Integer) dataObj.getFirstValue("WorkOrderStates","STATUSID");
        if(status!=null && ServiceDeskUtil.getInstance().getStatusStopClock(status)){
       	 WorkOrderUtil.getInstance().requestHoldOperation(dataObj,"hold",null,status.toString());
        }    	
    	DataObject addedReqDO = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
    	DataObject clonedataObj = null;
    	try {
    		
    		
    		// If the add throws, the rollback helper is called and addedReqDO remains the empty
    		// DataObject constructed above.
    		addedReqDO = ResourcesUtil.getInstance().getPersistenceRemote().add(dataObj);
    		
    		
		} catch (Exception bue) {
			ServiceDeskUtil.rollback("Exception while rolling back transaction, deleting requestmail");
			logger.log(Level.INFO,"Inside Catch loop");
		}

			
    	if(isThreadedReq) {
        	// The MERGEWITH history row is written on the parent request (from WorkOrder_Threaded)
        	// and names the newly added id in its description.
        	Object mergeId = addedReqDO.getRow("WorkOrder").get("WORKORDERID");
         	Row historyRow = new Row("WorkOrderHistory");
         	Row wo_th = dataObj.getRow("WorkOrder_Threaded");
         	historyRow.set("WORKORDERID",wo_th.get("WORKORDERID"));
   		 	historyRow.set("OPERATIONOWNERID", uID);
   		 	historyRow.set("OPERATION", "MERGEWITH");
   		 	historyRow.set("OPERATIONTIME", new Long(System.currentTimeMillis()));
   		 	historyRow.set("DESCRIPTION","Request id "+mergeId+" is added as conversation for the request.");
   		 	DataObject historyDO = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
    		historyDO.addRow(historyRow);
   		 	ResourcesUtil.getInstance().getPersistenceRemote().add(historyDO);
    	}
    	Long parentId = (Long)addedReqDO.getRow("WorkOrder_Threaded").get("WORKORDERID");
        try {
            logger.log(Level.INFO,"Acknowledging requester on the thread for the request : {0} - whose parent is {1}",new Object[]{woRow.get("WORKORDERID"),parentId});
            // Three acknowledgments: to the requester on the new request, then to the account
            // manager and the primary contact on the parent; an exception skips those still
            // pending and is logged.
            woUtil.notifyOnRequest((Long) woRow.get("WORKORDERID"), (Long) woRow.get("REQUESTERID"), "User_Thread");
            woUtil.notifyOnRequest(parentId, (Long) woRow.get("REQUESTERID"), "AccManagerAck_Thread");// to account manager
            woUtil.notifyOnRequest(parentId, (Long) woRow.get("REQUESTERID"), "PrimaryContactAck_Thread");// to Primary contact
        } catch (Exception reqEx) {
            logger.log(Level.SEVERE, "Exception while acknowledging requester on request getting appended.", reqEx);
        }
        
        // The technician is notified only when the states row came with an OWNERID.
        if (ownerID != null) {
            logger.log(Level.INFO, "Notifying technician on request getting appended...");
            try {
                woUtil.notifyOnRequest((Long) woRow.get("WORKORDERID"), ownerID, "Technician_Thread");
            } catch (Exception etn) {
              logger.log(Level.SEVERE, "Unable to notify tech", etn);
            }
        }
        
        //Log History
        try {
        	
        	
        	logger.log(Level.INFO,"the admin user id for logging history is : "+uID);
        	Row historyRow = new Row("WorkOrderHistory");
        	// The CREATE history row goes on the new request, owned by the same uID as the merge
        	// entry.
        	historyRow.set("WORKORDERID",dataObj.getFirstRow("WorkOrder").get("WORKORDERID"));
        	historyRow.set("OPERATIONOWNERID", uID);
        	historyRow.set("OPERATION", "CREATE");
        	historyRow.set("OPERATIONTIME", new Long(System.currentTimeMillis()));

        	DataObject historyDO = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
        	historyDO.addRow(historyRow);
        	ResourcesUtil.getInstance().getPersistenceRemote().add(historyDO);
        }catch (Exception etp) {
        	logger.log(Level.SEVERE, "Exception occured when creating history.....", etp);
        	
        }
        return addedReqDO;
    }

    /**
     * Returns the notification's RECIPIENT_EMAIL values joined by commas, skipping the one equal
     * to the user's own email. It returns null when there are no recipient rows. Example:
     * recipients A, U, B with U the user's email give "A,B"; if every recipient equals U, the
     * result is an empty string, not null.
     */
    private String getCCAddress(Long notifyId, Long userId) throws Exception {
        logger.log(Level.FINE," getCCAddress : {0}", notifyId);
        String fromemail=null ;
        Criteria recipientCrit = new Criteria(new Column("Notification_Recipients", "NOTIFICATIONID"), notifyId,0 );

        try {
                  // The user's email is found through AaaUserContactInfo and then AaaContactInfo;
                  // if either lookup fails, fromemail stays null and no recipient is skipped.
                  Long  contactID = (Long) DBUtilities.getInstance().getResultObject("AaaUserContactInfo",new Criteria(new Column("AaaUserContactInfo","USER_ID"), userId,0),"CONTACTINFO_ID");
                 fromemail = (String) DBUtilities.getInstance().getResultObject("AaaContactInfo",new Criteria(new Column("AaaContactInfo","CONTACTINFO_ID"),contactID,0),"EMAILID");
                logger.log(Level.INFO,"Email is...." + fromemail);
        } catch (Exception ef) {
        	logger.log(Level.INFO,"Error when fetching emai....",ef);
        }
        DataObject recipientDO = ResourcesUtil.getInstance().getPersistenceRemote().get("Notification_Recipients", recipientCrit);

        logger.log(Level.FINE,"recipientDO : {0}", recipientDO);
        if (recipientDO.isEmpty()) {
            logger.log(Level.FINE,"No Notification recipients, hence returning null");
            return null;
        }

        if (recipientDO.containsTable("Notification_Recipients")) {
            String ccAddress = "";
            Iterator it = recipientDO.getRows("Notification_Recipients");
            boolean isFirst = true;
            while (it.hasNext()) {
                Row noRecipientRow = (Row) it.next();
                String email = (String) noRecipientRow.get("RECIPIENT_EMAIL");
                logger.log(Level.FINE," email : {0} ", email);
                if(!email.equals(fromemail)){
	                // isFirst turns false only when an address is appended, so skipping the user's
	                // email in first place leaves no leading comma.
	                if (!isFirst) {
	                    ccAddress += ",";
	                }
	                isFirst = false;
	                ccAddress += email;
                }            	
            }
            logger.log(Level.FINE," ccAddress : {0}", ccAddress);
            return ccAddress;
        }
        return null;
    }
}
