/*
 * Constant names for the Ownership_Definition table and its three columns, with 1-based indexes;
 * the column names keep the underscores of the table name.
 */
package com.adventnet.helpdesk;

public final class OWNERSHIP_DEFINITION
{
	private OWNERSHIP_DEFINITION() {}
	public static final String TABLE = "Ownership_Definition";
	public static final String OWNERSHIP_ID = "OWNERSHIP_ID";
	public static final int OWNERSHIP_ID_IDX = 1;
	public static final String OWNERSHIP_NAME = "OWNERSHIP_NAME";
	public static final int OWNERSHIP_NAME_IDX = 2;
	public static final String OWNERSHIP_DESC = "OWNERSHIP_DESC";
	public static final int OWNERSHIP_DESC_IDX = 3;
}
