// Stand-in for the maker's row: the values of one row of a table by column name (columns in table
// order, counted from 1 by index), with the values it had when read, to tell what changed.
package com.adventnet.persistence;

import com.adventnet.db.persistence.metadata.ColumnDefinition;
import com.adventnet.db.persistence.metadata.TableDefinition;
import com.adventnet.db.persistence.metadata.util.MetaDataUtil;
import com.adventnet.persistence.internal.GeneratedKey;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

public class Row implements Serializable, Cloneable
{
	private String tableName;
	private TableDefinition td;
	private ArrayList cols = new ArrayList();
	private ArrayList vals = new ArrayList();
	private Object[] orig;	// the values as read or last saved; null for a new row
	private BitSet given = new BitSet();	// columns given a value
	private java.util.HashMap columnAliases;	// lower-case column alias -> column name

	/** A new row of the table; a column the store generates holds a key object until the add. */
	public Row(String tableName)
	{
		this(tableName, true);
	}

	Row(String tableName, boolean isNew)
	{
		this.tableName = tableName;
		td = MetaDataUtil.findTable(tableName);
		if (td != null)
		{
			List l = td.getColumnList();
			for (int i = 0; i < l.size(); i++)
			{
				ColumnDefinition cd = (ColumnDefinition) l.get(i);
				cols.add(cd.getColumnName());
				vals.add(isNew && cd.getUniqueValueGeneration() != null ? new GeneratedKey(tableName, cd.getColumnName()) : null);
			}
		}
	}

	public String getTableName()
	{
		return tableName;
	}

	TableDefinition getTableDefinition()
	{
		return td;
	}

	int index(String column)
	{
		for (int i = 0; i < cols.size(); i++)
		{
			if (((String) cols.get(i)).equalsIgnoreCase(column))
			{
				return i;
			}
		}
		return -1;
	}

	public Object get(String column)
	{
		// the query's name for a column it read comes before a column of the same name
		int i = index(columnAliases != null && columnAliases.containsKey(column.toLowerCase()) ? (String) columnAliases.get(column.toLowerCase()) : column);
		return i < 0 ? null : GeneratedKey.resolve(vals.get(i));
	}

	/** Takes on the column aliases of another read of the same row. */
	void columnAliases(Row other)
	{
		if (other.columnAliases != null)
		{
			if (columnAliases == null)
			{
				columnAliases = new java.util.HashMap();
			}
			columnAliases.putAll(other.columnAliases);
		}
	}

	/** A select query's name for a column it read (new Column(table, column, alias)) reads that column too. */
	void columnAlias(String alias, String column)
	{
		if (columnAliases == null)
		{
			columnAliases = new java.util.HashMap();
		}
		columnAliases.put(alias.toLowerCase(), column);
	}

	/** The value of the column at the index, counted from 1. */
	public Object get(int index)
	{
		return GeneratedKey.resolve(vals.get(index - 1));
	}

	public void set(String column, Object value)
	{
		int i = index(column);
		ColumnDefinition cd = td == null ? null : td.getColumnDefinitionByName(column);
		if (i < 0)
		{
			cols.add(cd == null ? column : cd.getColumnName());
			vals.add(null);
			i = cols.size() - 1;
		}
		vals.set(i, cd == null ? value : cd.convert(value));
		given.set(i);
	}

	/** The column names, in table order. */
	public List getColumns()
	{
		return new ArrayList(cols);
	}

	public List getPKColumns()
	{
		return td == null || td.getPrimaryKey() == null ? new ArrayList() : new ArrayList(td.getPrimaryKey().getColumnList());
	}

	/** The column's data type as the metadata names it (BIGINT, INTEGER, CHAR, ...). */
	public String getColumnType(String column)
	{
		ColumnDefinition cd = td == null ? null : td.getColumnDefinitionByName(column);
		return cd == null ? null : cd.getDataType();
	}

	/** The indices (from 1) of the columns whose value differs from the one read; null if none. */
	public List getChangedColumnIndices()
	{
		List l = new ArrayList();
		for (int i = 0; i < cols.size(); i++)
		{
			if (changed(i))
			{
				l.add(new Integer(i + 1));
			}
		}
		return l.isEmpty() ? null : l;
	}

	public Object getOriginalValue(String column)
	{
		int i = index(column);
		return i < 0 ? null : getOriginalValue(i + 1);
	}

	public Object getOriginalValue(int index)
	{
		return orig == null || index > orig.length ? null : orig[index - 1];
	}

	boolean changed(int i)
	{
		if (orig == null)
		{
			return given.get(i);
		}
		Object o = i < orig.length ? orig[i] : null;
		Object v = GeneratedKey.resolve(vals.get(i));
		return o == null ? v != null : !o.equals(v);
	}

	boolean isNew()
	{
		return orig == null;
	}

	boolean isGiven(int i)
	{
		return given.get(i);
	}

	List columnList()
	{
		return cols;
	}

	Object raw(int i)
	{
		return vals.get(i);
	}

	void put(int i, Object v)
	{
		vals.set(i, v);
	}

	/** Takes the row's present values as the stored ones. */
	void markClean()
	{
		for (int i = 0; i < vals.size(); i++)
		{
			vals.set(i, GeneratedKey.resolve(vals.get(i)));
		}
		orig = vals.toArray();
		given.set(0, cols.size());
	}

	/** The values of the primary key, or of all given columns for a table without one. */
	List keyColumns()
	{
		List pk = getPKColumns();
		if (pk.isEmpty())
		{
			for (int i = 0; i < cols.size(); i++)
			{
				if (given.get(i))
				{
					pk.add(cols.get(i));
				}
			}
		}
		return pk;
	}

	public boolean equals(Object o)
	{
		if (o == this)
		{
			return true;
		}
		if (!(o instanceof Row) || !((Row) o).tableName.equalsIgnoreCase(tableName))
		{
			return false;
		}
		Row r = (Row) o;
		List keys = keyColumns();
		if (keys.isEmpty())
		{
			return false;
		}
		for (int i = 0; i < keys.size(); i++)
		{
			Object a = get((String) keys.get(i));
			Object b = r.get((String) keys.get(i));
			if (a == null || a instanceof GeneratedKey ? a != b : !a.equals(b))
			{
				return false;
			}
		}
		return true;
	}

	public int hashCode()
	{
		return tableName.toLowerCase().hashCode();
	}

	public Object clone()
	{
		try
		{
			Row r = (Row) super.clone();
			r.cols = new ArrayList(cols);
			r.vals = new ArrayList(vals);
			r.given = (BitSet) given.clone();
			r.orig = orig == null ? null : orig.clone();
			return r;
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}

	public String toString()
	{
		StringBuilder sb = new StringBuilder("<Row ").append(tableName).append(" {");
		for (int i = 0; i < cols.size(); i++)
		{
			sb.append(i > 0 ? ", " : "").append(cols.get(i)).append('=').append(vals.get(i));
		}
		return sb.append("}>").toString();
	}
}
