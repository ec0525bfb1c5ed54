package org.apache.jsp.jsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.internet.MimeMessage;

import org.junit.Test;

import com.adventnet.servicedesk.helpdesk.Requests;
import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.servicedesk.setup.action.Setup;
import com.icegreen.greenmail.util.GreenMailUtil;

import host.Db;
import host.OutgoingMail;
import host.RunningServer;

/**
 * The compiled page of all the user's reminders, opened from the home page's link (AllReminders.do), and the
 * About, Feedback and License windows that its header opens at the relative jsp/... beside the page.
 */
public class AllRemindersTest
{
	@Test
	public void showsTheUsersReminder() throws Exception
	{
		RunningServer client = Requests.admin();
		String text = Db.unique("Renew domain ");
		Db.update("insert into TaskTable (TASKDATE, TASKTEXT, USERID, TASKSTATUS, MODULE) values (?, ?, ?, 'Open', 'General')",
			Long.valueOf(System.currentTimeMillis()), text, Db.userId("administrator"));
		String page = client.get("/AllReminders.do");
		assertTrue(client.status + page, client.status == 200 && page.contains(text));
	}

	@Test
	public void headerAboutShowsTheProductReleaseAndBuild() throws Exception
	{
		RunningServer client = Requests.admin();
		SDDataManager data = SDDataManager.getInstance();
		// Both pages are tried because they sit in different folders, so the same relative link
		// must resolve from the root and from /tasks/.
		for (String page : new String[] {"/AllReminders.do", "/tasks/TaskListGlobleView.jsp"})
		{
			String about = window(client, page, "About.jsp");
			assertTrue(about, about.contains(data.getProductName()) && about.contains("<td>" + data.getReleaseNumber() + "</td>")
				&& about.contains("<td>" + data.getBuildNumber() + "</td>"));
		}
	}

	@Test
	public void headerLicenseSaysThatNoneIsInForce() throws Exception
	{
		String license = window(Requests.admin(), "/AllReminders.do", "Register.jsp");
		assertTrue(license, license.contains("No license is in force."));
	}

	@Test
	public void headerFeedbackIsMailedFromTheAddressGiven() throws Exception
	{
		RunningServer admin = Setup.admin();
		OutgoingMail mail = new OutgoingMail(admin);
		try
		{
			String form = window(admin, "/AllReminders.do", "Feedback.jsp");
			String subject = Db.unique("Feedback ");
			// A submit with an empty sender goes first; since exactly one message is expected
			// afterwards, that form must not have been mailed.
			Setup.submitForm(admin, form, "/Feedback.do", "Send", "FROMADDRESS", "", "SUBJECT", "No sender", "COMMENTS", "Not sent.");
			String thanks = Setup.submitForm(admin, form, "/Feedback.do", "Send", "FROMADDRESS", "administrator@localhost", "SUBJECT", subject,
				"COMMENTS", "The windows open.");
			assertTrue(thanks, admin.status == 200 && thanks.contains("Thank you"));
			// Waits up to 10000 ms for one message to reach the capture server.
			assertTrue(mail.smtp.waitForIncomingEmail(10000, 1));
			MimeMessage[] sent = mail.smtp.getReceivedMessages();
			assertEquals(1, sent.length);
			assertEquals(subject, sent[0].getSubject());
			assertEquals("administrator@localhost", sent[0].getFrom()[0].toString());
			// startsWith rather than equals allows for any text after the comments in the mailed
			// body.
			assertTrue(GreenMailUtil.getBody(sent[0]).startsWith("The windows open."));
		}
		finally
		{
			mail.stop();
		}
	}

	/** The header's window, opened as the browser resolves its link beside the page's path. */
	private static String window(RunningServer client, String page, String file) throws Exception
	{
		Matcher link = Pattern.compile("NewWindow\\('(jsp/" + file + ")'").matcher(client.get(page));
		assertTrue(page, link.find());
		// Example: for /tasks/TaskListGlobleView.jsp the part up to the last slash is /tasks/, so
		// About.jsp is fetched at /tasks/jsp/About.jsp; for /AllReminders.do it is /jsp/About.jsp.
		String window = client.get(page.substring(0, page.lastIndexOf('/') + 1) + link.group(1));
		// client.status is read after the window's own request, so it reflects that response and
		// not the page's.
		assertEquals(200, client.status);
		return window;
	}
}
