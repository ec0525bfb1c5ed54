package com.adventnet.servicedesk.server.utils;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import host.RunningServer;
import host.ToolRun;

/**
 * The start script's wait: SDClientUtil ends with 0 once the server answers at the web port of
 * ../server/default/conf/sample-bindings.xml (set to the test server's port, and put back after).
 */
public class SDClientUtilTest
{
	@Test
	public void seesTheRunningServer() throws Exception
	{
		RunningServer.start();
		File bindings = new File("../server/default/conf/sample-bindings.xml");
		// Kept as bytes so the finally block writes back exactly the original file.
		byte[] saved = Files.readAllBytes(bindings.toPath());
		try
		{
			String xml = new String(saved, "UTF-8");
			// Only the first port attribute is replaced, so it must be the web port the tool
			// reads.
			Files.write(bindings.toPath(), xml.replaceFirst("port=\"\\d+\"", "port=\"" + RunningServer.PORT + "\"").getBytes("UTF-8"));
			ToolRun r = ToolRun.run("com.adventnet.servicedesk.server.utils.SDClientUtil", bindings.getPath(), "5");
			assertEquals(r.output, 0, r.exitCode);
		}
		finally
		{
			Files.write(bindings.toPath(), saved);
		}
	}
}
