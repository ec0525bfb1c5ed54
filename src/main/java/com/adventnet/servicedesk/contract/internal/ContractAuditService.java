/*
 * Starts the contract and purchase notification machinery when the service starts. It runs an
 * immediate contract expiry check, makes sure a recurring work-engine workflow exists for contract
 * notifications and another for purchase notifications, and launches a one-time domain discovery
 * thread. A workflow is scheduled only if no Task_Input row is already linked to its template, so
 * restarts do not add duplicates. The three startup steps sit in separate try blocks, so a failure
 * in one is logged and the next still runs. The other lifecycle methods only log.
 */
package com.adventnet.servicedesk.contract.internal;

import com.adventnet.cis.service.SegmentationParameters;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.service.ServiceMBeanSupport;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.contract.util.ContractNotification;
import com.adventnet.servicedesk.purchase.util.PurchaseNotification;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.adventnet.workengine.WorkEngine;
import com.adventnet.workengine.scheduler.Scheduler;
import com.adventnet.workengine.service.WorkEngineService;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.InitialContext;

public class ContractAuditService extends ServiceMBeanSupport implements ContractAuditServiceMBean {
	private Logger logger = Logger.getLogger(ContractAuditService.class.getName());
	public ContractAuditService () {
		logger.log(Level.INFO, "Inside ContractAuditService constructor ");
	}
    public void startService () {
        logger.log(Level.INFO, "Inside startService");
        // The expiry check runs before scheduling, so contracts are handled at startup without
        // waiting for the first scheduled run. A scheduling failure is logged and recorded through
        // populateErrorLog, but it does not stop the purchase or domain steps.
        ContractNotification.getInstance().checkForContractExpiry();
		try {
			scheduleContractNotificationTask ();
		}
		catch (ServiceDeskException sde) {
			logger.log (Level.SEVERE,"Exception while trying to schedule task ContractNotificationTask ");
			try {
				ServiceDeskUtil.getInstance().populateErrorLog("Contract",sde.getMessage(),"");
			}
			catch (Exception e) {
				logger.log (Level.SEVERE,"Exception while trying to populateErrorLog" );
			}
		}
		
		// The purchase check and its scheduling share one try, so an exception from
		// checkForExpiredPO also skips the purchase scheduling for this start.
		try {
			PurchaseNotification.getInstance().checkForExpiredPO();
			schedulePurchaseNotificationTask ();
		}
		catch (Exception e) {
			logger.log(Level.INFO, "Exception while checking for PO expiry");
		}
		try {
			// Discovery runs on its own thread, so startService returns without waiting for it;
			// when listDomain returns false, discovery is skipped entirely.
			if(listDomain()) {
				new InitDomains().start();
			}
        }
        catch (Exception e) {
            logger.log(Level.SEVERE, "Exception thrown ..", e);
        }
    }
    public void stopService () {
        logger.log(Level.INFO, "Inside stopService");
    }
    public void createService () {
        logger.log(Level.INFO, "Inside createService");
    }
    public void destoryService () {
        logger.log(Level.INFO, "Inside destoryService");
    }
    /**
     * Builds an empty Task_Input data object and schedules the ContractNotificationTemplate
     * workflow on the Asset work engine, which is obtained through a JNDI lookup of
     * WorkEngineService. Any exception, including one from checkTaskExists, is wrapped in a
     * ServiceDeskException with error code 18005 so that startService can log and record it.
     */
    private void scheduleContractNotificationTask () throws ServiceDeskException {
    	try {
			boolean taskExists = false;
			taskExists = checkTaskExists ("ContractNotificationTemplate");
			if(!taskExists) {	
				logger.log(Level.INFO, "----->>>>> Going to schedule");
				DataObject spTaskInput = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
				Row taskInputRow = new Row("Task_Input");
				spTaskInput.addRow(taskInputRow);
				logger.log(Level.INFO, "----->>>>> Task Input added : "+spTaskInput);
				InitialContext ic = new InitialContext (); 
				WorkEngineService weSC = (WorkEngineService) ic.lookup("WorkEngineService");
				WorkEngine we = weSC.getWorkEngine("Asset");
				logger.log(Level.INFO, "----->>>>> Workengine looked up : "+we);
				Scheduler scheduler = we.getScheduler (1);
				SegmentationParameters segParams = new SegmentationParameters();
				segParams.setOwnerModuleName("Asset");
				logger.log(Level.INFO, "----->>>>> Going to schedule task : ");
				spTaskInput = scheduler.scheduleWorkFlow("ContractNotificationSchedule", //Task Name
						"ContractNotificationTemplate", //No I18N
						null, // parameter for procedure ---> supply of input for template
						spTaskInput, // input for task as data object
						2, //no of times to retry
						500, // Interval to retry
						segParams);		
				logger.log(Level.INFO, "----->>>>> Task added : "+spTaskInput);
			}
    	}
    	catch (Exception dae) {
    		logger.log(Level.SEVERE,"Exception while trying to schedule task ContractNotificationTask ");
    		ServiceDeskException sde = new ServiceDeskException("Exception while trying to schedule task ContractNotificationTask. ContractNotification will " +
    				"not happen in the system.",dae);
    		sde.setErrorCode(18005);
    		throw sde;
    	} 
    }
    /**
     * Queries Templates rows matched on NAME against templateName, joined to Task_Input by
     * TEMPLATE_ID and WORKFLOW_TEMPLATE_ID. It returns true only when the first Task_Input
     * WORKFLOW_TEMPLATE_ID is non-null, meaning a workflow was already scheduled from this
     * template. An empty result gives false, and persistence errors propagate to the caller.
     */
    private boolean checkTaskExists(String templateName) throws Exception { 
    	boolean exists = false;
    	SelectQueryImpl sq = new SelectQueryImpl(new Table ("Templates")); 
    	sq.addSelectColumn(new Column("Templates","*"));
    	sq.addSelectColumn(new Column("Task_Input","*"));
    	Criteria c = new Criteria(new Column("Templates","NAME"),templateName,0);
    	sq.setCriteria(c);
    	String[] column1 = {"TEMPLATE_ID"};
    	String[] column2 = {"WORKFLOW_TEMPLATE_ID"};
    	Join j1 = new Join("Templates","Task_Input",column1,column2,2);
    	sq.addJoin(j1);
    	DataObject doObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
    	if(!doObject.isEmpty()) {
    	Long wfID = (Long)doObject.getFirstValue("Task_Input","WORKFLOW_TEMPLATE_ID");
    	if(wfID != null) {
    		exists = true;
    		logger.log(Level.INFO, "----->>>>> Task for {0} exists already ",new Object[] {templateName});
    	}
    	}
    	
    	return exists;
	}
	
	/**
	 * Follows the same steps as scheduleContractNotificationTask, but for
	 * PurchaseNotificationTemplate. Failures here are only printed and logged, never thrown, so
	 * startService gets no signal when purchase notifications were not scheduled.
	 */
	private void schedulePurchaseNotificationTask () {
		try {
		boolean taskExists = false;
			taskExists = checkTaskExists ("PurchaseNotificationTemplate");
			if(!taskExists) {	
				logger.log(Level.INFO, "----->>>>> Going to schedule");
				DataObject spTaskInput = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
				Row taskInputRow = new Row("Task_Input");
				spTaskInput.addRow(taskInputRow);
				logger.log(Level.INFO, "----->>>>> Task Input added : "+spTaskInput);
				InitialContext ic = new InitialContext (); 
				WorkEngineService weSC = (WorkEngineService) ic.lookup("WorkEngineService");
				WorkEngine we = weSC.getWorkEngine("Asset");
				logger.log(Level.INFO, "----->>>>> Workengine looked up : "+we);
				Scheduler scheduler = we.getScheduler (1);
				SegmentationParameters segParams = new SegmentationParameters();
				segParams.setOwnerModuleName("Asset");
				logger.log(Level.INFO, "----->>>>> Going to schedule task : ");
				spTaskInput = scheduler.scheduleWorkFlow("PurchaseNotificationSchedule", //Task Name
						"PurchaseNotificationTemplate", //No I18N
						null, // parameter for procedure ---> supply of input for template
						spTaskInput, // input for task as data object
						2, //no of times to retry
						500, // Interval to retry
						segParams);		
				logger.log(Level.INFO, "----->>>>> Task added : "+spTaskInput);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			logger.log(Level.SEVERE,"Exception while trying to schedule task PurchaseNotificationTask ");
		}
	}
	
	/**
	 * Decides whether domain discovery should run by reading the GlobalConfig row matched on
	 * PARAMETER against DomainListAdded, which InitDomains adds after a successful discovery.
	 * Example: a PARAMVALUE of "true" or "TRUE" returns false and discovery is skipped; having no
	 * such row, or any other text, returns true.
	 */
	private boolean listDomain() throws Exception{
        logger.log(Level.INFO, "List domain invoked.");
        Criteria c = new Criteria(new Column("GlobalConfig", "PARAMETER"), "DomainListAdded", 2);
        DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get("GlobalConfig", c);
        if(dObject.containsTable("GlobalConfig")) {
            String str = (String)dObject.getRow("GlobalConfig").get("PARAMVALUE");
            if(str.equalsIgnoreCase("true")) {
                return false;
            }
        }
        return true;
    }
}
