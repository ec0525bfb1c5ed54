package com.adventnet.servicedesk.server.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;

import host.ToolRun;

/** The installer sets the web server's port in the bindings file (on a copy of it). */
public class SDInstallUtilTest
{
	@Test
	public void setsTheWebServerPort() throws Exception
	{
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
}
