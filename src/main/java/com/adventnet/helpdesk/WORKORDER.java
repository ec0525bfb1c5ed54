/*
 * Names the WorkOrder table and its eighteen columns as string constants, each paired with an int
 * giving its 1-based position. The class is final with a private constructor, so only these static
 * values are used. Being literal constants, they are inlined into callers, so a changed name or
 * position takes effect only after callers are recompiled.
 */
package com.adventnet.helpdesk;

public final class WORKORDER 
{

	private WORKORDER(){}

	public static final String TABLE = "WorkOrder";
	public static final java.lang.String WORKORDERID = "WORKORDERID"; 
	/**
	 * WORKORDERID is at position 1, and the others follow in declaration order without gaps up to
	 * DISPLAYSTATUS at 18.
	 */
	public static final int WORKORDERID_IDX = 1; 
	public static final java.lang.String REQUESTERID = "REQUESTERID"; 
	public static final int REQUESTERID_IDX = 2; 
	public static final java.lang.String CREATEDBYID = "CREATEDBYID"; 
	public static final int CREATEDBYID_IDX = 3; 
	public static final java.lang.String CREATEDTIME = "CREATEDTIME"; 
	public static final int CREATEDTIME_IDX = 4; 
	public static final java.lang.String RESPONDEDTIME = "RESPONDEDTIME"; 
	public static final int RESPONDEDTIME_IDX = 5; 
	public static final java.lang.String DUEBYTIME = "DUEBYTIME"; 
	public static final int DUEBYTIME_IDX = 6; 
	public static final java.lang.String LASTUPDATED = "LASTUPDATED"; 
	public static final int LASTUPDATED_IDX = 7; 
	public static final java.lang.String COMPLETEDTIME = "COMPLETEDTIME"; 
	public static final int COMPLETEDTIME_IDX = 8; 
	public static final java.lang.String TIMESPENTONREQ = "TIMESPENTONREQ"; 
	public static final int TIMESPENTONREQ_IDX = 9; 
	public static final java.lang.String TITLE = "TITLE"; 
	public static final int TITLE_IDX = 10; 
	public static final java.lang.String DESCRIPTION = "DESCRIPTION"; 
	public static final int DESCRIPTION_IDX = 11; 
	public static final java.lang.String MODEID = "MODEID"; 
	public static final int MODEID_IDX = 12; 
	public static final java.lang.String SLAID = "SLAID"; 
	public static final int SLAID_IDX = 13; 
	public static final java.lang.String WORKSTATIONID = "WORKSTATIONID"; 
	/**
	 * Column names such as DEPTID recur in other tables at different positions: DEPTID is 15 here
	 * but 2 in USERDEPARTMENT, so each table's own _IDX constant must be used.
	 */
	public static final int WORKSTATIONID_IDX = 14; 
	public static final java.lang.String DEPTID = "DEPTID"; 
	public static final int DEPTID_IDX = 15; 
	public static final java.lang.String SITEID = "SITEID"; 
	public static final int SITEID_IDX = 16; 
	public static final java.lang.String ISPARENT = "ISPARENT"; 
	public static final int ISPARENT_IDX = 17; 
	public static final java.lang.String DISPLAYSTATUS = "DISPLAYSTATUS"; 
	public static final int DISPLAYSTATUS_IDX = 18; 
}
