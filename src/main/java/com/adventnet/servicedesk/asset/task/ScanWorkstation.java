/*
 * A work-engine task that rescans one workstation, whose id it reads from the task's ObjectStore,
 * through AssetUtil. Failures are turned into readable error-log rows.
 */
package com.adventnet.servicedesk.asset.task;

import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.asset.util.AssetUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.adventnet.workengine.task.Task;
import com.adventnet.workengine.task.internal.TaskContext;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ScanWorkstation implements Task {

	private Logger logger = Logger.getLogger(ScanWorkstation.class.getName());
	
	/**
	 * Catches anything that escapes the handlers below, such as a failing name lookup inside a
	 * catch block.
	 */
	public void executeTask(TaskContext context) {
		try{
			scanWorkstation(context);
		}
		catch(Exception e)	{
			logger.log(Level.SEVERE, "Exception while scanning workstation.", e);
		}
	}

	private void scanWorkstation(TaskContext context)throws Exception	{
		logger.log(Level.INFO, "Schedule workstation task called. Going to scan workstations.");
		Long wsId = null;
		try	{
			// The id is put in the store by ScheduleWorkstation. If it is missing, the task only
			// logs, and no error-log row is written.
			wsId = (Long) context.getObjectStore().getObject("WORKSTATIONID");
			if(wsId!= null)	{
				logger.log(Level.INFO, "Going to invoke scan workstation for id : {0}", wsId);
				AssetUtil.getInstance().scanWorkstation(wsId);
				logger.log(Level.INFO, "Scan for the workstation with id : {0} completed.", wsId);
			}
			else	{
				logger.log(Level.SEVERE, "Workstation identifier is missing for scanning.");
			}
		}
		catch(ServiceDeskException se)	{
			String name = AssetUtil.getInstance().getWorkstationName(wsId);
			String exceptionStr = "Exception on scanning workstation : ";
			if(name != null)	{
				exceptionStr = exceptionStr + name + " (workstation id : " + wsId + ")";
			}
			else	{
				exceptionStr = exceptionStr + " workstation id : " + wsId + "";
			}
			logger.log(Level.SEVERE, exceptionStr, se);
			Row tempRow = ServiceDeskUtil.getInstance().getErrorRow(se.getErrorCode());
			if(tempRow != null)	{
				exceptionStr = exceptionStr + (String) tempRow.get("ERRORMESSAGE");
			}
			AssetUtil.getInstance().addErrorLog(AssetUtil.getInstance().getErrorRow(exceptionStr, "Inventory","-"));
		}
		catch(DataAccessException dae)	{
			String name = AssetUtil.getInstance().getWorkstationName(wsId);
			String exceptionStr = "Exception on scanning workstation : ";
			if(name != null)	{
				exceptionStr = exceptionStr + name + " (workstation id : " + wsId + ")";
			}
			else	{
				exceptionStr = exceptionStr + " workstation id : " + wsId + "";
			}
			logger.log(Level.SEVERE, exceptionStr, dae);
			Row tempRow = ServiceDeskUtil.getInstance().getErrorRow(dae.getErrorCode());
			if(tempRow != null)	{
				exceptionStr = exceptionStr + (String) tempRow.get("ERRORMESSAGE");
			}
			AssetUtil.getInstance().addErrorLog(AssetUtil.getInstance().getErrorRow(exceptionStr, "Inventory","-"));
		}
		catch(Exception e)	{
			String exceptionStr = "Exception on scanning workstation with id " + wsId;
			logger.log(Level.SEVERE, exceptionStr, e);
		}
	}
	
	public void stopTask() {

	}
}
