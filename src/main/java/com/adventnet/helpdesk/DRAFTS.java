package com.adventnet.helpdesk;

/**
 * Constants for the Drafts table: seven column names with indexes 1 to 7. Inserting a column
 * before the last would shift indexes that callers already use.
 */
public final class DRAFTS {
  /**
   * Not instantiable.
   */
  private DRAFTS(){}

	/**
	* TABLE_NAME : Drafts
	*/
	public static final String TABLE				="Drafts";

	/**
	* Column Name DRAFTID
	*/
	public static final String DRAFTID			="DRAFTID";

	/**
	* Column index of DRAFTID
	*/
	public static final int DRAFTID_IDX			=1;

	/**
	* Column Name TOADDRESS
	*/
	public static final String TOADDRESS			="TOADDRESS";

	/**
	* Column index of TOADDRESS
	*/
	public static final int TOADDRESS_IDX			=2;

	/**
	* Column Name CC
	*/
	public static final String CC			="CC";

	/**
	* Column index of CC
	*/
	public static final int CC_IDX			=3;

	/**
	* Column Name BCC
	*/
	public static final String BCC			="BCC";

	/**
	* Column index of BCC
	*/
	public static final int BCC_IDX			=4;

	/**
	* Column Name SUBJECT
	*/
	public static final String SUBJECT			="SUBJECT";

	/**
	* Column index of SUBJECT
	*/
	public static final int SUBJECT_IDX			=5;

	/**
	* Column Name DESCRIPTION
	*/
	public static final String DESCRIPTION			="DESCRIPTION";

	/**
	* Column index of DESCRIPTION
	*/
	public static final int DESCRIPTION_IDX			=6;

	/**
	* Column Name LASTUPDATEDTIME
	*/
	public static final String LASTUPDATEDTIME			="LASTUPDATEDTIME";

	/**
	* Column index of LASTUPDATEDTIME
	*/
	public static final int LASTUPDATEDTIME_IDX			=7;

}
