/*
 * Constant names for the NotifyContentDef table and its six columns, each with a 1-based index in
 * declared order.
 */
package com.adventnet.helpdesk;

public final class NOTIFYCONTENTDEF
{
	private NOTIFYCONTENTDEF() {}
	public static final String TABLE = "NotifyContentDef";
	public static final String FIELDID = "FIELDID";
	public static final int FIELDID_IDX = 1;
	/**
	 * NOTIFYID sits at index 2 here, while in NotifyDefinition the same column name is at index 1.
	 */
	public static final String NOTIFYID = "NOTIFYID";
	public static final int NOTIFYID_IDX = 2;
	public static final String TABLENAME = "TABLENAME";
	public static final int TABLENAME_IDX = 3;
	public static final String COLUMNNAME = "COLUMNNAME";
	public static final int COLUMNNAME_IDX = 4;
	public static final String COLUMNALIAS = "COLUMNALIAS";
	public static final int COLUMNALIAS_IDX = 5;
	public static final String COLUMNORDER = "COLUMNORDER";
	public static final int COLUMNORDER_IDX = 6;
}
