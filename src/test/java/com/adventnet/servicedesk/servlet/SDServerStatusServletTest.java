package com.adventnet.servicedesk.servlet;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import host.RunningServer;

/** SDClientUtil polls this servlet to learn that the server is up. */
public class SDServerStatusServletTest
{
	@Test
	public void answersThatTheServerRuns() throws Exception
	{
		RunningServer.start();
		RunningServer client = new RunningServer();
		// The path reads "servlets", unlike the other servlet paths in these tests.
		assertEquals("ServiceDeskServerRunning", client.get("/servlets/SDServerStatusServlet"));
		assertEquals(200, client.status);
	}
}
