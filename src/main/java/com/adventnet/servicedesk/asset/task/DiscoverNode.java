/*
 * A work-engine task that discovers one workstation, reached through domain or IP discovery, and
 * stores the result. It reads its inputs from the task's ObjectStore and asks
 * DiscoveryStatusMonitor whether to go on. It then either adds a new workstation, with audit and
 * asset rows, or updates the existing one. It reports back through the same store by setting
 * SUCCESS or ERRORMESSAGE, which DiscoverNodeListener reads. Error text for each failure is
 * gathered in errorLog and saved in a single add at the end, and only if that log is not empty.
 */
package com.adventnet.servicedesk.asset.task;

import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.asset.discovery.DiscoveryStatusMonitor;
import com.adventnet.servicedesk.asset.util.AssetUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.adventnet.workengine.message.ObjectStore;
import com.adventnet.workengine.task.Task;
import com.adventnet.workengine.task.internal.TaskContext;

import java.util.logging.Level;
import java.util.logging.Logger;

public class DiscoverNode implements Task {

	private Logger logger = Logger.getLogger(DiscoverNode.class.getName());
	
	/**
	 * A static lock shared by all instances of this task. It makes the "already discovered?" check
	 * and the add that follows one step, so parallel discoveries cannot both add the same
	 * workstation.
	 */
	private static  Integer syncInt = new Integer(0);

	public void executeTask(TaskContext context) {
		ObjectStore os = null;
		try
		{
			logger.log(Level.INFO, "Discover node task called.");
			String workstation = null;
			String domainName = null;
			String loginName = null;
			String password = null;
			String domainIdStr = null;
			String networkIdStr = null;
			DataObject errorLog = null;
			String entityKey = null;
			DataObject ws = null;
			os = context.getObjectStore();
			try {
				errorLog = ResourcesUtil.getInstance().getPersistenceRemote()
						.constructDataObject();
				// Domain discovery takes precedence when both flags are set. If neither flag is
				// set, every input and entityKey stay null, and the null key goes to
				// proceedDiscovery as it is.
				if (os.getObject("DOMAINDISCOVERY") != null) {
					workstation = (String) os.getObject("WORKSTATIONNAME");
					domainName = (String) os.getObject("DOMAINNAME");
					loginName = (String) os.getObject("LOGINNAME");
					password = (String) os.getObject("PASSWORD");
					domainIdStr = (String) os.getObject("DOMAINID");
					
					// For example, a DOMAINID of "7" gives the key "DOMAIN_7", and a NETWORKID of
					// "3" gives "NETWORK_3".
					entityKey = "DOMAIN_"+domainIdStr;
					
					logger.log(Level.INFO, "Discovery called for workstation {0}, domain {1}", new Object[] {workstation, domainName});
				} else if (os.getObject("IPDISCOVERY") != null) {
					workstation = (String) os.getObject("WORKSTATIONNAME");
					loginName = (String) os.getObject("LOGINNAME");
					password = (String) os.getObject("PASSWORD");
					networkIdStr = (String) os.getObject("NETWORKID");
					
					entityKey = "NETWORK_"+networkIdStr;
				}
				DiscoveryStatusMonitor discoveryMonitorObject = DiscoveryStatusMonitor.getInstance();
				
				// When discovery is refused, ws stays null, so nothing is saved below and the
				// listener counts the node as failed with this message.
				if(discoveryMonitorObject.proceedDiscovery(entityKey)){
					ws = AssetUtil.getInstance().discoverNode(workstation,domainName, loginName, password);
					Row systemInfoRow = ws.getFirstRow("SystemInfo");
					// The link to the domain is added only for domain discovery. new Integer fails
					// on a domain id that is not numeric.
					if (domainIdStr != null) {
						Row r = new Row("SystemInfoDomain");
						r.set("WORKSTATIONID", systemInfoRow
								.get("WORKSTATIONID"));
						r.set("DOMAINID", new Integer(domainIdStr));
						ws.addRow(r);
					}
					logger.log(Level.INFO, "Workstation details : {0}", ws);
				} else {
					String errMsg = "Discovery operation terminated.";
					os.addObject("ERRORMESSAGE", errMsg);
				}
			} catch (ServiceDeskException ae) {
				logger.log(Level.INFO, "DEBUG : Setting Failure in Object Store {0}", os);
				Row errorRow = ServiceDeskUtil.getInstance()
						.getAdventNetErrorRow(new Integer(ae.getErrorCode()));
				logger.log(Level.SEVERE, "Error row : {0}", errorRow);
				if (errorRow != null) {
					String errorStr = (String) errorRow.get("ERRORSTRING");
					// Connectivity failures are only logged; other errors still record the workstation
					if (!(errorStr.equals("ER_NO_RESPONSE_FOR_PING")
					|| errorStr.equals("ER_TELNET_CONNECTION_FAILURE")
							|| errorStr.equals("ER_TELNET_LOGIN_FAILURE")
							|| errorStr.equals("ER_UNSUPPORTED_OPERATION")
							|| errorStr.equals("ER_DISCOVERY_FAILURE")
							|| errorStr.equals("ER_TELNET_NULL_RESPONSE")
							|| errorStr.equals("ER_TELNET_CONNECTION_REFUSED")
							|| errorStr
									.equals("ER_TELNET_CONNECTION_TIMED_OUT"))) {
						// A placeholder record holding only the workstation name and the error
						// message, so the failed node still appears as a workstation.
						ws = ResourcesUtil.getInstance()
								.getPersistenceRemote().constructDataObject();
						Row tempRow = new Row("SystemInfo");
						tempRow.set("WORKSTATIONNAME", workstation);
						String comments = null;
						if (domainName != null) {
							// For example, domain CORP and workstation pc01 give "//CORP/pc01 :
							// <message>", and without a domain the result is "/pc01 : <message>".
							comments = "//"
									+ domainName
									+ "/"
									+ workstation
									+ " : "
									+ (String) errorRow.get("ERRORMESSAGE");
						} else {
							comments = "/" + workstation + " : "
									+ (String) errorRow.get("ERRORMESSAGE");
						}
						Row row = new Row("SystemUserInfo");
						row.set("WORKSTATIONID", tempRow.get("WORKSTATIONID"));
						row.set("COMMENTS", (String) errorRow
								.get("ERRORMESSAGE"));

						ws.addRow(tempRow);
						ws.addRow(row);
						if (domainIdStr != null) {
							Row drow = new Row("SystemInfoDomain");
							drow.set("WORKSTATIONID", tempRow
									.get("WORKSTATIONID"));
							drow.set("DOMAINID", new Integer(domainIdStr));
							ws.addRow(drow);
						}
						errorLog.addRow(AssetUtil.getInstance().getErrorRow(comments,"Inventory", "-")); 
						logger.log(Level.SEVERE, comments);
						try {
							os.addObject("ERRORMESSAGE", (String) errorRow
								.get("ERRORMESSAGE"));
							// The placeholder is added, and a FAILED audit recorded, only for a
							// node not already known, so an existing record is not overwritten by
							// a failure.
							if(!(AssetUtil.getInstance().isNodeAlreadyDiscovered(workstation))){
									ws = AssetUtil.getInstance().addWorkstation(ws);
									addAudit((Long)ws.getFirstRow("SystemInfo").get("WORKSTATIONID"),"FAILED",comments);
							}
						} catch (ServiceDeskException sde) {
							logger.log(Level.SEVERE, "Exception while adding workstation : {0}", sde);
							Row errorRow1 = ServiceDeskUtil.getInstance()
									.getAdventNetErrorRow(
											new Integer(sde
													.getErrorCode()));
							logger.log(Level.SEVERE, "Error row : {0}", errorRow1);
							String errMessage = "";
							if (errorRow1 != null) {
								errMessage = (String) errorRow1
										.get("ERRORMESSAGE");
							} else {
								errMessage = "Exception while adding workstations.";
							}
							if(domainName != null){
								errMessage = "//" + domainName + "/" + workstation + " : " + errMessage;
							}
							else{
								errMessage = "/" + workstation + " : " + errMessage;
							}
							logger.log(Level.SEVERE, "{0}", errMessage);
							errorLog.addRow(AssetUtil.getInstance().getErrorRow(errMessage,"Inventory", "-")); 
						}
						// Clearing ws keeps the success section below from adding this placeholder
						// a second time.
						ws = null;
					} else {
						String comments = null;
						if (domainName != null) {
							comments = "//"
									+ domainName
									+ "/"
									+ workstation
									+ " : "
									+ (String) errorRow.get("ERRORMESSAGE");
						} else {
							comments = "/" + workstation + " : "
									+ (String) errorRow.get("ERRORMESSAGE");
						}
						logger.log(Level.SEVERE, "{0}", comments);
						errorLog.addRow(AssetUtil.getInstance().getErrorRow(comments,"Inventory", "-"));	
						os.addObject("ERRORMESSAGE", (String) errorRow
								.get("ERRORMESSAGE"));
					}
				}
			} catch (Exception e) {
				logger.log(Level.INFO, "DEBUG : Setting Failure in Object Store {0}", os);
				String comments = "Problem while discovering the workstation.";
				// The store gets the message without the workstation prefix, while errorLog gets
				// the prefixed form.
				os.addObject("ERRORMESSAGE", comments);
				if (domainName != null) {
					comments = "//" + domainName + "/" + workstation + " : "
							+ comments;
				} else {
					comments = "/" + workstation + " : " + comments;
				}
				logger.log(Level.SEVERE, comments, e);
				errorLog.addRow(AssetUtil.getInstance().getErrorRow(comments,"Inventory", "-")); 
			}
			// Nothing is saved when discovery was refused, failed, or gave an empty result.
			if (ws == null || ws.isEmpty()) {
			} else {
				try {
					Row systemRow = ws.getFirstRow("SystemInfo");
					workstation = (String) systemRow.get("WORKSTATIONNAME");
					// The check and the add must stay inside the lock. Otherwise two tasks could
					// both see the node as new.
					synchronized(syncInt){
						if (!AssetUtil.getInstance().isNodeAlreadyDiscovered(workstation)) {
							Row row = new Row("SystemUserInfo");
							row.set("WORKSTATIONID", ws.getFirstRow("SystemInfo")
									.get("WORKSTATIONID"));
							ws.addRow(row);
							// The DataObject returned by addWorkstation is used from here on,
							// since the workstation id is read from it.
							ws = AssetUtil.getInstance().addWorkstation(ws);
							logger.log(Level.FINE, "DEBUG : Setting Success in Object Store {0}", os);
							// SUCCESS is set before the audit and asset steps, so a failure in
							// either is only logged and the listener still counts a success.
							os.addObject("SUCCESS", new Boolean(true));
							// addAudit already logs AssetUtil failures itself. This catch handles
							// failures in working out its arguments.
							try {
								addAudit(
										(Long) ws.getFirstRow("SystemInfo")
												.get("WORKSTATIONID"),
										"SUCCESS", "Workstation audited successfully");
							} catch (Exception audite) {
								String em = "Exception while adding audit for the workstation : "
										+ workstation;
								logger.log(Level.SEVERE, em, audite);
								errorLog.addRow(AssetUtil.getInstance()
										.getErrorRow(em,"Inventory", "-"));
							}
							Row systemInfoRow = ws.getFirstRow("SystemInfo");
							Long wsId = (Long) systemInfoRow.get("WORKSTATIONID");
							String model = (String) systemInfoRow.get("MODEL");
							logger.log(Level.INFO, "Going to add asset for the workstation.");
							try {
								AssetUtil.getInstance().addAssetForWorkstation(wsId,
										model);
							} catch (Exception e) {
								logger.log(Level.SEVERE,
										"Exception while adding asset for the workstation.",
										e);
							}
						} else {
							logger.log(Level.INFO, "Going to update workstation : {0}", workstation);
							// An existing workstation is updated in place. SUCCESS is set even
							// when no id is found for the name and nothing is updated.
							Long wsId = AssetUtil.getInstance().getWorkstationId(workstation);
							if(wsId != null){
								DataObject currentDo = AssetUtil.getInstance().getWorkstationInfo(wsId);
								AssetUtil.getInstance().updateWorkstation(currentDo, ws);
								os.addObject("SUCCESS", new Boolean(true));
							}
							else{
								os.addObject("SUCCESS", new Boolean(true));
							}
						}
					}
				} catch (ServiceDeskException ae) {
					logger.log(Level.SEVERE, "Exception while adding workstation : {0}", ae);
					Row errorRow = ServiceDeskUtil.getInstance()
							.getAdventNetErrorRow(new Integer(ae.getErrorCode()));
					logger.log(Level.SEVERE, "Error row : {0}", errorRow);
					String errMessage = "";
					if (errorRow != null) {
						errMessage = (String) errorRow.get("ERRORMESSAGE");
					} else {
						errMessage = "Exception while adding workstations.";
					}
					os.addObject("ERRORMESSAGE", errMessage);
					if (domainName != null) {
						errMessage = "//" + domainName + "/" + workstation
								+ " : " + errMessage;
					} else {
						errMessage = "/" + workstation + " : " + errMessage;
					}
					logger.log(Level.SEVERE, "{0}", errMessage);
					errorLog.addRow(AssetUtil.getInstance().getErrorRow(errMessage,"Inventory", "-")); 
				}
			}
			// All failure rows gathered during this run are saved together in one persistence add.
			if (!errorLog.isEmpty()) {
				ResourcesUtil.getInstance().getPersistenceRemote().add(
						errorLog);
			}
		}catch(Exception outerE) {
			logger.log(Level.SEVERE, "Exception while discovering workstation. {0}", outerE);
			os.addObject("ERRORMESSAGE", "General failure while scanning node.");
		}
	}

	public void stopTask() {
	}

	/**
	 * Audit failures are logged and swallowed, so they never interrupt discovery.
	 */
	private void addAudit(Long wsId, String status, String comments) {
		try {
			AssetUtil.getInstance().addAudit(wsId, status, comments);
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Exception while adding audit for the workstation. {0}", e);
		}
	}

}
