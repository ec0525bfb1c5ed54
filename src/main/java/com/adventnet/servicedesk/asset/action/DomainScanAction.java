/*
 * Handles admin requests that either stop a running discovery or prepare a domain, OU or network
 * scan for the next page. A stop request ends the discovery named by KEY and returns no forward.
 * Otherwise scanType and subScanType choose a branch. A plain domain request loads the domain's
 * stored credentials and hands an OUImporter to the OU page. OU, whole-domain and network requests
 * build a DomainScanner plus a KEY such as "DOMAIN_5" or "NETWORK_3" for the discovery page. The
 * private checks throw ServiceDeskException with an error code, which the first catch block turns
 * into a localized message.
 */
package com.adventnet.servicedesk.asset.action;

import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.asset.OUImporter;
import com.adventnet.servicedesk.asset.discovery.DiscoveryStatusMonitor;
import com.adventnet.servicedesk.asset.discovery.DomainScanner;
import com.adventnet.servicedesk.asset.util.AssetUtil;
import com.adventnet.servicedesk.security.Encoder;
import com.adventnet.servicedesk.setup.util.ADUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class DomainScanAction extends Action {

  private static Logger logger = Logger.getLogger(DomainScanAction.class.getName()); 
  
  @Override
  public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException,Exception
	{
  	// This is the default page. Each branch that builds a scanner overwrites it only at its end,
  	// so if a check throws first, the request falls back to the OU page with the error message.
  	String forwardPath = "showOUPage"; 	
  	String userName1 = (String)request.getSession().getAttribute("loginName");
  	
  	// Boolean.valueOf yields true only for "true" in any case; a missing value or one such as
  	// "yes" gives false.
  	boolean isRefresh = Boolean.valueOf(request.getParameter("isRefresh"));
  	// Collects the audit text that is written to both the admin error log and the server log when
  	// a domain scan is started.
  	StringBuffer delBuf = new StringBuffer();
  	
    try{
    		request.setAttribute("tabName",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.admin"));
	    	String stopScan = request.getParameter("stopScan");
	    	
	    	// Any value of stopScan, even an empty string, counts as a stop request.
	    	if(stopScan != null){
	        DiscoveryStatusMonitor discoveryMonitorObject = DiscoveryStatusMonitor.getInstance();        
	        String key = request.getParameter("KEY");        
	        discoveryMonitorObject.stopDiscovery(key.trim());        
	        
	        // Returning null means Struts forwards nowhere, so no page is rendered for a stop
	        // call.
	        return null;
	      }
	    
	    	String scanType = request.getParameter("scanType");
	    	request.setAttribute("scanType", scanType);
	    	request.setAttribute("refresh", isRefresh);
	    	
	    	String name = request.getParameter("name");
	    	request.setAttribute("discovering", name);
	    	
	    	// Matching ignores case, so "Domain" also takes this branch; any other scanType is
	    	// treated as a network scan.
	    	if(scanType.equalsIgnoreCase("domain")){
	    		String subScanType = request.getParameter("subScanType");
	    		// With no subScanType, this is the first step: it reads the domain's credentials
	    		// and shows its OUs for selection instead of scanning.
	    		if(subScanType == null){
	    			String domain = request.getParameter("domain");
	    			request.setAttribute("domainId", domain);
	    			
	    			Properties domainInfoProp = checkDomainValidity(domain);
	    			String domainName = domainInfoProp.getProperty("domainName");
	    			String serverName = domainInfoProp.getProperty("serverName");
	    			String userName = domainInfoProp.getProperty("userName");
	    			String passWord = domainInfoProp.getProperty("passWord");
	    			
	    			delBuf.append("User:"+userName1+" trying to start Windows Domain Scan\n");
	    			delBuf.append("DomainName: "+domainName+"\n");

	    			ServiceDeskUtil.getInstance().populateErrorLog("Admin", delBuf.toString(), "");			 
					logger.log(Level.INFO,"Trying to start Windows Domain Scan by "+userName1+":::: "+delBuf.toString());
	    			
	    			// Only computer objects are requested from the directory.
	    			String objectType = "computer";
	    			OUImporter ouImporter = new OUImporter(domainName ,serverName,userName,passWord,objectType , isRefresh);
	    			request.setAttribute("OUIMPORTER", ouImporter);
	    		} else if(subScanType.equalsIgnoreCase("ou")) {
	    			String[] selectedOUs = request.getParameterValues("selectedOUs");
	    			
	    			String domain = request.getParameter("domain");
	    			request.setAttribute("domainId", domain);
	    			
	    			// Called only for its checks; the returned credentials are discarded because
	    			// the scanner is given the domain id.
	    			checkDomainValidity(domain);
	    			DomainScanner scanner = new DomainScanner(selectedOUs, subScanType, domain);
	    			
	    			request.setAttribute("scanner", scanner);
	    			
	    			// This key is what a later stop request sends back as KEY.
	    			String key = "DOMAIN_"+domain;
	    			request.setAttribute("KEY", key);
	    			
	    			forwardPath = "showDiscoveryPage";
	    		} else if(subScanType.equalsIgnoreCase("domain")){
	    			String domain = request.getParameter("domain");				
	    			request.setAttribute("domainId", domain);
	    			// Wrapped in a one-element array so a whole-domain scan uses the same
	    			// constructor as a list of OUs; this branch does not call checkDomainValidity.
	    			String[] domains = {domain};
	    			DomainScanner scanner = new DomainScanner(domains, subScanType, null);
	    			
	    	    	request.setAttribute("scanner", scanner);
		    		
		    		String key = "DOMAIN_"+domain;
		    		request.setAttribute("KEY", key);
	    	    	
		    		forwardPath = "showDiscoveryPage";
	    		}
	    	}else{
	    		// Network ids are checked for existing data and login settings but, unlike
	    		// domains, not for the server OS.
	    		String network = request.getParameter("network");
	    		String[] networks = {network};
	    		checkNetworkValidity(network);
	    		// scanType itself is passed on, so whatever non-domain value reached this branch
	    		// goes to the scanner.
	    		DomainScanner scanner = new DomainScanner(networks, scanType, null);
	    		
	    		request.setAttribute("scanner", scanner);
		    		
	    		String key = "NETWORK_"+network;
	    		request.setAttribute("KEY", key);
	    	    	
	    		forwardPath = "showDiscoveryPage";			  
	    	}	    	
	    }
    catch(ServiceDeskException sde)
	{
	    logger.log(Level.SEVERE,"Exception while Scanning Domain  : ",sde);
	    
	    // Maps error-code names to localized texts. AssetUtil.handleException receives the
	    // exception's code together with this table, which also carries a Default_Message entry.
	    Hashtable ht = new Hashtable();
	    
	    String errMsg_1 = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.domainScanAction.noDomainMsg");
   		ht.put("ER_NO_DATA_EXISTS", errMsg_1);
   		
   		String errMsg_2 = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.domainScanAction.noDomainLoginMsg");
   		ht.put("ER_INVALID_ARGUMENT", errMsg_2);
   		
   		String errMsg_3 = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.domainScanAction.nonWindowsMsg");
   		ht.put("ER_UNSUPPORTED_OPERATION", errMsg_3);
    	   String errMsg_4 = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.domainScanAction.ownerAssignException");
   		   ht.put("Default_Message", errMsg_4);
   		
   		AssetUtil.handleException(sde.getErrorCode(), request, ht);
    }catch(Exception e){
    	logger.log(Level.SEVERE,"Issue while discovering the domains.", e);
    	
    	String errMsg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.domainScanAction.discoveryStartProblem");
    	ServiceDeskUtil.addFailureMessage(request, errMsg, true);
    }
    
    return mapping.findForward(forwardPath);
  }
 
  /**
   * Checks run in a fixed order and stop at the first failure: the server OS must be Windows, the
   * domain id must have data, and both login and password tables must be present. Returns
   * domainName, serverName, userName and passWord; for example, a domain with no
   * SDActiveDirectoryInfo row returns an empty serverName.
   */
  private Properties checkDomainValidity(String domain) throws Exception{
  	Properties domainInfoProp = new Properties();
  	logger.log(Level.INFO,"OS : {0}", System.getProperty("os.name"));
  	// The match on os.name is case-sensitive, so "Windows 10" passes and "Linux" fails with
  	// ER_UNSUPPORTED_OPERATION.
  	if(System.getProperty("os.name").indexOf("Windows") == -1){
  		String msg = "Domain scan cannot be performed in non-windows OS.";
  		logger.log(Level.SEVERE,msg);
    	
  		ServiceDeskException sde = new ServiceDeskException(msg);	    	
  		sde.setErrorCode(ServiceDeskUtil.getInstance().getAdventNetErrorCode("ER_UNSUPPORTED_OPERATION"));	    	
  		throw sde;
  	}
  	
  	// new Long throws NumberFormatException for a non-numeric id, and that is not a
  	// ServiceDeskException.
  	DataObject dObject = ADUtil.getInstance().getDomainInfo(new Long(domain));	    				    	
  	if(dObject.isEmpty()){
  		ServiceDeskException sde = new ServiceDeskException("Data does not exist.");	    	
  		sde.setErrorCode(ServiceDeskUtil.getInstance().getAdventNetErrorCode("ER_NO_DATA_EXISTS"));	    	
  		throw sde;
  	}
  	
  	Row domainRow = dObject.getFirstRow("DomainInfo");
  	String domainName = (String)domainRow.get("DOMAINNAME");
  	// Both tables are required, so the two blocks below always find their tables once this check
  	// passes.
  	if(!(dObject.containsTable("PasswordInfo") && dObject.containsTable("DomainLoginInfo"))){	    		
  		String msg = "Login name, password is not configured for the domain.";
  		logger.log(Level.SEVERE,msg);
  		ServiceDeskException sde = new ServiceDeskException(msg);	    	
  		sde.setErrorCode(ServiceDeskUtil.getInstance().getAdventNetErrorCode("ER_INVALID_ARGUMENT"));	    	
  		throw sde;	    	    		
  	}
  	
  	// The empty defaults matter in practice only for the controller name, since its table is
  	// optional.
  	String domainController = "",domainLoginName = "",domainPassword = "";
  	if(dObject.containsTable("DomainLoginInfo")){
  		Row row = dObject.getFirstRow("DomainLoginInfo");
  		domainLoginName = (String)row.get("DOMAINLOGINNAME");
  	}
  	if(dObject.containsTable("PasswordInfo")){
  		Row row = dObject.getFirstRow("PasswordInfo");
  		// The stored password is decoded with Encoder.convertFromBase before it is handed to the
  		// importer.
  		domainPassword = Encoder.convertFromBase((String)row.get("DOMAINPASSWORD"));
  	}
  	if(dObject.containsTable("SDActiveDirectoryInfo")){
  		Row row = dObject.getFirstRow("SDActiveDirectoryInfo");
  		domainController = (String)row.get("SERVER_NAME");
  	}
  	
  	domainInfoProp.setProperty("domainName", domainName);
  	domainInfoProp.setProperty("serverName", domainController);
  	domainInfoProp.setProperty("userName", domainLoginName);
  	domainInfoProp.setProperty("passWord", domainPassword);
  	
  	return domainInfoProp;
  }
  
  /**
   * Only validates and returns nothing. It throws ER_NO_DATA_EXISTS when the network id has no
   * data and ER_INVALID_ARGUMENT when PasswordInfo or NetworkLoginInfo is missing.
   */
  private void checkNetworkValidity(String network) throws Exception{
	  // The id is parsed as an Integer, so a value like "12a" throws NumberFormatException.
	  DataObject dObject = AssetUtil.getInstance().getNetworkInfo(new Integer(network));	 
	  if(dObject.isEmpty()){
		  ServiceDeskException sde = new ServiceDeskException("Data does not exist.");	    	
		  sde.setErrorCode(ServiceDeskUtil.getInstance().getAdventNetErrorCode("ER_NO_DATA_EXISTS"));	    	
		  throw sde;
	  }
	  if(!(dObject.containsTable("PasswordInfo") && dObject.containsTable("NetworkLoginInfo"))){	    		
	  		String msg = "Login name, password is not configured for the network.";
	  		logger.log(Level.SEVERE,msg);
	  		ServiceDeskException sde = new ServiceDeskException(msg);	    	
	  		sde.setErrorCode(ServiceDeskUtil.getInstance().getAdventNetErrorCode("ER_INVALID_ARGUMENT"));	    	
	  		throw sde;	    	    		
	  }
  }
}
