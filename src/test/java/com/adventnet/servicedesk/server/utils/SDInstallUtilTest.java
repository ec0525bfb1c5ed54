/*
 * Runs the installer tool SDInstallUtil as a separate process and checks what it writes. The first
 * test works on a temporary copy of the bindings file. The second runs the tool in a scratch home,
 * starts the server from that home on a background thread, and polls until the port the tool wrote
 * accepts a connection.
 */
package com.adventnet.servicedesk.server.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;

import host.ScratchHome;
import host.ToolRun;

/** The installer sets the web server's port in the bindings file (on a copy of it), and the server then listens on it. */
public class SDInstallUtilTest
{
	@Test
	public void setsTheWebServerPort() throws Exception
	{
		// The tool writes only to this temporary copy, so the project's own bindings file keeps
		// its contents; the finally deletes the copy whether or not the assertions pass.
		File copy = File.createTempFile("sample-bindings", ".xml");
		try
		{
			Files.copy(new File("../server/default/conf/sample-bindings.xml").toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
			ToolRun r = ToolRun.run("com.adventnet.servicedesk.server.utils.SDInstallUtil", copy.getPath(), "WEBSERVER=18177");
			assertEquals(r.output, 0, r.exitCode);
			assertTrue(r.output, new String(Files.readAllBytes(copy.toPath()), "UTF-8").contains("port=\"18177\""));
		}
		finally
		{
			copy.delete();
		}
	}

	/** The server started from bin/ (host.AppServer, as bin/run.sh starts it) listens on the port the installer set. */
	@Test
	public void serverListensOnThePortSet() throws Exception
	{
		// Port 0 lets the system pick a free port; closing the socket releases it so the installer
		// can write it and the server can then bind it.
		ServerSocket s = new ServerSocket(0);
		final int port = s.getLocalPort();
		s.close();
		final ScratchHome scratch = new ScratchHome("scratch_port" + System.currentTimeMillis());
		try
		{
			scratch.file("src/main/webapp/scripts").mkdirs();
			scratch.run(60, null, "com.adventnet.servicedesk.server.utils.SDInstallUtil", "../server/default/conf/sample-bindings.xml", "WEBSERVER=" + port);
			assertEquals(scratch.output, 0, scratch.exitCode);
			Thread server = new Thread()
			{
				public void run()
				{
					try
					{
						scratch.run(30, null, "host.AppServer");
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			};
			server.start();
			boolean listening = false;
			// Polls every half second for up to 30 seconds; a refused connection throws
			// IOException, which here just means the server is not listening yet.
			for (long end = System.currentTimeMillis() + 30000; !listening && System.currentTimeMillis() < end;)
			{
				try
				{
					new Socket("localhost", port).close();
					listening = true;
				}
				catch (IOException e)
				{
					Thread.sleep(500);
				}
			}
			// join waits for the server thread to return, so scratch.output is read only after the
			// server run has ended.
			server.join();
			assertTrue(scratch.output, listening);
		}
		finally
		{
			scratch.delete();
		}
	}
}
