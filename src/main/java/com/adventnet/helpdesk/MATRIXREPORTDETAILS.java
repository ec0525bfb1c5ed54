package com.adventnet.helpdesk;

/**
 * Constants for MatrixReportDetails: five columns indexed 1 to 5. REPORTID is index 1 here, as in
 * LINECHARTPROPERTIES.
 */
public final class MATRIXREPORTDETAILS {
  /**
   * No instances.
   */
  private MATRIXREPORTDETAILS(){}

	/**
	* TABLE_NAME : MatrixReportDetails
	*/
	public static final String TABLE				="MatrixReportDetails";

	/**
	* Column Name REPORTID
	*/
	public static final String REPORTID			="REPORTID";

	/**
	* Column index of REPORTID
	*/
	public static final int REPORTID_IDX			=1;

	/**
	* Column Name GROUP_LEFT_COLUMN
	*/
	public static final String GROUP_LEFT_COLUMN			="GROUP_LEFT_COLUMN";

	/**
	* Column index of GROUP_LEFT_COLUMN
	*/
	public static final int GROUP_LEFT_COLUMN_IDX			=2;

	/**
	* Column Name GROUP_TOP_COLUMN
	*/
	public static final String GROUP_TOP_COLUMN			="GROUP_TOP_COLUMN";

	/**
	* Column index of GROUP_TOP_COLUMN
	*/
	public static final int GROUP_TOP_COLUMN_IDX			=3;

	/**
	* Column Name SUMMARY_COLUMN
	*/
	public static final String SUMMARY_COLUMN			="SUMMARY_COLUMN";

	/**
	* Column index of SUMMARY_COLUMN
	*/
	public static final int SUMMARY_COLUMN_IDX			=4;

	/**
	* Column Name SUMMARY_TYPE
	*/
	public static final String SUMMARY_TYPE			="SUMMARY_TYPE";

	/**
	* Column index of SUMMARY_TYPE
	*/
	public static final int SUMMARY_TYPE_IDX			=5;

}
