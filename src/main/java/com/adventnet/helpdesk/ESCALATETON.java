package com.adventnet.helpdesk;

/**
 * Constants for EscalateToN. ESCALATETOID sits at index 2 here but at 1 in ESCALATETOMEDIATOR, so
 * indexes are per table and not interchangeable.
 */
public final class ESCALATETON {
  private ESCALATETON(){}

	/**
	* TABLE_NAME : EscalateToN
	*/
	public static final String TABLE				="EscalateToN";

	/**
	* Column Name ESCALATETONID
	*/
	public static final String ESCALATETONID			="ESCALATETONID";

	/**
	* Column index of ESCALATETONID
	*/
	public static final int ESCALATETONID_IDX			=1;

	/**
	* Column Name ESCALATETOID
	*/
	public static final String ESCALATETOID			="ESCALATETOID";

	/**
	* Column index of ESCALATETOID
	*/
	public static final int ESCALATETOID_IDX			=2;

	/**
	* Column Name USERID
	*/
	public static final String USERID			="USERID";

	/**
	* Column index of USERID
	*/
	public static final int USERID_IDX			=3;

}
