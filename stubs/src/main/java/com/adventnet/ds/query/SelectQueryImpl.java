// Stand-in for the maker's select query implementation.
package com.adventnet.ds.query;

import java.util.ArrayList;
import java.util.List;

public class SelectQueryImpl implements SelectQuery, Cloneable
{
	private List tables = new ArrayList();
	private List selectColumns = new ArrayList();
	private List joins = new ArrayList();
	private List sortColumns = new ArrayList();
	private Criteria criteria;
	private Range range;
	private GroupByClause groupBy;

	public SelectQueryImpl(Table table)
	{
		tables.add(table);
	}

	public void addSelectColumn(Column column)
	{
		selectColumns.add(column);
	}

	public void addSelectColumns(List columns)
	{
		selectColumns.addAll(columns);
	}

	public void removeSelectColumn(Column column)
	{
		selectColumns.remove(column);
	}

	public List getSelectColumns()
	{
		return selectColumns;
	}

	/** A null join (the callers pass one where a look-up needs none) adds nothing. */
	public void addJoin(Join join)
	{
		if (join == null)
		{
			return;
		}
		joins.add(join);
		if (!tables.contains(join.getReferencedTable()))
		{
			tables.add(join.getReferencedTable());
		}
		if (!tables.contains(join.getBaseTable()))
		{
			tables.add(join.getBaseTable());
		}
	}

	public List getJoins()
	{
		return joins;
	}

	/** The tables of the query, the base table first. */
	public List getTableList()
	{
		return tables;
	}

	public void setCriteria(Criteria criteria)
	{
		this.criteria = criteria;
	}

	public Criteria getCriteria()
	{
		return criteria;
	}

	public void addSortColumn(SortColumn sortColumn)
	{
		sortColumns.add(sortColumn);
	}

	public List getSortColumns()
	{
		return sortColumns;
	}

	public void setRange(Range range)
	{
		this.range = range;
	}

	public Range getRange()
	{
		return range;
	}

	public void setGroupByClause(GroupByClause groupBy)
	{
		this.groupBy = groupBy;
	}

	public GroupByClause getGroupByClause()
	{
		return groupBy;
	}

	public void addGroupByColumn(Column column)
	{
		List l = new ArrayList();
		l.add(column);
		addGroupByColumns(l);
	}

	/** Puts the column at the position (from 0) of the group-by columns. */
	public void addGroupByColumn(Column column, int index)
	{
		List l = new ArrayList();
		if (groupBy != null)
		{
			l.addAll(groupBy.getGroupByColumns());
		}
		l.add(Math.min(index, l.size()), column);
		groupBy = new GroupByClause(l, groupBy == null ? null : groupBy.getCriteriaForHavingClause());
	}

	public void addGroupByColumns(List columns)
	{
		List l = new ArrayList();
		if (groupBy != null)
		{
			l.addAll(groupBy.getGroupByColumns());
		}
		l.addAll(columns);
		groupBy = new GroupByClause(l, groupBy == null ? null : groupBy.getCriteriaForHavingClause());
	}

	public Object clone()
	{
		try
		{
			SelectQueryImpl q = (SelectQueryImpl) super.clone();
			q.tables = new ArrayList(tables);
			q.selectColumns = new ArrayList(selectColumns);
			q.joins = new ArrayList(joins);
			q.sortColumns = new ArrayList(sortColumns);
			return q;
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}

	public String toString()
	{
		try
		{
			return com.adventnet.db.api.RelationalAPI.getInstance().getSelectSQL(this);
		}
		catch (Exception e)
		{
			return "SelectQuery" + tables + selectColumns + joins + criteria + sortColumns + groupBy + range;
		}
	}
}
