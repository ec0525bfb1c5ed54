/*
 * Constant names for the two-column Notify_PO table, with NOTIFICATIONID at index 1 and
 * PURCHASEORDERID at index 2.
 */
package com.adventnet.helpdesk;

public final class NOTIFY_PO
{
	private NOTIFY_PO() {}
	public static final String TABLE = "Notify_PO";
	public static final String NOTIFICATIONID = "NOTIFICATIONID";
	public static final int NOTIFICATIONID_IDX = 1;
	public static final String PURCHASEORDERID = "PURCHASEORDERID";
	public static final int PURCHASEORDERID_IDX = 2;
}
