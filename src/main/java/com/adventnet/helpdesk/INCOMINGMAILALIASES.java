package com.adventnet.helpdesk;

/**
 * Constants for IncomingMailAliases. SERVERID is index 1 and ID is index 2, unlike IMPORTADFIELDS,
 * where ID is 1.
 */
public final class INCOMINGMAILALIASES {
  /**
   * No instances.
   */
  private INCOMINGMAILALIASES(){}

	/**
	* TABLE_NAME : IncomingMailAliases
	*/
	public static final String TABLE				="IncomingMailAliases";

	/**
	* Column Name SERVERID
	*/
	public static final String SERVERID			="SERVERID";

	/**
	* Column index of SERVERID
	*/
	public static final int SERVERID_IDX			=1;

	/**
	* Column Name ID
	*/
	public static final String ID			="ID";

	/**
	* Column index of ID
	*/
	public static final int ID_IDX			=2;

	/**
	* Column Name EMAILID
	*/
	public static final String EMAILID			="EMAILID";

	/**
	* Column index of EMAILID
	*/
	public static final int EMAILID_IDX			=3;

	/**
	* Column Name MODULENAME
	*/
	public static final String MODULENAME			="MODULENAME";

	/**
	* Column index of MODULENAME
	*/
	public static final int MODULENAME_IDX			=4;

}
