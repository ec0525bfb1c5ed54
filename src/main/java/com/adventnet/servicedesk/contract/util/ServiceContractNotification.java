/*
 * Scans service contracts whose status has ISPENDING set to "no", sends escalation notifications
 * when a contract nears or reaches its end date or its purchased hours or incidents, and sets the
 * Expired status on contracts whose end date has passed. checkForContractExpiry is the public
 * entry point: it runs the early-warning pass, then the expired-contract notification pass, then
 * the status update, and each pass queries the database afresh. The two notification passes keep
 * separate flags, ISESCALATED and ISESCALATED2, and each excludes already-flagged rows from its
 * query. Each pass catches its own exceptions, logs them and writes them to the error log, so a
 * failure in one pass does not stop the later ones.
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

/**
 * A single shared instance runs all three passes, and callers reach it through getInstance.
 */
public class ServiceContractNotification {
	private Logger logger = Logger.getLogger(ServiceContractNotification.class.getName());
	/**
	 * Created on the first getInstance call and returned unchanged on every later call.
	 */
	private static ServiceContractNotification serviceContractNotification = null;
	/**
	 * Replaced by the result of each sendNotification call and passed straight to
	 * populateNotifySCForVector for the same contract.
	 */
	private Vector notificationIDs = new Vector();
	
	private ServiceContractNotification () {
		logger.log(Level.INFO," ContractNotification instantiated ");
	}

	public static ServiceContractNotification getInstance() {
		if(serviceContractNotification == null) {
			serviceContractNotification = new ServiceContractNotification();
		}
		return serviceContractNotification;
	}
	
	/**
	 * Both notification passes run before markExpiredContract, so a contract that reaches its end
	 * date is notified in the same run, before its STATUSID is changed to Expired.
	 */
	public void checkForContractExpiry() {
		logger.log(Level.INFO," inside checkForContractExpiry ");
		notifyContractExpiry();
		markExpiredContract();
	}
	
	private void notifyContractExpiry() {
		notifyContractExpiryWarning();
		notifyExpiredContract();
	}
	
	/**
	 * Warns ahead of time: a contract is selected when its end date falls within its
	 * ESCALATEBEFORE window or its remaining quota is within its BEFOREEND margin. It is then
	 * flagged with ISESCALATED.
	 */
	private void notifyContractExpiryWarning() {
		try {
			SelectQueryImpl sq = new SelectQueryImpl(new Table("ServiceContract"));
			String col11[] = {"STATUSID"};
			String col12[] = {"STATUSID"}; 
			// Joining on STATUSID lets the criteria below filter on the status row's ISPENDING
			// column.
			Join j1 = new Join("ServiceContract","ServiceContractStatus",col11, col12, 1);
			sq.addJoin(j1);
			
			String col21[] = {"CONTRACTID"};
			String col22[] = {"CONTRACTID"}; 
			Join j2 = new Join("ServiceContract","ServiceContractCost",col21, col22, 1);
			sq.addJoin(j2);
			
			String col31[] = {"SUPPORTPLAN_ID"};
			String col32[] = {"SUPPORTPLAN_ID"}; 
			Join j3 = new Join("ServiceContract","SupportPlanDefinition",col31, col32, 1);
			sq.addJoin(j3);
			
			sq.addSelectColumn(new Column("ServiceContract","*"));
			sq.addSelectColumn(new Column("ServiceContractStatus","*"));
			sq.addSelectColumn(new Column("ServiceContractCost","*"));
			sq.addSelectColumn(new Column("SupportPlanDefinition","*"));

			// Restricts the pass to contracts whose status is not pending and that have not yet
			// received the warning.
			Criteria c1 = new Criteria(new Column("ServiceContractStatus","ISPENDING"),"no", 0);
			Criteria c2 = new Criteria(new Column("ServiceContract","ISESCALATED"), new Boolean(false), 0);
			sq.setCriteria(c1.and(c2));
			
			logger.log(Level.FINE," sq {0}", sq);
			
			DataObject coDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
			
			logger.log(Level.FINE," coDO {0}", coDO);
			if(!coDO.isEmpty() && coDO.containsTable("ServiceContract")) {
				Iterator it = coDO.getRows("ServiceContract");
				while(it.hasNext()) {
					Row row = (Row)it.next();
					Long contractID = (Long)row.get("CONTRACTID");
					Long longDate = (Long)row.get("TO_DATE");
					
					// A contract without TO_DATE is skipped entirely, even if its hours or
					// incidents would cross the threshold.
					if (longDate == null) continue;
					
					long toDate = longDate.longValue();
					// ESCALATEBEFORE is scaled by 1000 so it can be compared with TO_DATE and
					// currentTimeMillis; for example, 86400 becomes 86,400,000, one day in
					// milliseconds.
					long notifyBefore = ((Long)row.get("ESCALATEBEFORE")).longValue() * 1000L;
					long notifybeforeEnd = 0;
					long purchasedResource = 0;
					long beforeEnd = ((Long)row.get("BEFOREEND")).longValue();
					Long supPlanId = (Long)row.get("SUPPORTPLAN_ID");
					// The plan type is read by SUPPORTPLAN_ID. Type 1 reads the HOURS columns and
					// type 2 reads the INCIDENT columns of ServiceContractCost.
					Long  supPlanTypeId =(Long)DBUtilities.getInstance().getResultObject("SupportPlanDefinition", new Criteria(new Column("SupportPlanDefinition","SUPPORTPLAN_ID"),supPlanId,0),"SUPPORTPLANTYPEID");
					if(supPlanTypeId.intValue() == 1) {
						// HOURS_USED is stored in milliseconds; convert to hours
						long hoursUsed = ((Long)DBUtilities.getInstance().getResultObject("ServiceContractCost",new Criteria(new Column("ServiceContractCost","CONTRACTID"),contractID,0),"HOURS_USED")).longValue();
						// The divisions truncate at each step, for example 5,400,000 ms gives 5400
						// s, then 90 min, then 1 hour.
						long sec = hoursUsed/1000;
						long min = sec/60;
						hoursUsed = min/60;
						purchasedResource =((Long)DBUtilities.getInstance().getResultObject("ServiceContractCost",new Criteria(new Column("ServiceContractCost","CONTRACTID"),contractID,0),"HOURS_PURCHASED")).longValue();
						// Testing purchased <= used + margin is the same as testing whether the
						// remaining quota is at most BEFOREEND. For example, with 10 purchased, 7
						// used and a margin of 3, 10 <= 10 triggers the warning.
						notifybeforeEnd = beforeEnd + hoursUsed;
					}
					else if(supPlanTypeId.intValue() == 2) {
						long incidentUsed = ((Long)DBUtilities.getInstance().getResultObject("ServiceContractCost",new Criteria(new Column("ServiceContractCost","CONTRACTID"),contractID,0),"INCIDENT_USED")).longValue();
						purchasedResource =((Long)DBUtilities.getInstance().getResultObject("ServiceContractCost",new Criteria(new Column("ServiceContractCost","CONTRACTID"),contractID,0),"INCIDENT_PURCHASED")).longValue();
						notifybeforeEnd = beforeEnd + incidentUsed;
					}
					else {
						// For any other plan type purchasedResource stays 0, and 0 <= -1 is false,
						// so only the date can trigger the warning.
						notifybeforeEnd = -1;
					}
					logger.log(Level.FINE," toDate {0}", new Long(toDate));
					logger.log(Level.FINE," notifyBefore {0}", new Long(notifyBefore));
					long currentTime = System.currentTimeMillis();
					logger.log(Level.FINE," currentTime {0}", new Long(currentTime));
					// Either condition alone is enough: the end date lies within the warning
					// window, or the quota is within its margin.
					if(toDate <= (currentTime + notifyBefore) || purchasedResource <= notifybeforeEnd) {
						logger.log(Level.FINE," Contract to expire {0} ", contractID);
						Long escalateToID = (Long)row.get("ESCALATETOID");
						logger.log(Level.FINE," escalateToID {0} ", escalateToID);
						if(escalateToID != null ) {
							try {
								notificationIDs = NotificationFactory.getInstance().sendNotification("ServiceContract",contractID,escalateToID);
								ServiceDeskUtil.getInstance().populateNotifySCForVector(notificationIDs,contractID,true);
							}
							catch(Exception e) {
								logger.log(Level.SEVERE,"Exception while trying to work on the contracts to expire.",e);
								try {
									ServiceDeskUtil.getInstance().populateErrorLog("Contract",e.getMessage(),"");
								}
								catch(Exception se) {
									logger.log(Level.SEVERE,"Exception while trying to populateErrorLog, for Exception thrown while trying to work on the contracts to expire.",se);
								}
								// Skipping the flag update means a contract whose send failed is
								// selected and retried on the next run.
								continue;
							}
						}
						// The flag is set even when ESCALATETOID is null, but not when sending fails.
						// The query excludes flagged rows, so each contract is warned at most once.
						row.set("ISESCALATED",new Boolean(true));
						coDO.updateRow(row);
						logger.log(Level.FINE," coDO {0}", coDO);
						// The whole DataObject is written back after each flagged row, so any
						// earlier row changes in it are saved again along with this one.
						ResourcesUtil.getInstance().getPersistenceRemote().update(coDO);
					}
				}
			}
		}
		catch (Exception e) {
			// A null ESCALATEBEFORE, BEFOREEND or cost value throws when unboxed, lands here, and
			// ends the pass for all remaining rows.
			logger.log(Level.SEVERE,"Exception while trying to get contracts to expire and work on them.",e);
			try {
				ServiceDeskUtil.getInstance().populateErrorLog("Contract",e.getMessage(),"");
			}
			catch(Exception se) {
				logger.log(Level.SEVERE,"Exception while trying to populateErrorLog, for Exception thrown while trying to get contracts expire and work on them.",se);
			}
		}
	}
	
	/**
	 * Notifies once the end date has passed or usage has reached the purchased amount, then
	 * records this with ISESCALATED2 and, for quota exhaustion, ISQUANTITYEXPIED.
	 */
	private void notifyExpiredContract() {
		try {
			SelectQueryImpl sq = new SelectQueryImpl(new Table("ServiceContract"));
			String col11[] = {"STATUSID"};
			String col12[] = {"STATUSID"}; 
			Join j1 = new Join("ServiceContract","ServiceContractStatus",col11, col12, 1);
			sq.addJoin(j1);
			
			String col21[] = {"CONTRACTID"};
			String col22[] = {"CONTRACTID"}; 
			Join j2 = new Join("ServiceContract","ServiceContractCost",col21, col22, 1);
			sq.addJoin(j2);
			
			String col31[] = {"SUPPORTPLAN_ID"};
			String col32[] = {"SUPPORTPLAN_ID"}; 
			Join j3 = new Join("ServiceContract","SupportPlanDefinition",col31, col32, 1);
			sq.addJoin(j3);
			
			sq.addSelectColumn(new Column("ServiceContract","*"));
			sq.addSelectColumn(new Column("ServiceContractStatus","*"));
			sq.addSelectColumn(new Column("ServiceContractCost","*"));
			sq.addSelectColumn(new Column("SupportPlanDefinition","*"));

			
			Criteria c1 = new Criteria(new Column("ServiceContractStatus","ISPENDING"),"no", 0);
			// This flag is separate from ISESCALATED, so a contract that was already warned is
			// still selected here once it actually expires.
			Criteria c2 = new Criteria(new Column("ServiceContract","ISESCALATED2"), new Boolean(false), 0);
			
			sq.setCriteria(c1.and(c2));
			
			logger.log(Level.FINE," sq {0}", sq);
			
			DataObject coDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
			
			logger.log(Level.FINE," coDO {0}", coDO);
			if(!coDO.isEmpty() && coDO.containsTable("ServiceContract")) {
				Iterator it = coDO.getRows("ServiceContract");
				while(it.hasNext()) {
					Row row = (Row)it.next();
					Long contractID = (Long)row.get("CONTRACTID");
					Long longDate = (Long)row.get("TO_DATE");
					
					if (longDate == null) continue;
					
					long toDate = longDate.longValue();
					long usedResource=0l;
					long purchasedResource = 0l;
					Long supPlanId = (Long)row.get("SUPPORTPLAN_ID");
					Long  supPlanTypeId =(Long)DBUtilities.getInstance().getResultObject("SupportPlanDefinition", new Criteria(new Column("SupportPlanDefinition","SUPPORTPLAN_ID"),supPlanId,0),"SUPPORTPLANTYPEID");
					if(supPlanTypeId.intValue() == 1) {
						// HOURS_USED is stored in milliseconds; convert to hours
						long hourUsed = ((Long)DBUtilities.getInstance().getResultObject("ServiceContractCost",new Criteria(new Column("ServiceContractCost","CONTRACTID"),contractID,0),"HOURS_USED")).longValue();
						long sec = hourUsed/1000;
						long min = sec/60;
						// The same truncating millisecond-to-hour conversion as in the warning
						// pass, so 7,199,999 ms still counts as 1 hour.
						usedResource = min/60;
						purchasedResource =((Long)DBUtilities.getInstance().getResultObject("ServiceContractCost",new Criteria(new Column("ServiceContractCost","CONTRACTID"),contractID,0),"HOURS_PURCHASED")).longValue();
						}
					else if(supPlanTypeId.intValue() == 2) {
						usedResource = ((Long)DBUtilities.getInstance().getResultObject("ServiceContractCost",new Criteria(new Column("ServiceContractCost","CONTRACTID"),contractID,0),"INCIDENT_USED")).longValue();
						purchasedResource =((Long)DBUtilities.getInstance().getResultObject("ServiceContractCost",new Criteria(new Column("ServiceContractCost","CONTRACTID"),contractID,0),"INCIDENT_PURCHASED")).longValue();
						}
					else {
						// For other plan types, purchasedResource stays 0 and becomes -1 below.
						// Because -1 <= -2 is false, only the end date can trigger this pass.
						usedResource = -2;
					}
					if(purchasedResource == 0) {
						purchasedResource = -1l;
					}
				
					logger.log(Level.FINE," toDate {0}", new Long(toDate));
					long currentTime = System.currentTimeMillis();
					logger.log(Level.FINE," currentTime {0}", new Long(currentTime));
					// Triggers on the exact end date or after it, or when usage meets or exceeds
					// the purchase; for example, 10 used of 10 purchased triggers.
					if(toDate <= currentTime || purchasedResource <= usedResource) {
						logger.log(Level.FINE," Contract to expire {0} ", contractID);
						Long escalateToID = (Long)row.get("ESCALATETOID");
						logger.log(Level.FINE," escalateToID {0} ", escalateToID);
						if(escalateToID != null ) {
							try {
								notificationIDs = NotificationFactory.getInstance().sendNotification("ServiceContract",contractID,escalateToID);
								ServiceDeskUtil.getInstance().populateNotifySCForVector(notificationIDs,contractID,true);
							}
							catch(Exception e) {
								logger.log(Level.SEVERE,"Exception while trying to work on the contracts to expire.",e);
								try {
									ServiceDeskUtil.getInstance().populateErrorLog("Contract",e.getMessage(),"");
								}
								catch(Exception se) {
									logger.log(Level.SEVERE,"Exception while trying to populateErrorLog, for Exception thrown while trying to work on the contracts to expire.",se);
								}

							}
						}
						// Unlike the warning pass, the flag is set even when sending throws, so a
						// failed expiry notification is not retried.
						row.set("ISESCALATED2",new Boolean(true));
						// Set only when the quota triggered the pass; a contract that expired by
						// date alone leaves ISQUANTITYEXPIED unchanged.
						if(purchasedResource <= usedResource) {
							row.set("ISQUANTITYEXPIED",new Boolean(true));
						}
						coDO.updateRow(row);
						logger.log(Level.FINE," coDO {0}", coDO);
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
			catch(Exception se) {
				logger.log(Level.SEVERE,"Exception while trying to populateErrorLog, for Exception thrown while trying to get contracts expire and work on them.",se);
			}
		}
	}
	
	
	/**
	 * Sets STATUSID to the Expired status for every non-pending contract whose TO_DATE has passed.
	 * No flag limits it, so every non-pending contract is re-checked on each run.
	 */
	private void markExpiredContract() {
		try {
			SelectQueryImpl sq = new SelectQueryImpl(new Table("ServiceContract"));
			
			String col11[] = {"STATUSID"};
			String col12[] = {"STATUSID"}; 
			Join j1 = new Join("ServiceContract","ServiceContractStatus",col11, col12, 1);
			sq.addJoin(j1);
			
			sq.addSelectColumn(new Column("ServiceContract","*"));
			sq.addSelectColumn(new Column("ServiceContractStatus","*"));

			// Only the status row's ISPENDING column filters this query. Whether an Expired
			// contract is selected again depends on that column in the Expired status row.
			sq.setCriteria(new Criteria(new Column("ServiceContractStatus","ISPENDING"),"no", 0));
			
			logger.log(Level.FINE," sq {0}", sq);
			
			DataObject coDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
			
			logger.log(Level.FINE," coDO {0}", coDO);
			if(!coDO.isEmpty() && coDO.containsTable("ServiceContract")) {
				Iterator it = coDO.getRows("ServiceContract");
				while(it.hasNext()) {
					Row row = (Row)it.next();
					Long contractID = (Long)row.get("CONTRACTID");
					Long longDate = (Long)row.get("TO_DATE");
					
					if (longDate == null) continue;
					
					long toDate = longDate.longValue();
					logger.log(Level.FINE," toDate {0}", new Long(toDate));
					long currentTime = System.currentTimeMillis();
					logger.log(Level.FINE," currentTime {0}", new Long(currentTime));
					// Only the date decides the status change here; exhausting the hour or
					// incident quota does not change STATUSID.
					if(toDate <= currentTime) {
						logger.log(Level.FINE," Contract Expired {0} ", contractID);
						// The Expired status ID is looked up by name again for every expired row.
						row.set("STATUSID",getStatusID("Expired"));
						coDO.updateRow(row);
						logger.log(Level.FINE," coDO {0}", coDO);
						ResourcesUtil.getInstance().getPersistenceRemote().update(coDO);
					}
				}
			}
		}
		catch (Exception e) {
			logger.log(Level.SEVERE,"Exception while trying to update the expired contracts.",e);
			try {
				ServiceDeskUtil.getInstance().populateErrorLog("Contract",e.getMessage(),"");
			}
			catch(Exception se) {
				logger.log(Level.SEVERE,"Exception while trying to populateErrorLog, for Exception while trying to update the expired contracts.",se);
			}
		}
	}
	
	/**
	 * Resolves a status name to its STATUSID through a single-column lookup on
	 * ServiceContractStatus, and returns whatever getResultObject yields for that name.
	 */
	private Long getStatusID(String statusName) throws Exception {
		Long statusID = null;
		statusID =(Long) DBUtilities.getInstance().getResultObject("ServiceContractStatus",new Criteria(new Column("ServiceContractStatus","STATUSNAME"),statusName,0),"STATUSID");
		logger.log(Level.FINE, " getStatusID "+statusID);
		return statusID;
	}
}
