/*
 * Records the domain names reported by WorkStationDiscoverUtil as DomainInfo rows. It works
 * through one lazily created instance, which can only be built when the os.name system property
 * contains "Windows".
 */
package com.adventnet.servicedesk.asset.util;

import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.utils.ResourcesUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

public class DomainDiscoveryUtil{

	private static DomainDiscoveryUtil ddUtil;
	private static Logger logger = Logger.getLogger(DomainDiscoveryUtil.class.getName());

	private DomainDiscoveryUtil() throws ServiceDeskException{
		init();
	}

	private void init() throws ServiceDeskException{
		if(System.getProperty("os.name").indexOf("Windows") == -1) {
			throw new ServiceDeskException("Currently this utility class can be used only when server is running in Windows OS.");
		}
	}

	/**
	 * Synchronized so that concurrent first calls build a single instance. When the constructor
	 * throws, ddUtil stays null and the next call tries again.
	 */
	public synchronized static DomainDiscoveryUtil getInstance() throws Exception{
		if(ddUtil == null){
			ddUtil = new DomainDiscoveryUtil();
		}
		return ddUtil;
	}

	public void discoverDomains() throws Exception{
		logger.log(Level.INFO,"Domains discovery initiated.");
		String[] domains = WorkStationDiscoverUtil.getInstance().getDomains();
		if(domains == null || domains.length == 0){
		    logger.log(Level.INFO,"No domains listed.");
			return;
		}
		for(int i=0; i < domains.length; i++){
			// Each domain gets its own DataObject, so each insert stands alone. A
			// DataAccessException on one name, such as one already stored, is logged and the loop
			// goes on; any other exception ends the loop and propagates.
			DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
			String domain = domains[i];
			Row row = new Row("DomainInfo");
			row.set("DOMAINNAME",domain);
			dObject.addRow(row);
			try{
			dObject = ResourcesUtil.getInstance().getPersistenceRemote().add(dObject);
			}catch(DataAccessException de){
				logger.log(Level.INFO,"Exception while adding domain.  The Domain : {0}, might be already discovered.",domain);
			}
		}


	}
}
