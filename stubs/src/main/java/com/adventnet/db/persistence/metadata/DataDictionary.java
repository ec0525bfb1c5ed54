// Stand-in for the maker's data dictionary of a module: table definitions by name, falling back
// to the database's own metadata for tables not added here.
package com.adventnet.db.persistence.metadata;

import com.adventnet.db.persistence.metadata.util.MetaDataUtil;
import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class DataDictionary implements Serializable
{
	private String name;
	private Map tables = new LinkedHashMap();

	public DataDictionary(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public void addTableDefinition(TableDefinition td)
	{
		tables.put(td.getTableName().toLowerCase(), td);
	}

	public TableDefinition getTableDefinitionByName(String tableName) throws MetaDataException
	{
		TableDefinition td = (TableDefinition) tables.get(tableName.toLowerCase());
		return td != null ? td : MetaDataUtil.getTableDefinitionByName(tableName);
	}
}
