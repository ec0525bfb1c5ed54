// Stand-in for the maker's update query: new values for columns of one table, on the rows that match a criteria.
package com.adventnet.ds.query;

import java.util.Map;

public interface UpdateQuery extends Query
{
	String getTableName();

	void setUpdateColumn(String columnName, Object value);

	Map getUpdateColumns();
}
