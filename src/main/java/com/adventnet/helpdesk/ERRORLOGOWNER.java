package com.adventnet.helpdesk;

/**
 * Constants for ErrorLogOwner: ERRORLOGID at index 1 and OPERATIONOWNERID at 2.
 */
public final class ERRORLOGOWNER {
  /**
   * Static names only.
   */
  private ERRORLOGOWNER(){}

	/**
	* TABLE_NAME : ErrorLogOwner
	*/
	public static final String TABLE				="ErrorLogOwner";

	/**
	* Column Name ERRORLOGID
	*/
	public static final String ERRORLOGID			="ERRORLOGID";

	/**
	* Column index of ERRORLOGID
	*/
	public static final int ERRORLOGID_IDX			=1;

	/**
	* Column Name OPERATIONOWNERID
	*/
	public static final String OPERATIONOWNERID			="OPERATIONOWNERID";

	/**
	* Column index of OPERATIONOWNERID
	*/
	public static final int OPERATIONOWNERID_IDX			=2;

}
