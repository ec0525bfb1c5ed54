/*
 * Names the WorkOrder_Contract table and its two columns, WORKORDERID at position 1 and CONTRACTID
 * at 2.
 */
package com.adventnet.helpdesk;

public final class WORKORDER_CONTRACT 
{

	private WORKORDER_CONTRACT(){}

	public static final String TABLE = "WorkOrder_Contract";
	public static final java.lang.String WORKORDERID = "WORKORDERID"; 
	public static final int WORKORDERID_IDX = 1; 
	public static final java.lang.String CONTRACTID = "CONTRACTID"; 
	public static final int CONTRACTID_IDX = 2; 
}
