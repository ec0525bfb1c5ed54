/*
 * Constant names for the two-column Parent_Child_Req table, with CHILDID at index 1 ahead of
 * PARENTID at index 2.
 */
package com.adventnet.helpdesk;

public final class PARENT_CHILD_REQ
{
	private PARENT_CHILD_REQ() {}
	public static final String TABLE = "Parent_Child_Req";
	public static final String CHILDID = "CHILDID";
	public static final int CHILDID_IDX = 1;
	public static final String PARENTID = "PARENTID";
	public static final int PARENTID_IDX = 2;
}
