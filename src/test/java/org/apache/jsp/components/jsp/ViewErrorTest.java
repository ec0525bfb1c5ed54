package org.apache.jsp.components.jsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.adventnet.servicedesk.setup.action.Setup;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;

import host.Db;
import host.OutgoingMail;
import host.RunningServer;

/**
 * The compiled /components/jsp/ViewError.jsp, the Struts global exception page: an action that
 * fails (a topic id that is not a number) shows the error with its causes, and the error report
 * form that posts to Feedback.do with the signed-in user; its Send mails the report through the
 * outgoing mail server set on the mail settings page.
 */
public class ViewErrorTest
{
	@Test
	public void failedActionShowsTheErrorAndTheReportForm() throws Exception
	{
		RunningServer c = RunningServer.signedIn("administrator", "administrator");
		c.get("/Common.do");
		String page = c.get("/RenameTopic.do?id=notanumber");
		// The exception message is HTML-escaped, its quotes as &quot;.
		assertTrue(page, page.contains("java.lang.NumberFormatException: For input string: &quot;notanumber&quot;"));
		assertTrue(page, page.contains("name=\"feedBackFrm\"") && page.contains("/Feedback.do") && page.contains("name=\"USERNAME\" value=\"administrator\""));
	}

	@Test
	public void reportIsMailedThroughTheOutgoingServer() throws Exception
	{
		RunningServer admin = Setup.admin();
		OutgoingMail mail = new OutgoingMail(admin);
		GreenMail smtp = mail.smtp;
		try
		{
			String subject = Db.unique("Topic rename fails ");
			// other tests' requests may have changed the administrator's address (his contact, CONTACTINFO_ID 1)
			Db.update("update AaaContactInfo set EMAILID = ? where CONTACTINFO_ID = 1", "administrator@localhost");
			String page = admin.get("/RenameTopic.do?id=notanumber");
			// the page writes its From value as value = "...", which the form reader does not take
			assertTrue(page, page.contains("name=\"FROMADDRESS\" maxlength=\"100\" size=\"30\" value = \"administrator@localhost\""));
			// The From value is posted explicitly, since the page's spaced value = "..." is not
			// read from the form.
			page = Setup.submitForm(admin, page, "/Feedback.do", "Send=Send", "FROMADDRESS", "administrator@localhost", "SUBJECT", subject, "COMMENTS", "It fails.");
			assertEquals(200, admin.status);
			assertTrue(page, page.contains("Thank you"));
			// Waits up to 10 seconds for one message.
			assertTrue(smtp.waitForIncomingEmail(10000, 1));
			assertEquals(subject, smtp.getReceivedMessages()[0].getSubject());
			// The comments come first in the body.
			assertTrue(GreenMailUtil.getBody(smtp.getReceivedMessages()[0]).startsWith("It fails."));
		}
		finally
		{
			// In finally, so a failed test still stops the mail server.
			mail.stop();
		}
	}
}
