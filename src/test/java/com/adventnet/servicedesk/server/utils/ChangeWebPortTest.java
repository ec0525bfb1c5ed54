package com.adventnet.servicedesk.server.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;

import org.junit.Test;

import host.ScratchHome;

/** ChangeWebPort, on a scratch copy of the settings, sets a free web port in the bindings and the web server's file. */
public class ChangeWebPortTest
{
	@Test
	public void freePortIsSet() throws Exception
	{
		// Port 0 makes the system pick a free port; the socket is closed at once and only its
		// number is used.
		ServerSocket s = new ServerSocket(0);
		int port = s.getLocalPort();
		s.close();
		ScratchHome scratch = new ScratchHome("supportcenter");
		try
		{
			// The path is relative to the tool's working directory one level below the scratch
			// home, so it is read back without the "../".
			scratch.run(60, null, "com.adventnet.servicedesk.server.utils.ChangeWebPort", "../server/default/conf/sample-bindings.xml", String.valueOf(port), "http");
			assertEquals(scratch.output, 0, scratch.exitCode);
			assertTrue(scratch.output, scratch.read("server/default/conf/sample-bindings.xml").contains("port=\"" + port + "\""));
			// The port must reach the web server's own file as well as the bindings.
			assertTrue(scratch.output, scratch.read("server/default/deploy/jbossweb-tomcat50.sar/server.xml").contains("\"" + port + "\""));
		}
		finally
		{
			scratch.delete();
		}
	}
}
