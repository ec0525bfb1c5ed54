/*
 * Constant names for the NetworkLoginInfo table and its three columns with 1-based indexes; this
 * table has no WORKSTATIONID column.
 */
package com.adventnet.helpdesk;

public final class NETWORKLOGININFO
{
	private NETWORKLOGININFO() {}
	public static final String TABLE = "NetworkLoginInfo";
	public static final String NETWORKID = "NETWORKID";
	public static final int NETWORKID_IDX = 1;
	public static final String NETWORKLOGINNAME = "NETWORKLOGINNAME";
	public static final int NETWORKLOGINNAME_IDX = 2;
	public static final String PASSWORDID = "PASSWORDID";
	public static final int PASSWORDID_IDX = 3;
}
