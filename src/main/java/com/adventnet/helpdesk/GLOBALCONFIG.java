package com.adventnet.helpdesk;

/**
 * Constants for GlobalConfig: CATEGORY, PARAMETER and PARAMVALUE at indexes 1, 2 and 3.
 */
public final class GLOBALCONFIG {
  /**
   * Static names only. The class is never instantiated.
   */
  private GLOBALCONFIG(){}

	/**
	* TABLE_NAME : GlobalConfig
	*/
	public static final String TABLE				="GlobalConfig";

	/**
	* Column Name CATEGORY
	*/
	public static final String CATEGORY			="CATEGORY";

	/**
	* Column index of CATEGORY
	*/
	public static final int CATEGORY_IDX			=1;

	/**
	* Column Name PARAMETER
	*/
	public static final String PARAMETER			="PARAMETER";

	/**
	* Column index of PARAMETER
	*/
	public static final int PARAMETER_IDX			=2;

	/**
	* Column Name PARAMVALUE
	*/
	public static final String PARAMVALUE			="PARAMVALUE";

	/**
	* Column index of PARAMVALUE
	*/
	public static final int PARAMVALUE_IDX			=3;

}
