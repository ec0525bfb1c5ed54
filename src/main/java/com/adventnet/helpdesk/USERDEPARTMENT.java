/*
 * Names the UserDepartment table and its two columns, USERID at position 1 and DEPTID at 2.
 */
package com.adventnet.helpdesk;

public final class USERDEPARTMENT 
{

	private USERDEPARTMENT(){}

	public static final String TABLE = "UserDepartment";
	public static final java.lang.String USERID = "USERID"; 
	public static final int USERID_IDX = 1; 
	public static final java.lang.String DEPTID = "DEPTID"; 
	public static final int DEPTID_IDX = 2; 
}
