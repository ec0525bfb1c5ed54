package com.adventnet.servicedesk.purchase.task;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.adventnet.workengine.scheduler.ScheduledRun;

/**
 * ContractAuditService's PurchaseNotificationSchedule, run by the engine, notifies the requester
 * of a newly overdue order (or logs why it could not). The requester is a user of the test's own
 * with a mail address: with no address to send to, the job rightly sends and logs nothing.
 */
public class PurchaseNotificationTaskTest
{
	@Test
	public void overdueOrderGetsNotification() throws Exception
	{
		host.RunningServer.start();
		long now = System.currentTimeMillis();
		long requester = ScheduledRun.sql("insert into AaaUser (FIRST_NAME, CREATEDTIME) values (?, ?)", "po requester " + now, new Long(now));
		ScheduledRun.sql("insert into SDUser (USERID, STATUS) values (?, 'ACTIVE')", new Long(requester));
		long contact = ScheduledRun.sql("insert into AaaContactInfo (EMAILID) values (?)", "porequester" + now + "@localhost");
		ScheduledRun.sql("insert into AaaUserContactInfo (USER_ID, CONTACTINFO_ID) values (?, ?)", new Long(requester), new Long(contact));
		long po = ScheduledRun.sql("insert into PurchaseOrder (PONAME, REQUESTERID, DATEORDERED, DATEREQUIRED, STATUSID) values (?, ?, ?, ?, (select STATUSID from POStatus where STATUSNAME = 'Approved' limit 1))",
				"po " + now, new Long(requester), new Long(now - 86400000L), new Long(now - 60000));
		ScheduledRun.fireSoon("PurchaseNotificationSchedule");
		// sent: linked in Notify_PO; with no outgoing mail server set or reachable: the failure in ErrorLog
		assertTrue(ScheduledRun.await(20, "select 1 from Notify_PO where PURCHASEORDERID = ? union select 1 from ErrorLog where ERRORMODULE = 'Purchase' and OCCURREDTIME >= ?",
				new Long(po), new Long(now)));
	}
}
