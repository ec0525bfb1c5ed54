/*
 * Constant names for the OutgoingMailAliases table and its five columns, each with a 1-based index
 * in declared order.
 */
package com.adventnet.helpdesk;

public final class OUTGOINGMAILALIASES
{
	private OUTGOINGMAILALIASES() {}
	public static final String TABLE = "OutgoingMailAliases";
	/**
	 * SERVERID at index 1 is the same column name that OutgoingMailServer lists first; ID follows
	 * at index 2.
	 */
	public static final String SERVERID = "SERVERID";
	public static final int SERVERID_IDX = 1;
	public static final String ID = "ID";
	public static final int ID_IDX = 2;
	public static final String FROMEMAILID = "FROMEMAILID";
	public static final int FROMEMAILID_IDX = 3;
	public static final String SENDERNAME = "SENDERNAME";
	public static final int SENDERNAME_IDX = 4;
	public static final String MODULENAME = "MODULENAME";
	public static final int MODULENAME_IDX = 5;
}
