/*
 * Constant names for the NetworkInfo table and its twelve columns, each paired with a 1-based
 * index that follows the declared order.
 */
package com.adventnet.helpdesk;

public final class NETWORKINFO
{
	private NETWORKINFO() {}
	public static final String TABLE = "NetworkInfo";
	/**
	 * NETWORKID heads the list at index 1 and WORKSTATIONID follows at 2, the same shape as the
	 * other per-workstation tables that have their own id.
	 */
	public static final String NETWORKID = "NETWORKID";
	public static final int NETWORKID_IDX = 1;
	public static final String WORKSTATIONID = "WORKSTATIONID";
	public static final int WORKSTATIONID_IDX = 2;
	public static final String NICNAME = "NICNAME";
	public static final int NICNAME_IDX = 3;
	public static final String NICDESCRIPTION = "NICDESCRIPTION";
	public static final int NICDESCRIPTION_IDX = 4;
	public static final String IPADDRESS = "IPADDRESS";
	public static final int IPADDRESS_IDX = 5;
	public static final String MACADDRESS = "MACADDRESS";
	public static final int MACADDRESS_IDX = 6;
	public static final String IPNETMASK = "IPNETMASK";
	public static final int IPNETMASK_IDX = 7;
	public static final String NETWORK = "NETWORK";
	public static final int NETWORK_IDX = 8;
	public static final String GATEWAY = "GATEWAY";
	public static final int GATEWAY_IDX = 9;
	/**
	 * Indexes run contiguously from 1 to 12, so adding a column in the middle means shifting every
	 * later _IDX by one.
	 */
	public static final String ISDHCP = "ISDHCP";
	public static final int ISDHCP_IDX = 10;
	public static final String DHCPSERVER = "DHCPSERVER";
	public static final int DHCPSERVER_IDX = 11;
	public static final String NICLEASE = "NICLEASE";
	public static final int NICLEASE_IDX = 12;
}
