package com.adventnet.helpdesk;

/**
 * Names the ComponentStore table and its five columns. Each _IDX is the column's position counted
 * from 1.
 */
public final class COMPONENTSTORE 
{
	private COMPONENTSTORE()
	{
	}
	public static final String TABLE = "ComponentStore";


	/*
	* Structure for COMPONENTID column of ComponentStore table
	*/
	public static final String COMPONENTID = "COMPONENTID";
	/**
	 * COMPONENTID has the same string as the column of that name in ComponentDefinition and
	 * ComponentVendor.
	 */
	public static final int COMPONENTID_IDX = 1;

	/*
	* Structure for STOCKCOUNT column of ComponentStore table
	*/
	public static final String STOCKCOUNT = "STOCKCOUNT";
	public static final int STOCKCOUNT_IDX = 2;

	/*
	* Structure for REPLENISHMENTPERIOD column of ComponentStore table
	*/
	public static final String REPLENISHMENTPERIOD = "REPLENISHMENTPERIOD";
	public static final int REPLENISHMENTPERIOD_IDX = 3;

	/*
	* Structure for THRESHOLDCOUNT column of ComponentStore table
	*/
	public static final String THRESHOLDCOUNT = "THRESHOLDCOUNT";
	public static final int THRESHOLDCOUNT_IDX = 4;

	/*
	* Structure for ESCALATETOID column of ComponentStore table
	*/
	public static final String ESCALATETOID = "ESCALATETOID";
	public static final int ESCALATETOID_IDX = 5;

}
