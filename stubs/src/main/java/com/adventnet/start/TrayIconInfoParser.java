/*
 * Stand-in for the start-up tray icon's settings reader. The settings file holds a SystemInfo
 * element whose attributes (e.g. RequestScheme="http" ipToBind="127.0.0.1") are the system
 * settings; without the file or the element there are none.
 */
package com.adventnet.start;

import java.io.File;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

public class TrayIconInfoParser
{
	private Properties systemInfo = null;

	public TrayIconInfoParser(String filePath) throws Exception
	{
		File file = new File(filePath);
		if (!file.isFile())
		{
			return;
		}
		Element element = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getElementsByTagName("SystemInfo").item(0);
		if (element != null)
		{
			systemInfo = new Properties();
			NamedNodeMap attributes = element.getAttributes();
			for (int i = 0; i < attributes.getLength(); i++)
			{
				systemInfo.setProperty(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
			}
		}
	}

	public Properties getSystemInfo()
	{
		return systemInfo;
	}
}
