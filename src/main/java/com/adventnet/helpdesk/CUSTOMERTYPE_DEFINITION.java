package com.adventnet.helpdesk;

/**
 * Names the CustomerType_Definition table and its three columns, each with its position counted
 * from 1.
 */
public final class CUSTOMERTYPE_DEFINITION 
{
	private CUSTOMERTYPE_DEFINITION()
	{
	}
	public static final String TABLE = "CustomerType_Definition";


	/*
	* Structure for CUSTOMERTYPE_ID column of CustomerType_Definition table
	*/
	public static final String CUSTOMERTYPE_ID = "CUSTOMERTYPE_ID";
	/**
	 * CUSTOMERTYPE_ID has the same string as the column of that name in Customer.
	 */
	public static final int CUSTOMERTYPE_ID_IDX = 1;

	/*
	* Structure for CUSTOMERTYPE_NAME column of CustomerType_Definition table
	*/
	public static final String CUSTOMERTYPE_NAME = "CUSTOMERTYPE_NAME";
	public static final int CUSTOMERTYPE_NAME_IDX = 2;

	/*
	* Structure for CUSTOMERTYPE_DESC column of CustomerType_Definition table
	*/
	public static final String CUSTOMERTYPE_DESC = "CUSTOMERTYPE_DESC";
	public static final int CUSTOMERTYPE_DESC_IDX = 3;

}
