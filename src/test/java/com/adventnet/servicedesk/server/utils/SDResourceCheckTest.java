/*
 * Runs SDResourceCheck in a scratch home whose bindings file has its first port set to one this
 * test holds open. It feeds the tool answers as input, then checks both the occupied-port message
 * and the replacement port written back.
 */
package com.adventnet.servicedesk.server.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;

import org.junit.Test;

import host.ScratchHome;

/**
 * SDResourceCheck, on a scratch copy of the settings whose web port is taken, asks for another
 * port and writes the one entered into the bindings.
 */
public class SDResourceCheckTest
{
	@Test
	public void takenPortIsReplacedByTheOneEntered() throws Exception
	{
		// taken stays bound for the whole run so the tool finds that port in use; it is closed
		// only in finally.
		ServerSocket taken = new ServerSocket(0);
		ServerSocket s = new ServerSocket(0);
		int free = s.getLocalPort();
		s.close();
		ScratchHome scratch = new ScratchHome("supportcenter");
		try
		{
			java.nio.file.Files.write(scratch.file("server/default/conf/sample-bindings.xml").toPath(),
				scratch.read("server/default/conf/sample-bindings.xml").replaceFirst("port=\"\\d+\"", "port=\"" + taken.getLocalPort() + "\"").getBytes("UTF-8"));
			// The input answers y and then enters the free port, each line ending in a newline.
			scratch.run(60, "y\n" + free + "\n", "com.adventnet.servicedesk.server.utils.SDResourceCheck", "../server/default/conf/sample-bindings.xml");
			assertEquals(scratch.output, 0, scratch.exitCode);
			assertTrue(scratch.output, scratch.output.contains("Web server port was occupied initially"));
			assertTrue(scratch.output, scratch.read("server/default/conf/sample-bindings.xml").contains("port=\"" + free + "\""));
		}
		finally
		{
			taken.close();
			scratch.delete();
		}
	}
}
