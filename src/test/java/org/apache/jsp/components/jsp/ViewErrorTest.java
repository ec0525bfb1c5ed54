package org.apache.jsp.components.jsp;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.RunningServer;

/**
 * The compiled /components/jsp/ViewError.jsp, the Struts global exception page: an action that
 * fails (a topic id that is not a number) shows the error with its causes, and the error report
 * form that posts to Feedback.do with the signed-in user.
 */
public class ViewErrorTest
{
	@Test
	public void failedActionShowsTheErrorAndTheReportForm() throws Exception
	{
		RunningServer c = RunningServer.signedIn("administrator", "administrator");
		c.get("/Common.do");
		String page = c.get("/RenameTopic.do?id=notanumber");
		assertTrue(page, page.contains("java.lang.NumberFormatException: For input string: &quot;notanumber&quot;"));
		assertTrue(page, page.contains("name=\"feedBackFrm\"") && page.contains("/Feedback.do") && page.contains("name=\"USERNAME\" value=\"administrator\""));
	}
}
