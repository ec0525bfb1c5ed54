/*
 * Runs as a scheduled work-engine task that turns a stored scheduled request into a real request.
 * executeTask reads the instance ID from the TaskInput data object. getScheduledRequestID maps
 * that ID to the scheduled request's work order ID through the SReqTask_Input table, and
 * WorkOrderUtil then creates the request from it. Exceptions are caught and logged at each stage,
 * so executeTask does not throw them to the engine.
 */
package com.adventnet.servicedesk.helpdesk.workorder.task;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataObject;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.adventnet.servicedesk.utils.WorkOrderUtil;
import com.adventnet.workengine.message.ObjectStore;
import com.adventnet.workengine.task.Task;
import com.adventnet.workengine.task.internal.TaskContext;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ScheduledRequestTask implements Task
{
	private Logger logger;
	
	public ScheduledRequestTask()
	{
		this.logger = Logger.getLogger(ScheduledRequestTask.class.getName());
		logger.log(Level.INFO, "ScheduledRequestTask instantiated. ");
	}
	
	public void executeTask(TaskContext context)
	{
		logger.log(Level.INFO, "ScheduledRequestTask ---> executeTask() called ... ");
		try
		{
			ObjectStore store = context.getObjectStore();
			DataObject taskDO = (DataObject)store.getObject("TaskInput");
			logger.log(Level.INFO, " TaskDO :: {0}" , taskDO);
			
			// Without a Task_Input table the task ends silently and creates nothing.
			if(taskDO.containsTable("Task_Input"))
			{
				/* The Instance ID of the Task Instance is read from the DataObject fetched from the ObjectStore */
				
				Long taskID = (Long) taskDO.getFirstValue("Task_Input", "INSTANCE_ID");
				// A null result covers both cases: no SReqTask_Input row matched, or the lookup
				// failed. Either way the else branch below logs it.
				Long sReqID = getScheduledRequestID(taskID);
				if(sReqID != null)
				{
					// This inner try exists so a failed creation is also written to the Helpdesk
					// error log, not only printed.
					try
					{
						Long woID = WorkOrderUtil.getInstance().createReqFromSReq(sReqID, null);
						logger.log(Level.INFO , " Created Request ID :: {0}" , woID);
					}
					catch(Exception ex)
					{
						ex.printStackTrace();
						String msg = "Exception while creating a request from the defined "+
									 "scheduled request id "+sReqID.toString();
						ServiceDeskUtil.getInstance().populateErrorLog("Helpdesk" , msg , "");
					}
				}
				else
				{
					logger.log(Level.SEVERE ,
								" Scheduled Request ID is null. Could not create request on executing the task :: {0}" , taskID);
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			logger.log(Level.SEVERE, " Exception occured while trying to execute task");
		}
	}
	
	public void stopTask()
	{
		logger.log(Level.INFO, "ScheduledRequestTask ---> stopTask() called ... ");
	}
	
	/**
	 * Returns the WORKORDERID of the first SReqTask_Input row whose INSTANCE_ID equals taskID. It
	 * returns null when no such table comes back or the query throws.
	 */
	private Long getScheduledRequestID(Long taskID)
	{
		Long sReqID = null;
		try
		{
			DataObject sReqTaskDO = ResourcesUtil.getInstance().getPersistenceRemote().get("SReqTask_Input", 
				new Criteria(new Column("SReqTask_Input", "INSTANCE_ID") , taskID , 0));
			
			if(sReqTaskDO.containsTable("SReqTask_Input"))
			{
				sReqID = (Long) sReqTaskDO.getFirstValue("SReqTask_Input" , "WORKORDERID");
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			logger.log(Level.SEVERE, " Exception occured while trying to get Scheduled Request ID, for the Task ID :: {0} " , taskID);
		}
		return sReqID;
	}
	/*
	 * This method reads the sRequest ID from the schedule name, skipping its 16-character prefix
	 * and stopping at the first underscore (or the end of the name).
	 */
	private String parseForSReqID(String scheduleName) throws Exception
	{
		// The name must be at least 16 characters long, and its first underscore must not come
		// before index 16; otherwise substring throws. For example, a 20-character name with no
		// underscore yields its last 4 characters.
		int i = scheduleName.indexOf("_");
		if(i == -1)
		{
			i = scheduleName.length();
		}
		String temp = scheduleName.substring(16,i); 
		logger.log(Level.INFO, " Scheduled Request ID :: {0} " , temp);
		return temp;
	}
}
