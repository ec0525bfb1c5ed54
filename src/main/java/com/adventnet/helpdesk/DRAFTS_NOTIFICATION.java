package com.adventnet.helpdesk;

/**
 * Constants for Drafts_Notification. DRAFTID has the same string as in DRAFTS. Indexes here run 1
 * to 3.
 */
public final class DRAFTS_NOTIFICATION {
  /**
   * No instances.
   */
  private DRAFTS_NOTIFICATION(){}

	/**
	* TABLE_NAME : Drafts_Notification
	*/
	public static final String TABLE				="Drafts_Notification";

	/**
	* Column Name DRAFTID
	*/
	public static final String DRAFTID			="DRAFTID";

	/**
	* Column index of DRAFTID
	*/
	public static final int DRAFTID_IDX			=1;

	/**
	* Column Name WORKORDERID
	*/
	public static final String WORKORDERID			="WORKORDERID";

	/**
	* Column index of WORKORDERID
	*/
	public static final int WORKORDERID_IDX			=2;

	/**
	* Column Name USERID
	*/
	public static final String USERID			="USERID";

	/**
	* Column index of USERID
	*/
	public static final int USERID_IDX			=3;

}
