/*
 * Builds a mail notification by hand and ties it to a newly added request through
 * Notification_MessageId and Notify_WorkOrder. It then opens the web reply form and posts to it
 * for that notification. The check is that the reply became a separate request threaded under the
 * original and titled with the notification's "Re: " title.
 */
package com.adventnet.servicedesk.helpdesk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

import host.Db;
import host.RunningServer;

/** A reply to a request's mail from the web form (WebFormRequest.do): a new request threaded under it. */
public class WebFormRequestActionTest
{
	@Test
	public void replyBecomesAThreadOfTheRequest() throws Exception
	{
		RunningServer client = Requests.admin();
		String title = Db.unique("Threaded ");
		Long parent = Requests.add(client, title);
		String msg = Db.unique("<mid") + "@example.com>";
		// The Long that Db.update answers is passed on as NOTIFICATIONID to both link tables, and
		// the same MESSAGEID goes into Notification and Notification_MessageId.
		Long notify = Db.update("insert into Notification (NOTIFICATIONTITLE, NOTIFICATIONDATE, MESSAGEID, NOTIFICATIONTYPE) values (?, ?, ?, 'REQUEST')",
			"Re: " + title, Long.valueOf(System.currentTimeMillis()), msg);
		Db.update("insert into Notification_MessageId (NOTIFICATIONID, MESSAGEID) values (?, ?)", notify, msg);
		Db.update("insert into Notify_WorkOrder (NOTIFICATIONID, WORKORDERID) values (?, ?)", notify, parent);
		// The form is opened with GET before the post, as a browser would open it.
		client.get("/WebFormRequest.do?id=" + notify + "&orgReqIDStr=" + parent);
		String reply = Db.unique("Still broken after restart ");
		client.post("/WebFormRequest.do", "orgReqIDStr", parent.toString(), "notifyId", notify.toString(), "desc", reply, "submit", "Send");
		// The reply text is matched against DESCRIPTION to find the request the post created.
		Object child = Db.one("select WORKORDERID from WorkOrder where DESCRIPTION = ?", reply);
		assertNotNull("reply request not added", child);
		// WorkOrder_Threaded maps the child's id, in THD_WOID, to its parent's WORKORDERID.
		assertEquals(parent, Db.one("select WORKORDERID from WorkOrder_Threaded where THD_WOID = ?", child));
		assertEquals("Re: " + title, Db.one("select TITLE from WorkOrder where WORKORDERID = ?", child));
	}
}
