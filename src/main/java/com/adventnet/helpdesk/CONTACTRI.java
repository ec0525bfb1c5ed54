package com.adventnet.helpdesk;

 /* 
 * The <code> CONTACTRI</code> Structure contains the fields in ContactRI table.
 */
public final class CONTACTRI 
{
	/**
	 * Private so that no instance is made.
	 */
	private CONTACTRI()
	{
	}
	public static final String TABLE = "ContactRI";


	/*
	* Structure for ITEMID column of ContactRI table
	*/
	public static final String ITEMID = "ITEMID";
	/**
	 * ITEMID is at position 1 and CONTACTID at position 2.
	 */
	public static final int ITEMID_IDX = 1;

	/*
	* Structure for CONTACTID column of ContactRI table
	*/
	public static final String CONTACTID = "CONTACTID";
	public static final int CONTACTID_IDX = 2;

}
