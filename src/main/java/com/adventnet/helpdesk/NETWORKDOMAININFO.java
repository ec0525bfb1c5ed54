/*
 * Constant names for the NetworkDomainInfo table and its three columns, laid out like
 * NetworkDnsInfo: its own id at 1, WORKSTATIONID at 2 and the name at 3.
 */
package com.adventnet.helpdesk;

public final class NETWORKDOMAININFO
{
	private NETWORKDOMAININFO() {}
	public static final String TABLE = "NetworkDomainInfo";
	public static final String NETWORKDOMAINID = "NETWORKDOMAINID";
	public static final int NETWORKDOMAINID_IDX = 1;
	public static final String WORKSTATIONID = "WORKSTATIONID";
	public static final int WORKSTATIONID_IDX = 2;
	public static final String DOMAINNAME = "DOMAINNAME";
	public static final int DOMAINNAME_IDX = 3;
}
