/*
 * Constant names for the NotifyTypeDef table and its three columns, each with a 1-based index;
 * NOTIFYTYPEID comes first at index 1.
 */
package com.adventnet.helpdesk;

public final class NOTIFYTYPEDEF
{
	private NOTIFYTYPEDEF() {}
	public static final String TABLE = "NotifyTypeDef";
	public static final String NOTIFYTYPEID = "NOTIFYTYPEID";
	public static final int NOTIFYTYPEID_IDX = 1;
	public static final String NOTIFYTYPENAME = "NOTIFYTYPENAME";
	public static final int NOTIFYTYPENAME_IDX = 2;
	public static final String NOTIFYTYPEDESC = "NOTIFYTYPEDESC";
	public static final int NOTIFYTYPEDESC_IDX = 3;
}
