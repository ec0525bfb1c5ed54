/*
 * Stand-in for the work engine service looked up under JNDI "WorkEngineService".
 */
package com.adventnet.workengine.service;

import com.adventnet.workengine.WorkEngine;
import com.adventnet.workengine.WorkEngineException;

public interface WorkEngineService
{
	public WorkEngine getWorkEngine(String moduleName) throws WorkEngineException;
}
