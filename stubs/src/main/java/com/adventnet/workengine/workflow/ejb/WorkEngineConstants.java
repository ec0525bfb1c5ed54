/*
 * Stand-in for the work engine's constants: the Task_Input OPERATIONAL_STATUS values (the admin
 * page reads 3 as enabled and 4 as disabled).
 */
package com.adventnet.workengine.workflow.ejb;

public interface WorkEngineConstants
{
	public static final int ENABLE = 3;

	public static final int DISABLE = 4;
}
