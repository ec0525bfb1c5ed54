/*
 * Holds one query report's definition as public string fields, each null until set.
 */
package com.adventnet.servicedesk.reports.utils;

public class QueryReport
{
	public String QUERYID = null;
	public String QUERY = null;
	public String PARAMCOLUMN = null;
	public String HEADERCOLUMN = null;
	public String ICON_FILE = null;
	public String TITLE = null;
}
