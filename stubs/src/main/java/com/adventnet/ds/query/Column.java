// Stand-in for the maker's query column: a table alias and column name, an optional column alias,
// and optionally an aggregate (count, max) or distinct applied to it.
package com.adventnet.ds.query;

import java.io.Serializable;

public class Column implements Serializable, Cloneable
{
	private String tableAlias;
	private String columnName;
	private String columnAlias;
	private String function;	// null, "COUNT", "MAX" or "DISTINCT"
	private Column inner;

	public Column()
	{
	}

	public Column(String tableAlias, String columnName)
	{
		this.tableAlias = tableAlias;
		this.columnName = columnName;
	}

	public Column(String tableAlias, String columnName, String columnAlias)
	{
		this(tableAlias, columnName);
		this.columnAlias = columnAlias;
	}

	private Column wrap(String fn)
	{
		Column c = new Column(tableAlias, columnName);
		c.function = fn;
		c.inner = this;
		return c;
	}

	public Column count()
	{
		return wrap("COUNT");
	}

	public Column maximum()
	{
		return wrap("MAX");
	}

	public Column distinct()
	{
		return wrap("DISTINCT");
	}

	/** The aggregate or distinct applied, or null for a plain column. */
	public String getFunction()
	{
		return function;
	}

	/** The column the function is applied to. */
	public Column getInnerColumn()
	{
		return inner;
	}

	public String getTableAlias()
	{
		return tableAlias;
	}

	public void setTableAlias(String tableAlias)
	{
		this.tableAlias = tableAlias;
	}

	public String getColumnName()
	{
		return columnName;
	}

	public void setColumnName(String columnName)
	{
		this.columnName = columnName;
	}

	public String getColumnAlias()
	{
		return columnAlias;
	}

	public void setColumnAlias(String columnAlias)
	{
		this.columnAlias = columnAlias;
	}

	public boolean equals(Object o)
	{
		if (!(o instanceof Column))
		{
			return false;
		}
		Column c = (Column) o;
		return toString().equalsIgnoreCase(c.toString()) && eq(columnAlias, c.columnAlias);
	}

	private static boolean eq(String a, String b)
	{
		return a == null ? b == null : a.equals(b);
	}

	public int hashCode()
	{
		return toString().toLowerCase().hashCode();
	}

	public String toString()
	{
		String s = tableAlias == null ? String.valueOf(columnName) : tableAlias + "." + columnName;
		if (function != null)
		{
			s = "DISTINCT".equals(function) ? "DISTINCT " + inner : function + "(" + inner + ")";
		}
		return s;
	}
}
