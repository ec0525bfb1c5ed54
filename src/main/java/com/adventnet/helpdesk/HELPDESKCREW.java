package com.adventnet.helpdesk;

/**
 * Constants for HelpDeskCrew: TECHNICIANID at index 1 and COSTPERHOUR at 2.
 */
public final class HELPDESKCREW {
  /**
   * No instances.
   */
  private HELPDESKCREW(){}

	/**
	* TABLE_NAME : HelpDeskCrew
	*/
	public static final String TABLE				="HelpDeskCrew";

	/**
	* Column Name TECHNICIANID
	*/
	public static final String TECHNICIANID			="TECHNICIANID";

	/**
	* Column index of TECHNICIANID
	*/
	public static final int TECHNICIANID_IDX			=1;

	/**
	* Column Name COSTPERHOUR
	*/
	public static final String COSTPERHOUR			="COSTPERHOUR";

	/**
	* Column index of COSTPERHOUR
	*/
	public static final int COSTPERHOUR_IDX			=2;

}
