// Stand-in for the maker's query sort column.
package com.adventnet.ds.query;

import java.io.Serializable;

public class SortColumn implements Serializable
{
	private Column column;
	private boolean ascending;

	public SortColumn(Column column, boolean ascending)
	{
		this.column = column;
		this.ascending = ascending;
	}

	public SortColumn(String tableAlias, String columnName, boolean ascending)
	{
		this(new Column(tableAlias, columnName), ascending);
	}

	public Column getColumn()
	{
		return column;
	}

	public boolean isAscending()
	{
		return ascending;
	}

	public String toString()
	{
		return column + (ascending ? " ASC" : " DESC");
	}
}
