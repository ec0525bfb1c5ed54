package com.adventnet.servicedesk.notification.action;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Db;
import host.RunningServer;
import host.SentMail;

/**
 * Notify.do opens the mail to a request's requester with the requester's address, and sending it
 * tries that address; with no outgoing mail server here the failure is shown and logged.
 */
public class NotifyActionTest
{
	@Test
	public void mailsTheRequesterOfARequest() throws Exception
	{
		RunningServer c = RunningServer.signedIn("administrator", "administrator");
		String mail = Db.unique("reply") + "@localhost";
		Long requester = Db.update("insert into AaaUser (FIRST_NAME) values (?)", Db.unique("Requester "));
		Db.update("insert into SDUser (USERID, STATUS) values (?, 'ACTIVE')", requester);
		Db.update("insert into AaaUserContactInfo (USER_ID, CONTACTINFO_ID) values (?, ?)", requester, Db.update("insert into AaaContactInfo (EMAILID) values (?)", mail));
		Long request = Db.request(requester, "Printer jam", ((Number) Db.one("select STATUSID from StatusDefinition where STATUSNAME = 'Open'")).intValue());

		String page = c.get("/Notify.do?notifyModule=Request&mode=E-Mail&id=" + request + "&notifyTo=REQREPLY");
		assertTrue(page, page.contains("name=\"to\" size=\"60\" value=\"" + mail + "\""));

		SentMail sent = SentMail.watch();
		page = c.post("/Notify.do", "id", request.toString(), "orgReqIDStr", request.toString(), "userID", requester.toString(), "module", "Request",
			"notifyTo", "REQREPLY", "contentType", "text/html", "to", mail, "subject", "Re: Printer jam", "desc", "It works again.", "submit", "Send");
		assertTrue(sent.toString(), sent.await(5, mail));
		assertTrue(page, page.contains("operation_failed"));
		assertNotNull(Db.one("select 1 from ErrorLog where MESSAGE like ?", "Exception while trying to send notification for Request ID : " + request + " %"));
	}
}
