/*
 * Stand-in for the work engine's checked exception.
 */
package com.adventnet.workengine;

public class WorkEngineException extends Exception
{
	public WorkEngineException(String message)
	{
		super(message);
	}

	public WorkEngineException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
