package com.adventnet.servicedesk.admin.util;

import com.adventnet.cis.service.SegmentationParameters;
import com.adventnet.db.api.RelationalAPI;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.model.table.CVTableModelImpl;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.common.StringUtil;
import com.adventnet.servicedesk.query.util.AdminSelectQueryUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.adventnet.workengine.WorkEngine;
import com.adventnet.workengine.scheduler.Scheduler;
import com.adventnet.workengine.service.WorkEngineService;
import com.adventnet.workengine.workflow.ejb.WorkEngineConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.InitialContext;
import javax.servlet.http.HttpServletRequest;

public class AdminUtil {	
	
	private static AdminUtil util;
	private static Logger logger = Logger.getLogger(AdminUtil.class.getName());
	
	/**
	 * Lazily creates one shared instance. synchronized stops two threads from each creating their
	 * own.
	 */
	public static synchronized AdminUtil getInstance() throws Exception{
		if(util == null){
			util = new AdminUtil();
		}
		return util;
	}
	
	/**
	 * Operator 0 is the equality comparison used for key lookups across this class. Returns null
	 * when nothing matches.
	 */
	public Row getMatchingRow( String tableName, String passedColumn, Object value ) throws Exception{
		
		Criteria c = new Criteria( new Column ( tableName, passedColumn ), value, 0 );
		DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(tableName, c);
		Row row = dObject.getFirstRow( tableName );
		return row;
	}
	
	public static void addSuccessMessage( HttpServletRequest request , String message )
	{
		try{
			request.setAttribute( "operation_success" , ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.success")+" "+message );
		}catch(Exception e){
			logger.log(Level.SEVERE,"Exception setting success message",e);
		}
	}
	
	public static void addFailureMessage( HttpServletRequest request , String message )
	{
		try{
			request.setAttribute( "operation_failed" , ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.failure")+" "+message );	
		}catch(Exception e){
			logger.log(Level.SEVERE,"Exception setting failure message",e);
		}
	}
	
	/**
	 * FROM_INDEX and TO_INDEX are strings set on the request. TO_INDEX must be present and numeric
	 * whenever FROM_INDEX is, or the Long constructor throws. Without them, the model's own range
	 * is reapplied.
	 */
	public static void setListViewRange(HttpServletRequest request, CVTableModelImpl model ){
		String startIndex = (String)request.getAttribute("FROM_INDEX");
		String endIndex = (String)request.getAttribute("TO_INDEX");
		if ( startIndex != null ){
			model.showRange( new Long (startIndex), new Long (endIndex) ); 
		}
		else{
			model.showRange( model.getStartIndex(), model.getEndIndex() );
		}
	}
	
	/**
	 * Deletes by primary key alone, using a Row that carries only the key column.
	 */
	public static void deleteObjectFromDB( String tableName, String pkColumn, Object pkValue ) throws Exception
	{
		Row delRow = new Row( tableName );
		delRow.set( pkColumn, pkValue );
    	ResourcesUtil.getInstance().getPersistenceRemote().delete(delRow);
	}
	
	/**
	 * Page-size choices offered to list views: 10 and 25 rows.
	 */
	public static void setViewOptionsList( HttpServletRequest request ){
		ArrayList list = new ArrayList();
		list.add ( new Integer(10) );
		list.add ( new Integer(25) );
		request.setAttribute ( "optionsList" , list );
	}
	
	
	/**
	 * Checks whether the task of the given template is enabled.
	 * @param taskTemplateName NAME in Templates table
	 * @return true if enabled else false
	 * @throws Exception
	 */
	public boolean isScheduleEnabled(String taskTemplateName) throws Exception
	{
		DataObject dObject = this.getExistingTask(taskTemplateName);
			
		if(dObject.isEmpty())
		{
			return false;
		}
		
		Row row = dObject.getFirstRow("Task_Input");
		// A null OPERATIONAL_STATUS would throw on unboxing.
		Integer statusId = (Integer) row.get("OPERATIONAL_STATUS");
		if(statusId.intValue() == WorkEngineConstants.ENABLE)
		{
			return true;
		}		
		
		return false;
	}
	/**
	 * To check if AuditScheduling task is enabled or not
	 * @return true if enabled else false
	 * @throws Exception where database level exception occurs while accessing Task_Input table.
	 */
	public boolean isAuditScheduleEnabled() throws Exception
	{
		DataObject dObject = this.getExistingTask("ScheduleWorkstation");
			
		if(dObject.isEmpty())
		{
			return false;
		}
		
		Row row = dObject.getFirstRow("Task_Input");
		Integer statusId = (Integer) row.get("OPERATIONAL_STATUS");
		if(statusId.intValue() == WorkEngineConstants.ENABLE)
		{
			return true;
		}		
		
		return false;
	}
	
	/**
	 * To check if machine rediscovery task is enabled or not
	 * 
	 * @return <code>true</code> if rediscovery task is enabled otherwise <code>false</code>.
	 * @throws Exception where exception occurs while checking for task
	 */
	public boolean isRediscoveryEnabled() throws Exception
	{
		DataObject dObject = this.getExistingTask("RediscoverWorkstation");
			
		if(dObject.isEmpty())
		{
			return false;
		}
		
		Row row = dObject.getFirstRow("Task_Input");
		Integer statusId = (Integer) row.get("OPERATIONAL_STATUS");
		if(statusId.intValue() == WorkEngineConstants.ENABLE)
		{
			return true;
		}		
		
		return false;
	}
	/**
	 * This method checks if audit cleanup task is enabled or not
	 * 
	 * @return returns true if enabled else false
	 * @throws Exception where exception occurs while checking for task
	 */
	public boolean isAuditCleanupEnabled() throws Exception
	{
		DataObject dObject = this.getExistingTask("CleanupAudit");
			
		if(dObject.isEmpty())
		{
			return false;
		}
		
		Row row = dObject.getFirstRow("Task_Input");
		Integer statusId = (Integer) row.get("OPERATIONAL_STATUS");
		if(statusId.intValue() == WorkEngineConstants.ENABLE)
		{
			return true;
		}		
		
		return false;
	}
	
	/**
	 * Gets the Task_Input rows of the template with the passed TEMPLATE NAME.
	 * @param taskTemplateName NAME in Templates table
	 * @return Task_Input rows of the template
	 * @throws Exception if the template is not available
	 */
	public DataObject getExistingTask(String taskTemplateName) throws Exception
	{
		String table1 = "Templates";				
		Criteria c = new Criteria( new Column(table1, "NAME"), taskTemplateName, 2 );
		DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(table1,c);

		logger.log(Level.FINE,"Existing template : {0}",dObject);
		
		// The message names the workstation schedule whatever template was asked for.
		if(dObject.isEmpty())
		{	
			throw new ServiceDeskException("Workstation schedule task entry is not available.");
		}
		Row row = dObject.getFirstRow(table1);
		Long wfId = (Long) row.get("TEMPLATE_ID");
		
		String table2 = "Task_Input";			
		c = new Criteria(new Column(table2, "WORKFLOW_TEMPLATE_ID"), wfId, 0);
		dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(table2,  c);				
		return dObject;
	}
	
	/**
	 * Makes a task suspend<p>
	 * 
	 * <b><i>Detailed explanation</i></b> <br>
	 * Using the passed templateName try finds whether a task is available. If there is a task then it gets
	 * its ID make a task suspend.
	 * @param taskTemplateName name in Templates table.
	 * @throws Exception
	 */
	public void suspendTask(String taskTemplateName) throws Exception
	{
		logger.log(Level.INFO, "Going to suspend workstation schedule.");
		
		DataObject dObject = this.getExistingTask(taskTemplateName);
		logger.log(Level.FINE,"Existing schedule : {0}",dObject);
		if(dObject.isEmpty())
		{
			logger.log(Level.INFO,"Audit schedule task is not currently scheduled.");
			return;
		}

		String table2 = "Task_Input";		
		Iterator iterator = dObject.getRows(table2);
		Row row;
		Integer opStatus;
		while( iterator.hasNext() ){
			row = (Row)iterator.next();
			opStatus = (Integer)row.get("OPERATIONAL_STATUS");
			if ( opStatus.intValue() != WorkEngineConstants.DISABLE )
			{
				Long instanceId = (Long)row.get("INSTANCE_ID");
				// The scheduler is looked up afresh through JNDI on every call.
				this.getScheduler().setTaskInputOperationalStatus(instanceId,WorkEngineConstants.DISABLE);
				logger.log(Level.INFO,"Unscheduled task : {0}",row);
			}
			else
				logger.log(Level.INFO,"The task is already disabled : {0}",row);
		}		
	}
	
	/**
	 * Makes a task suspend<p>
	 * 
	 * <b><i>Detailed explanation</i></b> <br>
	 * Using the name <code>ScheduleWorkstation</code> from Templates table finds whether a task is available. If there is a task then it gets
	 * its ID make a task suspend.
	 * 
	 * @throws Exception where exception occurs while suspending task.
	 */	
	public void suspendWorkstationSchedule() throws Exception
	{			
		logger.log(Level.INFO, "Going to suspend workstation schedule.");
		
		DataObject dObject = this.getExistingTask("ScheduleWorkstation");
		logger.log(Level.FINE,"Existing schedule : {0}",dObject);
		if(dObject.isEmpty())
		{
			logger.log(Level.INFO,"Audit schedule task is not currently scheduled.");
			return;
		}

		String table2 = "Task_Input";		
		Iterator iterator = dObject.getRows(table2);
		Row row;
		Integer opStatus;
		while( iterator.hasNext() ){
			row = (Row)iterator.next();
			opStatus = (Integer)row.get("OPERATIONAL_STATUS");
			if ( opStatus.intValue() != WorkEngineConstants.DISABLE )
			{
				Long instanceId = (Long)row.get("INSTANCE_ID");
				this.getScheduler().setTaskInputOperationalStatus(instanceId,WorkEngineConstants.DISABLE);
				logger.log(Level.FINE,"Unscheduled task : {0}",row);
			}
			else
				logger.log(Level.FINE,"The task is already disabled : {0}",row);
		}
	}
	
	/**
	 * Makes a task suspend<p>
	 * 
	 * <b><i>Detailed explanation</i></b> <br>
	 * Using the name <code>RediscoverWorkstation</code> from Templates table finds whether a task is available. If there is a task then it gets
	 * its ID make a task suspend.
	 * 
	 * @throws Exception if any exception occurs while suspending task
	 */
	public void suspendWorkstationRediscovery() throws Exception
	{			
		logger.log(Level.INFO, "Going to suspend workstation rediscovery.");
		
		DataObject dObject = this.getExistingTask("RediscoverWorkstation");
		logger.log(Level.FINE,"Existing schedule : {0}",dObject);
		if(dObject.isEmpty())
		{
			logger.log(Level.INFO,"Rediscovery task is not currently scheduled.");
			return;
		}

		String table2 = "Task_Input";		
		Iterator iterator = dObject.getRows(table2);
		Row row;
		Integer opStatus;
		while( iterator.hasNext() ){
			row = (Row)iterator.next();
			opStatus = (Integer)row.get("OPERATIONAL_STATUS");
			if ( opStatus.intValue() != WorkEngineConstants.DISABLE )
			{
				Long instanceId = (Long)row.get("INSTANCE_ID");
				this.getScheduler().setTaskInputOperationalStatus(instanceId,WorkEngineConstants.DISABLE);
				logger.log(Level.FINE,"Unscheduled task : {0}",row);
			}
			else
				logger.log(Level.FINE,"The task is already disabled : {0}",row);
		}
	}
	
	/**
	 * Makes a task suspend<p>
	 * 
	 * <b><i>Detailed explanation</i></b> <br>
	 * Using the name <code>CleanupAudit</code> from Templates table finds whether a task is available. If there is a task then it gets
	 * its ID make a task suspend.
	 * 
	 * @throws Exception where exception occurs while suspending audit cleanup autmated task.
	 */
	public void suspendAuditCleanup() throws Exception
	{
		logger.log(Level.INFO, "Going to suspend audit clean up task.");
		
		DataObject dObject = this.getExistingTask("CleanupAudit");
		logger.log(Level.FINE,"Existing schedule : {0}",dObject);
		if(dObject.isEmpty())
		{
			logger.log(Level.INFO,"Audit cleanup task is not currently scheduled.");
			return;
		}

		String table2 = "Task_Input";		
		Iterator iterator = dObject.getRows(table2);
		Row row;
		Integer opStatus;
		while( iterator.hasNext() ){
			row = (Row)iterator.next();
			opStatus = (Integer)row.get("OPERATIONAL_STATUS");
			if ( opStatus.intValue() != WorkEngineConstants.DISABLE )
			{
				Long instanceId = (Long)row.get("INSTANCE_ID");
				this.getScheduler().setTaskInputOperationalStatus(instanceId,WorkEngineConstants.DISABLE);
				logger.log(Level.FINE,"Unscheduled task : {0}",row);
			}
			else
				logger.log(Level.FINE,"The task is already disabled : {0}",row);
		}
	}

	/**
	 * To get the schedule time of a schedule
	 * 
	 * <br><i>Detailed explanation</i> <br>
	 * Using the passed name from Schedule table finds whether a task is available <br>
	 * in prior scheduled and get its schedule time.
	 * 
	 * @return <code>DataObject</code> object
	 * @throws Exception where any low level exception occurs while checking existing schedule.
	 */
	public DataObject getExistingSchedule(String scheduleName) throws Exception
	{
		String table0 = "Schedule";
		String table1 = "Periodic";				
		SelectQuery sq = new SelectQueryImpl(new Table(table0));
		sq.addSelectColumn( new Column( table0, "*" ) );
		sq.addSelectColumn( new Column( table1, "*" ) );		
				
		Criteria c = new Criteria( new Column(table0, "SCHEDULE_NAME"), scheduleName, 2 );		
		sq.setCriteria(c);
		
		String[] base = {"SCHEDULE_ID"};
		Join j0 = new Join( table0, table1, base, base, 2 );
		sq.addJoin(j0);
		logger.log(Level.FINE,"Going to get schedule period : {0} ", sq);
		
		DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
		return dObject;
	}

	/**
	 * To get the schedule time of workstation rediscovery.
	 * <br><i>Detailed explanation</i> <br>
	 * Using the name <code>WorkstationRediscovery</code> from Schedule table finds whether a task is available <br>
	 * in prior scheduled and get its schedule time.
	 * 
	 * @return <code>DataObject</code> object
	 * @throws Exception where any low level exception occurs while checking existing schedule.
	 */
	public DataObject getExistingRediscovery() throws Exception
	{
		String table0 = "Schedule";
		String table1 = "Periodic";				
		SelectQuery sq = new SelectQueryImpl(new Table(table0));
		sq.addSelectColumn( new Column( table0, "*" ) );
		sq.addSelectColumn( new Column( table1, "*" ) );		
				
		Criteria c = new Criteria( new Column(table0, "SCHEDULE_NAME"), "WorkstationRediscovery", 2 );		
		sq.setCriteria(c);
		
		String[] base = {"SCHEDULE_ID"};
		Join j0 = new Join( table0, table1, base, base, 2 );
		sq.addJoin(j0);
		logger.log(Level.FINE,"Going to get rediscovery period : {0} ", sq);
		
		DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
		return dObject;
	}

	/**
	 *<i>Purpose</i> <br>
	 *To get the cleanup interval of audit data cleanup.
	 *<br><i>Detailed explanation</i> <br>
	 *Reads all rows of the <code>AuditConfiguration</code> table.
	 * @return <code>DataObject</code> object used to represent data
	 * @throws Exception where exception occurs while reading the configuration
	 */
	public DataObject getExistingAuditCleanupSchedule() throws Exception
	{
		// A null criteria reads every AuditConfiguration row. Callers use only the first one.
		Criteria c=null;
		DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get("AuditConfiguration",c);
		return dObject;
		
	}	
	
	/**
	 * Gets task schedule data, using the passed template name.
	 * @param taskTemplateName name in Templates table.
	 * @return Task_Input, Schedule, Periodic and Templates rows of the task
	 * @throws Exception
	 */
	public DataObject getExistingTaskSchedule(String taskTemplateName) throws Exception
	{
				
		SelectQuery sq = new SelectQueryImpl(new Table( "Task_Input" ));
		sq.addSelectColumn( new Column( "Task_Input", "*" ) );
		sq.addSelectColumn( new Column( "Schedule", "SCHEDULE_ID" ) );
		sq.addSelectColumn( new Column( "Schedule", "SCHEDULE_NAME" ) );
		sq.addSelectColumn( new Column( "Periodic", "SCHEDULE_ID" ) );
		sq.addSelectColumn( new Column( "Periodic", "TIME_PERIOD" ) );
		sq.addSelectColumn( new Column( "Periodic", "UNIT_OF_TIME" ) );
		sq.addSelectColumn( new Column( "Templates", "TEMPLATE_ID" ) );
		sq.addSelectColumn( new Column( "Templates", "NAME" ) );
		
		Criteria c = new Criteria( new Column( "Templates", "NAME" ), taskTemplateName, 2 );
		sq.setCriteria( c );
		
		String[] baseA = {"SCHEDULE_ID"};
		Join joinA = new Join( "Task_Input", "Schedule", baseA, baseA, 2 ); 
		Join joinB = new Join( "Schedule", "Periodic", baseA, baseA, 2 );
		
		String[] baseB = {"WORKFLOW_TEMPLATE_ID"};
		String[] ref = {"TEMPLATE_ID"};
		Join joinC = new Join( "Task_Input", "Templates", baseB, ref, 2 );
		
		sq.addJoin( joinA );
		sq.addJoin( joinB );
		sq.addJoin( joinC );
		
		logger.log(Level.FINE,"Going to get schedule period \nSQL : "+RelationalAPI.getInstance().getSelectSQL(sq)+"\nsq object:{0}", sq);

		DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
		
		return dObject;
	}
	
	
	
	/**
	 * Resumes a just stoped schedule task.<br>
	 * 
	 * <b><i>Detailed explanation</i></b> <br>
	 * First checks whether modification has changed for period. If any modification has done then <br>
	 * modifies the table and disables and re enables a scheduled task.
	 * @param taskTemplateName name in Templates table 
	 * @param timePeriod schedule time duration
	 * @param unit schedule time unit
	 * @throws Exception
	 */
	public void resumeTask( String taskTemplateName, Long timePeriod, String unit ) throws Exception
	{
		logger.log(Level.INFO,"Going to resume schedule task : ");
		DataObject dObject = this.getExistingTaskSchedule(taskTemplateName);
		
		logger.log(Level.FINE,"Existing SCHEDULE PERIOD TASK TEMPLATE tables: {0}",dObject);
		
		boolean changed = false;		
		if( !dObject.containsTable("Task_Input") )
		{
			String scheduleName = getScheduleName(taskTemplateName);
			if( scheduleName != null )
			{
				dObject = this.getExistingSchedule(scheduleName);
			}
		}
		if(dObject.containsTable("Periodic"))
		{
			Row periodicRow = dObject.getFirstRow("Periodic");
			Long time = (Long)periodicRow.get("TIME_PERIOD");
			String  u = (String)periodicRow.get("UNIT_OF_TIME"); 
			
			// This check runs before the null guards below, so a null timePeriod throws here. A
			// null unit counts as changed because u.equals(null) is false.
			if( (time.longValue() != timePeriod.longValue()) || !u.equals(unit))
				changed = true;
			
			// The row is updated and written back even when nothing changed. Only the fields that
			// differ are set.
			if( timePeriod!=null && time.longValue()!=timePeriod.longValue() )
			{
				periodicRow.set( "TIME_PERIOD", timePeriod );
			}
			
			if( unit!=null && !u.equals( unit ) )
			{
				periodicRow.set( "UNIT_OF_TIME", unit );
			}
			dObject.updateRow(periodicRow);
			logger.log(Level.INFO,"Going to update time period : {0} ", periodicRow);
			ResourcesUtil.getInstance().getPersistenceRemote().update(dObject);
		}
		logger.log(Level.FINE,"Current task scheduled : {0}",dObject);
		// With no Task_Input rows joined, the task is created from scratch. Only four template
		// names are recognised, and any other name returns without scheduling.
		if( !dObject.containsTable("Task_Input") )
		{	
			logger.log(Level.INFO, "Going to add new schedule.");			
			if( taskTemplateName.equalsIgnoreCase( "ScheduleWorkstation" ) )
			{
				scheduleWorkstation();
			}
			else if(taskTemplateName.equalsIgnoreCase( "CleanupAudit" ))
			{
				scheduleAuditCleanup();
			}else if(taskTemplateName.equalsIgnoreCase( "ADSyncronizationTemplate" ))
			{
				scheduleADSynchronization();
			}	
			else if(taskTemplateName.equalsIgnoreCase( "RediscoverWorkstation" ))
			{
				rediscoverWorkstation();
			}
			return;
		}		
		else
		{
			Iterator iterator = dObject.getRows("Task_Input");
			Row row;
			Integer opStatus;
			while( iterator.hasNext() ){
				row = (Row)iterator.next();
				opStatus = (Integer)row.get("OPERATIONAL_STATUS");
				// Disabling and then enabling the same instance makes the scheduler pick up the
				// new Periodic values. Rows already enabled are cycled only when the period or
				// unit changed.
				if ( changed || opStatus.intValue() == WorkEngineConstants.DISABLE )
				{
					Long instanceId = (Long)row.get("INSTANCE_ID");
					logger.log(Level.FINE,"Going to enable task : {0}",row);
					this.getScheduler().setTaskInputOperationalStatus(instanceId,WorkEngineConstants.DISABLE);
					this.getScheduler().setTaskInputOperationalStatus(instanceId,WorkEngineConstants.ENABLE);
				}
			}
		}
	}
	
	/**
	 * Resumes a just stoped schedule workstation task.<br>
	 * 
	 * <b><i>Detailed explanation</i></b> <br>
	 * First checks whether modification has changed for period. If any modification has done then <br>
	 * modifies the table and disables and re enables a scheduled task.
	 * 
	 * @param timePeriod time duration
	 * @param unit time unit of represntation
	 * @throws Exception when exception occurs while resuming task
	 */
	public void resumeWorkstationSchedule( Long timePeriod, String unit ) throws Exception
	{
		logger.log(Level.INFO,"Going to resume schedule task : ");
		DataObject dObject = this.getExistingSchedule("WorkstationSchedule");
		logger.log(Level.FINE,"Existing schedule period : {0}",dObject);
		String table1 = "Periodic";
		boolean changed = false;		
		if(!dObject.isEmpty())
		{
			Row periodicRow = dObject.getFirstRow(table1);
			Long time = (Long)periodicRow.get("TIME_PERIOD");
			String  u = (String)periodicRow.get("UNIT_OF_TIME"); 
			
			// A null timePeriod throws here, before the null checks below are reached.
			if( (time.longValue() != timePeriod.longValue()) || !u.equals(unit))
				changed = true;
			
			if( timePeriod!=null && time.longValue()!=timePeriod.longValue() )
			{
				periodicRow.set( "TIME_PERIOD", timePeriod );
			}
			
			if( unit!=null && !u.equals( unit ) )
			{
				periodicRow.set( "UNIT_OF_TIME", unit );
			}
			dObject.updateRow(periodicRow);
			logger.log(Level.FINE,"Going to update schedule period : {0} ",dObject);
			ResourcesUtil.getInstance().getPersistenceRemote().update(dObject);
		}
		
		String table2 = "Task_Input";
		dObject = this.getExistingTask("ScheduleWorkstation");
		logger.log(Level.FINE,"Current task scheduled : {0}",dObject);
		// getExistingTask throws when the template row is missing, so this branch only covers a
		// template that has no Task_Input rows yet.
		if( dObject.isEmpty() )
		{	
			logger.log(Level.INFO, "Going to add new schedule.");
			scheduleWorkstation();
			return;
		}		
		else
		{
			Iterator iterator = dObject.getRows(table2);
			Row row;
			Integer opStatus;
			while( iterator.hasNext() ){
				row = (Row)iterator.next();
				opStatus = (Integer)row.get("OPERATIONAL_STATUS");
				if ( changed || opStatus.intValue() == WorkEngineConstants.DISABLE )
				{
					Long instanceId = (Long)row.get("INSTANCE_ID");
					logger.log(Level.FINE,"Going to enable task : {0}",row);
					this.getScheduler().setTaskInputOperationalStatus(instanceId,WorkEngineConstants.DISABLE);
					this.getScheduler().setTaskInputOperationalStatus(instanceId,WorkEngineConstants.ENABLE);
				}
			}
		}		
	}

	/**
	 * Resumes a just stoped schedule workstation rediscovery task.<br>
	 * 
	 * <b><i>Detailed explanation</i></b> <br>
	 * First checks whether modification has changed for period. If any modification has done then <br>
	 * modifies the table and disables and re enables a scheduled task.
	 * 
	 * @param timePeriod time period where time is represented as <code>Long</code>
	 * @param unit time unit of representation
	 * @throws Exception where exception happens during adding resuming task
	 */
	public void resumeWorkstationRediscovery( Long timePeriod, String unit ) throws Exception
	{
		logger.log(Level.INFO,"Going to resume rediscovery task : ");
		DataObject dObject = this.getExistingRediscovery();
		logger.log(Level.FINE,"Existing rediscovery period : {0}",dObject);
		String table1 = "Periodic";
		boolean changed = false;		
		if(!dObject.isEmpty())
		{
			Row periodicRow = dObject.getFirstRow(table1);
			Long time = (Long)periodicRow.get("TIME_PERIOD");
			String  u = (String)periodicRow.get("UNIT_OF_TIME"); 
			
			// Same rule as in resumeWorkstationSchedule: timePeriod must not be null, and a null
			// unit counts as a change.
			if( (time.longValue() != timePeriod.longValue()) || !u.equals(unit))
				changed = true;
			
			if( timePeriod!=null && time.longValue()!=timePeriod.longValue() )
			{
				periodicRow.set( "TIME_PERIOD", timePeriod );
			}
			
			if( unit!=null && !u.equals( unit ) )
			{
				periodicRow.set( "UNIT_OF_TIME", unit );
			}
			dObject.updateRow(periodicRow);
			logger.log(Level.FINE,"Going to update rediscovery period : {0} ",dObject);
			ResourcesUtil.getInstance().getPersistenceRemote().update(dObject);
		}
		
		String table2 = "Task_Input";
		dObject = this.getExistingTask("RediscoverWorkstation");
		logger.log(Level.FINE,"Current task scheduled : {0}",dObject);
		if( dObject.isEmpty() )
		{	
			logger.log(Level.INFO, "Going to add new rediscovery.");
			rediscoverWorkstation();
			return;
		}		
		else
		{
			Iterator iterator = dObject.getRows(table2);
			Row row;
			Integer opStatus;
			while( iterator.hasNext() ){
				row = (Row)iterator.next();
				opStatus = (Integer)row.get("OPERATIONAL_STATUS");
				if ( changed || opStatus.intValue() == WorkEngineConstants.DISABLE )
				{
					Long instanceId = (Long)row.get("INSTANCE_ID");
					logger.log(Level.FINE,"Going to enable task : {0}",row);
					this.getScheduler().setTaskInputOperationalStatus(instanceId,WorkEngineConstants.DISABLE);
					this.getScheduler().setTaskInputOperationalStatus(instanceId,WorkEngineConstants.ENABLE);
				}
			}
		}		
	}
	
	/**
	 * Resumes a just stoped audit cleanup task.<br>
	 * 
	 * <b><i>Detailed explanation</i></b> <br>
	 * First checks whether the cleanup interval has changed. If it has, then <br>
	 * modifies the table and disables and re enables a scheduled task.
	 * 
	 * @param timePeriod cleanup interval
	 * @throws Exception where exception is thrown at the time of resuming audit cleanup task.
	 */
	public void resumeAuditCleanupSchedule( Long timePeriod ) throws Exception
	{
		logger.log(Level.INFO,"Going to resume audit cleanup task : ");
		DataObject dObject = this.getExistingAuditCleanupSchedule();
		logger.log(Level.FINE,"Existing cleanup period : {0}",dObject);
		String table1 = "AuditConfiguration";
		boolean changed = false;		
		if( !dObject.isEmpty() )
		{
			Row row = dObject.getFirstRow(table1);
			Long currentTimePeriod = (Long)row.get("CLEANUPINTERVAL");
			// timePeriod must not be null. A stored null CLEANUPINTERVAL also throws here.
			if( currentTimePeriod.longValue()!=timePeriod.longValue() )
			{
				changed = true;
				row.set( "CLEANUPINTERVAL", timePeriod );
				dObject.updateRow(row);
				ResourcesUtil.getInstance().getPersistenceRemote().update(dObject);
			}
		}
		else
		{
			changed = true;
			Row row = new Row("AuditConfiguration");
			row.set( "CLEANUPINTERVAL", timePeriod );
			dObject.addRow(row);
			ResourcesUtil.getInstance().getPersistenceRemote().add(dObject);
		}
		
		String table2 = "Task_Input";
		dObject = this.getExistingTask("CleanupAudit");
		logger.log(Level.FINE,"Current task scheduled : {0}",dObject);
		if( dObject.isEmpty() )
		{	
			logger.log(Level.INFO, "Going to add new audit cleanup task.");
			scheduleAuditCleanup();
			return;
		}		
		else
		{
			Iterator iterator = dObject.getRows(table2);
			Row row;
			Integer opStatus;
			while( iterator.hasNext() ){
				row = (Row)iterator.next();
				opStatus = (Integer)row.get("OPERATIONAL_STATUS");
				if ( changed || opStatus.intValue() == WorkEngineConstants.DISABLE )
				{
					Long instanceId = (Long)row.get("INSTANCE_ID");
					logger.log(Level.FINE,"Going to enable task : {0}",row);
					this.getScheduler().setTaskInputOperationalStatus(instanceId,WorkEngineConstants.DISABLE);
					this.getScheduler().setTaskInputOperationalStatus(instanceId,WorkEngineConstants.ENABLE);
				}
			}
		}		
	}	
	
	private static String getScheduleName(String taskTemplateName)
	{
		if( taskTemplateName.equalsIgnoreCase( "ScheduleWorkstation" ) )
			return "WorkstationSchedule";
		if( taskTemplateName.equalsIgnoreCase( "CleanupAudit" ) )
			return "CleanupAuditSchedule";
		if( taskTemplateName.equalsIgnoreCase( "ADSyncronizationTemplate" ) )
			return "ADSyncronizationSchedule";
		if( taskTemplateName.equalsIgnoreCase( "RediscoverWorkstation" ) )
			return "WorkstationRediscovery";
		return null;
	}
	
	/**
	 * Gets Scheduler object.
	 * @return Scheduler object.
	 * @throws Exception
	 */
	public Scheduler getScheduler() throws Exception
	{
		InitialContext ic = new InitialContext();
		WorkEngineService weSC =  (WorkEngineService) ic.lookup("WorkEngineService");
		WorkEngine we = weSC.getWorkEngine("Helpdesk");

		logger.log(Level.FINE,"Workengine looked up :{0}",we);
		// Scheduler 1 of the "Helpdesk" work engine is the one every schedule and suspend call in
		// this class goes through.
		Scheduler scheduler =  we.getScheduler(1);
		return scheduler;
	}
	
	public void scheduleADSynchronization()throws Exception{
		logger.log(Level.INFO,"----->>>>> Going to schedule ADSyncronizationTemplate");
		
		//Create Task table entry
		DataObject spTaskInput = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();			
		Row taskInputRow = new Row("Task_Input");
		spTaskInput.addRow(taskInputRow);
		logger.log(Level.INFO,"----->>>>> Task Input added : "+spTaskInput);			
		
		SegmentationParameters segParams = new SegmentationParameters();
		segParams.setOwnerModuleName("Helpdesk");
		logger.log(Level.INFO,"----->>>>> Going to schedule task : ADSyncronization ");
		// The new Task_Input row is left empty, and the scheduler fills it in. The schedule name
		// and template name must match the names used by the matching get and resume methods.
		spTaskInput = getScheduler().scheduleWorkFlow("ADSyncronizationSchedule", "ADSyncronizationTemplate", null, spTaskInput, 2, 500, segParams );
		logger.log(Level.INFO,"----->>>>> Task added : "+spTaskInput);	
	}
	/**
	 * Simply schedules the ScheduleWorkstation workflow with Workflow
	 * @throws Exception
	 */
	public void scheduleWorkstation() throws Exception
	{
		logger.log(Level.INFO, "Going to schedule workstations.");
		
		//Create Task table entry
		DataObject spTaskInput = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();			
		Row taskInputRow = new Row("Task_Input");
		spTaskInput.addRow(taskInputRow);
		logger.log(Level.FINE,"Task Input added : {0} ",spTaskInput);			
		
		SegmentationParameters segParams = new SegmentationParameters();
		segParams.setOwnerModuleName("Helpdesk");
		logger.log(Level.INFO,"Going to schedule task : ");
		spTaskInput = getScheduler().scheduleWorkFlow("WorkstationSchedule", "ScheduleWorkstation", null, spTaskInput, 2, 500, segParams );
		logger.log(Level.FINE,"Task added : {0}",spTaskInput);	
	}
	
	/**
	 * Simply schedules the RediscoverWorkstation workflow with Workflow
	 * @throws Exception
	 */
	public void rediscoverWorkstation() throws Exception
	{
		logger.log(Level.INFO, "Going to schedule rediscovery of workstations.");
		
		//Create Task table entry
		DataObject spTaskInput = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();			
		Row taskInputRow = new Row("Task_Input");
		spTaskInput.addRow(taskInputRow);
		logger.log(Level.FINE,"Task Input added : {0} ",spTaskInput);			
		
		SegmentationParameters segParams = new SegmentationParameters();
		segParams.setOwnerModuleName("Helpdesk");
		logger.log(Level.INFO,"Going to schedule rediscovery task : ");
		spTaskInput = getScheduler().scheduleWorkFlow("WorkstationRediscovery", "RediscoverWorkstation", null, spTaskInput, 2, 500, segParams );
		logger.log(Level.FINE,"Task added : {0}",spTaskInput);	
	}
	
	/**
	 * Simply schedules the CleanupAudit workflow with Workflow
	 * @throws Exception
	 */
	public void scheduleAuditCleanup() throws Exception
	{
		logger.log(Level.INFO, "Going to schedule rediscovery of workstations.");
		
		//Create Task table entry
		DataObject spTaskInput = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();			
		Row taskInputRow = new Row("Task_Input");
		spTaskInput.addRow(taskInputRow);
		logger.log(Level.FINE,"Task Input added : {0} ",spTaskInput);			
		
		SegmentationParameters segParams = new SegmentationParameters();
		segParams.setOwnerModuleName("Helpdesk");
		logger.log(Level.INFO,"Going to schedule rediscovery task : ");
		spTaskInput = getScheduler().scheduleWorkFlow("CleanupAuditSchedule", "CleanupAudit", null, spTaskInput, 2, 500, segParams );
		logger.log(Level.FINE,"Task added : {0}",spTaskInput);	
	}	

	/**
	 * To Create a task name using the string passed.
	 * @param attribute
	 * @return the task name, "Configuration" for unknown attributes
	 */
	public static String getTask(String attribute)
	{
		String taskName = null;
		if(attribute.equals("location"))
		{
			taskName = "Location";
			return taskName;
		}
		if(attribute.equals("level"))
		{	
			taskName = "Level";
			return taskName;
		}
		if(attribute.equals("status"))
		{
			taskName = "Status";
			return taskName;
		}
		if(attribute.equals("mode"))
		{	
			taskName = "Mode";
			return taskName;
		}
		if(attribute.equals("priority"))
		{	
			taskName = "Priority";
			return taskName;
		}
		if(attribute.equals("componentType"))
		{	
			taskName = "Product Type";
			return taskName;
		}
		if(attribute.equals("component"))
		{	
			taskName = "Product";
			return taskName;
		}
		if(attribute.equals("compVendor"))
		{	
			taskName = "Product - Vendor";
			return taskName;
		}
		if(attribute.equals("vendor"))
		{	
			taskName = "Vendor";
			return taskName;
		}
		if(attribute.equals("category"))
		{	
			taskName = "Category";
			return taskName;
		}
		taskName = "Configuration";
		return taskName;
	}
	
	/**
	 * Null becomes "". Longer strings are cut to length and then "..." is added, so the result can
	 * run 3 characters past length. For example, ("abcdef", 4) gives "abcd...".
	 */
	public String trimTo( String str, int length ){
		
		if ( str == null )
			return ("");
		else{
			if ( str.length() > length ){
				return ( str.substring(0, length ) + "..." ); 
			}
			
			else
				return (str);
		}
	}

	/**
	 * If the normal handler throws, a fatal-error message is shown instead. When even the resource
	 * bundle fails, a fixed English text is used.
	 */
	public static void handleException( int errorCode , HttpServletRequest request , Hashtable ht )
	{
		try {
			ServiceDeskUtil.getInstance().handleException(errorCode, request, ht);
		}
		catch (Exception e)
		{
			String message = null;
			try {
				message = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.fatalerror");
			} catch (Exception ex) {
				message = "Fatal Error : Atleast one of the low level module is not properly initialized.";
				ex.printStackTrace();
			}
			logger.log(Level.SEVERE,message);
			ServiceDeskUtil.addFailureMessage(request , message ,true );					
		}
	}

	
	public void setCVToRequest(String modelName,HttpServletRequest request)throws Exception{
		logger.log(Level.FINE, "Inside setCVToRequest ... modelName : {0}",modelName);
		CVTableModelImpl model =null;
		// The request attribute name is the model name plus "Model". The options list is set even
		// when no model is found.
		model = (CVTableModelImpl) AdminSelectQueryUtil.getInstance().getCVModel(modelName);
		modelName = modelName+"Model";
		logger.log(Level.FINE, " modelName : {0}",modelName);
		logger.log(Level.FINE, " model : {0}",model);
		if(model != null){
			request.setAttribute(modelName,model);
			AdminUtil.setListViewRange(request, model);
		}
		AdminUtil.setViewOptionsList( request );
	}
	
	/**
	 * techIDs is comma-separated, and the ids are OR-ed into one criteria. An empty list leaves
	 * criteria null, so no filter is applied.
	 */
	public Hashtable getTechnicians(String techIDs) throws Exception{
		Vector techIDVec = StringUtil.getInstance().makeVector(techIDs, ",");
		Criteria criteria = null;
		for ( int i = 0; i < techIDVec.size(); i++ ){
			
			if (i == 0)
				criteria = new Criteria(new Column("HelpDeskCrew", "TECHNICIANID"), techIDVec.get(i), 0);
			else
				criteria = criteria.or(new Criteria(new Column("HelpDeskCrew", "TECHNICIANID"), techIDVec.get(i), 0));
		}
		String[] joinCol1 = {"USER_ID"};
		String[] joinCol2 = {"TECHNICIANID"};
		SelectQuery sq = new SelectQueryImpl(new Table("AaaUser"));
		Join j = new Join("AaaUser","HelpDeskCrew", joinCol1,joinCol2,2);
		sq.addJoin(j);
		sq.addSelectColumn(new Column("AaaUser", "FIRST_NAME"));
		sq.addSelectColumn(new Column("AaaUser", "USER_ID"));
		sq.setCriteria(criteria);
		
		DataObject doWO = null;
		Hashtable qtechList = new Hashtable();
		doWO = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
		if ( doWO != null ){
			Iterator it = doWO.getRows("AaaUser");
			while( it.hasNext() ){
				Row row = (Row)it.next();
				// USER_ID is the key, so a repeated id keeps one entry.
				qtechList.put((Long)row.get("USER_ID"),(String)row.get("FIRST_NAME"));
			}
		}
		return qtechList;
	}
	
	/**
	 * Any forwardTo other than "service" or "impact" writes to StageDefinition. NAME and
	 * DESCRIPTION come straight from the request parameters.
	 */
	public DataObject addAdminConfiguration(String forwardTo,HttpServletRequest request) throws Exception
	{
		
	DataObject confDO = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
    System.out.println("forwardTo:w===="+forwardTo);
    String tableName="StageDefinition";
    if("service".equals(forwardTo)){
		 tableName="ServiceDefinition";
		}
    else if("impact".equals(forwardTo)){
    	 tableName="ImpactDefinition";
    	}
    Row confRow= new Row(tableName);
    String name = request.getParameter("NAME");
    String description =request.getParameter("DESCRIPTION");
    System.out.println("description===="+description);
    System.out.println("name===="+name);
	// For an unmatched forwardTo other than "stage", the row is added with no NAME or DESCRIPTION
	// set.
	if("stage".equals(forwardTo)){
	confRow.set("NAME",name);
	confRow.set("DESCRIPTION",description);
	}
	   else if("service".equals(forwardTo)){
		confRow.set("NAME",name);
		confRow.set("DESCRIPTION",description);    
		}
	else if("impact".equals(forwardTo)){
		confRow.set("NAME",name);
		confRow.set("DESCRIPTION",description);    
		}

	confDO.addRow(confRow);
	confDO = ResourcesUtil.getInstance().getPersistenceRemote().add(confDO);
	return confDO;
	}
	
	public DataObject updateAdminConfiguration(String forwardTo,String commonId,HttpServletRequest request) throws Exception
	{
		// commonId must parse as an Integer. The table is chosen by the same forwardTo rule as the
		// add method.
		Integer itemId = new Integer(commonId);
		String tableName ="StageDefinition";
		if("service".equals(forwardTo)){
			tableName ="ServiceDefinition";
		}
		else if("impact".equals(forwardTo)){
			tableName ="ImpactDefinition";
		}
		SelectQueryImpl sql = new SelectQueryImpl(new Table(tableName));	
	    sql.addSelectColumn(new Column(tableName, "*"));
	    
	    Column critColumn = null;
	    if("StageDefinition".equals(tableName))
	    	 critColumn = new Column(tableName,"STAGEID");
	    else if("ServiceDefinition".equals(tableName))
	    	 critColumn = new Column(tableName,"SERVICEID");
	    else if("ImpactDefinition".equals(tableName))
	    	 critColumn = new Column(tableName,"IMPACTID");
	    sql.setCriteria(new Criteria(critColumn,itemId, 0));
	    
	    DataObject confDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
	    // getRow returns null when the id matches nothing, and the set below then throws.
	    Row confRow = confDO.getRow(tableName);
	    String name = request.getParameter("NAME");
	    String description =request.getParameter("DESCRIPTION");
	    if("StageDefinition".equals((tableName))){
		confRow.set("NAME",name);
		confRow.set("DESCRIPTION",description);
		}
		else if("ServiceDefinition".equals((tableName))){
			confRow.set("NAME",name);
			confRow.set("DESCRIPTION",description);    
			}
		else if("ImpactDefinition".equals((tableName))){
			confRow.set("NAME",name);
			confRow.set("DESCRIPTION",description);    
			}

		confDO.updateRow(confRow);
		confDO = ResourcesUtil.getInstance().getPersistenceRemote().update(confDO);
		return confDO;
		
	}
		
		public HashMap editAdminConfiguration(String forwardTo,String commonId) throws Exception
		{
		HashMap map=new HashMap();
		// A null commonId gives blank fields for the add form. Otherwise the stored values are
		// loaded for an update.
		if(!(commonId == null))
		{
			String tableName = "StageDefinition";
			String colName ="STAGEID";
			if("service".equals(forwardTo)){
				tableName = "ServiceDefinition";
				 colName ="SERVICEID";
			}
			else if("impact".equals(forwardTo)){
				tableName = "ImpactDefinition";
				colName="IMPACTID";
			}

			SelectQueryImpl sql = new SelectQueryImpl(new Table(tableName));	
		    sql.addSelectColumn(new Column(tableName, "*"));
		    // The id is parsed as an Integer and widened to a Long, so values outside the int
		    // range throw.
		    sql.setCriteria(new Criteria(new Column(tableName,colName),new Long(new Integer(commonId).intValue()), 0));
		    DataObject commonDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
		    map.put("NAME",commonDO.getFirstValue(tableName, "NAME"));
		    map.put("DESCRIPTION",commonDO.getFirstValue(tableName, "DESCRIPTION"));
		    map.put("DISPLAY","Update - "+(String)map.get("NAME"));
		}
		else
		{
			map.put("NAME","");
		    map.put("DESCRIPTION","");
		    map.put("DISPLAY","Add");
		}
		return map;
		}
		
	/**
	 * serviceId must parse as an Integer. If no ServiceDefinition row matches, getRow gives null
	 * and reading NAME throws.
	 */
	public String getServiceAffectedName(String serviceId) throws Exception
		{
		Integer itemId = new Integer(serviceId);
		SelectQueryImpl sqImpl = new SelectQueryImpl(new Table("ServiceDefinition"));
	     sqImpl.addSelectColumn(new Column("ServiceDefinition", "*"));
	     Criteria cr = new Criteria(new Column("ServiceDefinition","SERVICEID"),itemId, 0);
	     sqImpl.setCriteria(cr);
	     DataObject daob= ResourcesUtil.getInstance().getPersistenceRemote().get(sqImpl);
	     Row serRow = daob.getRow("ServiceDefinition");
	     String name =(String) serRow.get("NAME");
	     return name;
		}
  
	 /**
	  * Deletes each id in its own try, so one failure does not stop the rest. When the delete
	  * throws DataAccessException, the row's ISDELETED is set to true instead. With no forwardTo
	  * match, it works on StageDefinition, as the add, update and edit methods do.
	  */
	 public void deleteBulkAdminConfiguration(String[] cabIds,String forwardTo) throws Exception
		{
		 String tableName = "StageDefinition";
			String colName ="STAGEID";
			if("service".equals(forwardTo)){
				tableName = "ServiceDefinition";
				 colName ="SERVICEID";
			}
			else if("impact".equals(forwardTo)){
				tableName = "ImpactDefinition";
				colName="IMPACTID";
			}
			// Each id must parse as a Long. A NumberFormatException is not caught, so it ends the
			// loop and skips the remaining ids.
			for( int i=0; i< cabIds.length ; i++){
				try{
					 Criteria crit = new Criteria(new Column(tableName, colName),new Long(cabIds[i]), 0);
		    		 ResourcesUtil.getInstance().getPersistenceRemote().delete(crit);

			}
			catch (DataAccessException e)
			{
				// Rows that cannot be deleted are marked as deleted instead
				System.out.println("~~~~~~~~~~~~iam inside catch.");
				
					SelectQueryImpl sql = new SelectQueryImpl(new Table(tableName));
				    sql.addSelectColumn(new Column(tableName,colName));
				    sql.addSelectColumn(new Column(tableName,"ISDELETED"));
				    Criteria cri = new Criteria(new Column(tableName,colName), new Long(cabIds[i]), 0);
				    sql.setCriteria(cri);
				    DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
				    // getRow returns null if the id matched no row, so the set below would then
				    // throw.
				    Row userRow = dObject.getRow(tableName);
				    userRow.set("ISDELETED",new Boolean(true));
				    dObject.updateRow(userRow);
				    ResourcesUtil.getInstance().getPersistenceRemote().update(dObject);
				 }
			 }
		}

}
