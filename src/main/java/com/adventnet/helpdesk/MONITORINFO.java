/*
 * Constant names for the MonitorInfo table and its five columns, each matched with a 1-based index
 * in declaration order.
 */
package com.adventnet.helpdesk;

public final class MONITORINFO
{
	private MONITORINFO() {}
	public static final String TABLE = "MonitorInfo";
	/**
	 * Unlike MouseInfo and MultiMediaInfo, this table has no id column of its own, so
	 * WORKSTATIONID takes index 1.
	 */
	public static final String WORKSTATIONID = "WORKSTATIONID";
	public static final int WORKSTATIONID_IDX = 1;
	public static final String MONITORTYPE = "MONITORTYPE";
	public static final int MONITORTYPE_IDX = 2;
	public static final String MAXRESOLUTION = "MAXRESOLUTION";
	public static final int MAXRESOLUTION_IDX = 3;
	public static final String MANUFACTURER = "MANUFACTURER";
	public static final int MANUFACTURER_IDX = 4;
	public static final String SERIALNUMBER = "SERIALNUMBER";
	public static final int SERIALNUMBER_IDX = 5;
}
