/*
 * Turns hardware details gathered from a workstation into persistence rows, and drives remote
 * discovery of a node. The lazily created singleton's init fetches the PersistenceRemote that
 * constructDataObject uses to create its DataObject. The four-argument discoverNode returns the
 * raw Hashtable, retrying once after enabling remote admin and DCOM, or falling back to Active
 * Directory data. The local-credential overload passes its Hashtable straight to
 * constructDataObject. That method reads each category key, hands the value to a private converter
 * that builds one row or a list of rows, and adds the results. Shared helpers store trimmed
 * strings or parsed numbers only when a value is present, and at the end every table other than
 * SystemInfo receives the SystemInfo row's WORKSTATIONID.
 */
package com.adventnet.servicedesk.asset.util;

import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.ejb.PersistenceRemote;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.asset.ComputerSystemInfo;
import com.adventnet.servicedesk.asset.NetworkInfo;
import com.adventnet.servicedesk.asset.OperatingSystemInfo;
import com.adventnet.servicedesk.asset.discovery.IpUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class is used to discover the nodes.
 */
public class DiscoveryUtil {

	/**
	 * Holds the single instance; it stays null until getInstance gets through init without an
	 * exception.
	 */
	private static DiscoveryUtil util = null;
	private static Logger logger = Logger.getLogger(DiscoveryUtil.class.getName());

    /**
     * Set by init from ResourcesUtil and used by constructDataObject to create the empty
     * DataObject that all rows go into.
     */
    private PersistenceRemote persistenceRemote;

	/**
	 * Private, so instances come only from getInstance, which also runs init.
	 */
	private DiscoveryUtil() {
	}

	/**
	 * Synchronized so that only one instance is created and initialized. If init throws, the field
	 * stays null, so a later call tries again.
	 */
	public static synchronized DiscoveryUtil getInstance() throws Exception {
		if(util == null) {
			DiscoveryUtil instance = new DiscoveryUtil();
			instance.init();
			// Assigned only after init returns, so a caller that sees a non-null util also sees
			// persistenceRemote already set.
			util = instance;
		}
		return util;
	}

	/**
	 * Runs once, from getInstance; an exception from ResourcesUtil propagates to that caller.
	 */
	private void init() throws Exception {
        persistenceRemote = ResourcesUtil.getInstance().getPersistenceRemote();
 	}
	/**
 	* This method is used to construct the dataobject from the hashtable which is received from the native layer.
 	*/
	public DataObject constructDataObject(Hashtable ht,String nodeName) throws Exception {
        // The empty DataObject is created before any checks, so a null or empty Hashtable yields
        // an empty DataObject rather than null.
        DataObject dObject = persistenceRemote.constructDataObject();
		// Each category below is looked up by its string key and cast to the type stored under it;
		// a value of another type throws ClassCastException out of this method.
		if(ht != null && ht.keys().hasMoreElements()) {
            // The one table left out of the WORKSTATIONID copy at the end, because it holds that
            // id itself.
            String baseTable = "SystemInfo";
			//System Info
			ComputerSystemInfo csi = (ComputerSystemInfo) ht.get("Computer");
            Row row = getSystemInfo(csi);
			// With no Computer entry, a bare SystemInfo row carrying only nodeName is added, so
			// the other rows still have a row to link to; when csi exists, WORKSTATIONNAME comes
			// from csi.getName() and nodeName is not used.
			if(row == null){
				row = new Row("SystemInfo");
                row.set("WORKSTATIONNAME",nodeName);
			}
            dObject.addRow(row);
            // Read once here; this value is what the final loop writes into every other table.
            Object wsId = row.get("WORKSTATIONID");
			//OS Info
            OperatingSystemInfo osi = (OperatingSystemInfo) ht.get("OperatingSystem");
            // getOsInfo returns null when there is no OperatingSystem entry, and addIfNeeded then
            // adds nothing.
            row = getOsInfo(osi);
            addIfNeeded(dObject, row);

            // CPU Info
			Properties systemInfoProp = (Properties) ht.get("CPU");
            row = getCpuInfo(systemInfoProp);
            addIfNeeded(dObject, row);

            // Memory info
            row = getMemoryInfo(osi);
            // Memory figures come from the same OperatingSystemInfo as the OS row, not from a key
            // of their own, so a missing OperatingSystem entry drops both rows.
            addIfNeeded(dObject, row);

            // Harddisk Info
            ArrayList list = (ArrayList)ht.get("HardDisk");
			// An absent or empty list adds no rows; each element must be a Properties.
			if(list != null && list.size() != 0) {
				int size = list.size();
                for(int i=0; i<size; i++) {
                    systemInfoProp = (Properties) list.get(i);
                    row = getHDInfo(systemInfoProp);
                    // getHDInfo returns null for a null or empty property set, so the row is
                    // added only when present.
                    addIfNeeded(dObject, row);
                }
			}

			//Logical Drive Info
            list = (ArrayList)ht.get("LogicDrive");
			if(list != null && list.size() != 0) {
				int size = list.size();
                for(int i=0; i<size; i++) {
                    systemInfoProp = (Properties) list.get(i);
                    row = getPartitionInfo(systemInfoProp);
                    // getPartitionInfo can also return null for empty properties, so the row is
                    // added only when present.
                    addIfNeeded(dObject, row);
                }
			}

            // Physical Drive Info
            list = (ArrayList)ht.get("PhysicalDrive");
			if(list != null && list.size() != 0) {
				int size = list.size();
                for(int i=0; i<size; i++) {
                    systemInfoProp = (Properties) list.get(i);
                    // Same null skip as addIfNeeded, written out inline.
                    row = getPhysicalDriveInfo(systemInfoProp);
                    if(row != null)
	                    dObject.addRow(row);
                }
			}

            // NIC Info
            ArrayList networkList = null;
            list = (ArrayList)ht.get("Network");
            // getNicInfo returns a mixed list of NetworkDomainInfo, NetworkDnsInfo and NetworkInfo
            // rows, all added here in that list's order.
            networkList = getNicInfo(list);
			if(networkList != null && networkList.size() != 0) {
				int size = networkList.size();
                for(int i=0; i<size; i++) {
                    dObject.addRow((Row)networkList.get(i));
                }
			}

            // Keyboard Info
            systemInfoProp = (Properties) ht.get("KeyBoard");
            row = getKeyboardInfo(systemInfoProp);
            addIfNeeded(dObject, row);

            // Mouse Info
            systemInfoProp = (Properties) ht.get("Mouse");
            row = getMouseInfo(systemInfoProp);
            addIfNeeded(dObject, row);

            // Monitor Info
            systemInfoProp = (Properties) ht.get("Monitor");
            row = getMonitorInfo(systemInfoProp);
            addIfNeeded(dObject, row);

            // Printer Info
			list = (ArrayList)ht.get("Printer");
			// One PrinterInfo row per list element; an absent list gives an empty list and no
			// rows.
			ArrayList printerList = getPrinterInfo(list);
			if(printerList != null && printerList.size() != 0) {
				int size = printerList.size();
                for(int i=0; i<size; i++) {
                    dObject.addRow((Row)printerList.get(i));
                }
			}
            // Video Card
			list = (ArrayList)ht.get("VideoCard");
			// One MultiMediaInfo row per element of the VideoCard list.
			ArrayList videoCardList = getMultiMediaInfo(list);
			if(videoCardList != null && videoCardList.size() != 0) {
				int size = videoCardList.size();
                for(int i=0; i<size; i++) {
                    dObject.addRow((Row)videoCardList.get(i));
                }
			}
            // SoundCard Info
            systemInfoProp = (Properties) ht.get("SoundCard");
            row = getSoundCardInfo(systemInfoProp);
            addIfNeeded(dObject, row);

			// Serial Port Info
			list = (ArrayList)ht.get("SerialPort");
			// Serial ports become PortInfo rows.
			ArrayList portList = getSerialPortInfo(list);
            if(portList != null && portList.size() != 0) {
				int size = portList.size();
                for(int i=0; i<size; i++) {
                    dObject.addRow((Row)portList.get(i));
                }
            }

			// Parallel Port Info
            list = (ArrayList)ht.get("ParallelPort");
			// Parallel ports also become PortInfo rows, so they share a table with serial ports,
			// and no column set here tells the two apart.
			portList = getParallelPortInfo(list);
            if(portList != null && portList.size() != 0) {
				int size = portList.size();
                for(int i=0; i<size; i++) {
                    dObject.addRow((Row)portList.get(i));
                }
            }

			// Usb Info
            list = (ArrayList)ht.get("USB");
			// One UsbInfo row per element of the USB list.
			portList = getUSBInfo(list);
            if(portList != null && portList.size() != 0) {
				int size = portList.size();
                for(int i=0; i<size; i++) {
                    dObject.addRow((Row)portList.get(i));
                }
            }
            // The whole DataObject is logged at FINE before the id links are filled in.
            logger.log(Level.FINE, "Discovery data for workstation : {0} is {1}", new Object[]{nodeName,dObject});

            // Table names are read after every row is added, so each table present, including
            // those filled from lists, gets the link.
            List tableNames = dObject.getTableNames();
            int tableSize = tableNames.size();
            for(int k = 0 ; k < tableSize ; k++){
                String tableName = (String)tableNames.get(k);
                if(!tableName.equals(baseTable)){
					// One dObject.set call per table, with the id read from the SystemInfo row.
					dObject.set(tableName,"WORKSTATIONID",wsId);
                }
            }

		}
		return dObject;
	}

    /**
	 * This method is used to discover the details of the given
	 * node which is in a workgroup.
	 * @param nodeName String
	 * @param domainName String
	 * @param userName String
	 * @param password String
	 * @return Hashtable
	 */

	public Hashtable discoverNode(String nodeName,String domainName,String userName,String password) throws Exception {
        Hashtable ht=null;
        // The outer try catches any ServiceDeskException that escapes the inner handling,
        // including ae rethrown below and a failed retry, and turns it into the Active Directory
        // fallback.
        try {
        	try{
            	ht = WorkStationDiscoverUtil.getInstance().discoverWorkStation(nodeName, domainName, userName, password);
        	}catch(ServiceDeskException ae){
        		// The error code is mapped to a row of known errors; with no matching row the
        		// failure cannot be classified and is rethrown to the outer catch.
        		Row errorRow = ServiceDeskUtil.getInstance().getAdventNetErrorRow(new Integer(ae.getErrorCode()));
            	if(errorRow == null) {
                	throw ae;
            	}
            	String errorString=(String) errorRow.get("ERRORSTRING");
            	logger.log(Level.INFO, "Error  before Enabling Remote Admin and DCOM  :{0}", errorString);
	        	// Only these four error strings lead to the remote admin and DCOM step and a
	        	// retry; any other error goes straight to the outer catch.
	        	if(errorString.equals("ER_DISCOVERY_FAILURE") || errorString.equals("ER_COM_ACCESSDENIED") || errorString.equals("ER_SERVER_NOT_AVAILABLE") || errorString.equals("ER_CALL_REJECTED")){
    	    		logger.log(Level.INFO, "Going to enable Remote Admin and DCOM : {0} ",nodeName);
        			// If enabling reports false, no retry happens and the original exception is
        			// rethrown.
        			boolean enabledAdminDcom=WorkStationDiscoverUtil.getInstance().enableRemoteAdminandDcom(nodeName, domainName, userName, password);
        			if(enabledAdminDcom){
	        			logger.log(Level.INFO, "Succeed in enabling  Remote Admin or DCOM: {0} ",nodeName);
    		    		// The retry is made once; a ServiceDeskException from it goes to the outer
    		    		// catch, not back into this handler.
    		    		ht = WorkStationDiscoverUtil.getInstance().discoverWorkStation(nodeName, domainName, userName, password);
        			}
        			else{
        				throw ae;
        			}
            	}
				else{
            		throw ae;
				}
			}
			try
			{
				// Runs only after a successful discovery, to add ADS_PATH from the directory. Any
				// failure here is logged and the discovered data is returned without ADS_PATH;
				// that includes a null ADS_PATH, which Hashtable.put rejects with
				// NullPointerException.
				Hashtable ht2 = getBasicSystemInfo(nodeName,domainName,userName,password);
				String adsPath = (String) ht2.get("ADS_PATH");
				ht.put("ADS_PATH", adsPath);
			}
			catch (Exception e)
			{
				logger.log(Level.INFO, "Exception while getting Basic SystemInfo : {0} ",nodeName);
			}
		}
		catch (ServiceDeskException sdException)
		{
			// A node already discovered keeps the failure; the Active Directory fallback is used
			// only for nodes not yet known.
			boolean isNodeAlreadyDiscoverd = AssetUtil.getInstance().isNodeAlreadyDiscovered(nodeName);
			if (isNodeAlreadyDiscoverd)
			{
				throw sdException;
			}
			try
			{
				logger.log(Level.INFO, "Exception while getting SystemInfo for Node : {0} . Fecthing BasicInfo from AD Server. ",nodeName);
				// The fallback result replaces ht entirely, and the original exception travels
				// back inside it under SDP_Exception instead of being thrown.
				ht = getBasicSystemInfo(nodeName,domainName,userName,password);
				ht.put("SDP_Exception",sdException);
			}
			catch (Exception e)
			{
				logger.log(Level.INFO, "Exception while getting Basic SystemInfo : {0} ",nodeName);
				// If the fallback fails too, the discovery exception is rethrown, not the
				// fallback's own exception.
				throw sdException; 
			}
		}
        return ht;
 	}

	/**
	 * This method is used to get the basic system information of the given
	 * system by querying against AD.
	 * @param nodeName String
	 * @param domainName String
	 * @param userName String
	 * @param password String
	 * @return Hashtable
	 */
	Hashtable getBasicSystemInfo(String nodeName,String domainName,String userName,String password) throws Exception
	{
		// One message serves every failure below; with a null domainName it reads "No Domain
		// Controller for the selected Domain : null".
		String errorMsg = "No Domain Controller for the selected Domain : "+domainName; // No I18N
		DataObject domainDO = null;
		// A null domainName skips the lookup, leaving domainDO null, so the method throws.
		if (domainName != null)
		{
			domainDO = AssetUtil.getInstance().getDomainInfo(domainName);
		}
		// Needs a non-empty domain record that has an SDActiveDirectoryInfo table; otherwise a
		// ServiceDeskException is thrown.
		if ((domainDO != null && !domainDO.isEmpty()) && domainDO.containsTable("SDActiveDirectoryInfo"))
		{
			// getRow gives one row of that table, whose SERVER_NAME names the Active Directory
			// server to query.
			Row dcRow = domainDO.getRow("SDActiveDirectoryInfo");
			String adServerName = (String) dcRow.get("SERVER_NAME");
			IpUtil ipUtil = new IpUtil();
			// Because of the && order, ping runs only for a non-empty server name; an unreachable
			// server throws the same exception as a missing one.
			if ((adServerName != null && !adServerName.equals(""))&&ipUtil.ping(adServerName))
			{
				// The Active Directory server, not the node itself, is asked for the node's basic
				// data, using the caller's credentials.
				Hashtable ht = WorkStationDiscoverUtil.getInstance().getBasicSystemInfo(adServerName,nodeName,userName,password);
				return ht;
			}
			else
			{
				ServiceDeskException sde = new ServiceDeskException(errorMsg);
				throw sde;
			}
		}
		else
		{
			ServiceDeskException sde = new ServiceDeskException(errorMsg);
			throw sde;
		}
	}

	/**
	 * Software details are not collected here; always returns null.
	 * @param nodeName String
	 * @param domainName String
	 * @param userName String
	 * @param password String
	 * @return DataObject
	 */
	public DataObject getSoftwareInfo(String nodeName,String domainName,String userName,String password) throws Exception {
        return null;
	}

	/**
	 *  This method is used to discover the details of the given
	 * node with local credentials.
	 * @param nodeName String
	 * @param userName String
	 * @param password String
	 * @return DataObject
	 */
    public DataObject discoverNode(String nodeName,String userName,String password,boolean isTelnet) throws Exception {
		logger.log(Level.INFO, "Discover node called for node : {0}",nodeName);
        // Uses the static discoverWorkStation overload that takes isTelnet, not the singleton; a
        // null or empty result becomes an empty DataObject.
        Hashtable ht = WorkStationDiscoverUtil.discoverWorkStation(nodeName,userName,password,isTelnet);
        DataObject dObject = constructDataObject(ht,nodeName);
		return dObject;
 	}

    private Row getSystemInfo(ComputerSystemInfo csi) throws Exception {
        // A null csi returns null, which makes constructDataObject fall back to a bare SystemInfo
        // row.
        if(csi == null)
            return null;
        Row row = new Row("SystemInfo");
        // Each value is stored trimmed, and only when the getter returns non-null, so missing
        // fields stay unset.
        setIfNeeded(row, "WORKSTATIONNAME", csi.getName());
        setIfNeeded(row, "MANUFACTURER", csi.getManufacturer());
        setIfNeeded(row, "MODEL", csi.getModel());
        setIfNeeded(row, "SERVICETAG", csi.getServiceTag());
        setIfNeeded(row, "LOGGEDUSER", csi.getUserName());
		setIfNeeded(row, "BIOSVERSION", csi.getBiosVersion());
		setIfNeeded(row, "BIOSDATE", csi.getBiosDate());
		logger.log(Level.FINE, "SystemInfo data : {0}", row);
        return row;
    }

    private Row getOsInfo(OperatingSystemInfo osi) throws Exception {
        if(osi == null)
            return null;
        Row row = new Row("OsInfo");
        setIfNeeded(row, "OSNAME", osi.getName());
        setIfNeeded(row, "VERSION", osi.getVersion());
        setIfNeeded(row, "BUILDNUMBER", osi.getBuildNumber());
		// Only the major service pack value is stored.
		setIfNeeded(row, "SERVICEPACK", osi.getServicePackMajor());
 		setIfNeeded(row, "PRODUCTID", osi.getProductId());
		logger.log(Level.FINE, "OsInfo data : {0}", row);
        return row;
    }

    private Row getCpuInfo(Properties prop) throws Exception {
        logger.log(Level.FINE, "Processor properties : {0}", prop);
        // Null or empty properties give null, which addIfNeeded skips.
        if(prop == null || prop.isEmpty())
            return null;
        Row row = new Row("ProcessorInfo");
        setIfNeeded(row, "CPUNAME", prop, "CPUName");
		// The same CPUName value fills both CPUNAME and CPUVENDORINFO.
		setIfNeeded(row, "CPUVENDORINFO", prop, "CPUName");
        // SPEED is parsed as a double, so "2400" becomes 2400.0; a non-numeric value is logged and
        // SPEED left unset.
        setDoubleIfNeeded(row, "SPEED", prop, "CPUSpeed");
        setIfNeeded(row, "VENDOR", prop, "CPUManufacturer");
		setIfNeeded(row, "CPUMODEL", prop, "CPUModel");
		setIfNeeded(row, "CPUSTEPPING", prop, "CPUStepping");
		setIfNeeded(row, "CPUSERIALNUMBER", prop, "CPUSerialNo");
		// PROCESSORCOUNT is parsed as an integer, so "4" becomes 4.
		setIntegerIfNeeded(row, "PROCESSORCOUNT", prop, "CPUCount");
        return row;
    }

	private Row getMemoryInfo(OperatingSystemInfo osi) throws Exception {
		logger.log(Level.FINE, "Memory properties : {0}", osi);
		if(osi == null) {
			return null;
		}

	        // For any non-null osi a row is returned, even when all four values are empty and no
	        // column gets set.
	        Row row = new Row("MemoryInfo");
        	// Values arrive as strings and are parsed to Long: "8388608" becomes 8388608L, "" is
        	// skipped, and a non-numeric string is logged and left unset.
        	setLongIfNeeded(row, "TOTALMEMORY", osi.getTotalPhysicalMemory());
	        setLongIfNeeded(row, "FREEMEMORY", osi.getFreePhysicalMemory());

        	setLongIfNeeded(row, "VIRTUALMEMORY", osi.getTotalVirtualMemory());
	        setLongIfNeeded(row, "FREEVIRTUALMEMORY", osi.getFreeVirtualMemory());
        	return row;
	    }

    private Row getHDInfo(Properties prop) throws Exception  {
        logger.log(Level.FINE, "HardDisk properties : {0}", prop);
        if(prop == null || prop.isEmpty())
            return null;
        Row row = new Row("HardDiskInfo");
        setIfNeeded(row, "MODELNUMBER", prop, "HDModel");
        // CAPACITY is the HDSize string parsed to a long.
        setLongIfNeeded(row, "CAPACITY", prop, "HDSize");
        setIfNeeded(row, "SERIALNUMBER", prop, "HDSerialNumber");
        setIfNeeded(row, "MANUFACTURER", prop, "HDManufacturer");
        return row;
    }

    private Row getPartitionInfo(Properties prop) throws Exception  {
        logger.log(Level.FINE, "Partiton properties : {0}", prop);
        if(prop == null || prop.isEmpty())
            return null;
        Row row = new Row("DriveInfo");
        setIfNeeded(row, "DRIVENAME", prop, "Name");
        setIfNeeded(row, "DRIVETYPE", prop, "Type");
        // CAPACITY and FREESPACE are parsed to longs, each on its own, so one bad value does not
        // stop the other.
        setLongIfNeeded(row, "CAPACITY", prop, "Size");
		setLongIfNeeded(row, "FREESPACE", prop, "FreeSpace");
		setIfNeeded(row, "SERIALNUMBER", prop, "SerialNumber");
        setIfNeeded(row, "FILESYSTEM", prop, "FileSystem");
        return row;
    }

    private Row getPhysicalDriveInfo(Properties prop) throws Exception  {
        logger.log(Level.FINE, "PhysicalDrive properties : {0}", prop);
        if(prop == null || prop.isEmpty())
            return null;
        Row row = new Row("PhysicalDriveInfo");
		setIfNeeded(row, "DRIVENAME", prop, "Name");
        setIfNeeded(row, "DESCRIPTION", prop, "Description");
        setIfNeeded(row, "MANUFACTURER", prop, "Manufacturer");
        // DRIVERVERSION is filled from the Driver key.
        setIfNeeded(row, "DRIVERVERSION", prop, "Driver");
        return row;
    }

    private ArrayList getNicInfo(ArrayList list) throws Exception {
        logger.log(Level.FINE, "NIC details :");
        // Returns an empty list, not null, so the caller's size check simply adds nothing.
        if(list == null || list.size() == 0) {
			logger.log(Level.INFO, "No NIC details available.");
			return new ArrayList(0);
		}
        int size = list.size();
        ArrayList nicList = new ArrayList();
        for(int i=0; i < size; i++) {
            // Each element must be a NetworkInfo; it yields one NetworkInfo row, plus extra rows
            // for its domain and DNS servers.
            NetworkInfo ni = (NetworkInfo) list.get(i);
            logger.log(Level.FINE, "NIC properties : {0}", ni);
	        Row row = new Row("NetworkInfo");
            setIfNeeded(row, "NICNAME", ni.getName());
	        // NICDESCRIPTION also gets the adapter name; no separate description is read.
	        setIfNeeded(row, "NICDESCRIPTION", ni.getName());
            setIfNeeded(row, "MACADDRESS", ni.getMacAddress());
            setIfNeeded(row, "ISDHCP", ni.getDhcpEnabled());
            setIfNeeded(row, "DHCPSERVER", ni.getDhcpServer());

			String str = ni.getDomain();
			// A null or empty domain adds no NetworkDomainInfo row; when present, that row is
			// placed in the list ahead of the adapter's own row.
			if(str != null && !str.equals("")) {
				Row tempRow = new Row("NetworkDomainInfo");
				tempRow.set("DOMAINNAME", str);
				nicList.add(tempRow);
			}

            ArrayList tempList = ni.getIpAddress();
            if(tempList != null && tempList.size() != 0) {
            	// Only the first IP address is kept; any others are ignored.
            	String ipAddress = (String)tempList.get(0);
            	row.set("IPADDRESS", ipAddress);
            }

			tempList = ni.getDnsServer();
			if(tempList != null && tempList.size() != 0) {
				// Each DNS server gets its own NetworkDnsInfo row, so an adapter with two servers
				// adds two rows.
				for(int j=0; j<tempList.size();j++) {
					String dnsServer = (String)tempList.get(j);
					Row dnsRow = new Row("NetworkDnsInfo");
					dnsRow.set("DNSSERVERNAME", dnsServer);
					nicList.add(dnsRow);
				}
			}
            tempList = ni.getGateway();
            if(tempList != null && tempList.size() != 0) {
            	// Only the first gateway is stored.
            	String gateway = (String)tempList.get(0);
            	row.set("GATEWAY", gateway);
            }

			String ipAddress = null;
			String netMask = null;
            tempList = ni.getSubnet();
            if(tempList != null && tempList.size() != 0) {
            	// Only the first subnet mask is used. NETWORK is derived from it and the IPADDRESS
            	// stored above, so it is computed only when that earlier step recorded an address.
            	netMask = (String)tempList.get(0);
            	row.set("IPNETMASK", netMask);
				ipAddress = (String) row.get("IPADDRESS");
				if((ipAddress != null) && (netMask != null))
				{
					String netAddress = IpUtil.getNetAddr(ipAddress,netMask);
					row.set("NETWORK",netAddress);
				}
            }

			// The adapter row goes last, after its domain and DNS rows.
			nicList.add(row);
    	}
        return nicList;
    }

    private Row getKeyboardInfo(Properties prop) throws Exception  {
        logger.log(Level.FINE, "Keyboard properties : {0}", prop);
        if(prop == null || prop.isEmpty())
            return null;
        Row row = new Row("KeyboardInfo");
        setIfNeeded(row, "KEYBOARDTYPE", prop, "Name");
        return row;
    }

    private Row getMouseInfo(Properties prop) throws Exception  {
        logger.log(Level.FINE, "Mouse properties : {0}", prop);
        if(prop == null || prop.isEmpty())
            return null;
        Row row = new Row("MouseInfo");
        setIfNeeded(row, "MOUSETYPE", prop, "Name");
        setIntegerIfNeeded(row, "MOUSEBUTTONS", prop, "ButtonsCount");
        setIfNeeded(row, "MOUSEMANUFACTURER", prop, "Manufacturer");
        return row;
    }

    private Row getMonitorInfo(Properties prop) throws Exception  {
        logger.log(Level.FINE, "Monitor properties : {0}", prop);
        if(prop == null || prop.isEmpty())
            return null;
        Row row = new Row("MonitorInfo");
        setIfNeeded(row, "MONITORTYPE", prop, "MonitorType");
        setIfNeeded(row, "MANUFACTURER", prop, "Manufacturer");
        return row;
    }

    private ArrayList getSwInfo(ArrayList list) throws Exception  {
        logger.log(Level.FINE, "Software details :");
        if(list == null || list.size() == 0)
            return new ArrayList();
        int size = list.size();
        ArrayList swList = new ArrayList(size);
		Hashtable refTable = new Hashtable();
        for(int i=0;i<size;i++) {
            Properties prop = (Properties) list.get(i);
            logger.log(Level.FINE, "Software properties : {0}", prop);
			String swName = prop.getProperty("Name");
            // Duplicates are found by trimmed Name and the first entry wins, so "Editor " followed
            // by "Editor" yields a single pair of rows.
            String refKey = swName.trim();
			if(!refTable.containsKey(refKey)) {
				refTable.put(refKey,prop);
	            Row listRow = new Row("SoftwareList");
	            Row row = new Row("SoftwareInfo");

				// SOFTWAREID is read from the new SoftwareList row before any of its columns are
				// set, then copied into the SoftwareInfo row so both carry the same value.
				row.set("SOFTWAREID", listRow.get("SOFTWAREID"));

	            setIfNeeded(listRow, "SOFTWARENAME", prop, "Name");
				String tempStr = (String) prop.get("Location");
                if(tempStr != null) {
                        // LOCATION keeps only the part before the last backslash:
                        // "C:\Apps\Tool\tool.exe" becomes "C:\Apps\Tool", and a value with no
                        // backslash is kept whole.
                        int lastIndexOf = tempStr.lastIndexOf("\\");
                        if(lastIndexOf != -1){
                                tempStr = tempStr.substring(0, lastIndexOf);
                        }
                    setIfNeeded(row, "LOCATION", tempStr);
                }
    	        setIfNeeded(listRow, "FILEVERSION", prop, "Version");
        	    setIfNeeded(listRow, "FILEVENDOR", prop, "Vendor");
            	// Rows are added in pairs, list row then info row, so the result holds two entries
            	// per distinct name.
            	swList.add(listRow);
            	swList.add(row);
			}
			else {
				logger.log(Level.FINE, "Software: {0} - Already Exists. Hence not adding to SWInfo List", refKey);
			}
        }
        return swList;
    }

    private ArrayList getPrinterInfo(ArrayList list) throws Exception  {
        logger.log(Level.FINE, "Printer details :");
        if(list == null || list.size() == 0)
            return new ArrayList();
        int size = list.size();
        ArrayList prList = new ArrayList(size);
        for(int i=0;i<size;i++) {
            Properties prop = (Properties) list.get(i);
            logger.log(Level.FINE, "Printer properties : {0}", prop);
            // Every element yields a row, even if none of Name, Network or Default is present.
            Row row = new Row("PrinterInfo");
            setIfNeeded(row, "PRINTERNAME", prop, "Name");
            // PRINTERTYPE stores the Network value as given, trimmed.
            setIfNeeded(row, "PRINTERTYPE", prop, "Network");
            setIfNeeded(row, "ISDEFAULTPRINTER", prop, "Default");
            prList.add(row);
        }
        return prList;
    }

	private ArrayList getMultiMediaInfo(ArrayList list) throws Exception {
		logger.log(Level.FINE, "Multimedia details :");
	        // A list is returned in every case; a null or empty input gives an empty list.
	        ArrayList returnList = new ArrayList();
		if(list != null && list.size() != 0) {	
			for(int i=0;i<list.size();i++) {
				Properties prop = (Properties)list.get(i);
				Row row = new Row("MultiMediaInfo");
				setIfNeeded(row, "VIDOECARDNAME", prop, "VideoCardNameName");
				setIfNeeded(row, "VIDOECARDCHIPSET", prop, "VideoCardChipset");
				// VIDEOCARDMEMORY is parsed to a long; a bad value is logged and left unset.
				setLongIfNeeded(row, "VIDEOCARDMEMORY", prop, "VideoCardMemory");
				returnList.add(row);
			}
		}
		return returnList;	
	}
    private Row getSoundCardInfo(Properties prop) throws Exception  {
        logger.log(Level.FINE, "Soundcard details : {0} ", prop);
        // Null or empty properties give null, so no SoundCardInfo row is added.
        if(prop == null || prop.isEmpty())
            return null;
        Row row = new Row("SoundCardInfo");
        setIfNeeded(row, "SOUNDCARDNAME", prop, "SoundCardName");
        return row;
    }

    private ArrayList getSerialPortInfo(ArrayList list) throws Exception  {
        logger.log(Level.FINE, "Serial Port details :");
        if(list == null || list.size() == 0)
            return new ArrayList();
        int size = list.size();
        ArrayList slList = new ArrayList(size);
        for(int i=0; i < size; i++) {
            Properties prop = (Properties) list.get(i);
            logger.log(Level.FINE, "Serial port properties : {0}", prop);
            // Every element yields a PortInfo row with whatever Name and Status it has.
            Row row = new Row("PortInfo");
            setIfNeeded(row, "PORTNAME", prop, "Name");
            setIfNeeded(row, "PORTSTATUS", prop, "Status");
            slList.add(row);
        }
        return slList;
    }

    private ArrayList getParallelPortInfo(ArrayList list) throws Exception  {
        logger.log(Level.FINE, "Parallel Port details :");
        if(list == null || list.size() == 0)
            return new ArrayList();
        int size = list.size();
        ArrayList slList = new ArrayList(size);
        for(int i=0; i<size; i++) {
            Properties prop = (Properties) list.get(i);
            logger.log(Level.FINE, "Parallel port properties : {0}", prop);
            // Same PortInfo layout as serial ports.
            Row row = new Row("PortInfo");
            setIfNeeded(row, "PORTNAME", prop, "Name");
            setIfNeeded(row, "PORTSTATUS", prop, "Status");
            slList.add(row);
        }
        return slList;
    }

    private ArrayList getUSBInfo(ArrayList list) throws Exception  {
        logger.log(Level.FINE, "Usb Port details :");
        if(list == null || list.size() == 0)
            return new ArrayList();
        int size = list.size();
        ArrayList slList = new ArrayList(size);
        for(int i=0; i<size; i++) {
            Properties prop = (Properties) list.get(i);
            logger.log(Level.FINE, "USB port properties : {0}", prop);
            // Only the name is stored for each USB entry.
            Row row = new Row("UsbInfo");
            setIfNeeded(row, "USBNAME", prop, "Name");
            slList.add(row);
        }
        return slList;
    }

    private void setIfNeeded(Row row, String column, Properties prop, String key) {
        // A missing key leaves the column unset, and a present value is trimmed, so an all-blank
        // value is stored as an empty string; a value that is not a String throws
        // ClassCastException to the caller.
        String str = (String) prop.get(key);
        if(str != null)
            row.set(column, str.trim());
    }

	/**
	 * Same rule for values already fetched from a getter: null means skip, anything else is stored
	 * trimmed.
	 */
	private void setIfNeeded(Row row, String column, String str){
		if(str != null)
			row.set(column, str.trim());
	}

	private void setIntegerIfNeeded(Row row, String column, Properties prop, String strArg) {
        String str = null;
        try {
			// The lookup and cast sit inside the try, so a non-String value is logged like a parse
			// failure. Values are not trimmed: "4" becomes 4, but " 4" fails to parse, is logged
			// at SEVERE and leaves the column unset.
			str = (String) prop.get(strArg);
            if(str != null && !(str.equals("")))
	            row.set(column, new Integer(str));
        }
        catch(Exception e) {
            logger.log(Level.SEVERE, "Problem while setting integer value {0}.", str);
        }
    }

    private void setLongIfNeeded(Row row, String column, Properties prop, String strArg){
        String str = null;
        try{
        str= (String) prop.get(strArg);
            // "512000" becomes 512000L, while text such as "512 MB", or a number past
            // Long.MAX_VALUE, throws NumberFormatException, which is logged and leaves the column
            // unset.
            if(str != null && !(str.equals("")))
	        row.set(column, new Long(str));
        }
        catch(Exception e){
            logger.log(Level.SEVERE, "Problem while setting long value {0}.", str);
        }
    }

	private void setDoubleIfNeeded(Row row, String column, Properties prop, String strArg){
		String str = null;
		try{
		str= (String) prop.get(strArg);
			// Unlike the integer and long helpers, surrounding spaces pass here because Double
			// parsing trims them, so " 2.4" becomes 2.4; "fast" is logged and left unset.
			if(str != null && !(str.equals("")))
		    row.set(column, new Double(str));
		}
		catch(Exception e){
		    logger.log(Level.SEVERE, "Problem while setting double value {0}.", str);
		}
	}

    private void setLongIfNeeded(Row row, String column, String str){
        try{
            // Same empty-skip and log-on-failure rule as the Properties overload, for strings
            // already fetched from a getter.
            if(str != null && !(str.equals("")))
                row.set(column, new Long(str));
        }
        catch(Exception e){
            logger.log(Level.SEVERE, "Problem while setting long value {0}.", str);
        }
    }

    private void addIfNeeded(DataObject dObject, Row row) throws Exception {
        // Lets each converter's null result mean "no row", without a check at every call site.
        if(row != null)
            dObject.addRow(row);
    }
}
