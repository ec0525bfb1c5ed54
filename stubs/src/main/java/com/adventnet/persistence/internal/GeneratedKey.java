// Part of the persistence stand-in: the value a new Row holds in its store-generated
// (AUTO_INCREMENT) column until the row is added. Rows given this object take the generated value.
package com.adventnet.persistence.internal;

import java.io.Serializable;

public final class GeneratedKey implements Serializable
{
	private final String table;
	private final String column;
	private Object value;

	public GeneratedKey(String table, String column)
	{
		this.table = table;
		this.column = column;
	}

	public String getTable()
	{
		return table;
	}

	public String getColumn()
	{
		return column;
	}

	/** The generated value, or null before the add. */
	public Object getValue()
	{
		return value;
	}

	public void setValue(Object value)
	{
		this.value = value;
	}

	/** The generated value when there is one, else the object itself. */
	public static Object resolve(Object v)
	{
		return v instanceof GeneratedKey && ((GeneratedKey) v).value != null ? ((GeneratedKey) v).value : v;
	}

	public String toString()
	{
		return value != null ? value.toString() : table + ":" + column + ":" + Integer.toHexString(System.identityHashCode(this));
	}
}
