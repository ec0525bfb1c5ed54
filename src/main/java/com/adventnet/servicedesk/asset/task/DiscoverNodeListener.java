/*
 * Turns each finished node discovery into a success or failure count on a ScanCountUpdater, based
 * on what DiscoverNode left in the workflow's ObjectStore.
 */
package com.adventnet.servicedesk.asset.task;

import com.adventnet.servicedesk.asset.discovery.ScanCountUpdater;
import com.adventnet.workengine.WorkFlowEvent;
import com.adventnet.workengine.WorkFlowResultListener;
import com.adventnet.workengine.message.ObjectStore;
import com.adventnet.workengine.message.WorkFlowMessage;

import java.util.logging.Level;
import java.util.logging.Logger;

public class DiscoverNodeListener implements WorkFlowResultListener {

	Logger logger = Logger.getLogger(DiscoverNodeListener.class.getName());

	private ScanCountUpdater scu = null;
	
	/**
	 * The no-argument constructor leaves scu null, and the listener then only logs each result.
	 */
	public DiscoverNodeListener(ScanCountUpdater scu)	{
		this.scu = scu;
	}
	
	public DiscoverNodeListener( )	{
	}
	
	public void notifyListener(WorkFlowEvent we) {
		WorkFlowMessage wfm = we.getWorkFlowMessage();
		ObjectStore os = wfm.getObjectStore();
		logger.log(Level.INFO, "Listener OBJECT IN STORE : {0}", os);
		// Any Boolean stored under SUCCESS counts as a success, false included. Otherwise the
		// stored ERRORMESSAGE, which may be null, is passed on with the workstation name.
		Boolean bool = (Boolean)os.getObject("SUCCESS");
		if(bool!= null)	{
			if(scu!= null)
			scu.upDateSuccessRequestCount((String)os.getObject("WORKSTATIONNAME"));
		}
		else	{
			String errMsg = (String)os.getObject("ERRORMESSAGE");
			if(scu!= null)
			scu.upDateFailedRequestCount((String)os.getObject("WORKSTATIONNAME"), errMsg);
		}
	}

}
