// Stand-in for the maker's data set: the rows of a select query's result, read one by one.
package com.adventnet.ds.query;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

public class DataSet
{
	private final ResultSet rs;
	private final Statement statement;
	private List columns;	// the query's select columns, when known

	public DataSet(ResultSet rs, Statement statement)
	{
		this.rs = rs;
		this.statement = statement;
	}

	public DataSet(ResultSet rs, Statement statement, List columns)
	{
		this(rs, statement);
		this.columns = columns;
	}

	/** The framework answered a count as an Integer; the database answers a BIGINT. */
	public static Object value(List columns, int index, Object value)
	{
		if (value instanceof Long && columns != null && index <= columns.size() && "COUNT".equals(((Column) columns.get(index - 1)).getFunction()))
		{
			return Integer.valueOf(((Long) value).intValue());
		}
		return value;
	}

	public boolean next() throws SQLException
	{
		return rs.next();
	}

	/** The value of the column at the index, counted from 1. */
	public Object getValue(int index) throws SQLException
	{
		return value(columns, index, rs.getObject(index));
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
