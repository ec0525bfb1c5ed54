/*
 * Checks that the contract audit services, created and started by hand on a running server, put
 * their notification tasks into the scheduler. Each test first deletes the matching Task_Input
 * rows, so a passing check shows the service created them. It then queries SCHEDULED by template
 * and schedule name.
 */
package com.adventnet.servicedesk.contract.internal;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.adventnet.workengine.scheduler.ScheduledRun;

/** At start the contract services schedule their notification tasks when they are not scheduled. */
public class ContractAuditServicesTest
{
	/**
	 * Joins a task to its workflow template and schedule; the fixed OPERATIONAL_STATUS value
	 * limits the match to tasks in that state.
	 */
	static final String SCHEDULED = "select 1 from Task_Input t join Templates w on t.WORKFLOW_TEMPLATE_ID = w.TEMPLATE_ID join Schedule s on t.SCHEDULE_ID = s.SCHEDULE_ID where w.NAME = ? and s.SCHEDULE_NAME = ? and t.OPERATIONAL_STATUS = 3";

	@Test
	public void contractAuditServiceSchedulesContractAndPurchaseTasks() throws Exception
	{
		host.RunningServer.start();
		// Removing both templates' tasks first means the service must schedule the contract and
		// purchase tasks afresh.
		ScheduledRun.sql("delete t from Task_Input t join Templates w on t.WORKFLOW_TEMPLATE_ID = w.TEMPLATE_ID where w.NAME in ('ContractNotificationTemplate', 'PurchaseNotificationTemplate')");
		ContractAuditService service = new ContractAuditService();
		service.create();
		service.start();
		assertTrue(ScheduledRun.exists(SCHEDULED, "ContractNotificationTemplate", "ContractNotificationSchedule"));
		assertTrue(ScheduledRun.exists(SCHEDULED, "PurchaseNotificationTemplate", "PurchaseNotificationSchedule"));
	}

	@Test
	public void serviceContractAuditServiceSchedulesItsTask() throws Exception
	{
		host.RunningServer.start();
		ScheduledRun.sql("delete t from Task_Input t join Templates w on t.WORKFLOW_TEMPLATE_ID = w.TEMPLATE_ID where w.NAME = 'ServiceContractNotificationTemplate'");
		ServiceContractAuditService service = new ServiceContractAuditService();
		service.create();
		service.start();
		assertTrue(ScheduledRun.exists(SCHEDULED, "ServiceContractNotificationTemplate", "ServiceContractNotificationSchedule"));
	}
}
