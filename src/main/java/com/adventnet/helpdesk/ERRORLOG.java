package com.adventnet.helpdesk;

/**
 * Constants for the ErrorLog table: five columns indexed 1 to 5. ERRORLOGID is also declared, with
 * the same string and index, in ERRORLOGOWNER.
 */
public final class ERRORLOG {
  /**
   * Not meant to be instantiated.
   */
  private ERRORLOG(){}

	/**
	* TABLE_NAME : ErrorLog
	*/
	public static final String TABLE				="ErrorLog";

	/**
	* Column Name ERRORLOGID
	*/
	public static final String ERRORLOGID			="ERRORLOGID";

	/**
	* Column index of ERRORLOGID
	*/
	public static final int ERRORLOGID_IDX			=1;

	/**
	* Column Name OCCURREDTIME
	*/
	public static final String OCCURREDTIME			="OCCURREDTIME";

	/**
	* Column index of OCCURREDTIME
	*/
	public static final int OCCURREDTIME_IDX			=2;

	/**
	* Column Name MESSAGE
	*/
	public static final String MESSAGE			="MESSAGE";

	/**
	* Column index of MESSAGE
	*/
	public static final int MESSAGE_IDX			=3;

	/**
	* Column Name ERRORMODULE
	*/
	public static final String ERRORMODULE			="ERRORMODULE";

	/**
	* Column index of ERRORMODULE
	*/
	public static final int ERRORMODULE_IDX			=4;

	/**
	* Column Name PROBABLECAUSE
	*/
	public static final String PROBABLECAUSE			="PROBABLECAUSE";

	/**
	* Column index of PROBABLECAUSE
	*/
	public static final int PROBABLECAUSE_IDX			=5;

}
