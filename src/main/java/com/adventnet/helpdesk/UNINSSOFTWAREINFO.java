/*
 * Names the UnInsSoftwareInfo table and its five columns as static string constants, each paired
 * with a 1-based position from SOFTWAREID at 1 to DESCRIPTION at 5.
 */
package com.adventnet.helpdesk;

public final class UNINSSOFTWAREINFO 
{

	private UNINSSOFTWAREINFO(){}

	public static final String TABLE = "UnInsSoftwareInfo";
	public static final java.lang.String SOFTWAREID = "SOFTWAREID"; 
	public static final int SOFTWAREID_IDX = 1; 
	public static final java.lang.String WORKSTATIONID = "WORKSTATIONID"; 
	/**
	 * This is the same column name as in USBINFO, where it also sits at position 2.
	 */
	public static final int WORKSTATIONID_IDX = 2; 
	public static final java.lang.String SOFTWARENAME = "SOFTWARENAME"; 
	public static final int SOFTWARENAME_IDX = 3; 
	public static final java.lang.String VERSION = "VERSION"; 
	public static final int VERSION_IDX = 4; 
	public static final java.lang.String DESCRIPTION = "DESCRIPTION"; 
	public static final int DESCRIPTION_IDX = 5; 
}
