/*
 * Names the UDF_PickListValues table and its four columns with 1-based positions.
 */
package com.adventnet.helpdesk;

public final class UDF_PICKLISTVALUES 
{

	private UDF_PICKLISTVALUES(){}

	public static final String TABLE = "UDF_PickListValues";
	/**
	 * This value is mixed-case, unlike the other column strings, so case-sensitive matching needs
	 * this exact spelling.
	 */
	public static final java.lang.String PICKLISTID = "PickListID"; 
	public static final int PICKLISTID_IDX = 1; 
	public static final java.lang.String TABLENAME = "TABLENAME"; 
	public static final int TABLENAME_IDX = 2; 
	public static final java.lang.String COLUMNNAME = "COLUMNNAME"; 
	public static final int COLUMNNAME_IDX = 3; 
	public static final java.lang.String VALUE = "VALUE"; 
	public static final int VALUE_IDX = 4; 
}
