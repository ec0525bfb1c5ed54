/*
 * Names the WorkOrderHistory table and its six columns as static constants, each with a 1-based
 * position from HISTORYID at 1 to OPERATION at 6.
 */
package com.adventnet.helpdesk;

public final class WORKORDERHISTORY 
{

	private WORKORDERHISTORY(){}

	public static final String TABLE = "WorkOrderHistory";
	public static final java.lang.String HISTORYID = "HISTORYID"; 
	public static final int HISTORYID_IDX = 1; 
	public static final java.lang.String WORKORDERID = "WORKORDERID"; 
	/**
	 * WORKORDERID is at position 2 here but at 1 in WORKORDER, so indexes are not shared across
	 * tables.
	 */
	public static final int WORKORDERID_IDX = 2; 
	public static final java.lang.String OPERATIONOWNERID = "OPERATIONOWNERID"; 
	public static final int OPERATIONOWNERID_IDX = 3; 
	public static final java.lang.String OPERATIONTIME = "OPERATIONTIME"; 
	public static final int OPERATIONTIME_IDX = 4; 
	public static final java.lang.String DESCRIPTION = "DESCRIPTION"; 
	public static final int DESCRIPTION_IDX = 5; 
	public static final java.lang.String OPERATION = "OPERATION"; 
	public static final int OPERATION_IDX = 6; 
}
