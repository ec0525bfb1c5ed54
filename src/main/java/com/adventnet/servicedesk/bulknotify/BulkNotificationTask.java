/*
 * Scheduled task that triggers bulk mail sending. On each run it suspends the current transaction,
 * calls sendMail on the shared BulkNotification, and resumes the transaction afterwards. Errors
 * from sending or resuming are logged rather than thrown.
 */
package com.adventnet.servicedesk.bulknotify;

import com.adventnet.persistence.DataAccess;
import com.adventnet.workengine.task.Task;
import com.adventnet.workengine.task.internal.TaskContext;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.transaction.Transaction;

/**
 *Custom task for bulk mail notification in Service Desk Plus.
 */
public class BulkNotificationTask implements Task {
		private Logger logger=Logger.getLogger(BulkNotificationTask.class.getName());
		private static String sourceClass="BulkNotificationTask";
		private BulkNotification bulkNotification = null;
		/**
		 * Binds to the single BulkNotification instance, so every task object drives the same
		 * queue.
		 */
		public BulkNotificationTask(){
			String sourceMethod="BulkNotificationTask";
			bulkNotification = BulkNotification.getInstance();
			logger.logp(Level.INFO,sourceClass,sourceMethod,"BulkNotificationTask instantiated. ");
		}
	 	
		public void executeTask(TaskContext context) {
			String sourceMethod="executeTask";
			logger.logp(Level.INFO,sourceClass,sourceMethod,"BulkNotificationTask ---> executeTask() BEGIN ... ");
			
			Transaction txn1 = null;
			try{
				// Suspending detaches any active transaction from this thread while sending
				// starts; the finally block restores it even when sendMail throws.
				txn1 = DataAccess.getTransactionManager().suspend();
				logger.logp(Level.INFO,sourceClass,sourceMethod,"@@@@@@@@@@@@@@@ Txn suspended  for processing the queue @@@@@@@@@@");
				bulkNotification.sendMail();
			}catch(Exception ex){
				logger.logp(Level.WARNING,sourceClass,sourceMethod,"@@@@@@@@@@@@@@@ Exception while sending mail in executeTask @@@@@@@@@@",ex);
			}finally{
				try{
					// Null when no transaction was active or the suspend call failed, in which
					// case nothing is resumed.
					if(txn1!=null){
						DataAccess.getTransactionManager().resume(txn1);
						logger.logp(Level.INFO,sourceClass,sourceMethod,"@@@@@@@@@@@@@@@ Txn resumed after Processing the queue @@@@@@@@@@");
					}
				}catch(Exception ex){
					logger.logp(Level.WARNING,sourceClass,sourceMethod,"Exception while resuming the transaction",ex);
				}
			}
			logger.logp(Level.INFO,sourceClass,sourceMethod,"BulkNotificationTask ---> executeTask() END ... ");
		}
		
		/**
		 * Only logs; it neither sets the notifier inactive nor touches the queue.
		 */
		public void stopTask() {
			String sourceMethod="stopTask";
			logger.logp(Level.INFO,sourceClass,sourceMethod,"BulkNotificationTask ---> stopTask() called ... ");
		}
}
