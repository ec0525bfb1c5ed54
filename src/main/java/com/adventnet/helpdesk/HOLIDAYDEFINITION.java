package com.adventnet.helpdesk;

/**
 * Constants for HolidayDefinition: HDDATE at index 1 and DESCRIPTION at 2.
 */
public final class HOLIDAYDEFINITION {
  /**
   * Never instantiated.
   */
  private HOLIDAYDEFINITION(){}

	/**
	* TABLE_NAME : HolidayDefinition
	*/
	public static final String TABLE				="HolidayDefinition";

	/**
	* Column Name HDDATE
	*/
	public static final String HDDATE			="HDDATE";

	/**
	* Column index of HDDATE
	*/
	public static final int HDDATE_IDX			=1;

	/**
	* Column Name DESCRIPTION
	*/
	public static final String DESCRIPTION			="DESCRIPTION";

	/**
	* Column index of DESCRIPTION
	*/
	public static final int DESCRIPTION_IDX			=2;

}
