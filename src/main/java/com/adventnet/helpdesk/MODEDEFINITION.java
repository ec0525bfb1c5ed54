/*
 * Constant names for the ModeDefinition table and its four columns, each with a 1-based index that
 * follows the declared column order.
 */
package com.adventnet.helpdesk;

public final class MODEDEFINITION
{
	/**
	 * Private, so the class is never instantiated.
	 */
	private MODEDEFINITION() {}
	public static final String TABLE = "ModeDefinition";
	public static final String MODEID = "MODEID";
	public static final int MODEID_IDX = 1;
	public static final String MODENAME = "MODENAME";
	public static final int MODENAME_IDX = 2;
	public static final String MODEDESCRIPTION = "MODEDESCRIPTION";
	public static final int MODEDESCRIPTION_IDX = 3;
	public static final String ISDELETED = "ISDELETED";
	public static final int ISDELETED_IDX = 4;
}
