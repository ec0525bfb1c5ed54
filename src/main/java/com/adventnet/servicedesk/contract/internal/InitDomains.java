/*
 * A thread that runs domain and workstation discovery once. On success it adds the GlobalConfig
 * row with PARAMETER DomainListAdded and PARAMVALUE true, which makes listDomain in
 * ContractAuditService skip discovery on later startups.
 */
package com.adventnet.servicedesk.contract.internal;

import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.asset.util.DomainDiscoveryUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

class InitDomains extends Thread {
    Logger logger = Logger.getLogger(InitDomains.class.getName());
    public void run() {
        logger.log(Level.INFO, "Going to discover domains.");
        try {
            long time1 = System.currentTimeMillis();
            DomainDiscoveryUtil.getInstance().discoverDomains();
            logger.log(Level.INFO, "Domains and workstations in domains completed in "+(System.currentTimeMillis() - time1)/1000+" secs.");
            DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
            Row row = new Row("GlobalConfig");
            row.set("CATEGORY", "DomainListAddition");
            row.set("PARAMETER", "DomainListAdded");
            row.set("PARAMVALUE", "true");
            dObject.addRow(row);
            ResourcesUtil.getInstance().getPersistenceRemote().add(dObject);
        }catch (Exception e ) {
            // A failure before the add leaves no flag row, so discovery is attempted again at the
            // next service start. The exception is logged and the thread ends normally.
            logger.log(Level.INFO, "Exception while discovering the domains in the system.", e);
        }
        logger.log(Level.INFO, "Domain discovery completed.");
    }
}
