/*
 * Stand-in for the exception a work engine task throws when its run fails.
 */
package com.adventnet.workengine.task;

public class TaskExecutionException extends Exception
{
	private String taskName;

	public TaskExecutionException(String message, Throwable cause, String taskName)
	{
		super(message, cause);
		this.taskName = taskName;
	}

	public String getTaskName()
	{
		return taskName;
	}
}
