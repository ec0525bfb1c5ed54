/*
 * A result listener for workstation scan workflows that only logs each notification.
 */
package com.adventnet.servicedesk.asset.task;

import com.adventnet.workengine.WorkFlowEvent;
import com.adventnet.workengine.WorkFlowResultListener;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ScanWorkstationListener implements WorkFlowResultListener {

	Logger logger = Logger.getLogger(ScanWorkstationListener.class.getName());

	public ScanWorkstationListener() {
	}

	/**
	 * The event is not inspected, so scan results are not tracked here.
	 */
	public void notifyListener(WorkFlowEvent we) {
		logger.log(Level.INFO, "Notify listener called.");
	}

}
