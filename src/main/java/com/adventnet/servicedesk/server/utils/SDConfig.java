/*
 * Lazily builds one shared instance that, on first use, loads sdconfig.xml from the conf folder
 * under the home-directory system property into a static table of per-node property tables, then
 * caches the value of the solution_link node.
 */
package com.adventnet.servicedesk.server.utils;

import com.adventnet.nms.util.XMLNode;

import java.io.File;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SDConfig {

	private static Logger logger = Logger.getLogger(SDConfig.class.getName());
	private static SDConfig dataManager = null;
	private static String solutionLink = null;
	
	private static Hashtable netutilsData;
	
	String rootDir = System.getProperty("jboss.home.dir");
	
	private final String netutilsDataFile = rootDir + File.separator + "server"
			+ File.separator + "default" + File.separator
			+ "conf" + File.separator + "sdconfig.xml";
	
	private SDConfig() {
		logger.log(Level.INFO, "rootDir :: {0}", rootDir);
		
		netutilsData = new Hashtable();
		
		readNetUtilsData();
		logger.log(Level.INFO, "netutilsData :: {0}", netutilsData); 
		
		solutionLink = readSolutionLink();
	}

	/**
	 * Synchronized so that concurrent first callers create and load only one instance.
	 */
	public static synchronized SDConfig getInstance() {
		if (dataManager == null) {
			dataManager = new SDConfig();
		}
		return dataManager;
	}

	private void readNetUtilsData() {
		XMLNode root = CommonUtil.getNode("file:" + netutilsDataFile,"sd_configuration");
		CommonUtil.getNodeAsHash(root, netutilsData);
	}
	
	private Hashtable getPropertiesOfNode(String nodeName) {
		return (Hashtable) netutilsData.get(nodeName);
	}
	
	private String readSolutionLink() {
		// A node without a value yields an empty string; a missing solution_link node makes get
		// throw NullPointerException out of getInstance.
		String link = (String) getPropertiesOfNode("solution_link").get(
				"value");
		if(link == null){
			return "";
		} else {
			return link;
		}
	}
	
	public String getSolutionLink() {
		return solutionLink;
	}
}
