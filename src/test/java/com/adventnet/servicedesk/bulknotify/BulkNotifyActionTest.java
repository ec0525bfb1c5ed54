/*
 * Sets up, directly in the database, a queue holding two open requests from one contact, with only
 * the first carrying a follow-up date. Posting checkForDuplicates must show both request ids.
 * After the second request is closed through WorkOrderStates, recalculate must list the contact
 * with only the first id between its ## markers.
 */
package com.adventnet.servicedesk.bulknotify;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Db;
import host.RunningServer;

/**
 * bulkNotify.do checkForDuplicates stops at the duplicates page when the contact of a request to
 * notify has another open request in the queue; once the other is closed, recalculate goes on to
 * the contacts to notify.
 */
public class BulkNotifyActionTest
{
	@Test
	public void duplicatesAreShownUntilRecalculatedAway() throws Exception
	{
		RunningServer c = RunningServer.signedIn("administrator", "administrator");
		// Each row holds the column, alias, admin label and field type of a user-defined field the
		// action looks up by alias.
		String[][] fields = {{"UDF_DATE4", "Next Follow-up Date", "Date/Time Field 4", "Date/Time Field"}, {"UDF_CHAR12", "License Status", "Text Field 12", "Single Line"}};
		for (int i = 0; i < fields.length; i++)
		{
			// An alias is inserted only when it is missing, so reruns add no duplicates.
			if (Db.one("select 1 from ColumnAliases where TABLENAME = 'WorkOrder_Fields' and ALIASNAME = ?", fields[i][1]) == null)
			{
				Db.update("insert into ColumnAliases (TABLENAME, COLUMNNAME, ALIASNAME, COLUMNDESC, ADMINLABEL, FIELD_TYPE) values ('WorkOrder_Fields', ?, ?, ?, ?, ?)", fields[i][0], fields[i][1], fields[i][1], fields[i][2], fields[i][3]);
			}
		}
		// The column is read back because an alias that already exists may map to a column other
		// than UDF_DATE4.
		String followUpColumn = (String) Db.one("select COLUMNNAME from ColumnAliases where TABLENAME = 'WorkOrder_Fields' and ALIASNAME = 'Next Follow-up Date'");
		Long queue = Db.update("insert into QueueDefinition (QUEUENAME) values (?)", Db.unique("Bulk queue "));
		Object open = Db.one("select STATUSID from StatusDefinition where STATUSNAME = 'Open'");
		Object closed = Db.one("select STATUSID from StatusDefinition where STATUSNAME = 'Closed'");
		String mail = Db.unique("dup") + "@localhost";
		Long requester = Db.update("insert into AaaUser (FIRST_NAME) values (?)", Db.unique("Dup contact "));
		Db.update("insert into AaaUserContactInfo (USER_ID, CONTACTINFO_ID) values (?, ?)", requester, Db.update("insert into AaaContactInfo (EMAILID) values (?)", mail));
		Long due = Db.request(requester, "Renewal due", ((Number) open).intValue());
		Long other = Db.request(requester, "Another question", ((Number) open).intValue());
		// Both requests go into the same queue in one multi-row insert.
		Db.update("insert into WorkOrder_Queue (WORKORDERID, QUEUEID) values (?, ?), (?, ?)", due, queue, other, queue);
		// Only the due request gets the follow-up value that is posted below as FOLLOW_UP_DATE.
		Db.update("insert into WorkOrder_Fields (WORKORDERID, " + followUpColumn + ") values (?, 1797000000000)", due);

		String page = c.post("/bulkNotify.do", "action", "checkForDuplicates", "QUEUE_ID", queue.toString(), "CURRENT_STATUS_ID", open.toString(),
			"NEXT_STATUS_ID", closed.toString(), "NEXT_FOLLOW_UP_DATE", "", "MESSAGE", "Your renewal is due", "FOLLOW_UP_DATE", "1797000000000",
			"CC_ADDRESS", "", "REJECT_EMAIL_ID", "nobody@example.invalid", "REJECT_EMAIL_DOMAIN", "example.invalid");
		// Each request appears as a link ending in woID=<id>", so both ids must be present on the
		// duplicates page.
		assertTrue(page, page.contains(mail) && page.contains("woID=" + due + "\"") && page.contains("woID=" + other + "\""));

		// Closing the other request directly leaves the contact with one open request in the
		// queue.
		Db.update("update WorkOrderStates set STATUSID = ? where WORKORDERID = ?", closed, other);
		page = c.get("/bulkNotify.do?action=recalculate&QUEUE_ID=" + queue + "&STATUS_ID=" + open);
		// The ## markers delimit the request ids listed for notifying, so only the due request may
		// appear there.
		assertTrue(page, page.contains(mail) && page.contains("##" + due + "##") && !page.contains("##" + other + "##"));
	}
}
