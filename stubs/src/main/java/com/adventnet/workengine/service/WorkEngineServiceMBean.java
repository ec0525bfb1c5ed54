/*
 * Stand-in for the management interface of the work engine service (JNDI "WorkEngineService").
 */
package com.adventnet.workengine.service;

import com.adventnet.service.ServiceMBean;
import com.adventnet.workengine.WorkEngine;
import com.adventnet.workengine.WorkEngineException;

public interface WorkEngineServiceMBean extends ServiceMBean
{
	public WorkEngine getWorkEngine(String moduleName) throws WorkEngineException;
}
