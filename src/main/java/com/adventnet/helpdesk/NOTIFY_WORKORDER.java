/*
 * Constant names for the two-column Notify_WorkOrder table, with NOTIFICATIONID at index 1 and
 * WORKORDERID, which is also a Notes column, at index 2.
 */
package com.adventnet.helpdesk;

public final class NOTIFY_WORKORDER
{
	private NOTIFY_WORKORDER() {}
	public static final String TABLE = "Notify_WorkOrder";
	public static final String NOTIFICATIONID = "NOTIFICATIONID";
	public static final int NOTIFICATIONID_IDX = 1;
	public static final String WORKORDERID = "WORKORDERID";
	public static final int WORKORDERID_IDX = 2;
}
