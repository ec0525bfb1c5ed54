package com.adventnet.helpdesk;

/**
 * Constants for Industry_Definition: INDUSTRY_ID, INDUSTRY_NAME and INDUSTRY_DESC at indexes 1 to
 * 3.
 */
public final class INDUSTRY_DEFINITION {
  /**
   * No instances.
   */
  private INDUSTRY_DEFINITION(){}

	/**
	* TABLE_NAME : Industry_Definition
	*/
	public static final String TABLE				="Industry_Definition";

	/**
	* Column Name INDUSTRY_ID
	*/
	public static final String INDUSTRY_ID			="INDUSTRY_ID";

	/**
	* Column index of INDUSTRY_ID
	*/
	public static final int INDUSTRY_ID_IDX			=1;

	/**
	* Column Name INDUSTRY_NAME
	*/
	public static final String INDUSTRY_NAME			="INDUSTRY_NAME";

	/**
	* Column index of INDUSTRY_NAME
	*/
	public static final int INDUSTRY_NAME_IDX			=2;

	/**
	* Column Name INDUSTRY_DESC
	*/
	public static final String INDUSTRY_DESC			="INDUSTRY_DESC";

	/**
	* Column index of INDUSTRY_DESC
	*/
	public static final int INDUSTRY_DESC_IDX			=3;

}
