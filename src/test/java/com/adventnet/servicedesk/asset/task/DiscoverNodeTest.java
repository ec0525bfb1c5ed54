/*
 * Builds a NodeDiscovery workflow message by hand for a host that cannot be resolved and runs it
 * on the Helpdesk work engine. The listener runs on the engine's side and hands the finished
 * object store to the test thread through a queue with one slot. The test then checks that the
 * store carries an error message and that an Inventory ErrorLog row naming the host was written no
 * earlier than the test's start time.
 */
package com.adventnet.servicedesk.asset.task;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.adventnet.servicedesk.asset.discovery.DiscoveryStatusMonitor;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.workengine.WorkEngine;
import com.adventnet.workengine.WorkFlowEvent;
import com.adventnet.workengine.WorkFlowResultListener;
import com.adventnet.workengine.message.ObjectStore;
import com.adventnet.workengine.message.WorkFlowMessage;
import com.adventnet.workengine.scheduler.ScheduledRun;

/**
 * One host of a network discovery, sent to the engine's NodeDiscovery workflow as
 * NetworkDiscoveryThread sends each address: the outcome comes back to the listener, and a host
 * that cannot be scanned is logged by name.
 */
public class DiscoverNodeTest
{
	@Test
	public void nodeDiscoveryReportsItsOutcome() throws Exception
	{
		host.RunningServer.start();
		// The .invalid suffix is a reserved name that does not resolve. The time in the name keeps
		// the ErrorLog match specific to this run.
		String host = "nohost" + System.currentTimeMillis() + ".invalid";
		long now = System.currentTimeMillis();
		// Discovery is started for NETWORK_0 to match the NETWORKID "0" placed in the message
		// below.
		DiscoveryStatusMonitor.getInstance().startDiscovery("NETWORK_0");
		WorkFlowMessage wfm = new WorkFlowMessage();
		ObjectStore os = new ObjectStore();
		wfm.setObjectStore(os);
		os.addObject("IPDISCOVERY", "true");
		os.addObject("WORKSTATIONNAME", host);
		os.addObject("LOGINNAME", "admin");
		os.addObject("PASSWORD", "secret");
		os.addObject("NETWORKID", "0");
		// The queue holds one result. offer does not block, so a second notification would be
		// dropped rather than hang the engine's thread.
		final BlockingQueue done = new ArrayBlockingQueue(1);
		WorkEngine we = ResourcesUtil.getInstance().getWorkEngine("Helpdesk");
		// The message is initialised for the NodeDiscovery workflow before it is executed.
		we.initWorkFlowMessage("NodeDiscovery", wfm);
		we.executeWorkFlow(wfm, new WorkFlowResultListener()
		{
			public void notifyListener(WorkFlowEvent event)
			{
				done.offer(event.getWorkFlowMessage().getObjectStore());
			}
		});
		// poll returns null if nothing arrives within 60 seconds, and the assertNotNull below
		// turns that into a failure.
		ObjectStore result = (ObjectStore) done.poll(60, TimeUnit.SECONDS);
		assertNotNull(result);
		assertNotNull(result.getObject("ERRORMESSAGE"));
		// The log message is expected to start with "/", the host name and " : ", and only rows
		// written since now are counted.
		assertTrue(ScheduledRun.exists("select 1 from ErrorLog where ERRORMODULE = 'Inventory' and MESSAGE like ? and OCCURREDTIME >= ?", "/" + host + " : %", new Long(now)));
	}
}
