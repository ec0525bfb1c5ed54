package com.adventnet.helpdesk;

public final class CSVHEADER 
{
	private CSVHEADER()
	{
	}
	public static final String TABLE = "CSVHeader";


	/*
	* Structure for HEADERID column of CSVHeader table
	*/
	public static final String HEADERID = "HEADERID";
	public static final int HEADERID_IDX = 1;

	/*
	* Structure for CSVCOLUMN column of CSVHeader table
	*/
	public static final String CSVCOLUMN = "CSVColumn";
	/**
	 * The value is the mixed-case "CSVColumn", which differs from the constant's name.
	 */
	public static final int CSVCOLUMN_IDX = 2;

}
