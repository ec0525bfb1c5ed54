/*
 * Names the UserManager table and its two columns, USERID at position 1 and MANAGERROLE at 2.
 */
package com.adventnet.helpdesk;

public final class USERMANAGER 
{

	private USERMANAGER(){}

	public static final String TABLE = "UserManager";
	public static final java.lang.String USERID = "USERID"; 
	public static final int USERID_IDX = 1; 
	public static final java.lang.String MANAGERROLE = "MANAGERROLE"; 
	public static final int MANAGERROLE_IDX = 2; 
}
