/*
 * Work-engine task that, when executed, runs two SLA escalation checks in a fixed order; stopping
 * it only writes a log entry.
 */
package com.adventnet.servicedesk.helpdesk.sla.task;

import com.adventnet.servicedesk.helpdesk.sla.util.SLAEscalation;
import com.adventnet.workengine.task.Task;
import com.adventnet.workengine.task.internal.TaskContext;

import java.util.logging.Level;
import java.util.logging.Logger;

public class SLAEscalationTask implements Task {
	
	private Logger logger = Logger.getLogger(SLAEscalationTask.class.getName());
	
	private SLAEscalation slaEscalation = null;
	
	public SLAEscalationTask() {
		// The escalation helper is fetched once here, and every later executeTask call reuses it.
		slaEscalation = SLAEscalation.getInstance();
		logger.log(Level.INFO,"SLAEscalationTask instantiated. ");
	}
	 
	public void executeTask(TaskContext ctx)  {	
		logger.log(Level.INFO,"SLAEscalationTask ---> executeTask() called ... ");		
		// Overdue requests are checked before unpicked queue requests; if this first call throws,
		// the queue check is skipped for that run.
		slaEscalation.checkForRequestOverDue();
		slaEscalation.checkForUnpickedQueueRequest();
	}   
	 
	public void stopTask()  {
		logger.log(Level.INFO,"SLAEscalationTask ---> stopTask() called ... ");
	}

}
