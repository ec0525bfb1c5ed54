/*
 * Runs domain or OU workstation discovery on its own thread. run picks handleDomainDiscovery or
 * handleOUDiscovery from the scan type. Each handler loads a domain's stored name, login, password
 * and controller, fetches the workstation names, and passes them to discoverWorkstations, which
 * submits one NodeDiscovery workflow per workstation to the Helpdesk work engine. Progress goes to
 * the ScanCountUpdater: a total count per domain (zero when nothing will be sent), then one
 * request count per workstation dispatched. The domain row's DISCOVERYSTATUS is set to IN_PROGRESS
 * before dispatch and to DISCOVERED after. Errors collect as rows in one error-log DataObject that
 * is persisted at the end.
 */
package com.adventnet.servicedesk.asset.discovery;

import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.asset.OUHandler;
import com.adventnet.servicedesk.asset.task.DiscoverNodeListener;
import com.adventnet.servicedesk.asset.util.AssetUtil;
import com.adventnet.servicedesk.asset.util.WorkStationDiscoverUtil;
import com.adventnet.servicedesk.security.Encoder;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.workengine.WorkEngine;
import com.adventnet.workengine.WorkFlowResultListener;
import com.adventnet.workengine.message.ObjectStore;
import com.adventnet.workengine.message.WorkFlowMessage;

import java.util.logging.Level;
import java.util.logging.Logger;

public class DomainDiscovery extends Thread
{
    private Logger logger = Logger.getLogger(DomainDiscovery.class.getName());
    /**
     * Holds domain ids for a domain scan, or the selected OU names for an OU scan; DomainScanner
     * passes its one array in both cases.
     */
    private String[] scanObjectsList = null;
    private ScanCountUpdater scu = null;
    private String scanType = null;
    /**
     * Read only by OU scans, where it names the single domain whose OUs are searched.
     */
    private String domainID = null;
    public DomainDiscovery(String[] scanObjects, ScanCountUpdater scu, String scanTypeArg,String domainIDArg)
    {
        scanObjectsList = scanObjects;
        this.scu = scu;
        scanType = scanTypeArg;
        domainID = domainIDArg;
    }

    /**
     * Scan types other than domain or ou match neither branch, so nothing runs and the updater
     * never receives a total. An exception escaping a handler ends the thread with a printed stack
     * trace, and that handler's error log is not persisted.
     */
    public void run()
    {
    	try
        {
    		if(scanType.equalsIgnoreCase("domain"))
    		{
    			handleDomainDiscovery(scanObjectsList);
    		}
			else if(scanType.equalsIgnoreCase("ou"))
			{
				  handleOUDiscovery(domainID,scanObjectsList);
			}
        }
		catch(Exception e)
        {
            e.printStackTrace();
        }

    }
   
	/**
	 * Handles each domain id in turn. A skipped domain reports a total of zero, and a dispatched
	 * domain reports its workstation count from discoverWorkstations. Error rows from all domains
	 * collect in errorLog and are stored by a single add after the loop.
	 */
	private void handleDomainDiscovery(String[] domains) throws Exception
	{
		DataObject dObject = null;
		DataObject errorLog =  ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
		logger.log(Level.INFO,"Discovery started.");
		if(domains != null && domains.length > 0)
		{
			 for(int i=0;i<domains.length;i++)
        	 {
				   String domainIdStr = domains[i];
				   // The id must be numeric; otherwise new Long throws, and the exception leaves
				   // this method and ends the loop.
				   Long domainId = new Long(domainIdStr);
				   dObject = AssetUtil.getInstance().getDomainInfo(domainId);
				   if(dObject.isEmpty())
				   {
					   String em = "Domain details does not exist for domain id : "+domainId+"Hence cannot proceed with discovery for the domain.";
					   logger.log(Level.SEVERE, em);
					   errorLog.addRow(AssetUtil.getInstance().getErrorRow(em,"Inventory","The domain details could have been deleted from the system."));
						// A total of zero releases the scanner's wait, as for a domain whose
						// workstations cannot be fetched.
						scu.upDateTotalCount(0);
						continue;
				   }
				   else
				   {
					   Row row = dObject.getFirstRow("DomainInfo");
					   String domainName = (String)row.get("DOMAINNAME");
					   String domainController = null;
					   String domainLoginName = null;
					   String password = null;
					   // Login, password and controller stay null when their tables are absent
					   // from the domain's DataObject. The stored password is passed through
					   // Encoder.convertFromBase before it is used.
					   if(dObject.containsTable("DomainLoginInfo"))
					   {
						    Row loginRow = dObject.getFirstRow("DomainLoginInfo");
						    domainLoginName = (String)loginRow.get("DOMAINLOGINNAME");
					   }
					   if(dObject.containsTable("PasswordInfo"))
					   {
						   Row passRow = dObject.getFirstRow("PasswordInfo");
						   password = Encoder.convertFromBase((String)passRow.get("DOMAINPASSWORD"));
					   }
					   if(dObject.containsTable("SDActiveDirectoryInfo"))
					   {
							Row loginRow = dObject.getFirstRow("SDActiveDirectoryInfo");
							domainController = (String)loginRow.get("SERVER_NAME");
					   }
					   logger.log(Level.INFO,"Going to start discovery for the domain : {0}",domainName);
					   logger.log(Level.INFO,"Going to fetch workstations in the domain : {0}",domainName);
					   String[] workstations = null;
					   try
					   {
							System.out.println("Going to discover Domain GetDomainComputers");
							workstations =  WorkStationDiscoverUtil.getInstance().getComputersInDomain(domainName,domainController,domainLoginName,password);
							logger.log(Level.INFO,"Workstations in the domain : {0} are fetched.",domainName);
							logger.log(Level.INFO,"No. of Workstations in the domain : {0}",workstations.length);
					   }
					   catch(Exception domainE)
					   {
						   String em = domainName+" : Problem while fetching workstations in the domain.  ";
						   logger.log(Level.SEVERE, em, domainE);
						   errorLog.addRow(AssetUtil.getInstance().getErrorRow(em,"Inventory","-"));
						   scu.upDateTotalCount(0);
						   continue;
					   }
					   // A domain with no workstations is still marked DISCOVERED with
					   // LASTDISCOVEREDTIME set to now. If that update fails, only an error row is
					   // added.
					   if(workstations == null || workstations.length == 0)
					   {
							String em = domainName+" : No workstations available in the domain.";
							logger.log(Level.SEVERE, em);
							errorLog.addRow(AssetUtil.getInstance().getErrorRow(em,"Inventory","Workstations might not been configured in the domain."));
							try
							{
								row.set("DISCOVERYSTATUS","DISCOVERED");
								row.set("LASTDISCOVEREDTIME",new Long(System.currentTimeMillis()));
								dObject.updateRow(row);
								dObject = ResourcesUtil.getInstance().getPersistenceRemote().update(dObject);
							}
							catch(Exception updateE)
							{
								String em1 = "Problem while setting discovery status in the domain : "+domainName+" to DISCOVERED";
								logger.log(Level.SEVERE, em1, updateE);
								errorLog.addRow(AssetUtil.getInstance().getErrorRow(em1,"Inventory","-"));
							}
							scu.upDateTotalCount(0);
					   	    continue;
					   }
					   else
					   {
							// The IN_PROGRESS update, the dispatch and the DISCOVERED update each
							// have their own catch, so a failure in one is logged and the next
							// step still runs. The domain ends up marked DISCOVERED even if
							// dispatch failed or was stopped part way.
							try
							{
								row.set("DISCOVERYSTATUS","IN_PROGRESS");
								dObject.updateRow(row);
								dObject = ResourcesUtil.getInstance().getPersistenceRemote().update(dObject);
							}
							catch(Exception updateE)
							{
								String em = "Problem while setting discovery status in the domain : "+domainName+" to IN_PROGRESS";
								logger.log(Level.SEVERE, em, updateE);
								errorLog.addRow(AssetUtil.getInstance().getErrorRow(em,"Inventory","-"));
							}
							try
							{
								discoverWorkstations(workstations,domainIdStr,domainName,domainLoginName,password,errorLog);
							}
							catch(Exception e){
							 String em = "Problem while discovering workstations in the Domain -"+domainName;
							 logger.log(Level.SEVERE, em, e);
							 errorLog.addRow(AssetUtil.getInstance().getErrorRow(em,"Inventory","-"));
							}
							try
							{
								// The row is read again because dObject may now be the object
								// returned by the IN_PROGRESS update, while the earlier row came
								// from the object loaded before it.
								row = dObject.getFirstRow("DomainInfo");
								row.set("DISCOVERYSTATUS","DISCOVERED");
								row.set("LASTDISCOVEREDTIME",new Long(System.currentTimeMillis()));
								dObject.updateRow(row);
								ResourcesUtil.getInstance().getPersistenceRemote().update(dObject);
							}
							catch(Exception updateE)
							{
								String em = "Problem while setting discovery status in the domain : "+domainName+" to DISCOVERED";
								logger.log(Level.SEVERE, em, updateE);
								errorLog.addRow(AssetUtil.getInstance().getErrorRow(em,"Inventory","-"));
							}
					   }
				   }
			  }
   		}
		// A failure to store the collected error rows is only logged, so those rows are lost.
		if(!errorLog.isEmpty())
		{
			try
			{
				ResourcesUtil.getInstance().getPersistenceRemote().add(errorLog);
			}
			catch(Exception e){
			 String em = "Exception while adding error log messages into database : "+errorLog;
			 logger.log(Level.SEVERE, em, e);
			}
		}
		logger.log(Level.INFO,"Discovery completed.");
    }


	/**
	 * The DiscoverNodeListener built from scu is shared by every workflow run started here.
	 * Per-workstation failures go into the caller's errorLog rather than being thrown.
	 */
	private void discoverWorkstations(String[] workstations,String domainIdStr,String domainName,String domainLoginName,String password,DataObject errorLog) throws Exception
	{
		DataObject ws = null;
        DiscoveryStatusMonitor discoveryMonitorObject = DiscoveryStatusMonitor.getInstance();
        // DomainScanner builds the same DOMAIN_ key, so a stop flagged for it ends both this loop
        // and the scanner's wait; domain id 5 gives DOMAIN_5.
        String entityKey = "DOMAIN_"+domainIdStr;
        // Clears any stop flag left in the shared monitor by an earlier run of this domain;
        // otherwise the loop below would end before the first workstation.
        discoveryMonitorObject.startDiscovery(entityKey.trim());
        // The total is reported before any request so the scanner knows how many answers to wait
        // for. With 40 workstations, it waits until success and failure counts add up to 40.
        scu.upDateTotalCount(workstations.length);
		WorkFlowResultListener wfl = new DiscoverNodeListener(scu);
		for (int j = 0; j < workstations.length; j++)
		{
			// The stop flag is checked before each workstation. After a stop, the remaining
			// workstations are never sent and get no request count.
			if(!discoveryMonitorObject.proceedDiscovery(entityKey))
    		{
					logger.log(Level.INFO,"Domain discovery stopped for the Domain : {0}",domainName);
					break;
    		}
			String workstation = workstations[j];
			ws = null;
			scu.upDateRequestCount(workstation);
			try
			{
				      
					  logger.log(Level.INFO,"Going to assign task for discovering the node : {0} in the domain {1}",new Object[]{workstation,domainName});

                      // Each workstation gets a new message. The object store is created only if
                      // the message has none, and it carries the name, domain, login, decoded
                      // password and domain id given to the NodeDiscovery workflow.
                      WorkFlowMessage wfm = new WorkFlowMessage();
                      ObjectStore os = wfm.getObjectStore();
                      if(os==null) {
                         os = new ObjectStore();
                         wfm.setObjectStore(os);
                      }
                      os.addObject("DOMAINDISCOVERY", "true");
                      os.addObject("WORKSTATIONNAME", workstation);
                      os.addObject("DOMAINNAME", domainName);
                      os.addObject("LOGINNAME", domainLoginName);
                      os.addObject("PASSWORD", password);
                      os.addObject("DOMAINID", domainIdStr);
                      // The engine is looked up again for each workstation. initWorkFlowMessage
                      // prepares the message for the NodeDiscovery workflow before executeWorkFlow
                      // runs it with the shared listener.
                      WorkEngine we = ResourcesUtil.getInstance().getWorkEngine("Helpdesk");
                      we.initWorkFlowMessage("NodeDiscovery", wfm); 
                      we.executeWorkFlow(wfm, wfl);

			}
			catch(Exception e)
			{
				// A failure for one workstation is recorded under a //domain/workstation path, for
				// example //example/ws1, and the loop moves on to the next one.
				String em = "//"+domainName+"/"+workstation+" : Issue while fetching details for the workstation.";
				logger.log(Level.SEVERE, em, e);
				errorLog.addRow(AssetUtil.getInstance().getErrorRow(em,"Inventory","-"));
			}
		}
		logger.log(Level.INFO,"Discovery completed for the domain : {0}",domainName);
	}

	/**
	 * Does the same work as the domain path for one domain, but the workstations are taken from
	 * the selected OUs through OUHandler rather than from the whole domain.
	 */
	private void handleOUDiscovery(String domainIdStr, String[] selectedOUs)throws Exception
	{
		DataObject dObject = null;
		DataObject errorLog =  ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
		logger.log(Level.INFO,"OU Discovery started.");
		// When domainIdStr is null or no OU is selected, nothing is fetched and no total is
		// reported, not even zero.
		if(domainIdStr != null && selectedOUs.length > 0)
		{
			  Long domainId = new Long(domainIdStr);
			  dObject = AssetUtil.getInstance().getDomainInfo(domainId);
			  if(dObject.isEmpty())
			  {
				  String em = "Domain details does not exist for domain id : "+domainId+"Hence cannot proceed with discovery for the domain.";
				  logger.log(Level.SEVERE, em);
				  errorLog.addRow(AssetUtil.getInstance().getErrorRow(em,"Inventory","The domain details could have been deleted from the system."));
				  scu.upDateTotalCount(0);
				  // The return below skips the error-log write at the end of this method, so the
				  // log is stored here first.
				  try
				  {
					  ResourcesUtil.getInstance().getPersistenceRemote().add(errorLog);
				  }
				  catch(Exception e)
				  {
					  logger.log(Level.SEVERE, "Exception while adding error log messages into database : "+errorLog, e);
				  }
				  return;
			  }
			  Row row = dObject.getFirstRow("DomainInfo");
			  String domainName = (String)row.get("DOMAINNAME");
			  String domainController = null;
			  String domainLoginName = null;
			  String password = null;
			  if(dObject.containsTable("DomainLoginInfo"))
			  {
					Row loginRow = dObject.getFirstRow("DomainLoginInfo");
					domainLoginName = (String)loginRow.get("DOMAINLOGINNAME");
			  }
			  if(dObject.containsTable("PasswordInfo"))
			  {
					Row passRow = dObject.getFirstRow("PasswordInfo");
					password = Encoder.convertFromBase((String)passRow.get("DOMAINPASSWORD"));
			  }
			  if(dObject.containsTable("SDActiveDirectoryInfo"))
			  {
					Row loginRow = dObject.getFirstRow("SDActiveDirectoryInfo");
					domainController = (String)loginRow.get("SERVER_NAME");
			  }
			  logger.log(Level.INFO,"Going to start discovery for the domain : {0}",domainName);
			  logger.log(Level.INFO,"Going to fetch workstations in the domain : {0}",domainName);
			  String[] workstations = null;
			  try
			  {
					OUHandler ouHandler = new OUHandler();
					workstations =  ouHandler.getADComputers(domainController,domainName,domainLoginName,password,selectedOUs);
					logger.log(Level.INFO,"Workstations in the OU for Domain : {0} are fetched.",domainName);
					logger.log(Level.INFO,"No. of Workstations in the OU : {0}",workstations.length);
			  }
			  catch(Exception domainE)
			  {
				  String em = domainName+" : Problem while fetching workstations in the domain.  ";
				  logger.log(Level.SEVERE, em, domainE);
				  errorLog.addRow(AssetUtil.getInstance().getErrorRow(em,"Inventory","-"));
				  scu.upDateTotalCount(0);
			  }
			  if(workstations == null || workstations.length == 0)
			  {
					String em = domainName+" : No workstations available in the domain.";
					logger.log(Level.SEVERE, em);
					errorLog.addRow(AssetUtil.getInstance().getErrorRow(em,"Inventory","Workstations might not been configured in the domain."));
					try
					{
						row.set("DISCOVERYSTATUS","DISCOVERED");
						row.set("LASTDISCOVEREDTIME",new Long(System.currentTimeMillis()));
						dObject.updateRow(row);
						dObject = ResourcesUtil.getInstance().getPersistenceRemote().update(dObject);
					}
					catch(Exception updateE)
					{
						String em1 = "Problem while setting discovery status in the domain : "+domainName+" to DISCOVERED";
						logger.log(Level.SEVERE, em1, updateE);
						errorLog.addRow(AssetUtil.getInstance().getErrorRow(em1,"Inventory","-"));
					}
					scu.upDateTotalCount(0);
			  }
			  else
			  {
				  try
				  {
						row.set("DISCOVERYSTATUS","IN_PROGRESS");
						dObject.updateRow(row);
						dObject = ResourcesUtil.getInstance().getPersistenceRemote().update(dObject);
				  }
				  catch(Exception updateE)
				  {
						String em = "Problem while setting discovery status in the domain : "+domainName+" to IN_PROGRESS";
						logger.log(Level.SEVERE, em, updateE);
						errorLog.addRow(AssetUtil.getInstance().getErrorRow(em,"Inventory","-"));
				  }
				  try
				  {
						discoverWorkstations(workstations,domainIdStr,domainName,domainLoginName,password,errorLog);
				  }
				  catch(Exception e)
				  {
					  String em = "Problem while discovering workstations in the Domain -"+domainName;
					  logger.log(Level.SEVERE, em, e);
					  errorLog.addRow(AssetUtil.getInstance().getErrorRow(em,"Inventory","-"));
				  }
				  try
				  {
						row = dObject.getFirstRow("DomainInfo");
						row.set("DISCOVERYSTATUS","DISCOVERED");
						row.set("LASTDISCOVEREDTIME",new Long(System.currentTimeMillis()));
						dObject.updateRow(row);
						ResourcesUtil.getInstance().getPersistenceRemote().update(dObject);
				  }
				  catch(Exception updateE)
				  {
						String em = "Problem while setting discovery status in the domain : "+domainName+" to DISCOVERED";
						logger.log(Level.SEVERE, em, updateE);
						errorLog.addRow(AssetUtil.getInstance().getErrorRow(em,"Inventory","-"));
				  }
			  }
		}
		if(!errorLog.isEmpty())
		{
			try
			{
				 ResourcesUtil.getInstance().getPersistenceRemote().add(errorLog);
			}
			catch(Exception e){
			 String em = "Exception while adding error log messages into database : "+errorLog;
			 logger.log(Level.SEVERE, em, e);
			}
		}
		logger.log(Level.INFO,"Discovery completed.");

	}
	
}
