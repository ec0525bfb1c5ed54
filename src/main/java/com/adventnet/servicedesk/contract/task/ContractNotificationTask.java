/*
 * A work-engine task that reruns the contract expiry check through the shared ContractNotification
 * instance each time it executes.
 */
package com.adventnet.servicedesk.contract.task;

import com.adventnet.servicedesk.contract.util.ContractNotification;
import com.adventnet.workengine.task.Task;
import com.adventnet.workengine.task.internal.TaskContext;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ContractNotificationTask implements Task {
	private Logger logger = Logger.getLogger(ContractNotificationTask.class.getName());
	private ContractNotification contractNotification = null;

	public ContractNotificationTask () {
		this.contractNotification = ContractNotification.getInstance();
		logger.log(Level.INFO,"ContractNotificationTask instantiated. ");
	}

	/**
	 * Exceptions from the check are logged and swallowed so the task returns normally.
	 * checkForContractExpiry's steps already catch and record their own errors.
	 */
	public void executeTask (TaskContext context) {
		logger.log(Level.INFO,"ContractNotificationTask ---> executeTask() called ... ");
		try {
			this.contractNotification.checkForContractExpiry();
		}
		catch (Exception e) {
			logger.log(Level.SEVERE," Exception while trying to check for contract expiry");
		}
		
	}

	public void stopTask() {
		logger.log(Level.INFO,"ContractNotificationTask ---> stopTask() called ... ");
	}
}
