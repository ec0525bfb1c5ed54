/*
 * Stand-in for the maker's work engine of one module ("Helpdesk", "Asset", "SQLOneSearch"): hands
 * out the scheduler and runs a workflow's task at once, inside the server, for executeWorkFlow.
 */
package com.adventnet.workengine;

import com.adventnet.workengine.message.WorkFlowMessage;
import com.adventnet.workengine.scheduler.Scheduler;

public class WorkEngine
{
	private String moduleName;

	public WorkEngine(String moduleName)
	{
		this.moduleName = moduleName;
	}

	/** All modules share the one scheduler, whose schedules live in the Schedule and Task_Input tables. */
	public Scheduler getScheduler(int id) throws WorkEngineException
	{
		return Scheduler.getInstance();
	}

	public void initWorkFlowMessage(String workFlowName, WorkFlowMessage message) throws WorkEngineException
	{
		if (Scheduler.getInstance().getTaskClassName(workFlowName) == null)
		{
			throw new WorkEngineException("No task is configured for workflow " + workFlowName);
		}
		message.setWorkFlowName(workFlowName);
	}

	public void executeWorkFlow(WorkFlowMessage message, WorkFlowResultListener listener) throws WorkEngineException
	{
		Scheduler.getInstance().execute(message, listener);
	}

	/** Each run already goes on its own, so this is executeWorkFlow. */
	public void executeWorkFlowInNewTransaction(WorkFlowMessage message, WorkFlowResultListener listener) throws WorkEngineException
	{
		Scheduler.getInstance().execute(message, listener);
	}

	public String toString()
	{
		return "WorkEngine[" + moduleName + "]";
	}
}
