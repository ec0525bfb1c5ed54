/*
 * Names the WorkOrderToDescription table and its two columns, WORKORDERID at position 1 and
 * FULLDESCRIPTION at 2.
 */
package com.adventnet.helpdesk;

public final class WORKORDERTODESCRIPTION 
{

	private WORKORDERTODESCRIPTION(){}

	public static final String TABLE = "WorkOrderToDescription";
	public static final java.lang.String WORKORDERID = "WORKORDERID"; 
	public static final int WORKORDERID_IDX = 1; 
	public static final java.lang.String FULLDESCRIPTION = "FULLDESCRIPTION"; 
	public static final int FULLDESCRIPTION_IDX = 2; 
}
