/*
 * Constant names for the Notify_Solution table and its four columns with 1-based indexes;
 * SOLUTIONID takes index 1, not NOTIFICATIONID.
 */
package com.adventnet.helpdesk;

public final class NOTIFY_SOLUTION
{
	private NOTIFY_SOLUTION() {}
	public static final String TABLE = "Notify_Solution";
	public static final String SOLUTIONID = "SOLUTIONID";
	public static final int SOLUTIONID_IDX = 1;
	public static final String NOTIFICATIONID = "NOTIFICATIONID";
	public static final int NOTIFICATIONID_IDX = 2;
	public static final String NOTIFICATIONTYPE = "NOTIFICATIONTYPE";
	public static final int NOTIFICATIONTYPE_IDX = 3;
	/**
	 * USERID is the same column name that Notes uses; here it is at index 4.
	 */
	public static final String USERID = "USERID";
	public static final int USERID_IDX = 4;
}
