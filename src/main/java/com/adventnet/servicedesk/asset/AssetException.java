/*
 * Checked exception that carries a message, an optional cause, and an integer error code left at
 * -1 until setErrorCode assigns one.
 */
package com.adventnet.servicedesk.asset;

public class AssetException extends Exception
{
	int errorCode = -1;

	public AssetException()
	{
		super();
	}

	public AssetException(String msg)
	{
		super(msg);
	}
        
         public AssetException(String msg,Throwable cause)
	{
		super(msg,cause);
	}

	public void setErrorCode(int error)
	{
		errorCode = error;
	}
	public int getErrorCode()
	{
		return errorCode;
	}
};
