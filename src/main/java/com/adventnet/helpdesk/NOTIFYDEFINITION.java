/*
 * Constant names for the NotifyDefinition table and its six columns, each paired with a 1-based
 * index following declaration order.
 */
package com.adventnet.helpdesk;

public final class NOTIFYDEFINITION
{
	private NOTIFYDEFINITION() {}
	public static final String TABLE = "NotifyDefinition";
	public static final String NOTIFYID = "NOTIFYID";
	public static final int NOTIFYID_IDX = 1;
	public static final String MODULE = "MODULE";
	public static final int MODULE_IDX = 2;
	/**
	 * NOTIFYTYPEID is at index 3 here, while in NotifyTypeDef it is at index 1.
	 */
	public static final String NOTIFYTYPEID = "NOTIFYTYPEID";
	public static final int NOTIFYTYPEID_IDX = 3;
	public static final String DESCRIPTION = "DESCRIPTION";
	public static final int DESCRIPTION_IDX = 4;
	public static final String FILENAME = "FILENAME";
	public static final int FILENAME_IDX = 5;
	public static final String STATUS = "STATUS";
	public static final int STATUS_IDX = 6;
}
