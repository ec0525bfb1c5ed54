/*
 * Stand-in for the database search's result for one table: the table and a query on it whose
 * criteria select the rows that hold the searched words.
 */
package com.adventnet.sqlone.search.dbsearch;

import com.adventnet.ds.query.SelectQuery;

import java.io.Serializable;

public class TableOutput implements Serializable
{
	private String tableName;
	private SelectQuery query;

	public TableOutput(String tableName, SelectQuery query)
	{
		this.tableName = tableName;
		this.query = query;
	}

	public String getTableName()
	{
		return tableName;
	}

	public SelectQuery getQuery()
	{
		return query;
	}

	public String toString()
	{
		return "TableOutput[" + tableName + ": " + query + "]";
	}
}
