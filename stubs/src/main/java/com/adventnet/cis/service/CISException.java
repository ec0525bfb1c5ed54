/*
 * Stand-in for the configuration-record service's exception.
 */
package com.adventnet.cis.service;

public class CISException extends Exception
{
	public CISException(String message)
	{
		super(message);
	}

	public CISException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
