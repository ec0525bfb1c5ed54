package com.adventnet.helpdesk;

/**
 * Constants for MaintenanceContract: fourteen columns indexed 1 to 14 with no gaps, in declaration
 * order. ESCALATETOID uses the same string as ESCALATETOMEDIATOR and ESCALATETON, at index 7 here.
 * These are compile-time constants, so callers compile in copies of the values. After editing an
 * index, recompile those callers too.
 */
public final class MAINTENANCECONTRACT {
  /**
   * Private and final, so the class is a namespace for static fields only.
   */
  private MAINTENANCECONTRACT(){}

	/**
	* TABLE_NAME : MaintenanceContract
	*/
	public static final String TABLE				="MaintenanceContract";

	/**
	* Column Name CONTRACTID
	*/
	public static final String CONTRACTID			="CONTRACTID";

	/**
	* Column index of CONTRACTID
	*/
	public static final int CONTRACTID_IDX			=1;

	/**
	* Column Name CONTRACTNAME
	*/
	public static final String CONTRACTNAME			="CONTRACTNAME";

	/**
	* Column index of CONTRACTNAME
	*/
	public static final int CONTRACTNAME_IDX			=2;

	/**
	* Column Name COMMENTS
	*/
	public static final String COMMENTS			="COMMENTS";

	/**
	* Column index of COMMENTS
	*/
	public static final int COMMENTS_IDX			=3;

	/**
	* Column Name SUPPORT
	*/
	public static final String SUPPORT			="SUPPORT";

	/**
	* Column index of SUPPORT
	*/
	public static final int SUPPORT_IDX			=4;

	/**
	* Column Name MAINTENANCEVENDOR
	*/
	public static final String MAINTENANCEVENDOR			="MAINTENANCEVENDOR";

	/**
	* Column index of MAINTENANCEVENDOR
	*/
	public static final int MAINTENANCEVENDOR_IDX			=5;

	/**
	* Column Name ESCALATEBEFORE
	*/
	public static final String ESCALATEBEFORE			="ESCALATEBEFORE";

	/**
	* Column index of ESCALATEBEFORE
	*/
	public static final int ESCALATEBEFORE_IDX			=6;

	/**
	* Column Name ESCALATETOID
	*/
	public static final String ESCALATETOID			="ESCALATETOID";

	/**
	* Column index of ESCALATETOID
	*/
	public static final int ESCALATETOID_IDX			=7;

	/**
	* Column Name CREATEDBY
	*/
	public static final String CREATEDBY			="CREATEDBY";

	/**
	* Column index of CREATEDBY
	*/
	public static final int CREATEDBY_IDX			=8;

	/**
	* Column Name CREATEDDATE
	*/
	public static final String CREATEDDATE			="CREATEDDATE";

	/**
	* Column index of CREATEDDATE
	*/
	public static final int CREATEDDATE_IDX			=9;

	/**
	* Column Name FROMDATE
	*/
	public static final String FROMDATE			="FROMDATE";

	/**
	* Column index of FROMDATE
	*/
	public static final int FROMDATE_IDX			=10;

	/**
	* Column Name TODATE
	*/
	public static final String TODATE			="TODATE";

	/**
	* Column index of TODATE
	*/
	public static final int TODATE_IDX			=11;

	/**
	* Column Name TOTALPRICE
	*/
	public static final String TOTALPRICE			="TOTALPRICE";

	/**
	* Column index of TOTALPRICE
	*/
	public static final int TOTALPRICE_IDX			=12;

	/**
	* Column Name STATUSID
	*/
	public static final String STATUSID			="STATUSID";

	/**
	* Column index of STATUSID
	*/
	public static final int STATUSID_IDX			=13;

	/**
	* Column Name ISESCALATED
	*/
	public static final String ISESCALATED			="ISESCALATED";

	/**
	* Column index of ISESCALATED
	*/
	public static final int ISESCALATED_IDX			=14;

}
