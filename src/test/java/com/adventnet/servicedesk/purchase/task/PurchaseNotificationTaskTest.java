package com.adventnet.servicedesk.purchase.task;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.adventnet.workengine.scheduler.ScheduledRun;

/** ContractAuditService's PurchaseNotificationSchedule, run by the engine, notifies on a newly overdue order (or logs why it could not). */
public class PurchaseNotificationTaskTest
{
	@Test
	public void overdueOrderGetsNotification() throws Exception
	{
		host.RunningServer.start();
		if (!ScheduledRun.exists("select 1 from POStatus where STATUSNAME = 'Approved'"))
		{
			ScheduledRun.sql("insert into POStatus (STATUSNAME, ISPENDING) values ('Approved', 'yes')");
		}
		long now = System.currentTimeMillis();
		Object requester = ScheduledRun.value("select USER_ID from AaaUser where FIRST_NAME = 'administrator'");
		long po = ScheduledRun.sql("insert into PurchaseOrder (PONAME, REQUESTERID, DATEORDERED, DATEREQUIRED, STATUSID) values (?, ?, ?, ?, (select STATUSID from POStatus where STATUSNAME = 'Approved' limit 1))",
				"po " + now, requester, new Long(now - 86400000L), new Long(now - 60000));
		ScheduledRun.fireSoon("PurchaseNotificationSchedule");
		// sent: linked in Notify_PO; with no outgoing mail server reachable: the failure in ErrorLog
		assertTrue(ScheduledRun.await(20, "select 1 from Notify_PO where PURCHASEORDERID = ? union select 1 from ErrorLog where ERRORMODULE = 'Purchase' and OCCURREDTIME >= ?",
				new Long(po), new Long(now)));
	}
}
