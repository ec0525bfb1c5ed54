/*
 * Reads a workstation inventory XML file and turns it into persistence rows for hardware or
 * software tables. Both public readers call readXMLSource, which returns the root element only
 * when the file exists and the root is named WORKSTATION; otherwise they return a null DataObject.
 * The hardware reader sends each known child of HARDWAREINFO to a per-section builder, and most
 * builders pass a tag-to-column map to getInfo. The software reader builds one SoftwareInfo row
 * from the attributes of each File element. The class keeps no per-call state, and getInstance
 * hands out one lazily created shared instance.
 */
package com.adventnet.asset.util;

import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.utils.ResourcesUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class XMLUtil {

	/**
	 * Each read parses into its own local document and input source, so one shared instance may
	 * parse two files at once. getInstance synchronizes only creation, not use.
	 */
	private InputSource inputSource;
	private Document doc;
	private static XMLUtil util = null;

	public XMLUtil() throws Exception {
	}

	/**
	 * Synchronized so two threads calling first at the same moment cannot each create and store
	 * their own instance.
	 */
	public static synchronized XMLUtil getInstance() throws Exception {
		if (util == null) {
			util = new XMLUtil();
		}
		return util;
	}

	/**
	 * Writes diagnostics to standard output rather than to a logger.
	 */
	public void sop(Object s) {
		System.out.println(s);
	}

	/**
	 * Returns null for two cases: a missing file, or a root element that is not WORKSTATION
	 * (compared ignoring case). Parse errors are thrown to the caller.
	 */
	private Element readXMLSource(String fileName) throws Exception {

		File f = new File(fileName);
		if (!f.exists()) {
			return null;
		}
		// The stream opens only after the existence check, and the finally block closes it on
		// every path, including a parse exception.
		FileInputStream fis = new FileInputStream(f);
		try {
			InputSource inputSource = new InputSource(fis);
			Element returnElement = null;
			DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory
					.newInstance();
			// Keep external entities and DTDs from being resolved
			docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			docBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			docBuilderFactory.setExpandEntityReferences(false);

			// The features above apply only to builders created after they are set, so they must
			// come before this call.
			DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
			Document doc = docBuilder.parse(inputSource);
			if (doc == null) {
				sop("Document is null.");

				returnElement = null;
			} else {
				returnElement = doc.getDocumentElement();
				if (!returnElement.getNodeName().equalsIgnoreCase("WORKSTATION")) {
					sop("Invalid input.  The file is not is desired format");

					returnElement = null;
				}
			}
			return returnElement;
		} finally {
			fis.close();
		}
	}

	/**
	 * Returns null when readXMLSource gives no root. Otherwise it returns a DataObject, which
	 * holds no rows if the file has no HARDWAREINFO element. The HARDWAREINFO tag must match
	 * exactly, but section names inside it are compared ignoring case.
	 */
	public DataObject getHardwareInfo(String fileName) throws Exception {

		Node node = readXMLSource(fileName);

		DataObject dObject = null;
		if (node != null) {
			NodeList nodeList = node.getChildNodes();
			int length = nodeList.getLength();
			

			dObject = ResourcesUtil.getInstance().getPersistenceRemote()
					.constructDataObject();
			Object workStationId = null;
			for (int i = 0; i < length; i++) {
				Node childNode = nodeList.item(i);
				// Other root children, including whitespace text nodes, skip this block but still
				// run the WORKSTATIONID loop below.
				if (childNode.getNodeName().equals("HARDWAREINFO")) {

					NodeList childList = childNode.getChildNodes();
					int length1 = childList.getLength();
					
					for (int j = 0; j < length1; j++) {
						Node childNode1 = childList.item(j);
						String childName = childNode1.getNodeName();

						Row row = null;
						List rowList = null;
						if (childName.equalsIgnoreCase("SysInfo")) {
							row = getComputerInfo(childNode1);
							// getComputerInfo never returns null, so this read cannot fail on a
							// missing row. If no SysInfo section appears, workStationId stays
							// null.
							workStationId = row.get("WORKSTATIONID");
						} else if (childName.equalsIgnoreCase("Cpu")) {
							row = getCPUInfo(childNode1);
						} else if (childName.equalsIgnoreCase("Partition")) {
							// Partition and PhysicalDrive can hold several devices each, so they
							// yield lists, while every other section yields at most one row.
							rowList = getDriveInfo(childNode1);
						} else if (childName.equalsIgnoreCase("PhysicalDrive")) {
							rowList = getPhysicalDriveInfo(childNode1);
						} else if (childName.equalsIgnoreCase("KeyBoard")) {
							row = getKeyboardInfo(childNode1);
						} else if (childName.equalsIgnoreCase("Monitor")
								|| childName.equalsIgnoreCase("Mouse")) {
							// Monitor and mouse entries are not stored
						} else if (childName.equalsIgnoreCase("Memory")) {
							row = getMemoryInfo(childNode1);
						} else if (childName.equalsIgnoreCase("Os")) {
							row = getOSInfo(childNode1);
						} else if (childName.equalsIgnoreCase("Network_Parameters")) {
							row = getNetworkInfo(childNode1);
						} else if (childName.equalsIgnoreCase("System_Settings")) {
							row = getSystemSettingsInfo(childNode1);
						}

						// Unmatched section names leave both row and rowList null, so they add
						// nothing. Monitor and Mouse fall into this path too.
						if (row != null) {
							dObject.addRow(row);
						}
						if (rowList != null) {
							for (int a = 0; a < rowList.size(); a++) {
								Row tempRow = (Row) rowList.get(a);
								dObject.addRow(tempRow);
							}
						}
					}
				}
				// SystemInfo is left out because it is the table the id came from.
				String[] tableNames = { "MemoryInfo", "OSInfo",
						"ProcessorInfo", "DriveInfo", "DeviceInfo",
						"NetworkInfo", "SystemSettingsInfo","PhysicalDriveInfo" };
				// This runs on every pass of the outer loop, so rows added before the SysInfo
				// section still get the id once it is found later in the same HARDWAREINFO.
				for (int k = 0; k < tableNames.length; k++) {
					dObject.set(tableNames[k], "WORKSTATIONID", workStationId);
				}
			}
		}
		return dObject;
	}

	/**
	 * Follows the same null rules as getHardwareInfo. Only File children of an exactly named
	 * SOFTWAREINFO become rows, and these rows get no WORKSTATIONID.
	 */
	public DataObject getSoftwareInfo(String fileName) throws Exception {

		Node node = readXMLSource(fileName);

		DataObject dObject = null;
		if (node != null) {
			NodeList nodeList = node.getChildNodes();
			int length = nodeList.getLength();
			
			dObject = ResourcesUtil.getInstance().getPersistenceRemote()
					.constructDataObject();
			Object workStationId = null;
			for (int i = 0; i < length; i++) {
				Node childNode = nodeList.item(i);
				if (childNode.getNodeName().equals("SOFTWAREINFO")) {

					NodeList childList = childNode.getChildNodes();
					int length1 = childList.getLength();
					
					for (int j = 0; j < length1; j++) {
						Node childNode1 = childList.item(j);
						String childName = childNode1.getNodeName();

						Row row = null;
						if (childName.equalsIgnoreCase("File")) {
							row = getSoftwareInfo(childNode1);
						}
						if (row != null) {
							dObject.addRow(row);
						}
					}
				}
			}
		}
		return dObject;
	}

	/**
	 * Reads XML attributes rather than child elements. An attribute is used only if its name
	 * matches a key below exactly, and unmatched attributes are ignored. For example,
	 * version="2.1" sets PRODUCTVERSION to 2.1.
	 */
	private Row getSoftwareInfo(Node node) {

		NamedNodeMap nnm = node.getAttributes();

		Row row = new Row("SoftwareInfo");

		Hashtable ht = new Hashtable();
		ht.put("filename", "FILENAME");
		ht.put("productname", "PRODUCTNAME");
		ht.put("version", "PRODUCTVERSION");
		ht.put("filename", "FILENAME");
		ht.put("location", "LOCATION");

		ht.put("name", "FILEDESCRIPTION");

		ht.put("filesize", "FILESIZE");
		ht.put("fileversion", "FILEVERSION");
		ht.put("vendor", "VENDOR");
		int length = nnm.getLength();
		
		for (int k = 0; k < length; k++) {
			Node attributeNode = nnm.item(k);

			String key = attributeNode.getNodeName();
			String columnName = (String) ht.get(key);
			String columnValue = attributeNode.getNodeValue();

			if (columnName != null) {
				row.set(columnName, columnValue);
			}
		}
		return row;
	}

	/**
	 * Shared builder: each direct element child whose exact tag name is a key in ht sets the
	 * mapped column. The column gets the node value of each of that child's own children in turn,
	 * so the last one wins. For example, <speed>2400</speed> has one text child, so it sets SPEED
	 * to 2400. An empty element sets nothing, and the method always returns a row, even one with
	 * no columns set.
	 */
	private Row getInfo(Node node, String tableName, Hashtable ht)
			throws Exception {

		NodeList nodeList = node.getChildNodes();
		int length = nodeList.getLength();
		
		Row row = new Row(tableName);
		for (int i = 0; i < length; i++) {
			Node childNode = nodeList.item(i);
			short nodeType = childNode.getNodeType();

			// Text and comment nodes between elements are skipped here. Their names could never
			// match a map key anyway.
			if (nodeType == Node.ELEMENT_NODE) {
				String tempStr = null;
				String nodeName = childNode.getNodeName();
				String valueStr = (String) ht.get(nodeName);
				if (valueStr != null) {
					NodeList childNodeList = childNode.getChildNodes();

					int childNodeLength = childNodeList.getLength();
					
					for (int k = 0; k < childNodeLength; k++) {
						Node subChildNode = childNodeList.item(k);
						tempStr = subChildNode.getNodeValue();
						row.set(valueStr, tempStr);
					}
				}
			}

		}
		return row;
	}

	/**
	 * The systemname tag fills WORKSTATIONNAME. The WORKSTATIONID that getHardwareInfo reads is
	 * not set here.
	 */
	private Row getComputerInfo(Node node) throws Exception {
		String tableName = "SystemInfo";
		Hashtable ht = new Hashtable();
		ht.put("systemname", "WORKSTATIONNAME");
		ht.put("manufacturer", "MANUFACTURER");
		ht.put("model", "MODEL");
		Row row = getInfo(node, tableName, ht);
		return row;
	}

	/**
	 * Only children tagged exactly drive (lowercase) count, giving one DriveInfo row each. With no
	 * matches the list is empty, never null.
	 */
	private List getDriveInfo(Node node) throws Exception {
		List driveList = new ArrayList();
		if (node != null) {
			NodeList nodeList = node.getChildNodes();
			int length = nodeList.getLength();
			

			for (int i = 0; i < length; i++) {
				Node childNode = nodeList.item(i);
				if (childNode.getNodeName().equals("drive")) {
					Row row = getIndividualDriveInfo(childNode);
					if (row != null) {
						driveList.add(row);
					}
				}
			}
		}
		return driveList;
	}

	private Row getIndividualDriveInfo(Node node) throws Exception {
		String tableName = "DriveInfo";
		Hashtable ht = new Hashtable();

		ht.put("name", "DRIVENAME");
		ht.put("size", "CAPACITY");
		ht.put("free", "FREE");
		ht.put("serialno", "SERIALNUMBER");
		ht.put("max_filelength", "MAXFILELENGTH");
		ht.put("filesystem", "FILESYSTEM");
		Row row = getInfo(node, tableName, ht);
		return row;
	}

	/**
	 * Same pattern as getDriveInfo, but it matches harddisk children. The sno tag is stored as
	 * DRIVENAME.
	 */
	private List getPhysicalDriveInfo(Node node) throws Exception {
		List driveList = new ArrayList();
		if (node != null) {
			NodeList nodeList = node.getChildNodes();
			int length = nodeList.getLength();
			

			for (int i = 0; i < length; i++) {
				Node childNode = nodeList.item(i);
				if (childNode.getNodeName().equals("harddisk")) {
					Row row = getIndividualPhysicalDriveInfo(childNode);
					if (row != null) {
						driveList.add(row);
					}
				}
			}
		}
		return driveList;
	}

	private Row getIndividualPhysicalDriveInfo(Node node) throws Exception {
		String tableName = "PhysicalDriveInfo";
		Hashtable ht = new Hashtable();

		ht.put("sno", "DRIVENAME");
		ht.put("cylinder", "CYLINDER");
		ht.put("bps", "BPS");
		ht.put("spt", "SPT");
		ht.put("tpc", "TPC");
		ht.put("size", "SIZE");
		Row row = getInfo(node, tableName, ht);
		return row;
	}

	private Row getMemoryInfo(Node node) throws Exception {
		String tableName = "MemoryInfo";
		Hashtable ht = new Hashtable();
		ht.put("ram", "TOTALMEMORY");
		ht.put("virtual", "VIRTUALMEMORY");
		Row row = getInfo(node, tableName, ht);
		return row;
	}

	private Row getNetworkInfo(Node node) throws Exception {
		String tableName = "NetworkInfo";
		Hashtable ht = new Hashtable();
		ht.put("ipaddress", "IPADDRESS");
		ht.put("ipmask", "NETMASK");
		ht.put("nic", "NIC");
		ht.put("macaddress", "MACADDRESS");
		ht.put("gateway", "GATEWAY");
		ht.put("ipmask", "NETMASK");
		ht.put("domainname", "DOMAINNAME");
		ht.put("dnsserveraddress", "DNSSERVER");
		Row row = getInfo(node, tableName, ht);
		return row;
	}

	/**
	 * Does not use getInfo: the section's own children set KEYBOARD one after another, so the last
	 * child's value is kept. With no children, the row has no KEYBOARD value.
	 */
	private Row getKeyboardInfo(Node node) throws Exception {
		Row row = new Row("DeviceInfo");

		String tempStr = null;

		NodeList childNodeList = node.getChildNodes();

		int childNodeLength = childNodeList.getLength();
		
		for (int k = 0; k < childNodeLength; k++) {
			Node subChildNode = childNodeList.item(k);
			tempStr = subChildNode.getNodeValue();

			row.set("KEYBOARD", tempStr);

		}
		return row;
	}

	/**
	 * The type tag is stored in the MODEL column.
	 */
	private Row getCPUInfo(Node node) throws Exception {
		String tableName = "ProcessorInfo";
		Hashtable ht = new Hashtable();

		ht.put("name", "PROCESSORNAME");
		ht.put("speed", "SPEED");
		ht.put("vendor", "VENDOR");
		ht.put("type", "MODEL");
		ht.put("oemid", "OEMID");
		Row row = getInfo(node, tableName, ht);
		return row;

	}

	private Row getOSInfo(Node node) throws Exception {
		String tableName = "OSInfo";
		Hashtable ht = new Hashtable();
		ht.put("name", "OSNAME");
		ht.put("version", "VERSION");
		ht.put("buildnumber", "BUILDNUMBER");

		ht.put("servicepack", "SERVICEPACK");
		Row row = getInfo(node, tableName, ht);

		return row;
	}

	private Row getSystemSettingsInfo(Node node) throws Exception {
		String tableName = "SystemSettingsInfo";
		Hashtable ht = new Hashtable();
		ht.put("country", "COUNTRY");
		ht.put("language", "LANGUAGE");
		ht.put("currency", "CURRENCY");
		ht.put("calendar", "CALENDAR");
		ht.put("timeformat", "TIMEFORMAT");
		ht.put("ansicode", "ANSICODE");
		ht.put("codepage", "CODEPAGE");

		Row row = getInfo(node, tableName, ht);

		return row;
	}

	public static void main(String[] args) throws Exception {
	}
}
