/*
 * Names the WorkOrderToTaskTable table, whose column names and positions match
 * WORKORDERTOTASKDETAILS: WORKORDERID at 1 and TASKID at 2.
 */
package com.adventnet.helpdesk;

public final class WORKORDERTOTASKTABLE 
{

	private WORKORDERTOTASKTABLE(){}

	public static final String TABLE = "WorkOrderToTaskTable";
	public static final java.lang.String WORKORDERID = "WORKORDERID"; 
	public static final int WORKORDERID_IDX = 1; 
	public static final java.lang.String TASKID = "TASKID"; 
	public static final int TASKID_IDX = 2; 
}
