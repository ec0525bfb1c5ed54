/*
 * Scheduled task that, on each run, asks the shared PurchaseNotification instance to send notices
 * for purchase orders that recently passed their required date; the constructor fetches that
 * instance once, and stopping only writes a log line.
 */
package com.adventnet.servicedesk.purchase.task;

import com.adventnet.servicedesk.purchase.util.PurchaseNotification;
import com.adventnet.workengine.task.Task;
import com.adventnet.workengine.task.internal.TaskContext;

import java.util.logging.Level;
import java.util.logging.Logger;

public class PurchaseNotificationTask implements Task
{
	private Logger logger = Logger.getLogger(PurchaseNotificationTask.class.getName());
	private PurchaseNotification purchaseNotification = null;

	public PurchaseNotificationTask()
	{
		purchaseNotification = PurchaseNotification.getInstance();
		logger.log(Level.INFO, "PurchaseNotificationTask instantiated. ");
	}


	public void executeTask(TaskContext taskcontext)
	{
		logger.log(Level.INFO, "PurchaseNotificationTask ---> executeTask() called ... ");

		try
		{
			// Any exception is caught here, so it does not propagate out of executeTask; only a
			// message is logged, without the stack trace.
			purchaseNotification.checkForExpiredPO();
		}
		catch(Exception e)
		{
			logger.log(Level.SEVERE, " Exception while trying to check for PO expiry");
		}
	}

	public void stopTask()
	{
		logger.log(Level.INFO, "PurchaseNotificationTask ---> stopTask() called ... ");
	}

}
