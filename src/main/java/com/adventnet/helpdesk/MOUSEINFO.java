/*
 * Constant names for the MouseInfo table and its six columns, each with a 1-based index matching
 * the order listed.
 */
package com.adventnet.helpdesk;

public final class MOUSEINFO
{
	private MOUSEINFO() {}
	public static final String TABLE = "MouseInfo";
	/**
	 * MOUSEID takes index 1 and WORKSTATIONID takes index 2, so unlike MemoryInfo the workstation
	 * column is not first.
	 */
	public static final String MOUSEID = "MOUSEID";
	public static final int MOUSEID_IDX = 1;
	public static final String WORKSTATIONID = "WORKSTATIONID";
	public static final int WORKSTATIONID_IDX = 2;
	public static final String MOUSETYPE = "MOUSETYPE";
	public static final int MOUSETYPE_IDX = 3;
	public static final String MOUSEBUTTONS = "MOUSEBUTTONS";
	public static final int MOUSEBUTTONS_IDX = 4;
	public static final String MOUSESERIALNUMBER = "MOUSESERIALNUMBER";
	public static final int MOUSESERIALNUMBER_IDX = 5;
	public static final String MOUSEMANUFACTURER = "MOUSEMANUFACTURER";
	public static final int MOUSEMANUFACTURER_IDX = 6;
}
