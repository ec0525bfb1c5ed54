// Stand-in for the web client's exception.
package com.adventnet.webclient;

public class ClientException extends Exception
{
	public ClientException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
