/*
 * Stand-in for the maker's service base class: the lifecycle calls of ServiceMBean run the
 * subclass's createService, startService, stopService and destroyService.
 */
package com.adventnet.service;

public abstract class ServiceMBeanSupport implements ServiceMBean
{
	public void create() throws Exception
	{
		createService();
	}

	public void start() throws Exception
	{
		startService();
	}

	public void stop() throws Exception
	{
		stopService();
	}

	public void destroy() throws Exception
	{
		destroyService();
	}

	public void createService() throws Exception
	{
	}

	public void startService() throws Exception
	{
	}

	public void stopService() throws Exception
	{
	}

	public void destroyService() throws Exception
	{
	}
}
