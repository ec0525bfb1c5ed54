// Stand-in for the maker's primary-key definition.
package com.adventnet.db.persistence.metadata;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PrimaryKeyDefinition implements Serializable
{
	private String name;
	private String tableName;
	private List columnList = new ArrayList();

	public void setName(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public void setTableName(String tableName)
	{
		this.tableName = tableName;
	}

	public void addColumnName(String columnName)
	{
		columnList.add(columnName);
	}

	/** The key's column names, in key order. */
	public List getColumnList()
	{
		return columnList;
	}
}
