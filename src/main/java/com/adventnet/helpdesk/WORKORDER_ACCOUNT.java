/*
 * Names the WorkOrder_Account table and its three columns, WORKORDERID, ACCOUNTID and
 * SUBACCOUNTID, at positions 1 to 3 as static constants.
 */
package com.adventnet.helpdesk;

public final class WORKORDER_ACCOUNT 
{

	private WORKORDER_ACCOUNT(){}

	public static final String TABLE = "WorkOrder_Account";
	public static final java.lang.String WORKORDERID = "WORKORDERID"; 
	public static final int WORKORDERID_IDX = 1; 
	public static final java.lang.String ACCOUNTID = "ACCOUNTID"; 
	public static final int ACCOUNTID_IDX = 2; 
	public static final java.lang.String SUBACCOUNTID = "SUBACCOUNTID"; 
	public static final int SUBACCOUNTID_IDX = 3; 
}
