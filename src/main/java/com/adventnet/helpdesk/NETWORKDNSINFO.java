/*
 * Constant names for the NetworkDnsInfo table and its three columns, each with a 1-based index;
 * DNSID is first and WORKSTATIONID second.
 */
package com.adventnet.helpdesk;

public final class NETWORKDNSINFO
{
	private NETWORKDNSINFO() {}
	public static final String TABLE = "NetworkDnsInfo";
	public static final String DNSID = "DNSID";
	public static final int DNSID_IDX = 1;
	public static final String WORKSTATIONID = "WORKSTATIONID";
	public static final int WORKSTATIONID_IDX = 2;
	public static final String DNSSERVERNAME = "DNSSERVERNAME";
	public static final int DNSSERVERNAME_IDX = 3;
}
