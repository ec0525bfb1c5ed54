// Stand-in for the maker's group-by clause: the grouping columns and an optional having criteria.
package com.adventnet.ds.query;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupByClause implements Serializable
{
	private List columns;
	private Criteria having;

	public GroupByClause(List columns)
	{
		this(columns, null);
	}

	public GroupByClause(List columns, Criteria having)
	{
		this.columns = new ArrayList(columns);
		this.having = having;
	}

	public List getGroupByColumns()
	{
		return columns;
	}

	public Criteria getCriteriaForHavingClause()
	{
		return having;
	}

	public String toString()
	{
		return "GROUP BY " + columns + (having == null ? "" : " HAVING " + having);
	}
}
