package com.adventnet.helpdesk;

/**
 * Names the Contract_Fields table. CONTRACTID is at 1, followed by twenty UDF columns at 2 to 21.
 */
public final class CONTRACT_FIELDS 
{
	/**
	 * Private so the class only supplies constants.
	 */
	private CONTRACT_FIELDS()
	{
	}
	public static final String TABLE = "Contract_Fields";


	/*
	* Structure for CONTRACTID column of Contract_Fields table
	*/
	public static final String CONTRACTID = "CONTRACTID";
	public static final int CONTRACTID_IDX = 1;

	/*
	* Structure for UDF_LONG1 column of Contract_Fields table
	*/
	public static final String UDF_LONG1 = "UDF_LONG1";
	/**
	 * A column's position cannot be derived from its suffix. Each type's numbering restarts
	 * partway through the list, so read each _IDX as written.
	 */
	public static final int UDF_LONG1_IDX = 2;

	/*
	* Structure for UDF_LONG2 column of Contract_Fields table
	*/
	public static final String UDF_LONG2 = "UDF_LONG2";
	public static final int UDF_LONG2_IDX = 3;

	/*
	* Structure for UDF_CHAR1 column of Contract_Fields table
	*/
	public static final String UDF_CHAR1 = "UDF_CHAR1";
	public static final int UDF_CHAR1_IDX = 4;

	/*
	* Structure for UDF_CHAR2 column of Contract_Fields table
	*/
	public static final String UDF_CHAR2 = "UDF_CHAR2";
	public static final int UDF_CHAR2_IDX = 5;

	/*
	* Structure for UDF_CHAR3 column of Contract_Fields table
	*/
	public static final String UDF_CHAR3 = "UDF_CHAR3";
	public static final int UDF_CHAR3_IDX = 6;

	/*
	* Structure for UDF_CHAR4 column of Contract_Fields table
	*/
	public static final String UDF_CHAR4 = "UDF_CHAR4";
	public static final int UDF_CHAR4_IDX = 7;

	/*
	* Structure for UDF_CHAR5 column of Contract_Fields table
	*/
	public static final String UDF_CHAR5 = "UDF_CHAR5";
	public static final int UDF_CHAR5_IDX = 8;

	/*
	* Structure for UDF_CHAR6 column of Contract_Fields table
	*/
	public static final String UDF_CHAR6 = "UDF_CHAR6";
	public static final int UDF_CHAR6_IDX = 9;

	/*
	* Structure for UDF_DATE1 column of Contract_Fields table
	*/
	public static final String UDF_DATE1 = "UDF_DATE1";
	public static final int UDF_DATE1_IDX = 10;

	/*
	* Structure for UDF_DATE2 column of Contract_Fields table
	*/
	public static final String UDF_DATE2 = "UDF_DATE2";
	public static final int UDF_DATE2_IDX = 11;

	/*
	* Structure for UDF_LONG3 column of Contract_Fields table
	*/
	public static final String UDF_LONG3 = "UDF_LONG3";
	/**
	 * UDF_LONG3 and UDF_LONG4 come after UDF_DATE2, at 12 and 13, not next to UDF_LONG2 at 3.
	 */
	public static final int UDF_LONG3_IDX = 12;

	/*
	* Structure for UDF_LONG4 column of Contract_Fields table
	*/
	public static final String UDF_LONG4 = "UDF_LONG4";
	public static final int UDF_LONG4_IDX = 13;

	/*
	* Structure for UDF_CHAR7 column of Contract_Fields table
	*/
	public static final String UDF_CHAR7 = "UDF_CHAR7";
	/**
	 * UDF_CHAR7 to UDF_CHAR12 take positions 14 to 19. For example, UDF_CHAR7 is 14 while
	 * UDF_CHAR6 is 9.
	 */
	public static final int UDF_CHAR7_IDX = 14;

	/*
	* Structure for UDF_CHAR8 column of Contract_Fields table
	*/
	public static final String UDF_CHAR8 = "UDF_CHAR8";
	public static final int UDF_CHAR8_IDX = 15;

	/*
	* Structure for UDF_CHAR9 column of Contract_Fields table
	*/
	public static final String UDF_CHAR9 = "UDF_CHAR9";
	public static final int UDF_CHAR9_IDX = 16;

	/*
	* Structure for UDF_CHAR10 column of Contract_Fields table
	*/
	public static final String UDF_CHAR10 = "UDF_CHAR10";
	public static final int UDF_CHAR10_IDX = 17;

	/*
	* Structure for UDF_CHAR11 column of Contract_Fields table
	*/
	public static final String UDF_CHAR11 = "UDF_CHAR11";
	public static final int UDF_CHAR11_IDX = 18;

	/*
	* Structure for UDF_CHAR12 column of Contract_Fields table
	*/
	public static final String UDF_CHAR12 = "UDF_CHAR12";
	public static final int UDF_CHAR12_IDX = 19;

	/*
	* Structure for UDF_DATE3 column of Contract_Fields table
	*/
	public static final String UDF_DATE3 = "UDF_DATE3";
	/**
	 * UDF_DATE3 and UDF_DATE4 are last, at 20 and 21.
	 */
	public static final int UDF_DATE3_IDX = 20;

	/*
	* Structure for UDF_DATE4 column of Contract_Fields table
	*/
	public static final String UDF_DATE4 = "UDF_DATE4";
	public static final int UDF_DATE4_IDX = 21;

}
