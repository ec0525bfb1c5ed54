package com.adventnet.helpdesk;

/**
 * Names the CSVHistory table and its four columns. Each _IDX is the column's position counted from
 * 1.
 */
public final class CSVHISTORY 
{
	private CSVHISTORY()
	{
	}
	public static final String TABLE = "CSVHistory";


	/*
	* Structure for HISTORYID column of CSVHistory table
	*/
	public static final String HISTORYID = "HISTORYID";
	public static final int HISTORYID_IDX = 1;

	/*
	* Structure for FILENAME column of CSVHistory table
	*/
	public static final String FILENAME = "FILENAME";
	public static final int FILENAME_IDX = 2;

	/*
	* Structure for LASTUPDATEDON column of CSVHistory table
	*/
	public static final String LASTUPDATEDON = "LASTUPDATEDON";
	public static final int LASTUPDATEDON_IDX = 3;

	/*
	* Structure for RESULTSSUMMARYON column of CSVHistory table
	*/
	public static final String RESULTSSUMMARYON = "RESULTSSUMMARYON";
	/**
	 * RESULTSSUMMARYON is the last column, at position 4.
	 */
	public static final int RESULTSSUMMARYON_IDX = 4;

}
