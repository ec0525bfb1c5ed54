package com.adventnet.servicedesk.notification.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.ToolRun;

/** NotificationStringParser's main parses the template given against no record (the result, at FINE, is empty). */
public class NotificationStringParserTest
{
	@Test
	public void mainParsesTheTemplate() throws Exception
	{
		ToolRun r = ToolRun.run("com.adventnet.servicedesk.notification.util.NotificationStringParser", "Request $RequestId received");
		assertEquals(r.output, 0, r.exitCode);
		assertTrue(r.output, r.output.contains("String to be parsed : Request $RequestId received"));
	}
}
