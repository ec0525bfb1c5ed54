package com.adventnet.servicedesk.bulknotify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import com.adventnet.workengine.scheduler.ScheduledRun;

import host.Db;
import host.RunningServer;

/**
 * bulkNotify.do lists the contacts of a queue's requests in a status and follow-up date
 * (getContacts), then notify records each mail in BulkNotification as not yet sent ("--") and
 * schedules BulkNotificationTask on BulkNotificationSchedule a minute ahead; the task's sender
 * mails each contact and records the outcome: with no outgoing mail server here, "failed".
 */
public class BulkNotificationTaskTest
{
	/** The sender's logger, held so that it lives (with the test's handler) until the sender logs. */
	private static final java.util.logging.Logger SENDER = java.util.logging.Logger.getLogger(SendMail.class.getName());

	@Test
	public void scheduledTaskMailsTheContactsAndRecordsTheOutcome() throws Exception
	{
		RunningServer c = RunningServer.signedIn("administrator", "administrator");
		c.get("/Common.do");
		// The follow-up alias is added only when it is missing, so an existing mapping is kept and
		// a rerun does not add a second row.
		if (Db.one("select 1 from ColumnAliases where TABLENAME = 'WorkOrder_Fields' and ALIASNAME = 'Next Follow-up Date'") == null)
		{
			Db.update("insert into ColumnAliases (TABLENAME, COLUMNNAME, ALIASNAME, COLUMNDESC, ADMINLABEL, FIELD_TYPE) values ('WorkOrder_Fields', 'UDF_DATE4', 'Next Follow-up Date', 'Next Follow-up Date', 'Date/Time Field 4', 'DateTime')");
		}
		// The column is read back, not assumed to be UDF_DATE4, because an existing alias may name
		// another column.
		String followUpColumn = (String) Db.one("select COLUMNNAME from ColumnAliases where TABLENAME = 'WorkOrder_Fields' and ALIASNAME = 'Next Follow-up Date'");
		Long queue = Db.update("insert into QueueDefinition (QUEUENAME) values (?)", Db.unique("Bulk queue "));
		Object open = Db.one("select STATUSID from StatusDefinition where STATUSNAME = 'Open'");
		String mail = Db.unique("bulk") + "@localhost";
		Long requester = Db.update("insert into AaaUser (FIRST_NAME) values (?)", Db.unique("Bulk contact "));
		Long contact = Db.update("insert into AaaContactInfo (EMAILID) values (?)", mail);
		Db.update("insert into AaaUserContactInfo (USER_ID, CONTACTINFO_ID) values (?, ?)", requester, contact);
		Long request = Db.request(requester, Db.unique("Licence renewal "), ((Number) open).intValue());
		Db.update("insert into WorkOrder_Queue (WORKORDERID, QUEUEID) values (?, ?)", request, queue);
		// The follow-up date in milliseconds. The same string is stored here and posted as
		// FOLLOW_UP_DATE, so getContacts matches this request.
		String followUp = "1797000000000";
		Db.update("insert into WorkOrder_Fields (WORKORDERID, " + followUpColumn + ") values (?, ?)", request, Long.valueOf(followUp));

		String page = c.post("/bulkNotify.do", "action", "getContacts", "QUEUE_ID", queue.toString(), "CURRENT_STATUS_ID", open.toString(),
			"NEXT_STATUS_ID", open.toString(), "NEXT_FOLLOW_UP_DATE", "", "MESSAGE", "Your licence is due", "FOLLOW_UP_DATE", followUp, "CC_ADDRESS", "",
			"REJECT_EMAIL_ID", "nobody@example.invalid", "REJECT_EMAIL_DOMAIN", "example.invalid");
		assertTrue(page, page.contains(mail));
		// Watching starts before notify schedules the task, so nothing the sender logs is missed.
		List failures = ScheduledRun.watch(SENDER.getName());
		c.post("/bulkNotify.do", "action", "notify", "QUEUE_ID", queue.toString(), "STATUS_ID", open.toString());
		// "--" marks the mail as not yet sent, since the task has not run.
		assertEquals("--", Db.one("select MAIL_STATUS from BulkNotification where WORKORDERID = ?", request));

		// The schedule set a minute ahead is brought forward, so the test does not wait the full
		// minute.
		ScheduledRun.fireSoon("BulkNotificationSchedule");
		// With no outgoing mail server, the send fails and "failed" is the outcome recorded.
		assertTrue(ScheduledRun.await(30, "select 1 from BulkNotification where WORKORDERID = ? and MAIL_STATUS = 'failed'", request));
		// The sender logs the exception along with the failed row, so the watched messages must
		// hold it.
		assertTrue(failures.toString(), ScheduledRun.await(1, failures, "Exception while trying to send mail"));
	}
}
