/*
 * Constant names for the OperatingHours table and its three columns, TIMING, HOURS and MINUTES,
 * each with a 1-based index; the table has no id column.
 */
package com.adventnet.helpdesk;

public final class OPERATINGHOURS
{
	private OPERATINGHOURS() {}
	public static final String TABLE = "OperatingHours";
	public static final String TIMING = "TIMING";
	public static final int TIMING_IDX = 1;
	public static final String HOURS = "HOURS";
	public static final int HOURS_IDX = 2;
	public static final String MINUTES = "MINUTES";
	public static final int MINUTES_IDX = 3;
}
