/*
 * Stand-in for the work engine's listener told when a workflow started with executeWorkFlow ends.
 */
package com.adventnet.workengine;

public interface WorkFlowResultListener
{
	public void notifyListener(WorkFlowEvent event);
}
