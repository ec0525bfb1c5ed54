package com.adventnet.servicedesk.reports.utils;

/**
 * Keeps track of a single table used in a report: its name, alias,
 * join type and criteria.
 */
public class TableData{
	/**
	 * Public data holder; values are set and read directly by other report code.
	 */
	public String SMID;
	public String TABLENAME;
	public String ALIAS;
	public String CRITERIA;
	public String JOIN_TYPE;
	public String CUSTOM_CRITERIA;
}
