/*
 * Starts a GreenMail POP3 server on a free local port holding two mails, one from a new address
 * and one from a requester added first, and saves it as the incoming mail server. After each test
 * the server is stopped and the fetch state, POP3 port and incoming-server rows are reset. Both
 * tests end in requestsAreMadeAndMailsRemoved, which waits for one request per mail and then for
 * the mailbox to empty.
 */
package com.adventnet.servicedesk.helpdesk.mail.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;

import javax.mail.Message;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.adventnet.servicedesk.mailutils.EmailThread;
import com.adventnet.servicedesk.setup.action.Setup;
import com.adventnet.workengine.scheduler.ScheduledRun;
import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import host.Db;
import host.RunningServer;

/**
 * Mail on a POP3 server of this machine, set as the incoming server on the mail settings page:
 * a mail from a new sender and one from a known requester each become a request with the mail's
 * subject, body and sender, fetched by the scheduled MailFetchingTask (started with the page's
 * button) and by the EmailThread tool; the fetched mails are removed from the server (the page's
 * "keep the mails on the server" left unchecked).
 */
public class MailFetchingTaskTest
{
	private GreenMail pop3;
	private GreenMailUser box;
	private RunningServer admin;
	private Object pop3Port;
	private String[][] mails;

	@Before
	public void mailsWaitOnTheServer() throws Exception
	{
		admin = Setup.admin();
		String known = Db.unique("known") + "@localhost";
		Setup.submit(admin, "/RequesterDef.do", "RequesterDef.do", "addButton", "fullName", Db.unique("Known "), "email", known);
		// Port 0 lets the system pick a free port; the socket is closed so GreenMail can bind to
		// that port.
		ServerSocket free = new ServerSocket(0);
		int port = free.getLocalPort();
		free.close();
		pop3 = new GreenMail(new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_POP3));
		pop3.start();
		// The user name and password set here are the ones posted on the settings page below.
		box = pop3.setUser("help@localhost", "help", "help");
		// Each row holds sender, subject and body; the second row's sender is the requester added
		// above.
		mails = new String[][] {{Db.unique("new") + "@localhost", Db.unique("Printer jammed "), "The printer on floor 2 jams."},
			{known, Db.unique("Mail is slow "), "Mail takes an hour to arrive."}};
		for (int i = 0; i < mails.length; i++)
		{
			MimeMessage m = new MimeMessage(javax.mail.Session.getInstance(new java.util.Properties()));
			m.setFrom(new InternetAddress(mails[i][0]));
			m.setRecipient(Message.RecipientType.TO, new InternetAddress("help@localhost"));
			m.setSubject(mails[i][1]);
			m.setSentDate(new java.util.Date());
			m.setText(mails[i][2]);
			box.deliver(m);
		}
		// The stored POP3 port is read before the settings are posted, so stop() can write it
		// back.
		pop3Port = Db.one("select PORT from MailPortDetails where EMAILTYPE = 'pop3'");
		String page = Setup.submit(admin, "/EMailDef.do?mailType=incoming", "EMailDef.do", "addEmailSetting", "incomingEmailType", "pop3", "incomingHost", "127.0.0.1",
			"incomingPort", String.valueOf(port), "userName", "help", "userPwd", "help", "toEmail", "help@localhost", "fetchInterval", "1");
		assertTrue(page, page.contains("Mail server settings saved and verified successfully."));
		// The saved page is kept because the first test submits its Start Fetching form.
		admin.lastPage = page;
	}

	@After
	public void stop() throws Exception
	{
		pop3.stop();
		// Setting THREAD_STATE back to STOPPED undoes the RUNNING state either test leaves behind.
		Db.update("update GlobalConfig set PARAMVALUE = 'STOPPED' where CATEGORY = 'MailFetching' and PARAMETER = 'THREAD_STATE'");
		Db.update("update MailPortDetails set PORT = ? where EMAILTYPE = 'pop3'", pop3Port);
		Db.update("delete from IncomingMailAliases");
		Db.update("delete from IncomingMailServer");
	}

	@Test
	public void fetchingStartedOnTheMailPageMakesRequestsOfTheMails() throws Exception
	{
		assertTrue(admin.lastPage, admin.lastPage.contains("name=\"submit\" value=\"Start Fetching\""));
		try
		{
			String page = Setup.submitForm(admin, admin.lastPage, "FetchStatus.do", "submit=Start Fetching");
			assertTrue(page, page.contains("name=\"submit\" value=\"Stop Fetching\""));
			// The last FetchStatus form on the page is the one holding the Try Connection button.
			page = Setup.submitForm(admin, page.substring(page.lastIndexOf("<form action=\"FetchStatus.do\"")), "FetchStatus.do", "connect=Try Connection");
			assertTrue(page, page.contains("Connection Successful.") && page.contains("value=\"Stop Fetching\""));
			ScheduledRun.fireSoon("MailFetchingSchedule");
			requestsAreMadeAndMailsRemoved();
		}
		finally
		{
			// Fetching is stopped in finally so the schedule is not left running after a failed
			// check.
			Setup.submitForm(admin, admin.get("/EMailDef.do"), "FetchStatus.do", "submit=Stop Fetching");
		}
	}

	@Test
	public void emailThreadMakesRequestsOfTheMails() throws Exception
	{
		// EmailThread.main runs with the fetch state set to RUNNING, which stop() later resets.
		Db.update("update GlobalConfig set PARAMVALUE = 'RUNNING' where CATEGORY = 'MailFetching' and PARAMETER = 'THREAD_STATE'");
		EmailThread.main(new String[0]);
		requestsAreMadeAndMailsRemoved();
	}

	private void requestsAreMadeAndMailsRemoved() throws Exception
	{
		for (int i = 0; i < mails.length; i++)
		{
			// The query joins each request to its requester's e-mail and full description, so one
			// row proves the title, body and sender were all kept.
			String request = "select ci.EMAILID from WorkOrder wo join AaaUserContactInfo uc on uc.USER_ID = wo.REQUESTERID join AaaContactInfo ci on ci.CONTACTINFO_ID = uc.CONTACTINFO_ID"
				+ " join WorkOrderToDescription d on d.WORKORDERID = wo.WORKORDERID where wo.TITLE = ? and d.FULLDESCRIPTION like ?";
			// ScheduledRun.await is given 30 and the query; the mail's subject names the request,
			// and the test fails if await answers false.
			assertTrue(mails[i][1], ScheduledRun.await(30, request, mails[i][1], "%" + mails[i][2] + "%"));
			assertEquals(mails[i][0], Db.one(request, mails[i][1], "%" + mails[i][2] + "%"));
		}
		// Removal is polled every 250 ms for up to 10 seconds, about 40 checks, before the count
		// is asserted.
		long end = System.currentTimeMillis() + 10000;
		while (pop3.getReceivedMessages().length > 0 && System.currentTimeMillis() < end)
		{
			Thread.sleep(250);
		}
		assertEquals(0, pop3.getReceivedMessages().length);
	}
}
