/*
 * Stand-in for the work engine scheduler's checked exception.
 */
package com.adventnet.workengine.scheduler;

public class ScheduleException extends Exception
{
	public ScheduleException(String message)
	{
		super(message);
	}

	public ScheduleException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
