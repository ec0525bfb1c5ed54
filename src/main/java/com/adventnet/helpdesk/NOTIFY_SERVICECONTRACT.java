/*
 * Constant names for the two-column Notify_ServiceContract table, which uses the same two column
 * names, in the same order, as Notify_Contract.
 */
package com.adventnet.helpdesk;

public final class NOTIFY_SERVICECONTRACT
{
	private NOTIFY_SERVICECONTRACT() {}
	public static final String TABLE = "Notify_ServiceContract";
	public static final String NOTIFICATIONID = "NOTIFICATIONID";
	public static final int NOTIFICATIONID_IDX = 1;
	public static final String CONTRACTID = "CONTRACTID";
	public static final int CONTRACTID_IDX = 2;
}
