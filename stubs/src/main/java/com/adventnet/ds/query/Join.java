// Stand-in for the maker's query join: the base table joined to the referenced table on pairs of
// columns (or on a criteria); type 1 is a left outer join, 2 an inner join.
package com.adventnet.ds.query;

import java.io.Serializable;

public class Join implements Serializable
{
	public static final int LEFT_JOIN = 1;
	public static final int INNER_JOIN = 2;

	private Table baseTable;
	private Table referencedTable;
	private String[] baseColumns;
	private String[] referencedColumns;
	private Criteria criteria;
	private int joinType;

	public Join(String baseTable, String referencedTable, String[] baseColumns, String[] referencedColumns, int joinType)
	{
		this(new Table(baseTable), new Table(referencedTable), baseColumns, referencedColumns, joinType);
	}

	public Join(String baseTable, String referencedTable, String[] baseColumns, String[] referencedColumns, String baseAlias, String referencedAlias, int joinType)
	{
		this(new Table(baseTable, baseAlias), new Table(referencedTable, referencedAlias), baseColumns, referencedColumns, joinType);
	}

	public Join(Table baseTable, Table referencedTable, String[] baseColumns, String[] referencedColumns, int joinType)
	{
		this.baseTable = baseTable;
		this.referencedTable = referencedTable;
		this.baseColumns = baseColumns;
		this.referencedColumns = referencedColumns;
		this.joinType = joinType;
	}

	public Join(Table baseTable, Table referencedTable, Criteria criteria, int joinType)
	{
		this.baseTable = baseTable;
		this.referencedTable = referencedTable;
		this.criteria = criteria;
		this.joinType = joinType;
	}

	public Table getBaseTable()
	{
		return baseTable;
	}

	public Table getReferencedTable()
	{
		return referencedTable;
	}

	public String getBaseTableAlias()
	{
		return baseTable.getTableAlias();
	}

	public String getReferencedTableAlias()
	{
		return referencedTable.getTableAlias();
	}

	public String[] getBaseColumns()
	{
		return baseColumns;
	}

	public String[] getReferencedColumns()
	{
		return referencedColumns;
	}

	public Criteria getCriteria()
	{
		return criteria;
	}

	public int getJoinType()
	{
		return joinType;
	}

	/** The same join: type, tables with their aliases and the columns joined on (the code skips a join a query has). */
	public boolean equals(Object o)
	{
		return o instanceof Join && toString().equalsIgnoreCase(o.toString());
	}

	public int hashCode()
	{
		return toString().toLowerCase().hashCode();
	}

	public String toString()
	{
		StringBuilder sb = new StringBuilder(joinType == LEFT_JOIN ? "LEFT JOIN " : "INNER JOIN ").append(referencedTable).append(" ON ");
		if (criteria != null)
		{
			return sb.append(criteria).toString();
		}
		for (int i = 0; i < baseColumns.length; i++)
		{
			sb.append(i > 0 ? " AND " : "").append(getBaseTableAlias()).append('.').append(baseColumns[i]).append('=').append(getReferencedTableAlias()).append('.').append(referencedColumns[i]);
		}
		return sb.toString();
	}
}
