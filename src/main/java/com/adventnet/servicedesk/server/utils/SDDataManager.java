/*
 * Lazily builds one shared instance that reads buildInfo.xml and rebrandInfo.xml from the conf
 * folder under the home-directory system property into two static tables of per-node property
 * tables. The constructor fills both tables first, then derives the build number, release version,
 * product name and the demo and rebrand flags from them into static fields. The getters return
 * these fields without rereading the files. getBuildProperties and getRebrandProperties hand out a
 * node's table directly, or null for an unknown node.
 */
package com.adventnet.servicedesk.server.utils;

import com.adventnet.nms.util.XMLNode;

import java.io.File;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

public class SDDataManager {

	private static Logger logger = Logger.getLogger(SDDataManager.class.getName());
	private static SDDataManager dataManager = null;
	private static String buildNumber = null;
	private static String releaseNumber = null;
	private static String productName = null;
	private static boolean demoBuild = false;
	private static boolean rebranded = false;
	
	private static Hashtable netutilsData;
	private static Hashtable rebrandData;
	
	/**
	 * If this property is unset, both file paths begin with the text "null".
	 */
	String rootDir = System.getProperty("jboss.home.dir");
	
	private final String buildDataFile = rootDir + File.separator + "server"
			+ File.separator + "default" + File.separator
			+ "conf" + File.separator + "buildInfo.xml";
	
	private final String rebrandDataFile = rootDir + File.separator + "server"
			+ File.separator + "default" + File.separator
			+ "conf" + File.separator + "rebrandInfo.xml";
	
	private SDDataManager() {
		logger.log(Level.INFO, "rootDir :: {0}", rootDir);
		
		// Both tables must exist and be loaded before the read methods below, because those
		// methods look nodes up in them.
		netutilsData = new Hashtable();
		rebrandData = new Hashtable();
		readBuildData();
		readRebrandData();
		logger.log(Level.INFO, "netutilsData :: {0}", netutilsData);
		logger.log(Level.INFO, "rebrandData :: {0}", rebrandData);
		
		buildNumber = readBuildNumber();
		releaseNumber = readReleaseNumber();
		productName = readProductName();
		demoBuild = getDemoBuild();
		rebranded = getRebranded();
	}

	/**
	 * Synchronized so that concurrent first callers load the files only once.
	 */
	public static synchronized SDDataManager getInstance() {
		if (dataManager == null) {
			dataManager = new SDDataManager();
		}
		return dataManager;
	}

	private void readBuildData() {
		XMLNode root = CommonUtil.getNode("file:" + buildDataFile,"SERVICEDESK_DATA");
		CommonUtil.getNodeAsHash(root, netutilsData);
	}

	private void readRebrandData() {
		XMLNode root = CommonUtil.getNode("file:" + rebrandDataFile,"REBRAND_DATA");
		CommonUtil.getNodeAsHash(root, rebrandData);
	}
	
	public Hashtable getBuildProperties(String nodeName) {
		return (Hashtable) netutilsData.get(nodeName);
	}
	
	public Hashtable getRebrandProperties(String nodeName) {
		return (Hashtable) rebrandData.get(nodeName);
	}
	
	private String readBuildNumber() {
		// Unlike the flag readers, this does not guard the node: a missing BUILD node throws
		// NullPointerException from the constructor, while a missing number gives an empty string;
		// readReleaseNumber and readProductName behave the same way for RELEASE and PRODUCT.
		String buildNumber = (String) getBuildProperties("BUILD").get("number");
		if(buildNumber == null) {
			return "";
		} else {
			return buildNumber;
		}
	}
	
	private String readReleaseNumber() {
		String releaseNumber = (String) getBuildProperties("RELEASE").get("version");
		if(releaseNumber == null) {
			return "";
		} else {
			return releaseNumber;
		}
	}
	
	private String readProductName() {
		String productName = (String) getRebrandProperties("PRODUCT").get("name");
		if(productName == null) {
			return "";
		} else {
			return productName;
		}
	}
	
	private boolean getDemoBuild() {
		logger.log( Level.FINE, " getDemoBuild called " );
		Hashtable hash = getBuildProperties("DEMOBUILD");
		logger.log( Level.FINE,  " hash " + hash );
		String demo = null;
		// A missing or empty DEMOBUILD node leaves demo null, which yields false rather than an
		// exception.
		if(hash != null && hash.size( ) > 0 ) {
			demo = (String)hash.get("demo");
		}
		logger.log( Level.FINE,  " demo " + demo );
		 
		 // Only the exact lowercase text "true" counts; "TRUE" or " true" gives false.
		 if( ( demo != null ) && ( demo.equals("true") ) ) {
			 logger.log( Level.FINE,  " demo if " + demo );
			 return true;
		 } else {
			 logger.log( Level.FINE,  " demo else " + demo );
			 return false;
		 }
	}

	private boolean getRebranded() {
		logger.log( Level.FINE, " getRebranded called " );
		Hashtable hash = getRebrandProperties("REBRAND");
		logger.log( Level.FINE,  " hash " + hash );
		String rebrand = null;
		if(hash != null && hash.size( ) > 0 ) {
			rebrand = (String)hash.get("value");
		}
		logger.log( Level.FINE,  " rebrand " + rebrand );
		 
		 // Same rule as the demo flag: the value of the REBRAND node must be exactly "true".
		 if( ( rebrand != null ) && ( rebrand.equals("true") ) ) {
			 logger.log( Level.FINE,  " rebrand if " + rebrand );
			 return true;
		 } else {
			 logger.log( Level.FINE,  " rebrand else " + rebrand );
			 return false;
		 }
	}
	
	public String getBuildNumber() {
		return buildNumber;
	}
	
	public String getReleaseNumber() {
		return releaseNumber;
	}
	
	public String getProductName() {
		String pName = null;
		return productName;
	}
	
	/**
	 * The request is not consulted; the cached name is returned.
	 */
	public String getProductName(HttpServletRequest request) {
		return productName;
	}
	
	public boolean isDemoBuild() {
		logger.log( Level.FINE,  " isDemoBuild " + demoBuild );
		return demoBuild;
	}
	
	public boolean isRebranded() {
		logger.log( Level.FINE,  " isRebranded " + rebranded );
		return rebranded;
	}

}
