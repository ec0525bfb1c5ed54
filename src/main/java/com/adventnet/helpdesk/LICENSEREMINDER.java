package com.adventnet.helpdesk;

/**
 * Constants for LicenseReminder: TECHNICIANID at index 1 and NEXTSHOWDATE at 2.
 */
public final class LICENSEREMINDER {
  /**
   * No instances.
   */
  private LICENSEREMINDER(){}

	/**
	* TABLE_NAME : LicenseReminder
	*/
	public static final String TABLE				="LicenseReminder";

	/**
	* Column Name TECHNICIANID
	*/
	public static final String TECHNICIANID			="TECHNICIANID";

	/**
	* Column index of TECHNICIANID
	*/
	public static final int TECHNICIANID_IDX			=1;

	/**
	* Column Name NEXTSHOWDATE
	*/
	public static final String NEXTSHOWDATE			="NEXTSHOWDATE";

	/**
	* Column index of NEXTSHOWDATE
	*/
	public static final int NEXTSHOWDATE_IDX			=2;

}
