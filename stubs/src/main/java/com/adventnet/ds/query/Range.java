// Stand-in for the maker's query range: the first row to return (counted from 1) and how many.
package com.adventnet.ds.query;

import java.io.Serializable;

public class Range implements Serializable
{
	private int startIndex;
	private int numberOfObjects;

	public Range(int startIndex, int numberOfObjects)
	{
		this.startIndex = startIndex;
		this.numberOfObjects = numberOfObjects;
	}

	public int getStartIndex()
	{
		return startIndex;
	}

	public int getNumberOfObjects()
	{
		return numberOfObjects;
	}

	public String toString()
	{
		return "Range(" + startIndex + "," + numberOfObjects + ")";
	}
}
