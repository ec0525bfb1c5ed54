package com.adventnet.helpdesk;

/**
 * Constants for MailPortDetails: PORTID, EMAILTYPE and PORT at indexes 1 to 3.
 */
public final class MAILPORTDETAILS {
  /**
   * No instances.
   */
  private MAILPORTDETAILS(){}

	/**
	* TABLE_NAME : MailPortDetails
	*/
	public static final String TABLE				="MailPortDetails";

	/**
	* Column Name PORTID
	*/
	public static final String PORTID			="PORTID";

	/**
	* Column index of PORTID
	*/
	public static final int PORTID_IDX			=1;

	/**
	* Column Name EMAILTYPE
	*/
	public static final String EMAILTYPE			="EMAILTYPE";

	/**
	* Column index of EMAILTYPE
	*/
	public static final int EMAILTYPE_IDX			=2;

	/**
	* Column Name PORT
	*/
	public static final String PORT			="PORT";

	/**
	* Column index of PORT
	*/
	public static final int PORT_IDX			=3;

}
