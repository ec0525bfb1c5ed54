/*
 * Handles the node-discovery page. On a scan it discovers one named workstation, stores it with a
 * domain link, a user-info row and an audit record, and then redirects to that workstation's
 * details; otherwise it shows the discovery form. execute decides what to do from which button is
 * set and calls handleScan. It turns the error codes of a ServiceDeskException into request
 * messages, and an already-discovered node becomes an info message that still redirects to the
 * existing record. handleScan reads credentials from the domain tables or from the network
 * discovery configuration, depending on the form's domain_network flag, and for some failures
 * stores a placeholder workstation marked FAILED instead of throwing. getDomains and getNetwork
 * fill the selection list shown with the form.
 */
package com.adventnet.servicedesk.asset.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.asset.form.NodeDiscoveryForm;
import com.adventnet.servicedesk.asset.util.AssetUtil;
import com.adventnet.servicedesk.helpdesk.CommonListForm;
import com.adventnet.servicedesk.security.Encoder;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class NodeDiscoveryAction extends Action {
	
	private static Logger logger = Logger.getLogger(NodeDiscoveryAction.class.getName());
	
	public ActionForward execute(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException, Exception
	{
		// tabName is set before any branch, so every forward, including the error paths, renders
		// under the inventory tab.
		request.setAttribute("tabName", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.inventory"));
		logger.log(Level.INFO,"Form passed is : {0}",form);
		NodeDiscoveryForm userForm = (NodeDiscoveryForm) form;
		if(userForm.getStartScanButton() != null)
		{
			logger.log(Level.INFO,"Node Discovery is invoked.");
			// The button property is cleared so a later submit of the same form object does not
			// start another scan.
			userForm.setStartScanButton(null);
			try {
				DataObject dObject = handleScan(userForm, request);
				ActionForward af = mapping.findForward("viewwsdetails");
				String path = af.getPath();
				logger.log(Level.FINER,"Path is : {0}",path);
				// A SystemInfo row is present only when one was stored; without it the redirect
				// goes to the details page with no wsId. For example, path "/ws.do" and
				// WORKSTATIONID 7 give "/ws.do?wsId=7".
				if(dObject.containsTable("SystemInfo")) {
					Row row = dObject.getFirstRow("SystemInfo");
					logger.log(Level.FINER,"SystemInfo row is {0}",row);
					Long id = (Long) row.get("WORKSTATIONID");
					path = path + "?wsId="+id.toString();	
				}
				else
					logger.log(Level.FINER,"SystemInfo row is not available in the discovered workstation.");
				logger.log(Level.FINER,"Path is : {0}",path);
				// A fresh ActionForward carries the extended path, and the forward taken from the
				// mapping is left unchanged.
				af = new ActionForward(path);
				return af;
			}
			catch(ServiceDeskException ae) {
				logger.log(Level.SEVERE,"Exception msg while discovering node : {0}",ae);
				try {
					// The numeric error code is mapped back to its error row, and a code with no
					// row gives the generic discovery-failed message.
					Row errorRow = ServiceDeskUtil.getInstance().getAdventNetErrorRow(new Integer(ae.getErrorCode()));
					if(errorRow == null) {
						String msg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.nodeDisAction.discoveryFailed");
						ServiceDeskUtil.addFailureMessage(request, msg, true);
					}
					else
					{
//					Get the error message string
						String errorStr = (String) errorRow.get("ERRORSTRING");
						// ERRORSTRING decides the reaction. An already-discovered node gives an
						// info message and a redirect, licence workstation-count violations and
						// invalid arguments get their own messages, and any other code shows the
						// row's ERRORMESSAGE if it has one.
						if(!(errorStr.equals("ER_WS_ALREADY_DISCOVERED"))) {
							if(errorStr.equals("ER_LICENSE_WSCOUNT_VIOLATION")) {
								String message = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.nodeDisAction.licViolation");
								ServiceDeskUtil.addFailureMessage(request, message, false);
								logger.log(Level.SEVERE,message);
							}
							else if(errorStr.equals("ER_INVALID_ARGUMENT")) {
								// handleScan raises ER_INVALID_ARGUMENT with an already localized
								// text about a missing login or password, so the exception message
								// itself is shown.
								ServiceDeskUtil.addFailureMessage(request, ae.getMessage(), false);
								logger.log(Level.SEVERE,ae.getMessage());
							}
							else
							{
								String errMsg = (String) errorRow.get("ERRORMESSAGE");
								if(errMsg != null) {
									ServiceDeskUtil.addFailureMessage(request,errMsg, false);
								}
							}
						}
						else
						{
							String msg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.nodeDisAction.wsAlready");
							ServiceDeskUtil.addInfoMessage(request, msg);
							// The workstation id is looked up by the node name entered. If none is
							// found, control falls through and the form is shown again with the
							// info message.
							Long id = AssetUtil.getInstance().getWSId(userForm.getName());
							if(id != null) {
								ActionForward af = mapping.findForward("viewwsdetails");
								String path = af.getPath();
									path = path + "?wsId="+id.toString();
								af = new ActionForward(path);
								return af;
							}
						}
					}
				}
				catch(Exception ee) {
					// A failure while resolving the error row is reported as a generic discovery
					// failure instead of being propagated.
					logger.log(Level.SEVERE,"Exception msg fetching failure info during workstation discovery: ",ee);
					String msg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.nodeDisAction.discoveryFailed");
					ServiceDeskUtil.addFailureMessage(request, msg, true);
				}
			}
			catch(DataAccessException dae) {
				logger.log(Level.SEVERE,"Exception occurred.",dae);
				// Localized texts keyed by error string, plus a Default_Message entry, are passed
				// with the error code to AssetUtil.handleException to report the database failure.
				Hashtable ht = new Hashtable();
				String msg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.nodeDisAction.noRefObject");
				ht.put("ER_NO_REFERENCED_ROW",msg);
				msg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.nodeDisAction.noMandatoryData");
				ht.put("ER_BAD_NULL_ERROR",msg);
				msg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.nodeDisAction.dbException");
				ht.put("Default_Message",msg);
				AssetUtil.handleException(dae.getErrorCode(),request,ht);
			}
			catch(Exception e) {
				logger.log(Level.SEVERE,"Exception msg fetching failure info during workstation discovery: ",e);
				String msg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.nodeDisAction.discoveryFailed");
				ServiceDeskUtil.addFailureMessage(request, msg, true);
			}
		}//True part of Scan button
		else
		{
			// Cancel returns to the workstation list; a request with neither button set simply
			// shows the form.
			if(userForm.getCancelButton() != null)
			{
				userForm.setCancelButton(null);
				return mapping.findForward("showListviewws");
			}
		}
		// This is reached after a failed scan or on a plain form request. The list holds networks
		// when domain_network is anything other than "0", and domains when it is "0" or null.
		try {
			ArrayList list = null;
			if(userForm.getDomain_network() != null && !userForm.getDomain_network().equals("0")) {
				list = getNetwork();
			}
			else {
				list = getDomains();
			}
			request.setAttribute("DomainsList", list);
		}
		catch(Exception e) {
			logger.log(Level.SEVERE,"Exception while fetching domains info.",e);
			String msg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.nodeDisAction.domainListFetchExc");
			ServiceDeskUtil.addFailureMessage(request, msg, true);
		}
		
		// The domain selection is reset to "0" each time the form is shown again.
		userForm.setDomain("0");
		return mapping.findForward("shownodediscoveryform");
	}
	
	/**
	 * Function to get the list of Domains available in the DomainInfo
	 * @return ArrayList
	 * @throws Exception
	 */
	private ArrayList getDomains() throws Exception
	{
		Criteria c = null;
		// A null Criteria fetches every DomainInfo row, and each row becomes an id/name entry
		// built from DOMAINID and DOMAINNAME.
		DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get("DomainInfo",c);
		Iterator iterator = dObject.getRows("DomainInfo");
		ArrayList list = new ArrayList();
		while(iterator.hasNext()) {
			Row row = (Row) iterator.next();
			String domainName = (String) row.get("DOMAINNAME");
			Long domainId = (Long) row.get("DOMAINID");
			CommonListForm clf = new CommonListForm();
			clf.setId(domainId.toString());
			clf.setName(domainName);
			list.add(clf);
		}
		return list;
	}
	
	/**
	 * Builds the same id/name entries as getDomains from every DiscoveryConfiguration row, using
	 * NETWORKID as the id and NETWORKADDRESS as the name.
	 */
	private ArrayList getNetwork() throws Exception
	{
		Criteria c = null;
		DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get("DiscoveryConfiguration",c);
		Iterator iterator = dObject.getRows("DiscoveryConfiguration");
		ArrayList list = new ArrayList();
		while(iterator.hasNext()) {
			Row row = (Row) iterator.next();
			String domainName = (String) row.get("NETWORKADDRESS");
			Integer domainId = (Integer) row.get("NETWORKID");
			CommonListForm clf = new CommonListForm();
			clf.setId(domainId.toString());
			clf.setName(domainName);
			list.add(clf);
		}
		return list;
	}
	
	/** 
	 * Function initiating the node discovery
	 * @param form NodeDiscoveryForm
	 * @param request HttpServletRequest
	 * @return DataObject
	 * @throws Exception
	 */
	private DataObject handleScan(NodeDiscoveryForm form, HttpServletRequest request) throws Exception
	{
		DataObject dObject = null;
		String nodeName = form.getName();
		String auditStatus = "SUCCESS";
		// A null or blank node name skips discovery entirely, and the method returns null.
		if(nodeName != null && !nodeName.trim().equals(""))
		{
			form.getScanInterval();
			form.getUnit();
			// Discovery stops before any credentials are read if the node is already known;
			// execute turns the ER_WS_ALREADY_DISCOVERED code into a redirect to the existing
			// record.
			boolean nodeAlreadyDiscovered = AssetUtil.getInstance().isNodeAlreadyDiscovered(nodeName);
			if(nodeAlreadyDiscovered) {
				ServiceDeskException ae = new ServiceDeskException("node.already.discovered");
				ae.setErrorCode(ServiceDeskUtil.getInstance().getAdventNetErrorCode("ER_WS_ALREADY_DISCOVERED"));
				throw ae;
			}
			String domain = form.getDomain();
			String loginName = null;
			String password = null;
			Long domainId = null;
			// The form's domain holds the selected id as a string and is parsed with new Integer,
			// so non-numeric input throws NumberFormatException. On a match it is replaced by the
			// domain name or network address that is passed to discovery.
			if(domain != null && !domain.equals("")) {
				// domain_network "0" means the id refers to DomainInfo; any other value means a
				// DiscoveryConfiguration network.
				if(form.getDomain_network().equals("0")) {
					Criteria c = new Criteria(new Column("DomainInfo","DOMAINID"),new Integer(domain),0);
					DataObject domainDO = ResourcesUtil.getInstance().getPersistenceRemote().get("DomainInfo",c);
					// If no row matches, domain keeps the raw id string and discovery runs with a
					// null login and password.
					if(!domainDO.isEmpty()) {
						Row row = domainDO.getFirstRow("DomainInfo");
						domainId = (Long) row.get("DOMAINID");
						domain = (String) row.get("DOMAINNAME");
						domainDO = AssetUtil.getInstance().getDomainInfo(domainId);
						// A missing login or password row is reported as ER_INVALID_ARGUMENT with
						// a localized text, which execute shows word for word.
						if(!domainDO.containsTable("DomainLoginInfo")) {
							String message = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.nodeDisAction.noDomainLogin");
							ServiceDeskException sd = new ServiceDeskException(message);
							sd.setErrorCode(ServiceDeskUtil.getInstance().getAdventNetErrorCode("ER_INVALID_ARGUMENT"));
							throw sd;
						}
						row = domainDO.getFirstRow("DomainLoginInfo");
						loginName = (String) row.get("DOMAINLOGINNAME");
						if(!domainDO.containsTable("PasswordInfo")) {
							String message = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.nodeDisAction.noDomainPassword");
							ServiceDeskException sd = new ServiceDeskException(message);
							sd.setErrorCode(ServiceDeskUtil.getInstance().getAdventNetErrorCode("ER_INVALID_ARGUMENT"));
							throw sd;
						}
						row = domainDO.getFirstRow("PasswordInfo");
						password = (String) row.get("DOMAINPASSWORD");
						// The stored DOMAINPASSWORD value goes through Encoder.convertFromBase
						// before it is passed to discoverNode.
						password = Encoder.convertFromBase(password);
					}
				}
				else {
					DataObject domainDO = AssetUtil.getInstance().getNetworkInfo(new Integer(domain));
					logger.log(Level.INFO,"Data for network : {0}",domainDO);
					if(!domainDO.isEmpty()) {
						Row row = domainDO.getFirstRow("DiscoveryConfiguration");
						// A network has no DomainInfo id, so no SystemInfoDomain link row is added
						// later for it.
						domainId = null;
						domain = (String) row.get("NETWORKADDRESS");
						if(!domainDO.containsTable("NetworkLoginInfo")) {
							String message = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.nodeDisAction.noNetworkLogin");
							ServiceDeskException sd = new ServiceDeskException(message);
							sd.setErrorCode(ServiceDeskUtil.getInstance().getAdventNetErrorCode("ER_INVALID_ARGUMENT"));
							throw sd;
						}
						row = domainDO.getFirstRow("NetworkLoginInfo");
						loginName = (String) row.get("NETWORKLOGINNAME");
						if(!domainDO.containsTable("PasswordInfo")) {
							String message = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.nodeDisAction.noNetworkPassword");
							ServiceDeskException sd = new ServiceDeskException(message);
							sd.setErrorCode(ServiceDeskUtil.getInstance().getAdventNetErrorCode("ER_INVALID_ARGUMENT"));
							throw sd;
						}
						row = domainDO.getFirstRow("PasswordInfo");
						// Network passwords are read from the same DOMAINPASSWORD column of
						// PasswordInfo.
						password = (String) row.get("DOMAINPASSWORD");
						password = Encoder.convertFromBase(password);
					}
				}
			}
			else
				domain = null;
			logger.log(Level.INFO,"Going to discover node : {0} in domain : {1} with login : {2}",new Object[]{nodeName,domain,loginName});
			String comments = null;
			
			try {
				dObject = AssetUtil.getInstance().discoverNode(nodeName,domain,loginName,password);
			}
			catch(ServiceDeskException ae) {
				// Only some error strings are tolerated; a code with no error row, or any other
				// string, is rethrown to execute.
				Row errorRow = ServiceDeskUtil.getInstance().getAdventNetErrorRow(new Integer(ae.getErrorCode()));
				
				if(errorRow == null)
					throw ae;
				String errorStr = (String) errorRow.get("ERRORSTRING");
				// A non-Windows OS, or a connection or WBEM/COM access failure, still records the
				// workstation. A new DataObject holding only WORKSTATIONNAME stands for the
				// discovered data, the audit status becomes FAILED and the reason is kept as
				// comments.
				if(errorStr.equals("ER_UNSUPPORTED_OPERATION")) {
					comments = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.nodeDisAction.nonWindowsOS");
					ServiceDeskUtil.addFailureMessage(request, comments, false);
					dObject = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
					Row row = new Row("SystemInfo");
					row.set("WORKSTATIONNAME",nodeName);
					dObject.addRow(row);
					auditStatus = "FAILED";
					logger.log(Level.SEVERE,comments,ae);
				}
				else if(errorStr.equals("ER_SERVER_NOT_AVAILABLE")||errorStr.equals("ER_WBEM_ACCESS_DENIED")||
						errorStr.equals("ER_COM_ACCESSDENIED")|| errorStr.equals("ER_CLASS_NOT_REG")||
						errorStr.equals("ER_WBEM_SERVICE_DISABLED")) {
					dObject = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
					Row row = new Row("SystemInfo");
					row.set("WORKSTATIONNAME",nodeName);
					// Comments take the form //domain/node : message. For example, domain CORP and
					// node pc1 give "//CORP/pc1 : " followed by ERRORMESSAGE; with no domain
					// chosen the text starts "//null/pc1".
					comments = "//"+domain+"/"+nodeName+" : "+errorRow.get("ERRORMESSAGE");
					dObject.addRow(row);
					auditStatus = "FAILED";
					ServiceDeskUtil.addFailureMessage(request,comments, false);
					logger.log(Level.SEVERE,comments,ae);
				}
				else
					throw ae;
			}
			// The SystemUserInfo row, and the SystemInfoDomain row when a domain was chosen, copy
			// the SystemInfo row's WORKSTATIONID value and go to addWorkstationInTransaction in
			// the same DataObject.
			if(!dObject.isEmpty()) {
				Row sysInfoRow = dObject.getFirstRow("SystemInfo");
				if(domainId != null) {
					Row row = new Row("SystemInfoDomain");
					row.set("WORKSTATIONID",sysInfoRow.get("WORKSTATIONID"));
					row.set("DOMAINID",domainId);
					dObject.addRow(row);
				}
				Row userInfoRow = new Row("SystemUserInfo");
				userInfoRow.set("WORKSTATIONID",sysInfoRow.get("WORKSTATIONID"));
				if(comments != null)
					userInfoRow.set("COMMENTS",comments);
				dObject.addRow(userInfoRow);
				// The returned DataObject replaces the local one, and its SystemInfo WORKSTATIONID
				// is what the audit and execute's redirect use.
				dObject = AssetUtil.getInstance().addWorkstationInTransaction(dObject);
				// An audit failure is only logged, and the stored workstation is still returned.
				try {
					addAudit((Long)dObject.getFirstRow("SystemInfo").get("WORKSTATIONID"),auditStatus,comments);
				}
				catch(Exception errore) {
					logger.log(Level.SEVERE,"Exception while adding audit for the workstation : {0}",nodeName);
				}
			}
		}
		return dObject;
	}
	
	/**
	 * Writes one AuditHistory row stamped with the current time in milliseconds; comments stays
	 * null after a successful scan.
	 */
	private DataObject addAudit(Long wsId, String status, String comments) throws Exception
	{
		DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
		Row row = new Row("AuditHistory");
		row.set("WORKSTATIONID",wsId);
		row.set("AUDITTIME",new Long(System.currentTimeMillis()));
		row.set("AUDITSTATUS",status);
		row.set("COMMENTS",comments);
		dObject.addRow(row);
		dObject = ResourcesUtil.getInstance().getPersistenceRemote().add(dObject);
		return dObject;
	}

}
