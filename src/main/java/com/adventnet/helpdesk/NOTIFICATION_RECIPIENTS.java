/*
 * Constant names for the Notification_Recipients table and its three columns, with 1-based
 * indexes; each constant's value is identical to the constant's own name.
 */
package com.adventnet.helpdesk;

public final class NOTIFICATION_RECIPIENTS
{
	private NOTIFICATION_RECIPIENTS() {}
	public static final String TABLE = "Notification_Recipients";
	public static final String NOTIFICATIONID = "NOTIFICATIONID";
	public static final int NOTIFICATIONID_IDX = 1;
	public static final String RECIPIENT_EMAIL = "RECIPIENT_EMAIL";
	public static final int RECIPIENT_EMAIL_IDX = 2;
	public static final String TO_CC_BCC = "TO_CC_BCC";
	public static final int TO_CC_BCC_IDX = 3;
}
