/*
 * Stand-in for the application server's resource check, which held the port the web server
 * listens on: here the port the host serves on (host.AppServer sets it when it starts; before
 * that, the port of the bindings, host.AppServer.webPort).
 */
package com.adventnet.j2ee.deployment.system;

import host.AppServer;

public class ResourceCheck
{
	public static String WEB_SERVER_PORT = readWebServerPort();

	private static String readWebServerPort()
	{
		try
		{
			return String.valueOf(AppServer.webPort());
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return "8080";
		}
	}
}
