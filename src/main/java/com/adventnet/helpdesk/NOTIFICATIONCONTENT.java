/*
 * Constant names for the NotificationContent table and its eight columns, each paired with a
 * 1-based index in declared order.
 */
package com.adventnet.helpdesk;

public final class NOTIFICATIONCONTENT
{
	private NOTIFICATIONCONTENT() {}
	public static final String TABLE = "NotificationContent";
	public static final String NOTIFICATIONCONTENTID = "NOTIFICATIONCONTENTID";
	public static final int NOTIFICATIONCONTENTID_IDX = 1;
	/**
	 * NOTIFICATIONTYPE is the same column name used in Notification and Notify_Solution, but here
	 * it sits at index 2 rather than at 8 or 3.
	 */
	public static final String NOTIFICATIONTYPE = "NOTIFICATIONTYPE";
	public static final int NOTIFICATIONTYPE_IDX = 2;
	public static final String SUBJECT = "SUBJECT";
	public static final int SUBJECT_IDX = 3;
	public static final String CONTENT = "CONTENT";
	public static final int CONTENT_IDX = 4;
	public static final String ISENABLED = "ISENABLED";
	public static final int ISENABLED_IDX = 5;
	public static final String ESCALATETOID = "ESCALATETOID";
	public static final int ESCALATETOID_IDX = 6;
	public static final String MODULE = "MODULE";
	public static final int MODULE_IDX = 7;
	public static final String DISPLAYNAME = "DISPLAYNAME";
	public static final int DISPLAYNAME_IDX = 8;
}
