/*
 * Runs discovery of whole networks on its own thread. For each network id it loads the stored
 * address and login from persistence, marks the network IN_PROGRESS and submits one NodeDiscovery
 * workflow per host address in the range, then marks it DISCOVERED with a timestamp. The
 * ScanCountUpdater is told the range size and each host requested, and one listener built around
 * it receives each host workflow's result for that network. DiscoveryStatusMonitor is consulted
 * before each host, so a stop request ends the scan early. Failures are logged per host or per
 * network, so one bad entry does not stop the rest.
 */
package com.adventnet.servicedesk.asset.discovery;

import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.asset.task.DiscoverNodeListener;
import com.adventnet.servicedesk.asset.util.AssetUtil;
import com.adventnet.servicedesk.security.Encoder;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.workengine.WorkEngine;
import com.adventnet.workengine.WorkFlowResultListener;
import com.adventnet.workengine.message.ObjectStore;
import com.adventnet.workengine.message.WorkFlowMessage;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Network Discovery Thread. Starts discovery of every host in the given networks.
 */

public class NetworkDiscoveryThread extends Thread {

    
    /**
     * Network ids, each parsed as an Integer to load that network's stored record.
     */
    private String[] networkAddArr;

    public static int AGENTPORT = 8001;

    private ScanCountUpdater scu = null;

    /**
     * Static and reassigned by every constructor, so all instances share one logger.
     */
    private static Logger logger = null;

    

    public NetworkDiscoveryThread(String[] networkAdd, ScanCountUpdater scu) {
        networkAddArr = networkAdd;
        logger = Logger.getLogger(NetworkDiscoveryThread.class.getName());
        this.scu = scu;
    }
    

    public void run() {
       // Catches everything, so an unexpected failure is logged instead of ending the thread with
       // an uncaught exception.
       try {
    	    handleDiscovery(networkAddArr);
    	   
       } 
       catch(Exception e) {
    	   logger.log(Level.SEVERE, "Exception during discovery.", e);
       }
    }


	private void handleDiscovery(String[] networkAddArr) throws Exception {
	    DataObject errorLog = null;
	    
	    if(networkAddArr != null && networkAddArr.length  != 0) {
	    	
	    	for(int l = 0 ; l < networkAddArr.length ; l++) {
	    		String networkAddId = networkAddArr[l];
	    		String networkAdd = null;
	    		logger.log(Level.INFO, "Going to start IP discovery for : {0}", networkAddId);
	    		DiscoveryStatusMonitor discoveryMonitorObject = DiscoveryStatusMonitor.getInstance();
	    		String entityKey = "NETWORK_"+networkAddId;
	            // Registers the network under 'NETWORK_' plus its id; proceedDiscovery is asked
	            // with the same key before each host.
	            discoveryMonitorObject.startDiscovery(entityKey.trim());
	    		
	    		try {
	    			errorLog = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
	    			// A non-numeric id throws here and is caught per network at the end of the
	    			// loop body.
	    			DataObject dObject = AssetUtil.getInstance().getNetworkInfo(new Integer(networkAddId));
	    			if(!dObject.isEmpty()) {
	    				String loginName = null;
	    				String password = null;
	    				Row baseRow = null;
	    				if(dObject.containsTable("DiscoveryConfiguration")) {
	    					baseRow = dObject.getFirstRow("DiscoveryConfiguration");
	    					networkAdd = (String)baseRow.get("NETWORKADDRESS");
	    				}
	    				if(dObject.containsTable("NetworkLoginInfo")) {
	    					Row row = dObject.getFirstRow("NetworkLoginInfo");
	    					loginName = (String)row.get("NETWORKLOGINNAME");
	    				}
	    				if(dObject.containsTable("PasswordInfo")) {
	    					Row row = dObject.getFirstRow("PasswordInfo");
	    					password = (String)row.get("DOMAINPASSWORD");
	    					// The stored password is decoded before it is handed to the workflow.
	    					password = Encoder.convertFromBase(password);
	    				}
	    				
	    				// The range size comes from the default netmask for the address, and
	    				// netaddr is the numeric base that each host offset is added to.
	    				String netmask = IpUtil.getDefaultNetMask(networkAdd);
	    	    		long ips = IpUtil.getNumIPs(networkAdd, netmask);
	    	    		long netaddr = IpUtil.getAddrLong(networkAdd);
	    	    		
	    	    		try {
	    	    			baseRow.set("DISCOVERYSTATUS", "IN_PROGRESS");
	    		    		dObject.updateRow(baseRow);
	    		    		dObject = ResourcesUtil.getInstance().getPersistenceRemote().update(dObject);
	    		    	}
	    		    	catch(Exception updateE) {
	    		    		String em = "Problem while setting discovery status in the network : "+networkAdd+" to IN_PROGRESS";
	    		    		logger.log(Level.SEVERE, em, updateE);
	    		    		errorLog.addRow(AssetUtil.getInstance().getErrorRow(em, "Inventory", "-"));
	    		    	}

	    	    		// Reports the full range size as the total before any host is requested.
	    	    		scu.upDateTotalCount((int) ips);
	    	    		// One listener is shared by every host workflow of this network.
	    	    		WorkFlowResultListener wfl = new DiscoverNodeListener(scu);
	    				// Starts at 1 and stops before ips - 1, skipping the network address itself
	    				// and the last address, for example hosts .1 to .254 of a 256-address
	    				// range.
	    				for(int i=1; i < ips - 1 ; i++) {
	    		    				    			
		    		    	// Checked before each host, so a stop takes effect between hosts.
		    		    	if(!discoveryMonitorObject.proceedDiscovery(entityKey)) {
		    		            logger.log(Level.INFO, "Network discovery stopped for the Domain : {0}", networkAddId);
		    		            break;
		    		        }
	    		    			    			
	    					String host = IpUtil.convertAddr(netaddr + i);
	    					scu.upDateRequestCount(host);
	    					try {
	    						
	    						logger.log(Level.INFO, "Going to discover the host : {0}", host);
	    						WorkFlowMessage wfm = new WorkFlowMessage();
	    					    ObjectStore os = wfm.getObjectStore();
	    					    // Creates an object store when the new message has none, so the
	    					    // host details below have somewhere to go.
	    					    if(os == null) {
	    					    	os = new ObjectStore();
	    					    	wfm.setObjectStore(os);
	    					    }
	    					    // These keys carry the host, credentials and network id to the
	    					    // NodeDiscovery workflow.
	    					    os.addObject("IPDISCOVERY","true");
                                os.addObject("WORKSTATIONNAME",host);
                                os.addObject("LOGINNAME",loginName);
                                os.addObject("PASSWORD", password);
                                os.addObject("NETWORKID", networkAddId);
                                WorkEngine we = ResourcesUtil.getInstance().getWorkEngine("Helpdesk");
                                we.initWorkFlowMessage("NodeDiscovery", wfm);
                                we.executeWorkFlow(wfm, wfl); 						
	    					}
	    					catch (Exception ex) {
	    						// A failure for one host is logged, and the loop moves on to the
	    						// next address.
	    						String message = "Exception occured while discovering device data with ip : " + host;
	    						logger.log(Level.SEVERE, message, ex);
	    					}
	    	    		}
	    				
	    				try {
	    					// The row is fetched again from the object returned by the earlier
	    					// update, since that update may have replaced dObject.
	    					baseRow = dObject.getFirstRow("DiscoveryConfiguration");
		    				baseRow.set("DISCOVERYSTATUS", "DISCOVERED");
		    				 baseRow.set("LASTDISCOVEREDTIME", new Long(System.currentTimeMillis()));
	    		    		dObject.updateRow(baseRow);
	    		    		dObject = ResourcesUtil.getInstance().getPersistenceRemote().update(dObject);
	    		    	}
	    		    	catch(Exception updateE) {
	    		    		String em = "Problem while setting discovery status in the network : "+networkAdd+" to DISCOVERED";
	    		    		logger.log(Level.SEVERE, em, updateE);
	    		    		errorLog.addRow(AssetUtil.getInstance().getErrorRow(em, "Inventory", "-"));
	    		    	}
	    			}
	    			else {
	    				logger.log(Level.SEVERE,"Network details are missing for the network : {0}.  Hence cannot discover the network.",networkAdd);
	    			}
	    		}
	    		catch(Exception ex) {
	    			// Catches failures for this network only, so the remaining ids are still
	    			// processed.
	    			String message = "Exception while discovering network.";
	    			logger.log(Level.SEVERE, message, ex);
	    		}
	    		
	    	}//end of for
	    	
	    }//end of if
	    else {
	    	logger.log(Level.INFO, "No networks passed for discovery.");
	    }
	}
    
    
}
