// Stand-in for the maker's update query implementation.
package com.adventnet.ds.query;

import java.util.LinkedHashMap;
import java.util.Map;

public class UpdateQueryImpl implements UpdateQuery
{
	private String tableName;
	private Map updateColumns = new LinkedHashMap();
	private Criteria criteria;

	public UpdateQueryImpl(String tableName)
	{
		this.tableName = tableName;
	}

	public String getTableName()
	{
		return tableName;
	}

	public void setUpdateColumn(String columnName, Object value)
	{
		updateColumns.put(columnName, value);
	}

	public Map getUpdateColumns()
	{
		return updateColumns;
	}

	public void setCriteria(Criteria criteria)
	{
		this.criteria = criteria;
	}

	public Criteria getCriteria()
	{
		return criteria;
	}

	public String toString()
	{
		return "UPDATE " + tableName + " SET " + updateColumns + " WHERE " + criteria;
	}
}
