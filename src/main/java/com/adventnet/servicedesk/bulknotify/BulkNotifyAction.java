/*
 * Drives a multi-step bulk email flow over help desk requests, with each step picked by the
 * dispatch parameter. init fills the queue and status choices. checkForDuplicates, and recalculate
 * when the check is repeated, group matching requests by requester address into customer and
 * duplicate sets and keep the form input in uiInfoInMem. getContacts builds one mail entry per
 * request and keeps the list and the message in mailInfoInMem. notify writes that list to
 * BulkNotification rows, hands a MailComponent to BulkNotification and schedules a workflow task,
 * so it finds nothing to send unless getContacts ran first for the same queue and status.
 */
package com.adventnet.servicedesk.bulknotify;

import com.adventnet.cis.service.SegmentationParameters;
import com.adventnet.db.api.RelationalAPI;
import com.adventnet.db.persistence.metadata.ColumnDefinition;
import com.adventnet.db.persistence.metadata.DataDictionary;
import com.adventnet.db.persistence.metadata.MetaDataException;
import com.adventnet.db.persistence.metadata.PrimaryKeyDefinition;
import com.adventnet.db.persistence.metadata.TableDefinition;
import com.adventnet.db.persistence.metadata.UniqueValueGeneration;
import com.adventnet.db.persistence.metadata.util.MetaDataUtil;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.DataSet;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstructionException;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.ejb.PersistenceRemote;
import com.adventnet.servicedesk.common.DateTime;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.adventnet.servicedesk.utils.WorkOrderUtil;
import com.adventnet.workengine.WorkEngine;
import com.adventnet.workengine.scheduler.Scheduler;
import com.adventnet.workengine.service.WorkEngineService;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.InitialContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;
import org.apache.struts.actions.DispatchAction;

/**
 * Struts keeps one instance of an action class, so the instance fields here, bulkNotify included,
 * are shared by every request this action serves. The static tables are shared across instances as
 * well. Each public method is one dispatch target and returns either a named forward or null when
 * it has written or redirected the response itself.
 */
public class BulkNotifyAction extends DispatchAction {

	/**
	 * Helpers obtained once in the constructor. dbUtil runs the row and value lookups, and sdUtil
	 * supplies the logged-in user and the user-defined field metadata. persistenceRemote does the
	 * BulkNotification and BulkEmailParams reads and writes and creates both tables.
	 */
	private ServiceDeskUtil sdUtil = null;
	private DBUtilities dbUtil=null;
	private PersistenceRemote persistenceRemote = null;
	private Logger logger = Logger.getLogger(BulkNotifyAction.class.getName());
	/**
	 * Passed as the source class to the logp calls; getEmailParam and updateEmailParam log through
	 * plain log calls and don't use it.
	 */
	private static String sourceClass = "BulkNotifyAction";
	/**
	 * Outer key is the queue ID as a Long. The value is a Hashtable in which the status ID string
	 * maps to the list of mail entries built by getContacts, and the status ID plus "_MSG" maps to
	 * the message text. notify reads both entries back.
	 */
	private static Hashtable mailInfoInMem = new Hashtable();
	/**
	 * Held as the monitor around each get and put on mailInfoInMem in getContacts and notify.
	 */
	private Integer mailInfoInMemInAccess = new Integer(1);
	
	/**
	 * Set by notify the first time it finds no active BulkNotification, then reused while isActive
	 * reports true, so later runs are added to the same queue instead of scheduling a new task.
	 */
	private BulkNotification bulkNotify = null;
	
	/**
	 * Set as the tabName request attribute by the methods that render a page.
	 */
	private static final String TAB_NAME = "Requests";
	/**
	 * Prefix of the status names that init offers, shown together with the Closed status.
	 */
	private static final String STATUS_NAME_SUBSTR = "DC-";
	/**
	 * Alias of the user-defined WorkOrder_Fields column holding the next follow-up time.
	 * getColumnName turns it into the real column name, and updateUDFProps matches aliases against
	 * it directly.
	 */
	private static final String NEXT_FOLLOW_UP_DATE = "Next Follow-up Date";
	/**
	 * Alias of the WorkOrder_Fields column whose value "customer", compared ignoring case, marks a
	 * request as a customer request in checkForDuplicates and checkIfCsutomer.
	 */
	private static final String LICENSE_STATUS = "License Status";

	/**
	 * Queue ID as a Long maps to a Hashtable of status ID strings to Boolean. notify puts false
	 * when a run starts and stop puts true. The field is package-private, so other classes in this
	 * package can read these flags. setResultInRequest exposes the whole map as IS_IN_PROGRESS.
	 */
	static Hashtable statInfoInMem = new Hashtable();

	/**
	 * Static monitor held around gets and puts on statInfoInMem in stop, notify and
	 * setResultInRequest.
	 */
	static Integer statInfoInMemInAccess = new Integer(1);
	
	/**
	 * Queue ID string maps to a Hashtable of status ID strings to the Properties of the submitted
	 * form. checkForDuplicates writes an entry only when it routes to the duplicate page, and
	 * recalculate reads it back to repeat the check without the form.
	 */
	private static Hashtable uiInfoInMem = new Hashtable();
	
	/**
	 * Held as the monitor around each get and put on uiInfoInMem.
	 */
	private Integer uiInfoInMemInAccess = new Integer(1);
	
	/**
	 * Fetches the three singletons. Any failure in those lookups is thrown out of the constructor,
	 * so the action can't be built without them.
	 */
	public BulkNotifyAction()throws Exception {
		dbUtil = DBUtilities.getInstance();
		sdUtil = ServiceDeskUtil.getInstance();
		persistenceRemote = ResourcesUtil.getInstance().getPersistenceRemote();	
	}
	
	public ActionForward init(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		String sourceMethod = "init";
		
		// Marks the Requests tab for the page header before any lookup, so the page still gets it
		// if the lookups fail.
		request.setAttribute("tabName", TAB_NAME);
		
		try {
			// The queue choices are limited to the two queue names in this criteria, joined with
			// or.
			Criteria criteria = new Criteria(new Column("QueueDefinition", "QUEUENAME"), "Desktop Central", 2);
			criteria = criteria.or(new Criteria(new Column("QueueDefinition", "QUEUENAME"), "OpUtils Queue", 2));
			Vector queueVector = dbUtil.getResultAsVectorOfHashtable("QueueDefinition", criteria, "QUEUENAME", true, -1);
			logger.logp(Level.INFO, sourceClass, sourceMethod, "queueVector :" + queueVector);
			
			// Status choices are the names built from the DC- prefix with a trailing wildcard,
			// plus Closed. The result vector is handed to the page as STATUS_VECTOR.
			criteria = new Criteria(new Column("StatusDefinition", "STATUSNAME"), STATUS_NAME_SUBSTR+"*", 2, false);
			criteria = criteria.or(new Criteria(new Column("StatusDefinition", "STATUSNAME"), "Closed", 2));
			Vector statusVector = dbUtil.getResultAsVectorOfHashtable("StatusDefinition", criteria, "STATUSID", true, -1);
			logger.logp(Level.INFO, sourceClass, sourceMethod, "statusVector :" + statusVector);
			
                        // BulkEmailParams is created the first time storeEmailInfo runs. Before
                        // that, the reject attributes are left unset instead of querying a table
                        // that isn't defined.
                        if(isTableAvailable("BulkEmailParams")){
                        String rejectEmail = getEmailParam("REJECT_EMAIL");
			String rejectEmailDomain = getEmailParam("REJECT_EMAIL_DOMAIN");
			logger.logp(Level.INFO, sourceClass, sourceMethod, "rejectEmail from DB :" + rejectEmail);
			logger.logp(Level.INFO, sourceClass, sourceMethod, "rejectEmailDomain from DB :" + rejectEmailDomain);
			
			request.setAttribute("REJECT_EMAIL", rejectEmail);
			request.setAttribute("REJECT_EMAIL_DOMAIN", rejectEmailDomain);
                        }
			request.setAttribute("QUEUE_VECTOR", queueVector);
			request.setAttribute("STATUS_VECTOR", statusVector);
		}catch(Exception ex) {
			logger.logp(Level.WARNING, sourceClass, sourceMethod, "Exception in init :", ex);
		}
		
		return mapping.findForward("bulkNotifyPage");
	}
	/**
	 * This method checks for duplicates among the requests of the
	 * selected queue and status and groups them by email address.
	 */
	public ActionForward checkForDuplicates(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		String sourceMethod = "checkForDuplicates";
		
                logger.logp(Level.INFO, sourceClass, sourceMethod, "Start of checkForDuplicates");
		request.setAttribute("tabName", TAB_NAME);
		
		// The casts expect the form bean to declare QUEUE_ID as Long, the two status IDs as
		// Integer and FOLLOW_UP_DATE as a String array; any other type throws ClassCastException
		// here, outside any catch.
		DynaActionForm dynForm = (DynaActionForm)form;
		Long queueID = (Long)dynForm.get("QUEUE_ID");
		Integer statusID = (Integer)dynForm.get("CURRENT_STATUS_ID");
		String rejectEmail = (String)dynForm.get("REJECT_EMAIL_ID");
		String rejectEmailDomain = (String)dynForm.get("REJECT_EMAIL_DOMAIN");
		Integer nextStatusID = (Integer)dynForm.get("NEXT_STATUS_ID");
		String nextFollowUpDate = (String)dynForm.get("NEXT_FOLLOW_UP_DATE");
		String message = (String)dynForm.get("MESSAGE");
		String[] followupDateStr = (String[])dynForm.get("FOLLOW_UP_DATE");
		String ccAdd = (String)dynForm.get("CC_ADDRESS");
		
		logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>>>> D A T A  F R O M  U I >>>>>>>>");
		logger.logp(Level.INFO, sourceClass, sourceMethod, "E-Mail Message :"+message);
		// Every "$Description" placeholder becomes a single space before the message is stored, so
		// "Dear $Description team" turns into "Dear   team". getContacts(action) repeats the same
		// replacement.
		message = message.replace("$Description"," ");
		logger.logp(Level.INFO, sourceClass, sourceMethod, "Message after replacing :"+message);
		logger.logp(Level.INFO, sourceClass, sourceMethod, "queueID :"+queueID);
		logger.logp(Level.INFO, sourceClass, sourceMethod, "statusID :"+statusID);
		logger.logp(Level.INFO, sourceClass, sourceMethod, "nextStatusID :"+nextStatusID);
		logger.logp(Level.INFO, sourceClass, sourceMethod, "nextFollowUpDate :"+nextFollowUpDate);
		logger.logp(Level.INFO, sourceClass, sourceMethod, "followupDateStr.size() :"+followupDateStr.length);
		// The loop only logs, but each entry is parsed as a long millisecond value. A non-numeric
		// entry throws NumberFormatException here, before anything has been stored.
		for(int i=0;i<followupDateStr.length;i++) {
			logger.logp(Level.INFO, sourceClass, sourceMethod, "followupDateStr["+i+"] :"+followupDateStr[i]);
			logger.logp(Level.INFO, sourceClass, sourceMethod, "followupDateStr["+i+"] String:"+DateTime.longdateToString(Long.parseLong(followupDateStr[i]), "dd MMM yyyy, HH:mm:ss"));
		}
		logger.logp(Level.INFO, sourceClass, sourceMethod, "CC Address :"+ccAdd);
		logger.logp(Level.INFO, sourceClass, sourceMethod, "rejectEmail :"+rejectEmail);
		logger.logp(Level.INFO, sourceClass, sourceMethod, "rejectEmailDomain :"+rejectEmailDomain);
		logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>>>> D A T A  F R O M  U I >>>>>>>>");
		
		// The reject lists are saved before the check so the next init can show them again. A
		// failure is logged and the check goes on with the submitted values.
		try{
			// data saving 
			storeEmailInfo(rejectEmail, rejectEmailDomain);	
		}catch(Exception ex){
			logger.logp(Level.WARNING, sourceClass, sourceMethod, "Exception while storing email info of BulkNotifyAction :", ex);
		}
		
		// Snapshot of the inputs, kept for recalculate and getContacts. Properties is a Hashtable,
		// so each put rejects null: every form field must have a value, and FOLLOW_UP_DATE is
		// stored as the array itself.
		Properties props = new Properties();
		props.put("QUEUE_ID", queueID);
		props.put("CURRENT_STATUS_ID", statusID);
		props.put("NEXT_STATUS_ID", nextStatusID);
		props.put("NEXT_FOLLOW_UP_DATE", nextFollowUpDate);
		props.put("MESSAGE", message);
		props.put("FOLLOW_UP_DATE", followupDateStr);
		props.put("CC_ADDRESS", ccAdd);
		props.put("REJECT_EMAIL_ID", rejectEmail);
		props.put("REJECT_EMAIL_DOMAIN", rejectEmailDomain);
		
		// Fills the request with customer and duplicate groups as a side effect and returns true
		// when either group is non-empty.
		boolean isDuplicated = checkForDuplicates(queueID, statusID, followupDateStr, rejectEmail, rejectEmailDomain, request);
		
		if(isDuplicated){
			Hashtable hash = null;
			logger.logp(Level.FINEST, sourceClass, sourceMethod, ">>>>>>>B E F O R E uiInfoInMem in checkForDuplicates>>>>>>>"+uiInfoInMem);
			// The per-queue table is looked up first so entries for other statuses of the same
			// queue are kept when this status is added.
			synchronized(uiInfoInMemInAccess) {
				hash = (Hashtable)uiInfoInMem.get(queueID.toString());
			}
			logger.logp(Level.FINEST, sourceClass, sourceMethod, ">>>>>>>hash in uiInfoInMem in checkForDuplicates>>>>>>>"+hash);
			if(hash == null){ 
				logger.logp(Level.FINEST, sourceClass, sourceMethod, ">>>>>>>hash is null now>>>>>>>");
				hash = new Hashtable();
			}
			logger.logp(Level.FINEST, sourceClass, sourceMethod, ">>>>>>>hash now>>>>>>>"+hash);
			// A later submit for the same queue and status replaces the earlier snapshot.
			hash.put(statusID.toString(), props);
			logger.logp(Level.FINEST, sourceClass, sourceMethod, ">>>>>>>hash after putting the props>>>>>>>"+hash);
			synchronized(uiInfoInMemInAccess) {
				uiInfoInMem.put(queueID.toString(), hash);
			}
			logger.logp(Level.FINEST, sourceClass, sourceMethod, "End of checkForDuplicates");
			return mapping.findForward("duplicatePage");
		}
                logger.logp(Level.INFO, sourceClass, sourceMethod, "End of checkForDuplicates");
		// When nothing needs confirming, the flow goes straight on to the contact list. That
		// method reads the form again and saves the reject lists a second time.
		return getContacts(mapping, form, request, response);
	}
	
	/**
	 * This method checks whether the duplicate requests
	 * exists for the given inputs.
	 */
	private boolean checkForDuplicates(Long queueID, Integer statusID, String[] followupDateStr,
			String rejectEmail, String rejectEmailDomain, HttpServletRequest request){
		String sourceMethod = "checkForDuplicates";
		logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>>>>>Start of private checkForDuplicates>>>>>>>");
		// Each work order of the queue, status and follow-up dates is classified by its
		// requester's address. Customer requests go to customerList; the rest are grouped per
		// address in woHash. An address ends in dupList once its group holds more than one request
		// or its address is still a rejected one; addresses with a single request stay in
		// noDupList and are removed from woHash at the end.
		boolean isDuplicated = false;
		// dupList and noDupList hold addresses, and an address is moved from noDupList to dupList
		// once duplicated. customerList holds the woProps of customer requests.
		List dupList = new ArrayList();
		List noDupList = new ArrayList();
		List customerList = new ArrayList();
		try {
			logger.logp(Level.INFO, sourceClass, sourceMethod, "queueID :"+queueID);
			logger.logp(Level.INFO, sourceClass, sourceMethod, "statusID :"+statusID);
			logger.logp(Level.INFO, sourceClass, sourceMethod, "followupDateStr.size() :"+followupDateStr.length);
			
			// Resolved once for the whole loop; it is null when no user-defined field has the
			// License Status alias.
			String licenseStatusColumn = getColumnName("WorkOrder_Fields", LICENSE_STATUS);
			
			// getRequestsSelectQuery joins the requester, contact link and contact tables and
			// selects all columns, so the lookups inside the loop can navigate this DataObject
			// without further queries.
			DataObject dataObject = getWorkOrderDO(queueID, statusID, followupDateStr);
			logger.logp(Level.FINEST, sourceClass, sourceMethod, ">>>>>>>dataObject in checkForDuplicates>>>>>>>"+dataObject);
			logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>>>>>No. of WorkOrders>>>>>>>"+dataObject.size("WorkOrder"));
			
			Iterator it = dataObject.getRows("WorkOrder");
			Hashtable woHash = new Hashtable();
			while(it.hasNext()){
				Row woRow = (Row)it.next();
				Long workOrderId = (Long)woRow.get("WORKORDERID");
				Long requesterId = (Long)woRow.get("REQUESTERID");
				logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>>>>> workOrderId "+workOrderId);
				logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>>>>> REQUESTERID "+requesterId);
				// The address is found by following the requester through AaaUserContactInfo to
				// AaaContactInfo inside the already loaded DataObject, first by user ID and then
				// by contact-info ID.
				Join join1 = new Join("AaaUser", "AaaUserContactInfo", new String[] { "USER_ID" }, new String[] { "USER_ID" }, 2);
				Criteria reqIdCrit1 = new Criteria(new Column("AaaUser", "USER_ID"), requesterId, 0);
				Row aaaUsContRow = dataObject.getRow("AaaUserContactInfo",reqIdCrit1, join1);
				Long contactInfoId = (Long)aaaUsContRow.get("CONTACTINFO_ID");
				logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>>>>> aaaUsContRow "+aaaUsContRow);
				Join join2 = new Join("AaaUserContactInfo", "AaaContactInfo", new String[] { "CONTACTINFO_ID" }, new String[] { "CONTACTINFO_ID" }, 2);
				Criteria reqIdCrit2 = new Criteria(new Column("AaaUserContactInfo", "CONTACTINFO_ID"), contactInfoId, 0);
				Row aaaContRow = dataObject.getRow("AaaContactInfo",reqIdCrit2, join2);
				logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>>>>> aaaContRow "+aaaContRow);
				String toAdd = (String)aaaContRow.get("EMAILID");
				logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>>>>>toAdd>>>>>>>"+toAdd);
				Properties woProps = null;
				// Requests whose requester has no address are skipped entirely; they appear in no
				// group and can't make the result true.
				if(toAdd != null && !toAdd.equals("")){
					Criteria aaaUsCrit = new Criteria(new Column("AaaUser", "USER_ID"), requesterId, 0);
					String contactName = (String)dataObject.getValue("AaaUser", "FIRST_NAME", aaaUsCrit);
					Criteria statusCrit = new Criteria(new Column("WorkOrderStates", "WORKORDERID"), workOrderId, 0);
					Integer status = (Integer)dataObject.getValue("WorkOrderStates", "STATUSID", statusCrit);
					String statusName = getStatusName(status);
					
					// With calculate set to true, a replacement address is searched for only when
					// toAdd is on a reject list. The returned Properties hold EMAIL_ID, USER_ID
					// and CONTACT_NAME only for the values that were found.
					Properties props = filterDefaultEmailAddress(toAdd, workOrderId, rejectEmail, rejectEmailDomain, true);
					logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>>>>>props result of filterDefaultEmailAddress>>>>>>>"+props);
					Long userid = (Long)props.get("USER_ID");
					String emailid = (String)props.get("EMAIL_ID");
					String contact = (String)props.get("CONTACT_NAME");
					if(contact != null){
						contactName = contact;
					}
					if(emailid != null){
						toAdd = emailid;
					}
					// When a replacement user is found, the work order's REQUESTERID is rewritten
					// in the database right away, even though this step only checks. A later
					// getContacts then starts from the new requester.
					if(userid != null){
						
						requesterId = userid;
						DataObject woDO = dbUtil.getRows("WorkOrder", new Criteria(new Column("WorkOrder","WORKORDERID"),workOrderId,0));
						Row woRow1 = woDO.getFirstRow("WorkOrder");
						woRow1.set("REQUESTERID",requesterId);
						woDO.updateRow(woRow1);
						ResourcesUtil.getInstance().getPersistenceRemote().update(woDO);
						logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>>>>>Updated the REQUESTERID :"+requesterId+"in WorkOrder table for the work order :"+workOrderId+" >>>>>>>");
					}
					// woProps is what the duplicate page shows for one request. Properties
					// equality compares all four entries, which list.contains relies on further
					// down.
					String subject = (String)woRow.get("TITLE"); 
					woProps = new Properties();
					woProps.put("TITLE", subject);
					woProps.put("STATUS", statusName);
					woProps.put("WORKORDERID", workOrderId);
					woProps.put("CONTACT_NAME", contactName);
					Criteria woFieldCrit = new Criteria(new Column("WorkOrder_Fields", "WORKORDERID"), workOrderId, 0);
					String customerField = (String)dataObject.getValue("WorkOrder_Fields", licenseStatusColumn, woFieldCrit);
					logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>>>>>customerField for workOrderId " + workOrderId +" is >>>>>>>"+customerField);
					logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>>>>>toAdd now :"+toAdd);
					boolean calculateDuplicate = true;
					String[] emailDomArr = rejectEmailDomain.split(",");
					for(int i = 0; i< emailDomArr.length; i++){
						if(!emailDomArr[i].equals("") && toAdd.endsWith(emailDomArr[i])){
							calculateDuplicate = false;
							break;
						}
					}
					if(calculateDuplicate){
						String[] emailArr = rejectEmail.split(",");
						for(int i = 0; i< emailArr.length; i++){
							if(toAdd.equalsIgnoreCase(emailArr[i])){
								calculateDuplicate = false;
								break;
							}
						}
					}
					// The request's own field is checked first. Only a usable address also takes
					// the queue-wide check, which is true when any request in the queue from that
					// address is marked customer.
					if(customerField != null && !customerField.equals("") && customerField.equalsIgnoreCase("customer")){
						customerList.add(woProps);
					}
					else if(calculateDuplicate && checkIfCsutomer(queueID, toAdd)){
						customerList.add(woProps);
					}
					else{
						// woHash groups by the current address, which may already be the
						// replacement found above.
						List list = (List)woHash.get(toAdd);
						if(list == null){
							list = new ArrayList();
							// A newly seen address starts out as a single-request address and is
							// promoted to dupList once a second request joins its group.
							noDupList.add(toAdd);
							DataObject dupChkDO = null;
							if(calculateDuplicate){
								// For a usable address, this loads the queue's threaded work
								// orders sent from that address, with the status name compared
								// against Closed.
								dupChkDO = getWorkOrderDO(queueID, statusID, requesterId, toAdd);
							}
							// With no related rows, or for a still-rejected address, only the
							// current request forms the group. A still-rejected address is moved
							// to dupList so it alone makes the result true, and the group is
							// stored before moving on to the next work order.
							if(dupChkDO == null || dupChkDO.isEmpty()){
								if(!calculateDuplicate){
									if(noDupList.contains(toAdd)){
										noDupList.remove(toAdd);
									}
									if(!dupList.contains(toAdd)){
										dupList.add(toAdd);
									}
								}
								list.add(woProps);
								woHash.put(toAdd, list);
								continue;
							}
							// The group is filled from the loaded rows and not from the current
							// woProps. With open requests 101 and 102 from one address, 101 goes
							// into the empty list unmarked, and 102 finds size 1, so the address
							// moves from noDupList to dupList.
							Iterator woIt = dupChkDO.getRows("WorkOrder");
							while(woIt.hasNext()){
								Row row = (Row)woIt.next();
								Long woId = (Long)row.get("WORKORDERID");
								statusCrit = new Criteria(new Column("WorkOrderStates", "WORKORDERID"), woId, 0);
								// The row found here is not kept; the status is read by getValue
								// with the same criteria on the next line.
								dupChkDO.getRow("WorkOrderStates", statusCrit);
								status = (Integer)dupChkDO.getValue("WorkOrderStates", "STATUSID", statusCrit);
								statusName = getStatusName(status);
								subject = (String)row.get("TITLE");
								woProps = new Properties();
								woProps.put("TITLE", subject);
								woProps.put("STATUS", statusName);
								woProps.put("WORKORDERID", woId);
								woProps.put("CONTACT_NAME", contactName);
								if(list.size() > 0){
									if(noDupList.contains(toAdd)){
										noDupList.remove(toAdd);
									}
									if(!dupList.contains(toAdd)){
										dupList.add(toAdd);
									}
								}
								list.add(woProps);
								woHash.put(toAdd, list);
							}
						}
						else{
							// For an address seen before, the request is added only when an equal
							// entry isn't already in the group. A request already loaded from the
							// related rows with the same title, status, ID and contact name
							// changes nothing.
							if(!list.contains(woProps)){
								if(noDupList.contains(toAdd)){
									noDupList.remove(toAdd);
								}
								if(!dupList.contains(toAdd)){
									dupList.add(toAdd);
								}
								list.add(woProps);
								woHash.put(toAdd, list);
							}
						}
					}
				}
			}
			logger.logp(Level.INFO, sourceClass, sourceMethod, "woHash :"+woHash);
			// Removing single-request addresses leaves DUPLICATE_REQUESTS with only the groups
			// that need confirming.
			for(int i=0;i<noDupList.size();i++){
				String mailid = (String)noDupList.get(i);
				woHash.remove(mailid);
			}
			// The queue and status IDs are sent back so the duplicate page can call recalculate
			// with them.
			request.setAttribute("CUSTOMER_REQUESTS", customerList);
			request.setAttribute("DUPLICATE_REQUESTS", woHash);
			request.setAttribute("QUEUE_ID", queueID);
			request.setAttribute("STATUS_ID", statusID);
			logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>>>>> For Queue ID :"+queueID+" and Status ID :"+statusID+">>>>>>");
			logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>>>>> Customer requests :"+customerList+">>>>>>");
			logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>>>>> Duplicate requests :"+woHash+">>>>>>");
		}catch(Exception ex){
			logger.logp(Level.WARNING, sourceClass, sourceMethod, "Exception in checkForDuplicates of BulkNotifyAction :", ex);
		}
		if(dupList.size() > 0 || customerList.size() > 0){
			isDuplicated = true;	
		}
		logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>>>>>End of private checkForDuplicates>>>>>>>");
		return isDuplicated;
	}
	
	/**
	 * This method checks whether the duplicate requests
	 * exists for the given inputs, when the duplicate 
	 * confirmation page is recalculated.
	 */	
	public ActionForward recalculate(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		String sourceMethod = "recalculate";
		logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>>>>>Start of recalculate>>>>>>>");
		request.setAttribute("tabName", TAB_NAME);
		
		// Both values arrive as strings. uiInfoInMem is keyed by the Long's toString, so "0012"
		// would not find the entry saved for queue 12.
		String queueID  = request.getParameter("QUEUE_ID");
		String statusID = request.getParameter("STATUS_ID");
		
		Hashtable hash = null;
		synchronized(uiInfoInMemInAccess) {
			hash = (Hashtable)uiInfoInMem.get(queueID);
		}
		if(hash == null){
			logger.logp(Level.WARNING, sourceClass, sourceMethod, "No information present in memory to recalculate for the queue :"+queueID+" !!! ");
			// Memory is empty when checkForDuplicates never stored this queue, for instance after
			// a server restart, so the user is sent back to the start page.
			return new ActionForward("/bulkNotify.do?action=init");
		}
		
		Properties props = (Properties)hash.get(statusID);
		if(props == null){
			logger.logp(Level.WARNING, sourceClass, sourceMethod, "No information present in memory to recalculate for the status :"+statusID+" !!!");
			return new ActionForward("/bulkNotify.do?action=init");
		}
		
		// Only the follow-up dates and reject lists are needed to repeat the check; the whole
		// snapshot goes to getContacts if the check now passes.
		String[] followupDateStr = (String[])props.get("FOLLOW_UP_DATE");
		String rejectEmail = (String)props.get("REJECT_EMAIL_ID");
		String rejectEmailDomain = (String)props.get("REJECT_EMAIL_DOMAIN");
		
		boolean isDuplicated = checkForDuplicates(new Long(queueID), new Integer(statusID), followupDateStr, rejectEmail, rejectEmailDomain, request);
		if(isDuplicated){
			logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>>>>>End of recalculate>>>>>>>");
			return mapping.findForward("duplicatePage");
		}
		
		// With nothing left to confirm, the contact list is built from the saved snapshot instead
		// of a form, and the confirm page opens.
		getContacts(new Long(queueID), new Integer(statusID), props, request);
		logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>>>>>End of recalculate>>>>>>>");
		return mapping.findForward("confirmPage");
	}
	
	/**
	 * This method builds the list of contacts to be notified for the given
	 * queue and status, keeps it in memory and sets it in the request.
	 */
	private void getContacts(Long queueID, Integer statusID, Properties props, HttpServletRequest request) {
		String sourceMethod = "getContacts";
		logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>>>>>Start of private getContacts>>>>>>>");
		try{
		// All inputs come from the snapshot built by checkForDuplicates or getContacts(action), so
		// both entry points share one path.
		Integer nextStatusID = (Integer)props.get("NEXT_STATUS_ID");
		String nextFollowUpDate = (String)props.get("NEXT_FOLLOW_UP_DATE");
		String message = (String)props.get("MESSAGE");
		String[] followupDateStr = (String[])props.get("FOLLOW_UP_DATE");
		String ccAdd = (String)props.get("CC_ADDRESS");
		String rejectEmail = (String)props.get("REJECT_EMAIL_ID");
		String rejectEmailDomain = (String)props.get("REJECT_EMAIL_DOMAIN");
		
		List list = new ArrayList();
		List newList = new ArrayList();
		// Without follow-up dates no work orders are loaded, the list stays empty and
		// mailInfoInMem is not touched. A list stored earlier for the same queue and status would
		// then still be there for notify.
		if(followupDateStr != null && followupDateStr.length != 0){
			DataObject dataObject = getWorkOrderDO(queueID, statusID, followupDateStr);
			// Converts the WorkOrder rows into Hashtables read by column name below.
			Vector workOrders = dbUtil.createRowHash(dataObject, "WorkOrder");
			int len = workOrders.size();
			Hashtable queueHash = null;
			// The existing per-queue table is reused so lists stored for other statuses of this
			// queue survive the put at the end.
			synchronized(mailInfoInMemInAccess) {
				queueHash = (Hashtable)mailInfoInMem.get(queueID);
			}
			if(queueHash == null){
				queueHash = new Hashtable();
			}
			String[] ccArr = ccAdd.split(",");
				
			for(int i=0;i<len;i++){
				Hashtable hash = (Hashtable)workOrders.get(i);
				Long workOrderId = (Long)hash.get("WORKORDERID");
				Long requesterId = (Long)hash.get("REQUESTERID");
				logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>>>>> workOrderId "+workOrderId);
				logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>>>>> REQUESTERID "+requesterId);
				// One query per work order loads the requester's user, link and contact rows.
				DataObject reqDO = getRequesterContactDO(requesterId);
				String toAdd = null;
				// A requester with no contact rows leaves toAdd null, and the request is then left
				// out of the list.
				if(reqDO.containsTable("AaaContactInfo")){
					toAdd = (String)reqDO.getFirstValue("AaaContactInfo", "EMAILID");	
				}
				logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>>>>> toAdd "+toAdd);
				String contactName = null;
				if(reqDO.containsTable("AaaUser")){
					contactName = (String)reqDO.getFirstValue("AaaUser", "FIRST_NAME");
				}
				logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>>>>> contactName "+contactName);
				String subject = (String)hash.get("TITLE"); 
				logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>>>>> subject "+subject);
				if(toAdd != null && !toAdd.equals("")){
					
					boolean isDefault = false;
					String[] emailDomArr = rejectEmailDomain.split(",");
					for(int j =0; j < emailDomArr.length; j++){
						if(!emailDomArr[j].equals("") && toAdd.endsWith(emailDomArr[j])){
							isDefault = true;
							break;
						}
					}
					if(!isDefault){
						String[] emailArr = rejectEmail.split(",");
						for(int j=0;j < emailArr.length; j++){
							if(toAdd.equalsIgnoreCase(emailArr[j])){
								isDefault = true;
								break;
							}
						}
					}
					
					if(isDefault) {
						
						// With calculate set to false a replacement is always searched for. If
						// none is found, toAdd keeps the rejected address and the entry is still
						// added, flagged by IS_DEFAULT_EMAIL.
						Properties userProps = filterDefaultEmailAddress(toAdd, workOrderId, rejectEmail, rejectEmailDomain, false);
						logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>> userProps result of filterDefaultEmailAddress >>>>"+userProps);
						Long userid = (Long)userProps.get("USER_ID");
						String emailid = (String)userProps.get("EMAIL_ID");
						String contact = (String)userProps.get("CONTACT_NAME");
						if(contact != null){
							contactName = contact;
						}
						if(emailid != null){
							toAdd = emailid;
						}
						// As in the duplicate check, a found replacement user is written to the
						// work order's REQUESTERID before the entry is built.
						if(userid != null){
							logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>>>>>Previous REQUESTERID for workOrderId"+workOrderId+" in WorkOrder table is >>>>>>>"+requesterId);
							requesterId = userid;
							DataObject woDO = dbUtil.getRows("WorkOrder", new Criteria(new Column("WorkOrder","WORKORDERID"),workOrderId,0));
							Row woRow = woDO.getFirstRow("WorkOrder");
							woRow.set("REQUESTERID",requesterId);
							woDO.updateRow(woRow);
							ResourcesUtil.getInstance().getPersistenceRemote().update(woDO);
							logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>>>>>Updated the REQUESTERID "+requesterId+"in WorkOrder table for WorkOrder>>>>>>>"+workOrderId);
						}
					}
					
					String ccAddress = ccAdd;
					// the subject takes the form "Re: [Request ID :##<id>##] : <title>"
					String tempStr = subject.toLowerCase();
					String finalSubj = subject;
					String repStr = "Re:".toLowerCase()+" ["+"Request ID".toLowerCase();
					String reqStr = "Request ID".toLowerCase();
					// The check ignores case. "Printer issue" from request 42 becomes "[Request ID
					// :##42##] : Printer issue", and the next check adds "Re: ". A title already
					// holding "request id" is left without the prefix.
					if(!(tempStr.indexOf(reqStr)>=0)) {
						finalSubj ="[Request ID :##"+workOrderId+"##] : "+subject;	
					} 
					// "re: [request id" is searched in the original lowered title, so a title that
					// already starts with "Re: [Request ID :##42##]" is kept unchanged, while
					// "Request ID missing" becomes "Re: Request ID missing".
					if(!(tempStr.indexOf(repStr)>=0)){
						finalSubj="Re: "+finalSubj;
					}
					// One mail entry, later copied column for column into a BulkNotification row
					// by notify. MAIL_STATUS starts at the "--" marker that the result counts use.
					// Hashtable rejects null values, so each field, contact name included, must be
					// present.
					Hashtable resultHash = new Hashtable();
					resultHash.put("WORKORDERID", workOrderId);
					resultHash.put("REQUESTERID", requesterId);
					resultHash.put("QUEUEID", queueID);
					resultHash.put("CURRENT_STATUS", statusID);
					resultHash.put("NEXT_STATUS", nextStatusID);
					resultHash.put("TO_ADDRESS", toAdd);
					resultHash.put("CC_ADDRESS", ccAddress);
					resultHash.put("SUBJECT", finalSubj);
					resultHash.put("NEXT_FOLLOW_UP_DATE", nextFollowUpDate);
					resultHash.put("MAIL_STATUS", "--");
					resultHash.put("CONTACT_NAME", contactName);
					resultHash.put("IS_DEFAULT_EMAIL", new Boolean(isDefault));
					list.add(resultHash);
				}
				else{
					logger.logp(Level.INFO, sourceClass, sourceMethod, "toAdd for workOrderId :"+workOrderId+" is null; so resultHash is not added in the list!");
				}
			}
			// For status 5 the list is stored under "5" and the message under "5_MSG" in the
			// queue's table.
			queueHash.put(statusID.toString(), list);
			queueHash.put(statusID+"_MSG", message);
			synchronized(mailInfoInMemInAccess) {
				mailInfoInMem.put(queueID, queueHash);
			}
		}
		// The chosen dates are shown as one string joined with commas. Each date's own "dd MMM
		// yyyy, HH:mm:ss" form already contains a comma, so the joined value can't simply be split
		// on commas.
		if(followupDateStr != null && followupDateStr.length != 0){
			String followupdate = null;
			for(int i=0;i<followupDateStr.length;i++) {
				String temp = DateTime.longdateToString(Long.parseLong(followupDateStr[i]), "dd MMM yyyy, HH:mm:ss");
				if(followupdate == null){
				 followupdate = temp;
				}else{
					followupdate = followupdate+","+temp;
				}
			}
			if(followupdate != null){
				request.setAttribute("FOLLOW_UP_DATE", followupdate);	
			}
		}
		
			// Names for the page are looked up from the IDs. An unknown ID throws, and the catch
			// below then leaves the later attributes unset.
			request.setAttribute("QUEUE_NAME", getQueueName(queueID));
			request.setAttribute("CURRENT_STATUS_NAME", getStatusName(statusID));
			request.setAttribute("NEXT_STATUS_NAME", getStatusName(nextStatusID));
			request.setAttribute("MESSAGE", message);
			request.setAttribute("NEXT_FOLLOW_UP_DATE", nextFollowUpDate);
			request.setAttribute("CC_ADDRESS", ccAdd);
			request.setAttribute("CONTACTS_LIST", list);
			request.setAttribute("CONTACTS_LIST_SIZE", new Integer(list.size()));
			request.setAttribute("statusidHidden", statusID);
			request.setAttribute("queueidHidden", queueID);
			logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>>>>>Contacts list -> queue >>>>>>>>>"+getQueueName(queueID));
			logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>>>>>Contacts list -> status>>>>>>>>>"+getStatusName(statusID));
			logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>>>>>Contacts list -> next status>>>>"+getStatusName(nextStatusID));
			logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>>>>>Contacts list -> message>>>>>>>>"+message);
			logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>>>>>Contacts list -> next followup>>"+nextFollowUpDate);
			logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>>>>>Contacts list -> cc Address>>>>>"+ccAdd);
			logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>>>>>Contacts list -> L I S T>>>>>>>>"+list);
		}catch(Exception ex){
			logger.logp(Level.WARNING, sourceClass, sourceMethod, "Exception in getContacts of BulkNotifyAction :", ex);
		}
		logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>>>>>End of private getContacts>>>>>>>");
	}
	
	/**
	 * This method forwards to the page which asks for
	 * confirmation to initiate the bulk sending
	 */
	public ActionForward getContacts(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		String sourceMethod = "getContacts";
		logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>>>>>Start of getContacts>>>>>>>");
		request.setAttribute("tabName", TAB_NAME);
		
		try{
			// Same form fields and casts as checkForDuplicates(action), read again because this
			// step can be reached directly.
			DynaActionForm dynForm = (DynaActionForm)form;
			Long queueID = (Long)dynForm.get("QUEUE_ID");
			Integer statusID = (Integer)dynForm.get("CURRENT_STATUS_ID");
			Integer nextStatusID = (Integer)dynForm.get("NEXT_STATUS_ID");
			String nextFollowUpDate = (String)dynForm.get("NEXT_FOLLOW_UP_DATE");
			String message = (String)dynForm.get("MESSAGE");
			String[] followupDateStr = (String[])dynForm.get("FOLLOW_UP_DATE");
			String ccAdd = (String)dynForm.get("CC_ADDRESS");
			String rejectEmail = (String)dynForm.get("REJECT_EMAIL_ID");
			String rejectEmailDomain = (String)dynForm.get("REJECT_EMAIL_DOMAIN");
			
			logger.logp(Level.INFO, sourceClass, sourceMethod, "<<<<<<<<<<< D A T A  F R O M  U I >>");
			logger.logp(Level.INFO, sourceClass, sourceMethod, "<<<<<<<<<<< E-Mail Message >>>>>>>>>"+message);
			// Repeats the "$Description" replacement, since the form holds the raw text.
			message = message.replace("$Description"," ");
			logger.logp(Level.INFO, sourceClass, sourceMethod, "<<<<<<<<<<< Message after replacing>"+message);
			logger.logp(Level.INFO, sourceClass, sourceMethod, "<<<<<<<<<<< queueID >>>>>>>>>>>>>>>>"+queueID);
			logger.logp(Level.INFO, sourceClass, sourceMethod, "<<<<<<<<<<< statusID >>>>>>>>>>>>>>>"+statusID);
			logger.logp(Level.INFO, sourceClass, sourceMethod, "<<<<<<<<<<< nextStatusID >>>>>>>>>>>"+nextStatusID);
			logger.logp(Level.INFO, sourceClass, sourceMethod, "<<<<<<<<<<< nextFollowUpDate >>>>>>>"+nextFollowUpDate);
			logger.logp(Level.INFO, sourceClass, sourceMethod, "<<<<<<<<<<< followupDateStr size >>>"+followupDateStr.length);
			for(int i=0;i<followupDateStr.length;i++) {
				logger.logp(Level.INFO, sourceClass, sourceMethod, "<<<<<<<<<<< followupDateStr["+i+"] >"+followupDateStr[i]);
				logger.logp(Level.INFO, sourceClass, sourceMethod, "<<<<<<<<<<< followupDateStr["+i+"] >"+DateTime.longdateToString(Long.parseLong(followupDateStr[i]), "dd MMM yyyy, HH:mm:ss"));
			}
			logger.logp(Level.INFO, sourceClass, sourceMethod, "<<<<<<<<<<< CC Address >>>>>>>>>>>>>"+ccAdd);
			logger.logp(Level.INFO, sourceClass, sourceMethod, "<<<<<<<<<<< rejectEmail >>>>>>>>>>>>"+rejectEmail);
			logger.logp(Level.INFO, sourceClass, sourceMethod, "<<<<<<<<<<< rejectEmailDomain >>>>>>"+rejectEmailDomain);
			logger.logp(Level.INFO, sourceClass, sourceMethod, "<<<<<<<<<<< D A T A  F R O M  U I>>>");
			
			// Not wrapped in its own try here, so a thrown exception skips the contact list, but
			// the confirm page still opens.
			storeEmailInfo(rejectEmail, rejectEmailDomain);
			Properties props = new Properties();
			props.put("QUEUE_ID", queueID);
			props.put("CURRENT_STATUS_ID", statusID);
			props.put("NEXT_STATUS_ID", nextStatusID);
			props.put("NEXT_FOLLOW_UP_DATE", nextFollowUpDate);
			props.put("MESSAGE", message);
			props.put("FOLLOW_UP_DATE", followupDateStr);
			props.put("CC_ADDRESS", ccAdd);
			props.put("REJECT_EMAIL_ID", rejectEmail);
			props.put("REJECT_EMAIL_DOMAIN", rejectEmailDomain);
			// Builds the same snapshot as checkForDuplicates(action) and hands it to the shared
			// private builder.
			getContacts(queueID, statusID, props, request);
		}catch(Exception ex){
			logger.logp(Level.WARNING, sourceClass, sourceMethod, "Exception in getContacts of BulkNotifyAction :", ex);
		}
		logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>>>>>End of getContacts>>>>>>>");
		return mapping.findForward("confirmPage");
	}
	
	/**
	 * Marks the bulk sending of the given queue and status as stopped.
	 */
	public ActionForward stop(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		String sourceMethod = "stop";
		logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>>>>>Start of stop>>>>>>>");
		
		String status = request.getParameter("STATUS_ID");
		String queue = request.getParameter("QUEUE_ID");
		logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>>>>>status >>>>>>>>>>>>>"+status);
		logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>>>>>queue >>>>>>>>>>>>>>"+queue);
		
		try{
			// Both parameters must be non-empty; otherwise nothing is marked and the response
			// stays empty.
			if(queue != null && !queue.equals("") && status != null && !status.equals("")){
				Long queueID = new Long(queue);
				// A queue that notify never started has no entry, and the stop request is then
				// ignored.
				Hashtable statQHash = (Hashtable)statInfoInMem.get(queueID);
				if(statQHash != null){
					// true is stored under the status ID string, the same key notify uses when it
					// sets false.
					statQHash.put(status,new Boolean(true));
					synchronized(statInfoInMemInAccess) {
						statInfoInMem.put(queueID, statQHash);
					}
				}
				request.setAttribute("STOP_STATUS_ID", status);
				request.setAttribute("STOP_QUEUE_ID", queue);
			}
		}catch(Exception ex){
			logger.logp(Level.WARNING, sourceClass, sourceMethod, "Exception while stopping mail sending thread for the status :"+status, ex);
		}
		logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>>>>>End of stop>>>>>>>");
		// Returns null because the call expects no page; Struts then renders nothing further.
		return null;
	}
	
	public ActionForward notify(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		String sourceMethod = "notify";
		logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>>>>>Start of notify>>>>>>>");
		
		try{
			String status = request.getParameter("STATUS_ID");//this is the status id
			String queue = request.getParameter("QUEUE_ID");
			logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>>>>>status >>>>>>>>>>>"+status);
			logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>>>>>queue >>>>>>>>>>>>"+queue);

			// Without both parameters nothing is sent, and the user is only redirected.
			if(queue != null && !queue.equals("") && status != null && !status.equals("")) {
				Long queueID = new Long(queue);
				Hashtable queueHash = null;
				synchronized(mailInfoInMemInAccess) {
					queueHash = (Hashtable)mailInfoInMem.get(queueID);
				}
				if(queueHash != null) {
					// The user ID and the request scheme are handed to BulkNotification through
					// setParams when a new instance is started.
					Long userID = sdUtil.getLoggedInUserID(request);
					String protocol = request.getScheme();
					if(queueHash != null) {
						// msg and list are exactly what getContacts stored under this status's
						// keys.
						String msg = (String)queueHash.get(status+"_MSG");
						List list = (List)queueHash.get(status);
						DataObject dataObj = persistenceRemote.constructDataObject();
						// creates the BulkNotification table if it is not yet defined
	                    try{                  
	                        DataDictionary dd = MetaDataUtil.getDataDictionary("Helpdesk");   
	                        TableDefinition tblDfn = dd.getTableDefinitionByName("BulkNotification");   
	                             
	                        if(tblDfn == null){
	                            createBulkNotificationTable();
	                            logger.logp(Level.INFO, sourceClass, sourceMethod, "BulkNotification table created successfully!!!");
	                        } 
	                    }catch(Exception ex){ 
	                       	// A failure here is only logged, and the delete below then fails
	                       	// against the missing table and jumps to the outer catch.
	                       	logger.logp(Level.WARNING, sourceClass, sourceMethod, "Exception while creating the 'BulkNotification' table definition!!!");   
	                    }
						// Rows from an earlier run for this queue and status are deleted first, so
						// the table only shows the current run.
						Criteria criteria = new Criteria(new Column("BulkNotification", "STATUSID"), new Integer(status), 0);
						criteria = criteria.and(new Criteria(new Column("BulkNotification", "QUEUEID"), queueID, 0));
						persistenceRemote.delete(criteria);
						logger.logp(Level.INFO, sourceClass, sourceMethod, "Deleted from BulkNotification table successfully!!!-->for statusID criteria");
						for(int i=0;i < list.size();i++) {
							Hashtable resultHash = (Hashtable)list.get(i);
							Long workOrderId = (Long)resultHash.get("WORKORDERID");
							Long requesterId = (Long)resultHash.get("REQUESTERID");
							Long qID = (Long)resultHash.get("QUEUEID");
							Integer statusID = (Integer)resultHash.get("CURRENT_STATUS");
							Integer nextStatusID = (Integer)resultHash.get("NEXT_STATUS");
							String toAdd = (String)resultHash.get("TO_ADDRESS");
							String ccAdd = (String)resultHash.get("CC_ADDRESS");
							String subject = (String)resultHash.get("SUBJECT");
							String nextFollowUpDate = (String)resultHash.get("NEXT_FOLLOW_UP_DATE");
							String mailStatus = (String)resultHash.get("MAIL_STATUS");
							String contactName = (String)resultHash.get("CONTACT_NAME");
							// WORKORDERID is the table's primary key, so a row left for the same
							// request under another queue or status would block the insert; it is
							// deleted first.
							criteria = new Criteria(new Column("BulkNotification","WORKORDERID"), workOrderId, 0);
							persistenceRemote.delete(criteria);
							logger.logp(Level.INFO, sourceClass, sourceMethod, "Deleted from BulkNotification table successfully!!! --> for workOrderId criteria");
							
							Row row = new Row("BulkNotification");
							row.set("WORKORDERID", workOrderId);
							row.set("REQUESTERID", requesterId);
							row.set("QUEUEID", qID);
							row.set("STATUSID", statusID);
							row.set("NEXT_STATUSID", nextStatusID);
							row.set("TO_ADDRESS", toAdd);
							row.set("CC_ADDRESS", ccAdd);
							row.set("SUBJECT", subject);
							row.set("NEXT_FOLLOW_UP_DATE", nextFollowUpDate);
							row.set("MAIL_STATUS", mailStatus);
							// Every new row starts with "--" as both mail status and sent time;
							// the result counts compare MAIL_STATUS against that marker.
							row.set("MAIL_SENT_TIME", "--");
							row.set("CONTACT_NAME", contactName);
							dataObj.addRow(row);
						}
						
						// All rows are added in one call, and the add is skipped when the list was
						// empty.
						if(!dataObj.isEmpty()){
							persistenceRemote.add(dataObj);
						}
						
						// The MailComponent carries the queue, the status as an int, the entries
						// and the message to BulkNotification.
						MailComponent mailComp = new MailComponent(queueID, Integer.parseInt(status), list, msg);

						boolean isActive = false;
						
						// An active BulkNotification just takes the new component. Otherwise a new
						// instance is fetched, given the component and the sender details, and
						// only then is the workflow task scheduled, so the task finds the
						// component already queued.
						if(bulkNotify != null) {
							isActive = bulkNotify.isActive(); 
						}
						logger.logp(Level.INFO, sourceClass, sourceMethod, "In BulkNotifyAction isActive --> "+isActive);
						logger.logp(Level.INFO, sourceClass, sourceMethod, "In BulkNotifyAction bulkNotify --> "+bulkNotify);
						if(isActive) {
							bulkNotify.addToQueue(mailComp);
						}
						else {
							bulkNotify = BulkNotification.getInstance();
							bulkNotify.addToQueue(mailComp);
							bulkNotify.setParams(userID,protocol);
							createScheduleAndStartTask();
						}
						
						logger.logp(Level.INFO, sourceClass, sourceMethod, "statInfoInMem before populating :"+statInfoInMem);
						logger.logp(Level.INFO, sourceClass, sourceMethod, "queueID now :"+queueID);
						logger.logp(Level.INFO, sourceClass, sourceMethod, "status now :"+status);

						// The queue's flag table is created on first use. false marks this status
						// as running and resets an earlier stop.
						Hashtable statQHash = null;
						synchronized(statInfoInMemInAccess) {
								statQHash = (Hashtable)statInfoInMem.get(queueID);
						}
						logger.logp(Level.INFO, sourceClass, sourceMethod, "statQHash :"+statQHash);
						if(statQHash == null){
							statQHash = new Hashtable();
						}
						statQHash.put(status, new Boolean(false));
						logger.logp(Level.INFO, sourceClass, sourceMethod, "statQHash :"+statQHash);
						synchronized(statInfoInMemInAccess) {
							statInfoInMem.put(queueID, statQHash);
						}

						logger.logp(Level.INFO, sourceClass, sourceMethod, "statInfoInMem after populating"+statInfoInMem);
					}
				}
			}
			
			// Redirecting instead of forwarding lets the result view reload without sending the
			// mail again. The redirect also happens when nothing was started.
			String forwardToURL = "/bulkNotify.do?action=showCurrentlyInitiatesResult&QUEUE_ID="+queue+"&STATUS_ID="+status;
			response.sendRedirect(forwardToURL);
		}catch(Exception ex){
			logger.logp(Level.WARNING, sourceClass, sourceMethod, "Exception in sendMail of BulkNotifyAction :", ex);
		}
		logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>>>>>End of notify>>>>>>>");
		// null is returned because the response has already been redirected.
		return null;
	}
	
	/**
	 * This method forwards to the result page, which
	 * displays the result of the bulk sending
	 */
	public ActionForward showCurrentlyInitiatesResult(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		String sourceMethod = "showCurrentlyInitiatesResult";
		logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>>>Start of showCurrentlyInitiatesResult>>>>");
		request.setAttribute("tabName", TAB_NAME);
		try {
			String queue = request.getParameter("QUEUE_ID");
			String status = request.getParameter("STATUS_ID");
			// The parameters are parsed before the emptiness check, so a missing one throws
			// NumberFormatException here and the page opens without results.
			Long queueID = new Long(queue);
			Integer statusID = new Integer(status);
			if(queue != null && !queue.equals("") && status != null && !status.equals("")) {
				List queueIDList = new ArrayList();
				queueIDList.add(queueID);
				List statusIDList = new ArrayList();
				statusIDList.add(statusID);
				// One-element lists restrict the result to the run just started.
				setResultInRequest(request, queueIDList, statusIDList);
				request.setAttribute("QUEUE_ID", queue);
				request.setAttribute("STATUS_ID", status);
			}
		}catch(Exception ex) {
			logger.logp(Level.WARNING, sourceClass, sourceMethod , "Exception in showCurrentlyInitiatesResult :", ex);
		}
		logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>>>Start of showCurrentlyInitiatesResult>>>>");
		return mapping.findForward("resultPage");
	}
	
	/**
	 * This method retrives the result of bulk sending from BulkNotification table
	 * and sets the data into request object
	 */
	private void setResultInRequest(HttpServletRequest request, List queueIDList, List statusIDList) throws Exception {
		String sourceMethod = "setResultInRequest";
		logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>>>Start of setResultInRequest>>>>");
		
		// A null or empty queue list means every queue with rows in BulkNotification.
		if(queueIDList == null || queueIDList.size() == 0){
			queueIDList = getDistinctList("BulkNotification", "QUEUEID", null);
		}
		logger.logp(Level.INFO, sourceClass, sourceMethod, "queueIDList :"+queueIDList);
		int len = queueIDList.size();
		logger.logp(Level.INFO, sourceClass, sourceMethod, "queueIDList size:"+len);
		List qList = new ArrayList();
		for(int i=0;i<len;i++){
			Long qID = (Long)queueIDList.get(i);
			logger.logp(Level.INFO, sourceClass, sourceMethod, "qID :"+qID);
			Criteria qCrit = new Criteria(new Column("BulkNotification","QUEUEID"), qID, 0);
			// An empty status list is replaced per queue by that queue's distinct statuses, and it
			// is reset to null at the end of the queue loop so the next queue computes its own.
			if(statusIDList == null || statusIDList.size() == 0){
				statusIDList = getDistinctList("BulkNotification", "STATUSID", qCrit);
			}
			logger.logp(Level.INFO, sourceClass, sourceMethod, "statusIDList :"+statusIDList);
			List statusList = new ArrayList();
			Hashtable hashFromVect = null;
			for(int j=0;j< statusIDList.size();j++){
				Integer statID = (Integer)statusIDList.get(j);
				logger.logp(Level.INFO, sourceClass, sourceMethod, "statID :"+statID);
				Criteria statCrit = new Criteria(new Column("BulkNotification", "STATUSID"), statID, 0);
				statCrit = statCrit.and(qCrit);
				
				// Rows of one queue and status, ordered by work order. An explicitly passed status
				// without rows makes get(0) throw, which reaches the caller's catch.
				Vector resultVect = DBUtilities.getInstance().getResultAsVectorOfHashtable("BulkNotification", statCrit, "WORKORDERID", true, -1);
				logger.logp(Level.INFO, sourceClass, sourceMethod, "resultVect :"+resultVect);			
				hashFromVect = (Hashtable)resultVect.get(0);
				// The first row supplies the next status, the next follow-up date and the CC
				// address for the whole run, since getContacts gives every entry of a run the same
				// values.
				Integer nextStatusID = (Integer)hashFromVect.get("NEXT_STATUSID");
				Hashtable statusHash = new Hashtable();
				statusHash.put("MAIL_LIST", resultVect);
				statusHash.put("STATUSID", statID);
				statusHash.put("STATUS_NAME", getStatusName(statID));
				statusHash.put("NEXT_STATUS_NAME", getStatusName(nextStatusID));
				statusHash.put("NEXT_FOLLOW_UP_DATE", (String)hashFromVect.get("NEXT_FOLLOW_UP_DATE"));
				statusHash.put("CC_ADDRESS", (String)hashFromVect.get("CC_ADDRESS"));
				statusList.add(statusHash);
				// TOTAL_COUNT is all rows of the run. COMPLETED_COUNT is checked against the "--"
				// marker written before sending, and the success and failed counts against those
				// MAIL_STATUS values, each narrowed to this queue and status by getRequestCount.
				statusHash.put("TOTAL_COUNT", new Integer(resultVect.size()));
				Criteria crit = new Criteria(new Column("BulkNotification", "MAIL_STATUS"), "--", 3);
				statusHash.put("COMPLETED_COUNT", new Integer(getRequestCount(qID, statID, crit)));
				crit = new Criteria(new Column("BulkNotification", "MAIL_STATUS"), "success", 2, false);
				statusHash.put("SUCCESS_COUNT", new Integer(getRequestCount(qID, statID, crit)));
				crit = new Criteria(new Column("BulkNotification", "MAIL_STATUS"), "failed", 2, false);
				statusHash.put("FAILED_COUNT", new Integer(getRequestCount(qID, statID, crit)));
		}
			Hashtable qHash = new Hashtable();
			qHash.put("QUEUE_NAME", getQueueName(qID));
			qHash.put("QUEUEID", qID);
			qHash.put("STATUS_LIST", statusList);
			Hashtable statQHash = null;
			synchronized(statInfoInMemInAccess) {
				statQHash = (Hashtable)statInfoInMem.get(qID);
			}
			// The keys of the queue's stop flags are the status ID strings set by notify and stop,
			// so the page gets a name for every status with a flag, running or stopped.
			if(statQHash != null){
				Set set = statQHash.keySet();
				Iterator itr = set.iterator();
				Hashtable statusToShow = new Hashtable();
				while(itr.hasNext()){
					String statusID = (String)itr.next();
					statusToShow.put(statusID, getStatusName(new Integer(statusID)));
				}
				qHash.put("STOP_STATUS_HASH", statusToShow);
			}
			// Names of every status ever initiated for this queue, keyed by Integer ID.
			qHash.put("STATUS_HASH", getInitiatedStatusIDHash(qID));
			qList.add(qHash);
			statusIDList = null;
		}
		logger.logp(Level.INFO, sourceClass, sourceMethod, "qList :"+qList);
		
		request.setAttribute("BULK_MAIL_RESULT", qList);
		// The whole static flag map is exposed, not just the queues shown.
		request.setAttribute("IS_IN_PROGRESS", statInfoInMem);
		
		logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>>>End of setResultInRequest>>>>");
	}
	
	/**
	 * To show the bulk sending result.
	 */
	public ActionForward result(ActionMapping mapping,ActionForm form,HttpServletRequest request, HttpServletResponse response){
		String sourceMethod = "result";
		logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>>>Start of result>>>>");
		request.setAttribute("tabName", TAB_NAME);
		try{
			// Passing null for both lists shows every queue and every status found in
			// BulkNotification.
			setResultInRequest(request, null, null);
		}catch(Exception ex){
			logger.logp(Level.WARNING, sourceClass, sourceMethod, "Exception in result :", ex);
		}
		logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>>>End of result>>>>");
		return mapping.findForward("completeResultPage");
	}
	
	/**
	 * This method returns a Hashtable of distinct status name and id
	 * for the given queueID which are previously initiated
	 */
	private Hashtable getInitiatedStatusIDHash(Long qID) throws Exception{
		// Keys are the Integer status IDs found in BulkNotification for the queue; values are
		// their names from StatusDefinition.
		Hashtable statusHash = new Hashtable();
		Criteria qCrit = new Criteria(new Column("BulkNotification","QUEUEID"), qID, 0);
		List statusList = getDistinctList("BulkNotification", "STATUSID", qCrit);
		int len = statusList.size();
		for(int i=0;i<len;i++){
			Integer statusID = (Integer)statusList.get(i);
			statusHash.put(statusID, getStatusName(statusID));
		}
		return statusHash;
	}
	
	/**
	 * This method returns the list of distinct values from
	 * a column after adding the criteria
	 */
	private List getDistinctList(String tableName, String selColName, Criteria queryCriteria){
		// Runs a SELECT DISTINCT on one column through a raw connection and collects the non-null
		// values in the order the database returns them. Errors are logged and yield the values
		// read so far, often an empty list. The connection is closed in finally.
		String sourceMethod = "getDistinctList";
		logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>>>>>>>>Start of getDistinctList>>>>>>>");
		logger.logp(Level.INFO, sourceClass, sourceMethod, "tableName :"+tableName);
		logger.logp(Level.INFO, sourceClass, sourceMethod, "selColName :"+selColName);
		logger.logp(Level.INFO, sourceClass, sourceMethod, "queryCriteria :"+queryCriteria);
		List list = new ArrayList();
		SelectQuery query = new SelectQueryImpl(new Table(tableName));
		Column selCol = new Column(tableName, selColName);
        selCol = selCol.distinct();            
        query.addSelectColumn(selCol);
        if(queryCriteria != null) {
        	query.setCriteria(queryCriteria);
        }
        RelationalAPI relapi = RelationalAPI.getInstance();              
        Connection conn=null;
        try 
        { 
            conn = relapi.getConnection();
            DataSet ds = relapi.executeQuery(query, conn);            
            while(ds.next())
            { 
            	Object value = ds.getValue(1);
                if(value != null){
                	list.add(value);	
                }
            }
            logger.logp(Level.INFO, sourceClass, sourceMethod, "unique ID list :"+list);
            ds.close();
        } catch(QueryConstructionException ex){
        	logger.logp(Level.SEVERE, sourceClass, sourceMethod, "Caught exception while retrieving distinct "+selColName+"s from "+tableName+" table :",ex);      
        }catch(SQLException ex){
        	logger.logp(Level.SEVERE, sourceClass, sourceMethod, "Caught exception while retrieving distinct "+selColName+"s from "+tableName+" table :",ex);      
        }catch(Exception ex){
        	logger.logp(Level.SEVERE, sourceClass, sourceMethod, "Caught exception while retrieving distinct "+selColName+"s from "+tableName+" table :",ex);      
        }finally {
        	try {
        		if(conn != null) {
        			conn.close();
        		}
        	}catch (SQLException ex) {
        		logger.logp(Level.SEVERE, sourceClass, sourceMethod, "Caught exception while retrieving distinct "+selColName+"s from "+tableName+" table :",ex);      
        	}
        }
        logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>>>>>>>>End of getDistinctList>>>>>>>");
        return list;
	}
	
	/**
	 * This method used to get the next follow up time to show
	 * as a alert when status in selected in UI.
	 */
	public ActionForward getNextFollowUpTime(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		String sourceMethod = "getNextFollowUpTime";
		logger.logp(Level.FINEST, sourceClass, sourceMethod, ">>>>>>>>>> Start of getNextFollowUpTime >>>>>>>>>");
		String statusID = request.getParameter("CURRENT_STATUS_ID");
		String queueID = request.getParameter("QUEUE_ID");
		try{
			String tableName = "WorkOrder_Fields";
			// The real column behind the Next Follow-up Date alias; it is null when no such
			// user-defined field exists.
			String columnName = getNextFollowUpColumnName(tableName);	
			String nextFollowUpTimeStr = "";
			String nextFollowUpTimeLongStr = "";
			// The limit is now plus two days: 1000*60*60*24*2 = 172,800,000 ms, which still fits
			// in an int before it is added to the long.
			Long currentTime = System.currentTimeMillis();
			long timeVal = currentTime.longValue();
			long timeValAfter2Days = timeVal+(1000*60*60*24*2);
			// No date filter is passed, so all distinct follow-up values of the queue's requests
			// in this status are read, including times already in the past.
			SelectQuery query = getWorkOrderSelectQuery(new Long(queueID), new Integer(statusID), null);
			Column selCol = new Column(tableName, columnName);
	        selCol = selCol.distinct();            
	        query.addSelectColumn(selCol);
	        
	        RelationalAPI relapi = RelationalAPI.getInstance();              
	        Connection conn=null;
	        try 
	        { 
	            conn = relapi.getConnection();
	            DataSet ds = relapi.executeQuery(query, conn);            
	            while(ds.next())
	            { 
	            	Object value = ds.getValue(1);
	            	if(value != null){
	            		// The cast expects the user-defined column to hold millisecond values as
	            		// Long.
	            		Long nextFollowUpTime = (Long)value;
	            		logger.logp(Level.FINEST, sourceClass, sourceMethod, "nextFollowUpTime Long value :"+nextFollowUpTime);
	            		long nextFollowUpTimelong = nextFollowUpTime.longValue();
	            		logger.logp(Level.FINEST, sourceClass, sourceMethod, "nextFollowUpTimelong long val:"+nextFollowUpTimelong);
	            		// Only values up to two days ahead are kept, each added both as a readable
	            		// date and as its raw number.
	            		if(nextFollowUpTimelong <= timeValAfter2Days){
		            		String temp = DateTime.longdateToString(nextFollowUpTimelong, "dd MMM yyyy, HH:mm:ss");
		            		if(nextFollowUpTimeStr.equals("")){
		            			nextFollowUpTimeStr = temp; 	
		            		}
		            		else{
		            			nextFollowUpTimeStr = nextFollowUpTimeStr+";"+temp;
		            		}
		            		if(nextFollowUpTimeLongStr.equals("")){
		            			nextFollowUpTimeLongStr = (nextFollowUpTimelong+"");	
		            		}else{
		            			nextFollowUpTimeLongStr += ";"+nextFollowUpTimelong;
		            		}
	            		}
	            	}
	            }
	            ds.close();
	        } catch(QueryConstructionException ex){
	        	logger.logp(Level.SEVERE, sourceClass, sourceMethod, "Caught exception while retrieving next follow up time for status: "+statusID+" queue :"+queueID,ex);      
	        }catch(SQLException ex){
	        	logger.logp(Level.SEVERE, sourceClass, sourceMethod, "Caught exception while retrieving next follow up time for status: "+statusID+" queue :"+queueID,ex);      
	        }finally {
	        	try { 
	        		if(conn != null) {
	        			conn.close();
	        		}
	        	}catch (SQLException ex) {
	        		logger.logp(Level.SEVERE, sourceClass, sourceMethod, "Caught exception while retrieving next follow up time for status: "+statusID+" queue :"+queueID,ex);      
	        	}
	        }
	        logger.logp(Level.INFO, sourceClass, sourceMethod, "nextFollowUpTimeStr :"+nextFollowUpTimeStr);
	        logger.logp(Level.INFO, sourceClass, sourceMethod, "nextFollowUpTimeLongStr :"+nextFollowUpTimeLongStr);
	        // The reply is "readable;readable#raw;raw", and just "#" when nothing qualifies.
	        // Semicolons separate the values because the readable form contains commas.
	        response.getWriter().write(nextFollowUpTimeStr+"#"+nextFollowUpTimeLongStr);
		
		}catch(Exception ex){
			logger.logp(Level.WARNING, sourceClass, sourceMethod, "Exception while getting Next Follow Up Time for status :"+statusID+" and in queue :"+queueID, ex);
		}
		logger.logp(Level.FINEST, sourceClass, sourceMethod, ">>>>>>>>>> End of getNextFollowUpTime >>>>>>>>>");
		// null because the reply was written straight to the response.
		return null;
	}
	
	/**
	 * This method returns the column name of the column in the table
	 * corresponding to the given column alias.
	 */
	private String getColumnName(String tableName, String columnAlias) throws Exception{
		String sourceMethod = "getColumnName";
		String columnName = null;
		// getUserDefinedFields returns parallel vectors; index 0 holds the types, 1 the aliases
		// and 3 the real column names, all aligned by position.
		Vector udfVector = sdUtil.getUserDefinedFields(tableName);
		Vector typeVec = (Vector)udfVector.get(0);
		Vector aliasNameVec = (Vector)udfVector.get(1);
		Vector columnVec = (Vector)udfVector.get(3);
		logger.logp(Level.INFO, sourceClass, sourceMethod, " columnVec "+columnVec);
		logger.logp(Level.INFO, sourceClass, sourceMethod, " typeVec "+typeVec);
		logger.logp(Level.INFO, sourceClass, sourceMethod, " aliasNameVec "+aliasNameVec);
		// Aliases are compared ignoring case and the first match wins; the result is null when no
		// alias matches.
		for(int i=1;i<= aliasNameVec.size();i++) {
			String aliasName = (String)aliasNameVec.get(i-1);
			if(aliasName.equalsIgnoreCase(columnAlias)) {
				columnName = (String)columnVec.get(i - 1);
				break;
			}
		}
		return columnName;
	}
	
	/**
	 * This method returns the next follow up time column name
	 */
	private String getNextFollowUpColumnName(String tableName) throws Exception{
		// Resolves the next follow-up alias in the given table through getColumnName.
		String columnAlias = NEXT_FOLLOW_UP_DATE;
		return getColumnName(tableName, columnAlias);
	}
	
	/**
	 * This method returns the DataObject of requester email id and contact name
	 * for the given requester id
	 */
	private DataObject getRequesterContactDO(Long requesterID) throws Exception{
		String sourceMethod = "getRequesterContactDO";
		// Loads the requester's user, user-contact link and contact rows in one query. A requester
		// without contact rows yields a DataObject lacking those tables, which getContacts checks
		// with containsTable.
		SelectQuery reqQuery = new SelectQueryImpl (new Table("AaaUser"));
		reqQuery.addJoin(new Join("AaaUser", "AaaUserContactInfo", new String[]{"USER_ID"},new String[]{"USER_ID"}, 2));
	    reqQuery.addJoin(new Join("AaaUserContactInfo","AaaContactInfo",new String[]{"CONTACTINFO_ID"},new String[]{"CONTACTINFO_ID"},2));
	    reqQuery.addSelectColumn (new Column(null,"*"));

	    Criteria reqCriteria = new Criteria(new Column("AaaUser", "USER_ID"), requesterID, 0);
	    reqQuery.setCriteria (reqCriteria);
	    DataObject reqDO = dbUtil.getRows (reqQuery);
	    logger.logp(Level.FINEST, sourceClass, sourceMethod, "*********** Requester DO **************"+reqDO);
	    return reqDO;
	}
	
	/**
	 * This method returns the select query for the given criteria denoting
	 * the request
	 */
	private SelectQuery getRequestsSelectQuery(Long queueID, Integer statusID, String[] followupDateStr) throws Exception{
		String sourceMethod = "getRequestsSelectQuery";
		// Selects the requests of one queue and status, optionally limited to given follow-up
		// values, with the requester's contact tables joined so checkForDuplicates can read
		// addresses from the same result.
		SelectQuery query = new SelectQueryImpl(new Table("WorkOrder"));
		query.addJoin(new Join("WorkOrder","WorkOrder_Threaded",new String[]{"WORKORDERID"},new String[]{"THD_WOID"},2));
		query.addJoin(new Join("WorkOrder", "WorkOrder_Queue", new String[]{"WORKORDERID"}, new String[]{"WORKORDERID"}, 2));
		query.addJoin(new Join("WorkOrder", "WorkOrderStates", new String[]{"WORKORDERID"}, new String[]{"WORKORDERID"}, 2));
		query.addJoin(new Join("WorkOrder", "WorkOrder_Fields", new String[]{"WORKORDERID"}, new String[]{"WORKORDERID"}, 1));
		query.addJoin(new Join("WorkOrderStates", "StatusDefinition", new String[]{"STATUSID"}, new String[]{"STATUSID"}, 2));
		query.addJoin(new Join("WorkOrder", "AaaUser", new String[]{"REQUESTERID"}, new String[]{"USER_ID"}, 2));
		query.addJoin(new Join("AaaUser", "AaaUserContactInfo", new String[]{"USER_ID"},new String[]{"USER_ID"}, 2));
		query.addJoin(new Join("AaaUserContactInfo", "AaaContactInfo", new String[]{"CONTACTINFO_ID"}, new String[]{"CONTACTINFO_ID"}, 2));
		
		Criteria criteria = new Criteria(new Column("WorkOrder_Queue","QUEUEID"), queueID, 0);
		criteria = criteria.and(new Criteria(new Column("WorkOrderStates", "STATUSID"), statusID, 0));
		// Together with the join on THD_WOID, this keeps only work orders having a
		// WorkOrder_Threaded row whose WORKORDERID and THD_WOID both equal their own ID.
		criteria = criteria.and(new Criteria(new Column("WorkOrder","WORKORDERID"),new Column("WorkOrder_Threaded","WORKORDERID"),0));
		// One criterion per follow-up value, combined with or and then added with and. For values
		// "100" and "200" the follow-up column must match 100 or 200. A non-numeric value throws
		// NumberFormatException in new Long.
		if(followupDateStr != null && followupDateStr.length != 0){
			Criteria nextFollowUpCrit = null;
			String columnName = getNextFollowUpColumnName("WorkOrder_Fields");
			for(int i=0;i<followupDateStr.length;i++){
				logger.logp(Level.INFO, sourceClass, sourceMethod, "followupDateStr[i] :"+followupDateStr[i]);
				Criteria crit = new Criteria(new Column("WorkOrder_Fields", columnName), new Long(followupDateStr[i]), 0);
				if(nextFollowUpCrit == null){
					nextFollowUpCrit = crit;
				}else{
					nextFollowUpCrit = nextFollowUpCrit.or(crit);
				}
			}
			if(nextFollowUpCrit != null){
				criteria = criteria.and(nextFollowUpCrit);
			}
		}
		query.setCriteria(criteria);
		logger.logp(Level.FINEST, sourceClass, sourceMethod, "SelectQuery in getRequestsSelectQuery:"+query);
		return query;
	}
	
	private SelectQuery getWorkOrderSelectQuery(Long queueID, Integer statusID, String[] followupDateStr) throws Exception{
		String sourceMethod = "getWorkOrderSelectQuery";
		// Same queue, status, thread and follow-up filter as getRequestsSelectQuery but without
		// the status-name and contact joins and without select columns; getNextFollowUpTime adds
		// its own distinct column.
		SelectQuery query = new SelectQueryImpl(new Table("WorkOrder"));
		query.addJoin(new Join("WorkOrder","WorkOrder_Threaded",new String[]{"WORKORDERID"},new String[]{"THD_WOID"},2));
		query.addJoin(new Join("WorkOrder", "WorkOrder_Queue", new String[]{"WORKORDERID"}, new String[]{"WORKORDERID"}, 2));
		query.addJoin(new Join("WorkOrder", "WorkOrderStates", new String[]{"WORKORDERID"}, new String[]{"WORKORDERID"}, 2));
		query.addJoin(new Join("WorkOrder", "WorkOrder_Fields", new String[]{"WORKORDERID"}, new String[]{"WORKORDERID"}, 1));
		
		Criteria criteria = new Criteria(new Column("WorkOrder_Queue","QUEUEID"), queueID, 0);
		criteria = criteria.and(new Criteria(new Column("WorkOrderStates", "STATUSID"), statusID, 0));
		criteria = criteria.and(new Criteria(new Column("WorkOrder","WORKORDERID"),new Column("WorkOrder_Threaded","WORKORDERID"),0));
		if(followupDateStr != null && followupDateStr.length != 0){
			Criteria nextFollowUpCrit = null;
			String columnName = getNextFollowUpColumnName("WorkOrder_Fields");
			for(int i=0;i<followupDateStr.length;i++){
				Criteria crit = new Criteria(new Column("WorkOrder_Fields", columnName), new Long(followupDateStr[i]), 0);
				if(nextFollowUpCrit == null){
					nextFollowUpCrit = crit;
				}else{
					nextFollowUpCrit = nextFollowUpCrit.or(crit);
				}
			}
			if(nextFollowUpCrit != null){
				criteria = criteria.and(nextFollowUpCrit);
			}
		}
		query.setCriteria(criteria);
		return query;
	}
	
	private DataObject getWorkOrderDO(Long queueID, Integer statusID, Long requesterID, String toAdd) throws Exception{
		String sourceMethod = "getWorkOrderDO";
		// Loads the queue's threaded work orders sent from one address, with the StatusDefinition
		// name compared against Closed, along with all joined columns. checkForDuplicates uses the
		// rows to fill an address's group.
		SelectQuery query = new SelectQueryImpl(new Table("WorkOrder"));
		query.addJoin(new Join("WorkOrder","WorkOrder_Threaded",new String[]{"WORKORDERID"},new String[]{"THD_WOID"},2));
		query.addJoin(new Join("WorkOrder", "WorkOrder_Queue", new String[]{"WORKORDERID"}, new String[]{"WORKORDERID"}, 2));
		query.addJoin(new Join("WorkOrder_Queue", "WorkOrderStates", new String[]{"WORKORDERID"}, new String[]{"WORKORDERID"}, 2));
		query.addJoin(new Join("WorkOrderStates", "StatusDefinition", new String[]{"STATUSID"}, new String[]{"STATUSID"}, 2));
		query.addJoin(new Join("WorkOrder", "AaaUser", new String[]{"REQUESTERID"}, new String[]{"USER_ID"}, 2));
		query.addJoin(new Join("AaaUser", "AaaUserContactInfo", new String[]{"USER_ID"},new String[]{"USER_ID"}, 2));
		query.addJoin(new Join("AaaUserContactInfo", "AaaContactInfo", new String[]{"CONTACTINFO_ID"}, new String[]{"CONTACTINFO_ID"}, 2));
		Criteria criteria = new Criteria(new Column("WorkOrder_Queue","QUEUEID"), queueID, 0);
		criteria = criteria.and(new Criteria(new Column("StatusDefinition","STATUSNAME"), "Closed", 1, false));
		criteria = criteria.and(new Criteria(new Column("WorkOrder","WORKORDERID"),new Column("WorkOrder_Threaded","WORKORDERID"),0));
		criteria = criteria.and(new Criteria(new Column("AaaContactInfo", "EMAILID"), toAdd, 0,false));
		query.setCriteria(criteria);
		query.addSelectColumn(new Column(null,"*"));
		logger.logp(Level.FINEST, sourceClass, sourceMethod, "*********** getWorkOrderDO selectquery **************"+query);
		DataObject dataObject = dbUtil.getRows(query);
		logger.logp(Level.FINEST, sourceClass, sourceMethod, "*********** Requests dataObject **************{0}",dataObject);
		return dataObject;
	}
	
	private boolean checkIfCsutomer(Long queueID, String toAdd) throws Exception {
		String sourceMethod = "checkIfCsutomer";
		boolean isCustomer = false;
		// getCustomerDO already filters on the customer value; the first row's value is checked
		// again here, and an empty result means false.
		DataObject cusDO = getCustomerDO(queueID, toAdd);
		String customer = null;
		if(!cusDO.isEmpty() && cusDO.containsTable("WorkOrder_Fields")){
			String licenseStatusColumn = getColumnName("WorkOrder_Fields", LICENSE_STATUS);
			customer = (String)cusDO.getFirstValue("WorkOrder_Fields", licenseStatusColumn);
		}
		if(customer != null && customer.equalsIgnoreCase("customer")){
			isCustomer = true;
		}
		logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>>>>>>>>isCustomer for the emailid "+toAdd+" is >>>>>>>>>>>>>>>>>>>>"+isCustomer);
		return isCustomer;
		
	}
	
	private DataObject getCustomerDO(Long queueID, String toAdd) throws Exception {
		String sourceMethod = "getCustomerDO";
		// Selects the queue's threaded work orders sent from the given address whose License
		// Status column holds "customer".
		SelectQuery query = new SelectQueryImpl(new Table("WorkOrder"));
		query.addJoin(new Join("WorkOrder","WorkOrder_Threaded",new String[]{"WORKORDERID"},new String[]{"THD_WOID"},2));
		query.addJoin(new Join("WorkOrder", "WorkOrder_Queue", new String[]{"WORKORDERID"}, new String[]{"WORKORDERID"}, 2));
		query.addJoin(new Join("WorkOrder", "WorkOrder_Fields", new String[]{"WORKORDERID"}, new String[]{"WORKORDERID"}, 1));
		query.addJoin(new Join("WorkOrder", "AaaUser", new String[]{"REQUESTERID"}, new String[]{"USER_ID"}, 2));
		query.addJoin(new Join("AaaUser", "AaaUserContactInfo", new String[]{"USER_ID"},new String[]{"USER_ID"}, 2));
		query.addJoin(new Join("AaaUserContactInfo", "AaaContactInfo", new String[]{"CONTACTINFO_ID"}, new String[]{"CONTACTINFO_ID"}, 2));
		String licenseStatusColumn = getColumnName("WorkOrder_Fields", LICENSE_STATUS);
		Criteria criteria = new Criteria(new Column("WorkOrder_Queue","QUEUEID"), queueID, 0);
		criteria = criteria.and(new Criteria(new Column("WorkOrder","WORKORDERID"),new Column("WorkOrder_Threaded","WORKORDERID"),0));
		criteria = criteria.and(new Criteria(new Column("AaaContactInfo", "EMAILID"), toAdd, 0,false));
		criteria = criteria.and(new Criteria(new Column("WorkOrder_Fields", licenseStatusColumn), "customer", 0, false));
		query.setCriteria(criteria);
		query.addSelectColumn(new Column(null,"*"));
		logger.logp(Level.FINEST, sourceClass, sourceMethod, "*********** getWorkOrderDO selectquery **************"+query);
		DataObject dataObject = dbUtil.getRows(query);
		logger.logp(Level.FINEST, sourceClass, sourceMethod, "*********** Requests dataObject **************{0}",dataObject);
		return dataObject;
		
	}
	
	/**
	 * Adds all columns to the requests query so the contact tables come back with each work order.
	 */
	private DataObject getWorkOrderDO(Long queueID, Integer statusID, String[] followupDateStr) throws Exception{
		String sourceMethod = "getWorkOrderDO";
		SelectQuery query = getRequestsSelectQuery(queueID, statusID, followupDateStr);
		query.addSelectColumn(new Column(null,"*"));
		DataObject dataObject = dbUtil.getRows(query);
		logger.logp(Level.FINEST, sourceClass, sourceMethod, "*********** Requests dataObject **************{0}",dataObject);
		return dataObject;
	}
	
	/**
	 * This method updates the UDF information.
	 */
	private void updateUDFProps(Vector workOrders, String nextFollowUpDate) throws Exception {
		String sourceMethod = "updateUDFProps";
		
		String tableName = "WorkOrder_Fields";
		String columnName = "WORKORDERID";
		
		Vector udfVector = sdUtil.getUserDefinedFields(tableName);
		Vector typeVec = (Vector) udfVector.get(0);
		Vector aliasNameVec = (Vector) udfVector.get(1);
		Vector columnVec = (Vector) udfVector.get(3);
		logger.logp(Level.INFO, sourceClass, sourceMethod, " columnVec " + columnVec);
		logger.logp(Level.INFO, sourceClass, sourceMethod, " typeVec " + typeVec);
		
		for(int j=0;j< workOrders.size();j++){
			
			// insert starts as false, so each work order takes the existing-row branch or the
			// new-row branch by whether WorkOrder_Fields is present.
			boolean insert = false;
			
			Row row = null;
			
			Hashtable hash = (Hashtable)workOrders.get(j);
			Long workOrderID = (Long) hash.get("WORKORDERID");
			
			Criteria c = new Criteria(new Column("WorkOrder","WORKORDERID"),workOrderID, 0);
			DataObject parDO = ResourcesUtil.getInstance().getPersistenceRemote().getForPersonality("WorkOrder",c);
			
			if(insert){
				
				row=new Row(tableName);
				row.set(columnName, workOrderID);
				
			} else if (parDO.containsTable(tableName)) { 
				
				row = parDO.getRow(tableName);
				
			} else {
				
				row = new Row(tableName);
				row.set(columnName, workOrderID);
				insert = true;
			}
			
			String value = nextFollowUpDate;
			
			for (int i = 1; i <= aliasNameVec.size(); i++) {
				String aliasName = (String) aliasNameVec.get(i - 1);
				if (aliasName.equalsIgnoreCase(NEXT_FOLLOW_UP_DATE)) {
					String type = (String) typeVec.get(i - 1);
					Object obj = null;
					// Only a column type containing "Time" gets a value, parsed from the "dd MMM
					// yyyy, HH:mm:ss" text into a Long. An empty string or another type leaves obj
					// null, which clears the column.
					if (type.indexOf("Time") != -1) {
						if (!value.equals("")) {
							obj = new Long(DateTime.dateInLong(value,"dd MMM yyyy, HH:mm:ss"));
							logger.logp(Level.FINE, sourceClass, sourceMethod, " Time " + new Long(DateTime.dateInLong(value,"dd MMM yyyy, HH:mm:ss")));
						}
					} 
					logger.logp(Level.FINE, sourceClass, sourceMethod, " obj " + obj);
					row.set((String) columnVec.get(i - 1), obj);
					break;
				}
			}
			
			if(insert){
				parDO.addRow(row);
			}else{
				parDO.updateRow(row);
			}
			logger.logp(Level.FINE, sourceClass, sourceMethod , " parDO {0}", parDO);
			// Each work order is saved separately, so an exception after some saves leaves the
			// earlier ones stored.
			ResourcesUtil.getInstance().getPersistenceRemote().update(parDO);
		}
	}
	
	/**
	 * This method set's the status of the issue to status ID mentioned in input
	 */
	private DataObject updateRequestStatus(DataObject dataObject, int status) throws Exception{
		String sourceMethod = "updateRequestStatus";
		logger.logp(Level.FINE, sourceClass,  sourceMethod, "Setting STATUS to " + status);
		// Every WorkOrderStates row in the DataObject gets the new status, and the whole object is
		// saved once; the saved copy is returned.
		Iterator it = dataObject.getRows("WorkOrderStates");
		while(it.hasNext()){
			Row statusRow = (Row)it.next();
			statusRow.set("STATUSID", new Integer(status));
			dataObject.updateRow(statusRow);
		}
		dataObject = persistenceRemote.update(dataObject);
		return dataObject;
	}
	
	private void updateClosedRequestStatus(Vector workOrders, HttpServletRequest request) throws Exception {
		String sourceMethod = "updateClosedRequestStatus";
		
		logger.logp(Level.FINE, sourceClass, sourceMethod, "Setting STATUS to closed");
		
		Long loggedUserID = sdUtil.getLoggedInUserID(request);
		String protocol = request.getScheme();
		
		// Each request is closed only when checkClosability allows it. Failures are logged per
		// request, and the loop moves on to the next one.
		for(int i=0;i< workOrders.size();i++){
			Hashtable hash = (Hashtable)workOrders.get(i);
			Long workOrderID = (Long)hash.get("WORKORDERID");
			ArrayList notFilled = new ArrayList();
			Boolean canClose = WorkOrderUtil.getInstance().checkClosability(workOrderID.toString(), notFilled);
			if(canClose){
				try {
					Boolean reqClosed = WorkOrderUtil.getInstance().closeRequest(workOrderID.toString(), loggedUserID, protocol, false);
					if(!reqClosed){
						logger.logp(Level.WARNING, sourceClass, sourceMethod, "Couldn't close the request with requestID :"+workOrderID);
					}
				}catch(Exception ex){
					logger.logp(Level.WARNING, sourceClass, sourceMethod, "Caught exception while closing the request with requestID :"+workOrderID, ex);		
				}
			}else{
				logger.logp(Level.WARNING, sourceClass, sourceMethod, "Request Closing Rule Violation. Request cannot be closed for requestID :"+workOrderID);
			}
		}
	}
	
	private void createBulkNotificationTable() throws MetaDataException, DataAccessException, Exception{
	
	    String tableName = "BulkNotification";
		TableDefinition tableDefinition = new TableDefinition();  
		tableDefinition.setTableName(tableName);                                                                                             
		tableDefinition.setDisplayName(tableName);
		tableDefinition.setDescription("The details of bulk notification and the result is stored in this table");
		       
		// WORKORDERID is the only key column, so the table holds at most one row per request
		// across all queues and statuses; notify therefore deletes by work order before each
		// insert.
		ColumnDefinition colDefinition1 = createColumnDefinition("WORKORDERID","BIGINT",null,null,20,false,true);
		if(colDefinition1 != null){
			tableDefinition.addColumnDefinition(colDefinition1);
		}
			        
		ColumnDefinition colDefinition2 = createColumnDefinition("REQUESTERID","BIGINT",null,null,19,false,false);
		if(colDefinition2 != null){
			tableDefinition.addColumnDefinition(colDefinition2);
		}
			        
		ColumnDefinition colDefinition3 = createColumnDefinition("QUEUEID","BIGINT",null,null,19,false,false);
		if(colDefinition3 != null){
			tableDefinition.addColumnDefinition(colDefinition3);
		}        
			
		ColumnDefinition colDefinition4 = createColumnDefinition("STATUSID","INTEGER",null,null,10,false,false);
		if(colDefinition4 != null){
			tableDefinition.addColumnDefinition(colDefinition4);
		}
			        
		ColumnDefinition colDefinition5 = createColumnDefinition("NEXT_STATUSID","INTEGER",null,null,10,false,false);
		if(colDefinition5 != null){
			tableDefinition.addColumnDefinition(colDefinition5);
		}
			        
		ColumnDefinition colDefinition6 = createColumnDefinition("TO_ADDRESS","CHAR",null,null,250,false,false);
		if(colDefinition6 != null){
			tableDefinition.addColumnDefinition(colDefinition6);
		}
			        
		ColumnDefinition colDefinition7 = createColumnDefinition("CC_ADDRESS","CHAR",null,null,250,false,false);
		if(colDefinition7 != null){
			tableDefinition.addColumnDefinition(colDefinition7);
		}
		ColumnDefinition colDefinition8 = createColumnDefinition("SUBJECT","CHAR",null,null,250,false,false);
		if(colDefinition8 != null){
			tableDefinition.addColumnDefinition(colDefinition8);
		}
		ColumnDefinition colDefinition9 = createColumnDefinition("NEXT_FOLLOW_UP_DATE","CHAR",null,null,250,false,false);
		if(colDefinition9 != null){
			tableDefinition.addColumnDefinition(colDefinition9);
		}
		// The "--" default is the same marker notify writes and the result counts compare against.
		ColumnDefinition colDefinition10 = createColumnDefinition("MAIL_STATUS","CHAR","--",null,100,false,false);
		if(colDefinition10 != null){
			tableDefinition.addColumnDefinition(colDefinition10);
		}
		ColumnDefinition colDefinition11 = createColumnDefinition("MAIL_SENT_TIME","CHAR",null,null,250,false,false);
		if(colDefinition11 != null){
			tableDefinition.addColumnDefinition(colDefinition11);
		}
		
		ColumnDefinition colDefinition12 = createColumnDefinition("CONTACT_NAME","CHAR",null,null,250,false,false);
		if(colDefinition12 != null){
			tableDefinition.addColumnDefinition(colDefinition12);
		}
		   
		PrimaryKeyDefinition pkDefinition = new PrimaryKeyDefinition();
		pkDefinition.addColumnName("WORKORDERID");
		pkDefinition.setName("BulkNotification_PK");
		tableDefinition.setPrimaryKey(pkDefinition);
		  
		// The table is created in the Helpdesk module, the same one notify checks in the data
		// dictionary.
		persistenceRemote.createTable("Helpdesk", tableDefinition);
	}
	
	private ColumnDefinition createColumnDefinition(String columnName,String dataType,Object defaultValue,String description,int maxLength,boolean nullable,boolean unique) throws MetaDataException,Exception {
		String sourceMethod = "createColumnDefinition";
		ColumnDefinition colDefinition = null;
		// Returns null when the name or type is missing. The default value and description are set
		// only when given, and the length, nullability and uniqueness are always set.
		if((columnName == null) || (dataType == null)){
			logger.logp(Level.WARNING,sourceClass,sourceMethod,"Cannot create column definition ; columnName or dataType is null");
			return colDefinition;
		}
		colDefinition = new ColumnDefinition();
		colDefinition.setColumnName(columnName);
		colDefinition.setDataType(dataType);
		if(defaultValue != null){
			colDefinition.setDefaultValue(defaultValue);
		}
		if(description != null){
			colDefinition.setDescription(description);
		}
		colDefinition.setMaxLength(maxLength);
		colDefinition.setNullable(nullable);
		colDefinition.setUnique(unique);
		return colDefinition;
    }
	
	private String getQueueName(Long queueID) throws Exception {
		// Reads QUEUENAME for one queue ID. A null lookup result makes toString throw
		// NullPointerException.
		Criteria crit = new Criteria(new Column("QueueDefinition","QUEUEID"), queueID,0);
		Object queue = dbUtil.getResultObject("QueueDefinition", crit, "QUEUENAME");
		return queue.toString();
	}
	
	private String getStatusName(Integer statusID) throws Exception {
		// Reads STATUSNAME for one status ID. A null lookup result makes toString throw
		// NullPointerException.
		Criteria crit = new Criteria(new Column("StatusDefinition","STATUSID"),statusID, 0);
		Object status = dbUtil.getResultObject("StatusDefinition", crit, "STATUSNAME");
		return status.toString();
	}
	
	private int getRequestCount(Long queueID, Integer statusID, Criteria criteria) {
		String sourceMethod = "getRequestCount";
		
		int recordCount = 0;

		// The queue and status conditions are added to the given criteria with and, so the count
		// covers a single run, for example the success rows of queue 3 and status 5.
		if(queueID != null){
			Criteria qCrit = new Criteria(new Column("BulkNotification","QUEUEID"),queueID, 0);
			if(criteria != null){
				criteria = criteria.and(qCrit);
			}else{
				criteria = qCrit;
			}
		}
		if(statusID != null){
			Criteria statCrit = new Criteria(new Column("BulkNotification","STATUSID"), statusID, 0);
			if(criteria != null){
				criteria = criteria.and(statCrit);
			}else{
				criteria = statCrit;
			}
		}
		
		SelectQuery query = new SelectQueryImpl(new Table("BulkNotification"));
		Column selCol = new Column("BulkNotification", "WORKORDERID");
        // COUNT on WORKORDERID; the value is cast to Integer, and any error leaves the count at 0
        // after being logged.
        selCol = selCol.count();            
        query.addSelectColumn(selCol);
        if(criteria != null) {
        	query.setCriteria(criteria);
        }
        RelationalAPI relapi = RelationalAPI.getInstance();              
        Connection conn=null;
        try 
        { 
            conn = relapi.getConnection();
            DataSet ds = relapi.executeQuery(query, conn);            
            while(ds.next())
            { 
            	Object value = ds.getValue(1);
                if(value != null){
                	recordCount = ((Integer)value).intValue();
                }
            }
            ds.close();
        } catch(QueryConstructionException ex){
        	logger.logp(Level.SEVERE, sourceClass, sourceMethod, "Caught exception while getting records count from BulkNotification table :",ex);      
        }catch(SQLException ex){
        	logger.logp(Level.SEVERE, sourceClass, sourceMethod, "Caught exception while getting records count from BulkNotification table :",ex);      
        }catch(Exception ex){
        	logger.logp(Level.SEVERE, sourceClass, sourceMethod, "Caught exception while getting records count from BulkNotification table :",ex);      
        }finally {
        	try {
        		if(conn != null) {
        			conn.close();
        		}
        	}catch (SQLException ex) {
        		logger.logp(Level.SEVERE, sourceClass, sourceMethod, "getting records count from BulkNotification table :",ex);      
        	}
        }
        return recordCount;
	}
	
	/**
	 * This method is used for Scheduling task
	 * 
	 * @throws Exception (super class for all other exceptions)
	 */
	private void createScheduleAndStartTask() throws Exception {
		
		String sourceMethod = "createScheduleAndStartTask";
		logger.logp(Level.INFO,sourceClass,sourceMethod,">>>>>>>>>>>>>>>Start of createScheduleAndStartTask >>>>>>>>>>");
		
		InitialContext ic = new InitialContext();

		// Looks up the work engine service through JNDI and takes the Helpdesk work engine's
		// scheduler.
		WorkEngineService weSC = (WorkEngineService) ic.lookup("WorkEngineService");
		WorkEngine we = weSC.getWorkEngine("Helpdesk");
		logger.logp(Level.INFO, sourceClass, sourceMethod, "----->>>>> Workengine looked up : "+we);

		Scheduler scheduler = we.getScheduler(1);

		SegmentationParameters segParams = new SegmentationParameters();
		segParams.setOwnerModuleName("Helpdesk");

		// The workflow definition is created only once, found later by its template name.
		Criteria criteria = new Criteria(new Column("Templates", "NAME"), "BulkNotificationTemplate", 0 ,false);
    	DataObject checkDO = persistenceRemote.get("Templates", criteria);
    	
		if(checkDO.isEmpty()){
			logger.logp(Level.INFO, sourceClass, sourceMethod, "----->>>>> WorkFlow entries not available!!! Going to add");
			DataObject workFlowDO = persistenceRemote.constructDataObject();
			
			// Each row takes its key from the row before it, so the unit, template, workflow
			// template, type, task template and Java API rows share one ID. All are added in one
			// DataObject.
			Row wfUnitRow = new Row("Workflow_Unit");
			workFlowDO.addRow(wfUnitRow);
			
			Row templateRow = new Row("Templates");
			templateRow.set("TEMPLATE_ID", wfUnitRow.get("WORKFLOW_UNIT_ID"));
			templateRow.set("NAME", "BulkNotificationTemplate");
			workFlowDO.addRow(templateRow);
			
			Row wfTemplateRow = new Row("Workflow_Templates");
			wfTemplateRow.set("WORKFLOW_TEMPLATE_ID", templateRow.get("TEMPLATE_ID"));
			wfTemplateRow.set("HUMAN_IN_THE_LOOP", new Boolean(false));
			workFlowDO.addRow(wfTemplateRow);
			
			Row wfTypeRow = new Row("WorkFlow_Type");
			wfTypeRow.set("WORKFLOW_TEMPLATE_ID", wfTemplateRow.get("WORKFLOW_TEMPLATE_ID"));
			wfTypeRow.set("TYPE", "BulkNotificationWF");
			workFlowDO.addRow(wfTypeRow);
			
			Row taskTemplateRow = new Row("Task_Templates");
			taskTemplateRow.set("TASK_TEMPLATE_ID", templateRow.get("TEMPLATE_ID"));
			taskTemplateRow.set("WORKFLOW_TEMPLATE_ID", wfTemplateRow.get("WORKFLOW_TEMPLATE_ID"));
			taskTemplateRow.set("HUMAN_TASK", new Boolean(false));
			workFlowDO.addRow(taskTemplateRow);
			
			Row javaApiRow = new Row("Java_Api");
			javaApiRow.set("TASK_TEMPLATE_ID", taskTemplateRow.get("TASK_TEMPLATE_ID"));
			javaApiRow.set("CLASS_NAME", "com.adventnet.servicedesk.bulknotify.BulkNotificationTask");
			javaApiRow.set("DESCRIPTION", "Bulk Email Notification Task");
			workFlowDO.addRow(javaApiRow);
			
			persistenceRemote.add(workFlowDO);
			logger.logp(Level.INFO, sourceClass, sourceMethod, "----->>>>> Added WorkFlow entries successfully!!!");
		}else{
			logger.logp(Level.INFO, sourceClass, sourceMethod, "----->>>>> WorkFlow entries available!!!");
		}
		
		// An existing schedule with this name is removed first, so each start leaves exactly one
		// BulkNotificationSchedule.
		Criteria crit = new Criteria(new Column("Schedule","SCHEDULE_NAME"), "BulkNotificationSchedule", 0);
		Object scheduleID = dbUtil.getResultObject("Schedule", crit, "SCHEDULE_ID");
		if(scheduleID != null) {
			scheduler.removeSchedule((Long)scheduleID);
		}
	
		DataObject scheduleDO = persistenceRemote.constructDataObject();

		Row scheduleRow = new Row("Schedule");
		Row calScheduleRow = new Row("Calendar");
		scheduleRow.set("SCHEDULE_NAME","BulkNotificationSchedule");
		Calendar cal = Calendar.getInstance();
		int month = cal.get(Calendar.MONTH);
		int year = cal.get(Calendar.YEAR);
		int date = cal.get(Calendar.DAY_OF_MONTH);
		// Date.toString has the form "EEE MMM dd HH:mm:ss zzz yyyy", so characters 11-13 are the
		// hour and 14-16 the minute.
		String dateStr = (new Date(System.currentTimeMillis())).toString();		
		String hrStr = dateStr.substring(11,13);
		logger.logp(Level.FINEST, sourceClass, sourceMethod," hrStr :"+hrStr);
		String minStr = dateStr.substring(14,16);
		logger.logp(Level.FINEST, sourceClass, sourceMethod," minStr :"+minStr);
		// Minutes since midnight plus one: at 14:37 the value is 14*60+37+1 = 878, one minute
		// after the current time.
		long time = (Long.parseLong(hrStr)*60)+Long.parseLong(minStr)+1;
		logger.logp(Level.FINEST, sourceClass, sourceMethod," min long :"+time);
		calScheduleRow.set("SCHEDULE_ID",scheduleRow.get("SCHEDULE_ID"));
		calScheduleRow.set("REPEAT_FREQUENCY","NONE");
		calScheduleRow.set("TIME_OF_DAY",new Long(time));
		calScheduleRow.set("UNIT_OF_TIME","minutes");
		calScheduleRow.set("DATE_OF_MONTH",new Integer(date));
		// The month is stored as Calendar gives it, counted from zero.
		calScheduleRow.set("MONTH_OF_YEAR",new Integer(month));
		calScheduleRow.set("YEAR_OF_DECADE",new Integer(year));
		scheduleDO.addRow(scheduleRow);
		scheduleDO.addRow(calScheduleRow);

		scheduler.createSchedule(scheduleDO, segParams);
		logger.logp(Level.INFO, sourceClass, sourceMethod, "----->>>>> created the schedule successfully!!!");

		logger.logp(Level.INFO, sourceClass, sourceMethod, "----->>>>> Going to schedule");
		DataObject spTaskInput = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
		Row taskInputRow = new Row("Task_Input");
		spTaskInput.addRow(taskInputRow);
		logger.logp(Level.FINE, sourceClass, sourceMethod, "----->>>>> Task Input added : "+spTaskInput);
		logger.logp(Level.INFO, sourceClass, sourceMethod, "----->>>>> Going to schedule task : ");
		// The one-time schedule is tied to the BulkNotificationTemplate workflow with an empty
		// Task_Input row; the task class is the one registered in Java_Api above.
		spTaskInput = scheduler.scheduleWorkFlow("BulkNotificationSchedule","BulkNotificationTemplate", null,spTaskInput,2, 500, segParams);
		logger.logp(Level.FINE, sourceClass, sourceMethod, "----->>>>> Task added : "+spTaskInput);
		logger.logp(Level.INFO,sourceClass,sourceMethod,">>>>>>>>>>>>>>>End of createScheduleAndStartTask>>>>>>>>>>");
	}
	
	private String getWORecipients(Long workOrderId, String rejectEmail, String rejectEmailDomain){
		String sourceMethod = "getWORecipients";
		SelectQuery query = new SelectQueryImpl(new Table("WorkOrder"));
		// Starts from the work order, goes through its thread row by WORKORDERID, and reaches the
		// recipients stored under THD_WOID.
		query.addJoin(new Join("WorkOrder", "WorkOrder_Threaded", new String[]{"WORKORDERID"}, new String[]{"WORKORDERID"}, 2));
		query.addJoin(new Join("WorkOrder_Threaded", "WorkOrder_Recipients", new String[]{"THD_WOID"}, new String[]{"WORKORDERID"}, 2));
		Criteria criteria = new Criteria(new Column("WorkOrder", "WORKORDERID"), workOrderId, 0);
		criteria = criteria.and(new Criteria(new Column("WorkOrder_Recipients", "TO_CC_BCC"), "TO", 0,false));
		Column selCol = new Column("WorkOrder_Recipients", "RECIPIENT_EMAIL");
        selCol = selCol.distinct();
        query.addSelectColumn(selCol);
        query.setCriteria(criteria);
        RelationalAPI relapi = RelationalAPI.getInstance();              
        Connection conn=null;
        List list = new ArrayList();
        try 
        { 
            conn = relapi.getConnection();
            DataSet ds = relapi.executeQuery(query, conn);            
            while(ds.next())
            { 
            	Object value = ds.getValue(1);
                if(value != null){
                	list.add(value);	
                }
            }
            logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>>>>WorkOrder recipients list >>>>>>>"+list);
            ds.close();
        } catch(Exception ex){
        	logger.logp(Level.SEVERE, sourceClass, sourceMethod, "Caught exception while getting recipients for the given workorderid "+workOrderId+" from WorkOrder_Recipients table :",ex);      
        }finally {
        	try {
        		if(conn != null) {
        			conn.close();
        		}
        	}catch (SQLException ex) {
        		logger.logp(Level.SEVERE, sourceClass, sourceMethod,"Caught exception while getting recipients for the given workorderid "+workOrderId+" from WorkOrder_Recipients table :", ex);      
        	}
        }
        // Rejected addresses are dropped: those equal to a reject address ignoring case, and those
        // ending with a non-empty reject domain. No order is requested in the query, so the first
        // remaining address is whichever the database returned first. With no recipients, or only
        // rejected ones, the result is null.
        if(list.size() > 0){
        	List tmpList = new ArrayList();
        	String[] emailArr = rejectEmail.split(",");
        	String[] emailDomArr = rejectEmailDomain.split(",");
	        for(int i=0;i< list.size();i++){
	        	boolean isDefault = false;
	        	String email = (String)list.get(i);
	        	for(int j=0;j < emailArr.length; j++){
	        		if(emailArr[j].equalsIgnoreCase(email)){
	        			isDefault = true;
	        			break;
	        		}
	        	}
	        	if(!isDefault){
	        		for(int k =0;k< emailDomArr.length; k++){
	        			if(!emailDomArr[k].equals("") && email.endsWith(emailDomArr[k])){
	        				isDefault = true;
	        				break;
	        			}
	        		}
	        	}
	        	if(!isDefault){
	        		tmpList.add(email);
	        	}
	        }
	        logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>>>>tmpList >>>>>>>"+tmpList);
	        if(tmpList.size() > 0){
	        	String tmp = (String)tmpList.get(0);
	        	return tmp;
	        }
	        return null;
        }
        return null;
	}
	
	private Properties filterDefaultEmailAddress(String toAdd, Long workOrderId, String rejectEmail, String rejectEmailDomain, boolean calculate) throws Exception{
		String sourceMethod = "filterDefaultEmailAddress";
		logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>>>>>Start of filterDefaultEmailAddress>>>>>>>>>>>>>>>");
		Properties props = new Properties();
		boolean emailToChange = false;
		String[] emailArr = rejectEmail.split(",");
		String[] emailDomArr = rejectEmailDomain.split(",");
		// With calculate set to true a replacement is searched for only when toAdd itself is
		// rejected; with false it is always searched for.
		if(calculate){
			logger.logp(Level.FINEST, sourceClass, sourceMethod, ">>>>>>>rejectEmail in filterDefaultEmailAddress>>>>>>>>>>"+rejectEmail);
			for(int i=0;i<emailArr.length;i++){
				if(emailArr[i].equalsIgnoreCase(toAdd)){
					emailToChange = true;
					break;
				}
			}
			logger.logp(Level.FINEST, sourceClass, sourceMethod, ">>>>>>>rejectEmailDomain in filterDefaultEmailAddress>>>>"+rejectEmailDomain);
			for(int i=0;i<emailDomArr.length;i++){
				if(!emailDomArr[i].equals("") && toAdd.endsWith(emailDomArr[i])){
					emailToChange = true;
					break;
				}
			}
		}else{
			emailToChange = true;
		}
		logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>>>>>emailToChange>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>"+emailToChange);
		String contactName = null;
		String emailid = null;
		Long userid = null;
		if(emailToChange){
			emailid = getEmailIDFromNotification(workOrderId, rejectEmail, rejectEmailDomain);
			logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>>>>>emailid from notification>>>>>>>>>>>>>>>>>>>>>>>>>>>"+emailid);
			if(emailid == null){
				emailid = getWORecipients(workOrderId, rejectEmail, rejectEmailDomain);
				logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>>>>>emailid from workorder recipients>>>>>>>>>>>>>>>>>>>>"+emailid);	
			}
			boolean isDefault = false;
			if(emailid != null){
				
				// The chosen address is checked against both lists again. A rejected one is
				// discarded, and the result then holds no EMAIL_ID.
				for(int i=0;i<emailArr.length;i++){
					if(emailArr[i].equalsIgnoreCase(emailid)){
						isDefault = true;
						break;
					}
				}
				for(int i=0;i<emailDomArr.length;i++){
					if(!emailDomArr[i].equals("") && emailid.endsWith(emailDomArr[i])){
						isDefault = true;
						break;
					}
				}
				if(!isDefault){
					// The replacement address is mapped to a user and a first name. Either may be
					// missing, and then only EMAIL_ID is returned.
					Properties userProps = getUserInfoForEmail(emailid);
					contactName = (String)userProps.get("CONTACT_NAME");
					userid = (Long)userProps.get("USER_ID");
				}else{
					emailid = null;
				}
			}
		}
		logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>>>>>>>>>>>>>> emailid >>>>>>>"+emailid);
		logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>>>>>>>>>>>>>> userid >>>>>>>>"+userid);
		logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>>>>>>>>>>>>>> contactName >>>"+contactName);
		// Only found values are put, so callers test each key for null before using it.
		if(emailid != null){
			props.put("EMAIL_ID", emailid);
		}
		if(userid != null){
			props.put("USER_ID", userid);
		}
		if(contactName != null){
			props.put("CONTACT_NAME", contactName);
		}
		logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>>>>>End of filterDefaultEmailAddress>>>>>>>>>>>>>>>");
		return props;
	}
	
	private String getEmailIDFromNotification(Long workOrderId, String rejectEmail, String rejectEmailDomain){
		String sourceMethod = "getEmailIDFromNotification";
		// Reads the distinct TO recipients of the notifications linked to the work order, then
		// filters them the same way as getWORecipients and returns the first remaining one or
		// null.
		SelectQuery query = new SelectQueryImpl(new Table("Notification"));
		query.addJoin(new Join("Notification", "Notify_WorkOrder", new String[]{"NOTIFICATIONID"}, new String[]{"NOTIFICATIONID"}, 2));
		query.addJoin(new Join("Notification", "Notification_Recipients", new String[]{"NOTIFICATIONID"}, new String[]{"NOTIFICATIONID"}, 2));
		Criteria criteria = new Criteria(new Column("Notify_WorkOrder", "WORKORDERID"), workOrderId, 0);
		criteria = criteria.and(new Criteria(new Column("Notification_Recipients", "TO_CC_BCC"), "TO", 0,false));
		Column selCol = new Column("Notification_Recipients", "RECIPIENT_EMAIL");
        selCol = selCol.distinct();
        query.addSelectColumn(selCol);
        query.setCriteria(criteria);
        RelationalAPI relapi = RelationalAPI.getInstance();              
        Connection conn=null;
        List list = new ArrayList();
        try 
        { 
            conn = relapi.getConnection();
            DataSet ds = relapi.executeQuery(query, conn);            
            while(ds.next())
            { 
            	Object value = ds.getValue(1);
                if(value != null){
                	list.add(value);	
                }
            }
            logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>>>>Notification recipients list >>>>>>>"+list);
            ds.close();
        } catch(Exception ex){
        	logger.logp(Level.SEVERE, sourceClass, sourceMethod, "Caught exception while getting recipients for the given workorderid "+workOrderId+" from Notification table :",ex);      
        }finally {
        	try {
        		if(conn != null) {
        			conn.close();
        		}
        	}catch (SQLException ex) {
        		logger.logp(Level.SEVERE, sourceClass, sourceMethod, "Caught exception while getting recipients for the given workorderid "+workOrderId+" from Notification table :", ex);      
        	}
        }
        if(list.size() > 0){
        	List tmpList = new ArrayList();
        	String[] emailArr = rejectEmail.split(",");
        	String[] emailDomArr = rejectEmailDomain.split(",");
	        for(int i=0;i< list.size();i++){
	        	boolean isDefault = false;
	        	String email = (String)list.get(i);
	        	for(int j=0;j < emailArr.length; j++){
	        		if(emailArr[j].equalsIgnoreCase(email)){
	        			isDefault = true;
	        			break;
	        		}
	        	}
	        	if(!isDefault){
	        		for(int k =0;k< emailDomArr.length; k++){
	        			if(!emailDomArr[k].equals("") && email.endsWith(emailDomArr[k])){
	        				isDefault = true;
	        				break;
	        			}
	        		}
	        	}
	        	if(!isDefault){
	        		tmpList.add(email);
	        	}
	        }
	        logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>>>>tmpList >>>>>>>"+tmpList);
	        if(tmpList.size() > 0){
	        	String tmp = (String)tmpList.get(0);
	        	return tmp;
	        }
	        return null;
        }
        return null;
	}
	
	private Properties getUserInfoForEmail(String emailid) throws Exception{
		
		String sourceMethod = "getUserInfoForEmail";
		Properties props = new Properties();
		logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>>>>>>> in getUserInfoForEmail the emailid is >>>>>>>>"+emailid);
		// Looks up users by contact address through the contact link table. When several users
		// share an address, the first returned is used, and an unknown address gives empty
		// Properties.
		SelectQuery reqQuery = new SelectQueryImpl (new Table("AaaContactInfo"));
		reqQuery.addJoin(new Join("AaaContactInfo","AaaUserContactInfo",new String[]{"CONTACTINFO_ID"},new String[]{"CONTACTINFO_ID"},2));
	    reqQuery.addJoin(new Join("AaaUserContactInfo","AaaUser",new String[]{"USER_ID"},new String[]{"USER_ID"},2));
	    reqQuery.addSelectColumn (new Column(null,"*"));
		Criteria reqCriteria = new Criteria(new Column("AaaContactInfo","EMAILID"), emailid, 0,false);
	    reqQuery.setCriteria (reqCriteria);
		DataObject reqDO = dbUtil.getRows (reqQuery);
		logger.logp(Level.FINEST, sourceClass, sourceMethod, "*********** in getUserInfoForEmail the reqDO is **"+reqDO);
		Long userID = null;
		String contactName = null;
		if(!reqDO.isEmpty() && reqDO.containsTable("AaaUser")){
			userID = (Long)reqDO.getFirstValue("AaaUser", "USER_ID");
			contactName = (String)reqDO.getFirstValue("AaaUser", "FIRST_NAME");
		}
		logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>>>>>>>>>>> userID for the emailid >>"+emailid+">> is >>>>>"+userID);
		logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>>>>>> contactName for the emailid >>"+emailid+">> is >>>>>"+contactName);
		if(userID != null){
			props.put("USER_ID", userID);
		}
		if(contactName != null){
			props.put("CONTACT_NAME", contactName);
		}
		return props;
	}
	
	/**
	 * Stores the rejected email addresses and domains in the BulkEmailParams table,
	 * creating the table if needed.
	 */
	private void storeEmailInfo(String rejectEmail, String rejectEmailDomain) throws Exception {
		
		    // Creates the table only when it doesn't exist yet; the two parameters are then added
		    // or updated by name.
		    createBulkEmailParams();
	     
			updateEmailParam("REJECT_EMAIL",rejectEmail);
			updateEmailParam("REJECT_EMAIL_DOMAIN",rejectEmailDomain);
	}
	
	/**
	 * This Function returns the value of param whose name is passed
	 * 
	 * @param paramKey
	 */
	private String getEmailParam(String paramKey) {
		
		try{
			
			// Reads the first BulkEmailParams row with this parameter name. A missing row or any
			// error gives null.
			Column col = new Column("BulkEmailParams", "PARAM_NAME");
			Criteria criteria = new Criteria(col, paramKey, 0,false);
		
			DataObject sharefolderDO = persistenceRemote.get("BulkEmailParams", criteria);
			if(sharefolderDO.isEmpty()){
				return null;
			}
			Row sfrow = sharefolderDO.getFirstRow("BulkEmailParams");
			String paramValue = (String)sfrow.get("PARAM_VALUE");
			
			return paramValue;
			
		}catch(Exception ex){
			
			logger.log(Level.WARNING,"Caught exception while retrieving BulkEmail Param:"+paramKey+" from DB.",ex);
			return null;
		}
	}
	private void updateEmailParam(String paramName, String paramValue) {	
            
            try{
                
                // An upsert by parameter name: an empty result gets a new row, and otherwise the
                // first matching row's value is replaced. Errors are logged and not passed on.
                Column col = new Column("BulkEmailParams", "PARAM_NAME");
                Criteria criteria = new Criteria(col, paramName, 0,false);
                DataObject symParamDO = persistenceRemote.get("BulkEmailParams", criteria);

                if(symParamDO.isEmpty())
                {
                    // no row yet - add new row
                    Row symParamRow = new Row("BulkEmailParams");
                    symParamRow.set("PARAM_NAME", paramName);
                    symParamRow.set("PARAM_VALUE", paramValue);
                    symParamDO.addRow(symParamRow);
                    persistenceRemote.add(symParamDO);

                    logger.log(Level.FINER,"Parameter added in DB:- param name: "+paramName+"  param value: "+paramValue);
                }
                else
                {
                    // update the existing row
                    Row symParamRow = symParamDO.getFirstRow("BulkEmailParams");
                    symParamRow.set("PARAM_VALUE", paramValue);
                    symParamDO.updateRow(symParamRow);
                    persistenceRemote.update(symParamDO);

                    logger.log(Level.FINER,"Parameter updated in DB:- param name: "+paramName+"  param value: "+paramValue);
                }
            }catch(Exception ex) {
                logger.log(Level.WARNING,"Caught exception while updating Parameter:"+paramName+" in DB.",ex);
            }
        }
        
        private boolean isTableAvailable(String tableName) throws Exception{
            boolean isTableAvailable = false;
            // Asks the Helpdesk data dictionary for the definition, so a table counts as available
            // once it has been defined there.
            DataDictionary dd = MetaDataUtil.getDataDictionary("Helpdesk");
            TableDefinition tblDfn = dd.getTableDefinitionByName(tableName);
            if(tblDfn != null){
                isTableAvailable = true;
            }
            return isTableAvailable;
        }
        private void createBulkEmailParams() throws MetaDataException, DataAccessException, Exception {
	     String sourceMethod = "BulkEmailParams";

	     try{
	    // Skipped when the table exists, which makes repeated calls from storeEmailInfo harmless.
	    if (!isTableAvailable("BulkEmailParams"))
	    {
	    	String tableName = "BulkEmailParams";
	    	TableDefinition tableDefinition = new TableDefinition();  
	    	tableDefinition.setTableName(tableName);                                                                                             
	    	tableDefinition.setDisplayName(tableName);
	    	tableDefinition.setDescription("The parameters of bulk notification is stored in this table");
	   	       
	    	ColumnDefinition colDefinition1 = createColumnDefinition("PARAM_ID","BIGINT",null,null,20,false,true);
	    	// PARAM_ID gets its values from the named generator, so new rows added by
	    	// updateEmailParam need no key of their own.
	    	UniqueValueGeneration uniqValGen = new UniqueValueGeneration();
	    	uniqValGen.setGeneratorName("BulkEmailParams.PARAM_ID");
	    	colDefinition1.setUniqueValueGeneration(uniqValGen);
	    	if(colDefinition1 != null){
	    		tableDefinition.addColumnDefinition(colDefinition1);
	    	}
	    		        
	    	ColumnDefinition colDefinition2 = createColumnDefinition("PARAM_NAME","CHAR",null,null,100,false,false);
	    	if(colDefinition2 != null){
	    			tableDefinition.addColumnDefinition(colDefinition2);
	    	}
		        
			ColumnDefinition colDefinition3 = createColumnDefinition("PARAM_VALUE","CHAR",null,null,1000,false,false);
			if(colDefinition3 != null){
				tableDefinition.addColumnDefinition(colDefinition3);
			}        
		   
	    	PrimaryKeyDefinition pkDefinition = new PrimaryKeyDefinition();
	    	pkDefinition.addColumnName("PARAM_ID");
	    	pkDefinition.setName("BulkEmailParams_PK");
	    	tableDefinition.setPrimaryKey(pkDefinition);
	  
	    	persistenceRemote.createTable("Helpdesk", tableDefinition);
	    	logger.logp(Level.INFO, sourceClass, sourceMethod, "BulkEmailParams table created successfully!!!");
	    }
	    else
	    {
	    	logger.logp(Level.INFO, sourceClass, sourceMethod, "BulkEmailParams table already exists, so not created!!!");
	    }
	     }catch(Exception ex){
		logger.logp(Level.WARNING, sourceClass, sourceMethod, "Exception while creating the 'BulkEmailParams' table definition!!!"); 
			 }
	    
	}
	

}
