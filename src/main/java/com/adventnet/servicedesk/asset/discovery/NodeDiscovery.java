/*
 * Collects hardware and software inventory for one workstation, and checks whether nodes or
 * networks are already stored. discoverNode first pings the host, then probes an SNMP agent
 * through the shared SnmpDataFetcher. If the agent answers, its hardware tables and software rows
 * are gathered, and addSoftwareList reconciles software names with the persisted SoftwareList
 * table before the rows are merged and tied to one WORKSTATIONID. If the agent does not answer,
 * DiscoveryUtil's native discovery builds the data instead. The class is a lazily created
 * singleton that uses one PersistenceRemote for all lookups and inserts.
 */
package com.adventnet.servicedesk.asset.discovery;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.ejb.PersistenceRemote;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.asset.util.DiscoveryUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class is responsible for returning valid data from the discovered node.
 *
 */
public class NodeDiscovery {
    /**
     * The single instance, created on the first getInstance call.
     */
    private static NodeDiscovery nd=null;

    /**
     * Agent port passed to SnmpDataFetcher.init for every node; nothing in this class changes it.
     */
    private int portNumber=NetworkDiscoveryThread.AGENTPORT;

    private PersistenceRemote persistenceRemote=null;

    /**
     * Static but assigned in init, which runs once per construction; with the singleton that is
     * once.
     */
    private static Logger logger = null;


    private NodeDiscovery() throws Exception {
	init();
    }

    /**
     * Called from the constructor; if the persistence handle cannot be obtained, the exception
     * escapes and no instance is kept.
     */
    private void init() throws Exception{

	logger = Logger.getLogger(NodeDiscovery.class.getName());

	persistenceRemote = ResourcesUtil.getInstance().getPersistenceRemote();

    }

    /**
     * Synchronized so concurrent first callers cannot create two instances; if construction
     * throws, nd stays null and the next call tries again.
     */
    public static synchronized NodeDiscovery getInstance() throws Exception{
	if(nd==null){
	    nd=new NodeDiscovery();
	}
	return nd;
    }

    /**
     *This finds out whether the client was accesible and if it is accesible, it fetches the required information from the agent.
     * @param nodeName name of the workstation
     * @return DataObject of collected data.
     */
    public DataObject discoverNode(String nodeName,String domainName,String loginName,String password) throws Exception{
	// Returns the merged DataObject, or an empty one when the agent or native discovery yields no
	// hardware data; throws ServiceDeskException when the host does not answer the ping.
	String baseTable = "SystemInfo";
	Object wsId = null;


	String idColumn = "WORKSTATIONID";

	DataObject agentHWData=null;

	Hashtable ht = null;

	IpUtil util = new IpUtil();
	// Reachability gate: without a ping reply nothing else is tried, and the method ends in the
	// exception thrown at the bottom.
	boolean success = util.ping(nodeName);

	if(success){
	    logger.log(Level.FINE,"Node name : "+nodeName+" Port no : "+portNumber);

	    SnmpDataFetcher sdf = SnmpDataFetcher.getInstance();
	    DataObject swDO = null;

	    // The fetcher has one target for every node, so from init to the last fetch its lock is
	    // held: another node's init cannot point the target elsewhere in between.
	    synchronized(sdf){
	    sdf.init(nodeName,portNumber);

	    String oid = ".1.3.6.1.4.1.2162.11.1.1.1.1.0";

	    // One SNMP get on this OID decides whether the agent path or the native path is used; only
	    // its error code matters, not the value.
	    success = sdf.snmpPing(oid);

	    if(success){
		agentHWData = sdf.getAgentData();
		// Software data is requested only when hardware rows came back, so swDO stays null
		// otherwise; that case returns at the next empty check, before swDO is used.
		if(!agentHWData.isEmpty()){
		    swDO = sdf.getAgentSwData();
		}
	    }
	    }

	    if(success){
		if(agentHWData.isEmpty()){
		    return agentHWData;
		}

		// Replaces the agent's software rows with SoftwareInfo rows whose SOFTWAREID points at
		// persisted SoftwareList entries.
		swDO = addSoftwareList(swDO);


		if(!swDO.isEmpty()){
		    Iterator iterator = swDO.getRows("SoftwareInfo");
		    while(iterator.hasNext()){
			Row tempRow = (Row)iterator.next();
			agentHWData.addRow(tempRow);
		    }
		}

		// The workstation id is read from the first SystemInfo row; when the agent sent none, a
		// SystemInfo row carrying just the node name is added and wsId stays null.
		if(agentHWData.containsTable(baseTable)){
		    wsId = agentHWData.getFirstRow(baseTable).get(idColumn);
		}
		else{
		    Row tempRow = new Row(baseTable);
		    tempRow.set("WORKSTATIONNAME",nodeName);
		    agentHWData.addRow(tempRow);
		}

		// Every table except SystemInfo gets wsId in its WORKSTATIONID column, linking hardware
		// and software rows to the same workstation; with the fallback row above, that value is
		// null.
		List tableList = agentHWData.getTableNames();
		int listSize = tableList.size();
		for(int i=0;i<listSize;i++){
		    String tableName = (String)tableList.get(i);
		    if(!tableName.equals(baseTable)){
			agentHWData.set(tableName,idColumn,wsId);
		    }
		}

	    }
	    else{
		// On Windows the native path runs; its hardware data (ht) becomes agentHWData, but its
		// software result, null when none was collected, is not merged into it.
		if(System.getProperty("os.name").indexOf("Windows") != -1){
		    try{
			logger.log(Level.INFO,"Going to fetch workstation info using native impl for the workstatin : {0}.",nodeName);
			ht = DiscoveryUtil.getInstance().discoverNode(nodeName,domainName,loginName,password);
			agentHWData = DiscoveryUtil.getInstance().constructDataObject(ht,nodeName);

			// An empty native result is returned as its converted DataObject, without attempting
			// software discovery.
			if(ht.isEmpty()){
			    return agentHWData;
			}

			DataObject dObject = getSoftwareInfo(nodeName,domainName,loginName,password);

			logger.log(Level.FINE,"Software data obtained from discovery : {0}",dObject);
			if(dObject != null){
			    dObject = addSoftwareList(dObject);
			}
		    }
		    catch(ServiceDeskException sde){
			// The error code is mapped to its error row; an unknown code, or any error other than
			// ER_SERVER_NOT_AVAILABLE, is rethrown, while that one is absorbed and the method goes
			// on to return agentHWData as it stands.
			Row row = ServiceDeskUtil.getInstance().getAdventNetErrorRow(new Integer(sde.getErrorCode()));
			if(row==null){
			    throw sde;
			}
			String errorCodeMsg = (String) row.get("ERRORSTRING");

			if(!errorCodeMsg.equals("ER_SERVER_NOT_AVAILABLE")){
			    throw sde;
			}
		    }
		}
		else{
		    // Outside Windows the native call is made without the error filtering above, so its
		    // exceptions propagate unchanged.
		    ht = DiscoveryUtil.getInstance().discoverNode(nodeName,domainName,loginName,password);
		    agentHWData = DiscoveryUtil.getInstance().constructDataObject(ht,nodeName);
		}
	    }

	    logger.log(Level.FINE,"Data fetched from agent : {0}",agentHWData);
	    logger.log(Level.INFO,"Data fetched from agent for Node : {0}",nodeName);
	}
	else{
	    logger.log(Level.INFO,"Node : {0} is not responding for Ping. Probably the Workstation might be switched off.",nodeName);
	    // The error code comes from the ER_NO_RESPONSE_FOR_PING entry, so callers can tell an
	    // unreachable host from other failures.
	    ServiceDeskException ae=new ServiceDeskException("error.ping.no_response");
	    ae.setErrorCode(ServiceDeskUtil.getInstance().getAdventNetErrorCode("ER_NO_RESPONSE_FOR_PING"));
	    throw ae;
	}

	return agentHWData;
    }

    /**
     * Delegates straight to DiscoveryUtil with the same credentials.
     */
    public DataObject getSoftwareInfo(String nodeName,String domainName,String loginName,String password) throws Exception{
	return DiscoveryUtil.getInstance().getSoftwareInfo(nodeName,domainName,loginName,password);
    }

    /**
     *This accepts the input as the workstation name and the method is used to
     * check whether the workstation is already discovered or not.
     */
    public boolean isNodeAlreadyDiscovered(String nodeName) throws Exception{
	// Matches the name against stored workstation names first; if no row matches, the same string
	// is tried as an IP address in NetworkInfo, so either form identifies a discovered machine.
	Criteria c = new Criteria(new Column("SystemInfo","WORKSTATIONNAME"),nodeName,0,false);
	DataObject dObject = persistenceRemote.get("SystemInfo",c);

	boolean alreadyDiscovered = false;
	if(dObject.containsTable("SystemInfo")){
	    alreadyDiscovered = true;
	} else {
	    c = new Criteria(new Column("NetworkInfo","IPADDRESS"),nodeName,0);
	    dObject = persistenceRemote.get("NetworkInfo",c);
	    if (dObject.containsTable("NetworkInfo")) {
	    	alreadyDiscovered = true;
	    }
	}

	return alreadyDiscovered;
    }

    /**
     *This accepts the input as the network address and the method is used to
     * check whether the network is already discovered or not.
     */
    public boolean isNetworkAlreadyDiscovered(String networkName) throws Exception{
	// True when any DiscoveryConfiguration row matches the address under this criteria.
	Criteria c = new Criteria(new Column("DiscoveryConfiguration","NETWORKADDRESS"),networkName,2);
	DataObject dObject = persistenceRemote.get("DiscoveryConfiguration",c);

	boolean alreadyDiscovered = false;
	if(dObject.containsTable("DiscoveryConfiguration")){
	    alreadyDiscovered = true;
	}
	return alreadyDiscovered;
    }

    private String[] getSoftware(String fileName){
	String[] returnStr = new String[2];

	// Splits at the last backslash: C:\Tools\a.exe gives [0] "a.exe" and [1] "C:\Tools"; without a
	// backslash, [1] stays null.
	int lastIndexOf = fileName.lastIndexOf("\\");

	if(lastIndexOf!=-1){
	    returnStr[1] = fileName.substring(0,lastIndexOf);
	    returnStr[0] = fileName.substring(lastIndexOf+1);
	}
	else{
	    returnStr[0] = fileName;
	}

	return returnStr;
    }

    /**
     * Returns a fresh DataObject holding only SoftwareInfo rows, one per incoming SoftwareList row
     * that has a name and could be matched or stored; an empty input gives an empty result.
     */
    private DataObject addSoftwareList(DataObject dObject) throws Exception{
	logger.log(Level.FINE,"Going to update the software list with the data obtained during Software Discovery.");
	DataObject returnDO = persistenceRemote.constructDataObject();
	if(dObject.isEmpty()){
	    return returnDO;
	}
	Iterator iterator = dObject.getRows("SoftwareList");

	String tableName = "SoftwareType";
	// New software entries get the id of the UnIdentified type; if that type row is missing,
	// swTypeId stays null and is written as null.
	Criteria c = new Criteria(new Column(tableName,"SOFTWARETYPE"),"UnIdentified",2);
	DataObject swType = persistenceRemote.get(tableName,c);

	Row tempRow = null;
	Integer swTypeId = null;

	if(!swType.isEmpty()){
	    tempRow = swType.getFirstRow(tableName);
	    swTypeId = (Integer)tempRow.get("SOFTWARETYPEID");
	}

	DataObject tempDO = null;
	Row row = null;

	String fileDescription = null;

	Long softwareId = null;

	// Lookup and insert happen under this instance's lock, so two discoveries cannot both find a
	// name missing and both add it.
	synchronized(this){
	    while(iterator.hasNext()){
		row = (Row)iterator.next();
		fileDescription = (String)row.get("SOFTWARENAME");

		// Rows without a SOFTWARENAME are skipped and produce no SoftwareInfo row.
		if(fileDescription==null){
		    continue;
		}

		c = new Criteria(new Column("SoftwareList","SOFTWARENAME"),fileDescription,2, false);

		logger.log(Level.FINE,"Going to check SoftwareList table with criteria : {0}",c);
		tempDO = persistenceRemote.get("SoftwareList",c);
		softwareId = null;

		// The agent-side id is kept to find the matching SoftwareInfo row after softwareId is
		// replaced by the persisted one.
		Object swId = row.get("SOFTWAREID");

		Row swInfoRow = null;
		tempRow = null;

		// Unknown name: the incoming row itself is inserted, and the SOFTWAREID returned by add
		// becomes softwareId.
		if(tempDO.isEmpty()){
		    logger.log(Level.INFO,"Software not already available in the system.");
		    tempDO = persistenceRemote.constructDataObject();

		    row.set("SOFTWARETYPEID",swTypeId);
		    tempDO.addRow(row);

		    try{
			tempDO = persistenceRemote.add(tempDO);
		    }
		    catch(DataAccessException dae){
			logger.log(Level.SEVERE,"Exception while adding software entry : {0}",row);
			logger.log(Level.SEVERE,"Exception while adding Software entry in SoftwareList table.",dae);
			continue;
		    }
		    tempRow = tempDO.getFirstRow("SoftwareList");
		    softwareId = (Long)tempRow.get("SOFTWAREID");
		}
		else{
		    logger.log(Level.FINE,"Software already exists in the workstation : {0}",tempDO);
		    // Known name: the stored entry's SOFTWAREID is reused, so repeated discoveries do not
		    // create duplicate SoftwareList rows.
		    tempRow = tempDO.getFirstRow("SoftwareList");
		    softwareId = (Long)tempRow.get("SOFTWAREID");
		}

		// The first SoftwareInfo row carrying the agent-side id is re-pointed at softwareId; if
		// none exists, a bare SoftwareInfo row with just that id is added instead.
		c = new Criteria(new Column("SoftwareInfo","SOFTWAREID"),swId,0);
		Iterator tempIterator = dObject.getRows("SoftwareInfo",c);

		if(tempIterator.hasNext()){
		    swInfoRow = (Row)tempIterator.next();
		    swInfoRow.set("SOFTWAREID",softwareId);
		    returnDO.addRow(swInfoRow);
		}
		else{
		    swInfoRow = new Row("SoftwareInfo");
		    swInfoRow.set("SOFTWAREID",softwareId);
		    returnDO.addRow(swInfoRow);
		}
	    }
	}
	return returnDO;
    }
}
