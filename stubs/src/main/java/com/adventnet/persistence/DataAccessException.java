// Stand-in for the maker's persistence failure. getErrorCode gives the database server's own
// error code (1062 duplicate entry, 1451 row is referenced, 1452 no referenced row, 1048 null
// not allowed, ...), which the code maps to error names.
package com.adventnet.persistence;

public class DataAccessException extends Exception
{
	private int errorCode;

	public DataAccessException(String message)
	{
		super(message);
	}

	public DataAccessException(String message, int errorCode)
	{
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode()
	{
		return errorCode;
	}
}
