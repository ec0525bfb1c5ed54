package com.adventnet.helpdesk;

/**
 * Constants for IncomingMailServer: eight columns indexed 1 to 8. SERVERID matches the string and
 * index in INCOMINGMAILALIASES. PORTID matches the string in MAILPORTDETAILS, but it is index 8
 * here and 1 there.
 */
public final class INCOMINGMAILSERVER {
  /**
   * Private constructor. Only static names are exposed.
   */
  private INCOMINGMAILSERVER(){}

	/**
	* TABLE_NAME : IncomingMailServer
	*/
	public static final String TABLE				="IncomingMailServer";

	/**
	* Column Name SERVERID
	*/
	public static final String SERVERID			="SERVERID";

	/**
	* Column index of SERVERID
	*/
	public static final int SERVERID_IDX			=1;

	/**
	* Column Name HOSTNAME
	*/
	public static final String HOSTNAME			="HOSTNAME";

	/**
	* Column index of HOSTNAME
	*/
	public static final int HOSTNAME_IDX			=2;

	/**
	* Column Name USERNAME
	*/
	public static final String USERNAME			="USERNAME";

	/**
	* Column index of USERNAME
	*/
	public static final int USERNAME_IDX			=3;

	/**
	* Column Name USERPWD
	*/
	public static final String USERPWD			="USERPWD";

	/**
	* Column index of USERPWD
	*/
	public static final int USERPWD_IDX			=4;

	/**
	* Column Name MAILFETCHINTERVAL
	*/
	public static final String MAILFETCHINTERVAL			="MAILFETCHINTERVAL";

	/**
	* Column index of MAILFETCHINTERVAL
	*/
	public static final int MAILFETCHINTERVAL_IDX			=5;

	/**
	* Column Name RETAINMAIL
	*/
	public static final String RETAINMAIL			="RETAINMAIL";

	/**
	* Column index of RETAINMAIL
	*/
	public static final int RETAINMAIL_IDX			=6;

	/**
	* Column Name MAILBOX
	*/
	public static final String MAILBOX			="MAILBOX";

	/**
	* Column index of MAILBOX
	*/
	public static final int MAILBOX_IDX			=7;

	/**
	* Column Name PORTID
	*/
	public static final String PORTID			="PORTID";

	/**
	* Column index of PORTID
	*/
	public static final int PORTID_IDX			=8;

}
