/*
 * Stand-in for the maker's work engine service, bound under JNDI "WorkEngineService". Started as
 * a service, it arms the schedules already stored in Task_Input, so that they run again after a
 * restart.
 */
package com.adventnet.workengine.service;

import com.adventnet.service.ServiceMBeanSupport;
import com.adventnet.workengine.WorkEngine;
import com.adventnet.workengine.WorkEngineException;
import com.adventnet.workengine.scheduler.Scheduler;

import java.util.HashMap;
import java.util.Map;

public class WorkEngineServiceImpl extends ServiceMBeanSupport implements WorkEngineService, WorkEngineServiceMBean
{
	private static Map engines = new HashMap();

	public WorkEngine getWorkEngine(String moduleName) throws WorkEngineException
	{
		Scheduler.getInstance().start();
		synchronized (engines)
		{
			WorkEngine we = (WorkEngine) engines.get(moduleName);
			if (we == null)
			{
				we = new WorkEngine(moduleName);
				engines.put(moduleName, we);
			}
			return we;
		}
	}

	public void startService() throws Exception
	{
		Scheduler.getInstance().start();
	}

	public void stopService() throws Exception
	{
		Scheduler.getInstance().stop();
	}
}
