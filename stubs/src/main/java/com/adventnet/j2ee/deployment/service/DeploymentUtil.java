/*
 * Stand-in for the application server's deployment helper: gives the MBean server of this
 * process.
 */
package com.adventnet.j2ee.deployment.service;

import java.lang.management.ManagementFactory;
import java.util.List;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;

public class DeploymentUtil
{
	public static MBeanServer getLocalServer()
	{
		List servers = MBeanServerFactory.findMBeanServer(null);
		if (servers != null && !servers.isEmpty())
		{
			return (MBeanServer) servers.get(0);
		}
		return ManagementFactory.getPlatformMBeanServer();
	}
}
