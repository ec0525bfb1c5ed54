// Stand-in for the maker's query table: a table name with an optional alias.
package com.adventnet.ds.query;

import java.io.Serializable;

public class Table implements Serializable
{
	private String tableName;
	private String tableAlias;

	public Table(String tableName)
	{
		this(tableName, tableName);
	}

	public Table(String tableName, String tableAlias)
	{
		this.tableName = tableName;
		this.tableAlias = tableAlias == null ? tableName : tableAlias;
	}

	public String getTableName()
	{
		return tableName;
	}

	public String getTableAlias()
	{
		return tableAlias;
	}

	public boolean equals(Object o)
	{
		return o instanceof Table && toString().equalsIgnoreCase(o.toString());
	}

	public int hashCode()
	{
		return toString().toLowerCase().hashCode();
	}

	public String toString()
	{
		return tableName.equals(tableAlias) ? tableName : tableName + " " + tableAlias;
	}
}
