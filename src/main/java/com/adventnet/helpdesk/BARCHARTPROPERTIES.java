package com.adventnet.helpdesk;

/**
 * Holds the BarChartProperties table name and its seven column names, each paired with the
 * column's position counted from 1.
 */
public final class BARCHARTPROPERTIES 
{
	/**
	 * Private so the class is never instantiated and serves only as a holder of constants.
	 */
	private BARCHARTPROPERTIES()
	{
	}
	public static final String TABLE = "BarChartProperties";


	/*
	* Structure for REPORTID column of BarChartProperties table
	*/
	public static final String REPORTID = "REPORTID";
	/**
	 * Positions run from 1 to 7 in column order with no gaps. A new column takes the next number.
	 */
	public static final int REPORTID_IDX = 1;

	/*
	* Structure for BARXGROUP1 column of BarChartProperties table
	*/
	public static final String BARXGROUP1 = "BARXGROUP1";
	public static final int BARXGROUP1_IDX = 2;

	/*
	* Structure for BARXGROUP2 column of BarChartProperties table
	*/
	public static final String BARXGROUP2 = "BARXGROUP2";
	public static final int BARXGROUP2_IDX = 3;

	/*
	* Structure for BARYCOUNTCOULMN column of BarChartProperties table
	*/
	public static final String BARYCOUNTCOULMN = "BARYCOUNTCOULMN";
	public static final int BARYCOUNTCOULMN_IDX = 4;

	/*
	* Structure for BARYTARGETFROM column of BarChartProperties table
	*/
	public static final String BARYTARGETFROM = "BARYTARGETFROM";
	public static final int BARYTARGETFROM_IDX = 5;

	/*
	* Structure for BARYTARGETTO column of BarChartProperties table
	*/
	public static final String BARYTARGETTO = "BARYTARGETTO";
	public static final int BARYTARGETTO_IDX = 6;

	/*
	* Structure for BARCHARTBY column of BarChartProperties table
	*/
	public static final String BARCHARTBY = "BARCHARTBY";
	public static final int BARCHARTBY_IDX = 7;

}
