/*
 * Holds the TimeZone_Definition table name and its three column names with 1-based positions, from
 * TIMEZONE_ID at 1 to TIMEZONE_DESC at 3; these are static constants only, and the class is never
 * instantiated.
 */
package com.adventnet.helpdesk;

public final class TIMEZONE_DEFINITION 
{

	private TIMEZONE_DEFINITION(){}

	public static final String TABLE = "TimeZone_Definition";
	public static final java.lang.String TIMEZONE_ID = "TIMEZONE_ID"; 
	public static final int TIMEZONE_ID_IDX = 1; 
	public static final java.lang.String TIMEZONE_NAME = "TIMEZONE_NAME"; 
	public static final int TIMEZONE_NAME_IDX = 2; 
	public static final java.lang.String TIMEZONE_DESC = "TIMEZONE_DESC"; 
	public static final int TIMEZONE_DESC_IDX = 3; 
}
