/*
 * Stand-in for the database crawler's exception.
 */
package com.adventnet.sqlone.search.dbcrawler;

public class CrawlerException extends Exception
{
	public CrawlerException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
