package com.adventnet.servicedesk.reports.utils;

/**
 * Holds the table, column, aliases, display name and data type of a report column.
 */
class TableColumn{
	/**
	 * Plain record with no behaviour; all fields are public and may be null.
	 */
	public String tableName;
	public String tableAlias;
	public String columnName;
	public String columnAlias;
	public String displayName;
	public String dataType;
}
