// Stand-in for the maker's metadata access: table definitions read from the database's own
// metadata (information_schema), table names spelled as in db/schema.sql.
package com.adventnet.db.persistence.metadata.util;

import com.adventnet.db.persistence.metadata.ColumnDefinition;
import com.adventnet.db.persistence.metadata.DataDictionary;
import com.adventnet.db.persistence.metadata.ForeignKeyColumnDefinition;
import com.adventnet.db.persistence.metadata.ForeignKeyDefinition;
import com.adventnet.db.persistence.metadata.MetaDataException;
import com.adventnet.db.persistence.metadata.PrimaryKeyDefinition;
import com.adventnet.db.persistence.metadata.TableDefinition;
import com.adventnet.db.persistence.metadata.UniqueKeyDefinition;
import com.adventnet.db.persistence.metadata.UniqueValueGeneration;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.internal.Store;
import java.io.InputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MetaDataUtil
{
	private static final Logger logger = Logger.getLogger(MetaDataUtil.class.getName());
	private static Map tables;	// lower-case name -> TableDefinition
	private static long loadedAt;
	private static Map spelling;	// lower-case name -> name as spelt in db/schema.sql
	private static final Map dictionaries = new HashMap();

	private MetaDataUtil()
	{
	}

	/** The table's definition from the database, or null when there is no such table. */
	public static TableDefinition getTableDefinitionByName(String tableName) throws MetaDataException
	{
		if (tableName == null)
		{
			return null;
		}
		try
		{
			TableDefinition td = (TableDefinition) load(false).get(tableName.toLowerCase());
			if (td == null && System.currentTimeMillis() - loadedAt > 5000)
			{
				td = (TableDefinition) load(true).get(tableName.toLowerCase());
			}
			return td;
		}
		catch (DataAccessException e)
		{
			throw (MetaDataException) new MetaDataException("Cannot read the metadata of " + tableName + ": " + e.getMessage()).initCause(e);
		}
	}

	/** The table's definition, or null when there is none or the metadata cannot be read. */
	public static TableDefinition findTable(String tableName)
	{
		try
		{
			return getTableDefinitionByName(tableName);
		}
		catch (MetaDataException e)
		{
			logger.log(Level.FINE, e.getMessage());
			return null;
		}
	}

	/** The name of the table as defined, for a name in any case; null when there is no such table. */
	public static String getDefinedTableName(String tableName) throws MetaDataException
	{
		TableDefinition td = getTableDefinitionByName(tableName);
		return td == null ? null : td.getTableName();
	}

	public static DataDictionary getDataDictionary(String moduleName) throws MetaDataException
	{
		synchronized (dictionaries)
		{
			DataDictionary dd = (DataDictionary) dictionaries.get(moduleName);
			if (dd == null)
			{
				dd = new DataDictionary(moduleName);
				dictionaries.put(moduleName, dd);
			}
			return dd;
		}
	}

	public static void addDataDictionaryConfiguration(DataDictionary dd) throws MetaDataException
	{
		synchronized (dictionaries)
		{
			dictionaries.put(dd.getName(), dd);
		}
	}

	/** All table definitions of the database. */
	public static Collection getTableDefinitions() throws DataAccessException
	{
		return load(false).values();
	}

	/** Forgets the metadata read so far (after the schema changed). */
	public static synchronized void reset()
	{
		tables = null;
	}

	private static synchronized Map spelling()
	{
		if (spelling == null)
		{
			spelling = new HashMap();
			InputStream in = MetaDataUtil.class.getClassLoader().getResourceAsStream("db/schema.sql");
			if (in != null)
			{
				Scanner sc = new Scanner(in, "UTF-8").useDelimiter("\\A");
				Matcher m = Pattern.compile("(?i)CREATE\\s+TABLE\\s+(?:IF\\s+NOT\\s+EXISTS\\s+)?`?(\\w+)`?").matcher(sc.hasNext() ? sc.next() : "");
				while (m.find())
				{
					spelling.put(m.group(1).toLowerCase(), m.group(1));
				}
				sc.close();
			}
		}
		return spelling;
	}

	/** The table name as spelt in the schema, for a name in any case. */
	public static String spell(String name)
	{
		String s = (String) spelling().get(name.toLowerCase());
		return s == null ? name : s;
	}

	private static synchronized Map load(boolean reload) throws DataAccessException
	{
		if (tables != null && !reload)
		{
			return tables;
		}
		final Map m = new HashMap();
		Store.run(new Store.Work<Object>()
		{
			public Object run(java.sql.Connection c) throws java.sql.SQLException
			{
				PreparedStatement ps = c.prepareStatement("SELECT TABLE_NAME, COLUMN_NAME, DATA_TYPE, COLUMN_TYPE, IS_NULLABLE, COLUMN_DEFAULT, EXTRA, CHARACTER_MAXIMUM_LENGTH, NUMERIC_PRECISION FROM information_schema.COLUMNS WHERE TABLE_SCHEMA = DATABASE() ORDER BY TABLE_NAME, ORDINAL_POSITION");
				ResultSet rs = ps.executeQuery();
				while (rs.next())
				{
					String t = rs.getString(1);
					TableDefinition td = (TableDefinition) m.get(t.toLowerCase());
					if (td == null)
					{
						td = new TableDefinition();
						td.setTableName(spell(t));
						td.setDisplayName(td.getTableName());
						m.put(t.toLowerCase(), td);
					}
					ColumnDefinition cd = new ColumnDefinition();
					cd.setTableName(td.getTableName());
					cd.setColumnName(rs.getString(2));
					String type = type(rs.getString(3).toLowerCase(), rs.getString(4).toLowerCase());
					cd.setDataType(type);
					cd.setSQLType(sqlType(type));
					long len = rs.getLong(8);
					cd.setMaxLength(len > 0 ? (int) Math.min(len, Integer.MAX_VALUE) : rs.getInt(9));
					cd.setNullable("YES".equals(rs.getString(5)));
					try
					{
						cd.setDefaultValue(cd.convert(defaultValue(rs.getString(6))));
					}
					catch (MetaDataException e)
					{
						logger.log(Level.FINE, "Default of " + cd, e);
					}
					if (rs.getString(7) != null && rs.getString(7).toLowerCase().contains("auto_increment"))
					{
						UniqueValueGeneration g = new UniqueValueGeneration();
						g.setGeneratorName(td.getTableName() + "." + cd.getColumnName());
						cd.setUniqueValueGeneration(g);
					}
					td.addColumnDefinition(cd);
				}
				rs.close();
				ps.close();
				ps = c.prepareStatement("SELECT k.TABLE_NAME, k.CONSTRAINT_NAME, t.CONSTRAINT_TYPE, k.COLUMN_NAME, k.REFERENCED_TABLE_NAME, k.REFERENCED_COLUMN_NAME FROM information_schema.KEY_COLUMN_USAGE k JOIN information_schema.TABLE_CONSTRAINTS t ON t.CONSTRAINT_SCHEMA = k.CONSTRAINT_SCHEMA AND t.TABLE_NAME = k.TABLE_NAME AND t.CONSTRAINT_NAME = k.CONSTRAINT_NAME WHERE k.TABLE_SCHEMA = DATABASE() ORDER BY k.TABLE_NAME, k.CONSTRAINT_NAME, k.ORDINAL_POSITION");
				rs = ps.executeQuery();
				Map keys = new HashMap();
				while (rs.next())
				{
					TableDefinition td = (TableDefinition) m.get(rs.getString(1).toLowerCase());
					if (td == null)
					{
						continue;
					}
					String name = rs.getString(2);
					String kind = rs.getString(3);
					String col = td.getColumnDefinitionByName(rs.getString(4)).getColumnName();
					String id = td.getTableName() + "/" + name;
					if ("PRIMARY KEY".equals(kind))
					{
						PrimaryKeyDefinition pk = td.getPrimaryKey();
						if (pk == null)
						{
							pk = new PrimaryKeyDefinition();
							pk.setName(td.getTableName() + "_PK");
							pk.setTableName(td.getTableName());
							td.setPrimaryKey(pk);
						}
						pk.addColumnName(col);
					}
					else if ("UNIQUE".equals(kind))
					{
						UniqueKeyDefinition uk = (UniqueKeyDefinition) keys.get(id);
						if (uk == null)
						{
							uk = new UniqueKeyDefinition();
							uk.setName(name);
							td.addUniqueKey(uk);
							keys.put(id, uk);
						}
						uk.addColumn(col);
					}
					else if ("FOREIGN KEY".equals(kind) && rs.getString(5) != null)
					{
						TableDefinition master = (TableDefinition) m.get(rs.getString(5).toLowerCase());
						if (master == null)
						{
							continue;
						}
						ForeignKeyDefinition fk = (ForeignKeyDefinition) keys.get(id);
						if (fk == null)
						{
							fk = new ForeignKeyDefinition();
							fk.setName(name);
							fk.setSlaveTableName(td.getTableName());
							fk.setMasterTableName(master.getTableName());
							td.addForeignKey(fk);
							keys.put(id, fk);
						}
						ForeignKeyColumnDefinition fkc = new ForeignKeyColumnDefinition();
						fkc.setLocalColumnDefinition(td.getColumnDefinitionByName(col));
						fkc.setReferencedColumnDefinition(master.getColumnDefinitionByName(rs.getString(6)));
						fk.addForeignKeyColumns(fkc);
					}
				}
				rs.close();
				ps.close();
				return null;
			}
		});
		tables = m;
		loadedAt = System.currentTimeMillis();
		return tables;
	}

	private static String type(String dataType, String columnType)
	{
		if (dataType.equals("bigint"))
		{
			return "BIGINT";
		}
		if (columnType.startsWith("tinyint(1)") || columnType.equals("bit(1)") || dataType.equals("boolean"))
		{
			return "BOOLEAN";
		}
		if (dataType.endsWith("int"))
		{
			return "INTEGER";
		}
		if (dataType.endsWith("char") || dataType.endsWith("text") || dataType.equals("enum") || dataType.equals("set"))
		{
			return "CHAR";
		}
		if (dataType.equals("double") || dataType.equals("float") || dataType.equals("decimal"))
		{
			return dataType.toUpperCase();
		}
		if (dataType.equals("datetime") || dataType.equals("timestamp"))
		{
			return "TIMESTAMP";
		}
		if (dataType.equals("date") || dataType.equals("time"))
		{
			return dataType.toUpperCase();
		}
		return dataType.endsWith("blob") || dataType.endsWith("binary") ? "BLOB" : dataType.toUpperCase();
	}

	private static int sqlType(String type)
	{
		switch (type)
		{
			case "BIGINT": return Types.BIGINT;
			case "INTEGER": return Types.INTEGER;
			case "BOOLEAN": return Types.BOOLEAN;
			case "CHAR": return Types.VARCHAR;
			case "DOUBLE": return Types.DOUBLE;
			case "FLOAT": return Types.FLOAT;
			case "DECIMAL": return Types.DECIMAL;
			case "TIMESTAMP": return Types.TIMESTAMP;
			case "DATE": return Types.DATE;
			case "TIME": return Types.TIME;
			case "BLOB": return Types.BLOB;
			default: return Types.OTHER;
		}
	}

	/** A literal default as the server reports it, unquoted; null for none or for an expression. */
	private static String defaultValue(String d)
	{
		if (d == null || d.equalsIgnoreCase("NULL"))
		{
			return null;
		}
		if (d.startsWith("'") && d.endsWith("'") && d.length() >= 2)
		{
			return d.substring(1, d.length() - 1).replace("''", "'").replace("\\\\", "\\");
		}
		return d.matches("-?[0-9.]+") ? d : null;
	}
}
