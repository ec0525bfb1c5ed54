/*
 * Finds purchase orders whose required date passed within the last schedule period and sends a
 * notification for each one to its requester. checkForExpiredPO drives the work: getOpenPO loads
 * Approved or Partially Received orders, and getOverDuePO keeps those due within the window that
 * getScheduledPeriod reads from the PurchaseNotificationSchedule settings. Each result is passed
 * to NotificationFactory, and the returned IDs are recorded against that order. Each stage catches
 * its own failures, logs them and writes an error log entry, so a failure leaves later stages or
 * orders to run with empty input.
 */
package com.adventnet.servicedesk.purchase.util;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.notification.util.NotificationFactory;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PurchaseNotification
{
	private Logger logger = Logger.getLogger(PurchaseNotification.class.getName());
	/**
	 * Shared instance, created by getInstance on its first call and returned again on later calls.
	 */
	private static PurchaseNotification purchaseNotification = null;
	/**
	 * Holds the IDs returned by the most recent sendNotification call; it is replaced on each pass
	 * of the loop in checkForExpiredPO.
	 */
	private Vector notificationIDs = new Vector();
	private Vector escalateToVector = new Vector();

	private PurchaseNotification()
	{
		logger.log(Level.INFO, "PurchaseNotification instantiated. ");
	}

	public static PurchaseNotification getInstance()
	{
		if(purchaseNotification == null)
		{
			purchaseNotification = new PurchaseNotification();
		}
		return purchaseNotification;
	}

	public void checkForExpiredPO()
	{
		logger.log(Level.INFO, " inside checkForExpiredPO ");
		DataObject openPO = null;
		try
		{
			openPO = getOpenPO();
		}
		catch(Exception e)
		{
			logger.log(Level.SEVERE, "Exception while trying to get the over due purchase orders.",e);
			try
			{
				// A failure while writing the error log is itself only logged, so the method
				// carries on with a null openPO.
				ServiceDeskUtil.getInstance().populateErrorLog("Purchase",e.getMessage(),"");
			}
			catch(Exception e1)
			{
				logger.log(Level.SEVERE, "Exception while trying to populateErrorLog, for Exception thrown while trying to get the over due purchase orders.",e1);
			}
		}

		// Starts as an empty map, so if loading open orders failed and openPO is null, the loop
		// below sends nothing.
		HashMap toOverDue = new HashMap();

		if(openPO != null)
		{
			try
			{
				toOverDue = getOverDuePO(openPO);
			}
			catch(Exception e)
			{
				logger.log(Level.SEVERE, "Exception while trying to get the over due purchase orders.",e);
				try
				{
					ServiceDeskUtil.getInstance().populateErrorLog("Purchase",e.getMessage(),"");
				}
				catch(Exception e1)
				{
					logger.log(Level.SEVERE, "Exception while trying to populateErrorLog, for Exception thrown while trying to get the over due purchase orders.",e1);
				}
			}
		}

		if(toOverDue != null)
		{
			logger.log(Level.INFO, " ************************************** ");
			logger.log(Level.INFO, " PO's to expire "+toOverDue);
			logger.log(Level.INFO, " ************************************** ");

			Iterator it = toOverDue.keySet().iterator();
			while(it.hasNext())
			{
				// Keys are purchase order IDs and values are that order's REQUESTERID, which may
				// be null if the row has none.
				Long poId = (Long)it.next();
				Long reqId = (Long)toOverDue.get(poId);
				try
				{
					notificationIDs = NotificationFactory.getInstance().sendNotification("PurchaseOrder", poId, reqId);
					// Reached only if sendNotification returned without throwing; it records the
					// returned notification IDs against this order.
					ServiceDeskUtil.getInstance().populateNotifyPOForVector(notificationIDs, poId, true);
				}
				catch(Exception e)
				{
					// A failure for one order is logged here, and the loop then moves on to the
					// next order.
					logger.log(Level.SEVERE, "Exception while trying to work on the over due purchase orders.",e);
					try
					{
						ServiceDeskUtil.getInstance().populateErrorLog("Purchase",e.getMessage(),"");
					}
					catch(Exception e1)
					{
						logger.log(Level.SEVERE, "Exception while trying to populateErrorLog, for Exception thrown while trying to work on the over due purchase orders.",e1);
					}
				}
			}
		}
	}

	private HashMap getOverDuePO(DataObject openPO)throws Exception
	{
		// Maps each qualifying PO ID to its requester; if an ID were repeated, the last row's
		// requester would be kept.
		HashMap overDuePO = new HashMap();
		escalateToVector.clear();
		if(openPO.containsTable("PurchaseOrder"))
		{
			Iterator it = openPO.getRows("PurchaseOrder");
			while(it.hasNext())
			{
				Row row = (Row)it.next();
				Long poID = (Long)row.get("PURCHASEORDERID");
				// The clock is read once per row, so later rows are compared against a slightly
				// later time.
				long currentTime = System.currentTimeMillis();
				Long requiredDate = (Long)row.get("DATEREQUIRED");
				// Orders without a required date are skipped.
				if(requiredDate!=null)
				{
					long reqDate = requiredDate.longValue();
					// Example: with a 30 minute period (1,800,000 ms), an order due 10 minutes ago
					// (600,000 ms late) is kept, while one due 40 minutes ago is not. If the
					// period is 0, no order passes. The schedule is queried again for each
					// past-due row.
					if(reqDate < currentTime)
					{
						// only POs that became overdue within the last schedule period
						if((currentTime - reqDate) < getScheduledPeriod())
						{
							Long reqID = (Long)row.get("REQUESTERID");
							overDuePO.put(poID,reqID);
						}
					}
				}
			}
		}
		logger.log(Level.FINE, " getOverDuePO "+overDuePO);

		return overDuePO;
	}

	private DataObject getOpenPO() throws Exception
	{
		logger.log(Level.INFO, " getOpenPO start ");
		// Selects every PurchaseOrder column and joins POStatus on STATUSID, so rows can be
		// filtered by status name.
		SelectQuery sq = new SelectQueryImpl(new Table("PurchaseOrder"));
		sq.addSelectColumn(new Column("PurchaseOrder", "*"));

		String[] columns = {"STATUSID"};
		sq.addJoin(new Join("PurchaseOrder","POStatus",columns,columns,1));
		// Keeps only orders whose status name is Approved or Partially Received.
		Criteria criteria = new Criteria(new Column("POStatus", "STATUSNAME"), "Approved", 0);
		criteria = criteria.or(new Criteria(new Column("POStatus", "STATUSNAME"), "Partially Received", 0));
		sq.setCriteria(criteria);
		// Runs through the remote persistence handle; any failure propagates to checkForExpiredPO,
		// which logs it.
		DataObject openPO = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
		logger.log(Level.FINE, " open PO's "+openPO);

		return openPO;


	}

	private long getScheduledPeriod()
	{
		// Stays 0 when no schedule row is found, when the unit is neither Minutes nor Hours, or
		// when an exception occurs, and getOverDuePO then selects nothing.
		long period = 0;
		try
		{
			SelectQueryImpl sq = new  SelectQueryImpl(new Table("Schedule"));
			sq.addSelectColumn(new Column("Schedule", "*"));
			sq.addSelectColumn(new Column("Periodic", "*"));
			// Looks up the schedule named PurchaseNotificationSchedule, joined to its Periodic row
			// through SCHEDULE_ID.
			Criteria c = new Criteria(new Column("Schedule","SCHEDULE_NAME"),"PurchaseNotificationSchedule",0);
			sq.setCriteria(c);

			String[] column1 = {"SCHEDULE_ID"};
			String[] column2 = {"SCHEDULE_ID"};
			Join j = new Join("Schedule", "Periodic", column1, column2, 2);
			sq.addJoin(j);

			DataObject doObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
			logger.log(Level.FINE, " sq "+sq);
			logger.log(Level.FINE, " doObject "+doObject);
			if(!doObject.isEmpty())
			{
				String unitOfTime = (String)doObject.getFirstValue("Periodic","UNIT_OF_TIME");
				long timePeriod = ((Long)doObject.getFirstValue("Periodic","TIME_PERIOD")).longValue();
				logger.log(Level.FINE, " unitOfTime "+unitOfTime);
				logger.log(Level.FINE, " timePeriod "+timePeriod);
				// Converts the period to milliseconds: a TIME_PERIOD of 15 in Minutes gives
				// 900,000, and 2 in Hours gives 7,200,000.
				if(unitOfTime.equals("Minutes"))
				{
					period = timePeriod * 60 * 1000;
				}
				else if(unitOfTime.equals("Hours"))
				{
					period = timePeriod * 60 * 60 * 1000;
				}
			}
		}
		catch(Exception e)
		{
			// The exception itself is not logged and no error log entry is written; the method
			// then returns 0.
			logger.log(Level.SEVERE, " Exception while trying to get schedule time period for PurchaseNotificationSchedule ");
		}
		logger.log(Level.FINE," period "+period);
		return period;
	}


}
