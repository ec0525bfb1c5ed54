// Stand-in for the maker's data-source file reader: the settings of a *-ds.xml file.
package com.adventnet.ds.util;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DSPropScanner
{
	private static final String[][] KEYS = {{"connection-url", "ConnectionURL"}, {"driver-class", "DriverClass"}, {"user-name", "UserName"}, {"password", "Password"}};

	/** ConnectionURL, DriverClass, UserName, Password, and each connection-property by name. */
	public Map parseDS(String fileName) throws Exception
	{
		String xml = new String(Files.readAllBytes(new File(fileName).toPath()), "UTF-8");
		Map m = new HashMap();
		for (int i = 0; i < KEYS.length; i++)
		{
			Matcher x = Pattern.compile("<" + KEYS[i][0] + ">(.*?)</" + KEYS[i][0] + ">", Pattern.DOTALL).matcher(xml);
			if (x.find())
			{
				m.put(KEYS[i][1], x.group(1).trim());
			}
		}
		Matcher p = Pattern.compile("<connection-property\\s+name=\"([^\"]*)\"[^>]*>(.*?)</connection-property>", Pattern.DOTALL).matcher(xml);
		while (p.find())
		{
			m.put(p.group(1), p.group(2).trim());
		}
		return m;
	}
}
