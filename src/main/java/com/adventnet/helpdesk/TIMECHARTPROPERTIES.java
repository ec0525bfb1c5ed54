/*
 * Holds the TimeChartProperties table name and seven column names, each with its 1-based position;
 * the final class with a private constructor only exposes these static constants.
 */
package com.adventnet.helpdesk;

public final class TIMECHARTPROPERTIES 
{

	private TIMECHARTPROPERTIES(){}

	public static final String TABLE = "TimeChartProperties";
	public static final java.lang.String REPORTID = "REPORTID"; 
	/**
	 * REPORTID takes position 1 and the rest follow in declaration order up to TIMEYTARGETTO at 7.
	 */
	public static final int REPORTID_IDX = 1; 
	public static final java.lang.String TIMEXDATE = "TIMEXDATE"; 
	public static final int TIMEXDATE_IDX = 2; 
	public static final java.lang.String TIMEXGROUP = "TIMEXGROUP"; 
	public static final int TIMEXGROUP_IDX = 3; 
	public static final java.lang.String TIMEYCOUNTCOULMN = "TIMEYCOUNTCOULMN"; 
	public static final int TIMEYCOUNTCOULMN_IDX = 4; 
	public static final java.lang.String DATEFORMAT = "DATEFORMAT"; 
	public static final int DATEFORMAT_IDX = 5; 
	public static final java.lang.String TIMEYTARGETFROM = "TIMEYTARGETFROM"; 
	public static final int TIMEYTARGETFROM_IDX = 6; 
	public static final java.lang.String TIMEYTARGETTO = "TIMEYTARGETTO"; 
	public static final int TIMEYTARGETTO_IDX = 7; 
}
