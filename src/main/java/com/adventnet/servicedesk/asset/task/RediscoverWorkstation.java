/*
 * A scheduled task that asks AssetUtil to rediscover domains and workstations and logs the result.
 */
package com.adventnet.servicedesk.asset.task;

import com.adventnet.servicedesk.asset.util.AssetUtil;
import com.adventnet.workengine.task.Task;
import com.adventnet.workengine.task.internal.TaskContext;

import java.util.logging.Level;
import java.util.logging.Logger;

public class RediscoverWorkstation implements Task {

	private Logger logger = Logger.getLogger(RediscoverWorkstation.class.getName());
	
	public void executeTask(TaskContext context) {
		logger.log(Level.INFO, "Rediscover workstation task called. Going to rediscover domains & workstations.");
		try{
			AssetUtil.getInstance().rediscoverWorkstations();
		}
		catch(Exception e)	{
			// The failure is logged at INFO, and "Rediscovery completed." is still logged after
			// it.
			logger.log(Level.INFO, "Exception while rediscovering workstations.", e);
		}
		logger.log(Level.INFO, "Rediscovery completed.");
	}

	public void stopTask() {

	}
}
