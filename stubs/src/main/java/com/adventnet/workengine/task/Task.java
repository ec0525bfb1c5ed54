/*
 * Stand-in for the work engine's task interface, which the project's scheduled tasks implement.
 */
package com.adventnet.workengine.task;

import com.adventnet.workengine.task.internal.TaskContext;

public interface Task
{
	public void executeTask(TaskContext context) throws TaskExecutionException;

	public void stopTask();
}
