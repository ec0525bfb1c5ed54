// Stand-in for the maker's metadata failure.
package com.adventnet.db.persistence.metadata;

public class MetaDataException extends Exception
{
	public MetaDataException(String message)
	{
		super(message);
	}
}
