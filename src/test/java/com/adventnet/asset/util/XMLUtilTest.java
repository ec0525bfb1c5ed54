package com.adventnet.asset.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import host.ToolRun;

/** XMLUtil's main, as users run it, does nothing and ends normally. */
public class XMLUtilTest
{
	@Test
	public void mainEndsNormally() throws Exception
	{
		ToolRun r = ToolRun.run("com.adventnet.asset.util.XMLUtil");
		// The tool's output is the failure message, so a non-zero exit shows what it printed.
		assertEquals(r.output, 0, r.exitCode);
	}
}
