/*
 * Constant names for the two-column Notify_Contract table, with NOTIFICATIONID at index 1 and
 * CONTRACTID at index 2.
 */
package com.adventnet.helpdesk;

public final class NOTIFY_CONTRACT
{
	private NOTIFY_CONTRACT() {}
	public static final String TABLE = "Notify_Contract";
	public static final String NOTIFICATIONID = "NOTIFICATIONID";
	public static final int NOTIFICATIONID_IDX = 1;
	public static final String CONTRACTID = "CONTRACTID";
	public static final int CONTRACTID_IDX = 2;
}
