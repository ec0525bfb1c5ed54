/*
 * At startup, runs a contract expiry check, then makes sure a recurring contract notification
 * workflow is registered with the "Helpdesk" work engine. checkTaskExists queries the persisted
 * Templates and Task_Input tables, and a new workflow is scheduled only when no task row is found,
 * so restarts do not add a duplicate schedule. A scheduling failure is wrapped in a
 * ServiceDeskException with error code 18005, logged and written to the error log, and does not
 * stop startService. The other lifecycle methods only log.
 */
package com.adventnet.servicedesk.contract.internal;

import com.adventnet.cis.service.SegmentationParameters;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.service.ServiceMBeanSupport;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.contract.util.ServiceContractNotification;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.adventnet.workengine.WorkEngine;
import com.adventnet.workengine.scheduler.Scheduler;
import com.adventnet.workengine.service.WorkEngineService;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.InitialContext;

public class ServiceContractAuditService extends ServiceMBeanSupport implements ServiceContractAuditServiceMBean
{
	private Logger logger = Logger.getLogger(ServiceContractAuditService.class.getName());
	
    public ServiceContractAuditService() 
    {
       logger.log(Level.INFO, "Inside ServiceContractAuditService constructor ");
    }

	public void startService()
	{
		logger.log(Level.INFO,"Inside startService");
		// The expiry check runs before scheduling, so contracts are still checked at startup even
		// if scheduling later fails.
		ServiceContractNotification.getInstance().checkForContractExpiry();
		try {
			scheduleServiceContractNotificationTask();
		}
		catch(ServiceDeskException sde) {
			logger.log(Level.SEVERE,"Exception while trying to schedule task ContractNotificationTask ");
			try {
				ServiceDeskUtil.getInstance().populateErrorLog("Contract",sde.getMessage(),"");
			} catch (Exception e) {
				logger.log(Level.SEVERE,"Exception while trying to populateErrorLog");
			}
		}
	}

	public void stopService()
	{
		logger.log(Level.INFO,"Inside stopService");
	}
	public void createService()
	{
		logger.log(Level.INFO,"Inside createService");
	}
	public void destoryService()
	{
		logger.log(Level.INFO,"Inside destoryService");
	}

	private void scheduleServiceContractNotificationTask() throws ServiceDeskException{
		try	{
			// Skipping here when a task already exists is what prevents a second schedule on each
			// service restart.
			boolean taskExists = checkTaskExists("ServiceContractNotificationTemplate");

			if(!taskExists){
				logger.log(Level.INFO,"----->>>>> Going to schedule");

				DataObject spTaskInput = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
				// An empty Task_Input row is passed as the workflow input that the scheduler fills
				// in and returns.
				Row taskInputRow = new Row("Task_Input");
				spTaskInput.addRow(taskInputRow);
				logger.log(Level.INFO,"----->>>>> Task Input added : "+spTaskInput);
				InitialContext ic = new InitialContext();
				WorkEngineService weSC = (WorkEngineService)ic.lookup("WorkEngineService");
				WorkEngine we =  weSC.getWorkEngine("Helpdesk");
				logger.log(Level.INFO,"----->>>>> Workengine looked up : "+we);
				Scheduler scheduler = we.getScheduler(1);	
				SegmentationParameters segParams = new SegmentationParameters();
				segParams.setOwnerModuleName("Helpdesk");
				logger.log(Level.INFO,"----->>>>> Going to schedule task : ");
				// The DataObject returned by the scheduler replaces the input one, so the log line
				// below shows the scheduled task.
				spTaskInput = scheduler.scheduleWorkFlow("ServiceContractNotificationSchedule", "ServiceContractNotificationTemplate",null,spTaskInput,2,500, segParams);
				logger.log(Level.INFO,"----->>>>> Task added : "+spTaskInput);
			}           
		}
		catch(Exception dae) {
			logger.log(Level.SEVERE,"Exception while trying to schedule task ServiceContractNotificationTask ");
			ServiceDeskException sde = new ServiceDeskException("Exception while trying to schedule task ServiceContractNotificationTask. ServiceContractNotification will not happen in the system.",dae);
			sde.setErrorCode(18005);
			throw sde;
		}

	}
	
	/**
	 * Selects Templates rows with the given NAME, joined to Task_Input where TEMPLATE_ID equals
	 * WORKFLOW_TEMPLATE_ID. Returns true only when a row comes back and its first
	 * WORKFLOW_TEMPLATE_ID is not null. Query errors propagate to the caller.
	 */
	private boolean checkTaskExists(String templateName) throws Exception
	{
		boolean exists=false;
		SelectQueryImpl sq=new SelectQueryImpl(new Table("Templates"));
		sq.addSelectColumn(new Column("Templates","*"));
		sq.addSelectColumn(new Column("Task_Input","*"));
		Criteria c=new Criteria(new Column("Templates","NAME"),templateName,0);
		sq.setCriteria(c);
		String[] column1={"TEMPLATE_ID"};
		String[] column2={"WORKFLOW_TEMPLATE_ID"};
		Join j1=new Join("Templates","Task_Input",column1,column2,2);
		sq.addJoin(j1);
		DataObject doObject=ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
		// An empty result leaves exists false, so the caller schedules a new task.
		if(!doObject.isEmpty())
		{
			Long wfID=(Long)doObject.getFirstValue("Task_Input", "WORKFLOW_TEMPLATE_ID");
			// A row with a null workflow template id counts as no task.
			if(wfID!=null)
			{
				exists=true;
				logger.log(Level.INFO,"----->>>>> Task for {0} exists already ",new Object[]{templateName});
			}
		}
		return exists;
	}
}
