/*
 * Names the WorkOrderStates table and its sixteen columns as string constants with 1-based int
 * positions. Only static constants are exposed through the final, non-instantiable class. As
 * compile-time constants they are copied into calling code, so edits require recompiling callers.
 */
package com.adventnet.helpdesk;

public final class WORKORDERSTATES 
{

	private WORKORDERSTATES(){}

	public static final String TABLE = "WorkOrderStates";
	public static final java.lang.String WORKORDERID = "WORKORDERID"; 
	/**
	 * WORKORDERID leads at 1, the same position it has in WORKORDER, and the rest run without gaps
	 * to APPR_STATUSID at 16.
	 */
	public static final int WORKORDERID_IDX = 1; 
	public static final java.lang.String CATEGORYID = "CATEGORYID"; 
	public static final int CATEGORYID_IDX = 2; 
	public static final java.lang.String SUBCATEGORYID = "SUBCATEGORYID"; 
	public static final int SUBCATEGORYID_IDX = 3; 
	public static final java.lang.String ITEMID = "ITEMID"; 
	public static final int ITEMID_IDX = 4; 
	public static final java.lang.String OWNERID = "OWNERID"; 
	public static final int OWNERID_IDX = 5; 
	public static final java.lang.String ASSIGNEDTIME = "ASSIGNEDTIME"; 
	public static final int ASSIGNEDTIME_IDX = 6; 
	public static final java.lang.String STATUSID = "STATUSID"; 
	public static final int STATUSID_IDX = 7; 
	public static final java.lang.String PRIORITYID = "PRIORITYID"; 
	public static final int PRIORITYID_IDX = 8; 
	public static final java.lang.String LEVELID = "LEVELID"; 
	public static final int LEVELID_IDX = 9; 
	public static final java.lang.String ISOVERDUE = "ISOVERDUE"; 
	/**
	 * ISOVERDUE through ISREAD occupy 10 to 12, between LEVELID at 9 and SHOWNOTESTOTECH at 13;
	 * adding a column in the middle would mean renumbering every constant after it to keep the run
	 * gap-free.
	 */
	public static final int ISOVERDUE_IDX = 10; 
	public static final java.lang.String ISESCALATED = "ISESCALATED"; 
	public static final int ISESCALATED_IDX = 11; 
	public static final java.lang.String ISREAD = "ISREAD"; 
	public static final int ISREAD_IDX = 12; 
	public static final java.lang.String SHOWNOTESTOTECH = "SHOWNOTESTOTECH"; 
	public static final int SHOWNOTESTOTECH_IDX = 13; 
	public static final java.lang.String NOTIFICATIONSTATUS = "NOTIFICATIONSTATUS"; 
	public static final int NOTIFICATIONSTATUS_IDX = 14; 
	public static final java.lang.String REQAPPROVAL = "REQAPPROVAL"; 
	public static final int REQAPPROVAL_IDX = 15; 
	public static final java.lang.String APPR_STATUSID = "APPR_STATUSID"; 
	public static final int APPR_STATUSID_IDX = 16; 
}
