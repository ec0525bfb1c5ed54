/*
 * Names the WorkOrderHistoryDiff table and its five columns with 1-based positions, from
 * HISTORYDIFFID at 1 to CURRENT_VALUE at 5.
 */
package com.adventnet.helpdesk;

public final class WORKORDERHISTORYDIFF 
{

	private WORKORDERHISTORYDIFF(){}

	public static final String TABLE = "WorkOrderHistoryDiff";
	public static final java.lang.String HISTORYDIFFID = "HISTORYDIFFID"; 
	public static final int HISTORYDIFFID_IDX = 1; 
	public static final java.lang.String HISTORYID = "HISTORYID"; 
	/**
	 * HISTORYID is the column name at position 1 in WORKORDERHISTORY, while here it is at 2.
	 */
	public static final int HISTORYID_IDX = 2; 
	public static final java.lang.String COLUMNNAME = "COLUMNNAME"; 
	public static final int COLUMNNAME_IDX = 3; 
	public static final java.lang.String PREV_VALUE = "PREV_VALUE"; 
	public static final int PREV_VALUE_IDX = 4; 
	public static final java.lang.String CURRENT_VALUE = "CURRENT_VALUE"; 
	public static final int CURRENT_VALUE_IDX = 5; 
}
