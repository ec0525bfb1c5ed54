/*
 * Runs the contract expiry check as a work-engine task: the constructor fetches the shared
 * ServiceContractNotification instance once, and each executeTask call asks it to check for
 * expiring contracts.
 */
package com.adventnet.servicedesk.contract.task;

import com.adventnet.servicedesk.contract.util.ServiceContractNotification;
import com.adventnet.workengine.task.Task;
import com.adventnet.workengine.task.internal.TaskContext;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ServiceContractNotificationTask implements Task
{
	private Logger logger = Logger.getLogger(ServiceContractNotificationTask.class.getName());
	/**
	 * Set once in the constructor and reused by every executeTask call.
	 */
	private ServiceContractNotification serviceContractNotification = null;

	public ServiceContractNotificationTask(){
		serviceContractNotification = ServiceContractNotification.getInstance();
		logger.log(Level.INFO,"ContractNotificationTask instantiated. ");
	}
	
	@Override
	public void executeTask(TaskContext context) {
		logger.log(Level.INFO,"ContractNotificationTask ---> executeTask() called ... ");
		try{
			// Any Exception thrown by the check is caught and logged at SEVERE, so a failed run
			// never propagates out of executeTask.
			serviceContractNotification.checkForContractExpiry();
		}catch(Exception e){
			logger.log(Level.SEVERE," Exception while trying to check for contract expiry");
		}
	}
	
	@Override
	public void stopTask() {
		logger.log(Level.INFO,"ContractNotificationTask ---> stopTask() called ... ");
		
	}

}
