package com.adventnet.helpdesk;

/**
 * Constants for KeyboardInfo: four columns indexed 1 to 4. WORKSTATIONID is first here, while
 * DRIVEINFO and HARDDISKINFO put it second.
 */
public final class KEYBOARDINFO {
  /**
   * Never instantiated.
   */
  private KEYBOARDINFO(){}

	/**
	* TABLE_NAME : KeyboardInfo
	*/
	public static final String TABLE				="KeyboardInfo";

	/**
	* Column Name WORKSTATIONID
	*/
	public static final String WORKSTATIONID			="WORKSTATIONID";

	/**
	* Column index of WORKSTATIONID
	*/
	public static final int WORKSTATIONID_IDX			=1;

	/**
	* Column Name KEYBOARDTYPE
	*/
	public static final String KEYBOARDTYPE			="KEYBOARDTYPE";

	/**
	* Column index of KEYBOARDTYPE
	*/
	public static final int KEYBOARDTYPE_IDX			=2;

	/**
	* Column Name KEYBOARDSERIALNUMBER
	*/
	public static final String KEYBOARDSERIALNUMBER			="KEYBOARDSERIALNUMBER";

	/**
	* Column index of KEYBOARDSERIALNUMBER
	*/
	public static final int KEYBOARDSERIALNUMBER_IDX			=3;

	/**
	* Column Name MANUFACTURER
	*/
	public static final String MANUFACTURER			="MANUFACTURER";

	/**
	* Column index of MANUFACTURER
	*/
	public static final int MANUFACTURER_IDX			=4;

}
