package com.adventnet.helpdesk;

/**
 * Names the Category_Technician table: CATEGORYID at position 1 and TECHNICIANID at 2.
 */
public final class CATEGORY_TECHNICIAN 
{
	private CATEGORY_TECHNICIAN()
	{
	}
	public static final String TABLE = "Category_Technician";


	/*
	* Structure for CATEGORYID column of Category_Technician table
	*/
	public static final String CATEGORYID = "CATEGORYID";
	public static final int CATEGORYID_IDX = 1;

	/*
	* Structure for TECHNICIANID column of Category_Technician table
	*/
	public static final String TECHNICIANID = "TECHNICIANID";
	public static final int TECHNICIANID_IDX = 2;

}
