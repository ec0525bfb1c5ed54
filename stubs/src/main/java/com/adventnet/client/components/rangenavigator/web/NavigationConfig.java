// Stand-in for the framework's range navigator configuration: where the shown page lies among
// the view's rows, and the page lengths offered.
package com.adventnet.client.components.rangenavigator.web;

import java.util.Arrays;
import java.util.List;

public class NavigationConfig
{
	private static final List RANGES = Arrays.asList(new Integer[] {Integer.valueOf(10), Integer.valueOf(25), Integer.valueOf(50), Integer.valueOf(75), Integer.valueOf(100)});

	private final int fromIndex;
	private final int pageLength;
	private final int total;

	public NavigationConfig(long fromIndex, int pageLength, long total)
	{
		this.fromIndex = (int) fromIndex;
		this.pageLength = pageLength;
		this.total = (int) total;
	}

	public int getFromIndex()
	{
		return total == 0 ? 0 : fromIndex;
	}

	public int getToIndex()
	{
		return Math.min(fromIndex + pageLength - 1, total);
	}

	public int getTotalRecords()
	{
		return total;
	}

	public int getPageLength()
	{
		return pageLength;
	}

	public int getPageNumber()
	{
		return (fromIndex - 1) / pageLength + 1;
	}

	public int getTotalPages()
	{
		return Math.max(1, (total + pageLength - 1) / pageLength);
	}

	public int getFirstPageIndex()
	{
		return 1;
	}

	public int getPreviousPageIndex()
	{
		return Math.max(1, fromIndex - pageLength);
	}

	public int getNextPageIndex()
	{
		return fromIndex + pageLength;
	}

	public int getLastPageIndex()
	{
		return (getTotalPages() - 1) * pageLength + 1;
	}

	public List getRangeList()
	{
		return RANGES;
	}
}
