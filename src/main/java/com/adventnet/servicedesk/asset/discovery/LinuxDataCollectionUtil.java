/*
 * Turns the raw output of shell commands run on a Linux host into asset records. getCommandTable
 * supplies the commands, and every get method looks up its input in a Hashtable keyed by those
 * same command strings, each value a Vector of output lines. The get methods pick fields out by
 * fixed line positions, keywords and token columns, using the shared LinuxDiscoveryParser.
 * getPhysicalDriveInformation first builds one entry per IDE drive, then fills in model, capacity,
 * media and driver from separate command outputs. The class keeps no per-call state, and
 * getInstance hands out one lazily created shared object.
 */
package com.adventnet.servicedesk.asset.discovery;

import com.adventnet.servicedesk.asset.ComputerSystemInfo;
import com.adventnet.servicedesk.asset.NetworkInfo;
import com.adventnet.servicedesk.asset.OperatingSystemInfo;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class LinuxDataCollectionUtil {

	/**
	 * Lazily created shared instance; getInstance is synchronized, so concurrent first calls still
	 * create only one.
	 */
	private static LinuxDataCollectionUtil linuxDataCollectionUtilObject = null;

	public synchronized static LinuxDataCollectionUtil getInstance() {
		if (linuxDataCollectionUtilObject == null) {
			linuxDataCollectionUtilObject = new LinuxDataCollectionUtil();
		}
		return linuxDataCollectionUtilObject;
	}

	/**
	 * Null credentials become empty strings because Properties.setProperty rejects null values.
	 */
	public Properties getHostProperty(String targetMachine, String userName,
			String passWord) {
		Properties hostProperty = new Properties();
		hostProperty.setProperty("agentName", targetMachine);
		if (userName == null) {
			userName = "";
		}
		if (passWord == null) {
			passWord = "";
		}
		hostProperty.setProperty("userName", userName);
		hostProperty.setProperty("passWord", passWord);
		return hostProperty;
	}

	/**
	 * Maps each command to run on the Linux host to the kind of data it
	 * collects.
	 * 
	 * @return Hashtable
	 */

	public Hashtable getCommandTable() {
		// Keys are the exact command lines and must stay identical to the strings the get methods
		// pass to outputTable.get, because the output is looked up by them; the values only label
		// the data. Both lspci and /sbin/lspci are listed so getNICInformation can fall back to
		// the second.
		Hashtable commandTable = new Hashtable();

		commandTable.put("uname -s", "OS_Category"); // OS Category
		commandTable.put("cat /proc/version", "OS_Information"); // OS
		// Information
		commandTable.put("cat /proc/meminfo", "Memory_Information"); // Memory
		// Information
		commandTable.put("hostname", "Computer_Information"); // Computer
		// Information
		commandTable.put("cat /proc/cpuinfo", "CPU_Information"); // Processor
		// Information
		commandTable.put("ls /proc/ide", "IDE-disk list");
		// The hd* glob makes each of these commands print one line per IDE drive; the
		// physical-drive setters pair those lines with drives by position.
		commandTable.put("cat /proc/ide/hd*/model", "IDE_model");
		commandTable.put("cat /proc/ide/hd*/capacity", "IDE_Capacity");
		commandTable.put("cat /proc/ide/hd*/media", "IDE_Media");
		commandTable.put("cat /proc/ide/hd*/driver", "IDE_Driver");
		commandTable.put("df -k", "Disk_Space"); // Disk Partition Information
		commandTable.put("lspci", "NIC_Name"); // NIC Information
		commandTable.put("/sbin/lspci", "NIC_Name"); // alternate for NIC
		// Information
		commandTable.put("/sbin/ifconfig", "NIC_Info"); // Information
		commandTable.put("grep 'USB Controller' /proc/pci", "USB_Contoller"); // USB
		// Information

		return commandTable;
	}

	public String getOSType(Hashtable outputTable) {
		// Takes the first output line of uname -s as is, so the vector must exist and hold at
		// least one line.
		String osType = "";
		Vector dataVector = (Vector) outputTable.get("uname -s"); // OS
		// Category
		osType = (String) dataVector.elementAt(0);
		return osType;
	}

	public OperatingSystemInfo getOSInformation(Hashtable outputTable) {

		Vector dataVector = (Vector) outputTable.get("cat /proc/version");
		LinuxDiscoveryParser parserObject = LinuxDiscoveryParser.getInstance();
		OperatingSystemInfo osInformation = new OperatingSystemInfo();

		if (dataVector != null) {
			// The name is the text after the third '(' up to the next ')', minus its last word.
			// For 'Linux version X (u@h) (cc Y (Foo Linux 1-2)) #1', the fourth '('-token is 'Foo
			// Linux 1-2)) #1'; cutting at ')' gives 'Foo Linux 1-2', and dropping the last word
			// leaves 'Foo Linux'.
			String outputLine = (String) dataVector.elementAt(0); // OS name
			String osDistributor = parserObject.getData(outputLine, "(", 3);
			String osNameWrapper = parserObject.getData(osDistributor, ")", 0);
			int lastIndex = osNameWrapper.lastIndexOf(" ");
			// With no space in the wrapper, the whole text is kept instead of cutting at -1.
			if (lastIndex == -1) lastIndex = osNameWrapper.length();
			String osName = osNameWrapper.substring(0, lastIndex);
			osInformation.setName(osName);

			// The version is the third whitespace-separated word, X in the example above.
			String osVersion = parserObject.getData(outputLine, null, 2); // OS
			// version

			osInformation.setVersion(osVersion);
		}

		dataVector = (Vector) outputTable.get("cat /proc/meminfo"); // Memory
		// Information

		if (dataVector != null) {
			// Each figure is the second whitespace token of the first line containing the key, so
			// 'MemTotal:  2048 kB' yields '2048', without the unit.
			String totalPhysicalMemory = parserObject.getData(parserObject
					.getOutputLine(dataVector, "MemTotal"), null, 1);
			osInformation.setTotalPhysicalMemory(totalPhysicalMemory);

			String freePhysicalMemory = parserObject.getData(parserObject
					.getOutputLine(dataVector, "MemFree"), null, 1);
			osInformation.setFreePhysicalMemory(freePhysicalMemory);

			String totalVirtualMemory = parserObject.getData(parserObject
					.getOutputLine(dataVector, "SwapTotal"), null, 1);
			osInformation.setTotalVirtualMemory(totalVirtualMemory);

			String freeVirtualMemory = parserObject.getData(parserObject
					.getOutputLine(dataVector, "SwapFree"), null, 1);
			osInformation.setFreeVirtualMemory(freeVirtualMemory);
		}
		return osInformation;
	}

	public Properties getMemoryInformation(Hashtable outputTable) {

		// Same extraction as the memory part of getOSInformation, returned as Properties instead
		// of an OperatingSystemInfo.
		Vector dataVector = (Vector) outputTable.get("cat /proc/meminfo"); // Memory
		// Information
		LinuxDiscoveryParser parserObject = LinuxDiscoveryParser.getInstance();
		Properties memoryProperty = new Properties();

		if (dataVector != null) {
			String totalPhysicalMemory = parserObject.getData(parserObject
					.getOutputLine(dataVector, "MemTotal"), null, 1);
			memoryProperty.put("TotalPhysicalMemory", totalPhysicalMemory);

			String freePhysicalMemory = parserObject.getData(parserObject
					.getOutputLine(dataVector, "MemFree"), null, 1);
			memoryProperty.put("FreePhysicalMemory", freePhysicalMemory);

			String totalVirtualMemory = parserObject.getData(parserObject
					.getOutputLine(dataVector, "SwapTotal"), null, 1);
			memoryProperty.put("TotalVirtualMemory", totalVirtualMemory);

			String freeVirtualMemory = parserObject.getData(parserObject
					.getOutputLine(dataVector, "SwapFree"), null, 1);
			memoryProperty.put("FreeVirtualMemory", freeVirtualMemory);

		}
		return memoryProperty;
	}

	public ComputerSystemInfo getComputerInformation(String hostName,
			Hashtable outputTable) {

		Vector dataVector = (Vector) outputTable.get("hostname"); // Computer
		// Information
		LinuxDiscoveryParser parserObject = LinuxDiscoveryParser.getInstance();
		ComputerSystemInfo computerInformation = new ComputerSystemInfo();

		if (dataVector != null) {
			String computerName;

			String outputLine = (String) dataVector.elementAt(0);

			// When the host reports the name the caller used, that name is kept unchanged.
			// Otherwise only the part before the first dot is kept and upper-cased, so 'node7.lab'
			// becomes 'NODE7'.
			if (hostName.equals(outputLine)) {
				computerName = hostName;
			} else {
				computerName = parserObject.getData(outputLine, ".", 0)
						.toUpperCase();
			}
			computerInformation.setName(computerName);
		}
		return computerInformation;
	}

	public Properties getCPUInformation(Hashtable outputTable) {

		Vector dataVector = (Vector) outputTable.get("cat /proc/cpuinfo"); // CPU
		// Information
		LinuxDiscoveryParser parserObject = LinuxDiscoveryParser.getInstance();
		Properties cpuProperty = new Properties();

		if (dataVector != null) {
			String cpuName = parserObject
					.getData((String) dataVector.elementAt(4), ":", 1);
			cpuProperty.put("CPUName", cpuName);

			String cpuVendor = parserObject
					.getData((String) dataVector.elementAt(1), ":", 1);
			cpuProperty.put("CPUManufacturer", cpuVendor);

			String cpuSpeed = parserObject.getData((String) dataVector
					.elementAt(6), ":", 1);
			cpuProperty.put("CPUSpeed", cpuSpeed);

			String cpuModel = parserObject.getData((String) dataVector
					.elementAt(3), ":", 1);
			cpuProperty.put("CPUModel", cpuModel);

			String cpuStep = parserObject.getData((String) dataVector
					.elementAt(5), ":", 1);
			cpuProperty.put("CPUStepping", cpuStep);

		}
		return cpuProperty;
	}

	public ArrayList getDiskPartitionInformation(Hashtable outputTable) {
		Vector dataVector = (Vector) outputTable.get("df -k"); // Disk
		// Partition Information
		LinuxDiscoveryParser parserObject = LinuxDiscoveryParser.getInstance();
		ArrayList diskPartitionArrayList = new ArrayList();

		if (dataVector != null) {
			// Starts at 1 to skip the df header line.
			for (int x = 1; x < dataVector.size(); x++) {

				Properties diskPartitionProperty = new Properties();

				String fileSystem, mount, space, freeSpace, tempSpace, tempFreeSpace;

				String dataLine = (String) dataVector.elementAt(x);

				StringTokenizer strTok = new StringTokenizer(dataLine);

				// a long file system name puts the remaining columns on the next line
				if (strTok.countTokens() == 1) {
					fileSystem = dataLine;
					// Consumes the continuation line here so the loop does not treat it as a new
					// partition. On that line the columns are shifted left by one, hence indexes
					// 0, 2 and 4 instead of 1, 3 and 5.
					x++;
					String dataLine2 = (String) dataVector.elementAt(x);
					tempSpace = parserObject.getData(dataLine2, null, 0);
					tempFreeSpace = parserObject.getData(dataLine2, null, 2);
					mount = parserObject.getData(dataLine2, null, 4);
				} else {
					// A normal df -k row reads filesystem, 1K-blocks, used, available, use% and
					// mount point, so size is column 1, free space column 3 and mount column 5.
					fileSystem = parserObject.getData(dataLine, null, 0);
					tempSpace = parserObject.getData(dataLine, null, 1);
					tempFreeSpace = parserObject.getData(dataLine, null, 3);
					mount = parserObject.getData(dataLine, null, 5);
				}

				try {

					// df -k reports kilobytes, and multiplying by 1024 stores bytes, so 1000
					// becomes 1024000. A missing or non-numeric column lands in the catch, and
					// both sizes become 0.
					long totalSpace = Long.parseLong(tempSpace) * 1024;

					long availSpace = Long.parseLong(tempFreeSpace) * 1024;

					space = String.valueOf(totalSpace);
					freeSpace = String.valueOf(availSpace);
				} catch (Exception e) {
					space = "0";
					freeSpace = "0";
				}

				diskPartitionProperty.put("Name", mount);
				diskPartitionProperty.put("Size", space);
				diskPartitionProperty.put("FreeSpace", freeSpace);
				diskPartitionProperty.put("FileSystem", fileSystem);
				diskPartitionArrayList.add(diskPartitionProperty);

			}
		}
		return diskPartitionArrayList;
	}

	public ArrayList getNICInformation(Hashtable outputTable) {
		ArrayList nwArrayList = new ArrayList();
		LinuxDiscoveryParser parserObject = LinuxDiscoveryParser.getInstance();
		NetworkInfo networkInformation = new NetworkInfo();

		// Only one NetworkInfo is built: the first 'Ethernet controller:' line names the card, and
		// the first matching ifconfig lines give its MAC, IP and mask.
		Vector dataVector = (Vector) outputTable.get("lspci");

		String outputLine = parserObject.getOutputLine(dataVector,
				"Ethernet controller:"); // Ethernet controller

		if (outputLine == null) {// if null get the output from the alternate
			// command
			dataVector = (Vector) outputTable.get("/sbin/lspci");
			outputLine = parserObject.getOutputLine(dataVector,
					"Ethernet controller:"); // Ethernet controller
		}
		// The name is everything after the last colon, untrimmed, so it keeps its leading space.
		int index = outputLine.lastIndexOf(':');
		String nicName = outputLine.substring(index + 1);

		networkInformation.setName(nicName);

		dataVector = (Vector) outputTable.get("/sbin/ifconfig");

		// In 'eth0 Link encap:Ethernet HWaddr M' the whitespace tokens are eth0, Link,
		// encap:Ethernet, HWaddr and M, so index 4 is the MAC address M.
		String macAddress = parserObject.getData(parserObject.getOutputLine(
				dataVector, "HWaddr"), null, 4); // Mac
		// Address
		networkInformation.setMacAddress(macAddress);

		// Takes the second whitespace token, 'addr:A', and then the part after its colon, A.
		String ipAddress = parserObject.getData(parserObject.getData(
				parserObject.getOutputLine(dataVector, "inet addr"), null, 1),
				":", 1); // IP Address
		networkInformation.setIpAddress(ipAddress);

		// Splitting 'inet addr:A  Bcast:B  Mask:M' on colons gives 'inet addr', 'A  Bcast', 'B
		// Mask' and 'M', so index 3 is the mask M. A line without Bcast has too few parts and
		// yields null.
		String subnetMask = parserObject.getData(parserObject.getOutputLine(
				dataVector, "Mask"), ":", 3); // Subnet Mask
		networkInformation.setSubnet(subnetMask);

		nwArrayList.add(networkInformation);
		return nwArrayList;
	}

	public ArrayList getPhysicalDriveInformation(Hashtable outputTable) {
		// The drive list from ls /proc/ide must exist first, because each setter below only
		// attaches data when its line count matches the list size.
		Vector dataVector = (Vector) outputTable.get("ls /proc/ide");
		ArrayList physicalDriveArrayList = getPhyDriveArrayList(dataVector);
		dataVector = (Vector) outputTable.get("cat /proc/ide/hd*/model");
		setPhysicalDriveModel(physicalDriveArrayList, dataVector);

		dataVector = (Vector) outputTable.get("cat /proc/ide/hd*/capacity");
		setPhysicalDriveCapacity(physicalDriveArrayList, dataVector);

		dataVector = (Vector) outputTable.get("cat /proc/ide/hd*/media");
		setPhysicalDriveType(physicalDriveArrayList, dataVector);

		dataVector = (Vector) outputTable.get("cat /proc/ide/hd*/driver");
		setPhysicalDriveDriver(physicalDriveArrayList, dataVector);

		return physicalDriveArrayList;

	}

	public ArrayList getPhyDriveArrayList(Vector dataVector) {
		LinuxDiscoveryParser parserObject = LinuxDiscoveryParser.getInstance();
		String entity;
		ArrayList physicalDriveArrayList = new ArrayList();
		// Every whitespace token starting with 'hd', on any line, becomes a drive named by that
		// token, in output order; other entries of /proc/ide are ignored.
		for (int x = 0; x < dataVector.size(); x++) {

			int count = 0;
			boolean isNext = true;
			String dataLine = (String) dataVector.elementAt(x);

			// Walks token positions until getData returns null, which happens once count passes
			// the last token.
			while (isNext) {
				entity = parserObject.getData(dataLine, null, count);
				if (entity != null) {
					if (entity.startsWith("hd")) {
						Properties physicalDriveProperty = new Properties();
						physicalDriveProperty.setProperty("Name", entity);
						physicalDriveArrayList.add(physicalDriveProperty);
					}
					count++;
				} else {
					isNext = false;
				}// end of else of if(entity != null)
			}// end of while(isNext)
		}// end of for(int x=0;x<dataVector.size();x++)	
		return physicalDriveArrayList;
	}

	public void setPhysicalDriveModel(ArrayList physicalDriveArrayList, Vector dataVector){
		String model;
		Properties physicalDriveProperty;
		// Matching counts pair line x with drive x. Any count mismatch skips this attribute for
		// every drive, so lines are never paired by a shifted index.
		if (physicalDriveArrayList.size() == dataVector.size()) {
			for (int x = 0; x < dataVector.size(); x++) {
				physicalDriveProperty = (Properties) physicalDriveArrayList
						.get(x);
				model = (String) dataVector.elementAt(x);
				physicalDriveProperty.setProperty("Model", model);
				// The entry is the same object already changed above; set stores it back at its
				// own index.
				physicalDriveArrayList.set(x, physicalDriveProperty);
			}
		}// end of if(physicalDriveArrayList.size() ==
		// dataVector.size())
	}

	public void setPhysicalDriveType(ArrayList physicalDriveArrayList, Vector dataVector){
		String description;
		Properties physicalDriveProperty;
		// Same positional pairing as setPhysicalDriveModel, storing the media line as Description.
		if (physicalDriveArrayList.size() == dataVector.size()) {
			for (int x = 0; x < dataVector.size(); x++) {
				physicalDriveProperty = (Properties) physicalDriveArrayList
						.get(x);
				description = (String) dataVector.elementAt(x);
				physicalDriveProperty.setProperty("Description", description);
				physicalDriveArrayList.set(x, physicalDriveProperty);
			}
		}// end of if(physicalDriveArrayList.size() ==
		// dataVector.size())
	}
	
	public void setPhysicalDriveCapacity(ArrayList physicalDriveArrayList, Vector dataVector){
		String capacity;
		Properties physicalDriveProperty;
		// Capacity is kept as the raw line text, with no unit conversion.
		if (physicalDriveArrayList.size() == dataVector.size()) {
			for (int x = 0; x < dataVector.size(); x++) {
				physicalDriveProperty = (Properties) physicalDriveArrayList
						.get(x);
				capacity = (String) dataVector.elementAt(x);
				physicalDriveProperty.setProperty("Capacity", capacity);
				physicalDriveArrayList.set(x, physicalDriveProperty);
			}
		}// end of if(physicalDriveArrayList.size() ==
		// dataVector.size())
	}

	public void setPhysicalDriveDriver(ArrayList physicalDriveArrayList, Vector dataVector){
		String driver;
		Properties physicalDriveProperty;
		if (physicalDriveArrayList.size() == dataVector.size()) {
			for (int x = 0; x < dataVector.size(); x++) {
				physicalDriveProperty = (Properties) physicalDriveArrayList
						.get(x);
				driver = (String) dataVector.elementAt(x);
				physicalDriveProperty.setProperty("Driver", driver);
				physicalDriveArrayList.set(x, physicalDriveProperty);
			}
		}// end of if(physicalDriveArrayList.size() ==
		// dataVector.size())
	}

	public ArrayList getUSBInformation(Hashtable outputTable) {
		ArrayList usbArrayList = new ArrayList();
		LinuxDiscoveryParser parserObject = LinuxDiscoveryParser.getInstance();
		Vector dataVector = (Vector) outputTable.get("grep 'USB Controller' /proc/pci"); // USB information
		// Nothing is read when the output is missing or empty, or when it starts with 'grep:',
		// which is how a failed grep reports itself.
		if(parserObject.isValidOutput(dataVector, "grep:")){
			for (int x = 0; x < dataVector.size(); x++) {
				Properties usbProperty = new Properties();
				String dataLine = (String) dataVector.elementAt(x);
				// Each line yields one entry, named by the trimmed text between its first and
				// second colon.
				String name = parserObject.getData(dataLine, ":", 1);
				usbProperty.put("Name", name);
				usbArrayList.add(usbProperty);
			}//End of for loop			
		}
		return usbArrayList;
	}
}
