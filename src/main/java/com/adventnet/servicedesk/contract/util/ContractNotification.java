/*
 * Finds maintenance contracts near or past their end date, sends expiry notifications for them,
 * and marks lapsed ones as Expired. A single lazily created instance is shared by the service
 * startup and the scheduled task. checkForContractExpiry notifies first and then marks. Each pass
 * queries MaintenanceContract joined to ContractStatus on STATUSID, applies a criterion comparing
 * ContractStatus.ISPENDING with "no", compares each row's TODATE with the current time in
 * milliseconds, and writes changes back through the remote persistence. Errors are logged and sent
 * to populateErrorLog rather than thrown.
 */
package com.adventnet.servicedesk.contract.util;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.notification.util.NotificationFactory;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ContractNotification {


		private Logger logger = Logger.getLogger(ContractNotification.class.getName());
		private static ContractNotification contractNotification = null;
		/**
		 * Holds the IDs returned by the most recent sendNotification call. It is overwritten for
		 * each notified contract and passed straight to populateNotifyMCForVector.
		 */
		private Vector notificationIDs = new Vector();
		private ContractNotification () {
			logger.log(Level.INFO," ContractNotification instantiated ");
		}
		/**
		 * Creates the instance on the first call; every later call returns that same object.
		 */
		public static ContractNotification getInstance () {
			if (contractNotification == null) {
				contractNotification = new ContractNotification();
			}
			return contractNotification;
		}
		/**
		 * Notification runs before marking, so notifyContractExpiry reads each contract's status
		 * before markExpiredContract replaces its STATUSID within the same call.
		 */
		public void checkForContractExpiry () {
			logger.log(Level.INFO," inside checkForContractExpiry ");
			notifyContractExpiry();
			markExpiredContract();
		
		}
		
		/**
		 * Selects contracts by the ISPENDING and ISESCALATED criteria and notifies the
		 * ESCALATETOID of each contract inside its warning window. It then sets ISESCALATED so the
		 * contract drops out of later runs.
		 */
		private void notifyContractExpiry () {
			try {
				SelectQueryImpl sq = new SelectQueryImpl(new Table("MaintenanceContract"));
				String col11[] = {"STATUSID"};
				String col12[] = {"STATUSID"};
				Join j1= new Join ("MaintenanceContract", "ContractStatus", col11, col12, 1);
				sq.addJoin(j1);
				sq.addSelectColumn(new Column ("MaintenanceContract","*"));
				sq.addSelectColumn(new Column ("ContractStatus","*"));
				Criteria c1 = new Criteria(new Column ("ContractStatus","ISPENDING"), "no", 0);
				Criteria c2 = new Criteria(new Column ("MaintenanceContract","ISESCALATED"), new Boolean (false), 0);
				
				sq.setCriteria(c1.and(c2));
				logger.log(Level.FINE," sq {0}", sq);
				DataObject coDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
				logger.log(Level.FINE," coDO {0}", coDO);
				if (!coDO.isEmpty() && coDO.containsTable("MaintenanceContract")) {
					Iterator it = coDO.getRows("MaintenanceContract");
					while (it.hasNext()) {
						Row row = (Row) it.next();
						Long contractID = (Long) row.get("CONTRACTID");
						long toDate = ((Long)row.get("TODATE")).longValue();
						long notifyBefore = ((Long)row.get("ESCALATEBEFORE")).longValue();
						logger.log(Level.FINE," toDate {0}", new Long (toDate));
						// ESCALATEBEFORE is treated as seconds and converted to milliseconds to
						// match TODATE and currentTimeMillis. Example: an ESCALATEBEFORE of 86400
						// becomes 86,400,000, so a contract whose TODATE is at most one day ahead,
						// or already past, qualifies.
						notifyBefore = notifyBefore*1000;
						logger.log(Level.FINE," notifyBefore {0}",new Long (notifyBefore));
						long currentTime = System.currentTimeMillis();
						logger.log(Level.FINE," currentTime {0}",new Long (currentTime));
						if (toDate <= currentTime + notifyBefore) {	
							
							logger.log(Level.FINE," Contract to expire {0} ",contractID);
							Long escalateToID = (Long) row.get("ESCALATETOID");		
							logger.log(Level.FINE," escalateToID {0} ",escalateToID);
							if (escalateToID != null) {
								try {
									
									this.notificationIDs = NotificationFactory.getInstance().
									sendNotification("Contract",contractID, escalateToID);
									ServiceDeskUtil.getInstance().populateNotifyMCForVector(this.notificationIDs, contractID, true);
								}
								catch (Exception e) {
									logger.log(Level.SEVERE,"Exception while trying to work on the contracts to expire." , e);
							
									try {
										ServiceDeskUtil.getInstance().populateErrorLog("Contract",e.getMessage(),"");
									}
											catch (Exception se) {
												logger.log(Level.SEVERE,"Exception while trying to populateErrorLog, " +
														"for Exception thrown while trying to work on the contracts to expire.", se);
									}
									// Skipping the rest of the loop body leaves ISESCALATED
									// unchanged, so a contract whose notification failed is
									// selected again on the next run.
									continue;
								}
							}
							// The contract is marked escalated even when it has no ESCALATETOID,
							// so it is never retried.
							row.set("ISESCALATED", new Boolean (true));
							coDO.updateRow(row);
							logger.log(Level.FINE," coDO {0}", coDO);
							// Saving after each row means escalations already written stay saved
							// if a later update throws and the outer catch ends the loop.
							ResourcesUtil.getInstance().getPersistenceRemote().update(coDO);
						}
						
					
					}
				}
			
			}
			catch (Exception e) {	
			logger.log(Level.SEVERE,"Exception while trying to get contracts to expire and work on them.",e);
			try {
				ServiceDeskUtil.getInstance().populateErrorLog("Contract",e.getMessage(),"");
			}
			catch (Exception se) {
				logger.log(Level.SEVERE,"Exception while trying to populateErrorLog, " +
						"for Exception thrown while trying to get contracts " +
						"expire and work on them.", se);
			}
			
			
			}
		}
	
		/**
		 * Unlike notifyContractExpiry, this ignores ISESCALATED: every contract the ISPENDING
		 * criterion returns whose TODATE is at or before now gets the STATUSID of the status named
		 * Expired. Example: a TODATE equal to the current millisecond already counts as expired,
		 * because the test is <=.
		 */
		private void markExpiredContract () {
			try {
				SelectQueryImpl sq = new SelectQueryImpl(new Table("MaintenanceContract"));
				String col11[] = {"STATUSID"};
				String col12[] = {"STATUSID"};
				Join j1= new Join ("MaintenanceContract", "ContractStatus", col11, col12, 1);
				sq.addJoin(j1);
				sq.addSelectColumn(new Column ("MaintenanceContract","*"));
				sq.addSelectColumn(new Column ("ContractStatus","*"));
				Criteria c1 = new Criteria(new Column ("ContractStatus","ISPENDING"), "no", 0);
		
		
				sq.setCriteria(c1);
				logger.log(Level.FINE," sq {0}", sq);
				DataObject coDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
				logger.log(Level.FINE," coDO {0}", coDO);
				if (!coDO.isEmpty() && coDO.containsTable("MaintenanceContract")) {
					Iterator it = coDO.getRows("MaintenanceContract");
					while (it.hasNext()) {
						Row row = (Row) it.next();
						Long contractID = (Long) row.get("CONTRACTID");
						long toDate = ((Long)row.get("TODATE")).longValue();
						
						logger.log(Level.FINE," toDate {0}", new Long (toDate));
						long currentTime = System.currentTimeMillis();
						logger.log(Level.FINE," currentTime {0}",new Long (currentTime));
						if (toDate <= currentTime) {	
							logger.log(Level.FINE," Contract Expired {0} ",contractID);					
							// The Expired status ID is looked up again for each expired row.
							row.set("STATUSID", getStatusID("Expired"));					
							coDO.updateRow(row);
							logger.log(Level.FINE," coDO {0}", coDO);
							ResourcesUtil.getInstance().getPersistenceRemote().update(coDO);
						}
						
					
					}
				}
			
			}
			catch (Exception e) {	
			logger.log(Level.SEVERE,"Exception while trying to update the expired contracts." ,e);
			try {
				ServiceDeskUtil.getInstance().populateErrorLog("Contract",e.getMessage(),"");
			}
			catch (Exception se) {
				logger.log(Level.SEVERE,"Exception while trying to populateErrorLog, " +
						"for Exception while trying to update the expired contracts.", se);
			}
			
			}
		}
	/**
	 * Reads STATUSID through DBUtilities from the ContractStatus row matched on STATUSNAME. Lookup
	 * errors propagate to the catch in markExpiredContract.
	 */
	private Integer getStatusID (String statusName) throws Exception {
		Integer statusID= null;
		statusID= (Integer)DBUtilities.getInstance().getResultObject("ContractStatus", new Criteria(new Column ("ContractStatus","STATUSNAME"), statusName, 0), "STATUSID");
		logger.log(Level.FINE," getStatusID "+statusID);
		
		return statusID;
	
	}
}
