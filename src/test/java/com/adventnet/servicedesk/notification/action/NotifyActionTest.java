/*
 * Each test drives the running server over HTTP through a signed-in client, seeds rows directly
 * with Db and then checks the returned page, the database and the mail traffic. The first test
 * builds a requester from raw user, service-desk user and contact-info rows and uses SentMail to
 * watch the send attempt. The other two start an OutgoingMail whose GreenMail server receives the
 * message, and they stop it in finally so that no server outlives the test.
 */
package com.adventnet.servicedesk.notification.action;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import com.adventnet.servicedesk.helpdesk.Requests;
import com.adventnet.servicedesk.setup.action.Setup;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;

import host.Db;
import host.OutgoingMail;
import host.RunningServer;
import host.SentMail;

/**
 * Notify.do opens the mail to a request's requester with the requester's address, and sending it
 * tries that address; with no outgoing mail server the failure is shown and logged. A reply sent
 * through the outgoing server is recorded on the request and listed in the reply history.
 */
public class NotifyActionTest
{
	@Test
	public void mailsTheRequesterOfARequest() throws Exception
	{
		RunningServer c = RunningServer.signedIn("administrator", "administrator");
		// The address is unique per run, so the form check and the mail watch can only match this
		// test's requester.
		String mail = Db.unique("reply") + "@localhost";
		// Db.update answers the new row's key, and that key links the SDUser and contact-info rows
		// below to this user.
		Long requester = Db.update("insert into AaaUser (FIRST_NAME) values (?)", Db.unique("Requester "));
		Db.update("insert into SDUser (USERID, STATUS) values (?, 'ACTIVE')", requester);
		// The inner insert runs first, and its key becomes CONTACTINFO_ID, so the requester's
		// address resolves through AaaUserContactInfo.
		Db.update("insert into AaaUserContactInfo (USER_ID, CONTACTINFO_ID) values (?, ?)", requester, Db.update("insert into AaaContactInfo (EMAILID) values (?)", mail));
		// The status id is looked up by its name 'Open' instead of being fixed, so the request
		// gets whatever id that status has in this database.
		Long request = Db.request(requester, "Printer jam", ((Number) Db.one("select STATUSID from StatusDefinition where STATUSNAME = 'Open'")).intValue());

		String page = c.get("/Notify.do?notifyModule=Request&mode=E-Mail&id=" + request + "&notifyTo=REQREPLY");
		assertTrue(page, page.contains("name=\"to\" size=\"60\" value=\"" + mail + "\""));

		// Watching starts before the post, so a send attempt made while the post runs is caught.
		SentMail sent = SentMail.watch();
		// The fields the reply form would carry are posted by hand, with the request and requester
		// ids repeated where the form expects them.
		page = c.post("/Notify.do", "id", request.toString(), "orgReqIDStr", request.toString(), "userID", requester.toString(), "module", "Request",
			"notifyTo", "REQREPLY", "contentType", "text/html", "to", mail, "subject", "Re: Printer jam", "desc", "It works again.", "submit", "Send");
		assertTrue(sent.toString(), sent.await(5, mail));
		assertTrue(page, page.contains("operation_failed"));
		// The trailing " %" in the pattern needs a space after the id, so request 12 cannot match
		// a message about request 123.
		assertNotNull(Db.one("select 1 from ErrorLog where MESSAGE like ?", "Exception while trying to send notification for Request ID : " + request + " %"));
	}

	@Test
	public void replySentFromTheRequestIsRecordedInReplyHistory() throws Exception
	{
		RunningServer admin = Setup.admin();
		OutgoingMail mail = new OutgoingMail(admin);
		GreenMail smtp = mail.smtp;
		try
		{
			// The request is added as an email request from the administrator's own address.
			Long request = Requests.add(admin, Db.unique("Scanner jam "), "email", "administrator@localhost");
			String subject = Db.unique("Re: scanner ");
			// the request page's "E-mail Requester"
			String page = admin.get("/Notify.do?notifyModule=Request&mode=E-Mail&id=" + request + "&notifyTo=REQREPLY");
			// submitForm posts the form from the fetched page with these fields overridden, and
			// the mail goes to an address other than the requester's.
			Setup.submitForm(admin, page, "Notify.do", "submit", "to", "jane@localhost", "subject", subject, "desc", "The scanner works again.");
			// GreenMail waits up to 10000 milliseconds for one message to arrive.
			assertTrue(smtp.waitForIncomingEmail(10000, 1));
			// This stays null if no notification with this subject is linked to the request, and
			// the check on the history page below covers that case.
			Object sent = Db.one("select n.NOTIFICATIONID from Notification n join Notify_WorkOrder w on w.NOTIFICATIONID = n.NOTIFICATIONID where w.WORKORDERID = ? and n.NOTIFICATIONTITLE = ?", request, subject);
			// Sending the reply must set the request's responded time.
			assertNotNull(Db.one("select 1 from WorkOrder where WORKORDERID = ? and RESPONDEDTIME > 0", request));
			page = admin.get("/ReplyHistory.do");
			assertTrue(page, sent != null && page.contains("ReplyHistory.do?ViewReply=true&ViewID=" + sent + "\">" + subject));
			page = admin.get("/ReplyHistory.do?ViewReply=true&ViewID=" + sent);
			assertTrue(page, page.contains("The scanner works again."));
		}
		finally
		{
			// Stopping the mail server in finally releases it even when an assertion fails.
			mail.stop();
		}
	}

	/** A request forwarded by mail (REQFORWARD) with its attachment left ticked sends the attachment. */
	@Test
	public void forwardedRequestCarriesItsAttachment() throws Exception
	{
		RunningServer admin = Setup.admin();
		OutgoingMail mail = new OutgoingMail(admin);
		try
		{
			Long request = Requests.add(admin, Db.unique("Fax jam "));
			// The path is relative to the working directory and places the file in the request's
			// own attachment folder.
			File file = new File("../fileAttachments/Request/" + request + "/faxlog.txt");
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), "paper jam at tray 2".getBytes("UTF-8"));
			// ATTACHMENTSIZE 19 is the byte length of "paper jam at tray 2" in UTF-8.
			Long attachment = Db.update("insert into SDeskAttachment (ATTACHMENTNAME, ATTACHMENTSIZE, ATTACHMENTPATH) values ('faxlog.txt', 19, ?)", file.getPath());
			Db.update("insert into WorkOrderAttachment (ATTACHMENTID, WORKORDERID) values (?, ?)", attachment, request);
			String page = admin.get("/Notify.do?notifyModule=Request&mode=E-Mail&id=" + request + "&notifyTo=REQFORWARD");
			// The forward form lists the stored attachment as an existing file path, which
			// submitForm then posts as the page offers it.
			assertTrue(page, page.contains("name=\"existingFilePaths\""));
			Setup.submitForm(admin, page, "Notify.do", "submit", "to", "jane@localhost");
			assertTrue(mail.smtp.waitForIncomingEmail(10000, 1));
			// The check searches the whole raw text of the first received message, headers and
			// MIME parts included, for the file name.
			assertTrue(GreenMailUtil.getWholeMessage(mail.smtp.getReceivedMessages()[0]).contains("faxlog.txt"));
		}
		finally
		{
			mail.stop();
		}
	}
}
