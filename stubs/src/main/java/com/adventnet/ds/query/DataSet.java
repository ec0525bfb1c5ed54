// Stand-in for the maker's data set: the rows of a select query's result, read one by one.
package com.adventnet.ds.query;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class DataSet
{
	private final ResultSet rs;
	private final Statement statement;

	public DataSet(ResultSet rs, Statement statement)
	{
		this.rs = rs;
		this.statement = statement;
	}

	public boolean next() throws SQLException
	{
		return rs.next();
	}

	/** The value of the column at the index, counted from 1. */
	public Object getValue(int index) throws SQLException
	{
		return rs.getObject(index);
	}

	/** The value of the column with the alias (or name). */
	public Object getValue(String columnAlias) throws SQLException
	{
		return rs.getObject(columnAlias);
	}

	public int getColumnCount() throws SQLException
	{
		return rs.getMetaData().getColumnCount();
	}

	public String getColumnName(int index) throws SQLException
	{
		return rs.getMetaData().getColumnLabel(index);
	}

	public void close() throws SQLException
	{
		rs.close();
		statement.close();
	}
}
