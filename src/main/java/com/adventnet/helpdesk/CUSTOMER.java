package com.adventnet.helpdesk;

/**
 * Names the Customer table and its ten columns. Each _IDX is the column's position counted from 1.
 */
public final class CUSTOMER 
{
	/**
	 * Private so that no instance is made.
	 */
	private CUSTOMER()
	{
	}
	public static final String TABLE = "Customer";


	/*
	* Structure for CUSTOMER_ID column of Customer table
	*/
	public static final String CUSTOMER_ID = "CUSTOMER_ID";
	public static final int CUSTOMER_ID_IDX = 1;

	/*
	* Structure for C_ID column of Customer table
	*/
	public static final String C_ID = "C_ID";
	/**
	 * C_ID is a separate column from CUSTOMER_ID at 1. Neither constant stands in for the other.
	 */
	public static final int C_ID_IDX = 2;

	/*
	* Structure for CUSTOMER_SITE column of Customer table
	*/
	public static final String CUSTOMER_SITE = "CUSTOMER_SITE";
	public static final int CUSTOMER_SITE_IDX = 3;

	/*
	* Structure for CUSTOMERTYPE_ID column of Customer table
	*/
	public static final String CUSTOMERTYPE_ID = "CUSTOMERTYPE_ID";
	public static final int CUSTOMERTYPE_ID_IDX = 4;

	/*
	* Structure for INDUSTRY_ID column of Customer table
	*/
	public static final String INDUSTRY_ID = "INDUSTRY_ID";
	public static final int INDUSTRY_ID_IDX = 5;

	/*
	* Structure for ANNUALREVENUE column of Customer table
	*/
	public static final String ANNUALREVENUE = "ANNUALREVENUE";
	public static final int ANNUALREVENUE_IDX = 6;

	/*
	* Structure for OWNERSHIP_ID column of Customer table
	*/
	public static final String OWNERSHIP_ID = "OWNERSHIP_ID";
	public static final int OWNERSHIP_ID_IDX = 7;

	/*
	* Structure for SICCODE column of Customer table
	*/
	public static final String SICCODE = "SICCODE";
	public static final int SICCODE_IDX = 8;

	/*
	* Structure for TICKERSYMBOL column of Customer table
	*/
	public static final String TICKERSYMBOL = "TICKERSYMBOL";
	public static final int TICKERSYMBOL_IDX = 9;

	/*
	* Structure for TIMEZONE_ID column of Customer table
	*/
	public static final String TIMEZONE_ID = "TIMEZONE_ID";
	/**
	 * TIMEZONE_ID is last at 10. A new column takes 11.
	 */
	public static final int TIMEZONE_ID_IDX = 10;

}
