/*
 * Constant names for the OsInfo table and its six columns, each with a 1-based index following
 * declaration order.
 */
package com.adventnet.helpdesk;

public final class OSINFO
{
	private OSINFO() {}
	public static final String TABLE = "OsInfo";
	/**
	 * WORKSTATIONID is the first column here, as in MemoryInfo and MonitorInfo, which also have no
	 * id column of their own.
	 */
	public static final String WORKSTATIONID = "WORKSTATIONID";
	public static final int WORKSTATIONID_IDX = 1;
	public static final String OSNAME = "OSNAME";
	public static final int OSNAME_IDX = 2;
	public static final String VERSION = "VERSION";
	public static final int VERSION_IDX = 3;
	public static final String BUILDNUMBER = "BUILDNUMBER";
	public static final int BUILDNUMBER_IDX = 4;
	public static final String SERVICEPACK = "SERVICEPACK";
	public static final int SERVICEPACK_IDX = 5;
	public static final String PRODUCTID = "PRODUCTID";
	public static final int PRODUCTID_IDX = 6;
}
