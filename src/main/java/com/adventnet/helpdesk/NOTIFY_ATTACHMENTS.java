/*
 * Constant names for the two-column Notify_Attachments table; ATTACHMENTID comes first and
 * NOTIFICATIONID second, the reverse of most Notify_ tables.
 */
package com.adventnet.helpdesk;

public final class NOTIFY_ATTACHMENTS
{
	private NOTIFY_ATTACHMENTS() {}
	public static final String TABLE = "Notify_Attachments";
	public static final String ATTACHMENTID = "ATTACHMENTID";
	public static final int ATTACHMENTID_IDX = 1;
	public static final String NOTIFICATIONID = "NOTIFICATIONID";
	public static final int NOTIFICATIONID_IDX = 2;
}
