// Stand-in for the maker's table definition: columns in table order, primary key, foreign and unique keys.
package com.adventnet.db.persistence.metadata;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TableDefinition implements Serializable
{
	private String tableName;
	private String displayName;
	private String description;
	private List columns = new ArrayList();
	private PrimaryKeyDefinition primaryKey;
	private List foreignKeys = new ArrayList();
	private List uniqueKeys = new ArrayList();

	public String getTableName()
	{
		return tableName;
	}

	public void setTableName(String tableName)
	{
		this.tableName = tableName;
	}

	public void setDisplayName(String displayName)
	{
		this.displayName = displayName;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public void addColumnDefinition(ColumnDefinition cd)
	{
		if (cd.getTableName() == null)
		{
			cd.setTableName(tableName);
		}
		columns.add(cd);
	}

	/** The ColumnDefinitions in table order. */
	public List getColumnList()
	{
		return columns;
	}

	/** The column's definition (name matched ignoring case), or null. */
	public ColumnDefinition getColumnDefinitionByName(String columnName)
	{
		for (int i = 0; i < columns.size(); i++)
		{
			ColumnDefinition cd = (ColumnDefinition) columns.get(i);
			if (cd.getColumnName().equalsIgnoreCase(columnName))
			{
				return cd;
			}
		}
		return null;
	}

	public List getColumnNames()
	{
		List l = new ArrayList();
		for (int i = 0; i < columns.size(); i++)
		{
			l.add(((ColumnDefinition) columns.get(i)).getColumnName());
		}
		return l;
	}

	public PrimaryKeyDefinition getPrimaryKey()
	{
		return primaryKey;
	}

	public void setPrimaryKey(PrimaryKeyDefinition primaryKey)
	{
		this.primaryKey = primaryKey;
	}

	public void addForeignKey(ForeignKeyDefinition fk)
	{
		foreignKeys.add(fk);
	}

	/** The ForeignKeyDefinitions by which this table refers to others. */
	public List getForeignKeyList()
	{
		return foreignKeys;
	}

	public void addUniqueKey(UniqueKeyDefinition uk)
	{
		uniqueKeys.add(uk);
	}

	public List getUniqueKeys()
	{
		return uniqueKeys;
	}

	public String toString()
	{
		return tableName + columns;
	}
}
