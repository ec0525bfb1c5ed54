package com.adventnet.helpdesk;

 /* 
 * The <code> CATEGORYDEFINITION</code> Structure contains the fields in Category Definition table.
 */
public final class CATEGORYDEFINITION 
{
	/**
	 * Private so that no instance is made. Only the static constants are used.
	 */
	private CATEGORYDEFINITION()
	{
	}
	public static final String TABLE = "CategoryDefinition";


	/*
	* Structure for CATEGORYID column of CategoryDefinition table
	*/
	public static final String CATEGORYID = "CATEGORYID";
	public static final int CATEGORYID_IDX = 1;

	/*
	* Structure for CATEGORYNAME column of CategoryDefinition table
	*/
	public static final String CATEGORYNAME = "CATEGORYNAME";
	public static final int CATEGORYNAME_IDX = 2;

	/*
	* Structure for CATEGORYDESCRIPTION column of CategoryDefinition table
	*/
	public static final String CATEGORYDESCRIPTION = "CATEGORYDESCRIPTION";
	public static final int CATEGORYDESCRIPTION_IDX = 3;



	/*
	* Structure for ISDELETED column of CategoryDefinition table
	*/
	public static final String ISDELETED = "ISDELETED";
	/**
	 * ISDELETED follows CATEGORYDESCRIPTION at position 4. The blank lines above it hold no
	 * column.
	 */
	public static final int ISDELETED_IDX = 4;

}
