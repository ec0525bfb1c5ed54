package com.adventnet.helpdesk;

/**
 * Names the CSVEncoding table: CODINGID at 1 and FILEENCODING at 2.
 */
public final class CSVENCODING 
{
	private CSVENCODING()
	{
	}
	public static final String TABLE = "CSVEncoding";


	/*
	* Structure for CODINGID column of CSVEncoding table
	*/
	public static final String CODINGID = "CODINGID";
	public static final int CODINGID_IDX = 1;

	/*
	* Structure for FILEENCODING column of CSVEncoding table
	*/
	public static final String FILEENCODING = "FILEENCODING";
	public static final int FILEENCODING_IDX = 2;

}
