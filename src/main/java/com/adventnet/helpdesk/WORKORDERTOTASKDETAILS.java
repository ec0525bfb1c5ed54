/*
 * Names the WorkOrderToTaskDetails table and its two columns, WORKORDERID at position 1 and TASKID
 * at 2.
 */
package com.adventnet.helpdesk;

public final class WORKORDERTOTASKDETAILS 
{

	private WORKORDERTOTASKDETAILS(){}

	public static final String TABLE = "WorkOrderToTaskDetails";
	public static final java.lang.String WORKORDERID = "WORKORDERID"; 
	public static final int WORKORDERID_IDX = 1; 
	public static final java.lang.String TASKID = "TASKID"; 
	public static final int TASKID_IDX = 2; 
}
