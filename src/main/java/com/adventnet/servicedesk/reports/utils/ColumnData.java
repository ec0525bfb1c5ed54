/*
 * Holds the details of one query result column, as returned by ReportUtil.getSQLColumns.
 */
package com.adventnet.servicedesk.reports.utils;

public class ColumnData 
{

	public int COLUMN_INDEX; 
	public String COLUMN_ID;
	public String SMID;
	public String COLUMN_NAME;
	public String DISPLAY_NAME;
	public String DISPLAY_STATUS;
	public String MAP2SUBMODULE;
	public String DATA_TYPE;
	public String URL;
}
