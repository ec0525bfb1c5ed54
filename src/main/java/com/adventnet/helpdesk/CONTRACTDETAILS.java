package com.adventnet.helpdesk;

/**
 * Names the ContractDetails table: CDID at 1, CONTRACTID at 2 and ASSETID at 3.
 */
public final class CONTRACTDETAILS 
{
	private CONTRACTDETAILS()
	{
	}
	public static final String TABLE = "ContractDetails";


	/*
	* Structure for CDID column of ContractDetails table
	*/
	public static final String CDID = "CDID";
	public static final int CDID_IDX = 1;

	/*
	* Structure for CONTRACTID column of ContractDetails table
	*/
	public static final String CONTRACTID = "CONTRACTID";
	public static final int CONTRACTID_IDX = 2;

	/*
	* Structure for ASSETID column of ContractDetails table
	*/
	public static final String ASSETID = "ASSETID";
	public static final int ASSETID_IDX = 3;

}
