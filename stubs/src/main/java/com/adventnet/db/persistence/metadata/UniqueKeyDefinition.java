// Stand-in for the maker's unique-key definition.
package com.adventnet.db.persistence.metadata;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UniqueKeyDefinition implements Serializable
{
	private String name;
	private List columns = new ArrayList();

	public void setName(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public void addColumn(String columnName)
	{
		columns.add(columnName);
	}

	public List getColumns()
	{
		return columns;
	}
}
