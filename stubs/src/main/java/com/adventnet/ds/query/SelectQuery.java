// Stand-in for the maker's select query: tables joined, columns selected, criteria, sort, group and range.
package com.adventnet.ds.query;

import java.util.List;

public interface SelectQuery extends Query
{
	void addSelectColumn(Column column);

	void addSelectColumns(List columns);

	void removeSelectColumn(Column column);

	List getSelectColumns();

	void addJoin(Join join);

	List getJoins();

	List getTableList();

	void addSortColumn(SortColumn sortColumn);

	List getSortColumns();

	void setRange(Range range);

	Range getRange();

	void setGroupByClause(GroupByClause groupBy);

	GroupByClause getGroupByClause();
}
