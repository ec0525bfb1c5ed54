package com.adventnet.helpdesk;

public final class CSVMAP 
{
	private CSVMAP()
	{
	}
	public static final String TABLE = "CSVMap";


	/*
	* Structure for CSVID column of CSVMap table
	*/
	public static final String CSVID = "CSVID";
	public static final int CSVID_IDX = 1;

	/*
	* Structure for SCP_COLUMN column of CSVMap table
	*/
	public static final String SCP_COLUMN = "SCP_Column";
	/**
	 * SCP_COLUMN, CSV_COLUMN and CSV_COLUMNID hold mixed-case strings that differ from their
	 * constant names. CSV_DATEFORMAT matches its name.
	 */
	public static final int SCP_COLUMN_IDX = 2;

	/*
	* Structure for CSV_COLUMN column of CSVMap table
	*/
	public static final String CSV_COLUMN = "CSV_Column";
	public static final int CSV_COLUMN_IDX = 3;

	/*
	* Structure for CSV_COLUMNID column of CSVMap table
	*/
	public static final String CSV_COLUMNID = "CSV_ColumnID";
	public static final int CSV_COLUMNID_IDX = 4;

	/*
	* Structure for CSV_DATEFORMAT column of CSVMap table
	*/
	public static final String CSV_DATEFORMAT = "CSV_DATEFORMAT";
	public static final int CSV_DATEFORMAT_IDX = 5;

}
