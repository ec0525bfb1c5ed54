/*
 * Runs scheduled SLA and queue escalation checks over open service requests and sends escalation
 * notifications. checkForRequestOverDue first loads open requests through getBefDO. For those
 * whose due time has not yet passed, it notifies the contacts in the matching SLAEscalation rows,
 * but only while the ENABLESLAESC setting is on. It then loads overdue requests through
 * getOverDueWO, notifies each escalation level after the due time, and marks every loaded
 * WorkOrderStates row as overdue. In both SLA paths each level fires only inside a window as long
 * as the SLAEscalationSchedule period from getScheduledPeriod. checkForUnpickedQueueRequest
 * separately notifies queue technicians once a QueueEscalation delay has passed for open queued
 * requests.
 */
package com.adventnet.servicedesk.helpdesk.sla.util;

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
import com.adventnet.servicedesk.notification.util.NotificationFactory;
import com.adventnet.servicedesk.notification.util.NotificationStringParser;
import com.adventnet.servicedesk.util.QueueUtil;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.Date;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SLAEscalation
{

	/**
	 * The single shared instance, created on the first getInstance call and reused for every later
	 * check.
	 */
	private static SLAEscalation slaEscalation = null;
	private Logger logger = Logger.getLogger(SLAEscalation.class.getName());
	/**
	 * Holds the IDs returned by the most recent sendNotification call. workOnOverDueWO and
	 * workOnDO both overwrite it and then pass it to populateNotifyWOForVector, so its value
	 * carries over from one request to the next on this instance.
	 */
	private Vector notificationIDs = new Vector();
	private Vector escalateToVector = new Vector();

	/**
	 * Private so that instances come only from getInstance.
	 */
	private SLAEscalation()
	{
		logger.log(Level.INFO, "SLAEscalation instantiated");
	}

	/**
	 * Lazily creates the instance on the first call and returns the same object on every later
	 * call.
	 */
	public static SLAEscalation getInstance()
	{
		if(slaEscalation == null)
		{
			slaEscalation = new SLAEscalation();
		}

		return slaEscalation;
	}

	/**
	 * Each of the four steps has its own try block, so failing to load or process one set of
	 * requests is logged and written to the Helpdesk error log without stopping the other set. The
	 * not-yet-due pass always runs before the overdue pass.
	 */
	public void checkForRequestOverDue()
	{
		logger.log(Level.INFO, " Inside checkForRequestOverDue ");
		logger.log(Level.INFO, " checkForRequestOverDue start time "+System.currentTimeMillis());

		DataObject befDO = null;

		try
		{
			// On failure befDO stays null, and the null check below then skips the not-yet-due
			// pass.
			befDO = getBefDO();
			logger.log(Level.FINE, " DataObject befdo---->> "+befDO);
		}
		catch(Exception e)
		{
			logger.log(Level.SEVERE, "Exception while trying to get the  requests.", e);
			try
			{
				ServiceDeskUtil.getInstance().populateErrorLog("Helpdesk", e.getMessage(), "");
			}
			catch(Exception se)
			{
				logger.log(Level.SEVERE, "Exception while trying to populateErrorLog, for Exception thrown while trying to get the requests.", se);
			}
		}

		try
		{
			if(befDO != null && !befDO.isEmpty())
			{
				// ENABLESLAESC is read from the first DefaultConfigValue row only and defaults to
				// false when that table returns no rows. The setting is fetched again before the
				// overdue pass.
				DataObject defConfigDO1 = ResourcesUtil.getInstance().getPersistenceRemote().get("DefaultConfigValue",(Criteria)null);
				boolean enableSLAEsc1=false;
				if(!defConfigDO1.isEmpty() && defConfigDO1.containsTable("DefaultConfigValue"))
				{
					enableSLAEsc1=((Boolean)defConfigDO1.getFirstValue("DefaultConfigValue","ENABLESLAESC")).booleanValue();
				}
				if(enableSLAEsc1)//Checking whether SLA Escalation is enabled or not.
				{
					logger.log(Level.FINE, " SLA Escalation enabled for open requests.........");
					// Passing true limits each escalation level to the window returned by
					// getScheduledPeriod instead of leaving it unbounded.
					workOnDO(befDO, true);
				}
				else
				{
					logger.log(Level.FINE, " SLA Escalation disabled, escalation for overdue will not be happen.");
				}
			}
		}
		catch(Exception e)
		{
			logger.log(Level.SEVERE, "Exception while trying to work on the over due requests.", e);
			try
			{
				ServiceDeskUtil.getInstance().populateErrorLog("Helpdesk", e.getMessage(), "");
			}
			catch(Exception se)
			{
				logger.log(Level.SEVERE, "Exception while trying to populateErrorLog, for Exception thrown while trying to work on the over due requests.", se);
			}
		}

		DataObject overDueWODO = null;

		try
		{
			overDueWODO = getOverDueWO();
		}
		catch(Exception e)
		{
			logger.log(Level.SEVERE, "Exception while trying to get the over due requests.", e);
			try
			{
				ServiceDeskUtil.getInstance().populateErrorLog("Helpdesk", e.getMessage(), "");
			}
			catch(Exception se)
			{
				logger.log(Level.SEVERE, "Exception while trying to populateErrorLog, for Exception thrown while trying to get the over due requests.", se);
			}
		}

		try
		{

			if(overDueWODO != null && !overDueWODO.isEmpty())
			{
				DataObject defConfigDO = ResourcesUtil.getInstance().getPersistenceRemote().get("DefaultConfigValue",(Criteria)null);
				boolean enableSLAEsc=false;
				if(!defConfigDO.isEmpty() && defConfigDO.containsTable("DefaultConfigValue"))
				{
					enableSLAEsc=((Boolean)defConfigDO.getFirstValue("DefaultConfigValue","ENABLESLAESC")).booleanValue();
				}
				if(enableSLAEsc)//Checking whether SLA Escalation is enabled or not.
				{
					logger.log(Level.FINE, " SLA Escalation enabled.");
					workOnOverDueWO(overDueWODO, true);
				}
				else
				{
					logger.log(Level.INFO, " SLA Escalation disabled, escalation for overdue will not be happen.");
				}

				// Rows are marked overdue whether or not escalation is enabled. Because marking
				// shares this try block with workOnOverDueWO, an exception there skips the marking
				// for this run.
				if(overDueWODO!=null){
					markOverDueWO(overDueWODO);
				}
			}
		}
		catch(Exception e)
		{
			logger.log(Level.SEVERE, "Exception while trying to work on the over due requests.", e);
			try
			{
				ServiceDeskUtil.getInstance().populateErrorLog("Helpdesk", e.getMessage(), "");
			}
			catch(Exception se)
			{
				logger.log(Level.SEVERE, "Exception while trying to populateErrorLog, for Exception thrown while trying to work on the over due requests.", se);
			}
		}

		logger.log(Level.FINE, " checkForRequestOverDue end time "+System.currentTimeMillis());
	}

	/**
	 * Builds the same WorkOrder, WorkOrderStates and WorkOrder_Threaded query as getBefDO,
	 * differing only in the due-time filter from getOverDueCriteria. It returns the DataObject
	 * holding rows from all three tables, which markOverDueWO later updates in place.
	 */
	private DataObject getOverDueWO() throws Exception
	{
		SelectQuery sq = new SelectQueryImpl(new Table("WorkOrder"));

		String joinCol1[] = {"WORKORDERID"};
		String joinCol2[] = {"WORKORDERID"};

		Join j = new Join("WorkOrder", "WorkOrderStates", joinCol1, joinCol2, 2);
		sq.addJoin(j);

		sq.addSelectColumn(new Column("WorkOrder","*"));
		sq.addSelectColumn(new Column("WorkOrderStates","*"));

		String joinCol21[] = {"WORKORDERID"};
		String joinCol22[] = {"THD_WOID"};

		Join j2 = new Join("WorkOrder", "WorkOrder_Threaded", joinCol21, joinCol22, 1);
		sq.addJoin(j2);
		sq.addSelectColumn(new Column("WorkOrder_Threaded","*"));

		// Filters WorkOrder_Threaded by comparing its THD_WOID column with its own WORKORDERID
		// column in the same row, then ANDs on the status and due-time conditions.
		Criteria crit = new Criteria(new Column("WorkOrder_Threaded","THD_WOID"),new Column("WorkOrder_Threaded","WORKORDERID"),0);
		sq.setCriteria(crit.and(getOverDueCriteria()));
		DataObject doWO = null;
		doWO = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
		logger.log(Level.FINE, " getOverDueWO "+doWO);
		return doWO;
	}

	/**
	 * Loads open requests for the not-yet-due pass using getBefCriteria. It propagates any query
	 * exception to checkForRequestOverDue, which logs it.
	 */
	private DataObject getBefDO() throws Exception
	{
		SelectQuery sq = new SelectQueryImpl(new Table("WorkOrder"));

		String joinCol1[] = {"WORKORDERID"};
		String joinCol2[] = {"WORKORDERID"};

		Join j = new Join("WorkOrder", "WorkOrderStates", joinCol1, joinCol2, 2);
		sq.addJoin(j);

		sq.addSelectColumn(new Column("WorkOrder","*"));
		sq.addSelectColumn(new Column("WorkOrderStates","*"));

		String joinCol21[] = {"WORKORDERID"};
		String joinCol22[] = {"THD_WOID"};

		Join j2 = new Join("WorkOrder", "WorkOrder_Threaded", joinCol21, joinCol22, 1);
		sq.addJoin(j2);
		sq.addSelectColumn(new Column("WorkOrder_Threaded","*"));

		Criteria crit = new Criteria(new Column("WorkOrder_Threaded","THD_WOID"),new Column("WorkOrder_Threaded","WORKORDERID"),0);

		sq.setCriteria(crit.and(getBefCriteria()));

		DataObject doWO = null;

		doWO = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);

		return doWO;
	}

	/**
	 * Gathers the STATUSID values of StatusDefinition rows marked pending that do not stop the
	 * clock. It ORs one WorkOrderStates.STATUSID match for each, then ANDs a comparison of
	 * WorkOrder.DUEBYTIME with the current time. Example: open statuses 1 and 3 yield (status 1 or
	 * status 3) and the due-time test.
	 */
	private Criteria getBefCriteria() throws Exception
	{
		Criteria criteria = new Criteria(new Column("StatusDefinition","ISPENDING"), new Boolean(true),0);
		Criteria criteria1 = new Criteria(new Column("StatusDefinition","STATUSSTOPCLOCK"), new Boolean(false),0);
		criteria = criteria.and(criteria1);

		// Queried on every call, so changes to status definitions take effect on the next
		// scheduled run.
		Vector openStates = DBUtilities.getInstance().getResultVector("StatusDefinition", criteria, "STATUSID");

		logger.log(Level.FINE, "openStates vaector--->>"+openStates);

		criteria = null;

		for(int i=0; i<openStates.size(); i++)
		{
			Criteria c1 = new Criteria(new Column("WorkOrderStates","STATUSID"), ((Integer)openStates.get(i)),0);

			if(criteria != null)
				criteria = criteria.or(c1);
			else
				criteria = c1;
		}

		logger.log(Level.FINE, " OpenStatusCriteria "+criteria);

		Long currentTime = new Long(System.currentTimeMillis());
		Criteria c1 = new Criteria(new Column("WorkOrder","DUEBYTIME"), currentTime,4);

		// With no open statuses the due-time test stands alone rather than being combined with
		// null.
		if(criteria != null)
			criteria = criteria.and(c1);
		else
			criteria = c1;

		logger.log(Level.FINE, " getOverDueCriteria "+criteria);
		return criteria;
	}

	/**
	 * Uses the same open-status list as getBefCriteria. It compares DUEBYTIME with the current
	 * time by a different comparator and adds a second comparison of DUEBYTIME with 0.
	 */
	private Criteria getOverDueCriteria() throws Exception
	{
		Criteria criteria = new Criteria(new Column("StatusDefinition","ISPENDING"), new Boolean(true),0);
		Criteria criteria1 = new Criteria(new Column("StatusDefinition","STATUSSTOPCLOCK"), new Boolean(false),0);
		criteria = criteria.and(criteria1);

		Vector openStates = DBUtilities.getInstance().getResultVector("StatusDefinition", criteria, "STATUSID");

		criteria = null;

		for(int i=0; i<openStates.size(); i++)
		{
			Criteria c1 = new Criteria(new Column("WorkOrderStates","STATUSID"), ((Integer)openStates.get(i)),0);

			if(criteria != null)
				criteria = criteria.or(c1);
			else
				criteria = c1;
		}

		logger.log(Level.FINE, " OpenStatusCriteria "+criteria);

		Long currentTime = new Long(System.currentTimeMillis());
		Criteria c1 = new Criteria(new Column("WorkOrder","DUEBYTIME"), currentTime,6);
		criteria = criteria.and(c1);

		Criteria c3 = new Criteria(new Column("WorkOrder","DUEBYTIME"), Integer.valueOf(0) ,5);
		criteria = criteria.and(c3);

		logger.log(Level.FINE, " getOverDueCriteria "+criteria);
		return criteria;
	}
	/**
	 * Sets ISOVERDUE to true on every WorkOrderStates row in the given DataObject and persists all
	 * changes with one update call. Failures are logged and sent to the error log instead of being
	 * thrown, so the caller never sees them.
	 */
	public void markOverDueWO(DataObject overDueWODO) {
		try {
			Iterator it = overDueWODO.getRows("WorkOrderStates");
			while(it.hasNext()){
				Row wosRow = (Row)it.next();
				wosRow.set("ISOVERDUE", new Boolean(true));
				// updateRow records the change in the DataObject, and the single update call after
				// the loop writes every modified row.
				overDueWODO.updateRow(wosRow);
			}
			ResourcesUtil.getInstance().getPersistenceRemote().update(overDueWODO);
		} catch (Exception e) {
			logger.log(Level.SEVERE," Exception while trying to mark over due requests as ISOVERDUE true.",e);
			try
			{
				ServiceDeskUtil.getInstance().populateErrorLog("Helpdesk", e.getMessage(), "");
			}
			catch(Exception se)
			{
				logger.log(Level.SEVERE, "Exception while trying to populateErrorLog, for Exception thrown while trying to mark over due requests.", se);
			}
		}
	}

	/**
	 * Iterates WorkOrder rows of overdue requests that have an SLA. For each, it loads that SLA's
	 * escalation levels and notifies a level's ESCALATETOID when the time since due plus delay
	 * falls inside the allowed window. The results of each send are logged through
	 * populateNotifyWOForVector.
	 */
	public void workOnOverDueWO(DataObject overDueWODO, boolean bol) throws Exception
	{
		logger.log(Level.INFO, " Inside workOnOverDueWO ");
		long scheduledPeriod = 0;

		// With true, the window is one schedule period, e.g. 15 minutes gives 900000 ms. With
		// false, Long.MAX_VALUE accepts any non-negative delay, so every run after a level is
		// reached would notify again.
		if(bol) //Limit the escalation window to the schedule's period, otherwise no limit
			scheduledPeriod = getScheduledPeriod();
		else
			scheduledPeriod = Long.MAX_VALUE;

		Iterator it1 = overDueWODO.getRows("WorkOrder");
		Criteria criteria = null;

		while(it1.hasNext())
		{
			Row woRow = (Row) it1.next();
			Long woID = (Long) woRow.get("WORKORDERID");

			Integer slaID = (Integer) woRow.get("SLAID");

			// Requests without an SLAID have no escalation levels and are skipped.
			if(slaID == null)
			{
				continue;
			}

			// The current time is read again for each request, so long runs compare each request
			// against a slightly later clock.
			long dueByTime = ((Long) woRow.get("DUEBYTIME")).longValue();
			long currentTime = System.currentTimeMillis();

			logger.log(Level.FINE, " woID "+woID);
			logger.log(Level.FINE, " dueByTime "+dueByTime);
			logger.log(Level.FINE, " currentTime "+currentTime);

			// Only requests whose due time has been reached escalate here, and requests before it
			// are left to workOnDO.
			if(currentTime >= dueByTime)
			{
				// A DataAccessException from the escalation lookup skips only this request. Any
				// other exception, such as a null delay field, leaves the method and stops the
				// remaining requests.
				try
				{
					SelectQueryImpl sq = new SelectQueryImpl(new Table("SLAEscalation"));
					// Levels are read in LEVEL order, so several levels due in the same run notify
					// in that order.
					SortColumn sc = new SortColumn(new Column("SLAEscalation","LEVEL"),true);
					sq.addSortColumn(sc);
					sq.addSelectColumn(new Column("SLAEscalation","*"));
					sq.setCriteria(new Criteria(new Column("SLAEscalation","SLAID"), slaID, 0));
					DataObject escalateDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
					Iterator it = escalateDO.getRows("SLAEscalation");

					while(it.hasNext())
					{
						Row row = (Row) it.next();
						Integer level = (Integer) row.get("LEVEL");
						Long escID = (Long) row.get("ESCALATIONID");
						Long escalateToID = (Long) row.get("ESCALATETOID");

						logger.log(Level.FINE, " ESCALATIONID "+escID+" level "+level);
						logger.log(Level.FINE, " ESCALATETOID "+escalateToID);

						Integer escAfterDays = (Integer) row.get("ESCAFTERDAYS");
						Integer escAfterHrs = (Integer) row.get("ESCAFTERHOURS");
						Integer escAfterMins = (Integer) row.get("ESCAFTERMINUTES");

						// Converts the level's delay to milliseconds. The seconds total is summed
						// as int before the 1000L multiplier widens it. Example: 1 day, 2 hours
						// and 30 minutes give (86400 + 7200 + 1800) * 1000 = 95400000 ms.
						long escalateAfter = ((escAfterDays.intValue() * (24 * 60 * 60)) + (escAfterHrs.intValue() * (60 * 60)) + (escAfterMins.intValue() * 60)) * 1000L;
						boolean status = ((Boolean) row.get("STATUS")).booleanValue();

						logger.log(Level.FINE, " slaID "+slaID+"\n currentTime "+currentTime+"\n escalateAfter "+escalateAfter+"\n WorkOrderID "+woID);

						// Levels whose STATUS is false are configured but never notify.
						if(status)
						{
							// deltaTime is how long ago the level's trigger time of due time plus
							// delay passed. Example: due 10:00, delay 30 minutes, period 15
							// minutes. At 10:40, delta is 10 minutes and the level notifies. At
							// 10:50, delta is 20 minutes and it does not. Before 10:30 the delta
							// is negative.
							long deltaTime = currentTime - (dueByTime + escalateAfter);

							logger.log(Level.FINE, " deltaTime ---->>>>>> "+deltaTime);
							if(deltaTime <= scheduledPeriod && deltaTime >= 0)
							{
								try
								{
									// A failed send is logged and does not stop the logging step
									// or the other levels.
									notificationIDs = NotificationFactory.getInstance().sendNotification("Request", woID, escalateToID);
								}
								catch(Exception e)
								{
									String msg = "Exception while trying to send escalation notification for request " + woID;
									logger.log(Level.SEVERE, msg, e);

									try
									{
										ServiceDeskUtil.getInstance().populateErrorLog("Helpdesk", e.getMessage(), "");
									}
									catch(Exception se)
									{
										String msg1 = "Exception while trying to populateErrorLog, for Exception while trying to send escalation notification for request " + woID;
										logger.log(Level.SEVERE, msg1, se);
									}
								}

								try
								{
									// Runs after every send attempt whatever its outcome,
									// recording the notification IDs against the request under
									// REQESCALATION.
									ServiceDeskUtil.getInstance().populateNotifyWOForVector(notificationIDs, woID, "REQESCALATION", true);
								}
								catch(Exception e)
								{
									String msg = "Exception while trying to log details about escalation notification for request " + woID;
									logger.log(Level.SEVERE, msg, e);

									try
									{
										ServiceDeskUtil.getInstance().populateErrorLog("Helpdesk", e.getMessage(), "");
									}
									catch(Exception se)
									{
										String msg1 = "Exception while trying to populateErrorLog, for Exception while trying to log details about escalation notification for request " + woID;
										logger.log(Level.SEVERE, msg1, se);
									}
								}

							}
						}
					}
				}
				catch(DataAccessException dae)
				{
					// No escalation for this SLA.
				}
			}
		}
	}

	/**
	 * Handles requests whose due time has not yet passed. It uses the same level lookup and
	 * notification steps as workOnOverDueWO, but measures the window backwards from the level's
	 * trigger time of due time plus delay. Both callers in this file reach it only when
	 * ENABLESLAESC is on.
	 */
	private void workOnDO(DataObject overDueWODO, boolean bol) throws Exception
	{
		logger.log(Level.INFO, " Inside workOnDO ");
		long scheduledPeriod = 0;

		if(bol) //Limit the escalation window to the schedule's period, otherwise no limit
			scheduledPeriod = getScheduledPeriod();
		else
			scheduledPeriod = Long.MAX_VALUE;

		Iterator it1 = overDueWODO.getRows("WorkOrder");
		Criteria criteria = null;

		while(it1.hasNext())
		{
			Row woRow = (Row) it1.next();
			Long woID = (Long) woRow.get("WORKORDERID");

			Integer slaID = (Integer) woRow.get("SLAID");

			if(slaID == null)
			{
				continue;
			}

			long dueByTime = ((Long) woRow.get("DUEBYTIME")).longValue();
			long currentTime = System.currentTimeMillis();

			Date dueByDate=new Date(dueByTime);

			logger.log(Level.FINE, " woID "+woID);
			logger.log(Level.FINE, " dueByTime "+dueByTime);
			logger.log(Level.FINE, " currentTime "+currentTime);

			// Requests already past due are skipped here and handled by workOnOverDueWO.
			if(currentTime <= dueByTime)
			{
				try
				{
					SelectQueryImpl sq = new SelectQueryImpl(new Table("SLAEscalation"));
					SortColumn sc = new SortColumn(new Column("SLAEscalation","LEVEL"),true);
					sq.addSortColumn(sc);
					sq.addSelectColumn(new Column("SLAEscalation","*"));
					sq.setCriteria(new Criteria(new Column("SLAEscalation","SLAID"), slaID, 0));
					DataObject escalateDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
					Iterator it = escalateDO.getRows("SLAEscalation");

					while(it.hasNext())
					{
						Row row = (Row) it.next();
						Integer level = (Integer) row.get("LEVEL");
						Long escID = (Long) row.get("ESCALATIONID");
						Long escalateToID = (Long) row.get("ESCALATETOID");

						logger.log(Level.FINE, " ESCALATIONID "+escID+" level "+level);
						logger.log(Level.FINE, " ESCALATETOID "+escalateToID);

						Integer escAfterDays = (Integer) row.get("ESCAFTERDAYS");
						Integer escAfterHrs = (Integer) row.get("ESCAFTERHOURS");
						Integer escAfterMins = (Integer) row.get("ESCAFTERMINUTES");

						long escalateAfter = ((escAfterDays.intValue() * (24 * 60 * 60)) + (escAfterHrs.intValue() * (60 * 60)) + (escAfterMins.intValue() * 60)) * 1000L;
						boolean status = ((Boolean) row.get("STATUS")).booleanValue();

						logger.log(Level.FINE, " escAfterDays "+escAfterDays+"\n escAfterHrs "+escAfterHrs+"\n escAfterMins "+escAfterMins+"\n WorkOrderID "+woID);
						logger.log(Level.FINE, " slaID "+slaID+"\n currentTime "+currentTime+"\n escalateAfter "+escalateAfter+"\n WorkOrderID "+woID);

						if(status)
						{
							// deltaTime is the time remaining until due time plus delay. Example:
							// due 12:00, delay 0, period 15 minutes. At 11:50 the remainder is 10
							// minutes and the level notifies. At 11:30 it is 30 minutes and no
							// notification is sent.
							long deltaTime = dueByTime + escalateAfter - currentTime;
							if(deltaTime <= scheduledPeriod && deltaTime >= 0)
							{
								try
								{
									notificationIDs = NotificationFactory.getInstance().sendNotification("Request", woID, escalateToID);
								}
								catch(Exception e)
								{
									String msg = "Exception while trying to send escalation notification for request " + woID;
									logger.log(Level.SEVERE, msg, e);

									try
									{
										ServiceDeskUtil.getInstance().populateErrorLog("Helpdesk", e.getMessage(), "");
									}
									catch(Exception se)
									{
										String msg1 = "Exception while trying to populateErrorLog, for Exception while trying to send escalation notification for request " + woID;
										logger.log(Level.SEVERE, msg1, se);
									}
								}

								try
								{
									ServiceDeskUtil.getInstance().populateNotifyWOForVector(notificationIDs, woID, "REQESCALATION", true);
								}
								catch(Exception e)
								{
									String msg = "Exception while trying to log details about escalation notification for request " + woID;
									logger.log(Level.SEVERE, msg, e);

									try
									{
										ServiceDeskUtil.getInstance().populateErrorLog("Helpdesk", e.getMessage(), "");
									}
									catch(Exception se)
									{
										String msg1 = "Exception while trying to populateErrorLog, for Exception while trying to log details about escalation notification for request " + woID;
										logger.log(Level.SEVERE, msg1, se);
									}
								}

							}
							else
								System.out.println("inside else part");
						}
					}
				}
				catch(DataAccessException dae)
				{
					// No escalation for this SLA.
				}
			}
		}
	}

	/**
	 * Reads the SLAEscalationSchedule row joined with its Periodic row and converts TIME_PERIOD to
	 * milliseconds. Example: 15 Minutes gives 900000 and 2 Hours gives 7200000. Any other unit, a
	 * missing schedule or an exception leaves 0, and with a 0 window only a delta of exactly 0 ms
	 * notifies.
	 */
	private long getScheduledPeriod()
	{
		long period = 0;

		try
		{
			SelectQueryImpl sq = new SelectQueryImpl(new Table("Schedule"));
			sq.addSelectColumn(new Column("Schedule", "*"));
			sq.addSelectColumn(new Column("Periodic", "*"));

			Criteria c = new Criteria(new Column("Schedule", "SCHEDULE_NAME"), "SLAEscalationSchedule", 0);
			sq.setCriteria(c);

			String column1[] = {"SCHEDULE_ID"};
			String column2[] = {"SCHEDULE_ID"};

			Join j = new Join("Schedule", "Periodic", column1, column2, 2);
			sq.addJoin(j);

			DataObject doObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
			logger.log(Level.FINE, " sq "+sq);
			logger.log(Level.FINE, " doObject "+doObject);

			if(!doObject.isEmpty())
			{
				// getFirstValue takes the first Periodic row only, so a single schedule of that
				// name is expected.
				String unitOfTime = (String) doObject.getFirstValue("Periodic", "UNIT_OF_TIME");
				long timePeriod = ((Long) doObject.getFirstValue("Periodic", "TIME_PERIOD")).longValue();
				logger.log(Level.FINE, " unitOfTime "+unitOfTime);
				logger.log(Level.FINE, " timePeriod "+timePeriod);

				if(unitOfTime.equals("Minutes"))
					period = timePeriod * 60 * 1000;
				else if(unitOfTime.equals("Hours"))
					period = timePeriod * 60 * 60 * 1000;
			}
		}
		catch(Exception e)
		{
			// The exception itself is not passed to the logger, so its details are lost and the
			// caller receives 0.
			logger.log(Level.SEVERE, " Exception while trying to get schedule time period for SLAEscalationTemplate ");
		}
		logger.log(Level.FINE, " period "+period);
		return period;
	}

	/**
	 * Notifies queue technicians about requests left unpicked in a queue. The check is gated by
	 * the EMail_Tech_On_UnpickedReqInQ notification setting and has no ENABLESLAESC check. Loading
	 * and processing each have their own try block with error-log fallback, like
	 * checkForRequestOverDue.
	 */
	public void checkForUnpickedQueueRequest(){
		long currTime = System.currentTimeMillis();
		logger.log(Level.INFO, " Inside checkForUnpickedQueueRequest start time "+currTime);

		/*Checking notification status*/
		try {
			// A disabled setting or a failure reading it returns immediately, before any query
			// runs.
			boolean enableUnpicked = NotificationStringParser.getInstance().isNotificationEnabled("EMail_Tech_On_UnpickedReqInQ");
			if (!enableUnpicked) {
				logger.log(Level.SEVERE, "Global Group notification is not enabled.  Hence not checking in group.");
				return;
			}
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Exception while fetching global group notification enabled check. Hence group notification check is not done.", e);
			return;
		}

		DataObject unpickedWODO = null;
		try	{
			unpickedWODO = getUnpickedWO();
		} catch(Exception e) {
			logger.log(Level.SEVERE, "Exception while trying to get the unpicked requests.", e);
			try	{
				ServiceDeskUtil.getInstance().populateErrorLog("Helpdesk", e.getMessage(), "");
			} catch(Exception se) {
				logger.log(Level.SEVERE, "Exception while trying to populateErrorLog, for Exception thrown while trying to get the unpicked requests.", se);
			}
		}
		try	{
			if(unpickedWODO != null && !unpickedWODO.isEmpty())	{
				logger.log(Level.INFO, " Unpicked Queue Request Escalation enabled.");
				workOnUnpickedWO(unpickedWODO);
			}
		} catch(Exception e) {
			logger.log(Level.SEVERE, "Exception while trying to work on the unpicked requests.", e);
			try	{
				ServiceDeskUtil.getInstance().populateErrorLog("Helpdesk", e.getMessage(), "");
			} catch(Exception se) {
				logger.log(Level.SEVERE, "Exception while trying to populateErrorLog, for Exception thrown while trying to work on the unpicked requests.", se);
			}
		}
		logger.log(Level.FINE, " checkForUnpickedQueueRequest end time "+System.currentTimeMillis());
	}

	/**
	 * Adds an inner join to WorkOrder_Queue to the SLA query shape so that queue rows and their
	 * CREATEDTIME come back with each request. WorkOrder_Threaded is joined for filtering only and
	 * its columns are not selected.
	 */
	private DataObject getUnpickedWO() throws Exception	{
		SelectQuery sq = new SelectQueryImpl(new Table("WorkOrder"));

		String joinCol1[] = {"WORKORDERID"};
		String joinCol2[] = {"WORKORDERID"};

		Join j = new Join("WorkOrder", "WorkOrderStates", joinCol1, joinCol2, 2);
		sq.addJoin(j);

		sq.addSelectColumn(new Column("WorkOrder","*"));
		sq.addSelectColumn(new Column("WorkOrderStates","*"));

		String joinCol21[] = {"WORKORDERID"};
		String joinCol22[] = {"THD_WOID"};

		Join j2 = new Join("WorkOrder", "WorkOrder_Threaded", joinCol21, joinCol22, 1);
		sq.addJoin(j2);

		String joinCol31[] = {"WORKORDERID"};
		String joinCol32[] = {"WORKORDERID"};

		Join j3 = new Join("WorkOrder", "WorkOrder_Queue", joinCol31, joinCol32, 2);
		sq.addJoin(j3);

		sq.addSelectColumn(new Column("WorkOrder_Queue","*"));

		Criteria crit = new Criteria(new Column("WorkOrder_Threaded","THD_WOID"),new Column("WorkOrder_Threaded","WORKORDERID"),0);
		sq.setCriteria(crit.and(getUnpickedCriteria()));
		DataObject doWO = null;
		doWO = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
		logger.log(Level.FINE, " getUnpickedWO "+doWO);
		return doWO;
	}

	/**
	 * Combines the open-status OR list with three further conditions: a comparison of
	 * WorkOrder_Queue.CREATEDTIME with the current time, ISESCALATED false, and a comparison of
	 * WorkOrderStates.OWNERID with null.
	 */
	private Criteria getUnpickedCriteria() throws Exception	{
		Criteria criteria = new Criteria(new Column("StatusDefinition","ISPENDING"), new Boolean(true),0);
		Criteria criteria1 = new Criteria(new Column("StatusDefinition","STATUSSTOPCLOCK"), new Boolean(false),0);
		criteria = criteria.and(criteria1);

		Vector openStates = DBUtilities.getInstance().getResultVector("StatusDefinition", criteria, "STATUSID");

		logger.log(Level.FINE, "openStates  {0}", openStates);

		criteria = null;

		for(int i=0; i<openStates.size(); i++) {
			Criteria c1 = new Criteria(new Column("WorkOrderStates","STATUSID"), ((Integer)openStates.get(i)),0);

			if(criteria != null) {
				criteria = criteria.or(c1);
			} else {
				criteria = c1;
			}
		}

		logger.log(Level.FINE, " OpenStatusCriteria "+criteria);

		Long currentTime = new Long(System.currentTimeMillis());
		Criteria c1 = new Criteria(new Column("WorkOrder_Queue","CREATEDTIME"), currentTime,6);

		Criteria c2 = new Criteria(new Column("WorkOrder_Queue","ISESCALATED"), new Boolean(false),0);

		Criteria c3 = new Criteria(new Column("WorkOrderStates","OWNERID"), null, 0);

		criteria = criteria.and(c1);
		criteria = criteria.and(c2);
		criteria = criteria.and(c3);


		logger.log(Level.FINE, " getUnpickedCriteria {0}", criteria);
		return criteria;
	}

	/**
	 * Iterates WorkOrder_Queue rows, so a request appearing in several queue rows is checked once
	 * per row. For each queue, it reads the NOTIFY_UNPICK_REQ_IN_QUEUE escalation rows and asks
	 * QueueUtil to notify that queue's technicians once the delay since the request entered the
	 * queue has passed.
	 */
	public void workOnUnpickedWO(DataObject unpickedWODO) throws Exception {
		logger.log(Level.INFO, " Inside workOnUnpickedWO ");
		Iterator it1 = unpickedWODO.getRows("WorkOrder_Queue");
		Criteria criteria = null;
		while(it1.hasNext()) {
			Row woRow = (Row) it1.next();
			Long woID = (Long) woRow.get("WORKORDERID");
			Long qID = (Long) woRow.get("QUEUEID");
			// Rows without a QUEUEID have no queue escalation to look up.
			if(qID != null){
				long qCreateTime = ((Long) woRow.get("CREATEDTIME"));
				long currentTime = System.currentTimeMillis();
				// Guards against a CREATEDTIME later than the clock.
				if(currentTime >= qCreateTime){
					// A DataAccessException from the escalation lookup skips only this queue row,
					// while other exceptions leave the method.
					try	{
						SelectQueryImpl sq = new SelectQueryImpl(new Table("QueueEscalation"));
						sq.addSelectColumn(new Column("QueueEscalation","*"));
						Criteria qcriteria = new Criteria(new Column("QueueEscalation","QUEUEID"), qID, 0);
						Criteria qcategory_crit = new Criteria(new Column("QueueEscalation","CATEGORY"), "NOTIFY_UNPICK_REQ_IN_QUEUE", 0);
						qcriteria = qcriteria.and(qcategory_crit);
						sq.setCriteria(qcriteria);
						DataObject escalateDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
						logger.log(Level.FINE, "escalateDO {0}", escalateDO);
						Iterator it = escalateDO.getRows("QueueEscalation");
						while(it.hasNext())	{
							Row row = (Row) it.next();
							Long escalateToID = (Long) row.get("ESCALATETOID");
							Integer escAfterDays = (Integer) row.get("ESCAFTERDAYS");
							Integer escAfterHrs = (Integer) row.get("ESCAFTERHOURS");
							Integer escAfterMins = (Integer) row.get("ESCAFTERMINUTES");
							// Same day, hour and minute conversion as the SLA paths. Example: 0
							// days, 1 hour and 15 minutes give 4500 * 1000 = 4500000 ms.
							long escalateAfter = ((escAfterDays.intValue() * (24 * 60 * 60)) + (escAfterHrs.intValue() * (60 * 60)) + (escAfterMins.intValue() * 60)) * 1000L;
							logger.log(Level.INFO," qCreateTime "+qCreateTime + " qID "+ qID +" currentTime "+currentTime+" escalateAfter "+escalateAfter+" WorkOrderID "+woID);
							// ESCALATETOID only decides whether the row applies. The notification
							// itself goes to the queue's technicians through the template name,
							// not to this ID.
							if(escalateToID != null) {
								// Unlike the SLA paths there is no upper bound on deltaTime. Every
								// run in which the request still matches getUnpickedCriteria sends
								// again once the delay has passed, and each qualifying escalation
								// row sends its own notification.
								long deltaTime = currentTime - (qCreateTime + escalateAfter);
								if(deltaTime >= 0) {
									try {
										logger.log(Level.INFO,"Going to notify for workorder id {0}",woID);
										// Notification failures are logged per request and do not
										// stop the remaining rows.
										QueueUtil.getInstance().notifyQueueTechnicians(woID, "UnpickedQueueReqTechNotify_E-Mail");
									} catch(Exception e) {
										String msg = "Exception while trying to send unpicked escalation notification for request "+woID;
										logger.log(Level.SEVERE,msg,e);
										try	{
											ServiceDeskUtil.getInstance().populateErrorLog("Helpdesk", e.getMessage(), "");
										} catch(Exception se) {
											String msg1 = "Exception while trying to populateErrorLog, for Exception while trying to send unpicked escalation notification for request " + woID;
											logger.log(Level.SEVERE,msg1,se);
										}
									}
								}
							}
						}
					} catch(DataAccessException dae) {
						// No escalation for this Unpicked Queue Request.
					}
				}
			}
		}
	}
}
