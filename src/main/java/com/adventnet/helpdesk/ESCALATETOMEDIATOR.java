package com.adventnet.helpdesk;

/**
 * Constants for EscalateToMediator, whose only column, ESCALATETOID, has index 1.
 */
public final class ESCALATETOMEDIATOR {
  private ESCALATETOMEDIATOR(){}

	/**
	* TABLE_NAME : EscalateToMediator
	*/
	public static final String TABLE				="EscalateToMediator";

	/**
	* Column Name ESCALATETOID
	*/
	public static final String ESCALATETOID			="ESCALATETOID";

	/**
	* Column index of ESCALATETOID
	*/
	public static final int ESCALATETOID_IDX			=1;

}
