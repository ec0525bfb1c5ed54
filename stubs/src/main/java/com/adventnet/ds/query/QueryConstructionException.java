// Stand-in for the maker's query-construction failure.
package com.adventnet.ds.query;

public class QueryConstructionException extends Exception
{
	public QueryConstructionException(String message)
	{
		super(message);
	}
}
