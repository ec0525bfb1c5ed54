/*
 * Constant names for the OutgoingMailServer table and its four columns, each with a 1-based index;
 * SERVERID comes first at index 1.
 */
package com.adventnet.helpdesk;

public final class OUTGOINGMAILSERVER
{
	private OUTGOINGMAILSERVER() {}
	public static final String TABLE = "OutgoingMailServer";
	public static final String SERVERID = "SERVERID";
	public static final int SERVERID_IDX = 1;
	public static final String HOSTNAME = "HOSTNAME";
	public static final int HOSTNAME_IDX = 2;
	public static final String ALTERNATEHOSTNAME = "ALTERNATEHOSTNAME";
	public static final int ALTERNATEHOSTNAME_IDX = 3;
	public static final String PORTID = "PORTID";
	public static final int PORTID_IDX = 4;
}
