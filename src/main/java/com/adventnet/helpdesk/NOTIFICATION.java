/*
 * Constant names for the Notification table and its nine columns, each with a 1-based index
 * following declaration order.
 */
package com.adventnet.helpdesk;

public final class NOTIFICATION
{
	private NOTIFICATION() {}
	public static final String TABLE = "Notification";
	/**
	 * The same NOTIFICATIONID string also names a column in Notification_MessageId,
	 * Notification_Recipients and every Notify_ table, though its index is not 1 in all of them.
	 */
	public static final String NOTIFICATIONID = "NOTIFICATIONID";
	public static final int NOTIFICATIONID_IDX = 1;
	public static final String NOTIFICATIONDESCRIPTION = "NOTIFICATIONDESCRIPTION";
	public static final int NOTIFICATIONDESCRIPTION_IDX = 2;
	public static final String NOTIFICATIONTITLE = "NOTIFICATIONTITLE";
	public static final int NOTIFICATIONTITLE_IDX = 3;
	public static final String NOTIFICATIONDATE = "NOTIFICATIONDATE";
	public static final int NOTIFICATIONDATE_IDX = 4;
	public static final String SENDERID = "SENDERID";
	public static final int SENDERID_IDX = 5;
	public static final String RECIPIENTID = "RECIPIENTID";
	public static final int RECIPIENTID_IDX = 6;
	public static final String MESSAGEID = "MESSAGEID";
	public static final int MESSAGEID_IDX = 7;
	/**
	 * NOTIFICATIONTYPE also names a column in NotificationContent and Notify_Solution.
	 */
	public static final String NOTIFICATIONTYPE = "NOTIFICATIONTYPE";
	public static final int NOTIFICATIONTYPE_IDX = 8;
	public static final String DISPLAYSTATUS = "DISPLAYSTATUS";
	public static final int DISPLAYSTATUS_IDX = 9;
}
