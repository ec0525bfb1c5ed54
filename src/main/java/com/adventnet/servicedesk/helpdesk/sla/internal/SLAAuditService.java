package com.adventnet.servicedesk.helpdesk.sla.internal;

import com.adventnet.cis.service.SegmentationParameters;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.model.table.CVTableModel;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.service.ServiceMBeanSupport;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.query.util.SelectQueryUtil;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.adventnet.workengine.WorkEngine;
import com.adventnet.workengine.scheduler.Scheduler;
import com.adventnet.workengine.service.WorkEngineService;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.InitialContext;

/**
 * Startup service that resets the WorkOrder id sequence, schedules the SLA escalation, license
 * expiry, backup and mail fetching tasks, and marks every user's presence as out.
 */
public class SLAAuditService extends ServiceMBeanSupport implements SLAAuditServiceMBean {

	private static Logger logger = Logger.getLogger(SLAAuditService.class.getName()); 
	
	public SLAAuditService() {
		logger.log(Level.INFO, "Inside SLAAuditService constructor "  );
	}

	@Override
	public void startService() {

		logger.log(Level.INFO, "Inside startService" );

		// Runs first and is not wrapped here because it catches and logs every exception itself,
		// so a failure cannot stop the scheduling steps below.
		resetRequestCounter();
		
		// Each scheduling step has its own try block so one failure is logged and recorded in the
		// error log without skipping the steps after it.
		try {
			scheduleSLAEscalationTask();
		} catch (ServiceDeskException sde) {
			logger.log(Level.SEVERE, "Exception while trying to schedule task SLAEscalationTask "  );
			
			try {
				ServiceDeskUtil.getInstance().populateErrorLog("Helpdesk", sde.getMessage(), "");							
			} catch (Exception e) {
				logger.log(Level.SEVERE, "Exception while trying to populateErrorLog"  );
			}
		}
		
		try {
			logger.log(Level.INFO,"Inside LicenseExpireService constructor ");
			scheduleLicenseExpireTask();
		} catch (ServiceDeskException sde) {
			logger.log(Level.SEVERE, "Exception while trying to schedule task LicenseExpireTask "  );
			
			try {
				ServiceDeskUtil.getInstance().populateErrorLog("Helpdesk", sde.getMessage(), "");							
			} catch (Exception e) {
				logger.log(Level.SEVERE, "Exception while trying to populateErrorLog"  );
			}
		}
		
		try {
			logger.log(Level.INFO,"Setting Schedule  backup ");
			scheduleBackup();
		} catch (ServiceDeskException sde) {
			logger.log(Level.SEVERE, "Exception while trying to schedule  backup task "  );
			
			try {
				ServiceDeskUtil.getInstance().populateErrorLog("Helpdesk", sde.getMessage(), "");							
			} catch (Exception e) {
				logger.log(Level.SEVERE, "Exception while trying to populateErrorLog"  );
			}
		}
		
		try{
			checkMailFetching();
		}catch(Exception maile){
			logger.log(Level.SEVERE, "Exception while checking for mail fetching task is enabled." , maile );		
		}
		
		// Presence STATUS is cleared for all rows on every start, since no user session survives a
		// restart.
		try{
			DBUtilities.getInstance().updateColumnStatus("Presence", "STATUS", false, null);
			logger.log(Level.INFO,"All users are set as out due to restart the server");
		}catch(Exception e){
			logger.log(Level.INFO,"Exception Setting out to all users");
		}
		
	}

	@Override
	public void stopService() {
		logger.log(Level.INFO, "Inside stopService" );
	}

	@Override
	public void createService() {
		logger.log(Level.INFO, "Inside createService" );
	}

	public void destoryService() {
		logger.log(Level.INFO, "Inside destoryService" );
	}


	/**
	 * Schedules the SLAEscalationTemplate workflow only when checkTaskExists finds no Task_Input
	 * row for it, so restarts do not add duplicates.
	 */
	private void scheduleSLAEscalationTask() throws ServiceDeskException{//No I18N

		try {
			boolean taskExists = checkTaskExists( "SLAEscalationTemplate" );//No I18N

			if ( !taskExists ) {

				logger.log(Level.INFO, "----->>>>> Going to schedule" );//No I18N

				//Input data added.
				DataObject spTaskInput = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
				Row taskInputRow = new Row ("Task_Input");//No I18N
				spTaskInput.addRow(taskInputRow);

				logger.log(Level.FINE, "----->>>>> Task Input added : " + spTaskInput );//No I18N

				InitialContext ic = new InitialContext();            
				WorkEngineService weSC = (WorkEngineService)ic.lookup("WorkEngineService");//No I18N
				WorkEngine we = weSC.getWorkEngine("Helpdesk");//No I18N

				logger.log(Level.INFO, "----->>>>> Workengine looked up : " + we );//No I18N

				Scheduler scheduler = we.getScheduler(1);   

				SegmentationParameters segParams = new SegmentationParameters(); 
				segParams.setOwnerModuleName("Helpdesk");//No I18N

				logger.log(Level.INFO, "----->>>>> Going to schedule task : " );//No I18N

				spTaskInput = scheduler.scheduleWorkFlow("SLAEscalationSchedule", "SLAEscalationTemplate", null, spTaskInput, 2, 500, segParams);//No I18N

				logger.log(Level.FINE, "----->>>>> Task added : " + spTaskInput );//No I18N

			}

		} catch (Exception dae) {

			logger.log(Level.SEVERE, "Exception while trying to schedule task SLAEscalationTask "  );

			// Any failure, including the lookup or the existence check, is rethrown as error code
			// 18005 so startService can log it and go on.
			ServiceDeskException sde = new ServiceDeskException("Exception while trying to schedule task SLAEscalationTask. SLAEscalation will not happen in the system.", dae);
			sde.setErrorCode(18005); 

			throw sde;
		}
	}


	/**
	 * Returns true only when the Templates row named taskName joins to a Task_Input row with a
	 * non-null WORKFLOW_TEMPLATE_ID; an unknown name or an unscheduled template gives false.
	 */
	private boolean checkTaskExists(String taskName) throws Exception {

		boolean exists = false;
		Criteria c =null;
		logger.log(Level.INFO, "Checking Task " + taskName );//No I18N

		//Checking existence of the Task.
		try {
			// My select query
			SelectQueryImpl sq = new SelectQueryImpl(new Table("Templates"));//No I18N
			sq.addSelectColumn(new Column("Templates", "*"));//No I18N
			sq.addSelectColumn(new Column("Task_Input", "*"));//No I18N

			// setting criteria on the query
			c = new Criteria(new Column("Templates", "NAME"), taskName, 0);//No I18N
			sq.setCriteria(c);

			String[] column1 = {"TEMPLATE_ID"};//No I18N
			String[] column2 = {"WORKFLOW_TEMPLATE_ID"};//No I18N
			// Join type 2 keeps the Templates row even without a matching Task_Input, which is why
			// the WORKFLOW_TEMPLATE_ID null check below is needed.
			Join j1 = new Join("Templates", "Task_Input", column1, column2, 2);//No I18N

			sq.addJoin(j1);
			DataObject doObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sq); 

			if (! doObject.isEmpty()) {

				Long wfID = (Long) doObject.getFirstValue("Task_Input", "WORKFLOW_TEMPLATE_ID");//No I18N

				if ( wfID != null ) {
                    exists = true;
                    logger.log(Level.INFO, "----->>>>> Task for " + taskName + " exists already " );//No I18N
                }
			}
			return exists;

		} catch (Exception e) {
			logger.log(Level.FINE, "Exception while trying to check whether task " + taskName + " has been scheduled already." , e );//No I18N
			
			// A database error says nothing of the rows, so they are kept; after any other failure the
			// rows matching the name criteria are deleted before rethrowing; c is null if the failure
			// came before it was built.
			try {
				if (!(e instanceof DataAccessException)) ResourcesUtil.getInstance().getPersistenceRemote().delete(c);
			} catch (Exception se) {logger.log(Level.FINE, "Exception while trying to delete the task scheduled for " + taskName , se );}
			
			throw e;
		}

	}	
	
	/**
	 * Sets up the backup schedule when no task exists: fills a missing Periodic START_DATE and
	 * sets the workflow TRANSACTION_TIME from -1 to five hours.
	 */
	private void scheduleBackup() throws ServiceDeskException{//No I18N

		try {
			boolean taskExists = checkTaskExists( "ScheduleBackupTemplate" );//No I18N
			logger.log(Level.INFO, "----->>>>> Task for schedule backup {0} :", taskExists );//No I18N
			if ( !taskExists ) {
				

				Criteria c = new Criteria(new Column("Schedule","SCHEDULE_NAME"),"BackupSchedule",2); //No I18N
				DataObject dobj = DataAccess.get("Schedule",c); //No I18N
				// sid stays null when no BackupSchedule row exists; both later updates are then
				// skipped.
				Long sid = dobj.isEmpty() ? null : (Long)dobj.getRow("Schedule").get("SCHEDULE_ID");//No I18N
				if(!dobj.isEmpty())
				{
					// Set the start date of a periodic schedule that has none directly in the table.
					c = new Criteria(new Column("Periodic","SCHEDULE_ID"),sid,0); //No I18N
					c = c.and(new Criteria(new Column("Periodic", "START_DATE"), null,0));//No I18N
					dobj = DataAccess.get("Periodic",c);//No I18N
					if(!dobj.isEmpty())
					{
						// Start date is midnight today plus one week, e.g. a start at 10:30 on the
						// 3rd gives "yyyy-MM-dd 00:00:00" for the 10th.
						GregorianCalendar cal = new GregorianCalendar(Locale.US);
						Date date = new Date();
						cal.setTime(date);
						cal.set(Calendar.HOUR_OF_DAY, 0);
						cal.set(Calendar.MINUTE, 0);
						cal.set(Calendar.SECOND, 0);
						cal.add(Calendar.WEEK_OF_MONTH, 1);
						SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); //No I18N
						Row row = dobj.getRow("Periodic");//No I18N
						row.set("START_DATE",format.format(cal.getTime()));//No I18N
						dobj.updateRow(row);
						DataAccess.update(dobj);
					}

				}

				logger.log(Level.INFO, "----->>>>> Going to schedule backup" );//No I18N

				//Input data added.
				DataObject spTaskInput = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
				Row taskInputRow = new Row ("Task_Input");//No I18N
				spTaskInput.addRow(taskInputRow);

				logger.log(Level.FINE, "----->>>>> Task Input added Schedule backup: " + spTaskInput );//No I18N

				InitialContext ic = new InitialContext();            
				WorkEngineService weSC = (WorkEngineService)ic.lookup("WorkEngineService");//No I18N
				WorkEngine we = weSC.getWorkEngine("Helpdesk");//No I18N

				logger.log(Level.INFO, "----->>>>> Workengine looked up : Schedule Backup" + we );//No I18N

				we.getScheduler(1);   

				SegmentationParameters segParams = new SegmentationParameters(); 
				segParams.setOwnerModuleName("Helpdesk");//No I18N

				logger.log(Level.INFO, "----->>>>> Going to schedule Schedule backup : " );//No I18N

				logger.log(Level.FINE, "----->>>>> Task added backup schedule: " + spTaskInput );//No I18N
				// Only Scheduled_WorkFlow rows still holding -1 are changed, so a TRANSACTION_TIME
				// already set is kept across restarts.
				if(sid != null)
				{
					
					c = new Criteria(new Column("Scheduled_WorkFlow", "SCHEDULE_ID"), sid, 0);//No I18N
					c = c.and(new Criteria(new Column("Scheduled_WorkFlow", "TRANSACTION_TIME"), new Integer(-1), 0));//No I18N
					dobj = DataAccess.get("Scheduled_WorkFlow", c);//No I18N
					if(!dobj.isEmpty()){
				
						Row row = dobj.getRow("Scheduled_WorkFlow");//No I18N
						// 5 * 60 * 60 = 18000 seconds, five hours.
						row.set("TRANSACTION_TIME",new Long(5 * 60 * 60));//No I18N
						dobj.updateRow(row);
						DataAccess.update(dobj);
						
					}
				}
			}

		} catch (Exception dae) {

			logger.log(Level.SEVERE, "Exception while trying to schedule task schedule Backup "  );

			ServiceDeskException sde = new ServiceDeskException("Exception while trying to schedule task backup. backup will not happen in the system.", dae);
			sde.setErrorCode(18005); 

			throw sde;
		}
	}
	
	/**
	 * Same pattern as the SLA task: schedule LicenseExpireTemplate only if checkTaskExists returns
	 * false.
	 */
	private void scheduleLicenseExpireTask() throws ServiceDeskException{//No I18N

		try {
			boolean taskExists = checkTaskExists( "LicenseExpireTemplate" );//No I18N
			logger.log(Level.INFO, "----->>>>> Task for LicenseExpireTemplate scheduleLicenseExpireTask {0} :", taskExists );//No I18N
			if ( !taskExists ) {

				logger.log(Level.INFO, "----->>>>> Going to schedule LicenseExpire" );//No I18N

				//Input data added.
				DataObject spTaskInput = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
				Row taskInputRow = new Row ("Task_Input");//No I18N
				spTaskInput.addRow(taskInputRow);

				logger.log(Level.FINE, "----->>>>> Task Input added LicenseExpire: " + spTaskInput );//No I18N

				InitialContext ic = new InitialContext();            
				WorkEngineService weSC = (WorkEngineService)ic.lookup("WorkEngineService");//No I18N
				WorkEngine we = weSC.getWorkEngine("Helpdesk");//No I18N

				logger.log(Level.INFO, "----->>>>> Workengine looked up : LicenseExpire" + we );//No I18N

				Scheduler scheduler = we.getScheduler(1);   

				SegmentationParameters segParams = new SegmentationParameters(); 
				segParams.setOwnerModuleName("Helpdesk");//No I18N

				logger.log(Level.INFO, "----->>>>> Going to schedule taskLicenseExpire : " );//No I18N

				spTaskInput = scheduler.scheduleWorkFlow("LicenseExpireSchedule", "LicenseExpireTemplate", null, spTaskInput, 2, 500, segParams);//No I18N

				logger.log(Level.FINE, "----->>>>> Task added LicenseExpire: " + spTaskInput );//No I18N

			}

		} catch (Exception dae) {

			logger.log(Level.SEVERE, "Exception while trying to schedule task LicenseExpireTask "  );

			ServiceDeskException sde = new ServiceDeskException("Exception while trying to schedule task LicenseExpireTask. LicenseExpire will not happen in the system.", dae);
			sde.setErrorCode(18005); 

			throw sde;
		}
	}

	/**
	 * Sets the WorkOrder.WORKORDERID sequence's CURRENTBATCHEND to the largest existing
	 * WORKORDERID; an empty table (null max) or a max of 0 leaves the sequence unchanged.
	 */
	public void resetRequestCounter(){

		try{
			logger.log(Level.INFO, "Going to reset the WorkOrderId counter in SeqGenState table." );//No I18N

			SelectQuery sq = new SelectQueryImpl(new Table("WorkOrder"));//No I18N
			Column col = new Column ("WorkOrder" , "WORKORDERID");//No I18N
			Column maxCol = col.maximum();
			sq.addSelectColumn(maxCol);
			CVTableModel reqModel = SelectQueryUtil.getInstance().getTableModel(sq);
			// The MAX query yields one row with one column; it is null when WorkOrder has no rows.
			Object obj = reqModel.getValueAt(0,0);

			if(obj == null)
				return;

			Long woId = (Long)obj;
			if(woId.longValue() == 0){
				return;
			}

			sq = new SelectQueryImpl(new Table("SeqGenState"));//No I18N


			Criteria c = new Criteria(new Column("SeqGenState" , "SEQNAME") , "WorkOrder.WORKORDERID" , 2);//No I18N

			sq.setCriteria(c);

			// Specifying the attributes to be retrieved.
			col = new Column("SeqGenState" , "*");//No I18N

			sq.addSelectColumn(col);

			DataObject dObj = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
			// No update happens when the SeqGenState row for the WorkOrder sequence is missing.
			if(dObj.containsTable("SeqGenState")){//No I18N
				Row row = dObj.getRow("SeqGenState");//No I18N

				row.set("CURRENTBATCHEND" , obj);//No I18N
				dObj.updateRow(row);

				dObj = ResourcesUtil.getInstance().getPersistenceRemote().update(dObj);
			}

		}catch(Exception ee){
			logger.log(Level.SEVERE, "Exception while fetching and setting max id for the workorder." , ee );
		}
	}
	
	
	/**
	 * Adds MailFetchingSchedule only when the GlobalConfig THREAD_STATE is RUNNING (case ignored)
	 * and no schedule joined to a Task_Input exists yet.
	 */
	private static void checkMailFetching() throws Exception {

		Criteria c, c1;

		// The trailing false makes the match case-insensitive.
		c = new Criteria(new Column("GlobalConfig", "CATEGORY"), "MailFetching", 2, false); //No I18N

		c1 = new Criteria(new Column("GlobalConfig", "PARAMETER"), "THREAD_STATE", 2, false);//No I18N

		c = c.and(c1);

		DataObject dObj = ResourcesUtil.getInstance().getPersistenceRemote().get("GlobalConfig", c);//No I18N

		if (!dObj.isEmpty()) {
			Row row = dObj.getFirstRow("GlobalConfig");//No I18N

			String started = (String) row.get("PARAMVALUE");//No I18N

			if (started != null && (started.equalsIgnoreCase("RUNNING"))) {//No I18N

				logger.log(Level.INFO, "Mail service is running");//No I18N

				//if the task is already scheduled , no need to call this again.
				String scheduleName = "MailFetchingSchedule";//No I18N
				String table0 = "Schedule";//No I18N
				String table1 = "Task_Input";//No I18N
				SelectQuery sq = new SelectQueryImpl(new Table(table0));
				sq.addSelectColumn(new Column(table0, "*"));//No I18N
				sq.addSelectColumn(new Column(table1, "*"));//No I18N
				Criteria cc = new Criteria(new Column(table0, "SCHEDULE_NAME"), scheduleName, 0);//No I18N
				sq.setCriteria(cc);
				String[] base = { "SCHEDULE_ID" };//No I18N
				Join j0 = new Join(table0, table1, base, base, 2);//No I18N
				sq.addJoin(j0);
				DataObject currentSchedule = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
				if (currentSchedule.isEmpty()) { // if the task is not already scheduled...

					c = null;
					// A null criteria reads all IncomingMailServer rows; only the first one's
					// interval is used.
					DataObject incomingdObj = ResourcesUtil.getInstance().getPersistenceRemote().get("IncomingMailServer", c);//No I18N

					logger.log(Level.FINE, "Incoming configuration : " + incomingdObj);//No I18N

					// Interval 1 is used when no incoming server is configured; a configured row
					// replaces it, even with a null MAILFETCHINTERVAL.
					Long schedule = new Long(1);//default interval

					if (!incomingdObj.isEmpty()) {
						Row incomingRow = incomingdObj.getFirstRow("IncomingMailServer");//No I18N
						schedule = (Long) incomingRow.get("MAILFETCHINTERVAL");//No I18N
					}

					logger.log(Level.FINE, "Going to add periodic schedule task : ");//No I18N

					DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
					Row sRow = new Row("Schedule");//No I18N
					sRow.set("SCHEDULE_NAME", "MailFetchingSchedule");//No I18N
					sRow.set("ADMIN_STATUS", "Enabled");//No I18N
					dObject.addRow(sRow);

					Row periodicRow = new Row("Periodic");//No I18N
					// The Periodic row takes the Schedule row's SCHEDULE_ID before the add, so
					// both rows are linked inside one data object.
					periodicRow.set("SCHEDULE_ID", sRow.get("SCHEDULE_ID"));//No I18N
					periodicRow.set("TIME_PERIOD", schedule);//No I18N
					dObject.addRow(periodicRow);

					logger.log(Level.FINE, "Going to add schedule period : {0} ", dObject);//No I18N

					ResourcesUtil.getInstance().getPersistenceRemote().add(dObject);

					// Create the task input for the newly added schedule.
					ServiceDeskUtil.getInstance().enableTaskInputForSchedule("MailFetchingSchedule", "MailFetchingTemplate");

				} else {
					logger.log(Level.INFO, "Email schedule is already added.  Hence not scheduling again.");//No I18N
				}
			}
		}

	}
	
}
