/*
 * Constant names for the two-column Notification_MessageId table, which puts NOTIFICATIONID at
 * index 1 and MESSAGEID at index 2.
 */
package com.adventnet.helpdesk;

public final class NOTIFICATION_MESSAGEID
{
	private NOTIFICATION_MESSAGEID() {}
	public static final String TABLE = "Notification_MessageId";
	public static final String NOTIFICATIONID = "NOTIFICATIONID";
	public static final int NOTIFICATIONID_IDX = 1;
	public static final String MESSAGEID = "MESSAGEID";
	public static final int MESSAGEID_IDX = 2;
}
