/*
 * A scheduled task that reads every SystemInfo row and starts a separate "ScanWorkstation"
 * workflow for each workstation id found, using the "Helpdesk" work engine.
 */
package com.adventnet.servicedesk.asset.task;

import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.workengine.WorkEngine;
import com.adventnet.workengine.WorkFlowResultListener;
import com.adventnet.workengine.message.ObjectStore;
import com.adventnet.workengine.message.WorkFlowMessage;
import com.adventnet.workengine.task.Task;
import com.adventnet.workengine.task.internal.TaskContext;

import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ScheduleWorkstation implements Task {

	private Logger logger = Logger.getLogger(ScheduleWorkstation.class.getName());
	
	public void executeTask(TaskContext context) {
		logger.log(Level.INFO, "Schedule workstation task called. Going to scan workstations.");
		//scan workstation
		try {
			scanWorkstation();
		} catch (Exception e) {
			logger.log(Level.INFO, "Exception while scanning workstations.", e);
		}
		logger.log(Level.INFO, "Schedule workstation completed.");
	}

	private void scanWorkstation() throws Exception {
		logger.log(Level.INFO, "Going to re-scan all workstations in the system.");

		String tableName = "SystemInfo";
		// The fetch is given a null Criteria, so no condition narrows which SystemInfo rows come
		// back.
		Criteria c = null;
		DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote()
				.get(tableName, c);

		Iterator iterator = dObject.getRows(tableName);
		while (iterator.hasNext()) {
			Row row = (Row) iterator.next();
			Long wsId = (Long) row.get("WORKSTATIONID");
			logger.log(Level.INFO, "Going to schedule scan for workstation {0}.", row);
			// Each workstation is handled in its own try block, so a failure to start one scan is
			// logged and the loop goes on with the next row.
			try{
				WorkFlowResultListener wfl = new ScanWorkstationListener();
				WorkFlowMessage msg = new WorkFlowMessage();
				ObjectStore os = msg.getObjectStore();
				// Creates and attaches a store when the new message has none, so the id can be
				// added below.
				if(os == null){
					os = new ObjectStore();
					msg.setObjectStore(os);
				}
				// ScanWorkstation reads this key. A null id here only makes that task log and skip
				// the scan.
				os.addObject("WORKSTATIONID", wsId);
				WorkEngine we = ResourcesUtil.getInstance().getWorkEngine("Helpdesk");
				we.initWorkFlowMessage("ScanWorkstation",msg);
				// Each scan runs in its own new transaction, and its result goes to the
				// logging-only ScanWorkstationListener.
				we.executeWorkFlowInNewTransaction(msg,wfl);
			}
			catch(Exception e)	{
				logger.log(Level.SEVERE, "Exception while invoking scanning workstation during scheduled scan.", e);
			}
		}
	}

	public void stopTask() {
	}
}
