package com.adventnet.servicedesk.notification.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.ToolRun;

/**
 * NotificationStringParser's main parses the template given against no record (the result, at FINE,
 * is empty); without a saved server name, links name this host at the port the server listens on.
 */
public class NotificationStringParserTest
{
	@Test
	public void mainParsesTheTemplate() throws Exception
	{
		ToolRun r = ToolRun.run("com.adventnet.servicedesk.notification.util.NotificationStringParser", "Request $RequestId received");
		// Exit code 0, and the template given must be echoed.
		assertEquals(r.output, 0, r.exitCode);
		assertTrue(r.output, r.output.contains("String to be parsed : Request $RequestId received"));
	}

	@Test
	public void serverLinkWithoutSavedNameUsesTheServersPort() throws Exception
	{
		host.RunningServer.start();
		// Without a saved WEB_URL, the link must fall back to this host and the server's port.
		host.Db.update("delete from GlobalConfig where CATEGORY = 'SDDnsName' and PARAMETER = 'WEB_URL'");
		com.adventnet.persistence.DataObject request = com.adventnet.servicedesk.utils.ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
		// One empty WorkOrder row gives the parser a record to read from.
		request.addRow(new com.adventnet.persistence.Row("WorkOrder"));
		String text = NotificationStringParser.getInstance().getNotificationString(request, "Open $ServerAliasURL now");
		// The link ends with ":" and RunningServer.PORT just before " now".
		assertTrue(text, text.contains(":" + host.RunningServer.PORT + " now"));
	}
}
