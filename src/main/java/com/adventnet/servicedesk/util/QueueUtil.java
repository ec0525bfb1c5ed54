/*
 * Manages which queue a request (work order) sits in and which queues each technician belongs to,
 * and emails a queue's escalation recipients when a request is added to it or stays unpicked.
 * addRequestIntoQueue moves, creates or removes the request's WorkOrder_Queue row, records the
 * change through addQueueHistory, persists it, then calls checkAndSendQNotification, which passes
 * both checks on to notifyQueueTechnicians. Technician queue links are read through
 * getTechnicianQueueDO, while addTechsToQDO and addQueuesToTech only add Queue_Technician rows to
 * the caller's DataObject, which the caller must persist. getInstance lazily creates and returns
 * one shared instance.
 */
package com.adventnet.servicedesk.util;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.common.CompareImpl;
import com.adventnet.servicedesk.notification.util.NotificationFactory;
import com.adventnet.servicedesk.notification.util.NotificationStringParser;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * QueueUtil class having utilities for Queue and technician conversions
 *
 */
public class QueueUtil 
{
	private static Logger logger = Logger.getLogger(QueueUtil.class.getName());

	/**
	 * Created on the first getInstance call and reused after that; the public constructor can
	 * still create other instances.
	 */
	private static QueueUtil qUtil = null;
	public QueueUtil()
	{
		
	}
	/*
	 * static method to obtain class instance 
	 */
	public static QueueUtil getInstance()throws Exception
	{
		if(qUtil==null)
		{
			qUtil = new QueueUtil();
		}
		return qUtil;
	}
	/*
	 * This method will send mail notification to technicians about queue escalation of request
	 */
	public void notifyQueueTechnicians(Long woID, String notifyType) throws Exception {
		Criteria c = new Criteria(new Column("WorkOrder","WORKORDERID"),woID,QueryConstants.EQUAL);
		DataObject woDO = ResourcesUtil.getInstance().getPersistenceRemote().getForPersonality("WorkOrder",c);
		// A false result means the request matched the notification filter, so the method stops
		// before building or sending any mail.
		boolean filter = ServiceDeskUtil.getInstance().checkNotificationFilter(woDO);
		if(!filter){
			logger.log(Level.INFO, " Notify Filter condition matched. Hence not sending the queue notification for request ID {0}",woID.toString());
			return;
		}
		// Loads the request data that fills the placeholders in the subject and body templates; if
		// nothing comes back, no mail is sent.
		SelectQuery sql = NotificationFactory.getInstance().getSelectQuery("Request", woID);

		DataObject dObject  = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
		if(dObject.isEmpty()){
			return;
		}

		// The subject and content templates are looked up by notifyType, then their placeholders
		// are replaced from dObject.
		String title = NotificationStringParser.getInstance().getSubjectConfiguration(notifyType);
		title = NotificationStringParser.getInstance().getNotificationString(dObject,title);
		String content = NotificationStringParser.getInstance().getContentConfiguration(notifyType);
		content = NotificationStringParser.getInstance().getNotificationString(dObject,content);
		// The left join keeps the WorkOrder row in the result even when the request has no
		// WorkOrderStates row; only OWNERID is needed, to tell whether the request already has an
		// owner.
		SelectQueryImpl sqImpl = new SelectQueryImpl(new Table("WorkOrder"));
		String[] baseTableColumns1 = { "WORKORDERID" };
		String[] referencedTableColumns1 = { "WORKORDERID" };
		Join j1 = new Join("WorkOrder", "WorkOrderStates", baseTableColumns1, referencedTableColumns1, Join.LEFT_JOIN);
		sqImpl.addJoin(j1);
		sqImpl.addSelectColumn(new Column("WorkOrder","WORKORDERID"));
		sqImpl.addSelectColumn(new Column("WorkOrderStates","WORKORDERID"));
		sqImpl.addSelectColumn(new Column("WorkOrderStates","OWNERID"));
		sqImpl.setCriteria(new Criteria(new Column("WorkOrder","WORKORDERID"),woID,QueryConstants.EQUAL));
		DataObject dobj = ResourcesUtil.getInstance().getPersistenceRemote().get(sqImpl);
		Row row = dobj.getFirstRow("WorkOrderStates");
		Long ownerID = null;
		
		
			ownerID = (Long)row.get("OWNERID");
		

		// Whether group notification is suppressed once the request has an owner
		DataObject dobj1 = DataAccess.get("DefaultConfigValue", (Criteria)null);
		Row row1 = dobj1.getFirstRow("DefaultConfigValue");
		// The query has no criteria, so only the first DefaultConfigValue row decides whether
		// group mail is suppressed for requests that have an owner.
		boolean delGroupNotification = (Boolean)row1.get("ISENABLED");

		// Maps the notification type to a QueueEscalation category; any other notifyType leaves
		// the category null.
		String escalateCategory = null;
		if(notifyType.equals("UnpickedQueueReqTechNotify_E-Mail"))
		{
			escalateCategory = "NOTIFY_UNPICK_REQ_IN_QUEUE";
		}
		else if(notifyType.equals("QueueReqTechNotify_E-Mail"))
		{
			escalateCategory = "NOTIFY_REQ_ADD_IN_QUEUE";
		}
		Long escToID = null;
		// Mail goes out only when the request data includes a QueueDefinition row, meaning the
		// request is in a queue; otherwise the method ends without sending.
		if(dObject.containsTable("QueueDefinition"))
		{
			Criteria criteria = new Criteria(new Column("QueueEscalation","CATEGORY"),escalateCategory,QueryConstants.EQUAL);
			Long queueID = (Long) dObject.getFirstValue("QueueDefinition","QUEUEID");
			Criteria q_crit = new Criteria(new Column("QueueEscalation","QUEUEID"),queueID,QueryConstants.EQUAL);
			criteria = q_crit.and(criteria);
			// Finds the escalation target set for this queue and category; its users and their
			// addresses are resolved in the next step.
			escToID = (Long)DBUtilities.getInstance().getResultObject("QueueEscalation",criteria,"ESCALATETOID");

			String toAddress = null;
			// The keys are user IDs and the values are addresses, joined with commas: two users
			// with addresses a and b give "a,b", in Hashtable enumeration order. An empty table
			// leaves toAddress null, so no mail is sent.
			Hashtable hash = NotificationFactory.getInstance().getUsersToNofity(escToID, "E-Mail");
			Enumeration userEnum = hash.keys();
			logger.log(Level.FINE, " escToID "+escToID);
			while(userEnum.hasMoreElements())
			{
				Long temp = (Long)userEnum.nextElement();
				if(toAddress!=null)
				{
					toAddress = toAddress + "," + (String)hash.get(temp);
				}
				else
				{
					toAddress = (String)hash.get(temp);
				}
			}

			// Request already has an owner: skip the group notification
			if((delGroupNotification == true)&&(ownerID!=null))
			{
				toAddress = null;
			} 	
			logger.log(Level.FINE, " toAddress "+toAddress);
			logger.log(Level.FINE, " content "+content);
			String messageID = null;
			if(toAddress!= null)
			{
				// The global HTML setting picks the sender; either call returns the message ID
				// that decides whether a notification record is written.
				if(ServiceDeskUtil.getInstance().isHtmlEnabledForNotification()){
					messageID = NotificationFactory.getInstance().sendMailNotificationAsHtml(toAddress, title, content,null);
				}else{
					messageID =	NotificationFactory.getInstance().sendMailNotification(toAddress, title, content);
				}
			}
			logger.log(Level.FINE, " messageID "+messageID );
			// messageID is set only when a mail was sent, which also means hash had at least one
			// key.
			if(messageID!=null)
			{
				long temp=0;
				Enumeration en = hash.keys();
				logger.log(Level.FINE, " hash "+hash );
				// Only the first enumerated user ID is stored as the notification's recipient,
				// even when the mail went to several addresses.
				if(en.hasMoreElements())
				{
					temp=((Long)en.nextElement()).longValue();
				}
				Long notificationID = null;
				// Each notification type has its own record label; for any other type
				// notificationID stays null, but populateNotifyWO is still called.
				if(notifyType.equals("UnpickedQueueReqTechNotify_E-Mail"))
				{
					notificationID=NotificationFactory.getInstance().populateNotificationTable(new Long(temp),null,title, content,"UNPICK_QUEUE_ESCALATION",messageID,toAddress);
				}
				else if(notifyType.equals("QueueReqTechNotify_E-Mail"))
				{
					notificationID=NotificationFactory.getInstance().populateNotificationTable(new Long(temp),null,title, content,"REQ_IN_QUEUE",messageID,toAddress);
				}

				// Links the notification record to the request, passing false as the last
				// argument.
				ServiceDeskUtil.getInstance().populateNotifyWO(notificationID,woID,notifyType,false);

			}
		}
	}

	/**Method to get queues of given technician as hashtable 
	 * @param userID
	 * @return
	 * @throws Exception
	 */
	public Hashtable getQueuesOfTech(Long userID)throws Exception
	{
		DataObject dObject = this.getTechnicianQueueDO(userID);
		// Maps QUEUEID to QUEUENAME from the technician's queue rows; a technician with no queues
		// gets no QueueDefinition rows to map.
		return ServiceDeskUtil.getInstance().getAsHashtable(dObject, "QueueDefinition", "QUEUEID", "QUEUENAME");
	}
	/**
	 * getAllQueues- This Method returns all the queues present in the QueueDefinition
	 * @return Hashtable
	 */
	public Hashtable getAllQueues() throws Exception
	{
		// The null criteria reads every QueueDefinition row.
		Hashtable hash = DBUtilities.getInstance().getKeyValueListAsHashtable("QueueDefinition",null, "QUEUEID", "QUEUENAME");
		logger.log(Level.FINE, " QueryDefinition : "+hash);
		return hash;
	}

	public TreeMap getAllQueuesAsTree() throws Exception
	{
		// A TreeMap orders its entries by CompareImpl applied to the QUEUEID keys, so the query's
		// sort on QUEUENAME does not set the order of the map.
		TreeMap allQueue = new TreeMap(new CompareImpl());
		SelectQuery sq = new SelectQueryImpl(new Table("QueueDefinition"));
		sq.addSelectColumn(new Column("QueueDefinition","*"));
		sq.addSortColumn(new SortColumn(new Column("QueueDefinition","QUEUENAME"),true));
		DataObject doObj =  ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
		if(!doObj.isEmpty()&&doObj.containsTable("QueueDefinition"))
		{
			Iterator it = doObj.getRows("QueueDefinition");

			while(it.hasNext())
			{
				Row row = (Row)it.next();
				allQueue.put((Long)row.get("QUEUEID"),(String)row.get("QUEUENAME"));
			}
		}
		logger.log(Level.FINE, " QueryDefinition : "+allQueue);
		return allQueue;
	}
	/** Method to add technician rows of the given queue to the DataObject
	 * @param dObject
	 * @param queueID
	 * @param qTechnicians
	 * @return
	 * @throws Exception
	 */
	public DataObject addTechsToQDO(DataObject dObject,Object queueID, String[] qTechnicians)throws Exception
	{
		// Each string is parsed as a Long; a non-numeric entry throws, leaving any rows added
		// before it in dObject. An empty array returns dObject unchanged.
		for(int i=0;i< qTechnicians.length;i++)
		{
			Row techRow = new Row("Queue_Technician");
			techRow.set("QUEUEID", queueID);
			techRow.set("TECHNICIANID", new Long(qTechnicians[i]));
			dObject.addRow(techRow);
		}
		return dObject;
	}
	/**
	 * getTechnicianQueueDO- This Method returns Do having Queue details according to a technician 
	 * @param technicianID
	 * @return DataObject
	 * @throws Exception
	 */
	public DataObject getTechnicianQueueDO(Long technicianID) throws Exception
	{

		SelectQuery sql = new SelectQueryImpl(new Table("AaaUser"));

		// The inner join keeps only users that have an SDUser row; the left joins keep a
		// technician who has no queues, with no queue data attached.
		Join j = new Join("AaaUser", "SDUser", new String[] { "USER_ID" }, new String[] { "USERID" }, Join.INNER_JOIN);
		sql.addJoin(j);

		Join j1 = new Join("SDUser", "Queue_Technician", new String[] { "USERID" }, new String[] { "TECHNICIANID" }, Join.LEFT_JOIN);
		sql.addJoin(j1);

		Join j2 = new Join("Queue_Technician", "QueueDefinition", new String[] { "QUEUEID" }, new String[] { "QUEUEID" }, Join.LEFT_JOIN);
		sql.addJoin(j2);

		sql.setCriteria(new Criteria(new Column("AaaUser", "USER_ID"), technicianID, QueryConstants.EQUAL));
		sql.addSelectColumn(new Column("QueueDefinition", "QUEUEID"));
		sql.addSelectColumn(new Column("QueueDefinition", "QUEUENAME"));

		DataObject dObject         = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
		return dObject;
	}
	/**
	 * updateQueuesOfTech- This method update QueuesOfTech
	 * @param dobj1
	 * @param technicianID
	 * @param queues
	 * @return DataObject
	 * @throws Exception
	 */
	public DataObject updateQueuesOfTech(DataObject dobj1,Long technicianID,String[] queues)throws Exception
	{
		// Old assignments are deleted in the database straight away, but new rows are only added
		// to dobj1; they are stored only when the caller persists dobj1. When the table is absent,
		// no old assignment is deleted.
		if(dobj1.containsTable("Queue_Technician"))
		{
			ResourcesUtil.getInstance().getPersistenceRemote().delete(new Criteria(new Column("Queue_Technician","TECHNICIANID"),technicianID,QueryConstants.EQUAL));
		}
		// New assignments replace the old ones only once the caller saves the returned DataObject.
		dobj1=addQueuesToTech(dobj1,technicianID,queues);


		return dobj1;
	}
	/**
	 *addQueuesToTech- This method adds queues to a technician
	 * @param dObject
	 * @param technicianID
	 * @param queues
	 * @return DataObject
	 * @throws Exception 
	 */
	public DataObject addQueuesToTech(DataObject dObject,Long technicianID,String[] queues) throws Exception
	{
		for(int i=0;i< queues.length;i++)
		{
			Row techRow = new Row("Queue_Technician");
			techRow.set("TECHNICIANID", technicianID);
			// Parses queue IDs the same way as addTechsToQDO; a bad ID throws after the earlier
			// rows have been added.
			techRow.set("QUEUEID", new Long(queues[i]));
			dObject.addRow(techRow);
		}
		return dObject;
	}
	/**
	 * deleteRequestFromQueue- delete request from queue
	 * @param workorderID
	 * @throws Exception 
	 */
	public void deleteRequestFromQueue(Long workorderID,Long loggedUserID,boolean addHistory,String causeForDeleteFromQueue) throws Exception 
	{
		Criteria criteria=new Criteria(new Column("WorkOrder_Queue","WORKORDERID"),workorderID,QueryConstants.EQUAL);
		// The queue ID is read before the delete so the history entry can record which queue the
		// request left; its current value is null, marking a removal.
		DataObject dObject=ResourcesUtil.getInstance().getPersistenceRemote().get("WorkOrder_Queue",criteria);
		Long qID = null;
		if(dObject.containsTable("WorkOrder_Queue"))
		{
			qID = (Long)dObject.getFirstValue("WorkOrder_Queue","QUEUEID");
		}
		// The delete runs even when no WorkOrder_Queue row was found; in that case no history
		// entry is written.
		ResourcesUtil.getInstance().getPersistenceRemote().delete(criteria);
		if(addHistory && qID != null)
		{
			this.addQueueHistory(workorderID, qID.toString(), null, loggedUserID, causeForDeleteFromQueue);
		}	
	}



	/**
	 * addRequestIntoQueue- add request into queue
	 * @param workorderID,queueID
	 * @throws Exception 
	 */
	public void addRequestIntoQueue(Long workorderID,Long queueID,Long loggedUserID,boolean addHistory,String causeForDeleteFromQueue) throws Exception 
	{
		// A queueID of 0 removes the request from its queue, and null changes nothing. For
		// example, a request in queue 5 given queueID 7 has its row moved to 7, with ISESCALATED
		// reset, CREATEDTIME renewed and a 5 to 7 history entry; giving it 5 again changes
		// nothing.
		Criteria criteria=new Criteria(new Column("WorkOrder","WORKORDERID"),workorderID,QueryConstants.EQUAL);
		DataObject dObject=ResourcesUtil.getInstance().getPersistenceRemote().getForPersonality("WorkOrder",criteria);
		Long oldqID = null;
		if(dObject.containsTable("WorkOrder_Queue"))
		{
			oldqID = (Long) dObject.getFirstValue("WorkOrder_Queue","QUEUEID");
			if((queueID != null) && !queueID.equals(new Long(0)) && !oldqID.equals(queueID))
			{
				dObject.set("WorkOrder_Queue","QUEUEID",queueID);
				dObject.set("WorkOrder_Queue","ISESCALATED",new Boolean(false));
				dObject.set("WorkOrder_Queue","CREATEDTIME",new Long(System.currentTimeMillis()));
				if(addHistory)
				{
					this.addQueueHistory(workorderID, oldqID.toString(), queueID.toString(), loggedUserID, causeForDeleteFromQueue);
				}
			}
			else if((queueID != null) && queueID.equals(new Long(0)))
			{
				// Removal always records history, passing true whatever addHistory says.
				this.deleteRequestFromQueue(workorderID,loggedUserID,true,causeForDeleteFromQueue);
			}

		}	
		else if((queueID != null) && !queueID.equals(new Long(0)))
		{
			Row qRow = new Row("WorkOrder_Queue");
			qRow.set("WORKORDERID",workorderID);
			qRow.set("QUEUEID",queueID);
			qRow.set("CREATEDTIME",new Long(System.currentTimeMillis()));
			dObject.addRow(qRow);

			if(addHistory)
			{
				this.addQueueHistory(workorderID, null, queueID.toString(), loggedUserID, causeForDeleteFromQueue);
			}
		}
		// The notification check runs only when the saved result still holds a WorkOrder_Queue
		// row.
		DataObject updatedDO = ResourcesUtil.getInstance().getPersistenceRemote().update(dObject);
		if(updatedDO.containsTable("WorkOrder_Queue"))
		{
			this.checkAndSendQNotification(workorderID);	
		}
	}
	/**
	 * addQueueHistory- add request queue history
	 * @param workorderID
	 * @throws Exception 
	 */
	public DataObject addQueueHistory(Long workorderID,String previousQId,String currentQId,Long loggedUserID,String causeForDeleteFromQueue)throws Exception
	{
		DataObject historyDO = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
		// The history row and its diff row are added together in one DataObject.
		Row qhistoryRow = new Row("WorkOrderHistory");
		qhistoryRow.set("WORKORDERID",new Long(workorderID.longValue()));
		qhistoryRow.set("OPERATIONOWNERID",loggedUserID);
		qhistoryRow.set("OPERATION","UPDATE");
		qhistoryRow.set("DESCRIPTION",causeForDeleteFromQueue);
		qhistoryRow.set("OPERATIONTIME",System.currentTimeMillis());
		historyDO.addRow(qhistoryRow);

		Row diffQRow = new Row("WorkOrderHistoryDiff");
		// The diff row copies HISTORYID from the history row, which links the two rows in the same
		// add call.
		diffQRow.set("HISTORYID",qhistoryRow.get("HISTORYID"));
		diffQRow.set("COLUMNNAME", "QUEUEID");
		diffQRow.set("CURRENT_VALUE", currentQId);
		diffQRow.set("PREV_VALUE", previousQId);
		historyDO.addRow(diffQRow);

		return ResourcesUtil.getInstance().getPersistenceRemote().add(historyDO);
	}


	public void checkAndSendQNotification(Long workOrderID)throws Exception{
		// The setting is read first but only acted on after the filter check; a request is
		// notified only when both the setting is on and the filter does not match.
		boolean notify = NotificationStringParser.getInstance().isNotificationEnabled("EMail_Tech_On_ReqAddToQ");

		Criteria c = new Criteria(new Column("WorkOrder","WORKORDERID"),workOrderID,QueryConstants.EQUAL);
		DataObject woDO = ResourcesUtil.getInstance().getPersistenceRemote().getForPersonality("WorkOrder",c);
		boolean filter = ServiceDeskUtil.getInstance().checkNotificationFilter(woDO);
		if(!filter){
			logger.log(Level.INFO, " Notify Filter condition matched. Hence not sending the queue notification for request ID {0}",workOrderID.toString());
			return;
		}

		if(notify){
			// Always sends the added-to-queue notification type; notifyQueueTechnicians then
			// repeats the filter check itself.
			getInstance().notifyQueueTechnicians(workOrderID,"QueueReqTechNotify_E-Mail");
		}

	}
}
