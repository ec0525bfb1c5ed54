/*
 * Stand-in for the work engine's end-of-workflow event: carries the message, whose object store
 * holds what the task left in it.
 */
package com.adventnet.workengine;

import com.adventnet.workengine.message.WorkFlowMessage;

public class WorkFlowEvent
{
	private WorkFlowMessage message;

	public WorkFlowEvent(WorkFlowMessage message)
	{
		this.message = message;
	}

	public WorkFlowMessage getWorkFlowMessage()
	{
		return message;
	}
}
