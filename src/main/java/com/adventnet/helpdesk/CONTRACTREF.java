package com.adventnet.helpdesk;

/**
 * Names the ContractRef table: CONTRACTID at 1 and REFCONTRACTID at 2.
 */
public final class CONTRACTREF 
{
	private CONTRACTREF()
	{
	}
	public static final String TABLE = "ContractRef";


	/*
	* Structure for CONTRACTID column of ContractRef table
	*/
	public static final String CONTRACTID = "CONTRACTID";
	public static final int CONTRACTID_IDX = 1;

	/*
	* Structure for REFCONTRACTID column of ContractRef table
	*/
	public static final String REFCONTRACTID = "REFCONTRACTID";
	public static final int REFCONTRACTID_IDX = 2;

}
