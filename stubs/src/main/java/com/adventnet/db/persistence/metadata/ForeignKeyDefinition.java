// Stand-in for the maker's foreign-key definition: the slave (referring) table points at the master table.
package com.adventnet.db.persistence.metadata;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ForeignKeyDefinition implements Serializable
{
	private String name;
	private String masterTableName;
	private String slaveTableName;
	private List columns = new ArrayList();

	public void setName(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public void setMasterTableName(String masterTableName)
	{
		this.masterTableName = masterTableName;
	}

	public String getMasterTableName()
	{
		return masterTableName;
	}

	public void setSlaveTableName(String slaveTableName)
	{
		this.slaveTableName = slaveTableName;
	}

	public String getSlaveTableName()
	{
		return slaveTableName;
	}

	public void addForeignKeyColumns(ForeignKeyColumnDefinition fkColumn)
	{
		columns.add(fkColumn);
	}

	/** The ForeignKeyColumnDefinitions of the key. */
	public List getForeignKeyColumns()
	{
		return columns;
	}

	public String toString()
	{
		return name + ": " + slaveTableName + " -> " + masterTableName;
	}
}
