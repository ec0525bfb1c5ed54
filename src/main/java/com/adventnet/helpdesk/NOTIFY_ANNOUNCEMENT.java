/*
 * Constant names for the two-column Notify_Announcement table, with NOTIFICATIONID at index 1 and
 * ANNOUNCEID at index 2.
 */
package com.adventnet.helpdesk;

public final class NOTIFY_ANNOUNCEMENT
{
	private NOTIFY_ANNOUNCEMENT() {}
	public static final String TABLE = "Notify_Announcement";
	public static final String NOTIFICATIONID = "NOTIFICATIONID";
	public static final int NOTIFICATIONID_IDX = 1;
	public static final String ANNOUNCEID = "ANNOUNCEID";
	public static final int ANNOUNCEID_IDX = 2;
}
