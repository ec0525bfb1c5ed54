package com.adventnet.helpdesk;

 /* 
 * The <code> COMPONENTDEFINITION</code> Structure contains the fields in Component Definition table.
 */
public final class COMPONENTDEFINITION 
{
	/**
	 * Private so that no instance is made.
	 */
	private COMPONENTDEFINITION()
	{
	}
	public static final String TABLE = "ComponentDefinition";


	/*
	* Structure for COMPONENTID column of ComponentDefinition table
	*/
	public static final String COMPONENTID = "COMPONENTID";
	/**
	 * Positions run from 1 to 9 in column order with no gaps. A new column takes the next number,
	 * and existing numbers stay unchanged.
	 */
	public static final int COMPONENTID_IDX = 1;

	/*
	* Structure for COMPONENTNAME column of ComponentDefinition table
	*/
	public static final String COMPONENTNAME = "COMPONENTNAME";
	public static final int COMPONENTNAME_IDX = 2;

	/*
	* Structure for MANUFACTURERNAME column of ComponentDefinition table
	*/
	public static final String MANUFACTURERNAME = "MANUFACTURERNAME";
	public static final int MANUFACTURERNAME_IDX = 3;

	/*
	* Structure for COMPONENTTYPEID column of ComponentDefinition table
	*/
	public static final String COMPONENTTYPEID = "COMPONENTTYPEID";
	/**
	 * COMPONENTTYPEID has the same string as the key column in ComponentType.
	 */
	public static final int COMPONENTTYPEID_IDX = 4;

	/*
	* Structure for PARTNO column of ComponentDefinition table
	*/
	public static final String PARTNO = "PARTNO";
	public static final int PARTNO_IDX = 5;

	/*
	* Structure for COMMENTS column of ComponentDefinition table
	*/
	public static final String COMMENTS = "COMMENTS";
	public static final int COMMENTS_IDX = 6;

	/*
	* Structure for WARRANTY_PERIOD column of ComponentDefinition table
	*/
	public static final String WARRANTY_PERIOD = "WARRANTY_PERIOD";
	public static final int WARRANTY_PERIOD_IDX = 7;

	/*
	* Structure for PRODUCT_CODE column of ComponentDefinition table
	*/
	public static final String PRODUCT_CODE = "PRODUCT_CODE";
	public static final int PRODUCT_CODE_IDX = 8;

	/*
	* Structure for UNIT_PRICE column of ComponentDefinition table
	*/
	public static final String UNIT_PRICE = "UNIT_PRICE";
	public static final int UNIT_PRICE_IDX = 9;

}
